/*
 * Shows an article's text. The title comes from the "title" extra, or "文章" when that extra is
 * empty. initData reads the article id from the intent and fetches the detail through UserApi. On
 * success the returned content is written into the text view. On error the view is left unchanged.
 */
package com.obvotix.sinorelic.ui.comm;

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

public class UICommWebView extends MyBaseActivity {



    @BindView(R.id.tv_content)
    TextView mTvContent;
    private String title;
    private String id;
    private String type;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_article_text);
        ButterKnife.bind(this);
        // isEmpty treats a missing extra (null) the same as an empty one.
        if(TextUtils.isEmpty(getIntent().getStringExtra("title"))){
            initTitle("文章");
        }else{
            initTitle(""+getIntent().getStringExtra("title"));
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        id = getIntent().getStringExtra("id");
        type=getIntent().getStringExtra("type");
        // The request depends on the id extra; the "type" extra is read but not sent.
        getDetail(id);

    }

    public void getDetail(String id){


        // The content view is filled only from onSuccess; error(int) is empty, so a failed load
        // leaves the view blank.
        UserApi.getArticleDetail(id).subscribe(new MySubscriber<ArticleResponse>() {
            @Override
            protected void error(int code) {
            }

            @Override
            protected void onSuccess(ArticleResponse articleResponse) {
                //解析数据；
             mTvContent.setText(articleResponse.getData().getContent());
            }

        });
    }

}
