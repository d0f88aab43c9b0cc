/*
 * Collects a name, phone number and address, plus a default-address toggle, and submits them with
 * UserApi.addOrderAddress when the ll_add_address view is clicked. On success it shows the server
 * message, returns RESULT_OK and finishes; on failure nothing is shown and the screen stays open.
 * The activity registers with the default EventBus in initView and unregisters in onDestroy.
 */
package com.obvotix.sinorelic.ui.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.ToastUtil;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.resquest.user.AddOrderRequest;
import com.obvotix.sinorelic.http.impl.UserApi;

import org.greenrobot.eventbus.EventBus;

public class UIOrderPay extends MyBaseActivity {

    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.tv_address)
    EditText tvAddress;
    @BindView(R.id.iv_isDefault)
    ImageView ivIsDefault;

    /**
     * Starts true and is flipped by each tap on iv_isDefault; the current value is sent as the
     * default-address flag.
     */
    private boolean isDefault = true;


    @Override
    protected void initView() {
        setContentView(R.layout.ui_change_address);
        ButterKnife.bind(this);
        initTitle("支付方式");
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
    public void addOrderAddress() {
        AddOrderRequest request = new AddOrderRequest();
        // Field texts are sent as typed, without trimming or checks for empty values.
        request.setName(tvName.getText().toString());
        request.setPhone(tvPhone.getText().toString());
        request.setAddress(tvAddress.getText().toString());
        request.setIsDefault(isDefault);
        UserApi.addOrderAddress(request).subscribe(new MySubscriber<SuccessResponse>() {
            // Failures are ignored here: there is no message and the form stays open for another
            // try.
            @Override
            protected void error(int errorCode) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(SuccessResponse object) {
                ToastUtil.show(object.getErrorMsg());
                // Reports success to the caller without result data before closing.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, matching the registration made in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_add_address, R.id.iv_isDefault})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_address:
                addOrderAddress();
                break;
            case R.id.iv_isDefault:
                // The image is chosen from the value before the flip: turning the default off
                // shows ash, and turning it on shows blue.
                if (isDefault) {
                    ivIsDefault.setImageDrawable(getResources().getDrawable(R.drawable.ash));
                } else {
                    ivIsDefault.setImageDrawable(getResources().getDrawable(R.drawable.blue));
                }
                isDefault = !isDefault;
                break;
        }
    }
}
