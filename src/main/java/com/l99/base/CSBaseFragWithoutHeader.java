package com.l99.base;

import android.app.Fragment;

import com.umeng.analytics.MobclickAgent;

/**
 * Framework fragment without the title header of {@link BaseFrag}; its page time is counted as
 * in BaseFrag.
 */
public abstract class CSBaseFragWithoutHeader extends Fragment {

    protected String tag = getClass().getSimpleName();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
