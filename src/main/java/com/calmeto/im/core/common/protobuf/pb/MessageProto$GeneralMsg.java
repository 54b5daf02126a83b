/*
 * Holds one immutable protobuf message of type GeneralMsg: nine int32 fields, five int64 fields,
 * eight string fields, one bool and a repeated list of nested GeneralMsg values, numbered 1 to 25
 * on the wire. Bytes enter through PARSER, whose parsePartialFrom runs the private stream
 * constructor. That constructor sets each field with its presence bit in bitField0_, keeps
 * unrecognised tags in unknownFields and freezes the nested list. The has, get and Bytes accessors
 * read that state, and writeTo and getSerializedSize walk the same bits in field order to emit
 * bytes. Builders come from newBuilder, toBuilder or newBuilderForType, and a shared empty
 * instance is set up once in the static block.
 */
package com.calmeto.im.core.common.protobuf.pb;

/**
 * Apart from the string getters swapping a field between its String and ByteString forms and the
 * two memo fields, the methods shown never write to the fields after construction. A new field has
 * to be handled in the parse constructor, initFields, writeTo and getSerializedSize together, or
 * parsing, defaults and sizes drift apart.
 */
public  final class MessageProto$GeneralMsg extends
    com.google.protobuf.GeneratedMessage
    implements MessageProto$GeneralMsgOrBuilder {
  // Use MessageProto$GeneralMsg.newBuilder() to construct.
  MessageProto$GeneralMsg(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    // Used when a Builder builds a message: the superclass takes what it needs from the builder.
    // Tags the builder could not map to a field survive into the built message, so writeTo still
    // emits them.
    super(builder);
    this.unknownFields = builder.getUnknownFields();
  }
  /**
   * The static block is the only caller. It skips initFields and gives an empty unknown-field set,
   * so every field holds its Java default until the static block calls initFields on the result.
   */
  private MessageProto$GeneralMsg(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();}
  
  /**
   * Shared message with every field absent and at its default; getDefaultInstance and
   * getDefaultInstanceForType both hand out this single object.
   */
  private static final MessageProto$GeneralMsg defaultInstance;
  public static MessageProto$GeneralMsg getDefaultInstance() {
    return defaultInstance;
  }
  
  public MessageProto$GeneralMsg getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  /**
   * Tags read during parsing that match none of the 25 field cases are kept here, so a round trip
   * through writeTo does not drop them.
   */
  private final com.google.protobuf.UnknownFieldSet unknownFields;
  public final com.google.protobuf.UnknownFieldSet
      getUnknownFields() {
    return this.unknownFields;
  }
  /**
   * Parses one message until tag 0 or an end-group tag. Fields may arrive in any order, a scalar
   * field that appears twice keeps its last value, and every occurrence of field 25 is appended.
   */
  private MessageProto$GeneralMsg(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Starts from defaults so that any field missing from the input reads as 0, 0L, an empty
    // string, false or an empty list.
    initFields();
    // Local bit 0x01000000 records whether this parse has already replaced the shared empty list
    // for field 25 with its own ArrayList. It lives outside bitField0_ because the repeated field
    // has no presence bit.
    int mutable_bitField0_ = 0;
    com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A tag packs the field number and wire type as number times 8 plus type, so each case
        // label below stands for one field with one encoding. A known field sent with an
        // unexpected wire type falls to the default branch and lands in unknownFields.
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 at the end of the input, which ends the loop normally.
          case 0:
            done = true;
            break;
          default: {
            // parseUnknownField stores the field in unknownFields and returns true. It returns
            // false on an end-group tag, which ends this message.
            if (!parseUnknownField(input, unknownFields,
                                   extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 8 is field 1 with varint wire type 0 (1 times 8 plus 0). The presence bit for
          // field n is 1 shifted left by n minus 1, here 0x00000001.
          case 8: {
            bitField0_ |= 0x00000001;
            type_ = input.readInt32();
            break;
          }
          case 16: {
            bitField0_ |= 0x00000002;
            intParam1_ = input.readInt32();
            break;
          }
          case 24: {
            bitField0_ |= 0x00000004;
            intParam2_ = input.readInt32();
            break;
          }
          case 32: {
            bitField0_ |= 0x00000008;
            intParam3_ = input.readInt32();
            break;
          }
          case 40: {
            bitField0_ |= 0x00000010;
            intParam4_ = input.readInt32();
            break;
          }
          case 48: {
            bitField0_ |= 0x00000020;
            intParam5_ = input.readInt32();
            break;
          }
          case 56: {
            bitField0_ |= 0x00000040;
            intParam6_ = input.readInt32();
            break;
          }
          case 64: {
            bitField0_ |= 0x00000080;
            intParam7_ = input.readInt32();
            break;
          }
          case 72: {
            bitField0_ |= 0x00000100;
            intParam8_ = input.readInt32();
            break;
          }
          case 80: {
            bitField0_ |= 0x00000200;
            intParam9_ = input.readInt32();
            break;
          }
          // Tag 88 is field 11 as a varint (11 times 8); readInt64 reads the full 64-bit varint
          // into the long field.
          case 88: {
            bitField0_ |= 0x00000400;
            longParam1_ = input.readInt64();
            break;
          }
          case 96: {
            bitField0_ |= 0x00000800;
            longParam2_ = input.readInt64();
            break;
          }
          case 104: {
            bitField0_ |= 0x00001000;
            longParam3_ = input.readInt64();
            break;
          }
          case 112: {
            bitField0_ |= 0x00002000;
            longParam4_ = input.readInt64();
            break;
          }
          case 120: {
            bitField0_ |= 0x00004000;
            longParam5_ = input.readInt64();
            break;
          }
          // Tag 130 is field 16 with length-delimited wire type 2 (16 times 8 plus 2). The bytes
          // are stored undecoded and only become a String when getStrParam1 decodes them, so
          // invalid UTF-8 does not fail the parse.
          case 130: {
            com.google.protobuf.ByteString bs = input.readBytes();
            bitField0_ |= 0x00008000;
            strParam1_ = bs;
            break;
          }
          case 138: {
            com.google.protobuf.ByteString bs = input.readBytes();
            bitField0_ |= 0x00010000;
            strParam2_ = bs;
            break;
          }
          case 146: {
            com.google.protobuf.ByteString bs = input.readBytes();
            bitField0_ |= 0x00020000;
            strParam3_ = bs;
            break;
          }
          case 154: {
            com.google.protobuf.ByteString bs = input.readBytes();
            bitField0_ |= 0x00040000;
            strParam4_ = bs;
            break;
          }
          case 162: {
            com.google.protobuf.ByteString bs = input.readBytes();
            bitField0_ |= 0x00080000;
            strParam5_ = bs;
            break;
          }
          case 170: {
            com.google.protobuf.ByteString bs = input.readBytes();
            bitField0_ |= 0x00100000;
            strParam6_ = bs;
            break;
          }
          case 178: {
            com.google.protobuf.ByteString bs = input.readBytes();
            bitField0_ |= 0x00200000;
            strParam7_ = bs;
            break;
          }
          case 186: {
            com.google.protobuf.ByteString bs = input.readBytes();
            bitField0_ |= 0x00400000;
            strParam8_ = bs;
            break;
          }
          // Tag 192 is field 24 as a varint (24 times 8); its presence bit 0x00800000 is bit 23,
          // the highest bit bitField0_ uses.
          case 192: {
            bitField0_ |= 0x00800000;
            fromOpenfire_ = input.readBool();
            break;
          }
          // Tag 202 is field 25, length-delimited (25 times 8 plus 2). The list set by initFields
          // is the immutable empty list, so a fresh ArrayList must be allocated the first time,
          // before anything can be added.
          case 202: {
            if (!((mutable_bitField0_ & 0x01000000) == 0x01000000)) {
              generalMsgs_ = new java.util.ArrayList<MessageProto$GeneralMsg>();
              mutable_bitField0_ |= 0x01000000;
            }
            // readMessage parses the nested bytes recursively with the same PARSER and registry
            // and appends the result in wire order.
            generalMsgs_.add(input.readMessage(PARSER, extensionRegistry));
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // Attaching this partly filled message lets a caller that catches the exception inspect the
      // fields read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Any other I/O failure is rewrapped, so callers see a single exception type that again
      // carries the partial message.
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure. The list is wrapped read-only so callers cannot change the
      // message's contents, but only when this parse allocated it, since the default empty list is
      // already immutable.
      if (((mutable_bitField0_ & 0x01000000) == 0x01000000)) {
        generalMsgs_ = java.util.Collections.unmodifiableList(generalMsgs_);
      }
      // Unknown fields are built and extensions frozen even when parsing failed, so the unfinished
      // message attached to the exception is complete enough to inspect.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  
  /**
   * Schema description held by the enclosing MessageProto, used by reflection-based protobuf APIs;
   * the parse and write paths in this class do not consult it.
   */
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return MessageProto.internal_static_GeneralMsg_descriptor;
  }
  
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the descriptor's fields to this class and its Builder for reflective get and set;
    // ensureFieldAccessorsInitialized does that binding on first use and reuses it afterwards.
    return MessageProto.internal_static_GeneralMsg_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            MessageProto$GeneralMsg.class, MessageProto$GeneralMsg$Builder.class);
  }
  
  /**
   * Entry point for every static parseFrom and parseDelimitedFrom below. parsePartialFrom builds
   * the message through the stream constructor, and the library's AbstractParser adds stream setup
   * and the initialization check around it.
   */
  public static com.google.protobuf.Parser<MessageProto$GeneralMsg> PARSER =
      new com.google.protobuf.AbstractParser<MessageProto$GeneralMsg>() {
    public MessageProto$GeneralMsg parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return new MessageProto$GeneralMsg(input, extensionRegistry);
    }
  };
  
  @java.lang.Override
  public com.google.protobuf.Parser<MessageProto$GeneralMsg> getParserForType() {
    return PARSER;
  }
  
  /**
   * Presence bits for the 24 singular fields: field n uses bit n minus 1, so field 1 is 0x00000001
   * and field 24 is 0x00800000. Field 25 has no bit here.
   */
  int bitField0_;
  // optional int32 type = 1;
  public static final int TYPE_FIELD_NUMBER = 1;
  int type_;
  /**
   * <code>optional int32 type = 1;</code>
   */
  public boolean hasType() {
    // Tests presence, not value. Input that carries type = 0 explicitly makes hasType true, yet
    // getType returns the same 0 as when the field is absent.
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * <code>optional int32 type = 1;</code>
   */
  public int getType() {
    // Returns 0 when the field is absent, so callers that must tell unset from zero check hasType
    // first. The other int and long getters behave the same way.
    return type_;
  }
  
  // optional int32 intParam1 = 2;
  public static final int INTPARAM1_FIELD_NUMBER = 2;
  int intParam1_;
  /**
   * <code>optional int32 intParam1 = 2;</code>
   */
  public boolean hasIntParam1() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  /**
   * <code>optional int32 intParam1 = 2;</code>
   */
  public int getIntParam1() {
    return intParam1_;
  }
  
  // optional int32 intParam2 = 3;
  public static final int INTPARAM2_FIELD_NUMBER = 3;
  int intParam2_;
  /**
   * <code>optional int32 intParam2 = 3;</code>
   */
  public boolean hasIntParam2() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  /**
   * <code>optional int32 intParam2 = 3;</code>
   */
  public int getIntParam2() {
    return intParam2_;
  }
  
  // optional int32 intParam3 = 4;
  public static final int INTPARAM3_FIELD_NUMBER = 4;
  int intParam3_;
  /**
   * <code>optional int32 intParam3 = 4;</code>
   */
  public boolean hasIntParam3() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  /**
   * <code>optional int32 intParam3 = 4;</code>
   */
  public int getIntParam3() {
    return intParam3_;
  }
  
  // optional int32 intParam4 = 5;
  public static final int INTPARAM4_FIELD_NUMBER = 5;
  int intParam4_;
  /**
   * <code>optional int32 intParam4 = 5;</code>
   */
  public boolean hasIntParam4() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  /**
   * <code>optional int32 intParam4 = 5;</code>
   */
  public int getIntParam4() {
    return intParam4_;
  }
  
  // optional int32 intParam5 = 6;
  public static final int INTPARAM5_FIELD_NUMBER = 6;
  int intParam5_;
  /**
   * <code>optional int32 intParam5 = 6;</code>
   */
  public boolean hasIntParam5() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }
  /**
   * <code>optional int32 intParam5 = 6;</code>
   */
  public int getIntParam5() {
    return intParam5_;
  }
  
  // optional int32 intParam6 = 7;
  public static final int INTPARAM6_FIELD_NUMBER = 7;
  int intParam6_;
  /**
   * <code>optional int32 intParam6 = 7;</code>
   */
  public boolean hasIntParam6() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }
  /**
   * <code>optional int32 intParam6 = 7;</code>
   */
  public int getIntParam6() {
    return intParam6_;
  }
  
  // optional int32 intParam7 = 8;
  public static final int INTPARAM7_FIELD_NUMBER = 8;
  int intParam7_;
  /**
   * <code>optional int32 intParam7 = 8;</code>
   */
  public boolean hasIntParam7() {
    return ((bitField0_ & 0x00000080) == 0x00000080);
  }
  /**
   * <code>optional int32 intParam7 = 8;</code>
   */
  public int getIntParam7() {
    return intParam7_;
  }
  
  // optional int32 intParam8 = 9;
  public static final int INTPARAM8_FIELD_NUMBER = 9;
  int intParam8_;
  /**
   * <code>optional int32 intParam8 = 9;</code>
   */
  public boolean hasIntParam8() {
    return ((bitField0_ & 0x00000100) == 0x00000100);
  }
  /**
   * <code>optional int32 intParam8 = 9;</code>
   */
  public int getIntParam8() {
    return intParam8_;
  }
  
  // optional int32 intParam9 = 10;
  public static final int INTPARAM9_FIELD_NUMBER = 10;
  int intParam9_;
  /**
   * <code>optional int32 intParam9 = 10;</code>
   */
  public boolean hasIntParam9() {
    return ((bitField0_ & 0x00000200) == 0x00000200);
  }
  /**
   * <code>optional int32 intParam9 = 10;</code>
   */
  public int getIntParam9() {
    return intParam9_;
  }
  
  // optional int64 longParam1 = 11;
  public static final int LONGPARAM1_FIELD_NUMBER = 11;
  /**
   * int64 fields 11 to 15 are stored as long and read and written as signed varints, so a negative
   * value costs ten bytes on the wire.
   */
  long longParam1_;
  /**
   * <code>optional int64 longParam1 = 11;</code>
   */
  public boolean hasLongParam1() {
    return ((bitField0_ & 0x00000400) == 0x00000400);
  }
  /**
   * <code>optional int64 longParam1 = 11;</code>
   */
  public long getLongParam1() {
    return longParam1_;
  }
  
  // optional int64 longParam2 = 12;
  public static final int LONGPARAM2_FIELD_NUMBER = 12;
  long longParam2_;
  /**
   * <code>optional int64 longParam2 = 12;</code>
   */
  public boolean hasLongParam2() {
    return ((bitField0_ & 0x00000800) == 0x00000800);
  }
  /**
   * <code>optional int64 longParam2 = 12;</code>
   */
  public long getLongParam2() {
    return longParam2_;
  }
  
  // optional int64 longParam3 = 13;
  public static final int LONGPARAM3_FIELD_NUMBER = 13;
  long longParam3_;
  /**
   * <code>optional int64 longParam3 = 13;</code>
   */
  public boolean hasLongParam3() {
    return ((bitField0_ & 0x00001000) == 0x00001000);
  }
  /**
   * <code>optional int64 longParam3 = 13;</code>
   */
  public long getLongParam3() {
    return longParam3_;
  }
  
  // optional int64 longParam4 = 14;
  public static final int LONGPARAM4_FIELD_NUMBER = 14;
  long longParam4_;
  /**
   * <code>optional int64 longParam4 = 14;</code>
   */
  public boolean hasLongParam4() {
    return ((bitField0_ & 0x00002000) == 0x00002000);
  }
  /**
   * <code>optional int64 longParam4 = 14;</code>
   */
  public long getLongParam4() {
    return longParam4_;
  }
  
  // optional int64 longParam5 = 15;
  public static final int LONGPARAM5_FIELD_NUMBER = 15;
  long longParam5_;
  /**
   * <code>optional int64 longParam5 = 15;</code>
   */
  public boolean hasLongParam5() {
    return ((bitField0_ & 0x00004000) == 0x00004000);
  }
  /**
   * <code>optional int64 longParam5 = 15;</code>
   */
  public long getLongParam5() {
    return longParam5_;
  }
  
  // optional string strParam1 = 16;
  public static final int STRPARAM1_FIELD_NUMBER = 16;
  /**
   * Holds either a ByteString straight from parsing or a String once decoded. The getters below
   * convert between the two forms on demand and keep the converted form.
   */
  java.lang.Object strParam1_;
  /**
   * <code>optional string strParam1 = 16;</code>
   */
  public boolean hasStrParam1() {
    return ((bitField0_ & 0x00008000) == 0x00008000);
  }
  /**
   * <code>optional string strParam1 = 16;</code>
   */
  public java.lang.String getStrParam1() {
    // Returns a cached String directly; otherwise decodes the bytes as UTF-8. Example: bytes 0x68
    // 0x69 decode to "hi" and, being valid, replace the field, so later calls skip decoding.
    java.lang.Object ref = strParam1_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      // The decoded String is cached only for valid UTF-8. For malformed input the raw bytes stay
      // in the field, so getStrParam1Bytes and writeTo still emit exactly the bytes that were
      // received.
      if (bs.isValidUtf8()) {
        strParam1_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string strParam1 = 16;</code>
   */
  public com.google.protobuf.ByteString
      getStrParam1Bytes() {
    // Inverse of getStrParam1: a cached String is encoded to UTF-8 and the ByteString replaces it.
    // A field can therefore flip between forms across calls while holding the same text.
    java.lang.Object ref = strParam1_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      strParam1_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  // optional string strParam2 = 17;
  public static final int STRPARAM2_FIELD_NUMBER = 17;
  java.lang.Object strParam2_;
  /**
   * <code>optional string strParam2 = 17;</code>
   */
  public boolean hasStrParam2() {
    return ((bitField0_ & 0x00010000) == 0x00010000);
  }
  /**
   * <code>optional string strParam2 = 17;</code>
   */
  public java.lang.String getStrParam2() {
    // Same lazy decode-and-cache scheme as strParam1; only the field it touches differs, and
    // likewise for strParam3 through strParam8.
    java.lang.Object ref = strParam2_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        strParam2_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string strParam2 = 17;</code>
   */
  public com.google.protobuf.ByteString
      getStrParam2Bytes() {
    java.lang.Object ref = strParam2_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      strParam2_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  // optional string strParam3 = 18;
  public static final int STRPARAM3_FIELD_NUMBER = 18;
  java.lang.Object strParam3_;
  /**
   * <code>optional string strParam3 = 18;</code>
   */
  public boolean hasStrParam3() {
    return ((bitField0_ & 0x00020000) == 0x00020000);
  }
  /**
   * <code>optional string strParam3 = 18;</code>
   */
  public java.lang.String getStrParam3() {
    java.lang.Object ref = strParam3_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        strParam3_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string strParam3 = 18;</code>
   */
  public com.google.protobuf.ByteString
      getStrParam3Bytes() {
    java.lang.Object ref = strParam3_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      strParam3_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  // optional string strParam4 = 19;
  public static final int STRPARAM4_FIELD_NUMBER = 19;
  java.lang.Object strParam4_;
  /**
   * <code>optional string strParam4 = 19;</code>
   */
  public boolean hasStrParam4() {
    return ((bitField0_ & 0x00040000) == 0x00040000);
  }
  /**
   * <code>optional string strParam4 = 19;</code>
   */
  public java.lang.String getStrParam4() {
    java.lang.Object ref = strParam4_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        strParam4_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string strParam4 = 19;</code>
   */
  public com.google.protobuf.ByteString
      getStrParam4Bytes() {
    java.lang.Object ref = strParam4_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      strParam4_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  // optional string strParam5 = 20;
  public static final int STRPARAM5_FIELD_NUMBER = 20;
  java.lang.Object strParam5_;
  /**
   * <code>optional string strParam5 = 20;</code>
   */
  public boolean hasStrParam5() {
    return ((bitField0_ & 0x00080000) == 0x00080000);
  }
  /**
   * <code>optional string strParam5 = 20;</code>
   */
  public java.lang.String getStrParam5() {
    java.lang.Object ref = strParam5_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        strParam5_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string strParam5 = 20;</code>
   */
  public com.google.protobuf.ByteString
      getStrParam5Bytes() {
    java.lang.Object ref = strParam5_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      strParam5_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  // optional string strParam6 = 21;
  public static final int STRPARAM6_FIELD_NUMBER = 21;
  java.lang.Object strParam6_;
  /**
   * <code>optional string strParam6 = 21;</code>
   */
  public boolean hasStrParam6() {
    return ((bitField0_ & 0x00100000) == 0x00100000);
  }
  /**
   * <code>optional string strParam6 = 21;</code>
   */
  public java.lang.String getStrParam6() {
    java.lang.Object ref = strParam6_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        strParam6_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string strParam6 = 21;</code>
   */
  public com.google.protobuf.ByteString
      getStrParam6Bytes() {
    java.lang.Object ref = strParam6_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      strParam6_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  // optional string strParam7 = 22;
  public static final int STRPARAM7_FIELD_NUMBER = 22;
  java.lang.Object strParam7_;
  /**
   * <code>optional string strParam7 = 22;</code>
   */
  public boolean hasStrParam7() {
    return ((bitField0_ & 0x00200000) == 0x00200000);
  }
  /**
   * <code>optional string strParam7 = 22;</code>
   */
  public java.lang.String getStrParam7() {
    java.lang.Object ref = strParam7_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        strParam7_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string strParam7 = 22;</code>
   */
  public com.google.protobuf.ByteString
      getStrParam7Bytes() {
    java.lang.Object ref = strParam7_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      strParam7_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  // optional string strParam8 = 23;
  public static final int STRPARAM8_FIELD_NUMBER = 23;
  java.lang.Object strParam8_;
  /**
   * <code>optional string strParam8 = 23;</code>
   */
  public boolean hasStrParam8() {
    return ((bitField0_ & 0x00400000) == 0x00400000);
  }
  /**
   * <code>optional string strParam8 = 23;</code>
   */
  public java.lang.String getStrParam8() {
    java.lang.Object ref = strParam8_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        strParam8_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string strParam8 = 23;</code>
   */
  public com.google.protobuf.ByteString
      getStrParam8Bytes() {
    java.lang.Object ref = strParam8_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      // writeTo and getSerializedSize reach this getter too, so serializing a message whose
      // strParam8 was read as a String leaves the ByteString form cached.
      strParam8_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  // optional bool fromOpenfire = 24;
  public static final int FROMOPENFIRE_FIELD_NUMBER = 24;
  /**
   * Stored as a plain boolean. As with the numeric fields, false from getFromOpenfire can mean
   * absent or explicitly false, and hasFromOpenfire tells the two apart.
   */
  boolean fromOpenfire_;
  /**
   * <code>optional bool fromOpenfire = 24;</code>
   */
  public boolean hasFromOpenfire() {
    return ((bitField0_ & 0x00800000) == 0x00800000);
  }
  /**
   * <code>optional bool fromOpenfire = 24;</code>
   */
  public boolean getFromOpenfire() {
    return fromOpenfire_;
  }
  
  // repeated .GeneralMsg generalMsgs = 25;
  public static final int GENERALMSGS_FIELD_NUMBER = 25;
  /**
   * Either the shared immutable empty list from initFields or a read-only wrapper around the list
   * filled while parsing; in parsed messages and the default instance it is never null.
   */
  java.util.List<MessageProto$GeneralMsg> generalMsgs_;
  /**
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   *
   * <pre>
   *内嵌的对象列表
   * </pre>
   */
  public java.util.List<MessageProto$GeneralMsg> getGeneralMsgsList() {
    // Hands out the stored list itself rather than a copy. For parsed messages and the default
    // instance that list is read-only, so add or set on it throws UnsupportedOperationException.
    return generalMsgs_;
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   *
   * <pre>
   *内嵌的对象列表
   * </pre>
   */
  public java.util.List<? extends MessageProto$GeneralMsgOrBuilder> 
      getGeneralMsgsOrBuilderList() {
    // Same list seen through the OrBuilder interface, which each element implements, so no
    // conversion is needed.
    return generalMsgs_;
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   *
   * <pre>
   *内嵌的对象列表
   * </pre>
   */
  public int getGeneralMsgsCount() {
    // Returns 0 when the input held no field 25 entries.
    return generalMsgs_.size();
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   *
   * <pre>
   *内嵌的对象列表
   * </pre>
   */
  public MessageProto$GeneralMsg getGeneralMsgs(int index) {
    // The index must lie in 0 to getGeneralMsgsCount() minus 1; anything else throws
    // IndexOutOfBoundsException from the list.
    return generalMsgs_.get(index);
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   *
   * <pre>
   *内嵌的对象列表
   * </pre>
   */
  public MessageProto$GeneralMsgOrBuilder getGeneralMsgsOrBuilder(
      int index) {
    return generalMsgs_.get(index);
  }
  
  /**
   * Resets every field value to its protobuf default but leaves bitField0_ alone, so the has
   * methods keep reporting from the bits, which start at 0.
   */
  private void initFields() {
    type_ = 0;
    intParam1_ = 0;
    intParam2_ = 0;
    intParam3_ = 0;
    intParam4_ = 0;
    intParam5_ = 0;
    intParam6_ = 0;
    intParam7_ = 0;
    intParam8_ = 0;
    intParam9_ = 0;
    longParam1_ = 0L;
    longParam2_ = 0L;
    longParam3_ = 0L;
    longParam4_ = 0L;
    longParam5_ = 0L;
    strParam1_ = "";
    strParam2_ = "";
    strParam3_ = "";
    strParam4_ = "";
    strParam5_ = "";
    strParam6_ = "";
    strParam7_ = "";
    strParam8_ = "";
    fromOpenfire_ = false;
    generalMsgs_ = java.util.Collections.emptyList();
  }
  /**
   * Tri-state cache: -1 means not computed yet, 1 means initialized, 0 means not initialized.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;
    
    // GeneralMsg declares no required fields, so the check has nothing to verify; it records and
    // returns true.
    memoizedIsInitialized = 1;
    return true;
  }
  
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Called first for its side effect of memoizing this message's size and, through
    // computeMessageSize, the size of each nested message. The length prefixes writeMessage writes
    // for nested messages then come from cached values instead of repeated walks.
    getSerializedSize();
    // Fields go out in ascending number order and only when their presence bit is set. Absent
    // fields therefore cost no bytes, and parsing the output sets the same bits again.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt32(1, type_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeInt32(2, intParam1_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeInt32(3, intParam2_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeInt32(4, intParam3_);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeInt32(5, intParam4_);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.writeInt32(6, intParam5_);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      output.writeInt32(7, intParam6_);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      output.writeInt32(8, intParam7_);
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      output.writeInt32(9, intParam8_);
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      output.writeInt32(10, intParam9_);
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      output.writeInt64(11, longParam1_);
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      output.writeInt64(12, longParam2_);
    }
    if (((bitField0_ & 0x00001000) == 0x00001000)) {
      output.writeInt64(13, longParam3_);
    }
    if (((bitField0_ & 0x00002000) == 0x00002000)) {
      output.writeInt64(14, longParam4_);
    }
    if (((bitField0_ & 0x00004000) == 0x00004000)) {
      output.writeInt64(15, longParam5_);
    }
    if (((bitField0_ & 0x00008000) == 0x00008000)) {
      // String fields are written through the Bytes getter, which encodes a cached String once and
      // keeps the ByteString for later writes.
      output.writeBytes(16, getStrParam1Bytes());
    }
    if (((bitField0_ & 0x00010000) == 0x00010000)) {
      output.writeBytes(17, getStrParam2Bytes());
    }
    if (((bitField0_ & 0x00020000) == 0x00020000)) {
      output.writeBytes(18, getStrParam3Bytes());
    }
    if (((bitField0_ & 0x00040000) == 0x00040000)) {
      output.writeBytes(19, getStrParam4Bytes());
    }
    if (((bitField0_ & 0x00080000) == 0x00080000)) {
      output.writeBytes(20, getStrParam5Bytes());
    }
    if (((bitField0_ & 0x00100000) == 0x00100000)) {
      output.writeBytes(21, getStrParam6Bytes());
    }
    if (((bitField0_ & 0x00200000) == 0x00200000)) {
      output.writeBytes(22, getStrParam7Bytes());
    }
    if (((bitField0_ & 0x00400000) == 0x00400000)) {
      output.writeBytes(23, getStrParam8Bytes());
    }
    if (((bitField0_ & 0x00800000) == 0x00800000)) {
      output.writeBool(24, fromOpenfire_);
    }
    // Each nested message goes out as its own tag 202 entry in list order, so parsing rebuilds the
    // list in the same order.
    for (int i = 0; i < generalMsgs_.size(); i++) {
      output.writeMessage(25, generalMsgs_.get(i));
    }
    // Unknown fields are appended after all known fields, even if they came earlier in the input.
    getUnknownFields().writeTo(output);
  }
  
  /**
   * The size is computed once and reused, since the fields it depends on are not reassigned after
   * construction apart from form swaps that keep the same bytes; -1 means not yet computed.
   */
  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    
    size = 0;
    // Each branch mirrors the matching write in writeTo; if one changes without the other, length
    // prefixes stop matching the bytes written. Example: type = 5 costs 1 tag byte plus 1 value
    // byte, 2 bytes in all, while type = -1 costs 1 plus 10, because negative int32 values are
    // sign-extended to 64 bits.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, type_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(2, intParam1_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(3, intParam2_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(4, intParam3_);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(5, intParam4_);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(6, intParam5_);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(7, intParam6_);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(8, intParam7_);
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(9, intParam8_);
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(10, intParam9_);
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(11, longParam1_);
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(12, longParam2_);
    }
    if (((bitField0_ & 0x00001000) == 0x00001000)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(13, longParam3_);
    }
    if (((bitField0_ & 0x00002000) == 0x00002000)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(14, longParam4_);
    }
    if (((bitField0_ & 0x00004000) == 0x00004000)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(15, longParam5_);
    }
    if (((bitField0_ & 0x00008000) == 0x00008000)) {
      // Example: strParam1 = "ab" costs 2 bytes for tag 130, since 130 needs two varint bytes,
      // plus 1 length byte and 2 data bytes, 5 bytes in total.
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(16, getStrParam1Bytes());
    }
    if (((bitField0_ & 0x00010000) == 0x00010000)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(17, getStrParam2Bytes());
    }
    if (((bitField0_ & 0x00020000) == 0x00020000)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(18, getStrParam3Bytes());
    }
    if (((bitField0_ & 0x00040000) == 0x00040000)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(19, getStrParam4Bytes());
    }
    if (((bitField0_ & 0x00080000) == 0x00080000)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(20, getStrParam5Bytes());
    }
    if (((bitField0_ & 0x00100000) == 0x00100000)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(21, getStrParam6Bytes());
    }
    if (((bitField0_ & 0x00200000) == 0x00200000)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(22, getStrParam7Bytes());
    }
    if (((bitField0_ & 0x00400000) == 0x00400000)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(23, getStrParam8Bytes());
    }
    if (((bitField0_ & 0x00800000) == 0x00800000)) {
      // Example: the bool costs 2 bytes for tag 192 plus 1 value byte, 3 bytes in all.
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(24, fromOpenfire_);
    }
    // Each nested entry adds 2 tag bytes, a varint length and the nested message's own
    // getSerializedSize, which that message memoizes in turn.
    for (int i = 0; i < generalMsgs_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(25, generalMsgs_.get(i));
    }
    // Counted last, matching where writeTo emits them.
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }
  
  private static final long serialVersionUID = 0L;
  @java.lang.Override
  protected java.lang.Object writeReplace()
      throws java.io.ObjectStreamException {
    // Delegates to the superclass, so Java serialization writes the replacement object the
    // superclass supplies instead of this object's fields.
    return super.writeReplace();
  }
  
  /**
   * Every parseFrom overload delegates to PARSER; truncated or malformed input throws
   * InvalidProtocolBufferException.
   */
  public static MessageProto$GeneralMsg parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static MessageProto$GeneralMsg parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static MessageProto$GeneralMsg parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static MessageProto$GeneralMsg parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream overloads read until the end of the stream, so the stream must hold exactly one
   * message; parseDelimitedFrom is the way to read several from one stream.
   */
  public static MessageProto$GeneralMsg parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return PARSER.parseFrom(input);
  }
  public static MessageProto$GeneralMsg parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return PARSER.parseFrom(input, extensionRegistry);
  }
  /**
   * Reads a varint length first and then exactly that many bytes, the framing written by
   * writeDelimitedTo, so several messages can share one stream.
   */
  public static MessageProto$GeneralMsg parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return PARSER.parseDelimitedFrom(input);
  }
  public static MessageProto$GeneralMsg parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return PARSER.parseDelimitedFrom(input, extensionRegistry);
  }
  public static MessageProto$GeneralMsg parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return PARSER.parseFrom(input);
  }
  public static MessageProto$GeneralMsg parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return PARSER.parseFrom(input, extensionRegistry);
  }
  
  /**
   * Fresh builder with every field unset.
   */
  public static MessageProto$GeneralMsg$Builder newBuilder() { return MessageProto$GeneralMsg$Builder.create(); }
  public MessageProto$GeneralMsg$Builder newBuilderForType() { return newBuilder(); }
  /**
   * Starts an empty builder and merges prototype into it; toBuilder uses this to derive a changed
   * message while the original stays untouched.
   */
  public static MessageProto$GeneralMsg$Builder newBuilder(MessageProto$GeneralMsg prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public MessageProto$GeneralMsg$Builder toBuilder() { return newBuilder(this); }
  
  @java.lang.Override
  protected MessageProto$GeneralMsg$Builder newBuilderForType(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    // Builder attached to a parent builder, used when this message is edited as a nested field
    // inside another builder.
    MessageProto$GeneralMsg$Builder builder = new MessageProto$GeneralMsg$Builder(parent);
    return builder;
  }
  
  static {
    // Runs once at class load. It builds the shared empty message with the constructor that skips
    // initFields, then calls initFields so its strings are "" and its list is empty instead of
    // null.
    defaultInstance = new MessageProto$GeneralMsg(true);
    defaultInstance.initFields();
  }
  
}
