/*
 * Shows a chat group's settings screen and sends the owner's edits over MQTT: the name, avatar,
 * notice, anonymous flag, member list and dissolving the group. onCreate reads a TeamInfo from the
 * intent, registers this screen as an MQTT listener and EventBus subscriber, fills the views and
 * then asks for the member list. Server replies come back in onMsgArrived. The single teamInfo
 * object is changed by the switch, the avatar upload and RefreshTeamManageEvent, and each update
 * call resends every field from it. onDestroy removes both registrations.
 */
package com.l99.im_mqtt.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.bedutils.moderation.ImageUploader;
import com.l99.bedutils.moderation.UploadCallback;
import com.l99.cache.CommonUtil;
import com.l99.cache.Logger2;
import com.l99.dialog_frag.DialogFragmentHelper;
import com.l99.dialog_frag.PathProvider;
import com.l99.dialog_frag.SelectUploadAvatarFragment;
import com.l99.im_mqtt.adapter.TeamMemberAdapter;
import com.l99.im_mqtt.bean.RefreshTeamManageEvent;
import com.l99.im_mqtt.bean.RefreshUserSpaceTeamInfoEvent;
import com.l99.im_mqtt.utils.LoadLocalImageUtil;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.nav.Navigator;
import com.l99.ui.bitmap.BitmapUtils;
import com.l99.widget.CustomToast;
import com.l99.widget.cropimage.CropImage;
import com.l99.widget.switchbutton.SwitchButton;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTMessageListener;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.calmeto.mqttsdk.dao.MemberInfo;
import com.calmeto.mqttsdk.dao.TeamInfo;
import com.calmeto.mqttsdk.entity.DestoryTeamResp;
import com.calmeto.mqttsdk.entity.TeamMemberListResp;
import com.calmeto.mqttsdk.entity.TeamOperateResp;
import com.calmeto.mqttsdk.postevent.EventCommand;
import com.calmeto.mqttsdk.postevent.EventConnect;
import com.calmeto.mqttsdk.postevent.EventConnectionLos;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;
import com.calmeto.mqttsdk.postevent.EventMsgSend;
import com.calmeto.mqttsdk.utils.LogUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 群组设置页面
 */
public class MqTeamInfoManageAct extends FragmentActivity implements View.OnClickListener, MQTTMessageListener {

    private LinearLayout commomBackLayout;
    private TextView teamNameText;
    private TextView teamIdText;
    private Button destoryTeamBtn;
    private RelativeLayout teamImgLayout;
    private RelativeLayout teamNoticeLayout;
    private LinearLayout teamNameLayout;
    ImageView teamImg;
    private TextView teamNoticeText;
    private ListView memeberList;
    private TextView teamMemberNumText;
    private TeamMemberAdapter adapter;
    private SwitchButton canAnonymousSwitch;

    /**
     * Holds the screen's state. Each updateTeamInfo call sends all of its fields, so a changed
     * field must be written here before the call.
     */
    TeamInfo teamInfo;

    private FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: teamInfo must be read before initView, because the adapter needs the
        // team id. Listeners are registered before the member-list request, so its reply has a
        // handler when it arrives.
        mFragmentManager = getSupportFragmentManager();
        setContentView(R.layout.act_team_info_manage);
        MQTTAgent.getInstance().registerMsgListener(this);
        EventBus.getDefault().register(this);
        getIntentExtra();
        initView();
        initData();
        MQTTAgent.getInstance().getTeamMemberList(teamInfo.getTeamId());
    }

    private void getIntentExtra() {
        // Precondition: the starting intent must carry a TeamInfo under MqParamsUtil.TEAM_INFO.
        // Later code calls methods on teamInfo without checking it.
        teamInfo = (TeamInfo) getIntent().getExtras().getSerializable(MqParamsUtil.TEAM_INFO);
        if (teamInfo == null) {

        }
    }

    private void initView() {
        teamNameLayout = (LinearLayout) findViewById(R.id.manage_team_name_layout);
        teamNameLayout.setOnClickListener(this);
        teamImgLayout = (RelativeLayout) findViewById(R.id.mange_team_img_layout);
        teamImgLayout.setOnClickListener(this);
        teamNoticeLayout = (RelativeLayout) findViewById(R.id.team_notice_layout);
        teamNoticeLayout.setOnClickListener(this);
        teamNameText = (TextView) findViewById(R.id.team_name_text);
        teamIdText = (TextView) findViewById(R.id.team_id_text);
        destoryTeamBtn = (Button) findViewById(R.id.destory_team_btn);
        destoryTeamBtn.setOnClickListener(this);
        teamImg = (ImageView) findViewById(R.id.team_img);
        teamNoticeText = (TextView) findViewById(R.id.team_notice_content_text);
        teamMemberNumText = (TextView) findViewById(R.id.team_member_num_text);
        commomBackLayout = (LinearLayout) findViewById(R.id.commom_back_layout);
        commomBackLayout.setOnClickListener(this);
        memeberList = (ListView) findViewById(R.id.member_list);
        // The adapter gets its rows later, when onMsgArrived passes it the sorted list through
        // reflashData.
        adapter = new TeamMemberAdapter(this, true, teamInfo.getTeamId());
        memeberList.setAdapter(adapter);
        canAnonymousSwitch = (SwitchButton) findViewById(R.id.canAnonymousSwitch);
    }

    private void initData() {
        teamNameText.setText(teamInfo.getTeamName());
        teamIdText.setText(teamInfo.getTeamId() + "");
        destoryTeamBtn.setOnClickListener(this);

        ImageLoader2.getInstance().displayImage("http://imagechat.example/" + teamInfo.getTeamAvatar(), teamImg, ImageOptions.avatarOptions());

        teamNoticeText.setText(teamInfo.getNotice());
        // For example, a current count of 12 and a limit of 50 give "群组成员 12/50".
        teamMemberNumText.setText("群组成员 " + teamInfo.getCurrentCount() + "/" + teamInfo.getLimitCount());
        // The flag is stored as an int. Only 1 ticks the switch, and any other value leaves it
        // unticked.
        if (teamInfo.getCanAnonymous() == 1) {
            canAnonymousSwitch.setChecked(true);
        } else {
            canAnonymousSwitch.setChecked(false);
        }
        // The listener is attached after the initial setChecked call, so setting the starting
        // state cannot trigger an update request.
        canAnonymousSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new flag is written into teamInfo first. The two calls below differ only in
                // the literal 1 or 0, and both resend the whole record together with the account's
                // vip_type.
                teamInfo.setCanAnonymous(isChecked ? 1 : 0);
                if (isChecked) {
                    MQTTAgent.getInstance().updateTeamInfo(teamInfo.getTeamId(), DoveboxApp.getInstance().getAccount().vip_type, teamInfo.getLimitCount(), 1,
                            teamInfo.getTeamName(), teamInfo.getTeamAvatar(), teamInfo.getNotice());
                } else {
                    MQTTAgent.getInstance().updateTeamInfo(teamInfo.getTeamId(), DoveboxApp.getInstance().getAccount().vip_type, teamInfo.getLimitCount(), 0,
                            teamInfo.getTeamName(), teamInfo.getTeamAvatar(), teamInfo.getNotice());
                }
            }
        });
    }


    @Override
    public void onMsgSend(EventMsgSend msgSend) {

    }

    @Override
    public void onCommandSend(EventCommand commandSend) {
        // Topics 47 and 48 are handled the same way: a failure shows a toast, and success shows
        // nothing here.
        if (commandSend.getTopic() == 47) {
            if (commandSend.isFail()) {
                CustomToast.showMessage(getString(R.string.send_command_fail));
            }
        }
        if (commandSend.getTopic() == 48) {
            if (commandSend.isFail()) {
                CustomToast.showMessage(getString(R.string.send_command_fail));
            }
        }
    }

    @Override
    public void onConnect(EventConnect eventConnect) {

    }

    @Override
    public void onDisconnect(EventConnectionLos connectionLos) {

    }

    @Override
    public void onMsgArrived(EventMsgArrived msgArrived) {
        // One arrival may carry several kinds of reply, so each kind is checked on its own.
        LogUtil.i("MqTeamInfoAct---onMsgArrived");

        if (msgArrived.getTeamMemberListResp() != null) {
            TeamMemberListResp resp = msgArrived.getTeamMemberListResp();
            LogUtil.i(resp.isSuccess() + "--isSuccess");
            // The list is reordered before the adapter sees it.
            List<MemberInfo> memberList = sortMemberList(resp.getMemberInfoList());
            adapter.reflashData(memberList);
        }
        if (msgArrived.getDestoryTeamResp() != null) {
            DestoryTeamResp resp = msgArrived.getDestoryTeamResp();
            if (resp.isSuccess()) {
                CustomToast.showMessage(resp.getRespMsg());
                /**
                 * 删除群信息
                 * 删除群组消息
                 * 退出页面
                 */
                MQTTDbOperation.getInstance().deleteTeamInfoById(teamInfo.getTeamId());
                // The local team record and its chat are deleted before the result is set and the
                // screen closes, so nothing stale is left in the database.
                MQTTDbOperation.getInstance().deleteTeamChatById(teamInfo.getTeamId());
                // RESULT_OK tells the screen that opened this one that the group is gone.
                setResult(Activity.RESULT_OK, new Intent());
                EventBus.getDefault().post(new RefreshUserSpaceTeamInfoEvent());//刷新空间界面
                finish();
            } else {
                CustomToast.showMessage(resp.getRespMsg());
            }

        }

        if (msgArrived.getTeamOperateResp() != null) {
            TeamOperateResp resp = msgArrived.getTeamOperateResp();
            // Only kick replies are handled. On success the member list is requested again, and
            // its reply refreshes the adapter through the branch above.
            if (resp.isOperateKickResp()) {

                if (resp.isSuccess()) {
                    CustomToast.showMessage("操作成功");
                    MQTTAgent.getInstance().getTeamMemberList(teamInfo.getTeamId());
                } else {
                    CustomToast.showMessage("操作失败，" + resp.getMsg());
                }
            }
        }
    }

    //排下序
    private List<MemberInfo> sortMemberList(List<MemberInfo> orignList) {
        // Returns the owner first, then the current user if their role is user, then the other
        // users in their original order. Members of any other type are dropped, and if several
        // owners appear, the last one is kept. Example: [A user, me user, O owner, B user] becomes
        // [O, me, A, B]. An empty input gives an empty list.
        MemberInfo ownerInfo = null;
        MemberInfo myInfo = null;
        List<MemberInfo> otherInfoList = new ArrayList<MemberInfo>();

        for (MemberInfo memberInfo : orignList) {
            if (memberInfo.getMemberType() == MqParamsUtil.TEAM_ROLE_TYPE_OWNER) {
                if (memberInfo.getUid() != DoveboxApp.getInstance().getAccount().account_id) {
                    ownerInfo = memberInfo;
                } else {
                    ownerInfo = memberInfo;
                }
            }
            if (memberInfo.getMemberType() == MqParamsUtil.TEAM_ROLE_TYPE_USER) {
                if (memberInfo.getUid() != DoveboxApp.getInstance().getAccount().account_id) {
                    otherInfoList.add(memberInfo);
                }
            }

            // When the current user is the owner, they appear once, in the owner slot, and are not
            // added a second time here.
            if (memberInfo.getUid() == DoveboxApp.getInstance().getAccount().account_id && memberInfo.getMemberType() == MqParamsUtil.TEAM_ROLE_TYPE_USER) {
                myInfo = memberInfo;
            }
        }
        List<MemberInfo> newInfoList = new ArrayList<MemberInfo>();
        if (ownerInfo != null) {
            newInfoList.add(ownerInfo);
        }
        if (myInfo != null) {
            newInfoList.add(myInfo);
        }
        if (otherInfoList.size() > 0) {
            newInfoList.addAll(otherInfoList);
        }

        return newInfoList;
    }

    @Override
    public void onClick(View v) {
        // The name and notice screens receive teamInfo in a bundle. Their changes show up here
        // only when a RefreshTeamManageEvent arrives.
        switch (v.getId()) {
            case R.id.commom_back_layout://返回键
                onBackPressed();
                break;
            case R.id.team_notice_layout://群公告
                Bundle args1 = new Bundle();
                args1.putSerializable(MqParamsUtil.TEAM_INFO, teamInfo);
                Navigator.startActivity(this, MqTeamManageChangeNoticeAct.class, args1, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.manage_team_name_layout://群名称
                Bundle args0 = new Bundle();
                args0.putSerializable(MqParamsUtil.TEAM_INFO, teamInfo);
                Navigator.startActivity(this, MqTeamManageChangeNameAct.class, args0, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.mange_team_img_layout://群头像
                showSelectDialog();
                break;
            case R.id.destory_team_btn://解散群
                // The dissolve request is sent only when the user taps the confirm button. Its
                // reply is handled by the DestoryTeamResp branch of onMsgArrived.
                MqDialogForGroupChat.createTwoButtonDialog(this, null, "确定解散该群吗？解散后成员自动退群", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            MQTTAgent.getInstance().dissolveTeam(teamInfo.getTeamId());
                        }
                    }
                });
                break;
        }
    }

    /**
     * Request code for the crop screen that intentToCropImage starts.
     */
    private static final int REQUEST_CROP_IMG = 15;

    private Dialog mSelectDialog;
    /**
     * Holds the compressed local file path at first. After a successful upload it is replaced by
     * the image name the server returns.
     */
    String mPhotoPath;

    private void showSelectDialog() {
        // showDialog may return null, in which case no callback is attached and nothing happens.
        final SelectUploadAvatarFragment mSelectFragment = (SelectUploadAvatarFragment) DialogFragmentHelper.showDialog(mFragmentManager, SelectUploadAvatarFragment.class);
        if (mSelectFragment != null) {
            mSelectFragment.setCallback(new PathProvider() {
                @Override
                public void stop() {

                }

                @Override
                public void getPath(String path) {
                    // An empty path from compression means no upload. Otherwise the local file is
                    // shown as a preview before the upload finishes.
                    mPhotoPath = CommonUtil.compressBitmap(path, DoveboxApp.getInstance().getImageDir());
                    if (mPhotoPath.length() > 0) {
                        LoadLocalImageUtil.getInstance().displayFromSDCard(mPhotoPath, teamImg);
                        ImageUploader.getInstance().uploadChatImage(mPhotoPath, new UploadCallback() {
                            @Override
                            public void success(String img) {
                                // The toast goes through showToastInUIThread because this callback
                                // may not run on the UI thread. The returned name becomes the team
                                // avatar, and the whole record is then resent.
                                showToastInUIThread("上传成功");
                                ImageLoader2.getInstance().displayImage("http://imagechat.example/" + img, teamImg, ImageOptions.avatarOptions());
                                mPhotoPath = img;
                                teamInfo.setTeamAvatar(mPhotoPath);
                                updateTeamInfo();
                            }

                            @Override
                            public void deny(boolean b) {
                                // After a failure the preview still shows the local image, and
                                // teamInfo keeps its old avatar.
                                showToastInUIThread("上传失败");
                            }
                        });
                    }
                }
            });
        }
    }

    private String getSavePhotePath() {
        // Builds the app's image directory followed by a random .jpg file name.
        return (new StringBuffer()).append(((DoveboxApp) this.getApplication()).getImageDir()).append(CommonUtil.randomJpgName()).toString();
    }

    final void updateTeamInfo() {
        // Sends every field from teamInfo plus the account's vip_type. A caller must update
        // teamInfo before calling this.
        MQTTAgent.getInstance().updateTeamInfo(teamInfo.getTeamId(), DoveboxApp.getInstance().getAccount().vip_type, teamInfo.getLimitCount(), teamInfo.getCanAnonymous(),
                teamInfo.getTeamName(), teamInfo.getTeamAvatar(), teamInfo.getNotice());
    }

    private void intentToCropImage(int degree) {
        Intent intent = new Intent(this, CropImage.class);
        // The crop screen gets the source path, a 4:4 (square) aspect and the EXIF rotation under
        // DEGREE.
        intent.putExtra("image-path", mPhotoPath);
        intent.putExtra("scale", true);
        intent.putExtra("DEGREE", degree);
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 4);
        startActivityForResult(intent, REQUEST_CROP_IMG);
    }

    private void toCropImage(Intent data) {
        try {
            // Copies the picked content into the file at mPhotoPath, reads that file's EXIF
            // rotation, then opens the cropper. Any exception is only logged, and the cropper is
            // not started.
            InputStream mInput = getContentResolver().openInputStream(data.getData());
            FileOutputStream mOutputStream = new FileOutputStream(new File(mPhotoPath));
            CommonUtil.copyStream(mInput, mOutputStream);
            mOutputStream.close();
            mInput.close();
            int degree = BitmapUtils.getExifDegree(mPhotoPath);
            intentToCropImage(degree);
        } catch (Exception e) {
            Logger2.error("UserSpaceFragment", "Error while creating temp file", e);
        }
    }

    final void showToastInUIThread(final String str) {
        // Posts the toast to the UI thread, so callers on other threads can use it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomToast.showMessage(str);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate, so this screen stops getting MQTT and
        // EventBus callbacks.
        MQTTAgent.getInstance().unRegisterMsgListener(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Type 0 updates the name and type 2 updates the notice. Other types are ignored. teamInfo is
     * updated along with the text, so later updateTeamInfo calls send the new value.
     */
    public void onEventMainThread(RefreshTeamManageEvent event) {//修改群信息应答
        TeamInfo orignInfo = event.getTeamInfo();
        if (event.getType() == 0) {//群名字
            teamInfo.setTeamName(orignInfo.getTeamName());
            teamNameText.setText(orignInfo.getTeamName());
        } else if (event.getType() == 2) {//群公告
            teamInfo.setNotice(orignInfo.getNotice());
            teamNoticeText.setText(orignInfo.getNotice());
        }
    }


}
