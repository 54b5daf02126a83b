/*
 * Downloads a sticker set's zip with FileDownloader, unpacks it, and records each download stage
 * in that set's saved JSON row. addTask installs a listener whose pending, progress, completed and
 * error hooks call saveState. saveState reads the row back, changes download_status and progress,
 * and writes it again. Callback results are posted through MainHandler to the DownCallBack given
 * for that set.
 */
package com.l99.im_mqtt.sticker;

import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.l99.api.javabean.BeanImStickerList;
import com.l99.bedutils.executor.MainHandler;
import com.l99.im_mqtt.utils.JsonUtils;
import com.l99.im_mqtt.utils.PathUtil;
import com.l99.zip.ZipUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads sticker sets and keeps their download state in the local sticker table. A set's zip
 * goes to the chat file folder as "label.zip" and is unpacked into the folder "label" there.
 * Callbacks run on the main thread and carry the set's label.
 */
public class StickerDownloadHelper {

    /**
     * Created lazily by getInstance; the class holds no other state.
     */
    private static StickerDownloadHelper instance;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized StickerDownloadHelper getInstance() {
        if (instance == null) {
            instance = new StickerDownloadHelper();
        }
        return instance;
    }

    /**
     * Receives the progress of one sticker set, named by its label.
     */
    public static abstract class DownCallBack {
        /**
         * Fixed for each callback; addTask derives both file paths and the saved row key from it.
         */
        private final String label;

        public DownCallBack(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        /**
         * addTask passes the set's label as the first argument, together with a whole-number
         * percentage.
         */
        public abstract void progress(String webUrl, int progress);

        public abstract void completed(String webUrl);

        public abstract void error(String webUrl);
    }

    /** The saved sets, ordered by their index in the user's list. */
    public List<BeanImStickerList.DataBean.ExpressionGifsBean> getStickersFromDb() {
        // Rows that JsonUtils turns into null are skipped, so the result holds no null entries.
        List<BeanImStickerList.DataBean.ExpressionGifsBean> list = new ArrayList<BeanImStickerList.DataBean.ExpressionGifsBean>();
        for (String json : MQTTDbOperation.getInstance().getStickerList()) {
            BeanImStickerList.DataBean.ExpressionGifsBean bean = JsonUtils.fromJson(json, BeanImStickerList.DataBean.ExpressionGifsBean.class);
            if (bean != null) {
                list.add(bean);
            }
        }
        // Stable sort, so sets never reordered keep the order they were saved in.
        java.util.Collections.sort(list, new java.util.Comparator<BeanImStickerList.DataBean.ExpressionGifsBean>() {
            @Override
            public int compare(BeanImStickerList.DataBean.ExpressionGifsBean a, BeanImStickerList.DataBean.ExpressionGifsBean b) {
                // Ascending index, written as comparisons so that no subtraction can overflow.
                return a.index < b.index ? -1 : (a.index == b.index ? 0 : 1);
            }
        });
        return list;
    }

    /** Null when the set has never been saved. */
    public BeanImStickerList.DataBean.ExpressionGifsBean getSingleStickerFromDb(String label) {
        // A null label returns before any database lookup.
        if (label == null) {
            return null;
        }
        String json = MQTTDbOperation.getInstance().getSticker(label);
        // A label with no row yields null instead of parsing null.
        return json == null ? null : JsonUtils.fromJson(json, BeanImStickerList.DataBean.ExpressionGifsBean.class);
    }

    /**
     * Starts downloading netFullPath for the set named by the callback's label; the saved row
     * follows the state (loading with its progress, success or fail).
     */
    public void addTask(String netFullPath, final DownCallBack callBack) {
        final String label = callBack.getLabel();
        final File dir = PathUtil.getInstance().getFilePath();
        // For label "cat", the zip goes to dir/cat.zip and unpacks into dir/cat; two tasks for the
        // same label share these paths.
        final String zipPath = new File(dir, label + ".zip").getAbsolutePath();
        final String unzipPath = new File(dir, label).getAbsolutePath();
        FileDownloader.getImpl().create(netFullPath).setPath(zipPath).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Pending saves the waiting status with progress 0 and fires no callback.
                saveState(label, ViewStickerDownloadStatus.STICKER_WAIT, 0);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Multiplying as a long keeps large byte counts from overflowing: 512 of 2048
                // bytes gives 51200 / 2048 = 25. A total of 0 or less gives 0.
                final int progress = totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
                // The row is updated on the listener's thread before the UI callback is posted.
                saveState(label, ViewStickerDownloadStatus.STICKER_LOADING, progress);
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.progress(label, progress);
                    }
                });
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                boolean ok;
                try {
                    // The set counts as downloaded only once unpacking succeeds; an unzip
                    // exception turns a finished download into a failure.
                    ZipUtil.unzip(zipPath, unzipPath);
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ok = false;
                }
                saveState(label, ok ? ViewStickerDownloadStatus.STICKER_SUCCESS : ViewStickerDownloadStatus.STICKER_FAIL, ok ? 100 : 0);
                // Copied into a final local so the posted Runnable can read it.
                final boolean success = ok;
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callBack.completed(label);
                        } else {
                            callBack.error(label);
                        }
                    }
                });
            }

            // A pause leaves the saved row at its last loading status and progress and tells the
            // callback nothing.
            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // A download error saves fail with progress 0, the same row state as a failed
                // unzip.
                saveState(label, ViewStickerDownloadStatus.STICKER_FAIL, 0);
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.error(label);
                    }
                });
            }

            // Warnings change nothing and reach no callback.
            @Override
            protected void warn(BaseDownloadTask task) {
            }
        }).start();
    }

    /**
     * Read-modify-write of the saved row. If no row exists for the label, the state is dropped, so
     * a set must already be saved for its progress to be tracked; all other bean fields are
     * written back as read.
     */
    private void saveState(String label, int status, int progress) {
        BeanImStickerList.DataBean.ExpressionGifsBean bean = getSingleStickerFromDb(label);
        if (bean == null) {
            return;
        }
        bean.download_status = status;
        bean.progress = progress;
        MQTTDbOperation.getInstance().updateSticker(label, JsonUtils.toJson(bean));
    }
}
