/*
 * Callbacks fired by CommentPopupDialog; its type decides whether the second or third one follows
 * a tap on its second option.
 */
package com.l99.dashboard.adapter;

public interface CommentPopupListener {
    public void onFirstOption();
    public void onSecondOption();
    public void onThirdOption();
}
