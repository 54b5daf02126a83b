/*
 * Holds a day's task progress as public fields: DailyTaskDetail rows, each with a target,
 * completed amount, text, link and bed_point, plus one Count with the overall target and completed
 * amount.
 */
package com.l99.dovebox.common.data.dto;

import java.util.List;

public class DailyTask {
	public Count count;
	public List<DailyTaskDetail> detail;
	
	/**
	 * Stores the given list itself, so a null list leaves detail null.
	 */
	public DailyTask(List<DailyTaskDetail> details, Count count) {
	    this.detail = details;
	    this.count = count;
	}
	
	public static class DailyTaskDetail {
		public long target;
		public long completed;
		public String desc;
		public String link;
		public long bed_point;
		
		@SuppressWarnings("unused")
		final private DailyTask task;
		
		public DailyTaskDetail(DailyTask task, String desc, String link, long target,
		                        long bedPoint, long current) {
		    this.task = task;
		    this.desc = desc;
		    this.link = link;
		    this.target = target;
		    this.bed_point = bedPoint;
		    this.completed = current;
		}
	}
	
	public static class Count{
		public long target;
		public long completed;
		
		@SuppressWarnings("unused")
		final private DailyTask task;
		
		/**
		 * Takes current before total, the reverse of the target-then-completed field order.
		 */
		public Count(DailyTask task, long current, long total) {
		    this.task = task;
		    this.completed = current;
		    this.target = total;
		}
	}
}
