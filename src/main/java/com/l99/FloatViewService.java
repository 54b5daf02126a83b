/*
 * Android service that owns a single FloatBedView, creating it in onCreate and destroying it in
 * onDestroy, and hands binders a FloatViewBinder built with this service.
 */
package com.l99;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.l99.widget.FloatBedView;

public class FloatViewService extends Service {

    private FloatBedView floatView;

    @Override
    public IBinder onBind(Intent intent) {
        return new FloatViewBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //在这里该Service中创建FloatView
        floatView = new FloatBedView(this);
    }

    public void removeFloatView(){
        // The null check lets removal run more than once, for example a manual call followed by
        // the call from onDestroy; later calls do nothing.
        if(floatView!=null){
            floatView.destroy();
        }
        floatView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //关闭service时，销毁FloatView
        removeFloatView();
    }

}
