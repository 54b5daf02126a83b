/*
 * Feeds the list view's shared anchors list into its recycler view. Each cell is inflated with the
 * list view's inflater. It is then bound with the anchor's avatar, name and charm level, plus a
 * tap handler that opens that user's space. Binding the last position also calls the list view's
 * refresh callback, if one is present, so reaching the end of the grid asks for more data.
 */
package com.l99.live.widget;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.dovebox.common.data.dao.User;
import com.l99.dovebox.common.httpclient.AvatarUrls;

class AnchorsListAdapter extends RecyclerView.Adapter {
    final CSLiveShowAnchorsListView listView;

    AnchorsListAdapter(CSLiveShowAnchorsListView listView) {
        this.listView = listView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAnchor((AnchorViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public AnchorViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = listView.inflater.inflate(R.layout.itemview_liveshow_anchor_list, parent, false);
        return new AnchorViewHolder(listView, view);
    }

    public void bindAnchor(AnchorViewHolder holder, int position) {
        //最后一项加载
        if (listView.anchors.size() - 1 == position) {
            if (listView.callback != null)
                listView.callback.onRefresh();
        }
        final User user = listView.anchors.get(position).user;
        holder.avatar.setImageURI(Uri.parse(AvatarUrls.avatar90Url(user.photo_path)));
        holder.nameView.setText(user.name);
        String charm_level = user.getCharm_level();
        // An empty or null level counts as 0, and a level of 0 or below hides the badge. So "0"
        // hides it and "12" shows 12.
        int level = TextUtils.isEmpty(charm_level) ? 0 : Integer.parseInt(charm_level);
        if (level > 0) {
            holder.charmLevel.setText(charm_level);
            holder.charmLevel.setVisibility(View.VISIBLE);
        } else {
            holder.charmLevel.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context given to the list view must be an Activity for this cast to succeed.
                UrlRouter.openUserSpaceDefault((Activity)listView.context, user.account_id, false);
                AppUtils.reportEvent("vLiveListP_empty_user_click");
            }
        });
    }

    @Override
    public int getItemCount() {
        return listView.anchors.size();
    }
}
