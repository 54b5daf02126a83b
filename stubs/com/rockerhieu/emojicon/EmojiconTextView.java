// Stand-in for the Emojicon library (com.rockerhieu.emojicon.EmojiconTextView), which no registry serves.
// A TextView that shows the emoji of its text at the emojicon size (attribute emojiconSize or setEmojiconSize).
package com.rockerhieu.emojicon;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {
    private int mEmojiconSize;
    private int mTextSize;
    private boolean mUseSystemDefault;

    public EmojiconTextView(Context context) {
        super(context);
        init(null);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mTextSize = (int) getTextSize();
        mEmojiconSize = EmojiconHandler.readEmojiconSize(getContext(), attrs, mTextSize);
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!TextUtils.isEmpty(text) && !mUseSystemDefault && mEmojiconSize > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            EmojiconHandler.addEmojis(getContext(), builder, mEmojiconSize, mTextSize);
            text = builder;
        }
        super.setText(text, type);
    }

    /** Sets the size of the emoji, in pixels. */
    public void setEmojiconSize(int pixels) {
        mEmojiconSize = pixels;
        setText(getText());
    }

    public int getEmojiconSize() {
        return mEmojiconSize;
    }

    /** With the system default the emoji keep the text size. */
    public void setUseSystemDefault(boolean useSystemDefault) {
        mUseSystemDefault = useSystemDefault;
        setText(getText());
    }
}
