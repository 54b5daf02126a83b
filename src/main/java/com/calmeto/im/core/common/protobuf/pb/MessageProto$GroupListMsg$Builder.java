/*
 * Collects the values of a GroupListMsg (three optional int32 fields and a repeated list of
 * GroupInfoProto) and turns them into an immutable MessageProto$GroupListMsg through build or
 * buildPartial. Presence of each scalar is tracked by a bit in bitField0_, and buildPartial copies
 * those bits into the message. The repeated field lives in one of two forms: a plain list in
 * group_ that is copied before its first change, or a RepeatedFieldBuilder in groupBuilder_. Once
 * that builder exists, group_ is null and every list method goes through it. Merging from a
 * GroupListMsg, or from a stream once parsed, ends in mergeFrom(MessageProto$GroupListMsg), which
 * overwrites present scalars and appends list entries.
 */
package com.calmeto.im.core.common.protobuf.pb;

/**
 * Protobuf type {@code GroupListMsg}
 *
 * <p>Builder of {@link MessageProto$GroupListMsg}; it stands beside the message as a class of its own, so it reaches
 * the message's package-private fields and constructor instead of private nested ones.
 */
public final class MessageProto$GroupListMsg$Builder extends
    com.google.protobuf.GeneratedMessage.Builder<MessageProto$GroupListMsg$Builder>
   implements MessageProto$GroupListMsgOrBuilder {
  /**
   * Returns the same descriptor as getDescriptorForType, but without needing an instance.
   */
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return MessageProto.internal_static_GroupListMsg_descriptor;
  }

  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // The table is keyed to both the message class and this builder class, so reflective field
    // access works on either.
    return MessageProto.internal_static_GroupListMsg_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            MessageProto$GroupListMsg.class, MessageProto$GroupListMsg$Builder.class);
  }

  // Construct using MessageProto$GroupListMsg.newBuilder()
  private MessageProto$GroupListMsg$Builder() {
    maybeForceBuilderInitialization();
  }

  /**
   * Used by {@link MessageProto$GroupListMsg#newBuilderForType} for a builder nested in a parent builder; the
   * parent is GeneratedMessage.BuilderParent, a type only subclasses of GeneratedMessage may name.
   */
  MessageProto$GroupListMsg$Builder(
      java.lang.Object parent) {
    // The parent is notified through onChanged whenever this nested builder is edited.
    super(GeneratedAccess.builderParent(parent));
    maybeForceBuilderInitialization();
  }
  private void maybeForceBuilderInitialization() {
    // When the flag is on, the list switches to builder form at once instead of only when a nested
    // builder is first requested.
    if (GeneratedAccess.alwaysUseFieldBuilders()) {
      getGroupFieldBuilder();
    }
  }
  static MessageProto$GroupListMsg$Builder create() {
    return new MessageProto$GroupListMsg$Builder();
  }

  /**
   * Resets each scalar to 0 and drops its presence bit, so has* reports false afterwards. The list
   * becomes a shared empty list that is not owned, or the field builder is emptied in place.
   */
  public MessageProto$GroupListMsg$Builder clear() {
    super.clear();
    responseType_ = 0;
    bitField0_ = (bitField0_ & ~0x00000001);
    code_ = 0;
    bitField0_ = (bitField0_ & ~0x00000002);
    count_ = 0;
    bitField0_ = (bitField0_ & ~0x00000004);
    if (groupBuilder_ == null) {
      group_ = java.util.Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000008);
    } else {
      groupBuilder_.clear();
    }
    return this;
  }

  public MessageProto$GroupListMsg$Builder clone() {
    // buildPartial also clears bit 0x08 on this builder, so later list edits here copy the list
    // rather than change the one the clone received.
    return create().mergeFrom(buildPartial());
  }

  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return MessageProto.internal_static_GroupListMsg_descriptor;
  }

  public MessageProto$GroupListMsg getDefaultInstanceForType() {
    return MessageProto$GroupListMsg.getDefaultInstance();
  }

  public MessageProto$GroupListMsg build() {
    MessageProto$GroupListMsg result = buildPartial();
    // The check runs on the built message, so a failure still reports which message was
    // incomplete.
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public MessageProto$GroupListMsg buildPartial() {
    MessageProto$GroupListMsg result = new MessageProto$GroupListMsg(this);
    // Bit 0x08 of bitField0_ is not copied into to_bitField0_: it only records list ownership
    // inside the builder, never presence.
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
      to_bitField0_ |= 0x00000001;
    }
    result.responseType_ = responseType_;
    if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
      to_bitField0_ |= 0x00000002;
    }
    result.code_ = code_;
    if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
      to_bitField0_ |= 0x00000004;
    }
    result.count_ = count_;
    // In list form the list is wrapped read-only and the ownership bit is dropped. Example: after
    // two addGroup calls, bit 0x08 is set and group_ is a private ArrayList; after buildPartial
    // both the message and builder hold the same frozen list, and a third addGroup copies it
    // first, so the message keeps two entries.
    if (groupBuilder_ == null) {
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        group_ = java.util.Collections.unmodifiableList(group_);
        bitField0_ = (bitField0_ & ~0x00000008);
      }
      result.group_ = group_;
    } else {
      result.group_ = groupBuilder_.build();
    }
    result.bitField0_ = to_bitField0_;
    // Marks the builder as built, so later edits notify the parent again.
    onBuilt();
    return result;
  }

  public MessageProto$GroupListMsg$Builder mergeFrom(com.google.protobuf.Message other) {
    // Other message types are merged field by field through the descriptor by the superclass.
    if (other instanceof MessageProto$GroupListMsg) {
      return mergeFrom((MessageProto$GroupListMsg)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public MessageProto$GroupListMsg$Builder mergeFrom(MessageProto$GroupListMsg other) {
    // The shared default instance has nothing set, so merging it would be a no-op.
    if (other == MessageProto$GroupListMsg.getDefaultInstance()) return this;
    // Only scalars set in other overwrite this builder's values; unset ones leave current values
    // untouched.
    if (other.hasResponseType()) {
      setResponseType(other.getResponseType());
    }
    if (other.hasCode()) {
      setCode(other.getCode());
    }
    if (other.hasCount()) {
      setCount(other.getCount());
    }
    if (groupBuilder_ == null) {
      if (!other.group_.isEmpty()) {
        // An empty list here is replaced by other's list without copying. Bit 0x08 is cleared so
        // the first later change copies it and leaves other intact.
        if (group_.isEmpty()) {
          group_ = other.group_;
          bitField0_ = (bitField0_ & ~0x00000008);
        } else {
          ensureGroupIsMutable();
          group_.addAll(other.group_);
        }
        onChanged();
      }
    } else {
      if (!other.group_.isEmpty()) {
        // An empty field builder is thrown away so other's list can be taken over without copying.
        // It is rebuilt at once only when builders are forced, otherwise lazily on the next
        // nested-builder call.
        if (groupBuilder_.isEmpty()) {
          groupBuilder_.dispose();
          groupBuilder_ = null;
          group_ = other.group_;
          bitField0_ = (bitField0_ & ~0x00000008);
          groupBuilder_ = 
            GeneratedAccess.alwaysUseFieldBuilders() ?
               getGroupFieldBuilder() : null;
        } else {
          groupBuilder_.addAllMessages(other.group_);
        }
      }
    }
    // Fields this message type does not know are carried over too.
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  /**
   * No field in this message is required, so the builder is complete in any state.
   */
  public final boolean isInitialized() {
    return true;
  }

  public MessageProto$GroupListMsg$Builder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    MessageProto$GroupListMsg parsedMessage = null;
    try {
      parsedMessage = MessageProto$GroupListMsg.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // On a parse error the part already read is still merged in the finally block before the
      // exception propagates, so the builder keeps whatever fields arrived before the bad bytes.
      parsedMessage = (MessageProto$GroupListMsg) e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }
  /**
   * Bits 0x01, 0x02 and 0x04 mark responseType, code and count as set. Bit 0x08 marks group_ as an
   * ArrayList this builder owns and may change in place.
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
    // Returns 0 when the field is unset; use hasResponseType to tell unset from an explicit 0.
    return responseType_;
  }
  /**
   * <code>optional int32 responseType = 1;</code>
   */
  public MessageProto$GroupListMsg$Builder setResponseType(int value) {
    // The bit is set before the value, so setResponseType(0) still counts as present.
    bitField0_ |= 0x00000001;
    responseType_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 responseType = 1;</code>
   */
  public MessageProto$GroupListMsg$Builder clearResponseType() {
    // Clearing drops the bit and restores 0, matching the value seen after clear().
    bitField0_ = (bitField0_ & ~0x00000001);
    responseType_ = 0;
    onChanged();
    return this;
  }

  // optional int32 code = 2;
  private int code_ ;
  /**
   * <code>optional int32 code = 2;</code>
   */
  public boolean hasCode() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  /**
   * <code>optional int32 code = 2;</code>
   */
  public int getCode() {
    return code_;
  }
  /**
   * <code>optional int32 code = 2;</code>
   */
  public MessageProto$GroupListMsg$Builder setCode(int value) {
    // Same bit-then-value order as responseType, using bit 0x02.
    bitField0_ |= 0x00000002;
    code_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 code = 2;</code>
   */
  public MessageProto$GroupListMsg$Builder clearCode() {
    bitField0_ = (bitField0_ & ~0x00000002);
    code_ = 0;
    onChanged();
    return this;
  }

  // optional int32 count = 3;
  private int count_ ;
  /**
   * <code>optional int32 count = 3;</code>
   */
  public boolean hasCount() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  /**
   * <code>optional int32 count = 3;</code>
   */
  public int getCount() {
    return count_;
  }
  /**
   * <code>optional int32 count = 3;</code>
   */
  public MessageProto$GroupListMsg$Builder setCount(int value) {
    // Same pattern with bit 0x04.
    bitField0_ |= 0x00000004;
    count_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 count = 3;</code>
   */
  public MessageProto$GroupListMsg$Builder clearCount() {
    bitField0_ = (bitField0_ & ~0x00000004);
    count_ = 0;
    onChanged();
    return this;
  }

  // repeated .GroupInfoProto group = 4;
  private java.util.List<MessageProto$GroupInfoProto> group_ =
    java.util.Collections.emptyList();
  /**
   * Copy-on-write: a list shared with a message or with other is copied into a fresh ArrayList
   * before its first change, after which the bit lets later edits skip the copy.
   */
  private void ensureGroupIsMutable() {
    if (!((bitField0_ & 0x00000008) == 0x00000008)) {
      group_ = new java.util.ArrayList<MessageProto$GroupInfoProto>(group_);
      bitField0_ |= 0x00000008;
     }
  }

  /**
   * Null until a nested-builder method or forced initialization creates it; after that it alone
   * holds the list.
   */
  private com.google.protobuf.RepeatedFieldBuilder<
      MessageProto$GroupInfoProto, MessageProto$GroupInfoProto$Builder, MessageProto$GroupInfoProtoOrBuilder> groupBuilder_;

  /**
   * <code>repeated .GroupInfoProto group = 4;</code>
   */
  public java.util.List<MessageProto$GroupInfoProto> getGroupList() {
    if (groupBuilder_ == null) {
      // Callers get a read-only view and cannot change the builder's list through it.
      return java.util.Collections.unmodifiableList(group_);
    } else {
      return groupBuilder_.getMessageList();
    }
  }
  /**
   * <code>repeated .GroupInfoProto group = 4;</code>
   */
  public int getGroupCount() {
    if (groupBuilder_ == null) {
      return group_.size();
    } else {
      return groupBuilder_.getCount();
    }
  }
  /**
   * <code>repeated .GroupInfoProto group = 4;</code>
   */
  public MessageProto$GroupInfoProto getGroup(int index) {
    if (groupBuilder_ == null) {
      return group_.get(index);
    } else {
      return groupBuilder_.getMessage(index);
    }
  }
  /**
   * <code>repeated .GroupInfoProto group = 4;</code>
   */
  public MessageProto$GroupListMsg$Builder setGroup(
      int index, MessageProto$GroupInfoProto value) {
    if (groupBuilder_ == null) {
      // Null entries are refused here; in builder form the field builder does its own checking.
      if (value == null) {
        throw new NullPointerException();
      }
      ensureGroupIsMutable();
      group_.set(index, value);
      onChanged();
    } else {
      groupBuilder_.setMessage(index, value);
    }
    return this;
  }
  /**
   * <code>repeated .GroupInfoProto group = 4;</code>
   */
  public MessageProto$GroupListMsg$Builder setGroup(
      int index, MessageProto$GroupInfoProto$Builder builderForValue) {
    if (groupBuilder_ == null) {
      ensureGroupIsMutable();
      // The nested builder is built right away, so later edits to builderForValue do not reach
      // this list.
      group_.set(index, builderForValue.build());
      onChanged();
    } else {
      groupBuilder_.setMessage(index, builderForValue.build());
    }
    return this;
  }
  /**
   * <code>repeated .GroupInfoProto group = 4;</code>
   */
  public MessageProto$GroupListMsg$Builder addGroup(MessageProto$GroupInfoProto value) {
    if (groupBuilder_ == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureGroupIsMutable();
      group_.add(value);
      onChanged();
    } else {
      groupBuilder_.addMessage(value);
    }
    return this;
  }
  /**
   * <code>repeated .GroupInfoProto group = 4;</code>
   */
  public MessageProto$GroupListMsg$Builder addGroup(
      int index, MessageProto$GroupInfoProto value) {
    if (groupBuilder_ == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureGroupIsMutable();
      group_.add(index, value);
      onChanged();
    } else {
      groupBuilder_.addMessage(index, value);
    }
    return this;
  }
  /**
   * <code>repeated .GroupInfoProto group = 4;</code>
   */
  public MessageProto$GroupListMsg$Builder addGroup(
      MessageProto$GroupInfoProto$Builder builderForValue) {
    if (groupBuilder_ == null) {
      ensureGroupIsMutable();
      group_.add(builderForValue.build());
      onChanged();
    } else {
      groupBuilder_.addMessage(builderForValue.build());
    }
    return this;
  }
  /**
   * <code>repeated .GroupInfoProto group = 4;</code>
   */
  public MessageProto$GroupListMsg$Builder addGroup(
      int index, MessageProto$GroupInfoProto$Builder builderForValue) {
    if (groupBuilder_ == null) {
      ensureGroupIsMutable();
      group_.add(index, builderForValue.build());
      onChanged();
    } else {
      groupBuilder_.addMessage(index, builderForValue.build());
    }
    return this;
  }
  /**
   * <code>repeated .GroupInfoProto group = 4;</code>
   */
  public MessageProto$GroupListMsg$Builder addAllGroup(
      java.lang.Iterable<? extends MessageProto$GroupInfoProto> values) {
    if (groupBuilder_ == null) {
      ensureGroupIsMutable();
      // The superclass helper appends each value to the now-owned group_ list.
      super.addAll(values, group_);
      onChanged();
    } else {
      groupBuilder_.addAllMessages(values);
    }
    return this;
  }
  /**
   * <code>repeated .GroupInfoProto group = 4;</code>
   */
  public MessageProto$GroupListMsg$Builder clearGroup() {
    if (groupBuilder_ == null) {
      // Going back to the shared empty list releases ownership, so bit 0x08 is cleared too.
      group_ = java.util.Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000008);
      onChanged();
    } else {
      groupBuilder_.clear();
    }
    return this;
  }
  /**
   * <code>repeated .GroupInfoProto group = 4;</code>
   */
  public MessageProto$GroupListMsg$Builder removeGroup(int index) {
    if (groupBuilder_ == null) {
      ensureGroupIsMutable();
      group_.remove(index);
      onChanged();
    } else {
      groupBuilder_.remove(index);
    }
    return this;
  }
  /**
   * <code>repeated .GroupInfoProto group = 4;</code>
   */
  public MessageProto$GroupInfoProto$Builder getGroupBuilder(
      int index) {
    // Asking for a nested builder switches the list to builder form for the rest of this builder's
    // life.
    return getGroupFieldBuilder().getBuilder(index);
  }
  /**
   * <code>repeated .GroupInfoProto group = 4;</code>
   */
  public MessageProto$GroupInfoProtoOrBuilder getGroupOrBuilder(
      int index) {
    if (groupBuilder_ == null) {
      // In list form the stored message itself serves as the read-only view.
      return group_.get(index);  } else {
      return groupBuilder_.getMessageOrBuilder(index);
    }
  }
  /**
   * <code>repeated .GroupInfoProto group = 4;</code>
   */
  public java.util.List<? extends MessageProto$GroupInfoProtoOrBuilder> 
       getGroupOrBuilderList() {
    if (groupBuilder_ != null) {
      return groupBuilder_.getMessageOrBuilderList();
    } else {
      return java.util.Collections.unmodifiableList(group_);
    }
  }
  /**
   * <code>repeated .GroupInfoProto group = 4;</code>
   */
  public MessageProto$GroupInfoProto$Builder addGroupBuilder() {
    // Appends a default GroupInfoProto and returns its builder; edits through it show up in later
    // builds of this message.
    return getGroupFieldBuilder().addBuilder(
        MessageProto$GroupInfoProto.getDefaultInstance());
  }
  /**
   * <code>repeated .GroupInfoProto group = 4;</code>
   */
  public MessageProto$GroupInfoProto$Builder addGroupBuilder(
      int index) {
    return getGroupFieldBuilder().addBuilder(
        index, MessageProto$GroupInfoProto.getDefaultInstance());
  }
  /**
   * <code>repeated .GroupInfoProto group = 4;</code>
   */
  public java.util.List<MessageProto$GroupInfoProto$Builder> 
       getGroupBuilderList() {
    return getGroupFieldBuilder().getBuilderList();
  }
  private com.google.protobuf.RepeatedFieldBuilder<
      MessageProto$GroupInfoProto, MessageProto$GroupInfoProto$Builder, MessageProto$GroupInfoProtoOrBuilder> 
      getGroupFieldBuilder() {
    if (groupBuilder_ == null) {
      // The current list is handed over together with its ownership bit, so the field builder
      // knows whether it must copy before changing it.
      groupBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
          MessageProto$GroupInfoProto, MessageProto$GroupInfoProto$Builder, MessageProto$GroupInfoProtoOrBuilder>(
              group_,
              ((bitField0_ & 0x00000008) == 0x00000008),
              getParentForChildren(),
              isClean());
      // group_ is nulled so no later code reads a stale copy once the field builder owns the
      // entries.
      group_ = null;
    }
    return groupBuilder_;
  }

  // @@protoc_insertion_point(builder_scope:GroupListMsg)
}
