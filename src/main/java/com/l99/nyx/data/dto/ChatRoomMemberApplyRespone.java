/*
 * Carries a result code, a message and apply data with unlocked and locked values, a cost, an
 * account id and a description. Unlike the other replies it has no isSuccess method, so callers
 * compare code themselves. The inner data class has getters and setters only for unlocked, locked
 * and desc; cost and accountId are reached as public fields.
 */
package com.l99.nyx.data.dto;

import java.io.Serializable;

public class ChatRoomMemberApplyRespone implements Serializable {
    public int code;
    public String msg;
    public ChatRoomMemberApplyData data;

    public class ChatRoomMemberApplyData {
        public int unlocked;

        public int locked;
        public int cost;
        public long accountId;
        public String desc;

        public int getUnlocked() {
            return unlocked;
        }

        public int getLocked() {
            return locked;
        }

        public String getDesc() {
            return desc;
        }

        public void setUnlocked(int unlocked) {
            this.unlocked = unlocked;
        }

        public void setLocked(int locked) {
            this.locked = locked;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
