/*
 * Shows a user's profile and, when the viewer owns it, lets them edit it: avatar, nickname,
 * birthday, emotion, friend target, appearance, location, signature, five tag categories and a
 * recorded audio or video introduction. On creation, getContainerView builds the views, binds the
 * listeners and requests the profile, which fillSpaceInfo copies into the labels, the tag lists
 * and the height, weight, figure and tag-text fields. Most edits only change those labels and
 * fields until Save, when saveChanges diffs them against the loaded response, sends the changed
 * ones with a summed change-type value, and onSaveSuccess pushes currentUser into the app session.
 * Avatar and introduction changes upload at once through their own callback chains, and
 * sub-screens hand results back through onActivityResult keyed by request codes 9, 79, 82, 83, 84
 * and 85. For another user's profile the same screen is read-only, with follow and, when opened
 * from a chat, gift buttons.
 */
package com.l99.ui.userdomain.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.EmotionUtil;
import com.l99.bedutils.follow.SensitiveWordFilter;
import com.l99.bedutils.moderation.FileUploadCallback;
import com.l99.bedutils.moderation.ImageUploadCallback;
import com.l99.bedutils.moderation.ImageUploader;
import com.l99.bedutils.moderation.MediaModerator;
import com.l99.bedutils.moderation.StrictResponse;
import com.l99.bedutils.moderation.UploadCallback;
import com.l99.upload.UploadTask;
import com.l99.dialog_frag.DialogFragmentHelper;
import com.l99.dialog_frag.PathProvider;
import com.l99.dialog_frag.SelectUploadAvatarFragment;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.dialog.AutoDismissDialog;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.im_mqtt.bean.RefreshUserSpaceTeamInfoEvent;
import com.l99.im_mqtt.entity.SenderInfo;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.im_mqtt.utils.PathUtil;
import com.l99.im_mqtt.widgetui.RecorderVideoActivity;
import com.l99.im_mqtt.widgetui.ShowVideoActivity;
import com.l99.interfaces.ClickListener;
import com.l99.interfaces.ConfirmListener;
import com.l99.msg.group.ProfileCard;
import com.l99.msg.text.LocationEvent;
import com.l99.msg.text.StubFlag;
import com.l99.music.CSMusicPlayService;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.NYXSpaceResponse;
import com.l99.nyx.data.PhotoAvatarResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.UserPhotoAvatar;
import com.l99.nyx.data.dto.UserSpace;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.nyx.navigation.AppConstants;
import com.l99.ui.newmessage.focusperson.FocusChangedEvent;
import com.l99.ui.newmessage.focusperson.cache.RelationshipDao;
import com.l99.ui.personal.CSAudioRecoderAct;
import com.l99.ui.radio.AudioPlayer;
import com.l99.ui.register.cityInfo.ProvinceActivity;
import com.l99.ui.userinfo.activity.settings.CSSetUserTagActivity;
import com.l99.ui.userinfo.activity.settings.SetAppearanceActivity;
import com.l99.ui.userinfo.activity.util.KeyboardUtil;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.taglayoutview.StringTagAdapter;
import com.l99.widget.taglayoutview.TagCloudLayout;
import com.calmeto.im.core.common.protobuf.pb.*;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.calmeto.mqttsdk.dao.MemberInfo;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Serves as the click listener for most tappable views, so onClick dispatches on the view id; only
 * the follow button gets a separate listener, from createFollowClickListener.
 */
public class EditUserInfoActivity extends BaseAct implements OnClickListener {

    private boolean isMySpace; // false: 他人空间 true:我的空间

    private boolean fromGroupChat; //群聊天室页面跳转本页面
    private boolean fromTeamChat; //团队聊天页面跳转本页面
    private Button sendPresentButton;   //送礼物按钮
    private Button followButton;    //关注按钮

    private SimpleDraweeView avatarView;
    EmojiconTextView nameView;
    private TextView longNoView;
    TextView birthdayView;
    TextView emotionView;
    private TextView targetView;
    private TextView appearanceView;
    private TextView locationView;
    private TextView signView;

    private RelativeLayout avatarRl;
    private RelativeLayout nameRl;
    private RelativeLayout birthdayRl;
    private RelativeLayout emotionRl;
    private RelativeLayout friendTargetRl;
    private RelativeLayout appearanceRl;
    private RelativeLayout locationRl;
    private RelativeLayout signRl;

    private String manifesto; // 个人资料签名
    /**
     * Avatar returned by the last successful avatar update; when it is set, the avatar viewer
     * opened from onClick shows only this avatar instead of the list from the intent.
     */
    private UserPhotoAvatar avatarData;
    /**
     * Starts as the photo path passed in the intent and is replaced by the server photo_path once
     * the profile loads; it feeds the thumbnail and the one-item list built for the avatar viewer.
     */
    private String avatarUrl;
    /**
     * Displayable avatar URL derived in handleAvatarChanged: a path that does not contain http is
     * first expanded through AvatarUrls.avatar90Url.
     */
    private String avatarPath;

    private TextView backView;

    /**
     * Last non-empty profile response. saveChanges uses it as the baseline, so while it is still
     * null (failed load, or accountId 0) only the name, signature and emotion can be detected as
     * changed, because those three checks do not read it.
     */
    private NYXSpaceResponse spaceResponse;
    // 提交给后台的修改标记，不同值累加对应不同修改字段
    private int changeType;
    private long accountId;              //用户的accountid
    long mainAvatarId; //头像ID
    private String pickedPhotoPath; // 选择的头像路径
    /**
     * Set by the name dialog's confirm button; saveChanges sends the nickname only while this is
     * true.
     */
    boolean nameChanged;
    /**
     * True after handleAvatarChanged accepts a new avatar; when saveChanges then finds nothing
     * else to send, it shows the changed notice rather than the no-changes message.
     */
    private boolean avatarChanged;
    /**
     * Set by saveChanges when the signature differs; onSaveSuccess uses it to pick the success
     * toast variant that asks the user to wait.
     */
    private boolean manifestoChanged;
    /**
     * Emotion id from the server, -1 until the profile loads; saveChanges maps the label text back
     * to an id and compares it with this value.
     */
    private int emotion = -1;
    /**
     * A copy of the app's user: edits write into it, and only onSaveSuccess stores it as the
     * app's user.
     */
    NYXUser currentUser = NYXUser.copyOf(DoveboxApp.getInstance().user);
    private boolean showUploadAvatarDialog = false; // 进入页面时是否弹出上传头像对话框
    /**
     * Follow state from the profile: 0 means not followed and any other value is treated as
     * followed. handleFollowResponse sets it to 1 and handleUnfollowResponse back to 0.
     */
    int followFlag;

    private RelativeLayout individualTagRl;
    private RelativeLayout spotsTagRl;
    private RelativeLayout singerTagRl;
    private RelativeLayout musicTagRl;
    private RelativeLayout foodTagRl;

    // 标签分类
    private String tagType = "temperament";
    /**
     * Slash-joined tag strings from the server; fillTagViews turns null or empty ones into "" and
     * saveChanges compares the re-joined lists with them to detect tag edits.
     */
    private String temperamentText;
    private String sportText;
    private String singerText;
    private String musicText;
    private String foodText;
    // 标签值
    private final List<String> temperamentTags = new ArrayList<>();
    /**
     * Each list is the data of its adapter, so the code always edits these lists in place with
     * clear and addAll and never replaces them.
     */
    private final List<String> sportTags = new ArrayList<>();
    private final List<String> singerTags = new ArrayList<>();
    private final List<String> musicTags = new ArrayList<>();
    private final List<String> foodTags = new ArrayList<>();
    // 标签绑定
    private com.l99.widget.taglayoutview.StringTagAdapter temperamentAdapter;
    /**
     * Created in initViews over the lists above; every change to a list is followed by
     * notifyDataSetChanged on its adapter so the tag cloud redraws.
     */
    private com.l99.widget.taglayoutview.StringTagAdapter sportAdapter;
    private com.l99.widget.taglayoutview.StringTagAdapter singerAdapter;
    private com.l99.widget.taglayoutview.StringTagAdapter musicAdapter;
    private com.l99.widget.taglayoutview.StringTagAdapter foodAdapter;

    /**
     * Appearance parts from the profile or from SetAppearanceActivity; they are passed back to
     * that screen and sent by saveChanges only when non-empty and different from the server
     * values.
     */
    private String height;
    private String weight;
    private String figure;

    private RelativeLayout introductionRl;
    private TextView noIntroView;
    TextView statusView;
    /**
     * Local file path or remote URL of the intro video; onClick treats a value starting with http
     * as remote and anything else as a local file.
     */
    String videoPath;
    /**
     * Either a local JPEG written from the recording, a cached local path, or a remote thumbnail
     * URL built in fillSpaceInfo.
     */
    String videoThumbPath;
    private SimpleDraweeView videoView;
    private ImageView recordedVoiceView;
    /**
     * Intro audio: a local file when a cached path exists on disk, otherwise a remote URL;
     * playback in onClick accepts either.
     */
    String audioPath;
    private TextView audioLengthView;
    private ImageView playImgView;
    ImageView playingAnimView;
    /**
     * Audio length reported by the recorder, shown with a trailing double-prime mark and sent as a
     * string with the audio intro.
     */
    int audioTime;
    ImageView tryAgainView;
    CSMusicPlayService musicService;//个人空间音频播放的时候，停止播放收藏的歌曲

    TextView progressText;
    /**
     * 84 for a video intro and 85 for audio, the same numbers as the request codes; the try-again
     * button uses it to decide which upload to repeat, and while it is 0 the button does nothing.
     */
    private int introType;

    private boolean scrollToBottom;//是否滚动到屏幕底部
    /**
     * Wait dialog for the checked avatar upload path; it is dismissed on denial, on success when
     * there is no main avatar id, or by handleAvatarChanged after the avatar update succeeds.
     */
    Dialog uploadDialog;

    boolean mediaChanged;//简介的音视频是否已上传

    /**
     * Adds the Save option only on the user's own profile. saveChanges only enqueues the request
     * and finish runs right after it, so the server reply and onSaveSuccess come after the finish
     * call.
     */
    @Override
    protected void setTitleTop(HeaderBackTopView topView) {
        topView.setBackVisible(true);
        topView.setTitle(getResources().getString(R.string.personal_information));
        if (isMySpace) {
            topView.setOption(getResources().getString(R.string.save), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.reportEvent("myPageInfo_save_click");
                    saveChanges();
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                }
            });
        }
    }

    /**
     * Leaves without calling saveChanges, so label edits not yet saved are not sent; avatar and
     * introduction uploads were already started when they were picked.
     */
    @Override
    public void onBackPressed() {

        if (isMySpace) {
            AppUtils.reportEvent("myPageInfoP_back_click");
        }
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * Registers with EventBus before building the views so a LocationEvent can reach
     * onEventMainThread; onDestroy unregisters. initViews must run first because
     * bindClickListeners and initData read the flags and view fields it sets.
     */
    @TargetApi(12)
    @Override
    protected View getContainerView() {
        EventBus.getDefault().register(this);

        View view = getLayoutInflater().inflate(R.layout.layout_user_domain_edit, null);
        initViews(view);
        bindClickListeners();
        initData();
        return view;
    }

    /**
     * Reads the launch flags from the intent extras; without extras every flag stays false and
     * accountId stays 0, which later makes loadSpaceInfo skip the request.
     */
    private void initViews(View view) {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            isMySpace = bundle.getBoolean("isMyselfSpace", false);
            showUploadAvatarDialog = bundle.getBoolean("isShowUploadAvatarDialog", false);
            fromGroupChat = bundle.getBoolean("is_from_group_chat", false);
            fromTeamChat = bundle.getBoolean("is_from_team_chat", false);
            accountId = bundle.getLong("account_id", 0L);
            scrollToBottom = bundle.getBoolean("is_go_to_bottom", false);
        }

        backView = (TextView) view.findViewById(R.id.view_top_back);

        Log.i("media", "mAccountId=" + accountId + "--DoveboxApp.getAccountId()=" + DoveboxApp.getInstance().getMe().account_id);

        RelativeLayout rootLayout = (RelativeLayout) view.findViewById(R.id.rl_bottom);
        sendPresentButton = (Button) view.findViewById(R.id.send_present_btn_);
        followButton = (Button) view.findViewById(R.id.follow_btn_);
        // A blocked account gets a disabled follow button; fillSpaceInfo still sets its label,
        // icon and listener later.
        if (SensitiveWordFilter.isBlocked(accountId)) followButton.setEnabled(false);

        // The bottom bar with the follow and gift buttons is shown only for another user's profile
        // opened from a group or team chat; for the viewer's own account it is always hidden.
        if(accountId!= DoveboxApp.getInstance().getMe().account_id){
            if(fromGroupChat || fromTeamChat){
                rootLayout.setVisibility(View.VISIBLE);
            }else{
                rootLayout.setVisibility(View.GONE);
            }
        }else{
            rootLayout.setVisibility(View.GONE);
        }

        avatarView = (SimpleDraweeView) view.findViewById(R.id.avatar);
        nameView = (EmojiconTextView) view.findViewById(R.id.name);
        longNoView = (TextView) view.findViewById(R.id.longno);
        TextView genderView = (TextView) view.findViewById(R.id.gender);
        birthdayView = (TextView) view.findViewById(R.id.birthday);
        emotionView = (TextView) view.findViewById(R.id.emotion);
        targetView = (TextView) view.findViewById(R.id.target);
        appearanceView = (TextView) view.findViewById(R.id.appearence);

        avatarRl = (RelativeLayout) view.findViewById(R.id.avatar_rl);
        nameRl = (RelativeLayout) view.findViewById(R.id.name_rl);
        birthdayRl = (RelativeLayout) view.findViewById(R.id.birthday_rl);
        emotionRl = (RelativeLayout) view.findViewById(R.id.emotion_rl);
        friendTargetRl = (RelativeLayout) view.findViewById(R.id.friend_target_rl);
        appearanceRl = (RelativeLayout) view.findViewById(R.id.appearence_rl);
        locationRl = (RelativeLayout) view.findViewById(R.id.location_rl);
        locationView = (TextView) view.findViewById(R.id.location);
        signRl = (RelativeLayout) view.findViewById(R.id.sign_rl);
        signView = (TextView) view.findViewById(R.id.sign_show);
        progressText = (TextView) view.findViewById(R.id.progress);

        final ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        // Scrolling to the bottom waits for a global layout pass, when the content height is
        // known; the listener is not removed, so fullScroll runs after each layout pass.
        if (scrollToBottom) { //滚到屏幕底部
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        } else {
            scrollView.smoothScrollTo(0, 0);
        }

        individualTagRl = (RelativeLayout) view.findViewById(R.id.individual_tag_rl);
        spotsTagRl = (RelativeLayout) view.findViewById(R.id.spots_tag_rl);
        singerTagRl = (RelativeLayout) view.findViewById(R.id.singer_tag_rl);
        musicTagRl = (RelativeLayout) view.findViewById(R.id.music_tag_rl);
        foodTagRl = (RelativeLayout) view.findViewById(R.id.food_tag_rl);
        TagCloudLayout taglayout = (TagCloudLayout) view.findViewById(R.id.individual_taglayout);
        TagCloudLayout spotswaylayout = (TagCloudLayout) view.findViewById(R.id.spots_taglayout);
        TagCloudLayout singerlayout = (TagCloudLayout) view.findViewById(R.id.singer_taglayout);
        TagCloudLayout musiclayout = (TagCloudLayout) view.findViewById(R.id.music_taglayout);
        TagCloudLayout foodlayout = (TagCloudLayout) view.findViewById(R.id.foods_taglayout);

        // Each adapter wraps one tag list by reference, with its own item background and text
        // colour per category.
        temperamentAdapter = new StringTagAdapter(this, temperamentTags,
                R.drawable.item_individual_background, getResources().getColor(R.color.bg_header));
        taglayout.setAdapter(temperamentAdapter);

        sportAdapter = new StringTagAdapter(this, sportTags,
                R.drawable.item_sport_background, getResources().getColor(R.color.stoke_sport));
        spotswaylayout.setAdapter(sportAdapter);

        singerAdapter = new StringTagAdapter(this, singerTags,
                R.drawable.item_singer_background, getResources().getColor(R.color.stoke_singer));
        singerlayout.setAdapter(singerAdapter);

        musicAdapter = new StringTagAdapter(this, musicTags,
                R.drawable.item_music_background, getResources().getColor(R.color.stock_music));
        musiclayout.setAdapter(musicAdapter);

        foodAdapter = new StringTagAdapter(this, foodTags,
                R.drawable.item_food_background, getResources().getColor(R.color.stoke_food));
        foodlayout.setAdapter(foodAdapter);

        // 箭头
        View[] arrows = new View[]{
                view.findViewById(R.id.right_arrows_1),
                view.findViewById(R.id.right_arrows_2),
                view.findViewById(R.id.right_arrows_3),
                view.findViewById(R.id.right_arrows_4),
                view.findViewById(R.id.right_arrows_5),
                view.findViewById(R.id.right_arrows_6),
                view.findViewById(R.id.right_arrows_7),
                view.findViewById(R.id.right_arrows_8),
                view.findViewById(R.id.right_arrows_9),
                view.findViewById(R.id.right_arrows_10),
                view.findViewById(R.id.right_arrows_11),
                view.findViewById(R.id.right_arrows_12),
                view.findViewById(R.id.right_arrows_13),
                view.findViewById(R.id.right_arrows_14)
        };

        // The fourteen row arrows mark editable rows, so they are hidden on other users' profiles
        // where the rows get no click listeners.
        if (!isMySpace) {
            for (View arrow : arrows) {
                arrow.setVisibility(View.GONE);
            }
        }

        noIntroView = (TextView) view.findViewById(R.id.no_introduction);
        statusView = (TextView) view.findViewById(R.id.status);
        videoView = (SimpleDraweeView) view.findViewById(R.id.vedio_img);
        introductionRl = (RelativeLayout) view.findViewById(R.id.introduction_rl);
        recordedVoiceView = (ImageView) view.findViewById(R.id.recorded_voice);
        playingAnimView = (ImageView) view.findViewById(R.id.playing_anim);
        audioLengthView = (TextView) view.findViewById(R.id.audio_length);
        // The audio play view gets its listener here rather than in bindClickListeners, so any
        // viewer can play an intro recording.
        recordedVoiceView.setOnClickListener(this);
        playImgView = (ImageView) view.findViewById(R.id.play_img);
        tryAgainView = (ImageView) view.findViewById(R.id.try_again);
    }

    /**
     * Viewing listeners (avatar, back, video thumbnail, play icon) are bound for everyone, the
     * edit rows and the retry icon only for the owner. The gift button gets a listener only when
     * opened from a chat; the follow button gets its listener later in fillSpaceInfo.
     */
    private void bindClickListeners() {
        avatarView.setOnClickListener(this);
        backView.setOnClickListener(this);
        videoView.setOnClickListener(this);
        playImgView.setOnClickListener(this);
        if (fromGroupChat||fromTeamChat){
            sendPresentButton.setOnClickListener(this);
        }
        if (isMySpace) {
            signRl.setOnClickListener(this);
            locationRl.setOnClickListener(this);
            avatarRl.setOnClickListener(this);
            nameRl.setOnClickListener(this);
            birthdayRl.setOnClickListener(this);
            emotionRl.setOnClickListener(this);
            friendTargetRl.setOnClickListener(this);
            appearanceRl.setOnClickListener(this);
            introductionRl.setOnClickListener(this);

            individualTagRl.setOnClickListener(this);
            singerTagRl.setOnClickListener(this);
            spotsTagRl.setOnClickListener(this);
            musicTagRl.setOnClickListener(this);
            foodTagRl.setOnClickListener(this);
            locationRl.setOnClickListener(this);
            tryAgainView.setOnClickListener(this);
        }
    }

    /**
     * The avatar passed in the intent is shown at once so it appears before the profile request
     * returns; fillSpaceInfo later replaces it with the server path. The avatar picker opens
     * immediately only when requested and the profile is the viewer's own.
     */
    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            mainAvatarId = bundle.getLong("mainAvatarId", 0L);
            avatarUrl = bundle.getString("avatar");
            if (!TextUtils.isEmpty(avatarUrl)) {
                avatarView.setImageURI(Uri.parse(AvatarUrls.avatar90Url(avatarUrl)));
            }
        }
        initMusicService();
        loadSpaceInfo();

        if (showUploadAvatarDialog && isMySpace) {
            showAvatarPicker();
        }
    }

    /**
     * A picked path goes to uploadAvatar; the stop callback does nothing. When
     * DialogFragmentHelper returns null, no callback is attached.
     */
    private void showAvatarPicker() {
        SelectUploadAvatarFragment dfg = (SelectUploadAvatarFragment) DialogFragmentHelper.showDialog(mFragmentManager, SelectUploadAvatarFragment.class);
        if (dfg != null) {
            dfg.setCallback(new PathProvider() {
                @Override
                public void getPath(String path) {
                    uploadAvatar(path);
                }

                @Override
                public void stop() {

                }

            });
        }
    }

    /**
     * Keeps the app's music service so intro audio playback can pause it and resume it afterwards;
     * it may be null, which the playback code checks.
     */
    private void initMusicService() {
        musicService = AppSession.getInstance().getMusicService();
    }

    /**
     * With accountId 0 no request is made and the labels keep their layout defaults. The response
     * body goes to fillSpaceInfo, which ignores a null body or null data.
     */
    private void loadSpaceInfo() {
        if (accountId != 0) {
            NyxApiClient.getInstance().getUserSpace(accountId).enqueue(new ApiCallback<NYXSpaceResponse>() {

                @Override
                public void onResponse(Call<NYXSpaceResponse> call, retrofit2.Response<NYXSpaceResponse> response) {
                    fillSpaceInfo(response.body());
                }

            });
        }
    }

    /**
     * Runs only when updateUserInfo returns the success code. currentUser holds the values
     * saveChanges wrote into a fresh copy, so updateSession makes the session match what the
     * server accepted.
     */
    final void onSaveSuccess() {
        // 保持本地用户信息与后台一致
        DoveboxApp.getInstance().updateSession(currentUser);
        // These three broadcasts and the StubFlag event tell other screens to reload the level,
        // the user info and the avatar.
        DoveboxApp.getInstance().sendBroadcast(
                new Intent("action_refill_level"));
        DoveboxApp.getInstance().sendBroadcast(
                new Intent("action_refill_userinfo"));
        DoveboxApp.getInstance().sendBroadcast(
                new Intent("action_refill_avatar"));

        EventBus.getDefault().post(new StubFlag());
        // A signature change gets the toast variant that asks the user to wait; any other save
        // gets the plain success toast.
        if (manifestoChanged) {
            CustomToast.showMessage(R.string.update_space_info_success_and_wait);
        } else {
            CustomToast.showMessage(R.string.update_space_info_success);
        }
        // 更新 MQTT 群中的头像和昵称
        MQTTAgent.getInstance().changeTeamMemberInfo(currentUser.name, DoveboxApp.getInstance().getMe().photo_path);
        // Updates the team member info over MQTT and the locally stored teams created by this
        // account with the new name; the photo is taken from the session, which
        // handleAvatarChanged keeps current.
        MQTTDbOperation.getInstance().updateTeamCreateByMySelf(currentUser.name, DoveboxApp.getInstance().getMe().account_id);
        EventBus.getDefault().post(new RefreshUserSpaceTeamInfoEvent());
    }

    /**
     * Reads followFlag at click time, so after handleUnfollowResponse resets it to 0 the next tap
     * follows, and after handleFollowResponse sets it to 1 the next tap asks to confirm
     * unfollowing.
     */
    private View.OnClickListener createFollowClickListener() {
        return new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (followFlag == 0) {
                    AppUtils.reportEvent("liaotianshiguanzhu");
                    follow();
                } else {
                    confirmUnfollow();
                }
            }
        };
    }

    /**
     * 填充成员空间信息
     */
    private void fillSpaceInfo(NYXSpaceResponse response) {
        // An empty reply returns before spaceResponse is touched, so an earlier response, if any,
        // stays as the save baseline.
        if (response == null || response.data == null) return;
        spaceResponse = response;

        avatarUrl = spaceResponse.data.photo_path;
        followFlag = response.data.follow_flag;

        // Flag 0 shows the follow action and any other value the followed state. setBounds is
        // needed because setCompoundDrawables draws the drawable at its current bounds.
        if (followFlag == 0) {
            followButton.setText(R.string.title_following);
            Drawable drawable = ActivityCompat.getDrawable(this, R.drawable.userinfo_follow_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            followButton.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = ActivityCompat.getDrawable(this, R.drawable.userinfo_followed_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            followButton.setCompoundDrawables(drawable, null, null, null);
            followButton.setText(R.string.label_following);
        }
        // The listener is attached only here, after the profile is loaded, which lets
        // updateFocusedUser read spaceResponse.data on every follow tap.
        followButton.setOnClickListener(createFollowClickListener());

        Log.d("share", "response.data.avatars_id:" + response.data.avatars_id);
        // An avatar id passed in the intent takes precedence; the server's avatars_id is used only
        // when none was passed. The avatar update paths run only with a nonzero id.
        if (mainAvatarId == 0L) {
            mainAvatarId = spaceResponse.data.avatars_id;
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            avatarView.setImageURI(Uri.parse(AvatarUrls.avatar90Url(avatarUrl)));
        }

        nameView.setText(spaceResponse.data.name);
        longNoView.setText(String.valueOf(spaceResponse.data.long_no));
        birthdayView.setText(spaceResponse.data.birthday);
        emotion = spaceResponse.data.emotion;
        emotionView.setText(EmotionUtil.emotionName(this, emotion));
        signView.setText(spaceResponse.data.manifesto);
        manifesto = spaceResponse.data.manifesto;
        // Empty purposes show the placeholder text, which saveChanges treats as no value rather
        // than a change.
        if (!TextUtils.isEmpty(spaceResponse.data.purposes)) {
            targetView.setText(spaceResponse.data.purposes);
        } else {
            targetView.setText("未知");
        }
        // Joins the non-empty appearance parts with commas. For example height 170, weight empty
        // and figure slim gives "170,slim"; if all three are empty the placeholder is shown.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(spaceResponse.data.height)) {
            height = spaceResponse.data.height;
            if (TextUtils.isEmpty(spaceResponse.data.weight) && TextUtils.isEmpty(spaceResponse.data.figure)) {
                stringBuilder.append(spaceResponse.data.height);
            } else {
                stringBuilder.append(spaceResponse.data.height).append(",");
            }
        }
        if (!TextUtils.isEmpty(spaceResponse.data.weight)) {
            weight = spaceResponse.data.weight;
            if (TextUtils.isEmpty(spaceResponse.data.figure)) {
                stringBuilder.append(spaceResponse.data.weight);
            } else {
                stringBuilder.append(spaceResponse.data.weight).append(",");
            }
        }
        if (!TextUtils.isEmpty(spaceResponse.data.figure)) {
            figure = spaceResponse.data.figure;
            stringBuilder.append(spaceResponse.data.figure);
        }
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            appearanceView.setText(stringBuilder.toString());
        } else {
            appearanceView.setText("未知");
        }

        //填充个性标签
        if (spaceResponse.data.temperament_obj != null) {
            // When temperament_obj is missing the five tag texts stay null, and fillTagViews turns
            // them into empty strings.
            UserSpace.TemperaMentObj temperamentObj = spaceResponse.data.temperament_obj;
            temperamentText = temperamentObj.temperament;
            musicText = temperamentObj.music;
            singerText = temperamentObj.singer;
            foodText = temperamentObj.food;
            sportText = temperamentObj.sport;
        }
        fillTagViews();

        if (!TextUtils.isEmpty(spaceResponse.data.local_name))
            locationView.setText(spaceResponse.data.local_name);

        if (spaceResponse.data.introduce != null) {
            UserSpace.Introduce introduce = spaceResponse.data.introduce;
            noIntroView.setVisibility(View.GONE);
            // Auth state 1 hides the status line; any other state shows it, with the server
            // message when one is present and the layout's text otherwise.
            int authState = introduce.getAuthState();
            if (authState == 1) {
                statusView.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(introduce.getAuthMsg())) {
                    statusView.setText(introduce.getAuthMsg());
                }
                statusView.setVisibility(View.VISIBLE);
            }

            // Type 1 is a video intro; every other type is handled as audio.
            if (introduce.getType() == 1) {
                videoView.setVisibility(View.VISIBLE);
                playImgView.setVisibility(View.VISIBLE);

                // Local copies are looked up under the viewer's account id joined with the server
                // file id, the same key that uploadVideoIntro and uploadAudioIntro write after an
                // upload. A miss falls back to a fixed remote host followed by the server path.
                videoThumbPath = PrefsHelper.getString(DoveboxApp.getInstance().getMe().account_id + introduce.getThumbnail(), "");
                if (!TextUtils.isEmpty(videoThumbPath)) {
                    videoView.setImageURI(Uri.parse("file:///" + videoThumbPath));
                } else {
                    videoThumbPath = "http://imagechat.media.example/" + introduce.getThumbnail();
                    videoView.setImageURI(Uri.parse(videoThumbPath));
                }

                videoPath = PrefsHelper.getString(DoveboxApp.getInstance().getMe().account_id + introduce.getPath(), "");
                if (TextUtils.isEmpty(videoPath)) {
                    videoPath = "http://videochat.media.example/" + introduce.getPath();
                }
            } else {
                // Unlike the video branch, the audio branch also checks that the cached file still
                // exists before using it, and otherwise falls back to the remote URL.
                audioPath = PrefsHelper.getString(DoveboxApp.getInstance().getMe().account_id + introduce.getPath(), "");
                if (!TextUtils.isEmpty(audioPath)) {
                    File temp = new File(audioPath);
                    if (!temp.exists()) {
                        audioPath = "http://audiochat.media.example/" + introduce.getPath();
                    }
                } else {
                    audioPath = "http://audiochat.media.example/" + introduce.getPath();
                }
                audioLengthView.setVisibility(View.VISIBLE);
                // The server audio length gets a double-prime mark, so 15 shows as 15＂.
                audioLengthView.setText(introduce.getAudioTime() + "＂");
                recordedVoiceView.setVisibility(View.VISIBLE);
                playingAnimView.setVisibility(View.VISIBLE);
            }
        } else {
            // Without an intro the owner sees the prompt to add one, while other viewers do not
            // see the intro row at all.
            if (isMySpace)
                noIntroView.setVisibility(View.VISIBLE);
            else
                introductionRl.setVisibility(View.GONE);
        }
    }

    /**
     * 从后台返回数据填充个性标签
     */
    private void fillTagViews() {
        // Appends the split tags to lists that start empty, since the single profile load is the
        // only caller. Empty texts become "" so that joinTags of an empty list, which is also "",
        // counts as unchanged in saveChanges.
        if (!TextUtils.isEmpty(temperamentText)) {
            temperamentTags.addAll(splitTags(temperamentText));
            temperamentAdapter.notifyDataSetChanged();
        } else {
            temperamentText = "";
        }

        if (!TextUtils.isEmpty(sportText)) {
            sportTags.addAll(splitTags(sportText));
            sportAdapter.notifyDataSetChanged();
        } else {
            sportText = "";
        }

        if (!TextUtils.isEmpty(singerText)) {
            singerTags.addAll(splitTags(singerText));
            singerAdapter.notifyDataSetChanged();
        } else {
            singerText = "";
        }

        if (!TextUtils.isEmpty(musicText)) {
            musicTags.addAll(splitTags(musicText));
            musicAdapter.notifyDataSetChanged();
        } else {
            musicText = "";
        }

        if (!TextUtils.isEmpty(foodText)) {
            foodTags.addAll(splitTags(foodText));
            foodAdapter.notifyDataSetChanged();
        } else {
            foodText = "";
        }
    }

    /**
     * 按 "/" 拆分标签字符串
     */
    private List<String> splitTags(String tags) {
        // Splits on every slash the way String.split does: "a/b" gives [a, b], "a//b" keeps the
        // empty middle piece as [a, , b], and trailing empty pieces are dropped.
        List<String> temperamentList = new ArrayList<>();
        Collections.addAll(temperamentList, tags.split("/"));
        return temperamentList;
    }

    /**
     * unfollow runs only when the user confirms; the null argument means cancelling has no
     * callback.
     */
    final void confirmUnfollow() {
        DialogUtil.createConfirmDialog(this, getString(R.string.add_button_cancel_attention), getString(R.string.unbind_following), android.R.drawable.ic_dialog_alert,
                new ConfirmListener() {

                    @Override
                    public void confirmListener() {
                        unfollow();
                    }
                }, null).show();
    }

    /**
     * The button and the local followed-users table are updated before the request, so the button
     * shows the followed state while the request runs; followFlag changes only in
     * handleFollowResponse.
     */
    final void follow() {
        Drawable drawable = ActivityCompat.getDrawable(this, R.drawable.userinfo_followed_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        followButton.setCompoundDrawables(drawable, null, null, null);
        followButton.setText(R.string.label_following);
        updateFocusedUser();
        NyxApiClient.getInstance().followUser("" + accountId).enqueue(new ApiCallback<StrictResponse>() {

            @Override
            public void onResponse(Call<StrictResponse> call, retrofit2.Response<StrictResponse> response) {
                handleFollowResponse(response.body());
            }
        });
    }

    /**
     * 更新数据库 关注用户表
     */
    private void updateFocusedUser() {
        // Builds a follow record from the loaded profile with follow set to 1 and stores it
        // through RelationshipDao; the second saveUser argument is 0.
        NYXUser user = new NYXUser();
        UserSpace data = spaceResponse.data;
        user.account_id = data.account_id;
        user.photo_path = data.photo_path;
        user.gender = data.gender;
        user.follow = 1;
        user.vip_flag = data.vip_flag;
        user.name = data.name;
        RelationshipDao.getInstance().saveUser(user, 0);
    }

    final void unfollow() {
        // The local relationship row and the FocusChangedEvent go out before the server request;
        // the reply only decides the button state or the error toast.
        RelationshipDao.getInstance().deleteByAccountId(accountId);
        EventBus.getDefault().post(new FocusChangedEvent(false));
        NyxApiClient.getInstance().unfollowUser("" + accountId).enqueue(new ApiCallback<StrictResponse>() {

            @Override
            public void onResponse(Call<StrictResponse> call, retrofit2.Response<StrictResponse> response) {
                handleUnfollowResponse(response.body());
            }
        });
    }

    private void handleUnfollowResponse(StrictResponse response) {
        // On success the flag returns to 0 and the button shows the follow action again; otherwise
        // the toast uses the server message when present, else a fixed failure text.
        if (response != null && response.isSuccess()) {
            followFlag = 0;
            followButton.setText(R.string.title_following);
            Drawable drawable = ActivityCompat.getDrawable(this, R.drawable.userinfo_follow_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            followButton.setCompoundDrawables(drawable, null, null, null);
        } else {
            CustomToast.showMessage(response != null && !TextUtils.isEmpty(response.msg) ? response.msg : "操作失败");
        }
    }

    private void handleFollowResponse(StrictResponse response) {
        // A null body or a non-success reply shows the server message or the fixed attention_fail
        // text, and followFlag stays 0 so the next tap tries following again.
        if (response == null || !response.isSuccess()) {
            if (response != null && !TextUtils.isEmpty(response.msg)) {
                CustomToast.showMessage(response.msg);
            } else {
                CustomToast.showMessage(R.string.attention_fail);
            }
        } else {
            // Success is reported with the viewer's own gender as the event parameter, then the
            // flag and button move to the followed state.
            AppUtils.reportEventWithParam("" + DoveboxApp.getInstance().getMe().gender,
                    "click_attention_from_chatroom");
            followFlag = 1;
            Drawable drawable = ActivityCompat.getDrawable(this, R.drawable.userinfo_followed_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            followButton.setCompoundDrawables(drawable, null, null, null);
            followButton.setText(R.string.label_following);
        }
    }

    /**
     * Each field is compared with the loaded response or the value captured at load and, when
     * different, adds an UploadTask, updates currentUser and adds its value to changeType: name 1,
     * birthday 2, signature 4, emotion 8, height 32, weight 64, figure 128, purposes 2048, tags
     * 8192. For example a new name, signature and height give 1 + 4 + 32 = 37.
     */
    final void saveChanges() {
        // The fields go into a fresh copy of the app's user, which keeps what changed meanwhile
        // (such as the avatar).
        currentUser = NYXUser.copyOf(DoveboxApp.getInstance().user);
        List<UploadTask> tasks = new ArrayList<>();
        String nickName;
        if (nameChanged) {
            nickName = nameView.getText().toString();
            tasks.add(new UploadTask("name", nameView.getText().toString()));
            currentUser.name = nickName;
            changeType += 1;
        }
        // The birthday counts as changed when the server had none and the label now has text, or
        // when the server had one and the label differs from it.
        if (spaceResponse != null && spaceResponse.data != null && ((spaceResponse.data.birthday == null
                && !TextUtils.isEmpty(birthdayView.getText().toString())) || (spaceResponse.data.birthday != null && !TextUtils.equals(spaceResponse.data.birthday, birthdayView.getText().toString())))) {
            tasks.add(new UploadTask("birthday", birthdayView.getText().toString()));
            currentUser.birthday = (birthdayView.getText().toString());
            changeType += 2;
        }
        // A null signature is treated as "" so an empty label is not taken as a change.
        if (manifesto == null) {
            manifesto = "";
        }
        String signText = signView.getText().toString();

        if (!signText.equals(manifesto)) {
            manifestoChanged = true;
            tasks.add(new UploadTask("manifesto", signText));
            currentUser.manifesto = (signText);
            changeType += 4;
        }

        // The label text is mapped back to an id and compared with the loaded id; an empty label
        // is skipped. The request gets the id while currentUser stores the label text.
        if (!TextUtils.isEmpty(emotionView.getText().toString())
                && emotion != EmotionUtil.emotionId(this, emotionView.getText().toString())) {
            tasks.add(new UploadTask("emotion", EmotionUtil.emotionId(this, emotionView.getText().toString())));
            currentUser.emotion = emotionView.getText().toString();
            changeType += 8;
        }
        // Purposes are sent only when the label is neither empty nor the placeholder and differs
        // from the server value.
        if (spaceResponse != null && spaceResponse.data != null && !TextUtils.equals(targetView.getText().toString(), "未知")
                && !TextUtils.isEmpty(targetView.getText().toString()) && !TextUtils.equals(spaceResponse.data.purposes, targetView.getText().toString())) {
            tasks.add(new UploadTask("purposes", targetView.getText().toString()));
            currentUser.purposes = (targetView.getText().toString());
            changeType += 2048;
        }
        // Each of height, weight and figure is sent only when it is non-empty and differs from the
        // server value, so an emptied value is not sent.
        if (spaceResponse != null && spaceResponse.data != null && !TextUtils.isEmpty(height) && !TextUtils.equals(spaceResponse.data.height, height)) {
            tasks.add(new UploadTask("height", height));
            currentUser.height = height;
            changeType += 32;
        }
        if (spaceResponse != null && spaceResponse.data != null && !TextUtils.isEmpty(weight) && !TextUtils.equals(spaceResponse.data.weight, weight)) {
            tasks.add(new UploadTask("weight", weight));
            currentUser.weight = weight;
            changeType += 64;
        }
        if (spaceResponse != null && spaceResponse.data != null && !TextUtils.isEmpty(figure) && !TextUtils.equals(spaceResponse.data.figure, figure)) {
            tasks.add(new UploadTask("figure", figure));
            currentUser.figure = figure;
            changeType += 128;
        }

        //个性标签更改值
        if (spaceResponse != null && spaceResponse.data != null) {
            boolean isChanged = false;
            JSONObject tempamentObj = new JSONObject();
            String temperament = joinTags(temperamentTags);
            if (!temperament.equals(temperamentText)) {
                isChanged = true;
                try {
                    tempamentObj.put("temperament", temperament);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            String sport = joinTags(sportTags);
            if (!sport.equals(sportText)) {
                isChanged = true;
                try {
                    tempamentObj.put("sport", sport);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            String singer = joinTags(singerTags);
            if (!singer.equals(singerText)) {
                isChanged = true;
                try {
                    tempamentObj.put("singer", singer);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            String music = joinTags(musicTags);
            if (!music.equals(musicText)) {
                isChanged = true;
                try {
                    tempamentObj.put("music", music);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            String food = joinTags(foodTags);
            if (!food.equals(foodText)) {
                isChanged = true;
                try {
                    tempamentObj.put("food", food);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (isChanged) {
                tasks.add(new UploadTask("temperament", tempamentObj.toString()));
                changeType += 8192;
            }
        }

        // A changeType of 0 means there is nothing to send; otherwise the summed value travels as
        // a final type task. The success branch of this callback is the only path to
        // onSaveSuccess.
        if (changeType != 0) {
            tasks.add(new UploadTask("type", changeType));
            NyxApiClient.getInstance().updateUserInfo(tasks).enqueue(new ApiCallback<NYXSpaceResponse>() {

                @Override
                public void onResponse(Call<NYXSpaceResponse> call, retrofit2.Response<NYXSpaceResponse> response) {
                    if (response.body() != null && response.body().code == ResponseCode.NYX_CODE_SUCCESS) {
                        onSaveSuccess();
                    }
                }

            });
        } else {
            // Avatar and intro changes were saved by their own requests, so the toast reports them
            // instead of saying nothing was modified.
            if (avatarChanged || mediaChanged) {
                CustomToast.showMessage(getResources().getString(R.string.msg_changed_notification));
            } else {
                CustomToast.showMessage(getResources().getString(R.string.you_no_make_modify));
            }
        }
    }

    /**
     * 个性标签数据拼接字符串
     */
    private String joinTags(List<String> tempateList) {
        // Joins with slashes and no trailing slash: [a, b, c] gives "a/b/c", one tag gives that
        // tag alone, and an empty or null list gives "", matching what fillTagViews stores for
        // missing tags.
        if (tempateList == null || tempateList.size() == 0) return "";
        StringBuilder sb = new StringBuilder();
        int size = tempateList.size();
        for (int index = 0; index < size - 1; index++) {
            sb.append(tempateList.get(index));
            sb.append("/");
        }
        sb.append(tempateList.get(size - 1));
        return sb.toString();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Appearance is read without a resultCode check; a null intent leaves the label and
            // fields unchanged. Null parts are skipped when joining, so height 170, weight null
            // and figure slim shows "170,slim".
            case 9: // 相貌
                if (data != null) {
                    height = data.getStringExtra("height");
                    weight = data.getStringExtra("weight");
                    figure = data.getStringExtra("figure");
                    StringBuilder stringBuilder = new StringBuilder();
                    if (height != null) {
                        if (weight == null && figure == null) {
                            stringBuilder.append(height);
                        } else {
                            stringBuilder.append(height).append(",");
                        }
                    }
                    if (weight != null) {
                        if (figure == null) {
                            stringBuilder.append(weight);
                        } else {
                            stringBuilder.append(weight).append(",");
                        }
                    }
                    if (figure != null) {
                        stringBuilder.append(figure);
                    }
                    if (!TextUtils.isEmpty(stringBuilder.toString())) {
                        appearanceView.setText(stringBuilder);
                    } else {
                        appearanceView.setText("未知");
                    }
                }
                break;
            case 79: // 修改头像
                if (resultCode != RESULT_OK)
                    return;

                // The picked photo is shown at once and then sent as the main avatar under
                // mainAvatarId; handleAvatarChanged replaces the image with the server path.
                pickedPhotoPath = data.getStringExtra("path");
                if (!TextUtils.isEmpty(pickedPhotoPath)) {
                    avatarView.setImageURI(Uri.parse(AvatarUrls.avatar90Url(pickedPhotoPath)));
                    updateAvatar(mainAvatarId, pickedPhotoPath, true);
                }
                break;
            case 82: // 设置标签
                if (resultCode != RESULT_OK)
                    return;
                // tagType was set in onClick before the tag editor opened and selects the list
                // that takes the edited tags from AppSession: temperament 0, singer 1, sport 2,
                // music 3, food 4.
                int type = -1;
                switch (tagType) {
                    case "temperament":
                        type = 0;
                        break;
                    case "singer":
                        type = 1;
                        break;
                    case "sport":
                        type = 2;
                        break;
                    case "music":
                        type = 3;
                        break;
                    case "food":
                        type = 4;
                        break;
                }

                switch (type) {
                    case 0: {
                        // The list is cleared and refilled rather than replaced because its
                        // adapter holds this same list.
                        temperamentTags.clear();
                        temperamentTags.addAll(AppSession.getInstance().getTagList());
                        temperamentAdapter.notifyDataSetChanged();
                    }
                    break;
                    case 1: {
                        singerTags.clear();
                        singerTags.addAll(AppSession.getInstance().getTagList());
                        singerAdapter.notifyDataSetChanged();
                    }
                    break;
                    case 2: {
                        sportTags.clear();
                        sportTags.addAll(AppSession.getInstance().getTagList());
                        sportAdapter.notifyDataSetChanged();
                    }
                    break;
                    case 3: {
                        musicTags.clear();
                        musicTags.addAll(AppSession.getInstance().getTagList());
                        musicAdapter.notifyDataSetChanged();
                    }
                    break;
                    case 4: {
                        foodTags.clear();
                        foodTags.addAll(AppSession.getInstance().getTagList());
                        foodAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                break;
            case 83: // 修改个性签名
                if (resultCode == RESULT_OK) {
                    // The edited signature only goes into the label; saveChanges compares it with
                    // the loaded manifesto later.
                    String sign = data.getStringExtra("sign");
                    signView.setText(sign);
                }
                break;
            case 84: //录制视频作为介绍
                if (resultCode != RESULT_OK) return;
                // Remembered so the try-again icon can repeat a video upload.
                introType = 84;
                videoPath = data.getStringExtra("path");
                // The thumbnail file name contains the current time in milliseconds, so each
                // recording writes a new file in the image directory.
                File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis() + ".jpeg");
                Bitmap bitmap = null;
                FileOutputStream fos = null;
                try {

                    // 不存在创建文件
                    if (!file.getParentFile().exists()) {
                        // The image directory is created first because FileOutputStream fails when
                        // the parent folder is missing.
                        file.getParentFile().mkdirs();
                    }

                    // 获取视频缩略图
                    bitmap = ThumbnailUtils.createVideoThumbnail(videoPath,
                            MediaStore.Images.Thumbnails.MICRO_KIND);
                    // ThumbnailUtils returns null when it cannot read a frame, so a bundled video
                    // icon is saved as the thumbnail instead.
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(getResources(),
                                R.drawable.app_panel_video_icon);
                    }
                    fos = new FileOutputStream(file);

                    // 保存为文件
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The bitmap is recycled once written; from here on the thumbnail exists only
                    // as the JPEG file.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
                // Switches the intro area from the audio views to the video views and shows 0%
                // while the upload starts.
                playingAnimView.setVisibility(View.GONE);
                audioLengthView.setVisibility(View.GONE);
                recordedVoiceView.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                playImgView.setVisibility(View.VISIBLE);
                videoView.setImageURI(Uri.parse("file:///" + videoPath));
                noIntroView.setVisibility(View.GONE);
                // uploadVideoIntro sends this JPEG together with the video file.
                videoThumbPath = file.getAbsolutePath();
                progressText.setText("0%");
                progressText.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.GONE);
                uploadVideoIntro();

                break;
            case 85: //录制音频作为介绍
                if (resultCode != RESULT_OK) return;
                introType = 85;
                if (data != null) {
                    // The recorder returns the file path and its length; the length defaults to 0
                    // when the extra is missing.
                    audioPath = data.getStringExtra("audio_path");
                    audioTime = data.getIntExtra("audio_time", 0);
                    statusView.setVisibility(View.GONE);
                    videoView.setVisibility(View.GONE);
                    playImgView.setVisibility(View.GONE);
                    recordedVoiceView.setVisibility(View.VISIBLE);
                    playingAnimView.setVisibility(View.VISIBLE);
                    audioLengthView.setVisibility(View.VISIBLE);
                    audioLengthView.setText(audioTime + "＂");
                    noIntroView.setVisibility(View.GONE);
                    progressText.setText("0%");
                    progressText.setVisibility(View.VISIBLE);
                }
                uploadAudioIntro();
                break;
        }
    }

    /**
     * Sends the avatar path for the given avatar id, with mainFlag marking whether it becomes the
     * main avatar; the reply goes to handleAvatarChanged.
     */
    final void updateAvatar(final long avatars_id, final String path, final boolean mainFlag) {
        NyxApiClient.getInstance().updateAvatar(avatars_id, path, mainFlag).enqueue(new ApiCallback<PhotoAvatarResponse>() {

            @Override
            public void onResponse(Call<PhotoAvatarResponse> call, retrofit2.Response<PhotoAvatarResponse> response) {
                handleAvatarChanged(response.body());
            }
        });
    }

    private void uploadVideoIntro() {
        // Needs both the thumbnail and the video path; if either is empty no upload starts and the
        // progress text stays as it was.
        if (!TextUtils.isEmpty(videoThumbPath) && !TextUtils.isEmpty(videoPath)) {
            MediaModerator.getInstance().uploadImage(videoThumbPath, videoPath, new ImageUploadCallback() {
                @Override
                public void onSuccess(String thumbId, String videoId) {
                    progressText.setText("正在修改信息");
                    // Stores the local files under the viewer's account id joined with each
                    // returned id, the keys fillSpaceInfo reads to prefer local copies over the
                    // remote host.
                    PrefsHelper.putString(DoveboxApp.getInstance().getMe().account_id + videoId, videoPath);
                    PrefsHelper.putString(DoveboxApp.getInstance().getMe().account_id + thumbId, videoThumbPath);
                    PrefsHelper.commit();
                    NyxApiClient.getInstance().saveVideoIntro(videoId, thumbId).enqueue(new ApiCallback<NYXSpaceResponse>() {

                        @Override
                        public void onResponse(Call<NYXSpaceResponse> call, retrofit2.Response<NYXSpaceResponse> response) {
                            // Only the success code updates the status and hides the progress; the
                            // intro then waits for review, and ProfileCard carries the video with
                            // audio length 0.
                            if (response.body() != null && response.body().code == ResponseCode.NYX_CODE_SUCCESS) {
                                statusView.setText(getString(R.string.wait_for_check));
                                statusView.setVisibility(View.VISIBLE);
                                progressText.setVisibility(View.GONE);
                                tryAgainView.setVisibility(View.GONE);
                                EventBus.getDefault().post(new ProfileCard(videoThumbPath, videoPath, 0));
                                CustomToast.showMessage(R.string.update_space_info_success_and_wait);
                                mediaChanged = true;
                            }
                        }
                    });
                }

                @Override
                public void onFailure() {
                    CustomToast.showMessage(R.string.video_failed_to_upload);
                    tryAgainView.setVisibility(View.VISIBLE);
                    progressText.setText("0%");
                    progressText.setVisibility(View.GONE);
                }

                @Override
                public void onProgress(final double progress) {
                    // Progress callbacks are posted to the view so the text update runs on the UI
                    // thread; a progress of 0.456 shows as 45%.
                    progressText.post(new Runnable() {
                        @Override
                        public void run() {
                            progressText.setText((int) (progress * 100) + "%");
                        }
                    });
                }
            });
        }
    }

    private void uploadAudioIntro() {

        // Uploads only when an audio path is set; otherwise nothing happens and the progress text
        // stays visible.
        if (!TextUtils.isEmpty(audioPath)) {
            MediaModerator.getInstance().uploadAudio(audioPath, new FileUploadCallback() {
                @Override
                public void onSuccess(String musicId) {
                    // Same cache key scheme as the video upload, so fillSpaceInfo finds the local
                    // recording on the next load.
                    PrefsHelper.putString(DoveboxApp.getInstance().getMe().account_id + musicId, audioPath);
                    PrefsHelper.commit();
                    NyxApiClient.getInstance().saveAudioIntro(musicId, String.valueOf(audioTime)).enqueue(new ApiCallback<NYXSpaceResponse>() {

                        @Override
                        public void onResponse(Call<NYXSpaceResponse> call, retrofit2.Response<NYXSpaceResponse> response) {
                            if (response.body() != null && response.body().code == ResponseCode.NYX_CODE_SUCCESS) {
                                statusView.setText(getString(R.string.wait_for_check));
                                progressText.setVisibility(View.GONE);
                                statusView.setVisibility(View.VISIBLE);
                                tryAgainView.setVisibility(View.GONE);
                                // ProfileCard carries an empty thumbnail, the audio path and the
                                // recorded length for the audio intro.
                                EventBus.getDefault().post(new ProfileCard("", audioPath, audioTime));
                                mediaChanged = true;
                                CustomToast.showMessage(R.string.update_space_info_success_and_wait);
                            }
                        }
                    });
                }

                @Override
                public void onFailure() {
                    CustomToast.showMessage(R.string.audio_failed_to_upload);
                    tryAgainView.setVisibility(View.VISIBLE);
                    progressText.setText("0%");
                    progressText.setVisibility(View.GONE);
                }

                @Override
                public void onProgress(final double progress) {
                    progressText.post(new Runnable() {
                        @Override
                        public void run() {
                            progressText.setText((int) (progress * 100) + "%");
                        }
                    });
                }
            });
        }
    }

    /**
     * Used on the path without a content check: a successful upload returns the stored file name,
     * which is then set for the main avatar id with mainFlag false. Nothing happens when the id is
     * 0.
     */
    private void handleAvatarUploadResponse(Response response) {
        if (response != null && response.isSuccess()) {
            if (response.data != null) {
                String path = response.data.imageFileName;
                if (mainAvatarId != 0L) {
                    updateAvatar(mainAvatarId, path, false);
                }
            }
        }
    }

    /**
     * Null or empty paths are ignored. With the content check enabled the file goes through
     * ImageUploader with a wait dialog; otherwise it is sent straight to changeAvatar.
     */
    private void uploadAvatar(String path) {
        if (path != null && path.length() > 0) {
            if (SensitiveWordFilter.isCheckEnabled()) {
                uploadAvatarFile(path);
            } else {
                NyxApiClient.getInstance().changeAvatar(path).enqueue(new ApiCallback<Response>() {

                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        handleAvatarUploadResponse(response.body());
                    }
                });
            }

        }
    }

    /**
     * On acceptance the uploaded URL becomes the main avatar through updateAvatar, whose handler
     * closes the dialog. A denial shows the same message whether or not underReview is set.
     */
    private void uploadAvatarFile(String path) {
        uploadDialog = DialogUtil.showWaitDialog(EditUserInfoActivity.this, getResources().getString(R.string.upload_avatar_please_wait));
        uploadDialog.show();

        ImageUploader.getInstance().uploadAvatar(path, new UploadCallback() {
            @Override
            public void success(String avatarUrl) {
                if (mainAvatarId != 0L) {
                    updateAvatar(mainAvatarId, avatarUrl, true);
                } else {
                    uploadDialog.dismiss();
                }
            }

            @Override
            public void deny(boolean underReview) {
                uploadDialog.dismiss();
                CustomToast.showMessage(R.string.picture_dont_allowed);
                AppUtils.reportEvent("upload_fail");
            }
        });
    }

    /**
     * A null body or null data returns at once. A successful reply marks the avatar as main and
     * not default, so the avatar viewer treats it as the current main avatar.
     */
    private void handleAvatarChanged(PhotoAvatarResponse response) {
        if (response == null || response.data == null) {
            return;
        }
        if (response.isSuccess()) {
            if (uploadDialog != null && uploadDialog.isShowing()) {
                uploadDialog.dismiss();
            }
            avatarChanged = true;
            avatarData = response.data;
            avatarData.default_flag = false;
            avatarData.main_flag = true;

            if (!TextUtils.isEmpty(avatarData.avatars_path)) {
                avatarPath = avatarData.avatars_path;
                // A path without http is a server-relative name and is expanded with
                // AvatarUrls.avatar90Url before display.
                if (!avatarPath.contains("http")) {
                    avatarPath = AvatarUrls.avatar90Url(avatarPath);
                }
                avatarView.setImageURI(Uri.parse(avatarPath));
            }

            // The session and other screens receive the new avatar right away, independent of the
            // Save button.
            DoveboxApp.getInstance().updateSessionWithAvatar(avatarPath);
            DoveboxApp.getInstance().sendBroadcast(new Intent("action_refill_avatar"));

            // 上传 MQTT  自己改变头像时通知后台
            MQTTAgent.getInstance().changeTeamMemberInfo(currentUser.name, DoveboxApp.getInstance().getMe().photo_path);
        }
    }

    /**
     * The date dialog writes the chosen date into birthdayView itself; saveChanges later compares
     * that label with the server birthday.
     */
    private void showBirthdayPicker() {
        String time = "";
        if (spaceResponse != null && spaceResponse.data != null) {
            time = spaceResponse.data.birthday;
        }
        final String source = time;

        DialogUtil.showDatePickerDialog(EditUserInfoActivity.this,
                birthdayView, new ClickListener() {

                    @Override
                    public void onClick() {
                        String save = birthdayView.getText().toString();
                        if (!TextUtils.equals(source, save)) {

                        }
                    }
                }).show();
    }

    /**
     * The option dialog writes the chosen item into emotionView. The server emotion value indexes
     * the list_feeling array, and -1 gives an empty source text.
     */
    private void showEmotionPicker() {
        String[] items = getResources().getStringArray(R.array.list_feeling);
        int pos = -1;
        if (spaceResponse != null && spaceResponse.data != null) {
            pos = spaceResponse.data.emotion;
        }
        final String source = pos == -1 ? "" : items[pos];

        DialogUtil.showOptionDialog(this, emotionView,
                new ClickListener() {

                    @Override
                    public void onClick() {

                        String save = emotionView.getText().toString();
                        if (!TextUtils.equals(source, save)) {
                        }
                    }
                }).show();
    }

    /**
     * The edit dialog writes the entered text into targetView; saveChanges later sends it unless
     * it is empty or the placeholder.
     */
    private void showTargetEditor() {
        String content = targetView.getText().toString();
        DialogUtil.showEditDialog(EditUserInfoActivity.this, targetView,
                new ClickListener() {
                    @Override
                    public void onClick() {

                    }
                }
        ).show();
    }

    /**
     * Passes only the parts already set and uses request code 9, which onActivityResult reads back
     * as appearance.
     */
    private void openAppearanceEditor() {
        Bundle bundle = new Bundle();
        if (height != null) {
            bundle.putString("height", height);
        }
        if (weight != null) {
            bundle.putString("weight", weight);
        }
        if (figure != null) {
            bundle.putString("figure", figure);
        }
        Navigator.startActivity(this, SetAppearanceActivity.class, bundle, 9, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    private void showNameEditor() {
        final Dialog dialog = new Dialog(this, R.style.title_message_dialog);
        View view = View.inflate(this, R.layout.view_dialog_with_edittext, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(getString(R.string.modify_name));

        final EmojiconEditText text = (EmojiconEditText) view.findViewById(R.id.name);
        // The input accepts at most 12 characters, the upper bound in the chars_2_to_12 error
        // message.
        text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        text.setText(nameView.getText().toString());
        CharSequence charSequence = text.getText();
        // Puts the cursor after the prefilled name so typing continues at the end.
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
        // The dialog is shown before its content view is set, and its width is adjusted below
        // through the window attributes.
        dialog.show();
        dialog.setContentView(view);

        view.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.reportEventWithParam("确定", "myPageInfoP_changeName_click");
                // Validation runs only when the text differs from the current label; confirming an
                // unchanged name sets nameChanged to false.
                if (!TextUtils.equals(text.getText().toString(), nameView.getText().toString())) {
                    String name = text.getText().toString().trim();
                    // The pattern needs 2 to 24 groups, each one or more allowed characters
                    // followed by an optional single space. Since every group holds at least one
                    // character, a single character such as "a" fails while "ab" matches as two
                    // groups.
                    String regex = "(^([\\w\u4E00-\u9FA5" +
                            "\\-\\(\\)\\[\\]\u3010\u3011\uFF08\uFF09\u201c\u201d\uFF1F?\uFF01!\uFF1B;\uFF0C,\u3002.~!@#$%&*_+-\uFF1A:" +
                            "(\uD83C\uDC00-\uD83C\uDFFF)" + "(\uD83D\uDC00-\uD83D\uDFFF)" + "(\u2600-\u27FF)" + "]+?( ?)){2,24}$)";
                    boolean matches = Pattern.matches(regex, name);
                    if (!matches) {
                        CustomToast.showMessage(R.string.chars_2_to_12);
                        return;
                    }
                    // The sensitive-word finder result is formatted as a list; anything other than
                    // "[]" means words were found, and they are shown in the auto-dismissing
                    // dialog.
                    String strWords = SensitiveWordFilter.formatWords(
                            SensitiveWordFilter.findSensitiveWords(name, AppConstants.spamRegisterSeverity));

                    if (!strWords.equals("[]")){
                        new AutoDismissDialog(EditUserInfoActivity.this,"抱歉,您修改的姓名包含敏感字:"+ strWords+"请修改!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The new name goes into the label and into currentUser; saveChanges sends it
                    // because nameChanged is now true.
                    nameChanged = true;
                    nameView.setText(text.getText().toString());
                    if (currentUser != null) {
                        currentUser.name = text.getText().toString();
                    }
                } else {
                    nameChanged = false;
                }
                KeyboardUtil.hideSoftInputFromView(EditUserInfoActivity.this, text);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.reportEventWithParam("取消", "myPageInfoP_changeName_click");
                KeyboardUtil.hideSoftInputFromView(EditUserInfoActivity.this, text);
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog takes four fifths of the screen width, so 1080 pixels gives 864.
        final int wd = (DoveboxApp.screenWidth * 4 / 5);
        lp.width = wd;
        dialog.getWindow().setAttributes(lp);
        // 延迟弹出软键盘
        Handler handler = new Handler();
        // Waits 100 ms so the dialog window exists before the soft keyboard is toggled.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:// 点击查看大图
                // Uses the avatar list from the intent; without one it builds a one-item list from
                // avatarUrl for the viewer's account id. A newly changed avatar then replaces the
                // whole list.
                if (getIntent() != null && getIntent().getExtras() != null) {
                    Bundle bundle = getIntent().getExtras();
                    ArrayList<UserPhotoAvatar> list = (ArrayList<UserPhotoAvatar>) bundle
                            .getSerializable("avatars");
                    if (list == null) {
                        long myAccountId = DoveboxApp.getInstance().getMe().account_id;
                        UserPhotoAvatar userPhotoAvatar = new UserPhotoAvatar();
                        userPhotoAvatar.avatars_path = avatarUrl;
                        userPhotoAvatar.account_id = myAccountId;
                        ArrayList<UserPhotoAvatar> tempList = new ArrayList<>();
                        tempList.add(userPhotoAvatar);
                        bundle.putLong("account_id", accountId);
                        bundle.putInt("position", 0);
                        bundle.putString("avatar", avatarUrl);
                        bundle.putSerializable("avatars", tempList);
                    }
                    if (avatarData != null) {
                        ArrayList<UserPhotoAvatar> avatars = (ArrayList<UserPhotoAvatar>) bundle
                                .getSerializable("avatars");

                        avatars.clear();
                        avatars.add(avatarData);
                        bundle.putSerializable("avatars", avatars);
                    }
                    Navigator.startActivity(this, AvatarViewer.class, bundle);
                }
                break;
            case R.id.view_top_back:
                onBackPressed();
                break;
            case R.id.individual_tag_rl: // 个性标签
                // tagType and the shared AppSession tag list are set before the editor opens,
                // because onActivityResult case 82 reads both when the editor returns.
                tagType = "temperament";
                AppSession.getInstance().setTagList(temperamentTags);
                openTagEditor("temperament", getResources().getString(R.string.individual_tag));

                AppUtils.reportEventWithParam("个性标签", "myPageInfoP_tags_click");
                break;
            case R.id.spots_tag_rl: // 喜欢的运动
                tagType = "sport";
                AppSession.getInstance().setTagList(sportTags);
                openTagEditor("sport", getResources().getString(R.string.like_spots));

                AppUtils.reportEventWithParam("喜欢的运动", "myPageInfoP_tags_click");
                break;
            case R.id.singer_tag_rl: // 喜欢的歌手
                tagType = "singer";
                AppSession.getInstance().setTagList(singerTags);
                openTagEditor("singer", getResources().getString(R.string.like_singer));

                AppUtils.reportEventWithParam("喜欢的歌手", "myPageInfoP_tags_click");
                break;
            case R.id.music_tag_rl: // 喜欢的音乐
                tagType = "music";
                AppSession.getInstance().setTagList(musicTags);
                openTagEditor("music", getResources().getString(R.string.like_music));

                AppUtils.reportEventWithParam("喜欢的音乐", "myPageInfoP_tags_click");
                break;
            case R.id.food_tag_rl: // 喜欢的食物
                tagType = "food";
                AppSession.getInstance().setTagList(foodTags);
                openTagEditor("food", getResources().getString(R.string.like_foods));

                AppUtils.reportEventWithParam("喜欢的食物", "myPageInfoP_tags_click");
                break;
            case R.id.try_again:
                // Repeats the upload chosen by introType: 85 audio, 84 video.
                tryAgainView.setVisibility(View.GONE);
                progressText.setVisibility(View.VISIBLE);
                if (introType == 85) {//音频
                    uploadAudioIntro();
                } else if (introType == 84) {//视频
                    uploadVideoIntro();
                }
                break;
            case R.id.recorded_voice:
                if (TextUtils.isEmpty(audioPath)) return;

                // A second tap while audio is playing pauses it, shows the still frame and resumes
                // the music service.
                if (AudioPlayer.isPlaying()) {
                    AudioPlayer.pause();
                    playingAnimView.setImageResource(R.drawable.audio_voice_playing_3);
                    playingAnimView.setVisibility(View.VISIBLE);
                    if (musicService != null)
                        musicService.resumeTemporary();
                    return;
                }

                if (musicService != null) {
                    musicService.pauseTemporarily();
                }
                playingAnimView.setVisibility(View.VISIBLE);
                playingAnimView.setImageResource(R.drawable.audio_playing_anim);
                // The frame animation runs until playback completes, then the still frame returns
                // and the music service resumes.
                final AnimationDrawable frameAnimation = (AnimationDrawable) playingAnimView
                        .getDrawable();
                frameAnimation.start();
                AudioPlayer.play(audioPath, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        frameAnimation.stop();
                        playingAnimView.setImageResource(R.drawable.audio_voice_playing_3);
                        if (musicService != null)
                            musicService.resumeTemporary();
                    }
                });
                break;
            case R.id.introduction_rl:
                AppUtils.reportEvent("introductionP_infoVideoAudio_click");
                // The chooser starts the video recorder with request code 84 and a flag marking it
                // as the user's own intro, or the audio recorder with 85.
                DialogUtil.showRecordChooser(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.recoder_video: // 视频录制
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isUserIntruduction", true); // 区分是否录自己的简介
                                Navigator.startActivity(EditUserInfoActivity.this, RecorderVideoActivity.class, bundle, 84, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                                break;
                            case R.id.recoder_radio:// 音频录制
                                Navigator.startActivity(EditUserInfoActivity.this, CSAudioRecoderAct.class, 85, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                                break;
                        }
                    }
                }).show();
                break;
            case R.id.play_img:
            case R.id.vedio_img:
                if (TextUtils.isEmpty(videoPath)) return;
                // Remote URLs and local paths go in different ShowVideoActivity.newIntent
                // arguments.
                if (videoPath.startsWith("http")) {
                    startActivity(ShowVideoActivity.newIntent(EditUserInfoActivity.this, null, videoPath, null, null));
                } else {
                    startActivity(ShowVideoActivity.newIntent(EditUserInfoActivity.this, videoPath, null, null, null));
                }
                break;
            case R.id.name_rl:
                // The rows are bound only for the owner in bindClickListeners, and these handlers
                // check isMySpace again.
                if (isMySpace) showNameEditor();
                break;
            case R.id.birthday_rl:
                if (isMySpace) showBirthdayPicker();
                break;
            case R.id.emotion_rl:
                if (isMySpace) showEmotionPicker();
                break;
            case R.id.friend_target_rl:
                if (isMySpace) {
                    AppUtils.reportEvent("myPageInfoP_changeApperance_click");
                    showTargetEditor();
                }
                break;
            case R.id.appearence_rl:
                if (isMySpace) openAppearanceEditor();
                break;
            case R.id.location_rl:
                AppUtils.reportEvent("myPageInfoP_usualPlace_click");
                if (AppSession.getInstance().getAccount() == "0" &&
                        AppSession.getInstance().getPassword() == "90") {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("from", "edit_user_info");
                    Navigator.startActivity(this, ProvinceActivity.class, bundle2, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                } else {
                    CustomToast.showMessage(getResources().getString(R.string.can_not_change_city));
                }
                break;
            case R.id.avatar_rl:
                if (isMySpace) showAvatarPicker();
                break;
            case R.id.sign_rl: // 修改个性签名
                new Bundle();
                ActivityLauncher.openEditTag(getResources().getString(R.string.label_sign_display), this, true);
                break;
            case R.id.send_present_btn_:
                AppUtils.reportEvent("gerenziliaosongli");
                // From a group chat, the recipient comes from the sender JSON, built as a group
                // user with role type 0, or else from a Gson-serialized group user.
                if (fromGroupChat) {
                    String json = getIntent().getStringExtra(MqParamsUtil.GROUP_SEND_INFO);
                    String gsonProto = getIntent().getStringExtra(MqParamsUtil.GROUP_USER_PROTO);
                    SenderInfo senderInfo;
                    if (!TextUtils.isEmpty(json)) {
                        senderInfo = SenderInfo.newInstance(json);

                        MessageProto$GroupUserProto$Builder userProtoBuilder = MessageProto$GroupUserProto.newBuilder();
                        userProtoBuilder.setIsAnonymous(senderInfo.getIsAnonymous());
                        userProtoBuilder.setNickName(senderInfo.getName());
                        userProtoBuilder.setPhoto(senderInfo.getPhotopath());
                        userProtoBuilder.setRoleType(0);
                        userProtoBuilder.setUserId(senderInfo.getUid());
                        userProtoBuilder.setVipLevel(senderInfo.getVip_type());

                        ActivityLauncher.openSendGiftGroupUser(this, userProtoBuilder.build());
                    } else if (!TextUtils.isEmpty(gsonProto)) {
                        ActivityLauncher.openSendGiftGroupUser(this, new Gson().fromJson(gsonProto, MessageProto$GroupUserProto.class));
                    }
                }

                // From a team chat, each of the two extras that is present opens its own gift
                // screen for a team member.
                if (fromTeamChat) {
                    String jsonObj = getIntent().getStringExtra(MqParamsUtil.TEAM_MEMBER_INFO);
                    if (!TextUtils.isEmpty(jsonObj)) {
                        MemberInfo memberInfo = new Gson().fromJson(jsonObj, MemberInfo.class);
                        ActivityLauncher.openSendGiftTeamMember(this, memberInfo);
                    }

                    String senderJson = getIntent().getStringExtra(MqParamsUtil.TEAM_SENDER_INFO);
                    if (!TextUtils.isEmpty(senderJson)) {
                        SenderInfo senderInfo = SenderInfo.newInstance(senderJson);
                        MemberInfo teamMemberInfo = new MemberInfo();
                        teamMemberInfo.setIsAnonymous(senderInfo.getIsAnonymous());
                        teamMemberInfo.setNickName(senderInfo.getName());
                        teamMemberInfo.setUserAvatarPath(senderInfo.getPhotopath());
                        teamMemberInfo.setUid(senderInfo.getUid());
                        teamMemberInfo.setVip_type(senderInfo.getVip_type());
                        ActivityLauncher.openSendGiftTeamMember(this, teamMemberInfo);
                    }
                }
                break;
        }
    }

    /**
     * Request code 82 brings the result back to the tag branch of onActivityResult.
     */
    private void openTagEditor(String tag_type, String tag_title) {
        Bundle bundle = new Bundle();
        bundle.putString("tag_type", tag_type);
        bundle.putString("tag_title", tag_title);
        Navigator.startActivity(this, CSSetUserTagActivity.class, bundle, 82, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * Unregisters from EventBus, balancing the registration in getContainerView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (!isMySpace) {
            AppUtils.reportEvent("othersPageInfoP_back_click");
        }
    }

    /**
     * Named for EventBus's main-thread delivery, so the location label can be updated directly
     * when a LocationEvent is posted.
     */
    public void onEventMainThread(LocationEvent bean) {
        AppUtils.reportEvent("myPageInfoP_usualPlace_choose");
        locationView.setText(bean.getLocationName());
    }

}
