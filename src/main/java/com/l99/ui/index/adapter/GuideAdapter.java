/*
 * Feeds a RecyclerView with a list of Guide posts, choosing between two row layouts and wiring
 * each row's likes, replies, reports and detail navigation. getItemViewType returns 0 when a
 * guide's type_id appears in the GuideType list cached by CSRecommendFragment, and 1 otherwise.
 * createItemHolder turns 0 into a TopicHolder and anything else into a PostHolder, and
 * bindItemHolder dispatches on the holder's class. Likes go through NyxApiClient asynchronously,
 * and each like button's tag ties the reply back to the guide that row shows at that moment. Reply
 * and row taps pass a login check, then open DashboardContent with the ids of every guide in the
 * list; the report dialog is built once and reused.
 */
package com.l99.ui.index.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseApplication;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.bedutils.filter.SensitiveWordFilter;
import com.l99.bedutils.image.ImageLoader2;
import com.l99.bedutils.image2.NineGridImageLoader;
import com.l99.bedutils.text.CommonUtils;
import com.l99.cache.CommonUtil;
import com.l99.ui.dashboard.activity.DashboardContent;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.dovebox.common.httpclient.MediaUrls;
import com.l99.im_mqtt.utils.SmileUtils;
import com.l99.nav.Navigator;
import com.l99.ninegridview.ImageInfo;
import com.l99.ninegridview.NineGridlayout;
import com.l99.nyx.data.dto.Guide;
import com.l99.nyx.data.dto.guide.GuideType;
import com.l99.ui.index.CSRecommendFragment;
import com.l99.ui.login.Login;
import com.l99.ui.post.activity.PublishReportDashboard;
import com.l99.widget.CustomToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;

/**
 * 推荐内容列表的适配器
 */
public class GuideAdapter extends RecyclerView.Adapter<GuideViewHolder> {
	/**
	 * Used to inflate layouts and read resources. Navigation casts it to Activity, so click
	 * handlers throw ClassCastException unless it is an Activity.
	 */
	Context context;
	/**
	 * The caller's list itself, not a copy. Item count and binding read it live.
	 */
	private List<Guide> guides;
	/**
	 * Filled from CSRecommendFragment's cache by getItemViewType and fetched again on each call
	 * while null. Once non-null it is never refetched, so later changes to the cache are not seen.
	 */
	private List<GuideType> guideTypes;
	/**
	 * Pixel width handed to the nine-grid loader. 0 means not yet computed; layoutImages computes
	 * it once and then reuses it for every row.
	 */
	private int gridWidth;//九宫格大小;
	
	/**
	 * Buffer reused across detail opens. It is cleared and refilled with the dashboard id of every
	 * listed guide each time a detail page is opened.
	 */
	private ArrayList<Long> dashboardIds;

    @Override
    public GuideViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType 0 selects the video row; any other value selects the post row.
        return createItemHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(GuideViewHolder viewHolder, int position) {
        bindItemHolder(viewHolder, position);
    }

    /***
     * 举报的弹框
     */
    Dialog reportDialog;
    /**
     * Submit button inside reportDialog, kept so each later showReportDialog call can rebind it to
     * that call's dashboard id.
     */
    private Button reportButton;
    public GuideAdapter(Context context, List<Guide> guides) {
        this.context=context;
        this.guides = guides;
    }




    public GuideViewHolder createItemHolder(ViewGroup parent, int viewType) {
        GuideViewHolder holder;

        // Only 0 gets the video layout. 1 and any other value fall through to the post layout,
        // matching the two values getItemViewType returns.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(context).inflate(
                        R.layout.read_video_item, null);
                holder = new TopicHolder(this, view);
                break;
            default:
                View view2 = LayoutInflater.from(context).inflate(
                        R.layout.read_default_item, null);
                holder = new PostHolder(this, view2);
                break;
        }

        return holder;
    }

    public void bindItemHolder(GuideViewHolder holder, int position) {
        // A null list or a null entry returns early, leaving the recycled views showing whatever
        // they held before.
        if (guides == null || guides.get(position) == null) return;
        Guide guide = guides.get(position);
        // Dispatches on the holder's class rather than on viewType. Any holder that is not a
        // TopicHolder is cast to PostHolder.
        if (holder instanceof TopicHolder) {
            bindVideoItem((TopicHolder) holder, guide, position);
        } else {
            bindDefaultItem((PostHolder) holder, position, guide);
        }
    }

    /**
     * Fills a post row. It sets the author header, then location and time or the view count
     * depending on type_id, then the best and top badges, like and reply counts, title, body,
     * image grid and click handlers. Most branches set both the visible and the gone state,
     * because the holder may be recycled from a different guide.
     */
    protected void bindDefaultItem(final PostHolder holder, final int position, final Guide guide) {
        //帖子

        //内容用户为空的时候  就显示匿名用户
        if (guide.account != null) {
            if (!TextUtils.isEmpty(guide.account.name))
                holder.name.setText(guide.account.name);
            else
                holder.name.setText("");

            if (guide.account.vip_flag == 1) {//VIP / 或者 是年费 / 或者是官方
                // Red name for vip_flag 1 and grey otherwise. Both colours are set explicitly
                // because the view may still carry the previous row's colour.
                holder.name.setTextColor(Color.parseColor("#ee4056"));
            } else {
                holder.name.setTextColor(Color.parseColor("#4a4949"));
            }
            // The official check is keyed on guide.account_id, not on guide.account.account_id.
            if (SensitiveWordFilter.isOfficialAccount(guide.account_id)) { //如果是官方用户  去除性别和vip颜色
                holder.gender.setVisibility(View.GONE);
                holder.vipLayout.setVisibility(View.GONE);
                holder.officeIcon.setVisibility(View.VISIBLE);
            } else {
                holder.officeIcon.setVisibility(View.GONE);
                holder.gender.setVisibility(View.VISIBLE);
                holder.gender.setText(guide.account.age + "");
                // gender 0 gets the female chip; every other value gets the male chip.
                if (guide.account.gender == 0) {
                    holder.gender.setBackgroundResource(R.drawable.universal_female_background);
                    Drawable drawable = ActivityCompat.getDrawable(context, R.drawable.female_36);
                    // setCompoundDrawables draws nothing without bounds, so the drawable's minimum
                    // size is set first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.gender.setCompoundDrawables(drawable, null, null, null);
                } else {
                    holder.gender.setBackgroundResource(R.drawable.universal_male_background);
                    Drawable drawable = ActivityCompat.getDrawable(context, R.drawable.male_36);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.gender.setCompoundDrawables(drawable, null, null, null);
                }
                int vip_level = guide.account.vip_level;
                // vip_type 1 shows the year icon and the level even when vip_level is 0 or
                // vip_flag is not 1. Other types show the level only when vip_level > 0 and
                // vip_flag is 1. Example: level 5, flag 0, type 0 hides the VIP layout.
                if (guide.account.vip_type == 1) {
                    holder.vipYearIcon.setVisibility(View.VISIBLE);
                    holder.vipRankText.setText(vip_level + "");
                    holder.vipLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.vipYearIcon.setVisibility(View.GONE);
                    if (vip_level > 0 && guide.account.vip_flag == 1) {
                        holder.vipRankText.setText(vip_level + "");
                        holder.vipLayout.setVisibility(View.VISIBLE);
                    } else if (vip_level > 0 && guide.account.vip_flag != 1) {//说明已经过期
                        holder.vipLayout.setVisibility(View.GONE);
                    } else {
                        holder.vipLayout.setVisibility(View.GONE);
                    }
                }
            }
            // The photo path is turned into a URL by AvatarUrls.avatar90Url before it is loaded.
            holder.avatar.setImageURI(Uri.parse(AvatarUrls.avatar90Url(guide.account.photo_path)));
            //头像的点击事件 跳到个人页面
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openUserSpaceDefault((Activity) context, guide.account_id, false);
                }
            });
        } else {
            // With no account the row shows "匿名用户" (anonymous user) and a bundled resource image.
            // It clears the avatar listener so a recycled row cannot open the previous author's
            // space.
            holder.name.setText("匿名用户");
            holder.avatar.setImageURI(Uri.parse("res:///2130839308"));
            holder.avatar.setOnClickListener(null);
            holder.name.setTextColor(Color.parseColor("#4a4949"));
            holder.location.setVisibility(View.GONE);
            holder.gender.setVisibility(View.GONE);
            holder.vipLayout.setVisibility(View.GONE);
            holder.officeIcon.setVisibility(View.GONE);
        }

        // type_id 3 shows the address, when present, plus a relative time. When no address
        // precedes the time, the time gets 7dp of left padding instead of 0.
        if (guide.type_id == 3) {  //文章 附近 标题
            if (!TextUtils.isEmpty(guide.post_address)) {
                holder.sameBedText.setVisibility(View.GONE);
                holder.location.setVisibility(View.VISIBLE);
                holder.location.setText(guide.post_address);
                holder.time.setPadding(0, 0, 0, 0);
                bindTime(holder, guide);
            } else {
                holder.sameBedText.setVisibility(View.GONE);
                holder.location.setVisibility(View.GONE);
                holder.time.setPadding(CommonUtils.dpToPx(7.0f), 0, 0, 0);
                bindTime(holder, guide);
            }
        } else {  //非文章 普通帖子 只显示浏览量
            // All other types hide time and location, and show the view count only when it is
            // above 0.
            holder.location.setVisibility(View.GONE);
            holder.time.setVisibility(View.GONE);
            if (guide.view_num > 0) {
                holder.sameBedText.setVisibility(View.VISIBLE);
                holder.sameBedText.setText(context.getString(R.string.view_num, guide.view_num));
            } else {
                holder.sameBedText.setVisibility(View.GONE);
            }
        }
        if (guide.best_flag) {   //最精华
            holder.bestText.setVisibility(View.VISIBLE);
        } else {
            holder.bestText.setVisibility(View.GONE);
        }
        if (guide.top_flag) { //置顶
            holder.topText.setVisibility(View.VISIBLE);
        } else {
            holder.topText.setVisibility(View.GONE);
        }

        // The button's tag names the guide this row shows, for the like response.
        holder.goodButton.setTag(guide);
        // A guide that is already liked gets the pressed icon and no listener, so this row cannot
        // send a second like.
        if (guide.like_flag) {  //设置点赞
            holder.goodButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.publish_good_p, 0, 0, 0);
            holder.goodButton.setOnClickListener(null);
        } else {
            holder.goodButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.publish_good_n, 0, 0, 0);

            holder.goodButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    likeDashboard(holder.goodButton, guide);
                }
            });
        }

        // Zero or negative counts show as empty text rather than "0". markAsLiked reads empty text
        // as a count of 0.
        if (guide.likeNum > 0) {
            holder.goodButton.setText(guide.likeNum + "");
        } else
            holder.goodButton.setText("");

        if (guide.commentNum > 0) {
            holder.replyButton.setText(guide.commentNum + "");
        } else
            holder.replyButton.setText("");


        if (TextUtils.isEmpty(guide.title)) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            Spannable span = SmileUtils.getSmiledText(context, guide.title, 0.6f);
            holder.title.setText(span, TextView.BufferType.NORMAL);
        }

        if (TextUtils.isEmpty(guide.desc)) {
            holder.subContent.setVisibility(View.GONE);
        } else {
            holder.subContent.setVisibility(View.VISIBLE);

            Spannable span = SmileUtils.getSmiledText(context, guide.desc, 0.6f);
            holder.subContent.setText(span, TextView.BufferType.NORMAL);
        }
        if (guide.images != null) {
            for (Guide.image img : guide.images) {

            }
        }

        // Hides the grid when images is null or empty.
        bindImages(holder.nineGrid, guide.images);
        holder.replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReplyClick(guide, position);
            }
        });
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that isRepeatedTap reports as repeated is ignored.
                if (!CommonUtils.isRepeatedTap())
                    openDashboardDetail(guide, position, false);
            }
        });
        /***
         * 更多按钮的点击事件
         */
        holder.report.setOnClickListener(createReportClickListener(guide));
    }

    @NonNull
    private View.OnClickListener createReportClickListener(final Guide guide) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportDialog(guide.dashboard_id);
            }
        };
    }
    /*** 显示举报界面
     * @param dashboardId*/
    private void showReportDialog(final long dashboardId) {
        //弹出对话框
        if (reportDialog == null) {
            // The dialog is built once, on the first call, and is sized to DoveboxApp.displayWidth
            // and anchored to the bottom of the window. Later calls reuse it.
            reportDialog = new Dialog(this.context, R.style.title_message_dialog);
            reportDialog.setCancelable(true);
            reportDialog.setCanceledOnTouchOutside(true);
            View view = LayoutInflater.from(this.context)
                    .inflate(R.layout.activity_dynamic_report_dialog, null, false);

            reportDialog.setContentView(view);

            reportButton = (Button) view.findViewById(R.id.report);

            // This listener carries only the first call's dashboardId. The else branch below
            // replaces it on each later call.
            reportButton.setOnClickListener(createReportSubmitListener( dashboardId));

            view.findViewById(R.id.cancel_btn_txt).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.reportEventWithParam("取消", "redbag_mine_popup");
                            reportDialog.dismiss();
                        }
                    });

            android.view.Window window = reportDialog.getWindow();
            //对话框的布局参数
            WindowManager.LayoutParams wl = reportDialog.getWindow().getAttributes();
            //设置dialog的宽度为当前手机屏幕的宽度
            wl.width = DoveboxApp.displayWidth;
            reportDialog.getWindow().setAttributes(wl);
            //设置Dialog的出现位置和进入效果
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.redpacket_style);

            reportDialog.show();
        } else {
            // On reuse, the submit listener is replaced first so it reports this call's dashboard.
            // A call made while the dialog is showing closes it instead of showing it.
            if (reportButton != null) {

                reportButton.setOnClickListener(createReportSubmitListener( dashboardId));
            }
            if (reportDialog.isShowing()) {
                reportDialog.dismiss();
            } else
                reportDialog.show();

        }

    }
    /***
     * 举报按钮的点击事件 打开举报页面
     * @param dashboardId*/
    @NonNull
    private View.OnClickListener createReportSubmitListener( final long dashboardId) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出举报页面
                reportDialog.dismiss();

                Bundle bundle = new Bundle();
                bundle.putLong("dashboard_id", dashboardId);//动态Id
               Navigator.startActivity((Activity)context, PublishReportDashboard.class, bundle,
                        R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left);
            }
        };
    }
    private void bindTime(PostHolder holder, Guide guide) {
        holder.time.setVisibility(View.VISIBLE);

        // An empty time shows the fixed label "刚刚" (just now) instead of calling
        // CommonUtil.timeAgo.
        if (TextUtils.isEmpty(guide.time)) {
            holder.time.setText("刚刚");
        } else {
            String timeAgo = CommonUtil.timeAgo(context, guide.time);
            holder.time.setText(timeAgo);
        }
    }

    /**
     * Steps run in this order: drop repeated taps, send logged-out users to login, and show a
     * warning dialog to accounts below level 1. Otherwise it builds a Dashboard holding the
     * current user and the title, then opens the detail page in reply mode through prepareReply.
     */
    protected void onReplyClick(Guide guide, final int position) {
        if (CommonUtils.isRepeatedTap())
            return;
        if (DoveboxApp.getInstance().getAccount() == null) {  //未登陆  去登陆
            openLoginPage();
        } else if (DoveboxApp.getInstance().getAccount() != null && DoveboxApp.getInstance().getAccount().level < 1) {  //禁言
            DialogUtil.createDialog(context, android.R.drawable.ic_dialog_alert, 0,
                    android.R.string.ok,
                    context.getResources().getString(R.string.reply_level_0_warn))
                    .show();
        } else {
            final Dashboard dashboard = new Dashboard();
            dashboard.dashboard_id = guide.dashboard_id;

            if (DoveboxApp.getInstance().getAccount() != null) {
                dashboard.account = DoveboxApp.getInstance().getAccount().toNYXUser();  //评论人
                dashboard.dashboard_title = guide.title;   //动态的标题
                prepareReply(dashboard, guide, position);
            } else {
                CustomToast.showMessage("未登录不可以回复");
            }
        }
    }

    /**
     * Sends a like for this guide. openId is the author id taken from account when present, else
     * guide.account_id. The callback runs later, possibly after the row has been rebound to
     * another guide.
     */
    protected void likeDashboard(final TextView view, final Guide guide) {
        if (CommonUtils.isRepeatedTap())
            return;
        if (DoveboxApp.getInstance().getAccount() == null) {
            openLoginPage();
        } else {
            String dashboardId = String.valueOf(guide.dashboard_id);
            String openId = String.valueOf(guide.account != null ? guide.account.account_id : guide.account_id);
            NyxApiClient.getInstance().likeDashboard(dashboardId, openId).enqueue(new ApiCallback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    // body() is null when the HTTP call fails; handleLikeResponse then does
                    // nothing. A button rebound to another guide meanwhile is left alone.
                    if (view.getTag() == guide) {
                        handleLikeResponse(response.body(), view, guide);
                    } else if (response.body() != null && response.body().isSuccess() && response.body().data != null) {
                        guide.likeNum++;
                        guide.like_flag = true;
                    }
                }
            });
        }
    }

    private void openLoginPage() {
        // Starts Login for a result with request code 360, which the hosting Activity receives in
        // onActivityResult.
        Navigator.startActivityForResult((Activity)context, Login.class,
                360, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
    }

    /**
     * Marks the guide liked only when the response succeeded and carries data. A failed response
     * with a body shows its msg as a toast; a null body does nothing.
     */
    private void handleLikeResponse(Response response, TextView view, Guide guide) {
        if (response != null && response.isSuccess()) {
            if (response.data != null) {
                markAsLiked(view, guide);
            }
        } else {
            if (response != null) {
                CustomToast.showMessage(response.msg);
            }
        }
    }

    /**
     * The new count is the button text plus one, not guide.likeNum plus one. For example, text "7"
     * becomes 8 and empty text becomes 1. The listener is then cleared so the button cannot like
     * again.
     */
    private void markAsLiked(TextView view, Guide guide) {
        view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.publish_good_p, 0, 0, 0);
        int count;
        if (!TextUtils.isEmpty(view.getText().toString())) {
            count = Integer.parseInt(view.getText().toString()) + 1;
        } else {
            count = 1;
        }
        view.setText(count + "");
        guide.likeNum = count;
        guide.like_flag = true;
        view.setOnClickListener(null);
    }

    /**
     * Opens the detail page with isClickReply true, and only when dashboard is non-null.
     */
    private void prepareReply(final Dashboard dashboard, Guide guide, int position) {
        // 开始回复页面....
        if (dashboard != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("dashboard", dashboard);
            bundle.putInt("operate_dove_type", 0);
            bundle.putBoolean("operate_from_user_space", false);
            openDashboardDetail(guide, position, true);
        }
    }

    /**
     * Fills a video row. The image comes from the dashboard video's cover path when that is
     * non-empty, otherwise from the first guide image, otherwise it is cleared. This row has no
     * author header, report button or image grid.
     */
    protected void bindVideoItem(final TopicHolder holder, final Guide guide, final int position) {
        if (guide.dashboard != null && guide.dashboard.video != null && !TextUtils.isEmpty(guide.dashboard.video.img.path)) {
            holder.image.setImageURI(Uri.parse(guide.dashboard.video.img.path));
        } else if (guide.images != null && guide.images.size() > 0) {
            String imageUrl = guide.images.get(0).path;
            // The first image has three URL cases. An http URL on this one host loads as is. A URL
            // not starting with the fixed avatar-host prefix is first rewritten by
            // MediaUrls.biggerUrl. An avatar-host URL also loads as is. In each case a path ending
            // in "gif" goes to ImageLoader2.loadImageDirect instead of setImageURI.
            if (imageUrl.startsWith("http://") && imageUrl.contains("pstatp.com")) {
                if (imageUrl.endsWith("gif")) {
                    ImageLoader2.loadImageDirect(holder.image, imageUrl);
                } else {
                    holder.image.setImageURI(Uri.parse(imageUrl));
                }
            } else if (!imageUrl.startsWith("http://avatar.l99.com")) {
                String largeImageUrl = MediaUrls.biggerUrl(imageUrl);

                if (largeImageUrl.endsWith("gif")) {
                    ImageLoader2.loadImageDirect(holder.image, largeImageUrl);
                } else {
                    holder.image.setImageURI(Uri.parse(largeImageUrl));
                }
            } else {
                if (imageUrl.endsWith("gif")) {
                    ImageLoader2.loadImageDirect(holder.image, imageUrl);
                } else {
                    holder.image.setImageURI(Uri.parse(imageUrl));
                }
            }
        } else {
            // Clears the image so a recycled row does not keep the previous guide's picture.
            holder.image.setImageURI((Uri) null);
        }

        if (guide.view_num > 0) {
            holder.sameBedText.setVisibility(View.VISIBLE);
            holder.sameBedText.setText(context.getString(R.string.view_num, guide.view_num));
        } else {
            holder.sameBedText.setVisibility(View.GONE);
        }

        // Same tag and like wiring as post rows, so likeDashboard's tag check works for both
        // holder types.
        holder.goodButton.setTag(guide);
        if (guide.like_flag) {
            holder.goodButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.publish_good_p, 0, 0, 0);
            holder.goodButton.setOnClickListener(null);
        } else {
            holder.goodButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.publish_good_n, 0, 0, 0);

            holder.goodButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    likeDashboard(holder.goodButton, guide);
                }
            });
        }

        if (guide.likeNum > 0) {
            holder.goodButton.setText(guide.likeNum + "");
        } else {
            holder.goodButton.setText("");
        }

        if (guide.commentNum > 0) {
            holder.replyButton.setText(guide.commentNum + "");
        } else {
            holder.replyButton.setText("");
        }

        if (TextUtils.isEmpty(guide.title)) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            Spannable span = SmileUtils.getSmiledText(context, guide.title, 0.6f);
            holder.title.setText(span, TextView.BufferType.NORMAL);
        }

        // Here only the image opens the detail page, and there is no repeated-tap check as there
        // is on post rows.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDashboardDetail(guide, position, false);
            }
        });
        holder.replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReplyClick(guide, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return guides == null ? 0 : guides.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Retried on every call while the cache returns null.
        if (this.guideTypes == null)
            this.guideTypes = CSRecommendFragment.getGuideTypeCache();
        // Falls back to 1, the post row, for a null list or entry, or for a null or empty type
        // list.
        if (guides == null || guides.get(position) == null || guideTypes == null || guideTypes.size() <= 0)
            return 1;

        // 类型在缓存的类型列表中时使用视频样式
        for (GuideType type : guideTypes) {
            // A match on type_id selects 0. Example: cached ids {5, 8} with a guide of type_id 8
            // returns 0; type_id 3 returns 1.
            if (type.type_id == guides.get(position).type_id) {
                return 0;
            }
        }

        return 1;
    }

    private void bindImages(final NineGridlayout img, List<Guide.image> guideImages) {
        if (guideImages != null && guideImages.size() > 0) {
            List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
            for (int i = 0, size = guideImages.size(); i < size; i++) {
                // Only each image's path is carried into ImageInfo.
                imageInfos.add(new ImageInfo(guideImages.get(i).path));
            }
            img.setVisibility(View.VISIBLE);
            layoutImages(img, imageInfos);
        } else {
            img.setVisibility(View.GONE);
        }
    }

    private void layoutImages(NineGridlayout img, List<ImageInfo> guideImages) {
        if (gridWidth == 0) {
            // Cell width is the screen width minus 34dp, divided by 3, and the grid width is two
            // cells plus one gap. Example: on a 1080px screen at 3x density, 34dp is 102px, so
            // (1080 - 102) / 3 = 326 and the grid is 652 plus the gap.
            int gridLayoutWidth = (BaseApplication.screenWidth - CommonUtils.dpToPx(34.0f)) / 3;  //间距除一个格子
            gridWidth = gridLayoutWidth * 2 + img.getGap();  //2/3的宽度（九宫格）
        }

        NineGridImageLoader.display(context, img, guideImages, gridWidth, "");
    }

    private void openDashboardDetail(Guide guide, int position, boolean isClickReply) {
        // Login is checked first, so logged-out users tapping a row or reply go to Login.
        if (DoveboxApp.getInstance().getAccount() == null) { //跳转的细节 需要登陆的状态 所以未登陆就去登陆界面

            openLoginPage();
        } else {
            // A dashboard_id of 0 shows the data_uploading toast instead of opening. The id is
            // read through position, while the bundle below uses guide.
            if (guides.get(position).dashboard_id == 0) {
                CustomToast.showMessage(R.string.data_uploading);
            } else {
                Bundle bundle = new Bundle();
                bundle.putLong("dashboard_id", guide.dashboard_id);
                bundle.putInt("dashboard_type", 0);
                bundle.putLong("dashboard_data", 0);
                bundle.putInt("position", position);
                bundle.putString("content_type_name", "nice_content"); //好文推荐

                bundle.putInt("type_id", guide.type_id);//内容类型id

                // Collects the ids of the whole list in list order. They are sent as "contents"
                // together with "position".
                if (dashboardIds == null) {
                    dashboardIds = new ArrayList<>();
                } else
                    dashboardIds.clear();

                for (int i = 0; i < guides.size(); i++) {
                    dashboardIds.add(guides.get(i).dashboard_id);
                }

                //列表全部的内容
                bundle.putSerializable("contents", dashboardIds);
                bundle.putInt("key_from", 1);
                // "type" is added only for type_id 0 with a non-empty type_name.
                if ((!TextUtils.isEmpty(guide.type_name)) && guide.type_id == 0) {
                    bundle.putString("type", guide.type_name);  //内容类型
                }
                // true when coming from prepareReply, false when coming from row or image taps.
                bundle.putBoolean("isClickReply", isClickReply);

                Navigator.startActivity((Activity)context, DashboardContent.class, bundle,
                        R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        }
    }

}
