/*
 * Mutable builder for MessageInfoMsg: callers set any of eighteen optional fields, each paired
 * with one bit of bitField0_ that records whether it was set, then call build or buildPartial to
 * copy the values and the bits into a new message. Values can also come from merging another
 * message, where only fields that message reports as present overwrite ours, or from parsing a
 * CodedInputStream, which parses a whole message first and then merges it the same way. String
 * fields hold either a String or a ByteString and switch lazily between the two forms on read,
 * caching the converted form. Every mutation calls onChanged so that a parent builder, when one
 * was supplied, hears about the change.
 */
package com.calmeto.im.core.common.protobuf.pb;

/**
 * Protobuf type {@code MessageInfoMsg}
 *
 * <p>Builder of {@link MessageProto$MessageInfoMsg}; it stands beside the message as a class of its own, so it reaches
 * the message's package-private fields and constructor instead of private nested ones.
 */
public final class MessageProto$MessageInfoMsg$Builder extends
    com.google.protobuf.GeneratedMessage.Builder<MessageProto$MessageInfoMsg$Builder>
   implements MessageProto$MessageInfoMsgOrBuilder {
  /**
   * Static access to the same descriptor that getDescriptorForType returns, so callers can get the
   * schema without holding a builder instance.
   */
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return MessageProto.internal_static_MessageInfoMsg_descriptor;
  }

  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // The accessor table lets protobuf reflection read and write fields by descriptor;
    // ensureFieldAccessorsInitialized binds it to the message class and this builder class, and
    // must name both or reflective setField calls on this builder would fail.
    return MessageProto.internal_static_MessageInfoMsg_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            MessageProto$MessageInfoMsg.class, MessageProto$MessageInfoMsg$Builder.class);
  }

  // Construct using MessageProto$MessageInfoMsg.newBuilder()
  private MessageProto$MessageInfoMsg$Builder() {
    // The hook has an empty body, so the constructor leaves every field at its Java default with
    // no has-bits set, which matches the state clear produces.
    maybeForceBuilderInitialization();
  }

  /**
   * Used by {@link MessageProto$MessageInfoMsg#newBuilderForType} for a builder nested in a parent builder; the
   * parent is GeneratedMessage.BuilderParent, a type only subclasses of GeneratedMessage may name.
   */
  MessageProto$MessageInfoMsg$Builder(
      java.lang.Object parent) {
    // The parent is handed to the protobuf base builder, which calls back into it from onChanged
    // so an enclosing builder learns that this nested one was modified.
    super(GeneratedAccess.builderParent(parent));
    maybeForceBuilderInitialization();
  }
  private void maybeForceBuilderInitialization() {
  }
  /**
   * The only route to the private no-argument constructor from inside this class; clone relies on
   * it to get a fresh builder that has no parent.
   */
  static MessageProto$MessageInfoMsg$Builder create() {
    return new MessageProto$MessageInfoMsg$Builder();
  }

  /**
   * super.clear resets state held by the base builder, such as unknown fields; then each field
   * goes back to its default and its presence bit is masked off, so afterwards every hasX method
   * returns false. For example, bitField0_ = 0x81 becomes 0x00 after the first and eighth masks.
   */
  public MessageProto$MessageInfoMsg$Builder clear() {
    super.clear();
    tempId_ = 0;
    bitField0_ = (bitField0_ & ~0x00000001);
    msgId_ = 0L;
    bitField0_ = (bitField0_ & ~0x00000002);
    writeId_ = 0L;
    bitField0_ = (bitField0_ & ~0x00000004);
    mainType_ = 0;
    bitField0_ = (bitField0_ & ~0x00000008);
    sonType_ = 0;
    bitField0_ = (bitField0_ & ~0x00000010);
    senderId_ = 0L;
    bitField0_ = (bitField0_ & ~0x00000020);
    receiverId_ = 0L;
    bitField0_ = (bitField0_ & ~0x00000040);
    body_ = "";
    bitField0_ = (bitField0_ & ~0x00000080);
    senderInfo_ = "";
    bitField0_ = (bitField0_ & ~0x00000100);
    appendix_ = "";
    bitField0_ = (bitField0_ & ~0x00000200);
    sendTime_ = 0L;
    bitField0_ = (bitField0_ & ~0x00000400);
    strParam1_ = "";
    bitField0_ = (bitField0_ & ~0x00000800);
    strParam2_ = "";
    bitField0_ = (bitField0_ & ~0x00001000);
    intParam1_ = 0;
    bitField0_ = (bitField0_ & ~0x00002000);
    intParam2_ = 0;
    bitField0_ = (bitField0_ & ~0x00004000);
    longParam1_ = 0L;
    bitField0_ = (bitField0_ & ~0x00008000);
    fromOpenfire_ = false;
    bitField0_ = (bitField0_ & ~0x00010000);
    openfireGroupId_ = "";
    bitField0_ = (bitField0_ & ~0x00020000);
    return this;
  }

  /**
   * A copy is made by snapshotting the current state into a message and merging it into a new
   * builder. Because mergeFrom copies only fields whose has-bit is set, an unset field keeps the
   * new builder's default rather than a stale value.
   */
  public MessageProto$MessageInfoMsg$Builder clone() {
    return create().mergeFrom(buildPartial());
  }

  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return MessageProto.internal_static_MessageInfoMsg_descriptor;
  }

  public MessageProto$MessageInfoMsg getDefaultInstanceForType() {
    return MessageProto$MessageInfoMsg.getDefaultInstance();
  }

  /**
   * buildPartial does the copying; the extra step here asks the resulting message whether it is
   * initialized and throws an uninitialized-message exception if not, while buildPartial alone
   * never checks.
   */
  public MessageProto$MessageInfoMsg build() {
    MessageProto$MessageInfoMsg result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * The message constructor takes this builder, then every field value is copied across whether or
   * not it was set; only the presence bits decide what the message reports through hasX, so an
   * unset field still carries its default value.
   */
  public MessageProto$MessageInfoMsg buildPartial() {
    MessageProto$MessageInfoMsg result = new MessageProto$MessageInfoMsg(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    // Each test copies one presence bit from the builder mask to the message mask. Example: with
    // bitField0_ = 0x00000081 (tempId and body set), only the first and eighth tests pass and
    // to_bitField0_ ends as 0x00000081.
    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
      to_bitField0_ |= 0x00000001;
    }
    result.tempId_ = tempId_;
    if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
      to_bitField0_ |= 0x00000002;
    }
    result.msgId_ = msgId_;
    if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
      to_bitField0_ |= 0x00000004;
    }
    result.writeId_ = writeId_;
    if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
      to_bitField0_ |= 0x00000008;
    }
    result.mainType_ = mainType_;
    if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
      to_bitField0_ |= 0x00000010;
    }
    result.sonType_ = sonType_;
    if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
      to_bitField0_ |= 0x00000020;
    }
    result.senderId_ = senderId_;
    if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
      to_bitField0_ |= 0x00000040;
    }
    result.receiverId_ = receiverId_;
    if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
      to_bitField0_ |= 0x00000080;
    }
    result.body_ = body_;
    if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
      to_bitField0_ |= 0x00000100;
    }
    result.senderInfo_ = senderInfo_;
    if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
      to_bitField0_ |= 0x00000200;
    }
    result.appendix_ = appendix_;
    if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
      to_bitField0_ |= 0x00000400;
    }
    result.sendTime_ = sendTime_;
    if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
      to_bitField0_ |= 0x00000800;
    }
    result.strParam1_ = strParam1_;
    if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
      to_bitField0_ |= 0x00001000;
    }
    result.strParam2_ = strParam2_;
    if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
      to_bitField0_ |= 0x00002000;
    }
    result.intParam1_ = intParam1_;
    if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
      to_bitField0_ |= 0x00004000;
    }
    result.intParam2_ = intParam2_;
    if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
      to_bitField0_ |= 0x00008000;
    }
    result.longParam1_ = longParam1_;
    if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
      to_bitField0_ |= 0x00010000;
    }
    result.fromOpenfire_ = fromOpenfire_;
    if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
      to_bitField0_ |= 0x00020000;
    }
    result.openfireGroupId_ = openfireGroupId_;
    // The presence mask is written only after all values are in place, so the message's hasX
    // methods see exactly the bits that were set here.
    result.bitField0_ = to_bitField0_;
    // onBuilt tells the base builder that a message was produced from it, so later changes are
    // reported to the parent builder again.
    onBuilt();
    return result;
  }

  /**
   * A MessageInfoMsg takes the typed field-by-field merge below; any other Message type falls back
   * to the base class's generic descriptor-driven merge.
   */
  public MessageProto$MessageInfoMsg$Builder mergeFrom(com.google.protobuf.Message other) {
    if (other instanceof MessageProto$MessageInfoMsg) {
      return mergeFrom((MessageProto$MessageInfoMsg)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  public MessageProto$MessageInfoMsg$Builder mergeFrom(MessageProto$MessageInfoMsg other) {
    // Merging the shared default instance changes nothing, so it returns at once; the comparison
    // is by identity, so an equal but separate empty message still walks through every check
    // below.
    if (other == MessageProto$MessageInfoMsg.getDefaultInstance()) return this;
    // Only fields present in other overwrite this builder; a field absent there keeps whatever
    // this builder already holds, and a set field replaces ours rather than combining with it.
    if (other.hasTempId()) {
      setTempId(other.getTempId());
    }
    if (other.hasMsgId()) {
      setMsgId(other.getMsgId());
    }
    if (other.hasWriteId()) {
      setWriteId(other.getWriteId());
    }
    if (other.hasMainType()) {
      setMainType(other.getMainType());
    }
    if (other.hasSonType()) {
      setSonType(other.getSonType());
    }
    if (other.hasSenderId()) {
      setSenderId(other.getSenderId());
    }
    if (other.hasReceiverId()) {
      setReceiverId(other.getReceiverId());
    }
    // String fields are copied as the raw stored object, String or ByteString, straight from the
    // message's field, which skips a UTF-8 conversion; the presence bit is set by hand because no
    // setter is called.
    if (other.hasBody()) {
      bitField0_ |= 0x00000080;
      body_ = other.body_;
      onChanged();
    }
    if (other.hasSenderInfo()) {
      bitField0_ |= 0x00000100;
      senderInfo_ = other.senderInfo_;
      onChanged();
    }
    if (other.hasAppendix()) {
      bitField0_ |= 0x00000200;
      appendix_ = other.appendix_;
      onChanged();
    }
    if (other.hasSendTime()) {
      setSendTime(other.getSendTime());
    }
    if (other.hasStrParam1()) {
      bitField0_ |= 0x00000800;
      strParam1_ = other.strParam1_;
      onChanged();
    }
    if (other.hasStrParam2()) {
      bitField0_ |= 0x00001000;
      strParam2_ = other.strParam2_;
      onChanged();
    }
    if (other.hasIntParam1()) {
      setIntParam1(other.getIntParam1());
    }
    if (other.hasIntParam2()) {
      setIntParam2(other.getIntParam2());
    }
    if (other.hasLongParam1()) {
      setLongParam1(other.getLongParam1());
    }
    if (other.hasFromOpenfire()) {
      setFromOpenfire(other.getFromOpenfire());
    }
    if (other.hasOpenfireGroupId()) {
      bitField0_ |= 0x00020000;
      openfireGroupId_ = other.openfireGroupId_;
      onChanged();
    }
    // Fields in other that this schema does not know are merged too, so round-tripping through
    // this builder keeps data from a newer sender.
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  /**
   * No field is required, so the builder always reports itself initialized.
   */
  public final boolean isInitialized() {
    return true;
  }

  public MessageProto$MessageInfoMsg$Builder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    // Staying null until parsing yields a message is what lets the finally block skip merging when
    // nothing was read.
    MessageProto$MessageInfoMsg parsedMessage = null;
    try {
      // parsePartialFrom reads the whole stream into a separate message first, so on success the
      // merge below applies all fields at once.
      parsedMessage = MessageProto$MessageInfoMsg.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // When parsing fails part-way, the fields read so far are kept as the unfinished message;
      // the finally block merges them into this builder before the exception reaches the caller,
      // so the builder can end up partly updated.
      parsedMessage = (MessageProto$MessageInfoMsg) e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedMessage != null) {
        // The null check also covers a failure whose exception carries no unfinished message.
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }
  /**
   * Presence mask with one bit per field: field number n uses bit 1 << (n - 1), so tempId (1) is
   * 0x00000001 and openfireGroupId (18) is 0x00020000; only the low 18 bits are used.
   */
  private int bitField0_;

  // optional int32 tempId = 1;
  private int tempId_ ;
  /**
   * <code>optional int32 tempId = 1;</code>
   */
  public boolean hasTempId() {
    // Presence comes from the mask, not from the value, so a field explicitly set to 0 still
    // reports true here.
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * <code>optional int32 tempId = 1;</code>
   */
  public int getTempId() {
    return tempId_;
  }
  /**
   * <code>optional int32 tempId = 1;</code>
   */
  public MessageProto$MessageInfoMsg$Builder setTempId(int value) {
    // The bit is set before the value is stored and onChanged runs last, so a parent builder that
    // is notified already sees the complete update.
    bitField0_ |= 0x00000001;
    tempId_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 tempId = 1;</code>
   */
  public MessageProto$MessageInfoMsg$Builder clearTempId() {
    // Clearing drops the presence bit and restores 0, so buildPartial then copies 0 with no bit
    // set.
    bitField0_ = (bitField0_ & ~0x00000001);
    tempId_ = 0;
    onChanged();
    return this;
  }

  // optional int64 msgId = 2;
  private long msgId_ ;
  /**
   * <code>optional int64 msgId = 2;</code>
   */
  public boolean hasMsgId() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  /**
   * <code>optional int64 msgId = 2;</code>
   */
  public long getMsgId() {
    return msgId_;
  }
  /**
   * <code>optional int64 msgId = 2;</code>
   */
  public MessageProto$MessageInfoMsg$Builder setMsgId(long value) {
    // Any long is accepted, including 0 and negatives; setting 0 differs from clearMsgId only in
    // that hasMsgId then returns true.
    bitField0_ |= 0x00000002;
    msgId_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int64 msgId = 2;</code>
   */
  public MessageProto$MessageInfoMsg$Builder clearMsgId() {
    bitField0_ = (bitField0_ & ~0x00000002);
    msgId_ = 0L;
    onChanged();
    return this;
  }

  // optional int64 writeId = 3;
  private long writeId_ ;
  /**
   * <code>optional int64 writeId = 3;</code>
   */
  public boolean hasWriteId() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  /**
   * <code>optional int64 writeId = 3;</code>
   */
  public long getWriteId() {
    return writeId_;
  }
  /**
   * <code>optional int64 writeId = 3;</code>
   */
  public MessageProto$MessageInfoMsg$Builder setWriteId(long value) {
    bitField0_ |= 0x00000004;
    writeId_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int64 writeId = 3;</code>
   */
  public MessageProto$MessageInfoMsg$Builder clearWriteId() {
    bitField0_ = (bitField0_ & ~0x00000004);
    writeId_ = 0L;
    onChanged();
    return this;
  }

  // optional int32 mainType = 4;
  private int mainType_ ;
  /**
   * <code>optional int32 mainType = 4;</code>
   */
  public boolean hasMainType() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  /**
   * <code>optional int32 mainType = 4;</code>
   */
  public int getMainType() {
    return mainType_;
  }
  /**
   * <code>optional int32 mainType = 4;</code>
   */
  public MessageProto$MessageInfoMsg$Builder setMainType(int value) {
    bitField0_ |= 0x00000008;
    // No range check is made on the value, so any int, negative ones included, is stored as given.
    mainType_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 mainType = 4;</code>
   */
  public MessageProto$MessageInfoMsg$Builder clearMainType() {
    bitField0_ = (bitField0_ & ~0x00000008);
    mainType_ = 0;
    onChanged();
    return this;
  }

  // optional int32 sonType = 5;
  private int sonType_ ;
  /**
   * <code>optional int32 sonType = 5;</code>
   */
  public boolean hasSonType() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  /**
   * <code>optional int32 sonType = 5;</code>
   */
  public int getSonType() {
    return sonType_;
  }
  /**
   * <code>optional int32 sonType = 5;</code>
   */
  public MessageProto$MessageInfoMsg$Builder setSonType(int value) {
    bitField0_ |= 0x00000010;
    sonType_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 sonType = 5;</code>
   */
  public MessageProto$MessageInfoMsg$Builder clearSonType() {
    bitField0_ = (bitField0_ & ~0x00000010);
    sonType_ = 0;
    onChanged();
    return this;
  }

  // optional int64 senderId = 6;
  private long senderId_ ;
  /**
   * <code>optional int64 senderId = 6;</code>
   */
  public boolean hasSenderId() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }
  /**
   * <code>optional int64 senderId = 6;</code>
   */
  public long getSenderId() {
    return senderId_;
  }
  /**
   * <code>optional int64 senderId = 6;</code>
   */
  public MessageProto$MessageInfoMsg$Builder setSenderId(long value) {
    bitField0_ |= 0x00000020;
    senderId_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int64 senderId = 6;</code>
   */
  public MessageProto$MessageInfoMsg$Builder clearSenderId() {
    bitField0_ = (bitField0_ & ~0x00000020);
    senderId_ = 0L;
    onChanged();
    return this;
  }

  // optional int64 receiverId = 7;
  private long receiverId_ ;
  /**
   * <code>optional int64 receiverId = 7;</code>
   */
  public boolean hasReceiverId() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }
  /**
   * <code>optional int64 receiverId = 7;</code>
   */
  public long getReceiverId() {
    return receiverId_;
  }
  /**
   * <code>optional int64 receiverId = 7;</code>
   */
  public MessageProto$MessageInfoMsg$Builder setReceiverId(long value) {
    bitField0_ |= 0x00000040;
    receiverId_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int64 receiverId = 7;</code>
   */
  public MessageProto$MessageInfoMsg$Builder clearReceiverId() {
    bitField0_ = (bitField0_ & ~0x00000040);
    receiverId_ = 0L;
    onChanged();
    return this;
  }

  // optional string body = 8;
  private java.lang.Object body_ = "";
  /**
   * <code>optional string body = 8;</code>
   */
  public boolean hasBody() {
    // Presence of a string field is tracked only by the mask; setting it to "" makes hasBody true
    // even though the value equals the default.
    return ((bitField0_ & 0x00000080) == 0x00000080);
  }
  /**
   * <code>optional string body = 8;</code>
   */
  public java.lang.String getBody() {
    // body_ may hold a String from a setter or a ByteString from setBodyBytes or a merge; a
    // ByteString is decoded as UTF-8 on each read until the decoded form can be cached.
    java.lang.Object ref = body_;
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      // The decoded String replaces the bytes only when they are valid UTF-8; invalid bytes stay
      // stored so getBodyBytes and the built message keep the exact bytes, while this getter keeps
      // returning the lossy decoding.
      if (bs.isValidUtf8()) {
        body_ = s;
      }
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * <code>optional string body = 8;</code>
   */
  public com.google.protobuf.ByteString
      getBodyBytes() {
    // The reverse of getBody: a String is encoded to UTF-8 once and the ByteString replaces it, so
    // the next byte read does no work, while the next getBody decodes again until it re-caches.
    java.lang.Object ref = body_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      body_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * <code>optional string body = 8;</code>
   */
  public MessageProto$MessageInfoMsg$Builder setBody(
      java.lang.String value) {
    // null is rejected up front so that body_ is only ever a String or a ByteString, the two cases
    // the getters handle.
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
    body_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string body = 8;</code>
   */
  public MessageProto$MessageInfoMsg$Builder clearBody() {
    bitField0_ = (bitField0_ & ~0x00000080);
    // The default is taken from the default message instance rather than a literal, so clearing
    // restores whatever that instance's getBody returns.
    body_ = MessageProto$MessageInfoMsg.getDefaultInstance().getBody();
    onChanged();
    return this;
  }
  /**
   * <code>optional string body = 8;</code>
   */
  public MessageProto$MessageInfoMsg$Builder setBodyBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
    // The bytes are stored without UTF-8 validation; invalid sequences are kept as they are and
    // surface only when getBody decodes them.
    body_ = value;
    onChanged();
    return this;
  }

  // optional string senderInfo = 9;
  private java.lang.Object senderInfo_ = "";
  /**
   * <code>optional string senderInfo = 9;</code>
   */
  public boolean hasSenderInfo() {
    return ((bitField0_ & 0x00000100) == 0x00000100);
  }
  /**
   * <code>optional string senderInfo = 9;</code>
   */
  public java.lang.String getSenderInfo() {
    java.lang.Object ref = senderInfo_;
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      // As with body, only valid UTF-8 is cached as a String, so raw bytes survive for the byte
      // getter and for building.
      if (bs.isValidUtf8()) {
        senderInfo_ = s;
      }
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * <code>optional string senderInfo = 9;</code>
   */
  public com.google.protobuf.ByteString
      getSenderInfoBytes() {
    java.lang.Object ref = senderInfo_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      // Encoding on demand: after this call senderInfo_ holds the ByteString, and a later
      // getSenderInfo decodes it again before re-caching.
      senderInfo_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * <code>optional string senderInfo = 9;</code>
   */
  public MessageProto$MessageInfoMsg$Builder setSenderInfo(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000100;
    senderInfo_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string senderInfo = 9;</code>
   */
  public MessageProto$MessageInfoMsg$Builder clearSenderInfo() {
    bitField0_ = (bitField0_ & ~0x00000100);
    // Restores the value from the default message instance and drops the presence bit, so a
    // following merge or build treats the field as unset.
    senderInfo_ = MessageProto$MessageInfoMsg.getDefaultInstance().getSenderInfo();
    onChanged();
    return this;
  }
  /**
   * <code>optional string senderInfo = 9;</code>
   */
  public MessageProto$MessageInfoMsg$Builder setSenderInfoBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000100;
    senderInfo_ = value;
    onChanged();
    return this;
  }

  // optional string appendix = 10;
  private java.lang.Object appendix_ = "";
  /**
   * <code>optional string appendix = 10;</code>
   */
  public boolean hasAppendix() {
    return ((bitField0_ & 0x00000200) == 0x00000200);
  }
  /**
   * <code>optional string appendix = 10;</code>
   */
  public java.lang.String getAppendix() {
    java.lang.Object ref = appendix_;
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      // Keeping invalid bytes uncached means each getAppendix call on such data decodes afresh and
      // returns the same lossy String.
      if (bs.isValidUtf8()) {
        appendix_ = s;
      }
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * <code>optional string appendix = 10;</code>
   */
  public com.google.protobuf.ByteString
      getAppendixBytes() {
    java.lang.Object ref = appendix_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      appendix_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * <code>optional string appendix = 10;</code>
   */
  public MessageProto$MessageInfoMsg$Builder setAppendix(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000200;
    appendix_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string appendix = 10;</code>
   */
  public MessageProto$MessageInfoMsg$Builder clearAppendix() {
    bitField0_ = (bitField0_ & ~0x00000200);
    appendix_ = MessageProto$MessageInfoMsg.getDefaultInstance().getAppendix();
    onChanged();
    return this;
  }
  /**
   * <code>optional string appendix = 10;</code>
   */
  public MessageProto$MessageInfoMsg$Builder setAppendixBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000200;
    appendix_ = value;
    onChanged();
    return this;
  }

  // optional int64 sendTime = 11;
  private long sendTime_ ;
  /**
   * <code>optional int64 sendTime = 11;</code>
   */
  public boolean hasSendTime() {
    return ((bitField0_ & 0x00000400) == 0x00000400);
  }
  /**
   * <code>optional int64 sendTime = 11;</code>
   */
  public long getSendTime() {
    return sendTime_;
  }
  /**
   * <code>optional int64 sendTime = 11;</code>
   */
  public MessageProto$MessageInfoMsg$Builder setSendTime(long value) {
    // The value is stored as given; nothing here interprets it or checks its range.
    bitField0_ |= 0x00000400;
    sendTime_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int64 sendTime = 11;</code>
   */
  public MessageProto$MessageInfoMsg$Builder clearSendTime() {
    bitField0_ = (bitField0_ & ~0x00000400);
    sendTime_ = 0L;
    onChanged();
    return this;
  }

  // optional string strParam1 = 12;
  private java.lang.Object strParam1_ = "";
  /**
   * <code>optional string strParam1 = 12;</code>
   */
  public boolean hasStrParam1() {
    return ((bitField0_ & 0x00000800) == 0x00000800);
  }
  /**
   * <code>optional string strParam1 = 12;</code>
   */
  public java.lang.String getStrParam1() {
    java.lang.Object ref = strParam1_;
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      // The same caching rule as the other string fields: a valid UTF-8 ByteString becomes a
      // cached String, otherwise the bytes remain.
      if (bs.isValidUtf8()) {
        strParam1_ = s;
      }
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * <code>optional string strParam1 = 12;</code>
   */
  public com.google.protobuf.ByteString
      getStrParam1Bytes() {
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
   * <code>optional string strParam1 = 12;</code>
   */
  public MessageProto$MessageInfoMsg$Builder setStrParam1(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000800;
    strParam1_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string strParam1 = 12;</code>
   */
  public MessageProto$MessageInfoMsg$Builder clearStrParam1() {
    bitField0_ = (bitField0_ & ~0x00000800);
    // Reading from the default instance means this builder's field now points at that instance's
    // stored object.
    strParam1_ = MessageProto$MessageInfoMsg.getDefaultInstance().getStrParam1();
    onChanged();
    return this;
  }
  /**
   * <code>optional string strParam1 = 12;</code>
   */
  public MessageProto$MessageInfoMsg$Builder setStrParam1Bytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000800;
    strParam1_ = value;
    onChanged();
    return this;
  }

  // optional string strParam2 = 13;
  private java.lang.Object strParam2_ = "";
  /**
   * <code>optional string strParam2 = 13;</code>
   */
  public boolean hasStrParam2() {
    return ((bitField0_ & 0x00001000) == 0x00001000);
  }
  /**
   * <code>optional string strParam2 = 13;</code>
   */
  public java.lang.String getStrParam2() {
    java.lang.Object ref = strParam2_;
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        strParam2_ = s;
      }
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * <code>optional string strParam2 = 13;</code>
   */
  public com.google.protobuf.ByteString
      getStrParam2Bytes() {
    java.lang.Object ref = strParam2_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      strParam2_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * <code>optional string strParam2 = 13;</code>
   */
  public MessageProto$MessageInfoMsg$Builder setStrParam2(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Bit 0x00001000 is 1 << 12, matching field number 13.
  bitField0_ |= 0x00001000;
    strParam2_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string strParam2 = 13;</code>
   */
  public MessageProto$MessageInfoMsg$Builder clearStrParam2() {
    bitField0_ = (bitField0_ & ~0x00001000);
    strParam2_ = MessageProto$MessageInfoMsg.getDefaultInstance().getStrParam2();
    onChanged();
    return this;
  }
  /**
   * <code>optional string strParam2 = 13;</code>
   */
  public MessageProto$MessageInfoMsg$Builder setStrParam2Bytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00001000;
    strParam2_ = value;
    onChanged();
    return this;
  }

  // optional int32 intParam1 = 14;
  private int intParam1_ ;
  /**
   * <code>optional int32 intParam1 = 14;</code>
   */
  public boolean hasIntParam1() {
    return ((bitField0_ & 0x00002000) == 0x00002000);
  }
  /**
   * <code>optional int32 intParam1 = 14;</code>
   */
  public int getIntParam1() {
    return intParam1_;
  }
  /**
   * <code>optional int32 intParam1 = 14;</code>
   */
  public MessageProto$MessageInfoMsg$Builder setIntParam1(int value) {
    // Field 14 maps to bit 1 << 13, which is 0x00002000.
    bitField0_ |= 0x00002000;
    intParam1_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 intParam1 = 14;</code>
   */
  public MessageProto$MessageInfoMsg$Builder clearIntParam1() {
    bitField0_ = (bitField0_ & ~0x00002000);
    intParam1_ = 0;
    onChanged();
    return this;
  }

  // optional int32 intParam2 = 15;
  private int intParam2_ ;
  /**
   * <code>optional int32 intParam2 = 15;</code>
   */
  public boolean hasIntParam2() {
    return ((bitField0_ & 0x00004000) == 0x00004000);
  }
  /**
   * <code>optional int32 intParam2 = 15;</code>
   */
  public int getIntParam2() {
    return intParam2_;
  }
  /**
   * <code>optional int32 intParam2 = 15;</code>
   */
  public MessageProto$MessageInfoMsg$Builder setIntParam2(int value) {
    bitField0_ |= 0x00004000;
    intParam2_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 intParam2 = 15;</code>
   */
  public MessageProto$MessageInfoMsg$Builder clearIntParam2() {
    bitField0_ = (bitField0_ & ~0x00004000);
    intParam2_ = 0;
    onChanged();
    return this;
  }

  // optional int64 longParam1 = 16;
  private long longParam1_ ;
  /**
   * <code>optional int64 longParam1 = 16;</code>
   */
  public boolean hasLongParam1() {
    return ((bitField0_ & 0x00008000) == 0x00008000);
  }
  /**
   * <code>optional int64 longParam1 = 16;</code>
   */
  public long getLongParam1() {
    return longParam1_;
  }
  /**
   * <code>optional int64 longParam1 = 16;</code>
   */
  public MessageProto$MessageInfoMsg$Builder setLongParam1(long value) {
    // Field 16 maps to bit 1 << 15, which is 0x00008000, the highest bit below the two that
    // follow.
    bitField0_ |= 0x00008000;
    longParam1_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int64 longParam1 = 16;</code>
   */
  public MessageProto$MessageInfoMsg$Builder clearLongParam1() {
    bitField0_ = (bitField0_ & ~0x00008000);
    longParam1_ = 0L;
    onChanged();
    return this;
  }

  // optional bool fromOpenfire = 17;
  private boolean fromOpenfire_ ;
  /**
   * <code>optional bool fromOpenfire = 17;</code>
   */
  public boolean hasFromOpenfire() {
    // The mask separates "explicitly set to false" from "never set", which the boolean value alone
    // cannot show since both read as false.
    return ((bitField0_ & 0x00010000) == 0x00010000);
  }
  /**
   * <code>optional bool fromOpenfire = 17;</code>
   */
  public boolean getFromOpenfire() {
    return fromOpenfire_;
  }
  /**
   * <code>optional bool fromOpenfire = 17;</code>
   */
  public MessageProto$MessageInfoMsg$Builder setFromOpenfire(boolean value) {
    bitField0_ |= 0x00010000;
    fromOpenfire_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional bool fromOpenfire = 17;</code>
   */
  public MessageProto$MessageInfoMsg$Builder clearFromOpenfire() {
    bitField0_ = (bitField0_ & ~0x00010000);
    // false is restored as the value, so after clearing getFromOpenfire and hasFromOpenfire both
    // return false.
    fromOpenfire_ = false;
    onChanged();
    return this;
  }

  // optional string openfireGroupId = 18;
  private java.lang.Object openfireGroupId_ = "";
  /**
   * <code>optional string openfireGroupId = 18;</code>
   */
  public boolean hasOpenfireGroupId() {
    return ((bitField0_ & 0x00020000) == 0x00020000);
  }
  /**
   * <code>optional string openfireGroupId = 18;</code>
   */
  public java.lang.String getOpenfireGroupId() {
    java.lang.Object ref = openfireGroupId_;
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      // openfireGroupId follows the same rule: the decoded String is cached only when the bytes
      // are valid UTF-8.
      if (bs.isValidUtf8()) {
        openfireGroupId_ = s;
      }
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * <code>optional string openfireGroupId = 18;</code>
   */
  public com.google.protobuf.ByteString
      getOpenfireGroupIdBytes() {
    java.lang.Object ref = openfireGroupId_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      // The encoded bytes replace the String so that repeated byte reads reuse one ByteString.
      openfireGroupId_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * <code>optional string openfireGroupId = 18;</code>
   */
  public MessageProto$MessageInfoMsg$Builder setOpenfireGroupId(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Bit 0x00020000 is the highest used in the mask; it is set before storing, as in every other
  // setter.
  bitField0_ |= 0x00020000;
    openfireGroupId_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string openfireGroupId = 18;</code>
   */
  public MessageProto$MessageInfoMsg$Builder clearOpenfireGroupId() {
    bitField0_ = (bitField0_ & ~0x00020000);
    openfireGroupId_ = MessageProto$MessageInfoMsg.getDefaultInstance().getOpenfireGroupId();
    onChanged();
    return this;
  }
  /**
   * <code>optional string openfireGroupId = 18;</code>
   */
  public MessageProto$MessageInfoMsg$Builder setOpenfireGroupIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00020000;
    // No UTF-8 validation happens here either; bad bytes surface only when getOpenfireGroupId
    // decodes them.
    openfireGroupId_ = value;
    onChanged();
    return this;
  }

  // @@protoc_insertion_point(builder_scope:MessageInfoMsg)
}
