/*
 * Shows a sign-in quiz: a question photo plus answer options the user picks from, with the chosen
 * answer submitted to the server. getSign loads the options and the photo URL, onItemClick records
 * the chosen option id and calls postSign, and postSign passes the server reply and the photo URL
 * to UISignResult. The fields mdatas, answerId and photo carry state between these steps, so
 * postSign relies on getSign having set photo first. When the result screen returns a non-null
 * Intent, this screen finishes as well.
 */
package com.obvotix.sinorelic.ui.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.home.SignAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.home.SignResponse;
import com.obvotix.sinorelic.entity.response.home.SignSuccessResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.entity.resquest.home.SignRequest;
import com.obvotix.sinorelic.http.impl.HomeApi;

import java.util.ArrayList;
import java.util.List;

public class UISign extends MyBaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_sign)
    RecyclerView mRvSign;
    @BindView(R.id.txt_action_right)
    TextView mTxtActionRight;
    @BindView(R.id.iv_photo_detail_url)
    ImageView mIvPhotoDetailUrl;
    @BindView(R.id.tv_giveup)
    TextView mTvGiveup;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private List<SignResponse.DataBean.OptionListBean> mdatas;
    private PageInfo pageInfo;
    private SignAdapter adapter;
    private String answerId;
    private String photo;
    /**
     * Request code matched in onActivityResult to recognise the return from UISignResult.
     */
    private int REQUEST_SIGN = 234;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_sign);
        ButterKnife.bind(this);
        initTitle("签到");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mdatas = new ArrayList<>();
        adapter = new SignAdapter(mdatas);
        // Flexbox in row direction with wrap lets option items flow left to right and break onto
        // new lines, instead of stacking one per row.
        FlexboxLayoutManager flm = new FlexboxLayoutManager(this);
        flm.setFlexDirection(FlexDirection.ROW);
        flm.setFlexWrap(FlexWrap.WRAP);
        mRvSign.setLayoutManager(flm);
        mRvSign.setAdapter(adapter);
        // Nested scrolling is off so the list moves with its parent rather than scrolling on its
        // own.
        mRvSign.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(this);
        getSign();

        mTxtActionRight.setOnClickListener(v -> {

        });
    }

    public void getSign() {
        // The same PageInfo is reused on every reload, such as from the change button, with page
        // size forced to -1 each time.
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        pageInfo.setPageSize(-1);
        HomeApi.getSignList(pageInfo).subscribe(new MySubscriber<SignResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UISign.this, "加载中");
            }

            @Override
            protected void error(int errorCode) {
                dissMissLoadingDialog();
                showToast("获取签到信息错误:" + errorCode);
            }

            @Override
            protected void onSuccess(SignResponse signResponse) {
                // Replaces the whole option set; a reload never appends.
                mdatas.clear();
                mdatas.addAll(signResponse.getData().getOptionList());
                adapter.notifyDataSetChanged();
                // Keeps the bare photo URL without the resize query, because it is forwarded to
                // the result screen, which appends its own width.
                photo = signResponse.getData().getQuestion();
                // Requests the question image resized to width 1080.
                String photoUrl = signResponse.getData().getQuestion() + "?x-oss-process=image/resize,w_1080,limit_0";
                Glide.with(UISign.this).load(photoUrl).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        mIvPhotoDetailUrl.setImageDrawable(resource);
                        // The loading dialog shown in onStart closes here or in onLoadFailed, so
                        // it stays up until the image settles, not just until the data arrives.
                        dissMissLoadingDialog();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        dissMissLoadingDialog();
                    }
                });

            }
        });
    }


    private void postSign() {
        SignRequest signRequest = new SignRequest();
        signRequest.setAnswerId(answerId);
        HomeApi.postSign(signRequest).subscribe(new MySubscriber<SignSuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UISign.this, "提交中");
            }

            @Override
            protected void error(int errorCode) {
                dissMissLoadingDialog();
                showToast("提交签到错误:" + errorCode);
            }

            @Override
            protected void onSuccess(SignSuccessResponse signSuccessResponse) {
                dissMissLoadingDialog();

                Bundle bundle = new Bundle();
                // The reply travels as JSON text under "result", beside "photo"; UISignResult
                // reads back exactly these two keys.
                bundle.putString("result", new Gson().toJson(signSuccessResponse));
                bundle.putString("photo", photo);
                startActivityForResult(UISign.this, UISignResult.class, REQUEST_SIGN, bundle);
            }
        });
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Leaves only the tapped option selected; for example, tapping position 2 of 4 sets item 2
        // to true and items 0, 1 and 3 to false.
        for (int i = 0; i < this.adapter.getData().size(); i++) {
            if (i == position) {
                this.adapter.getItem(position).setSelect(true);
            } else {
                this.adapter.getItem(i).setSelect(false);
            }
        }
        answerId = this.adapter.getData().get(position).getId();
        this.adapter.notifyDataSetChanged();
        // A tap submits at once; an option with an empty id shows a prompt instead of submitting.
        if (TextUtils.isEmpty(answerId)) {
            showToast("请选择一个答案提交！");
        } else {
            postSign();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.tv_change, R.id.tv_giveup})
    public void onViewClicked(View view) {
        // Repeated taps in quick succession are ignored through UIUtils.isFastDoubleClick.
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_change:
                getSign();
                break;
            case R.id.tv_giveup:
                finish();
                break;
            default:
                break;
        }
    }

    //接收签到结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return without data leaves this screen open. UISignResult sets an empty Intent on each
        // of its exit paths, so coming back from it closes this screen.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_SIGN) {
            finish();
        }
    }
}
