/*
 * One section: its start index in the base list, its title, and its adapter position.
 */
package com.l99.ui.newmessage.focusperson;

public class SectionItem {
    int startIndex;
    CharSequence title;
    int position;

    public SectionItem(int startIndex, CharSequence title) {
        this.startIndex = startIndex;
        this.title = title;
    }
}
