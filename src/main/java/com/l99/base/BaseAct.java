/*
 * Base activity that builds one shared shell layout (header, guide frame, content frame) in
 * onCreate and places the subclass's container view inside it. After the shell is built it calls
 * setTitleTop and then init, so subclasses supply views and header setup through those hooks
 * rather than calling setContentView themselves. Resume and pause report page start and end to the
 * analytics agent under the subclass's simple name. Further helpers attach or hide an empty view
 * on a ListView, hide or show the header, and push fragments onto the back stack by replace or
 * add. A first-run guide overlay steps through images on each tap and records completion in
 * preferences under a tag.
 */
package com.l99.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.bedutils.cache.AppCache;
import com.l99.bedutils.theme.ThemeHelper;
import com.l99.nav.PrefsHelper;
import com.l99.widget.FloatIconInfo;
import com.l99.widget.GuideView;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity基类
 *
 */
@SuppressLint("CutPasteId")
public abstract class BaseAct extends FragmentActivity {
    protected AppCache aCache;
    protected View mRootView;
    /**
     * Evaluated per instance, so it holds the concrete subclass's simple name; onResume and
     * onPause use it as the analytics page name.
     */
    protected String tag = getClass().getSimpleName();
    protected HeaderBackTopView top;
    public FragmentManager mFragmentManager;
    public FrameLayout guide;
    public ImageView ivText, ivBtn;
    public RelativeLayout mRlContent;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(tag);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(tag);
    }

    public void setBackground() {
        // Requires mRootView to exist. initActivity assigns it before calling getContainerView, so
        // subclasses may call this from getContainerView.
        mRootView.setBackgroundColor(getResources().getColor(R.color.bg_main));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initActivity runs inside super.onCreate of the subclass. Fields a subclass assigns after
        // its own super.onCreate call are therefore not yet set when getContainerView, setTitleTop
        // and init run.
        initActivity();
    }

    protected void initActivity() {
        mFragmentManager = getSupportFragmentManager();
        // The shell is built only once. A repeated call refreshes only the fragment manager,
        // setTitleTop and init.
        if (mRootView == null) {
            // Android requires window features to be requested before content is added, so this
            // must stay ahead of setContentView below.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            aCache = AppCache.getInstance(getApplicationContext());
            this.mRootView = LayoutInflater.from(this).inflate(R.layout.base_act_layout,null);
            top = (HeaderBackTopView) mRootView.findViewById(R.id.id_top);
            guide = (FrameLayout) mRootView.findViewById(R.id.base_layout);
            ivText = (ImageView) mRootView.findViewById(R.id.iv_guide_text);
            ivBtn = (ImageView) mRootView.findViewById(R.id.iv_guide_item);
            mRlContent = (RelativeLayout) mRootView.findViewById(R.id.rl_content);
            setContentView(mRootView);
            ThemeHelper.refreshStatusBar(this);
            // The window's own background drawable is dropped, so only the shell's views paint
            // behind the content.
            getWindow().setBackgroundDrawable(null);
            FrameLayout layout = (FrameLayout)mRootView.findViewById(R.id.id_content);
            // A null container view leaves the id_content frame empty.
            View contentView = getContainerView();
            if (contentView != null) {
                layout.addView(contentView);
            }
        }

        // The header found in the shell is handed to the subclass before its init hook runs.
        setTitleTop(top);

        init();
    }

    protected void init() {
    }

    public void setEmpty(ListView v,int imgId,String desc){
        // This acts only once per list: a list that already has an empty view is left alone. The
        // empty view is added to the list's parent so it is drawn in the same container. If the
        // parent is not a ViewGroup, it is set but never attached, so it is not drawn.
        if (v != null && v.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
            ((ImageView) emptyView.findViewById(R.id.nomoredata)).setImageResource(imgId);
            ((TextView) emptyView.findViewById(R.id.nomoredesc)).setText(desc);
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).addView(emptyView);
            }
            v.setEmptyView(emptyView);
        }
    }

    public void setEmpty(ListView v,int imgId,int textId){
        // Same as the String overload, but the text comes from a string resource.
        if (v != null && v.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
            ((ImageView) emptyView.findViewById(R.id.nomoredata)).setImageResource(imgId);
            ((TextView) emptyView.findViewById(R.id.nomoredesc)).setText(textId);
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).addView(emptyView);
            }
            v.setEmptyView(emptyView);
        }
    }

    public void hideEmpty(ListView v){
        // This acts only on a list with no adapter. A zero-item adapter is installed, and the
        // empty view is hidden and detached. The empty view stays in the parent as GONE. A list
        // that already has an adapter is not changed.
        if (v != null && v.getAdapter() == null) {
            v.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return 0;
                }

                @Override
                public Object getItem(int position) {
                    return null;
                }

                @Override
                public long getItemId(int position) {
                    return 0;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return null;
                }
            });
            if (v.getEmptyView() != null) {
                v.getEmptyView().setVisibility(View.GONE);
            }
            v.setEmptyView(null);
        }
    }

    protected abstract View getContainerView();

    protected abstract void setTitleTop(HeaderBackTopView top);

    public HeaderBackTopView getTop() {
        return top;
    }

    public void hideTop() {
        // Only a VISIBLE header is hidden, so an INVISIBLE header stays INVISIBLE. showTop always
        // forces VISIBLE.
        if (top != null) {
            int visibility = top.getVisibility();
            if (visibility == View.VISIBLE) {
                top.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the header again, e.g. when the fragments that hid it are popped.
     */
    public void showTop() {
        if (top != null) {
            top.setVisibility(View.VISIBLE);
        }
    }

    public void replaceNewFragmentHideActivityTop(BaseFrag newfrag, String name, boolean isAnim) {
        // The default target is the layout_base_act container. The add variants target id_content
        // instead.
        replaceNewFragmentHideActivityTop(R.id.layout_base_act, newfrag, name, isAnim);
    }

    public void replaceNewFragmentHideActivityTop(BaseFrag newfrag, String name) {
        replaceNewFragmentHideActivityTop(newfrag, name, true);
    }

    public void replaceNewFragmentHideActivityTop(int layoutId, BaseFrag newfrag, String name) {
        replaceNewFragmentHideActivityTop(layoutId,newfrag,name,true);
    }

    public void replaceNewFragmentHideActivityTop(int layoutId, BaseFrag newfrag, String name, boolean isAnim){
        // The four animations are enter, exit, pop-enter and pop-exit, so popping this entry
        // slides the other way. Unlike the add variant, this path leaves header visibility
        // unchanged.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (isAnim)
            ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        // Replace removes the fragment currently in layoutId. The back stack entry, keyed by name,
        // brings it back on pop.
        ft.replace(layoutId, newfrag, name);
        ft.addToBackStack(name);
        // Committing with state loss allowed means no exception after onSaveInstanceState, but
        // such a transaction may not survive state restoration.
        ft.commitAllowingStateLoss();
    }

    /**
     * Animates by default, like the replace variant without the flag.
     */
    public void addNewFragmentHideActivityTop(BaseFrag newfrag, String name) {
        addNewFragmentHideActivityTop(newfrag, name, true);
    }

    public void addNewFragmentHideActivityTop(BaseFrag newfrag, String name, boolean isAnim) {
        // Adding to id_content layers the fragment over the subclass's container view without
        // removing it. BaseFrag's root consumes touches, so the views underneath do not receive
        // them.
        addNewFragmentHideActivityTop(R.id.id_content, newfrag, name, isAnim);
    }

    public void addNewFragmentHideActivityTop(int layoutId, BaseFrag newfrag, String name, boolean isAnim) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (isAnim)
            ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        ft.add(layoutId, newfrag, name);
        ft.addToBackStack(name);
        ft.commitAllowingStateLoss();
        // The header is hidden at once, while the committed transaction runs later. Bringing the
        // header back is up to the caller through showTop.
        hideTop();
    }

    // 点击返回要做什么动画
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This takes effect when the back press finishes the activity. Fragment pops use the
        // transaction's own pop animations.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /** 引导系列层开始 ============================================================================================================*/
    GuideView mGuideViewNew;
    ImageView guideImage;
    /**
     * Index of the current guide step. It is shared by the image mode and the GuideView mode and
     * reset to 0 when a guide starts.
     */
    int clickGuidePicCount = 0;
    List<Integer> guidePicList = new ArrayList<Integer>();
    List<FloatIconInfo> newerGuidePersonal = new ArrayList<FloatIconInfo>();

    public void addNewerGuide(final String newerGuideTag) {
        float mDensity = getResources().getDisplayMetrics().scaledDensity;
            // A guide is shown only while its tag is absent from preferences. An unknown tag
            // returns at once. Example: "MainFragment" loads three images. Taps one and two
            // advance the index to 1 and 2. Tap three makes it 3, which equals the size, so 3 is
            // stored under the tag and the overlay is removed. Later calls then return here.
            if (!PrefsHelper.contains(newerGuideTag)) {
                guidePicList.clear();
                if("HomepageBigHallFragment".equals(newerGuideTag)) {
                    guidePicList.add(R.drawable.guide_at_other);
                }else if("MainFragment".equals(newerGuideTag)) {
                    guidePicList.add(R.drawable.guide_community);
                    guidePicList.add(R.drawable.guide_friends);
                    guidePicList.add(R.drawable.guide_mall);
                }else if("Publish".equals(newerGuideTag)) {
                    guidePicList.add(R.drawable.guide_broadcast_share);
                }else{
                    return;
                }
                if(guidePicList.size() < 1 && newerGuidePersonal.size() < 1){
                    return;
                }
                clickGuidePicCount = 0;
                // The overlay goes into the FrameLayout parent of layout_base_act with
                // MATCH_PARENT size, so it covers that area. If the view is missing or its parent
                // is not a FrameLayout, nothing is shown and nothing is stored, so the guide is
                // tried again on the next call.
                View contentView = getWindow().getDecorView().findViewById(R.id.layout_base_act);
                if (contentView != null) {
                    ViewParent parent = contentView.getParent();
                    if (parent instanceof FrameLayout) {
                        final FrameLayout layout = (FrameLayout) parent;
                        if (guidePicList.size() > 0) {
                            guideImage = new ImageView(this);
                            FrameLayout.LayoutParams layoutParams = getGuideLayoutParams();
                            guideImage.setLayoutParams(layoutParams);
                            guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            // Shows step 0, because the count was reset just above.
                            guideImage.setImageResource(guidePicList.get(clickGuidePicCount));
                            guideImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    clickGuidePicCount ++;
                                    if (clickGuidePicCount < guidePicList.size()) {
                                        guideImage.setImageResource(guidePicList.get(clickGuidePicCount));
                                    } else {
                                        // Completion is stored only after the last step is tapped.
                                        // An overlay removed earlier leaves the tag unset, so the
                                        // guide will appear again.
                                        PrefsHelper.putInt(newerGuideTag,clickGuidePicCount);
                                        PrefsHelper.commit();
                                        layout.removeView(guideImage);
                                        guideImage = null;
                                    }
                                }
                            });
                            layout.addView(guideImage);
                        }else if(newerGuidePersonal.size() > 0) {
                            Log.e("TestGuide", "" + mDensity);
                            showNewerGuideView(newerGuideTag,layout);
                        }
                    }
                }
            }
    }

    @NonNull
    private FrameLayout.LayoutParams getGuideLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Builds the GuideView for the current clickGuidePicCount, first removing any previous one and
     * its listener. clickGuidePicCount must be below newerGuidePersonal.size(), or the get call
     * throws.
     */
    final void showNewerGuideView(final String newerGuideTag, final FrameLayout layout) {
        if(mGuideViewNew != null) {
            mGuideViewNew.setOnClickListener(null);
            layout.removeView(mGuideViewNew);
        }
           FloatIconInfo model = newerGuidePersonal.get(clickGuidePicCount);
        // Each step's icon, offset, centre and radius come from the matching FloatIconInfo entry.
        mGuideViewNew = new GuideView(getApplicationContext()).setIconRes(model.getImageRes())
                                .setOffset(model.getExtraX(), model.getExtraY())
                                .setCenterAndRadius(model.getPositionX(), model.getPositionY(), model.getRadius());
        FrameLayout.LayoutParams layoutParams = getGuideLayoutParams();
        mGuideViewNew.setLayoutParams(layoutParams);
        mGuideViewNew.setOnClickListener(getNewerGuideClickListener(layout, newerGuideTag));
        layout.addView(mGuideViewNew);
    }

    @NonNull
    private View.OnClickListener getNewerGuideClickListener(final FrameLayout layout, final String newerGuideTag) {
        return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same stepping rule as the image mode. A new GuideView is built per step
                    // until the count reaches the list size, and then completion is stored and the
                    // view removed.
                    clickGuidePicCount ++;
                    if (clickGuidePicCount < newerGuidePersonal.size()) {
                        showNewerGuideView(newerGuideTag,layout);
                    } else {
                        PrefsHelper.putInt(newerGuideTag,clickGuidePicCount);
                        PrefsHelper.commit();
                        layout.removeView(mGuideViewNew);
                        mGuideViewNew = null;
                    }
                }
            };
    }

    /**
     * 删除引导图片
     */
    public void deleteGuideImg() {
        // Removes the image overlay from the same FrameLayout used by addNewerGuide without
        // storing completion, so the guide shows again next time. A GuideView-mode overlay is not
        // touched.
        if (guideImage != null) {
            View contentView = getWindow().getDecorView().findViewById(R.id.layout_base_act);
            if (contentView != null) {
                ViewParent parent = contentView.getParent();
                if (parent instanceof FrameLayout) {
                    FrameLayout layout = (FrameLayout) parent;
                    layout.removeView(guideImage);
                }
            }
        }
    }
    /** 引导系列层结束 ============================================================================================================*/


}
