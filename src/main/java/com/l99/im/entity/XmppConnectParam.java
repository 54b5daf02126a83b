/*
 * Server address value. The fields are set only in the constructor and have only getters, and
 * IMConnectionManager builds its ConnectionConfiguration from them.
 */
package com.l99.im.entity;

/**
 * XMPP服务器地址：主机、端口和服务名（用户JID里@后面的部分）
 */
public class XmppConnectParam {

	private String host;
	private int port;
	private String serviceName;

	public XmppConnectParam(String host, int port, String serviceName) {
		this.host = host;
		this.port = port;
		this.serviceName = serviceName;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public String getServiceName() {
		return serviceName;
	}
}
