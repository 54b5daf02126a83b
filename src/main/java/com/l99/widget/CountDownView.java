package com.l99.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.l99.AttrIds;
import com.l99.Styleable;

public class CountDownView extends TextView {
	CountDownListener countDownListener;
	private int countType;
	private boolean showInitial = true;

	long totalCount;
	long leftCount;
	Runnable tickRunnable = new CountDownTask(this);
	Handler handler = new Handler();
	protected StringBuilder textBuilder = new StringBuilder();

	volatile boolean stopped;

	public CountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				Styleable.CountDownView, AttrIds.countdownviewStyle, 0);

		setCountType(typedArray.getInt(
				Styleable.CountDownView_count_type,
				0));
		setIsShowInitial(typedArray.getBoolean(
				Styleable.CountDownView_show_init, false));
		setInitCount(typedArray.getInt(
				Styleable.CountDownView_init_count, 0));
		stopped = typedArray.getBoolean(
				Styleable.CountDownView_ticker_stop, true);
		typedArray.recycle();
		if (!stopped)
			handler.postDelayed(tickRunnable, 1000);
	}

	public CountDownListener getCountDownListener() {
		return countDownListener;
	}

	public void setCountDownListener(CountDownListener countDownListener) {
		this.countDownListener = countDownListener;
	}

	public int getCountType() {
		return countType;
	}

	public void setCountType(int countType) {
		this.countType = countType;
	}
	
	public boolean getIsShowInitial()
	{
		return showInitial;
	}
	public void setIsShowInitial(boolean isshow) {
		this.showInitial=isshow;
	}

	public void setInitCount(long initCount) {
		this.setCount(initCount, initCount);
	}

	public void setCount(long initCount, long leftCount) {
		long leftCount_ = leftCount;
		long totalCount_ = initCount;
		if (leftCount < 0)
			leftCount_ = 0;
		if (totalCount_ < 0)
			totalCount_ = 0;

		this.totalCount = totalCount_;
		this.leftCount = leftCount_;

		updateText();
	}

	public long getLeftCount() {
		return this.leftCount;
	}


	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		startTicker();
	}

	protected void onDetachedFromWindow() {
		stopTicker();

		super.onDetachedFromWindow();
	}

	public void stopTicker() {
		if (!stopped) {
			handler.removeCallbacks(tickRunnable);
			stopped = true;
		}
	}

	public void startTicker() {
		if (stopped) {
			stopped = false;
			handler.postDelayed(tickRunnable, 1000);
		}
	}

	final void updateText() {
		switch (countType) {
		case 0:
			TextView countTextView = this;
			textBuilder.delete(0, textBuilder.length());
			if (showInitial)
			{
				countTextView.setText(textBuilder.append(leftCount).append("/")
						.append(totalCount).toString());
			}
			else
			{
				countTextView.setText(textBuilder.append(leftCount).toString());
			}
			break;
		case 1:
			setText(formatWithDays(leftCount));
			break;
		case 2:
			setText(formatTime(leftCount));
			break;
		}
	}

	private String formatWithDays(long leftSeconds) {
		int days = (int) (leftSeconds / 86400);
		leftSeconds = leftSeconds % 86400;
		int hours = (int) (leftSeconds / 3600);
		leftSeconds = leftSeconds % 3600;
		int minutes = (int) (leftSeconds / 60);
		leftSeconds = leftSeconds % 60;
		int seconds = (int) (leftSeconds / 1);

		return days > 0 ? String.format("%02d %02d:%02d:%02d", days,
				hours, minutes, seconds) : String.format(
				"%02d:%02d:%02d", hours, minutes, seconds);
	}

	private String formatTime(long leftSeconds) {
		int hours = (int) (leftSeconds / 3600);
		leftSeconds = leftSeconds % 3600;
		int minutes = (int) (leftSeconds / 60);
		leftSeconds = leftSeconds % 60;
		int seconds = (int) (leftSeconds / 1);

		return String.format("%02d:%02d:%02d", hours, minutes, seconds);
	}
}
