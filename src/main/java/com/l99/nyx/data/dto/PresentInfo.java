/*
 * Plain data holder for one present record, with every field public and a matching getter and
 * setter for each. The full constructor fills all thirteen fields, and the empty constructor
 * leaves them at Java defaults. No getter or setter converts or checks anything, so callers can
 * read and write the public fields directly with the same effect.
 */
package com.l99.nyx.data.dto;

public class PresentInfo {

	/**
	 * Declared as long, while every other numeric id here is an int.
	 */
	public long id;
	public int present_id;
	public String content;
	public int present_no;
	public int status;
	public int from_id;
	public int to_id;
	public int from_delete;
	public int to_delete;
	/**
	 * A nested Present object, which may be null when the empty constructor was used or null was
	 * passed in.
	 */
	public Present present;
	public String from_name;
	/**
	 * Kept as the raw string it was given; nothing in this class parses it as a time.
	 */
	public String create_time;
	public String from_photo;


	public String getFrom_photo() {
		return from_photo;
	}

	public void setFrom_photo(String from_photo) {
		this.from_photo = from_photo;
	}

	public String getFrom_name() {
		return from_name;
	}

	public void setFrom_name(String from_name) {
		this.from_name = from_name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getPresent_id() {
		return present_id;
	}

	public void setPresent_id(int present_id) {
		this.present_id = present_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getPresent_no() {
		return present_no;
	}

	public void setPresent_no(int present_no) {
		this.present_no = present_no;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getFrom_id() {
		return from_id;
	}

	public void setFrom_id(int from_id) {
		this.from_id = from_id;
	}

	public int getTo_id() {
		return to_id;
	}

	public void setTo_id(int to_id) {
		this.to_id = to_id;
	}

	public int getFrom_delete() {
		return from_delete;
	}

	public void setFrom_delete(int from_delete) {
		this.from_delete = from_delete;
	}

	public int getTo_delete() {
		return to_delete;
	}

	public void setTo_delete(int to_delete) {
		this.to_delete = to_delete;
	}

	public Present getPresent() {
		return present;
	}

	public void setPresent(Present present) {
		this.present = present;
	}

	/**
	 * The parameter order differs from the assignment order below, so when calling this, match
	 * arguments to the parameter list, not the body.
	 */
	public PresentInfo(long id, int present_id, String content, int present_no,
	                   int status, int from_id, int to_id, int from_delete, int to_delete, Present present, String from_name, String create_time, String from_photo) {
		this.id = id;
		this.present_id = present_id;
		this.from_name = from_name;
		this.create_time = create_time;
		this.content = content;
		this.present_no = present_no;
		this.status = status;
		this.from_id = from_id;
		this.from_photo = from_photo;
		this.to_id = to_id;
		this.from_delete = from_delete;
		this.to_delete = to_delete;
		this.present = present;
	}

	/**
	 * With this constructor, ints and longs stay 0 and strings and present stay null until they
	 * are set.
	 */
	public PresentInfo() {
	}
}
