package com.obvotix.baseProject.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obvotix.baseProject.application.AppContext;
import com.obvotix.sinorelic.entity.response.other.RsaResponse;
import com.obvotix.sinorelic.http.impl.CommApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A call through the app's API to a loopback port where nothing listens ends in error(1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MySubscriberTest {

    @After
    public void tearDown() {
        System.clearProperty("sinorelic.baseUrl");
        RetrofitManager.setmRetrofit(null);
    }

    @Test
    public void connectionRefused_endsInErrorOne() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The port was just free and is closed again: nothing listens there.
        System.setProperty("sinorelic.baseUrl", "http://127.0.0.1:" + port + "/");
        AppContext.init(RuntimeEnvironment.getApplication());
        RetrofitManager.setmRetrofit(null);

        AtomicInteger errorCode = new AtomicInteger(-1);
        AtomicReference<RsaResponse> success = new AtomicReference<>();
        CommApi.getRsaKey().subscribe(new MySubscriber<RsaResponse>() {
            @Override
            protected void error(int code) {
                errorCode.set(code);
            }

            @Override
            protected void onSuccess(RsaResponse response) {
                success.set(response);
            }
        });

        // The call runs on an IO thread and its result is posted to the main looper.
        for (int i = 0; i < 500 && errorCode.get() == -1 && success.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertNull(success.get());
        assertEquals(1, errorCode.get());
    }
}
