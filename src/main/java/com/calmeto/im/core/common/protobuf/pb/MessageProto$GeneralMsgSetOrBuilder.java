package com.calmeto.im.core.common.protobuf.pb;

public interface MessageProto$GeneralMsgSetOrBuilder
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

  // optional int32 intParam1 = 2;
  /**
   * <code>optional int32 intParam1 = 2;</code>
   */
  boolean hasIntParam1();
  /**
   * <code>optional int32 intParam1 = 2;</code>
   */
  int getIntParam1();

  // optional int64 longParam1 = 3;
  /**
   * <code>optional int64 longParam1 = 3;</code>
   */
  boolean hasLongParam1();
  /**
   * <code>optional int64 longParam1 = 3;</code>
   */
  long getLongParam1();

  // optional string strParam1 = 4;
  /**
   * <code>optional string strParam1 = 4;</code>
   */
  boolean hasStrParam1();
  /**
   * <code>optional string strParam1 = 4;</code>
   */
  java.lang.String getStrParam1();
  /**
   * <code>optional string strParam1 = 4;</code>
   */
  com.google.protobuf.ByteString
      getStrParam1Bytes();

  // repeated .GeneralMsg generalMsgs = 5;
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   */
  java.util.List<MessageProto$GeneralMsg> 
      getGeneralMsgsList();
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   */
  MessageProto$GeneralMsg getGeneralMsgs(int index);
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   */
  int getGeneralMsgsCount();
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   */
  java.util.List<? extends MessageProto$GeneralMsgOrBuilder> 
      getGeneralMsgsOrBuilderList();
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   */
  MessageProto$GeneralMsgOrBuilder getGeneralMsgsOrBuilder(
      int index);
}
