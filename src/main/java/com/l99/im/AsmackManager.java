package com.l99.im;

import android.content.Context;
import android.content.Intent;

import com.l99.im.interaction.IMChangePwd;
import com.l99.im.interaction.IMChatOperation;
import com.l99.im.interaction.IMChatRoomOperation;
import com.l99.im.interaction.IMLogin;
import com.l99.im.interaction.IMOperation;
import com.l99.im.interaction.IMRegister;
import com.l99.im.listener.ConnectionCallback;
import com.l99.im.listener.ResultListener;

import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.muc.HostedRoom;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.packet.VCard;

/**
 * Facade: every instance method only forwards to a singleton in the interaction package, so
 * blocking, return values and errors come from there.
 */
public class AsmackManager {
	private static AsmackManager asmack_instance = new AsmackManager();
	
	public static AsmackManager getInstance(){
		return asmack_instance;
	}
	
	/**
	 * The service is named by its class as well as the action "com.im.service": since Android 5 a
	 * service intent must be explicit. stopService below names it the same way.
	 */
	public static void startService(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.im.service");
		intent.setClass(context, com.l99.im.service.IMService.class);
		context.startService(intent);
	}

	public static void stopService(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.im.service");
		intent.setClass(context, com.l99.im.service.IMService.class);
		context.stopService(intent);
	}
	/**
	 * 添加注册
	 * @param context
	 * @param callback
	 */
	public static void registerIM(Context context, ConnectionCallback callback) {
		//初始化XMPPConnection
		if (IMConnectionManager.getInstance().getConnection() != null) {
			// The service starts only if a connection object already exists. connectSuccess fires
			// right after the start request, not once the service is running.
			startService(context);
			callback.connectSuccess();
		} else {
			// On this path no service is started and the caller only gets the failure text.
			callback.connectFail("初始化服务失败！");
		}
	}
	
	/**
	 * 添加删除
	 * @param context
	 */
	public static void removeIM(Context context) {
		// Only stops the service. Nothing here logs out or closes the connection.
		stopService(context);
	}
	
	/**
	 * 登入
	 * @param userName
	 * @param password
	 * @param resultListener
	 */
	public void login(String userName, String password, ResultListener resultListener){
		// Both login overloads go to the same IMLogin singleton. This one leaves the resource
		// choice to IMLogin.
		IMLogin.getInstance().login(userName, password, resultListener);
	}
	
	/**
	 * 登入
	 * @param userName
	 * @param password
	 * @param resource
	 * @param resultListener
	 */
	public void login(String userName, String password, String resource, ResultListener resultListener){
		// resource is passed through unchanged and selects the resource part of the login.
		IMLogin.getInstance().login(userName, password, resource, resultListener);
	}
	
	/**
	 * 注册
	 * @param userName
	 * @param password
	 * @param serviceName
	 * @param resultListener
	 */
	public void register(String userName, String password, String serviceName, ResultListener resultListener) {
		IMRegister.getInstance().register(userName, password, serviceName, resultListener);
	}
	
	/**
	 * 修改密码
	 * @param pwd
	 * @param resultListener
	 */
	public void changePwd(String pwd, ResultListener resultListener){
		IMChangePwd.getInstance().changePwd(pwd, resultListener);
	}
	
	/**
	 * 创建单人聊天
	 * @param userName
	 * @param messageListener
	 * @return
	 */
	public Chat getChat(String userName, MessageListener messageListener) {
		return IMChatOperation.getInstance().getChat(userName, messageListener);
	}
	
	/**
	 * 获取线程聊天
	 * @param userName
	 * @param thread
	 * @param messageListener
	 * @return
	 */
	public Chat getChat(String userName, String thread, MessageListener messageListener) {
		return IMChatOperation.getInstance().getChat(userName, thread, messageListener);
	}
	
	/**
	 * 聊天室列表
	 * @return
	 */
	public List<HostedRoom> getHostRooms() {
		return IMChatRoomOperation.getInstance().getHostRooms();
	}
	
	/**
	 * 创建聊天室
	 * @param user
	 * @param roomName
	 * @param password
	 * @return
	 */
	public MultiUserChat createRoom(String user, String roomName, String password) {
		return IMChatRoomOperation.getInstance().createRoom(user, roomName, password);
	}
	
	/**
	 * 加入多人聊天
	 * @param user
	 * @param roomsName
	 * @param password
	 * @return
	 */
	public MultiUserChat joinMultiUserChat(String user, String roomsName, String password){
		return IMChatRoomOperation.getInstance().joinMultiUserChat(user, roomsName, password);
	}
	
	/**
	 * 获取多人聊天
	 * @param muc
	 * @return
	 */
	public List<String> findMulitUser(MultiUserChat muc) {
		return IMChatRoomOperation.getInstance().findMulitUser(muc);
	}
	
	/**
	 * 编辑状态
	 * @param code
	 */
	public void setPresence(int code) {
		IMOperation.getInstance().setPresence(code);
	}
	
	/**
	 * 组名列表
	 * @return
	 */
	public List<RosterGroup> getGroups(){
		return IMOperation.getInstance().getGroups();
	}
	
	/**
	 * 条目列表
	 * @return
	 */
	public List<RosterEntry> getEntriesByGroup(String groupName) {
		return IMOperation.getInstance().getEntriesByGroup(groupName);
	}
	
	/**
	 * 所有条目
	 * @return
	 */
	public List<RosterEntry> getAllEntries() {
		return IMOperation.getInstance().getAllEntries();
	}
	
	/**
	 * 获取用户VCard
	 * @param user
	 * @return
	 */
	public VCard getUserVCard(String user) {
		return IMOperation.getInstance().getUserVCard(user);
	}
	
	/**
	 * 加入组
	 * @param groupName
	 * @return
	 */
	public boolean addGroup(String groupName) {
		return IMOperation.getInstance().addGroup(groupName);
	}
	
	/**
	 * 删除组名
	 * @param groupName
	 * @return
	 */
	public boolean removeGroup(String groupName){
		return IMOperation.getInstance().removeGroup(groupName);
	}
	
	/**
	 * 添加用户
	 * @param userName
	 * @param name
	 * @param groupName
	 * @return
	 */
	public boolean addUser(String userName, String name, String groupName) {
		return IMOperation.getInstance().addUser(userName, name, groupName);
	}
	
	/**
	 * 添加用户
	 * @param userName
	 * @param name
	 * @return
	 */
	public boolean addUser(String userName, String name) {
		return IMOperation.getInstance().addUser(userName, name);
	}
	
	/**
	 * 删除好友
	 * @param userName
	 * @return
	 */
	public boolean removeUser(String userName) {
		return IMOperation.getInstance().removeUser(userName);
	}
	
	/**
	 * 搜索用户
	 * @param userName
	 * @return
	 */
	public List<HashMap<String, String>> searchUsers(String userName) {
		return IMOperation.getInstance().searchUsers(userName);
	}
	
	/**
	 * 改变状态
	 * @param status
	 */
	public void changeStateMessage(String status) {
		IMOperation.getInstance().changeStateMessage(status);
	}
	
	/**
	 * 删除账号
	 * @return
	 */
	public boolean deleteAccount(){
		return IMOperation.getInstance().deleteAccount();
	}
	
	/**
	 * 发送订阅
	 * @param type
	 * @param user
	 */
	public void sendSubscribe(Presence.Type type, String user){
		// type picks the kind of presence sent to user, e.g. subscribe to ask for a subscription
		// or subscribed to approve one.
		IMOperation.getInstance().sendSubscribe(type, user);
	}
}
