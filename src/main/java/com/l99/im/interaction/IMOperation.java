/*
 * Singleton facade over the shared connection for presence, subscriptions, roster groups and
 * entries, vCards, user search, status messages and account deletion. Each method first fetches
 * the current connection from IMConnectionManager into a field. When that connection is null, the
 * method returns null or false, or does nothing, so callers must check for those results. Bare
 * user names become addresses by appending '@' and the service name. Where a call declares
 * XMPPException, the failure is caught and becomes false, an empty or partial result, or a no-op.
 */
package com.l99.im.interaction;

import com.l99.im.IMConnectionManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.ReportedData;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.packet.VCard;
import org.jivesoftware.smackx.search.UserSearchManager;

public class IMOperation {
	private static IMOperation im_instance = new IMOperation();
	/**
	 * Every method overwrites this field, so it only holds whichever connection was fetched last.
	 */
	private XMPPConnection xmppConnection;
	/**
	 * Codes accepted by setPresence. Only unavailable sends an unavailable presence; the others
	 * send an available presence, and chat, dnd and away also set the matching mode.
	 */
	public class STATE{
		public static final int available = 0;
		public static final int unavailable = 1;
		public static final int chat = 2;
		public static final int dnd = 3;
		public static final int away = 4;
	}
	
	public static IMOperation getInstance(){
		return im_instance;
	}
	/**
	 *设置用户在线状态
	 * @param code 
	 */
	public void setPresence(int code){
		xmppConnection = IMConnectionManager.getInstance().getConnection();
		if(xmppConnection != null){
			// Codes outside 0 to 4 reach default and send nothing; for example, 3 sends an
			// available presence with mode dnd.
			switch (code) {
			case STATE.available:
				Presence presence_available = new Presence(Presence.Type.available);
				xmppConnection.sendPacket(presence_available);
				break;
			case STATE.unavailable:
				Presence presence_unavailable = new Presence(Presence.Type.unavailable);
				xmppConnection.sendPacket(presence_unavailable);
				break;
			case STATE.chat:
				Presence presence_chat = new Presence(Presence.Type.available);
				presence_chat.setMode(org.jivesoftware.smack.packet.Presence.Mode.chat);
				xmppConnection.sendPacket(presence_chat);
				break;
			case STATE.dnd:
				Presence presence_dnd = new Presence(Presence.Type.available);
				presence_dnd.setMode(org.jivesoftware.smack.packet.Presence.Mode.dnd);
				xmppConnection.sendPacket(presence_dnd);
				break;
			case STATE.away:
				Presence presence_away = new Presence(Presence.Type.available);
				presence_away.setMode(org.jivesoftware.smack.packet.Presence.Mode.away);
				xmppConnection.sendPacket(presence_away);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * 向用户发送订阅
	 * @param type 订阅状态
	 * @param to 请求用户名
	 */
	public void sendSubscribe(org.jivesoftware.smack.packet.Presence.Type type, String to){
		xmppConnection = IMConnectionManager.getInstance().getConnection();
		if(xmppConnection != null){
			// Unlike the user-name methods, 'to' is used unchanged with no service name appended,
			// so it must already be a full address.
			Presence presence = new Presence(type);
			presence.setTo(to);
			xmppConnection.sendPacket(presence);
		}
	}
	/**
	 * 获取好友分组
	 * @return 分组列表
	 */
	public List<RosterGroup> getGroups(){
		xmppConnection = IMConnectionManager.getInstance().getConnection();
		if(xmppConnection == null)
			return null;
		// Returns a new list holding the roster's groups; it is empty when there are none and null
		// only when there is no connection.
		List<RosterGroup> groupList = new ArrayList<RosterGroup>();
		Collection<org.jivesoftware.smack.RosterGroup> rosterGroup = xmppConnection.getRoster().getGroups();
		for(Iterator<org.jivesoftware.smack.RosterGroup> iter = rosterGroup.iterator(); iter.hasNext();){
			org.jivesoftware.smack.RosterGroup rGroup = iter.next();
			groupList.add(rGroup);
		}
		return groupList;
	}
	/**
	 * 获取好友分组中的联系人
	 * @param groupName 分组名称
	 * @return 条目列表 
	 */
	public List<RosterEntry> getEntriesByGroup(String groupName){
		xmppConnection = IMConnectionManager.getInstance().getConnection();
		if(xmppConnection == null){
			return null;
		}
		List<RosterEntry> entriesList = new ArrayList<RosterEntry>();
		RosterGroup rostergroup = xmppConnection.getRoster().getGroup(groupName);
		// An unknown group name gives an empty list, not null.
		if(rostergroup == null)
			return entriesList;
		Collection<RosterEntry> rosterEntry = rostergroup.getEntries();
		for(Iterator<RosterEntry> iter = rosterEntry.iterator(); iter.hasNext();){
			RosterEntry re = iter.next();
			entriesList.add(re);
		}
		return entriesList;
	}
	/**
	 * 获取全部联系人
	 * @return 条目列表
	 */
	public List<RosterEntry> getAllEntries(){
		xmppConnection = IMConnectionManager.getInstance().getConnection();
		if(xmppConnection == null){
			return null;
		}
		// The roster's entries are copied into a new list, so later changes to this list do not
		// touch the roster collection.
		List<RosterEntry> entriesList = new ArrayList<RosterEntry>();
		Collection<RosterEntry> rosterEntry = xmppConnection.getRoster().getEntries();
		for(Iterator<RosterEntry> iter = rosterEntry.iterator(); iter.hasNext();){
			RosterEntry re = iter.next();
			entriesList.add(re);
		}
		return entriesList;
	}
	/**
	 * 获取用户的个人资料
	 * @param user 用户
	 * @return VCard
	 */
	public VCard getUserVCard(String user){
		xmppConnection = IMConnectionManager.getInstance().getConnection();
		if(xmppConnection == null)
			return null;
		VCard vcard = new VCard();
		// A load failure is only printed, and the same possibly blank VCard is still returned, so
		// null means only that there is no connection.
		try {
			vcard.load(xmppConnection, user);
		} catch (XMPPException e) {
			e.printStackTrace();
		}
		return vcard;
	}
	/**
	 * 新增组
	 * @param groupName 组名称
	 */
	public boolean addGroup(String groupName){
		xmppConnection = IMConnectionManager.getInstance().getConnection();
		if(xmppConnection == null)
			return false;
		try {
			// Any exception here, runtime ones included, is printed and turned into false.
			xmppConnection.getRoster().createGroup(groupName);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * 删除组（未实现，仅返回连接是否可用）
	 */
	public boolean removeGroup(String groupName){
		xmppConnection = IMConnectionManager.getInstance().getConnection();
		if(xmppConnection == null)
			return false;
		return true;
	}
	/**
	 * 新增用户
	 * @param userName 用户姓名
	 * @param name 呢称
	 * @param groupName 组名
	 */
	public boolean addUser(String userName, String name, String groupName){
		xmppConnection = IMConnectionManager.getInstance().getConnection();
		if(xmppConnection == null)
			return false;
		try {
			// A 'subscribed' presence goes out before the roster entry is created. If createEntry
			// then fails, the method returns false even though that presence was already sent.
			Presence subscription = new Presence(Presence.Type.subscribed);
			String jid = userName + "@" + xmppConnection.getServiceName();
			subscription.setTo(jid);
			xmppConnection.sendPacket(subscription);
			xmppConnection.getRoster().createEntry(jid, name, 
					new String[]{groupName});
			return true;
		} catch (XMPPException e) {
			e.printStackTrace();
		}
		return false;
	}
	public boolean addUser(String userName, String name){
		xmppConnection = IMConnectionManager.getInstance().getConnection();
		if(xmppConnection == null)
			return false;
		try {
			String jid = userName + "@" + xmppConnection.getServiceName();
			// Unlike the three-argument form, no 'subscribed' presence is sent and no groups are
			// passed.
			xmppConnection.getRoster().createEntry(jid, name, 
					null);
			return true;
		} catch (XMPPException e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 删除联系人
	 */
	public boolean removeUser(String userName){
		xmppConnection = IMConnectionManager.getInstance().getConnection();
		if(xmppConnection == null)
			return false;
		try {
			RosterEntry entry;
			if(userName.contains("@")){
				entry = xmppConnection.getRoster().getEntry(userName);
			}
			else
				entry = xmppConnection.getRoster().getEntry(userName + "@" + xmppConnection.getServiceName());
			// If the first lookup finds nothing, the raw name is tried as well; when neither
			// matches, false is returned.
			if(entry == null)
				entry = xmppConnection.getRoster().getEntry(userName);
			if(entry != null){
				xmppConnection.getRoster().removeEntry(entry);
				return true;
			}
		} catch (XMPPException e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 查找用户
	 */
	public  List<HashMap<String, String> > searchUsers(String userName){
		xmppConnection = IMConnectionManager.getInstance().getConnection();
		if(xmppConnection == null)
			return null;
		List<HashMap<String,String> > results = new ArrayList<HashMap<String,String> >();
        try{
            // Ensures a discovery manager exists for this connection before the search manager is used.
            if(ServiceDiscoveryManager.getInstanceFor(xmppConnection) == null)
                new ServiceDiscoveryManager(xmppConnection);
            UserSearchManager usm = new UserSearchManager(xmppConnection);
            Form searchForm = usm.getSearchForm(xmppConnection.getServiceName());
            Form answerForm = searchForm.createAnswerForm();
            answerForm.setAnswer("userAccount", true);
            answerForm.setAnswer("userPhote", userName);
            // The search service address is "search." followed by the service name, so
            // "example.com" gives "search.example.com".
            ReportedData data = usm.getSearchResults(answerForm, "search." + xmppConnection.getServiceName());
            // Each result row becomes its own map holding the first value of 'userAccount' and
            // 'userPhote', in the order the server returns the rows.
            Iterator<ReportedData.Row> it = data.getRows();
            ReportedData.Row row = null;
            while (it.hasNext()){
            	HashMap<String, String> user = new HashMap<String, String>();
                 row = it.next();
                 user.put("userAccount", row.getValues("userAccount").next().toString());
                 user.put("userPhote", row.getValues("userPhote").next().toString());
                 results.add(user);
            }
        } catch (XMPPException e){
             e.printStackTrace();
        }
		// After an XMPPException, the rows gathered so far are returned, possibly none; null means
		// only that there is no connection.
		return results;
	}
	/**
	 * 修改心情
	 * @param status
	 */
	public void changeStateMessage(String status){
		xmppConnection = IMConnectionManager.getInstance().getConnection();
		if(xmppConnection != null){
			Presence presence = new Presence(Presence.Type.available);
			// The presence carries no mode, so under the XMPP standard it also reads as plain
			// available, replacing a chat, dnd or away mode set earlier.
			presence.setStatus(status);
			xmppConnection.sendPacket(presence);
		}
	}
	/**
	 * 删除当前用户的账户
	 */
	public boolean deleteAccount(){
		xmppConnection = IMConnectionManager.getInstance().getConnection();
		if(xmppConnection != null){
			try {
				// A failure here is swallowed without being printed and shows up only as false.
				xmppConnection.getAccountManager().deleteAccount();
				return true;
			} catch (XMPPException e) {
			}
		}
		return false;
	}
}
