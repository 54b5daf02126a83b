/*
 * One gift row that shows the sender, the gift image and a pulsing combo count, then slides away
 * after a quiet period. setModel fills the views, and playEntrance slides the row in and starts
 * the first count pulse. enqueue adds later combo counts to pending, and they play one after
 * another as each pulse ends. Every pulse restarts a delayed handler message; when it fires,
 * onDisplayEnd either plays the next pending count or marks the row finished and runs the exit
 * animation, whose end listener clears the row for reuse. After a pulse ends with nothing pending,
 * the owning container is told to drain its queue.
 */
package com.l99.liveshow.normal_gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;
import com.l99.bedutils.text.CommonUtils;
import com.l99.bedutils.text.NumberSpans;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.e.LiveMessage;
import com.l99.ui.gift.url.GiftUrls;

import java.util.concurrent.LinkedBlockingQueue;

public class GiftFrameLayout extends FrameLayout {
    /**
     * Combo counts waiting their turn. Each one is polled by a pulse's end listener, by showNext
     * or through onDisplayEnd.
     */
    final LinkedBlockingQueue<Integer> pending = new LinkedBlockingQueue<>();
    GiftNormalContainer container;
    int comboCount = 0;
    LiveMessage model;
    /**
     * showing becomes true when the entrance starts and false when the exit ends. finished is true
     * only from the moment the exit is triggered until it completes. animationEnded tells enqueue
     * whether a pulse is still playing.
     */
    boolean showing = false, finished = false, animationEnded;
    /**
     * The container sets this for the bottom row, which makes that row's display timer 100 ms
     * shorter.
     */
    private boolean firstLayout;
    private final GiftFrameHandler handler = new GiftFrameHandler(this);
    private LayoutInflater inflater;
    private final Context context;

    RelativeLayout personLayout;
    SimpleDraweeView giftImage;

    TextView numberText;

    SimpleDraweeView userHeader;
    TextView nicknameText;
    TextView signText;

    /**
     * Exit animation for the current display. The first pulse builds it lazily, and it is cleared
     * once started, so each display gets a fresh one.
     */
    private AnimatorSet animatorSet = null;

    public boolean isFinished() {
        return finished;
    }

    public GiftFrameLayout(Context context) {
        this(context, null);
    }

    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.inflater = LayoutInflater.from(context);
        this.context = context;
        initViews();
    }


    public void setContanerView(GiftNormalContainer view) {
        container = view;
    }

    /**
     * 是否连击礼物
     */
    public boolean isSameGift(LiveMessage message) {
        // A combo needs the same sender id and the same big icon as the row's current model. A
        // message without a gift or icon, or a row with no model, never matches. The incoming
        // message must carry user info, since its id is read without a check.
        boolean isSame = false;
        if (message.getGift() != null && !TextUtils.isEmpty(message.getGift().getBigIcon())) {
            if (model != null
                    && message.getUserInfo().getUserId().equals(model.getUserInfo().getUserId())
                    && message.getGift().getBigIcon().equals(model
                    .getGift().getBigIcon())) {
                isSame = true;
            }
        }
        return isSame;
    }

    public void enqueue(int send) {
        try {
            // If a pulse is still running, its end listener will pick this count up. Otherwise
            // nothing would poll the queue, so the count is shown right away.
            pending.offer(send);
            if (animationEnded) {
                showNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void setModel(LiveMessage model) {
        this.model = model;
        // A count of 0 keeps the previous comboCount.
        int count = model.getGift().getCount();
        if (count != 0) {
            comboCount = count;
        }
        // Each field is applied only when it is non-empty, so an empty value leaves the text or
        // image from the row's previous gift in place.
        String nickName = model.getUserInfo().getNickname();
        if (!TextUtils.isEmpty(nickName)) {
            if (model.getUserInfo().getVipFlag() == 1) {
                nicknameText.setTextColor(ActivityCompat.getColor(context, R.color.vip_name_color));
            } else {
                nicknameText.setTextColor(ActivityCompat.getColor(context, R.color.white));
            }
            nicknameText.setText(nickName);
        }
        String avatarUrl = model.getUserInfo().getAvatar();
        if (!TextUtils.isEmpty(avatarUrl)) {
            userHeader.setImageURI(Uri.parse(AvatarUrls.avatar90Url(avatarUrl)));
        }
        String sendWhat = model.getGift().getName();
        if (!TextUtils.isEmpty(sendWhat)) {
            String send = "送了" + sendWhat;
            SpannableString spannableString = SpannableString.valueOf(send);
            // Colors only the two-character prefix 送了 white; the gift name after it gets no span.
            spannableString.setSpan(new ForegroundColorSpan(android.graphics.Color.WHITE), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            signText.setText(spannableString);
        }
        String bigIcon = model.getGift().getBigIcon();
        if (!TextUtils.isEmpty(bigIcon)) {
            giftImage.setImageURI(Uri.parse(GiftUrls.getBigGiftUrl(bigIcon)));
        }
    }

    public AnimatorSet playEntrance(int number) {
        // The person block and the gift image both start one row-width off the left edge and
        // overshoot into a 10 dp offset over 400 ms.
        ObjectAnimator transitionIn = GiftAnimations.slideIn(personLayout, -getWidth(), CommonUtils.dpToPx(10f), 400, new OvershootInterpolator());
        transitionIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Alpha is restored to 1 here because the previous exit animation leaves the row
                // fully transparent.
                super.onAnimationStart(animation);
                setVisibility(VISIBLE);
                setAlpha(1f);
                showing = true;
                numberText.setVisibility(GONE);
                numberText.setText("");
            }
        });
        ObjectAnimator giftShow = GiftAnimations.slideIn(giftImage, -getWidth(), CommonUtils.dpToPx(10f), 400, new OvershootInterpolator());
        transitionIn.start();
        giftShow.start();
        // Returns the exit set, so a listener the caller adds fires when this row finally leaves.
        return playCountAnimation(number);
    }

    private void showNext() {
        if (!pending.isEmpty()) {
            playCountAnimation(pending.poll());
        }
    }

    final void onDisplayEnd() {
        // Pending counts postpone the exit: the next one plays and restarts the timer.
        if (!pending.isEmpty()) {
            showNext();
        } else {
            finished = true;
            if (animatorSet != null) {
                animatorSet.start();
                // Cleared so that the next display's first pulse builds a new exit set carrying
                // only its own listeners.
                animatorSet = null;
            }
        }
    }

    final AnimatorSet playCountAnimation(final int number) {
        animationEnded = false;
        if (animatorSet == null) {
            animatorSet = getAnimatorSet();
        }
        ObjectAnimator slideAnimator = GiftAnimations.pulseScale(numberText);
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A count of 1 hides the number. Any other count, for example 5 in a combo, is
                // shown as a styled number.
                if (number == 1) {
                    numberText.setText("");
                    numberText.setVisibility(GONE);
                } else {
                    numberText.setVisibility(VISIBLE);
                    Spannable min = NumberSpans.buildNumberSpannable(number);
                    numberText.setText(min, TextView.BufferType.SPANNABLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The pulse is marked as ended before polling, so counts enqueued from now on
                // start immediately.
                animationEnded = true;
                if (!pending.isEmpty()) {
                    int number = pending.poll();
                    playCountAnimation(number);
                } else {
                    if (container != null) {
                        container.drainQueue();
                    }
                }
            }
        });
        slideAnimator.start();

        // Each pulse cancels the pending timer and starts it again, so the row stays up while
        // combos keep coming. For example, on the top row a pulse at 1 s moves the exit from 3 s
        // to 4 s.
        handler.removeMessages(0);
        if (firstLayout) {
            handler.sendEmptyMessageDelayed(0, 3000 - 100);
        } else {
            handler.sendEmptyMessageDelayed(0, 3000);
        }
        return animatorSet;
    }

    @NonNull
    private AnimatorSet getAnimatorSet() {
        // Slides the row up 100 px while fading it out over 300 ms, then makes it invisible.
        ObjectAnimator slideAnimator = GiftAnimations.slideFade(this, 0, -100, 300, 0);
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(INVISIBLE);
            }
        });
        // A zero-duration step that snaps translationY back to 0 once the fade is done. It leaves
        // alpha at 0 until the next entrance.
        ObjectAnimator resetAnimator = GiftAnimations.slideFade(this, 100, 0, 0, 0);

        AnimatorSet set = new AnimatorSet();
        set.play(slideAnimator).before(resetAnimator);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Returns the row to its idle state so the container may pick it again. Any
                // pending counts left over are discarded.
                finished = false;
                pending.clear();
                showing = false;
                model = null;
            }
        });
        return set;
    }

    public void setFirstLayout(boolean firstLayout) {
        this.firstLayout = firstLayout;
    }

    private void initViews() {
        // Inflated without attaching, so the returned view is the item root, which is then added
        // as this layout's child.
        View view = inflater.inflate(R.layout.item_liveshow_normal_gift, this, false);
        personLayout = (RelativeLayout) view.findViewById(R.id.animation_person_rl);
        giftImage = (SimpleDraweeView) view.findViewById(R.id.animation_gift);
        numberText = (TextView) view.findViewById(R.id.animation_num);
        userHeader = (SimpleDraweeView) view.findViewById(R.id.gift_userheader_iv);
        nicknameText = (TextView) view.findViewById(R.id.gift_usernickname_tv);
        signText = (TextView) view.findViewById(R.id.gift_usersign_tv);
        addView(view);
    }
}
