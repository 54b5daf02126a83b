/*
 * Fills a grid of smiley images that already exists: each child is a row LinearLayout of
 * ImageViews, matched in order to the entries of the given list. Entries with a file name are
 * loaded through ImageLoader2 and report their index to the click listener. Entries without a file
 * name show a local resource and report press and release to the timer listener. Both listeners
 * are read when the event fires, so they may be set before or after setData.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.bean.SmileyVo;
import cn.v6.sixrooms.utils.ImageLoader2;

import java.util.List;

public class ExpressionGroup extends LinearLayout {
	
	ExpressionItemListener itemClickListener;// 表情的点击事件
	TimerStateListener deleteSmileyListener;

	public ExpressionGroup(Context context) {
		super(context);
	}

	public ExpressionGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/***
	 * 给组件添加数据
	 */
	public void setData(final List<SmileyVo> data) {
		int rows = getChildCount();
		for (int i = 0; i < rows; i++) {
			LinearLayout rowLayout = (LinearLayout) getChildAt(i);
			int columns = rowLayout.getChildCount();
			for (int j = 0; j < columns; j++) {
				// Flat index into data, built from this row's column count, so rows are expected
				// to have equal widths; with 7 columns, row 1 column 2 maps to 9. data must hold
				// at least as many entries as there are image slots, or get throws.
				final int position = i * columns + j;
				ImageView iv = (ImageView) rowLayout.getChildAt(j);
				String net = data.get(position).getFileName();
				if(net != null) {
					// A screen width of exactly 1080 passes factor 1.6, widths below 720 pass 0.8,
					// and any other width uses the thumbnail loader without a factor.
					if (UserManager.screenWidth == 1080) {
						ImageLoader2.getInstance().display(net, iv, new ExpressionImageLoader(this), 1.6f);
					} else if (UserManager.screenWidth < 720) {
						ImageLoader2.getInstance().display(net, iv, new ExpressionImageLoader(this), 0.8f);
					} else {						
						ImageLoader2.getInstance().display(net, iv, new ExpressionThumbLoader(this));
					}
					iv.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if(itemClickListener != null) {
								itemClickListener.onItemClick(position);
							}
						}
					});
				}else {
					iv.setImageResource(data.get(i * columns + j).getResID());
					iv.setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								if (deleteSmileyListener != null) {
									deleteSmileyListener.onTimerStateChanged(true);
								}
								break;
							case MotionEvent.ACTION_CANCEL:
							case MotionEvent.ACTION_UP:
								if (deleteSmileyListener != null) {
									deleteSmileyListener.onTimerStateChanged(false);
								}
								break;
							}
							// Returning true consumes every event, so these items never deliver
							// click events.
							return true;
						}
					});
				}
			}
		}
	}
	
	public void setDeleteSmileyListener(TimerStateListener deleteSmileyListener) {
		this.deleteSmileyListener = deleteSmileyListener;
	}
	
	public void setOnItemClickListener(ExpressionItemListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

}
