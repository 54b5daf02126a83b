/*
 * Builds every outgoing room-socket frame and unwraps incoming message content. Plain commands go
 * through command(). Operations start with json() holding their "t", add fields with put(), and
 * then send() turns the JSON text into Base64 inside a sendmessage frame, so every builder shares
 * one path. decrypt and encrypt undo each other for the same key, since XOR with a repeating key
 * is its own inverse. decodeSend reads a built frame back, and buildChatWithFlag relies on that to
 * extend a chat object.
 */
package cn.v6.sixrooms.socket;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间 socket 的帧。每帧是 UTF-8 的 "name=value" 行, 以 "\r\n" 分开, 以一个空行结束。
 * <ul>
 * <li>客户端发出: command=login(uid, encpass, rid), command=logout, command=heartbeat,
 * command=sendmessage(content = Base64(UTF-8 的 json), json 的 "t" 为操作名)。</li>
 * <li>服务端发来: command=receivemessage, uid=密钥, content = Base64(json 的 UTF-8 字节与密钥的
 * UTF-8 字节逐字节异或); uid 为空时不异或。json 为 {"flag":"001","content":{"typeID":..,..}}。</li>
 * </ul>
 */
public class MessageCrypto {

	static final String CHARSET = "UTF-8";

	/**
	 * Login values pass through clean(), so a CR or LF inside an id or password cannot end its
	 * line early and turn the rest into an extra name=value field.
	 */
	public static String createLoginCommand(String uid, String encpass, String rid) {
		SocketMessage msg = new SocketMessage();
		msg.put("command", "login");
		msg.put("uid", clean(uid));
		msg.put("encpass", clean(encpass));
		msg.put("rid", clean(rid));
		return msg.toFrame();
	}

	public static String createLogoutCommand() {
		return command("logout");
	}

	public static String buildHeartbeat() {
		return command("heartbeat");
	}

	/**
	 * 公聊: t=msg_room。
	 */
	public static String buildTextMessage(String content, String roomid, String authKey) {
		JSONObject json = json("msg_room");
		put(json, "content", content);
		put(json, "rid", roomid);
		put(json, "authKey", authKey);
		return send(json);
	}

	/**
	 * 对某人说话: t 为 operation(msg_room 公开对某人说, msg_private 悄悄话)。
	 */
	public static String buildChat(String content, String to, String authKey, String toid, String torid, String operation) {
		JSONObject json = json(operation);
		put(json, "content", content);
		put(json, "to", to);
		put(json, "toid", toid);
		put(json, "torid", torid);
		put(json, "authKey", authKey);
		return send(json);
	}

	/**
	 * 同 buildChat, 另带 "flag":"1"(不显示发言人)。
	 */
	public static String buildChatWithFlag(String content, String to, String authKey, String toid, String torid, String operation) {
		JSONObject json = new JSONObject();
		try {
			// The chat object is recovered from the frame that buildChat produced (Base64 of the
			// JSON text, no XOR), so the chat fields are built in only one place.
			json = new JSONObject(decodeSend(buildChat(content, to, authKey, toid, torid, operation)));
		} catch (JSONException e) {
			// buildChat 产生的总是合法的 json
		}
		put(json, "flag", "1");
		return send(json);
	}

	/**
	 * 发红包: t=red_send, rid 为房间, num 为个数。
	 */
	public static String buildNumberMessage(String rid, int value) {
		JSONObject json = json("red_send");
		put(json, "rid", rid);
		// num is stored as a JSON number, not as a string.
		put(json, "num", value);
		return send(json);
	}

	/**
	 * 送礼: t=gift_send; to 为收礼人, item 为礼物号, num 为个数, isPack 为 1 时送背包礼物。
	 */
	public static String buildCountedMessage(String to, String authKey, String roomid, String item, int num, int isPack) {
		JSONObject json = json("gift_send");
		put(json, "to", to);
		put(json, "rid", roomid);
		put(json, "item", item);
		put(json, "num", num);
		put(json, "isPack", isPack);
		put(json, "anonym", 0);
		put(json, "authKey", authKey);
		return send(json);
	}

	/**
	 * 匿名送礼, 同 buildCountedMessage 但 anonym 为 1。
	 */
	public static String buildCountedMessageWithFlag(String to, String authKey, String roomid, String item, int num, int isPack) {
		JSONObject json = json("gift_send");
		put(json, "to", to);
		put(json, "rid", roomid);
		put(json, "item", item);
		put(json, "num", num);
		put(json, "isPack", isPack);
		put(json, "anonym", 1);
		put(json, "authKey", authKey);
		return send(json);
	}

	/**
	 * 取观众列表: t=user_list, 回复为 typeID 407。
	 */
	public static String buildUserListRequest(String rid, String authKey) {
		JSONObject json = json("user_list");
		put(json, "rid", rid);
		put(json, "authKey", authKey);
		return send(json);
	}

	/**
	 * 管理操作: t 为 priv_addadm(设管理员)、priv_stopmsg(禁言)、priv_recover(解除禁言)。
	 */
	public static String buildManageCommand(String operation, String uid, String rid, String authKey) {
		JSONObject json = json(operation);
		put(json, "uid", uid);
		put(json, "rid", rid);
		put(json, "authKey", authKey);
		return send(json);
	}

	/**
	 * 点歌: t=song_addcalledsong。
	 */
	public static String buildSongRequest(String uid, String sname) {
		JSONObject json = json("song_addcalledsong");
		put(json, "uid", uid);
		put(json, "sname", sname);
		return send(json);
	}

	public static String buildSongCancel(String uid, String sid) {
		JSONObject json = json("song_cancelcalledsong");
		put(json, "uid", uid);
		put(json, "sid", sid);
		return send(json);
	}

	public static String buildSongDelete(String uid, String sid) {
		JSONObject json = json("song_delcalledsong");
		put(json, "uid", uid);
		put(json, "sid", sid);
		return send(json);
	}

	/**
	 * 取主播的歌单: t=song_showlivelist, 回复为 701 的 song_showlivelist。
	 */
	public static String buildSongShowList(int page, String rid) {
		JSONObject json = json("song_showlivelist");
		put(json, "rid", rid);
		put(json, "page", page);
		return send(json);
	}

	/**
	 * 取已点的歌: t=song_showcalledlist, 回复为 701 的 song_showcalledlist。
	 */
	public static String buildSongHideList(int page, String rid) {
		JSONObject json = json("song_showcalledlist");
		put(json, "rid", rid);
		put(json, "page", page);
		return send(json);
	}

	public static String buildSongOrder(String uid, String roomId, String sid, String sname) {
		JSONObject json = json("song_addcalledsong");
		put(json, "uid", uid);
		put(json, "rid", roomId);
		put(json, "sid", sid);
		put(json, "sname", sname);
		return send(json);
	}

	/**
	 * 解开服务端消息的 content: Base64 解码, 再与 key 的 UTF-8 字节逐字节异或(key 为空时不异或)。
	 * content 不是合法的 Base64 时返回 null。
	 */
	public static String decrypt(String key, String content) {
		if (content == null) {
			return null;
		}
		try {
			// NO_WRAP matches encrypt's output. Base64.decode throws IllegalArgumentException on
			// bad input, which becomes null below.
			byte[] data = Base64.decode(content, Base64.NO_WRAP);
			xor(data, key);
			// For example, a 5-byte payload with a 2-byte key is XORed with key bytes 0,1,0,1,0
			// before being read as UTF-8.
			return new String(data, CHARSET);
		} catch (IllegalArgumentException e) {
			return null;
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/**
	 * decrypt 的逆运算(供替身服务器和测试使用)。
	 */
	public static String encrypt(String key, String text) {
		try {
			byte[] data = text.getBytes(CHARSET);
			xor(data, key);
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/**
	 * 取出 sendmessage 帧里的 json 文本。
	 */
	public static String decodeSend(String frame) {
		// Trimming drops the frame's trailing blank line before it is split, and the empty key
		// means only the Base64 is undone.
		SocketMessage msg = SocketMessage.parse(frame.trim());
		return decrypt("", msg.getContent());
	}

	private static void xor(byte[] data, String key) throws UnsupportedEncodingException {
		// A null or empty key leaves the data unchanged, which is how send() and decodeSend() get
		// plain Base64.
		if (key == null || key.length() == 0) {
			return;
		}
		byte[] k = key.getBytes(CHARSET);
		for (int i = 0; i < data.length; i++) {
			// i % k.length repeats the key over data longer than the key.
			data[i] = (byte) (data[i] ^ k[i % k.length]);
		}
	}

	private static String command(String name) {
		SocketMessage msg = new SocketMessage();
		msg.put("command", name);
		return msg.toFrame();
	}

	private static String send(JSONObject json) {
		SocketMessage msg = new SocketMessage();
		msg.put("command", "sendmessage");
		// Outgoing content is only Base64 of the JSON text, because the empty key skips the XOR.
		msg.put("content", encrypt("", json.toString()));
		return msg.toFrame();
	}

	private static JSONObject json(String t) {
		JSONObject json = new JSONObject();
		put(json, "t", t);
		return json;
	}

	private static void put(JSONObject json, String name, Object value) {
		try {
			// Null values are sent as empty strings, so the field is still present instead of
			// being removed by JSONObject.
			json.put(name, value == null ? "" : value);
		} catch (JSONException e) {
			// 名字不为空, 不会发生
		}
	}

	/**
	 * 帧里的值不能含换行。
	 */
	private static String clean(String value) {
		// Null becomes empty, and a value such as "a\r\nb" becomes "ab".
		return value == null ? "" : value.replace("\r", "").replace("\n", "");
	}
}
