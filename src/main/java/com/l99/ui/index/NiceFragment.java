/*
 * Shows a two-page pager. Page 0 holds a NiceSubFragment and page 1 an OtherDynamicFragment. The
 * "content_type" argument read in onCreate picks the header setup in setHeaderTop and the page the
 * pager opens on in initView. Swiping fires onPageSelected, which goes through changeList: it logs
 * an analytics event and lets the user onto page 1 only when someone is logged in. The inner
 * adapter stores each child fragment it creates or restores in niceFrag and momentFrag, so the
 * sort popup and setCurrentItem can reach the live instances.
 */
package com.l99.ui.index;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.DoveboxApp;
import com.l99.base.BaseFrag;
import com.l99.base.BaseRefreshListFrag;
import com.l99.bed.R;
import com.l99.support.Start;
import com.l99.ui.login.Login;
import com.l99.ui.nicesubFrament.SortPopupWindow;
import com.l99.ui.userdomain.fragment.OtherDynamicFragment;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.MyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/*
 *
 * 精选
 */
@SuppressLint("NewApi")
public class NiceFragment extends BaseFrag {
    public final static String NICE = "tag_nice";// 推荐
    public final static String MOMENT = "tag_moment";// 朋友圈

    /**
     * The order gives the page indices: NICE is page 0 and MOMENT is page 1. The adapter's page
     * count is the length of this array.
     */
    private String[] types = new String[] { NICE, MOMENT };
    private MyViewPager mViewPager;
    private FragViewPagerAdapter adapter;
    /**
     * Stays null until the adapter first builds or restores page 0.
     */
    NiceSubFragment niceFrag;
    private OtherDynamicFragment momentFrag;
    /**
     * 0 selects the sort header and page 0, and 1 selects the "关注动态" title and page 1. Any other
     * value leaves the title null and is ignored by setCurrentItem, because it is not below the
     * page count of 2.
     */
    private int contentType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no "content_type" key, getInt gives 0, so the fragment opens on page 0.
            contentType = bundle.getInt("content_type");
        }
    }

    @Override
    protected void setHeaderTop(HeaderBackTopView backTopView) {
        String title = null;
        switch (contentType) {
        case 0:
            // Only content type 0 gets the sort button, and its click opens SortPopupWindow
            // anchored to the button.
            backTopView.setOptionBackgroundResource(R.drawable.btn_top_sort_option_selector);
            backTopView.setOptionVisible(true);
            title = "精选";
            backTopView.setOptionImageVisible(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity != null) {
                        // niceFrag is assigned when the adapter builds or restores page 0, and the
                        // popup is handed whatever it holds at click time.
                        SortPopupWindow pop = new SortPopupWindow(mActivity, null, niceFrag);
                        pop.showAsAnchorBedAdjust(v);
                    }
                }
            });
            break;

        case 1:// 朋友圈
            title = "关注动态";
            break;

        default:
            break;
        }
        backTopView.setTitle(title);
        backTopView.setBackVisible(true);
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.index_fragment_layout, null);
        initView(contentView);
        return contentView;
    }

    private void initView(View contentView) {
        mViewPager = (MyViewPager) contentView.findViewById(R.id.viewpager);
        // The adapter is kept across view rebuilds. Because it uses the child fragment manager,
        // pages that already exist are reused rather than created again.
        if (adapter == null) {
            adapter = new FragViewPagerAdapter(getChildFragmentManager());
        }
        mViewPager.setAdapter(adapter);
        // This runs before the page listener is attached, so the first page is not reported to
        // changeList and gets no analytics event or login check.
        setCurrentItem(contentType);// 设置当前item
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                case 0:
                    changeList(NICE);
                    break;
                case 1:
                    changeList(MOMENT);
                    break;
                default:
                    break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * An empty or null tag is treated as NICE. A non-empty tag that matches neither constant
     * changes nothing.
     */
    public void changeList(String currentTag) {
        // Without an attached activity there is nothing to log or start, so the call returns
        // before touching the pager.
        if (mActivity == null) {
            return;
        }
        if (TextUtils.isEmpty(currentTag)) {

            currentTag = NiceFragment.NICE;

        }
        if (NiceFragment.NICE.equals(currentTag)) {
            HashMap<String, String> flurryMap = new HashMap<String, String>();
            flurryMap.put("param", "推荐");
            MobclickAgent.onEvent(mActivity, "bed_fist", flurryMap);
            mViewPager.setCurrentItem(0);
        } else if (NiceFragment.MOMENT.equals(currentTag)) {
            HashMap<String, String> flurryMap = new HashMap<String, String>();
            flurryMap.put("param", "朋友圈");
            MobclickAgent.onEvent(mActivity, "bed_fist", flurryMap);
            // The MOMENT page needs a logged-in user. Without one, Login opens with request code 1
            // and the pager is returned to the first page.
            if (DoveboxApp.getInstance().getCurrentUser() == null) {
                Start.start(mActivity, Login.class, 1, com.l99.R.anim.slide_in_from_bottom, com.l99.R.anim.slide_out_to_top);
                mViewPager.setCurrentItem(0);
            } else {
                mViewPager.setCurrentItem(1);
            }

        }
    }

    /**
     * This does nothing before initView has set up the pager. A position of 2 or more is ignored.
     */
    public void setCurrentItem(int position) {
        if (mViewPager != null) {
            if (mViewPager.getAdapter().getCount() > position) {
                mViewPager.setCurrentItem(position);
                // Each accepted position clears the moment page's data once that page exists, even
                // when the position is 0.
                if (momentFrag != null)
                    momentFrag.clearData();
            }

        }

    }

    /**
     * FragmentPagerAdapter calls getItem only for a position that has no fragment in the manager
     * yet. Pages restored by the manager reach this class only through instantiateItem.
     */
    class FragViewPagerAdapter extends FragmentPagerAdapter {

        public FragViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseRefreshListFrag frag = null;
            // The position is taken modulo the number of tags. With two pages, 0 maps to the NICE
            // list and 1 to the moment list, and any other remainder returns null.
            if (position % types.length == 0) {
                niceFrag = new NiceSubFragment();
                frag = niceFrag;
            } else if (position % types.length == 1) {
                momentFrag = new OtherDynamicFragment();
                frag = momentFrag;
            }
            return frag;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The parent call returns either the existing fragment or a new one from getItem. The
            // type check keeps both fields pointing at the fragment actually shown.
            Object item = super.instantiateItem(container, position);
            if (item instanceof NiceSubFragment) {
                niceFrag = (NiceSubFragment) item;
            } else if (item instanceof OtherDynamicFragment) {
                momentFrag = (OtherDynamicFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return types.length;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is paired with onPageEnd in onPause, so the analytics page time covers only the
        // resumed span.
        MobclickAgent.onPageStart("NiceFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NiceFragment");
    }

}
