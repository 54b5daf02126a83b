/*
 * Connects a client to a room's IM or chat server and turns the server's encrypted messages into
 * typed beans for one listener. requestAddress asks for addresses through an AddressRequester
 * whose AddressListener calls back into connect. connect takes an address from the shared
 * AddressManager, builds a TcpConnection with a login command and starts it. When the socket type
 * is CHAT_SOCKET the client registers itself as the connection's callback, so onReceive decrypts
 * each message, parses its JSON by flag and typeID, and hands each bean to dispatchMessage, which
 * routes it to the matching listener method. Some messages also update the stored auth key and
 * time, which the getters expose.
 */
package cn.v6.sixrooms.socket;

import android.text.TextUtils;

import cn.v6.sixrooms.engine.AddressRequester;
import cn.v6.sixrooms.bean.AddressBean;
import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.BroadcastBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.FansListTmBean;
import cn.v6.sixrooms.bean.FlagBean;
import cn.v6.sixrooms.bean.GiftBean;
import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.bean.MessageBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.PrivateChatBean;
import cn.v6.sixrooms.bean.PublicChatBean;
import cn.v6.sixrooms.bean.RedEnvelopeBean;
import cn.v6.sixrooms.bean.SongLiveListBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.SubRedBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.UserListTmBean;
import cn.v6.sixrooms.bean.WelcomeBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.utils.JsonUtils2;
import cn.v6.sixrooms.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * TCP连接客户端
 */
public class ChatSocketClient implements SocketCallback {
    /**
     * Replaced by a new TcpConnection on every connect call; disconnect and getConnection act only
     * on the latest one, and it is null until the first connect.
     */
    private TcpConnection connection;

    private String userId;
    /**
     * Filled from typeID 408 messages and from 701 replies of type msg_private or msg_room, in
     * both cases after the bean is dispatched; null until then.
     */
    private String authKey;
    private String roomId;
    private String roomKey;
    /**
     * Set from typeID 413 messages after dispatch; 0 until one arrives.
     */
    private long time;

    /**
     * Fixed at construction; it decides which address request is made and whether this client gets
     * socket callbacks. It is also the type connect hands to the connection, whatever type connect
     * itself was called with.
     */
    private String socketType;

    /**
     * Single receiver for every dispatched bean; while it is null, each parsed message is dropped.
     */
    private ChatMessageListener listener;

    /**
     * Only stores values; requestAddress, or connect with an address list, must be called
     * afterwards to open a socket.
     */
    public ChatSocketClient(String roomId, String userId, String roomKey, String socketType) {
        this.roomId = roomId;
        this.userId = userId;
        this.roomKey = roomKey;
        this.socketType = socketType;
    }


    /**
     * @方法名：requestAddress
     * @功能描述：获取IM或聊天的服务器地址
     */
    public void requestAddress() {
        // Results come back through the AddressListener built here, which calls connect; an IM
        // socket asks by room id and every other type by room key.
        AddressManager.getInstance();
        AddressRequester reqAddress = new AddressRequester(new AddressListener(this));

        if ("IM_SOCKET".equals(socketType)) {
            reqAddress.requestImAddress(roomId);  // IM
        } else {
            reqAddress.requestChatAddress(roomKey); // CHAT
        }
    }

    /**
     * The type argument, passed in by AddressListener, picks the list: IM_SOCKET stores the
     * addresses as the backup list and reads a backup address, any other type uses the primary
     * list. Host and port come from that one AddressBean.
     */
    public void connect(List<String> address, String socketType) {
        AddressManager addManager = AddressManager.getInstance();
        AddressBean addressBean;

        if ("IM_SOCKET".equals(socketType)) {
            addManager.setBackupList(address);
            addressBean = addManager.getBackupAddress();
        } else {
            addManager.setPrimaryList(address);
            addressBean = addManager.getPrimaryAddress();
        }

        // A fresh connection on each call; any previous connection is not closed here.
        connection = new TcpConnection();

        connection.setAddress(addressBean.getAddress());
        connection.setPort(addressBean.getPort());
        // The login command is built from the room id, user id and room key given at construction,
        // so every connect carries the same identity.
        connection.setLoginMessage(MessageCrypto.createLoginCommand(roomId, userId, roomKey));  // 要发送的服务器的字符串
        connection.setUid(userId);
        connection.setSocketType(this.socketType);
        connection.setTimeout(18000);

        // Only a chat-type client registers as callback, so for IM_SOCKET this class's onReceive
        // is never wired to the connection and no beans are dispatched.
        if ("CHAT_SOCKET".equals(this.socketType)) {
            connection.setCallback(this);
        }

        connection.connect();
    }

    /**
     * @方法名：disconnect
     * @功能描述：断开socket
     */
    public void disconnect() {
        // Does nothing before the first connect. A logout command is sent first; if that send is
        // interrupted the trace is printed, and close runs in the finally block either way, so the
        // socket is closed even when logout fails.
        if (connection != null) {
            try {
                connection.send(MessageCrypto.createLogoutCommand());
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                connection.close();
            }
        }
    }

    public void setListener(ChatMessageListener listener) {
        this.listener = listener;
    }

    /**
     * Tests the bean's type in a fixed order and calls the first matching listener method with the
     * cast bean; a FlagBean only triggers onRoomRefresh with no data. With no listener, or a bean
     * of an unlisted type, the call does nothing.
     */
    protected void dispatchMessage(MessageBean bean) {
        if (listener != null) {
            if (bean instanceof PublicChatBean) {
                listener.onPublicChat((PublicChatBean)bean);
            } else if (bean instanceof PrivateChatBean) {
                listener.onPrivateChat((PrivateChatBean)bean);
            } else if (bean instanceof WelcomeBean) {
                listener.onWelcome((WelcomeBean)bean);
            } else if (bean instanceof RedEnvelopeBean) {
                listener.onRedEnvelope((RedEnvelopeBean)bean);
            } else if (bean instanceof GiftBean) {
                listener.onGift((GiftBean)bean);
            } else if (bean instanceof BroadcastBean) {
                listener.onBroadcast((BroadcastBean)bean);
            } else if (bean instanceof AuthKeyBean) {
                listener.onAuthKey((AuthKeyBean)bean);
            } else if (bean instanceof ErrorBean) {
                listener.onError((ErrorBean)bean);
            } else if (bean instanceof LiveStateBean) {
                listener.onLiveState((LiveStateBean)bean);
            } else if (bean instanceof WrapUserInfo) {
                listener.onUserInfo((WrapUserInfo)bean);
            } else if (bean instanceof UserListTmBean) {
                listener.onUserList((UserListTmBean)bean);
            } else if (bean instanceof FansListTmBean) {
                listener.onFansList((FansListTmBean)bean);
            } else if (bean instanceof NoticeTmBean) {
                listener.onNotice((NoticeTmBean)bean);
            } else if (bean instanceof ChatPermissionBean) {
                listener.onChatPermission((ChatPermissionBean)bean);
            } else if (bean instanceof SongLiveListBean) {
                listener.onSongLiveList((SongLiveListBean)bean);
            } else if (bean instanceof FlagBean) {
                listener.onRoomRefresh();
            }
        }

    }

    /**
     * Builds beans from one received message: flag 001 goes through typeID parsing, 205 becomes a
     * FlagBean and any other flag an ErrorBean. Any exception, including a JSONException from a
     * missing key or wrongly typed value, is caught at the end and only printed, so a malformed
     * message is dropped.
     */
    @Override
    public void onReceive(SocketResponse response) {
        SocketMessage socketMessage = response.getMessage();
        // Only the receivemessage command is handled; every other command is ignored.
        if ("receivemessage".equals(socketMessage.getCommand())) {
            /********************************************************/
            /********************收取消息START**********************/
            /********************************************************/
            String msgUid = socketMessage.getUid();
            String strMsg = socketMessage.getContent();
            // The message's uid is the decryption input alongside the content; the result must be
            // JSON object text or the parse below throws.
            String str = MessageCrypto.decrypt(msgUid, strMsg);
            try {
                // A top-level flag key is required; without it the message is dropped.
                JSONObject json = new JSONObject(str);
                String flag = json.getString("flag");
                if ("001".equals(flag)) {
                    JSONObject content = json.getJSONObject("content");
                    if (content != null) {
                        // typeID selects how content is read; a typeID not listed below produces
                        // no bean.
                        int typeID = content.getInt("typeID");
                        if (typeID == 101) {
                            // This type is mapped whole by JsonUtils2 instead of field by field.
                            PublicChatBean pri = JsonUtils2.fromJson(content.toString(), PublicChatBean.class);
                            dispatchMessage(pri);
                        } else if (typeID == 123) {
                            WelcomeBean bean = new WelcomeBean();
                            bean.setTypeId(typeID);
                            bean.setTm(content.getLong("tm"));
                            JSONObject contentSub = content.getJSONObject("content");
                            if (contentSub != null) {
                                bean.setMsg(contentSub.getString("msg"));
                                String prop = contentSub.getString("prop");
                                // prop is first read as a string so an empty value gives 0;
                                // otherwise getInt converts it, e.g. "5" becomes 5, and a
                                // non-numeric value throws and drops the message.
                                bean.setProp(TextUtils.isEmpty(prop) ? 0 : contentSub.getInt("prop"));
                                bean.setAlias(contentSub.getString("alias"));
                                bean.setRid(contentSub.getString("rid"));
                                bean.setDriver(contentSub.getInt("driver"));
                                String str2 = contentSub.getString("priv");
                                if (str2 != null) {
                                    bean.setPriv(str2);
                                }

                                String pngcar = contentSub.getString("pngcar");

                                if (pngcar != null) {
                                    bean.setPngcar(pngcar);
                                }
                            }

                            dispatchMessage(bean);
                        } else if (typeID == 107) {
                            PrivateChatBean bean = new PrivateChatBean();
                            bean.setTypeId(typeID);
                            // Every listed key must be present; here the ids stay strings.
                            bean.setTm(content.getLong("tm"));
                            bean.setFid(content.getString("fid"));    // 发送者id
                            bean.setFrid(content.getString("frid"));  // 发送者直播间id
                            bean.setFrom(content.getString("from"));
                            bean.setTo(content.getString("to"));
                            bean.setTrid(content.getString("trid"));   // 接受者直播间id
                            bean.setTname(content.getString("tname"));
                            bean.setContent(content.getString("content"));
                            dispatchMessage(bean);
                        } else if (typeID == 1413) {
                            RedEnvelopeBean bean = new RedEnvelopeBean();
                            bean.setTypeId(typeID);
                            // Each element of the content array is read into one SubRedBean, with
                            // num taken from that element's nested content object, and added to
                            // redList, which was handed to the bean before the loop.
                            ArrayList<SubRedBean> redList = new ArrayList<SubRedBean>();
                            bean.setRedList(redList);
                            JSONArray array = content.getJSONArray("content");
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    SubRedBean subRedBean = new SubRedBean();

                                    subRedBean.setTm(jsonObject.getLong("tm"));
                                    subRedBean.setFid(jsonObject.getString("fid"));
                                    subRedBean.setFrid(jsonObject.getString("frid"));
                                    subRedBean.setFrom(jsonObject.getString("from"));
                                    JSONObject jsonReward = jsonObject.getJSONObject("content");
                                    subRedBean.setNum(jsonReward.getInt("num"));

                                    redList.add(subRedBean);
                                }
                            }

                            dispatchMessage(bean);
                        } else if (typeID == 201) {
                            GiftBean bean = new GiftBean();
                            bean.setTypeId(typeID);
                            bean.setTm(content.getLong("tm"));
                            // For this type fid and frid are read as ints, unlike the string ids
                            // of other types.
                            bean.setFid(content.getInt("fid"));

                            bean.setFrid(content.getInt("frid"));
                            bean.setFrom(content.getString("from"));
                            bean.setTo(content.getString("to"));

                            // item, num and msg come from the nested content object, while tid and
                            // trid come from the outer one.
                            JSONObject subContent = content.getJSONObject("content");
                            int item = subContent.getInt("item");
                            bean.setItem(item);
                            bean.setNum(subContent.getInt("num"));
                            // For item 430, tid and trid are set to 0 without reading the JSON, so
                            // those keys may be absent; any other item requires both.
                            if (item == 430) {
                                bean.setTid(0);
                                bean.setTrid(0);
                            } else {
                                bean.setTid(content.getInt("tid"));
                                bean.setTrid(content.getInt("trid"));
                            }
                            bean.setMsg(subContent.getString("msg"));
                            dispatchMessage(bean);

                        } else if (typeID == 102) {
                            // Unlike most types, no typeId is set on this bean.
                            BroadcastBean bean = new BroadcastBean();
                            bean.setTm(content.getLong("tm"));
                            bean.setFrom(content.getString("from"));
                            bean.setTo(content.getString("to"));
                            bean.setContent(content.getString("content"));
                            dispatchMessage(bean);
                        } else if (typeID == 408) {
                            AuthKeyBean bean = new AuthKeyBean();
                            bean.setTypeId(typeID);
                            // The key sits three levels down, under content, then 404, then
                            // content; if any level is missing the whole message is dropped.
                            JSONObject subJson = content.getJSONObject("content").getJSONObject("404").getJSONObject("content");
                            bean.setPriv(subJson.getString("priv"));
                            bean.setAuthKey(subJson.getString("authKey"));
                            dispatchMessage(bean);

                            // Stored only after dispatch, so a listener calling getAuthKey during
                            // onAuthKey still gets the previous key.
                            authKey = bean.getAuthKey();
                        } else if (typeID == 701) {
                            AuthKeyBean bean = new AuthKeyBean();
                            bean.setTypeId(typeID);
                            bean.setTm(content.getLong("tm"));
                            JSONObject subJson = content.getJSONObject("content");
                            // The nested flag decides between success handling by t and an error
                            // bean.
                            String flag2 = subJson.getString("flag");
                            String t = subJson.getString("t");
                            if ("001".equals(flag2)) {
                                if ("prop_prop".equals(t)) {
                                    String str3 = subJson.getString("content");
                                    // A prop_prop reply whose content is exactly 430 yields a
                                    // fixed notice; prop_prop matches none of the t branches
                                    // below, so nothing else is sent for it.
                                    if (!TextUtils.isEmpty(str3) && "430".equals(str3)) {
                                        ErrorBean errorBean = new ErrorBean();
                                        errorBean.setMessage("您赠送的超级烟花将在5分钟后引爆，敬请期待！");
                                        dispatchMessage(errorBean);

                                    }
                                }

                                // Only these two t values carry a new auth key, dispatched and
                                // then stored, the same order as for 408.
                                if ("msg_private".equals(t) || "msg_room".equals(t)) {
                                    bean.setAuthKey(subJson.getJSONObject("content").getString("authKey"));
                                    dispatchMessage(bean);
                                    authKey = bean.getAuthKey();
                                } else if ("priv_stopmsg".equals(t) || "priv_recover".equals(t) || "priv_kill".equals(t)) {
                                    ErrorBean errorBean = new ErrorBean();
                                    String msg = "";
                                    if ("priv_stopmsg".equals(t)) {
                                        msg = "禁言操作已成功";
                                    } else if ("priv_recover".equals(t)) {
                                        msg = "解除禁言操作已成功";
                                    } else if ("priv_kill".equals(t)) {
                                        msg = "踢出房间操作已成功";
                                    }
                                    errorBean.setMessage(msg);
                                    dispatchMessage(errorBean);
                                } else if ("song_showlivelist".equals(t) || "song_showcalledlist".equals(t)) {
                                    // Both list types share this parsing; salias is read only for
                                    // the called list, so live-list entries may omit it.
                                    SongLiveListBean listBean = new SongLiveListBean();
                                    listBean.setTypeId(typeID);
                                    listBean.setType(t);
                                    ArrayList<SubLiveListBean> liveList = new ArrayList<SubLiveListBean>();
                                    listBean.setLiveList(liveList);

                                    JSONObject jsonObject1 = subJson.getJSONObject("content");
                                    JSONArray array = jsonObject1.getJSONArray("songlist");
                                    if (array != null) {
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject jsonObject = array.getJSONObject(i);
                                            SubLiveListBean subBean = new SubLiveListBean();
                                            subBean.setUid(jsonObject.getString("uid"));
                                            subBean.setMscName(jsonObject.getString("msc_name"));
                                            subBean.setMscFirst(jsonObject.getString("msc_first"));
                                            subBean.setStatus(jsonObject.getInt("status"));

                                            if ("song_showcalledlist".equals(t)) {
                                                subBean.setSalias(jsonObject.getString("salias"));
                                            }

                                            liveList.add(subBean);
                                        }
                                    }

                                    dispatchMessage(listBean);
                                } else if ("song_addcalledsong".equals(t)) {
                                    ErrorBean errorBean = new ErrorBean();
                                    errorBean.setMessage("成功加入点歌队列");
                                    dispatchMessage(errorBean);
                                }
                            } else {
                                // A failing nested flag always yields an ErrorBean carrying that
                                // flag: 201 and 105 get fixed texts, and any other flag uses the
                                // server's content string as the message.
                                ErrorBean errorBean = new ErrorBean();
                                errorBean.setFlag(flag2);
                                String msg = "";
                                if ("201".equals(flag2)) {
                                    msg = "发言过快，请稍后再试！";
                                } else if ("105".equals(flag2)) {
                                    msg = "您当前拥有的六币数量不足，请充值";
                                } else {
                                    msg = subJson.getString("content");
                                }
                                errorBean.setMessage(msg);
                                dispatchMessage(errorBean);
                            }
                        } else if (typeID == 105) {
                            LiveStateBean bean = new LiveStateBean();
                            bean.setTypeId(typeID);
                            bean.setTm(content.getLong("tm"));
                            // The state is the integer stored directly in content.
                            bean.setState(content.getInt("content"));
                            dispatchMessage(bean);
                        } else if (typeID == 404) {
                            // Same inner shape as the 408 payload, but here the auth key is not
                            // copied into the field.
                            AuthKeyBean bean = new AuthKeyBean();
                            bean.setTypeId(typeID);
                            JSONObject subJson = content.getJSONObject("content");
                            bean.setAuthKey(subJson.getString("authKey"));
                            bean.setPriv(subJson.getString("priv"));
                            dispatchMessage(bean);
                        } else if (typeID == 413) {
                            UserListTmBean bean = new UserListTmBean();
                            bean.setTypeId(typeID);
                            // For 413, 414, 415 and 416 the timestamp is the content value itself,
                            // not a tm key.
                            bean.setTm(content.getLong("content"));
                            dispatchMessage(bean);
                            // The field takes the bean's getTime value after dispatch.
                            time = bean.getTime();
                        } else if (typeID == 407) {
                            // Builds three lists: allList gets every entry of all; allAdmList gets
                            // the all entries whose identity after analyze is 7, 8 or 9, followed
                            // by the adm entries whose uid is not among those; admList holds just
                            // those adm extras. Example: all = [uid 1 identity 8, uid 2 identity
                            // 3] and adm = [uid 1, uid 5] give allList [1, 2], admList [5],
                            // allAdmList [1, 5].
                            WrapUserInfo bean = new WrapUserInfo();
                            bean.setTypeId(typeID);
                            bean.setNum(content.getInt("num") + "");
                            ArrayList<UserInfoBean> allList = new ArrayList<UserInfoBean>();
                            bean.setAllList(allList);

                            ArrayList<UserInfoBean> admList = new ArrayList<UserInfoBean>();
                            bean.setAdmList(admList);

                            ArrayList<UserInfoBean> allAdmList = new ArrayList<UserInfoBean>();
                            bean.setAllAdmList(allAdmList);

                            JSONObject jsonContent = content.getJSONObject("content");

                            JSONArray arrayAll = jsonContent.getJSONArray("all");
                            JSONArray arrayAdm = jsonContent.getJSONArray("adm");

                            List<String> all_adm_uid = new ArrayList<String>();

                            if (arrayAll != null) {
                                for (int i = 0; i < arrayAll.length(); i++) {
                                    JSONObject jsonObject = arrayAll.getJSONObject(i);

                                    UserInfoBean subBean = new UserInfoBean();
                                    // uid is read as an int and turned into a string, so the
                                    // contains check below compares decimal strings.
                                    String uid = jsonObject.getInt("uid") + "";
                                    subBean.setUid(uid);
                                    subBean.setUrid(jsonObject.getInt("urid") + "");
                                    subBean.setUname(jsonObject.getString("uname"));
                                    subBean.setPriv(jsonObject.getString("priv"));
                                    subBean.analyze();
                                    int priv = subBean.getUserIdentity();
                                    if (priv == 7 || priv == 8 || priv == 9) {
                                        all_adm_uid.add(uid);
                                        allAdmList.add(subBean);
                                    }
                                    allList.add(subBean);
                                }
                            }

                            // Only uids not already collected from all are kept; repeats inside
                            // adm itself are each added.
                            for (int i = 0; i < arrayAdm.length(); i++) {
                                JSONObject jsonObject = arrayAdm.getJSONObject(i);

                                UserInfoBean subBean = new UserInfoBean();
                                String uid = jsonObject.getInt("uid") + "";
                                if (!all_adm_uid.contains(uid)) {
                                    subBean.setUid(uid);
                                    subBean.setUrid(jsonObject.getInt("urid") + "");
                                    subBean.setUname(jsonObject.getString("uname"));
                                    subBean.setPriv(jsonObject.getString("priv"));
                                    subBean.analyze();
                                    admList.add(subBean);
                                }
                            }

                            // Appended last, so allAdmList lists the qualifying all entries before
                            // the adm extras.
                            allAdmList.addAll(admList);

                            dispatchMessage(bean);
                        } else if (typeID == 414) {
                            FansListTmBean bean = new FansListTmBean();
                            bean.setTypeId(typeID);
                            bean.setTm(content.getLong("content"));
                            dispatchMessage(bean);
                        } else if (typeID == 415) {
                            Logger2.logSocket("TcpService-SocketUtil.TYPEID_415");
                            NoticeTmBean bean = new NoticeTmBean();
                            bean.setTypeId(typeID);
                            bean.setTm(content.getLong("content"));
                            dispatchMessage(bean);
                        } else if (typeID == 416) {
                            Logger2.logSocket("TcpService-SocketUtil.TYPEID_416");
                            NoticeTmBean bean = new NoticeTmBean();
                            bean.setTypeId(typeID);
                            bean.setTm(content.getLong("content"));
                            dispatchMessage(bean);
                        } else if (typeID == 114) {
                            ChatPermissionBean bean = new ChatPermissionBean();
                            bean.setTypeId(typeID);
                            bean.setTm(content.getLong("tm"));
                            // The chat type comes from the value key of the nested content object.
                            bean.setChatType(content.getJSONObject("content").getInt("value"));
                            dispatchMessage(bean);
                        }
                    }


                } else if ("205".equals(flag)) {
                    // Flag 205 carries no payload and ends in the listener's onRoomRefresh.
                    FlagBean flagBean = new FlagBean();
                    flagBean.setFlag("205");
                    dispatchMessage(flagBean);
                } else {
                    // Flags 101 and 102 get fixed texts; any other flag gives an ErrorBean with
                    // only the flag set and no message.
                    ErrorBean bean = new ErrorBean();
                    bean.setFlag(flag);
                    if ("101".equals(flag)) {
                        bean.setMessage("您已经被禁止进入本房间！");
                    } else if ("102".equals(flag)) {
                        bean.setMessage("房间人数已满！");
                    }

                    dispatchMessage(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            /********************************************************/
            /********************收取消息END************************/
            /********************************************************/
        }
    }

    public TcpConnection getConnection() {
        return connection;
    }

    /**
     * Latest auth key from a 408 or 701 message, or null if none arrived.
     */
    public String getAuthKey() {
        return authKey;
    }

    /**
     * Value from the last typeID 413 message, or 0 if none arrived.
     */
    public long getTime() {
        return time;
    }

}
