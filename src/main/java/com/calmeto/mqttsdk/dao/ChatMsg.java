/*
 * Holds one chat message as a mutable bean whose fields map one to one onto the columns that
 * ChatMsgDao creates, reads and writes, except the public oldTime field, which has no column.
 * Messages order by send time through compareTo, and ChatMsgDao's history query relies on that
 * order when it calls Collections.sort.
 */
package com.calmeto.mqttsdk.dao;

import java.io.Serializable;

/**
 * Comparable gives an ascending send-time order, and two messages that are equal in that order may
 * still differ in id or msgId.
 */
public class ChatMsg implements Serializable,Comparable<ChatMsg>
{

    /**
     * 编号
     */
    private long id;
    
    /**
     * 临时消息id
     */
    private int tempId;

    /**
     * 消息id
     */
    private long msgId;

    /**
     * 写消息用的id
     */
    private long writeId;

    /**
     * 消息主种类
     */
    private int mainType;

    /**
     * 消息子种类
     */
    private int sonType;

    /**
     * 发送者id
     */
    private long senderId;

    /**
     * 接受者id
     */
    private long receiverId;

    /**
     * 消息正文
     */
    private String body;

    /**
     * 发送者信息
     */
    private String senderInfo;

    /**
     * 消息附加信息
     */
    private String appendix;

    /**
     * 消息发送时间
     */
    private long sendTime;

    /**
     * 消息发送状态
     */
    private String sendMsgState;
    
    /**
     * 会话或者组的id
     */
    private String topicName;
    
    /**
     * 消息是否已读
     */
    private int hasRead;
    /**
     * 媒体是否已读
     */
    private int hasReadMedia=0;
    
    /**
     * No column matches this field, so ChatMsgDao never stores or fills it, and a message read
     * back from the database always has oldTime 0.
     */
    public long oldTime;
    
    public ChatMsg()
    {
    }

    /**
     * Only id is set here: the other numbers stay 0 and the strings stay null.
     * ChatMsgDao.bindValue passes body, senderInfo, appendix and sendMsgState to bindString, which
     * rejects null, so those must be set before an insert or update.
     */
    public ChatMsg(long id)
    {
        this.id = id;
    }

    /**
     * Takes every stored field except hasReadMedia, which is forced to 0, so a message built here
     * is stored as media-unread until setHasReadMedia changes it.
     */
    public ChatMsg(long id, int tempId, long msgId, long writeId,
        int mainType, int sonType, long senderId, long receiverId,
        String body, String senderInfo, String appendix, long sendTime,
        String sendMsgState, String topicName, int hasRead)
    {
        // id is the table's AUTOINCREMENT _id, and the DAO's insert does not bind it, so only
        // messages built by ChatMsgDao.getSingle carry the stored value.
        this.id = id;
        this.tempId = tempId;
        this.msgId = msgId;
        this.writeId = writeId;
        this.mainType = mainType;
        this.sonType = sonType;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.body = body;
        this.senderInfo = senderInfo;
        this.appendix = appendix;
        this.sendTime = sendTime;
        this.sendMsgState = sendMsgState;
        this.topicName = topicName;
        this.hasRead = hasRead;
        this.hasReadMedia = 0;
    }

    
    public int getHasReadMedia()
    {
        return hasReadMedia;
    }

    
    public void setHasReadMedia(int hasReadMedia)
    {
        this.hasReadMedia = hasReadMedia;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }
    
    public int getTempId()
    {
        return tempId;
    }

    public void setTempId(int tempId)
    {
        this.tempId = tempId;
    }

    public long getMsgId()
    {
        return msgId;
    }

    public void setMsgId(long msgId)
    {
        this.msgId = msgId;
    }   

    public long getWriteId()
    {
        return writeId;
    }

    public void setWriteId(long writeId)
    {
        this.writeId = writeId;
    }

    public int getMainType()
    {
        return mainType;
    }

    public void setMainType(int mainType)
    {
        this.mainType = mainType;
    }

    public int getSonType()
    {
        return sonType;
    }

    public void setSonType(int sonType)
    {
        this.sonType = sonType;
    }

    public long getSenderId()
    {
        return senderId;
    }

    public void setSenderId(long senderId)
    {
        this.senderId = senderId;
    }

    public long getReceiverId()
    {
        return receiverId;
    }

    public void setReceiverId(long receiverId)
    {
        this.receiverId = receiverId;
    }

    
    public String getBody()
    {
        return body;
    }

    public void setBody(String body)
    {
        this.body = body;
    }

    public String getSenderInfo()
    {
        return senderInfo;
    }

    public void setSenderInfo(String senderInfo)
    {
        this.senderInfo = senderInfo;
    }

    public String getAppendix()
    {
        return appendix;
    }

    public void setAppendix(String appendix)
    {
        this.appendix = appendix;
    }

    public long getSendTime()
    {
        return sendTime;
    }

    public void setSendTime(long sendTime)
    {
        this.sendTime = sendTime;
    }

    public String getSendMsgState()
    {
        return sendMsgState;
    }

    public void setSendMsgState(String sendMsgState)
    {
        this.sendMsgState = sendMsgState;
    }

    
    public String getTopicName()
    {
        return topicName;
    }

    public void setTopicName(String topicName)
    {
        this.topicName = topicName;
    }

    public int getHasRead()
    {
        return hasRead;
    }

    public void setHasRead(int hasRead)
    {
        this.hasRead = hasRead;
    }

    /**
     * Compares rather than subtracts, so large long values cannot overflow into the wrong sign.
     * For example, sendTime 100 against 250 gives -1, 250 against 100 gives 1, and two messages
     * with the same sendTime give 0.
     */
    @Override
    public int compareTo(ChatMsg another)
    {
        return this.getSendTime() > another.getSendTime() ? 1: ( 
            this.getSendTime() < another.getSendTime()?-1:0);
    }
}
