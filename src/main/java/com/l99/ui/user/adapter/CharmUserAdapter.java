/*
 * Feeds a list with CharmUserView rows built from the BedUser list given to the constructor,
 * reusing recycled rows when the list hands one back. Each row receives its user and a displayed
 * rank that is the adapter position plus three.
 */
package com.l99.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.l99.bed.R;
import com.l99.nyx.data.dto.BedUser;

import java.util.List;

public class CharmUserAdapter extends BaseAdapter {

    private Context context;
    private List<BedUser> users;
    private String label;

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a position in that case.
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users == null ? null : users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CharmUserView charmUserView;
        // A recycled row already ran bindViews when it was first inflated, so only new rows need
        // that call.
        if (convertView != null) {
            charmUserView = (CharmUserView) convertView;
        } else {
            charmUserView = (CharmUserView) LayoutInflater.from(context)
                    .inflate(R.layout.item_charm_user, null);
            charmUserView.bindViews();
        }

        // With the offset of three, position 0 is shown as rank 3 and position 5 as rank 8, so
        // ranks below 3 never come from this adapter.
        charmUserView.bind(users.get(position), position + 3);

        return charmUserView;
    }

    public CharmUserAdapter(Context context, List<BedUser> users, String label) {
        this.context = context;
        this.users = users;
        this.label = label;
    }
}
