/*
 * Describes a group leave or re-entry case, chosen from the TYPE enum, together with the group's
 * protobuf info. The four-argument constructor also records whether the user is the creator and a
 * roomPsw string. The two-argument constructor leaves isCreator false and roomPsw null, so readers
 * of those getters must handle both defaults.
 */
package com.l99.im_mqtt.event;

import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupInfoProto;

public class MqLeftGroupEvent {

    public enum TYPE {
        occupantLeft, ownerLeft, enterSameRoom, enterOtherRoomNotOwner
    }

    private MessageProto$GroupInfoProto groupInfoProto;

    private TYPE type;

    private boolean isCreator;

    private String roomPsw;

    public MqLeftGroupEvent(MessageProto$GroupInfoProto groupInfoProto, TYPE type, boolean isCreator, String roomPsw) {
        this.groupInfoProto = groupInfoProto;
        this.type = type;
        this.isCreator = isCreator;
        this.roomPsw = roomPsw;
    }

    public MqLeftGroupEvent(MessageProto$GroupInfoProto groupInfoProto, TYPE type) {
        this.groupInfoProto = groupInfoProto;
        this.type = type;
    }

    public MessageProto$GroupInfoProto getGroupInfoProto() {
        return groupInfoProto;
    }

    public TYPE getType() {
        return type;
    }

    public boolean isCreator() {
        return isCreator;
    }

    public String getRoomPsw() {
        return roomPsw;
    }
}
