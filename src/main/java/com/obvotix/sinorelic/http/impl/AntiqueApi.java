/*
 * Turns the AntiqueInterfaceServer endpoints into static factories that return RxJava Observables.
 * Every method takes one path: the inherited retrofit(...) is given the static
 * MyApplication.frontActiveEntId, Retrofit's create builds an AntiqueInterfaceServer proxy, the
 * same-named interface method produces the Observable, and the inherited schedules(...) wraps it
 * before return. Each PageInfo argument goes through the inherited base64 helper, while ids and
 * request objects are forwarded unchanged. The class keeps no fields, so frontActiveEntId is read
 * afresh on every call and a change to it affects only later calls.
 */
package com.obvotix.sinorelic.http.impl;

import com.obvotix.baseProject.http.RetrofitManager;
import com.obvotix.sinorelic.application.MyApplication;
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
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.server.AntiqueInterfaceServer;
import com.obvotix.sinorelic.ui.mine.FeedbackResponse;

import rx.Observable;

public class AntiqueApi extends RetrofitManager {


    /***
     * 区域里程碑
     * @return
     */
    public static Observable<AreaLichengbeiResponse> getAreaLichengbei(String areaId) {
        // areaId is handed to the interface as given, with no check here; a null or empty id
        // reaches the interface unchanged.
        Observable<AreaLichengbeiResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AntiqueInterfaceServer.class).getAreaLichengbei(areaId);
        return schedules(observable);
    }

    /***
     * 个人里程碑
     * @return
     */
    public static Observable<AreaLichengbeiResponse> getPersonLichengbei(String areaId) {
        // Same route, argument and return type as getAreaLichengbei; only the interface method
        // called differs, so the two can be swapped by mistake without a type error.
        Observable<AreaLichengbeiResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AntiqueInterfaceServer.class).getPersonLichengbei(areaId);
        return schedules(observable);
    }


    /***
     * 奇物系列
     * @return
     */
    public static Observable<CreateResponse> getRelicCreate(String areaId) {
        // No PageInfo here, so this series list is requested by areaId alone and nothing passes
        // through base64.
        Observable<CreateResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AntiqueInterfaceServer.class).getRelicCreate(areaId);
        return schedules(observable);
    }

    /***
     * 运营团队
     * @return
     */
    public static Observable<OperationTeamResponse> getRelicMaintainerList(PageInfo pageInfo, String areaId) {
        // Only the page is encoded; areaId follows it as the second argument, in the order the
        // interface method takes them.
        Observable<OperationTeamResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AntiqueInterfaceServer.class).getRelicMaintainerList(base64(pageInfo), areaId);
        return schedules(observable);
    }

    /***
     * 榜单
     *
     * @return
     */
    public static Observable<RankResponse> getRelicRank(PageInfo pageInfo) {
        // create(...) runs anew on every call, since this class stores no proxy of its own between
        // calls.
        Observable<RankResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AntiqueInterfaceServer.class)
                .getRelicRank(base64(pageInfo));
        // schedules(...) is the last step, so callers always get the wrapped Observable, never the
        // raw one from the interface.
        return schedules(observable);
    }

    /***
     * 奇物分类列表
     * @return
     */
    public static Observable<TypeResponse> getRelicType(PageInfo pageInfo) {
        Observable<TypeResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AntiqueInterfaceServer.class)
                .getRelicType(base64(pageInfo));
        return schedules(observable);
    }


    /***
     * 奇物推荐
     *
     * @return
     */
    public static Observable<RecommendResponse> getRecommendList(PageInfo pageInfo) {
        Observable<RecommendResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AntiqueInterfaceServer.class)
                .getRecommendList(base64(pageInfo));
        return schedules(observable);
    }

    //本地推荐列表
    public static Observable<RecommendLocalResponse> getRecommendLocalList(PageInfo pageInfo) {
        Observable<RecommendLocalResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AntiqueInterfaceServer.class)
                .getRecommendLocalList(base64(pageInfo));
        return schedules(observable);
    }

    /***
     * 足迹列表
     *
     * @return
     */
    public static Observable<FootPrintResponse> getFootList(PageInfo pageInfo) {
        // Page-only call; getFootNearByList below returns the same FootPrintResponse type for the
        // nearby variant.
        Observable<FootPrintResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AntiqueInterfaceServer.class)
                .getFootList(base64(pageInfo));
        return schedules(observable);
    }

    /***
     * 足迹列表-近期打卡
     *
     * @return
     */
    public static Observable<RelicPointFootTimeResponse> getFootTimeList(PageInfo pageInfo, String relicPointId) {
        // Both a page and relicPointId are taken, but only the page is encoded; the id is passed
        // through untouched.
        Observable<RelicPointFootTimeResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AntiqueInterfaceServer.class)
                .getFootTimeList(base64(pageInfo), relicPointId);
        return schedules(observable);
    }

    /***
     * 附近
     * 足迹列表
     *
     * @return
     */
    public static Observable<FootPrintResponse> getFootNearByList(MapPointNearByRequest pointNearByRequest, PageInfo pageInfo) {
        // The nearby request object goes first, unencoded, and the encoded page second, the
        // reverse of the parameter-first habit in getFootTimeList.
        Observable<FootPrintResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AntiqueInterfaceServer.class)
                .getFootNearByList(pointNearByRequest, base64(pageInfo));
        return schedules(observable);
    }

    /***
     * 意见反馈列表
     *
     * @return
     */
    public static Observable<FeedbackResponse> getFeedbackList(PageInfo pageInfo) {
        Observable<FeedbackResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AntiqueInterfaceServer.class)
                .getFeedbackList(base64(pageInfo));
        return schedules(observable);
    }


    /***
     * 档案记录
     * @return
     */
    public static Observable<RecordListResponse> getRelicRecordList(String areaId) {
        // Like getRelicCreate, this takes only areaId and sends no page, so the record list is not
        // paged from this side.
        Observable<RecordListResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AntiqueInterfaceServer.class).getRelicRecordList(areaId);
        return schedules(observable);
    }


    /***
     * 他的点赞
     *
     * @return
     */
    public static Observable<AdmireResponse> getAdmireList(PageInfo pageInfo, String topicId) {
        // topicId follows the encoded page and is forwarded without a check here.
        Observable<AdmireResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AntiqueInterfaceServer.class).getAdmireList(base64(pageInfo), topicId);
        return schedules(observable);
    }


    /***
     * 我的点赞
     *
     * @return
     */
    public static Observable<AdmireMy1Response> getMyAdmireList(PageInfo pageInfo) {
        // Page-only call returning AdmireMy1Response, while getMyAdmireMyList below returns
        // AdmireMyResponse; each must stay paired with its own interface method.
        Observable<AdmireMy1Response> observable = retrofit(MyApplication.frontActiveEntId).create(AntiqueInterfaceServer.class).getMyAdmireList(base64(pageInfo));
        return schedules(observable);
    }

    /***
     * 我获赞
     *
     * @return
     */
    public static Observable<AdmireMyResponse> getMyAdmireMyList(PageInfo pageInfo) {
        Observable<AdmireMyResponse> observable = retrofit(MyApplication.frontActiveEntId).create(AntiqueInterfaceServer.class).getMyAdmireMyList(base64(pageInfo));
        return schedules(observable);
    }
}
