/*
 * Collects values for a GeneralMsg and turns them into an immutable message: one int type, nine
 * int, five long and eight string parameters, the boolean fromOpenfire, and a nested list of
 * further GeneralMsg values. One int, bitField0_, records which scalar fields were set, using bit
 * 1 << (n - 1) for field number n; its bit 0x01000000 instead marks whether the nested list is
 * this builder's own mutable copy. Setters, merges and stream parsing all update these bits and
 * call onChanged(), and buildPartial() then copies the values and presence bits into the message.
 * The nested list lives either in the plain generalMsgs_ list or, once
 * getGeneralMsgsFieldBuilder() has run, in a RepeatedFieldBuilder, and every list method branches
 * on which of the two is active.
 */
package com.calmeto.im.core.common.protobuf.pb;

/**
 * Protobuf type {@code GeneralMsg}
 *
 * <p>Builder of {@link MessageProto$GeneralMsg}; it stands beside the message as a class of its own, so it reaches
 * the message's package-private fields and constructor instead of private nested ones.
 */
public final class MessageProto$GeneralMsg$Builder extends
    com.google.protobuf.GeneratedMessage.Builder<MessageProto$GeneralMsg$Builder>
   implements MessageProto$GeneralMsgOrBuilder {
  /**
   * Returns the same descriptor object that getDescriptorForType() returns, so reflective access
   * through the class and through an instance sees one schema.
   */
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return MessageProto.internal_static_GeneralMsg_descriptor;
  }

  /**
   * Supplies the table the reflective base-class methods use to reach this builder's accessors;
   * ensureFieldAccessorsInitialized binds it to the message and builder classes on first use, and
   * later calls reuse the bound table.
   */
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return MessageProto.internal_static_GeneralMsg_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            MessageProto$GeneralMsg.class, MessageProto$GeneralMsg$Builder.class);
  }

  // Construct using MessageProto$GeneralMsg.newBuilder()
  private MessageProto$GeneralMsg$Builder() {
    // Runs the same eager list-builder setup as the parent-taking constructor, so both ways of
    // constructing start in the same state.
    maybeForceBuilderInitialization();
  }

  /**
   * Used by {@link MessageProto$GeneralMsg#newBuilderForType} for a builder nested in a parent builder; the
   * parent is GeneratedMessage.BuilderParent, a type only subclasses of GeneratedMessage may name.
   */
  MessageProto$GeneralMsg$Builder(
      java.lang.Object parent) {
    // The parent is passed through GeneratedAccess.builderParent before reaching the base class,
    // which then notifies that parent via onChanged() when this nested builder is modified.
    super(GeneratedAccess.builderParent(parent));
    maybeForceBuilderInitialization();
  }
  /**
   * Creates the repeated-field builder up front only when GeneratedAccess.alwaysUseFieldBuilders()
   * reports true; otherwise the list stays a plain java.util.List until a builder-returning
   * accessor first needs the field builder.
   */
  private void maybeForceBuilderInitialization() {
    if (GeneratedAccess.alwaysUseFieldBuilders()) {
      getGeneralMsgsFieldBuilder();
    }
  }
  /**
   * Package-level factory that returns a fresh builder with no parent; clone() relies on it.
   */
  static MessageProto$GeneralMsg$Builder create() {
    return new MessageProto$GeneralMsg$Builder();
  }

  /**
   * Resets every scalar to its type default and drops its presence bit, in field order, after the
   * base class has reset its own state such as unknown fields; each pair keeps value and bit
   * consistent, so a later has*() reports false.
   */
  public MessageProto$GeneralMsg$Builder clear() {
    super.clear();
    type_ = 0;
    bitField0_ = (bitField0_ & ~0x00000001);
    intParam1_ = 0;
    bitField0_ = (bitField0_ & ~0x00000002);
    intParam2_ = 0;
    bitField0_ = (bitField0_ & ~0x00000004);
    intParam3_ = 0;
    bitField0_ = (bitField0_ & ~0x00000008);
    intParam4_ = 0;
    bitField0_ = (bitField0_ & ~0x00000010);
    intParam5_ = 0;
    bitField0_ = (bitField0_ & ~0x00000020);
    intParam6_ = 0;
    bitField0_ = (bitField0_ & ~0x00000040);
    intParam7_ = 0;
    bitField0_ = (bitField0_ & ~0x00000080);
    intParam8_ = 0;
    bitField0_ = (bitField0_ & ~0x00000100);
    intParam9_ = 0;
    bitField0_ = (bitField0_ & ~0x00000200);
    longParam1_ = 0L;
    bitField0_ = (bitField0_ & ~0x00000400);
    longParam2_ = 0L;
    bitField0_ = (bitField0_ & ~0x00000800);
    longParam3_ = 0L;
    bitField0_ = (bitField0_ & ~0x00001000);
    longParam4_ = 0L;
    bitField0_ = (bitField0_ & ~0x00002000);
    longParam5_ = 0L;
    bitField0_ = (bitField0_ & ~0x00004000);
    strParam1_ = "";
    bitField0_ = (bitField0_ & ~0x00008000);
    strParam2_ = "";
    bitField0_ = (bitField0_ & ~0x00010000);
    strParam3_ = "";
    bitField0_ = (bitField0_ & ~0x00020000);
    strParam4_ = "";
    bitField0_ = (bitField0_ & ~0x00040000);
    strParam5_ = "";
    bitField0_ = (bitField0_ & ~0x00080000);
    strParam6_ = "";
    bitField0_ = (bitField0_ & ~0x00100000);
    strParam7_ = "";
    bitField0_ = (bitField0_ & ~0x00200000);
    strParam8_ = "";
    bitField0_ = (bitField0_ & ~0x00400000);
    fromOpenfire_ = false;
    bitField0_ = (bitField0_ & ~0x00800000);
    // The nested list is reset according to where it currently lives: a plain list is swapped for
    // the shared empty list with its mutability bit cleared, so the next add copies instead of
    // writing into it, while an active field builder is cleared in place and kept.
    if (generalMsgsBuilder_ == null) {
      generalMsgs_ = java.util.Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x01000000);
    } else {
      generalMsgsBuilder_.clear();
    }
    return this;
  }

  /**
   * Snapshots the current state with buildPartial() and merges that into a new builder, so the
   * copy and this builder share only immutable values; the nested list they share has already been
   * wrapped read-only, and each side copies it before its next edit.
   */
  public MessageProto$GeneralMsg$Builder clone() {
    return create().mergeFrom(buildPartial());
  }

  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return MessageProto.internal_static_GeneralMsg_descriptor;
  }

  public MessageProto$GeneralMsg getDefaultInstanceForType() {
    return MessageProto$GeneralMsg.getDefaultInstance();
  }

  /**
   * Builds the same way as buildPartial() but throws the exception from
   * newUninitializedMessageException when the result's isInitialized() reports false, so a caller
   * gets either a complete message or an exception.
   */
  public MessageProto$GeneralMsg build() {
    MessageProto$GeneralMsg result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * Every value is copied into the message whether or not its bit is set, so an unset field
   * carries its default (0, 0L, "" or false); only the copied presence bits decide what has*()
   * reports on the result. Example: with bitField0_ = 0x00000006, intParam1 and intParam2 are
   * present on the message and the other 22 scalars read as unset.
   */
  public MessageProto$GeneralMsg buildPartial() {
    MessageProto$GeneralMsg result = new MessageProto$GeneralMsg(this);
    // The source bits are read once into from_bitField0_; to_bitField0_ collects only the 24
    // presence bits, so the list mutability bit 0x01000000 is never passed to the message.
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
      to_bitField0_ |= 0x00000001;
    }
    result.type_ = type_;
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
    result.intParam4_ = intParam4_;
    if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
      to_bitField0_ |= 0x00000020;
    }
    result.intParam5_ = intParam5_;
    if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
      to_bitField0_ |= 0x00000040;
    }
    result.intParam6_ = intParam6_;
    if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
      to_bitField0_ |= 0x00000080;
    }
    result.intParam7_ = intParam7_;
    if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
      to_bitField0_ |= 0x00000100;
    }
    result.intParam8_ = intParam8_;
    if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
      to_bitField0_ |= 0x00000200;
    }
    result.intParam9_ = intParam9_;
    if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
      to_bitField0_ |= 0x00000400;
    }
    result.longParam1_ = longParam1_;
    if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
      to_bitField0_ |= 0x00000800;
    }
    result.longParam2_ = longParam2_;
    if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
      to_bitField0_ |= 0x00001000;
    }
    result.longParam3_ = longParam3_;
    if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
      to_bitField0_ |= 0x00002000;
    }
    result.longParam4_ = longParam4_;
    if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
      to_bitField0_ |= 0x00004000;
    }
    result.longParam5_ = longParam5_;
    if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
      to_bitField0_ |= 0x00008000;
    }
    // String fields are copied as whatever object they currently hold, String or ByteString, so
    // building never encodes or decodes UTF-8.
    result.strParam1_ = strParam1_;
    if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
      to_bitField0_ |= 0x00010000;
    }
    result.strParam2_ = strParam2_;
    if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
      to_bitField0_ |= 0x00020000;
    }
    result.strParam3_ = strParam3_;
    if (((from_bitField0_ & 0x00040000) == 0x00040000)) {
      to_bitField0_ |= 0x00040000;
    }
    result.strParam4_ = strParam4_;
    if (((from_bitField0_ & 0x00080000) == 0x00080000)) {
      to_bitField0_ |= 0x00080000;
    }
    result.strParam5_ = strParam5_;
    if (((from_bitField0_ & 0x00100000) == 0x00100000)) {
      to_bitField0_ |= 0x00100000;
    }
    result.strParam6_ = strParam6_;
    if (((from_bitField0_ & 0x00200000) == 0x00200000)) {
      to_bitField0_ |= 0x00200000;
    }
    result.strParam7_ = strParam7_;
    if (((from_bitField0_ & 0x00400000) == 0x00400000)) {
      to_bitField0_ |= 0x00400000;
    }
    result.strParam8_ = strParam8_;
    if (((from_bitField0_ & 0x00800000) == 0x00800000)) {
      to_bitField0_ |= 0x00800000;
    }
    result.fromOpenfire_ = fromOpenfire_;
    // Before the plain list is handed to the message it is wrapped read-only and its mutability
    // bit cleared, so the next edit through this builder copies the list instead of changing the
    // one the message now holds.
    if (generalMsgsBuilder_ == null) {
      if (((bitField0_ & 0x01000000) == 0x01000000)) {
        generalMsgs_ = java.util.Collections.unmodifiableList(generalMsgs_);
        bitField0_ = (bitField0_ & ~0x01000000);
      }
      result.generalMsgs_ = generalMsgs_;
    } else {
      // With a field builder active, the message instead gets the list that
      // RepeatedFieldBuilder.build() assembles from its current entries and child builders.
      result.generalMsgs_ = generalMsgsBuilder_.build();
    }
    result.bitField0_ = to_bitField0_;
    // onBuilt() tells the base class a build has happened, which it uses to decide whether the
    // next change must again notify a parent builder; it runs only after every field of the result
    // is filled in.
    onBuilt();
    return result;
  }

  /**
   * Takes the typed path for GeneralMsg instances; any other Message goes to the base class's
   * descriptor-driven merge.
   */
  public MessageProto$GeneralMsg$Builder mergeFrom(com.google.protobuf.Message other) {
    if (other instanceof MessageProto$GeneralMsg) {
      return mergeFrom((MessageProto$GeneralMsg)other);
    } else {
      super.mergeFrom(other);
      return this;
    }
  }

  /**
   * Merges field by field: a scalar is overwritten only when the source has it set, so unset
   * source fields never erase values already here, and the nested list is appended to rather than
   * replaced. Merging the shared default instance returns at once, since it has no set fields or
   * list entries to contribute.
   */
  public MessageProto$GeneralMsg$Builder mergeFrom(MessageProto$GeneralMsg other) {
    if (other == MessageProto$GeneralMsg.getDefaultInstance()) return this;
    if (other.hasType()) {
      setType(other.getType());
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
    if (other.hasIntParam4()) {
      setIntParam4(other.getIntParam4());
    }
    if (other.hasIntParam5()) {
      setIntParam5(other.getIntParam5());
    }
    if (other.hasIntParam6()) {
      setIntParam6(other.getIntParam6());
    }
    if (other.hasIntParam7()) {
      setIntParam7(other.getIntParam7());
    }
    if (other.hasIntParam8()) {
      setIntParam8(other.getIntParam8());
    }
    if (other.hasIntParam9()) {
      setIntParam9(other.getIntParam9());
    }
    if (other.hasLongParam1()) {
      setLongParam1(other.getLongParam1());
    }
    if (other.hasLongParam2()) {
      setLongParam2(other.getLongParam2());
    }
    if (other.hasLongParam3()) {
      setLongParam3(other.getLongParam3());
    }
    if (other.hasLongParam4()) {
      setLongParam4(other.getLongParam4());
    }
    if (other.hasLongParam5()) {
      setLongParam5(other.getLongParam5());
    }
    // Strings are taken from the source's raw field instead of through setStrParam1, so a value
    // still held as a ByteString is not decoded here; the presence bit and onChanged() are handled
    // inline in place of the setter.
    if (other.hasStrParam1()) {
      bitField0_ |= 0x00008000;
      strParam1_ = other.strParam1_;
      onChanged();
    }
    if (other.hasStrParam2()) {
      bitField0_ |= 0x00010000;
      strParam2_ = other.strParam2_;
      onChanged();
    }
    if (other.hasStrParam3()) {
      bitField0_ |= 0x00020000;
      strParam3_ = other.strParam3_;
      onChanged();
    }
    if (other.hasStrParam4()) {
      bitField0_ |= 0x00040000;
      strParam4_ = other.strParam4_;
      onChanged();
    }
    if (other.hasStrParam5()) {
      bitField0_ |= 0x00080000;
      strParam5_ = other.strParam5_;
      onChanged();
    }
    if (other.hasStrParam6()) {
      bitField0_ |= 0x00100000;
      strParam6_ = other.strParam6_;
      onChanged();
    }
    if (other.hasStrParam7()) {
      bitField0_ |= 0x00200000;
      strParam7_ = other.strParam7_;
      onChanged();
    }
    if (other.hasStrParam8()) {
      bitField0_ |= 0x00400000;
      strParam8_ = other.strParam8_;
      onChanged();
    }
    if (other.hasFromOpenfire()) {
      setFromOpenfire(other.getFromOpenfire());
    }
    // On the plain-list path with an empty local list, the source's list object is shared and the
    // mutability bit cleared, so the first later edit copies it; a non-empty local list is made
    // mutable first and then extended. Example: local [] with source [a, b] shares [a, b]; local
    // [x] with source [a, b] gives [x, a, b].
    if (generalMsgsBuilder_ == null) {
      if (!other.generalMsgs_.isEmpty()) {
        if (generalMsgs_.isEmpty()) {
          generalMsgs_ = other.generalMsgs_;
          bitField0_ = (bitField0_ & ~0x01000000);
        } else {
          ensureGeneralMsgsIsMutable();
          generalMsgs_.addAll(other.generalMsgs_);
        }
        onChanged();
      }
    } else {
      if (!other.generalMsgs_.isEmpty()) {
        // An empty field builder is disposed and the source list taken over as-is, the same as the
        // plain-list path; a new field builder is then made over that list only if
        // GeneratedAccess.alwaysUseFieldBuilders() is true, otherwise the plain list takes over.
        if (generalMsgsBuilder_.isEmpty()) {
          generalMsgsBuilder_.dispose();
          generalMsgsBuilder_ = null;
          generalMsgs_ = other.generalMsgs_;
          bitField0_ = (bitField0_ & ~0x01000000);
          generalMsgsBuilder_ = 
            GeneratedAccess.alwaysUseFieldBuilders() ?
               getGeneralMsgsFieldBuilder() : null;
        } else {
          // A non-empty field builder gets the source entries appended after its own, keeping
          // their order.
          generalMsgsBuilder_.addAllMessages(other.generalMsgs_);
        }
      }
    }
    // Fields the source read from the wire but this schema does not name are carried over as well,
    // after all known fields.
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  /**
   * This builder's own check tests no fields and reports true in every state.
   */
  public final boolean isInitialized() {
    return true;
  }

  public MessageProto$GeneralMsg$Builder mergeFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    // PARSER.parsePartialFrom does not demand an initialized result; the merge sits in the finally
    // block so it happens both after a clean parse and after a failed one.
    MessageProto$GeneralMsg parsedMessage = null;
    try {
      parsedMessage = MessageProto$GeneralMsg.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // On a malformed stream the exception's partial message, if it has one, is kept so the
      // fields read before the error still reach this builder before the exception propagates.
      // Example: if type and intParam1 decode and then the bytes break off, both values land here
      // and the caller still receives the exception.
      parsedMessage = (MessageProto$GeneralMsg) e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }
  /**
   * Bits 0x1 to 0x800000 say which of fields 1 to 24 were set, and bit 0x01000000 says
   * generalMsgs_ is this builder's own ArrayList rather than a shared or empty list. Field number
   * n uses bit 1 << (n - 1); for example strParam1, field 16, uses 1 << 15 = 0x8000.
   */
  private int bitField0_;

  // optional int32 type = 1;
  private int type_ ;
  /**
   * <code>optional int32 type = 1;</code>
   */
  public boolean hasType() {
    // Presence comes from the bit, not the value, so a type explicitly set to 0 still reports true
    // here.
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
  public MessageProto$GeneralMsg$Builder setType(int value) {
    // Setting marks presence, stores the value and calls onChanged() so a parent builder learns of
    // the change; no other field's bit is touched.
    bitField0_ |= 0x00000001;
    type_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 type = 1;</code>
   */
  public MessageProto$GeneralMsg$Builder clearType() {
    // Removes bit 0x1 and restores 0, so afterwards hasType() is false and getType() reads 0, the
    // same as a fresh builder.
    bitField0_ = (bitField0_ & ~0x00000001);
    type_ = 0;
    onChanged();
    return this;
  }

  // optional int32 intParam1 = 2;
  private int intParam1_ ;
  /**
   * <code>optional int32 intParam1 = 2;</code>
   */
  public boolean hasIntParam1() {
    // intParam1 is field 2 and tests bit 0x2; with bitField0_ = 0x3, both type and intParam1
    // report as set.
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
  public MessageProto$GeneralMsg$Builder setIntParam1(int value) {
    bitField0_ |= 0x00000002;
    intParam1_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 intParam1 = 2;</code>
   */
  public MessageProto$GeneralMsg$Builder clearIntParam1() {
    // Masking with ~0x2 removes only this field's bit: 0x3 becomes 0x1, leaving type still set.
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
    // intParam2 is field 3 and so tests bit 0x4, the next power of two after intParam1's.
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
  public MessageProto$GeneralMsg$Builder setIntParam2(int value) {
    bitField0_ |= 0x00000004;
    intParam2_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 intParam2 = 3;</code>
   */
  public MessageProto$GeneralMsg$Builder clearIntParam2() {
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
    // intParam3 is field 4 and tests bit 0x8.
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
  public MessageProto$GeneralMsg$Builder setIntParam3(int value) {
    bitField0_ |= 0x00000008;
    intParam3_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 intParam3 = 4;</code>
   */
  public MessageProto$GeneralMsg$Builder clearIntParam3() {
    bitField0_ = (bitField0_ & ~0x00000008);
    intParam3_ = 0;
    onChanged();
    return this;
  }

  // optional int32 intParam4 = 5;
  private int intParam4_ ;
  /**
   * <code>optional int32 intParam4 = 5;</code>
   */
  public boolean hasIntParam4() {
    // intParam4 is field 5 and tests bit 0x10.
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  /**
   * <code>optional int32 intParam4 = 5;</code>
   */
  public int getIntParam4() {
    return intParam4_;
  }
  /**
   * <code>optional int32 intParam4 = 5;</code>
   */
  public MessageProto$GeneralMsg$Builder setIntParam4(int value) {
    bitField0_ |= 0x00000010;
    intParam4_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 intParam4 = 5;</code>
   */
  public MessageProto$GeneralMsg$Builder clearIntParam4() {
    bitField0_ = (bitField0_ & ~0x00000010);
    intParam4_ = 0;
    onChanged();
    return this;
  }

  // optional int32 intParam5 = 6;
  private int intParam5_ ;
  /**
   * <code>optional int32 intParam5 = 6;</code>
   */
  public boolean hasIntParam5() {
    // intParam5 is field 6 and tests bit 0x20.
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }
  /**
   * <code>optional int32 intParam5 = 6;</code>
   */
  public int getIntParam5() {
    return intParam5_;
  }
  /**
   * <code>optional int32 intParam5 = 6;</code>
   */
  public MessageProto$GeneralMsg$Builder setIntParam5(int value) {
    bitField0_ |= 0x00000020;
    intParam5_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 intParam5 = 6;</code>
   */
  public MessageProto$GeneralMsg$Builder clearIntParam5() {
    bitField0_ = (bitField0_ & ~0x00000020);
    intParam5_ = 0;
    onChanged();
    return this;
  }

  // optional int32 intParam6 = 7;
  private int intParam6_ ;
  /**
   * <code>optional int32 intParam6 = 7;</code>
   */
  public boolean hasIntParam6() {
    // intParam6 is field 7 and tests bit 0x40.
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }
  /**
   * <code>optional int32 intParam6 = 7;</code>
   */
  public int getIntParam6() {
    return intParam6_;
  }
  /**
   * <code>optional int32 intParam6 = 7;</code>
   */
  public MessageProto$GeneralMsg$Builder setIntParam6(int value) {
    bitField0_ |= 0x00000040;
    intParam6_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 intParam6 = 7;</code>
   */
  public MessageProto$GeneralMsg$Builder clearIntParam6() {
    bitField0_ = (bitField0_ & ~0x00000040);
    intParam6_ = 0;
    onChanged();
    return this;
  }

  // optional int32 intParam7 = 8;
  private int intParam7_ ;
  /**
   * <code>optional int32 intParam7 = 8;</code>
   */
  public boolean hasIntParam7() {
    // intParam7 is field 8 and tests bit 0x80.
    return ((bitField0_ & 0x00000080) == 0x00000080);
  }
  /**
   * <code>optional int32 intParam7 = 8;</code>
   */
  public int getIntParam7() {
    return intParam7_;
  }
  /**
   * <code>optional int32 intParam7 = 8;</code>
   */
  public MessageProto$GeneralMsg$Builder setIntParam7(int value) {
    bitField0_ |= 0x00000080;
    intParam7_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 intParam7 = 8;</code>
   */
  public MessageProto$GeneralMsg$Builder clearIntParam7() {
    bitField0_ = (bitField0_ & ~0x00000080);
    intParam7_ = 0;
    onChanged();
    return this;
  }

  // optional int32 intParam8 = 9;
  private int intParam8_ ;
  /**
   * <code>optional int32 intParam8 = 9;</code>
   */
  public boolean hasIntParam8() {
    // intParam8 is field 9 and tests bit 0x100.
    return ((bitField0_ & 0x00000100) == 0x00000100);
  }
  /**
   * <code>optional int32 intParam8 = 9;</code>
   */
  public int getIntParam8() {
    return intParam8_;
  }
  /**
   * <code>optional int32 intParam8 = 9;</code>
   */
  public MessageProto$GeneralMsg$Builder setIntParam8(int value) {
    bitField0_ |= 0x00000100;
    intParam8_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 intParam8 = 9;</code>
   */
  public MessageProto$GeneralMsg$Builder clearIntParam8() {
    bitField0_ = (bitField0_ & ~0x00000100);
    intParam8_ = 0;
    onChanged();
    return this;
  }

  // optional int32 intParam9 = 10;
  private int intParam9_ ;
  /**
   * <code>optional int32 intParam9 = 10;</code>
   */
  public boolean hasIntParam9() {
    // intParam9 is field 10 and tests bit 0x200, the last of the int parameters.
    return ((bitField0_ & 0x00000200) == 0x00000200);
  }
  /**
   * <code>optional int32 intParam9 = 10;</code>
   */
  public int getIntParam9() {
    return intParam9_;
  }
  /**
   * <code>optional int32 intParam9 = 10;</code>
   */
  public MessageProto$GeneralMsg$Builder setIntParam9(int value) {
    bitField0_ |= 0x00000200;
    intParam9_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int32 intParam9 = 10;</code>
   */
  public MessageProto$GeneralMsg$Builder clearIntParam9() {
    bitField0_ = (bitField0_ & ~0x00000200);
    intParam9_ = 0;
    onChanged();
    return this;
  }

  // optional int64 longParam1 = 11;
  private long longParam1_ ;
  /**
   * <code>optional int64 longParam1 = 11;</code>
   */
  public boolean hasLongParam1() {
    // longParam1 is field 11 and tests bit 0x400; the long fields follow the same has, get, set
    // and clear pattern as the ints, with 0L as the cleared value.
    return ((bitField0_ & 0x00000400) == 0x00000400);
  }
  /**
   * <code>optional int64 longParam1 = 11;</code>
   */
  public long getLongParam1() {
    return longParam1_;
  }
  /**
   * <code>optional int64 longParam1 = 11;</code>
   */
  public MessageProto$GeneralMsg$Builder setLongParam1(long value) {
    bitField0_ |= 0x00000400;
    longParam1_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int64 longParam1 = 11;</code>
   */
  public MessageProto$GeneralMsg$Builder clearLongParam1() {
    bitField0_ = (bitField0_ & ~0x00000400);
    // Storing 0L alongside dropping bit 0x400 makes getLongParam1() read zero, matching a builder
    // where the field was never set.
    longParam1_ = 0L;
    onChanged();
    return this;
  }

  // optional int64 longParam2 = 12;
  private long longParam2_ ;
  /**
   * <code>optional int64 longParam2 = 12;</code>
   */
  public boolean hasLongParam2() {
    // longParam2 is field 12 and tests bit 0x800.
    return ((bitField0_ & 0x00000800) == 0x00000800);
  }
  /**
   * <code>optional int64 longParam2 = 12;</code>
   */
  public long getLongParam2() {
    return longParam2_;
  }
  /**
   * <code>optional int64 longParam2 = 12;</code>
   */
  public MessageProto$GeneralMsg$Builder setLongParam2(long value) {
    bitField0_ |= 0x00000800;
    longParam2_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int64 longParam2 = 12;</code>
   */
  public MessageProto$GeneralMsg$Builder clearLongParam2() {
    bitField0_ = (bitField0_ & ~0x00000800);
    longParam2_ = 0L;
    onChanged();
    return this;
  }

  // optional int64 longParam3 = 13;
  private long longParam3_ ;
  /**
   * <code>optional int64 longParam3 = 13;</code>
   */
  public boolean hasLongParam3() {
    // longParam3 is field 13 and tests bit 0x1000.
    return ((bitField0_ & 0x00001000) == 0x00001000);
  }
  /**
   * <code>optional int64 longParam3 = 13;</code>
   */
  public long getLongParam3() {
    return longParam3_;
  }
  /**
   * <code>optional int64 longParam3 = 13;</code>
   */
  public MessageProto$GeneralMsg$Builder setLongParam3(long value) {
    bitField0_ |= 0x00001000;
    longParam3_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int64 longParam3 = 13;</code>
   */
  public MessageProto$GeneralMsg$Builder clearLongParam3() {
    bitField0_ = (bitField0_ & ~0x00001000);
    longParam3_ = 0L;
    onChanged();
    return this;
  }

  // optional int64 longParam4 = 14;
  private long longParam4_ ;
  /**
   * <code>optional int64 longParam4 = 14;</code>
   */
  public boolean hasLongParam4() {
    // longParam4 is field 14 and tests bit 0x2000.
    return ((bitField0_ & 0x00002000) == 0x00002000);
  }
  /**
   * <code>optional int64 longParam4 = 14;</code>
   */
  public long getLongParam4() {
    return longParam4_;
  }
  /**
   * <code>optional int64 longParam4 = 14;</code>
   */
  public MessageProto$GeneralMsg$Builder setLongParam4(long value) {
    bitField0_ |= 0x00002000;
    longParam4_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int64 longParam4 = 14;</code>
   */
  public MessageProto$GeneralMsg$Builder clearLongParam4() {
    bitField0_ = (bitField0_ & ~0x00002000);
    longParam4_ = 0L;
    onChanged();
    return this;
  }

  // optional int64 longParam5 = 15;
  private long longParam5_ ;
  /**
   * <code>optional int64 longParam5 = 15;</code>
   */
  public boolean hasLongParam5() {
    // longParam5 is field 15 and tests bit 0x4000, the last long field before the strings start at
    // 0x8000.
    return ((bitField0_ & 0x00004000) == 0x00004000);
  }
  /**
   * <code>optional int64 longParam5 = 15;</code>
   */
  public long getLongParam5() {
    return longParam5_;
  }
  /**
   * <code>optional int64 longParam5 = 15;</code>
   */
  public MessageProto$GeneralMsg$Builder setLongParam5(long value) {
    bitField0_ |= 0x00004000;
    longParam5_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional int64 longParam5 = 15;</code>
   */
  public MessageProto$GeneralMsg$Builder clearLongParam5() {
    bitField0_ = (bitField0_ & ~0x00004000);
    longParam5_ = 0L;
    onChanged();
    return this;
  }

  // optional string strParam1 = 16;
  private java.lang.Object strParam1_ = "";
  /**
   * <code>optional string strParam1 = 16;</code>
   */
  public boolean hasStrParam1() {
    // strParam1 is field 16 and tests bit 0x8000; an empty string set explicitly still counts as
    // present.
    return ((bitField0_ & 0x00008000) == 0x00008000);
  }
  /**
   * <code>optional string strParam1 = 16;</code>
   */
  public java.lang.String getStrParam1() {
    // The field holds either a String or a ByteString. A ByteString is decoded as UTF-8 on each
    // read, and the String replaces it only when the bytes are valid UTF-8; invalid bytes stay
    // stored as bytes, so getStrParam1Bytes() keeps returning them unchanged while this getter
    // returns the decoded text with the bad sequences replaced.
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
   * <code>optional string strParam1 = 16;</code>
   */
  public com.google.protobuf.ByteString
      getStrParam1Bytes() {
    // The reverse conversion: a String is encoded once with copyFromUtf8 and the ByteString is
    // stored back into the field, so the field switches between the two forms depending on which
    // getter ran last.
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
   * <code>optional string strParam1 = 16;</code>
   */
  public MessageProto$GeneralMsg$Builder setStrParam1(
      java.lang.String value) {
    // Null is rejected before the bit is touched, so a failed call leaves both presence and value
    // as they were.
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00008000;
    strParam1_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string strParam1 = 16;</code>
   */
  public MessageProto$GeneralMsg$Builder clearStrParam1() {
    bitField0_ = (bitField0_ & ~0x00008000);
    // Clearing restores the value the default instance reports rather than a literal, so a cleared
    // field reads the same as one on an untouched message.
    strParam1_ = MessageProto$GeneralMsg.getDefaultInstance().getStrParam1();
    onChanged();
    return this;
  }
  /**
   * <code>optional string strParam1 = 16;</code>
   */
  public MessageProto$GeneralMsg$Builder setStrParam1Bytes(
      com.google.protobuf.ByteString value) {
    // The bytes are stored without any UTF-8 check; validity is only looked at later, when
    // getStrParam1() decodes them.
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00008000;
    strParam1_ = value;
    onChanged();
    return this;
  }

  // optional string strParam2 = 17;
  private java.lang.Object strParam2_ = "";
  /**
   * <code>optional string strParam2 = 17;</code>
   */
  public boolean hasStrParam2() {
    // strParam2 is field 17 and tests bit 0x10000; its getters convert between String and
    // ByteString the same way as strParam1's.
    return ((bitField0_ & 0x00010000) == 0x00010000);
  }
  /**
   * <code>optional string strParam2 = 17;</code>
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
   * <code>optional string strParam2 = 17;</code>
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
   * <code>optional string strParam2 = 17;</code>
   */
  public MessageProto$GeneralMsg$Builder setStrParam2(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00010000;
    strParam2_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string strParam2 = 17;</code>
   */
  public MessageProto$GeneralMsg$Builder clearStrParam2() {
    bitField0_ = (bitField0_ & ~0x00010000);
    // Like strParam1, the cleared value comes from the default instance.
    strParam2_ = MessageProto$GeneralMsg.getDefaultInstance().getStrParam2();
    onChanged();
    return this;
  }
  /**
   * <code>optional string strParam2 = 17;</code>
   */
  public MessageProto$GeneralMsg$Builder setStrParam2Bytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00010000;
    strParam2_ = value;
    onChanged();
    return this;
  }

  // optional string strParam3 = 18;
  private java.lang.Object strParam3_ = "";
  /**
   * <code>optional string strParam3 = 18;</code>
   */
  public boolean hasStrParam3() {
    // strParam3 is field 18 and tests bit 0x20000.
    return ((bitField0_ & 0x00020000) == 0x00020000);
  }
  /**
   * <code>optional string strParam3 = 18;</code>
   */
  public java.lang.String getStrParam3() {
    java.lang.Object ref = strParam3_;
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        strParam3_ = s;
      }
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * <code>optional string strParam3 = 18;</code>
   */
  public com.google.protobuf.ByteString
      getStrParam3Bytes() {
    java.lang.Object ref = strParam3_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      strParam3_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * <code>optional string strParam3 = 18;</code>
   */
  public MessageProto$GeneralMsg$Builder setStrParam3(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00020000;
    strParam3_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string strParam3 = 18;</code>
   */
  public MessageProto$GeneralMsg$Builder clearStrParam3() {
    bitField0_ = (bitField0_ & ~0x00020000);
    strParam3_ = MessageProto$GeneralMsg.getDefaultInstance().getStrParam3();
    onChanged();
    return this;
  }
  /**
   * <code>optional string strParam3 = 18;</code>
   */
  public MessageProto$GeneralMsg$Builder setStrParam3Bytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00020000;
    strParam3_ = value;
    onChanged();
    return this;
  }

  // optional string strParam4 = 19;
  private java.lang.Object strParam4_ = "";
  /**
   * <code>optional string strParam4 = 19;</code>
   */
  public boolean hasStrParam4() {
    // strParam4 is field 19 and tests bit 0x40000.
    return ((bitField0_ & 0x00040000) == 0x00040000);
  }
  /**
   * <code>optional string strParam4 = 19;</code>
   */
  public java.lang.String getStrParam4() {
    java.lang.Object ref = strParam4_;
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        strParam4_ = s;
      }
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * <code>optional string strParam4 = 19;</code>
   */
  public com.google.protobuf.ByteString
      getStrParam4Bytes() {
    java.lang.Object ref = strParam4_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      strParam4_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * <code>optional string strParam4 = 19;</code>
   */
  public MessageProto$GeneralMsg$Builder setStrParam4(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00040000;
    strParam4_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string strParam4 = 19;</code>
   */
  public MessageProto$GeneralMsg$Builder clearStrParam4() {
    bitField0_ = (bitField0_ & ~0x00040000);
    strParam4_ = MessageProto$GeneralMsg.getDefaultInstance().getStrParam4();
    onChanged();
    return this;
  }
  /**
   * <code>optional string strParam4 = 19;</code>
   */
  public MessageProto$GeneralMsg$Builder setStrParam4Bytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00040000;
    strParam4_ = value;
    onChanged();
    return this;
  }

  // optional string strParam5 = 20;
  private java.lang.Object strParam5_ = "";
  /**
   * <code>optional string strParam5 = 20;</code>
   */
  public boolean hasStrParam5() {
    // strParam5 is field 20 and tests bit 0x80000.
    return ((bitField0_ & 0x00080000) == 0x00080000);
  }
  /**
   * <code>optional string strParam5 = 20;</code>
   */
  public java.lang.String getStrParam5() {
    java.lang.Object ref = strParam5_;
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        strParam5_ = s;
      }
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * <code>optional string strParam5 = 20;</code>
   */
  public com.google.protobuf.ByteString
      getStrParam5Bytes() {
    java.lang.Object ref = strParam5_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      strParam5_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * <code>optional string strParam5 = 20;</code>
   */
  public MessageProto$GeneralMsg$Builder setStrParam5(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00080000;
    strParam5_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string strParam5 = 20;</code>
   */
  public MessageProto$GeneralMsg$Builder clearStrParam5() {
    bitField0_ = (bitField0_ & ~0x00080000);
    strParam5_ = MessageProto$GeneralMsg.getDefaultInstance().getStrParam5();
    onChanged();
    return this;
  }
  /**
   * <code>optional string strParam5 = 20;</code>
   */
  public MessageProto$GeneralMsg$Builder setStrParam5Bytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00080000;
    strParam5_ = value;
    onChanged();
    return this;
  }

  // optional string strParam6 = 21;
  private java.lang.Object strParam6_ = "";
  /**
   * <code>optional string strParam6 = 21;</code>
   */
  public boolean hasStrParam6() {
    // strParam6 is field 21 and tests bit 0x100000.
    return ((bitField0_ & 0x00100000) == 0x00100000);
  }
  /**
   * <code>optional string strParam6 = 21;</code>
   */
  public java.lang.String getStrParam6() {
    java.lang.Object ref = strParam6_;
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        strParam6_ = s;
      }
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * <code>optional string strParam6 = 21;</code>
   */
  public com.google.protobuf.ByteString
      getStrParam6Bytes() {
    java.lang.Object ref = strParam6_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      strParam6_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * <code>optional string strParam6 = 21;</code>
   */
  public MessageProto$GeneralMsg$Builder setStrParam6(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00100000;
    strParam6_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string strParam6 = 21;</code>
   */
  public MessageProto$GeneralMsg$Builder clearStrParam6() {
    bitField0_ = (bitField0_ & ~0x00100000);
    strParam6_ = MessageProto$GeneralMsg.getDefaultInstance().getStrParam6();
    onChanged();
    return this;
  }
  /**
   * <code>optional string strParam6 = 21;</code>
   */
  public MessageProto$GeneralMsg$Builder setStrParam6Bytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00100000;
    strParam6_ = value;
    onChanged();
    return this;
  }

  // optional string strParam7 = 22;
  private java.lang.Object strParam7_ = "";
  /**
   * <code>optional string strParam7 = 22;</code>
   */
  public boolean hasStrParam7() {
    // strParam7 is field 22 and tests bit 0x200000.
    return ((bitField0_ & 0x00200000) == 0x00200000);
  }
  /**
   * <code>optional string strParam7 = 22;</code>
   */
  public java.lang.String getStrParam7() {
    java.lang.Object ref = strParam7_;
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        strParam7_ = s;
      }
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * <code>optional string strParam7 = 22;</code>
   */
  public com.google.protobuf.ByteString
      getStrParam7Bytes() {
    java.lang.Object ref = strParam7_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      strParam7_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * <code>optional string strParam7 = 22;</code>
   */
  public MessageProto$GeneralMsg$Builder setStrParam7(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00200000;
    strParam7_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string strParam7 = 22;</code>
   */
  public MessageProto$GeneralMsg$Builder clearStrParam7() {
    bitField0_ = (bitField0_ & ~0x00200000);
    strParam7_ = MessageProto$GeneralMsg.getDefaultInstance().getStrParam7();
    onChanged();
    return this;
  }
  /**
   * <code>optional string strParam7 = 22;</code>
   */
  public MessageProto$GeneralMsg$Builder setStrParam7Bytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00200000;
    strParam7_ = value;
    onChanged();
    return this;
  }

  // optional string strParam8 = 23;
  private java.lang.Object strParam8_ = "";
  /**
   * <code>optional string strParam8 = 23;</code>
   */
  public boolean hasStrParam8() {
    // strParam8 is field 23 and tests bit 0x400000.
    return ((bitField0_ & 0x00400000) == 0x00400000);
  }
  /**
   * <code>optional string strParam8 = 23;</code>
   */
  public java.lang.String getStrParam8() {
    java.lang.Object ref = strParam8_;
    if (!(ref instanceof java.lang.String)) {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        strParam8_ = s;
      }
      return s;
    } else {
      return (java.lang.String) ref;
    }
  }
  /**
   * <code>optional string strParam8 = 23;</code>
   */
  public com.google.protobuf.ByteString
      getStrParam8Bytes() {
    java.lang.Object ref = strParam8_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      strParam8_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  /**
   * <code>optional string strParam8 = 23;</code>
   */
  public MessageProto$GeneralMsg$Builder setStrParam8(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00400000;
    strParam8_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional string strParam8 = 23;</code>
   */
  public MessageProto$GeneralMsg$Builder clearStrParam8() {
    bitField0_ = (bitField0_ & ~0x00400000);
    strParam8_ = MessageProto$GeneralMsg.getDefaultInstance().getStrParam8();
    onChanged();
    return this;
  }
  /**
   * <code>optional string strParam8 = 23;</code>
   */
  public MessageProto$GeneralMsg$Builder setStrParam8Bytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00400000;
    strParam8_ = value;
    onChanged();
    return this;
  }

  // optional bool fromOpenfire = 24;
  private boolean fromOpenfire_ ;
  /**
   * <code>optional bool fromOpenfire = 24;</code>
   */
  public boolean hasFromOpenfire() {
    // fromOpenfire is field 24 and tests bit 0x800000, the highest presence bit that
    // buildPartial() copies to the message.
    return ((bitField0_ & 0x00800000) == 0x00800000);
  }
  /**
   * <code>optional bool fromOpenfire = 24;</code>
   */
  public boolean getFromOpenfire() {
    return fromOpenfire_;
  }
  /**
   * <code>optional bool fromOpenfire = 24;</code>
   */
  public MessageProto$GeneralMsg$Builder setFromOpenfire(boolean value) {
    bitField0_ |= 0x00800000;
    fromOpenfire_ = value;
    onChanged();
    return this;
  }
  /**
   * <code>optional bool fromOpenfire = 24;</code>
   */
  public MessageProto$GeneralMsg$Builder clearFromOpenfire() {
    bitField0_ = (bitField0_ & ~0x00800000);
    // Clearing stores false, so after this call getFromOpenfire() and hasFromOpenfire() both read
    // false.
    fromOpenfire_ = false;
    onChanged();
    return this;
  }

  // repeated .GeneralMsg generalMsgs = 25;
  private java.util.List<MessageProto$GeneralMsg> generalMsgs_ =
    java.util.Collections.emptyList();
  /**
   * Copy-on-write for the plain list: while bit 0x01000000 is clear the list may be the shared
   * empty list, another message's list or a list already handed to a built message, so it is
   * copied into a new ArrayList and the bit set before any edit; once the bit is set, later edits
   * reuse that copy.
   */
  private void ensureGeneralMsgsIsMutable() {
    if (!((bitField0_ & 0x01000000) == 0x01000000)) {
      generalMsgs_ = new java.util.ArrayList<MessageProto$GeneralMsg>(generalMsgs_);
      bitField0_ |= 0x01000000;
     }
  }

  /**
   * Stays null until getGeneralMsgsFieldBuilder() creates it; from then on generalMsgs_ is null,
   * which is why every list method checks this field before touching the plain list.
   */
  private com.google.protobuf.RepeatedFieldBuilder<
      MessageProto$GeneralMsg, MessageProto$GeneralMsg$Builder, MessageProto$GeneralMsgOrBuilder> generalMsgsBuilder_;

  /**
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   */
  public java.util.List<MessageProto$GeneralMsg> getGeneralMsgsList() {
    // The plain list is returned as a read-only view so callers cannot edit it around
    // ensureGeneralMsgsIsMutable(); with a field builder the list comes from getMessageList()
    // instead.
    if (generalMsgsBuilder_ == null) {
      return java.util.Collections.unmodifiableList(generalMsgs_);
    } else {
      return generalMsgsBuilder_.getMessageList();
    }
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   */
  public int getGeneralMsgsCount() {
    // Counts whichever store is active; both report 0 for a fresh builder.
    if (generalMsgsBuilder_ == null) {
      return generalMsgs_.size();
    } else {
      return generalMsgsBuilder_.getCount();
    }
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   */
  public MessageProto$GeneralMsg getGeneralMsgs(int index) {
    // No bounds check here; a bad index fails inside the underlying List or the field builder.
    if (generalMsgsBuilder_ == null) {
      return generalMsgs_.get(index);
    } else {
      return generalMsgsBuilder_.getMessage(index);
    }
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   */
  public MessageProto$GeneralMsg$Builder setGeneralMsgs(
      int index, MessageProto$GeneralMsg value) {
    // Only the plain-list path checks for null itself; the field-builder path leaves null handling
    // to setMessage.
    if (generalMsgsBuilder_ == null) {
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
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   */
  public MessageProto$GeneralMsg$Builder setGeneralMsgs(
      int index, MessageProto$GeneralMsg$Builder builderForValue) {
    // The given builder is built immediately, so later changes to builderForValue do not reach
    // this list; a null builderForValue fails at that build() call with a NullPointerException.
    if (generalMsgsBuilder_ == null) {
      ensureGeneralMsgsIsMutable();
      generalMsgs_.set(index, builderForValue.build());
      onChanged();
    } else {
      generalMsgsBuilder_.setMessage(index, builderForValue.build());
    }
    return this;
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   */
  public MessageProto$GeneralMsg$Builder addGeneralMsgs(MessageProto$GeneralMsg value) {
    // Appends at the end: list [a] followed by addGeneralMsgs(b) gives [a, b].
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
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   */
  public MessageProto$GeneralMsg$Builder addGeneralMsgs(
      int index, MessageProto$GeneralMsg value) {
    // Inserts at index and shifts later entries up: [a, c] with index 1 and value b gives [a, b,
    // c]; index must lie between 0 and the current size.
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
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   */
  public MessageProto$GeneralMsg$Builder addGeneralMsgs(
      MessageProto$GeneralMsg$Builder builderForValue) {
    // Like the indexed setter, the builder is built at once, so the entry is a snapshot of
    // builderForValue at this moment.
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
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   */
  public MessageProto$GeneralMsg$Builder addGeneralMsgs(
      int index, MessageProto$GeneralMsg$Builder builderForValue) {
    // Combines insertion at index with the same immediate build of builderForValue.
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
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   */
  public MessageProto$GeneralMsg$Builder addAllGeneralMsgs(
      java.lang.Iterable<? extends MessageProto$GeneralMsg> values) {
    // The base-class helper super.addAll appends the values to the list made mutable just before,
    // and onChanged() fires once for the whole batch rather than once per element.
    if (generalMsgsBuilder_ == null) {
      ensureGeneralMsgsIsMutable();
      super.addAll(values, generalMsgs_);
      onChanged();
    } else {
      generalMsgsBuilder_.addAllMessages(values);
    }
    return this;
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   */
  public MessageProto$GeneralMsg$Builder clearGeneralMsgs() {
    // Clears the mutability bit together with the swap to the shared empty list, so the next add
    // copies instead of writing into it; an active field builder is cleared in place.
    if (generalMsgsBuilder_ == null) {
      generalMsgs_ = java.util.Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x01000000);
      onChanged();
    } else {
      generalMsgsBuilder_.clear();
    }
    return this;
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   */
  public MessageProto$GeneralMsg$Builder removeGeneralMsgs(int index) {
    // Removal shifts later entries down: [a, b, c] with index 1 gives [a, c].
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
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   */
  public MessageProto$GeneralMsg$Builder getGeneralMsgsBuilder(
      int index) {
    // Forces the field builder into existence, after which the plain list is only used again
    // through mergeFrom's empty-builder path; the returned child builder stays attached, so edits
    // to it appear in the next build.
    return getGeneralMsgsFieldBuilder().getBuilder(index);
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   */
  public MessageProto$GeneralMsgOrBuilder getGeneralMsgsOrBuilder(
      int index) {
    // On the plain-list path the stored message itself is returned, since a built message also
    // serves as its own OrBuilder.
    if (generalMsgsBuilder_ == null) {
      return generalMsgs_.get(index);  } else {
      return generalMsgsBuilder_.getMessageOrBuilder(index);
    }
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   */
  public java.util.List<? extends MessageProto$GeneralMsgOrBuilder> 
       getGeneralMsgsOrBuilderList() {
    // Checks the field builder first, the reverse order of the other accessors, with the same
    // outcome; the plain list is again exposed read-only.
    if (generalMsgsBuilder_ != null) {
      return generalMsgsBuilder_.getMessageOrBuilderList();
    } else {
      return java.util.Collections.unmodifiableList(generalMsgs_);
    }
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   */
  public MessageProto$GeneralMsg$Builder addGeneralMsgsBuilder() {
    // Appends a child builder started from the default instance and returns it for filling in;
    // like getGeneralMsgsBuilder(), this switches the list to field-builder mode.
    return getGeneralMsgsFieldBuilder().addBuilder(
        MessageProto$GeneralMsg.getDefaultInstance());
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   */
  public MessageProto$GeneralMsg$Builder addGeneralMsgsBuilder(
      int index) {
    // Same as the no-argument form but inserts the new child builder at index, shifting later
    // entries.
    return getGeneralMsgsFieldBuilder().addBuilder(
        index, MessageProto$GeneralMsg.getDefaultInstance());
  }
  /**
   * <code>repeated .GeneralMsg generalMsgs = 25;</code>
   */
  public java.util.List<MessageProto$GeneralMsg$Builder> 
       getGeneralMsgsBuilderList() {
    // Returns builders for every entry, which also switches the list to field-builder mode.
    return getGeneralMsgsFieldBuilder().getBuilderList();
  }
  /**
   * Creates the field builder at most once per switch: it takes over generalMsgs_, together with
   * whether that list is already this builder's own copy (bit 0x01000000) so it knows whether it
   * may change it in place, plus this builder as parent for children and its clean state;
   * generalMsgs_ is then set to null so the field builder is its only holder.
   */
  private com.google.protobuf.RepeatedFieldBuilder<
      MessageProto$GeneralMsg, MessageProto$GeneralMsg$Builder, MessageProto$GeneralMsgOrBuilder> 
      getGeneralMsgsFieldBuilder() {
    if (generalMsgsBuilder_ == null) {
      generalMsgsBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
          MessageProto$GeneralMsg, MessageProto$GeneralMsg$Builder, MessageProto$GeneralMsgOrBuilder>(
              generalMsgs_,
              ((bitField0_ & 0x01000000) == 0x01000000),
              getParentForChildren(),
              isClean());
      generalMsgs_ = null;
    }
    return generalMsgsBuilder_;
  }

  // @@protoc_insertion_point(builder_scope:GeneralMsg)
}
