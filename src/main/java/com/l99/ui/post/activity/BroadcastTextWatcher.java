/*
 * Keeps the post text box of PublishBroadcastActivity in step with its mentions map and its length
 * limit. As the text changes, onTextChanged removes any mention whose stored string has been cut
 * short. afterTextChanged then copies the text into the activity and widens the 50-character limit
 * by the length of atName, built from the mentions still present. It also trims any excess text
 * and updates the remaining-count view, its color and the title state.
 */
package com.l99.ui.post.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.Iterator;
import java.util.Map;

class BroadcastTextWatcher implements TextWatcher {
    final PublishBroadcastActivity activity;

    BroadcastTextWatcher(final PublishBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each atMap value is a mention string. When the full string is gone but the string minus
        // its last character is still found, the user has cut into the mention, so the rest of it
        // is deleted and its entry is dropped through the iterator. Example: a 5-character mention
        // found only as its first 4 characters at index 3 gives delete(3, 7).
        Iterator<Map.Entry<Long, String>> entries = activity.atMap.entrySet().iterator();
        if (activity.atMap.size() > 0) {
            while (entries.hasNext()) {
                Map.Entry<Long, String> entry = entries.next();
                String atString = activity.postContent.getText().toString();
                int startPostion = atString.indexOf(entry.getValue());
                int startFixError = atString.indexOf(entry.getValue().substring(0, entry.getValue().length() - 1));
                if (startPostion == -1 && startFixError != -1) {
                    activity.postContent.getEditableText().delete(startFixError, startFixError + entry.getValue().length() - 1);
                    entries.remove();
                }
            }
        } else {
            // With no mentions, the plain 50-character limit applies and atName is emptied.
            activity.atName = "";
            activity.postContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.content = activity.postContent.getText().toString();
        Iterator<Map.Entry<Long, String>> entries = activity.atMap.entrySet().iterator();
        // Cleared first so that nothing from an earlier pass adds to the limit.
        activity.atName = "";
        if (activity.atMap.size() > 0) {
            while (entries.hasNext()) {
                Map.Entry<Long, String> entry = entries.next();
                int startPostion = activity.postContent.getText().toString().indexOf(entry.getValue());
                if (startPostion != -1) {
                    activity.populateAtNameLen(entry.getValue());
                }
            }
            activity.postContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50 + activity.atName.length())});
        }
        if (!TextUtils.isEmpty(activity.atName)) {
            // Example: an atName of 6 characters gives a limit of 56, so 60 characters are cut
            // back to 56, and a 40-character text shows 16 left.
            if (activity.content.length() > 50 + activity.atName.length()) {
                activity.postContent.getEditableText().delete(50 + activity.atName.length(), activity.content.length());
            }
            activity.contentLengthView.setText(50 + activity.atName.length() - activity.content.length() + "");
        } else {
            if (activity.content.length() > 50) {
                activity.postContent.getEditableText().delete(50, activity.content.length());
            }
            activity.contentLengthView.setText(50 - activity.content.length() + "");
        }
        activity.updateContentLengthColor();
        activity.updateTitleEnabled();
    }
}
