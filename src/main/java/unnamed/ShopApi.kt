/*
 * Declares the HTTP endpoints the app calls through Retrofit, each as a suspend function so that
 * callers await the result inside a coroutine. Each method's annotation gives the verb and path,
 * and its parameters become query strings, form fields or a request body. The response is
 * converted to the declared type by the converters the Retrofit instance was built with. Retrofit
 * leaves null query values out of the URL, which matters for convertUrl's nullable arguments.
 */
package unnamed

import com.fenmera.cpc.main.limitbuy.model.LbItemsResp
import com.fenmera.cpc.main.limitbuy.model.LbSessionResp
import com.fenmera.cpc.main.mine.resp.EmbUserInfoResp
import com.fenmera.cpc.main.mine.resp.WithdrawResp
import com.fenmera.cpc.model.SearchSwitchModel
import com.fenmera.cpc.model.ThirdPartConvertModel
import com.fenmera.cpc.model.resp.BaseResp
import com.fenmera.cpc.model.resp.CartResp
import com.fenmera.cpc.model.resp.ContactWechatResp
import com.fenmera.cpc.model.resp.DealListConvert
import com.fenmera.cpc.model.resp.RebateInfoResp
import com.fenmera.cpc.model.resp.ShopBannerResp
import com.fenmera.cpc.model.resp.ShopBatchResp
import com.fenmera.cpc.model.resp.UserBindResp
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.HashMap

interface ShopApi {

    /**
     * Returns the raw response body without conversion, so the caller must read and close it.
     */
    @GET("/tt/user/info")
    suspend fun getUserInfo(): ResponseBody

    /**
     * Sent as a form-encoded POST; type and code travel as form fields, not in the URL.
     */
    @POST("/tt/user/bind")
    @FormUrlEncoded
    suspend fun bindUser(@Field("type") type: Int, @Field("code") code: String): UserBindResp

    @GET("/tt/user/waiterWechat")
    suspend fun getWaiterWechat(): ContactWechatResp

    @GET("/j/api/brand_shop/banner")
    suspend fun getShopBanner(): ShopBannerResp

    /**
     * Paged list: page and per_page are appended as query parameters.
     */
    @GET("/j/api/brand_shop/list")
    suspend fun getBrandShopList(
                         @Query("page") page: Int, @Query("per_page") per_page: Int
    ): ShopBatchResp


    @GET("/j/api/brand_shop/query")
    suspend fun queryBrandShop(@Query("pid") pid: String, @Query("taobao_id") taobao_id: String
    ): RebateInfoResp

    /**
     * All six arguments are sent as query parameters; view_type and cache_type are plain integers
     * passed through unchanged.
     */
    @GET("/api/deals/single")
    suspend fun getSingleDeal(
        @Query("deal_id") deal_id: String,
        @Query("taobao_id") taobao_id: String,
        @Query("view_type") view_type: Int,
        @Query("cache_type") cache_type: Int,
        @Query("pid") pid: String,
        @Query("page_source") page_source: String
    ): DealListConvert

    /**
     * 我的账户--返利提现--验证满足提现条件
     */
    @GET("/j-finance/cn/api/income/validate_withdraw")
    suspend fun validateWithdraw(): WithdrawResp

    @GET("/j-finance/cn/api/income/summary")
    suspend fun getIncomeSummary(): EmbUserInfoResp

    /**
     * 限时抢session列表
     */
    @GET("/api/xianshiqiang/sessions")
    suspend fun getLimitBuySessions(): LbSessionResp


    /**
     * 限时抢商品列表
     *
     */
    @GET("/cn/api/xianshiqiang/session_deals")
    suspend fun getSessionDeals(
        @Query("session_id") sessionId: Int,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("pid") pid: String
    ): LbItemsResp

    /**
     * 超级搜索开关
     */
    @GET("/j/cn/api/super_search/switch")
    suspend fun getSearchSwitch(): SearchSwitchModel

    /**
     * 第三方搜索转链接口
     */

    @GET("/cn/api/util/convert")
    suspend fun convertUrl(@Query("url") url: String?, @Query("platform") platform: String?,
                           @Query("searchId") searchId: String?): ThirdPartConvertModel


    /**
     * The map is serialized as the request body by the configured converter, so its keys become
     * the body's fields.
     */
    @POST("/api/shopping_cart/save")
    suspend fun saveCart(@Body hashMap: HashMap<String,String>): BaseResp

    /**
     * Uses the same body form as saveCart, but the response is parsed into the cart list type.
     */
    @POST("/api/shopping_cart/list")
    suspend fun listCart(@Body hashMap: HashMap<String,String>): CartResp

}
