/*
 * Screen for filing a report against an account, a comment or a picture. The intent's report_type
 * extra, held as reportSource, picks the request: 1 sends reportComment, 2 sends reportPicture,
 * and anything else sends reportUser. The user picks one of five reasons, each mapped to a numeric
 * reportType, writes a reason and, for plain user reports, may attach up to nine local photos.
 * submit validates the input and uploads any photos concurrently, then waits until every photo has
 * a server file name. It joins those names into uploadedImages and calls report; success shows a
 * toast and closes the screen, while failure re-enables the button.
 */
package com.l99.ui.post.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.ChannelUtil;
import com.l99.upload.UploadTask;
import com.l99.cache.Logger2;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.ui.image.activity.PhotoesViewer;
import com.l99.ui.post.model.UploadImage;
import com.l99.ui.post.activity.selectphoto.SelectPhotosDir;
import com.l99.ui.post.adapter.PublishPhotoAdapter;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

/***
 * 发布页 ,举报用户
 */
public class PublishReportUser extends BaseAct implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private RelativeLayout photoLayout;
    /** 上一次举报类型 */
    private int lastReportType;
    private EditText contentEdit;
    private GridView photoGrid;
    private PublishPhotoAdapter photoAdapter;
    private TextView publishButton;
    private ArrayList<String> photoPaths = new ArrayList<String>();
    private long accountId;
    /**
     * -1 means no reason has been chosen yet, and submit refuses to send until an option sets it.
     */
    private int reportType = -1;
    /**
     * Index order matches the option IDs bound in bindViews and the positions used to highlight
     * the selection in onClick.
     */
    private TextView[] reportOptions = new TextView[5];

    /**
     * reported, lastContent and lastReportType together block resending the same reason and text
     * after a successful report.
     */
    private boolean reported = false;
    private String lastContent;
    private TextView pictureReasonHint;
    private TextView reasonHint;
    private String content;
    /**
     * -1 is a plain user report; 1 and 2 are reports that carry the picture given in the intent.
     */
    private int reportSource = -1;
    private long pictureId;
    private String picturePath = "";
    /**
     * Comma-joined server file names of the uploaded local photos, filled in handleUploadResponse
     * before report runs.
     */
    private String uploadedImages;

    @Override
    protected View getContainerView() {
        View childView = LayoutInflater.from(this).inflate(R.layout.layout_publish_report_user, null);

        // Views must be bound before readIntentExtras runs, because it changes the hint and hides
        // the photo area.
        bindViews(childView);

        readIntentExtras();

        return childView;
    }

    @Override
    protected void setTitleTop(HeaderBackTopView titleTop) {
        titleTop.setVisibility(View.GONE);
    }

    private void readIntentExtras() {
        if (null != getIntent()) {
            accountId = getIntent().getLongExtra("account_id", -1);

            // A missing report_type leaves reportSource at -1, which sends the request down the
            // plain user report path.
            reportSource = getIntent().getIntExtra("report_type", -1);

            if (reportSource == 1 || reportSource == 2) {
                pictureId = getIntent().getLongExtra("pictureId", 0);
                // getStringExtra yields null when no picturePath extra was sent.
                picturePath = getIntent().getStringExtra("picturePath");
                // 带图片的举报：理由选填，不显示本地图片选择

                reasonHint.setText("其他详细理由(选填)");
                reasonHint.setTextColor(Color.parseColor("#999999"));
                photoLayout.setVisibility(View.INVISIBLE);
                pictureReasonHint.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void bindViews(View container) {

        reasonHint = (TextView) container.findViewById(R.id.report_reason);
        pictureReasonHint = (TextView) container.findViewById(R.id.pisture_reason);
        photoLayout = (RelativeLayout) container.findViewById(R.id.post_img_grideview_layout);

        reportOptions[0] = (TextView) container.findViewById(R.id.report01);
        reportOptions[1] = (TextView) container.findViewById(R.id.report02);
        reportOptions[2] = (TextView) container.findViewById(R.id.report03);
        reportOptions[3] = (TextView) container.findViewById(R.id.report05);
        reportOptions[4] = (TextView) container.findViewById(R.id.report06);

        contentEdit = (EditText) container.findViewById(R.id.post_content);

        photoGrid = (GridView) container.findViewById(R.id.post_img_grideview);
        photoAdapter = new PublishPhotoAdapter(this, photoPaths);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(this);

        for (int i = 0; i < reportOptions.length; i++) {
            reportOptions[i].setOnClickListener(this);
        }

        publishButton = (TextView) container.findViewById(R.id.publish);
        publishButton.setOnClickListener(this);

        container.findViewById(R.id.view_top_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, and publish submits and returns before the highlight step. Each
        // option stores its server reason code: report01 gives 2, report02 gives 3, report03 gives
        // 8, report05 gives 6 and report06 gives 1.
        int resId = v.getId();
        switch (resId) {
            case R.id.view_top_back:
                finish();
                break;
            case R.id.publish:
                submit();
                return;
            case R.id.report01:
                reportType = 2;
                break;
            case R.id.report02:
                reportType = 3;
                break;
            case R.id.report03:
                reportType = 8;
                break;
            case R.id.report05:
                reportType = 6;
                break;
            case R.id.report06:
                reportType = 1;
                break;
            default:
                break;
        }
        // The code is mapped back to its option index, for example reportType 8 to index 2. That
        // option alone gets the header background and white text, while the rest get the border
        // and dark text.
        int beSelectedPos = 0;
        for (int i = 0; i < reportOptions.length; i++) {
            switch (reportType) {
                case 2:
                    beSelectedPos = 0;
                    break;
                case 3:
                    beSelectedPos = 1;
                    break;
                case 8:
                    beSelectedPos = 2;
                    break;
                case 6:
                    beSelectedPos = 3;
                    break;
                case 1:
                    beSelectedPos = 4;
                    break;
                default:
                    break;
            }
            if (i == beSelectedPos) {
                reportOptions[i].setBackgroundColor(getResources().getColor(R.color.bg_header));
                reportOptions[i].setTextColor(Color.rgb(255, 255, 255));
            } else {
                reportOptions[i].setBackgroundResource(R.drawable.border_report);
                reportOptions[i].setTextColor(Color.rgb(51, 51, 51));
            }
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing reported lifts the duplicate check in submit once the photos are touched.
        reported = false;
        // The cell one past the last photo is the add cell, usable while fewer than nine photos
        // are chosen; it opens the picker with request code 8 and the current count. Other cells
        // open the viewer at that photo.
        if (position == photoPaths.size() && photoPaths.size() < 9) {
            Intent intent = new Intent();
            intent.putExtra("picture_size", photoPaths.size());
            intent.setClass(PublishReportUser.this, SelectPhotosDir.class);
            startActivityForResult(intent, 8);
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        } else if (position < 9 || position < 1) {
            PhotoesViewer.start(this, position, 0, photoPaths, true);
        }
    }

    private void submit() {
        // Checks run in order. A reason must be chosen, text is required only for plain user
        // reports (reportSource -1), text is capped at 100 characters after trimming, and an
        // identical resend after success is refused.
        content = contentEdit.getText().toString().trim() + "";
        if (reportType == -1) {
            CustomToast.showMessage("举报类型不能为空哦~");
        } else if (reportSource == -1 && content.equals("")) {
            CustomToast.showMessage("举报理由不能为空哦~");
        } else if (content.length() > 100) {
            CustomToast.showMessage("举报理由最多100字哦~");
        } else if (reported == true && lastContent.equals(content) && lastReportType == reportType) {
            CustomToast.showMessage("不要重复举报哦~");
        } else {
            // Disabled until a callback restores it, which stops taps from sending a second
            // request in the meantime.
            publishButton.setEnabled(false);
            publishButton.setText("请等待");
            lastReportType = reportType;
            lastContent = content;
            // Picture reports and reports without local photos go straight to report. Otherwise
            // each path becomes an UploadImage with no file name yet, and report runs only after
            // all uploads have filled theirs in.
            if (reportSource == 1 || reportSource == 2 || photoPaths.size() == 0) {
                report();
            } else {
                List<UploadImage> images = new ArrayList<UploadImage>();
                for (int i = 0; i < photoPaths.size(); i++) {
                    UploadImage uploadImage = new UploadImage();
                    uploadImage.localPath = photoPaths.get(i);
                    images.add(uploadImage);
                }
                uploadPhotos(images, new ArrayList<UploadTask<?>>());
            }
        }
    }

    private void report() {
        // For plain user reports, the image argument is picturePath when no photos were picked,
        // since picturePath is only set from the intent for sources 1 and 2; otherwise it is the
        // joined uploaded names.
        if (reportSource == 1) {
            NyxApiClient.getInstance().reportComment(accountId, reportType, content, reportSource, picturePath,
                    pictureId, uploadedImages).enqueue(createReportCallback());
        } else if (reportSource == 2) {
            NyxApiClient.getInstance().reportPicture(accountId, reportType, content, reportSource, picturePath,
                          pictureId, uploadedImages).enqueue(createReportCallback());
        }
        else if (photoPaths.size() == 0) {
            /** （举报他人）没有上传本地图片 */
            reportWithPicture(picturePath);
        }
        else
        {
            /** （举报）上传本地图片 */
            reportWithPicture(uploadedImages);
        }
    }

    @NonNull
    private ApiCallback<Response> createReportCallback() {
        return new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                onReportAccepted();
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                // On a network failure the button is restored so the user can try again.
                super.onFailure(call, t);
                CustomToast.showMessage("举报失败,请重试！");
                publishButton.setEnabled(true);
                publishButton.setText("确定");
            }
        };
    }

    /**
     * @param picpath
     *            举报附带的图片
     */
    private void reportWithPicture(String picpath) {
        NyxApiClient.getInstance().reportUser(accountId, reportType, content, reportSource,
                picturePath, pictureId, picpath).enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                onReportSuccess();
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                super.onFailure(call, t);
                onReportFailure();
            }
        });
    }

    /** 举报成功 */
    final void onReportSuccess() {
        // Unlike onReportAccepted, this also restores the button before closing the screen.
        publishButton.setEnabled(true);
        publishButton.setText("确定");
        reported = true;
        CustomToast.showMessage("举报成功！");
        finish();
    }

    final void onReportRetry() {
        onReportFailure();
    }

    final void onReportFailure() {
        // Used for failed uploads and failed user reports; it restores the button so submit can
        // run again.
        CustomToast.showMessage("举报失败,请重新上传！");
        publishButton.setEnabled(true);
        publishButton.setText("确定");
    }

    final void onReportAccepted() {
        reported = true;
        CustomToast.showMessage("举报成功！");
        finish();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 8 and 12 share this body. Only code 8 first merges the picker's LocalPhoto list,
        // and both codes then let a photoes extra replace the whole list.
        switch (requestCode) {
            case 12:
            case 8:
                if (requestCode == 8) {
                    if (resultCode == RESULT_OK) {
                        ArrayList<String> photos = data.getExtras().getStringArrayList("LocalPhoto");
                        if (photos != null && !photos.isEmpty()) {

                            // At most nine photos. Example: with 7 held, picking 3 (total 10) is
                            // refused with a toast, picking 2 (total 9) is added and hides the add
                            // cell, and picking 1 is added and refreshes the grid.
                            if (photoPaths.size() + photos.size() > 9) {
                                CustomToast.showMessage(R.string.msg_photo_upto_limit);
                            } else if (photoPaths.size() + photos.size() == 9) {
                                photoPaths.addAll(photos);
                                photoAdapter.setShowAddButton(false);
                            } else {
                                photoPaths.addAll(photos);
                                photoAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty or missing pick leaves the list unchanged and skips the
                            // photoes step.
                            return;
                        }
                    }
                }
                if (resultCode == RESULT_OK) {
                    ArrayList<String> photoes = data.getStringArrayListExtra("photoes");
                    if (photoes == null)
                        return;
                    // photoPaths is the same list the adapter was built with, so it is changed in
                    // place and then refreshed.
                    photoPaths.clear();
                    photoPaths.addAll(photoes);
                    photoAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }

    }

    public void uploadPhotos(List<UploadImage> list, List<UploadTask<?>> uploadHandlers) {
        // Each upload starts at once, so responses can arrive in any order; the shared list
        // records which ones have finished.
        for (int i = 0; i < list.size(); i++) {
            uploadPhoto(list.get(i).localPath, list, uploadHandlers);
        }
    }

    private void uploadPhoto(final String path, final List<UploadImage> list,
                             List<UploadTask<?>> uploadHandlers) {
        NyxApiClient.getInstance().uploadImage(path).enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                handleUploadResponse(response.body(), list, path);
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                // A failed upload logs an event and restores the button; the rest of the set is
                // not retried.
                ChannelUtil.reportEvent("upload_fail");
                onReportRetry();
            }
        });
    }

    private void handleUploadResponse(Response nyxRes, List<UploadImage> list,
                                      String path) {
        // A response that is not a success logs and calls onReportRetry. That entry keeps no file
        // name, so report() is not reached for this set.
        if (nyxRes != null && nyxRes.isSuccess() && nyxRes.data != null) {
            Logger2.debug("Uploader", "sucess: " + nyxRes.msg);
            final String imageFileName = nyxRes.data.imageFileName;
            String w = String.valueOf(nyxRes.data.imageFileInfo.width);
            String h = String.valueOf(nyxRes.data.imageFileInfo.height);

            for (int j = 0; j < list.size(); j++) {
                // Matched by local path, so each entry with this path gets the server name and
                // size.
                if (TextUtils.equals(list.get(j).localPath, path)) {
                    list.get(j).fileName = imageFileName;
                    list.get(j).width = w;
                    list.get(j).height = h;
                }
            }

            // Each response checks the whole list, so only the response that fills the last
            // missing name reaches report. Example: with three photos answering in the order B, A,
            // C, only C's response sends the report.
            if (allPhotosUploaded(list)) {
                JsonArray array = new JsonArray();
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        JsonObject object = new JsonObject();
                        object.addProperty("path", list.get(i).fileName);
                        object.addProperty("w", list.get(i).width);
                        object.addProperty("h", list.get(i).height);
                        array.add(object);
                    }
                }
                // Names are joined with commas and no trailing comma; for example, names a, b and
                // c give "a,b,c".
                uploadedImages = "";
                for (int i = 0; i < list.size(); i++) {
                    uploadedImages = uploadedImages + (i == list.size() - 1 ? list.get(i).fileName
                                    : list.get(i).fileName + ",");
                }
                report();
            }
        } else {
            if (nyxRes != null) {
                Logger2.debug("Uploader", "failed: " + nyxRes.msg);
            }
            onReportRetry();
        }
    }

    private boolean allPhotosUploaded(List<UploadImage> list) {
        boolean result = true;
        // A null list counts as not finished, while an empty list counts as finished because no
        // entry lacks a name.
        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.isEmpty(list.get(i).fileName)) {
                    result = false;
                    break;
                }
            }
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including the one after a successful report, plays the left-to-right slide
        // pair.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

}
