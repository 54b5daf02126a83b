/*
 * Renders the group list that the activity builds, deriving each row's kind from its position and
 * the owned-group count rather than from the item itself. A row is a header, the create-group
 * entry, an owned group or a joined group. Owned and joined rows open the group on tap. The
 * create-group entry checks phone binding and levels, then launches the create screen with request
 * code 86, which the activity watches in order to refetch. The activity must call setMyCreatTeams
 * before updateData so that positions and count agree.
 */
package com.l99.im_mqtt.myteam;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.AppState;
import com.l99.DoveboxApp;
import com.l99.api.nyx.data.MqTeamListResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.BedNavigator;
import com.l99.bedutils.EventTracker;
import com.l99.bedutils.config.LevelConfig;
import com.l99.bedutils.phone.PhoneBindUtil;
import com.l99.events.StateChangeEvent;
import com.l99.navigation.ActivityLauncher;
import com.l99.log.AppLog;
import com.l99.im_mqtt.ui.MqCreateTeamAct;
import com.l99.im_mqtt.ui.MqDialogForGroupChat;
import com.l99.im_mqtt.utils.PathUtil;
import com.l99.smallfeature.FrescoImageLoader;
import com.l99.widget.CSTagView;
import com.l99.widget.ToastUtil;
import com.calmeto.mqttsdk.dao.TeamInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

class MqMyTeamListAdapter extends RecyclerView.Adapter<MqMyTeamListAdapter.Holder> {

    /**
     * The adapter's own copy of the items, filled by the constructor and replaced by updateData.
     */
    private List<MqTeamListResponse.DataBean.TeamsBean> mTempTeamInfoList;
    private TeamInfo mConverTeamInfo;
    private Context context;
    /**
     * Number of owned groups, set by the activity; when it is positive, positions 1 to
     * myCreatTeams are owned-group rows.
     */
    private int myCreatTeams;
    private static final int TAG_MY_CREAT_TEAM_TYPE = 0;
    private static final int NO_MY_CREAT_TEAM_TYPE = 1;
    private static final int MY_CREAT_TEAM_TYPE = 2;
    private static final int MY_JOINED_TEAMS_TYPE = 3;
    private static final int TAG_MY_JOINED_TEAM_TYPE = 4;

    void setMyCreatTeams(int myCreatTeams) {
        this.myCreatTeams = myCreatTeams;
    }

    MqMyTeamListAdapter(Context context, List<MqTeamListResponse.DataBean.TeamsBean> dataBeans) {
        this.context = context;
        // The field has no initializer, so the list is created here before copying.
        if (mTempTeamInfoList == null) {
            mTempTeamInfoList = new ArrayList<>();
        }
        mTempTeamInfoList.addAll(dataBeans);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        Holder holder;
        switch (viewType) {
            case TAG_MY_CREAT_TEAM_TYPE:
            case TAG_MY_JOINED_TEAM_TYPE:
                // Both header kinds share one layout and holder; setTagView picks the text from
                // the item's tag flag.
                view = LayoutInflater.from(context).inflate(R.layout.item_mqmytemlist_tagholder, parent, false);
                holder = new TagHolder(view);
                break;
            case NO_MY_CREAT_TEAM_TYPE:
                view = LayoutInflater.from(context).inflate(R.layout.item_mqmytemlist_nocreatteamholder, parent, false);
                holder = new NoCreatTeamHolder(view);
                break;
            case MY_CREAT_TEAM_TYPE:
                view = LayoutInflater.from(context).inflate(R.layout.item_mqmytemlist_mycreatteamholder, parent, false);
                holder = new MyCreatTeamHolder(view);
                break;
            case MY_JOINED_TEAMS_TYPE:
                view = LayoutInflater.from(context).inflate(R.layout.item_mqmytemlist_myjoinedteamholder, parent, false);
                holder = new MyJoinTeamHolder(view);
                break;
            default://tagholder
                view = LayoutInflater.from(context).inflate(R.layout.item_mqmytemlist_tagholder, parent, false);
                holder = new TagHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MqTeamListResponse.DataBean.TeamsBean teamInfo = mTempTeamInfoList.get(position);
        if (mTempTeamInfoList == null || teamInfo == null) {
            return;
        }
        // Dispatches on the holder's class, which onCreateViewHolder chose from getItemViewType
        // for this position.
        if (holder instanceof TagHolder) {
            setTagView((TagHolder) holder, teamInfo);
        } else if (holder instanceof NoCreatTeamHolder) {
            setNoCreatTeamView((NoCreatTeamHolder) holder);
        } else if (holder instanceof MyCreatTeamHolder) {
            setMyCreatTeamView((MyCreatTeamHolder) holder, teamInfo);
        } else if (holder instanceof MyJoinTeamHolder) {
            setMyJoinTeamView((MyJoinTeamHolder) holder, teamInfo);
        }
    }

    private void setMyJoinTeamView(MyJoinTeamHolder holder, final MqTeamListResponse.DataBean.TeamsBean
            teamInfo) {
        // The image path is the chat image prefix followed by the group's pic value.
        FrescoImageLoader.loadImage(holder.teamPic, PathUtil.getChatImgPrefix() + teamInfo.getPic());
        setTeamTeamName(holder.teamName, teamInfo.getName());
        setMemberCount(holder.teamMemberCount, teamInfo.getCurNo(), teamInfo.getMaxNo());
        // The creator's name and level tags are bound only when the item carries a creator.
        if (teamInfo.getCreater() != null) {
            final MqTeamListResponse.DataBean.TeamsBean.CreaterBean creater = teamInfo.getCreater();
            setTeamCreatorName(holder.teamCreator, creater.getName() + "");
            holder.gender.setSecretStyle(creater.getGender(), creater.getAge());
            holder.charmRank.setCharmLevel(creater.getCharm_level());
            holder.moneyRank.setWealthLevel(creater.getWealth_level());
            holder.vipRank.setVipStyle(creater.getVip_level(), creater.getVip_flag());
        }
        // Each bind sets a new listener capturing this item, so a recycled row opens the group it
        // now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMqTeamActivity(teamInfo);
            }
        });
    }

    private void setMyCreatTeamView(MyCreatTeamHolder holder, final MqTeamListResponse.DataBean.TeamsBean
            teamInfo) {
        FrescoImageLoader.loadImage(holder.teamPic, PathUtil.getChatImgPrefix() + teamInfo.getPic());
        setTeamTeamName(holder.teamName, teamInfo.getName());
        setMemberCount(holder.teamMemberCount, teamInfo.getCurNo(), teamInfo.getMaxNo());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMqTeamActivity(teamInfo);
            }
        });
    }

    private void toMqTeamActivity(MqTeamListResponse.DataBean.TeamsBean teamInfo) {
        Activity atx = (Activity) context;
        // The group opens only for a positive id and a non-empty name; otherwise the tap does
        // nothing. The context must be an Activity for the cast above.
        if (teamInfo.getId() > 0 && !TextUtils.isEmpty(teamInfo.getName())) {
            BedNavigator.openTeam(atx, (int) teamInfo.getId());
        }
    }

    private void setTeamCreatorName(TextView teamCreator, String s) {
        settext(teamCreator, s);
    }

    private void setTeamTeamName(TextView teamName, String teamName1) {
        settext(teamName, teamName1);
    }

    private void settext(TextView teamName, String teamName1) {
        // Null or empty text is written as an empty string, so a recycled row does not keep the
        // previous group's text.
        if (!TextUtils.isEmpty(teamName1)) {
            teamName.setText(teamName1);
        } else {
            teamName.setText("");
        }
    }

    /**
     * 更新数据
     *
     * @param tempTeamInfoList 原始数据
     */
    public void updateData(List<MqTeamListResponse.DataBean.TeamsBean> tempTeamInfoList) {
        // Copies the caller's list rather than keeping it, then redraws every row; getItemViewType
        // reads myCreatTeams during that redraw.
        mTempTeamInfoList.clear();
        mTempTeamInfoList.addAll(tempTeamInfoList);
        notifyDataSetChanged();
    }

    private void setMemberCount(TextView teamMemberCount, int memberCount, int memberCountMax) {
        // A full group shows a gray count. For example, 50 of 50 uses grouplist_text_gray, while
        // 12 of 50 uses darkgray and reads "(12/50)".
        teamMemberCount.setTextColor(ActivityCompat.getColor(context, memberCount >=
                memberCountMax ? R.color.grouplist_text_gray : R.color.darkgray));
        String format = "(" + memberCount + "/" + memberCountMax + ")";
        teamMemberCount.setText(format);
    }

    private void setNoCreatTeamView(NoCreatTeamHolder holder) {
        holder.creatTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobclick("myGroupP_create_click");
                clickToCreateTeam();
            }
        });
    }

    private void setTagView(TagHolder holder, MqTeamListResponse.DataBean.TeamsBean teamInfo) {
        // Flag 1 is the activity's created-groups header flag; any other flag gets the
        // joined-groups title.
        if (teamInfo.getTagFlag() == 1) {
            ((TextView) holder.itemView).setText("我创建的群组");
        } else {
            ((TextView) holder.itemView).setText("我加入的群组");
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewByCondition(position);
    }


    /**
     * 根据位置和我创建的群组数量获取条目类型
     */
    private int getItemViewByCondition(int position) {
        // Mirrors the layout built by the activity's shouldAddTag. Example with myCreatTeams 2 and
        // seven items: position 0 is the created header, 1 and 2 are owned groups, 3 is the joined
        // header and 4 to 6 are joined groups. With no owned groups, position 0 is the
        // create-group entry, 1 the joined header and the rest joined groups. A list of one item
        // or fewer is the create-group entry.
        int listSize = mTempTeamInfoList.size();
        if (listSize > 1) {
            if (myCreatTeams > 0) {
                if (position == 0) {
                    return TAG_MY_CREAT_TEAM_TYPE;
                } else if (myCreatTeams >= position) {
                    return MY_CREAT_TEAM_TYPE;
                } else if (position == myCreatTeams + 1) {
                    return TAG_MY_JOINED_TEAM_TYPE;
                } else {
                    return MY_JOINED_TEAMS_TYPE;
                }
            } else {
                if (position == 0) {
                    return NO_MY_CREAT_TEAM_TYPE;
                } else if (position == 1) {
                    return TAG_MY_JOINED_TEAM_TYPE;
                } else {
                    return MY_JOINED_TEAMS_TYPE;
                }
            }
        } else {
            return NO_MY_CREAT_TEAM_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        if (mTempTeamInfoList == null) {
            return 0;
        } else {
            return mTempTeamInfoList.size();
        }
    }


    /**
     * 点击去建群
     */
    private void clickToCreateTeam() {
        AppLog.debug("199", "wealthLevel===" + AppState.getInstance().getWealthLevel() + "=======" + AppState.getInstance().getCharmLevel());
        NYXUser currentUser = DoveboxApp.getInstance().getCurrentUser();
        // Without a logged-in user the tap does nothing.
        if (currentUser == null) {
            return;
        }
        // Without a bound phone the attempt is tracked and stops here.
        if (!PhoneBindUtil.isPhoneBound(((BaseAct) context).mFragmentManager)) {
            mobclick("myGroupP_create_needPhone");
            return;
        }
        int wealthLevel = currentUser.getWealth_level();
        String currCharm = "" + currentUser.getCharm_level();
        if (currCharm != null) {
            int charmLevel = Integer.parseInt(currCharm);
            // Reaching either level limit is enough. For example, wealth 3 and charm 9 against
            // limits 5 and 8 pass on charm.
            if (wealthLevel >= LevelConfig.wealthLevelLimit() || charmLevel >= LevelConfig.charmLevelLimit()) {
                // Request code 86 lets the activity's onActivityResult refetch when the create
                // screen returns RESULT_OK.
                ActivityLauncher.launch((Activity) context, MqCreateTeamAct.class, 86, com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
            } else {
                mobclick("myGroupP_create_levelError");
                String info = "未达到魅力/财富" + LevelConfig.wealthLevelLimit() + "级，暂时还不能创建，再接再厉";
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                AppState.getInstance().setToken("");
                                EventBus.getDefault().post(new StateChangeEvent(2));
                                ((Activity) context).finish();
                                ((Activity) context).overridePendingTransition(com.l99.R.anim.slide_in_from_left, com.l99.R.anim.slide_out_to_right);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };
                // Shows the level-too-low dialog; the listener above handles its positive button,
                // and the negative button only closes it.
                MqDialogForGroupChat.createTwoButtonDialog(context, null, info, "", "好吧，我努力", listener);
            }
        } else {
            ToastUtil.showToast(R.string.network_error);
        }
    }

    private void mobclick(String id) {
        EventTracker.track(id);
    }

    /**
     * Common base, so onCreateViewHolder can return any row holder; onBindViewHolder dispatches on
     * the concrete class.
     */
    public class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Header row: the item view itself is the TextView that setTagView writes to.
     */
    private class TagHolder extends Holder {
        TagHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Create-group entry row: only its creatTeam child gets a click listener.
     */
    private class NoCreatTeamHolder extends Holder {

        private final View creatTeam;

        NoCreatTeamHolder(View itemView) {
            super(itemView);
            creatTeam = itemView.findViewById(R.id.creatTeam);
        }
    }

    private class MyCreatTeamHolder extends Holder {

        private final SimpleDraweeView teamPic;
        private final TextView teamName;
        private final TextView teamMemberCount;

        MyCreatTeamHolder(View itemView) {
            super(itemView);
            teamPic = (SimpleDraweeView) itemView.findViewById(R.id.teamPic);
            teamName = (TextView) itemView.findViewById(R.id.teamName);
            teamMemberCount = (TextView) itemView.findViewById(R.id.teamMemberCount);
        }
    }

    /**
     * Joined-group row: besides the group's picture, name and count, it shows the creator's name
     * and gender, charm, wealth and VIP tags.
     */
    private class MyJoinTeamHolder extends Holder {
        private final SimpleDraweeView teamPic;
        private final TextView teamMemberCount;
        private final TextView teamName;
        private final TextView teamCreator;
        private final CSTagView gender;
        private final CSTagView charmRank;
        private final CSTagView vipRank;
        private final CSTagView moneyRank;

        MyJoinTeamHolder(View itemView) {
            super(itemView);
            teamPic = (SimpleDraweeView) itemView.findViewById(R.id.teamPic);
            teamMemberCount = (TextView) itemView.findViewById(R.id.teamMemberCount);
            teamCreator = (TextView) itemView.findViewById(R.id.teamCreator);
            teamName = (TextView) itemView.findViewById(R.id.teamName);
            gender = (CSTagView) itemView.findViewById(R.id.gender);
            charmRank = (CSTagView) itemView.findViewById(R.id.iv_charm_rank);
            moneyRank = (CSTagView) itemView.findViewById(R.id.iv_money_rank);
            vipRank = (CSTagView) itemView.findViewById(R.id.iv_vip_rank);
        }
    }
}
