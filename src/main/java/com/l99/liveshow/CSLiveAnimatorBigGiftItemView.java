/*
 * Plays the animated banner for a large gift in a live show: a queue of LiveMessage objects is
 * drained one at a time, and each shown gift slides an icon and a sender/gift caption in from the
 * right edge of the screen. Incoming messages are queued on a background executor, then under the
 * view's monitor either start a show at once or go to playNext. A show first fetches the gift GIF
 * through Fresco, then fills the caption on the main thread and slides in a car-style or common
 * icon. When the queue head matches the current sender and gift image, playNext pops the repeat
 * counter instead of starting a new show. The static slide-out helpers end a show through
 * onShowEnded, which takes the next queued gift; isShowing, isAnimating, isRepeating, state,
 * senderId and giftId are shared between these threads.
 */
package com.l99.liveshow;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import com.l99.bedutils.executor.MainHandler;
import com.l99.bedutils.executor.TaskExecutor;
import com.l99.bedutils.image.ImageLoader2;
import com.l99.bedutils.text.CommonUtils;
import com.l99.bedutils.text.NumberSpans;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.e.LiveMessage;
import com.l99.ui.gift.url.GiftUrls;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

/**
 * 大礼物动画
 */
public class CSLiveAnimatorBigGiftItemView extends FrameLayout {

    Context context;
    SimpleDraweeView avatarView;
    TextView userNameView;
    TextView giftNameView;
    SimpleDraweeView carIconView;
    SimpleDraweeView commonGiftView;
    View giftInfoView;
    private View rootView;
    TextView repeatNumView;
    View rlView;
    /**
     * True from showGift until onShowEnded, or until image loading gives up; while set, new
     * messages go to playNext instead of starting a show.
     */
    boolean isShowing;
    boolean isCarGift;
    /**
     * Set while a slide-in runs, so that playNext does not start a repeat pop until the icon has
     * arrived.
     */
    boolean isAnimating;
    //正在连续帧显示次数动画
    boolean isRepeating;
    /**
     * Holds messages not yet shown; it is filled from background tasks and drained by showGift,
     * playNext and onShowEnded.
     */
    LinkedBlockingQueue<LiveMessage> giftQueue = new LinkedBlockingQueue<>();
    BigGiftHandler handler = new BigGiftHandler(this);
    /**
     * State code: 0 is reset by onShowEnded and failed loads, playNext sets 1 when it schedules
     * the delayed handler message and 3 when it plays a repeat; while it is 2, playNext does
     * nothing.
     */
    int state = 0;
    /**
     * Sender of the gift now on screen, set in setGiftInfo and compared by isSameGift to spot a
     * repeat from the same user.
     */
    String senderId;
    /**
     * Image name of the gift now on screen; only set when a GIF URL can be built for it.
     */
    String giftId;
    /**
     * Counts failed image fetches for the current message; it is reset to zero on success and is
     * shared by every fetch.
     */
    int retryCount = 0;
    /**
     * Only the most recently enqueued task is kept here; earlier tasks still run on the executor.
     */
    private Runnable pendingTask;

    /**
     * Every constructor ends in init, so the child views are inflated and bound whichever
     * constructor the layout inflater picks.
     */
    public CSLiveAnimatorBigGiftItemView(Context context) {
        super(context);
        init(context);
    }

    public CSLiveAnimatorBigGiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CSLiveAnimatorBigGiftItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(21)
    public CSLiveAnimatorBigGiftItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Moves the common icon from its current x to 160dp left of the view origin while the caption
     * fades out over 1.5 s, then parks both off screen and closes the show.
     */
    protected static void slideOutCommon(final CSLiveAnimatorBigGiftItemView view) {
        AnimatorSet mEntryAnimator = new AnimatorSet();
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(view.commonGiftView,
                "translationX",
                view.commonGiftView.getTranslationX(),
                -CommonUtils.dpToPx(160));
        mEntryAnimator.play(slideIn);
        // Duration is set on the whole set, so it overrides the duration of each child animator.
        mEntryAnimator.setDuration(1500);
        mEntryAnimator.start();

        ObjectAnimator slideTextIn = ObjectAnimator.ofFloat(view.giftInfoView,
                "alpha", 1, 0).setDuration(1500);
        slideTextIn.start();
        mEntryAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Zero-length animators jump the icon and caption straight to screenWidth, so the
                // next slide-in starts from the right edge no matter where this one stopped.
                AnimatorSet set1 = new AnimatorSet();
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(view.commonGiftView,
                        "translationX",
                        0,
                        DoveboxApp.screenWidth);
                set1.play(animator1);
                set1.setDuration(0);
                set1.start();


                ObjectAnimator slideTextIn = ObjectAnimator.ofFloat(view.giftInfoView,
                        "translationX", 0,
                        DoveboxApp.screenWidth).setDuration(0);
                slideTextIn.start();

                view.giftInfoView.setVisibility(View.GONE);
                view.commonGiftView.setVisibility(View.GONE);
                // Called last so the views are already hidden before a queued gift may be shown.
                view.onShowEnded();

            }
        });
    }

    /**
     * Same exit as slideOutCommon, but the car also drops to 240dp on y; only the car icon is
     * hidden afterwards, the caption is merely moved off screen.
     */
    protected static void slideOutCar(final CSLiveAnimatorBigGiftItemView view) {
        AnimatorSet mEntryAnimator = new AnimatorSet();
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(view.carIconView,
                "translationX",
                view.carIconView.getTranslationX(),
                -CommonUtils.dpToPx(160));
        ObjectAnimator slideInY = ObjectAnimator.ofFloat(view.carIconView,
                "translationY", view.carIconView.getTranslationY(), CommonUtils.dpToPx(240));
        mEntryAnimator.playTogether(slideIn, slideInY);
        mEntryAnimator.setDuration(1500);
        mEntryAnimator.start();

        ObjectAnimator slideTextIn = ObjectAnimator.ofFloat(view.giftInfoView,
                "alpha", 1, 0).setDuration(1500);
        slideTextIn.start();
        mEntryAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                AnimatorSet set1 = new AnimatorSet();
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(view.carIconView,
                        "translationX",
                        0,
                        DoveboxApp.screenWidth);
                // Resets y to 0 so the next slideInCar, which animates y from 0 to 80dp, starts
                // from the top.
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(view.carIconView,
                        "translationY",
                        view.carIconView.getTranslationY(), 0);
                set1.playTogether(animator1, animator2);
                set1.setDuration(0);
                set1.start();


                ObjectAnimator slideTextIn = ObjectAnimator.ofFloat(view.giftInfoView,
                        "translationX", 0,
                        DoveboxApp.screenWidth).setDuration(0);
                slideTextIn.start();

                view.carIconView.setVisibility(View.GONE);

                view.onShowEnded();
            }

        });
    }

    /**
     * Synchronized so that enqueueGift's check of isShowing and state cannot run between the reset
     * and the next showGift.
     */
    private synchronized void onShowEnded() {
        isShowing = false;
        state = 0;
        try {
            if (!giftQueue.isEmpty()) {
                // take cannot block for long here, because the queue was just seen non-empty under
                // the lock and other takers also hold it.
                showGift(giftQueue.take());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void init(Context context) {
        this.context = context;
        bindViews();
    }

    private void bindViews() {
        // Inflating with this as the parent attaches the layout's views directly under this
        // FrameLayout.
        rootView = LayoutInflater.from(context).inflate(R.layout.biggift_animator_items, this);
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.avatar);
        userNameView = (TextView) rootView.findViewById(R.id.userName);
        giftNameView = (TextView) rootView.findViewById(R.id.giftName);
        carIconView = (SimpleDraweeView) rootView.findViewById(R.id.icon_gift_car);
        commonGiftView = (SimpleDraweeView) rootView.findViewById(R.id.icon_gift_common);
        giftInfoView = rootView.findViewById(R.id.rl_gift_info);
        repeatNumView = (TextView) rootView.findViewById(R.id.repeatNum);
        rlView = rootView.findViewById(R.id.rl);
    }

    /**
     * Returns at once; queuing and the show-or-repeat decision run on TaskExecutor, so callers on
     * the main thread are not blocked.
     */
    public void enqueueGift(final LiveMessage message) {
        pendingTask = new Runnable() {
            @Override
            public void run() {
                try {
                    // offer waits up to 3 s for room; the queue is created without a capacity, so
                    // in practice it adds at once, and its boolean result is ignored.
                    giftQueue.offer(message, 3, TimeUnit.SECONDS);
                    // The check and the poll share this lock with onShowEnded and playNext, so two
                    // tasks cannot both start a show for an idle view.
                    synchronized (CSLiveAnimatorBigGiftItemView.this) {
                        if (!isShowing && state == 0) {
                            if (!giftQueue.isEmpty()) {
                                LiveMessage liveMessage = giftQueue.poll();
                                showGift(liveMessage);
                            }
                        } else {
                            // A show is running or state is nonzero, so the message stays queued
                            // and playNext decides whether it is a repeat.
                            playNext();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        TaskExecutor.getInstance().execute(pendingTask);

    }

    /**
     * isShowing is set before the asynchronous image load, so messages that arrive during the load
     * are not shown twice.
     */
    public synchronized void showGift(LiveMessage message) {
        isShowing = true;
        loadGiftImage(message);
    }

    protected void bindGift(final LiveMessage message) {
        setGiftInfo(message);
        // Gift type 1 gets the car entry, which also moves down; any other type uses the common
        // horizontal slide.
        if (message.getGift().getGiftType() == 1) {
            isCarGift = true;
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    giftInfoView.setVisibility(View.INVISIBLE);
                    slideInCar(carIconView);

                }
            });
        } else {
            isCarGift = false;

            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    giftInfoView.setVisibility(View.INVISIBLE);
                    // giftInfoView is made INVISIBLE, which keeps its layout space, and the slide
                    // is posted to the view so that slideInCommon reads getWidth after a layout
                    // pass.
                    giftInfoView.post(new Runnable() {
                        @Override
                        public void run() {
                            slideInCommon();
                        }
                    });

                }
            });

        }

    }

    /**
     * Both views slide in from x = screenWidth over 1 s; for example, on a 1080 px screen with
     * 80dp = 240 px, the icon stops at 540 − 240 = 300.
     */
    protected synchronized void slideInCommon() {
        isAnimating = true;
        commonGiftView.setVisibility(View.VISIBLE);
        giftInfoView.setVisibility(View.VISIBLE);
        commonGiftView.setAlpha(1f);
        giftInfoView.setAlpha(1f);
        AnimatorSet mEntryAnimator = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(commonGiftView,
                "translationX",
                DoveboxApp.screenWidth,
                DoveboxApp.screenWidth / 2 - CommonUtils.dpToPx(80));

        mEntryAnimator.play(animator);
        mEntryAnimator.setDuration(1000);
        mEntryAnimator.start();
        // The caption is centred: it ends at screenWidth/2 minus half its own measured width.
        ObjectAnimator slideTextIn = ObjectAnimator.ofFloat(giftInfoView,
                "translationX", DoveboxApp.screenWidth,
                DoveboxApp.screenWidth / 2 - giftInfoView.getWidth() / 2).setDuration(1000);
        slideTextIn.start();
        // Only the icon animator ends the entry; both animators share the 1 s duration, so the
        // caption has arrived by then too.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                playNext();
            }
        });
    }

    /**
     * The body is posted to giftInfoView, so it runs after the main thread has handled the pending
     * layout and getWidth for the caption is current.
     */
    protected synchronized void slideInCar(final View view) {
        giftInfoView.post(new Runnable() {
            @Override
            public void run() {
                isAnimating = true;

                view.setVisibility(View.VISIBLE);
                giftInfoView.setVisibility(View.VISIBLE);
                view.setAlpha(1f);
                giftInfoView.setAlpha(1f);

                AnimatorSet set = new AnimatorSet();
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(view,
                        "translationX",
                        DoveboxApp.screenWidth,
                        DoveboxApp.screenWidth / 2 - CommonUtils.dpToPx(80));
                // The car moves down 80dp while it moves left, giving a diagonal entry that
                // slideOutCar carries on from.
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(view,
                        "translationY", 0, CommonUtils.dpToPx(80));
                set.playTogether(animator1, animator2);
                set.setDuration(1000);
                set.start();

                ObjectAnimator slideTextIn = ObjectAnimator.ofFloat(giftInfoView,
                        "translationX", DoveboxApp.screenWidth,
                        DoveboxApp.screenWidth / 2 - giftInfoView.getWidth() / 2).setDuration(1000);
                slideTextIn.start();
                // Here the caption animator, not the car set, clears isAnimating and calls
                // playNext; both last 1 s.
                slideTextIn.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isAnimating = false;
                        playNext();
                    }
                });

            }
        });
    }

    /**
     * Plays a repeat only when no slide-in or counter pop is running and the queue head has the
     * same sender and gift image; otherwise it re-arms a 3 s handler timer.
     */
    protected synchronized void playNext() {
        if (!isAnimating && !giftQueue.isEmpty()
                && isSameGift(giftQueue.peek()) && !isRepeating) {
            // Existing handler messages are removed first, so the pending delayed message cannot
            // fire while the repeat pops.
            if (state != 2) {
                handler.removeCallbacksAndMessages(null);
                state = 3;
                // poll removes the same message that peek just checked, since both run under this
                // lock.
                final LiveMessage message = giftQueue.poll();
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        playRepeatAnimation(message);
                    }
                });
            }
        } else if (state != 2) {
            // Any earlier delayed message is removed before sending a new one, so only one is
            // pending and it fires 3000 ms after the last call here.
            state = 1;
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    /**
     * Needs a non-empty senderId; giftId is then compared with the message's image name, not its
     * gift id.
     */
    private boolean isSameGift(LiveMessage message) {
        return (!TextUtils.isEmpty(senderId) && senderId.equals(message.getUserInfo().getUserId())) &&
                giftId.equals(message.getGift().getImageName());
    }


    /**
     * Each repeat pops the counter, and after 50 ms plus a 100 ms pause playNext runs again, so a
     * burst of the same gift plays as a chain of counter pops.
     */
    public synchronized void playRepeatAnimation(@NonNull LiveMessage message) {
        isRepeating = true;
        setRepeatSendNum(message);
        AnimationSet animationSet = new AnimationSet(true);
        // Scales from 1.6 to 1.0 about the view's centre while alpha goes from 0.5 to 1, which
        // makes the number shrink into place.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.6f, 1.0f, 1.6f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        animationSet.setDuration(50);
        AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(2.0f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(accelerateInterpolator);

        repeatNumView.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The 100 ms sleep runs on TaskExecutor instead of the main thread, which would
                // otherwise freeze the UI.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                            isRepeating = false;
                            playNext();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                TaskExecutor.getInstance().execute(runnable);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The counter is shown only for counts above 1; for a count of 1 the text is still set but the
     * view stays gone.
     */
    protected void setRepeatSendNum(@NonNull LiveMessage message) {
        if (message.getGift().getRepeatNum() > 1) {
            repeatNumView.setVisibility(View.VISIBLE);
        } else {
            repeatNumView.setVisibility(View.GONE);
        }

        Spannable spannable = NumberSpans.buildNumberSpannable(message.getGift().getRepeatNum());
        repeatNumView.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    /**
     * All view updates are posted to the main thread, because this is reached from Fresco and
     * executor callbacks.
     */
    public synchronized void setGiftInfo(final LiveMessage message) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                rlView.setVisibility(VISIBLE);
                repeatNumView.setVisibility(GONE);

                //用户头像
                if (!TextUtils.isEmpty(AvatarUrls.avatar90Url(message.getUserInfo().getAvatar()))) {
                    avatarView.setImageURI(Uri.parse(AvatarUrls.avatar90Url(message.getUserInfo().getAvatar())));
                }
                //礼物图片
                if (!TextUtils.isEmpty(GiftUrls.getGifGiftUrl(message.getGift().getImageName()))) {
                    // giftId changes only when a GIF URL exists, so isSameGift may compare against
                    // the previous gift's name.
                    giftId = message.getGift().getImageName();
                    if (message.getGift().getGiftType() == 1) {
                        // The car and common icons both load the same GIF URL that loadGiftImage
                        // already fetched, so Fresco can serve it from its cache.
                        ImageLoader2.loadImageDirect(carIconView, GiftUrls.getGifGiftUrl(toGifUrl(message.getGift().getImageName())));
                    } else {
                        ImageLoader2.loadImageDirect(commonGiftView, GiftUrls.getGifGiftUrl(toGifUrl(message.getGift().getImageName())));
                    }
                }
                //用户名
                senderId = message.getUserInfo().getUserId();

                if (message.getUserInfo().getVipFlag() == 1) {
                    userNameView.setTextColor(ActivityCompat.getColor(context, R.color.vip_name_color));
                } else {
                    userNameView.setTextColor(ActivityCompat.getColor(context, R.color.white));
                }

                userNameView.setText(message.getUserInfo().getNickName());
                //礼物名称
                String name = "送了" + message.getGift().getGiftName();
                SpannableString txt = new SpannableString(name);
                txt.setSpan(new ForegroundColorSpan(ActivityCompat.getColor(context, R.color.white)), 0,
                        "送了".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                giftNameView.setText(txt);

                // Pops the counter for the first message of a show, which also sets isRepeating
                // until that pop ends.
                playRepeatAnimation(message);
            }
        });
    }


    /**
     * Only fetches the GIF to check that it decodes; the bitmap is not used, and binding runs on
     * the thread that delivers the result.
     */
    public void loadGiftImage(final LiveMessage message) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(GiftUrls.getGifGiftUrl(toGifUrl(message.getGift().getImageName()))))
                .setProgressiveRenderingEnabled(false)
                .build();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                // A success clears the shared counter, so the next gift again gets the full three
                // retries.
                retryCount = 0;
                bindGift(message);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Up to three retries follow the first failure, four fetches in all; after that
                // the gift is dropped.
                if (retryCount < 3) {
                    retryCount++;
                    loadGiftImage(message);
                } else {
                    // Resets the flags without calling onShowEnded, so queued gifts wait for the
                    // next enqueueGift or playNext to start.
                    isShowing = false;
                    state = 0;
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Swaps the text after the last dot for .gif, for example rose.png to rose.gif; an empty or
     * null name is returned unchanged.
     */
    private String toGifUrl(String s) {
        if (!TextUtils.isEmpty(s)) {
            String head = s.subSequence(0, s.lastIndexOf("."))
                    + ".gif";
            return head;
        }
        return s;

    }
}
