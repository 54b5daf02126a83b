/*
 * Holds one check-in record whose fields are all final and set once by the constructor, and
 * exposes it through IVillage so it can be handled like other places. The coordinates stay as the
 * strings they were given, and every getter passes a field through without parsing or checks.
 */
package com.l99.entity;

import com.l99.interfaces.IVillage;

import java.io.Serializable;

public class CheckLocal implements Serializable,IVillage{

	private static final long serialVersionUID = 7715511089565907884L;
	public final long check_id;
	public final long check_local;
	public final String check_local_name;
	public final String content;
	public final String check_time;
	public final String lat;
	public final String lng;
	public final int check_status;
	public final String client;
	
	public CheckLocal(long check_id, long check_local, String check_local_name,
			String content, String check_time, String lat, String lng, int check_status,
			String client) {
		super();
		this.check_id = check_id;
		this.check_local = check_local;
		this.check_local_name = check_local_name;
		this.content = content;
		this.check_time = check_time;
		this.lat = lat;
		this.lng = lng;
		this.check_status = check_status;
		this.client = client;
	}

	@Override
	public String getLat() {
		return lat;
	}

	@Override
	public String getLng() {
		return lng;
	}

	/**
	 * The id reported is check_id, the record's own id, not check_local.
	 */
	@Override
	public long getId() {
		return check_id;
	}

	@Override
	public String getName() {
		return check_local_name;
	}

	/**
	 * Name and address both return check_local_name, because the record has no separate address
	 * field.
	 */
	@Override
	public String getAddress() {
		return check_local_name;
	}

	@Override
	public String getCatImage() {
		return null;
	}
	
	
}
