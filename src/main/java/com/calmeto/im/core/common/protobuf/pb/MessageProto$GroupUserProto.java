/*
 * Holds one GroupUserProto value: six field values, the bitField0_ presence bits and the unknown
 * fields met while parsing. Instances come from one of two places. The builder's buildPartial
 * calls the builder constructor and then fills the package-private fields. The private stream
 * constructor, run by PARSER, reads tagged fields until input ends. writeTo and getSerializedSize
 * emit only fields whose bit is set, followed by unknown fields; the size and the isInitialized
 * answer are each worked out once per instance and cached. The static default instance has every
 * field at its default and no bit set.
 */
package com.calmeto.im.core.common.protobuf.pb;

/**
 * Protobuf type {@code GroupUserProto}
 *
 * One member of a chat room as the member list gives it: the required userId 1, then nickName 2,
 * photo 3, roleType 4, vipLevel 5 and isAnonymous 6.
 */
public final class MessageProto$GroupUserProto extends
    com.google.protobuf.GeneratedMessage
    implements MessageProto$GroupUserProtoOrBuilder {
  // Use MessageProto$GroupUserProto.newBuilder() to construct.
  MessageProto$GroupUserProto(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    super(builder);
    // Unknown fields come from the builder; the field values and bitField0_ are assigned
    // afterwards by buildPartial.
    this.unknownFields = builder.getUnknownFields();
  }
  /**
   * Used only for the default instance; its fields are filled by initFields in the static block.
   */
  private MessageProto$GroupUserProto(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

  private static final MessageProto$GroupUserProto defaultInstance;
  public static MessageProto$GroupUserProto getDefaultInstance() {
    return defaultInstance;
  }

  public MessageProto$GroupUserProto getDefaultInstanceForType() {
    return defaultInstance;
  }

  private final com.google.protobuf.UnknownFieldSet unknownFields;
  @java.lang.Override
  public final com.google.protobuf.UnknownFieldSet
      getUnknownFields() {
    return this.unknownFields;
  }
  private MessageProto$GroupUserProto(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Defaults go in first, so any field absent from the input reads as 0 or the empty string.
    initFields();
    int mutable_bitField0_ = 0;
    com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A tag is the field number shifted left by 3, ORed with the wire type. 8 is field 1 as a
        // varint, 18 is 2<<3|2 for length-delimited field 2, 26 is field 3, and 32, 40 and 48 are
        // fields 4 to 6 as varints. readTag returns 0 at end of input.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // Any other tag, including a known field number with an unexpected wire type, is kept
            // in unknownFields; a false return ends the loop.
            if (!parseUnknownField(input, unknownFields,
                                   extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 8: {
            bitField0_ |= 0x00000001;
            // A field seen twice keeps its last value, since each match simply overwrites the
            // earlier one.
            userId_ = input.readInt64();
            break;
          }
          case 18: {
            bitField0_ |= 0x00000002;
            // String fields keep the raw bytes without UTF-8 validation; decoding waits for
            // getNickName or getPhoto.
            nickName_ = input.readBytes();
            break;
          }
          case 26: {
            bitField0_ |= 0x00000004;
            photo_ = input.readBytes();
            break;
          }
          case 32: {
            bitField0_ |= 0x00000008;
            roleType_ = input.readInt32();
            break;
          }
          case 40: {
            bitField0_ |= 0x00000010;
            vipLevel_ = input.readInt32();
            break;
          }
          case 48: {
            bitField0_ |= 0x00000020;
            isAnonymous_ = input.readInt32();
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // The partly filled message rides along with the exception, so a caller such as the
      // builder's mergeFrom can use what was read.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Other I/O failures are turned into InvalidProtocolBufferException carrying the same
      // partial message.
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // Runs on success and failure alike, so even a partial message has its unknown fields set.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return MessageProto.internal_static_GroupUserProto_descriptor;
  }

  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return MessageProto.internal_static_GroupUserProto_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            MessageProto$GroupUserProto.class, MessageProto$GroupUserProto$Builder.class);
  }

  /**
   * Every static parse method below goes through this parser, and so through the stream
   * constructor. Its parseFrom also rejects a result without userId, while parsePartialFrom does
   * not.
   */
  public static com.google.protobuf.Parser<MessageProto$GroupUserProto> PARSER =
      new com.google.protobuf.AbstractParser<MessageProto$GroupUserProto>() {
    public MessageProto$GroupUserProto parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return new MessageProto$GroupUserProto(input, extensionRegistry);
    }
  };

  @java.lang.Override
  public com.google.protobuf.Parser<MessageProto$GroupUserProto> getParserForType() {
    return PARSER;
  }

  /**
   * Package-private so the builder can write it; it uses the same bit layout as the builder, 0x01
   * for userId up to 0x20 for isAnonymous.
   */
  int bitField0_;
  // required int64 userId = 1;
  public static final int USERID_FIELD_NUMBER = 1;
  long userId_;
  /**
   * <code>required int64 userId = 1;</code>
   */
  public boolean hasUserId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * <code>required int64 userId = 1;</code>
   */
  public long getUserId() {
    return userId_;
  }

  // optional string nickName = 2;
  public static final int NICKNAME_FIELD_NUMBER = 2;
  java.lang.Object nickName_;
  /**
   * <code>optional string nickName = 2;</code>
   */
  public boolean hasNickName() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  /**
   * <code>optional string nickName = 2;</code>
   */
  public java.lang.String getNickName() {
    // Same lazy decoding as in the builder: the decoded String replaces the ByteString only when
    // the bytes are valid UTF-8.
    java.lang.Object ref = nickName_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        nickName_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string nickName = 2;</code>
   */
  public com.google.protobuf.ByteString
      getNickNameBytes() {
    // Encodes a stored String once and caches the ByteString. getSerializedSize and writeTo both
    // call this, so the string is encoded only on first use.
    java.lang.Object ref = nickName_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      nickName_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  // optional string photo = 3;
  public static final int PHOTO_FIELD_NUMBER = 3;
  java.lang.Object photo_;
  /**
   * <code>optional string photo = 3;</code>
   */
  public boolean hasPhoto() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  /**
   * <code>optional string photo = 3;</code>
   */
  public java.lang.String getPhoto() {
    java.lang.Object ref = photo_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        photo_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string photo = 3;</code>
   */
  public com.google.protobuf.ByteString
      getPhotoBytes() {
    java.lang.Object ref = photo_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      photo_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  // optional int32 roleType = 4;
  public static final int ROLETYPE_FIELD_NUMBER = 4;
  int roleType_;
  /**
   * <code>optional int32 roleType = 4;</code>
   */
  public boolean hasRoleType() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  /**
   * <code>optional int32 roleType = 4;</code>
   */
  public int getRoleType() {
    return roleType_;
  }

  // optional int32 vipLevel = 5;
  public static final int VIPLEVEL_FIELD_NUMBER = 5;
  int vipLevel_;
  /**
   * <code>optional int32 vipLevel = 5;</code>
   */
  public boolean hasVipLevel() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  /**
   * <code>optional int32 vipLevel = 5;</code>
   */
  public int getVipLevel() {
    return vipLevel_;
  }

  // optional int32 isAnonymous = 6;
  public static final int ISANONYMOUS_FIELD_NUMBER = 6;
  int isAnonymous_;
  /**
   * <code>optional int32 isAnonymous = 6;</code>
   */
  public boolean hasIsAnonymous() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }
  /**
   * <code>optional int32 isAnonymous = 6;</code>
   */
  public int getIsAnonymous() {
    return isAnonymous_;
  }

  private void initFields() {
    userId_ = 0L;
    nickName_ = "";
    photo_ = "";
    roleType_ = 0;
    vipLevel_ = 0;
    isAnonymous_ = 0;
  }
  /**
   * -1 means not yet known, 0 means false, 1 means true.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    // Only userId is required; the answer is stored so later calls return at once.
    if (!hasUserId()) {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
    return true;
  }

  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // The size is worked out and cached first, which also caches the byte forms of any present
    // string fields; the returned value itself is not used.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // Present fields go out in field-number order. For example, a message with only userId 5
      // writes tag byte 8 and then varint 5, two bytes in all.
      output.writeInt64(1, userId_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeBytes(2, getNickNameBytes());
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeBytes(3, getPhotoBytes());
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeInt32(4, roleType_);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeInt32(5, vipLevel_);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.writeInt32(6, isAnonymous_);
    }
    getUnknownFields().writeTo(output);
  }

  private int memoizedSerializedSize = -1;
  /**
   * -1 marks a size not yet computed; a cached size is returned at once.
   */
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // For example, userId 300 alone costs 1 tag byte plus 2 varint bytes, so the size is 3.
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(1, userId_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(2, getNickNameBytes());
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(3, getPhotoBytes());
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      // A negative int32 is sign-extended and takes 10 varint bytes plus the tag.
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(4, roleType_);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(5, vipLevel_);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(6, isAnonymous_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  private static final long serialVersionUID = 0L;
  @java.lang.Override
  protected java.lang.Object writeReplace()
      throws java.io.ObjectStreamException {
    // Java serialization is handed to the base class's replacement object.
    return super.writeReplace();
  }

  public static MessageProto$GroupUserProto parseFrom(com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Like every parseFrom here, this throws InvalidProtocolBufferException on malformed input or
    // when userId is missing.
    return PARSER.parseFrom(data);
  }
  public static MessageProto$GroupUserProto parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static MessageProto$GroupUserProto parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static MessageProto$GroupUserProto parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static MessageProto$GroupUserProto parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return PARSER.parseFrom(input);
  }
  public static MessageProto$GroupUserProto parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return PARSER.parseFrom(input, extensionRegistry);
  }
  public static MessageProto$GroupUserProto parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix, then a message of that many bytes.
    return PARSER.parseDelimitedFrom(input);
  }
  public static MessageProto$GroupUserProto parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return PARSER.parseDelimitedFrom(input, extensionRegistry);
  }
  public static MessageProto$GroupUserProto parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return PARSER.parseFrom(input);
  }
  public static MessageProto$GroupUserProto parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return PARSER.parseFrom(input, extensionRegistry);
  }

  public static MessageProto$GroupUserProto$Builder newBuilder() { return MessageProto$GroupUserProto$Builder.create(); }
  public MessageProto$GroupUserProto$Builder newBuilderForType() { return newBuilder(); }
  public static MessageProto$GroupUserProto$Builder newBuilder(MessageProto$GroupUserProto prototype) {
    // Copies only the fields the prototype marks present, plus its unknown fields.
    return newBuilder().mergeFrom(prototype);
  }
  /**
   * Changes go to the new builder; this message stays as it is.
   */
  public MessageProto$GroupUserProto$Builder toBuilder() { return newBuilder(this); }

  @java.lang.Override
  protected MessageProto$GroupUserProto$Builder newBuilderForType(
      BuilderParent parent) {
    // Builders made here are tied to a parent builder through the constructor that takes one.
    MessageProto$GroupUserProto$Builder builder = new MessageProto$GroupUserProto$Builder(parent);
    return builder;
  }

  static {
    // getDefaultInstance returns this one object every time, and the builders' mergeFrom compares
    // against it by identity.
    defaultInstance = new MessageProto$GroupUserProto(true);
    defaultInstance.initFields();
  }

  // @@protoc_insertion_point(class_scope:GroupUserProto)
}
