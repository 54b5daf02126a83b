package com.l99.dovebox.common.data.dto;

import com.l99.dovebox.common.data.dto.DailyTask.DailyTaskDetail;

import java.util.List;

/**
 * Bundles the login reward, the new-user entries and the day's task object that the constructor is
 * given; the day's task details are also the daily_info list.
 */
public class NewerTaskResponseData {
	public LoginReward login_reward;
	public List<NewUser> new_user;
	public List<DailyTaskDetail> daily_info;
	/**
	 * 新手任务是否全部完成（完成后解锁大厅）
	 */
	public boolean task_flag;
	
	@SuppressWarnings("unused")
	private DailyTask daily;
	
	public NewerTaskResponseData(LoginReward reward, List<NewUser> newUsers, DailyTask daily) {
	    this.login_reward = reward;
	    this.new_user = newUsers;
	    this.daily = daily;
	    this.daily_info = daily == null ? null : daily.detail;
	}
	
	public static class NewUser{
		public boolean flag;
		public String desc;
		public String link;
		public long bed_point;
		
		@SuppressWarnings("unused")
		final private NewerTaskResponseData data;
		
		/**
		 * data comes first and links each entry back to the response data that owns it.
		 */
		public NewUser(NewerTaskResponseData data, boolean flag, String desc, String link, long bed_point){
			this.data = data;
			this.flag = flag;
			this.desc = desc;
			this.link = link;
			this.bed_point = bed_point;
		}
	}
}
