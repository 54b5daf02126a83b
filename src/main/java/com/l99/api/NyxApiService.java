/*
 * Declares the server endpoints the app reaches through Retrofit, one abstract method per request,
 * which Retrofit.create turns into a working proxy. Paths are relative, so they resolve against
 * the base URL of whichever Retrofit instance creates the service; the two endpoints whose
 * template is the bare {shortUrl} take their entire path from the caller. Most GET methods pass a
 * map as query parameters, every form POST passes a map as url-encoded fields, and two multipart
 * methods send a file. Four sticker methods return an rx Observable and the rest a Call, whose
 * declared type tells the converter which bean to build. Several paths are declared more than once
 * with different result types, so one server answer can be read in different shapes. Being
 * package-private, the interface can be named only from code in com.l99.api.
 */
package com.l99.api;

import okhttp3.RequestBody;

import com.l99.api.javabean.BeanAppUpdate;
import com.l99.api.javabean.BeanImStickerList;
import com.l99.api.javabean.BeanNewReadCategoryList;
import com.l99.api.javabean.BeanPresentGifList;
import com.l99.api.javabean.EmojiDetailBean;
import com.l99.utils.ResponseGift;
import com.l99.api.nyx.data.GuideType;
import com.l99.api.nyx.data.MqTeamListResponse;
import com.l99.api.nyx.data.PersonalDressResponse;
import com.l99.api.nyx.data.SimpleResponse;
import com.l99.api.javabean.BeanLiveShowOverLogList;
import com.l99.api.javabean.BeanSendLimitGiftRespon;
import com.l99.api.javabean.BeanSingleChatLimit;
import com.l99.bedutils.moderation.BaseResponse2;
import com.l99.bedutils.moderation.StrictResponse;
import com.l99.dovebox.common.data.dto.NewerTaskResponse;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.im_mqtt.bean.AdRespone;
import com.l99.im_mqtt.bean.GroupIsUsableResponseBean;
import com.l99.im_mqtt.bean.MoraPlayResponse;
import com.l99.im_mqtt.bean.RedPacketRespone;
import com.l99.im_mqtt.bean.ResponseMoraRecord;
import com.l99.im_mqtt.bean.RoomNameRandomResponse;
import com.l99.im_mqtt.bean.ShareRoomResponse;
import com.l99.im_mqtt.bean.UserCharmOrMoneyResponse;
import com.l99.im_mqtt.body.CheckDirtyPicInfo;
import com.l99.im_mqtt.chatlimit.BeanViewChatLimit;
import com.l99.im_mqtt.recommend.BeanRecommendTeamList;
import com.l99.im_mqtt.body.ResponseFingerStart;
import com.l99.e.LiveResponse;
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
import com.l99.nyx.data.dto.NewestSystemMsgResponse;
import com.l99.nyx.data.dto.OnlineShowResponse;
import com.l99.nyx.data.dto.UserInfoResponse;
import com.l99.nyx.data.dto.UserTagResponse;
import com.l99.nyx.data.dto.guide.CSFMCategory;
import com.l99.nyx.data.dto.guide.CSFMCategoryData;
import com.l99.nyx.data.dto.guide.CSFMProgramData;
import com.l99.nyx.data.dto.guide.GuideTypeListResponse;
import com.l99.nyx.response.CampaignResponse;
import com.l99.nyx.response.SearchFilterResponse;
import com.l99.stickers.model.CodeResponse;
import com.l99.stickers.model.ExpressionResult;
import com.l99.stickers.model.GroupListResult;
import com.l99.stickers.model.GroupResult;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Interface for NYX API.
 */
interface NyxApiService {

    // ========== Authentication ==========

    @FormUrlEncoded
    @POST("account/basic/login")
    Call<NYXResponse> loginBasic(@FieldMap Map<String, String> params);

    /**
     * Retrofit builds this form body from the map, one field per entry, percent-escaping reserved
     * characters, so a value such as a&b is sent as a%26b and stays a single field. A null map, or
     * a null key or value inside it, makes Retrofit throw IllegalArgumentException while building
     * the request, before anything is sent. An empty map is allowed and yields an empty form body.
     */
    @FormUrlEncoded
    @POST("account/basic/checkcode")
    Call<NYXThirdResponse> checkBasicCode(@FieldMap Map<String, String> params);

    /**
     * Paired by path with checkBasicCode; the v2 postcode and checkcode pair further down hits
     * different paths and is read as the generic Response, so moving between the two pairs also
     * changes which result type the caller must handle.
     */
    @FormUrlEncoded
    @POST("account/basic/postcode")
    Call<NYXThirdResponse> postBasicCode(@FieldMap Map<String, String> params);

    /**
     * Third-party registration and login share NYXThirdResponse with the two basic code endpoints
     * above, so one reader type covers the answers of these four paths.
     */
    @FormUrlEncoded
    @POST("account/basic/third/register")
    Call<NYXThirdResponse> registerThirdParty(@FieldMap Map<String, String> params);

    /**
     * Differs from loginBasic in path and in result type: loginBasic reads NYXResponse, this one
     * reads NYXThirdResponse.
     */
    @FormUrlEncoded
    @POST("account/basic/third/login")
    Call<NYXThirdResponse> loginThirdParty(@FieldMap Map<String, String> params);

    /**
     * The v2 account paths from here down to checkVerifyCode all decode into the shared Response
     * type rather than a dedicated bean.
     */
    @FormUrlEncoded
    @POST("account/basic/v2/register")
    Call<Response> registerAccount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/basic/v2/upcode")
    Call<Response> uploadVerifyCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/basic/v2/upresult")
    Call<Response> postUploadResult(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/basic/v2/postcode")
    Call<Response> postVerifyCode( @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/basic/v2/checkcode")
    Call<Response> checkVerifyCode( @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/basic/location")
    Call<Response> postLocation( @FieldMap Map<String, String> params);

    /**
     * Like every Call in this interface, the returned object can be executed or enqueued once; a
     * second attempt throws IllegalStateException, and clone() gives a fresh Call with the same
     * arguments for a retry.
     */
    @FormUrlEncoded
    @POST("account/basic/ticket")
    Call<NYXResponse> requestTicket(@FieldMap Map<String, String> params);

    /**
     * Posting again is a new, independent request; whether a repeated reward claim is refused is
     * decided by the server, not by anything here.
     */
    @FormUrlEncoded
    @POST("account/sign/login/reward")
    Call<LoginAwardData> receiveLoginReward(@FieldMap Map<String, String> params);

    /**
     * editPassword reads NYXResponse while the find, validity and reset paths below read Response,
     * so a password flow that uses both kinds must handle two result types.
     */
    @FormUrlEncoded
    @POST("password/edit")
    Call<NYXResponse> editPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("password/find")
    Call<Response> findPassword(@FieldMap Map<String, String> params);

    /**
     * The interface does not enforce calling find, then validity, then reset; a caller that skips
     * a step still sends its request.
     */
    @FormUrlEncoded
    @POST("password/code/validity")
    Call<Response> checkPasswordCodeValidity(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("password/reset")
    Call<Response> resetPassword(@FieldMap Map<String, String> params);

    // ========== Account Info ==========

    @GET("account/info/get_role_list")
    Call<NYXResponse> getRoleList(@QueryMap Map<String, String> params);

    /**
     * Retrofit appends each map entry as an escaped query parameter in the map's iteration order,
     * so a LinkedHashMap keeps them in insertion order; a null map, key or value throws
     * IllegalArgumentException before the request leaves.
     */
    @GET("account/info/users")
    Call<UserInfoResponse> getUserInfos(@QueryMap Map<String, String> params);

    /**
     * Account info is read through the live-show introduction bean even though the path sits under
     * account/info, so the bean choice, not the path, decides which fields the caller sees.
     */
    @GET("account/info/simple")
    Call<LiveShowPernalIntrudutionResponse> getSimpleAccountInfo(@QueryMap Map<String, String> params);

    @GET("account/info/find_users")
    Call<CampaignResponse> findUsers(@QueryMap Map<String, String> params);

    @GET("account/info/search/user")
    Call<CampaignResponse> searchUsers(@QueryMap Map<String, String> params);

    /**
     * Same GET path as searchUsers, but the body is decoded into the generic Response instead of
     * CampaignResponse; given the same map both send an identical request, and only the result
     * type differs.
     */
    @GET("account/info/search/user")
    Call<Response> searchUserSimple(@QueryMap Map<String, String> params);

    /**
     * The filter path returns its own SearchFilterResponse, not the CampaignResponse of the search
     * method above it.
     */
    @GET("account/info/search/filter")
    Call<SearchFilterResponse> searchUsersFiltered(@QueryMap Map<String, String> params);

    /**
     * Only the keys put in the map are sent, so account fields left out of the map are simply not
     * part of the request.
     */
    @FormUrlEncoded
    @POST("account/info/save_info")
    Call<NYXResponse> saveAccountInfo(@FieldMap Map<String, String> params);

    // ========== Space & Profile ==========

    @FormUrlEncoded
    @POST("space/info/update")
    Call<NYXSpaceResponse> updateSpaceInfo(@FieldMap Map<String, String> params);

    /**
     * The background change has its own path and returns the generic Response, unlike
     * updateSpaceInfo, which returns NYXSpaceResponse.
     */
    @FormUrlEncoded
    @POST("space/info/update/bgimg")
    Call<Response> updateSpaceBackground(@FieldMap Map<String, String> params);

    /**
     * viewall and view differ in result type as well as path: NYXUserSpaceResponse here,
     * NYXSpaceResponse for getSpaceView.
     */
    @GET("space/info/viewall")
    Call<NYXUserSpaceResponse> getSpaceViewAll(@QueryMap Map<String, String> params);

    @GET("space/info/view")
    Call<NYXSpaceResponse> getSpaceView(@QueryMap Map<String, String> params);

    /**
     * The count path and hit/account further down both decode into NYXSettingspaceResponse, so one
     * handler type serves both.
     */
    @GET("space/info/count")
    Call<NYXSettingspaceResponse> getSpaceCount(@QueryMap Map<String, String> params);

    @GET("space/info/selectdata")
    Call<UserTagResponse> getSpaceSelectData(@QueryMap Map<String, String> params);

    @GET("space/info/introduce/guid")
    Call<CSIntroduceGuideResponse> getIntroduceGuide(@QueryMap Map<String, String> params);

    /**
     * hit/count reads NYXResponse while hit/account reads NYXSettingspaceResponse, so the two
     * space-hit endpoints are handled with different types.
     */
    @GET("space/hit/count")
    Call<NYXResponse> getSpaceHitCount(@QueryMap Map<String, String> params);

    @GET("space/hit/account")
    Call<NYXSettingspaceResponse> getSpaceHitAccount(@QueryMap Map<String, String> params);

    // ========== Content & Timeline ==========

    @GET("content/timeline")
    Call<Response> getContentTimeline(@QueryMap Map<String, String> params);

    /**
     * The versioned view and the other content GETs in this group all decode into the generic
     * Response.
     */
    @GET("content/view/v2")
    Call<Response> getContentView(@QueryMap Map<String, String> params);

    @GET("content/dovebox/list")
    Call<Response> getDoveboxList(@QueryMap Map<String, String> params);

    @GET("content/dovebox/like/list")
    Call<Response> getDoveboxLikeList(@QueryMap Map<String, String> params);

    /**
     * The upload token is fetched by GET as a separate request; the multipart upload methods
     * further down take no token parameter of their own.
     */
    @GET("content/upload/token")
    Call<Response> getUploadToken(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("content/dovebox/post")
    Call<Response> postDovebox(@FieldMap Map<String, String> params);

    /**
     * Delete follows the same map-to-form rule as post; an entry missing from the map is simply
     * absent from the body.
     */
    @FormUrlEncoded
    @POST("content/dovebox/delete")
    Call<Response> deleteDovebox(@FieldMap Map<String, String> params);

    // ========== Photos & Avatars ==========

    @GET("user/listavatar")
    Call<UserPhotoResponse> getAvatarList(@QueryMap Map<String, String> params);

    /**
     * deleteAvatar and setMainAvatar share PhotoAvatarResponse, while the avatar list is read as
     * UserPhotoResponse.
     */
    @FormUrlEncoded
    @POST("user/deleteavatar")
    Call<PhotoAvatarResponse> deleteAvatar(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/mainavatar")
    Call<PhotoAvatarResponse> setMainAvatar(@FieldMap Map<String, String> params);

    /**
     * Liking an avatar answers with NYXResponse, not the PhotoAvatarResponse of the neighbouring
     * avatar POSTs.
     */
    @FormUrlEncoded
    @POST("user/likeavatar")
    Call<NYXResponse> likeAvatar(@FieldMap Map<String, String> params);

    @GET("account/photo/view")
    Call<NYXGalleryResponse> getPhotoView(@QueryMap Map<String, String> params);

    /**
     * The photo post answers with NYXGalleryEntityResponse, whereas the matching delete answers
     * with the generic Response.
     */
    @FormUrlEncoded
    @POST("account/photo/post")
    Call<NYXGalleryEntityResponse> postPhoto(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/photo/delete")
    Call<Response> deletePhoto(@FieldMap Map<String, String> params);

    @GET("gallery/list")
    Call<NYXInternetAvatars> getGalleryList(@QueryMap Map<String, String> params);

    /**
     * gallery/check is a GET, so whatever the map carries travels in the URL query string rather
     * than in a body.
     */
    @GET("gallery/check")
    Call<CheckAvatarResponse> checkGalleryAvatar(@QueryMap Map<String, String> params);

    // ========== Social & Comments ==========

    @GET("v2/comment/list")
    Call<Response> getCommentList(@QueryMap Map<String, String> params);

    /**
     * Comment add, delete and like are form POSTs under v2 and, with the two comment GETs, decode
     * into the generic Response.
     */
    @FormUrlEncoded
    @POST("v2/comment/add")
    Call<Response> addComment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v2/comment/delete")
    Call<Response> deleteComment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v2/comment/like")
    Call<Response> likeComment(@FieldMap Map<String, String> params);

    @GET("v2/comment/like/list")
    Call<Response> getCommentLikeList(@QueryMap Map<String, String> params);

    /**
     * relationship/add is declared three times: here as StrictResponse, and later as followUser
     * and followUserGift. Each call sends one POST built from its map; the chosen method only sets
     * the type the converter builds.
     */
    @FormUrlEncoded
    @POST("relationship/add")
    Call<StrictResponse> addRelationship(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("relationship/delete")
    Call<StrictResponse> deleteRelationship(@FieldMap Map<String, String> params);

    /**
     * The view path returns NYXResponse, though add and delete on the same resource return
     * StrictResponse.
     */
    @GET("relationship/view")
    Call<NYXResponse> getRelationshipView(@QueryMap Map<String, String> params);

    @GET("userrecommend/recommend-list")
    Call<Response> getRecommendList(@QueryMap Map<String, String> params);

    /**
     * Nearby users decode into CampaignResponse, the same type used by the user searches, the
     * ranks and the recommend-user lists in this interface.
     */
    @GET("userrecommend/nearby")
    Call<CampaignResponse> getNearbyUsers(@QueryMap Map<String, String> params);

    /**
     * Ignoring a like is a POST that answers with the like-list bean, the same type as getLikeList
     * and clearLikeCount.
     */
    @FormUrlEncoded
    @POST("userrecommend/like/ignore")
    Call<BeanUserrecommonedLikeList> ignoreLike(@FieldMap Map<String, String> params);

    @GET("userrecommend/like/list")
    Call<BeanUserrecommonedLikeList> getLikeList(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("userrecommend/like/count/clear")
    Call<BeanUserrecommonedLikeList> clearLikeCount(@FieldMap Map<String, String> params);

    // ========== Gifts & Presents ==========

    @GET("present/list")
    Call<NYXResponse> getPresentList(@QueryMap Map<String, String> params);

    @GET("present/logs")
    Call<NYXResponse> getPresentLogs(@QueryMap Map<String, String> params);

    @GET("present/give/logs")
    Call<NYXResponse> getPresentGiveLogs(@QueryMap Map<String, String> params);

    /**
     * present/give is declared twice, as givePresent reading NYXResponse and sendPresent reading
     * Response; both post a form built from their map, so the difference is only the result type.
     */
    @FormUrlEncoded
    @POST("present/give")
    Call<NYXResponse> givePresent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("present/give")
    Call<Response> sendPresent(@FieldMap Map<String, String> params);

    @GET("present/live/list")
    Call<LiveResponse> getPresentLiveList(@QueryMap Map<String, String> params);

    /**
     * The special-present view is also declared as checkChatLimit reading NYXResponse; this one
     * reads BeanSingleChatLimit.
     */
    @GET("present/special/view")
    Call<BeanSingleChatLimit> getSpecialPresentView(@QueryMap Map<String, String> params);

    /**
     * Give, receive and reject share BeanSendLimitGiftRespon, so one handler type serves the three
     * steps of a special present.
     */
    @FormUrlEncoded
    @POST("present/special/give")
    Call<BeanSendLimitGiftRespon> giveSpecialPresent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("present/special/receive")
    Call<BeanSendLimitGiftRespon> receiveSpecialPresent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("present/special/reject")
    Call<BeanSendLimitGiftRespon> rejectSpecialPresent(@FieldMap Map<String, String> params);

    // ========== Message & Notifications ==========

    @GET("notify/list")
    Call<BeanNotifyList> getNotifyList(@QueryMap Map<String, String> params);

    /**
     * Unread counts use the v2 path; the notify list, delete and latest paths here have no version
     * segment.
     */
    @GET("notify/unread/v2")
    Call<BeanNotifyUnread> getUnreadNotify(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("notify/delete")
    Call<NYXResponse> deleteNotify(@FieldMap Map<String, String> params);

    @GET("notify/latest")
    Call<NewestSystemMsgResponse> getLatestNotify(@QueryMap Map<String, String> params);

    @GET("push/receive/view")
    Call<MsgPushResponse> getPushSettings(@QueryMap Map<String, String> params);

    /**
     * View and set share MsgPushResponse, so the answer to a set request can be read with the same
     * type as the settings view.
     */
    @FormUrlEncoded
    @POST("push/receive/set")
    Call<MsgPushResponse> setPushSettings(@FieldMap Map<String, String> params);

    /**
     * Xinge push registration answers with BaseResponse2, the type also used by the program and
     * recv2 POSTs and by buyTopPlace.
     */
    @FormUrlEncoded
    @POST("push/xinge/set")
    Call<BaseResponse2> setXingePush(@FieldMap Map<String, String> params);

    // ========== Live Streaming ==========

    @GET("live/recent")
    Call<LiveListResponse> getRecentLives(@QueryMap Map<String, String> params);

    /**
     * The recent, list, following and rank live paths all decode into LiveListResponse.
     */
    @GET("live/list")
    Call<LiveListResponse> getLiveList(@QueryMap Map<String, String> params);

    /**
     * Watch, master view, master record and offline all decode into LiveInfoResponse, although
     * offline is a POST and the others are GETs.
     */
    @GET("live/watch")
    Call<LiveInfoResponse> getLiveWatch(@QueryMap Map<String, String> params);

    @GET("live/master/view")
    Call<LiveInfoResponse> getLiveMasterView(@QueryMap Map<String, String> params);

    @GET("live/master/record")
    Call<LiveInfoResponse> getLiveMasterRecord(@QueryMap Map<String, String> params);

    @GET("live/protocol")
    Call<LiveProtocolResponse> getLiveProtocol(@QueryMap Map<String, String> params);

    @GET("live/get/following")
    Call<LiveListResponse> getFollowingLives(@QueryMap Map<String, String> params);

    @GET("live/get/rank")
    Call<LiveListResponse> getLiveRank(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("live/offline")
    Call<LiveInfoResponse> goLiveOffline(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("live/concern")
    Call<Response> concernLive(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("live/share")
    Call<Response> shareLive(@FieldMap Map<String, String> params);

    /**
     * sign/save and sign/phone are separate POSTs that read the same Response type.
     */
    @FormUrlEncoded
    @POST("live/sign/save")
    Call<Response> saveLiveSign(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("live/sign/phone")
    Call<Response> savePhoneLiveSign(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("live/inform/add")
    Call<Response> addLiveInform(@FieldMap Map<String, String> params);

    /**
     * The over-log list has its own bean; hiding an entry posts to overlog/hide and returns the
     * generic Response.
     */
    @GET("live/overlog/list")
    Call<BeanLiveShowOverLogList> getLiveOverLogList(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("live/overlog/hide")
    Call<Response> hideLiveOverLog(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("live/easemob/disable/add")
    Call<Response> addEasemobDisable(@FieldMap Map<String, String> params);

    // ========== Broadcast & Chat ==========

    @FormUrlEncoded
    @POST("broadcast/post")
    Call<BroadcastInfoResponse> postBroadcast(@FieldMap Map<String, String> params);

    /**
     * broadcast/post and broadcast/list share BroadcastInfoResponse.
     */
    @GET("broadcast/list")
    Call<BroadcastInfoResponse> getBroadcastList(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("broadcast/chatroom/share")
    Call<ShareRoomResponse> shareChatRoom(@FieldMap Map<String, String> params);

    /**
     * The money-enough view shares ShareRoomResponse with shareChatRoom even though one is a GET
     * and the other a POST.
     */
    @GET("broadcast/money/enough/view")
    Call<ShareRoomResponse> getBroadcastMoneyEnoughView(@QueryMap Map<String, String> params);

    // ========== Chat Rooms ==========

    @GET("chatroom/apply/info")
    Call<ChatRoomMemberApplyRespone> getChatRoomApplyInfo(@QueryMap Map<String, String> params);

    /**
     * A new random room name comes only from a new Call, since a finished Call cannot be executed
     * again.
     */
    @GET("chatroom/random")
    Call<RoomNameRandomResponse> getRandomChatRoomName(@QueryMap Map<String, String> params);

    /**
     * The v2 number application answers with the same ChatRoomMemberApplyRespone as apply/info.
     */
    @FormUrlEncoded
    @POST("chatroom/num/apply/v2")
    Call<ChatRoomMemberApplyRespone> applyChatRoomNum(@FieldMap Map<String, String> params);

    @GET("im_info/mucRoomCount")
    Call<NYXResponse> getMucRoomCount(@QueryMap Map<String, String> params);

    /**
     * The chat room build check lives under account/info but decodes into
     * UserCharmOrMoneyResponse.
     */
    @GET("account/info/chatroom/isbuild/view")
    Call<UserCharmOrMoneyResponse> getChatRoomBuildView(@QueryMap Map<String, String> params);

    // ========== Red Packets ==========

    @FormUrlEncoded
    @POST("redpacket/open")
    Call<RedPacketRespone> openRedPacket(@FieldMap Map<String, String> params);

    /**
     * Open, grap, give, detail and record all decode into RedPacketRespone.
     */
    @FormUrlEncoded
    @POST("redpacket/grap")
    Call<RedPacketRespone> grabRedPacket(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("redpacket/give")
    Call<RedPacketRespone> giveRedPacket(@FieldMap Map<String, String> params);

    @GET("redpacket/detail")
    Call<RedPacketRespone> getRedPacketDetail(@QueryMap Map<String, String> params);

    @GET("redpacket/record")
    Call<RedPacketRespone> getRedPacketRecord(@QueryMap Map<String, String> params);

    // ========== Truth or Dare ==========

    @FormUrlEncoded
    @POST("truth/chuti")
    Call<AdRespone> truthChuti(@FieldMap Map<String, String> params);

    /**
     * The truth paths in this group, including the member and question GETs, all read AdRespone;
     * prepare, start and end are declared again further down with other result types.
     */
    @FormUrlEncoded
    @POST("truth/end")
    Call<AdRespone> endTruth(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("truth/start")
    Call<AdRespone> startTruth(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("truth/member/add")
    Call<AdRespone> addTruthMember(@FieldMap Map<String, String> params);

    /**
     * prepareAdventure posts to this path too; calling both sends two separate prepare requests,
     * not one shared one.
     */
    @FormUrlEncoded
    @POST("truth/prepare")
    Call<AdRespone> prepareTruth(@FieldMap Map<String, String> params);

    @GET("truth/member/get")
    Call<AdRespone> getTruthMembers(@QueryMap Map<String, String> params);

    @GET("truth/question/get")
    Call<AdRespone> getTruthQuestion(@QueryMap Map<String, String> params);

    // ========== Miscellaneous ==========

    @GET("advert/list")
    Call<AdvertisementResponse> getAdvertList(@QueryMap Map<String, String> params);

    @GET("splash/list")
    Call<SplashResponse> getSplashList(@QueryMap Map<String, String> params);

    @GET("open/singer/list")
    Call<OnlineShowResponse> getSingerList(@QueryMap Map<String, String> params);

    /**
     * Returns Call<String> instead of a bean, so the Retrofit instance needs a converter that can
     * produce String; if none accepts it, Retrofit throws when the method is first used.
     */
    @GET("open/zhubo/tongji")
    Call<String> getHostStatistics(@QueryMap Map<String, String> params);

    @GET("charm/logs")
    Call<NYXResponse> getCharmLogs(@QueryMap Map<String, String> params);

    @GET("charm/view")
    Call<NYXResponse> getCharmView(@QueryMap Map<String, String> params);

    /**
     * The anonyinfo view, shake and shake/share paths all decode into AnonyInfoDataResponse.
     */
    @GET("account/anonyinfo/view")
    Call<AnonyInfoDataResponse> getAnonyInfo(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/anonyinfo/shake")
    Call<AnonyInfoDataResponse> shakeAnonyInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/anonyinfo/shake/share")
    Call<AnonyInfoDataResponse> shareAnonyShake(@FieldMap Map<String, String> params);

    /**
     * recv2 list reads CampaignResponse, types reads NYXResponse and apply reads BaseResponse2, so
     * the three recv2 paths use three result types.
     */
    @GET("recv2/list")
    Call<CampaignResponse> getReceiveList(@QueryMap Map<String, String> params);

    @GET("recv2/types")
    Call<NYXResponse> getReceiveTypes(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("recv2/apply")
    Call<BaseResponse2> applyReceive(@FieldMap Map<String, String> params);

    /**
     * Category, list and topslip each read their own guide bean, while add, rm and subscribe
     * answer with BaseResponse2.
     */
    @GET("program/category")
    Call<CSFMCategory> getProgramCategory(@QueryMap Map<String, String> params);

    @GET("program/list")
    Call<CSFMCategoryData> getProgramList(@QueryMap Map<String, String> params);

    @GET("program/topslip")
    Call<CSFMProgramData> getProgramTopSlip(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("program/add")
    Call<BaseResponse2> addProgram(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("program/rm")
    Call<BaseResponse2> removeProgram(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("program/subscribe")
    Call<BaseResponse2> subscribeProgram(@FieldMap Map<String, String> params);

    /**
     * The five report paths are form POSTs that decode into the generic Response.
     */
    @FormUrlEncoded
    @POST("report/user")
    Call<Response> reportUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("report/photo/post")
    Call<Response> reportPhoto(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("report/picture")
    Call<Response> reportPicture(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("report/content")
    Call<Response> reportContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("report/comment")
    Call<Response> reportComment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("slide/addslide")
    Call<NYXResponse> addSlide(@FieldMap Map<String, String> params);

    @GET("activity/list")
    Call<NYXResponse> getActivityList(@QueryMap Map<String, String> params);

    /**
     * Points logs have a dedicated CSCreditCostResponse, while the bedpoint and longbi log paths
     * read NYXResponse.
     */
    @GET("points/logs")
    Call<CSCreditCostResponse> getPointsLogs(@QueryMap Map<String, String> params);

    @GET("bedpoint/logs")
    Call<NYXResponse> getBedpointLogs(@QueryMap Map<String, String> params);

    @GET("longbi/log")
    Call<NYXResponse> getLongbiLogs(@QueryMap Map<String, String> params);

    @GET("longbi/recharge/list")
    Call<NYXResponse> getLongbiRechargeList(@QueryMap Map<String, String> params);

    /**
     * check, confirm, build and tn under longbi read the generic Response; check is a GET and the
     * other three are form POSTs.
     */
    @GET("longbi/check")
    Call<Response> checkLongbi(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("longbi/confirm")
    Call<Response> confirmLongbi(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("longbi/build")
    Call<Response> buildLongbi(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("longbi/tn")
    Call<Response> requestLongbiTn(@FieldMap Map<String, String> params);

    @GET("bedpoint/view")
    Call<NYXResponse> getBedpointView(@QueryMap Map<String, String> params);

    @GET("bedpoint/recharge/list")
    Call<NYXResponse> getBedpointRechargeList(@QueryMap Map<String, String> params);

    /**
     * bedpoint/tobed is declared as a GET, so its map goes into the query string.
     */
    @GET("bedpoint/tobed")
    Call<NYXResponse> moveToBedpoint(@QueryMap Map<String, String> params);

    /**
     * The send and receive live ranks, the charm increase ranks and the tuhao rank list all read
     * CampaignResponse.
     */
    @GET("live/send/rank")
    Call<CampaignResponse> getLiveSendRank(@QueryMap Map<String, String> params);

    @GET("live/receive/rank")
    Call<CampaignResponse> getLiveReceiveRank(@QueryMap Map<String, String> params);

    @GET("account/info/charm_inc_ranks")
    Call<CampaignResponse> getCharmIncRanks(@QueryMap Map<String, String> params);

    @GET("tuhao/rank_list")
    Call<CampaignResponse> getTuhaoRankList(@QueryMap Map<String, String> params);

    /**
     * free/bedpoint view and share both read NewerTaskResponse, the type getUnlockHallTasks also
     * reads.
     */
    @GET("free/bedpoint/view")
    Call<NewerTaskResponse> getFreeBedpointView(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("free/bedpoint/share")
    Call<NewerTaskResponse> shareFreeBedpoint(@FieldMap Map<String, String> params);

    /**
     * Blacklist list, add and cancel all read NYXResponse.
     */
    @GET("account/black/list")
    Call<NYXResponse> getBlacklist(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/black/add")
    Call<NYXResponse> addBlacklistUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/black/cancel")
    Call<NYXResponse> cancelBlacklistUser(@FieldMap Map<String, String> params);

    @GET("guide/all/content")
    Call<NYXResponse> getGuidAllContent(@QueryMap Map<String, String> params);

    /**
     * guide/type reads GuideTypeListResponse, while getGuideTypeList further down reads
     * guide/type/list as a bare List<GuideType>.
     */
    @GET("guide/type")
    Call<GuideTypeListResponse> getGuidType(@QueryMap Map<String, String> params);

    @GET("guide/type/content")
    Call<NYXResponse> getGuidTypeContent(@QueryMap Map<String, String> params);

    /**
     * Buying a guide top place reads the generic Response, whereas buying a recommend top place
     * reads BaseResponse2.
     */
    @FormUrlEncoded
    @POST("guide/top/buy")
    Call<Response> buyGuidTop(@FieldMap Map<String, String> params);

    // ----- Upload -----
    @Multipart
    @POST("rest/upload/avatar")
    Call<Response> uploadAvatar(@Part("filename") String filename, @Part("file\"; filename=\"image.png") RequestBody file);

    /**
     * Both upload methods use a relative path, so Retrofit sends them to the cs_apis host the
     * client was built with. The part name closes the quoted name and appends a filename
     * attribute, so the header reads form-data; name="file"; filename="image.png". Every upload is
     * therefore labelled image.png whatever the file really is. Without the injected text the file
     * part would carry no filename at all.
     */
    @Multipart
    @POST("rest/upload/common")
    Call<Response> uploadCommonFile(@Part("filename") String filename, @Part("file\"; filename=\"image.png") RequestBody file);

    /**
     * The caller's string fills the whole path and is URL-encoded as a path value before
     * substitution, and the literal ?nrop in the template adds a query parameter with no value,
     * giving the base URL plus the encoded value plus ?nrop.
     */
    @GET("{myurl}?nrop")
    Call<CheckDirtyPicInfo> checkDirtyPic(@Path("myurl") String url);

    /**
     * The whole relative path comes from the argument; getAntiSpamStatus uses the same template,
     * and the declared result type is what separates the two.
     */
    @GET("{shortUrl}")
    Call<AppConfigResponse> getAppConfig(@Path("shortUrl") String shortUrl);

    @GET("channel/auto/update")
    Call<BeanAppUpdate> getBeanAppUpdate(@QueryMap Map<String, String> params);

    // ----- Finger Guess -----
    @FormUrlEncoded
    @POST("guess/finger/begin")
    Call<ResponseFingerStart> beginFingerGuess(@FieldMap Map<String, String> params);

    /**
     * Begin, play and record each read their own bean; begin and play are form POSTs, record is a
     * GET.
     */
    @FormUrlEncoded
    @POST("guess/finger/play")
    Call<MoraPlayResponse> playFingerGuess(@FieldMap Map<String, String> params);

    @GET("guess/finger/record")
    Call<ResponseMoraRecord> getFingerGuessRecord(@QueryMap Map<String, String> params);

    // ----- Anti-Spam -----
    @GET("{shortUrl}")
    Call<AntiSpamResponse> getAntiSpamStatus(@Path("shortUrl") String shortUrl);

    /**
     * control/get reads GroupIsUsableResponseBean; its map goes into the query string.
     */
    @GET("control/get")
    Call<GroupIsUsableResponseBean> getGroupBasic(@QueryMap Map<String, String> params);

    // ----- Stickers (RxJava) -----
    @GET("expression/listByGid")
    Observable<GroupResult> getStickersByGroup(@QueryMap Map<String, String> params);

    /**
     * Like the other three sticker methods in this group, this returns an rx Observable, so the
     * Retrofit instance needs a call adapter for rx.Observable; without one Retrofit throws
     * IllegalArgumentException when the method is first used. Nothing is sent until something
     * subscribes.
     */
    @GET("expression/groupList")
    Observable<GroupListResult> getStickerGroupList(@QueryMap Map<String, String> params);

    /**
     * Each subscription to the returned Observable issues its own POST, so subscribing twice sends
     * the purchase request twice; the same path is also declared as buySticker returning a plain
     * Call.
     */
    @FormUrlEncoded
    @POST("expression/buy")
    Observable<ExpressionResult> buyStickers(@FieldMap Map<String, String> params);

    /**
     * batchUse answers with CodeResponse, unlike the other sticker methods in this group.
     */
    @FormUrlEncoded
    @POST("expression/batchUse")
    Observable<CodeResponse> batchUseStickers(@FieldMap Map<String, String> params);

    // ========== Paths used by the screens ==========

    @FormUrlEncoded
    @POST("content/dovebox/like")
    Call<Response> likeDashboard(@FieldMap Map<String, String> params);

    /**
     * Mood list and image info are GETs that decode into the generic Response, like the dovebox
     * like POST above them.
     */
    @GET("content/mood/list")
    Call<Response> getMoodDashboards(@QueryMap Map<String, String> params);

    @GET("content/image/info")
    Call<Response> getImageInfo(@QueryMap Map<String, String> params);

    /**
     * like/delete answers with StrictResponse, like relationship add and delete, not with the
     * like-list bean of the other like paths.
     */
    @FormUrlEncoded
    @POST("userrecommend/like/delete")
    Call<StrictResponse> deleteLikeItem(@FieldMap Map<String, String> params);

    /**
     * users and top/list read CampaignResponse; top/types reads NYXResponse.
     */
    @GET("userrecommend/users")
    Call<CampaignResponse> getRecommendUsers(@QueryMap Map<String, String> params);

    @GET("userrecommend/top/list")
    Call<CampaignResponse> getTopUsers(@QueryMap Map<String, String> params);

    @GET("userrecommend/top/types")
    Call<NYXResponse> getRecTypes(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("userrecommend/top/buy")
    Call<BaseResponse2> buyTopPlace(@FieldMap Map<String, String> params);

    @GET("beduser/logs")
    Call<NYXResponse> getBedUserLogs(@QueryMap Map<String, String> params);

    /**
     * Retrofit passes the full generic return type, Data<Live>, to the converter, so the type
     * argument is not erased and the payload is built as Live.
     */
    @GET("live/will")
    Call<Data<Live>> getWillLive(@QueryMap Map<String, String> params);

    /**
     * Same wrapper as getWillLive with String as its type argument, so the payload is read as a
     * String.
     */
    @GET("lottery/url")
    Call<Data<String>> getLotteryUrl(@QueryMap Map<String, String> params);

    /**
     * Same path as prepareTruth; this one reads prepareId at the top level of the answer.
     */
    @FormUrlEncoded
    @POST("truth/prepare")
    Call<AdRespone.PrepareAdventureData> prepareAdventure(@FieldMap Map<String, String> params);

    /**
     * respond has no twin path here; it reads AdRespone like the first truth group.
     */
    @FormUrlEncoded
    @POST("truth/respond")
    Call<AdRespone> respondAdventure(@FieldMap Map<String, String> params);

    /**
     * truth/start is also declared as startTruth reading AdRespone; this one reads BaseModel.
     */
    @FormUrlEncoded
    @POST("truth/start")
    Call<BaseModel> startAdventure(@FieldMap Map<String, String> params);

    /**
     * truth/end is also declared as endTruth reading AdRespone; this one reads BaseModel.
     */
    @FormUrlEncoded
    @POST("truth/end")
    Call<BaseModel> finishAdventure(@FieldMap Map<String, String> params);

    /**
     * Same path as addRelationship, read as NYXResponse.
     */
    @FormUrlEncoded
    @POST("relationship/add")
    Call<NYXResponse> followUser(@FieldMap Map<String, String> params);

    /**
     * Same path as addRelationship, read as ResponseGift.
     */
    @FormUrlEncoded
    @POST("relationship/add")
    Call<ResponseGift> followUserGift(@FieldMap Map<String, String> params);

    /**
     * Same path as getSpecialPresentView, read as NYXResponse.
     */
    @GET("present/special/view")
    Call<NYXResponse> checkChatLimit(@QueryMap Map<String, String> params);

    /**
     * chat/limit/view reads BeanViewChatLimit and is a separate path from the special-present view
     * that checkChatLimit uses.
     */
    @GET("chat/limit/view")
    Call<BeanViewChatLimit> getChatLimit(@QueryMap Map<String, String> params);

    @GET("present/gif/list")
    Call<BeanPresentGifList> getPresentGifList(@QueryMap Map<String, String> params);

    /**
     * Shop list and record list both read BeanImStickerList, so one handler type serves both
     * sticker lists.
     */
    @GET("expression/shop/list")
    Call<BeanImStickerList> getStickerList(@QueryMap Map<String, String> params);

    @GET("expression/record/list")
    Call<BeanImStickerList> getStickerRecordList(@QueryMap Map<String, String> params);

    @GET("expression/detail")
    Call<EmojiDetailBean> getEmojiDetail(@QueryMap Map<String, String> params);

    /**
     * Same path as buyStickers, as a Call read as SimpleResponse.
     */
    @FormUrlEncoded
    @POST("expression/buy")
    Call<SimpleResponse> buySticker(@FieldMap Map<String, String> params);

    /**
     * The converter is given List<BeanNewReadCategoryList> as the target, so the body is decoded
     * straight into a list with no wrapper object; the two read paths below use the same type.
     */
    @GET("read/category/search")
    Call<List<BeanNewReadCategoryList>> searchReadCategory(@QueryMap Map<String, String> params);

    @GET("read/search")
    Call<List<BeanNewReadCategoryList>> searchReadList(@QueryMap Map<String, String> params);

    @GET("read/category/articles")
    Call<List<BeanNewReadCategoryList>> getCategoryArticles(@QueryMap Map<String, String> params);

    /**
     * As with the read list methods above, the generic list type reaches the converter intact, so
     * each list element is built as a GuideType.
     */
    @GET("guide/type/list")
    Call<List<GuideType>> getGuideTypeList(@QueryMap Map<String, String> params);

    @GET("dress/list")
    Call<PersonalDressResponse> getPersonalDress(@QueryMap Map<String, String> params);

    /**
     * The caller's own team list reads MqTeamListResponse, while the recommended teams below read
     * BeanRecommendTeamList.
     */
    @GET("chatroom/team/mine")
    Call<MqTeamListResponse> getMyTeamList(@QueryMap Map<String, String> params);

    @GET("chatroom/team/recommend")
    Call<BeanRecommendTeamList> getRecommendTeamList(@QueryMap Map<String, String> params);

    /**
     * Hall unlock tasks read NewerTaskResponse, the same type as the free bedpoint view and share.
     */
    @GET("hall/unlock/tasks")
    Call<NewerTaskResponse> getUnlockHallTasks(@QueryMap Map<String, String> params);
}
