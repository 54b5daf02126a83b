/*
 * Turns an MQTT hall message into BroadcastItems, or holds only a bare state code. The MQTT
 * constructor maps each general message into one item and marks the list ready with state 1. The
 * int constructor leaves items null.
 */
package com.l99.msg.broadcast;

import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;
import com.calmeto.mqttsdk.entity.MqBigHallMsg;

import java.util.ArrayList;
import java.util.List;

public class MessageList {
    private int state;
    private List<BroadcastItem> items;

    // MQTT
    public MessageList(MqBigHallMsg mbhm) {
        // With a null or empty message list, items stays null rather than empty, so callers of
        // getItems must handle null.
        parseMessages(mbhm.getMsgList());
        this.state = 1;
    }

    public MessageList(int state) {
        this.state = state;
    }

    public List<BroadcastItem> getItems() { return items; }

    private void parseMessages(List<MessageProto$GeneralMsg> messages) {
        if (messages == null || messages.size() == 0) { return; }
        this.items = new ArrayList<>();
        for (MessageProto$GeneralMsg message : messages) {
            // Mapping: longParam1 becomes the read id, longParam3 the time, intParam1 the main
            // type, intParam2 the sub type, and strParam1 the content.
            this.items.add(new BroadcastItem(message.getLongParam1(),
                    message.getLongParam3(),
                    message.getIntParam1(),
                    message.getIntParam2(),
                    message.getStrParam1())
            );
        }
    }

    @Override
    public String toString() {
        // Returns the content of the last parsed item, or an empty string when there is none.
        if (this.items == null || this.items.isEmpty()) { return ""; }
        return this.items.get(items.size() - 1).getContent();
    }

    /**
     * Only state 1 counts as ready; that is the state the MQTT constructor sets.
     */
    public boolean isReady() {
        return this.state == 1;
    }
}
