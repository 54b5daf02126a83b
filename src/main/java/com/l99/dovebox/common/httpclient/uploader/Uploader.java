/*
 * Publishes a post as an IntentService, uploading its photos first when paths are given.
 * onHandleIntent reads the post id, the request fields and the photo paths; without paths it
 * publishes at once. When SensitiveWordFilter reports it is loaded, it requests an upload token,
 * sends each file to storage, checks each stored image and publishes only the accepted ones.
 * Otherwise it uploads each photo through the API and publishes once all have remote paths. Every
 * outcome goes through the UploadBinder from onBind, which reads dashboardId and
 * publishedDashboardId; the photos array and counters are shared by the callbacks of one publish.
 */
package com.l99.dovebox.common.httpclient.uploader;

import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.executor.MainHandler;
import com.l99.bedutils.follow.SensitiveWordFilter;
import com.l99.upload.UploadTask;
import com.l99.cache.Logger2;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.im_mqtt.body.CheckDirtyPicInfo;
import com.l99.nav.PrefsHelper;
import com.l99.ui.post.model.UploadImage;
import com.l99.widget.CustomToast;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

public class Uploader extends BaseService {

    /**
     * Receives the result of one publish: the local id and, on success, the id the server gave it.
     */
    public interface IPublishResultListener {
        void onPublishResultSuccess(long id, long trueId);

        void onPublishResultFailed(long id);
    }

    /**
     * The binder handed to clients that bind this service; they register their result listener on
     * it.
     */
    public interface PublishResultBinder {
        void setResultListener(IPublishResultListener listener);
    }

    UploadBinder binder;
    Response lastResponse = null;
    /**
     * Written by onHandleIntent on the worker thread and read by the binder when a network
     * callback reports a result; 0 when the intent lacks the extra.
     */
    volatile long dashboardId;
    /**
     * Set from the publish reply just before notifySuccess, which passes it to the callback.
     */
    long publishedDashboardId;

    private final int status = 0x00;

    /**
     * One slot per photo, filled by index by the image-check callbacks; a slot left null marks a
     * rejected photo and is skipped when building the request.
     */
    UploadImage[] photos;
    /**
     * Storage keys from the token reply; the upload loop runs once per key.
     */
    private List<String> keys;
    /**
     * Image checks still awaiting a reply; the callback that brings this to zero builds the photo
     * list and publishes.
     */
    int pendingCount;

    // 通过检查、保留下来的图片数量
    private int acceptedCount = 0;

    private JsonArray photosJson;

    public Uploader() {
        super("Uploader Service");
        binder = new UploadBinder(this);
        // With redelivery on, onStartCommand returns START_REDELIVER_INTENT, so an intent whose
        // handling was cut off by process death is delivered again.
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        List<UploadTask<?>> params = null;
        if (null != intent) {
            dashboardId = intent.getLongExtra("dashboard_id", 0);

            // The same list is extended with further fields before it is sent, so the extra must
            // hold a mutable list.
            params = (List<UploadTask<?>>) intent
                    .getSerializableExtra("com.l99.dovebox.business.uploader.params.photo.save");

            List<String> photoPaths = intent
                    .getStringArrayListExtra("com.l99.dovebox.business.uploader.files");

            List<UploadImage> uploadItems = new ArrayList<UploadImage>();
            // No photo paths: the given fields are published directly.
            if (null == photoPaths) {
                savePhotos(params);
            } else {
                for (int i = 0; i < photoPaths.size(); i++) {
                    UploadImage vo = new UploadImage();
                    vo.path = photoPaths.get(i);
                    uploadItems.add(vo);
                }

                if (SensitiveWordFilter.isLoaded()) {// 批量上传并检查图片
                    startUpload(uploadItems, params);
                } else {// 否则逐张上传
                    // All calls share uploadItems and each writes only its own index, so whichever
                    // reply fills the last empty slot publishes.
                    for (int i = 0; i < uploadItems.size(); i++) {
                        uploadPhoto(uploadItems.get(i).path, uploadItems, params, i);
                    }
                }
            }
        }
    }

    private void uploadPhoto(String path, final List<UploadImage> photos,
                             final List<UploadTask<?>> tasks,
                             final int index) {
        NyxApiClient.getInstance().uploadImage(path)
                .enqueue(new ApiCallback<Response>() {

                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        onUploadResponse(response.body(), photos, index, tasks);
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        // One failed photo reports failure for the whole post; uploads already
                        // started for other photos still run.
                        super.onFailure(call, t);
                        binder.notifyFailure();
                    }
                });
    }

    /**
     * Stores the remote name and size of one photo. Only the reply that completes the set builds
     * the photos field; for example, with three photos the first two replies still see a slot
     * without a remote path and stop here.
     */
    private void onUploadResponse(Response resp, final List<UploadImage> photos, final int index,
                                  final List<UploadTask<?>> tasks) {
        if (null != resp && resp.isSuccess() && null != resp.data) {
            Logger2.debug(Uploader.class.getSimpleName(), "sucess: " + resp.msg);
            String key = resp.data.imageFileName;
            String width = String.valueOf(resp.data.imageFileInfo.width);
            String height = String.valueOf(resp.data.imageFileInfo.height);
            photos.get(index).remotePath = key;
            photos.get(index).width = width;
            photos.get(index).height = height;

            if (allPhotosUploaded(photos)) {
                JsonObject object = null;
                JsonArray array = new JsonArray();
                if (photos.size() > 0) {
                    for (int i = 0; i < photos.size(); i++) {
                        object = new JsonObject();
                        object.addProperty("path", photos.get(i).remotePath);
                        object.addProperty("w", photos.get(i).width);
                        object.addProperty("h", photos.get(i).height);
                        array.add(object);
                    }
                }
                // The photo array goes in as a JSON string under the photos field, alongside the
                // fields from the intent.
                tasks.add(new UploadTask<String>("photos", array.toString()));
                savePhotos(tasks);
            }
        } else {
            binder.notifyFailure();
        }
    }

    /**
     * Sends all collected fields as one publish request; a network failure reports failure to the
     * binder.
     */
    private void savePhotos(final List<UploadTask<?>> tasks) {
        NyxApiClient.getInstance().publish(tasks)
                .enqueue(new ApiCallback<Response>() {

                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        onSaveResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        super.onFailure(call, t);
                        binder.notifyFailure();
                    }
                });
    }

    private void onSaveResponse(final Response resp) {
        // Success needs a dashboard in the reply; its id becomes publishedDashboardId.
        if (null != resp && resp.isSuccess() && null != resp.data && null != resp.data.dashboard) {
            DoveboxApp app = DoveboxApp.getInstance();
            if (null != app.getCurrentUser()) {
                AppUtils.reportEventWithParam("" + app.getCurrentUser().gender, "click_edit_publish");
            }
            app.sendBroadcast(new Intent("action_refill_level"));
            publishedDashboardId = resp.data.dashboard.dashboard_id;
            binder.notifySuccess();
            // The stored dump preference is removed only after a successful publish.
            PrefsHelper.remove("com.l99.dovebox.app.PublisDump");
            PrefsHelper.commit();
        } else {
            if (null != resp) {
                // The server message is shown when a reply exists; failure is reported either way.
                CustomToast.showMessage(resp.msg);
            }
            binder.notifyFailure();
        }
    }

    /**
     * 检查是否所有图片都已经上传成功
     *
     * @param photos
     * @return
     */
    final boolean allPhotosUploaded(final List<UploadImage> photos) {
        // A null list counts as not uploaded; an empty list passes, since no slot lacks a remote
        // path.
        if (null != photos) {
            for (int i = 0; i < photos.size(); i++) {
                if (TextUtils.isEmpty(photos.get(i).remotePath)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returns the service's binder instead of BaseService's null, so UploadController can
        // register its callback.
        return binder;
    }

    /**
     * 1.获取上传凭证 2.保存服务器
     */
    private void startUpload(final List<UploadImage> photos, final List<UploadTask<?>> tasks) {
        // Needs at least one photo; the first photo's extension sets the file type sent with the
        // token request.
        String path = photos.get(0).path;
        // These fields are added before the token request, so they are present whichever path
        // later publishes.
        tasks.add(new UploadTask<String>("type", "1"));
        tasks.add(new UploadTask<String>("num", "" + photos.size()));
        NyxApiClient.getInstance()
                .getUploadToken("1", String.valueOf(getFileType(path)), String.valueOf(photos.size()))
                .enqueue(new ApiCallback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call,
                                           retrofit2.Response<Response> response) {
                        onTokenResponse(response.body(), photos, tasks);
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        super.onFailure(call, t);
                        binder.notifyFailure();
                    }
                });
    }

    final void onTokenResponse(Response resp, final List<UploadImage> photos,
                               final List<UploadTask<?>> tasks) {
        if (null != resp && resp.isSuccess() && null != resp.data) {
            String token = resp.data.token;
            keys = resp.data.keys;
            photosJson = null;

            // Iterates by key count and reads photos by the same index, so the reply must not
            // carry more keys than there are photos.
            for (int i = 0; i < keys.size(); i++) {
                File file = new File(photos.get(i).path);
                final String path = photos.get(i).path;
                final int index = i;
                UploadManager uploadManager = new UploadManager();
                uploadManager.put(file, keys.get(i), token, new UpCompletionHandler() {
                    @Override
                    public void complete(String arg0, ResponseInfo info, JSONObject res) {
                        // optInt yields 0 for a missing width or height, which is then stored as
                        // the string 0.
                        if (info.isOK()) {
                            String key = res.optString("key");
                            String width = res.optInt("width") + "";
                            String height = res.optInt("height") + "";

                            photos.get(index).remotePath = key;
                            photos.get(index).width = width;
                            photos.get(index).height = height;
                            if (allPhotosUploaded(photos)) {
                                // The array is created once every file is stored and is sized to
                                // the full photo count before any check is sent.
                                Uploader.this.photos = new UploadImage[photos.size()];

                                tasks.add(new UploadTask<Boolean>("upload_flag", true));
                                // The mime type comes from the last photo's extension, while the
                                // token request used the first photo's.
                                tasks.add(new UploadTask<String>("mime_type", +getFileType(photos
                                        .get(photos.size() - 1).path) + ""));
                                if (photos.size() > 0) {
                                    // Both counters are reset before the first check is enqueued,
                                    // so replies from this batch start from the full count.
                                    pendingCount = photos.size();
                                    acceptedCount = 0;
                                    for (int i = 0; i < photos.size(); i++) {
                                        final int photoIndex = i;
                                        // One image check per stored photo, addressed by its
                                        // remote key appended to a fixed host.
                                        NyxApiClient.getInstance()
                                                .checkDirtyPic("http://images.cdn.example/" + photos.get(i).remotePath)
                                                .enqueue(new ApiCallback<CheckDirtyPicInfo>() {
                                                    @Override
                                                    public void onResponse(Call<CheckDirtyPicInfo> call,
                                                                           retrofit2.Response<CheckDirtyPicInfo> response) {
                                                        onDirtyCheckResult(response.body(), photoIndex,
                                                                photos.get(photoIndex), photos.size(), tasks);
                                                    }

                                                    @Override
                                                    public void onFailure(Call<CheckDirtyPicInfo> call,
                                                                          Throwable t) {
                                                        super.onFailure(call, t);
                                                        // A failed check request keeps the photo, counting
                                                        // it as accepted.
                                                        onPhotoUploaded(photoIndex, photos.get(photoIndex), photos.size(), tasks);
                                                    }
                                                });
                                    }
                                }
                            }
                        } else {
                            // A storage failure falls back to the API upload for this index; that
                            // reply enters onUploadResponse, which publishes without image checks
                            // once every slot has a remote path.
                            uploadPhoto(path, photos, tasks, index);
                            CustomToast.showMessage("上传失败");
                            AppUtils.reportEvent("upload_fail");
                        }
                    }
                }, null);
            }
        } else {
            // A missing or unsuccessful token reply ends the publish as failed.
            binder.notifyFailure();
        }
    }

    /**
     * 图片检查请求失败时，直接保留该图片；全部处理完后提交
     *
     * @param index
     * @param photo
     */
    private void onPhotoUploaded(int index, UploadImage photo, final int num,
                                 final List<UploadTask<?>> tasks) {
        // Same completion step as onDirtyCheckResult, except that the photo is kept
        // unconditionally.
        pendingCount--;
        photos[index] = photo;
        acceptedCount++;
        if (pendingCount == 0) {
            if (num > acceptedCount) {
                // The notice about removed photos is delayed by 2000 ms on the main handler.
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.showMessage("部分图片违反规则，已自动删除");
                    }
                }, 2000);
            }
            photosJson = new JsonArray();
            for (int i = 0; i < photos.length; i++) {
                if (null != photos[i]) {
                    JsonObject object = new JsonObject();
                    object.addProperty("path", photos[i].remotePath);
                    object.addProperty("w", photos[i].width);
                    object.addProperty("h", photos[i].height);
                    photosJson.add(object);
                }
            }
            tasks.add(new UploadTask<String>("photos", photosJson.toString()));
            savePhotos(tasks);
        }
    }

    /**
     * 检查过滤后的回调
     *
     * @param code
     * @param index
     * @param photo
     */
    final void onDirtyCheckResult(CheckDirtyPicInfo code, int index, UploadImage photo, final int num,
                                  final List<UploadTask<?>> tasks) {
        // A photo is kept when no result came back, or when the code is 0 and the first file's
        // label is not 0; any other result drops it by leaving its slot null.
        if (null == code
                || code.getCode() == 0 && !(code.getFileList().get(0).getLabel() == 0)) {
            // 正常的图片，正常的检查结果，存储起來用于上传；
            photos[index] = photo;
            acceptedCount++;
        }

        pendingCount--;
        if (pendingCount == 0) {
            // Example: with four photos and one dropped, acceptedCount ends at 3, so 4 > 3
            // schedules the removal notice and three entries are published in index order.
            if (num > acceptedCount) {
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.showMessage("部分图片违反规则，已自动删除");
                    }
                }, 2000);
            }
            photosJson = new JsonArray();
            for (int i = 0; i < photos.length; i++) {
                if (null != photos[i]) {
                    JsonObject object = new JsonObject();
                    object.addProperty("path", photos[i].remotePath);
                    object.addProperty("w", photos[i].width);
                    object.addProperty("h", photos[i].height);
                    photosJson.add(object);
                }
            }
            tasks.add(new UploadTask<String>("photos", photosJson.toString()));
            savePhotos(tasks);
        }
    }

    /**
     * Maps the extension by suffix, matching only all-lowercase or all-uppercase forms: a.PNG
     * gives 1, b.gif gives 2, and c.jpeg or d.Png fall back to 0, the same as jpg.
     */
    private int getFileType(String path) {
        int mime_type = 0;
        File file = new File(path);
        if (file.getName().endsWith(".jpg") || file.getName().endsWith(".JPG")) {
            mime_type = 0;
        } else if (file.getName().endsWith(".png") || file.getName().endsWith(".PNG")) {
            mime_type = 1;
        } else if (file.getName().endsWith(".gif") || file.getName().endsWith(".GIF")) {
            mime_type = 2;
        }
        return mime_type;
    }

}
