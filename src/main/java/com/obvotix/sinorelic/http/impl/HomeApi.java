/*
 * Wraps the HomeInterfaceServer endpoints as static methods that return RxJava 1 Observables. Each
 * method passes MyApplication.frontActiveEntId to the inherited retrofit helper, creates a
 * HomeInterfaceServer proxy from its result, calls one service method and returns that Observable
 * after the inherited schedules helper. Most methods take a PageInfo, which is never sent directly
 * but first handed to the inherited base64 helper. Some of them also send a request body or an id
 * string. The class declares no fields, and nothing here subscribes to the Observables it returns.
 */
package com.obvotix.sinorelic.http.impl;

import com.obvotix.baseProject.http.RetrofitManager;
import com.obvotix.sinorelic.application.MyApplication;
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
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.entity.resquest.home.ClueRequest;
import com.obvotix.sinorelic.entity.resquest.home.EntListRequest;
import com.obvotix.sinorelic.entity.resquest.home.HotSearchRequest;
import com.obvotix.sinorelic.entity.resquest.home.SearchRequest;
import com.obvotix.sinorelic.entity.resquest.home.SignRequest;
import com.obvotix.sinorelic.http.server.HomeInterfaceServer;

import rx.Observable;

/**
 * All methods are static and reach retrofit, schedules and base64 through this inheritance from
 * RetrofitManager; none of them touch instance state.
 */
public class HomeApi extends RetrofitManager {

    //  首页根据关键字搜索点位、美照
    public static Observable<HomeSearchResponse> getRelic(PageInfo pageInfo, SearchRequest request) {
        // pageInfo goes through base64 before the call while the SearchRequest is sent as given,
        // so paging and search terms travel as separate arguments; the same split recurs in the
        // other paged methods below.
        Observable<HomeSearchResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getSearchRelic(base64(pageInfo), request);
        return schedules(observable);
    }

    //  文物检索
    public static Observable<AroundMapLiteResponse> getSearchRelicList(PageInfo pageInfo, SearchRequest request) {
        // Takes the same arguments as getRelic but calls getSearchRelicList and yields an
        // AroundMapLiteResponse, so the two searches differ only in endpoint and result type.
        Observable<AroundMapLiteResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getSearchRelicList(base64(pageInfo), request);
        return schedules(observable);
    }

    //  获取线索类型
    public static Observable<HomeCluesTypeResponse> getCluesType(PageInfo pageInfo) {
        // Even this type lookup is paged: the caller must supply a PageInfo, which reaches the
        // service only through base64.
        Observable<HomeCluesTypeResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getCluesType(base64(pageInfo));
        return schedules(observable);
    }

    //  获取最新动态
    public static Observable<HomeDynamicResponse> getDenamicList(PageInfo pageInfo) {
        // The service method keeps the spelling getDenamicList, matching this wrapper.
        Observable<HomeDynamicResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getDenamicList(base64(pageInfo));
        return schedules(observable);
    }

    //  获取全部新闻
    public static Observable<NewResponse> getNewsList(PageInfo pageInfo) {
        // Like getDenamicList this sends only the encoded page, so the caller's PageInfo alone
        // shapes the request.
        Observable<NewResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getNewsList(base64(pageInfo));
        return schedules(observable);
    }

    //  获取新闻详情
    public static Observable<NewsDetailResponse> getNewsDetail(String newsId) {
        // The newsId string is forwarded unchanged with no PageInfo, so the detail call is not
        // paged.
        Observable<NewsDetailResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getNewsDetail(newsId);
        return schedules(observable);
    }

    //  上传线索
    public static Observable<UploadClueResponse> uploadClue(ClueRequest clueRequest) {
        // Sends the ClueRequest as given; nothing here checks its fields before the call.
        Observable<UploadClueResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .uploadClue(clueRequest);
        return schedules(observable);
    }

    //  获取获得经验列表
    public static Observable<StatisticsRelicPointListResponse> getExpList(PageInfo pageInfo) {
        // getExpList, getStatisticsRelicPointList, getStatisticsPhotoList, getStatisticsFootList,
        // getFindRankList and getClueRankList all yield StatisticsRelicPointListResponse, so one
        // response type parses these lists and only the endpoint differs.
        Observable<StatisticsRelicPointListResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getExpList(base64(pageInfo));
        return schedules(observable);
    }


    //  获取贡献列表
    public static Observable<ContributionListResponse> getContributionList(PageInfo pageInfo) {
        // Returns ContributionListResponse, not the StatisticsRelicPointListResponse shared by the
        // neighbouring lists.
        Observable<ContributionListResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getContributionList(base64(pageInfo));
        return schedules(observable);
    }

    //  热点点位
    public static Observable<RelicPointHotResponse> getRelicPointHotList(PageInfo pageInfo) {
        // Hot relic points are fetched with only the encoded page and come back as
        // RelicPointHotResponse.
        Observable<RelicPointHotResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getRelicPointHotList(base64(pageInfo));
        return schedules(observable);
    }

    //  我推荐点位列表
    public static Observable<StatisticsRelicPointListResponse> getStatisticsRelicPointList(PageInfo pageInfo) {
        Observable<StatisticsRelicPointListResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getStatisticsRelicPointList(base64(pageInfo));
        return schedules(observable);
    }

    //  发现点位列表
    public static Observable<HomeSearchResponse> getStatisticsRelicListSomeone(PageInfo pageInfo,String userId) {
        // The Someone variants add a userId string after the encoded page, and each returns its
        // own type: HomeSearchResponse here, MyCollectPhotoResponse for photos and
        // FootPrintResponse for footprints.
        Observable<HomeSearchResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getStatisticsRelicListSomeone(base64(pageInfo),userId);
        return schedules(observable);
    }
    //  我的美照列表
    public static Observable<StatisticsRelicPointListResponse> getStatisticsPhotoList(PageInfo pageInfo) {
        Observable<StatisticsRelicPointListResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getStatisticsPhotoList(base64(pageInfo));
        return schedules(observable);
    }
    //  我的收藏列表
    public static Observable<StatisticsFavoriteListResponse> getFavouritePhotoList(PageInfo pageInfo) {
        // Unlike the photo list above, this one yields StatisticsFavoriteListResponse.
        Observable<StatisticsFavoriteListResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getFavouritePhotoList(base64(pageInfo));
        return schedules(observable);
    }

    //  美照列表
    public static Observable<MyCollectPhotoResponse> getStatisticsPhotoListSomeone(PageInfo pageInfo,String userId){
        Observable<MyCollectPhotoResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getStatisticsPhotoListSomeone(base64(pageInfo),userId);
        return schedules(observable);
    }
    //  我的足迹
    public static Observable<StatisticsRelicPointListResponse> getStatisticsFootList(PageInfo pageInfo) {
        Observable<StatisticsRelicPointListResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getStatisticsFootList(base64(pageInfo));
        return schedules(observable);
    }
    //  他人足迹
    public static Observable<FootPrintResponse> getStatisticsFootListSomeone(PageInfo pageInfo,String userId) {
        // userId is forwarded unchanged; a null or empty id is not rejected here.
        Observable<FootPrintResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getStatisticsFootListSomeone(base64(pageInfo),userId);
        return schedules(observable);
    }

    //  发现排行

    public static Observable<StatisticsRelicPointListResponse> getFindRankList(PageInfo pageInfo){
        // The ranking lists take no user id, unlike the Someone variants above, so only the
        // encoded page shapes what is requested.
        Observable<StatisticsRelicPointListResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getFindRankList(base64(pageInfo));
        return schedules(observable);
    }

    //  线索排行

    public static Observable<StatisticsRelicPointListResponse> getClueRankList(PageInfo pageInfo){
        Observable<StatisticsRelicPointListResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getClueRankList(base64(pageInfo));
        return schedules(observable);
    }


    //  获取签到列表
    public static Observable<SignResponse> getSignList(PageInfo pageInfo) {
        // The sign list is paged, whereas postSign below sends a SignRequest body and no PageInfo.
        Observable<SignResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getSignList(base64(pageInfo));
        return schedules(observable);
    }

    //  签到
    public static Observable<SignSuccessResponse> postSign(SignRequest signRequest) {
        // The wrapper postSign calls the service method named postSignList, so the two names
        // differ when tracing the call.
        Observable<SignSuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .postSignList(signRequest);
        return schedules(observable);
    }

    //   上传热词
    public static Observable<SuccessResponse> uploadHot(HotSearchRequest request) {
        // The HotSearchRequest is forwarded as given and only a SuccessResponse comes back.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .uploadHot(request);
        return schedules(observable);
    }

    //   根据关键字搜索实体
    public static Observable<ChooseAddressResponse> getEntList(PageInfo pageInfo) {
        // Only a PageInfo is sent here; the Local variants below add an EntListRequest.
        Observable<ChooseAddressResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getEntList(base64(pageInfo));
        return schedules(observable);
    }

    //   根据关键字搜索实体
    public static Observable<ChooseAddressResponse> getEntListLocal(PageInfo pageInfo, EntListRequest request) {
        // The service takes the EntListRequest first and the encoded page second, the reverse of
        // this wrapper's parameter order.
        Observable<ChooseAddressResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getEntListLocal(request, base64(pageInfo));
        return schedules(observable);
    }

    //   根据关键字搜索实体
    public static Observable<ChooseNearestResponse> getAreaListLocal2(PageInfo pageInfo, EntListRequest request) {
        // Takes the same arguments in the same order as getEntListLocal, but calls
        // getAreaListLocal2 and yields ChooseNearestResponse.
        Observable<ChooseNearestResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getAreaListLocal2(request, base64(pageInfo));
        return schedules(observable);
    }

    //   根据关键字搜索县
    public static Observable<ChooseAddressNearByResponse> getAreaListLocal(PageInfo pageInfo, EntListRequest request) {
        // Also sends the request and then the encoded page, yielding ChooseAddressNearByResponse;
        // the three Local methods differ only in endpoint and result type.
        Observable<ChooseAddressNearByResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getAreaListLocal(request, base64(pageInfo));
        return schedules(observable);
    }

    //   根据关键字搜索省市
    public static Observable<ChooseAddressResponse> getAreaList(PageInfo pageInfo) {
        // Like getEntList, this sends only the encoded page and shares its ChooseAddressResponse
        // type.
        Observable<ChooseAddressResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getAreaList(base64(pageInfo));
        return schedules(observable);
    }

    //   热门区域
    public static Observable<HotAreaResponse> getHotAreaList(PageInfo pageInfo) {
        Observable<HotAreaResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getHotAreaList(base64(pageInfo));
        return schedules(observable);
    }

    //   获取实体设置
    public static Observable<VersionResponse> getEntSetting(String entId) {
        // entId is passed explicitly to the service while the client is still built from
        // MyApplication.frontActiveEntId, so the two ids can differ.
        Observable<VersionResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getEntSetting(entId);
        return schedules(observable);
    }

    //   文物点列表
    public static Observable<ChooseRelicResponse> getRelicList(PageInfo pageInfo) {
        // getRelicList and getRelicListNearBy both yield ChooseRelicResponse; the nearby variant
        // also sends a MapPointNearByRequest.
        Observable<ChooseRelicResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getRelicList(base64(pageInfo));
        return schedules(observable);
    }

    //   附近的文物点列表
    public static Observable<ChooseRelicResponse> getRelicListNearBy(MapPointNearByRequest pointNearByRequest, PageInfo pageInfo) {
        // Here the MapPointNearByRequest comes first in both the wrapper and the service call,
        // with the encoded page second.
        Observable<ChooseRelicResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getRelicListNearBy(pointNearByRequest, base64(pageInfo));
        return schedules(observable);
    }


    //   猜你喜欢
    public static Observable<RelicPointDetailAboutResponse> getAboutRelicPoint(PageInfo pageInfo,String relicPointId) {
        // relicPointId follows the encoded page; getTopicRelicPoint and getGoodsReviewList use the
        // same page-then-id order.
        Observable<RelicPointDetailAboutResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getAboutRelicPoint(base64(pageInfo),relicPointId);
        return schedules(observable);
    }
    //   查询专题对应点位列表
    public static Observable<RelicPointTopicResponse> getTopicRelicPoint(PageInfo pageInfo,String topicId) {
        Observable<RelicPointTopicResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getTopicRelicPoint(base64(pageInfo),topicId);
        return schedules(observable);
    }

    //   获取商品评论列表
    public static Observable<GoodsReviewListResponse> getGoodsReviewList(PageInfo pageInfo,String goodsId) {
        // goodsId is forwarded unchanged after the encoded page, and the result is a
        // GoodsReviewListResponse.
        Observable<GoodsReviewListResponse> observable = retrofit(MyApplication.frontActiveEntId).create(HomeInterfaceServer.class)
                .getGoodsReviewList(base64(pageInfo),goodsId);
        return schedules(observable);
    }


}
