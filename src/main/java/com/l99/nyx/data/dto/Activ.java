/*
 * Activity record with an id, title, description, start and end strings, and a flag. The
 * no-argument constructor leaves the ints at zero and the strings null.
 */
package com.l99.nyx.data.dto;

public class Activ {

	public int activId, flag;
	public String title, desc, start, end;

	public Activ() {
	}

	public Activ(int activId, String title, String desc, String start,
			String end, int flag) {
		this.activId = activId;
		this.title = title;
		this.desc = desc;
		this.start = start;
		this.end = end;
		this.flag = flag;
	}

	@Override
	public String toString() {
		return "Activ [activId=" + activId + ", title=" + title + ", desc="
				+ desc + ", start=" + start + ", end=" + end + ", flag=" + flag
				+ "]";
	}

}
