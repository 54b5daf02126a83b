/*
 * Serializable holder of one socket server's host address and int port, with plain accessors.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * socket 服务器地址。
 */
public class AddressBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String address;
	private int port;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

}
