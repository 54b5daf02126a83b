/*
 * Holds an immutable protobuf message with a 64-bit user id, an optional string tourist id and a
 * repeated list of MessageInfoMsg entries. Bytes come in through the static parseFrom and
 * parseDelimitedFrom methods. Each of them hands off to PARSER, which runs the private stream
 * constructor to fill the fields and set presence bits in bitField0_. Output runs the other way:
 * writeTo first calls getSerializedSize so sizes are computed and kept, then writes each present
 * field in field-number order, followed by any unknown fields. New values are built through the
 * builder from newBuilder or toBuilder, and the shared empty instance is set up in the static
 * block.
 */
package com.calmeto.im.core.common.protobuf.pb;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 转发消息
 *                     <code> userId - 用户id
 * touristId - 游客id
 * msgInfos - 消息列表                     </code>
 *
 * Protobuf type {@code ForwardMInfoSetMsg}
 */
public final class MessageProto$ForwardMInfoSetMsg extends GeneratedMessage
    implements MessageProto$ForwardMInfoSetMsgOrBuilder {
  // Use MessageProto$ForwardMInfoSetMsg.newBuilder() to construct.
  MessageProto$ForwardMInfoSetMsg(GeneratedMessage.Builder<?> builder) {
    super(builder);
    // Keeps the unknown fields the builder gathered, so fields this type does not know still go
    // back out in writeTo.
    this.unknownFields = builder.getUnknownFields();
  }
  /**
   * Used only for defaultInstance; the fields keep Java defaults (touristId_ and msgInfos_ null)
   * until the static block calls initFields.
   */
  private MessageProto$ForwardMInfoSetMsg(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

  private static final MessageProto$ForwardMInfoSetMsg defaultInstance;
  public static MessageProto$ForwardMInfoSetMsg getDefaultInstance() {
    return defaultInstance;
  }

  public MessageProto$ForwardMInfoSetMsg getDefaultInstanceForType() {
    return defaultInstance;
  }

  private final UnknownFieldSet unknownFields;
  @Override
  public final UnknownFieldSet
      getUnknownFields() {
    return this.unknownFields;
  }
  private MessageProto$ForwardMInfoSetMsg(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Defaults are set before reading so that absent fields read as 0, "" and an empty list rather
    // than null.
    initFields();
    // Local flag, separate from bitField0_: bit 0x4 records whether msgInfos_ has already been
    // swapped from the shared empty list to a private ArrayList.
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A tag is (field number << 3) | wire type, so 8 is field 1 as a varint, 18 is field 2
        // length-delimited (2<<3|2) and 26 is field 3 (3<<3|2); 0 means the input has ended.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // Tags not handled below are copied into unknownFields; a false result (an end-group
            // tag) stops the loop.
            if (!parseUnknownField(input, unknownFields,
                                   extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 8: {
            bitField0_ |= 0x00000001;
            userId_ = input.readInt64();
            break;
          }
          case 18: {
            // The string is stored as raw bytes and decoded to a String only when getTouristId is
            // first called.
            ByteString bs = input.readBytes();
            bitField0_ |= 0x00000002;
            touristId_ = bs;
            break;
          }
          case 26: {
            // The first field-3 entry replaces the immutable empty list with an ArrayList; later
            // entries append, so three entries on the wire give a list of three in wire order.
            if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
              msgInfos_ = new ArrayList<MessageProto$MessageInfoMsg>();
              mutable_bitField0_ |= 0x00000004;
            }
            msgInfos_.add(input.readMessage(MessageProto$MessageInfoMsg.PARSER, extensionRegistry));
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches the partly read message so a caller catching the exception can see what was read
      // before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // Runs on success and failure alike, so the list is always read-only and unknownFields is
      // built before the object escapes.
      if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
        msgInfos_ = Collections.unmodifiableList(msgInfos_);
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptor
      getDescriptor() {
    return MessageProto.internal_static_ForwardMInfoSetMsg_descriptor;
  }

  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return MessageProto.internal_static_ForwardMInfoSetMsg_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            MessageProto$ForwardMInfoSetMsg.class, MessageProto$ForwardMInfoSetMsg$Builder.class);
  }

  public static Parser<MessageProto$ForwardMInfoSetMsg> PARSER =
      new AbstractParser<MessageProto$ForwardMInfoSetMsg>() {
    public MessageProto$ForwardMInfoSetMsg parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new MessageProto$ForwardMInfoSetMsg(input, extensionRegistry);
    }
  };

  @Override
  public Parser<MessageProto$ForwardMInfoSetMsg> getParserForType() {
    return PARSER;
  }

  /**
   * Presence bits: 0x1 for userId, 0x2 for touristId; the repeated field has no bit and is judged
   * by its size.
   */
  int bitField0_;
  // optional int64 userId = 1;
  public static final int USERID_FIELD_NUMBER = 1;
  long userId_;
  /**
   * <code>optional int64 userId = 1;</code>
   *
   * <pre>
   *用户id
   * </pre>
   */
  public boolean hasUserId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * <code>optional int64 userId = 1;</code>
   *
   * <pre>
   *用户id
   * </pre>
   */
  public long getUserId() {
    return userId_;
  }

  // optional string touristId = 2;
  public static final int TOURISTID_FIELD_NUMBER = 2;
  Object touristId_;
  /**
   * <code>optional string touristId = 2;</code>
   *
   * <pre>
   *游客id
   * </pre>
   */
  public boolean hasTouristId() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  /**
   * <code>optional string touristId = 2;</code>
   *
   * <pre>
   *游客id
   * </pre>
   */
  public String getTouristId() {
    // Holds either a String or a ByteString; bytes are decoded as UTF-8 and the String is cached
    // only when they are valid UTF-8, so invalid bytes stay as they are for getTouristIdBytes and
    // are decoded again on each call.
    Object ref = touristId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        touristId_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string touristId = 2;</code>
   *
   * <pre>
   *游客id
   * </pre>
   */
  public ByteString
      getTouristIdBytes() {
    // The reverse cache: a String is encoded to UTF-8 once and the ByteString replaces it, which
    // writeTo and getSerializedSize then reuse.
    Object ref = touristId_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      touristId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  // repeated .MessageInfoMsg msgInfos = 3;
  public static final int MSGINFOS_FIELD_NUMBER = 3;
  List<MessageProto$MessageInfoMsg> msgInfos_;
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   *
   * <pre>
   *消息列表
   * </pre>
   */
  public List<MessageProto$MessageInfoMsg> getMsgInfosList() {
    return msgInfos_;
  }
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   *
   * <pre>
   *消息列表
   * </pre>
   */
  public List<? extends MessageProto$MessageInfoMsgOrBuilder>
      getMsgInfosOrBuilderList() {
    return msgInfos_;
  }
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   *
   * <pre>
   *消息列表
   * </pre>
   */
  public int getMsgInfosCount() {
    return msgInfos_.size();
  }
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   *
   * <pre>
   *消息列表
   * </pre>
   */
  public MessageProto$MessageInfoMsg getMsgInfos(int index) {
    return msgInfos_.get(index);
  }
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   *
   * <pre>
   *消息列表
   * </pre>
   */
  public MessageProto$MessageInfoMsgOrBuilder getMsgInfosOrBuilder(
      int index) {
    return msgInfos_.get(index);
  }

  private void initFields() {
    userId_ = 0L;
    touristId_ = "";
    msgInfos_ = Collections.emptyList();
  }
  /**
   * -1 means not yet checked; with no required fields the check has nothing to test, so it always
   * stores 1 and returns true.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Called first so the sizes of this message and its nested messages are computed and stored
    // before the length prefixes are written.
    getSerializedSize();
    // Presence comes from the bit and not the value, so a userId set explicitly to 0 is still
    // written.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(1, userId_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeBytes(2, getTouristIdBytes());
    }
    for (int i = 0; i < msgInfos_.size(); i++) {
      output.writeMessage(3, msgInfos_.get(i));
    }
    getUnknownFields().writeTo(output);
  }

  /**
   * Computed once and kept, since the fields do not change after construction; -1 marks not yet
   * computed.
   */
  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // For userId 5 this is one tag byte plus one varint byte, 2 in all; a negative id takes a
      // 10-byte varint, giving 11.
      size += CodedOutputStream
        .computeInt64Size(1, userId_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .computeBytesSize(2, getTouristIdBytes());
    }
    for (int i = 0; i < msgInfos_.size(); i++) {
      // Each entry costs a tag byte, a varint length and the entry's own bytes.
      size += CodedOutputStream
        .computeMessageSize(3, msgInfos_.get(i));
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  private static final long serialVersionUID = 0L;
  @Override
  protected Object writeReplace()
      throws ObjectStreamException {
    return super.writeReplace();
  }

  public static MessageProto$ForwardMInfoSetMsg parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static MessageProto$ForwardMInfoSetMsg parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static MessageProto$ForwardMInfoSetMsg parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static MessageProto$ForwardMInfoSetMsg parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static MessageProto$ForwardMInfoSetMsg parseFrom(InputStream input)
      throws IOException {
    return PARSER.parseFrom(input);
  }
  public static MessageProto$ForwardMInfoSetMsg parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return PARSER.parseFrom(input, extensionRegistry);
  }
  public static MessageProto$ForwardMInfoSetMsg parseDelimitedFrom(InputStream input)
      throws IOException {
    return PARSER.parseDelimitedFrom(input);
  }
  public static MessageProto$ForwardMInfoSetMsg parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return PARSER.parseDelimitedFrom(input, extensionRegistry);
  }
  public static MessageProto$ForwardMInfoSetMsg parseFrom(
      CodedInputStream input)
      throws IOException {
    return PARSER.parseFrom(input);
  }
  public static MessageProto$ForwardMInfoSetMsg parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return PARSER.parseFrom(input, extensionRegistry);
  }

  public static MessageProto$ForwardMInfoSetMsg$Builder newBuilder() { return MessageProto$ForwardMInfoSetMsg$Builder.create(); }
  public MessageProto$ForwardMInfoSetMsg$Builder newBuilderForType() { return newBuilder(); }
  public static MessageProto$ForwardMInfoSetMsg$Builder newBuilder(MessageProto$ForwardMInfoSetMsg prototype) {
    // Copies the prototype's fields into a fresh builder, so changes made through the builder
    // never touch the prototype.
    return newBuilder().mergeFrom(prototype);
  }
  public MessageProto$ForwardMInfoSetMsg$Builder toBuilder() { return newBuilder(this); }

  @Override
  protected MessageProto$ForwardMInfoSetMsg$Builder newBuilderForType(
      BuilderParent parent) {
    MessageProto$ForwardMInfoSetMsg$Builder builder = new MessageProto$ForwardMInfoSetMsg$Builder(parent);
    return builder;
  }
  static {
    // Builds the shared empty message once, when the class loads; getDefaultInstance and
    // getDefaultInstanceForType return this same object.
    defaultInstance = new MessageProto$ForwardMInfoSetMsg(true);
    defaultInstance.initFields();
  }

}
