package com.l99.ui.post.dao;

import com.l99.nyx.data.dto.NYXUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a post being written: its text, picture paths and the users mentioned with @.
 */
public class DashboardDump {

	/**
	 * key
	 */
	public static final String KEY = "com.l99.dovebox.app.DashboardDump";

	/**
	 * content
	 */
	final String content;

	/**
	 * pictures
	 */
	final ArrayList<String> files;

	/** 被@的人 */
	final List<NYXUser> mUsers;

	/**
	 * get content
	 * 
	 * @return String
	 */
	public String getContent() {
		return content;
	}

	/**
	 * get files
	 * 
	 * @return ArrayList<String>
	 */
	public ArrayList<String> getFiles() {
		return files;
	}

	/**
	 * 获得被@的人
	 * 
	 * @return
	 */
	public List<NYXUser> getmUsers() {
		return mUsers;
	}

	/**
	 * DashboardDump
	 * 
	 * @param content
	 * 
	 * @param files
	 * @param users
	 *            被@的人
	 */
	public DashboardDump(String content, ArrayList<String> files, List<NYXUser> users) {
		// The lists are stored as given, so later changes by the caller show through.
		this.content = content;
		this.files = files;
		this.mUsers = users;
	}

}
