/*
 * Turns the AroundInterfaceServer endpoints into static factories that return RxJava Observables,
 * covering relic points, discoveries, comments, favourites, notifications, sharing, feedback,
 * orders and events. Each method follows one path: the inherited retrofit(...) is given the
 * current static MyApplication.frontActiveEntId, Retrofit's create builds an AroundInterfaceServer
 * proxy, the same-named interface method is called with the arguments, and the inherited
 * schedules(...) wraps the result. Every PageInfo argument passes through the inherited base64
 * helper; request bodies and ids are forwarded unchanged. The class holds no state, so calls may
 * come in any order and each one reads frontActiveEntId afresh.
 */
package com.obvotix.sinorelic.http.impl;

import com.obvotix.baseProject.http.RetrofitManager;
import com.obvotix.sinorelic.application.MyApplication;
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
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.entity.resquest.home.AddRelicFavouriteRequest;
import com.obvotix.sinorelic.entity.resquest.home.FindRequest;
import com.obvotix.sinorelic.entity.resquest.home.SearchRequest;
import com.obvotix.sinorelic.http.server.AroundInterfaceServer;
import com.obvotix.sinorelic.ui.mine.FeedbackDetailResponse;

import rx.Observable;

public class AroundApi extends RetrofitManager {

    /***
     * 奇物点列表
     *
     * @return
     */
    public static Observable<RelicPointListResponse> getRelicPointList(PageInfo pageInfo) {
        // Only the encoded page is sent; there is no search or area argument, unlike
        // getRelicPointFind below.
        Observable<RelicPointListResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .getRelicPointList(base64(pageInfo));
        return schedules(observable);
    }

    /***
     * 全部发现
     * 搜索列表
     *
     * @return
     */
    public static Observable<RelicFindResponse> getRelicPointFind(PageInfo pageInfo, SearchRequest request) {
        // The encoded page comes before the SearchRequest body; the same RelicFindResponse type is
        // also returned by getRelicPointMyFind.
        Observable<RelicFindResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .getRelicPointFind(base64(pageInfo), request);
        return schedules(observable);
    }

    /***
     * 我的发现
     *
     * @return
     */
    public static Observable<RelicFindResponse> getRelicPointMyFind(PageInfo pageInfo) {
        Observable<RelicFindResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .getRelicPointMyFind(base64(pageInfo));
        return schedules(observable);
    }

    /***
     * 消息列表
     *
     * @return
     */
    public static Observable<NotificationListResponse> getMyNotification(PageInfo pageInfo) {
        // Paged notification list; the read and delete calls that follow take no page and act on
        // notifications as a group or by type.
        Observable<NotificationListResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .getMyNotification(base64(pageInfo));
        return schedules(observable);
    }


    /***
     * 已读消息
     *
     * @return
     */
    public static Observable<SuccessResponse> getNotificationReadAll() {
        // Takes no argument at all, so which notifications are marked read is not chosen on this
        // side.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .getNotificationReadAll();
        return schedules(observable);
    }

    /***
     * 删除消息
     *
     * @return
     */
    public static Observable<SuccessResponse> deleteNotificationReadAll() {
        // Mirrors getNotificationReadAll in shape and return type; only the interface method
        // differs.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .deleteNotificationReadAll();
        return schedules(observable);
    }

    /***
     * 类型已读消息
     *
     * @return
     */
    public static Observable<SuccessResponse> getNotificationReadType(String type) {
        // The type string is forwarded as given, with no check for null or empty here.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .getNotificationReadType(type);
        return schedules(observable);
    }

    /***
     * 类型删除消息
     *
     * @return
     */
    public static Observable<SuccessResponse> deleteNotificationReadType(String type) {
        // Typed counterpart of deleteNotificationReadAll, sharing its SuccessResponse result.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .deleteNotificationReadType(type);
        return schedules(observable);
    }


    /***
     * 类型消息
     *
     * @return
     */
    public static Observable<NotificationListTypeResponse> getMyNotificationList(String notificationCategory) {
        // Takes a category but no PageInfo, so this list is not paged from this side.
        Observable<NotificationListTypeResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .getMyNotificationList(notificationCategory);
        return schedules(observable);
    }

    /***
     * 评论列表
     *
     * @return
     */
    public static Observable<RelicCommentResponse> getRelicPointMyComment(PageInfo pageInfo) {
        // Page-only call; nothing identifies the user here, so whose comments come back is not
        // decided in this class.
        Observable<RelicCommentResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .getRelicPointMyComment(base64(pageInfo));
        return schedules(observable);
    }

    /***
     * 附近
     * 地图列表
     *
     * @return
     */
    public static Observable<AroundMapLiteResponse> getMapNearByListLite(MapPointNearByRequest pointNearByRequest, PageInfo pageInfo) {
        // The nearby request goes first and the encoded page second, matching getFootNearByList in
        // AntiqueApi but returning the lighter map type.
        Observable<AroundMapLiteResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .getMapNearByListLite(pointNearByRequest, base64(pageInfo));
        return schedules(observable);
    }

    /***
     * 发现详情
     *
     * @return
     */
    public static Observable<RelicPointDetailResponse> getFindDetail(String discoveryId) {
        // The id is forwarded without a check; getMapNearByDetail below returns the same
        // RelicPointDetailResponse type.
        Observable<RelicPointDetailResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .getFindDetail(discoveryId);
        return schedules(observable);
    }

    /***
     * 通知
     *
     * @return
     */
    public static Observable<NotificationDetailResponse> getNotificationDetail(String discoveryId) {
        // The notification id arrives under the name discoveryId and is forwarded unchanged.
        Observable<NotificationDetailResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .getNotificationDetail(discoveryId);
        return schedules(observable);
    }

    /***
     * 删除通知
     *
     * @return
     */
    public static Observable<NotificationDetailResponse> deleteNotificationDetail(String discoveryId) {
        // Deleting a notification returns NotificationDetailResponse, the same type as reading
        // one, rather than SuccessResponse.
        Observable<NotificationDetailResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .deleteNotificationDetail(discoveryId);
        return schedules(observable);
    }

    /***
     * 未读通知
     *
     * @return
     */
    public static Observable<SuccessResponse> getNotificationNum() {
        // Takes no argument and returns the generic SuccessResponse rather than a dedicated count
        // type.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .getNotificationNum();
        return schedules(observable);
    }

    /***
     * 首页列表详情
     */
    public static Observable<RelicPointDetailResponse> getMapNearByDetail(String relicPointId) {
        Observable<RelicPointDetailResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .getMapNearByDetail(relicPointId);
        return schedules(observable);
    }

    /***
     * 提交奇物照片(点亮)
     *
     * @return
     */
    public static Observable<SuccessResponse> addRelicPhoto(RelicPhotoRequest photoRequest) {
        // The photo request is passed whole; no field of it is checked or changed here.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .addRelicPhoto(photoRequest);
        return schedules(observable);
    }

    /***
     * 打卡
     *
     * @return
     */
    public static Observable<SuccessResponse> addFoot(FootRequest footRequest) {
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .addFoot(footRequest);
        return schedules(observable);
    }

    /***
     * 编辑打卡时间
     *
     * @return
     */
    public static Observable<SuccessResponse> editFootActionDate(FootRequest footRequest, String actionId) {
        // The action id travels as its own argument beside the FootRequest body, in that order.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .editFootActionDate(footRequest, actionId);
        return schedules(observable);
    }

    /***
     * 发布发现动态
     *
     * @return
     */
    public static Observable<SuccessResponse> addFind(FindRequest findRequest) {
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .addFind(findRequest);
        return schedules(observable);
    }

    /***
     * 编辑发现
     *
     * @return
     */
    public static Observable<SuccessResponse> editFind(FindRequest findRequest, String findId) {
        // Same body type as addFind, plus findId as a second argument to pick the entry being
        // edited.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .editFind(findRequest, findId);
        return schedules(observable);
    }


    /***
     * 创建评论
     *
     * @return
     */
    public static Observable<SuccessResponse> addComment(CommentRequest commentRequest) {
        // The CommentRequest is sent as is; editComment below reuses the same body type with an id
        // beside it.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .addComment(commentRequest);
        return schedules(observable);
    }

    /***
     * 编辑评论
     *
     * @return
     */
    public static Observable<SuccessResponse> editComment(CommentRequest request, String relicPointCommentId) {
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .editComment(request, relicPointCommentId);
        return schedules(observable);
    }


    /***
     * 评论详情
     *
     * @return
     */
    public static Observable<CommentDetailResponse> getCommentDetail(String relicPointId) {
        // Takes relicPointId and returns CommentDetailResponse; the id goes straight to
        // getCommentDetail.
        Observable<CommentDetailResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .getCommentDetail(relicPointId);
        return schedules(observable);
    }

    /***
     * 添加收藏
     *
     * @return
     */
    public static Observable<SuccessResponse> addCollect(String relicPointId) {
        // Overload with no body; Java picks between this and the two-argument form by the
        // arguments given.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .addCollect(relicPointId);
        return schedules(observable);
    }

    /***
     * 添加收藏(带请求参数)
     *
     * @return
     */
    public static Observable<SuccessResponse> addCollect(String relicPointId, AddRelicFavouriteRequest relicFavouriteRequest) {
        // Same interface method name as the overload above, but this form also sends an
        // AddRelicFavouriteRequest.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .addCollect(relicPointId, relicFavouriteRequest);
        return schedules(observable);
    }

    /***
     * 修改收藏
     *
     * @return
     */
    public static Observable<SuccessResponse> editCollect(String relicPointId, AddRelicFavouriteRequest relicFavouriteRequest) {
        // Takes exactly the arguments of the second addCollect; only the interface method differs,
        // so swapping them would not be caught by the types.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .editCollect(relicPointId, relicFavouriteRequest);
        return schedules(observable);
    }

    /***
     * 取消收藏
     *
     * @return
     */
    public static Observable<SuccessResponse> deleteCollect(String relicPointId) {
        // Only the id is needed to remove a favourite; no request body is sent.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .deleteCollect(relicPointId);
        return schedules(observable);
    }
    /***
     * 热词
     *
     * @return
     */
    public static Observable<HotSearchResponse> getHotList(PageInfo pageInfo) {
        // Hot search words are paged like the other lists, through the encoded page.
        Observable<HotSearchResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .getHotList(base64(pageInfo));
        return schedules(observable);
    }

    /***
     * 删除发现
     *
     * @return
     */
    public static Observable<SuccessResponse> deleteFind(String findId) {
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .deleteFind(findId);
        return schedules(observable);
    }

    /***
     * 删除评论
     *
     * @return
     */
    public static Observable<SuccessResponse> deleteComment(String findId) {
        // The comment id arrives under the name findId and is forwarded unchanged to
        // deleteComment.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .deleteComment(findId);
        return schedules(observable);
    }

    /***
     * 分享
     *
     * @return
     */
    public static Observable<ShareSuccessResponse> addShare(AddRelicFavouriteRequest relicFavouriteRequest) {
        // Sharing reuses AddRelicFavouriteRequest as its body and returns ShareSuccessResponse,
        // the only call here with that type.
        Observable<ShareSuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .addShare(relicFavouriteRequest);
        return schedules(observable);
    }

    /***
     * 分享详情
     *
     * @return
     */
    public static Observable<ShareDetailResponse> getShareDetail(String shareId) {
        // The shareId is forwarded without a check and the detail comes back as
        // ShareDetailResponse.
        Observable<ShareDetailResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .getShareDetail(shareId);
        return schedules(observable);
    }

    /***
     * 意见反馈
     *
     * @return
     */
    public static Observable<SuccessResponse> addFeedback(FeedbackRequest request) {
        // Sends the FeedbackRequest body as given; getFeedbackDetail below reads an entry back by
        // its id.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .addFeedback(request);
        return schedules(observable);
    }

    /***
     * 收藏统计
     *
     * @return
     */
    public static Observable<FavouriteStatisticsResponse> getFavouriteStatistics(String areaId) {
        // areaId is passed through unchanged; no page is sent, so the statistics are not paged
        // here.
        Observable<FavouriteStatisticsResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .getFavouriteStatistics(areaId);
        return schedules(observable);
    }

    /***
     * 意见详情
     *
     * @return
     */
    public static Observable<FeedbackDetailResponse> getFeedbackDetail(String feedbackId) {
        Observable<FeedbackDetailResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .getFeedbackDetail(feedbackId);
        return schedules(observable);
    }


    /***
     * 删除订单
     *
     * @return
     */
    public static Observable<SuccessResponse> deleteOrder(String orderId) {
        // Delete and confirm take the same orderId and return SuccessResponse, so only the method
        // chosen tells them apart.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .deleteOrder(orderId);
        return schedules(observable);
    }

    /***
     * 确认订单
     *
     * @return
     */
    public static Observable<SuccessResponse> confirmOrder(String orderId) {
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .confirmOrder(orderId);
        return schedules(observable);
    }

    /***
     * 活动列表
     *
     * @return
     */
    public static Observable<EventListResponse> getEventList(PageInfo pageInfo) {
        // Paged event list; getEventDetail below fetches one event by its id.
        Observable<EventListResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .getEventList(base64(pageInfo));
        return schedules(observable);
    }

    /***
     * 活动详情
     *
     * @return
     */
    public static Observable<EventDerailResponse> getEventDetail(String eventId) {
        // eventId is forwarded without a check, and the result type is EventDerailResponse.
        Observable<EventDerailResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AroundInterfaceServer.class)
                .getEventDetail(eventId);
        return schedules(observable);
    }

}
