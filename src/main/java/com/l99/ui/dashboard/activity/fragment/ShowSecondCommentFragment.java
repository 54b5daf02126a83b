/*
 * Shows one first-level comment as a list header, followed by its second-level replies, which are
 * fetched from the server page by page. The user can reply to, copy, report or delete any of these
 * entries. onAttach reads the dashboard id, comment id, floor, reply count and content from the
 * hosting ShowAllSecondComment activity. onStart resets the page counter and calls loadMore, which
 * shows the footer spinner and calls requestData; the success listener replaces or appends to
 * mSecondComments, refreshes the adapter and lets isShowLoadMore decide whether the footer stays.
 * Clicks and long clicks store the chosen comment's account, id and name in shared fields that
 * replys, the CommentDialog callbacks and the delete and report requests read later.
 */
package com.l99.ui.dashboard.activity.fragment;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.data.dao.Comment;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.ui.dashboard.activity.ShowAllSecondComment;
import com.l99.ui.dashboard.adapter.CommentDialog;
import com.l99.ui.dashboard.adapter.SecondCommentAdapter;
import com.l99.ui.dashboard.adapter.ShowSecondCommentWithAccount;
import com.l99.ui.userinfo.activity.util.InputUtil;
import com.l99.utils.Utils;
import com.l99.widget.BedToast;
import com.l99.widget.ReplyView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShowSecondCommentFragment extends Fragment implements
		AdapterView.OnItemClickListener, View.OnClickListener, OnRefreshListener,
		ReplyView.IOperateDoveResult, AdapterView.OnItemLongClickListener,
		CommentDialog.ICommentDialog {
	/**
	 * Read from the host activity in getData, before onCreateView runs, and shown in the title bar
	 * followed by 楼.
	 */
	private long floor;// 楼层

	private Activity mActivity;
	private View view;
	private ShowSecondCommentWithAccount itemContent;
	private ListView secondCommentListview;// ListView的控件
	private View footview;
	private SecondCommentAdapter secondCommentAdapter;// adapter

	/**
	 * Holds every reply loaded so far across pages. Its last element's comment_id becomes start_id
	 * for the next page, and list position minus one indexes into it because the header occupies
	 * position 0.
	 */
	private List<Comment> mSecondComments = Collections
			.synchronizedList(new ArrayList<Comment>());
	private List<Comment> secondComments;// 从后台获取的评论回来的List

	/**
	 * Set by a footer click only when replies are already loaded, so requestData never reads the
	 * last element of an empty list; cleared after a success or an error.
	 */
	private boolean mLoadMore = false;// 是否加载更多
	/**
	 * Counts the pages treated as loaded: onStart resets it to 1 and isShowLoadMore advances it
	 * while num says more replies remain.
	 */
	private int pageNum = 1; // 加载几轮

	private final int LIMIT = 30;// 一页的记录的条数

	private long dashboardId;
	private long targetId;
	private long commentId;
	/**
	 * Together with comment_id and target_name, this is the reply target chosen by the last click
	 * or long click. Position 0 means the first-level comment itself: targetId, commentId and a
	 * null target_name.
	 */
	private long account_id;
	private long comment_id;
	private String target_name;
	/**
	 * Total reply count taken from the host; it goes up by one after a posted reply and down by
	 * one after a delete, and isShowLoadMore compares it with pageNum * LIMIT.
	 */
	private long num;
	private String content;// 被长按的评论内容
	private View replyBottomView;// 被回复一级评论最底层的View
	private long dashboardAccountId;
	private Comment itemSecondComment;// 二级评论的单项评论item
	/**
	 * Last clicked list position, where 0 is the header; onCopy and the delete success listener
	 * branch on it.
	 */
	private int mPostion;
	private TextView footTv;// 加载更多提示

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
		getData();
	}

	/**
	 * Casts the host to ShowAllSecondComment, so this fragment can only be attached to that
	 * activity.
	 */
	private void getData() {
		dashboardId = ((ShowAllSecondComment) mActivity).getDashboardId();
		targetId = ((ShowAllSecondComment) mActivity).getUserFull().account_id;
		commentId = ((ShowAllSecondComment) mActivity).getCommentId();
		num = ((ShowAllSecondComment) mActivity).getNum();
		floor = ((ShowAllSecondComment) mActivity).getFloor();
		content = ((ShowAllSecondComment) mActivity).getContent();
		dashboardAccountId = ((ShowAllSecondComment) mActivity)
				.getDashboardAccountId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view kept from an earlier creation is detached from its old parent and added to the
		// new container directly, and null is returned instead of the view.
		if (view != null) {
			ViewGroup vg = (ViewGroup) view.getParent();
			if (vg != null) {
				vg.removeAllViews();
			}
			// 复用已有视图，直接加入容器
			container.addView(view);
			return null;
		} else {
			view = inflater.inflate(R.layout.layout_showsecondcomment, null);
			view.findViewById(R.id.secondcomment_tv_back).setOnClickListener(
					this);
			((TextView) view.findViewById(R.id.secondcomment_top_title))
					.setText(floor + "楼");

			// The header row shows the first-level comment at list position 0; the adapter starts
			// with null data until the first response arrives.
			itemContent = new ShowSecondCommentWithAccount(mActivity, null);
			secondCommentListview = (ListView) view
					.findViewById(R.id.secondcomment_listview);
			secondCommentListview.setDivider(null);
			secondCommentListview.setCacheColorHint(0);
			secondCommentListview.addHeaderView(itemContent);
			secondCommentAdapter = new SecondCommentAdapter(mActivity, null);
			secondCommentListview.setAdapter(secondCommentAdapter);
			secondCommentListview.setOnItemClickListener(this);
			secondCommentListview.setOnItemLongClickListener(this);
			replyBottomView = view.findViewById(R.id.background);

			// The footer row works as the load-more button; its click is handled in onClick.
			footview = LayoutInflater.from(mActivity).inflate(
					R.layout.layout_allcomment_footview, null);
			footview.findViewById(R.id.layout_allcomment_foot)
					.setOnClickListener(this);
			footTv = (TextView) footview.findViewById(R.id.allcomment_foot_loadmore);
			secondCommentListview.addFooterView(footview);

			((ShowAllSecondComment) mActivity)
					.isClickBack(new ShowAllSecondComment.OnBackPressedListener() {

						// Back press handler: if the reply panel is showing, it hides the
						// keyboard, fades the panel out and returns true to consume the press;
						// otherwise false leaves back to the activity.
						@Override
						public boolean isClickBack() {
							if (replyBottomView.getVisibility() == View.VISIBLE) {
								InputUtil.cancelSoft(mActivity,
										view.getWindowToken());
								Animation animOut = AnimationUtils
										.loadAnimation(mActivity,
												android.R.anim.fade_out);
								replyBottomView.setVisibility(View.GONE);
								replyBottomView.startAnimation(animOut);
								return true;
							}
							return false;
						}
					});
		}
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each onStart reloads from the first page; the success listener then replaces the list
		// rather than appending, as long as mLoadMore is false.
		pageNum = 1;
		initData();
	}

	@Override
	public void onRefreshStarted(View view) {
	}

	private void initData() {
		loadMore();
	}

	/**
	 * Example: with 30 replies loaded, a footer click sets mLoadMore, so start_id is the 30th
	 * reply's comment_id and limit 30 asks for the following page.
	 */
	private void requestData() {
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		params.add(new ApiParam<Long>("dashboard_id", dashboardId));
		params.add(new ApiParam<Long>("comment_id", commentId));
		if (mLoadMore) {
			params.add(new ApiParam<Long>("start_id",
					mSecondComments.get(mSecondComments.size() - 1).comment_id));
		}
		params.add(new ApiParam<Integer>("limit", LIMIT));
		GsonRequest<Response> request = new GsonRequest<Response>(
				Response.class, null, params,
				2444, NYXApi.getInstance(),
				createSecondCommentSuccessListener(), createSecondCommentErrorListener());
		request.setShouldCache(false);
		VolleyManager.getInstance().add(request, this);
	}

	private com.android.volley.Response.Listener<Response> createSecondCommentSuccessListener() {
		return new com.android.volley.Response.Listener<Response>() {
			@Override
			public void onResponse(Response response) {

				// The response is dropped when the activity is gone, the fragment is detached or
				// the body has no comments; the footer spinner then stays visible.
				if (mActivity == null || response == null
						|| response.data == null)
					return;

				if (!isAdded() || response.data.comments == null)
					return;

				footview.findViewById(R.id.allcomment_foot_pro).setVisibility(
						View.GONE);

				secondComments = response.data.comments;
				// A load-more page is appended after the existing replies, while a first-page load
				// clears the list before filling it.
				if (mLoadMore) {
					mSecondComments.addAll(secondComments);
					mLoadMore = false;
				} else {
					mSecondComments.clear();
					mSecondComments.addAll(secondComments);
				}
				secondCommentAdapter.updateData(mSecondComments);

				isShowLoadMore();
			}
		};
	}

	private com.android.volley.Response.ErrorListener createSecondCommentErrorListener() {
		return new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				// mLoadMore is reset even when detached, so the next request is not treated as a
				// continuation. The footer text returns to the load-more prompt so the user can
				// retry.
				mLoadMore = false;
				if (!isAdded())
					return;
				footview.findViewById(R.id.allcomment_foot_pro).setVisibility(
						View.GONE);
				footTv.setText(getString(R.string.load_more_message));
			}
		};
	}

	private com.android.volley.Response.ErrorListener createErrorListener() {
		return new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
			}
		};
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		mPostion = position;
		if (mPostion == 0) {
			account_id = targetId;
			comment_id = commentId;
			target_name = null;
		} else {
			// Minus one skips the header row at position 0.
			itemSecondComment = mSecondComments.get(mPostion - 1);
			account_id = itemSecondComment.account.account_id;
			comment_id = itemSecondComment.comment_id;
			target_name = itemSecondComment.account.name;
		}
		replys();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		mPostion = position;
		if (mPostion == 0) {
			account_id = targetId;
			comment_id = commentId;
			target_name = null;
		} else {
			itemSecondComment = mSecondComments.get(mPostion - 1);
			account_id = itemSecondComment.account.account_id;
			comment_id = itemSecondComment.comment_id;
			target_name = itemSecondComment.account.name;
		}

		// Type is 1 when the logged-in user wrote the selected comment or owns the dashboard;
		// otherwise, or with no logged-in user, it stays 0.
		int type = 0;
		if (DoveboxApp.getInstance().getCurrentUser() != null) {
			if (account_id == DoveboxApp.getInstance().getCurrentUser().account_id
					|| dashboardAccountId == DoveboxApp.getInstance()
							.getCurrentUser().account_id) {
				type = 1;
			}
		}

		CommentDialog c = new CommentDialog(mActivity, this, type);

		// 计算dialog的位置
		int[] arrXY = new int[2];
		View v;
		// For the header, the dialog is anchored to its reply content view rather than the whole
		// row, using window coordinates plus that view's size.
		if (mPostion == 0) {
			v = view.findViewById(R.id.comment_replies_content);
		} else {
			v = view;
		}
		v.getLocationInWindow(arrXY);
		c.setPosition(arrXY[0], arrXY[1], v.getWidth(), v.getHeight());
		c.show();
		return true;
	}

	@Override
	public void onCopy() {
		// The header copies the content received from the host; any other row copies the
		// long-clicked reply. The text is also stored in ReplyView.contentComment.
		if (mPostion == 0) {
			ReplyView.contentComment = content;
		} else {
			ReplyView.contentComment = itemSecondComment.content;
		}

		ClipboardManager clip = (ClipboardManager) mActivity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(ReplyView.contentComment);

		BedToast.makeText(DoveboxApp.getInstance(), R.string.msg_copy,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onReport() {
		reportComment();
	}

	@Override
	public void onDelete() {
		deleteComment();
	}

	/**
	 * The bundle carries the dashboard, target account and comment id. The listener is registered
	 * with flag 2 and target_name, and ReplyView's panel is shown inside replyBottomView.
	 */
	private void replys() {
		Bundle bundle = new Bundle();
		bundle.putLong("dashboard_id", dashboardId);
		bundle.putLong("target_id", account_id);
		bundle.putLong("comment_id", comment_id);
		ReplyView.getInstance(mActivity, bundle)
				.addOperateDoveListener(this, 2, target_name);
		ReplyView.getInstance(mActivity, bundle).showReplyBottomView(
				replyBottomView);
	}

	private void deleteComment() {
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		params.add(new ApiParam<Long>("dashboard_id", dashboardId));
		params.add(new ApiParam<Long>("comment_id", comment_id));

		// The request is only sent while an activity is attached; it deletes comment_id from the
		// last long click.
		if (mActivity != null) {
			GsonRequest<Response> request = new GsonRequest<Response>(
					Response.class, null, params,
					2445, NYXApi.getInstance(),
					createDashDeleteCommentSuccessListener(), createErrorListener());
			request.setShouldCache(false);
			VolleyManager.getInstance().add(request, this);
		}

	}

	private com.android.volley.Response.Listener<Response> createDashDeleteCommentSuccessListener() {
		return new com.android.volley.Response.Listener<Response>() {
			@Override
			public void onResponse(Response response) {
				// Only a response with code 1000 leads to the toast and the list update.
				if (response == null || response.code != 1000)
					return;
				BedToast.makeText(DoveboxApp.getInstance(), R.string.msg_deleted,
						Toast.LENGTH_SHORT).show();
				// Finds the reply by id, removes it and decrements num; the break right after
				// remove stops the loop before the iterator moves on.
				for (Comment c : mSecondComments) {
					if (c.comment_id == comment_id) {

						mSecondComments.remove(c);
						secondCommentAdapter.updateData(mSecondComments);
						num = num - 1;
						break;
					}
				}

				// Result code 1 is set on the host activity, as after a posted reply.
				mActivity.setResult(1);

				// Deleting the header comment closes the whole screen, since its replies have no
				// parent left to show.
				if (mPostion == 0) {
					getActivity().finish();
				}
			}
		};
	}

	/**
	 * Uses the same dashboard and comment id pair as deleteComment; the success listener shows a
	 * toast only for code 1000.
	 */
	private void reportComment() {
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		params.add(new ApiParam<Long>("dashboard_id", dashboardId));
		params.add(new ApiParam<Long>("comment_id", comment_id));

		GsonRequest<Response> request = new GsonRequest<Response>(
				Response.class, null, params,
				272, NYXApi.getInstance(),
				createSucessListener(), createErrorListener());
		request.setShouldCache(false);
		VolleyManager.getInstance().add(request, this);
	}

	private com.android.volley.Response.Listener<Response> createSucessListener() {
		return new com.android.volley.Response.Listener<Response>() {

			@Override
			public void onResponse(Response response) {

				if (response == null) {
					return;
				}

				if (response.code == 1000) {
					BedToast.makeText(
							mActivity,
							mActivity
									.getString(R.string.string_report_success),
							Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	@Override
	public void onClick(View v) {

		if (mActivity == null)
			return;
		switch (v.getId()) {
		case R.id.secondcomment_tv_back:
			((ShowAllSecondComment) mActivity).onBackPressed();
			break;
		case R.id.layout_allcomment_foot:
			// With an empty list, a footer click reloads the first page instead of paging.
			mLoadMore = !mSecondComments.isEmpty();
			loadMore();
			break;
		default:
			break;
		}
	}

	private void loadMore() {
		if (!isAdded())
			return;

		footTv.setVisibility(View.VISIBLE);
		ProgressBar pb = ((ProgressBar) footview
				.findViewById(R.id.allcomment_foot_pro));
		pb.setVisibility(View.VISIBLE);
		footTv.setText(getString(R.string.loading));
		// Square side is Utils.dip2px(mActivity, 50) minus 40; if that returns 100, the bar
		// becomes 60 by 60.
		int size = Utils.dip2px(mActivity, 50) - 40;
		setHeightWidth(pb, size, size);

		requestData();
	}

	/**
	 * Expects the view to already have layout params, which the inflated footer's progress bar
	 * does.
	 */
	public void setHeightWidth(View v, int width, int height) {
		ViewGroup.LayoutParams para = v.getLayoutParams();
		para.width = width;
		para.height = height;
		v.setLayoutParams(para);
	}

	/**
	 * True while the server still has replies not loaded here; onOperateDoveSuccess then skips the
	 * local insert so a new reply is not placed ahead of unloaded pages.
	 */
	private boolean isLoadMore;

	private void isShowLoadMore() {
		if (!isAdded())
			return;
		// Example: num 75, pageNum 1 gives 75-30=45 > 0, so pageNum becomes 2 and the footer
		// shows; next page 75-60=15 > 0, pageNum 3; then 75-90 < 0 hides the footer.
		if (num - pageNum * LIMIT > 0) {// 判断是否还有二级评论，若有，显示“加载更多”
			pageNum = pageNum + 1;
			footTv.setText(getString(R.string.load_more_message));
			footTv.setVisibility(View.VISIBLE);
			isLoadMore = true;
		} else {
			footTv.setVisibility(View.GONE);
			isLoadMore = false;
		}
	}

	@Override
	public void onOperateDoveSuccess(long commentId, String targetName,
			String content, long floor, int flag, int position) {
		// Builds the posted reply locally with the current user as author and a null time, appends
		// it, raises num and sets result code 1.
		if (!isLoadMore) {
			Comment secondComment = new Comment();
			secondComment.comment_id = commentId;
			secondComment.account = DoveboxApp.getInstance().getCurrentUser();
			secondComment.target_name = targetName;
			secondComment.content = content;
			secondComment.time = null;
			num = num + 1; // 回复成功后，二级评论数目加1
			mSecondComments.add(secondComment);
			secondCommentAdapter.updateData(mSecondComments);
			mActivity.setResult(1);
		}
	}

	@Override
	public void onOperateDelete(int position, int flag, int mPosition) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng page tracking; onPageStart here is paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("ShowSecondCommentFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ShowSecondCommentFragment");
	}

}
