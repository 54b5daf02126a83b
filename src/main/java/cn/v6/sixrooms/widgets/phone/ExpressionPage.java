/*
 * Inflates the expression page layout and shows or hides its expression container together with
 * the one held by the hosting RoomActivity. Only the single-argument constructor inflates the
 * layout and stores the activity, and it requires the context to be a RoomActivity.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;

/**
 * 表情页面
 */
public class ExpressionPage extends RelativeLayout implements OnClickListener{

	public RelativeLayout expressionLayout;// 表情

	private RoomActivity roomActivity;

	public ExpressionPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpressionPage(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(LayoutRes.sixrooms_phone_room_expression_page,
				this, true);
		roomActivity = (RoomActivity) context;
		initViews();
		initListeners();
		initData();
	}

	private void initViews() {
		expressionLayout = (RelativeLayout) findViewById(IdRes.rl_expression_page);
	}

	private void initListeners() {
		
	}
	
	private void initData() {
	}
	
	/**
	 * 控制相关元素的可见性
	 */
	public void setExpressionVisibility(int visible) {
		// Needs an instance built with the single-argument constructor; otherwise roomActivity and
		// expressionLayout are still null.
		roomActivity.expressionLayout.setVisibility(visible);
		expressionLayout.setVisibility(visible);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}

	}
}
