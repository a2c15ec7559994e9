/*
 * Declares the Retrofit service interface through which this module's HTTP calls are made: each
 * abstract method binds one relative path and HTTP verb, and its parameter annotations decide
 * whether each argument goes into the query string, a form field or the request body. Retrofit
 * builds a runtime proxy for the interface, and calling a method returns a cold RxJava 1
 * Observable that sends the request only when subscribed and emits the response decoded into a
 * BaseResponse of the declared type. Paged list methods share a page/size pattern whose default
 * size comes from the companion's constants. Several paths are bound to more than one method, so
 * the method chosen decides how the same response is decoded.
 */
package hzy.app.networklibrary.base

import hzy.app.networklibrary.basbean.Active01paihangbangBean
import hzy.app.networklibrary.basbean.ActiveActivityBean
import hzy.app.networklibrary.basbean.ActiveActivityTypeListBean
import hzy.app.networklibrary.basbean.ActiveGetDaojuStateBean
import hzy.app.networklibrary.basbean.ActiveInfoBean
import hzy.app.networklibrary.basbean.ActiveNewYearBean
import hzy.app.networklibrary.basbean.ActiveNewYearDaojuListBean
import hzy.app.networklibrary.basbean.ActiveNewYearFuQiPaiHangBangListBean
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.BeibaoListBean
import hzy.app.networklibrary.basbean.BiaobaiInfoBean
import hzy.app.networklibrary.basbean.CPInfoBean
import hzy.app.networklibrary.basbean.CPqiangBangDanBean
import hzy.app.networklibrary.basbean.CPqiangHunliFenleiLibaoBean
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.HuodongDialogInfoBean
import hzy.app.networklibrary.basbean.HuodongListBean
import hzy.app.networklibrary.basbean.HuodongXinrenLibaoListBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.JiazuDengjiInfoBean
import hzy.app.networklibrary.basbean.JinengInfoBean
import hzy.app.networklibrary.basbean.JinengInfoBean2
import hzy.app.networklibrary.basbean.JinengShenjiYaoDeDaojuInfoBean
import hzy.app.networklibrary.basbean.JinengUseListBean
import hzy.app.networklibrary.basbean.JueweiInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.basbean.MysteriousMerchantFragmentListBean
import hzy.app.networklibrary.basbean.NotifyListInfoBean
import hzy.app.networklibrary.basbean.PayInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.QiandaoDateListBean
import hzy.app.networklibrary.basbean.RenwuListBean
import hzy.app.networklibrary.basbean.ResultBean
import hzy.app.networklibrary.basbean.UpgradeInfoBean
import hzy.app.networklibrary.basbean.YaoQingRuleListBean
import hzy.app.networklibrary.basbean.YaoShiShouCangJiaBean
import hzy.app.networklibrary.bean.CardInfoBean

import java.text.DecimalFormat
import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import rx.Observable

interface API {

    //余额变动列表
    @GET("app/api/user/getUserGoldBillList/v1_0_0")
    fun jinbizhangdanList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    //余额变动列表
    @GET("app/api/user/getUserCashBillList/v1_0_0")
    fun xianjinzhangdanList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    //余额变动列表
    @GET("app/api/user/getUserMasonryBillList/v1_0_0")
    fun zuanshizhangdanList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    //余额变动列表
    @GET("app/api/user/getUserGoldBarBillList/v1_0_0")
    fun jintiaozhangdanList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * categoryId defaults to null, and Retrofit drops a query parameter whose value is null. A
     * bare call therefore sends no categoryId key at all, while getDingjiaGuize(3) sends
     * ?categoryId=3. The rule text comes back typed as a plain String.
     */
    @GET("app/api/duobaoCourt/getMarketPricingRule/v1_0_0")
    fun getDingjiaGuize(
        @Query("categoryId") categoryId: Int? = null
    ): Observable<BaseResponse<String>>

    //最近看过我的列表
    @GET("app/api/message/getUserBeViewRecordsList/v1_0_0")
    fun shuikanguowoList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Takes no arguments. The identifier is decoded as a String rather than an Int, so any numeric
     * use needs an explicit conversion.
     */
    @GET("app/api/message/getServiceUserId/v1_0_0")
    fun getKefuPersonId(
    ): Observable<BaseResponse<String>>

    @GET("aaaaa")
    fun roomGetFudai(): Observable<BaseResponse<DataInfoBean>>

    //领取活动奖励
    @POST("app/api/activity/secondPhase/drawDownActivityRewards/v1_0_0")
    fun lingquHuodongJiangli(
        @Body body: BaseRequestBody.UpdateUserInfo
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * This is a parameterless GET whose payload is decoded straight into an Int inside the
     * wrapper.
     */
    @GET("app/api/activity/fourPhase/getUserStargazerCount/v1_0_0")
    fun getGuanxingyiNum(
    ): Observable<BaseResponse<Int>>

    /**
     * This is a parameterless GET under the fourPhase activity path. Its payload is decoded into
     * KindInfoBean, the bean that many of the config lookups in this interface share.
     */
    @GET("app/api/activity/fourPhase/getShareConfigInfo/v1_0_0")
    fun shareConfigInfoHuodongFour(): Observable<BaseResponse<KindInfoBean>>

    /**
     * The Kotlin caller fills in the size default of PAGE_SIZE (20) through a generated helper, so
     * Retrofit always receives both arguments. For example, yaoqingShouyiList(2) requests
     * ?page=2&size=20. Java callers get no default and must pass size themselves. The path is the
     * invite-scoped getUserCashBillList, which is a different endpoint from the user-scoped one of
     * the same name.
     */
    @GET("app/api/invite/getUserCashBillList/v1_0_0")
    fun yaoqingShouyiList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    @GET("aaaaaa")
    fun getEmilMsgList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<NotifyListInfoBean>>>

    //baishi
    @POST("app/api/cp/toBaiShi/v1_0_0")
    fun addBaishi(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>


    /**
     * Takes no parameters. The configuration is decoded into a single KindInfoBean, not a list.
     */
    @GET("app/api/cp/getBaiShiConfigInfo/v1_0_0")
    fun baishiConfigInfo(
    ): Observable<BaseResponse<KindInfoBean>>

    //addCp
    @POST("app/api/cp/applyAddFriend/v1_0_0")
    fun addCp(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>


    /**
     * This and removeGuanliyuan post the same ChatRoomInfo body type and differ only in path
     * (addAdmin versus delAdmin). Both decode a JPushBean.
     */
    @POST("app/api/chatRoom/addAdmin/v1_0_0")
    fun addGuanliyuan(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * This is the counterpart of addGuanliyuan. It uses the same body and result types against the
     * delAdmin path.
     */
    @POST("app/api/chatRoom/delAdmin/v1_0_0")
    fun removeGuanliyuan(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>


    // 登录
    @POST("app/auth/toLogin/v1_0_0")
    fun login(
        @Body login: BaseRequestBody.LoginBody
    ): Observable<BaseResponse<LoginInfoBean>>

    // 获取用户Id sgin
    @POST("app/api/chatRoom/createTencentCloudImUserSig/v1_0_0")
    fun getUserSig(
    ): Observable<BaseResponse<String>>

    /**
     * Posts ChatRoomInfo to cp/toAcceptStudents. This is the same body type that addBaishi and
     * addCp use for their own cp paths.
     */
    @POST("app/api/cp/toAcceptStudents/v1_0_0")
    fun addShoutu(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>


    /**
     * FabuShequInfo is also the body for releasePost, delCircle, giveLikePost and delPostComment.
     * Each of those community calls fills the same request type, and only the path tells them
     * apart.
     */
    @POST("app/api/community/submitPostComment/v1_0_0")
    fun addComment(
        @Body vo: BaseRequestBody.FabuShequInfo
    ): Observable<BaseResponse<DataInfoBean>>


    // 注册
    @POST("app/auth/toRegister/v1_0_0")
    fun register(
        @Body register: BaseRequestBody.RegisterBody
    ): Observable<BaseResponse<LoginInfoBean>>

    /**
     * Both this and getDamowangConfigInfoNew take a nullable chatRoomId with no default, so it
     * must be passed explicitly. Passing null drops the key from the URL.
     */
    @GET("app/api/chatRoom/getFamilyChatRoomBigDevilInfo/v1_0_0")
    fun getDamowangConfigInfo(
        @Query("chatRoomId") chatRoomId: Int?
    ): Observable<BaseResponse<KindInfoBean>>

    /**
     * Same parameter and result type as getDamowangConfigInfo, but the path sits under
     * bigDemonlord instead of chatRoom.
     */
    @GET("app/api/bigDemonlord/getBigDemonlordConfigInfo/v1_0_0")
    fun getDamowangConfigInfoNew(
        @Query("chatRoomId") chatRoomId: Int?
    ): Observable<BaseResponse<KindInfoBean>>

    //更新密码
    @POST("app/auth/toUpdPassword/v1_0_0")
    fun updatePwd(
        @Body vo: BaseRequestBody.RegisterBody
    ): Observable<BaseResponse<LoginInfoBean>>

    //更新用户个人信息
    @POST("app/api/user/updUserInfo/v1_0_0")
    fun updateUserInfo(
        @Body vo: BaseRequestBody.UpdateUserInfo
    ): Observable<BaseResponse<String>>

    /**
     * Declares no parameters at all. Retrofit still issues a POST to setAuth, with an empty
     * request body.
     */
    @POST("app/api/user/setAuth/v1_0_0")
    fun removeAuthenticationInfo(): Observable<BaseResponse<ResultBean>>

    /**
     * Posts a ChongzhiVipInfo body, the same request type used by the exchange and purchase calls
     * under app/api/buy, and returns a String result.
     */
    @POST("app/api/mall/toExchangeShard/v1_0_0")
    fun suipianDuihuan(
        @Body body: BaseRequestBody.ChongzhiVipInfo
    ): Observable<BaseResponse<String>>

    /**
     * Sends the room change as a ChatRoomInfo body to updWheatServingType and returns a JPushBean.
     */
    @POST("app/api/chatRoom/updWheatServingType/v1_0_0")
    fun updateShangmaiMoshi(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * Not paged: the whole list arrives in one response as DataInfoBean elements.
     */
    @GET("app/api/activity/secondPhase/getActivityTwoMidAutumnList/v1_0_0")
    fun chongzhiyouliList(
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Unpaged list from the secondPhase activity path. It has the same result shape as the
     * neighbouring secondPhase lists.
     */
    @GET("app/api/activity/secondPhase/getActivityTwoJubilationList/v1_0_0")
    fun huanqingyouliList(
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Unpaged list, decoded as DataInfoBean like its secondPhase siblings.
     */
    @GET("app/api/activity/secondPhase/getActivityTwoSkillCarnivalConfigList/v1_0_0")
    fun xiaofeiyouliList(
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Unpaged. xinrenlibaoList_v2 binds this exact path again with a different element type.
     */
    @GET("app/api/activity/secondPhase/getNewUserPackList/v1_0_0")
    fun xinrenlibaoList(
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Same shape as xinrenlibaoList, but the path lies under app/api/home rather than
     * activity/secondPhase, so it is a separate endpoint.
     */
    @GET("app/api/home/getNewUserPackList/v1_0_0")
    fun xinrenlibaoListYongjiu(
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Repeats the path of xinrenlibaoList but declares HuodongXinrenLibaoListBean elements.
     * Retrofit allows several methods on one path, and the declared return type alone decides how
     * the JSON is mapped.
     */
    @GET("app/api/activity/secondPhase/getNewUserPackList/v1_0_0")
    fun xinrenlibaoList_v2(
    ): Observable<BaseResponse<ArrayList<HuodongXinrenLibaoListBean>>>

    /**
     * Unlike most paths here, this one has no version suffix, so it is requested exactly as
     * written.
     */
    @GET("app/api/common/getNewPopActivityInfo")
    fun huodongIsOpenDialog(): Observable<BaseResponse<HuodongDialogInfoBean>>

    /**
     * Decodes a Boolean from the fourPhase getActivityIsOpen path. huodongIsOpenThree asks the
     * threePhase path separately.
     */
    @GET("app/api/activity/fourPhase/getActivityIsOpen/v1_0_0")
    fun huodongIsOpenFour(): Observable<BaseResponse<Boolean>>

    /**
     * The threePhase twin of huodongIsOpenFour, with the same Boolean result.
     */
    @GET("app/api/activity/threePhase/getActivityIsOpen/v1_0_0")
    fun huodongIsOpenThree(): Observable<BaseResponse<Boolean>>

    /**
     * Unpaged list from the threePhase activity path.
     */
    @GET("app/api/activity/threePhase/getActivityThreeHotGiftPackList/v1_0_0")
    fun rexiaolibaoList(
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    //重阳节活动列表
    @GET("app/api/activity/fourPhase/getActivityFourStargazerList/v1_0_0")
    fun getHuodongListChongyang(
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Unpaged list from the fourPhase getActivityFourSevenStarsList path.
     */
    @GET("app/api/activity/fourPhase/getActivityFourSevenStarsList/v1_0_0")
    fun qixingConfigList(
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>


    /**
     * common/getListById is bound to three methods: this one, getWeekActiveInfoUrl and
     * getActiveNewYearInfoUrl. All three post GetWeekActiveInfoUrlParams but decode into
     * ActiveInfoBean, ActiveActivityBean or ActiveNewYearBean respectively. The method picked, not
     * the response, decides the bean.
     */
    @POST("app/api/activity/common/getListById/v1_0_0")
    fun getActiveInfoUrl(@Body body: BaseRequestBody.GetWeekActiveInfoUrlParams): Observable<BaseResponse<ActiveInfoBean>>

    //周活动详情
    @POST("app/api/activity/common/getListById/v1_0_0")
    fun getWeekActiveInfoUrl(@Body body: BaseRequestBody.GetWeekActiveInfoUrlParams): Observable<BaseResponse<ActiveActivityBean>>

    /**
     * Uses the HuoDong body type, whereas the surrounding activity calls post
     * GetWeekActiveInfoUrlParams.
     */
    @POST("app/api/activity/common/getGiftRankingList/v1_0_0")
    fun getActiveLiwuPaihangbangList(@Body body: BaseRequestBody.HuoDong): Observable<BaseResponse<Active01paihangbangBean>>

    /**
     * common/getListByTypeAndMainId is shared with getActiveNewYearDaojuList. Both post
     * GetWeekActiveInfoUrlParams, and here the elements decode as ActiveActivityTypeListBean.
     */
    @POST("app/api/activity/common/getListByTypeAndMainId/v1_0_0")
    fun getWeekActiveInfoListUrl(
        @Body body: BaseRequestBody.GetWeekActiveInfoUrlParams
    ): Observable<BaseResponse<ArrayList<ActiveActivityTypeListBean>>>

    //新年活动url
    @POST("app/api/activity/common/getListById/v1_0_0")
    fun getActiveNewYearInfoUrl(@Body body: BaseRequestBody.GetWeekActiveInfoUrlParams): Observable<BaseResponse<ActiveNewYearBean>>

    /**
     * Same path and body as getWeekActiveInfoListUrl, with elements decoded as
     * ActiveNewYearDaojuListBean instead.
     */
    @POST("app/api/activity/common/getListByTypeAndMainId/v1_0_0")
    fun getActiveNewYearDaojuList(@Body body: BaseRequestBody.GetWeekActiveInfoUrlParams): Observable<BaseResponse<ArrayList<ActiveNewYearDaojuListBean>>>

    /**
     * Posts GetWeekActiveInfoUrlParams to common/getFortuneRankingList and receives a list rather
     * than a single object.
     */
    @POST("app/api/activity/common/getFortuneRankingList/v1_0_0")
    fun getFuQiPaiHangBang(@Body body: BaseRequestBody.GetWeekActiveInfoUrlParams): Observable<BaseResponse<ArrayList<ActiveNewYearFuQiPaiHangBangListBean>>>


    @POST("app/api/activity/common/todoGoodsById/v1_0_0")
    fun getWeekActiveDaojuUrl(@Body body: BaseRequestBody.GetWeekActiveInfoUrlParams): Observable<BaseResponse<ActiveGetDaojuStateBean>>


    /**
     * Sends a ChatRoomInfo body to chatRoomSendMsg. The result is a JPushBean, not the
     * ChatInfoBean that the private and world message calls return.
     */
    @POST("app/api/chatRoom/chatRoomSendMsg/v1_0_0")
    fun sendChatRoomMsg(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    //发送验证码
    @POST("app/api/common/sendSmsCode/v1_0_0")
    fun sendCode(@Body body: BaseRequestBody.SendCodeBody): Observable<BaseResponse<String>>

    /**
     * Both phone-binding calls post BindPhoneBody and decode LoginInfoBean, the same result type
     * that login and register return.
     */
    @POST("app/api/user/bindingPhone/v1_0_0")
    fun bindPhone(@Body body: BaseRequestBody.BindPhoneBody): Observable<BaseResponse<LoginInfoBean>>

    /**
     * Same body and result types as bindPhone, against the updBindingPhone path.
     */
    @POST("app/api/user/updBindingPhone/v1_0_0")
    fun updateBindPhone(@Body body: BaseRequestBody.BindPhoneBody): Observable<BaseResponse<LoginInfoBean>>

    /**
     * Unpaged list of KindInfoBean from cp/getCpConfigInfoList.
     */
    @GET("app/api/cp/getCpConfigInfoList/v1_0_0")
    fun cpConfigInfoList(
    ): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * cpConfigId is nullable with no default, and a null value drops the key.
     */
    @GET("app/api/cp/getCpConfigInfoDetails/v1_0_0")
    fun cpConfigInfoById(
        @Query("cpConfigId") cpConfigId: Int?
    ): Observable<BaseResponse<KindInfoBean>>

    /**
     * viewUserId may be null, in which case Retrofit omits it from the query string.
     */
    @GET("app/api/community/getUserNewCommunityPostImgList/v1_0_0")
    fun dongtaiInfoByUserId(
        @Query("viewUserId") viewUserId: Int?
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * Paged by page and size, with size defaulting to 20.
     */
    @GET("app/api/invite/getInviteUserList/v1_0_0")
    fun yaoqingList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Unpaged. yaoqingRuleListLingqu returns a single element of this same YaoQingRuleListBean
     * type.
     */
    @GET("app/api/invite/getInviteAwardList/v1_0_0")
    fun yaoqingRuleList(): Observable<BaseResponse<ArrayList<YaoQingRuleListBean>>>

    //领取奖励
    @POST("app/api/invite/getInviteAwardToDo/v1_0_0")
    fun yaoqingRuleListLingqu(
        @Body body: BaseRequestBody.Yaoqing
    ): Observable<BaseResponse<YaoQingRuleListBean>>


    //轮播图
    @GET("app/api/common/getSlideshowList")
    fun getBannerList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * Parameterless GET whose result is decoded as a plain String.
     */
    @GET("app/api/skill/getUserIsOpenSkillName/v1_0_0")
    fun jinengInfoMine(
    ): Observable<BaseResponse<String>>

    /**
     * Unpaged list of JinengInfoBean2. useJinengList, by contrast, is a POST that carries cateId
     * in the URL query rather than in a body.
     */
    @GET("app/api/skill/getSkillList/v1_0_0")
    fun jinengList(): Observable<BaseResponse<ArrayList<JinengInfoBean2>>>

    //获取技能使用列表
    @GET("aaaaa")
    fun useJinengFenleiList(): Observable<BaseResponse<ArrayList<JinengInfoBean2>>>

    //获取列表
    @POST("app/api/skill/getAppUseSkillConfigList/v1_0_0")
    fun useJinengList(@Query("cateId") cateId: Int): Observable<BaseResponse<ArrayList<JinengUseListBean>>>

    /**
     * A POST with no body that decodes a Boolean.
     */
    @POST("app/api/user/isWithdrawCash/v1_0_0")
    fun getWithdrawalConfig(): Observable<BaseResponse<Boolean>>

    /**
     * page and size are both Int?, so null for either drops that key. For example,
     * jishiChushouList(null) sends only size=20.
     */
    @GET("app/api/duobaoCourt/getUserSellDuobaoCourtMarketList/v1_0_0")
    fun jishiChushouList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * categoryId comes first and is nullable without a default. For example, jishiGoodList(null,
     * 1) sends ?page=1&size=20, because query keys follow declaration order.
     */
    @GET("app/api/duobaoCourt/getDuobaoCourtMarketList/v1_0_0")
    fun jishiGoodList(
        @Query("categoryId") categoryId: Int?,
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Nullable page and size with a size default of 20, the same pattern as the other duobaoCourt
     * lists.
     */
    @GET("app/api/duobaoCourt/getUserIsListingDuobaoCourtMarketList/v1_0_0")
    fun shangjiaGoodList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Same paging pattern, against the getUserBuyDuobaoCourtMarketList path.
     */
    @GET("app/api/duobaoCourt/getUserBuyDuobaoCourtMarketList/v1_0_0")
    fun jishiYigoumaiList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Posts TixianInfo to user/toWithdraw and decodes a DataInfoBean.
     */
    @POST("app/api/user/toWithdraw/v1_0_0")
    fun jifentixian(
        @Body body: BaseRequestBody.TixianInfo
    ): Observable<BaseResponse<DataInfoBean>>

    //激活七星道具获取数据
    @POST("app/api/activity/fourPhase/activateSevenStars/v1_0_0")
    fun jihuoQixing(
        @Body body: BaseRequestBody.UpdateUserInfo
    ): Observable<BaseResponse<DataInfoBean>>

    //社群列表
    @GET("app/api/community/getCommunityPostList/v1_0_0")
    fun shequList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>


    /**
     * size defaults to 2000 instead of PAGE_SIZE, so getShenMiShangRenListUrl(1) asks for up to
     * 2000 items in one response.
     */
    @GET("app/api/duobaoCourt/mysticalStoreList/v1_0_0")
    fun getShenMiShangRenListUrl(
        @Query("page") page: Int?,
        @Query("size") size: Int? = 2000
    ): Observable<BaseResponse<ArrayList<MysteriousMerchantFragmentListBean>>>

    /**
     * Parameterless count, decoded as Int.
     */
    @GET("app/api/duobaoCourt/getMysticalStoreCount/v1_0_0")
    fun getShenMiDaoJuCountUrl(): Observable<BaseResponse<Int>>

    //升级技能获取数据
    @GET("app/api/skill/getUpgradesRockValue/v1_0_0")
    fun getShengjiJinengshiShuliang(): Observable<BaseResponse<ArrayList<JinengShenjiYaoDeDaojuInfoBean>>>

    /**
     * This and getYaoshiNum both end in getUserSkillRockCount, but the skill/ and KeyCollect/
     * prefixes make them different endpoints.
     */
    @GET("app/api/skill/getUserSkillRockCount/v1_0_0")
    fun getJinengshiShuliang(): Observable<BaseResponse<Int>>

    /**
     * Its path differs from getJinengshiShuliang only in the KeyCollect prefix, and it has the
     * same Int result.
     */
    @GET("app/api/KeyCollect/getUserSkillRockCount/v1_0_0")
    fun getYaoshiNum(): Observable<BaseResponse<Int>>

    //领取家族保箱
    @POST("app/api/family/drawFamilyWage/v1_0_0")
    fun lingquJiazubaox(
        @Body body: BaseRequestBody.JiazuInfo
    ): Observable<BaseResponse<String>>

    /**
     * Posts FabuShequInfo to giveLikePost and decodes a ResultBean, where the other community
     * posts decode String or DataInfoBean.
     */
    @POST("app/api/community/giveLikePost/v1_0_0")
    fun likeVod(
        @Body body: BaseRequestBody.FabuShequInfo
    ): Observable<BaseResponse<ResultBean>>

    /**
     * viewUserId, page and size are all nullable. A null value for any of them drops that key, and
     * size otherwise defaults to 20.
     */
    @GET("app/api/community/getUserReleasePostList/v1_0_0")
    fun shequListByUserId(
        @Query("viewUserId") viewUserId: Int?,
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>


    //背包列表
    @GET("app/api/mall/getUserBackpackGoodsList/v1_0_0")
    fun getBeibaoListByCategoryId(
        @Query("categoryId") categoryId: Int?,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<BeibaoListBean>>>

    //交易列表一口价
    @GET("app/api/mall/getMallGoodsByCategoryId/v1_0_0")
    fun getGoodListByCategoryId(
        @Query("categoryId") categoryId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    //交易列表 靓号列表
    @GET("app/api/mall/getGoodNumberList/v1_0_0")
    fun getLianghaoList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    //交易列表 tab
    @GET("app/api/mall/getMallGoodsCategoryList/v1_0_0")
    fun getCategoryListGood(
        @Query("queryGoods") queryGoods: Boolean
    ): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    //交易列表 stab
    @GET("app/api/mall/getBackpackCategoryList/v1_0_0")
    fun getCategoryListGoodBeibao(
    ): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    //交易列表 stab
    @GET("app/api/duobaoCourt/getDuoBaoCourtCategoryList/v1_0_0")
    fun getCategoryListGoodJishi(
    ): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    //获取兑换中心
    @GET("app/api/mall/getExchangeCentreList/v1_0_0")
    fun duihuanzhongxinList(
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    //获取报名接口
    @GET("app/api/chatRoom/getUserApplyActivityRoomInfo/v1_0_0")
    fun getHuodongfangInfo(
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * A GET that decodes an Int, with no parameters.
     */
    @GET("app/api/chatRoom/openTheActivityRoom/v1_0_0")
    fun huodongRoomStart(
    ): Observable<BaseResponse<Int>>

    /**
     * Unpaged list of KindInfoBean.
     */
    @GET("app/api/chatRoom/getRedPacketConfigInfo/v1_0_0")
    fun getHongbaoListAndKindList(
    ): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    //获取红包详情
    @GET("app/api/chatRoom/getRedPacketDetails/v1_0_0")
    fun getHongbaoInfo(
        @Query("redPacketId") redPacketId: Int
    ): Observable<BaseResponse<KindInfoBean>>

    /**
     * The version segment is v2_0_0 rather than v1_0_0. For example, getHongbaoListByChatRoomId(5,
     * 1) sends ?chatRoomId=5&page=1&size=20.
     */
    @GET("app/api/chatRoom/getChatRoomRedPacketList/v2_0_0")
    fun getHongbaoListByChatRoomId(
        @Query("chatRoomId") chatRoomId: Int?,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * Same chatRoomId key as the paged red-packet list, but unpaged.
     */
    @GET("app/api/chatRoom/getChatRoomRedPacketRainList/v1_0_0")
    fun getHongbaoYuByChatRoomId(
        @Query("chatRoomId") chatRoomId: Int?
    ): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * chatRoomId defaults to null, so a bare call requests the chatRoom gift list with no room
     * key.
     */
    @GET("app/api/chatRoom/getGiftAndCategoryList/v1_0_0")
    fun getGiftListAndKindListChatRoom(
        @Query("chatRoomId") chatRoomId: Int? = null
    ): Observable<BaseResponse<ArrayList<GiftListInfoBean>>>

    /**
     * Parameterless. It has the same GiftListInfoBean element type as the chatRoom and duobaoCourt
     * variants, under the message path.
     */
    @GET("app/api/message/getGiftAndCategoryList/v1_0_0")
    fun getGiftListAndKindListMessage(
    ): Observable<BaseResponse<ArrayList<GiftListInfoBean>>>

    /**
     * chatRoomId is a non-null Int here. Elements decode as the nested
     * GiftListInfoBean.GiftListBean rather than the outer bean.
     */
    @GET("app/api/chatRoom/getChatRoomHavePetInfoList/v1_0_0")
    fun getChongwuInfoByChatRoomId(
        @Query("chatRoomId") chatRoomId: Int
    ): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * Same result type as the other gift/category lists, from the duobaoCourt backpack category
     * path.
     */
    @GET("app/api/duobaoCourt/getUserBackpackCategoryList/v1_0_0")
    fun getGiftListAndKindListTanwei(
    ): Observable<BaseResponse<ArrayList<GiftListInfoBean>>>

    //获取问题分类
    @GET("app/api/common/getProblemTypeList/v1_0_0")
    fun getFankuiTypeList(
    ): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    //获取一级分类列表
    @GET("app/api/common/getProblemListByType/v1_0_0")
    fun fankuiListByType(
        @Query("type") type: Int?
    ): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    //获取协议
    @GET("app/api/common/getHtmlContentByType/v1_0_0")
    fun getXieyi(
        @Query("type") type: Int
    ): Observable<BaseResponse<String>>


    /**
     * Posts ChatRoomInfo and decodes a String result.
     */
    @POST("app/api/chatRoom/submitActivityRoomApply/v1_0_0")
    fun huodongfangshenqing(
        @Body vo: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<String>>

    /**
     * Posts ChatRoomInfo to createChatRoom and decodes a String, not a room bean.
     */
    @POST("app/api/chatRoom/createChatRoom/v1_0_0")
    fun createRoom(
        @Body vo: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<String>>

    /**
     * This and qiehuanVodRoom post the same ChatRoomInfo type and differ only in the switchover
     * path.
     */
    @POST("app/api/chatRoom/switchoverCpRoom/v1_0_0")
    fun qiehuanCpXianliaoRoom(
        @Body vo: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * Counterpart of qiehuanCpXianliaoRoom, pointed at switchoverMovieRoom.
     */
    @POST("app/api/chatRoom/switchoverMovieRoom/v1_0_0")
    fun qiehuanVodRoom(
        @Body vo: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * Posts JiazuInfo and decodes an Int. updateJiazu has the same types.
     */
    @POST("app/api/family/createFamily/v1_0_0")
    fun createJiazu(
        @Body vo: BaseRequestBody.JiazuInfo
    ): Observable<BaseResponse<Int>>

    /**
     * Same body and result types as createJiazu, against updFamilyInfo.
     */
    @POST("app/api/family/updFamilyInfo/v1_0_0")
    fun updateJiazu(
        @Body vo: BaseRequestBody.JiazuInfo
    ): Observable<BaseResponse<Int>>

    /**
     * Uses ChatRoomInfo rather than JiazuInfo, because the path sits under chatRoom.
     */
    @POST("app/api/chatRoom/updateFamilyChatRoomInfo/v1_0_0")
    fun updateRoomJiazu(
        @Body vo: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<String>>

    /**
     * Paired with shanchuFuzuzhang. Both post JiazuInfo and decode JPushBean.
     */
    @POST("app/api/family/addVice/v1_0_0")
    fun shezhiFuzuzhang(
        @Body body: BaseRequestBody.JiazuInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * Counterpart of shezhiFuzuzhang, against the delVice path.
     */
    @POST("app/api/family/delVice/v1_0_0")
    fun shanchuFuzuzhang(
        @Body body: BaseRequestBody.JiazuInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * bannedToPostUser is also bound by jinyan, which types the result as Any. This method decodes
     * a JPushBean instead.
     */
    @POST("app/api/chatRoom/bannedToPostUser/v1_0_0")
    fun jinyanYonghu(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    //解除禁言
    @POST("app/api/chatRoom/relieveBannedToPostUser/v1_0_0")
    fun jiechuyinyan(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    //申请上麦
    @POST("app/api/chatRoom/oneselfWheatServing/v1_0_0")
    fun shenqingShangmai(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * Posts ChatRoomInfo to userAgreeOrRefuseWheatServing, which is a different path from
     * shangmaiShenhe's apply-review endpoint.
     */
    @POST("app/api/chatRoom/userAgreeOrRefuseWheatServing/v1_0_0")
    fun shangmaiTongyiJujue(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * Same body and result types as shangmaiTongyiJujue, on the agreeOrRefuseUserWheatServingApply
     * path.
     */
    @POST("app/api/chatRoom/agreeOrRefuseUserWheatServingApply/v1_0_0")
    fun shangmaiShenhe(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * Posts ChatRoomInfo to kickOutChatRoom and decodes JPushBean.
     */
    @POST("app/api/chatRoom/kickOutChatRoom/v1_0_0")
    fun tichuFangjian(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * id is a non-null String that Retrofit percent-encodes into the query. For example, "12"
     * becomes ?id=12.
     */
    @GET("app/api/duobaoCourt/mysticalStoreToDo/v1_0_0")
    fun getWupingByDaojuUrl(
        @Query("id") id: String
    ): Observable<BaseResponse<Int>>

    /**
     * inviteWheatServing is also bound by shangmai. Both post ChatRoomInfo and decode JPushBean.
     */
    @POST("app/api/chatRoom/inviteWheatServing/v1_0_0")
    fun yaoqingShangmai(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    //下麦
    @POST("app/api/chatRoom/oneselfThreshing/v1_0_0")
    fun xiamai(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * oneselfOpenMicOrBlanking is also bound by bimai. This method decodes a String where bimai
     * decodes a JPushBean.
     */
    @POST("app/api/chatRoom/oneselfOpenMicOrBlanking/v1_0_0")
    fun kaimaibimai(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<String>>

    //开麦、邀请上麦
    @POST("app/api/chatRoom/inviteWheatServing/v1_0_0")
    fun shangmai(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    //闭麦
    @POST("app/api/chatRoom/oneselfOpenMicOrBlanking/v1_0_0")
    fun bimai(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    //自己下麦
    @POST("app/api/chatRoom/oneselfThreshing/v1_0_0")
    fun mineXiamai(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    //禁言
    @POST("app/api/chatRoom/bannedToPostUser/v1_0_0")
    fun jinyan(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    //解除禁言
    @POST("app/api/chatRoom/relieveBannedToPostUser/v1_0_0")
    fun jiechuJinyan(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    // 转换麦位
    @POST("app/api/chatRoom/switchoverWheatBit/v1_0_0")
    fun qiehuanmaiwei(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<String>>

    /**
     * This path has no version suffix, and the result is typed as a String.
     */
    @GET("app/api/chatRoom/getStatistics")
    fun getZuanshiLiushui(
        @Query("chatRoomId") chatRoomId: Int
    ): Observable<BaseResponse<String>>

    /**
     * Posts ChatRoomInfo to summonLuckyCat and decodes a DataInfoBean.
     */
    @POST("app/api/chatRoom/summonLuckyCat/v1_0_0")
    fun zhaohuanZhaocaimao(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * Non-null page, with size defaulting to 20.
     */
    @GET("app/api/chatRoom/getUserLuckyCatSummonRecordsList/v1_0_0")
    fun zhaohuanJiluList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Unpaged list of KindInfoBean.
     */
    @GET("app/api/chatRoom/getLuckyCatList/v1_0_0")
    fun zhaocaimaoKindList(
    ): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * This and lingquHongbaoChatRoom post the same ChatRoomInfo type, differing only in the
     * sendRedPacket and drawDownRedPacket paths.
     */
    @POST("app/api/chatRoom/sendRedPacket/v1_0_0")
    fun sendHongbaoChatRoom(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * Counterpart of sendHongbaoChatRoom, with the same body and result types.
     */
    @POST("app/api/chatRoom/drawDownRedPacket/v1_0_0")
    fun lingquHongbaoChatRoom(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * The list elements are plain Strings rather than beans.
     */
    @GET("app/api/chatRoom/getChatRoomBackgroundList/v1_0_0")
    fun roomBgList(
    ): Observable<BaseResponse<ArrayList<String>>>

    /**
     * A POST with no parameters, so Retrofit sends an empty body.
     */
    @POST("app/api/logout/toLogout/v1_0_0")
    fun tuichudenglu(
    ): Observable<BaseResponse<String>>


    /**
     * Paired with shangjiaGoodTanwei (listingGoods). Both post ChatRoomInfo and decode JPushBean.
     */
    @POST("app/api/duobaoCourt/delistGoods/v1_0_0")
    fun xiajiaGoodTanwei(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * A POST with no body, decoding a String.
     */
    @POST("app/api/user/toOldPhoneSendUpdPhoneCheckCode/v1_0_0")
    fun sendCodeYuanshouji(
    ): Observable<BaseResponse<String>>

    /**
     * The chatRoom and message giveGifts paths share the ChatRoomInfo body and the
     * GiftListInfoBean.GiftListBean result.
     */
    @POST("app/api/chatRoom/giveGifts/v1_0_0")
    fun sendGiftChatRoom(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<GiftListInfoBean.GiftListBean>>

    /**
     * Same types as sendGiftChatRoom, under the message path.
     */
    @POST("app/api/message/giveGifts/v1_0_0")
    fun sendGiftMessage(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<GiftListInfoBean.GiftListBean>>

    /**
     * Parameterless GET decoding a DataInfoBean.
     */
    @GET("app/api/user/getConfigInfo/v1_0_0")
    fun jifentixianConfig(
    ): Observable<BaseResponse<DataInfoBean>>

    // 获取提示信息
    @GET("app/api/user/getWithdrawExpenseInfo/v1_0_0")
    fun jifentixianInfo(
        @Query("withdrawAmount") withdrawAmount: String
    ): Observable<BaseResponse<DataInfoBean>>


    // 绑定邀请码
    @POST("app/api/invite/bindReCode/v1_0_0")
    fun bindYaoqingma(
        @Body body: BaseRequestBody.GuanzhuInfo
    ): Observable<BaseResponse<Any>>


    /**
     * A POST with no body. Its result is typed Any, so the payload carries no typed fields.
     */
    @POST("app/api/common/shareSuccessCallback/v1_0_0")
    fun fenxiangCallback(
    ): Observable<BaseResponse<Any>>


    // 家族升级信息
    @GET("app/api/family/getFamilyLev/v1_0_0")
    fun jiazuDengJiInfo(@Query("familyId") familyId: String): Observable<BaseResponse<JiazuDengjiInfoBean>>

    /**
     * Here familyId is a non-null Int, while jiazuDengJiInfo takes the same key as a String.
     * Callers convert to whichever type the method declares.
     */
    @GET("app/api/family/getFamilyDetails/v1_0_0")
    fun jiazuInfo(@Query("familyId") familyId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * Nullable page and size, with size defaulting to 20.
     */
    @GET("app/api/family/getHotFamilyList/v1_0_0")
    fun remenJiazuList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    // 家族成员列表
    @GET("app/api/family/getFamilyMemberList/v1_0_0")
    fun jiazuPersonList(
        @Query("familyId") familyId: Int?,
        @Query("keyword") keyword: String?
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Posts JiazuInfo to applyJoinFamily and decodes a DataInfoBean.
     */
    @POST("app/api/family/applyJoinFamily/v1_0_0")
    fun jiaruJiazu(
        @Body body: BaseRequestBody.JiazuInfo
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * Posts JiazuInfo to openFamilyMysteryBox and decodes a DataInfoBean.
     */
    @POST("app/api/family/openFamilyMysteryBox/v1_0_0")
    fun jiazuMangheKaiqi(
        @Body body: BaseRequestBody.JiazuInfo
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * Posts JiazuInfo to quitFamily and decodes a DataInfoBean.
     */
    @POST("app/api/family/quitFamily/v1_0_0")
    fun tuichuJiesanJiazu(
        @Body body: BaseRequestBody.JiazuInfo
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * familyId comes first and is nullable. A null value drops it, leaving only page and size in
     * the query.
     */
    @GET("app/api/family/getFamilyJoinApplyList/v1_0_0")
    fun jiazuDaishenhePersonList(
        @Query("familyId") familyId: Int?,
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Posts JiazuInfo to family/handleFriendApply, a different endpoint from the message-level
     * handleFriendApply used by shenheHaoyou.
     */
    @POST("app/api/family/handleFriendApply/v1_0_0")
    fun shenheJiarujiazu(
        @Body body: BaseRequestBody.JiazuInfo
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * Posts JiazuInfo to delFamilyMember and decodes JPushBean rather than the DataInfoBean of the
     * other family POSTs.
     */
    @POST("app/api/family/delFamilyMember/v1_0_0")
    fun tichuJiazu(
        @Body body: BaseRequestBody.JiazuInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * Posts FabuShequInfo to releasePost and decodes a String.
     */
    @POST("app/api/community/releasePost/v1_0_0")
    fun fabuShequ(
        @Body vo: BaseRequestBody.FabuShequInfo
    ): Observable<BaseResponse<String>>

    /**
     * Posts FabuShequInfo to delCircle and decodes a String.
     */
    @POST("app/api/community/delCircle/v1_0_0")
    fun deleteShequ(
        @Body body: BaseRequestBody.FabuShequInfo
    ): Observable<BaseResponse<String>>

    /**
     * Posts FabuShequInfo to delPostComment and decodes a String.
     */
    @POST("app/api/community/delPostComment/v1_0_0")
    fun deleteComment(
        @Body body: BaseRequestBody.FabuShequInfo
    ): Observable<BaseResponse<String>>

    /**
     * Parameterless count, decoded as Int.
     */
    @GET("app/api/cp/getSumCpCount/v1_0_0")
    fun getCpNum(
    ): Observable<BaseResponse<Int>>

    /**
     * type is a required, non-null Int, and the result is a single CPqiangHunliFenleiLibaoBean.
     */
    @GET("app/api/cp/getCpCateInfoByWuKong/v1_0_0")
    fun getHunliLibaoList(
        @Query("type") type: Int
    ): Observable<BaseResponse<CPqiangHunliFenleiLibaoBean>>

    // 婚礼推荐配置
    @GET("app/api/cp/getWeddingPackByCpConfigId/v1_0_0")
    fun getLibaoByCpCongifId(
        @Query("cpConfigId") cpConfigId: Int
    ): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * Posts ChatRoomInfo to handleInvitationCulvert and decodes a DataInfoBean.
     */
    @POST("app/api/cp/handleInvitationCulvert/v1_0_0")
    fun chuliHunliYaoqinghan(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * postId is nullable, and null drops the key.
     */
    @GET("app/api/community/getCommunityPostDetails/v1_0_0")
    fun shequInfo(@Query("postId") postId: Int?): Observable<BaseResponse<DataInfoBean>>

    /**
     * Both queryType and cpType are required Ints and are sent in that order.
     */
    @GET("app/api/leaderboard/getCpBoardList/v1_0_0")
    fun getCpqiangBangdan(
        @Query("queryType") queryType: Int,
        @Query("cpType") cpType: Int
    ): Observable<BaseResponse<ArrayList<CPqiangBangDanBean>>>

    /**
     * viewUserId is a String? that defaults to null, so a bare call omits it entirely. userInfoCp
     * instead requires an Int viewUserId.
     */
    @GET("app/api/cp/getUserCpInfoByWuKong/v1_0_0")
    fun userInfoCp2(@Query("viewUserId") viewUserId: String? = null): Observable<BaseResponse<CPInfoBean>>

    // CP列表
    @GET("app/api/cp/getCpList/v1_0_0")
    fun cpList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * A POST with no body, decoding a String.
     */
    @POST("app/api/message/clearUserBeViewRecords/v1_0_0")
    fun clearKanguowoList(
    ): Observable<BaseResponse<String>>

    // 自己创建的家族id
    @GET("app/api/family/getPresentUserCreateFamilyId/v1_0_0")
    fun getFamilyIdCreate(
    ): Observable<BaseResponse<Int>>

    /**
     * isQueryAll must be passed but may be null. viewUserId defaults to null, and both keys are
     * omitted when null.
     */
    @GET("app/api/user/getTitleList/v1_0_0")
    fun chenghaoList(
        @Query("isQueryAll") isQueryAll: Int?,
        @Query("viewUserId") viewUserId: Int? = null
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * skillType is required. viewUserId is nullable without a default, so it must still be passed
     * explicitly.
     */
    @GET("app/api/skill/getUserSkillInfo/v1_0_0")
    fun jinengInfo(
        @Query("skillType") skillType: Int,
        @Query("viewUserId") viewUserId: Int?
    ): Observable<BaseResponse<JinengInfoBean>>

    /**
     * viewUserId is nullable, and the result is a single JueweiInfoBean.
     */
    @GET("app/api/titleNobility/getUserVermicelliList/v1_0_0")
    fun jueweiInfo(@Query("viewUserId") viewUserId: Int?): Observable<BaseResponse<JueweiInfoBean>>

    /**
     * Parameterless list whose elements share JueweiInfoBean with jueweiInfo.
     */
    @GET("app/api/titleNobility/getTitleNobilityList/v1_0_0")
    fun jueweiList(): Observable<BaseResponse<ArrayList<JueweiInfoBean>>>

    /**
     * The declared order is page, viewUserId, size, so positional calls pass page first. The query
     * string follows the same order.
     */
    @GET("app/api/user/getUserRingList/v1_0_0")
    fun jiezhiList(
        @Query("page") page: Int?,
        @Query("viewUserId") viewUserId: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Unpaged list of RenwuListBean.
     */
    @GET("app/api/user/getTaskCentreList/v1_0_0")
    fun renwuList(
    ): Observable<BaseResponse<ArrayList<RenwuListBean>>>

    // 点赞评论
    @FormUrlEncoded
    @POST("praise/praiseComment")
    fun likeComment(
        @Field("commentId") commentId: Int
    ): Observable<BaseResponse<ResultBean>>

    // 添加收藏视频
    @FormUrlEncoded
    @POST("collect/collectVideo")
    fun collectVod(
        @Field("userId") userId: Int,
        @Field("objectId") objectId: Int,
        @Field("objectType") objectType: Int
    ): Observable<BaseResponse<ResultBean>>

    // 默认一次取回全部活动
    @GET("app/api/common/getActivityList/v1_0_0")
    fun getHuodongList(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 2000
    ): Observable<BaseResponse<ArrayList<HuodongListBean>>>


    /**
     * fatherCommentId is nullable and comes first. For example, vodCommentList(null, 8, 1) sends
     * ?postId=8&page=1&size=20.
     */
    @GET("app/api/community/getPostCommentList/v1_0_0")
    fun vodCommentList(
        @Query("fatherCommentId") fatherCommentId: Int?,
        @Query("postId") postId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Same path as vodCommentList, but fatherCommentId is required and size defaults to
     * PAGE_SIZE_SEVEN. For example, vodReplyList(8, 42, 2) sends
     * ?postId=8&fatherCommentId=42&page=2&size=7. The argument order differs from vodCommentList,
     * and both ids are Ints, so positional swaps compile without error.
     */
    @GET("app/api/community/getPostCommentList/v1_0_0")
    fun vodReplyList(
        @Query("postId") postId: Int,
        @Query("fatherCommentId") fatherCommentId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE_SEVEN
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Unpaged list of YaoShiShouCangJiaBean.
     */
    @GET("app/api/KeyCollect/getKeyCollectConfigList/v1_0_0")
    fun yaoshiShoucangList(
    ): Observable<BaseResponse<ArrayList<YaoShiShouCangJiaBean>>>


    /**
     * Posts UpdateUserInfo and decodes a single YaoShiShouCangJiaBean, the same type as the list
     * elements.
     */
    @POST("app/api/KeyCollect/openTreasureChest/v1_0_0")
    fun dakaiYaoshiBaoxiang(
        @Body body: BaseRequestBody.UpdateUserInfo
    ): Observable<BaseResponse<YaoShiShouCangJiaBean>>

    // 关注用户
    @POST("app/api/user/followOrCancelFollow/v1_0_0")
    fun careUser(
        @Body body: BaseRequestBody.GuanzhuInfo
    ): Observable<BaseResponse<ResultBean>>

    /**
     * Decodes a single KindInfoBean rather than a list, despite the list-style path.
     */
    @GET("app/api/user/getAchievementsList/v1_0_0")
    fun chengjiuList(
        @Query("viewUserId") viewUserId: Int?
    ): Observable<BaseResponse<KindInfoBean>>


    /**
     * Parameterless GET decoding a DataInfoBean.
     */
    @GET("app/api/chatRoom/getUserLastCreateChatRoomInfo/v1_0_0")
    fun roomInfoLast(
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * A null keyword drops the key, while an empty String still sends keyword=. isQueryIsomerism
     * sits before size and defaults to null, so setting size alone needs a named argument.
     */
    @GET("app/api/user/getUserListByKeyword/v1_0_0")
    fun searchPersonList(
        @Query("keyword") keyword: String?,
        @Query("page") page: Int?,
        @Query("isQueryIsomerism") isQueryIsomerism: Int? = null,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * viewUserId is nullable. page is required, and size defaults to 20.
     */
    @GET("app/api/user/getUserVermicelliList/v1_0_0")
    fun fensiList(
        @Query("viewUserId") viewUserId: Int?,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Unpaged list of PersonInfoBean.
     */
    @GET("app/api/message/getMyFriendList/v1_0_0")
    fun friendList(
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Non-null page, with size defaulting to 20.
     */
    @GET("app/api/user/getUserBlackList/v1_0_0")
    fun heimingdanList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * viewUserId is a required non-null Int, unlike userInfoCp2's optional String.
     */
    @GET("app/api/cp/getUserCpInfo/v1_0_0")
    fun userInfoCp(
        @Query("viewUserId") viewUserId: Int
    ): Observable<BaseResponse<PersonInfoBean>>

    /**
     * Same required Int viewUserId and result type as userInfoCp.
     */
    @GET("app/api/cp/getUserTeacherPupil/v1_0_0")
    fun userInfoShitu(
        @Query("viewUserId") viewUserId: Int
    ): Observable<BaseResponse<PersonInfoBean>>

    /**
     * The price is decoded as a bare Int.
     */
    @GET("app/api/worldChat/getSendWorldMsgMasonryPrice/v1_0_0")
    fun shijieMsgPirce(
    ): Observable<BaseResponse<Int>>

    /**
     * Decodes a KindInfoBean rather than a bare number.
     */
    @GET("app/api/cp/getVindicateConfigInfo/v1_0_0")
    fun biaobaiMsgPirce(
    ): Observable<BaseResponse<KindInfoBean>>


    /**
     * type defaults to 1, so a bare call sends ?type=1, while passing null omits the key. This
     * path has no version suffix.
     */
    @GET("app/api/common/getAPPNewVersions")
    fun getUpgradeInfo(
        @Query("type") type: Int? = 1
    ): Observable<BaseResponse<UpgradeInfoBean>>

    /**
     * Posts an ErrorInfo body to submitLog and decodes a String.
     */
    @POST("app/api/common/submitLog/v1_0_0")
    fun uploadError(@Body clientLog: BaseRequestBody.ErrorInfo): Observable<BaseResponse<String>>

    /**
     * Posts ChatRoomInfo to common/movieUrlIsPlay and decodes JPushBean.
     */
    @POST("app/api/common/movieUrlIsPlay/v1_0_0")
    fun isAllowPlayVod(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * fankui and jubao post the same JubaoBody type, differing only in the submitFeedback and
     * submitReport paths.
     */
    @POST("app/api/common/submitFeedback/v1_0_0")
    fun fankui(@Body vo: BaseRequestBody.JubaoBody): Observable<BaseResponse<String>>

    /**
     * Same body as fankui, against submitReport.
     */
    @POST("app/api/common/submitReport/v1_0_0")
    fun jubao(@Body vo: BaseRequestBody.JubaoBody): Observable<BaseResponse<String>>

    /**
     * The elements are plain Strings.
     */
    @GET("app/api/common/getReportCategoryNameList/v1_0_0")
    fun getJubaoList(
    ): Observable<BaseResponse<ArrayList<String>>>

    /**
     * Posts UpdateUserInfo to realNameAuthCallback. The result is a CardInfoBean from the bean
     * package rather than basbean.
     */
    @POST("app/api/user/realNameAuthCallback/v1_0_0")
    fun getRenlianResult(@Body body: BaseRequestBody.UpdateUserInfo): Observable<BaseResponse<CardInfoBean>>

    /**
     * All three values are required non-null Strings. Retrofit percent-encodes each one into the
     * URL query, and the result has the same CardInfoBean type as getRenlianResult.
     */
    @GET("app/api/user/getCertifyId/v1_0_0")
    fun getRenlianshibieToken(
        @Query("cretName") cretName: String,
        @Query("cretNo") cretNo: String,
        @Query("metaInfo") metaInfo: String
    ): Observable<BaseResponse<CardInfoBean>>

    /**
     * Parameterless GET decoding a KindInfoBean.
     */
    @GET("app/api/skill/getUseSkillConfigInfo/v1_0_0")
    fun jinengConfigInfo(): Observable<BaseResponse<KindInfoBean>>

    /**
     * Nullable page and size, with size defaulting to 20.
     */
    @GET("app/api/home/getFriendAtPlayList/v1_0_0")
    fun haoyouzaiwanList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    // 激活技能
    @POST("app/api/skill/openSkill/v1_0_0")
    fun kaitongjineng(
        @Body body: BaseRequestBody.JinengInfo
    ): Observable<BaseResponse<String>>


    // 升级技能
    @POST("app/api/skill/upgradesSkill/v1_0_0")
    fun shengjijineng(
        @Body body: BaseRequestBody.JinengInfo
    ): Observable<BaseResponse<String>>


    // 使用技能
    @POST("app/api/skill/useSkill/v1_0_0")
    fun shiyongjineng(
        @Body body: BaseRequestBody.JinengInfo
    ): Observable<BaseResponse<KindInfoBean>>


    /**
     * Posts ChatRoomInfo to updNotice and decodes JPushBean.
     */
    @POST("app/api/chatRoom/updNotice/v1_0_0")
    fun updateRoomGonggao(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>


    /**
     * Posts ChatRoomInfo to message/applyAddFriend, a different endpoint from cp/applyAddFriend
     * used by addCp.
     */
    @POST("app/api/message/applyAddFriend/v1_0_0")
    fun addHaoyou(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * Posts ChatRoomInfo to message/handleFriendApply and decodes JPushBean.
     */
    @POST("app/api/message/handleFriendApply/v1_0_0")
    fun shenheHaoyou(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * Posts ChatRoomInfo to handleBaiShiApply. The neighbouring cp handle calls share these types.
     */
    @POST("app/api/cp/handleBaiShiApply/v1_0_0")
    fun shenheBaishi(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * Posts ChatRoomInfo to handleMakeProposal and decodes JPushBean.
     */
    @POST("app/api/cp/handleMakeProposal/v1_0_0")
    fun shenheCp(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * Posts ChatRoomInfo to handleAcceptStudentsApply and decodes JPushBean.
     */
    @POST("app/api/cp/handleAcceptStudentsApply/v1_0_0")
    fun shenheShoutu(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * The BiaobaiInfo body is also used by shezhiBeizhu for setUserRemark. Here the result decodes
     * as BiaobaiInfoBean.
     */
    @POST("app/api/cp/toVindicate/v1_0_0")
    fun biaobai(
        @Body body: BaseRequestBody.BiaobaiInfo
    ): Observable<BaseResponse<BiaobaiInfoBean>>

    // 设置备注
    @POST("app/api/user/setUserRemark/v1_0_0")
    fun shezhiBeizhu(
        @Body body: BaseRequestBody.BiaobaiInfo
    ): Observable<BaseResponse<String>>

    /**
     * Posts ChatRoomInfo to wuKongToVindicate and decodes a String.
     */
    @POST("app/api/cp/wuKongToVindicate/v1_0_0")
    fun toQiuhun(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<String>>


    // 使用道具
    @POST("app/api/user/useBackpackGoods/v1_0_0")
    fun shiyongDaoju(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * This and shiyongDaoju post ChatRoomInfo to the notUse and use backpack paths, and both
     * decode DataInfoBean.
     */
    @POST("app/api/user/notUseBackpackGoods/v1_0_0")
    fun bushiyongDaoju(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * A POST with no body, decoding a DataInfoBean.
     */
    @POST("app/api/user/cancelUseYrw/v1_0_0")
    fun bushiyongYrw(
    ): Observable<BaseResponse<DataInfoBean>>

    // 使用道具互动
    @POST("app/api/chatRoom/playInteractGame/v1_0_0")
    fun daojuHudong(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<DataInfoBean>>

    // 使用头衔
    @POST("app/api/user/useTitle/v1_0_0")
    fun shiyongChenghao(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<DataInfoBean>>


    /**
     * A POST with no body, decoding a DataInfoBean.
     */
    @POST("app/api/user/setTitleNoUse/v1_0_0")
    fun bushiyongChenghao(
    ): Observable<BaseResponse<DataInfoBean>>


    /**
     * Posts ChatRoomInfo to delFriend and decodes JPushBean.
     */
    @POST("app/api/message/delFriend/v1_0_0")
    fun deleteHaoyou(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * Counterpart of xiajiaGoodTanwei, with the same body and result types.
     */
    @POST("app/api/duobaoCourt/listingGoods/v1_0_0")
    fun shangjiaGoodTanwei(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * The key is spelled keyWord with a capital W, unlike the keyword key elsewhere. A null
     * keyWord or queryType is omitted, and size defaults to 20.
     */
    @GET("app/api/chatRoom/getChatRoomList/v1_0_0")
    fun roomList(
        @Query("keyWord") keyWord: String?,
        @Query("page") page: Int,
        @Query("queryType") queryType: Int?,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * isFamily is sent as its toString, so the query carries isFamily=true or isFamily=false.
     */
    @GET("app/api/chatRoom/getChatRoomDetails/v1_0_0")
    fun roomInfo(
        @Query("chatRoomId") chatRoomId: Int,
        @Query("isFamily") isFamily: Boolean
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * Parameterless GET decoding a DataInfoBean.
     */
    @GET("app/api/bigDemonlord/getSettleInfo/v1_0_0")
    fun getJiesuanDamowang(

    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * The bigDemonlord/toAttack path. gongjiDamowang posts the same ChatRoomInfo type to the
     * chatRoom attack path.
     */
    @POST("app/api/bigDemonlord/toAttack/v1_0_0")
    fun gongjiDamowangNew(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * Same body and result types as gongjiDamowangNew, under chatRoom.
     */
    @POST("app/api/chatRoom/attackFamilyChatRoomBigDevil/v1_0_0")
    fun gongjiDamowang(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * Posts ChatRoomInfo to closeChatRoom and decodes JPushBean.
     */
    @POST("app/api/chatRoom/closeChatRoom/v1_0_0")
    fun guanbiRoom(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>


    /**
     * isAddViewRecords defaults to PAGE_SIZE_ONE, which is 1. For example, userInfoByChatRoom(5,
     * 9) sends ?chatRoomId=5&toUserId=9&isAddViewRecords=1, whereas userInfo defaults the same key
     * to 0.
     */
    @GET("app/api/chatRoom/getChatRoomUserDetails/v1_0_0")
    fun userInfoByChatRoom(
        @Query("chatRoomId") chatRoomId: Int,
        @Query("toUserId") toUserId: Int,
        @Query("isAddViewRecords") isAddViewRecords: Int = PAGE_SIZE_ONE
    ): Observable<BaseResponse<PersonInfoBean>>

    /**
     * All three parameters are nullable and omitted when null. size otherwise defaults to 20.
     */
    @GET("app/api/user/getUserReceiveGiftList/v1_0_0")
    fun shoudaoGiftList(
        @Query("viewUserId") viewUserId: Int?,
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * Same parameters and element type as shoudaoGiftList, against getUserMountList.
     */
    @GET("app/api/user/getUserMountList/v1_0_0")
    fun zuoqiList(
        @Query("viewUserId") viewUserId: Int?,
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    // 获取房间在线用户列表
    @GET("app/api/chatRoom/getChatRoomOnlineUserList/v1_0_0")
    fun userListByRoomId(
        @Query("chatRoomId") chatRoomId: Int?,
        @Query("queryAdmin") queryAdmin: Int?,
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    // 获取用户信息
    @GET("app/api/user/getPresentUserInfo/v1_0_0")
    fun userInfoMine(): Observable<BaseResponse<PersonInfoBean>>

    // 获取用户信息
    @GET("app/api/user/getPresentUserInfo/v2_0_0")
    fun userInfoMine2(): Observable<BaseResponse<PersonInfoBean>>

    // 获取用户信息
    @GET("app/api/user/viewUserInformation/v1_0_0")
    fun userInfo(
        @Query("viewUserId") viewUserId: Int,
        @Query("isAddViewRecords") isAddViewRecords: Int? = 0
    ): Observable<BaseResponse<PersonInfoBean>>

    /**
     * Nullable page and size, with size defaulting to 20.
     */
    @GET("app/api/cp/getBaiShiApplyList/v1_0_0")
    fun newBaishiList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Parameterless GET decoding a KindInfoBean.
     */
    @GET("app/api/cp/getRelieveCpMasonryPrice/v1_0_0")
    fun cpConfigInfo(
    ): Observable<BaseResponse<KindInfoBean>>

    /**
     * Same paging pattern, against getMakeProposalApplyList.
     */
    @GET("app/api/cp/getMakeProposalApplyList/v1_0_0")
    fun newCpList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Parameterless GET decoding a KindInfoBean.
     */
    @GET("app/api/cp/getAcceptStudentsConfigInfo/v1_0_0")
    fun shoutuConfigInfo(
    ): Observable<BaseResponse<KindInfoBean>>

    /**
     * Same paging pattern, against getAcceptStudentsApplyList.
     */
    @GET("app/api/cp/getAcceptStudentsApplyList/v1_0_0")
    fun newShoutuList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Same paging pattern, against message/getFriendApplyList.
     */
    @GET("app/api/message/getFriendApplyList/v1_0_0")
    fun newFriendList(
        @Query("page") page: Int?,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    // 获取VIP列表
    @GET("app/api/buy/getVipConfigList/v1_0_0")
    fun vipList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    // 获取冲值列表
    @GET("app/api/buy/getMasonryTopupConfigList/v1_0_0")
    fun zuanshiList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    // 获取金条列表
    @GET("app/api/buy/getGoldBarTopupConfigList/v1_0_0")
    fun jintiaoList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * Decodes one KindInfoBean holding the configuration, which zizuanDuihuan then complements
     * with a ChongzhiVipInfo post.
     */
    @GET("app/api/buy/getZzExchangeMasonrySetMealConfig/v1_0_0")
    fun zizuanDuihuanConfig(): Observable<BaseResponse<KindInfoBean>>

    /**
     * Posts ChongzhiVipInfo and decodes a String. xianjinDuihuan has the same types.
     */
    @POST("app/api/buy/toZzExchangeMasonry/v1_0_0")
    fun zizuanDuihuan(@Body body: BaseRequestBody.ChongzhiVipInfo): Observable<BaseResponse<String>>

    // 获取现金兑换配置
    @GET("app/api/buy/getCashExchangeSetMeal/v1_0_0")
    fun xianjinDuihuanConfig(): Observable<BaseResponse<KindInfoBean>>

    /**
     * Same body and result types as zizuanDuihuan, against toCashExchange.
     */
    @POST("app/api/buy/toCashExchange/v1_0_0")
    fun xianjinDuihuan(@Body body: BaseRequestBody.ChongzhiVipInfo): Observable<BaseResponse<String>>

    // 购买VIP
    @POST("app/api/buy/submitOrder/v1_0_0")
    fun chongzhiVip(@Body vo: BaseRequestBody.ChongzhiVipInfo): Observable<BaseResponse<PayInfoBean>>

    /**
     * A POST with no body that decodes an Int.
     */
    @POST("app/api/user/toSignIn/v1_0_0")
    fun qiandao(): Observable<BaseResponse<Int>>

    /**
     * Parameterless GET decoding a single QiandaoDateListBean.
     */
    @GET("app/api/user/getSignInMonthCalendarList/v1_0_0")
    fun qiandaoRili(): Observable<BaseResponse<QiandaoDateListBean>>

    /**
     * The body type is DeleteChatInfo even though this call sends a message. The result decodes as
     * ChatInfoBean.
     */
    @POST("app/api/message/sendMsg/v1_0_0")
    fun sendChatContent(
        @Body vo: BaseRequestBody.DeleteChatInfo
    ): Observable<BaseResponse<ChatInfoBean>>

    /**
     * Uses ChatRoomInfo rather than DeleteChatInfo for the world message, with the same
     * ChatInfoBean result.
     */
    @POST("app/api/worldChat/sendWorldMsg/v1_0_0")
    fun sendChatContentShijie(
        @Body vo: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<ChatInfoBean>>

    /**
     * page is a required Int. size is Int? with a default of 20, and passing null drops it.
     */
    @GET("app/api/message/getTemporarilyPrivateLetterList/v1_0_0")
    fun chatListLinshi(@Query("page") page: Int, @Query("size") size: Int? = PAGE_SIZE): Observable<BaseResponse<ArrayList<ChatInfoBean>>>

    /**
     * familyId is a non-null String here, and it is the first key in the query.
     */
    @GET("app/api/message/getFamilyChattingRecordsList/v1_0_0")
    fun chatJiluListByFamilyId(
        @Query("familyId") familyId: String,
        @Query("page") page: Int,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<ChatInfoBean>>>

    /**
     * Same paging signature as chatListLinshi, against worldChat.
     */
    @GET("app/api/worldChat/getWorldChatRecordList/v1_0_0")
    fun chatListShijie(@Query("page") page: Int, @Query("size") size: Int? = PAGE_SIZE): Observable<BaseResponse<ArrayList<ChatInfoBean>>>

    /**
     * Same paging signature, against getPrivateLetterList.
     */
    @GET("app/api/message/getPrivateLetterList/v1_0_0")
    fun chatList(@Query("page") page: Int, @Query("size") size: Int? = PAGE_SIZE): Observable<BaseResponse<ArrayList<ChatInfoBean>>>

    /**
     * The path lacks the app/api prefix and version suffix, so it resolves directly under the base
     * URL path. It is a POST with an empty body.
     */
    @POST("privateLetter/setAllMsgRead")
    fun setChatYiduAll(): Observable<BaseResponse<String>>

    // 设置消息单人已读
    @POST("app/api/message/setMsgRead")
    fun setChatYidu(@Body body: BaseRequestBody.DeleteChatInfo): Observable<BaseResponse<String>>

    /**
     * msgId is a required Int.
     */
    @GET("app/api/message/getAppSysMsgDetails/v1_0_0")
    fun xitongxiaoxiInfo(
        @Query("msgId") msgId: Int
    ): Observable<BaseResponse<NotifyListInfoBean>>

    /**
     * Non-null page, with size defaulting to 20.
     */
    @GET("app/api/message/getAppSysMsgList/v1_0_0")
    fun xitongxiaoxiList(
        @Query("page") page: Int,
        @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<NotifyListInfoBean>>>

    /**
     * The unread count arrives as a single NotifyListInfoBean, not a bare Int.
     */
    @GET("app/api/message/getSysMsgNoReadCount/v1_0_0")
    fun xitongxiaoxiUnreadNum(
    ): Observable<BaseResponse<NotifyListInfoBean>>

    // 获取消息列表
    @GET("app/api/message/getChattingRecordsList/v1_0_0")
    fun chatJiluList(
        @Query("receiveUserId") receiveUserId: String,
        @Query("page") page: Int,
        @Query("size") size: Int? = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<ChatInfoBean>>>

    /**
     * This and shanchuJiluListSixin post DeleteChatInfo to the family and private record deletion
     * paths.
     */
    @POST("app/api/message/deleteFamilyMsgRecords/v1_0_0")
    fun shanchuJiluListJiazu(@Body body: BaseRequestBody.DeleteChatInfo): Observable<BaseResponse<String>>

    /**
     * Same body and result types as shanchuJiluListJiazu.
     */
    @POST("app/api/message/deleteChattingRecords/v1_0_0")
    fun shanchuJiluListSixin(@Body body: BaseRequestBody.DeleteChatInfo): Observable<BaseResponse<String>>

    /**
     * A POST with no parameters, so the request body is empty.
     */
    @POST("app/api/cp/relieveCp/v1_0_0")
    fun jiechuCp(

    ): Observable<BaseResponse<JPushBean>>


    /**
     * Posts ChatRoomInfo to relieveShield. heimingdanOperation, by contrast, sends type and userId
     * as URL query parameters on its POST.
     */
    @POST("app/api/message/relieveShield/v1_0_0")
    fun jiechuLahei(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    //黑名单操作 type 1解除黑名单 2加入黑名单 3删除好友
    @POST("app/api/message/shieldOperation/v1_0_0")
    fun heimingdanOperation(
        @Query("type") type: Int,
        @Query("userId") userId: Int
    ): Observable<BaseResponse<BaseDataBean>>

    //设置备注
    @POST("app/api/user/setUserRemark/v1_0_0")
    fun monitoringOperation(
        @Query("toUserId") userId: Int,
        @Query("content") content: String?
    ): Observable<BaseResponse<BaseDataBean>>


    /**
     * Posts ChatRoomInfo to relieveMasterApprentice and decodes JPushBean.
     */
    @POST("app/api/cp/relieveMasterApprentice/v1_0_0")
    fun jiechushitu(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>


    /**
     * Posts ChatRoomInfo to updateChatRoomInfo and decodes a String.
     */
    @POST("app/api/chatRoom/updateChatRoomInfo/v1_0_0")
    fun updateRoom(
        @Body vo: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<String>>

    // 屏蔽私聊某人
    @POST("app/api/message/shieldUser/v1_0_0")
    fun laheiPerson(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * This and deleteChatByTargetId post DeleteChatInfo and decode String, differing in path.
     */
    @POST("app/api/message/deletePrivateLetter/v1_0_0")
    fun deleteChat(
        @Body body: BaseRequestBody.DeleteChatInfo
    ): Observable<BaseResponse<String>>

    /**
     * Same types as deleteChat, against deletePrivateLetterByTargetId.
     */
    @POST("app/api/message/deletePrivateLetterByTargetId/v1_0_0")
    fun deleteChatByTargetId(
        @Body body: BaseRequestBody.DeleteChatInfo
    ): Observable<BaseResponse<String>>

    /**
     * Posts ChatRoomInfo to quitChatRoom and decodes JPushBean.
     */
    @POST("app/api/chatRoom/quitChatRoom/v1_0_0")
    fun tuichuRoom(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    // 注销用户信息
    @POST("app/api/user/cancelAccount/v1_0_0")
    fun zhuxiaoAccount(
    ): Observable<BaseResponse<String>>

    /**
     * dateQueryType defaults to null, so paihangbangList(1) sends only ?queryType=1.
     */
    @GET("app/api/leaderboard/getLeaderboardList/v1_0_0")
    fun paihangbangList(
        @Query("queryType") queryType: Int,
        @Query("dateQueryType") dateQueryType: Int? = null
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * queryType is the only, required, parameter.
     */
    @GET("app/api/leaderboard/getLoveLeaderboardList/v1_0_0")
    fun paihangbangListEnai(
        @Query("queryType") queryType: Int
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>


    /**
     * Members are reached as API.PAGE_SIZE and similar. Because const vals are inlined where they
     * are used, code compiled in other modules keeps the old number until it is rebuilt.
     */
    companion object {

        // Default size for most paged methods above. Changing it changes every request that relies
        // on the default.
        const val PAGE_SIZE = 20

        const val PAGE_SIZE_HUNDRED = 100

        const val PAGE_SIZE_TWO = 2

        // Used as the default isAddViewRecords value in userInfoByChatRoom, not as a page size.
        const val PAGE_SIZE_ONE = 1

        const val PAGE_SIZE_FIVE = 5

        const val PAGE_SIZE_FOUR = 4

        const val PAGE_SIZE_15 = 15

        // Default size for vodReplyList, so each reply page asks for 7 items.
        const val PAGE_SIZE_SEVEN = 7

        const val PAGE_SIZE_THREE = 3

        const val PAGE_SIZE_SIX = 6


        const val DURATION = 100

        // Formats with exactly six fraction digits. For example, 31.2 becomes "31.200000" and
        // 121.4737021 becomes "121.473702". The pattern uses the default locale's symbols, so the
        // decimal separator can be a comma.
        val formatLatLon = DecimalFormat("0.000000")

    }

}
