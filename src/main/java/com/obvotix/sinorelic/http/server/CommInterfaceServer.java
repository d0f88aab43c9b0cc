/*
 * Declares Retrofit calls for shared account and platform services: the RSA public key, SMS
 * captchas, password reset and update, and binding, unbinding and logging in through the WeChat
 * app OAuth plugin. It also covers the third-party binding list, file and attachment uploads,
 * settings documents, the EntType enum and dashboard statistics. Each method returns an
 * rx.Observable of the decoded response.
 */
package com.obvotix.sinorelic.http.server;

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

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Password reset and password update share /api/common/v1/user/password and differ only by PUT
 * versus PATCH and by the request body they send. Both upload methods are multipart POSTs: the
 * MultipartBody.Part goes out as the caller built it, with its own name and content headers, while
 * fileType or description goes into the query string, where Retrofit drops a null value.
 * getVersion, getAboutUs, getPrivacy and getAccountSetting all decode into VersionResponse. The
 * first two choose their setting by a fully qualified class name in the path.
 */
public interface CommInterfaceServer {

    //获取公钥
    @GET("/api/common/v1/rsa/publicKey")
    Observable<RsaResponse> getReaKey();

    //获取短信验证码
    @POST("/api/common/v1/smsCaptcha/guest")
    Observable<SuccessResponse> getCode(@Body CodeRequest request);

    //重置密码
    @PUT("/api/common/v1/user/password")
    Observable<SuccessResponse> resetPassword(@Body ResetPasswordRequest request);

    //绑定跳转微信小程序的账号
    @PUT("/api/common/v1/oauth/bind/weChatAppOauthPlugin/code")
    Observable<SuccessResponse> bindCode(@Body BindCodeRequest request);

    //解绑跳转微信小程序的账号
    @DELETE("/api/common/v1/oauth/bind/weChatAppOauthPlugin")
    Observable<SuccessResponse> unbindCode();

    //第三方基本登录
    @POST("/api/common/v1/oauth/accessToken/weChatAppOauthPlugin/code")
    Observable<SuccessResponse> partyThirdLogin(@Body BindCodeRequest request);

    //第三方绑定列表
    @GET("/api/portal/v1/user/oauth/list")
    Observable<PartyThirdListResponse> partyThirdList();


    //更新密码
    @PATCH("/api/common/v1/user/password")
    Observable<SuccessResponse> updatePassword(@Body UpdatePasswordRequest request);

    //基本单个文件上传
    @Multipart
    @POST("/api/common/v1/file")
    Observable<UpLoadResponse> upload(@Query("fileType") String fileType, @Part MultipartBody.Part file);

    //获取版本信息
    @GET("/api/common/v1/setting/com.milanosoft.iot.rms.relic.apps.business.setting.AppUpdateSetting")
    Observable<VersionResponse> getVersion();

    //获取通用设置(关于我们)
    @GET("/api/common/v1/setting/com.milanosoft.iot.platform.common.setting.CommonSetting")
    Observable<VersionResponse> getAboutUs();

    //获取隐私协议
    @GET("/api/platformManager/v1/setting/agreementSetting")
    Observable<VersionResponse> getPrivacy();

    //获取用户协议
    @GET("/api/platformManager/v1/setting/accountSetting")
    Observable<VersionResponse> getAccountSetting();


    //枚举值
    @GET("/api/common/v1/enum/EntType")
    Observable<EntTypeResponse> getEnumEntType();

    //大屏获取数据
    @GET("/api/platformManager/v1/dashboard/statisticsData")
    Observable<StatisticsDataResponse> getStatisticsData();

    //    上传附件
    @Multipart
    @POST("/api/common/v1/attachment")
    Observable<UploadAttachmentResponse> uploadAttachment(@Query("description") String description, @Part MultipartBody.Part file);
}
