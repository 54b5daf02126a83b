package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import cn.v6.sixrooms.AnimRes;

/**
 * 短信验证页。extra "from" 决定流程:
 * <ul>
 * <li>"bundle": 先以 BundlePhoneFragment 填入手机号(extra "isneedpaawd" 为 "1" 时还要填密码),
 * 确认后换成 MsgVerifyFragment 收验证码并绑定;</li>
 * <li>"unbundle": MsgVerifyFragment 向已绑定的手机(extra "phoneNumber")发验证码后解绑;</li>
 * <li>"login": 陌生设备登录, MsgVerifyFragment 向帐号(extra "phoneNumber" 为用户名)绑定的手机发验证码,
 * 验证后登录。</li>
 * </ul>
 * 绑定或解绑成功时以 extra "issucceed" 为 true 的 Intent 返回。
 */
public class MsgVerifyFragmentActivity extends BaseActivity implements ResultCallback {

	private String from;
	private String phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		from = getIntent().getStringExtra("from");
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		if (savedInstanceState != null) {
			// 重建时由 FragmentManager 恢复原来的页面
			return;
		}
		if ("bundle".equals(from)) {
			BundlePhoneFragment fragment = BundlePhoneFragment.newInstance();
			Bundle args = new Bundle();
			args.putString("isneedpaawd", getIntent().getStringExtra("isneedpaawd"));
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment)
					.commitAllowingStateLoss();
		} else {
			showMsgVerify(from, phoneNumber, null, false);
		}
	}

	private void showMsgVerify(String verifyType, String phone, String password, boolean animate) {
		Fragment fragment = MsgVerifyFragment.newInstance(verifyType, phone, password);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (animate) {
			ft.setCustomAnimations(AnimRes.sixrooms_msg_verify_fragment_in, 0);
		}
		ft.replace(android.R.id.content, fragment);
		ft.commitAllowingStateLoss();
	}

	/**
	 * BundlePhoneFragment 提交了手机号: 接着收验证码绑定。
	 */
	@Override
	public void onResult(String phone, String password) {
		phoneNumber = phone;
		showMsgVerify("bundle", phone, password, true);
	}
}
