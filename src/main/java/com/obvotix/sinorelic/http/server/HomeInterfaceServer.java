/*
 * Declares the HTTP endpoints behind the home, search, ranking, sign-in and clue features, for
 * Retrofit to turn into a working client. Each method maps one request: the annotation gives the
 * verb and path, @Path fills placeholders, @Body serializes a request object, and
 * @Header("pageInfo") passes a paging string through unchanged. Every call returns an RxJava 1
 * Observable, which sends its request when subscribed and again on each new subscription. The
 * methods share no state and need no set order; several return the same response type, so callers
 * can reuse one parser across endpoints.
 */
package com.obvotix.sinorelic.http.server;

import com.obvotix.sinorelic.entity.response.around.AroundMapLiteResponse;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.common.VersionResponse;
import com.obvotix.sinorelic.entity.response.home.ChooseAddressNearByResponse;
import com.obvotix.sinorelic.entity.response.home.ChooseAddressResponse;
import com.obvotix.sinorelic.entity.response.home.ChooseNearestResponse;
import com.obvotix.sinorelic.entity.response.home.ChooseRelicResponse;
import com.obvotix.sinorelic.entity.response.home.ContributionListResponse;
import com.obvotix.sinorelic.entity.response.home.GoodsReviewListResponse;
import com.obvotix.sinorelic.entity.response.home.HomeCluesTypeResponse;
import com.obvotix.sinorelic.entity.response.home.HomeDynamicResponse;
import com.obvotix.sinorelic.entity.response.home.HomeSearchResponse;
import com.obvotix.sinorelic.entity.response.home.HotAreaResponse;
import com.obvotix.sinorelic.entity.response.home.NewResponse;
import com.obvotix.sinorelic.entity.response.home.NewsDetailResponse;
import com.obvotix.sinorelic.entity.response.home.RelicPointDetailAboutResponse;
import com.obvotix.sinorelic.entity.response.home.RelicPointHotResponse;
import com.obvotix.sinorelic.entity.response.home.RelicPointTopicResponse;
import com.obvotix.sinorelic.entity.response.home.SignResponse;
import com.obvotix.sinorelic.entity.response.home.SignSuccessResponse;
import com.obvotix.sinorelic.entity.response.home.StatisticsFavoriteListResponse;
import com.obvotix.sinorelic.entity.response.home.StatisticsRelicPointListResponse;
import com.obvotix.sinorelic.entity.response.home.UploadClueResponse;
import com.obvotix.sinorelic.entity.response.user.FootPrintResponse;
import com.obvotix.sinorelic.entity.response.user.MyCollectPhotoResponse;
import com.obvotix.sinorelic.entity.resquest.around.MapPointNearByRequest;
import com.obvotix.sinorelic.entity.resquest.home.ClueRequest;
import com.obvotix.sinorelic.entity.resquest.home.EntListRequest;
import com.obvotix.sinorelic.entity.resquest.home.HotSearchRequest;
import com.obvotix.sinorelic.entity.resquest.home.SearchRequest;
import com.obvotix.sinorelic.entity.resquest.home.SignRequest;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Callers obtain an implementation from Retrofit.create rather than writing one, and the Retrofit
 * instance needs an RxJava 1 call adapter for these Observable return types.
 */
public interface HomeInterfaceServer {

    //获取最新的设置
    @GET("/api/common/v1/setting/com.milanosoft.iot.rms.relic.apps.business.setting.PreferenceSetting/{entId}")
    Observable<VersionResponse> getEntSetting(@Path("entId") String entId);

    /**
     * The pageInfo string goes out as a header verbatim. Retrofit omits a header whose value is
     * null, so a null page string requests the list with no paging info.
     */
    @GET("/api/portal/v1/news/list")
    Observable<NewResponse> getNewsList(@Header("pageInfo") String pageInfo);


    /**
     * With no leading slash, Retrofit resolves this path against the base URL's own path rather
     * than the host root. The two give the same address only when the base URL has no path
     * segment.
     */
    @POST("api/portal/v1/area/list/nearby")
    Observable<ChooseAddressNearByResponse> getAreaListLocal(@Body EntListRequest entListRequest,@Header("pageInfo") String pageInfo);

    /**
     * Sends the same EntListRequest body and paging header as getAreaListLocal, but to the nearest
     * endpoint, and parses the reply as ChooseNearestResponse instead of a nearby list.
     */
    @POST("/api/portal/v1/area/nearest")
    Observable<ChooseNearestResponse> getAreaListLocal2(@Body EntListRequest entListRequest, @Header("pageInfo") String pageInfo);
    
    /**
     * This GET, getEntList and the POST getEntListLocal all parse into ChooseAddressResponse, so
     * one result handler can serve the plain area list, the company list and the location-based
     * company list.
     */
    @GET("/api/portal/v1/area/list")
    Observable<ChooseAddressResponse> getAreaList(@Header("pageInfo") String pageInfo);

    //获取企业列表
    @GET("/api/common/v1/ent/list")
    Observable<ChooseAddressResponse> getEntList(@Header("pageInfo") String pageInfo);

    @POST("/api/portal/v1/ent/list/nearby")
    Observable<ChooseAddressResponse> getEntListLocal(@Body EntListRequest entListRequest,@Header("pageInfo") String pageInfo);

    /**
     * Hot areas come back as their own HotAreaResponse, not the ChooseAddressResponse used by the
     * other area lists.
     */
    @GET("/api/portal/v1/area/list/hot")
    Observable<HotAreaResponse> getHotAreaList(@Header("pageInfo") String pageInfo);

    /**
     * Retrofit URL-encodes newsId into the path and throws IllegalArgumentException if it is null,
     * so callers must pass a non-null id.
     */
    @GET("/api/portal/v1/news/{newsId}")
    Observable<NewsDetailResponse> getNewsDetail(@Path("newsId") String newsId);

    //获取首页动态列表
    @GET("/api/portal/v1/userDynamic/list")
    Observable<HomeDynamicResponse> getDenamicList(@Header("pageInfo") String pageInfo);

    /**
     * This lite endpoint and getRelicList both yield ChooseRelicResponse; only this one takes a
     * MapPointNearByRequest body, which narrows results by position.
     */
    @POST("/api/portal/v1/relic/list/nearby/lite")
    Observable<ChooseRelicResponse> getRelicListNearBy(@Body MapPointNearByRequest mapPointNearByRequest, @Header("pageInfo") String pageInfo);

    /**
     * Takes the same header and SearchRequest body as getSearchRelic but hits the lite path and
     * returns AroundMapLiteResponse. Retrofit binds by annotation, so putting the header before
     * the body does not matter.
     */
    @POST("/api/portal/v1/search/relicPoint/lite")
    Observable<AroundMapLiteResponse> getSearchRelicList(@Header("pageInfo") String pageInfo, @Body SearchRequest searchRequest);

    //搜索文物点
    @POST("/api/portal/v1/search/relicPoint")
    Observable<HomeSearchResponse> getSearchRelic(@Header("pageInfo") String pageInfo, @Body SearchRequest searchRequest);

    /**
     * Takes only the paging header; there is no body or path value, so the server alone decides
     * which relic points count as hot.
     */
    @GET("/api/portal/v1/relicPoint/list/hot")
    Observable<RelicPointHotResponse> getRelicPointHotList(@Header("pageInfo") String pageInfo);

    // 获取文物列表
    @GET("/api/portal/v1/relic/list/lite")
    Observable<ChooseRelicResponse> getRelicList(@Header("pageInfo") String pageInfo);

    //获取相关文物点列表
    @GET("/api/portal/v1/relicPoint/{relicPointId}/related/relicPoint/list")
    Observable<RelicPointDetailAboutResponse> getAboutRelicPoint(@Header("pageInfo") String pageInfo, @Path("relicPointId") String relicPointId);

    //获取话题文物点列表
    @GET("api/portal/v1/relicPointTopic/{topicId}/relicPoint/list")
    Observable<RelicPointTopicResponse> getTopicRelicPoint(@Header("pageInfo") String pageInfo, @Path("topicId") String topicId);

    //获取签到列表
    @GET("/api/portal/v1/user/signIn")
    Observable<SignResponse> getSignList(@Header("pageInfo") String pageInfo);

    //开始签到
    @POST("/api/portal/v1/user/signIn")
    Observable<SignSuccessResponse> postSignList(@Body SignRequest signRequest);


    //获取首页用户经验统计
    @GET("/api/portal/v1/rank/exp")
    Observable<StatisticsRelicPointListResponse> getExpList(@Header("pageInfo") String pageInfo);

    //获取首页创建足迹统计
    @GET("/api/portal/v1/rank/userCreateFootprintCount")
    Observable<StatisticsRelicPointListResponse> getStatisticsFootList(@Header("pageInfo") String pageInfo);

    //获取首页照片收藏统计
    @GET("/api/portal/v1/rank/photoUserFavouriteCount")
    Observable<StatisticsFavoriteListResponse> getFavouritePhotoList(@Header("pageInfo") String pageInfo);

    //获取首页上传照片统计
    @GET("/api/portal/v1/rank/userPhotoChosenInGalleryCount")
    Observable<StatisticsRelicPointListResponse> getStatisticsPhotoList(@Header("pageInfo") String pageInfo);
    //获取首页上传贡献值统计
    @GET("/api/portal/v1/rank/userContributionCount")
    Observable<ContributionListResponse> getContributionList(@Header("pageInfo") String pageInfo);
    //获取首页发现统计
    @GET("/api/portal/v1/rank/userCreateDiscoveryCount")
    Observable<StatisticsRelicPointListResponse> getFindRankList(@Header("pageInfo") String pageInfo);
    //获取首页反馈统计
    @GET("/api/portal/v1/rank/userCreateFeedbackCount")
    Observable<StatisticsRelicPointListResponse> getClueRankList(@Header("pageInfo") String pageInfo);

    //获取首页创建文物点统计
    @GET("/api/portal/v1/rank/userCreateRelicPointCount")
    Observable<StatisticsRelicPointListResponse> getStatisticsRelicPointList(@Header("pageInfo") String pageInfo);

    //获取他人创建文物点列表
    @GET("/api/portal/v1/relicPoint/list/user/{userId}")
    Observable<HomeSearchResponse> getStatisticsRelicListSomeone(@Header("pageInfo") String pageInfo, @Path("userId") String userId);

    //获取他人创建足迹列表
    @GET("/api/portal/v1/relicPointFootprint/list/user/{userId}")
    Observable<FootPrintResponse> getStatisticsFootListSomeone(@Header("pageInfo") String pageInfo, @Path("userId") String userId);

    //获取他人上传照片
    @GET("/api/portal/v1/relicPointGallery/list/user/{userId}")
    Observable<MyCollectPhotoResponse> getStatisticsPhotoListSomeone(@Header("pageInfo") String pageInfo, @Path("userId") String userId);

    /**
     * Lives under /api/common instead of /api/portal and returns only a SuccessResponse, so the
     * caller learns whether the search term was recorded, not any search results.
     */
    @POST("/api/common/v1/hotSearch")
    Observable<SuccessResponse> uploadHot(@Body HotSearchRequest hotSearchRequest);


    //获取商品评价列表
    @GET("/api/portal/v1/goods/{goodsId}/review/list")
    Observable<GoodsReviewListResponse> getGoodsReviewList(@Header("pageInfo") String pageInfo, @Path("goodsId") String goodsId);


    //获取线索分类
    @GET("/api/platformManager/v1/clueCategory/list")
    Observable<HomeCluesTypeResponse> getCluesType(@Header("pageInfo") String pageInfo);
    //上传线索
    @POST("/api/portal/v1/clue")
    Observable<UploadClueResponse> uploadClue(@Body ClueRequest clueRequest);

}
