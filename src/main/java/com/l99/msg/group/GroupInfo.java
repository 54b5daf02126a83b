/*
 * Holds a group's name and its list of protobuf member records. The list is stored as given, and
 * getMembers returns that same reference.
 */
package com.l99.msg.group;

import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupUserProto;

import java.util.List;

public class GroupInfo {
    private List<MessageProto$GroupUserProto> members;
    private String groupName;

    public GroupInfo(List<MessageProto$GroupUserProto> members, String groupName) {
        this.members = members;
        this.groupName = groupName;
    }

    public List<MessageProto$GroupUserProto> getMembers() {
        return this.members;
    }
}
