/*
 * Chat message list page. A borderless, transparent ListView fills an inner pageLayout, stacks
 * from the bottom and keeps the newest message in view. setAdapter and resetSelection scroll to
 * the last item. setFansPageVisible shows or hides pageLayout.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

/**
 * 公聊页: 房间聊天消息列表, 新消息到来时停在最后一条。
 */
public class PublicChatPage extends RelativeLayout {
	/**
	 * 页面布局
	 */
	public RelativeLayout pageLayout;
	/**
	 * 消息列表
	 */
	public ListView chatListView;
	/**
	 * Kept so resetSelection can read the item count without asking the ListView.
	 */
	private ListAdapter adapter;

	public PublicChatPage(Context context) {
		super(context);
		initViews(context);
	}

	public PublicChatPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		pageLayout = new RelativeLayout(context);
		addView(pageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		chatListView = new ListView(context);
		// No dividers, no cache colour hint and a transparent selector let the page background
		// show through with no highlight.
		chatListView.setDivider(null);
		chatListView.setCacheColorHint(Color.TRANSPARENT);
		chatListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// In normal transcript mode the list follows new items only while the last item is already
		// visible. A user who has scrolled up stays where they are.
		chatListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
		// Stacking from the bottom keeps a short list against the bottom edge, next to the newest
		// message.
		chatListView.setStackFromBottom(true);
		pageLayout.addView(chatListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		chatListView.setAdapter(adapter);
		// Jumps to the newest message as soon as the adapter is set.
		resetSelection();
	}

	/**
	 * 回到最后一条消息
	 */
	public void resetSelection() {
		// A null or empty adapter leaves the position unchanged.
		if (adapter != null && adapter.getCount() > 0) {
			chatListView.setSelection(adapter.getCount() - 1);
		}
	}

	/**
	 * 控制页面的可见性
	 */
	public void setFansPageVisible(int visibility) {
		// Only pageLayout changes; this view itself keeps its own visibility.
		pageLayout.setVisibility(visibility);
	}
}
