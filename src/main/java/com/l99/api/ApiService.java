/*
 * Thin facade that returns unsent Retrofit Calls. Most methods forward to the matching
 * NyxApiClient method. The dashboard, chat limit and follow calls instead build a map from
 * ServiceClient's common parameters and pass it to the NyxApiService that ServiceClient builds for
 * the current cs_apis address. No method enqueues or executes anything: the caller does that, and
 * only then is the request sent. The one instance is shared through both getInstance and getApi.
 */
package com.l99.api;

import com.l99.dovebox.common.data.dto.Response;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.NYXSettingspaceResponse;
import com.l99.nyx.data.dto.guide.CSFMProgramData;

import java.util.Map;

import retrofit2.Call;

/**
 * Calls of the wallet, reading and dashboard screens. Each one sends its request to a path of
 * {@link NyxApiService} with the common parameters, mostly through {@link NyxApiClient}.
 */
public class ApiService {

    private static final ApiService instance = new ApiService();

    /**
     * Package-private rather than private, so code in com.l99.api can create further instances
     * beside the shared one.
     */
    ApiService() {
    }

    public static ApiService getInstance() {
        return instance;
    }

    public static ApiService getApi() {
        return instance;
    }

    private NyxApiClient client() {
        return NyxApiClient.getInstance();
    }

    /**
     * ServiceClient returns a fresh map on each call, so the puts below never leak into other
     * requests.
     */
    private Map<String, String> getCommonParams() {
        return ServiceClient.getInstance().getCommonParams();
    }

    /**
     * Looked up again on every call; ServiceClient caches services per base url and timeout, so a
     * changed cs_apis setting or a reset gives a new service.
     */
    private NyxApiService getNyxService() {
        return ServiceClient.getInstance().getNyxService();
    }

    // ----- wallet -----

    public Call<NYXResponse> getBalance() {
        // getBalance, getMoney and getUserAccount all return the same bedpoint view request.
        return client().getBedpointView();
    }

    public Call<NYXResponse> getMoney() {
        return client().getBedpointView();
    }

    public Call<NYXResponse> getUserAccount() {
        return client().getBedpointView();
    }

    public Call<NYXResponse> getRechargeList() {
        return client().getLongbiRechargeList();
    }

    public Call<NYXResponse> getExchangeOptions() {
        return client().getBedpointRechargeList();
    }

    public Call<NYXResponse> exchangeGoldToPoint(int rechargeId) {
        return client().moveToBedpoint(rechargeId);
    }

    public Call<Response> createOrder(long targetId, String obtain, String amount, String paymentId, int rechargeId) {
        return client().buildLongbi(targetId, obtain, amount, paymentId, rechargeId);
    }

    public Call<Response> getOrderInfo(long orderId) {
        return client().confirmLongbi(orderId);
    }

    /**
     * No order id is passed from here.
     */
    public Call<Response> confirmOrder() {
        return client().checkLongbi();
    }

    public Call<Response> getUnionPayTn(long orderId) {
        return client().postLongbiTn(orderId);
    }

    public Call<NYXResponse> getGoldLogs(int nowPage, int size) {
        return client().getLongbiLogs(nowPage, size);
    }

    public Call<NYXResponse> getMoneyLogs(int nowPage, int size) {
        return client().getMoneyLogs(nowPage, size);
    }

    public Call<NYXResponse> getBedUserLogs(long startId, int size) {
        return client().getBedUserLogs(startId, size);
    }

    public Call<NYXResponse> getBedPointLogs(long startId, int size) {
        return client().getBedpointLogs(startId, size);
    }

    public Call<NYXSettingspaceResponse> getAccessHits(int nowPage, int limit) {
        return client().getSpaceHitAccount(nowPage, limit);
    }

    // ----- reading, dashboards -----

    /**
     * 关注的人的动态
     */
    public Call<Response> fetchFocusDashboards(long startId, String limit) {
        Map<String, String> params = getCommonParams();
        // start_id is sent only when positive. For example, startId 0 and limit "20" send the
        // common parameters plus limit=20 and api_version=2.
        if (startId > 0) {
            params.put("start_id", String.valueOf(startId));
        }
        // limit goes out as the caller's string, unchecked.
        params.put("limit", limit);
        // Unlike fetchMoodDashboards, this call adds api_version 2.
        params.put("api_version", String.valueOf(2));
        return getNyxService().getContentTimeline(params);
    }

    /**
     * 心情动态
     */
    public Call<Response> fetchMoodDashboards(long startId, String limit) {
        Map<String, String> params = getCommonParams();
        if (startId > 0) {
            params.put("start_id", String.valueOf(startId));
        }
        params.put("limit", limit);
        return getNyxService().getMoodDashboards(params);
    }

    /**
     * getGuides and getPickedGuides build the identical guide type content request; the two lists
     * differ only by the arguments the caller passes.
     */
    public Call<NYXResponse> getGuides(long startId, int mediaType, int typeId, int sortFlag) {
        return client().getGuideTypeContent(startId, mediaType, typeId, sortFlag);
    }

    public Call<NYXResponse> getPickedGuides(long startId, int mediaType, int typeId, int sortFlag) {
        return client().getGuideTypeContent(startId, mediaType, typeId, sortFlag);
    }

    public Call<CSFMProgramData> getFmPrograms(long pStartId, long rStartId, int type, int pLimit, int rLimit) {
        return client().getProgramTopSlip(pStartId, rStartId, type, pLimit, rLimit);
    }

    public Call<Response> deleteComment(long dashboardId, long commentId) {
        return client().deleteComment(dashboardId, commentId);
    }

    public Call<Response> likeDashboard(String dashboardId, String targetId) {
        return client().likeDashboard(dashboardId, targetId);
    }

    public Call<Response> deleteDashboard(long dashboardId, int dashboardType, long dashboardData) {
        return client().deleteDovebox(dashboardId, dashboardType, dashboardData);
    }

    /**
     * getLikeList and getLikes are the same request.
     */
    public Call<Response> getLikeList(long dashboardId, long startId) {
        return client().getCommentLikeList(dashboardId, startId);
    }

    public Call<Response> getLikes(long dashboardId, long startId) {
        return client().getCommentLikeList(dashboardId, startId);
    }

    // ----- chat -----

    /**
     * 私聊限制
     */
    public Call<NYXResponse> checkChatLimit(long targetId) {
        // As in followUser below, the target goes in target_id as the decimal string of its id,
        // beside the common parameters.
        Map<String, String> params = getCommonParams();
        params.put("target_id", String.valueOf(targetId));
        return getNyxService().checkChatLimit(params);
    }

    public Call<NYXResponse> sendPresent(long presentId, boolean isAnonymous, long targetId, int presentCount) {
        return client().givePresent(presentId, isAnonymous, targetId, presentCount);
    }

    public Call<NYXResponse> followUser(long targetId) {
        Map<String, String> params = getCommonParams();
        params.put("target_id", String.valueOf(targetId));
        return getNyxService().followUser(params);
    }

    public Call<NYXResponse> addToBlackList(long targetId) {
        // The blacklist calls pass the id as a string to NyxApiClient, unlike the map-based calls
        // above.
        return client().addBlacklistUser(String.valueOf(targetId));
    }

    public Call<NYXResponse> removeFromBlackList(long targetId) {
        return client().cancelBlacklistUser(String.valueOf(targetId));
    }
}
