/*
 * Shows an order form for a single goods item and submits it as a new order. On start it reads the
 * goods id, the SKU index and the starting quantity from the launching Intent. It then sends two
 * independent requests: one fills in the default shipping address, and the other loads the goods
 * and sets the unit price, points, postage, stock and isPay. The quantity field's watcher and the
 * plus and minus buttons all update monthNumber and redraw the totals with the same formula.
 * Submitting checks the address and the quantity, creates the order, and then opens either the
 * payment screen or the success screen, chosen by goods type and isPay.
 */
package com.obvotix.sinorelic.ui.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.baseProject.widget.AutoTextView;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.busEvent.EventRefreshGoods;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.order.OrderResponse;
import com.obvotix.sinorelic.entity.response.user.GoodsDetailResponse;
import com.obvotix.sinorelic.entity.response.user.MyOrderAddressListResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.entity.resquest.user.AddOrder2Request;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Description  填写订单
 */
public class MyAddOrder extends MyBaseActivity {
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.img_action_left)
    AutoImageView imgActionLeft;
    @BindView(R.id.txt_action_left)
    AutoTextView txtActionLeft;
    @BindView(R.id.txt_action_title)
    TextView txtActionTitle;
    @BindView(R.id.iv_goods_jian)
    RelativeLayout ivGoodsJian;
    /**
     * Editable quantity field. Its TextWatcher parses typed text into monthNumber, and it also
     * runs whenever the buttons set this field's text.
     */
    @BindView(R.id.tv_number)
    EditText tvNumber;
    @BindView(R.id.iv_goods_jia)
    RelativeLayout ivGoodsJia;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.txt_action_right)
    TextView txtActionRight;
    @BindView(R.id.img_right)
    AutoImageView imgRight;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Hint shown until an address is filled in; hidden by both the default-address load and the
     * address picker result.
     */
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Tapping opens the address picker. It is shown only for goods whose type is "normal".
     */
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.view_address)
    View viewAddress;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Unit postage with a ￥ prefix, set once the goods detail loads.
     */
    @BindView(R.id.tv_postage)
    TextView tvPostage;
    /**
     * Unit price with its separator. tvMoney2 beside it holds the unit points.
     */
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_jifen)
    ImageView ivJifen;
    @BindView(R.id.tv_money2)
    TextView tvMoney2;
    @BindView(R.id.lin_content)
    LinearLayout linContent;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_order_detail)
    TextView tvOrderDetail;
    @BindView(R.id.tv_pingjia)
    TextView tvPingjia;
    @BindView(R.id.iv_institution)
    ImageView ivInstitution;
    @BindView(R.id.tv_institution)
    TextView tvInstitution;

    /**
     * Totals row that includes postage: tvMoneyAll is price × quantity + postage, and tvMoney2All
     * is points × quantity.
     */
    @BindView(R.id.iv_jifen_all)
    ImageView ivJifenAll;
    @BindView(R.id.tv_money_Y_all)
    TextView tvMoneyYAll;
    @BindView(R.id.tv_money_all)
    TextView tvMoneyAll;
    @BindView(R.id.tv_money2_all)
    TextView tvMoney2All;

    /**
     * Second totals row without postage: tvMoneyAll2 is price × quantity, and tvMoney2All2 is
     * points × quantity.
     */
    @BindView(R.id.iv_jifen_all2)
    ImageView ivJifenAll2;
    @BindView(R.id.tv_money_Y_all2)
    TextView tvMoneyYAll2;
    @BindView(R.id.tv_money_all2)
    TextView tvMoneyAll2;
    @BindView(R.id.tv_money2_all2)
    TextView tvMoney2All2;
    @BindView(R.id.lin_title)
    LinearLayout linTitle;
    @BindView(R.id.tv_peisong)
    TextView tvPeisong;
    /**
     * Unit price with a ￥ prefix, set only when the SKU price is nonzero.
     */
    @BindView(R.id.tv_paymentPriceAmount)
    TextView tvPaymentPriceAmount;

    /**
     * Id of the shipping address. It comes from the default address or from the picker result, and
     * it must be non-empty before a "normal" goods order can be submitted.
     */
    private String addressId;


    /**
     * Whole goods-detail response. Its data id is what the delete dialog sends.
     */
    private GoodsDetailResponse mOrderDetailResponse;

    /**
     * Request code that onActivityResult matches to recognise the address picker's result.
     */
    private static final int REQUEST_CHOOSE_ADDRESS = 0x238;

    /**
     * Created on the first address load and reused afterwards.
     */
    private PageInfo pageInfo;
    /**
     * Id of the SKU at choosePosition. It is sent as the goods SKU in the order request.
     */
    private String goodsSkuId;
    /**
     * Goods data, null until the detail request succeeds. Click handling and the watcher's total
     * updates check it first.
     */
    private GoodsDetailResponse.DataBean item;
    /**
     * lastNumber is the starting quantity, then the last quantity text the watcher accepted. It is
     * restored when a typed quantity exceeds stock.
     */
    private String number, lastNumber;
    /**
     * stock is 0 until the detail loads. monthNumber is the current quantity, where 0 marks an
     * empty or unreadable field.
     */
    private int stock, monthNumber;//传过来购买的数量
    /**
     * Index into the goods' SKU list, taken from the Intent (-1 when absent).
     */
    private int choosePosition;
    private boolean isPay;//需要支付，可能是0元哦
    /**
     * Set to true on order success and passed on to the payment screen.
     */
    private boolean isAddOrder;

    /**
     * Only inflates the layout; views are bound later with ButterKnife.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_order_add);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Goods id used to load the detail; the id and the other extras are read from the
        // launching Intent.
        String goodsId = getIntent().getStringExtra("id");
        ButterKnife.bind(this);
        initTitle("填写订单");
        choosePosition = getIntent().getIntExtra("choosePosition", -1);
        // The address and goods requests run independently, so either can finish first; totals are
        // drawn only when the goods arrive.
        getList1();
        getGoodsDetail(goodsId);
        number = getIntent().getStringExtra("number");//购买数量
        tvNumber.setText(number);
        lastNumber = number;
        // The "number" extra must be a decimal integer string, because monthNumber starts at its
        // value.
        monthNumber = Integer.valueOf(number);
        // Puts the cursor after the starting quantity.
        tvNumber.setSelection(tvNumber.getText().toString().length());
        tvNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field sets the quantity to 0. The totals redraw to match, so price
                // totals show postage only, e.g. price 2.5 and postage 1 give "1.0".
                if (TextUtils.isEmpty(s.toString().trim())) {
                    showToast("请输入大于0的数字!");
                    monthNumber = 0;
                    // Before the goods load there are no prices to redraw, so only monthNumber
                    // changes.
                    if (item == null) return;
                    if (item.getMajorSku() != null && item.getMajorSku().getPrice() != 0) {//有价格
                        tvMoneyAll.setText((item.getMajorSku().getPrice() * monthNumber + item.getMajorSku().getPostage()) + " + ");
                        tvMoneyAll2.setText((item.getMajorSku().getPrice() * monthNumber) + " + ");
                        if (item.getMajorSku() != null && item.getMajorSku().getPoint() == 0) {//如果没积分
                            tvMoneyAll.setText("" + (item.getMajorSku().getPrice() * monthNumber + item.getMajorSku().getPostage()));
                            tvMoneyAll2.setText("" + (item.getMajorSku().getPrice() * monthNumber));
                        }
                    }
                    if (item.getMajorSku() != null && item.getMajorSku().getPoint() != 0) {
                        tvMoney2All.setText("" + (item.getMajorSku().getPoint() * monthNumber));
                        tvMoney2All2.setText("" + (item.getMajorSku().getPoint() * monthNumber));
                    }
                } else {
                    try {
                        // The stock check runs only after the goods load. Before that, stock is 0
                        // and every number is accepted.
                        if (item != null && Integer.valueOf(s.toString().trim()) > stock) {
                            showToast("不能选择大于库存数!");
                            // Setting the text re-enters this watcher with the restored value,
                            // which then passes the check and resets lastNumber and monthNumber
                            // before this branch reads the field again. For example, with stock 5,
                            // typing 9 after 3 puts back "3".
                            tvNumber.setText(lastNumber);
                            tvNumber.setSelection(tvNumber.getText().toString().length());
                            monthNumber = Integer.valueOf(tvNumber.getText().toString());
                        } else {
                            lastNumber = s.toString().trim();
                            monthNumber = Integer.valueOf(lastNumber);
                        }
                    } catch (Exception e) {
                        monthNumber = 0;
                        return;
                    }
                    if (item == null) return;
                    // The price total ends in " + " only when points are also charged, so it reads
                    // as a pair with the points total. For example, price 12.5, postage 2 and 100
                    // points at quantity 3 give "39.5 + " and "300"; tvMoneyAll2 leaves the postage
                    // out. Without points the suffix is dropped.
                    if (item.getMajorSku() != null && item.getMajorSku().getPrice() != 0) {//有价格
                        tvMoneyAll.setText((item.getMajorSku().getPrice() * monthNumber + item.getMajorSku().getPostage()) + " + ");
                        tvMoneyAll2.setText((item.getMajorSku().getPrice() * monthNumber) + " + ");
                        if (item.getMajorSku() != null && item.getMajorSku().getPoint() == 0) {//如果没积分
                            tvMoneyAll.setText("" + (item.getMajorSku().getPrice() * monthNumber + item.getMajorSku().getPostage()));
                            tvMoneyAll2.setText("" + (item.getMajorSku().getPrice() * monthNumber));
                        }
                    }
                    if (item.getMajorSku() != null && item.getMajorSku().getPoint() != 0) {
                        tvMoney2All.setText("" + (item.getMajorSku().getPoint() * monthNumber));
                        tvMoney2All2.setText("" + (item.getMajorSku().getPoint() * monthNumber));
                    }
                }
            }
        });

    }

    /**
     * Loads the goods detail, stores it in item, and sets up the SKU id, stock, address row
     * visibility, images, unit prices, totals and isPay. The totals use the current monthNumber,
     * so a quantity typed before the response arrives is honoured.
     */
    public void getGoodsDetail(String id) {
        UserApi.getGoodsDetail(id)
                .subscribe(new MySubscriber<GoodsDetailResponse>() {
                    @Override
                    protected void error(int errorCode) {
                        // A failed load leaves item null, so the buttons other than the address
                        // row do nothing.
                        isPay = false;
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    protected void onSuccess(GoodsDetailResponse response) {
                        mOrderDetailResponse = response;
                        item = mOrderDetailResponse.getData();
                        // choosePosition selects the SKU whose id is ordered and whose logo and
                        // name are shown.
                        goodsSkuId = item.getProductSkuList().get(choosePosition).getId();
                        // Only "normal" goods show the address row; other goods skip the address
                        // check on submit.
                        if (TextUtils.equals(item.getType(), "normal")) {
                            rlAddress.setVisibility(View.VISIBLE);
                            viewAddress.setVisibility(View.VISIBLE);
                        } else {
                            rlAddress.setVisibility(View.GONE);
                            viewAddress.setVisibility(View.GONE);
                        }
                        // Shows the institution's name in both branches, but loads the logo only
                        // when its URL is non-empty; otherwise the placeholder image is used.
                        if (response.getData() != null && !TextUtils.isEmpty(response.getData().getInstitution().getLogo())) {
                            tvInstitution.setText(response.getData().getInstitution().getName());
                            PhotoSettingUtil.photoSetting(mContext, 40, ivInstitution, response.getData().getInstitution().getLogo(), R.drawable.empty_logo, true);
                        } else {
                            tvInstitution.setText(response.getData().getInstitution().getName());
                            ivInstitution.setImageResource(R.drawable.empty_logo);
                        }
                        // The SKU image and name come from the chosen SKU; if it has no logo, the
                        // placeholder is shown and the description is left unset.
                        if (item.getMajorSku() != null && !TextUtils.isEmpty(item.getProductSkuList().get(choosePosition).getLogo())) {
                            PhotoSettingUtil.photoSetting(mContext, 400, imageView, item.getProductSkuList().get(choosePosition).getLogo(), R.drawable.empty_logo, true);
                            tvDesc.setText(item.getProductSkuList().get(choosePosition).getName());
                        } else {
                            imageView.setImageResource(R.drawable.empty_logo);
                        }

                        tvName2.setText(item.getName());

                        // Stock, postage, price and points below all come from the major SKU, not
                        // from the chosen one.
                        stock = response.getData().getMajorSku().getStock();
                        tvPostage.setText("￥" + item.getMajorSku().getPostage());

                        // A nonzero price always needs payment. Both sub-branches below overwrite
                        // tvMoneyAll and tvMoneyAll2 with quantity-scaled totals, so the
                        // quantity-one values set first do not stay on screen.
                        if (item.getMajorSku() != null && item.getMajorSku().getPrice() != 0) {//有价格

                            isPay = true;//需要支付，可能是0元哦

                            tvMoney.setVisibility(View.VISIBLE);
                            tvMoney2.setVisibility(View.VISIBLE);
                            tvMoney.setText(item.getMajorSku().getPrice() + " + ");
                            tvMoneyYAll.setVisibility(View.VISIBLE);
                            tvMoneyAll.setVisibility(View.VISIBLE);
                            if (item.getMajorSku().getPostage() != 0) {
                                tvMoneyAll.setText((item.getMajorSku().getPrice() + item.getMajorSku().getPostage()) + " + ");
                            } else {
                                tvMoneyAll.setText(item.getMajorSku().getPrice() + " + ");
                            }
                            // The payable amount shown here is the unit price, not scaled by
                            // quantity.
                            tvPaymentPriceAmount.setText("￥" + item.getMajorSku().getPrice());

                            tvMoneyYAll2.setVisibility(View.VISIBLE);
                            tvMoneyAll2.setVisibility(View.VISIBLE);
                            tvMoneyAll2.setText(item.getMajorSku().getPrice() + " + ");
                            //俩个都有
                            if (item.getMajorSku() != null && item.getMajorSku().getPoint() != 0) {
                                // With both price and points, the totals show price × quantity
                                // (plus postage in tvMoneyAll) followed by "  +  ", and points ×
                                // quantity. For example, price 8 and 50 points at quantity 2 give
                                // "16  +  " and "100".
                                tvMoney.setText(" ￥ " + item.getMajorSku().getPrice() + "  +  ");
                                // Postage is added once, not per item.
                                tvMoneyAll.setText((item.getMajorSku().getPrice() * monthNumber + item.getMajorSku().getPostage()) + "  +  ");
                                tvMoneyAll2.setText((item.getMajorSku().getPrice() * monthNumber) + "  +  ");
                                ivJifenAll2.setVisibility(View.VISIBLE);
                                tvMoney2All2.setVisibility(View.VISIBLE);
                                ivJifen.setVisibility(View.VISIBLE);
                                tvMoney2.setVisibility(View.VISIBLE);
                                tvMoney2All2.setVisibility(View.VISIBLE);
                                ivJifenAll2.setVisibility(View.VISIBLE);
                                tvMoney2.setText("" + item.getMajorSku().getPoint());
                                tvMoney2All.setText("" + (item.getMajorSku().getPoint() * monthNumber));
                                tvMoney2All2.setText("" + (item.getMajorSku().getPoint() * monthNumber));
                            } else {//积分没有
                                // Price without points: the point views are hidden and the totals
                                // lose the separator. For example, price 2.5, postage 1 and
                                // quantity 3 give "8.5" and "7.5".
                                tvMoney.setText(" ￥ " + item.getMajorSku().getPrice());
                                tvMoneyAll.setText("" + (item.getMajorSku().getPrice() * monthNumber + item.getMajorSku().getPostage()));
                                tvMoneyAll2.setText("" + (item.getMajorSku().getPrice() * monthNumber));
                                ivJifenAll2.setVisibility(View.GONE);
                                tvMoney2All2.setVisibility(View.GONE);
                                ivJifen.setVisibility(View.GONE);
                                tvMoney2.setVisibility(View.GONE);
                                tvMoney2All2.setVisibility(View.GONE);
                                ivJifenAll2.setVisibility(View.GONE);
                                ivJifenAll.setVisibility(View.GONE);
                            }

                        } else {//无价格的情况，积分/运费不为0时需要支付

                            // With no price, payment is needed only when postage is nonzero, and
                            // the two inner branches set isPay to true in that case.
                            isPay = false;

                            tvMoney.setVisibility(View.GONE);
                            tvMoney2.setVisibility(View.GONE);
                            tvMoneyYAll.setVisibility(View.GONE);
                            tvMoneyYAll2.setVisibility(View.GONE);
                            tvMoneyAll2.setVisibility(View.GONE);
                            // Points-only goods show the point views and points × quantity, e.g.
                            // 40 points at quantity 2 give "80".
                            if (item.getMajorSku().getPoint() != 0) {//积分
                                ivJifenAll2.setVisibility(View.VISIBLE);
                                tvMoney2All2.setVisibility(View.VISIBLE);
                                ivJifen.setVisibility(View.VISIBLE);
                                tvMoney2.setVisibility(View.VISIBLE);
                                tvMoney2All2.setVisibility(View.VISIBLE);
                                ivJifenAll2.setVisibility(View.VISIBLE);
                                ivJifenAll.setVisibility(View.VISIBLE);
                                if (item.getMajorSku().getPostage() != 0) {
                                    isPay = true;
                                    tvMoneyYAll.setVisibility(View.VISIBLE);
                                    // In this case the cash total is the postage alone, not
                                    // multiplied by quantity.
                                    tvMoneyAll.setText("" + item.getMajorSku().getPostage());
                                }
                                tvMoney2.setText("" + item.getMajorSku().getPoint());
                                tvMoney2All.setText("" + (item.getMajorSku().getPoint() * monthNumber));
                                tvMoney2All2.setText("" + (item.getMajorSku().getPoint() * monthNumber));
                            } else {//积分没有
                                if (item.getMajorSku().getPostage() != 0) {
                                    isPay = true;
                                    tvMoneyYAll2.setVisibility(View.GONE);
                                    tvMoneyAll2.setVisibility(View.GONE);
                                    tvMoneyYAll.setVisibility(View.VISIBLE);
                                    tvMoneyAll.setVisibility(View.VISIBLE);
                                    tvMoney2.setVisibility(View.VISIBLE);
                                    // No price and no points, but postage: the cash total is the
                                    // postage, and the point fields read "0.0".
                                    tvMoneyAll.setText(item.getMajorSku().getPostage() + "  +  ");
                                    tvMoney2.setText("0.0");
                                    tvMoney2All2.setText("0.0");
                                    tvMoney2All.setText("0.0");
                                } else {
                                    // Nothing to pay at all, so isPay stays false; the point views
                                    // still show the SKU's zero points.
                                    ivJifenAll2.setVisibility(View.VISIBLE);
                                    tvMoney2All2.setVisibility(View.VISIBLE);
                                    ivJifen.setVisibility(View.VISIBLE);
                                    tvMoney2.setVisibility(View.VISIBLE);
                                    tvMoney2All2.setVisibility(View.VISIBLE);
                                    tvMoney2.setText("" + item.getMajorSku().getPoint());
                                    tvMoney2All.setText("" + (item.getMajorSku().getPoint() * monthNumber));
                                    tvMoney2All2.setText("" + (item.getMajorSku().getPoint() * monthNumber));
                                }
                            }
                        }

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views in onCreate as well as in initData; both calls target this activity's
        // layout.
        ButterKnife.bind(this);
    }


    /**
     * Sets up a confirm dialog whose confirm button deletes by the goods detail id and whose
     * cancel button dismisses it. The position argument is not read.
     */
    public void showDialogDelete(int position) {
        final MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.getDialog("提醒", "确定取消订单？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {

            @Override
            public void sure() {
                // mOrderDetailResponse must already be loaded, or there is no id to send.
                deleteOrder(mOrderDetailResponse.getData().getId());
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }

    /**
     * Sends the delete request. On success it shows the server message, returns RESULT_OK to the
     * caller and closes this screen; on error nothing happens.
     */
    public void deleteOrder(String id) {
        AroundApi.deleteOrder(id)
                .subscribe(new MySubscriber<SuccessResponse>() {
                    @Override
                    protected void error(int errorCode) {
                    }

                    @Override
                    protected void onSuccess(SuccessResponse response) {
                        showToast(response.getErrorMsg());
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }


    /**
     * Builds the order request from goodsSkuId, addressId and the quantity in the field, then
     * routes to the next screen on success. Callers reach it only through the submit button's
     * checks.
     */
    public void addOrder() {
        AddOrder2Request request = new AddOrder2Request();
        request.setGoodsSkuId(goodsSkuId);
        request.setAddressId(addressId);
        // The quantity is read from the field rather than from monthNumber. The watcher keeps the
        // two in step, and a field that fails to parse already stops submission.
        request.setQuantity(Integer.valueOf(tvNumber.getText().toString().trim()));
        UserApi.addOrder(request)
                .subscribe(new MySubscriber<OrderResponse>() {
                    @Override
                    protected void error(int errorCode) {

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    protected void onSuccess(OrderResponse response) {
                        isAddOrder = true;
                        // Only "normal" goods consult isPay. Other types always go to the success
                        // screen, even when they have a price.
                        if (TextUtils.equals(item.getType(), "normal")) {
                            // Unpaid orders go to the payment screen with the new order id. No
                            // refresh event is posted on this path.
                            if (isPay) {//选择的型号的价格或者运费不为0
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("orderId", response.getData().getId());
                                bundle1.putBoolean("isAddOrder", isAddOrder);
                                startActivity(MyAddOrder.this, MyPay.class, bundle1);
                                finish();
                            } else {//直接走成功页面，不要钱的哦
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("id", response.getData().getId());
                                startActivity(MyAddOrder.this, MyPaySuccess.class, bundle1);
                                // Tells listeners that goods data changed, because a free order is
                                // already complete.
                                EventBus.getDefault().post(new EventRefreshGoods());
                                finish();
                            }
                        } else {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("id", response.getData().getId());
                            startActivity(MyAddOrder.this, MyPaySuccess.class, bundle1);
                            EventBus.getDefault().post(new EventRefreshGoods());
                            finish();
                        }
                    }
                });
    }


    /**
     * Loads the user's addresses and fills in the first one marked as default. If none is marked,
     * addressId stays unset and the tip stays visible until the user picks one.
     */
    public void getList1() {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }

        UserApi.getOrderAddress(pageInfo)
                .subscribe(new MySubscriber<MyOrderAddressListResponse>() {
                    @Override
                    protected void error(int errorCode) {

                    }

                    @Override
                    protected void onSuccess(MyOrderAddressListResponse response) {
                        // Stops at the first default, so a later default entry is ignored.
                        for (MyOrderAddressListResponse.DataBean datum : response.getData()) {
                            if (datum.isIsDefault()) {
                                tvName.setText(datum.getName());
                                tvPhone.setText(datum.getPhone());
                                tvAddress.setText(datum.getAddress());
                                addressId = datum.getId();
                                tvTip.setVisibility(View.GONE);
                                break;
                            }

                        }
                    }
                });

    }

    /**
     * Handles the address row, the plus and minus buttons and submit. Each quantity change redraws
     * the totals directly and through the watcher fired by setText.
     */
    @SuppressLint("SetTextI18n")
    @OnClick({R.id.tv_pingjia, R.id.iv_goods_jian, R.id.iv_goods_jia, R.id.rl_address})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        // Until the goods load, only the address row works, because the other cases need item.
        if (item == null && view.getId() != R.id.rl_address) return;
        switch (view.getId()) {
            case R.id.rl_address: //地址
                bundle.putString("needBack", "true");
                startActivityForResult(this, MyOrderAddress.class, REQUEST_CHOOSE_ADDRESS, bundle);
                break;
            case R.id.iv_goods_jia: //数量加
                // Plus stops at stock. For example, with stock 5 and quantity 5, nothing changes.
                if (monthNumber == stock) {
                    return;
                }
                monthNumber = monthNumber + 1;
                // This setText fires the watcher, which parses the new value back into monthNumber
                // and redraws the totals again.
                tvNumber.setText("" + monthNumber);
                if (item.getMajorSku() != null && item.getMajorSku().getPrice() != 0) {//有价格
                    tvMoneyAll.setText((item.getMajorSku().getPrice() * monthNumber + item.getMajorSku().getPostage()) + " + ");
                    tvMoneyAll2.setText((item.getMajorSku().getPrice() * monthNumber) + " + ");
                    if (item.getMajorSku().getPoint() == 0) {//如果没积分
                        tvMoneyAll.setText("" + (item.getMajorSku().getPrice() * monthNumber + item.getMajorSku().getPostage()));
                        tvMoneyAll2.setText("" + (item.getMajorSku().getPrice() * monthNumber));
                    }
                }
                if (item.getMajorSku() != null && item.getMajorSku().getPoint() != 0) {
                    tvMoney2All.setText("" + (item.getMajorSku().getPoint() * monthNumber));
                    tvMoney2All2.setText("" + (item.getMajorSku().getPoint() * monthNumber));
                }

                break;
            case R.id.iv_goods_jian://数量减
                // Minus never goes below 1; at 1 it sets the field to "1" again.
                if (monthNumber > 1) {
                    monthNumber = monthNumber - 1;
                } else {
                    monthNumber = 1;
                }
                tvNumber.setText("" + monthNumber);
                if (item.getMajorSku() != null && item.getMajorSku().getPrice() != 0) {//有价格
                    tvMoneyAll.setText((item.getMajorSku().getPrice() * monthNumber + item.getMajorSku().getPostage()) + " + ");
                    tvMoneyAll2.setText((item.getMajorSku().getPrice() * monthNumber) + " + ");
                    if (item.getMajorSku().getPoint() == 0) {//如果没积分
                        tvMoneyAll.setText("" + (item.getMajorSku().getPrice() * monthNumber + item.getMajorSku().getPostage()));
                        tvMoneyAll2.setText("" + (item.getMajorSku().getPrice() * monthNumber));
                    }
                }
                if (item.getMajorSku() != null && item.getMajorSku().getPoint() != 0) {
                    tvMoney2All.setText("" + (item.getMajorSku().getPoint() * monthNumber));
                    tvMoney2All2.setText("" + (item.getMajorSku().getPoint() * monthNumber));
                }
                break;

            case R.id.tv_pingjia:
                // Physical ("normal") goods need a shipping address; other types skip this check.
                if (TextUtils.equals(item.getType(), "normal")) {//实物地址判断 虚拟物品不需要地址
                    if (TextUtils.isEmpty(addressId)) {
                        showToast("请选择地址！");
                        return;
                    }
                }
                // A zero count comes from an emptied or unreadable field, since the minus button
                // never goes below 1.
                if (monthNumber == 0) {
                    showToast("请选择正确的数量！");
                    return;
                }
                addOrder();
                break;
        }
    }

    /**
     * Applies the address returned by the picker. The picker sends it as JSON in the "data" extra,
     * which Gson turns into an address bean.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result sends no Intent, so the current address is kept.
        if (data == null) return;
        if (requestCode == REQUEST_CHOOSE_ADDRESS) {
            String data1 = data.getStringExtra("data");
            Gson gson = new Gson();
            MyOrderAddressListResponse.DataBean dataBean = gson.fromJson(data1, MyOrderAddressListResponse.DataBean.class);
            tvName.setText(dataBean.getName());
            tvPhone.setText(dataBean.getPhone());
            tvAddress.setText(dataBean.getAddress());
            // Replaces any default address, so the chosen id is the one sent with the order.
            addressId = dataBean.getId();
            tvTip.setVisibility(View.GONE);
        }
    }

}
