/*
 * Vertical index bar that draws "#" followed by A to Z, top to bottom, in slots of equal height.
 * Touches map the y coordinate to a slot and report its index and letter to a
 * LetterSelectListener, flagging whether the finger was lifted. Text color and size come from
 * styled attributes. Padding and content size are read in a posted runnable after layout, and both
 * drawing and touch mapping depend on those values.
 */
package com.l99.ui.newmessage.focusperson;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.l99.util.AppStyleables;

import java.util.ArrayList;
import java.util.List;

public class LetterBar extends View {

	/**
	 * Index 0 is "#" and indices 1 to 26 are A to Z. SectionedRecyclerAdapter keys its letter map
	 * the same way.
	 */
	private static final List<String> letters = new ArrayList<String>(27); // "#" plus A-Z
	static int letterCount = 0;
	float letterHeight;

	int paddingLeft;
	int paddingTop;
	int paddingRight;
	int paddingBottom;

	int contentWidth;
	int contentHeight;

	float letterCenterX;

	static {
		letters.add("#");
		for (int i = 0; i < 26; i++) {
			letters.add(String.valueOf((char) ('A' + i)));
		}
		letterCount = letters.size();
	}

	private TextPaint textPaint;

	private int textColor = Color.parseColor("#4d4d4d");

	private float textSize = 20f;

	private LetterSelectListener listener;

	public LetterBar(Context context) {
		super(context);
		initAttributes(null, 0);
	}

	public LetterBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs, 0);
	}

	public LetterBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs, defStyle);
	}

	/**
	 * Returns true to consume the whole gesture, so move events keep arriving. Only ACTION_UP sets
	 * isPeekUp; down, move and cancel report false.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float targetY = event.getY();
		switch (action) {
		case MotionEvent.ACTION_UP:
			notifySelected(targetY, true);
			break;
		default:
			notifySelected(targetY, false);
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each letter's baseline sits at the bottom of its slot. Letter i is drawn at paddingTop +
		// letterHeight*(i+1), centered horizontally by the paint's CENTER alignment.
		for (int i = 0; i < 27; i++) {
			canvas.drawText(letters.get(i), letterCenterX, paddingTop
					+ letterHeight * (i + 1), textPaint);
		}
	}

	private void initAttributes(AttributeSet attrs, int defStyle) {
		final TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				AppStyleables.LetterBar, defStyle, 0);
		// Index 0 is read as the color and index 1 as the dimension; missing attributes keep the
		// defaults.
		this.textColor = typedArray.getColor(0, this.textColor);
		this.textSize = typedArray.getDimension(1, this.textSize);
		typedArray.recycle();
		initPaint();
		// measure once the view has been laid out
		post(new Runnable() {
			@Override
			public void run() {
				paddingLeft = LetterBar.this.getPaddingLeft();
				paddingTop = LetterBar.this.getPaddingTop();
				paddingRight = LetterBar.this.getPaddingRight();
				paddingBottom = LetterBar.this.getPaddingBottom();

				contentWidth = LetterBar.this.getWidth() - paddingLeft
						- paddingRight;
				contentHeight = LetterBar.this.getHeight() - paddingTop
						- paddingBottom;

				letterCenterX = (float) contentWidth / 2;
				// This is float division, so the letters share the full content height. For
				// example, 550 / 27 gives about 20.37, matching the touch mapping.
				letterHeight = (float) contentHeight / letterCount;
			}
		});

	}

	private void initPaint() {
		textPaint = new TextPaint();
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
	}

	public void setOnLetterSelectListener(LetterSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Example: paddingTop 10, contentHeight 540 and y 100 give (90/540)*27 = 4.5, truncated to 4,
	 * which is "D". Before measurement contentHeight is 0, and the clamp still keeps the index
	 * between 0 and 26.
	 */
	private void notifySelected(float targetY, boolean isPeekUp) {
		int index = (int) ((targetY - paddingTop) / contentHeight * letterCount);
		if (index < 0) {
			index = 0;
		} else if (index >= letterCount) {
			index = letterCount - 1;
		}
		if (listener != null) {
			listener.onLetterSelected(index, letters.get(index), isPeekUp);
		}
	}

}
