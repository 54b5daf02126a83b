/*
 * Fragment base whose view is a vertical LinearLayout holding a header, an optional title view and
 * then the subclass's content view. Its root consumes every touch, so a fragment added over other
 * views blocks them. onAttach records the activity and the fragment manager that subclasses use;
 * resume and pause report page start and end under the subclass's simple name. A loading dialog is
 * created lazily and reused.
 */
package com.l99.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.l99.bed.R;
import com.l99.bedutils.cache.AppCache;
import com.l99.cache.Logger2;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFrag extends Fragment
{
    protected boolean useBackground = true;
    protected AppCache mCache;
    protected HeaderBackTopView mTop;
    protected LinearLayout llayout;
    public Activity mActivity;
    protected String tag = getClass().getSimpleName();
    public FragmentManager mFragmentManager;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        mActivity = activity;

        // This is the manager that holds this fragment, so subclasses can push sibling fragments
        // through it.
        mFragmentManager = getFragmentManager();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Logger2.error("onCreate","onCreateView has run");
        Activity activity = this.mActivity;

        // mActivity is assigned in onAttach, which the fragment lifecycle runs before
        // onCreateView.
        mCache = AppCache.getInstance(this.mActivity);

        llayout = new LinearLayout(activity);
        llayout.setOrientation(LinearLayout.VERTICAL);

        mTop = new HeaderBackTopView(activity);
        // setHeaderTop runs before the title and content views exist, so subclass fields set in
        // getContainerView are still unset there.
        setHeaderTop(mTop);
        llayout.addView(mTop);

        View viewTitle = getViewTitle(inflater, container, savedInstanceState);
        if (viewTitle != null) {
            llayout.addView(viewTitle);
        }

        View containerView = getContainerView(inflater, container, savedInstanceState);
        // In the vertical layout the content takes whatever space the header and title leave.
        llayout.addView(containerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //保证事件不向下一层传递
        llayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // A fresh layout tree is built on each call, so mTop and llayout point to the latest view
        // after a view is recreated.
        return llayout;
    }

    protected View getViewTitle(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected abstract View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void setHeaderTop(HeaderBackTopView top);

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

    /***********************************加载进度条************************************/
    private Dialog mLoadingDialog;

    protected void showLoadingDialog() {
        showLoadingDialog(null);
    }

    protected void showLoadingDialog(String message) {
        // The dialog is created on the first call with that call's message, and later calls reuse
        // it. Example: showLoadingDialog("A"), hide, then showLoadingDialog("B") still shows "A".
        // A null or empty message uses the default loading string.
        if (mLoadingDialog == null) {
            Context context = getContext();
            if (TextUtils.isEmpty(message)) {
                mLoadingDialog = DialogUtil.createDialog(context, getString(R.string.loading));
            } else {
                mLoadingDialog = DialogUtil.createDialog(context, message);
            }
        }

        mLoadingDialog.show();
    }

    protected void hideLoadingDialog() {
        // Dismissing keeps the dialog object, so the next show reuses it.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

}
