/*
 * Registers an account over the shared connection. The call returns at once, and a worker thread
 * connects if needed, sends a Registration IQ and waits for the reply with the matching packet id.
 * Listener callbacks run on that worker thread, except for the no-connection case, which fires on
 * the caller's thread.
 */
package com.l99.im.interaction;

import com.l99.im.IMConnectionManager;
import com.l99.im.listener.ResultListener;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Registration;

/**
 * 注册账号：向 serviceName 发送注册请求（XEP-0077），在新线程中等待应答。
 * 成功回调 isSuccess(0)；服务端拒绝时回调其错误码（409 为用户已存在），
 * 没有连接回调 isFail(1000)，超时无应答回调 isFail(408)。
 */
public class IMRegister {
	private static IMRegister register_instance = new IMRegister();

	public static IMRegister getInstance(){
		return register_instance;
	}

	public void register(final String userName, final String password, final String serviceName, final ResultListener resultListener){
		final XMPPConnection connection = IMConnectionManager.getInstance().getConnection();
		// Reports 1000 synchronously on the calling thread, before any thread starts.
		if (connection == null) {
			if (resultListener != null)
				resultListener.isFail(1000);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Connects only if needed; a connect failure lands in the catch and reports
					// 1000.
					if (!connection.isConnected()) {
						connection.connect();
					}
					Registration registration = new Registration();
					registration.setType(IQ.Type.SET);
					// A null serviceName sends the request to the connection's own service.
					registration.setTo(serviceName != null ? serviceName : connection.getServiceName());
					Map<String, String> attributes = new HashMap<String, String>();
					attributes.put("username", userName);
					attributes.put("password", password);
					registration.setAttributes(attributes);
					// Filtering on this packet id and IQ means only the reply to this request is
					// collected.
					PacketFilter filter = new AndFilter(new PacketIDFilter(registration.getPacketID()),
							new PacketTypeFilter(IQ.class));
					// The collector is made before sending, so a fast reply is not missed.
					PacketCollector collector = connection.createPacketCollector(filter);
					connection.sendPacket(registration);
					// Waits up to Smack's packet reply timeout; null means no reply came in time.
					IQ result = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
					// Unregisters the collector so it stops gathering packets once the wait is
					// over.
					collector.cancel();
					// With no listener the request is still sent and awaited, and the result is
					// just dropped.
					if (resultListener == null)
						return;
					if (result == null) {
						resultListener.isFail(408);
					} else if (result.getType() == IQ.Type.ERROR) {
						// An error reply with no error element is reported as 0.
						resultListener.isFail(result.getError() != null ? result.getError().getCode() : 0);
					} else {
						resultListener.isSuccess(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (resultListener != null)
						resultListener.isFail(1000);
				}
			}
		}).start();
	}
}
