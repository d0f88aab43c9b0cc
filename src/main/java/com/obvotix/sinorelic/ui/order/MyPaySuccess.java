/*
 * Confirmation screen shown after a payment, holding the order id passed as "id". Every exit,
 * whether a button or back, closes the screen and posts EventRefreshVip; only btn_order also opens
 * MyOrderDetail with that id.
 */
package com.obvotix.sinorelic.ui.order;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.busEvent.EventRefreshVip;

import org.greenrobot.eventbus.EventBus;

public class MyPaySuccess extends MyBaseActivity {

    /**
     * The "id" extra, passed unchanged to MyOrderDetail; null when the extra is absent.
     */
    private String id;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_order_pay_success);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        initTitle("购买成功");
        id = getIntent().getStringExtra("id");



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Every button closes this screen and posts EventRefreshVip. Only btn_order first opens the
     * order detail.
     */
    @OnClick({R.id.btn_check_info, R.id.btn_order, R.id.img_action_left})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_order:
                bundle.putString("id", id);
                startActivity(MyPaySuccess.this, MyOrderDetail.class, bundle);

                break;
            default:
                break;
        }
        finish();
        EventBus.getDefault().post(new EventRefreshVip());


    }

    /**
     * Back closes the screen like the buttons and posts the same EventRefreshVip.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        EventBus.getDefault().post(new EventRefreshVip());
    }

}
