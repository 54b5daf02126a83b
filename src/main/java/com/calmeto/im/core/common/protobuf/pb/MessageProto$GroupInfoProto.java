/*
 * Holds an immutable protobuf message with eighteen optional fields that describe a group: room
 * id, name, member counts, several flags, owner details, logo and condition. Instances come from a
 * builder or from PARSER, whose stream constructor decodes each tag into its field and sets that
 * field's bit in bitField0_. getSerializedSize and writeTo read the same bits in field-number
 * order, so only present fields are written, followed by any retained unknown fields. Each string
 * field holds either a String or a ByteString, and its getters convert between the two lazily and
 * cache the result.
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

public final class MessageProto$GroupInfoProto extends GeneratedMessage implements MessageProto$GroupInfoProtoOrBuilder {
    /**
     * Each constant is a wire field number; the parse switch matches on number shifted left three
     * bits plus the wire type, so CONDITION 18 becomes tag 146 (18*8+2) and ROOMID 1 becomes tag 8
     * (1*8+0).
     */
    public static final int CONDITION_FIELD_NUMBER = 18;
    public static final int CURRENTCOUNT_FIELD_NUMBER = 3;
    public static final int ISANONYMOUS_FIELD_NUMBER = 11;
    public static final int ISENCRYPT_FIELD_NUMBER = 7;
    public static final int ISMEMBER_FIELD_NUMBER = 16;
    public static final int ISOWNER_FIELD_NUMBER = 13;
    public static final int ISVIP_FIELD_NUMBER = 6;
    public static final int LOGO_FIELD_NUMBER = 17;
    public static final int MAXCOUNT_FIELD_NUMBER = 4;
    public static final int NAME_FIELD_NUMBER = 2;
    public static final int OPENFIREID_FIELD_NUMBER = 15;
    public static final int OPENFIREJID_FIELD_NUMBER = 14;
    public static final int OWNERID_FIELD_NUMBER = 12;
    public static final int OWNERIMG_FIELD_NUMBER = 10;
    public static final int OWNERNAME_FIELD_NUMBER = 9;
    public static final int ROOMID_FIELD_NUMBER = 1;
    public static final int STATUS_FIELD_NUMBER = 5;
    public static final int SUBJECT_FIELD_NUMBER = 8;
    /**
     * Every static parseFrom and parseDelimitedFrom below delegates to this parser, which builds
     * the message through the private stream constructor.
     */
    public static Parser<MessageProto$GroupInfoProto> PARSER = new com.google.protobuf.AbstractParser<MessageProto$GroupInfoProto>() {
        public MessageProto$GroupInfoProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new MessageProto$GroupInfoProto(input, extensionRegistry);
        }
    };
    /**
     * Built with the no-init constructor, so its Object fields stay null until the static block
     * below runs initFields; static initializers run in textual order, so that call comes after
     * this assignment.
     */
    private static final MessageProto$GroupInfoProto defaultInstance = new MessageProto$GroupInfoProto(true);
    private static final long serialVersionUID = 0;
    /**
     * Presence mask: one bit per field in field-number order, from roomId at 1 (1<<0) to condition
     * at 131072 (1<<17); a has-method tests its bit, and writeTo and getSerializedSize skip any
     * field whose bit is clear.
     */
    int bitField0_;
    int currentCount_;
    int isAnonymous_;
    boolean isEncrypt_;
    boolean isMember_;
    boolean isOwner_;
    boolean isVip_;
    int maxCount_;
    /**
     * -1 means the size has not been computed yet; getSerializedSize fills it on first use.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Holds fields the parser did not recognise, so writeTo can write them back out unchanged.
     */
    private final UnknownFieldSet unknownFields;
    boolean status_;
    int roomId_;
    /**
     * Each Object-typed string field holds either a String or a raw ByteString, whichever form was
     * last produced by parsing or by a getter.
     */
    Object name_;
    Object subject_;
    Object ownerName_;
    Object ownerImg_;
    Object openfireJID_;
    int openfireId_;
    Object logo_;
    Object condition_;
    long ownerId_;
    /**
     * -1 means not yet checked; isInitialized stores 1 after its first call.
     */
    private byte memoizedIsInitialized = -1;

    static {
        defaultInstance.initFields();
    }

    /**
     * Only the unknown fields are taken from the builder here; every other field is assigned
     * outside this constructor.
     */
    MessageProto$GroupInfoProto(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Skips initFields and uses the shared empty unknown-field set; it is used to create
     * defaultInstance.
     */
    private MessageProto$GroupInfoProto(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static MessageProto$GroupInfoProto getDefaultInstance() {
        return defaultInstance;
    }

    public MessageProto$GroupInfoProto getDefaultInstanceForType() {
        return defaultInstance;
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * initFields runs first so absent fields read as defaults. The loop then reads tags until end
     * of input or until parseUnknownField reports an end-group tag. If a field number appears
     * twice, the later value overwrites the earlier one, and the bit is simply set again.
     */
    private MessageProto$GroupInfoProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        initFields();
        UnknownFieldSet.Builder unknownFields2 = UnknownFieldSet.newBuilder();
        boolean done = false;
        try {
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, which ends the loop normally.
                    case 0:
                        done = true;
                        break;
                    // Tag 8 is field 1 with varint wire type 0; in the same way 24, 32, 88 and 120
                    // are fields 3, 4, 11 and 15 read as int32.
                    case 8:
                        this.bitField0_ |= 1;
                        this.roomId_ = input.readInt32();
                        break;
                    // Tag 18 is field 2 with length-delimited wire type 2. The bytes are stored
                    // without a UTF-8 check, and decoding waits until getName is called.
                    case 18:
                        ByteString bs = input.readBytes();
                        this.bitField0_ |= 2;
                        this.name_ = bs;
                        break;
                    case 24:
                        this.bitField0_ |= 4;
                        this.currentCount_ = input.readInt32();
                        break;
                    case 32:
                        this.bitField0_ |= 8;
                        this.maxCount_ = input.readInt32();
                        break;
                    case 40:
                        this.bitField0_ |= 16;
                        // Bool fields use varint wire type 0; tag 40 is field 5.
                        this.status_ = input.readBool();
                        break;
                    case 48:
                        this.bitField0_ |= 32;
                        this.isVip_ = input.readBool();
                        break;
                    case 56:
                        this.bitField0_ |= 64;
                        this.isEncrypt_ = input.readBool();
                        break;
                    case 66:
                        ByteString bs2 = input.readBytes();
                        this.bitField0_ |= 128;
                        this.subject_ = bs2;
                        break;
                    case 74:
                        ByteString bs3 = input.readBytes();
                        this.bitField0_ |= 256;
                        this.ownerName_ = bs3;
                        break;
                    case 82:
                        ByteString bs4 = input.readBytes();
                        this.bitField0_ |= 512;
                        this.ownerImg_ = bs4;
                        break;
                    case 88:
                        this.bitField0_ |= 1024;
                        this.isAnonymous_ = input.readInt32();
                        break;
                    // Tag 96 is field 12, read as a 64-bit varint into a long.
                    case 96:
                        this.bitField0_ |= 2048;
                        this.ownerId_ = input.readInt64();
                        break;
                    case 104:
                        this.bitField0_ |= 4096;
                        this.isOwner_ = input.readBool();
                        break;
                    case 114:
                        ByteString bs5 = input.readBytes();
                        this.bitField0_ |= 8192;
                        this.openfireJID_ = bs5;
                        break;
                    case 120:
                        this.bitField0_ |= 16384;
                        this.openfireId_ = input.readInt32();
                        break;
                    // Tag 128 is field 16 with wire type 0; it is the first tag here whose varint
                    // needs two bytes.
                    case 128:
                        this.bitField0_ |= 32768;
                        this.isMember_ = input.readBool();
                        break;
                    case 138:
                        ByteString bs6 = input.readBytes();
                        this.bitField0_ |= 65536;
                        this.logo_ = bs6;
                        break;
                    case 146:
                        ByteString bs7 = input.readBytes();
                        this.bitField0_ |= 131072;
                        this.condition_ = bs7;
                        break;
                    // Covers unknown field numbers and also known numbers sent with an unexpected
                    // wire type, such as field 1 arriving as tag 10. Both go into the unknown set.
                    // A false return, as for an end-group tag, stops parsing.
                    default:
                        if (parseUnknownField(input, unknownFields2, extensionRegistry, tag)) {
                            break;
                        } else {
                            done = true;
                            break;
                        }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message to the exception, so a caller can see the fields
            // decoded before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e2) {
            // Other I/O failures are wrapped in the protobuf exception type so callers handle only
            // one kind of error, still with the partial message attached.
            throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on both success and failure, so the final unknownFields field is assigned on
            // every path, including the partial message carried by an exception.
            this.unknownFields = unknownFields2.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptor getDescriptor() {
        return MessageProto.internal_static_GroupInfoProto_descriptor;
    }

    /**
     * Links this class and its builder to the descriptor's field accessors, which reflective
     * GeneratedMessage operations use; the table initializes them on first use.
     */
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return MessageProto.internal_static_GroupInfoProto_fieldAccessorTable.ensureFieldAccessorsInitialized(MessageProto$GroupInfoProto.class, MessageProto$GroupInfoProto$Builder.class);
    }

    public Parser<MessageProto$GroupInfoProto> getParserForType() {
        return PARSER;
    }

    /**
     * True only if tag 8 was parsed or the value was set through a builder; getRoomId returns 0
     * either way, so a stored 0 cannot be told apart from absence without this check.
     */
    public boolean hasRoomId() {
        return (this.bitField0_ & 1) == 1;
    }

    public int getRoomId() {
        return this.roomId_;
    }

    public boolean hasName() {
        return (this.bitField0_ & 2) == 2;
    }

    /**
     * A String is returned as is. A ByteString is decoded, and the decoded String replaces it only
     * when the bytes are valid UTF-8. Example: bytes C3 A9 decode to "é", which is cached. Invalid
     * bytes are decoded again on each call, and the original bytes are kept so serialization
     * reproduces them exactly.
     */
    public String getName() {
        Object ref = this.name_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            this.name_ = s;
        }
        return s;
    }

    /**
     * Encodes a cached String to UTF-8 and stores the ByteString in its place, so the next getName
     * has to decode again. The representation flips, but the content stays the same.
     */
    public ByteString getNameBytes() {
        Object ref = this.name_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.name_ = b;
            return b;
        }
        return (ByteString) ref;
    }

    public boolean hasCurrentCount() {
        return (this.bitField0_ & 4) == 4;
    }

    public int getCurrentCount() {
        return this.currentCount_;
    }

    public boolean hasMaxCount() {
        return (this.bitField0_ & 8) == 8;
    }

    public int getMaxCount() {
        return this.maxCount_;
    }

    public boolean hasStatus() {
        return (this.bitField0_ & 16) == 16;
    }

    public boolean getStatus() {
        return this.status_;
    }

    public boolean hasIsVip() {
        return (this.bitField0_ & 32) == 32;
    }

    public boolean getIsVip() {
        return this.isVip_;
    }

    public boolean hasIsEncrypt() {
        return (this.bitField0_ & 64) == 64;
    }

    public boolean getIsEncrypt() {
        return this.isEncrypt_;
    }

    public boolean hasSubject() {
        return (this.bitField0_ & 128) == 128;
    }

    /**
     * Uses the same cache-on-valid-UTF-8 rule as getName.
     */
    public String getSubject() {
        Object ref = this.subject_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            this.subject_ = s;
        }
        return s;
    }

    /**
     * Encodes the String form and stores the bytes in its place, as getNameBytes does.
     */
    public ByteString getSubjectBytes() {
        Object ref = this.subject_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.subject_ = b;
            return b;
        }
        return (ByteString) ref;
    }

    public boolean hasOwnerName() {
        return (this.bitField0_ & 256) == 256;
    }

    /**
     * Decodes lazily and caches only valid UTF-8, as the other string getters do.
     */
    public String getOwnerName() {
        Object ref = this.ownerName_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            this.ownerName_ = s;
        }
        return s;
    }

    public ByteString getOwnerNameBytes() {
        Object ref = this.ownerName_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.ownerName_ = b;
            return b;
        }
        return (ByteString) ref;
    }

    public boolean hasOwnerImg() {
        return (this.bitField0_ & 512) == 512;
    }

    /**
     * Decodes lazily and caches the String only when the stored bytes are valid UTF-8.
     */
    public String getOwnerImg() {
        Object ref = this.ownerImg_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            this.ownerImg_ = s;
        }
        return s;
    }

    public ByteString getOwnerImgBytes() {
        Object ref = this.ownerImg_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.ownerImg_ = b;
            return b;
        }
        return (ByteString) ref;
    }

    public boolean hasIsAnonymous() {
        return (this.bitField0_ & 1024) == 1024;
    }

    /**
     * An int32 field rather than a bool, so any parsed integer comes back unchanged, including
     * negatives.
     */
    public int getIsAnonymous() {
        return this.isAnonymous_;
    }

    public boolean hasOwnerId() {
        return (this.bitField0_ & 2048) == 2048;
    }

    /**
     * Returns the full 64-bit value read by readInt64, or 0 when absent.
     */
    public long getOwnerId() {
        return this.ownerId_;
    }

    public boolean hasIsOwner() {
        return (this.bitField0_ & 4096) == 4096;
    }

    public boolean getIsOwner() {
        return this.isOwner_;
    }

    public boolean hasOpenfireJID() {
        return (this.bitField0_ & 8192) == 8192;
    }

    /**
     * Decodes lazily and caches only valid UTF-8, like getName.
     */
    public String getOpenfireJID() {
        Object ref = this.openfireJID_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            this.openfireJID_ = s;
        }
        return s;
    }

    public ByteString getOpenfireJIDBytes() {
        Object ref = this.openfireJID_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.openfireJID_ = b;
            return b;
        }
        return (ByteString) ref;
    }

    public boolean hasOpenfireId() {
        return (this.bitField0_ & 16384) == 16384;
    }

    public int getOpenfireId() {
        return this.openfireId_;
    }

    public boolean hasIsMember() {
        return (this.bitField0_ & 32768) == 32768;
    }

    public boolean getIsMember() {
        return this.isMember_;
    }

    public boolean hasLogo() {
        return (this.bitField0_ & 65536) == 65536;
    }

    /**
     * Decodes lazily and caches the String only for valid UTF-8 input.
     */
    public String getLogo() {
        Object ref = this.logo_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            this.logo_ = s;
        }
        return s;
    }

    public ByteString getLogoBytes() {
        Object ref = this.logo_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.logo_ = b;
            return b;
        }
        return (ByteString) ref;
    }

    public boolean hasCondition() {
        return (this.bitField0_ & 131072) == 131072;
    }

    /**
     * Decodes lazily and caches only when the bytes are valid UTF-8.
     */
    public String getCondition() {
        Object ref = this.condition_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            this.condition_ = s;
        }
        return s;
    }

    public ByteString getConditionBytes() {
        Object ref = this.condition_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.condition_ = b;
            return b;
        }
        return (ByteString) ref;
    }

    /**
     * Sets the defaults that absent fields report. String fields start as empty Strings, so their
     * getters return them without any decoding.
     */
    private void initFields() {
        this.roomId_ = 0;
        this.name_ = "";
        this.currentCount_ = 0;
        this.maxCount_ = 0;
        this.status_ = false;
        this.isVip_ = false;
        this.isEncrypt_ = false;
        this.subject_ = "";
        this.ownerName_ = "";
        this.ownerImg_ = "";
        this.isAnonymous_ = 0;
        this.ownerId_ = 0;
        this.isOwner_ = false;
        this.openfireJID_ = "";
        this.openfireId_ = 0;
        this.isMember_ = false;
        this.logo_ = "";
        this.condition_ = "";
    }

    /**
     * The message has no required fields, so the first call stores 1 and returns true, and later
     * calls return the cached 1.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Calls getSerializedSize first so the size is memoized before writing; the returned value
     * itself is not used. Fields are written in ascending field-number order, and unknown fields
     * come last.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            output.writeInt32(1, this.roomId_);
        }
        if ((this.bitField0_ & 2) == 2) {
            // getNameBytes may switch name_ to its ByteString form as a side effect; the bytes
            // written are the same either way.
            output.writeBytes(2, getNameBytes());
        }
        if ((this.bitField0_ & 4) == 4) {
            output.writeInt32(3, this.currentCount_);
        }
        if ((this.bitField0_ & 8) == 8) {
            output.writeInt32(4, this.maxCount_);
        }
        if ((this.bitField0_ & 16) == 16) {
            output.writeBool(5, this.status_);
        }
        if ((this.bitField0_ & 32) == 32) {
            output.writeBool(6, this.isVip_);
        }
        if ((this.bitField0_ & 64) == 64) {
            output.writeBool(7, this.isEncrypt_);
        }
        if ((this.bitField0_ & 128) == 128) {
            output.writeBytes(8, getSubjectBytes());
        }
        if ((this.bitField0_ & 256) == 256) {
            output.writeBytes(9, getOwnerNameBytes());
        }
        if ((this.bitField0_ & 512) == 512) {
            output.writeBytes(10, getOwnerImgBytes());
        }
        if ((this.bitField0_ & 1024) == 1024) {
            output.writeInt32(11, this.isAnonymous_);
        }
        if ((this.bitField0_ & 2048) == 2048) {
            // Written as a 64-bit varint; a negative ownerId takes ten bytes after the tag.
            output.writeInt64(12, this.ownerId_);
        }
        if ((this.bitField0_ & 4096) == 4096) {
            output.writeBool(13, this.isOwner_);
        }
        if ((this.bitField0_ & 8192) == 8192) {
            output.writeBytes(14, getOpenfireJIDBytes());
        }
        if ((this.bitField0_ & 16384) == 16384) {
            output.writeInt32(15, this.openfireId_);
        }
        if ((this.bitField0_ & 32768) == 32768) {
            output.writeBool(16, this.isMember_);
        }
        if ((this.bitField0_ & 65536) == 65536) {
            output.writeBytes(17, getLogoBytes());
        }
        if ((this.bitField0_ & 131072) == 131072) {
            output.writeBytes(18, getConditionBytes());
        }
        // Unknown fields captured during parsing are written back unchanged after the known
        // fields.
        getUnknownFields().writeTo(output);
    }

    /**
     * The result is memoized in memoizedSerializedSize, and later calls return it without
     * recomputing. The getters only swap between equal String and ByteString forms, so the size
     * does not change. Each term counts the tag plus the encoded value.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0_ & 1) == 1) {
            // Example: roomId 5 gives one tag byte plus one varint byte, 2 in total. A negative
            // int32 is sign-extended to a ten-byte varint, giving 11 in total.
            size2 = 0 + CodedOutputStream.computeInt32Size(1, this.roomId_);
        }
        if ((this.bitField0_ & 2) == 2) {
            // Example: name "ab" gives one tag byte, one length byte and two data bytes, 4 in
            // total.
            size2 += CodedOutputStream.computeBytesSize(2, getNameBytes());
        }
        if ((this.bitField0_ & 4) == 4) {
            size2 += CodedOutputStream.computeInt32Size(3, this.currentCount_);
        }
        if ((this.bitField0_ & 8) == 8) {
            size2 += CodedOutputStream.computeInt32Size(4, this.maxCount_);
        }
        if ((this.bitField0_ & 16) == 16) {
            size2 += CodedOutputStream.computeBoolSize(5, this.status_);
        }
        if ((this.bitField0_ & 32) == 32) {
            size2 += CodedOutputStream.computeBoolSize(6, this.isVip_);
        }
        if ((this.bitField0_ & 64) == 64) {
            size2 += CodedOutputStream.computeBoolSize(7, this.isEncrypt_);
        }
        if ((this.bitField0_ & 128) == 128) {
            size2 += CodedOutputStream.computeBytesSize(8, getSubjectBytes());
        }
        if ((this.bitField0_ & 256) == 256) {
            size2 += CodedOutputStream.computeBytesSize(9, getOwnerNameBytes());
        }
        if ((this.bitField0_ & 512) == 512) {
            size2 += CodedOutputStream.computeBytesSize(10, getOwnerImgBytes());
        }
        if ((this.bitField0_ & 1024) == 1024) {
            size2 += CodedOutputStream.computeInt32Size(11, this.isAnonymous_);
        }
        if ((this.bitField0_ & 2048) == 2048) {
            size2 += CodedOutputStream.computeInt64Size(12, this.ownerId_);
        }
        if ((this.bitField0_ & 4096) == 4096) {
            size2 += CodedOutputStream.computeBoolSize(13, this.isOwner_);
        }
        if ((this.bitField0_ & 8192) == 8192) {
            size2 += CodedOutputStream.computeBytesSize(14, getOpenfireJIDBytes());
        }
        if ((this.bitField0_ & 16384) == 16384) {
            size2 += CodedOutputStream.computeInt32Size(15, this.openfireId_);
        }
        if ((this.bitField0_ & 32768) == 32768) {
            size2 += CodedOutputStream.computeBoolSize(16, this.isMember_);
        }
        if ((this.bitField0_ & 65536) == 65536) {
            size2 += CodedOutputStream.computeBytesSize(17, getLogoBytes());
        }
        if ((this.bitField0_ & 131072) == 131072) {
            size2 += CodedOutputStream.computeBytesSize(18, getConditionBytes());
        }
        // Unknown fields are added so the total matches exactly what writeTo emits.
        int size3 = size2 + getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size3;
        return size3;
    }

    /**
     * Java serialization hands off to the superclass, which decides the object actually written to
     * the stream.
     */
    protected Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    /**
     * Each parseFrom overload forwards to PARSER; the variants differ only in input source and in
     * passing an extension registry through to parseUnknownField.
     */
    public static MessageProto$GroupInfoProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MessageProto$GroupInfoProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MessageProto$GroupInfoProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static MessageProto$GroupInfoProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static MessageProto$GroupInfoProto parseFrom(InputStream input) throws IOException {
        return PARSER.parseFrom(input);
    }

    public static MessageProto$GroupInfoProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then that many bytes as one message, so several messages
     * can be sent back to back on one stream.
     */
    public static MessageProto$GroupInfoProto parseDelimitedFrom(InputStream input) throws IOException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static MessageProto$GroupInfoProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static MessageProto$GroupInfoProto parseFrom(CodedInputStream input) throws IOException {
        return PARSER.parseFrom(input);
    }

    public static MessageProto$GroupInfoProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Returns an empty builder; build() on it yields a message whose presence bits reflect only
     * the setters that were called.
     */
    public static MessageProto$GroupInfoProto$Builder newBuilder() {
        return MessageProto$GroupInfoProto$Builder.create();
    }

    public MessageProto$GroupInfoProto$Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts from an empty builder and merges the prototype in, copying its present fields and
     * unknown fields.
     */
    public static MessageProto$GroupInfoProto$Builder newBuilder(MessageProto$GroupInfoProto prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    /**
     * Returns a builder seeded with this message's values, so a changed copy can be made while
     * this instance stays as it is.
     */
    public MessageProto$GroupInfoProto$Builder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Used when this message is edited as a nested field of another builder; the parent is given
     * to the new builder.
     */
    protected MessageProto$GroupInfoProto$Builder newBuilderForType(BuilderParent parent) {
        return new MessageProto$GroupInfoProto$Builder(parent);
    }
}
