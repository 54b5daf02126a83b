/*
 * A single process-wide toast built around one custom TextView. init creates the shared instance
 * once, and the static show and makeText methods rewrite that TextView's text and reuse the same
 * toast. Calling any of them before init throws NullPointerException.
 */
package com.l99.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.bed.R;

public class BedToast extends Toast {
    
    /**
     * Static so the static methods can reach it; each constructor call replaces it, so the text
     * view belongs to the BedToast built last.
     */
    private static TextView custom ; 
    private static BedToast mToast ;
    
    @SuppressWarnings("deprecation")
    public synchronized static void init(Context context){
        if(mToast == null){
            mToast = new BedToast(context);
        }

    }
    
    @SuppressWarnings("deprecation")
    public BedToast(Context context) {
        super(context);
        initView(context) ;
    }
    
    @SuppressWarnings("deprecation")
    private void initView(Context context){
        // Sizes are converted from dp using screen density. For example, at density 2 on a 1080
        // px-wide screen: padding 20 px, minimum width 400 px, maximum width 1080 − 200 = 880 px.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);  
        custom = new TextView(context);
        custom.setBackgroundResource(R.drawable.toast_bg);
        custom.setMinWidth((int) (200 * context.getResources().getDisplayMetrics().density)); 
        custom.setMaxWidth((int) (context.getResources().getDisplayMetrics().widthPixels - 100 * context.getResources().getDisplayMetrics().density)); 
        custom.setPadding(padding, padding, padding, padding);
        custom.setGravity(Gravity.CENTER);
        custom.setTextColor(context.getResources().getColor(R.color.toast_text_color));
        
        setDuration(Toast.LENGTH_SHORT);
        setView(custom);
    }
    
    public static void show(int stringid){
        if(mToast != null){
            custom.setText(stringid);
            mToast.show();
        }else{
            throw new NullPointerException("BedToast is Null") ;
        }
    }
    
    public static void show(String string){
        if(mToast != null){
            custom.setText(string);
            mToast.show();
        }else{
            throw new NullPointerException("BedToast is Null") ;
        }

    }
    
    /**
     * The context is ignored. This sets text and duration on the shared toast and returns it
     * without showing it, and the duration stays in effect for later show calls.
     */
    public static Toast makeText(Context context, int stringid, int leng){
        if(mToast != null){
            custom.setText(stringid) ;
            mToast.setDuration(leng);
            return mToast ;
        }else{
            throw new NullPointerException("BedToast is Null") ;
        }

    }
    
    public static Toast makeText(Context context, String string, int leng){
        if(mToast != null){
            custom.setText(string) ;
            mToast.setDuration(leng);
            return mToast ;
        }else{
            throw new NullPointerException("BedToast is Null") ;
        }

    }
}
