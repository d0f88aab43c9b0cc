/*
 * Shows one article as plain text in a TextView. initData uses the "content" extra when it is not
 * empty, and otherwise fetches the article by "id". A fetched article replaces the title with its
 * own and sets its content as the text, whatever its content type.
 */
package com.obvotix.sinorelic.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.user.ArticleResponse;
import com.obvotix.sinorelic.http.impl.UserApi;

/**
 * 文章-文字: shows a plain-text article. The text comes with the "content" extra (shop banner) or
 * is fetched by the "id" extra.
 */
public class UIArticleText extends MyBaseActivity {

    @BindView(R.id.tv_content)
    TextView mTvContent;
    private String id;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_article_text);
        ButterKnife.bind(this);
        // An empty or missing "title" extra falls back to "文章".
        if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            initTitle("文章");
        } else {
            initTitle("" + getIntent().getStringExtra("title"));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        String content = getIntent().getStringExtra("content");
        // When content is given, id is kept but no request is made.
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setText(content);
        } else {
            getDetail(id);
        }
    }

    public void getDetail(String id) {
        UserApi.getArticleDetail(id).subscribe(new MySubscriber<ArticleResponse>() {
            @Override
            protected void error(int errorCode) {
                // On failure the text view keeps its layout text, and only a toast is shown.
                showToast("抱歉，您所要查找的文章已丢失");
            }

            @Override
            protected void onSuccess(ArticleResponse articleResponse) {
                initTitle("" + articleResponse.getData().getTitle());
                mTvContent.setText(articleResponse.getData().getContent());
            }
        });
    }
}
