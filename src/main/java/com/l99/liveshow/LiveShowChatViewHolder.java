/*
 * Holds one chat row for LiveShowChatAdapter: the emoji-capable text view with id nameAndText,
 * which the adapter fills with styled text, plus the owning adapter.
 */
package com.l99.liveshow;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.l99.bed.R;
import com.rockerhieu.emojicon.EmojiconTextView;

public class LiveShowChatViewHolder extends RecyclerView.ViewHolder {
    final LiveShowChatAdapter adapter;
    EmojiconTextView messageText;

    public LiveShowChatViewHolder(LiveShowChatAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        messageText = (EmojiconTextView) view.findViewById(R.id.nameAndText);
    }
}
