/*
 * Collects field values for a GeneralMsgSet message and produces immutable messages via build or
 * buildPartial, or takes values from another message or a stream via mergeFrom. Bits 0x01 to 0x08
 * of bitField0_ record whether the four optional fields are set. Bit 0x10 has a different job: it
 * marks generalMsgs_ as a private ArrayList this builder may write to. The repeated field lives
 * either in that plain list or in a RepeatedFieldBuilder. The builder form is used once a nested
 * builder is requested or forced; it takes the list over and nulls generalMsgs_, so each list
 * method branches on generalMsgsBuilder_.
 */
package com.calmeto.im.core.common.protobuf.pb;

/**
 * Protobuf type {@code GeneralMsgSet}
 *
 * <p>Builder of {@link MessageProto$GeneralMsgSet}; it stands beside the message as a class of its own, so it reaches
 * the message's package-private fields and constructor instead of private nested ones.
 */
public final class MessageProto$GeneralMsgSet$Builder extends
    com.google.protobuf.GeneratedMessage.Builder<MessageProto$GeneralMsgSet$Builder>
   implements MessageProto$GeneralMsgSetOrBuilder {
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return MessageProto.internal_static_GeneralMsgSet_descriptor;
  }

  /**
   * Initializes the reflection table against the message and builder classes on first use, so
   * descriptor-based get and set calls reach the fields of this builder.
   */
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return MessageProto.internal_static_GeneralMsgSet_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            MessageProto$GeneralMsgSet.class, MessageProto$GeneralMsgSet$Builder.class);
  }

  // Construct using MessageProto$GeneralMsgSet.newBuilder()
  private MessageProto$GeneralMsgSet$Builder() {
    maybeForceBuilderInitialization();
  }

  /**
   * Used by {@link MessageProto$GeneralMsgSet#newBuilderForType} for a builder nested in a parent builder; the
   * parent is GeneratedMessage.BuilderParent, a type only subclasses of GeneratedMessage may name.
   */
  MessageProto$GeneralMsgSet$Builder(
      java.lang.Object parent) {
    // The untyped parent is turned into a builder parent before it reaches the superclass, which
    // is what lets onChanged() on this builder notify the enclosing builder.
    super(GeneratedAccess.builderParent(parent));
    maybeForceBuilderInitialization();
  }
  private void maybeForceBuilderInitialization() {
    // When GeneratedAccess.alwaysUseFieldBuilders() is true, the RepeatedFieldBuilder is created
    // right away, so the list starts in builder form and generalMsgs_ is null from construction
    // on.
    if (GeneratedAccess.alwaysUseFieldBuilders()) {
      getGeneralMsgsFieldBuilder();
    }
  }
  static MessageProto$GeneralMsgSet$Builder create() {
    return new MessageProto$GeneralMsgSet$Builder();
  }

  /**
   * Resets each field to its default and clears its bit. A plain list is replaced by the shared
   * empty list and ownership bit 0x10 is dropped, so the next write copies first. A field builder,
   * if one exists, is cleared in place and kept.
   */
  public MessageProto$GeneralMsgSet$Builder clear() {
    super.clear();
    responseType_ = 0;
    bitField0_ = (bitField0_ & ~0x00000001);
    intParam1_ = 0;
    bitField0_ = (bitField0_ & ~0x00000002);
    longParam1_ = 0L;
    bitField0_ = (bitField0_ & ~0x00000004);
    strParam1_ = "";
    bitField0_ = (bitField0_ & ~0x00000008);
    if (generalMsgsBuilder_ == null) {
      generalMsgs_ = java.util.Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000010);
    } else {
      generalMsgsBuilder_.clear();
    }
    return this;
  }

  public MessageProto$GeneralMsgSet$Builder clone() {
    // Copies through a partial message, so unset fields are allowed, and the copy starts with no
    // parent. This also runs buildPartial on this builder, which makes its own list read-only and
    // shared, so its next list edit copies first.
    return create().mergeFrom(buildPartial());
  }

  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return MessageProto.internal_static_GeneralMsgSet_descriptor;
  }

  public MessageProto$GeneralMsgSet getDefaultInstanceForType() {
    return MessageProto$GeneralMsgSet.getDefaultInstance();
  }

  public MessageProto$GeneralMsgSet build() {
    // Unlike buildPartial, this throws the exception from newUninitializedMessageException when
    // the new message reports it is not initialized.
    MessageProto$GeneralMsgSet result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public MessageProto$GeneralMsgSet buildPartial() {
    // Values of all five fields are copied whether set or not; only the presence bits are
    // filtered. For example, a bitField0_ of 0x15 (responseType, longParam1, owned list) yields a
    // to_bitField0_ of 0x05. Bit 0x10 means list ownership, not presence, and is never copied.
    MessageProto$GeneralMsgSet result = new MessageProto$GeneralMsgSet(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
      to_bitField0_ |= 0x00000001;
    }
    result.responseType_ = responseType_;
    if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
      to_bitField0_ |= 0x00000002;
    }
    result.intParam1_ = intParam1_;
    if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
      to_bitField0_ |= 0x00000004;
    }
    result.longParam1_ = longParam1_;
    if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
      to_bitField0_ |= 0x00000008;
    }
    result.strParam1_ = strParam1_;
    if (generalMsgsBuilder_ == null) {
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        // The owned list is wrapped read-only, handed to the message, and ownership bit 0x10 is
        // dropped. Builder and message then share it until the builder's next edit, which copies
        // it via ensureGeneralMsgsIsMutable and leaves the built message untouched.
        generalMsgs_ = java.util.Collections.unmodifiableList(generalMsgs_);
        bitField0_ = (bitField0_ & ~0x00000010);
      }
      result.generalMsgs_ = generalMsgs_;
    } else {
      // In builder form the RepeatedFieldBuilder assembles the list, building any nested builders
      // it holds.
      result.generalMsgs_ = generalMsgsBuilder_.build();
    }
    result.bitField0_ = to_bitField0_;
    // Marks this builder clean, so the next onChanged() call notifies a parent builder again.
    onBuilt();
    return result;
  }

  public MessageProto$GeneralMsgSet$Builder mergeFrom(com.google.protobuf.Message other) {
    // A GeneralMsgSet takes the typed path; any other Message goes to the superclass merge, which
    // works field by field through descriptors.
    if (other instanceof MessageProto$GeneralMsgSet) {
      return mergeFrom((MessageProto$GeneralMsgSet)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public MessageProto$GeneralMsgSet$Builder mergeFrom(MessageProto$GeneralMsgSet other) {
    // Merging the default instance is a no-op and returns early. Each optional field set in other
    // overwrites the value here, and fields unset in other are left alone. List entries are
    // appended, so [a] merged with [b, c] becomes [a, b, c].
    if (other == MessageProto$GeneralMsgSet.getDefaultInstance()) return this;
    if (other.hasResponseType()) {
      setResponseType(other.getResponseType());
    }
    if (other.hasIntParam1()) {
      setIntParam1(other.getIntParam1());
    }
    if (other.hasLongParam1()) {
      setLongParam1(other.getLongParam1());
    }
    if (other.hasStrParam1()) {
      // The stored object is copied as is, String or ByteString, so no UTF-8 decoding happens
      // during the merge.
      bitField0_ |= 0x00000008;
      strParam1_ = other.strParam1_;
      onChanged();
    }
    if (generalMsgsBuilder_ == null) {
      if (!other.generalMsgs_.isEmpty()) {
        // With nothing here yet, other's list is shared rather than copied. Clearing bit 0x10
        // makes the next add or remove copy it before writing.
        if (generalMsgs_.isEmpty()) {
          generalMsgs_ = other.generalMsgs_;
          bitField0_ = (bitField0_ & ~0x00000010);
        } else {
          ensureGeneralMsgsIsMutable();
          generalMsgs_.addAll(other.generalMsgs_);
        }
        onChanged();
      }
    } else {
      if (!other.generalMsgs_.isEmpty()) {
        // An empty field builder is disposed of and other's list is adopted in plain form. The
        // field builder is rebuilt at once only when field builders are forced.
        if (generalMsgsBuilder_.isEmpty()) {
          generalMsgsBuilder_.dispose();
          generalMsgsBuilder_ = null;
          generalMsgs_ = other.generalMsgs_;
          bitField0_ = (bitField0_ & ~0x00000010);
          generalMsgsBuilder_ = 
            GeneratedAccess.alwaysUseFieldBuilders() ?
               getGeneralMsgsFieldBuilder() : null;
        } else {
          generalMsgsBuilder_.addAllMessages(other.generalMsgs_);
        }
      }
    }
    // Unknown fields of other are merged too, so data for field numbers this schema lacks survives
    // the merge.
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    return true;
  }

  public MessageProto$GeneralMsgSet$Builder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    MessageProto$GeneralMsgSet parsedMessage = null;
    try {
      // Parses into a separate message first and merges it afterwards. If parsing fails, the
      // finally block still merges whatever part was read before the error, and then the exception
      // propagates. A failed call can therefore leave this builder partly updated.
      parsedMessage = MessageProto$GeneralMsgSet.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      parsedMessage = (MessageProto$GeneralMsgSet) e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }
  /**
   * Presence and ownership bits: 0x01 responseType, 0x02 intParam1, 0x04 longParam1, 0x08
   * strParam1, and 0x10 meaning generalMsgs_ is a private mutable list.
   */
  private int bitField0_;

  // optional int32 responseType = 1;
  private int responseType_ ;
  /**
   * <code>optional int32 responseType = 1;</code>
   */
  public boolean hasResponseType() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * <code>optional int32 responseType = 1;</code>
   */
  public int getResponseType() {
    return responseType_;
  }
  /**
   * <code>optional int32 responseType = 1;</code>
   */
  public MessageProto$GeneralMsgSet$Builder setResponseType(int value) {
    // Any value, 0 included, sets presence bit 0x01, so hasResponseType() is true after
    // setResponseType(0) and buildPartial carries that bit into the message.
    bitField0_ |= 0x00000001;
    responseType_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 responseType = 1;</code>
   */
  public MessageProto$GeneralMsgSet$Builder clearResponseType() {
    // Clears presence and restores 0, so a later mergeFrom of the built message into another
    // builder skips this field.
    bitField0_ = (bitField0_ & ~0x00000001);
    responseType_ = 0;
    onChanged();
    return this;
  }

  // optional int32 intParam1 = 2;
  private int intParam1_ ;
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
  /**
   * <code>optional int32 intParam1 = 2;</code>
   */
  public MessageProto$GeneralMsgSet$Builder setIntParam1(int value) {
    // Sets presence bit 0x02 for any value, including 0 and negatives.
    bitField0_ |= 0x00000002;
    intParam1_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 intParam1 = 2;</code>
   */
  public MessageProto$GeneralMsgSet$Builder clearIntParam1() {
    bitField0_ = (bitField0_ & ~0x00000002);
    intParam1_ = 0;
    onChanged();
    return this;
  }

  // optional int64 longParam1 = 3;
  private long longParam1_ ;
  /**
   * <code>optional int64 longParam1 = 3;</code>
   */
  public boolean hasLongParam1() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  /**
   * <code>optional int64 longParam1 = 3;</code>
   */
  public long getLongParam1() {
    return longParam1_;
  }
  /**
   * <code>optional int64 longParam1 = 3;</code>
   */
  public MessageProto$GeneralMsgSet$Builder setLongParam1(long value) {
    // Sets presence bit 0x04; the full 64-bit range is stored unchanged.
    bitField0_ |= 0x00000004;
    longParam1_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int64 longParam1 = 3;</code>
   */
  public MessageProto$GeneralMsgSet$Builder clearLongParam1() {
    bitField0_ = (bitField0_ & ~0x00000004);
    longParam1_ = 0L;
    onChanged();
    return this;
  }

  // optional string strParam1 = 4;
  private java.lang.Object strParam1_ = "";
  /**
   * <code>optional string strParam1 = 4;</code>
   */
  public boolean hasStrParam1() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  /**
   * <code>optional string strParam1 = 4;</code>
   */
  public java.lang.String getStrParam1() {
    // strParam1_ holds a String or a ByteString. A ByteString is decoded as UTF-8, and the String
    // replaces it only when the bytes are valid UTF-8. Otherwise the bytes are kept and decoded
    // again on every call.
    java.lang.Object ref = strParam1_;
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        strParam1_ = s;
      }
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * <code>optional string strParam1 = 4;</code>
   */
  public com.google.protobuf.ByteString
      getStrParam1Bytes() {
    java.lang.Object ref = strParam1_;
    // The inverse cache: a String is UTF-8 encoded once and the ByteString is stored, so calls
    // that alternate with getStrParam1 switch the stored form back and forth.
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      strParam1_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * <code>optional string strParam1 = 4;</code>
   */
  public MessageProto$GeneralMsgSet$Builder setStrParam1(
      java.lang.String value) {
    // Null is rejected before the presence bit is touched, so a failed call leaves the builder
    // unchanged.
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
    strParam1_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string strParam1 = 4;</code>
   */
  public MessageProto$GeneralMsgSet$Builder clearStrParam1() {
    bitField0_ = (bitField0_ & ~0x00000008);
    // Restores the default instance's value and drops presence bit 0x08.
    strParam1_ = MessageProto$GeneralMsgSet.getDefaultInstance().getStrParam1();
    onChanged();
    return this;
  }
  /**
   * <code>optional string strParam1 = 4;</code>
   */
  public MessageProto$GeneralMsgSet$Builder setStrParam1Bytes(
      com.google.protobuf.ByteString value) {
    // The bytes are stored without a UTF-8 check; they are only tested when getStrParam1 decodes
    // them.
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
    strParam1_ = value;
    onChanged();
    return this;
  }

  // repeated .GeneralMsg generalMsgs = 5;
  private java.util.List<MessageProto$GeneralMsg> generalMsgs_ =
    java.util.Collections.emptyList();
  private void ensureGeneralMsgsIsMutable() {
    // Copy-on-write: without bit 0x10 the list may be the shared empty list or one shared with a
    // built or merged message. It is copied into a new ArrayList and the bit is set, so later
    // calls see the bit and reuse that copy.
    if (!((bitField0_ & 0x00000010) == 0x00000010)) {
      generalMsgs_ = new java.util.ArrayList<MessageProto$GeneralMsg>(generalMsgs_);
      bitField0_ |= 0x00000010;
     }
  }

  /**
   * Null until a nested builder is requested or forced. Once set, it owns the elements and
   * generalMsgs_ is null, so every list method branches on it.
   */
  private com.google.protobuf.RepeatedFieldBuilder<
      MessageProto$GeneralMsg, MessageProto$GeneralMsg$Builder, MessageProto$GeneralMsgOrBuilder> generalMsgsBuilder_;

  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   */
  public java.util.List<MessageProto$GeneralMsg> getGeneralMsgsList() {
    if (generalMsgsBuilder_ == null) {
      // Returns a read-only view over the current list, not a snapshot.
      return java.util.Collections.unmodifiableList(generalMsgs_);
    } else {
      return generalMsgsBuilder_.getMessageList();
    }
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   */
  public int getGeneralMsgsCount() {
    if (generalMsgsBuilder_ == null) {
      return generalMsgs_.size();
    } else {
      return generalMsgsBuilder_.getCount();
    }
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   */
  public MessageProto$GeneralMsg getGeneralMsgs(int index) {
    if (generalMsgsBuilder_ == null) {
      return generalMsgs_.get(index);
    } else {
      return generalMsgsBuilder_.getMessage(index);
    }
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   */
  public MessageProto$GeneralMsgSet$Builder setGeneralMsgs(
      int index, MessageProto$GeneralMsg value) {
    if (generalMsgsBuilder_ == null) {
      // In plain form, null is rejected before the list is copied. An index outside 0 to count-1
      // throws from List.set.
      if (value == null) {
        throw new NullPointerException();
      }
      ensureGeneralMsgsIsMutable();
      generalMsgs_.set(index, value);
      onChanged();
    } else {
      generalMsgsBuilder_.setMessage(index, value);
    }
    return this;
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   */
  public MessageProto$GeneralMsgSet$Builder setGeneralMsgs(
      int index, MessageProto$GeneralMsg$Builder builderForValue) {
    if (generalMsgsBuilder_ == null) {
      ensureGeneralMsgsIsMutable();
      // The given builder is built now, so later edits to builderForValue do not reach this list.
      generalMsgs_.set(index, builderForValue.build());
      onChanged();
    } else {
      generalMsgsBuilder_.setMessage(index, builderForValue.build());
    }
    return this;
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   */
  public MessageProto$GeneralMsgSet$Builder addGeneralMsgs(MessageProto$GeneralMsg value) {
    if (generalMsgsBuilder_ == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureGeneralMsgsIsMutable();
      generalMsgs_.add(value);
      onChanged();
    } else {
      generalMsgsBuilder_.addMessage(value);
    }
    return this;
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   */
  public MessageProto$GeneralMsgSet$Builder addGeneralMsgs(
      int index, MessageProto$GeneralMsg value) {
    if (generalMsgsBuilder_ == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureGeneralMsgsIsMutable();
      generalMsgs_.add(index, value);
      onChanged();
    } else {
      generalMsgsBuilder_.addMessage(index, value);
    }
    return this;
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   */
  public MessageProto$GeneralMsgSet$Builder addGeneralMsgs(
      MessageProto$GeneralMsg$Builder builderForValue) {
    if (generalMsgsBuilder_ == null) {
      ensureGeneralMsgsIsMutable();
      generalMsgs_.add(builderForValue.build());
      onChanged();
    } else {
      generalMsgsBuilder_.addMessage(builderForValue.build());
    }
    return this;
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   */
  public MessageProto$GeneralMsgSet$Builder addGeneralMsgs(
      int index, MessageProto$GeneralMsg$Builder builderForValue) {
    if (generalMsgsBuilder_ == null) {
      ensureGeneralMsgsIsMutable();
      generalMsgs_.add(index, builderForValue.build());
      onChanged();
    } else {
      generalMsgsBuilder_.addMessage(index, builderForValue.build());
    }
    return this;
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   */
  public MessageProto$GeneralMsgSet$Builder addAllGeneralMsgs(
      java.lang.Iterable<? extends MessageProto$GeneralMsg> values) {
    if (generalMsgsBuilder_ == null) {
      ensureGeneralMsgsIsMutable();
      // The ownership copy must happen first, because super.addAll writes straight into
      // generalMsgs_.
      super.addAll(values, generalMsgs_);
      onChanged();
    } else {
      generalMsgsBuilder_.addAllMessages(values);
    }
    return this;
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   */
  public MessageProto$GeneralMsgSet$Builder clearGeneralMsgs() {
    if (generalMsgsBuilder_ == null) {
      // Drops back to the shared empty list and clears ownership bit 0x10, as clear() does.
      generalMsgs_ = java.util.Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000010);
      onChanged();
    } else {
      generalMsgsBuilder_.clear();
    }
    return this;
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   */
  public MessageProto$GeneralMsgSet$Builder removeGeneralMsgs(int index) {
    if (generalMsgsBuilder_ == null) {
      ensureGeneralMsgsIsMutable();
      generalMsgs_.remove(index);
      onChanged();
    } else {
      generalMsgsBuilder_.remove(index);
    }
    return this;
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   */
  public MessageProto$GeneralMsg$Builder getGeneralMsgsBuilder(
      int index) {
    // Moves the list into builder form through getGeneralMsgsFieldBuilder; edits made on the
    // returned builder show up in the next build.
    return getGeneralMsgsFieldBuilder().getBuilder(index);
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   */
  public MessageProto$GeneralMsgOrBuilder getGeneralMsgsOrBuilder(
      int index) {
    if (generalMsgsBuilder_ == null) {
      return generalMsgs_.get(index);  } else {
      return generalMsgsBuilder_.getMessageOrBuilder(index);
    }
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   */
  public java.util.List<? extends MessageProto$GeneralMsgOrBuilder> 
       getGeneralMsgsOrBuilderList() {
    if (generalMsgsBuilder_ != null) {
      return generalMsgsBuilder_.getMessageOrBuilderList();
    } else {
      return java.util.Collections.unmodifiableList(generalMsgs_);
    }
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   */
  public MessageProto$GeneralMsg$Builder addGeneralMsgsBuilder() {
    // Appends a default GeneralMsg and returns its builder, so the caller fills the new entry in
    // place.
    return getGeneralMsgsFieldBuilder().addBuilder(
        MessageProto$GeneralMsg.getDefaultInstance());
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   */
  public MessageProto$GeneralMsg$Builder addGeneralMsgsBuilder(
      int index) {
    return getGeneralMsgsFieldBuilder().addBuilder(
        index, MessageProto$GeneralMsg.getDefaultInstance());
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 5;</code>
   */
  public java.util.List<MessageProto$GeneralMsg$Builder> 
       getGeneralMsgsBuilderList() {
    return getGeneralMsgsFieldBuilder().getBuilderList();
  }
  private com.google.protobuf.RepeatedFieldBuilder<
      MessageProto$GeneralMsg, MessageProto$GeneralMsg$Builder, MessageProto$GeneralMsgOrBuilder> 
      getGeneralMsgsFieldBuilder() {
    if (generalMsgsBuilder_ == null) {
      // Hands the current list to a new RepeatedFieldBuilder, along with whether it is owned (bit
      // 0x10), this builder as parent for change notices, and the clean flag. generalMsgs_ is then
      // nulled so that only one form holds elements.
      generalMsgsBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
          MessageProto$GeneralMsg, MessageProto$GeneralMsg$Builder, MessageProto$GeneralMsgOrBuilder>(
              generalMsgs_,
              ((bitField0_ & 0x00000010) == 0x00000010),
              getParentForChildren(),
              isClean());
      generalMsgs_ = null;
    }
    return generalMsgsBuilder_;
  }

  // @@protoc_insertion_point(builder_scope:GeneralMsgSet)
}
