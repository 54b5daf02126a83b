package com.l99.ui.index;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.bedutils.common.ClickGuard;
import com.l99.event.badge.BadgeEvent;
import com.l99.nyx.navigation.NyxNavigator;
import com.l99.prefs.AppPrefs;
import com.l99.widget.BadgeView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the mood and focus pages in a ViewPager, with a two-button tab bar kept in step with the
 * page, the publish button and the unread badge.
 */
public class CSDynamicFragment extends Fragment {

    View rootView;
    RadioGroup tabGroup;
    RadioButton recommendRb, focusRb;
    View publishView;
    View labelView;
    CSAllMoodListFrag moodFrag;
    CSFocusFragment focusFrag;
    ViewPager pager;
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Static, so the last selected page is shared across instances; 0 is mood, 1 is focus.
     */
    public static Integer currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the badge clear the first time the focus page is opened after creation.
        pendingInit = true;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // One-shot flag: jump to the mood page, then clear it. Relies on onCreateView having set
        // recommendRb and pager before onResume.
        if (AppPrefs.getBoolean("toRecommendActivity", false)) {
            recommendRb.setChecked(true);
            pager.setCurrentItem(0);
            AppPrefs.putBoolean("toRecommendActivity", false);
            AppPrefs.commit();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.index_dynamic_fragment, container, false);
        initViews();
        bindListeners();
        showReleaseAnimationOnce();
        if (getActivity() instanceof BaseAct) {
            ((BaseAct) getActivity()).addNewerGuide("CSDynamicFragment");
        }
        return rootView;
    }

    private void initViews() {
        tabGroup = (RadioGroup) rootView.findViewById(R.id.dynamic_top_rg);
        recommendRb = (RadioButton) rootView.findViewById(R.id.recommend_rb);
        focusRb = (RadioButton) rootView.findViewById(R.id.focus_rb);
        backView = rootView.findViewById(R.id.back);
        publishView = rootView.findViewById(R.id.aboutme_tv_change_publish);
        labelView = rootView.findViewById(R.id.label);
        pager = (ViewPager) rootView.findViewById(R.id.fl_frag_content);

        moodFrag = new CSAllMoodListFrag();
        focusFrag = new CSFocusFragment();
        // The add order fixes the page indexes used by the tab listener and onPageSelected: mood
        // is 0, focus is 1.
        fragments.add(moodFrag);
        fragments.add(focusFrag);

        // show the message badge when there are unread items
        showBadgeIfNeeded();

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int page) {
                currentPage = page;
                switch (page) {
                    case 0:
                        recommendRb.setChecked(true);
                        // Only restore the label if leaving page 0 hid it.
                        if (labelHidden) {
                            labelView.setVisibility(View.VISIBLE);
                            labelHidden = false;
                        }

                        break;
                    case 1:
                        focusRb.setChecked(true);
                        if (labelView.getVisibility() == View.VISIBLE) {
                            labelView.setVisibility(View.GONE);
                            labelHidden = true;
                        }
                        loadFocusOnce();
                        break;
                }
            }
        });
    }

    /** clears the badge the first time the focus page is shown */
    private void loadFocusOnce() {
        if (pendingInit) {
            pendingInit = false;
            clearBadge();
        }
    }

    private void bindListeners() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // setCurrentItem fires onPageSelected, which checks the same button again;
                // checking an already checked button does not fire this listener again, so the two
                // do not loop.
                switch (checkedId) {
                    case R.id.recommend_rb:
                        EventTracker.track(getActivity(), "心情", "dynamicP_tab_choose");
                        pager.setCurrentItem(0);
                        break;
                    case R.id.focus_rb:
                        EventTracker.track(getActivity(), "朋友圈", "dynamicP_tab_choose");
                        pager.setCurrentItem(1);
                        break;
                }

            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored while ClickGuard reports blocked; otherwise logs which tab was active
                // and returns to tab 0 of IndexTabHostActivity.
                if (!ClickGuard.isBlocked()) {
                    if (recommendRb != null && recommendRb.isChecked()) {
                        EventTracker.trackClick(getActivity(), "communityLookP_back_click");
                    } else if (focusRb != null && focusRb.isChecked()) {
                        EventTracker.trackClick(getActivity(), "focusPeopleP_back_click");
                    }
                    if (IndexTabHostActivity.getInstance() != null) {
                        IndexTabHostActivity.getInstance().selectTab(0);
                    }
                }
            }
        });
        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recommendRb.isChecked()) {
                    EventTracker.trackClick(getActivity(), "moodMoodP_release_click");
                } else {
                    EventTracker.trackClick(getActivity(), "moodFriendsP_release_click");
                }
                NyxNavigator.openPublish(CSDynamicFragment.this.getActivity());
            }
        });
    }

    private View backView;
    private boolean pendingInit;
    boolean labelHidden = false;

    private void showBadgeIfNeeded() {
        if (IndexTabHostActivity.getInstance() != null && IndexTabHostActivity.getInstance().unreadCount > 0) {
            showBadge();
        }
    }

    private void showReleaseAnimationOnce() {
        // The "$" delimiters stop one key matching inside another, e.g. "$12$" is not found in
        // "$123$".
        String sessionKey = "$" + ClickGuard.getSessionKey() + "$";
        if (DoveboxApp.getInstance().getCurrentUser() != null) {
            long user_id = DoveboxApp.getInstance().getCurrentUser().long_no;
            String show_record = AppPrefs.getString(user_id + "show_release_animation", "");
            // Plays once per session key and user; the stored value is replaced, so only the
            // latest key is remembered.
            if (TextUtils.isEmpty(show_record) ||
                    (!TextUtils.isEmpty(show_record) && !show_record.contains(sessionKey))) {
                playReleaseAnimation();
                AppPrefs.putString(user_id + "show_release_animation", sessionKey);
                AppPrefs.commit();
            }
        }
    }


    /*--------anim---------*/

    private void playReleaseAnimation() {
        if (publishView != null) {
            // Six values give three shrinks from 1.2 to 1 within the 2000 ms duration, starting
            // after a 2000 ms delay.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(publishView, "scaleX", 1.2f, 1f, 1.2f, 1f, 1.2f, 1f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(publishView, "scaleY", 1.2f, 1f, 1.2f, 1f, 1.2f, 1f);
            AnimatorSet set = new AnimatorSet();
            set.setDuration(2000);
            set.playTogether(animatorX, animatorY);
            set.setStartDelay(2000);
            set.start();
        }
    }

/*-------badge--------*/

    private BadgeView badgeView;

    public void onEventMainThread(BadgeEvent event) {
        // A positive count shows the badge; zero or less hides it.
        if (event.getCount() > 0) {
            showBadge();
        } else {
            clearBadge();
        }
    }

    private void clearBadge() {
        if (IndexTabHostActivity.getInstance() != null) {
            // Resetting unreadCount keeps showBadgeIfNeeded from showing the badge again when the
            // views are rebuilt.
            IndexTabHostActivity.getInstance().unreadCount = 0;
        }
        if (badgeView != null && badgeView.getVisibility() == View.VISIBLE) {
            badgeView.setBadgeCount(0);
            badgeView.setVisibility(View.GONE);
        }
    }

    private void showBadge() {
        // Needs tabGroup from onCreateView as the badge target; the badge view is created lazily
        // and set up only while not visible.
        if (tabGroup != null) {
            if (badgeView == null) {
                badgeView = new BadgeView(getActivity());
            }
            if (badgeView.getVisibility() != View.VISIBLE) {
                badgeView.setBadgeBackgroundColor(Color.parseColor("#FD4E37"));
                badgeView.setBadgeMargin(0, 12, 0, 0);
                badgeView.setTargetView(tabGroup);
            }
        }
    }

}
