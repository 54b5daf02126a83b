/*
 * Clickable span that draws its text white without an underline and does nothing when clicked;
 * NumberSpans.applyClickableStyle applies it.
 */
package com.l99.bedutils.text;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class WhiteClickableSpan extends ClickableSpan {

	@Override
	public void updateDrawState(TextPaint tp) {
		tp.setColor(Color.parseColor("#ffffff"));
		tp.setUnderlineText(false);
	}

	@Override
	public void onClick(View clicked) {
	}

}
