package com.calmeto.im.core.common.protobuf.pb;

public interface MessageProto$GroupListMsgOrBuilder
    extends com.google.protobuf.MessageOrBuilder {

  // optional int32 responseType = 1;
  /**
   * <code>optional int32 responseType = 1;</code>
   */
  boolean hasResponseType();
  /**
   * <code>optional int32 responseType = 1;</code>
   */
  int getResponseType();

  // optional int32 code = 2;
  /**
   * <code>optional int32 code = 2;</code>
   */
  boolean hasCode();
  /**
   * <code>optional int32 code = 2;</code>
   */
  int getCode();

  // optional int32 count = 3;
  /**
   * <code>optional int32 count = 3;</code>
   */
  boolean hasCount();
  /**
   * <code>optional int32 count = 3;</code>
   */
  int getCount();

  // repeated .GroupInfoProto group = 4;
  /**
   * <code>repeated .GroupInfoProto group = 4;</code>
   */
  java.util.List<MessageProto$GroupInfoProto> 
      getGroupList();
  /**
   * <code>repeated .GroupInfoProto group = 4;</code>
   */
  MessageProto$GroupInfoProto getGroup(int index);
  /**
   * <code>repeated .GroupInfoProto group = 4;</code>
   */
  int getGroupCount();
  /**
   * <code>repeated .GroupInfoProto group = 4;</code>
   */
  java.util.List<? extends MessageProto$GroupInfoProtoOrBuilder> 
      getGroupOrBuilderList();
  /**
   * <code>repeated .GroupInfoProto group = 4;</code>
   */
  MessageProto$GroupInfoProtoOrBuilder getGroupOrBuilder(
      int index);
}
