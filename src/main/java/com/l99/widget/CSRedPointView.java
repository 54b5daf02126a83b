package com.l99.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.l99.AppSession;
import com.l99.msg.broadcast.ClearConfig;
import com.l99.msg.broadcast.ClearFlag;
import com.l99.util.AppStyleables;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CSRedPointView extends TextView {

    private int count;
    private boolean showNumber;
    private List<Integer> pointTypes;

    public CSRedPointView(Context context) {
        super(context);
        readAttributes(context, null, 0, 0);
    }

    public CSRedPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
    }

    public CSRedPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CSRedPointView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.RedPointView);

            int flags = typedArray.getInt(0, 0);
            showNumber = typedArray.getBoolean(1, false);

            if (flags != 0)
                splitFlags(flags);

            if (pointTypes != null && pointTypes.size() > 0)
                sumCounts(pointTypes);

            updateView();

            typedArray.recycle();
        }
    }

    // Splits the bit mask into its single set bits
    private void splitFlags(int flags) {
        String binary = Integer.toBinaryString(flags);
        int value = 1;
        pointTypes = new ArrayList<>();
        for (int i = 0; i < binary.length(); ++i, value = value << 1) {
            int t = flags & value;
            if (t != 0)
                pointTypes.add(t);
        }
    }

    public int sumCounts(List<Integer> types) {
        AppSession appSession = AppSession.getInstance();
        if (appSession != null) {
            count = 0;
            if (types != null && types.size() > 0) {
                for (Integer type : types) {
                    switch (type) {
                        case 1:
                            count += appSession.getLyricCardCount();
                            break;
                        case 2:
                            count += appSession.getCommentMsgCount();
                            break;
                        case 4:
                            count += appSession.getInboxMsgCount();
                            break;
                        case 8:
                            count += appSession.getVisitorMsgCount();
                            break;
                        case 16:
                            count += appSession.getSystemNoticeCount();
                            break;
                        case 32:
                            count += appSession.getRateCount();
                            break;
                        case 64:
                            count += appSession.getLikeCount();
                            break;
                        case 128:
                            count += appSession.getCommentCount();
                            break;
                        case 256:
                            count += appSession.getFollowCount();
                            break;
                        case 512:
                            count += appSession.getLevelingCount();
                            break;
                    }
                }
            }
            return count;
        }
        return 0;
    }

    private void updateView() {
        if (count > 0) {
            if (showNumber) {
                if (count <= 99) {
                    setText(String.valueOf(count));
                } else {
                    setText("99+");
                }
            }
            setVisibility(VISIBLE);
        } else {
            if (showNumber)
                setText("");
            setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ClearConfig config) {
        ClearFlag flag = config.getClearFlag();
        if (flag.getValue() == 0) {
            sumCounts(pointTypes);
            updateView();
        } else {
            clearFlag(flag.getValue());
            sumCounts(pointTypes);
            updateView();
        }
    }

    private void clearFlag(int type) {
        AppSession appSession = AppSession.getInstance();
        if (appSession != null) {
            switch (type) {
                case 1:
                    appSession.setLyricCardCount(0L);
                    break;
                case 2:
                    appSession.setCommentMsgCount(0);
                    break;
                case 4:
                    appSession.setInboxMsgCount(0);
                    break;
                case 8:
                    appSession.setVisitorMsgCount(0);
                    break;
                case 16:
                    appSession.setSystemNoticeCount(0);
                    break;
                case 32:
                    appSession.setRateCount(0);
                    break;
                case 64:
                    appSession.setLikeCount(0);
                    break;
                case 128:
                    appSession.setCommentCount(0);
                    break;
                case 256:
                    appSession.setFollowCount(0);
                    break;
                case 512:
                    appSession.setLevelingCount(0);
                    break;
            }
        }
    }
}
