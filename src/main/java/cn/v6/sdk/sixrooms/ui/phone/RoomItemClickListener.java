/*
 * On any item click, passes the activity's current user and the clicked position to onUserAction;
 * the clicked view and row id are not used.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.UserInfoBean;

class RoomItemClickListener implements AdapterView.OnItemClickListener {
    final RoomActivity activity;

    RoomItemClickListener(RoomActivity roomActivity) {
        this.activity = roomActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        UserInfoBean bean = this.activity.getCurrentUser();
        this.activity.onUserAction(bean, position);
    }
}
