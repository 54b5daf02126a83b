/*
 * Adapter and child-click handler for the spectator page's expandable list. There is one group per
 * entry in page.userList, labelled with the user's name and urid. Every group holds the same
 * ACTIONS entries. A tap on an action sets that user as the activity's current user and calls
 * onUserAction with the action's index.
 */
package cn.v6.sixrooms.widgets.phone;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.UserInfoBean;

/**
 * 观众页列表: 每个用户一组, 组内是对该用户的操作; 操作的下标即 RoomActivity.onUserAction 的 action。
 */
class SpectatorListAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {
	/**
	 * The index is the action code passed to onUserAction, from 0 for "公聊" to 6 for "解除禁言";
	 * reordering the array changes which action each code runs.
	 */
	static final String[] ACTIONS = { "公聊", "私聊", "个人资料", "送礼物", "设为管理员", "禁言", "解除禁言" };

	/**
	 * Supplies the user list, the context for new views and the activity that receives actions.
	 */
	final SpectatorPage page;

	SpectatorListAdapter(SpectatorPage page) {
		this.page = page;
	}

	@Override
	public int getGroupCount() {
		// userList is read directly, so after it changes the caller must notify the list for the
		// groups to update.
		return page.userList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every user offers all seven actions.
		return ACTIONS.length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return page.userList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ACTIONS[childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, which is why hasStableIds returns false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Reuses convertView when it is a TextView. Padding, with leftDp on the left and 10 dp on the
	 * other sides, is set only on a new view.
	 */
	private TextView textView(View convertView, int leftDp) {
		TextView view;
		if (convertView instanceof TextView) {
			view = (TextView) convertView;
		} else {
			view = new TextView(page.context);
			float density = page.context.getResources().getDisplayMetrics().density;
			view.setPadding((int) (leftDp * density), (int) (10 * density), (int) (10 * density), (int) (10 * density));
		}
		return view;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView view = textView(convertView, 12);
		UserInfoBean user = page.userList.get(groupPosition);
		view.setTextColor(Color.BLACK);
		// User "Tom" with urid "123" shows "Tom (123)". A null or empty urid shows "Tom", and a
		// null name shows as the text "null".
		view.setText(user.getUname() + (user.getUrid() == null || user.getUrid().length() == 0 ? "" : " (" + user.getUrid() + ")"));
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView view = textView(convertView, 32);
		view.setTextColor(Color.DKGRAY);
		view.setText(ACTIONS[childPosition]);
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The current user is set before onUserAction runs.
		UserInfoBean user = page.userList.get(groupPosition);
		page.activity.setCurrentUser(user);
		page.activity.onUserAction(user, childPosition);
		// Returning true marks the click as handled, so the list does nothing more with it.
		return true;
	}
}
