/*
 * Lets a user write a short broadcast text of up to 50 characters plus mentions, tag friends with
 * @-mentions, insert smiley or emoji pages, and publish it either normally or pinned, paid from
 * free counts, bed points or coins. getContainerView builds the views, then seeds an incoming
 * mention or restores a per-account draft. refreshData, run from onCreate, onResume and
 * MillisHolder events, fetches two balance records; these fill the cost labels and can switch
 * between an editable mode and a locked mode that publishes a template text. publish runs its
 * guards, turns atMap into a comma-separated id list and sends the text. atMap (account id to the
 * "@name" in the text) is shared by mention picking, span colouring, draft saving and restoring,
 * and id collection, and onDestroy saves text and map as a draft unless publishing succeeded.
 */
package com.l99.ui.post.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.bedutils.follow.SensitiveWordFilter;
import com.l99.bedutils.location.PhoneBindChecker;
import com.l99.bedutils.text.CommonUtils;
import com.l99.bedutils.text.ExpressionPanel;
import com.l99.dialog_frag.CommonOneBtnTipsDialogFragment;
import com.l99.dialog_frag.CommonTwoBtnTipsDialogFragment;
import com.l99.dialog_frag.DialogFragmentHelper;
import com.l99.dovebox.common.dialog.AutoDismissDialog;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.im_mqtt.bean.ShareRoomResponse;
import com.l99.interfaces.ConfirmListener;
import com.l99.interfaces.PairListener;
import com.l99.msg.group.PriorityConfig;
import com.l99.msg.time.MillisHolder;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.BroadcastInfoResponse;
import com.l99.nyx.navigation.AppConstants;
import com.l99.ui.pay.act.RechargeActivity;
import com.l99.ui.personal.CSGoodFriendsAct;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.switchbutton.SwitchListener;
import com.l99.widget.switchbutton.SwitchView;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Most fields are package-private rather than private, so other classes in this package, such as
 * the text watcher built with this activity, can read and change them.
 */
public class PublishBroadcastActivity extends BaseAct implements View.OnClickListener {
    /**
     * 选择@好友
     */
    final byte SELECT_AT_FRIENDS = 1;
    /**
     * Cleared only after a successful publish, so onDestroy does not write the published text back
     * as a draft.
     */
    private boolean shouldSaveDraft = true;

    /**
     * True when the user may write their own text. It starts from AppSession.isLocationReady and
     * loadPointInfo can only turn it on, never off. While false, publish sends the template text
     * instead of the editor text.
     */
    boolean levelUp;
    PublishBroadEditText postContent; // 发布内容
    private TextView fresherContentView;
    TextView contentLengthView; // 输入内容长度
    String atName; // 有@好友的情况下，初始化@好友
    /**
     * Keys are account ids and values are the mention strings as they appear in the text.
     * collectAtIds drops entries whose string no longer occurs in the editor, and a locked-mode
     * publish and onDestroy clear it.
     */
    HashMap<Long, String> atMap = new HashMap<Long, String>();
    String content; //要发布的内容
    Dialog dialog;
    private View numberView;
    private TextView optionTextView;
    private TextView tipsView;
    private String brandName;
    private TextView topBedPointView;
    ProgressBar progressBar;
    private ArrayList<String> friendNames;
    private SwitchView switchView;
    /**
     * Normal-publish balances from point info action 1. A normal publish is refused only when
     * freeCount is at most 0 and both of these are 0.
     */
    double chuangBi;
    int bedPoint;
    private Long accountId;
    String alertDesc;
    String levelDesc;
    LinearLayout expressionLayout; // 表情布局
    ImageView expressionButton; // 表情包按钮
    View spLine; // 床友圈发布表情按钮上面的分割线
    RelativeLayout moodFaceContainer; // 心情表情选择界面
    ViewPager moodViewPager; // 显示心情表情视图
    private ImageView atIcon;
    private LinearLayout dotsLayout;
    ImageView[] dots;
    RadioButton smileRadio; // 笑脸单选
    RadioButton emojiRadio; // emoji单选
    private InputMethodManager inputMethodManager;
    boolean faceShown = false;
    /**
     * 2 means a normal publish and 3 a pinned one. The switch sets it, it is sent to the server,
     * and it is posted in PriorityConfig after success.
     */
    int publishType = 2;
    /**
     * Last result of the sensitive-word check. A value of "[]" or null means nothing was found.
     */
    private String sensitiveWords;// 敏感字
    /*-------表情包使用-----------------*/
    int currentPage = 0; // 当前页默认值(0、1笑脸; 2、3、4：emoji)
    private int pageCount = 0; // 总页数

    /**
     * Pinned-publish balances from point info action 2. A pinned publish is refused when
     * topFreeCount is at most 0 and topChuangBi is 0.
     */
    int topFreeCount = 0;

    int freeCount = 0;
    int topChuangBi = 0;

    @Override
    protected View getContainerView() {
        // The order matters: pageCount must be known before initDots, and the intent extras must
        // be read before the mention-or-draft choice. bindListeners also checks the smile radio
        // while currentPage is still 0.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_publish_broadcast, null);

        postContent = (PublishBroadEditText) contentView.findViewById(R.id.post_content);
        fresherContentView = (TextView) contentView.findViewById(R.id.fresherBroadcastContent);
        tipsView = (TextView) contentView.findViewById(R.id.tips);
        contentLengthView = (TextView) contentView.findViewById(R.id.content_length);
        numberView = contentView.findViewById(R.id.number);
        topBedPointView = (TextView) contentView.findViewById(R.id.top_bedpoint);
        atIcon = (ImageView) contentView.findViewById(R.id.at);
        progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);
        switchView = (SwitchView) contentView.findViewById(R.id.swither);

        expressionLayout = (LinearLayout) contentView.findViewById(R.id.expression_layout);
        expressionButton = (ImageView) contentView.findViewById(R.id.expression);
        dotsLayout = (LinearLayout) contentView.findViewById(R.id.dots_l1);
        smileRadio = (RadioButton) contentView.findViewById(R.id.select_smile);
        emojiRadio = (RadioButton) contentView.findViewById(R.id.select_emoji);
        spLine = contentView.findViewById(R.id.sp_line);
        moodViewPager = (ViewPager) contentView.findViewById(R.id.mood_view_pager);
        moodFaceContainer = (RelativeLayout) contentView.findViewById(R.id.mood_face_container);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        ExpressionPanel expressionPanel = new ExpressionPanel(this, moodViewPager, postContent);
        expressionPanel.buildPages();

        // initDots sizes the dots array from this count, so it has to be read after buildPages.
        pageCount = expressionPanel.getPageCount();

        initDots();

        readIntentArgs();
        bindListeners();

        // A mention passed in by intent replaces the saved draft; the draft is restored only when
        // no mention came in.
        if (!TextUtils.isEmpty(atName)) {
            applyAtSpans();
        } else {
            restoreDraft();
        }

        AppSession appSession = AppSession.getInstance();
        levelUp = appSession.isLocationReady();
        // In locked mode the editor is disabled and the template tip is shown. A later
        // loadPointInfo response can still unlock it.
        if (levelUp) {
            focusEditor();
        } else {
            updateAlertMode(false, levelDesc);
        }

        // The flag is cleared before the release-notes dialog is shown, so the dialog appears once
        // per session.
        if (appSession.firstLaunch) {
            appSession.firstLaunch = false;
            showOneBtnTips(R.layout.release_notes, null);
        }

        return contentView;
    }

    /**
     * A resId of 0 keeps the fragment's own layout, and empty tips keep its own text. It is used
     * both for the release notes layout and for a server error message.
     */
    private void showOneBtnTips(int resId, String tips) {
        CommonOneBtnTipsDialogFragment dialogFragment = (CommonOneBtnTipsDialogFragment) DialogFragmentHelper.
                showDialog(mFragmentManager, CommonOneBtnTipsDialogFragment.class);
        if (resId != 0) dialogFragment.setLayoutId(resId);
        if (!TextUtils.isEmpty(tips)) dialogFragment.setTips(tips);
    }


    private void applyAtSpans() {
        SpannableString spannableString = new SpannableString(atName);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff994e")), 0, atName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        postContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50 + atName.length())});
        postContent.setText(spannableString);
        postContent.setSelection(atName.length());
    }

    /**
     * With true, the editor, counters and expression bar are shown and the template is blanked.
     * With false, editing is disabled and the template plus a level tip are shown; the tip is the
     * server text when given, otherwise a default built from brandName.
     */
    private void updateAlertMode(boolean showNewserLayout, String levelTips) {
        if (showNewserLayout) {
            expressionLayout.setVisibility(View.VISIBLE);
            fresherContentView.setText("");
            fresherContentView.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
            contentLengthView.setVisibility(View.VISIBLE);
            numberView.setVisibility(View.VISIBLE);
            postContent.setEnabled(true);

            focusEditor();
        } else {
            // brandName falls back to "2" when the preference is missing, and is also used in
            // onClick to build the default alert text.
            this.brandName = PrefsHelper.getString(AppConstants.releaseBroadcastLimitLevel, "2");
            postContent.setEnabled(false);
            numberView.setVisibility(View.GONE);
            contentLengthView.setVisibility(View.GONE);

            expressionLayout.setVisibility(View.GONE);

            updateFresherTip();

            if (!TextUtils.isEmpty(levelTips)) {
                tipsView.setText(levelTips);
            } else {
                tipsView.setText(String.format(getString(R.string.tips_for_fresher), brandName));
            }

            tipsView.setVisibility(View.VISIBLE);

            hideKeyboard();
        }
    }

    /**
     * The template comes from the preference "broadcast_model_text" or, when that is empty, from a
     * string resource, and the place is formatted into it. An empty token or "未知" becomes the app
     * name, and a trailing "市" is removed, so "上海市" becomes "上海".
     */
    private void updateFresherTip() {
        // AppSession keeps the located city under the name token; it is the place name in the
        // template text.
        String address = AppSession.getInstance().getToken();
        String txt = PrefsHelper.getString("broadcast_model_text", "");
        if (TextUtils.isEmpty(address)) {
            if (TextUtils.isEmpty(txt))
                fresherContentView.setText(String.format(getString(R.string.fresher_broadcast_content), getString(R.string.app_name)));
            else
                fresherContentView.setText(String.format(txt, getString(R.string.app_name)));
        } else {
            if (address.equals("未知")) {
                address = getString(R.string.app_name);
            }

            if (address.endsWith("市")) {
                address = address.substring(0, address.length() - 1);
            }

            if (TextUtils.isEmpty(txt))
                fresherContentView.setText(String.format(getString(R.string.fresher_broadcast_content), address));
            else
                fresherContentView.setText(String.format(txt, address));
        }

        fresherContentView.setVisibility(View.VISIBLE);
    }

    /**
     * The cursor is moved to the end only when there is text, since setSelection on the length of
     * an empty text would be a no-op anyway; the keyboard is shown in both cases.
     */
    private void focusEditor() {
        if (!TextUtils.isEmpty(postContent.getText().toString()))
            postContent.setSelection(postContent.getText().toString().length());

        showKeyboard();
    }

    /**
     * When the intent has no extras, atName stays null and accountId stays null. When account_id
     * is missing it defaults to -1. A mention is added to atMap only when atName is non-empty.
     */
    private void readIntentArgs() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            atName = intent.getExtras().getString("atName", "");
            accountId = intent.getExtras().getLong("account_id", -1);
        }

        if (!TextUtils.isEmpty(atName)) {
            atMap.put(accountId, atName);
        }
    }

    private void restoreDraft() {
        String content = "";
        String mapStr = "";
        if (DoveboxApp.getInstance().getAccount() != null) {
            content = PrefsHelper.getString(DoveboxApp.getInstance().getAccount().long_no + "PublishBroadcast", "");
            mapStr = PrefsHelper.getString(DoveboxApp.getInstance().getAccount().long_no + "PublishBroadcastMap", "");
        }
        if (!TextUtils.isEmpty(content)) {
            try {
                if (!TextUtils.isEmpty(mapStr))
                    atMap = (HashMap) jsonToMap(mapStr);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            SpannableString spannableString = new SpannableString(content);

            int totalLength = 0;
            int atFriendLength = 0;
            int position;
            // Mentions whose string is not in the text are skipped, so they add nothing to the
            // limit and get no colour.
            for (Entry<Long, String> entry : atMap.entrySet()) {
                position = content.indexOf(entry.getValue());
                if (position != -1) {
                    atFriendLength += entry.getValue().length();
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff994e")), position,
                            position + entry.getValue().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            totalLength = 50 + atFriendLength;

            postContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(totalLength)});
            postContent.setText(spannableString);
        }
    }

    /**
     * One dot is made per expression page; the dot at currentPage gets point_p and the others
     * point_n. Each dot after the first gets a 10-pixel left margin. Dots from index 2 on start
     * hidden because the pager opens on the smiley group, pages 0 and 1.
     */
    private void initDots() {
        if (pageCount == 0)
            return;

        dots = new ImageView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            ImageView img = new ImageView(this);
            if (i == currentPage) {
                img.setImageResource(R.drawable.point_p);
            } else {
                img.setImageResource(R.drawable.point_n);
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                lp.setMargins(10, 0, 0, 0);
            }

            dots[i] = img;
            if (i >= 2) {
                dots[i].setVisibility(View.GONE); // 限制前2页小点可见性(ImageView)
            }
            dotsLayout.addView(img, lp);
        }
    }

    /**
     * 绑定事件监听器
     */
    private void bindListeners() {
        fresherContentView.setOnClickListener(this);
        expressionButton.setOnClickListener(this);
        atIcon.setOnClickListener(this);
        // Touching the editor closes the face panel and gives the editor the current mention map.
        // It returns false so the EditText still handles the touch itself, for focus and cursor
        // placement.
        postContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                spLine.setVisibility(View.VISIBLE); // 分割线
                expressionLayout.setVisibility(View.VISIBLE); // 表情布局
                expressionButton.setVisibility(View.VISIBLE);
                expressionButton.setImageResource(R.drawable.icon_brocast_release_face_n);
                moodFaceContainer.setVisibility(View.GONE);
                faceShown = false;
                postContent.setCurrentMap(atMap);

                return false;
            }
        });

        postContent.addTextChangedListener(new BroadcastTextWatcher(this));
        /**--------------------------表情包使用--------------------------**/
        moodViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Dots 0 to 4 are indexed directly, so dots must hold at least five pages. Checking a
            // radio here fires its listener, but currentPage has already moved into that radio's
            // group, so the listener does not move the pager again.
            @Override
            public void onPageSelected(int arg0) {
                dots[currentPage].setImageResource(R.drawable.point_n);
                currentPage = arg0;
                dots[currentPage].setImageResource(R.drawable.point_p);
                if (currentPage <= 1) {
                    smileRadio.setChecked(true);
                    dots[0].setVisibility(View.VISIBLE);
                    dots[1].setVisibility(View.VISIBLE);
                    dots[2].setVisibility(View.GONE);
                    dots[3].setVisibility(View.GONE);
                    dots[4].setVisibility(View.GONE);
                } else {
                    emojiRadio.setChecked(true);
                    dots[0].setVisibility(View.GONE);
                    dots[1].setVisibility(View.GONE);
                    dots[2].setVisibility(View.VISIBLE);
                    dots[3].setVisibility(View.VISIBLE);
                    dots[4].setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // The listener ignores unchecking. It jumps to page 0 only when the pager is in the emoji
        // group, which keeps it from undoing a page change that onPageSelected just made.
        smileRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked)
                    return;

                if (currentPage >= 2)
                    moodViewPager.setCurrentItem(0); // 切换到第1页和第2页
            }
        });
        // Mirror of the smiley radio: it jumps to page 2 only when the pager is on page 0 or 1.
        emojiRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked)
                    return;

                if (currentPage <= 1)
                    moodViewPager.setCurrentItem(2); // 切换第3、4、5页
            }
        });
        // Because currentPage is 0 at this point, checking the radio does not move the pager.
        smileRadio.setChecked(true); // 加载到界面第1页和第2页
        // Checked means a normal publish and unchecked a pinned one. Each side refreshes only its
        // own cost label, and both label methods check publishType again.
        switchView.setOnCheckedChangeListener(new SwitchListener() {
            @Override
            public void onCheckedChangedAnimated(boolean isChecked, boolean animated) {
                logEvent("releaseRadioP_topRelease_click");
                if (isChecked) {
                    publishType = 2;

                    updateTopBedPointView();
                } else {
                    publishType = 3;

                    updateTopPointText();
                }
            }

            @Override
            public void onCheckedChanged(boolean isChecked) {
                Log.e("hcs", "onCheckRepeat:" + isChecked);
            }
        });
    }

    /**
     * 检查是否是@达到阀值
     * 是:提示用户最多只能@3个!反之:接着进行后续操作
     */
    protected boolean isAtLimitReached() {
        // At most three mentions are allowed. onClick calls collectAtIds first, so mentions the
        // user has deleted from the text do not count.
        if (atMap.size() >= 3) {
            CustomToast.showMessage(getString(R.string.most_at_three_friends));

            return true;
        }

        return false;
    }

    protected void collectAtIds() {
        if (friendNames == null)
            friendNames = new ArrayList<>();

        friendNames.clear();

        Iterator<Entry<Long, String>> iterator = atMap.entrySet().iterator();
        if (atMap.size() > 0) {
            Entry<Long, String> item;
            while (iterator.hasNext()) {
                item = iterator.next();
                if (postContent.getText().toString().indexOf(item.getValue()) == -1) {
                    iterator.remove();
                } else {
                    friendNames.add(item.getKey() + "");
                }
            }
        }
    }

    /**
     * Used for the locked-mode template. The second button publishes, and the first button does
     * nothing here.
     */
    protected void showConfirmDialog() {
        CommonTwoBtnTipsDialogFragment fragment = getTwoBtnFragment();
        fragment.setTips(alertDesc);
        fragment.setCancelableOnTouchOutside(true);
        fragment.setListener(new PairListener() {
            @Override
            public void onFirst() {

            }

            @Override
            public void onSecond() {
                publish();
            }
        });
    }

    private CommonTwoBtnTipsDialogFragment getTwoBtnFragment() {
        return (CommonTwoBtnTipsDialogFragment)
                DialogFragmentHelper.showDialog(mFragmentManager,
                        CommonTwoBtnTipsDialogFragment.class);
    }

    /**
     * 上传日志
     */
    /**
     * Adds one mention still present in the text to atName; the text limit grows by its length.
     */
    final void populateAtNameLen(String mention) {
        atName += mention;
    }

    final void logEvent(String eventID) {
        AppUtils.reportEvent(eventID);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        Window window = getWindow();
        if (window != null && window.getCurrentFocus() != null) {
            CommonUtils.setWindowToken(window.getCurrentFocus().getApplicationWindowToken());
        }
        CommonUtils.hideKeyboard();
    }

    private void showKeyboard() {
        CommonUtils.focusAndShowKeyboard(postContent);
    }

    @Override
    protected void setTitleTop(HeaderBackTopView headerView) {
        headerView.setVisibility(View.VISIBLE);
        headerView.setTitle(this.getString(R.string.send_brodcast));
        headerView.setBackVisible(true);
        headerView.setBackListener(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWithCheck();
            }
        });

        headerView.setOption("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });

        optionTextView = headerView.getOptionTextView();
        updateTitleEnabled();
    }

    /**
     * Delegates straight to finishActivity, with no extra check.
     */
    final void closeWithCheck() {
        finishActivity();
    }

    /**
     * Calls the superclass onBackPressed directly, because this class's own onBackPressed leads
     * back to closeWithCheck and would loop.
     */
    private void finishActivity() {
        if (!isFinishing()) {
            if (getWindow() != null)
                hideKeyboard();
        }
        PublishBroadcastActivity.super.onBackPressed();
    }

    /**
     * Guards run in this order: phone binding, empty content, repeated tap, sensitive words, then
     * balance. Each guard returns without sending, and only the later steps show the progress bar.
     */
    protected void publish() {
        logEvent("releaseRadioP_send_click");
        if (!levelUp) {
            // In locked mode content is assigned after the editor is cleared, so the template text
            // is what gets sent, and mentions are dropped.
            postContent.setText("");
            content = fresherContentView.getText().toString();

            atMap.clear();
        }

        if (!PhoneBindChecker.isPhoneBound(getSupportFragmentManager()))
            return;

        if (TextUtils.isEmpty(content)) {
            CustomToast.showMessage("发布内容不能为空");

            return;
        }

        if (CommonUtils.isRepeatedTip())
            return;

        if (hasSensitiveWords())
            return;

        if (publishType == 2) {
            if (freeCount <= 0 && bedPoint == 0 && chuangBi == 0) {
                // 床点不足，弹框提示并跳到免费赚速度赚床点
                showNotEnoughBedPoint();
                return;
            }
        } else if (publishType == 3 && topFreeCount <= 0
                && topChuangBi == 0) {
            // 置顶床点不足， 则弹框提示充值
            showRechargeDialog();

            return;
        }

        // The progress bar is hidden again in handlePublishResult or onFailure.
        progressBar.setVisibility(View.VISIBLE);

        // With one entry the id is used as is. With several, atIds starts as null, so
        // concatenation gives "null,5,7" and id 0 is skipped. An empty map leaves atIds null.
        String atIds = null;
        for (Entry<Long, String> entry : atMap.entrySet()) {
            atIds = atMap.size() > 1 ? (entry.getKey() != 0 ? atIds + "," + entry.getKey() : atIds) : entry.getKey() + "";
        }

        // Removes the "null," prefix left by the loop, so "null,5,7" becomes "5,7".
        if (!TextUtils.isEmpty(atIds) && atIds.startsWith("null,")) {
            atIds = atIds.substring(atIds.indexOf("null,") + "null,".length());
        }
        String text = stripNewlines(content);

        NyxApiClient.getInstance().publishBroadcast(atIds, text, publishType).enqueue(new ApiCallback<BroadcastInfoResponse>() {
            @Override
            public void onResponse(Call<BroadcastInfoResponse> call, Response<BroadcastInfoResponse> response) {
                BroadcastInfoResponse body = response.body();
                // When the body is null, the code passed is 0 and there is no server message to
                // show.
                handlePublishResult(body, body != null ? body.code : 0);
            }

            @Override
            public void onFailure(Call<BroadcastInfoResponse> call, Throwable t) {
                // Only the progress bar is reset here; the user gets no message from this
                // callback.
                super.onFailure(call, t);

                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The word list is recomputed only for non-empty content; publish has already returned on
     * empty content, so it is always recomputed there. The filter result is compared with the
     * string "[]", an empty list.
     */
    private boolean hasSensitiveWords() {
        if (!TextUtils.isEmpty(content)) {
            sensitiveWords = SensitiveWordFilter.findSensitiveWords(content, AppConstants.spamContentSeverity);
        }

        if (sensitiveWords != null && !sensitiveWords.equals("[]")) {
            AutoDismissDialog dialog = new AutoDismissDialog(this, "抱歉,您添加的内容包含敏感词:" + sensitiveWords + ",请修改!",
                    Toast.LENGTH_SHORT);
            dialog.show();

            return true;
        }

        return false;
    }

    /**
     * Removes every \n and \r, so "a\r\nb" becomes "ab", and a null input gives "".
     */
    public String stripNewlines(String txt) {
        if (txt != null) {
            Pattern newLine = Pattern.compile("\\n|\r");
            Matcher newLineMatcher = newLine.matcher(txt);
            txt = newLineMatcher.replaceAll("");
        } else {
            txt = "";
        }
        return txt;
    }

    /**
     * The keyboard is hidden before the dialog opens. Confirming dismisses the dialog and opens
     * RechargeActivity, and the event is reported with the account's gender.
     */
    private void showRechargeDialog() {
        DoveboxApp app = DoveboxApp.getInstance();
        hideKeyboard(); // 点击充值，隐藏键盘
        AppUtils.reportEventWithParam(app.getAccount().gender + "", "releaseRadioP_charge_choose");
        dialog = DialogUtil.createDialog(this, this.getString(R.string.remind),
                this.getString(R.string.whether_recharge), R.drawable.icon_longbi, this.getString(R.string.recharge),
                new ConfirmListener() {

                    @Override
                    public void confirmListener() {
                        dialog.dismiss();
                        Intent intent = new Intent(PublishBroadcastActivity.this, RechargeActivity.class);
                        startActivity(intent);
                    }
                }, null);
        dialog.show();
    }

    /**
     * Shown when a normal publish has no balance at all; the second button opens the free
     * bed-point earning page.
     */
    private void showNotEnoughBedPoint() {
        CommonTwoBtnTipsDialogFragment fragment = getTwoBtnFragment();
        fragment.setConfirmText("赚床点");
        fragment.setTips("床点不足，去赚床点吧");
        fragment.setListener(new PairListener() {
            @Override
            public void onFirst() {

            }

            @Override
            public void onSecond() {
                UrlRouter.openFreeEarnBedPoint(PublishBroadcastActivity.this);
            }
        });
    }

    private void handlePublishResult(BroadcastInfoResponse response, int code) {
        // Only the text draft key is cleared; the stale map key is
        // ignored later because restoreDraft reads the map only when draft text exists.
        if (code == ResponseCode.NYX_CODE_SUCCESS) {
            if (publishType == 3) {
                AppUtils.reportEventWithParam(DoveboxApp.getInstance().getAccount().gender + "", "publish_top_broadcast");
            }
            CustomToast.showMessage("发布成功");
            // Without this, the finish below would trigger onDestroy, which saves the text that
            // was just published as a draft again.
            shouldSaveDraft = false; //发布成功,设置不保存草稿
            if (DoveboxApp.getInstance().getAccount() != null) {
                PrefsHelper.putString(DoveboxApp.getInstance().getAccount().long_no + "PublishBroadcast", "");
                PrefsHelper.commit();
            }
            // Other screens learn of the new broadcast through this event, which carries
            // publishType and false.
            EventBus.getDefault().post(new PriorityConfig(publishType, false));
            finishActivity();
        } else if (response != null && !TextUtils.isEmpty(response.msg)) {
            showOneBtnTips(0, response.msg);
        } else {
            CustomToast.showMessage("发布失败");
        }

        progressBar.setVisibility(View.GONE);
    }

    /**
     * Handles a friend picked in CSGoodFriendsAct. The mention is stored, added to the field
     * atName, and inserted at the cursor, and then every mention is recoloured. For example, with
     * text "hi", the cursor at 2 and picked "Ann", the text becomes "hi@Ann" with a limit of 54
     * and the cursor at 6. Any exception is printed and the length label is reset to "0".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_AT_FRIENDS) {
            if (data != null) {
                try {
                    String atFriend = data.getStringExtra("atName");
                    // An id of -1 is stored when the picker returns no account_id.
                    Long account_id = data.getLongExtra("account_id", -1);
                    atMap.put(account_id, ("@" + atFriend)); // 缓存@了哪些人
                    if (!TextUtils.isEmpty(atName)) {
                        atName += ("@" + atFriend);
                    } else {
                        atName = "@" + atFriend;
                    }
                    // This local atName hides the field: from here on, atName is the single new
                    // mention, and this.atName is the running total used for the limit.
                    String atName = atMap.get(account_id);
                    if (atName.startsWith("null")) {
                        atName = atName.substring("null".length());
                    }
                    if (TextUtils.isEmpty(content)) {
                        content = "";
                    }
                    String contentStr = postContent.getText().toString();
                    int cursorPosition = postContent.getSelectionStart();
                    // The mention is inserted at the cursor rather than appended, so the text
                    // around it is kept on both sides.
                    contentStr = contentStr.substring(0, cursorPosition) + atName + contentStr.substring(cursorPosition, contentStr.length());

                    // 为所有@好友设置橙色
                    SpannableString spannableString = new SpannableString(contentStr);

                    for (Entry<Long, String> entry : atMap.entrySet()) {
                        int position = contentStr.indexOf(entry.getValue());
                        if (position != -1) {
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff994e")), position,
                                    position + entry.getValue().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }

                    }
                    postContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50 + this.atName.length())});
                    postContent.setText(spannableString);
                    // The cursor is clamped to the new limit, because the length filter may have
                    // cut text that would sit past it.
                    if (atName.length() + cursorPosition >= 50 + this.atName.length()) {
                        postContent.setSelection(50 + this.atName.length());
                    } else
                        postContent.setSelection(atName.length() + cursorPosition);
                    refreshKeyboardIfNeeded();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    contentLengthView.setText("0");
                }

            }
        }
    }

    /**
     * Brings the keyboard back after the picker returns, unless the face panel is open.
     */
    private void refreshKeyboardIfNeeded() {
        if (!faceShown) { // 表情框隐藏状态，刷新键盘状态
            showKeyboard();
        }
    }

    /**
     * Action 2 fills the pinned balances. Any other action fills the normal balances and the level
     * and alert texts, and can unlock levelUp, which is then saved to AppSession. Responses that
     * are not successful or have no data are ignored.
     */
    private void loadPointInfo(final int action) {
        NyxApiClient.getInstance().fetchPointInfo(action).enqueue(new ApiCallback<ShareRoomResponse>() {
            @Override
            public void onResponse(Call<ShareRoomResponse> call, Response<ShareRoomResponse> response) {
                ShareRoomResponse res = response.body();

                if (res != null && res.code == ResponseCode.NYX_CODE_SUCCESS && res.data != null) {
                    if (action == 2) {
                        topChuangBi = res.data.chuang_bi;
                        topFreeCount = res.data.free_count;
                        updateTopPointText();
                    } else {
                        bedPoint = res.data.bed_point;
                        chuangBi = res.data.chuang_bi;
                        freeCount = res.data.free_count;

                        levelDesc = res.data.level_desc;
                        alertDesc = res.data.alert_desc;

                        if (res.data.level_up_status && !levelUp) {
                            levelUp = true;
                            AppSession.getInstance().setLocationReady(levelUp);
                        }

                        // This runs on every action-1 response, so when unlocked each refresh,
                        // such as from onResume, focuses the editor and shows the keyboard again.
                        updateAlertMode(levelUp, levelDesc);
                        updateTopBedPointView();
                    }
                }
            }
        });
    }

    /**
     * It acts only while publishType is 2, so a late response does not overwrite the pinned label.
     */
    final void updateTopBedPointView() {
        if (publishType == 2) {
            topBedPointView.setTextColor(ActivityCompat.getColor(this, R.color.ff929f));
            updateBedPointText();
        }
    }

    /**
     * The order of preference is free count, then bed points, then coins, then the insufficient
     * text. For example, with freeCount 0, bedPoint 0 and chuangBi 12.5, the label is "12.5" plus
     * chuangbi_way in gold. Because chuangBi is a double, 12 is shown as "12.0".
     */
    private void updateBedPointText() {
        if (freeCount > 0) {
            topBedPointView.setText(freeCount + getString(R.string.num_free));
        } else if (bedPoint != 0) {
            topBedPointView.setText(bedPoint + getString(R.string.chuangdian_way));
        } else if (chuangBi != 0) {
            topBedPointView.setTextColor(ActivityCompat.getColor(this, R.color.extra_bed_gold));
            topBedPointView.setText(chuangBi + getString(R.string.chuangbi_way));
        } else {
            topBedPointView.setText(getString(R.string.all_balance_insufficient));
        }
    }

    /**
     * It acts only while publishType is 3. The colour is always gold, and the order is free count,
     * then coins, then the insufficient text.
     */
    final void updateTopPointText() {
        if (publishType == 3) {
            topBedPointView.setTextColor(ActivityCompat.getColor(this, R.color.extra_bed_gold));
            if (topFreeCount > 0) {
                topBedPointView.setText(topFreeCount + getString(R.string.num_free));
            } else if (topChuangBi != 0) {
                topBedPointView.setText(topChuangBi + getString(R.string.chuangbi_way));
            } else {
                topBedPointView.setText(getString(R.string.balance_insufficient));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets onEventMainThread receive MillisHolder events, and it is undone in
        // onDestroy. onResume also refreshes, so a fresh start fetches twice.
        EventBus.getDefault().register(this);
        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        refreshData();
    }

    /*********************
     * Map 转换成 Json
     **********************/
    public static String mapToJson(Map<Long, String> map) {
        String jsonStr = "{";
        Object[] key = map.keySet().toArray();
        for (Object aKey : key) {
            jsonStr += ("\"" + aKey + "\":\"" + map.get(aKey) + "\",");
        }
        jsonStr = jsonStr.substring(0, jsonStr.length() - 1);
        jsonStr += "}";
        return jsonStr;
    }

    /** 把json 转换为 Map **/
    public Map jsonToMap(String jsonStr) {
        jsonStr = jsonStr.substring(2, jsonStr.length() - 2);

        String[] jsonVals = jsonStr.split("\\\",\\\""); // 根据：","（双引号+逗号+双引号）来分割多个键值对

        String[] keyVal = null;
        Map map = new HashMap<Long, String>();
        for (int i = 0; i < jsonVals.length; i++) {
            keyVal = jsonVals[i].split("\\\":\\\""); //再根据：":"（双引号+冒号+双引号）来分割键和值

            map.put(Long.parseLong(keyVal[0]), keyVal[1]);

        }
        return map;
    }

    /**
     * The draft is saved only when shouldSaveDraft is set, the text is not empty and an account
     * exists. An empty map writes "" for the map key, so old mentions are not restored with new
     * text.
     */
    @Override
    protected void onDestroy() {
        logEvent("releaseBcastP_back_click");
        if (shouldSaveDraft) {
            String str = postContent.getText().toString();
            if (!TextUtils.isEmpty(str)) {
                if (DoveboxApp.getInstance().getAccount() != null) {
                    PrefsHelper.putString(DoveboxApp.getInstance().getAccount().long_no + "PublishBroadcast", str);

                    if (atMap != null && !atMap.isEmpty()) {
                        String jsonMap = mapToJson(atMap);
                        PrefsHelper.putString(DoveboxApp.getInstance().getAccount().long_no + "PublishBroadcastMap", jsonMap);

                    } else if (atMap != null) {
                        PrefsHelper.putString(DoveboxApp.getInstance().getAccount().long_no + "PublishBroadcastMap", "");
                    }

                    PrefsHelper.commit();
                }
            }
        }

        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // atMap is cleared after the draft is written, because mapToJson above needs its entries.
        atMap.clear();
    }

    /**
     * The expression button swaps between the face panel and the keyboard. The @ button prunes
     * stale mentions, checks the limit of three and opens the picker. The template view builds a
     * default alert text from brandName when the server sent none, then asks for confirmation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expression:
                logEvent("releaseRadioP_expression_click");
                if (faceShown == false) {
                    hideKeyboard();
                    moodFaceContainer.setVisibility(View.VISIBLE);
                    faceShown = true;
                    expressionButton.setImageResource(R.drawable.icon_release_face_p);
                } else {
                    showKeyboard();
                    expressionButton.setImageResource(R.drawable.icon_brocast_release_face_n);
                    moodFaceContainer.setVisibility(View.GONE);
                    faceShown = false;
                }
                break;
            case R.id.at:
                logEvent("releaseRadioP_@friend_click");
                Bundle bundle = new Bundle();
                collectAtIds();
                if (!isAtLimitReached()) {
                    // Focus is cleared only while the face panel is shown.
                    clearEditorFocus();
                    bundle.putStringArrayList("friendArr", friendNames);
                    bundle.putString("type", "tag_follows");
                    Navigator.startActivity(this, CSGoodFriendsAct.class, bundle, SELECT_AT_FRIENDS);
                }
                break;
            case R.id.fresherBroadcastContent:
                if (TextUtils.isEmpty(alertDesc)) {

                    alertDesc = String.format(getString(R.string.brocast_alter_tips), brandName);
                }

                showConfirmDialog();
                break;

            default:
                break;
        }
    }

    private void clearEditorFocus() {
        if (faceShown) postContent.clearFocus();
    }

    /**
     * It acts only in editable mode, when the template view is not visible; there the button is
     * enabled exactly when content is non-empty. In locked mode the button state is left
     * unchanged.
     */
    final void updateTitleEnabled() {
        if (isFresherHidden() && optionTextView != null) {
            if (TextUtils.isEmpty(content)) {
                optionTextView.setEnabled(false);
            } else {
                optionTextView.setEnabled(true);
            }
        }
    }

    /**
     * Returns false when the view is missing, so updateTitleEnabled then does nothing.
     */
    private boolean isFresherHidden() {
        // True when the fresher view is not VISIBLE, that is hidden or gone.
        return fresherContentView != null && fresherContentView.getVisibility() != View.VISIBLE;
    }

    /**
     * Reads the count back from the label: exactly 50 gets c4c4c4, anything else darkgray.
     * Integer.valueOf throws if the label holds non-numeric text.
     */
    final void updateContentLengthColor() {
        String str = contentLengthView.getText().toString();
        if (!TextUtils.isEmpty(str) && Integer.valueOf(str) == 50) {
            contentLengthView.setTextColor(ActivityCompat.getColor(this, R.color.c4c4c4));
        } else {
            contentLengthView.setTextColor(ActivityCompat.getColor(this, R.color.darkgray));
        }
    }

    /**
     * Greenrobot EventBus delivers MillisHolder posts here on the main thread, and each one
     * refetches both balance records.
     */
    public void onEventMainThread(MillisHolder accountInfoResponse) {
        refreshData();
    }

    /**
     * Action 1 returns the normal balances and level state, and action 2 the pinned balances. The
     * two calls are independent, so their responses may arrive in either order.
     */
    private void refreshData() {
        loadPointInfo(1);
        loadPointInfo(2);
    }

    /**
     * The hardware back key takes the same path as the header's back arrow.
     */
    @Override
    public void onBackPressed() {
        closeWithCheck();
    }
}
