/*
 * Static wrappers that turn user-facing server operations into RxJava 1 Observables. Each method
 * reads MyApplication.frontActiveEntId at call time and passes it to the inherited retrofit
 * helper. It builds a UserInterfaceServer proxy with create, calls the interface method of the
 * same name with its arguments, and returns the result of handing that Observable to the inherited
 * schedules helper. Methods that take a PageInfo first run it through the inherited base64 helper,
 * while request objects and id strings are forwarded untouched. The class keeps no state, so it
 * imposes no order between calls such as ordering and paying; any such sequence is up to callers.
 */
package com.obvotix.sinorelic.http.impl;

import com.obvotix.baseProject.http.RetrofitManager;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.home.HomeFootDetailResponse;
import com.obvotix.sinorelic.entity.response.home.HomePhotoDetailResponse;
import com.obvotix.sinorelic.entity.response.home.PhotoDetailResponse;
import com.obvotix.sinorelic.entity.response.order.OrderResponse;
import com.obvotix.sinorelic.entity.response.order.PaymentResponse;
import com.obvotix.sinorelic.entity.response.user.ArticleResponse;
import com.obvotix.sinorelic.entity.response.user.BlackListResponse;
import com.obvotix.sinorelic.entity.response.user.ClueTypeResponse;
import com.obvotix.sinorelic.entity.response.user.EditUserResponse;
import com.obvotix.sinorelic.entity.response.user.EnumListResponse;
import com.obvotix.sinorelic.entity.response.user.ExitResponse;
import com.obvotix.sinorelic.entity.response.user.ExpListResponse;
import com.obvotix.sinorelic.entity.response.user.ExpListResultResponse;
import com.obvotix.sinorelic.entity.response.user.FootPrintResponse;
import com.obvotix.sinorelic.entity.response.user.GoodsDetailResponse;
import com.obvotix.sinorelic.entity.response.user.LogListResponse;
import com.obvotix.sinorelic.entity.response.user.LoginResponse;
import com.obvotix.sinorelic.entity.response.user.MyClueDerailResponse;
import com.obvotix.sinorelic.entity.response.user.MyClueResponse;
import com.obvotix.sinorelic.entity.response.user.MyCollectPhotoResponse;
import com.obvotix.sinorelic.entity.response.user.MyCollectPhotoResponse2;
import com.obvotix.sinorelic.entity.response.user.MyCollectRelicPointResponse;
import com.obvotix.sinorelic.entity.response.user.MyGoodsListResponse;
import com.obvotix.sinorelic.entity.response.user.MyGoodsTypeListResponse;
import com.obvotix.sinorelic.entity.response.user.MyOrderAddressListResponse;
import com.obvotix.sinorelic.entity.response.user.MyOrderBennerListResponse;
import com.obvotix.sinorelic.entity.response.user.MyOrderListResponse;
import com.obvotix.sinorelic.entity.response.user.MyOrderRecommendListResponse;
import com.obvotix.sinorelic.entity.response.user.OrderDetailResponse;
import com.obvotix.sinorelic.entity.response.user.PersonIconListResponse;
import com.obvotix.sinorelic.entity.response.user.PhotoTypeResponse;
import com.obvotix.sinorelic.entity.response.user.RegisterResponse;
import com.obvotix.sinorelic.entity.response.user.TopicDetailResponse;
import com.obvotix.sinorelic.entity.response.user.TopicHotResponse;
import com.obvotix.sinorelic.entity.response.user.UserInfoResponse;
import com.obvotix.sinorelic.entity.response.user.UserInfoStatisticsRelicPointResponse;
import com.obvotix.sinorelic.entity.response.user.UserInfoStatisticsResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.entity.resquest.user.AddAdmireRequest;
import com.obvotix.sinorelic.entity.resquest.user.AddOrder2Request;
import com.obvotix.sinorelic.entity.resquest.user.AddOrderRequest;
import com.obvotix.sinorelic.entity.resquest.user.BlackListRequest;
import com.obvotix.sinorelic.entity.resquest.user.CommentOrderRequest;
import com.obvotix.sinorelic.entity.resquest.user.CrimeReportRequest;
import com.obvotix.sinorelic.entity.resquest.user.EditRelicPointPhotoRequest;
import com.obvotix.sinorelic.entity.resquest.user.EditUserRequest;
import com.obvotix.sinorelic.entity.resquest.user.LoginDebugRequest;
import com.obvotix.sinorelic.entity.resquest.user.LoginRequest;
import com.obvotix.sinorelic.entity.resquest.user.PaymentRequest;
import com.obvotix.sinorelic.entity.resquest.user.RegisterRequest;
import com.obvotix.sinorelic.entity.resquest.user.VipCostRequest;
import com.obvotix.sinorelic.http.server.UserInterfaceServer;

import rx.Observable;

/**
 * The superclass supplies the retrofit, schedules and base64 helpers used unqualified below; every
 * member here is static, so callers never need an instance.
 */
public class UserApi extends RetrofitManager {


    /**
     * 登录
     */
    public static Observable<LoginResponse> loginDebug(LoginDebugRequest request) {
        // loginDebug and login both yield LoginResponse, so one piece of login handling can
        // consume either result; only the request type (LoginDebugRequest versus LoginRequest) and
        // the interface method differ.
        Observable<LoginResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).loginDebug(request);
        // Returning schedules(observable) instead of the raw observable keeps this result
        // consistent with every other method here, which all pass their stream through that
        // inherited helper before returning it.
        return schedules(observable);
    }


    /**
     * 注册
     */
    public static Observable<RegisterResponse> register(RegisterRequest request) {
        // The RegisterRequest object is forwarded as-is; how it is sent over the wire is decided
        // by UserInterfaceServer and the Retrofit instance, not by anything in this class.
        Observable<RegisterResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).register(request);
        return schedules(observable);
    }


    /**
     * 登录
     */
    public static Observable<LoginResponse> login(LoginRequest request) {
        // frontActiveEntId is read on each call rather than cached, so changing that static field
        // changes what retrofit receives for this and all later calls.
        Observable<LoginResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).login(request);
        return schedules(observable);
    }


    /*************************************************枚举*******************************************************/


    /**
     * 枚举列表
     */
    public static Observable<EnumListResponse> getEnumList() {
        // The interface method takes no arguments, so nothing supplied by the caller reaches this
        // request.
        Observable<EnumListResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getEnumList();
        return schedules(observable);
    }


    /*************************************************个人信息*******************************************************/


    /**
     * 获取用户信息
     */
    public static Observable<UserInfoResponse> getUserInfo() {
        // getUserInfo has no user id argument, unlike getUserInfoSomeone, which yields the same
        // UserInfoResponse type for an explicit userId.
        Observable<UserInfoResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getUserInfo();
        // The Observable comes back unsubscribed, so the caller's subscription is what sets the
        // request going.
        return schedules(observable);
    }


    /**
     * 获取用户信息
     */
    public static Observable<UserInfoStatisticsResponse> getUserInfoStatisticsSomeone(String userId, String areaId) {
        // userId and areaId are both Strings and are forwarded in this order; swapping them at a
        // call site still compiles but sends each value in the other's slot.
        Observable<UserInfoStatisticsResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getUserInfoStatisticsSomeone(userId, areaId);
        return schedules(observable);
    }


    /**
     * 获取用户信息
     */
    public static Observable<UserInfoStatisticsRelicPointResponse> getUserInfoStatisticsRelicPoint(String userId, String areaId) {
        // Takes the same (userId, areaId) pair as getUserInfoStatisticsSomeone but calls a
        // distinct interface method and yields a different type,
        // UserInfoStatisticsRelicPointResponse.
        Observable<UserInfoStatisticsRelicPointResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getUserInfoStatisticsRelicPoint(userId, areaId);
        return schedules(observable);
    }


    /**
     * 获取全国遗址，设备分布图
     */
    public static Observable<UserInfoStatisticsResponse> getUserInfoStatisticsCountry(String userId) {
        // Shares UserInfoStatisticsResponse with getUserInfoStatisticsSomeone but takes no areaId,
        // so the same response handling can serve both.
        Observable<UserInfoStatisticsResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getUserInfoStatisticsCountry(userId);
        return schedules(observable);
    }


    /**
     * 获取某个用户信息-我
     */
    public static Observable<UserInfoResponse> getUserInfoSomeone(String userId) {
        Observable<UserInfoResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getUserInfoSomeone(userId);
        return schedules(observable);
    }


    /**
     * 退出
     */
    public static Observable<ExitResponse> Exit() {
        // Only an ExitResponse is returned; no local state is cleared in this method, so any
        // sign-out cleanup has to be done by the subscriber.
        Observable<ExitResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).Exit();
        return schedules(observable);
    }


    /**
     * 获取头像列表
     */

    public static Observable<PersonIconListResponse> getPersonIconList(PageInfo mPageInfo) {
        // The PageInfo is not passed directly: the interface method receives whatever the
        // inherited base64 helper returns for it.
        Observable<PersonIconListResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getPersonIconList(base64(mPageInfo));
        return schedules(observable);
    }

    /**
     * 我的页面编辑用户信息
     * 个人中心编辑用户信息
     */

    public static Observable<EditUserResponse> editUser(EditUserRequest mRequest) {
        // EditUserRequest is forwarded unchanged with no checks here, so any field validation must
        // happen before this call.
        Observable<EditUserResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).editUser(mRequest);
        return schedules(observable);
    }


    /**
     * 获取足迹列表
     */
    public static Observable<LogListResponse> getLogList(PageInfo mPageInfo, String userId) {
        // getLogList takes a PageInfo and a userId; only the PageInfo goes through base64, and the
        // userId string goes out unchanged.
        Observable<LogListResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getLogList(base64(mPageInfo), userId);
        return schedules(observable);
    }

    /**
     * 获取挖掘日志列表
     */
    public static Observable<ExpListResponse> getExpList(PageInfo mPageInfo, String userId) {
        // getExpList has the same (PageInfo, userId) shape as getLogList but calls its own
        // interface method and yields ExpListResponse.
        Observable<ExpListResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getExpList(base64(mPageInfo), userId);
        return schedules(observable);
    }


    /**
     * 获取挖掘成果列表
     */
    public static Observable<ExpListResultResponse> getExpResultList(PageInfo mPageInfo) {
        // getExpResultList and getLogResultList both yield ExpListResultResponse, so one list
        // adapter or parser can consume either.
        Observable<ExpListResultResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getExpResultList(base64(mPageInfo));
        return schedules(observable);
    }


    /**
     * 获取课外知识列表
     */
    public static Observable<ExpListResultResponse> getLogResultList(PageInfo mPageInfo) {
        Observable<ExpListResultResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getLogResultList(base64(mPageInfo));
        return schedules(observable);
    }


    /**
     * 获取足迹列表
     */
    public static Observable<FootPrintResponse> getFootList(PageInfo mPageInfo) {
        // getFootList pages with a PageInfo alone, whereas getLogList also scopes by a userId.
        Observable<FootPrintResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getFootList(base64(mPageInfo));
        return schedules(observable);
    }


    /**
     * 获取足迹详情
     */
    public static Observable<HomeFootDetailResponse> getFoot(String markId) {
        // Detail and delete calls take a plain id string and send it without transformation,
        // unlike the paged calls that run their PageInfo through base64.
        Observable<HomeFootDetailResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getFoot(markId);
        return schedules(observable);
    }

    /**
     * 删除足迹
     */

    public static Observable<SuccessResponse> deleteFoot(String markId) {
        // The reply is parsed as the shared SuccessResponse, like the add, edit and delete calls
        // for photos, collections and the blacklist.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).deleteFoot(markId);
        return schedules(observable);
    }


    /*************************************************我的线索*******************************************************/


    /**
     * 获取线索类型
     */
    public static Observable<ClueTypeResponse> getClueTypeList(PageInfo mPageInfo) {
        // Even this type lookup is paged: it requires a PageInfo, which goes through base64 like
        // the other list calls.
        Observable<ClueTypeResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getClueTypeList(base64(mPageInfo));
        return schedules(observable);
    }


    /**
     * 获取我的线索列表
     */
    public static Observable<MyClueResponse> getClueList(PageInfo mPageInfo) {
        // The clue list is paged and, unlike getLogList, carries no userId argument.
        Observable<MyClueResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getClueList(base64(mPageInfo));
        return schedules(observable);
    }


    /**
     * 获取重点线索详情
     */
    public static Observable<MyClueDerailResponse> getClueDetail(String markId) {
        Observable<MyClueDerailResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getClueDetail(markId);
        return schedules(observable);
    }


    /**
     * 删除重点线索
     */
    public static Observable<SuccessResponse> deteleClueDetail(String markId) {
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).deteleClueDetail(markId);
        return schedules(observable);
    }


    /*********************************************************我的照片*********************************************************/


    /**
     * 照片类型
     */
    public static Observable<PhotoTypeResponse> getPhotoType(PageInfo mPageInfo) {
        Observable<PhotoTypeResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getPhotoType(base64(mPageInfo));
        return schedules(observable);
    }


    /**
     * 我上传的照片列表
     */
    public static Observable<MyCollectPhotoResponse> getMyUpPhotoList(PageInfo mPageInfo) {
        // Uploaded photos yield MyCollectPhotoResponse, whereas getCollectPhotoList yields
        // MyCollectPhotoResponse2; the types are distinct, so a subscriber written for one will
        // not compile against the other.
        Observable<MyCollectPhotoResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getMyUpPhotoList(base64(mPageInfo));
        return schedules(observable);
    }


    /**
     * 获取观点详情
     */
    public static Observable<HomePhotoDetailResponse> getRelicPhoto(String markId) {
        // getRelicPhoto and getPhotoDetail both take a markId string but call different interface
        // methods and yield different types, HomePhotoDetailResponse and PhotoDetailResponse.
        Observable<HomePhotoDetailResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getRelicPhoto(markId);
        return schedules(observable);
    }


    /**
     * 获取照片详情
     */
    public static Observable<PhotoDetailResponse> getPhotoDetail(String markId) {
        Observable<PhotoDetailResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getPhotoDetail(markId);
        return schedules(observable);
    }


    /**
     * 编辑照片
     */
    public static Observable<SuccessResponse> editRelicPhoto(String id, EditRelicPointPhotoRequest mEditRelicPointPhotoRequest) {
        // editRelicPhoto takes the target id first and the request body second and forwards them
        // in that order, while deleteRelicPhoto needs only the id.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).editRelicPhoto(id, mEditRelicPointPhotoRequest);
        return schedules(observable);
    }


    /**
     * 删除照片
     */
    public static Observable<SuccessResponse> deleteRelicPhoto(String markId) {
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).deleteRelicPhoto(markId);
        return schedules(observable);
    }


    /********************************************************************我的收藏********************************************************/


    /**
     * 获取收藏照片列表
     */
    public static Observable<MyCollectPhotoResponse2> getCollectPhotoList(PageInfo mPageInfo) {
        Observable<MyCollectPhotoResponse2> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getCollectPhotoList(base64(mPageInfo));
        return schedules(observable);
    }


    /**
     * 获取收藏站点列表
     */
    public static Observable<MyCollectRelicPointResponse> getCollectRelicPointList(PageInfo mPageInfo) {
        // Collected sites page through the same PageInfo and base64 path as collected photos,
        // yielding MyCollectRelicPointResponse.
        Observable<MyCollectRelicPointResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getCollectRelicPointList(base64(mPageInfo));
        return schedules(observable);
    }


    /**
     * 添加收藏
     */
    public static Observable<SuccessResponse> addCollect(String photoId) {
        // addCollect and deleteCollect both key on photoId; nothing here tracks what is already
        // collected, so repeated calls for the same id are each sent on.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).addCollect(photoId);
        return schedules(observable);
    }


    /**
     * 取消收藏
     */
    public static Observable<SuccessResponse> deleteCollect(String photoId) {
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).deleteCollect(photoId);
        return schedules(observable);
    }


    /*************************************************帮助详情******************************************************/


    /**
     * 获取帮助详情
     */
    public static Observable<ArticleResponse> getArticleDetail(String markId) {
        Observable<ArticleResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getArticleDetail(markId);
        return schedules(observable);
    }


    /*************************************************我的黑名单******************************************************/


    /**
     * 获取黑名单
     */
    public static Observable<BlackListResponse> getBlackList(PageInfo mPageInfo) {
        Observable<BlackListResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getBlackList(base64(mPageInfo));
        return schedules(observable);
    }


    /**
     * 添加到黑名单
     */
    public static Observable<SuccessResponse> addBlackList(BlackListRequest mBlackListRequest) {
        // Adding to the blacklist sends a BlackListRequest body, but removal through
        // deleteBlackList sends only a markId string.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).addBlackList(mBlackListRequest);
        return schedules(observable);
    }


    /**
     * 删除黑名单
     */
    public static Observable<SuccessResponse> deleteBlackList(String markId) {
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).deleteBlackList(markId);
        return schedules(observable);
    }


    /*************************************************我要提供犯罪线索******************************************************/


    /**
     * 添加犯罪线索
     */
    public static Observable<SuccessResponse> addCrimeReport(CrimeReportRequest mBlackListRequest) {
        // The CrimeReportRequest argument is forwarded unchanged, and the reply is parsed as the
        // generic SuccessResponse.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).addCrimeReport(mBlackListRequest);
        return schedules(observable);
    }


    /*************************************************话题******************************************************/


    /**
     * 获取话题推荐
     */
    public static Observable<TopicHotResponse> getTopicRecommendList(PageInfo pageInfo) {
        // The recommended, hottest and latest topic lists all yield TopicHotResponse and differ
        // only in the interface method called, so one list adapter can show any of them.
        Observable<TopicHotResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getTopicRecommendList(base64(pageInfo));
        return schedules(observable);
    }


    /**
     * 获取话题最热
     */
    public static Observable<TopicHotResponse> getTopicHotList(PageInfo pageInfo) {
        Observable<TopicHotResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getTopicHotList(base64(pageInfo));
        return schedules(observable);
    }


    /**
     * 获取话题最新
     */
    public static Observable<TopicHotResponse> getTopiclatestList(PageInfo pageInfo) {
        Observable<TopicHotResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getTopiclatestList(base64(pageInfo));
        return schedules(observable);
    }


    /**
     * 获取话题详情
     */
    public static Observable<TopicDetailResponse> getTopicDetail(String topicId) {
        // getTopicDetail takes a raw topicId string rather than a PageInfo, so base64 is not
        // involved.
        Observable<TopicDetailResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getTopicDetail(topicId);
        return schedules(observable);
    }


    /*************************************************点赞******************************************************/

    /**
     * 点赞
     */
    public static Observable<SuccessResponse> addAdmire(AddAdmireRequest mAddAdmireRequest) {
        // The AddAdmireRequest body is posted as given, and the answer is a SuccessResponse.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).addAdmire(mAddAdmireRequest);
        return schedules(observable);
    }


    /*************************************************VIp开通******************************************************/


    /**
     * Vip开通价格
     */
    public static Observable<SuccessResponse> getVIpCost(VipCostRequest request) {
        // getVIpCost and getVIp take the same VipCostRequest and both yield SuccessResponse, so a
        // price query and an activation are told apart only by which method is called, not by the
        // result type.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getVIpCost(request);
        return schedules(observable);
    }


    /**
     * 开通Vip
     */
    public static Observable<SuccessResponse> getVIp(VipCostRequest request) {
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getVIp(request);
        // Because the signature matches getVIpCost exactly, calling the wrong one of the two still
        // compiles.
        return schedules(observable);
    }

    /*************************************************我的订单列表******************************************************/


    /**
     * 获取我的订单列表
     */
    public static Observable<MyOrderListResponse> getOrderList(PageInfo mPageInfo) {
        Observable<MyOrderListResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getOrderList(base64(mPageInfo));
        return schedules(observable);
    }

    /**
     * 获取订单详情
     */
    public static Observable<OrderDetailResponse> getOrderDetail(String orderId) {
        // The order detail is fetched by an orderId string, which goes out unchanged.
        Observable<OrderDetailResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getOrderDetail(orderId);
        return schedules(observable);
    }


    /**
     * 订单地址
     */
    public static Observable<MyOrderAddressListResponse> getOrderAddress(PageInfo mPageInfo) {
        // The address list is paged through PageInfo and base64, like the goods and banner lists
        // below.
        Observable<MyOrderAddressListResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getOrderAddress(base64(mPageInfo));
        return schedules(observable);
    }


    /**
     * 添加收货人地址
     */

    public static Observable<SuccessResponse> addOrderAddress(AddOrderRequest mAddOrderRequest) {
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).addOrderAddress(mAddOrderRequest);
        return schedules(observable);
    }

    /**
     * 编辑收货人地址
     */

    public static Observable<SuccessResponse> editOrderAddress(AddOrderRequest mAddOrderRequest, String addressId) {
        // editOrderAddress takes the body first and the addressId second, the reverse of
        // editRelicPhoto's id-then-body order, and forwards them in that same order.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).editOrderAddress(mAddOrderRequest, addressId);
        return schedules(observable);
    }


    /**
     * 添加订单
     */
    public static Observable<OrderResponse> addOrder(AddOrder2Request request) {
        // addOrder takes AddOrder2Request, not the AddOrderRequest used for addresses, and yields
        // OrderResponse.
        Observable<OrderResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).addOrder(request);
        return schedules(observable);
    }


    /**
     * 支付
     */
    public static Observable<PaymentResponse> payment(PaymentRequest mRequest) {
        // payment and paymentResult are separate calls with nothing linking them here, so the
        // caller must supply the paymentId for the later result check from its own state.
        Observable<PaymentResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).payment(mRequest);
        return schedules(observable);
    }


    /**
     * 获取支付结果
     */
    public static Observable<SuccessResponse> paymentResult(String paymentId) {
        // The paymentId string is forwarded unchanged, and the outcome is parsed as
        // SuccessResponse.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).paymentResult(paymentId);
        return schedules(observable);
    }


    /**
     * 评论订单
     */
    public static Observable<SuccessResponse> commentOrder(CommentOrderRequest request) {
        // The method has no separate order id parameter; CommentOrderRequest is the only input
        // forwarded.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).commentOrder(request);
        return schedules(observable);
    }


    /*************************************************商城管理******************************************************/


    /**
     * 获取商城轮播
     */
    public static Observable<MyOrderBennerListResponse> getOrderBannerList(PageInfo mPageInfo) {
        // The banner, recommendation, goods and goods-type lists all take a PageInfo and pass it
        // through base64, each yielding its own response type.
        Observable<MyOrderBennerListResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getOrderBannerList(base64(mPageInfo));
        return schedules(observable);
    }


    /**
     * 获取商城推荐
     */
    public static Observable<MyOrderRecommendListResponse> getOrderRecommendList(PageInfo mPageInfo) {
        Observable<MyOrderRecommendListResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getOrderRecommendList(base64(mPageInfo));
        return schedules(observable);
    }


    /**
     * 获取商品列表
     */
    public static Observable<MyGoodsListResponse> getGoodsList(PageInfo mPageInfo) {
        Observable<MyGoodsListResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getGoodsList(base64(mPageInfo));
        return schedules(observable);
    }


    /**
     * 获取商品分类列表
     */
    public static Observable<MyGoodsTypeListResponse> getGoodsTypeList(PageInfo mPageInfo) {
        Observable<MyGoodsTypeListResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getGoodsTypeList(base64(mPageInfo));
        return schedules(observable);
    }


    /**
     * 获取商品详情
     */
    public static Observable<GoodsDetailResponse> getGoodsDetail(String goodsId) {
        // getGoodsDetail takes a goodsId string and, unlike the list calls above, skips base64.
        Observable<GoodsDetailResponse> observable = retrofit(MyApplication.frontActiveEntId).create(UserInterfaceServer.class).getGoodsDetail(goodsId);
        // As with the other methods, nothing here subscribes, so the request is set going only by
        // the caller's subscription.
        return schedules(observable);
    }


}
