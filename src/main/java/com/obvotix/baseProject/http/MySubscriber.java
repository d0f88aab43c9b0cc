package com.obvotix.baseProject.http;

import android.content.Context;
import android.util.Log;

import com.obvotix.baseProject.util.DialogUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Subscriber for the app's API calls: every response body (also a business "fail" envelope) goes
 * to {@link #onSuccess}, every failure to {@link #error} with a code.
 */
public abstract class MySubscriber<T> extends Subscriber<T> {

    // error codes: 1 = no connection (IOException), 3 = timeout, HTTP status (e.g. 401, 500) = non-2xx answer, 2 = anything else (bad body, exception in onSuccess).
    @Override
    public void onError(Throwable e) {
        Log.e("MySubscriber", "request failed", e);
        int code;
        if (e instanceof HttpException) {
            code = ((HttpException) e).code();
        } else if (e instanceof SocketTimeoutException) {
            code = 3;
        } else if (e instanceof IOException) {
            code = 1;
        } else {
            code = 2;
        }
        error(code);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onCompleted() {
    }

    /** The shared loading dialog, opened from a request's onStart (closed by dissMissLoadingDialog). */
    public void showLoadingDialog(Context context, String msg) {
        DialogUtil.showLoadingDialog(context, msg);
    }

    protected abstract void error(int errorCode);

    protected abstract void onSuccess(T t);
}
