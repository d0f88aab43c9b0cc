/*
 * Declares the HTTP endpoints for accounts, profiles and statistics, point and experience logs,
 * the shop with its orders, addresses and payments, favourites, blacklists, footprints, photos,
 * topics and clues, for Retrofit to implement. Each method pairs an HTTP verb and path with @Path
 * placeholders, an optional serialized @Body and an optional pageInfo paging header, and returns
 * an RxJava 1 Observable that sends its request on subscription. Several resources are handled
 * through matching verbs on one path, such as POST and DELETE on a photo favourite or GET and
 * DELETE on a footprint or clue. The methods keep no shared state, and the server enforces any
 * order, such as ordering before paying.
 */
package com.obvotix.sinorelic.http.server;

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

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Methods without a pageInfo parameter, such as getUserInfo and getEnumList, send no paging header
 * at all.
 */
public interface UserInterfaceServer {

    /**
     * POST creates an access token and Exit issues DELETE on the same path to drop it. No method
     * here takes the token as an argument, so any authorization header must come from how the
     * client is built.
     */
    @POST("/api/common/v1/accessToken")
    Observable<LoginResponse> login(@Body LoginRequest loginRequest);

    /**
     * Uses a different request type on a /debug subpath but yields the same LoginResponse as
     * login, so both results can go through one success handler.
     */
    @POST("/api/common/v1/accessToken/debug")
    Observable<LoginResponse> loginDebug(@Body LoginDebugRequest loginRequest);

    /**
     * Creates the account on the common API, while profile edits and reads go through editUser and
     * the portal endpoints.
     */
    @POST("/api/common/v1/user")
    Observable<RegisterResponse> register(@Body RegisterRequest registerRequest);

    /**
     * Sends the whole EditUserRequest as the PUT body, and the reply is parsed as
     * EditUserResponse, not a generic SuccessResponse.
     */
    @PUT("/api/common/v1/user/profile")
    Observable<EditUserResponse> editUser(@Body EditUserRequest editUserRequest);

    /**
     * Entries listed here carry the ids that deleteBlackList needs, and addBlackList creates new
     * ones.
     */
    @GET("/api/portal/v1/blackList/list/mine")
    Observable<BlackListResponse> getBlackList(@Header("pageInfo") String pageInfo);

    /**
     * Reads the caller's own profile with no id; getUserInfoSomeone reads another user's profile
     * into the same UserInfoResponse.
     */
    @GET("/api/portal/v1/user/profile")
    Observable<UserInfoResponse> getUserInfo();

    /**
     * Reads the caller's own statistics with no id, into the same UserInfoStatisticsResponse as
     * the per-user and per-area variants.
     */
    @GET("/api/portal//v1/user/statistics")
    Observable<UserInfoStatisticsResponse> getUserInfoStatistics();

    /**
     * The userId placeholder is URL-encoded and must not be null, or Retrofit throws
     * IllegalArgumentException before any request is sent.
     */
    @GET("/api/portal/v1/user/{userId}/statistics")
    Observable<UserInfoStatisticsResponse> getUserInfoStatisticsCountry(@Path("userId") String userId);

    /**
     * Both placeholders must match parameter names exactly and both values must be non-null.
     * Swapping the argument order at the call site quietly sends the ids into the wrong segments.
     */
    @GET("/api/portal/v1/user/{userId}/userContribution/area/{areaId}")
    Observable<UserInfoStatisticsRelicPointResponse> getUserInfoStatisticsRelicPoint(@Path("userId") String userId, @Path("areaId") String areaId);

    //获取他人地区统计
    @GET("/api/portal/v1/user/{userId}/statistics/area/{areaId}")
    Observable<UserInfoStatisticsResponse> getUserInfoStatisticsSomeone(@Path("userId") String userId, @Path("areaId") String areaId);

    /**
     * Same response type as getUserInfo, so one profile screen can show either the caller's
     * profile or another user's.
     */
    @GET("/api/portal/v1/user/{userId}/profile")
    Observable<UserInfoResponse> getUserInfoSomeone(@Path("userId") String userId);

    /**
     * Served from /api/platformManager, not /api/portal. The experience log is paged by the header
     * and selected by userId in the path.
     */
    @GET("/api/platformManager/v1/userExpLog/list/user/{userId}")
    Observable<ExpListResponse> getExpList(@Header("pageInfo") String pageInfo, @Path("userId") String userId);

    /**
     * The setting is selected by a literal path segment, and with no leading slash Retrofit
     * resolves the path relative to the base URL's path. The reply is the same
     * ExpListResultResponse that getLogResultList returns.
     */
    @GET("api/common/v1/setting/com.milanosoft.iot.rms.relic.apps.business.setting.ExpSetting")
    Observable<ExpListResultResponse> getExpResultList(@Header("pageInfo") String pageInfo);

    /**
     * Fetches the point setting into the same response type as the experience setting. It is the
     * settings counterpart to the point log listed by getLogList.
     */
    @GET("api/common/v1/setting/com.milanosoft.iot.rms.relic.apps.business.setting.PointSetting")
    Observable<ExpListResultResponse> getLogResultList(@Header("pageInfo") String pageInfo);

    /**
     * Mirrors getExpList on the platformManager API, but lists point changes and parses them as
     * LogListResponse.
     */
    @GET("/api/platformManager/v1/userPointLog/list/user/{userId}")
    Observable<LogListResponse> getLogList(@Header("pageInfo") String pageInfo, @Path("userId") String userId);

    /**
     * Lists the goods categories, which callers can use to group the list from getGoodsList.
     */
    @GET("/api/portal/v1/goodsCategory/list")
    Observable<MyGoodsTypeListResponse> getGoodsTypeList(@Header("pageInfo") String pageInfo);

    //获取商品列表
    @GET("/api/portal/v1/goods/list")
    Observable<MyGoodsListResponse> getGoodsList(@Header("pageInfo") String pageInfo);

    //获取商品详情
    @GET("/api/portal/v1/goods/{goodsId}")
    Observable<GoodsDetailResponse> getGoodsDetail(@Path("goodsId") String goodsId);

    //获取轮播图
    @GET("/api/portal/v1/bannerPosition/APP_SHOP_INDEX_TOP_BANNER/banner/list")
    Observable<MyOrderBennerListResponse> getOrderBannerList(@Header("pageInfo") String pageInfo);

    //获取订单列表
    @GET("/api/portal/v1/order/list")
    Observable<MyOrderListResponse> getOrderList(@Header("pageInfo") String pageInfo);

    //获取订单详情
    @GET("/api/portal/v1/order/{orderId}")
    Observable<OrderDetailResponse> getOrderDetail(@Path("orderId") String orderId);

    //获取商品推荐列表
    @GET("/api/portal/v1/recommend/list")
    Observable<MyOrderRecommendListResponse> getOrderRecommendList(@Header("pageInfo") String pageInfo);

    //获取用户收货地址列表
    @GET("/api/portal/v1/userAddress/list")
    Observable<MyOrderAddressListResponse> getOrderAddress(@Header("pageInfo") String pageInfo);

    //修改用户收货地址
    @PUT("/api/portal/v1/userAddress/{userAddressId}")
    Observable<SuccessResponse> editOrderAddress(@Body AddOrderRequest addOrderRequest, @Path("userAddressId") String userAddressId);

    /**
     * Lists gallery categories as PhotoTypeResponse, paged like the other category lists.
     */
    @GET("/api/portal/v1/relicPointGalleryCategory/list")
    Observable<PhotoTypeResponse> getPhotoType(@Header("pageInfo") String pageInfo);

    /**
     * getVIpCost and getVIp post the same VipCostRequest to different paths. Both answer with only
     * SuccessResponse, so the caller can tell only whether each call succeeded.
     */
    @POST("/api/portal/v1/vip/cost")
    Observable<SuccessResponse> getVIpCost(@Body VipCostRequest vipCostRequest);

    /**
     * Despite the get prefix, this is a POST that sends a VipCostRequest body.
     */
    @POST("/api/portal/v1/vip")
    Observable<SuccessResponse> getVIp(@Body VipCostRequest vipCostRequest);

    /**
     * Takes AddOrder2Request, a different type from the AddOrderRequest used for addresses, and
     * returns an OrderResponse rather than a plain success flag.
     */
    @POST("/api/portal/v1/order")
    Observable<OrderResponse> addOrder(@Body AddOrder2Request addOrderRequest);

    //添加用户订单地址
    @POST("/api/portal/v1/userAddress")
    Observable<SuccessResponse> addOrderAddress(@Body AddOrderRequest addOrderRequest);

    /**
     * Takes no paging header, so the whole enum list comes back in a single call.
     */
    @GET("/api/common/v1/enum/list")
    Observable<EnumListResponse> getEnumList();

    /**
     * Starts a payment and returns PaymentResponse. paymentResult then posts to the payment id
     * path with no body, and its only result is SuccessResponse.
     */
    @POST("/api/portal/v1/payment")
    Observable<PaymentResponse> payment(@Body PaymentRequest paymentRequest);

    /**
     * The POST sends no body; the payment id in the path is its only input.
     */
    @POST("/api/portal/v1/payment/{paymentId}")
    Observable<SuccessResponse> paymentResult(@Path("paymentId") String paymentId);

    /**
     * Adding and removing a favourite share this path and differ only by verb, POST here and
     * DELETE in deleteCollect.
     */
    @POST("/api/portal/v1/photo/{photoId}/favorite")
    Observable<SuccessResponse> addCollect(@Path("photoId") String photoId);

    /**
     * Retrofit forbids a body on this DELETE, so the path id is the only thing the server gets.
     */
    @DELETE("/api/portal/v1/photo/{photoId}/favorite")
    Observable<SuccessResponse> deleteCollect(@Path("photoId") String photoId);

    /**
     * The AddAdmireRequest body carries all the input, since no path segment identifies the
     * target.
     */
    @POST("/api/portal/v1/admire")
    Observable<SuccessResponse> addAdmire(@Body AddAdmireRequest addAdmireRequest);

    //添加黑名单
    @POST("/api/portal/v1/blackList")
    Observable<SuccessResponse> addBlackList(@Body BlackListRequest blackListRequest);

    /**
     * Removes one blacklist entry by its own id, not by the blocked user's id.
     */
    @DELETE("/api/portal/v1/blackList/{blackListId}")
    Observable<SuccessResponse> deleteBlackList(@Path("blackListId") String blackListId);

    /**
     * Posts a CrimeReportRequest body and gets back only a success flag.
     */
    @POST("/api/portal/v1/crimeReport")
    Observable<SuccessResponse> addCrimeReport(@Body CrimeReportRequest crimeReportRequest);

    /**
     * Posts to the generic review path. The reviews can be read back per goods item with the home
     * service's getGoodsReviewList.
     */
    @POST("/api/portal/v1/review")
    Observable<SuccessResponse> commentOrder(@Body CommentOrderRequest commentOrderRequest);

    /**
     * Reads the common dictionary list, parsed here as PersonIconListResponse.
     */
    @GET("/api/common/v1/commonDict/list")
    Observable<PersonIconListResponse> getPersonIconList(@Header("pageInfo") String pageInfo);

    //获取用户足迹
    @GET("/api/portal/v1/relicPointFootprint/{footprintId}")
    Observable<HomeFootDetailResponse> getFoot(@Path("footprintId") String footprintId);

    /**
     * Reads a photo from the relicPointGallery path, while editRelicPhoto and deleteRelicPhoto use
     * the relicPointPhoto path.
     */
    @GET("/api/portal/v1/relicPointGallery/{relicPointPhotoId}")
    Observable<HomePhotoDetailResponse> getRelicPhoto(@Path("relicPointPhotoId") String relicPointPhotoId);

    //获取用户足迹列表
    @GET("/api/portal/v1/relicPointFootprint/list/mine")
    Observable<FootPrintResponse> getFootList(@Header("pageInfo") String pageInfo);
    /**
     * Uses the same path as getFoot with DELETE, so one footprint id serves both reading and
     * deleting.
     */
    @DELETE("/api/portal/v1/relicPointFootprint/{footprintId}")
    Observable<SuccessResponse> deleteFoot(@Path("footprintId") String footprintId);
    //获取我已收藏照片
    @GET("/api/portal/v1/photo/list/favourite")
    Observable<MyCollectPhotoResponse2> getCollectPhotoList(@Header("pageInfo") String pageInfo);
    //修改上传的图片
    @PUT("/api/portal/v1/relicPointPhoto/{relicPointPhotoId}")
    Observable<SuccessResponse> editRelicPhoto(@Path("relicPointPhotoId") String relicPointPhotoId, @Body EditRelicPointPhotoRequest editRelicPointPhotoRequest);
    //删除上传的图片
    @DELETE("/api/portal/v1/relicPointPhoto/{relicPointPhotoId}")
    Observable<SuccessResponse> deleteRelicPhoto(@Path("relicPointPhotoId") String relicPointPhotoId);
    //获取图片详情
    @GET("/api/portal/v1/photo/{photoId}")
    Observable<PhotoDetailResponse> getPhotoDetail(@Path("photoId") String photoId);

    /**
     * Fetches a single article by id; getRelicPointTextList in the photo service returns the
     * article list for a relic.
     */
    @GET("/api/portal/v1/article/{articleId}")
    Observable<ArticleResponse> getArticleDetail(@Path("articleId") String articleId);

    /**
     * Like the other paths without a leading slash, this resolves relative to the base URL's path.
     */
    @GET("api/portal/v1/relicPointTopic/{topicId}")
    Observable<TopicDetailResponse> getTopicDetail(@Path("topicId") String topicId);

    /**
     * The hottest, recommend and latest topic lists share TopicHotResponse and differ only in the
     * final path segment.
     */
    @GET("/api/portal/v1/relicPointTopic/list/hottest")
    Observable<TopicHotResponse> getTopicHotList(@Header("pageInfo") String pageInfo);

    /**
     * Same paging header and response type as the hottest list; only the ordering the server
     * applies differs.
     */
    @GET("/api/portal/v1/relicPointTopic/list/recommend")
    Observable<TopicHotResponse> getTopicRecommendList(@Header("pageInfo") String pageInfo);

    /**
     * The third topic list, also parsed as TopicHotResponse, so one adapter can show all three
     * tabs.
     */
    @GET("/api/portal/v1/relicPointTopic/list/latest")
    Observable<TopicHotResponse> getTopiclatestList(@Header("pageInfo") String pageInfo);

    /**
     * Returns MyCollectPhotoResponse, the same type used for another user's uploads in the home
     * service, while the caller's favourites use MyCollectPhotoResponse2.
     */
    @GET("/api/portal/v1/relicPointPhoto/list/mine")
    Observable<MyCollectPhotoResponse> getMyUpPhotoList(@Header("pageInfo") String pageInfo);

    /**
     * Lists the caller's favourite relic points, paged by the header, as
     * MyCollectRelicPointResponse.
     */
    @GET("/api/portal/v1/relicPoint/list/favourite/mine")
    Observable<MyCollectRelicPointResponse> getCollectRelicPointList(@Header("pageInfo") String pageInfo);

    // 开始退出
    @DELETE("/api/common/v1/accessToken")
    Observable<ExitResponse> Exit();

    //获取线索列表
    @GET("/api/portal/v1/clue/list")
    Observable<MyClueResponse> getClueList(@Header("pageInfo") String pageInfo);

    //获取线索分类列表
    @GET("/api/platformManager/v1/clueCategory/list")
    Observable<ClueTypeResponse> getClueTypeList(@Header("pageInfo") String pageInfo);

    //获取线索详情
    @GET("/api/portal/v1/clue/{clueId}")
    Observable<MyClueDerailResponse> getClueDetail(@Path("clueId") String clueId);
    //删除线索
    @DELETE("/api/portal/v1/clue/{clueId}")
    Observable<SuccessResponse> deteleClueDetail(@Path("clueId") String clueId);


}
