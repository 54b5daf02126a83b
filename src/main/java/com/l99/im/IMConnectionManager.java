/*
 * Process-wide singleton that owns the single XMPP connection and the address it was built from.
 * Both synchronized methods lock the same instance, so a rebuild and a lazy create cannot
 * interleave. Callers such as the chat room and register code reach the connection through
 * getConnection.
 */
package com.l99.im;

import com.l99.im.constant.IMServerConfig;

import com.l99.im.entity.XmppConnectParam;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;

/**
 * 持有唯一的XMPP连接。先setXmppConnectParam设服务器地址，再initXmppConnection建连接；
 * 连接和登录由IMLogin完成。
 */
public class IMConnectionManager {

	/**
	 * Created eagerly at class load, so getInstance needs no locking.
	 */
	private static IMConnectionManager instance = new IMConnectionManager();

	private XmppConnectParam xmppConnectParam;
	private XMPPConnection connection;

	private IMConnectionManager() {
	}

	public static IMConnectionManager getInstance() {
		return instance;
	}

	public void setXmppConnectParam(XmppConnectParam param) {
		this.xmppConnectParam = param;
	}

	public XmppConnectParam getXmppConnectParam() {
		return xmppConnectParam;
	}

	/**
	 * 按当前地址建一个新连接（旧连接先断开）；没设地址时用应用设置里的服务器地址（IMServerConfig）
	 */
	public synchronized XMPPConnection initXmppConnection() {
		// The address is filled from IMServerConfig only once; later changes to IMServerConfig are
		// ignored until setXmppConnectParam replaces it.
		if (xmppConnectParam == null) {
			xmppConnectParam = new XmppConnectParam(IMServerConfig.getHost(), IMServerConfig.getPort(),
					IMServerConfig.getServiceName());
		}
		// A connection that exists but is not connected is simply dropped and replaced.
		if (connection != null && connection.isConnected()) {
			connection.disconnect();
		}
		ConnectionConfiguration config = new ConnectionConfiguration(xmppConnectParam.getHost(),
				xmppConnectParam.getPort(), xmppConnectParam.getServiceName());
		// Smack uses TLS here when the server offers it.
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
		config.setReconnectionAllowed(true);
		config.setSendPresence(true);
		// The new connection is not connected yet; the caller has to connect it.
		connection = new XMPPConnection(config);
		return connection;
	}

	/**
	 * 当前连接，没建过时按当前地址建一个
	 */
	public synchronized XMPPConnection getConnection() {
		// Builds only when no connection exists; a disconnected one is returned as it is.
		if (connection == null) {
			initXmppConnection();
		}
		return connection;
	}
}
