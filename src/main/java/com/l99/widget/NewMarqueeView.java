/*
 * Shows a one-shot scrolling banner: an icon and a clickable description slide from the right
 * screen edge to past the left edge over eight seconds, then the view hides itself. showMarquee
 * reports the start to the animation listener and posts the content setup through ThreadUtils. It
 * then waits until the container has been laid out, so that its width is known, before the scroll
 * begins. The animator field holds the current scroll, and starting a new one cancels the old one.
 * stopMarquee cancels a running scroll, and it and detaching from the window both park the
 * container off-screen.
 */
package com.l99.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.AppState;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.BedNavigator;
import com.l99.bedutils.EventTracker;
import com.l99.bedutils.thread.ThreadUtils;
import com.l99.interfaces.MarqueeAnimationListener;
import com.l99.liveshow.LiveShowChatRoomView;
import com.l99.smallfeature.FrescoImageLoader;

public class NewMarqueeView extends FrameLayout {
    /**
     * The sliding part of the layout; its translationX is what the scroll animates.
     */
    private View container;
    private TextView desText;

    private SimpleDraweeView icon;
    /**
     * The current scroll animation, replaced on each startScroll and null until the first one.
     */
    private ObjectAnimator animator;
    private Context context;
    private View rootView;
    /**
     * When true a click only opens the link; when false a click may also close the current screen
     * and leave the room.
     */
    private boolean hallMarquessAnim;
    private LiveShowChatRoomView.OnLiveShowActionListener liveShowActionListener;
    private MarqueeAnimationListener marquessAnimationListener;

    public void setHallMarquessAnim(boolean hallMarquessAnim) {
        this.hallMarquessAnim = hallMarquessAnim;
    }

    public void setOnLiveShowActionListener(LiveShowChatRoomView.OnLiveShowActionListener liveShowActionListener) {
        this.liveShowActionListener = liveShowActionListener;
    }

    public MarqueeAnimationListener getMarquessAnimationListener() {
        return marquessAnimationListener;
    }

    public void setMarquessAnimationListener(MarqueeAnimationListener marquessAnimationListener) {
        this.marquessAnimationListener = marquessAnimationListener;
    }


    public NewMarqueeView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public NewMarqueeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewMarqueeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi
    public NewMarqueeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.marquee_view, this);
        container = rootView.findViewById(R.id.container);
        desText = (TextView) rootView.findViewById(R.id.des);
        icon = (SimpleDraweeView) rootView.findViewById(com.l99.R.id.icon);
    }

    public synchronized void showMarquee(final String url, final CharSequence des, final String link) {
        if (marquessAnimationListener != null) {
            marquessAnimationListener.onMarqueeStart();
        }
        // With all three values empty there is nothing to show, so the listener gets an end right
        // after the start and the view is left unchanged.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(des) && TextUtils.isEmpty(link)) {
            if (marquessAnimationListener != null) {
                marquessAnimationListener.onMarqueeEnd();
            }
        } else {
            ThreadUtils.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    setVisibility(VISIBLE);
                    FrescoImageLoader.loadImage(icon, url);
                    desText.setText(des);
                    desText.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The stored context is cast to Activity here, so the view must have
                            // been created with an Activity context.
                            Activity context = (Activity) NewMarqueeView.this.context;
                            if (hallMarquessAnim) {
                                BedNavigator.openLink(context, link);
                            } else if (!AppState.getInstance().isBroadcasting()) {
                                context.finish();
                                BedNavigator.openLink(context, link);
                                EventTracker.trackEvent("liveP_marquee_click");
                                if (null != liveShowActionListener) {
                                    liveShowActionListener.onLeaveRoom();
                                    if (null != marquessAnimationListener) {
                                        marquessAnimationListener.onMarqueeCancel();
                                    }
                                }
                            }
                        }
                    });
                    // The container stays hidden until startScroll so it does not show at its
                    // resting spot first, and posting to it waits for layout so getWidth returns a
                    // measured width.
                    container.setVisibility(INVISIBLE);
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            startScroll();
                        }
                    });
                }
            });
        }
    }

    private void startScroll() {
        int width = container.getWidth();
        // An unmeasured container falls back to the screen width, so the scroll still ends one
        // full width past the left edge.
        if (width <= 0)
            width = DoveboxApp.screenWidth;
        container.setVisibility(VISIBLE);
        float endX = -width;

        // Listeners are removed before cancelling so the replaced animator does not report a
        // cancel or an end for the marquee that is taking its place.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        // For example, with a 1080 px screen and a 600 px container, translationX moves from 1080
        // to -600 over 8000 ms.
        animator = ObjectAnimator.ofFloat(container, "translationX", DoveboxApp.screenWidth, endX);
        animator.setDuration(8000);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                if (marquessAnimationListener != null) {
                    marquessAnimationListener.onMarqueeCancel();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The container is parked and the whole view hidden, so the next showMarquee
                // starts from the same off-screen state.
                resetAnimation();
                if (marquessAnimationListener != null) {
                    marquessAnimationListener.onMarqueeEnd();
                }
                setVisibility(GONE);

            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both listeners are dropped on detach, so later animator callbacks reach no listener.
        if (liveShowActionListener != null)
            liveShowActionListener = null;
        resetAnimation();
        if (marquessAnimationListener != null)
            marquessAnimationListener = null;
    }

    protected void resetAnimation() {
        if (container != null) {
            container.setVisibility(GONE);
            // A zero-length animator sets translationX to the screen width at once, leaving the
            // container just past the right edge where the next scroll starts.
            ObjectAnimator animatorQuick = ObjectAnimator.ofFloat(container, "translationX", 0, DoveboxApp.screenWidth);
            animatorQuick.setDuration(0);
            animatorQuick.start();
        }
    }

    public void stopMarquee() {
        // Cancelling a running scroll fires the cancel and end callbacks before the reset and hide
        // below run.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        resetAnimation();
        setVisibility(GONE);
    }
}
