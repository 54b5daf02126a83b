package com.calmeto.im.core.common.protobuf.pb;

public interface MessageProto$GroupUserProtoOrBuilder
    extends com.google.protobuf.MessageOrBuilder {

  // required int64 userId = 1;
  /**
   * <code>required int64 userId = 1;</code>
   */
  boolean hasUserId();
  /**
   * <code>required int64 userId = 1;</code>
   */
  long getUserId();

  // optional string nickName = 2;
  /**
   * <code>optional string nickName = 2;</code>
   */
  boolean hasNickName();
  /**
   * <code>optional string nickName = 2;</code>
   */
  java.lang.String getNickName();
  /**
   * <code>optional string nickName = 2;</code>
   */
  com.google.protobuf.ByteString
      getNickNameBytes();

  // optional string photo = 3;
  /**
   * <code>optional string photo = 3;</code>
   */
  boolean hasPhoto();
  /**
   * <code>optional string photo = 3;</code>
   */
  java.lang.String getPhoto();
  /**
   * <code>optional string photo = 3;</code>
   */
  com.google.protobuf.ByteString
      getPhotoBytes();

  // optional int32 roleType = 4;
  /**
   * <code>optional int32 roleType = 4;</code>
   */
  boolean hasRoleType();
  /**
   * <code>optional int32 roleType = 4;</code>
   */
  int getRoleType();

  // optional int32 vipLevel = 5;
  /**
   * <code>optional int32 vipLevel = 5;</code>
   */
  boolean hasVipLevel();
  /**
   * <code>optional int32 vipLevel = 5;</code>
   */
  int getVipLevel();

  // optional int32 isAnonymous = 6;
  /**
   * <code>optional int32 isAnonymous = 6;</code>
   */
  boolean hasIsAnonymous();
  /**
   * <code>optional int32 isAnonymous = 6;</code>
   */
  int getIsAnonymous();
}
