/*
 * Holds string ids as int constants for the app name, upgrade prompts, HTTP errors, error-report
 * and progress dialogs, refresh labels, toggle text, relative-time labels and storage warnings.
 * Values are hard-coded and copied into callers at compile time.
 */
package com.l99;

public final class StringIds {
	public static final int app_name = 0x7f070058;
	public static final int upgrade_tips = 0x7f070026;
	public static final int upgrade_title = 0x7f070027;
	public static final int upgrade_alert_network = 0x7f070024;
	public static final int upgrade_alert_nosdcard = 0x7f070025;
	public static final int day_before = 0x7f070111;
	public static final int distance_km = 0x7f070125;
	public static final int http_error_message = 0x7f07001a;
	public static final int http_error_title = 0x7f07001b;
	public static final int ign_error_report_send_button = 0x7f07001d;
	public static final int ign_error_report_email_subject = 0x7f07001c;
	public static final int ign_progress_dialog_title = 0x7f070020;
	public static final int ign_progress_dialog_msg = 0x7f07001e;
	public static final int ign_progress_dialog_time_msg = 0x7f07001f;
	public static final int pull_to_refresh_pull_label = 0x7f070014;
	public static final int pull_to_refresh_refreshing_label = 0x7f070015;
	public static final int pull_to_refresh_release_label = 0x7f070016;
	/**
	 * These are not the ViewIds constants of the same names: StringIds.toggle_off is 0x7f070022
	 * while ViewIds.toggle_off is 0x7f0e09d3, so the class prefix decides which id a caller gets.
	 */
	public static final int toggle_off = 0x7f070022;
	public static final int toggle_on = 0x7f070023;
	public static final int spb_default_speed = 0x7f07036b;
	public static final int hour_before = 0x7f070197;
	public static final int just_now = 0x7f0701ac;
	public static final int minute_before = 0x7f07020a;
	public static final int no_sdcard_string = 0x7f07024e;
	public static final int no_space_string = 0x7f070250;

}
