/*
 * Shows one goods item, fetched by the id in the launching intent, with its images, price and
 * points, rule badges, stock, selectable versions and a two-page description and reviews pager.
 * initData sets up the version list and starts the detail request. That request's success handler
 * fills the page, stores the response and chains the review-count request, whose success builds
 * the tabs and pager from the stored response. Picking a version updates the description, postage
 * and banner and lets the buy button open the order screen with the goods id, typed quantity and
 * chosen index. Quantity is bounded by the major SKU's stock in both the text watcher and the plus
 * button, and an EventBus refresh event closes the screen.
 */
package com.obvotix.sinorelic.ui.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.DialogUtil;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.baseProject.widget.AutoTextView;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.comm.MyFragmentPagerListAdapter;
import com.obvotix.sinorelic.adapter.goods.GoodsDetailVersionAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.busEvent.EventRefreshGoods;
import com.obvotix.sinorelic.entity.response.common.TabsResponse;
import com.obvotix.sinorelic.entity.response.home.GoodsReviewListResponse;
import com.obvotix.sinorelic.entity.response.user.GoodsDetailResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.fragment.goods.GoodsDescFragment;
import com.obvotix.sinorelic.fragment.goods.GoodsReviewListFragment;
import com.obvotix.sinorelic.http.impl.HomeApi;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.ui.comm.AutoHeightViewPager;
import com.obvotix.sinorelic.util.PhotoSettingUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens for taps on the version list; the adapter reports the tapped row index to onItemClick.
 */
public class UIGoodsDetail extends MyBaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private static final int REQUEST_SCAN = 0x171;
    private static final int REQUEST_SEARCH = 0x172;
    private static final int REQUEST_SEARCH_TYPE = 0x238;

    @BindView(R.id.img_action_left)
    AutoImageView imgActionLeft;
    @BindView(R.id.txt_action_left)
    AutoTextView txtActionLeft;
    @BindView(R.id.iv_action_title)
    ImageView ivActionTitle;
    @BindView(R.id.txt_action_title)
    TextView txtActionTitle;
    @BindView(R.id.img_right)
    AutoImageView imgRight;
    @BindView(R.id.txt_action_right)
    TextView txtActionRight;
    @BindView(R.id.lin_title)
    LinearLayout linTitle;
    @BindView(R.id.title)
    RelativeLayout title;

    Unbinder unbinder;
    @BindView(R.id.tv_buy)
    Button tvBuy;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_money_Y)
    TextView tvMoneyY;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.tv_xiangou)
    TextView tvXiangou;
    @BindView(R.id.ll_xiangou)
    LinearLayout llXiangou;
    @BindView(R.id.tv_mianyou)
    TextView tvMianyou;
    @BindView(R.id.ll_mianyou)
    LinearLayout llMianyou;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.iv_institution)
    ImageView ivInstitution;
    @BindView(R.id.tv_institution)
    TextView tvInstitution;
    @BindView(R.id.rv_beizhu)
    RecyclerView rvBeizhu;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.vp_view)
    AutoHeightViewPager mViewPager;
    @BindView(R.id.tv_number)
    EditText tvNumber;
    @BindView(R.id.iv_goods_jian)
    RelativeLayout ivGoodsJian;
    @BindView(R.id.iv_goods_jia)
    RelativeLayout ivGoodsJia;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.rv_goods_version)
    RecyclerView rvGoodsVersion;
    @BindView(R.id.tv_money_other)
    TextView tvMoneyOther;
    @BindView(R.id.tv_money2_other)
    TextView tvMoney2Other;
    @BindView(R.id.iv_jifen_other)
    ImageView ivJifenOther;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_yunfei)
    TextView tvYunfei;

    @BindView(R.id.tv_money_other2)
    TextView tvMoneyOther2;
    @BindView(R.id.tv_money2_other2)
    TextView tvMoney2Other2;
    @BindView(R.id.iv_jifen_other2)
    ImageView ivJifenOther2;

    @BindView(R.id.tv_money2)
    TextView tvMoney2;
    @BindView(R.id.iv_jifen)
    ImageView ivJifen;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.view_divide)
    View viewDivide;

    /**
     * Created on the first review request and reused after that; only its page size is set here.
     */
    private PageInfo pageInfo;
    private String goodsId;
    /**
     * Two labels filled in initData, used to add tabs in initTabLayout and copied in setViewPage.
     */
    private List<String> typeList = new ArrayList<>();
    /**
     * The same list instance the version adapter holds, so it is filled in place and then followed
     * by notifyDataSetChanged; assigning a new list here would leave the adapter showing the old
     * one.
     */
    private List<GoodsDetailResponse.DataBean.ProductSkuListBean> mDatas;

    private GoodsDetailVersionAdapter mGoodsDetailVersionAdapter;

    /**
     * Kept from the detail success so that setViewPage and onItemClick can later read the goods
     * content, logo and attachments.
     */
    private GoodsDetailResponse mGoodsDetailResponse;

    /**
     * Becomes true on the first version tap and is never reset; the buy button refuses to proceed
     * while it is false.
     */
    private boolean isSelect;

    /**
     * Index into mDatas of the tapped version, sent to the order screen.
     */
    private int choosePosition;

    /**
     * Counter changed only by the plus and minus buttons; typed text does not update it. For
     * example, if the counter is 1 and the user types 3, a plus tap writes 2.
     */
    private int monthNumber = 0;
    /**
     * Major SKU stock, which is 0 until the detail arrives or when there is no major SKU; with 0,
     * any positive typed amount is rejected.
     */
    private int stock;
    /**
     * Last quantity text that passed the stock check, restored when a typed value exceeds stock.
     */
    private String lastNumber = "0";

    /**
     * Inflates the layout before binding, because binding looks the views up in the content view.
     * Registers with EventBus so onEventSave can receive events; onDestroy undoes the
     * registration.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_goods_detail);
        // An optional title extra overrides the fixed default title.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            initTitle(title);
        } else {
            initTitle("商品详情");
        }
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Order matters: the adapter must exist before getGoodsDetail, whose success adds to mDatas
     * and notifies that adapter.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        typeList.add("足迹");
        typeList.add("草稿");
        // Goods id from the intent, used by both requests and passed on to the order screen.
        goodsId = getIntent().getStringExtra("id");
        setAdapter();
        getGoodsDetail(goodsId);
        tvNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Compares as BigInteger so a long digit string cannot overflow int parsing. With
                // stock 5, typing 7 gives 7 > 5, which shows a toast and restores the previous
                // text; typing 4 is stored as lastNumber. An empty field is accepted and stored as
                // an empty string.
                if (!TextUtils.isEmpty(s.toString().trim()) && new BigInteger(s.toString().trim()).compareTo(BigInteger.valueOf(stock)) > 0) {
                    showToast("不能选择大于库存数!");
                    // Setting the text re-enters this watcher with the restored value, which
                    // passes the check and is stored again.
                    tvNumber.setText(lastNumber);
                    // Puts the cursor after the restored text instead of at the start.
                    tvNumber.setSelection(tvNumber.getText().toString().length());
                } else {
                    lastNumber = s.toString().trim();
                }
            }
        });
    }

    /**
     * Starts with an empty list; rows appear once the detail response arrives. Nested scrolling is
     * off so the list moves with the outer page instead of scrolling on its own.
     */
    public void setAdapter() {
        mDatas = new ArrayList<>();
        mGoodsDetailVersionAdapter = new GoodsDetailVersionAdapter(mDatas);
        rvGoodsVersion.setNestedScrollingEnabled(false);
        rvGoodsVersion.setLayoutManager(new LinearLayoutManager(this));
        rvGoodsVersion.setAdapter(mGoodsDetailVersionAdapter);
        mGoodsDetailVersionAdapter.setOnItemClickListener(this);
    }


    /**
     * The error callback does nothing, so on failure the fields stay unset and no version rows
     * appear.
     */
    public void getGoodsDetail(String goodsId) {
        UserApi.getGoodsDetail(goodsId)
                .subscribe(new MySubscriber<GoodsDetailResponse>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    protected void onSuccess(GoodsDetailResponse response) {
                        // Stored before getList because the review request's success calls
                        // setViewPage, which reads the goods content from this field.
                        mGoodsDetailResponse = response;
                        getList();
                        tvName.setText(response.getData().getName());
                        tvDescription.setText(response.getData().getDescription());
                        GoodsDetailResponse.DataBean item = response.getData();
                        if (!TextUtils.isEmpty(response.getData().getDescription())) {
                            tvDesc.setText("" + response.getData().getDescription());
                        } else {
                            tvDesc.setText("");
                        }

                        // Version rows are appended only when the list is present and non-empty.
                        if (response.getData() != null && response.getData().getProductSkuList() != null && response.getData().getProductSkuList().size() > 0) {
                            mDatas.addAll(response.getData().getProductSkuList());
                            mGoodsDetailVersionAdapter.notifyDataSetChanged();
                        }

                        // Price views show only for a major SKU with a nonzero price. The current
                        // price and both original-price labels end in " + " to join the points
                        // shown after them.
                        if (item.getMajorSku() != null && item.getMajorSku().getPrice() != 0) {
                            tvMoney.setVisibility(View.VISIBLE);
                            tvMoneyY.setVisibility(View.VISIBLE);
                            tvMoney2.setVisibility(View.VISIBLE);
                            tvMoney.setText(item.getMajorSku().getPrice() + " + ");
                            tvMoneyOther.setVisibility(View.VISIBLE);
                            tvMoneyOther.setText("￥" + item.getMajorSku().getOriginalPrice() + " + ");
                            tvMoneyOther2.setVisibility(View.VISIBLE);
                            tvMoneyOther2.setText("￥" + item.getMajorSku().getOriginalPrice() + " + ");
                            // With no points the trailing plus is dropped: price 99 and points 0
                            // gives "99"; price 99 and points 20 gives "99 + " followed by "20" in
                            // tvMoney2.
                            if (item.getMajorSku() != null && item.getMajorSku().getPoint() == 0) {
                                tvMoney.setText("" + item.getMajorSku().getPrice());
                                tvMoneyOther.setText("￥" + item.getMajorSku().getOriginalPrice());
                                tvMoneyOther2.setText("￥" + item.getMajorSku().getOriginalPrice());
                            }

                        } else {
                            tvMoney.setVisibility(View.GONE);
                            tvMoneyY.setVisibility(View.GONE);
                            tvMoney2.setVisibility(View.GONE);
                            tvMoneyOther.setVisibility(View.GONE);
                            tvMoneyOther2.setVisibility(View.GONE);
                        }

                        // When points are nonzero, the point and original point values are shown,
                        // next to the price if there is one.
                        if (item.getMajorSku() != null && item.getMajorSku().getPoint() != 0) {
                            ivJifen.setVisibility(View.VISIBLE);
                            tvMoney2.setVisibility(View.VISIBLE);
                            tvMoney2.setText("" + item.getMajorSku().getPoint());
                            tvMoney2Other.setVisibility(View.VISIBLE);
                            tvMoney2Other.setText("" + item.getMajorSku().getOriginalPoint());
                            tvMoney2Other2.setVisibility(View.VISIBLE);
                            tvMoney2Other2.setText("" + item.getMajorSku().getOriginalPoint());
                        } else {
                            // Zero points with a nonzero price, or no major SKU, hides every
                            // points view and also the original-price labels set above. So price
                            // 99 and points 0 leaves only "99" visible.
                            if (item.getMajorSku() == null || item.getMajorSku().getPrice() != 0) {
                                ivJifen.setVisibility(View.GONE);
                                tvMoney2.setVisibility(View.GONE);
                                tvMoney2Other2.setVisibility(View.GONE);
                                tvMoney2Other.setVisibility(View.GONE);
                                tvMoneyOther.setVisibility(View.GONE);
                                tvMoneyOther2.setVisibility(View.GONE);
                                ivJifenOther.setVisibility(View.GONE);
                                ivJifenOther2.setVisibility(View.GONE);
                            } else {
                                // Reached for a major SKU whose price and points are both zero,
                                // which shows the points views with 0.
                                ivJifen.setVisibility(View.VISIBLE);
                                tvMoney2.setVisibility(View.VISIBLE);
                                tvMoney2.setText("" + item.getMajorSku().getPoint());
                                tvMoney2Other.setVisibility(View.VISIBLE);
                                tvMoney2Other.setText("" + item.getMajorSku().getOriginalPoint());
                                tvMoney2Other2.setVisibility(View.VISIBLE);
                                tvMoney2Other2.setText("" + item.getMajorSku().getOriginalPoint());
                            }
                        }

                        // The institution name is set only together with a logo; without a logo
                        // only the placeholder image is set.
                        if (item.getInstitution() != null && !TextUtils.isEmpty(item.getInstitution().getLogo())) {
                            PhotoSettingUtil.photoSetting(mContext, 40, ivInstitution, item.getInstitution().getLogo(), R.drawable.empty_logo, true);
                            tvInstitution.setText(item.getInstitution().getName());
                        } else {
                            ivInstitution.setImageResource(R.drawable.empty_logo);
                        }
                        // Banner images start with the goods logo and then add each non-empty
                        // attachment URL; a logo plus two attachments gives three pages.
                        if (response.getData() != null) {
                            List<String> photoList = new ArrayList<>();
                            if (!TextUtils.isEmpty(response.getData().getLogo())) {
                                photoList.add(response.getData().getLogo());
                            }
                            if (item.getAttachmentSet() != null) {
                                for (GoodsDetailResponse.DataBean.AttachmentSetBean attachmentSetBean : item.getAttachmentSet()) {
                                    if (!TextUtils.isEmpty(attachmentSetBean.getUrl())) {
                                        photoList.add(attachmentSetBean.getUrl());
                                    }
                                }
                            }
                            setBanner(photoList);
                        } else {
                            ivBanner.setVisibility(View.VISIBLE);
                        }

                        // All three badge rows start hidden. Each rule type in the major SKU's
                        // list shows its own row, so duplicate rules are harmless and unrecognized
                        // types show nothing.
                        if (!(item.getMajorSku() == null) && item.getMajorSku().getGoodsSkuRuleList().size() > 0) {
                            llVip.setVisibility(View.GONE);
                            llXiangou.setVisibility(View.GONE);
                            llMianyou.setVisibility(View.GONE);

                            for (GoodsDetailResponse.DataBean.MajorSkuBean.GoodsSkuRuleListBean goodsSkuRuleListBean : item.getMajorSku().getGoodsSkuRuleList()) {
                                if (TextUtils.equals(goodsSkuRuleListBean.getType(), "onlyVip")) {
                                    llVip.setVisibility(View.VISIBLE);
                                }
                                if (TextUtils.equals(goodsSkuRuleListBean.getType(), "goodsSkuStint")) {
                                    llXiangou.setVisibility(View.VISIBLE);
                                }
                                if (TextUtils.equals(goodsSkuRuleListBean.getType(), "freeShipping")) {
                                    llMianyou.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            llVip.setVisibility(View.GONE);
                            llXiangou.setVisibility(View.GONE);
                            llMianyou.setVisibility(View.GONE);
                        }

                        // A stock of 0 greys out and disables the buy button; any other value
                        // re-enables it.
                        stock = item.getMajorSku() != null ? item.getMajorSku().getStock() : 0;
                        tvStock.setText("库存" + stock + "件");
                        if (stock == 0) {
                            tvBuy.setEnabled(false);
                            tvBuy.setBackgroundResource(R.drawable.shape_main_bg2_gary);
                        } else {
                            tvBuy.setEnabled(true);
                            tvBuy.setBackgroundResource(R.drawable.shape_main_bg2);
                        }
                    }

                    @Override
                    protected void error(int errorCode) {

                    }
                });
    }

    /**
     * Called on load and on each version tap. The loader hides the placeholder image whenever it
     * displays a page.
     */
    public void setBanner(List<String> photoList) {
        banner.setBannerStyle(5);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                ivBanner.setVisibility(View.GONE);
                PhotoSettingUtil.photoSetting(context, 1080, imageView, (String) path, R.drawable.empty_logo, true);
            }
        });
        banner.setImages(photoList);
        banner.setBannerAnimation(Transformer.Default);
        banner.setDelayTime(3000);
        banner.isAutoPlay(false);
        banner.setBannerStyle(2);
        banner.setIndicatorGravity(7).start();
        // With no images the placeholder is shown, since the loader never runs to hide it.
        if (photoList.size() == 0) {
            ivBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tabs are added in fixed mode, one for each label in typeList.
     */
    private void initTabLayout() {
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < typeList.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(typeList.get(i)));
        }
    }

    /**
     * Builds the two pages once the review count is known; the second tab title embeds it, so 12
     * reviews gives "评论（12）".
     */
    private void setViewPage(int gooodsNumber) {
        List<Fragment> content = new ArrayList<>();
        List<String> tabTitle = new ArrayList<>(typeList);
        List<TabsResponse> tabsResponseList = new ArrayList<>();
        // The first entry carries the goods content from the stored detail response and the second
        // the goods id; they pair by index with the description and review fragments.
        tabsResponseList.add(new TabsResponse("商品详情", "" + mGoodsDetailResponse.getData().getContent(), ""));
        tabsResponseList.add(new TabsResponse("评论（" + gooodsNumber + "）", goodsId, ""));
        // Both fragments receive the pager itself.
        content.add(new GoodsDescFragment(mViewPager));
        content.add(new GoodsReviewListFragment(mViewPager));
        // Clears the pager's child views before the new adapter is set.
        mViewPager.removeAllViews();
        MyFragmentPagerListAdapter mAdapter = new MyFragmentPagerListAdapter(getSupportFragmentManager(), content, tabsResponseList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.resetHeight(0);
        // Links the tab strip to the pager after the adapter is set.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Resets the pager's height for the selected index before switching to that page.
                mViewPager.resetHeight(position);
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });
    }

    /**
     * Fetches reviews only for their total. A loading dialog is shown at start and dismissed on
     * success or error.
     */
    private void getList() {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        // Page size -1 is sent on every call, reusing the same PageInfo.
        pageInfo.setPageSize(-1);
        HomeApi.getGoodsReviewList(pageInfo, goodsId)
                .subscribe(new MySubscriber<GoodsReviewListResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog(UIGoodsDetail.this, "加载中");
                    }

                    @Override
                    protected void error(int errorCode) {
                        dissMissLoadingDialog();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    protected void onSuccess(GoodsReviewListResponse response) {
                        DialogUtil.dissMissLoadingDialog();
                        initTabLayout();
                        // The total is passed on as the review count shown in the second tab
                        // title.
                        setViewPage(response.getTotal());
                    }
                });
    }

    /**
     * Plus and minus change the monthNumber counter and write it into the quantity field, which
     * runs the stock check in the text watcher.
     */
    @SuppressLint("SetTextI18n")
    @OnClick({R.id.iv_goods_jia, R.id.iv_goods_jian, R.id.tv_buy})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_goods_jia:
                // Plus stops at stock: with stock 3 and the counter at 3 nothing happens, and with
                // stock 0 the first tap returns at once.
                if (monthNumber == stock) {
                    return;
                }
                monthNumber++;
                tvNumber.setText("" + monthNumber);
                break;
            case R.id.iv_goods_jian:
                // Minus never goes below zero.
                if (monthNumber > 0) {
                    monthNumber--;
                } else {
                    monthNumber = 0;
                }
                tvNumber.setText("" + monthNumber);
                break;
            case R.id.tv_buy:
                // Buying needs a version tapped first. The quantity is sent as the field's current
                // text, so an empty field sends an empty string.
                if (!isSelect) {
                    showToast("请选择版本！");
                    return;
                }
                bundle.putString("id", goodsId);
                bundle.putString("number", tvNumber.getText().toString());
                bundle.putInt("choosePosition", choosePosition);
                // The bundle carries id, number and choosePosition to the order screen.
                startActivity(this, MyAddOrder.class, bundle);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 绑定初始化
        ButterKnife.bind(this);
    }


    /**
     * Marks only the tapped version as selected by clearing every row's flag first, then refreshes
     * the list.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (GoodsDetailResponse.DataBean.ProductSkuListBean data : mDatas) {
            data.setSelect(false);
        }
        mDatas.get(position).setSelect(true);
        choosePosition = position;
        mGoodsDetailVersionAdapter.notifyDataSetChanged();
        // Postage and description follow the tapped version. An empty description shows an italic
        // placeholder and clears the other description view.
        tvYunfei.setText("" + mDatas.get(position).getPostage());
        if (!TextUtils.isEmpty(mDatas.get(position).getDescription())) {
            tvDesc.setText("" + mDatas.get(position).getDescription());
            tvDesc.setTypeface(Typeface.SANS_SERIF, 0); // 取消斜体
            tvDescription.setText("" + mDatas.get(position).getDescription());
        } else {
            tvDesc.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC); // 倾斜
            tvDesc.setText("暂无描述");
            tvDescription.setText("");
        }
        // From here on the buy button's version check passes.
        isSelect = true;

        // Rebuilds the banner with the version's logo first, then the goods logo, then
        // attachments; a version logo, goods logo and one attachment give three pages in that
        // order.
        if (mGoodsDetailResponse.getData() != null) {
            List<String> photoList = new ArrayList<>();
            if (!TextUtils.isEmpty(mDatas.get(position).getLogo())) {
                photoList.add("" + mDatas.get(position).getLogo());
            }
            if (!TextUtils.isEmpty(mGoodsDetailResponse.getData().getLogo())) {
                photoList.add(mGoodsDetailResponse.getData().getLogo());
            }
            if (mGoodsDetailResponse.getData().getAttachmentSet() != null) {
                GoodsDetailResponse.DataBean item = mGoodsDetailResponse.getData();
                if (item.getAttachmentSet() != null) {
                    for (GoodsDetailResponse.DataBean.AttachmentSetBean attachmentSetBean : item.getAttachmentSet()) {
                        if (!TextUtils.isEmpty(attachmentSetBean.getUrl())) {
                            photoList.add(attachmentSetBean.getUrl());
                        }
                    }
                }
            }
            setBanner(photoList);
        } else {
            ivBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unregisters so the bus stops delivering events to a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Any EventRefreshGoods posted while registered closes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSave(EventRefreshGoods event) {
        finish();
    }
}
