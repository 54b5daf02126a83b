/*
 * When the username field gains focus with text in it, it shows a toast if the text has a space.
 * Otherwise it asks the check engine to check the name, unless the fragment marks it as already
 * checked. Losing focus or an empty field does nothing.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.StringIds;

class UsernameFocusListener implements View.OnFocusChangeListener {
	final LoginFragment fragment;

	UsernameFocusListener(LoginFragment loginFragment) {
		fragment = loginFragment;
	}

	public void onFocusChange(View view,
			boolean hasFocus) {
		if (hasFocus) {
			String str = fragment.usernameEdit.getText().toString();
			if (!str.isEmpty()) {
				if (str.contains(" "))
					fragment.hostActivity.showToast(fragment.hostActivity.getResources().getString(
							StringIds.tip_username_containBlank));
				else if (!fragment.isUsernameChecked)
					fragment.checkEngine.checkUsername(str, false);
			}
		}
	}
}
