/*
 * Declares the backend's endpoints as a Retrofit service interface whose methods all return an
 * RxJava Observable. Nothing is posted until an Observable is subscribed; each subscription posts
 * the request again and parses the reply into the declared type. The common form url-encodes one
 * JSON string into a form field. A few methods post a map of separate fields, one posts a raw
 * body, three take their address from the caller, and the parameterless ones post an empty body.
 * Relative paths resolve against the base URL of the instance they are called through, so the same
 * interface serves both the main calls and the shop calls.
 */
package com.ixnemex.yanghuadaquan.http;

import com.ixnemex.yanghuadaquan.community.CommunityEntity;
import com.ixnemex.yanghuadaquan.community.CommunityTabEntity;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityDetailEntity;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityManagerStatusEntity;
import com.ixnemex.yanghuadaquan.community.communitydetail.CommunityShareEntity;
import com.ixnemex.yanghuadaquan.community.communitydetail.DelTypeEntity;
import com.ixnemex.yanghuadaquan.entity.GuideEntity;
import com.ixnemex.yanghuadaquan.entity.ResultEntity;
import com.ixnemex.yanghuadaquan.entity.SpeakingStatusEntity;
import com.ixnemex.yanghuadaquan.flower.FlowerCommentEntity;
import com.ixnemex.yanghuadaquan.flower.FlowerListEntity;
import com.ixnemex.yanghuadaquan.flower.topic.TopicEntity;
import com.ixnemex.yanghuadaquan.knowledge.entity.DailySelectionEntity;
import com.ixnemex.yanghuadaquan.knowledge.entity.HeadOtherPageEntity;
import com.ixnemex.yanghuadaquan.knowledge.entity.KnowledgeListEntity;
import com.ixnemex.yanghuadaquan.knowledge.entity.SubscribeitemEntity;
import com.ixnemex.yanghuadaquan.knowledge.findflower.FindFlowerIndexEntity;
import com.ixnemex.yanghuadaquan.knowledge.findflower.PlantEntity;
import com.ixnemex.yanghuadaquan.knowledge.findflower.PlantIndexEntity;
import com.ixnemex.yanghuadaquan.knowledge.knowledgedetail.KnowledgeDetailEntity;
import com.ixnemex.yanghuadaquan.knowledge.knowledgedetail.KnowledgeReplyEntity;
import com.ixnemex.yanghuadaquan.knowledge.knowledgedetail.KnowledgeShareEntity;
import com.ixnemex.yanghuadaquan.login.user.UserInfo;
import com.ixnemex.yanghuadaquan.mine.AppShareEntity;
import com.ixnemex.yanghuadaquan.mine.CollectionEntity;
import com.ixnemex.yanghuadaquan.mine.CollectionTieEntity;
import com.ixnemex.yanghuadaquan.mine.HistoryEntity;
import com.ixnemex.yanghuadaquan.mine.PraiseAndLikeEntity;
import com.ixnemex.yanghuadaquan.mine.SystemInfoEntity;
import com.ixnemex.yanghuadaquan.mine.editprofile.AreaEntity;
import com.ixnemex.yanghuadaquan.mine.editprofile.AreaItemEntity;
import com.ixnemex.yanghuadaquan.mine.editprofile.DarenEntity;
import com.ixnemex.yanghuadaquan.mine.editprofile.DarenTypeEntity;
import com.ixnemex.yanghuadaquan.mine.editprofile.IsDarenEntity;
import com.ixnemex.yanghuadaquan.mine.integral.DailyBonusEntity;
import com.ixnemex.yanghuadaquan.mine.integral.IntegralDetailsEntity;
import com.ixnemex.yanghuadaquan.mine.integral.IntegralEntity;
import com.ixnemex.yanghuadaquan.mine.integral.IntegralTaskEntity;
import com.ixnemex.yanghuadaquan.mine.integral.RankEntity;
import com.ixnemex.yanghuadaquan.mine.integral.SignEntity;
import com.ixnemex.yanghuadaquan.mine.moment.MomentsTimeEntity;
import com.ixnemex.yanghuadaquan.mine.moment.SpeakTimeItemEntity;
import com.ixnemex.yanghuadaquan.mine.moment.UserListEntity;
import com.ixnemex.yanghuadaquan.mine.privateletter.ComplainTypeEntity;
import com.ixnemex.yanghuadaquan.mine.privateletter.FriendsEntity;
import com.ixnemex.yanghuadaquan.mine.shopping.AddressListEntity;
import com.ixnemex.yanghuadaquan.mine.shopping.InfosEntity;
import com.ixnemex.yanghuadaquan.mine.shopping.IntegralIntroEntity;
import com.ixnemex.yanghuadaquan.mine.shopping.OrdersDetailEntity;
import com.ixnemex.yanghuadaquan.mine.shopping.OrdersResultEntity;
import com.ixnemex.yanghuadaquan.mine.shopping.ProductDetailEntity;
import com.ixnemex.yanghuadaquan.mine.shopping.ProductListEntity;
import com.ixnemex.yanghuadaquan.mine.shopping.RecordEntity;
import com.ixnemex.yanghuadaquan.mine.shopping.ShopAreaEntity;
import com.ixnemex.yanghuadaquan.mine.shopping.TranInfoEntity;
import com.ixnemex.yanghuadaquan.mine.systemconfig.BindAccountEntity;
import com.ixnemex.yanghuadaquan.mine.systemconfig.BlackListEntity;
import com.ixnemex.yanghuadaquan.search.SearchHotEntity;
import com.ixnemex.yanghuadaquan.unread.UnreadDetailEntity;
import com.ixnemex.yanghuadaquan.unread.UnreadEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The backend's calls. Each sends the request JSON as the form field jsonStr (unless noted) and answers with the
 * JSON of its result type. The shop's calls (getApiFuncation(1)) live under the shop/ path of the same server.
 */
public interface ApiFuncation {

    @FormUrlEncoded
    @POST("addBlackList")
    Observable<ResultEntity> addBlackList(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("addCollection")
    Observable<ResultEntity> addCollection(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("addCommentPost")
    Observable<ResultEntity> addCommentPost(@Field("jsonStr") String json);

    /**
     * Replies with an IntegralEntity, the same type shareIntegration returns, so both endpoints
     * are read into one class.
     */
    @FormUrlEncoded
    @POST("addJiFenPost")
    Observable<IntegralEntity> addJiFenPost(@Field("jsonStr") String json);

    /**
     * Expects a JSON array with one AreaItemEntity per element, whereas getPCInfo replies with a
     * single AreaEntity.
     */
    @FormUrlEncoded
    @POST("areaList")
    Observable<List<AreaItemEntity>> areaList(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("changeArea")
    Observable<ResultEntity> changeArea(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("changeBlock")
    Observable<ResultEntity> changeBlock(@Field("jsonStr") String json);

    // Sent as the raw JSON body, not as the jsonStr field.
    @POST("changeDes")
    Observable<ResultEntity> changeDes(@Body String json);

    @FormUrlEncoded
    @POST("changeHuahuano")
    Observable<ResultEntity> changeHuahuano(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("changeNickName")
    Observable<ResultEntity> changeNickName(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("changeRemark")
    Observable<ResultEntity> changeRemark(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("changeSex")
    Observable<ResultEntity> changeSex(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("changeTel")
    Observable<ResultEntity> changeTel(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("checkBindThird")
    Observable<ResultEntity> checkBindThird(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("checkChat")
    Observable<ResultEntity> checkChat(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("checkCode")
    Observable<ResultEntity> checkCode(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("checkCollection")
    Observable<ResultEntity> checkCollection(@Field("jsonStr") String json);

    /**
     * Unlike checkBindThird, whose reply is a plain ResultEntity, this reply is parsed as a full
     * UserInfo, as login's is.
     */
    @FormUrlEncoded
    @POST("checkIsBindThirdPlatform")
    Observable<UserInfo> checkIsBindThirdPlatform(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("checkPhone")
    Observable<ResultEntity> checkPhone(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("collect")
    Observable<ResultEntity> collect(@Field("jsonStr") String json);

    /**
     * Posts each map entry as its own form field instead of jsonStr; Object values become text
     * through Retrofit's string converter or toString(), and a null map, key or value throws
     * IllegalArgumentException when the request is built.
     */
    @FormUrlEncoded
    @POST("complainUpInfo")
    Observable<ResultEntity> complainUpInfo(@FieldMap Map<String, Object> map);

    /**
     * Resubscribing to or retrying this Observable posts the sign-in again, since each
     * subscription is a new request.
     */
    @FormUrlEncoded
    @POST("dailyBonus")
    Observable<SignEntity> dailyBonus(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("dailyBonusList")
    Observable<DailyBonusEntity> dailyBonusList(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("delBlackList")
    Observable<ResultEntity> delBlackList(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("delCollection")
    Observable<ResultEntity> delCollection(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("delCollectionTie")
    Observable<ResultEntity> delCollectionTie(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("delCommentPost")
    Observable<ResultEntity> delCommentPost(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("delReply")
    Observable<ResultEntity> delReply(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("delTheme")
    Observable<ResultEntity> delTheme(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("delThemePost")
    Observable<ResultEntity> delThemePost(@Field("jsonStr") String json);

    /**
     * Each map entry becomes one url-encoded field, under the same null rules as complainUpInfo.
     */
    @FormUrlEncoded
    @POST("editCard")
    Observable<ResultEntity> editCard(@FieldMap Map<String, String> map);

    @POST("findFlowerIndex")
    Observable<FindFlowerIndexEntity> findFlowerIndex();

    /**
     * Parses a single FlowerListEntity, while getFlowerNewList and searchFlower parse arrays of
     * the same type.
     */
    @FormUrlEncoded
    @POST("flowerDetail")
    Observable<FlowerListEntity> flowerDetail(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("followFriend")
    Observable<ResultEntity> followFriend(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getBindStatus")
    Observable<BindAccountEntity> getBindStatus(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getBlackList")
    Observable<List<BlackListEntity>> getBlackList(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getCheckCodeBindorLogin")
    Observable<ResultEntity> getCheckCodeBindorLogin(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getCheckCodeCheck")
    Observable<ResultEntity> getCheckCodeCheck(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getCheckCodeOldBind")
    Observable<ResultEntity> getCheckCodeOldBind(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST
    Observable<List<HeadOtherPageEntity>> getChildListPost(@Url String url, @Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getCollectionList")
    Observable<List<CollectionEntity>> getCollectionList(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getCollectionTieList")
    Observable<List<CollectionTieEntity>> getCollectionTieList(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getCommentDetail")
    Observable<List<KnowledgeReplyEntity>> getCommentDetail(@Field("jsonStr") String json);

    /**
     * FlowerCommentEntity is also the element type of getPraiseList, so both arrays must fit one
     * class.
     */
    @FormUrlEncoded
    @POST("getCommentList")
    Observable<List<FlowerCommentEntity>> getCommentList(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getCommentNum")
    Observable<ResultEntity> getCommentNum(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getCommentPost")
    Observable<List<KnowledgeDetailEntity>> getCommentPost(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getCommunityCommentPost")
    Observable<List<CommunityDetailEntity>> getCommunityCommentPost(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getCommunityList")
    Observable<List<CommunityEntity>> getCommunityList(@Field("jsonStr") String json);

    /**
     * Read counterpart of setCommunityManagerStatus; both parse the same
     * CommunityManagerStatusEntity.
     */
    @FormUrlEncoded
    @POST("getCommunityManagerStatus")
    Observable<CommunityManagerStatusEntity> getCommunityManagerStatus(@Field("jsonStr") String json);

    /**
     * Parameterless like findFlowerIndex; the reply is read as a JSON array of ComplainTypeEntity.
     */
    @POST("getComplainType")
    Observable<List<ComplainTypeEntity>> getComplainType();

    @FormUrlEncoded
    @POST("getDailySelection")
    Observable<List<DailySelectionEntity>> getDailySelection(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getDaren")
    Observable<IsDarenEntity> getDaren(@Field("jsonStr") String json);

    @POST("getDarenDes")
    Observable<ResultEntity> getDarenDes();

    /**
     * Parses one DarenEntity, while getDarenList parses an array of the same class.
     */
    @FormUrlEncoded
    @POST("getDarenInfo")
    Observable<DarenEntity> getDarenInfo(@Field("jsonStr") String json);

    @POST("getDarenList")
    Observable<List<DarenEntity>> getDarenList();

    @POST("getDarentype")
    Observable<DarenTypeEntity> getDarentype();

    /**
     * Shares DelTypeEntity with salesModel and speakType, so the arrays from all three endpoints
     * are read into one class.
     */
    @POST("getDelType")
    Observable<List<DelTypeEntity>> getDelType();

    /**
     * Parses a single CommunityEntity, the element type of getCommunityList,
     * getSearchCommunityList and searchCommunity.
     */
    @FormUrlEncoded
    @POST("getDetailPost")
    Observable<CommunityEntity> getDetailPost(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getEditSubscribed")
    Observable<ResultEntity> getEditSubscribed(@Field("jsonStr") String json);

    /**
     * UserListEntity is also the element type of getMyUserInfo and searchUser.
     */
    @FormUrlEncoded
    @POST("getFans")
    Observable<List<UserListEntity>> getFans(@Field("jsonStr") String json);

    /**
     * Arrays of KnowledgeListEntity also come from getOtherPageList and getPlantList.
     */
    @FormUrlEncoded
    @POST("getFirstPageList")
    Observable<List<KnowledgeListEntity>> getFirstPageList(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getFlowerNewList")
    Observable<List<FlowerListEntity>> getFlowerNewList(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getHistoryList")
    Observable<List<HistoryEntity>> getHistoryList(@Field("jsonStr") String json);

    @POST("getHotKeyword")
    Observable<SearchHotEntity> getHotKeyword();

    @FormUrlEncoded
    @POST("getIntegralDetails")
    Observable<List<IntegralDetailsEntity>> getIntegralDetails(@Field("jsonStr") String json);

    @POST("getIntegralIntro")
    Observable<List<IntegralIntroEntity>> getIntegralIntro();

    @FormUrlEncoded
    @POST("getIntegralTask")
    Observable<IntegralTaskEntity> getIntegralTask(@Field("jsonStr") String json);

    /**
     * Same element type as getReplyMe, UnreadDetailEntity.
     */
    @FormUrlEncoded
    @POST("getMeSend")
    Observable<List<UnreadDetailEntity>> getMeSend(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getMoments")
    Observable<List<MomentsTimeEntity>> getMoments(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getMyUserInfo")
    Observable<List<UserListEntity>> getMyUserInfo(@Field("jsonStr") String json);

    /**
     * Map form like editCard: the fields are whatever keys the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("getNewmsg")
    Observable<ResultEntity> getNewmsg(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("getOtherPageList")
    Observable<List<KnowledgeListEntity>> getOtherPageList(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getPCInfo")
    Observable<AreaEntity> getPCInfo(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getPlantList")
    Observable<List<KnowledgeListEntity>> getPlantList(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getPraiseAndLike")
    Observable<List<PraiseAndLikeEntity>> getPraiseAndLike(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getPraiseList")
    Observable<List<FlowerCommentEntity>> getPraiseList(@Field("jsonStr") String json);

    @POST("getRank")
    Observable<RankEntity> getRank();

    /**
     * The address comes from url, resolved the same way as in getChildListPost.
     */
    @FormUrlEncoded
    @POST
    Observable<List<KnowledgeDetailEntity>> getRelatedReadingsPost(@Url String url, @Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getReplyMe")
    Observable<List<UnreadDetailEntity>> getReplyMe(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getSearchCommunityList")
    Observable<List<CommunityEntity>> getSearchCommunityList(@Field("jsonStr") String json);

    /**
     * Overloaded: this one-argument form posts to the fixed getSharePost path, while the
     * two-argument form further down takes its address from the caller and parses a list of
     * KnowledgeShareEntity.
     */
    @FormUrlEncoded
    @POST("getSharePost")
    Observable<CommunityShareEntity> getSharePost(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getSpeakingStatus")
    Observable<SpeakingStatusEntity> getSpeakingStatus(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getSubscribed")
    Observable<SubscribeitemEntity> getSubscribed(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getSystemInfo")
    Observable<List<SystemInfoEntity>> getSystemInfo(@Field("jsonStr") String json);

    @POST("getTabList")
    Observable<List<CommunityTabEntity>> getTabList();

    /**
     * Reuses the nested PlantIndexEntity.ClassBean.ListBean as the element type, so changing that
     * nested class changes how this reply is read too.
     */
    @FormUrlEncoded
    @POST("getTypeList")
    Observable<List<PlantIndexEntity.ClassBean.ListBean>> getTypeList(@Field("jsonStr") String json);

    /**
     * Each array element becomes a TopicEntity, whose fields are all Strings.
     */
    @FormUrlEncoded
    @POST("getTopics")
    Observable<List<TopicEntity>> getTopics(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getUserInfo")
    Observable<UserInfo> getUserInfo(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getWelcomePic")
    Observable<GuideEntity> getWelcomePic(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("likeComment")
    Observable<ResultEntity> likeComment(@Field("jsonStr") String json);

    /**
     * UserInfo is also the reply type of oldLogin, oldUserLogin, getUserInfo,
     * checkIsBindThirdPlatform and setNewPassword.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<UserInfo> login(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("oldLogin")
    Observable<UserInfo> oldLogin(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("oldUserLogin")
    Observable<UserInfo> oldUserLogin(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("plantIndex")
    Observable<PlantIndexEntity> plantIndex(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("plantIndexPname")
    Observable<PlantEntity> plantIndexPname(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("praiseCommunity")
    Observable<ResultEntity> praiseCommunity(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("praisePost")
    Observable<ResultEntity> praisePost(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("praiseReply")
    Observable<ResultEntity> praiseReply(@Field("jsonStr") String json);

    /**
     * Map form: each entry is one form field, and a null key or value fails when the request is
     * built.
     */
    @FormUrlEncoded
    @POST("putDarenPost")
    Observable<ResultEntity> putDarenPost(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("relieveBlackList")
    Observable<ResultEntity> relieveBlackList(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("removeOrAddHistory")
    Observable<ResultEntity> removeOrAddHistory(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("replyComment")
    Observable<ResultEntity> replyComment(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("replyCommunity")
    Observable<ResultEntity> replyCommunity(@Field("jsonStr") String json);

    /**
     * Parameterless, so no form encoding; an empty POST body is sent.
     */
    @POST("salesModel")
    Observable<List<DelTypeEntity>> salesModel();

    @FormUrlEncoded
    @POST("searchCommunity")
    Observable<List<CommunityEntity>> searchCommunity(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("searchFlower")
    Observable<List<FlowerListEntity>> searchFlower(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("searchFriend")
    Observable<ResultEntity> searchFriend(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("searchFriendList")
    Observable<FriendsEntity> searchFriendList(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("searchUser")
    Observable<List<UserListEntity>> searchUser(@Field("jsonStr") String json);

    /**
     * Map form like editCard and putDarenPost, with no jsonStr unless the map holds that key.
     */
    @FormUrlEncoded
    @POST("sendCard")
    Observable<ResultEntity> sendCard(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sendComment")
    Observable<ResultEntity> sendComment(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("setCommunityManagerStatus")
    Observable<CommunityManagerStatusEntity> setCommunityManagerStatus(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("setNewPassword")
    Observable<UserInfo> setNewPassword(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("setPrivately")
    Observable<ResultEntity> setPrivately(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("setSpeaking")
    Observable<ResultEntity> setSpeaking(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("shareApp")
    Observable<AppShareEntity> shareApp(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("shareCommunity")
    Observable<CommunityShareEntity> shareCommunity(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("shareIntegration")
    Observable<IntegralEntity> shareIntegration(@Field("jsonStr") String json);

    /**
     * Parameterless; the reply is an array of SpeakTimeItemEntity.
     */
    @POST("speakTimeType")
    Observable<List<SpeakTimeItemEntity>> speakTimeType();

    @POST("speakType")
    Observable<List<DelTypeEntity>> speakType();

    @FormUrlEncoded
    @POST("unbind")
    Observable<ResultEntity> unbind(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("upContent")
    Observable<ResultEntity> upContent(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("upInviteCode")
    Observable<ResultEntity> upInviteCode(@Field("jsonStr") String json);

    /**
     * Java picks this overload by its two arguments; url supplies the endpoint instead of a fixed
     * path.
     */
    @FormUrlEncoded
    @POST
    Observable<List<KnowledgeShareEntity>> getSharePost(@Url String url, @Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getUnreadInfo")
    Observable<UnreadEntity> getUnreadInfo(@Field("jsonStr") String json);

    /**
     * Same single jsonStr form; the reply is read as a plain ResultEntity.
     */
    @FormUrlEncoded
    @POST("getRongToken")
    Observable<ResultEntity> getRongToken(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getLatestVersion")
    Observable<ResultEntity> getLatestVersion(@Field("jsonStr") String json);

    // The points shop (ServiceFactory.getApiFuncation(1)).

    @FormUrlEncoded
    @POST("commitOrders")
    Observable<OrdersResultEntity> commitOrders(@Field("jsonStr") String json);

    /**
     * Its relative path reaches the shop only through an instance whose base URL points under
     * shop/; through any other instance the same name resolves outside it.
     */
    @FormUrlEncoded
    @POST("delAddress")
    Observable<ResultEntity> delAddress(@Field("jsonStr") String json);

    /**
     * Expects a JSON array of AddressListEntity.
     */
    @FormUrlEncoded
    @POST("getAddressList")
    Observable<List<AddressListEntity>> getAddressList(@Field("jsonStr") String json);

    /**
     * Parameterless shop call with an empty POST body.
     */
    @POST("getInfodes")
    Observable<InfosEntity> getInfodes();

    @FormUrlEncoded
    @POST("getOrderDetail")
    Observable<OrdersDetailEntity> getOrderDetail(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getProductDetail")
    Observable<ProductDetailEntity> getProductDetail(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getProductList")
    Observable<List<ProductListEntity>> getProductList(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getRecord")
    Observable<List<RecordEntity>> getRecord(@Field("jsonStr") String json);

    @FormUrlEncoded
    @POST("getTranInfo")
    Observable<TranInfoEntity> getTranInfo(@Field("jsonStr") String json);

    /**
     * shengList takes no arguments, while shiList and quList carry a jsonStr; all three parse
     * arrays of ShopAreaEntity.
     */
    @FormUrlEncoded
    @POST("quList")
    Observable<List<ShopAreaEntity>> quList(@Field("jsonStr") String json);

    @POST("shengList")
    Observable<List<ShopAreaEntity>> shengList();

    @FormUrlEncoded
    @POST("shiList")
    Observable<List<ShopAreaEntity>> shiList(@Field("jsonStr") String json);

    /**
     * Each subscription posts the address again, so a retried Observable sends it twice.
     */
    @FormUrlEncoded
    @POST("addAddress")
    Observable<ResultEntity> addAddress(@Field("jsonStr") String json);

    /**
     * Same shop form as addAddress; only the endpoint and the caller's JSON differ.
     */
    @FormUrlEncoded
    @POST("editAddress")
    Observable<ResultEntity> editAddress(@Field("jsonStr") String json);
}
