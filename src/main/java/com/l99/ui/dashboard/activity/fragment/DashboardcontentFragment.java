/*
 * Shows one dashboard post in a list, with the comments under it, and handles liking, sharing,
 * reporting, deleting, chatting and replying. Loading runs as a chain: loadDashboard fills the
 * header and adapter, then loadTopComments fetches the first block, then loadMoreComments fetches
 * a page of further comments and drops duplicates. The comments list and the three counters are
 * shared state that every load, post and delete updates. Each comment's flag value marks where the
 * first block and the following block start. ReplyDialog calls back through CommentActionCallback
 * so new comments and replies update the list in place.
 */
package com.l99.ui.dashboard.activity.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.l99.DataCache;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.ApiService;
import com.l99.api.CommentService;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.bedutils.click.ClickGuard;
import com.l99.bedutils.net.ErrorMessages;
import com.l99.bedutils.net.NetworkUtil;
import com.l99.bedutils.ui.CountryPicker;
import com.l99.dovebox.common.contant.ContentConstants;
import com.l99.dovebox.common.data.dao.Comment;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.data.dao.SecondComment;
import com.l99.dovebox.common.data.dao.SecondComments;
import com.l99.dovebox.common.data.dao.UserFull;
import com.l99.dovebox.common.data.dao.Village;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.event.model.CommentDeleteEvent;
import com.l99.event.model.DashboardLikeEvent;
import com.l99.interfaces.ConfirmListener;
import com.l99.nyx.chat.NyxNavigator;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.httpclient.core.HttpClient;
import com.l99.dashboard.activity.BackPressHandler;
import com.l99.ui.dashboard.activity.DashboardContent;
import com.l99.ui.dashboard.activity.ShowAllComment;
import com.l99.ui.dashboard.adapter.CommentAdapter;
import com.l99.ui.dashboard.adapter.CommentDialog;
import com.l99.ui.dashboard.adapter.DashboardItemWithAccount;
import com.l99.ui.login.Login;
import com.l99.ui.personal.VIPCenterAct;
import com.l99.ui.post.activity.PublishReportDashboard;
import com.l99.ui.userinfo.activity.util.KeyboardUtil;
import com.l99.utils.ActivityNavigator;
import com.l99.utils.AppPrefs;
import com.l99.utils.ResponseCode;
import com.l99.widget.CommentActionCallback;
import com.l99.widget.EditTextPreIme;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.ReplyDialog;
import com.l99.widget.Toaster;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hosts the whole detail screen. The header view shows the post, the list shows comments, and a
 * footer shows either a "show all" link or an empty-list prompt. The list is wired as its own item
 * click and long-click listener, and the comment popup reports copy, report and delete actions
 * back here.
 */
public class DashboardcontentFragment extends BaseFrag implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CommentDialog.ICommentDialog, CommentActionCallback {

    private TextView titleView;
    View footView; // 如果listView 没有数据，就一个提示“抢占沙发位置”

    /* 是否来自广告 */
    private boolean fromAd;

    /**
     * The adapter's backing list. The first vipCommentCount entries come from the top-comments
     * request and the rest from the paged request. The list object is replaced, not cleared, when
     * the top request returns results.
     */
    List<Comment> comments = new ArrayList<Comment>();
    /**
     * Holds the raw list from the most recent comment response. It is read only inside the
     * response handlers.
     */
    List<Comment> fetchedComments;
    private Handler handler;

    /* 该layout主要内容：header,listview, buttons */
    View rootView;
    ListView listView;
    DashboardItemWithAccount headerView;
    CommentAdapter adapter;

    TextView vipView;
    TextView showAllCommentsView; // 查看全部评论 / 抢沙发

    /**
     * These two counts locate the boundary in comments where the second block starts. Flag updates
     * index comments at vipCommentCount, so the counts must stay in step with the list contents.
     */
    int vipCommentCount = 0; // vip comments
    int normalCommentCount = 0; // normal(non-vip) comments

    // total = vipCount + normalCount
    int totalCommentCount = 0;

    Dashboard dashboard;
    public boolean isMyspace;

    /**
     * Page size sent with the follow-up comment request. The top-comments request sends 0 instead.
     */
    private int pageSize = 10;
    /**
     * Read from the "type_id" argument. The value 13 hides the chat button when the view is built.
     */
    private int typeId = 0;

    /* 点击评论，转发，点赞按钮 */
    private Button praiseButton, shareButton, commentButton;
    /**
     * Stays disabled until the dashboard response shows a chat partner and the current user is not
     * gagged.
     */
    Button chatButton;

    /* 弹框，聊天对象 */
    private Dialog shareDialog;
    Dialog moreDialog;
    private TextView reportView;
    /**
     * The post's author as a chat target. It is set only when the viewer is not the author, or
     * when the post is a reblog.
     */
    NYXUser chatUser;

    Activity activity;
    /**
     * Overlay shown behind the reply box. Its visibility decides whether a back press closes the
     * reply box or falls through to the activity.
     */
    public View background;


    /**
     * 首次进入显示的引导界面
     */
    private FrameLayout guideView;
    private ImageView guideButton;
    private ImageView guideTextView;

    /**
     * The following fields are copied from the fragment arguments in initArguments. dashboardId is
     * later overwritten with the id the server returns.
     */
    public int position;
    public int keyFrom;
    public long dashboardId;
    public long dashboardData;
    public int dashboardType;
    public String type;

    /* 直接回复评论时，需要的被回复评论的id值 */
    public long targetId;
    public long commentId;
    public String targetName;

    /**
     * Static, so every instance shares the last value that onAttach read. The value is sent back
     * in like and delete events so the sender can locate its item.
     */
    public static int fromWhere;
    public static int itemIndex; // 删除item的动作通知发出方，定位用

    /**
     * Set by item click or long click. Copy, report, delete and reply all act on it, so those
     * actions need a prior selection.
     */
    private Comment selectedComment;

    // custom dialog
    private CountryPicker replyDialog;

    /**
     * Reads the arguments here instead of in onCreate, so the fields are already set when
     * getContainerView builds the header and adapter with them.
     */
    @Override
    public void onAttach(Activity ac) {
        super.onAttach(ac);
        this.activity = ac;
        initArguments();
    }

    /**
     * Missing keys fall back to 0 or false. fromWhere and itemIndex fall back to -1.
     */
    private void initArguments() {
        handler = new Handler();
        Bundle b = getArguments();
        if (b != null) {
            position = b.getInt("position");
            fromWhere = b.getInt("from_where", -1);
            isMyspace = b.getBoolean("is_myspace", false);
            itemIndex = b.getInt("item_index", -1);
            keyFrom = b.getInt("key_from");
            dashboardId = b.getLong("dashboard_id");

            dashboardData = b.getLong("dashboard_data");
            dashboardType = b.getInt("dashboard_type");
            type = b.getString("type");

            // reply target when replying directly to a comment
            if (keyFrom == 3) {
                // These reply-target fields are read only when keyFrom is 3. The dashboard
                // listener uses them only if the "isClickReply" argument is also true and both ids
                // are non-zero.
                targetId = b.getLong("target_id");
                commentId = b.getLong("comment_id");
                targetName = b.getString("name");

            }

            // Passed to requestDashboard and not used anywhere else in this class.
            fromAd = b.getBoolean("from_ad", false);
            typeId = b.getInt("type_id");
        }
    }

    @Override
    protected void setHeaderTop(HeaderBackTopView headerTop) {
        headerTop.setVisibility(View.GONE);

    }

    /**
     * Returns the root view on first creation. On later calls it moves the cached root view into
     * the new container and returns null, so the list, adapter and loaded comments survive view
     * recreation.
     */
    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // reuse the already inflated view
        if (rootView != null) {
            // The cached view may still be attached to an old parent. It is detached first,
            // because a view can have only one parent.
            final ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            container.addView(rootView);
            return null;
        }

        // Everything from here on runs only once per fragment instance, because the early return
        // above handles every later call.
        rootView = inflater.inflate(R.layout.layout_dashboard, null);

        rootView.findViewById(R.id.dashbaord_tv_back).setOnClickListener(this);
        titleView = (TextView) rootView.findViewById(R.id.tv_top_title);
        titleView.getPaint().setFakeBoldText(true);

        rootView.findViewById(R.id.rl_top_more).setOnClickListener(this);

        guideView = (FrameLayout) rootView.findViewById(R.id.dashboard_guide_view);
        guideButton = (ImageView) rootView.findViewById(R.id.iv_dashboard_guide_btn);
        guideTextView = (ImageView) rootView.findViewById(R.id.iv_dashboard_guide_text);

        // Uses the static content-type name of the host activity, so the host must be a
        // DashboardContent.
        headerView = new DashboardItemWithAccount(activity, keyFrom, type, DashboardContent.contentTypeName);
        headerView.setViewMode(fromWhere, isMyspace);
        // Secret posts supply a background colour and top image through the arguments. The header
        // receives them only when "secret_background" is non-empty.
        if (!TextUtils.isEmpty(getArguments().getString("secret_background"))) {
            headerView.setSecretBackgroundColor(getArguments().getString("secret_background"));
            headerView.setSecretTopImgPath(getArguments().getString("secret_top_img_path"));
        }

        listView = (ListView) rootView.findViewById(R.id.dashboard_listview);
        listView.setDivider(null);
        listView.setCacheColorHint(Color.TRANSPARENT);

        // The header is added before the adapter is set, so list position 0 is the header and
        // comment i sits at position i + 1.
        listView.addHeaderView(headerView);
        adapter = new CommentAdapter(activity, this);
        adapter.setMode(isMyspace, fromWhere);

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        /* 添加底部的footview, 如果没有评论，在这个view显示“抢占沙发位置”提示 */
        footView = LayoutInflater.from(activity).inflate(R.layout.layout_dashboard_footview, null);
        /* 浏览全部评论的textview */
        showAllCommentsView = (TextView) footView.findViewById(R.id.showAllComments);
        vipView = (TextView) footView.findViewById(R.id.vip_dashboard);

        showAllCommentsView.setOnClickListener(this);
        vipView.setOnClickListener(this);

        // The footer's text switches between the empty-list prompt and "show all comments" once
        // comments load. It starts with whatever text the layout gives it.
        listView.addFooterView(footView);

        commentButton = (Button) rootView.findViewById(R.id.btn_dashboard_comment);
        chatButton = (Button) rootView.findViewById(R.id.btn_dashboard_chat);
        commentButton.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        // Chat is hidden outright for type id 13, independent of the later enable and disable
        // logic.
        if (typeId == 13) {
            chatButton.setVisibility(View.GONE);
        }
        praiseButton = (Button) rootView.findViewById(R.id.btn_dashboard_praise);
        praiseButton.setOnClickListener(this);

        shareButton = (Button) rootView.findViewById(R.id.btn_dashboard_share);
        shareButton.setOnClickListener(this);

        background = rootView.findViewById(R.id.background);
        // Shares the overlay with the adapter so replies opened from list rows use the same
        // background and back-press handling.
        adapter.setReplyBackground(background);

        ((DashboardContent) activity).setBackPressHandler(new BackPressHandler() {
            @Override
            public boolean consumeBackPress() {
                boolean processed = false;
                // Only an open reply box consumes the back press. The keyboard is hidden, the
                // overlay fades out, and the draft text is saved under "reply_content" in AppPrefs
                // so it can be restored later.
                if (background.getVisibility() == View.VISIBLE) {
                    KeyboardUtil.hideSoftInput(activity, rootView.getWindowToken());
                    Animation anim = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
                    background.setVisibility(View.GONE);
                    background.startAnimation(anim);
                    EditTextPreIme content = (EditTextPreIme) background.findViewById(R.id.content);
                    AppPrefs.putString("reply_content", content.getText().toString());
                    AppPrefs.commit();
                    processed = true;
                }
                // Returning false lets the activity handle the back press normally.
                return processed;
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts loading only after the activity exists, because every response handler first
        // checks activity and isAdded.
        loadDashboard();
    }

    /**
     * True only for the "zi_pai" content type while the first-entry pref is still unset. Tapping
     * the guide writes false to that pref.
     */
    public boolean shouldShowGuide() {
        boolean isFirst = AppPrefs.getBoolean("isFirstEnterDashboardcontentFragment", true);
        boolean is_zipai = DashboardContent.contentTypeName != null && DashboardContent.contentTypeName.equals("zi_pai");
        return is_zipai && isFirst;
    }

    @SuppressLint("NewApi")
    public void showGuide() {
        int[] location = new int[2];
        headerView.btnHelpUpRank.getLocationOnScreen(location);
        int locationX = location[0];
        int locationY = location[1];

        guideView.setVisibility(View.VISIBLE);
        guideButton.setImageResource(R.drawable.btn_chakanqingqing_2);
        // Makes the guide button exactly the rank button's size, so it covers that button.
        FrameLayout.LayoutParams guideButtonParams = new FrameLayout.LayoutParams(headerView.btnHelpUpRank.getWidth(), headerView.btnHelpUpRank.getHeight());
        guideButton.setLayoutParams(guideButtonParams);
        guideButton.setX(locationX);
        guideButton.setY(locationY - headerView.btnHelpUpRank.getHeight() * 5 / 6);
        guideTextView.setImageResource(R.drawable.chakanxiangqing_1);
        guideTextView.setX(locationX - guideTextView.getWidth() * 6 / 7);
        guideTextView.setY(locationY - headerView.btnHelpUpRank.getHeight() * 3 / 4);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the guide is dismissed, shouldShowGuide returns false, so later layout
                // passes no longer show it.
                AppPrefs.putBoolean("isFirstEnterDashboardcontentFragment", false);
                AppPrefs.commit();
                v.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the current session's uid and token with the post identifiers. Success continues in
     * dashboardListener, and failure goes to the shared errorListener.
     */
    private void loadDashboard() {
        String uid = DataCache.getInstance().getUid();
        String token = DataCache.getInstance().getToken();
        CommentService.getInstance().requestDashboard(this, uid, token, fromAd, dashboardId, dashboardType, dashboardData, dashboardListener(), errorListener());
    }

    private Listener<Response> dashboardListener() {
        return new Listener<Response>() {

            @Override
            public void onResponse(final Response response) {
                handle(response);
            }

            public void handle(final Response response) {
                // Handlers can fire after the fragment is detached. These guards stop view updates
                // on a dead screen.
                if (activity == null || response == null) {
                    return;
                }
                if (!isAdded()) { return; }
                if (response != null && response.data != null && response.isSuccess()) {
                    dashboard = response.data.dashboard;

                    // Chat is enabled only when all three are true: the post has an author
                    // account, a user is logged in, and the viewer is not the author (or the post
                    // is a reblog). For a non-gagged viewer of someone else's post, chatUser is
                    // set and the button is enabled. A gagged viewer gets chatUser but the
                    // button's enabled state is not changed here.
                    if (dashboard != null && dashboard.account != null && DoveboxApp.getInstance().getCurrentUser() != null) {
                        if (dashboard.account_id != DoveboxApp.getInstance().getCurrentUser().account_id || dashboard.rebolg_flag) {
                            chatUser = dashboard.account;
                            if (!DoveboxApp.getInstance().getCurrentUser().gag_flag) {
                                chatButton.setEnabled(true);
                            }
                        } else {
                            chatButton.setEnabled(false);
                        }
                    } else {
                        chatButton.setEnabled(false);
                    }
                    // A success response without a dashboard stops here, after the chat button
                    // state has already been updated.
                    if (dashboard == null) {
                        return;
                    }

                    if (dashboard.like_flag)
                        disableLikeButton();
                    // Opening straight into a reply. A specific comment target from the arguments
                    // opens a reply to it, and otherwise a top-level comment box opens.
                    if (getArguments() != null && getArguments().getBoolean("isClickReply")) {
                        // 点击评论数直接回复
                        if (targetId != 0 && commentId != 0) {
                            replyToComment(targetId, commentId, targetName);
                        } else {
                            openCommentDialog();
                        }
                    }

                    // Replaces the id from the arguments with the server's id. The comment, report
                    // and like requests that follow all use this value.
                    dashboardId = dashboard.dashboard_id;

                    Village village = response.data.village;
                    if (null != village) {
                        // Copies the village name into the dashboard before the header receives
                        // it, so the header can show the location.
                        dashboard.local_name = village.name;
                    }

                    headerView.setDashboard(dashboard);

                    adapter.setDashboard(dashboard);
                    // The adapter is attached only here, after the dashboard is known. Before the
                    // first success the list shows only the header and footer.
                    listView.setAdapter(adapter);

                    // Waits for a layout pass so the rank button has a real size and screen
                    // position before the guide is placed. The listener is never removed and
                    // checks shouldShowGuide each time.
                    headerView.btnHelpUpRank.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (shouldShowGuide()) {
                                showGuide();
                            }
                        }
                    });

                    // Starts the comment chain only after a successful dashboard load. The comment
                    // requests need the server's dashboardId.
                    loadTopComments();

                } else if (response.code == ResponseCode.NOT_FOUND && activity != null) {
                    // A not-found code means the post is gone. The screen shows a toast and
                    // closes.
                    Toaster.makeText(DoveboxApp.getInstance(), R.string.current_has_delete, Toast.LENGTH_SHORT).show();
                    activity.finish();
                }

            }

        };
    }

    /**
     * First step of the comment chain. The boolean true and the page size 0 select the top block,
     * and its handler always goes on to loadMoreComments.
     */
    public void loadTopComments() {
        if (activity == null) {
            return;
        }

        CommentService.getInstance().requestComments(this, dashboardId, -1, 0, true, 0, topCommentsListener(), errorListener());
    }

    private Listener<Response> topCommentsListener() {
        return new Listener<Response>() {

            @Override
            public void onResponse(final Response response) {
                handle(response);
            }

            // A null comments list stops the chain here, so loadMoreComments does not run and the
            // footer is not updated.
            public void handle(final Response response) {
                if (activity == null || null == response || null == response.data || !isAdded() || response.data.comments == null)
                    return;
                // Resets the list and counters for a full reload. Posts, deletes and returns from
                // other screens all use this path.
                comments.clear();
                fetchedComments = response.data.comments;
                // The top block's size becomes vipCommentCount, and the total restarts from it.
                // For 2 top comments, total is 2 before the second request adds its share.
                vipCommentCount = fetchedComments.size();
                // 计算评论共有多少条
                totalCommentCount = vipCommentCount;

                if (fetchedComments == null || fetchedComments.size() == 0) {

                } else {
                    // The first top comment gets flag 1 to mark the start of the top block.
                    // comments then becomes the response list itself.
                    fetchedComments.get(0).flag = 1;
                    comments = fetchedComments;
                }

                // The paged request runs only after the top block is in place, so its handler can
                // remove duplicates against it.
                loadMoreComments();
            }

        };
    }

    /**
     * Second step of the chain. It requests pageSize comments with the boolean false, and its
     * handler finishes the rebuild.
     */
    final void loadMoreComments() {
        if (activity == null) {
            return;
        }

        CommentService.getInstance().requestComments(this, dashboardId, -1, 0, false, pageSize, moreCommentsListener(), errorListener());
    }

    private Listener<Response> moreCommentsListener() {
        return new Listener<Response>() {

            @Override
            public void onResponse(final Response response) {
                handle(response);
            }

            public void handle(final Response response) {
                if (activity == null || null == response || null == response.data || !isAdded() || response.data.comments == null)
                    return;
                fetchedComments = response.data.comments;
                // Removes from the fetched page any comment already in the top block, at most one
                // match per existing comment. Top ids [5,7] with fetched [7,8,9] leave [8,9], so
                // normalCommentCount becomes 2 and the total becomes 4.
                for (int i = 0; i < comments.size(); i++) {
                    for (int j = 0; j < fetchedComments.size(); j++) {
                        if (comments.get(i).comment_id == fetchedComments.get(j).comment_id) {
                            fetchedComments.remove(j);
                            break;
                        }
                    }
                }

                normalCommentCount = fetchedComments.size();
                totalCommentCount += normalCommentCount;
                if (fetchedComments == null || fetchedComments.size() == 0) {

                } else {
                    // The first comment of the second block gets flag 2 when a top block comes
                    // before it, and flag 3 when the top block is empty.
                    if (comments.size() == 0) {
                        fetchedComments.get(0).flag = 3;
                    } else {
                        fetchedComments.get(0).flag = 2;
                    }
                    comments.addAll(fetchedComments);
                }
                // The adapter is given the full rebuilt list only after both requests have
                // answered.
                adapter.setComments(comments);

                // Puts back a touch listener that does not consume events. This undoes the
                // blocking listener that onCommentsRefresh installs.
                listView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(final View v, final MotionEvent event) {
                        return false;
                    }

                });

                // Records whether the server reported a view count. onLikeResult reuses this flag
                // when it adds the current user to the like row.
                if (response.data.view_num != 0) {
                    hasViews = true;
                    headerView.setPins(response.data.likes, response.data.like_num, response.data.view_num);
                } else {
                    hasViews = false;
                    headerView.setPins(response.data.likes, response.data.like_num, 0);
                }

                // An empty list turns the footer into the first-comment prompt. The VIP link is
                // shown only to users who are not VIP, or when nobody is logged in.
                if (comments.size() == 0) {
                    showAllCommentsView.setText(getString(R.string.qiangshafa));
                    if (DoveboxApp.getInstance().getCurrentUser() != null && DoveboxApp.getInstance().getCurrentUser().vip_flag == 1) {
                        vipView.setVisibility(View.GONE);
                    } else {
                        vipView.setVisibility(View.VISIBLE);
                    }
                } else {
                    showAllCommentsView.setText(getString(R.string.show_all_comments));
                }

                footView.findViewById(R.id.showAllComments).setVisibility(View.VISIBLE);
            }

        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        if (fromWhere == ContentConstants.FROM_MOOD && isMyspace) {
            EventTracker.track(activity, "moodDetailP_commentReply_click");
        }
        if (fromWhere == ContentConstants.FROM_MOOD && !isMyspace) {
            EventTracker.track(activity, "othersMoodDetailP_commentReply_click");
        }

        if (DoveboxApp.getInstance().getCurrentUser() != null && DoveboxApp.getInstance().getCurrentUser().gag_flag) {
            Toaster.showText(getString(R.string.forbid_talk));
            return;
        }
        if (DoveboxApp.getInstance().getCurrentUser() != null && TextUtils.isEmpty(DoveboxApp.getInstance().getCurrentUser().mobile_phone)) {
            replyDialog = new CountryPicker(activity, this);
            replyDialog.createDialog().show();
            return;
        }

        EventTracker.track(activity, "articleP_directReply_click");

        // the list header takes position 0
        selectedIndex = position == 0 ? 0 : position - 1;

        if (comments == null || comments.size() > selectedIndex) {
            selectedComment = comments.get(selectedIndex);
            openReply();
        }
    }

    /**
     * -1 until a comment is tapped. openReply passes it to the reply dialog as the position that
     * onCommentPosted later receives.
     */
    private int selectedIndex = -1;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        boolean handled = false;
        selectedIndex = position == 0 ? 0 : position - 1;
        if (comments == null || comments.size() > selectedIndex) {
            selectedComment = comments.get(selectedIndex);

            // Value 1 tells CommentDialog the viewer owns the comment or owns the post. It gets 0
            // for any other viewer or when logged out.
            int in = 0;
            if (DoveboxApp.getInstance().getCurrentUser() != null && (selectedComment.account.account_id == DoveboxApp.getInstance().getCurrentUser().account_id || dashboard.account_id == DoveboxApp.getInstance().getCurrentUser().account_id)) {
                in = 1;
            }
            CommentDialog popupMenu = new CommentDialog(activity, this, in);

            int[] points = new int[2];
            View currentView = v.findViewById(R.id.comment_replies_content);
            if (points != null) {
                if (currentView != null) {
                    // Window coordinates of the row's content view, together with its size, decide
                    // where the popup appears.
                    currentView.getLocationInWindow(points);
                }
                popupMenu.setPosition(points[0], points[1], currentView.getWidth(), currentView.getHeight());
                popupMenu.show();

            }
            handled = true;
        }

        return handled;
    }

    @Override
    @TargetApi(11)
    public void onCopy() {
        ReplyDialog.copiedText = selectedComment.content;
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(selectedComment.content);
        Toaster.makeText(DoveboxApp.getInstance(), R.string.msg_copy, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReport() {
        praiseComment();
    }

    @Override
    public void onDelete() {
        deleteComment();
    }

    /**
     * A second-level reply addresses the selected comment's author and comment id. selectedIndex
     * is passed along so onCommentPosted knows which row gets the new reply.
     */
    private void openReply() {
        final Bundle b = new Bundle();
        b.putLong("dashboard_id", dashboard.dashboard_id);
        b.putLong("target_id", selectedComment.account.account_id);
        b.putLong("comment_id", selectedComment.comment_id);

        ReplyDialog.getInstance(activity, b).bindReply(this, 2, null, selectedIndex);
        ReplyDialog.getInstance(activity, b).showWithBackground(background);
    }

    /**
     * On success the list is updated locally through onCommentDeleted instead of reloading. On any
     * failure only the list's touch handling is restored.
     */
    private void deleteComment() {
        ApiService.getInstance().deleteComment(dashboard.dashboard_id, selectedComment.comment_id).enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(retrofit2.Call<Response> call, retrofit2.Response<Response> response) {
                if (!isAdded()) {
                    return;
                }
                Response body = response.body();
                if (response.isSuccessful() && body != null && body.isSuccess()) {
                    DashboardcontentFragment.this.onCommentDeleted();
                } else {
                    restoreListTouch();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Response> call, Throwable t) {
                super.onFailure(call, t);
                restoreListTouch();
            }
        });
    }

    /**
     * Updates the list, the counts and the flags after a server-side delete, then notifies other
     * screens. Each step uses selectedComment, so it must still be the deleted comment.
     */
    final void onCommentDeleted() {
        // Stops after the first match, because a for-each loop would throw
        // ConcurrentModificationException if it kept iterating after remove.
        for (Comment comment : comments)
            if (comment.comment_id == selectedComment.comment_id) {
                comments.remove(comment);
                break;
            }

        // Chooses the block by the author's vip_flag. Deleting the only top comment from [A(1),
        // B(2), C] leaves [B, C] with vipCommentCount 0, and B's flag goes to 1 and then to 3.
        if (selectedComment.account.vip_flag == 1) {
            vipCommentCount--;
            if (comments.size() != 0) {
                comments.get(0).flag = 1;
                if (vipCommentCount == 0) {
                    comments.get(vipCommentCount).flag = 3;
                }
            }
        } else {
            normalCommentCount--;
            // After a normal delete, the comment now at the block boundary becomes the second
            // block's head: flag 2, or flag 3 when the top block is empty.
            if (comments.size() != vipCommentCount) {
                comments.get(vipCommentCount).flag = 2;
                if (vipCommentCount == 0) {
                    comments.get(vipCommentCount).flag = 3;
                }
            }
        }

        totalCommentCount--;

        adapter.setComments(comments);

        Toaster.makeText(DoveboxApp.getInstance(), R.string.msg_deleted, Toast.LENGTH_SHORT).show();

        // When the last comment is gone, the footer goes back to the first-comment prompt, with
        // the VIP link shown to non-VIP users.
        if (totalCommentCount == 0) {
            showAllCommentsView.setText(getString(R.string.qiangshafa));
            showAllCommentsView.setVisibility(View.VISIBLE);
            if (DoveboxApp.getInstance().getCurrentUser() != null && DoveboxApp.getInstance().getCurrentUser().vip_flag == 1) {
                vipView.setVisibility(View.GONE);
            } else {
                vipView.setVisibility(View.VISIBLE);
            }
        }

        // Announces the delete through EventBus with the item index and source from the arguments.
        // A broadcast follows so that screens listening for the content-change action can update
        // too.
        EventBus.getDefault().post(new CommentDeleteEvent(-1, itemIndex, fromWhere, dashboardId));


        Intent intent = new Intent();
        intent.setAction("com.l99.bed.user_domain_content_change");
        Bundle bundle = new Bundle();

        if (dashboard != null) {
            // account_id is added only when the author id is non-zero. position and the delete
            // flag are always added.
            if (dashboard.account_id != 0) {
                bundle.putLong("account_id", dashboard.account_id);
            }
        }
        bundle.putInt("position", position);

        bundle.putBoolean("key_is_delete_comment", true);

        intent.putExtras(bundle);
        DoveboxApp.getInstance().sendBroadcast(intent);
    }

    /**
     * Sends a report for the selected comment. A success code shows a toast, and errors go through
     * the shared errorListener.
     */
    private void praiseComment() {
        CommentService.getInstance().reportComment(this, dashboardId, selectedComment.comment_id, praiseListener(), errorListener());
    }

    private Listener<Response> praiseListener() {
        return new Listener<Response>() {

            @Override
            public void onResponse(final Response response) {
                handle(response);
            }

            public void handle(final Response response) {
                if (response != null && response.code == ResponseCode.NYX_CODE_SUCCESS) {
                    Toaster.makeText(activity, activity.getString(R.string.string_report_success), Toast.LENGTH_SHORT).show();
                }
            }

        };
    }

    @Override
    public void onClick(View v) {
        if (activity == null) {
            return;
        }

        //prevent last click
        if (ClickGuard.isFastDoubleClick())
            return;
        switch (v.getId()) {
            case R.id.dashbaord_tv_back:
                activity.onBackPressed();
                break;
            case R.id.rl_top_more:
                // The more-menu is built on first use and reused afterwards. Its report entry is
                // relabelled on every open.
                if (moreDialog == null) {
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_report:// 举报 / 删除
                                    if (moreDialog != null && moreDialog.isShowing()) {
                                        moreDialog.dismiss();
                                    }
                                    //delete
                                    if (DoveboxApp.getInstance().getCurrentUser() != null && dashboard.account_id == DoveboxApp.getInstance().getCurrentUser().account_id && !dashboard.rebolg_flag) {
                                        confirmDelete();
                                        return;
                                    }
                                    EventTracker.trackLabel(getActivity(), "举报", "othersMoodDetailP_menu_click");
                                    EventTracker.trackLabel(activity, "举报", "articleP_menu_click");

                                    Bundle bundle = new Bundle();
                                    bundle.putLong("dashboard_id", dashboardId);
                                    ActivityNavigator.start(getActivity(), PublishReportDashboard.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                                    break;
                                case R.id.tv_cancel:// 取消
                                    EventTracker.trackLabel(getActivity(), "取消", "othersMoodDetailP_menu_click");
                                    if (moreDialog != null && moreDialog.isShowing()) {
                                        moreDialog.dismiss();
                                    }
                                    EventTracker.trackLabel(activity, "取消", "articleP_menu_click");
                                    break;
                            }
                        }
                    };
                    View view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_more_operation, null, false);
                    moreDialog = DialogUtil.createMenuDialog(activity, view, listener);
                    reportView = (TextView) view.findViewById(R.id.tv_report);
                    // blacklist entries are hidden in this menu
                    view.findViewById(R.id.tv_add_blacklist).setVisibility(View.GONE);
                    view.findViewById(R.id.iv_add_blacklist_tip).setVisibility(View.GONE);
                }

                if (DoveboxApp.getInstance().getCurrentUser() != null) {
                    // Before the dashboard has loaded, the menu is built but not shown.
                    if (dashboard == null) {
                        break;
                    }
                    if (dashboard.account_id == DoveboxApp.getInstance().getCurrentUser().account_id && !dashboard.rebolg_flag) {
                        reportView.setText("删除文章");
                    } else {
                        reportView.setText("举报");
                    }
                }

                // A second tap while the menu is open closes it.
                if (moreDialog.isShowing()) {
                    moreDialog.dismiss();
                } else {
                    if (activity == null) {
                        break;
                    }
                    if (!isAdded()) {
                        break;
                    }
                    if (moreDialog != null) {
                        moreDialog.show();
                    }
                }
                break;
            case R.id.btn_dashboard_comment:
                if (fromWhere == ContentConstants.FROM_MOOD && isMyspace) {
                    EventTracker.trackLabel(activity, "评论", "moodDetailP_functions_click");
                }
                if (fromWhere == ContentConstants.FROM_MOOD && !isMyspace) {
                    EventTracker.trackLabel(activity, "评论", "othersMoodDetailP_functions_click");
                }

                if (activity != null) {
                    EventTracker.trackLabel(activity, "评论", "articleP_functions_click");
                }

                if (activity != null && DoveboxApp.getInstance().getCurrentUser() != null) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("param", DoveboxApp.getInstance().getCurrentUser().gender + "");
                    MobclickAgent.onEvent(activity, "click_reply", map);
                }

                // Comment gating, in order: the dashboard must be loaded, the user must not be
                // gagged, a phone number must be set, and the level must be at least 1. Level 0
                // gets a warning dialog, and a logged-out user is sent to login.
                if (dashboard == null) {
                    break;
                }
                if (activity != null && DoveboxApp.getInstance().getCurrentUser() != null && DoveboxApp.getInstance().getCurrentUser().gag_flag) {
                    Toaster.showText(getString(R.string.forbid_talk));
                    break;
                }
                if (DoveboxApp.getInstance().getCurrentUser() != null && TextUtils.isEmpty(DoveboxApp.getInstance().getCurrentUser().mobile_phone)) {
                    replyDialog = new CountryPicker(activity, this);
                    replyDialog.createDialog().show();
                    break;
                }
                if (DoveboxApp.getInstance().getCurrentUser() != null) {
                    if (DoveboxApp.getInstance().getCurrentUser() != null && DoveboxApp.getInstance().getCurrentUser().level < 1) {
                        DialogUtil.createWarningDialog(activity, android.R.drawable.ic_dialog_alert, 0, android.R.string.ok, activity.getResources().getString(R.string.reply_level_0_warn)).show();
                    } else {
                        openCommentDialog();
                    }
                } else {
                    gotoLogin();
                }
                break;
            case R.id.btn_dashboard_chat:
                if (fromWhere == ContentConstants.FROM_MOOD && isMyspace) {
                    EventTracker.trackLabel(activity, "聊天", "moodDetailP_functions_click");
                }
                if (fromWhere == ContentConstants.FROM_MOOD && !isMyspace) {
                    EventTracker.trackLabel(activity, "聊天", "othersMoodDetailP_functions_click");
                }

                if (activity != null) {
                    EventTracker.trackLabel(activity, "聊天", "articleP_functions_click");
                }

                if (dashboard == null) {
                    break;
                }
                // Reads the current user without a null check, so this branch assumes someone is
                // logged in.
                if (TextUtils.isEmpty(DoveboxApp.getInstance().getCurrentUser().mobile_phone)) {
                    replyDialog = new CountryPicker(activity, this);
                    replyDialog.createDialog().show();
                    break;
                }
                if (activity != null && DoveboxApp.getInstance().getCurrentUser() != null && DoveboxApp.getInstance().getCurrentUser().gag_flag) {
                    Toaster.showText(getString(R.string.forbid_talk));
                    break;
                }

                // can chat? if true, can chat with account
                if (dashboard.account == null) {
                    Toaster.showText("楼主是秘密发布的哟！");
                    break;
                }

                if (activity != null && DoveboxApp.getInstance().getCurrentUser() != null) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("param", DoveboxApp.getInstance().getCurrentUser().gender + "");
                    MobclickAgent.onEvent(activity, "click_chat", map);
                }

                if (chatUser.blacked_flag) {
                    DialogUtil.createInfoDialog(activity, android.R.drawable.ic_dialog_info, android.R.string.dialog_alert_title, android.R.string.ok, "你已经被此用户拉黑了!").show();
                    break;
                }

                // Chat opens only once the author's name and a non-zero id are present. Otherwise
                // a toast asks the user to wait.
                if (chatUser != null && chatUser.name != null && chatUser.account_id != 0) {
                    if (chatUser != null) {
                        NyxNavigator.openChat(activity, chatUser, false);
                    } else {
                        if (activity != null && DoveboxApp.getInstance().getCurrentUser() == null) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("param", "没有登陆");
                            MobclickAgent.onEvent(activity, "click_chat_failure", map);
                        }
                    }
                    break;
                } else {
                    Toaster.showText("请耐心点，对方的名字还没刷出来，人家不知道跟谁聊天呀！");
                    break;
                }
            case R.id.btn_dashboard_praise: {
                if (fromWhere == ContentConstants.FROM_MOOD && isMyspace) {
                    EventTracker.trackLabel(activity, "点赞", "moodDetailP_functions_click");
                }
                if (fromWhere == ContentConstants.FROM_MOOD && !isMyspace) {
                    EventTracker.trackLabel(activity, "点赞", "othersMoodDetailP_functions_click");
                }

                if (activity != null) {
                    EventTracker.trackLabel(activity, "点赞", "articleP_functions_click");
                }

                // Liking needs a login. likeDashboard also skips the request when the post is
                // already liked.
                if (DoveboxApp.getInstance().getCurrentUser() != null) {// logined
                    likeDashboard();
                } else {// unlogin
                    gotoLogin();
                }
                break;
            }
            case R.id.btn_dashboard_share:
                if (fromWhere == ContentConstants.FROM_MOOD && isMyspace) {
                    EventTracker.trackLabel(activity, "分享", "moodDetailP_functions_click");
                }
                if (fromWhere == ContentConstants.FROM_MOOD && !isMyspace) {
                    EventTracker.trackLabel(activity, "分享", "othersMoodDetailP_functions_click");
                }
                if (activity != null) {
                    EventTracker.trackLabel(activity, "分享", "articleP_functions_click");
                }

                // Sharing builds a reduced Dashboard carrying only the current user as account
                // plus the id, title and content, with empty strings for missing text. The share
                // dialog is created once and reused.
                if (DoveboxApp.getInstance().getCurrentUser() != null) {
                    if (dashboard != null && dashboard.dashboard_id > 0) {
                        Dashboard dashboardJustForShare = new Dashboard();
                        dashboardJustForShare.account = DoveboxApp.getInstance().getCurrentUser();
                        dashboardJustForShare.dashboard_id = dashboard.dashboard_id;
                        String title = TextUtils.isEmpty(dashboard.dashboard_title) ? "" : dashboard.dashboard_title;
                        String content = TextUtils.isEmpty(dashboard.dashboard_content) ? "" : dashboard.dashboard_content;
                        dashboardJustForShare.dashboard_title = title;
                        dashboardJustForShare.dashboard_content = content;

                        if (shareDialog == null) {
                            shareDialog = com.l99.dovebox.common.dialog.DialogFactory.createShareDialog(activity, dashboardJustForShare);
                        }
                        if (!shareDialog.isShowing()) {
                            shareDialog.show();
                        }
                    }
                } else {
                    gotoLogin();
                }

                break;
            case R.id.showAllComments:
                // no comments yet: open the comment dialog
                if (totalCommentCount == 0) {
                    if (DoveboxApp.getInstance().getCurrentUser() != null) {
                        openCommentDialog();
                    } else {
                        gotoLogin();
                    }
                    return;
                }

                if (totalCommentCount > 0) {
                    Bundle showAllCommentsBundle = new Bundle();
                    showAllCommentsBundle.putLong("dashboard_id", dashboard.dashboard_id);
                    showAllCommentsBundle.putInt("position", position);
                    showAllCommentsBundle.putInt("fromType", keyFrom);
                    showAllCommentsBundle.putSerializable("dashboard", dashboard);

                    EventTracker.track(activity, "articleP_allComment_click");
                    ActivityNavigator.startForResult(activity, ShowAllComment.class, showAllCommentsBundle, 9527, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                }
                break;
            case R.id.vip_dashboard:
                // The VIP link needs a login. It opens the VIP center with a flag marking the
                // comment entry point.
                if (DoveboxApp.getInstance().getCurrentUser() == null) {
                    gotoLogin();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_dashboard_vip_comment", true);
                ActivityNavigator.start(activity, VIPCenterAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                if (activity != null && DoveboxApp.getInstance().getCurrentUser() != null) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("param", DoveboxApp.getInstance().getCurrentUser().gender + "");
                    MobclickAgent.onEvent(activity, "click_VIP_front_comment", map);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Confirming hands the delete to the header view, along with the list index from the
     * arguments.
     */
    final void confirmDelete() {
        DialogUtil.createConfirmDialog(activity, activity.getString(R.string.verification_choce), activity.getString(R.string.delete_content_message), android.R.drawable.ic_dialog_alert, new ConfirmListener() {
            @Override
            public void confirmListener() {
                headerView.delete(itemIndex);
            }
        }, null).show();
    }

    /**
     * Opens a first-level comment (level 1) addressed to the post's author. It does nothing before
     * the dashboard has loaded.
     */
    final void openCommentDialog() {
        if (dashboard == null) {
            return;
        }
        final Bundle b = new Bundle();
        b.putLong("dashboard_id", dashboard.dashboard_id);
        b.putLong("target_id", dashboard.account_id);
        b.putInt("position", position);

        ReplyDialog.getInstance(activity, b).bindComment(this, 1);
        ReplyDialog.getInstance(activity, b).showWithBackground(background);
    }

    /**
     * Opens a second-level reply from the arguments' target with position -1. When it is posted,
     * onCommentPosted reloads all comments instead of inserting locally.
     */
    private void replyToComment(final long target_id, final long comment_id, final String targetName) {
        final Bundle b = new Bundle();
        b.putLong("dashboard_id", dashboard.dashboard_id);
        b.putLong("target_id", target_id);
        b.putLong("comment_id", comment_id);

        ReplyDialog.getInstance(activity, b).bindReply(this, 2, targetName, -1);
        ReplyDialog.getInstance(activity, b).showWithBackground(background);
    }

    /**
     * Sends at most one like per loaded state. like_flag from the server, or disableLikeButton
     * after success, stops further requests.
     */
    private void likeDashboard() {
        if (dashboard != null && !dashboard.like_flag)
            ApiService.getInstance().likeDashboard(String.valueOf(dashboard.dashboard_id), String.valueOf(dashboard.account_id)).enqueue(new ApiCallback<Response>() {
                @Override
                public void onResponse(retrofit2.Call<Response> call, retrofit2.Response<Response> response) {
                    DashboardcontentFragment.this.onLikeResult(response.body());
                }

                @Override
                public void onFailure(retrofit2.Call<Response> call, Throwable t) {
                    super.onFailure(call, t);
                    restoreListTouch();
                }
            });
    }

    /**
     * Written by the comment loader and read by onLikeResult.
     */
    boolean hasViews;

    final void onLikeResult(Response response) {
        if (!isAdded() || response == null) {
            return;
        }

        // Server code 25003 only shows the server's message, with no other change.
        if (response.code == 25003) {
            Toaster.showText(response.msg);
            return;
        }

        if (!isAdded() || !response.isSuccess() || activity == null || response.data == null) {
            return;
        }

        // On success the current user is added to the header's like row, the button is locked, and
        // the like is announced through EventBus. The static DashboardContent.intentHandled is
        // also set to true.
        headerView.addPinUser(DoveboxApp.getInstance().getCurrentUser(), hasViews);
        disableLikeButton();
        DashboardContent.intentHandled = true;
        EventBus.getDefault().post(new DashboardLikeEvent(true, itemIndex, fromWhere, dashboard.dashboard_id));
    }

    /**
     * Shared by every Volley request here. Touch handling is restored, and a message is shown only
     * when the network is up and the error has a non-empty message.
     */
    private ErrorListener errorListener() {
        return new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (activity == null)
                    return;
                if (!isAdded())
                    return;
                restoreListTouch();
                if (NetworkUtil.isConnected()) {
                    if (null != error && !TextUtils.isEmpty(error.getMessage())) {
                        Toaster.showText(ErrorMessages.fromError(error, activity));
                    }
                }
            }
        };
    }

    /**
     * Replaces any blocking touch listener with one that passes every event through to the list.
     */
    final void restoreListTouch() {
        if (listView != null) {
            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View v, final MotionEvent event) {
                    return false;
                }

            });
        }
    }

    /* CommentActionCallback: ReplyDialog 评论接口回调 */
    @Override
    public void onCommentPosted(long comment_id, String targetName, String content, long floor, int level, int pos) {
        // Level 1 is a new top-level comment. A VIP author's comment goes to the front of the top
        // block, and any other author's goes to the front of the second block. Example:
        // vipCommentCount 0 with [B(3), C] and a VIP post gives [N(1), B(2), C] with
        // vipCommentCount 1.
        if (level == 1) {
            Comment comment = new Comment();
            comment.comment_id = comment_id;
            comment.account = DoveboxApp.getInstance().getCurrentUser();
            comment.content = content;
            comment.time = null;
            comment.floor = floor;

            // the comment added may be vip or normal
            if (DoveboxApp.getInstance().getCurrentUser().vip_flag == 1) {
                if (comments.size() != 0) {
                    comments.get(0).flag = 0;
                }

                comment.flag = 1;
                comments.add(0, comment);
                vipCommentCount += 1;
                if (vipCommentCount < comments.size()) {
                    comments.get(vipCommentCount).flag = 2;
                }
            } else {
                // The old head of the second block loses its marker, because the new comment is
                // inserted at vipCommentCount and becomes the new head.
                if (comments.size() != vipCommentCount) {
                    comments.get(vipCommentCount).flag = 0;
                }

                comment.flag = 2;
                if (vipCommentCount == 0) {
                    comment.flag = 3;
                }
                comments.add(vipCommentCount, comment);
                normalCommentCount += 1;
            }
            totalCommentCount += 1;
        } else {

            // Position -1 comes from replyToComment, where no list row is known, so the whole list
            // reloads.
            if (pos == -1) {
                loadTopComments();
                return;
            }

            Comment secondComment = new Comment();
            secondComment.comment_id = comment_id;
            secondComment.account = DoveboxApp.getInstance().getCurrentUser();
            secondComment.target_name = targetName;
            secondComment.content = content;
            secondComment.time = null;

            // An index outside the current list means the list changed after the reply opened, so
            // the list reloads instead of updating a row.
            if (pos >= comments.size()) {
                loadTopComments();
                return;
            }

            // Creates the nested reply container on a comment's first reply, then appends the
            // reply and raises the comment's reply count.
            if (comments.get(pos).comments == null) {
                comments.get(pos).comments = new SecondComments();
                comments.get(pos).comments.comments = new ArrayList<Comment>();
            }

            comments.get(pos).comments.comments.add(secondComment);

            comments.get(pos).num += 1;
        }

        adapter.setComments(comments);
        // A total of exactly 1 means this post was the first comment, so the empty-list prompt and
        // the VIP link are hidden.
        if (totalCommentCount == 1) {
            showAllCommentsView.setVisibility(View.GONE);
            vipView.setVisibility(View.GONE);
        }
    }

    /* CommentActionCallback: disable touch, then reload the comments */
    @Override
    public void onCommentsRefresh(int count, int first, int second) {
        // Swallows every touch on the list while comments reload. The blocking ends when
        // moreCommentsListener or errorListener installs a pass-through listener.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                return true;
            }
        });

        loadTopComments();
    }

    /**
     * Removes the click listener and disables the button, so no further like can be sent from this
     * screen.
     */
    final void disableLikeButton() {
        praiseButton.setOnClickListener(null);
        praiseButton.setEnabled(false);
    }

    /**
     * Starts login with request code 360 and passes the dashboard along. A successful result
     * refreshes the adapter and the user info.
     */
    private void gotoLogin() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_login_dashboard", dashboard);
        ActivityNavigator.startForResult(activity, Login.class, bundle, 360, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 360 && resultCode == Activity.RESULT_OK) {
            adapter.notifyDataSetChanged();
            UserFull.onMyInfoChanged();
        }
        // Request codes 9527 and 9528 with result 1 reload the comments. Request code 77 passes a
        // non-empty country selection to the open CountryPicker.
        if (requestCode == 9527 && resultCode == 1) {
            loadTopComments();
        }

        if (requestCode == 9528 && resultCode == 1) {
            loadTopComments();
        }

        if (requestCode == 77 && resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(data.getStringExtra("countryCode")) && replyDialog != null) {
            replyDialog.setCountry(data.getStringExtra("countryCode"), data.getStringExtra("countryName"), data.getStringExtra("country"));
        }

    }

    @Override
    public void onDestroy() {
        // Cancels pending requests tied to this fragment, the same object passed as the first
        // argument to each CommentService request, before the fragment is torn down.
        HttpClient.getInstance().cancel(this);
        super.onDestroy();
    }

}
