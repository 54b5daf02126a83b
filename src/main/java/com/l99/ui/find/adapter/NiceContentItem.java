/*
 * Renders one post from a Guide as a list row: author header, category tag, title, emoji text, up
 * to nine images, like and comment counts and a strip of liker avatars. Taps on it lead to
 * profile, login, share, like, reply, detail, category or photo-viewer screens. initViews must run
 * before bindData, because bindData and every click path dereference the child views it looks up.
 * bindData stores the Guide in the guide field, which later clicks and network callbacks read. A
 * like tap raises the counter at once and sends likeDashboard; a success marks the button liked
 * and messages likesHandler, while an error lowers the counter again.
 */
package com.l99.ui.find.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.l99.DoveboxApp;
import com.l99.api.CommentService;
import com.l99.base.BaseAct;
import com.l99.base.BaseApplication;
import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.bedutils.account.OfficialAccounts;
import com.l99.bedutils.error.ErrorMessages;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image.ImageOptions;
import com.l99.bedutils.ui.ClickGuard;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.contant.ContentConstants;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.httpclient.Dimens;
import com.l99.dovebox.common.httpclient.UrlBuilder;
import com.l99.events.dashboard.DashboardChangeEvent;
import com.l99.nav.ActivityNavigator;
import com.l99.im_mqtt.utils.SmileUtils;
import com.l99.util.LogUtils;
import com.l99.util.TimeFormatter;
import com.l99.ninegridview.GridImage;
import com.l99.ninegridview.NineGridlayout;
import com.l99.ninegridview.OnGridItemClickListener;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.Guide;
import com.l99.nyx.data.dto.guide.GuideType;
import com.l99.ui.dashboard.activity.DashboardContent;
import com.l99.ui.dashboard.activity.ShowPinUserListActivity;
import com.l99.ui.dashboard.adapter.PinNewAdapter;
import com.l99.ui.find.PictureContentListAct;
import com.l99.ui.image.activity.PhotoesViewer;
import com.l99.ui.index.NiceSubActivity;
import com.l99.ui.index.PickedContentFragment;
import com.l99.ui.login.Login;
import com.l99.ui.userdomain.activity.CSUserSpaceAct;
import com.l99.widget.ArcFourConnerAvatarImageView;
import com.l99.widget.HorizontalListView;
import com.l99.widget.Toaster;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NiceContentItem extends RelativeLayout implements View.OnClickListener {

    private Dialog shareDialog;
    private RelativeLayout personBasicLayout;
    private NineGridlayout imageGrid;

    private ImageView levelView, genderView, avatarView, vipFlagView, bestFlagView, topFlagView;
    private EmojiconTextView nameView;
    private TextView timeView, locationView,
            titleView, contentView, bankuaiView;
    TextView likesNumView;
    private HorizontalListView likesList;
    private TextView goodButton;

    /**
     * Looked up by id item_nice_content in initViews; bindData attaches the whole-row click that
     * opens the post detail to it.
     */
    private NiceContentItem contentItem;

    /**
     * Entry built from the current user's account id, number and photo path each time likesHandler
     * runs.
     */
    Guide.Like myLike;
    /**
     * Replaced with a new adapter on every bindData, so the avatar strip never keeps entries from
     * a previously bound post.
     */
    PinNewAdapter likesAdapter;
    Guide guide;
    /**
     * After bindData this is the same list object as guide.likes, so likesHandler's insertions and
     * removals also change the Guide's own list.
     */
    List<Guide.Like> likes;

    /**
     * Zero means the grid cell size has not been computed yet; setupImageGrid computes it once per
     * view instance and reuses it on later binds.
     */
    private int gridItemSize = 0;

    // Puts the current user's avatar at the head of the likes strip, which shows at most five.
    Handler likesHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // The local starts as null, so the current user is always read from the application on
            // each message.
            NYXUser user = null;
            if (user == null) {
                user = DoveboxApp.getInstance().getCurrentUser();
            }

            // With exactly five entries the last is dropped before the insert, so the strip stays
            // at five: [a,b,c,d,e] becomes [me,a,b,c,d].
            if (likes != null && likes.size() >= 1 && likes.size() == 5) {
                myLike = guide.getEmptyLike();
                myLike.account_id = user.account_id;
                myLike.long_no = user.long_no;
                myLike.photo_path = user.photo_path;
                likes.remove((likes.size() - 1));
                likes.add(0, myLike);
                likesAdapter.updateData(likes);

            } else if (likes != null) {
                myLike = guide.getEmptyLike();
                myLike.account_id = user.account_id;
                myLike.long_no = user.long_no;
                myLike.photo_path = user.photo_path;
                likes.add(0, myLike);
                likesAdapter.updateData(likes);
            } else if (likes == null) {

                // A null list is replaced by an empty one from the Guide; the new list is held
                // only in the likes field, not stored back into guide.likes.
                likes = guide.getEmptyLikeList();

                myLike = guide.getEmptyLike();
                myLike.account_id = user.account_id;
                myLike.long_no = user.long_no;
                myLike.photo_path = user.photo_path;

                likes.add(0, myLike);
                likesAdapter.updateData(likes);
                // Only this branch touches the counter text, setting it to "1" since the list now
                // holds just the current user.
                likesNumView.setText("1");
            }

        }
    };

    public NiceContentItem(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Every cast of context to Activity or BaseAct below relies on the view living in an activity.
     */
    public NiceContentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    Context context;

    @Override
    public void onClick(View v) {
        // One listener serves the profile header, the like button and the share button; bindData
        // wires the remaining views with their own listeners.
        switch (v.getId()) {
            case R.id.person_basic:

                // The profile opens only for a logged-in user and a post with an account, so a tap
                // on an anonymous post's header does nothing.
                if (DoveboxApp.getInstance().getCurrentUser() != null) {
                    if (guide.account != null) {

                        Bundle bundle = new Bundle();
                        bundle.putLong("account_id", guide.account.account_id);
                        ActivityNavigator.start((Activity) context,
                                CSUserSpaceAct.class, bundle,
                                R.anim.slide_in_from_right,
                                R.anim.slide_out_to_left);
                    }
                } else {
                    openLogin();
                }

                break;

            case R.id.rl_btn_good:

                // ClickGuard drops a tap that follows too quickly after the previous one, so one
                // burst of taps sends a single like request.
                if (ClickGuard.isFastClick())
                    return;

                if (DoveboxApp.getInstance().getCurrentUser() == null) {
                    ActivityNavigator.startForResult((Activity) context, Login.class, 360,
                            R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
                    return;
                }

                // The counter is raised before the request is sent, e.g. "12" becomes "13";
                // createErrorListener subtracts one again if the request fails. The text must hold
                // a plain integer or the parse throws.
                if (likesNumView.getText() != null) {
                    int count = Integer.valueOf((String) likesNumView.getText()).intValue();
                    int c = count + 1;
                    likesNumView.setText(c + "");
                } else {
                    likesNumView.setText("0");
                }

                try {

                    // Both listeners are created here, so each captures the guide that is bound at
                    // the moment of the tap.
                    if (guide != null && context != null) {
                        if (guide.account != null) {

                            // The author id comes from the nested account when present, otherwise
                            // from the Guide's own account_id field.
                            CommentService.getInstance().likeDashboard(this, guide.dashboard_id,
                                    guide.account.account_id,
                                    createLikeListener(),
                                    createErrorListener());
                        } else {
                            CommentService.getInstance().likeDashboard(this, guide.dashboard_id,
                                    guide.account_id, createLikeListener(),
                                    createErrorListener());
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.rl_btn_share:

                if (DoveboxApp.getInstance().getCurrentUser() != null) {
                    // Sharing needs a server-side id, so a post whose dashboard_id is zero or
                    // negative ignores the tap.
                    if (guide != null && (guide.dashboard_id > 0)) {
                        Dashboard dash = new Dashboard();
                        dash.account = DoveboxApp.getInstance().getCurrentUser();
                        dash.dashboard_id = guide.dashboard_id;
                        dash.dashboard_title = (guide.title == null || TextUtils.isEmpty(guide.title)) ? "" : guide.title;
                        dash.dashboard_content = (guide.desc == null || TextUtils.isEmpty(guide.desc)) ? "" : guide.desc;
                        // The dialog is built and shown again for each share unless it is still
                        // open, so a second show never happens while it is open.
                        if (shareDialog == null || !shareDialog.isShowing()) {
                            shareDialog = DialogUtil.createShareDialog((Activity) context, dash);
                            shareDialog.show();
                        }
                    }

                } else {
                    openLogin();
                }
                break;

        }

    }

    /**
     * Called on the bound guide after a like response: sets like_flag, raises the like button's
     * own count (e.g. "7" to "8"), switches it to the pressed icon and colour, and removes its
     * click listener so it cannot be liked twice from this row.
     */
    final void markLiked() {
        guide.like_flag = true;
        if (goodButton.getText() != null) {
            int count = Integer.valueOf(goodButton.getText().toString());
            int c = count + 1;
            goodButton.setText(c + "");
        } else {
            goodButton.setText("0");
        }
        goodButton.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.bg_nice_good_p, 0, 0, 0);
        goodButton
                .setTextColor(Color.parseColor(context.getResources().getString(
                        R.string.message_praise_p)));
        goodButton.setOnClickListener(null);
    }

    /**
     * Starts the login screen for a result with an empty extras bundle and the same request code
     * used by the other login launches in this class.
     */
    private void openLogin() {

        Bundle bundle = new Bundle();

        ActivityNavigator.startForResultWithExtras((Activity) context, Login.class, bundle, 360,
                R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);

    }

    /**
     * The guide is captured at creation; if the row is rebound to another post before the response
     * arrives, likedGuide no longer equals guide and only the old Guide's like_flag is set, so its
     * next bind shows it liked without touching this row's views.
     */
    public com.android.volley.Response.Listener<com.l99.dovebox.common.data.dto.Response> createLikeListener() {
        final Guide likedGuide = guide;
        return new com.android.volley.Response.Listener() {
            public void onResponse(Object resp) {
                handleLikeResponse((com.l99.dovebox.common.data.dto.Response) resp);

            }

            public void handleLikeResponse(com.l99.dovebox.common.data.dto.Response res) {
                // A success with data updates the row, queues likesHandler to insert the user's
                // avatar, and posts a DashboardChangeEvent carrying the post id so other listeners
                // on the EventBus can react. A success without data changes nothing.
                if (res != null && res.isSuccess()) {
                    if (res.data != null) {
                        if (likedGuide == guide) {
                            markLiked();
                            likesHandler.sendEmptyMessage(0);
                        } else {
                            likedGuide.like_flag = true;
                        }
                        EventBus.getDefault().post(
                                new DashboardChangeEvent(true, -1, ContentConstants.ACTION_LIKE, likedGuide.dashboard_id));
                    }
                } else {
                    // A null or unsuccessful response still marks the post liked, for the row or
                    // for the captured Guide, but posts no event and adds no avatar.
                    if (likedGuide == guide) {
                        markLiked();
                    } else {
                        likedGuide.like_flag = true;
                    }
                }
            }
        };
    }

    /**
     * Like createLikeListener, captures the guide so a late error only rolls back the counter when
     * the row still shows the same post, e.g. "13" back to "12".
     */
    public com.android.volley.Response.ErrorListener createErrorListener() {
        final Guide likedGuide = guide;
        return new com.android.volley.Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (likedGuide == guide && likesNumView.getText() != null) {
                    int count = Integer.valueOf(likesNumView.getText().toString()).intValue();
                    likesNumView.setText((count - 1) + "");
                }
                // A toast appears only when the error carries a non-empty message, converted
                // through ErrorMessages.
                if (error != null
                        && !TextUtils.isEmpty(error.getMessage())) {
                    Toaster.showToast(ErrorMessages.fromVolleyError(error, context));
                }
            }
        };
    }

    /**
     * A null Dashboard does nothing; otherwise the detail screen is opened with isClickReply true
     * for this guide and position.
     */
    private void openReply(Dashboard cd, Guide guide, int position) {

        if (cd != null) {

            Bundle b = new Bundle();
            b.putSerializable("dashboard", cd);

            b.putInt("operate_dove_type", 0);

            b.putBoolean("operate_from_user_space", false);

            openDashboardDetail(guide, position, true);

        }
    }

    /**
     * Must run once after inflation and before bindData; it also sets the like button's listener,
     * which bindData later clears or restores according to like_flag.
     */
    public void initViews() {

        contentItem = (NiceContentItem) findViewById(R.id.item_nice_content);

        personBasicLayout = (RelativeLayout) findViewById(R.id.person_basic);
        personBasicLayout.setOnClickListener(this);
        avatarView = (ArcFourConnerAvatarImageView) findViewById(R.id.iv_picture);
        vipFlagView = (ImageView) findViewById(R.id.iv_vip_flag);
        genderView = (ImageView) findViewById(R.id.iv_gender);
        levelView = (ImageView) findViewById(R.id.iv_level);
        nameView = (EmojiconTextView) findViewById(R.id.tv_name);
        titleView = (TextView) findViewById(R.id.tv_title);
        bestFlagView = (ImageView) findViewById(R.id.iv_best_flag);
        topFlagView = (ImageView) findViewById(R.id.iv_top_flag);
        contentView = (TextView) findViewById(R.id.tv_content);

        imageGrid = (NineGridlayout) findViewById(R.id.nine_grid);

        bankuaiView = (TextView) findViewById(R.id.tv_from_bankuai);
        timeView = (TextView) findViewById(R.id.tv_time);
        locationView = (TextView) findViewById(R.id.tv_location);
        goodButton = (TextView) findViewById(R.id.rl_btn_good);
        goodButton.setOnClickListener(this);

        findViewById(R.id.rl_btn_share).setOnClickListener(this);

        likesNumView = (TextView) findViewById(R.id.tv_likes_num);
        likesList = (HorizontalListView) findViewById(R.id.ll_likes);
    }

    /**
     * A null guide returns at once and leaves the previously bound content on screen.
     */
    public void bindData(final Guide guide, final int position) {
        if (guide == null)
            return;

        this.guide = guide;

        LogUtils.e("tag", "bindData------>");
        bankuaiView.setVisibility(View.VISIBLE);
        // The switch maps known category ids to a label only to decide whether a GuideType tag is
        // created; the text shown is always guide.type_name in hashes, e.g. "abc" becomes "#abc#".
        // An id missing from the switch, such as 10, shows its text but gets a null tag, so
        // tapping it does nothing.
        if (this.guide != null && this.guide.type_id > 0) {
            String type_name = "";
            switch (this.guide.type_id) {
                case 4:
                    type_name = "床上哔哔";
                    break;
                case 5:
                    type_name = getResources().getString(R.string.title_category_shouye);
                    break;
                case 6:
                    type_name = getResources().getString(R.string.title_category_tanqing);
                    break;
                case 7:
                    type_name = getResources().getString(R.string.title_category_secret);
                    break;
                case 8:
                    type_name = "新人区";
                    break;

                case 11:
                    type_name = getResources().getString(R.string.title_category_female);
                    break;
                case 9:
                    type_name = "蜜照";
                    break;
                default:
                    break;
            }
            GuideType gt = !TextUtils.isEmpty(type_name) ? new GuideType(
                    this.guide.type_id, type_name, 0) : null;

            bankuaiView.setText(String.format("#%s#", this.guide.type_name));
            bankuaiView.setTag(gt);
            bankuaiView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    GuideType tag = (GuideType) v.getTag();
                    if (tag != null) {
                        openBankuai(tag);
                    }
                }
            });
        } else {
            // A type_id of zero or less hides the tag and removes any listener left from an
            // earlier bind.
            bankuaiView.setVisibility(View.GONE);
            bankuaiView.setOnClickListener(null);
        }

        if (guide.account != null) {
            genderView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(guide.account.name)) {
                nameView.setText(guide.account.name);
            } else {
                nameView.setText("");
            }

            // Only a vip_flag of exactly 1 gives the red name colour; any other value gets the
            // grey used for ordinary and anonymous authors.
            if (guide.account.vip_flag == 1) {
                nameView.setTextColor(Color.parseColor("#ee4056"));
            } else {
                nameView.setTextColor(Color.parseColor("#4a4949"));
            }
            EventTracker.showVipFlag(vipFlagView, guide.account.vip_flag, guide.account.vip_type,R.drawable.icon_vip_2, R.drawable.icon_super_vip_2);

            int level = guide.account.level;

            if (guide.account.gender == 1) {
                genderView.setImageResource(R.drawable.icon_nice_boy);
            } else {
                genderView.setImageResource(R.drawable.icon_nice_girl);
            }

            // The level badge is chosen by EventTracker from the account id.
            EventTracker.showLevelFlag(levelView, guide.account.account_id);

            // INVISIBLE rather than GONE keeps the location's space, so the header layout does not
            // shift between posts with and without a location.
            if (!TextUtils.isEmpty(guide.account.local_name)) {
                locationView.setText(guide.account.local_name);
                locationView.setVisibility(View.VISIBLE);
            } else {
                locationView.setVisibility(View.INVISIBLE);
            }

        } else {
            // Anonymous posts get a fixed name and default avatar, and their VIP, location, gender
            // and level views are hidden.
            nameView.setText("匿名用户");
            avatarView.setImageResource(R.drawable.icon_personal_head_3);
            nameView.setTextColor(Color.parseColor("#4a4949"));
            vipFlagView.setVisibility(View.GONE);
            locationView.setVisibility(View.INVISIBLE);
            genderView.setVisibility(View.INVISIBLE);
            levelView.setVisibility(View.INVISIBLE);
        }

        // The like state is set on every bind because rows are recycled; a liked post gets the
        // pressed style and no listener, an unliked one gets the normal style and this view's
        // listener back.
        if (guide.like_flag) {
            goodButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.bg_nice_good_p, 0, 0, 0);
            goodButton.setTextColor(Color.parseColor(context.getResources()
                    .getString(R.string.message_praise_p)));
            goodButton.setOnClickListener(null);
        } else {
            goodButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.bg_nice_good_n, 0, 0, 0);
            goodButton.setTextColor(Color.parseColor(context.getResources()
                    .getString(R.string.message_praise_n)));
            goodButton.setOnClickListener(this);
        }

        // Zero and negative counts both show "0".
        if (this.guide.likeNum > 0) {
            goodButton.setText("" + this.guide.likeNum);
        } else {
            goodButton.setText("0");
        }

        if (guide.best_flag) {
            bestFlagView.setVisibility(View.VISIBLE);
        } else {
            bestFlagView.setVisibility(View.GONE);
        }

        if (guide.top_flag) {
            topFlagView.setVisibility(View.VISIBLE);
        } else {
            topFlagView.setVisibility(View.GONE);
        }

        // A post with no time shows a fixed literal; otherwise TimeFormatter turns the stored time
        // into display text.
        if (TextUtils.isEmpty(guide.time)) {
            timeView.setText("刚刚");
        } else {
            String time = TimeFormatter.format(getContext(), guide.time);
            timeView.setText(time);
        }

        if (TextUtils.isEmpty(guide.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            // Titles from accounts that OfficialAccounts recognises are drawn in the official red;
            // all others in the deep text colour.
            if (guide.account != null && OfficialAccounts.isOfficial(guide.account.account_id)) {
                titleView.setTextColor(getResources().getColor(R.color.official_color_red));
            } else {
                titleView.setTextColor(getResources().getColor(R.color.text_color_deep));
            }
            titleView.setText(guide.title);
        }

        if (TextUtils.isEmpty(guide.desc)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            // SmileUtils turns the description into a Spannable with its smiley codes rendered,
            // which is why the SPANNABLE buffer type is used.
            Spannable span = SmileUtils.getSmiledText(context, guide.desc);
            contentView.setText(span, TextView.BufferType.SPANNABLE);
        }
        // Reset on every bind so a recycled view does not keep another post's photo; anonymous
        // posts got their avatar above. When the account has a photo_path, the loader below
        // replaces it.
        if (guide.account != null) {
            avatarView.setImageResource(R.drawable.default_avatar_fourarc);
        }
        avatarView.setScaleType(ImageView.ScaleType.FIT_XY);

        // A fresh adapter per bind means the strip shows only this guide's likes, even when
        // guide.likes is null.
        likesAdapter = new PinNewAdapter(context);
        likesList.setAdapter(likesAdapter);

        likes = guide.likes;
        likesAdapter.updateData(guide.likes);

        if (guide.account != null
                && !TextUtils.isEmpty(guide.account.photo_path)) {
            // The avatar is loaded only when the account has a photo path; otherwise the default
            // set just above stays.
            ImageLoader2.getInstance().displayImage(
                    UrlBuilder.getAvatarUrl(guide.account.photo_path),
                    avatarView, ImageOptions.avatarOptions(), null);
        }

        bindImages(imageGrid, guide.images);

        // The liker count shown here comes from guide.notes, separate from likeNum on the like
        // button; the liker-list tap is wired only for posts with a positive dashboard_id.
        if (guide.notes >= 0) {
            likesNumView.setText(guide.notes + "");

            if (this.guide.dashboard_id > 0) {
                likesNumView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick())
                            return;

                        if (DoveboxApp.getInstance().getCurrentUser() == null) {
                            Toaster.showToast(context
                                    .getResources()
                                    .getString(
                                            R.string.unlogin_can_not_do));

                            ActivityNavigator.startForResult((Activity) context, Login.class,
                                    360, R.anim.slide_in_from_bottom,
                                    R.anim.slide_out_to_top);
                            return;

                        } else {

                            Bundle bundle = new Bundle();
                            bundle.putLong("dashboard_id", NiceContentItem.this.guide.dashboard_id);
                            // This cast requires the hosting activity to be a BaseAct, a narrower
                            // type than the Activity casts elsewhere.
                            ActivityNavigator.start((BaseAct) context,
                                    ShowPinUserListActivity.class, bundle,
                                    R.anim.slide_in_from_right,
                                    R.anim.slide_out_to_left);
                        }

                    }
                });
            }
        }

        // Tapping anywhere on the row opens the detail screen in plain view mode, isClickReply
        // false.
        contentItem.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (ClickGuard.isFastClick())
                    return;

                openDashboardDetail(guide, position, false);
            }
        });

        if (this.guide.commentNum > 0) {
            ((TextView) findViewById(R.id.rl_btn_reply)).setText(this.guide.commentNum
                    + "");
        }
            // Checks run in order: no user opens login, a gagged user gets a toast, a user below
            // level 1 gets an alert dialog, and only then is a reply Dashboard built from the post
            // id, title and current user.
            findViewById(R.id.rl_btn_reply).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }

                 if (DoveboxApp.getInstance().getCurrentUser() == null) {
                       ActivityNavigator.startForResult((Activity) context, Login.class, 360,
                               R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);

                 } else if (DoveboxApp.getInstance().getCurrentUser().gag_flag) {// 禁言用户
                     Toaster.showToast(context.getResources().getString(R.string.forbid_talk));
                 } else if (DoveboxApp.getInstance().getCurrentUser() != null && DoveboxApp.getInstance().getCurrentUser().level < 1) {// 等级为0
                     DialogUtil.createAlertDialog(context,
                         android.R.drawable.ic_dialog_alert, 0,
                         android.R.string.ok,
                         context.getResources().getString(R.string.reply_level_0_warn)).show();
                     return;
                 } else {
                     Dashboard cd = new Dashboard();
                     cd.dashboard_id = guide.dashboard_id;

                     if (DoveboxApp.getInstance().getCurrentUser() != null) {
                         cd.account = DoveboxApp.getInstance().getCurrentUser().toNYXUser();
                         cd.dashboard_title = guide.title;

                         openReply(cd, guide, position);

                     } else {
                         Toaster.showToast("未登录不可以回复");
                     }
                 }
                }
            });
    }

    /**
     * Each image path is wrapped in a GridImage; a null or empty list hides the grid, so a
     * recycled row never shows the previous post's images.
     */
    private void bindImages(NineGridlayout imageGrid, List<Guide.image> images) {

        if (images != null && images.size() > 0) {
            List<GridImage> imageItems = new ArrayList<GridImage>();
            for (int i = 0, size = images.size(); i < size; i++) {

                imageItems.add(new GridImage(images
                        .get(i).path));

            }
            imageGrid.setVisibility(View.VISIBLE);
            setupImageGrid(imageGrid, imageItems);

        } else {
            imageGrid.setVisibility(View.GONE);
        }
    }

    /**
     * More than nine images are cut to the first nine for the grid, e.g. twelve show as nine.
     */
    private void setupImageGrid(View v, List<GridImage> imageItems) {

        List<GridImage> subImageItems = null;
        if (imageItems.size() > 9) {
            subImageItems = imageItems.subList(0, 9);
        } else {
            subImageItems = imageItems;
        }

        if (gridItemSize == 0) {
            // The cell size is two thirds of the screen width minus 20dp: with a 1080 px screen
            // and 20dp equal to 60 px, (1080 - 60) * 2 / 3 = 680 px for both width and height.
            gridItemSize = (BaseApplication.screenWidth - ClickGuard.dpToPx(20.0F)) * 2 / 3;
            ((NineGridlayout) v).setDefaultWidth(gridItemSize);
            ((NineGridlayout) v).setDefaultHeight(gridItemSize);
        }
        ((NineGridlayout) v).setsetDataList(subImageItems);
        ((NineGridlayout) v)
                .setOnItemClickListerner(new OnGridItemClickListener() {
                    @Override
                    public void onItemClick(View view, int index) {
                        // The viewer gets URLs for all images, not only the nine shown; since the
                        // grid shows the first nine, the tapped index points at the same image in
                        // the full list.
                        ArrayList<String> imgs = new ArrayList<String>();
                        for (GridImage item : imageItems) {
                            imgs.add(Dimens.getImageUrl(item.getPath()));
                        }
                        PhotoesViewer.start((Activity) context, index, 1, imgs, true);
                    }
                });

    }

    /**
     * A logged-out user is sent to login. Otherwise position must be a valid index into
     * PickedContentFragment.guides, the shared list this method reads. A post there whose
     * dashboard_id is still zero only shows an uploading toast.
     */
    private void openDashboardDetail(final Guide guide, final int position, boolean isClickReply) {

        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            ActivityNavigator.startForResult((Activity) context, Login.class,
                    360, R.anim.slide_in_from_bottom,
                    R.anim.slide_out_to_top);

        } else {
            pickedContents = PickedContentFragment.guides;

            if (pickedContents.get(position).dashboard_id == 0) {
                Toaster.makeText(DoveboxApp.getInstance(),
                        R.string.data_uploading, Toast.LENGTH_SHORT).show();
            }else {
            Bundle b = new Bundle();
            b.putLong("dashboard_id", guide.dashboard_id);
            b.putInt("dashboard_type", 0);
            b.putLong("dashboard_data", 0);
            b.putInt("position", position);
            b.putString("content_type_name", "nice");


            // The id list is reused and cleared, then refilled with every picked post's id so the
            // detail screen can page through them, e.g. three posts with ids 11, 12, 13 give [11,
            // 12, 13].
            if (dashboardIds == null) {
                dashboardIds = new ArrayList<Long>();
            } else {
                dashboardIds.clear();
            }

            for (int i = 0; i < pickedContents.size(); i++) {
                dashboardIds.add(pickedContents.get(i).dashboard_id);
            }

            b.putSerializable("contents", dashboardIds);
            b.putInt("key_from", 1);

            // The id comes from the guide parameter, but the type extra comes from the bound field
            // and is added only for posts with type_id 0 and a non-empty type_name.
            if (!TextUtils.isEmpty(this.guide.type_name)
                    && (this.guide.type_id == 0)) {
                b.putString("type", this.guide.type_name);
            }
            b.putBoolean("isClickReply", isClickReply);
            ActivityNavigator.start((Activity) context, DashboardContent.class, b,
                    R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
        }
    }

    /**
     * Category 9 opens the picture list without extras; any other category opens NiceSubActivity
     * with the category id and the GuideType itself.
     */
    final void openBankuai(GuideType bankuai_data) {
        if (bankuai_data != null) {
            Bundle b = new Bundle();
            switch (bankuai_data.type_id) {
                case 9:
                    ActivityNavigator.startNoExtras((Activity) context, PictureContentListAct.class, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                    break;
                default:
                    if (bankuai_data != null) {
                        openSubActivity(b, bankuai_data);
                    }
                    break;
            }
        }
    }

    private void openSubActivity(Bundle b, GuideType bankuai_data) {
        b.putInt("nice_bankuai_type", bankuai_data.type_id);
        b.putParcelable("nice_bankuai_guidetype", bankuai_data);
        ActivityNavigator.start((Activity) context, NiceSubActivity.class, b,
                R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * Holds the reference read from PickedContentFragment.guides on the last detail open; it is
     * reassigned on every open.
     */
    private List<Guide> pickedContents;
    /**
     * Created on first use and cleared before each refill, so it always holds the ids of the most
     * recent detail open.
     */
    private ArrayList<Long> dashboardIds;
}
