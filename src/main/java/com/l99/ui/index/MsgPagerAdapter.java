package com.l99.ui.index;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.l99.ui.newmessage.fragment.AllNotificationFragment;
import com.l99.ui.newmessage.fragment.MsgListFragment;

/**
 * Two tabs; fragments are kept in msgFragment.fragments by position, so each is created once and
 * reused.
 */
class MsgPagerAdapter extends FragmentPagerAdapter {

    final MsgFragment msgFragment;
    private String[] tabTags = {"tag_private", "tag_notify"};

    public MsgPagerAdapter(MsgFragment msgFragment, FragmentManager fm) {
        super(fm);
        this.msgFragment = msgFragment;
    }

    @Override
    public Fragment getItem(int position) {

        // Position 0 is the private message list; any other position gets the notification
        // fragment.
        if (position == 0) {
            if (msgFragment.fragments.get(position) == null) {
                MsgListFragment msgListFragment = new MsgListFragment();
                msgFragment.fragments.put(position, msgListFragment);
                return msgListFragment;
            } else {
                return msgFragment.fragments.get(position);
            }
        } else {
            if (msgFragment.fragments.get(position) == null) {
                AllNotificationFragment notificationFragment = new AllNotificationFragment();
                msgFragment.fragments.put(position, notificationFragment);
                return notificationFragment;
            } else {
                return msgFragment.fragments.get(position);
            }
        }
    }

    @Override
    public int getCount() {
        // The count comes from the tag array, which is two; the tags are not otherwise read here.
        return tabTags.length;
    }
}
