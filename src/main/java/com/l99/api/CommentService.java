/*
 * Builds Volley form requests for the dashboard, comment, wallet log, visitor and matching
 * screens. Every public method fills a fresh ApiParam list and passes it to send. send wraps the
 * list in a GsonRequest that parses the answer into the given class, turns caching off and adds
 * the request to the shared VolleyManager under the caller's tag. Optional parameters are left out
 * rather than sent as zero. Methods return nothing, so results come only through the listeners.
 */
package com.l99.api;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.NYXSettingspaceResponse;
import com.l99.nyx.data.SpeedMatchResponse;
import com.l99.nyx.data.dto.CheckAvatarResponse;
import com.l99.nyx.data.dto.OnlineShowResponse;
import com.l99.nyx.data.dto.ShakeUserRecommendResponse;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Volley requests of the dashboard, comment and personal screens. Each request is sent to the
 * path its {@link NYXApi} code names and queued with the caller as tag, so the caller can cancel
 * it through {@link VolleyManager#cancel(Object)}.
 */
public class CommentService {

    /**
     * Single shared instance; the class holds no other state, so concurrent calls do not share
     * data.
     */
    private static final CommentService instance = new CommentService();

    private CommentService() {
    }

    public static CommentService getInstance() {
        return instance;
    }

    /**
     * Shared tail of every request. With Volley caching off, each call goes to the network and its
     * answer is not stored for later calls.
     */
    private <T> void send(Object tag, Class<T> clazz, List<ApiParam<?>> params, int api,
                          Listener<T> listener, ErrorListener errorListener) {
        GsonRequest<T> request = new GsonRequest<T>(clazz, null, params, api, NYXApi.getInstance(), listener, errorListener);
        request.setShouldCache(false);
        VolleyManager.getInstance().add(request, tag);
    }

    /**
     * 动态详情
     */
    public void requestDashboard(Object tag, String uid, String token, boolean banner, long dashboardId, int dashboardType,
                                 long dashboardData, Listener<Response> listener, ErrorListener errorListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        // uid and token are each sent only when non-null, so a null leaves the request without
        // that parameter.
        if (uid != null) {
            params.add(new ApiParam<String>("uid", uid));
        }
        if (token != null) {
            params.add(new ApiParam<String>("token", token));
        }
        params.add(new ApiParam<Boolean>("is_script", true));
        if (banner) {
            params.add(new ApiParam<Integer>("banner", 1));
        }
        // dashboard_id is used only for a plain id with type and data both 0. For example, (123,
        // 0, 0) sends dashboard_id=123, while (123, 5, 77) drops the id and sends dashboard_type=5
        // and dashboard_data=77.
        if (dashboardId != 0 && dashboardType == 0 && dashboardData == 0) {
            params.add(new ApiParam<Long>("dashboard_id", dashboardId));
        } else {
            params.add(new ApiParam<Integer>("dashboard_type", dashboardType));
            params.add(new ApiParam<Long>("dashboard_data", dashboardData));
        }
        send(tag, Response.class, params, NYXApi.DASHBOARD_VIEW, listener, errorListener);
    }

    /**
     * 评论列表; vipFlag 取热门评论
     */
    public void requestComments(Object tag, long dashboardId, long commentId, long startId, boolean vipFlag, int limit,
                                Listener<Response> listener, ErrorListener errorListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<Long>("dashboard_id", dashboardId));
        // -1 omits comment_id; 0 or any other value is still sent.
        if (commentId != -1) {
            params.add(new ApiParam<Long>("comment_id", commentId));
        }
        params.add(new ApiParam<Boolean>("vip_flag", vipFlag));
        // limit and start_id are left out when 0 or less. For example, limit 0 and startId 0 send
        // only dashboard_id, vip_flag and comment_id (unless it is -1).
        if (limit > 0) {
            params.add(new ApiParam<Integer>("limit", limit));
        }
        if (startId > 0) {
            params.add(new ApiParam<Long>("start_id", startId));
        }
        send(tag, Response.class, params, NYXApi.COMMENT_LIST, listener, errorListener);
    }

    /**
     * 二级评论列表
     */
    public void requestSecondComments(Object tag, long dashboardId, long commentId, long startId, boolean vipFlag, int limit,
                                      Listener<Response> listener, ErrorListener errorListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<Long>("dashboard_id", dashboardId));
        // Unlike requestComments, comment_id is always sent here, -1 included.
        params.add(new ApiParam<Long>("comment_id", commentId));
        params.add(new ApiParam<Boolean>("vip_flag", vipFlag));
        // Same rule as in requestComments: start_id and limit are sent only when positive.
        if (startId > 0) {
            params.add(new ApiParam<Long>("start_id", startId));
        }
        if (limit > 0) {
            params.add(new ApiParam<Integer>("limit", limit));
        }
        send(tag, Response.class, params, NYXApi.SECOND_COMMENT_LIST, listener, errorListener);
    }

    public void reportComment(Object tag, long dashboardId, long commentId, Listener<Response> listener,
                              ErrorListener errorListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        // Both ids are sent as given; the comment is named by its dashboard id and comment id.
        params.add(new ApiParam<Long>("dashboard_id", dashboardId));
        params.add(new ApiParam<Long>("comment_id", commentId));
        send(tag, Response.class, params, NYXApi.COMMENT_REPORT, listener, errorListener);
    }

    /**
     * 赞动态
     */
    public void likeDashboard(Object tag, long dashboardId, long targetId, Listener<Response> listener,
                              ErrorListener errorListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<Long>("dashboard_id", dashboardId));
        // Numeric ids here, while ApiService.likeDashboard takes string ids and goes through
        // Retrofit.
        params.add(new ApiParam<Long>("target_id", targetId));
        send(tag, Response.class, params, NYXApi.DASHBOARD_LIKE, listener, errorListener);
    }

    /**
     * 帮动态上推荐位
     */
    public void helpUpRank(Object tag, long dashboardId, Listener<Response> listener, ErrorListener errorListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<Long>("dashboard_id", dashboardId));
        // Among the requests in this class, api_version 2 goes only with this one.
        params.add(new ApiParam<Integer>("api_version", 2));
        send(tag, Response.class, params, NYXApi.GUIDE_TOP_BUY, listener, errorListener);
    }

    /**
     * 收藏(赞过)的动态
     */
    public void fetchFavorites(Object tag, long startId, String limit, Listener<Response> listener,
                               ErrorListener errorListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        // start_id only when positive; limit is sent as given, as a string.
        if (startId > 0) {
            params.add(new ApiParam<Long>("start_id", startId));
        }
        params.add(new ApiParam<String>("limit", limit));
        send(tag, Response.class, params, NYXApi.FAVORITES, listener, errorListener);
    }

    public void requestGoldLogs(Object tag, int nowPage, int limit, Listener<NYXResponse> listener,
                                ErrorListener errorListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        // Paged by page number rather than by start id; both values are sent even when 0.
        params.add(new ApiParam<Integer>("now_page", nowPage));
        params.add(new ApiParam<Integer>("limit", limit));
        send(tag, NYXResponse.class, params, NYXApi.GOLD_LOGS, listener, errorListener);
    }

    /**
     * 最近访客
     */
    public void requestLastHits(Object tag, int limit, long startId, Listener<NYXResponse> listener,
                                ErrorListener errorListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        // limit is always sent, start_id only when positive.
        params.add(new ApiParam<Integer>("limit", limit));
        if (startId > 0) {
            params.add(new ApiParam<Long>("start_id", startId));
        }
        send(tag, NYXResponse.class, params, NYXApi.LAST_HITS, listener, errorListener);
    }

    /**
     * 我的空间计数
     */
    public void requestSettingspace(Object tag, Listener<NYXSettingspaceResponse> listener, ErrorListener errorListener) {
        // Sent with an empty parameter list; the path code alone selects the counts.
        send(tag, NYXSettingspaceResponse.class, new ArrayList<ApiParam<?>>(), NYXApi.SPACE_COUNT, listener, errorListener);
    }

    /**
     * Like requestSettingspace, this sends no parameters; the answer parses into NYXResponse.
     */
    public void getCharmRanks(Object tag, Listener<NYXResponse> listener, ErrorListener errorListener) {
        send(tag, NYXResponse.class, new ArrayList<ApiParam<?>>(), NYXApi.CHARM_RANKS, listener, errorListener);
    }

    /**
     * 速配: requesting 为 true 时开始匹配
     */
    public void getSpeedMatchUsers(Object tag, boolean requesting, Listener<SpeedMatchResponse> listener,
                                   ErrorListener errorListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        // request_flag carries the requesting flag, and both true and false are sent.
        params.add(new ApiParam<Boolean>("request_flag", requesting));
        send(tag, SpeedMatchResponse.class, params, NYXApi.SPEED_MATCH, listener, errorListener);
    }

    public void getShakeRecommendUsers(Object tag, Listener<ShakeUserRecommendResponse> listener,
                                       ErrorListener errorListener) {
        send(tag, ShakeUserRecommendResponse.class, new ArrayList<ApiParam<?>>(), NYXApi.SHAKE_RECOMMEND, listener,
                errorListener);
    }

    /**
     * type is passed through unchanged.
     */
    public void getOnlineShows(Object tag, String type, Listener<OnlineShowResponse> listener, ErrorListener errorListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<String>("type", type));
        send(tag, OnlineShowResponse.class, params, NYXApi.ONLINE_SHOWS, listener, errorListener);
    }

    /**
     * 进入直播间的统计; 不关心结果
     */
    public void reportRoomEnter(Object tag, String perfectId) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<String>("id", perfectId));
        // The success listener drops the parsed NYXResponse and null is passed as the error
        // listener, so no caller code sees the result.
        send(tag, NYXResponse.class, params, NYXApi.ROOM_ENTER, new Listener<NYXResponse>() {
            @Override
            public void onResponse(NYXResponse response) {
            }
        }, null);
    }

    public void checkAvatar(Object tag, String path, Listener<CheckAvatarResponse> listener, ErrorListener errorListener) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        // path is sent unchanged for the server to check.
        params.add(new ApiParam<String>("path", path));
        send(tag, CheckAvatarResponse.class, params, NYXApi.AVATAR_CHECK, listener, errorListener);
    }
}
