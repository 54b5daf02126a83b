/*
 * Provides the three pages of a swipeable pager and keeps one fragment per page. Page 0 is a
 * CSLikeEachOtherFrag with type 3, page 1 is a CSLikeEachOtherFrag with type 1, and page 2 is
 * either a FriendFansFragment or a CSRecommonedLikeMeFrag. The showFriendFans flag passed to the
 * constructor makes that choice once for the adapter's lifetime. getItem builds a page on its
 * first request, stores it in fragmentCache by position, and hands the same instance back on later
 * requests.
 */
package com.l99.ui.newmessage.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.l99.ui.newmessage.fragment.CSLikeEachOtherFrag;
import com.l99.ui.newmessage.fragment.FriendFansFragment;
import com.l99.ui.newmessage.fragment.likeme.CSRecommonedLikeMeFrag;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class FragViewPagerAdapter extends FragmentPagerAdapter {
    private Fragment type1Fragment;
    private Fragment type3Fragment;
    private Fragment likeMeFragment;
    private Fragment friendFansFragment;
    private final boolean showFriendFans;
    /**
     * Keyed by page position. A second getItem call for the same page returns the stored fragment,
     * so its arguments and state are not rebuilt.
     */
    private HashMap<Integer, Fragment> fragmentCache = new LinkedHashMap<Integer,Fragment>();

    public FragViewPagerAdapter(FragmentManager fm, boolean showFriendFans) {
        super(fm);
        this.showFriendFans = showFriendFans;
    }

    @Override
    public Fragment getItem(final int position) {
        switch (position) {
            case 0:
                if(fragmentCache.get(position)==null ) {
                    type3Fragment = new CSLikeEachOtherFrag();
                    Bundle args = new Bundle();
                    // The "type" argument is the only thing that separates pages 0 and 1: 3 here
                    // and 1 on page 1.
                    args.putInt("type",3);
                    type3Fragment.setArguments(args);
                    fragmentCache.put(position,type3Fragment);
                }else{
                    type3Fragment = fragmentCache.get(position);
                }
                return type3Fragment;
            case 1:
                if(fragmentCache.get(position)==null ) {
                    type1Fragment = new CSLikeEachOtherFrag();
                    Bundle args = new Bundle();
                    args.putInt("type",1);
                    type1Fragment.setArguments(args);
                    fragmentCache.put(position,type1Fragment);
                }else{
                    type1Fragment = fragmentCache.get(position);
                }
                return type1Fragment;
            case 2:
                // showFriendFans is final, so page 2 is the same kind of fragment for every call
                // on this adapter.
                if (showFriendFans) {
                    if(fragmentCache.get(position)==null ){
                        friendFansFragment = new FriendFansFragment();
                        fragmentCache.put(position,friendFansFragment);
                    }else{
                        friendFansFragment = fragmentCache.get(position);
                    }

                    return friendFansFragment;
                }else{
                    if(fragmentCache.get(position)==null){
                        likeMeFragment = new CSRecommonedLikeMeFrag();
                        fragmentCache.put(position,likeMeFragment);
                    }else {
                        likeMeFragment = fragmentCache.get(position);
                    }
                    return likeMeFragment;
                }
        }
        // Reached only for positions outside 0–2, which the count of 3 keeps the pager from
        // requesting.
        return null;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
