/*
 * Keeps a local cache of animated gift resources in step with the server's gift list.
 * onHandleIntent, running on the IntentService worker thread, initializes the X5 web environment
 * and then calls fetchPresentGifs. Its network callback compares each gift's stored version file
 * with the server version and calls downloadGift for folders that are missing or outdated.
 * downloadGift fetches a zip into the lottie directory, and on completion unzips it into the
 * gift's folder and writes the version to info.txt, which is what the next comparison reads.
 * isInsideDir checks each path built from the server-supplied id and download names.
 */
package com.l99;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.l99.api.ApiCallback;
import com.l99.api.ApiClient;
import com.l99.api.javabean.BeanPresentGifList;
import com.l99.nyx.data.dto.Present;
import com.l99.bedutils.file.FileUtil;
import com.l99.zip.ZipUtil;
import com.l99.im_mqtt.utils.PathUtil;
import com.l99.utils.IpConfigUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class PresentGiftResourcesService extends IntentService {

    public PresentGiftResourcesService() {
        super("AmapInit");
    }

    public PresentGiftResourcesService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        QbSdk.initX5Environment(DoveboxApp.getAppContext(), null);
        // The request is enqueued, so this returns before the list arrives and the service can
        // finish while the callback is still pending.
        fetchPresentGifs();
    }


    public static void fetchPresentGifs() {
        ApiClient.getInstance().getPresentGifList().enqueue(new ApiCallback<BeanPresentGifList>() {
            @Override
            public void onResponse(Call<BeanPresentGifList> call, Response<BeanPresentGifList> response) {
                super.onResponse(call, response);
                BeanPresentGifList body = response.body();
                // A missing body, data or gift list ends processing with nothing downloaded.
                if (body == null) {
                    return;
                }

                if (body.data == null) {
                    return;
                }

                if (body.data.presentsGifs == null) {
                    return;
                }

                for (Present.GifPresentInfo giftInfo : body.data.presentsGifs) {
                    if (giftInfo == null) {
                        continue;
                    }
                    String lottieDirPath = PathUtil.getInstance().getLottieDirPath();
                    String folder = lottieDirPath + "/" + giftInfo.id;
                    // Skips gifts whose id resolves outside the lottie directory; an empty id also
                    // fails, since the folder then resolves to the directory itself.
                    if (!isInsideDir(lottieDirPath, folder)) {
                        continue;
                    }
                    File folderFile = new File(folder);
                    if (folderFile.exists()) {
                        // info.txt holds the version string written after a successful unzip; a
                        // mismatch, e.g. stored "3" against server version 4, wipes the folder and
                        // downloads again.
                        String infoStr = FileUtil.readFile(folder + "/info.txt");
                        String version = String.valueOf(giftInfo.version);
                        if (!infoStr.equals(version)) {
                            FileUtil.deleteFile(folderFile);
                            downloadGift(giftInfo, folder);
                        }
                    } else {
                        // A missing folder means the gift was never extracted, so it is fetched.
                        downloadGift(giftInfo, folder);
                    }
                }
            }

            @Override
            public void onFailure(Call<BeanPresentGifList> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    private static void downloadGift(final Present.GifPresentInfo info, final String dirPath) {
        if (info == null) {
            return;
        }

        String lottieDirPath = PathUtil.getInstance().getLottieDirPath();
        // The zip is saved directly in the lottie directory under its download name, next to the
        // per-gift folders.
        String filePath = lottieDirPath + "/" + info.download;
        if (!isInsideDir(lottieDirPath, filePath) || !isInsideDir(lottieDirPath, dirPath)) {
            return;
        }
        File file = new File(filePath);
        file.deleteOnExit();
        // The remote URL is the configured photo server plus /presentgif/ plus the download name,
        // the same name used for the local file.
        FileDownloader.getImpl().create(IpConfigUtil.getPhotoServers() + "/presentgif/" + info.download).setPath(filePath).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                String targetFilePath = task.getTargetFilePath();
                try {
                    // The version is recorded only after extraction succeeds; on any failure the
                    // downloaded zip is deleted instead and no info.txt is written.
                    ZipUtil.unzip(targetFilePath, dirPath);
                    FileUtil.writeFile(String.valueOf(info.version), dirPath + "/info.txt");
                } catch (Exception e) {
                    e.printStackTrace();
                    FileUtil.deleteFile(new File(targetFilePath));
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Clears the downloader's stored record and partial file for this task, so a later
                // attempt starts from scratch.
                FileDownloader.getImpl().clear(task.getId(), task.getTargetFilePath());
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

            }

        }).start();
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links, and requires the target to
     * start with the base plus a separator. E.g. base /data/lottie with path /data/lottie/../x
     * resolves to /data/x and fails, and /data/lottie2/a fails because the prefix /data/lottie/ is
     * required. An IOException while resolving counts as outside.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
