/*
 * Form for binding a phone number, hosted by MsgVerifyFragmentActivity, which must also implement
 * ResultCallback. The "isneedpaawd" argument decides whether the password row is shown and whether
 * a password is required. The left title button closes the host. The right button validates the
 * input and shows confirmation dialog 102, handled by BundleFragmentListener. The BindPhoneRequest
 * built here reports to BundlePhoneCallback, and showConfirmDialog raises dialog 206 with
 * BundlePhoneDialogListener.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.engine.BindPhoneRequest;
import cn.v6.sixrooms.utils.ClickUtils;
import cn.v6.sixrooms.utils.DialogBuilder;
import cn.v6.sixrooms.utils.PhoneUtils;

public class BundlePhoneFragment extends Fragment implements View.OnClickListener{
	private View rootView;
	private TextView tvLeft, tvTitle, tvRight;
	private EditText phoneEditText,passwordEditText;
	private RelativeLayout passwordLayout;
	MsgVerifyFragmentActivity activity;
	private Bundle arguments;
	private DialogBuilder dialogBuilder;
	
	RelativeLayout progressBar;
	private TextView loadingHint;
	private String needPassword; 
	BindPhoneRequest bindPhoneRequest;
	String password;
	ResultCallback resultCallback;
	public static BundlePhoneFragment newInstance() {
		BundlePhoneFragment fragment = new BundlePhoneFragment();
		return fragment;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both casts throw ClassCastException unless the host is a MsgVerifyFragmentActivity that
		// also implements ResultCallback.
		activity = (MsgVerifyFragmentActivity) getActivity();
		resultCallback = (ResultCallback) getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 return inflater.inflate(LayoutRes.sixrooms_phone_activity_bundle_phone, container,false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rootView = getView();
		arguments = getArguments();
		// getArguments() must be non-null or this line throws. newInstance sets no arguments, so
		// whoever creates the fragment has to attach a Bundle.
		needPassword = arguments.getString("isneedpaawd");
		initViews();
		initRequests();
		bindListeners();
	}

	private void initViews() {
		progressBar = (RelativeLayout) rootView.findViewById(IdRes.bundle_phone_number_progreebar);
		loadingHint = (TextView) rootView.findViewById(IdRes.tv_loadingHint);
		loadingHint.setText(getResources().getString(StringIds.bundle_send));
		tvLeft = (TextView) rootView.findViewById(IdRes.tv_left);
		tvTitle = (TextView) rootView.findViewById(IdRes.tv_title);
		tvTitle.setText(StringIds.keep_secret_phone);
		tvRight = (TextView) rootView.findViewById(IdRes.tv_right);
		phoneEditText = (EditText)  rootView.findViewById(IdRes.et_bundle_phone_number);
		passwordLayout = (RelativeLayout) rootView.findViewById(IdRes.rl_bundle_phone_password);
		// The row is hidden when the flag is "0" or missing. Only "1" makes the password mandatory
		// in submitPhone, and any other value shows the row without requiring it.
		if("0".equals(needPassword) || TextUtils.isEmpty(needPassword)){
			passwordLayout.setVisibility(View.GONE);
		}
		// The field is bound even when its row is hidden, so submitPhone can always read it; a
		// hidden field yields an empty string.
		passwordEditText = (EditText)  rootView.findViewById(IdRes.et_bundle_phone_password);
	}


	private void initRequests() {
		dialogBuilder = new DialogBuilder(activity);
		bindPhoneRequest = new BindPhoneRequest(new BundlePhoneCallback(this));
	}

	private void bindListeners() {
		tvLeft.setOnClickListener(this);
		tvRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// isFastClick drops rapid repeat taps, so a double tap does not open two confirmation
		// dialogs.
		if(!ClickUtils.isFastClick()){
			int id = v.getId();
			if (IdRes.tv_left == id) {
				activity.finish();
			} else if (IdRes.tv_right == id) {
				submitPhone();
			}
		}
	}
	
	/**
	 * phoneNumber and password are kept in fields rather than locals, so they remain readable
	 * after submitPhone returns.
	 */
	String phoneNumber;
	/**
	 * The checks run in order: empty number, then number format, then the required password. Each
	 * failure shows a toast and returns before any dialog appears.
	 */
	private void submitPhone() {
		phoneNumber = phoneEditText.getText().toString().trim();
		password = passwordEditText.getText().toString().trim();

        if(TextUtils.isEmpty(phoneNumber)){
			activity.showToast(getResources().getString(StringIds.bundle_phone_number_empty));
			return;
		}
		if(!PhoneUtils.isPhoneNumber(phoneNumber)){
			activity.showToast(getResources().getString(StringIds.bundle_phone_number_error));
			return;
		}
		if("1".equals(needPassword)  && TextUtils.isEmpty(password)){
			activity.showToast(getResources().getString(StringIds.bundle_phone_password_empty));
			return;
		}
		// The trimmed number is inserted into the confirmation text, so the user sees exactly what
		// will be submitted.
		final String content = String.format(getResources().getString(StringIds.bundle_phone_confirm_number_msg), phoneNumber);
		dialogBuilder.createDialogWithButtons(102, getResources().getString(StringIds.bundle_phone_confirm_number_title), content, 
				getResources().getString(StringIds.phone_cancel),
				getResources().getString(StringIds.bundle_phone_confirm), 
				new BundleFragmentListener(this)).show();
	}

	/**
	 * The rid argument becomes the dialog's message, and 206 is the dialog id passed to the
	 * builder together with this fragment's listener.
	 */
	final void showConfirmDialog(String content, String rid) {
		dialogBuilder.createTwoButtonDialog(206, getResources().getString(StringIds.tip_show_tip_title), 
				rid,
				getResources().getString(StringIds.bundle_phone_confirm), new BundlePhoneDialogListener(this)).show();
	}
	
}
