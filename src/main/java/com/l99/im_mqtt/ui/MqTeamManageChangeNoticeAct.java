/*
 * Edits a team's notice and sends it with MQTTAgent.updateTeamInfo, along with the team's other
 * settings copied unchanged from the TeamInfo passed in. The typed notice waits in
 * changedNoticeStr until a successful team-info reply arrives on the MQTT listener registered in
 * onCreate and removed in onDestroy. Only then is the TeamInfo changed, a RefreshTeamManageEvent
 * posted on EventBus, and the screen closed. A failed reply, or a failed send of command topic 54,
 * shows a toast and leaves the screen open.
 */
package com.l99.im_mqtt.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.im_mqtt.bean.RefreshTeamManageEvent;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.ui.userinfo.activity.util.KeyboardUtil;
import com.l99.widget.CustomToast;
import com.l99.widget.EditTextWrapper;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTMessageListener;
import com.calmeto.mqttsdk.dao.TeamInfo;
import com.calmeto.mqttsdk.entity.TeamOperateResp;
import com.calmeto.mqttsdk.postevent.EventCommand;
import com.calmeto.mqttsdk.postevent.EventConnect;
import com.calmeto.mqttsdk.postevent.EventConnectionLos;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;
import com.calmeto.mqttsdk.postevent.EventMsgSend;
import com.calmeto.mqttsdk.utils.LogUtil;

import de.greenrobot.event.EventBus;

/**
 *  群聊管理功能：修改群公告
 */
public class MqTeamManageChangeNoticeAct extends Activity implements
        View.OnClickListener, MQTTMessageListener {
    private TeamInfo teamInfo;
    /**
     * Set just before sending and copied into teamInfo only after the server confirms.
     */
    private String changedNoticeStr;
    private EditTextWrapper noticeEdit;
    private Button saveBtn;
    private LinearLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_team_change_name);
        MQTTAgent.getInstance().registerMsgListener(MqTeamManageChangeNoticeAct.this);
        getIntentExtra();
        initView();
        initData();
    }

    private void getIntentExtra() {
        Intent intent = getIntent();
        // Requires extras with a TeamInfo under TEAM_INFO, because initData reads it without a
        // null check.
        teamInfo = (TeamInfo) intent.getExtras().getSerializable(
                MqParamsUtil.TEAM_INFO);
    }

    private void initView() {
        saveBtn = (Button) findViewById(R.id.change_name_save_btn);
        saveBtn.setOnClickListener(this);

        noticeEdit = (EditTextWrapper) findViewById(R.id.change_name_edit);
        backLayout = (LinearLayout) findViewById(R.id.commom_back_layout);
        backLayout.setOnClickListener(this);
    }

    private void initData() {
        // A null notice shows as an empty field with the cursor at 0.
        String notice = teamInfo.getNotice() == null ? "" : teamInfo.getNotice();
        noticeEdit.getEditTextView().setText(notice);
        noticeEdit.getEditTextView().setSelection(notice.length());
    }

    @Override
    public void onMsgSend(EventMsgSend eventMsgSend) {

    }

    @Override
    public void onCommandSend(EventCommand eventCommand) {
        // Covers only a failed send; the server's answer comes through onMsgArrived.
        if (54 == eventCommand.getTopic() && eventCommand.isFail()) { //失败
            CustomToast.showMessage(getString(R.string.save_team_info_fail));
        }
    }

    @Override
    public void onConnect(EventConnect eventConnect) {

    }

    @Override
    public void onDisconnect(EventConnectionLos eventConnectionLos) {

    }

    @Override
    public void onMsgArrived(EventMsgArrived eventMsgArrived) {
        LogUtil.i("MqTeamManageChangeNoticeAct--onMsgArrived-" + eventMsgArrived.getTopic());
        if (eventMsgArrived.getTeamOperateResp() != null) {
            TeamOperateResp teamOperateResp = eventMsgArrived.getTeamOperateResp();
            // Any team-info update reply is taken as the answer to this save; it is not matched
            // against this team's id.
            if (teamOperateResp.isUpdateTeamInfoResp()) {
                if (teamOperateResp.isSuccess()) { //保存成功
                    CustomToast.showMessage(getString(R.string.save_team_info_success));
                    // 服务端确认后才改本地的公告
                    teamInfo.setNotice(changedNoticeStr);
                    // Carries the edited TeamInfo tagged CHANGE_NOTICE, so EventBus subscribers
                    // get both the edited object and the kind of change.
                    EventBus.getDefault().post(new RefreshTeamManageEvent(teamInfo, RefreshTeamManageEvent.CHANGE_NOTICE));
                    finish();
                } else {
                    CustomToast.showMessage("保存失败，" + teamOperateResp.getMsg());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commom_back_layout://返回键
                onBackPressed();
                break;

            case R.id.change_name_save_btn://保存按钮
                String notice = noticeEdit.getText().toString().trim();
                // Whitespace-only input trims to empty and is rejected here, before anything is
                // sent.
                if (TextUtils.isEmpty(notice)) {
                    CustomToast.showMessage("群公告不能为空哦~");
                    break;
                }
                int groupId = teamInfo.getTeamId();
                // The second argument is the current user's vip_type.
                int id = DoveboxApp.getInstance().getCurrentUser().vip_type;
                // 与改名相同，整条群信息一起发送，只有公告不同
                int limitCount = teamInfo.getLimitCount();
                int canAnonymous = teamInfo.getCanAnonymous();
                // Stored before sending so the success reply applies exactly what was sent; "
                // news " becomes "news".
                changedNoticeStr = notice;
                String teamName = teamInfo.getTeamName();
                String teamAvatar = teamInfo.getTeamAvatar();
                //更新群信息
                MQTTAgent.getInstance().updateTeamInfo(groupId, id, limitCount, canAnonymous, teamName, teamAvatar, changedNoticeStr);
                // The keyboard is hidden right after sending, while the screen stays until the
                // reply arrives.
                KeyboardUtil.hideSoftInputFromView(this, noticeEdit);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MQTTAgent.getInstance().unRegisterMsgListener(MqTeamManageChangeNoticeAct.this);
    }

}
