// Stand-in for the chat service behind the MQTT broker that com.calmeto.mqttsdk talks to (no registry serves it):
// the commands the SDK publishes (MQTTAgent, MQTTCommandType) answered from in-memory state, on moquette's interceptor API.
package standin.mqtt;

import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg$Builder;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsgSet;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsgSet$Builder;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupInfoProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupListMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupListMsg$Builder;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupUserListMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupUserListMsg$Builder;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupUserProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoSetMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoSetMsg$Builder;
import com.google.gson.JsonObject;
import com.google.protobuf.InvalidProtocolBufferException;

import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;
import io.moquette.interception.messages.InterceptConnectionLostMessage;
import io.moquette.interception.messages.InterceptDisconnectMessage;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.ByteBuf;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import standin.server.ApiState;

/**
 * What the chat service does with the SDK's commands. A command is a PUBLISH to the command's
 * topic (MQTTAgent) whose payload is the sender's 8-byte user id and a protobuf message; answers
 * go back to the sending client on the answer topics MQTTEventPoster reads, with an 8-byte header
 * (the user the answer is about, 0 for the service) before the protobuf.
 *
 * <ul>
 * <li>30 send (MessageInfoMsg, main type 1 private, 2 room, 4 chat room as 2, 5 team): stored with
 * a message id, acknowledged on 10008 (tempId, 1001, id, time) and announced to the receivers on
 * 10002 (type 19 / 23 / 25; a client connecting is told of private, room and team messages past its read ids the same way); 31 fetch new messages after a read id: 10004; 32 read ids; 39 history:
 * 10011; 40 delete for oneself.</li>
 * <li>Chat rooms: 18 create: 11000; 19 join: 11001; 20 leave: 11002; 21 kick: 11008; 22 members:
 * 11005; 23 settings: 11006; 24 list and 25 search: 11004; 27 close; 28 nick name: 11003; 44 room or
 * team info: 11010; the members are told on 10002 (types 14 closed, 15 joined, 16 left, 17
 * kicked, 22 subject, 24 nick name).</li>
 * <li>Teams: 45 create: 11012 and 11017; 47 ask to join: 11013, the leader gets a join request on
 * 11019; 49 leader's answer: 11014, the new member 11017; 48 leave: 11015; 50 kick: 11016; 51 list
 * and 52 search: 11020; 53 dissolve: 11021; 54 update: 11023; 56 members: 11024; 57 a user's teams:
 * 11026; the members are told on 11025 (after a kick the team's new info too, and the kicked member's team
 * news on 11019); on connect the user's teams come on 11018, then the team notices
 * kept while it was away. Teams and
 * memberships are recorded in the REST state too (ApiState.addTeam / setTeamMember).</li>
 * <li>Big hall: 60 login and 62 history answer on 11029 with the hall broadcasts of the REST state;
 * each new broadcast is pushed to the signed-in hall on 11030, one message; 61 read id, 63 logout.</li>
 * </ul>
 * Commands the SDK sends with nothing to answer (55, 61, 63, 32) only update the state.
 */
public final class ChatCommands extends AbstractInterceptHandler {
    /** ack code of a message the service took */
    static final int ACK_OK = 1001;
    static final int ACK_REFUSED = 1002;
    private static final int PAGE = 100;

    private final MqttBroker broker;
    private final ApiState state;

    /** clientId -> account, and account -> its clients */
    private final Map<String, Long> clients = new HashMap<>();
    private final Map<Long, Set<String>> accounts = new HashMap<>();
    /** notices (topic, framed payload) kept for an account while none of its clients is connected */
    private final Map<Long, List<Map.Entry<String, byte[]>>> kept = new HashMap<>();

    /** the service's message ids are global over all users, far above one client's local temp ids */
    private long msgSequence = 1000000;
    private final List<MessageProto$MessageInfoMsg> messages = new ArrayList<>();
    private final Map<Long, Set<Long>> hidden = new HashMap<>();
    private final Map<Long, Map<Integer, Long>> readIds = new HashMap<>();

    private int groupSequence = 100;
    private final Map<Integer, Group> groups = new LinkedHashMap<>();
    private int teamSequence = 500;
    private final Map<Integer, Team> teams = new LinkedHashMap<>();
    private final Map<Long, String> memberInfos = new HashMap<>();

    private final Set<Long> hall = new LinkedHashSet<>();
    private int hallSeen;
    private ScheduledExecutorService hallWatch;

    ChatCommands(MqttBroker broker, ApiState state) {
        this.broker = broker;
        this.state = state;
    }

    @Override
    public String getID() {
        return "standin-chat";
    }

    @Override
    public void onSessionLoopError(Throwable error) {
        // the broker keeps the session; nothing of the chat state depends on it
    }

    void start() {
        if (state == null) {
            return;
        }
        hallSeen = state.broadcasts().size();
        hallWatch = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "mqtt-stand-in-hall");
            t.setDaemon(true);
            return t;
        });
        hallWatch.scheduleWithFixedDelay(this::pushNewBroadcasts, 500, 500, TimeUnit.MILLISECONDS);
    }

    void stop() {
        if (hallWatch != null) {
            hallWatch.shutdownNow();
            hallWatch = null;
        }
    }

    // ---------------------------------------------------------------- connections

    @Override
    public void onConnect(InterceptConnectMessage msg) {
        long account;
        try {
            account = Long.parseLong(msg.getUsername());
        } catch (NumberFormatException e) {
            return;
        }
        synchronized (this) {
            // a device's client id is the same whoever signs in on it: it no longer reaches the account before
            Long before = clients.put(msg.getClientID(), account);
            if (before != null && before != account && set(accounts, before).remove(msg.getClientID())
                    && accounts.get(before).isEmpty()) {
                hall.remove(before);
            }
            set(accounts, account).add(msg.getClientID());
            MessageProto$GeneralMsgSet$Builder mine = MessageProto$GeneralMsgSet.newBuilder().setResponseType(1);
            for (Team t : teams.values()) {
                if (t.members.containsKey(account)) {
                    mine.addGeneralMsgs(t.info(account));
                }
            }
            answer(msg.getClientID(), 11018, mine.build().toByteArray());
            // what came for the account while it was away (team join requests and answers, team notices), in order
            List<Map.Entry<String, byte[]>> waiting = kept.remove(account);
            for (Map.Entry<String, byte[]> notice : waiting == null ? new ArrayList<Map.Entry<String, byte[]>>() : waiting) {
                broker.deliver(msg.getClientID(), notice.getKey(), notice.getValue());
            }
            // private messages that came while the account was away: the client is told to fetch them
            Long read = readIds(account).get(1);
            long newest = 0;
            for (MessageProto$MessageInfoMsg m : messages) {
                if (m.getMainType() == 1 && m.getReceiverId() == account && m.getMsgId() > (read == null ? 0 : read)
                        && !set(hidden, account).contains(m.getMsgId())) {
                    newest = m.getMsgId();
                }
            }
            if (newest > 0) {
                answer(msg.getClientID(), 10002, general().setType(19).setLongParam1(newest).build().toByteArray());
            }
            // and of room (23) and team (25) messages of others past its read ids
            for (int[] kind : new int[][] {{2, 23}, {5, 25}}) {
                Long readOfKind = readIds(account).get(kind[0]);
                long newestOfKind = 0;
                for (MessageProto$MessageInfoMsg m : messages) {
                    if (m.getSenderId() != account && m.getMsgId() > (readOfKind == null ? 0 : readOfKind)
                            && visible(m, account, kind[0])) {
                        newestOfKind = m.getMsgId();
                    }
                }
                if (newestOfKind > 0) {
                    answer(msg.getClientID(), 10002, general().setType(kind[1]).setLongParam1(newestOfKind).build().toByteArray());
                }
            }
        }
    }

    @Override
    public void onDisconnect(InterceptDisconnectMessage msg) {
        gone(msg.getClientID(), msg.getUsername());
    }

    @Override
    public void onConnectionLost(InterceptConnectionLostMessage msg) {
        gone(msg.getClientID(), msg.getUsername());
    }

    /** The client left; not when its id already came back for another account (its old connection ended late). */
    private synchronized void gone(String clientId, String userName) {
        Long account = clients.get(clientId);
        if (account != null && String.valueOf(account).equals(userName)) {
            clients.remove(clientId);
            set(accounts, account).remove(clientId);
            if (accounts.get(account).isEmpty()) {
                hall.remove(account);
            }
        }
    }

    @Override
    public void onPublish(InterceptPublishMessage msg) {
        int topic;
        try {
            topic = Integer.parseInt(msg.getTopicName());
        } catch (NumberFormatException e) {
            return;
        }
        ByteBuf buf = msg.getPayload();
        byte[] payload = new byte[buf.readableBytes()];
        buf.getBytes(buf.readerIndex(), payload);
        byte[] body = payload.length >= 8 ? Arrays.copyOfRange(payload, 8, payload.length) : new byte[0];
        synchronized (this) {
            Long me = clients.get(msg.getClientID());
            if (me == null) {
                return;
            }
            try {
                handle(msg.getClientID(), me, topic, body);
            } catch (InvalidProtocolBufferException e) {
                // a command that does not parse is dropped, as the service would
            }
        }
    }

    private void handle(String client, long me, int topic, byte[] body) throws InvalidProtocolBufferException {
        if (topic == 30) {
            send(client, me, MessageProto$MessageInfoMsg.parseFrom(body));
            return;
        }
        MessageProto$GeneralMsg g = MessageProto$GeneralMsg.parseFrom(body);
        switch (topic) {
            case 31:
                fetch(client, me, g.getType(), g.getLongParam1());
                break;
            case 32:
                readIds(me).put(g.getType(), g.getLongParam1());
                break;
            case 39:
                history(client, me, g);
                break;
            case 40:
                delete(me, g);
                break;
            case 18:
                createGroup(client, me, g);
                break;
            case 19:
                joinGroup(client, me, g);
                break;
            case 20:
                leaveGroup(client, me, g.getIntParam1());
                break;
            case 21:
                kickFromGroup(client, me, g.getIntParam1(), g.getLongParam1());
                break;
            case 22:
                groupMembers(client, g.getIntParam1());
                break;
            case 23:
                groupSettings(client, me, g);
                break;
            case 24:
                listGroups(client, me, null, g.getIntParam1(), g.getIntParam2());
                break;
            case 25:
                listGroups(client, me, g.getStrParam1(), 0, Integer.MAX_VALUE);
                break;
            case 27:
                closeGroup(me, g.getIntParam1());
                break;
            case 28:
                groupNickName(client, me, g);
                break;
            case 44:
                info(client, me, g.getIntParam1());
                break;
            case 45:
                createTeam(client, me, g);
                break;
            case 47:
                askToJoinTeam(client, me, g);
                break;
            case 48:
                leaveTeam(client, me, g.getIntParam1());
                break;
            case 49:
                answerJoinRequest(client, me, g.getIntParam1(), g.getIntParam2() == 1, g.getLongParam1());
                break;
            case 50:
                kickFromTeam(client, me, g.getIntParam1(), g.getLongParam1());
                break;
            case 51:
                listTeams(client, me, null, g.getIntParam1(), g.getIntParam2());
                break;
            case 52:
                listTeams(client, me, g.getStrParam1(), 0, Integer.MAX_VALUE);
                break;
            case 53:
                dissolveTeam(client, me, g.getIntParam1());
                break;
            case 54:
                updateTeam(client, me, g);
                break;
            case 55:
                memberInfos.put(me, g.getStrParam2());
                break;
            case 56:
                teamMembers(client, g.getIntParam1());
                break;
            case 57:
                teamsOf(client, me, g.getLongParam1());
                break;
            case 60:
                hall.add(me);
                hallPage(client, g.getLongParam1(), false, 20);
                break;
            case 61:
                readIds(me).put(6, g.getLongParam1());
                break;
            case 62:
                hallPage(client, g.getLongParam1(), true, g.getIntParam1() > 0 ? g.getIntParam1() : 20);
                break;
            case 63:
                hall.remove(me);
                break;
            default:
                // 41 (recent users) and the rest have no answer the SDK reads
                break;
        }
    }

    // ---------------------------------------------------------------- messages

    private void send(String client, long me, MessageProto$MessageInfoMsg m) {
        int type = m.getMainType();
        long to = m.getReceiverId();
        Set<Long> receivers = new LinkedHashSet<>();
        String refused = null;
        int notice;
        if (type == 1) {
            notice = 19;
            if (to <= 0 || state != null && state.user(to) == null) {
                refused = "用户不存在";
            }
            receivers.add(to);
        } else if (type == 2 || type == 4) {
            notice = 23;
            Group group = groups.get((int) to);
            if (group == null || !group.members.containsKey(me)) {
                refused = "你不在这个聊天室里";
            } else {
                receivers.addAll(group.members.keySet());
            }
        } else if (type == 5) {
            notice = 25;
            Team team = teams.get((int) to);
            if (team == null || !team.members.containsKey(me)) {
                refused = "你不在这个队伍里";
            } else {
                receivers.addAll(team.members.keySet());
            }
        } else {
            notice = 0;
            refused = "不支持的消息类型";
        }
        long now = System.currentTimeMillis();
        if (refused != null) {
            answer(client, 10008, general().setIntParam1(m.getTempId()).setIntParam2(ACK_REFUSED)
                    .setStrParam1(refused).build().toByteArray());
            return;
        }
        long id = ++msgSequence;
        MessageProto$MessageInfoMsg stored = m.toBuilder().setMsgId(id).setWriteId(id).setSenderId(me)
                .setSendTime(now).build();
        messages.add(stored);
        answer(client, 10008, general().setIntParam1(m.getTempId()).setIntParam2(ACK_OK).setLongParam1(id)
                .setLongParam2(now).build().toByteArray());
        // a room's notice goes to the sender too: the room screen adds nothing to its list on its own
        // send and reloads it on the room's new-message notice (MqGroupChatActivity.onMsgArrived)
        if (notice != 23) {
            receivers.remove(me);
        }
        for (long r : receivers) {
            tell(r, me, 10002, general().setType(notice).setLongParam1(id).build().toByteArray());
        }
    }

    /** Whether the stored message belongs to the account's messages of this batch type (1, 2 or 5). */
    private boolean visible(MessageProto$MessageInfoMsg m, long me, int type) {
        if (set(hidden, me).contains(m.getMsgId())) {
            return false;
        }
        int main = m.getMainType() == 4 ? 2 : m.getMainType();
        if (main != type) {
            return false;
        }
        if (type == 1) {
            return m.getReceiverId() == me || m.getSenderId() == me;
        }
        if (type == 2) {
            Group g = groups.get((int) m.getReceiverId());
            return g != null && g.members.containsKey(me);
        }
        Team t = teams.get((int) m.getReceiverId());
        return t != null && t.members.containsKey(me);
    }

    private void fetch(String client, long me, int type, long readId) {
        MessageProto$MessageInfoSetMsg$Builder set = MessageProto$MessageInfoSetMsg.newBuilder().setType(type);
        long last = readId;
        int n = 0;
        for (MessageProto$MessageInfoMsg m : messages) {
            if (m.getMsgId() > readId && m.getSenderId() != me && visible(m, me, type) && n < PAGE) {
                set.addMsgInfos(forOthers(m));
                last = m.getMsgId();
                n++;
            }
        }
        answer(client, 10004, set.setReadId(last).build().toByteArray());
    }

    /** type 1 private (target = the other user), 2 room, 5 team (target = its id); limit = newest message id excluded, 0 for none. */
    private void history(String client, long me, MessageProto$GeneralMsg g) {
        int type = g.getType() == 4 ? 2 : g.getType();
        int size = g.getIntParam1() > 0 ? g.getIntParam1() : 20;
        long target = g.getLongParam1();
        long limit = g.getLongParam3();
        List<MessageProto$MessageInfoMsg> found = new ArrayList<>();
        for (MessageProto$MessageInfoMsg m : messages) {
            if ((limit <= 0 || m.getMsgId() < limit) && visible(m, me, type)
                    && (type == 1 ? m.getSenderId() == target || m.getReceiverId() == target : m.getReceiverId() == target)) {
                found.add(m);
            }
        }
        List<MessageProto$MessageInfoMsg> page = found.subList(Math.max(0, found.size() - size), found.size());
        MessageProto$MessageInfoSetMsg$Builder set = MessageProto$MessageInfoSetMsg.newBuilder().setType(g.getType()).setReadId(-1);
        for (MessageProto$MessageInfoMsg m : page) {
            set.addMsgInfos(forOthers(m));
        }
        answer(client, 10011, set.build().toByteArray());
    }

    /**
     * A stored message as it is handed out: without the sender's temp id, which only the sender's
     * acknowledgement (10008) carries; a client marks its own sent rows by temp id, so another
     * client's same number would be taken for one of them.
     */
    private static MessageProto$MessageInfoMsg forOthers(MessageProto$MessageInfoMsg m) {
        return m.toBuilder().setTempId(0).build();
    }

    /** longParam1: every private message with that user; strParam1: the ids, comma separated. Only for oneself. */
    private void delete(long me, MessageProto$GeneralMsg g) {
        Set<Long> mine = set(hidden, me);
        if (g.getLongParam1() > 0) {
            long other = g.getLongParam1();
            for (MessageProto$MessageInfoMsg m : messages) {
                if (m.getMainType() == 1 && (m.getSenderId() == me && m.getReceiverId() == other
                        || m.getSenderId() == other && m.getReceiverId() == me)) {
                    mine.add(m.getMsgId());
                }
            }
        }
        for (String id : g.getStrParam1().split(",")) {
            try {
                mine.add(Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                // not an id
            }
        }
    }

    // ---------------------------------------------------------------- chat rooms

    private final class Group {
        final int id;
        final long owner;
        String name;
        String subject;
        String logo;
        int max;
        int allowInvite;
        final String forum;
        final long created = System.currentTimeMillis();
        final Map<Long, String> members = new LinkedHashMap<>();
        final Map<Long, Integer> anonymous = new HashMap<>();
        final Map<Long, Long> kickedAt = new HashMap<>();

        Group(int id, long owner, String name, String subject, String logo, int max, int allowInvite, String forum) {
            this.id = id;
            this.owner = owner;
            this.name = name;
            this.subject = subject;
            this.logo = logo;
            this.max = max;
            this.allowInvite = allowInvite;
            this.forum = forum;
        }

        MessageProto$GroupInfoProto proto(long viewer) {
            return MessageProto$GroupInfoProto.newBuilder().setRoomId(id).setName(name).setCurrentCount(members.size())
                    .setMaxCount(max).setStatus(true).setIsVip(false).setIsEncrypt(false).setSubject(subject)
                    .setOwnerName(nameOf(owner)).setOwnerImg(photoOf(owner)).setIsAnonymous(0).setOwnerId(owner)
                    .setIsOwner(viewer == owner).setOpenfireJID("").setOpenfireId(0)
                    .setIsMember(members.containsKey(viewer)).setLogo(logo).setCondition("").build();
        }
    }

    private void createGroup(String client, long me, MessageProto$GeneralMsg g) {
        String name = g.getStrParam2();
        if (name.trim().isEmpty()) {
            answer(client, 11000, general().setType(0).setStrParam1("请输入聊天室名称").build().toByteArray());
            return;
        }
        int max = g.getIntParam2() > 0 ? g.getIntParam2() : 50;
        Group group = new Group(++groupSequence, me, name, g.getStrParam3(), g.getStrParam4(), max, g.getIntParam3(),
                g.getStrParam1());
        group.members.put(me, nameOf(me));
        groups.put(group.id, group);
        answer(client, 11000, general().setType(1).setIntParam1(group.id).setStrParam1(name).build().toByteArray());
    }

    private void joinGroup(String client, long me, MessageProto$GeneralMsg g) {
        Group group = groups.get(g.getIntParam1());
        int code;
        if (group == null) {
            code = 4;
        } else if (group.members.containsKey(me)) {
            code = 1;
        } else if (group.kickedAt.containsKey(me) && System.currentTimeMillis() - group.kickedAt.get(me) < 60000) {
            code = 12;
        } else if (group.members.size() >= group.max) {
            code = 7;
        } else {
            code = 1;
            group.members.put(me, nameOf(me));
            group.anonymous.put(me, g.getIntParam3() == 2 ? 1 : 0);
            for (long m : group.members.keySet()) {
                if (m != me) {
                    tell(m, me, 10002, general().setType(15).setIntParam1(group.id).setLongParam1(me)
                            .setIntParam2(group.members.size()).setIntParam3(group.anonymous.get(me))
                            .setStrParam1(group.name).setStrParam2(nameOf(me)).build().toByteArray());
                }
            }
        }
        answer(client, 11001, general().setType(code).setIntParam1(g.getIntParam1()).build().toByteArray());
    }

    private void leaveGroup(String client, long me, int id) {
        Group group = groups.get(id);
        int code = group == null ? 4 : !group.members.containsKey(me) ? 9 : group.owner == me ? 10 : 1;
        if (code == 1) {
            group.members.remove(me);
            for (long m : group.members.keySet()) {
                tell(m, me, 10002, general().setType(16).setIntParam1(id).setLongParam1(me)
                        .setIntParam2(group.members.size()).setStrParam2(nameOf(me)).build().toByteArray());
            }
        }
        answer(client, 11002, general().setType(code).setIntParam1(id).setLongParam1(me).build().toByteArray());
    }

    private void kickFromGroup(String client, long me, int id, long user) {
        Group group = groups.get(id);
        int code = group == null ? 4 : group.owner != me ? 5 : !group.members.containsKey(user) || user == me ? 9 : 1;
        String name = nameOf(user);
        if (code == 1) {
            group.members.remove(user);
            group.kickedAt.put(user, System.currentTimeMillis());
            byte[] notice = general().setType(17).setIntParam1(id).setLongParam1(user).setIntParam2(group.members.size())
                    .setStrParam2(name).build().toByteArray();
            tell(user, me, 10002, notice);
            for (long m : group.members.keySet()) {
                if (m != me) {
                    tell(m, me, 10002, notice);
                }
            }
        }
        answer(client, 11008, general().setType(code).setIntParam1(id)
                .setIntParam2(group == null ? 0 : group.members.size()).setLongParam1(user).setStrParam2(name)
                .setIntParam3(0).build().toByteArray());
    }

    private void groupMembers(String client, int id) {
        Group group = groups.get(id);
        MessageProto$GroupUserListMsg$Builder list = MessageProto$GroupUserListMsg.newBuilder().setIntParam1(id);
        if (group == null) {
            list.setResponseType(4).setIntParam2(0);
        } else {
            list.setResponseType(1).setIntParam2(group.members.size());
            for (Map.Entry<Long, String> e : group.members.entrySet()) {
                Integer anonymous = group.anonymous.get(e.getKey());
                list.addUserList(MessageProto$GroupUserProto.newBuilder().setUserId(e.getKey()).setNickName(e.getValue())
                        .setPhoto(photoOf(e.getKey())).setRoleType(e.getKey() == group.owner ? 1 : 0)
                        .setVipLevel(vipOf(e.getKey())).setIsAnonymous(anonymous == null ? 0 : anonymous).build());
            }
        }
        answer(client, 11005, list.build().toByteArray());
    }

    private void groupSettings(String client, long me, MessageProto$GeneralMsg g) {
        Group group = groups.get(g.getIntParam1());
        int code = group == null ? 4 : group.owner != me ? 5 : 1;
        if (code == 1) {
            group.allowInvite = g.getIntParam2();
            if (g.hasStrParam1()) {
                group.subject = g.getStrParam1();
            }
            if (g.hasStrParam5() && !g.getStrParam5().isEmpty()) {
                group.logo = g.getStrParam5();
            }
            for (long m : group.members.keySet()) {
                if (m != me) {
                    tell(m, me, 10002, general().setType(22).setIntParam1(group.id).setLongParam1(me)
                            .setIntParam2(group.members.size()).setStrParam1(group.subject).build().toByteArray());
                }
            }
        }
        answer(client, 11006, general().setType(code).setIntParam1(g.getIntParam1())
                .setStrParam1(group == null ? "" : group.subject).build().toByteArray());
    }

    private void listGroups(String client, long me, String keyword, int from, int to) {
        List<Group> found = new ArrayList<>();
        for (Group group : groups.values()) {
            if (keyword == null || group.name.contains(keyword) || String.valueOf(group.id).equals(keyword)) {
                found.add(group);
            }
        }
        MessageProto$GroupListMsg$Builder list = MessageProto$GroupListMsg.newBuilder().setResponseType(1).setCode(1)
                .setCount(found.size());
        int end = Math.min(found.size(), to <= 0 ? found.size() : to);
        for (int i = Math.max(0, from); i < end; i++) {
            list.addGroup(found.get(i).proto(me));
        }
        answer(client, 11004, list.build().toByteArray());
    }

    private void closeGroup(long me, int id) {
        Group group = groups.get(id);
        if (group == null || group.owner != me) {
            return;
        }
        groups.remove(id);
        for (long m : group.members.keySet()) {
            tell(m, me, 10002, general().setType(14).setIntParam1(id).setLongParam1(me).setStrParam1(group.name)
                    .build().toByteArray());
        }
    }

    private void groupNickName(String client, long me, MessageProto$GeneralMsg g) {
        Group group = groups.get(g.getIntParam1());
        int code = group == null ? 4 : !group.members.containsKey(me) ? 9 : 1;
        if (code == 1) {
            group.members.put(me, g.getStrParam1());
            for (long m : group.members.keySet()) {
                if (m != me) {
                    tell(m, me, 10002, general().setType(24).setIntParam1(group.id).setLongParam1(me)
                            .setIntParam2(group.members.size()).setStrParam2(g.getStrParam1()).build().toByteArray());
                }
            }
        }
        answer(client, 11003, general().setType(code).setIntParam1(g.getIntParam1()).setStrParam1(g.getStrParam1())
                .build().toByteArray());
    }

    /** A chat room's info, or a team's in the same shape. */
    private void info(String client, long me, int id) {
        MessageProto$GroupListMsg$Builder list = MessageProto$GroupListMsg.newBuilder();
        Group group = groups.get(id);
        Team team = teams.get(id);
        if (group != null) {
            list.setResponseType(1).setCode(1).setCount(1).addGroup(group.proto(me));
        } else if (team != null) {
            list.setResponseType(1).setCode(1).setCount(1).addGroup(MessageProto$GroupInfoProto.newBuilder()
                    .setRoomId(team.id).setName(team.name).setCurrentCount(team.members.size()).setMaxCount(team.max)
                    .setStatus(true).setIsVip(false).setIsEncrypt(false).setSubject(team.notice)
                    .setOwnerName(nameOf(team.leader)).setOwnerImg(photoOf(team.leader)).setIsAnonymous(team.canAnonymous)
                    .setOwnerId(team.leader).setIsOwner(team.leader == me).setOpenfireJID("").setOpenfireId(0)
                    .setIsMember(team.members.containsKey(me)).setLogo(team.avatar).setCondition(team.label).build());
        } else {
            list.setResponseType(4).setCode(4).setCount(0);
        }
        answer(client, 11010, list.build().toByteArray());
    }

    // ---------------------------------------------------------------- teams

    private final class Team {
        final int id;
        final long leader;
        String name;
        String label;
        String notice;
        String avatar;
        final String location;
        int max;
        int canAnonymous;
        final long created = System.currentTimeMillis();
        /** member -> join time */
        final Map<Long, Long> members = new LinkedHashMap<>();
        final Set<Long> requests = new LinkedHashSet<>();

        Team(int id, long leader, String name, String label, String location, String avatar, int max) {
            this.id = id;
            this.leader = leader;
            this.name = name;
            this.label = label;
            this.notice = label;
            this.location = location;
            this.avatar = avatar;
            this.max = max;
        }

        /** The TeamInfo shape, with the members (MemberInfo shape) inside. */
        MessageProto$GeneralMsg info(long viewer) {
            MessageProto$GeneralMsg$Builder b = general().setIntParam1(id).setIntParam2(members.size()).setIntParam3(max)
                    .setIntParam4(vipOf(leader)).setIntParam5(canAnonymous).setIntParam6(members.containsKey(viewer) ? 1 : 0)
                    .setStrParam1(name).setStrParam2(avatar).setStrParam3(notice).setStrParam4(nameOf(leader))
                    .setLongParam1(leader).setLongParam2(created);
            for (Map.Entry<Long, Long> e : members.entrySet()) {
                b.addGeneralMsgs(member(e.getKey(), e.getValue()));
            }
            return b.build();
        }

        MessageProto$GeneralMsg member(long uid, long joined) {
            return general().setIntParam1(id).setIntParam2(vipOf(uid)).setIntParam3(uid == leader ? 1 : 0)
                    .setIntParam4(0).setIntParam5(genderOf(uid)).setStrParam1(nameOf(uid)).setStrParam2(photoOf(uid))
                    .setLongParam1(uid).setLongParam2(joined).build();
        }

        void tellMembers(long about, long except, MessageProto$GeneralMsg notice) {
            for (long m : members.keySet()) {
                if (m != except) {
                    tell(m, about, 11025, notice.toByteArray());
                }
            }
        }
    }

    /**
     * The create screen's call (MqCreateTeamAct): name, the uploaded team picture, subject, the
     * leader's name and photo, the leader's id, VIP type and gender, in the agent's param order.
     */
    private void createTeam(String client, long me, MessageProto$GeneralMsg g) {
        int code = 0;
        if (g.getLongParam1() != 0 && g.getLongParam1() != me) {
            code = 1;
        } else if (g.getStrParam1().trim().isEmpty()) {
            code = 2;
        } else if (g.getStrParam2().trim().isEmpty()) {
            code = 3;
        } else {
            for (Team t : teams.values()) {
                if (t.leader == me) {
                    code = 7;
                }
            }
        }
        if (code != 0) {
            answer(client, 11012, general().setIntParam1(code).build().toByteArray());
            return;
        }
        int max = 20;
        Team team = new Team(++teamSequence, me, g.getStrParam1(), g.getStrParam3(), "", g.getStrParam2(), max);
        team.members.put(me, System.currentTimeMillis());
        if (!g.getStrParam4().isEmpty()) {
            memberInfos.put(me, g.getStrParam4());
        }
        teams.put(team.id, team);
        if (state != null) {
            state.addTeam(team.id, team.name, team.avatar, me, max);
        }
        answer(client, 11012, general().setIntParam1(0).setIntParam2(team.id).build().toByteArray());
        answer(client, 11017, team.info(me).toByteArray());
    }

    private void askToJoinTeam(String client, long me, MessageProto$GeneralMsg g) {
        Team team = teams.get(g.getIntParam1());
        int code = team == null ? 6 : team.members.containsKey(me) ? 8 : team.members.size() >= team.max ? 10 : 0;
        if (code == 0) {
            team.requests.add(me);
            if (!g.getStrParam1().isEmpty()) {
                memberInfos.put(me, g.getStrParam1());
            }
            MessageProto$GeneralMsg request = teamNews(7, team, me, team.leader).setIntParam2(0).setIntParam3(0)
                    .setStrParam5(g.getStrParam1()).build();
            tell(team.leader, me, 11019, general().addGeneralMsgs(request).build().toByteArray());
        }
        answer(client, 11013, general().setType(code).setIntParam1(g.getIntParam1()).build().toByteArray());
    }

    private void answerJoinRequest(String client, long me, int id, boolean agree, long user) {
        Team team = teams.get(id);
        int code = team == null ? 6 : team.leader != me ? 9 : !team.requests.contains(user) ? 7
                : agree && team.members.size() >= team.max ? 10 : 0;
        if (code == 0) {
            team.requests.remove(user);
            if (agree) {
                team.members.put(user, System.currentTimeMillis());
                if (state != null) {
                    state.setTeamMember(id, user, true);
                }
                tell(user, me, 11017, team.info(user).toByteArray());
                team.tellMembers(user, user, general().setType(1).setIntParam1(id).setStrParam1(nameOf(user))
                        .setLongParam1(user).build());
            }
            // the asker's own news: it joined (1), or its request (7) with the leader's answer
            MessageProto$GeneralMsg result = teamNews(agree ? 1 : 7, team, user, me).setIntParam2(1)
                    .setIntParam3(agree ? 1 : 2).build();
            tell(user, me, 11019, general().addGeneralMsgs(result).build().toByteArray());
        }
        answer(client, 11014, general().setType(code).setIntParam1(id).setLongParam1(user).build().toByteArray());
    }

    private void leaveTeam(String client, long me, int id) {
        Team team = teams.get(id);
        int code = team == null ? 6 : !team.members.containsKey(me) ? 7 : team.leader == me ? 9 : 0;
        if (code == 0) {
            team.members.remove(me);
            if (state != null) {
                state.setTeamMember(id, me, false);
            }
            team.tellMembers(me, me, general().setType(2).setIntParam1(id).setStrParam1(nameOf(me)).setLongParam1(me).build());
        }
        answer(client, 11015, general().setType(code).setIntParam1(id).build().toByteArray());
    }

    private void kickFromTeam(String client, long me, int id, long user) {
        Team team = teams.get(id);
        int code = team == null ? 6 : team.leader != me ? 9 : !team.members.containsKey(user) || user == me ? 7 : 0;
        if (code == 0) {
            team.members.remove(user);
            if (state != null) {
                state.setTeamMember(id, user, false);
            }
            tell(user, me, 11025, general().setType(8).setIntParam1(id).setStrParam1(team.name).setLongParam1(me)
                    .build().toByteArray());
            // and in its team news: it was removed (3; the SDK keeps no news of type 8, "me kicked out")
            MessageProto$GeneralMsg removed = teamNews(3, team, user, me).setIntParam2(1).build();
            tell(user, me, 11019, general().addGeneralMsgs(removed).build().toByteArray());
            team.tellMembers(user, me, general().setType(3).setIntParam1(id).setStrParam1(nameOf(user))
                    .setLongParam1(user).build());
            // the members left, the leader too, get the team's info with its new member count (an open team chat takes it)
            team.tellMembers(me, 0, team.info(me).toBuilder().setType(5).build());
        }
        answer(client, 11016, general().setType(code).setIntParam1(id).setLongParam1(user).build().toByteArray());
    }

    private void listTeams(String client, long me, String keyword, int fromId, int size) {
        MessageProto$GeneralMsgSet$Builder list = MessageProto$GeneralMsgSet.newBuilder().setResponseType(0);
        int n = 0;
        for (Team team : teams.values()) {
            if (team.id > fromId && (keyword == null || team.name.contains(keyword) || String.valueOf(team.id).equals(keyword))
                    && (size <= 0 || n < size)) {
                list.addGeneralMsgs(team.info(me));
                n++;
            }
        }
        answer(client, 11020, list.build().toByteArray());
    }

    private void dissolveTeam(String client, long me, int id) {
        Team team = teams.get(id);
        int code = team == null ? 6 : team.leader != me ? 9 : 0;
        if (code == 0) {
            teams.remove(id);
            for (long m : team.members.keySet()) {
                if (state != null) {
                    state.setTeamMember(id, m, false);
                }
            }
            team.tellMembers(me, me, general().setType(4).setIntParam1(id).setStrParam1(team.name).setLongParam1(me).build());
        }
        answer(client, 11021, general().setType(code).setIntParam1(id).setStrParam1(code == 0 ? "解散成功" : code == 6 ? "群组未发现" : "没有权限")
                .build().toByteArray());
    }

    /**
     * The app calls updateTeamInfo(teamId, vipType, limitCount, canAnonymous, name, avatar, notice),
     * so intParam1 is the team, intParam3 its size limit, intParam4 anonymity, strParam1-3 the
     * name, avatar and notice.
     */
    private void updateTeam(String client, long me, MessageProto$GeneralMsg g) {
        Team team = teams.get(g.getIntParam1());
        int code = team == null ? 6 : team.leader != me ? 9 : 0;
        if (code == 0) {
            if (!g.getStrParam1().isEmpty()) {
                team.name = g.getStrParam1();
            }
            if (!g.getStrParam2().isEmpty()) {
                team.avatar = g.getStrParam2();
            }
            if (g.hasStrParam3()) {
                team.notice = g.getStrParam3();
            }
            if (g.getIntParam3() > 0) {
                team.max = Math.max(g.getIntParam3(), team.members.size());
            }
            team.canAnonymous = g.getIntParam4();
            if (state != null) {
                state.addTeam(team.id, team.name, team.avatar, team.leader, team.max);
            }
            MessageProto$GeneralMsg info = team.info(me);
            team.tellMembers(me, me, info.toBuilder().setType(5).build());
        }
        answer(client, 11023, general().setType(code).setIntParam1(g.getIntParam1()).build().toByteArray());
    }

    private void teamMembers(String client, int id) {
        Team team = teams.get(id);
        MessageProto$GeneralMsgSet$Builder list = MessageProto$GeneralMsgSet.newBuilder().setIntParam1(id)
                .setResponseType(team == null ? 6 : 0);
        if (team != null) {
            for (Map.Entry<Long, Long> e : team.members.entrySet()) {
                list.addGeneralMsgs(team.member(e.getKey(), e.getValue()));
            }
        }
        answer(client, 11024, list.build().toByteArray());
    }

    private void teamsOf(String client, long me, long user) {
        MessageProto$GeneralMsgSet$Builder list = MessageProto$GeneralMsgSet.newBuilder().setResponseType(0)
                .setLongParam1(user);
        for (Team team : teams.values()) {
            if (team.members.containsKey(user)) {
                list.addGeneralMsgs(team.info(me));
            }
        }
        answer(client, 11026, list.build().toByteArray());
    }

    // ---------------------------------------------------------------- big hall

    /** One page of hall broadcasts: newer than readId (older when history), the newest {@code size}. */
    private void hallPage(String client, long readId, boolean older, int size) {
        List<JsonObject> all = state == null ? new ArrayList<JsonObject>() : state.broadcasts();
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject b : all) {
            long id = readIdOf(b);
            if (older ? readId > 0 && id < readId : id > readId) {
                page.add(b);
            }
        }
        page = page.subList(Math.max(0, page.size() - size), page.size());
        answer(client, 11029, hallMessage(page).toByteArray());
    }

    private MessageProto$GeneralMsg hallMessage(List<JsonObject> page) {
        MessageProto$GeneralMsg$Builder b = general().setIntParam1(page.size())
                .setLongParam1(page.isEmpty() ? 0 : readIdOf(page.get(page.size() - 1)));
        for (JsonObject item : page) {
            b.addGeneralMsgs(hallItem(item));
        }
        return b.build();
    }

    /** One hall broadcast: read id, time, main type 1 (a listed broadcast), its type and its JSON. */
    private MessageProto$GeneralMsg hallItem(JsonObject item) {
        return general().setLongParam1(readIdOf(item)).setLongParam3(readIdOf(item)).setIntParam1(1)
                .setIntParam2(item.has("type") ? item.get("type").getAsInt() : 1).setStrParam1(item.toString()).build();
    }

    private static long readIdOf(JsonObject broadcast) {
        return broadcast.has("msgId") ? broadcast.get("msgId").getAsLong() : 0;
    }

    private void pushNewBroadcasts() {
        List<JsonObject> all = state.broadcasts();
        synchronized (this) {
            if (all.size() <= hallSeen) {
                hallSeen = all.size();
                return;
            }
            List<JsonObject> fresh = new ArrayList<>(all.subList(hallSeen, all.size()));
            hallSeen = all.size();
            for (JsonObject item : fresh) {
                byte[] body = hallItem(item).toByteArray();
                for (long account : hall) {
                    tell(account, 0, 11030, body);
                }
            }
        }
    }

    // ---------------------------------------------------------------- state for tests

    /** The ids of the chat rooms, in creation order. */
    public synchronized List<Integer> groupIds() {
        return new ArrayList<>(groups.keySet());
    }

    /** The members of the chat room, or an empty list. */
    public synchronized List<Long> roomMembers(int groupId) {
        Group g = groups.get(groupId);
        return g == null ? new ArrayList<Long>() : new ArrayList<>(g.members.keySet());
    }

    /** The ids of the teams, in creation order. */
    public synchronized List<Integer> teamIds() {
        return new ArrayList<>(teams.keySet());
    }

    /** The accounts waiting for the leader to answer their request to join the team, or an empty list. */
    public synchronized List<Long> teamRequests(int teamId) {
        Team t = teams.get(teamId);
        return t == null ? new ArrayList<Long>() : new ArrayList<>(t.requests);
    }

    /** The members of the team, or an empty list. */
    public synchronized List<Long> teamMembers(int teamId) {
        Team t = teams.get(teamId);
        return t == null ? new ArrayList<Long>() : new ArrayList<>(t.members.keySet());
    }

    /** Whether a client with this id is connected and signed in. */
    public synchronized boolean connected(String clientId) {
        return clients.containsKey(clientId);
    }

    /** The stored messages (with their service ids), oldest first. */
    public synchronized List<MessageProto$MessageInfoMsg> messages() {
        return new ArrayList<>(messages);
    }

    /** The read id the account last reported for a batch type (1 private, 2 room, 5 team, 6 hall), or 0. */
    public synchronized long readId(long account, int type) {
        Long id = readIds(account).get(type);
        return id == null ? 0 : id;
    }

    // ---------------------------------------------------------------- helpers

    private Map<Integer, Long> readIds(long account) {
        Map<Integer, Long> m = readIds.get(account);
        if (m == null) {
            m = new HashMap<>();
            readIds.put(account, m);
        }
        return m;
    }

    /** A row of a user's team news (11019): the team, the user it is about, the one who acted, now. */
    private MessageProto$GeneralMsg$Builder teamNews(int type, Team team, long about, long by) {
        return general().setType(type).setIntParam1(team.id).setStrParam1(team.name).setStrParam2(team.avatar)
                .setStrParam3(nameOf(about)).setStrParam4(photoOf(about)).setLongParam1(about).setLongParam2(by)
                .setLongParam3(System.currentTimeMillis());
    }

    private static MessageProto$GeneralMsg$Builder general() {
        return MessageProto$GeneralMsg.newBuilder();
    }

    private String nameOf(long account) {
        JsonObject u = state == null ? null : state.user(account);
        return u != null && u.has("name") && !u.get("name").isJsonNull() ? u.get("name").getAsString() : String.valueOf(account);
    }

    private String photoOf(long account) {
        JsonObject u = state == null ? null : state.user(account);
        return u != null && u.has("photo_path") && !u.get("photo_path").isJsonNull() ? u.get("photo_path").getAsString() : "";
    }

    private int vipOf(long account) {
        JsonObject u = state == null ? null : state.user(account);
        return u != null && u.has("vip_level") && u.get("vip_level").isJsonPrimitive() ? u.get("vip_level").getAsInt() : 0;
    }

    private int genderOf(long account) {
        JsonObject u = state == null ? null : state.user(account);
        return u != null && u.has("gender") && u.get("gender").isJsonPrimitive() ? u.get("gender").getAsInt() : 0;
    }

    /** The answer to the client that sent the command. */
    private void answer(String client, int topic, byte[] body) {
        broker.deliver(client, String.valueOf(topic), frame(0, body));
    }

    /**
     * A notice to every connected client of the account. While it is away the notice is kept for its
     * next sign-in (as QoS 1 for a session that is away), except the new-message notices (10002), which
     * the sign-in works out again from the account's read ids, and the live hall (11029).
     */
    private void tell(long account, long about, int topic, byte[] body) {
        Set<String> ids = accounts.get(account);
        if (ids == null || ids.isEmpty()) {
            if (topic != 10002 && topic != 11029) {
                List<Map.Entry<String, byte[]>> waiting = kept.get(account);
                if (waiting == null) {
                    waiting = new ArrayList<>();
                    kept.put(account, waiting);
                }
                waiting.add(new java.util.AbstractMap.SimpleEntry<>(String.valueOf(topic), frame(about, body)));
            }
            return;
        }
        for (String id : new ArrayList<>(ids)) {
            broker.deliver(id, String.valueOf(topic), frame(about, body));
        }
    }

    private static byte[] frame(long header, byte[] body) {
        return ByteBuffer.allocate(8 + body.length).putLong(header).put(body).array();
    }

    private static <K, V> Set<V> set(Map<K, Set<V>> map, K key) {
        Set<V> s = map.get(key);
        if (s == null) {
            s = new LinkedHashSet<>();
            map.put(key, s);
        }
        return s;
    }
}
