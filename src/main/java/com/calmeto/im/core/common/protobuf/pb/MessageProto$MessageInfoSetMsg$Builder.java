/*
 * Builds a MessageInfoSetMsg from two optional scalars, type and readId, plus a repeated list of
 * MessageInfoMsg entries. Presence of the scalars is tracked in bits 0x1 and 0x2 of bitField0_,
 * while bit 0x4 records whether msgInfos_ is a private ArrayList this builder may modify. The list
 * lives either in msgInfos_ or, once a nested field builder is requested, in msgInfosBuilder_, and
 * most list methods branch on which of the two is active. buildPartial copies the state into a new
 * message, and the mergeFrom overloads overwrite the scalars that are present and append list
 * entries.
 */
package com.calmeto.im.core.common.protobuf.pb;

/**
 * Protobuf type {@code MessageInfoSetMsg}
 *
 * <p>Builder of {@link MessageProto$MessageInfoSetMsg}; it stands beside the message as a class of its own, so it reaches
 * the message's package-private fields and constructor instead of private nested ones.
 */
public final class MessageProto$MessageInfoSetMsg$Builder extends
    com.google.protobuf.GeneratedMessage.Builder<MessageProto$MessageInfoSetMsg$Builder>
   implements MessageProto$MessageInfoSetMsgOrBuilder {
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return MessageProto.internal_static_MessageInfoSetMsg_descriptor;
  }

  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // The accessor table is bound lazily for both the message and builder classes, so reflective
    // get and set calls work on first use.
    return MessageProto.internal_static_MessageInfoSetMsg_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            MessageProto$MessageInfoSetMsg.class, MessageProto$MessageInfoSetMsg$Builder.class);
  }

  // Construct using MessageProto$MessageInfoSetMsg.newBuilder()
  private MessageProto$MessageInfoSetMsg$Builder() {
    // When the library flag is on, the repeated field builder is created eagerly instead of on the
    // first request for a nested builder.
    maybeForceBuilderInitialization();
  }

  /**
   * Used by {@link MessageProto$MessageInfoSetMsg#newBuilderForType} for a builder nested in a parent builder; the
   * parent is GeneratedMessage.BuilderParent, a type only subclasses of GeneratedMessage may name.
   */
  MessageProto$MessageInfoSetMsg$Builder(
      java.lang.Object parent) {
    // The parent is handed to the base builder so that onChanged can notify the enclosing builder
    // of edits made here.
    super(GeneratedAccess.builderParent(parent));
    maybeForceBuilderInitialization();
  }
  private void maybeForceBuilderInitialization() {
    if (GeneratedAccess.alwaysUseFieldBuilders()) {
      // Called only for its side effect: it moves msgInfos_ into a new msgInfosBuilder_.
      getMsgInfosFieldBuilder();
    }
  }
  static MessageProto$MessageInfoSetMsg$Builder create() {
    return new MessageProto$MessageInfoSetMsg$Builder();
  }

  /**
   * The scalars go back to their defaults with their presence bits cleared. The list is either
   * swapped for the shared empty list, with bit 0x4 cleared so the next add copies first, or the
   * active field builder is emptied in place and stays active.
   */
  public MessageProto$MessageInfoSetMsg$Builder clear() {
    super.clear();
    type_ = 0;
    bitField0_ = (bitField0_ & ~0x00000001);
    readId_ = 0L;
    bitField0_ = (bitField0_ & ~0x00000002);
    if (msgInfosBuilder_ == null) {
      msgInfos_ = java.util.Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000004);
    } else {
      msgInfosBuilder_.clear();
    }
    return this;
  }

  public MessageProto$MessageInfoSetMsg$Builder clone() {
    // buildPartial freezes the list and clears bit 0x4, so the clone and this builder share one
    // unmodifiable list, and whichever one is mutated next copies it first.
    return create().mergeFrom(buildPartial());
  }

  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return MessageProto.internal_static_MessageInfoSetMsg_descriptor;
  }

  public MessageProto$MessageInfoSetMsg getDefaultInstanceForType() {
    return MessageProto$MessageInfoSetMsg.getDefaultInstance();
  }

  /**
   * The builder's own isInitialized always returns true; this check asks the built message, and
   * buildPartial skips it.
   */
  public MessageProto$MessageInfoSetMsg build() {
    MessageProto$MessageInfoSetMsg result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public MessageProto$MessageInfoSetMsg buildPartial() {
    MessageProto$MessageInfoSetMsg result = new MessageProto$MessageInfoSetMsg(this);
    // Only the presence bits 0x1 and 0x2 move to the message, because bit 0x4 is mutability state
    // that exists only in the builder. The scalar values are copied whether or not they are
    // present.
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
      to_bitField0_ |= 0x00000001;
    }
    result.type_ = type_;
    if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
      to_bitField0_ |= 0x00000002;
    }
    result.readId_ = readId_;
    if (msgInfosBuilder_ == null) {
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // The list is wrapped read-only and bit 0x4 is cleared, so the message and this builder
        // share one list; the next edit made through the builder copies it, which keeps the built
        // message unchanged.
        msgInfos_ = java.util.Collections.unmodifiableList(msgInfos_);
        bitField0_ = (bitField0_ & ~0x00000004);
      }
      result.msgInfos_ = msgInfos_;
    } else {
      result.msgInfos_ = msgInfosBuilder_.build();
    }
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public MessageProto$MessageInfoSetMsg$Builder mergeFrom(com.google.protobuf.Message other) {
    // Only a message of this exact type takes the typed path; any other message goes through the
    // base class's descriptor-driven merge.
    if (other instanceof MessageProto$MessageInfoSetMsg) {
      return mergeFrom((MessageProto$MessageInfoSetMsg)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public MessageProto$MessageInfoSetMsg$Builder mergeFrom(MessageProto$MessageInfoSetMsg other) {
    // Merging the default instance changes nothing, so an identity check returns early.
    if (other == MessageProto$MessageInfoSetMsg.getDefaultInstance()) return this;
    // Only the scalars present in other overwrite this builder's values. For example, if other has
    // readId 7 and no type, type keeps its current value and readId becomes 7.
    if (other.hasType()) {
      setType(other.getType());
    }
    if (other.hasReadId()) {
      setReadId(other.getReadId());
    }
    if (msgInfosBuilder_ == null) {
      if (!other.msgInfos_.isEmpty()) {
        // An empty list here adopts other's list by reference and clears bit 0x4. For example,
        // merging 3 entries into an empty builder shares other's list, and a later addMsgInfos
        // first copies those 3 entries into a new ArrayList, then holds 4.
        if (msgInfos_.isEmpty()) {
          msgInfos_ = other.msgInfos_;
          bitField0_ = (bitField0_ & ~0x00000004);
        } else {
          ensureMsgInfosIsMutable();
          msgInfos_.addAll(other.msgInfos_);
        }
        onChanged();
      }
    } else {
      if (!other.msgInfos_.isEmpty()) {
        // An empty field builder is disposed and other's list is shared instead; a field builder
        // is recreated only when the library flag forces one.
        if (msgInfosBuilder_.isEmpty()) {
          msgInfosBuilder_.dispose();
          msgInfosBuilder_ = null;
          msgInfos_ = other.msgInfos_;
          bitField0_ = (bitField0_ & ~0x00000004);
          msgInfosBuilder_ = 
            GeneratedAccess.alwaysUseFieldBuilders() ?
               getMsgInfosFieldBuilder() : null;
        } else {
          msgInfosBuilder_.addAllMessages(other.msgInfos_);
        }
      }
    }
    // Unknown fields are merged after the known ones.
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  /**
   * Every field declared here is optional or repeated, so no field can leave the builder
   * uninitialized.
   */
  public final boolean isInitialized() {
    return true;
  }

  public MessageProto$MessageInfoSetMsg$Builder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    MessageProto$MessageInfoSetMsg parsedMessage = null;
    try {
      // parsePartialFrom does not enforce initialization, so the message can be partial.
      parsedMessage = MessageProto$MessageInfoSetMsg.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // On a parse error, the partly read message is still merged in the finally block before the
      // exception propagates, so fields read before the error end up in this builder.
      parsedMessage = (MessageProto$MessageInfoSetMsg) e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }
  /**
   * Bit 0x1 marks type as set, 0x2 marks readId as set, and 0x4 marks msgInfos_ as a mutable list
   * owned by this builder.
   */
  private int bitField0_;

  // optional int32 type = 1;
  private int type_ ;
  /**
   * <code>optional int32 type = 1;</code>
   */
  public boolean hasType() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * <code>optional int32 type = 1;</code>
   */
  public int getType() {
    return type_;
  }
  /**
   * <code>optional int32 type = 1;</code>
   */
  public MessageProto$MessageInfoSetMsg$Builder setType(int value) {
    // The presence bit is set before the value, and onChanged then notifies any parent builder.
    bitField0_ |= 0x00000001;
    type_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 type = 1;</code>
   */
  public MessageProto$MessageInfoSetMsg$Builder clearType() {
    bitField0_ = (bitField0_ & ~0x00000001);
    // getType returns 0 after this and also when type was never set; only hasType tells the two
    // cases apart.
    type_ = 0;
    onChanged();
    return this;
  }

  // optional int64 readId = 2;
  private long readId_ ;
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
  /**
   * <code>optional int64 readId = 2;</code>
   */
  public MessageProto$MessageInfoSetMsg$Builder setReadId(long value) {
    bitField0_ |= 0x00000002;
    readId_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int64 readId = 2;</code>
   */
  public MessageProto$MessageInfoSetMsg$Builder clearReadId() {
    bitField0_ = (bitField0_ & ~0x00000002);
    readId_ = 0L;
    onChanged();
    return this;
  }

  // repeated .MessageInfoMsg msgInfos = 3;
  private java.util.List<MessageProto$MessageInfoMsg> msgInfos_ =
    java.util.Collections.emptyList();
  private void ensureMsgInfosIsMutable() {
    // While bit 0x4 is clear, msgInfos_ may be the shared empty list or a list also held by a
    // built or merged message, so it is copied before the first write. Once the bit is set,
    // repeated calls do nothing.
    if (!((bitField0_ & 0x00000004) == 0x00000004)) {
      msgInfos_ = new java.util.ArrayList<MessageProto$MessageInfoMsg>(msgInfos_);
      bitField0_ |= 0x00000004;
     }
  }

  /**
   * Stays null until a nested builder is needed; once it is set, it holds the list and msgInfos_
   * is null.
   */
  private com.google.protobuf.RepeatedFieldBuilder<
      MessageProto$MessageInfoMsg, MessageProto$MessageInfoMsg$Builder, MessageProto$MessageInfoMsgOrBuilder> msgInfosBuilder_;

  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  public java.util.List<MessageProto$MessageInfoMsg> getMsgInfosList() {
    if (msgInfosBuilder_ == null) {
      // Callers get a read-only view, so the builder's mutable list cannot be changed around its
      // methods.
      return java.util.Collections.unmodifiableList(msgInfos_);
    } else {
      return msgInfosBuilder_.getMessageList();
    }
  }
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  public int getMsgInfosCount() {
    if (msgInfosBuilder_ == null) {
      return msgInfos_.size();
    } else {
      return msgInfosBuilder_.getCount();
    }
  }
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  public MessageProto$MessageInfoMsg getMsgInfos(int index) {
    if (msgInfosBuilder_ == null) {
      return msgInfos_.get(index);
    } else {
      return msgInfosBuilder_.getMessage(index);
    }
  }
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  public MessageProto$MessageInfoSetMsg$Builder setMsgInfos(
      int index, MessageProto$MessageInfoMsg value) {
    if (msgInfosBuilder_ == null) {
      // The plain-list path rejects null itself; the field-builder path passes the value straight
      // to RepeatedFieldBuilder.
      if (value == null) {
        throw new NullPointerException();
      }
      ensureMsgInfosIsMutable();
      msgInfos_.set(index, value);
      onChanged();
    } else {
      msgInfosBuilder_.setMessage(index, value);
    }
    return this;
  }
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  public MessageProto$MessageInfoSetMsg$Builder setMsgInfos(
      int index, MessageProto$MessageInfoMsg$Builder builderForValue) {
    if (msgInfosBuilder_ == null) {
      ensureMsgInfosIsMutable();
      // builderForValue is built at the moment of the call, so later edits to that builder do not
      // reach the stored entry.
      msgInfos_.set(index, builderForValue.build());
      onChanged();
    } else {
      msgInfosBuilder_.setMessage(index, builderForValue.build());
    }
    return this;
  }
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  public MessageProto$MessageInfoSetMsg$Builder addMsgInfos(MessageProto$MessageInfoMsg value) {
    if (msgInfosBuilder_ == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureMsgInfosIsMutable();
      msgInfos_.add(value);
      onChanged();
    } else {
      msgInfosBuilder_.addMessage(value);
    }
    return this;
  }
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  public MessageProto$MessageInfoSetMsg$Builder addMsgInfos(
      int index, MessageProto$MessageInfoMsg value) {
    if (msgInfosBuilder_ == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureMsgInfosIsMutable();
      msgInfos_.add(index, value);
      onChanged();
    } else {
      msgInfosBuilder_.addMessage(index, value);
    }
    return this;
  }
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  public MessageProto$MessageInfoSetMsg$Builder addMsgInfos(
      MessageProto$MessageInfoMsg$Builder builderForValue) {
    if (msgInfosBuilder_ == null) {
      ensureMsgInfosIsMutable();
      msgInfos_.add(builderForValue.build());
      onChanged();
    } else {
      msgInfosBuilder_.addMessage(builderForValue.build());
    }
    return this;
  }
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  public MessageProto$MessageInfoSetMsg$Builder addMsgInfos(
      int index, MessageProto$MessageInfoMsg$Builder builderForValue) {
    if (msgInfosBuilder_ == null) {
      ensureMsgInfosIsMutable();
      msgInfos_.add(index, builderForValue.build());
      onChanged();
    } else {
      msgInfosBuilder_.addMessage(index, builderForValue.build());
    }
    return this;
  }
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  public MessageProto$MessageInfoSetMsg$Builder addAllMsgInfos(
      java.lang.Iterable<? extends MessageProto$MessageInfoMsg> values) {
    if (msgInfosBuilder_ == null) {
      ensureMsgInfosIsMutable();
      // The base-class helper appends each value into msgInfos_ after the list has been made
      // mutable.
      super.addAll(values, msgInfos_);
      onChanged();
    } else {
      msgInfosBuilder_.addAllMessages(values);
    }
    return this;
  }
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  public MessageProto$MessageInfoSetMsg$Builder clearMsgInfos() {
    if (msgInfosBuilder_ == null) {
      // A fresh empty list replaces the current one rather than clearing it, because the current
      // list may be shared with a built message.
      msgInfos_ = java.util.Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000004);
      onChanged();
    } else {
      msgInfosBuilder_.clear();
    }
    return this;
  }
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  public MessageProto$MessageInfoSetMsg$Builder removeMsgInfos(int index) {
    if (msgInfosBuilder_ == null) {
      ensureMsgInfosIsMutable();
      // The list is copied before removal, so a bad index throws from the new private copy and
      // leaves any shared list untouched.
      msgInfos_.remove(index);
      onChanged();
    } else {
      msgInfosBuilder_.remove(index);
    }
    return this;
  }
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  public MessageProto$MessageInfoMsg$Builder getMsgInfosBuilder(
      int index) {
    // Asking for an element builder switches the field to field-builder mode for the rest of this
    // builder's life.
    return getMsgInfosFieldBuilder().getBuilder(index);
  }
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  public MessageProto$MessageInfoMsgOrBuilder getMsgInfosOrBuilder(
      int index) {
    if (msgInfosBuilder_ == null) {
      // Without a field builder, the stored message is returned itself, since a message also
      // implements the OrBuilder interface.
      return msgInfos_.get(index);  } else {
      return msgInfosBuilder_.getMessageOrBuilder(index);
    }
  }
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  public java.util.List<? extends MessageProto$MessageInfoMsgOrBuilder> 
       getMsgInfosOrBuilderList() {
    if (msgInfosBuilder_ != null) {
      return msgInfosBuilder_.getMessageOrBuilderList();
    } else {
      return java.util.Collections.unmodifiableList(msgInfos_);
    }
  }
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  public MessageProto$MessageInfoMsg$Builder addMsgInfosBuilder() {
    // The new element starts from the default instance, and edits made through the returned
    // builder are collected when this builder is built.
    return getMsgInfosFieldBuilder().addBuilder(
        MessageProto$MessageInfoMsg.getDefaultInstance());
  }
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  public MessageProto$MessageInfoMsg$Builder addMsgInfosBuilder(
      int index) {
    return getMsgInfosFieldBuilder().addBuilder(
        index, MessageProto$MessageInfoMsg.getDefaultInstance());
  }
  /**
   * <code>repeated .MessageInfoMsg msgInfos = 3;</code>
   */
  public java.util.List<MessageProto$MessageInfoMsg$Builder> 
       getMsgInfosBuilderList() {
    return getMsgInfosFieldBuilder().getBuilderList();
  }
  private com.google.protobuf.RepeatedFieldBuilder<
      MessageProto$MessageInfoMsg, MessageProto$MessageInfoMsg$Builder, MessageProto$MessageInfoMsgOrBuilder> 
      getMsgInfosFieldBuilder() {
    if (msgInfosBuilder_ == null) {
      // The current list, whether this builder owns it (bit 0x4), the parent used for change
      // notices and the clean state are handed over. Clearing msgInfos_ afterwards leaves the
      // field builder as the only holder of the list, so any code that reads msgInfos_ must check
      // msgInfosBuilder_ first.
      msgInfosBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
          MessageProto$MessageInfoMsg, MessageProto$MessageInfoMsg$Builder, MessageProto$MessageInfoMsgOrBuilder>(
              msgInfos_,
              ((bitField0_ & 0x00000004) == 0x00000004),
              getParentForChildren(),
              isClean());
      msgInfos_ = null;
    }
    return msgInfosBuilder_;
  }

  // @@protoc_insertion_point(builder_scope:MessageInfoSetMsg)
}
