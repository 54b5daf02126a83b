/*
 * Builds the pages of a looping view pager that shows broadcast entries, one inflated item layout
 * per entry. instantiateRealItem looks up the page's child views into instance fields, then calls
 * private binders for the avatar, nickname, badges and message text. These binders share those
 * fields and the accountName and linkLabel strings, so they act on the page being built and must
 * run in the order shown. Message text is built as plain strings, turned into a smiley spannable,
 * then given clickable spans at offsets computed from the same pieces. Unsupported entries are
 * removed later through a handler post, and images are applied on the handler's thread.
 */
package com.l99.ui.index.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.bedutils.follow.SensitiveWordFilter;
import com.l99.cache.CommonUtil;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.dovebox.common.httpclient.MediaUrls;
import com.l99.im_mqtt.utils.SmileUtils;
import com.l99.nav.Navigator;
import com.l99.nyx.data.dto.AvatarDecorate;
import com.l99.nyx.data.dto.BroadcastInfoData;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.ui.gift.url.GiftUrls;
import com.l99.ui.personal.VIPCenterAct;
import com.l99.ui.pay.act.RechargeActivity;
import com.l99.ui.post.activity.PublishBroadcastActivity;
import com.l99.widget.looperviewpagerall.CSBaseLooperViewPagerAdapter;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Supplies the real item count and the real pages to the looping base adapter; everything about
 * the page being built lives in the fields below.
 */
public class MyHallLoopViewPagerAdatper extends CSBaseLooperViewPagerAdapter {

    /**
     * Every click handler casts this to Activity, so the adapter has to be created with an
     * Activity context.
     */
    Context context;
    /**
     * Scratch strings shared between instantiateRealItem and the span helpers: the name prefix and
     * the link label of the message being built. addGuideSpan, addNameSpan and addTargetSpan
     * compute their offsets from them, so each must be set before those helpers run, and they are
     * reset for each system page.
     */
    private String accountName, linkLabel;
    private LayoutInflater inflater;
    /**
     * View references for the page currently being bound; each call to instantiateRealItem
     * overwrites them, so they point at the latest page only, and the asynchronous callbacks take
     * local copies instead.
     */
    private SimpleDraweeView pictureView;
    private EmojiconTextView nameView;
    private ImageView genderIcon;
    private TextView ageView;
    private TextView charmRank, wealthRank, vipRank;
    private LinearLayout vipLayout;
    private ImageView vipYearIcon;
    TextView contentView;
    private ImageView goTopIcon;
    private TextView goodButton;
    private TextView recommendView;
    private TextView timeView;
    /**
     * Gift image drawables keyed by their full URL; the map is created lazily on the first
     * downloaded gift and reused, so a gift seen again is drawn without a new fetch.
     */
    public HashMap<String, BitmapDrawable> bitmapCache;
    /**
     * Created with no Looper argument, so it posts to the thread that constructs the adapter;
     * deferred list removal and all image callbacks rely on that thread being the one that owns
     * the views.
     */
    Handler handler = new Handler();
    private SimpleDraweeView rightUpAvatar;
    public SimpleDraweeView topAvatar, downAvatar;
    private SimpleDraweeView slideView;
    View itemContent;

    /**
     * The caller's list, held by reference: removeLater deletes unsupported entries from it
     * directly.
     */
    List<BroadcastInfoData.BroadcastInfo> infoList;

    public MyHallLoopViewPagerAdatper(Context context, List<BroadcastInfoData.BroadcastInfo> infoList) {
        super();
        this.context = context;
        // The inflater is looked up once here; infoList may be null, which getRealCount treats as
        // empty.
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
    }

    @Override
    public int getRealCount() {
        // Null and empty lists both count as zero pages.
        return (null != infoList && infoList.size() > 0) ? infoList.size() : 0;
    }

    @Override
    public Object instantiateRealItem(ViewGroup container, final int position) {
        // Inflated without a parent; the view is attached to the container only at the end, and
        // only for supported entries.
        View view = inflater.inflate(R.layout.item_hallfragment_viewpager, null);
        // position must be a valid index into infoList, or get throws.
        final BroadcastInfoData.BroadcastInfo info = infoList.get(position);
        int type = info.type;

        pictureView = (SimpleDraweeView) view.findViewById(R.id.iv_picture);
        nameView = (EmojiconTextView) view.findViewById(R.id.tv_name);
        genderIcon = (ImageView) view.findViewById(R.id.gender);
        ageView = (TextView) view.findViewById(R.id.age);
        charmRank = (TextView) view.findViewById(R.id.iv_charm_rank);
        wealthRank = (TextView) view.findViewById(R.id.iv_money_rank);
        vipRank = (TextView) view.findViewById(R.id.iv_vip_rank);
        vipLayout = (LinearLayout) view.findViewById(R.id.ll_vip);
        vipYearIcon = (ImageView) view.findViewById(R.id.iv_vip_year);
        vipRank = (TextView) view.findViewById(R.id.iv_vip_rank);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        goTopIcon = (ImageView) view.findViewById(R.id.go_top);
        goodButton = (TextView) view.findViewById(R.id.rl_btn_good);
        recommendView = (TextView) view.findViewById(R.id.recommend);
        rightUpAvatar = (SimpleDraweeView) view.findViewById(R.id.right_up);
        itemContent = view.findViewById(R.id.item_nice_content);
        topAvatar = (SimpleDraweeView) view.findViewById(R.id.top);
        downAvatar = (SimpleDraweeView) view.findViewById(R.id.down);
        slideView = (SimpleDraweeView) view.findViewById(R.id.slide);
        // The slide image starts hidden and is shown only by the branches below that have a
        // picture for it, or by a slide decoration.
        slideView.setVisibility(View.GONE);

        // An entry with no content produces no page: null is returned before the view is added to
        // the container.
        if (null == info.content) {
            return null;
        }

        recommendView.setVisibility(View.GONE);

        // Cleared first so an entry whose user has no name shows a blank name.
        nameView.setText("");
        // Type 9 is rewritten in place into a system broadcast whose content uses the
        // recommendation layout (content type 19). Because the entry itself is changed, a later
        // rebuild of the same page goes straight down the type 1 path.
        if (type == 9) {
            info.type = 1;
            info.content.type = 19;
            type = 1;
        }

        // System broadcasts get a fixed bundled image with no click; other entries show the user's
        // avatar.
        if (type == 1 || type == 9) {
            pictureView.setImageURI(Uri.parse("res:///2130840515"));
            pictureView.setOnClickListener(null);
        } else {
            bindPhoto(info);
        }
        if (type == 1) {
            nameView.setText("系统广播");
            nameView.setTextColor(context.getResources().getColor(R.color.bg_header));
            nameView.setOnClickListener(null);
        } else {
            bindNickname(info);
        }

        // System broadcasts hide the rank and VIP badges and reuse the gender icon slot for the
        // official flag.
        if (type == 1) {
            charmRank.setVisibility(View.GONE);
            wealthRank.setVisibility(View.GONE);
            vipLayout.setVisibility(View.GONE);
            ageView.setVisibility(View.GONE);
            genderIcon.setVisibility(View.VISIBLE);
            genderIcon.setImageResource(R.drawable.official_flag);
        } else {
            bindUserInfo(info);
        }

        // Cleared before formatting so an entry with no creation time shows nothing.
        timeView.setText(null);
        if (!TextUtils.isEmpty(info.create_time)) {
            timeView.setText(CommonUtil.formatDateTime(info.create_time));
        }
        if (type == 1) {
            if (null == info.content) return null;

            // Newlines are stripped so the message forms one run of text for the spans; a null
            // desc becomes an empty string.
            String msg = trimNewlines(info.content.desc);
            // Reset per page because the fields still hold the previous page's values; the account
            // name is the prefix of most system messages.
            accountName = null;
            linkLabel = null;
            if (null != info.content.account) {
                accountName = info.content.account.name;
            }

            // System pages give the scroll area a 10 dp right margin.
            ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollview);
            RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            scrollParams.rightMargin = DoveboxApp.getInstance().dpToPx(10.0F);

            Spannable spannable;
            // The content type selects how the system message is built; each handled case leaves
            // contentView with its final text.
            switch (info.content.type) {
                // Case 11: name, message and guide label, where both name and label are clickable
                // and tapping the page follows the guide link.
                case 11:
                    bindTextContent(info, msg);
                    bindItemClick(view, info);
                    break;
                case 12:
                    bindGiftContent(info);
                    break;
                // Cases 13 and 14 build the same string as case 11 but give only the guide label a
                // span, so the name is plain text. For name "Ann", msg "hello" and guide "Go", the
                // text is "Ann hello,Go" and the guide span covers offsets 10 to 12.
                case 13:
                case 14:
                    if (null != info.content.guide) {
                        linkLabel = info.content.guide.msg;
                    }
                    accountName = TextUtils.isEmpty(accountName) ? "" : (accountName + " ");
                    linkLabel = TextUtils.isEmpty(linkLabel) ? "" : linkLabel;
                    // The comma separates message and label only when a label exists; with no
                    // label the guide span has zero length.
                    msg = TextUtils.isEmpty(linkLabel) ? msg : (msg + ",");
                    msg = trimNewlines(msg);
                    String content = accountName + msg + linkLabel;

                    spannable = SmileUtils.getSmiledText(context, content, (float) 0.7);
                    addGuideSpan(info, msg, spannable);

                    contentView.setText(spannable, BufferType.SPANNABLE);
                    // LinkMovementMethod is what lets taps on a ClickableSpan reach its onClick.
                    contentView.setMovementMethod(LinkMovementMethod.getInstance());
                    bindItemClick(view, info);

                    break;
                // Case 15 shows the bare message with no name and no spans.
                case 15:
                    contentView.setText(msg);
                    break;
                // Case 17 prefixes the clickable name, and the name span includes its trailing
                // space.
                case 17:
                    accountName = TextUtils.isEmpty(accountName) ? "" : (accountName + " ");
                    spannable = SmileUtils.getSmiledText(context, accountName + msg, (float) 0.7);
                    addNameSpan(info, spannable);
                    contentView.setText(spannable, BufferType.SPANNABLE);
                    contentView.setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                // Case 18 shows only the guide message: with a link, the whole text becomes one
                // guide span; without one it is plain smiley text; with no guide, the content text
                // is not set here.
                case 18:
                    if (null != info.content.guide) {
                        String desc = trimNewlines(info.content.guide.msg);
                        if (!TextUtils.isEmpty(info.content.guide.link) && !TextUtils.isEmpty(desc)) {
                            spannable = SmileUtils.getSmiledText(context, desc, (float) 0.7);

                            // Cleared so addGuideSpan, which switches to whole-text mode for type
                            // 18, starts its span at offset 0; for desc "Join now" the span runs
                            // from 0 to 8.
                            accountName = "";
                            linkLabel = "";

                            addGuideSpan(info, desc, spannable);

                            contentView.setText(spannable, BufferType.SPANNABLE);
                            contentView.setMovementMethod(LinkMovementMethod.getInstance());
                        } else if (!TextUtils.isEmpty(desc)) {
                            spannable = SmileUtils.getSmiledText(context, desc, (float) 0.7);
                            contentView.setText(spannable, BufferType.SPANNABLE);
                        }
                    }
                    break;
                case 19:
                    bindRecommendContent(info);
                    break;
                default:
                    // Content types other than those listed remove the entry from the list passed
                    // to the constructor, after the pager has finished building its pages.
                    removeLater(info);
                    break;
            }
        } else {
            // User entries of types 2, 3, 4, 5 and 16 share one layout: message text, then a
            // picture slot filled from vipday, from info.pic, or else a 10 dp right margin.
            if (type == 3 || type == 2 || type == 4 || type == 5 || type == 16) {
                // With mentions present, each @name in the message becomes a link; otherwise the
                // message is plain smiley text.
                if (null != info.content.at && info.content.at.size() > 0) {
                    bindAtSpans(info);
                } else {
                    Spannable spanText = SmileUtils.getSmiledText(context, trimNewlines(info.content.desc), (float) 0.7);
                    contentView.setText(spanText, BufferType.SPANNABLE);
                }
                // The vipday picture and link are each applied only when non-empty.
                if (null != info.content.vipday) {
                    if (!TextUtils.isEmpty(info.content.vipday.pic)) {
                        slideView.setVisibility(View.VISIBLE);
                        slideView.setImageURI(Uri.parse(info.content.vipday.pic));
                    }
                    if (!TextUtils.isEmpty(info.content.vipday.link)) {
                        slideView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                UrlRouter.routeUrl((Activity) context, info.content.vipday.link);
                            }
                        });
                    }
                } else if (!TextUtils.isEmpty(info.pic)) {
                    // Without vipday, the entry's own picture fills the slide; its click reports
                    // an event and follows the guide link only when one exists.
                    if (null != slideView) {
                        slideView.setVisibility(View.VISIBLE);
                        slideView.setImageURI(Uri.parse(info.pic));
                        slideView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != info.content && null != info.content.guide && !TextUtils.isEmpty(info.content.guide.link)) {
                                    AppUtils.reportEvent("hallP_activity_click");
                                    UrlRouter.routeUrl((Activity) context, info.content.guide.link);
                                }
                            }
                        });
                    }
                } else {
                    // With no picture at all, the message area takes the same 10 dp right margin
                    // as system pages.
                    ScrollView nscrollView = (ScrollView) view.findViewById(R.id.scrollview);
                    RelativeLayout.LayoutParams nscrollParams = (RelativeLayout.LayoutParams) nscrollView.getLayoutParams();
                    nscrollParams.rightMargin = DoveboxApp.getInstance().dpToPx(10.0F);
                }
            } else {
                // Unsupported user types are queued for removal, and their view is returned
                // without being added to the container.
                removeLater(info);
                return view;
            }
        }

        // Only pages that reach this point are attached; the early returns above leave the
        // container unchanged.
        container.addView(view, 0);
        return view;
    }

    /**
     * List.remove(Object) takes out the first element equal to info; if it is already gone, the
     * list is unchanged but the adapter is still notified.
     */
    private void removeLater(final BroadcastInfoData.BroadcastInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                infoList.remove(info);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds case 11 text: the name gets a trailing space, a comma comes before the label, and
     * both name and label get spans. With name "Ann", msg "hi" and guide "Pay", the text is "Ann
     * hi,Pay"; the name span covers 0 to 4 and the guide span covers 7 to 10.
     */
    private void bindTextContent(final BroadcastInfoData.BroadcastInfo info, String msg ) {
        if (null != info.content.guide) {
            linkLabel = info.content.guide.msg;
        }
        accountName = TextUtils.isEmpty(accountName) ? "" : (accountName + " ");
        linkLabel = TextUtils.isEmpty(linkLabel) ? "" : linkLabel;
        msg = TextUtils.isEmpty(linkLabel) ? msg : (msg + ",");
        msg = trimNewlines(msg);
        String content = accountName + msg + linkLabel;

        Spannable spannable = SmileUtils.getSmiledText(context, content, (float) 0.7);
        addNameSpan(info, spannable);
        // addGuideSpan receives the comma-joined msg because its start offset is accountName plus
        // this msg.
        addGuideSpan(info, msg, spannable);

        contentView.setText(spannable, BufferType.SPANNABLE);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Links each mentioned user by searching the message for "@" followed by the name; only the
     * first occurrence of each gets a span, and names not found in the text are skipped.
     */
    private void bindAtSpans(final BroadcastInfoData.BroadcastInfo info) {
        String msg = trimNewlines(info.content.desc);
        Spannable spanText = SmileUtils.getSmiledText(context, msg, (float) 0.7);
        for (final BroadcastInfoData.BroadcastInfo.ContentData.AtInfo atInfo : info.content.at) {
            String name = "@" + atInfo.name ;
            if (!TextUtils.isEmpty(name) && msg.indexOf(name) != -1) {
                int index = msg.indexOf(name);
                spanText.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {// 改变文字颜色
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#ff6e42"));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {//点击跳转用户可点
                        UrlRouter.routeUrl((Activity) context, atInfo.link);
                    }
                }, index, index + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        contentView.setText(spanText, BufferType.SPANNABLE);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows the recommend label and links the first occurrence of each listed user name found in
     * the description. Without a user list, the plain description is shown; with neither, the
     * content text is not set here.
     */
    private void bindRecommendContent(final BroadcastInfoData.BroadcastInfo info) {
        recommendView.setVisibility(View.VISIBLE);
        if (null != info.content.shicai && info.content.shicai.size() > 0) {
            String msg = trimNewlines(info.content.desc);
            Spannable spanText = SmileUtils.getSmiledText(context, msg, (float) 0.7);
            for (final BroadcastInfoData.BroadcastInfo.ContentData.UserData data : info.content.shicai) {
                String name = data.name;
                if (!TextUtils.isEmpty(name) && msg.indexOf(name) != -1) {
                    int index = msg.indexOf(name);
                    spanText.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {// 改变文字颜色
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#ff6e42"));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {//点击跳转用户可点
                            UrlRouter.routeUrl((Activity) context, data.link);
                        }
                    }, index, index + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            contentView.setText(spanText, BufferType.SPANNABLE);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (!TextUtils.isEmpty(info.content.desc)) {
            contentView.setText(trimNewlines(info.content.desc));
        }
        // The label falls back to a fixed default text when there is no guide; a guide with a null
        // msg leaves the label empty.
        String recommendContent = (null != info.content.guide) ? info.content.guide.msg : "我也要玩";
        recommendView.setText(recommendContent);
        recommendView.getPaint().setColor(context.getResources().getColor(R.color.link_color));
        // setFlags replaces all paint flags, which is why anti-aliasing is switched back on right
        // after it.
        recommendView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        recommendView.getPaint().setAntiAlias(true);
        recommendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reports the link only when it is non-empty, but routes whenever a
                // guide exists.
                if (null != info.content.guide) {
                    if (!TextUtils.isEmpty(info.content.guide.link)) {
                        AppUtils.reportEventWithParam(info.content.guide.link, "hallP_sysLink_click");
                    }
                    UrlRouter.routeUrl((Activity) context, info.content.guide.link);
                }
            }
        });
    }

    /**
     * Builds the gift sentence: sender, fixed wording, target name, an image placeholder, gift
     * description and charm gain. The name and target are clickable, and the gift picture is drawn
     * over the placeholder.
     */
    private void bindGiftContent(final BroadcastInfoData.BroadcastInfo info) {
        // The target falls back to a fixed default name, so linkLabel is never empty here and both
        // target spans below are always added.
        if (null != info.content.target && !TextUtils.isEmpty(info.content.target.name)) {
            linkLabel = info.content.target.name;
        } else {
            linkLabel = "床友";
        }
        // No trailing space is added because the template starts with one; an empty name becomes a
        // single space.
        accountName = TextUtils.isEmpty(accountName) ? " " : accountName;
        final String content = accountName + " 大手一挥,送给" + linkLabel + "[图片]" + info.content.desc + "," + linkLabel + "的魅力值增加" + info.content.charm;

        // Offset of the placeholder. With name "Ann" and target "Bob", "Ann" plus the 8-character
        // wording plus "Bob" gives 14, so the image span covers 14 to 18.
        final int lastIndex = (accountName + " 大手一挥,送给" + linkLabel).length();
        final Spannable spannable = SmileUtils.getSmiledText(context, content, (float) 0.7);
        addNameSpan(info, spannable);

        final String url = GiftUrls.getBigGiftUrl(info.content.path);
        final TextView giftView = contentView;
        // A cached drawable is applied at once; otherwise the picture is fetched and the span is
        // added when it arrives.
        if (null != bitmapCache && bitmapCache.containsKey(url)) {
            BitmapDrawable setDrawable = bitmapCache.get(url);
            if (null != spannable) {
                spannable.setSpan(new ImageSpan(setDrawable), lastIndex, lastIndex + "[图片]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            contentView.setText(spannable, BufferType.SPANNABLE);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Until the fetch completes, the text set by addTargetSpan below shows the placeholder
            // as literal text; on failure it stays that way.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, context);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

                }

                @Override
                protected void onNewResultImpl(final Bitmap bitmap) {
                    if (bitmap != null) {
                        // The pipeline's bitmap is only valid during this callback, so a copy is
                        // kept; a null config falls back to ARGB_8888.
                        final Bitmap setBackground = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                        // CallerThreadExecutor runs this callback on the thread that delivers the
                        // result, so drawable creation and view updates are posted to the handler.
                        handler.post(new Runnable(){
                            @Override
                            public void run() {
                            // Scales the picture to 30 dp high while keeping its aspect ratio: a
                            // 120x60 bitmap has ratio 2.0 and becomes 60 dp wide.
                            double width = (setBackground.getWidth() + 0.0) / setBackground.getHeight();
                            double resultWidth = width * 30;

                            if (null == bitmapCache) {
                                bitmapCache = new HashMap<String, BitmapDrawable>();
                            }
                            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), setBackground);
                            drawable.setBounds(0, 0, CommonUtil.dpToPx(context, (float) resultWidth), CommonUtil.dpToPx(context, 30.0F));
                            // Stored before use so later gift pages with the same URL take the
                            // cached path.
                            bitmapCache.put(url, drawable);
                                if (null != spannable) {
                                    spannable.setSpan(new ImageSpan(drawable), lastIndex, lastIndex + "[图片]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                            // Uses giftView, a copy taken at bind time, because contentView may by
                            // then belong to another page; the same spannable already carries the
                            // target spans.
                            giftView.setText(spannable, BufferType.SPANNABLE);
                            giftView.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                        });
                    }
                }
            }, CallerThreadExecutor.getInstance());
        }
        // The target name appears twice, and this span goes on the second occurrence. Continuing
        // the example with desc "Rose", it covers 23 to 26, and the first occurrence below covers
        // 11 to 14.
        if (!TextUtils.isEmpty(linkLabel) && content.lastIndexOf(linkLabel) != -1) {
            addTargetSpan(info, spannable, (accountName + " 大手一挥,送给" + linkLabel + "[图片]" + info.content.desc + ",").length());
        }
        if (!TextUtils.isEmpty(linkLabel) && content.indexOf(linkLabel) != -1) {
            addTargetSpan(info, spannable, (accountName + " 大手一挥,送给").length());
        }
    }

    /**
     * Adds a target link of linkLabel's length starting at index, so linkLabel must still hold the
     * target name; the text is set again on each call so the newest spans show.
     */
    private void addTargetSpan(final BroadcastInfoData.BroadcastInfo info, Spannable spannable, int index) {
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {// 改变文字颜色
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ff6e42"));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {//点击逻辑
                if (null != info.content.target) {
                    UrlRouter.routeUrl((Activity) context, info.content.target.link);
                }
            }
        }, index, index + linkLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(spannable, BufferType.SPANNABLE);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Makes the whole page clickable for guide links. The VIP-center scheme opens that screen
     * directly with a flag marking the hall as the source, any other link goes through the router,
     * and with no guide the tap does nothing.
     */
    private void bindItemClick(View view, final BroadcastInfoData.BroadcastInfo info) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != info.content.guide) {
                    if (!TextUtils.isEmpty(info.content.guide.link) && info.content.guide.link.startsWith("chuangshang://vipcenter")) {
                        AppUtils.reportEvent("hallP_toBeVIP_click");
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFromHallSubFragment", true);
                        Navigator.startActivity((Activity) context, VIPCenterAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                    } else {
                        UrlRouter.routeUrl((Activity) context, info.content.guide.link);
                    }
                }
            }
        });
    }

    /**
     * Removes every line feed and carriage return, so "a\nb\r" becomes "ab"; null yields an empty
     * string, so callers can concatenate the result without null checks.
     */
    public String trimNewlines(String message) {
        String referReplace = "";
        if (null != message) {
            message = Pattern.compile("\\n|\r").matcher(message).replaceAll(referReplace);
        } else {
            message = "";
        }
        return message;
    }


    /**
     * Adds the guide link over linkLabel, placed after accountName plus msg, so those must match
     * the pieces the spannable was built from. For content type 18, the whole msg becomes the
     * label with an empty prefix, so the span covers the full text.
     */
    private void addGuideSpan(final BroadcastInfoData.BroadcastInfo info, String msg, Spannable spannable) {
        if (null != info.content) {
            if (info.content.type == 18) {
                linkLabel = msg;
                msg = "";
                accountName = "";
            }
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {// 改变文字颜色
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.link_color));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {//点击逻辑
                    // The click target depends on content type: gift pages open the target, type
                    // 15 does nothing, type 18 with a link follows it, and the rest send the
                    // recharge and VIP-center schemes to their screens before falling back to the
                    // router.
                    if (info.content.type == 12) {
                        if (null != info.content.target) {
                            UrlRouter.routeUrl((Activity) context, info.content.target.link);
                        }
                    } else if (info.content.type == 15) {
                        // no action for type 15
                    } else if (info.content.type == 18 && null != info.content.guide && !TextUtils.isEmpty(info.content.guide.link)) {
                        UrlRouter.routeUrl((Activity) context, info.content.guide.link);
                    } else {
                        if (null != info.content.guide) {
                            if (!TextUtils.isEmpty(info.content.guide.link) && info.content.guide.link.startsWith("chuangshang://recharge")) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("recharge_type", 0);
                                bundle.putBoolean("isFromHallSubFragment", true);
                                Navigator.startActivity((Activity) context, RechargeActivity.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                            } else if (!TextUtils.isEmpty(info.content.guide.link) && info.content.guide.link.startsWith("chuangshang://vipcenter")) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isFromHallSubFragment", true);
                                Navigator.startActivity((Activity) context, VIPCenterAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                            } else {
                                UrlRouter.routeUrl((Activity) context, info.content.guide.link);
                            }
                        }
                    }
                }
            }, (accountName + msg).length(), (accountName + msg + linkLabel).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Links the leading name; it needs a non-empty accountName and covers it with any trailing
     * space. A tap opens the account link, except for type 15.
     */
    private void addNameSpan(final BroadcastInfoData.BroadcastInfo info, Spannable spannable) {
        if (null != info.content && !TextUtils.isEmpty(accountName)) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {// 改变文字颜色
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.link_color));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {//点击逻辑
                    if (info.content.type != 15) {
                        if (null != info.content.account) {
                            UrlRouter.routeUrl((Activity) context, info.content.account.link);
                        }
                    }
                }
            }, 0, accountName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Fills the rank and VIP badges for a user entry; without user info nothing here changes, so
     * the badges keep whatever visibility the layout gives them.
     */
    private void bindUserInfo(BroadcastInfoData.BroadcastInfo info) {
        if (null != info.info) {
            charmRank.setVisibility(View.VISIBLE);
            wealthRank.setVisibility(View.VISIBLE);
            vipLayout.setVisibility(View.VISIBLE);
            genderIcon.setVisibility(View.GONE);
            ageView.setVisibility(View.GONE);

            if (null != info.info) {
                // Year members show the year icon and their level; others show the level only when
                // it is above zero and vip_flag is 1, and hide the VIP block otherwise.
                if (info.info.vip_type == 1) {
                    vipYearIcon.setVisibility(View.VISIBLE);
                    vipRank.setText(info.info.vip_level);
                    vipLayout.setVisibility(View.VISIBLE);
                } else {
                    vipYearIcon.setVisibility(View.GONE);
                    if (Integer.valueOf(info.info.vip_level) > 0 && info.info.vip_flag == 1) {
                        vipRank.setText(info.info.vip_level);
                        vipRank.setVisibility(View.VISIBLE);
                    } else if (Integer.valueOf(info.info.vip_level) > 0 && info.info.vip_flag != 1) {
                        vipLayout.setVisibility(View.GONE);
                    } else {
                        vipLayout.setVisibility(View.GONE);
                    }
                }
                // Official accounts override the badges set above with the official flag.
                if (SensitiveWordFilter.isOfficialAccount(info.info.account_id)) {
                    charmRank.setVisibility(View.GONE);
                    wealthRank.setVisibility(View.GONE);
                    vipLayout.setVisibility(View.GONE);
                    genderIcon.setVisibility(View.VISIBLE);
                    genderIcon.setImageResource(R.drawable.official_flag);
                }
                // Decorations are bound in list order, so a later one for the same position
                // replaces the earlier image and click.
                if (null != info.avatarDecorates && info.avatarDecorates.size() != 0) {
                    for (AvatarDecorate decorate : info.avatarDecorates) {
                        bindAvatarDecorate(decorate);
                    }
                }
            }
            charmRank.setText(info.info.charm_level);
            wealthRank.setText(info.info.wealth_level);
            // Age text is set only above 16; the age view was hidden above in either case.
            if (info.info.age > 16) {
                ageView.setText("" + info.info.age);
            }
        }
    }

    /**
     * Maps a decoration position to one of this page's image slots and loads its image; positions
     * with no slot are ignored, and the background position loads asynchronously into the item
     * content view instead.
     */
    private void bindAvatarDecorate(final AvatarDecorate decorate) {
        if (decorate.position == null) return;
        SimpleDraweeView view = null;
        if (decorate.position.equals(AvatarDecorate.LEFT_UP)) {
        } else if (decorate.position.equals("top")) {
            view = topAvatar;
        } else if (decorate.position.equals(AvatarDecorate.RIGHT_UP)) {
            view = rightUpAvatar;
        } else if (decorate.position.equals(AvatarDecorate.RIGHT) || decorate.position.equals(AvatarDecorate.RIGHT_DOWN)) {
        } else if (decorate.position.equals(AvatarDecorate.DOWN)) {
            view = downAvatar;
        } else if (decorate.position.equals(AvatarDecorate.LEFT_DOWN) || decorate.position.equals(AvatarDecorate.LEFT)) {
        } else if (decorate.position.equals(AvatarDecorate.SLIDE)) {
            view = slideView;
        } else if (decorate.position.equals(AvatarDecorate.BACK)) {
            ImageRequest request = null ;
            // Absolute http paths are used as given; other paths go through MediaUrls.commonUrl.
            if(decorate.path!=null && decorate.path.startsWith("http")){
                request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(decorate.path)).build();
            }else{
                String pic = MediaUrls.commonUrl(decorate.path);
                request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(pic)).build();
            }
            // Captured locally because itemContent will point at a later page once the next one is
            // built.
            final View backgroundView = itemContent;
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, context);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

                }

                @Override
                protected void onNewResultImpl(Bitmap result) {
                    if(result!=null){
                        // Copied for the same reason as the gift bitmap: the pipeline's bitmap is
                        // only valid inside the callback.
                        final Bitmap bitmap = result.copy(result.getConfig() != null ? result.getConfig() : Bitmap.Config.ARGB_8888, false);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // View.setBackground exists from API 16; older versions use
                                // setBackgroundDrawable.
                                if (Build.VERSION.SDK_INT >= 16) {
                                    backgroundView.setBackground(new BitmapDrawable(context.getResources(),bitmap));
                                } else {
                                    backgroundView.setBackgroundDrawable(new BitmapDrawable(context.getResources(),bitmap));
                                }
                            }
                        });
                    }
                }
            }, CallerThreadExecutor.getInstance());
            }
        // Background and unmapped positions leave view null, so nothing more happens for them.
        if (view == null) return;
        view.setVisibility(View.VISIBLE);
        // A link made only of spaces adds no click.
        if (null != decorate.link && !decorate.link.trim().equals("")) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UrlRouter.routeUrl((Activity) context, decorate.link);
                }
            });
        }

        if (null != decorate.path && decorate.path.startsWith("http")) {
            String url = decorate.path;
            view.setImageURI(Uri.parse(url));
        } else {
            String url = MediaUrls.commonUrl(decorate.path);
            view.setImageURI(Uri.parse(url));
        }
    }

    /**
     * Shows the avatar. Type 16 entries with an absolute http path show that picture as is, with
     * no click; others build an avatar URL from the path and open the user's space on tap. Without
     * user info, the picture is not set.
     */
    private void bindPhoto(final BroadcastInfoData.BroadcastInfo info) {
        if (null != info.info) {
            if (info.type == 16 && info.info.photo_path != null && info.info.photo_path.startsWith("http")) {
                pictureView.setImageURI(Uri.parse(info.info.photo_path));
                pictureView.setOnClickListener(null);
            } else {
                pictureView.setImageURI(Uri.parse(AvatarUrls.avatar90Url(info.info.photo_path)));
                pictureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.reportEventWithParam("置顶", "hallP_avatar_click");
                        // The account is taken from the bound info.
                        long accountId = info.info.account_id;
                        ActivityLauncher.openUserSpace((Activity) context, Long.valueOf(accountId));
                    }
                });
            }
        }
    }

    /**
     * Shows the nickname in VIP or normal color and makes it open the publish screen with a
     * mention filled in, except for the viewer's own account and for type 16 entries with an http
     * photo path.
     */
    private void bindNickname(final BroadcastInfoData.BroadcastInfo info) {
        if (null != info.info) {
             if (!TextUtils.isEmpty(info.info.name)) {
                String name = info.info.name;
                nameView.setText(name);

                if (info.info.vip_flag == 1) {
                    nameView.setTextColor(context.getResources().getColor(R.color.vip_text_color));
                } else {
                    nameView.setTextColor(context.getResources().getColor(R.color.common_text_color));
                }
            }
             // With no logged-in account this test is false, so the name stays clickable unless
             // the type 16 rule applies.
             if (null != DoveboxApp.getInstance().getAccount() && DoveboxApp.getInstance().getAccount().account_id == info.info.account_id) {
                nameView.setOnClickListener(null);
            } else if (info.type == 16 && info.info.photo_path != null && info.info.photo_path.startsWith("http")) {
                nameView.setOnClickListener(null);
            } else {
                nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != DoveboxApp.getInstance().getAccount()) {
                            AppUtils.reportEventWithParam(DoveboxApp.getInstance().getAccount().gender + "", "hallP_nickName_click");
                        }
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFromUserInfo", false);
                        // The mention comes from the view's current text, which is the nickname
                        // set above, or empty if the name was blank.
                        bundle.putString("atName", "@" + ((TextView) v).getText().toString() + " ");
                        bundle.putLong("account_id", info.info.account_id);
                        Navigator.startActivity((Activity) context, PublishBroadcastActivity.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                    }
                });
            }
        }
    }
}
