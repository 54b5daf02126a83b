/*
 * Looks up the local IP address on its own thread and stores it in the given app's localIpAddress;
 * a SocketException is only printed, leaving that field unchanged.
 */
package com.l99;

import com.l99.bedutils.net.NetworkUtils;

import java.net.SocketException;

class NetworkInitThread extends Thread {

	final DoveboxApp app;

	NetworkInitThread(DoveboxApp app) {
		super();
		this.app = app;
	}


	@Override
	public void run() {
		try {
			this.app.localIpAddress = NetworkUtils.getLocalIpAddress();
		} catch (SocketException e) {
			e.printStackTrace();
		}

	}
}
