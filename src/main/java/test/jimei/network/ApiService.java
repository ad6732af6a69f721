/*
 * Declares the backend's HTTP endpoints as one Retrofit service interface, so the program makes
 * requests by calling methods instead of building URLs by hand. Each method stands for one
 * request. Its annotations fix the verb and the relative path, and say whether each argument
 * travels as a header, a query parameter, a form field, a path segment, a multipart part or a raw
 * body. Every method returns an RxJava Observable that, once subscribed, emits the response
 * converted to the declared type. Most methods take the Authorization, version and device header
 * values first and endpoint arguments after them. The interface keeps no state, so calls depend on
 * each other only through server-side data such as tokens, order ids and SMS codes.
 */
package test.jimei.network;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import test.jimei.bean.AgentCompany;
import test.jimei.bean.AgentDirectorAchievementBean;
import test.jimei.bean.AgentListBean;
import test.jimei.bean.AgentShareModel;
import test.jimei.bean.AliSign;
import test.jimei.bean.AllNoExamine;
import test.jimei.bean.ArticleBean;
import test.jimei.bean.ArticleOne;
import test.jimei.bean.BannerBean;
import test.jimei.bean.BillBean;
import test.jimei.bean.BusinessSettlementBean;
import test.jimei.bean.CashBindListBean;
import test.jimei.bean.CheckShareCode;
import test.jimei.bean.ClockExamineListBean;
import test.jimei.bean.CompanyAchievementBean;
import test.jimei.bean.Empty;
import test.jimei.bean.Empty2;
import test.jimei.bean.EntryLogList;
import test.jimei.bean.EntryRecordDetail;
import test.jimei.bean.InterviewNoExamine;
import test.jimei.bean.InterviewOrderBean;
import test.jimei.bean.InterviewOrderList;
import test.jimei.bean.LastPost;
import test.jimei.bean.LastShopBean;
import test.jimei.bean.MaxCashBean;
import test.jimei.bean.MemberSignedBean;
import test.jimei.bean.ModelBean;
import test.jimei.bean.ModelListBean;
import test.jimei.bean.ModelSignInfoBean;
import test.jimei.bean.MyFamilyBean;
import test.jimei.bean.MyInfo;
import test.jimei.bean.MyWalletBean;
import test.jimei.bean.OfferBean;
import test.jimei.bean.OrderBean;
import test.jimei.bean.OrderDetail;
import test.jimei.bean.OrderListBean;
import test.jimei.bean.PersonalTag;
import test.jimei.bean.PostManage;
import test.jimei.bean.PostsBean;
import test.jimei.bean.QRTeamInfoBean;
import test.jimei.bean.SendInterviewBean;
import test.jimei.bean.ShopAddressInfoBean;
import test.jimei.bean.ShopBean;
import test.jimei.bean.ShopListBean;
import test.jimei.bean.ShopSignSettingBean;
import test.jimei.bean.ShopStatus;
import test.jimei.bean.SignUpModelsBean;
import test.jimei.bean.SignedSessionsList;
import test.jimei.bean.SomeOneInfoBean;
import test.jimei.bean.TeamApplyListBean;
import test.jimei.bean.TeamChargeAgentDirectorListBean;
import test.jimei.bean.TeamChargeDirectorListBean;
import test.jimei.bean.TeamMemberListBean;
import test.jimei.bean.TeamModelListBean;
import test.jimei.bean.UpLoadFile;
import test.jimei.bean.UserInfoBean;
import test.jimei.bean.UserInfoBean2;
import test.jimei.bean.VersionUpdate;
import test.jimei.wxapi.WxPay;

public interface ApiService {

   /**
    * Interface fields are implicitly public, static and final, so this is a compile-time constant
    * shared by every caller. If it is used as the Retrofit base URL, the trailing slash is
    * required: Retrofit rejects a base URL whose path does not end in "/". Relative paths are
    * appended after that slash, so "base/v2/checkShareCode" becomes the host root plus
    * "base/v2/checkShareCode".
    */
   String BASETEST = "https://api.service.example/";

    /**
     * 机构检查
     *
     * @param shareCode
     */
    @FormUrlEncoded
    @POST("base/v2/checkShareCode")
    Observable<CheckShareCode> checkShareCodeV2(@Field("shareCode") String shareCode);

    /**
     * 检查手机号是否已注册
     *
     * @param phone
     */
    @FormUrlEncoded
    @POST("base/v2/checkPhone")
    Observable<Empty> checkPhoneV2(@Field("phone") String phone);

    //==================================基础接口==============================================

    /**
     * 发送登录验证码
     *
     * @param phone
     */
    @FormUrlEncoded
    @POST("base/v2/sendLoginSms")
    Observable<Empty> sendLoginSms(@Field("phone") String phone);

    /**
     * 登录接口
     *
     * @param code      验证码
     * @param phone     手机号
     * @param shareCode 机构/经纪人码
     * @param deviceCode 设备号
     */
    @FormUrlEncoded
    @POST("base/v2/loginPhone")
    Observable<UserInfoBean> loginPhoneV2(@Field("phone") String phone, @Field("code") String code, @Field("shareCode") String shareCode,
                                          @Field("deviceCode") String deviceCode);

    /**
     * 登录接口
     *
     * @param code      验证码
     * @param phone     手机号
     * @param deviceCode 设备号
     */
    @FormUrlEncoded
    @POST("base/v2/loginPhone")
    Observable<UserInfoBean> loginPhone2(@Field("phone") String phone, @Field("code") String code, @Field("deviceCode") String deviceCode);

    /**
     * 获取最新版本
     *
     * @param clientType 客户端类型
     * @param number     当前版本号
     */
    @GET("base/v2/getLastVersion")
    Observable<VersionUpdate> getLastVersionV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("clientType") String clientType, @Query("number") String number);

    /**
     * 广告接口
     */
    @GET("document/v2/getBanner")
    Observable<BannerBean> getBannerV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * 获取首页的动态列表
     *
     * @param categoryId 类型 1:机构文章 2:付费文章 3:机构动态
     */

    @GET("document/v2/getList")
    Observable<ArticleBean> getListV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("page") Integer page, @Query("limit") Integer limit, @Query("keyWord") String keyWord, @Query("categoryId") Integer categoryId);

    /**
     * 获取模特的详情
     *
     * @param modelId 模特id
     */
    @GET("base/v2/getModel/{id}")
    Observable<SomeOneInfoBean> getModelV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Path("id") int modelId);

    /**
     * 获取动态的详情
     *
     * @param modelId 动态id
     */
    @GET("document/v2/getModel/{id}")
    Observable<ArticleOne> getDocumentDetailV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Path("id") Integer modelId);

    //==================================模特接口==============================================

    /**
     * 获取模特的个人信息
     */
    @GET("member/v2/getUserInfo")
    Observable<UserInfoBean2> getUserInfoV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device);

    /**
     * 获取模特列表
     *
     * @param intention 是否有意向
     * @param minMoney  最低薪资
     */
    @GET("member/v2/getBaseModelList")
    Observable<ModelListBean> getBaseModelListV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("page") Integer page, @Query("limit") Integer limit,
                                                 @Query("city") String city, @Query("height") String height, @Query("weight") String weight, @Query("intention") boolean intention, @Query("minMoney") String minMoney);

    /**
     * 获取模特基本信息
     *
     * @param id 模特id
     */
    @GET("member/v2/getBaseModel")
    Observable<ModelBean> getBaseModelV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("id") Integer id);

    /**
     * 获取家族列表
     */
    @GET("member/v2/getFamily")
    Observable<MyFamilyBean> getFamilyV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * 切换身份
     */
    @POST("member/v2/switchRole")
    Observable<Empty> switchRoleV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device);

    /**
     * 获取模特签到信息
     */
    @GET("signed/v2/getModelSignInfo")
    Observable<ModelSignInfoBean> getModelSignInfo(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device);

    /**
     * 修改基本信息
     *
     * @param nickname      昵称
     * @param headPortrait  头像
     * @param province      省份
     * @param city          市区
     * @param county        区县
     * @param images        照片
     * @param video         视频
     * @param sex           性别   1男 2女
     * @param autograph     签名
     * @param registerCode  注册码
     * @param height        身高
     * @param weight        体重
     * @param expectMoney   期望日薪
     * @param expectWorkAdd 期望工作地点
     * @param status        招聘状态  1未知 2随时 3一周内 4两周内 5一个月内 6不方便招聘
     * @param tags          个人标签 , 隔开
     * @param coverIndex    封面图index
     */
    @POST("member/v2/setUserInfo")
    Observable<MyInfo> setUserInfoV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("nickname") String nickname, @Query("headPortrait") String headPortrait,
                                     @Query("province") String province, @Query("city") String city, @Query("county") String county,
                                     @Query("images") String images, @Query("video") String video, @Query("sex") Integer sex,
                                     @Query("autograph") String autograph, @Query("registerCode") String registerCode, @Query("height") String height, @Query("weight") String weight,
                                     @Query("expectMoney") String expectMoney, @Query("expectWorkAddress") String expectWorkAdd, @Query("workAsk") String status, @Query("tag") String tags, @Query("coverIndex") Integer coverIndex);

    /**
     * 修改基本信息 2
     */
    @POST("member/v2/setUserInfo")
    Observable<MyInfo> setUserInfo2V2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("nickname") String nickname, @Query("headPortrait") String headPortrait);

    /**
     * 变更手机号
     *
     * @param phone   手机号
     * @param smsCode 验证码
     */
    @POST("member/v2/changePhone")
    Observable<Empty> changePhoneV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("phone") String phone, @Query("smsCode") String smsCode);

    /**
     * 更换身份验证
     *
     * @param phone   手机号
     * @param smsCode 验证码
     */
    @POST("member/v2/changeSmsIdentity")
    Observable<Empty> changeSmsIdentityV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("phone") String phone, @Query("smsCode") String smsCode);

    /**
     * 发送修改手机号码的验证码
     */
    @POST("member/v2/sendChangePhoneSms")
    Observable<Empty> sendChangePhoneSmsV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device);

    /**
     * 发送换绑新手机号
     *
     * @param phone 手机号码
     */
    @POST("member/v2/sendChangeNewPhoneSms")
    Observable<Empty> sendChangeNewPhoneSmsV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("phone") String phone);

    /**
     * 获取个人标签
     */
    @GET("member/v2/getTagsList")
    Observable<PersonalTag> getTagsListV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device);

    /**
     * 获取钱包
     */
    @GET("wallet/v2/getWallet")
    Observable<MyWalletBean> getWalletV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device);

    /**
     * 申请提现   // cash, insurance, refund,
     *
     * @param money    金额
     * @param typeCode 类型 参考ModelCashEnum
     */
    @POST("pay/v2/applyCash")
    Observable<Empty> applyCashV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("money") Number money, @Query("typeCode") String typeCode);

    /**
     * 用户推荐模特列表  自动获取机构id
     *
     * @param content 模糊查询内容
     */
    @GET("/member/v2/getAgentShareModel")
    Observable<AgentShareModel> getAgentShareModel(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("page") Integer page, @Query("limit") Integer limit, @Query("keyWord") String content);

    /**
     * 经纪人分享的机构职位列表
     *
     * @param keyWord 模糊查询内容
     */
    @GET("shop/v2/getAgentShareShopPositionList")
    Observable<PostsBean> getAgentShareShopPositionList(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("page") Integer page, @Query("limit") Integer limit, @Query("keyWord") String keyWord);


    /**
     * 获得用户的支付宝签名
     */
    @GET("/wallet/v2/getAliSign")
    Observable<AliSign> getAliSignV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device);

    /**
     * 绑定支付宝账户
     *
     * @param authCode 支付宝认证码
     */
    @POST("/wallet/v2/bindAliAccount")
    Observable<Empty> bindAliAccountV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("authCode") String authCode);

    /**
     * 绑定提现账户
     *
     * @param account  账号
     * @param name     姓名
     * @param typeCode 账户类型
     * @param memberId 用户id
     * @param code     验证码
     */
    @POST("/wallet/bindingAccountV2")
    Observable<String> bindingAccountV2(@Header("Authorization") String token, @Query("account") String account, @Query("name") String name, @Query("typeCode") String typeCode, @Query("memberId") Integer memberId, @Query("code") String code);

    /**
     * 发送绑定账户验证码
     *
     * @param phone 手机号
     */
    @POST("/wallet/sendBindingAccountSms")
    Observable<ResponseBody> sendBindingAccountSms(@Header("Authorization") String token, @Query("phone") String phone);

    /**
     * 校验手机验证码
     *
     * @param code 验证码
     */
    @POST("/wallet/checkPhoneCode")
    Observable<ResponseBody> checkPhoneCode(@Header("Authorization") String token, @Query("code") String code);

    /**
     * 获得账户信息列表
     */
    @GET("/wallet/v2/getCashBindingList")
    Observable<CashBindListBean> getCashBindingListV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device);

    /**
     * 删除绑定的账户
     *
     * @param id 绑定id
     */
    @POST("/wallet/v2/deleteBindingAccount")
    Observable<Empty> deleteBindingAccount(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("id") Integer id);

    /**
     * 获取提现信息
     */
    @POST("pay/v2/getCashModel")
    Observable<MaxCashBean> getCashModelV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device);

    /**
     * 获取模特余额流水列表
     */
    @GET("wallet/v2/getBill")
    Observable<BillBean> getBill(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("page") Integer page, @Query("limit") Integer limit, @Query("typeCodeEnum") String typeCodeEnum);

    /**
     * 获取模特余额流水列表  不按类型筛选
     */
    @GET("wallet/v2/getBill")
    Observable<BillBean> getBill2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * 更新老板名片
     *
     * @param nickname     老板昵称
     * @param headPortrait 老板头像
     */
    @POST("/member/v2/updateBossCard")
    Observable<Empty2> updateBossCardV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("nickname") String nickname, @Query("headPortrait") String headPortrait);

    /**
     * 模特签到接口
     *
     * @param lat     纬度
     * @param lng     经度
     * @param address 地址
     */
    @POST("signed/v2/join")
    Observable<Empty> joinV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("lat") Number lat, @Query("lng") Number lng, @Query("address") String address);

    /**
     * 模特开工详情
     */
    @GET("signed/v2/getIsSignSetting")
    Observable<Empty> getIsSignSettingV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device);

    /**
     * 模特签到经理审批
     *
     * @param id      签到id
     * @param state   审批状态 1通过(默认) 2拒绝
     * @param remarks 审批意见
     */
    @POST("signed/v2/confirm")
    Observable<Empty> confirmV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("id") Integer id, @Query("state") Integer state, @Query("remark") String remarks);

    /**
     * 模特签到记录查询
     *
     * @param date     日期
     * @param memberId 可选，模特id
     */
    @GET("signed/v2/getMemberSigned")
    Observable<MemberSignedBean> getMemberSignedV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("date") String date, @Query("memberId") Integer memberId);

    /**
     * 模特签到模特列表
     *
     * @param status 类型  1待考勤 2考勤通过 3考勤拒绝 4待同意 5待报销 6已报销
     * @param page   当前页
     * @param limit  限制条数
     */
    @GET("signed/v2/getSignedExamineList")
    Observable<ClockExamineListBean> getSignedExamineListV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("page") Integer page, @Query("limit") Integer limit, @Query("status") Integer status);

    /**
     * 模特签到列表
     *
     * @param status 状态  0为今日 1-全部
     * @param page   当前页
     * @param limit  限制条数
     */
    @GET("signed/v2/getSignedSessionsList")
    Observable<SignedSessionsList> getSignedSessionsList(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("page") Integer page, @Query("limit") Integer limit, @Query("status") Integer status);

    /**
     * 新增签到场次
     *
     * @param data 场次数据
     */
    @POST("signed/v2/addSignedSessions")
    Observable<Empty> addSignedSessions(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("data") String data);

    /**
     * 确认签到场次
     *
     * @param id      场次id
     * @param status  状态
     * @param remarks 备注
     */
    @POST("signed/v2/confirmSignedSessions")
    Observable<Empty> confirmSignedSessions(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("id") Integer id, @Query("status") Integer status, @Query("remarks") String remarks);


    /**
     * 绩效工资请款
     */
    @POST("team/v2/salaryConfirm")
    Observable<Empty> salaryConfirm(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device);

    /**
     * 通知登出
     */
    @GET("member/v2/loginOut")
    Observable<Empty> loginOutV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device);

    //==================================机构接口==============================================

    /**
     * 获取机构详情
     */
    @GET("shop/v2/getModel/{id}")
    Observable<ShopBean> getShopV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Path("id") Integer id);

    /**
     * 获取报名模特列表
     */
    @POST("interview/v2/getSignUpNotShopId")
    Observable<SignUpModelsBean> getSignUpNotShopIdV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device,
                                                      @Query("page") Integer page,
                                                      @Query("limit") Integer limit, @Query("keyWord") String keyWord);

    /**
     * 获取机构最新职位
     */
    @GET("shop/v2/getLastShopPosition/{shopId}")
    Observable<LastShopBean> getLastShopPositionV2(@Header("Authorization") String token, @Header("version") String version,
                                                   @Header("device") String device, @Path("shopId") Integer id);

    /**
     * 获取当前机构最新职位
     */
    @GET("shop/v2/getLastShopPosition")
    Observable<LastPost> getLastShopPositionV2_1_3_0(@Header("Authorization") String token, @Header("version") String version,
                                                     @Header("device") String device);

    /**
     * 主站机构职位状态查询
     */
    @GET("shop/v2/getShopStatus")
    Observable<ShopStatus> getShopStatusV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device);

    /**
     * 新增职位
     */
    @POST("shop/v2/addPosition")
    Observable<Empty> addPositionV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("id") Integer id, @Query("name") String name, @Query("height") String height,
                                    @Query("weight") String weight, @Query("cycle") String cycle, @Query("represent") String represent,
                                    @Query("salary") String salary, @Query("minSalary") String minSalary, @Query("minProportion") String minProportion,
                                    @Query("stay") String stay, @Query("stayData") String stayData, @Query("subsidy") String subsidy, @Query("traffic") String traffic, @Query("memberId") Integer memberId,
                                    @Query("memberName") String memberName, @Query("marketingMoney") String marketingMoney, @Query("oneProportion") String oneProportion,
                                    @Query("twoProportion") String twoProportion, @Query("threeProportion") String threeProportion, @Query("status") Integer status, @Query("city") String city);

    /**
     * 修改一键随时约状态
     *
     * @param id
     */
    @POST("shop/v2/setStatus")
    Observable<Empty2> setStatusV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("id") Integer id);

    /**
     * 检查存不存在招聘职位
     */
    @GET("shop/v2/existsShopPosition")
    Observable<Empty> getExistsShopPositionV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device);

    /**
     * 机构签到
     */
    @POST("shop/v2/shopCheckIn")
    Observable<Empty> shopCheckInV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Body RequestBody requestBody);

    /**
     * 职位管理
     *
     * @param filtrate 搜索条件
     * @param page     当前页
     * @param limit    限制条数
     */
    @GET("shop/v2/getPositionList")
    Observable<PostManage> getPositionListV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("page") Integer page, @Query("limit") Integer limit, @Query("status") Integer filtrate);

    /**
     * 机构列表
     *
     * @param content 模糊搜索
     * @param status  经营情况
     * @param city    城市
     * @param page    当前页
     * @param limit   限制条数
     */
    @GET("shop/v2/list")
    Observable<ShopListBean> getShopListV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("page") Integer page, @Query("limit") Integer limit, @Query("keyWord") String content, @Query("city") String city, @Query("salary") String estate, @Query("status") Integer status);

    /**
     * 上传文件
     */
    @Multipart
    @POST("upload/v2/uploadFile")
    Observable<UpLoadFile> uploadV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Part MultipartBody.Part file);

    /**
     * 更换封面图
     *
     * @param index 封面轮播图index
     */
    @POST("shop/v2/updateCover")
    Observable<Empty> upDateShopCoverV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("index") Integer index);

    /**
     * 刷新定位
     *
     * @param lat     纬度
     * @param lng     经度
     */
    @POST("member/v2/updateMemberLocation")
    Observable<Empty> updateMemberLocationV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("lat") Number lat, @Query("lng") Number lng);


    /**
     * 门店发送推送给经纪人  V2
     * 机构静默联系
     */
    @POST("tencentIm/v2/shopToAgentSendMessage")
    Observable<Empty> shopToAgentSendMessageV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Body RequestBody requestBody);

    /**
     * 模特发送消息给经纪人
     */
    @POST("tencentIm/v2/modelToAgentSendMessage")
    Observable<Empty> modelToAgentSendMessageV2(@Header("Authorization") String token, @Body RequestBody requestBody);

    /**
     * 发送经纪人信息
     *
     * @param agentId 经纪人id
     */
    @POST("tencentIm/v2/sendAgentsInfo")
    Observable<Empty> sendAgentsInfoV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("agentId") Integer agentId);

    /**
     * 发送招聘信息
     *
     * @param recruitId  招聘id
     * @param receiverId 接收人id
     */
    @POST("tencentIm/v2/sendRecruitInfo")
    Observable<Empty> sendRecruitInfoV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("recruitId") Integer recruitId, @Query("receiverId") Integer receiverId);

    /**
     * 发送用户信息
     *
     * @param memberId   用户id
     * @param receiverId 接收人id
     */
    @POST("tencentIm/v2/sendUserInfo")
    Observable<Empty> sendUserInfoV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("memberId") Integer memberId, @Query("receiverId") Integer receiverId);

    /**
     * 门店获取签到设置
     */
    @GET("signed/v2/getShopSignSetting")
    Observable<ShopSignSettingBean> getShopSignSettingV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device);

    /**
     * 门店保存签到设置
     *
     * @param signStartTime   签到开始时间
     * @param signEndTime     签到结束时间
     * @param maxSignDistance 最大签到距离
     * @param lat             纬度
     * @param lng             经度
     * @param address         地址
     */
    @POST("signed/v2/setSignSetting")
    Observable<Empty> setSignSettingV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("id") Integer id, @Query("signStartTime") String signStartTime,
                                       @Query("signEndTime") String signEndTime, @Query("maxSignDistance") Integer maxSignDistance, @Query("lat") Number lat,
                                       @Query("lng") Number lng, @Query("address") String address, @Query("status") Integer status);

    /**
     * 提交举报
     */
    @POST("report/v2/add")
    Observable<Empty> addReportV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Body RequestBody requestBody);



    //==================================经纪人接口==============================================

    /**
     * 老板看下属经纪人看板
     *
     * @param pageNum  当前页
     * @param limitNum 限制条数
     */

    @GET("team/v2/getBossLookAgentList")
    Observable<TeamChargeAgentDirectorListBean> getBossLookAgentListV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device
            , @Query("page") Integer pageNum, @Query("limit") Integer limitNum);

    /**
     * 获取未处理面试订单
     */
    @GET("signed/v2/interviewNoExamine")
    Observable<InterviewNoExamine> interviewNoExamineV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device);

    /**
     * 获取未处理的模特签到
     */
    @GET("signed/v2/getShopWork")
    Observable<AllNoExamine> getShopWorkNoExamine(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device);


    /**
     * 获取经纪人收益
     */
    @GET("shop/v2/getFrontShopDto")
    Observable<BusinessSettlementBean> getFrontShopDtoV2(@Header("Authorization") String token, @Header("version") String version,
                                                         @Header("device") String device);


    //==================================老板接口==============================================

    /**
     * 获取经纪人团队模特列表
     */
    @GET("team/v2/getAgentTeamModelList")
    Observable<TeamMemberListBean> getAgentTeamModelListV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("page") Integer pageNum, @Query("limit") Integer limitNum, @Query("agentId") Integer id);

    /**
     * 我的业绩对公列表（老板用）
     *
     * @param agentId 子集id
     * @param date    筛选时间
     */
    @GET("wallet/v2/getDirectorCompanyList")
    Observable<AgentDirectorAchievementBean> getDirectorCompanyListV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device,
                                                                      @Query("page") Integer page, @Query("limit") Integer limit, @Query("agentId") Integer agentId, @Query("teamId") Integer teamId, @Query("time") String date);


    //==================================经纪人总监接口==============================================

    /**
     * 总监获取下属经纪人列表  我的团队
     *
     * @param userName  名字查询
     * @param roleCode  角色编码 模特:model, 经纪人:agent, 机构:shop, 合作机构 :teamCooperation
     * @param groupId   1全部,2考核中,3团战中,4成员
     * @param status    成员状态 0未组队 1带队中 2已退队 3已离职
     * @param pageNum   分页
     * @param limitNum  分页限制
     * @param superiorId 团队id
     */
    @GET("team/v2/getTeamMemberList")
    Observable<TeamChargeDirectorListBean> getTeamMemberList(@Header("Authorization") String token, @Query("page") Integer pageNum, @Query("limit") Integer limitNum,
                                                             @Query("keyWord") String userName, @Query("teamId") Integer superiorId,@Query("roleCode") String roleCode, @Query("superiorId") Integer roleType, @Query("groupId") Integer groupId,
                                                           @Query("status") Integer status);


    /**
     * 总监获取下属模特列表
     *
     * @param status    成员状态
     * @param pageNum   分页
     * @param limitNum  分页限制
     * @param superiorId 根据上级id查询
     */
    @GET("team/v2/getTeamModelList")
    Observable<TeamMemberListBean> getTeamModelListV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("page") Integer pageNum, @Query("limit") Integer limitNum,
                                                      @Query("roleCode") String roleCode, @Query("superiorId") Integer superiorId, @Query("status") Integer status);

    /**
     * 获取团队分组成员列表
     *
     * @param teamId   团队id
     * @param roleCode 角色编码
     */
    @GET("team/v2/getTeamGroupsMemberList")
    Observable<TeamModelListBean> getTeamGroupsMemberListV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("teamId") Integer teamId, @Query("roleCode") String roleCode);



    /**
     * 总监获取下属公司列表
     *
     * @param date    日期
     */
    @GET("wallet/v2/getTeamMemberCompanyList")
    Observable<CompanyAchievementBean> getTeamMemberCompanyListV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("time") String date);

    /**
     * 获取最近沟通的模特列表
     *
     * @param memberId 经纪人id
     * @param page    页码
     * @param limit   每页条数
     */
    @GET("interview/v2/getLatelyChatModelList")
    Observable<SignUpModelsBean> getLatelyChatModelList(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("page") Integer page,
                                                        @Query("limit") Integer limit, @Query("keyWord") String keyWord, @Query("agentId") Integer memberId);


    /**
     * 团队预约模特订单
     *
     * @param status 订单状态 1待接单 2已接单 3已开工 4已取消 5已完成
     * @param page   页码
     * @param limit  每页条数
     */
    @GET("interview/v2/getInterviewOrderList")
    Observable<InterviewOrderList> getInterviewOrderList(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("page") Integer page, @Query("limit") Integer limit,
                                                         @Query("status") Integer status);

    /**
     * 团队预约模特订单，按模特状态筛选
     *
     * @param status      订单状态
     * @param modelStatus 模特状态
     */
    @GET("interview/v2/getInterviewOrderList")
    Observable<InterviewOrderList> getInterviewOrderList2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("page") Integer page, @Query("limit") Integer limit,
                                                          @Query("status") Integer status, @Query("modelStatus") Integer modelStatus);


    /**
     * 获取团队二维码
     *
     * @param code     code   team收徒码 shop机构二维码  model用户推荐码
     */
    @GET("team/v2/teamCode")
    Observable<ResponseBody> getQrCodeV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("teamCode") String code);


    /**
     * 取消模特订单
     *
     * @param id 订单id
     */
    @POST("interview/v2/ModelOrderCancel")
    Observable<Empty> modelOrderCancelV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("id") Integer id);


//===========================================团队========================

    /**
     * 团队面试获得收徒码
     */
    @GET("team/v2/getAgentAddress")
    Observable<AgentCompany> getAgentAddress(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device
    );

    /**
     * 老板获取提成信息
     */
    @GET("team/v2/getOffer")
    Observable<OfferBean> getOfferV2(@Header("Authorization") String token,@Header("version") String version,@Header("device") String device);


    /**
     * 团队获取审核列表
     *
     * @param page  当前页
     * @param limit 限制条数
     * @param type  状态 1待处理 2已通过 3已处理
     */
    @GET("team/v2/getTeamApplyList")
    Observable<TeamApplyListBean> getTeamApplyListV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("page") Integer page,
                                                   @Query("limit") Integer limit, @Query("status") Integer type);

    /**
     * 根据二维码获取团队名称
     *
     * @param qrCode 扫描到的二维码
     */
    @GET("team/v2/getTeamName")
    Observable<QRTeamInfoBean> getTeamNameV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("code") String qrCode);

    /**
     * 团队扫描二维码
     *
     * @param qrCode 扫描到的二维码
     */
    @POST("team/v2/joinTeam")
    Observable<Empty> joinTeamV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("code") String qrCode);

    /**
     * 团队经理确认
     *
     * @param id     申请id
     * @param roleId 分组id
     */
    @POST("team/v2/confirm")
    Observable<Empty> teamConfirmV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("id") Integer id, @Query("groupId") Integer roleId);

    /**
     * 团队经理拒绝
     *
     * @param reason 拒绝原因
     * @param id     申请id
     */
    @POST("team/v2/refuse")
    Observable<Empty> teamRefuseV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("reason") String reason, @Query("id") Integer id);

    /**
     * 获取团队想聘回放机构列表
     *
     */
    @GET("team/v2/getRecommendServiceForShop")
    Observable<AgentListBean> getRecommendServiceForShopV2(@Header("Authorization") String token, @Header("version") String version,
                                                    @Header("device") String device, @Query("shopId") String shopId);


    /**
     * 获取团队想聘回放模特列表
     *
     */
    @GET("team/v2/getRecommendServiceForModel")
    Observable<AgentListBean> getRecommendServiceForModelV2(@Header("Authorization") String token, @Header("version") String version,
                                                                  @Header("device") String device, @Query("memberId") String memberId);

    /**
     * 团队查看研修记录列表
     *
     * @param page  当前页
     * @param limit 限制条数
     */
    @GET("team/v2/getEntryLogList")
    Observable<EntryLogList> getEntryLogList(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * 团队查看研修记录详情
     *
     * @param id 记录id
     */
    @GET("team/v2/getEntryLogDetails")
    Observable<EntryRecordDetail> getEntryLogDetails(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("id") Integer id);



//=======================新接口V2============================

    /**
     * 模特订单列表
     *
     * @param id                当前页
     * @param limitNum          限制条数
     * @param modelOrderPayEnum 支付状态 1定金 2全款 3定金&全款 4预约佣金 5全款退款
     */
    @GET("interview/v2/getBasePageListVo")
    Observable<OrderListBean> getBasePageListVoV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device,
                                                  @Query("page") Integer id, @Query("limit") Integer limitNum, @Query("modelOrderPayEnum") String modelOrderPayEnum);


    /**
     * 模特订单详情
     *
     * @param id 订单id
     */
    @GET("interview/v2/getModelOrder")
    Observable<OrderDetail> getModelOrderV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("id") Integer id);


//===============================面试记录=========================


    /**
     * 机构面试确认
     *
     * @param id 订单id
     */
    @POST("interview/v2/businessConfirm")
    Observable<Empty> businessConfirmV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("id") Integer id);

    /**
     * 机构面试通过
     *
     * @param id 订单id
     */
    @POST("interview/v2/adopt")
    Observable<Empty> interviewAdoptV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("id") Integer id);

    /**
     * 机构面试拒绝
     *
     * @param id     订单id
     * @param reason 原因
     */
    @POST("interview/v2/refuse")
    Observable<Empty> interviewRefuseV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("id") Integer id, @Query("reason") String reason);

    /**
     * 机构发送面试邀请
     *
     * @param id            模特id
     * @param reason        备注
     * @param interviewTime 面试时间
     * @param address       面试地址
     */
    @POST("im/v2/sendInterview")
    Observable<SendInterviewBean> sendInterviewV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device,
                                                  @Query("id") Integer id, @Query("interviewTime") String interviewTime, @Query("memberId") Integer memberId,
                                                  @Query("address") String address, @Query("remarks") String reason);


    /**
     * Sends the order id and the new status as URL query parameters on a bodiless POST, and the
     * body of the reply is parsed as an InterviewOrderBean. The status is passed through as given,
     * so any check of allowed values is left to the caller and the server. A null status drops the
     * parameter rather than sending an empty one. The same can happen with a null id.
     */
    @POST("interview/v2/updateStatus")
    Observable<InterviewOrderBean> updateStatusV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("id") Integer id, @Query("status") Integer status);


    @GET("interview/v2/getInterviewOrderVo")
    Observable<InterviewOrderBean> getInterviewOrderVoV2(@Header("Authorization") String token, @Header("version") String version,
                                                         @Header("device") String device, @Query("id") Integer id);


    /**
     * All fifteen order values travel as query parameters on a POST with no body, so long
     * remark-like strings lengthen the URL. deposit, salary and marketingMoney are declared as
     * Number and written with toString, so Integer 100 sends "100" while Double 100.0 sends
     * "100.0"; callers choose the form the server expects. modelIds is a single string, so several
     * ids must already be joined by the caller. The Java parameter divideItemThre is sent under
     * the key "divideItemThree", and only the annotation value reaches the server. Any null
     * argument among these is omitted from the request.
     */
    @POST("interview/v2/createModelOrder")
    Observable<OrderBean> createModelOrderV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("id") Integer id, @Query("toMemberId") Integer toMemberId, @Query("modelIds") String modelIds,
                                             @Query("deposit") Number deposit, @Query("salary") Number salary, @Query("marketingMoney") Number marketingMoney,
                                             @Query("divideItemOne") String divideItemOne, @Query("divideItemTwo") String divideItemTwo, @Query("divideItemThree") String divideItemThre,
                                             @Query("proportion") String proportion, @Query("stay") String stay, @Query("stayData") String stayData,
                                             @Query("subsidy") String subsidy, @Query("traffic") String traffic);


    /**
     * 机构支付
     *
     * @param id 订单id
     */
    @POST("pay/v2/payModelOrder")
    Observable<Empty> payModelOrderV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("id") Integer id);

  //==============================================wxapi=========================

    /**
     * 机构微信支付
     *
     * @param id 订单id
     */
    @POST("pay/v2/payModelOrderWx")
    Observable<WxPay> payModelOrderxWxV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device, @Query("id") Integer id);

    /**
     * 获取机构地址
     */
    @GET("shop/v2/getShopAddress")
    Observable<ShopAddressInfoBean> getShopAddressV2(@Header("Authorization") String token, @Header("version") String version, @Header("device") String device);


}
