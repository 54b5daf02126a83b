/*
 * Static helpers for an Android app that check whether the current user's profile is complete,
 * format times, validate and resize images, report analytics events, register for push and size
 * horizontal lists to fit their content. Most methods read shared state from the DoveboxApp
 * singleton: the current user, screen width and maximum list width. The image helpers decode,
 * scale, sample and save Bitmaps. Sampling goes through an in-memory JPEG copy of the bitmap.
 * Methods are independent of each other, except thin aliases and the private width setter.
 */
package com.l99.bedutils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.channel.util.reader.ChannelInfo;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.filter.SensitiveWordFilter;
import com.l99.nav.Navigator;
import com.l99.nav.StringHelper;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.register.RegisterActivity;
import com.l99.widget.CustomToast;
import com.l99.widget.UserInfoPresentHorizontalListView;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class AppUtils {

    /**
     * Shared by every formatTimeAgo call and used only for times at least 24 hours old, giving a
     * plain date such as 2020-03-05.
     */
    protected static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * A profile counts as incomplete when gender is -1, name or photo is empty, or birthday is
     * empty while age is also 0. A null Activity or no logged-in user makes this a no-op.
     */
    public static void redirectToRegisterIfIncomplete(Activity context) {
        if (context == null || DoveboxApp.getInstance().getCurrentUser() == null) return;

        NYXUser user = DoveboxApp.getInstance().getCurrentUser();
        if (user.gender == -1 || TextUtils.isEmpty(user.name) ||
                TextUtils.isEmpty(user.photo_path) || (TextUtils.isEmpty(user.birthday) && user.age == 0)) {
            // These extras tell RegisterActivity to open at step 3 for a user who is already
            // logged in.
            Bundle b = new Bundle();
            b.putInt("enter_int", 3);
            b.putBoolean("enter_dovebox", true);
            b.putBoolean("key_has_login", true);
            Navigator.startActivity(context, RegisterActivity.class, b);
        }
    }

    /**
     * Uses the same completeness test as the redirect methods, but does not check for a null
     * current user first, so a user must be logged in before calling.
     */
    public static boolean isUserInfoComplete() {
        NYXUser user = DoveboxApp.getInstance().getCurrentUser();
        return (!(user.gender == -1 || TextUtils.isEmpty(user.name) ||
                TextUtils.isEmpty(user.photo_path) || (TextUtils.isEmpty(user.birthday) && user.age == 0)));
    }

    /**
     * Same check and extras as redirectToRegisterIfIncomplete. It also passes loginWay under
     * "login_way" and gives Navigator the extra argument 80.
     */
    public static void redirectToRegisterWithLoginWay(Activity context, String loginWay) {
        if (context == null || DoveboxApp.getInstance().getCurrentUser() == null) return;

        NYXUser user = DoveboxApp.getInstance().getCurrentUser();
        if (user.gender == -1 || TextUtils.isEmpty(user.name) ||
                TextUtils.isEmpty(user.photo_path) || (TextUtils.isEmpty(user.birthday) && user.age == 0)) {
            Bundle b = new Bundle();
            b.putInt("enter_int", 3);
            b.putBoolean("enter_dovebox", true);
            b.putString("login_way", loginWay);
            b.putBoolean("key_has_login", true);
            Navigator.startActivity(context, RegisterActivity.class, b, 80);
        }
    }

    /**
     * A non-empty channel from ChannelInfo wins over the manifest and ignores name. That channel
     * is also handed to Umeng's AnalyticsConfig. Otherwise the manifest meta-data under name is
     * returned, which may still be null or empty if it is absent or the package lookup fails.
     */
    public static String getMetaDataValue(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }

        String value = ChannelInfo.getChannel(context);
        if (TextUtils.isEmpty(value)) {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (appInfo != null && appInfo.metaData != null) {
                        value = appInfo.metaData.getString(name);
                    }
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            AnalyticsConfig.setChannel(value);
        }

        return value;
    }

    /**
     * The result is relative to the current clock. For example, 150 seconds ago gives minute 2, so
     * "2" plus minute_before. 7200 seconds gives minute 120 and hour 2. 86400 seconds or more
     * gives the yyyy-MM-dd date.
     */
    public static String formatTimeAgo(Context context, String timeStr) {

        if (context == null) {
            return "";
        }

        Date now = new Date();
        Date time = new Date(timeStr);
        int between = (int) ((now.getTime() - time.getTime()) / 1000);
        int minute = between / 60;
        // Anything under 120 seconds old, or dated in the future (negative between), falls through
        // to "just now".
        if (between >= 0 && minute != 0 && minute != 1) {

            StringBuilder sb = new StringBuilder();
            if (minute < 60 && minute > 1) {
                sb.append(minute).append(context.getString(R.string.minute_before));
                return sb.toString();
            } else {
                int hour = minute / 60;
                if (hour < 24) {
                    sb.append(hour).append(context.getString(R.string.hour_before));
                    return sb.toString();
                } else {
                    return dateFormat.format(time);
                }
            }

        } else {
            return context.getString(R.string.just_now);
        }

    }

    /**
     * Maps the file extension to 0 for jpg, 1 for png and 2 for gif. Only all-lower or all-upper
     * suffixes match, and any other name, such as photo.Jpg or a.bmp, also yields 0.
     */
    public static int getImageType(String imagePath) {
        int type = 0;
        File file = new File(imagePath);
        if (file.getName().endsWith(".jpg") || file.getName().endsWith(".JPG")) {
            type = 0;
        } else if (file.getName().endsWith(".png") || file.getName().endsWith(".PNG")) {
            type = 1;
        } else if (file.getName().endsWith(".gif") || file.getName().endsWith(".GIF")) {
            type = 2;
        }
        return type;
    }

    /**
     * A null param drops the event entirely rather than sending it without a label.
     */
    public static void reportEventWithParam(String param, String key) {
        if (param == null) return;

        HashMap<String, String> map = new HashMap<>();
        map.put("param", param);
        MobclickAgent.onEvent(DoveboxApp.getInstance(), key, map);
    }

    public static void reportEvent(String key) {
        MobclickAgent.onEvent(DoveboxApp.getInstance(), key);
    }


    /**
     * Same as reportEvent.
     */
    public static void logEvent(String key) {
        reportEvent(key);
    }

    /**
     * Same as reportEventWithParam: the label goes under "param".
     */
    public static void logLabeledEvent(String label, String key) {
        reportEventWithParam(label, key);
    }

    /**
     * Same checks as isValidImage.
     */
    public static boolean isValidImageFile(Context context, String path) {
        return isValidImage(context, path);
    }

    public static void hideView(View view) {
        if (view == null) return;
        view.setVisibility(View.GONE);
    }


    /**
     * Shows the official badge for accounts SensitiveWordFilter recognises and otherwise removes
     * the view from layout with GONE.
     */
    public static void showOfficialFlag(ImageView imageView, long accountId) {
        if (SensitiveWordFilter.isOfficialAccount(accountId)) {
            imageView.setImageResource(R.drawable.official_flag);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null if the package lookup throws.
     */
    public static String getVersionName(Application application) {
        PackageInfo pkgInfo;
        String versionName = null;
        try {
            pkgInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            versionName = pkgInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }


    /**
     * Checks run in order and each failure shows its own toast, except a null context, which fails
     * silently. Remote paths starting with "http" pass once they look like an image path, skipping
     * the size checks.
     */
    public static boolean isValidImage(Context context, String path) {


        if (context == null) {
            return false;
        }

        if (TextUtils.isEmpty(path)) {
            CustomToast.showMessage(R.string.alert_not_use);
            return false;
        }
        //可支持http网络图片
        if (!StringHelper.isImagePath(path) || TextUtils.isEmpty(path)) {
            CustomToast.showMessage(R.string.alert_not_image);
            return false;
        }
        if (path.startsWith("http")) {
            return true;
        }
        // Decodes only the bounds, so no pixels are allocated. A file that cannot be decoded does
        // not report bounds of at least 120 by 60 and is rejected as too small.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        File file = new File(path);
        if (opts.outWidth < 120 || opts.outHeight < 60) {
            CustomToast.showMessage(R.string.alert_small_image);
            return false;
        }
        // 2 * 1024 * 1024 * 4 is 8388608 bytes, so files above 8 MiB are rejected.
        if (file.length() > 2 * 1024 * 1024 * 4) {
            CustomToast.showMessage(R.string.alert_big_image);
            return false;
        }
        return true;
    }

    /**
     * Levels 1 to 9 map to their badge drawables. Any other level returns 0, meaning no resource.
     */
    public static int getLevelDrawable(int level) {
        int levelDrawableID;
        switch (level) {
            case 1:
                levelDrawableID = R.drawable.level_1;
                break;
            case 2:
                levelDrawableID = R.drawable.level_2;
                break;
            case 3:
                levelDrawableID = R.drawable.level_3;
                break;
            case 4:
                levelDrawableID = R.drawable.level_4;
                break;
            case 5:
                levelDrawableID = R.drawable.level_5;
                break;
            case 6:
                levelDrawableID = R.drawable.level_6;
                break;
            case 7:
                levelDrawableID = R.drawable.level_7;
                break;
            case 8:
                levelDrawableID = R.drawable.level_8;
                break;
            case 9:
                levelDrawableID = R.drawable.level_9;
                break;
            default:
                levelDrawableID = 0;
        }
        return levelDrawableID;
    }


    /**
     * With no logged-in user nothing is registered. Otherwise the account id, as a string, becomes
     * the XG account or the MiPush alias, depending on useMiPush.
     */
    public static void registerPush() {
        DoveboxApp app = DoveboxApp.getInstance();
        final NYXUser user = app.getCurrentUser();
        if (user != null) {
            if (!app.useMiPush()) {
                XGPushManager.registerPush(app, String.valueOf(user.account_id), new PushRegisterCallback(user));
            } else {
                MiPushClient.setAlias(app, String.valueOf(user.account_id), null);
            }
        }
    }

    /**
     * Returns null when the file cannot be decoded, so scaleBitmap never sees null from here.
     */
    public static Bitmap loadScaledBitmap(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : scaleBitmap(bitmap);
    }

    /**
     * Shrinks to the screen width while keeping the aspect ratio, and never enlarges. With a
     * screen width of 720, a 1440x900 bitmap gives sx 0.5 and target height (int)(900/1440*720) =
     * 450, so sy 0.5. A 500-wide bitmap keeps targetWidth 500 and scale 1.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // never scale wider than the original
        int targetWidth = DoveboxApp.screenWidth;
        if (w <= targetWidth) {
            targetWidth = w;
        }
        float sx = ((float) targetWidth) / w;
        // The target height is truncated to a whole pixel before being turned back into a ratio,
        // so the output height is an integer.
        float sy = ((float) ((int) (h / (float) w * targetWidth))) / h;
        // 缩放图片动作
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /**
     * Any existing file is replaced and missing parent folders are created. The bitmap is written
     * as JPEG at quality 80. Only a null or recycled bitmap returns false, while I/O failures are
     * thrown to the caller.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) throws IOException {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
        if (!f.getParentFile().exists())
            f.getParentFile().mkdirs();
        if (!f.exists())
            f.createNewFile();

        FileOutputStream out = new FileOutputStream(f);

        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.flush();
        out.close();

        return true;
    }

    /**
     * Milliseconds since the epoch. The China locale does not change this value.
     */
    public static Long getCurrentTime() {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        return c.getTime().getTime();
    }

    /**
     * Looks up a drawable in the app's own package by resource name. getIdentifier returns 0 when
     * no such drawable exists.
     */
    public static int getDrawableId(String name) {
        Context context = DoveboxApp.getInstance();
        return context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + name, null, null);
    }


    /**
     * Sums the measured widths of the children currently attached, each measured with no size
     * limit. The view is narrowed to that sum only when it is below DoveboxApp.maxListWidth, so
     * wider content keeps its existing width.
     */
    public static void adjustRecyclerViewWidth(RecyclerView view, RecyclerView parent) {
        int totalWidth = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            View childView = view.getChildAt(i);
            if (childView == null) break;
            childView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            childView.measure(0, 0);
            totalWidth += childView.getMeasuredWidth();
        }
        if (totalWidth < DoveboxApp.maxListWidth) {
            setRecyclerViewWidth(view, totalWidth);
        }
    }

    /**
     * Assumes the RecyclerView sits in a LinearLayout, since its layout params are cast to
     * LinearLayout.LayoutParams.
     */
    private static void setRecyclerViewWidth(RecyclerView listView, int totalWidth) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        params.width = totalWidth;
        ((View) listView).requestLayout();
    }


    /**
     * Unlike the RecyclerView variant, this inflates every adapter item with a null convertView,
     * so all items count, not just visible ones. The view's params must be
     * RelativeLayout.LayoutParams.
     */
    public static void adjustListViewWidth(UserInfoPresentHorizontalListView view) {
        Adapter adapter = view.getAdapter();
        int totalWidth = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, view);
            if (listItem == null) break;
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            listItem.measure(0, 0);

            totalWidth += listItem.getMeasuredWidth();
        }

        if (totalWidth < DoveboxApp.maxListWidth) {

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.width = totalWidth;
            view.requestLayout();
        }

    }

    /**
     * PNG is lossless, so the quality of 100 does not affect the output.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        byte[] imageBytes = baos.toByteArray();

        return imageBytes;
    }

    /**
     * Re-encodes the bitmap to JPEG in memory, then decodes it with a sample size chosen from the
     * longer side. For example, 1000x600 with size 300 gives ceil(1000/300) = 4. Sides already
     * within size keep inSampleSize 1.
     */
    public static Bitmap decodeSampledBitmap(Bitmap bitmap, int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BitmapFactory.Options options = new BitmapFactory.Options();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(isBm, null, options);

        int w = options.outWidth;
        int h = options.outHeight;

        int inSampleSize = 1;

        if (w >= h && w > size) {
            inSampleSize = (int) Math.ceil(w / (float) size);
        } else if (h >= w && h > size) {
            inSampleSize = (int) Math.ceil(h / (float) size);
        }

        options.inSampleSize = inSampleSize >= 0 ? inSampleSize : 1;
        options.inJustDecodeBounds = false;
        // A fresh stream is needed because the bounds pass already consumed the first one.
        isBm = new ByteArrayInputStream(baos.toByteArray());

        Bitmap scaledBitmap = BitmapFactory.decodeStream(isBm, null, options);

        return scaledBitmap;
    }

}
