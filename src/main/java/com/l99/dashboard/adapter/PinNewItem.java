/*
 * Tappable cell that opens a user's space, or the login screen when no user is signed in. It does
 * not register itself as a listener, so the caller must do that and must also set the tapped
 * view's tag.
 */
package com.l99.dashboard.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.text.CommonUtils;
import com.l99.nav.Navigator;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.ui.login.Login;

public class PinNewItem extends RelativeLayout implements View.OnClickListener {

    private Context context;

    public PinNewItem(Context context) {
        this(context, null);
    }

    public PinNewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.isRepeatedTouch()) {
            Activity activity = (Activity) context;
            // With a signed-in user, the tapped view's tag must be a Long account id; a null tag
            // fails when unboxed to long.
            if (DoveboxApp.getInstance().getCurrentUser() == null)
                Navigator.startActivity(activity, Login.class, 360,
                        R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
            else
                ActivityLauncher.openUserSpace(activity, (Long) v.getTag());
        }
    }
}
