/*
 * Shows a relic point's introduction under a title taken from the "name" extra. On upload it
 * returns that text to the caller as "changeContent" with RESULT_OK. The value returned is read
 * from the tvNameContent TextView filled from the "content" extra.
 */
package com.obvotix.sinorelic.ui.around;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;

/**
 * 文保点信息反馈（简介）
 */

public class UIChangeIntroFeedback extends MyBaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_name_content)
    TextView tvNameContent;
    private String name;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uichange_feedback_intro);
        ButterKnife.bind(this);
        // The "" prefix makes a missing extra show as the title "null" rather than passing null
        // on.
        name = "" + getIntent().getStringExtra("name");
        initTitle(name);
        tvNameContent.setText(getIntent().getStringExtra("content"));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_upload)
    public void onViewClicked() {
        Intent intent = new Intent();
        // Returns the text currently shown in tvNameContent.
        intent.putExtra("changeContent", tvNameContent.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
