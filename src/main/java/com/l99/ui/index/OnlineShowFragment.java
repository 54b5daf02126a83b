/*
 * Shows a two-column grid of online singers under a header, loaded on pull-down refresh or when a
 * RefreshEvent arrives on the event bus. initViews sets up the coop SDK, the room history and the
 * grid. requestOnlineShows asks CommentService for singers, and the success listener copies them
 * into the singers list and the adapter, keeping the response data for the openId and nickname
 * used when entering a room. A grid click, or a singer posted on the event bus, leads to
 * enterRoom, which records the room, reports the entry and opens it through V6Coop.
 */
package com.l99.ui.index;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.v6.sdk.sixrooms.coop.LoginAndLogoutCallBack;
import cn.v6.sdk.sixrooms.coop.V6Coop;

import com.android.photos.views.HeaderGridView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.api.CommentService;
import com.l99.base.BaseRefreshGridViewFrag;
import com.l99.bed.R;
import com.l99.bedutils.anim.ListAnimations;
import com.l99.bedutils.net.ErrorMessages;
import com.l99.bedutils.net.NetworkUtil;
import com.l99.bedutils.util.ClickGuard;
import com.l99.dovebox.common.store.RoomHistory;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.events.refresh.RefreshEvent;
import com.l99.interfaces.ConfirmListener;
import com.l99.nyx.data.dto.OnlineShowResponse;
import com.l99.ui.user.adapter.SingersAdapter;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.Toaster;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * artist online show
 * <p/>
 * 主播们的在线演唱会
 */
public class OnlineShowFragment extends BaseRefreshGridViewFrag implements
        AdapterView.OnItemClickListener {

    SingersAdapter singersAdapter;
    private V6Coop coop;
    /**
     * Data from the last successful load; enterRoom reads openId and nickname from it.
     */
    OnlineShowResponse.DataEntity data;
    /**
     * One list reused across loads: cleared and refilled, then handed to the adapter.
     */
    List<OnlineShowResponse.SingersEntity> singers;
    private Dialog tipDialog;
    private LoginAndLogoutCallBack loginCallback;
    private RoomHistory roomHistory;

    @Override
    protected void setHeaderTop(HeaderBackTopView top) {
        top.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so the onEventMainThread handlers stop once the
        // fragment is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews(LayoutInflater inflater, HeaderGridView gridView,
                     ViewGroup group) {
        initCoop();
        roomHistory = new RoomHistory(mActivity);
        mGridView.setNumColumns(2);
        mGridView.setBackgroundColor(mActivity.getResources().getColor(
                R.color.about_bg));
        mGridView.setHorizontalSpacing(ClickGuard.dpToPx(10));
        mGridView.setVerticalSpacing(ClickGuard.dpToPx(0));
        mGridView.setCacheColorHint(0);
        // Only pull-down is enabled; onPullUpToRefresh has no body.
        mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        singersAdapter = new SingersAdapter(mActivity);
        View headerView = LayoutInflater.from(mActivity).inflate(
                R.layout.header_online_show_list, null);
        mGridView.setLayoutAnimation(ListAnimations.createLayoutAnimation());
        mGridView.setSelector(R.drawable.transparent_bg);
        // The header must be added before setAdapter, and it shifts item positions in onItemClick.
        mGridView.addHeaderView(headerView);
        mGridView.setOnItemClickListener(this);
        mGridView.setAdapter(singersAdapter);

    }

    private void initCoop() {
        loginCallback = new LoginAndLogoutCallBack() {

            @Override
            public void loginResult(boolean success, String extra1, String extra2,
                                    String extra3) {
                Log.i("OnlineShowFragment", "SixRoomActivity: 登录结果为" + success);
            }

            @Override
            public void logoutResult(String extra1, String extra2, String extra3) {
                Log.i("OnlineShowFragment", "SixRoomActivity: 注销账号");
            }
        };
        // The instance is reused, but init and the login callback are applied again each time the
        // views are built.
        if (coop == null)
            coop = V6Coop.getInstance();
        coop.init(mActivity, "cl", "YOUR_V6_COOP_ID", "YOUR_V6_COOP_KEY");
        coop.setLoginAndLogoutCallBack(loginCallback);
    }

    private void requestOnlineShows() {
        CommentService.getInstance().getOnlineShows(mActivity, "2", successListener(),
                errorListener());
    }

    private Response.Listener<OnlineShowResponse> successListener() {
        return new Response.Listener<OnlineShowResponse>() {

            @Override
            public void onResponse(OnlineShowResponse response) {
                updateSingers(response);
            }

            public void updateSingers(OnlineShowResponse response) {
                // The indicator is stopped before the attachment check, so it ends even when the
                // result is thrown away.
                finishRefresh();
                if (mActivity == null || !isAdded()) {
                    return;
                }

                // A failed or empty response leaves the current singers on screen.
                if (response != null && response.isSuccess()) {
                    if (response.data != null
                            && response.data.singers != null
                            && response.data.singers.size() > 0) {
                        if (singersAdapter == null) {
                            singersAdapter = new SingersAdapter(mActivity);
                        }
                        data = response.data;
                        if (singers == null) {
                            singers = new ArrayList<OnlineShowResponse.SingersEntity>();
                        } else {
                            singers.clear();
                        }
                        singers.addAll(data.singers);
                        singersAdapter.setSingers(singers);
                    }

                } else {
                    if (!NetworkUtil.isConnected()) {
                    }
                }
            }
        };
    }

    public Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A detached fragment returns before finishRefresh is called.
                if (!isAdded() || mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                finishRefresh();
                // The error toast is shown only when the device is connected.
                if (NetworkUtil.isConnected()) {
                    Toaster.show(ErrorMessages.getMessage(error,
                            mActivity));
                }
            }
        };
    }

    @Override
    public void onRefreshStarted(View view) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
        requestOnlineShows();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The header row fills the first two positions of the two-column grid, so position 2 maps
        // to singers index 0; for example position 5 opens singers.get(3). Fast repeated clicks
        // are dropped.
        if (!ClickGuard.isFastClick() && position > 1
                && (position - 2 < singers.size())) {
            onSingerClicked(singers.get(position - 2));
        }
    }

    private void onSingerClicked(final OnlineShowResponse.SingersEntity entity) {
        // Nothing happens while offline.
        if (NetworkUtil.isConnected()) {
            // any network type other than 1 asks before entering the room
            if (1 != NetworkUtil.getNetworkType()) {
                // Confirming enters the room; declining just closes the dialog.
                tipDialog = DialogUtil.createChoiceDialog(mActivity, getString(R.string.mobile_internet_tip), "有钱任性", "不看了", new ConfirmListener() {
                    @Override
                    public void confirmListener() {
                        enterRoom(entity);
                    }
                });
                tipDialog.show();
            } else {
                enterRoom(entity);
            }
        }
    }

    final void enterRoom(OnlineShowResponse.SingersEntity entity) {
        // The history is cleared once it holds more than 49 entries; for example at 50 it is
        // emptied and then holds only this singer.
        if (roomHistory.size() > 49) {
            roomHistory.clear();
        }
        roomHistory.addId(entity.perfectId);
        roomHistory.addSinger(entity);
        // The entry is reported only for a non-empty room id, but the room is opened either way.
        if (!TextUtils.isEmpty(entity.perfectId)) {
            CommentService.getInstance().reportRoomEnter(mActivity, entity.perfectId);
        }
        // Needs data from a successful load for the viewer's openId and nickname.
        coop.inRoomWithCoopLogin(entity.perfectId, data.openId,
                data.nickname, "");
    }

    /**
     * A singer posted on the event bus is ignored until a load has filled data.
     */
    public void onEventMainThread(OnlineShowResponse.SingersEntity entity) {
        if (entity != null && data != null) {
            enterRoom(entity);
        }
    }

    /**
     * A RefreshEvent reloads the list just like a pull-down.
     */
    public void onEventMainThread(RefreshEvent event) {
        requestOnlineShows();
    }

}
