/*
 * Holds one process-wide binding to MQTTService and drives its MQTTAdapter for login, reconnect,
 * status checks and logout. A login method first stores credentials in the shared fields and then
 * binds. When the bind completes, the callback reads those fields to choose an anonymous or an
 * authorized connect, and posts a connect event on the bus. Logout stops the task manager, tears
 * down the database state, clears the credentials and unbinds.
 */
package com.calmeto.mqttsdk.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.calmeto.mqttsdk.MQTTAdapter;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.calmeto.mqttsdk.postevent.EventConnect;
import com.calmeto.mqttsdk.poster.BusProvider;
import com.calmeto.mqttsdk.poster.TaskManager;
import com.calmeto.mqttsdk.utils.Null;

public class ConnectionDelegate {

	/**
	 * Null until the binding completes, and null again after a disconnect or logout, so the
	 * methods here check it before each remote call.
	 */
	MQTTAdapter mMQTTAdapter;
	boolean needAuthor;
	String password;
	String mEnryptIdentity;
	long userName;
	static ConnectionDelegate INSTANCE = new ConnectionDelegate();

	private ConnectionDelegate() {

	}

	public static ConnectionDelegate getInstance() {
		return INSTANCE;
	}

	private ServiceConnection mMQTTConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mMQTTAdapter = null;
			BusProvider.getInstance().post(new EventConnect(EventConnect.STATUS_DISCONNECTED));
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mMQTTAdapter = MQTTAdapter.Stub.asInterface(service);
			try {
				// An anonymous connect needs a non-null identity and sends the fixed anonymous
				// user name with no password. If needAuthor is false and the identity is null,
				// nothing connects and no event is posted.
				if (!needAuthor && !Null.isNull(mEnryptIdentity)) {
					mMQTTAdapter.connect(mEnryptIdentity, MQTTConfig.DEVICE_ID, MQTTConfig.ANONYMOUS_USER_NAME, null);
				} else if (needAuthor) {
					mMQTTAdapter.connect(mEnryptIdentity, MQTTConfig.DEVICE_ID, userName, password);
				}
				// The success event follows whichever connect branch ran. Any exception thrown
				// from connect skips it.
				if (needAuthor || !Null.isNull(mEnryptIdentity))
					BusProvider.getInstance().post(new EventConnect(EventConnect.STATUS_CONNECT_SUCCESS));
			} catch (Exception e) {
				if (MQTTConfig.DEBUG)
					e.printStackTrace();
			}
		}
	};

	protected MQTTAdapter getMQTTAdapter() {
		return mMQTTAdapter;
	}

	/**
	 * Serves both modes. With isAuthor true, the user name and password already stored are kept;
	 * with false, the password is cleared. The identity must be stored before binding, because
	 * onServiceConnected reads it later.
	 */
	protected void loginAnonymous(Context context, String identity, boolean isAuthor) {
		if (isAuthor) {
			needAuthor = true;
		} else {
			needAuthor = false;
			this.password = null;
		}
		this.mEnryptIdentity = identity;
		Intent intent = new Intent(context, MQTTService.class);
		try {
			context.bindService(intent, mMQTTConnection, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!needAuthor)
			MQTTDbOperation.getInstance().initWhenUserLogin(context, MQTTConfig.ANONYMOUS_USER_NAME);
	}

	/**
	 * The credentials are stored before loginAnonymous binds, because the connect callback reads
	 * userName and password. The identity passed on is null.
	 */
	protected void loginWithAuthor(Context context, long userName, String password) {
		needAuthor = true;
		this.userName = userName;
		this.password = password;
		MQTTDbOperation.getInstance().initWhenUserLogin(context, userName);
		loginAnonymous(context, null, true);
	}

	protected void reconnectIfNecessary() {
		if (!Null.isNull(mMQTTAdapter)) {
			try {
				mMQTTAdapter.reconnectIfNecessary();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	protected void logout(Context context) {
		TaskManager.getInstance().stop();
		MQTTDbOperation.getInstance().uninitWhenUserLogout();
		this.password = null;
		this.userName = 0;
		try {
			// The adapter is cleared before unbinding. Any Throwable from unbindService is
			// swallowed, so a logout without an earlier bind shows no error.
			mMQTTAdapter = null;
			context.unbindService(mMQTTConnection);
		} catch (Throwable e) {
		}
	}

	/**
	 * Returns false when nothing is bound, or when the remote call throws RemoteException.
	 */
	protected boolean isConnected() {
		boolean isConnect = false;
		if (!Null.isNull(mMQTTAdapter)) {
			try {
				isConnect = mMQTTAdapter.isConnected();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return isConnect;
	}

	public long getUserName() {
		return this.userName;
	}
}
