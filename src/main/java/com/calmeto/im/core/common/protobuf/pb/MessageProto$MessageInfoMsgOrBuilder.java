package com.calmeto.im.core.common.protobuf.pb;

public interface MessageProto$MessageInfoMsgOrBuilder
    extends com.google.protobuf.MessageOrBuilder {

  // optional int32 tempId = 1;
  /**
   * <code>optional int32 tempId = 1;</code>
   */
  boolean hasTempId();
  /**
   * <code>optional int32 tempId = 1;</code>
   */
  int getTempId();

  // optional int64 msgId = 2;
  /**
   * <code>optional int64 msgId = 2;</code>
   */
  boolean hasMsgId();
  /**
   * <code>optional int64 msgId = 2;</code>
   */
  long getMsgId();

  // optional int64 writeId = 3;
  /**
   * <code>optional int64 writeId = 3;</code>
   */
  boolean hasWriteId();
  /**
   * <code>optional int64 writeId = 3;</code>
   */
  long getWriteId();

  // optional int32 mainType = 4;
  /**
   * <code>optional int32 mainType = 4;</code>
   */
  boolean hasMainType();
  /**
   * <code>optional int32 mainType = 4;</code>
   */
  int getMainType();

  // optional int32 sonType = 5;
  /**
   * <code>optional int32 sonType = 5;</code>
   */
  boolean hasSonType();
  /**
   * <code>optional int32 sonType = 5;</code>
   */
  int getSonType();

  // optional int64 senderId = 6;
  /**
   * <code>optional int64 senderId = 6;</code>
   */
  boolean hasSenderId();
  /**
   * <code>optional int64 senderId = 6;</code>
   */
  long getSenderId();

  // optional int64 receiverId = 7;
  /**
   * <code>optional int64 receiverId = 7;</code>
   */
  boolean hasReceiverId();
  /**
   * <code>optional int64 receiverId = 7;</code>
   */
  long getReceiverId();

  // optional string body = 8;
  /**
   * <code>optional string body = 8;</code>
   */
  boolean hasBody();
  /**
   * <code>optional string body = 8;</code>
   */
  java.lang.String getBody();
  /**
   * <code>optional string body = 8;</code>
   */
  com.google.protobuf.ByteString
      getBodyBytes();

  // optional string senderInfo = 9;
  /**
   * <code>optional string senderInfo = 9;</code>
   */
  boolean hasSenderInfo();
  /**
   * <code>optional string senderInfo = 9;</code>
   */
  java.lang.String getSenderInfo();
  /**
   * <code>optional string senderInfo = 9;</code>
   */
  com.google.protobuf.ByteString
      getSenderInfoBytes();

  // optional string appendix = 10;
  /**
   * <code>optional string appendix = 10;</code>
   */
  boolean hasAppendix();
  /**
   * <code>optional string appendix = 10;</code>
   */
  java.lang.String getAppendix();
  /**
   * <code>optional string appendix = 10;</code>
   */
  com.google.protobuf.ByteString
      getAppendixBytes();

  // optional int64 sendTime = 11;
  /**
   * <code>optional int64 sendTime = 11;</code>
   */
  boolean hasSendTime();
  /**
   * <code>optional int64 sendTime = 11;</code>
   */
  long getSendTime();

  // optional string strParam1 = 12;
  /**
   * <code>optional string strParam1 = 12;</code>
   */
  boolean hasStrParam1();
  /**
   * <code>optional string strParam1 = 12;</code>
   */
  java.lang.String getStrParam1();
  /**
   * <code>optional string strParam1 = 12;</code>
   */
  com.google.protobuf.ByteString
      getStrParam1Bytes();

  // optional string strParam2 = 13;
  /**
   * <code>optional string strParam2 = 13;</code>
   */
  boolean hasStrParam2();
  /**
   * <code>optional string strParam2 = 13;</code>
   */
  java.lang.String getStrParam2();
  /**
   * <code>optional string strParam2 = 13;</code>
   */
  com.google.protobuf.ByteString
      getStrParam2Bytes();

  // optional int32 intParam1 = 14;
  /**
   * <code>optional int32 intParam1 = 14;</code>
   */
  boolean hasIntParam1();
  /**
   * <code>optional int32 intParam1 = 14;</code>
   */
  int getIntParam1();

  // optional int32 intParam2 = 15;
  /**
   * <code>optional int32 intParam2 = 15;</code>
   */
  boolean hasIntParam2();
  /**
   * <code>optional int32 intParam2 = 15;</code>
   */
  int getIntParam2();

  // optional int64 longParam1 = 16;
  /**
   * <code>optional int64 longParam1 = 16;</code>
   */
  boolean hasLongParam1();
  /**
   * <code>optional int64 longParam1 = 16;</code>
   */
  long getLongParam1();

  // optional bool fromOpenfire = 17;
  /**
   * <code>optional bool fromOpenfire = 17;</code>
   */
  boolean hasFromOpenfire();
  /**
   * <code>optional bool fromOpenfire = 17;</code>
   */
  boolean getFromOpenfire();

  // optional string openfireGroupId = 18;
  /**
   * <code>optional string openfireGroupId = 18;</code>
   */
  boolean hasOpenfireGroupId();
  /**
   * <code>optional string openfireGroupId = 18;</code>
   */
  java.lang.String getOpenfireGroupId();
  /**
   * <code>optional string openfireGroupId = 18;</code>
   */
  com.google.protobuf.ByteString
      getOpenfireGroupIdBytes();
}
