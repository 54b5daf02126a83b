/*
 * Routes a prop row click by actionType. Types 3 and 4 pass getGuard_rid and getGuard_uid to
 * handleGuard, type 6 opens the room of getGuard_uid, and any other type does nothing.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;

import cn.v6.sixrooms.bean.PropBean;

//房间座驾点击守护和续期点击事件
class PropClickListener implements View.OnClickListener {
	final PropAdapter owner;
	private final int actionType;

	private final PropBean prop;
	PropClickListener(PropAdapter propAdapter, int actionType, PropBean propBean) {
		this.owner = propAdapter;
		this.actionType = actionType;
		prop = propBean;
	}

	@Override
	public void onClick(View v) {
		if (actionType == 3 || actionType == 4) {
			owner.handleGuard(prop.getGuard_rid(), prop.getGuard_uid());
		} else if (actionType == 6) {
			owner.toRoom(prop.getGuard_uid());
		}
	}
}
