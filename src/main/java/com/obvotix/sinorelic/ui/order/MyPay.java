/*
 * Shows one order and lets the user pay for it with Alipay or WeChat, then moves on to the success
 * screen. initData reads orderId and isAddOrder from the intent, registers for EventBus and asks
 * the server for the order detail; if a "data" JSON extra is present it also draws the screen at
 * once, and setData redraws whenever mOrderDetailResponse changes. Tapping a method sets
 * payStatus, and tv_upload calls payment(), which fetches payment parameters and either runs
 * Alipay's PayTask on a worker thread that reports back through mHandler, or sends a PayReq to the
 * WeChat API. Both the Alipay success branch and an EventPaySuccess event open MyPaySuccess with
 * orderId, post EventRefreshGoods and finish.
 */
package com.obvotix.sinorelic.ui.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.baseProject.widget.AutoTextView;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.busEvent.EventPaySuccess;
import com.obvotix.sinorelic.busEvent.EventRefreshGoods;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.order.PaymentResponse;
import com.obvotix.sinorelic.entity.response.user.OrderDetailResponse;
import com.obvotix.sinorelic.entity.resquest.user.PaymentRequest;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.ui.order.alipay.AuthResult;
import com.obvotix.sinorelic.ui.order.alipay.PayResult;
import com.obvotix.sinorelic.util.PhotoSettingUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPay extends MyBaseActivity {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.img_action_left)
    AutoImageView imgActionLeft;
    @BindView(R.id.iv_action_title)
    ImageView ivActionTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_institution)
    ImageView ivInstitution;
    @BindView(R.id.tv_institution)
    TextView tvInstitution;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_paymentPriceAmount)
    TextView tvPaymentPriceAmount;
    @BindView(R.id.view_address)
    View viewAddress;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.txt_action_title)
    TextView txtActionTitle;
    @BindView(R.id.txt_action_left)
    AutoTextView txtActionLeft;
    @BindView(R.id.img_right)
    AutoImageView imgRight;
    @BindView(R.id.txt_action_right)
    TextView txtActionRight;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.lin_title)
    LinearLayout linTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_money2)
    TextView tvMoney2;
    @BindView(R.id.tv_ali_pay)
    ImageView tvAliPay;
    @BindView(R.id.tv_weChat_pay)
    ImageView tvWeChatPay;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_upload)
    TextView tvUpload;
    @BindView(R.id.lin_content)
    LinearLayout linContent;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_jifen)
    ImageView ivJifen;

    /**
     * Filled from the "data" extra or from the detail request; setData dereferences it, so it must
     * be set before setData runs.
     */
    private OrderDetailResponse mOrderDetailResponse;

    /**
     * Only the exact value "aliPay" selects Alipay in payment() and its callback; any other value
     * takes the WeChat branch.
     */
    private String payStatus = "weChatPay";
    /**
     * Alipay order string from the payment response; the worker thread in Alipay() reads it from
     * this field, so it must be assigned before Alipay() is called.
     */
    private String info;
    /**
     * Starts as the intent's "orderId" and is overwritten by setData with the loaded order's id;
     * payment, the success screen and the order detail screen all receive this value.
     */
    private String orderId;
    /**
     * Set only when the detail request succeeds; until then it is null, and that null is what
     * paymentResult would receive.
     */
    private String paymentId;
    /**
     * True when this screen follows order creation; it changes only what back does.
     */
    private boolean isAddOrder;
    /**
     * Message.what codes for mHandler: the Alipay worker thread sends SDK_PAY_FLAG, and mHandler
     * has a separate branch for SDK_AUTH_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_order_pay);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Extras are read before the request below so orderId is ready to send.
        isAddOrder = getIntent().getBooleanExtra("isAddOrder",false);
        orderId = getIntent().getStringExtra("orderId");
        // Views must be bound before setData writes to them further down.
        ButterKnife.bind(this);
        initTitle("支付方式");
        // Needed for onEventChooseEnt to receive EventPaySuccess; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Asynchronous: when it returns, setData runs again with server data and replaces whatever
        // the "data" extra drew.
        getOrderDetail(orderId);
        String strData = getIntent().getStringExtra("data");

        if (strData != null) {
            mOrderDetailResponse = new Gson().fromJson(strData, OrderDetailResponse.class);
            setData();
        }
    }

    /**
     * Copies mOrderDetailResponse into the views. Institution name and logo are set only when a
     * SKU exists and the institution logo is non-empty; otherwise just the placeholder logo is
     * shown. With paymentPointAmount 0 and price 99 the line reads "  ￥  99"; with a non-zero
     * point amount it reads "  ￥  99 +  " and tvMoney2 shows the major SKU's point value, for
     * example "200".
     */
    @SuppressLint("SetTextI18n")
    public void setData() {
        OrderDetailResponse.DataBean item;

        item = mOrderDetailResponse.getData();
        // Replaces the intent's orderId with the loaded one so later payment and navigation use
        // it.
        orderId = item.getId();
        tvName.setText(mOrderDetailResponse.getData().getReceiverName());
        tvPhone.setText(mOrderDetailResponse.getData().getReceiverPhone());

        tvAddress.setText(mOrderDetailResponse.getData().getReceiverAddress());
        if (mOrderDetailResponse.getData().getGoodsSku()!= null&&!TextUtils.isEmpty(mOrderDetailResponse.getData().getGoodsSku().getGoods().getInstitution().getLogo())) {
            tvInstitution.setText(mOrderDetailResponse.getData().getGoodsSku().getGoods().getInstitution().getName());
            PhotoSettingUtil.photoSetting(mContext, 40, ivInstitution, mOrderDetailResponse.getData().getGoodsSku().getGoods().getInstitution().getLogo(), R.drawable.empty_logo, true);
        } else {
            ivInstitution.setImageResource(R.drawable.empty_logo);
        }
        if (item.getGoodsSku()!= null&&!TextUtils.isEmpty(item.getGoodsSku().getLogo())) {
            PhotoSettingUtil.photoSetting(mContext, 400, imageView, item.getGoodsSku().getLogo(), R.drawable.empty_logo, true);
        } else {
            imageView.setImageResource(R.drawable.empty_logo);
        }
        tvName2.setText(item.getName());
        tvDesc.setText(item.getGoodsSku() != null ? item.getGoodsSku().getName() : "");
        if (item.getPaymentPointAmount() == 0) {
            ivJifen.setVisibility(View.INVISIBLE);
            tvMoney2.setVisibility(View.INVISIBLE);
            tvMoney.setVisibility(View.VISIBLE);
            tvMoney.setText("  ￥  " + item.getPaymentPriceAmount());
        } else {
            ivJifen.setVisibility(View.VISIBLE);
            tvMoney2.setVisibility(View.VISIBLE);
            // Points are taken from the goods' major SKU, not from paymentPointAmount; without a
            // SKU the text is empty.
            tvMoney2.setText(item.getGoodsSku() != null ? item.getGoodsSku().getGoods().getMajorSku().getPoint() + "" : "");
            tvMoney.setVisibility(View.VISIBLE);
            tvMoney.setText("  ￥  " + item.getPaymentPriceAmount() + " +  ");
        }
        // Quantity 3 gives " 共3件".
        tvNumber.setText(" 共" + item.getQuantity() + "件");



    }


    /**
     * On success stores the response, takes paymentId from its data id and redraws; errors are
     * ignored, leaving whatever was already drawn.
     */
    public void getOrderDetail(String id) {
        UserApi.getOrderDetail(id).subscribe(new MySubscriber<OrderDetailResponse>() {
            @Override
            @SuppressLint("SetTextI18n")
            protected void onSuccess(OrderDetailResponse result) {
                mOrderDetailResponse = result;
                paymentId = result.getData().getId();
                setData();





            }

            @Override
            protected void error(int err) {

            }
        });
    }

    /**
     * Requests payment parameters for a one-element order list with type "order" and the plugin
     * chosen by payStatus. payStatus is read again when the response arrives, so the branch taken
     * follows the selection at that moment.
     */
    public void payment() {
        PaymentRequest paymentRequest = new PaymentRequest();
        paymentRequest.setPaymentType("order");
        if (TextUtils.equals(payStatus, "aliPay")) {
            paymentRequest.setPluginId("alipayAppPaymentPlugin");
        } else {
            paymentRequest.setPluginId("weChatPayAppPaymentPlugin");
        }
        List<String> list = new ArrayList<>();
        list.add(orderId);
        paymentRequest.setOrderIds(list);
        UserApi.payment(paymentRequest).subscribe(new MySubscriber<PaymentResponse>() {
            @Override
            @SuppressLint("SetTextI18n")
            protected void onSuccess(PaymentResponse result) {
                if (TextUtils.equals(payStatus, "aliPay")) {
                    // Stored in the field rather than passed, because the worker thread in
                    // Alipay() reads info.
                    info = result.getData().getAlipayParameters();
                    Alipay();
                } else {

                    weChaPay(result.getData().getParameters());
                }

            }

            @Override
            protected void error(int err) {

            }
        });
    }

    /**
     * payV2 waits for the user to finish in Alipay, so it runs on a new thread; its result map is
     * wrapped in a Message with SDK_PAY_FLAG and sent to mHandler, moving the handling back to the
     * thread that owns the handler.
     */
    public void Alipay() {


        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MyPay.this);
                Map<String,String> result = alipay.payV2(info,true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Registers with the WeChat API, copies each server-supplied field into a PayReq and hands it
     * over with sendReq; no payment outcome is handled in this method.
     */
    public void weChaPay(PaymentResponse.DataBean.ParametersBean parametersBean) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this,null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = parametersBean.getAppId();
        request.partnerId = parametersBean.getPartnerId();
        request.prepayId =parametersBean.getPrepayId();
        request.packageValue =parametersBean.getPackageValue();
        request.nonceStr = parametersBean.getNonceStr();
        request.timeStamp = parametersBean.getTimeStamp();
        request.sign = parametersBean.getSign();
        msgApi.sendReq(request);
    }

    /**
     * Reports the payment to the server; on success shows a toast and finishes, on error does
     * nothing.
     */
    public void paymentResult(String id){

        UserApi.paymentResult(id).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            @SuppressLint("SetTextI18n")
            protected void onSuccess(SuccessResponse result) {
                showToast("支付成功");
                finish();

            }

            @Override
            protected void error(int err) {

            }
        });
    }


    /**
     * Created as a field initializer with no Looper argument, so it is tied to the thread that
     * constructs the activity, and its handleMessage runs there.
     */
    @SuppressLint("HandlerLeak")
    private  Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // This request keeps running after finish() below; its own success
                        // callback shows a toast and calls finish again.
                        paymentResult(paymentId);

                        Bundle bundle = new Bundle();
                        bundle.putString("id", orderId);
                        // Success screen gets orderId as "id", the same key MyPaySuccess reads.
                        startActivity(MyPay.this, MyPaySuccess.class, bundle);

                        EventBus.getDefault().post(new EventRefreshGoods());
                        finish();

                    }
                    else {

                        // The screen stays open, so the user can pick a method and pay again.
                        showToast("支付失败");
                    }
                    break;
                }
                // Either outcome shows a dialog holding the auth result text; nothing else
                // changes.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showAlert(MyPay.this, getString(R.string.auth_success) + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        showAlert(MyPay.this, getString(R.string.auth_failed) + authResult);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Same dialog without a dismiss listener.
     */
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * One confirm button that only closes the dialog; onDismiss may be null.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding here as well means the views are bound however the base class orders initView
        // and initData.
        ButterKnife.bind(this);
    }

    /**
     * Choosing a method sets payStatus and swaps the selected and empty images; tv_upload pays
     * with the current choice; the left arrow goes through onBackPressed so the isAddOrder rule
     * applies.
     */
    @OnClick({R.id.img_action_left, R.id.tv_ali_pay, R.id.tv_weChat_pay, R.id.tv_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_action_left:
                onBackPressed();
                break;
            case R.id.tv_ali_pay:
                payStatus = "aliPay";
                tvAliPay.setImageResource(R.drawable.pay_select);
                tvWeChatPay.setImageResource(R.drawable.pay_empty);

                break;
            case R.id.tv_weChat_pay:
                payStatus = "weChatPay";
                tvAliPay.setImageResource(R.drawable.pay_empty);
                tvWeChatPay.setImageResource(R.drawable.pay_select);

                break;
            case R.id.tv_upload:
                payment();
                break;
            default:
                break;
        }
    }

    /**
     * When this screen follows order creation (isAddOrder), back opens that order's detail and
     * asks goods lists to refresh. It uses orderId, which is known before order data is loaded.
     */
    @Override
    public void onBackPressed() {
        if(isAddOrder){
            Bundle bundle = new Bundle();
            bundle.putString("id", orderId);
            startActivity(MyPay.this, MyOrderDetail.class, bundle);

            EventBus.getDefault().post(new EventRefreshGoods());
        }
        // Runs in both cases, so back always closes this screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from being called for an object that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread; follows the Alipay success path but does not call
     * paymentResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseEnt(EventPaySuccess eventPaySuccess) {
        Bundle bundle = new Bundle();
        bundle.putString("id", orderId);
        startActivity(MyPay.this, MyPaySuccess.class, bundle);

        EventBus.getDefault().post(new EventRefreshGoods());
        finish();
    }
}
