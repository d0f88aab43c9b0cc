/*
 * Declares, as Retrofit annotations, the read calls for relic rankings, relic categories, area
 * managers and totals, milestones, footprints, feedback, admire lists, recommendations and
 * maintainers. Retrofit builds the client from this interface at runtime. Each method returns an
 * rx.Observable that carries the decoded response type, and the request runs when that Observable
 * is subscribed. Paged lists take their paging as a raw string in the pageInfo request header
 * rather than in the query string, so callers build that string before calling. Every method is a
 * GET except getFootNearByList, which is the only one that posts a body.
 */
package com.obvotix.sinorelic.http.server;

import com.obvotix.sinorelic.entity.response.antique.AreaLichengbeiResponse;
import com.obvotix.sinorelic.entity.response.antique.CreateResponse;
import com.obvotix.sinorelic.entity.response.antique.RankResponse;
import com.obvotix.sinorelic.entity.response.antique.TypeResponse;
import com.obvotix.sinorelic.entity.response.around.OperationTeamResponse;
import com.obvotix.sinorelic.entity.response.around.RecordListResponse;
import com.obvotix.sinorelic.entity.response.photo.RelicPointFootTimeResponse;
import com.obvotix.sinorelic.entity.response.user.AdmireMy1Response;
import com.obvotix.sinorelic.entity.response.user.AdmireMyResponse;
import com.obvotix.sinorelic.entity.response.user.AdmireResponse;
import com.obvotix.sinorelic.entity.response.user.FootPrintResponse;
import com.obvotix.sinorelic.entity.response.user.RecommendLocalResponse;
import com.obvotix.sinorelic.entity.response.user.RecommendResponse;
import com.obvotix.sinorelic.entity.resquest.around.MapPointNearByRequest;
import com.obvotix.sinorelic.ui.mine.FeedbackResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface AntiqueInterfaceServer {
    /**
     * 获取古迹热搜排行榜
     *
     * @return
     */
    @GET("/api/platformManager/v1/relicRank/list")
    Observable<RankResponse> getRelicRank(@Header("pageInfo") String pageInfo);

    /**
     * 获取古迹墨北排行
     *
     * @return
     */
    @GET("api/portal/v1/relation/{topicId}/admire/list")
    Observable<AdmireResponse> getAdmireList(@Header("pageInfo") String pageInfo, @Path("topicId") String topicId);

    /**
     * 发现古迹类别
     *
     * @return
     */
    @GET("/api/portal/v1/relicCategory/list")
    Observable<TypeResponse> getRelicType(@Header("pageInfo") String pageInfo);

    /**
     * 古迹默认创建者
     *
     * @return
     */
    @GET("/api/portal/v1/area/{areaId}/manager")
    Observable<CreateResponse> getRelicCreate(@Path("areaId") String areaId);

    /**
     * 古迹数据分布列表
     *
     * @return
     */
    @GET("/api/portal/v1/area/{areaId}/relicTotal")
    Observable<RecordListResponse> getRelicRecordList(@Path("areaId") String areaId);

    /**
     * 古迹大事记
     *
     * @return
     */
    @GET("/api/portal/v1/ent/{entId}/milestone/list")
    Observable<AreaLichengbeiResponse> getAreaLichengbei(@Path("entId") String entId);
    /**
     * 个人大事记
     *
     * @return
     */
    @GET("/api/portal/v1/user/{userId}/milestone/list")
    Observable<AreaLichengbeiResponse> getPersonLichengbei(@Path("userId") String userId);

    /**
     * 时光机
     *
     * @return
     */
    @GET("/api/portal/v1/relicPoint/{relicPointId}/relicPointFootprint/timeMachine")
    Observable<RelicPointFootTimeResponse> getFootTimeList(@Header("pageInfo") String pageInfo,@Path("relicPointId") String relicPointId);

    //region 足迹

    /**
     * 足迹列表
     *
     * @return
     */
    @GET("/api/portal/v1/relicPointFootprint/list")
    Observable<FootPrintResponse> getFootList(@Header("pageInfo") String pageInfo);

    /**
     * 附近足迹列表
     *
     * @return
     */
    @POST("/api/portal/v1/relicPointFootprint/list/nearby")
    Observable<FootPrintResponse> getFootNearByList(@Body MapPointNearByRequest request, @Header("pageInfo") String pageInfo);

    //endregion

    /**
     * 我的反馈建议列表
     *
     * @return
     */
    @GET("/api/portal/v1/feedback/list/mine")
    Observable<FeedbackResponse> getFeedbackList(@Header("pageInfo") String pageInfo);

    /**
     * 产看墨北动态
     *
     * @return
     */
    @GET("/api/portal/v1/admire/list/send/mine")
    Observable<AdmireMy1Response> getMyAdmireList(@Header("pageInfo") String pageInfo);
    /**
     * 产看墨北动态
     *
     * @return
     */
    @GET("/api/portal/v1/admire/list/receive/mine")
    Observable<AdmireMyResponse> getMyAdmireMyList(@Header("pageInfo") String pageInfo);

    /**
     * 首推列表
     *
     * @return
     */
    @GET("/api/portal/v1/recommend/list")
    Observable<RecommendResponse> getRecommendList(@Header("pageInfo") String pageInfo);

    /**
     * 本地古迹推荐
     *
     * @return
     */
    @GET("/api/portal/v1/relicPoint/list/recommend")
    Observable<RecommendLocalResponse> getRecommendLocalList(@Header("pageInfo") String pageInfo);

    /**
     * 运维团队
     *
     * @return
     */
    @GET("/api/portal/v1/area/{areaId}/maintainer/list")
    Observable<OperationTeamResponse> getRelicMaintainerList(@Header("pageInfo") String pageInfo,@Path("areaId") String areaId);
}
