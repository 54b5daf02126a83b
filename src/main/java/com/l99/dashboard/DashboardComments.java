/*
 * Pairs a dashboard id with its comments; the list is kept and returned exactly as passed to the
 * constructor, with no setters.
 */
package com.l99.dashboard;

import com.l99.dovebox.common.data.dao.Comment;

import java.util.List;

public class DashboardComments {

	private long dashboardId;
	private List<Comment> comments;
	
	public DashboardComments(long dashboardId, List<Comment> comments) {
		this.dashboardId = dashboardId;
		this.comments = comments;
	}
	
	public long getDashboardId() {
		return dashboardId;
	}
	
	public List<Comment> getComments() {
		return comments;
	}
}
