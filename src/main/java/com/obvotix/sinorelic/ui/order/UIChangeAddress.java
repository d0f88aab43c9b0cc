/*
 * Form for adding a new shipping address or editing an existing one. A non-empty "data" extra
 * holding an address as JSON switches to edit mode, fills the fields and keeps the address id;
 * without it the form starts empty with the default flag on. The iv_isDefault image toggles
 * isDefault, blue when on and ash when off. Submitting sends name, phone, address and isDefault to
 * the add or edit endpoint, and on success shows the server's message, sets RESULT_OK and finishes
 * so the caller can reload.
 */
package com.obvotix.sinorelic.ui.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.ToastUtil;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.user.MyOrderAddressListResponse;
import com.obvotix.sinorelic.entity.resquest.user.AddOrderRequest;
import com.obvotix.sinorelic.http.impl.UserApi;

import org.greenrobot.eventbus.EventBus;

public class UIChangeAddress extends MyBaseActivity {

    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.tv_address)
    EditText tvAddress;
    @BindView(R.id.iv_isDefault)
    ImageView ivIsDefault;
    private boolean isEdit;
    /**
     * True for a new address; in edit mode it is replaced by the loaded address's flag.
     */
    private boolean isDefault = true;
    /**
     * Set only in edit mode; editOrderAddress sends it to identify the address.
     */
    private String addressId;


    @Override
    protected void initView() {
        setContentView(R.layout.ui_change_address);
        ButterKnife.bind(this);
        initTitle("添加收货地址");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        String strData = getIntent().getStringExtra("data");
        // A missing or empty extra leaves isEdit false, so submit adds a new address.
        if(!TextUtils.isEmpty(strData)){
            isEdit = true;
            MyOrderAddressListResponse.DataBean dataBean = new Gson().fromJson(strData,MyOrderAddressListResponse.DataBean.class);
            // When parsing yields null the fields stay blank, but isEdit is already true.
            if(dataBean!=null){
                tvName.setText(dataBean.getName());
                tvPhone.setText(dataBean.getPhone());
                tvAddress.setText(dataBean.getAddress());
                addressId = dataBean.getId();
                if (dataBean.isIsDefault()) {
                    ivIsDefault.setImageResource(R.drawable.blue);
                } else {
                    ivIsDefault.setImageResource(R.drawable.ash);
                }
                isDefault = dataBean.isIsDefault();
            }
        }




    }


    /**
     * Sends the text exactly as typed, with no checks here; on error nothing happens and the form
     * stays open with its input.
     */
    public void addOrderAddress() {
        AddOrderRequest addOrderRequest = new AddOrderRequest();
        addOrderRequest.setName(tvName.getText().toString());
        addOrderRequest.setPhone(tvPhone.getText().toString());
        addOrderRequest.setAddress(tvAddress.getText().toString());
        addOrderRequest.setIsDefault(isDefault);
        UserApi.addOrderAddress(addOrderRequest).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            @SuppressLint("SetTextI18n")
            protected void onSuccess(SuccessResponse result) {
                ToastUtil.show(result.getErrorMsg());
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void error(int err) {

            }
        });
    }

    /**
     * Same request body as addOrderAddress, plus addressId, which selects the address to change.
     */
    public void editOrderAddress() {
        AddOrderRequest addOrderRequest = new AddOrderRequest();
        addOrderRequest.setName(tvName.getText().toString());
        addOrderRequest.setPhone(tvPhone.getText().toString());
        addOrderRequest.setAddress(tvAddress.getText().toString());
        addOrderRequest.setIsDefault(isDefault);
        UserApi.editOrderAddress(addOrderRequest, addressId).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            @SuppressLint("SetTextI18n")
            protected void onSuccess(SuccessResponse result) {
                ToastUtil.show(result.getErrorMsg());
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void error(int err) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_isDefault, R.id.ll_add_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // isEdit, fixed in initData, decides whether submit creates or updates.
            case R.id.ll_add_address:

                if (!isEdit) {
                    addOrderAddress();
                } else {
                    editOrderAddress();
                }
                break;

            case R.id.iv_isDefault:
                // The image is set for the value after the flip below: when isDefault is true, ash
                // is shown and isDefault becomes false.
                if (isDefault) {
                    ivIsDefault.setImageDrawable(getResources().getDrawable(R.drawable.ash));
                } else {
                    ivIsDefault.setImageDrawable(getResources().getDrawable(R.drawable.blue));
                }
                isDefault = !isDefault;
                break;
            default:
                break;
        }
    }


}
