/*
 * Turns a list of broadcast records into feed rows, choosing among five layouts by broadcast type
 * and, for types 1 and 9, by content type. getView inflates a layout and builds a holder for a new
 * row, or takes the holder from a recycled row's tag. It stores that holder in one of the
 * adapter's shared holder fields, resets the accountName/targetName scratch strings, and calls the
 * matching bind method. The bind methods build spannable text from descriptions, emoticons and
 * fixed phrases, then attach clickable spans whose ranges come from the lengths of those scratch
 * strings. Gift images inside text are fetched through Fresco, cached by URL in bitmapCache and
 * applied later by subscriber callbacks that post back through the handler; releaseImages empties
 * that cache and closes the held references.
 */
package com.l99.ui.index.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.follow.SensitiveWordFilter;
import com.l99.cache.CommonUtil;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.dovebox.common.httpclient.MediaUrls;
import com.l99.im_mqtt.utils.SmileUtils;
import com.l99.nyx.data.dto.AvatarDecorate;
import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo;
import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo.ContentData.AtInfo;
import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo.ContentData.UserData;
import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo.UserInfo;
import com.l99.ui.gift.url.GiftUrls;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Holders are kept in fields rather than passed along, so each bind method and each posted image
 * callback acts on whatever holder getView set most recently.
 */
public class BroadcastAdapter extends BaseAdapter {
    /**
     * The list is held by reference: the constructor and setData assign it without copying, so
     * outside changes show once notifyDataSetChanged runs.
     */
    List<BroadcastInfo> broadcasts = new ArrayList<>();

    /**
     * accountName and targetName are shared scratch state. getView clears them and each bind path
     * sets them, then the span helpers read them to compute span offsets and lengths.
     */
    private String accountName;
    private String targetName;
    /**
     * Search cursor that bindAtMentions and bindShicaiItem reuse while locating names; it carries
     * no meaning between calls. bindGiftItem and bindGuidePictureItem declare a local spanStart
     * that shadows it.
     */
    private int spanStart = 0;

    /**
     * Gift image drawables keyed by image URL. Both image subscribers fill it, and the gift
     * binders read it so that a later bind of the same gift skips the fetch. releaseImages empties
     * it.
     */
    public HashMap<String, BitmapDrawable> bitmapCache = new HashMap<>();
    /**
     * Decoded-image references kept open while their bitmaps back cached drawables; releaseImages
     * closes each one.
     */
    ArrayList<CloseableReference<com.facebook.imagepipeline.image.CloseableBitmap>> imageRequests =
            new ArrayList<>();
    /**
     * Bound to the looper of the thread that constructs the adapter; the image callbacks post
     * their view updates through it.
     */
    Handler handler = new Handler();
    /**
     * Every click listener and span casts this to Activity before routing, so the adapter must be
     * built with an Activity context.
     */
    Context context;
    /**
     * Current holder for each layout, set either by the matching create method or from a recycled
     * row's tag. systemHolder and defaultHolder are package-visible because posted image callbacks
     * read them.
     */
    private UserPostHolder articleHolder;
    private PhotoGridHolder namecardHolder;
    ImagePostHolder systemHolder;
    RichPostHolder defaultHolder;
    /**
     * chriseColors, topBackgrounds and bottomBackgrounds are parallel three-entry tables indexed
     * by info.id % 3 in applyBadgeStyle, so any non-negative id stays in range.
     */
    private int[] chriseColors = {R.color.chrise_01_color, R.color.chrise_02_color, R.color.chrise_03_color};
    private int[] topBackgrounds = {R.drawable.bg_01_top, R.drawable.bg_02_top, R.drawable.bg_03_top};
    private int[] bottomBackgrounds = {R.drawable.bg_01_bot, R.drawable.bg_02_bot, R.drawable.bg_03_bot};
    /**
     * Six entries, indexed by info.id % 6.
     */
    private int[] emojiImages = {R.drawable.ima_01, R.drawable.ima_02, R.drawable.ima_03, R.drawable.ima_04, R.drawable.ima_05, R.drawable.ima_06};

    public BroadcastAdapter(Context context, List<BroadcastInfo> broadcasts) {
        this.context = context;
        this.broadcasts = broadcasts;
    }

    @Override
    public int getCount() {
        return broadcasts.size();
    }

    @Override
    public Object getItem(int position) {
        return broadcasts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot, not a broadcast, and changes when the
        // list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Five types, matching the values 0 to 4 that getItemViewType returns, so ListView
        // recycles each layout only into rows of the same kind.
        return 5;
    }

    /**
     * Type 7 maps to 2, type 8 to 1, types 1 and 9 to 4 with content type 31 and to 3 otherwise, and anything else
     * to 0. The content type is read before the 1/9 check, so content must be non-null for every
     * type other than 7 and 8.
     */
    @Override
    public int getItemViewType(int position) {
        if (broadcasts.get(position).type == 7)
            return 2;
        else if (broadcasts.get(position).type == 8)
            return 1;
        else if (broadcasts.get(position).content.type == 31
                && (broadcasts.get(position).type == 1 || broadcasts.get(position).type == 9)) {
            return 4;
        } else {
            if (broadcasts.get(position).type == 1
                    || broadcasts.get(position).type == 9) {
                return 3;
            } else {
                return 0;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // A null or empty list yields a null view instead of an exception.
        if (broadcasts == null || broadcasts.size() < 1)
            return view;
        BroadcastInfo info = broadcasts.get(position);
        if (info == null)
            return null;
        // New row: inflate the layout for the type and build its holder. The create method stores
        // the holder both in the adapter field and as the view's tag, so the row can be recycled.
        if (convertView == null) {
            switch (info.type) {
                case 7:
                    view = LayoutInflater.from(context).inflate(R.layout.item_hallfragment_article, null);
                    createArticleHolder(view);
                    break;
                case 1:
                case 9:
                    // The share and system layouts are both read through ImagePostHolder, so each
                    // must define every view id that createSystemHolder looks up.
                    if (broadcasts.get(position).content.type == 31) {
                        view = LayoutInflater.from(context).inflate(R.layout.item_hallfragment_share, null);
                        createSystemHolder(view);
                    } else {
                        view = LayoutInflater.from(context).inflate(R.layout.item_hallfragment_system, null);
                        createSystemHolder(view);
                    }
                    break;
                case 8:
                    view = LayoutInflater.from(context).inflate(R.layout.item_hallfragment_namecard, null);
                    createNamecardHolder(view);
                    break;
                default:
                    view = LayoutInflater.from(context).inflate(R.layout.item_hallfragment, null);
                    createDefaultHolder(view);
                    break;
            }
        } else {
            // Recycled row: reuse the holder from its tag. The instanceof checks leave the field
            // unchanged when the tag is another holder type; matching view types keep these in
            // step.
            switch (info.type) {
                case 7:
                    if (convertView.getTag() instanceof UserPostHolder) {
                        articleHolder = (UserPostHolder) convertView.getTag();
                    }
                    break;
                case 1:
                case 9:
                    if (convertView.getTag() instanceof ImagePostHolder) {
                        systemHolder = (ImagePostHolder) convertView.getTag();
                    }
                    break;
                case 8:
                    if (convertView.getTag() instanceof PhotoGridHolder) {
                        namecardHolder = (PhotoGridHolder) convertView.getTag();
                    }
                    break;
                default:
                    // The default branch casts without a check and relies on getItemViewType
                    // recycling only default rows here.
                    defaultHolder = (RichPostHolder) convertView.getTag();
                    break;
            }
            // The recycled view is returned after rebinding, so every bind method must reset any
            // state it may have set for an earlier item.
            view = convertView;
        }
        // The scratch names are reset before every bind so a name from the previous row never
        // shifts this row's span offsets.
        accountName = "";
        targetName = "";
        switch (info.type) {
            case 7: {
                bindArticleItem(info);
                break;
            }
            case 1:
            case 9: {
                // The view and position are passed because system rows install a whole-row click
                // listener and may rewrite the list entry.
                bindSystemItem(info, view, position);
                break;
            }
            case 8: {
                bindNamecardItem(info);
                break;
            }
            default:
                // Only the default path can swap the view; the other bind methods fill the holder
                // in place.
                view = bindDefaultItem(position, view);
                break;
        }
        return view;
    }

    /**
     * Binds types 1 and 9 into systemHolder. It first hides every optional view, clears the footer
     * and text and drops old listeners, so nothing set for a previous item survives recycling. The
     * content type then picks the layout of the text.
     */
    private void bindSystemItem(BroadcastInfo info, View view, int position) {
        systemHolder.photo4.setVisibility(View.GONE);
        systemHolder.photo5.setVisibility(View.GONE);
        systemHolder.icon1.setVisibility(View.GONE);
        systemHolder.icon2.setVisibility(View.GONE);
        systemHolder.icon3.setVisibility(View.GONE);
        systemHolder.arrowIcon.setVisibility(View.GONE);
        systemHolder.replyText.setVisibility(View.GONE);
        systemHolder.vipIcon.setVisibility(View.GONE);
        systemHolder.photo1.setVisibility(View.GONE);
        systemHolder.photo2.setVisibility(View.GONE);
        systemHolder.photo3.setVisibility(View.GONE);
        systemHolder.footer.setBackgroundColor(Color.TRANSPARENT);
        systemHolder.contentText.setText("");

        // Listeners are cleared because only some content types install them again below.
        systemHolder.avatar.setOnClickListener(null);
        view.setOnClickListener(null);
        // Type 9 overwrites the stored content type with 19, so the switch below sends it to
        // bindShicaiItem. The change persists in the list and is also seen by later
        // getItemViewType calls.
        if (info.type == 9) {
            if (broadcasts.get(position).content != null) {
                broadcasts.get(position).content.type = 19;
            }
            systemHolder.vipIcon.setVisibility(View.VISIBLE);
        }
        // Without content, the row keeps only the resets above.
        if (info.content != null) {
            setCreateTime(systemHolder.timeText, info);
            String desc = stripNewlines(info.content.desc);
            // accountName is filled here, before the switch, because the span helpers for several
            // content types read it to measure the account part at the start of the text.
            if (info.content.account != null) {
                accountName = info.content.account.name;
            }
            switch (info.content.type) {
                case 11:
                    bindSystemText(info, desc);
                    bindBroadcastClick(view, info);
                    break;
                case 31:
                    bindImageShare(info);
                    break;
                case 12:
                    bindGiftItem(info);
                    break;
                // Types 13 and 14 build the same "account desc,target" text as bindSystemText but
                // attach only the content span, so the name is plain text. Example: name "Ann",
                // desc "joined", guide "Go" gives "Ann joined,Go"; the span starts at 4 + 7 = 11
                // and ends at 13.
                case 13:
                case 14:
                    if (info.content.guide != null) {
                        targetName = info.content.guide.msg;
                    }
                    // A trailing space separates name and description only when a name exists; an
                    // empty name adds nothing.
                    accountName = TextUtils.isEmpty(accountName) ? "" : accountName + " ";
                    targetName = TextUtils.isEmpty(targetName) ? "" : targetName;
                    // The comma is added only when a target follows, so a lone description never
                    // ends with a stray comma.
                    desc = TextUtils.isEmpty(targetName) ? desc : desc + ",";
                    desc = stripNewlines(desc);
                    Spannable span = SmileUtils.getSmiledText(context, accountName + desc + targetName, 0.6f);
                    applyContentSpan(info, desc, span);
                    systemHolder.contentText.setText(span, TextView.BufferType.SPANNABLE);
                    // LinkMovementMethod is what delivers taps to ClickableSpans; without it the
                    // spans only change how the text looks.
                    systemHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                    bindBroadcastClick(view, info);
                    break;
                // Type 15 is plain text with no spans; both span classes also ignore taps for this
                // type.
                case 15:
                    systemHolder.contentText.setText(desc);
                    break;
                case 17:
                    // Only the account name is clickable here. The name and description are joined
                    // before newlines are stripped, and the account span starts at 0.
                    accountName = TextUtils.isEmpty(accountName) ? "" : accountName + " ";
                    Spannable spannable = SmileUtils.getSmiledText(context, stripNewlines(accountName + desc), 0.6f);
                    applyAccountSpan(info, spannable);
                    systemHolder.contentText.setText(spannable, TextView.BufferType.SPANNABLE);
                    systemHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                case 18:
                    // With both a link and a message, the whole message becomes one content span.
                    // The scratch names are cleared, and applyContentSpan, seeing type 18, treats
                    // the message as the target, so the span runs from 0 to its length. Without a
                    // link the message is shown plain, and with no message the text stays empty.
                    if (info.content.guide != null) {
                        String guideMsg = stripNewlines(info.content.guide.msg);
                        if (!TextUtils.isEmpty(info.content.guide.link) && !TextUtils.isEmpty(guideMsg)) {
                            Spannable msgSpan = SmileUtils.getSmiledText(context, guideMsg, 0.6f);
                            accountName = "";
                            targetName = "";
                            applyContentSpan(info, guideMsg, msgSpan);
                            systemHolder.contentText.setText(msgSpan, TextView.BufferType.SPANNABLE);
                            systemHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            if (!TextUtils.isEmpty(guideMsg)) {
                                Spannable msgSpan = SmileUtils.getSmiledText(context, guideMsg, 0.6f);
                                systemHolder.contentText.setText(msgSpan, TextView.BufferType.SPANNABLE);
                            }
                        }
                    }
                    break;
                case 19:
                    bindShicaiItem(info);
                    break;
                case 20:
                    // The id chooses one of three color and background sets and one of six emoji.
                    // For id 7: 7 % 3 = 1 and 7 % 6 = 1, so the second set with the second emoji
                    // in the top pendant.
                    applyBadgeStyle(info.id % 3, info.id % 6);
                    bindWishItem(info);
                    break;
                case 32:
                    bindGuidePictureItem(info);
                    break;
                default:
                    // unknown type for this client version: show the upgrade hint
                    if (!TextUtils.isEmpty(info.upgrade_tip)) {
                        systemHolder.contentText.setText(info.upgrade_tip);
                    } else {
                        systemHolder.contentText.setText("这条广播需要您在更新后才能查看");
                    }
                    break;
            }
        }
    }

    /**
     * Binds a type 8 recommended-users card. The four rows are reset first, then
     * bindRecommendUsers reveals one row per user, and the footer shows the rule message or a
     * default string as an underlined link to the rule.
     */
    private void bindNamecardItem(BroadcastInfo info) {
        namecardHolder.text1.setText("");
        namecardHolder.text2.setText("");
        namecardHolder.text3.setText("");
        namecardHolder.text4.setText("");

        // INVISIBLE rather than GONE keeps each row's space, so the card keeps the same height
        // whatever the number of users.
        namecardHolder.row1.setVisibility(View.INVISIBLE);
        namecardHolder.row2.setVisibility(View.INVISIBLE);
        namecardHolder.row3.setVisibility(View.INVISIBLE);
        namecardHolder.row4.setVisibility(View.INVISIBLE);

        namecardHolder.photo1.setImageResource(R.drawable.default_round_avatar3);
        namecardHolder.photo2.setImageResource(R.drawable.default_round_avatar3);
        namecardHolder.photo3.setImageResource(R.drawable.default_round_avatar3);
        namecardHolder.photo4.setImageResource(R.drawable.default_round_avatar3);

        // Runs after the resets so that rows for users present are shown again and rows for absent
        // users stay blank.
        bindRecommendUsers(info);

        if (info.rule != null && !TextUtils.isEmpty(info.rule.msg)) {
            namecardHolder.timeText.setText(info.rule.msg);
        } else {
            namecardHolder.timeText.setText(context.getResources().getString(R.string.recommend_rules));
        }
        // setFlags replaces every paint flag with the underline flag alone, which is why
        // anti-aliasing is switched back on in the next call.
        namecardHolder.timeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        namecardHolder.timeText.getPaint().setAntiAlias(true);
        namecardHolder.timeText.setOnClickListener(new RuleClickListener(this, info));
    }

    /**
     * Content type 31: builds "target, fixed phrase, account, fixed phrase[, guide]" and marks
     * three tappable ranges: the target at 0, the account right after the first phrase, and the
     * guide message where it last occurs. The avatar view shows the content image and opens the
     * guide link.
     */
    private void bindImageShare(BroadcastInfo info) {
        String guideMsg = "";
        if (info.content.guide != null)
            guideMsg = info.content.guide.msg;
        String tips = "";
        if (!TextUtils.isEmpty(guideMsg)) {
            // content.target and content.account are read without null checks, so share content
            // must carry both.
            tips = info.content.target.name + "正在床友秀，好精彩，" + info.content.account.name + "吆喝大家去看看," + guideMsg;
        } else {
            tips = info.content.target.name + "正在床友秀，好精彩，" + info.content.account.name + "吆喝大家去看看";
        }
        systemHolder.avatar.setImageURI(Uri.parse(AvatarUrls.avatar90Url(info.content.path)));
        systemHolder.avatar.setOnClickListener(new GuideLinkListener(this, info));
        // Share rows show no time, so any time left by a recycled row is cleared.
        systemHolder.timeText.setText("");
        Spannable span = SmileUtils.getSmiledText(context, tips, 0.6f);
        // targetName must be set before applyTargetSpan, which takes the span length from it.
        targetName = info.content.target.name;
        applyTargetSpan(info, span, 0);
        if(!TextUtils.isEmpty(accountName)&&tips.contains(accountName)){
            // The account offset is computed from the fixed prefix rather than searched; contains
            // only confirms that the name appears. With target "Tom", 3 characters plus the
            // 10-character phrase put the account at 13.
            int accountStart=(info.content.target.name+"正在床友秀，好精彩，").length();
            applyAccountSpanAt(info,span,accountStart);
        }
        if (!TextUtils.isEmpty(guideMsg)) {
            // lastIndexOf finds the guide message as the final segment even when the same words
            // also occur earlier in the text.
            int start = tips.lastIndexOf(guideMsg);
            if (start != -1) {
                applyLinkSpan(info, span, start, guideMsg);
            }
        }
    }

    /**
     * Type 7 article rows. The picture comes from the content image, or from the type icon under a
     * fixed base URL when there is no image. The type name, if any, is shown wrapped in hash marks
     * (type name "Tips" shows "#Tips#").
     */
    private void bindArticleItem(BroadcastInfo info) {
        articleHolder.contentText.setText("");
        if (info.content != null && info.content.image != null && !TextUtils.isEmpty(info.content.image.path)) {
            // FIT_CENTER is set in both branches so the whole picture fits the view whichever
            // source supplies it.
            articleHolder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            articleHolder.image.setImageURI(Uri.parse(MediaUrls.commonUrl(info.content.image.path)));
        } else {
            if (!TextUtils.isEmpty(info.type_icon)) {
                articleHolder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String url = "http://photo.images.example/common/" + info.type_icon;
                articleHolder.image.setImageURI(Uri.parse(url));
            }
        }
        if (!TextUtils.isEmpty(info.type_name)) {
            String tag = "#" + info.type_name + "#";
            articleHolder.contentText.setText(tag);
        }
        bindArticleContent(info);
    }

    /**
     * Looks up every view that bindSystemItem and applyBadgeStyle touch, and tags the row with the
     * holder so getView can reuse it.
     */
    private void createSystemHolder(View view) {
        systemHolder = new ImagePostHolder(this);
        systemHolder.avatar = (SimpleDraweeView) view.findViewById(R.id.iv_picture);
        systemHolder.nameText = (EmojiconTextView) view.findViewById(R.id.tv_name);
        systemHolder.genderIcon = ((ImageView) view.findViewById(R.id.gender));
        systemHolder.contentText = ((EmojiconTextView) view.findViewById(R.id.tv_content));
        systemHolder.timeText = ((TextView) view.findViewById(R.id.tv_time));
        systemHolder.vipIcon = ((ImageView) view.findViewById(R.id.go_top));
        systemHolder.replyText = ((TextView) view.findViewById(R.id.recommend));
        systemHolder.photo1 = ((SimpleDraweeView) view.findViewById(R.id.right_up));
        systemHolder.photo2 = ((SimpleDraweeView) view.findViewById(R.id.top));
        systemHolder.photo3 = ((SimpleDraweeView) view.findViewById(R.id.down));
        systemHolder.photo4 = ((SimpleDraweeView) view.findViewById(R.id.chrise_bg));
        systemHolder.photo5 = ((SimpleDraweeView) view.findViewById(R.id.up_background));
        systemHolder.icon1 = ((ImageView) view.findViewById(R.id.bottom_background));
        systemHolder.icon2 = ((ImageView) view.findViewById(R.id.top_pendant));
        systemHolder.icon3 = ((ImageView) view.findViewById(R.id.bottom_pendant));
        systemHolder.footer = ((RelativeLayout) view.findViewById(R.id.rl_container));
        systemHolder.arrowIcon = ((ImageView) view.findViewById(R.id.time_guajian));
        systemHolder.tagLayout = ((LinearLayout) view.findViewById(R.id.ll_content));
        view.setTag(systemHolder);
    }

    /**
     * Fills the rows in order. Indexes 0 to 2 each get their own row, and every index from 3
     * upward writes into the fourth row, so with more than four users the last one is the one
     * shown there.
     */
    private void bindRecommendUsers(BroadcastInfo info) {
        if (info.infos != null && info.infos.size() > 0) {
            for (int i = 0; i < info.infos.size(); i++) {
                if (i == 0) {
                    namecardHolder.row1.setVisibility(View.VISIBLE);
                    loadUserAvatar(namecardHolder.photo1, info.infos.get(i));
                    setUserName(namecardHolder.text1, info.infos.get(i));
                    // The listener keeps the whole broadcast and reads infos entry 0 when tapped.
                    namecardHolder.row1.setOnClickListener(new FirstUserClickListener(this, info));
                } else if (i == 1) {
                    namecardHolder.row2.setVisibility(View.VISIBLE);
                    loadUserAvatar(namecardHolder.photo2, info.infos.get(i));
                    setUserName(namecardHolder.text2, info.infos.get(i));
                    namecardHolder.row2.setOnClickListener(new SecondUserClickListener(this, info));
                } else if (i == 2) {
                    namecardHolder.row3.setVisibility(View.VISIBLE);
                    loadUserAvatar(namecardHolder.photo3, info.infos.get(i));
                    setUserName(namecardHolder.text3, info.infos.get(i));
                    namecardHolder.row3.setOnClickListener(new ThirdUserClickListener(this, info));
                } else {
                    namecardHolder.row4.setVisibility(View.VISIBLE);
                    loadUserAvatar(namecardHolder.photo4, info.infos.get(i));
                    setUserName(namecardHolder.text4, info.infos.get(i));
                    namecardHolder.row4.setOnClickListener(new FourthUserClickListener(this, info));
                }
            }
        }
    }

    /**
     * Caches the article row's views and tags the row with the holder.
     */
    private void createArticleHolder(View view) {
        articleHolder = new UserPostHolder(this);
        articleHolder.image = ((SimpleDraweeView) view.findViewById(R.id.iv_picture));
        articleHolder.contentText = (EmojiconTextView) view.findViewById(R.id.first_name);
        articleHolder.nameText = ((EmojiconTextView) view.findViewById(R.id.tv_content));
        articleHolder.timeText = ((TextView) view.findViewById(R.id.read_article));
        articleHolder.icon = ((ImageView) view.findViewById(R.id.recommend));
        view.setTag(articleHolder);
    }

    /**
     * Caches every view that bindDefaultItem, bindVipInfo and bindAvatarDecorate touch, and tags
     * the row with the holder.
     */
    private void createDefaultHolder(View view) {
        defaultHolder = new RichPostHolder(this);
        defaultHolder.badgeImage = ((SimpleDraweeView) view.findViewById(R.id.iv_picture));
        defaultHolder.nameEmoji = ((EmojiconTextView) view.findViewById(R.id.tv_name));
        defaultHolder.avatarIcon = ((ImageView) view.findViewById(R.id.gender));
        defaultHolder.titleText = ((TextView) view.findViewById(R.id.age));
        defaultHolder.subText = ((TextView) view.findViewById(R.id.iv_charm_rank));
        defaultHolder.genderText = ((TextView) view.findViewById(R.id.iv_money_rank));
        defaultHolder.locationText = ((TextView) view.findViewById(R.id.iv_vip_rank));
        defaultHolder.contentText = ((EmojiconTextView) view.findViewById(R.id.tv_content));
        defaultHolder.ageText = ((TextView) view.findViewById(R.id.tv_time));
        defaultHolder.levelIcon = ((ImageView) view.findViewById(R.id.go_top));
        defaultHolder.tagText = ((TextView) view.findViewById(R.id.recommend));
        defaultHolder.image1 = ((SimpleDraweeView) view.findViewById(R.id.right_up));
        defaultHolder.image2 = ((SimpleDraweeView) view.findViewById(R.id.top));
        defaultHolder.image3 = ((SimpleDraweeView) view.findViewById(R.id.down));
        defaultHolder.image4 = ((SimpleDraweeView) view.findViewById(R.id.chrise_bg));
        defaultHolder.image5 = ((SimpleDraweeView) view.findViewById(R.id.up_background));
        defaultHolder.likeIcon = ((ImageView) view.findViewById(R.id.bottom_background));
        defaultHolder.commentIcon = ((ImageView) view.findViewById(R.id.top_pendant));
        defaultHolder.shareIcon = ((ImageView) view.findViewById(R.id.bottom_pendant));
        defaultHolder.footerLayout = ((RelativeLayout) view.findViewById(R.id.rl_container));
        defaultHolder.arrowIcon = ((ImageView) view.findViewById(R.id.time_guajian));
        defaultHolder.coverImage = ((SimpleDraweeView) view.findViewById(R.id.slide));
        defaultHolder.countText = ((TextView) view.findViewById(R.id.car_msg));
        defaultHolder.tagLayout = ((LinearLayout) view.findViewById(R.id.ll_content));
        defaultHolder.footerRow = ((LinearLayout) view.findViewById(R.id.ll_vip));
        defaultHolder.closeIcon = ((ImageView) view.findViewById(R.id.iv_vip_year));
        view.setTag(defaultHolder);
    }

    /**
     * Caches the four user rows with their avatars and names plus the footer view, and tags the
     * row with the holder.
     */
    private void createNamecardHolder(View view) {
        namecardHolder = new PhotoGridHolder(this);
        namecardHolder.row1 = ((LinearLayout) view.findViewById(R.id.ll_first_user));
        namecardHolder.row2 = ((LinearLayout) view.findViewById(R.id.ll_second_user));
        namecardHolder.row3 = ((LinearLayout) view.findViewById(R.id.ll_third_user));
        namecardHolder.row4 = ((LinearLayout) view.findViewById(R.id.ll_forth_user));
        namecardHolder.photo1 = ((SimpleDraweeView) view.findViewById(R.id.first_avatar));
        namecardHolder.photo2 = ((SimpleDraweeView) view.findViewById(R.id.second_avatar));
        namecardHolder.photo3 = ((SimpleDraweeView) view.findViewById(R.id.third_avatar));
        namecardHolder.photo4 = ((SimpleDraweeView) view.findViewById(R.id.forth_avatar));
        namecardHolder.text1 = (EmojiconTextView) view.findViewById(R.id.first_name);
        namecardHolder.text2 = (EmojiconTextView) view.findViewById(R.id.second_name);
        namecardHolder.text3 = (EmojiconTextView) view.findViewById(R.id.third_name);
        namecardHolder.text4 = (EmojiconTextView) view.findViewById(R.id.forth_name);
        namecardHolder.timeText = ((TextView) view.findViewById(R.id.recommend));
        view.setTag(namecardHolder);
    }

    /**
     * Shows the description with emoticons, plus an underlined footer that reads the guide message
     * or a default "read all" string. The footer always gets a ReadAllClickListener, which ignores
     * taps that have no guide link.
     */
    private void bindArticleContent(BroadcastInfo info) {
        if (info.content != null) {
            Spannable span = SmileUtils.getSmiledText(context, stripNewlines(info.content.desc), 0.6f);
            articleHolder.nameText.setText(span, TextView.BufferType.SPANNABLE);
            articleHolder.nameText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (info.content != null && info.content.guide != null && !TextUtils.isEmpty(info.content.guide.msg)) {
            articleHolder.timeText.setText(info.content.guide.msg);
        } else {
            articleHolder.timeText.setText(context.getResources().getString(R.string.read_all));
        }

        // setFlags leaves only the underline flag, so anti-aliasing is set again right after.
        articleHolder.timeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        articleHolder.timeText.getPaint().setAntiAlias(true);

        articleHolder.timeText.setOnClickListener(new ReadAllClickListener(this, info));
    }

    /**
     * Only a non-empty name is bound. VIP users get the VIP color, gender 1 gets one label and
     * every other value the other, drawn at the end of the text. setBounds is needed because
     * setCompoundDrawables draws a drawable with the bounds it already has.
     */
    private void setUserName(EmojiconTextView view, UserInfo info) {
        if (info != null && !TextUtils.isEmpty(info.name)) {
            view.setText(info.name);
            if (info.vip_flag == 1) {
                view.setTextColor(ActivityCompat.getColor(context, R.color.vip_text_color));
            } else {
                view.setTextColor(ActivityCompat.getColor(context, R.color.common_text_color));
            }
            Resources resources = context.getResources();
            if (info.gender == 1) {
                Drawable picture;
                // The two-argument getDrawable exists from API 21; older devices use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= 21) {
                    picture = resources.getDrawable(R.drawable.icon_man_label, null);
                } else {
                    picture = resources.getDrawable(R.drawable.icon_man_label);
                }
                picture.setBounds(0, 0, picture.getMinimumWidth(), picture.getMinimumHeight());
                view.setCompoundDrawables(null, null, picture, null);
            } else {
                Drawable picture;
                if (Build.VERSION.SDK_INT >= 21) {
                    picture = resources.getDrawable(R.drawable.icon_women_label, null);
                } else {
                    picture = resources.getDrawable(R.drawable.icon_women_label);
                }
                if (picture != null) {
                    picture.setBounds(0, 0, picture.getMinimumWidth(), picture.getMinimumHeight());
                }
                view.setCompoundDrawables(null, null, picture, null);
            }
        }
    }

    /**
     * Binds every item type not handled elsewhere. All optional views are hidden and texts are
     * cleared, so nothing from a recycled row carries over.
     */
    private View bindDefaultItem(int position, View view) {
        BroadcastInfo info = broadcasts.get(position);
        if (info == null)
            return null;
        int type = info.type;
        // Every view that only some items use is hidden and its listener cleared here, because the
        // branches below only ever turn them on.
        defaultHolder.image4.setVisibility(View.GONE);
        defaultHolder.image5.setVisibility(View.GONE);
        defaultHolder.likeIcon.setVisibility(View.GONE);
        defaultHolder.commentIcon.setVisibility(View.GONE);
        defaultHolder.shareIcon.setVisibility(View.GONE);
        defaultHolder.arrowIcon.setVisibility(View.GONE);
        defaultHolder.tagText.setVisibility(View.GONE);
        defaultHolder.levelIcon.setVisibility(View.GONE);
        defaultHolder.image1.setVisibility(View.GONE);
        defaultHolder.image2.setVisibility(View.GONE);
        defaultHolder.image3.setVisibility(View.GONE);
        defaultHolder.footerLayout.setBackgroundColor(Color.TRANSPARENT);
        defaultHolder.countText.setVisibility(View.GONE);
        defaultHolder.coverImage.setVisibility(View.GONE);
        defaultHolder.coverImage.setOnClickListener(null);
        defaultHolder.nameEmoji.setText("");
        defaultHolder.contentText.setText("");
        defaultHolder.badgeImage.setImageResource(R.drawable.default_round_avatar3);
        view.setOnClickListener(null);
        // Type 3 items show the level icon.
        if (type == 3) {
            defaultHolder.levelIcon.setVisibility(View.VISIBLE);
        }
        // Avatar, name, VIP badges and time are bound before the content, and each of them depends
        // only on info.info and create_time.
        loadAvatar(defaultHolder.badgeImage, position, info);
        bindUserName(info);
        bindVipInfo(info);
        setCreateTime(defaultHolder.ageText, info);
        // content is read without a null check from here on, so default rows need content.
        if(info.content.vipday!=null){
            // A vipday record takes over the backgrounds and the cover image; each part is shown
            // only when its URL is non-empty.
            if(!TextUtils.isEmpty(info.content.vipday.bg)) {
                defaultHolder.image4.setVisibility(View.VISIBLE);
                defaultHolder.image4.setImageURI(Uri.parse(info.content.vipday.bg));
            }
            if(!TextUtils.isEmpty(info.content.vipday.bg_part)) {
                defaultHolder.image5.setVisibility(View.VISIBLE);
                defaultHolder.image5.setImageURI(Uri.parse(info.content.vipday.bg_part));
            }
            if(!TextUtils.isEmpty(info.content.vipday.pic)) {
                // Showing a cover image sets the tag layout's right margin to 0; the branch
                // without a picture puts back 10 dp.
                defaultHolder.coverImage.setVisibility(View.VISIBLE);
                defaultHolder.coverImage.setImageURI(Uri.parse(info.content.vipday.pic));
                ((RelativeLayout.LayoutParams) defaultHolder.tagLayout.getLayoutParams()).rightMargin = 0;
            }
            if(!TextUtils.isEmpty(info.content.vipday.link)){
                // The cover opens the vipday link only when one is given; the listener was cleared
                // above otherwise.
                defaultHolder.coverImage.setOnClickListener(new VipdayLinkClickListener(this, info));
            }
        }else {
            // Without vipday, a plain picture becomes the cover and opens the guide link through
            // PictureClickListener.
            if(!TextUtils.isEmpty(info.pic)) {
                if (defaultHolder.coverImage != null) {
                    defaultHolder.coverImage.setVisibility(View.VISIBLE);
                    defaultHolder.coverImage.setImageURI(Uri.parse(info.pic));
                    defaultHolder.coverImage.setOnClickListener(new PictureClickListener(this, info));
                    ((RelativeLayout.LayoutParams) defaultHolder.tagLayout.getLayoutParams()).rightMargin = 0;
                }
            } else {
                ((RelativeLayout.LayoutParams) defaultHolder.tagLayout.getLayoutParams()).rightMargin = DoveboxApp.getInstance().dpToPx(10.0F);
            }
        }

        // Content type 16 shows a recommend button, content with @mentions gets mention spans, and
        // anything else shows the plain description with emoticons.
        if (info.content.type == 16) {
            bindRecommendButton(info);
        } else if (info.content.at != null && info.content.at.size() > 0) {
            bindAtMentions(info, defaultHolder.contentText);
        } else {
            Spannable span = SmileUtils.getSmiledText(context, stripNewlines(info.content.desc), 0.6f);
            defaultHolder.contentText.setText(span, TextView.BufferType.SPANNABLE);
            defaultHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return view;
    }

    /**
     * Clears the view first so a recycled row shows no old time when create_time is empty. The
     * color is set only when a time is shown.
     */
    private void setCreateTime(TextView timeView, BroadcastInfo info) {
        timeView.setText(null);
        if (!TextUtils.isEmpty(info.create_time)) {
            timeView.setText(CommonUtil.formatDateTime(info.create_time));
            timeView.setTextColor(ActivityCompat.getColor(context, R.color.titlebar_btn_text));
        }
    }

    /**
     * position1 must be 0 to 2 and position2 0 to 5. Remainders 0 to 2 put the emoji in
     * icon2 (the top pendant), and 3 to 5 in icon3 (the bottom pendant).
     */
    private void applyBadgeStyle(int position1, int position2) {
        // The three tables share position1, so a row's color, bottom background and top background
        // always come from the same set.
        systemHolder.photo4.setBackgroundResource(chriseColors[position1]);
        systemHolder.icon1.setImageResource(bottomBackgrounds[position1]);
        systemHolder.photo5.setImageURI(Uri.parse("res:///" + topBackgrounds[position1]));
        // Remainders 3 to 5 go to the bottom pendant; 0 to 2 go to the top one.
        if(position2>=3) {
            systemHolder.icon3.setImageResource(emojiImages[position2]);
            systemHolder.icon3.setVisibility(View.VISIBLE);
        }else  {
            systemHolder.icon2.setImageResource(emojiImages[position2]);
            systemHolder.icon2.setVisibility(View.VISIBLE);
        }
        systemHolder.icon1.setVisibility(View.VISIBLE);
        systemHolder.photo5.setVisibility(View.VISIBLE);
        systemHolder.photo4.setVisibility(View.VISIBLE);
        systemHolder.timeText.setTextColor(ActivityCompat.getColor(context, R.color.toast_text_color));
        systemHolder.arrowIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Content type 11: builds "account desc[,target]", with the account clickable from 0 and the
     * guide message clickable at the end. Example: name "Bo", desc "won", guide "See" give "Bo
     * won,See". The account span covers 0 to 3, including the space, and the content span covers 7
     * to 10.
     */
    private void bindSystemText(BroadcastInfo info, String desc) {
        if (info.content.guide != null) {
            targetName = info.content.guide.msg;
        }
        accountName = TextUtils.isEmpty(accountName) ? "" : accountName + " ";
        targetName = TextUtils.isEmpty(targetName) ? "" : targetName;
        // The comma only separates a description from a following target, so it is added only when
        // a target exists.
        desc = TextUtils.isEmpty(targetName) ? desc : desc + ",";
        desc = stripNewlines(desc);
        Spannable span = SmileUtils.getSmiledText(context, accountName + desc + targetName, 0.6f);
        // The account span must be added before the content span; both measure from the same
        // padded accountName.
        applyAccountSpan(info, span);
        applyContentSpan(info, desc, span);
        systemHolder.contentText.setText(span, TextView.BufferType.SPANNABLE);
        systemHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Default-row content type 16: the description as plain text, and an underlined button labeled
     * with the guide message, or a fixed fallback label when there is no guide.
     */
    private void bindRecommendButton(BroadcastInfo info) {
        defaultHolder.tagText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(info.content.desc))
            defaultHolder.contentText.setText(stripNewlines(info.content.desc));
        String buttonText = "2015";
        if (info.content.guide != null) {
            buttonText = info.content.guide.msg;
        }
        defaultHolder.tagText.setText(buttonText);
        // The link color is set on the paint, and setFlags then keeps only the underline flag, so
        // anti-aliasing is turned back on.
        defaultHolder.tagText.getPaint().setColor(ActivityCompat.getColor(context, R.color.link_color));
        defaultHolder.tagText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        defaultHolder.tagText.getPaint().setAntiAlias(true);
        defaultHolder.tagText.setOnClickListener(new RecommendClickListener(this, info));
    }

    private void bindAtMentions(BroadcastInfo info, TextView contentText) {
        if (info.content != null) {
            String content = stripNewlines(info.content.desc);
            Spannable textSpan = SmileUtils.getSmiledText(context, content, 0.6f);
            if (textSpan != null) {
                // Records starts already taken, so repeated names claim successive occurrences.
                // Example: "@Al hi @Al" with two entries named Al gives spans 0 to 3 and 7 to 10.
                Map<Integer, Boolean> indexes = new HashMap<>();
                for (AtInfo atInfo : info.content.at) {
                    String innerName = "@" + atInfo.name;
                    spanStart = content.indexOf(innerName);
                    while (spanStart != -1
                            && indexes.containsKey(spanStart)) {
                        // The search resumes after the taken match, so two entries never share one
                        // occurrence.
                        spanStart = content.indexOf(innerName, spanStart+innerName.length() );
                    }
                    if (spanStart != -1) {
                        indexes.put(spanStart, true);
                        AtUserSpan span = new AtUserSpan(this, atInfo);
                        textSpan.setSpan(span, spanStart,
                                spanStart + innerName.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                contentText.setText(textSpan, TextView.BufferType.SPANNABLE);
                contentText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Content type 20: the description with mention spans, plus a visible underlined reply link
     * labeled with the guide message or a fixed fallback label.
     */
    private void bindWishItem(BroadcastInfo info) {
        bindAtMentions(info, systemHolder.contentText);
        String wish = "我要送祝福";
        if (info.content != null && info.content.guide != null && !TextUtils.isEmpty(info.content.guide.msg)) {
            wish = info.content.guide.msg;
        }
        systemHolder.replyText.setText(wish);
        systemHolder.replyText.getPaint().setColor(ActivityCompat.getColor(context, R.color.link_color));
        systemHolder.replyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        systemHolder.replyText.getPaint().setAntiAlias(true);
        systemHolder.replyText.setOnClickListener(new WishClickListener(this, info));
        systemHolder.replyText.setVisibility(View.VISIBLE);
    }

    /**
     * Content type 19: each name in content.shicai becomes a clickable span in the description,
     * using the same skip-taken-starts search as bindAtMentions; with no names the description is
     * shown plain. The reply link is shown and gets its click handler.
     */
    private void bindShicaiItem(BroadcastInfo info) {
        systemHolder.replyText.setVisibility(View.VISIBLE);
        if (info.content.shicai == null || info.content.shicai.size() <= 0) {
            if (!TextUtils.isEmpty(info.content.desc)) {
                systemHolder.contentText.setText(stripNewlines(info.content.desc));
            }
        } else {
            String content = stripNewlines(info.content.desc);
            Map<Integer, Boolean> indexes = new HashMap<>();
            Spannable textSpan = SmileUtils.getSmiledText(context, content, 0.6f);
            if (textSpan == null)
                return;
            for (UserData data : info.content.shicai) {
                String key = data.name;
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(content)) {
                    // Offsets are searched in the plain string and set on the emoticon spannable,
                    // so both must hold the same characters.
                    spanStart = content.indexOf(key);
                    while (spanStart != -1
                            && indexes.containsKey(spanStart)) {
                        spanStart = content.indexOf(key, spanStart+key.length() );
                    }
                    if (spanStart != -1) {
                        indexes.put(spanStart, true);
                        ShicaiUserSpan span = new ShicaiUserSpan(this, data);
                        textSpan.setSpan(span, spanStart, spanStart + key.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            systemHolder.contentText.setText(textSpan, TextView.BufferType.SPANNABLE);
            systemHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        String reply = "我也要玩";
        // With a guide, its message is the label even when empty; the fixed fallback is used only
        // without a guide.
        if (info.content.guide != null) {
            reply = info.content.guide.msg;
        }
        systemHolder.replyText.setText(reply);
        systemHolder.replyText.getPaint().setColor(ActivityCompat.getColor(context, R.color.link_color));
        systemHolder.replyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        systemHolder.replyText.getPaint().setAntiAlias(true);
        systemHolder.replyText.setOnClickListener(new GuideMsgClickListener(this, info));
    }

    /**
     * Gift text runs: account, fixed phrase, the "[图片]" placeholder, desc, comma, target, fixed
     * phrase, charm, then an optional guide message after a comma.
     */
    private void bindGiftItem(BroadcastInfo info) {
        // A target with no name falls back to a fixed name, so the target span always has a
        // length.
        if (info.content.target != null && !TextUtils.isEmpty(info.content.target.name)) {
            targetName = info.content.target.name;
        } else {
            targetName = "床友";
        }

        // An empty account name becomes a single space so the account span still has something to
        // cover.
        accountName = TextUtils.isEmpty(accountName) ? " " : accountName;
        String guideMsg = "";
        if (info.content.guide != null)
            guideMsg = info.content.guide.msg;
        // Example: name "Jo", desc "a rose", target "Mei", charm 5 give the name, the 8-character
        // phrase, the 4-character placeholder, "a rose", a comma, then "Mei" and the charm phrase
        // ending in 5.
        String text = accountName + " 大手一挥,送出[图片]" + info.content.desc + "," + targetName + "的魅力值增加" + info.content.charm;
        if (!TextUtils.isEmpty(guideMsg)) {
            text = text + "," + guideMsg;
        }
        // Offset of the image placeholder. For name "Jo" it is 2 + 8 = 10, so the image covers 10
        // to 14.
        int spanStart = (accountName + " 大手一挥,送出").length();
        Spannable span = SmileUtils.getSmiledText(context, text, 0.6f);
        if (span != null) {
            applyAccountSpan(info, span);
            // applyLinkSpan and applyTargetSpan set the text themselves, so the row shows the
            // spanned text even before the gift image arrives.
            if(!TextUtils.isEmpty(guideMsg)) {
                int start = text.lastIndexOf(guideMsg);
                if (start != -1) {
                    applyLinkSpan(info, span, start, guideMsg);
                }
            }
            String imageUrl = GiftUrls.getBigGiftUrl(info.content.path);
            // A cached drawable is applied at once. Otherwise the image is fetched, and
            // ImageLoadSubscriber later places it into this same Spannable instance and refreshes
            // the text.
            if (bitmapCache != null && bitmapCache.containsKey(imageUrl)) {
                BitmapDrawable gDrawable = bitmapCache.get(imageUrl);
                span.setSpan(new ImageSpan(gDrawable),
                        spanStart, spanStart + "[图片]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                systemHolder.contentText.setText(span, TextView.BufferType.SPANNABLE);
                systemHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build();
                DataSource<CloseableReference<CloseableImage>> ds = Fresco.getImagePipeline().fetchDecodedImage(request, context);
                // The raw cast makes the subscriber fit the pipeline's CloseableImage result type.
                // CallerThreadExecutor runs the callback on the thread that delivers the result,
                // which is why the subscriber posts its view update to the handler.
                ds.subscribe((DataSubscriber<CloseableReference<CloseableImage>>) (DataSubscriber) new ImageLoadSubscriber(this, imageUrl, span, spanStart), CallerThreadExecutor.getInstance());
            }
            if (!TextUtils.isEmpty(targetName)) {
                if (text.contains(targetName)) {
                    // The target begins right after "name, phrase, placeholder, desc, comma"; in
                    // the example 2 + 8 + 4 + 6 + 1 = 21, so Mei covers 21 to 24.
                    int start = (accountName + " 大手一挥,送出[图片]" + info.content.desc + ",").length();
                    applyTargetSpan(info, span, start);
                }
            }
        }
    }

    /**
     * Content type 32: like a gift, but the target name appears twice, after the account with the
     * live-room phrase and again after the description, and each occurrence gets its own target
     * span. A missing image is fetched through ShareImageLoadSubscriber.
     */
    private void bindGuidePictureItem(BroadcastInfo info) {
        String guideMsg = "";
        if (info.content.guide != null)
            guideMsg = info.content.guide.msg;
        if (info.content.target != null && !TextUtils.isEmpty(info.content.target.name)) {
            targetName = info.content.target.name;
        } else {
            targetName = "床友";
        }
        String text;
        accountName = TextUtils.isEmpty(accountName) ? " " : accountName;
        if (!TextUtils.isEmpty(guideMsg)) {
            text = accountName + " 在" + targetName + "的直播间豪气的送出了[图片]" + info.content.desc + "," + targetName + "的魅力值增加" + info.content.charm + "," + guideMsg;
        } else {
            text = accountName + " 在" + targetName + "的直播间豪气的送出了[图片]" + info.content.desc + "," + targetName + "的魅力值增加" + info.content.charm;
        }
        // Placeholder offset: name "Jo", the 2-character " 在", target "Mei" and a 10-character
        // phrase give 2 + 2 + 3 + 10 = 17, so the image covers 17 to 21.
        int spanStart = (accountName + " 在" + targetName + "的直播间豪气的送出了").length();
        Spannable span = SmileUtils.getSmiledText(context, text, 0.6f);
        if (span != null) {
            applyAccountSpan(info, span);
            String imageUrl = GiftUrls.getBigGiftUrl(info.content.path);
            if (bitmapCache != null && bitmapCache.containsKey(imageUrl)) {
                BitmapDrawable gDrawable = bitmapCache.get(imageUrl);
                span.setSpan(new ImageSpan(gDrawable),
                        spanStart, spanStart + "[图片]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                systemHolder.contentText.setText(span, TextView.BufferType.SPANNABLE);
                systemHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build();
                DataSource<CloseableReference<CloseableImage>> ds = Fresco.getImagePipeline().fetchDecodedImage(request, context);
                ds.subscribe((DataSubscriber<CloseableReference<CloseableImage>>) (DataSubscriber) new ShareImageLoadSubscriber(this, imageUrl, span, spanStart), CallerThreadExecutor.getInstance());
            }
            if (!TextUtils.isEmpty(targetName)) {
                if (text.contains(targetName)) {
                    // The first target occurrence starts right after the name and " 在"; for "Jo"
                    // that is 4, so "Mei" covers 4 to 7.
                    applyTargetSpan(info, span, (accountName + " 在").length());
                }
                // start is only tested against -1; the second span's offset is computed from the
                // pieces and points at the target after the description and comma.
                int start = text.lastIndexOf(targetName);
                if (start != -1) {
                    applyTargetSpan(info, span, (accountName + " 在" + targetName + "的直播间豪气的送出了[图片]" + info.content.desc + ",").length());
                }
            }
            if (!TextUtils.isEmpty(guideMsg)) {
                int start = text.lastIndexOf(guideMsg);
                if (start != -1) {
                    applyLinkSpan(info, span, start, guideMsg);
                }
            }
        }
    }

    /**
     * Each span helper also sets the text on systemHolder, so the last helper to run leaves the
     * view showing every span added so far.
     */
    private void applyLinkSpan(BroadcastInfo info, Spannable span, int start, String guideMsg) {
        ContentLinkSpan guideSpan = new ContentLinkSpan(this, info);
        span.setSpan(guideSpan, start, start + guideMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        systemHolder.contentText.setText(span, TextView.BufferType.SPANNABLE);
        systemHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The span length comes from the targetName field, so callers set it before calling.
     */
    private void applyTargetSpan(BroadcastInfo info, Spannable span, int start) {
        TargetLinkSpan targetSpan = new TargetLinkSpan(this, info);
        span.setSpan(targetSpan, start, start + targetName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        systemHolder.contentText.setText(span, TextView.BufferType.SPANNABLE);
        systemHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void bindBroadcastClick(View view, BroadcastInfo info) {
        view.setOnClickListener(new GuideClickListener(this, info));
    }

    /**
     * Removes every line feed and carriage return, and turns null into an empty string so callers
     * can join strings and measure lengths without null checks.
     */
    public String stripNewlines(String content) {
        String regEx = "\\n|\r";
        return (null != content ? Pattern.compile(regEx).matcher(content).replaceAll("") : "");
    }

    /**
     * Spans the part after account and description, up to the end of targetName. For type 18 it
     * writes the scratch fields, treating the whole given text as the target, so the span covers 0
     * to that text's length and later helpers see the changed fields.
     */
    private void applyContentSpan(BroadcastInfo info, String desc, Spannable span) {
        if (info.content != null) {
            if (info.content.type == 18) {
                targetName = desc;
                desc = "";
                accountName = "";
            }
            span.setSpan(new ContentClickSpan(this, info), (accountName + desc).length(),
                    (accountName + desc + targetName).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void applyAccountSpan(BroadcastInfo info, Spannable span) {
        applyAccountSpanAt(info,span,0);
    }
    /**
     * No span is added when accountName is empty; its length sets the span's end.
     */
    private void applyAccountSpanAt(BroadcastInfo info,Spannable span,int start){
        if (info.content != null && !TextUtils.isEmpty(accountName))
            span.setSpan(new AccountClickSpan(this, info), start,
                    start + accountName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Shows badges from info.info. A non-type-1 VIP shows the level row only with a positive level
     * and vip_flag 1; vip_type 1 always shows it together with the close icon. Official accounts
     * hide every level view and show an official flag instead. vip_level is a string parsed by
     * Integer.valueOf, so it must hold an integer.
     */
    private void bindVipInfo(BroadcastInfo info) {
        if (info.info != null) {
            defaultHolder.subText.setVisibility(View.VISIBLE);
            defaultHolder.genderText.setVisibility(View.VISIBLE);
            defaultHolder.footerRow.setVisibility(View.VISIBLE);
            defaultHolder.avatarIcon.setVisibility(View.GONE);
            defaultHolder.titleText.setVisibility(View.GONE);

            if (info.info.vip_type != 1) {
                defaultHolder.closeIcon.setVisibility(View.GONE);
                if (Integer.valueOf(info.info.vip_level) > 0 && info.info.vip_flag == 1) {
                    defaultHolder.locationText.setText(info.info.vip_level);
                    defaultHolder.footerRow.setVisibility(View.VISIBLE);
                } else if (Integer.valueOf(info.info.vip_level) > 0 && info.info.vip_flag != 1) {
                    defaultHolder.footerRow.setVisibility(View.GONE);
                } else {
                    defaultHolder.footerRow.setVisibility(View.GONE);
                }
            } else {
                defaultHolder.closeIcon.setVisibility(View.VISIBLE);
                defaultHolder.locationText.setText(info.info.vip_level);
                defaultHolder.footerRow.setVisibility(View.VISIBLE);
            }

            // Checked after the VIP branches so that an official account's flag overrides whatever
            // they showed.
            if (SensitiveWordFilter.isOfficialAccount(info.info.account_id)) {
                defaultHolder.subText.setVisibility(View.GONE);
                defaultHolder.genderText.setVisibility(View.GONE);
                defaultHolder.footerRow.setVisibility(View.GONE);
                defaultHolder.avatarIcon.setVisibility(View.VISIBLE);
                defaultHolder.avatarIcon.setImageResource(R.drawable.official_flag);
            }

            // Each decoration is applied in list order, so a later one for the same position
            // replaces an earlier one.
            if (info.avatarDecorates != null && info.avatarDecorates.size() != 0) {
                for (AvatarDecorate decorate : info.avatarDecorates) {
                    bindAvatarDecorate(decorate);
                }
            }
            defaultHolder.subText.setText(info.info.charm_level);
            defaultHolder.genderText.setText(info.info.wealth_level);
            // The age text is written only above 16; titleText was hidden earlier in this method.
            if (info.info.age > 16) {
                defaultHolder.titleText.setText(info.info.age + "");
            }
        }
    }

    /**
     * Maps a decoration position to one of defaultHolder's image views. BACK instead loads the
     * image and sets it as the footer background through AvatarBitmapCallback. Paths starting with
     * http are used as they are; other paths go through MediaUrls.commonUrl.
     */
    private void bindAvatarDecorate(AvatarDecorate decorate) {
        SimpleDraweeView imageView = null;
        if (decorate.position != null) {
            // positions without a matching view in this layout are skipped
            if (decorate.position.equals(AvatarDecorate.LEFT_UP)) {
                return;
            } else if (decorate.position.equals("top")) {
                imageView = defaultHolder.image2;
            } else if (decorate.position.equals(AvatarDecorate.RIGHT_UP)) {
                imageView = defaultHolder.image1;
            } else if (decorate.position.equals(AvatarDecorate.RIGHT)) {
                return;
            } else if (decorate.position.equals(AvatarDecorate.RIGHT_DOWN)) {
                return;
            } else if (decorate.position.equals(AvatarDecorate.DOWN)) {
                imageView = defaultHolder.image3;
            } else if (decorate.position.equals(AvatarDecorate.LEFT_DOWN)) {
                return;
            } else if (decorate.position.equals(AvatarDecorate.LEFT)) {
                return;
            } else if (decorate.position.equals(AvatarDecorate.SLIDE)) {
                imageView = defaultHolder.coverImage;
            } else if (decorate.position.equals(AvatarDecorate.BACK)) {
                String avatarUrl = decorate.path;
                // The same http-or-relative rule used for the image views applies to the
                // background image.
                if (decorate.path != null && decorate.path.startsWith("http")) {
                    avatarUrl = decorate.path;
                } else {
                    avatarUrl = MediaUrls.commonUrl(decorate.path);
                }
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(avatarUrl)).build();
                DataSource<CloseableReference<CloseableImage>> ds = Fresco.getImagePipeline().fetchDecodedImage(request, context);
                ds.subscribe(new AvatarBitmapCallback(this), CallerThreadExecutor.getInstance());
                return;
            } else {
                return;
            }
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                // Only a non-blank link makes the decoration tappable.
                if (decorate.link != null && !decorate.link.trim().equals("")) {
                    imageView.setOnClickListener(new DecorateClickListener(this, decorate));
                }

                if (decorate.path != null && decorate.path.startsWith("http")) {
                    imageView.setImageURI(Uri.parse(decorate.path));
                } else {
                    imageView.setImageURI(Uri.parse(MediaUrls.commonUrl(decorate.path)));
                }
            }
        }
    }

    /**
     * A type 16 item whose photo path is a full http URL is shown directly and is not tappable.
     * Any other avatar uses AvatarUrls.avatar90Url and opens the author's space on tap.
     */
    private void loadAvatar(ImageView iv, final int position, BroadcastInfo info) {
        if (info.info != null) {
            if (info.type == 16 && info.info.photo_path != null && info.info.photo_path.startsWith("http")) {
                iv.setImageURI(Uri.parse(info.info.photo_path));
                iv.setOnClickListener(null);
            } else {
                iv.setImageURI(Uri.parse(AvatarUrls.avatar90Url(info.info.photo_path)));
                iv.setOnClickListener(new AvatarClickListener(this, position));
            }
        }
    }

    private void loadUserAvatar(ImageView iv, UserInfo info) {
        if (info != null) {
            iv.setImageURI(Uri.parse(AvatarUrls.avatar90Url(info.photo_path)));
        }
    }

    /**
     * Shows the author's name in the VIP or common color. The name is tappable unless it belongs
     * to the viewer's own account or to a type 16 item with an http photo; the tap starts a post
     * that mentions the author.
     */
    private void bindUserName(BroadcastInfo info) {
        if (info.info != null) {
            if (!TextUtils.isEmpty(info.info.name)) {
                String name = info.info.name;

                defaultHolder.nameEmoji.setText(name);
                if (info.info.vip_flag == 1) {
                    defaultHolder.nameEmoji.setTextColor(ActivityCompat.getColor(context, R.color.vip_text_color));
                } else {
                    defaultHolder.nameEmoji.setTextColor(context.getResources().getColor(R.color.common_text_color));
                }
            }

            if (DoveboxApp.getInstance().getAccount() != null && DoveboxApp.getInstance().getAccount().account_id == info.info.account_id) {
                defaultHolder.nameEmoji.setOnClickListener(null);
            } else if (info.type == 16 && info.info.photo_path != null && info.info.photo_path.startsWith("http")) {
                defaultHolder.nameEmoji.setOnClickListener(null);
            } else {
                defaultHolder.nameEmoji.setOnClickListener(new NicknameClickListener(this, info));
            }
        }
    }

    /**
     * Replaces the list by reference and redraws every visible row.
     */
    public void setData(List<BroadcastInfo> list) {
        this.broadcasts = list;
        notifyDataSetChanged();
    }

    /**
     * Empties the drawable cache and closes every held image reference, so gift images are fetched
     * again on the next bind.
     */
    public void releaseImages() {
        bitmapCache.clear();
        for (CloseableReference<com.facebook.imagepipeline.image.CloseableBitmap> request : imageRequests) {
            if (request != null) {
                request.close();
            }
        }
        imageRequests.clear();
    }
}
