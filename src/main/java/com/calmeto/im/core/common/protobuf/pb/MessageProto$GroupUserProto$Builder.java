/*
 * Collects GroupUserProto field values in mutable state and turns them into a message. Each setter
 * stores a value and raises one bit in bitField0_, and each clear method lowers that bit again.
 * buildPartial copies every value and those bits into a new message, and build also rejects a
 * result that lacks userId. The mergeFrom overloads take values from another message or straight
 * from a coded stream, and they overwrite only the fields the source marks present. The two string
 * fields hold either a String or a ByteString and switch form on demand when read.
 */
package com.calmeto.im.core.common.protobuf.pb;

/**
 * Protobuf type {@code GroupUserProto}
 *
 * <p>Builder of {@link MessageProto$GroupUserProto}; it stands beside the message as a class of its own, so it reaches
 * the message's package-private fields and constructor instead of private nested ones.
 */
public final class MessageProto$GroupUserProto$Builder extends
    com.google.protobuf.GeneratedMessage.Builder<MessageProto$GroupUserProto$Builder>
   implements MessageProto$GroupUserProtoOrBuilder {
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return MessageProto.internal_static_GroupUserProto_descriptor;
  }

  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // The accessor table is bound to this message and builder class pair on first use. Reflective
    // operations of the base Builder, such as merging a message of another type, go through it.
    return MessageProto.internal_static_GroupUserProto_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            MessageProto$GroupUserProto.class, MessageProto$GroupUserProto$Builder.class);
  }

  // Construct using MessageProto$GroupUserProto.newBuilder()
  private MessageProto$GroupUserProto$Builder() {
    // The hook has an empty body, so a new builder starts with every field at its declared default
    // and no presence bit set.
    maybeForceBuilderInitialization();
  }

  /**
   * Used by {@link MessageProto$GroupUserProto#newBuilderForType} for a builder nested in a parent builder; the
   * parent is GeneratedMessage.BuilderParent, a type only subclasses of GeneratedMessage may name.
   */
  MessageProto$GroupUserProto$Builder(
      java.lang.Object parent) {
    // The parent arrives as a plain Object and is passed through GeneratedAccess.builderParent
    // before it reaches the base constructor.
    super(GeneratedAccess.builderParent(parent));
    maybeForceBuilderInitialization();
  }
  private void maybeForceBuilderInitialization() {
  }
  static MessageProto$GroupUserProto$Builder create() {
    return new MessageProto$GroupUserProto$Builder();
  }

  public MessageProto$GroupUserProto$Builder clear() {
    // The base clear runs first, then each field returns to its default with its bit masked off.
    // Afterwards every has method returns false, and build fails until setUserId is called.
    super.clear();
    userId_ = 0L;
    bitField0_ = (bitField0_ & ~0x00000001);
    nickName_ = "";
    bitField0_ = (bitField0_ & ~0x00000002);
    photo_ = "";
    bitField0_ = (bitField0_ & ~0x00000004);
    roleType_ = 0;
    bitField0_ = (bitField0_ & ~0x00000008);
    vipLevel_ = 0;
    bitField0_ = (bitField0_ & ~0x00000010);
    isAnonymous_ = 0;
    bitField0_ = (bitField0_ & ~0x00000020);
    return this;
  }

  public MessageProto$GroupUserProto$Builder clone() {
    // buildPartial skips the required-field check, so a builder still missing userId can be
    // cloned. The copy then goes through mergeFrom, which brings over only the fields marked
    // present.
    return create().mergeFrom(buildPartial());
  }

  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return MessageProto.internal_static_GroupUserProto_descriptor;
  }

  public MessageProto$GroupUserProto getDefaultInstanceForType() {
    return MessageProto$GroupUserProto.getDefaultInstance();
  }

  public MessageProto$GroupUserProto build() {
    MessageProto$GroupUserProto result = buildPartial();
    // Only userId is checked here: a builder with just nickName set throws from build, while
    // buildPartial would still return that message.
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public MessageProto$GroupUserProto buildPartial() {
    // The constructor takes the unknown fields from this builder; the field values are then
    // assigned straight into the message's package-private fields.
    MessageProto$GroupUserProto result = new MessageProto$GroupUserProto(this);
    // Presence bits are copied one by one, so bitField0_ 0x05 (userId and photo set) gives the
    // result 0x05. Values are copied whether or not their bit is set, so an unset field carries
    // its default.
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
      to_bitField0_ |= 0x00000001;
    }
    result.userId_ = userId_;
    if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
      to_bitField0_ |= 0x00000002;
    }
    // The stored String or ByteString object is handed over by reference; both types are
    // immutable, so the builder and the message can share it.
    result.nickName_ = nickName_;
    if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
      to_bitField0_ |= 0x00000004;
    }
    result.photo_ = photo_;
    if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
      to_bitField0_ |= 0x00000008;
    }
    result.roleType_ = roleType_;
    if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
      to_bitField0_ |= 0x00000010;
    }
    result.vipLevel_ = vipLevel_;
    if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
      to_bitField0_ |= 0x00000020;
    }
    result.isAnonymous_ = isAnonymous_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public MessageProto$GroupUserProto$Builder mergeFrom(com.google.protobuf.Message other) {
    // A message of exactly this type takes the typed merge below. Any other Message falls to the
    // base class, which merges field by field through the accessor table.
    if (other instanceof MessageProto$GroupUserProto) {
      return mergeFrom((MessageProto$GroupUserProto)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public MessageProto$GroupUserProto$Builder mergeFrom(MessageProto$GroupUserProto other) {
    // The default instance has no field set, so merging it would change nothing; an identity check
    // skips it.
    if (other == MessageProto$GroupUserProto.getDefaultInstance()) return this;
    if (other.hasUserId()) {
      setUserId(other.getUserId());
    }
    if (other.hasNickName()) {
      // The raw stored object is copied, which skips the null check and conversion of setNickName;
      // it may still be an undecoded ByteString.
      bitField0_ |= 0x00000002;
      nickName_ = other.nickName_;
      onChanged();
    }
    if (other.hasPhoto()) {
      bitField0_ |= 0x00000004;
      photo_ = other.photo_;
      onChanged();
    }
    if (other.hasRoleType()) {
      setRoleType(other.getRoleType());
    }
    if (other.hasVipLevel()) {
      setVipLevel(other.getVipLevel());
    }
    if (other.hasIsAnonymous()) {
      setIsAnonymous(other.getIsAnonymous());
    }
    // The source's unknown fields are merged as well, so fields this type does not define survive
    // the merge.
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    // userId is the only required field. Unlike the message's isInitialized, the answer is not
    // cached, since the builder can still change.
    if (!hasUserId()) {
      
      return false;
    }
    return true;
  }

  public MessageProto$GroupUserProto$Builder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    MessageProto$GroupUserProto parsedMessage = null;
    try {
      // parsePartialFrom does not demand userId, so input lacking it still merges and the check is
      // left to build.
      parsedMessage = MessageProto$GroupUserProto.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // On a parse error the partly read message is taken from the exception. The finally block
      // merges whatever fields were read before the error is rethrown, so the builder may keep a
      // partial update.
      parsedMessage = (MessageProto$GroupUserProto) e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }
  /**
   * Presence bits: 0x01 userId, 0x02 nickName, 0x04 photo, 0x08 roleType, 0x10 vipLevel, 0x20
   * isAnonymous.
   */
  private int bitField0_;

  // required int64 userId = 1;
  private long userId_ ;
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
    // Returns 0 when userId is unset, so hasUserId is the only way to tell an unset id from an id
    // of 0.
    return userId_;
  }
  /**
   * <code>required int64 userId = 1;</code>
   */
  public MessageProto$GroupUserProto$Builder setUserId(long value) {
    bitField0_ |= 0x00000001;
    userId_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>required int64 userId = 1;</code>
   */
  public MessageProto$GroupUserProto$Builder clearUserId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    userId_ = 0L;
    onChanged();
    return this;
  }

  // optional string nickName = 2;
  private java.lang.Object nickName_ = "";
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
    // A ByteString is decoded as UTF-8, and the String replaces it only when the bytes are valid
    // UTF-8. Invalid bytes are decoded again on each call and stay intact for later serialization.
    java.lang.Object ref = nickName_;
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        nickName_ = s;
      }
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * <code>optional string nickName = 2;</code>
   */
  public com.google.protobuf.ByteString
      getNickNameBytes() {
    // A stored String is encoded once and the ByteString takes its place, so alternating calls to
    // the two getters switch the cached form back and forth.
    java.lang.Object ref = nickName_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      nickName_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * <code>optional string nickName = 2;</code>
   */
  public MessageProto$GroupUserProto$Builder setNickName(
      java.lang.String value) {
    // A null value throws before the bit or the field changes, leaving the builder as it was.
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
    nickName_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string nickName = 2;</code>
   */
  public MessageProto$GroupUserProto$Builder clearNickName() {
    bitField0_ = (bitField0_ & ~0x00000002);
    // The default comes from the default instance, which holds the empty string.
    nickName_ = MessageProto$GroupUserProto.getDefaultInstance().getNickName();
    onChanged();
    return this;
  }
  /**
   * <code>optional string nickName = 2;</code>
   */
  public MessageProto$GroupUserProto$Builder setNickNameBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
    // The bytes are stored without UTF-8 validation; getNickName decodes them later.
    nickName_ = value;
    onChanged();
    return this;
  }

  // optional string photo = 3;
  private java.lang.Object photo_ = "";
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
    // photo follows the same rule as nickName: decoded bytes are cached as a String only when they
    // are valid UTF-8.
    java.lang.Object ref = photo_;
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        photo_ = s;
      }
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * <code>optional string photo = 3;</code>
   */
  public com.google.protobuf.ByteString
      getPhotoBytes() {
    java.lang.Object ref = photo_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      photo_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * <code>optional string photo = 3;</code>
   */
  public MessageProto$GroupUserProto$Builder setPhoto(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
    photo_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string photo = 3;</code>
   */
  public MessageProto$GroupUserProto$Builder clearPhoto() {
    bitField0_ = (bitField0_ & ~0x00000004);
    photo_ = MessageProto$GroupUserProto.getDefaultInstance().getPhoto();
    onChanged();
    return this;
  }
  /**
   * <code>optional string photo = 3;</code>
   */
  public MessageProto$GroupUserProto$Builder setPhotoBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
    photo_ = value;
    onChanged();
    return this;
  }

  // optional int32 roleType = 4;
  private int roleType_ ;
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
  /**
   * <code>optional int32 roleType = 4;</code>
   */
  public MessageProto$GroupUserProto$Builder setRoleType(int value) {
    // Any int is stored; no range or set of allowed values is enforced here.
    bitField0_ |= 0x00000008;
    roleType_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 roleType = 4;</code>
   */
  public MessageProto$GroupUserProto$Builder clearRoleType() {
    bitField0_ = (bitField0_ & ~0x00000008);
    roleType_ = 0;
    onChanged();
    return this;
  }

  // optional int32 vipLevel = 5;
  private int vipLevel_ ;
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
  /**
   * <code>optional int32 vipLevel = 5;</code>
   */
  public MessageProto$GroupUserProto$Builder setVipLevel(int value) {
    bitField0_ |= 0x00000010;
    vipLevel_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 vipLevel = 5;</code>
   */
  public MessageProto$GroupUserProto$Builder clearVipLevel() {
    bitField0_ = (bitField0_ & ~0x00000010);
    vipLevel_ = 0;
    onChanged();
    return this;
  }

  // optional int32 isAnonymous = 6;
  private int isAnonymous_ ;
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
  /**
   * <code>optional int32 isAnonymous = 6;</code>
   */
  public MessageProto$GroupUserProto$Builder setIsAnonymous(int value) {
    // Setting 0 still raises the bit. A field set to 0 and a cleared field therefore read alike
    // through getIsAnonymous, but they differ in hasIsAnonymous and in whether the message writes
    // the field.
    bitField0_ |= 0x00000020;
    isAnonymous_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 isAnonymous = 6;</code>
   */
  public MessageProto$GroupUserProto$Builder clearIsAnonymous() {
    bitField0_ = (bitField0_ & ~0x00000020);
    isAnonymous_ = 0;
    onChanged();
    return this;
  }

  // @@protoc_insertion_point(builder_scope:GroupUserProto)
}
