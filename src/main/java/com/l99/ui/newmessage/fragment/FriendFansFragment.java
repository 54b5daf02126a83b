package com.l99.ui.newmessage.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.l99.ui.newmessage.focusperson.FocusChangedEvent;

import de.greenrobot.event.EventBus;

/**
 * Third page of the friends screen: the users who follow me (like list type 2), paged like the
 * friends and follows pages. A follow or unfollow anywhere (FocusChangedEvent) reloads the list
 * from the first page.
 */
public class FriendFansFragment extends CSLikeEachOtherFrag {

    private final RefreshHandler refreshHandler = new RefreshHandler(this);

    public FriendFansFragment() {
        Bundle args = new Bundle();
        args.putInt("type", 2);
        setArguments(args);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        refreshHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Events may come from any thread, so the reload is handed to the main thread.
     */
    public void onEvent(FocusChangedEvent event) {
        refreshHandler.sendEmptyMessage(0);
    }

    /**
     * Reloads the list from its first page.
     */
    void onRefreshAgain() {
        if (isAdded()) {
            onRefresh();
        }
    }
}
