/*
 * Holds one record of nine optional fields (serverId, serverName, load, address, port,
 * userServerName, type, connTimes, index) and converts it to and from protocol buffer wire form.
 * Parsing goes through the static PARSER into the stream constructor. That constructor reads tags
 * until the input ends and sets one presence bit in bitField0_ for each field it sees. writeTo and
 * getSerializedSize then emit only the fields whose bit is set, followed by any unknown fields
 * kept from parsing. The three string fields hold either a String or a ByteString, and their
 * getters convert lazily and cache the converted form.
 */
package com.calmeto.im.core.common.protobuf.pb;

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

public final class MessageProto$LinkedLoadMsg extends GeneratedMessage
  implements MessageProto$LinkedLoadMsgOrBuilder
{
  /**
   * Every static parseFrom and parseDelimitedFrom below delegates to this object, and
   * parsePartialFrom builds the message directly from the stream. It is a public, non-final static
   * field, so code that reassigns it changes how all of those methods parse.
   */
  public static Parser<MessageProto$LinkedLoadMsg> PARSER = new com.google.protobuf.AbstractParser<MessageProto$LinkedLoadMsg>() {
      public MessageProto$LinkedLoadMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
          return new MessageProto$LinkedLoadMsg(input, extensionRegistry);
      }
  };
  /**
   * Built with the constructor that sets no field values; the static block below fills them in.
   */
  private static final MessageProto$LinkedLoadMsg defaultInstance = new MessageProto$LinkedLoadMsg(true);
  private final UnknownFieldSet unknownFields;
  public static final int SERVER_ID_FIELD_NUMBER = 1;
  int serverId_;
  public static final int SERVER_NAME_FIELD_NUMBER = 2;
  Object serverName_;
  public static final int LOAD_FIELD_NUMBER = 3;
  int load_;
  public static final int ADDRESS_FIELD_NUMBER = 4;
  Object address_;
  public static final int PORT_FIELD_NUMBER = 5;
  int port_;
  public static final int USER_SERVER_NAME_FIELD_NUMBER = 6;
  Object userServerName_;
  public static final int TYPE_FIELD_NUMBER = 7;
  int type_;
  public static final int CONNTIMES_FIELD_NUMBER = 8;
  int connTimes_;
  public static final int INDEX_FIELD_NUMBER = 9;
  int index_;
  /**
   * Tri-state cache for isInitialized: -1 not yet checked, 1 true, 0 false.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * -1 means the size has not been computed yet; the first getSerializedSize call stores the sum
   * here.
   */
  private int memoizedSerializedSize = -1;
  private static final long serialVersionUID = 0L;

  static
  {
    // Without this the string fields of the shared default instance would be null, and their
    // getters would fail when they call a method on them.
    defaultInstance.initFields();
  }
  
  MessageProto$LinkedLoadMsg(GeneratedMessage.Builder<?> builder)
  {
    super(builder);
    this.unknownFields = builder.getUnknownFields();
  }
  
  /**
   * The flag is ignored. The constructor only installs an empty unknown-field set and leaves field
   * values to initFields.
   */
  private MessageProto$LinkedLoadMsg(boolean noInit)
  {
    this.unknownFields = UnknownFieldSet.getDefaultInstance();
  }
  
  public static MessageProto$LinkedLoadMsg getDefaultInstance()
  {
    return defaultInstance;
  }
  
  public MessageProto$LinkedLoadMsg getDefaultInstanceForType()
  {
    return defaultInstance;
  }
  
  public final UnknownFieldSet getUnknownFields()
  {
    return this.unknownFields;
  }
  
  private MessageProto$LinkedLoadMsg(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    // Defaults are set first, so a field that is absent from the input reads as 0 or "" while its
    // has-method stays false.
    initFields();
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try
    {
      boolean done = false;
      while (!done)
      {
        // readTag returns 0 at the end of input. Otherwise the tag is (field number << 3) | wire
        // type: case 8 is (1 << 3) | 0, a varint for field 1, and case 18 is (2 << 3) | 2, a
        // length-delimited field 2.
        int tag = input.readTag();
        switch (tag)
        {
        case 0: 
          done = true;
          break;
        default: 
          // parseUnknownField returns false on an end-group tag, which stops the loop. Any other
          // unmatched tag, including a known field sent with an unexpected wire type, is stored in
          // unknownFields so writeTo can emit it again.
          if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
            done = true;
          }
          break;
        case 8: 
          this.bitField0_ |= 0x1;
          this.serverId_ = input.readInt32();
          break;
        case 18: 
        {
          // String fields are kept as raw bytes here, and UTF-8 decoding is deferred until a
          // getter asks for the String.
          ByteString bs = input.readBytes();
          this.bitField0_ |= 0x2;
          this.serverName_ = bs;
          break;
        }
        case 24: 
          this.bitField0_ |= 0x4;
          this.load_ = input.readInt32();
          break;
        case 34: 
        {
          ByteString bs = input.readBytes();
          this.bitField0_ |= 0x8;
          this.address_ = bs;
          break;
        }
        case 40: 
          this.bitField0_ |= 0x10;
          this.port_ = input.readInt32();
          break;
        case 50: 
        {
          ByteString bs = input.readBytes();
          this.bitField0_ |= 0x20;
          this.userServerName_ = bs;
          break;
        }
        case 56: 
          this.bitField0_ |= 0x40;
          this.type_ = input.readInt32();
          break;
        case 64: 
          this.bitField0_ |= 0x80;
          this.connTimes_ = input.readInt32();
          break;
        // Tag 72 is (9 << 3) | 0. As the last case it needs no break.
        case 72: 
          this.bitField0_ |= 0x100;
          this.index_ = input.readInt32();
        }
      }
    }
    catch (InvalidProtocolBufferException e)
    {
      // Attaches the partly filled message to the exception, so callers can inspect what was read
      // before the failure.
      throw e.setUnfinishedMessage(this);
    }
    catch (IOException e)
    {
      throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
    }
    finally
    {
      // Runs on success and on failure alike, so the unfinished message carried by a thrown
      // exception also has its unknown fields.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  
  public static final Descriptor getDescriptor()
  {
    return MessageProto.internal_static_LinkedLoadMsg_descriptor;
  }
  
  protected FieldAccessorTable internalGetFieldAccessorTable()
  {
    // Reflection-based access needs the descriptor's accessor table bound to this class and its
    // Builder.
    return MessageProto.internal_static_LinkedLoadMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(MessageProto$LinkedLoadMsg.class, MessageProto$LinkedLoadMsg$Builder.class);
  }
  
  public Parser<MessageProto$LinkedLoadMsg> getParserForType()
  {
    return PARSER;
  }
  
  /**
   * Presence bits: bit 0 (0x1) marks serverId, and so on up to bit 8 (0x100) for index. Each
   * has-method tests one bit.
   */
  int bitField0_;
  public boolean hasServerId()
  {
    // Masking keeps only the wanted bit, so the result equals the mask exactly when the field was
    // set. For example, bitField0_ = 0x5 marks serverId and load but not serverName.
    return (this.bitField0_ & 0x1) == 1;
  }
  
  public int getServerId()
  {
    return this.serverId_;
  }
  
  public boolean hasServerName()
  {
    return (this.bitField0_ & 0x2) == 2;
  }
  
  /**
   * A ByteString is decoded on each call until it proves to be valid UTF-8; only then is the
   * decoded String cached. Invalid bytes therefore stay intact for re-serialization, even though
   * the returned String may hold replacement characters.
   */
  public String getServerName()
  {
    Object ref = this.serverName_;
    if ((ref instanceof String)) {
      return (String)ref;
    }
    ByteString bs = (ByteString)ref;
    
    String s = bs.toStringUtf8();
    if (bs.isValidUtf8()) {
      this.serverName_ = s;
    }
    return s;
  }
  
  /**
   * The reverse conversion: a String is encoded to UTF-8 once and the ByteString is cached, so
   * repeated writeTo and getSerializedSize calls reuse it.
   */
  public ByteString getServerNameBytes()
  {
    Object ref = this.serverName_;
    if ((ref instanceof String))
    {
      ByteString b = 
        ByteString.copyFromUtf8((String)ref);
      this.serverName_ = b;
      return b;
    }
    return (ByteString)ref;
  }
  
  public boolean hasLoad()
  {
    return (this.bitField0_ & 0x4) == 4;
  }
  
  public int getLoad()
  {
    return this.load_;
  }
  
  public boolean hasAddress()
  {
    return (this.bitField0_ & 0x8) == 8;
  }
  
  /**
   * Uses the same lazy decode-and-cache rule as getServerName.
   */
  public String getAddress()
  {
    Object ref = this.address_;
    if ((ref instanceof String)) {
      return (String)ref;
    }
    ByteString bs = (ByteString)ref;
    
    String s = bs.toStringUtf8();
    if (bs.isValidUtf8()) {
      this.address_ = s;
    }
    return s;
  }
  
  public ByteString getAddressBytes()
  {
    Object ref = this.address_;
    if ((ref instanceof String))
    {
      ByteString b = 
        ByteString.copyFromUtf8((String)ref);
      this.address_ = b;
      return b;
    }
    return (ByteString)ref;
  }
  
  public boolean hasPort()
  {
    return (this.bitField0_ & 0x10) == 16;
  }
  
  public int getPort()
  {
    return this.port_;
  }
  
  public boolean hasUserServerName()
  {
    return (this.bitField0_ & 0x20) == 32;
  }
  
  /**
   * Uses the same lazy decode-and-cache rule as getServerName.
   */
  public String getUserServerName()
  {
    Object ref = this.userServerName_;
    if ((ref instanceof String)) {
      return (String)ref;
    }
    ByteString bs = (ByteString)ref;
    
    String s = bs.toStringUtf8();
    if (bs.isValidUtf8()) {
      this.userServerName_ = s;
    }
    return s;
  }
  
  public ByteString getUserServerNameBytes()
  {
    Object ref = this.userServerName_;
    if ((ref instanceof String))
    {
      ByteString b = 
        ByteString.copyFromUtf8((String)ref);
      this.userServerName_ = b;
      return b;
    }
    return (ByteString)ref;
  }
  
  public boolean hasType()
  {
    return (this.bitField0_ & 0x40) == 64;
  }
  
  public int getType()
  {
    return this.type_;
  }
  
  public boolean hasConnTimes()
  {
    return (this.bitField0_ & 0x80) == 128;
  }
  
  public int getConnTimes()
  {
    return this.connTimes_;
  }
  
  public boolean hasIndex()
  {
    return (this.bitField0_ & 0x100) == 256;
  }
  
  public int getIndex()
  {
    return this.index_;
  }
  
  /**
   * Resets every value to its proto default without touching bitField0_.
   */
  private void initFields()
  {
    this.serverId_ = 0;
    this.serverName_ = "";
    this.load_ = 0;
    this.address_ = "";
    this.port_ = 0;
    this.userServerName_ = "";
    this.type_ = 0;
    this.connTimes_ = 0;
    this.index_ = 0;
  }
  
  /**
   * No field is required, so the first call stores 1 and every call returns true.
   */
  public final boolean isInitialized()
  {
    byte isInitialized = this.memoizedIsInitialized;
    if (isInitialized == 1) {
      return true;
    }
    if (isInitialized == 0) {
      return false;
    }
    this.memoizedIsInitialized = 1;
    return true;
  }
  
  public void writeTo(CodedOutputStream output)
    throws IOException
  {
    // Fills the size cache first. Through the bytes getters, this also converts any String field
    // to its cached ByteString before writing.
    getSerializedSize();
    if ((this.bitField0_ & 0x1) == 1) {
      // Fields are written in field-number order and only when their presence bit is set, so a
      // field explicitly set to 0 is still written.
      output.writeInt32(1, this.serverId_);
    }
    if ((this.bitField0_ & 0x2) == 2) {
      output.writeBytes(2, getServerNameBytes());
    }
    if ((this.bitField0_ & 0x4) == 4) {
      output.writeInt32(3, this.load_);
    }
    if ((this.bitField0_ & 0x8) == 8) {
      output.writeBytes(4, getAddressBytes());
    }
    if ((this.bitField0_ & 0x10) == 16) {
      output.writeInt32(5, this.port_);
    }
    if ((this.bitField0_ & 0x20) == 32) {
      output.writeBytes(6, getUserServerNameBytes());
    }
    if ((this.bitField0_ & 0x40) == 64) {
      output.writeInt32(7, this.type_);
    }
    if ((this.bitField0_ & 0x80) == 128) {
      output.writeInt32(8, this.connTimes_);
    }
    if ((this.bitField0_ & 0x100) == 256) {
      output.writeInt32(9, this.index_);
    }
    // Unknown fields kept from parsing are appended after the known ones.
    getUnknownFields().writeTo(output);
  }
  
  public int getSerializedSize()
  {
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    if ((this.bitField0_ & 0x1) == 1) {
      // Each int32 costs one tag byte plus its varint. For example, serverId 300 takes 1 + 2 = 3
      // bytes, while any negative value takes 1 + 10 = 11.
      size += CodedOutputStream.computeInt32Size(1, this.serverId_);
    }
    if ((this.bitField0_ & 0x2) == 2) {
      // A bytes field costs a tag, a length varint and the bytes themselves: "abc" gives 1 + 1 + 3
      // = 5.
      size += CodedOutputStream.computeBytesSize(2, getServerNameBytes());
    }
    if ((this.bitField0_ & 0x4) == 4) {
      size += CodedOutputStream.computeInt32Size(3, this.load_);
    }
    if ((this.bitField0_ & 0x8) == 8) {
      size += CodedOutputStream.computeBytesSize(4, getAddressBytes());
    }
    if ((this.bitField0_ & 0x10) == 16) {
      size += CodedOutputStream.computeInt32Size(5, this.port_);
    }
    if ((this.bitField0_ & 0x20) == 32) {
      size += CodedOutputStream.computeBytesSize(6, getUserServerNameBytes());
    }
    if ((this.bitField0_ & 0x40) == 64) {
      size += CodedOutputStream.computeInt32Size(7, this.type_);
    }
    if ((this.bitField0_ & 0x80) == 128) {
      size += CodedOutputStream.computeInt32Size(8, this.connTimes_);
    }
    if ((this.bitField0_ & 0x100) == 256) {
      size += CodedOutputStream.computeInt32Size(9, this.index_);
    }
    size += getUnknownFields().getSerializedSize();
    // Stored so later calls, including the one inside writeTo, return at once.
    this.memoizedSerializedSize = size;
    return size;
  }
  
  protected Object writeReplace()
    throws ObjectStreamException
  {
    // Java serialization is handed to GeneratedMessage's replacement object instead of writing
    // these fields directly.
    return super.writeReplace();
  }
  
  public static MessageProto$LinkedLoadMsg parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    // The byte and stream overloads below differ only in input source and in whether an extension
    // registry is passed to the parser.
    return PARSER.parseFrom(data);
  }
  
  public static MessageProto$LinkedLoadMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  
  public static MessageProto$LinkedLoadMsg parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return PARSER.parseFrom(data);
  }
  
  public static MessageProto$LinkedLoadMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  
  public static MessageProto$LinkedLoadMsg parseFrom(InputStream input)
    throws IOException
  {
    return PARSER.parseFrom(input);
  }
  
  public static MessageProto$LinkedLoadMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return PARSER.parseFrom(input, extensionRegistry);
  }
  
  public static MessageProto$LinkedLoadMsg parseDelimitedFrom(InputStream input)
    throws IOException
  {
    // Reads a varint length prefix and then exactly that many bytes, so several messages can share
    // one stream.
    return PARSER.parseDelimitedFrom(input);
  }
  
  public static MessageProto$LinkedLoadMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return PARSER.parseDelimitedFrom(input, extensionRegistry);
  }
  
  public static MessageProto$LinkedLoadMsg parseFrom(CodedInputStream input)
    throws IOException
  {
    return PARSER.parseFrom(input);
  }
  
  public static MessageProto$LinkedLoadMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return PARSER.parseFrom(input, extensionRegistry);
  }
  
  public static MessageProto$LinkedLoadMsg$Builder newBuilder()
  {
    return MessageProto$LinkedLoadMsg$Builder.create();
  }
  
  public MessageProto$LinkedLoadMsg$Builder newBuilderForType()
  {
    return newBuilder();
  }
  
  public static MessageProto$LinkedLoadMsg$Builder newBuilder(MessageProto$LinkedLoadMsg prototype)
  {
    // Starts from an empty builder and merges every set field of the prototype into it.
    return newBuilder().mergeFrom(prototype);
  }
  
  public MessageProto$LinkedLoadMsg$Builder toBuilder()
  {
    return newBuilder(this);
  }
  
  protected MessageProto$LinkedLoadMsg$Builder newBuilderForType(BuilderParent parent)
  {
    // Used when this message is edited inside an enclosing builder, so changes can be reported to
    // that parent.
    MessageProto$LinkedLoadMsg$Builder builder = new MessageProto$LinkedLoadMsg$Builder(parent);
    return builder;
  }
}
