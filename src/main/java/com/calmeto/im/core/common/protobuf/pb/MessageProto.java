/*
 * Builds the protobuf file descriptor for a messaging schema from an embedded encoded definition,
 * once per class load, and exposes one message descriptor and one field accessor table per message
 * type. The static initializer passes the string chunks to the protobuf runtime, which parses them
 * and then calls DescriptorAssigner. That callback stores the result in the shared static
 * descriptor field, which getDescriptor() reads. The per-message lookups need that field to be
 * set, so they must stay after the build call. Each message type is fetched by its position in the
 * file and paired with a table of camel-case field names.
 */
package com.calmeto.im.core.common.protobuf.pb;

/**
 * Holds only static schema state, so it is final and its constructor is private; other code in
 * this package reads the package-private descriptors and tables directly.
 */
public final class MessageProto {
    private MessageProto() {}
    /**
     * The body is empty, so the given registry is left unchanged, and a null argument is never
     * dereferenced.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
    }
    /**
     * Each descriptor field is assigned once in the static block below, from getMessageTypes() at
     * a fixed index, and the accessor table beside it is filled in the same pass.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_MessageInfoMsg_descriptor;
    /**
     * Built from the descriptor and a list of field names only; each name is matched by position
     * to a field of that descriptor, so the array must follow the descriptor's field declaration
     * order.
     */
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_MessageInfoMsg_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_MessageInfoSetMsg_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_MessageInfoSetMsg_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_ForwardMInfoSetMsg_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_ForwardMInfoSetMsg_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_BroadcastMessageInfoSetMsg_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_BroadcastMessageInfoSetMsg_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GeneralMsgSet_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_GeneralMsgSet_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GeneralMsg_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_GeneralMsg_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GroupListMsg_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_GroupListMsg_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GroupInfoProto_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_GroupInfoProto_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GroupUserListMsg_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_GroupUserListMsg_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GroupUserProto_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_GroupUserProto_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_LinkedLoadMsg_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_LinkedLoadMsg_fieldAccessorTable;

    /**
     * Returns the shared field filled by DescriptorAssigner. Any outside call first triggers class
     * initialization, so that caller sees the built descriptor rather than null.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    /**
     * Written through package access by DescriptorAssigner during internalBuildGeneratedFileFrom
     * rather than by a direct assignment in this class, which is why it is not final.
     */
    static com.google.protobuf.Descriptors.FileDescriptor
            descriptor;
    static {
        // The encoded schema is split across several literals, each made of concatenated pieces.
        // The runtime joins the array elements in order before parsing, so the chunks must keep
        // their order and must not be edited by hand.
        java.lang.String[] descriptorData = {
                "\n\017IMMessage.proto\"\336\002\n\016MessageInfoMsg\022\016\n\006" +
                        "tempId\030\001 \001(\005\022\r\n\005msgId\030\002 \001(\003\022\017\n\007writeId\030\003" +
                        " \001(\003\022\020\n\010mainType\030\004 \001(\005\022\017\n\007sonType\030\005 \001(\005\022" +
                        "\020\n\010senderId\030\006 \001(\003\022\022\n\nreceiverId\030\007 \001(\003\022\014\n" +
                        "\004body\030\010 \001(\t\022\022\n\nsenderInfo\030\t \001(\t\022\020\n\010append" +
                        "ix\030\n \001(\t\022\020\n\010sendTime\030\013 \001(\003\022\021\n\tstrParam1\030" +
                        "\014 \001(\t\022\021\n\tstrParam2\030\r \001(\t\022\021\n\tintParam1\030\016 " +
                        "\001(\005\022\021\n\tintParam2\030\017 \001(\005\022\022\n\nlongParam1\030\020 \001" +
                        "(\003\022\024\n\014fromOpenfire\030\021 \001(\b\022\027\n\017openfireGroup" +
                        "Id\030\022 \001(\t\"T\n\021MessageInfoSetMsg\022\014\n\004type\030",
                "\001 \001(\005\022\016\n\006readId\030\002 \001(\003\022!\n\010msgInfos\030\003 \003(\0132\017" +
                        ".MessageInfoMsg\"Z\n\022ForwardMInfoSetMsg\022\016\n" +
                        "\006userId\030\001 \001(\003\022\021\n\ttouristId\030\002 \001(\t\022!\n\010msgIn" +
                        "fos\030\003 \003(\0132\017.MessageInfoMsg\"P\n\032BroadcastMe" +
                        "ssageInfoSetMsg\022\021\n\tsendUsers\030\001 \003(\003\022\037\n\003ms" +
                        "g\030\002 \001(\0132\022.MessageInfoSetMsg\"\201\001\n\rGeneralMs" +
                        "gSet\022\024\n\014responseType\030\001 \001(\005\022\021\n\tintParam1\030" +
                        "\002 \001(\005\022\022\n\nlongParam1\030\003 \001(\003\022\021\n\tstrParam1\030\004" +
                        " \001(\t\022 \n\013generalMsgs\030\005 \003(\0132\013.GeneralMsg\"\371",
                "\003\n\nGeneralMsg\022\014\n\004type\030\001 \001(\005\022\021\n\tintParam1" +
                        "\030\002 \001(\005\022\021\n\tintParam2\030\003 \001(\005\022\021\n\tintParam3\030\004 " +
                        "\001(\005\022\021\n\tintParam4\030\005 \001(\005\022\021\n\tintParam5\030\006 \001(\005" +
                        "\022\021\n\tintParam6\030\007 \001(\005\022\021\n\tintParam7\030\010 \001(\005\022\021" +
                        "\n\tintParam8\030\t \001(\005\022\021\n\tintParam9\030\n \001(\005\022\022\n\n" +
                        "longParam1\030\013 \001(\003\022\022\n\nlongParam2\030\014 \001(\003\022\022\n\n" +
                        "longParam3\030\r \001(\003\022\022\n\nlongParam4\030\016 \001(\003\022\022\n\n" +
                        "longParam5\030\017 \001(\003\022\021\n\tstrParam1\030\020 \001(\t\022\021\n\ts" +
                        "trParam2\030\021 \001(\t\022\021\n\tstrParam3\030\022 \001(\t\022\021\n\tstr",
                "Param4\030\023 \001(\t\022\021\n\tstrParam5\030\024 \001(\t\022\021\n\tstrPar" +
                        "am6\030\025 \001(\t\022\021\n\tstrParam7\030\026 \001(\t\022\021\n\tstrParam8" +
                        "\030\027 \001(\t\022\024\n\014fromOpenfire\030\030 \001(\010\022 \n\013generalMs" +
                        "gs\030\031 \003(\0132\013.GeneralMsg\"a\n\014GroupListMsg\022\024\n\014" +
                        "responseType\030\001 \001(\005\022\014\n\004code\030\002 \001(\005\022\r\n\005coun" +
                        "t\030\003 \001(\005\022\036\n\005group\030\004 \003(\0132\017.GroupInfoProto\"\321" +
                        "\002\n\016GroupInfoProto\022\016\n\006roomId\030\001 \001(\005\022\014\n\004name" +
                        "\030\002 \001(\t\022\024\n\014currentCount\030\003 \001(\005\022\020\n\010maxCount" +
                        "\030\004 \001(\005\022\016\n\006status\030\005 \001(\010\022\r\n\005isVip\030\006 \001(\010\022\021\n\t",
                "isEncrypt\030\007 \001(\010\022\017\n\007subject\030\010 \001(\t\022\021\n\townerN" +
                        "ame\030\t \001(\t\022\020\n\010ownerImg\030\n \001(\t\022\023\n\013isAnonymou" +
                        "s\030\013 \001(\005\022\017\n\007ownerId\030\014 \001(\003\022\017\n\007isOwner\030\r \001(\010" +
                        "\022\023\n\013openfireJID\030\016 \001(\t\022\022\n\nopenfireId\030\017 \001(\005" +
                        "\022\020\n\010isMember\030\020 \001(\010\022\014\n\004logo\030\021 \001(\t\022\021\n\tcondi" +
                        "tion\030\022 \001(\t\"\227\001\n\020GroupUserListMsg\022\024\n\014respo" +
                        "nseType\030\001 \002(\005\022\021\n\tintParam1\030\002 \002(\005\022\021\n\tintPa" +
                        "ram2\030\003 \001(\005\022\021\n\tintParam3\030\004 \001(\005\022\021\n\tstrParam" +
                        "1\030\005 \001(\t\022!\n\010userList\030\006 \003(\0132\017.GroupUserPro",
                "to\"z\n\016GroupUserProto\022\016\n\006userId\030\001 \002(\003\022\020\n\010ni" +
                        "ckName\030\002 \001(\t\022\r\n\005photo\030\003 \001(\t\022\020\n\010roleType\030\004" +
                        " \001(\005\022\020\n\010vipLevel\030\005 \001(\005\022\023\n\013isAnonymous\030\006 \001(" +
                        "\005\"\256\001\n\rLinkedLoadMsg\022\021\n\tserver_id\030\001 \001(\005\022\023\n" +
                        "\013server_name\030\002 \001(\t\022\014\n\004load\030\003 \001(\005\022\017\n\007addre" +
                        "ss\030\004 \001(\t\022\014\n\004port\030\005 \001(\005\022\030\n\020user_server_nam" +
                        "e\030\006 \001(\t\022\014\n\004type\030\007 \001(\005\022\021\n\tconnTimes\030\010 \001(\005" +
                        "\022\r\n\005index\030\t \001(\005B6\n&com.calmeto.im.core.com" +
                        "mon.protobuf.pbB\014MessageProto"
        };
        // This callback is how the built FileDescriptor reaches the static descriptor field; it
        // returns null, so the runtime gets no extension registry back.
        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new DescriptorAssigner();
        // With an empty dependency array, the encoded file may refer only to types it defines
        // itself. An unresolved reference makes the build throw, and because this runs in a static
        // initializer the class would then fail to initialize.
        com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                        }, assigner);
        // Index 0 is the first message in the encoded file. Every index below must match that
        // message's position there; otherwise a descriptor is paired with a table whose names
        // belong to another message.
        internal_static_MessageInfoMsg_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Eighteen names, one per field. The runtime derives accessor method names from each entry
        // by prefixing it, so TempId resolves to getTempId and setTempId.
        internal_static_MessageInfoMsg_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_MessageInfoMsg_descriptor,
                new java.lang.String[] { "TempId", "MsgId", "WriteId", "MainType", "SonType", "SenderId", "ReceiverId", "Body", "SenderInfo", "Appendix", "SendTime", "StrParam1", "StrParam2", "IntParam1", "IntParam2", "LongParam1", "FromOpenfire", "OpenfireGroupId", });
        // The second message type; the encoded file must define it right after the type looked up
        // at index 0.
        internal_static_MessageInfoSetMsg_descriptor =
                getDescriptor().getMessageTypes().get(1);
        // Three names, so the descriptor at index 1 must declare exactly three fields in the order
        // Type, ReadId, MsgInfos.
        internal_static_MessageInfoSetMsg_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_MessageInfoSetMsg_descriptor,
                new java.lang.String[] { "Type", "ReadId", "MsgInfos", });
        // The third message type, looked up by position just like the ones before it.
        internal_static_ForwardMInfoSetMsg_descriptor =
                getDescriptor().getMessageTypes().get(2);
        // Shares the MsgInfos name with the table above, but each table resolves its names against
        // its own descriptor, so the two are independent.
        internal_static_ForwardMInfoSetMsg_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_ForwardMInfoSetMsg_descriptor,
                new java.lang.String[] { "UserId", "TouristId", "MsgInfos", });
        // Index 3; like every lookup here, it depends on the message order in the encoded chunks
        // and not on the message name.
        internal_static_BroadcastMessageInfoSetMsg_descriptor =
                getDescriptor().getMessageTypes().get(3);
        // Two names, so the descriptor at index 3 must declare exactly two fields, with SendUsers
        // first and Msg second.
        internal_static_BroadcastMessageInfoSetMsg_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_BroadcastMessageInfoSetMsg_descriptor,
                new java.lang.String[] { "SendUsers", "Msg", });
        // Index 4, the fifth message type in the file.
        internal_static_GeneralMsgSet_descriptor =
                getDescriptor().getMessageTypes().get(4);
        // Five names; for example, IntParam1 here yields accessors named getIntParam1, just as in
        // the other tables that reuse that name.
        internal_static_GeneralMsgSet_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_GeneralMsgSet_descriptor,
                new java.lang.String[] { "ResponseType", "IntParam1", "LongParam1", "StrParam1", "GeneralMsgs", });
        // Index 5, the message type whose table is the longest in this file.
        internal_static_GeneralMsg_descriptor =
                getDescriptor().getMessageTypes().get(5);
        // The 25 names break down as Type (1), IntParam1 to IntParam9 (9, total 10), LongParam1 to
        // LongParam5 (5, total 15), StrParam1 to StrParam8 (8, total 23), then FromOpenfire and
        // GeneralMsgs (total 25). That is the field count the descriptor at index 5 must have.
        internal_static_GeneralMsg_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_GeneralMsg_descriptor,
                new java.lang.String[] { "Type", "IntParam1", "IntParam2", "IntParam3", "IntParam4", "IntParam5", "IntParam6", "IntParam7", "IntParam8", "IntParam9", "LongParam1", "LongParam2", "LongParam3", "LongParam4", "LongParam5", "StrParam1", "StrParam2", "StrParam3", "StrParam4", "StrParam5", "StrParam6", "StrParam7", "StrParam8", "FromOpenfire", "GeneralMsgs", });
        // Index 6; the lookups stay strictly sequential, so inserting a new message type in the
        // middle of the file shifts every later index.
        internal_static_GroupListMsg_descriptor =
                getDescriptor().getMessageTypes().get(6);
        // Four names in field order; Group is the last field of this descriptor.
        internal_static_GroupListMsg_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_GroupListMsg_descriptor,
                new java.lang.String[] { "ResponseType", "Code", "Count", "Group", });
        // Index 7, the eighth message type.
        internal_static_GroupInfoProto_descriptor =
                getDescriptor().getMessageTypes().get(7);
        // Eighteen names, the same count as the first table but for a different descriptor;
        // OpenfireJID keeps its capitalization, so its getter name keeps "JID" as written.
        internal_static_GroupInfoProto_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_GroupInfoProto_descriptor,
                new java.lang.String[] { "RoomId", "Name", "CurrentCount", "MaxCount", "Status", "IsVip", "IsEncrypt", "Subject", "OwnerName", "OwnerImg", "IsAnonymous", "OwnerId", "IsOwner", "OpenfireJID", "OpenfireId", "IsMember", "Logo", "Condition", });
        // Index 8, the ninth message type.
        internal_static_GroupUserListMsg_descriptor =
                getDescriptor().getMessageTypes().get(8);
        // Six names; UserList is the sixth and last field of the descriptor at index 8.
        internal_static_GroupUserListMsg_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_GroupUserListMsg_descriptor,
                new java.lang.String[] { "ResponseType", "IntParam1", "IntParam2", "IntParam3", "StrParam1", "UserList", });
        // Index 9, the tenth message type.
        internal_static_GroupUserProto_descriptor =
                getDescriptor().getMessageTypes().get(9);
        // Six names in the order of the descriptor's fields, starting with UserId.
        internal_static_GroupUserProto_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_GroupUserProto_descriptor,
                new java.lang.String[] { "UserId", "NickName", "Photo", "RoleType", "VipLevel", "IsAnonymous", });
        // Index 10 is the last lookup, so the encoded file must define at least eleven message
        // types; with fewer, get(10) throws and class initialization fails.
        internal_static_LinkedLoadMsg_descriptor =
                getDescriptor().getMessageTypes().get(10);
        // Nine names given in camel case, such as ServerId and UserServerName; the runtime builds
        // accessor method names from these entries, for example getServerId.
        internal_static_LinkedLoadMsg_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_LinkedLoadMsg_descriptor,
                new java.lang.String[] { "ServerId", "ServerName", "Load", "Address", "Port", "UserServerName", "Type", "ConnTimes", "Index", });
    }
}
