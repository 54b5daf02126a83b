/*
 * Renders an integer as a spannable string in which every digit is covered by an image span of
 * that digit's drawable, optionally shrunk to 60%. It also maps a wealth level to one of 14 icons.
 * The Spannable.Factory is obtained once and reused. applyClickableStyle covers the first
 * name.length() characters with a white, non-underlined clickable span.
 */
package com.l99.bedutils.text;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.l99.DoveboxApp;
import com.l99.bed.R;

public class NumberSpans {

	/**
	 * Obtained lazily on the first build and then reused.
	 */
	private static Spannable.Factory factory = null;

	private final static int[] numberDrawables = new int[] { R.drawable.number_0, R.drawable.number_1,
			R.drawable.number_2, R.drawable.number_3, R.drawable.number_4, R.drawable.number_5, R.drawable.number_6,
			R.drawable.number_7, R.drawable.number_8, R.drawable.number_9 };

	private final static int[] wealthDrawables = new int[] { R.drawable.icon_wealth_1, R.drawable.icon_wealth_2,
			R.drawable.icon_wealth_3, R.drawable.icon_wealth_4, R.drawable.icon_wealth_5, R.drawable.icon_wealth_6,
			R.drawable.icon_wealth_7, R.drawable.icon_wealth_8, R.drawable.icon_wealth_9, R.drawable.icon_wealth_10,
			R.drawable.icon_wealth_11, R.drawable.icon_wealth_12, R.drawable.icon_wealth_13, R.drawable.icon_wealth_14 };

	public static Spannable buildNumberSpannable(int num) {

		return buildNumberSpannable(num, false);
	}

	public static Spannable buildNumberSpannable(int num, boolean scaleDown) {

		DoveboxApp context = DoveboxApp.getInstance();
		if (factory == null) {
			factory = Spannable.Factory.getInstance();
		}
		Spannable text = factory.newSpannable(num + "");
		final int length = String.valueOf(num).length();
		for (int i = 0; i < length; i++) {
			// Extracts digit i counted from the left: for 407, i = 1 gives floor(407 / 10) % 10 =
			// 0.
			final int number = (int) (Math.floor(num / Math.pow(10, length - i - 1)) % 10);
			// Each span covers one character, so the text still reads as the number while the
			// digit images are drawn.
			text.setSpan(createImageSpan(context, numberDrawables[number], scaleDown), i, i + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return text;
	}

	public static int getWealthIcon(int userWealthValue) {
		// Levels are 1-based. The index is clamped to 0..13, so level 5 gives index 4, level 0 or
		// below the first icon, and 15 or above the last.
		userWealthValue -= 1;
		int result;
		if (userWealthValue < 0) {
			result = 0;
		}
		else if (userWealthValue > 13) {
			result = 13;
		}
		else {
			result = userWealthValue;
		}
		return wealthDrawables[result];
	}

	private static ImageSpan createImageSpan(DoveboxApp context, int drawableId, boolean scaleSize) {
		boolean largerSmiley = scaleSize;
		Resources resources = context.getResources();
		// The bitmap is decoded again for every digit; nothing is cached.
		Bitmap b = BitmapFactory.decodeResource(resources, drawableId);
		if (largerSmiley) {
			Matrix m = new Matrix();
			final int w = b.getWidth();
			final int h = b.getHeight();
			// When the flag is set, both dimensions are scaled to 60% with filtering.
			m.postScale(.6f, .6f);
			b = Bitmap.createBitmap(b, 0, 0, w, h, m, true);

		}
		return new ImageSpan(context, b, ImageSpan.ALIGN_BOTTOM);
	}

	public static void applyClickableStyle(Spannable content, String name) {
		// name must not be longer than content, or setSpan throws an IndexOutOfBoundsException.
		content.setSpan(new WhiteClickableSpan(), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
