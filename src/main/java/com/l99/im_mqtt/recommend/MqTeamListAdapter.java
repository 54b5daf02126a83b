/*
 * Shows recommended groups as RecyclerView rows with the group picture, name, member count and the
 * owner's name and level tags. The owning screen first calls updateRefreshList to replace the
 * rows, then updateMoreList to append more pages. Each bind fills one recycled TeamListHolder and
 * sets a click handler. The click opens the group chat for members and the group profile for
 * everyone else.
 */
package com.l99.im_mqtt.recommend;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.BedNavigator;
import com.l99.im_mqtt.utils.PathUtil;
import com.l99.smallfeature.FrescoImageLoader;
import com.l99.widget.CSTagView;
import com.calmeto.mqttsdk.utils.Null;

import java.util.ArrayList;
import java.util.List;

public class MqTeamListAdapter extends RecyclerView.Adapter<MqTeamListAdapter.TeamListHolder> {

    /**
     * Backing rows for the list; it is replaced or extended only through updateRefreshList and
     * updateMoreList, and each of them calls notifyDataSetChanged.
     */
    List<BeanRecommendTeamList.DataBean.TeamsBean> mTeamList = new ArrayList<>();

    /**
     * Value of getIsMember() that marks the current user as a member of the group.
     */
    private static final int IS_MEMBER = 1;
    /**
     * Activity passed to BedNavigator when a row is clicked to open the chat or profile screen.
     */
    Activity mActivity;
    public MqTeamListAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public TeamListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context rather than the parent's context, but still passes
        // the parent so the row's layout params are resolved.
        View view = LayoutInflater.from(DoveboxApp.getInstance()).inflate(R.layout.item_team_list_recommend, parent, false);
        TeamListHolder holder = new TeamListHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return mTeamList.size();
    }

    @Override
    public void onBindViewHolder(TeamListHolder holder, int position) {
        // The bean is final so the click listener below can read its membership flag and id when
        // the row is tapped.
        final BeanRecommendTeamList.DataBean.TeamsBean bean = mTeamList.get(position);
        BeanRecommendTeamList.DataBean.TeamsBean.CreaterBean created = bean.creater;
        // The image URL is the chat image prefix followed by the group's pic value.
        FrescoImageLoader.displayImage(holder.avatar, PathUtil.getChatImgPrefix() + bean.pic);
        setTextContent(holder.teamName, bean.name);
        // Renders as occupancy over capacity, e.g. curNo 3 and maxNo 50 give "(3/50)".
        String num = "(" + bean.curNo + "/" + bean.maxNo + ")";
        setTextContent(holder.teamPersonNum, num);
        // Prefers the remark name the user gave the owner and falls back to the owner's own name
        // when the remark is empty.
        String creatorname = TextUtils.isEmpty(created.remark_name) ? created.name : created.remark_name;
        setTextContent(holder.name, "群主: " + creatorname);
        holder.gender.setSecretStyle(created.gender, created.age);
        holder.money.setWealthLevel(created.wealth_level);
        holder.charm.setCharmLevel(created.charm_level);
        holder.vip.setVipStyle(created.vip_level, created.vip_flag);

        // The listener is replaced on every bind, so a recycled row always acts on the team it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getIsMember() == IS_MEMBER) {
                    BedNavigator.openTeamChat(mActivity, bean.id);
                } else {
                    BedNavigator.openTeamProfile(mActivity, bean.id, 0);
                }
            }
        });
    }

    /**
     * Hides the view when the content is empty, so rows with no name or count leave no blank gap.
     * The old text stays in the hidden view until the next non-empty value. A null TextView is
     * ignored.
     */
    private void setTextContent(TextView textView, String content) {
        if (textView != null) {
            int visibity = View.VISIBLE;
            if (!TextUtils.isEmpty(content)) {
                textView.setText(content);
                visibity = View.VISIBLE;
            } else {
                visibity = View.GONE;
            }
            textView.setVisibility(visibity);
        }
    }

    /**
     * Replaces all rows with the first page. An input that Null.isEmpty reports as empty returns
     * early, so the rows already shown stay on screen.
     */
    public void updateRefreshList(List<BeanRecommendTeamList.DataBean.TeamsBean> beanList) {
        if (Null.isEmpty(beanList)) return;
        mTeamList.clear();
        mTeamList.addAll(beanList);
        notifyDataSetChanged();
    }

    /**
     * Appends a later page after the current rows; an empty page changes nothing.
     */
    public void updateMoreList(List<BeanRecommendTeamList.DataBean.TeamsBean> beanList) {
        if (Null.isEmpty(beanList)) return;
        mTeamList.addAll(beanList);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views once per inflated row so binding does not search the view tree
     * again.
     */
    public class TeamListHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView avatar;

        public LinearLayout teamInfo;
        public TextView teamName;
        public TextView teamPersonNum;

        public LinearLayout ownerInfo;
        public TextView name;
        public CSTagView gender; //自定义控件，性别、年龄
        public CSTagView money; //自定义控件，贵族等级
        public CSTagView charm; //自定义控件，魅力等级
        public CSTagView vip;  //自定义控件，VIP等级

        public TeamListHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);

            teamInfo = (LinearLayout) itemView.findViewById(R.id.team_info);
            teamName = (TextView) itemView.findViewById(R.id.team_name);
            teamPersonNum = (TextView) itemView.findViewById(R.id.team_person_num);

            ownerInfo = (LinearLayout) itemView.findViewById(R.id.owner_info);
            name = (TextView) itemView.findViewById(R.id.name);
            gender = (CSTagView) itemView.findViewById(R.id.gender);
            money = (CSTagView) itemView.findViewById(R.id.money);
            charm = (CSTagView) itemView.findViewById(R.id.charm);
            vip = (CSTagView) itemView.findViewById(R.id.vip);
        }
    }
}
