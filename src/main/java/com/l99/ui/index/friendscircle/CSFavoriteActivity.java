/*
 * Hosts a single CSFocusFragment and passes it one boolean flag. The flag depends on which static
 * starter launched the activity: startFromFavorite sets it to true, while start omits it, so it
 * reads as false. The same EXTRA_FROM_FAVORITE key carries the flag from the Intent extra to the
 * fragment arguments.
 */
package com.l99.ui.index.friendscircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.widget.HeaderBackTopView;

public class CSFavoriteActivity extends BaseAct {
    @Override
    protected void setTitleTop(HeaderBackTopView header) {

    }

    @Override
    protected View getContainerView() {
        return null;
    }

    /**
     * Shared key for both the launching Intent extra and the fragment argument, which
     * CSFocusFragment reads back in its onCreate.
     */
    public static String EXTRA_FROM_FAVORITE = "FROM_FAVORITE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment it already holds, so adding a
        // new one here would stack a second list in the same container.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        CSFocusFragment focusFragment = new CSFocusFragment();
        Bundle bundle = new Bundle();
        // A missing extra reads as false, so a plain start() opens the friends-circle list instead
        // of the liked list.
        boolean isFromFavorite = intent.getBooleanExtra(EXTRA_FROM_FAVORITE, false);
        bundle.putBoolean(EXTRA_FROM_FAVORITE, isFromFavorite);
        focusFragment.setArguments(bundle);

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.layout_base_act,focusFragment)
                .commit();
    }

    static public void startFromFavorite(Context context){
        Intent intent = new Intent(context, CSFavoriteActivity.class);
        intent.putExtra(EXTRA_FROM_FAVORITE, true);
        context.startActivity(intent);
    }
    static public void start(Context context){
        Intent intent = new Intent(context, CSFavoriteActivity.class);
        context.startActivity(intent);
    }
}
