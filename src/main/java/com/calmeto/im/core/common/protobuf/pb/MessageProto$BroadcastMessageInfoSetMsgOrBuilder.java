package com.calmeto.im.core.common.protobuf.pb;

public interface MessageProto$BroadcastMessageInfoSetMsgOrBuilder
    extends com.google.protobuf.MessageOrBuilder {

  // repeated int64 sendUsers = 1;
  /**
   * <code>repeated int64 sendUsers = 1;</code>
   */
  java.util.List<java.lang.Long> getSendUsersList();
  /**
   * <code>repeated int64 sendUsers = 1;</code>
   */
  int getSendUsersCount();
  /**
   * <code>repeated int64 sendUsers = 1;</code>
   */
  long getSendUsers(int index);

  // optional .MessageInfoSetMsg msg = 2;
  /**
   * <code>optional .MessageInfoSetMsg msg = 2;</code>
   */
  boolean hasMsg();
  /**
   * <code>optional .MessageInfoSetMsg msg = 2;</code>
   */
  MessageProto$MessageInfoSetMsg getMsg();
  /**
   * <code>optional .MessageInfoSetMsg msg = 2;</code>
   */
  MessageProto$MessageInfoSetMsgOrBuilder getMsgOrBuilder();
}
