/*
 * Renders one dashboard post as a LinearLayout: author header, title and body, inline text, image
 * and video segments, a strip of users who pinned it, and post actions. Construction inflates the
 * layout and wires the child views in initView. Setters such as setViewMode and
 * setSecretBackgroundColor only store fields, so they must run before setDashboard or
 * updateDashboard, which run bindDashboard and read those fields. bindDashboard binds the author,
 * picks title and body text from dashboard_type and the reblog flag, and calls bindContent to
 * rebuild photoLayout. setPins fills the pin strip separately, and clicks lead to the author's
 * space, the pin list, a stick-to-top request or, through the dialog callback, deletion of the
 * post.
 */
package com.l99.ui.dashboard.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.ApiService;
import com.l99.api.CommentService;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.bedutils.LinkOpener;
import com.l99.bedutils.official.OfficialAccounts;
import com.l99.bedutils.tracking.PageTracker;
import com.l99.bedutils.click.ClickGuard;
import com.l99.e.PhotoInfo;
import com.l99.e.MessageDispatcher;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.contant.ContentConstants;
import com.l99.dovebox.common.contant.ContentSegment;
import com.l99.dovebox.common.contant.ContentTextUtils;
import com.l99.dovebox.common.data.dao.Comment;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.data.dao.DashboardUpdater;
import com.l99.dovebox.common.data.dao.UserFull;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.httpclient.Dimens;
import com.l99.dovebox.common.httpclient.UrlBuilder;
import com.l99.event.dashboard.DashboardDeletedEvent;
import com.l99.navigation.ActivityNavigator;
import com.l99.im_mqtt.utils.SmileUtils;
import com.l99.utils.ResponseCode;
import com.l99.utils.TimeFormatter;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.alipay.act.RechargeActivity;
import com.l99.ui.dashboard.activity.CSSameBedPersons;
import com.l99.ui.dashboard.activity.DashboardContent;
import com.l99.ui.dashboard.activity.fragment.DashboardcontentFragment;
import com.l99.ui.userdomain.activity.CSUserSpaceAct;
import com.l99.widget.HorizontalListView;
import com.l99.widget.Toaster;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * Acts as the dialog listener for a delete confirmation, as the click listener for its own avatar,
 * pin-count and stick-to-top views, and as a DashboardUpdater so a refreshed Dashboard can be
 * pushed in and rebound.
 */
public class DashboardItemWithAccount extends LinearLayout implements DialogInterface.OnClickListener, View.OnClickListener,DashboardUpdater
{
    private View rootView;
    private TextView commentNumView;
    private TextView timeView;
    private TextView titleView;
    private TextView contentView;
    private TextView pinsNumView;
    private TextView placeView;
    private TextView userNameView;
    private TextView fromBankuaiView;
    private String pageTitleTag;
    public Button btnHelpUpRank;
    
    private MPDashboardLayout photoLayout;
    private List<Comment> comments;
    private LinearLayout commentTipsLayout;
    /**
     * Users shown in the horizontal pin strip. setPins replaces the list, and addPinUser creates
     * it when empty and inserts new users at index 0.
     */
    List<UserFull> pinUsers;
    private PinAdapter pinsAdapter;
    private HorizontalListView pinsList;
    private ImageView genderView;
    private ImageView experienceView;
    private ImageView vipIconView;
    private RelativeLayout pinsLayout;
    private RelativeLayout userInfoLayout;
    /**
     * Screen density read in initView and used to turn dp values into pixels for views built in
     * code. It stays 1 until initView runs.
     */
    private float density =1;
    /**
     * Only the four-argument constructor sets this. A value of 5 makes bindUser skip the avatar,
     * name and their click listeners.
     */
    private int type;
    private SimpleDraweeView avatarView;
    
    /**
     * Set with viewMode through setViewMode. onClick uses both to choose which pin-list tracking
     * event to send.
     */
    private boolean isSelf = false;
    /**
     * Becomes true only when setSecretBackgroundColor gets a non-empty color, and nothing in this
     * class sets it back to false.
     */
    private boolean isSecret = false;
    private int viewMode;
    private NYXUser user;
    private Dashboard dashboard;
    private String boardName;
    /**
     * Total pin count shown when sameBedCount is 0. It falls back to the list size in setPins and
     * is sent to the pin-list screen.
     */
    private int pinNum;
    private int sameBedCount;
    Context context;
    private String pageType;

    /**Secret模式下的背景颜色**/
    private String secretBackgroundColor;

    /**Secret模式下顶图的地址**/
    private String secretTopImgPath;
    
    
    /**
     * boardName and pageType must be assigned before initView, because initView reads them to
     * decide whether the board label and the stick-to-top button are shown.
     */
    public DashboardItemWithAccount(Context context, int type,String board_name,String page_type) {
        super(context);
        this.type = type;
        this.context = context;
        boardName = board_name;
        pageType = page_type;
        initView();
    }
    
    /**
     * Used when the view is inflated from XML: type, boardName and pageType keep their defaults,
     * so the board label and stick-to-top button stay hidden.
     */
    public DashboardItemWithAccount(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        initView();
    }
    
    /**
     * Only stores the values. They are read later by onClick for tracking and by
     * handleDeleteResponse when it posts the deletion event.
     */
    public void setViewMode(int mode,boolean isSelf) {
        this.viewMode = mode;
        this.isSelf = isSelf;
    }
    
    public void setComment(List<Comment> comments) {
        this.comments = comments;
    }

    /**
     * 设置Secret模式下的背景颜色
     *
     * @param color 颜色
     */
    public void setSecretBackgroundColor(String color){
        // A null or empty color is ignored and leaves any color and secret flag set earlier in
        // place.
        if (!TextUtils.isEmpty(color)) {
            this.secretBackgroundColor = color;
            this.isSecret = true;
        }
    }

    public void setSecretTopImgPath(String path){
        if (!TextUtils.isEmpty(path)) {
            this.secretTopImgPath = path;
        }
    }

    private void initView(){
        // The layout is inflated without a parent, so the attributes on its XML root are dropped
        // and addView gives it default LinearLayout params.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dashboard_content_with_account, null);
        this.addView(rootView);
        this.timeView = (TextView)rootView.findViewById(R.id.time);
        this.placeView = (TextView)rootView.findViewById(R.id.place);
        fromBankuaiView = (TextView) rootView.findViewById(R.id.tv_from_bankuai);
        // boardName is non-null here only when the four-argument constructor ran. For example, a
        // board name "x" shows the label "来自x板块".
        if(!TextUtils.isEmpty(boardName)){
            fromBankuaiView.setVisibility(View.VISIBLE);
            fromBankuaiView.setText(String.format("来自%s板块", boardName));
        } else {
            fromBankuaiView.setVisibility(View.GONE);
        }
        this.experienceView = (ImageView) rootView.findViewById(R.id.experience);
        commentTipsLayout = (LinearLayout)rootView.findViewById(R.id.dashboard_comment_tips);
        this.genderView = (ImageView) rootView.findViewById(R.id.gender);
        this.commentNumView = (TextView) rootView.findViewById(R.id.comment_num);
        this.titleView = (TextView)rootView.findViewById(R.id.dove_title);
        this.contentView = (TextView)rootView.findViewById(R.id.dove_content);
        // Lets plain web URLs in the single body view become tappable. Text segments built in
        // addContentViews set their own link handling.
        contentView.setAutoLinkMask(Linkify.WEB_URLS);
        photoLayout = (MPDashboardLayout) rootView.findViewById(R.id.dashboard_photo_root);
        // These lookups go through this view and not rootView, which still finds them because
        // rootView has already been added as a child.
        this.pinsLayout = (RelativeLayout)findViewById(R.id.dashboard_pins);
        this.pinsList = (HorizontalListView)findViewById(R.id.hlv);
        this.vipIconView = (ImageView)rootView.findViewById(R.id.vip_icon);
        pinsList.setmIsDispatch(false);
        this.pinsNumView = (TextView)findViewById(R.id.pins_num);
        pinsNumView.setOnClickListener(this);

        // Tapping a pinning user needs a logged-in user. Position i indexes pinUsers, which is the
        // list the adapter was given. A null entry leaves account_id out of the bundle, and the
        // host context must be a DashboardContent for the cast to succeed.
        pinsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(DoveboxApp.getInstance().getCurrentUser() == null){
                    Toaster.show(getContext().getResources().getString(R.string.unlogin_can_not_do));
                    return;
                }
                if(pinUsers != null && pinUsers.size()>0){
                    Bundle bundle = new Bundle();
                    if(pinUsers.get(i)!=null){
                        bundle.putLong("account_id", pinUsers.get(i).account_id);
                    }
                    bundle.putBoolean("is_edit", false);
                    ActivityNavigator.navigate((DashboardContent) context, CSUserSpaceAct.class,bundle, R.anim.slide_in_from_right,
                            R.anim.slide_out_to_left);
                }
            }
        });

        avatarView = (SimpleDraweeView) findViewById(R.id.iv_avatar);
        this.userNameView = (TextView)findViewById(R.id.content_user_name);
        this.userInfoLayout = (RelativeLayout)findViewById(R.id.content_user_info);

        // The context is cast to Activity to read the display metrics, so this view can only be
        // built with an Activity context.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        density = dm.density;

        btnHelpUpRank = (Button) findViewById(R.id.btn_help_up_rank);
        btnHelpUpRank.setOnClickListener(this);
        // The stick-to-top button appears only for the page type "zi_pai". A null pageType, as
        // with the XML constructor, hides it.
        if(pageType!=null&&pageType.equals("zi_pai")){
            btnHelpUpRank.setVisibility(View.VISIBLE);
        }else{
            btnHelpUpRank.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty title is made visible. An empty one only clears the text and leaves visibility
     * as it was.
     */
    private void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(ContentTextUtils.formatText(title));
        }
        else{
            titleView.setText("");
        }
    }

    /**
     * A null user leaves every header view as it was. The user is kept in a field so stickToTop
     * can read the gender later. dashboard must already be set, which holds because only
     * bindDashboard calls this after its own null check.
     */
    private void bindUser(NYXUser user) {
        if (user != null) {
            this.user = user;
            if (dashboard.local_name != null) {
                placeView.setText(dashboard.local_name + "  ");
            }
            EventTracker.setExperienceIcon(experienceView,user.account_id);
            // Only gender 1 gets the boy icon. Any other value, including 0, gets the girl icon.
            if (user.gender == 1) {
                genderView.setImageResource(R.drawable.icon_nice_boy);
            } else {
                genderView.setImageResource(R.drawable.icon_nice_girl);
            }

            // When the post's author is the logged-in user, the button is relabelled for a self
            // top-up. Accounts with id 0 or below never match.
            if(user.account_id>0 && DoveboxApp.getInstance().getCurrentUser()!=null && user.account_id == DoveboxApp.getInstance().getCurrentUser().account_id){
                btnHelpUpRank.setText("一键置顶");
            }
            
            // vip_flag values other than 0 and 1 leave the name color unchanged.
            if(user.vip_flag==0){
                userNameView.setTextColor(getResources().getColor(R.color.text_color_deep));
            }else if(user.vip_flag == 1){
                userNameView.setTextColor(getResources().getColor(R.color.vip_name_color));
            }
            EventTracker.setVipIcon(vipIconView, user.vip_flag,user.vip_type,R.drawable.icon_vip_2,R.drawable.icon_super_vip_2);
            // With type 5 the avatar, name and user-info row are not bound and get no click
            // listeners.
            if (type !=5) {

                avatarView.setImageURI(Uri.parse(UrlBuilder.build(user.photo_path)));
                userNameView.setText(user.name);
                userInfoLayout.setVisibility(View.VISIBLE);
                avatarView.setOnClickListener(this);
                userInfoLayout.setOnClickListener(this);
            }
            
        }
    }

    /**
     * Does nothing when no dashboard is set. The author is bound in one of three ways: a post with
     * no account but the current user's account_id is the user's own anonymous post, so it binds
     * the current user and shows the anonymous flag; any other post with no account gets a
     * placeholder name and image; otherwise the post's account is bound.
     */
    private void bindDashboard() {
        if (dashboard != null) {
            if (DoveboxApp.getInstance().getCurrentUser()!=null && DoveboxApp.getInstance().getCurrentUser().account_id==dashboard.account_id&&dashboard.account == null) {
                bindUser(DoveboxApp.getInstance().getCurrentUser());
                rootView.findViewById(R.id.anony_flag_icon).setVisibility(View.VISIBLE);
            } 
            else if(dashboard.account==null){
                userNameView.setText("匿名用户");
                avatarView.setImageURI(Uri.parse("res:///2130839530"));
                timeView.setPadding(0,0,0,0);
            }
            else {
                bindUser(dashboard.account);
            }
            
            setTitle(dashboard.text_title);
            // A non-reblogged type 10 post with text_images shows only its title here and hides
            // the body view, because bindImageContent then lays the text out as segments between
            // the images in photoLayout. Official accounts get a red title.
            if (dashboard.dashboard_type == 10 && !dashboard.rebolg_flag &&dashboard.text_images!=null) {
                if (!TextUtils.isEmpty(dashboard.text_title)) {
                    if(OfficialAccounts.isOfficial(dashboard.account_id)){
                        titleView.setTextColor(getResources().getColor(R.color.official_color_red));
                    }
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(ContentTextUtils.formatText(dashboard.text_title));
                    
                } 
                contentView.setVisibility(View.GONE);
            }
            else if (dashboard.dashboard_type == 30&& !dashboard.rebolg_flag) {
                if (!TextUtils.isEmpty(dashboard.video_name)) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(ContentTextUtils.formatText(dashboard.video_name));
                } 
                contentView.setVisibility(View.GONE);
            }
            else {
                String teTitle = "";
                String content = "";
                // Reblogs take title and body from dashboard_title and dashboard_content whatever
                // their type, and clear each view whose text is empty.
                if (dashboard.rebolg_flag) {
                    String titlereblog = dashboard.dashboard_title;
                    String contentreblog = dashboard.dashboard_content;
                    if (!TextUtils.isEmpty(titlereblog)) {
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setText(ContentTextUtils.formatText(titlereblog));
                    }
                    else{
                        titleView.setText("");
                    }
                    if(!TextUtils.isEmpty(contentreblog)) {
                        contentView.setVisibility(View.VISIBLE);
                        Spannable span =SmileUtils.getSmiledText(context,contentreblog);
                        contentView.setText(span, TextView.BufferType.SPANNABLE);
                    }
                    else{
                        contentView.setText("");
                    }
                }
                else {
                    // Picks the title and body fields by type. Type 21 has a body only, and any
                    // unlisted type leaves both strings empty. In this branch an empty string
                    // leaves the view with the text it had before.
                    switch (dashboard.dashboard_type) {
                        case 10:
                            teTitle = dashboard.text_title;
                            content = dashboard.text_content;
                            break;
                        case 20:
                            teTitle = dashboard.photo_name;
                            content = dashboard.photo_desc;
                            break;
                        case 30:
                            teTitle = dashboard.video_name;
                            content = dashboard.video_desc;
                            break;
                        case 21:
                            content = dashboard.array_content;
                            break;
                    }
                    if (!TextUtils.isEmpty(teTitle)) {
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setText(ContentTextUtils.formatText(teTitle));
                    }
                    if (!TextUtils.isEmpty(content)) {
                        contentView.setVisibility(View.VISIBLE);
                        // Unlike the reblog branch, the body passes through formatText before
                        // smiley replacement.
                        Spannable span =SmileUtils.getSmiledText(context,ContentTextUtils.formatText(content));
                        contentView.setText(span, TextView.BufferType.SPANNABLE);
                    }
                }
            }
            // bindContent empties photoLayout before adding views, so rebinding through
            // updateDashboard does not duplicate images.
            bindContent(dashboard);

            PageTracker.track(pageTitleTag);

            //如果是Secret模式
            if (!TextUtils.isEmpty(secretBackgroundColor)) {
                //隐藏用户信息区域以及分割线
                userInfoLayout.setVisibility(GONE);
                // In secret mode the author row and divider are hidden.
                findViewById(R.id.divider).setVisibility(GONE);
                //设置背景色
                if(isSecret) {
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException for other strings.
                    this.findViewById(R.id.dashboard_dashboad_item).setBackgroundColor(Color.parseColor(secretBackgroundColor));
                    contentView.setTextColor(this.getResources().getColor(R.color.white));
                    this.findViewById(R.id.header_line).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Builds a new adapter on each call. A null or empty list leaves the strip's visibility
     * unchanged.
     */
    private void bindPins() {
        if (pinUsers !=null && pinUsers.size()>0) {
            pinsLayout.setVisibility(View.VISIBLE);
            pinsAdapter = new PinAdapter(getContext());
            pinsList.setAdapter(pinsAdapter);
            pinsAdapter.updateData(pinUsers);
        }
    }

    /**
     * A positive sameBedCount takes priority. For example, pinNum 7 and sameBed 0 show "7", while
     * sameBed 3 shows "同床3" whatever pinNum is. With no pin users the count view is hidden.
     */
    private void updatePinsCount() {
        if(pinUsers !=null && pinUsers.size()>0) {
            if (sameBedCount > 0)
                pinsNumView.setText("同床" + String.valueOf(sameBedCount));
            else
                pinsNumView.setText(String.valueOf(pinNum));
        }else{
            pinsNumView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Updates the strip locally after a pin. With isUpdate true the list is left alone and only
     * the count changes. When the list is null or empty, a new list and adapter are created first.
     */
    public void addPinUser(UserFull user,boolean isUpdate) {
            
            pinsLayout.setVisibility(View.VISIBLE);
            if(pinUsers==null||pinUsers.size()<=0){
                pinUsers = new ArrayList<UserFull>();
                pinsAdapter = new PinAdapter(getContext());
                pinsList.setAdapter(pinsAdapter);
            }
            
            if(!isUpdate){
                pinUsers.add(0, user);
                pinsAdapter.updateData(pinUsers);
            }
            // The first user added to an empty list sets the label to "1". Otherwise a "同床" label
            // keeps its text and only pinNum grows, and a numeric label is parsed and increased,
            // for example "7" becomes "8". This branch needs the label to hold either a "同床"
            // prefix or a number.
            if(pinUsers.size() == 1&& !isUpdate) {
                pinsNumView.setText("1");
            }else {
                if (!TextUtils.isEmpty(pinsNumView.getText().toString()) && pinsNumView.getText().toString().startsWith("同床"))
                    pinNum++;
                else
                    pinsNumView.setText(String.valueOf(Integer.valueOf(pinsNumView.getText().toString()) + 1));
            }
            // Shown again here because updatePinsCount may have hidden the view when there were no
            // pins.
            pinsNumView.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the content first, then the time label. updateDashboard runs only the first step.
     */
    public void setDashboard(Dashboard d) {
        this.dashboard = d;
        bindDashboard();
        bindTime();
    }
    
    /**
     * A pinCount of 0 falls back to the list size: four users with count 0 give pinNum 4. bindPins
     * must fill the strip before updatePinsCount chooses the label.
     */
    public void setPins(List<UserFull> users, int pinCount, int sameBed) {
        this.pinUsers = users;
        this.pinNum = pinCount;
        this.sameBedCount = sameBed;
        if (pinCount == 0 && pinUsers!= null) {
            this.pinNum = pinUsers.size();
        }
        bindPins();
        updatePinsCount();
    }

    /**
     * Shows the formatted post time only when dashboard_time is non-empty. Otherwise the label
     * keeps its earlier text and visibility.
     */
    private void bindTime() {
        if (dashboard != null) {
            if(!TextUtils.isEmpty(dashboard.dashboard_time)) {
                if(timeView.getVisibility()!=View.VISIBLE) timeView.setVisibility(View.VISIBLE);
                timeView.setText(TimeFormatter.format(dashboard.dashboard_time));
            }

            if (comments!=null && comments.size() == 0) {
               
            }
        }
    }
    
    /**
     * Clears photoLayout, then picks a renderer by type: 10 and any unlisted type go to
     * bindImageContent, 20 to bindBigPhoto, 30 to bindVideo, and 21 to bindPhotoList only when
     * photos is non-empty.
     */
    private void bindContent(Dashboard dashboard)
    {
        photoLayout.removeAllViews();

        if (dashboard.dashboard_type == 10) {
            bindImageContent(dashboard);
        }
        else if(dashboard.dashboard_type == 20){
            bindBigPhoto(dashboard);
        }
        else if(dashboard.dashboard_type == 21){
            if(dashboard.photos!=null&&!dashboard.photos.isEmpty()){
                bindPhotoList(dashboard);
            }
        }
        else if(dashboard.dashboard_type == 30){
            bindVideo(dashboard);
        }
        else {
            bindImageContent(dashboard);
        }

    }
    
    /**
     * Nothing is rendered without dashboard.video. When hrefs are present they are merged into
     * text_content before it is split into segments. The hrefs and raw text are then passed on,
     * which makes the text segments render as clickable HTML links.
     */
    private void bindVideo(Dashboard dashboard){
       
        if (dashboard.video != null) {
            ArrayList<ContentSegment> segs;
            if(dashboard.hrefs==null || dashboard.hrefs.size()==0){
                String content = dashboard.text_content;
                segs = ContentTextUtils.buildSegments(true, content, dashboard.text_images,dashboard);
            } else {
                String content = ContentTextUtils.applyHrefs(dashboard.text_content, dashboard.hrefs);
                segs = ContentTextUtils.buildSegments(true, content, dashboard.text_images,dashboard);
            }
            
            if(dashboard.hrefs==null || dashboard.hrefs.size()==0){
                addContentViews(segs, dashboard.text_images,null,null,dashboard);
            }else{
                addContentViews(segs, dashboard.text_images, dashboard.hrefs, dashboard.text_content,dashboard);
            }
        }
        
    }
    /**
     * The segment path runs for non-reblogged posts with text_images, or for any post with a
     * video. Every other post, including reblogs without video, falls back to a single image from
     * dashboard_image.
     */
    private void bindImageContent(Dashboard dashboard) {
        if ((!dashboard.rebolg_flag && dashboard.text_images!=null)||dashboard.video!=null ) {
            ArrayList<ContentSegment> segs;
            if(dashboard.hrefs==null || dashboard.hrefs.size()==0){
                String content = dashboard.text_content;
                if(dashboard.video !=null)
                    segs = ContentTextUtils.buildSegments(true, content, dashboard.text_images,dashboard);
                else
                    segs = ContentTextUtils.buildSegments(false, content, dashboard.text_images);
            } else {
                String content = ContentTextUtils.applyHrefs(dashboard.text_content, dashboard.hrefs);
                if(dashboard.video !=null){
                    segs = ContentTextUtils.buildSegments(true, content, dashboard.text_images,dashboard);
                }else
                    segs = ContentTextUtils.buildSegments(true, content, dashboard.text_images);
            }
            
            if(dashboard.hrefs==null || dashboard.hrefs.size()==0){
                addContentViews(segs, dashboard.text_images,null,null,dashboard);
            }else{
                addContentViews(segs, dashboard.text_images, dashboard.hrefs, dashboard.text_content, dashboard);
            } 
       }
        else {
            addPhoto(dashboard,dashboard.dashboard_image);
        }
    }

    /**
     * Lays out the segments in order. Each segment may get a TextView for its text, and always
     * gets a PhotosItemDashboard after it. A null segment list adds nothing.
     */
    private void addContentViews(ArrayList<ContentSegment> segs, List<String> photoUrl, List<String> hrefs, String content,Dashboard dashboard) {
        if (segs == null) {
            return;
        }
        // Rewrites each entry of the caller's photo list in place through Dimens.getUrl, so
        // dashboard.text_images itself holds the converted URLs afterwards. This is the same list
        // object handed to every item view below.
        if(photoUrl!=null && photoUrl.size()>0){
            for(int i=0;i< photoUrl.size();i++){
                String url = photoUrl.get(i);
                url = Dimens.getUrl(url);
                photoUrl.remove(i);
                photoUrl.add(i, url);
            }
        }
        int size = segs.size();
        TextView contentTxt;
        for (int i = 0; i < size; i++) {
            if(!TextUtils.isEmpty(segs.get(i).getText())) {
                contentTxt = new TextView(getContext());
                if (!TextUtils.isEmpty(secretBackgroundColor) && isSecret) {
                    contentTxt.setTextColor(this.getResources().getColor(R.color.white));
                } else {
                    contentTxt.setTextColor(getResources().getColor(R.color.text_color_deep));
                }
                // setTextSize(float) uses sp. The spacing and padding are converted from dp to
                // pixels with rounding: at density 2, 6dp gives (int)12.5 = 12 px and 10dp gives
                // (int)20.5 = 20 px.
                contentTxt.setTextSize(15);
                contentTxt.setLineSpacing((int) (6*density + 0.5f),1);
                contentTxt.setPadding((int) (10 * density + 0.5f), 0, (int) (10 * density + 0.5f), 0);
                // Without hrefs the text gets automatic web links and smiley images. With hrefs
                // the text is parsed as HTML by linkify, and the LinkMovementMethod is what makes
                // the ClickableSpans respond to taps.
                if (hrefs == null || hrefs.size() == 0) {
                    contentTxt.setAutoLinkMask(Linkify.WEB_URLS);
                    if (segs.get(i).getText() != null) {
                        contentTxt.setText(SmileUtils.getSmiledText(context, segs.get(i).getText()), TextView.BufferType.SPANNABLE);
                    }
                } else {
                    contentTxt.setClickable(true);
                    contentTxt.setMovementMethod(LinkMovementMethod.getInstance());
                    contentTxt.setText(linkify(segs.get(i).getText().toString()));
                }
                photoLayout.addView(contentTxt);
            }
                // An image item is added for every segment, whether or not a text view was added
                // before it. Each item gets its index so it can point into the shared URL list.
                PhotosItemDashboard itemView = new PhotosItemDashboard(getContext());
                itemView.setDashboard(dashboard);
                itemView.setPhotosUrl((ArrayList<String>) photoUrl);
                itemView.setPosition(i);
                itemView.setLink(segs.get(i).getLink());
                // Video segments take their size from the video's thumbnail. Image segments use
                // size_images[i] when it exists, and otherwise the post's width and height. For
                // example, with three segments and two size entries, the third segment uses
                // dashboard.width and height.
                if(segs.get(i).isVideo()){
                    itemView.setIsVideo(true);
                    itemView.bindPhoto(dashboard.video.img.w, dashboard.video.img.h, segs.get(i).getImageUrl(), true, false);
                }
                else {
                    if (dashboard.size_images != null && i < dashboard.size_images.size())
                        itemView.bindPhoto(dashboard.size_images.get(i).w, dashboard.size_images.get(i).h, segs.get(i).getImageUrl(), false, false);
                    else
                        itemView.bindPhoto(dashboard.width, dashboard.height, segs.get(i).getImageUrl(), false, false);
                }
                photoLayout.addView(itemView);
            
        }
    }

    /**
     * Builds the display URL from big_path and adds a single photo only when that URL is
     * non-empty.
     */
    private void bindBigPhoto(Dashboard dashboard) {
        String url = getBigPhotoUrl(dashboard);
        if (!TextUtils.isEmpty(url)) {
            addPhoto(dashboard,url);
        }
    }

    private String getBigPhotoUrl(Dashboard dashboard) {
        return Dimens.getPhotoUrl(dashboard.big_path, true);
    }

    private void addPhoto(Dashboard dashboard,String photoUri) {
        // Nothing is added when the URI is null or empty, or when Dimens.getPhotoUrl returns null
        // or empty for it.
        if(photoUri==null||TextUtils.isEmpty(photoUri)||Dimens.getPhotoUrl(photoUri, true)==null||
                TextUtils.isEmpty(Dimens.getPhotoUrl(photoUri, true))){
        }
        else {
            PhotosItemDashboard itemView = new PhotosItemDashboard(getContext());
            itemView.setDashboard(dashboard);
            // The item's URL list holds the getUrl form, while the displayed image uses the
            // getPhotoUrl form of the same URI. Type 30 uses the bindPhoto overload that takes one
            // more flag.
            ArrayList<String> urls = new ArrayList<String>(1);
            urls.add(Dimens.getUrl(photoUri));
            itemView.setPhotosUrl(urls);
            itemView.setLayoutParams(dashboard);
            if(dashboard.dashboard_type == 30)
                itemView.bindPhoto(dashboard.width, dashboard.height, Dimens.getPhotoUrl(photoUri, true), false, false);
            else
                itemView.bindPhoto(dashboard.width, dashboard.height, Dimens.getPhotoUrl(photoUri, true), false);
            photoLayout.addView(itemView);
        }
    }

    /**
     * Builds two parallel lists from photos: urls holds the getPhotoUrl form shown in each item,
     * and photosUrl holds the getUrl form shared by all items.
     */
    private void bindPhotoList(Dashboard dashboard) {
        if (dashboard!= null && dashboard.photos != null && !dashboard.photos.isEmpty()) {
            ArrayList<String> urls = new ArrayList<String>(dashboard.photos.size());
            for (PhotoInfo photo : dashboard.photos) {
                String url = Dimens.getPhotoUrl(photo.big_path, true);
                urls.add(url);
            }
            ArrayList<String> photosUrl = new ArrayList<String>(dashboard.photos.size());
            for (PhotoInfo photo : dashboard.photos) {
                photosUrl.add(Dimens.getUrl(photo.big_path));
            }
            // position counts every photo, including skipped ones, so it always matches the
            // photo's index in photosUrl. For example, three photos whose middle URL is empty
            // produce items at positions 0 and 2, each followed by a spacer.
            int position = 0;
            for (PhotoInfo photo : dashboard.photos) {
                if (TextUtils.isEmpty(urls.get(position))) {
                    position++;
                    continue;
                }
                PhotosItemsDashboard itemsView = new PhotosItemsDashboard(getContext());
                itemsView.photosItem.setPosition(position);
                itemsView.photosItem.setPhotosUrl(photosUrl);
                itemsView.photosItem.setLayoutParams(photo);
                // The fourth argument is true only when cs_content_type is 2.
                itemsView.photosItem.bindPhoto(photo.width, photo.height, urls.get(position),dashboard.cs_content_type == 2,false);
                itemsView.bindPhoto(dashboard, position);
                photoLayout.addView(itemsView);
                View view = new View(getContext());
                // The spacer height of 10 is in raw pixels, not scaled by density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);
                view.setLayoutParams(params);
                photoLayout.addView(view);

                position++;
            }
        }
    }

    /**
     * Parses HTML into spans, then swaps each URLSpan for a ClickableSpan over the same range that
     * opens the link through LinkOpener. The span array is read before any spans change, so the
     * loop covers exactly the original links. The context must be a BaseAct for the cast to
     * succeed.
     */
    private SpannableStringBuilder linkify(String str) {
        SpannableStringBuilder htmlText = new SpannableStringBuilder();
        htmlText.append(Html.fromHtml(str));
        URLSpan[] urls = htmlText.getSpans(0, htmlText.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            int start = htmlText.getSpanStart(span);
            int end = htmlText.getSpanEnd(span);
            htmlText.removeSpan(span);
            htmlText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String href = span.getURL();
                    LinkOpener.openLink((BaseAct)getContext(), href);
                }

            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return htmlText ;
    }

    /**
     * Only posts with a non-null account open a user space, so anonymous posts do nothing on a
     * tap. The whole account is passed along as a serializable extra.
     */
    private void openUserSpace() {
        if (dashboard != null && dashboard.account != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("account_id", dashboard.account.account_id);
            bundle.putSerializable("user", dashboard.account);
            ActivityNavigator.startActivity((DashboardContent) getContext(), CSUserSpaceAct.class, bundle);
            ((DashboardContent) getContext()).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }
    
    @Override
    public void onClick(View view) {
        // ClickGuard drops rapid repeat taps before any branch runs, so this applies to all three
        // click targets.
        if(ClickGuard.isFastClick())
            return ;

        switch (view.getId()) {
            case R.id.iv_avatar:
            case R.id.content_user_info:
                EventTracker.trackEvent(context, "articleP_avatar_click");
                openUserSpace();
                break;
            // Stick-to-top asks for confirmation first. Only the positive button calls stickToTop.
            case R.id.btn_help_up_rank:
                EventTracker.trackEvent(context, "selfieArticleP_top_click");
                DialogUtil.showConfirm(context, context.getString(R.string.go_top_title), context.getString(R.string.go_top_notice), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface  arg,int  which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                stickToTop();
                                break;
                        }
                    }
                });
                break;
            case R.id.pins_num:
                // Opening the pin list needs a logged-in user. The two mood events cannot both
                // fire because they test isSelf in opposite ways. The general event and navigation
                // need a bound dashboard.
                if(DoveboxApp.getInstance().getCurrentUser() == null){
                    Toaster.show(getContext().getResources().getString(R.string.unlogin_can_not_do));
                    break;
                }
                if(isSelf&&viewMode == ContentConstants.MOOD_TYPE){
                    EventTracker.trackEvent(context,"moodDetailP_likeList_click");
                }
                if(!isSelf&&viewMode ==ContentConstants.MOOD_TYPE){
                    EventTracker.trackEvent(context,"othersMoodDetailP_likeList_click");
                }
                if(dashboard!=null){
                    EventTracker.trackEvent(context,"articleP_likeList_click");
                    Bundle b = new Bundle();
                    b.putLong("dashboard_id", dashboard.dashboard_id);
                    b.putInt("pinNum", pinNum);
                    b.putInt("same_bed", sameBedCount);
                    ActivityNavigator.navigate((DashboardContent) context,CSSameBedPersons.class,b, R.anim.slide_in_from_right,
                            R.anim.slide_out_to_left);
                }
                break;
        }
    }


    /**
     * Acts only on a non-null, successful response. It broadcasts the refill and deletion intents,
     * dispatches a message, and posts a DashboardDeletedEvent carrying the given index and
     * viewMode. It then sets a result and finishes the host Activity, so the context must be an
     * Activity.
     */
    private void handleDeleteResponse(Response res, int index){
        if (res != null) {
            if (res.isSuccess()) {
                DoveboxApp.getInstance().sendBroadcast(new Intent("action_refill_level"));
                MessageDispatcher.dispatch(1,true);
                Intent intent = new Intent();
                intent.setAction("com.l99.bed.delete.dashboardContent.success");
                intent.putExtra("dashboard_id", dashboard.dashboard_id);
                intent.putExtra("account_id", dashboard.account_id);
                EventBus.getDefault().post(new DashboardDeletedEvent(index,viewMode,dashboard.dashboard_id));
                context.sendBroadcast(intent);

                Intent data = new Intent();
                // The result index comes from DashboardcontentFragment.itemIndex, not from the
                // index parameter. setResult must come before finish for the caller to receive it.
                data.putExtra("index", DashboardcontentFragment.itemIndex);
                ((Activity) context).setResult(Activity.RESULT_OK, data);
                ((Activity) context).finish();
            }
        }
        
    }
    
    /**
     * Sends the delete request asynchronously through a Retrofit call. Retrofit's body() is null
     * for non-2xx responses, and handleDeleteResponse ignores a null body.
     */
    public void delete(final int index){
        if(dashboard != null) {
            Call<Response> call =  ApiService.getInstance().deleteDashboard(dashboard.dashboard_id, dashboard.dashboard_type, dashboard.dashboard_data);
            call.enqueue(new ApiCallback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    handleDeleteResponse(response.body(), index);
                }
            });
        }
    }

    /**
     * Sends an analytics event with gender 0 mapped to "female" and any other value to "male", but
     * only when a user was bound. The request itself needs a non-null dashboard.
     */
    final void stickToTop(){
        if(user!=null){
            HashMap<String,String> map = new HashMap<>();
            if(user.gender == 0){
                map.put("param","female");
            }else{
                map.put("param","male");
            }
            MobclickAgent.onEvent(context, "click_help_stick",map);
        }
        
        CommentService.getInstance().helpUpRank(this,dashboard.dashboard_id,createStickSuccessListener(),createStickErrorListener());
    }
    
    private com.android.volley.Response.Listener<Response> createStickSuccessListener() {
        return new com.android.volley.Response.Listener<Response>() {

            @Override
            public void onResponse(Response response) {
                // Success shows a toast. Code 14006 opens a recharge confirmation that leads to
                // RechargeActivity with recharge_type 1. Any other non-null response shows its msg
                // in an alert. A null response maps to code 0 and shows nothing.
                if(response !=null && response.code ==ResponseCode.NYX_CODE_SUCCESS) {
                    Toaster.makeText(context, context.getString(R.string.string_buy_top_success), Toast.LENGTH_SHORT).show();
                }else if((response != null ? response.code : 0) ==14006) {
                    DialogUtil.showRechargeConfirm(context, "床点余额不足，是否去充值？","去充值", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Bundle b = new Bundle();
                            b.putInt("recharge_type", 1);
                            ActivityNavigator.navigate((Activity) context, RechargeActivity.class, b,R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                            dialogInterface.dismiss();
                        }
                    });
                }else if (response != null) {
                    DialogUtil.showAlert(context, android.R.drawable.ic_dialog_info,android.R.string.dialog_alert_title, android.R.string.ok ,response.msg).show();
                }
            }
        };
    }
    
    private com.android.volley.Response.ErrorListener createStickErrorListener() {
        return new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A toast appears only when the error carries an HTTP response with a non-200
                // status. Errors with no network response show nothing.
                if(volleyError!=null && volleyError.networkResponse != null) {
                    if(volleyError.networkResponse.statusCode != 200) {
                        Toaster.makeText(DoveboxApp.getInstance(), getResources().getString(R.string.text_error_net), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    /**
     * Confirms deletion from a dialog. The positive button deletes with index -1, and any other
     * button does nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                delete(-1);
                break;
        }
    }

    /**
     * Rebinds the content of the pushed dashboard without calling bindTime, so the time label
     * keeps what setDashboard last showed.
     */
    @Override
    public void updateDashboard(Dashboard dashboard) {
       this.dashboard = dashboard;
       bindDashboard();
    }
}
