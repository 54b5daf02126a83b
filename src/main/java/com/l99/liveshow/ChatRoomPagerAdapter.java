/*
 * Pager adapter with one page per entry in chatRoom.rankTabs: page 0 is today's ranking, page 1
 * the total ranking, and any later page an empty rank list layout. Each page view is its own key,
 * so isViewFromObject compares identity and destroyItem simply removes that view from the
 * container.
 */
package com.l99.liveshow;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;

class ChatRoomPagerAdapter extends PagerAdapter {
    final LiveShowChatRoomView chatRoom;

    ChatRoomPagerAdapter(LiveShowChatRoomView chatRoom) {
        this.chatRoom = chatRoom;
    }

    @Override
    public int getCount() {
        return chatRoom.rankTabs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = null;
        switch (position) {
            case 0:
                v = chatRoom.createTodayRankView();
                container.addView(v);
                break;
            case 1:
                v = chatRoom.createTotalRankView();
                container.addView(v);
                break;
            default:
                // Inflated with a null root, so the XML root's layout params are not applied and
                // addView gives the view default params.
                v = LayoutInflater.from(chatRoom.context).inflate(R.layout.view_rank_list, null);
                container.addView(v);
                break;
        }
        return v;
    }
}
