/*
 * Declares Retrofit calls for announcements, the user's discoveries, footprints, favourites,
 * photos, sharing, hot searches, nearby map points, comments, feedback, notifications and orders.
 * Each method returns an rx.Observable of the decoded response. Write calls mostly come back as
 * SuccessResponse, but sharing yields ShareSuccessResponse and deleting one notification yields
 * NotificationDetailResponse. On shared resource paths the HTTP verb picks the action: the same
 * discovery, favourite, comment and notification paths are reused with POST, PUT, DELETE or GET to
 * add, replace, remove or read. Paging travels in the pageInfo header, and the two search calls
 * also post a request body.
 */
package com.obvotix.sinorelic.http.server;

import com.obvotix.sinorelic.entity.response.antique.HotSearchResponse;
import com.obvotix.sinorelic.entity.response.around.AroundMapLiteResponse;
import com.obvotix.sinorelic.entity.response.around.CommentDetailResponse;
import com.obvotix.sinorelic.entity.response.around.EventDerailResponse;
import com.obvotix.sinorelic.entity.response.around.EventListResponse;
import com.obvotix.sinorelic.entity.response.around.FavouriteStatisticsResponse;
import com.obvotix.sinorelic.entity.response.around.RelicCommentResponse;
import com.obvotix.sinorelic.entity.response.around.RelicFindResponse;
import com.obvotix.sinorelic.entity.response.around.RelicPointDetailResponse;
import com.obvotix.sinorelic.entity.response.around.RelicPointListResponse;
import com.obvotix.sinorelic.entity.response.around.ShareDetailResponse;
import com.obvotix.sinorelic.entity.response.around.ShareSuccessResponse;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.user.NotificationDetailResponse;
import com.obvotix.sinorelic.entity.response.user.NotificationListResponse;
import com.obvotix.sinorelic.entity.response.user.NotificationListTypeResponse;
import com.obvotix.sinorelic.entity.resquest.around.CommentRequest;
import com.obvotix.sinorelic.entity.resquest.around.FeedbackRequest;
import com.obvotix.sinorelic.entity.resquest.around.FootRequest;
import com.obvotix.sinorelic.entity.resquest.around.MapPointNearByRequest;
import com.obvotix.sinorelic.entity.resquest.around.RelicPhotoRequest;
import com.obvotix.sinorelic.entity.resquest.home.AddRelicFavouriteRequest;
import com.obvotix.sinorelic.entity.resquest.home.FindRequest;
import com.obvotix.sinorelic.entity.resquest.home.SearchRequest;
import com.obvotix.sinorelic.ui.mine.FeedbackDetailResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

/**
 * addCollect is overloaded on one POST path. The one-argument form sends no body, and the
 * two-argument form serializes an AddRelicFavouriteRequest; Retrofit throws
 * IllegalArgumentException if that body argument is null. deleteComment, editComment and
 * getFeedbackDetail use the /api/businessManager/ prefix, and the other calls use /api/portal/.
 * Marking notifications read and deleting them share the /notification/all and
 * /notification/type/{type}/all paths and differ only by PUT versus DELETE, so calling the wrong
 * method deletes notifications instead of marking them read.
 */
public interface AroundInterfaceServer {

//    region公告

    /**
     * 公告列表
     *
     * @return
     */
    @GET("/api/portal/v1/event/list")
    Observable<EventListResponse> getEventList(@Header("pageInfo") String pageInfo);


    /**
     * 获取公告详情
     *
     * @return
     */
    @GET("/api/portal/v1/event/{eventId}")
    Observable<EventDerailResponse> getEventDetail(@Path("eventId") String id);
    //    endregion

    //    region 我的发现

    /**
     * 我的发现列表
     *
     * @return
     */
    @GET("/api/portal/v1/discovery/list/mine")
    Observable<RelicFindResponse> getRelicPointMyFind(@Header("pageInfo") String pageInfo);

    /**
     * 新增发现
     *
     * @return
     */
    @POST("/api/portal/v1/discovery")
    Observable<SuccessResponse> addFind(@Body FindRequest request);

    /**
     * 编辑发现
     *
     * @return
     */
    @PUT("/api/portal/v1/discovery/{discoveryId}")
    Observable<SuccessResponse> editFind(@Body FindRequest request, @Path("discoveryId") String discoveryId);

    /**
     * 删除发现
     *
     * @return
     */
    @DELETE("/api/portal/v1/discovery/{discoveryId}")
    Observable<SuccessResponse> deleteFind(@Path("discoveryId") String discoveryId);

    /**
     * 获取发现详情
     *
     * @return
     */
    @GET("/api/portal/v1/discovery/{discoveryId}")
    Observable<RelicPointDetailResponse> getFindDetail(@Path("discoveryId") String discoveryId);

    //    endregion

    //region 我的足迹

    /**
     * 添加足迹
     *
     * @return
     */
    @POST("/api/portal/v1/relicPointFootprint")
    Observable<SuccessResponse> addFoot(@Body FootRequest request);

    /**
     * 编辑足迹
     *
     * @return
     */
    @PATCH("/api/portal/v1/relicPointFootprint/{footId}/actionDate")
    Observable<SuccessResponse> editFootActionDate(@Body FootRequest request, @Path("footId") String footId);
    //    endregion

    //    region 我的古迹

    /**
     * 查看收藏夹
     *
     * @return
     */
    @GET("/api/portal/v1//user/relicPoint/favourite/statistics/area/{areaId}")
    Observable<FavouriteStatisticsResponse> getFavouriteStatistics(@Path("areaId") String areaId);

    /**
     * 古迹点列表
     *
     * @return
     */
    @GET("/api/portal/v1/relicPoint/list")
    Observable<RelicPointListResponse> getRelicPointList(@Header("pageInfo") String pageInfo);

    /**
     * 我的评论列表
     *
     * @return
     */
    @GET("/api/portal/v1/relicPointComment/list")
    Observable<RelicCommentResponse> getRelicPointMyComment(@Header("pageInfo") String pageInfo);

    /**
     * 提交照片
     *
     * @return
     */
    @POST("/api/portal/v1/relicPointPhoto")
    Observable<SuccessResponse> addRelicPhoto(@Body RelicPhotoRequest relicPhotoRequest);

    /**
     * 添加收藏
     *
     * @return
     */
    @POST("/api/portal/v1/relicPoint/{relicPointId}/favourite")
    Observable<SuccessResponse> addCollect(@Path("relicPointId") String relicPointId);
    /**
     * 添加收藏
     *
     * @return
     */
    @POST("/api/portal/v1/relicPoint/{relicPointId}/favourite")
    Observable<SuccessResponse> addCollect(@Path("relicPointId") String relicPointId,@Body AddRelicFavouriteRequest request);

    /**
     * 编辑收藏
     *
     * @return
     */
    @PUT("/api/portal/v1/relicPoint/{relicPointId}/favourite")
    Observable<SuccessResponse> editCollect(@Path("relicPointId") String relicPointId, @Body AddRelicFavouriteRequest request);

    /**
     * 删除收藏
     *
     * @return
     */
    @DELETE("/api/portal/v1/relicPoint/{relicPointId}/favourite")
    Observable<SuccessResponse> deleteCollect(@Path("relicPointId") String relicPointId);

    /**
     * 分享
     *
     * @return
     */
    @POST("/api/portal/v1/share")
    Observable<ShareSuccessResponse> addShare(@Body AddRelicFavouriteRequest request);

    /**
     * 收藏/发现--搜索
     *
     * @return
     */
    @POST("/api/portal/v1/search/discovery/lite")
    Observable<RelicFindResponse> getRelicPointFind(@Header("pageInfo") String pageInfo, @Body SearchRequest request);


//    region  热搜
    /**
     * 热搜列表
     *
     * @return
     */
    @GET("/api/portal/v1/hotSearch/list")
    Observable<HotSearchResponse> getHotList(@Header("pageInfo") String pageInfo);

//    endregion

    //region 附近地图
    /**
     * 附近列表轻量级
     *
     * @return
     */
    @POST("/api/portal/v1/search/relicPoint/lite")
    Observable<AroundMapLiteResponse> getMapNearByListLite(@Body MapPointNearByRequest request, @Header("pageInfo") String pageInfo);

    /**
     * 附近古迹点详情
     *
     * @return
     */
    @GET("/api/portal/v1/relicPoint/{relicPointId}")
    Observable<RelicPointDetailResponse> getMapNearByDetail(@Path("relicPointId") String pageInfo);

    /**
     * 意见建议(反馈扫码)
     *
     * @return
     */
    @POST("/api/portal/v1/feedback")
    Observable<SuccessResponse> addFeedback(@Body FeedbackRequest request);
//endregion

    //region 评论

    /**
     * 评论详情
     *
     * @return
     */
    @GET("/api/portal/v1/relicPointComment/{relicPointComment}")
    Observable<CommentDetailResponse> getCommentDetail(@Path("relicPointComment") String relicPointComment);

    /**
     * 发表评论
     *
     * @return
     */
    @POST("/api/portal/v1/relicPointComment")
    Observable<SuccessResponse> addComment(@Body CommentRequest request);

    /**
     * 删除评论
     *
     * @return
     */
    @DELETE("/api/businessManager/v1/relicPointComment/{relicPointCommentId}")
    Observable<SuccessResponse> deleteComment(@Path("relicPointCommentId") String relicPointCommentId);


    /**
     * 编辑评论
     *
     * @return
     */
    @PUT("/api/businessManager/v1/relicPointComment/{relicPointCommentId}")
    Observable<SuccessResponse> editComment(@Body CommentRequest request, @Path("relicPointCommentId") String relicPointCommentId);
//endregion

    //region 分享
    /**
     * 获取分享详情
     *
     * @return
     */
    @GET("/api/portal/v1/share/{shareId}")
    Observable<ShareDetailResponse> getShareDetail(@Path("shareId") String shareId);

    //endregion

    //region 意见反馈

    /**
     * 获取意见反馈详情
     *
     * @return
     */
    @GET("/api/businessManager/v1/feedback/{feedbackId}")
    Observable<FeedbackDetailResponse> getFeedbackDetail(@Path("feedbackId") String feedbackId);

    //endregion

    //    region通知
    /**
     * 获我的通知二级列表
     *
     * @return
     */
    @GET("/api/portal/v1/notification/category/{notificationCategory}/summary")
    Observable<NotificationListTypeResponse> getMyNotificationList(@Path("notificationCategory") String notificationCategory);

    /**
     * 我的通知列表
     *
     * @return
     */
    @GET("/api/portal/v1/notification/list")
    Observable<NotificationListResponse> getMyNotification(@Header("pageInfo") String pageInfo);

    /**
     * 全部标记已读
     *
     * @return
     */
    @PUT("/api/portal/v1/notification/all")
    Observable<SuccessResponse> getNotificationReadAll();

    /**
     * 类型全部标记已读
     *
     * @return
     */
    @PUT("/api/portal/v1/notification/type/{type}/all")
    Observable<SuccessResponse> getNotificationReadType(@Path("type") String type);

    /**
     * 通知详情
     *
     * @return
     */
    @GET("/api/portal/v1/notification/{notificationId}")
    Observable<NotificationDetailResponse> getNotificationDetail(@Path("notificationId") String pageInfo);

    /**
     * 删除通知详情
     *
     * @return
     */
    @DELETE("/api/portal/v1/notification/{notificationId}")
    Observable<NotificationDetailResponse> deleteNotificationDetail(@Path("notificationId") String pageInfo);

    /**
     * 删除全部通知
     *
     * @return
     */
    @DELETE("/api/portal/v1/notification/all")
    Observable<SuccessResponse> deleteNotificationReadAll();


    /**
     * 删除分类通知
     *
     * @return
     */
    @DELETE("/api/portal/v1/notification/type/{type}/all")
    Observable<SuccessResponse> deleteNotificationReadType(@Path("type") String type);

    /**
     * 消息体条数
     *
     * @return
     */
    @GET("/api/portal/v1/notification/unreadCount")
    Observable<SuccessResponse> getNotificationNum();

    //    endregion

    //取消订单
    @PUT("/api/portal/v1/order/{orderId}/cancel")
    Observable<SuccessResponse> deleteOrder(@Path("orderId") String orderId);

    //确认订单
    @PUT("/api/portal/v1/order/{orderId}/confirm")
    Observable<SuccessResponse> confirmOrder(@Path("orderId") String orderId);

}
