/*
 * A full-screen pager that shows gallery photos passed in the intent, with an "n/total" counter. A
 * non-VIP user who opens another user's space sees at most the first three photos. Dragging past
 * the third shows a reminder dialog that opens the VIP centre. The extras are read in
 * getContainerView, which builds the adapter. The page callbacks then track the position and drag
 * state that the reminder check uses.
 */
package com.l99.ui.userdomain.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.interfaces.ConfirmListener;
import com.l99.nav.Navigator;
import com.l99.nyx.data.dto.GalleryEntity;
import com.l99.ui.personal.VIPCenterAct;
import com.l99.ui.userdomain.adapter.UserSpaceGalleryViewPagerAdapter;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.photoview.HackyViewPager;

import java.util.ArrayList;

public class GalleryPhotoViewer extends BaseAct implements ViewPager.OnPageChangeListener {

    private UserSpaceGalleryViewPagerAdapter adapter;
    private TextView positionText;
    private HackyViewPager viewPager;
    private ArrayList<GalleryEntity> photos;
    private int currentPosition;
    private boolean isMyselfSpace = false; // 默认查看他人
    private boolean isFromUserSpace = false; // 默认非用户空间入口进入
    /**
     * Read once from the current user when the activity is built, so a later VIP change takes
     * effect only on a new viewer.
     */
    private boolean isVip = DoveboxApp.getInstance().getCurrentUser().vip_flag == 1;
    private int pendingPage = 0;
    private boolean isScrolling = false;

    @Override
    protected View getContainerView() {
        View contentView = getLayoutInflater().inflate(R.layout.layout_avatars_viewer, null);
        viewPager = (HackyViewPager) contentView.findViewById(R.id.viewpager);
        positionText = (TextView) contentView.findViewById(R.id.position);

        viewPager.setOnPageChangeListener(this);
        Bundle bundle = getIntent().getExtras();
        if (getIntent() != null && bundle != null) {
            photos = (ArrayList<GalleryEntity>) bundle.getSerializable("photos");
            isMyselfSpace = bundle.getBoolean("isMyselfSpace");
            isFromUserSpace = bundle.getBoolean("isFromUserSpace");
            currentPosition = bundle.getInt("position");
        }
        // An empty list replaces missing extras, so the adapter always gets a list.
        if (photos == null) {
            photos = new ArrayList<>();
        }
        if (isVip) {
            adapter = new UserSpaceGalleryViewPagerAdapter(this, photos);
        } else {
            // Non-VIP users only see the first three photos from a user space
            if (isFromUserSpace && photos.size() > 3) {
                adapter = new UserSpaceGalleryViewPagerAdapter(this, photos.subList(0, 3));
            } else {
                adapter = new UserSpaceGalleryViewPagerAdapter(this, photos);
            }
        }
        adapter.setOwnGallery(isMyselfSpace);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(currentPosition);
        // Example: starting at position 0 with eight photos, a non-VIP user from a user space sees
        // "1/3".
        if (adapter.getCount() > 1 && isFromUserSpace) {
            positionText.setText("" + (currentPosition + 1) + "/" + adapter.getCount());
        }
        return contentView;
    }

    @Override
    protected void setTitleTop(HeaderBackTopView backTopView) {
        backTopView.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Keeps parent views from taking over touch events while the pager moves.
        viewPager.getParent().requestDisallowInterceptTouchEvent(true);
        // True only while a finger is dragging, so a settling or idle pager never shows the
        // reminder.
        isScrolling = (state == ViewPager.SCROLL_STATE_DRAGGING) ? true : false;
    }

    Dialog remindDialog;

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // Matches a drag that stays on the third page (index 2) with zero offset. With the
        // three-photo limit this is a push past the last photo, and it fires only for non-VIP
        // users viewing someone else's space.
        if (!isMyselfSpace && isScrolling && 
                isFromUserSpace && position == 2 && offset == 0 && offsetPixels == 0 && 
                isFromUserSpace && currentPosition == 2 && !isVip) {
            // The dialog is built once and reused; the isShowing check stops it from being shown
            // again while already open.
            if (remindDialog == null) {
                remindDialog = DialogUtil.createConfirmDialog(this, 
                        getString(R.string.remind), 
                        "3张照片太少啦，会员可以无限查看哟~", 
                        R.drawable.icon_longbi, 
                        "开通会员", new ConfirmListener() {

                    @Override
                    public void confirmListener() {
                        remindDialog.dismiss();
                        Navigator.startActivity(GalleryPhotoViewer.this, 
                                VIPCenterAct.class, 
                                null, 
                                R.anim.slide_in_from_right,
                                R.anim.slide_out_to_left);
                    }
                }, null);
            }
            if (!remindDialog.isShowing()) {
                remindDialog.show();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Saved before the adapter check so that onPageScrolled always sees the latest page.
        currentPosition = position;

        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        // Updates the counter on every page change, even where getContainerView left it blank.
        positionText.setText("" + (currentPosition + 1) + "/" + adapter.getCount());
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation with a fade.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // Back goes through finish so that the fade runs here too.
        finish();
    }
}
