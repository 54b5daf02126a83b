package com.calmeto.im.core.common.protobuf.pb;

public interface MessageProto$GeneralMsgOrBuilder
    extends com.google.protobuf.MessageOrBuilder {

  // optional int32 type = 1;
  /**
   * <code>optional int32 type = 1;</code>
   */
  boolean hasType();
  /**
   * <code>optional int32 type = 1;</code>
   */
  int getType();

  // optional int32 intParam1 = 2;
  /**
   * <code>optional int32 intParam1 = 2;</code>
   */
  boolean hasIntParam1();
  /**
   * <code>optional int32 intParam1 = 2;</code>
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

  // optional int32 intParam4 = 5;
  /**
   * <code>optional int32 intParam4 = 5;</code>
   */
  boolean hasIntParam4();
  /**
   * <code>optional int32 intParam4 = 5;</code>
   */
  int getIntParam4();

  // optional int32 intParam5 = 6;
  /**
   * <code>optional int32 intParam5 = 6;</code>
   */
  boolean hasIntParam5();
  /**
   * <code>optional int32 intParam5 = 6;</code>
   */
  int getIntParam5();

  // optional int32 intParam6 = 7;
  /**
   * <code>optional int32 intParam6 = 7;</code>
   */
  boolean hasIntParam6();
  /**
   * <code>optional int32 intParam6 = 7;</code>
   */
  int getIntParam6();

  // optional int32 intParam7 = 8;
  /**
   * <code>optional int32 intParam7 = 8;</code>
   */
  boolean hasIntParam7();
  /**
   * <code>optional int32 intParam7 = 8;</code>
   */
  int getIntParam7();

  // optional int32 intParam8 = 9;
  /**
   * <code>optional int32 intParam8 = 9;</code>
   */
  boolean hasIntParam8();
  /**
   * <code>optional int32 intParam8 = 9;</code>
   */
  int getIntParam8();

  // optional int32 intParam9 = 10;
  /**
   * <code>optional int32 intParam9 = 10;</code>
   */
  boolean hasIntParam9();
  /**
   * <code>optional int32 intParam9 = 10;</code>
   */
  int getIntParam9();

  // optional int64 longParam1 = 11;
  /**
   * <code>optional int64 longParam1 = 11;</code>
   */
  boolean hasLongParam1();
  /**
   * <code>optional int64 longParam1 = 11;</code>
   */
  long getLongParam1();

  // optional int64 longParam2 = 12;
  /**
   * <code>optional int64 longParam2 = 12;</code>
   */
  boolean hasLongParam2();
  /**
   * <code>optional int64 longParam2 = 12;</code>
   */
  long getLongParam2();

  // optional int64 longParam3 = 13;
  /**
   * <code>optional int64 longParam3 = 13;</code>
   */
  boolean hasLongParam3();
  /**
   * <code>optional int64 longParam3 = 13;</code>
   */
  long getLongParam3();

  // optional int64 longParam4 = 14;
  /**
   * <code>optional int64 longParam4 = 14;</code>
   */
  boolean hasLongParam4();
  /**
   * <code>optional int64 longParam4 = 14;</code>
   */
  long getLongParam4();

  // optional int64 longParam5 = 15;
  /**
   * <code>optional int64 longParam5 = 15;</code>
   */
  boolean hasLongParam5();
  /**
   * <code>optional int64 longParam5 = 15;</code>
   */
  long getLongParam5();

  // optional string strParam1 = 16;
  /**
   * <code>optional string strParam1 = 16;</code>
   */
  boolean hasStrParam1();
  /**
   * <code>optional string strParam1 = 16;</code>
   */
  java.lang.String getStrParam1();
  /**
   * <code>optional string strParam1 = 16;</code>
   */
  com.google.protobuf.ByteString
      getStrParam1Bytes();

  // optional string strParam2 = 17;
  /**
   * <code>optional string strParam2 = 17;</code>
   */
  boolean hasStrParam2();
  /**
   * <code>optional string strParam2 = 17;</code>
   */
  java.lang.String getStrParam2();
  /**
   * <code>optional string strParam2 = 17;</code>
   */
  com.google.protobuf.ByteString
      getStrParam2Bytes();

  // optional string strParam3 = 18;
  /**
   * <code>optional string strParam3 = 18;</code>
   */
  boolean hasStrParam3();
  /**
   * <code>optional string strParam3 = 18;</code>
   */
  java.lang.String getStrParam3();
  /**
   * <code>optional string strParam3 = 18;</code>
   */
  com.google.protobuf.ByteString
      getStrParam3Bytes();

  // optional string strParam4 = 19;
  /**
   * <code>optional string strParam4 = 19;</code>
   */
  boolean hasStrParam4();
  /**
   * <code>optional string strParam4 = 19;</code>
   */
  java.lang.String getStrParam4();
  /**
   * <code>optional string strParam4 = 19;</code>
   */
  com.google.protobuf.ByteString
      getStrParam4Bytes();

  // optional string strParam5 = 20;
  /**
   * <code>optional string strParam5 = 20;</code>
   */
  boolean hasStrParam5();
  /**
   * <code>optional string strParam5 = 20;</code>
   */
  java.lang.String getStrParam5();
  /**
   * <code>optional string strParam5 = 20;</code>
   */
  com.google.protobuf.ByteString
      getStrParam5Bytes();

  // optional string strParam6 = 21;
  /**
   * <code>optional string strParam6 = 21;</code>
   */
  boolean hasStrParam6();
  /**
   * <code>optional string strParam6 = 21;</code>
   */
  java.lang.String getStrParam6();
  /**
   * <code>optional string strParam6 = 21;</code>
   */
  com.google.protobuf.ByteString
      getStrParam6Bytes();

  // optional string strParam7 = 22;
  /**
   * <code>optional string strParam7 = 22;</code>
   */
  boolean hasStrParam7();
  /**
   * <code>optional string strParam7 = 22;</code>
   */
  java.lang.String getStrParam7();
  /**
   * <code>optional string strParam7 = 22;</code>
   */
  com.google.protobuf.ByteString
      getStrParam7Bytes();

  // optional string strParam8 = 23;
  /**
   * <code>optional string strParam8 = 23;</code>
   */
  boolean hasStrParam8();
  /**
   * <code>optional string strParam8 = 23;</code>
   */
  java.lang.String getStrParam8();
  /**
   * <code>optional string strParam8 = 23;</code>
   */
  com.google.protobuf.ByteString
      getStrParam8Bytes();

  // optional bool fromOpenfire = 24;
  /**
   * <code>optional bool fromOpenfire = 24;</code>
   */
  boolean hasFromOpenfire();
  /**
   * <code>optional bool fromOpenfire = 24;</code>
   */
  boolean getFromOpenfire();

  // repeated .GeneralMsg generalMsgs = 25;
  /**
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   */
  java.util.List<MessageProto$GeneralMsg> 
      getGeneralMsgsList();
  /**
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   */
  MessageProto$GeneralMsg getGeneralMsgs(int index);
  /**
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   */
  int getGeneralMsgsCount();
  /**
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   */
  java.util.List<? extends MessageProto$GeneralMsgOrBuilder> 
      getGeneralMsgsOrBuilderList();
  /**
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   */
  MessageProto$GeneralMsgOrBuilder getGeneralMsgsOrBuilder(
      int index);
}
