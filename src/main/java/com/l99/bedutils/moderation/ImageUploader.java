/*
 * Uploads a local image to Qiniu storage in three asynchronous stages, each started from the
 * previous one's callback. First an upload token is requested from the API for the image type.
 * Then the file is sent under the first returned key. For keys that look like images, a server
 * check on the resulting URL follows. The outcome reaches the UploadCallback as success(key) or
 * deny(dirty). The singleton only holds constant type codes, so concurrent uploads share no state.
 */
package com.l99.bedutils.moderation;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.im_mqtt.body.CheckDirtyPicInfo;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.io.File;
import java.util.List;

import retrofit2.Call;

public class ImageUploader {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ImageUploader instance = new ImageUploader();
    private final String chatCode = "2";//聊天图片
    private final String photoCode = "1";//照片墙

    public static ImageUploader getInstance() {
        return instance;
    }

    private ImageUploader() {

    }

    /**
     * 上传聊天图片
     */
    public void uploadChatImage(String path, UploadCallback callback) {
        uploadByType(chatCode, path, callback);
    }

    /**
     * 上传头像
     */
    public void uploadAvatar(String path, UploadCallback callback) {
        uploadByType("0", path, callback);
    }

    /**
     * 上传照片墙图片
     */
    public void uploadPhoto(String path, UploadCallback callback) {
        uploadByType(photoCode, path, callback);
    }


    /**
     * 按图片类型进行上传
     * @param type 0:头像，1照片,2:聊天图片
     */
    private void uploadByType(String type, final String path, final UploadCallback callback) {
        Call<Response> call;
        final String domain;
        // Anything other than "1" or "2" takes the default branch, including the avatar's "0":
        // generic token, avatar domain.
        switch (type) {
            case "1":
                call = NyxApiClient.getInstance().getPhotoUploadToken(path);
                domain = "http://photo-cdn.example/";
                break;
            case "2":
                call = NyxApiClient.getInstance().getUploadToken(path);
                domain = "http://imagechat.host.example/";
                break;
            default:
                call = NyxApiClient.getInstance().getUploadToken(path);
                domain = "http://avatar-cdn.example/";
                break;
        }
        call.enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                Response res = response.body();
                // The body may be null, and handleUploadToken treats that as a denial.
                handleUploadToken(res, path, callback, domain);
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                super.onFailure(call, t);
                // A failed token request is reported as deny(false), meaning not dirty, just not
                // uploaded.
                callback.deny(false);
            }
        });
    }


    /**
     * 拿到上传token后进行上传
     *
     * @param res          token对象
     * @param domain 图片访问路径的前缀,用于拼装成Url
     */
    final void handleUploadToken(Response res, final String path, final UploadCallback callback, final String domain) {
        // The upload goes ahead only with a successful response carrying a non-empty key list.
        // Only the first key is used.
        if (res != null && res.isSuccess() && res.data != null
                && res.data.keys != null && !res.data.keys.isEmpty()) {
            final String token = res.data.token;
            List<String> keys = res.data.keys;
            File file = new File(path);
            UploadManager uploadManager = new UploadManager();
            uploadManager.put(file, keys.get(0), token, new UpCompletionHandler() {
                @Override
                public void complete(String dkey, ResponseInfo info, JSONObject res) {
                    if (info.isOK()) {
                        String key = res.optString("key");
                        // The public URL is the type's domain prefix plus the key the storage
                        // service returned, not the key requested.
                        String url = domain + key;
                        if (isImageFile(key)) {
                            // 图片文件才调用图片鉴黄的接口检查图片是否敏感内容
                            checkDirtyPic(key, url, callback);
                        } else {
                            // Files that don't look like images skip the check and succeed with
                            // their key right away.
                            callback.success(key);
                        }
                    } else {
                        callback.deny(false);
                    }
                }
            }, null);
        } else {
            callback.deny(false);
        }
    }

    /**
     * 是否图片文件
     */
    final boolean isImageFile(String key) {
        // Substring match anywhere in the key and case-sensitive. For example, "a.jpg" and "xpngx"
        // match, but "a.JPG" does not.
        return key.contains("jpg") || key.contains("png") || key.contains("gif");
    }

    /**
     * 检查是否含有敏感图片
     */
    final void checkDirtyPic(final String key, final String url, final UploadCallback callback) {
        NyxApiClient.getInstance().checkDirtyPic(url).enqueue(new com.l99.api.ApiCallback<CheckDirtyPicInfo>() {
            @Override
            public void onResponse(retrofit2.Call<CheckDirtyPicInfo> call, final retrofit2.Response<CheckDirtyPicInfo> response) {
                handleDirtyCheck(response.body(), callback, key);
            }

            @Override
            public void onFailure(Call<CheckDirtyPicInfo> call, Throwable t) {
                super.onFailure(call, t);
                // A failed check request still reports success, so the upload stands.
                callback.success(key);
            }
        });
    }


    /**
     * 按照检测图片结果, 进行成功/失败回调
     *
     * @param key      上传后的文件key
     */
    private void handleDirtyCheck(CheckDirtyPicInfo cpi, UploadCallback callback, String key) {
        // deny(true) happens only when code is 0, the file list is non-empty and the first label
        // is 0. For example, code 0 with label 1 succeeds, and so does a null body.
        if (cpi != null && cpi.getCode() == 0 && cpi.getFileList() != null && !cpi.getFileList().isEmpty()
                && cpi.getFileList().get(0).getLabel() == 0) {
            callback.deny(true);
        } else {
            callback.success(key);
        }
    }
}
