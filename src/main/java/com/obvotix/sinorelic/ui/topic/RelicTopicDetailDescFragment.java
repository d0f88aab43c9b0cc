/*
 * Shows a topic's rich text in one TextView. The text comes from the arguments and is parsed as
 * HTML. When it is missing or empty, 暂无简介 ("no intro yet") is shown instead.
 */
package com.obvotix.sinorelic.ui.topic;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.sinorelic.R;

/**
 * The intro tab of UIRelicTopicDetail: the topic's content, which the pager hands over as the
 * "id" argument (rich text).
 */
public class RelicTopicDetailDescFragment extends BaseFragment {

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_relic_topic_detail_desc);
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Null arguments and an empty string both lead to the fallback text.
        String content = getArguments() == null ? null : getArguments().getString("id");
        if (TextUtils.isEmpty(content)) {
            tvDesc.setText("暂无简介");
        } else {
            tvDesc.setText(Html.fromHtml(content));
        }
    }
}
