/*
 * Shows the signed-in user's blacklist as a pull-to-refresh list with an empty view. A refresh
 * resets the paging cursor to 0 and calls loadBlackList, whose async callback passes the body to
 * handleResponse. handleResponse stores the server's next startId and either hands the users to
 * the adapter or falls back to showEmptyState. Load-more reuses the stored cursor. A receiver for
 * the "cancel_black_list" action is registered from onCreate to onDestroy, and tapping a row opens
 * that user's space.
 */
package com.l99.ui.personal.frag;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseRefreshListFragWithEmpty;
import com.l99.bed.R;
import com.l99.bedutils.anim.LayoutAnimations;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.NYXResponseData;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.utils.ResponseCode;
import com.l99.widget.HeaderBackTopView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 黑名单页面
 */
public class BlackListFragment extends BaseRefreshListFragWithEmpty implements AdapterView.OnItemClickListener{
	List<NYXUser> users;
	BlackListAdapter adapter;
	private NYXUser currentUser;
    private NYXResponseData data;

	private BlackListCancelReceiver cancelReceiver;
	/**
	 * Paging cursor: 0 requests the first page, and handleResponse replaces it with the startId
	 * returned by the server.
	 */
	private Long startId = 0l;
    @Override
    protected void setHeaderTop(HeaderBackTopView headerBackTopView) {
    	headerBackTopView.setTitle(getString(R.string.str_heimingdan));
		headerBackTopView.setBackVisible(true);
    }

    private void loadBlackList(Long start){
		if (currentUser == null) {
			currentUser = DoveboxApp.getInstance().getCurrentUser();
		}
		NyxApiClient.getInstance().getBlackList(start).enqueue(new ApiCallback<NYXResponse>() {
             @Override
             public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
                 // Retrofit gives a null body for an unsuccessful HTTP response, which
                 // handleResponse treats like an empty result.
                 handleResponse(response.body());
             }

			@Override
			public void onFailure(Call<NYXResponse> call, Throwable t) {
				super.onFailure(call,t);
				// On a network failure the adapter is left untouched and only the empty view is
				// shown.
				showEmptyState();
			}
		});
	}

    private void handleResponse(NYXResponse response){
        setFinishRefresh();
        // A non-success code, a missing data block or an empty user list all end in the
        // showEmptyState call below.
        if (response != null && response.code ==ResponseCode.NYX_CODE_SUCCESS) {
            data = response.data;
            if (data != null) {
                startId = data.startId;
                users = data.users;
                if (users != null && users.size() > 0) {
                    setFinishRefresh();
                    hideEmptyView();
                    // The adapter receives just the users of this response.
                    adapter.setUsers(users);
                    return;
                }
            }
        }
        showEmptyState();
    }

    final void showEmptyState(){
        setFinishRefresh();
        setEmptyViewText(getString(R.string.warn_no_more_blacklist));
        showEmptyView();
    }

	@Override
	protected void onRefreshMore() {
		// While the cursor is 0, load-more makes no request.
		if (startId > 0) {
			loadBlackList(startId);
		}
	}

	@Override
	protected void onRefreshAgain() {
		startId = 0l;
		loadBlackList(startId);
	}
	
	@Override
	protected void setAdapter(LayoutInflater inflater, ListView list,ViewGroup view) {
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setSelector(R.drawable.list_noitem_selector);
		mListView.setBackgroundColor(Color.TRANSPARENT);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setFadingEdgeLength(0);

		mListView.setLayoutAnimation(LayoutAnimations.getListAnimation());

		adapter = new BlackListAdapter(mActivity);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		mListView.setDivider(null);
	}
	
	  @Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			cancelReceiver = new BlackListCancelReceiver(this);
			IntentFilter iFilter = new IntentFilter("cancel_black_list");
			// Rows broadcast this action with a "position" extra after a server-side removal
			// succeeds; onDestroy unregisters the receiver from the same activity.
			mActivity.registerReceiver(cancelReceiver, iFilter);
		}
		@Override
		public void onDestroy() {
			mActivity.unregisterReceiver(cancelReceiver);
			super.onDestroy();
		}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions above 0 are shifted down by one before indexing users, so positions 0 and 1
		// both pick the first user.
		if(position > 0){
			position-=1;
			
		}
		
		// Skips the launch when the fragment is detached or the list is empty or not yet loaded.
		if(this.getActivity()!=null&&users!=null&&users.size()!=0){
			ActivityLauncher.openUserSpace(this.getActivity(), Long.valueOf(users.get(position).account_id));
		}
		
	}
}
