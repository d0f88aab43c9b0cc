package com.obvotix.baseProject.http;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.obvotix.baseProject.constant.Common;
import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;

import java.nio.charset.Charset;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Builds the one Retrofit the API classes (the http/impl *Api classes extend this) create their
 * services from. Every request carries the headers "token" (the saved session token, left out
 * when empty) and "activeEntId" (the entity id given when the Retrofit was built; callers reset
 * the cache with setmRetrofit(null) after changing it).
 */
public class RetrofitManager {

    private static Retrofit mRetrofit;
    private static String mBaseUrl;

    /** The cached Retrofit for the current base URL, built for activeEntId entId if none is. */
    public static Retrofit retrofit(final String entId) {
        String baseUrl = Common.getBaseUrl();
        if (mRetrofit == null || !baseUrl.equals(mBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request.Builder builder = chain.request().newBuilder();
                        String token = UserPre.getToken();
                        if (!TextUtils.isEmpty(token)) {
                            builder.header("token", token);
                        }
                        if (entId != null) {
                            builder.header("activeEntId", entId);
                        }
                        return chain.proceed(builder.build());
                    })
                    .build();
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            mBaseUrl = baseUrl;
        }
        return mRetrofit;
    }

    public static void setmRetrofit(Retrofit retrofit) {
        mRetrofit = retrofit;
    }

    /** Runs the call on the IO scheduler and delivers its result on the main thread. */
    public static <T> Observable<T> schedules(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Value of the "pageInfo" header: Base64 (no wrap) of the UTF-8 Gson JSON of pageInfo. */
    public static String base64(PageInfo pageInfo) {
        String json = new Gson().toJson(pageInfo);
        return Base64.encodeToString(json.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
