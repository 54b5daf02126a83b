/*
 * Lets the user rename a team. The TeamInfo comes from the launching intent and pre-fills the
 * editor. Saving checks that the trimmed name is 2 to 16 characters, then sends updateTeamInfo
 * with every other field copied unchanged from teamInfo. The reply arrives over the MQTT listener:
 * on success the local teamInfo takes the new name, a RefreshTeamManageEvent is posted and the
 * screen closes; on failure a toast shows the server message. The listener is registered in
 * onCreate and removed in onDestroy.
 */
package com.l99.im_mqtt.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
 *  群聊管理功能：修改群组名字
 */
public class MqTeamManageChangeNameAct extends Activity implements
        View.OnClickListener, MQTTMessageListener {
    /**
     * Must be in the intent extras under TEAM_INFO. getIntentExtra runs before initData, which
     * reads it.
     */
    private TeamInfo teamInfo;
    /**
     * The trimmed name that was sent. It is copied into teamInfo only after the server confirms
     * the update.
     */
    private String changedNameStr;
    private EditTextWrapper nameEdit;
    private Button saveBtn;
    private LinearLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_team_change_name);
        MQTTAgent.getInstance().registerMsgListener(MqTeamManageChangeNameAct.this);
        getIntentExtra();
        initView();
        initData();
    }

    private void getIntentExtra() {
        Intent intent = getIntent();
        teamInfo = (TeamInfo) intent.getExtras().getSerializable(
                MqParamsUtil.TEAM_INFO);
    }

    private void initView() {
        saveBtn = (Button) findViewById(R.id.change_name_save_btn);
        saveBtn.setOnClickListener(this);

        nameEdit = (EditTextWrapper) findViewById(R.id.change_name_edit);
        backLayout = (LinearLayout) findViewById(R.id.commom_back_layout);
        backLayout.setOnClickListener(this);
    }

    private void initData() {
        nameEdit.getEditTextView().setText(teamInfo.getTeamName());
        // Puts the cursor after the last character of the pre-filled name.
        nameEdit.getEditTextView().setSelection(teamInfo.getTeamName().length());
    }

    @Override
    public void onMsgSend(EventMsgSend eventMsgSend) {

    }

    @Override
    public void onCommandSend(EventCommand eventCommand) {
        // Only failed commands on topic 54 show a toast; every other command event is ignored.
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
        LogUtil.i("MqTeamManageChangeNameAct--onMsgArrived-" + eventMsgArrived.getTopic());
        if (eventMsgArrived.getTeamOperateResp() != null) {
            TeamOperateResp teamOperateResp = eventMsgArrived.getTeamOperateResp();
            // Only update-team-info replies are handled; other team operation replies pass
            // through.
            if (teamOperateResp.isUpdateTeamInfoResp()) {
                if (teamOperateResp.isSuccess()) { //保存成功
                    CustomToast.showMessage(getString(R.string.save_team_info_success));
                    teamInfo.setTeamName(changedNameStr);
                    // Sends the renamed teamInfo with 0 so listening screens can refresh before
                    // this one closes.
                    EventBus.getDefault().post(new RefreshTeamManageEvent(teamInfo, 0));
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

                // The length is checked after trimming, inclusive at both ends. For example, "  a
                // " trims to one character and is rejected; a 16-character name is accepted.
                if (nameEdit.getText().toString().trim().length() >= 2 &&
                        nameEdit.getText().toString().trim().length() <= 16) {
                    int groupId = teamInfo.getTeamId();
                    // The current user's vip_type is sent as the second argument of
                    // updateTeamInfo.
                    int id = DoveboxApp.getInstance().getCurrentUser().vip_type;

                    int limitCount = teamInfo.getLimitCount();
                    int canAnonymous = teamInfo.getCanAnonymous();
                    changedNameStr = nameEdit.getText().toString().trim();
                    String teamName = changedNameStr;
                    String teamAvatar = teamInfo.getTeamAvatar();
                    String notice = teamInfo.getNotice();
                    //更新群信息
                    MQTTAgent.getInstance().updateTeamInfo(groupId, id, limitCount, canAnonymous, teamName, teamAvatar, notice);
                    // Only the keyboard is hidden; the screen stays open until onMsgArrived
                    // reports the result.
                    KeyboardUtil.hideSoftInputFromView(this, nameEdit);
                } else {
                    CustomToast.showMessage("群组名只可以2-16个字哦~");

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in onCreate so no more replies reach this closed screen.
        MQTTAgent.getInstance().unRegisterMsgListener(MqTeamManageChangeNameAct.this);
    }

}
