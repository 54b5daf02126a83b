/*
 * Shows a ranked row of up to five user avatars: three rank containers hold the first three, and
 * two further avatar views hold the fourth and fifth. setItems replaces the whole list, while
 * addContribution removes any entry with the same id, adds the new user, sorts by UserInfo2's own
 * ordering and trims the list. Both methods store a limit, with 4 used for zero or less, and then
 * call refreshRanks, which trims the list to that limit and shows one view per remaining entry.
 * The list object passed to setItems is kept and changed in place by later trims and additions.
 */
package com.l99.liveshow;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.e.UserInfo2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CSLiveShowContributeView extends FrameLayout {

    private Context context;
    private View contributeLayout;
    private RelativeLayout firstRank;
    private RelativeLayout secondRank;
    private RelativeLayout thirdRank;
    private SimpleDraweeView firstAvatar;
    private SimpleDraweeView secondAvatar;
    private SimpleDraweeView thirdAvatar;
    private SimpleDraweeView fourthAvatar;
    private SimpleDraweeView fifthAvatar;
    /**
     * Holds the caller's list from setItems, not a copy, so removals here also change that list.
     */
    private List<UserInfo2> items;
    /**
     * With the default of 4, the fifth avatar is never shown.
     */
    private int maxCount;

    public CSLiveShowContributeView(Context context) {
        super(context);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CSLiveShowContributeView(Context context, AttributeSet attributeSet, int param, int param1) {
        super(context, attributeSet, param, param1);
        init(context);
    }

    public CSLiveShowContributeView(Context context, AttributeSet attributeSet, int param) {
        super(context, attributeSet, param);
        init(context);
    }

    public CSLiveShowContributeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_live_rank, this);
        contributeLayout = view.findViewById(R.id.contribute_layout);
        firstRank = (RelativeLayout) view.findViewById(R.id.rl_rank_first);
        secondRank = (RelativeLayout) view.findViewById(R.id.rl_rank_second);
        thirdRank = (RelativeLayout) view.findViewById(R.id.rl_rank_third);
        firstAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_rank_first);
        secondAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_rank_second);
        thirdAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_rank_third);
        fourthAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_rank_forth);
        fifthAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_rank_fifth);
    }

    /**
     * Example: six users with maxCount 0 become a limit of 4, so the last two entries are removed
     * from the caller's list.
     */
    public void setItems(List<UserInfo2> items, int maxCount) {
        this.maxCount = maxCount;
        if (this.maxCount <= 0) {
            this.maxCount = 4;
        }
        this.items = items;
        refreshRanks(this.maxCount);
    }

    /**
     * Uses its parameter rather than the field for the limit. A null or empty list hides the whole
     * layout. If more than five entries remain after trimming, no branch matches, and every view
     * keeps its previous visibility and image.
     */
    protected void refreshRanks(int maxCount) {
        if (items != null && items.size() > 0) {
            contributeLayout.setVisibility(VISIBLE);
            if (items.size() > maxCount) {
                // drop entries beyond maxCount, from the end
                for (int i = items.size() - 1; i >= maxCount; i--) {
                    // Removing at the current last index means no other element shifts: with size
                    // 6 and limit 4, indexes 5 and then 4 go.
                    items.remove(i);
                }
            }
            // Example: three entries show all three rank containers and hide the fourth and fifth
            // avatars.
            if (items.size() == 1) {
                firstRank.setVisibility(VISIBLE);
                secondRank.setVisibility(GONE);
                thirdRank.setVisibility(GONE);
                fourthAvatar.setVisibility(GONE);
                fifthAvatar.setVisibility(GONE);
                firstAvatar.setImageURI(Uri.parse(AvatarUrls.avatar50Url(items.get(0).getAvatar())));
            } else if (items.size() == 2) {
                firstRank.setVisibility(VISIBLE);
                secondRank.setVisibility(VISIBLE);
                thirdRank.setVisibility(GONE);
                fourthAvatar.setVisibility(GONE);
                fifthAvatar.setVisibility(GONE);
                firstAvatar.setImageURI(Uri.parse(AvatarUrls.avatar50Url(items.get(0).getAvatar())));
                secondAvatar.setImageURI(Uri.parse(AvatarUrls.avatar50Url(items.get(1).getAvatar())));
            } else if (items.size() == 3) {
                firstRank.setVisibility(VISIBLE);
                secondRank.setVisibility(VISIBLE);
                thirdRank.setVisibility(VISIBLE);
                fourthAvatar.setVisibility(GONE);
                fifthAvatar.setVisibility(GONE);
                firstAvatar.setImageURI(Uri.parse(AvatarUrls.avatar50Url(items.get(0).getAvatar())));
                secondAvatar.setImageURI(Uri.parse(AvatarUrls.avatar50Url(items.get(1).getAvatar())));
                thirdAvatar.setImageURI(Uri.parse(AvatarUrls.avatar50Url(items.get(2).getAvatar())));
            } else if (items.size() == 4) {
                firstRank.setVisibility(VISIBLE);
                secondRank.setVisibility(VISIBLE);
                thirdRank.setVisibility(VISIBLE);
                fourthAvatar.setVisibility(VISIBLE);
                fifthAvatar.setVisibility(GONE);
                firstAvatar.setImageURI(Uri.parse(AvatarUrls.avatar50Url(items.get(0).getAvatar())));
                secondAvatar.setImageURI(Uri.parse(AvatarUrls.avatar50Url(items.get(1).getAvatar())));
                thirdAvatar.setImageURI(Uri.parse(AvatarUrls.avatar50Url(items.get(2).getAvatar())));
                fourthAvatar.setImageURI(Uri.parse(AvatarUrls.avatar50Url(items.get(3).getAvatar())));
            } else if (items.size() == 5) {
                firstRank.setVisibility(VISIBLE);
                secondRank.setVisibility(VISIBLE);
                thirdRank.setVisibility(VISIBLE);
                fourthAvatar.setVisibility(VISIBLE);
                fifthAvatar.setVisibility(VISIBLE);
                firstAvatar.setImageURI(Uri.parse(AvatarUrls.avatar50Url(items.get(0).getAvatar())));
                secondAvatar.setImageURI(Uri.parse(AvatarUrls.avatar50Url(items.get(1).getAvatar())));
                thirdAvatar.setImageURI(Uri.parse(AvatarUrls.avatar50Url(items.get(2).getAvatar())));
                fourthAvatar.setImageURI(Uri.parse(AvatarUrls.avatar50Url(items.get(3).getAvatar())));
                fifthAvatar.setImageURI(Uri.parse(AvatarUrls.avatar50Url(items.get(4).getAvatar())));
            }
        } else {
            contributeLayout.setVisibility(GONE);
        }
    }

    /**
     * Requires a non-null contribution, because its id is read for every non-null entry. A null
     * items list is replaced with a new empty list, so this also works before setItems.
     */
    public void addContribution(UserInfo2 contribution, int maxCount) {
        this.maxCount = maxCount;
        if (this.maxCount <= 0) {
            this.maxCount = 4;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        // The iterator's own remove is used, so entries can be deleted during the loop without a
        // ConcurrentModificationException.
        Iterator<UserInfo2> itemsIterator = items.iterator();
        while (itemsIterator.hasNext()) {
            UserInfo2 item = itemsIterator.next();
            // Matching by id replaces an earlier entry for the same user: an entry with the same
            // id is removed, and the new object is added below with its fresh values.
            if (item != null && item.getId().equals(contribution.getId())) {
                itemsIterator.remove();
            }
        }
        items.add(contribution);
        // Order comes from UserInfo2's compareTo. The trim below then keeps the first maxCount
        // entries of that order.
        Collections.sort(items);
        if (items.size() > this.maxCount) {
            // drop entries beyond maxCount, from the end
            for (int i = items.size() - 1; i >= this.maxCount; i--) {
                items.remove(i);
            }
        }
        // The list is already within the limit here, so the trim inside refreshRanks removes
        // nothing.
        refreshRanks(this.maxCount);
    }
}
