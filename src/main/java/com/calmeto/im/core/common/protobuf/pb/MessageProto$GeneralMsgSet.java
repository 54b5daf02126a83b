/*
 * Holds an immutable protobuf reply with a 32-bit response type, an int, a long and a string
 * result, plus a repeated list of GeneralMsg entries. Bytes come in through the static parseFrom
 * and parseDelimitedFrom methods. Each of them hands off to PARSER, which runs the private stream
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
 * 业务或多对象返回
 *                     <code> responseType - 返回类型                    intParam1 - int型返回结果 longParam1 - long返回结果   strParam1 - string返回结果  generalMsgs - 业务返回                     </code>
 *
 * Protobuf type {@code GeneralMsgSet}
 */
public final class MessageProto$GeneralMsgSet extends GeneratedMessage
    implements MessageProto$GeneralMsgSetOrBuilder {
  // Use MessageProto$GeneralMsgSet.newBuilder() to construct.
  MessageProto$GeneralMsgSet(GeneratedMessage.Builder<?> builder) {
    super(builder);
    // Keeps the unknown fields the builder gathered, so they are written back out by writeTo.
    this.unknownFields = builder.getUnknownFields();
  }
  /**
   * Used only for defaultInstance; strParam1_ and generalMsgs_ stay null until the static block
   * calls initFields.
   */
  private MessageProto$GeneralMsgSet(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

  private static final MessageProto$GeneralMsgSet defaultInstance;
  public static MessageProto$GeneralMsgSet getDefaultInstance() {
    return defaultInstance;
  }

  public MessageProto$GeneralMsgSet getDefaultInstanceForType() {
    return defaultInstance;
  }

  private final UnknownFieldSet unknownFields;
  @Override
  public final UnknownFieldSet
      getUnknownFields() {
    return this.unknownFields;
  }
  private MessageProto$GeneralMsgSet(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Defaults are set first so absent fields read as 0, 0, 0L, "" and an empty list.
    initFields();
    // Local flag, separate from bitField0_: bit 0x10 records whether generalMsgs_ has been swapped
    // from the shared empty list to a private ArrayList.
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A tag is (field number << 3) | wire type: 8, 16 and 24 are fields 1 to 3 as varints, 34
        // is field 4 (4<<3|2) and 42 is field 5 (5<<3|2); 0 means the input has ended.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // Tags not handled below go into unknownFields; a false result (an end-group tag)
            // stops the loop.
            if (!parseUnknownField(input, unknownFields,
                                   extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 8: {
            bitField0_ |= 0x00000001;
            // If field 1 appears twice the later value wins, since each read simply overwrites the
            // field; the same holds for fields 2 to 4.
            responseType_ = input.readInt32();
            break;
          }
          case 16: {
            bitField0_ |= 0x00000002;
            intParam1_ = input.readInt32();
            break;
          }
          case 24: {
            bitField0_ |= 0x00000004;
            longParam1_ = input.readInt64();
            break;
          }
          case 34: {
            // Kept as raw bytes; getStrParam1 decodes them to a String on first use.
            ByteString bs = input.readBytes();
            bitField0_ |= 0x00000008;
            strParam1_ = bs;
            break;
          }
          case 42: {
            // The first field-5 entry replaces the immutable empty list with an ArrayList; later
            // entries append in wire order.
            if (!((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
              generalMsgs_ = new ArrayList<MessageProto$GeneralMsg>();
              mutable_bitField0_ |= 0x00000010;
            }
            generalMsgs_.add(input.readMessage(MessageProto$GeneralMsg.PARSER, extensionRegistry));
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches the partly read message so a caller catching the exception can see the fields
      // read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // Runs on success and failure alike, so the list is always read-only and unknownFields is
      // built before the object escapes.
      if (((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
        generalMsgs_ = Collections.unmodifiableList(generalMsgs_);
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptor
      getDescriptor() {
    return MessageProto.internal_static_GeneralMsgSet_descriptor;
  }

  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return MessageProto.internal_static_GeneralMsgSet_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            MessageProto$GeneralMsgSet.class, MessageProto$GeneralMsgSet$Builder.class);
  }

  public static Parser<MessageProto$GeneralMsgSet> PARSER =
      new AbstractParser<MessageProto$GeneralMsgSet>() {
    public MessageProto$GeneralMsgSet parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new MessageProto$GeneralMsgSet(input, extensionRegistry);
    }
  };

  @Override
  public Parser<MessageProto$GeneralMsgSet> getParserForType() {
    return PARSER;
  }

  /**
   * Presence bits: 0x1 responseType, 0x2 intParam1, 0x4 longParam1, 0x8 strParam1; the repeated
   * field has no bit.
   */
  int bitField0_;
  // optional int32 responseType = 1;
  public static final int RESPONSETYPE_FIELD_NUMBER = 1;
  int responseType_;
  /**
   * <code>optional int32 responseType = 1;</code>
   *
   * <pre>
   *返回类型
   * </pre>
   */
  public boolean hasResponseType() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * <code>optional int32 responseType = 1;</code>
   *
   * <pre>
   *返回类型
   * </pre>
   */
  public int getResponseType() {
    return responseType_;
  }

  // optional int32 intParam1 = 2;
  public static final int INTPARAM1_FIELD_NUMBER = 2;
  int intParam1_;
  /**
   * <code>optional int32 intParam1 = 2;</code>
   *
   * <pre>
   *int类型参数返回
   * </pre>
   */
  public boolean hasIntParam1() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  /**
   * <code>optional int32 intParam1 = 2;</code>
   *
   * <pre>
   *int类型参数返回
   * </pre>
   */
  public int getIntParam1() {
    return intParam1_;
  }

  // optional int64 longParam1 = 3;
  public static final int LONGPARAM1_FIELD_NUMBER = 3;
  long longParam1_;
  /**
   * <code>optional int64 longParam1 = 3;</code>
   *
   * <pre>
   *long类型结果返回
   * </pre>
   */
  public boolean hasLongParam1() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  /**
   * <code>optional int64 longParam1 = 3;</code>
   *
   * <pre>
   *long类型结果返回
   * </pre>
   */
  public long getLongParam1() {
    return longParam1_;
  }

  // optional string strParam1 = 4;
  public static final int STRPARAM1_FIELD_NUMBER = 4;
  Object strParam1_;
  /**
   * <code>optional string strParam1 = 4;</code>
   *
   * <pre>
   *string类型结果返回
   * </pre>
   */
  public boolean hasStrParam1() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  /**
   * <code>optional string strParam1 = 4;</code>
   *
   * <pre>
   *string类型结果返回
   * </pre>
   */
  public String getStrParam1() {
    // Holds either a String or a ByteString; the String is cached only when the bytes are valid
    // UTF-8, so invalid bytes are kept for getStrParam1Bytes and decoded again on each call.
    Object ref = strParam1_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        strParam1_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string strParam1 = 4;</code>
   *
   * <pre>
   *string类型结果返回
   * </pre>
   */
  public ByteString
      getStrParam1Bytes() {
    // A cached String is encoded once and the ByteString replaces it, which writeTo and
    // getSerializedSize then reuse.
    Object ref = strParam1_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      strParam1_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  // repeated .GeneralMsg generalMsgs = 5;
  public static final int GENERALMSGS_FIELD_NUMBER = 5;
  List<MessageProto$GeneralMsg> generalMsgs_;
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   *
   * <pre>
   *业务返回结果
   * </pre>
   */
  public List<MessageProto$GeneralMsg> getGeneralMsgsList() {
    // Returns the read-only list built while parsing, or the shared empty list when field 5 never
    // appeared.
    return generalMsgs_;
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   *
   * <pre>
   *业务返回结果
   * </pre>
   */
  public List<? extends MessageProto$GeneralMsgOrBuilder>
      getGeneralMsgsOrBuilderList() {
    return generalMsgs_;
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   *
   * <pre>
   *业务返回结果
   * </pre>
   */
  public int getGeneralMsgsCount() {
    return generalMsgs_.size();
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   *
   * <pre>
   *业务返回结果
   * </pre>
   */
  public MessageProto$GeneralMsg getGeneralMsgs(int index) {
    return generalMsgs_.get(index);
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   *
   * <pre>
   *业务返回结果
   * </pre>
   */
  public MessageProto$GeneralMsgOrBuilder getGeneralMsgsOrBuilder(
      int index) {
    return generalMsgs_.get(index);
  }

  private void initFields() {
    responseType_ = 0;
    intParam1_ = 0;
    longParam1_ = 0L;
    strParam1_ = "";
    generalMsgs_ = Collections.emptyList();
  }
  private byte memoizedIsInitialized = -1;
  /**
   * -1 means not yet checked; with no required fields the check always stores 1 and returns true.
   */
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Called first so this message's size and each nested GeneralMsg's size are computed and
    // stored before length prefixes are written.
    getSerializedSize();
    // Presence is judged by the bit, so a responseType set explicitly to 0 is still written.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt32(1, responseType_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeInt32(2, intParam1_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeInt64(3, longParam1_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeBytes(4, getStrParam1Bytes());
    }
    for (int i = 0; i < generalMsgs_.size(); i++) {
      output.writeMessage(5, generalMsgs_.get(i));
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
      // An int32 of 300 takes a 2-byte varint plus a 1-byte tag, 3 in all; a negative int32 such
      // as -1 is sign-extended to a 10-byte varint, giving 11.
      size += CodedOutputStream
        .computeInt32Size(1, responseType_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .computeInt32Size(2, intParam1_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .computeInt64Size(3, longParam1_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      // A 5-byte UTF-8 string costs 1 tag byte, 1 length byte and 5 data bytes, 7 in all.
      size += CodedOutputStream
        .computeBytesSize(4, getStrParam1Bytes());
    }
    for (int i = 0; i < generalMsgs_.size(); i++) {
      // Each entry costs a tag byte, a varint length and the entry's own bytes.
      size += CodedOutputStream
        .computeMessageSize(5, generalMsgs_.get(i));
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

  public static MessageProto$GeneralMsgSet parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static MessageProto$GeneralMsgSet parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static MessageProto$GeneralMsgSet parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static MessageProto$GeneralMsgSet parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static MessageProto$GeneralMsgSet parseFrom(InputStream input)
      throws IOException {
    return PARSER.parseFrom(input);
  }
  public static MessageProto$GeneralMsgSet parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return PARSER.parseFrom(input, extensionRegistry);
  }
  public static MessageProto$GeneralMsgSet parseDelimitedFrom(InputStream input)
      throws IOException {
    return PARSER.parseDelimitedFrom(input);
  }
  public static MessageProto$GeneralMsgSet parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return PARSER.parseDelimitedFrom(input, extensionRegistry);
  }
  public static MessageProto$GeneralMsgSet parseFrom(
      CodedInputStream input)
      throws IOException {
    return PARSER.parseFrom(input);
  }
  public static MessageProto$GeneralMsgSet parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return PARSER.parseFrom(input, extensionRegistry);
  }

  public static MessageProto$GeneralMsgSet$Builder newBuilder() { return MessageProto$GeneralMsgSet$Builder.create(); }
  public MessageProto$GeneralMsgSet$Builder newBuilderForType() { return newBuilder(); }
  public static MessageProto$GeneralMsgSet$Builder newBuilder(MessageProto$GeneralMsgSet prototype) {
    // Copies the prototype's fields into a fresh builder, so changes made through the builder
    // never touch the prototype.
    return newBuilder().mergeFrom(prototype);
  }
  public MessageProto$GeneralMsgSet$Builder toBuilder() { return newBuilder(this); }

  @Override
  protected MessageProto$GeneralMsgSet$Builder newBuilderForType(
      BuilderParent parent) {
    MessageProto$GeneralMsgSet$Builder builder = new MessageProto$GeneralMsgSet$Builder(parent);
    return builder;
  }
  static {
    // Builds the shared empty message once, when the class loads; getDefaultInstance and
    // getDefaultInstanceForType return this same object.
    defaultInstance = new MessageProto$GeneralMsgSet(true);
    defaultInstance.initFields();
  }

}
