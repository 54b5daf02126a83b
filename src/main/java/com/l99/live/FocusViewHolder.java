/*
 * Per-row cache of the focus list's child views, filled once by FocusListAdapter and kept as the
 * row view's tag so rebinding skips findViewById.
 */
package com.l99.live;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

class FocusViewHolder {
    final CSLiveFocusAct activity;
    SimpleDraweeView avatar;
    EmojiconTextView name;
    TextView level;
    TextView status;
    TextView follow;

    FocusViewHolder(CSLiveFocusAct activity) {
        this.activity = activity;
    }
}
