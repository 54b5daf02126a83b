/*
 * Row view for one received present. bindViews caches the children, setNotMySelf tells the row
 * whether the list belongs to another account, and bindLog fills in the sender, the gift name with
 * its count, the gift image, the points and the time. An anonymous gift shows a fixed avatar and
 * placeholder name when the list is someone else's or the sender is missing. Otherwise the real
 * sender is shown through setPresentLogData, which also wires the give-back button to the
 * send-gift screen. Avatar taps open the sender's user space.
 */
package com.l99.ui.gift.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.text.CommonUtils;
import com.l99.bedutils.text.NumberSpans;
import com.l99.cache.CommonUtil;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.smallfeature.ImageLoader2;
import com.l99.ui.gift.voo.PresentLog;

public class PresentLogItem extends RelativeLayout {
    Context context;

    private TextView anonyText;
    private SimpleDraweeView avatar;
    private TextView fromAccountName;
    private TextView presentName;
    private SimpleDraweeView giftImage;
    private TextView overtimeText;
    private TextView pointsText;
    private View pointsLayout;
    private TextView sendBackButton;

    private int position = -1;
    /**
     * When true, the row sits in another account's list: the give-back button is hidden and
     * anonymous senders are never revealed.
     */
    private boolean notMySelf;
    private PresentLog presentLog;

    private static final String[] presetMessages = {"1.谢谢你我的朋友，愿你每天好心情。",
            "2.谢谢你我的朋友，愿你天天开心。",
            "3.收到你的礼物我很开心，愿我们成为无话不谈的好朋友。"};

    public PresentLogItem(Context context) {
        super(context);
        this.context = context;
    }

    public PresentLogItem(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void bindViews() {
        avatar = (SimpleDraweeView) findViewById(R.id.avatar);
        fromAccountName = (TextView) findViewById(R.id.from_accountname);
        presentName = (TextView) findViewById(R.id.present_name);
        anonyText = (TextView) findViewById(R.id.tv_anony);
        giftImage = (SimpleDraweeView) findViewById(R.id.iv_gift);
        overtimeText = (TextView) findViewById(R.id.tv_overtime);
        sendBackButton = (TextView) findViewById(R.id.tv_send_gift);
        pointsText = (TextView) findViewById(R.id.point);
        pointsLayout = findViewById(R.id.ll_point);
    }

    /**
     * isRepeatedTouch filters quick repeated taps before the event is reported. The cast requires
     * the view's context to be an Activity.
     */
    public void bindAvatarClick(final PresentLog log) {
        avatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isRepeatedTouch())
                    return;

                com.l99.bedutils.AppUtils.reportEvent("receivedGiftsP_avatar_click");
                if (log != null && log.from_account != null) {
                    long accountId = log.from_account.account_id;
                    ActivityLauncher.openUserSpace((Activity) getContext(), Long.valueOf(accountId));
                }
            }
        });
    }

    public void bindLog(PresentLog presentLog) {
        this.presentLog = presentLog;
        // The avatar click is bound first so that the anonymous branch below can remove it again
        // with a null listener.
        bindAvatarClick(presentLog);
        if (presentLog.anony_flag) {
            anonyText.setVisibility(View.VISIBLE);
            // Even on the own list, an anonymous log with no sender account takes the placeholder,
            // since setPresentLogData dereferences from_account.
            if (notMySelf || presentLog.from_account == null) {
                sendBackButton.setVisibility(View.INVISIBLE);
                // Loads a fixed resource URI as the anonymous avatar in place of a network photo.
                avatar.setImageURI(Uri.parse("res:///2130839585"));
                avatar.setOnClickListener(null);
                fromAccountName.setText("匿名土豪");
                fromAccountName.setTextColor(Color.parseColor(getResources().getString(R.string.message_normal_color)));
            } else {
                setPresentLogData(presentLog);
            }
        } else {
            anonyText.setVisibility(View.GONE);
        }
        // setPresentLogData runs at most once per bind: above for anonymous gifts on the own list,
        // or here for non-anonymous gifts with a sender. A non-anonymous log with a null sender
        // leaves the avatar and name views untouched.
        if (!presentLog.anony_flag && presentLog.from_account != null)
            setPresentLogData(presentLog);
        if (presentLog.present != null) {
            String showText = "赠送了  " + presentLog.present.present_name + "x" + presentLog.count;
            SpannableString spStr = new SpannableString(showText);
            ForegroundColorSpan frSpan = new ForegroundColorSpan(ActivityCompat.getColor(context, R.color.bg_header));
            // The colour span starts after the fixed prefix with its two trailing spaces, so only
            // the gift name and count are highlighted.
            spStr.setSpan(frSpan, "赠送了  ".length(), showText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            presentName.setText(spStr);
            ImageLoader2.displayGiftImage(giftImage, presentLog.present.present_photoPath);

            if (presentLog.present.points > 0) {
                // Points shown are the per-gift points times the count; for example, 5 points with
                // a count of 3 shows 15. Zero or negative points hide the whole points block.
                Spannable spannable = NumberSpans.buildNumberSpannable(presentLog.present.points * presentLog.count);
                pointsText.setText(spannable, TextView.BufferType.SPANNABLE);
                pointsLayout.setVisibility(View.VISIBLE);
            } else {
                pointsLayout.setVisibility(View.GONE);
            }
        }
        // An empty time sets empty text, so no earlier value stays on screen.
        if (!TextUtils.isEmpty(presentLog.create_time))
            overtimeText.setText(formatTime(presentLog.create_time));
        else
            overtimeText.setText("");
    }

    private void setPresentLogData(final PresentLog log) {
        avatar.setImageURI(Uri.parse(AvatarUrls.avatar90Url(log.from_account.photo_path)));
        fromAccountName.setText(log.from_account.name);
        if (log.from_account.isVip()) {
            fromAccountName.setTextColor(Color.parseColor(getResources().getString(R.string.message_vip_color)));
        } else {
            fromAccountName.setTextColor(Color.parseColor(getResources().getString(R.string.message_normal_color)));
        }
        if (notMySelf) {
            sendBackButton.setVisibility(View.INVISIBLE);
        } else {
            sendBackButton.setVisibility(View.VISIBLE);
        }
        // The listener captures log, so the button opens the send-gift screen for this row's
        // sender, passing its id, number, photo, name and VIP fields.
        sendBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isRepeatedScroll()) return;
                // The gender-tagged event is sent only when a user is signed in; the plain event
                // is always sent.
                if (DoveboxApp.getInstance().getCurrentUser() != null) {
                    AppUtils.reportEventWithParam("" + DoveboxApp.getInstance().getCurrentUser().gender, "myPageGiftP_giveBack_click");
                }
                AppUtils.reportEvent("receivedGiftsP_giveBack_click");
                long accountId = log.from_account.account_id;
                long lId = log.from_account.long_no;
                String path = log.from_account.photo_path;
                String name = log.from_account.name;
                int vipFlag = log.from_account.vip_flag;
                int vipType = log.from_account.vip_type;
                ActivityLauncher.openSendGiftAccost((Activity) context, accountId, lId, path, name, vipFlag, vipType, true);
            }
        });
    }

    private String formatTime(String createTime) {
        return CommonUtil.formatShortTime(createTime);
    }

    public void setNotMySelf(boolean notMe) {
        notMySelf = notMe;
    }
}
