/*
 * Serializable holder of four public, mutable fields; the no-arg constructor leaves the numbers at
 * zero and the strings null.
 */
package com.l99.entity;

import java.io.Serializable;

public class Meta implements Serializable{
	private static final long serialVersionUID = 1L;
	public long id;
	public String text;
	public long longNO;
	public String name;

	public Meta(){}

	public Meta(long id, String text, long longNO, String name){
		this.id = id;
		this.text = text;
		this.longNO = longNO;
		this.name = name;
	}
}
