package com.l99.ui.find.adapter;

import android.os.Handler;
import android.os.Message;

import com.l99.DoveboxApp;
import com.l99.nyx.data.dto.NYXUser;

/**
 * Shares likeList and myLike with the owning NiceSubItem, so updates are visible to that item.
 */
class NiceSubItem$1 extends Handler {
    final NiceSubItem item;

    NiceSubItem$1(NiceSubItem item) {
        this.item = item;
    }

    // Puts the current user's avatar first in the likers list
    @Override
    public void handleMessage(Message msg) {
        NYXUser user = null;
        if (user == null) {
            user = DoveboxApp.getInstance().getUser_2();
        }
        // With five avatars shown, the last is removed before the prepend, so the list stays at
        // five.
        if ((item.likeList != null) && (item.likeList.size() >= 1) && (item.likeList.size() == 5)) {
            item.myLike = item.guide.getEmptyLike();
            item.myLike.account_id = user.account_id;
            item.myLike.long_no = user.long_no;
            item.myLike.photo_path = user.photo_path;
            item.likeList.remove(-1 + item.likeList.size());
            item.likeList.add(0, item.myLike);
            item.likeAdapter.updateData(item.likeList);
        } else if ((item.likeList != null) && (item.likeList.size() >= 1)) {
            item.myLike = item.guide.getEmptyLike();
            item.myLike.account_id = user.account_id;
            item.myLike.long_no = user.long_no;
            item.myLike.photo_path = user.photo_path;
            item.likeList.add(0, item.myLike);
            item.likeAdapter.updateData(item.likeList);
        }
        else {
            if (item.likeList == null) {
                item.likeList = item.guide.getEmptyLikeList();
            }
            item.myLike = item.guide.getEmptyLike();
            item.myLike.account_id = user.account_id;
            item.myLike.long_no = user.long_no;
            item.myLike.photo_path = user.photo_path;
            item.likeList.add(0, item.myLike);
            item.likeAdapter.updateData(item.likeList);
            item.likeCountView.setText("1");
        }
    }
}
