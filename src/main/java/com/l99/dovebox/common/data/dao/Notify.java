/*
 * Notification entry: who acted, the kind of notice (type_id), the post or comment it points to,
 * display title, text, image and icon, and the acting user as an NYXUser. Every field except
 * read_flag is final, so read_flag is the only value that can change after construction.
 */
package com.l99.dovebox.common.data.dao;

import com.l99.nyx.data.dto.NYXUser;

public class Notify {
    public final long feed_id;
    public final long actor_id;
    public final int type_id;
    public final long account_id;
    public final String create_time;
    public boolean read_flag;
    public final long dashboard_id;//类型为赠送时空时有值
    public final long comment_id;//类型为赠送时空评论时有值
    public final int status;
    public final int dashboard_type;
    public final String title;
    public final String icon;
    public final String text;
    public final String image;
    public final NYXUser actor;

    /**
     * The parameter order differs from the field order: text and image come before icon, so
     * positional callers must pass icon after image.
     */
    public Notify(long feed_id, long actor_id, int type_id, long account_id, String create_time, boolean read_flag, long dashboard_id, long comment_id, int status, int dashboard_type, String title, String text, String image, String icon, NYXUser actor) {
        this.feed_id = feed_id;
        this.actor_id = actor_id;
        this.type_id = type_id;
        this.account_id = account_id;
        this.create_time = create_time;
        this.read_flag = read_flag;
        this.dashboard_id = dashboard_id;
        this.comment_id = comment_id;
        this.status = status;
        this.dashboard_type = dashboard_type;
        this.title = title;
        this.text = text;
        this.image = image;
        this.icon = icon;
        this.actor = actor;
    }
}
