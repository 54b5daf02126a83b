/*
 * Singleton that changes the signed-in account's password over the shared connection and reports
 * the outcome to a listener, synchronously on the caller's thread.
 */
package com.l99.im.interaction;

import com.l99.im.IMConnectionManager;
import com.l99.im.listener.ResultListener;

import org.jivesoftware.smack.XMPPException;

/**
 * 修改密码
 */
public class IMChangePwd {
	private static IMChangePwd changePwd_instance = new IMChangePwd();
	
	public static IMChangePwd getInstance(){
		return changePwd_instance;
	}
	public void changePwd(String pwd, ResultListener resultListener){
		try {
			IMConnectionManager.getInstance().getConnection().getAccountManager().changePassword(pwd);
			// The listener gets 0 on success and 1 on an XMPP failure; other exceptions, such as
			// those from a null connection or a null listener, go to the caller.
			resultListener.isSuccess(0);
		} catch (XMPPException e) {
			resultListener.isFail(1);
			e.printStackTrace();
		}
	}
}
