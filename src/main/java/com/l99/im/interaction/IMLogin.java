/*
 * Singleton that signs the user in on the shared connection from a background thread, then
 * announces availability and reports through the listener. Both methods do nothing without a
 * listener. The first skips the work when the connection is missing or already authenticated, and
 * allows only one connect-and-login at a time per connection. The second connects and logs in with
 * a resource name without either check. Failures report the server's XMPP error code, 0 when the
 * exception carries none, or 1000 for other errors.
 */
package com.l99.im.interaction;

import android.util.Log;

import com.l99.im.IMConnectionManager;
import com.l99.im.listener.ResultListener;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.XMPPError;

/**
 * 处理登录操作
 */
public class IMLogin {
	private static IMLogin login_instance = new IMLogin();
	private XMPPConnection imConnection;
	public static IMLogin getInstance(){
		return login_instance;
	}
	public void login(final String userName, final String password, final ResultListener resultListener){
		if(resultListener != null){
			// The field is overwritten on every call and is shared by both login methods.
			imConnection = IMConnectionManager.getInstance().getConnection();
			if(imConnection != null && !imConnection.isAuthenticated()){
				 // the thread logs in on this connection, even if a later login takes the field
				 final XMPPConnection imConnection = this.imConnection;
				 new Thread(new Runnable() {
					 @Override
					 public void run() {
							try {
								// one login at a time on a connection: a later one finds it signed in and stops
								synchronized (imConnection) {
									if (imConnection.isAuthenticated()) {
										return;
									}
									imConnection.connect();
									imConnection.login(userName, password);
								}
								// Availability is announced outside the lock, only after login has
								// returned without an exception.
								Presence presence = new Presence(Presence.Type.available);
								imConnection.sendPacket(presence);
								resultListener.isSuccess(0);
							}catch(XMPPException e){
								Log.e(IMLogin.class.getName(), imConnection + "连接" + e);
								if(e instanceof XMPPException){
									XMPPError error = e.getXMPPError();
									// For example, an error carrying code 409 is reported as 409,
									// and an exception with no XMPPError is reported as 0.
									int errorCode = 0;
									if(error != null)
										errorCode = error.getCode();
									resultListener.isFail(errorCode);
								}else{
									resultListener.isFail(1000);
								}
							}catch(Exception e){
								e.printStackTrace();
								resultListener.isFail(1000);
							}
					}
				}).start();
			}
		}
	}
	/**
	 * This method does not check for a null connection. In that case connect's exception is
	 * swallowed, then login throws a NullPointerException, which is caught as a RuntimeException
	 * and reported as 1000.
	 */
	public void login(final String userName, final String password, final String resource, final ResultListener resultListener){
		if(resultListener != null){
			imConnection = IMConnectionManager.getInstance().getConnection();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// A connect failure is only printed, so login is still attempted, and any
						// failure from that step is what gets reported.
						try{
							imConnection.connect();
						}catch(Exception e){
							e.printStackTrace();
						}
						imConnection.login(userName, password, resource);
						Presence presence = new Presence(Presence.Type.available);
						imConnection.sendPacket(presence);
						resultListener.isSuccess(0);
					} catch (RuntimeException e) {
						e.printStackTrace();
						resultListener.isFail(1000);
					} catch (XMPPException e) {
						if(e instanceof XMPPException){
							XMPPError error = e.getXMPPError();
							int errorCode = 0;
							if(error != null)
								errorCode = error.getCode();
							resultListener.isFail(errorCode);
						}else{
							resultListener.isFail(1000);
						}
						
					}
				}
			}).start();
		}
	}
}
