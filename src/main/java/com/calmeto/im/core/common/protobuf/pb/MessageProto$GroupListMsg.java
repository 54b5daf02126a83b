/*
 * Holds a group-list response, with three optional integers (response type, code and count) and a
 * repeated list of group records, and converts it to and from the protobuf wire format. PARSER
 * decodes bytes by running the stream constructor tag by tag. That constructor records which
 * scalars were present in bitField0_, collects group entries, and freezes the list and unknown
 * fields when reading ends. Serialization first computes and caches the byte size, then writes
 * only the present scalars, each group entry and any kept unknown fields.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageProto$GroupListMsg
        extends GeneratedMessage
        implements MessageProto$GroupListMsgOrBuilder {
    /**
     * Made with the no-init constructor, so group_ stays null until the static block at the end of
     * the class calls initFields.
     */
    private static final MessageProto$GroupListMsg defaultInstance = new MessageProto$GroupListMsg(true);
    public static final int RESPONSETYPE_FIELD_NUMBER = 1;
    public static final int CODE_FIELD_NUMBER = 2;
    public static final int COUNT_FIELD_NUMBER = 3;
    public static final int GROUP_FIELD_NUMBER = 4;
    private static final long serialVersionUID = 0L;
    public static Parser<MessageProto$GroupListMsg> PARSER = new AbstractParser<MessageProto$GroupListMsg>() {
        public MessageProto$GroupListMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new MessageProto$GroupListMsg(input, extensionRegistry);
        }
    };
    /**
     * Tags the parser did not recognise, kept so that serializing again writes them back out.
     */
    private final UnknownFieldSet unknownFields;
    /**
     * Presence bits: 1 for responseType_, 2 for code_, 4 for count_; group_ has no bit and is
     * simply empty when absent.
     */
    int bitField0_;
    int responseType_;
    int code_;
    int count_;
    List<MessageProto$GroupInfoProto> group_;
    /**
     * -1 means not yet computed; isInitialized stores 1 on its first call.
     */
    private byte memoizedIsInitialized;
    /**
     * -1 until getSerializedSize runs; after that every call returns the cached total.
     */
    private int memoizedSerializedSize;

    MessageProto$GroupListMsg(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    private MessageProto$GroupListMsg(boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static MessageProto$GroupListMsg getDefaultInstance() {
        return defaultInstance;
    }

    public MessageProto$GroupListMsg getDefaultInstanceForType() {
        return defaultInstance;
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    private MessageProto$GroupListMsg(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        // Defaults are set first, so any field missing from the input reads as 0 or an empty list.
        initFields();

        // Local bit 8 marks that group_ now holds this parse's own mutable ArrayList; it is
        // separate from the presence bits.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at end of input; a tag is the field number times 8 plus the
                // wire type, e.g. field 4 length-delimited gives 4*8+2 = 34, field 2 varint gives
                // 2*8+0 = 16.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default:
                        // Unrecognised tags go into the unknown-field builder; a false result, as
                        // for an end-group tag, also ends this message.
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    case 8:
                        this.bitField0_ |= 1;
                        this.responseType_ = input.readInt32();
                        break;
                    case 16:
                        this.bitField0_ |= 2;
                        this.code_ = input.readInt32();
                        break;
                    case 24:
                        this.bitField0_ |= 4;
                        this.count_ = input.readInt32();
                        break;
                    case 34:
                        // The first entry replaces the shared empty list with a new ArrayList;
                        // later entries reuse it, so three entries in the input give a list of
                        // three in read order.
                        if ((mutable_bitField0_ & 0x8) != 8) {
                            this.group_ = new ArrayList<>();
                            mutable_bitField0_ |= 8;
                        }
                        this.group_.add(input.readMessage(MessageProto$GroupInfoProto.PARSER, extensionRegistry));
                }

            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message so callers can see what was read before the
            // failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain I/O errors are rewrapped so this constructor only surfaces
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs even on failure, so a partial message also gets an unmodifiable list; if no
            // entry was read, group_ stays the empty list from initFields.
            if ((mutable_bitField0_ & 0x8) == 8) {
                this.group_ = Collections.unmodifiableList(this.group_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptor getDescriptor() {
        return MessageProto.internal_static_GroupListMsg_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds reflective field access to this class and its builder on first use.
        return MessageProto.internal_static_GroupListMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(MessageProto$GroupListMsg.class, MessageProto$GroupListMsg$Builder.class);
    }

    public Parser<MessageProto$GroupListMsg> getParserForType() {
        return PARSER;
    }

    public boolean hasResponseType() {
        return (this.bitField0_ & 0x1) == 1;
    }

    public int getResponseType() {
        return this.responseType_;
    }

    public boolean hasCode() {
        return (this.bitField0_ & 0x2) == 2;
    }

    public int getCode() {
        return this.code_;
    }

    public boolean hasCount() {
        return (this.bitField0_ & 0x4) == 4;
    }

    public int getCount() {
        return this.count_;
    }

    /**
     * Returns the internal unmodifiable list itself, not a copy, so callers cannot add to it.
     */
    public List<MessageProto$GroupInfoProto> getGroupList() {
        return this.group_;
    }

    public List<? extends MessageProto$GroupInfoProtoOrBuilder> getGroupOrBuilderList() {
        return this.group_;
    }

    public int getGroupCount() {
        return this.group_.size();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getGroupCount()-1.
     */
    public MessageProto$GroupInfoProto getGroup(int index) {
        return this.group_.get(index);
    }

    public MessageProto$GroupInfoProtoOrBuilder getGroupOrBuilder(int index) {
        return this.group_.get(index);
    }

    private void initFields() {
        this.responseType_ = 0;
        this.code_ = 0;
        this.count_ = 0;
        this.group_ = Collections.emptyList();
    }

    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        // No required fields are checked here, so the first call caches 1 and returns true.
        this.memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fills the size caches first, including each group entry's size, which writeMessage
        // writes as that entry's length prefix.
        getSerializedSize();
        // Unset scalars write nothing, while a scalar that was set to 0 is still written.
        if ((this.bitField0_ & 0x1) == 1) {
            output.writeInt32(1, this.responseType_);
        }
        if ((this.bitField0_ & 0x2) == 2) {
            output.writeInt32(2, this.code_);
        }
        if ((this.bitField0_ & 0x4) == 4) {
            output.writeInt32(3, this.count_);
        }
        for (int i = 0; i < this.group_.size(); i++) {
            output.writeMessage(4, this.group_.get(i));
        }
        getUnknownFields().writeTo(output);
    }

    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Example: with responseType_ = 1 and code_ = -1 both set, field 1 costs 2 bytes (tag plus
        // a one-byte varint) and field 2 costs 11, since a negative int32 takes a ten-byte varint:
        // 13 bytes before groups.
        if ((this.bitField0_ & 0x1) == 1) {
            size += CodedOutputStream.computeInt32Size(1, this.responseType_);
        }
        if ((this.bitField0_ & 0x2) == 2) {
            size += CodedOutputStream.computeInt32Size(2, this.code_);
        }
        if ((this.bitField0_ & 0x4) == 4) {
            size += CodedOutputStream.computeInt32Size(3, this.count_);
        }
        for (int i = 0; i < this.group_.size(); i++) {
            // Each entry costs one tag byte, a length varint and the entry's own serialized size.
            size += CodedOutputStream.computeMessageSize(4, this.group_.get(i));
        }
        size += getUnknownFields().getSerializedSize();
        // The cache is never cleared, which relies on the fields not changing after construction.
        this.memoizedSerializedSize = size;
        return size;
    }

    protected Object writeReplace()
            throws ObjectStreamException {
        // Delegates to the superclass, which swaps in its own serializable form for Java
        // serialization.
        return super.writeReplace();
    }

    public static MessageProto$GroupListMsg parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MessageProto$GroupListMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MessageProto$GroupListMsg parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MessageProto$GroupListMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MessageProto$GroupListMsg parseFrom(InputStream input)
            throws IOException {
        return PARSER.parseFrom(input);
    }

    public static MessageProto$GroupListMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static MessageProto$GroupListMsg parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first, then exactly that many bytes as one message, so
        // several messages can share one stream.
        return PARSER.parseDelimitedFrom(input);
    }

    public static MessageProto$GroupListMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static MessageProto$GroupListMsg parseFrom(CodedInputStream input)
            throws IOException {
        return PARSER.parseFrom(input);
    }

    public static MessageProto$GroupListMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static MessageProto$GroupListMsg$Builder newBuilder() {
        return MessageProto$GroupListMsg$Builder.create();
    }

    public MessageProto$GroupListMsg$Builder newBuilderForType() {
        return newBuilder();
    }

    public static MessageProto$GroupListMsg$Builder newBuilder(MessageProto$GroupListMsg prototype) {
        // Starts from an empty builder and merges the prototype's fields into it.
        return newBuilder().mergeFrom(prototype);
    }

    public MessageProto$GroupListMsg$Builder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Used when this message is built inside another builder, so changes can notify the parent.
     */
    protected MessageProto$GroupListMsg$Builder newBuilderForType(BuilderParent parent) {
        MessageProto$GroupListMsg$Builder builder = new MessageProto$GroupListMsg$Builder(parent);
        return builder;
    }

    static {
        // Must run after the field initializer that created defaultInstance; it gives that
        // instance its empty list in place of null.
        defaultInstance.initFields();
    }
}
