/*
 * Hosts a ViewPager of nearby pages, where the adapter serves a single page holding a
 * CSNearbySubLastestFrag. A PageSelectEvent stores its index in frameIndex and asks selectPage to
 * move the pager. The adapter puts that frameIndex into the child fragment's arguments under
 * "frag_index" each time it builds the page. The fragment registers on the EventBus when its view
 * is created and unregisters when the view is destroyed.
 */
package com.l99.ui.index;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.base.CSBaseFragWithoutHeader;
import com.l99.bed.R;
import com.l99.event.PageSelectEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CSNearbyContainerFragment extends CSBaseFragWithoutHeader {
    /**
     * Its length is the page count that getCount returns, which is one here.
     */
    private int[] pageIndices = new int[]{0};
    private ViewPager viewPager;

    private View rootView;
    /**
     * Kept current by the page listener so selectPage can skip a move to the page already shown.
     */
    private int currentPage;
    private NearbyPagerAdapter pagerAdapter;
    /**
     * The index from the last PageSelectEvent, passed to the child page as "frag_index".
     */
    private int frameIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view can be created again after onDestroyView unregistered it, and EventBus throws
        // when the same subscriber is registered twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        rootView = inflater.inflate(R.layout.nearby_container, null);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

        // The adapter survives view recreation and is attached to each new ViewPager.
        if (pagerAdapter == null) {
            int sdkVersion = Build.VERSION.SDK_INT;
            // The framework Fragment has getChildFragmentManager only from API 17 on, so older
            // devices fall back to the fragment's own manager.
            if (sdkVersion >= 17) {
                pagerAdapter = new NearbyPagerAdapter(getChildFragmentManager());
            } else {
                pagerAdapter = new NearbyPagerAdapter(getFragmentManager());
            }

        }
        viewPager.setAdapter(pagerAdapter);

        setupPageListener();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });
    }

    public void selectPage(int index) {
        // Any positive index becomes 0, so 2 becomes 0; a negative index stays as is and fails the
        // range check below.
        index = index > 0 ? 0 : index;
        if (viewPager != null) {
            // With one page only index 0 passes, and only when page 0 is not already current.
            if (index >= 0 && index < pageIndices.length && currentPage != index) {
                viewPager.setCurrentItem(index);
            }
        }
    }


    private class NearbyPagerAdapter extends FragmentPagerAdapter {

        /**
         * One bundle is reused and gets the latest frameIndex each time the page is built.
         */
        private Bundle args;
        private CSNearbySubLastestFrag latestFragment;

        Fragment currentFragment;

        NearbyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(final int position) {
            if (position == 0) {
                if (latestFragment == null) {
                    latestFragment = new CSNearbySubLastestFrag();
                }
                if (args == null) {
                    args = new Bundle();
                }

                // FragmentPagerAdapter calls getItem only while the page's fragment is not yet in
                // the manager, so a later frameIndex does not reach a page already built.
                args.putInt("frag_index", frameIndex);
                latestFragment.setArguments(args);

                currentFragment = latestFragment;
            }

            return currentFragment;
        }

        @Override
        public int getCount() {
            return pageIndices.length;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PageSelectEvent event) {
        // Stored before selectPage, so a page built from here on gets the new index.
        frameIndex = event.getIndex();
        selectPage(event.getIndex());
    }
}
