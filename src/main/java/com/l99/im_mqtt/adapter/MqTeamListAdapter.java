/*
 * Shows teams, each a TeamInfo, as rows of item_team_info with an avatar image, the team name, the
 * creator's name and a member count. updateRoomInfoList stores the caller's list and notifies the
 * list view. getView recycles rows through the inner ViewHolder tag and rewrites all four views on
 * each bind. The avatar is handed to the shared ImageLoader2 with its default options.
 */
package com.l99.im_mqtt.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.im_mqtt.widgetui.AutoScrollTextView;
import com.calmeto.mqttsdk.dao.TeamInfo;

import java.util.List;

public class MqTeamListAdapter extends BaseAdapter {
    private Context ctx;
    private Resources res;
    private List<TeamInfo> teamInfoList;
    private ImageLoader2 pImageLoad;

    public MqTeamListAdapter(Context ctx) {
        this.ctx = ctx;
        res = ctx.getResources();
        pImageLoad = ImageLoader2.getInstance();
    }

    @Override
    public int getCount() {
        return teamInfoList == null ? 0 : teamInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the TeamInfo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_team_info, null, false);
            holder.teamImg = (ImageView) convertView.findViewById(R.id.team_img);
            holder.teamNameText = (AutoScrollTextView) convertView.findViewById(R.id.team_name_text);
            holder.creatorNameText = (AutoScrollTextView) convertView.findViewById(R.id.team_creator_name_text);
            holder.teamMemberNumText = (TextView) convertView.findViewById(R.id.team_member_num_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TeamInfo bean = teamInfoList.get(position);
        // The avatar value is appended to a fixed host prefix to form the image URL.
        ImageLoader2.getInstance().displayImage("http://img.example/" + bean.getTeamAvatar(),holder.teamImg,ImageOptions.defaultOptions());
        holder.teamNameText.setText(bean.getTeamName());
        // The count shows in brackets, so 12 members of a limit of 100 renders as (12/100).
        holder.teamMemberNumText.setText("(" + bean.getCurrentCount() + "/" + bean.getLimitCount() + ")");
        // The creator's name is shown after the fixed label 群主：.
        holder.creatorNameText.setText("群主：" + bean.getCreatorName());
        return convertView;
    }

    /**
     * Keeps the caller's list by reference, not a copy, and notifies so the visible rows rebind.
     */
    public void updateRoomInfoList(List<TeamInfo> roomInfoList) {
        this.teamInfoList = roomInfoList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        public ImageView teamImg;
        public AutoScrollTextView teamNameText;
        public AutoScrollTextView creatorNameText;
        public TextView teamMemberNumText;
    }
}
