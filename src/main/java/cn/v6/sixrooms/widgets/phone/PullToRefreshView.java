/*
 * Vertical container for pull-to-refresh and pull-to-load-more, with a text indicator above and
 * below its children. onInterceptTouchEvent takes over a drag once it passes the touch slop toward
 * an edge that the first AbsListView child has reached. onTouchEvent then moves the header or
 * footer through pull, release and refreshing states. Releasing past refreshDistance fires the
 * listener. No further pull starts until onHeaderRefreshComplete or onFooterRefreshComplete sets
 * the state back to idle.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器。列表(AbsListView)放在里面时, 列表到顶后继续下拉触发头部刷新,
 * 到底后继续上拉触发底部加载; 里面没有列表时, 在容器本身上拖动即可。
 * 拖动超过 refreshDistance 后松手才触发; 触发后直到 onRefreshComplete 之前不再触发。
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * Each indicator moves from IDLE to PULL, then RELEASE once past refreshDistance, then
	 * REFRESHING after release, and back to IDLE on completion or cancel.
	 */
	static final int STATE_IDLE = 0;
	static final int STATE_PULL = 1;
	static final int STATE_RELEASE = 2;
	static final int STATE_REFRESHING = 3;

	TextView headerView;
	TextView footerView;
	int headerState = STATE_IDLE;
	int footerState = STATE_IDLE;
	boolean refreshEnabled = true;
	boolean footerEnabled = true;
	/**
	 * While true, the footer keeps its "没有更多了" text visible and cannot be pulled.
	 */
	boolean noMoreData = false;
	boolean lowApiMode = false;
	/**
	 * The y of the last down event, read by both the intercept and the touch handlers.
	 */
	private float downY;
	/**
	 * True once this view has taken the gesture from its children; it is reset on each down, up
	 * and cancel.
	 */
	private boolean dragging;
	private final int touchSlop;
	/**
	 * 60 dp in pixels; at density 3.0 a drag must reach 180 px before release triggers.
	 */
	private final int refreshDistance;
	private PullToRefreshViewRefreshListener headerListener;
	private PullToRefreshViewLoadListener footerListener;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Moves smaller than the system touch slop never start a pull, so taps and small jitters
		// still reach the list.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
		headerView = createIndicator(context);
		footerView = createIndicator(context);
		// The header is placed at index 0 and the footer last, so children added later sit between
		// them.
		addView(headerView, 0);
		addView(footerView);
	}

	private TextView createIndicator(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setVisibility(View.GONE);
		return view;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 布局里的子 View 排在头部之后, 底部提示保持在最后
		removeView(footerView);
		addView(footerView);
	}

	public void setOnHeaderRefreshListener(PullToRefreshViewRefreshListener listener) {
		this.headerListener = listener;
	}

	public void setOnFooterRefreshListener(PullToRefreshViewLoadListener listener) {
		this.footerListener = listener;
	}

	public void setRefreshEnabled(boolean enabled) {
		this.refreshEnabled = enabled;
	}

	public void setFooterEnabled(boolean enabled) {
		this.footerEnabled = enabled;
	}

	/**
	 * 没有更多数据时底部显示提示, 且不再触发加载。
	 */
	public void setNoMoreData(boolean noMore) {
		this.noMoreData = noMore;
		// The footer state is cleared even if a load was running, so a pending load no longer
		// blocks pulls.
		footerState = STATE_IDLE;
		if (noMore) {
			footerView.setText("没有更多了");
			// 停掉加载结束时开始的渐隐, 否则渐隐结束时会把提示隐藏
			footerView.animate().cancel();
			footerView.setAlpha(1f);
			footerView.setVisibility(View.VISIBLE);
		} else {
			footerView.setVisibility(View.GONE);
		}
	}

	/**
	 * 低版本系统: 提示直接隐藏, 不做渐隐。
	 */
	public void setLowApiMode(boolean lowApi) {
		this.lowApiMode = lowApi;
	}

	/**
	 * Either edge refreshing blocks new pulls at both edges, through canPullHeader and
	 * canPullFooter.
	 */
	public boolean isRefreshing() {
		return headerState == STATE_REFRESHING || footerState == STATE_REFRESHING;
	}

	/**
	 * 头部刷新和底部加载都结束。
	 */
	public void onRefreshComplete() {
		onHeaderRefreshComplete();
		onFooterRefreshComplete();
	}

	public void onHeaderRefreshComplete() {
		headerState = STATE_IDLE;
		hideIndicator(headerView);
	}

	public void onFooterRefreshComplete() {
		footerState = STATE_IDLE;
		// When there is no more data, the footer stays visible to show that message.
		if (!noMoreData) {
			hideIndicator(footerView);
		}
	}

	private void hideIndicator(View view) {
		// A visible indicator fades out over 150 ms and HideRunnable then hides it. In lowApiMode,
		// or when the indicator is not visible, it is hidden at once.
		if (!lowApiMode && view.getVisibility() == View.VISIBLE) {
			view.animate().alpha(0f).setDuration(150).withEndAction(new HideRunnable(view)).start();
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * 头部刷新开始(子类改为通知自己的监听器)。
	 */
	protected void fireHeaderRefresh() {
		if (headerListener != null) {
			headerListener.onRefresh(this);
		}
	}

	/**
	 * 底部加载开始(子类改为通知自己的监听器)。
	 */
	protected void fireFooterRefresh() {
		if (footerListener != null) {
			footerListener.onLoadMore(this);
		}
	}

	/**
	 * Only direct children are checked, and the first AbsListView found is used.
	 */
	private AbsListView findList() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AbsListView) {
				return (AbsListView) child;
			}
		}
		return null;
	}

	private boolean listAtTop() {
		AbsListView list = findList();
		// With no list, or an empty one, both edges count as reached, so a drag on the container
		// itself can trigger either edge.
		if (list == null || list.getChildCount() == 0) {
			return true;
		}
		// At the top means the first item is showing and its top edge is not above the list's top
		// padding.
		return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	private boolean listAtBottom() {
		AbsListView list = findList();
		if (list == null || list.getChildCount() == 0) {
			return true;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		// At the bottom means the last item is showing and its bottom edge is within the list's
		// bottom padding.
		return list.getLastVisiblePosition() == list.getCount() - 1
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// For example, with a touch slop of 24 px, moving 30 px down while the list is at its
			// top takes the gesture for the header.
			if (dy > touchSlop && canPullHeader() && listAtTop()) {
				dragging = true;
			} else if (-dy > touchSlop && canPullFooter() && listAtBottom()) {
				dragging = true;
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	private boolean canPullHeader() {
		return refreshEnabled && !isRefreshing();
	}

	private boolean canPullFooter() {
		return footerEnabled && !noMoreData && !isRefreshing();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			// Returning true on down keeps later events coming here when no child takes the touch,
			// as on the bare container.
			return true;
		case MotionEvent.ACTION_MOVE:
			// dy is measured from the original down point, so the distance includes the slop
			// already covered.
			updatePull(event.getY() - downY);
			return true;
		case MotionEvent.ACTION_UP:
			release(event.getY() - downY);
			// Resetting dragging lets the next gesture go to the children again.
			dragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			cancelPull();
			dragging = false;
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	private void updatePull(float dy) {
		if (dy > 0 && canPullHeader()) {
			// With refreshDistance 120 px, dy 80 gives PULL ("下拉刷新") and dy 130 gives RELEASE
			// ("松开刷新"). Dragging back below the threshold returns to PULL.
			headerState = dy >= refreshDistance ? STATE_RELEASE : STATE_PULL;
			headerView.setText(headerState == STATE_RELEASE ? "松开刷新" : "下拉刷新");
			// 停掉上次刷新结束时开始的渐隐, 否则渐隐结束时会把提示隐藏
			headerView.animate().cancel();
			headerView.setAlpha(1f);
			headerView.setVisibility(View.VISIBLE);
		} else if (dy < 0 && canPullFooter()) {
			footerState = -dy >= refreshDistance ? STATE_RELEASE : STATE_PULL;
			footerView.setText(footerState == STATE_RELEASE ? "松开加载更多" : "上拉加载更多");
			footerView.animate().cancel();
			footerView.setAlpha(1f);
			footerView.setVisibility(View.VISIBLE);
		}
	}

	private void release(float dy) {
		// A refresh fires only when the indicator is in RELEASE and the finger ends on the same
		// side of the start point. Otherwise cancelPull hides the indicators.
		if (headerState == STATE_RELEASE && dy > 0) {
			headerState = STATE_REFRESHING;
			headerView.setText("正在刷新...");
			// The state stays REFRESHING until onHeaderRefreshComplete or onRefreshComplete is
			// called, and all pulls are blocked until then.
			fireHeaderRefresh();
		} else if (footerState == STATE_RELEASE && dy < 0) {
			footerState = STATE_REFRESHING;
			footerView.setText("正在加载...");
			fireFooterRefresh();
		} else {
			cancelPull();
		}
	}

	/**
	 * Indicators that are refreshing, and a footer showing no more data, are left as they are; any
	 * other indicator is reset and hidden.
	 */
	private void cancelPull() {
		if (headerState != STATE_REFRESHING) {
			headerState = STATE_IDLE;
			headerView.setVisibility(View.GONE);
		}
		if (footerState != STATE_REFRESHING && !noMoreData) {
			footerState = STATE_IDLE;
			footerView.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the view when the fade ends and sets its alpha back to 1, so the next time it is shown
	 * it is not transparent.
	 */
	private static class HideRunnable implements Runnable {
		private final View view;

		HideRunnable(View view) {
			this.view = view;
		}

		@Override
		public void run() {
			view.setVisibility(View.GONE);
			view.setAlpha(1f);
		}
	}
}
