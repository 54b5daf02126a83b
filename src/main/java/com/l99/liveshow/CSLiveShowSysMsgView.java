/*
 * Shows room system messages one at a time in a banner: a user joining, being muted ("block") or
 * following the host. enqueueMessage queues each LiveMessage and, when nothing is showing, posts
 * the oldest one to the main thread. setSysMsgInfo then builds the "name action" text, colours its
 * two parts with spans and picks either the VIP line or the normal line. The chosen animation
 * brings the line in, holds it and flips it out, and onShowEnded then clears busy and shows the
 * next queued message. The busy flag and the queue are shared by these methods under the object
 * lock, and together they keep two messages from animating at once.
 */
package com.l99.liveshow;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.UrlRouter;
import com.l99.bedutils.executor.MainHandler;
import com.l99.bedutils.text.CommonUtils;
import com.l99.e.BlockInfo;
import com.l99.e.LiveMessage;
import com.l99.e.UserInfo2;
import com.l99.im_mqtt.utils.SmileUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 系统消息/欢迎用户加入
 */
public class CSLiveShowSysMsgView extends FrameLayout {
    /**
     * Used for the emoticon conversion and to open the VIP center when it is an Activity.
     */
    Context context;
    TextView nameView;
    TextView vipNameView;
    /**
     * True from the moment a message is scheduled until its out-animation ends; only onShowEnded
     * sets it back to false.
     */
    boolean busy;
    /**
     * Unbounded FIFO queue of messages waiting to be shown; the oldest is always polled first.
     */
    LinkedBlockingQueue<LiveMessage> messageQueue = new LinkedBlockingQueue<>();
    /**
     * Kind of the message being built, one of "join", "block" or "follow"; it is set and read only
     * inside setSysMsgInfo.
     */
    private String action = "join";
    /**
     * Offsets into the built text: buildText sets them and the span setters read them, so
     * buildText must run before applySpans for the same message.
     */
    private int nameStart;
    private int messageStart;
    private Spannable.Factory spanFactory;

    public CSLiveShowSysMsgView(Context context) {
        super(context);
        initView(context);
    }

    public CSLiveShowSysMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CSLiveShowSysMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CSLiveShowSysMsgView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout to this FrameLayout, so the returned
        // view is this and both lookups search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.liveshow_sysmsg_view, this);
        nameView = (TextView) view.findViewById(R.id.nameAndText);
        vipNameView = (TextView) view.findViewById(R.id.vipNameAndText);
    }

    /**
     * Synchronized with setSysMsgInfo and onShowEnded so that the busy check and the queue check
     * form one atomic step.
     */
    public synchronized void enqueueMessage(LiveMessage message) {
        try {
            // The queue has no capacity bound, so the offer succeeds at once. A null message makes
            // the offer throw, which is caught and printed, and nothing is queued.
            messageQueue.offer(message, 2, TimeUnit.SECONDS);
            if (!messageQueue.isEmpty() && !busy) {
                // busy is set before posting, so calls that arrive before this display ends only
                // add to the queue.
                busy = true;
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Polls instead of using the argument so the oldest waiting message is the
                        // one shown.
                        LiveMessage message = messageQueue.poll();
                        setSysMsgInfo(message);
                    }
                });
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    final synchronized void setSysMsgInfo(LiveMessage message) {
        busy = true;
        nameView.setText("");
        int vip = 0;
        String userName = "";
        String infoText = "";
        String userId = "";
        // A type of "join" gives "来了" and "block" gives "被禁言"; any other type, including an empty
        // or null one, is treated as a follow.
        if(!TextUtils.isEmpty(message.getType()) && message.getType().equals("join")){
            action = "join";
            infoText = "来了";
        } else if(!TextUtils.isEmpty(message.getType()) && message.getType().equals("block")){
            action = "block";
            infoText = "被禁言";
        }else {
            action = "follow";
            infoText = "关注了主播";
        }
        UserInfo2 userInfo = message.getUserInfo();
        if (null != userInfo) {
            userName = userInfo.getName();
            int level = userInfo.getWealthLevel();
            vip = userInfo.getVipFlag();
            userId = userInfo.getUserId();
        }
        // For a block message the muted user's name comes from BlockInfo when it is present, while
        // vip still comes from the UserInfo.
        if (action.equals("block")) {
            BlockInfo blockInfo = message.getBlockInfo();
            if (null != blockInfo) {
                userName = blockInfo.getName();
            }
        }
        // Fallback name used when no source supplied one.
        if (TextUtils.isEmpty(userName)) {
            userName = "床友";
        }
        // Example: name "Ann" with "来了" gives "Ann 来了", with nameStart 0 and messageStart 4.
        String text = buildText(userName, infoText);
        Spannable span;
        try {
            // If the emoticon conversion throws, the plain text is wrapped in a Spannable instead,
            // so applySpans always gets one; the factory is created once and reused.
            span = SmileUtils.getSmiledText(context, text, 1);
        }catch (Exception e) {
            if (spanFactory == null) {
                spanFactory = Spannable.Factory.getInstance();
            }
            span = spanFactory.newSpannable(text);
        }

        applySpans(vip, infoText, userName, span);

        // Only joins by users with a non-zero VIP flag use the VIP line and its link to the VIP
        // center; blocks and follows by VIP users go to the normal line, where the name is still
        // coloured red.
        if (action.equals("join") && vip != 0) {
            nameView.setVisibility(GONE);
            vipNameView.setVisibility(VISIBLE);
            vipNameView.setText(span, TextView.BufferType.NORMAL);
            // The listener is replaced on every VIP message and does nothing when the context is
            // not an Activity.
            vipNameView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context instanceof Activity) {
                        UrlRouter.openVipCenter(((Activity)context));
                    }
                }
            });
            animateVipIn();
        } else {
            vipNameView.setVisibility(GONE);
            nameView.setVisibility(VISIBLE);
            nameView.setText(span, TextView.BufferType.NORMAL);
            animateNameIn();
        }
    }

    /**
     * Slides the VIP line in from the right screen edge over 500 ms, holds it for 3 s and then
     * flips it out about the X axis in 250 ms, about 3.75 s in all.
     */
    private void animateVipIn() {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(vipNameView, "translationX", new float[]{DoveboxApp.screenWidth, 0}));
        set.setDuration(500);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                AnimatorSet outSet = new AnimatorSet();
                outSet.play(ObjectAnimator.ofFloat(vipNameView, "rotationX", new float[]{0, 90}));
                outSet.setInterpolator(new AccelerateInterpolator());
                outSet.setDuration(250);
                outSet.setStartDelay(3000);
                outSet.start();
                outSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // After hiding, zero-length animators set rotation back to 0 and park the
                        // view one screen width to the right, which is where the next slide-in
                        // starts.
                        vipNameView.setVisibility(GONE);
                        ObjectAnimator.ofFloat(vipNameView, "rotationX", new float[]{90f, 0}).setDuration(0).start();
                        ObjectAnimator.ofFloat(vipNameView, "translationX", new float[]{0, DoveboxApp.screenWidth}).setDuration(0).start();
                        // onShowEnded is the only place busy is cleared, so every display path has
                        // to end here.
                        onShowEnded();
                    }
                });
            }
        });
    }

    /**
     * Fades the normal line in while it rises 37 dp in 250 ms, holds it for 2 s, then fades and
     * flips it out in 250 ms.
     */
    private void animateNameIn() {
        AnimatorSet set = new AnimatorSet();
        // The start offset is measured from the view's current translationY, and the end value is
        // 0.
        set.playTogether(ObjectAnimator.ofFloat(nameView, "alpha", new float[]{0, 1}), ObjectAnimator.ofFloat(nameView, "translationY", new float[]{CommonUtils.dpToPx(37.0F) + nameView.getTranslationY(), 0}));
        set.setDuration(250);
        set.setInterpolator(new DecelerateInterpolator());
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                AnimatorSet outSet = new AnimatorSet();
                outSet.playTogether(ObjectAnimator.ofFloat(nameView, "alpha", new float[]{1, 0}), ObjectAnimator.ofFloat(nameView, "rotationX", new float[]{0, 90}));
                outSet.setDuration(250);
                outSet.setStartDelay(2000);
                outSet.start();
                outSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        nameView.setVisibility(GONE);
                        ObjectAnimator.ofFloat(nameView, "rotationX", new float[]{90f, 0}).setDuration(0).start();
                        // Flattens the rotation and pushes the line back down so its hidden state
                        // matches the start of the next rise.
                        ObjectAnimator.ofFloat(nameView, "translationY", new float[]{0, CommonUtils.dpToPx(37.0F) + nameView.getTranslationY()}).setDuration(0).start();
                        onShowEnded();
                    }
                });
            }
        });
    }

    /**
     * Called from an animation end callback on the main thread. If messages are waiting, the next
     * one is shown directly, and setSysMsgInfo sets busy again; if none are waiting, the next
     * enqueueMessage starts a new show.
     */
    private synchronized void onShowEnded() {
        busy = false;
        if (!messageQueue.isEmpty()) {
            LiveMessage message = messageQueue.poll();
            setSysMsgInfo(message);
        }
    }

    /**
     * Both spans rely on the offsets that buildText recorded for this same text.
     */
    private void applySpans(int vip, String infoText, String userName, Spannable span) {
        setUserSpan(span, vip, userName);
        setMessageSpan(span, infoText);
    }

    private void setMessageSpan(Spannable span, String infoText) {
        // The ClickableSpan is used only for styling: onClick is empty, the message part is drawn
        // white and the underline is turned off.
        span.setSpan((new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ffffff"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
            }
        }), messageStart, messageStart + infoText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void setUserSpan(Spannable span, final int vip, String userName) {
        // The name is drawn red for VIP users and yellow for everyone else, with no underline.
        span.setSpan((new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                if (vip != 0) {
                    ds.setColor(Color.parseColor("#ff3355"));
                } else {
                    ds.setColor(Color.parseColor("#ffe84b"));
                }
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
            }
        }), nameStart, nameStart + userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // Records where the name and the message begin so the spans can be placed
    private String buildText(String userName, String infoText) {
        // nameStart is always 0 because the builder starts empty; messageStart is the name length
        // plus 1 for the space.
        StringBuilder resultBuilder = new StringBuilder();
        nameStart = resultBuilder.toString().length();
        resultBuilder.append(userName);
        resultBuilder.append(" ");
        messageStart = resultBuilder.toString().length();
        resultBuilder.append(infoText);
        return resultBuilder.toString();
    }
}
