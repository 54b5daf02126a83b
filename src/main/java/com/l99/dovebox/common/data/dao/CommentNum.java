/*
 * Serializable bundle of the like, reblog and reply totals for one item.
 */
package com.l99.dovebox.common.data.dao;

import java.io.Serializable;

public class CommentNum implements Serializable{
	private static final long serialVersionUID = -2997129627636125720L;
	public int likeNum;
    public int reblogNum;    
    public int replyNum;
    
    /**
     * Leaves all three counts at 0.
     */
    public CommentNum() {}
    
    /**
     * Arguments come in the order like, reblog, reply.
     */
    public CommentNum(int likeNum, int reblogNum, int replyNum){        
        this.likeNum=likeNum;
        this.reblogNum = reblogNum;
        this.replyNum=replyNum;
    }
}
