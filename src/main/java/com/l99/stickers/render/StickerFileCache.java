/*
 * Manages image files under three folders on external storage: editor, renderings and
 * renderComplete. The path helpers take the last url segment, with its leading slash, and append
 * it to a folder name plus ".rename", so the url decides each marker or cache file name. The
 * existence checks and getRenderRenameFile build on those paths, and moveRenderedToComplete later
 * renames rendered files into the complete folder under random names. Other helpers clear folders,
 * write JPEGs on background threads, decode images scaled to the screen, join sticker ids and keep
 * per-url level counts.
 */
package com.l99.stickers.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.l99.stickers.model.StickerPositionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class StickerFileCache {
    /**
     * This ends with a slash while the folder names do not, so full paths rely on lastSegment's
     * leading slash as the separator.
     */
    private static String baseDir = Environment.getExternalStorageDirectory() + "/";
    private static String editorDirName = "Bed/editor";
    private static String renderDirName = "Bed/renderings";
    private static String completeDirName = "Bed/renderComplete";
    /**
     * Seeded from the clock and used only for complete-file names.
     */
    private static Random random = new Random(System.currentTimeMillis());

    public static int LEVEL_ONE = 1;
    public static int LEVEL_TWO = 2;
    public static int LEVEL_THREE = 3;
    public static int LEVEL_FOUR = 4;
    /**
     * LEVEL_CLEAR is the value that accumulateCount treats as a reset rather than as an amount.
     */
    public static int LEVEL_CLEAR = 5;

    public static void clearEditorDir() {
        File dir = new File(baseDir + editorDirName);
        // Only direct children are deleted. listFiles returns null for a missing folder, and the
        // check turns that into a no-op. The results of delete are ignored.
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static void clearRenderDir() {
        File dir = new File(baseDir + renderDirName);
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static String buildCompletePath(String url) {
        return baseDir + completeDirName + "/complete_" + random.nextInt(Integer.MAX_VALUE) + "_" + lastSegment(url).replace("/", "");
    }

    public static boolean isEditorRenamed(String bgUrl) {
        return new File(StickerFileCache.editorRenamePath(StickerFileCache.lastSegment(bgUrl))).exists();
    }

    public static File getRenderRenameFile(String url) {
        String name = renderRenamePath(lastSegment(url));
        File file = new File(name);
        // Creates an empty placeholder file and its parent folders when the file is absent; a
        // failed create is printed and the File is still returned.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static boolean isEditorRenamePresent(String urlVal) {
        return new File(editorRenamePath(lastSegment(urlVal))).exists();
    }

    public static boolean isRenderRenamed(String qiniuBgUrl) {
        return new File(StickerFileCache.renderRenamePath(StickerFileCache.lastSegment(qiniuBgUrl))).exists();
    }

    public static String editorRenamePath(String filename) {
        // For example, the filename "/b.jpg" gives baseDir + "Bed/editor/b.jpg.rename"; without
        // the leading slash the name would run into the folder name.
        return baseDir + editorDirName + filename + ".rename";
    }

    public static void saveBitmapAsync(final String path, final Bitmap bitmap) {
        // A null or recycled bitmap is skipped. Otherwise the method returns at once while a new
        // thread writes a quality-100 JPEG, so the caller must not recycle the bitmap until that
        // write ends.
        if (bitmap != null && !bitmap.isRecycled()) new Thread(() -> {
            try (FileOutputStream fos = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public static String getEditorDir() {
        return baseDir + editorDirName;
    }

    public static String renderRenamePath(String lastSegment) {
        return baseDir + renderDirName + lastSegment + ".rename";
    }

    public static String renderRenamePathForUrl(String qiniuBgUrl) {
        return renderRenamePath(lastSegment(qiniuBgUrl));
    }

    /**
     * Returns the part of the url from the last '/' on, including the slash.
     */
    public static String lastSegment(String url) {
        return TextUtils.isEmpty(url) ? "" : url.substring(url.lastIndexOf("/"));
    }

    /**
     * Returns null for a null or empty map and skips keys whose list is null or empty. Each id is
     * followed by a comma, so ids 3 and 7 give "3,7,".
     */
    public static HashMap<String, String> joinStickerIds(HashMap<String, ArrayList<StickerPositionInfo>> stickersInfo) {
        HashMap<String, String> rst = null;
        if (stickersInfo != null && stickersInfo.size() != 0) {
            rst = new HashMap<String, String>();
            for (Map.Entry<String, ArrayList<StickerPositionInfo>> e : stickersInfo.entrySet()) {
                String filename = e.getKey();
                ArrayList<StickerPositionInfo> stickers = e.getValue();
                if (stickers != null && stickers.size() > 0) {
                    StringBuilder sb = new StringBuilder(stickers.size());
                    for (StickerPositionInfo pos : stickers) sb.append(pos.id + ",");
                    rst.put(filename, sb.toString());
                }
            }
        }
        return rst;
    }

    public static Bitmap decodeSampledBitmap(Context context, final String path, String cacheKey, boolean isHeight) {
        Bitmap bitmap = null;
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHight = dm.heightPixels;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inJustDecodeBounds = true;
            // This first pass only reads the image size into options and decodes no pixels.
            BitmapFactory.decodeFile(path, options);
            float widthRatio = (float) options.outWidth / screenWidth;
            float heightRatio = (float) options.outHeight / screenHight;
            float ratio = Math.max(widthRatio, heightRatio);
            // For example, a 4000x3000 file on a 1080x1920 screen gives ratios of about 3.70 and
            // 1.56, so inSampleSize becomes round(3.70), which is 4, and about 1000x750 is
            // decoded. Images smaller than the screen keep a sample size of 1.
            options.inSampleSize = ratio >= 1 ? Math.round(ratio) : 1;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
            // cacheKey is used as the output file path. The write runs on a thread that in turn
            // starts saveBitmapAsync's own thread, so this method returns without waiting.
            if (!isHeight && bitmap != null) {
                final String tempPath = cacheKey;
                final Bitmap tempBitmap = bitmap;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveBitmapAsync(tempPath, tempBitmap);
                    }
                }).start();
            }
        } catch (Exception e) {
            // Any failure, including a null context, yields null.
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    public static void clearStaleFiles() {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            File file = new File(baseDir + editorDirName);
                            File[] files = file.listFiles();
                            for (File f : files) {
                                // Only ".rename" files in the editor folder that are older than
                                // seven days are removed; any exception is printed and ends the
                                // background thread.
                                if (!f.getName().endsWith(".rename")) continue;
                                long lastModified = f.lastModified();
                                long currentTime = System.currentTimeMillis();
                                // Seven days is 604,800,000 ms, which still fits in an int.
                                int Aweek = 1000 * 60 * 60 * 24 * 7;
                                if (currentTime - lastModified > Aweek)
                                    f.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        ).start();
    }

    /**
     * Returns the 1-based position of the string in the list, or -1.
     */
    public static int indexOfString(String string, ArrayList<String> array) {
        int index = 1;
        if (array == null) return -1;
        for (String item : array) {
            // TextUtils.equals treats two nulls as equal, so a null string matches a null item.
            if (TextUtils.equals(item, string)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    public static void accumulateCount(String origin, int current, HashMap<String, Integer> counts) {
        Integer orig = counts.get(origin);
        // LEVEL_CLEAR resets a key that is present to LEVEL_ONE; for an absent key, remove changes
        // nothing.
        if (LEVEL_CLEAR == current) {
            if (orig == null) {
                counts.remove(origin);
            } else {
                counts.put(origin, LEVEL_ONE);
            }
        } else {
            // A new key stores current. An existing key with a different value stores the sum, so
            // 1 and then 2 gives 3. A repeat of the same value leaves the entry unchanged; the
            // comparison unboxes orig, so it compares numbers.
            if (orig == null)
                counts.put(origin, current);
            else if (orig != current) {
                int value = orig + current >= LEVEL_THREE ? LEVEL_THREE : (orig + current);
                counts.put(origin, orig + current);
            }
        }
    }

    public static HashMap<String, String> moveRenderedToComplete(HashMap<String, Integer> map) {
        // Only the map's keys are used, and its counts are ignored.
        if (map == null || map.size() == 0) return null;
        HashMap<String, String> fileMap = new HashMap<String, String>(map.size());
        for (String url :
                map.keySet()) {
            String originName = StickerFileCache.renderRenamePathForUrl(url);
            String newName = StickerFileCache.buildCompletePath(url);
            File origin = new File(originName);
            File target = new File(newName);
            // An empty target is created first, and then the rendered file is renamed onto it. The
            // boolean result of renameTo is not checked, so the new path is recorded for every
            // key.
            if (!target.exists()) {
                target.getParentFile().mkdirs();
                try {
                    target.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            origin.renameTo(new File(newName));
            fileMap.put(url, newName);
        }
        return fileMap;
    }
}
