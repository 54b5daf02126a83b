/*
 * Collects the fields of a GroupUserListMsg one call at a time and turns them into a finished
 * message. Each of the five scalar fields has a private value plus one presence bit in bitField0_
 * (0x01 up to 0x10). Bit 0x20 instead records that userList_ is this builder's own mutable copy.
 * The user list lives either in userList_ or, once getUserListFieldBuilder has run, in
 * userListBuilder_, and every list method branches on which of the two is active. buildPartial
 * hands the values to a new message, build also enforces isInitialized, and the mergeFrom
 * overloads overlay another message or parsed input.
 */
package com.calmeto.im.core.common.protobuf.pb;

/**
 * Protobuf type {@code GroupUserListMsg}
 *
 * <p>Builder of {@link MessageProto$GroupUserListMsg}; it stands beside the message as a class of its own, so it reaches
 * the message's package-private fields and constructor instead of private nested ones.
 */
public final class MessageProto$GroupUserListMsg$Builder extends
    com.google.protobuf.GeneratedMessage.Builder<MessageProto$GroupUserListMsg$Builder>
   implements MessageProto$GroupUserListMsgOrBuilder {
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return MessageProto.internal_static_GroupUserListMsg_descriptor;
  }

  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the reflection accessors for both the message and
    // builder classes on first use, so later calls only return the already prepared table.
    return MessageProto.internal_static_GroupUserListMsg_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            MessageProto$GroupUserListMsg.class, MessageProto$GroupUserListMsg$Builder.class);
  }

  // Construct using MessageProto$GroupUserListMsg.newBuilder()
  private MessageProto$GroupUserListMsg$Builder() {
    // When the shared flag asks for it, the list's field builder is created up front, so from then
    // on userList_ is null and only the userListBuilder_ branches run.
    maybeForceBuilderInitialization();
  }

  /**
   * Used by {@link MessageProto$GroupUserListMsg#newBuilderForType} for a builder nested in a parent builder; the
   * parent is GeneratedMessage.BuilderParent, a type only subclasses of GeneratedMessage may name.
   */
  MessageProto$GroupUserListMsg$Builder(
      java.lang.Object parent) {
    super(GeneratedAccess.builderParent(parent));
    maybeForceBuilderInitialization();
  }
  private void maybeForceBuilderInitialization() {
    if (GeneratedAccess.alwaysUseFieldBuilders()) {
      getUserListFieldBuilder();
    }
  }
  /**
   * Package-level factory; clone uses it to get a fresh builder without a parent.
   */
  static MessageProto$GroupUserListMsg$Builder create() {
    return new MessageProto$GroupUserListMsg$Builder();
  }

  /**
   * Resets every scalar to 0 or "" and drops its presence bit, so hasXxx() answers false
   * afterwards. The list goes back to the shared immutable empty list, or the active field builder
   * is emptied in place.
   */
  public MessageProto$GroupUserListMsg$Builder clear() {
    super.clear();
    responseType_ = 0;
    bitField0_ = (bitField0_ & ~0x00000001);
    intParam1_ = 0;
    bitField0_ = (bitField0_ & ~0x00000002);
    intParam2_ = 0;
    bitField0_ = (bitField0_ & ~0x00000004);
    intParam3_ = 0;
    bitField0_ = (bitField0_ & ~0x00000008);
    strParam1_ = "";
    bitField0_ = (bitField0_ & ~0x00000010);
    if (userListBuilder_ == null) {
      userList_ = java.util.Collections.emptyList();
      // With bit 0x20 cleared, the next add copies the empty list into an ArrayList before
      // writing, instead of writing into Collections.emptyList().
      bitField0_ = (bitField0_ & ~0x00000020);
    } else {
      userListBuilder_.clear();
    }
    return this;
  }

  public MessageProto$GroupUserListMsg$Builder clone() {
    // Goes through buildPartial rather than build, so a builder missing responseType or intParam1
    // can still be cloned. As a side effect, this builder's own list is frozen and shared (see
    // buildPartial).
    return create().mergeFrom(buildPartial());
  }

  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return MessageProto.internal_static_GroupUserListMsg_descriptor;
  }

  public MessageProto$GroupUserListMsg getDefaultInstanceForType() {
    return MessageProto$GroupUserListMsg.getDefaultInstance();
  }

  /**
   * Throws when responseType or intParam1 was never set, or when any user entry is itself
   * uninitialized; use buildPartial to skip this check.
   */
  public MessageProto$GroupUserListMsg build() {
    MessageProto$GroupUserListMsg result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  public MessageProto$GroupUserListMsg buildPartial() {
    // Scalar values are copied whether or not they were set, but only the bits that were set are
    // carried over. For example, bitField0_ = 0x25 gives the message 0x05: responseType and
    // intParam2 present, and the list-ownership bit 0x20 never crosses over.
    MessageProto$GroupUserListMsg result = new MessageProto$GroupUserListMsg(this);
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
    result.intParam2_ = intParam2_;
    if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
      to_bitField0_ |= 0x00000008;
    }
    result.intParam3_ = intParam3_;
    if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
      to_bitField0_ |= 0x00000010;
    }
    result.strParam1_ = strParam1_;
    if (userListBuilder_ == null) {
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        // The list is wrapped read-only and handed to the message, and this builder gives up
        // ownership by clearing 0x20. Its next list write therefore copies first and cannot alter
        // the built message.
        userList_ = java.util.Collections.unmodifiableList(userList_);
        bitField0_ = (bitField0_ & ~0x00000020);
      }
      result.userList_ = userList_;
    } else {
      // With a field builder active, its build() produces the message's list.
      result.userList_ = userListBuilder_.build();
    }
    result.bitField0_ = to_bitField0_;
    // onBuilt is the GeneratedMessage.Builder hook that runs after every successful build step.
    onBuilt();
    return result;
  }

  public MessageProto$GroupUserListMsg$Builder mergeFrom(com.google.protobuf.Message other) {
    // Another message of this exact type takes the field-by-field path below; any other Message
    // falls back to the reflective merge of the base class.
    if (other instanceof MessageProto$GroupUserListMsg) {
      return mergeFrom((MessageProto$GroupUserListMsg)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public MessageProto$GroupUserListMsg$Builder mergeFrom(MessageProto$GroupUserListMsg other) {
    // Merging the default instance cannot change anything, so it returns at once; the check
    // compares object identity only.
    if (other == MessageProto$GroupUserListMsg.getDefaultInstance()) return this;
    if (other.hasResponseType()) {
      // Scalars present in other overwrite ours; those absent in other leave ours unchanged. Going
      // through the setters also sets the presence bit and calls onChanged.
      setResponseType(other.getResponseType());
    }
    if (other.hasIntParam1()) {
      setIntParam1(other.getIntParam1());
    }
    if (other.hasIntParam2()) {
      setIntParam2(other.getIntParam2());
    }
    if (other.hasIntParam3()) {
      setIntParam3(other.getIntParam3());
    }
    if (other.hasStrParam1()) {
      bitField0_ |= 0x00000010;
      // The raw stored object is copied, String or ByteString, so no UTF-8 conversion happens
      // here.
      strParam1_ = other.strParam1_;
      onChanged();
    }
    if (userListBuilder_ == null) {
      if (!other.userList_.isEmpty()) {
        // When our list is empty, other's list is shared as is rather than copied. Clearing 0x20
        // marks it as not ours, so a later add copies it before writing.
        if (userList_.isEmpty()) {
          userList_ = other.userList_;
          bitField0_ = (bitField0_ & ~0x00000020);
        } else {
          ensureUserListIsMutable();
          // Lists are concatenated: other's users are appended after ours, with no removal of
          // duplicates.
          userList_.addAll(other.userList_);
        }
        onChanged();
      }
    } else {
      if (!other.userList_.isEmpty()) {
        // An empty field builder is thrown away so other's list can be shared directly. The
        // builder is recreated only when the flag demands field builders; otherwise storage falls
        // back to userList_.
        if (userListBuilder_.isEmpty()) {
          userListBuilder_.dispose();
          userListBuilder_ = null;
          userList_ = other.userList_;
          bitField0_ = (bitField0_ & ~0x00000020);
          userListBuilder_ = 
            GeneratedAccess.alwaysUseFieldBuilders() ?
               getUserListFieldBuilder() : null;
        } else {
          userListBuilder_.addAllMessages(other.userList_);
        }
      }
    }
    // Unknown fields from other are merged too, so data this type cannot name survives the merge.
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  /**
   * Only responseType and intParam1 are required at this level; the remaining scalars and
   * strParam1 may be absent. Each user entry must also report itself initialized, and an empty
   * list passes.
   */
  public final boolean isInitialized() {
    if (!hasResponseType()) {
      
      return false;
    }
    if (!hasIntParam1()) {
      
      return false;
    }
    for (int i = 0; i < getUserListCount(); i++) {
      if (!getUserList(i).isInitialized()) {
        
        return false;
      }
    }
    return true;
  }

  /**
   * Parses a whole message from the stream and then merges it into this builder, so fields already
   * set here are kept unless the input carries them.
   */
  public MessageProto$GroupUserListMsg$Builder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    MessageProto$GroupUserListMsg parsedMessage = null;
    try {
      parsedMessage = MessageProto$GroupUserListMsg.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // On a parse error, the fields read before the failure are still merged by the finally block
      // before the exception is rethrown, so the builder ends up holding partial data.
      parsedMessage = (MessageProto$GroupUserListMsg) e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }
  /**
   * Presence bits 0x01 to 0x10 follow field numbers 1 to 5. Bit 0x20 is not presence: it means
   * userList_ is a private ArrayList this builder may mutate.
   */
  private int bitField0_;

  // required int32 responseType = 1;
  private int responseType_ ;
  /**
   * <code>required int32 responseType = 1;</code>
   */
  public boolean hasResponseType() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * <code>required int32 responseType = 1;</code>
   */
  public int getResponseType() {
    return responseType_;
  }
  /**
   * <code>required int32 responseType = 1;</code>
   */
  public MessageProto$GroupUserListMsg$Builder setResponseType(int value) {
    bitField0_ |= 0x00000001;
    responseType_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>required int32 responseType = 1;</code>
   */
  public MessageProto$GroupUserListMsg$Builder clearResponseType() {
    bitField0_ = (bitField0_ & ~0x00000001);
    responseType_ = 0;
    onChanged();
    return this;
  }

  // required int32 intParam1 = 2;
  private int intParam1_ ;
  /**
   * <code>required int32 intParam1 = 2;</code>
   */
  public boolean hasIntParam1() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  /**
   * <code>required int32 intParam1 = 2;</code>
   */
  public int getIntParam1() {
    return intParam1_;
  }
  /**
   * <code>required int32 intParam1 = 2;</code>
   */
  public MessageProto$GroupUserListMsg$Builder setIntParam1(int value) {
    bitField0_ |= 0x00000002;
    intParam1_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>required int32 intParam1 = 2;</code>
   */
  public MessageProto$GroupUserListMsg$Builder clearIntParam1() {
    bitField0_ = (bitField0_ & ~0x00000002);
    intParam1_ = 0;
    onChanged();
    return this;
  }

  // optional int32 intParam2 = 3;
  private int intParam2_ ;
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
  /**
   * <code>optional int32 intParam2 = 3;</code>
   */
  public MessageProto$GroupUserListMsg$Builder setIntParam2(int value) {
    bitField0_ |= 0x00000004;
    intParam2_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 intParam2 = 3;</code>
   */
  public MessageProto$GroupUserListMsg$Builder clearIntParam2() {
    bitField0_ = (bitField0_ & ~0x00000004);
    intParam2_ = 0;
    onChanged();
    return this;
  }

  // optional int32 intParam3 = 4;
  private int intParam3_ ;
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
  /**
   * <code>optional int32 intParam3 = 4;</code>
   */
  public MessageProto$GroupUserListMsg$Builder setIntParam3(int value) {
    bitField0_ |= 0x00000008;
    intParam3_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 intParam3 = 4;</code>
   */
  public MessageProto$GroupUserListMsg$Builder clearIntParam3() {
    bitField0_ = (bitField0_ & ~0x00000008);
    intParam3_ = 0;
    onChanged();
    return this;
  }

  // optional string strParam1 = 5;
  private java.lang.Object strParam1_ = "";
  /**
   * <code>optional string strParam1 = 5;</code>
   */
  public boolean hasStrParam1() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  /**
   * <code>optional string strParam1 = 5;</code>
   */
  public java.lang.String getStrParam1() {
    // strParam1_ holds either a String or a ByteString. Bytes are decoded on demand, and the
    // decoded String is cached only when the bytes are valid UTF-8. Otherwise the original bytes
    // stay stored and each call decodes them again.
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
   * <code>optional string strParam1 = 5;</code>
   */
  public com.google.protobuf.ByteString
      getStrParam1Bytes() {
    // The reverse of getStrParam1: a stored String is encoded once as UTF-8 and replaced by the
    // ByteString, so repeated calls encode only once.
    java.lang.Object ref = strParam1_;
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
   * <code>optional string strParam1 = 5;</code>
   */
  public MessageProto$GroupUserListMsg$Builder setStrParam1(
      java.lang.String value) {
    // Null is refused up front, because a null here would later break getStrParam1 and
    // buildPartial's copy.
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
    strParam1_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string strParam1 = 5;</code>
   */
  public MessageProto$GroupUserListMsg$Builder clearStrParam1() {
    bitField0_ = (bitField0_ & ~0x00000010);
    // The reset value comes from the default instance instead of a literal; the presence bit is
    // cleared either way.
    strParam1_ = MessageProto$GroupUserListMsg.getDefaultInstance().getStrParam1();
    onChanged();
    return this;
  }
  /**
   * <code>optional string strParam1 = 5;</code>
   */
  public MessageProto$GroupUserListMsg$Builder setStrParam1Bytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
    // The bytes are stored unchecked. Invalid UTF-8 only shows up when getStrParam1 decodes them,
    // and then it is not cached.
    strParam1_ = value;
    onChanged();
    return this;
  }

  // repeated .GroupUserProto userList = 6;
  private java.util.List<MessageProto$GroupUserProto> userList_ =
    java.util.Collections.emptyList();
  private void ensureUserListIsMutable() {
    // Copy-on-write: a list not yet owned (shared empty list, another message's list, or one
    // frozen by buildPartial) is copied into a fresh ArrayList before the first write. Once 0x20
    // is set, later writes go straight into that copy.
    if (!((bitField0_ & 0x00000020) == 0x00000020)) {
      userList_ = new java.util.ArrayList<MessageProto$GroupUserProto>(userList_);
      bitField0_ |= 0x00000020;
     }
  }

  /**
   * Null until getUserListFieldBuilder or the forced initialization creates it. While it is
   * non-null, userList_ is null and must not be read.
   */
  private com.google.protobuf.RepeatedFieldBuilder<
      MessageProto$GroupUserProto, MessageProto$GroupUserProto$Builder, MessageProto$GroupUserProtoOrBuilder> userListBuilder_;

  /**
   * <code>repeated .GroupUserProto userList = 6;</code>
   */
  public java.util.List<MessageProto$GroupUserProto> getUserListList() {
    if (userListBuilder_ == null) {
      // A read-only view over the list currently held, not a copy; writes that go in place through
      // an already owned list show up in it.
      return java.util.Collections.unmodifiableList(userList_);
    } else {
      return userListBuilder_.getMessageList();
    }
  }
  /**
   * <code>repeated .GroupUserProto userList = 6;</code>
   */
  public int getUserListCount() {
    if (userListBuilder_ == null) {
      return userList_.size();
    } else {
      return userListBuilder_.getCount();
    }
  }
  /**
   * <code>repeated .GroupUserProto userList = 6;</code>
   */
  public MessageProto$GroupUserProto getUserList(int index) {
    if (userListBuilder_ == null) {
      return userList_.get(index);
    } else {
      return userListBuilder_.getMessage(index);
    }
  }
  /**
   * <code>repeated .GroupUserProto userList = 6;</code>
   */
  public MessageProto$GroupUserListMsg$Builder setUserList(
      int index, MessageProto$GroupUserProto value) {
    if (userListBuilder_ == null) {
      // The null check applies only on this branch; with a field builder active, the value goes
      // straight to setMessage.
      if (value == null) {
        throw new NullPointerException();
      }
      ensureUserListIsMutable();
      userList_.set(index, value);
      onChanged();
    } else {
      userListBuilder_.setMessage(index, value);
    }
    return this;
  }
  /**
   * <code>repeated .GroupUserProto userList = 6;</code>
   */
  public MessageProto$GroupUserListMsg$Builder setUserList(
      int index, MessageProto$GroupUserProto$Builder builderForValue) {
    if (userListBuilder_ == null) {
      ensureUserListIsMutable();
      // The nested builder is built at once, so later edits to builderForValue do not reach this
      // list.
      userList_.set(index, builderForValue.build());
      onChanged();
    } else {
      userListBuilder_.setMessage(index, builderForValue.build());
    }
    return this;
  }
  /**
   * <code>repeated .GroupUserProto userList = 6;</code>
   */
  public MessageProto$GroupUserListMsg$Builder addUserList(MessageProto$GroupUserProto value) {
    if (userListBuilder_ == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureUserListIsMutable();
      userList_.add(value);
      onChanged();
    } else {
      userListBuilder_.addMessage(value);
    }
    return this;
  }
  /**
   * <code>repeated .GroupUserProto userList = 6;</code>
   */
  public MessageProto$GroupUserListMsg$Builder addUserList(
      int index, MessageProto$GroupUserProto value) {
    if (userListBuilder_ == null) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureUserListIsMutable();
      userList_.add(index, value);
      onChanged();
    } else {
      userListBuilder_.addMessage(index, value);
    }
    return this;
  }
  /**
   * <code>repeated .GroupUserProto userList = 6;</code>
   */
  public MessageProto$GroupUserListMsg$Builder addUserList(
      MessageProto$GroupUserProto$Builder builderForValue) {
    if (userListBuilder_ == null) {
      ensureUserListIsMutable();
      userList_.add(builderForValue.build());
      onChanged();
    } else {
      userListBuilder_.addMessage(builderForValue.build());
    }
    return this;
  }
  /**
   * <code>repeated .GroupUserProto userList = 6;</code>
   */
  public MessageProto$GroupUserListMsg$Builder addUserList(
      int index, MessageProto$GroupUserProto$Builder builderForValue) {
    if (userListBuilder_ == null) {
      ensureUserListIsMutable();
      userList_.add(index, builderForValue.build());
      onChanged();
    } else {
      userListBuilder_.addMessage(index, builderForValue.build());
    }
    return this;
  }
  /**
   * <code>repeated .GroupUserProto userList = 6;</code>
   */
  public MessageProto$GroupUserListMsg$Builder addAllUserList(
      java.lang.Iterable<? extends MessageProto$GroupUserProto> values) {
    if (userListBuilder_ == null) {
      ensureUserListIsMutable();
      // Copies the values onto the end of the owned list, using the add-all helper inherited from
      // the base builder.
      super.addAll(values, userList_);
      onChanged();
    } else {
      userListBuilder_.addAllMessages(values);
    }
    return this;
  }
  /**
   * <code>repeated .GroupUserProto userList = 6;</code>
   */
  public MessageProto$GroupUserListMsg$Builder clearUserList() {
    if (userListBuilder_ == null) {
      // Instead of emptying the list in place, it is replaced by the shared empty list and
      // ownership is dropped; a list already handed to a built message stays untouched.
      userList_ = java.util.Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000020);
      onChanged();
    } else {
      userListBuilder_.clear();
    }
    return this;
  }
  /**
   * <code>repeated .GroupUserProto userList = 6;</code>
   */
  public MessageProto$GroupUserListMsg$Builder removeUserList(int index) {
    if (userListBuilder_ == null) {
      ensureUserListIsMutable();
      userList_.remove(index);
      onChanged();
    } else {
      userListBuilder_.remove(index);
    }
    return this;
  }
  /**
   * <code>repeated .GroupUserProto userList = 6;</code>
   */
  public MessageProto$GroupUserProto$Builder getUserListBuilder(
      int index) {
    // Switches list storage to the field builder for good, so the returned nested builder can be
    // edited in place and its changes show up in this list.
    return getUserListFieldBuilder().getBuilder(index);
  }
  /**
   * <code>repeated .GroupUserProto userList = 6;</code>
   */
  public MessageProto$GroupUserProtoOrBuilder getUserListOrBuilder(
      int index) {
    if (userListBuilder_ == null) {
      // Without a field builder, the stored message itself serves as the read-only view.
      return userList_.get(index);  } else {
      return userListBuilder_.getMessageOrBuilder(index);
    }
  }
  /**
   * <code>repeated .GroupUserProto userList = 6;</code>
   */
  public java.util.List<? extends MessageProto$GroupUserProtoOrBuilder> 
       getUserListOrBuilderList() {
    if (userListBuilder_ != null) {
      return userListBuilder_.getMessageOrBuilderList();
    } else {
      return java.util.Collections.unmodifiableList(userList_);
    }
  }
  /**
   * <code>repeated .GroupUserProto userList = 6;</code>
   */
  public MessageProto$GroupUserProto$Builder addUserListBuilder() {
    // Appends an entry that starts as the default GroupUserProto and returns its builder for
    // editing; this too forces the switch to field-builder storage.
    return getUserListFieldBuilder().addBuilder(
        MessageProto$GroupUserProto.getDefaultInstance());
  }
  /**
   * <code>repeated .GroupUserProto userList = 6;</code>
   */
  public MessageProto$GroupUserProto$Builder addUserListBuilder(
      int index) {
    return getUserListFieldBuilder().addBuilder(
        index, MessageProto$GroupUserProto.getDefaultInstance());
  }
  /**
   * <code>repeated .GroupUserProto userList = 6;</code>
   */
  public java.util.List<MessageProto$GroupUserProto$Builder> 
       getUserListBuilderList() {
    return getUserListFieldBuilder().getBuilderList();
  }
  private com.google.protobuf.RepeatedFieldBuilder<
      MessageProto$GroupUserProto, MessageProto$GroupUserProto$Builder, MessageProto$GroupUserProtoOrBuilder> 
      getUserListFieldBuilder() {
    if (userListBuilder_ == null) {
      // The current list and its ownership bit are handed over, so the field builder knows whether
      // it must copy before writing. getParentForChildren and isClean link change notices from
      // nested builders back to this one.
      userListBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
          MessageProto$GroupUserProto, MessageProto$GroupUserProto$Builder, MessageProto$GroupUserProtoOrBuilder>(
              userList_,
              ((bitField0_ & 0x00000020) == 0x00000020),
              getParentForChildren(),
              isClean());
      // From here on, userListBuilder_ is the single owner of the entries, and every list method
      // takes its non-null branch.
      userList_ = null;
    }
    return userListBuilder_;
  }

  // @@protoc_insertion_point(builder_scope:GroupUserListMsg)
}
