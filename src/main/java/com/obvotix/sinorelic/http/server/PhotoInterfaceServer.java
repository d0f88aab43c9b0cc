/*
 * Declares three read-only, paged Retrofit endpoints for a relic point's comments, gallery and
 * related articles, each returned as an RxJava 1 Observable that issues its GET on subscription.
 */
package com.obvotix.sinorelic.http.server;

import com.obvotix.sinorelic.entity.response.photo.RelicPhotoResponse;
import com.obvotix.sinorelic.entity.response.photo.RelicPointDetailCommentResponse;
import com.obvotix.sinorelic.entity.response.photo.RelicPointDetailTextResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Only getRelicPointTextList puts an id in the path. The comment and gallery lists have no id
 * parameter, so any filtering must travel inside the pageInfo header.
 */
public interface PhotoInterfaceServer {
    //获取文物点评论列表
    @GET("/api/portal/v1/relicPointComment/list")
    Observable<RelicPointDetailCommentResponse> getRelicPointCommentList(@Header("pageInfo") String pageInfo);

    //获取文物点图库列表
    @GET("/api/portal/v1/relicPointGallery/list")
    Observable<RelicPhotoResponse> getRelicPointPhotoList(@Header("pageInfo") String pageInfo);

    //获取历史文物相对应的文章列表
    @GET("/api/portal/v1/relic/{relicId}/article/list")
    Observable<RelicPointDetailTextResponse> getRelicPointTextList(@Header("pageInfo") String pageInfo, @Path("relicId") String relicId);
}
