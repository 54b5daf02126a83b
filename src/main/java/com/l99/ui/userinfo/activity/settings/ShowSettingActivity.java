/*
 * Shows the logged-in user's profile as a column of fields, lets the user change each field, and
 * sends all the changes in one save request. The rows are built from parallel layout, label and
 * hint arrays. The profile request (API id 250) fills the fields when its reply arrives and keeps
 * that reply in mResponse as the baseline for spotting changes. Edits set per-field flags from the
 * name dialog, onActivityResult and text watchers, while birthday, emotion, vocation and purposes
 * are compared with mResponse at save time. The header's save option calls modifySpaceInfo, which
 * posts API 249; on success it stores the edited copy as the app's user and finishes with
 * RESULT_OK. Avatar changes go separately: camera or gallery, then an image editor, then
 * PhotoEditView's upload.
 */
package com.l99.ui.userinfo.activity.settings;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.dialog.AutoDismissDialog;
import com.l99.dovebox.common.dialog.DialogFactory;
import com.l99.dovebox.common.dialog.ImageSelectDialogListener;
import com.l99.interfaces.IMyChanged;
import com.l99.nyx.common.ConfigWrapperKeys;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.SpaceInfo;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.support.Start;
import com.l99.support.SystemSupport;
import com.l99.ui.image.activity.EditImageActivity;
import com.l99.ui.register.cityInfo.ProvinceActivity;
import com.l99.ui.userdomain.activity.ShowUserSettingAct;
import com.l99.ui.userinfo.activity.util.InputUtil;
import com.l99.utils.IpConfigUtil;
import com.l99.utils.Log;
import com.l99.utils.ResponseCode;
import com.l99.utils.StaticMethod;
import com.l99.utils.Utils;
import com.l99.widget.BedToast;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.PhotoEditView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**title:个人设置页面**/
public class ShowSettingActivity extends BaseAct {

    /**
     * Working copy of the user that a successful save hands to the app. getContainerView,
     * modifySpaceInfo and the "user" broadcast each replace it with a fresh copy, and the name
     * dialog and modifySpaceInfo write edited values into it.
     */
    private NYXUser mUser;
    /**
     * Set once the profile reply has filled the form. getContainerView passes its negation to
     * onLoadData, so the fetch is skipped only if this is already true when the view is built.
     */
    private boolean mProfileLoaded = false;
    private SpaceInfo mSpaceInfo;
    public static final int PASSWORD_NOT_NULL = 11110;
    public static final int PASSWORD_NOT_SAME = 11111;
    //修改类型及请求码
    public static final int USERNAME = 1, WX = 2, QQ = 3,
            HOBBIES = 4, MANIFESTO = 5, PURPOSES = 6,USERAPPEARANCE=9,HOBBY=11,TEMPERAMENT=12;

    private final String TAG = "ShowSettingActivity";
    private PhotoEditView mPhotoEditView;
    /**
     * Height, weight and figure as loaded from the profile reply, then overwritten by each value
     * picked on the appearance screen. modifySpaceInfo sends these strings, not the text of
     * mAppearance.
     */
    private String mHeight, mWeight, mFigure;
    /**
     * Profile reply from API 250 and the baseline for change detection. The text watchers, the
     * birthday, vocation and purposes checks in modifySpaceInfo, onBackPressed and the picker
     * dialogs all compare against its data. It stays null until a successful reply arrives.
     */
    private NYXResponse mResponse;
    /**
     * Type bit sum built by modifySpaceInfo, reset to 0 at the start of each save attempt.
     */
    private int mModify;
    /**
     * Extras of the launching intent, read in initBirthplace.
     */
    private Bundle mBundle;
    /**
     * Fallback birthplace text, shown only when the current user's local_name is null when the
     * reply arrives.
     */
    private String birthplaceStr;
    private EditText mAppearance;//外貌：身高，体重，体型
    private EditText mUsername;//用户名字
    private EditText mQQ;//qq号
    private EditText mWx;//微信号
    private EditText mTemperament;//脾气
    private EditText mHobbies;//爱好
    private EditText mPurposes;//约会目的
    private EditText mManifesto;//个性签名
    private EditText mBirthplace;//出生地
    private EditText mEmotion;//情感
    private EditText mVocation;//职业
    private EditText mBirthday;//生日
    /**
     * Set true only when the name dialog confirms a different name that passes the sensitive-word
     * check, and set false when it confirms the name already shown.
     */
    private boolean mModifyUsername;
    /**
     * Kept up to date by the WeChat field's text watcher on every edit. The QQ and manifesto flags
     * work the same way.
     */
    private boolean mModifyWx;
    private boolean mModifyQQ;
    private boolean mModifyManifesto;
    /**
     * The three appearance flags are recomputed in onActivityResult whenever the appearance screen
     * returns text that differs from mAppearance.
     */
    private boolean mModifyHeight;
    private boolean mModifyWeight;
    private boolean mModifyFigure;
    /**
     * Set by the TEMPERAMENT result in onActivityResult.
     */
    private boolean mModifyTemperament;
    /**
     * Set by the HOBBY result in onActivityResult.
     */
    private boolean mModifyHobbies;
    private boolean mModifyBirthplace;
    /**
     * Emotion index from the profile reply, or -1 before the reply loads. At save and on back
     * press it is compared with the index of the label now in mEmotion, which is also -1 for empty
     * or unknown text. For example, a loaded 2 and a label at index 0 count as a change.
     */
    private int mEmotionValue = -1;
    public ShowSettingActivity() {
    }

    /**
     * Row layouts in display order. layouts, labelRes and hintRes are parallel: index i names one
     * row's layout, label and hint. The same i selects the case in findViewAndInitListener,
     * MyClickListener, MyOnFocusListener and MyTextWatcher, so a new row must go in at the same
     * index in all of them.
     */
    int[] layouts = {R.id.username_layout,
            R.id.birthday_layout,
            R.id.sign_layout,
            R.id.motion_layout,
            R.id.job_layout,
            R.id.birthplace_layout,
            R.id.appearance_layout,
            R.id.temperament_layout,
            R.id.hobby_layout,
            R.id.wx_layout,
            R.id.qq_layout,
            R.id.purpose_layout};
    /**
     * Filled by findViewAndInitListener. It is sized from layouts, so both arrays keep the same
     * length.
     */
    RelativeLayout[] editItems = new RelativeLayout[layouts.length];
    /**
     * Row labels, at the same indices as layouts.
     */
    int[] labelRes = {R.string.label_name_display,
            R.string.label_birthday_display,
            R.string.label_sign_display,
            R.string.label_emotion_display,
            R.string.label_vocation_display,
            R.string.label_birthplace,
            R.string.appearance_show_display,
            R.string.temperament,
            R.string.label_hobby_display,
            R.string.label_wechat_8blank,
            R.string.label_qq_8blank,
            R.string.label_purpose};
    /**
     * Row hints, at the same indices as layouts.
     */
    int[] hintRes = {R.string.undone_hint,
            R.string.undone_hint,
            R.string.manifest_hint,
            R.string.emotion_hint,
            R.string.job_hint,
            R.string.birthplace_hint,
            R.string.appearance_hint,
            R.string.temerament_hint,
            R.string.hobby_hint,
            R.string.wx_hint,
            R.string.qq_hint,
            R.string.purpose_hint};

    //点击头像时弹出上传头像对话框
    private PhotoEditView.OnUploadAvartarListener mListener = new PhotoEditView.OnUploadAvartarListener() {
        // Called by PhotoEditView when the avatar is tapped. getUploadDialog builds a fresh dialog
        // and a fresh camera file path on each call, and toEditPhotoFromCamera later looks for
        // that path.
        @Override
        public void onUploadAvartar() {
            Log.v("l99", "the inferface is run success");
            Dialog dialog = getUploadDialog();
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    };

    /**
     * Builds the content view and starts the profile fetch. The fields must exist before
     * onLoadData runs, because the reply writes into them. The result stays RESULT_CANCELED until
     * a save succeeds.
     */
    @Override
    protected View getContainerView() {

        // mUser starts as a copy of the app's user. Edits write into the copy, and only a
        // successful save stores it as the app's user.
        mUser = NYXUser.copyOf(DoveboxApp.getInstance().user);

        // Inflated with no parent; the base class receives the view as this method's return value.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_show_setting, null, false);
        findViewAndInitListener(view);
        //更换头像组件
        mPhotoEditView = (PhotoEditView) view.findViewById(R.id.user_avatar_layout);
        mPhotoEditView.setOnClickUploadListener(mListener);
        //拉取他的所有信息
        onLoadData(!mProfileLoaded);
        // Runs after onLoadData has set birthplaceStr from mUser.local_name, and overwrites it.
        // Volley delivers the reply later on the main thread, so the reply sees the value set
        // here.
        initBirthplace();
        setResult(RESULT_CANCELED);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Analytics page tracking: onPageStart here pairs with onPageEnd in onPause under the same
     * page name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ShowSettingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShowSettingActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Picks the fallback birthplace. It uses the "village_location" extra when the intent has any
     * extras, otherwise the "local_name" entry from the app's location map. When extras exist but
     * lack that key, the result is null.
     */
    private void initBirthplace() {
        mBundle = getIntent().getExtras();
        Map<String, String> map = DoveboxApp.getInstance().getLatLngName();
        if (mBundle != null) {
            birthplaceStr = mBundle.getString("village_location");
        } else {
            birthplaceStr = map.get("local_name");
        }

    }

    /**
     * title:加载数据
     */

    public void onLoadData(boolean remote) {
        // Sends the profile request when remote is true and does nothing otherwise. The 250 case
        // of createSuccessListener fills the fields later, and failures go to createErrorListener.
        if (remote) {
            //获取场地
            birthplaceStr = mUser.local_name;
            //用户数据接口
            List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
            params.add(new ApiParam("target_id", DoveboxApp.getInstance().getCurrentUser().account_id));
            // The profile fetch for the logged-in account in getCurrentUser. Caching is off, so every
            // open reads fresh data.
            GsonRequest<NYXResponse> request = new GsonRequest<NYXResponse>(NYXResponse.class, null, params, 250,
                    NYXApi.getInstance(), createSuccessListener(250), createErrorListener());
            request.setShouldCache(false);
            // Queued under this activity's tag; the save request in modifySpaceInfo uses the same
            // tag.
            VolleyManager.getInstance().add(request, "ShowSettingActivity");
        }
    }

    /**
     * <p/>
     * title:创建监听
     */
    public Response.Listener<NYXResponse> createSuccessListener(final int api) {
        // Builds the reply handler for one API id: 250 fills the form from the profile, and 249
        // completes a save. The id is captured, so one method serves both requests. A reply whose
        // code is not success only shows its message, if it has one.
        return new Response.Listener<NYXResponse>() {
            @Override
            public void onResponse(NYXResponse response) {
                if (response != null && response.code == ResponseCode.NYX_CODE_SUCCESS) {
                    switch (api) {
                        case 250:
                            if (response != null && response.data != null) {
                                // mResponse is assigned before the fields are filled, so the
                                // manifesto, WeChat and QQ watchers already compare against the
                                // loaded values. When one of those loaded values is null, filling
                                // its field here with empty text leaves its modified flag false.
                                mResponse = response;
                                //显示名字
                                mUsername.setText(response.data.name);
                                //设置身高体重体型
                                mHeight = response.data.height;
                                mWeight = response.data.weight;
                                mFigure = response.data.figure;
                                // Joins the non-empty parts with commas. Height "170cm", weight
                                // "60kg" and figure "slim" give "170cm,60kg,slim"; with the weight
                                // empty the text is "170cm,slim".
                                StringBuilder sBuilder = new StringBuilder();
                                if (!TextUtils.isEmpty(mHeight)) {
                                    sBuilder.append(mHeight).append(",");
                                }
                                if (!TextUtils.isEmpty(mWeight)) {
                                    sBuilder.append(mWeight).append(",");
                                }
                                if (!TextUtils.isEmpty(mFigure)) {
                                    sBuilder.append(mFigure).toString();
                                }
                                String appearance = sBuilder.toString();
                                // The replacements remove any literal "null" text in the parts and
                                // collapse doubled commas.
                                mAppearance.setText(appearance.replace("null,", "").replace("null", "").replace(",,", ","));//外貌
                                mHobbies.setText(response.data.hobbies);//兴趣爱好
                                //职业
                                mVocation.setText(response.data.vocation);
                                //情感
                                mEmotionValue = response.data.emotion;
                                // getEmotion returns empty text for any index outside
                                // list_feeling, including -1.
                                mEmotion.setText(getEmotion(mEmotionValue));
                                //生日
                                mBirthday.setText(response.data.birthday);//生日
                                mTemperament.setText(response.data.temperament);//脾气
                                mManifesto.setText(response.data.manifesto);//签名
                                //出生地：当前用户的local_name为null时取birthplaceStr
                                if (DoveboxApp.getInstance().getCurrentUser().local_name != null) {
                                    mBirthplace.setText(DoveboxApp.getInstance().getCurrentUser().local_name);
                                } else {
                                    mBirthplace.setText(birthplaceStr);
                                }
                                mWx.setText(response.data.wx);//微信
                                mQQ.setText(response.data.qq);//qq
                                mPurposes.setText(response.data.purposes);//约会目的
                                mSpaceInfo = new SpaceInfo();
                                mSpaceInfo.setManifesto(response.data.manifesto);
                                mSpaceInfo.setHobbies(response.data.hobbies);
                                // Marks the load as done, so a later onLoadData(!mProfileLoaded)
                                // call sends nothing.
                                mProfileLoaded = true;
                            }
                            break;
                        // Save succeeded. The copy in mUser, which modifySpaceInfo filled, becomes
                        // the app's user before the broadcast and toast.
                        case 249:
                            //刷新本地缓存
                            DoveboxApp.getInstance().setUser(mUser);

                            // Sent after setUser, so a receiver that reads the app's user at that
                            // point sees the saved values.
                            DoveboxApp.getInstance().sendBroadcast(new Intent("action_refill_level"));

                            // A changed manifesto selects a different success message.
                            if (mModifyManifesto) {
                                BedToast.makeText(getApplicationContext(), getString(R.string.update_space_info_success_and_wait), Toast.LENGTH_LONG).show();
                            } else {
                                BedToast.makeText(getApplicationContext(), getString(R.string.update_space_info_success), Toast.LENGTH_LONG).show();
                            }
                            // RESULT_OK tells the caller that a save went through; it replaces the
                            // RESULT_CANCELED set in getContainerView.
                            setResult(RESULT_OK);
                            finish();
                            overridePendingTransition(com.l99.R.anim.slide_in_from_left, com.l99.R.anim.slide_out_to_right);
                            break;
                        default:
                            break;
                    }
                } else {
                    if (!TextUtils.isEmpty(response.msg)) {
                        BedToast.show(response.msg);
                    }
                }
            }
        };
    }

    /**
     * Shared by both requests. The toast separates a missing connection from any other failure,
     * checked when the error arrives. The flags and fields are left untouched, so the user can tap
     * save again.
     */
    public Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (!StaticMethod.checkNetworkState(ShowSettingActivity.this)) {
                    BedToast.makeText(DoveboxApp.getInstance(), ShowSettingActivity.this.getString(R.string.network_unavailable), Toast.LENGTH_LONG).show();
                } else {
                    BedToast.makeText(DoveboxApp.getInstance(), ShowSettingActivity.this.getString(R.string.server_internal_error), Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * <p/>
     * title:隐藏output的输入法
     */
    private void hideEditTextInput(EditText editText) {
        // Hides the keyboard for the field and sets its input type to TYPE_NULL, so later taps on
        // it raise no keyboard. Fields edited through dialogs or other screens get this treatment
        // when they gain focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.setInputType(InputType.TYPE_NULL);
    }

    /**
     * Wires the rows by index. Each row layout must contain views with the ids label and value;
     * the label gets labelRes[i], and the value EditText is stored in the matching field.
     */
    public void findViewAndInitListener(View view) {
        for (int i = 0; i < layouts.length; i++) {
            editItems[i] = (RelativeLayout) view.findViewById(layouts[i]);

            TextView label = (TextView) editItems[i].findViewById(R.id.label);
            label.setText(getString(labelRes[i]));

            // Rows 2, 9 and 10 (manifesto, WeChat, QQ) are typed in place and get a text watcher.
            // The other rows get a click listener and open a dialog or another screen instead.
            switch (i) {
                case 0://用户名字
                    mUsername = (EditText) editItems[i].findViewById(R.id.value);
                    mUsername.setHint(hintRes[i]);
                    mUsername.setOnClickListener(new MyClickListener(i));
                    mUsername.setOnFocusChangeListener(new MyOnFocusListener(i));
                    break;
                case 1://生日
                    mBirthday = (EditText) editItems[i].findViewById(R.id.value);
                    mBirthday.setHint(hintRes[i]);
                    mBirthday.setOnClickListener(new MyClickListener(i));
                    mBirthday.setOnFocusChangeListener(new MyOnFocusListener(i));
                    break;
                case 2://个性签名
                    mManifesto = (EditText) editItems[i].findViewById(R.id.value);
                    mManifesto.setHint(hintRes[i]);
                    // The watcher updates mModifyManifesto on every edit.
                    mManifesto.addTextChangedListener(new MyTextWatcher(i));
                    mManifesto.setOnFocusChangeListener(new MyOnFocusListener(i));
                    break;
                case 3:
                    mEmotion = (EditText) editItems[i].findViewById(R.id.value);//情感
                    mEmotion.setHint(hintRes[i]);
                    mEmotion.setOnClickListener(new MyClickListener(i));
                    mEmotion.setOnFocusChangeListener(new MyOnFocusListener(i));
                    break;
                case 4:
                    mVocation = (EditText) editItems[i].findViewById(R.id.value);//职业
                    mVocation.setHint(hintRes[i]);
                    mVocation.setOnClickListener(new MyClickListener(i));
                    mVocation.setOnFocusChangeListener(new MyOnFocusListener(i));
                    break;
                case 5:
                    mBirthplace = (EditText) editItems[i].findViewById(R.id.value);//出生地
                    mBirthplace.setHint(hintRes[i]);
                    mBirthplace.setOnClickListener(new MyClickListener(i));
                    mBirthplace.setOnFocusChangeListener(new MyOnFocusListener(i));
                    break;
                case 6://外貌:身高，体重，体型
                    mAppearance = (EditText) editItems[i].findViewById(R.id.value);
                    mAppearance.setHint(hintRes[i]);
                    mAppearance.setOnClickListener(new MyClickListener(i));
                    mAppearance.setOnFocusChangeListener(new MyOnFocusListener(i));
                    break;
                case 7://脾气
                    mTemperament = (EditText) editItems[i].findViewById(R.id.value);
                    mTemperament.setHint(hintRes[i]);
                    mTemperament.setOnClickListener(new MyClickListener(i));
                    mTemperament.setOnFocusChangeListener(new MyOnFocusListener(i));
                case 8://兴趣爱好
                    mHobbies = (EditText) editItems[i].findViewById(R.id.value);
                    mHobbies.setHint(hintRes[i]);
                    mHobbies.setOnClickListener(new MyClickListener(i));
                    mHobbies.setOnFocusChangeListener(new MyOnFocusListener(i));
                    break;
                case 9://微信
                    mWx = (EditText) editItems[i].findViewById(R.id.value);
                    mWx.addTextChangedListener(new MyTextWatcher(i));
                    mWx.setOnFocusChangeListener(new MyOnFocusListener(i));
                    break;
                case 10://QQ号
                    mQQ = (EditText) editItems[i].findViewById(R.id.value);
                    mQQ.addTextChangedListener(new MyTextWatcher(i));
                    mQQ.setOnFocusChangeListener(new MyOnFocusListener(i));
                    break;
                case 11://约会目的
                    mPurposes = (EditText) editItems[i].findViewById(R.id.value);
                    mPurposes.setOnClickListener(new MyClickListener(i));
                    mPurposes.setOnFocusChangeListener(new MyOnFocusListener(i));
                    break;
            }
        }

    }

    /**
     * Shows the back and option buttons; setOption makes the option the save action.
     */
    @Override
    protected void setTitleTop(HeaderBackTopView top) {
        setOption(top);
        top.setBackVisible(true);
        top.setOptionVisible(true);
        top.setTitle(getString(R.string.personal_user_info));
    }

    public void setOption(HeaderBackTopView top) {
        top.setOption(getString(R.string.save_edit), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a save attempt; modifySpaceInfo sends a request only when some
                // field has changed.
                modifySpaceInfo();
            }
        });
    }

    /**
     * title:修改个人资料
     */

    public void modifySpaceInfo() {
        //type字段为各修改项的位掩码之和
        mModify = 0;
        // The fields go into a fresh copy of the app's user, which keeps what changed meanwhile
        // (such as the main avatar); only a successful save stores it.
        mUser = NYXUser.copyOf(DoveboxApp.getInstance().user);
        // The type parameter is the sum of one bit per changed field: name 1, birthday 2,
        // manifesto 4, emotion 8, vocation 16, height 32, weight 64, figure 128, hobbies 256,
        // WeChat 512, QQ 1024, purposes 2048, temperament 8192. Each bit is added at most once per
        // call, so a changed name and QQ give 1 + 1024 = 1025. No request is sent while mModify is
        // 0. A failed validation returns before sending, but fields that earlier steps wrote into
        // the copy in mUser stay written there.
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        // The name flag comes from the name dialog, which has already run the sensitive-word
        // check.
        if (mModifyUsername) {
            String userName = mUsername.getText().toString();
            // Matches only when the whole name is a single character in this range. A name of
            // exactly one such character passes, because its trimmed length is 1.
            Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
            p.matcher(userName);
            if (p.matcher(userName).matches()) {
                if (!TextUtils.isEmpty(userName) && userName.trim().length() < 1) {
                    BedToast.makeText(this, R.string.chars_2_to_24, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                // Any other name needs at least two characters after trimming: "a" and " a " are
                // rejected with the length message, while "ab" passes.
                if (!TextUtils.isEmpty(userName) && userName.trim().length() < 2) {
                    BedToast.makeText(this, R.string.chars_2_to_24, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // The untrimmed text is both sent and stored.
            params.add(new ApiParam("name", mUsername.getText().toString()));
            mUser.name = userName;
            mModify++;
        }
        // The birthday has no flag. It counts as changed only after the profile has loaded, when
        // the field text differs from the loaded birthday.
        if (mResponse != null && mResponse.data != null && ((mResponse.data.birthday == null && !TextUtils.isEmpty(mBirthday.getText().toString())) || !TextUtils.equals(mResponse.data.birthday, mBirthday.getText().toString()))) {
            params.add(new ApiParam("birthday", mBirthday.getText().toString()));
            mUser.birthday = mBirthday.getText().toString();
            mModify += 2;
        }
        // Manifesto, height, weight, figure, temperament, hobbies and WeChat are sent on their
        // flags alone, with no further checks.
        if (mModifyManifesto) {
            params.add(new ApiParam("manifesto", mManifesto.getText().toString()));
            mUser.manifesto = mManifesto.getText().toString();
            mModify += 4;
        }
        // Height, weight and figure send the values that the appearance screen left in mHeight,
        // mWeight and mFigure.
        if (mModifyHeight) {
            params.add(new ApiParam("height", mHeight));
            mUser.height = mHeight;
            mModify += 32;
        }
        if (mModifyWeight) {
            params.add(new ApiParam("weight", mWeight));
            mUser.weight = mWeight;
            mModify += 64;
        }
        if (mModifyFigure) {
            params.add(new ApiParam("figure", mFigure));
            mUser.figure = mFigure;
            mModify += 128;
        }
        if (mModifyTemperament) {
            params.add(new ApiParam("temperament", mTemperament.getText().toString()));
            mUser.temperament = mTemperament.getText().toString();
            mModify += 8192;
        }
        if (mModifyHobbies) {
            params.add(new ApiParam("hobbies", mHobbies.getText().toString()));
            mUser.hobbies = mHobbies.getText().toString();
            mModify += 256;
        }
        if (mModifyWx) {
            params.add(new ApiParam("wx", mWx.getText().toString()));
            mUser.wx = mWx.getText().toString();
            mModify += 512;
        }
        // An empty QQ skips the pattern check and is sent as empty text.
        if (mModifyQQ) {
            String result = mQQ.getText().toString();
            if (!TextUtils.isEmpty(result)) {
                // A first digit from 1 to 9 followed by 4 to 14 digits, so 5 to 15 digits in all.
                // "12345" passes; "01234" and "1234" fail.
                Pattern p = Pattern.compile("[1-9][0-9]{4,14}");
                Matcher m = p.matcher(mQQ.getText().toString());
                if (!m.matches()) {
                    BedToast.makeText(this, "请输入正确的QQ号码", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            params.add(new ApiParam("qq", mQQ.getText().toString()));
            mUser.qq = mQQ.getText().toString();
            mModify += 1024;
        }
        // Emotion has no flag. The label in mEmotion is turned back into its index and compared
        // with the loaded index.
        if (mEmotionValue != getEmotionNum(mEmotion.getText().toString())) {
            params.add(new ApiParam("emotion", getEmotionNum(mEmotion.getText().toString())));
            // The server gets the index, while the stored copy keeps the label text.
            mUser.emotion = mEmotion.getText().toString();
            mModify += 8;
        }
        // Vocation and purposes have no flag either. After a load they count as changed when the
        // text differs from the loaded value; with no reply at all, they count as changed when the
        // field is not empty.
        if ((mResponse != null && mResponse.data != null && !TextUtils.equals(mResponse.data.vocation, mVocation.getText().toString())) || (mResponse == null && !TextUtils.isEmpty(mVocation.getText().toString()))) {
            params.add(new ApiParam("vocation", mVocation.getText().toString()));
            mUser.vocation = mVocation.getText().toString();
            mModify += 16;
        }
        if ((mResponse != null && mResponse.data != null && !TextUtils.equals(mResponse.data.purposes, mPurposes.getText().toString())) || (mResponse == null && !TextUtils.isEmpty(mPurposes.getText().toString()))) {
            params.add(new ApiParam("purposes", mPurposes.getText().toString()));
            mUser.purposes = mPurposes.getText().toString();
            mModify += 2048;
        }

        // When no field changed, nothing is sent, the screen stays open and no message is shown.
        if (mModify != 0) {
            params.add(new ApiParam("type", mModify));
            GsonRequest<NYXResponse> request = new GsonRequest<NYXResponse>(NYXResponse.class, null, params, 249,
                    NYXApi.getInstance(), createSuccessListener(249), createErrorListener());
            request.setShouldCache(false);
            VolleyManager.getInstance().add(request, "ShowSettingActivity");
        }
    }

    /**
     * Maps an emotion index to its label in list_feeling. Any index out of range, including -1,
     * gives empty text. getEmotionNum does the reverse.
     */
    public String getEmotion(int type) {
        String result = "";
        String[] array = getResources().getStringArray(R.array.list_feeling);
        if (type >= 0 && type < array.length) {
            result = array[type];
        }
        return result;
    }

    /**
     * Returns the first index whose label equals the text exactly, or -1 for empty or unknown
     * text. With distinct labels, getEmotionNum(getEmotion(i)) returns i for each valid i.
     */
    public int getEmotionNum(String emotionValue) {
        int result = -1;
        String[] array = getResources().getStringArray(R.array.list_feeling);
        for (int i = 0; i < array.length; i++) {
            if (TextUtils.equals(array[i], emotionValue)) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Decides whether leaving would drop edits. With at most one back-stack entry the screen
     * itself closes; otherwise a fragment is popped.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            boolean flag = false;
            // After a load, any set flag, or any birthday, emotion, vocation or purposes
            // difference from the reply, counts as an edit. Vocation and purposes also treat null
            // and empty text as equal.
            if (mResponse != null && mResponse.data != null) {
                if (!mModifyUsername
                        && !mModifyManifesto
                        && !mModifyHeight
                        && !mModifyWeight
                        && !mModifyFigure
                        && !mModifyTemperament
                        && !mModifyHobbies
                        && !mModifyWx
                        && !mModifyQQ
                        && TextUtils.equals(mResponse.data.birthday, mBirthday.getText().toString())
                        && mEmotionValue == getEmotionNum(mEmotion.getText().toString())
                        && ((TextUtils.equals(mResponse.data.vocation, mVocation.getText().toString()) || (TextUtils.isEmpty(mResponse.data.vocation) && TextUtils.isEmpty(mVocation.getText().toString()))))
                        && ((TextUtils.equals(mResponse.data.purposes, mPurposes.getText().toString()) || (TextUtils.isEmpty(mResponse.data.purposes) && TextUtils.isEmpty(mPurposes.getText().toString()))))) {
                    flag = false;
                } else {
                    flag = true;
                }
            } else if (mResponse == null || mResponse.data == null) {
                // With no loaded profile, any non-empty field counts as an edit; the birthplace
                // field is not checked.
                if (TextUtils.isEmpty(mUsername.getText().toString())
                        && TextUtils.isEmpty(mAppearance.getText().toString())
                        && TextUtils.isEmpty(mTemperament.getText().toString())
                        && TextUtils.isEmpty(mHobbies.getText().toString())
                        && TextUtils.isEmpty(mBirthday.getText().toString())
                        && TextUtils.isEmpty(mVocation.getText().toString())
                        && TextUtils.isEmpty(mEmotion.getText().toString())
                        && TextUtils.isEmpty(mManifesto.getText().toString())
                        && TextUtils.isEmpty(mWx.getText().toString())
                        && TextUtils.isEmpty(mQQ.getText().toString())
                        && TextUtils.isEmpty(mPurposes.getText().toString())) {
                    flag = false;
                } else {
                    flag = true;
                }
            }
            // When there are edits, the user must confirm. Only the positive button finishes the
            // screen; any other button leaves it open.
            if (flag) {
                DialogFactory.createTwoButtonDialog(this, null, getString(R.string.abandon_oper), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                finish();
                                overridePendingTransition(com.l99.R.anim.slide_in_from_left, com.l99.R.anim.slide_out_to_right);
                                break;
                        }
                    }
                });
            } else {
                finish();
                overridePendingTransition(com.l99.R.anim.slide_in_from_left, com.l99.R.anim.slide_out_to_right);
            }
        } else {
            // A fragment is on top: pop it, hide the keyboard, and once the stack is back to one
            // entry, restore the header and its title.
            super.onBackPressed();
            InputUtil.cancelSoft(this, getTop());
            if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                showTop();
                top.setTitle(getString(R.string.label_settings));
            }
        }
    }

    /**
     * Shows the view when the two values differ and hides it when they match. Two nulls count as
     * matching; a null and "" do not.
     */
    public void setViewVisible(View view, String originalValue, String presentValue) {
        if (!TextUtils.equals(originalValue, presentValue)) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Routes results by request code. 7 and 8 start photo editing from the camera file or from the
     * picked media, 13 uploads the edited image, and the profile codes update fields and flags.
     * Only the appearance case reads the "modify_value" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String newData = null;
        if (data != null) {
            newData = data.getStringExtra("modify_value");
        }
        switch (requestCode) {
            // A camera result is used only with RESULT_OK. The photo is looked up at the path made
            // when the dialog opened.
            case 7:
                if (resultCode == RESULT_OK) {
                    toEditPhotoFromCamera();
                }
                break;
            // The media case does not check resultCode; a null intent or URI makes
            // toEditPhotoFromMedia do nothing.
            case 8:
                toEditPhotoFromMedia(data);
                break;
            // The appearance screen returns "height,weight,figure" in "modify_value". A null value
            // means nothing came back, and the field is left alone.
            case USERAPPEARANCE://外貌
                if (newData != null) {
                    String appearance = mAppearance.getText().toString();
                    if (!TextUtils.equals(newData, appearance)) {
                        // The -1 limit keeps empty parts, so "170cm,,slim" gives three parts with
                        // an empty weight. The text must contain at least two commas, because
                        // parts 0 to 2 are read.
                        String[] array = newData.split(",", -1);
                        String height = array[0];
                        String weight = array[1];
                        String figure = array[2];
                        // Each part is compared with the value stored last, not with the loaded
                        // value, and a part equal to it clears its flag. So returning with only
                        // the figure changed leaves height and weight unflagged.
                        if (!TextUtils.equals(mHeight, height)) {
                            mHeight = height;
                            mModifyHeight = true;
                        } else {
                            mModifyHeight = false;
                        }
                        if (!TextUtils.equals(mWeight, weight)) {
                            mWeight = weight;
                            mModifyWeight = true;
                        } else {
                            mModifyWeight = false;
                        }
                        if (!TextUtils.equals(mFigure, figure)) {
                            mFigure = figure;
                            mModifyFigure = true;
                        } else {
                            mModifyFigure = false;
                        }
                    }
                    //去掉多余的逗号和null
                    String appearanceText = newData.replace(",,", ",");
                    // Display cleanup: ",," becomes ",", literal "null," is removed, and a leading
                    // or trailing comma is dropped. ",60kg," becomes "60kg", and "170cm,,slim"
                    // becomes "170cm,slim".
                    appearanceText = appearanceText.replace("null,", "");
                    if (appearanceText.endsWith(",")) {
                        appearanceText = appearanceText.substring(0, appearanceText.length() - 1);
                    }
                    if (appearanceText.startsWith(",")) {
                        appearanceText = appearanceText.substring(1);
                    }
                    mAppearance.setText(appearanceText);
                }
                break;
            case HOBBY://兴趣爱好修改之后的返回结果比较
                if (data != null) {
                    String result = data.getStringExtra("hobby");
                    // An empty or missing "hobby" result leaves both the field and its flag as
                    // they were.
                    if (!TextUtils.isEmpty(result)) {
                        // The flag compares with the field's current text, so picking the same
                        // hobbies again clears a flag set by an earlier pick.
                        if (!TextUtils.equals(mHobbies.getText().toString(), result)) {
                            mModifyHobbies = true;
                        } else {
                            mModifyHobbies = false;
                        }
                        mHobbies.setText(result);
                    }
                }
                break;
            case TEMPERAMENT://性格
                if (data != null) {
                    String result = data.getStringExtra("temperament");
                    // Same rules as the hobby case, using the "temperament" extra.
                    if (!TextUtils.isEmpty(result)) {
                        if (!TextUtils.equals(mTemperament.getText().toString(), result)) {
                            mModifyTemperament = true;
                        } else {
                            mModifyTemperament = false;
                        }
                        mTemperament.setText(result);
                    }
                }
                break;
            // Code 13 is the editor's result for both camera and gallery images.
            case 13:
                if (resultCode == RESULT_OK) {
                    // The edited image path comes in "image_path". It is shrunk into the app's
                    // image folder, and only a non-empty result is uploaded.
                    String path = Utils.createSmallImage(data.getStringExtra("image_path"), DoveboxApp.getInstance().getSaveImagePath());
                    if (path != null && path.length() > 0 && null != mPhotoEditView && null != path) {
                        Log.e("l99", "upload my photo");
                        mPhotoEditView.uploadAvatar(path);
                    }
                }
                break;
        }
    }

    /**
     * Camera file path for the current avatar dialog, set each time the dialog is built and read
     * when the camera result arrives.
     */
    private String mTakePhotoAbsPath;

    private Dialog getUploadDialog() {
        Log.v("l99", "show upload dialog");
        mTakePhotoAbsPath = getSavePhotePath();
        ImageSelectDialogListener dialogListener = new ImageSelectDialogListener(this, mTakePhotoAbsPath);
        return DialogFactory.createChangeAvatarDialog(this, dialogListener);
    }

    /**
     * Joins the app's image folder and a file name from Utils.getTakephotoFileName with "/".
     */
    private String getSavePhotePath() {
        StringBuffer sb = new StringBuffer();
        sb.append(((DoveboxApp) getApplication()).getSaveImagePath());
        sb.append("/").append(Utils.getTakephotoFileName());
        return sb.toString();
    }

    private void toEditPhotoFromCamera() {
        // A missing path, or a file that was never written, shows a message instead of opening the
        // editor.
        if (TextUtils.isEmpty(mTakePhotoAbsPath) || !new File(mTakePhotoAbsPath).exists()) {
            BedToast.makeText(DoveboxApp.getInstance(), R.string.no_space_string, Toast.LENGTH_SHORT).show();
        } else {
            if (!TextUtils.isEmpty(mTakePhotoAbsPath) && new File(mTakePhotoAbsPath).exists()) {
                Intent intent = new Intent(this, EditImageActivity.class);
                intent.putExtra("is_from_camera", true);
                intent.putExtra("image_path", mTakePhotoAbsPath);
                startActivityForResult(intent, 13);
            }
        }
    }

    private void toEditPhotoFromMedia(Intent data) {
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                // Resolves the content URI to a file path for EditImageActivity; its result
                // returns under request code 13.
                String file = SystemSupport.getRealPathFromURI(this, uri);
                Intent intent = new Intent(this, EditImageActivity.class);
                intent.putExtra("image_path", file);
                intent.putExtra("image_select", true);
                startActivityForResult(intent, 13);
            }
        }
    }


    private class InnerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // On the "user" action, mUser is reloaded as a copy of getCurrentUser.
            if (intent.getAction().equals("user")) {
                mUser = NYXUser.copyOf(DoveboxApp.getInstance().getCurrentUser());
            }
            return;
        }
    }

    private InnerReceiver receiver;

    //点击
    class MyClickListener implements View.OnClickListener {
        /**
         * Row index from findViewAndInitListener, which chooses the editor to open.
         */
        private int mWhich;

        public MyClickListener(int which) {
            mWhich = which;
        }

        @Override
        public void onClick(View view) {
            // Rows 2, 9 and 10 have no case here, because those rows are typed in place.
            switch (mWhich) {
                case 0://用户名字
                    createUserNameDialog();
                    break;
                case 1://生日
                    createBirthdayDialog();
                    break;
                case 3://情感
                    createMotionDialog();
                    break;
                case 4://职业
                    createVocationDialog();
                    break;
                case 5://出生地
                    changeBirthplace();
                    break;
                case 6://外貌:身高，体重，体型
                    intentToAppearance((EditText) view);
                    break;
                case 7://脾气
                    intentToTemperament((EditText) view);
                    break;
                case 8://兴趣爱好
                    intentToHobby((EditText) view);
                    break;
                case 11://约会目的
                    createPurposeDialog();
                    break;
            }
        }
    }

    //获得焦点
    class MyOnFocusListener implements View.OnFocusChangeListener {
        private int mWhich;

        public MyOnFocusListener(int which) {
            mWhich = which;
        }

        /**
         * Focus and click open the same editors, so a tap that only moves focus onto a row still
         * opens its editor. hideEditTextInput runs first, so the field itself takes no typed
         * input.
         */
        @Override
        public void onFocusChange(View view, boolean flag) {
            EditText editText = (EditText) view;
            if (flag == true) {
                view.setBackgroundResource(R.drawable.input_p);
                switch (mWhich) {
                    case 0://用户名字
                        hideEditTextInput(editText);
                        createUserNameDialog();
                        break;
                    case 1://生日
                        hideEditTextInput(editText);
                        createBirthdayDialog();
                        break;
                    case 3://情感
                        hideEditTextInput(editText);
                        createMotionDialog();
                        break;
                    case 4://职业
                        hideEditTextInput(editText);
                        createVocationDialog();
                        break;
                    case 5://出生地
                        hideEditTextInput(editText);
                        changeBirthplace();
                        break;
                    case 6://外貌:身高，体重，体型
                        hideEditTextInput(editText);
                        intentToAppearance(editText);
                        break;
                    case 7://脾气
                        hideEditTextInput(editText);
                        intentToTemperament(editText);
                        break;
                    case 8://兴趣爱好
                        hideEditTextInput(editText);
                        intentToHobby(editText);
                        break;
                    case 11://约会目的
                        hideEditTextInput(editText);
                        createPurposeDialog();
                        break;
                }
            } else {
                // Losing focus restores the normal background.
                view.setBackgroundResource(R.drawable.input_n);
            }
        }
    }

    //文字变化
    class MyTextWatcher implements TextWatcher {
        private int mWhich;
        /**
         * Text from the latest onTextChanged call, read by afterTextChanged; it holds the same
         * content as the Editable passed there.
         */
        private CharSequence after = "";

        public MyTextWatcher(int which) {
            mWhich = which;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.after = s;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A flag is set when the loaded value is non-null and differs from the new text, or
            // when the loaded value is null and the new text is not empty. Before the profile loads
            // the flag stays false, so those edits are not sent.
            switch (mWhich) {
                case 2:
                    //非空判断一定要加
                    if (mResponse != null && mResponse.data != null && mResponse.data.manifesto != null && !TextUtils.equals(mResponse.data.manifesto, after.toString())) {
                        mModifyManifesto = true;
                    } else if (mResponse != null && mResponse.data != null && mResponse.data.manifesto == null && !TextUtils.isEmpty(after)) {
                        mModifyManifesto = true;
                    } else {
                        mModifyManifesto = false;
                    }
                    break;
                case 9:
                    if (mResponse != null && mResponse.data != null && mResponse.data.wx != null && !TextUtils.equals(mResponse.data.wx, after.toString())) {
                        mModifyWx = true;
                    } else if (mResponse != null && mResponse.data != null && mResponse.data.wx == null && !TextUtils.isEmpty(after)) {
                        mModifyWx = true;
                    } else {
                        mModifyWx = false;
                    }
                    break;
                case 10:
                    // Example: with a loaded QQ of "12345", typing "123456" sets the flag, and
                    // deleting back to "12345" clears it.
                    if (mResponse != null && mResponse.data != null && mResponse.data.qq != null && !TextUtils.equals(mResponse.data.qq, after.toString())) {
                        mModifyQQ = true;
                    } else if (mResponse != null && mResponse.data != null && mResponse.data.qq == null && !TextUtils.isEmpty(after)) {
                        mModifyQQ = true;
                    } else {
                        mModifyQQ = false;
                    }
                    break;
            }
        }
    }

    //设置外貌
    private void intentToAppearance(EditText view) {
        // Sorts the displayed parts into the bundle for the appearance screen by content: a part
        // containing "cm" is height, one containing "kg" is weight, and anything else is figure.
        // "170cm,60kg,slim" fills all three. With several unmarked parts the last one wins, and
        // empty text puts an empty figure.
        Bundle bundle = new Bundle();
        String[] array = view.getText().toString().split(",");
        if (array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                if (array[i].contains("cm")) {
                    bundle.putString("height", array[i]);
                } else if (array[i].contains("kg")) {
                    bundle.putString("weight", array[i]);
                } else {
                    bundle.putString("figure", array[i]);
                }
            }
        }

        // The result arrives in onActivityResult under USERAPPEARANCE.
        Start.start(this, SetAppearanceActivity.class, bundle, USERAPPEARANCE, com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
    }

    //设置脾气
    private void intentToTemperament(EditText view) {
        // Passes the current text and the type code. The result returns under TEMPERAMENT, which
        // is both the type extra and the request code.
        Bundle bundle = new Bundle();
        String temperament = view.getText().toString();
        bundle.putString("value", temperament);
        bundle.putInt("type", TEMPERAMENT);
        Start.start(this, ShowUserSettingAct.class, bundle, TEMPERAMENT, com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
    }

    //设置兴趣爱好
    private void intentToHobby(EditText view) {
        // Same launch as for temperament, keyed by HOBBY for both the type extra and the request
        // code.
        Bundle bundle = new Bundle();
        String hobby = view.getText().toString();
        bundle.putString("value", hobby);
        bundle.putInt("type", HOBBY);
        Start.start(this, ShowUserSettingAct.class, bundle, HOBBY, com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
    }

    /**
     * Opens the province picker with "from" set to "userSpace" and closes this screen at once.
     * This path skips the unsaved-edit prompt in onBackPressed, so any edits not yet saved are
     * dropped.
     */
    private void changeBirthplace() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("from", "userSpace");
        intent.putExtras(bundle);
        intent.setClass(this, ProvinceActivity.class);
        startActivity(intent);
        finish();
    }

    //创建约会目的弹层
    private void createPurposeDialog() {
        // The dialog gets mPurposes. Whatever text ends up there is compared with the loaded value
        // at save time, so this dialog sets no flag.
        final String originalPurpose = mResponse != null && mResponse.data != null ? mResponse.data.purposes : "";
        DialogFactory.createDatingPurposeDialog(this, mPurposes, new IMyChanged() {
            @Override
            public void onMyChangeListener() {
                TextUtils.equals(originalPurpose, mEmotion.getText().toString());
            }
        }).show();
    }

    //创建职业处理弹层
    private void createVocationDialog() {
        // modifySpaceInfo compares the text left in mVocation with the loaded vocation, so this
        // dialog needs no flag.
        final String originalVocation = mResponse != null && mResponse.data != null ? mResponse.data.vocation : "";
        DialogFactory.createVocationDialog(this, mVocation, new IMyChanged() {
            @Override
            public void onMyChangeListener() {
                TextUtils.equals(originalVocation, mVocation.getText().toString());
            }
        }).show();
    }

    //创建生日弹层
    private void createBirthdayDialog() {
        // Birthday works the same way: save and back press compare mBirthday's text with the
        // loaded birthday.
        final String originalBirthday = mResponse != null && mResponse.data != null ? mResponse.data.birthday : "";
        DialogFactory.createBirthdayDialog(this, mBirthday, new IMyChanged() {
            @Override
            public void onMyChangeListener() {
                TextUtils.equals(originalBirthday, mBirthday.getText().toString());
            }
        }).show();
    }

    //创建情感弹层
    private void createMotionDialog() {
        // temp stays -1 before the profile loads, which gives an empty original. A loaded index
        // must lie within list_feeling for the lookup below.
        int temp = -1;
        String[] feelArray = getResources().getStringArray(R.array.list_feeling);
        if (mResponse != null && mResponse.data != null) {
            temp = mResponse.data.emotion;
        }
        final String originalEmotion = temp == -1 ? "" : feelArray[temp];
        DialogFactory.createMarriagePopupDialog(this, mEmotion, new IMyChanged() {
            @Override
            public void onMyChangeListener() {
                TextUtils.equals(originalEmotion, mEmotion.getText().toString());
            }
        }).show();

    }

    //修改用户名称
    private void createUserNameDialog() {
        // Builds the name dialog by hand: a titled EditText prefilled with the displayed name,
        // plus confirm and cancel buttons.
        final Dialog dialog = new Dialog(this, R.style.title_message_dialog);//创建一个dialog
        View view = View.inflate(this, R.layout.view_dialog_with_edittext, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.title);//修改用户名字
        tvTitle.setText(getString(R.string.modify_name));
        final EditText contentEv = (EditText) view.findViewById(R.id.name);//修改名字的内容
        contentEv.setText(mUsername.getText().toString());//将原有的用户名字显示上

        // Places the cursor after the prefilled name, so typing adds to it.
        CharSequence text = contentEv.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }

        dialog.show();
        dialog.setContentView(view);


        //确认按钮
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            // Confirm compares the untrimmed text with the displayed name. Only a different name
            // is checked, and only a name with no sensitive word sets the flag and closes the
            // dialog. A blocked name returns early and keeps the dialog open for editing.
            @Override
            public void onClick(View v) {
                //修改用户名，判断输入与当前显示的用户名不同
                if (!TextUtils.equals(contentEv.getText().toString(), mUsername.getText().toString())) {
                    //获取输入框中数据
                    String newUserName = contentEv.getText().toString().trim();
                    // 里面包含修改的名字的 和服务器上的 敏感字
                    Set<String> sensiSet = IpConfigUtil.checkSensiWordsSet(newUserName, ConfigWrapperKeys.SPAM_REGISTER_SEVERITY);
                    // The trimmed name is checked against sensitive words at the registration
                    // severity. Any result text other than "[]" blocks the name and shows that
                    // text in a self-closing dialog.
                    String sensiWords = IpConfigUtil.setToString(sensiSet);
                    if (!sensiWords.equals("[]")) {
                        new AutoDismissDialog(ShowSettingActivity.this, "抱歉,您修改的姓名包含敏感字:" + sensiWords + "请修改!", 0).show();
                        return;
                    }
                    // The untrimmed dialog text is displayed here, and modifySpaceInfo later sends
                    // it.
                    mModifyUsername = true;
                    mUsername.setText(contentEv.getText().toString());
                    // modifySpaceInfo replaces mUser with a new copy before saving, so the name it
                    // stores comes from mUsername, not from this write.
                    if (mUser != null) {
                        mUser.name = contentEv.getText().toString();
                    }
                } else {
                    // Confirming without changing the shown name clears the flag, even when an
                    // earlier confirm had set it.
                    mModifyUsername = false;
                }
                InputUtil.cancelSoft(ShowSettingActivity.this, contentEv);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtil.cancelSoft(ShowSettingActivity.this, contentEv);
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog takes four fifths of the screen width; a 1080 px wide screen gives 864 px.
        lp.width = DoveboxApp.screenWidth * 4 / 5;

        dialog.getWindow().setAttributes(lp);

        // After 100 ms, once the dialog is up, toggles the soft keyboard so the name can be typed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);


    }
}
