/*
 * Edits the chat input from the emoji panel: a click appends the smiley's face name, and delete
 * removes either a whole trailing face name or a single character.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.text.Editable;
import android.text.TextUtils;

import cn.v6.sixrooms.bean.SmileyVo;
import cn.v6.sixrooms.utils.SmileyManager;
import cn.v6.sixrooms.widgets.phone.ExpressionListener;

class EmojiInsertListener implements ExpressionListener {

	final RoomActivity activity;

	EmojiInsertListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSmileyClick(SmileyVo smileyVo) {
		// Smileys with an empty face name are ignored.
		if (!TextUtils.isEmpty(smileyVo.getFaceName())) {
			activity.chatInput.append(smileyVo.getFaceName() + "");
		}
	}

	@Override
	public void onDeleteSmiley(SmileyManager smileyManager) {
		Editable myEditable = activity.chatInput.getText();
		if (myEditable.length() > 0) {
			String msg = myEditable.toString();
			// Example: in "hi/abc", the last slash is at index 2, so "/abc" is tested; if it is a
			// face name, indexes 2 to 6 are deleted, leaving "hi".
			int startPosition = msg.lastIndexOf("/");
			if (startPosition != -1) {
				String faceDes = msg.substring(startPosition);
				boolean isFaceText = smileyManager.isFaceName(faceDes);
				if (!isFaceText) {
					// When the tail after the slash is not a face name, only the last character is
					// removed.
					startPosition = msg.length() - 1;
				}
				myEditable.delete(startPosition, msg.length());
			} else {
				// With no slash in the text, the last character is removed; empty input is left
				// alone.
				myEditable.delete(msg.length() - 1, msg.length());
			}

		}
	}
}
