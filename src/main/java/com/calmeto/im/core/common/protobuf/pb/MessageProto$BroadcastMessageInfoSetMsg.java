/*
 * Defines an immutable protobuf message that holds a repeated list of 64-bit values (sendUsers,
 * field 1) and an optional nested MessageProto$MessageInfoSetMsg (field 2). Bytes enter through
 * PARSER, which every static parseFrom and parseDelimitedFrom overload delegates to, and which
 * runs the private stream constructor to fill the fields. Bit 0 of bitField0_ records whether msg
 * was present, and both getSerializedSize and writeTo check it before emitting field 2. Instances
 * are built either by parsing or by the separate $Builder type, and fields unknown to this schema
 * are kept so they are written back out.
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

/**
 * Protobuf type {@code BroadcastMessageInfoSetMsg}
 */
public final class MessageProto$BroadcastMessageInfoSetMsg extends
		GeneratedMessage implements
		MessageProto$BroadcastMessageInfoSetMsgOrBuilder {
	// Use BroadcastMessageInfoSetMsg.newBuilder() to construct.
	MessageProto$BroadcastMessageInfoSetMsg(
			GeneratedMessage.Builder<?> builder) {
		// Copies the builder's unknown fields so that a message built from a parsed one still
		// re-emits them.
		super(builder);
		this.unknownFields = builder.getUnknownFields();
	}

	/**
	 * Leaves the fields unset, so it is paired with initFields in the static block.
	 */
	private MessageProto$BroadcastMessageInfoSetMsg(boolean noInit) {
		this.unknownFields = UnknownFieldSet.getDefaultInstance();
	}

	private static final MessageProto$BroadcastMessageInfoSetMsg defaultInstance;

	public static MessageProto$BroadcastMessageInfoSetMsg getDefaultInstance() {
		return defaultInstance;
	}

	public MessageProto$BroadcastMessageInfoSetMsg getDefaultInstanceForType() {
		return defaultInstance;
	}

	private final UnknownFieldSet unknownFields;

	@Override
	public final UnknownFieldSet getUnknownFields() {
		return this.unknownFields;
	}

	/**
	 * Reads tags until end of input; on success or failure the finally block freezes the list and
	 * the unknown fields.
	 */
	private MessageProto$BroadcastMessageInfoSetMsg(CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		// Sets the defaults first (empty list, default nested message), so fields absent from the
		// input keep them.
		initFields();
		// Bit 0 means sendUsers_ has been replaced by a private ArrayList; before that it is the
		// shared empty list, which cannot be added to.
		int mutable_bitField0_ = 0;
		UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
		try {
			boolean done = false;
			while (!done) {
				// readTag returns 0 at end of input, which case 0 turns into loop exit.
				int tag = input.readTag();
				switch (tag) {
				case 0:
					done = true;
					break;
				// Stores fields not in this schema into unknownFields; parseUnknownField returns
				// false on an end-group tag, which also ends the loop.
				default: {
					if (!parseUnknownField(input, unknownFields,
							extensionRegistry, tag)) {
						done = true;
					}
					break;
				}
				// Tag 8 is (1 << 3) | 0, meaning field 1 as a single varint, so one element is
				// read per tag.
				case 8: {
					if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
						sendUsers_ = new ArrayList<Long>();
						mutable_bitField0_ |= 0x00000001;
					}
					sendUsers_.add(input.readInt64());
					break;
				}
				// Tag 10 is (1 << 3) | 2, meaning field 1 packed: a length, then varints until
				// that many bytes are used. For example, 0A 02 05 07 gives length 2 and adds 5 and
				// 7.
				case 10: {
					int length = input.readRawVarint32();
					int limit = input.pushLimit(length);
					// An empty packed run does not allocate a list, so sendUsers_ stays the empty
					// default.
					if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)
							&& input.getBytesUntilLimit() > 0) {
						sendUsers_ = new ArrayList<Long>();
						mutable_bitField0_ |= 0x00000001;
					}
					while (input.getBytesUntilLimit() > 0) {
						sendUsers_.add(input.readInt64());
					}
					// Restores the outer limit so that tags after the packed run can still be
					// read.
					input.popLimit(limit);
					break;
				}
				// Tag 18 is (2 << 3) | 2, the nested message. If field 2 occurs again, the new
				// value is merged into the earlier one instead of replacing it.
				case 18: {
					MessageProto$MessageInfoSetMsg$Builder subBuilder = null;
					if (((bitField0_ & 0x00000001) == 0x00000001)) {
						subBuilder = msg_.toBuilder();
					}
					msg_ = input.readMessage(
							MessageProto$MessageInfoSetMsg.PARSER,
							extensionRegistry);
					if (subBuilder != null) {
						subBuilder.mergeFrom(msg_);
						msg_ = subBuilder.buildPartial();
					}
					bitField0_ |= 0x00000001;
					break;
				}
				}
			}
		} catch (InvalidProtocolBufferException e) {
			// Attaches the partly filled message to the exception so that callers can see what was
			// read before the failure.
			throw e.setUnfinishedMessage(this);
		} catch (IOException e) {
			throw new InvalidProtocolBufferException(e.getMessage())
					.setUnfinishedMessage(this);
		} finally {
			// Runs on failure too, and only wraps the list if it was replaced, so the shared empty
			// list is never wrapped.
			if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
				sendUsers_ = Collections.unmodifiableList(sendUsers_);
			}
			this.unknownFields = unknownFields.build();
			makeExtensionsImmutable();
		}
	}

	public static final Descriptor getDescriptor() {
		return MessageProto.internal_static_BroadcastMessageInfoSetMsg_descriptor;
	}

	protected FieldAccessorTable internalGetFieldAccessorTable() {
		return MessageProto.internal_static_BroadcastMessageInfoSetMsg_fieldAccessorTable
				.ensureFieldAccessorsInitialized(
						MessageProto$BroadcastMessageInfoSetMsg.class,
						MessageProto$BroadcastMessageInfoSetMsg$Builder.class);
	}

	/**
	 * parsePartialFrom itself does no initialization check; it only builds the message from the
	 * stream.
	 */
	public static Parser<MessageProto$BroadcastMessageInfoSetMsg> PARSER = new AbstractParser<MessageProto$BroadcastMessageInfoSetMsg>() {
		public MessageProto$BroadcastMessageInfoSetMsg parsePartialFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return new MessageProto$BroadcastMessageInfoSetMsg(input,
					extensionRegistry);
		}
	};

	@java.lang.Override
	public Parser<MessageProto$BroadcastMessageInfoSetMsg> getParserForType() {
		return PARSER;
	}

	public static final int SENDUSERS_FIELD_NUMBER = 1;
	/**
	 * After construction this holds either the empty list or an unmodifiable list, and the getters
	 * return it as is.
	 */
	List<Long> sendUsers_;

	/**
	 * <code>repeated int64 sendUsers = 1;</code>
	 */
	public List<Long> getSendUsersList() {
		return sendUsers_;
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
		// Unboxes the stored Long; an index outside 0..count-1 throws from List.get.
		return sendUsers_.get(index);
	}

	public static final int MSG_FIELD_NUMBER = 2;
	MessageProto$MessageInfoSetMsg msg_;

	/**
	 * <code>optional .MessageInfoSetMsg msg = 2;</code>
	 */
	public boolean hasMsg() {
		// getMsg returns the default instance, not null, when this is false.
		return ((bitField0_ & 0x00000001) == 0x00000001);
	}

	/**
	 * <code>optional .MessageInfoSetMsg msg = 2;</code>
	 */
	public MessageProto$MessageInfoSetMsg getMsg() {
		return msg_;
	}

	/**
	 * <code>optional .MessageInfoSetMsg msg = 2;</code>
	 */
	public MessageProto$MessageInfoSetMsgOrBuilder getMsgOrBuilder() {
		return msg_;
	}

	/**
	 * Bit 0 marks that field 2 was set.
	 */
	int bitField0_;

	private void initFields() {
		sendUsers_ = Collections.emptyList();
		msg_ = MessageProto$MessageInfoSetMsg.getDefaultInstance();
	}

	/**
	 * -1 means not yet computed and 1 means initialized; since no field is required, the check
	 * always settles on true.
	 */
	private byte memoizedIsInitialized = -1;

	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized == 1)
			return true;
		if (isInitialized == 0)
			return false;

		memoizedIsInitialized = 1;
		return true;
	}

	public void writeTo(CodedOutputStream output) throws java.io.IOException {
		// Computes and caches the size before any bytes are written.
		getSerializedSize();
		// Each element gets its own tag 8 (unpacked), which matches the one tag byte per element
		// counted in getSerializedSize.
		for (int i = 0; i < sendUsers_.size(); i++) {
			output.writeInt64(1, sendUsers_.get(i));
		}
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			output.writeMessage(2, msg_);
		}
		// Re-emits fields this schema does not know, so a parse-then-write round trip keeps them.
		getUnknownFields().writeTo(output);
	}

	private int memoizedSerializedSize = -1;

	/**
	 * The message does not change after construction, so the cached size stays valid once
	 * computed.
	 */
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size != -1)
			return size;

		size = 0;
		{
			int dataSize = 0;
			for (int i = 0; i < sendUsers_.size(); i++) {
				// Varint byte counts: for [5, 300], 5 takes 1 byte and 300 takes 2, so dataSize is
				// 3; a negative value takes 10 bytes.
				dataSize += CodedOutputStream
						.computeInt64SizeNoTag(sendUsers_.get(i));
			}
			size += dataSize;
			// Adds one tag byte per element, since tag 8 fits in one byte; [5, 300] totals 3 + 2 =
			// 5.
			size += 1 * getSendUsersList().size();
		}
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			// Counts the tag, the length prefix and the nested message's own bytes.
			size += CodedOutputStream.computeMessageSize(2, msg_);
		}
		size += getUnknownFields().getSerializedSize();
		memoizedSerializedSize = size;
		return size;
	}

	private static final long serialVersionUID = 0L;

	@java.lang.Override
	protected Object writeReplace() throws ObjectStreamException {
		return super.writeReplace();
	}

	public static MessageProto$BroadcastMessageInfoSetMsg parseFrom(
			ByteString data) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static MessageProto$BroadcastMessageInfoSetMsg parseFrom(
			ByteString data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static MessageProto$BroadcastMessageInfoSetMsg parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static MessageProto$BroadcastMessageInfoSetMsg parseFrom(
			byte[] data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static MessageProto$BroadcastMessageInfoSetMsg parseFrom(
			InputStream input) throws java.io.IOException {
		return PARSER.parseFrom(input);
	}

	public static MessageProto$BroadcastMessageInfoSetMsg parseFrom(
			InputStream input, ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return PARSER.parseFrom(input, extensionRegistry);
	}

	/**
	 * Reads a varint length prefix first, so that several messages can follow each other in one
	 * stream.
	 */
	public static MessageProto$BroadcastMessageInfoSetMsg parseDelimitedFrom(
			InputStream input) throws java.io.IOException {
		return PARSER.parseDelimitedFrom(input);
	}

	public static MessageProto$BroadcastMessageInfoSetMsg parseDelimitedFrom(
			InputStream input, ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return PARSER.parseDelimitedFrom(input, extensionRegistry);
	}

	public static MessageProto$BroadcastMessageInfoSetMsg parseFrom(
			CodedInputStream input) throws java.io.IOException {
		return PARSER.parseFrom(input);
	}

	public static MessageProto$BroadcastMessageInfoSetMsg parseFrom(
			CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return PARSER.parseFrom(input, extensionRegistry);
	}

	public static MessageProto$BroadcastMessageInfoSetMsg$Builder newBuilder() {
		return MessageProto$BroadcastMessageInfoSetMsg$Builder.create();
	}

	public MessageProto$BroadcastMessageInfoSetMsg$Builder newBuilderForType() {
		return newBuilder();
	}

	public static MessageProto$BroadcastMessageInfoSetMsg$Builder newBuilder(
			MessageProto$BroadcastMessageInfoSetMsg prototype) {
		// Copies every field of prototype into a fresh builder; toBuilder relies on this.
		return newBuilder().mergeFrom(prototype);
	}

	public MessageProto$BroadcastMessageInfoSetMsg$Builder toBuilder() {
		return newBuilder(this);
	}

	@java.lang.Override
	protected MessageProto$BroadcastMessageInfoSetMsg$Builder newBuilderForType(
			BuilderParent parent) {
		MessageProto$BroadcastMessageInfoSetMsg$Builder builder = new MessageProto$BroadcastMessageInfoSetMsg$Builder(
				parent);
		return builder;
	}

	static {
		// Creates the shared empty default instance, with an empty list and msg absent, before any
		// getDefaultInstance call can return it.
		defaultInstance = new MessageProto$BroadcastMessageInfoSetMsg(
				true);
		defaultInstance.initFields();
	}

	// @@protoc_insertion_point(class_scope:BroadcastMessageInfoSetMsg)
}
