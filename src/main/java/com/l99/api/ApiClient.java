/*
 * Builds Retrofit Call objects for sticker, reading, dress, team, task, chat and gift requests
 * without executing them; the caller decides whether to execute or enqueue. Most methods take the
 * shared parameter map from ServiceClient, add their own entries and pass it to the matching
 * NyxApiService method. A few hand off to NyxApiClient instead and build no map. The single
 * instance holds no state of its own, so each call reads the current ServiceClient service and
 * parameters.
 */
package com.l99.api;

import com.l99.api.javabean.BeanImStickerList;
import com.l99.api.javabean.BeanNewReadCategoryList;
import com.l99.api.javabean.BeanPresentGifList;
import com.l99.api.javabean.EmojiDetailBean;
import com.l99.utils.ResponseGift;
import com.l99.api.nyx.data.GuideType;
import com.l99.api.nyx.data.MqTeamListResponse;
import com.l99.api.nyx.data.PersonalDressResponse;
import com.l99.api.nyx.data.SimpleResponse;
import com.l99.dovebox.common.data.dto.NewerTaskResponse;
import com.l99.im_mqtt.bean.RedPacketRespone;
import com.l99.im_mqtt.chatlimit.BeanViewChatLimit;
import com.l99.im_mqtt.recommend.BeanRecommendTeamList;
import com.l99.nyx.data.AdvertisementResponse;
import com.l99.nyx.data.AnonyInfoDataResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Calls of the sticker, reading, dress, team and task screens. Each one sends its request to a
 * path of {@link NyxApiService} with the common parameters.
 */
public class ApiClient {

    /**
     * Created when the class is initialised, which the JVM does once, so no lock is needed; getApi
     * and getService are aliases of getInstance.
     */
    private static final ApiClient instance = new ApiClient();

    /**
     * Package-private rather than private, so code in com.l99.api can create further instances.
     */
    ApiClient() {
    }

    public static ApiClient getInstance() {
        return instance;
    }

    public static ApiClient getApi() {
        return instance;
    }

    public static ApiClient getService() {
        return instance;
    }

    /**
     * Entries are put into the returned map, so ServiceClient must hand out a mutable map; keys
     * added by a method replace any common entry of the same name.
     */
    private Map<String, String> getCommonParams() {
        return ServiceClient.getInstance().getCommonParams();
    }

    /**
     * Looked up on every call rather than stored, so each request uses the service ServiceClient
     * holds at that moment.
     */
    private NyxApiService getNyxService() {
        return ServiceClient.getInstance().getNyxService();
    }

    // ----- stickers -----

    /**
     * 表情商店列表
     */
    public Call<BeanImStickerList> getStickerList(long startId) {
        Map<String, String> params = getCommonParams();
        params.put("start_id", String.valueOf(startId));
        return getNyxService().getStickerList(params);
    }

    /**
     * 已购表情记录
     */
    public Call<BeanImStickerList> getStickerRecordList(long startId) {
        Map<String, String> params = getCommonParams();
        params.put("start_id", String.valueOf(startId));
        return getNyxService().getStickerRecordList(params);
    }

    public Call<EmojiDetailBean> getEmojiDetail(int expressionId) {
        Map<String, String> params = getCommonParams();
        params.put("expressionId", String.valueOf(expressionId));
        return getNyxService().getEmojiDetail(params);
    }

    public Call<SimpleResponse> buySticker(String expressionId) {
        Map<String, String> params = getCommonParams();
        params.put("expressionId", expressionId);
        return getNyxService().buySticker(params);
    }

    // ----- reading -----

    public Call<List<BeanNewReadCategoryList>> searchReadCategory(String categoryId, String keyword, int page) {
        Map<String, String> params = getCommonParams();
        params.put("category_id", categoryId);
        params.put("keyword", keyword);
        // The page number is sent as a decimal string; searchReadCategory and searchReadList send
        // the same three parameters and differ only in the service method called.
        params.put("page", String.valueOf(page));
        return getNyxService().searchReadCategory(params);
    }

    public Call<List<BeanNewReadCategoryList>> searchReadList(String categoryId, String keyword, int page) {
        Map<String, String> params = getCommonParams();
        params.put("category_id", categoryId);
        params.put("keyword", keyword);
        params.put("page", String.valueOf(page));
        return getNyxService().searchReadList(params);
    }

    public Call<List<BeanNewReadCategoryList>> getCategoryArticles(String categoryId, String lastId) {
        Map<String, String> params = getCommonParams();
        params.put("category_id", categoryId);
        // last_id is sent only when given; a null lastId leaves it out of the request.
        if (lastId != null) {
            params.put("last_id", lastId);
        }
        return getNyxService().getCategoryArticles(params);
    }

    public Call<List<GuideType>> getGuideTypes() {
        Map<String, String> params = getCommonParams();
        return getNyxService().getGuideTypeList(params);
    }

    public Call<AdvertisementResponse> getAdvertisements() {
        // Delegates to NyxApiClient, so no parameter map is built here; getFreeEarnTasks,
        // grabRedPacket and fetchAnonyInfo work the same way.
        return NyxApiClient.getInstance().getAdvertList();
    }

    // ----- dress, teams, tasks -----

    /**
     * 个性装扮
     */
    public Call<PersonalDressResponse> getPersonalDress(int type, int lockType, int startId) {
        Map<String, String> params = getCommonParams();
        params.put("type", String.valueOf(type));
        params.put("lock_type", String.valueOf(lockType));
        params.put("start_id", String.valueOf(startId));
        return getNyxService().getPersonalDress(params);
    }

    public Call<MqTeamListResponse> getMyTeamList() {
        Map<String, String> params = getCommonParams();
        return getNyxService().getMyTeamList(params);
    }

    public Call<BeanRecommendTeamList> getRecommendTeamList(long startId) {
        Map<String, String> params = getCommonParams();
        params.put("start_id", String.valueOf(startId));
        return getNyxService().getRecommendTeamList(params);
    }

    public Call<NewerTaskResponse> getUnlockHallTasks() {
        Map<String, String> params = getCommonParams();
        return getNyxService().getUnlockHallTasks(params);
    }

    public Call<NewerTaskResponse> getFreeEarnTasks() {
        // Returns the call of NyxApiClient's getFreeBedpointView under a different method name.
        return NyxApiClient.getInstance().getFreeBedpointView();
    }

    // ----- chat, gifts -----

    public Call<RedPacketRespone> grabRedPacket(long giveId) {
        // giveId is passed straight to NyxApiClient with no parameters added here.
        return NyxApiClient.getInstance().grabRedPacket(giveId);
    }

    public Call<ResponseGift> followUser(String targetId) {
        Map<String, String> params = getCommonParams();
        params.put("target_id", targetId);
        return getNyxService().followUserGift(params);
    }

    public Call<BeanViewChatLimit> getChatLimit(String targetId) {
        Map<String, String> params = getCommonParams();
        params.put("target_id", targetId);
        return getNyxService().getChatLimit(params);
    }

    public Call<AnonyInfoDataResponse> fetchAnonyInfo() {
        return NyxApiClient.getInstance().getAnonyInfo();
    }

    public Call<BeanPresentGifList> getPresentGifList() {
        Map<String, String> params = getCommonParams();
        return getNyxService().getPresentGifList(params);
    }
}
