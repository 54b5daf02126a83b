/*
 * Shows the logged-in user's props in a list with sticky headers, with a title bar whose left
 * button closes the screen and whose right button opens the shop. onCreate inflates the layout,
 * finds the views, shows the loading overlay and posts message 1 to a handler holding this
 * activity, 500 ms later. initAdapter then wires a PropAdapter and a PropLoader to callbacks that
 * also hold this activity, and starts the request through loadProps.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.adapter.PropAdapter;
import cn.v6.sixrooms.engine.ProgressCallback;
import cn.v6.sixrooms.engine.PropLoader;
import cn.v6.sixrooms.utils.DeviceUtils;

public class MyPropActivity extends BaseActivity implements View.OnClickListener{
    private StickyListHeadersListView propList;
    TextView emptyView;

    PropAdapter propAdapter;

    private RelativeLayout slidingView;
    private RelativeLayout progressBar;
    private TextView loadingHint;

    private TextView tvLeft;
    private TextView tvRight;

    private ProgressCallback propListener;
    private PropLoader propLoader;

    private Handler handler = new MyPropHandler(this);

    /**
     * Starts true and is false only between onCreate and onDestroy.
     */
    private boolean destroyed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.sixrooms_phone_activity_myprop);
        destroyed = false;
        initViews();
        // The delayed message is the only step here that comes after setup, so the list request is
        // not sent from onCreate itself.
        handler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Needs initViews to have run so that propList is set, and creates propLoader before loadProps
     * uses it.
     */
    final void initAdapter(){
        propListener = new MyPropCallback(this);
        propAdapter = new PropAdapter(this, propListener);
        propList.setAdapter(propAdapter);

        propLoader = new PropLoader(new MyPropListCallback(this));

        loadProps();
    }

    final void loadProps(){
        // without a logged-in user the list cannot be requested
        if(UserManager.getUser() == null){
            // The error goes through showErrorInfo, so a missing user is reported the same way as
            // a failed request.
            showErrorInfo("203", getResources().getString(StringIds.tip_shot_off_errro_str));
            return;
        }
        String uid = UserManager.getUser().getId();
        // The device id is sent as the second value of the request.
        String rid = DeviceUtils.getDeviceId(this);
        propLoader.load(uid, rid);
        showProgress(View.VISIBLE, getResources().getString(StringIds.prop_list_loading));
    }

    private void initViews() {
        slidingView = (RelativeLayout) findViewById(IdRes.slidingview);
        tvLeft = (TextView) findViewById(IdRes.tv_left);
        TextView tvTitle = (TextView) findViewById(IdRes.tv_title);
        tvTitle.setText(getResources().getString(StringIds.my_prop));
        tvRight = (TextView) findViewById(IdRes.tv_right);
        tvRight.setText(getResources().getString(StringIds.shop_title));
        tvRight.setVisibility(View.VISIBLE);

        propList = (StickyListHeadersListView) findViewById(IdRes.myprop_list);
        emptyView = (TextView) this.findViewById(IdRes.emptyview);
        progressBar = (RelativeLayout) findViewById(IdRes.rl_progressBar);
        loadingHint = (TextView) findViewById(IdRes.tv_loadingHint);

        // The overlay is shown from the start, before any request is made.
        showProgress(View.VISIBLE, getResources().getString(StringIds.prop_list_loading));

    }

    final void setListeners() {
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        // A null listener still leaves the overlay clickable, so taps on it are used up there and
        // do not reach the list below.
        progressBar.setOnClickListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after the superclass has torn down, so the flag reads true from here on.
        destroyed = true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.tv_left) {
            finish();
        }else if (id == IdRes.tv_right) {
            Intent shopIntent = new Intent(this, ShopActivity.class);
            startActivity(shopIntent);
        }
    }

    /**
     * Passes the code and the message with this activity to the handler inherited from the base
     * class.
     */
    final void showErrorInfo(String errCode, String errMsg ){
        handleRequestError(errCode, errMsg, MyPropActivity.this);
    }

    /**
     * Sets the loading overlay visibility and, if given, its hint text.
     */

    final void showProgress(int isShow, String hint) {
        // isShow is a View visibility constant such as View.VISIBLE or View.GONE.
        progressBar.setVisibility(isShow);
        // A null or empty hint keeps the text shown before.
        if (!TextUtils.isEmpty(hint)) {
            loadingHint.setText(hint);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            // Returning true means the superclass never receives this back key release.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
