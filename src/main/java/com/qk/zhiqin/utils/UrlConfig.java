/*
 * Collects the server endpoint URLs as public static strings that are computed once, in
 * declaration order, when the class is initialized. Each value is a root plus a path. Most use
 * baseUrl, the news group uses newsBaseUrl, and uploadUrl and checkIsGp call host themselves with
 * their own defaults. host lets one system property replace every root at once, so it must be set
 * before the class is first touched. Setting it later, or reassigning baseUrl, changes none of the
 * strings already built. The fields are not final, so any caller can overwrite a single URL at run
 * time.
 */
package com.qk.zhiqin.utils;

import android.content.Context;

public class UrlConfig {

	/**
	 * Written only by setContext and kept for as long as the class stays loaded; none of the URL
	 * strings below depend on it.
	 */
	private static Context context;

	/**
	 * 设置系统属性 zhiqin.server（如 http://127.0.0.1:8080）时，所有服务器地址都指向它，否则用给定的主机
	 */
	public static String host(String defaultHost) {
		// System.getProperty returns defaultHost when the property is absent, so each root keeps
		// its own default but all collapse to one host when the property is set. For a property
		// value S, baseUrl becomes S + "/app", newsBaseUrl becomes S + "/news" and uploadUrl
		// becomes S + "/upload/upload.do".
		return System.getProperty("zhiqin.server", defaultHost);
	}

	/**
	 * Root for most endpoints below. It carries no trailing slash, and most appended paths start
	 * with one, so joining gives a single separator. For example, userLogin becomes host +
	 * "/app/app/login/userLoginApp.do".
	 */
	public static String baseUrl = host("http://203.0.113.1:8090") + "/app";

    /**
     * Second root, used only by the news endpoints further down. With the system property set, it
     * shares the host with baseUrl and differs only in the /news segment.
     */
    public static String newsBaseUrl = host("http://203.0.113.2:8088") + "/news";

	/**
	 * Static initializers run top to bottom, so baseUrl and newsBaseUrl must stay declared above
	 * every field that reads them. Moving a derived field above its root is a compile-time illegal
	 * forward reference.
	 */
	public static String validatePersonalUsername = baseUrl+"/app/user/validatePersonalUsernameForApp.do";
	
	/**
	 * Has no .do suffix, unlike the endpoints around it, and sits directly under the baseUrl root.
	 */
	public static String imageServlet = baseUrl+"/imageServlet";
	
	public static String userLogin = baseUrl+"/app/login/userLoginApp.do";
	
	public static String sendVerificationCode = baseUrl+"/app/user/sendVerificationCodeApp.do";
	
	/**
	 * Paths beginning with /sys sit directly under baseUrl, without the extra /app segment that
	 * the user and login paths carry.
	 */
	public static String codeSid = baseUrl+"/sys/getCodeSid.do";
	
	public static String savePersonalIdCard = baseUrl+"/app/user/personalSaveAppIdCard.do";
	
	/**
	 * These three plus loadBankMessage share the /web/opas prefix. Renaming that prefix on the
	 * server means editing each string, since no shared constant holds it.
	 */
	public static String savePassenger = baseUrl+"/web/opas/saveOrUpdate.do";
	
	public static String deletePassenger = baseUrl+"/web/opas/deleteById.do";
	
	public static String updatePassenger = baseUrl+"/web/opas/UpdatePassenger.do";

	public static String loadBankMessage = baseUrl+"/web/opas/loadBankMessage.do";
	
	/**
	 * Train paths such as this one, trainOrder and webOrderList all use the /app/train prefix.
	 */
	public static String queryTickets = baseUrl+"/app/train/queryTickets.do";
	
	public static String retrievePassword = baseUrl+"/app/user/retrievePassword.do";
	
	public static String trainOrder = baseUrl+"/app/train/getOrder.do";
	
	// 获取航班信息
	public static String queryGoFlight = baseUrl + "/app/flight/queryGoFlight.do";
	// 获取返程航班信息
	public static String queryLastFlight = baseUrl + "/app/flight/queryLastFlight.do";
	// 创建订单
	public static String createPnr = baseUrl + "/app/flight/gotoCreatePnr.do";

	// 请求该航班所有仓位
	public static String validatePriceAndNum = baseUrl + "/app/flight/validatePriceAndNum.do";

	// 请求该国际航班所有仓位
	public static String validateGpPriceAndNum = baseUrl + "/app/GPFlight/validatePriceAndNum.do";

	// 获取航班仓位信息
	public static String gotoCheckView = baseUrl + "/app/flight/gotoCheckView.do";
	
	/**
	 * Uses the /web/opas prefix like savePassenger, rather than the /app prefix of its neighbours.
	 */
	public static String loadOftenPassenger = baseUrl+"/web/opas/loadAppOftenPassenger.do";
	
	public static String loadOftenPassengerByServantType = baseUrl+"/web/opas/loadAppOftenPassengerForServanttype.do";
	
	public static String webOrderList = baseUrl+"/app/train/webOrderList.do";
	
	public static String refundTrain = baseUrl+"/app/train/webRefundTrain.do";

	public static String cancelTrainOrder = baseUrl+"/app/train/cancelOrder.do";

	public static String returnTrainOrder = baseUrl+"/app/train/returnOrder.do";

	/**
	 * The /app/odis group continues further down with loadDistribution, updateDistribution,
	 * deleteDistribution and getDis.
	 */
	public static String saveOrUpdateOdis = baseUrl+"/app/odis/saveOrUpdate.do";
	
    public static String flightOrder = baseUrl+"/app/flightOrder/getFlightOrderForApp.do";
    
    public static String loadDistribution = baseUrl+"/app/odis/loadWebOfendistriBution.do";
    
    public static String updateDistribution = baseUrl+"/app/odis/UpdateOftendistribution.do";
    
    public static String deleteDistribution = baseUrl+"/app/odis/deleteById.do";
    
    /**
     * The invoice endpoints use an /entApp prefix, distinct from /app.
     */
    public static String addInvoice= baseUrl+"/entApp/invoice/addInvoiceApp.do";
    
    public static String findInvoice = baseUrl+"/entApp/invoice/findInvoiceApp.do";
    
    public static String deleteInvoice = baseUrl+"/entApp/invoice/delInvoiceApp.do";
    
    public static String updateInvoice = baseUrl+"/entApp/invoice/updateInvoiceApp.do";
    
    public static String queryHotels = baseUrl+"/app/hotel/queryHotels.do";
    
    /**
     * These /sys/pay paths are joined later by weChatPayment, appUnionPayPayment and the rsaSign
     * variants for train, service product and scenic orders.
     */
    public static String isOrderTimeOut = baseUrl+"/sys/pay/isOrderTimeOut.do";
    
    public static String checkOrderState = baseUrl+"/sys/pay/checkOrderState.do";
    
    public static String rsaSign = baseUrl+"/sys/pay/rsaSign.do";
    
    public static String rsaSignTrain = baseUrl+"/sys/pay/rsaSignTrain.do";
    
    public static String nowDate = baseUrl+"/app/user/getNowDate.do";
    
    public static String personalOrderInfo = baseUrl+"/app/flightOrder/webPersonalOrderInfo.do";
    
    public static String flightDynamic = baseUrl+"/app/flight/flightDynamic.do";
    
    public static String hotelDetail = baseUrl+"/app/hotel/queryHotelDetail.do";
    
    public static String findUserById= baseUrl+"/app/user/findById.do";
    
    /**
     * Does not use baseUrl: it calls host with its own default, so without the system property it
     * points at a separate server. With the property set, the path /upload/upload.do lands on the
     * shared host with no /app root.
     */
    public static String uploadUrl = host("http://203.0.113.3:8003") + "/upload/upload.do";
    
    public static String updateUser = baseUrl+"/app/user/updateUser.do";
    
    public static String followFlightByUserId = baseUrl+"/app/user/getFollowFlightByUserId.do";
    
    public static String cancelFollowFlight = baseUrl+"/app/user/canelFollowFlight.do";
    
    public static String addFollowFlight = baseUrl+"/app/user/addFollowFlight.do";
    
    /**
     * The /app/car group; isCarOpen further down uses /core/car instead.
     */
    public static String address = baseUrl+"/app/car/getAddress.do";
    public static String featureAndPrice = baseUrl+"/app/car/getFeatureAndPrice.do";
    public static String createCarOrder = baseUrl+"/app/car/createOrder.do";
     
    public static String webCarList = baseUrl+"/app/car/webCarList.do";
    
    /**
     * Sits under /order rather than /app, while the other flight order paths use /app/flightOrder.
     */
    public static String cancelFlightOrder = baseUrl+"/order/flightOrder/cancelOrder.do";
    
    public static String cancelToChange = baseUrl+"/app/upChangeFlight/cancelToChange.do";
    
    public static String customerUpRefundTicket = baseUrl+"/app/refundFlight/customerUPRefundTicket.do";
    
    public static String allAirTicket = baseUrl+"/app/flightOrder/getAllAirTicket.do";
    
    public static String customerRefundTicket = baseUrl+"/app/refundFlight/customerRefundTicket.do";
  
    /**
     * The approval endpoints share the /app/approval prefix.
     */
    public static String findApprovalOrder = baseUrl+"/app/approval/findApprovalOrder.do";
    
    public static String updateApprovalState = baseUrl+"/app/approval/updateState.do";
    
    public static String searchChangeFlight = baseUrl+"/app/change/searchChangeFlight.do";
    
    public static String distributionAndPassenger = baseUrl+"/app/flightOrder/getDistributionAndPassenger.do";
    
    public static String oldAndNewFlight = baseUrl+"/app/upChangeFlight/getOldAndNewFlight.do";
    
    public static String upChangePrice = baseUrl+"/app/upChangeFlight/getUpChangePrice.do";
    
    public static String customerChangeTicket = baseUrl+"/app/upChangeFlight/customerChangeTicket.do";

    public static String insertFeedBack = baseUrl+"/sys/feedBack/insertOneFeedBack.do";
    
    public static String userLoginOut = baseUrl+"/app/login/userLoginOut.do";
    
    /**
     * These five paths share the /app/hotel prefix, and later fields such as creditcardValidate,
     * hotelOrderList and hotelOrderCancel extend it. showBanners right after them is a /sys path.
     */
    public static String hotelCommercial = baseUrl+"/app/hotel/getHotelCommerical.do";
    public static String hotelDistrict = baseUrl+"/app/hotel/getHotelDistrict.do";
    public static String hotelLandmark = baseUrl+"/app/hotel/getHotelLandmark.do";
    public static String hotelBaseData = baseUrl+"/app/hotel/getBaseData.do";
    public static String createHotelOrder = baseUrl+"/app/hotel/createHotelOrder.do";
    public static String showBanners = baseUrl + "/sys/sysBanner/showBanners.do";

	public static String creditcardValidate = baseUrl + "/app/hotel/creditcardValidate.do";

	public static String hotelOrderList = baseUrl + "/app/hotel/getHotelOrderList.do";

	public static String checkFlightPnr = baseUrl + "/app/flightOrder/checkFlightPnr.do";

	public static String hotelOrderCancel = baseUrl + "/app/hotel/hotelOrderCancel.do";

	public static String queryTrainStation = baseUrl + "/app/train/queryTrainStation.do";

	public static String hotelOrderPay = baseUrl + "/app/hotel/hotelOrderPay.do";

	/**
	 * A /sys/pay path, kept apart from the /wallet/charge payment paths further down.
	 */
	public static String weChatPayment = baseUrl + "/sys/pay/weChatPayment.do";

	public static String showPhoneStartBanners = baseUrl + "/sys/sysPhoneStartBanner/showBanners.do";

	public static String checkFlightPrice = baseUrl + "/app/flight/checkFlightPrice.do";

	public static String findByExerciseName = baseUrl + "/web/webActivity/findByExerciseName.do";

	public static String appUnionPayPayment = baseUrl + "/sys/pay/appUnionPayPayment.do";

	public static String updateVersion = baseUrl + "/sys/version/updateVersion.do";

	/**
	 * Built from host directly with its own default rather than from baseUrl, so the full path,
	 * including its leading /app/app segments, is written out here. When the system property is
	 * set, it resolves to the shared host plus that path.
	 */
	public static String checkIsGp = host("http://203.0.113.4:8080") + "/app/app/GPFlight/checkIsGP.do";

	public static String isCarOpen = baseUrl + "/core/car/isOpen.do";

	public static String carPrice = baseUrl + "/app/car/getPrice.do";

	public static String validateCarUser = baseUrl + "/app/car/validateUser.do";

	public static String showFloatingNotification = baseUrl + "/sys/floatingNotification/showFloatingNotification.do";

	public static String commonProblemList = baseUrl + "/app/commonProblem/findAll.do";

	/**
	 * Paths under /all and, further down, /air sit directly under baseUrl beside the /app ones.
	 */
	public static String allOrder = baseUrl + "/all/order/getOrder.do";

	public static String hotelOrderDetail = baseUrl + "/app/hotel/hotelOrderDetail.do";

	public static String trainOrderDetail = baseUrl + "/app/train/webOrderDetail.do";

	public static String allReturnOrder = baseUrl + "/all/order/getReturnOrder.do";

	public static String ticketsByOrderNo = baseUrl + "/app/flightOrder/findTicketsByOrderNo.do";

	public static String applyRefundOrder = baseUrl + "/app/refundTicket/applyRefundOrder.do";

	public static String applyChangeTicket = baseUrl + "/app/change/applyChangeTicket.do";

	public static String toChangeCancel = baseUrl + "/app/change/toChangeCancel.do";

	public static String findRefundOrderInfo = baseUrl + "/app/flightRefundOrder/findByRefundOrderInfo.do";

	public static String findChangeOrderInfo = baseUrl + "/app/flightUpChangeOrder/findByChangeOrderInfo.do";

	public static String refundAndChangeRegulations = baseUrl + "/app/flight/getRefundAndChangeRegulations.do";

	public static String flightByFlightNo = baseUrl + "/app/flight/getFlightByFlightNo.do";

	public static String gotoCreateOrder = baseUrl + "/app/flight/gotoCreateOrder.do";

	public static String hotelOrder = baseUrl + "/app/hotel/getOrder.do";

	public static String airOrder = baseUrl + "/air/airOrder/getOrder.do";

	public static String airReturnOrder = baseUrl + "/air/airOrder/getReturnOrder.do";

	public static String carOrder = baseUrl + "/app/car/getOrder.do";

	public static String showTrainOrder = baseUrl + "/app/train/showTrainOrder.do";

	public static String queryPriceByFlight = baseUrl + "/app/change/queryPriceByFlight.do";

	/**
	 * From here through writeReadRecord, every path is appended to newsBaseUrl. The news endpoints
	 * therefore follow that root and its default host, not baseUrl.
	 */
	public static String newsColumnList = newsBaseUrl + "/app/news/getNewsColumnList.do";

	public static String newsList = newsBaseUrl + "/app/news/getNewsList.do";

	public static String newsDetail = newsBaseUrl + "/app/news/getNewsDetail.do";

	public static String newsCommentByTitle = newsBaseUrl + "/app/newsComment/findByTitle.do";

	public static String saveComment = newsBaseUrl + "/app/newsComment/saveComment.do";

	public static String saveReport = newsBaseUrl + "/app/newsReport/saveReport.do";

	public static String newsCommentByUser = newsBaseUrl + "/app/newsComment/findByUser.do";

	public static String saveRevelation = newsBaseUrl + "/app/newsRevelation/saveRevelation.do";

	public static String revelationByUser = newsBaseUrl + "/app/newsRevelation/findByUser.do";

	public static String revelationNear = newsBaseUrl + "/app/newsRevelation/findNear.do";

	public static String supportComment = newsBaseUrl + "/app/newsComment/support.do";

	public static String newsTitleByKeyWord = newsBaseUrl + "/app/news/getNewsTitleByKeyWord.do";

	public static String newsCarouselList = newsBaseUrl + "/app/news/getNewsCarouselList.do";

	public static String writeReadRecord = newsBaseUrl + "/app/news/writeReadRecord.do";

	/**
	 * Back on baseUrl after the news group.
	 */
	public static String noticePhoneByNumber = baseUrl + "/sys/AppNoticePhone/findAllByNumber.do";

	/**
	 * The /app/serviceProduct group; its signing path rsaSignServiceProduct uses /sys/pay instead.
	 */
	public static String productListByParams = baseUrl + "/app/serviceProduct/getProductListByParams.do";

	public static String serviceProduct = baseUrl + "/app/serviceProduct/getServiceProduct.do";

	public static String createProductOrder = baseUrl + "/app/serviceProduct/createOrder.do";

	public static String productOrderList = baseUrl + "/app/serviceProduct/getOrderList.do";

	public static String productRefundOrderList = baseUrl + "/app/serviceProduct/getRefundOrderList.do";

	public static String productOrderDetail = baseUrl + "/app/serviceProduct/getOrderDetail.do";

	public static String rsaSignServiceProduct = baseUrl+"/sys/pay/rsaSignServiceProduct.do";

	public static String cancelProductOrder = baseUrl + "/app/serviceProduct/cancelOrder.do";

	public static String getDis = baseUrl + "/app/odis/getDis.do";

	public static String refundProduct= baseUrl + "/app/serviceProduct/refundProduct.do";

	/**
	 * Wallet endpoints are split between the /app/wallet prefix and the /wallet/charge,
	 * /wallet/detail, /wallet/withdraw and /wallet/defray prefixes, all under baseUrl.
	 */
	public static String walletLogin= baseUrl + "/app/wallet/login.do";

	public static String walletRsaSign= baseUrl + "/wallet/charge/rsaSign.do";

	public static String walletWeChatPayment= baseUrl + "/wallet/charge/weChatPayment.do";

	public static String walletAppUnionPayPayment= baseUrl + "/wallet/charge/appUnionPayPayment.do";

	public static String verificationMobile= baseUrl + "/app/wallet/verificationMobile.do";

	public static String relateMobile= baseUrl + "/app/wallet/relateMobile.do";

	/**
	 * The /app/alipay, /app/wechat and /app/bind paths that follow are all relative to baseUrl.
	 */
	public static String alipayAuthCode= baseUrl + "/app/alipay/getAlipayAuthCode.do";

	public static String alipayAccessTokenUserInfo= baseUrl + "/app/alipay/getAccessTokenUserInfo.do";

	public static String wechatAuth= baseUrl + "/app/wechat/getWechatAuth.do";

	public static String bindVerificationCode= baseUrl + "/app/bind/getVerificationCode.do";

	public static String bindPhone= baseUrl + "/app/bind/getBindPhone.do";

	public static String setWalletPwd= baseUrl + "/app/wallet/setPwd.do";

	public static String updateWalletPwd= baseUrl + "/app/wallet/updatePwd.do";

	public static String verificationId= baseUrl + "/app/wallet/verificationID.do";

	public static String bindId= baseUrl + "/app/wallet/bindID.do";

	public static String walletRecord= baseUrl + "/wallet/detail/record.do";

	public static String walletPayRecord= baseUrl + "/wallet/detail/payRecord.do";

	public static String forgetWalletPwd= baseUrl + "/app/wallet/forgetPwd.do";

	public static String withdrawStart= baseUrl + "/wallet/withdraw/start.do";

	public static String defrayStart= baseUrl + "/wallet/defray/start.do";

	public static String quickLoginCode= baseUrl + "/app/bind/getQuickLoginCode.do";

	public static String acceptCodeAndCheck= baseUrl + "/app/bind/getAcceptCodeAndChenkOrRegistered.do";

	public static String verifyCode=baseUrl+"/app/wallet/verifyCode.do";

	public static String newsModuleShow=baseUrl+"/app/news/NewsModuleShow.do";



	public static String scenicListSuffix=baseUrl + "getScenicList.do";
	/**
	 * The scenic group uses /app/scenic, with its signing path under /sys/pay.
	 */
	public static String scenicOrderList= baseUrl + "/app/scenic/getOrderList.do";
	public static String scenicOrderRefundList=baseUrl + "/app/scenic/orderRefundList.do";
	public static String resendScenicCode=baseUrl + "/app/scenic/resendCode.do";
	public static String scenicOrderDetail= baseUrl + "/app/scenic/getOrderDetail.do";
	public static String cancelScenicOrder= baseUrl + "/app/scenic/orderCancel.do";
	public static String rsaSignScenic = baseUrl+"/sys/pay/rsaSignScenic.do";
	public static String checkScenicRefund= baseUrl + "/app/scenic/checkRefund.do";
	public static String refundScenic= baseUrl + "/app/scenic/refund.do";
	public static String scenicList = baseUrl + "/app/scenic/getScenicList.do";
	public static String scenicDetail = baseUrl + "/app/scenic/getScenicDetail.do";
	public static String createScenicOrder = baseUrl + "/app/scenic/createOrder.do";

	/**
	 * Further /app/serviceProduct paths, declared apart from the rest of that group.
	 */
	public static String findProductOrderList=baseUrl + "/app/serviceProduct/findProductOrderList.do";

    public static String productOrderInfo=baseUrl + "/app/serviceProduct/getProductOrderInfo.do";

	/**
	 * Overwrites any earlier context; the object passed stays reachable through the static field
	 * until another call replaces it.
	 */
	public static void setContext(Context context1) {
		context = context1;
	}

}
