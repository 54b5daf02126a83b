/*
 * Collects one identity photo to finish an anchor application. The other fields (name, phone,
 * identity number, verify code) arrive as intent extras. Tapping the picture area opens a
 * single-photo picker, and the chosen path is shown and kept in picPath. Submit shows the progress
 * dialog and uploads the photo through ImageUploader. On success it sends the returned string with
 * the extras to applyAnchor. The dialog is dismissed on an upload denial, on an empty upload
 * result and on every API outcome. A success the user confirms sets result code 1000 and finishes.
 */
package com.l99.live;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.moderation.ImageUploader;
import com.l99.bedutils.moderation.UploadCallback;
import com.l99.dialog_frag.DialogFragmentHelper;
import com.l99.dialog_frag.PathProvider;
import com.l99.dialog_frag.SelectUploadAvatarFragment;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.interfaces.ConfirmListener;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

import retrofit2.Call;

import java.util.ArrayList;

public class CSLiveUploadIdentityPicAct extends BaseAct implements View.OnClickListener {
    /**
     * picView shows the chosen image, and addPicView with addPicHint is the placeholder hidden
     * once one is chosen.
     */
    private SimpleDraweeView picView, addPicView;
    private TextView addPicHint;
    private FragmentManager fragmentManager;
    /**
     * Null until showPicture runs; submit refuses to upload while it is null or empty.
     */
    private String picPath;
    private RelativeLayout picLayout;
    private Button submitButton;
    private String logTag = "CSLiveUploadIdentityPicAct==";
    Dialog loadingDialog;
    /**
     * The same list instance is handed to the picker each time it opens.
     */
    private final ArrayList<String> selectedPaths = new ArrayList<>();

    @Override
    protected View getContainerView() {
        View v = LayoutInflater.from(this).inflate(R.layout.act_live_upload_pic, null);
        addPicView = (SimpleDraweeView) v.findViewById(R.id.iv_add_pic);
        picView = (SimpleDraweeView) v.findViewById(R.id.iv_pic_load);
        addPicHint = (TextView) v.findViewById(R.id.tv_add_pic);
        picLayout = (RelativeLayout) v.findViewById(R.id.rl_pic);
        picLayout.setOnClickListener(this);
        submitButton = (Button) v.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        // Created once with the view and reused for every submit.
        loadingDialog = DialogUtil.createProgressDialog(this, "正在提交...");
        return v;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void setTitleTop(HeaderBackTopView head_bar) {
        head_bar.setTitle("申请成为主播");
        head_bar.setBackVisible(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_pic:
                selectPicture();
                break;
            case R.id.btn_submit:
                // A null or empty path only shows a toast; no dialog is shown and no upload
                // starts.
                if (picPath != null && picPath.length() != 0) {
                    loadingDialog.show();
                    uploadPicture(picPath);
                } else {
                    CustomToast.showMessage("还未选择图片");
                }
                break;
        }
    }

    private void uploadPicture(String path){
        // success hands the uploaded image's returned string on to submitIdentity. deny ignores
        // its flag, closes the dialog and shows the not-allowed message.
        ImageUploader.getInstance().uploadPhoto(path, new UploadCallback() {
            @Override
            public void success(String s) {
                submitIdentity(s);
            }

            @Override
            public void deny(boolean b) {
                loadingDialog.dismiss();
                CustomToast.showMessage(R.string.picture_dont_allowed);
            }

        });
    }


    final void submitIdentity(String coverImage) {
        // An empty upload result ends the submission quietly after closing the dialog.
        if (TextUtils.isEmpty(coverImage)) {
            loadingDialog.dismiss();
            return;
        }
        // Each missing key gives null, which is passed on to applyAnchor as is.
        Bundle bundle = getIntent().getExtras();
        String name = bundle.getString("key_name");
        String phoneNum = bundle.getString("key_phone_num");
        String identityNum = bundle.getString("key_identity_num");
        String verifyCode = bundle.getString("key_verify_code");

        NyxApiClient.getInstance().applyAnchor(name, identityNum, phoneNum, verifyCode, coverImage, 0)
                .enqueue(new ApiCallback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        loadingDialog.dismiss();
                        // Success needs both a body and its isSuccess flag; otherwise the
                        // submit-failed toast shows.
                        if (response.body() != null && response.body().isSuccess()) {
                            // Keeps a confirm dialog from being shown on an activity that is
                            // already closing.
                            if (!isFinishing()) {
                                DialogUtil.createConfirmDialog(CSLiveUploadIdentityPicAct.this, new ConfirmListener() {
                                    @Override
                                    public void confirmListener() {
                                        // The caller gets result code 1000 only after the user
                                        // confirms the success dialog.
                                        setResult(1000);
                                        finish();
                                    }
                                }).show();
                            }
                        } else {
                            CustomToast.showMessage("提交失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        loadingDialog.dismiss();
                        // The dialog is closed before the shared ApiCallback failure handling
                        // runs.
                        super.onFailure(call, t);
                    }
                });
    }

    private void selectPicture() {
        DialogFragment  frag = DialogFragmentHelper.showDialog(fragmentManager, SelectUploadAvatarFragment.class);
        if (frag != null) {
            SelectUploadAvatarFragment uaf = (SelectUploadAvatarFragment) frag;
            // The picker skips cropping and allows one photo, so only a single path is expected
            // back.
            uaf.setIgnoreCrop(true)
                    .setMaxPhotos(1)
                    .setPhotoPaths(selectedPaths)
                    .setCallback(new PathProvider() {
                        @Override
                        public void getPath(String path) {
                            showPicture(path);
                        }

                        @Override
                        public void getPaths(ArrayList<String> paths) {
                            // Only the first path is used; a null or empty list leaves the current
                            // picture unchanged.
                            if (paths != null && !paths.isEmpty()){
                                showPicture(paths.get(0));
                            }
                        }

                        @Override
                        public void stop() {
                        }
                    });
        }
    }

    final void showPicture(String path) {
        picView.setVisibility(View.VISIBLE);
        picView.setImageURI(Uri.parse("file://" + path));
        picPath = path;
        addPicView.setVisibility(View.GONE);
        addPicHint.setVisibility(View.GONE);
    }

}
