/*
 * Category record whose fields are all final, so values are fixed once the constructor sets them.
 * Priority and template are stored as given, with no ordering logic.
 */
package com.l99.nyx.data.dto;

/**
 * 分类
 * 
 */
public class Category {
	final public int type_id;
	final public String type_name;
	final public String description;
	final public String create_time;
	final public int template;
	final public int priority;

	public Category(int type_id, String type_name, String description,
			String create_time, int template, int priority) {
		this.type_id = type_id;
		this.type_name = type_name;
		this.description = description;
		this.create_time = create_time;
		this.template = template;
		this.priority = priority;
	}

}
