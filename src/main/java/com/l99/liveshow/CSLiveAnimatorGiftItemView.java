/*
 * Displays one live gift notice: the sender's avatar and name, the gift's name and icon, and a
 * multiplier made of an x image followed by up to three digit images. showGift clears every
 * pending message in handler, queues a new one, fills the digits from the gift's repeat count,
 * then runs a short scale-and-fade animation on the x and each visible digit. bindGift shows the
 * same content with the multiplier hidden and no animation. Names and images are applied later by
 * a runnable posted to the avatar view, and are reloaded only when the shown user or gift name
 * differs. Each call to showGift or bindGift queues a message carrying both names, delivered to
 * handler 2000 ms later.
 */
package com.l99.liveshow;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.e.LiveMessage;
import com.l99.ui.gift.url.GiftUrls;

public class CSLiveAnimatorGiftItemView extends FrameLayout {

    private final String tag = "LiveGift";
    /**
     * Set straight away by showGift, and again inside the posted content update, but only when
     * that update finds a name change.
     */
    private LiveMessage currentMessage;
    private Context context;
    SimpleDraweeView avatar;
    TextView userNameText;
    TextView giftNameText;
    SimpleDraweeView giftIcon;
    private ImageView iconX;
    private ImageView firstNum;
    private ImageView secondNum;
    private ImageView thirdNum;
    /**
     * Replaced on every showGift and bindGift call.
     */
    AnimatorGiftAdapter callback;

    /**
     * Indexed by a single decimal digit, so every index used must be between 0 and 9.
     */
    private int[] numberImages = new int[]{R.drawable.number_0, R.drawable.number_1, R.drawable.number_2, R.drawable.number_3, R.drawable.number_4,
            R.drawable.number_5, R.drawable.number_6, R.drawable.number_7, R.drawable.number_8, R.drawable.number_9};

    public CSLiveAnimatorGiftItemView(Context context) {
        super(context);
        init(context);
    }

    public CSLiveAnimatorGiftItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public CSLiveAnimatorGiftItemView(Context context, AttributeSet attributeSet, int param) {
        super(context, attributeSet, param);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CSLiveAnimatorGiftItemView(Context context, AttributeSet attributeSet, int param, int param1) {
        super(context, attributeSet, param, param1);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflateViews();
    }

    private void inflateViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.animator_items, this);
        avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
        userNameText = (TextView) view.findViewById(R.id.userName);
        giftNameText = (TextView) view.findViewById(R.id.giftName);
        giftIcon = (SimpleDraweeView) view.findViewById(R.id.icon_gift);
        iconX = (ImageView) view.findViewById(R.id.icon_x);
        firstNum = (ImageView) view.findViewById(R.id.first_num);
        secondNum = (ImageView) view.findViewById(R.id.second_num);
        thirdNum = (ImageView) view.findViewById(R.id.third_num);
    }

    /**
     * Order matters: setRepeatNumUI must run before startAnimations, which picks the digits to
     * animate by their visibility.
     */
    public void showGift(LiveMessage message, AnimatorGiftAdapter callback) {
        this.callback = callback;
        setCurrentMessage(message);
        // Drops every pending message and callback, so after the next line only the new 2000 ms
        // message is pending and a repeated gift restarts that delay.
        handler.removeCallbacksAndMessages(null);
        scheduleHide(message);
        setRepeatNumUI(message.getGift().getRepeatCount());
        AnimationSet animSet = createAnimationSet();
        setGiftAndUserContent(message);
        startAnimations(animSet);
    }

    /**
     * The x and the first digit are always animated, even when setRepeatNumUI left them hidden for
     * a count of 0 or 1.
     */
    private void startAnimations(AnimationSet animSet) {
        startAnimationOn(iconX, animSet);
        startAnimationOn(firstNum, animSet);
        if (secondNum.getVisibility() == View.VISIBLE)
            startAnimationOn(secondNum, animSet);
        if (thirdNum.getVisibility() == View.VISIBLE)
            startAnimationOn(thirdNum, animSet);
    }

    private void startAnimationOn(View targetNum, AnimationSet animSet) {
        // Cancelling first lets a quick repeat restart the effect from its first frame. One
        // AnimationSet instance is shared by all views started here.
        if (targetNum.getAnimation() != null) {
            targetNum.getAnimation().cancel();
        }
        targetNum.startAnimation(animSet);
    }

    final void setCurrentMessage(LiveMessage msg) {
        currentMessage = msg;
    }

    @NonNull
    private AnimationSet createAnimationSet() {
        AnimationSet animSet = new AnimationSet(true);
        // Scales from 1.5 to 1.0 around the view's centre while alpha rises from 0.5 to 1. The set
        // shares one AccelerateInterpolator(2), whose progress is t to the fourth power: 25 ms
        // into the 50 ms run, progress is 0.0625, so scale is 1.5 - 0.5 * 0.0625 = 1.46875.
        ScaleAnimation scaleAnim = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnim = new AlphaAnimation(.5f, 1f);
        animSet.setDuration(50);
        AccelerateInterpolator interpolator = new AccelerateInterpolator(2);
        animSet.addAnimation(scaleAnim);
        animSet.addAnimation(alphaAnim);
        animSet.setInterpolator(interpolator);
        return animSet;
    }

    /**
     * Counts of 0, 1 or below match no branch, so every digit view keeps the state left by the
     * previous call. Example: 47 gives tens 4 and units 7, with the third digit hidden.
     */
    private void setRepeatNumUI(int repeat) {
        if (repeat > 1 && repeat < 10) {
            iconX.setVisibility(View.VISIBLE);
            firstNum.setImageResource(numberImages[repeat]);
            firstNum.setVisibility(View.VISIBLE);
            secondNum.setVisibility(View.GONE);
            thirdNum.setVisibility(View.GONE);
        } else if (repeat >= 10 && repeat < 100) {
            iconX.setVisibility(View.VISIBLE);
            int tensNum = repeat / 10;
            int unitsNum = repeat % 10;
            firstNum.setImageResource(numberImages[tensNum]);
            secondNum.setImageResource(numberImages[unitsNum]);
            firstNum.setVisibility(View.VISIBLE);
            secondNum.setVisibility(View.VISIBLE);
            thirdNum.setVisibility(View.GONE);
        } else if (repeat >= 100) {
            iconX.setVisibility(View.VISIBLE);
            // numberImages has ten entries, so this digit is kept to the range 0 to 9.
            int hundredNum = repeat / 100 % 10;
            int tensNum = repeat / 10 % 10;
            int unitsNum = repeat % 10;
            firstNum.setImageResource(numberImages[hundredNum]);
            secondNum.setImageResource(numberImages[tensNum]);
            thirdNum.setImageResource(numberImages[unitsNum]);
            firstNum.setVisibility(View.VISIBLE);
            secondNum.setVisibility(View.VISIBLE);
            thirdNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike showGift, this leaves earlier queued messages in handler, so each call adds one more
     * delayed message.
     */
    public void bindGift(LiveMessage message, AnimatorGiftAdapter callback) {
        this.callback = callback;
        iconX.setVisibility(View.GONE);
        firstNum.setVisibility(View.GONE);
        secondNum.setVisibility(View.GONE);
        thirdNum.setVisibility(View.GONE);
        setGiftAndUserContent(message);
        scheduleHide(message);
    }

    /**
     * Runs on the view's message queue rather than at once, so the comparison uses whatever names
     * are displayed when the runnable executes.
     */
    private void setGiftAndUserContent(final LiveMessage message) {
        avatar.post(new Runnable() {
            @Override
            public void run() {
                boolean mSameUserResourceLoaded, mSameGiftResourceLoaded;

                CharSequence userStr = userNameText.getText();
                mSameUserResourceLoaded = userStr != null && userStr.toString().equals(message.getUser().getName());

                CharSequence giftStr = giftNameText.getText();
                mSameGiftResourceLoaded = giftStr != null && giftStr.toString().equals(message.getGift().getName());

                // When both names already match, the avatar, icon, text and currentMessage all
                // stay as they are, even if the image URLs differ.
                if (!mSameUserResourceLoaded || !mSameGiftResourceLoaded) {

                    String userUrl = message.getUser().getAvatar();

                    // An empty or null avatar value leaves the previous image in place while the
                    // names still change.
                    if (!TextUtils.isEmpty(userUrl)) {
                        avatar.setImageURI(Uri.parse(AvatarUrls.avatar90Url(userUrl)));
                    }

                    String giftUrl = message.getGift().getImage();
                    if (!TextUtils.isEmpty(giftUrl)) {
                        giftIcon.setImageURI(Uri.parse(GiftUrls.getBigGiftUrl(giftUrl)));
                    }

                    setCurrentMessage(message);
                    userNameText.setText(message.getUser().getName());
                    giftNameText.setText(message.getGift().getName());


                }
            }
        });
    }


    /**
     * Built with a reference to this view. scheduleHide depends on it being assigned at
     * construction.
     */
    private final Handler handler = new GiftMessageHandler(this);

    /**
     * Queues message 0 with the user name under "username" and the gift name under "giftname".
     */
    private void scheduleHide(LiveMessage msg) {
        if (handler != null) {
            Message message = handler.obtainMessage(0);
            Bundle data = new Bundle();
            data.putString("username", msg.getUser().getName());
            data.putString("giftname", msg.getGift().getName());
            message.setData(data);
            handler.sendMessageDelayed(message, 2000);
        }

    }
}
