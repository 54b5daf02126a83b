package com.calmeto.im.core.common.protobuf.pb;

public interface MessageProto$ForwardMInfoSetMsgOrBuilder
    extends com.google.protobuf.MessageOrBuilder {

  // optional int64 userId = 1;
  /**
   * <code>optional int64 userId = 1;</code>
   */
  boolean hasUserId();
  /**
   * <code>optional int64 userId = 1;</code>
   */
  long getUserId();

  // optional string touristId = 2;
  /**
   * <code>optional string touristId = 2;</code>
   */
  boolean hasTouristId();
  /**
   * <code>optional string touristId = 2;</code>
   */
  java.lang.String getTouristId();
  /**
   * <code>optional string touristId = 2;</code>
   */
  com.google.protobuf.ByteString
      getTouristIdBytes();

  // repeated .MessageInfoMsg msgInfos = 3;
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  java.util.List<MessageProto$MessageInfoMsg> 
      getMsgInfosList();
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  MessageProto$MessageInfoMsg getMsgInfos(int index);
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  int getMsgInfosCount();
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  java.util.List<? extends MessageProto$MessageInfoMsgOrBuilder> 
      getMsgInfosOrBuilderList();
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  MessageProto$MessageInfoMsgOrBuilder getMsgInfosOrBuilder(
      int index);
}
