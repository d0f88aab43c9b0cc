/*
 * Shows one news article. The title bar starts with the name extra or a default title, and
 * initData reads the id extra and requests the article. On success, the HTML content goes into the
 * WebView and the server's title replaces the title. The back image finishes the activity, and a
 * failed request only shows a toast.
 */
package com.obvotix.sinorelic.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.home.NewsDetailResponse;
import com.obvotix.sinorelic.http.impl.HomeApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class UINewsDetail extends MyBaseActivity {

    @BindView(R.id.view_top)
    View mViewTop;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;
    @BindView(R.id.txt_action_title)
    TextView mTxtActionTitle;
    @BindView(R.id.img_action_left)
    AutoImageView mImgActionLeft;

    private String id;
    private String name;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_news_detail);
        ButterKnife.bind(this);
        // An empty or missing name leaves the default title in place.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            name = getIntent().getStringExtra("name");
            mTxtActionTitle.setText("" + name);
        } else {
            mTxtActionTitle.setText("资讯详情");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        getDetail(id);
        mImgActionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void getDetail(String id) {
        HomeApi.getNewsDetail(id).subscribe(new MySubscriber<NewsDetailResponse>() {
            @Override
            protected void error(int errorCode) {
                showToast("抱歉，您所要查找的资讯已丢失");
            }

            @Override
            protected void onSuccess(NewsDetailResponse response) {
                setWebViewHtml(response.getData().getContent());
                mTxtActionTitle.setText("" + response.getData().getTitle());
            }
        });
    }

    public void setWebViewHtml(String html) {
        // Prefixing an empty string turns a null html into the text "null". With a null base URL
        // the page loads as about:blank, so relative links in the content have no host to resolve
        // against.
        mWebView.loadDataWithBaseURL(null, "" + html, "text/html", "utf-8", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
