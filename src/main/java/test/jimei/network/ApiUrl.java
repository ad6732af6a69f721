/*
 * Holds the server hosts, share-page prefixes, the WeChat open platform app id and the endpoint
 * paths used for requests, as string constants grouped by backend module: base, member, team,
 * shop, pay, wallet, interview, signed, report, tencentIm and document. The class has no state or
 * methods, only public static final String fields. Each field is set from a literal, so it is a
 * compile-time constant and Java copies its value into every class that reads it. Changing a value
 * therefore needs those classes to be recompiled as well. Most paths are relative and carry a
 * version segment such as "v2".
 */
package test.jimei.network;

/**
 * description ： 接口请求路径
 */
public class ApiUrl {
    public static final String TEST = "https://api.app.example/";        //测试服
    public static final String LOCAL = "https://dev-host.example/";   //本地

    public static final String loginShare = "http://share.app.example/#/login?shareCode=";
    public static final String posterShare = "http://share.app.example/#/Poster?memberId=";

    //微信开放平台申请的APPID
    public static final String WXAPPID = "YOUR_WX_APP_ID";

    /**
     * Base module: phone check, login, login SMS, share-code check, update check and model lookup.
     */
    public static final String base_v2_checkPhone = "base/v2/checkPhone"; //判断登录手机号
    /**
     * Unlike base_v2_loginPhone below, this constant names the path without the "v2" segment, so
     * the two reach different endpoints.
     */
    public static final String base_loginPhone2 = "base/loginPhone";  //手机登录
    public static final String base_v2_loginPhone = "base/v2/loginPhone";  //手机登录
    public static final String base_v2_sendLoginSms = "base/v2/sendLoginSms"; //发送登录短信
    public static final String base_v2_checkShareCode = "base/v2/checkShareCode"; //检查分享码
    public static final String base_v2_getLastVersion = "base/v2/getLastVersion"; //检查更新
    public static final String base_v2_getModel = "base/v2/getModel"; //获取用户信息

    /**
     * This member path has no "v2" segment, unlike the other member entries.
     */
    public static final String getMyAgentId = "member/getMyAgentId"; //获取我所属的姐姐
    public static final String member_v2_changePhone = "member/v2/changePhone"; //修改手机号
    public static final String member_v2_changeSmsIdentity = "member/v2/changeSmsIdentity"; //旧手机号验证
    public static final String member_v2_getBaseModel = "member/v2/getBaseModel"; //查询用户基本信息
    public static final String member_v2_getBaseModelList = "member/v2/getBaseModelList"; //姐姐团队
    public static final String member_v2_getFamily = "member/v2/getFamily"; //查询用户家庭信息
    public static final String member_v2_getTagsList = "member/v2/getTagsList"; //查询标签
    public static final String member_v2_getUserInfo = "member/v2/getUserInfo"; //查询用户信息
    public static final String member_v2_loginOut = "member/v2/loginOut"; //退出登录
    public static final String member_v2_sendChangeNewPhoneSms = "member/v2/sendChangeNewPhoneSms"; //修改手机号
    public static final String member_v2_sendChangePhoneSms = "member/v2/sendChangePhoneSms"; //修改手机号
    public static final String member_v2_setUserInfo = "member/v2/setUserInfo"; //设置用户信息
    /**
     * The value already ends with "?memberId=", so the id must be appended directly. Any further
     * parameter after it needs "&", not "?".
     */
    public static final String member_v2_shareImages = "member/v2/shareImages?memberId="; //姐姐名片分享
    public static final String member_v2_switchRole = "member/v2/switchRole"; //切换身份
    public static final String tencentIm_v2_sendUserInfo = "tencentIm/v2/sendUserInfo";//同步用户信息接口
    public static final String member_v2_updateMemberLocation = "member/v2/updateMemberLocation"; //上报位置信息
    public static final String member_v2_updateBossCard = "/member/v2/updateBossCard"; //编辑姐姐名片
    public static final String member_v2_getAgentShareModel = "/member/v2/getAgentShareModel"; //编辑姐姐名片

    /**
     * File upload path, a single entry for the upload module.
     */
    public static final String upload_v2_uploadFile = "upload/v2/uploadFile";   //文件上传

    /**
     * Team module paths. Their own comments cover recruiting name, model lists, joining,
     * confirming, refusing, members and applicants.
     */
    public static final String team_v2_getTeamName = "team/v2/getTeamName"; //获取团队招聘名称

    public static final String team_v2_getAgentTeamModelList = "team/v2/getAgentTeamModelList"; //获取姐姐团队里所有模特列表
    public static final String team_v2_getTeamModelList = "team/v2/getTeamModelList"; //获取姐姐团队模特列表
    public static final String team_v2_joinTeam = "team/v2/joinTeam"; //模特加入团队
    public static final String team_v2_confirm = "team/v2/confirm"; //模特加入团队
    public static final String team_v2_refuse = "team/v2/refuse"; //模特拒绝入团
    public static final String team_v2_getTeamMemberList = "team/v2/getTeamMemberList";//团队成员列表
    public static final String team_v2_getTeamApplyList = "team/v2/getTeamApplyList";//团队成员申请列表
    public static final String team_v2_getTeamGroupsMemberList = "team/v2/getTeamGroupsMemberList";//获取姐姐团队构成人员

    /**
     * Shop coordinate paths. existsShopPosition checks whether a shop is already in the coordinate
     * system, and addPosition adds it.
     */
    public static final String shop_v2_existsShopPosition = "shop/v2/existsShopPosition"; //门店是否已经存在于门店坐标系
    public static final String shop_v2_addPosition = "shop/v2/addPosition"; //门店添加到坐标系
    public static final String shop_v2_getModel = "shop/v2/getModel"; //获取门店信息

    /**
     * Shop address, status, chat-entry position and shared shop map lookups.
     */
    public static final String shop_v2_getShopAddress = "shop/v2/getShopAddress"; //模特地址信息获取
    public static final String shop_v2_getShopStatus = "shop/v2/getShopStatus"; //获取门店状态
    public static final String shop_v2_getPositionList = "shop/v2/getPositionList"; //获取聊天入口位置信息
    public static final String shop_v2_getAgentShareShopPositionList = "shop/v2/getAgentShareShopPositionList";//模特分享门店地图

    public static final String shop_v2_getFrontShopDto = "shop/v2/getFrontShopDto"; //获取前台展示的门店信息
    public static final String shop_v2_getLastShopPosition = "shop/v2/getLastShopPosition"; //获取最近的门店信息
    /**
     * This holds the same string as shop_v2_getLastShopPosition, so both constants address one
     * endpoint and give the same result wherever either is used.
     */
    public static final String shop_v2_getLastShopPosition_1_3_0= "shop/v2/getLastShopPosition"; //获取附近门店地图 1_3_0
    /**
     * Unversioned path, unlike the shop/v2 entries around it.
     */
    public static final String shop_getMyShopInfo = "shop/getMyShopInfo"; //获取我的门店信息
    public static final String shop_v2_setStatus = "shop/v2/setStatus"; //设置门店状态
    public static final String shop_v2_shopCheckIn = "shop/v2/shopCheckIn"; //门店入驻
    public static final String shop_v2_updateCover = "shop/v2/updateCover"; //拍照签到
    public static final String shop_v2_list = "shop/v2/list";  //发现门店列表
    /**
     * These team/v2 entries sit among the shop paths but use the team module prefix.
     */
    public static final String team_v2_getEntryLogList = "team/v2/getEntryLogList"; //自己团队所有模特信息
    public static final String team_v2_getEntryLogDetails = "team/v2/getEntryLogDetails"; //查看单个模特详细信息
    public static final String team_v2_getBossLookAgentList = "team/v2/getBossLookAgentList"; //获取姐姐团队所有模特信息
    public static final String team_v2_getAgentAddress = "team/v2/getAgentAddress"; //模特直播地址获取


    /**
     * Pay module. payModelOrder and payModelOrderWx are separate paths for the same activity
     * payment, the second marked in its comment as the WeChat one.
     */
    public static final String pay_v2_payModelOrder = "pay/v2/payModelOrder"; //模特活动支付
    public static final String pay_v2_payModelOrderWx = "pay/v2/payModelOrderWx"; //模特活动支付微信
    public static final String pay_v2_applyCash = "pay/v2/applyCash"; //收益提现
    public static final String pay_v2_getCashModel = "pay/v2/getCashModel"; //获取姐姐用户提现的费率 服务费率
    /**
     * Wallet account-binding paths: signing parameters, binding list, Alipay and bank card
     * binding, SMS code send and check, and unbinding. Two of them, sendBindingAccountSms and
     * checkPhoneCode, have no "v2" segment.
     */
    public static final String wallet_v2_getAliSign = "/wallet/v2/getAliSign"; //获取云账户鉴权参数
    public static final String wallet_v2_getCashBindingList = "/wallet/v2/getCashBindingList"; //获取云账户提现方式
    public static final String wallet_v2_bindAliAccount = "/wallet/v2/bindAliAccount"; //保存支付宝绑定
    public static final String wallet_sendBindingAccountSms = "/wallet/sendBindingAccountSms"; //发送验证码
    public static final String wallet_checkPhoneCode = "/wallet/checkPhoneCode"; //校验验证码
    public static final String wallet_v2_deleteBindingAccount = "/wallet/v2/deleteBindingAccount"; //解绑
    public static final String wallet_bindingAccountV2 = "/wallet/bindingAccountV2"; //银行卡绑定绑定



    /**
     * Wallet balance, bill and service-company lookups. Its last two entries are different paths
     * that share one comment.
     */
    public static final String wallet_v2_getWallet = "wallet/v2/getWallet"; //获取钱包余额
    public static final String wallet_v2_getBill = "wallet/v2/getBill"; //获取模特账单
    public static final String wallet_v2_getTeamMemberCompanyList = "wallet/v2/getTeamMemberCompanyList"; //获取团队成员的服务公司
    public static final String wallet_v2_getDirectorCompanyList = "wallet/v2/getDirectorCompanyList"; //获取团队成员的服务公司

    /**
     * Recommended service company lookups have one path for the shop detail view and one for the
     * model detail view.
     */
    public static final String team_v2_getRecommendServiceForShop = "team/v2/getRecommendServiceForShop";  //获取管理后台推荐的服务公司（商家详情）
    public static final String team_v2_getRecommendServiceForModel = "team/v2/getRecommendServiceForModel";  //获取管理后台推荐的服务公司（模特详情）
    /**
     * getOffer and salaryConfirm are distinct endpoints even though both comments read "get offer
     * list".
     */
    public static final String team_v2_getOffer = "team/v2/getOffer";  //获取offer列表
    public static final String team_v2_salaryConfirm = "team/v2/salaryConfirm";  //获取offer列表
    /**
     * im/v2 is used only by this entry in the class.
     */
    public static final String im_v2_sendInterview = "im/v2/sendInterview";  //发起约面


    // 云信活动 start
    public static final String interview_v2_getBasePageListVo = "interview/v2/getBasePageListVo"; // 模特查看所有活动
    /**
     * Interview paths cover the activity lists, order detail, sign-up, unpaid orders, accepting or
     * refusing invitations and interview confirmation.
     */
    public static final String interview_v2_getLatelyChatModelList = "interview/v2/getLatelyChatModelList"; // 查看个人活动
    public static final String interview_v2_getModelOrder = "interview/v2/getModelOrder"; // 查看个人活动详情
    public static final String interview_v2_createModelOrder = "interview/v2/createModelOrder"; // 报名
    public static final String interview_v2_getSignUpNotShopId = "interview/v2/getSignUpNotShopId"; // 查看未支付的订单
    /**
     * Without the "v2" segment this is a different endpoint from interview_v2_createModelOrder;
     * its comment describes a check on whether sign-up is still allowed.
     */
    public static final String interview_createModelOrder= "interview/createModelOrder"; // 检查订单是否可以在报名
    /**
     * This path and interview_v2_refuse carry the same "decline invitation" comment but are
     * separate endpoints.
     */
    public static final String interview_v2_ModelOrderCancel= "interview/v2/ModelOrderCancel"; // 拒绝邀请
    public static final String interview_v2_adopt = "interview/v2/adopt"; // 同意邀请
    public static final String interview_v2_refuse = "interview/v2/refuse"; // 拒绝邀请
    public static final String interview_v2_businessConfirm = "interview/v2/businessConfirm"; // 面试确认
    public static final String interview_v2_updateStatus = "interview/v2/updateStatus"; // 面试确认
    public static final String interview_v2_getInterviewOrderList = "interview/v2/getInterviewOrderList"; // 模特查询约面列表
    public static final String interview_v2_getInterviewOrderVo = "interview/v2/getInterviewOrderVo"; // 模特查看约面详情
    // 云信活动 end

    // 门店签到 start
    public static final String signed_v2_join = "signed/v2/join"; // 模特加入门店
    /**
     * Shop sign-in and attendance paths: settings, session confirmation, make-up check-ins,
     * records, work-day counts and membership checks.
     */
    public static final String signed_v2_getShopSignSetting = "signed/v2/getShopSignSetting"; // 获取门店签到设置
    public static final String signed_v2_confirmSignedSessions = "signed/v2/confirmSignedSessions"; // 确认签到的模特排期
    public static final String signed_v2_getSessionsNoExamine= "signed/v2/getSessionsNoExamine"; // 确认签到
    public static final String signed_v2_addSignedSessions = "signed/v2/addSignedSessions"; // 补卡
    public static final String signed_v2_getModelSignInfo = "signed/v2/getModelSignInfo"; // 获取模特签到信息
    public static final String signed_v2_getIsSignSetting= "signed/v2/getIsSignSetting"; // 获取模特考勤设置
    public static final String signed_v2_getSignedSessionsList= "signed/v2/getSignedSessionsList"; // 获取考勤记录列表
    public static final String signed_v2_getSignedExamineList= "signed/v2/getSignedExamineList"; // 获取考勤签到详情
    public static final String signed_v2_getShopWork = "signed/v2/getShopWork";//模特在门店工作的天数、排期总个数
    public static final String signed_v2_getMemberSigned = "signed/v2/getMemberSigned";//判断模特是否已经加入门店
    /**
     * One path serves both turning attendance on and turning it off.
     */
    public static final String signed_v2_setSignSetting = "signed/v2/setSignSetting";//关闭开启考勤
    public static final String signed_v2_confirm = "signed/v2/confirm";//确认活动
    public static final String signed_v2_applyTeamNoExamine = "signed/v2/applyTeamNoExamine";//获取服务公司确认列表
    public static final String signed_v2_noExamineNew = "signed/v2/noExamineNew";//获取考勤确认详情
    public static final String signed_v2_interviewNoExamine= "signed/v2/interviewNoExamine"; // 确认面试
    // 门店签到 end

    public static final String report_v2_add = "report/v2/add";//举报维权创建

    /**
     * Server-side messaging paths under tencentIm. tencentIm_v2_sendUserInfo, used to sync user
     * info, is declared with the member entries.
     */
    public static final String tencentIm_v2_sendRecruitInfo = "tencentIm/v2/sendRecruitInfo";//发送招聘信息
    public static final String tencentIm_v2_sendAgentsInfo = "tencentIm/v2/sendAgentsInfo";//发送服务公司信息
    public static final String tencentIm_v2_shopToAgentSendMessage= "tencentIm/v2/shopToAgentSendMessage";//门店和服务公司的通信
    public static final String tencentIm_v2_modelToAgentSendMessage = "tencentIm/v2/modelToAgentSendMessage";//模特和服务公司的通信

    //会展
    public static final String document_v2_getBanner = "document/v2/getBanner"; //查询会展轮播
    public static final String document_v2_getModel = "document/v2/getModel"; // 查询会展详情
    public static final String document_v2_getList = "document/v2/getList"; // 会展列表
}
