/*
 * Activity subclass that supplies no container view and leaves the title bar empty.
 */
package com.l99.ui.login;

import android.view.View;

import com.l99.base.BaseAct;
import com.l99.widget.HeaderBackTopView;

public class ChangePswActivity extends BaseAct {
	@Override
	protected View getContainerView() {
		return null;
	}

	@Override
	protected void setTitleTop(HeaderBackTopView top) {

	}

}
