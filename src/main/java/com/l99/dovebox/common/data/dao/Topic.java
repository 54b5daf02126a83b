/*
 * Immutable topic record: id, title, description, start and end time strings, status, linked
 * dashboard_id and text.
 */
package com.l99.dovebox.common.data.dao;

public class Topic {
    public final long id;
    public final String topic_title;
    public final String topic_desc;
    public final String start_time;
    public final String end_time;
    public final int topic_status;//状态：0,未主持;1,主持中;2,已主持;,...
    public final long dashboard_id;
    public final String topic_text;

    /**
     * Stores the eight arguments unchanged, in the order the fields are declared.
     */
    public Topic(long id, String topic_title, String topic_desc, String start_time, String end_time, int topic_status, long dashboard_id, String topic_text) {
        this.id = id;
        this.topic_title = topic_title;
        this.topic_desc = topic_desc;
        this.start_time = start_time;
        this.end_time = end_time;
        this.topic_status = topic_status;
        this.dashboard_id = dashboard_id;
        this.topic_text = topic_text;
    }
}
