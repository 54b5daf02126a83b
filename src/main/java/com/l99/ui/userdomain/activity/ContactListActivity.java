/*
 * An Android screen that lists the current user's follows or fans, fetched page by page through
 * NyxApiClient, and hands back the tapped user as the activity result. setAdapter reads the intent
 * extras, builds the tab header and load-more footer, and starts the first load. loadPage sends
 * the request, and onUsersLoaded stores the paging cursor, fills or replaces the users list and
 * shows the footer only while more pages exist. The class is registered on EventBus from onCreate
 * to onDestroy, and a VisibilityHolder event reloads the list.
 */
package com.l99.ui.userdomain.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseRefreshListAct;
import com.l99.bed.R;
import com.l99.msg.group.VisibilityHolder;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.newmessage.adapter.FriendListAdapter;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ContactListActivity extends BaseRefreshListAct implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View headView;
    private View footView;
    private TextView loadMoreText;
    private ProgressBar loadMoreProgress;

    /**
     * Holds every page loaded so far and is the list the adapter is given; a reload clears it
     * before refilling.
     */
    private final ArrayList<NYXUser> users = new ArrayList<NYXUser>();
    private FriendListAdapter adapter;
    /**
     * Paging cursor taken from the last successful response; a value above 0 means another page
     * exists and is sent as startId by load-more.
     */
    private long startId = 0;
    /**
     * Saved from each response, but later requests pass 0 as endId.
     */
    private long endId = 0;

    RadioGroup typeGroup;
    private RadioButton fansButton;
    private RadioButton followButton;

    /**
     * Maps each intent type tag to the same number setAdapter assigns to userListType for it.
     */
    public static Map<String, String> typeTags = new HashMap<>();

    static {
        typeTags.put("tag_fans", "2");
        typeTags.put("tag_follows", "1");
    }

    private String tagType;
    private ArrayList<String> friendIds;
    /**
     * 1 for follows, 2 for fans; it stays 0 when the intent names neither tag. It is sent to the
     * API and the adapter, and the tabs change it.
     */
    int userListType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setTitleTop(HeaderBackTopView backTopView) {
        backTopView.setTitle(getString(R.string.friend_count));
        backTopView.setVisibility(View.VISIBLE);
        backTopView.setBackVisible(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void loadFirstPage() {
        // A reload starts from cursor 0 and replaces the current list instead of appending to it.
        loadPage(0, 0, true);
    }

    private void loadPage(long startId, long endId, final boolean reload) {
        // The list type is read when the request is built, so a tab switch affects only requests
        // sent after it.
        final Call<NYXResponse> call = NyxApiClient.getInstance().getContactList(userListType, startId, endId);
        call.enqueue(new ApiCallback<NYXResponse>() {
            @Override
            public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
                onUsersLoaded(response.body(), reload);
            }

            @Override
            public void onFailure(Call<NYXResponse> call, Throwable t) {
                // A failed request still ends the refresh indicator and, for a reload, the dialog.
                super.onFailure(call, t);
                setFinishRefresh();
                if (reload) {
                    dismissLoadingDialog();
                }
                // After a failure the footer stays visible only if an earlier page left a cursor
                // above 0.
                setNotifyHasMore(ContactListActivity.this.startId > 0);
            }
        });
    }

    /**
     * Handles both first-page and load-more results; reload decides whether the list is replaced
     * or appended and whether the loading dialog is closed.
     */
    final void onUsersLoaded(NYXResponse response, boolean reload) {
        setFinishRefresh();
        if (reload) {
            dismissLoadingDialog();
        }
        if (response != null && response.code == ResponseCode.NYX_CODE_SUCCESS) {
            // The cursor is updated on every successful response, even one with no users.
            this.startId = response.data.startId;
            this.endId = response.data.endId;

            if (response.data.users != null && response.data.users.size() > 0) {
                if (reload) {
                    users.clear();
                }
                users.addAll(response.data.users);
                if (reload) {
                    // A reload resets tagType from the list type: 1 gives tag_follows, and both 2
                    // and 0 give tag_fans.
                    if (userListType == 1) {
                        tagType = "tag_follows";
                    } else {
                        tagType = "tag_fans";
                    }
                }
                adapter.setData(users, tagType);
                // Example: a response with startId 120 shows the footer, and tapping it calls
                // loadPage(120, 0, false), which appends the next page.
                setNotifyHasMore(startId > 0);
            } else {
                // An empty first page clears the old rows, but an empty later page leaves the
                // loaded rows alone.
                if (reload) {
                    users.clear();
                    adapter.notifyDataSetChanged();
                }
                setNotifyHasMore(false);
            }
        } else {
            setNotifyHasMore(false);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    protected void onRefreshMore() {
        loadPage(startId, 0, false);
    }

    @Override
    protected void onRefreshAgain() {
        loadFirstPage();
    }

    @Override
    protected void setAdapter(LayoutInflater layoutInflater, ListView listView) {
        // Without a type extra, tagType and friendIds stay null and userListType stays 0.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("type") != null) {
                String type = getIntent().getExtras().getString("type");
                friendIds = getIntent().getExtras().getStringArrayList("friendArr");
                tagType = type;
                if (TextUtils.equals(type, "tag_fans")) {
                    userListType = 2;
                } else if (TextUtils.equals(type, "tag_follows")) {
                    userListType = 1;
                }
            }
        }

        headView = LayoutInflater.from(this).inflate(R.layout.layout_contact_headview, null);
        typeGroup = (RadioGroup) headView.findViewById(R.id.rg_friend_list_types);
        fansButton = (RadioButton) headView.findViewById(R.id.rbtn_list_fans);
        followButton = (RadioButton) headView.findViewById(R.id.rbtn_list_follow);
        // The header background and checked tab follow the requested type before any tab is
        // touched.
        typeGroup.setBackgroundResource(userListType == 2 ? R.drawable.bg_mypresent_list_2 : R.drawable.bg_mypresent_list_1);
        fansButton.setChecked(userListType == 2);
        // The fans tab is shown checked when the intent asks for fans, otherwise the follow tab.
        followButton.setChecked(userListType != 2);
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
                switch (radioButtonId) {
                    case R.id.rbtn_list_follow:
                        userListType = 1;
                        typeGroup.setBackgroundResource(R.drawable.bg_mypresent_list_1);
                        break;
                    case R.id.rbtn_list_fans:
                        userListType = 2;
                        typeGroup.setBackgroundResource(R.drawable.bg_mypresent_list_2);
                        break;
                }
                // The first switch creates and shows the dialog; dismissLoadingDialog clears it
                // once the reload ends. While it is still showing, a second switch changes the
                // type but sends no new request.
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(ContactListActivity.this);
                    loadingDialog.setMessage("加载数据中，请稍候...");
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.show();
                } else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        return;
                    }
                }
                loadFirstPage();
            }
        });

        footView = LayoutInflater.from(this).inflate(R.layout.layout_allcomment_footview, null);
        if (footView != null) {
            loadMoreText = (TextView) footView.findViewById(R.id.allcomment_foot_loadmore);
            loadMoreProgress = (ProgressBar) footView.findViewById(R.id.allcomment_foot_pro);
            footView.setOnClickListener(this);
            footView.setVisibility(View.GONE);
        }

        // The adapter is built after the intent is read so it gets the chosen list type and the
        // ids of friends already picked.
        adapter = new FriendListAdapter(this, userListType, friendIds);
        View header_footer = LayoutInflater.from(this).inflate(R.layout.footer_lazylistview, null);
        listView.removeFooterView(header_footer);
        listView.setDividerHeight(0);
        listView.addFooterView(footView);
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        // Starts the pull-to-refresh indicator; setFinishRefresh ends it when the response or
        // failure arrives.
        pullToRefreshListView.setRefreshing();
        listView.setOnItemClickListener(this);

        // The first page is requested as soon as the list is set up.
        loadFirstPage();
    }

    @Override
    public void setNotifyHasMore(boolean hasMore) {
        // Also resets the footer label and hides its spinner, undoing what loadMore set.
        footView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        loadMoreText.setText(getString(R.string.load_more_message));
        loadMoreProgress.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index, long position) {
        if (users == null) {
            return;
        }
        // index counts header rows, so the data position is index minus getHeaderViewsCount(). The
        // header and footer rows fail this check and are ignored.
        if (index >= mListView.getHeaderViewsCount() && users.size() > index - mListView.getHeaderViewsCount()) {
            // A user whose account_id matches one of the passed friend ids gets a toast instead of
            // being returned.
            for (int i = 0; i < friendIds.size(); i++) {
                if (Long.parseLong(friendIds.get(i)) == users
                        .get(index - mListView.getHeaderViewsCount()).account_id) {
                    CustomToast.showMessage("您已经@过该用户了");
                    return;
                }
            }
            Intent intent = new Intent();
            // Example: with one header row, tapping index 1 returns users[0]. The name is sent
            // with a trailing space.
            intent.putExtra("account_id", users.get(index - mListView.getHeaderViewsCount()).account_id);
            intent.putExtra("atName", users.get(index - mListView.getHeaderViewsCount()).name + " ");
            // Result code 999 carries the account_id and atName extras back to the caller.
            this.setResult(999, intent);
            finish();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_allcomment_foot:
                loadMore();
                break;

            default:
                break;
        }
    }

    ProgressDialog loadingDialog;

    /**
     * Nulling the field lets the next tab switch create a new dialog.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void loadMore() {
        // Shows the spinner and a loading label until setNotifyHasMore resets them after the
        // response.
        loadMoreText.setVisibility(View.VISIBLE);
        loadMoreProgress.setVisibility(View.VISIBLE);

        loadMoreText.setText(getString(R.string.loading));
        // Appends the page after the stored cursor without showing the dialog.
        loadPage(startId, 0, false);
    }

    public void onEventMainThread(VisibilityHolder visibilityHolder) {
        // Events arriving before setAdapter has built the adapter are ignored; otherwise the rows
        // are redrawn and the first page reloaded.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            onRefreshAgain();
        }
    }
}
