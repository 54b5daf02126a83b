package com.l99.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.l99.bed.R;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

/**
 * Plain activity base without the base screens' title bar, for screens that hold framework
 * fragments. A layout that holds its own title bar (a HeaderBackTopView with the id id_top) gets
 * it titled with the screen's label and its back button working. Session time is counted as in
 * {@link BaseAct}.
 */
public abstract class SimpeBaseAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View top = findViewById(R.id.id_top);
        if (top instanceof HeaderBackTopView) {
            ((HeaderBackTopView) top).setTitle(String.valueOf(getTitle()));
            ((HeaderBackTopView) top).setBackVisible(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
