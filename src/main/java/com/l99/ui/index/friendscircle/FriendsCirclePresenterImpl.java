/*
 * Loads Dashboard pages for a FriendsCircleView, from either the liked list or the friends-circle
 * feed, and pages through them with a start-id cursor. It keeps the merged list the view displays.
 * A nextStartId of -1 marks the first page: a successful response then clears the list, and onStop
 * returns to that state. Between onPresenterStart and onPresenterStop it also listens on EventBus,
 * patching single items in place for like and comment events and reloading from scratch on a
 * StubInfo event.
 */
package com.l99.ui.index.friendscircle;

import com.l99.api.NyxApiClient;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.event.ReadInfo;
import com.l99.event.StatusInfo;
import com.l99.event.StubInfo;
import com.l99.msg.broadcast.ClearConfig;
import com.l99.msg.broadcast.ClearFlag;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class FriendsCirclePresenterImpl implements FriendsCirclePresenter {
    long nextStartId = -1;
    /**
     * Consulted only in feed mode, so the very first fetch does not post a timeline clear.
     */
    private boolean isFirstLoad = true;
    final ArrayList<Dashboard> dashboards = new ArrayList<>();
    final FriendsCircleView view;
    boolean isFavorite;

    public FriendsCirclePresenterImpl(FriendsCircleView view, boolean mode) {
        this.view = view;
        this.isFavorite = mode;
        // Hands itself to the view during construction, which is how CSFocusFragment gets its
        // presenter field.
        view.setPresenter(this);
    }

    @Override
    public void onPresenterStart() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPresenterStop() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        Call<Response> call = isFavorite ? NyxApiClient.getInstance().getLikedDashboards(nextStartId) : NyxApiClient.getInstance().getFriendsCircleDashboards(nextStartId);
        call.enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                // Runs before the body is checked, so every response reaches it, including
                // unsuccessful ones; it reads the cursor before this response updates it.
                notifyViewChanged();
                Response body = response.body();
                if (body != null) {
                    if (body.status == 1 && body.data != null) {
                        // On a first-page fetch the old items are dropped, so a reload replaces
                        // the list instead of appending to it.
                        if (nextStartId == -1) dashboards.clear();
                        nextStartId = body.data.startId;
                        List<Dashboard> tmp = body.data.dashboards;
                        if (tmp != null) {
                            // Relies on Dashboard equality. For example, with A and B held and a
                            // page returning B and C, only C is appended.
                            tmp.removeAll(dashboards);
                            dashboards.addAll(tmp);
                        }
                        view.onDataLoaded(dashboards);
                    }
                }
                // Reports an error only while still on the first page with nothing held, e.g. a
                // first fetch whose status is not 1.
                if (nextStartId == -1 && (dashboards == null || dashboards.size() == 0)) {
                    view.onLoadError();
                }
                // Sent after every response, so a cursor of -1 or 0 switches load-more off in the
                // view.
                view.updateHasMore(nextStartId);
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                view.onLoadError();
            }
        });
    }

    @Override
    public void onStop() {
        nextStartId = -1;
        dashboards.clear();
    }

    public void notifyViewChanged() {
        if (!isFavorite) {
            // In feed mode, each first-page fetch after the initial one posts ClearConfig with
            // CLEAR_TIMELINE.
            if (nextStartId == -1 && !isFirstLoad) {
                EventBus.getDefault().post(new ClearConfig(ClearFlag.CLEAR_TIMELINE));
            }
            isFirstLoad = false;
        }
    }

    public void onEventMainThread(StatusInfo statusInfo) {
        // statusInfo.getType() is used as the list position; a matching item is marked liked and
        // its like_num goes up by one.
        int position = statusInfo.getType();
        Dashboard item = view.getItem(position);
        if (item != null) {
            item.like_flag = true;
            item.like_num += 1;
            view.notifyDataChanged();
        }
    }

    public void onEventMainThread(ReadInfo readInfo) {
        // readInfo.getCount() is the position, and readInfo.getUserId() is added to that item's
        // comment_num.
        int position = readInfo.getCount();
        Dashboard item = view.getItem(position);
        if (item != null) {
            item.comment_num += readInfo.getUserId();
            view.notifyDataChanged();
        }
    }

    public void onEventMainThread(StubInfo stubInfo) {
        // Resets the cursor and list, then fetches the first page again.
        onStop();
        onStart();
    }
}
