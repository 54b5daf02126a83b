/*
 * Holds one protobuf message with an optional int32 type, an optional int64 readId and a repeated
 * list of MessageInfoMsg entries, and converts it to and from the protobuf wire format. Decoding
 * goes through PARSER, whose parsePartialFrom calls the stream constructor, and every static
 * parseFrom and parseDelimitedFrom overload delegates to PARSER. The has bits in bitField0_ record
 * which optional fields were present. writeTo and getSerializedSize test the same bits, so absent
 * fields are left off the wire. Editing goes through a builder obtained from newBuilder or
 * toBuilder.
 */
package com.calmeto.im.core.common.protobuf.pb;

/**
 * Protobuf type {@code MessageInfoSetMsg}
 *
 * A batch of chat messages of one kind with the read id they reach: type 1, readId 2 and the
 * repeated msgInfos 3. It arrives as the msg field of BroadcastMessageInfoSetMsg.
 */
public final class MessageProto$MessageInfoSetMsg extends
    com.google.protobuf.GeneratedMessage
    implements MessageProto$MessageInfoSetMsgOrBuilder {
  // Use MessageProto$MessageInfoSetMsg.newBuilder() to construct.
  MessageProto$MessageInfoSetMsg(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    super(builder);
    // Unknown fields collected by the builder are kept so that writeTo emits them again unchanged.
    this.unknownFields = builder.getUnknownFields();
  }
  /**
   * Only the static initializer calls this constructor. It leaves the fields unset, so initFields
   * must run after it.
   */
  private MessageProto$MessageInfoSetMsg(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

  /**
   * Every field is at its default and no has bit is set on this instance.
   */
  private static final MessageProto$MessageInfoSetMsg defaultInstance;
  public static MessageProto$MessageInfoSetMsg getDefaultInstance() {
    return defaultInstance;
  }

  public MessageProto$MessageInfoSetMsg getDefaultInstanceForType() {
    return defaultInstance;
  }

  private final com.google.protobuf.UnknownFieldSet unknownFields;
  @java.lang.Override
  public final com.google.protobuf.UnknownFieldSet
      getUnknownFields() {
    return this.unknownFields;
  }
  private MessageProto$MessageInfoSetMsg(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Fields start from their defaults, so a field missing from the input reads as 0 or as an
    // empty list.
    initFields();
    // This tracks, apart from the has bits, whether msgInfos_ has been swapped from the shared
    // immutable empty list for a fresh ArrayList. Bit 0x4 stands for field 3.
    int mutable_bitField0_ = 0;
    com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // readTag returns 0 at the end of input. A tag is the field number shifted left by three
        // plus the wire type, so 8 is field 1 as a varint, 16 is field 2 as a varint and 26 (3 <<
        // 3 | 2) is field 3 length-delimited.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // Fields this class does not know are kept in unknownFields. parseUnknownField returns
            // false on an end-group tag, which also ends this message.
            if (!parseUnknownField(input, unknownFields,
                                   extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 8: {
            // A repeated tag overwrites the earlier value, so the last occurrence wins. The has
            // bit stays set even when the value read is 0.
            bitField0_ |= 0x00000001;
            type_ = input.readInt32();
            break;
          }
          case 16: {
            bitField0_ |= 0x00000002;
            readId_ = input.readInt64();
            break;
          }
          case 26: {
            // The first element replaces the immutable empty list with an ArrayList. Later
            // elements append to it, so wire order is kept.
            if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
              msgInfos_ = new java.util.ArrayList<MessageProto$MessageInfoMsg>();
              mutable_bitField0_ |= 0x00000004;
            }
            msgInfos_.add(input.readMessage(MessageProto$MessageInfoMsg.PARSER, extensionRegistry));
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // The partly read message is attached to the exception so callers can inspect what was
      // decoded before the error.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Plain I/O errors are rewrapped, so callers of the parser see
      // InvalidProtocolBufferException.
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // This runs on success and on failure, so msgInfos_ is left read-only and unknownFields is
      // built even on a partial message handed out with an exception.
      if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
        msgInfos_ = java.util.Collections.unmodifiableList(msgInfos_);
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return MessageProto.internal_static_MessageInfoSetMsg_descriptor;
  }

  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return MessageProto.internal_static_MessageInfoSetMsg_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            MessageProto$MessageInfoSetMsg.class, MessageProto$MessageInfoSetMsg$Builder.class);
  }

  /**
   * All the static parse methods share this parser. Its parseFrom calls check isInitialized, which
   * passes here because the message has no required fields.
   */
  public static com.google.protobuf.Parser<MessageProto$MessageInfoSetMsg> PARSER =
      new com.google.protobuf.AbstractParser<MessageProto$MessageInfoSetMsg>() {
    public MessageProto$MessageInfoSetMsg parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return new MessageProto$MessageInfoSetMsg(input, extensionRegistry);
    }
  };

  @java.lang.Override
  public com.google.protobuf.Parser<MessageProto$MessageInfoSetMsg> getParserForType() {
    return PARSER;
  }

  int bitField0_;
  // optional int32 type = 1;
  public static final int TYPE_FIELD_NUMBER = 1;
  int type_;
  /**
   * <code>optional int32 type = 1;</code>
   */
  public boolean hasType() {
    // hasType tells an explicit type of 0 apart from an absent one, because getType returns 0 in
    // both cases.
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * <code>optional int32 type = 1;</code>
   */
  public int getType() {
    return type_;
  }

  // optional int64 readId = 2;
  public static final int READID_FIELD_NUMBER = 2;
  long readId_;
  /**
   * <code>optional int64 readId = 2;</code>
   */
  public boolean hasReadId() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  /**
   * <code>optional int64 readId = 2;</code>
   */
  public long getReadId() {
    return readId_;
  }

  // repeated .MessageInfoMsg msgInfos = 3;
  public static final int MSGINFOS_FIELD_NUMBER = 3;
  java.util.List<MessageProto$MessageInfoMsg> msgInfos_;
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  public java.util.List<MessageProto$MessageInfoMsg> getMsgInfosList() {
    return msgInfos_;
  }
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  public java.util.List<? extends MessageProto$MessageInfoMsgOrBuilder> 
      getMsgInfosOrBuilderList() {
    return msgInfos_;
  }
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  public int getMsgInfosCount() {
    return msgInfos_.size();
  }
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  public MessageProto$MessageInfoMsg getMsgInfos(int index) {
    // An index outside 0 to count minus 1 throws IndexOutOfBoundsException from the list.
    return msgInfos_.get(index);
  }
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  public MessageProto$MessageInfoMsgOrBuilder getMsgInfosOrBuilder(
      int index) {
    return msgInfos_.get(index);
  }

  private void initFields() {
    type_ = 0;
    readId_ = 0L;
    msgInfos_ = java.util.Collections.emptyList();
  }
  /**
   * -1 means not yet computed and 1 means true. With no required fields the check always ends
   * true.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    memoizedIsInitialized = 1;
    return true;
  }

  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Computing the size first caches it here and in each nested MessageInfoMsg, whose length
    // prefix writeMessage needs.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt32(1, type_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeInt64(2, readId_);
    }
    // Each entry is written as its own field-3 record, in list order.
    for (int i = 0; i < msgInfos_.size(); i++) {
      output.writeMessage(3, msgInfos_.get(i));
    }
    // Unknown fields kept from parsing go out last, after the known ones.
    getUnknownFields().writeTo(output);
  }

  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // For example, type 5 costs computeInt32Size(1, 5), which is 1 tag byte plus 1 value byte, or
    // 2. A negative type is sign-extended to a 10-byte varint, which makes 11.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, type_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(2, readId_);
    }
    for (int i = 0; i < msgInfos_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, msgInfos_.get(i));
    }
    size += getUnknownFields().getSerializedSize();
    // The cached value stays correct only while the fields do not change after the message is
    // built.
    memoizedSerializedSize = size;
    return size;
  }

  private static final long serialVersionUID = 0L;
  @java.lang.Override
  protected java.lang.Object writeReplace()
      throws java.io.ObjectStreamException {
    // Java serialization goes through the replacement object supplied by GeneratedMessage.
    return super.writeReplace();
  }

  public static MessageProto$MessageInfoSetMsg parseFrom(com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static MessageProto$MessageInfoSetMsg parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static MessageProto$MessageInfoSetMsg parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static MessageProto$MessageInfoSetMsg parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static MessageProto$MessageInfoSetMsg parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return PARSER.parseFrom(input);
  }
  public static MessageProto$MessageInfoSetMsg parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return PARSER.parseFrom(input, extensionRegistry);
  }
  public static MessageProto$MessageInfoSetMsg parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return PARSER.parseDelimitedFrom(input);
  }
  public static MessageProto$MessageInfoSetMsg parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return PARSER.parseDelimitedFrom(input, extensionRegistry);
  }
  public static MessageProto$MessageInfoSetMsg parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return PARSER.parseFrom(input);
  }
  public static MessageProto$MessageInfoSetMsg parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return PARSER.parseFrom(input, extensionRegistry);
  }

  public static MessageProto$MessageInfoSetMsg$Builder newBuilder() { return MessageProto$MessageInfoSetMsg$Builder.create(); }
  public MessageProto$MessageInfoSetMsg$Builder newBuilderForType() { return newBuilder(); }
  public static MessageProto$MessageInfoSetMsg$Builder newBuilder(MessageProto$MessageInfoSetMsg prototype) {
    // Every set field of prototype is merged into a fresh builder, so the result starts as an
    // editable copy.
    return newBuilder().mergeFrom(prototype);
  }
  public MessageProto$MessageInfoSetMsg$Builder toBuilder() { return newBuilder(this); }

  @java.lang.Override
  protected MessageProto$MessageInfoSetMsg$Builder newBuilderForType(
      BuilderParent parent) {
    // The builder made here is attached to the parent builder, for when this message is edited as
    // a field of an enclosing message.
    MessageProto$MessageInfoSetMsg$Builder builder = new MessageProto$MessageInfoSetMsg$Builder(parent);
    return builder;
  }

  static {
    // The instance is built with the no-init constructor and then initFields sets the defaults.
    // bitField0_ stays 0, so every has method returns false on it.
    defaultInstance = new MessageProto$MessageInfoSetMsg(true);
    defaultInstance.initFields();
  }

  // @@protoc_insertion_point(class_scope:MessageInfoSetMsg)
}
