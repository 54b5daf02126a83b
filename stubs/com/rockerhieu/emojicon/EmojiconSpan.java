// Stand-in for the Emojicon library (com.rockerhieu.emojicon.EmojiconSpan), which no registry serves.
// The library draws each emoji as an image span at the emojicon size; without its emoji drawables the
// stand-in keeps the font's emoji glyph and sizes it to the emojicon size.
package com.rockerhieu.emojicon;

import android.text.style.AbsoluteSizeSpan;

public class EmojiconSpan extends AbsoluteSizeSpan {
    public EmojiconSpan(int sizePx) {
        super(sizePx);
    }
}
