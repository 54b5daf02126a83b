/*
 * Album record: a numeric id plus name, logo and description strings, all public and mutable.
 */
package com.l99.nyx.data.dto;

public class AlbumInfo {
	public long album_id;
	public String album_name,album_logo,album_desc;
	public AlbumInfo(long album_id,String album_name,String album_logo,String album_desc){
		this.album_id=album_id;
		this.album_name=album_name;
		this.album_logo=album_logo;
		this.album_desc=album_desc;
	}
}
