package com.calmeto.im.core.common.protobuf.pb;

public interface MessageProto$GroupUserListMsgOrBuilder
    extends com.google.protobuf.MessageOrBuilder {

  // required int32 responseType = 1;
  /**
   * <code>required int32 responseType = 1;</code>
   */
  boolean hasResponseType();
  /**
   * <code>required int32 responseType = 1;</code>
   */
  int getResponseType();

  // required int32 intParam1 = 2;
  /**
   * <code>required int32 intParam1 = 2;</code>
   */
  boolean hasIntParam1();
  /**
   * <code>required int32 intParam1 = 2;</code>
   */
  int getIntParam1();

  // optional int32 intParam2 = 3;
  /**
   * <code>optional int32 intParam2 = 3;</code>
   */
  boolean hasIntParam2();
  /**
   * <code>optional int32 intParam2 = 3;</code>
   */
  int getIntParam2();

  // optional int32 intParam3 = 4;
  /**
   * <code>optional int32 intParam3 = 4;</code>
   */
  boolean hasIntParam3();
  /**
   * <code>optional int32 intParam3 = 4;</code>
   */
  int getIntParam3();

  // optional string strParam1 = 5;
  /**
   * <code>optional string strParam1 = 5;</code>
   */
  boolean hasStrParam1();
  /**
   * <code>optional string strParam1 = 5;</code>
   */
  java.lang.String getStrParam1();
  /**
   * <code>optional string strParam1 = 5;</code>
   */
  com.google.protobuf.ByteString
      getStrParam1Bytes();

  // repeated .GroupUserProto userList = 6;
  /**
   * <code>repeated .GroupUserProto userList = 6;</code>
   */
  java.util.List<MessageProto$GroupUserProto> 
      getUserListList();
  /**
   * <code>repeated .GroupUserProto userList = 6;</code>
   */
  MessageProto$GroupUserProto getUserList(int index);
  /**
   * <code>repeated .GroupUserProto userList = 6;</code>
   */
  int getUserListCount();
  /**
   * <code>repeated .GroupUserProto userList = 6;</code>
   */
  java.util.List<? extends MessageProto$GroupUserProtoOrBuilder> 
      getUserListOrBuilderList();
  /**
   * <code>repeated .GroupUserProto userList = 6;</code>
   */
  MessageProto$GroupUserProtoOrBuilder getUserListOrBuilder(
      int index);
}
