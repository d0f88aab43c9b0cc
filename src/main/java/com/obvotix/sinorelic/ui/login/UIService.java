/*
 * Shows the service agreement. initData requests the common settings list and loads the value of
 * the "serviceAgreement" entry into the WebView as HTML, and a failed request shows a toast.
 */
package com.obvotix.sinorelic.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.VersionResponse;
import com.obvotix.sinorelic.http.impl.CommApi;

/**
 * 服务条款
 */
public class UIService extends MyBaseActivity {

    @BindView(R.id.webView)
    WebView wvMain;


    @Override
    protected void initView() {
        setContentView(R.layout.ui_service);
        // Binding follows setContentView so that ButterKnife can find the webView id in this
        // layout.
        ButterKnife.bind(this);
        initTitle("服务条款");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getServiceApi();
    }

    public void getServiceApi() {
        // Loads the same settings list as the privacy page but keeps only the "serviceAgreement"
        // entry. Errors show a short message. If several entries match, the last one stays on
        // screen.
        CommApi.getPrivacy().subscribe(new MySubscriber<VersionResponse>() {
            @Override
            protected void error(int errorCode) {
                Toast.makeText(UIService.this, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(VersionResponse versionResponse) {

                for (int i = 0; i < versionResponse.getData().size(); i++) {
                    if (TextUtils.equals(versionResponse.getData().get(i).getField(), "serviceAgreement")) {
                        setWebViewHtml(versionResponse.getData().get(i).getValue());
                    }
                }
            }
        });
    }

    public void setWebViewHtml(String content) {
        // Appending "" turns a null value into the literal text "null". The HTML is loaded as
        // UTF-8 with no base URL.
        wvMain.loadDataWithBaseURL(null, content+"", "text/html", "utf-8", null);
    }
}
