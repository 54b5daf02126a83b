/*
 * Lists visitors as AccessUserItem rows through BaseListAdapter's createView and bindView pair.
 * Each created row has its child views looked up once, and bindView then fills it with the user
 * and the current keyword.
 */
package com.l99.ui.userinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.nyx.data.dto.BedUser;
import com.l99.ui.image.adapter.BaseListAdapter;

import java.util.List;

public class AccessUserAdapter extends BaseListAdapter<BedUser> {

    /**
     * Passed to every row's bind; set it before the list refreshes for it to take effect.
     */
    public String keyword;

    public AccessUserAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context, BedUser item, ViewGroup parent, int position) {
        AccessUserItem view = (AccessUserItem) LayoutInflater.from(context).inflate(R.layout.item_access_user, null);
        // Needed before bind, which uses the child fields this lookup fills.
        view.findViews();
        return view;
    }

    @Override
    public void bindView(View view, final int position, BedUser item) {
        if (item != null) {
            ((AccessUserItem) view).bind(item, keyword);
            // Only row 0 hides its separator; other positions leave it as they find it.
            if (position == 0) {
                view.findViewById(R.id.separator).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shows the given visitors; the adapter keeps the caller's list.
     */
    public void setData(List<BedUser> users) {
        setItems(users);
    }
}
