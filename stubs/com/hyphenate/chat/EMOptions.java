// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMOptions), which no registry serves.
package com.hyphenate.chat;

public class EMOptions {
    private String appKey;
    private boolean acceptInvitationAlways = true;
    private boolean requireAck;
    private boolean requireDeliveryAck;
    private boolean chatroomOwnerLeaveAllowed = true;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public boolean getAcceptInvitationAlways() {
        return acceptInvitationAlways;
    }

    public void setRequireAck(boolean value) {
        requireAck = value;
    }

    public boolean getRequireAck() {
        return requireAck;
    }

    public void setRequireDeliveryAck(boolean value) {
        requireDeliveryAck = value;
    }

    public boolean getRequireDeliveryAck() {
        return requireDeliveryAck;
    }

    public void allowChatroomOwnerLeave(boolean value) {
        chatroomOwnerLeaveAllowed = value;
    }

    public boolean isChatroomOwnerLeaveAllowed() {
        return chatroomOwnerLeaveAllowed;
    }
}
