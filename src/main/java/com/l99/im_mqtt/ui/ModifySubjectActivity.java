/*
 * Edits a room's subject and sends it through MQTTAgent.updateGroupChatSettings. It then waits for
 * the outcome on an MQTT listener, registered in onCreate and removed in onDestroy. A failed send
 * of command topic 23 only shows a toast. An UpdateGroupSettingsResp for this room either shows
 * success and closes the screen, or shows the server's message and stays open for another try.
 */
package com.l99.im_mqtt.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.l99.bed.R;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.ui.userinfo.activity.util.KeyboardUtil;
import com.l99.widget.CustomToast;
import com.l99.widget.EditTextWrapper;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTMessageListener;
import com.calmeto.mqttsdk.entity.UpdateGroupSettingsResp;
import com.calmeto.mqttsdk.postevent.EventCommand;
import com.calmeto.mqttsdk.postevent.EventConnect;
import com.calmeto.mqttsdk.postevent.EventConnectionLos;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;
import com.calmeto.mqttsdk.postevent.EventMsgSend;
import com.calmeto.mqttsdk.utils.LogUtil;

/**
 *  聊天室房主修改房间主题（入群通知）。
 *  保存后由服务端向房间内所有人发系统通知（类型 22），聊天室界面据此显示新主题。
 */
public class ModifySubjectActivity extends Activity implements
        View.OnClickListener, MQTTMessageListener {
    /**
     * Stays 0 when the intent has no extras; replies are matched against it.
     */
    private int roomId;
    private String roomSubject;
    private EditTextWrapper subjectEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_team_change_name);
        // Registered before anything can be sent, so no reply to the save is missed.
        MQTTAgent.getInstance().registerMsgListener(ModifySubjectActivity.this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            roomId = extras.getInt(MqParamsUtil.ROOM_ID);
            // Defaults to "" so that setSelection below gets a non-null length.
            roomSubject = extras.getString(MqParamsUtil.ROOM_SUBJECT, "");
        } else {
            roomSubject = "";
        }
        Button saveBtn = (Button) findViewById(R.id.change_name_save_btn);
        saveBtn.setOnClickListener(this);
        subjectEdit = (EditTextWrapper) findViewById(R.id.change_name_edit);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.commom_back_layout);
        backLayout.setOnClickListener(this);

        subjectEdit.getEditTextView().setText(roomSubject);
        // Puts the cursor after the existing text.
        subjectEdit.getEditTextView().setSelection(roomSubject.length());
    }

    @Override
    public void onMsgSend(EventMsgSend eventMsgSend) {

    }

    @Override
    public void onCommandSend(EventCommand eventCommand) {
        // 23：修改群设置
        if (23 == eventCommand.getTopic() && eventCommand.isFail()) { //失败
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
        LogUtil.i("ModifySubjectActivity--onMsgArrived-" + eventMsgArrived.getTopic());
        final UpdateGroupSettingsResp resp = eventMsgArrived.getUpdateGroupSettingsResp();
        // Every message reaches this listener, so anything that is not a settings reply for this
        // room is ignored.
        if (resp == null || resp.getGroupId() != roomId) {
            return;
        }
        // The toast and finish are posted to the UI thread, whatever thread delivered the message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (resp.isSuccess()) { //保存成功
                    CustomToast.showMessage(getString(R.string.save_team_info_success));
                    // Only success closes the screen; on failure the text stays for another try.
                    finish();
                } else {
                    CustomToast.showMessage("保存失败，" + resp.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commom_back_layout://返回键
                onBackPressed();
                break;
            case R.id.change_name_save_btn://保存按钮
                // Surrounding spaces are dropped; unlike the notice screen, an empty subject is
                // still sent.
                String subject = subjectEdit.getText().toString().trim();
                // 主题作为群标签发送；不邀请，头像不改
                MQTTAgent.getInstance().updateGroupChatSettings(roomId, 0, subject, "");
                // The keyboard is hidden right after sending, without waiting for the reply.
                KeyboardUtil.hideSoftInputFromView(this, subjectEdit);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops replies from reaching a destroyed activity.
        MQTTAgent.getInstance().unRegisterMsgListener(ModifySubjectActivity.this);
    }
}
