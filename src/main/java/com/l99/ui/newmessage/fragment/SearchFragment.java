/*
 * Lets the user type a search key into a header row of the list and shows the matching users, 20
 * per page. startSearch, or the IME send key, clears the list and calls onLoadData, whose Volley
 * request feeds createSuccessListener. That listener fills mUserSearch, switches the header texts
 * and the footer image, and tells the LazyListView whether more pages exist; loadMore then asks
 * for the next page. The fields page, name and loading are shared by the request, its listeners
 * and loadMore. Tapping a user opens UserActivity and registers this fragment for changes to that
 * user, which userInfoChanged stores and onResume redraws.
 */
package com.l99.ui.newmessage.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.DoveboxApp;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.data.dao.User;
import com.l99.dovebox.common.data.dao.UserFull;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.dialog.DialogFactory;
import com.l99.dovebox.common.httpclient.DoveboxApi;
import com.l99.interfaces.ISearchListener;
import com.l99.interfaces.IUnnetListener;
import com.l99.interfaces.IUserChanged;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.support.ConfigWrapper;
import com.l99.support.Start;
import com.l99.ui.chat.service.IMConnectionService;
import com.l99.ui.login.Login;
import com.l99.ui.personal.UserActivity;
import com.l99.ui.userinfo.adapter.SearchResultAdapter;
import com.l99.utils.ResponseCode;
import com.l99.utils.StaticMethod;
import com.l99.widget.BedToast;
import com.l99.widget.EditTextWrapper;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.LazyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, item-click and user-change listener, and is also passed to
 * SearchResultAdapter and to UserFull.addUserChangeListener.
 */
public class SearchFragment extends BaseFrag implements View.OnClickListener,
		AdapterView.OnItemClickListener,IUnnetListener,IUserChanged {

	private View mHeadView;
	private ImageView mFootImg;
	/**
	 * Backing list shared with SearchResultAdapter; its items are cast to NYXUser when read, and
	 * to User in the follow listener.
	 */
	private List<ISearchListener> mUserSearch = new ArrayList<ISearchListener>(20);
	private LazyListView mPullRefreshList;
	private ListView mListView;
	private SearchResultAdapter mAdapter;
	/**
	 * Page number sent as nowpage. startSearch sets it to 0, onLoadData with isFirst raises it to
	 * 1, and each loadMore adds one.
	 */
	private int page;
	/**
	 * Trimmed search key from the last startSearch, reused by loadMore for later pages.
	 */
	private String name;
	/**
	 * Set true when a request is sent and reset at the end of the success listener or in the error
	 * listener. loadMore does nothing while it is true.
	 */
	private boolean loading;// 控制加载进度
	private EditText editLong;
	private EditTextWrapper searc_content_long_name_item;
	/**
	 * Set by userInfoChanged; onResume then redraws the list once and clears the flag.
	 */
	private boolean mIsRedrawView = false;
	/**
	 * Index into mUserSearch whose relationship the follow listener sets to 1.
	 */
	private int mPosition;

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SearchFragment");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void setHeaderTop(HeaderBackTopView top) {
		top.setVisibility(View.GONE);
	}

	@Override
	protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent; the back and search buttons both route through
		// onClick.
		View view = inflater.inflate(R.layout.layout_search_bylongnum, null);
		view.findViewById(R.id.search_back).setOnClickListener(this);
		view.findViewById(R.id.search).setOnClickListener(this);

		// init pull refresh list
		initHeadView();
		initFootView();
		initListView(view);
		loading = false;
		return view;
	}

	private void initListView(View view) {
		// list pull refresh
		mPullRefreshList = (LazyListView) view.findViewById(R.id.search_pull_refresh_list);
		mPullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Only pull-from-start is enabled and its onRefresh is empty, so paging comes only through
		// loadMore.
		setOnRefreshListener(mPullRefreshList);
		mListView = mPullRefreshList.getRefreshableView();
		mListView.setVerticalScrollBarEnabled(true);
		mListView.setDrawingCacheEnabled(true);
		mListView.setDrawingCacheQuality(ViewGroup.DRAWING_CACHE_QUALITY_HIGH);
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setOnItemClickListener(this);
		
		// add head/foot/list item
		mListView.addFooterView(mFootImg);
		mListView.addHeaderView(mHeadView);

		// set adapter
		mAdapter = new SearchResultAdapter(getActivity(), mUserSearch,this,false);
		mListView.setAdapter(mAdapter);

		// setRefreshing is followed at once by onRefreshComplete, so no refresh indicator is left
		// showing.
		mPullRefreshList.setRefreshing();
		mPullRefreshList.onRefreshComplete();
	}

	private void initFootView() {
		mFootImg = new ImageView(getActivity());
		mFootImg.setImageResource(R.drawable.foot_empty);
		mFootImg.setVisibility(View.GONE);
		mFootImg.setOnClickListener(null);
	}

	private void initHeadView() {
		mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_search_bylongnum_item, null);
		mHeadView.findViewById(R.id.title_contacts).setVisibility(View.GONE);
		searc_content_long_name_item = (EditTextWrapper) mHeadView.findViewById(R.id.searc_content_long_name_item);
		searc_content_long_name_item.setVisibility(View.VISIBLE);
		searc_content_long_name_item.findViewById(com.l99.R.id.layout_magnifier).setVisibility(View.VISIBLE);
		mHeadView.findViewById(R.id.searc_content_phone_item).setVisibility(View.GONE);
		
		editLong = searc_content_long_name_item.unwrap();
		editLong.setFocusable(true);
		editLong.setFocusableInTouchMode(true);
		// The search field takes focus at creation; onResume later shows the keyboard for it.
		editLong.requestFocus();
		editLong.setHint(R.string.text_tap_enter);
		editLong.setImeOptions(EditorInfo.IME_ACTION_SEND);
		editLong.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Either the IME send action or a hardware Enter key runs the search; returning
				// true consumes the event, otherwise default handling continues.
				if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {// 搜索按键action
					startSearch();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0 and 1 are not user rows and are ignored; for example, position 2 maps to
		// mUserSearch index 0.
		if (position - 2 < 0)
			return;
		position = position - 2;
		if (mUserSearch != null && mUserSearch.size() > 0 && getActivity()!=null) {
			NYXUser user=(NYXUser)mUserSearch.get(position);
			// Registering here means edits made on the profile screen come back through
			// userInfoChanged.
			UserFull.addUserChangeListener(this, user);
			Bundle extras = new Bundle();
			extras.putSerializable("user", user);
			extras.putSerializable("account_id", user.account_id);
			Start.start(getActivity(), UserActivity.class, extras);
			getActivity().overridePendingTransition(com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
		}
	}

	private void onLoadData(String name, boolean isFirst) {
		// Set before sending so loadMore cannot send a second request until a listener resets it.
		loading = true;
		List<ApiParam<?>> paramList = new ArrayList<ApiParam<?>>(7);
		paramList.add(new ApiParam<String>("key", name));
		// A first request always asks for page 1, whatever page held; later calls send the current
		// page unchanged.
		if (isFirst) {
			page = 1;
		}
		paramList.add(new ApiParam<Integer>("nowpage", page));
		paramList.add(new ApiParam<String>("limit", "20"));
		GsonRequest<Response> searchRequest = new GsonRequest<Response>(Response.class, null, paramList,
				7, DoveboxApi.getInstance(), createSuccessListener(),
				createErrorListener());
		// Caching is off, so each search asks the server again.
		searchRequest.setShouldCache(false);
		VolleyManager.getInstance().add(searchRequest, this);
	}

	public com.android.volley.Response.ErrorListener createErrorListener() {

		return new com.android.volley.Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Resetting loading lets loadMore try again after a failure, and the refresh
				// indicator is stopped.
				loading = false;
				mPullRefreshList.onRefreshComplete();
				// The message depends on the device network state, not on the error itself: no
				// network gives the network toast, and anything else gives the server-error toast.
				if (!StaticMethod.checkNetworkState(mActivity)) {// 网络不佳的情况
					BedToast.makeText(DoveboxApp.getInstance(), getString(R.string.network_unavailable),
							Toast.LENGTH_LONG).show();
				} else {// 服务器内部错误
					BedToast.makeText(DoveboxApp.getInstance(), getString(R.string.server_internal_error),
							Toast.LENGTH_LONG).show();
				}
			}
		};
	}

	public com.android.volley.Response.Listener<Response> createSuccessListener() {
		return new com.android.volley.Response.Listener<Response>() {

			@Override
			public void onResponse(Response response) {
				// Responses that arrive after the fragment has left its activity are dropped.
				if(getActivity()==null){
					return;
				}
				if(response==null){
					return ;
				}
				mPullRefreshList.onRefreshComplete();
				// Only a successful response with a users list is shown; otherwise the response
				// code picks between the not-found text and an alert dialog.
				if (response != null && response.data != null && response.data.users != null && response.isSuccess()&&getActivity()!=null) {
					// A not-found message left from an earlier search is hidden before the new
					// result is laid out.
					if(mHeadView.findViewById(R.id.search_null).getVisibility()==View.VISIBLE){
						mHeadView.findViewById(R.id.search_null).setVisibility(View.GONE);
					}
						
					// load data to the ui
					if (response.data.users.isEmpty()) {// 搜索结果为空
						if (page ==0) {// 第一页便无搜索结果
							//搜索相关view
							mHeadView.findViewById(R.id.title_search).setVisibility(View.GONE);
							((TextView)mHeadView.findViewById(R.id.search_null)).setText(getActivity()
									.getString(R.string.account_not_found));
							mHeadView.findViewById(R.id.search_null).setVisibility(View.VISIBLE);
						} else {// 在第几页的时候无搜索结果
							//搜索相关view
							mHeadView.findViewById(R.id.title_search).setVisibility(View.GONE);
							((TextView)mHeadView.findViewById(R.id.search_null)).setText(getActivity()
									.getString(R.string.account_not_found));
							mHeadView.findViewById(R.id.search_null).setVisibility(View.VISIBLE);
							
							// On a later page, an empty result also hides the footer and stops
							// further loadMore calls.
							mFootImg.setVisibility(View.GONE);
							mPullRefreshList.notifyHasMore(false);
						}
					} else if(response.data.users.size()==1&&(response.data.users.get(0).long_no==DoveboxApp.getInstance()
							.getCurrentUser().long_no)){//搜索结果为自己
						mHeadView.findViewById(R.id.title_search).setVisibility(View.GONE);
						mHeadView.findViewById(R.id.search_null).setVisibility(View.GONE);
						((TextView)mHeadView.findViewById(R.id.search_null)).setText(getActivity()
								.getString(R.string.search_self));
						mHeadView.findViewById(R.id.search_null).setVisibility(View.VISIBLE);
						mFootImg.setVisibility(View.GONE);
					} else {// 有搜索结果
						// Fewer than 20 users, the requested limit, marks the last page, so the
						// footer image shows and paging stops; exactly 20 keeps paging on.
						if (response.data.users.size() < 20) {// 总结果不满20条
							mHeadView.findViewById(R.id.title_search).setVisibility(View.VISIBLE);
							mFootImg.setVisibility(View.VISIBLE);
							mPullRefreshList.notifyHasMore(false);
						} else {// 还有更多结果
							mPullRefreshList.notifyHasMore(true);
							mFootImg.setVisibility(View.GONE);
							mHeadView.findViewById(R.id.title_search).setVisibility(View.VISIBLE);
						}
					}
					// If the server reports a different page than the one requested, earlier rows
					// are dropped. For example, a loadMore with page 2 answered with now_page 2
					// appends, while an answer with now_page 1 replaces the list.
					if (page != response.data.now_page) {// 翻页
						
						mUserSearch.clear();
					} 
					// The same self-match test as above keeps the signed-in user out of
					// mUserSearch.
					if((response.data.users.size()==1)&&(response.data.users.get(0).long_no==DoveboxApp.getInstance().getCurrentUser().long_no)){
						//自己
					}else{
						mUserSearch.addAll(response.data.users);
					}

					mAdapter.notifyDataSetChanged(mUserSearch);
				} else {
					// ACCOUNT_NOT_FOUND shows the not-found text in the header; any other failure
					// code opens a dialog with the network-unavailable message.
					switch (response.code) {
					case ResponseCode.ACCOUNT_NOT_FOUND:// 搜索结果为空
						mFootImg.setVisibility(View.GONE);
						mHeadView.findViewById(R.id.title_search).setVisibility(View.GONE);
						((TextView)mHeadView.findViewById(R.id.search_null)).setText(getActivity().getString(R.string.account_not_found));
						mHeadView.findViewById(R.id.search_null).setVisibility(View.VISIBLE);
						break;
					default:
						Dialog dialog = DialogFactory.createOneButtonDialog(getActivity(), android.R.drawable.ic_dialog_alert,
								android.R.string.dialog_alert_title, android.R.string.ok, getActivity().getString(R.string.network_unavailable));
						dialog.show();
						break;
					}
				}
				// Reached on every non-null response that passed the activity check, so the next
				// loadMore can proceed.
				loading = false;
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search: {
			startSearch();
			break;
		}
		case R.id.search_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void startSearch() {
		// Leading and trailing spaces are removed, so input made only of spaces counts as empty
		// and shows the hint toast.
		name = editLong.getText().toString().trim();
		if (name.length() > 0) {
			
			// Old results are cleared and the adapter notified before the request, so stale rows
			// never show beside new ones.
			mUserSearch.clear();
			mAdapter.notifyDataSetChanged();

			// page is reset to 0 here and then set to 1 inside onLoadData.
			page = 0;
			onLoadData(name, true);

			InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard through the window token of the currently focused view.
			inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			BedToast.show(R.string.text_tap_enter);
		}
	}

	/**
	 * Listener for a follow request. On success it sets relationship to 1 on the user at mPosition
	 * and redraws. The no-avatar and follow-limit codes show the server's own message; other codes
	 * show the network-unavailable text.
	 */
	public com.android.volley.Response.Listener<Response> createSuccessListenerfollow() {
		return new com.android.volley.Response.Listener<Response>() {

			@Override
			public void onResponse(Response response) {
				if (response == null) {
					return;
				}
				if (response.isSuccess()) {
					// 关注成功
					((User) mUserSearch.get(mPosition)).relationship=1;
					mAdapter.notifyDataSetChanged();
				} else {
					switch (response.code) {
					case ResponseCode.ADD_FOLLOW_NO_AVATAR:
					case ResponseCode.FOLLOW_MAX: {
						Dialog dialog = DialogFactory.createOneButtonDialog(getActivity(),
								android.R.drawable.ic_dialog_alert, android.R.string.dialog_alert_title,
								android.R.string.ok, response.msg);
						dialog.show();
						break;
					}
					default:
						Dialog dialog = DialogFactory.createOneButtonDialog(getActivity(),
								android.R.drawable.ic_dialog_alert, android.R.string.dialog_alert_title,
								android.R.string.ok, getActivity().getString(R.string.network_unavailable));
						dialog.show();
						break;
					}
				}
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SearchFragment");
		// Redraws only when userInfoChanged replaced a row while the fragment was away, then
		// clears the flag so later resumes skip the redraw.
		if (mIsRedrawView && mUserSearch != null) {
			mAdapter.notifyDataSetChanged(mUserSearch);
			mIsRedrawView = false;
			IMConnectionService.onLine = true;
		}
		
	    // A background thread waits one second, then asks for the soft keyboard on the search
	    // field unless the fragment is no longer visible. Any exception, such as one from a null
	    // activity, is swallowed.
	    new Thread(new Runnable() {

	        @Override
	        public void run() {
	            try{Thread.sleep(1000);
	                if(!isVisible()){
	                	return;
	                }
	                InputMethodManager inputManager = (InputMethodManager)getActivity()
	                .getSystemService(Context.INPUT_METHOD_SERVICE);
	             inputManager.showSoftInput(editLong, 0);
	            }
	            catch(Exception e){}
	        }

	    }).start();
	}

	@Override
	public void onReloadUser() {
		// Removes the stored user entry and commits it before sending the user to Login with a
		// bottom slide and an error toast.
		ConfigWrapper.remove("com.l99.dovebox.user");
		ConfigWrapper.commit();
		Start.start(getActivity(), Login.class, com.l99.R.anim.slide_in_from_bottom, com.l99.R.anim.slide_out_to_bottom);
		BedToast.show(R.string.error_toast);
	}
	
	public void finish(){
		if(getActivity()!=null){
			try{
				// Hiding the keyboard is wrapped in a catch, so a missing focused view cannot stop
				// the back navigation below.
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			    if(imm.isActive()){
			         imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			    }
			}catch(Exception e){}
			getActivity().onBackPressed();
		}
	}

	@Override
	public void userInfoChanged(UserFull user) 
	{
		// Nothing to update when no results are loaded.
		if(mUserSearch==null||mUserSearch.isEmpty()) return;
		
		int count = mUserSearch.size();
		for(int i=0;i<count;i++)
		{
			NYXUser rUser = (NYXUser)mUserSearch.get(i);
			// Rows match on account_id. The first match takes its relationship from the changed
			// user's follow value, is replaced, and ends the loop.
			if(rUser!=null&&user.account_id==rUser.account_id)
			{
				user.relationship = user.follow;
				mUserSearch.set(i, (NYXUser) user);
				// The list is not redrawn here; onResume does it when the fragment returns.
				mIsRedrawView = true;		
				return;
			}
		}
	
	}
	private void setOnRefreshListener(LazyListView pullToRefreshListView) {
		
		pullToRefreshListView.setOnPullListener(new LazyListView.OnPullListener(){

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void loadMore() {
				// Each loadMore made while no request is pending moves page up by one and requests
				// it with the last search key; for example, after page 1 the next call asks for
				// nowpage 2.
				if (!loading) {
					page++;
					onLoadData(name, false);
				}
			}
		});
	}
}
