/*
 * Keeps the user's chat sessions alive and turns incoming chat messages into stored contacts and
 * notifications. onCreate holds a partial wake lock, clears onLine on Home presses, registers a
 * priority-3 receiver for the chat SDK's new-message action and adds a connection listener;
 * onDestroy undoes each of these. Login runs through static methods: globalLoginIM stores
 * credentials or fetches them from the server, loginIM signs in to the EMChatManager SDK, and on
 * success initIMLogin signs in to the AsmackManager connection, retrying a few times. Static
 * fields such as context, isExt and connectCount are shared between the running instance and these
 * static calls, so loginL99IM's callback relies on onCreate having set context.
 */
package com.l99.ui.chat.service;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.easemob.EMCallBack;
import com.easemob.chat.ConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EasyUtils;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.data.dao.Notifies;
import com.l99.dovebox.common.dialog.DialogFactory;
import com.l99.dovebox.common.httpclient.DoveboxAvatar;
import com.l99.im.AsmackManager;
import com.l99.im.bed.constant.util.IMHelp;
import com.l99.im.listener.ConnectionCallback;
import com.l99.im.listener.ResultListener;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.support.Start;
import com.l99.ui.chat.db.util.DBHelper;
import com.l99.ui.chat.utils.HomeWatcher;
import com.l99.ui.chat.utils.NotificationUtil;
import com.l99.ui.chat.utils.ScreenObserver;
import com.l99.ui.im.activity.ChatActivity;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.login.Login;
import com.l99.ui.newmessage.fragment.MsgListFragment;
import com.l99.utils.Log;
import com.l99.utils.LogoutHandler;
import com.l99.utils.NetworkUtils;
import com.l99.utils.ResponseCode;
import com.l99.utils.StaticMethod;
import com.l99.widget.BedToast;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IMConnectionService extends Service {
	public static int request_num;
	public static int following_num;
	/**
	 * Guards the relogin dialog: true while one was shown in the last 10 seconds, so repeated
	 * conflict disconnects raise only one dialog.
	 */
	private static boolean isCreate = false;
	/**
	 * Set to the service in onCreate; loginL99IM passes it to registerIM and the network check, so
	 * it stays null until the service has been created.
	 */
	static Context context;

	/**
	 * Interval constants in milliseconds: 5 × 60 × 1000 = 300000 (five minutes), with ten minutes
	 * and one minute below.
	 */
	public static final int JianGeTime = 5 * 60 * 1000;
	public static final int offLineSleepTime = 10 * 60 * 1000;
	public static final int onLineSleepTime = 1 * 60 * 1000;

	/**
	 * Cleared when the Home key is pressed.
	 */
	public static boolean onLine = false;
	public static boolean isLock = false;
	/**
	 * True between onCreate and onDestroy; globalLoginIM starts the service only while it is
	 * false.
	 */
	public static boolean isExt = false;

	/**
	 * Failed AsmackManager registrations since the last success; reset to 0 on success and
	 * compared against 3 in connectFail.
	 */
	static int connectCount = 0;

	private NewMessageBroadcastReceiver msgReceiver;// new msgs

	NYXUser fromAccount;

	private HomeWatcher mHomeWatcher;
	private ScreenObserver mScreenObserver;

	private PowerManager.WakeLock mWakeLock;

	public boolean firstenter = true;
	public int totalSecond;
	public int sleepTime = 2000;
	public boolean close = false;
	public boolean mTimeFlag = true;
	public boolean mTimeTaskFlag = true;

	/**
	 * Created with the instance so onCreate adds and onDestroy removes the same listener object.
	 */
	private MyConnectionListener listener = new MyConnectionListener();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		context = this;
		super.onCreate();
		// Marks the service as running so globalLoginIM does not start it again.
		isExt = true;
		
		PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running while the screen is off; it is held for the
		// service's whole life and released in onDestroy.
		mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"IMConnectionService");
		mWakeLock.acquire();
		mHomeWatcher = new HomeWatcher(this);
		// Pressing Home marks the user as not online; long presses are ignored.
		mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
			@Override
			public void onHomePressed() {
				onLine = false;
			}
			@Override
			public void onHomeLongPressed() {
			}
		});
		// 屏幕锁屏监听
		mScreenObserver = new ScreenObserver(this);
		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
			@Override
			public void onScreenOn() {
			}
			@Override
			public void onScreenOff() {
			}
		});
		mHomeWatcher.startWatch();
		msgReceiver = new NewMessageBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(EMChatManager
				.getInstance().getNewMessageBroadcastAction());
		// Priority 3 places this receiver ahead of lower-priority receivers of the same action,
		// which lets onReceive abort an ordered broadcast before they see it.
		intentFilter.setPriority(3);
		registerReceiver(msgReceiver, intentFilter);
		
		if (listener == null) {
			listener = new MyConnectionListener();
		}
		// This exact object is removed in onDestroy, so the field must not be replaced while the
		// service runs.
		EMChatManager.getInstance().addConnectionListener(listener);
	}

	/**
	 * Reacts to chat SDK connection changes: a disconnect either offers a relogin dialog or only
	 * logs an analytics event, and a restored connection triggers a message-list refill.
	 */
	class MyConnectionListener implements ConnectionListener {

		@Override
		public void onDisConnected(String errorString) {
			reLoginIM(errorString);
		}

		private void reLoginIM(String errorString) {
			// A reason containing "conflict" takes the dialog path; the dialog needs the main
			// activity, so nothing is shown while it is null.
			if (errorString != null && errorString.contains("conflict")) {// 显示帐号在其他设备登陆
				// Locking on the class makes checking and setting isCreate one step, so two
				// disconnect callbacks cannot both open a dialog.
				synchronized (IMConnectionService.class) {
					if(IndexTabHostActivity.mainActivity != null){
						if(!isCreate){
							isCreate = true;
							DialogFactory.createTwoButtonReloginDialog(
									IndexTabHostActivity.mainActivity, getBaseContext()
													.getResources().getString(
															R.string.warn_relogin),
									new android.content.DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The positive button logs in to IM again only if not
											// logged in or not connected. Any other button stops
											// the service, clears user data and opens Login.
											if (which == DialogInterface.BUTTON_POSITIVE) {
												if (!EMChat.getInstance().isLoggedIn()
														|| !EMChatManager.getInstance()
																.isConnected()) {
													loginIM();
												}
												dialog.dismiss();
											} else {
												// relogin
												IndexTabHostActivity.mainActivity
														.stopService(new Intent(
																IndexTabHostActivity.mainActivity,
																IMConnectionService.class));
												// 停止服务
												
												// 清除用户数据
												LogoutHandler.onExitOperate();
												// 返回登录页面
												IndexTabHostActivity.mainActivity
														.setResult(Activity.RESULT_OK);
												Start.start(
														IndexTabHostActivity.mainActivity,
														Login.class,
														74,
														com.l99.R.anim.slide_in_from_bottom,
														com.l99.R.anim.slide_out_to_top);
												dialog.dismiss();
											}
										}
									});
							// 防止重复弹框
							new Handler().postDelayed(new Runnable() {
								public void run() {
									// Clears the guard 10000 ms after the dialog was created, so a
									// later conflict can show it again.
									isCreate = false;
								}
							}, 10000);
						}
					}
				}	
				// Both branches log the same analytics event with the raw reason, including when
				// it is null.
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("param", errorString);
				MobclickAgent.onEvent(IndexTabHostActivity.mainActivity, "chat_disconnected",item);
			} else {
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("param", errorString);
				MobclickAgent.onEvent(IndexTabHostActivity.mainActivity, "chat_disconnected",item);
			}
		}

		@Override
		public void onConnected() {
			try {
				//clear 成功后就要重新刷新数据
				MsgListFragment.firstEnter = true;
				getApplicationContext().sendBroadcast(new Intent("action_refill_msgchat"));
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

		@Override
		public void onConnecting(String progress) {
		}

		@Override
		public void onReConnecting() {
		}

		@Override
		public void onReConnected() {
		}

	}

	/**
	 * Signs in to the chat SDK with the stored IM name and password. If either is missing it only
	 * broadcasts action_im_relogin; if the SDK is already connected and logged in it does nothing.
	 * On success it copies the IM credentials into the app's user name and password, runs
	 * initIMLogin and loads all conversations; on error it shows a network or server toast on the
	 * main activity's UI thread.
	 */
	public static void loginIM() {
		if (DoveboxApp.getInstance().getIMUserName() == null
				|| DoveboxApp.getInstance().getIMPassword() == null) {
			DoveboxApp.getInstance().sendBroadcast(
					new Intent("action_im_relogin"));
		} else {
			if (!EMChatManager.getInstance().isConnected()
					|| !EMChat.getInstance().isLoggedIn()) {
				DoveboxApp app = DoveboxApp.getInstance();
				if (app != null) {
					EMChatManager.getInstance().login(app.getIMUserName(),
							app.getIMPassword(), new EMCallBack() {
								
								@Override
								public void onSuccess() {
									if (DoveboxApp.getInstance().getIMUserName() != null) {
										DoveboxApp
												.getInstance()
												.setUserName(
														DoveboxApp
																.getInstance()
																.getIMUserName());
									}
									if (DoveboxApp.getInstance()
											.getIMPassword() != null) {
										DoveboxApp.getInstance().setPassword(
												DoveboxApp.getInstance()
														.getIMPassword());
									}
									// An exception from initIMLogin or loading conversations is
									// caught and printed rather than thrown back into the SDK
									// callback.
									try {
										IMConnectionService.initIMLogin();
										EMChatManager.getInstance()
												.loadAllConversations();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								
								@Override
								public void onProgress(int arg0, String arg1) {
								}
								
								@Override
								public void onError(int code, String message) {
									if (IndexTabHostActivity.mainActivity != null) {
										IndexTabHostActivity.mainActivity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// No network gives the network-unavailable toast;
												// otherwise the failure is shown as a server error.
												if (!StaticMethod.checkNetworkState(IndexTabHostActivity.mainActivity)) {
													BedToast.show(DoveboxApp.applicationContext
															.getString(R.string.network_unavailable));
												} else {
													BedToast.show(DoveboxApp.applicationContext
													.getString(R.string.server_internal_error));
												}
											}
										});
									}
								}
							});
				}
			}
		}
	}

	/**
	 * Initialises the IM helper, then signs in to the second connection with the app's account id
	 * and password.
	 */
	public static void initIMLogin() {
		IMHelp.getInstance().initIM();
		loginL99IM(DoveboxApp.getInstance().getAccoutId(), DoveboxApp
				.getInstance().getPwd());
	}

	/**
	 * Logs in through AsmackManager and, once that reports success, registers the connection. Each
	 * failed registration increments connectCount and, while the network is up, repeats the whole
	 * login: at counts 1, 2 and 3 it retries, at 4 it stops, so at most three retries follow until
	 * a success resets the count.
	 */
	public static void loginL99IM(final String userName, final String pwd) {
		AsmackManager.getInstance().login(userName, pwd,
				new ResultListener() {
					@Override
					public void isSuccess(int type) {
						AsmackManager.registerIM(context,
								new ConnectionCallback() {
									@Override
									public void connectSuccess() {
										connectCount = 0;
										Log.e("loginActivity",
												"注册服务成功=======================================");
									}

									@Override
									public void connectFail(String failStrss) {
										connectCount++;
										if (NetworkUtils.checkNetworkState(context, false)
												&& connectCount <= 3) {
											loginL99IM(userName, pwd);
										}
									}
								});
					}

					@Override
					public void isFail(int type) {
					}
				}); 
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is started, not bound, so no binder is offered.
		return null;
	}

	@Override
	public void onDestroy() {
		isExt = false;
		close = true;
		// Cancels requests queued with addLong under this service, such as the notification poll.
		VolleyManager.getInstance().cancelLong(this);
		mTimeFlag = false;
		mTimeTaskFlag = false;
		stopForeground(true);
		// Each registration made in onCreate is undone here: Home watcher, message receiver,
		// connection listener, screen observer and wake lock.
		mHomeWatcher.stopWatch();
		// 注销广播
		unregisterReceiver(msgReceiver);
		EMChatManager.getInstance().removeConnectionListener(listener);
		// 取消锁屏监听广播
		if (mScreenObserver != null) {
			mScreenObserver.stopScreenStateUpdate();
		}
		if (mWakeLock != null) {
			mWakeLock.release();
		}
		super.onDestroy();
	}

	/**
	 * Dialog handler that stops this service and clears user data through LogoutHandler.
	 */
	private class ExitPositiveButton implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			getApplicationContext().stopService(
					new Intent(getApplicationContext(),
							IMConnectionService.class));
			LogoutHandler.onExitOperate();
		}
	}

	/**
	 * Shows a system notification for a received message. The avatar is downloaded synchronously
	 * from the URL built by DoveboxAvatar.avatar90; any failure is printed and leaves the bitmap
	 * null, and the notification is still shown without it.
	 */
	public void sendNotification(NYXUser nyxUser, EMMessage message) {
		if (EasyUtils.isAppRunningForeground(this)) {// 程序处于前台时，发送通知
			Bitmap bitmap = null;
			InputStream inputStream = null;
			HttpURLConnection conn = null;
			try {
				URL url = new URL(DoveboxAvatar.avatar90(nyxUser.photo_path));
				conn = (HttpURLConnection) url
						.openConnection();
				conn.setDoInput(true);
				conn.connect();
				inputStream = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(inputStream);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			} finally {
				// The stream and connection are closed whether or not decoding succeeded.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}

			Intent intent = new Intent(DoveboxApp.getInstance(),
					ChatActivity.class);
			// REORDER_TO_FRONT brings an existing ChatActivity forward instead of stacking a new
			// one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("account_id", nyxUser.account_id);
			intent.putExtra("account_user", nyxUser);
			intent.putExtra("user_name", nyxUser.name);
			intent.putExtra("photo_path", nyxUser.photo_path);
			// im_name is the sender the receiver stored just before calling this method.
			intent.putExtra("userId", im_name);
			
			NotificationUtil.showNewNotification(
													nyxUser.account_id,
													message.getType(),
													message.getBody().toString(),
													nyxUser.name, 
													bitmap,
													intent,
													message);
		}
	}

	/**
	 * 全局IM登陆
	 */
	public static void globalLoginIM(NYXUser nyxUser) {
		// With IM credentials on the user, stores them, plus the account id when positive and the
		// password when non-empty, then signs in to both connections; otherwise it asks the server
		// for them. Either way the service is started when it is not running and a current user
		// exists.
		DoveboxApp app = DoveboxApp.getInstance();
		if (app != null) {
			if (nyxUser.im_name != null && nyxUser.im_password != null) {// 不为空的话直接登陆
				app.setIMUserName(nyxUser.im_name);
				app.setIMPassword(nyxUser.im_password);
				if(nyxUser.account_id > 0){
					app.setAccoutId(nyxUser.account_id+"");
				}
				if( !TextUtils.isEmpty(nyxUser.password) && nyxUser.password.length() > 0){
					app.setPwd(nyxUser.password);
				}
				IMConnectionService.initIMLogin();
				// The chat SDK login is attempted only when the SDK is not connected.
				if (!EMChatManager.getInstance().isConnected()) {
					IMConnectionService.loginIM();// 登陆
				}
				loginL99IM(app.getAccoutId(), app.getPwd());
			} else {// 账号为空的情况下，请求后台获取IM用户名和密码
				getIMdata();
			}
			
			//startService
			if (!isExt){
				NYXUser user = DoveboxApp.getInstance().getCurrentUser();
				if (user != null) {
					app.startService(new Intent(app, IMConnectionService.class));
				}
			}	
		}
	}

	/**
	 * 拉取通知数量
	 */
	private void getNotifyMessage() {
		// Polls notification counts for the current user; the uncached request is added as a long
		// request tagged with this service, so onDestroy cancels it, and createSuccessListener
		// applies the result.
		NYXUser user = DoveboxApp.getInstance().getCurrentUser();
		if (user != null) {
			List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(1);
			params.add(new ApiParam<Long>("account_id",
					DoveboxApp.getInstance().getCurrentUser().account_id));
			GsonRequest<Poll> request = new GsonRequest<Poll>(Poll.class, null,
					params, 114, NYXApi.getInstance(),
					createSuccessListener(), createErrorListener());
			request.setShouldCache(false);
			VolleyManager.getInstance().addLong(request, this);
		}
	}

	/**
	 * Reports online time only at 300, 1800 or 3600 seconds: minutes and seconds are joined by a
	 * comma, so 300000 ms becomes "5,300" and 1800000 becomes "30,1800". Any other value sends
	 * nothing because the buffer stays empty.
	 */
	public void sendOnlineApi(int sencond) {
		StringBuffer sb = new StringBuffer();
		if (sencond / 1000 == 300) {
			sb.append("5").append(",");
		}
		if (sencond / 1000 == 1800) {
			sb.append("30").append(",");
		}
		if (sencond / 1000 == 3600) {
			sb.append("60").append(",");
		}
		if (!TextUtils.isEmpty(sb.toString())) {
			sb.append(sencond / 1000);
			List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
			params.add(new ApiParam<String>("time", sb.toString()));
			GsonRequest<NYXResponse> request = new GsonRequest<NYXResponse>(
					NYXResponse.class, null, params, 218,
					NYXApi.getInstance(),
					new Response.Listener<NYXResponse>() {
						@Override
						public void onResponse(NYXResponse arg0) {
							if (arg0.code == ResponseCode.NYX_CODE_SUCCESS) {

								Log.e("online", "success");
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							Log.e("online", "error");
						}
					});
			request.setShouldCache(false);
			VolleyManager.getInstance().add(request, this);
		}
	}

	/**
	 * Ignores a null response or data and any status other than 1, and applies counts only when
	 * code is success. Gifts and notifies share one badge: 2 gifts and 3 notifies give
	 * NotifyGifNum(2) and XiaoXiChanged(5); the bed count is reported on its own.
	 */
	private Response.Listener<Poll> createSuccessListener() {
		return new Response.Listener<Poll>() {
			@Override
			public void onResponse(Poll response) {
				if (response == null || response.data == null
						|| response.status != 1) {
					return;
				}
				int[] nums = new int[6];
				if (response.code == ResponseCode.NYX_CODE_SUCCESS) {
					PollData data = response.data;
					nums[0] = data.notify_number;
					nums[1] = data.friend_request_number;
					nums[2] = data.timeline_post_number;
					nums[3] = data.follower_number;
					nums[4] = data.present_num;
					nums[5] = data.bed_num;
					if (nums[0] != 0 || nums[1] != 0 || nums[3] != 0) {
						// Argument order is follower, notify, then friend request count; it runs
						// when any of these three is non-zero.
						Notifies.getInstance().NotifyChanged(
								true, nums[3],
								nums[0], nums[1]);
					}
					if (nums[4] != 0 || nums[0] != 0) {
						if (nums[4] != 0) {
							Notifies.getInstance().NotifyGifNum(nums[4]);
						}
						Notifies.getInstance().XiaoXiChanged( nums[4]+ nums[0]);
					}

					if (nums[5] != 0) {
						Notifies.getInstance().NotifyBed(nums[5]);
					}
				}
			}
		};
	}

	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The request's error message is shown to the user as a toast.
				BedToast.show(error.getMessage());
			}
		};
	}

	/**
	 * Fetches the IM credentials only when either is missing and a current user exists;
	 * createImSuccessListener stores them and logs in. Being static, the request is tagged with
	 * the class rather than an instance.
	 */
	private static void getIMdata() {
		if (DoveboxApp.getInstance() != null && (DoveboxApp.getInstance().getIMUserName() == null || DoveboxApp.getInstance().getIMPassword() == null)) {
			NYXUser nyxUser = DoveboxApp.getInstance().getCurrentUser();
			if (nyxUser != null) {
				List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(7);
				params.add(new ApiParam<Long>("target_id", nyxUser.account_id));
				GsonRequest<NYXResponse> request = new GsonRequest<NYXResponse>(
						NYXResponse.class, null, params, 271,
						NYXApi.getInstance(),
						createImSuccessListener(), createImErrorListener());
				request.setShouldCache(false);
				VolleyManager.getInstance().add(request, IMConnectionService.class);
			}
		}
	}

	private static Response.Listener<NYXResponse> createImSuccessListener() {
		return new Response.Listener<NYXResponse>() {
			@Override
			public void onResponse(NYXResponse response) {
				// Nothing is stored unless the response succeeds and carries a user; empty fields
				// leave stored values unchanged, while the account id is always overwritten from
				// the user.
				if (response != null && response.data != null && response.data.user != null && response.isSuccess()) {
					if (!TextUtils.isEmpty(response.data.im_name)) {// IM名称
						DoveboxApp.getInstance().setIMUserName(response.data.im_name);
					}
					if (!TextUtils.isEmpty(response.data.im_password)) {// IM密碼
						DoveboxApp.getInstance().setIMPassword(response.data.im_password);
					}
					if (!TextUtils.isEmpty(response.data.password)) {// 密碼
						DoveboxApp.getInstance().setPwd(response.data.password);
					}
					DoveboxApp.getInstance().setAccoutId(response.data.user.account_id + "");
					// loginIM runs first and broadcasts action_im_relogin if a credential is still
					// missing.
					IMConnectionService.loginIM();
					IMConnectionService.initIMLogin();
				}
			}
		};
	}

	private static Response.ErrorListener createImErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};
	}

	// message receiver
	private class NewMessageBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Handles one new chat message: refreshes the sender's recent-contact record, counts
			// it unread unless the user is chatting with that sender, saves it, notifies, then
			// stops the broadcast and forwards the message to the chat screen.
			String username = intent.getStringExtra("from");
			// Kept in a field so sendNotification can pass the sender to ChatActivity.
			im_name = username;
			String msgid = intent.getStringExtra("msgid");
			String chatUserName = DoveboxApp.getInstance().getIMotherName();
			EMMessage message = EMChatManager.getInstance()
					.getMessage(msgid);
			if (message == null) {
				return;
			}
			if (message != null) {
				context.sendBroadcast(new Intent("ACTION_BED_NEW_MSGS"));
				context.sendBroadcast(new Intent("action_msg_new_msg"));
				// Attributes default to 0 or null; an EaseMobException stops reading at the
				// failing attribute and leaves the later ones at their defaults.
				long uId = 0;
				long longNO = 0;
				String uPhotoPath = null;
				String uname = null;
				int vip_flag = 0;
				int vip_type = 0;
				try {
					uId = message.getIntAttribute("uid");
					longNO = message.getIntAttribute("longno");
					uPhotoPath = message.getStringAttribute("photopath");
					uname = message.getStringAttribute("name");
					vip_flag = message.getIntAttribute("vip_flag");
					vip_type = message.getIntAttribute("vip_type");
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
				
				// A known contact keeps its stored fields; only the profile fields below are
				// refreshed from the message attributes.
				fromAccount = DBHelper.getInstance().findRecentUserByUserId(
						uId); // 查找最近联系人

				if (fromAccount == null) {// 之前没聊過此人，重新創建對象
					fromAccount = new NYXUser();
					fromAccount.account_id = uId;
					fromAccount.long_no = longNO;
					fromAccount.im_name = im_name;
				}
				fromAccount.photo_path = uPhotoPath;
				fromAccount.name = uname;
				fromAccount.last_contact_time = System.currentTimeMillis();
				fromAccount.vip_flag = vip_flag;
				fromAccount.vip_type = vip_type;

				// type
				if (message.getType() == EMMessage.Type.TXT) {
					fromAccount.message = ((TextMessageBody) message.getBody())
							.getMessage();
				} else if (message.getType() == EMMessage.Type.VOICE) {
					fromAccount.message = "[音频]";
				} else if (message.getType() == EMMessage.Type.VIDEO) {
					fromAccount.message = "[视频]";
				} else if (message.getType() == EMMessage.Type.IMAGE) {
					fromAccount.message = "[图片]";
				}

				// 未讀數量
				if (!DoveboxApp.getInstance().getIschatting()) {// 不在会话界面，所有人未读数都加1
					// Example: while chatting with A, a message from B increments B's count and
					// one from A does not; a null sender while chatting is not counted; outside
					// the chat screen every message counts.
					fromAccount.un_read_count = fromAccount.un_read_count + 1;
				} else {
					if (username != null
							&& !chatUserName.equals(username)) {// 聊天人不一致
						fromAccount.un_read_count = fromAccount.un_read_count + 1;
					}
				}

				fromAccount.last_contact_time = System.currentTimeMillis();// 使用接收的時間

				DBHelper.getInstance().checkColumnExist2(
						"table_recent_user", "vip_type");
				DBHelper.getInstance().saveOrUpdateRecentUser2DB(fromAccount); // 存DB

				// Same condition as the unread count, so a notification goes out exactly when the
				// message was counted unread.
				if (!DoveboxApp.getInstance().getIschatting() || (username != null
							&& !chatUserName.toString().equals(username.toString()))) {
					// 不在对话界面，通知栏显示未读消息 与發通知
					Notifies.getInstance().NotifyIM( true,DBHelper.getInstance().getUnReadMsgNum());
					sendNotification(fromAccount, message);
				}
				// Stops lower-priority receivers of the new-message action from getting it when
				// the broadcast is ordered.
				abortBroadcast();

				// The chat screen gets the message id and sender details through its own action,
				// sent after the record is saved.
				Intent intentChat = new Intent();
				intentChat.setAction("com.l99.ui.im.chatactivity");
				intentChat.putExtra("userId", message.getFrom());
				intentChat.putExtra("user_name", fromAccount.name);
				intentChat.putExtra("photo_path", fromAccount.photo_path);
				intentChat.putExtra("vip_flag", fromAccount.vip_flag);
				intentChat.putExtra("vip_type", fromAccount.vip_type);
				intentChat.putExtra("msgid", msgid);
				sendBroadcast(intentChat);
			}
		}
	}

	/**
	 * Sender of the latest received message; written by the receiver and read by sendNotification.
	 */
	private String im_name = null;

}
