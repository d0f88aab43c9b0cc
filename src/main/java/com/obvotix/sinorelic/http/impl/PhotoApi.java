/*
 * Exposes three PhotoInterfaceServer list calls as static methods that return RxJava 1
 * Observables. Each is built by passing MyApplication.frontActiveEntId to the inherited retrofit
 * helper and creating a PhotoInterfaceServer proxy. The call's Observable is returned through the
 * inherited schedules helper.
 */
package com.obvotix.sinorelic.http.impl;

import com.obvotix.baseProject.http.RetrofitManager;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.entity.response.photo.RelicPhotoResponse;
import com.obvotix.sinorelic.entity.response.photo.RelicPointDetailCommentResponse;
import com.obvotix.sinorelic.entity.response.photo.RelicPointDetailTextResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.server.PhotoInterfaceServer;

import rx.Observable;

public class PhotoApi extends RetrofitManager {


    //  获取文物点详情相册
    public static Observable<RelicPhotoResponse> getRelicPointPhotoList(PageInfo pageInfo) {
        // Only the PageInfo, passed through base64, is sent, so everything the album request
        // carries must already be set on it.
        Observable<RelicPhotoResponse> observable = retrofit(MyApplication.frontActiveEntId).create(PhotoInterfaceServer.class)
                .getRelicPointPhotoList(base64(pageInfo));
        return schedules(observable);

    }

    //  获取文物点详情评论列表
    public static Observable<RelicPointDetailCommentResponse> getRelicPointCommentList(PageInfo pageInfo) {
        // The comment list also identifies nothing beyond the encoded PageInfo, while
        // getRelicPointTextList below forwards relicId after the encoded page.
        Observable<RelicPointDetailCommentResponse> observable = retrofit(MyApplication.frontActiveEntId).create(PhotoInterfaceServer.class)
                .getRelicPointCommentList(base64(pageInfo));
        return schedules(observable);

    }


    //  获取文物点详情文字列表
    public static Observable<RelicPointDetailTextResponse> getRelicPointTextList(PageInfo pageInfo, String relicId) {
        Observable<RelicPointDetailTextResponse> observable = retrofit(MyApplication.frontActiveEntId).create(PhotoInterfaceServer.class)
                .getRelicPointTextList(base64(pageInfo), relicId);
        return schedules(observable);

    }

}
