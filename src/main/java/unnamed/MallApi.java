/*
 * Declares, as a Retrofit service interface, the HTTP endpoints the app calls for deal lists and
 * search, messages, reminders, favorites, help questions, uploads, remote configuration and
 * account binding. Retrofit builds the implementation at runtime, and each returned Observable
 * issues its request only when subscribed, so callers pick the threads and can resubscribe to
 * repeat a call. Paths starting with a slash resolve against the host of the configured base URL,
 * while the bare @GET and @POST methods take their whole address from the @Url argument. The
 * interface keeps no state, so calls are independent of one another.
 */
package unnamed;

import com.garlavik.cd.framework.model.BindResponse;
import com.fenmera.cpc.main.msgcenter.model.resp.MsgCheckNewResp;
import com.fenmera.cpc.main.msgcenter.model.resp.MsgFlowResp;
import com.fenmera.cpc.main.msgcenter.model.resp.MsgGroupResp;
import com.fenmera.cpc.main.msgcenter.model.resp.RemindResp;
import com.fenmera.cpc.main.templates.models.CommonTemplateModelResp;
import com.fenmera.cpc.model.PddQueryRecordModel;
import com.fenmera.cpc.model.PddRecordModel;
import com.fenmera.cpc.model.UploadImageNew;
import com.fenmera.cpc.model.resp.BannerOperateMainResp;
import com.fenmera.cpc.model.resp.BaoYouBannerTagResp;
import com.fenmera.cpc.model.resp.BaseResp;
import com.fenmera.cpc.model.resp.BatchDealsResp;
import com.fenmera.cpc.model.resp.CateResp;
import com.fenmera.cpc.model.resp.CommonFavoriteResp;
import com.fenmera.cpc.model.resp.ContactWechatResp;
import com.fenmera.cpc.model.resp.DealListMainResp;
import com.fenmera.cpc.model.resp.FavoriteDealListResp;
import com.fenmera.cpc.model.resp.HomeSearchResp;
import com.fenmera.cpc.model.resp.HotSearchWordsResp;
import com.fenmera.cpc.model.resp.NeedGuideResp;
import com.fenmera.cpc.model.resp.PageTypeSwitchResp;
import com.fenmera.cpc.model.resp.PopupResp;
import com.fenmera.cpc.model.resp.QuestionCateResp;
import com.fenmera.cpc.model.resp.QuestionsResp;
import com.fenmera.cpc.model.resp.RemindListResp;
import com.fenmera.cpc.model.resp.SearchRecommendResp;
import com.fenmera.cpc.model.resp.SecondTagsResp;
import com.fenmera.cpc.model.resp.SplashInfoResp;
import com.fenmera.cpc.model.resp.SuspensionResp;
import com.fenmera.cpc.model.resp.UserBindResp;
import com.fenmera.cpc.model.resp.SwitchResp;
import com.fenmera.cpc.model.resp.TaobaoJsResp;
import com.fenmera.cpc.model.resp.UploadLogResp;
import com.fenmera.cpc.model.resp.WxRemindResp;
import com.fenmera.cpc.model.resp.YouxuanResp;
import com.garlavik.cd.usercenter.pojo.resp.BindTaoBaoResp;
import com.garlavik.cd.usercenter.pojo.resp.GetInviteCodeResp;
import com.garlavik.cd.usercenter.pojo.resp.WxAuthResp;
import com.garlavik.cd.update.model.UpdateResponse;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.*;

/**
 * Each method declares one HTTP request. The annotation holds the method and path, and parameters
 * map to query, form, path or multipart values by their own annotations. Results arrive as a
 * Observable of the response type, or of ResponseBody where the body is left unparsed.
 */
public interface MallApi {
    @GET("/api/app/update")
    Observable<UpdateResponse> checkUpdate(@Query("version") String version);

    @GET("/jxh5/page_type_switch")
    Observable<PageTypeSwitchResp> getPageTypeSwitch();

    @GET("/jxh5/tags")
    Observable<CateResp> getTags();

    /**
     * The deal ids travel as one string in the deals parameter, so the caller joins them
     * beforehand; nothing here splits a list, and Retrofit only applies query escaping.
     */
    @GET("/jxh5/batch_deals/v2")
    Observable<BatchDealsResp> getBatchDeals(@Query("deals") String deals, @Query("pid") String pid);

    /** The browsed deals, by their comma-separated Taobao ids. */
    @GET("/api/deals/history")
    Observable<com.fenmera.cpc.model.resp.HistoryResp> getHistory(@Query("taobao_ids") String taobaoIds);

    /**
     * Retrofit URL-encodes url_name, so callers pass the raw tag name.
     */
    @GET("/api/tag/labels")
    Observable<SecondTagsResp> getSecondTags(@Query("url_name") String url_name);

    /**
     * Each boxed Integer filter is optional: a null drops that parameter from the request, which
     * is not the same as sending 0.
     */
    @GET("/api/search/local")
    Observable<DealListMainResp> searchLocalDeals(@Query("page") Integer page, @Query("per_page") Integer per_page, @Query("word") String word, @Query("pid") String pid, @Query("sort_type") Integer sort_type, @Query("is_tmall") Integer is_tmall, @Query("has_coupon") Integer has_coupon, @Query("only_presale") Integer only_presale, @Query("page_source") String page_source);

    /**
     * page and per_page are boxed, so a null leaves them out of the request rather than sending a
     * number.
     */
    @GET("/api/deals/list")
    Observable<DealListMainResp> getDealList(@Query("url_name") String url_name, @Query("page") Integer page, @Query("pid") String pid, @Query("per_page") Integer per_page, @Query("sort_type") Integer sort_type, @Query("page_source") String page_source);

    @GET("/api/deals/sec")
    Observable<DealListMainResp> getSecDeals(@Query("sort_type") Integer sort_type, @Query("url_name") String url_name, @Query("page") Integer page, @Query("pid") String pid, @Query("per_page") Integer per_page, @Query("page_source") String page_source);

    /**
     * This shares DealListMainResp with the list and search calls, so recommended items arrive in
     * the same shape as a page of deals.
     */
    @GET("/api/deals/item_recommend")
    Observable<DealListMainResp> getItemRecommend(@Query("pid") String pid, @Query("taobao_id") String taobao_id);

    @GET("/api/deals/baoyou_tags")
    Observable<BaoYouBannerTagResp> getBaoyouTags();

    /**
     * Unlike its neighbours this hands back the raw ResponseBody, so the subscriber must read and
     * close it, since Retrofit passes the open body through unparsed.
     */
    @GET("/api/deals/baoyou")
    Observable<ResponseBody> getBaoyouDeals(@Query("url_name") String url_name, @Query("page") Integer page, @Query("pid") String pid, @Query("per_page") Integer per_page);

    @GET("/api/search/suggestion")
    Observable<SearchRecommendResp> getSearchSuggestion(@Query("word") String word);

    @GET("/api/tbjx_banner/search")
    Observable<CommonTemplateModelResp> getTbjxBanner();

    @GET("/j/api/community/items")
    Observable<YouxuanResp> getCommunityItems(@Query("page_source") String page_source);

    @GET("/cn/api/util/pddRecord")
    Observable<PddRecordModel> getPddRecord();

    @GET("/cn/api/util/pddQueryRecord")
    Observable<PddQueryRecordModel> getPddQueryRecord();

    /**
     * The three super_search calls share the page, per_page, word, pid, sort and has_coupon
     * parameters; sort is a String here, whereas the local search sends an Integer sort_type.
     */
    @GET("/j/cn/api/super_search/jd")
    Observable<DealListMainResp> searchJd(@Query("page") Integer page, @Query("per_page") Integer per_page, @Query("word") String word, @Query("pid") String pid, @Query("sort") String sort, @Query("has_coupon") Integer has_coupon);

    @GET("/j/cn/api/super_search/pdd")
    Observable<DealListMainResp> searchPdd(@Query("page") Integer page, @Query("per_page") Integer per_page, @Query("word") String word, @Query("pid") String pid, @Query("sort") String sort, @Query("has_coupon") Integer has_coupon);

    /**
     * The combined search adds is_tmall, only_presale and page_source to the parameters shared
     * with the two calls above.
     */
    @GET("/j/cn/api/super_search/search")
    Observable<DealListMainResp> searchAll(@Query("page") Integer page, @Query("per_page") Integer per_page, @Query("word") String word, @Query("pid") String pid, @Query("sort") String sort, @Query("is_tmall") Integer is_tmall, @Query("has_coupon") Integer has_coupon, @Query("only_presale") Integer only_presale, @Query("page_source") String page_source);

    @GET("/j/cn/api/partner/user_guide/status")
    Observable<NeedGuideResp> getUserGuideStatus(@Query("deviceNo") String deviceNo);

    @GET("/cn/api/message/has_message")
    Observable<MsgCheckNewResp> hasNewMessage();

    /**
     * message_type selects which list is paged; like the paging values it is boxed, so a null
     * drops it from the query.
     */
    @GET("/cn/api/message/list")
    Observable<MsgFlowResp> getMessageList(@Query("message_type") Integer message_type, @Query("page") Integer page, @Query("per_page") Integer per_page);

    @GET("/cn/api/message/my")
    Observable<MsgGroupResp> getMyMessages();

    @POST("/cn/api/message/read")
    @FormUrlEncoded
    Observable<BaseResp> markMessageRead(@Field("id") String id, @Field("message_type") String message_type);

    /**
     * Registers this device's push id, and whether the app is in the foreground (1) or not (0).
     */
    @FormUrlEncoded
    @POST("/cn/api/push/bind_device")
    Observable<BindResponse> bindDevice(@Field("reg_id") String reg_id, @Field("app_run_status") int app_run_status, @Field("os_version") String os_version, @Field("push_type") String push_type);

    /**
     * ip and bssid are sent as query parameters, and the reply stays a raw ResponseBody for the
     * caller to parse and close.
     */
    @GET("/operation/click/v2/getmobileinit")
    Observable<ResponseBody> getMobileInit(@Query("ip") String ip, @Query("bssid") String bssid);

    @GET("/jxh5/banners/v4")
    Observable<BannerOperateMainResp> getBanners(@Query("url_name") String url_name);

    @GET("/jxh5/start_pics")
    Observable<SplashInfoResp> getSplashInfo();

    /**
     * deal_type and reason_id are primitive ints, so they are always sent, while a null string
     * field is left out of the form body.
     */
    @FormUrlEncoded
    @POST("/cn/tiao/report_reason")
    Observable<BaseResp> reportReason(@Field("deal_id") String deal_id, @Field("deal_type") int deal_type, @Field("taobao_id") String taobao_id, @Field("reason_id") int reason_id, @Field("user_email") String user_email, @Field("comment") String comment);

    @GET("/cn/f/deal/all/v2")
    Observable<FavoriteDealListResp> getFavoriteDeals(@Query("type") String type, @Query("page") Integer page, @Query("per_page") Integer per_page, @Query("pid") String pid);

    /**
     * Deletion is issued as a GET, with every id packed into the single ids string.
     */
    @GET("/cn/f/deal/del")
    Observable<CommonFavoriteResp> deleteFavorites(@Query("ids") String ids, @Query("view_type") String view_type);

    @GET("/j/cn/api/wx_waiter/popup_remind")
    Observable<WxRemindResp> getWaiterRemind();

    @GET("/cn/jxh5/remind/active_ids")
    Observable<RemindListResp> getActiveRemindIds();

    /**
     * Adding and removing a reminder both take deal_id and both return RemindResp, so one handler
     * can serve either result.
     */
    @GET("/cn/jxh5/remind/add")
    Observable<RemindResp> addRemind(@Query("deal_id") String deal_id);

    @GET("/cn/jxh5/remind/remove")
    Observable<RemindResp> removeRemind(@Query("deal_id") String deal_id);

    @GET("/j/api/help/categories")
    Observable<QuestionCateResp> getQuestionCategories(@Query("role") Integer role);

    /**
     * categoryId replaces the {categoryId} segment after URL encoding; a null value makes Retrofit
     * throw instead of building the URL.
     */
    @GET("/j/api/help/category/{categoryId}/questions")
    Observable<QuestionsResp> getCategoryQuestions(@Path("categoryId") Integer categoryId);

    /**
     * The parts have no names in their annotations, which Retrofit allows only for
     * MultipartBody.Part, so each part must already carry its own headers and name; they are sent
     * in parameter order.
     */
    @Multipart
    @POST("/tt/file-service/upload")
    Observable<UploadLogResp> uploadLog(@Part MultipartBody.Part body, @Part MultipartBody.Part body1, @Part MultipartBody.Part body2, @Part MultipartBody.Part body3, @Part MultipartBody.Part body4);

    @GET("/jxh5/cookieconfig")
    Observable<ResponseBody> getCookieConfig();

    @GET("/jxh5/floating_window")
    Observable<SuspensionResp> getFloatingWindow();

    @GET("/jxh5/hot_search_words")
    Observable<HotSearchWordsResp> getHotSearchWords();

    @GET("/jxh5/js_dt")
    Observable<TaobaoJsResp> getJsConfig(@Query("ver") String ver);

    @GET("/jxh5/popup")
    Observable<PopupResp> getPopup();

    @GET("/jxh5/search_config")
    Observable<HomeSearchResp> getSearchConfig();

    @GET("/tt/user/waiterWechat")
    Observable<ContactWechatResp> getWaiterWechat();

    @GET("/jxh5/switch")
    Observable<SwitchResp> getSwitch();

    @GET("/jxh5/config_file")
    Observable<ResponseBody> getConfigFile();

    @GET("/tt/user/info")
    Observable<GetInviteCodeResp> getInviteCode();

    /**
     * type is a required int form field and code a string field, both sent in the POST body.
     */
    @POST("/tt/user/bind")
    @FormUrlEncoded
    Observable<UserBindResp> bindUser(@Field("type") int type, @Field("code") String code);

    /**
     * The force_bind_phone=0 query is written into the path, so Retrofit sends it on every call
     * alongside any other parameters.
     */
    @GET("/j/oauth/immediate_login?force_bind_phone=0")
    Observable<BindTaoBaoResp> bindTaoBao();

    /** The code of a WeChat authorisation, for the user's WeChat profile. */
    @POST("/tt/user/wx_auth")
    @FormUrlEncoded
    Observable<WxAuthResp> wxAuth(@Field("code") String code);

    /** An image from the H5's upload, to the API URL the page gives. */
    @Multipart
    @POST
    Observable<UploadImageNew> uploadImage(@Url String url, @Part MultipartBody.Part file);

    /** Any file by its full URL, such as a share image. */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);

    /** A GET of a URL built whole, such as ExposeReporter's report; the answer is only logged. */
    @GET
    Observable<ResponseBody> request(@Url String url);
}
