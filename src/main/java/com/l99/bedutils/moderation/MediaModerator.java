/*
 * Uploads media files with a server-issued token and, for the moderation path, sends the uploaded
 * file's URL for a picture check. checkImage, checkAudio and checkVideo map to type codes 1, 3 and
 * 2 in checkContent, which requests a token; handleCheckResult then moves onto the task executor
 * and calls uploadFile, whose completion runs checkPicture and dispatchPicResult to report success
 * or deny to the ModerationCallback. uploadImage, uploadVideo and uploadAudio skip the check: they
 * request a token and hand it to uploadWithToken or uploadAudioWithToken, which report the stored
 * key, progress or failure. A single instance is created eagerly and shared.
 */
package com.l99.bedutils.moderation;

import com.l99.api.NyxApiClient;
import com.l99.bedutils.executor.TaskExecutor;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.im_mqtt.body.CheckDirtyPicInfo;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class MediaModerator {

    /**
     * Created at class load; with the private constructor, getInstance hands out this one object.
     */
    private static MediaModerator instance = new MediaModerator();

    int counter = 0;

    private MediaModerator() {
    }

    public static MediaModerator getInstance() {
        return instance;
    }

    /**
     * Code 1 selects the image token request, the only one of the three that receives the file
     * path.
     */
    public void checkImage(String file, final ModerationCallback callback) {
        checkContent(1, file, callback);
    }

    /**
     * The codes only have to match the switch in checkContent: audio is 3, video is 2.
     */
    public void checkAudio(String file, final ModerationCallback callback) {
        checkContent(3, file, callback);
    }

    public void checkVideo(String file, final ModerationCallback callback) {
        checkContent(2, file, callback);
    }


    /**
     * Picks a token request and a URL prefix by type; the prefix is later joined to the key the
     * upload returns to form the URL sent for the picture check. Any type other than 1, 2 or 3
     * leaves call null, so nothing is enqueued and the callback is never called.
     */
    private void checkContent(int type, final String file, final ModerationCallback callback) {
        Call<Response> call = null;
        String url = "";
        switch (type) {
            case 1:
                call = NyxApiClient.getInstance().getImageUploadToken(file);
                url = "http://imagechat.media.example/";
                break;
            case 2:
                call = NyxApiClient.getInstance().getVideoUploadToken();
                url = "http://videochat.media.example/";
                break;
            case 3:
                call = NyxApiClient.getInstance().getAudioUploadToken();
                url = "http://audiochat.media.example/";
                break;
        }
        if (call != null) {
            // A copy is needed because the anonymous callback can only capture effectively final
            // locals, and url is reassigned in the switch.
            final String finalUrl = url;
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    // body() is null for an unsuccessful HTTP status; handleCheckResult turns that
                    // into deny(false).
                    handleCheckResult(response.body(), file, callback, finalUrl);
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    // Every failure path in this class reports deny(false); only dispatchPicResult
                    // ever passes true.
                    if (callback != null) callback.deny(false);
                }
            });
        }
    }

    /**
     * The image path goes to the token request and, through type 1, is the file uploaded;
     * videoPath is only handed back as the second argument of onSuccess.
     */
    public void uploadImage(final String imagePath, final String videoPath, final ImageUploadCallback callback) {
        NyxApiClient.getInstance().getImageUploadToken(imagePath).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                uploadWithToken(response.body(), 1, imagePath, videoPath, callback);
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                if (callback != null) callback.onFailure();
            }
        });
    }

    public void uploadAudio(final String file, final FileUploadCallback callback) {
        NyxApiClient.getInstance().getAudioUploadToken().enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                uploadAudioWithToken(response.body(), file, callback);
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                if (callback != null) callback.onFailure();
            }
        });
    }

    /**
     * Requires a successful token response with at least one key, and only the first key is used.
     * Type 1 stores imagePath, any other type stores videoPath. On completion onSuccess gets the
     * "key" field of the JSON reply, which optString turns into an empty string when absent,
     * together with videoPath.
     */
    void uploadWithToken(Response response, int type, String imagePath, final String videoPath, final ImageUploadCallback callback) {
        if (response != null && response.isSuccess() && response.data != null && response.data.keys.size() > 0) {
            UploadManager uploadManager = new UploadManager();
            String imageToken = response.data.token;
            List<String> keys = response.data.keys;
            final File fileToStore = type == 1 ? new File(imagePath) : new File(videoPath);
            uploadManager.put(fileToStore, keys.get(0), imageToken,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo responseInfo, JSONObject response) {
                            if (responseInfo != null && responseInfo.isOK() && response != null) {
                                callback.onSuccess(response.optString("key"), videoPath);

                            } else {
                                callback.onFailure();
                            }

                        }
                    }, new UploadOptions(null, null, false, new UpProgressHandler() {
                @Override
                public void progress(String s, double v) {
                    callback.onProgress(v);
                }
            }, null));
        } else {
            callback.onFailure();
        }
    }

    /**
     * Same flow as uploadImage, except the video token request takes no argument and type 2 makes
     * uploadWithToken store videoPath.
     */
    public final void uploadVideo(final String imagePath, final String videoPath, final ImageUploadCallback callback) {
        NyxApiClient.getInstance().getVideoUploadToken().enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                uploadWithToken(response.body(), 2, imagePath, videoPath, callback);
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                if (callback != null) callback.onFailure();
            }
        });
    }

    /**
     * When the token response is missing or unsuccessful, onFailure is reported to the callback. A
     * missing file or an empty key list reports onFailure before any upload starts.
     */
    void uploadAudioWithToken(Response response, String file, final FileUploadCallback callback) {
        if (response != null && response.isSuccess() && response.data != null) {
            String imageToken = response.data.token;
            List<String> keys = response.data.keys;
            File fileToStore = new File(file);
            if (!fileToStore.exists() || keys.size() <= 0) {
                callback.onFailure();
                return;
            }
            UploadManager uploadManager = new UploadManager();
            uploadManager.put(fileToStore, keys.get(0), imageToken,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo responseInfo, JSONObject response) {
                            if (responseInfo != null && responseInfo.isOK() && response != null) {
                                // Unlike the image path, success here carries only the returned
                                // key.
                                callback.onSuccess(response.optString("key"));
                            } else {
                                callback.onFailure();
                            }
                        }
                    }, new UploadOptions(null, null, false, new UpProgressHandler() {
                @Override
                public void progress(String s, double v) {
                    callback.onProgress(v);
                }
            }, null));
        } else {
            if (callback != null) callback.onFailure();
        }
    }

    /**
     * Upload used by the moderation path: no progress options are set, and a successful reply
     * leads to the picture check instead of a direct result. An empty key list denies without
     * uploading.
     */
    void uploadFile(File file, List<String> keys, String token, final ModerationCallback callback, final String prefix) {
        if (keys.size() > 0) {
            UploadManager uploadManager = new UploadManager();
            uploadManager.put(file, keys.get(0), token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo responseInfo, JSONObject response) {
                            if (responseInfo != null && responseInfo.isOK() && response != null) {
                                // The check URL is the prefix plus the returned key; with key
                                // "abc" it is the prefix followed by "abc", and that same string
                                // is what success later receives.
                                checkPicture(callback, prefix + response.optString("key"));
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
     * Moves the work from the Retrofit callback onto the task executor, then starts the upload
     * from there.
     */
    final void handleCheckResult(final Response response, final String file, final ModerationCallback callback, final String prefix) {

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (response != null && response.isSuccess() && response.data != null) {
                    // The key list is passed as is; uploadFile itself turns an empty list into
                    // deny(false).
                    uploadFile(new File(file), response.data.keys, response.data.token, callback, prefix);
                } else {
                    if (callback != null) callback.deny(false);
                }
            }
        });
    }

    /**
     * The full URL is both the argument of the check request and the fid given to
     * dispatchPicResult, so success receives the URL rather than the bare key.
     */
    private void checkPicture(final ModerationCallback callback, final String url) {
        NyxApiClient.getInstance().checkDirtyPic(url).enqueue(new Callback<CheckDirtyPicInfo>() {
            @Override
            public void onResponse(Call<CheckDirtyPicInfo> call, retrofit2.Response<CheckDirtyPicInfo> res) {
                dispatchPicResult(res.body(), callback, url);
            }

            @Override
            public void onFailure(Call<CheckDirtyPicInfo> call, Throwable t) {
                if (callback != null) callback.deny(false);
            }
        });
    }

    /**
     * Only the first entry of the file list is read. A non-zero label calls success with the URL,
     * and label 0 calls deny(true). A null body, a non-zero code, or a null or empty list calls
     * deny(false).
     */
    void dispatchPicResult(CheckDirtyPicInfo checkDirtyPicInfo, ModerationCallback callback, String fid) {
        if (checkDirtyPicInfo == null || checkDirtyPicInfo.getCode() != 0 || checkDirtyPicInfo.getFileList() == null || checkDirtyPicInfo.getFileList().isEmpty()) {
            if (callback != null) callback.deny(false);
        } else if (checkDirtyPicInfo.getFileList().get(0).getLabel() != 0) {
            callback.success(fid);
        } else {
            callback.deny(true);
        }
    }

}
