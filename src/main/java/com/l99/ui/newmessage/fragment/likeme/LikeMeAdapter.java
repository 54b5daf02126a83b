/*
 * Backs the pager with the list of users and turns each entry into a card. getUsers hands out the
 * live list, so the fragment reads positions and the current card directly from it; changes go
 * through addUsers and removeUser, which notify the RecyclerView. Cards are inflated with the
 * fragment's layoutInflater, which is set when the fragment builds its view.
 */
package com.l99.ui.newmessage.fragment.likeme;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.bedutils.ActivityStarter;
import com.l99.dovebox.common.httpclient.ImageUrlUtils;
import com.l99.im_mqtt.utils.SmileUtils;
import com.l99.nyx.data.BeanUserrecommonedLikeList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LikeMeAdapter extends RecyclerView.Adapter {

    /**
     * Order matches pager positions.
     */
    final List<BeanUserrecommonedLikeList.DataEntity.UsersEntity> users = new ArrayList<>();
    final CSRecommonedLikeMeFrag frag;

    LikeMeAdapter(CSRecommonedLikeMeFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((LikeMeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public List<BeanUserrecommonedLikeList.DataEntity.UsersEntity> getUsers() {
        return users;
    }

    void addUsers(List<BeanUserrecommonedLikeList.DataEntity.UsersEntity> usersEntities) {
        users.addAll(usersEntities);
        // Rebinds every card, not only the appended ones.
        notifyDataSetChanged();
    }

    /**
     * Returns the card that takes over after a removal: the one now at the same index, or the
     * previous one if the last card was removed; it returns null when the list becomes empty or
     * the user is not found. With [A,B,C], removing A returns B and removing C also returns B.
     */
    BeanUserrecommonedLikeList.DataEntity.UsersEntity removeUser(BeanUserrecommonedLikeList.DataEntity.UsersEntity user) {
        int index = users.indexOf(user);
        if (index > -1) {
            users.remove(index);
            notifyItemRemoved(index);
            if (users.size() > index) {
                return users.get(index);
            } else if (users.size() != 0 && users.size() == index) {
                return users.get(index - 1);
            }
        }
        return null;
    }

    public LikeMeViewHolder createItemView(ViewGroup parent, int viewType) {
        View view = frag.layoutInflater.inflate(R.layout.userrecommend_likeme_item, parent, false);
        return new LikeMeViewHolder(frag, view);
    }

    public void bindItem(LikeMeViewHolder holder, int position) {
        final BeanUserrecommonedLikeList.DataEntity.UsersEntity entity = users.get(position);
        // A null entry leaves the holder showing whatever it last showed.
        if (null == entity) {
            return;
        }

        // SmileUtils turns the name into a Spannable, which is set as SPANNABLE so its spans are
        // kept.
        Spannable text = SmileUtils.getSmiledText(frag.context,
                entity.getName(), 0.6f);
        holder.avatarView.setImageURI(Uri.parse(ImageUrlUtils.avatar200Url(entity.getPhoto_path())));
        holder.nameView.setText(text, TextView.BufferType.SPANNABLE);
        holder.ageView.setText(String.valueOf(entity.getAge()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the profile of the entry captured at bind time.
                ActivityStarter.openUserSpaceDefault(frag.mActivity, entity.getAccount_id(), false);
            }
        });
        Drawable drawable;
        // Gender 0 picks the female badge; any other value picks the male one.
        if (entity.getGender() == 0) {
            holder.ageView.setBackgroundResource(R.drawable.universal_female_background);
            drawable = ActivityCompat.getDrawable(frag.context, R.drawable.universal_femal);
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable's minimum
            // size is used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.ageView.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.ageView.setBackgroundResource(R.drawable.universal_male_background);
            drawable = ActivityCompat.getDrawable(frag.context, R.drawable.universal_male);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.ageView.setCompoundDrawables(drawable, null, null, null);
        }
        setTextOrHide(holder.charmLevelView, entity.getCharm_level());
        // Concatenating with "" turns zero into "0" and null into "null", and setTextOrHide hides
        // both.
        setTextOrHide(holder.richLevelView, entity.getWealth_level() + "");
        setTextOrHide(holder.vipLevelView, entity.getVip_level() + "");
        setTextOrHide(holder.locationView, entity.getLocal_name() + "");
        BeanUserrecommonedLikeList.DataEntity.UsersEntity.TemperamentObjEntity temperament = entity.getTemperament_obj();
        if (temperament != null) {
            // Tags from five categories are split on "/" and joined with single spaces, e.g. food
            // "a/b" and sport "c" give "a b c".
            List<String> tags = new ArrayList<>();
            addTags(temperament.getFood(), tags);
            addTags(temperament.getSport(), tags);
            addTags(temperament.getMusic(), tags);
            addTags(temperament.getSinger(), tags);
            addTags(temperament.getTemperament(), tags);
            StringBuilder builder = new StringBuilder();
            for (String tag : tags) {
                if (builder.length() > 0) {
                    builder.append(" ");
                }
                builder.append(tag);
            }
            holder.tagsView.setText(builder.toString());
            holder.tagContainer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the tag row's space, so the card layout does not shift.
            holder.tagContainer.setVisibility(View.INVISIBLE);
        }
        if (holder.tagContainer.isShown() && entity.getCommon_temperament() > 0){
        }

        // The new flag shows only when is_new is 1.
        int versionVisibility = entity.getIs_new() == 1 ? View.VISIBLE : View.INVISIBLE;
        holder.newFlagView.setVisibility(versionVisibility);
        String relationShipText = entity.getRelationship_time() == null ? "" : entity.getRelationship_time();
        holder.timeView.setText(relationShipText);
    }

    private void setTextOrHide(TextView textView, String text) {
        textView.setText(text);
        // Hides empty text, "0" and "null" with GONE; the text is set even when hidden.
        boolean visible = !TextUtils.isEmpty(text) && !text.equals("0") && !text.equals("null");
        textView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void addTags(String tags, List<String> dst) {
        // Null or empty categories add nothing.
        if (!TextUtils.isEmpty(tags)) {
            Collections.addAll(dst, tags.split("/"));
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
