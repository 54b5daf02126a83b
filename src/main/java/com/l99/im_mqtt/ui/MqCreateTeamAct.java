/*
 * Lets the user create a team by uploading a picture and entering a name and an optional subject,
 * then asking the MQTT agent to create it. The picture dialog's PathProvider callback compresses
 * the chosen image, previews it and uploads it. A successful upload replaces mPhotoPath with the
 * uploaded path and sets isUploadPicComplete, which clickCreateBtn requires before calling
 * MQTTAgent.createTeam. The reply arrives in onMsgArrived, which on success posts a delayed
 * message whose handler posts RefreshUserSpaceTeamInfoEvent and finishes. The listener registered
 * in onCreate is removed in onDestroy.
 */
package com.l99.im_mqtt.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.l99.im_mqtt.bean.RefreshUserSpaceTeamInfoEvent;
import com.l99.im_mqtt.utils.LoadLocalImageUtil;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.bitmap.BitmapUtils;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.cropimage.CropImage;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTMessageListener;
import com.calmeto.mqttsdk.entity.CreateTeamResp;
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

public class MqCreateTeamAct extends FragmentActivity implements View.OnClickListener, MQTTMessageListener {

    /**
     * Message code that the handler turns into the refresh event and the close of the activity.
     */
    private static final int CREATE_TEAM_SUCCESS = 0x01;
    private HeaderBackTopView headerBackTopView;
    ImageView teamImg;
    private FragmentManager mFragmentManager;
    private Button createButton;
    private EditText nameEdit, subjectEdit;
    private InputMethodManager manager;
    private Dialog mSelectDialog;
    /**
     * Holds the compressed local file while an upload runs, then the uploaded path that createTeam
     * sends.
     */
    String mPhotoPath;
    TextView team_img_load_tips_tv;
    /**
     * Gate for creation: true only after the upload of the current picture succeeded.
     */
    boolean isUploadPicComplete = false;

    Handler handler = new Handler() {       //主线程计时器
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CREATE_TEAM_SUCCESS:
                    EventBus.getDefault().post(new RefreshUserSpaceTeamInfoEvent());
                    // The refresh event is posted before finish so other screens can reload their
                    // team info.
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = getSupportFragmentManager();
        setContentView(R.layout.activity_create_team);
        // 获取输入法管理器实例
        manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // 窗口不自动弹出键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Registration is needed before createTeam is called, since the create result only comes
        // back through onMsgArrived.
        MQTTAgent.getInstance().registerMsgListener(this);      //注册mqtt消息监听
        initView();
    }

    private void initView() {
        headerBackTopView = (HeaderBackTopView) findViewById(R.id.id_top);
        headerBackTopView.setBackVisible(true);
        headerBackTopView.setTitle(getString(R.string.create_team));
        teamImg = (ImageView) findViewById(R.id.team_img);
        teamImg.setOnClickListener(this);
        createButton = (Button) findViewById(R.id.button_team_create);
        createButton.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.edit_team_name);
        subjectEdit = (EditText) findViewById(R.id.edit_team_subject);
        team_img_load_tips_tv = (TextView) findViewById(R.id.team_img_load_tips_tv);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.team_img:
                showSelectDialog();
                break;
            case R.id.button_team_create:
                // Validation and the create request come first; the keyboard is hidden either way.
                clickCreateBtn();
                hideKeyboard();
                break;
        }
    }

    private void showSelectDialog() {
        SelectUploadAvatarFragment frag =
                (SelectUploadAvatarFragment) DialogFragmentHelper.showDialog(
                        mFragmentManager, SelectUploadAvatarFragment.class);

        if (frag != null) {
            frag.setCallback(new PathProvider() {

                @Override
                public void stop() {
                    // The picker was closed, so the upload flag is reset and the upload tip is
                    // hidden.
                    isUploadPicComplete = false;
                    team_img_load_tips_tv.setVisibility(View.GONE);
                }

                @Override
                public void getPath(String newPath) {
                    mPhotoPath = CommonUtil.compressBitmap(newPath, DoveboxApp.getInstance().getPhotoDir());
                    // An empty path from compression means nothing is previewed or uploaded.
                    if(mPhotoPath.length() > 0){
                        LoadLocalImageUtil.getInstance().displayFromSDCard(mPhotoPath, teamImg);
                        // A new picture cancels readiness until its own upload succeeds, so an
                        // earlier upload cannot satisfy the gate.
                        isUploadPicComplete = false;
                        team_img_load_tips_tv.setVisibility(View.VISIBLE);
                        // Remembers which picture this upload belongs to, so a late result can be
                        // matched against the current choice.
                        final String localPath = mPhotoPath;
                        ImageUploader.getInstance().uploadChatImage(mPhotoPath, new UploadCallback() {
                            @Override
                            public void success(String photoPath) {
                                showToastInUIThread("上传成功");
                                final String abPhotoPath = photoPath;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If the user picked another picture while this upload
                                        // ran, mPhotoPath no longer equals localPath and the stale
                                        // result is dropped.
                                        if (!localPath.equals(mPhotoPath)) {
                                            return;
                                        }
                                        ImageLoader2.getInstance().displayImage("http://chat-images.example/" + abPhotoPath, teamImg, ImageOptions.teamImageOptions());
                                        // From here on mPhotoPath holds the uploaded path, which
                                        // is what createTeam receives.
                                        mPhotoPath = abPhotoPath;
                                        isUploadPicComplete = true;
                                        team_img_load_tips_tv.setVisibility(View.GONE);
                                    }
                                });
                            }

                            @Override
                            public void deny(boolean ioError) {
                                showToastInUIThread("上传失败");
                                // A failed upload leaves the gate closed, so the user must pick a
                                // picture again before creating.
                                isUploadPicComplete = false;
                                team_img_load_tips_tv.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            });
        }
    }

    private String getSavePhotePath() {
        // Builds a path under the app photo directory with a random jpg file name.
        return ((DoveboxApp) getApplication()).getPhotoDir()
                + CommonUtil.randomJpgName();
    }

    private void intentToCropImage(int degree) {
        // Opens the cropper with a square 4 by 4 aspect and the given rotation; the result returns
        // under request code 15.
        Intent crop_intent = new Intent(this, CropImage.class);
        crop_intent.putExtra("image-path", mPhotoPath);
        crop_intent.putExtra("scale", true);
        crop_intent.putExtra("DEGREE", degree);
        crop_intent.putExtra("aspectX", 4);
        crop_intent.putExtra("aspectY", 4);
        startActivityForResult(crop_intent, 15);
    }

    private void toCropImage(Intent data) {
        try {
            // Copies the picked content into the file at mPhotoPath so the cropper can read a
            // plain file, then reads the EXIF rotation from that copy.
            InputStream is = getContentResolver().openInputStream(data.getData());
            FileOutputStream fos = new FileOutputStream(new File(mPhotoPath));
            CommonUtil.copyStream(is, fos);
            fos.close();
            is.close();
            intentToCropImage(BitmapUtils.getExifDegree(mPhotoPath));
        } catch (Exception e) {
            // Any error is logged and the cropper is not started.
            Logger2.error("UserSpaceFragment", "Error while creating temp file",
                    e);
        }
    }

    /**
     * Upload callbacks may use this to show a toast from a background thread, since it hands the
     * message to the UI thread.
     */
    final void showToastInUIThread(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomToast.showMessage(msg);
            }
        });
    }

    private void clickCreateBtn(){
        String newName = nameEdit.getText().toString().trim();
        String subject = subjectEdit.getText().toString().trim();

        // Checks run in order: empty name, then a name shorter than 2 characters (for example
        // "a"), then an unfinished picture upload; only the first failing check shows a toast.
        if (TextUtils.isEmpty(newName)) {
            CustomToast.showMessage(getString(R.string.team_name_cannot_empty));
        } else if(newName.length() < 2){
            CustomToast.showMessage(getString(R.string.team_name_length_not_enough));
        }else if(!isUploadPicComplete){
            CustomToast.showMessage(getString(R.string.img_uploading_tips));
        } else {
            if(TextUtils.isEmpty(subject)){
                subject = "";
            }
            // The current user's name, photo, account id, VIP type and gender are sent with the
            // team data to identify the creator.
            NYXUser nyxUser = DoveboxApp.getInstance().getCurrentUser();
            MQTTAgent.getInstance().createTeam(newName, mPhotoPath, subject, nyxUser.name, nyxUser.photo_path,
                    nyxUser.account_id, nyxUser.vip_type, nyxUser.gender);      //mqtt sdk 建立团队
        }
    }

    //MQTTMessageListener
    @Override
    public void onMsgSend(EventMsgSend sendMessage) {

    }

    @Override
    public void onCommandSend(EventCommand commandSend) {
        LogUtil.i("MqCreateTeamAct--onCommandSend--topic=" + commandSend.getTopic() + "--status=" + commandSend.getStatus());
    }

    @Override
    public void onConnect(EventConnect connect) {

    }

    @Override
    public void onDisconnect(EventConnectionLos disconnect) {

    }

    @Override
    public void onMsgArrived(EventMsgArrived msgArrived) {
        LogUtil.i("MqCreateTeamAct--onMsgArrived--topic=" + msgArrived.getTopic());
        // Only messages that carry a create-team response are handled; all others are only logged.
        if(msgArrived.getCreateLongLifeGroupResp() != null){
            CreateTeamResp createTeamResp = msgArrived.getCreateLongLifeGroupResp();
            if(createTeamResp.isSuccess()){
                CustomToast.showMessage(getString(R.string.create_team_success));
                // The 1300 ms delay leaves the success toast on screen before the activity closes.
                handler.sendEmptyMessageDelayed(CREATE_TEAM_SUCCESS, 1300);
            }else {
                CustomToast.showMessage(createTeamResp.getMsg());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removal pairs with the registration in onCreate, so the agent stops calling this
        // activity after it is destroyed.
        MQTTAgent.getInstance().unRegisterMsgListener(this);
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        // 动态隐藏软键盘
        getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Returns early when the window's input mode equals the hidden state.
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            return;
        }
        View view = getCurrentFocus();
        if (view != null) {
            // Hides the keyboard from the window of whichever view holds focus.
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
