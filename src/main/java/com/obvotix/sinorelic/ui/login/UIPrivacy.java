/*
 * Shows the privacy agreement in a WebView. initData calls getPrivacy, which fetches a list of
 * field/value settings and passes the value of the "privacyAgreement" entry to the WebView as an
 * HTML string. setWebView and the webViewClient field form a second path: setWebView configures
 * the WebView for remote pages, installs the client and loads a URL. While that client is
 * installed, a loading dialog is shown from page start to page finish. getPrivacy writes into
 * wvMain, so it depends on initView having bound the layout first.
 */
package com.obvotix.sinorelic.ui.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.DialogUtil;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.VersionResponse;
import com.obvotix.sinorelic.http.impl.CommApi;

/**
 * 隐私政策
 */
public class UIPrivacy extends MyBaseActivity {

    /**
     * Filled by ButterKnife.bind in initView and null until then.
     */
    @BindView(R.id.webView)
    WebView wvMain;


    @Override
    protected void initView() {
        setContentView(R.layout.ui_privacy);
        // Binding must follow setContentView so that the webView id can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        initTitle("隐私政策");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getPrivacy();
    }

    /**
     * Loads the settings list and shows the entry whose field is "privacyAgreement". Errors show
     * a short message to the user.
     */
    public void getPrivacy() {
        CommApi.getPrivacy().subscribe(new MySubscriber<VersionResponse>() {
            @Override
            protected void error(int errorCode) {
                Toast.makeText(UIPrivacy.this, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(VersionResponse versionResponse) {
                // Each matching entry is loaded in turn, so the last entry with this field is the
                // one left on screen. When no entry matches, the WebView stays empty.
                for (int i = 0; i < versionResponse.getData().size(); i++) {
                    if (TextUtils.equals(versionResponse.getData().get(i).getField(), "privacyAgreement")) {
                        setWebViewHtml(versionResponse.getData().get(i).getValue());
                    }
                }
            }
        });
    }

    public void setWebViewHtml(String content) {
        // Appending "" turns a null value into the literal text "null" instead of passing null.
        // The HTML is loaded with no base URL, so relative links in it have nothing to resolve
        // against.
        wvMain.loadDataWithBaseURL(null, content+"", "text/html", "utf-8", null);
    }

    public void setWebView(String content) {
        // Mixed-content modes exist only from API 21, which is why this call is guarded by the
        // version check.
        if (Build.VERSION.SDK_INT >= 21) {
            wvMain.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        WebSettings webSettings = wvMain.getSettings();
        wvMain.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wvMain.getSettings().setJavaScriptEnabled(true);
        wvMain.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvMain.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes.
        wvMain.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);//设置网页存储的最大容量
        String appCachePath = this.getApplicationContext().getCacheDir().getAbsolutePath();
        //设置应用缓存路径
        wvMain.getSettings().setAppCachePath(appCachePath);
        //允许文件访问
        wvMain.getSettings().setAllowFileAccess(true);
        //启用应用缓存
        wvMain.getSettings().setAppCacheEnabled(true);
        //开启DomStorage缓存
        webSettings.setDomStorageEnabled(true);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //适应屏幕大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // The client is set before loadUrl so that the first page's start and finish callbacks
        // reach it and open and close the dialog.
        wvMain.setWebViewClient(webViewClient);
        wvMain.loadUrl(content);
    }

    /**
     * Keeps navigation inside this screen except for app-launching schemes. Page start and page
     * finish drive the shared loading dialog.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            // Returning false hands a null URL back to the WebView's default handling.
            if (url == null) {
                return false;
            }

            try {
                if (url.startsWith("weixin://")
                        || url.startsWith("alipays://")
                        || url.startsWith("mailto://")
                        || url.startsWith("tel://")) {
                    // 如微信,支付宝等叫起其他APP的url,使用外部应用打开
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(url));
                    UIPrivacy.this.startActivity(intent);
                    // Returning true tells the WebView the navigation is handled, so it does not
                    // try to load the scheme itself.
                    return true;
                }
            } catch (Exception e) { // 防止crash (如果手机上没有安装处理某个scheme开头的url的APP,会导致crash)
                return false;
            }

            // 其他url在当前WebView中打开
            webview.loadUrl(url);
            // Loading the URL here and returning true keeps every other link inside this WebView
            // instead of passing it to another app.
            return true;
        }

        //处理https证书错误，默认取消加载
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            DialogUtil.showLoadingDialog(UIPrivacy.this, "请稍后");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Closes the dialog that onPageStarted opened for this navigation.
            DialogUtil.dissMissLoadingDialog();
        }
    };

}
