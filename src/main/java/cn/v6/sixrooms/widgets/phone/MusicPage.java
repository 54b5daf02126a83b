/*
 * Song request page built in code: a white vertical layout holding a title bar and a list of
 * songs. The room fills titleText and gives songListView its adapter. Tapping close hides only the
 * inner pageLayout.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 点歌页: 标题("主播的点歌单")、关闭按钮和歌曲列表(SongMenuAdapter 由房间填入)。
 */
public class MusicPage extends RelativeLayout implements View.OnClickListener {
	/**
	 * 页面布局, 关闭时隐藏
	 */
	public LinearLayout pageLayout;
	/**
	 * No text is set here, so the title stays empty until the room sets it.
	 */
	public TextView titleText;
	/**
	 * The list has no adapter until the room sets one.
	 */
	public ListView songListView;
	private TextView closeText;

	public MusicPage(Context context) {
		super(context);
		initViews(context);
	}

	public MusicPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		// Sizes are in dp, converted to pixels; at density 2.0 the padding is 20 px.
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (10 * density);
		pageLayout = new LinearLayout(context);
		pageLayout.setOrientation(LinearLayout.VERTICAL);
		pageLayout.setBackgroundColor(Color.WHITE);
		// Every other view is a child of pageLayout, so hiding pageLayout hides the whole page.
		addView(pageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setPadding(pad, pad, pad, pad);
		titleText = new TextView(context);
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Centring the title in the bar keeps it in the middle whatever the width of the close
		// text.
		titleParams.addRule(CENTER_IN_PARENT);
		titleBar.addView(titleText, titleParams);
		closeText = new TextView(context);
		closeText.setText("关闭");
		closeText.setTextColor(Color.GRAY);
		closeText.setGravity(Gravity.CENTER);
		closeText.setOnClickListener(this);
		LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The close text sits at the right edge and is centred vertically with the title.
		closeParams.addRule(ALIGN_PARENT_RIGHT);
		closeParams.addRule(CENTER_VERTICAL);
		titleBar.addView(closeText, closeParams);
		pageLayout.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		songListView = new ListView(context);
		// A height of 0 with weight 1 lets the list fill whatever space the title bar leaves.
		pageLayout.addView(songListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
	}

	@Override
	public void onClick(View v) {
		// Only the close text is wired to this listener, but the check keeps other views from
		// hiding the page.
		if (v == closeText) {
			// MusicPage itself stays visible; showing the page again means setting pageLayout back
			// to VISIBLE.
			pageLayout.setVisibility(View.GONE);
		}
	}
}
