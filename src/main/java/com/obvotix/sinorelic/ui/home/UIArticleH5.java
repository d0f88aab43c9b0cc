/*
 * Shows one article as a web page. initData prefers the "content" extra with its "type", and only
 * without it fetches the article by "id". Both paths end in setContent, which uses the type to
 * choose between loading an address and rendering HTML. A fetched article also replaces the title
 * with its own.
 */
package com.obvotix.sinorelic.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.user.ArticleResponse;
import com.obvotix.sinorelic.http.impl.UserApi;

/**
 * 文章-网页: shows an article in a WebView. A "url" or "link" article loads its content as a web
 * address, a "richText" one is shown as HTML. The content comes with the "content" extra (shop
 * banner) or is fetched by the "id" extra.
 */
public class UIArticleH5 extends MyBaseActivity {

    @BindView(R.id.webView)
    WebView mWebView;
    private String id;
    private String type;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_article_h5);
        ButterKnife.bind(this);
        // A missing or empty "title" extra gives the default title; a fetched article sets its own
        // title later anyway.
        if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            initTitle("文章");
        } else {
            initTitle("" + getIntent().getStringExtra("title"));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        String content = getIntent().getStringExtra("content");
        // A non-empty "content" extra wins; "id" is then read but no request is made.
        if (!TextUtils.isEmpty(content)) {
            setContent(type, content);
        } else {
            getDetail(id);
        }
    }

    public void getDetail(String id) {
        UserApi.getArticleDetail(id).subscribe(new MySubscriber<ArticleResponse>() {
            @Override
            protected void error(int errorCode) {
                showToast("抱歉，您所要查找的文章已丢失");
            }

            @Override
            protected void onSuccess(ArticleResponse articleResponse) {
                initTitle("" + articleResponse.getData().getTitle());
                setContent(articleResponse.getData().getContentType(), articleResponse.getData().getContent());
            }
        });
    }

    public void setContent(String type, String content) {
        // Only "url" and "link" are loaded as addresses; any other type, null included, renders
        // the content as HTML.
        if (TextUtils.equals(type, "url") || TextUtils.equals(type, "link")) {
            mWebView.loadUrl(content);
        } else {
            // The HTML is given as UTF-8 text with no base address and no history url.
            mWebView.loadDataWithBaseURL(null, "" + content, "text/html", "utf-8", null);
        }
    }
}
