/*
 * Builds BroadcastMessageInfoSetMsg values: a repeated int64 sendUsers list and an optional nested
 * msg. The list uses copy-on-write guarded by bit 0x1 of bitField0_, which means "this builder
 * owns a mutable copy". buildPartial freezes the list and clears that bit, so later edits copy it
 * instead of changing a built message. msg is held either as the plain msg_ value or, once a
 * nested builder is asked for, inside msgBuilder_, with msg_ set to null. Bit 0x2 records that msg
 * is set and becomes bit 0x1 of the built message.
 */
package com.calmeto.im.core.common.protobuf.pb;

/**
 * Protobuf type {@code BroadcastMessageInfoSetMsg}
 *
 * <p>Builder of {@link MessageProto$BroadcastMessageInfoSetMsg}; it stands beside the message as a class of its own, so it reaches
 * the message's package-private fields and constructor instead of private nested ones.
 */
public final class MessageProto$BroadcastMessageInfoSetMsg$Builder extends
    com.google.protobuf.GeneratedMessage.Builder<MessageProto$BroadcastMessageInfoSetMsg$Builder>
   implements MessageProto$BroadcastMessageInfoSetMsgOrBuilder {
  /**
   * Static schema of this message type, held by MessageProto.
   */
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return MessageProto.internal_static_BroadcastMessageInfoSetMsg_descriptor;
  }

  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Links reflective field access to this message and builder pair on first use.
    return MessageProto.internal_static_BroadcastMessageInfoSetMsg_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            MessageProto$BroadcastMessageInfoSetMsg.class, MessageProto$BroadcastMessageInfoSetMsg$Builder.class);
  }

  // Construct using MessageProto$BroadcastMessageInfoSetMsg.newBuilder()
  private MessageProto$BroadcastMessageInfoSetMsg$Builder() {
    // Starts in plain-value mode unless protobuf's test setting forces field builders.
    maybeForceBuilderInitialization();
  }

  /**
   * Used by {@link MessageProto$BroadcastMessageInfoSetMsg#newBuilderForType} for a builder nested in a parent builder; the
   * parent is GeneratedMessage.BuilderParent, a type only subclasses of GeneratedMessage may name.
   */
  MessageProto$BroadcastMessageInfoSetMsg$Builder(
      java.lang.Object parent) {
    // A nested builder reports its changes to the parent that is passed in.
    super(GeneratedAccess.builderParent(parent));
    maybeForceBuilderInitialization();
  }
  private void maybeForceBuilderInitialization() {
    // True only under protobuf's test switch; the field builder is then created eagerly.
    if (GeneratedAccess.alwaysUseFieldBuilders()) {
      getMsgFieldBuilder();
    }
  }
  static MessageProto$BroadcastMessageInfoSetMsg$Builder create() {
    return new MessageProto$BroadcastMessageInfoSetMsg$Builder();
  }

  /**
   * Resets the builder to its empty state.
   */
  public MessageProto$BroadcastMessageInfoSetMsg$Builder clear() {
    super.clear();
    // The shared empty list is read-only, so clearing the ownership bit makes the next write copy
    // it.
    sendUsers_ = java.util.Collections.emptyList();
    bitField0_ = (bitField0_ & ~0x00000001);
    // In builder mode the nested builder is cleared in place, so that builder stays linked to this
    // one.
    if (msgBuilder_ == null) {
      msg_ = MessageProto$MessageInfoSetMsg.getDefaultInstance();
    } else {
      msgBuilder_.clear();
    }
    bitField0_ = (bitField0_ & ~0x00000002);
    return this;
  }

  public MessageProto$BroadcastMessageInfoSetMsg$Builder clone() {
    // Copies by building a partial message and merging it into a fresh builder; the two then share
    // the frozen list until one of them writes.
    return create().mergeFrom(buildPartial());
  }

  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return MessageProto.internal_static_BroadcastMessageInfoSetMsg_descriptor;
  }

  public MessageProto$BroadcastMessageInfoSetMsg getDefaultInstanceForType() {
    return MessageProto$BroadcastMessageInfoSetMsg.getDefaultInstance();
  }

  /**
   * Unlike buildPartial, this throws if the result reports that it is not initialized.
   */
  public MessageProto$BroadcastMessageInfoSetMsg build() {
    MessageProto$BroadcastMessageInfoSetMsg result = buildPartial();
    // The message's own check decides; this builder's isInitialized always returns true.
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public MessageProto$BroadcastMessageInfoSetMsg buildPartial() {
    // The message constructor receives this builder, and the fields are then copied over one by
    // one.
    MessageProto$BroadcastMessageInfoSetMsg result = new MessageProto$BroadcastMessageInfoSetMsg(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    // Freezes the list handed to the result, so later edits here force a copy instead of changing
    // the built message.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      sendUsers_ = java.util.Collections.unmodifiableList(sendUsers_);
      bitField0_ = (bitField0_ & ~0x00000001);
    }
    // Repeated fields carry no presence bit; an empty list just means no users.
    result.sendUsers_ = sendUsers_;
    // Builder bit 0x2 (msg set) maps to message bit 0x1.
    if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
      to_bitField0_ |= 0x00000001;
    }
    // In builder mode the nested message is built at this point.
    if (msgBuilder_ == null) {
      result.msg_ = msg_;
    } else {
      result.msg_ = msgBuilder_.build();
    }
    // Only the presence bits are carried over; the ownership bit is never part of the message.
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public MessageProto$BroadcastMessageInfoSetMsg$Builder mergeFrom(com.google.protobuf.Message other) {
    // A message of another type goes through protobuf's generic reflective merge.
    if (other instanceof MessageProto$BroadcastMessageInfoSetMsg) {
      return mergeFrom((MessageProto$BroadcastMessageInfoSetMsg)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public MessageProto$BroadcastMessageInfoSetMsg$Builder mergeFrom(MessageProto$BroadcastMessageInfoSetMsg other) {
    // Merging the default instance would change nothing, so it returns straight away.
    if (other == MessageProto$BroadcastMessageInfoSetMsg.getDefaultInstance()) return this;
    // Repeated values are appended and never replaced; [1,2] merged with [3] gives [1,2,3].
    if (!other.sendUsers_.isEmpty()) {
      // An empty list adopts the other's read-only list without copying; the cleared bit makes a
      // later write copy it first.
      if (sendUsers_.isEmpty()) {
        sendUsers_ = other.sendUsers_;
        bitField0_ = (bitField0_ & ~0x00000001);
      } else {
        // Copies first if the list is still shared or read-only.
        ensureSendUsersIsMutable();
        sendUsers_.addAll(other.sendUsers_);
      }
      onChanged();
    }
    // A set msg is merged field by field, not swapped in whole.
    if (other.hasMsg()) {
      mergeMsg(other.getMsg());
    }
    // Unknown fields from the wire are kept and merged as well.
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  /**
   * No field here is required, so a partial build is always accepted.
   */
  public final boolean isInitialized() {
    return true;
  }

  public MessageProto$BroadcastMessageInfoSetMsg$Builder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    MessageProto$BroadcastMessageInfoSetMsg parsedMessage = null;
    try {
      // Parsing goes through a temporary message, which is then merged into this builder.
      parsedMessage = MessageProto$BroadcastMessageInfoSetMsg.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // On a parse error the fields read so far are kept: the finally block merges them before the
      // exception moves on.
      parsedMessage = (MessageProto$BroadcastMessageInfoSetMsg) e.getUnfinishedMessage();
      throw e;
    } finally {
      // Runs on success as well, which is how a parsed message reaches this builder.
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }
  /**
   * Bit 0x1 means this builder owns a mutable sendUsers list; bit 0x2 means msg is set.
   */
  private int bitField0_;

  // repeated int64 sendUsers = 1;
  private java.util.List<java.lang.Long> sendUsers_ = java.util.Collections.emptyList();
  /**
   * Copy-on-write: the first write after sharing or freezing copies the list into a new ArrayList.
   */
  private void ensureSendUsersIsMutable() {
    if (!((bitField0_ & 0x00000001) == 0x00000001)) {
      sendUsers_ = new java.util.ArrayList<java.lang.Long>(sendUsers_);
      bitField0_ |= 0x00000001;
     }
  }
  /**
   * <code>repeated int64 sendUsers = 1;</code>
   */
  public java.util.List<java.lang.Long>
      getSendUsersList() {
    // A read-only view; callers cannot change the builder through it.
    return java.util.Collections.unmodifiableList(sendUsers_);
  }
  /**
   * <code>repeated int64 sendUsers = 1;</code>
   */
  public int getSendUsersCount() {
    return sendUsers_.size();
  }
  /**
   * <code>repeated int64 sendUsers = 1;</code>
   */
  public long getSendUsers(int index) {
    // Unboxes the stored Long; an index out of range throws IndexOutOfBoundsException.
    return sendUsers_.get(index);
  }
  /**
   * <code>repeated int64 sendUsers = 1;</code>
   */
  public MessageProto$BroadcastMessageInfoSetMsg$Builder setSendUsers(
      int index, long value) {
    ensureSendUsersIsMutable();
    // Copies first, so a list shared with a built message is never changed.
    sendUsers_.set(index, value);
    onChanged();
    return this;
  }
  /**
   * <code>repeated int64 sendUsers = 1;</code>
   */
  public MessageProto$BroadcastMessageInfoSetMsg$Builder addSendUsers(long value) {
    ensureSendUsersIsMutable();
    sendUsers_.add(value);
    onChanged();
    return this;
  }
  /**
   * <code>repeated int64 sendUsers = 1;</code>
   */
  public MessageProto$BroadcastMessageInfoSetMsg$Builder addAllSendUsers(
      java.lang.Iterable<? extends java.lang.Long> values) {
    ensureSendUsersIsMutable();
    // Delegates appending the values to protobuf's base builder helper, after the list has been
    // made mutable.
    super.addAll(values, sendUsers_);
    onChanged();
    return this;
  }
  /**
   * <code>repeated int64 sendUsers = 1;</code>
   */
  public MessageProto$BroadcastMessageInfoSetMsg$Builder clearSendUsers() {
    // Goes back to the shared empty list instead of clearing in place, which would fail on a
    // read-only list.
    sendUsers_ = java.util.Collections.emptyList();
    bitField0_ = (bitField0_ & ~0x00000001);
    onChanged();
    return this;
  }

  // optional .MessageInfoSetMsg msg = 2;
  private MessageProto$MessageInfoSetMsg msg_ = MessageProto$MessageInfoSetMsg.getDefaultInstance();
  /**
   * Stays null until a nested builder is asked for; from then on it holds msg in place of msg_.
   */
  private com.google.protobuf.SingleFieldBuilder<
      MessageProto$MessageInfoSetMsg, MessageProto$MessageInfoSetMsg$Builder, MessageProto$MessageInfoSetMsgOrBuilder> msgBuilder_;
  /**
   * <code>optional .MessageInfoSetMsg msg = 2;</code>
   */
  public boolean hasMsg() {
    // An unset msg still reads as the default instance through getMsg.
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  /**
   * <code>optional .MessageInfoSetMsg msg = 2;</code>
   */
  public MessageProto$MessageInfoSetMsg getMsg() {
    // Reads from whichever holder is active.
    if (msgBuilder_ == null) {
      return msg_;
    } else {
      return msgBuilder_.getMessage();
    }
  }
  /**
   * <code>optional .MessageInfoSetMsg msg = 2;</code>
   */
  public MessageProto$BroadcastMessageInfoSetMsg$Builder setMsg(MessageProto$MessageInfoSetMsg value) {
    if (msgBuilder_ == null) {
      // The plain path rejects null explicitly.
      if (value == null) {
        throw new NullPointerException();
      }
      msg_ = value;
      onChanged();
    } else {
      msgBuilder_.setMessage(value);
    }
    // Setting msg, even to the default instance, marks it as present.
    bitField0_ |= 0x00000002;
    return this;
  }
  /**
   * <code>optional .MessageInfoSetMsg msg = 2;</code>
   */
  public MessageProto$BroadcastMessageInfoSetMsg$Builder setMsg(
      MessageProto$MessageInfoSetMsg$Builder builderForValue) {
    if (msgBuilder_ == null) {
      msg_ = builderForValue.build();
      onChanged();
    } else {
      msgBuilder_.setMessage(builderForValue.build());
    }
    bitField0_ |= 0x00000002;
    return this;
  }
  /**
   * <code>optional .MessageInfoSetMsg msg = 2;</code>
   */
  public MessageProto$BroadcastMessageInfoSetMsg$Builder mergeMsg(MessageProto$MessageInfoSetMsg value) {
    if (msgBuilder_ == null) {
      // Merges field by field only when a real value is already set. Otherwise the incoming value
      // just replaces the default.
      if (((bitField0_ & 0x00000002) == 0x00000002) &&
          msg_ != MessageProto$MessageInfoSetMsg.getDefaultInstance()) {
        // Builds a new message, so the old msg_, which built messages may share, stays unchanged.
        msg_ =
          MessageProto$MessageInfoSetMsg.newBuilder(msg_).mergeFrom(value).buildPartial();
      } else {
        msg_ = value;
      }
      onChanged();
    } else {
      // In builder mode the merge goes into the nested builder in place.
      msgBuilder_.mergeFrom(value);
    }
    bitField0_ |= 0x00000002;
    return this;
  }
  /**
   * <code>optional .MessageInfoSetMsg msg = 2;</code>
   */
  public MessageProto$BroadcastMessageInfoSetMsg$Builder clearMsg() {
    // Resets the value and the presence bit; in builder mode the nested builder is cleared but
    // kept.
    if (msgBuilder_ == null) {
      msg_ = MessageProto$MessageInfoSetMsg.getDefaultInstance();
      onChanged();
    } else {
      msgBuilder_.clear();
    }
    bitField0_ = (bitField0_ & ~0x00000002);
    return this;
  }
  /**
   * <code>optional .MessageInfoSetMsg msg = 2;</code>
   */
  public MessageProto$MessageInfoSetMsg$Builder getMsgBuilder() {
    // Marks msg as set at once, since the caller is expected to edit it through the returned
    // builder.
    bitField0_ |= 0x00000002;
    onChanged();
    // From here on this builder stays in field-builder mode for msg.
    return getMsgFieldBuilder().getBuilder();
  }
  /**
   * <code>optional .MessageInfoSetMsg msg = 2;</code>
   */
  public MessageProto$MessageInfoSetMsgOrBuilder getMsgOrBuilder() {
    if (msgBuilder_ != null) {
      return msgBuilder_.getMessageOrBuilder();
    } else {
      return msg_;
    }
  }
  private com.google.protobuf.SingleFieldBuilder<
      MessageProto$MessageInfoSetMsg, MessageProto$MessageInfoSetMsg$Builder, MessageProto$MessageInfoSetMsgOrBuilder> 
      getMsgFieldBuilder() {
    // Created lazily. getParentForChildren lets nested edits notify this builder, and isClean
    // passes on whether a change has to be reported.
    if (msgBuilder_ == null) {
      msgBuilder_ = new com.google.protobuf.SingleFieldBuilder<
          MessageProto$MessageInfoSetMsg, MessageProto$MessageInfoSetMsg$Builder, MessageProto$MessageInfoSetMsgOrBuilder>(
              msg_,
              getParentForChildren(),
              isClean());
      // The value now lives only in msgBuilder_, so every read must check which holder is active.
      msg_ = null;
    }
    return msgBuilder_;
  }

  // @@protoc_insertion_point(builder_scope:BroadcastMessageInfoSetMsg)
}
