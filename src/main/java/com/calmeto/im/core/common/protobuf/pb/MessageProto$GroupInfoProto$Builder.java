/*
 * Collects the eighteen optional fields of a GroupInfoProto message (ints, a long, bools and
 * strings) and produces immutable messages via build or buildPartial, or takes values from another
 * message or a stream via mergeFrom. Each field's presence is a bit of bitField0_: field number n
 * uses bit 1 << (n - 1), from 0x1 for field 1 up to 0x20000 for field 18. Setters store the value,
 * set the bit and call onChanged(); clear methods restore the default and drop the bit. String
 * fields hold a String or a ByteString and convert lazily when read.
 */
package com.calmeto.im.core.common.protobuf.pb;

/**
 * Protobuf type {@code GroupInfoProto}
 *
 * <p>Builder of {@link MessageProto$GroupInfoProto}; it stands beside the message as a class of its own, so it reaches
 * the message's package-private fields and constructor instead of private nested ones.
 */
public final class MessageProto$GroupInfoProto$Builder extends
    com.google.protobuf.GeneratedMessage.Builder<MessageProto$GroupInfoProto$Builder>
   implements MessageProto$GroupInfoProtoOrBuilder {
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return MessageProto.internal_static_GroupInfoProto_descriptor;
  }

  /**
   * Initializes the reflection table against the message and builder classes on first use, so
   * descriptor-based access reaches the eighteen fields here.
   */
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return MessageProto.internal_static_GroupInfoProto_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            MessageProto$GroupInfoProto.class, MessageProto$GroupInfoProto$Builder.class);
  }

  // Construct using MessageProto$GroupInfoProto.newBuilder()
  private MessageProto$GroupInfoProto$Builder() {
    maybeForceBuilderInitialization();
  }

  /**
   * Used by {@link MessageProto$GroupInfoProto#newBuilderForType} for a builder nested in a parent builder; the
   * parent is GeneratedMessage.BuilderParent, a type only subclasses of GeneratedMessage may name.
   */
  MessageProto$GroupInfoProto$Builder(
      java.lang.Object parent) {
    // The untyped parent is turned into a builder parent for the superclass, which lets
    // onChanged() notify the enclosing builder.
    super(GeneratedAccess.builderParent(parent));
    maybeForceBuilderInitialization();
  }
  /**
   * Has nothing to do: no field of this message is message-typed, so there is no nested field
   * builder to create.
   */
  private void maybeForceBuilderInitialization() {
  }
  static MessageProto$GroupInfoProto$Builder create() {
    return new MessageProto$GroupInfoProto$Builder();
  }

  public MessageProto$GroupInfoProto$Builder clear() {
    // The superclass clear runs first and resets unknown fields. Each field is then restored to
    // its default and its bit dropped, leaving all eighteen presence bits of bitField0_ at 0.
    super.clear();
    roomId_ = 0;
    bitField0_ = (bitField0_ & ~0x00000001);
    name_ = "";
    bitField0_ = (bitField0_ & ~0x00000002);
    currentCount_ = 0;
    bitField0_ = (bitField0_ & ~0x00000004);
    maxCount_ = 0;
    bitField0_ = (bitField0_ & ~0x00000008);
    status_ = false;
    bitField0_ = (bitField0_ & ~0x00000010);
    isVip_ = false;
    bitField0_ = (bitField0_ & ~0x00000020);
    isEncrypt_ = false;
    bitField0_ = (bitField0_ & ~0x00000040);
    subject_ = "";
    bitField0_ = (bitField0_ & ~0x00000080);
    ownerName_ = "";
    bitField0_ = (bitField0_ & ~0x00000100);
    ownerImg_ = "";
    bitField0_ = (bitField0_ & ~0x00000200);
    isAnonymous_ = 0;
    bitField0_ = (bitField0_ & ~0x00000400);
    ownerId_ = 0L;
    bitField0_ = (bitField0_ & ~0x00000800);
    isOwner_ = false;
    bitField0_ = (bitField0_ & ~0x00001000);
    openfireJID_ = "";
    bitField0_ = (bitField0_ & ~0x00002000);
    openfireId_ = 0;
    bitField0_ = (bitField0_ & ~0x00004000);
    isMember_ = false;
    bitField0_ = (bitField0_ & ~0x00008000);
    logo_ = "";
    bitField0_ = (bitField0_ & ~0x00010000);
    condition_ = "";
    bitField0_ = (bitField0_ & ~0x00020000);
    return this;
  }

  public MessageProto$GroupInfoProto$Builder clone() {
    // Copies through a partial message, so unset fields pose no problem. The new builder has no
    // parent and keeps the same presence bits.
    return create().mergeFrom(buildPartial());
  }

  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return MessageProto.internal_static_GroupInfoProto_descriptor;
  }

  public MessageProto$GroupInfoProto getDefaultInstanceForType() {
    return MessageProto$GroupInfoProto.getDefaultInstance();
  }

  public MessageProto$GroupInfoProto build() {
    // Unlike buildPartial, this throws the exception from newUninitializedMessageException when
    // the message reports it is not initialized.
    MessageProto$GroupInfoProto result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public MessageProto$GroupInfoProto buildPartial() {
    // All eighteen values are copied whether set or not; only presence bits pass through the
    // filter. Every bit here is a presence bit, so to_bitField0_ equals bitField0_ restricted to
    // 0x1 to 0x20000. For example, roomId and logo set gives 0x1 | 0x10000 = 0x10001.
    MessageProto$GroupInfoProto result = new MessageProto$GroupInfoProto(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
      to_bitField0_ |= 0x00000001;
    }
    result.roomId_ = roomId_;
    if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
      to_bitField0_ |= 0x00000002;
    }
    // String fields go to the message in whatever form is stored, String or ByteString, without
    // conversion.
    result.name_ = name_;
    if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
      to_bitField0_ |= 0x00000004;
    }
    result.currentCount_ = currentCount_;
    if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
      to_bitField0_ |= 0x00000008;
    }
    result.maxCount_ = maxCount_;
    if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
      to_bitField0_ |= 0x00000010;
    }
    result.status_ = status_;
    if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
      to_bitField0_ |= 0x00000020;
    }
    result.isVip_ = isVip_;
    if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
      to_bitField0_ |= 0x00000040;
    }
    result.isEncrypt_ = isEncrypt_;
    if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
      to_bitField0_ |= 0x00000080;
    }
    result.subject_ = subject_;
    if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
      to_bitField0_ |= 0x00000100;
    }
    result.ownerName_ = ownerName_;
    if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
      to_bitField0_ |= 0x00000200;
    }
    result.ownerImg_ = ownerImg_;
    if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
      to_bitField0_ |= 0x00000400;
    }
    result.isAnonymous_ = isAnonymous_;
    if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
      to_bitField0_ |= 0x00000800;
    }
    result.ownerId_ = ownerId_;
    if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
      to_bitField0_ |= 0x00001000;
    }
    result.isOwner_ = isOwner_;
    if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
      to_bitField0_ |= 0x00002000;
    }
    result.openfireJID_ = openfireJID_;
    if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
      to_bitField0_ |= 0x00004000;
    }
    result.openfireId_ = openfireId_;
    if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
      to_bitField0_ |= 0x00008000;
    }
    result.isMember_ = isMember_;
    if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
      to_bitField0_ |= 0x00010000;
    }
    result.logo_ = logo_;
    if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
      to_bitField0_ |= 0x00020000;
    }
    result.condition_ = condition_;
    // Presence bits are written after all the values, and then onBuilt marks the builder clean so
    // the next onChanged() notifies a parent builder again.
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public MessageProto$GroupInfoProto$Builder mergeFrom(com.google.protobuf.Message other) {
    // A GroupInfoProto takes the typed path; any other Message goes to the superclass merge, which
    // matches fields through descriptors.
    if (other instanceof MessageProto$GroupInfoProto) {
      return mergeFrom((MessageProto$GroupInfoProto)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public MessageProto$GroupInfoProto$Builder mergeFrom(MessageProto$GroupInfoProto other) {
    // Merging the default instance is a no-op. Each field set in other overwrites the value here,
    // and unset fields are left as they are. For example, merging an other that has only maxCount
    // 50 changes maxCount and leaves roomId and name untouched.
    if (other == MessageProto$GroupInfoProto.getDefaultInstance()) return this;
    if (other.hasRoomId()) {
      setRoomId(other.getRoomId());
    }
    if (other.hasName()) {
      // String fields are copied straight from other's stored object with the bit set by hand,
      // which skips the setter's null check and any UTF-8 decoding.
      bitField0_ |= 0x00000002;
      name_ = other.name_;
      onChanged();
    }
    if (other.hasCurrentCount()) {
      setCurrentCount(other.getCurrentCount());
    }
    if (other.hasMaxCount()) {
      setMaxCount(other.getMaxCount());
    }
    if (other.hasStatus()) {
      setStatus(other.getStatus());
    }
    if (other.hasIsVip()) {
      setIsVip(other.getIsVip());
    }
    if (other.hasIsEncrypt()) {
      setIsEncrypt(other.getIsEncrypt());
    }
    if (other.hasSubject()) {
      bitField0_ |= 0x00000080;
      subject_ = other.subject_;
      onChanged();
    }
    if (other.hasOwnerName()) {
      bitField0_ |= 0x00000100;
      ownerName_ = other.ownerName_;
      onChanged();
    }
    if (other.hasOwnerImg()) {
      bitField0_ |= 0x00000200;
      ownerImg_ = other.ownerImg_;
      onChanged();
    }
    if (other.hasIsAnonymous()) {
      setIsAnonymous(other.getIsAnonymous());
    }
    if (other.hasOwnerId()) {
      setOwnerId(other.getOwnerId());
    }
    if (other.hasIsOwner()) {
      setIsOwner(other.getIsOwner());
    }
    if (other.hasOpenfireJID()) {
      bitField0_ |= 0x00002000;
      openfireJID_ = other.openfireJID_;
      onChanged();
    }
    if (other.hasOpenfireId()) {
      setOpenfireId(other.getOpenfireId());
    }
    if (other.hasIsMember()) {
      setIsMember(other.getIsMember());
    }
    if (other.hasLogo()) {
      bitField0_ |= 0x00010000;
      logo_ = other.logo_;
      onChanged();
    }
    if (other.hasCondition()) {
      bitField0_ |= 0x00020000;
      condition_ = other.condition_;
      onChanged();
    }
    // Unknown fields of other are merged too, so field numbers this schema lacks are carried
    // along.
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  /**
   * Returns true without checking any field, so this builder never reports itself as missing data.
   */
  public final boolean isInitialized() {
    return true;
  }

  public MessageProto$GroupInfoProto$Builder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    MessageProto$GroupInfoProto parsedMessage = null;
    try {
      // Parses into a separate message first and merges it afterwards. On a parse error, the
      // finally block merges the part read before the error and then rethrows, so this builder can
      // be left partly updated.
      parsedMessage = MessageProto$GroupInfoProto.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      parsedMessage = (MessageProto$GroupInfoProto) e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }
  /**
   * Presence bits, one per field, bit 1 << (n - 1) for field n: roomId is 0x1, isAnonymous (field
   * 11) is 0x400, and condition (field 18) is 0x20000.
   */
  private int bitField0_;

  // optional int32 roomId = 1;
  private int roomId_ ;
  /**
   * <code>optional int32 roomId = 1;</code>
   */
  public boolean hasRoomId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * <code>optional int32 roomId = 1;</code>
   */
  public int getRoomId() {
    return roomId_;
  }
  /**
   * <code>optional int32 roomId = 1;</code>
   */
  public MessageProto$GroupInfoProto$Builder setRoomId(int value) {
    // Any value, 0 included, sets bit 0x1, so hasRoomId() tells setRoomId(0) apart from never set.
    bitField0_ |= 0x00000001;
    roomId_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 roomId = 1;</code>
   */
  public MessageProto$GroupInfoProto$Builder clearRoomId() {
    // Drops bit 0x1 and restores 0; mergeFrom of a message built from here then leaves roomId
    // alone.
    bitField0_ = (bitField0_ & ~0x00000001);
    roomId_ = 0;
    onChanged();
    return this;
  }

  // optional string name = 2;
  private java.lang.Object name_ = "";
  /**
   * <code>optional string name = 2;</code>
   */
  public boolean hasName() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  /**
   * <code>optional string name = 2;</code>
   */
  public java.lang.String getName() {
    // name_ holds a String or a ByteString. A ByteString is decoded as UTF-8 and replaced by the
    // String only when the bytes are valid UTF-8. Otherwise the bytes are kept and decoded afresh
    // on every call.
    java.lang.Object ref = name_;
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        name_ = s;
      }
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * <code>optional string name = 2;</code>
   */
  public com.google.protobuf.ByteString
      getNameBytes() {
    // The inverse cache: a stored String is UTF-8 encoded once and the ByteString kept in its
    // place until getName swaps it back.
    java.lang.Object ref = name_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      name_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * <code>optional string name = 2;</code>
   */
  public MessageProto$GroupInfoProto$Builder setName(
      java.lang.String value) {
    // Null is rejected before bit 0x2 is set, so a failed call changes nothing.
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
    name_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string name = 2;</code>
   */
  public MessageProto$GroupInfoProto$Builder clearName() {
    bitField0_ = (bitField0_ & ~0x00000002);
    // Restores the default instance's value rather than a literal, so a cleared field reads the
    // same as on a new message.
    name_ = MessageProto$GroupInfoProto.getDefaultInstance().getName();
    onChanged();
    return this;
  }
  /**
   * <code>optional string name = 2;</code>
   */
  public MessageProto$GroupInfoProto$Builder setNameBytes(
      com.google.protobuf.ByteString value) {
    // The bytes are stored unchecked; invalid UTF-8 only shows up when getName decodes it.
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
    name_ = value;
    onChanged();
    return this;
  }

  // optional int32 currentCount = 3;
  private int currentCount_ ;
  /**
   * <code>optional int32 currentCount = 3;</code>
   */
  public boolean hasCurrentCount() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  /**
   * <code>optional int32 currentCount = 3;</code>
   */
  public int getCurrentCount() {
    return currentCount_;
  }
  /**
   * <code>optional int32 currentCount = 3;</code>
   */
  public MessageProto$GroupInfoProto$Builder setCurrentCount(int value) {
    // Stored as given; nothing here ties currentCount to maxCount or rejects negative values.
    bitField0_ |= 0x00000004;
    currentCount_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 currentCount = 3;</code>
   */
  public MessageProto$GroupInfoProto$Builder clearCurrentCount() {
    bitField0_ = (bitField0_ & ~0x00000004);
    currentCount_ = 0;
    onChanged();
    return this;
  }

  // optional int32 maxCount = 4;
  private int maxCount_ ;
  /**
   * <code>optional int32 maxCount = 4;</code>
   */
  public boolean hasMaxCount() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  /**
   * <code>optional int32 maxCount = 4;</code>
   */
  public int getMaxCount() {
    return maxCount_;
  }
  /**
   * <code>optional int32 maxCount = 4;</code>
   */
  public MessageProto$GroupInfoProto$Builder setMaxCount(int value) {
    // Sets bit 0x8 for any value; as with currentCount, no range is applied.
    bitField0_ |= 0x00000008;
    maxCount_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 maxCount = 4;</code>
   */
  public MessageProto$GroupInfoProto$Builder clearMaxCount() {
    bitField0_ = (bitField0_ & ~0x00000008);
    maxCount_ = 0;
    onChanged();
    return this;
  }

  // optional bool status = 5;
  private boolean status_ ;
  /**
   * <code>optional bool status = 5;</code>
   */
  public boolean hasStatus() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  /**
   * <code>optional bool status = 5;</code>
   */
  public boolean getStatus() {
    return status_;
  }
  /**
   * <code>optional bool status = 5;</code>
   */
  public MessageProto$GroupInfoProto$Builder setStatus(boolean value) {
    // Setting false still sets bit 0x10, so hasStatus() separates an explicit false from an unset
    // field, although getStatus() returns false for both.
    bitField0_ |= 0x00000010;
    status_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional bool status = 5;</code>
   */
  public MessageProto$GroupInfoProto$Builder clearStatus() {
    // Drops bit 0x10 and restores false; buildPartial then leaves the field absent in the message.
    bitField0_ = (bitField0_ & ~0x00000010);
    status_ = false;
    onChanged();
    return this;
  }

  // optional bool isVip = 6;
  private boolean isVip_ ;
  /**
   * <code>optional bool isVip = 6;</code>
   */
  public boolean hasIsVip() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }
  /**
   * <code>optional bool isVip = 6;</code>
   */
  public boolean getIsVip() {
    return isVip_;
  }
  /**
   * <code>optional bool isVip = 6;</code>
   */
  public MessageProto$GroupInfoProto$Builder setIsVip(boolean value) {
    // Bit 0x20; as with the other bool fields, an explicit false counts as set.
    bitField0_ |= 0x00000020;
    isVip_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional bool isVip = 6;</code>
   */
  public MessageProto$GroupInfoProto$Builder clearIsVip() {
    bitField0_ = (bitField0_ & ~0x00000020);
    isVip_ = false;
    onChanged();
    return this;
  }

  // optional bool isEncrypt = 7;
  private boolean isEncrypt_ ;
  /**
   * <code>optional bool isEncrypt = 7;</code>
   */
  public boolean hasIsEncrypt() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }
  /**
   * <code>optional bool isEncrypt = 7;</code>
   */
  public boolean getIsEncrypt() {
    return isEncrypt_;
  }
  /**
   * <code>optional bool isEncrypt = 7;</code>
   */
  public MessageProto$GroupInfoProto$Builder setIsEncrypt(boolean value) {
    // Bit 0x40; an explicit false is still marked present.
    bitField0_ |= 0x00000040;
    isEncrypt_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional bool isEncrypt = 7;</code>
   */
  public MessageProto$GroupInfoProto$Builder clearIsEncrypt() {
    bitField0_ = (bitField0_ & ~0x00000040);
    isEncrypt_ = false;
    onChanged();
    return this;
  }

  // optional string subject = 8;
  private java.lang.Object subject_ = "";
  /**
   * <code>optional string subject = 8;</code>
   */
  public boolean hasSubject() {
    return ((bitField0_ & 0x00000080) == 0x00000080);
  }
  /**
   * <code>optional string subject = 8;</code>
   */
  public java.lang.String getSubject() {
    // Works as getName does: a ByteString that is valid UTF-8 is replaced by its String, and
    // invalid bytes are decoded again each call.
    java.lang.Object ref = subject_;
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        subject_ = s;
      }
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * <code>optional string subject = 8;</code>
   */
  public com.google.protobuf.ByteString
      getSubjectBytes() {
    java.lang.Object ref = subject_;
    // Encodes a stored String to UTF-8 once and keeps the ByteString until getSubject swaps it
    // back.
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      subject_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * <code>optional string subject = 8;</code>
   */
  public MessageProto$GroupInfoProto$Builder setSubject(
      java.lang.String value) {
    // Null is rejected before bit 0x80 is set.
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
    subject_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string subject = 8;</code>
   */
  public MessageProto$GroupInfoProto$Builder clearSubject() {
    bitField0_ = (bitField0_ & ~0x00000080);
    // Drops bit 0x80 and restores the default instance's subject.
    subject_ = MessageProto$GroupInfoProto.getDefaultInstance().getSubject();
    onChanged();
    return this;
  }
  /**
   * <code>optional string subject = 8;</code>
   */
  public MessageProto$GroupInfoProto$Builder setSubjectBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
    subject_ = value;
    onChanged();
    return this;
  }

  // optional string ownerName = 9;
  private java.lang.Object ownerName_ = "";
  /**
   * <code>optional string ownerName = 9;</code>
   */
  public boolean hasOwnerName() {
    return ((bitField0_ & 0x00000100) == 0x00000100);
  }
  /**
   * <code>optional string ownerName = 9;</code>
   */
  public java.lang.String getOwnerName() {
    // Same lazy decoding as getName; only valid UTF-8 is cached as a String.
    java.lang.Object ref = ownerName_;
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        ownerName_ = s;
      }
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * <code>optional string ownerName = 9;</code>
   */
  public com.google.protobuf.ByteString
      getOwnerNameBytes() {
    java.lang.Object ref = ownerName_;
    // Caches the UTF-8 encoding of a stored String in place of the String.
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      ownerName_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * <code>optional string ownerName = 9;</code>
   */
  public MessageProto$GroupInfoProto$Builder setOwnerName(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000100;
    ownerName_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string ownerName = 9;</code>
   */
  public MessageProto$GroupInfoProto$Builder clearOwnerName() {
    bitField0_ = (bitField0_ & ~0x00000100);
    // Drops bit 0x100 and restores the default instance's ownerName.
    ownerName_ = MessageProto$GroupInfoProto.getDefaultInstance().getOwnerName();
    onChanged();
    return this;
  }
  /**
   * <code>optional string ownerName = 9;</code>
   */
  public MessageProto$GroupInfoProto$Builder setOwnerNameBytes(
      com.google.protobuf.ByteString value) {
    // Stores the bytes unchecked under bit 0x100; decoding happens on the next getOwnerName.
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000100;
    ownerName_ = value;
    onChanged();
    return this;
  }

  // optional string ownerImg = 10;
  private java.lang.Object ownerImg_ = "";
  /**
   * <code>optional string ownerImg = 10;</code>
   */
  public boolean hasOwnerImg() {
    return ((bitField0_ & 0x00000200) == 0x00000200);
  }
  /**
   * <code>optional string ownerImg = 10;</code>
   */
  public java.lang.String getOwnerImg() {
    java.lang.Object ref = ownerImg_;
    // Same lazy decoding as getName; invalid UTF-8 stays as bytes.
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        ownerImg_ = s;
      }
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * <code>optional string ownerImg = 10;</code>
   */
  public com.google.protobuf.ByteString
      getOwnerImgBytes() {
    java.lang.Object ref = ownerImg_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      ownerImg_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * <code>optional string ownerImg = 10;</code>
   */
  public MessageProto$GroupInfoProto$Builder setOwnerImg(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Sets bit 0x200 once the null check passes.
  bitField0_ |= 0x00000200;
    ownerImg_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string ownerImg = 10;</code>
   */
  public MessageProto$GroupInfoProto$Builder clearOwnerImg() {
    bitField0_ = (bitField0_ & ~0x00000200);
    ownerImg_ = MessageProto$GroupInfoProto.getDefaultInstance().getOwnerImg();
    onChanged();
    return this;
  }
  /**
   * <code>optional string ownerImg = 10;</code>
   */
  public MessageProto$GroupInfoProto$Builder setOwnerImgBytes(
      com.google.protobuf.ByteString value) {
    // Stores the bytes unchecked under bit 0x200.
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000200;
    ownerImg_ = value;
    onChanged();
    return this;
  }

  // optional int32 isAnonymous = 11;
  private int isAnonymous_ ;
  /**
   * <code>optional int32 isAnonymous = 11;</code>
   */
  public boolean hasIsAnonymous() {
    return ((bitField0_ & 0x00000400) == 0x00000400);
  }
  /**
   * <code>optional int32 isAnonymous = 11;</code>
   */
  public int getIsAnonymous() {
    return isAnonymous_;
  }
  /**
   * <code>optional int32 isAnonymous = 11;</code>
   */
  public MessageProto$GroupInfoProto$Builder setIsAnonymous(int value) {
    // Held as an int32 rather than a bool, so any int is kept exactly as given; bit 0x400 marks it
    // present.
    bitField0_ |= 0x00000400;
    isAnonymous_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 isAnonymous = 11;</code>
   */
  public MessageProto$GroupInfoProto$Builder clearIsAnonymous() {
    bitField0_ = (bitField0_ & ~0x00000400);
    isAnonymous_ = 0;
    onChanged();
    return this;
  }

  // optional int64 ownerId = 12;
  private long ownerId_ ;
  /**
   * <code>optional int64 ownerId = 12;</code>
   */
  public boolean hasOwnerId() {
    return ((bitField0_ & 0x00000800) == 0x00000800);
  }
  /**
   * <code>optional int64 ownerId = 12;</code>
   */
  public long getOwnerId() {
    return ownerId_;
  }
  /**
   * <code>optional int64 ownerId = 12;</code>
   */
  public MessageProto$GroupInfoProto$Builder setOwnerId(long value) {
    // The only int64 field here: any long is stored unchanged and bit 0x800 is set, including for
    // 0L.
    bitField0_ |= 0x00000800;
    ownerId_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int64 ownerId = 12;</code>
   */
  public MessageProto$GroupInfoProto$Builder clearOwnerId() {
    bitField0_ = (bitField0_ & ~0x00000800);
    ownerId_ = 0L;
    onChanged();
    return this;
  }

  // optional bool isOwner = 13;
  private boolean isOwner_ ;
  /**
   * <code>optional bool isOwner = 13;</code>
   */
  public boolean hasIsOwner() {
    return ((bitField0_ & 0x00001000) == 0x00001000);
  }
  /**
   * <code>optional bool isOwner = 13;</code>
   */
  public boolean getIsOwner() {
    return isOwner_;
  }
  /**
   * <code>optional bool isOwner = 13;</code>
   */
  public MessageProto$GroupInfoProto$Builder setIsOwner(boolean value) {
    // Bit 0x1000; false set explicitly is still marked present.
    bitField0_ |= 0x00001000;
    isOwner_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional bool isOwner = 13;</code>
   */
  public MessageProto$GroupInfoProto$Builder clearIsOwner() {
    bitField0_ = (bitField0_ & ~0x00001000);
    isOwner_ = false;
    onChanged();
    return this;
  }

  // optional string openfireJID = 14;
  private java.lang.Object openfireJID_ = "";
  /**
   * <code>optional string openfireJID = 14;</code>
   */
  public boolean hasOpenfireJID() {
    return ((bitField0_ & 0x00002000) == 0x00002000);
  }
  /**
   * <code>optional string openfireJID = 14;</code>
   */
  public java.lang.String getOpenfireJID() {
    java.lang.Object ref = openfireJID_;
    // Field 14 uses the same lazy decoding as getName; only valid UTF-8 is cached as a String.
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        openfireJID_ = s;
      }
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * <code>optional string openfireJID = 14;</code>
   */
  public com.google.protobuf.ByteString
      getOpenfireJIDBytes() {
    java.lang.Object ref = openfireJID_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      openfireJID_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * <code>optional string openfireJID = 14;</code>
   */
  public MessageProto$GroupInfoProto$Builder setOpenfireJID(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Field 14 sets bit 0x2000 once the null check passes.
  bitField0_ |= 0x00002000;
    openfireJID_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string openfireJID = 14;</code>
   */
  public MessageProto$GroupInfoProto$Builder clearOpenfireJID() {
    bitField0_ = (bitField0_ & ~0x00002000);
    // Drops bit 0x2000 and restores the default instance's value for field 14.
    openfireJID_ = MessageProto$GroupInfoProto.getDefaultInstance().getOpenfireJID();
    onChanged();
    return this;
  }
  /**
   * <code>optional string openfireJID = 14;</code>
   */
  public MessageProto$GroupInfoProto$Builder setOpenfireJIDBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00002000;
    openfireJID_ = value;
    onChanged();
    return this;
  }

  // optional int32 openfireId = 15;
  private int openfireId_ ;
  /**
   * <code>optional int32 openfireId = 15;</code>
   */
  public boolean hasOpenfireId() {
    return ((bitField0_ & 0x00004000) == 0x00004000);
  }
  /**
   * <code>optional int32 openfireId = 15;</code>
   */
  public int getOpenfireId() {
    return openfireId_;
  }
  /**
   * <code>optional int32 openfireId = 15;</code>
   */
  public MessageProto$GroupInfoProto$Builder setOpenfireId(int value) {
    // Field 15 is stored as given with bit 0x4000; nothing here keeps it in step with field 14.
    bitField0_ |= 0x00004000;
    openfireId_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 openfireId = 15;</code>
   */
  public MessageProto$GroupInfoProto$Builder clearOpenfireId() {
    bitField0_ = (bitField0_ & ~0x00004000);
    openfireId_ = 0;
    onChanged();
    return this;
  }

  // optional bool isMember = 16;
  private boolean isMember_ ;
  /**
   * <code>optional bool isMember = 16;</code>
   */
  public boolean hasIsMember() {
    return ((bitField0_ & 0x00008000) == 0x00008000);
  }
  /**
   * <code>optional bool isMember = 16;</code>
   */
  public boolean getIsMember() {
    return isMember_;
  }
  /**
   * <code>optional bool isMember = 16;</code>
   */
  public MessageProto$GroupInfoProto$Builder setIsMember(boolean value) {
    // Bit 0x8000; an explicit false is still marked present.
    bitField0_ |= 0x00008000;
    isMember_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional bool isMember = 16;</code>
   */
  public MessageProto$GroupInfoProto$Builder clearIsMember() {
    bitField0_ = (bitField0_ & ~0x00008000);
    isMember_ = false;
    onChanged();
    return this;
  }

  // optional string logo = 17;
  private java.lang.Object logo_ = "";
  /**
   * <code>optional string logo = 17;</code>
   */
  public boolean hasLogo() {
    return ((bitField0_ & 0x00010000) == 0x00010000);
  }
  /**
   * <code>optional string logo = 17;</code>
   */
  public java.lang.String getLogo() {
    // Same lazy decoding as getName; invalid UTF-8 is decoded again on each call.
    java.lang.Object ref = logo_;
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        logo_ = s;
      }
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * <code>optional string logo = 17;</code>
   */
  public com.google.protobuf.ByteString
      getLogoBytes() {
    java.lang.Object ref = logo_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      logo_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * <code>optional string logo = 17;</code>
   */
  public MessageProto$GroupInfoProto$Builder setLogo(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Sets bit 0x10000 once the null check passes.
  bitField0_ |= 0x00010000;
    logo_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string logo = 17;</code>
   */
  public MessageProto$GroupInfoProto$Builder clearLogo() {
    bitField0_ = (bitField0_ & ~0x00010000);
    // Drops bit 0x10000 and restores the default instance's logo.
    logo_ = MessageProto$GroupInfoProto.getDefaultInstance().getLogo();
    onChanged();
    return this;
  }
  /**
   * <code>optional string logo = 17;</code>
   */
  public MessageProto$GroupInfoProto$Builder setLogoBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00010000;
    logo_ = value;
    onChanged();
    return this;
  }

  // optional string condition = 18;
  private java.lang.Object condition_ = "";
  /**
   * <code>optional string condition = 18;</code>
   */
  public boolean hasCondition() {
    return ((bitField0_ & 0x00020000) == 0x00020000);
  }
  /**
   * <code>optional string condition = 18;</code>
   */
  public java.lang.String getCondition() {
    // Same lazy decoding as getName; the String replaces the bytes only when they are valid UTF-8.
    java.lang.Object ref = condition_;
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        condition_ = s;
      }
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * <code>optional string condition = 18;</code>
   */
  public com.google.protobuf.ByteString
      getConditionBytes() {
    // Caches the UTF-8 encoding of a stored String in place of the String.
    java.lang.Object ref = condition_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      condition_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * <code>optional string condition = 18;</code>
   */
  public MessageProto$GroupInfoProto$Builder setCondition(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Field 18 uses bit 0x20000, the highest presence bit in this builder.
  bitField0_ |= 0x00020000;
    condition_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string condition = 18;</code>
   */
  public MessageProto$GroupInfoProto$Builder clearCondition() {
    bitField0_ = (bitField0_ & ~0x00020000);
    // Drops bit 0x20000 and restores the default instance's condition.
    condition_ = MessageProto$GroupInfoProto.getDefaultInstance().getCondition();
    onChanged();
    return this;
  }
  /**
   * <code>optional string condition = 18;</code>
   */
  public MessageProto$GroupInfoProto$Builder setConditionBytes(
      com.google.protobuf.ByteString value) {
    // Stores the bytes unchecked under bit 0x20000; they are tested as UTF-8 only when
    // getCondition decodes them.
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00020000;
    condition_ = value;
    onChanged();
    return this;
  }

  // @@protoc_insertion_point(builder_scope:GroupInfoProto)
}
