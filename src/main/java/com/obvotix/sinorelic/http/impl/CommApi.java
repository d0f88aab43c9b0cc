/*
 * Exposes the shared calls of CommInterfaceServer as static methods that return RxJava 1
 * Observables: lookups with no arguments, two multipart file uploads, and calls that forward a
 * request object unchanged. Every method follows one path. It gives MyApplication.frontActiveEntId
 * to the inherited retrofit helper, creates a CommInterfaceServer proxy from the result, invokes
 * one service method, and passes that Observable through the inherited schedules helper before
 * returning it. The class declares no fields and none of its methods subscribe, so nothing is
 * delivered until a caller subscribes to the returned Observable.
 */
package com.obvotix.sinorelic.http.impl;

import com.obvotix.baseProject.http.RetrofitManager;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.entity.response.common.PartyThirdListResponse;
import com.obvotix.sinorelic.entity.response.common.StatisticsDataResponse;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.common.UpLoadResponse;
import com.obvotix.sinorelic.entity.response.common.UploadAttachmentResponse;
import com.obvotix.sinorelic.entity.response.common.VersionResponse;
import com.obvotix.sinorelic.entity.response.other.RsaResponse;
import com.obvotix.sinorelic.entity.response.user.EntTypeResponse;
import com.obvotix.sinorelic.entity.resquest.common.CodeRequest;
import com.obvotix.sinorelic.entity.resquest.common.ResetPasswordRequest;
import com.obvotix.sinorelic.entity.resquest.user.BindCodeRequest;
import com.obvotix.sinorelic.entity.resquest.user.UpdatePasswordRequest;
import com.obvotix.sinorelic.http.server.CommInterfaceServer;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Every method below calls the static retrofit and schedules helpers inherited from
 * RetrofitManager without qualification, so those helpers decide how the client is built and how
 * the Observable is scheduled.
 */
public class CommApi extends RetrofitManager {
    public static Observable<EntTypeResponse> getEnumEntType() {
        // The proxy is created afresh on each call and MyApplication.frontActiveEntId is read at
        // that moment, so a change to that field only affects calls made after it.
        Observable<EntTypeResponse> observable = retrofit(MyApplication.frontActiveEntId).create(CommInterfaceServer.class)
                .getEnumEntType();
        return schedules(observable);
    }

    public static Observable<RsaResponse> getRsaKey() {
        // The wrapper is named getRsaKey but the service method it calls is spelled getReaKey, so
        // trace it under that spelling in CommInterfaceServer.
        Observable<RsaResponse> observable = retrofit(MyApplication.frontActiveEntId).create(CommInterfaceServer.class)
                .getReaKey();
        return schedules(observable);
    }

    //  图片上传
    public static Observable<UpLoadResponse> upLoad(String fileType, File file) {
        // The part body is built directly from the File with media type multipart/form-data.
        // okhttp reads the file when the body is written, so the file must still exist until the
        // request is sent. A null file throws here or on the next line, before any request exists.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The form field name is always file and the filename sent is only the last path segment;
        // for example, a File at /cache/IMG_1.jpg goes out as IMG_1.jpg.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Observable<UpLoadResponse> observable = retrofit(MyApplication.frontActiveEntId)
                .create(CommInterfaceServer.class)
                .upload(fileType, body);
        return schedules(observable);
    }

    //  附件上传
    public static Observable<UploadAttachmentResponse> uploadAttachment(String description, File file) {
        // Builds the part exactly as upLoad does; only the description string and the service
        // method that receives it differ.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Observable<UploadAttachmentResponse> observable = retrofit(MyApplication.frontActiveEntId)
                .create(CommInterfaceServer.class)
                .uploadAttachment(description, body);
        return schedules(observable);
    }

    //  获取版本号
    public static Observable<VersionResponse> getVersion() {
        Observable<VersionResponse> observable = retrofit(MyApplication.frontActiveEntId).create(CommInterfaceServer.class)
                .getVersion();
        return schedules(observable);
    }

    //  获取账号设置
    public static Observable<VersionResponse> getAccountSetting() {
        Observable<VersionResponse> observable = retrofit(MyApplication.frontActiveEntId).create(CommInterfaceServer.class)
                .getAccountSetting();
        return schedules(observable);
    }

    //  获取About Us
    public static Observable<VersionResponse> getAboutUs() {
        Observable<VersionResponse> observable = retrofit(MyApplication.frontActiveEntId).create(CommInterfaceServer.class)
                .getAboutUs();
        return schedules(observable);
    }


    //  获取Privacy
    public static Observable<VersionResponse> getPrivacy() {
        Observable<VersionResponse> observable = retrofit(MyApplication.frontActiveEntId).create(CommInterfaceServer.class)
                .getPrivacy();
        return schedules(observable);
    }

    //  获取统计信息
    public static Observable<StatisticsDataResponse> getStatisticsData() {
        Observable<StatisticsDataResponse> observable = retrofit(MyApplication.frontActiveEntId).create(CommInterfaceServer.class)
                .getStatisticsData();
        return schedules(observable);
    }

    //  获取验证码
    public static Observable<SuccessResponse> getCode(CodeRequest codeRequest) {
        // The CodeRequest is forwarded without any client-side check here, so empty or missing
        // fields are left for the server to judge.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(CommInterfaceServer.class)
                .getCode(codeRequest);
        return schedules(observable);
    }

    //  前置重置密码
    public static Observable<SuccessResponse> resetPassword(ResetPasswordRequest request) {
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(CommInterfaceServer.class)
                .resetPassword(request);
        return schedules(observable);
    }

    //  修改密码
    public static Observable<SuccessResponse> updatePassword(UpdatePasswordRequest request) {
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(CommInterfaceServer.class)
                .updatePassword(request);
        return schedules(observable);
    }


    //  三方绑定
    public static Observable<SuccessResponse> bindCode(BindCodeRequest request) {
        // bindCode and partyThirdLogin both send a BindCodeRequest, so one request shape serves
        // both the binding call and the login call.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(CommInterfaceServer.class)
                .bindCode(request);
        return schedules(observable);
    }

    //   解绑三方
    public static Observable<SuccessResponse> unbindCode() {
        // No request object goes with this call; unlike bindCode it takes no BindCodeRequest.
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(CommInterfaceServer.class)
                .unbindCode();
        return schedules(observable);
    }

    //   三方登陆
    public static Observable<SuccessResponse> partyThirdLogin(BindCodeRequest request) {
        Observable<SuccessResponse> observable = retrofit(MyApplication.frontActiveEntId).create(CommInterfaceServer.class)
                .partyThirdLogin(request);
        return schedules(observable);
    }

    //   第三方列表
    public static Observable<PartyThirdListResponse> partyThirdList() {
        Observable<PartyThirdListResponse> observable = retrofit(MyApplication.frontActiveEntId).create(CommInterfaceServer.class)
                .partyThirdList();
        return schedules(observable);
    }
}
