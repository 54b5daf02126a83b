/*
 * Immutable protocol buffer message holding a response type, three optional int parameters, one
 * string parameter and a repeated list of group-user submessages. Every static parseFrom goes
 * through PARSER into the private stream constructor, which reads tags one at a time, records
 * which scalar fields arrived in bitField0_ and freezes the list when done. writeTo and
 * getSerializedSize read the same presence bits, and the size is memoized because the message
 * cannot change after construction. The shared default instance is built by the no-init
 * constructor and filled by initFields in the static block, while builders come from newBuilder or
 * toBuilder and return through the builder constructor.
 */
package com.calmeto.im.core.common.protobuf.pb;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageProto$GroupUserListMsg extends GeneratedMessage implements MessageProto$GroupUserListMsgOrBuilder {
    /**
     * Shared empty message returned by both default-instance getters; its fields stay unset until
     * the static block at the end runs initFields.
     */
    private static final MessageProto$GroupUserListMsg defaultInstance = new MessageProto$GroupUserListMsg(true);
    private static final long serialVersionUID = 0;
    public static final int INTPARAM1_FIELD_NUMBER = 2;
    public static final int INTPARAM2_FIELD_NUMBER = 3;
    public static final int INTPARAM3_FIELD_NUMBER = 4;
    /**
     * AbstractParser's parseFrom methods call parsePartialFrom and then reject a result whose
     * isInitialized is false, so required-field checks happen there rather than in the stream
     * constructor.
     */
    public static Parser<MessageProto$GroupUserListMsg> PARSER = new com.google.protobuf.AbstractParser<MessageProto$GroupUserListMsg>() {
        public MessageProto$GroupUserListMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new MessageProto$GroupUserListMsg(input, extensionRegistry);
        }
    };
    public static final int RESPONSETYPE_FIELD_NUMBER = 1;
    public static final int STRPARAM1_FIELD_NUMBER = 5;
    public static final int USERLIST_FIELD_NUMBER = 6;
    /**
     * Presence bits: 1 responseType, 2 intParam1, 4 intParam2, 8 intParam3, 16 strParam1; userList
     * has no bit, and its presence is just a non-empty list.
     */
    int bitField0_;
    int intParam1_;
    int intParam2_;
    int intParam3_;
    /**
     * Tri-state cache for isInitialized: -1 not yet checked, 0 false, 1 true.
     */
    private byte memoizedIsInitialized;
    /**
     * -1 means not yet computed; any other value is the byte length returned by getSerializedSize.
     */
    private int memoizedSerializedSize;
    int responseType_;
    /**
     * Holds either a String or a ByteString; the two getters convert lazily and cache whichever
     * form they produce.
     */
    Object strParam1_;
    List<MessageProto$GroupUserProto> userList_;
    private final UnknownFieldSet unknownFields;

    /**
     * Used by the builder's build path; presence bits and field values are assigned outside this
     * constructor.
     */
    MessageProto$GroupUserListMsg(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Leaves every field at its Java default, so userList_ is null until initFields runs on the
     * default instance.
     */
    private MessageProto$GroupUserListMsg(boolean noInit) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static MessageProto$GroupUserListMsg getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public MessageProto$GroupUserListMsg getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    private MessageProto$GroupUserListMsg(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        initFields();
        // Bit 32 marks that this parse replaced the shared empty list with its own ArrayList, so
        // only the first list element allocates and only then is the list wrapped at the end.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        boolean done = false;
        while (!done) {
            try {
                try {
                    // A tag is field number shifted left three bits plus wire type, e.g. 42 = 5<<3
                    // | 2 is field 5 length-delimited; 0 means end of input.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.bitField0_ |= 1;
                            this.responseType_ = input.readInt32();
                            break;
                        case 16:
                            this.bitField0_ |= 2;
                            this.intParam1_ = input.readInt32();
                            break;
                        case 24:
                            this.bitField0_ |= 4;
                            this.intParam2_ = input.readInt32();
                            break;
                        case 32:
                            this.bitField0_ |= 8;
                            this.intParam3_ = input.readInt32();
                            break;
                        case 42:
                            // Raw bytes are kept; UTF-8 decoding is deferred until getStrParam1 is
                            // first called.
                            ByteString bs = input.readBytes();
                            this.bitField0_ |= 16;
                            this.strParam1_ = bs;
                            break;
                        case 50:
                            if ((mutable_bitField0_ & 32) != 32) {
                                this.userList_ = new ArrayList<>();
                                mutable_bitField0_ |= 32;
                            }
                            // Each occurrence of field 6 appends one element, so repeated entries
                            // accumulate in wire order.
                            this.userList_.add(input.readMessage(MessageProto$GroupUserProto.PARSER, extensionRegistry));
                            break;
                        default:
                            // Unrecognised fields are kept in unknownFields so writeTo emits them
                            // again; a false return, such as on an end-group tag, stops the loop.
                            if (parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                break;
                            } else {
                                done = true;
                                break;
                            }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaches the partly parsed message to the exception so callers can inspect
                    // what was read before the failure.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e2) {
                    throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                }
            } catch (Throwable th) {
                // Even on failure the list and unknown fields are frozen before rethrowing, so the
                // unfinished message attached to the exception is immutable like a complete one.
                if ((mutable_bitField0_ & 32) == 32) {
                    this.userList_ = Collections.unmodifiableList(this.userList_);
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
                throw th;
            }
        }
        // Normal completion performs the same freezing as the failure path; the list stays mutable
        // only during parsing.
        if ((mutable_bitField0_ & 32) == 32) {
            this.userList_ = Collections.unmodifiableList(this.userList_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
    }

    public static final Descriptor getDescriptor() {
        return MessageProto.internal_static_GroupUserListMsg_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return MessageProto.internal_static_GroupUserListMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(MessageProto$GroupUserListMsg.class, MessageProto$GroupUserListMsg$Builder.class);
    }

    @Override
    public Parser<MessageProto$GroupUserListMsg> getParserForType() {
        return PARSER;
    }

    @Override
    public boolean hasResponseType() {
        return (this.bitField0_ & 1) == 1;
    }

    @Override
    public int getResponseType() {
        return this.responseType_;
    }

    @Override
    public boolean hasIntParam1() {
        return (this.bitField0_ & 2) == 2;
    }

    @Override
    public int getIntParam1() {
        return this.intParam1_;
    }

    @Override
    public boolean hasIntParam2() {
        return (this.bitField0_ & 4) == 4;
    }

    @Override
    public int getIntParam2() {
        return this.intParam2_;
    }

    @Override
    public boolean hasIntParam3() {
        return (this.bitField0_ & 8) == 8;
    }

    @Override
    public int getIntParam3() {
        return this.intParam3_;
    }

    @Override
    public boolean hasStrParam1() {
        return (this.bitField0_ & 16) == 16;
    }

    @Override
    public String getStrParam1() {
        // A String is cached only when the bytes are valid UTF-8; invalid bytes are decoded again
        // on every call, and the original bytes stay stored so reserialization writes them
        // unchanged.
        Object ref = this.strParam1_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (!bs.isValidUtf8()) {
            return s;
        }
        this.strParam1_ = s;
        return s;
    }

    @Override
    public ByteString getStrParam1Bytes() {
        // Inverse of getStrParam1: a String is encoded to UTF-8 once and the ByteString cached,
        // which writeTo and getSerializedSize rely on.
        Object ref = this.strParam1_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.strParam1_ = b;
        return b;
    }

    @Override
    public List<MessageProto$GroupUserProto> getUserListList() {
        // The list is returned without copying; after parsing it is either an unmodifiable wrapper
        // or the shared empty list.
        return this.userList_;
    }

    @Override
    public List<? extends MessageProto$GroupUserProtoOrBuilder> getUserListOrBuilderList() {
        return this.userList_;
    }

    @Override
    public int getUserListCount() {
        return this.userList_.size();
    }

    @Override
    public MessageProto$GroupUserProto getUserList(int index) {
        return this.userList_.get(index);
    }

    @Override
    public MessageProto$GroupUserProtoOrBuilder getUserListOrBuilder(int index) {
        return this.userList_.get(index);
    }

    private void initFields() {
        this.responseType_ = 0;
        this.intParam1_ = 0;
        this.intParam2_ = 0;
        this.intParam3_ = 0;
        this.strParam1_ = "";
        // Collections.emptyList is immutable, which is why the parser allocates a fresh ArrayList
        // before its first add.
        this.userList_ = Collections.emptyList();
    }

    @Override
    public final boolean isInitialized() {
        // Fields 1 and 2 are required and every nested user must itself be initialized; e.g. a
        // message with only responseType set fails at hasIntParam1, and 0 is cached.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == (byte) 1) {
            return true;
        }
        if (isInitialized == (byte) 0) {
            return false;
        }
        if (!hasResponseType()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (!hasIntParam1()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else {
            for (int i = 0; i < getUserListCount(); i++) {
                if (!getUserList(i).isInitialized()) {
                    this.memoizedIsInitialized = (byte) 0;
                    return false;
                }
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Computing the size first also caches each nested user's size through computeMessageSize,
        // which writeMessage then reuses for the length prefixes.
        getSerializedSize();
        // Fields are written in field-number order and only when their presence bit is set, so an
        // explicitly set 0 is still written while an unset field is skipped.
        if ((this.bitField0_ & 1) == 1) {
            output.writeInt32(1, this.responseType_);
        }
        if ((this.bitField0_ & 2) == 2) {
            output.writeInt32(2, this.intParam1_);
        }
        if ((this.bitField0_ & 4) == 4) {
            output.writeInt32(3, this.intParam2_);
        }
        if ((this.bitField0_ & 8) == 8) {
            output.writeInt32(4, this.intParam3_);
        }
        if ((this.bitField0_ & 16) == 16) {
            output.writeBytes(5, getStrParam1Bytes());
        }
        for (int i = 0; i < this.userList_.size(); i++) {
            output.writeMessage(6, this.userList_.get(i));
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        // The message is immutable, so the size is computed at most once per instance.
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0_ & 1) == 1) {
            // Example: responseType 1 costs one tag byte plus a one-byte varint, 2 bytes; a
            // negative int32 is written as a ten-byte varint.
            size = 0 + CodedOutputStream.computeInt32Size(1, this.responseType_);
        }
        if ((this.bitField0_ & 2) == 2) {
            size += CodedOutputStream.computeInt32Size(2, this.intParam1_);
        }
        if ((this.bitField0_ & 4) == 4) {
            size += CodedOutputStream.computeInt32Size(3, this.intParam2_);
        }
        if ((this.bitField0_ & 8) == 8) {
            size += CodedOutputStream.computeInt32Size(4, this.intParam3_);
        }
        if ((this.bitField0_ & 16) == 16) {
            size += CodedOutputStream.computeBytesSize(5, getStrParam1Bytes());
        }
        for (int i = 0; i < this.userList_.size(); i++) {
            // Each element contributes its tag, a varint length prefix and its own serialized
            // size.
            size += CodedOutputStream.computeMessageSize(6, this.userList_.get(i));
        }
        size += getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected Object writeReplace() throws ObjectStreamException {
        // Java serialization is handed to the superclass's replacement object instead of writing
        // these fields directly.
        return super.writeReplace();
    }

    public static MessageProto$GroupUserListMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // All parseFrom overloads delegate to PARSER and throw InvalidProtocolBufferException on
        // malformed input or when a required field is missing.
        return PARSER.parseFrom(data);
    }

    public static MessageProto$GroupUserListMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MessageProto$GroupUserListMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MessageProto$GroupUserListMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MessageProto$GroupUserListMsg parseFrom(InputStream input) throws IOException {
        return PARSER.parseFrom(input);
    }

    public static MessageProto$GroupUserListMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static MessageProto$GroupUserListMsg parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix before the message body, so several messages can share one
        // stream; at a clean end of stream it returns null.
        return PARSER.parseDelimitedFrom(input);
    }

    public static MessageProto$GroupUserListMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static MessageProto$GroupUserListMsg parseFrom(CodedInputStream input) throws IOException {
        return PARSER.parseFrom(input);
    }

    public static MessageProto$GroupUserListMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static MessageProto$GroupUserListMsg$Builder newBuilder() {
        // Starts from an empty builder; fields must be set on it before build succeeds, as
        // required fields are checked then.
        return MessageProto$GroupUserListMsg$Builder.create();
    }

    @Override
    public MessageProto$GroupUserListMsg$Builder newBuilderForType() {
        return newBuilder();
    }

    public static MessageProto$GroupUserListMsg$Builder newBuilder(MessageProto$GroupUserListMsg prototype) {
        // Copies every set field of the prototype into a new builder, leaving the prototype itself
        // untouched.
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public MessageProto$GroupUserListMsg$Builder toBuilder() {
        return newBuilder(this);
    }

    @Override
    protected MessageProto$GroupUserListMsg$Builder newBuilderForType(BuilderParent parent) {
        // The parent is notified of changes when this builder is nested inside another message's
        // builder.
        return new MessageProto$GroupUserListMsg$Builder(parent);
    }

    static {
        // Runs after defaultInstance is assigned above, so the default gets its 0, empty-string
        // and empty-list values here.
        defaultInstance.initFields();
    }
}
