/*
 * Activity that shows a single fragment as its whole content. The subclass names the fragment
 * class, and initViews creates or re-shows that fragment in R.id.id_content under a tag equal to
 * the activity's simple class name. The fragment's class decides whether the support or the
 * framework fragment manager is used, and the header is hidden so only the fragment's own UI is
 * visible.
 */
package com.l99.base;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;

import com.l99.bed.R;
import com.l99.widget.HeaderBackTopView;

/**
 * 可以用来直接将Activity的内容作为一个fragment展示
 */

public abstract class CSBaseActWrapFragment extends CSBaseAct {

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        Class fragment = getFragmentClass();
        String tag = this.getClass().getSimpleName();
        // The wrapped page is either a support fragment or a framework one; each goes to its own manager.
        if (android.support.v4.app.Fragment.class.isAssignableFrom(fragment)) {
            addSupportFragment(fragment, tag);
            return;
        }
        FragmentManager mFragmentManager = getFragmentManager();
        // An existing fragment with this tag, for example one restored after recreation, is shown
        // rather than added a second time.
        Fragment f = mFragmentManager.findFragmentByTag(tag);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (f == null) {
            f = (Fragment) newFragment(fragment);
            ft.add(R.id.id_content, f, tag);
        } else {
            ft.show(f);
        }
        // Allows the commit even after the activity state has been saved, accepting that this
        // transaction may not be restored.
        ft.commitAllowingStateLoss();
    }

    private void addSupportFragment(Class fragment, String tag) {
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        android.support.v4.app.Fragment f = fm.findFragmentByTag(tag);
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
        if (f == null) {
            f = (android.support.v4.app.Fragment) newFragment(fragment);
            ft.add(R.id.id_content, f, tag);
        } else {
            ft.show(f);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Needs a public no-argument constructor; if instantiation fails, the stack trace is printed
     * and null is returned.
     */
    private Object newFragment(Class fragment) {
        try {
            return fragment.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设定加载fragment
     * @return fragment
     */
    protected abstract Class getFragmentClass();

    @Override
    protected void setupHeader(HeaderBackTopView headerView) {
        headerView.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_simple_base;
    }
}
