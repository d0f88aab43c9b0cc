/*
 * Screen shown when a relic point needs sign-in. The login button opens the login screen for a
 * result and passes relicPointId along. When a result arrives with data, the screen opens that
 * relic point's detail and closes itself. The other button just opens registration.
 */
package com.obvotix.sinorelic.ui.comm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.ui.login.UILogin;
import com.obvotix.sinorelic.ui.login.UIRegister;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;

public class UICheckPermission extends MyBaseActivity {


    private String relicPointId;

    @Override
    protected void initView() {

        setContentView(R.layout.activity_uicheck_permission);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("查看权限");
        // Forwarded both to the login screen and to the detail screen after login returns.
        relicPointId = getIntent().getStringExtra("relicPointId");
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.tv_login, R.id.tv_service})
    public void onViewClicked(View view) {
        Bundle bundle=new Bundle();
        switch (view.getId()) {
            case R.id.tv_login:
                bundle.putString("relicPointId",relicPointId);
                // Request code 1000 must match the check in onActivityResult.
                startActivityForResult(this,UILogin.class,1000,bundle);
                break;
            case R.id.tv_service:
                startActivity(this,UIRegister.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only non-null result data and request code 1000 are checked; resultCode is not examined,
        // so any reply carrying data leads to the detail screen.
        if(data!=null){
            if(requestCode==1000){
                Bundle bundle=new Bundle();
                bundle.putString("relicPointId",relicPointId);
                startActivity(this,UIRelicPointDetail.class,bundle);
                // Finishing removes this screen so Back from the detail screen skips it.
                finish();
            }
        }
    }
}
