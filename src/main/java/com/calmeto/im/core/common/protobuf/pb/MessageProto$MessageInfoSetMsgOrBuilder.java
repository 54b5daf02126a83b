package com.calmeto.im.core.common.protobuf.pb;

public interface MessageProto$MessageInfoSetMsgOrBuilder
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

  // optional int64 readId = 2;
  /**
   * <code>optional int64 readId = 2;</code>
   */
  boolean hasReadId();
  /**
   * <code>optional int64 readId = 2;</code>
   */
  long getReadId();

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
