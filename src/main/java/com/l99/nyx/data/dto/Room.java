/*
 * Serializable room record whose getLogoPath builds a full logo URL from the stored logo name.
 */
package com.l99.nyx.data.dto;

import android.text.TextUtils;

import java.io.Serializable;

public class Room implements Serializable {

	private static final long serialVersionUID = 338072576631832590L;
	public long room_id;
	public String room_name, room_logo;
	public boolean hot_flag;

	public String getLogoPath() {

		// A null or empty room_logo returns an empty string instead of the bare prefix.
		return TextUtils.isEmpty(room_logo) ? "" : "http://static.media.example/room_logo/"
				+ room_logo;
	}

}
