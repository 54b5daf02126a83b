/*
 * Plays full-screen gift and membership animations one at a time, fed by two queues: messageQueue
 * holds RoseMessage gift notices and textQueue holds "name,months" strings or the rose-rain
 * marker. A volatile state field goes from idle to running when an item starts. Each animation
 * chain ends in markDone, which sets it to done. scrollRunnable scrolls the name bar every 30 ms,
 * turns done back into idle and starts the next item, messages before texts. showNotification
 * picks one of five effects by gift type: a rose bloom, a floor fade with rose particles,
 * fireworks, an egg shake ending in success words, or a split of the centre image.
 */
package com.l99.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.base.BaseApplication;
import com.l99.bed.R;
import com.l99.bedutils.UrlRouter;
import com.l99.bedutils.leonids.ParticleSystem;
import com.l99.bedutils.text.CommonUtils;
import com.l99.cache.Logger2;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Needs an Activity as its context: the name click handlers and every ParticleSystem built here
 * cast context to Activity, so with any other Context those steps throw ClassCastException.
 */
public class RoseView extends FrameLayout {

    Context context;

    /**
     * The three values of state. IDLE lets the enqueue methods and the scroll loop start an item.
     * RUNNING keeps the name bar waiting once it has scrolled off. DONE is set only by markDone
     * and lets the scroll loop finish the item and move on.
     */
    private final int STATE_IDLE = 0;
    private final int STATE_RUNNING = 1;
    private final int STATE_DONE = 2;

    TextView nameSend;
    TextView nameRece;
    TextView vipDesc;
    TextView presentName;
    private final TextView tvGive;
    private final TextView tvSend;

    /**
     * Distance the name bar moves on each 30 ms tick of scrollRunnable, so by default it travels
     * 3dp per tick, about 100dp per second.
     */
    public int scrollStep = CommonUtils.dpToPx(3.0f);
    HorizontalScrollView scrollView;
    View nameBackground;
    TextView titlePre;
    TextView numText;

    /**
     * Written from animation callbacks and Handler runnables and read by the enqueue methods;
     * volatile makes each write visible to those readers.
     */
    volatile int state = STATE_IDLE;

    /**
     * Built without a Looper argument, so it posts to the looper of the thread that constructs the
     * view; the scroll loop and most delayed steps run through it.
     */
    Handler handler = new Handler();
    /**
     * Current scroll offset of the name bar; grows by scrollStep per tick and goes back to 0 once
     * the bar is off screen.
     */
    int scrollX;


    ParticleSystem particleEmitter;

    ImageView center1;
    ImageView center2;
    final ImageView center3;
    ImageView foot;

    final RelativeLayout llCenter;
    final ImageView centerLeft;
    final ImageView centerRight;
    private final ImageView centerAll;
    final ImageView leftShadow;
    final ImageView rightShadow;
    private final ImageView allShadow;
    final ImageView eggShadow;

    final ImageView centerWord;
    final ImageView successWords;

    /**
     * Eight bloom frames stepped through by playCenterRoseAnimation; frame 0 is shown first on
     * center2.
     */
    int[] roseImages = new int[] {
            R.drawable.rose01,
            R.drawable.rose02,
            R.drawable.rose03,
            R.drawable.rose04,
            R.drawable.rose05,
            R.drawable.rose06,
            R.drawable.rose07,
            R.drawable.rose08,
    };


    /**
     * Floor frames for startFloorTransition and floorRunnable; with floorSkip at 2 the last one
     * shown is index 5, so the final two are not reached.
     */
    int[] floorImages = new int[] {
            R.drawable.floor01,
            R.drawable.floor02,
            R.drawable.floor03,
            R.drawable.floor04,
            R.drawable.floor05,
            R.drawable.floor06,
            R.drawable.floor07,
            R.drawable.floor08,
    };


    /**
     * Frames for the success words after an egg gift; successRunnable stops at index 5, so the
     * seventh frame is not shown.
     */
    int[] successImages = new int[] {
            R.drawable.success_01,
            R.drawable.success_02,
            R.drawable.success_03,
            R.drawable.success_04,
            R.drawable.success_05,
            R.drawable.success_06,
            R.drawable.success_07
    };

    ImageView firework1;
    ImageView firework2;
    ImageView firework3;

    /**
     * Pending gift notices. While messageShowing is true the head is the one on screen, and
     * scrollRunnable removes it only when it finishes.
     */
    LinkedList<RoseMessage> messageQueue = new LinkedList<>();
    /**
     * Pending "name,months" texts and the rose-rain marker; a text is polled when it starts, so it
     * is never on screen and still queued.
     */
    Queue<String> textQueue  = new LinkedBlockingDeque<>();


    /**
     * Adds the message and, if nothing is playing, shows the head at once without removing it;
     * otherwise it waits for scrollRunnable. A message added while state is DONE also waits, since
     * only IDLE starts it here.
     */
    public void enqueueMessage(RoseMessage message) {
        synchronized (this) {
            messageQueue.add(message);
            if (state == STATE_IDLE) {
                RoseMessage m = messageQueue.getFirst();
                showNotification(m.senderName, m.senderHighlight, m.senderUrl, m.receiverName, m.receiverHighlight, m.receiverUrl, m.num, m.presentName, m.type, m.eggRarityType);
            }
        }
    }

    /**
     * Holds the view's monitor, the same one enqueueMessage locks, while adding the text and
     * trying to start the head.
     */
    public synchronized void enqueueText(String text) {
        textQueue.add(text);
        showNextText();
    }

    /** Queues a "name,months" text, or the rose rain marker (enqueueText). */
    public void play(String text) {
        enqueueText(text);
    }

    /** Starts the rose rain at once. */
    public void play() {
        startUserDomainRain();
    }

    /**
     * Frame cursors for the rose, floor and success sequences; each points at the next image to
     * load and is reset when its sequence starts.
     */
    int roseIndex;
    int floorIndex;
    int successIndex;

    /**
     * Inflates rose_view into this layout and binds each child view once; the final view fields
     * are assigned only here.
     */
    public RoseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.rose_view, this);

        emitterTopRight = findViewById(R.id.emiter_top_right);
        scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        // Consumes every touch so the user cannot drag the name bar; its position is set only by
        // scrollRunnable.
        scrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        nameBackground = findViewById(R.id.name_background);
        nameSend = (TextView) findViewById(R.id.nameSend);
        vipDesc = (TextView) findViewById(R.id.vip_des);
        titlePre = (TextView) findViewById(R.id.title_pre);
        nameRece = (TextView) findViewById(R.id.nameRece);
        tvGive = (TextView) findViewById(R.id.tv_give);
        tvSend = (TextView) findViewById(R.id.tv_send);
        numText = (TextView) findViewById(R.id.num);
        presentName = (TextView) findViewById(R.id.presnetname);

        center1 = (ImageView) findViewById(R.id.center01);
        center2 = (ImageView) findViewById(R.id.center02);
        center3 = (ImageView) findViewById(R.id.center03);

        foot = (ImageView) findViewById(R.id.foot);

        llCenter = (RelativeLayout) findViewById(R.id.ll_center);
        centerLeft = (ImageView) findViewById(R.id.center_left);
        centerRight = (ImageView) findViewById(R.id.center_right);
        centerAll = (ImageView) findViewById(R.id.center_all);

        leftShadow = (ImageView) findViewById(R.id.left_shadow);
        rightShadow = (ImageView) findViewById(R.id.right_shadow);
        allShadow = (ImageView) findViewById(R.id.all_shadow);
        eggShadow = (ImageView) findViewById(R.id.egg_shadow);

        centerWord = (ImageView) findViewById(R.id.center_word);
        successWords = (ImageView) findViewById(R.id.success_words);

        firework1 = (ImageView) findViewById(R.id.firework01);
        firework2 = (ImageView) findViewById(R.id.firework02);
        firework3 = (ImageView) findViewById(R.id.firework03);
    }

    /**
     * Starts the head text only when idle and the head is not the rose-rain marker. With the
     * marker at the head nothing starts here; scrollRunnable handles it after the current item.
     * Both callers reach this with textQueue non-empty; on an empty queue peek() returns null and
     * equals throws.
     */
    final void showNextText() {
        if (state == STATE_IDLE && !textQueue.peek().equals("is_userdomain_rose_rain")) {
            String text = textQueue.poll();

            // Entries have the form "name,months"
            int lastIndex = text.lastIndexOf(",");
            // lastIndexOf keeps commas inside the name: "a,b,12" gives name "a,b" and num "12". A
            // text with no comma gives lastIndex -1, and substring throws.
            String name = text.substring(0, lastIndex);
            String num = text.substring(lastIndex + 1, text.length());

            titlePre.setVisibility(VISIBLE);
            nameSend.setText(name);
            nameSend.setTextColor(Color.parseColor("#ee4056"));
            tvSend.setText("赠送了你");
            numText.setText("" + num);
            numText.setTextColor(Color.parseColor("#333333"));
            // Sets 5dp side margins on the count; the cast needs numText's layout params to be
            // LinearLayout params.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) numText.getLayoutParams();
            params.leftMargin = DoveboxApp.getInstance().dpToPx(5.0f);
            params.rightMargin = params.leftMargin;
            presentName.setText("个月会员");

            // RUNNING makes scrollRunnable hold the bar once it has scrolled off, until the
            // fireworks chain calls markDone.
            state = STATE_RUNNING;
            tvGive.setVisibility(GONE);
            startScroll();

            nameBackground.setVisibility(VISIBLE);
            nameBackground.setBackgroundResource(R.drawable.give_vip_des);

            // Fireworks start 500 ms after the bar. All three views get the membership image, and
            // style 2 gives the bursts the same image; markDone comes after the third round.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    firework1.setImageResource(R.drawable.userdomain_fireworks);
                    firework2.setImageResource(R.drawable.userdomain_fireworks);
                    firework3.setImageResource(R.drawable.userdomain_fireworks);

                    startFireworks(2);
                }
            }, 500);


        }
    }


    /**
     * Plays the floor fade and rose particles without setting any name text. State goes to
     * RUNNING, the bar scrolls, and floorRunnable later calls markDone. floorSkip is reset to 2
     * before the floor sequence reads it.
     */
    public void startUserDomainRain() {
        state = STATE_RUNNING;
        startScroll();
        floorSkip = 2;
        startFloorTransition();
    }

    /**
     * Gift type of the current message, read later by shakeView to choose which shadow moves and
     * which step follows.
     */
    int giftType;

    /**
     * True while the head of messageQueue is on screen. It tells scrollRunnable to remove that
     * head when the item ends, which a text item never needs.
     */
    boolean messageShowing;

    
    /**
     * Off-screen latch for the bar. startScroll sets it to 100, and it drops once the bar's
     * visible right edge falls under 10 px. It then stays low until the next startScroll.
     */
    int visibleRight;

    /**
     * Reused on each tick so the 30 ms loop does not allocate a Rect.
     */
    Rect visibleRect = new Rect();

    // Scrolls the name bar until it leaves the screen, then shows the next queued item
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick advances one scrollStep; the loop reposts itself every 30 ms until it
            // removes itself below.
            scrollX += scrollStep;
            nameBackground.getGlobalVisibleRect(visibleRect);
            // A visible right edge under 10 px counts as off screen. Recording it in visibleRight
            // keeps that verdict even after the scroll resets and the bar is back in view.
            if (visibleRect.right < 10) {
                visibleRight = visibleRect.right;
            }
            // Once off screen, scrollX goes back to 0 on every tick. While the item is still
            // RUNNING, the next tick moves one step, resets and scrolls to 0 again, so the bar
            // waits at its start until markDone sets DONE.
            if (visibleRight < 10) {
                scrollX = 0;
                // DONE or IDLE ends the loop. The bar is put back at 0, state becomes IDLE, and
                // the next item is chosen, messages first.
                if (state == STATE_DONE || state == STATE_IDLE) {
                    handler.removeCallbacks(this);
                    scrollView.scrollTo(scrollX, 0);
                    state = STATE_IDLE;
                    synchronized (this) {
                        // When the item that just finished was a message, it is the head of
                        // messageQueue. It stays in the queue while it is shown and is removed
                        // only here. Messages take priority, so a queued text waits until
                        // messageQueue is empty.
                        if (messageShowing && messageQueue != null && messageQueue.size() > 0) {
                            messageQueue.remove(0);
                        }
                        messageShowing = false;
                        if (messageQueue != null && !messageQueue.isEmpty()) {
                            RoseMessage m = messageQueue.getFirst();
                            showNotification(m.senderName, m.senderHighlight, m.senderUrl, m.receiverName, m.receiverHighlight, m.receiverUrl, m.num, m.presentName, m.type, m.eggRarityType);
                            // Returning here skips the text queue, so a waiting message always
                            // goes before waiting texts; texts are checked again when that message
                            // ends.
                            return;
                        }
                        if (textQueue != null && !textQueue.isEmpty()) {
                            // The rose-rain marker is polled here and starts startUserDomainRain;
                            // any other text goes to showNextText, which polls it itself.
                            if (!textQueue.peek().equals("is_userdomain_rose_rain")) {
                                showNextText();
                            } else {
                                textQueue.poll();
                                startUserDomainRain();
                            }
                        }
                    }
                    return;
                }
            }
            // Reached while the bar is still in view, or after the reset while waiting for DONE.
            scrollView.scrollTo(scrollX, 0);
            handler.postDelayed(this, 30);
        }
    };


    /**
     * Resets the off-screen latch to 100 so the previous item's low value does not end this scroll
     * on its first tick. The first tick comes 200 ms later.
     */
    private void startScroll() {
        visibleRight = 100;
        handler.postDelayed(scrollRunnable, 200);
    }

    /**
     * Number of floor frames left off the end of floorImages: the sequence stops when floorIndex
     * reaches length - floorSkip - 1.
     */
    int floorSkip = 2;

    // Steps through the floor images; the last step stops the emitter and fades the floor out
    Runnable floorRunnable = new Runnable() {
        @Override
        public void run() {
            // With 8 images and floorSkip 2 this branch runs when floorIndex is 5, after the else
            // branch has shown frames 2, 3 and 4.
            if (floorIndex == floorImages.length - floorSkip - 1) {
                // Particles stop first. At +2 s the last fade loads floor frame 5, at +4 s the
                // floor fades to alpha 0 over 2 s, and at +6 s markDone lets the scroll loop move
                // on.
                particleEmitter.stopEmitting();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same layer swap as the else branch, so this last fade also starts from
                        // the image now showing.
                        TransitionDrawable transitionDrawable = (TransitionDrawable) foot.getDrawable();
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) transitionDrawable.findDrawableByLayerId(transitionDrawable.getId(1));
                        transitionDrawable.setDrawableByLayerId(transitionDrawable.getId(0), bitmapDrawable);
                        transitionDrawable.setDrawableByLayerId(transitionDrawable.getId(1), getResources().getDrawable(floorImages[floorIndex++]));
                        transitionDrawable.startTransition(2000);
                    }
                }, 2000);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        foot.animate().alpha(0.0f).setDuration(2000);
                    }
                }, 4000);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        markDone();
                    }
                }, 6000);

            } else {
                // Layer 1 holds the image the last fade ended on. Copying it into layer 0 and
                // loading the next frame into layer 1 makes startTransition fade from the current
                // image to the next. The lookups rely on the ids 0 and 1 set in
                // startFloorTransition.
                TransitionDrawable transitionDrawable = (TransitionDrawable) foot.getDrawable();
                BitmapDrawable bitmapDrawable = (BitmapDrawable) transitionDrawable.findDrawableByLayerId(transitionDrawable.getId(1));
                transitionDrawable.setDrawableByLayerId(transitionDrawable.getId(0), bitmapDrawable);
                transitionDrawable.setDrawableByLayerId(transitionDrawable.getId(1), getResources().getDrawable(floorImages[floorIndex++]));
                transitionDrawable.startTransition(2000);
                // Each step is a 2 s fade, with the next step posted 2 s later.
                handler.postDelayed(floorRunnable, 2000);
            }
        }
    };



    /**
     * Completed firework rounds for the current item; the third round ends the item and resets
     * this to 0.
     */
    int fireworkRounds;

    Runnable successRunnable = new Runnable() {
        @Override
        public void run() {

            // successImages has 7 entries, so this final branch runs at index 5. showSuccessWords
            // sets the index to 2, and the else branch shows frames 2, 3 and 4, 200 ms apart.
            if (successIndex == successImages.length - 2) {
                TransitionDrawable transitionDrawable = (TransitionDrawable) successWords.getDrawable();
                BitmapDrawable bitmapDrawable = (BitmapDrawable) transitionDrawable.findDrawableByLayerId(transitionDrawable.getId(1));
                transitionDrawable.setDrawableByLayerId(transitionDrawable.getId(0), bitmapDrawable);
                transitionDrawable.setDrawableByLayerId(transitionDrawable.getId(1), getResources().getDrawable(successImages[successIndex++]));
                transitionDrawable.startTransition(100);
                // After the last 100 ms fade, the words fade to alpha 0 over 1100 ms after a 200
                // ms delay, and then markDone ends the egg gift.
                ObjectAnimator animator = ObjectAnimator.ofFloat(successWords, "alpha", 1.0f, 0.0f);

                animator.setDuration(1100);
                animator.setStartDelay(200);
                animator.start();
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        markDone();
                    }
                });

            } else {
                // Same layer swap as in floorRunnable, with a 100 ms fade and the next step 200 ms
                // later.
                TransitionDrawable transitionDrawable = (TransitionDrawable) successWords.getDrawable();
                BitmapDrawable bitmapDrawable = (BitmapDrawable) transitionDrawable.findDrawableByLayerId(transitionDrawable.getId(1));
                transitionDrawable.setDrawableByLayerId(transitionDrawable.getId(0), bitmapDrawable);
                transitionDrawable.setDrawableByLayerId(transitionDrawable.getId(1), getResources().getDrawable(successImages[successIndex++]));
                transitionDrawable.startTransition(100);
                handler.postDelayed(successRunnable, 200);
            }
        }
    };

    /**
     * Replay counter for the rose bloom. The bloom repeats only while this is below 1, so from its
     * starting value of 1 it plays once.
     */
    int roseRepeat = 1;
    View emitterTopRight;

    /**
     * Fills in the names, count and gift name, starts the scroll and picks one effect by type.
     * Each effect's chain ends in markDone. Types 4 and 5 make the name bar INVISIBLE, which keeps
     * its layout space.
     */
    final void showNotification(String nameSend, boolean sendHighlight, String sendUrl, String nameRece, boolean receHighlight, String receUrl, int num, String presentName, int type, int eggRarityType) {
        Logger2.info("l99", "name:" +nameSend + " " + sendHighlight + " " + sendUrl + " " + nameRece + " " + receHighlight + " " + receUrl + " " + num + " " + presentName + " " + type + " " + eggRarityType);
        // Marks the head of messageQueue as on screen so scrollRunnable removes it afterwards.
        state = STATE_RUNNING;
        messageShowing = true;


        this.nameSend.setText(nameSend);
        this.nameRece.setText(nameRece);
        this.numText.setText("" + num);
        this.presentName.setText(presentName);

        if (sendHighlight) {
            this.nameSend.setTextColor(Color.parseColor("#ee4056"));
        } else {
            this.nameSend.setTextColor(Color.parseColor("#333333"));
        }

        if (receHighlight) {
            this.nameRece.setTextColor(Color.parseColor("#ee4056"));
        } else {
            this.nameRece.setTextColor(Color.parseColor("#333333"));
        }

        // Each click routes to the URL from this call; setting the listeners again replaces those
        // of the previous item.
        this.nameSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.routeUrl((Activity) context, sendUrl);
            }
        });

        this.nameRece.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.routeUrl((Activity) context, receUrl);
            }
        });

        startScroll();

        if (type == 4 || type == 5) {
            this.nameBackground.setVisibility(INVISIBLE);
        } else {
            this.nameBackground.setVisibility(VISIBLE);
        }

        // Stored before the switch because shakeView, which types 4 and 5 reach later, reads it.
        giftType = type;

        switch (type) {
            case 1:
                this.nameBackground.setBackgroundResource(R.drawable.notification);
                this.playCenterRoseAnimation();
                break;
            case 2:
                this.nameBackground.setBackgroundResource(R.drawable.notification);
                startFloorTransition();
                break;
            case 3:
                this.nameBackground.setBackgroundResource(R.drawable.notificationfire);
                // Style 1 bursts use the firework image; three rounds, then markDone.
                startFireworks(1);
                break;
            case 4:
                // Type 4 resets the egg view, which the previous egg gift left faded, picks the
                // image by rarity, then grows and shakes it.
                allShadow.setVisibility(INVISIBLE);
                eggShadow.setVisibility(VISIBLE);
                eggShadow.setAlpha(1.0f);

                center3.clearAnimation();
                center3.setScaleX(1.0f);
                center3.setScaleY(1.0f);
                center3.setAlpha(1.0f);

                centerAll.clearAnimation();

                // Rarity 2 shows egg_3, rarity 1 shows egg_2, and any other value shows egg_1.
                if (eggRarityType == 2) {
                    center3.setImageResource(R.drawable.egg_3);
                } else if (eggRarityType == 1) {
                    center3.setImageResource(R.drawable.egg_2);
                } else {
                    center3.setImageResource(R.drawable.egg_1);
                }
                center3.setVisibility(VISIBLE);

                playEggAnimation(center3);
                break;

            case 5:

                // Type 5 shows the whole centre image with its shadow, hides the word until the
                // split, and restores the alpha that the previous run faded out before shaking.
                eggShadow.setVisibility(GONE);

                llCenter.setVisibility(VISIBLE);
                centerAll.setVisibility(VISIBLE);

                centerWord.setVisibility(INVISIBLE);
                allShadow.setVisibility(VISIBLE);

                llCenter.setAlpha(1.0f);

                llCenter.clearAnimation();
                centerAll.clearAnimation();

                centerAll.setAlpha(1.0f);

                shakeView(centerAll);
                break;
        }
    }


    /**
     * Grows the egg and its shadow from 0.2 to full size while fading them in over 1.5 s, then
     * shakes the egg once the set ends.
     */
    private void playEggAnimation(final View contentView) {
        contentView.setScaleX(0.2f);
        contentView.setScaleY(0.2f);
        eggShadow.setScaleX(0.2f);
        eggShadow.setScaleY(0.2f);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(contentView, "alpha", 0.0f, 1.0f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(contentView, "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(contentView, "scaleY", 0.2f, 1.0f);

        ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(eggShadow, "alpha", 0.0f, 1.0f);
        ObjectAnimator scaleXAnimator2 = ObjectAnimator.ofFloat(eggShadow, "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleYAnimator2 = ObjectAnimator.ofFloat(eggShadow, "scaleY", 0.2f, 1.0f);


        AnimatorSet set = new AnimatorSet();
        set.setDuration(1500);
        set.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator, alphaAnimator2, scaleXAnimator2, scaleYAnimator2);
        set.start();

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                shakeView(contentView);
            }
        });
    }

    /**
     * Plays the bloom. center2 scales in from 0.7 over 500 ms. Each end callback copies the
     * current frame to center2 and restarts the same ScaleAnimation on center1 with the next
     * frame, 100 ms per step. After the last frame center1 hides, and center2 pulses and fades
     * before markDone.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void playCenterRoseAnimation() {
        roseIndex = 0;
        center2.setAlpha(1.0f);

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Trace: the first end puts frame 0 on center2 and starts frame 1 on center1. The
                // eighth end puts frame 7 on center2, roseIndex becomes 8, and the else branch
                // runs.
                center2.clearAnimation();

                center2.setImageResource(roseImages[roseIndex]);
                roseIndex++;
                if (roseIndex < roseImages.length) {
                    center1.setImageResource(roseImages[roseIndex]);
                    center1.setVisibility(VISIBLE);
                    // Reusing the same animation object keeps this listener, so each 100 ms step
                    // comes back into this method.
                    animation.setDuration(100);
                    center1.startAnimation(animation);
                } else {
                    center1.setVisibility(GONE);
                    // Pulse 1 to 1.2 to 1; a repeat count of 4 plays it five times.
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(center2, "scaleX", 1.0f, 1.2f, 1.0f);
                    scaleX.setRepeatCount(4);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(center2, "scaleY", 1.0f, 1.2f, 1.0f);
                    scaleY.setRepeatCount(4);

                    ObjectAnimator alpha = ObjectAnimator.ofFloat(center2, "alpha", 1.0f, 0.0f);
                    AnimatorSet set = new AnimatorSet();
                    set.play(scaleX).with(scaleY).before(alpha);
                    // The set's duration applies to each child, so the pulse takes 5 × 1000 ms and
                    // the fade 1000 ms after a 200 ms delay: about 6.2 s in all.
                    set.setDuration(1000);
                    set.setStartDelay(200);
                    set.start();
                    alpha.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (roseRepeat < 1) {
                                roseRepeat++;
                                playCenterRoseAnimation();
                            } else {
                                roseRepeat = 1;
                                markDone();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        center2.setImageResource(roseImages[roseIndex]);
        center2.startAnimation(scaleAnimation);
    }

    /**
     * The only place state becomes DONE; the scroll loop reads it to finish the item.
     */
    final void markDone() {
        state = STATE_DONE;
    }

    /**
     * Loads floor frames 0 and 1 into a two-layer TransitionDrawable with ids 0 and 1, which
     * floorRunnable needs for setDrawableByLayerId; floorIndex ends at 2. Alpha goes back to 1
     * because the previous run faded the floor out.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void startFloorTransition() {
        foot.setAlpha(1.0f);
        floorIndex = 0;
        Drawable[] array = new Drawable[]{
                getResources().getDrawable(floorImages[floorIndex++]),
                getResources().getDrawable(floorImages[floorIndex++])
        };
        final TransitionDrawable drawable = new TransitionDrawable(array);
        drawable.setId(0, 0);
        drawable.setId(1, 1);
        foot.setImageDrawable(drawable);

        // The emitter is kept in a field so floorRunnable can stop it when the floor sequence
        // ends.
        particleEmitter = new ParticleSystem((Activity) context,
                120, R.drawable.rose, 11000L, R.id.roseview_bg);
        particleEmitter.setSpeedModuleAndAngleRange(0.0f, 0.15f, 180, 180);
        particleEmitter.setRotationSpeed(120.0f).setAcceleration(0.00007f, 90);
        particleEmitter.setFadeOut(2000L);
        particleEmitter.setScaleRange(0.6f, 1.0f);

        particleEmitter.emit(findViewById(R.id.emiter_top_right), Gravity.BOTTOM, 8);


        // After 4 s the first fade shows frame 1, and floorRunnable takes over 2 s later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TransitionDrawable transitionDrawable = (TransitionDrawable) foot.getDrawable();
                transitionDrawable.startTransition(2000);
                handler.postDelayed(floorRunnable, 2000);
            }
        }, 4000);
    }

    /**
     * Launches the three fireworks 0, 400 and 800 ms apart, to translation targets given as
     * fractions of the screen size. On a 1080 × 1920 screen, firework1 moves to (-225, -1200),
     * firework2 to (-22.5, -1080) and firework3 to (180, -1200).
     */
    private void startFireworks(final int style) {
        flyFirework(firework1, -0.20833333f * BaseApplication.screenWidth, -0.625f * BaseApplication.screenHeight, 1, style);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                flyFirework(firework2, -0.020833334f * BaseApplication.screenWidth, -0.5625f * BaseApplication.screenHeight, 2, style);
            }
        }, 400);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                flyFirework(firework3, 0.16666667f * BaseApplication.screenWidth, -0.625f * BaseApplication.screenHeight, 3, style);
            }
        }, 800);
    }

    /**
     * Moves the view from its current translation to the target over 1 s, easing out vertically,
     * and bursts particles where it lands. It returns the view to its start 200 ms later. After 1
     * s the third firework of the round decides whether another round follows.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void flyFirework(final View contentView, final float destX, float destY, final int stage, final int style) {
        // The starting translation is captured so the reset can return the view there for the next
        // round.
        final float viewX = contentView.getTranslationX();
        final float viewY = contentView.getTranslationY();
        ObjectAnimator moveAniX = ObjectAnimator.ofFloat(contentView, "translationX", viewX, destX);
        moveAniX.setDuration(1000);
        moveAniX.start();

        ObjectAnimator moveAniY  = ObjectAnimator.ofFloat(contentView, "translationY", viewY, destY);
        moveAniY.setDuration(1000);
        moveAniY.setInterpolator(new DecelerateInterpolator(1.0f));
        moveAniY.start();

        // Only the Y animator has a listener; both animators last 1 s, so its end marks the
        // landing.
        moveAniY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                int resId = R.drawable.firework;
                // Style 2 uses the membership image; any other style keeps the firework image.
                switch (style) {
                    case 2:
                        resId = R.drawable.userdomain_fireworks;
                        break;
                }
                ParticleSystem particleEmitter = new ParticleSystem((Activity) context, 100, resId, 1000L, R.id.main);
                particleEmitter.setScaleRange(0.7f, 1.3f);
                particleEmitter.setSpeedRange(0.12f, 0.2f);
                particleEmitter.setRotationSpeedRange(90.0f, 180.0f);
                particleEmitter.setFadeOut(500L, new AccelerateInterpolator());
                particleEmitter.oneShot(contentView, 100);

                contentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        contentView.setTranslationX(viewX);
                        contentView.setTranslationY(viewY);
                    }
                }, 200);

                // After the third firework, repeat the round up to three times
                contentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only stage 3 counts rounds. After rounds 1 and 2 another round starts;
                        // after the third the count resets and markDone runs, so each item shows
                        // three rounds.
                        if (stage == 3) {
                            fireworkRounds++;
                            if (fireworkRounds < 3) {
                                startFireworks(style);
                            } else {
                                fireworkRounds = 0;
                                markDone();
                            }
                        }
                    }
                }, 1000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Replaces the whole centre image with its two halves and swings them apart. Each half pivots
     * at its bottom centre and, with its shadow, moves 25dp out while turning 50 degrees over 1 s.
     * Then showCenterWord runs. Alpha and animations are reset because the previous run faded
     * these views out.
     */
    final void revealSideShadows() {
        centerAll.setVisibility(INVISIBLE);
        allShadow.setVisibility(INVISIBLE);

        leftShadow.setVisibility(VISIBLE);
        rightShadow.setVisibility(VISIBLE);

        leftShadow.setAlpha(1.0f);
        rightShadow.setAlpha(1.0f);

        centerLeft.setAlpha(1.0f);
        centerRight.setAlpha(1.0f);
        centerLeft.clearAnimation();
        centerRight.clearAnimation();

        centerLeft.setVisibility(VISIBLE);
        centerRight.setVisibility(VISIBLE);

        centerLeft.setPivotX(centerLeft.getWidth() * 0.5f);
        centerLeft.setPivotY(centerLeft.getHeight());

        centerRight.setPivotX(centerRight.getWidth() * 0.5f);
        centerRight.setPivotY(centerRight.getHeight());

        ObjectAnimator leftMove = ObjectAnimator.ofFloat(centerLeft, "translationX", 0.0f, -CommonUtils.dpToPx(25));
        ObjectAnimator leftShadowMove = ObjectAnimator.ofFloat(leftShadow, "translationX", 0.0f, -CommonUtils.dpToPx(25));
        ObjectAnimator leftRotate = ObjectAnimator.ofFloat(centerLeft, "rotation", 0.0f, -50.0f);

        ObjectAnimator rightMove = ObjectAnimator.ofFloat(centerRight, "translationX", 0.0f, CommonUtils.dpToPx(25));
        ObjectAnimator rightShadowMove = ObjectAnimator.ofFloat(rightShadow, "translationX", 0.0f, CommonUtils.dpToPx(25));
        ObjectAnimator rightRotate = ObjectAnimator.ofFloat(centerRight, "rotation", 0.0f, 50.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(leftMove, leftRotate, rightMove, rightRotate, leftShadowMove, rightShadowMove);

        animatorSet.setDuration(1000);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showCenterWord();
            }
        });
    }

    /**
     * Fades the word in over 500 ms. Then the word, the halves and the shadows fade out together
     * over 3 s, markDone runs and the centre group is hidden.
     */
    final void showCenterWord() {
        centerWord.setVisibility(VISIBLE);
        centerWord.setAlpha(1.0f);

        ObjectAnimator wordAnimator = ObjectAnimator.ofFloat(centerWord, "alpha", 0.0f, 1.0f);
        wordAnimator.setDuration(500);
        wordAnimator.start();
        wordAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator wordAnimator2 = ObjectAnimator.ofFloat(centerWord, "alpha", 1.0f, 0.0f);
                ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(centerLeft, "alpha", 1.0f, 0.0f);
                ObjectAnimator rightAnimator = ObjectAnimator.ofFloat(centerRight, "alpha", 1.0f, 0.0f);


                ObjectAnimator leftShadowAnimator = ObjectAnimator.ofFloat(leftShadow, "alpha", 1.0f, 0.0f);
                ObjectAnimator rightShadowAnimator = ObjectAnimator.ofFloat(rightShadow, "alpha", 1.0f, 0.0f);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(3000);
                animatorSet.playTogether(leftAnimator, rightAnimator, wordAnimator2, leftShadowAnimator, rightShadowAnimator);
                animatorSet.start();
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        markDone();
                        llCenter.setVisibility(GONE);
                    }
                });
            }
        });
    }

    /**
     * Grows the first success frame from half size over 1 s. At the end, the egg and its shadow
     * fade over 3.5 s, and a new two-layer drawable fades from frame 0 to frame 1 in 100 ms.
     * successRunnable then steps on from index 2 every 200 ms.
     */
    final void showSuccessWords() {
        successWords.setAlpha(1.0f);
        successWords.setVisibility(VISIBLE);
        successWords.setImageResource(successImages[0]);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(successWords, "scaleX", 0.5f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(successWords, "scaleY", 0.5f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.play(scaleX).with(scaleY);
        set.setDuration(1000);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator ani1 = ObjectAnimator.ofFloat(center3, "alpha", 1.0f, 0.0f);
                ObjectAnimator ani2 = ObjectAnimator.ofFloat(eggShadow, "alpha", 1.0f, 0.0f);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(ani1, ani2);
                set.setDuration(3500);
                set.start();

                successIndex = 0;
                Drawable[] array = new Drawable[]{
                        getResources().getDrawable(successImages[successIndex++]),
                        getResources().getDrawable(successImages[successIndex++])
                };
                // Ids 0 and 1 let successRunnable swap the layers by id.
                final TransitionDrawable drawable = new TransitionDrawable(array);
                drawable.setId(0, 0);
                drawable.setId(1, 1);
                successWords.setImageDrawable(drawable);

                TransitionDrawable transitionDrawable = (TransitionDrawable) successWords.getDrawable();
                transitionDrawable.startTransition(100);
                handler.postDelayed(successRunnable, 200);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Swings the view and one shadow through 9 keyframes with a linear interpolator over 3.5 s.
     * Each of the 8 swings, between ±52dp and ±30 degrees, lasts 437.5 ms, and the last ends at
     * rest. The pivot sits at 60% of the height.
     */
    final void shakeView(final View contentView) {
        contentView.setPivotX(contentView.getWidth() * 0.5f);
        contentView.setPivotY(contentView.getHeight() * 0.6f);

        LinearInterpolator linearInterpolator = new LinearInterpolator();

        ObjectAnimator anim1 = ObjectAnimator.ofFloat(contentView, "translationX", - CommonUtils.dpToPx(52), CommonUtils.dpToPx(52), - CommonUtils.dpToPx(52), CommonUtils.dpToPx(52), - CommonUtils.dpToPx(52), CommonUtils.dpToPx(52), - CommonUtils.dpToPx(52), CommonUtils.dpToPx(52), 0.0f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(allShadow, "translationX", - CommonUtils.dpToPx(52), CommonUtils.dpToPx(52), - CommonUtils.dpToPx(52), CommonUtils.dpToPx(52), - CommonUtils.dpToPx(52), CommonUtils.dpToPx(52), - CommonUtils.dpToPx(52), CommonUtils.dpToPx(52), 0.0f);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(eggShadow, "translationX", - CommonUtils.dpToPx(52), CommonUtils.dpToPx(52), - CommonUtils.dpToPx(52), CommonUtils.dpToPx(52), - CommonUtils.dpToPx(52), CommonUtils.dpToPx(52), - CommonUtils.dpToPx(52), CommonUtils.dpToPx(52), 0.0f);

        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(contentView, "rotation", -30.0f, 30.0f, -30.0f, 30.0f, -30.0f, 30.0f, -30.0f, 30.0f, 0.0f);
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(linearInterpolator);

        // Type 5 moves allShadow with the centre image; any other type moves the egg shadow.
        if (giftType == 5) {
            set.playTogether(anim1, rotationAnim, anim2);
        } else {
            set.playTogether(anim1, rotationAnim, anim3);
        }
        set.setDuration(3500);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Type 4 goes on to the success words; any other type goes to the split halves.
                if (giftType == 4) {
                    showSuccessWords();
                } else {
                    revealSideShadows();
                }
            }
        });
    }
}
