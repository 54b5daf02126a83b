/*
 * Lists system notifications in a pull-to-refresh list that pages with a cursor. setAdapter binds
 * a NotificationAdapter over the notifies list and starts the refresh indicator. onRefreshAgain
 * resets the cursor to -1 and reloads from the top, while onRefreshMore continues from the saved
 * cursor. Each response goes through handleNotifyResult, which replaces or extends the list,
 * stores the next cursor and broadcasts that the new-message markers are off.
 */
package com.l99.ui.newmessage;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseRefreshListAct;
import com.l99.bed.R;
import com.l99.nyx.data.BeanNotifyList;
import com.l99.nyx.data.Notifi;
import com.l99.ui.newmessage.adapter.NotificationAdapter;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SystemMsgAct extends BaseRefreshListAct {

  /**
   * Being static, the 20 set after a first load carries over to later instances in the same
   * process.
   */
  private static int pageSize = 10;

  /**
   * -1 means load from the top. After a load it holds the response's startId.
   */
  private long cursorId = -1;
  private NotificationAdapter adapter;
  /**
   * The adapter reads this list directly, so any change to it needs notifyDataSetChanged.
   */
  private List<Notifi> notifies = new ArrayList<>(pageSize);

  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView) {
  }

  @Override
  protected void onRefreshMore() {
    // Loads more only once a cursor has been stored, meaning any value above -1.
    if (cursorId > -1) loadNotifies(cursorId);
  }

  @Override
  protected void onRefreshAgain() {
    cursorId = -1;
    loadNotifies(cursorId);
  }

  @Override
  protected void setTitleTop(HeaderBackTopView hbtv) {
    hbtv.setTitle("系统通知");
    hbtv.setBackVisible(true);
  }

  @Override
  protected void setAdapter(LayoutInflater inflater, ListView mListView) {
    this.mListView = mListView;
    this.mListView.setVerticalScrollBarEnabled(false);
    this.mListView.setDrawingCacheEnabled(true);
    this.mListView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    this.mListView.setCacheColorHint(Color.TRANSPARENT);
    this.mListView.setSelector(R.drawable.list_noitem_selector);
    this.mListView.setSelector(R.color.transparent);
    this.mListView.setDivider(null);
    adapter = new NotificationAdapter(this, notifies);
    this.mListView.setAdapter(adapter);
    pullToRefreshListView.setRefreshing();
  }

  public void loadNotifies(final long cursor) {
    // The requested cursor is captured so the handler knows whether this was a full reload (-1) or
    // a continuation.
    NyxApiClient.getInstance().getNotifyList(cursor, pageSize, 0L)
            .enqueue(new ApiCallback<BeanNotifyList>() {

              @Override
              public void onResponse(Call<BeanNotifyList> call, Response<BeanNotifyList> response) {
                SystemMsgAct.this.handleNotifyResult(response.body(), cursor);
              }

              @Override
              public void onFailure(Call<BeanNotifyList> call, Throwable t) {
                super.onFailure(call, t);
                SystemMsgAct.this.handleNotifyFailure();
              }
            });
  }


  final void handleNotifyResult(BeanNotifyList result, long cursor) {
    // The refresh indicator is stopped before the finishing check.
    setFinishRefresh();

    if (isFinishing()) return;

    if ((result != null) && (result.data != null) && (result.data.notifies != null)) {
      // An unsuccessful response stops paging but keeps the current list.
      if (!result.isSuccess()) {
        setNotifyHasMore(false);
        return;
      }
      // More pages exist only when startId is positive: startId 57 enables load-more and 0
      // disables it.
      setNotifyHasMore(result.data.startId > 0);
      // A full reload empties the list first.
      if (cursor == -1) notifies.clear();
      // While the stored cursor is still -1, the page goes at the front of the list and pageSize
      // rises to 20; later pages are appended. On a reload, the list is cleared and the cursor
      // reset, so the page lands in an empty list.
      if (cursorId == -1) {
        notifies.addAll(0, result.data.notifies);
        cursorId = result.data.startId;
        pageSize = 20;
      }
      else {
        notifies.addAll(result.data.notifies);
      }
      cursorId = result.data.startId;
      adapter.notifyDataSetChanged();
      // These two broadcasts go out after each successful load.
      sendBroadcast(new Intent().setAction("action_msg_new_system_off"));
      sendBroadcast(new Intent().setAction("action_msg_new_msg_off"));
      // An empty list after the load also turns off load-more.
      if (notifies != null && notifies.size() != 0) {
        adapter.notifyDataSetChanged();
      } else {
        setNotifyHasMore(false);
      }
    } else {
      setNotifyHasMore(false);
    }
  }

  final void handleNotifyFailure() {
    // Here the finishing check comes first, so a closing activity does not stop its refresh
    // indicator.
    if (isFinishing()) return;
    setFinishRefresh();
    setNotifyHasMore(false);
  }
}
