/*
 * Receives the slot index and letter that LetterBar selects, plus whether the touch ended.
 */
package com.l99.ui.newmessage.focusperson;

public interface LetterSelectListener {

	void onLetterSelected(int index, String letter, boolean isPeekUp);
}
