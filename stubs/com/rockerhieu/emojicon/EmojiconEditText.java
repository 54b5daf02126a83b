// Stand-in for the Emojicon library (com.rockerhieu.emojicon.EmojiconEditText), which no registry serves.
// An EditText that shows the emoji being typed at the emojicon size (attribute emojiconSize or setEmojiconSize).
package com.rockerhieu.emojicon;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {
    private int mEmojiconSize;
    private int mTextSize;
    private boolean mUseSystemDefault;

    public EmojiconEditText(Context context) {
        super(context);
        init(null);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mTextSize = (int) getTextSize();
        mEmojiconSize = EmojiconHandler.readEmojiconSize(getContext(), attrs, mTextSize);
        updateText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateText();
    }

    private void updateText() {
        Editable editable = getText();
        if (editable != null && !mUseSystemDefault && mEmojiconSize > 0) {
            // The library replaces emoji with its own bundled images, but this stub's handler only
            // wraps the system emoji glyphs in size spans, and it adds none at all when the system
            // default is chosen.
            EmojiconHandler.addEmojis(getContext(), editable, mEmojiconSize, mTextSize);
        }
    }

    /** Sets the size of the emoji, in pixels. */
    public void setEmojiconSize(int pixels) {
        mEmojiconSize = pixels;
        updateText();
    }

    public int getEmojiconSize() {
        return mEmojiconSize;
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        mUseSystemDefault = useSystemDefault;
        updateText();
    }
}
