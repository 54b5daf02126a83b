/*
 * Collects LinkedLoadMsg field values in mutable state and turns them into a message. Each of the
 * nine optional fields, from server_id to index, has a setter that stores the value and raises one
 * bit in bitField0_, and a clear method that lowers it. buildPartial copies all values and bits
 * into a new message. The mergeFrom overloads take another message or a coded stream and overwrite
 * only the fields the source marks present. The three string fields, server_name, address and
 * user_server_name, hold a String or a ByteString and change form lazily on read.
 */
package com.calmeto.im.core.common.protobuf.pb;

/**
 * Protobuf type {@code LinkedLoadMsg}
 *
 * <p>Builder of {@link MessageProto$LinkedLoadMsg}; it stands beside the message as a class of its own, so it reaches
 * the message's package-private fields and constructor instead of private nested ones.
 */
public final class MessageProto$LinkedLoadMsg$Builder extends
    com.google.protobuf.GeneratedMessage.Builder<MessageProto$LinkedLoadMsg$Builder>
   implements MessageProto$LinkedLoadMsgOrBuilder {
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return MessageProto.internal_static_LinkedLoadMsg_descriptor;
  }

  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the reflective accessor table to this message and builder pair on first use; the base
    // Builder relies on it when merging a message of another type.
    return MessageProto.internal_static_LinkedLoadMsg_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            MessageProto$LinkedLoadMsg.class, MessageProto$LinkedLoadMsg$Builder.class);
  }

  // Construct using MessageProto$LinkedLoadMsg.newBuilder()
  private MessageProto$LinkedLoadMsg$Builder() {
    // The hook below is empty, so a new builder starts with all defaults and bitField0_ at 0.
    maybeForceBuilderInitialization();
  }

  /**
   * Used by {@link MessageProto$LinkedLoadMsg#newBuilderForType} for a builder nested in a parent builder; the
   * parent is GeneratedMessage.BuilderParent, a type only subclasses of GeneratedMessage may name.
   */
  MessageProto$LinkedLoadMsg$Builder(
      java.lang.Object parent) {
    // The parent comes in as an Object and is passed through GeneratedAccess.builderParent to the
    // base constructor.
    super(GeneratedAccess.builderParent(parent));
    maybeForceBuilderInitialization();
  }
  private void maybeForceBuilderInitialization() {
  }
  static MessageProto$LinkedLoadMsg$Builder create() {
    // Package-private factory used by the message's newBuilder.
    return new MessageProto$LinkedLoadMsg$Builder();
  }

  public MessageProto$LinkedLoadMsg$Builder clear() {
    super.clear();
    // Each of the nine values returns to its default with its bit masked off; a builder with every
    // field set, bitField0_ 0x1FF, ends at 0.
    serverId_ = 0;
    bitField0_ = (bitField0_ & ~0x00000001);
    serverName_ = "";
    bitField0_ = (bitField0_ & ~0x00000002);
    load_ = 0;
    bitField0_ = (bitField0_ & ~0x00000004);
    address_ = "";
    bitField0_ = (bitField0_ & ~0x00000008);
    port_ = 0;
    bitField0_ = (bitField0_ & ~0x00000010);
    userServerName_ = "";
    bitField0_ = (bitField0_ & ~0x00000020);
    type_ = 0;
    bitField0_ = (bitField0_ & ~0x00000040);
    connTimes_ = 0;
    bitField0_ = (bitField0_ & ~0x00000080);
    index_ = 0;
    bitField0_ = (bitField0_ & ~0x00000100);
    return this;
  }

  public MessageProto$LinkedLoadMsg$Builder clone() {
    // Takes a snapshot through buildPartial and replays it through the typed mergeFrom, which
    // copies only present fields into a fresh builder.
    return create().mergeFrom(buildPartial());
  }

  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return MessageProto.internal_static_LinkedLoadMsg_descriptor;
  }

  public MessageProto$LinkedLoadMsg getDefaultInstanceForType() {
    return MessageProto$LinkedLoadMsg.getDefaultInstance();
  }

  public MessageProto$LinkedLoadMsg build() {
    MessageProto$LinkedLoadMsg result = buildPartial();
    // The check is the message's own isInitialized; on failure an UninitializedMessageException is
    // thrown instead of a result being returned.
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public MessageProto$LinkedLoadMsg buildPartial() {
    // The constructor takes this builder's unknown fields; the values are then written straight
    // into the message's package-private fields.
    MessageProto$LinkedLoadMsg result = new MessageProto$LinkedLoadMsg(this);
    // For example, with only address and port set, bitField0_ 0x18 becomes the result's 0x18,
    // while the other seven values are copied over as their defaults.
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
      to_bitField0_ |= 0x00000001;
    }
    result.serverId_ = serverId_;
    if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
      to_bitField0_ |= 0x00000002;
    }
    // The String or ByteString object is shared by reference, which holds up because both types
    // are immutable.
    result.serverName_ = serverName_;
    if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
      to_bitField0_ |= 0x00000004;
    }
    result.load_ = load_;
    if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
      to_bitField0_ |= 0x00000008;
    }
    result.address_ = address_;
    if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
      to_bitField0_ |= 0x00000010;
    }
    result.port_ = port_;
    if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
      to_bitField0_ |= 0x00000020;
    }
    result.userServerName_ = userServerName_;
    if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
      to_bitField0_ |= 0x00000040;
    }
    result.type_ = type_;
    if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
      to_bitField0_ |= 0x00000080;
    }
    result.connTimes_ = connTimes_;
    if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
      to_bitField0_ |= 0x00000100;
    }
    result.index_ = index_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public MessageProto$LinkedLoadMsg$Builder mergeFrom(com.google.protobuf.Message other) {
    // A message of exactly this type takes the typed merge. Any other Message is merged field by
    // field by the base class through the accessor table.
    if (other instanceof MessageProto$LinkedLoadMsg) {
      return mergeFrom((MessageProto$LinkedLoadMsg)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public MessageProto$LinkedLoadMsg$Builder mergeFrom(MessageProto$LinkedLoadMsg other) {
    // The default instance has no field set, so it is skipped by identity; merging it would change
    // nothing.
    if (other == MessageProto$LinkedLoadMsg.getDefaultInstance()) return this;
    if (other.hasServerId()) {
      setServerId(other.getServerId());
    }
    if (other.hasServerName()) {
      // The source's raw stored object is copied rather than passed through setServerName, so no
      // null check or decoding happens and an undecoded ByteString may arrive.
      bitField0_ |= 0x00000002;
      serverName_ = other.serverName_;
      onChanged();
    }
    if (other.hasLoad()) {
      setLoad(other.getLoad());
    }
    if (other.hasAddress()) {
      bitField0_ |= 0x00000008;
      address_ = other.address_;
      onChanged();
    }
    if (other.hasPort()) {
      setPort(other.getPort());
    }
    if (other.hasUserServerName()) {
      bitField0_ |= 0x00000020;
      userServerName_ = other.userServerName_;
      onChanged();
    }
    if (other.hasType()) {
      // Numeric fields go through their setters, which raise the bit and call onChanged.
      setType(other.getType());
    }
    if (other.hasConnTimes()) {
      setConnTimes(other.getConnTimes());
    }
    if (other.hasIndex()) {
      setIndex(other.getIndex());
    }
    // The source's unknown fields are merged too, so fields this type does not define are kept.
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    // No field of LinkedLoadMsg is required, so the builder reports itself complete in any state,
    // even straight after clear.
    return true;
  }

  public MessageProto$LinkedLoadMsg$Builder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    MessageProto$LinkedLoadMsg parsedMessage = null;
    try {
      // PARSER reads one message from the stream without a required-field check, and that message
      // is then merged into this builder.
      parsedMessage = MessageProto$LinkedLoadMsg.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // On a parse error the partly read message is pulled from the exception, and the finally
      // block merges it before the error propagates. Fields read before the failure therefore stay
      // in the builder.
      parsedMessage = (MessageProto$LinkedLoadMsg) e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }
  /**
   * Presence bits: 0x01 server_id, 0x02 server_name, 0x04 load, 0x08 address, 0x10 port, 0x20
   * user_server_name, 0x40 type, 0x80 connTimes, 0x100 index.
   */
  private int bitField0_;

  // optional int32 server_id = 1;
  private int serverId_ ;
  /**
   * <code>optional int32 server_id = 1;</code>
   */
  public boolean hasServerId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * <code>optional int32 server_id = 1;</code>
   */
  public int getServerId() {
    // Reads 0 when unset; only hasServerId tells an unset id from an id of 0.
    return serverId_;
  }
  /**
   * <code>optional int32 server_id = 1;</code>
   */
  public MessageProto$LinkedLoadMsg$Builder setServerId(int value) {
    bitField0_ |= 0x00000001;
    serverId_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 server_id = 1;</code>
   */
  public MessageProto$LinkedLoadMsg$Builder clearServerId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    serverId_ = 0;
    onChanged();
    return this;
  }

  // optional string server_name = 2;
  private java.lang.Object serverName_ = "";
  /**
   * <code>optional string server_name = 2;</code>
   */
  public boolean hasServerName() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  /**
   * <code>optional string server_name = 2;</code>
   */
  public java.lang.String getServerName() {
    // A ByteString is decoded as UTF-8, and the String is cached in its place only when the bytes
    // are valid UTF-8. Otherwise each call decodes again, and the original bytes are kept for
    // writing.
    java.lang.Object ref = serverName_;
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        serverName_ = s;
      }
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * <code>optional string server_name = 2;</code>
   */
  public com.google.protobuf.ByteString
      getServerNameBytes() {
    // A stored String is encoded to UTF-8 once and the ByteString replaces it, so the cached form
    // follows whichever getter ran last.
    java.lang.Object ref = serverName_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      serverName_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * <code>optional string server_name = 2;</code>
   */
  public MessageProto$LinkedLoadMsg$Builder setServerName(
      java.lang.String value) {
    // Null is rejected before the bit or the field changes, so a failed call leaves the builder
    // untouched.
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
    serverName_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string server_name = 2;</code>
   */
  public MessageProto$LinkedLoadMsg$Builder clearServerName() {
    bitField0_ = (bitField0_ & ~0x00000002);
    // The default is read from the default instance's own server_name.
    serverName_ = MessageProto$LinkedLoadMsg.getDefaultInstance().getServerName();
    onChanged();
    return this;
  }
  /**
   * <code>optional string server_name = 2;</code>
   */
  public MessageProto$LinkedLoadMsg$Builder setServerNameBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // The bytes are stored unchecked. If they are not valid UTF-8, getServerName returns a decoded
  // String with replacement characters on every call and never caches it.
  bitField0_ |= 0x00000002;
    serverName_ = value;
    onChanged();
    return this;
  }

  // optional int32 load = 3;
  private int load_ ;
  /**
   * <code>optional int32 load = 3;</code>
   */
  public boolean hasLoad() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  /**
   * <code>optional int32 load = 3;</code>
   */
  public int getLoad() {
    return load_;
  }
  /**
   * <code>optional int32 load = 3;</code>
   */
  public MessageProto$LinkedLoadMsg$Builder setLoad(int value) {
    // Any int is accepted as load; no range is checked.
    bitField0_ |= 0x00000004;
    load_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 load = 3;</code>
   */
  public MessageProto$LinkedLoadMsg$Builder clearLoad() {
    bitField0_ = (bitField0_ & ~0x00000004);
    load_ = 0;
    onChanged();
    return this;
  }

  // optional string address = 4;
  private java.lang.Object address_ = "";
  /**
   * <code>optional string address = 4;</code>
   */
  public boolean hasAddress() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  /**
   * <code>optional string address = 4;</code>
   */
  public java.lang.String getAddress() {
    // Same decoding and caching rule as getServerName.
    java.lang.Object ref = address_;
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        address_ = s;
      }
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * <code>optional string address = 4;</code>
   */
  public com.google.protobuf.ByteString
      getAddressBytes() {
    // Replaces a cached String with its UTF-8 bytes on the first call.
    java.lang.Object ref = address_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      address_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * <code>optional string address = 4;</code>
   */
  public MessageProto$LinkedLoadMsg$Builder setAddress(
      java.lang.String value) {
    // Any non-null string is stored; the address is not parsed or validated.
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
    address_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string address = 4;</code>
   */
  public MessageProto$LinkedLoadMsg$Builder clearAddress() {
    bitField0_ = (bitField0_ & ~0x00000008);
    // Restores the default instance's address and lowers bit 0x08.
    address_ = MessageProto$LinkedLoadMsg.getDefaultInstance().getAddress();
    onChanged();
    return this;
  }
  /**
   * <code>optional string address = 4;</code>
   */
  public MessageProto$LinkedLoadMsg$Builder setAddressBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
    address_ = value;
    onChanged();
    return this;
  }

  // optional int32 port = 5;
  private int port_ ;
  /**
   * <code>optional int32 port = 5;</code>
   */
  public boolean hasPort() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  /**
   * <code>optional int32 port = 5;</code>
   */
  public int getPort() {
    return port_;
  }
  /**
   * <code>optional int32 port = 5;</code>
   */
  public MessageProto$LinkedLoadMsg$Builder setPort(int value) {
    // Any int is stored, including negative values and values above 65535; no range is checked.
    bitField0_ |= 0x00000010;
    port_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 port = 5;</code>
   */
  public MessageProto$LinkedLoadMsg$Builder clearPort() {
    bitField0_ = (bitField0_ & ~0x00000010);
    port_ = 0;
    onChanged();
    return this;
  }

  // optional string user_server_name = 6;
  private java.lang.Object userServerName_ = "";
  /**
   * <code>optional string user_server_name = 6;</code>
   */
  public boolean hasUserServerName() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }
  /**
   * <code>optional string user_server_name = 6;</code>
   */
  public java.lang.String getUserServerName() {
    // Decodes and caches the same way as the other string getters.
    java.lang.Object ref = userServerName_;
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        userServerName_ = s;
      }
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * <code>optional string user_server_name = 6;</code>
   */
  public com.google.protobuf.ByteString
      getUserServerNameBytes() {
    java.lang.Object ref = userServerName_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      userServerName_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * <code>optional string user_server_name = 6;</code>
   */
  public MessageProto$LinkedLoadMsg$Builder setUserServerName(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Raises bit 0x20 only after the null check has passed.
  bitField0_ |= 0x00000020;
    userServerName_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string user_server_name = 6;</code>
   */
  public MessageProto$LinkedLoadMsg$Builder clearUserServerName() {
    bitField0_ = (bitField0_ & ~0x00000020);
    userServerName_ = MessageProto$LinkedLoadMsg.getDefaultInstance().getUserServerName();
    onChanged();
    return this;
  }
  /**
   * <code>optional string user_server_name = 6;</code>
   */
  public MessageProto$LinkedLoadMsg$Builder setUserServerNameBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // The bytes are stored unvalidated, as with setServerNameBytes.
  bitField0_ |= 0x00000020;
    userServerName_ = value;
    onChanged();
    return this;
  }

  // optional int32 type = 7;
  private int type_ ;
  /**
   * <code>optional int32 type = 7;</code>
   */
  public boolean hasType() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }
  /**
   * <code>optional int32 type = 7;</code>
   */
  public int getType() {
    return type_;
  }
  /**
   * <code>optional int32 type = 7;</code>
   */
  public MessageProto$LinkedLoadMsg$Builder setType(int value) {
    // Any int is stored; no set of allowed type values is enforced.
    bitField0_ |= 0x00000040;
    type_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 type = 7;</code>
   */
  public MessageProto$LinkedLoadMsg$Builder clearType() {
    bitField0_ = (bitField0_ & ~0x00000040);
    type_ = 0;
    onChanged();
    return this;
  }

  // optional int32 connTimes = 8;
  private int connTimes_ ;
  /**
   * <code>optional int32 connTimes = 8;</code>
   */
  public boolean hasConnTimes() {
    return ((bitField0_ & 0x00000080) == 0x00000080);
  }
  /**
   * <code>optional int32 connTimes = 8;</code>
   */
  public int getConnTimes() {
    return connTimes_;
  }
  /**
   * <code>optional int32 connTimes = 8;</code>
   */
  public MessageProto$LinkedLoadMsg$Builder setConnTimes(int value) {
    // Stores the count as given; nothing here increments it.
    bitField0_ |= 0x00000080;
    connTimes_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 connTimes = 8;</code>
   */
  public MessageProto$LinkedLoadMsg$Builder clearConnTimes() {
    bitField0_ = (bitField0_ & ~0x00000080);
    connTimes_ = 0;
    onChanged();
    return this;
  }

  // optional int32 index = 9;
  private int index_ ;
  /**
   * <code>optional int32 index = 9;</code>
   */
  public boolean hasIndex() {
    return ((bitField0_ & 0x00000100) == 0x00000100);
  }
  /**
   * <code>optional int32 index = 9;</code>
   */
  public int getIndex() {
    return index_;
  }
  /**
   * <code>optional int32 index = 9;</code>
   */
  public MessageProto$LinkedLoadMsg$Builder setIndex(int value) {
    // Bit 0x100 is the ninth presence bit. Setting 0 still raises it, so a stored 0 and a cleared
    // index read alike through getIndex and differ only in hasIndex.
    bitField0_ |= 0x00000100;
    index_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 index = 9;</code>
   */
  public MessageProto$LinkedLoadMsg$Builder clearIndex() {
    // Lowers 0x100 and restores 0; the other bits are left as they are.
    bitField0_ = (bitField0_ & ~0x00000100);
    index_ = 0;
    onChanged();
    return this;
  }

  // @@protoc_insertion_point(builder_scope:LinkedLoadMsg)
}
