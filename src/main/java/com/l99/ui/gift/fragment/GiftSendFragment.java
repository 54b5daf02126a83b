/*
 * Shows a paged list of present logs sent from an account: either the signed-in user's account or
 * another account passed as the "accountId" argument. getContainerView picks the account before
 * the list is built. Pull-to-refresh resets the cursor to -1, and load-more reuses the cursor the
 * server returned. Each reply goes through handleResponse, which clears the list on a fresh load
 * and appends the new page. It also hides anonymous gifts when viewing someone else, and switches
 * load-more off once a page comes back short or the cursor ends.
 */
package com.l99.ui.gift.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.base.BaseRefreshListFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.cache.Logger2;
import com.l99.nav.Navigator;
import com.l99.nyx.data.NYXResponse;
import com.l99.ui.gift.adapter.PresentSendLogAdapter;
import com.l99.ui.gift.voo.PresentLog;
import com.l99.ui.login.Login;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GiftSendFragment extends BaseRefreshListFrag implements View.OnClickListener {

    private PresentSendLogAdapter adapter;
    private final int pageSize = 20;
    private long accountId;
    /**
     * Paging cursor: -1 marks the next reply as a first page; otherwise it holds the startId the
     * server returned for the following page.
     */
    private Long lastStartId = -1L;
    private ArrayList<PresentLog> presentLogs;
    /**
     * True only when the arguments name a positive account different from the signed-in one;
     * handleResponse then drops anonymous entries.
     */
    private boolean viewingOtherAccount = false;
    private long myAccountId = 0;

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onRefreshMore() {
        loadPresentLogs(lastStartId);
    }

    @Override
    protected void onRefreshAgain() {
        // Resetting to -1 before the request makes handleResponse treat the reply as a first page
        // and clear the old rows.
        lastStartId = -1L;
        loadPresentLogs(lastStartId);
        AppUtils.reportEvent("givedGiftP_refresh_pull");
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView list, ViewGroup container) {
        adapter = new PresentSendLogAdapter(getActivity());
        mListView.setSelector(R.color.transparent);
        mListView.setAdapter(adapter);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (DoveboxApp.getInstance().getCurrentUser() != null) {
            myAccountId = DoveboxApp.getInstance().getCurrentUser().account_id;
        }
        // Another account is shown only when the argument is positive and differs from the current
        // user's id. For example, an accountId of 5 with current user 5 falls through to the
        // own-account branch.
        if (getArguments() != null && getArguments().getLong("accountId", 0) > 0 && getArguments() != null && getArguments().getLong("accountId", 0) != myAccountId) {
            accountId = getArguments().getLong("accountId", 0);
            viewingOtherAccount = true;
        } else if (DoveboxApp.getInstance().getCurrentUser() == null) {
            if (mActivity != null)
                Navigator.startActivity(mActivity, Login.class, 1, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
        } else {
            accountId = DoveboxApp.getInstance().getCurrentUser().account_id;
        }
        return super.getContainerView(inflater, container, savedInstanceState);
    }


    @Override
    protected void setHeaderTop(HeaderBackTopView headerBar) {
        headerBar.setVisibility(View.GONE);
    }

    public void loadPresentLogs(long startId) {
        NyxApiClient.getInstance().getPresentLogs(accountId, startId, pageSize)
                .enqueue(new ApiCallback<NYXResponse>() {
                    @Override
                    public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
                        handleResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<NYXResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        setFinishRefresh();
                    }
                });
    }

    private void handleResponse(NYXResponse responseBody) {
        setFinishRefresh();
        // The reply can arrive after the fragment is detached, so views are left alone then; the
        // refresh indicator has already been stopped above.
        if (getActivity() == null || !isAdded())
            return;
        if (responseBody != null && responseBody.data != null) {
            // An empty first page clears any earlier rows and shows the empty-state view. This
            // check runs before isSuccess, so it applies to any reply that carries data.
            if (lastStartId == -1 && (responseBody.data.present_logs == null || responseBody.data.present_logs.size() == 0)) {
                if (presentLogs != null) {
                    presentLogs.clear();
                    adapter.setItems(presentLogs);
                }
                ((BaseAct) getActivity()).setEmpty(mListView, R.drawable.no_more_present, R.string.warm_no_more_present02);
                return;
            }
            if (responseBody.isSuccess()) {
                if (lastStartId < 0 && presentLogs != null) {
                    presentLogs.clear();
                }
                // The cursor is replaced only after the first-page checks above, which depend on
                // its old value.
                lastStartId = responseBody.data.startId;
                if (presentLogs == null)
                    presentLogs = new ArrayList<PresentLog>();
                // A returned startId of 0 skips this branch and reaches the last one below, which
                // still appends the page but turns load-more off.
                if (responseBody.data.present_logs != null && (lastStartId != 0 || presentLogs == null)) {
                    setNotifyHasMore(true);
                    // Counts entries hidden from this page, so that a page thinned by anonymous
                    // gifts is not taken for a short page.
                    int anony = 0;
                    if (viewingOtherAccount) {
                        Logger2.setLevel(Log.DEBUG);
                        List<PresentLog> logs = new ArrayList<>();
                        for (int i = 0; i < responseBody.data.present_logs.size(); i++) {
                            PresentLog log = responseBody.data.present_logs.get(i);
                            if (!log.anony_flag) {
                                logs.add(log);
                            } else {
                                anony++;
                            }
                        }
                        presentLogs.addAll(logs);
                    } else {
                        presentLogs.addAll(responseBody.data.present_logs);
                    }
                    adapter.setItems(presentLogs);
                    if (viewingOtherAccount) {
                        // Example on a first page of 20 entries: 17 shown plus 3 anonymous makes
                        // 20, so load-more stays on. With 15 shown plus 3 anonymous it is 18, so
                        // load-more goes off.
                        if ((presentLogs.size() + anony) < pageSize) {
                            setNotifyHasMore(false);
                        }
                    } else {
                        if (presentLogs.size() < pageSize) {
                            setNotifyHasMore(false);
                        }
                    }
                } else if (responseBody.data.present_logs == null && lastStartId != 0) {
                    setNotifyHasMore(false);
                } else {
                    // Reached when startId is 0: the rows in this reply are still shown, but no
                    // further page is requested.
                    setNotifyHasMore(false);
                    if (responseBody.data.present_logs != null) {
                        if (viewingOtherAccount) {
                            List<PresentLog> logs = new ArrayList<>();
                            for (int i = 0; i < responseBody.data.present_logs.size(); i++) {
                                PresentLog log = responseBody.data.present_logs.get(i);
                                if (!log.anony_flag) {
                                    logs.add(log);
                                }
                            }
                            presentLogs.addAll(logs);
                        } else {
                            presentLogs.addAll(responseBody.data.present_logs);
                        }
                        adapter.setItems(presentLogs);
                    }
                }
            }
        }
    }
}
