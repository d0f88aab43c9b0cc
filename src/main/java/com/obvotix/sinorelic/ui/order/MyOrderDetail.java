/*
 * Shows one order's details. initData reads the order id from the launching intent's "id" extra,
 * binds the views and asks UserApi for the order, and the success callback fills in the receiver,
 * seller, goods image, status, prices and address. The loaded response is kept in
 * mOrderDetailResponse. The two action buttons read both that response and the label text the
 * status switch put on them, so a click does nothing until the load has succeeded. The buttons
 * lead to the pay, comment or goods screens, or to a MessageDialog whose confirm calls AroundApi
 * to confirm receipt or cancel the order, after which the activity reports RESULT_OK and closes.
 */
package com.obvotix.sinorelic.ui.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.baseProject.widget.AutoTextView;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.user.OrderDetailResponse;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

public class MyOrderDetail extends MyBaseActivity {


    /**
     * Point icon beside the unit price; the price branches below show it only when the SKU's point
     * value is non-zero.
     */
    @BindView(R.id.iv_jifen)
    ImageView ivJifen;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_money2)
    TextView tvMoney2;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.lin_title)
    LinearLayout linTitle;
    @BindView(R.id.tv_postage)
    TextView tvPostage;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_paymentPriceAmount)
    TextView tvPaymentPriceAmount;
    @BindView(R.id.lin_content)
    LinearLayout linContent;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_sn)
    TextView tvSn;
    @BindView(R.id.tv_create_data)
    TextView tvCreateData;
    @BindView(R.id.tv_order_detail)
    TextView tvOrderDetail;
    @BindView(R.id.tv_pingjia)
    TextView tvPingjia;
    @BindView(R.id.img_action_left)
    AutoImageView imgActionLeft;
    @BindView(R.id.txt_action_right)
    TextView txtActionRight;
    @BindView(R.id.img_right)
    AutoImageView imgRight;
    @BindView(R.id.txt_action_left)
    AutoTextView txtActionLeft;
    @BindView(R.id.txt_action_title)
    TextView txtActionTitle;
    @BindView(R.id.iv_action_title)
    ImageView ivActionTitle;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_institution)
    TextView tvInstitution;
    @BindView(R.id.iv_institution)
    ImageView ivInstitution;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.view_address)
    View viewAddress;
    /**
     * The three total-row views that follow show unit price and points multiplied by the order
     * quantity.
     */
    @BindView(R.id.tv_money2_all)
    TextView tvMoney2All;
    @BindView(R.id.tv_money_all)
    TextView tvMoneyAll;
    @BindView(R.id.iv_jifen_all)
    ImageView ivJifenAll;
    /**
     * Address block, together with viewAddress; it is made visible only when the goods type equals
     * "normal".
     */
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.view_divide)
    View viewDivide;
    /**
     * Order id from the intent's "id" extra, passed unchanged to UserApi.getOrderDetail even if
     * the extra is absent.
     */
    private String id;
    /**
     * Set only in a successful load callback; it stays null until then, and onViewClicked ignores
     * clicks while it is null.
     */
    private OrderDetailResponse mOrderDetailResponse;

    @Override
    protected void initView() {
        // The layout must be in place before ButterKnife.bind in initData, because binding looks
        // the annotated views up in it.
        setContentView(R.layout.activity_my_order_detail);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        ButterKnife.bind(this);

        initTitle("订单详情");

        // The request is asynchronous; the views are filled only when onSuccess runs.
        getOrderDetail(id);
    }

    public void getOrderDetail(String orderId) {
        UserApi.getOrderDetail(orderId).subscribe(new MySubscriber<OrderDetailResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(OrderDetailResponse bikeCodeResponse) {
                mOrderDetailResponse = bikeCodeResponse;
                OrderDetailResponse.DataBean item = bikeCodeResponse.getData();
                tvName.setText(bikeCodeResponse.getData().getReceiverName());
                tvPhone.setText(bikeCodeResponse.getData().getReceiverPhone());
                tvAddress.setText(bikeCodeResponse.getData().getReceiverAddress());
                // Seller name and logo are shown only when a SKU exists and its goods' institution
                // has a non-empty logo. Otherwise only the empty_logo drawable is set, and
                // tvInstitution keeps whatever text it had.
                if (bikeCodeResponse.getData().getGoodsSku() != null
                        && !TextUtils.isEmpty(bikeCodeResponse.getData().getGoodsSku().getGoods().getInstitution().getLogo())) {
                    tvInstitution.setText(bikeCodeResponse.getData().getGoodsSku().getGoods().getInstitution().getName());
                    PhotoSettingUtil.photoSetting(mContext, 40, ivInstitution, bikeCodeResponse.getData().getGoodsSku().getGoods().getInstitution().getLogo(), R.drawable.empty_logo, true);
                } else {
                    ivInstitution.setImageResource(R.drawable.empty_logo);
                }


                // The goods image comes from the SKU logo, with empty_logo set directly when there
                // is no SKU or the logo is empty.
                if (item.getGoodsSku() != null && !TextUtils.isEmpty(item.getGoodsSku().getLogo())) {
                    PhotoSettingUtil.photoSetting(mContext, 400, imageView, item.getGoodsSku().getLogo(), R.drawable.empty_logo, true);
                } else {
                    imageView.setImageResource(R.drawable.empty_logo);
                }

                // The server's status key picks the status text, its colour and the button labels.
                // The labels written here are the exact strings onViewClicked compares, so a label
                // changed in one place must change in the other. An unlisted key leaves every view
                // as the layout had it.
                switch (item.getStatus()) {
                    // Only this case labels tvPingjia "立即支付", which reaches the final else of the
                    // click handler and opens MyPay. It is also the only case that sets both
                    // buttons visible.
                    case "pendingPayment":
                        tvStatus.setText("待付款");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_E92525));
                        tvPingjia.setText("立即支付");
                        tvPingjia.setTextColor(mContext.getResources().getColor(R.color.white));
                        tvPingjia.setBackgroundResource(R.drawable.corn_e925252);
                        tvOrderDetail.setText("取消订单");
                        tvPingjia.setVisibility(View.VISIBLE);
                        tvOrderDetail.setVisibility(View.VISIBLE);

                        break;
                    // The label "提醒发货" routes a click to showFahuo.
                    case "pendingDeliver":
                        tvStatus.setText("待发货");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_ED8245));
                        tvPingjia.setText("提醒发货");
                        break;
                    // The label "确认收货" routes a click to showShouHuo and, on confirm, to
                    // confirmOrder.
                    case "pendingReceive":
                        tvStatus.setText("待收货");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_blue_login2));
                        tvPingjia.setText("确认收货");
                        tvPingjia.setTextColor(mContext.getResources().getColor(R.color.color_blue_login2));
                        tvPingjia.setBackgroundResource(R.drawable.corn_549bee);

                        break;
                    // The label "评价一下" routes a click to UIOrderComment.
                    case "pendingRate":
                        tvStatus.setText("待评价");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_gray_666));
                        tvPingjia.setText("评价一下");

                        break;
                    // Here the buy-again label goes on tvOrderDetail, whereas closed and canceled
                    // put it on tvPingjia; both routes end in buyAgain.
                    case "completed":
                        tvStatus.setText("已完成");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_21C5A0));
                        tvOrderDetail.setText("再次购买");
                        break;
                    case "closed":
                        tvStatus.setText("已关闭");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_gray_666));
                        tvPingjia.setText("再次购买");
                        break;
                    case "canceled":
                        tvStatus.setText("已取消");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_ED8245));
                        tvPingjia.setText("再次购买");

                        break;
                }

                tvName2.setText(item.getName());
                // Without a SKU there is no price, description, postage or goods type to show, so
                // only time, quantity and serial number are filled before returning.
                if (item.getGoodsSku() == null) {
                    // Only the first 16 characters of the formatted creation time are kept.
                    tvCreate.setText(TimeUtils.millis2String(item.getCreateDate()).substring(0, 16));
                    tvNumber.setText(" 共" + item.getQuantity() + "件");
                    tvSn.setText(item.getSn());
                    return;
                }
                tvDesc.setText(item.getGoodsSku().getName());
                tvCreate.setText(TimeUtils.millis2String(item.getCreateDate()).substring(0, 16));

                // A non-zero price shows cash and adds the point views only when points are also
                // non-zero. For example, price 12, point 5 and quantity 3 give a unit of 12 plus 5
                // points and a total of 36 plus 15 points. With point 0 the lines are 12 and 36,
                // and the total point views are GONE.
                if (item.getGoodsSku().getPrice() != 0) {

                    // The point views start hidden and are shown again only inside the points
                    // branch.
                    ivJifen.setVisibility(View.INVISIBLE);
                    tvMoney2.setVisibility(View.INVISIBLE);
                    tvMoney.setVisibility(View.VISIBLE);
                    if (item.getGoodsSku().getPoint() != 0) {
                        tvMoney.setText("  ￥  " + item.getGoodsSku().getPrice() + "  +  ");
                        ivJifen.setVisibility(View.VISIBLE);
                        tvMoney2.setVisibility(View.VISIBLE);
                        tvMoney2.setText(item.getGoodsSku().getPoint() + "");


                        tvMoneyAll.setText("  ￥  " + item.getGoodsSku().getPrice() * item.getQuantity() + " + ");
                        tvMoney2All.setVisibility(View.VISIBLE);
                        ivJifenAll.setVisibility(View.VISIBLE);

                        tvMoney2All.setText(item.getGoodsSku().getPoint() * item.getQuantity() + "");


                    } else {
                        tvMoney.setText("  ￥  " + item.getGoodsSku().getPrice());
                        ivJifen.setVisibility(View.INVISIBLE);
                        tvMoney2.setVisibility(View.INVISIBLE);

                        tvMoneyAll.setText("  ￥  " + item.getGoodsSku().getPrice() * item.getQuantity());

                        tvMoney2All.setVisibility(View.GONE);
                        ivJifenAll.setVisibility(View.GONE);

                    }


                } else {
                    // A zero price shows points only. If the points are zero too, tvMoney is GONE
                    // while the point views still show 0. With non-zero points, tvMoney keeps its
                    // current visibility.
                    if (item.getGoodsSku().getPoint() == 0) {
                        tvMoney.setVisibility(View.GONE);
                    }
                    ivJifen.setVisibility(View.VISIBLE);
                    tvMoney2.setVisibility(View.VISIBLE);
                    tvMoney2.setText(item.getGoodsSku().getPoint() + "");

                    tvMoney2All.setVisibility(View.VISIBLE);
                    ivJifenAll.setVisibility(View.VISIBLE);

                    tvMoney2All.setText(item.getGoodsSku().getPoint() * item.getQuantity() + "");

                }

                tvNumber.setText(" 共" + item.getQuantity() + "件");
                tvSn.setText(item.getSn());
                // Postage is concatenated with an empty string to turn the number into text.
                tvPostage.setText(item.getGoodsSku().getPostage() + "");
                // TextUtils.equals treats a null type as unequal, so goods with no type also hide
                // the address block.
                if (TextUtils.equals(item.getGoodsSku().getGoods().getType(), "normal")) {
                    rlAddress.setVisibility(View.VISIBLE);
                    viewAddress.setVisibility(View.VISIBLE);
                } else {
                    viewAddress.setVisibility(View.GONE);
                    rlAddress.setVisibility(View.GONE);
                }

            }

            @Override
            protected void error(int errorCode) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }

    /**
     * Both buttons dispatch on their current label text rather than on the order status, so the
     * labels set in onSuccess decide the action.
     */
    @OnClick({R.id.tv_pingjia, R.id.tv_order_detail})
    public void onViewClicked(View view) {
        // Clicks before the order has loaded, or after a failed load, are ignored.
        if (mOrderDetailResponse == null) {
            return;
        }
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_pingjia:
                if (TextUtils.equals(tvPingjia.getText().toString(), "评价一下")) {
                    bundle.putString("orderId", mOrderDetailResponse.getData().getId());
                    startActivity(this, UIOrderComment.class, bundle);
                    // The detail screen closes after opening the comment screen.
                    finish();
                } else if (TextUtils.equals(tvPingjia.getText().toString(), "再次购买")) {
                    buyAgain(bundle);
                } else if (TextUtils.equals(tvPingjia.getText().toString(), "提醒发货")) {
                    showFahuo();
                } else if (TextUtils.equals(tvPingjia.getText().toString(), "确认收货")) {
                    showShouHuo();
                } else {
                    // The remaining label reached here is "立即支付" (or whatever text the layout gave
                    // the button), and the order id goes to MyPay under "orderId".
                    bundle.putString("orderId", mOrderDetailResponse.getData().getId());
                    startActivity(this, MyPay.class, bundle);

                }
                break;
            // A completed order labels this button "再次购买" and buys again as tv_pingjia does;
            // any other label opens the cancel dialog.
            case R.id.tv_order_detail:
                if (TextUtils.equals(tvOrderDetail.getText().toString(), "再次购买")) {
                    buyAgain(bundle);
                    break;
                }
               showDialogDelete(0);
                break;
        }
    }

    /** Buy again opens the goods page by the goods id, not by the order id; not when the goods are gone. */
    private void buyAgain(Bundle bundle) {
        if (mOrderDetailResponse.getData().getGoodsSku() == null) return;
        bundle.putString("id",mOrderDetailResponse.getData().getGoodsSku().getGoods().getId() );
        startActivity(this, UIGoodsDetail.class, bundle);
    }


    /**
     * Reached from the "提醒发货" label; getDialog sets the title and message before the listener is
     * attached.
     */
    public void showFahuo() {
        final MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.getDialog("提醒", "提醒商家发货？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {

            @Override
            public void sure() {

            }

            @Override
            public void cancel() {

                messageDialog.dismiss();
            }
        });
    }
    /**
     * Reached from the "确认收货" label. mOrderDetailResponse is non-null in sure() because the click
     * handler checked it before opening this dialog.
     */
    public void showShouHuo() {
        final MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.getDialog("提醒", "确认收货？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                confirmOrder(mOrderDetailResponse.getData().getId());
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }
    /**
     * Reached from tv_order_detail whenever its label is not "再次购买". Confirming cancels the loaded
     * order through deleteOrder.
     */
    public void showDialogDelete(final int codeTag) {
        final MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.getDialog("提醒", "确定取消订单？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                deleteOrder(mOrderDetailResponse.getData().getId());
            }

            @Override
            public void cancel() {

                messageDialog.dismiss();
            }
        });
    }



    /**
     * On success it shows the server's message, sets result -1 (Activity.RESULT_OK) for the
     * launching activity and finishes.
     */
    public void confirmOrder (String id) {
        AroundApi.confirmOrder(id).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void onSuccess(SuccessResponse jsonObject) {

                showToast(jsonObject.getErrorMsg());
                setResult(-1);

                finish();

            }

            @Override
            protected void error(int errorCode) {
            }
        });
    }



    /**
     * Called when the user confirms cancelling the order. On success it shows the server's
     * message, sets RESULT_OK and closes this screen, just as confirmOrder does.
     */
    public void deleteOrder (String id) {
        AroundApi.deleteOrder(id).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void onSuccess(SuccessResponse jsonObject) {
                showToast(jsonObject.getErrorMsg());
                setResult(-1);

                finish();

            }

            @Override
            protected void error(int errorCode) {
            }
        });
    }

}
