/*
 * Serializable value object for one row of the read-id store: an id plus private, group and
 * temporary read ids.
 */
package com.calmeto.mqttsdk.dao;

import java.io.Serializable;

public class ReadidRow implements Serializable{

	/**
	 * All fields are boxed types, so each stays null until it is set, either through a setter or
	 * the four-argument constructor.
	 */
	private Long id;
	private Long privateReadid;
	private Long groupReadid;
	private Integer tempid;

	public ReadidRow() {
	}

	/**
	 * Sets only id; the three read-id fields remain null.
	 */
	public ReadidRow(Long id) {
		this.id = id;
	}

	public ReadidRow(Long id, Long privateReadid, Long groupReadid, Integer tempid) {
		this.id = id;
		this.privateReadid = privateReadid;
		this.groupReadid = groupReadid;
		this.tempid = tempid;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getPrivateReadid() {
		return privateReadid;
	}

	public void setPrivateReadid(Long privateReadid) {
		this.privateReadid = privateReadid;
	}

	public Long getGroupReadid() {
		return groupReadid;
	}

	public void setGroupReadid(Long groupReadid) {
		this.groupReadid = groupReadid;
	}

	public Integer getTempid() {
		return tempid;
	}

	public void setTempid(Integer tempid) {
		this.tempid = tempid;
	}

}
