/*
 * Wraps the shared IMConnectionManager. initIM builds connection parameters from IMServerConfig,
 * hands them to the manager, then asks the manager to initialise the connection. The other methods
 * act on whatever connection the manager returns at the time of the call, without a null check, so
 * they expect a connection to exist already. onClickNotification sends a message carrying a read
 * element that names a notice id.
 */
package com.l99.im.bed.constant.util;

import com.l99.im.IMConnectionManager;
import com.l99.im.constant.IMServerConfig;
import com.l99.im.entity.XmppConnectParam;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/**
 * IM 工具类
 */
public class IMHelp {

	private static IMHelp im_instance = new IMHelp();

	// IM配置信息
	private final static String IM_HOST = "203.0.113.10";
	private final static String IM_SERVICE_NAME = "203.0.113.10";
	private final static int IM_PORT = 65224;

	private static IMConnectionManager connectionManager = IMConnectionManager
			.getInstance();

	public static IMHelp getInstance() {
		return im_instance;
	}

	/**
	 * 初始化xmppConnection
	 */
	public void initIM() {

		XmppConnectParam param = new XmppConnectParam(IMServerConfig.getHost(), IMServerConfig.getPort(),
				IMServerConfig.getServiceName());
		// The parameters are set before initXmppConnection is called, so they are in place when
		// initialisation runs.
		connectionManager.setXmppConnectParam(param);
		connectionManager.initXmppConnection();

	}

	/** 
	 * 判断Connection连接状态
	 */  
	public boolean isConnect() {
		// Throws if the manager has no connection yet; it does not return false.
		return connectionManager.getConnection().isConnected();
	}
	
	/** 
	 * 关闭Connection连接 
	 */  
	public void disconnect() {
		connectionManager.getConnection().disconnect();
	} 

	
	/**
	 * IM登出
	 */
	public void loginOut() {
		// Does exactly what disconnect() does: logging out here only closes the connection.
		connectionManager.getConnection().disconnect();
	}

	
	/**
	 * Builds a message whose only content set here is a read extension naming noticeId, and sends
	 * it at once on the current connection.
	 */
	public void onClickNotification(final String noticeId) {
		Message receiptMessage = new Message();
		PacketExtension read = new PacketExtension() {
			@Override
			public String toXML() {
				// The id is escaped so it cannot break the attribute. For example, a'b is sent as
				// a&apos;b.
				return "<read xmlns='urn:xmpp:read' id='"
						+ StringUtils.escapeForXML(noticeId)
						+ "'/>";
			}

			@Override
			public String getNamespace() {
				// The namespace and the element name match the ones toXML writes.
				return "urn:xmpp:read";
			}

			@Override
			public String getElementName() {
				return "read";
			}
		};
		receiptMessage.addExtension(read);

		IMConnectionManager.getInstance().getConnection()
				.sendPacket(receiptMessage);
	}
}
