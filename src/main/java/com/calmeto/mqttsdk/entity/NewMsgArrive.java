/*
 * Notice that a new message has arrived, carrying a type and a write id; type 19 marks a private
 * message and type 25 a team chat one, and only the write id can change after construction.
 */
package com.calmeto.mqttsdk.entity;

import java.io.Serializable;

public class NewMsgArrive implements Serializable {

    int type;
    long writeId;

    public NewMsgArrive(int type, long writeId) {
        this.type = type;
        this.writeId = writeId;
    }

    public long getWriteId() {
        return writeId;
    }


    public void setWriteId(long writeId) {
        this.writeId = writeId;
    }

    @Override
    public String toString() {
        return "NewMsgArrive{" +
                "type=" + type +
                ", writeId=" + writeId +
                '}';
    }

    /**
     * @return true 新私聊来了
     */
    public boolean isNewPrivateMsg() {
        // Any type other than 19 or 25 makes both checks false.
        return type == 19;
    }

    public boolean isNewTeamChatMsg() {
        return type == 25;
    }

   
}
