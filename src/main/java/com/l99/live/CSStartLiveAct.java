/*
 * Lets an anchor set a title and cover picture and start a live broadcast. While the view is
 * built, loadLiveInfo fetches the existing live record. The result may report a pending review,
 * open a note screen, report being blocked, or prefill the title and cover. When the stored cover
 * is empty it opens a protocol dialog, whose text loadProtocol fills in later. Pressing start
 * needs a picture (a newly picked picPath or the stored coverImage) and a non-blank title. A local
 * picture is uploaded first and its returned name becomes coverImage; then createLive calls
 * startLive and hands over to the streaming activity. picPath and coverImage together decide
 * between uploading and starting directly.
 */
package com.l99.live;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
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
import com.l99.cache.Logger2;
import com.l99.dialog_frag.DialogFragmentHelper;
import com.l99.dialog_frag.PathProvider;
import com.l99.dialog_frag.SelectUploadAvatarFragment;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.nav.Navigator;
import com.l99.nyx.data.LiveInfoResponse;
import com.l99.nyx.data.LiveProtocolResponse;
import com.l99.live.push.CSLiveShowStreamingActivity;
import com.l99.widget.CustomToast;
import com.l99.widget.EditTextWrapper;
import com.l99.widget.HeaderBackTopView;
import com.calmeto.mqttsdk.utils.StringUtils;

import retrofit2.Call;

import java.util.ArrayList;

public class CSStartLiveAct extends BaseAct implements View.OnClickListener {
    /**
     * liveTitle is prefilled from the server and overwritten by the input on start. coverImage
     * holds the server-side image name, taken from the live info or from an upload.
     */
    String liveTitle, coverImage;
    String logTag = "CSStartLiveAct==";
    RelativeLayout picLayout;
    SimpleDraweeView picView, addPicView;
    TextView addPicHint;
    EditTextWrapper titleInput;
    Button startButton;
    /**
     * Created again on each start press and dismissed by the upload deny path or by createLive's
     * callbacks.
     */
    Dialog loadingDialog;
    /**
     * Only created when the stored live has no cover image.
     */
    LiveNoteDialog protocolDialog;
    /**
     * Local path from the picker; when set, it wins over coverImage and forces an upload.
     */
    private String picPath;
    private final ArrayList<String> selectedPaths = new ArrayList<>();

    @Override
    protected void setTitleTop(HeaderBackTopView head_bar) {
        head_bar.setTitle("主播内容");
        head_bar.setBackVisible(true);
    }

    @Override
    protected View getContainerView() {
        View v = LayoutInflater.from(this).inflate(R.layout.act_anchor_start_live, null);
        picLayout = (RelativeLayout) v.findViewById(R.id.rl_pic);
        picLayout.setOnClickListener(this);
        picView = (SimpleDraweeView) v.findViewById(R.id.iv_pic_load);
        addPicView = (SimpleDraweeView) v.findViewById(R.id.iv_add_pic);
        addPicHint = (TextView) v.findViewById(R.id.tv_add_pic);
        titleInput = (EditTextWrapper) v.findViewById(R.id.title);
        titleInput.getEditTextView().setHintTextColor(Color.parseColor("#BBBBBB"));
        titleInput.getEditTextView().setTextColor(Color.parseColor("#333333"));
        titleInput.getEditTextView().setTextSize(15);
        titleInput.getEditTextView().setHint("请输入标题");
        startButton = (Button) v.findViewById(R.id.start_live);
        picView.setOnClickListener(this);
        startButton.setOnClickListener(this);
        // The request starts while the view is still being built. Its callback uses titleInput,
        // picView, addPicView and addPicHint, which are all assigned above.
        loadLiveInfo();
        return v;
    }

    private void loadLiveInfo() {
        NyxApiClient.getInstance().getLiveInfo().enqueue(new ApiCallback<LiveInfoResponse>() {
            @Override
            public void onResponse(Call<LiveInfoResponse> call, retrofit2.Response<LiveInfoResponse> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // A non-null sign ends handling with the under-review toast; no title or cover
                    // is applied.
                    if (response.body().data != null &&  response.body().data.live != null && response.body().data.live.sign != null) {
                        CustomToast.showMessage("正在审核中");

                    } else {
                        // These codes are checked only when the body reports success and no sign
                        // is present: 49009 opens CSLiveNoteAct, 49004 shows a toast.
                        if (response.body().code == 49009) {
                            Navigator.startActivity(CSStartLiveAct.this, CSLiveNoteAct.class, R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                        } else if (response.body().code == 49004) {
                            CustomToast.showMessage("被屏蔽了");
                        } else if (response.body().data != null && response.body().data.live != null) {

                        liveTitle = response.body().data.live.title;
                        coverImage = response.body().data.live.image;
                        // The stored cover is shown only when a title exists; it is loaded from a
                        // fixed base URL plus the image name.
                        if (!StringUtils.isEmpty(liveTitle)) {
                            titleInput.getEditTextView().setText(liveTitle);
                            String coverImageUrl = "http://images.example/" + response.body().data.live.image;
                            picView.setImageURI(Uri.parse(coverImageUrl));
                        }

                        // A non-empty stored image lets start skip the upload. An empty one shows
                        // the protocol dialog and restores the add-picture placeholder.
                        if (!StringUtils.isEmpty(response.body().data.live.image)) {
                            coverImage = response.body().data.live.image;
                        } else {
                            protocolDialog = new LiveNoteDialog(CSStartLiveAct.this, R.style.title_message_dialog);
                            protocolDialog.show();
                            // Called after show so that the isShowing check in loadProtocol can
                            // pass when the text arrives.
                            loadProtocol();
                            addPicHint.setVisibility(View.VISIBLE);
                            addPicView.setVisibility(View.VISIBLE);
                            picView.setVisibility(View.GONE);
                        }
                    }
                    }
                }
            }
        });
    }

    final void loadProtocol() {
        NyxApiClient.getInstance().getLiveProtocol().enqueue(new ApiCallback<LiveProtocolResponse>() {
            @Override
            public void onResponse(Call<LiveProtocolResponse> call, retrofit2.Response<LiveProtocolResponse> response) {
                if (response.isSuccessful()) {
                    String protocol = response.body().data.protocol;
                    // If the dialog was dismissed before the response came back, the protocol text
                    // is dropped.
                    if (protocolDialog != null && protocolDialog.isShowing()) {
                        protocolDialog.setProtocolText(protocol);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_pic:
            case R.id.iv_pic_load:
                selectPicture();
                break;
            case R.id.start_live:
                // A picture counts as present if either a local path or a stored cover name
                // exists.
                if (StringUtils.isEmpty(picPath) && StringUtils.isEmpty(coverImage)) {
                    CustomToast.showMessage("还未选择图片");
                    return;
                } else {
                    // The blank check trims the text, but the untrimmed text is sent, so "  hi "
                    // goes out with its spaces.
                    if (titleInput.getText().toString().trim().equals("")) {
                        CustomToast.showMessage("标题不能为空哦~");
                        return;
                    }
                    liveTitle = titleInput.getText().toString();
                    Logger2.info(logTag, "getToken");
                    loadingDialog = DialogUtil.createProgressDialog(this, "正在开通直播...");
                    loadingDialog.show();
                    // A newly picked picture is uploaded even when a stored cover exists.
                    if (!StringUtils.isEmpty(picPath)) {
                        uploadPicture(picPath);
                    } else if (!StringUtils.isEmpty(coverImage)) {
                        createLive();
                    } else {
                        uploadPicture(picPath);
                    }
                }
                break;
        }
    }

    private void selectPicture() {
        // The picker setup matches the identity screen: no crop, one photo, and the same
        // selectedPaths list each time.
        DialogFragment  frag = DialogFragmentHelper.showDialog(mFragmentManager, SelectUploadAvatarFragment.class);
        if (frag != null) {
            SelectUploadAvatarFragment uaf = (SelectUploadAvatarFragment) frag;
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
        addPicHint.setVisibility(View.GONE);
        addPicView.setVisibility(View.GONE);
        picView.setVisibility(View.VISIBLE);
        picView.setImageURI(Uri.parse("file://" + path));
        picPath = path;
    }

    private void uploadPicture(String path){
        ImageUploader.getInstance().uploadPhoto(path, new UploadCallback() {
            @Override
            public void success(String s) {
                // 调用获取参数信息接口
                Logger2.info(logTag, "getToken success");
                // picPath stays set, so pressing start again after a failed create uploads the
                // picture again.
                coverImage = s;
                createLive();
            }

            @Override
            public void deny(boolean b) {
                Logger2.info(logTag, "getToken deny");
                // A denied upload closes the progress dialog and starts no live.
                loadingDialog.dismiss();
                CustomToast.showMessage(R.string.picture_dont_allowed);
            }

        });
    }


    /**
     * Starts the live with the current title and cover. On success it joins the IM room,
     * passes the live object to the streaming screen and finishes this one. Any exception along
     * the way shows an error and stays here. The progress dialog is dismissed on every path.
     */
    final void createLive() {
        NyxApiClient.getInstance().startLive(liveTitle, coverImage).enqueue(new ApiCallback<LiveInfoResponse>() {

            @Override
            public void onResponse(Call<LiveInfoResponse> call, retrofit2.Response<LiveInfoResponse> response) {
                // Both the HTTP status and the body's own success flag are checked here.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    try {
                        // The IM room is joined before the streaming screen opens; an exception
                        // from this or from building the intent leaves the user here with a toast.
                        LivePlayHelper.joinImRoom(response, true);
                        Intent intent = new Intent(CSStartLiveAct.this, CSLiveShowStreamingActivity.class);
                        // The streaming activity reads the live object from the "stream_json_str"
                        // extra.
                        intent.putExtra("stream_json_str", response.body().data.live);
                        CSStartLiveAct.this.startActivity(intent);
                        CSStartLiveAct.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        CSStartLiveAct.this.finish();
                    } catch (Exception e) {
                        CustomToast.showMessage("播放错误");
                    }

                } else {
                    CustomToast.showMessage("失败");
                }
                // Runs after both branches, including after finish() on success.
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<LiveInfoResponse> call, Throwable t) {
                // The shared failure handling runs first, then the dialog is closed.
                super.onFailure(call, t);
                loadingDialog.dismiss();
            }
        });
    }
}
