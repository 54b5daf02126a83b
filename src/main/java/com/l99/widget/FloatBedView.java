package com.l99.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.FloatViewService;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.ui.index.IndexTabHostActivity;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Floating icon added straight to the WindowManager; it can be dragged, snaps to an edge, and
 * shows a hall/chat menu and message tips.
 */
public class FloatBedView extends FrameLayout implements View.OnTouchListener {
    // 屏幕宽度
    private int screenWidth;
    // 屏幕高度
    private int screenHeight;
    WindowManager.LayoutParams layoutParams;
    // 窗口
    WindowManager windowManager;
    // 上下文对象
    private Context context;


    private FrameLayout bedLayout;
    ImageView iconView;

    LinearLayout msgCountLayout;
    TextView totalMsgCountText;
    private TextView chatMsgCountText;
    TextView hallMsgCountText;

    LinearLayout msgTipLayout;
    TextView msgTipText;

    LinearLayout menuLayout;

    private TextView hallText;
    private TextView chatText;

    // 是否在拖动
    boolean dragging;
    // 是否靠右吸附
    boolean docked;
    // 是否已安排隐藏提示
    boolean hideScheduled;
    private float downX;
    private float downY;
    private Timer hideTimer;
    private TimerTask hideTimerTask;

    private final int MSG_HIDE = 100;
    private final int MSG_RESERVED = 101;
    private final int MSG_NEW_MESSAGE = 102;

    private long lastUpdateTime = 0;

    /**
     * Subtracted from totalMsgCount when the hall is opened; openHall then resets it to 0, so the
     * same messages are not subtracted twice.
     */
    int unreadCount = 0;
    long totalMsgCount = 0;
    boolean hasChatMsg = false;
    boolean hasHallMsg = false;


    public FloatBedView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Bound to the looper of the thread that constructs the view, so the view changes below run on
     * that thread.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE: {
                    // MSG_HIDE does nothing unless hideScheduled is set; only the new-message path
                    // sets it.
                    if (hideScheduled) {
                        hideScheduled = false;
                        if (docked) {
                            iconView.setImageResource(R.drawable.icon_float_bed);
                        } else {
                            iconView.setImageResource(R.drawable.icon_float_bed);
                        }
                        // Restores full opacity and side gravity before collapsing the tip, menu
                        // and count panels.
                        layoutParams.alpha = 1.0f;
                        windowManager.updateViewLayout(FloatBedView.this, layoutParams);
                        layoutForSide(docked);
                        msgTipLayout.setVisibility(View.GONE);
                        menuLayout.setVisibility(View.GONE);
                        msgCountLayout.setVisibility(View.GONE);
                    }
                }
                break;
                case MSG_NEW_MESSAGE: {
                    iconView.setImageResource(R.drawable.icon_float_bed);
                    // Hall messages take priority over chat; each flag is cleared once shown, so a
                    // later MSG_NEW_MESSAGE can show the chat tip.
                    if (hasHallMsg) {
                        msgTipText.setText(R.string.new_hall_msg);
                        hasHallMsg = false;
                    } else if (hasChatMsg) {
                        msgTipText.setText(R.string.new_chat_msg);
                        hasChatMsg = false;
                    } else {
                        // With neither flag set the menu is closed and no hide is scheduled.
                        menuLayout.setVisibility(View.GONE);
                        return;
                    }
                    msgTipLayout.setVisibility(View.VISIBLE);
                    menuLayout.setVisibility(View.GONE);
                    hideScheduled = true;
                    Message msg2 = handler.obtainMessage();
                    msg2.what = MSG_HIDE;
                    // The tip stays for 3000 ms before MSG_HIDE collapses it.
                    handler.sendMessageDelayed(msg2, 3000);
                }
                break;
            }
            super.handleMessage(msg);
        }
    };

    private void init(Context context) {
        this.context = context;

        // 加载WindowManager
        windowManager = (WindowManager) context.getSystemService("window");
        // 加载屏幕对象
        DisplayMetrics metrics = new DisplayMetrics();
        // 获取屏幕宽度
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // 初始化窗口对象属性
        layoutParams = new WindowManager.LayoutParams();

        // TYPE_PHONE requires the overlay permission; from API 19 TYPE_TOAST is used instead.
        if (Build.VERSION.SDK_INT >= 19) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input goes to the window underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-left gravity makes x and y plain offsets from the screen corner, which the drag and
        // snap code relies on.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;


        screenHeight = windowManager.getDefaultDisplay().getHeight();


        // Same left and top positions that onTouch snaps to: 3 dp and 35 dp.
        layoutParams.x = com.l99.bedutils.text.CommonUtils.dpToPx(3);
        layoutParams.y = com.l99.bedutils.text.CommonUtils.dpToPx(35);
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 添加视图
        addView(createView(context));
        // 显示悬浮窗
        windowManager.addView(this, layoutParams);

        hideTimer = new Timer();
        // Starts left-aligned and hidden; the window stays attached while the view is GONE.
        layoutForSide(false);
        hide();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // A right-docked icon moves to x = screenWidth after the size changes; otherwise x is
        // kept, and y is always kept.
        int oldX = layoutParams.x;
        int oldY = layoutParams.y;
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:

                if (docked) {
                    layoutParams.x = screenWidth;
                    layoutParams.y = oldY;
                } else {
                    layoutParams.x = oldX;
                    layoutParams.y = oldY;
                }

                break;
            case Configuration.ORIENTATION_PORTRAIT:

                if (docked) {
                    layoutParams.x = screenWidth;
                    layoutParams.y = oldY;
                } else {
                    layoutParams.x = oldX;
                    layoutParams.y = oldY;
                }
                break;
        }
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * 构造视图
     */

    private View createView(Context context) {
        // Inflated without a parent, so the root's XML layout params are dropped and addView
        // supplies defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.pj_widget_float_view, null);
        bedLayout = (FrameLayout) view.findViewById(R.id.fl_float_bed);
        iconView = (ImageView) view.findViewById(R.id.iv_float_bed);
        msgTipLayout = (LinearLayout) view.findViewById(R.id.ll_msg_tip);
        menuLayout = (LinearLayout) view.findViewById(R.id.ll_menu);
        msgCountLayout = (LinearLayout) view.findViewById(R.id.ll_msg_count);

        msgTipText = (TextView) view.findViewById(R.id.tv_msg_tip);
        hallText = (TextView) view.findViewById(R.id.tv_hall);
        chatText = (TextView) view.findViewById(R.id.tv_chat);

        totalMsgCountText = (TextView) view.findViewById(R.id.iv_total_msg_count);
        chatMsgCountText = (TextView) view.findViewById(R.id.tv_chat_msg_count);
        hallMsgCountText = (TextView) view.findViewById(R.id.tv_hall_msg_count);


        hallText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                msgTipLayout.setVisibility(View.GONE);
                hallMsgCountText.setVisibility(View.INVISIBLE);
                menuLayout.setVisibility(View.GONE);
                msgCountLayout.setVisibility(View.GONE);
                // The hall's unread share leaves the total badge, which hides once the total is
                // zero or below.
                totalMsgCount -= unreadCount;

                if (totalMsgCount > 0) {
                    totalMsgCountText.setText(totalMsgCount + "");
                    totalMsgCountText.setVisibility(View.VISIBLE);
                } else {
                    totalMsgCountText.setVisibility(View.INVISIBLE);
                }
                iconView.setImageResource(R.drawable.icon_float_bed);
                openHall();
            }
        });

        chatText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                msgTipLayout.setVisibility(View.GONE);
                menuLayout.setVisibility(View.GONE);
                msgCountLayout.setVisibility(View.GONE);
                iconView.setImageResource(R.drawable.icon_float_bed);
                openMessage();

            }
        });

        // onTouch returns false, so clicks still reach the listener below; the dragging flag set
        // during a move suppresses the click.
        view.setOnTouchListener(this);
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!dragging) {
                    AppUtils.reportEvent("liveP_float_choose");
                    msgTipLayout.setVisibility(View.GONE);
                    // Toggles the menu: opening shows the cancel icon and hides the total badge,
                    // closing brings the badge back only when the total is positive.
                    if (menuLayout.getVisibility() == View.VISIBLE) {
                        menuLayout.setVisibility(View.GONE);
                        msgCountLayout.setVisibility(View.GONE);
                        iconView.setImageResource(R.drawable.icon_float_bed);

                        if (totalMsgCount>0) {
                            totalMsgCountText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        iconView.setImageResource(R.drawable.icon_float_cancel);
                        menuLayout.setVisibility(View.VISIBLE);
                        msgCountLayout.setVisibility(View.VISIBLE);
                        totalMsgCountText.setVisibility(View.GONE);
                    }

                }
            }
        });
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        return view;
    }

    /**
     * 点击或滑动时的处理
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch cancels a pending timed hide.
        cancelHideTimer();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录下手机屏幕中触屏的坐标
                downX = event.getX();
                downY = event.getY();
                layoutParams.alpha = 1.0f; // 取消半透明
                windowManager.updateViewLayout(this, layoutParams); // 更新状态
                this.dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                //在不停的拖拽移动
                float moveX = event.getX();
                float moveY = event.getY();
                float dX = downX - moveX;
                float dY = downY - moveY;
                //当手指在两个方向上都移动超过3像素，就认为是在拖拽
                if (Math.abs(dX) > 3 && Math.abs(dY) > 3) {
                    this.dragging = true;
                    layoutParams.x = (int) (rawX - downX);
                    layoutParams.y = (int) (rawY - downY);
                    windowManager.updateViewLayout(this, layoutParams); // 更新状态
                    this.msgTipLayout.setVisibility(View.GONE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //粘贴到边缘
                int iconViewWidth = com.l99.bedutils.text.CommonUtils.dpToPx(17);
                // Right snap once x reaches half the width minus 17 dp; e.g. width 1080 with 17 dp
                // = 51 px gives a threshold of 489.
                if (layoutParams.x >= screenWidth / 2 - iconViewWidth) {
                    // 靠右吸附
                    layoutParams.x = screenWidth - com.l99.bedutils.text.CommonUtils.dpToPx(41);
                    docked = true;
                } else {
                    // 靠左吸附
                    docked = false;
                    layoutParams.x = com.l99.bedutils.text.CommonUtils.dpToPx(3);
                }
                int viewHeight = com.l99.bedutils.text.CommonUtils.dpToPx(17);
                // The same half-screen rule vertically: the lower half goes 230 dp above the
                // bottom, the upper half 35 dp from the top.
                if(layoutParams.y >= screenHeight/2-viewHeight){
                    // 靠下吸附
                    layoutParams.y = screenHeight - com.l99.bedutils.text.CommonUtils.dpToPx(230);
                } else {
                    // 靠上吸附
                    layoutParams.y = com.l99.bedutils.text.CommonUtils.dpToPx(35);
                }
                // Keeps the icon matching the menu state after a drag.
                if (menuLayout.getVisibility() == View.VISIBLE) {
                    iconView.setImageResource(R.drawable.icon_float_cancel);
                } else {
                    iconView.setImageResource(R.drawable.icon_float_bed);
                }

                layoutForSide(docked);
                windowManager.updateViewLayout(this, layoutParams); // 更新状态
                downX = downY = 0;
                break;
        }
        return false;
    }

    /**
     * Cancels and clears the pending task; does nothing when none is set.
     */
    private void cancelHideTimer() {
        if (hideTimerTask != null) {
            hideTimerTask.cancel();
            hideTimerTask = null;
        }
    }

    private void removeFromWindow() {
        // removeView throws when the view is not attached, e.g. on a second destroy; the exception
        // is logged and ignored.
        try {
            windowManager.removeView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    /**
     * Hides the view but keeps the window attached; the MSG_HIDE sent here is dropped unless
     * hideScheduled is already set.
     */
    public void hide() {
        setVisibility(GONE);
        Message msg = handler.obtainMessage();
        msg.what = MSG_HIDE;
        handler.sendMessage(msg);

        cancelHideTimer();
    }

    /**
     * Mirrors the layout for the docked side: icon and bed gravity follow the edge, and the tip
     * gets 36 dp on the icon side and 4 dp on the other.
     */
    private void layoutForSide(boolean docked) { // 切换两端布局方向
        if (docked) {
            LayoutParams dst = (LayoutParams) iconView.getLayoutParams();
            dst.gravity = Gravity.RIGHT;
            iconView.setLayoutParams(dst);

            LayoutParams bedlayoutParms = (LayoutParams) bedLayout.getLayoutParams();
            bedlayoutParms.gravity = Gravity.RIGHT;
            bedLayout.setLayoutParams(bedlayoutParms);

            int lp20dp = com.l99.bedutils.text.CommonUtils.dpToPx(4);
            int lp5dp = com.l99.bedutils.text.CommonUtils.dpToPx(36);
            LinearLayout.LayoutParams tipLP = (LinearLayout.LayoutParams) msgTipText.getLayoutParams();
            tipLP.rightMargin = lp5dp;
            tipLP.leftMargin = lp20dp;
            msgTipText.setLayoutParams(tipLP);
        } else {
            LayoutParams dst = (LayoutParams) iconView.getLayoutParams();
            dst.gravity = Gravity.LEFT;
            iconView.setLayoutParams(dst);

            LayoutParams bedlayoutParms = (LayoutParams) bedLayout.getLayoutParams();
            bedlayoutParms.gravity = Gravity.LEFT;
            bedLayout.setLayoutParams(bedlayoutParms);

            int lp20dp = com.l99.bedutils.text.CommonUtils.dpToPx(4);
            int lp5dp = com.l99.bedutils.text.CommonUtils.dpToPx(36);
            LinearLayout.LayoutParams tipLP = (LinearLayout.LayoutParams) msgTipText.getLayoutParams();
            tipLP.rightMargin = lp20dp;
            tipLP.leftMargin = lp5dp;
            msgTipText.setLayoutParams(tipLP);
        }

        // Chat and hall margins are the same on both sides.
        LinearLayout.LayoutParams chatLP = (LinearLayout.LayoutParams) chatText.getLayoutParams();
        chatLP.topMargin = com.l99.bedutils.text.CommonUtils.dpToPx(37);
        chatLP.bottomMargin = com.l99.bedutils.text.CommonUtils.dpToPx(3);
        chatText.setLayoutParams(chatLP);

        LinearLayout.LayoutParams hallLP = (LinearLayout.LayoutParams) hallText.getLayoutParams();
        hallLP.topMargin = com.l99.bedutils.text.CommonUtils.dpToPx(0);
        hallLP.bottomMargin = com.l99.bedutils.text.CommonUtils.dpToPx(3);
        hallText.setLayoutParams(hallLP);
    }

    final void openHall() { //启动Hall
        // The context must be a FloatViewService, or this cast throws ClassCastException.
        FloatViewService thisService = (FloatViewService) context;
        Intent msgIntent = new Intent();
        // NEW_TASK is required when starting an activity from a service context.
        msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        msgIntent.putExtra("toHallActivity", true);
        msgIntent.putExtra("startHallFragment", true);
        msgIntent.setClass(thisService.getApplicationContext(), IndexTabHostActivity.class);
        thisService.startActivity(msgIntent);

        int hashmesstagInt;
        // Posts 5 when unread hall messages existed, otherwise 0, and clears unreadCount.
        if (unreadCount > 0) {
            hashmesstagInt = 5;
            unreadCount = 0;
        } else {
            hashmesstagInt = 0;
        }
        EventBus.getDefault().post(new com.l99.msg.group.LevelHolder(hashmesstagInt));
    }

    final void openMessage() { //启动IM
        FloatViewService thisService = (FloatViewService) context;
        Intent msgIntent = new Intent();
        msgIntent.putExtra("toMessage", true);

        msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        msgIntent.setClass(thisService.getApplicationContext(), IndexTabHostActivity.class);
        thisService.startActivity(msgIntent);
        EventBus.getDefault().post(new com.l99.msg.broadcast.TextHolder("tag_private"));
    }


    /**
     * Hides first, then detaches from the window and stops the Timer thread.
     */
    public void destroy() {
        hide();
        removeFromWindow();
        cancelHideTimer();
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        try {
            handler.removeMessages(1);
        } catch (Exception e) {

        }
    }

}
