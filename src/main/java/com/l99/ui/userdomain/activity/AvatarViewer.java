/*
 * Shows a user's avatar photos in a full-screen pager. The photo list, the owner's account id, the
 * start page and whether this is the viewer's own space all come from the launching intent. On
 * another user's avatars, the left button opens a report screen and the right button copies the
 * current image from the image cache into the save directory. On the viewer's own avatars, the
 * left button deletes a photo, and the right button either opens the upload dialog or asks the
 * server to make the current photo the main one. Server replies arrive in enqueued callbacks that
 * edit the shared avatars list, then refresh the adapter and the "n/total" label. Finishing
 * returns the edited list and the current page as the activity result.
 */
package com.l99.ui.userdomain.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.cache.CacheDir;
import com.l99.cache.CommonUtil;
import com.l99.cache.Md5Util;
import com.l99.dialog_frag.DialogFragmentHelper;
import com.l99.dialog_frag.PathProvider;
import com.l99.dialog_frag.SelectUploadAvatarFragment;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.interfaces.ConfirmListener;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.PhotoAvatarResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.UserPhotoAvatar;
import com.l99.ui.post.activity.PublishReportUser;
import com.l99.ui.userdomain.adapter.UserSpacePreviewAvatarAdapter;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.photoview.HackyViewPager;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 照片浏览器
 */
public class AvatarViewer extends BaseAct implements
        OnPageChangeListener, View.OnClickListener {

    private TextView praiseNumText;
    private ImageView praiseIcon;
    /**
     * Backing list shared with the pager adapter, so each edit is followed by notifyDataSetChanged
     * to keep pages in step; it is also returned in the result intent.
     */
    final ArrayList<UserPhotoAvatar> avatars = new ArrayList<>();
    private Button leftButton;

    private Button rightButton;

    private PagerAdapter adapter;
    private HackyViewPager viewPager;
    private TextView positionText;
    /**
     * Decides what the left and right buttons do in onClick and which backgrounds they get.
     */
    private boolean isMyself = false;
    /**
     * Account whose avatars are shown; like requests are sent only while it is positive.
     */
    private long accountId;
    /**
     * Index of the shown page, taken from the extras and then kept current by onPageSelected; the
     * click handlers and the result intent read it.
     */
    int position;
    /**
     * Id sent with the delete request; the reply looks it up again by id instead of trusting the
     * current page index.
     */
    long pendingDeleteId = 0;

    @Override
    protected View getContainerView() {
        View rootView = getLayoutInflater().inflate(
                R.layout.layout_avatars_viewer, null);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        leftButton = (Button) rootView.findViewById(R.id.left);
        rightButton = (Button) rootView.findViewById(R.id.right);
        positionText = (TextView) rootView.findViewById(R.id.position);
        LinearLayout middle = (LinearLayout) rootView.findViewById(R.id.middle);
        praiseNumText= (TextView) rootView.findViewById(R.id.priase_num);
        praiseIcon= (ImageView) rootView.findViewById(R.id.priase_icon);

        middle.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        if (getIntent() != null)
        {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Cleared first so a reused activity does not append a second copy of the extras'
                // list.
                avatars.clear();
                ArrayList<UserPhotoAvatar> list = (ArrayList<UserPhotoAvatar>) bundle
                        .getSerializable("avatars");

                if (list != null && !list.isEmpty())
                    avatars.addAll(list);

                // Missing keys fall back to Bundle defaults: false, 0L and 0, which opens on the
                // first page.
                isMyself = bundle.getBoolean("isMyselfSpace");
                accountId = bundle.getLong("account_id");
                position = bundle.getInt("position");
            }
        }

        adapter = new UserSpacePreviewAvatarAdapter(this, avatars, isMyself);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // The start page must be set after the adapter, or there are no pages to select.
        viewPager.setCurrentItem(position);

        // The label appears only when there is more than one photo; starting at position 2 of 5
        // shows "3/5".
        if (adapter.getCount() > 1)
            positionText.setText((position + 1) + "/" + adapter.getCount());

        // Other users' photos get report and download backgrounds in place of the own-space
        // defaults from the layout.
        if (!isMyself)
        {
            leftButton.setBackgroundResource(R.drawable.preview_jubao_selector);
            rightButton.setBackgroundResource(R.drawable.preview_btn_download);
        }

        return rootView;
    }

    @Override
    protected void setTitleTop(HeaderBackTopView headerBack) {
        headerBack.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        // Position is zero-based while the label is one-based, so page 0 of 4 reads "1/4".
        if (adapter != null && adapter.getCount() > 0)
            positionText.setText((this.position + 1) + "/" + adapter.getCount());

        if (!isMyself)
            rightButton.setBackgroundResource(R.drawable.preview_btn_download);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                if (!isMyself) {
                    reportAvatar();
                } else {
                    delete();
                }
                break;
            case R.id.right:
                if (!isMyself)
                {
                    saveAvatar();
                }
                else
                {
                    // When the current photo is already the main one, the right button uploads a
                    // new photo, capped at 9; with 9 photos only a toast is shown. Any other photo
                    // is promoted to main instead.
                    if (avatars.size() > position && avatars.get(position).main_flag) {
                        if (avatars.size() >= 9) {
                            CustomToast.showMessage("头像照片已满9张");
                            return;
                        }
                        showUploadDialog();
                    } else {
                        // With no photos at all, the only possible action is to upload one.
                        if (position == 0 && avatars.isEmpty()) {

                            showUploadDialog();
                            return;
                        }
                        setAvatarAsMain(position);
                    }
                }
                break;
            case R.id.middle:
                // 点赞
                if(avatars.size()>position)
                {
                    UserPhotoAvatar avatar = avatars.get(position);
                    // A like is sent only for a photo not yet liked; repeat taps on a liked photo
                    // do nothing.
                    if(!avatar.like_flag)
                    {
                        if(null!=DoveboxApp.getInstance().getCurrentUser())
                        {
                            AppUtils.reportEventWithParam(""+ DoveboxApp.getInstance().getCurrentUser().gender,
                                    "like_head_photo");
                        }
                        like(avatar.avatars_id);
                    }
                }
                break;
        }
    }

    protected void like(final long avatarId)
    {
        // Both ids must be positive; a missing account_id extra leaves accountId at 0, so no
        // request is made.
        if(accountId>0&&avatarId>0)
        {
            NyxApiClient.getInstance().likePhoto(accountId, avatarId).enqueue(new ApiCallback<NYXResponse>() {
                @Override
                public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
                    NYXResponse body = response.body();
                    // The label and icon are updated first; markLiked then updates the list entry,
                    // found by id because the list may have changed while the request was pending.
                    handleLikeResponse(body);
                    if(null!=body&&body.code==ResponseCode.NYX_CODE_SUCCESS)
                        markLiked(avatarId);
                }
            });
        }
    }

    /**
     * Linear search by avatars_id; returns -1 when no entry matches.
     */
    private int indexOfAvatar(long avatarId) {
        for (int i = 0; i < avatars.size(); i++) {
            if (avatars.get(i).avatars_id == avatarId)
                return i;
        }
        return -1;
    }

    private void markLiked(long avatarId) {
        int index = indexOfAvatar(avatarId);
        if (index >= 0) {
            avatars.get(index).like_flag = true;
            avatars.get(index).like_num++;
        }
    }

    private void handleLikeResponse(NYXResponse nyxResponse)
    {
        if(null!=nyxResponse&&nyxResponse.code==ResponseCode.NYX_CODE_SUCCESS)
        {
            // Adds one to the number shown in the label, so "4" becomes "5".
            int likeNum = Integer.parseInt(praiseNumText.getText().toString())+1;
            praiseNumText.setText(String.valueOf(likeNum));
            praiseIcon.setBackgroundResource(R.drawable.icon_zhuye_priase_p);
            CustomToast.showMessage("点赞成功");
        }
    }

    /**
     * 将头像设置为主头像
     *
     * @param position
     *           为-1时自动指定下一张为主头像
     */
    private void setAvatarAsMain(int position) {
        // Returns when the list is empty or the index is past its end. An index of -1 passes this
        // check and becomes the current page plus one below.
        if (avatars.size() < 1 || avatars.size() <= position)
            return;

        // With the current page at 2, photo 3 is promoted; if that is past the end, the size check
        // below sends nothing.
        if (position == -1) {
            position = this.position + 1;
        }

        if (avatars.size() > position) {
            // Only the avatar id is used here: an empty path and false go with it.
            requestSetMainAvatar(avatars.get(position).avatars_id,"",false);
        }
    }

    private void showUploadDialog() {
        DialogFragment dialogFragment = DialogFragmentHelper.showDialog(mFragmentManager,
                SelectUploadAvatarFragment.class);

        if (dialogFragment != null) {
            ((SelectUploadAvatarFragment) dialogFragment)
                    .setCallback(new PathProvider() {

                        @Override
                        public void stop() {
                        }

                        @Override
                        public void getPath(String path) {
                        }
                    });
        }
    }

    /** 保存头像 */
    private void saveAvatar() {
        // Target name is the save directory plus the current time in milliseconds plus the
        // extension of the 700-size URL.
        final StringBuilder path = new StringBuilder();
        path.append(DoveboxApp.getInstance().getSaveImageDir());
        path.append(System.currentTimeMillis());
        try {
            // Reads the pager's current item rather than the position field; an empty list throws
            // and lands in the catch.
            String url = avatars.get(viewPager.getCurrentItem()).avatars_path;
            url = AvatarUrls.avatar700Url(url);
            path.append(Md5Util.extractExtension(url));
            // Copies the cached file for that URL; the copy's outcome is judged by whether the
            // target file exists afterwards.
            CommonUtil.copyFile(CacheDir.IMAGE.getPath(this, url), path.toString());

            File file = new File(path.toString());
            Uri uri = Uri.fromFile(file);
            // Media-scanner broadcast so the saved image shows up in the gallery.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            sendBroadcast(intent);
            if (file.exists())
                CustomToast.showMessage(getString(R.string.message_saved_image, DoveboxApp.getInstance()
                        .getSaveImageDir()));
            else
                CustomToast.showMessage("保存失败");
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.showMessage("保存失败");
        }
    }

    private void delete() {
        DialogUtil.createConfirmDialog(this, null, "确认删除当前头像？",
                0, new ConfirmListener() {
                    @Override
                    public void confirmListener() {
                        // Fewer than two photos means this is the last one, which cannot be
                        // deleted.
                        if (avatars.size() < 2){
                            CustomToast.showMessage(R.string.just_only_photos);
                        }else{
                            // Stored before the request so onDeleteSuccess can find the same photo
                            // by id.
                            pendingDeleteId = avatars.get(position).avatars_id;
                            NyxApiClient.getInstance()
                                    .deletePhoto(pendingDeleteId)
                                    .enqueue(new ApiCallback<PhotoAvatarResponse>() {
                                        @Override
                                        public void onResponse(Call<PhotoAvatarResponse> call, Response<PhotoAvatarResponse> response) {
                                            onDeleteSuccess(response.body());
                                        }
                                    });
                        }
                    }
                }, null).show();
    }

    /**
     * 举报头像
     */
    private void reportAvatar() {
        // Reports the photo on the current page, passing its id, path and the owner's account id.
        if (!avatars.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putLong("pictureId", avatars.get(position).avatars_id);
            bundle.putString("picturePath", avatars.get(position).avatars_path);
            bundle.putInt("report_type", 1);
            bundle.putLong("account_id",accountId);

            Navigator.startActivity(this, PublishReportUser.class,bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    private void requestSetMainAvatar(long avatarId, String path, boolean isBlock){
        NyxApiClient.getInstance().setMainPhoto(avatarId, path, isBlock).enqueue(new ApiCallback<PhotoAvatarResponse>() {
            @Override
            public void onResponse(Call<PhotoAvatarResponse> call, Response<PhotoAvatarResponse> response) {
                onUploadSuccess(response.body());
            }
        });
    }

    private void onUploadSuccess(PhotoAvatarResponse response){
        // Acts only on a non-null body carrying data and reporting success; anything else leaves
        // the list unchanged.
        if(response!=null&&response.data!=null&&response.isSuccess()){
            UserPhotoAvatar data = response.data;

            // The returned avatar is marked as main and not as default before it goes into the
            // list.
            data.default_flag = false;
            data.main_flag = true;

            // Iterates backwards so removals do not skip entries: it drops any older copy with the
            // same id and clears main on the rest, then puts the new photo first. [A(main), B, C]
            // with B returned becomes [B(main), A, C].
            for (int i = avatars.size() - 1; i >= 0; i--) {
                if (avatars.get(i).avatars_id == data.avatars_id)
                    avatars.remove(i);
                else
                    avatars.get(i).main_flag = false;
            }
            avatars.add(0, data);

            adapter.notifyDataSetChanged();
            // Moves the pager to the new main photo at the front; the label uses the position
            // field, which onPageSelected updates.
            viewPager.setCurrentItem(0);
            positionText.setText((position + 1) + "/" + adapter.getCount());

            // Keeps the logged-in user's photo path in step with the new main avatar.
            updateUserPhoto(data.avatars_path);

            CustomToast.showMessage("上传成功");
            //通知其他界面刷新头像
            DoveboxApp.getInstance().sendBroadcast(new Intent("action_refill_avatar"));
        }
    }

    private void updateUserPhoto(String photo_path) {
        // The path is written into the in-memory current user, which is stored back into the app.
        DoveboxApp.getInstance().getCurrentUser().photo_path=photo_path;
        NYXUser user = DoveboxApp.getInstance().getCurrentUser();

        if (null != user) {
            DoveboxApp.getInstance().setUser(user);
        }

        // The user is serialized to JSON with Gson and saved in preferences, then committed.
        Gson gson = new Gson();
        String userJson = gson.toJson(DoveboxApp.getInstance().getCurrentUser());
        PrefsHelper.putString("com.l99.dovebox.user", userJson);

        PrefsHelper.commit();
    }

    /**
     * Locates the deleted photo by pendingDeleteId; when it is no longer in the list, nothing
     * changes and no toast is shown.
     */
    final void onDeleteSuccess(PhotoAvatarResponse response){
        if(response!=null&&response.data!=null&&response.isSuccess()){
            int index = indexOfAvatar(pendingDeleteId);
            if (index >= 0) {
                // Promotion must be requested before removal. index + 1 points to the next photo
                // only while the deleted one is in the list.
                if (avatars.get(index).main_flag) {
                    // 自动指定下一张为主头像
                    setAvatarAsMain(index + 1);
                }
                // Removes the avatar sent in the delete request.
                avatars.remove(index);

                adapter.notifyDataSetChanged();
                positionText.setText((position + 1) + "/" + adapter.getCount());
                // Deleting the last remaining photo closes the viewer, returning an empty list.
                if (avatars.isEmpty())
                    finish();

                CustomToast.showMessage("删除成功");
            }
        }
    }

    @Override
    public void finish() {
        // The list and the current page go back to the caller on every finish, including back
        // presses.
        Intent intent=new Intent();
        intent.putExtra("avatars",avatars);
        intent.putExtra("position",position);
        setResult(RESULT_OK,intent);
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // Sent through finish so the result intent and fade transition also apply on back.
        finish();
    }
}
