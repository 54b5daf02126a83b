package com.calmeto.im.core.common.protobuf.pb;

public interface MessageProto$LinkedLoadMsgOrBuilder
    extends com.google.protobuf.MessageOrBuilder {

  // optional int32 server_id = 1;
  /**
   * <code>optional int32 server_id = 1;</code>
   */
  boolean hasServerId();
  /**
   * <code>optional int32 server_id = 1;</code>
   */
  int getServerId();

  // optional string server_name = 2;
  /**
   * <code>optional string server_name = 2;</code>
   */
  boolean hasServerName();
  /**
   * <code>optional string server_name = 2;</code>
   */
  java.lang.String getServerName();
  /**
   * <code>optional string server_name = 2;</code>
   */
  com.google.protobuf.ByteString
      getServerNameBytes();

  // optional int32 load = 3;
  /**
   * <code>optional int32 load = 3;</code>
   */
  boolean hasLoad();
  /**
   * <code>optional int32 load = 3;</code>
   */
  int getLoad();

  // optional string address = 4;
  /**
   * <code>optional string address = 4;</code>
   */
  boolean hasAddress();
  /**
   * <code>optional string address = 4;</code>
   */
  java.lang.String getAddress();
  /**
   * <code>optional string address = 4;</code>
   */
  com.google.protobuf.ByteString
      getAddressBytes();

  // optional int32 port = 5;
  /**
   * <code>optional int32 port = 5;</code>
   */
  boolean hasPort();
  /**
   * <code>optional int32 port = 5;</code>
   */
  int getPort();

  // optional string user_server_name = 6;
  /**
   * <code>optional string user_server_name = 6;</code>
   */
  boolean hasUserServerName();
  /**
   * <code>optional string user_server_name = 6;</code>
   */
  java.lang.String getUserServerName();
  /**
   * <code>optional string user_server_name = 6;</code>
   */
  com.google.protobuf.ByteString
      getUserServerNameBytes();

  // optional int32 type = 7;
  /**
   * <code>optional int32 type = 7;</code>
   */
  boolean hasType();
  /**
   * <code>optional int32 type = 7;</code>
   */
  int getType();

  // optional int32 connTimes = 8;
  /**
   * <code>optional int32 connTimes = 8;</code>
   */
  boolean hasConnTimes();
  /**
   * <code>optional int32 connTimes = 8;</code>
   */
  int getConnTimes();

  // optional int32 index = 9;
  /**
   * <code>optional int32 index = 9;</code>
   */
  boolean hasIndex();
  /**
   * <code>optional int32 index = 9;</code>
   */
  int getIndex();
}
