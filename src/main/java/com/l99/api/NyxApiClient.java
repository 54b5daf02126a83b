/*
 * Builds request parameters for the app's HTTP API and hands them to Retrofit service interfaces
 * obtained from ServiceClient. Each method returns an unexecuted Call or Observable for the caller
 * to run. Most methods start from the map returned by getCommonParams and add keys for one
 * endpoint, many of them only when an id or string argument passes a guard. The map then goes to
 * the service picked by getNyxService, getServiceByType or getServiceByUrl. A few methods build a
 * Retrofit instance or an OkHttp request directly, and the registration and third-party sign-in
 * methods take their values from arguments or from parsed JSON. The second half of the class is a
 * set of alternative method names that forward to the builders above, in some cases reordering or
 * converting their arguments.
 */
package com.l99.api;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.api.javabean.BeanAppUpdate;
import com.l99.api.javabean.BeanLiveShowOverLogList;
import com.l99.api.javabean.BeanSendLimitGiftRespon;
import com.l99.api.javabean.BeanSingleChatLimit;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.filter.SensitiveWordFilter;
import com.l99.bedutils.moderation.BaseResponse2;
import com.l99.bedutils.moderation.StrictResponse;
import com.l99.upload.UploadTask;
import com.l99.dovebox.common.data.dto.NewerTaskResponse;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.e.LiveResponse;
import com.l99.im_mqtt.bean.AdRespone;
import com.l99.im_mqtt.bean.GroupIsUsableResponseBean;
import com.l99.im_mqtt.bean.MoraPlayResponse;
import com.l99.im_mqtt.bean.RedPacketRespone;
import com.l99.im_mqtt.bean.ResponseMoraRecord;
import com.l99.im_mqtt.bean.RoomNameRandomResponse;
import com.l99.im_mqtt.bean.ShareRoomResponse;
import com.l99.im_mqtt.bean.UserCharmOrMoneyResponse;
import com.l99.im_mqtt.body.CheckDirtyPicInfo;
import com.l99.im_mqtt.body.ResponseFingerStart;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.AdvertisementResponse;
import com.l99.nyx.data.AnonyInfoDataResponse;
import com.l99.nyx.data.AntiSpamResponse;
import com.l99.nyx.data.AppConfigResponse;
import com.l99.nyx.data.BeanNotifyList;
import com.l99.nyx.data.BeanNotifyUnread;
import com.l99.nyx.data.BeanUserrecommonedLikeList;
import com.l99.nyx.data.BroadcastInfoResponse;
import com.l99.nyx.data.CSCreditCostResponse;
import com.l99.nyx.data.Data;
import com.l99.nyx.data.LiveInfoResponse;
import com.l99.nyx.data.LiveListResponse;
import com.l99.nyx.data.LiveProtocolResponse;
import com.l99.nyx.data.LiveShowPernalIntrudutionResponse;
import com.l99.nyx.data.LoginAwardData;
import com.l99.nyx.data.NYXGalleryEntityResponse;
import com.l99.nyx.data.NYXGalleryResponse;
import com.l99.nyx.data.NYXInternetAvatars;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.NYXSettingspaceResponse;
import com.l99.nyx.data.NYXSpaceResponse;
import com.l99.nyx.data.NYXThirdResponse;
import com.l99.nyx.data.NYXUserSpaceResponse;
import com.l99.nyx.data.PhotoAvatarResponse;
import com.l99.nyx.data.SplashResponse;
import com.l99.nyx.data.UserPhotoResponse;
import com.l99.nyx.data.dto.CSIntroduceGuideResponse;
import com.l99.nyx.data.dto.ChatRoomMemberApplyRespone;
import com.l99.nyx.data.dto.CheckAvatarResponse;
import com.l99.nyx.data.dto.Live;
import com.l99.nyx.data.dto.MsgPushResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.NewestSystemMsgResponse;
import com.l99.nyx.data.dto.OnlineShowResponse;
import com.l99.nyx.data.dto.UserInfoResponse;
import com.l99.nyx.data.dto.UserTagResponse;
import com.l99.nyx.data.dto.guide.CSFMCategory;
import com.l99.nyx.data.dto.guide.CSFMCategoryData;
import com.l99.nyx.data.dto.guide.CSFMProgramData;
import com.l99.nyx.data.dto.guide.GuideTypeListResponse;
import com.l99.nyx.navigation.AppConstants;
import com.l99.nyx.response.CampaignResponse;
import com.l99.nyx.response.SearchFilterResponse;
import com.l99.stickers.model.CodeResponse;
import com.l99.stickers.model.ExpressionResult;
import com.l99.stickers.model.GroupListResult;
import com.l99.stickers.model.GroupResult;
import com.l99.widget.CustomToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * Holds no changing state of its own. Apart from the fixed imageHosts array, every value a request
 * needs is read from ServiceClient, DoveboxApp, AppSession or PrefsHelper at the moment a method
 * runs, so two calls made at different times can send different common values.
 */
public class NyxApiClient {

    /**
     * Hosts that checkDirtyPic recognises by prefix. A matching photo url is split into this host,
     * used as the Retrofit base url, and the remaining text, used as the relative path. Every
     * entry ends in a slash, as a Retrofit base url must, and the first matching entry wins.
     */
    private final String[] imageHosts = new String[] { "http://imagechat.app.example/", "http://photo.cdn.example/", "http://avatar.cdn.example/" };

    /**
     * Package-private, so code outside com.l99.api reaches the client through getInstance.
     */
    NyxApiClient() {
    }

    /**
     * Returns the instance kept by ApiClientHolder instead of creating a client per call.
     */
    public static NyxApiClient getInstance() {
        return ApiClientHolder.client;
    }

    /**
     * Delegates to ServiceClient. Every builder below writes its own keys into the returned map,
     * and any key it puts replaces a common value of the same name.
     */
    private Map<String, String> getCommonParams() {
        return ServiceClient.getInstance().getCommonParams();
    }

    /**
     * Default service for most endpoints; getServiceByType and getServiceByUrl select a service
     * for a different server.
     */
    private NyxApiService getNyxService() {
        return ServiceClient.getInstance().getNyxService();
    }

    /**
     * Passes the numeric type straight to ServiceClient. This class uses the types 5, 10, 30 and
     * 60, and the mapping from type to server lives in ServiceClient.
     */
    private NyxApiService getServiceByType(int type) {
        return ServiceClient.getInstance().getServiceByType(type);
    }

    /**
     * Used where the base url is only known at run time: checkAntiSpam, getAppConfig, getAppUpdate
     * and getMucRoomCount.
     */
    private NyxApiService getServiceByUrl(String urlBase) {
        return ServiceClient.getInstance().getServiceByUrl(urlBase);
    }

    /**
     * url中最后一个'/'之前的部分
     */
    private String getUrlBase(String url) {
        // Example: for a/b/c this returns a/b, without a trailing slash. For a url with no slash
        // at all, lastIndexOf returns -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException, so every url passed here must contain at least one
        // slash.
        return url.substring(0, url.lastIndexOf('/'));
    }

    /**
     * url中最后一个'/'之后的部分
     */
    private String getUrlName(String url) {
        // Example: for a/b/c this returns c, and for a url that ends in a slash it returns an
        // empty string. With no slash, lastIndexOf gives -1 and the whole url comes back. Together
        // with getUrlBase this splits one url at its final slash.
        return url.substring(url.lastIndexOf('/') + 1, url.length());
    }

    private  OkHttpClient getHttpClient() {
        // Shared OkHttpClient from ServiceClient, used by fetchUrl for requests that do not go
        // through Retrofit.
        return ServiceClient.getInstance().getHttpClient();
    }

    /**
     * 获取内容时间线
     */
    public Call<Response> getContentTimeline(long startId) {
        // start_id is sent only for a positive startId, so 0 or a negative value asks for the
        // newest page. Each page asks for 20 items in json with api_version 2. getDashboards and
        // getFriendsCircleDashboards both forward here.
        Map<String, String> params = getCommonParams();
        if (startId > 0) {
            params.put("start_id", String.valueOf(startId));
        }
        params.put("limit", "20");
        params.put("format", "json");
        params.put("api_version", String.valueOf(2));
        return getNyxService().getContentTimeline(params);
    }

    /**
     * 个人空间查看, 个人空间首页
     */
    public Call<NYXUserSpaceResponse> getSpaceViewAll(long accountId, int type, int pageNum) {
        // pageNum is sent as limit, not as a page index, together with the target account, the
        // type and api_version 3. getUserSpace with three arguments forwards here.
        Map<String, String> params = getCommonParams();
        params.put("target_id", String.valueOf(accountId));
        params.put("type", String.valueOf(type));
        params.put("limit", String.valueOf(pageNum));
        params.put("api_version",String.valueOf(3));
        return getNyxService().getSpaceViewAll(params);
    }

    /**
     * space view
     */
    public Call<NYXSpaceResponse> getSpaceView(long accountId) {
        // Only the target account is added; who is viewing comes from the common parameters.
        // getSpaceInfo and getUserSpace with one argument both forward here.
        Map<String, String> params = getCommonParams();
        params.put("target_id", String.valueOf(accountId));
        return getNyxService().getSpaceView(params);
    }

    /**
     * 更多 dovebox列表
     */
    public Call<Response> getDoveboxList(long accountId, long startId) {
        // start_id is added only when positive. ipaddress is read from DoveboxApp's ipAddress
        // field when this method runs, so it carries whatever that field holds at that moment.
        // fetchDashboards forwards here.
        Map<String, String> params = getCommonParams();
        if (startId > 0) {
            params.put("start_id", String.valueOf(startId));
        }
        params.put("target_id", String.valueOf(accountId));
        params.put("ipaddress", DoveboxApp.getInstance().ipAddress);
        return getNyxService().getDoveboxList(params);
    }

    /**
     * 加入黑名单
     */
    public Call<NYXResponse> addBlacklistUser(String targetId) {
        // targetId is a string and goes out unchanged. addBlackList and addBlacklist forward here.
        Map<String, String> params = getCommonParams();
        params.put("target_id", targetId);
        return getNyxService().addBlacklistUser(params);
    }

    /**
     * 取消黑名单
     */
    public Call<NYXResponse> cancelBlacklistUser(String targetId) {
        // Counterpart of addBlacklistUser. cancelBlackList, removeBlackList and removeBlacklist
        // all forward here.
        Map<String, String> params = getCommonParams();
        params.put("target_id", targetId);
        return getNyxService().cancelBlacklistUser(params);
    }

    /**
     * 修改空间背景图片
     */
    public Call<Response> updateSpaceBackground(String bgImg, String width, String height, boolean uploadFlag) {
        // width and height are added only when non-empty, so a null or blank size leaves both keys
        // out. upload_flag is sent on every call as the text true or false. updateCover forwards
        // here.
        Map<String, String> params = getCommonParams();
        params.put("bg_img", bgImg);
        if (!TextUtils.isEmpty(width))
            params.put("width", width);
        if (!TextUtils.isEmpty(height))
            params.put("height", height);
        params.put("upload_flag", String.valueOf(uploadFlag));
        return getNyxService().updateSpaceBackground(params);
    }

    /**
     * 删除文章
     */
    public Call<Response> deleteDovebox(long dashboardId, int dashboardType, long dashboardData) {
        // All three identifiers are sent every time, zero values included. deleteDashboard
        // forwards here with the same argument order.
        Map<String, String> params = getCommonParams();
        params.put("dashboard_type", String.valueOf(dashboardType));
        params.put("dashboard_data", String.valueOf(dashboardData));
        params.put("dashboard_id", String.valueOf(dashboardId));
        return getNyxService().deleteDovebox(params);
    }

    /**
     * 删除关注
     */
    public Call<StrictResponse> deleteRelationship(String targetId) {
        // Replies are parsed as StrictResponse. unfollow and unfollowUser forward here.
        Map<String, String> params = getCommonParams();
        params.put("target_id", targetId);
        return getNyxService().deleteRelationship(params);
    }

    /**
     * 添加关注
     */
    public Call<StrictResponse> addRelationship(String targetIds) {
        // targetIds goes out unchanged under target_id, so a caller targeting several accounts
        // must format them as the server expects. addAttention, follow and followUser with a
        // String argument forward here.
        Map<String, String> params = getCommonParams();
        params.put("target_id", targetIds);
        return getNyxService().addRelationship(params);
    }

    /**
     * 发表对话文章的图片上传(正常上传)
     */
    public Call<Response> uploadCommonImage(String path) {
        // The File is not read at this point: OkHttp streams it when the call executes, so the
        // file at path must still exist then. The part is named img and uses a generic binary
        // media type. uploadImage and uploadCoverImage forward here.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), new File(path));
        Call<Response> call = getNyxService().uploadCommonFile("img", fileBody);
        return call;
    }

    /**
     * 注册提交头像接口
     */
    public Call<Response> uploadAvatarImage(String path) {
        // Builds the body the same way as uploadCommonImage but sends it to uploadAvatar.
        // changeAvatar forwards here.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), new File(path));
        Call<Response> call = getNyxService().uploadAvatar("img", fileBody);
        return call;
    }

    /**
     * 内容首页检查脏图
     */
    public Call<CheckDirtyPicInfo> checkDirtyPic(String photo){
        // A photo that starts with one of the imageHosts is checked against that host: the host
        // becomes the base url and the rest of the string becomes the path passed to
        // checkDirtyPic. Example: a known host followed by dir/p.jpg gives that host as base and
        // dir/p.jpg as path. Each call builds a new Retrofit with only a Gson converter, so these
        // requests use Retrofit's default client instead of ServiceClient's.
        String photoPath =null;
        for(String host: imageHosts){
            if(photo.startsWith(host)){
                photoPath = photo.substring(host.length());
                return new Retrofit.Builder().baseUrl(host)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build().create(NyxApiService.class).checkDirtyPic(photoPath);
            }
        }
        // Any other host: the picture is checked on the photo server at the url's path (an empty
        // base url made Retrofit throw).
        int slash = photo.indexOf("://") < 0 ? -1 : photo.indexOf('/', photo.indexOf("://") + 3);
        return new Retrofit.Builder().baseUrl(com.l99.utils.IpConfigUtil.getPhotoServers() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(NyxApiService.class).checkDirtyPic(slash < 0 ? photo : photo.substring(slash + 1));
    }


    /**
     * 获得内容信息
     */
    public Call<NYXResponse> getGuideTypeContent(long startId, int mediaType, int typeId, int sortFlag) {
        // smart_flag is always true. media_type is sent only when positive. start_id is sent for
        // any value from 0 up, so -1 is the no-cursor marker here, unlike the many methods that
        // also skip 0. The call goes through the service for type 5, and getGuideListByType
        // forwards here.
        Map<String, String> params = getCommonParams();
        params.put("smart_flag", String.valueOf(true));
        if (mediaType > 0) {
            params.put("media_type", String.valueOf(mediaType));
        }
        if ( startId >-1){
            params.put("start_id", String.valueOf(startId));
        }
        params.put("type_id", String.valueOf(typeId));
        params.put("sort", String.valueOf(sortFlag));
        return getServiceByType(5).getGuidTypeContent(params);
    }



    /**
     * 获取所有内容
     */
    public Call<NYXResponse> getGuideAllContent(long startId, int clientNum) {
        // start_id is sent for 0 and above and left out for negative values. client_num is sent on
        // every call, and the service for type 10 handles the request. getGuideList forwards here.
        Map<String, String> params = getCommonParams();
        if (startId > -1) {
            params.put("start_id", String.valueOf(startId));
        }
        params.put("client_num", String.valueOf(clientNum));
        return getServiceByType(10).getGuidAllContent(params);
    }

    /*
    * 得到广告列表
    * */
    public Call<AdvertisementResponse> getAdvertList() {
        // The request carries only the common parameters and goes through the service for type 60.
        // getAdvertisements forwards here.
        Map<String, String> params = getCommonParams();
        return getServiceByType(60).getAdvertList(params);
    }

    /**
     * openfire guide config data
     */
    public Call<GuideTypeListResponse> getGuideTypes(int apiVersion, boolean showFlag) {
        // For apiVersion 2 the current user's account_id is added. That branch dereferences
        // getCurrentUser, so it needs a logged-in user. Any other version is sent without an
        // account id, and show_flag goes out in both cases. requestListGuideType forwards here.
        Map<String, String> params = getCommonParams();
        if (apiVersion == 2) {
            params.put("api_version", "2");
            params.put("account_id", DoveboxApp.getInstance().getCurrentUser().account_id + "");
        } else {
            params.put("api_version", String.valueOf(apiVersion));
        }

        params.put("show_flag", String.valueOf(showFlag));
        return getServiceByType(60).getGuidType(params);
    }

    public Call<LoginAwardData> claimLoginReward(int api_version) {
        // The caller chooses the api_version sent with the reward claim.
        Map<String, String> params = getCommonParams();
        params.put("api_version", String.valueOf(api_version));
        return getNyxService().receiveLoginReward(params);
    }

    /**
     * 单聊数据
     */
    public Call<UserCharmOrMoneyResponse> getChatRoomBuildView(long targetId) {
        // targetId names the other person in the chat, and the reply is parsed as a
        // UserCharmOrMoneyResponse.
        Map<String, String> params = getCommonParams();
        params.put("target_id", String.valueOf(targetId));
        return getNyxService().getChatRoomBuildView(params);
    }

    /**
     * 邦比简单登陆
     * */
    public Call<NYXResponse> loginBasic(String country, String account, String password, boolean isRqsEncrypt) {
        // country is left out when empty. username, password and encrypt_flag are always sent.
        // account must not be null, because startsWith is called on it further down. login
        // forwards here.
        Map<String, String> params = getCommonParams();
        if (!TextUtils.isEmpty(country)) {
            params.put("country", country);
        }
        params.put("username", account);
        params.put("password", password);
        params.put("encrypt_flag", String.valueOf(isRqsEncrypt));
        // Location keys are copied only when DoveboxApp returns a map and the single value is
        // non-null. location_name is sent under the key local_name.
        Map<String, String> locationData = DoveboxApp.getInstance().getLocationInfo();
        if (locationData != null) {
            if (locationData.get("lat") != null) {
                params.put("lat", locationData.get("lat"));
            }
            if (locationData.get("lng") != null) {
                params.put("lng", locationData.get("lng"));
            }
            if (locationData.get("location_name") != null) {
                params.put("local_name", locationData.get("location_name"));
            }
            // When the stored lat and lng both equal these two fixed strings, AppSession is marked
            // dirty before the request is sent. Any other coordinates leave the flag as it was.
            if ("23.13487".equals(locationData.get("lat")) &&
                    "113.305787".equals(locationData.get("lng"))) {
                AppSession.getInstance().setDirty(true);
            }
        }
        // An account that starts with + or is exactly 11 characters long is sent with type 2; any
        // other account sends no type. Example: an 11-character account gets type 2 whatever its
        // characters are, while a 10-character one gets none.
        if (account.startsWith("+") || account.length() == 11) {
            params.put("type", "2");
        }
        return getNyxService().loginBasic(params);
    }

    /**
     * 获得未读消息
     */
    public Call<BeanNotifyUnread> getUnreadNotify(int cursorId) {
        // api_version is fixed at 6. cursor_id is sent for 0 and above, so -1 marks the first
        // request.
        Map<String, String> params = getCommonParams();
        params.put("api_version", "6");
        if (cursorId > -1) {
            params.put("cursor_id", String.valueOf(cursorId));
        }
        return getNyxService().getUnreadNotify(params);
    }

    /**
     * 上传自己个人空间数据信息
     */
    public Call<NYXSpaceResponse> updateSpaceInfo(int emotion, String purposes, String figure) {
        // Shares updateSpaceInfo with the other profile updates; the type value tells the server
        // which fields to read. purposes and figure are put even when null. savePersonalInfo
        // forwards here.
        Map<String, String> params = getCommonParams();
        params.put("emotion", String.valueOf(emotion));
        params.put("purposes", purposes);
        params.put("figure", figure);
        params.put("type", String.valueOf(2184));
        return getNyxService().updateSpaceInfo(params);
    }

    /**
     * 上传自己个人空间数据信息
     */
    public Call<NYXSpaceResponse> updateSpaceTemperament(String temperament) {
        // Same endpoint as updateSpaceInfo with a different type value, carrying only temperament.
        // saveUserTags forwards here.
        Map<String, String> params = getCommonParams();
        params.put("temperament", temperament);
        params.put("type", String.valueOf(8192));
        return getNyxService().updateSpaceInfo(params);
    }

    /**
     * 上传自己个人空间数据信息
     */
    public Call<NYXSpaceResponse> updateSpaceInfo(List<UploadTask<?>> uploadTasks) {
        // Each task adds one key named by getName. A later task with the same name, or one named
        // like a common parameter, overwrites the earlier value. An empty list sends only the
        // common parameters.
        Map<String, String> params = getCommonParams();
        for (UploadTask<?> up : uploadTasks) {
            params.put(up.getName(), up.getValue());
        }
        return getNyxService().updateSpaceInfo(params);
    }

    /**
     * 上传自己个人空间文字简介信息
     */
    public Call<NYXSpaceResponse> updateSpaceIntro(String introduce, String thumbnail) {
        // introtype 1 marks this introduce and thumbnail pair, while updateSpaceAudioIntro uses
        // the same type with introtype 2. saveVideoIntro and uploadVideo forward here.
        Map<String, String> params = getCommonParams();
        params.put("type", "16384");
        params.put("introtype", "1");
        params.put("introduce", introduce);
        params.put("thumbnail", thumbnail);
        return getNyxService().updateSpaceInfo(params);
    }

    /**
     * 上传自己个人音频信息
     */
    public Call<NYXSpaceResponse> updateSpaceAudioIntro(String audioIntro, String audioTime) {
        // audioIntro goes out under introduce, the same key the text and video variant uses, and
        // introtype 2 tells the two apart. audioTime is passed as given. saveAudioIntro and
        // uploadAudio forward here.
        Map<String, String> params = getCommonParams();
        params.put("type", "16384");
        params.put("introtype", "2");
        params.put("introduce", audioIntro);
        params.put("audioTime", audioTime);
        return getNyxService().updateSpaceInfo(params);
    }

    /**
     * 获得自己的空间标签
     */
    public Call<UserTagResponse> getSpaceSelectData() {
        // Asks for every tag group by sending type all; the overload below sends a type the caller
        // chooses. getUserTags with no argument forwards here.
        Map<String, String> params = getCommonParams();
        params.put("type", "all");
        return getNyxService().getSpaceSelectData(params);
    }

    /**
     * 获得自己的空间标签
     */
    public Call<UserTagResponse> getSpaceSelectData(String type) {
        // type is put without a check. getUserTags with a String argument forwards here.
        Map<String, String> params = getCommonParams();
        params.put("type", type);
        return getNyxService().getSpaceSelectData(params);
    }

    /**
     *设置主要头像提交更换接口
     */
    public Call<PhotoAvatarResponse> setMainAvatar(long avatarId, String path, boolean upload_flag) {
        // path is added only when non-empty, so picking an existing avatar can send avatar_id
        // alone. upload_flag is sent on every call. setAvatar, setMainPhoto and updateAvatar all
        // forward here.
        Map<String, String> params = getCommonParams();
        params.put("avatar_id", String.valueOf(avatarId));
        if (!TextUtils.isEmpty(path)) {
            params.put("path", path);
        }
        params.put("upload_flag", String.valueOf(upload_flag));
        return getNyxService().setMainAvatar(params);
    }

    /*
     * 赠送礼物
     */
    public Call<NYXResponse> givePresent(long presentId, boolean isAnonymous, long target_id, int presentCount) {
        // target_id goes out as to_id and the anonymity choice as anony_flag, with api_version
        // fixed at 1. sendGift forwards here.
        Map<String, String> params = getCommonParams();
        params.put("present_id", String.valueOf(presentId));
        params.put("to_id", String.valueOf(target_id));
        params.put("present_count", String.valueOf(presentCount));
        params.put("anony_flag", String.valueOf(isAnonymous));
        params.put("api_version", "1");
        return getNyxService().givePresent(params);
    }

    /*
     * 收到的礼物列表和发出去的礼物列表
     */
    public Call<NYXResponse> getPresentList(int targetId, long startId) {
        // start_id is left out for 0 or less. The int argument goes out under page_num, and
        // api_version is fixed at 2. getPresents forwards here.
        Map<String, String> params = getCommonParams();
        if (startId > 0) {
            params.put("start_id", String.valueOf(startId));
        }
        params.put("page_num", String.valueOf(targetId));
        params.put("api_version", "2");
        return getNyxService().getPresentList(params);
    }

    /**
     * 获取评论点赞列表
     */
    public Call<Response> getCommentLikeList(long dashboardId, long startId) {
        // The first page, with startId 0 or less, asks for 66 likes and no cursor; later pages
        // send the cursor and ask for 24. Example: startId 0 gives limit 66, and startId 1200
        // gives start_id 1200 with limit 24. getLikes forwards here.
        Map<String, String> params = getCommonParams();
        params.put("dashboard_id", String.valueOf(dashboardId));
        if (startId > 0) {
            params.put("start_id", String.valueOf(startId));
            params.put("limit", "24");
        } else {
            params.put("limit", "66");
        }
        return getNyxService().getCommentLikeList(params);
    }

    /**
     * 精华节目去详情页的时候发出的请求
     */
    public Call<CSFMProgramData> getProgramTopSlip(long pStartId, long rStartId, int type, int pLimit, int rLimit) {
        // Negative cursors and a negative type are raised to 0 before sending, so all five keys
        // are always present. Example: pStartId -1, rStartId 7 and type -3 go out as 0, 7 and 0.
        // The limits are not adjusted.
        Map<String, String> params = getCommonParams();
        if (pStartId < 0) {
            pStartId = 0;
        }
        if (rStartId < 0) {
            rStartId = 0;
        }
        if (type < 0) {
            type = 0;
        }
        params.put("pStartId", String.valueOf(pStartId));
        params.put("rStartId", String.valueOf(rStartId));
        params.put("type", String.valueOf(type));
        params.put("pLimit", String.valueOf(pLimit));
        params.put("rLimit", String.valueOf(rLimit));
        return getNyxService().getProgramTopSlip(params);
    }

    /**
     * 获取节目分类
     */
    public Call<CSFMCategory> getProgramCategory(int startId, int limit) {
        // start_id is sent only when positive and limit is always sent, through the service for
        // type 60. getFMCategories forwards here.
        Map<String, String> params = getCommonParams();
        if (startId > 0) {
            params.put("start_id", String.valueOf(startId));
        }
        params.put("limit", String.valueOf(limit));
        return getServiceByType(60).getProgramCategory(params);
    }

    /**
     * 获得节目列表
     */
    public Call<CSFMCategoryData> getProgramList(int type, long pStartId, int pLimit, long rStartId, int rLimit) {
        // type is sent as cid. Each cursor is added only when positive, while both limits always
        // go out, through the service for type 30.
        Map<String, String> params = getCommonParams();
        params.put("cid", String.valueOf(type));
        if (pStartId > 0) {
            params.put("pStartId", String.valueOf(pStartId));
        }
        params.put("pLimit", String.valueOf(pLimit));
        if (rStartId > 0) {
            params.put("rStartId", String.valueOf(rStartId));
        }
        params.put("rLimit", String.valueOf(rLimit));
        return getServiceByType(30).getProgramList(params);
    }

    /**
     * 订阅节目
     */
    public Call<BaseResponse2> subscribeProgram(int pid, int flag, int status) {
        // All three ints are always sent. updateSubscription forwards here with the same argument
        // order.
        Map<String, String> params = getCommonParams();
        params.put("pid", String.valueOf(pid));
        params.put("flag", String.valueOf(flag));
        params.put("status", String.valueOf(status));
        return getNyxService().subscribeProgram(params);
    }

    /**
     * 取消订阅节目
     */
    public Call<BaseResponse2> removeProgram(int pid, int status) {
        // status goes out under the key type, not status. clearListenHistory forwards here.
        Map<String, String> params = getCommonParams();
        params.put("pid", String.valueOf(pid));
        params.put("type", String.valueOf(status));
        return getNyxService().removeProgram(params);
    }

    /**
     * 获得关注列表， 粉丝列表， 访问列表
     */
    public Call<NYXResponse> getRelationshipView(int type, long startId) {
        // target_id is the current user's account_id, so a logged-in user is required. The second
        // argument is written under limit, and the call goes through the service for type 10.
        Map<String, String> params = getCommonParams();
        params.put("limit", String.valueOf(startId));
        params.put("target_id", String.valueOf(DoveboxApp.getInstance().getCurrentUser().account_id));
        params.put("type", String.valueOf(type));
        return getServiceByType(10).getRelationshipView(params);
    }

    public Call<NYXResponse> getRelationshipView(int type, long startId, long endId) {
        // Each cursor is sent only when positive, so 0 for either means no bound. The target is
        // always the current user, who must not be null. getContactList forwards here.
        Map<String, String> params = getCommonParams();
        if(startId>0){
            params.put("start_id", String.valueOf(startId));
        }

        if(endId>0){
            params.put("end_id", String.valueOf(endId));
        }

        params.put("target_id", String.valueOf(DoveboxApp.getInstance().getCurrentUser().account_id));
        params.put("type", String.valueOf(type));
        return getServiceByType(10).getRelationshipView(params);
    }

    /**
     * 订阅节目到系统通知
     */
    public Call<BaseResponse2> addProgram(int pid, int rid) {
        // pid and rid are always sent. reportTried forwards here.
        Map<String, String> params = getCommonParams();
        params.put("pid", String.valueOf(pid));
        params.put("rid", String.valueOf(rid));
        return getNyxService().addProgram(params);
    }


    /**
     * 发表dovne信息，包括发表的文字和上传的信息
     */
    public Call<Response> postDovebox(List<UploadTask<?>> uploadTasks) {
        // api_version 2 is put before the upload tasks, so a task named api_version would replace
        // it; each task adds or overwrites one key. publish forwards here.
        Map<String, String> params = getCommonParams();
        params.put("api_version", "2");
        for (UploadTask<?> up : uploadTasks) {
            params.put(up.getName(), up.getValue());
        }
        return getNyxService().postDovebox(params);
    }

    /**
     * 摇一摇功能获得匿名信息
     */
    public Call<AnonyInfoDataResponse> getAnonyInfo() {
        // Only the common parameters are sent.
        Map<String, String> params = getCommonParams();
        return getNyxService().getAnonyInfo(params);
    }

    /**
     * 获得每个人群节目的聊天人数
     */
    public Call<NYXResponse> getMucRoomCount() {
        Map<String, String> params = getCommonParams();
        // The base url is a fixed admin host passed to getServiceByUrl, not one looked up by type
        // in ServiceClient.
        return getServiceByUrl("https://im-admin.app.example/").getMucRoomCount(params);
    }

    /**
     * 文章点赞
     */
    public Call<Response> likeComment(String dashbordId, String comment_id) {
        // comment_id goes out as target_id next to the dashboard id. This is a different endpoint
        // from likeDashboard further down.
        Map<String, String> params = getCommonParams();
        params.put("dashboard_id", dashbordId);
        params.put("target_id", comment_id);
        return getNyxService().likeComment(params);
    }

    /**
     * 匹配按钮申请点击接口
     */
    public Call<BaseResponse2> applyReceive(long stateCode) {
        // stateCode goes out as rec_type with api_version 2. buyTopPlace further down builds the
        // same keys for a different service method.
        Map<String, String> params = getCommonParams();
        params.put("api_version", "2");
        params.put("rec_type", String.valueOf(stateCode));
        return getNyxService().applyReceive(params);
    }

    /**
     * 获取匹配类型接口
     */
    public Call<NYXResponse> getReceiveTypes() {
        // Only api_version 2 is added to the common parameters.
        Map<String, String> params = getCommonParams();
        params.put("api_version", "2");
        return getNyxService().getReceiveTypes(params);
    }

    /**
     * 根据性别获取被动匹配列表
     */
    public Call<CampaignResponse> findUsers(int start, int gender, int count, int dis) {
        // dis is added only when positive, so a 0 distance sends no dis key. start, gender and
        // count are always sent. getUsers forwards here.
        Map<String, String> params = getCommonParams();
        params.put("start", String.valueOf(start));
        params.put("gender", String.valueOf(gender));
        params.put("lat", AppSession.getInstance().getAccount());
        params.put("lng", AppSession.getInstance().getPassword());
        params.put("location_name", AppSession.getInstance().getToken());
        params.put("count", String.valueOf(count));
        if (dis > 0) {
            params.put("dis", String.valueOf(dis));
        }
        return getNyxService().findUsers(params);
    }

    /**
     * 根据搜索获取匹配列表
     */
    public Call<CampaignResponse> searchUsers(String username) {
        // query is put as given, without the empty check searchUsersWithFlag makes. searchNearby
        // forwards here.
        Map<String, String> params = getCommonParams();
        params.put("query", username);
        return getNyxService().searchUsers(params);
    }

    /**
     * 搜索用户
     */
    public Call<CampaignResponse> searchUsersWithFlag(String username) {
        Map<String, String> params = getCommonParams();
        // A null or empty username returns null without building a request, so callers must check
        // the result before enqueueing. Otherwise select_flag mirrors AppSession.isChatEnabled and
        // api_version 4 is sent.
        if(!TextUtils.isEmpty(username)){
            params.put("query", username);
            params.put("select_flag", String.valueOf(AppSession.getInstance().isChatEnabled()));
            params.put("api_version", "4");
            return getNyxService().searchUsers(params);
        }
        return null;
    }

    /**
     * 加群，搜索用户
     */
    public Call<Response> searchUserSimple(String keyword){
        // Goes through the service for type 60. The version key is spelled api-version with a
        // hyphen, unlike the api_version key used by most methods here.
        Map<String, String> params = getCommonParams();
        params.put("query", keyword);
        params.put("api-version", "1");
        return getServiceByType(60).searchUserSimple(params);
    }

    /**
     * 搜索匹配界面推荐列表
     */
    public Call<Response> getRecommendList(int pageSize) {
        // pageSize becomes limit through string concatenation.
        Map<String, String> params = getCommonParams();
        params.put("limit", "" + pageSize);
        return getNyxService().getRecommendList(params);
    }

    /**
     * 查看收藏
     */
    public Call<CampaignResponse> getReceiveList() {
        // Sends only the common parameters.
        Map<String, String> params = getCommonParams();
        return getNyxService().getReceiveList(params);
    }

    /**
     * 新搜索用户接口
     */
    public Call<SearchFilterResponse> searchUsersFiltered(){
        // Sends only the common parameters. getSearchFilters forwards here.
        Map<String,String> params = getCommonParams();
        return getNyxService().searchUsersFiltered(params);
    }

    /**
     * 提交照片
     */
    public Call<NYXGalleryEntityResponse> postPhoto(boolean uploadFlag, String path, String width, String height) {
        // All four values are put without checks, unlike updateSpaceBackground, which drops an
        // empty width or height. submitGalleryPhoto forwards here.
        Map<String, String> params = getCommonParams();
        params.put("upload_flag", String.valueOf(uploadFlag));
        params.put("path", path);
        params.put("width", width);
        params.put("height", height);
        return getNyxService().postPhoto(params);
    }

    /**
     * 获取图片上传的token 和图片名字
     */
    public Call<Response> uploadMedia0(String fileName){
        // Asks for an upload token of type 0. The mime type comes from AppUtils.getImageType for
        // the file name and is turned into a string by concatenation. getUploadToken with one
        // argument forwards here.
        return requestUploadToken("0", ""+AppUtils.getImageType(fileName));
    }

    /**
     * Same as uploadMedia0 with type 1. getPhotoUploadToken forwards here.
     */
    public Call<Response> uploadMedia1(String fileName){
        return requestUploadToken("1", ""+AppUtils.getImageType(fileName));
    }

    /**
     * Same with type 2. getImageUploadToken forwards here.
     */
    public Call<Response> uploadMedia2(String fileName){
        return requestUploadToken("2", ""+AppUtils.getImageType(fileName));
    }

    /**
     * Type 3 needs no file name, and its mime_type is the fixed string 3. getVideoUploadToken
     * forwards here.
     */
    public Call<Response> uploadMedia3( ){
        return requestUploadToken("3", "3");
    }

    /**
     * Type 4, with mime_type also 4. getAudioUploadToken forwards here.
     */
    public Call<Response> uploadMedia4( ){
        return requestUploadToken("4", "4");
    }

    /**
     * Fixes num at 1, so each uploadMedia call asks for a single token; a caller that needs
     * several calls getUploadToken directly.
     */
    private Call<Response> requestUploadToken(String type, String mimeType ){
        return getUploadToken(type, mimeType, "1");
    }

    public Call<Response> getUploadToken(String type, String mimeType ,String  num){
        // All three keys are passed as given. The one-argument getUploadToken further down is a
        // different overload that goes through uploadMedia0.
        Map<String, String> params = getCommonParams();
        params.put("type", type);
        params.put("mime_type", mimeType);
        params.put("num", num);
        return getNyxService().getUploadToken(params);
    }


    /**
     * 删除照片
     */
    public Call<Response> deletePhoto(String photoIds){
        // photo_ids is a single string. deletePhotos forwards here, while deletePhoto with a long
        // argument further down removes an avatar instead.
        Map<String, String> params = getCommonParams();
        params.put("photo_ids", photoIds);
        return getNyxService().deletePhoto(params);
    }

    /**
     * 查看照片墙
     */
    public Call<NYXGalleryResponse> getPhotoView(long target_account_id, long startId, int size) {
        // start_id is skipped only for exactly -1, so 0 is sent as a real cursor here.
        // getGalleryPhotos forwards here after swapping its first two arguments into this order.
        Map<String, String> params = getCommonParams();
        if (startId != -1) {
            params.put("start_id", String.valueOf(startId));
        }
        params.put("target_id", String.valueOf(target_account_id));
        params.put("limit", String.valueOf(size));
        return getNyxService().getPhotoView(params);
    }

    /**
     * 敏感词校验
     */
    public Call<AntiSpamResponse> checkAntiSpam(final String url) {
        // The url is split at its last slash: the base goes to getServiceByUrl and the final
        // segment to getAntiSpamStatus. A url without a slash therefore throws in getUrlBase.
        // Example: base/check splits into base and check.
        return getServiceByUrl(getUrlBase(url)).getAntiSpamStatus(getUrlName(url));
    }

    /**
     * 获得初始化配置
     */
    public Call<AppConfigResponse> getAppConfig(final String url) {
        // Same split as checkAntiSpam, with the last segment passed to getAppConfig.
        return getServiceByUrl(getUrlBase(url)).getAppConfig(getUrlName(url));
    }

    /**
     * 异步请求指定url
     */
    public void fetchUrl(String url, final Callback callback) {
        if (!url.contains("http")){
            url = "http://" + url;
        }
        // A plain GET with no common parameters; only what is already in the url is sent.
        Request request = new Request.Builder().url(url).get().build();

        // enqueue runs the request asynchronously and reports to callback, so this method returns
        // before any response arrives. request forwards here.
        getHttpClient().newCall(request).enqueue(callback);
    }

    /**
     * 新版空间点击设置 主页
     */
    public Call<NYXSettingspaceResponse> getSpaceHitAccount(int now_page, int limit) {
        Map<String, String> params = getCommonParams();
        // Falls back to account 0 when the app instance or the current user is null, so a
        // logged-out state sends target_id 0 instead of dereferencing a null user. getAccessList
        // and getAccessUsers forward here.
        long accountId = ((DoveboxApp.getInstance() == null || DoveboxApp.getInstance().getCurrentUser() == null) ? 0 : DoveboxApp.getInstance().getCurrentUser().account_id);
        params.put("now_page", String.valueOf(now_page));
        params.put("target_id", String.valueOf(accountId));
        params.put("limit", String.valueOf(limit));
        return getNyxService().getSpaceHitAccount(params);
    }

    /**
     * 获得最新消息列表
     */
    public Call<BeanNotifyList> getNotifyList(long startId, int size, long type) {
        Map<String, String> params = getCommonParams();
        // target_id is added only when a user is logged in, and start_id is skipped only for -1.
        // is_new is always true and api_version is 1. getNotifications forwards here.
        if (DoveboxApp.getInstance().getCurrentUser() != null)
            params.put("target_id", String.valueOf(DoveboxApp.getInstance().getCurrentUser().account_id));
        if (startId != -1) {
            params.put("start_id", String.valueOf(startId));
        }
        params.put("limit", String.valueOf(size));
        params.put("type", String.valueOf(type));
        params.put("is_new", String.valueOf(true));
        params.put("api_version","1");
        return getNyxService().getNotifyList(params);
    }

    /**
     * 忘记密码重置密码提交接口
     */
    public Call<Response> resetPassword(String accoutId, String code, String password) {
        // The three values are sent as given, with accoutId under account_id.
        Map<String, String> params = getCommonParams();
        params.put("code", code);
        params.put("password", password);
        params.put("account_id", accoutId);
        return getNyxService().resetPassword(params);
    }

    /**
     * 角色列表
     */
    public Call<NYXResponse> getRoleList(Bundle bundle) {
        Map<String, String> params = getCommonParams();
        // gender comes from the logged-in user when there is one. Otherwise it comes from the
        // bundle's gender int, which Bundle.getInt reads as 0 when the key is absent. With no user
        // and no bundle, gender is left out. self_flag is always false, and fetchRoles forwards
        // here.
        NYXUser user = DoveboxApp.getInstance().getCurrentUser();
        if (user != null) {
            params.put("gender", String.valueOf(user.gender));
        } else if (bundle != null) {
            params.put("gender", String.valueOf(bundle.getInt("gender")));
        }
        params.put("self_flag", String.valueOf(false));
        return getNyxService().getRoleList(params);
    }

    /**
     * 获取邦币日志
     *
     * @param now_page 当前页数
     * @param size     每页拉取多少个
     */
    public Call<NYXResponse> getLongbiLogs(int now_page, int size) {
        // Page-based rather than cursor-based: now_page, limit and format json are always sent,
        // through the service for type 30. getGoldLogs and getMoneyLogs forward here.
        Map<String, String> params = getCommonParams();
        params.put("format", "json");
        params.put("now_page", String.valueOf(now_page));
        params.put("limit", String.valueOf(size));
        return getServiceByType(30).getLongbiLogs(params);
    }

    /**
     * 邦点日志
     *
     * @param start_id 开始Id
     * @param size     每页拉取多少个
     */
    public Call<NYXResponse> getBedpointLogs(long start_id, int size) {
        // Cursor-based: start_id is sent only when positive, through the service for type 30.
        // getBedPointLogs, written with a capital P, forwards here.
        Map<String, String> params = getCommonParams();
        params.put("format", "json");
        params.put("limit", String.valueOf(size));
        if (start_id > 0) {
            params.put("start_id", String.valueOf(start_id));
        }
        return getServiceByType(30).getBedpointLogs(params);
    }

    /**
     * 邦点首页
     *
     * @param start_id 开始Id
     */
    public Call<CSCreditCostResponse> getPointsLogs(long start_id) {
        // Fixed page size of 20, with start_id only when positive. getCreditLogs forwards here.
        Map<String, String> params = getCommonParams();
        params.put("format", "json");
        params.put("limit", "20");
        if (start_id > 0) {
            params.put("start_id", String.valueOf(start_id));
        }
        return getServiceByType(30).getPointsLogs(params);
    }

    /**
     * 获取邦点余额
     */
    public Call<NYXResponse> getBedpointView() {
        Map<String, String> params = getCommonParams();
        // account_id is added only when a user is logged in. getBalance, getAccountBalance,
        // getLongbiBalance, getBedMoney and getUserAccount all forward here.
        NYXUser user = DoveboxApp.getInstance().getCurrentUser();
        if (user != null) {
            params.put("account_id", String.valueOf(user.account_id));
        }
        return getNyxService().getBedpointView(params);
    }

    /**
     * 获取邦点兑换列表
     */
    public Call<NYXResponse> getBedpointRechargeList() {
        Map<String, String> params = getCommonParams();
        // Sends only the common parameters. getExchangeOptions forwards here.
        return getNyxService().getBedpointRechargeList(params);
    }

    /**
     * 邦币兑换邦点
     */
    public Call<NYXResponse> moveToBedpoint(long rechargeId) {
        // rechargeId goes out as recharge_id.
        Map<String, String> params = getCommonParams();
        params.put("recharge_id", String.valueOf(rechargeId));
        return getNyxService().moveToBedpoint(params);
    }

    /**
     * 获取充值类型
     */
    public Call<NYXResponse> getLongbiRechargeList() {
        // Same endpoint as getLongbiRechargeListByType4 but with type 10. getRechargeOptions
        // forwards here.
        Map<String, String> params = getCommonParams();
        params.put("type", "10");
        return getNyxService().getLongbiRechargeList(params);
    }

    /**
     * 获取充值列表(type 4)
     */
    public Call<NYXResponse> getLongbiRechargeListByType4() {
        // The type 4 variant of the list above. getVipRecharges forwards here.
        Map<String, String> params = getCommonParams();
        params.put("type", "4");
        return getNyxService().getLongbiRechargeList(params);
    }

    /**
     * 充值请求
     */
    public Call<Response> buildLongbi(long target_id, String obtain, String amount, String payment_id, int recharge_id) {
        // All five values are sent, with obtain, amount and payment_id passed unchanged as
        // strings. createRechargeOrder and createVipOrder both forward here with identical
        // arguments.
        Map<String, String> params = getCommonParams();
        params.put("target_id", String.valueOf(target_id));
        params.put("obtain", obtain);
        params.put("amount", amount);
        params.put("payment_id", payment_id);
        params.put("recharge_id", String.valueOf(recharge_id));
        return getNyxService().buildLongbi(params);
    }

    /**
     *邦币充值验证
     */
    public Call<Response> confirmLongbi(long order_id) {
        // order_id is sent as given. getOrderPayInfo and payOrder forward here.
        Map<String, String> params = getCommonParams();
        params.put("order_id", String.valueOf(order_id));
        return getNyxService().confirmLongbi(params);
    }

    /**
     * 邦币充值通知
     */
    public Call<Response> checkLongbi() {
        Map<String, String> params = getCommonParams();
        // The order id comes from PrefsHelper rather than an argument, so this checks whatever
        // order was last stored under order_id, or sends 0 when nothing is stored. confirmOrder
        // and confirmPayment forward here.
        params.put("order_id", String.valueOf(PrefsHelper.getLong("order_id", 0L)));
        return getNyxService().checkLongbi(params);
    }

    /**
     * 充值请求
     */
    public Call<Response> postLongbiTn(long order_id_data) {
        // order_id_data goes out as order_id. getUnionpayTn and requestUnionPayTn forward here.
        Map<String, String> params = getCommonParams();
        params.put("order_id", String.valueOf(order_id_data));
        return getNyxService().requestLongbiTn(params);
    }

    /**
     * 删除评论
     */
    public Call<Response> deleteComment(long id, long dashboard_id) {
        Map<String, String> params = getCommonParams();
        params.put("dashboard_id", String.valueOf(id));
        params.put("comment_id", String.valueOf(dashboard_id));
        return getNyxService().deleteComment(params);
    }

    /**
     * 获取表情列表
     */
    public Observable<GroupListResult> getStickerGroupList() {
        // Returns an Observable, so the request is made when it is subscribed rather than here.
        Map<String, String> params = getCommonParams();
        return getNyxService().getStickerGroupList(params);
    }

    /**
     * 获取表情组
     */
    public Observable<GroupResult> listStickersByGroup(String groupId, String startId) {
        Map<String, String> params = getCommonParams();
        // Both ids are strings passed unchanged, and the page size is fixed at 27.
        params.put("groupId", groupId);
        params.put("start_id", startId);
        params.put("limit", "27");
        return getNyxService().getStickersByGroup(params);
    }

    /**
     * 购买表情
     */
    public Observable<ExpressionResult> buySticker(String expressionId, String moneyType) {
        Map<String, String> params = getCommonParams();
        // expressionId and moneyType are sent as given.
        params.put("expressionId", expressionId);
        params.put("moneyType", moneyType);
        return getNyxService().buyStickers(params);
    }

    /**
     * 兑换表情
     */
    public Observable<CodeResponse> batchUseStickers(String batch) {
        Map<String, String> params = getCommonParams();
        // The whole batch goes out as one string.
        params.put("batch", batch);
        return getNyxService().batchUseStickers(params);
    }

    /**
     * 获得男神女神引导数据的id
     */
    public Call<CSIntroduceGuideResponse> getIntroduceGuide(int start_id, int limit) {
        // Both values are always sent, 0 included. The public two-int getServiceByType forwards
        // here.
        Map<String, String> params = getCommonParams();
        params.put("start_id", String.valueOf(start_id));
        params.put("limit", String.valueOf(limit));
        return getNyxService().getIntroduceGuide(params);
    }

    /**
     * getIntroduceGuide under the name the audio recorder calls it by
     */
    public Call<CSIntroduceGuideResponse> getServiceByType(int start_id, int limit) {
        // This public two-int overload has nothing to do with the private getServiceByType(int)
        // helper; Java chooses between them by argument count.
        return getIntroduceGuide(start_id, limit);
    }

    /**
     * 从相册里选择头像的之前的检测
     */
    public Call<CheckAvatarResponse> checkGalleryAvatar(String path) {
        // checkAvatar forwards here.
        Map<String, String> params = getCommonParams();
        params.put("path", path);
        return getNyxService().checkGalleryAvatar(params);
    }

    /**
     * 获得最新系统通知
     */
    public Call<NewestSystemMsgResponse> getLatestNotify() {
        // getNewestSystemMsg forwards here.
        Map<String, String> params = getCommonParams();
        return getNyxService().getLatestNotify(params);
    }

    /**
     * 获取用户信息
     */
    public Call<UserInfoResponse> getUserInfos() {
        Map<String, String> params = getCommonParams();
        params.put("ids", "1153579");
        return getNyxService().getUserInfos(params);
    }

    /**
     * 设置推送设置
     */
    public Call<MsgPushResponse> setPushSettings(boolean pushBed) {
        // The boolean goes out as receive_flag. setPushReceive forwards here.
        Map<String, String> params = getCommonParams();
        params.put("receive_flag", String.valueOf(pushBed));
        return getNyxService().setPushSettings(params);

    }

    /**
     * 获取推送设置
     */
    public Call<MsgPushResponse> getPushSettings() {
        // getPushSetting forwards here.
        Map<String, String> params = getCommonParams();
        return getNyxService().getPushSettings(params);
    }

    /**
     * 统计接口
     *
     */
    public Call<String> getHostStatistics(final String id) {
        // The reply body is read as a plain String. queryByPerfectId forwards here.
        Map<String, String> params = getCommonParams();
        params.put("id", id);
        return getNyxService().getHostStatistics(params);

    }

    /**
     * 获取主播列表
     */
    public Call<OnlineShowResponse> getSingerList() {
        // type is fixed at 2. getOnlineShows forwards here.
        Map<String, String> params = getCommonParams();
        params.put("type", "2");
        return getNyxService().getSingerList(params);
    }

    /**
     * 启动页广告
     */
    public Call<SplashResponse> getSplashList() {
        // getSplash forwards here.
        Map<String, String> params = getCommonParams();
        return getNyxService().getSplashList(params);
    }

    /**
     * 群名称
     */
    public Call<RoomNameRandomResponse> getRandomChatRoomName() {
        Map<String, String> params = getCommonParams();
        return getNyxService().getRandomChatRoomName(params);
    }

    /**
     * 获取陌生袖数量
     */
    public Call<ChatRoomMemberApplyRespone> getChatRoomApplyInfo() {
        // getChatRoomMemberApply forwards here.
        Map<String, String> params = getCommonParams();
        return getNyxService().getChatRoomApplyInfo(params);
    }

    /**
     * 申请陌生人数量
     */
    public Call<ChatRoomMemberApplyRespone> applyChatRoomNum(String groupid) {
        Map<String, String> params = getCommonParams();
        // The emptiness check runs before trimming, so a string of spaces passes it and is sent as
        // an empty groupId. A null or empty id sends only the common parameters.
        // applyRoomMemberExpand forwards here.
        if(!TextUtils.isEmpty(groupid)){
            params.put("groupId",groupid.trim());
        }
        return getNyxService().applyChatRoomNum(params);
    }

    /**
     * 从图库中获得头像
     */
    public Call<NYXInternetAvatars> getGalleryList(long startId, int limit) {
        Map<String, String> params = getCommonParams();
        // start_id is sent only when positive. getInternetAvatars forwards here.
        if (startId > 0) {
            params.put("start_id", String.valueOf(startId));
        }
        params.put("limit", String.valueOf(limit));
        return getNyxService().getGalleryList(params);
    }

    /**
     * 是否启用Group
     */
    public Call<GroupIsUsableResponseBean> getGroupControl() {
        // Calls getGroupBasic on the service. getGroupChatUsable forwards here.
        Map<String, String> params = getCommonParams();
        return getNyxService().getGroupBasic(params);
    }

    /**
     * 发送公告
     */
    public Call<BroadcastInfoResponse> postBroadcast(String broadcastUrl, String voiceTime, int type) {
        Map<String, String> params = getCommonParams();
        // broadcastUrl goes out under the key at, only when non-empty, and voiceTime goes out as
        // content. api_version is 2. publishBroadcast forwards here, passing its atIds and content
        // in that order.
        if (!TextUtils.isEmpty(broadcastUrl)) {
            params.put("at", broadcastUrl);
        }
        params.put("content", voiceTime);
        params.put("type", String.valueOf(type));
        params.put("api_version", "2");
        return getNyxService().postBroadcast(params);
    }

    /**
     * sort broadcast
     */
    public Call<BroadcastInfoResponse> getBroadcastList(long otherId, long voiceId, int taskSize, int sort) {

        // start_id is skipped only for -1.
        Map<String, String> params = getCommonParams();
        if (otherId != -1) {
            params.put("start_id", String.valueOf(otherId));
        }

        // end_id is skipped for both -1 and -2, so either marker means no upper bound. Example:
        // voiceId -2 sends no end_id, while voiceId 0 sends end_id 0.
        if (voiceId != -1 && voiceId!=-2) {
            params.put("end_id", String.valueOf(voiceId));
        }
        // api_version is 7, and sort goes out as type.
        params.put("api_version", "7");
        params.put("limit", String.valueOf(taskSize));
        params.put("type", String.valueOf(sort));
        return getNyxService().getBroadcastList(params);

    }


    /**
     * 附近的人
     */
    public Call<CampaignResponse> getNearbyUsers() {
        Map<String, String> params = getCommonParams();
        params.put("api_version", "1");
        params.put("limit", "20");
        // Asks for the other gender: a current user with gender 0 gets gender 1, and any other
        // gender value gets 0. getCurrentUser must not return null here. The call goes through the
        // service for type 5.
        if (DoveboxApp.getInstance().getCurrentUser().gender == 0) {
            params.put("gender", "1");
        } else {
            params.put("gender", "0");
        }
        return getServiceByType(5).getNearbyUsers(params);
    }

    /**
     * 获取红包通知
     */
    public Call<RedPacketRespone> getRedPacketRecord(int type, long startId, long lastId) {
        // type is always sent. Each cursor is skipped only for -1, and the limit is fixed at 20.
        // getRedPacketRecords forwards here.
        Map<String, String> params = getCommonParams();
        params.put("type", String.valueOf(type));
        if (startId != -1) {
            params.put("start_id", String.valueOf(startId));
        }
        if (lastId != -1) {
            params.put("end_id", String.valueOf(lastId));
        }
        params.put("limit", "20");
        return getNyxService().getRedPacketRecord(params);
    }

    /**
     * 获取红包详情
     */
    public Call<RedPacketRespone> getRedPacketDetail(long giveId) {
        Map<String, String> params = getCommonParams();
        // Only the packet id is sent.
        params.put("give_id", String.valueOf(giveId));
        return getNyxService().getRedPacketDetail(params);
    }

    /**
     * 打开抢得的红包
     */
    public Call<RedPacketRespone> openRedPacket(long giveId, boolean anonymous) {
        Map<String, String> params = getCommonParams();
        // The anonymity choice goes out under anomy_flag, a different spelling from the anony_flag
        // used by the truth and finger-guess calls.
        params.put("give_id", String.valueOf(giveId));
        params.put("anomy_flag", String.valueOf(anonymous));
        return getNyxService().openRedPacket(params);
    }

    /**
     *去抢红包
     */
    public Call<RedPacketRespone> grabRedPacket(long giveId) {
        Map<String, String> params = getCommonParams();
        // Grabbing needs only the packet id; the packet is then opened with openRedPacket.
        params.put("give_id", String.valueOf(giveId));
        return getNyxService().grabRedPacket(params);
    }

    /**
     * 发红包
     */
    public Call<RedPacketRespone> giveRedPacket(boolean anonymous, long money, int money_type, long count, int type, String comment) {
        // All six values are sent, with the long amounts converted by String.valueOf and comment
        // put as given. sendRedPacket forwards here.
        Map<String, String> params = getCommonParams();
        params.put("anomy_flag", String.valueOf(anonymous));
        params.put("money", String.valueOf(money));
        params.put("money_type", String.valueOf(money_type));
        params.put("count", String.valueOf(count));
        params.put("type", String.valueOf(type));
        params.put("comment", comment);
        return getNyxService().giveRedPacket(params);
    }

    /**
     * 获得真心话问题
     */
    public Call<AdRespone> getTruthQuestion(Long startId, int type) {
        // A null startId leaves out start_id, and any non-null value, 0 included, is sent. Each
        // request asks for five questions. getAdventureQuestions forwards here.
        Map<String, String> params = getCommonParams();
        if (startId != null) {
            params.put("start_id", String.valueOf(startId));
        }
        params.put("limit", String.valueOf(5));
        params.put("type", String.valueOf(type));
        return getNyxService().getTruthQuestion(params);
    }

    /**
     * 发起真心话
     */
    public Call<AdRespone> truthChuti(String roomId, boolean anonymous) {
        // The room id and anony_flag identify who starts the question round.
        Map<String, String> params = getCommonParams();
        params.put("room_id", roomId);
        params.put("anony_flag", String.valueOf(anonymous));
        return getNyxService().truthChuti(params);
    }

    /**
     * 结束真心话
     */
    public Call<AdRespone> endTruth(String roomId) {
        // Only the room id is needed to end the round.
        Map<String, String> params = getCommonParams();
        params.put("room_id", roomId);
        return getNyxService().endTruth(params);
    }

    /**
     * 开始真心话
     */
    public Call<AdRespone> startTruth(String roomId) {
        // Only the room id is needed to start the round.
        Map<String, String> params = getCommonParams();
        params.put("room_id", roomId);
        return getNyxService().startTruth(params);
    }

    /**
     * 获得真心话参与人数
     */
    public Call<AdRespone> getTruthMembers(String roomId) {
        // getAdventurePlayers forwards here.
        Map<String, String> params = getCommonParams();
        params.put("room_id", roomId);
        return getNyxService().getTruthMembers(params);
    }

    /**
     * 真心话发起别人
     */
    public Call<AdRespone> addTruthMember(String roomId, boolean anonymous) {
        // Adds a member under the room id, with the anony_flag choice.
        Map<String, String> params = getCommonParams();
        params.put("room_id", roomId);
        params.put("anony_flag", String.valueOf(anonymous));
        return getNyxService().addTruthMember(params);
    }


    /**
     * 被真心话选中后的准备状态
     */
    public Call<AdRespone> prepareTruth(String roomId, boolean anonymous) {
        // Uses a different service method from prepareAdventure further down, which parses a typed
        // reply.
        Map<String, String> params = getCommonParams();
        params.put("room_id", roomId);
        params.put("anony_flag", String.valueOf(anonymous));
        return getNyxService().prepareTruth(params);
    }

    /**
     * 请求猜拳记录
     */
    public Call<ResponseMoraRecord> getFingerGuessRecord(long startId, long endId, int limit, int moneyType) {
        Map<String, String> params = getCommonParams();
        // A startId of 0 means the first page, and then both start_id and end_id are left out even
        // when endId is set. Any non-zero startId sends both. getMoraRecords forwards here.
        if (startId != 0) {
            params.put("start_id", String.valueOf(startId));
            params.put("end_id", String.valueOf(endId));
        }
        params.put("limit", String.valueOf(limit));
        params.put("money_type", String.valueOf(moneyType));
        return getNyxService().getFingerGuessRecord(params);
    }

    /**
     * 玩家出拳
     */
    public Call<MoraPlayResponse> playFingerGuess(long gameId, int endFinger, boolean anonymous) {
        Map<String, String> params = getCommonParams();
        // gameId, the chosen finger and the anonymity flag are always sent. joinFingerGame
        // forwards here.
        params.put("game_id", String.valueOf(gameId));
        params.put("end_finger", String.valueOf(endFinger));
        params.put("anony_flag", String.valueOf(anonymous));
        return getNyxService().playFingerGuess(params);
    }

    /**
     * 开始猜拳
     */
    public Call<ResponseFingerStart> beginFingerGuess(int startFinger, int moneyType, Integer type, boolean anonymous) {
        Map<String, String> params = getCommonParams();
        params.put("start_finger", String.valueOf(startFinger));
        params.put("money_type", String.valueOf(moneyType));
        // type is an Integer compared with 0 by unboxing, so it must not be null. A zero type is
        // left out. startFingerGame forwards here.
        if (type != 0)
            params.put("type", String.valueOf(type));
        params.put("anony_flag", String.valueOf(anonymous));
        return getNyxService().beginFingerGuess(params);
    }

    /**
     * 文章评论
     */
    public Call<Response> addComment(long dashboard_id, long target_id, long comment_id, String content) {
        // comment_id is skipped only for -1. replyComment forwards here with the same arguments.
        Map<String, String> params = getCommonParams();
        params.put("dashboard_id", String.valueOf(dashboard_id));
        params.put("target_id", String.valueOf(target_id));
        if (comment_id != -1) {
            params.put("comment_id", String.valueOf(comment_id));
        }
        params.put("content", content);
        return getNyxService().addComment(params);
    }



    /**查看头像墙的数据
     */
    public Call<UserPhotoResponse> getAvatarList(){
        // target_id is the current user's account_id, so a logged-in user is required.
        // getUserPhotos forwards here.
        Map<String,String> params=getCommonParams();
        params.put("target_id",String.valueOf(DoveboxApp.getInstance().getCurrentUser().account_id));
        return getNyxService().getAvatarList(params);
    }

    /**
     * 修改密码
     */
    public Call<NYXResponse> editPassword(String oldPassword, String newPassword) {
        // changePassword forwards here.
        Map<String, String> params = getCommonParams();
        params.put("old_password", oldPassword);
        params.put("new_password", newPassword);
        return getNyxService().editPassword(params);
    }

    /**
     * 我喜欢的列表
     */
    public Call<Response> getDoveboxLikeList(long startId) {
        // start_id is skipped only for -1, with a fixed limit of 20. getLikedDashboards forwards
        // here.
        Map<String, String> params = getCommonParams();
        if (startId != -1) {
            params.put("start_id", String.valueOf(startId));
        }
        params.put("limit", "20");
        return getNyxService().getDoveboxLikeList(params);
    }

    /**
     * 删除头像
     */
    public Call<PhotoAvatarResponse> deleteAvatar(long avatarId) {
        // gender is read from the current user, who must not be null. deletePhoto with a long
        // argument forwards here.
        Map<String, String> params = getCommonParams();
        params.put("avatar_id", String.valueOf(avatarId));
        params.put("gender", String.valueOf(DoveboxApp.getInstance().getCurrentUser().gender));
        return getNyxService().deleteAvatar(params);
    }

    /**
     *照片喜欢之类的
     */
    public Call<NYXResponse> likeAvatar(long targetId, long avatarId) {
        // likePhoto forwards here.
        Map<String, String> params = getCommonParams();
        params.put("target_id", String.valueOf(targetId));
        params.put("avatar_id", String.valueOf(avatarId));
        return getNyxService().likeAvatar(params);
    }

    /**
     * 土豪榜
     */
    public Call<CampaignResponse> getTuhaoRankList(String rankType) {
        // getLocalRichList forwards here.
        Map<String, String> params = getCommonParams();
        params.put("rank_type", rankType);
        return getNyxService().getTuhaoRankList(params);
    }

    /**
     *魅力榜请求
     */
    public Call<CampaignResponse> getCharmIncRanks(String limit, String rankType) {
        Map<String, String> params = getCommonParams();
        if (!TextUtils.isEmpty(limit))
            params.put("limit", limit);
        params.put("rank_type", rankType);
        // When the preference stored under AppConstants.fake is the string 1, fake=true is added;
        // when nothing is stored, the default 0 leaves it out. limit is sent only when non-empty.
        // getCharmRankList and getCharmUsers forward here.
        if(PrefsHelper.getString(AppConstants.fake, "0").equals("1")){
            params.put("fake","true");
        }
        return getNyxService().getCharmIncRanks(params);
    }

    /**
     *直播送礼榜
     */
    public Call<CampaignResponse> getLiveSendRank(String type) {
        // getLiveRichList forwards here.
        Map<String, String> params = getCommonParams();
        params.put("type", type);
        return getNyxService().getLiveSendRank(params);
    }

    /**
     *直播收礼榜
     */
    public Call<CampaignResponse> getLiveReceiveRank(String type) {
        // getLiveRankList forwards here.
        Map<String, String> params = getCommonParams();
        params.put("type", type);
        return getNyxService().getLiveReceiveRank(params);
    }

    /**
     * 邦比加关注
     */
    public Call<NYXResponse> addSlide(long target_id, int status) {
        // dislikeUser with two arguments forwards here.
        Map<String, String> params = getCommonParams();
        params.put("target_id", String.valueOf(target_id));
        params.put("status", String.valueOf(status));
        return getNyxService().addSlide(params);
    }

    /**
     *验证验证码
     */
    public Call<Response> checkVerifyCode(String account, String code, String area_id) {
        // auth_type is fixed at 20 here, while postVerifyCode takes it as an argument.
        // verifyPhoneCode forwards here.
        Map<String, String> params = getCommonParams();
        params.put("auth_type", String.valueOf(20));
        params.put("auth_key", account);
        params.put("code", code);
        params.put("country", area_id);
        return getNyxService().checkVerifyCode(params);
    }

    /**
     *发送验证码
     */
    public Call<Response> postVerifyCode(int postCodeType, String account, String area_id) {
        // sendVerifyCode forwards here unchanged, and sendSmsCode forwards here with type 20.
        Map<String, String> params = getCommonParams();
        params.put("auth_type", String.valueOf(postCodeType));
        params.put("auth_key", account);
        params.put("country", area_id);
        return getNyxService().postVerifyCode(params);
    }

    /***
     * 上传定位信息
     */
    public Call<Response> uploadLocation(String lng, String lat, String local_name) {
        // The place name goes out under local_name.
        Map<String, String> params = getCommonParams();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("local_name", local_name);
        return getNyxService().postLocation(params);
    }

    /*
   * 1.真人举报
   */
    public Call<Response> reportUser(long targetId, int typeId,
                                                String reason, int manyPic, String picPath,
                                                long picId, String picPaths) {
        // This seven-argument reportUser shares its parameter building with reportPhoto and
        // reportPicture; the two-argument reportUser further down goes to addLiveInform instead.
        Map<String, String> params = buildReportParams(targetId, typeId, reason, manyPic, picPath, picId, picPaths);
        return getNyxService().reportUser(params);
    }
    /*
    * 2.举报照片墙
    */
    public Call<Response> reportPhoto(long targetId, int typeId,
                                                 String reason, int manyPic, String picPath,
                                                 long picId, String picPaths) {
        // The seven-argument reportComment further down also forwards here.
        Map<String, String> params = buildReportParams( targetId,  typeId,  reason,  manyPic,
                picPath,  picId,  picPaths);
        return getNyxService().reportPhoto(params);
    }
    /*
    	 * 3.单张图片举报
    	 */
    public Call<Response> reportPicture(long targetId, int typeId,
                                                   String reason, int manyPic, String picPath,
                                                   long picId, String picPaths) {
        Map<String, String> params = buildReportParams( targetId,  typeId,  reason,  manyPic,
                picPath,  picId,  picPaths);
        return getNyxService().reportPicture(params);
    }

    //构建举报请求的通用params
    @NonNull
    private Map<String, String> buildReportParams(long targetId, int typeId, String reason, int manyPic, String picPath, long picId, String picPaths) {
        Map<String, String> params = getCommonParams();
        params.put("target_id", String.valueOf(targetId));
        params.put("type_id", String.valueOf(typeId));
        if (!TextUtils.isEmpty(reason)) {
            params.put("reason", reason);
        }
        // A manyPic of 0 or less sends pic_paths, even when it is null, and ignores picPath and
        // picId. A positive manyPic sends pic_path when it is non-empty and sends pic_id on every
        // call. Example: manyPic 2 with an empty picPath sends only pic_id.
        if (manyPic <= 0) {
            params.put("pic_paths", picPaths);
        } else {
            if (!TextUtils.isEmpty(picPath)) {
                params.put("pic_path", picPath);
            }
            params.put("pic_id", String.valueOf(picId));
        }
        return params;
    }

    /**
     * 文章举报
     */
    public Call<Response> reportContent(long dashboardId, int ype, String reason) {
        Map<String, String> params = getCommonParams();
        params.put("dashboard_id", String.valueOf(dashboardId));
        params.put("type_id", String.valueOf(ype));
        // reason is added only when it is neither null nor empty, the same rule TextUtils.isEmpty
        // applies elsewhere. reportDashboard forwards here.
        if (reason != null && !reason.equals("")) {
            params.put("reason", reason);
        }
        return getNyxService().reportContent(params);
    }

    /**
     * 举报直播
     */
    public Call<Response> addLiveInform(long userID, int informType) {
        // reportLiver and the two-argument reportUser both forward here.
        Map<String, String> params = getCommonParams();
        params.put("user_id", String.valueOf(userID));
        params.put("inform_type", String.valueOf(informType));
        return getNyxService().addLiveInform(params);
    }

    /**
     * 获得喜爸爸喜妈妈数据
     */
    public Call<NYXResponse> getSpaceHitCount() {
        // getAccessInfo forwards here.
        Map<String, String> params = getCommonParams();
        return getNyxService().getSpaceHitCount(params);
    }

    /**
     * 获得魅力值
     */
    public Call<NYXResponse> getCharmView() {
        Map<String, String> params = getCommonParams();
        params.put("format", "json");
        return getNyxService().getCharmView(params);
    }

    /**
     * 获得魅力值日志
     *
     * @param cursorId 大于0时才带上start_id
     */
    public Call<NYXResponse> getCharmLogs(long cursorId, long start_id, int limit, int income_flag) {
        Map<String, String> params = getCommonParams();
        params.put("format", "json");
        // cursorId only decides whether start_id is sent; the value sent is start_id. Example:
        // cursorId 0 with start_id 50 sends no start_id, while cursorId 1 with start_id 50 sends
        // 50.
        if (cursorId > 0) {
            params.put("start_id", String.valueOf(start_id));
        }
        params.put("limit", String.valueOf(limit));
        params.put("income_flag", String.valueOf(income_flag));
        return getNyxService().getCharmLogs(params);
    }

    /**
     * 删除通知
     */
    public Call<NYXResponse> deleteNotify() {
        // clearAboutMe forwards here.
        Map<String, String> params = getCommonParams();
        return getNyxService().deleteNotify(params);
    }

    /**
     * 获得购买门票信息
     */
    public Call<NYXResponse> postTicket() {
        Map<String, String> params = getCommonParams();
        // username is the current user's long_no as a string and password is the user's stored
        // value, with encrypt_flag true, so a logged-in user is required. getTicket forwards here.
        String usernameString = "" + DoveboxApp.getInstance().getCurrentUser().long_no;
        String passwordString = DoveboxApp.getInstance().getCurrentUser().password;
        params.put("username", usernameString);
        params.put("password", passwordString);
        params.put("encrypt_flag", String.valueOf(true));
        return getNyxService().requestTicket(params);
    }

    /**
     *邦币和绑币是否足够接口
     */
    public Call<ShareRoomResponse> getBroadcastMoneyEnoughView(int type) {
        // checkBroadcastBalance and fetchPointInfo forward here.
        Map<String, String> params = getCommonParams();
        params.put("type", String.valueOf(type));
        return getNyxService().getBroadcastMoneyEnoughView(params);
    }

    /**
     *分享聊天室请求
     */
    public Call<ShareRoomResponse> shareChatRoom(String roomId, String roomJid, String roomName, int maxCount,
                                            boolean isVip, boolean isEncrypt, Boolean isAlias, String info) {
        // isAlias is a boxed Boolean, so a null value is sent as the text null through
        // String.valueOf rather than failing. shareRoomToBroadcast forwards here.
        Map<String, String> params = getCommonParams();
        params.put("room_id", roomId);
        params.put("room_jid", roomJid);
        params.put("room_name", roomName);
        params.put("max_count", String.valueOf(maxCount));
        params.put("is_vip", String.valueOf(isVip));
        params.put("is_encrypt", String.valueOf(isEncrypt));
        params.put("anomy_flag", String.valueOf(isAlias));
        params.put("info", info);
        return getNyxService().shareChatRoom(params);
    }

    /**
     * 邦比忘记密码*获取验证码
     *
     * @param account 手机号
     * @param areaId  国家对应的id 号码
     */
    public Call<Response> findPassword(String account, String areaId) {
        // type is fixed at 20, and the account goes out under key. sendFindPasswordCode forwards
        // here.
        Map<String, String> params = getCommonParams();
        params.put("type", String.valueOf(20));
        params.put("key", account);
        params.put("country", areaId);
        return getNyxService().findPassword(params);
    }

    /**
     * 验证验证码
     */
    public Call<Response> checkPasswordCode(String accountId, String code) {
        // verifyFindPasswordCode forwards here.
        Map<String, String> params = getCommonParams();
        params.put("account_id", accountId);
        params.put("code", code);
        return getNyxService().checkPasswordCodeValidity(params);
    }


    /**
     *我的空间请求
     */
    public Call<NYXSettingspaceResponse> getSpaceCount() {
        // getSettingspace forwards here.
        Map<String, String> params = getCommonParams();
        return getNyxService().getSpaceCount(params);
    }

    /**
     * 获得系统消息或者活动
     */
    public Call<NYXResponse> getActivityList() {
        // api_version 1 and status 0, through the service for type 60. getNiceActivities forwards
        // here.
        Map<String, String> params = getCommonParams();
        params.put("api_version", "1");
        params.put("status", String.valueOf(0));
        return getServiceByType(60).getActivityList(params);
    }

    /**
     * 获得黑名单同步列表
     */
    public Call<NYXResponse> getBlacklist(long startId) {
        Map<String, String> params = getCommonParams();
        // startId is always sent, 0 included, under the camel-case key startId. getBlackList maps
        // a null Long to 0 before forwarding here.
        params.put("startId", String.valueOf(startId));
        return getNyxService().getBlacklist(params);
    }

    /**
     * 分享得到免费赠送的bedpoint
     */
    public Call<NewerTaskResponse> shareFreeBedpoint() {
        Map<String, String> params = getCommonParams();
        // reportShareTask forwards here.
        return getNyxService().shareFreeBedpoint(params);
    }

    /**
     *获得免费赠送的bedpoint信息
     */
    public Call<NewerTaskResponse> getFreeBedpointView() {
        Map<String, String> params = getCommonParams();
        // api_version 3, through the service for type 10. getNewerTasks forwards here.
        params.put("api_version", "3");
        return getServiceByType(10).getFreeBedpointView(params);
    }

    /**
     * 获取匿名摇一摇内容接口
     */
    public Call<AnonyInfoDataResponse> shareAnonyShake() {
        Map<String, String> params = getCommonParams();
        // getShakeChance forwards here.
        return getNyxService().shareAnonyShake(params);
    }

    /**
     * save account basic information
     */
    public Call<NYXResponse> saveAccountInfo(String local_path, String nickname, int sex, String birthday) {
        Map<String, String> params = getCommonParams();
        // A logged-in user is required for account_id. avatars_path is added only when non-empty,
        // while name, gender and birthday always go out.
        params.put("account_id", String.valueOf(DoveboxApp.getInstance().getCurrentUser().account_id));
        if (!TextUtils.isEmpty(local_path)) {
            params.put("avatars_path", local_path);
        }
        params.put("name", nickname);
        params.put("gender", String.valueOf(sex));
        params.put("birthday", birthday);
        // upload_flag mirrors SensitiveWordFilter.isEnabled; the two branches amount to
        // String.valueOf of that result.
        if (SensitiveWordFilter.isEnabled()) {
            params.put("upload_flag", String.valueOf(true));
        } else {
            params.put("upload_flag", String.valueOf(false));
        }
        return getNyxService().saveAccountInfo(params);
    }

    /**
     * 注册邦比
     */
    public Call<Response> registerAccount(String areaId, String account, String nickname, String password,
                                                     int sex, String local_path, String birthday, String lat, String lng, String local_name) {
        // auth_type is fixed at 20, and photo_path is put even when null.
        Map<String, String> params = getCommonParams();
        params.put("auth_key", account);
        params.put("auth_type", String.valueOf(20));
        params.put("name", nickname);
        params.put("password", password);
        params.put("gender", String.valueOf(sex));
        params.put("photo_path", local_path);
        params.put("birthday", birthday);
        params.put("country", areaId);
        // lat, lng and local_name are checked only for null, so empty strings are still sent.
        if (lat != null) {
            params.put("lat", lat);
        }
        if (lng != null) {
            params.put("lng", lng);
        }
        if (local_name != null) {
            params.put("local_name", local_name);
        }

        // Same upload_flag rule as saveAccountInfo.
        if (SensitiveWordFilter.isEnabled()) {
            params.put("upload_flag", String.valueOf(true));
        } else {
            params.put("upload_flag", String.valueOf(false));
        }
        return getNyxService().registerAccount(params);
    }

    /**
     * 提交注册返回结果
     */
    public Call<Response> postUploadResult(String phoneNumber, String country){
        // Sends only the auth parameters.
        Map<String, String> params = getAuthParams(phoneNumber, country);
        return getNyxService().postUploadResult(params);
    }

    /**
     * shareAnonymousShake
     */
    public Call<AnonyInfoDataResponse> anonyShake(){
        Map<String,String> params = getCommonParams();
        return getNyxService().shakeAnonyInfo(params);
    }



    /**
     * Same auth parameters as postUploadResult, sent to a different service method.
     */
    public Call<Response> uploadVerifyCode(String phoneNumber, String country) {
        Map<String, String> params = getAuthParams(phoneNumber, country);
        return getNyxService().uploadVerifyCode(params);
    }

    @NonNull
    private Map<String, String> getAuthParams(String phoneNumber, String country) {
        // Shared by the phone-code methods: auth_key is the phone number, auth_type is fixed at 20
        // and country is passed through.
        Map<String, String> params = getCommonParams();
        params.put("auth_key", phoneNumber);
        params.put("auth_type", String.valueOf(20));
        params.put("country", country);
        return params;
    }


    public Call<NYXThirdResponse> checkBasicCode(String phoneNumber, String country, String code) {
        Map<String, String> params = getAuthParams(country, phoneNumber);
        // rand_code carries the code on top of the auth parameters. bindPhone forwards here.
        params.put("rand_code", code);
        return getNyxService().checkBasicCode(params);

    }

    /*
     * 支持第三方注冊
     */
    public Call<NYXThirdResponse> postBasicCode(String phoneNumber, String country) {
        Map<String, String> params = getAuthParams(country, phoneNumber);
        // requestBindPhoneCode forwards here.
        return getNyxService().postBasicCode(params);
    }


    /*
     * 注册支持第三方
     */
    public Call<NYXThirdResponse> registerThirdParty(NYXThirdResponse mNYXThirdResponse) {
        Map<String, String> params = getCommonParams();
        JSONObject jsonObject = null;
        try {
            // message must hold a JSON object. A parse failure is printed and leaves jsonObject
            // null, which makes the method return null, so callers must handle a null Call.
            // bindThirdAccount forwards here.
            jsonObject = new JSONObject(mNYXThirdResponse.message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            // optString returns an empty string and optInt returns 0 for missing keys, so absent
            // fields are filtered out by the emptiness and zero checks below.
            String rand_code = jsonObject.optString("rand_code");
            String name = jsonObject.optString("user_name");
            int auth_type = jsonObject.optInt("auth_type");
            int gender = jsonObject.optInt("gender");
            String photo_path = jsonObject.optString("user_head");
            String auth_key = jsonObject.optString("auth_key");

            if (!TextUtils.isEmpty(rand_code)) {
                params.put("rand_code", rand_code);
            }

            if (!TextUtils.isEmpty(name)) {
                // Pattern.matches needs the whole name to be 2 to 24 repetitions of one or more
                // allowed characters, each optionally followed by a single space. Example: a
                // one-character name fails, because two repetitions need at least two characters.
                boolean isMatch = Pattern.matches("(^([\\w\u4e00-\u9fa5\\-\\(\\)\\[\\]\u3010\u3011\uff08\uff09\u201c\u201d\uff1f?\uff01!\uff1b;\uff0c,\u3002.~!@#$%&*_+-\uff1a:(\ud83c\udc00-\ud83c\udfff)(\ud83d\udc00-\ud83d\udfff)(\u2600-\u27ff)]+?( ?)){2,24}$)", name);
                // A name that fails the pattern is reported with a toast and left out, and the
                // request is still sent with the remaining fields.
                if (!isMatch) {
                    // 名称不合规时只提示, 不提交name
                    CustomToast.showMessage("第三方名称不符合规定请修改!");
                } else {
                    params.put("name", name);
                }
            }
            // An auth_type of 0, which is also what a missing key reads as, is left out.
            if (auth_type != 0) {
                params.put("auth_type", "" + auth_type);
            }
            // A missing gender reads as 0 through optInt and is sent; only an explicit -1 is left
            // out.
            if (gender != -1) {
                params.put("gender", "" + gender);
            }

            if (!TextUtils.isEmpty(photo_path)) {
                params.put("photo_path", photo_path);
            }

            if (!TextUtils.isEmpty(auth_key)) {
                params.put("auth_key", auth_key);
            }
            params.put("password", "PASSWORD_PLACEHOLDER");
            params.put("ipaddress", "192.168.66.146");
            return getNyxService().registerThirdParty(params);
        }
        return null;


    }

    /*
     * third login ---->>支持第三方登录
     */
    public Call<NYXThirdResponse> loginThirdParty(String oauth_type, String user_code, String access_token) {
        Map<String, String> params = getCommonParams();
        params.put("oauth_type", oauth_type);
        params.put("user_code", user_code);
        params.put("access_token", access_token);

        // For these two oauth types user_code is also sent as open_id; other types send only
        // user_code.
        if (TextUtils.equals(oauth_type, "WEIXIN_BED") || TextUtils.equals(oauth_type, "QZONE_BED"))
            params.put("open_id", user_code);
        params.put("ipaddress", "192.168.66.146");
        return getNyxService().loginThirdParty(params);
    }


    /*
     * 获得邦币赠送日志
     */
    public Call<NYXResponse> getPresentGiveLogs(long targetId, long startId, int limit) {
        Map<String, String> params = getCommonParams();
        // target_id only when positive, start_id skipped only for -1. The three-argument
        // getPresentLogs forwards here, unlike the four-argument overload just below.
        if (targetId > 0) {
            params.put("target_id", String.valueOf(targetId));
        }
        if (startId != -1) {
            params.put("start_id", String.valueOf(startId));
        }
        params.put("limit", String.valueOf(limit));
        return getNyxService().getPresentGiveLogs(params);
    }

    /**
     * 获得邦币收益日志
     */
    public Call<NYXResponse> getPresentLogs(long targetId, long startId, int limit, boolean isBedpoint) {
        Map<String, String> params = getCommonParams();
        if (targetId > 0) {
            params.put("target_id", String.valueOf(targetId));
        }
        if (startId != -1) {
            params.put("start_id", String.valueOf(startId));
        }
        params.put("limit", String.valueOf(limit));
        params.put("uc_flag", String.valueOf(false));
        params.put("is_new", String.valueOf(true));
        // isBedpoint picks accept_flag 1 or 0. uc_flag false and is_new true are sent on every
        // call.
        if (isBedpoint) {
            params.put("accept_flag", String.valueOf(1));
        } else {
            params.put("accept_flag", String.valueOf(0));
        }
        return getNyxService().getPresentLogs(params);
    }


    /**
     * 购买推荐位
     */
    public Call<Response> buyGuideTop(long dashboardId) {
        // api_version 2 is added. stickDashboard forwards here.
        Map<String, String> params = getCommonParams();
        params.put("dashboard_id", String.valueOf(dashboardId));
        params.put("api_version", String.valueOf(2));
        return getNyxService().buyGuidTop(params);
    }

    /**
     * get html view of dashboard
     */
    public Call<Response> getContentView(String latitude,String longitude,boolean banner,long dashboardId, int dashboardType, long dashboardData) {
        Map<String, String> params = getCommonParams();
        params.put("lat",latitude);
        params.put("lng",longitude);
        params.put("is_script", String.valueOf(true));
        if(banner){
            params.put("banner",String.valueOf(1));
        }

        // dashboard_id is sent only when it is non-zero and both type and data are 0; otherwise
        // type and data go out and the id is dropped. Example: id 5, type 0, data 0 sends
        // dashboard_id 5, while id 5, type 1 sends type 1 and data 0.
        if(0l!=dashboardId && dashboardType==0 && dashboardData==0l){
            params.put("dashboard_id",String.valueOf(dashboardId));
        }else{
            params.put("dashboard_type",String.valueOf(dashboardType));
            params.put("dashboard_data",String.valueOf(dashboardData));
        }
        return getServiceByType(10).getContentView(params);
    }

    /**
     * get Comment list of dashboard
     */
    public Call<Response> getCommentList(long dashboard_id,long pageId,long cursor_id,boolean vip_flag,int lengTh) {
        // pageId becomes comment_id, skipped for -1. cursor_id becomes start_id only when
        // positive, and lengTh becomes limit only when positive, so 0 leaves the page size to the
        // server.
        Map<String, String> params = getCommonParams();
        params.put("dashboard_id", String.valueOf(dashboard_id));
        if (pageId != -1) {
            params.put("comment_id", String.valueOf(pageId));
        }
        params.put("vip_flag", String.valueOf(vip_flag));
        if(lengTh>0){
            params.put("limit",String.valueOf(lengTh));
        }
        if(cursor_id>0){
            params.put("start_id",String.valueOf(cursor_id));
        }
        return getNyxService().getCommentList(params);
    }

    /**
     * 海王举报接口
     * */
    public Call<Response> reportComment(long dashboardId, long commentId) {
        // This two-argument reportComment goes to its own endpoint; the seven-argument overload
        // further down goes to reportPhoto.
        Map<String, String> params = getCommonParams();
        params.put("dashboard_id", String.valueOf(dashboardId));
        params.put("comment_id", String.valueOf(commentId));
        return getNyxService().reportComment(params);
    }

    /**
     * userType goes out as category and imageurl as real_photo. applyAnchor forwards here.
     */
    public Call<Response> saveLiveSign(String realName,String idCard, String phone,String code,String imageurl, int userType){
       Map<String,String> params = getCommonParams();
       params.put("real_name",realName);
       params.put("id_card",idCard);
       params.put("phone",phone);
       params.put("code",code);
       params.put("real_photo",imageurl);
       params.put("category",String.valueOf(userType));
       return getNyxService().saveLiveSign(params);
    }

    /**
     * Only the phone number is added.
     */
    public Call<Response> savePhoneLiveSign(String phone) {
        Map<String,String> params = getCommonParams();
        params.put("phone",phone);
        return getNyxService().savePhoneLiveSign(params);
    }

    /**
     * getLiveInfo with no argument forwards here.
     */
    public Call<LiveInfoResponse> getLiveMasterView() {
        Map<String,String> params = getCommonParams();
        return getNyxService().getLiveMasterView(params);
    }

    public Call<LiveListResponse> getLiveList(int type, long startId) {
        Map<String,String> params = getCommonParams();
        // start_id is sent only when positive. The no-argument getLiveList further down goes to
        // getRecentLives instead.
        params.put("type", String.valueOf(type));
        if(startId>0) {
            params.put("start_id", String.valueOf(startId));
        }
        return getNyxService().getLiveList(params);
    }

    public Call<LiveInfoResponse> getLiveWatch(long userId) {
        // getLiveInfo with a long argument forwards here.
        Map<String,String> params = getCommonParams();
        params.put("user_id",""+userId);
        return getNyxService().getLiveWatch(params);
    }

    public Call<LiveListResponse> getLiveRank(int type,long liveUserId,int limit,long page) {
        Map<String,String> params = getCommonParams();
        params.put("type",""+type);
        params.put("limit",""+limit);
        params.put("live_user_id",""+liveUserId);
        // page is sent only when positive. getContributeList and getRankList forward here.
        if(page>0){
            params.put("page",""+page);
        }
        return getNyxService().getLiveRank(params);
    }

    public Call<LiveInfoResponse> getLiveMasterRecord(String title,String image) {
        // startLive forwards here with the title and image.
        Map<String,String> params = getCommonParams();
        params.put("title",title);
        params.put("image",image);
        return getNyxService().getLiveMasterRecord(params);
    }

    public Call<LiveProtocolResponse> getLiveProtocol() {
        Map<String,String> params = getCommonParams();
        return getNyxService().getLiveProtocol(params);
    }

    /**
     * stopLive forwards here.
     */
    public Call<LiveInfoResponse> goLiveOffline() {
        Map<String,String> params = getCommonParams();
        return getNyxService().goLiveOffline(params);
    }

    public Call<Response> concernLive(long liveUserId, boolean isCancel) {
        Map<String,String> params = getCommonParams();
        // The id goes out as following and the boolean as cancel.
        params.put("following",""+liveUserId);
        params.put("cancel",""+isCancel);
        return getNyxService().concernLive(params);
    }

    public Call<Response> shareLive(long liveUserId) {
        Map<String,String> params = getCommonParams();
        // Only the live user's id is added.
        params.put("live_user",""+liveUserId);
        return getNyxService().shareLive(params);
    }

    public Call<LiveListResponse> getFollowingLives(long startId) {
        Map<String,String> params = getCommonParams();
        // start_id is sent only when positive. getFollowedLives forwards here.
        if(startId>0){
            params.put("start_id",""+startId);
        }
        return getNyxService().getFollowingLives(params);
    }

    public Call<LiveResponse> getPresentLiveList() {
        // The no-argument getPresentList further down forwards here.
        Map<String,String> params = getCommonParams();
        return getNyxService().getPresentLiveList(params);
    }

    public Call<Response> sendPresent(long presentId, long toId, boolean playBack) {
        // live_flag is always true and play_back carries the boolean, through the service for type
        // 60.
        Map<String, String> params = getCommonParams();
        params.put("api_version", "1");
        params.put("present_id", "" + presentId);
        params.put("to_id", "" + toId);
        params.put("live_flag", "true");
        params.put("play_back", String.valueOf(playBack));
        return getServiceByType(60).sendPresent(params);
    }

    public Call<Response> addEasemobDisable(String groupId, String userId) {
        // The group and user ids are passed as given.
        Map<String, String> params = getCommonParams();
        params.put("group_id", groupId);
        params.put("user_id", userId);
        return getNyxService().addEasemobDisable(params);
    }

    public Call<BeanUserrecommonedLikeList> getLikeList(int mark, long startId) {
        // Fixed limit of 20, with the hyphenated api-version key. getLikeMeUsers forwards here.
        Map<String, String> params = getCommonParams();
        params.put("type", String.valueOf(mark));
        if (startId > 0) {
            params.put("start_id", String.valueOf(startId));
        }
        params.put("limit", "20");
        params.put("api-version", "1");
        return getNyxService().getLikeList(params);
    }

    public Call<BeanUserrecommonedLikeList> clearLikeCount(int mark) {
        // clearLikeList and markLikeMeRead both forward here.
        Map<String, String> params = getCommonParams();
        params.put("type", String.valueOf(mark));
        return getNyxService().clearLikeCount(params);

    }

    public Call<BeanAppUpdate> getAppUpdate() {
        // Starts from an empty HashMap instead of the common parameters, so only the package name,
        // version name and build number are sent. checkAppUpdate forwards here.
        Map<String, String> params = new HashMap<>();
        String version = DoveboxApp.getInstance().getVersionName();
        int buildNo = DoveboxApp.getInstance().getVersionCode();

        params.put("app_id", DoveboxApp.getInstance().getPackageName());
        params.put("version", version);
        params.put("build_no", String.valueOf(buildNo));
        // The test-server preference picks ServiceClient's base url. Otherwise the url comes from
        // ConfigWrapper, with a built-in default, plus a trailing slash.
        String url = PrefsHelper.getBoolean(DoveboxApp.KEY_TEST_SERVER, false) ? ServiceClient.getInstance().getBaseUrl()
                : com.l99.support.ConfigWrapper.get(com.l99.nyx.common.ConfigWrapperKeys.CONFIG_APIS, "http://appconfig.app.example") + "/";
        return getServiceByUrl(url).getBeanAppUpdate(params);
    }

    public Call<BeanUserrecommonedLikeList> ignoreLike(long targetId) {
        // dislikeUser with one argument forwards here.
        Map<String, String> params = getCommonParams();
        params.put("target_id", String.valueOf(targetId));
        return getNyxService().ignoreLike(params);
    }

    /**
     *  直播时候互相访问时候的简单信息
     */
    public Call<LiveShowPernalIntrudutionResponse> getSimpleAccountInfo(String accountId){
        // getPersonalIntroduction forwards here.
        Map<String,String> params = getCommonParams();
        params.put("account_id",accountId);
        return getNyxService().getSimpleAccountInfo(params);
    }

    /*
     * 特殊礼物View
     */
    public Call<BeanSingleChatLimit> getSpecialPresentView(long targetId){
        Map<String, String> params=getCommonParams();
        // The target goes out as target_user. checkSingleChatLimit and getSingleChatLimit forward
        // here.
        params.put("target_user",String.valueOf(targetId));
        return getNyxService().getSpecialPresentView(params);
    }

    /**
     * 赠送特殊礼物
     */
    public Call<BeanSendLimitGiftRespon> giveSpecialPresent(long targetId,String imageId,String money){
        Map<String,String> params=getCommonParams();
        // imageId goes out as msg and money as num. sendLimitGift forwards here.
        params.put("to_user_id",String.valueOf(targetId));
        params.put("msg",imageId);
        params.put("num",money);
        return getNyxService().giveSpecialPresent(params);
    }


    /**
     * 特殊礼物的接受
     */
    public Call<BeanSendLimitGiftRespon> receiveSpecialPresent(long user_id){
        Map<String,String> params=getCommonParams();
        // acceptGiftRequest forwards here.
        params.put("from_user_id",String.valueOf(user_id));
        return getNyxService().receiveSpecialPresent(params);
    }

    /**
     * 拒绝特殊礼物
     */
    public Call<BeanSendLimitGiftRespon> rejectSpecialPresent(long user_id){
        Map<String, String> params=getCommonParams();
        // rejectGiftRequest forwards here.
        params.put("from_user_id",String.valueOf(user_id));
        return getNyxService().rejectSpecialPresent(params);
    }
    /**
     * 下播后获取入场记录
     */
    public Call<BeanLiveShowOverLogList> getLiveOverLogList(long targetId,long startId){
        Map<String, String> params=getCommonParams();
        params.put("user_id",String.valueOf(targetId));
        // start_id is sent only when positive. getLiveOverLogs forwards here.
        if(startId > 0){
            params.put("start_id",String.valueOf(startId));
        }
        return getNyxService().getLiveOverLogList(params);
    }

    /**
     * 获取最近观看过的直播
     */
    public Call<LiveListResponse> getRecentLives() {
        Map<String, String> params = getCommonParams();
        // Fixed limit of 9, through the service for type 30.
        params.put("limit","9");
        return getServiceByType(30).getRecentLives(params);
    }

    public Call<Response> hideLiveOverLog(long id) {
        // deleteLiveReplay forwards here.
        Map<String, String> params = getCommonParams();
        params.put("id", String.valueOf(id));
        return getNyxService().hideLiveOverLog(params);
    }

    public Call<BaseResponse2> setXingePush(long accountId, String token) {
        // The account id and token are sent as given.
        Map<String, String> params = getCommonParams();
        params.put("account_id", String.valueOf(accountId));
        params.put("token",token);
        return getNyxService().setXingePush(params);
    }

    // ========== 界面使用的接口名（与上面的接口共用路径） ==========

    public Call<BeanSendLimitGiftRespon> acceptGiftRequest(long userId) {
        return receiveSpecialPresent(userId);
    }

    public Call<BeanSendLimitGiftRespon> rejectGiftRequest(long userId) {
        return rejectSpecialPresent(userId);
    }

    public Call<BeanSendLimitGiftRespon> sendLimitGift(long targetId, String imageId, String money) {
        return giveSpecialPresent(targetId, imageId, money);
    }

    public Call<BeanSingleChatLimit> checkSingleChatLimit(long targetId) {
        return getSpecialPresentView(targetId);
    }

    public Call<BeanSingleChatLimit> getSingleChatLimit(long targetId) {
        return getSpecialPresentView(targetId);
    }

    /**
     * 关注
     */
    public Call<StrictResponse> addAttention(String targetIds) {
        return addRelationship(targetIds);
    }

    public Call<StrictResponse> follow(String targetIds) {
        return addRelationship(targetIds);
    }

    public Call<StrictResponse> followUser(String targetIds) {
        return addRelationship(targetIds);
    }

    /**
     * 关注或取消关注主播
     */
    public Call<Response> followUser(long liveUserId, boolean followed) {
        // followed is passed as concernLive's isCancel, so it goes out as the cancel value.
        // followUser with a String argument adds a relationship instead.
        return concernLive(liveUserId, followed);
    }

    /**
     * 取消关注
     */
    public Call<StrictResponse> unfollow(String targetId) {
        return deleteRelationship(targetId);
    }

    public Call<StrictResponse> unfollowUser(String targetId) {
        return deleteRelationship(targetId);
    }

    /**
     * 黑名单
     */
    public Call<NYXResponse> addBlackList(String targetId) {
        return addBlacklistUser(targetId);
    }

    public Call<NYXResponse> addBlacklist(String targetId) {
        return addBlacklistUser(targetId);
    }

    public Call<NYXResponse> cancelBlackList(String targetId) {
        return cancelBlacklistUser(targetId);
    }

    public Call<NYXResponse> removeBlackList(String targetId) {
        return cancelBlacklistUser(targetId);
    }

    public Call<NYXResponse> removeBlacklist(String targetId) {
        return cancelBlacklistUser(targetId);
    }

    public Call<NYXResponse> getBlackList(Long startId) {
        // A null startId becomes 0 before it reaches getBlacklist.
        return getBlacklist(startId == null ? 0L : startId);
    }

    /**
     * 主播认证
     */
    public Call<Response> applyAnchor(String realName, String idCard, String phone, String code, String imageUrl, int userType) {
        return saveLiveSign(realName, idCard, phone, code, imageUrl, userType);
    }

    public Call<ChatRoomMemberApplyRespone> applyRoomMemberExpand(String groupId) {
        return applyChatRoomNum(groupId);
    }

    public Call<ChatRoomMemberApplyRespone> getChatRoomMemberApply() {
        return getChatRoomApplyInfo();
    }

    public Call<GroupIsUsableResponseBean> getGroupChatUsable() {
        return getGroupControl();
    }

    /**
     * 绑定手机: 发送验证码与校验验证码
     */
    public Call<NYXThirdResponse> requestBindPhoneCode(String country, String phone) {
        // requestBindPhoneCode hands postBasicCode its country first, and postBasicCode swaps the
        // pair again for getAuthParams, so phone ends up as auth_key and country as country.
        return postBasicCode(country, phone);
    }

    public Call<NYXThirdResponse> bindPhone(String country, String phone, String code) {
        // The same double swap happens through checkBasicCode, so phone becomes auth_key and code
        // goes out as rand_code.
        return checkBasicCode(country, phone, code);
    }

    public Call<NYXThirdResponse> bindThirdAccount(NYXThirdResponse thirdResponse) {
        return registerThirdParty(thirdResponse);
    }

    public Call<NYXResponse> login(String country, String account, String password, boolean isRqsEncrypt) {
        return loginBasic(country, account, password, isRqsEncrypt);
    }

    public Call<NYXResponse> changePassword(String oldPassword, String newPassword) {
        return editPassword(oldPassword, newPassword);
    }

    /**
     * 注册: 验证码
     */
    public Call<Response> sendVerifyCode(int postCodeType, String account, String areaId) {
        return postVerifyCode(postCodeType, account, areaId);
    }

    public Call<Response> sendSmsCode(String account, String areaId) {
        // Fixes the auth type at 20.
        return postVerifyCode(20, account, areaId);
    }

    /**
     * 语音验证码
     */
    public Call<Response> sendVoiceCode(String account, String areaId) {
        // Same keys as postVerifyCode with type 20, plus voice_flag true on the same service
        // method.
        Map<String, String> params = getCommonParams();
        params.put("auth_type", String.valueOf(20));
        params.put("auth_key", account);
        params.put("country", areaId);
        params.put("voice_flag", String.valueOf(true));
        return getNyxService().postVerifyCode(params);
    }

    public Call<Response> verifyPhoneCode(String account, String code, String areaId) {
        return checkVerifyCode(account, code, areaId);
    }

    public Call<Response> sendFindPasswordCode(String account, String areaId) {
        return findPassword(account, areaId);
    }

    public Call<Response> verifyFindPasswordCode(String accountId, String code) {
        return checkPasswordCode(accountId, code);
    }

    public Call<BeanAppUpdate> checkAppUpdate() {
        return getAppUpdate();
    }

    public Call<CheckAvatarResponse> checkAvatar(String path) {
        return checkGalleryAvatar(path);
    }

    public Call<ShareRoomResponse> checkBroadcastBalance(int type) {
        return getBroadcastMoneyEnoughView(type);
    }

    public Call<ShareRoomResponse> fetchPointInfo(int type) {
        return getBroadcastMoneyEnoughView(type);
    }

    public Call<ShareRoomResponse> shareRoomToBroadcast(String roomId, String roomJid, String roomName, int maxCount,
                                                       boolean isVip, boolean isEncrypt, Boolean isAlias, String info) {
        return shareChatRoom(roomId, roomJid, roomName, maxCount, isVip, isEncrypt, isAlias, info);
    }

    public Call<BroadcastInfoResponse> publishBroadcast(String atIds, String content, int type) {
        return postBroadcast(atIds, content, type);
    }

    /**
     * 通知
     */
    public Call<NYXResponse> clearAboutMe() {
        return deleteNotify();
    }

    public Call<BeanNotifyList> getNotifications(long startId, int size, long type) {
        return getNotifyList(startId, size, type);
    }

    public Call<NewestSystemMsgResponse> getNewestSystemMsg() {
        return getLatestNotify();
    }

    /**
     * 喜欢我的人
     */
    public Call<BeanUserrecommonedLikeList> getLikeMeUsers(int mark, long startId) {
        return getLikeList(mark, startId);
    }

    public Call<BeanUserrecommonedLikeList> clearLikeList(int mark) {
        return clearLikeCount(mark);
    }

    public Call<BeanUserrecommonedLikeList> markLikeMeRead(int mark) {
        return clearLikeCount(mark);
    }

    public Call<BeanUserrecommonedLikeList> dislikeUser(long targetId) {
        // The one-argument dislikeUser goes to ignoreLike, while the two-argument overload below
        // goes to addSlide.
        return ignoreLike(targetId);
    }

    public Call<NYXResponse> dislikeUser(long targetId, int status) {
        return addSlide(targetId, status);
    }

    /**
     * 删除一条喜欢记录
     */
    public Call<StrictResponse> deleteLikeItem(String itemId) {
        // The item id goes out under id.
        Map<String, String> params = getCommonParams();
        params.put("id", itemId);
        return getNyxService().deleteLikeItem(params);
    }

    /**
     * 电台节目
     */
    public Call<BaseResponse2> clearListenHistory(int pid, int status) {
        return removeProgram(pid, status);
    }

    public Call<BaseResponse2> reportTried(int pid, int rid) {
        return addProgram(pid, rid);
    }

    public Call<BaseResponse2> updateSubscription(int pid, int flag, int status) {
        return subscribeProgram(pid, flag, status);
    }

    public Call<CSFMCategory> getFMCategories(int startId, int limit) {
        return getProgramCategory(startId, limit);
    }

    public Call<CSFMCategoryData> getFMCategoryData(int type, int pStartId, int pLimit, int rStartId, int rLimit) {
        // The int arguments are widened to long, so callers of this alias are limited to int
        // cursors.
        return getProgramList(type, (long) pStartId, pLimit, (long) rStartId, rLimit);
    }

    public Call<CSFMProgramData> getProgramList(long pStartId, long rStartId, int type, int pLimit, int rLimit) {
        // Overload resolution picks between the two getProgramList methods by parameter types.
        // Example: getProgramList(1, 0L, 20, 0L, 20) reaches the list builder, while
        // getProgramList(0L, 0L, 1, 20, 20) reaches getProgramTopSlip.
        return getProgramTopSlip(pStartId, rStartId, type, pLimit, rLimit);
    }

    /**
     * 充值与订单
     */
    public Call<Response> confirmOrder() {
        return checkLongbi();
    }

    public Call<Response> confirmPayment() {
        return checkLongbi();
    }

    public Call<Response> createRechargeOrder(long targetId, String obtain, String amount, String paymentId, int rechargeId) {
        return buildLongbi(targetId, obtain, amount, paymentId, rechargeId);
    }

    public Call<Response> createVipOrder(long targetId, String obtain, String amount, String paymentId, int rechargeId) {
        return buildLongbi(targetId, obtain, amount, paymentId, rechargeId);
    }

    public Call<Response> getOrderPayInfo(long orderId) {
        return confirmLongbi(orderId);
    }

    public Call<Response> payOrder(long orderId) {
        return confirmLongbi(orderId);
    }

    public Call<Response> getUnionpayTn(long orderId) {
        return postLongbiTn(orderId);
    }

    public Call<Response> requestUnionPayTn(long orderId) {
        return postLongbiTn(orderId);
    }

    public Call<NYXResponse> getRechargeOptions() {
        return getLongbiRechargeList();
    }

    public Call<NYXResponse> getVipRecharges() {
        return getLongbiRechargeListByType4();
    }

    public Call<NYXResponse> getExchangeOptions() {
        return getBedpointRechargeList();
    }

    /**
     * 余额: 床点、床币、龙币都在 bedpoint/view 里
     */
    public Call<NYXResponse> getBalance() {
        return getBedpointView();
    }

    public Call<NYXResponse> getAccountBalance() {
        return getBedpointView();
    }

    public Call<NYXResponse> getLongbiBalance() {
        return getBedpointView();
    }

    public Call<NYXResponse> getBedMoney() {
        return getBedpointView();
    }

    public Call<NYXResponse> getUserAccount() {
        return getBedpointView();
    }

    public Call<NYXResponse> getBedPointLogs(long startId, int size) {
        return getBedpointLogs(startId, size);
    }

    public Call<NYXResponse> getGoldLogs(int nowPage, int size) {
        return getLongbiLogs(nowPage, size);
    }

    /**
     * 床币收支记录
     */
    public Call<NYXResponse> getBedUserLogs(long startId, int size) {
        // start_id is sent only when positive, through the service for type 30.
        Map<String, String> params = getCommonParams();
        if (startId > 0) {
            params.put("start_id", String.valueOf(startId));
        }
        params.put("limit", String.valueOf(size));
        return getServiceByType(30).getBedUserLogs(params);
    }

    /**
     * 床币日志（按页）
     */
    public Call<NYXResponse> getMoneyLogs(int nowPage, int size) {
        return getLongbiLogs(nowPage, size);
    }

    public Call<CSCreditCostResponse> getCreditLogs(long startId) {
        return getPointsLogs(startId);
    }

    /**
     * 动态
     */
    public Call<Response> deleteDashboard(long dashboardId, int dashboardType, long dashboardData) {
        return deleteDovebox(dashboardId, dashboardType, dashboardData);
    }

    public Call<Response> getDashboards(long startId) {
        return getContentTimeline(startId);
    }

    public Call<Response> getFriendsCircleDashboards(long startId) {
        return getContentTimeline(startId);
    }

    public Call<Response> getLikedDashboards(long startId) {
        return getDoveboxLikeList(startId);
    }

    public Call<Response> fetchDashboards(long accountId, long startId) {
        return getDoveboxList(accountId, startId);
    }

    /**
     * 动态详情, 带登录凭据
     */
    public Call<Response> fetchDashboard(String uid, String token, boolean banner, long dashboardId, int dashboardType, long dashboardData) {
        // Unlike getContentView, this sends uid and token, each only when non-empty, instead of
        // lat and lng.
        Map<String, String> params = getCommonParams();
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        params.put("is_script", String.valueOf(true));
        if (banner) {
            params.put("banner", String.valueOf(1));
        }
        // Same choice as getContentView: a non-zero id with type and data both 0 sends
        // dashboard_id, and anything else sends type and data.
        if (0l != dashboardId && dashboardType == 0 && dashboardData == 0l) {
            params.put("dashboard_id", String.valueOf(dashboardId));
        } else {
            params.put("dashboard_type", String.valueOf(dashboardType));
            params.put("dashboard_data", String.valueOf(dashboardData));
        }
        return getServiceByType(10).getContentView(params);
    }

    /**
     * 赞动态
     */
    public Call<Response> likeDashboard(String dashboardId, String targetId) {
        // A different endpoint from likeComment, though both send dashboard_id and target_id.
        // praiseDashboard forwards here.
        Map<String, String> params = getCommonParams();
        params.put("dashboard_id", dashboardId);
        params.put("target_id", targetId);
        return getNyxService().likeDashboard(params);
    }

    public Call<Response> praiseDashboard(String dashboardId, String targetId) {
        return likeDashboard(dashboardId, targetId);
    }

    public Call<Response> stickDashboard(long dashboardId) {
        return buyGuideTop(dashboardId);
    }

    public Call<Response> getLikes(long dashboardId, long startId) {
        return getCommentLikeList(dashboardId, startId);
    }

    public Call<Response> replyComment(long dashboardId, long targetId, long commentId, String content) {
        return addComment(dashboardId, targetId, commentId, content);
    }

    public Call<Response> publish(List<UploadTask<?>> uploadTasks) {
        return postDovebox(uploadTasks);
    }

    /**
     * 举报
     */
    public Call<Response> reportDashboard(long dashboardId, int type, String reason) {
        return reportContent(dashboardId, type, reason);
    }

    public Call<Response> reportLiver(long userId, int informType) {
        return addLiveInform(userId, informType);
    }

    /**
     * Java picks this two-argument reportUser by arity, and it goes to addLiveInform rather than
     * the report-parameter builder.
     */
    public Call<Response> reportUser(long userId, int informType) {
        return addLiveInform(userId, informType);
    }

    public Call<Response> reportComment(long targetId, int typeId, String reason, int manyPic, String picPath, long picId, String picPaths) {
        // The seven-argument reportComment reaches reportPhoto and therefore buildReportParams.
        return reportPhoto(targetId, typeId, reason, manyPic, picPath, picId, picPaths);
    }

    /**
     * 阅读
     */
    public Call<AdvertisementResponse> getAdvertisements() {
        return getAdvertList();
    }

    public Call<NYXResponse> getGuideList(long startId, int clientNum) {
        return getGuideAllContent(startId, clientNum);
    }

    public Call<NYXResponse> getGuideListByType(long startId, int mediaType, int typeId, int sortFlag) {
        return getGuideTypeContent(startId, mediaType, typeId, sortFlag);
    }

    public Call<GuideTypeListResponse> requestListGuideType(int apiVersion, boolean showFlag) {
        return getGuideTypes(apiVersion, showFlag);
    }

    public Call<NYXResponse> getNiceActivities() {
        return getActivityList();
    }

    /**
     * 访客
     */
    public Call<NYXResponse> getAccessInfo() {
        return getSpaceHitCount();
    }

    public Call<NYXSettingspaceResponse> getAccessList(int nowPage, int limit) {
        return getSpaceHitAccount(nowPage, limit);
    }

    public Call<NYXSettingspaceResponse> getAccessUsers(int nowPage, int limit) {
        return getSpaceHitAccount(nowPage, limit);
    }

    public Call<NYXSettingspaceResponse> getSettingspace() {
        return getSpaceCount();
    }

    /**
     * 关系列表
     */
    public Call<NYXResponse> getContactList(int type, long startId, long endId) {
        return getRelationshipView(type, startId, endId);
    }

    /**
     * 粉丝列表 (type 2)
     */
    public Call<NYXResponse> getFansList(int limit, long startId, long endId) {
        // The first argument is the page size. type is fixed at 2 and the target is the current
        // user, who must be logged in. Each cursor is sent only when positive.
        Map<String, String> params = getCommonParams();
        if (startId > 0) {
            params.put("start_id", String.valueOf(startId));
        }
        if (endId > 0) {
            params.put("end_id", String.valueOf(endId));
        }
        params.put("limit", String.valueOf(limit));
        params.put("target_id", String.valueOf(DoveboxApp.getInstance().getCurrentUser().account_id));
        params.put("type", String.valueOf(2));
        return getServiceByType(10).getRelationshipView(params);
    }

    /**
     * 排行
     */
    public Call<CampaignResponse> getCharmRankList(String limit, String rankType) {
        return getCharmIncRanks(limit, rankType);
    }

    public Call<CampaignResponse> getCharmUsers(String limit, String rankType) {
        return getCharmIncRanks(limit, rankType);
    }

    public Call<CampaignResponse> getLiveRankList(String type) {
        return getLiveReceiveRank(type);
    }

    public Call<CampaignResponse> getLiveRichList(String type) {
        return getLiveSendRank(type);
    }

    public Call<CampaignResponse> getLocalRichList(String rankType) {
        return getTuhaoRankList(rankType);
    }

    /**
     * 直播
     */
    public Call<LiveListResponse> getContributeList(int type, long liveUserId, int limit, long page) {
        return getLiveRank(type, liveUserId, limit, page);
    }

    public Call<LiveListResponse> getRankList(int type, long liveUserId, int limit, long page) {
        return getLiveRank(type, liveUserId, limit, page);
    }

    public Call<LiveListResponse> getFollowedLives(long startId) {
        return getFollowingLives(startId);
    }

    public Call<LiveInfoResponse> getLiveInfo() {
        return getLiveMasterView();
    }

    /**
     * Overloaded by arity: with no argument getLiveInfo reads the caller's own live, with a user
     * id it calls getLiveWatch.
     */
    public Call<LiveInfoResponse> getLiveInfo(long userId) {
        return getLiveWatch(userId);
    }

    public Call<BeanLiveShowOverLogList> getLiveOverLogs(long targetId, long startId) {
        return getLiveOverLogList(targetId, startId);
    }

    public Call<Response> deleteLiveReplay(long id) {
        return hideLiveOverLog(id);
    }

    public Call<LiveInfoResponse> startLive(String title, String image) {
        return getLiveMasterRecord(title, image);
    }

    public Call<LiveInfoResponse> stopLive() {
        return goLiveOffline();
    }

    public Call<LiveShowPernalIntrudutionResponse> getPersonalIntroduction(String accountId) {
        return getSimpleAccountInfo(accountId);
    }

    /**
     * 即将开始的直播
     */
    public Call<Data<Live>> getWillLive() {
        // The reply is parsed as Data wrapping a Live.
        Map<String, String> params = getCommonParams();
        return getNyxService().getWillLive(params);
    }

    /**
     * 抽奖页地址
     */
    public Call<Data<String>> getLotteryUrl() {
        // The reply is parsed as Data wrapping a String.
        Map<String, String> params = getCommonParams();
        return getNyxService().getLotteryUrl(params);
    }

    public Call<OnlineShowResponse> getOnlineShows() {
        return getSingerList();
    }

    public Call<String> queryByPerfectId(String id) {
        return getHostStatistics(id);
    }

    /**
     * 红包
     */
    public Call<RedPacketRespone> getRedPacketRecords(int type, long startId, long lastId) {
        return getRedPacketRecord(type, startId, lastId);
    }

    public Call<RedPacketRespone> sendRedPacket(boolean anonymous, long money, int moneyType, long count, int type, String comment) {
        return giveRedPacket(anonymous, money, moneyType, count, type, comment);
    }

    /**
     * 猜拳
     */
    public Call<ResponseMoraRecord> getMoraRecords(long startId, long endId, int limit, int moneyType) {
        return getFingerGuessRecord(startId, endId, limit, moneyType);
    }

    public Call<ResponseFingerStart> startFingerGame(int startFinger, int moneyType, Integer type, boolean anonymous) {
        return beginFingerGuess(startFinger, moneyType, type, anonymous);
    }

    public Call<MoraPlayResponse> joinFingerGame(long gameId, int endFinger, boolean anonymous) {
        return playFingerGuess(gameId, endFinger, anonymous);
    }

    /**
     * 真心话大冒险
     */
    public Call<AdRespone> getAdventurePlayers(String roomId) {
        return getTruthMembers(roomId);
    }

    public Call<AdRespone> getAdventureQuestions(Long startId, int type) {
        return getTruthQuestion(startId, type);
    }

    public Call<AdRespone.PrepareAdventureData> prepareAdventure(String roomId, boolean anonymous) {
        // Same keys as prepareTruth, but sent to prepareAdventure and parsed as
        // PrepareAdventureData.
        Map<String, String> params = getCommonParams();
        params.put("room_id", roomId);
        params.put("anony_flag", String.valueOf(anonymous));
        return getNyxService().prepareAdventure(params);
    }

    public Call<AdRespone> respondAdventure(AdRespone.RespondAdventureParam param) {
        Map<String, String> params = getCommonParams();
        // Both values come from the param object's getters, and the respond value goes through
        // String.valueOf.
        params.put("room_id", param.getRoomId());
        params.put("respond", String.valueOf(param.getRespond()));
        return getNyxService().respondAdventure(params);
    }

    public Call<BaseModel> startAdventure(String roomId) {
        // Only the room id is added.
        Map<String, String> params = getCommonParams();
        params.put("room_id", roomId);
        return getNyxService().startAdventure(params);
    }

    public Call<BaseModel> finishAdventure(String roomId) {
        // Only the room id is added.
        Map<String, String> params = getCommonParams();
        params.put("room_id", roomId);
        return getNyxService().finishAdventure(params);
    }

    /**
     * 匿名摇一摇
     */
    public Call<AnonyInfoDataResponse> getShakeState() {
        // Goes to shakeAnonyInfo through anonyShake, while getShakeChance goes to shareAnonyShake.
        return anonyShake();
    }

    public Call<AnonyInfoDataResponse> getShakeChance() {
        return shareAnonyShake();
    }

    /**
     * 新手任务
     */
    public Call<NewerTaskResponse> getNewerTasks() {
        return getFreeBedpointView();
    }

    public Call<NewerTaskResponse> reportShareTask() {
        return shareFreeBedpoint();
    }

    /**
     * 空间
     */
    public Call<NYXSpaceResponse> getSpaceInfo(long accountId) {
        return getSpaceView(accountId);
    }

    public Call<NYXSpaceResponse> getUserSpace(long accountId) {
        return getSpaceView(accountId);
    }

    /**
     * Three-argument overload of getUserSpace, forwarding to getSpaceViewAll.
     */
    public Call<NYXUserSpaceResponse> getUserSpace(long accountId, int type, int pageNum) {
        return getSpaceViewAll(accountId, type, pageNum);
    }

    public Call<UserTagResponse> getUserTags() {
        return getSpaceSelectData();
    }

    public Call<UserTagResponse> getUserTags(String type) {
        return getSpaceSelectData(type);
    }

    public Call<NYXSpaceResponse> savePersonalInfo(int emotion, String purposes, String figure) {
        return updateSpaceInfo(emotion, purposes, figure);
    }

    public Call<NYXSpaceResponse> saveUserTags(String temperament) {
        return updateSpaceTemperament(temperament);
    }

    public Call<NYXSpaceResponse> saveVideoIntro(String introduce, String thumbnail) {
        return updateSpaceIntro(introduce, thumbnail);
    }

    public Call<NYXSpaceResponse> saveAudioIntro(String audioIntro, String audioTime) {
        return updateSpaceAudioIntro(audioIntro, audioTime);
    }

    public Call<NYXSpaceResponse> updateUserInfo(List<UploadTask> uploadTasks) {
        // Raw UploadTask values go through String.valueOf, so a null value is sent as the text
        // null; as in updateSpaceInfo, later names overwrite earlier ones.
        Map<String, String> params = getCommonParams();
        for (UploadTask up : uploadTasks) {
            params.put(up.getName(), String.valueOf(up.getValue()));
        }
        return getNyxService().updateSpaceInfo(params);
    }

    public Call<Response> updateCover(String bgImg, String width, String height, boolean uploadFlag) {
        return updateSpaceBackground(bgImg, width, height, uploadFlag);
    }

    /**
     * 头像与相册
     */
    public Call<PhotoAvatarResponse> setAvatar(long avatarId, String path, boolean uploadFlag) {
        return setMainAvatar(avatarId, path, uploadFlag);
    }

    public Call<PhotoAvatarResponse> setMainPhoto(long avatarId, String path, boolean uploadFlag) {
        return setMainAvatar(avatarId, path, uploadFlag);
    }

    public Call<PhotoAvatarResponse> updateAvatar(long avatarId, String path, boolean uploadFlag) {
        return setMainAvatar(avatarId, path, uploadFlag);
    }

    public Call<NYXResponse> likePhoto(long targetId, long avatarId) {
        return likeAvatar(targetId, avatarId);
    }

    public Call<UserPhotoResponse> getUserPhotos() {
        return getAvatarList();
    }

    /**
     * Takes startId first and accountId second, and swaps them into getPhotoView's order.
     */
    public Call<NYXGalleryResponse> getGalleryPhotos(long startId, long accountId, int size) {
        return getPhotoView(accountId, startId, size);
    }

    public Call<NYXGalleryEntityResponse> submitGalleryPhoto(boolean uploadFlag, String path, String width, String height) {
        return postPhoto(uploadFlag, path, width, height);
    }

    public Call<Response> deletePhotos(String photoIds) {
        return deletePhoto(photoIds);
    }

    public Call<NYXInternetAvatars> getInternetAvatars(long startId, int limit) {
        return getGalleryList(startId, limit);
    }

    /**
     * 图片信息(宽高)
     */
    public Call<Response> getImageInfo(String path) {
        // Only path is added.
        Map<String, String> params = getCommonParams();
        params.put("path", path);
        return getNyxService().getImageInfo(params);
    }

    /**
     * 上传
     */
    public Call<Response> uploadImage(String path) {
        return uploadCommonImage(path);
    }

    public Call<Response> uploadCoverImage(String path) {
        return uploadCommonImage(path);
    }

    public Call<Response> changeAvatar(String path) {
        return uploadAvatarImage(path);
    }

    /**
     * This single-argument overload reaches uploadMedia0, not the three-argument getUploadToken.
     */
    public Call<Response> getUploadToken(String fileName) {
        return uploadMedia0(fileName);
    }

    public Call<Response> getPhotoUploadToken(String fileName) {
        return uploadMedia1(fileName);
    }

    public Call<Response> getImageUploadToken(String fileName) {
        return uploadMedia2(fileName);
    }

    public Call<Response> getVideoUploadToken() {
        return uploadMedia3();
    }

    public Call<Response> getAudioUploadToken() {
        return uploadMedia4();
    }

    /**
     * 礼物
     */
    public Call<NYXResponse> getPresents(int pageNum, long startId) {
        // The first argument reaches getPresentList as its int argument.
        return getPresentList(pageNum, startId);
    }

    public Call<NYXResponse> sendGift(long presentId, boolean isAnonymous, long targetId, int presentCount) {
        return givePresent(presentId, isAnonymous, targetId, presentCount);
    }

    /**
     * 用户列表
     */
    public Call<CampaignResponse> getUsers(int start, int gender, int count, int dis) {
        return findUsers(start, gender, count, dis);
    }

    public Call<CampaignResponse> searchNearby(String username) {
        return searchUsers(username);
    }

    public Call<SearchFilterResponse> getSearchFilters() {
        return searchUsersFiltered();
    }

    public Call<NYXResponse> fetchRoles(Bundle bundle) {
        return getRoleList(bundle);
    }

    /**
     * 推荐用户
     */
    public Call<CampaignResponse> getRecommendUsers() {
        // Sends only the common parameters.
        Map<String, String> params = getCommonParams();
        return getNyxService().getRecommendUsers(params);
    }

    /**
     * 置顶推荐位: 列表、类型、购买
     */
    public Call<CampaignResponse> getTopUsers() {
        // Sends only the common parameters.
        Map<String, String> params = getCommonParams();
        return getNyxService().getTopUsers(params);
    }

    public Call<NYXResponse> getRecTypes() {
        Map<String, String> params = getCommonParams();
        // api_version 2 only.
        params.put("api_version", String.valueOf(2));
        return getNyxService().getRecTypes(params);
    }

    public Call<BaseResponse2> buyTopPlace(long recType) {
        // Same keys as applyReceive, sent to buyTopPlace instead.
        Map<String, String> params = getCommonParams();
        params.put("api_version", String.valueOf(2));
        params.put("rec_type", String.valueOf(recType));
        return getNyxService().buyTopPlace(params);
    }

    public Call<MsgPushResponse> getPushSetting() {
        return getPushSettings();
    }

    public Call<MsgPushResponse> setPushReceive(boolean pushBed) {
        return setPushSettings(pushBed);
    }

    public Call<SplashResponse> getSplash() {
        return getSplashList();
    }

    public Call<NYXResponse> getTicket() {
        return postTicket();
    }

    /**
     * 测试链接
     */
    public void request(String url, final Callback callback) {
        // Forwards to fetchUrl, so the http prefix rule and asynchronous callback apply.
        fetchUrl(url, callback);
    }

    /**
     * 送出的礼物
     */
    public Call<NYXResponse> getPresentLogs(long targetId, long startId, int limit) {
        // The three-argument overload reaches getPresentGiveLogs, and the four-argument one
        // reaches the receive log.
        return getPresentGiveLogs(targetId, startId, limit);
    }

    /**
     * The no-argument overload reaches the live present list, unlike getPresentList(int, long).
     */
    public Call<LiveResponse> getPresentList() {
        return getPresentLiveList();
    }

    /**
     * 最近的主播（直播中或已结束）
     */
    public Call<LiveListResponse> getLiveList() {
        // The no-argument overload reaches getRecentLives, unlike getLiveList(int, long).
        return getRecentLives();
    }

    /**
     * 语音介绍上传完成后保存
     */
    public Call<NYXSpaceResponse> uploadAudio(String audioIntro, String audioTime) {
        return updateSpaceAudioIntro(audioIntro, audioTime);
    }

    /**
     * 视频介绍上传完成后保存
     */
    public Call<NYXSpaceResponse> uploadVideo(String introduce, String thumbnail) {
        return updateSpaceIntro(introduce, thumbnail);
    }

    /**
     * 删除头像
     */
    public Call<PhotoAvatarResponse> deletePhoto(long avatarId) {
        // The long overload removes an avatar, while deletePhoto with a String argument removes
        // gallery photos.
        return deleteAvatar(avatarId);
    }
}
