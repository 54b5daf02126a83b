/*
 * Drives the message settings screen: sound and vibration switches stored per user under keys
 * prefixed with long_no, and a do-not-disturb switch that is checked when push is disabled.
 * Do-not-disturb is first read from the cached preference, then refreshed from the server; user
 * changes go through sendDisablePush, and only a successful response updates the preference, while
 * failures flip the switch back. The disablePush field mirrors what the switch should show, and
 * the listener ignores changes equal to it, so programmatic updates send no request.
 */
package com.l99.ui.userinfo.activity.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.ChannelUtil;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.dto.MsgPushResponse;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SettingsMessageFragment extends BaseFrag {

	private View container;
	SwitchButton soundSwitch;
	SwitchButton shakeSwitch;
	SwitchButton newMsgSwitch;
	Dialog dialog;

	/**
	 * Set by any touch on the do-not-disturb switch and never cleared; turning do-not-disturb on
	 * opens the confirm dialog only once this is true.
	 */
	boolean touched = false;
	boolean disablePush = false;

	// SharePreference Key
	private final String disablePushKey = "DisablePush";
	private final String soundEnableKey = "isSoundEnable";
	private final String shakeEnableKey = "isShakeEnable";

	// Call list
	private final List<Call> pendingCalls = new ArrayList<Call>();

	@Override
	protected void setHeaderTop(HeaderBackTopView headerTopView) {
		headerTopView.setTitle("消息设置");
		headerTopView.setBackVisible(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ChannelUtil.reportEventWithParam("on", "notificationP_back_click");
		// Cancels each request queued by loadPushSetting and sendDisablePush.
		for (Call call : pendingCalls) {
			call.cancel();
		}
	}

	@Override
	protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.container = inflater.inflate(R.layout.layout_frag_setting_message, null);

		soundSwitch = (SwitchButton) this.container.findViewById(R.id.sound);
		shakeSwitch = (SwitchButton) this.container.findViewById(R.id.shake);

		newMsgSwitch = (SwitchButton) this.container.findViewById(R.id.new_msg);

		// Without a logged-in user no stored state is loaded, no server refresh runs, and the
		// do-not-disturb switch gets no change listener.
		if (DoveboxApp.getInstance().getCurrentUser() != null) {
			// No stored value means push is enabled (false). Setting the switch before
			// bindNewMsgListener is harmless: updateNewMsgSwitch stores the field first and posts
			// setChecked, so the listener sees a matching value and returns.
			disablePush = PrefsHelper.getBoolean(DoveboxApp.getInstance().getCurrentUser().long_no + disablePushKey, false);
			updateNewMsgSwitch(disablePush);

			loadPushSetting();
			bindNewMsgListener();
			// Sound and vibration default to on when nothing is stored; they are set before their
			// listeners are attached below, so loading neither reports events nor rewrites
			// preferences.
			if (PrefsHelper.getBoolean(DoveboxApp.getInstance().getCurrentUser().long_no + soundEnableKey, true)) {
				soundSwitch.setChecked(true);
			}
			if (PrefsHelper.getBoolean(DoveboxApp.getInstance().getCurrentUser().long_no + shakeEnableKey, true)) {
				shakeSwitch.setChecked(true);
			}
		}

		soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (soundSwitch.isChecked()) {
					ChannelUtil.reportEventWithParam("on", "notificationP_sound_status");
					if (DoveboxApp.getInstance().getCurrentUser() != null) {
						PrefsHelper.putBoolean(DoveboxApp.getInstance().getCurrentUser().long_no + soundEnableKey, true);
						PrefsHelper.commit();
					}
				} else {
					ChannelUtil.reportEventWithParam("off", "notificationP_sound_status");
					if (DoveboxApp.getInstance().getCurrentUser() != null) {
						PrefsHelper.putBoolean(DoveboxApp.getInstance().getCurrentUser().long_no + soundEnableKey, false);
						PrefsHelper.commit();
					}
				}
			}
		});

		shakeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (shakeSwitch.isChecked()) {
					ChannelUtil.reportEventWithParam("on", "notificationP_wave_status");
					if (DoveboxApp.getInstance().getCurrentUser() != null) {
						PrefsHelper.putBoolean(DoveboxApp.getInstance().getCurrentUser().long_no + shakeEnableKey, true);
						PrefsHelper.commit();
					}
				} else {
					ChannelUtil.reportEventWithParam("off", "notificationP_wave_status");
					if (DoveboxApp.getInstance().getCurrentUser() != null) {
						PrefsHelper.putBoolean(DoveboxApp.getInstance().getCurrentUser().long_no + shakeEnableKey, false);
						PrefsHelper.commit();
					}
				}
			}
		});

		newMsgSwitch.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				touched = true;
				return false;
			}
		});

		return this.container;
	}

	private void bindNewMsgListener() {
		newMsgSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Programmatic changes from updateNewMsgSwitch already match disablePush and stop
				// here; only a change away from the current state goes on.
				if (disablePush == isChecked) return;

				// Turning do-not-disturb off sends the request at once, with no confirmation.
				if (!isChecked) {
					ChannelUtil.reportEventWithParam("off", "notificationP_notify_status");
					// Turn on notification service
					sendDisablePush(false);
				} else {
					// Turn off notification service
					if (!touched) return;

					// With a touch seen, turning it on asks for confirmation: the negative button
					// puts the switch back to off, the positive one sends the request, and the
					// switch stays checked until the response settles it.
					dialog = DialogUtil.createDialog(mActivity, "开启免打扰可能会错过重要的信息哦！", "开启", "手滑而已", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case DialogInterface.BUTTON_NEGATIVE:
								updateNewMsgSwitch(false);
								break;
							case DialogInterface.BUTTON_POSITIVE:
								sendDisablePush(true);
								ChannelUtil.reportEventWithParam("on", "notificationP_notify_status");
								break;
							}
						}
					});
					dialog.show();
				}
			}
		});
	}

	final void updateNewMsgSwitch(final boolean disablePush) {
		// The field is written synchronously, before the posted setChecked runs, so the change
		// listener compares against the new value and returns.
		this.disablePush = disablePush;
		newMsgSwitch.post(new Runnable() {
			@Override
			public void run() {
				newMsgSwitch.setChecked(disablePush);
			}
		});
	}

	final void sendDisablePush(final boolean disablePush) {
		// The server takes the receive flag, the inverse of disablePush: enabling do-not-disturb
		// sends false.
		final Call<MsgPushResponse> call = NyxApiClient.getInstance().setPushReceive(!disablePush);
		pendingCalls.add(call);
		call.enqueue(new ApiCallback<MsgPushResponse>() {
			@Override
			public void onResponse(Call<MsgPushResponse> call, Response<MsgPushResponse> response) {
				MsgPushResponse rsp = response.body();
				// A null body, a non-success code or no current user all count as failure; on
				// success the new state goes to the field, the switch and the per-user preference.
				if (rsp == null || rsp.code != ResponseCode.NYX_CODE_SUCCESS || DoveboxApp.getInstance().getCurrentUser() == null) {
					onDisablePushFailed(disablePush);
					return;
				}

				updateNewMsgSwitch(disablePush);
				PrefsHelper.putBoolean(DoveboxApp.getInstance().getCurrentUser().long_no + SettingsMessageFragment.this.disablePushKey, disablePush);
				PrefsHelper.commit();
			}

			@Override
			public void onFailure(Call<MsgPushResponse> call, Throwable t) {
				super.onFailure(call, t);
				onDisablePushFailed(disablePush);
			}
		});
	}

	final void onDisablePushFailed(boolean disablePush) {
		// Sets the opposite of the requested state, which is the state before the user's change.
		updateNewMsgSwitch(!disablePush);
		CustomToast.showMessage("设置免打扰失败");
	}

	/**
	 * 初始化 免打扰开关 默认的状态
	 */
	private void loadPushSetting() {
		final Call<MsgPushResponse> call = NyxApiClient.getInstance().getPushSetting();
		pendingCalls.add(call);
		call.enqueue(new ApiCallback<MsgPushResponse>() {

			@Override
			public void onResponse(Call<MsgPushResponse> call, Response<MsgPushResponse> response) {
				MsgPushResponse rsp = response.body();
				// Any unusable response returns quietly, leaving the switch on the cached
				// preference value.
				if (rsp == null) return;
				if (rsp.code != ResponseCode.NYX_CODE_SUCCESS) return;
				if (rsp.data == null) return;

				// receive_flag true means push is on, so it is inverted: receive_flag false checks
				// the switch. The field set here is what is then written to the preference.
				updateNewMsgSwitch(!rsp.data.receive_flag);

				if (DoveboxApp.getInstance().getCurrentUser() != null) {
					PrefsHelper.putBoolean(DoveboxApp.getInstance().getCurrentUser().long_no + SettingsMessageFragment.this.disablePushKey, SettingsMessageFragment.this.disablePush);
					PrefsHelper.commit();
				}
			}
		});
	}

}
