/*
 * Runs the screen where a user composes and posts a mood entry: a title and a body with an
 * expression panel, up to nine photos that pass through a sticker editor, switches for city,
 * anonymous, top and broadcast sharing, and an optional topic. The launch helpers put type and
 * topic extras, which getContainerView and applyIntentType read to shape the form. restoreDraft
 * refills the form from a Gson draft kept in preferences, and onDestroy writes the draft back
 * unless a post was handed over. Publishing checks the content and sensitive words, then
 * buildAndSubmit gathers UploadTask fields, stores a PublishDump on the application object and
 * starts UploadController. The bed-point balance, taken from the network or from EventBus, decides
 * whether the broadcast-share switch may stay on.
 */
package com.l99.ui.post.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.google.gson.Gson;
import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.filter.SensitiveWordFilter;
import com.l99.bedutils.executor.MainHandler;
import com.l99.bedutils.text.CommonUtils;
import com.l99.bedutils.text.ExpressionPanel;
import com.l99.upload.UploadTask;
import com.l99.cache.Guid;
import com.l99.dialog_frag.CommonOneBtnTipsDialogFragment;
import com.l99.dialog_frag.DialogFragmentHelper;
import com.l99.dialog_frag.PathProvider;
import com.l99.dialog_frag.SelectUploadAvatarFragment;
import com.l99.dovebox.common.contant.PublishDump;
import com.l99.dovebox.common.data.dao.PinMediaType;
import com.l99.dovebox.common.dialog.AutoDismissDialog;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.httpclient.uploader.UploadController;
import com.l99.interfaces.ConfirmListener;
import com.l99.interfaces.EventListener2;
import com.l99.msg.time.DurationHolder;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.im_mqtt.utils.SmileUtils;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.navigation.AppConstants;
import com.l99.stickers.activity.StickerEditorActivity;
import com.l99.ui.bitmap.BitmapUtils;
import com.l99.ui.image.activity.PhotoesViewer;
import com.l99.ui.pay.act.RechargeActivity;
import com.l99.ui.post.adapter.PublishPhotoAdapter;
import com.l99.ui.userdomain.activity.CSMoodListAct;
import com.l99.widget.CustomToast;
import com.l99.widget.GuideView;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.switchbutton.SwitchButton;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the click listener for the close, publish, expression and topic views, and as the item
 * listener for the photo grid; onClick and onItemClick dispatch on the view id and the grid
 * position.
 */
public class Publish extends BaseAct implements OnClickListener, OnItemClickListener {
    /**
     * Request code passed when the topic chooser is started; onActivityResult matches it to read
     * the type_id and topic_name extras.
     */
    private static final int REQUEST_CHOOSE_TOPIC = 78;
    public static String localPhotoTag = "local_photo";
    GuideView guideView;
    private RelativeLayout mainLayout;
    private RelativeLayout goTopLayout;
    LinearLayout expressionLayout;
    TextView bedPointView;
    SwitchButton broadcastShareCheckbox;
    /**
     * Balance compared against 2000 when broadcast sharing is switched on. It starts at 0, so
     * until the request or an event fills it, switching sharing on always opens the recharge
     * dialog.
     */
    int bedMoney;
    Dialog rechargeDialog;
    /**
     * Kept so that onDestroy can cancel the balance request if it is still pending.
     */
    private Call<NYXResponse> bedMoneyCall;
    private View broadcastShareLayout;
    /**
     * Started in getContainerView and quit in onDestroy.
     */
    private HandlerThread workerThread;
    /**
     * Set just before finish in both submit paths, so that onDestroy leaves the draft alone after
     * a post has been handed to the uploader.
     */
    private boolean published;

    /**
     * Filled by hasShownCornerGuide; the guide's click handler builds its preference key from this
     * user's account_id.
     */
    NYXUser currentUser;
    private GridView imageGrid;

    PublishPhotoAdapter photoAdapter;

    /**
     * Restored from the draft's pinId. A value of 7 counts as the special topic, which skips draft
     * saving; any positive value is sent as topic_id.
     */
    private long topicId;
    private TextView publishButton;

    EditText titleEdit;
    EditText contentEdit;
    private TextView topicButton;

    ImageView expressionButton;

    ViewPager moodPager;

    RelativeLayout moodFaceContainer;

    private InputMethodManager inputMethodManager;

    private LinearLayout dotsLayout;

    ImageView[] dotViews;

    RadioButton smileRadio;

    RadioButton emojiRadio;
    /**
     * Restored from the draft's location field when the single saved photo entry carries a '#'
     * tag, and passed back into PublishParams on save.
     */
    String topicName;

    private SwitchButton cityCheckbox;

    private SwitchButton anonymousCheckbox;

    private SwitchButton topCheckbox;

    /**
     * Defaults to 40 and is replaced by a nonzero draft count; it is sent as the permission_type
     * string.
     */
    private int permissionType = 40;

    /**
     * Its media_type_id values are joined with commas into the media_type field; when the list is
     * empty, the field is omitted.
     */
    private final List<PinMediaType> mediaTypes = new ArrayList<PinMediaType>();
    /**
     * Passed by reference to PublishPhotoAdapter, so the grid shows changes once
     * notifyDataSetChanged runs. The picker and editor paths check a limit of nine before adding.
     */
    final ArrayList<String> selectedPhotos = new ArrayList<String>();

    /**
     * True while the face panel is open; the expression button toggles it, and touching either
     * edit box resets it to false.
     */
    boolean expressionShown = false;
    /**
     * Index of the highlighted page dot. Pages 0 and 1 form the smile group, and page 2 onward
     * forms the emoji group.
     */
    int currentDot = 0;

    /**
     * Page count taken from ExpressionPanel; when it is zero, initDots creates no dots.
     */
    private int dotCount = 0;
    /**
     * Filled with the text after '#' when a restored single photo entry carries a tag.
     */
    String topicTag = "";//话题标识
    /**
     * Starts at -1, meaning no type. Positive values show the title box and are sent as type_id.
     * Type 3 requires a photo, type 7 switches anonymity on, and type 9 shows the top layout.
     */
    private int typeId = -1;
    /**
     * Read from the isFromUserInfo extra. It changes the header text, and after publishing it sets
     * RESULT_OK instead of opening the mood list.
     */
    boolean fromUserInfo = false;

    /**
     * Opens the screen as a plain mood post from the user page; no type_id is passed, so typeId
     * stays -1.
     */
    public static void launch(Activity activity) {
        Bundle extras = new Bundle();
        extras.putBoolean("isFromUserInfo", true);
        Navigator.startActivity(activity, Publish.class, extras, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * Sets from_jingxuan so that applyIntentType puts the topic name on the topic button and
     * applies the per-type layout. An empty name is left out of the bundle.
     */
    public static void launchWithTopic(Activity activity, int typeId, String topicName) {
        Bundle extras = new Bundle();
        extras.putInt("type_id", typeId);
        extras.putBoolean("from_jingxuan", true);
        if (!TextUtils.isEmpty(topicName)) {
            extras.putString("topic_name", topicName);
        }
        Navigator.startActivity(activity, Publish.class, extras, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * Passes only type_id. applyIntentType then shows the title box for a positive type but skips
     * the topic-specific branch.
     */
    public static void launchWithType(Activity activity, int typeId) {
        Bundle extras = new Bundle();
        extras.putInt("type_id", typeId);
        Navigator.startActivity(activity, Publish.class, extras, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    protected View getContainerView() {
        // Builds the content view and runs the setup that needs it: the isFromUserInfo extra
        // changes the header text, the first-run notes show while their flag is unset, the worker
        // thread starts, initViews wires the views and restores any draft, and the balance request
        // is queued.
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.layout_publish_replace, null);
        if (getIntent() != null && getIntent().getExtras() != null) {
            fromUserInfo = getIntent().getExtras().getBoolean("isFromUserInfo", false);
            if (fromUserInfo) {
                TextView textView = (TextView) contentView.findViewById(R.id.textView1);
                textView.setText("发布心情");
            }
        }
        // The flag defaults to true, so the notes appear until showFirstRunNotes stores false.
        if (PrefsHelper.getBoolean("isFirstLoadPublish", true)) {
            showFirstRunNotes();
        }
        workerThread = new HandlerThread("abcThread");
        workerThread.start();
        initViews(contentView);
        loadBedMoney();
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive DurationHolder events; the last step of
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setTitleTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setVisibility(View.GONE);
    }

    /**
     * Finds every view, builds the expression panel and its page dots, links the smile and emoji
     * radios with the pager, and sets touch, focus and switch listeners. It then restores the
     * draft and applies intent settings through initFromIntent.
     */
    private void initViews(View contentView) {
        imageGrid = (GridView) contentView.findViewById(R.id.post_img_grideview);
        contentEdit = (EditText) contentView.findViewById(R.id.post_content);
        titleEdit = (EditText) contentView.findViewById(R.id.p_title);
        cityCheckbox = (SwitchButton) contentView.findViewById(R.id.city_checkbox);
        anonymousCheckbox = (SwitchButton) contentView.findViewById(R.id.noname_checkbox);
        topCheckbox = (SwitchButton) contentView.findViewById(R.id.go_top);
        mainLayout = (RelativeLayout) contentView.findViewById(R.id.relativeLayout1);
        broadcastShareCheckbox = (SwitchButton) contentView.findViewById(R.id.broadcast_share_checkbox);
        broadcastShareLayout = contentView.findViewById(R.id.broadcast_share_rl);
        bedPointView = (TextView) contentView.findViewById(R.id.bed_point);
        goTopLayout = (RelativeLayout) contentView.findViewById(R.id.go_top_rl);
        guideView = (GuideView) contentView.findViewById(R.id.picture_guide_view);
        topicButton = (TextView) contentView.findViewById(R.id.select_topic);
        topicButton.setOnClickListener(this);
        topicButton.setVisibility(View.GONE);
        expressionLayout = (LinearLayout) contentView.findViewById(R.id.expression_layout);

        expressionButton = (ImageView) contentView.findViewById(R.id.expression);
        final View spLine = contentView.findViewById(R.id.sp_line);
        moodPager = (ViewPager) contentView.findViewById(R.id.mood_view_pager);
        moodFaceContainer = (RelativeLayout) contentView.findViewById(R.id.mood_face_container);
        smileRadio = (RadioButton) contentView.findViewById(R.id.select_smile);
        emojiRadio = (RadioButton) contentView.findViewById(R.id.select_emoji);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The panel fills moodPager with expression pages that insert into an edit box. The focus
        // listeners below point it at whichever of the two boxes currently has focus.
        final ExpressionPanel panel = new ExpressionPanel(this, moodPager, contentEdit);
        panel.buildPages();
        dotCount = panel.getPageCount();
        expressionButton.setOnClickListener(this);
        dotsLayout = (LinearLayout) contentView.findViewById(R.id.dots_l1);
        // Must come after getPageCount, because initDots sizes the dot array from dotCount.
        initDots();
        showCornerGuide();

        // Moves the highlight and switches the visible dot group. Positions 0 and 1 show dots 0
        // and 1 and check the smile radio; later positions show dots 2 to 4 and check the emoji
        // radio. Because dots 0 through 4 are indexed directly, the panel needs at least five
        // pages. Example: selecting page 3 highlights dot 3, hides dots 0 and 1, and checks emoji;
        // the emoji listener then sees currentDot 3 and does not move the pager.
        moodPager.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                dotViews[currentDot].setImageResource(R.drawable.point_n);
                currentDot = position;
                dotViews[currentDot].setImageResource(R.drawable.point_p);
                if (currentDot <= 1) {
                    smileRadio.setChecked(true);
                    dotViews[0].setVisibility(View.VISIBLE);
                    dotViews[1].setVisibility(View.VISIBLE);
                    dotViews[2].setVisibility(View.GONE);
                    dotViews[3].setVisibility(View.GONE);
                    dotViews[4].setVisibility(View.GONE);
                } else {
                    dotViews[0].setVisibility(View.GONE);
                    dotViews[1].setVisibility(View.GONE);
                    dotViews[2].setVisibility(View.VISIBLE);
                    dotViews[3].setVisibility(View.VISIBLE);
                    dotViews[4].setVisibility(View.VISIBLE);
                    emojiRadio.setChecked(true);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Jumps to page 0 only when the emoji group is showing. When onPageSelected checks this
        // radio, currentDot is already 0 or 1, so the pager does not move again.
        smileRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (currentDot >= 2) {
                        moodPager.setCurrentItem(0);
                    }
                }
            }
        });

        // Mirror of the smile listener: it jumps to page 2 only when currentDot is still in the
        // smile group.
        emojiRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (currentDot <= 1) {
                        moodPager.setCurrentItem(2);
                    }
                }
            }
        });
        // currentDot is 0 at this point, so checking the radio does not change the page.
        smileRadio.setChecked(true);

        contentEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    panel.setEditText(contentEdit);
                }
            }
        });

        titleEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    panel.setEditText(titleEdit);
                }
            }
        });

        // The adapter and this activity share one list, so later additions only need a refresh of
        // the adapter.
        photoAdapter = new PublishPhotoAdapter(this, selectedPhotos);
        imageGrid.setAdapter(photoAdapter);
        imageGrid.setOnItemClickListener(this);
        publishButton = (TextView) contentView.findViewById(R.id.publish);
        // City is on by default; switching it off only reports an event.
        cityCheckbox.setChecked(true);
        initFromIntent();
        bindClickListeners(contentView);
        // A touch on either edit box shows the expression bar with the button in its normal state
        // and closes the face panel. It returns false so that the EditText still handles the touch
        // for focus and the cursor.
        contentEdit.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                spLine.setVisibility(View.VISIBLE);
                expressionLayout.setVisibility(View.VISIBLE);
                expressionButton.setVisibility(View.VISIBLE);
                expressionButton.setImageResource(R.drawable.icon_release_face_n);
                moodFaceContainer.setVisibility(View.GONE);
                expressionShown = false;
                return false;
            }
        });

        titleEdit.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                spLine.setVisibility(View.VISIBLE);
                expressionLayout.setVisibility(View.VISIBLE);
                expressionButton.setVisibility(View.VISIBLE);
                expressionButton.setImageResource(R.drawable.icon_release_face_n);
                moodFaceContainer.setVisibility(View.GONE);
                expressionShown = false;
                return false;
            }
        });

        cityCheckbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    trackEvent("releaseMoodP_hideCity_click");
                }
            }
        });

        // When the balance is under 2000, switching sharing on opens the recharge dialog and turns
        // the switch back off. That setChecked(false) call re-enters this listener with isChecked
        // false, which greys the point text. Example: a balance of 1500 leaves sharing off, while
        // 2500 keeps it on and colours the text.
        broadcastShareCheckbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && bedMoney < 2000) {
                    showRechargeDialog();//余额不足弹框
                    broadcastShareCheckbox.setChecked(false);
                    AppUtils.reportEvent("releaseMoodP_shareToHall_click");// 分享至广场
                } else if (isChecked) {
                    bedPointView.setTextColor(getResources().getColor(R.color.bg_header));
                    AppUtils.reportEvent("releaseMoodP_shareToHall_click");//分享到广场
                } else {
                    bedPointView.setTextColor(getResources().getColor(R.color.c4c4c4));
                }
            }
        });
    }

    /**
     * The dialog is held in a field so that both button callbacks can dismiss it. Confirm opens
     * RechargeActivity; the other button only dismisses. Each button reports its choice, and the
     * dialog is not shown while the activity is finishing.
     */
    final void showRechargeDialog() {
        rechargeDialog = DialogUtil.createDialog(this, getString(R.string.remind), getString(R.string.bedpoint_whether_recharge), R.drawable.icon_longbi, getString
                (R.string.go_now), getString(R.string.not_share), new ConfirmListener() {

            @Override
            public void confirmListener() {
                rechargeDialog.dismiss();
                Intent intent = new Intent(Publish.this, RechargeActivity.class);
                startActivity(intent);
                AppUtils.reportEventWithParam("现在就去", "releaseMoodP_bedPointLess_choose");
            }
        }, new EventListener2() {
            @Override
            public void onEvent() {
                rechargeDialog.dismiss();
                AppUtils.reportEventWithParam("不分享了", "releaseMoodP_bedPointLess_choose");
            }
        });
        if (!isFinishing())
            rechargeDialog.show();
    }

    /**
     * Creates one ImageView per expression page and highlights the dot at currentDot. Each dot
     * after the first gets a 10 px left margin. Dots from index 2 onward start hidden, so only the
     * smile group's two dots show at first.
     */
    private void initDots() {
        if (dotCount == 0) {
            return;
        }
        dotViews = new ImageView[dotCount];
        for (int i = 0; i < dotCount; i++) {
            ImageView mImageView = new ImageView(this);
            if (i == currentDot) {
                mImageView.setImageResource(R.drawable.point_p);
            } else {
                mImageView.setImageResource(R.drawable.point_n);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT);
            if (i != 0) {
                lp.setMargins(10, 0, 0, 0);
            }
            dotViews[i] = mImageView;
            if (i >= 2) {
                dotViews[i].setVisibility(View.GONE);
            }
            dotsLayout.addView(mImageView, lp);
        }
    }

    /**
     * Switches the window to adjust-pan, then hides the soft keyboard for the focused view's
     * window. Nothing happens when no view has focus.
     */
    private void hideKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Toggles the soft keyboard back on for the focused view; it needs a focused view and a mode
     * other than state-visible.
     */
    private void showKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE && getCurrentFocus() != null) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void bindClickListeners(View view) {
        view.findViewById(R.id.close).setOnClickListener(this);
        publishButton.setOnClickListener(this);
    }

    /**
     * The draft is restored first, and intent settings are applied after it, so the hint and the
     * type-based visibility follow the launch extras.
     */
    private void initFromIntent() {
        restoreDraft();
        applyIntentType();
    }

    private void applyIntentType() {
        // Reads the extras without a null check; each of the three launch helpers supplies a
        // bundle.
        typeId = getIntent().getExtras().getInt("type_id", -1);
        if (typeId > 0) {
            titleEdit.setVisibility(View.VISIBLE);
        }
        // When from_jingxuan is set and the topic name equals the literal shown, the topic button
        // stays clickable for choosing; any other name is displayed as #name# and the button's
        // listener is removed. Anonymity is then reset, and types 7 and 9 reshape the layout.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBoolean("from_jingxuan")) {
            if (getIntent().getExtras().getString("topic_name", "").equals("精选")) {
                topicButton.setOnClickListener(this);
            } else {
                topicButton.setText("#" + getIntent().getExtras().getString("topic_name") + "#");
                topicButton.setOnClickListener(null);
            }
            anonymousCheckbox.setChecked(false);
            if (typeId == 7) {
                anonymousCheckbox.setChecked(true);
                mainLayout.setVisibility(View.GONE);
            } else if (typeId == 9) {
                titleEdit.setVisibility(View.GONE);
                goTopLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
            } else {
                mainLayout.setVisibility(View.VISIBLE);
            }
        }
        updateHint();
    }

    /**
     * Picks the content hint from typeId. Types 4, 3, 19 and 33 use the literal strings, type 7
     * uses post_edit_hint4, and every other value, including -1, uses post_edit_hint2.
     */
    private void updateHint() {
        String content = "";
        switch (typeId) {
            case 4:
                content = "有料、有笑、有内涵！";
                break;
            case 3:
                content = "我有颜有故事，你有赞有板凳吗？";
                break;
            case 19:
                content = "湿乎乎的话题由此开始！";
                break;
            case 33:
                content = "动图 high 到爆，欢乐享不停！";
                break;
            case 7:
                content = getResources().getString(R.string.post_edit_hint4);
                break;
            default:
                content = getResources().getString(R.string.post_edit_hint2);
        }
        if (!TextUtils.isEmpty(content))
            contentEdit.setHint(content);
    }

    /**
     * Reads the JSON draft under the PublisDump key and refills the form. draft.text goes into the
     * title box, and draft.title goes into the content box with smileys rendered, so this pairing
     * has to match how PublishParams stores the title and text that saveDraft passes in.
     */
    private void restoreDraft() {
        // Restore Draft
        String publishDump = PrefsHelper.getString("com.l99.dovebox.app.PublisDump", null);
        if (TextUtils.isEmpty(publishDump)) {
            // display photo grid even there are no restored draft metas.
            photoAdapter.notifyDataSetChanged();
        } else {
            // A draft that does not parse to an object still refreshes the grid, so the add cell
            // appears.
            final PublishParams draft = new Gson().fromJson(publishDump, PublishParams.class);
            if (draft == null) {
                photoAdapter.notifyDataSetChanged();
                return;
            }
            if (!TextUtils.isEmpty(draft.text)) {
                titleEdit.setText(draft.text);
            }
            if (!TextUtils.isEmpty(draft.title)) {
                Spannable span = SmileUtils.getSmiledText(this, draft.title);
                contentEdit.setText(span, BufferType.SPANNABLE);
            }
            if (draft.photoPaths != null) {
                // Photo restoration runs 100 ms later on the grid's queue. If the only entry
                // contains '#', the text after it becomes topicTag and the part before it is
                // appended. Example: "a.jpg#t" sets topicTag to "t" and makes the list ["a.jpg#t",
                // "a.jpg"]; if no file named "a.jpg#t" exists, the next step drops it and leaves
                // ["a.jpg"].
                imageGrid.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        addPhotos(draft.photoPaths);
                        if (selectedPhotos.size() == 1 && selectedPhotos.get(0).contains("#")) {
                            String[] topic = selectedPhotos.get(0).split("#");
                            topicTag = topic[1];
                            selectedPhotos.add(topic[0]);
                            topicName = draft.location;
                        }
                        if (!selectedPhotos.isEmpty()) {
                            // Missing files are removed through the iterator, because removing
                            // from the list inside a for-each loop would throw
                            // ConcurrentModificationException.
                            Iterator<String> iter = selectedPhotos.iterator();
                            while (iter.hasNext()) {
                                String f = iter.next();
                                if (!(new File(f)).exists()) {
                                    iter.remove();
                                }
                            }
                            refreshPhotoCount(selectedPhotos.size());
                        } else {
                            photoAdapter.notifyDataSetChanged();
                        }
                    }
                }, 100L);
            }
            // A zero count keeps the default of 40, and only a positive pinId replaces topicId.
            if (draft.count != 0) {
                permissionType = draft.count;
            }
            if (draft.pinId > 0) {
                topicId = draft.pinId;
            }
        }
    }

    private boolean isSpecialTopic() {
        return topicId == 7L;
    }

    /**
     * Back simply finishes; finish then plays the reverse slide animation.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * Cancels the balance request, stops the worker thread and saves the draft while the views can
     * still be read. It then calls super, removes layout listeners from the top switch, and
     * finally unregisters from EventBus.
     */
    @Override
    protected void onDestroy() {
        bedMoneyCall.cancel();
        if (workerThread != null) {
            workerThread.quit();
        }
        // A published post's draft was written when it was handed over, and the upload removes it
        // once the post is stored, so it is left alone here. The views are read here, before
        // super.onDestroy.
        if (!published) {
            saveDraft();
        }
        super.onDestroy();
        if (topCheckbox != null) {
            // API 16 renamed the listener-removal method, so older devices use the deprecated
            // name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                topCheckbox.getViewTreeObserver().removeOnGlobalLayoutListener(null);
            } else {
                topCheckbox.getViewTreeObserver().removeGlobalOnLayoutListener(null);
            }
        }
        EventBus.getDefault().unregister(this);
    }

    private void saveDraft() {
        // No draft is kept for topic 7; any earlier draft under the key stays as it was. Otherwise
        // the draft key is rewritten or removed.
        if (!isSpecialTopic()) {
            // save draft for unpublished pins of user
            final String title = titleEdit.getText().toString();
            final String text = contentEdit.getText().toString();
            // Only the content box and the photo list count here; a title alone does not keep a
            // draft. Example: title "hi", empty content and no photos removes the key.
            if (hasContent()) {

                PublishParams publishParams = new PublishParams(this, title, text, selectedPhotos, null, mediaTypes, permissionType, topicId,
                        topicName);

                PrefsHelper.putString("com.l99.dovebox.app.PublisDump", new Gson().toJson(publishParams));
                PrefsHelper.commit();
            } else {
                PrefsHelper.remove("com.l99.dovebox.app.PublisDump");
                PrefsHelper.commit();
            }
        }
    }

    /**
     * Uses the untrimmed text, so content made only of spaces still counts as content.
     */
    private boolean hasContent() {
        return !TextUtils.isEmpty(contentEdit.getText().toString()) || selectedPhotos.size() > 0;
    }

    /**
     * Sticker editor results are handled first and return early. The count passed on is computed
     * before the new paths are appended. Example: 3 photos plus 2 edited makes 5, which refreshes
     * the grid; 7 plus 2 makes 9, which hides the add button.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (StickerEditorActivity.isEditorResult(requestCode, resultCode)) {
            ArrayList<String> paths = StickerEditorActivity.getEditedPaths(data);
            if (null != paths && paths.size() != 0) {
                int size = selectedPhotos.size() + paths.size();
                selectedPhotos.addAll(paths);
                refreshPhotoCount(size);
            }
            return;
        }
        switch (requestCode) {
            case REQUEST_CHOOSE_TOPIC:
                // Type 7 switches anonymity on and hides the main layout. Type 9 shows the top
                // layout and switches anonymity off. Any other type hides the top layout, clears
                // the top switch and shows the main layout. The hint and the topic label are then
                // refreshed.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    typeId = data.getIntExtra("type_id", -1);
                    if (typeId == 7) {
                        anonymousCheckbox.setChecked(true);
                        mainLayout.setVisibility(View.GONE);
                    } else if (typeId == 9) {
                        goTopLayout.setVisibility(View.VISIBLE);
                        anonymousCheckbox.setChecked(false);
                        mainLayout.setVisibility(View.GONE);
                    } else {
                        goTopLayout.setVisibility(View.GONE);
                        goTopLayout.setVisibility(View.GONE);
                        topCheckbox.setChecked(false);
                        mainLayout.setVisibility(View.VISIBLE);
                    }
                    updateHint();
                    topicButton.setText("#" + data.getStringExtra("topic_name") + "#");
                }
                break;
            // A result carrying a "photoes" list replaces the whole selection rather than adding
            // to it.
            case 12:
                if (data != null) {
                    ArrayList<String> photoesPath = data.getStringArrayListExtra("photoes");
                    if (photoesPath != null) {
                        selectedPhotos.clear();
                        addPhotos(photoesPath);
                        photoAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid cell right after the last photo is treated as the add cell. It opens the picker
        // only while fewer than nine photos are chosen and a user is logged in; an earlier cell
        // opens the viewer at that index.
        if (position == selectedPhotos.size() && selectedPhotos.size() < 9) {
            if (!(DoveboxApp.getInstance().getCurrentUser() == null)) {
                trackEvent("releaseMoodP_addPic_click");
                openPhotoPicker();
            }
        } else if (position < 9) {// 限制最多9张
            PhotoesViewer.start(this, position, 0, selectedPhotos, true);
        }
    }

    /**
     * Appends the paths in order without checking for duplicates; a null or empty list adds
     * nothing.
     */
    private void addPhotos(ArrayList<String> paths) {
        if (paths != null && !paths.isEmpty()) {
            for (String path : paths) {
                selectedPhotos.add(path);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                trackEvent("releaseMoodP_cancel_click");
                Intent intent = new Intent();
                intent.putExtra("un_publish", true);
                setResult(1, intent);
                finish();
                break;
            case R.id.publish:
                String title = titleEdit.getText().toString().trim();
                String content = contentEdit.getText().toString().trim();
                if (typeId == 3 && selectedPhotos.size() == 0) {
                    Dialog dlg = DialogUtil.createDialog(this, android.R.drawable.ic_dialog_alert, 0, android.R.string.ok, getResources().getString(R.string
                            .warn_post_pic));
                    dlg.show();
                    break;
                }
                if (TextUtils.isEmpty(content)) {
                    // Keeps the button clickable, since submit disables it and only re-enables it
                    // on its own empty check.
                    publishButton.setClickable(true);
                    CustomToast.showMessage(R.string.alert_content_img_empty);
                    break;
                }
                // A null result or "[]" means no hits. When both texts hit, one combined message
                // is shown; otherwise only the text that hit is named. Example: a flagged title
                // with clean content shows the title-only dialog and stops the publish.
                String titleHits = null;
                String contentHits = null;
                if (!TextUtils.isEmpty(title))
                    titleHits = SensitiveWordFilter.findSensitiveWords(title, AppConstants.spamContentSeverity);
                if (!TextUtils.isEmpty(content))
                    contentHits = SensitiveWordFilter.findSensitiveWords(content, AppConstants.spamContentSeverity);
                if (titleHits != null && !titleHits.equals("[]") && contentHits != null && !contentHits.equals("[]")) {
                    AutoDismissDialog dlg = new AutoDismissDialog(this, "抱歉,您添加的标题和内容包含敏感词:" + titleHits + "," + contentHits + ",请修改!",
                            Toast.LENGTH_SHORT);
                    dlg.show();
                    break;
                }
                if (titleHits != null && !titleHits.equals("[]")) {
                    AutoDismissDialog dlg = new AutoDismissDialog(this, "抱歉,您添加的标题包含敏感词:" + titleHits + ",请修改!", Toast.LENGTH_SHORT);
                    dlg.show();
                    break;
                }
                if (contentHits != null && !contentHits.equals("[]")) {
                    AutoDismissDialog dlg = new AutoDismissDialog(this, "抱歉,您添加的内容包含敏感词:" + contentHits + ",请修改!", Toast.LENGTH_SHORT);
                    dlg.show();
                    break;
                }
                String trackStr = "releaseMoodP_release_click";
                trackEvent(trackStr);
                submit();
                break;
            case R.id.expression:
                // Opening the face panel hides the keyboard first, and closing the panel brings
                // the keyboard back, so the two never show together.
                if (!expressionShown) {
                    hideKeyboard();

                    moodFaceContainer.setVisibility(View.VISIBLE);
                    expressionShown = true;
                    expressionButton.setImageResource(R.drawable.icon_release_face_p);
                } else {
                    showKeyboard();
                    expressionButton.setImageResource(R.drawable.icon_release_face_n);
                    moodFaceContainer.setVisibility(View.GONE);
                    expressionShown = false;
                }
                break;
            case R.id.select_topic:
                // Started with REQUEST_CHOOSE_TOPIC, so the chosen type and name come back through
                // onActivityResult.
                Navigator.startActivity(this, CSSelectTopicalAct.class, REQUEST_CHOOSE_TOPIC, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
        }
    }


    /**
     * Handles one picked path. Invalid images are ignored silently, and a duplicate shows a toast.
     * Under nine photos, the path goes to the sticker editor, and the edited result is added in
     * onActivityResult. At nine or more, the limit toast shows.
     */
    private void addPhoto(final String path) {
        if (AppUtils.isValidImage(this, path)) {
            if (!containsPhoto(path)) {

                if (selectedPhotos.size() < 9) {
                    StickerEditorActivity.start(this, new String[]{path});
                } else if (selectedPhotos.size() == 9) {
                    CustomToast.showMessage(R.string.msg_photo_upto_limit);
                }

                if (selectedPhotos.size() > 9) {
                    CustomToast.showMessage(R.string.msg_photo_upto_limit);
                }
            } else {
                CustomToast.showMessage(R.string.publish_add_same_pic);
            }
        }
    }

    /**
     * Exactly nine photos hides the add button; any other count just refreshes the grid.
     */
    private void refreshPhotoCount(int count) {
        if (count == 9) {
            photoAdapter.setShowAddButton(false);
        } else {
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear scan with string equality; null entries are skipped.
     */
    private boolean containsPhoto(String path) {
        int size = selectedPhotos.size();
        boolean isContains = false;
        for (int i = 0; i < size; i++) {
            if (selectedPhotos.get(i) != null && selectedPhotos.get(i).equals(path)) {
                isContains = true;
                break;
            }
        }
        return isContains;
    }

    /**
     * Disables the button so repeated taps cannot queue a second post, checks the trimmed content
     * again, and passes the untrimmed content on. The button stays disabled through the 50 ms
     * delay until the screen finishes.
     */
    private void submit() {
        publishButton.setClickable(false);
        String content = contentEdit.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            publishButton.setClickable(true);
            CustomToast.makeText(DoveboxApp.getInstance(), R.string.alert_content_img_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        buildAndSubmit(content);
    }

    /**
     * showDialog can return null, and then nothing happens. The picker skips cropping and receives
     * the current selection.
     */
    private void openPhotoPicker() {
        SelectUploadAvatarFragment photoPickerDialog = (SelectUploadAvatarFragment) DialogFragmentHelper.showDialog(mFragmentManager, SelectUploadAvatarFragment.class);
        if (photoPickerDialog == null)
            return;
        photoPickerDialog.setIgnoreCrop(true).setPhotoPaths(selectedPhotos).setCallback(new PathProvider() {
            @Override
            public void stop() {

            }

            @Override
            public void getPath(final String pathname) {
                // A single path is handled 50 ms later on the main handler: a scaled bitmap is
                // loaded, then addPhoto applies the limit and duplicate checks.
                MainHandler.getInstance().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        BitmapUtils.loadScaledBitmap(Publish.this, pathname, 0);
                        addPhoto(pathname);
                    }
                }, 50L);
            }

            @Override
            public void getPaths(ArrayList<String> paths) {
                if (paths != null && !paths.isEmpty()) {
                    // A batch is rejected whole if it would go past nine. Example: 6 chosen plus 4
                    // picked makes 10, so a toast shows and none are added.
                    if (selectedPhotos.size() + paths.size() > 9) {
                        CustomToast.showMessage(R.string.msg_photo_upto_limit);
                    } else {
                        String[] targets = new String[paths.size()];
                        paths.toArray(targets);
                        StickerEditorActivity.start(Publish.this, targets);
                    }
                }
            }
        });
    }

    /**
     * Shows the release notes layout in a one-button dialog and clears the first-run flag.
     */
    private void showFirstRunNotes() {
        CommonOneBtnTipsDialogFragment dialogFrag = (CommonOneBtnTipsDialogFragment) DialogFragmentHelper.showDialog(mFragmentManager, CommonOneBtnTipsDialogFragment
                .class);
        dialogFrag.setLayoutId(R.layout.release_notes);
        PrefsHelper.putBoolean("isFirstLoadPublish", false);
    }

    /**
     * Shows the broadcast guide once per account. The work is posted to the layout so that its
     * screen position is measured before it is read. hasShownCornerGuide returns true when no user
     * is logged in, so the click handler only runs with currentUser set.
     */
    private void showCornerGuide() {
        if (!hasShownCornerGuide()) {
            broadcastShareLayout.post(new Runnable() {

                @Override
                public void run() {
                    showBroadcastGuide();
                    guideView.setVisibility(View.VISIBLE);
                    guideView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            guideView.setVisibility(View.GONE);
                            // The key combines the account id with a fixed suffix, so each account
                            // on the device sees the guide once.
                            PrefsHelper.putBoolean(currentUser.account_id + "has_showed_corner_guide", true);
                            PrefsHelper.commit();
                        }
                    });
                }
            });
        }
    }

    /**
     * Centres the highlight 80 dp from the left, at the screen y of the broadcast-share row, with
     * a 30 dp radius; the icon is offset -60 dp horizontally and 30 dp vertically.
     */
    protected void showBroadcastGuide() {
        int[] loc = new int[2];
        broadcastShareLayout.getLocationOnScreen(loc);
        guideView.setCenterAndRadiusAbsolute(CommonUtils.dpToPx(80.0F), loc[1], CommonUtils.dpToPx(30.0F), true);
        guideView.setIconRes(R.drawable.guide_broadcast_share);
        guideView.setOffset(CommonUtils.dpToPx(-60.0F), CommonUtils.dpToPx(30.0F));
    }

    private boolean hasShownCornerGuide() {
        currentUser = DoveboxApp.getInstance().getCurrentUser();
        return currentUser != null ? PrefsHelper.getBoolean(currentUser.account_id + "has_showed_corner_guide", false) : true;
    }

    private void buildAndSubmit(String content) {
        // Gathers the post fields in a fixed order: the level flag, the common params, the
        // anonymous and broadcast flags, the media types, the location, the topic and type ids,
        // the top flag, and then the trimmed title and the content.
        final ArrayList<UploadTask<?>> fields = new ArrayList<UploadTask<?>>(14);

        fields.add(new UploadTask<Boolean>("level_req", true));
        addCommonParams(fields);
        addAnonymousFlag(fields);
        addBroadcastFlag(fields);
        addMediaTypes(fields);
        addLocation(fields);
        addTopicId(fields);
        addTypeId(fields);
        addTopFlag(fields);

        fields.add(new UploadTask<String>("text_title", titleEdit.getText().toString().trim()));
        fields.add(new UploadTask<String>("text_content", content));

        // With no photos, the text-only dump is handed over after 50 ms, and the activity returns
        // RESULT_OK when it was opened from the user page.
        if (selectedPhotos.isEmpty()) {
            addLocation(fields);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The dump must be stored on the app before send(), which starts the upload.
                    // Without photos, the photo field list and the path list are null. The draft is
                    // written first, so the upload's removal of it comes after.
                    saveDraft();
                    DoveboxApp.getInstance().publishDump = new PublishDump(null, fields, null);
                    UploadController.getInstance(getApplicationContext()).send();
                    if (fromUserInfo) {
                        setResult(Activity.RESULT_OK);
                    }
                    // Set before finish so that onDestroy does not rewrite the draft that was just
                    // saved.
                    published = true;
                    finish();
                }
            }, 50L);
            return;
        }
        // Separate field list for the photo side, holding the location and the watermark flag; the
        // content is also added to the main fields as photo_desc.
        final ArrayList<UploadTask<?>> fields_p = new ArrayList<UploadTask<?>>(8);
        addLocation(fields_p);
        fields_p.add(new UploadTask<Boolean>("photo_water", true));
        fields.add(new UploadTask<String>("photo_desc", content));
        // After 50 ms, saves the draft, stores the dump with both field lists and the photo paths,
        // and starts the upload. It then either opens the user's own mood list or sets RESULT_OK,
        // depending on fromUserInfo.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                saveDraft();
                DoveboxApp.getInstance().publishDump = new PublishDump(fields_p, fields, selectedPhotos);
                UploadController.getInstance(getApplicationContext()).send();
                // 当是从个人界面发布心情的时候， 比较简单 就不用再跳转了
                if (!fromUserInfo) {
                    Bundle params = new Bundle();
                    // Reads account_id from the current user, so this path needs a logged-in user.
                    params.putLong("accountId", DoveboxApp.getInstance().getCurrentUser().account_id);
                    params.putBoolean("ismyselfspace", true);
                    Navigator.startActivity(Publish.this, CSMoodListAct.class, params, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                } else {
                    setResult(Activity.RESULT_OK);
                }
                published = true;
                finish();
            }
        }, 50L);
    }

    /**
     * Sends the switch state as it is; with a balance under 2000, the switch listener keeps it
     * off.
     */
    private void addBroadcastFlag(ArrayList<UploadTask<?>> fields) {
        fields.add(new UploadTask<Boolean>("broadcast_flag", broadcastShareCheckbox.isChecked()));

    }

    /**
     * Sends the switch state as it is. The report counts the post as anonymous only when the main
     * layout is visible, so types 7 and 9, which hide that layout, report the other value even
     * with the switch on.
     */
    private void addAnonymousFlag(List<UploadTask<?>> fields) {
        fields.add(new UploadTask<Boolean>("anony_flag", anonymousCheckbox.isChecked()));
        if (mainLayout.getVisibility() == View.VISIBLE && anonymousCheckbox.isChecked()) {
            AppUtils.reportEventWithParam("匿名", "releaseP_anonymous_choose");
        } else {
            AppUtils.reportEventWithParam("不匿名", "releaseP_anonymous_choose");
        }
    }

    /**
     * Topic 7 and any positive topic both add topic_id; zero and negative ids are left out.
     */
    private void addTopicId(List<UploadTask<?>> fields) {
        if (isSpecialTopic()) {
            fields.add(new UploadTask<Long>("topic_id", topicId));
        } else if (topicId > 0) {
            fields.add(new UploadTask<Long>("topic_id", topicId));
        }
    }

    /**
     * Only a positive type is sent; the default of -1 leaves the field out.
     */
    private void addTypeId(List<UploadTask<?>> fields) {
        if (typeId > 0) {
            fields.add(new UploadTask<Integer>("type_id", typeId));
        }
    }

    /**
     * top_flag is always sent. When it is checked and a user is logged in, the user's gender and a
     * top-click event are reported.
     */
    private void addTopFlag(List<UploadTask<?>> fields) {
        if (topCheckbox.isChecked()) {
            if (DoveboxApp.getInstance().getCurrentUser() != null) {
                AppUtils.reportEventWithParam("" + DoveboxApp.getInstance().getCurrentUser().gender, "click_stick");
            }
        }
        fields.add(new UploadTask<Boolean>("top_flag", topCheckbox.isChecked()));
        if (topCheckbox.isChecked()) {
            if (DoveboxApp.getInstance().getCurrentUser() != null) {
                trackEvent("selfieReleaseP_top_click");
            }

        }
    }

    private void trackEvent(String trackStr) {
        AppUtils.reportEvent(trackStr);
    }

    // add common params for release mood.
    private void addCommonParams(List<UploadTask<?>> fields) {
        // permission_type is sent as a string, and the comment and zt flags are always false.
        // conn_id is a new Guid on each call, so every submit carries its own id.
        fields.add(new UploadTask<String>("permission_type", String.valueOf(permissionType)));
        fields.add(new UploadTask<Boolean>("comment_flag", false));
        fields.add(new UploadTask<Boolean>("zt_flag", false));
        fields.add(new UploadTask<String>("conn_id", new Guid().toString()));
    }

    /**
     * Adds empty lat, lng and local_name values to the given list.
     */
    private void addLocation(List<UploadTask<?>> fields) {
        fields.add(new UploadTask<String>("lat", ""));
        fields.add(new UploadTask<String>("lng", ""));
        fields.add(new UploadTask<String>("local_name", ""));
    }

    private void addMediaTypes(List<UploadTask<?>> fields) {
        // Example: ids 2 and 5 build "2,5,"; the last comma is then dropped, giving "2,5".
        if (!mediaTypes.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (PinMediaType mediaType : mediaTypes) {
                builder.append(mediaType.media_type_id).append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            fields.add(new UploadTask<String>("media_type", builder.toString()));
        }
    }

    /*
     * 加载用户床点值
     */
    private void loadBedMoney() {
        // Asynchronous request; the response body goes to applyBedMoney, and the call is kept so
        // it can be cancelled.
        bedMoneyCall = NyxApiClient.getInstance().getBedMoney();
        bedMoneyCall.enqueue(new ApiCallback<NYXResponse>() {
            @Override
            public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
                applyBedMoney(response.body());
            }
        });
    }

    /**
     * A null body leaves the balance unchanged; otherwise data.bed_money replaces it.
     */
    private void applyBedMoney(NYXResponse resp) {
        if (resp == null) {
            return;
        }
        int bedPoint = resp.data.bed_money;
        bedMoney = bedPoint;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * EventBus calls this on the main thread for each DurationHolder event. A positive duration,
     * cast to int, replaces the balance; zero or a negative value is ignored.
     */
    public void onEventMainThread(DurationHolder holder) {
        if (holder.getDuration() > 0) {
            bedMoney = (int) holder.getDuration();
        }
    }
}
