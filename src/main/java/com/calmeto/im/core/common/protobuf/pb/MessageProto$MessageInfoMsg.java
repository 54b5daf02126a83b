/*
 * Holds one decoded instant-message record as an immutable message of up to eighteen optional
 * fields: ids, type codes, the text body, sender data, a send time, spare int, long and string
 * parameters, a boolean flag and a group id. Bytes reach it through the static parse methods,
 * which all go through PARSER into the private stream constructor. That constructor fills the
 * fields and sets one presence bit per field in bitField0_. getSerializedSize and writeTo emit
 * only fields whose bit is set, followed by any unrecognised fields kept from parsing. String
 * fields are held as either String or ByteString, and the getters switch between the two forms
 * lazily.
 */
package com.calmeto.im.core.common.protobuf.pb;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Protobuf type {@code MessageInfoMsg}
 */
public final class MessageProto$MessageInfoMsg extends
        GeneratedMessage implements
        // @@protoc_insertion_point(message_implements:MessageInfoMsg)
        MessageProto$MessageInfoMsgOrBuilder {
    // Use MessageInfoMsg.newBuilder() to construct.
    MessageProto$MessageInfoMsg(final GeneratedMessage.Builder<?> builder) {
        // Copies the builder's unknown fields so that a built message re-emits them just as a
        // parsed one does.
        super(builder);
        unknownFields = builder.getUnknownFields();
    }

    /**
     * Used only by the static initializer to make the default instance; the fields keep Java
     * defaults until initFields runs in that block.
     */
    private MessageProto$MessageInfoMsg(final boolean noInit) {
        unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Shared empty message with bitField0_ equal to 0, so every has-method returns false on it and
     * every getter returns its initFields default.
     */
    private static final MessageProto$MessageInfoMsg defaultInstance;

    public static MessageProto$MessageInfoMsg getDefaultInstance() {
        return defaultInstance;
    }

    public MessageProto$MessageInfoMsg getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Fields read from the wire whose tags match no case in the parsing switch; writeTo and
     * getSerializedSize append them after the known fields, so a parse and re-encode keeps them.
     */
    private final UnknownFieldSet unknownFields;

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    private MessageProto$MessageInfoMsg(
            final CodedInputStream input,
            final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Set the defaults first, so a field that never appears in the input reads as 0, false or
        // "" instead of null.
        initFields();
        final UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // A tag packs (field number << 3) | wire type. For example, 8 is field 1 as a
                // varint (1 << 3 | 0), and 66 is field 8 as length-delimited bytes (8 << 3 | 2).
                final int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 once the input is used up, which ends the loop normally.
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Any tag not matched below, including a known field number sent with an
                        // unexpected wire type, is stored in unknownFields. A false return, as for
                        // an end-group tag, stops parsing.
                        if (!parseUnknownField(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 8: {
                        // Field n sets bit n-1 of bitField0_; here field 1 sets 0x1. If a field
                        // appears twice, the last value wins and the bit simply stays set.
                        bitField0_ |= 0x00000001;
                        tempId_ = input.readInt32();
                        break;
                    }
                    case 16: {
                        bitField0_ |= 0x00000002;
                        msgId_ = input.readInt64();
                        break;
                    }
                    case 24: {
                        bitField0_ |= 0x00000004;
                        writeId_ = input.readInt64();
                        break;
                    }
                    case 32: {
                        bitField0_ |= 0x00000008;
                        mainType_ = input.readInt32();
                        break;
                    }
                    case 40: {
                        bitField0_ |= 0x00000010;
                        sonType_ = input.readInt32();
                        break;
                    }
                    case 48: {
                        bitField0_ |= 0x00000020;
                        senderId_ = input.readInt64();
                        break;
                    }
                    case 56: {
                        bitField0_ |= 0x00000040;
                        receiverId_ = input.readInt64();
                        break;
                    }
                    case 66: {
                        // The bytes are stored without any UTF-8 check. Decoding to String waits
                        // until getBody is first called.
                        final ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000080;
                        body_ = bs;
                        break;
                    }
                    case 74: {
                        final ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000100;
                        senderInfo_ = bs;
                        break;
                    }
                    case 82: {
                        final ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000200;
                        appendix_ = bs;
                        break;
                    }
                    case 88: {
                        bitField0_ |= 0x00000400;
                        sendTime_ = input.readInt64();
                        break;
                    }
                    case 98: {
                        final ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000800;
                        strParam1_ = bs;
                        break;
                    }
                    case 106: {
                        final ByteString bs = input.readBytes();
                        bitField0_ |= 0x00001000;
                        strParam2_ = bs;
                        break;
                    }
                    case 112: {
                        bitField0_ |= 0x00002000;
                        intParam1_ = input.readInt32();
                        break;
                    }
                    case 120: {
                        bitField0_ |= 0x00004000;
                        intParam2_ = input.readInt32();
                        break;
                    }
                    case 128: {
                        bitField0_ |= 0x00008000;
                        longParam1_ = input.readInt64();
                        break;
                    }
                    case 136: {
                        bitField0_ |= 0x00010000;
                        fromOpenfire_ = input.readBool();
                        break;
                    }
                    case 146: {
                        final ByteString bs = input.readBytes();
                        bitField0_ |= 0x00020000;
                        openfireGroupId_ = bs;
                        break;
                    }
                }
            }
        } catch (final InvalidProtocolBufferException e) {
            // Attaches the partly filled message to the exception, so a caller can look at what
            // was read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (final IOException e) {
            // Other I/O failures are wrapped into the same exception type and also carry the
            // partial message.
            throw new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so even a partial message attached to an
            // exception has its unknown fields stored.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptor
    getDescriptor() {
        // Descriptor of this message type, built and held by the enclosing MessageProto class.
        return MessageProto.internal_static_MessageInfoMsg_descriptor;
    }

    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the reflective field accessors to this class and its builder on first use.
        // GeneratedMessage's generic getField and hasField style methods depend on this table.
        return MessageProto.internal_static_MessageInfoMsg_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        MessageProto$MessageInfoMsg.class, MessageProto$MessageInfoMsg$Builder.class);
    }

    /**
     * Every static parseFrom and parseDelimitedFrom overload delegates here. parsePartialFrom only
     * runs the stream constructor, and the inherited parse methods build on it.
     */
    public static Parser<MessageProto$MessageInfoMsg> PARSER =
            new AbstractParser<MessageProto$MessageInfoMsg>() {
                public MessageProto$MessageInfoMsg parsePartialFrom(
                        final CodedInputStream input,
                        final ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new MessageProto$MessageInfoMsg(input, extensionRegistry);
                }
            };

    @Override
    public Parser<MessageProto$MessageInfoMsg> getParserForType() {
        // Lets generic protobuf code parse this type without knowing the concrete class.
        return PARSER;
    }

    /**
     * Presence bits for the 18 fields: bit n-1 is set when field n was read or set. For example,
     * field 12 is 0x800 and field 18 is 0x20000.
     */
    int bitField0_;
    public static final int TEMPID_FIELD_NUMBER = 1;
    int tempId_;
    /**
     * <code>optional int32 tempId = 1;</code>
     */
    public boolean hasTempId() {
        // A set bit tells a field sent as 0 apart from a field that was never sent; getTempId
        // returns 0 in both cases.
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * <code>optional int32 tempId = 1;</code>
     */
    public int getTempId() {
        return tempId_;
    }

    public static final int MSGID_FIELD_NUMBER = 2;
    long msgId_;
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

    public static final int WRITEID_FIELD_NUMBER = 3;
    long writeId_;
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

    public static final int MAINTYPE_FIELD_NUMBER = 4;
    int mainType_;
    /**
     * <pre>
     * 消息的大类型
     * </pre>
     *
     * <code>optional int32 mainType = 4;</code>
     */
    public boolean hasMainType() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    /**
     * <pre>
     * 消息的大类型
     * </pre>
     *
     * <code>optional int32 mainType = 4;</code>
     */
    public int getMainType() {
        return mainType_;
    }

    public static final int SONTYPE_FIELD_NUMBER = 5;
    int sonType_;
    /**
     * <pre>
     * 消息的小类型
     * </pre>
     *
     * <code>optional int32 sonType = 5;</code>
     */
    public boolean hasSonType() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    /**
     * <pre>
     * 消息的小类型
     * </pre>
     *
     * <code>optional int32 sonType = 5;</code>
     */
    public int getSonType() {
        return sonType_;
    }

    public static final int SENDERID_FIELD_NUMBER = 6;
    long senderId_;
    /**
     * <pre>
     * 消息发送人ID
     * </pre>
     *
     * <code>optional int64 senderId = 6;</code>
     */
    public boolean hasSenderId() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
    }

    /**
     * <pre>
     * 消息发送人ID
     * </pre>
     *
     * <code>optional int64 senderId = 6;</code>
     */
    public long getSenderId() {
        return senderId_;
    }

    public static final int RECEIVERID_FIELD_NUMBER = 7;
    long receiverId_;
    /**
     * <pre>
     * 消息接收人ID
     * </pre>
     *
     * <code>optional int64 receiverId = 7;</code>
     */
    public boolean hasReceiverId() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
    }

    /**
     * <pre>
     * 消息接收人ID
     * </pre>
     *
     * <code>optional int64 receiverId = 7;</code>
     */
    public long getReceiverId() {
        return receiverId_;
    }

    public static final int BODY_FIELD_NUMBER = 8;
    /**
     * Holds either a String or a ByteString. Parsing stores a ByteString, and the two getters
     * below convert it and cache the result in place.
     */
    Object body_;
    /**
     * <pre>
     * 消息主体
     * </pre>
     *
     * <code>optional string body = 8;</code>
     */
    public boolean hasBody() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
    }

    /**
     * <pre>
     * 消息主体
     * </pre>
     *
     * <code>optional string body = 8;</code>
     */
    public String getBody() {
        // Decodes the stored bytes as UTF-8. The String is cached only if the bytes are valid
        // UTF-8. Invalid bytes stay raw, so getBodyBytes still returns them unchanged, while this
        // method returns a string with replacement characters and decodes again on every call.
        final Object ref = body_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs =
                    (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                body_ = s;
            }
            return s;
        }
    }

    /**
     * <pre>
     * 消息主体
     * </pre>
     *
     * <code>optional string body = 8;</code>
     */
    public ByteString
    getBodyBytes() {
        // Encodes a cached String back to UTF-8 and caches the ByteString instead. A later getBody
        // therefore decodes again; the two getters overwrite each other's cached form.
        final Object ref = body_;
        if (ref instanceof String) {
            final ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            body_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int SENDERINFO_FIELD_NUMBER = 9;
    Object senderInfo_;
    /**
     * <pre>
     * 发送人信息
     * </pre>
     *
     * <code>optional string senderInfo = 9;</code>
     */
    public boolean hasSenderInfo() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
    }

    /**
     * <pre>
     * 发送人信息
     * </pre>
     *
     * <code>optional string senderInfo = 9;</code>
     */
    public String getSenderInfo() {
        // Same lazy UTF-8 decoding and caching as getBody, applied to senderInfo_.
        final Object ref = senderInfo_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs =
                    (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                senderInfo_ = s;
            }
            return s;
        }
    }

    /**
     * <pre>
     * 发送人信息
     * </pre>
     *
     * <code>optional string senderInfo = 9;</code>
     */
    public ByteString
    getSenderInfoBytes() {
        // Same encode-and-cache step as getBodyBytes, applied to senderInfo_.
        final Object ref = senderInfo_;
        if (ref instanceof String) {
            final ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            senderInfo_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int APPENDIX_FIELD_NUMBER = 10;
    Object appendix_;
    /**
     * <pre>
     * 消息的附加信息
     * </pre>
     *
     * <code>optional string appendix = 10;</code>
     */
    public boolean hasAppendix() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
    }

    /**
     * <pre>
     * 消息的附加信息
     * </pre>
     *
     * <code>optional string appendix = 10;</code>
     */
    public String getAppendix() {
        // Same lazy decoding as getBody: the String is cached only for valid UTF-8.
        final Object ref = appendix_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs =
                    (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                appendix_ = s;
            }
            return s;
        }
    }

    /**
     * <pre>
     * 消息的附加信息
     * </pre>
     *
     * <code>optional string appendix = 10;</code>
     */
    public ByteString
    getAppendixBytes() {
        // Replaces a cached String with its UTF-8 bytes, as getBodyBytes does.
        final Object ref = appendix_;
        if (ref instanceof String) {
            final ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            appendix_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int SENDTIME_FIELD_NUMBER = 11;
    long sendTime_;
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

    public static final int STRPARAM1_FIELD_NUMBER = 12;
    Object strParam1_;
    /**
     * <pre>
     * 保留方便使用
     * </pre>
     *
     * <code>optional string strParam1 = 12;</code>
     */
    public boolean hasStrParam1() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
    }

    /**
     * <pre>
     * 保留方便使用
     * </pre>
     *
     * <code>optional string strParam1 = 12;</code>
     */
    public String getStrParam1() {
        // Same decode-and-cache-if-valid rule as the other string getters.
        final Object ref = strParam1_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs =
                    (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                strParam1_ = s;
            }
            return s;
        }
    }

    /**
     * <pre>
     * 保留方便使用
     * </pre>
     *
     * <code>optional string strParam1 = 12;</code>
     */
    public ByteString
    getStrParam1Bytes() {
        // Encodes and caches the ByteString form, as the other byte getters do.
        final Object ref = strParam1_;
        if (ref instanceof String) {
            final ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            strParam1_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int STRPARAM2_FIELD_NUMBER = 13;
    Object strParam2_;
    /**
     * <pre>
     * 保留，作用未定
     * </pre>
     *
     * <code>optional string strParam2 = 13;</code>
     */
    public boolean hasStrParam2() {
        return ((bitField0_ & 0x00001000) == 0x00001000);
    }

    /**
     * <pre>
     * 保留，作用未定
     * </pre>
     *
     * <code>optional string strParam2 = 13;</code>
     */
    public String getStrParam2() {
        // Same decode-and-cache-if-valid rule as the other string getters.
        final Object ref = strParam2_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs =
                    (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                strParam2_ = s;
            }
            return s;
        }
    }

    /**
     * <pre>
     * 保留，作用未定
     * </pre>
     *
     * <code>optional string strParam2 = 13;</code>
     */
    public ByteString
    getStrParam2Bytes() {
        // Encodes and caches the ByteString form, as the other byte getters do.
        final Object ref = strParam2_;
        if (ref instanceof String) {
            final ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            strParam2_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int INTPARAM1_FIELD_NUMBER = 14;
    int intParam1_;
    /**
     * <pre>
     * 保留方便使用
     * </pre>
     *
     * <code>optional int32 intParam1 = 14;</code>
     */
    public boolean hasIntParam1() {
        return ((bitField0_ & 0x00002000) == 0x00002000);
    }

    /**
     * <pre>
     * 保留方便使用
     * </pre>
     *
     * <code>optional int32 intParam1 = 14;</code>
     */
    public int getIntParam1() {
        return intParam1_;
    }

    public static final int INTPARAM2_FIELD_NUMBER = 15;
    int intParam2_;
    /**
     * <pre>
     * 保留，作用未定
     * </pre>
     *
     * <code>optional int32 intParam2 = 15;</code>
     */
    public boolean hasIntParam2() {
        return ((bitField0_ & 0x00004000) == 0x00004000);
    }

    /**
     * <pre>
     * 保留，作用未定
     * </pre>
     *
     * <code>optional int32 intParam2 = 15;</code>
     */
    public int getIntParam2() {
        return intParam2_;
    }

    public static final int LONGPARAM1_FIELD_NUMBER = 16;
    long longParam1_;
    /**
     * <pre>
     * 保留，作用未定
     * </pre>
     *
     * <code>optional int64 longParam1 = 16;</code>
     */
    public boolean hasLongParam1() {
        return ((bitField0_ & 0x00008000) == 0x00008000);
    }

    /**
     * <pre>
     * 保留，作用未定
     * </pre>
     *
     * <code>optional int64 longParam1 = 16;</code>
     */
    public long getLongParam1() {
        return longParam1_;
    }

    public static final int FROMOPENFIRE_FIELD_NUMBER = 17;
    boolean fromOpenfire_;
    /**
     * <pre>
     * 是否消息来源于openfire
     * </pre>
     *
     * <code>optional bool fromOpenfire = 17;</code>
     */
    public boolean hasFromOpenfire() {
        return ((bitField0_ & 0x00010000) == 0x00010000);
    }

    /**
     * <pre>
     * 是否消息来源于openfire
     * </pre>
     *
     * <code>optional bool fromOpenfire = 17;</code>
     */
    public boolean getFromOpenfire() {
        return fromOpenfire_;
    }

    public static final int OPENFIREGROUPID_FIELD_NUMBER = 18;
    Object openfireGroupId_;
    /**
     * <pre>
     * openfire群聊id
     * </pre>
     *
     * <code>optional string openfireGroupId = 18;</code>
     */
    public boolean hasOpenfireGroupId() {
        return ((bitField0_ & 0x00020000) == 0x00020000);
    }

    /**
     * <pre>
     * openfire群聊id
     * </pre>
     *
     * <code>optional string openfireGroupId = 18;</code>
     */
    public String getOpenfireGroupId() {
        // Same lazy UTF-8 decoding as getBody, applied to openfireGroupId_.
        final Object ref = openfireGroupId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs =
                    (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                openfireGroupId_ = s;
            }
            return s;
        }
    }

    /**
     * <pre>
     * openfire群聊id
     * </pre>
     *
     * <code>optional string openfireGroupId = 18;</code>
     */
    public ByteString
    getOpenfireGroupIdBytes() {
        // Same encode-and-cache step as getBodyBytes; writeTo and getSerializedSize call it when
        // bit 0x20000 is set.
        final Object ref = openfireGroupId_;
        if (ref instanceof String) {
            final ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            openfireGroupId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Defaults returned by the getters of absent fields. The string fields start as "" (a String),
     * so an unset string field is never null.
     */
    private void initFields() {
        tempId_ = 0;
        msgId_ = 0L;
        writeId_ = 0L;
        mainType_ = 0;
        sonType_ = 0;
        senderId_ = 0L;
        receiverId_ = 0L;
        body_ = "";
        senderInfo_ = "";
        appendix_ = "";
        sendTime_ = 0L;
        strParam1_ = "";
        strParam2_ = "";
        intParam1_ = 0;
        intParam2_ = 0;
        longParam1_ = 0L;
        fromOpenfire_ = false;
        openfireGroupId_ = "";
    }

    /**
     * Tri-state cache: -1 not yet checked, 1 initialized, 0 not initialized.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        final byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // The message declares no required fields, so nothing needs checking; the first call
        // records 1 and every call returns true.
        memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(final CodedOutputStream output)
            throws IOException {
        // Called first so the size gets memoized, and so its calls to the byte getters leave each
        // set string field cached as a ByteString for the writes below to reuse.
        getSerializedSize();
        // Fields are written in field-number order and only when their presence bit is set. A
        // field explicitly set to 0 is still written, while an unset one is not.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeInt32(1, tempId_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeInt64(2, msgId_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeInt64(3, writeId_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.writeInt32(4, mainType_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            output.writeInt32(5, sonType_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            output.writeInt64(6, senderId_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            output.writeInt64(7, receiverId_);
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            // Writes the UTF-8 bytes with a length prefix. A body "hi" goes out as tag 66, length
            // 2 and then the two bytes.
            output.writeBytes(8, getBodyBytes());
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            output.writeBytes(9, getSenderInfoBytes());
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
            output.writeBytes(10, getAppendixBytes());
        }
        if (((bitField0_ & 0x00000400) == 0x00000400)) {
            output.writeInt64(11, sendTime_);
        }
        if (((bitField0_ & 0x00000800) == 0x00000800)) {
            output.writeBytes(12, getStrParam1Bytes());
        }
        if (((bitField0_ & 0x00001000) == 0x00001000)) {
            output.writeBytes(13, getStrParam2Bytes());
        }
        if (((bitField0_ & 0x00002000) == 0x00002000)) {
            output.writeInt32(14, intParam1_);
        }
        if (((bitField0_ & 0x00004000) == 0x00004000)) {
            output.writeInt32(15, intParam2_);
        }
        if (((bitField0_ & 0x00008000) == 0x00008000)) {
            output.writeInt64(16, longParam1_);
        }
        if (((bitField0_ & 0x00010000) == 0x00010000)) {
            output.writeBool(17, fromOpenfire_);
        }
        if (((bitField0_ & 0x00020000) == 0x00020000)) {
            output.writeBytes(18, getOpenfireGroupIdBytes());
        }
        // Unknown fields go last, after all known fields.
        getUnknownFields().writeTo(output);
    }

    /**
     * Stays -1 until the first getSerializedSize call. The presence bits and values do not change
     * after construction, so the cached size stays valid; switching a string field between String
     * and ByteString form does not change its encoded length.
     */
    private int memoizedSerializedSize = -1;

    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // Each term counts tag bytes plus value bytes. For tempId 5 this is 1 + 1 = 2 bytes. A
            // negative int32 is sign-extended to ten varint bytes, so tempId -1 costs 1 + 10 = 11.
            size += CodedOutputStream
                    .computeInt32Size(1, tempId_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream
                    .computeInt64Size(2, msgId_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream
                    .computeInt64Size(3, writeId_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream
                    .computeInt32Size(4, mainType_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += CodedOutputStream
                    .computeInt32Size(5, sonType_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            size += CodedOutputStream
                    .computeInt64Size(6, senderId_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            size += CodedOutputStream
                    .computeInt64Size(7, receiverId_);
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            // The length prefix is counted as well: body "hi" costs 1 tag byte, 1 length byte and
            // 2 data bytes, 4 in all.
            size += CodedOutputStream
                    .computeBytesSize(8, getBodyBytes());
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            size += CodedOutputStream
                    .computeBytesSize(9, getSenderInfoBytes());
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
            size += CodedOutputStream
                    .computeBytesSize(10, getAppendixBytes());
        }
        if (((bitField0_ & 0x00000400) == 0x00000400)) {
            size += CodedOutputStream
                    .computeInt64Size(11, sendTime_);
        }
        if (((bitField0_ & 0x00000800) == 0x00000800)) {
            size += CodedOutputStream
                    .computeBytesSize(12, getStrParam1Bytes());
        }
        if (((bitField0_ & 0x00001000) == 0x00001000)) {
            size += CodedOutputStream
                    .computeBytesSize(13, getStrParam2Bytes());
        }
        if (((bitField0_ & 0x00002000) == 0x00002000)) {
            size += CodedOutputStream
                    .computeInt32Size(14, intParam1_);
        }
        if (((bitField0_ & 0x00004000) == 0x00004000)) {
            size += CodedOutputStream
                    .computeInt32Size(15, intParam2_);
        }
        if (((bitField0_ & 0x00008000) == 0x00008000)) {
            // Field 16's tag needs two bytes, so longParam1 equal to 1 costs 2 + 1 = 3 bytes.
            size += CodedOutputStream
                    .computeInt64Size(16, longParam1_);
        }
        if (((bitField0_ & 0x00010000) == 0x00010000)) {
            size += CodedOutputStream
                    .computeBoolSize(17, fromOpenfire_);
        }
        if (((bitField0_ & 0x00020000) == 0x00020000)) {
            size += CodedOutputStream
                    .computeBytesSize(18, getOpenfireGroupIdBytes());
        }
        // The sum must match exactly what writeTo emits, including the unknown fields, because
        // callers such as delimited writing use it as the length prefix.
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Fixed serialization id; Java serialization is routed through writeReplace below.
     */
    private static final long serialVersionUID = 0L;

    @Override
    protected Object writeReplace()
            throws ObjectStreamException {
        // Serialization writes the superclass's replacement object instead of this class's fields.
        return super.writeReplace();
    }

    public static MessageProto$MessageInfoMsg parseFrom(
            final ByteString data)
            throws InvalidProtocolBufferException {
        // Parses one whole ByteString as a single message. Malformed input raises
        // InvalidProtocolBufferException.
        return PARSER.parseFrom(data);
    }

    public static MessageProto$MessageInfoMsg parseFrom(
            final ByteString data,
            final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Same as the ByteString overload, reading from a byte array.
     */
    public static MessageProto$MessageInfoMsg parseFrom(final byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MessageProto$MessageInfoMsg parseFrom(
            final byte[] data,
            final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Reads the stream to its end as one message, so the stream must not hold anything after the
     * message.
     */
    public static MessageProto$MessageInfoMsg parseFrom(final InputStream input)
            throws IOException {
        return PARSER.parseFrom(input);
    }

    public static MessageProto$MessageInfoMsg parseFrom(
            final InputStream input,
            final ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can
     * follow one another on one stream. It returns null if the stream is already at its end.
     */
    public static MessageProto$MessageInfoMsg parseDelimitedFrom(final InputStream input)
            throws IOException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static MessageProto$MessageInfoMsg parseDelimitedFrom(
            final InputStream input,
            final ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    /**
     * Parses from a stream the caller already wraps, leaving position and limits under the
     * caller's control.
     */
    public static MessageProto$MessageInfoMsg parseFrom(
            final CodedInputStream input)
            throws IOException {
        return PARSER.parseFrom(input);
    }

    public static MessageProto$MessageInfoMsg parseFrom(
            final CodedInputStream input,
            final ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static MessageProto$MessageInfoMsg$Builder newBuilder() {
        // Starts an empty builder. Building from it goes through the builder constructor, which
        // copies the builder's unknown fields.
        return MessageProto$MessageInfoMsg$Builder.create();
    }

    public MessageProto$MessageInfoMsg$Builder newBuilderForType() {
        return newBuilder();
    }

    public static MessageProto$MessageInfoMsg$Builder newBuilder(final MessageProto$MessageInfoMsg prototype) {
        // Copies every set field of prototype into a fresh builder, so the result can be edited
        // without changing prototype.
        return newBuilder().mergeFrom(prototype);
    }

    public MessageProto$MessageInfoMsg$Builder toBuilder() {
        // Editable copy of this message; this instance stays unchanged.
        return newBuilder(this);
    }

    @Override
    protected MessageProto$MessageInfoMsg$Builder newBuilderForType(
            final BuilderParent parent) {
        // Builder linked to a parent builder, used when this message sits as a field inside
        // another message being built.
        final MessageProto$MessageInfoMsg$Builder builder = new MessageProto$MessageInfoMsg$Builder(parent);
        return builder;
    }

    static {
        // Builds the default instance without the builder path and then applies the defaults.
        // bitField0_ stays 0, so the instance reports no field present.
        defaultInstance = new MessageProto$MessageInfoMsg(true);
        defaultInstance.initFields();
    }

// @@protoc_insertion_point(class_scope:MessageInfoMsg)
}
