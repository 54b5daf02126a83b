package com.l99.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoResizeTextView extends TextView {

  public static float maxTextSize = 50f;
  private float originalTextSize;
  int availableWidth;

  boolean layoutDone=false;

  public AutoResizeTextView(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
    originalTextSize = this.getTextSize();
    maxTextSize = originalTextSize;
  }

  public AutoResizeTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right,
      int bottom) {

    if (changed) {
      availableWidth = right - left - this.getCompoundPaddingLeft()
          - this.getCompoundPaddingRight();
      layoutDone = true;
    }
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  protected void onTextChanged(final CharSequence text, final int start,
      final int before, final int after) {
    super.onTextChanged(text, start, before, after);
    if(!text.toString().trim().equals("")&&layoutDone)
    resizeText(text);
  }

  public void resizeText(final CharSequence txt) {

    final float defaultMinSize = 20f;
 // find the largest text size in the given range that fits into the defined available width
    setTextSize(TypedValue.COMPLEX_UNIT_PX,
        findFittingTextSize(txt.toString(), defaultMinSize, originalTextSize));

}
  private float findFittingTextSize(String text, float minTextSize, float maxTextSize) {
    final int WIDTH = 1;
    final int HEIGHT = 0;
    final int UNKNOWN = -1;
    int measureMode = UNKNOWN;

    while ((maxTextSize - minTextSize) > 2 /* somePrecision */) {
        float midTextSize = (minTextSize + maxTextSize) / 2;
        float textWidth = measureTextWidth(text, midTextSize );

      // check for width
      if (textWidth >= availableWidth) {
                if (measureMode == HEIGHT) return minTextSize;
                measureMode = WIDTH;
                maxTextSize = midTextSize;
                continue;
      }

             if (measureMode == WIDTH) return midTextSize;
                minTextSize = midTextSize;
                measureMode = HEIGHT;

    }

    return minTextSize;
}
  private float measureTextWidth(String text, float textSize) {
    float oldSize = getTextSize();
    TextPaint paint = getPaint();
    paint.setTextSize(textSize);
    float width = paint.measureText(text);
    paint.setTextSize(oldSize);
    return width;
}
}
