/*
 * Shows two rank lists, charm and rich, each in its own pager of three pages (day, week and
 * all-time), plus a row of radio buttons for choosing the period. listMode records which list is
 * showing. selectTab decides which pager to move by checking whether richPager is visible, so
 * every path that switches lists changes visibility before calling it. Tapping the active list's
 * button opens a period dialog, and the choice is stored in charmType or richType. AppSession
 * flags can force a list whenever visibility changes, and anchor mode swaps the titles and
 * analytics events.
 */
package com.l99.ui.index;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.l99.AppSession;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.cache.Logger2;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.nav.PrefsHelper;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.NoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class RankFragment extends BaseFrag implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * These keys are used in tagButtons and accepted by selectTab. tag_day is also the fallback
     * for an empty tag and the default stored period.
     */
    private static final String TAG_DAY   = "tag_day";
    private static final String TAG_WEEK  = "tag_week";
    private static final String TAG_MONTH = "tag_all";

    private RadioGroup        charmRichGroup;
    RadioButton       charmButton;
    RadioButton       richButton;

    private RadioGroup        listTypeGroup;
    private RadioButton       dayButton;
    private RadioButton       weekButton;
    private RadioButton       allButton;

    /**
     * listPager holds the charm pages and richPager the rich pages; switchMode, showRichList and
     * showCharmList always leave exactly one of them visible.
     */
    private NoScrollViewPager listPager;
    private NoScrollViewPager richPager;

    private RankCharmPagerAdapter      listPagerAdapter;
    private RankLocalRichPagerAdapter richPagerAdapter;

    private Map<String, RadioButton>  tagButtons;
    private String                    savedType;
    private View               contentView;

    FragmentActivity   activity;
    private TextView          backView;

    /**
     * The last period label picked in the dialog for each list, compared against the list_type_*
     * strings. It is null until a pick is made, and selectTagForType treats null as day.
     */
    String charmType;
    String richType;
    HeaderBackTopView        headerView;
    /**
     * Rebuilt each time the period dialog opens; dialogItemClickListener dismisses it after a
     * pick.
     */
    Dialog                   listDialog;
    private View                     leftArrow;
    private View                     rightArrow;
    boolean refreshPending = false;
    boolean dataLoaded     = false;

    /**
     * 0 while the charm list shows, 1 while the rich list shows. onClick uses it to tell a tap on
     * the active button (open the dialog) from a tap that switches lists.
     */
    int     listMode       = 0;
    /**
     * Read from the key_isanchor_rank argument. When true, the screen shows its own header and
     * uses the send/receive titles and the liveTop event names.
     */
    boolean anchor;

    @Override
    @SuppressLint("NewApi")
    protected void setHeaderTop(HeaderBackTopView topView) {
        // The header starts hidden and is kept so that getContainerView can reveal it in anchor
        // mode.
        topView.setVisibility(View.GONE);
        headerView = topView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After the first creation the same view is returned. It is detached from its old parent
        // first, because Android will not add a view that still has a parent.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
            return contentView;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.error("tag", "rankfrag");
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            anchor = args.getBoolean("key_isanchor_rank", false);
            // The header appears only if setHeaderTop has already stored it.
            if (anchor && headerView != null) {
                headerView.setVisibility(View.VISIBLE);
                headerView.setTitle("排行榜");
                headerView.setBackVisible(true);
            }
        }
        // contentView must be assigned before bindViews and setupViews, which look up and wire its
        // children.
        contentView = inflater.inflate(R.layout.index_rank_fragment, null);
        bindViews();
        setupViews();
        return contentView;
    }

    private void bindViews() {
        charmRichGroup = (RadioGroup) contentView.findViewById(R.id.rg_charm_rich);
        charmButton = (RadioButton) contentView.findViewById(R.id.rbtn_charm);
        richButton = (RadioButton) contentView.findViewById(R.id.rbtn_rich);
        charmButton.setOnClickListener(this);
        richButton.setOnClickListener(this);

        listTypeGroup = (RadioGroup) contentView.findViewById(R.id.rg_list_types);
        dayButton = (RadioButton) contentView.findViewById(R.id.rbtn_list_day);
        weekButton = (RadioButton) contentView.findViewById(R.id.rbtn_list_week);
        allButton = (RadioButton) contentView.findViewById(R.id.rbtn_list_all);

        listPager = (NoScrollViewPager) contentView.findViewById(R.id.viewpager);
        richPager = (NoScrollViewPager) contentView.findViewById(R.id.rich_viewpager);

        backView = (TextView) contentView.findViewById(R.id.view_top_back);
        leftArrow = contentView.findViewById(R.id.left_arrow);
        rightArrow = contentView.findViewById(R.id.right_arrow);
    }

    private void setupViews() {
        charmRichGroup.setOnCheckedChangeListener(this);
        listTypeGroup.setOnCheckedChangeListener(this);
        backView.setOnClickListener(this);

        // Each adapter is created only when missing, so a repeated setup reattaches the existing
        // adapter to the pager.
        if (listPagerAdapter == null) {
            listPagerAdapter = new RankCharmPagerAdapter(this, getChildFragmentManager());
        }
        listPager.setAdapter(listPagerAdapter);

        if (richPagerAdapter == null) {
            richPagerAdapter = new RankLocalRichPagerAdapter(this, getChildFragmentManager());
        }
        richPager.setAdapter(richPagerAdapter);

        // Maps each period key to its button. Each button's click calls selectTab with that key;
        // for example, tapping weekButton calls selectTab("tag_week").
        tagButtons = new HashMap<>(3);
        tagButtons.put(TAG_DAY, dayButton);
        tagButtons.put(TAG_WEEK, weekButton);
        tagButtons.put(TAG_MONTH, allButton);

        for (final Map.Entry<String, RadioButton> entry : tagButtons.entrySet()) {
            entry.getValue().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectTab(entry.getKey());
                }
            });
        }

        // Starts on the charm list with the period saved under charm_type, or day when nothing is
        // saved; refreshTabs below may then switch to the rich list.
        savedType = PrefsHelper.getString("charm_type", TAG_DAY);
        switchMode(false, savedType);

        if (anchor) {
            // In anchor mode the rich button starts with the day send title, even though the charm
            // list is showing.
            setRichTitle(activity.getString(R.string.day_send_rank));
        }

        refreshTabs();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-checks the AppSession flags on every hide or show, so a flag set elsewhere takes
        // effect at the next visibility change.
        refreshTabs();
    }

    /**
     * 根据全局标记切换到财富榜或魅力榜，标记使用后清除
     */
    public void refreshTabs() {
        // Example: when vibrateEnabled is true, the flag is cleared and showRichList(null) opens
        // the day rich page, so a second call does nothing until the flag is set again. If both
        // flags are set, vibrateEnabled wins and autoPlay stays set for a later call.
        if (AppSession.getInstance().vibrateEnabled) {
            AppSession.getInstance().vibrateEnabled = false;
            showRichList(null);
        } else if (AppSession.getInstance().autoPlay) {
            AppSession.getInstance().autoPlay = false;
            showCharmList(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the umeng page-view record named RankFragment.
        MobclickAgent.onPageEnd("RankFragment");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rbtn_charm:
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
            // A tap while the charm list shows opens the period dialog preset with charmType. A
            // tap while the rich list shows switches back and restores charmType, or day if none
            // was picked.
            if (listMode == 0) {
                listDialog = DialogUtil.createRankTypeDialog(activity, true, charmType, anchor, dialogItemClickListener);
                // The dialog is shown only when it was built, is not already up, and the activity
                // is not finishing.
                if (null != listDialog && !listDialog.isShowing() && null != activity && !activity.isFinishing()){
                    bindDialogAnimation(listDialog, leftArrow);
                    listDialog.show();
                }
            } else {
                showCharmList(charmType);
                // The group background marks the active side: bg_mypresent_list_2 for charm,
                // bg_mypresent_list_1 for rich.
                charmRichGroup.setBackgroundResource(R.drawable.bg_mypresent_list_2);
            }
            break;
        case R.id.rbtn_rich:
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
            if (listMode == 1) {
                listDialog = DialogUtil.createRankTypeDialog(activity, false, richType, anchor, dialogItemClickListener);
                if (null != listDialog && !listDialog.isShowing() && null != activity && !activity.isFinishing()){
                    bindDialogAnimation(listDialog, rightArrow);
                    listDialog.show();
                }
            } else {
                showRichList(richType);
                charmRichGroup.setBackgroundResource(R.drawable.bg_mypresent_list_1);
            }
            break;
        case R.id.view_top_back:
            activity.finish();
            break;
        }
    }

    /**
     * Turns the arrow beside the tapped button from 0 to 180 degrees over 200 ms when the dialog
     * shows, and from 180 to 360 when it is dismissed, so it ends upright. fillAfter holds each
     * end angle in place between the two animations.
     */
    private void bindDialogAnimation(Dialog dialog,final View view){
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RotateAnimation animation = new RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(200);//设置动画持续时间
                animation.setFillEnabled(true);
                animation.setFillAfter(true);
                view.startAnimation(animation);
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                RotateAnimation animation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(200);//设置动画持续时间
                animation.setFillEnabled(true);
                animation.setFillAfter(true);
                view.startAnimation(animation);
            }
        });
    }

    /**
     * listMode and pager visibility are set before selectTab, because selectTab picks the pager by
     * richPager's visibility; calling it first would move the previous list's pager.
     */
    public void switchMode(boolean showRich, String tag) {
        charmButton.setVisibility(View.VISIBLE);
        richButton.setVisibility(View.VISIBLE);
        if (showRich) {
            listMode = 1;
            listPager.setVisibility(View.GONE);
            richPager.setVisibility(View.VISIBLE);
            charmButton.setChecked(false);
            richButton.setChecked(true);
            selectTab(tag);
        } else {
            listMode = 0;
            listPager.setVisibility(View.VISIBLE);
            richPager.setVisibility(View.GONE);
            charmButton.setChecked(true);
            richButton.setChecked(false);
            selectTab(tag);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
    }

    private void showRichList(String type) {
        if (anchor) {
            AppUtils.reportEvent("liveTopP_give_click");
        } else {
            AppUtils.reportEvent("billboardP_fortune_click");
        }

        // Visibility changes before selectTagForType so that selectTab targets richPager.
        listMode = 1;
        listPager.setVisibility(View.GONE);
        richPager.setVisibility(View.VISIBLE);
        selectTagForType(type);
    }

    /**
     * 根据类型选中Tab
     *
     * @param type 类型
     */
    private void selectTagForType(String type) {
        // Labels map to tags as follows: empty or the day label gives tag_day, the week label
        // gives tag_week, and any other text, such as the month label or an unmatched string,
        // gives tag_all.
        if (TextUtils.isEmpty(type) || type.equals(activity.getString(R.string.list_type_day))) {
            selectTab(TAG_DAY);
        } else if (!TextUtils.isEmpty(type) && type.equals(activity.getString(R.string.list_type_week))) {
            selectTab(TAG_WEEK);
        } else {
            selectTab(TAG_MONTH);
        }
    }

    private void showCharmList(String type) {
        if (anchor) {
            AppUtils.reportEvent("liveTopP_receive_click");
        } else {
            AppUtils.reportEvent("billboardP_charm_click");
        }

        listMode = 0;
        listPager.setVisibility(View.VISIBLE);
        richPager.setVisibility(View.GONE);
        selectTagForType(type);
    }

    /**
     * 设置排行小类型
     */
    final void selectTab(String tag) {
        // An empty or null tag becomes day. A non-empty tag that matches no case moves no pager,
        // and only the title fallback at the end runs.
        if (TextUtils.isEmpty(tag)) {
            tag = TAG_DAY;
            dayButton.setChecked(true);
            listTypeGroup.setBackgroundResource(R.drawable.bg_checked_day);
        }
        switch (tag) {
        case TAG_DAY:
            // The page index follows the period (0 day, 1 week, 2 all) on whichever pager is
            // visible. The title text and the analytics event depend on both the list and anchor.
            if (richPager.getVisibility() == View.VISIBLE) {
                richPager.setCurrentItem(0);
                if (anchor) {
                    setRichTitle(activity.getString(R.string.day_send_rank));
                } else {
                    setRichTitle(getString(R.string.day_rich_rank));
                }
                if (anchor) {
                    AppUtils.reportEventWithParam("日榜", "liveTopGiveP_type_choose");
                } else {
                    AppUtils.reportEventWithParam("日榜", "fortuneboardP_type_choose");
                }
            } else {
                listPager.setCurrentItem(0);
                if (anchor) {
                    setCharmTitle(activity.getString(R.string.day_receive_rank));
                } else {
                    setCharmTitle(getString(R.string.day_charm_rank));
                }

                if (anchor) {
                    AppUtils.reportEventWithParam("日榜", "liveTopReceiveP_type_choos");
                } else {
                    AppUtils.reportEventWithParam("日榜", "charmboardP_type_choose");
                }
            }

            dayButton.setChecked(true);
            listTypeGroup.setBackgroundResource(R.drawable.bg_checked_day);
            break;
        case TAG_WEEK:
            weekButton.setChecked(true);
            listTypeGroup.setBackgroundResource(R.drawable.bg_checked_week);

            if (richPager.getVisibility() == View.VISIBLE) {
                richPager.setCurrentItem(1);
                if (anchor) {
                    setRichTitle(activity.getString(R.string.week_send_rank));
                } else {
                    setRichTitle(getString(R.string.week_rich_rank));
                }
                if (anchor) {
                    AppUtils.reportEventWithParam("周榜", "liveTopGiveP_type_choose");
                } else {
                    AppUtils.reportEventWithParam("周榜", "fortuneboardP_type_choose");
                }
            } else {
                listPager.setCurrentItem(1);
                if (anchor) {
                    setCharmTitle(activity.getString(R.string.week_receive_rank));
                } else {
                    setCharmTitle(getString(R.string.week_charm_rank));
                }
                if (anchor) {
                    AppUtils.reportEventWithParam("周榜", "liveTopReceiveP_type_choos");
                } else {
                    AppUtils.reportEventWithParam("周榜", "charmboardP_type_choose");
                }
            }
            break;
        case TAG_MONTH:
            if (richPager.getVisibility() == View.VISIBLE) {
                richPager.setCurrentItem(2);
                if (anchor) {
                    setRichTitle(activity.getString(R.string.all_send_rank));
                } else {
                    setRichTitle(getString(R.string.all_rich_rank));
                }
                if (anchor) {
                    AppUtils.reportEventWithParam("总榜", "liveTopGiveP_type_choose");
                } else {
                    AppUtils.reportEventWithParam("总榜", "fortuneboardP_type_choose");
                }
            } else {
                listPager.setCurrentItem(2);
                if (anchor) {
                    setCharmTitle(activity.getString(R.string.all_receive_rank));
                } else {
                    setCharmTitle(getString(R.string.all_charm_rank));
                }
                if (anchor) {
                    AppUtils.reportEventWithParam("总榜", "liveTopReceiveP_type_choos");
                } else {
                    AppUtils.reportEventWithParam("总榜", "charmboardP_type_choose");
                }
            }

            allButton.setChecked(true);
            listTypeGroup.setBackgroundResource(R.drawable.bg_checked_month);
            break;
        }

        // Gives a list button that still has no text its day title. The titles set above are
        // posted, so this check still sees the text from before this call.
        if (richButton.getText() == null || TextUtils.isEmpty(richButton.getText().toString())) {
            if (anchor) {
                setRichTitle(activity.getString(R.string.day_send_rank));
            } else {
                setRichTitle(getString(R.string.day_rich_rank));
            }
        }
        if (charmButton.getText() == null || TextUtils.isEmpty(charmButton.getText().toString())) {
            if (anchor) {
                setCharmTitle(activity.getString(R.string.day_receive_rank));
            } else {
                setCharmTitle(getString(R.string.day_charm_rank));
            }
        }
    }

    private void setRichTitle(final String title) {
        // Posted to the button's queue, so the text changes on the UI thread after the current
        // work instead of at once.
        richButton.post(new Runnable() {
            @Override
            public void run() {
                richButton.setText(title);
            }
        });
    }

    private void setCharmTitle(final String title) {
        charmButton.post(new Runnable() {
            @Override
            public void run() {
                charmButton.setText(title);
            }
        });
    }

    /**
     * Handles a period pick: stores the label for the list that is showing (charmType when
     * listMode is 0, otherwise richType), applies it with selectTab, then dismisses the dialog,
     * which starts the arrow's return rotation. Example: picking week while the rich list shows
     * sets richType to the week label and moves richPager to page 1.
     */
    private View.OnClickListener dialogItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            case R.id.rank_day://日榜
            {
                if (listMode == 0) {
                    charmType = activity.getString(R.string.list_type_day);
                } else {
                    richType = activity.getString(R.string.list_type_day);
                }
                selectTab(TAG_DAY);
                if (null != listDialog && listDialog.isShowing()) {
                    listDialog.dismiss();
                }
            }
            break;
            case R.id.rank_week:// 周榜
            {
                if (listMode == 0) {
                    charmType = activity.getString(R.string.list_type_week);
                } else {
                    richType = activity.getString(R.string.list_type_week);
                }
                selectTab(TAG_WEEK);
                if (null != listDialog && listDialog.isShowing()) {
                    listDialog.dismiss();
                }
            }
            break;
            case R.id.rank_all:// 总榜
            {
                if (listMode == 0) {
                    charmType = activity.getString(R.string.list_type_month);
                } else {
                    richType = activity.getString(R.string.list_type_month);
                }
                selectTab(TAG_MONTH);
                if (null != listDialog && listDialog.isShowing()) {
                    listDialog.dismiss();
                }
            }
            break;
            }
        }
    };
}
