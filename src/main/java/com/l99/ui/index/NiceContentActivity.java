/*
 * Shows a paged, pull-to-refresh list of guides of all media types, sorted by a choice position
 * read from preferences. setAdapter styles the list and starts the first load. loadGuides records
 * the cursor and sort choice and enqueues the request, whose callback passes through
 * handleResponse into appendGuides. A startId of -1 means first page: appendGuides then empties
 * the shared static list and scrolls to the top, and afterwards stores the server's next cursor.
 */
package com.l99.ui.index;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.ApiService;
import com.l99.base.BaseRefreshListAct;
import com.l99.bed.R;
import com.l99.bedutils.anim.ListAnimations;
import com.l99.dovebox.common.data.dao.PinMediaType;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.Guide;
import com.l99.nyx.httpclient.core.HttpClient;
import com.l99.ui.find.adapter.NiceContentAdapter;
import com.l99.ui.sort.SortPopup;
import com.l99.utils.AppPrefs;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.Toaster;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

@SuppressLint("NewApi")
public class NiceContentActivity extends BaseRefreshListAct {
	private PinMediaType mediaType = PinMediaType.getALLMediaType();
	/**
	 * Static, so it outlives this activity; appendGuides creates it lazily and clears it on a
	 * first-page load.
	 */
	public static List<Guide> guides;
	NiceContentAdapter adapter;
	/**
	 * Paging cursor: -1 asks for the first page, otherwise it holds the startId the previous reply
	 * returned.
	 */
	private Long startId = -1L;
	private int choicePosition;

	public NiceContentActivity() {
		// Sort choice persisted under choosePosition, falling back to 1 when unset.
		this.choicePosition = AppPrefs.getInt("choosePosition", 1);
	}

	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	protected void onRefreshMore() {
		// Loads more only once a reply has replaced the -1 cursor, so load-more before the first
		// page arrives does nothing.
		if (this.startId.longValue() > -1L)
			loadGuides(this.startId.longValue(), this.choicePosition);
	}

	public void onRefreshAgain() {
		this.startId = -1L;
		loadGuides(this.startId.longValue(), this.choicePosition);
	}

	protected void setTitleTop(HeaderBackTopView tv) {
		tv.setTitle(getString(R.string.label_choice));
		tv.setBackVisible(true);
		tv.setOptionBackgroundResource(R.drawable.btn_top_sort_option_selector);
		tv.setOptionVisible(true);
		tv.setOptionImageVisible(new View.OnClickListener() {
			public void onClick(View v) {
				new SortPopup(NiceContentActivity.this, null).show(v);
			}
		});
	}

	protected void setAdapter(LayoutInflater inflater, ListView listView){
		setBackground();
		this.mListView.setCacheColorHint(Color.TRANSPARENT);
		this.mListView.setSelector(R.drawable.list_noitem_selector);
		this.mListView.setBackgroundColor(Color.TRANSPARENT);
		this.mListView.setVerticalScrollBarEnabled(false);
		this.mListView.setFadingEdgeLength(0);
		this.mListView.setLayoutAnimation(ListAnimations.getLayoutAnimation());
		this.adapter = new NiceContentAdapter(this);
		this.mListView.setAdapter(this.adapter);
		this.mListView.setDivider(null);
		this.startId = -1L;
		loadGuides(this.startId.longValue(), this.choicePosition);
	}

	public void loadGuides(long startId, int choicePosition) {
		// Stored before the request so appendGuides can tell from the field whether the reply
		// answers a first-page request.
		this.startId = startId;
		this.choicePosition = choicePosition;
		// The type argument is fixed at 0 here.
		ApiService
				.getInstance()
				.getGuides(startId, this.mediaType.media_type_id, 0, choicePosition)
				.enqueue(new ApiCallback<NYXResponse>() {

					@Override
					public void onFailure(Call<NYXResponse> call, Throwable t) {
						super.onFailure(call, t);
						setFinishRefresh();
					}

					@Override
					public void onResponse(Call<NYXResponse> call,
							Response<NYXResponse> response) {
						handleResponse(response.body());
					}
				});
	}

	final void handleResponse(NYXResponse response) {
		// A reply arriving after finish() is dropped without touching the views.
		if (!isFinishing()) {
			setFinishRefresh();
			if (response != null && response.isSuccess()) {
				appendGuides(response);
			} else {
				Toaster.makeText(DoveboxApp.getInstance(), R.string.http_error_message,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	protected void appendGuides(NYXResponse response) {
		if ((response != null) && (response.data != null)
				&& (response.data.guides != null)
				&& !response.data.guides.isEmpty()) {
			// A positive next cursor from the server means more pages; a startId of 0 turns
			// load-more off.
			setNotifyHasMore(response.data.startId > 0L);
			if (guides == null) {
				guides = new ArrayList<Guide>();
			}
			// Field still -1 means this reply replaces the list rather than extending it.
			if (startId == -1L){
				guides.clear();
			}
			guides.addAll(response.data.guides);
			if ((guides.size() > 0) && (this.adapter != null)) {
				this.adapter.updateData(guides);
				if (startId.longValue() == -1L)
					this.mListView.setSelection(0);
				// Saved only when items arrived; an empty reply keeps the old cursor and disables
				// load-more instead.
				this.startId = Long.valueOf(response.data.startId);
				return;
			}
		} else {
			setNotifyHasMore(false);
		}
	}

	private BroadcastReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		receiver = new PraiseReloadReceiverActivity(this);
		IntentFilter filter = new IntentFilter("praise_reload_0");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		// Removes the receiver from onCreate, then cancels HttpClient requests tagged with this
		// activity.
		unregisterReceiver(receiver);
		super.onDestroy();
		HttpClient.getInstance().cancel(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 1 with RESULT_OK is passed on to the caller and closes this screen.
		case 1:
			if(resultCode == RESULT_OK){
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
	}
}
