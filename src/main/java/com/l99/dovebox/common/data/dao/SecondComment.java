/*
 * Plain data holder for a comment: its id, posting user, target id and name, text and time, set
 * field by field or through the full constructor.
 */
package com.l99.dovebox.common.data.dao;

public class SecondComment {
    public long comment_id;
    public UserFull account;
    public int target_id;
    public String target_name;
    public String content;
    public String time;

    public SecondComment(){}

    public SecondComment(long comment_id, UserFull account, int target_id, String target_name, String content, String time) {
        this.comment_id = comment_id;
        this.account = account;
        this.target_id = target_id;
        this.target_name = target_name;
        this.content = content;
        this.time = time;
    }
}
