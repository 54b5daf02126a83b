/*
 * Shows the detail screen for one dashboard post. Launch arguments are read on attach, the view is
 * built once and reused, and the post is fetched from the API once the activity is created. The
 * response wires the comment list, chat, praise, share and a more-options dialog to that post. The
 * loaded dashboard field is shared by the click handlers, and most of them check it for null
 * first. A back-press handler registered with the host activity closes an open reply overlay and
 * saves its draft. Praise results go out on EventBus, and comment updates come back on the same
 * bus while the fragment is attached.
 */
package com.l99.dashboard.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.image.ImageLoader2;
import com.l99.bedutils.location.PhoneBindChecker;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dashboard.DashboardCommentListLayout;
import com.l99.dashboard.DashboardComments;
import com.l99.dashboard.activity.BackPressHandler;
import com.l99.dashboard.activity.DashboardContent;
import com.l99.dashboard.adapter.DashboardItemWithAccount;
import com.l99.dovebox.common.contant.Constants2;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.data.dao.Village;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.httpclient.MediaUrls;
import com.l99.event.StatusInfo;
import com.l99.interfaces.ConfirmListener;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.ui.post.activity.PublishReportDashboard;
import com.l99.ui.userinfo.activity.util.KeyboardUtil;
import com.l99.widget.CustomToast;
import com.l99.widget.EditTextPreIme;
import com.l99.widget.HeaderBackTopView;

import de.greenrobot.event.EventBus;
import retrofit2.Call;

/**
 * Every clickable control in the layout uses this fragment as its listener, and onClick tells them
 * apart by view id.
 */
public class DashboardcontentFragment extends BaseFrag implements View.OnClickListener {
    /**
     * The fields from here through name are copied from the fragment arguments in readArguments
     * and passed on to the fetch call, the reply box or the analytics branches.
     */
    public long dashboardData;
    public int dashboardType;
    public String type;
    public boolean isMyspace;
    /**
     * Only compared with 13 when the view is built, where that value hides the chat button; a
     * missing key reads as 0.
     */
    private int typeId = 0;
    public long targetId;
    public long commentId;
    public String name;

    DashboardItemWithAccount dashboardItem;
    public long dashboardId;
    /**
     * Static, so every instance sees the value written by the last readArguments call; it picks
     * the analytics keys and travels in the praise StatusInfo event.
     */
    public static int fromWhere;
    /**
     * Also static, and -1 when the argument is absent; it is passed to dashboardItem.delete and to
     * the praise event.
     */
    public static int itemIndex;
    private Button chatButton;
    private Button praiseButton;
    private TextView reportView;
    /**
     * Reply overlay inside the comment layout; its visibility is what the back handler tests to
     * decide whether an overlay is open.
     */
    public View background;
    /**
     * Created on the first share tap with the dashboard as it was then, and reused afterwards.
     */
    private Dialog shareDialog;
    /**
     * Built lazily on the first tap of the more button, together with its click listener and
     * reportView.
     */
    Dialog moreDialog;
    /**
     * Null until a successful fetch response sets it.
     */
    Dashboard dashboard;
    /**
     * Loaded at most once, because cacheFirstPicBitmap returns early once this is non-null.
     */
    private Bitmap firstPicBitmap;
    /**
     * Assigned only when the post's author is someone else or the post is a reblog; the chat click
     * reads it.
     */
    private NYXUser targetUser;
    private DashboardCommentListLayout commentLayout;

    private FrameLayout guideView;
    private ImageView guideButton;
    private ImageView guideText;

    private boolean fromAd;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
        activity = context;
        readArguments();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With no arguments bundle every field keeps its previous value, including the static ones
     * left by another instance. getLong and getInt without a default return 0 for missing keys,
     * and getString returns null.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            fromWhere = arguments.getInt("from_where", -1);
            isMyspace = arguments.getBoolean("is_myspace", false);
            itemIndex = arguments.getInt("item_index", -1);
            dashboardId = arguments.getLong("dashboard_id");
            dashboardData = arguments.getLong("dashboard_data");
            dashboardType = arguments.getInt("dashboard_type");
            type = arguments.getString("type");
            fromAd = arguments.getBoolean("from_ad", false);
            typeId = arguments.getInt("type_id");
            targetId = arguments.getLong("target_id");
            commentId = arguments.getLong("comment_id");
            name = arguments.getString("name");
        }
    }

    @Override
    protected void setHeaderTop(HeaderBackTopView headerTop) {
        headerTop.setVisibility(View.GONE);
    }

    View rootView;
    Activity activity;

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            container.addView(rootView);
            return null;
        } else {
            rootView = inflater.inflate(R.layout.layout_dashboard, null);
            rootView.findViewById(R.id.dashbaord_tv_back).setOnClickListener(this);
            TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_top_title);
            tvTitle.getPaint().setFakeBoldText(true);

            rootView.findViewById(R.id.rl_top_more).setOnClickListener(this);

            guideView = (FrameLayout) rootView.findViewById(R.id.dashboard_guide_view);
            guideButton = (ImageView) rootView.findViewById(R.id.iv_dashboard_guide_btn);
            guideText = (ImageView) rootView.findViewById(R.id.iv_dashboard_guide_text);

            // contentType is a static value read from the host activity class, and it also decides
            // whether the guide overlay is shown.
            dashboardItem = new DashboardItemWithAccount(activity, DashboardContent.contentType);
            dashboardItem.setMode(fromWhere, isMyspace);

            // The optional secret_background argument is applied only when it is non-empty.
            if(!TextUtils.isEmpty(getArguments().getString("secret_background"))) {
                dashboardItem.setSecretBackgroundColor(getArguments().getString("secret_background"));
            }

            commentLayout = (DashboardCommentListLayout) rootView.findViewById(R.id.dashboardlayout);
            commentLayout.setDashboardItem(dashboardItem);
            Button replyButton = (Button) rootView.findViewById(R.id.btn_dashboard_comment);
            chatButton = (Button) rootView.findViewById(R.id.btn_dashboard_chat);
            replyButton.setOnClickListener(this);
            chatButton.setOnClickListener(this);
            if (typeId == 13)
                chatButton.setVisibility(View.GONE);
            praiseButton = (Button) rootView.findViewById(R.id.btn_dashboard_praise);
            praiseButton.setOnClickListener(this);
            Button shareButton = (Button) rootView.findViewById(R.id.btn_dashboard_share);
            shareButton.setOnClickListener(this);
            background = rootView.findViewById(R.id.background);

            ((DashboardContent) activity).setBackHandler(new BackPressHandler() {
                @Override
                public boolean consumeBackPress() {
                    if (background.getVisibility() == View.VISIBLE) {
                        // The keyboard is hidden before the overlay fades out, so no input stays
                        // on screen over a gone view.
                        KeyboardUtil.hideSoftInput(activity,
                                rootView.getWindowToken());
                        Animation amin = AnimationUtils.loadAnimation(activity,
                                android.R.anim.fade_out);
                        background.setVisibility(View.GONE);
                        background.startAnimation(amin);

                        // The unsent reply text is written to prefs under reply_content and
                        // committed right away, so the draft survives after the overlay closes.
                        PrefsHelper.putString("reply_content", ((EditTextPreIme) background.findViewById(R.id.content)).getText().toString());
                        PrefsHelper.commit();
                        return true;
                    }
                    return false;
                }

            });
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Loading starts here and not in onAttach, because handleDashboardResponse needs
        // commentLayout, chatButton and praiseButton, which getContainerView creates.
        super.onActivityCreated(savedInstanceState);
        loadDashboard();
    }

    /**
     * True only when contentType equals zi_pai and the first-enter flag is still true; the flag
     * defaults to true when it was never written. For example, an unset flag with zi_pai gives
     * true, but once the guide has been tapped away the flag is false and this returns false.
     */
    public boolean shouldShowGuide() {
        boolean result = PrefsHelper.getBoolean("isFirstEnterDashboardcontentFragment",true);
        if (DashboardContent.contentType != null && DashboardContent.contentType.equals("zi_pai")){
            if(result){
                return true;
            }
        }
        return false;
    }

    /**
     * The lint suppression covers setX and setY, which need API level 11.
     */
    @SuppressLint("NewApi") public void showGuide(){
        int[] loc = new int[2];
        // Screen coordinates of the help-up-rank button are used as the overlay positions, which
        // assumes the overlay's parent starts at the top-left of the screen.
        dashboardItem.helpUpRankButton.getLocationOnScreen(loc);
        int btnViewX = loc[0];
        int btnViewY = loc[1];

        guideView.setVisibility(View.VISIBLE);
        guideButton.setImageResource(R.drawable.btn_chakanqingqing_2);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(dashboardItem.helpUpRankButton.getWidth(), dashboardItem.helpUpRankButton.getHeight());
        guideButton.setLayoutParams(layoutParams);
        guideButton.setX(btnViewX);
        // Integer math multiplies before dividing: a button at y 1000 with height 120 puts the
        // guide button at 1000 - 600/6 = 900.
        guideButton.setY(btnViewY - dashboardItem.helpUpRankButton.getHeight() * 5/6);

        guideText.setImageResource(R.drawable.chakanxiangqing_1);
        // The text image is shifted left by six sevenths of its own width; a width of 140 moves it
        // 120 pixels left of the button. With the same 120 height, its y becomes 1000 - 90 = 910.
        guideText.setX(btnViewX - guideText.getWidth() * 6/7);
        guideText.setY(btnViewY - dashboardItem.helpUpRankButton.getHeight() *3/4);

        // A tap anywhere on the overlay stores the flag as false, so shouldShowGuide returns false
        // from then on, and then hides the overlay.
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsHelper.putBoolean("isFirstEnterDashboardcontentFragment", false);
                PrefsHelper.commit();
                v.setVisibility(View.GONE);
            }
        });
    }

    /*****************************************************************************
     * 查看详情
     *****************************************************************************/
    private void loadDashboard() {
        // The stored account and password are sent with the ids from the arguments. The callback
        // shows a loading dialog through mFragmentManager. Failure is handled only by the
        // ApiCallback base class.
        String account = AppSession.getInstance().getAccount();
        String password = AppSession.getInstance().getPassword();
        NyxApiClient.getInstance().fetchDashboard(account, password, fromAd ,dashboardId, dashboardType, dashboardData)
                .enqueue(new ApiCallback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        super.onResponse(call, response);
                        // body() can be null for an unsuccessful HTTP response, and
                        // handleDashboardResponse ignores a null.
                        handleDashboardResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                }.setLoadingDialogEnable(mFragmentManager));
    }

    private void handleDashboardResponse(Response re) {
        // The response may arrive after the fragment has left its activity, so nothing is touched
        // unless it is still added.
        if (activity != null && re != null && isAdded()) {
            if (re.data != null && re.isSuccess()) {
                dashboard = re.data.dashboard;
                // This runs before the null check below, so the comment layout receives the
                // dashboard and the overlay view even when the dashboard is null.
                commentLayout.setDashboard(dashboard, isMyspace, background);

                // Chat is disabled when nobody is logged in, when the post has no account, or when
                // it is the user's own post that is not a reblog. It is enabled for other authors
                // or reblogs unless the user is gagged, in which case the button keeps its current
                // state.
                if (dashboard != null && dashboard.account != null) {
                    // 自己发的、不能给自己发私信
                    if (DoveboxApp.getInstance().getCurrentUser() == null) {
                        chatButton.setEnabled(false);
                    } else if (dashboard.account_id != DoveboxApp.getInstance().getCurrentUser().account_id || dashboard.rebolg_flag) {
                        targetUser = dashboard.account;
                        if (!DoveboxApp.getInstance().getCurrentUser().gag_flag) {
                            chatButton.setEnabled(true);
                        }
                    } else {
                        chatButton.setEnabled(false);
                    }
                } else {
                    chatButton.setEnabled(false);
                }
                if (dashboard == null) {
                    return;
                }
                // An already liked post gets its praise button disabled right away, so it cannot
                // be liked twice.
                if (dashboard.like_flag) {
                    disablePraiseButton();
                }
                // isClickReply opens the reply box right after loading. Nonzero targetId and
                // commentId reply to that comment with name. Because missing keys read as 0,
                // either one being absent gives a top-level reply.
                if (getArguments() != null && getArguments().getBoolean("isClickReply")) {
                    if(targetId != 0 && commentId != 0) {
                        commentLayout.showReplyBoxTo(targetId, commentId, name);
                    } else {
                        openReplyBox();
                    }
                }
                // The server's id replaces the argument id, and the report bundle in the more
                // dialog uses it later.
                dashboardId = dashboard.dashboard_id;
                Village village = re.data.village;
                // The village name is copied into local_name before the item binds, so the item
                // shows it.
                if (village != null) {
                    dashboard.local_name = village.name;
                }
                dashboardItem.setDashboard(dashboard);

                // The listener waits for a layout pass, so the button's position and size are real
                // when showGuide reads them. It is never removed here and fires on every layout,
                // and the pref flag is what stops the guide after it has been dismissed.
                dashboardItem.helpUpRankButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (shouldShowGuide()) {
                            showGuide();
                        }
                    }
                });
            } else {
                // Code 10004 shows a toast and closes the activity. Any other failure leaves the
                // screen as it is.
                if (re.code == 10004) {
                    if (activity != null) {
                        CustomToast.showMessage(R.string.current_has_delete);
                        activity.finish();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when the fragment is not attached or when CommonUtils reports a
        // repeated touch.
        if (activity == null || CommonUtils.isRepeatedTouch()) {
            return;
        }

        switch (v.getId()) {
            case R.id.dashbaord_tv_back:
                activity.onBackPressed();
                break;
            case R.id.rl_top_more:

                // The dialog and its listener are built once; reportView is kept so the label can
                // be reset each time the dialog opens.
                if (moreDialog == null) {
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_report:
                                    if (moreDialog != null && moreDialog.isShowing())
                                        moreDialog.dismiss();
                                    // 删除自己的动态
                                    if (DoveboxApp.getInstance().getCurrentUser() != null && dashboard.account_id == DoveboxApp.getInstance().getCurrentUser().account_id && !dashboard.rebolg_flag) {
                                        // This uses the same owner test as the label set below, so
                                        // the entry labelled for deletion deletes and the other
                                        // label opens the report screen.
                                        confirmDelete();
                                    } else {
                                        AppUtils.reportEventWithParam("举报", "othersMoodDetailP_menu_click");
                                        AppUtils.reportEventWithParam("举报", "articleP_menu_click");
                                        // 举报别人动态
                                        Bundle bundle = new Bundle();
                                        // dashboardId holds the server id once loading has
                                        // finished.
                                        bundle.putLong("dashboard_id", dashboardId);
                                        Navigator.startActivity(getActivity(), PublishReportDashboard.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                                    }
                                    break;
                                case R.id.tv_cancel:
                                    AppUtils.reportEventWithParam("取消", "othersMoodDetailP_menu_click");
                                    if (moreDialog != null && moreDialog.isShowing())
                                        moreDialog.dismiss();
                                    AppUtils.reportEventWithParam("取消", "articleP_menu_click");
                                    break;
                                default:
                                    break;
                            }
                        }
                    };

                    View dialogView = LayoutInflater.from(activity).inflate(R.layout.view_dialog_more_operation, null, false);
                    moreDialog = DialogUtil.createCustomDialog(activity, dialogView, listener);
                    reportView = (TextView) dialogView.findViewById(R.id.tv_report);
                    // The blacklist entry and its tip are hidden on this screen.
                    dialogView.findViewById(R.id.tv_add_blacklist).setVisibility(View.GONE);
                    dialogView.findViewById(R.id.iv_add_blacklist_tip).setVisibility(View.GONE);
                }
                // The label is refreshed on every tap. With a logged-in user and no loaded
                // dashboard the case ends without showing the dialog. With no user the label is
                // left unchanged and the dialog still opens.
                if (DoveboxApp.getInstance().getCurrentUser() != null) {
                    if (dashboard == null)
                        break;
                    if (dashboard.account_id == DoveboxApp.getInstance().getCurrentUser().account_id && !dashboard.rebolg_flag) {
                        reportView.setText("删除文章");
                    } else {
                        reportView.setText("举报");
                    }
                }
                // A second tap while the dialog is open dismisses it, so the button toggles the
                // dialog.
                if (moreDialog.isShowing()) {
                    moreDialog.dismiss();
                } else {
                    if (activity != null && isAdded()) {
                        if (moreDialog != null)
                            moreDialog.show();
                    }
                }

                break;
            // Analytics are recorded before the dashboard null check, so they are counted even
            // before loading. Then come the gag check, the phone binding check and the level
            // check, in that order.
            case R.id.btn_dashboard_comment: // 评论
                if (fromWhere == Constants2.MOOD_DETAIL_SOURCE) {
                    if (isMyspace) {
                        AppUtils.reportEventWithParam("评论", "moodDetailP_functions_click");
                    } else {
                        AppUtils.reportEventWithParam("评论", "othersMoodDetailP_functions_click");
                    }
                }
                // 文章内容
                if (activity != null) {
                    AppUtils.reportEventWithParam("评论", "articleP_functions_choose");
                }

                if (activity != null && DoveboxApp.getInstance().getCurrentUser() != null) {
                   // Only called with a logged-in user, because trackAction reads that user's
                   // gender.
                   trackAction("click_reply");
                }

                if (dashboard == null)
                    return;
                if (activity != null && DoveboxApp.getInstance().getCurrentUser() != null) {
                    if (DoveboxApp.getInstance().getCurrentUser().gag_flag) {
                        CustomToast.showMessage(getString(R.string.forbid_talk));
                        break;
                    }
                }
                // False stops here; whatever prompting PhoneBindChecker does is done with the
                // fragment manager.
                if (checkLoginState()) {

                    if (DoveboxApp.getInstance().getCurrentUser() != null
                            && DoveboxApp.getInstance().getCurrentUser().level < 1) {
                        DialogUtil
                                .createAlertDialog(
                                        activity,
                                        android.R.drawable.ic_dialog_alert,
                                        0,
                                        android.R.string.ok,
                                        activity.getResources().getString(
                                                R.string.reply_level_0_warn))
                                .show();
                    } else {
                        openReplyBox();
                    }
                }
                break;
            // Unlike the comment case, the binding check runs before the gag check here.
            case R.id.btn_dashboard_chat: // 私聊
                if (fromWhere == Constants2.MOOD_DETAIL_SOURCE) {
                    if (isMyspace) {
                        AppUtils.reportEventWithParam("聊天", "moodDetailP_functions_click");
                    } else {
                        AppUtils.reportEventWithParam("聊天", "othersMoodDetailP_functions_click");
                    }
                }
                // 文章内容
                if (activity != null) {
                    AppUtils.reportEventWithParam("聊天", "articleP_functions_choose");
                }
                if (dashboard == null)
                    return;
                if (!checkLoginState())
                    return;
                if (activity != null && DoveboxApp.getInstance().getCurrentUser() != null) {
                    if (DoveboxApp.getInstance().getCurrentUser().gag_flag) {
                        CustomToast.showMessage(getString(R.string.forbid_talk));
                        break;
                    }
                }
                if (dashboard.account != null) {
                    if (activity != null && DoveboxApp.getInstance().getCurrentUser() != null) {
                        trackAction("click_chat");
                    }
                    // targetUser is set during response handling. Every case that leaves it unset
                    // with a loaded dashboard, such as no user, no account, or the user's own
                    // post, also disables this button.
                    if (targetUser.blacked_flag) {
                        DialogUtil.createInfoDialog(
                                activity, android.R.drawable.ic_dialog_info,
                                android.R.string.dialog_alert_title,
                                android.R.string.ok, "你已经被此用户拉黑了!").show();
                    } else if (targetUser.name == null || targetUser.account_id == 0) {
                        CustomToast.showMessage("请耐心点，对方的名字还没刷出来，人家不知道跟谁聊天呀！");
                    } else {
                        ActivityLauncher.startPrivateChat(activity, targetUser);
                    }
                } else {
                    // A null account is treated as a post published in secret, which cannot be
                    // answered by chat.
                    CustomToast.showMessage("楼主是秘密发布的哟！");
                }
                break;
            case R.id.btn_dashboard_praise: // 赞
                if (fromWhere == Constants2.MOOD_DETAIL_SOURCE) {
                    if (isMyspace) {
                        AppUtils.reportEventWithParam("点赞", "moodDetailP_functions_click");
                    } else {
                        AppUtils.reportEventWithParam("点赞", "othersMoodDetailP_functions_click");
                    }
                }
                // 文章内容
                if (activity != null) {
                    AppUtils.reportEventWithParam("点赞", "articleP_functions_choose");
                }
                // Analytics are always recorded; praise itself does nothing before loading or when
                // the post is already liked.
                praise();
                break;
            case R.id.btn_dashboard_share: // 分享
                // This runs before the dashboard null check but handles null itself. It attaches
                // the first picture to the dashboard before the share dialog is created with it.
                cacheFirstPicBitmap(dashboard);
                if (fromWhere == Constants2.MOOD_DETAIL_SOURCE) {
                    if (isMyspace) {
                        AppUtils.reportEventWithParam("分享", "moodDetailP_functions_click");
                    } else {
                        AppUtils.reportEventWithParam("分享", "othersMoodDetailP_functions_click");
                    }
                }
                // 文章内容
                if (activity != null) {
                    AppUtils.reportEventWithParam("分享", "articleP_functions_choose");
                }
                // Sharing needs a loaded dashboard with a positive id.
                if (dashboard != null && dashboard.dashboard_id > 0) {
                    if (shareDialog == null) {
                        shareDialog = DialogUtil.createShareDialog(activity, dashboard);
                    }
                    if (!shareDialog.isShowing()) {
                        shareDialog.show();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * A video cover is preferred over dashboard_image. The bitmap is stored on the dashboard
     * field, which is the same object the share case passes in.
     */
    private void cacheFirstPicBitmap(Dashboard dashboard) {
        if (dashboard == null || firstPicBitmap != null)
            return;
        String imgPath;
        if (dashboard.video != null && dashboard.video.img != null) {
            imgPath = resolveImageUrl(dashboard.video.img.path);
        } else {
            imgPath = resolveImageUrl(dashboard.dashboard_image);
        }
        if (!TextUtils.isEmpty(imgPath)) {
            firstPicBitmap = ImageLoader2.loadBitmap(imgPath);
            // Dashboard设置Bitmap
            this.dashboard.dashboardFirstPicBitmap = firstPicBitmap;
        }
    }

    /**
     * Values starting with http, which includes https, are returned unchanged. Null, empty and
     * relative paths go through MediaUrls.urlFor with true, so a path such as a/b.jpg gets
     * resolved there.
     */
    private String resolveImageUrl(String path) {
        if (TextUtils.isEmpty(path) || !path.startsWith("http")) {
            return MediaUrls.urlFor(path, true);
        } else {
            return path;
        }
    }

    private void openReplyBox() {
        commentLayout.showReplyBox();
    }

    /**
     * The user's gender becomes the event value and the action becomes its key. The caller must
     * make sure a user is logged in, and both callers check this.
     */
    private void trackAction(String action) {
        String gender = String.valueOf(DoveboxApp.getInstance().getCurrentUser().gender);
        AppUtils.reportEventWithParam(gender, action);
    }

    /*****************************************************************************
     * 删除动态
     *****************************************************************************/
    final void confirmDelete() {
        DialogUtil.createConfirmDialog(activity,
                activity.getString(R.string.verification_choce),
                activity.getString(R.string.delete_content_message),
                android.R.drawable.ic_dialog_alert, new ConfirmListener() {

                    @Override
                    public void confirmListener() {
                        dashboardItem.delete(itemIndex);
                    }
                }, null).show();
    }

    /*****************************************************************************
     * 赞
     *****************************************************************************/
    private void praise() {
        if (dashboard == null || dashboard.like_flag) {
            return;
        }
        NyxApiClient.getInstance()
                .praiseDashboard(String.valueOf(dashboard.dashboard_id), String.valueOf(dashboard.account_id))
                .enqueue(new ApiCallback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        handleLikeResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });
    }

    /**
     * Code 25003 shows the server's message and stops. On success with data, the current user is
     * bound to the item, the button is disabled, and DashboardContent.fromNotification is set. A
     * StatusInfo carrying true, itemIndex, fromWhere and the post id is then posted to EventBus.
     */
    private void handleLikeResponse(Response response) {
        if (!isAdded() || response == null)
            return;
        if (response.code == 25003) {
            CustomToast.showMessage(response.msg);
            return;
        }
        if (isAdded() && response.isSuccess()) {
            if (activity != null && response.data != null) {
                dashboardItem.bindUser(DoveboxApp.getInstance().getCurrentUser());
                disablePraiseButton();
                DashboardContent.fromNotification = true;
                EventBus.getDefault().post(new StatusInfo(true, itemIndex, fromWhere, dashboard.dashboard_id));
            }
        }
    }

    private void disablePraiseButton() {
        // The listener is removed as well as the button being disabled, so a tap cannot reach
        // praise even if the button is enabled again.
        praiseButton.setOnClickListener(null);
        praiseButton.setEnabled(false);
    }

    /**
     * Being logged in is decided by phone binding alone, through PhoneBindChecker with this
     * fragment's manager.
     */
    private boolean checkLoginState() {
        return PhoneBindChecker.isPhoneBound(getFragmentManager());
    }

    /**
     * By greenrobot EventBus naming, onEventMainThread is delivered on the main thread, as
     * updateComments needs. It is only called after the view exists and while registered between
     * attach and detach.
     */
    public void onEventMainThread(DashboardComments comments) {
        // The null check covers events that arrive after attach but before getContainerView has
        // built the comment layout.
        if (commentLayout != null) {
            commentLayout.updateComments(comments);
        }
    }
}
