/*
 * Static helpers used across the app: turning a date string into a relative age, sending
 * MobclickAgent analytics events, picking VIP and level badge images, sizing a ListView to fit its
 * rows, reading the version name, taking an index letter from a name, vetting an image path,
 * running an update check on a background thread, and registering the signed-in user for
 * XGPushManager push. The only field is the date formatter. checkImage reports rejections through
 * BedToast, so BedToast.init must run before it or those show calls throw.
 */
package com.l99.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.support.MediaFile;
import com.l99.widget.BedToast;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

public class Utility {
    /**
     * Year-month-day pattern, used by formatToDoveBoxDate for anything 24 hours old or more.
     */
    protected static  SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Parses dateStr with the Date(String) constructor and sorts the elapsed time into buckets.
     * For example, a post from 150 minutes ago gives diff 9000 s, min 150 and hour 2, so the
     * result is "2" followed by the hour_before string. A null context returns an empty string.
     */
    public static String formatToDoveBoxDate(Context context,String dateStr) {
        if(context == null){
            return "" ;
        }
        

        Date curDate = new Date();
        Date createDate = new Date(dateStr);
        int diff = (int)((curDate.getTime() - createDate.getTime()) / 1000);
        int min = diff / 60;

        // Future dates (negative diff) and anything under two minutes read as "just now"; for
        // example, 90 s gives min 1.
        if (diff < 0 || min == 0 || min == 1) {
            return context.getString(R.string.just_now) ;
        }else{
            StringBuilder result = new StringBuilder() ;

            // From 2 to 59 minutes; for example, 45 minutes gives "45" followed by the
            // minute_before string.
            if(min < 60  && min > 1){
                result.append(min).append(context.getString(R.string.minute_before)) ;
                return result.toString() ;
            }else{
                // Integer division truncates, so 119 minutes counts as 1 hour.
                int hour = min / 60;
                if(hour < 24){
                    result.append(hour).append(context.getString(R.string.hour_before)) ;
                    return result.toString() ;
                }else{
                    // At 24 hours or more the absolute date is shown instead of a relative one.
                    return mSimpleDateFormat2.format(createDate);
                }
            }
        }
    }
    
    /**
     * 设置umeng统计接口
     */
    public static void setMobclickAgent(Context context,String param,String lable){
        // The event id is lable and carries a one-entry attribute map under key "param". A null
        // context skips the event without an error.
        if(context != null){
            HashMap<String,String> map = new HashMap<String,String>() ;
            map.put("param", param) ;
            MobclickAgent.onEvent(context,lable, map);
        }
    }
    
    public static void setMobclickAgent(Context context,String lable){
        if(context != null){
            MobclickAgent.onEvent(context,lable);
        }
    }
    
    //设置vip标识的图片
    public static final void setVipIcon(ImageView imageView,int vip_flag,int vip_type,int vipIconRes,int superVipIconRes){
        // A vip_flag of 0 hides the icon, and a positive flag shows it with the normal (type 0) or
        // super (type 1) image. A negative flag or any other vip_type leaves the view as it was.
        if(imageView != null) {
        	if(vip_flag == 0)//非vip 
        	{
        		imageView.setVisibility(View.GONE);
        	}else if(vip_flag>0){//vip
        		imageView.setVisibility(View.VISIBLE);
        		if(vip_type==0)//普通vip
        		{
        			imageView.setImageResource(vipIconRes);
        		}else if(vip_type==1) //超级vip
        		{
        			imageView.setImageResource(superVipIconRes);
        		}
        	}
        }	
    }
    
    public static void checkAppUpdate(final Context context,String tag){
        // The thread is named after tag, and its looper runs handleMessage below, so UpdateManager
        // works off the caller's thread.
        HandlerThread handlerThread = new HandlerThread(tag);
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                UpdateManager updateManager = new UpdateManager(context,true);
                //检查软件更新
                updateManager.checkUpdate();
            };
        };
        // The message carries no data; it only triggers one handleMessage on the background
        // looper.
        handler.sendEmptyMessage(0);
    }
    
    
    /**
     * 将ListView的高度设为所有子视图高度与分隔线高度之和
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter  
    	ListAdapter listAdapter = listView.getAdapter();
    	// With no adapter there is nothing to measure, and the layout params stay unchanged.
    	if (listAdapter == null) {
    		return;
    	}
    	int totalHeight = 0;
    	for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
    		// Each row is built with no convertView, so every item is inflated once just to be
    		// measured.
    		View listItem = listAdapter.getView(i, null, listView);
    		if(listItem != null) { // 计算子项View 的宽高
    			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
    			// regardless of the list's width.
    			listItem.measure(0, 0); 
    		}
    		if(listItem != null) { // 统计所有子项的总高度
    			totalHeight += listItem.getMeasuredHeight();
    		}
    	}
    	
    	ViewGroup.LayoutParams params = listView.getLayoutParams();  
    	// Dividers only sit between rows, giving count-1 of them, clamped to 0 for an empty
    	// adapter. For example, 3 rows of 100 px with a 2 px divider give 300 + 4 = 304.
    	params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));  
    	listView.setLayoutParams(params);  
    	listView.requestLayout();  
    }
    
    //用于获取应用的版本名:VersionName
    public static String getVersion(Application app) {
        // Stays null when the package lookup throws; the exception is only printed.
        String v = null;
	    try {
		    PackageManager packageManager = app.getPackageManager();
		    PackageInfo packageInfo = packageManager.getPackageInfo(app.getPackageName(), 0);
		    v = packageInfo.versionName;
	    } catch (Exception e) {
		    e.printStackTrace();
	    }
	    return v;
    }
    
    /** 用于获取首字母
     * @param str
     * @return
     */
    public static String getAlpha(String str) { 
        // A null or all-whitespace string gives "#".
        if (str == null) { 
            return "#"; 
        } 
        if (str.trim().length() == 0) { 
            return "#"; 
        } 
        // Takes the first character after trimming, so " bob" yields 'b'.
        char c = str.trim().substring(0, 1).charAt(0); 
        // 正则表达式，判断首字母是否是英文字母 
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) { 
            return (c + "").toUpperCase(); 
        } else { 
            return "#"; 
        } 
    }
    
    
    /**
     * 检查是否是合法图片
     * @param path
     * @return
     */
    public static boolean checkImage(Context context,String path) {
        if (context == null) {
            return false;
        }
        // The checks run in order: empty path, then not an image type, then remote (accepted),
        // then pixel size, then file size. Each failure shows its own toast.
        if (TextUtils.isEmpty(path)) {
            BedToast.show(R.string.alert_not_use);
            return false;
        }
        if(!MediaFile.isImageFileType(path)
                ||TextUtils.isEmpty(path)){
            BedToast.show(R.string.alert_not_image);
            return false ;
        }
        // Paths starting with "http" are accepted without size checks, because nothing is read
        // locally.
        if (path.startsWith("http")) {
            return true;
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // 设置此参数是去获取图片大小，避免内存溢出
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            // The image must be at least 120 px wide and 60 px tall. A file that cannot be decoded
            // leaves the bounds below these limits and is rejected here.
            if (opts.outWidth < 120 || opts.outHeight < 60) {
                BedToast.show(R.string.alert_small_image);
                return false;
            }
            File mfile = new File(path);
            long fileLength = mfile.length();
            // The limit is 8 × 1024 × 1024 = 8,388,608 bytes.
            if (fileLength > 8 * 1024 * 1024) {
                BedToast.show(R.string.alert_big_image);
                return false;
            }

            return true;
        }
    }

    
    /**
     * 设置等级图片
     */
    public static int setLevel(int level) {
        // Maps levels 1–9 to the level_N drawables. Any other level returns 0, which is not a
        // valid resource id.
        int userLeveResId;
    	switch (level) {
		case 1:
			userLeveResId = R.drawable.level_1;
			break;
		case 2:
			userLeveResId = R.drawable.level_2;
			break;
		case 3:
			userLeveResId = R.drawable.level_3;
			break;
		case 4:
			userLeveResId = R.drawable.level_4;
			break;
		case 5:
			userLeveResId = R.drawable.level_5;
			break;
		case 6:
			userLeveResId = R.drawable.level_6;
			break;
		case 7:
			userLeveResId = R.drawable.level_7;
			break;
		case 8:
			userLeveResId = R.drawable.level_8;
			break;
		case 9:
			userLeveResId = R.drawable.level_9;
			break;
		default:
			userLeveResId = 0;
			break;
		}
    	return userLeveResId;
    }
    
    /**
     * gender is ignored, and the result is the same as setLevel(level).
     */
    public static int setLevel(int gender, int level) {
    	 int userLeveResId;
    	 userLeveResId = setLevel(level);
    	 return userLeveResId;
    }
    
    public static void registerPush() {
    	// Does nothing when no user is signed in; otherwise the account_id, as a string, is the
    	// push account.
    	if(DoveboxApp.getInstance().getCurrentUser() != null) {
            // 注册信鸽推送
    		XGPushManager.registerPush(DoveboxApp.getInstance(), String.valueOf(DoveboxApp.getInstance().getCurrentUser().account_id));
    	}
    }
}
