package com.obvotix.sinorelic.ui.comm;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;

/**
 * Permission prompt for content open only to the area's maintainers (relic points and topics that
 * answer the *_PERMISSION_NEED_MAINTAINER code). The only button closes it.
 */
public class UICheckPermission2 extends MyBaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uicheck_permission2);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("查看权限");
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_login)
    public void onViewClicked() {
        finish();
    }
}
