/*
 * Variant permission screen with a login button and a register button. The login button posts an
 * EventDuihuanVip on the default EventBus and closes this screen, so any subscriber elsewhere
 * reacts. The register button opens the registration screen and leaves this one open.
 */
package com.obvotix.sinorelic.ui.comm;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.busEvent.EventDuihuanVip;
import com.obvotix.sinorelic.ui.login.UIRegister;

import org.greenrobot.eventbus.EventBus;

public class UICheckPermission3 extends MyBaseActivity {


    @Override
    protected void initView() {
        setContentView(R.layout.activity_uicheck_permission3);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("查看权限");
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_login, R.id.tv_service})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_login:
                // The event is posted before finish, so subscribers get it while this screen is
                // still finishing.
                EventBus.getDefault().post(new EventDuihuanVip());
                finish();
                break;
            case R.id.tv_service:
                // This screen stays on the back stack after registration opens.
                startActivity(this,UIRegister.class);
                break;
        }
    }
}
