/*
 * Shows the detail screen of one topic. It reads the "topicId" extra, asks UserApi for the topic,
 * and then does one of two things: it sends the user to a permission screen, or it fills the
 * header and builds a three-page tab pager. The response's cover, name and id are kept in fields
 * so that later clicks on the admire and map buttons can pass them on in a Bundle. A failed
 * request shows a dialog that closes the activity. Because the pager is built only after a
 * successful response, descContent is already set when setViewPage hands it to the first page.
 */
package com.obvotix.sinorelic.ui.topic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.baseProject.widget.MessageSingleDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.comm.MyFragmentPagerListAdapter;
import com.obvotix.sinorelic.adapter.home.TopicDetailAreaAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.TabsResponse;
import com.obvotix.sinorelic.entity.response.user.TopicDetailResponse;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.ui.comm.NoScrollViewPager;
import com.obvotix.sinorelic.ui.comm.UICheckPermission;
import com.obvotix.sinorelic.ui.comm.UICheckPermission2;
import com.obvotix.sinorelic.util.CircleImageView;
import com.obvotix.sinorelic.util.PhotoSettingUtil;
import com.obvotix.sinorelic.util.login.LoginUtils;

import java.util.ArrayList;
import java.util.List;

public class UIRelicTopicDetail extends MyBaseActivity {
    private TopicDetailAreaAdapter mTopicDetailAreaAdapter;
    /**
     * Area entries shown in the grid, capped at four. A fresh list is made on every setHeadData
     * call.
     */
    private List<TopicDetailResponse.DataBean.AreasBean> mAreasBeans;
    /**
     * Tab labels added in initData. initTabLayout turns them into tabs, and setViewPage copies
     * them.
     */
    private List<String> typeList = new ArrayList<>();
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.vp_view)
    NoScrollViewPager mViewPager;
    @BindView(R.id.rv_list_area)
    RecyclerView rvListArea;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_relic)
    TextView tvRelic;
    @BindView(R.id.iv_user)
    CircleImageView ivUser;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_relic_desc)
    TextView tvRelicDesc;
    @BindView(R.id.tv_admireCount)
    TextView tvAdmireCount;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.tv_sign_number)
    TextView tvSignNumber;
    /**
     * Topic id taken from the response, not from the intent extra. It stays null until a
     * successful response, so a click before then passes null in the Bundle.
     */
    private String relationId;
    private String topicId;
    private String cover;
    private String relicName;
    private String descContent;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uirelic_topic_detail);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views must be bound before the request callbacks write into them.
        ButterKnife.bind(this);
        typeList.add("足迹");
        typeList.add("草稿");
        // If the extra is missing, topicId is null and is passed to the request unchanged.
        topicId = getIntent().getStringExtra("topicId");
        getTopicDetail(topicId);
    }

    private void initTabLayout() {
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < typeList.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(typeList.get(i)));
        }
    }

    private void setViewPage() {
        List<Fragment> content = new ArrayList<>();
        List<String> title = new ArrayList<>(typeList);
        List<TabsResponse> tabsResponseList = new ArrayList<>();
        // The first page gets the description text and the other two get the topic id, so this
        // must run after descContent is assigned in onSuccess.
        tabsResponseList.add(new TabsResponse("简介", descContent, "recommend"));
        tabsResponseList.add(new TabsResponse("文保点", topicId, "latest"));
        tabsResponseList.add(new TabsResponse("赞赏", topicId, "hottest"));
        // Fragments are added in the same order as tabsResponseList, so position 0 is the
        // description page, 1 the relic-point page and 2 the admire page.
        content.add(new RelicTopicDetailDescFragment());
        content.add(new RelicTopicRelicPointFragment());
        content.add(new RelicTopicAgreeFragment());
        MyFragmentPagerListAdapter mAdapter = new MyFragmentPagerListAdapter(getSupportFragmentManager(), content, tabsResponseList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(0);
        // setupWithViewPager rebuilds the tab strip from the pager's adapter, replacing the tabs
        // added in initTabLayout.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    public void getTopicDetail(String topicId) {
        UserApi.getTopicDetail(topicId).subscribe(new MySubscriber<TopicDetailResponse>() {
            @Override
            protected void error(int errorCode) {
                showDialogError();
            }

            @Override
            protected void onSuccess(TopicDetailResponse response) {
                // The two permission codes are distinct strings, so at most one branch matches.
                // For example, code "RELIC_POINT_TOPIC_PERMISSION_NEED_LOGIN" opens
                // UICheckPermission and closes this screen.
                if (response.getCode() != null && response.getCode().equals("RELIC_POINT_TOPIC_PERMISSION_NEED_MAINTAINER")) {
                    startActivity(UIRelicTopicDetail.this, UICheckPermission2.class);
                    finish();
                } else if (response.getCode() != null && response.getCode().equals("RELIC_POINT_TOPIC_PERMISSION_NEED_LOGIN")) {
                    startActivity(UIRelicTopicDetail.this, UICheckPermission.class);
                    finish();
                } else {
                    // Any other code, including null, counts as success, and getData() is used
                    // without a null check.
                    cover = response.getData().getCover();
                    relicName = response.getData().getName();
                    setHeadData(response);
                    // Assigned before setViewPage, which reads it for the first page.
                    descContent = response.getData().getContent();
                    initTabLayout();
                    setViewPage();
                }
            }
        });
    }

    /**
     * Both dialog buttons dismiss the dialog and finish the activity, so the user never stays on
     * an empty detail screen.
     */
    public void showDialogError() {
        final MessageSingleDialog messageDialog = new MessageSingleDialog(UIRelicTopicDetail.this);
        messageDialog.getDialog("提醒", "该专题暂无信息");
        messageDialog.seteditDialogListener(new MessageSingleDialog.MessageDialogListener() {
            @Override
            public void sure() {
                messageDialog.dismiss();
                finish();
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
                finish();
            }

        });
    }

    /**
     * 设置头部数据
     */
    @SuppressLint("SetTextI18n")
    public void setHeadData(TopicDetailResponse response) {
        // A null cover falls back to the empty logo; otherwise the image is loaded at size 400
        // with the same placeholder.
        if (response.getData().getCover() != null) {
            PhotoSettingUtil.photoSetting(mContext, 400, ivCover, response.getData().getCover(), R.drawable.empty_logo, true);
        } else {
            ivCover.setImageResource(R.drawable.empty_logo);
        }
        tvRelic.setText(response.getData().getName());
        // String concatenation turns a null description into the text "null" rather than throwing.
        tvRelicDesc.setText("" + response.getData().getDescription());
        tvAdmireCount.setText("" + response.getData().getAdmireCount());
        if (response.getData().getCover() != null) {
            PhotoSettingUtil.photoSetting(mContext, 400, ivCover, response.getData().getCover(), R.drawable.empty_logo, true);
        } else {
            ivCover.setImageResource(R.drawable.empty_logo);
        }
        // The remote avatar is used only when a creator exists and its logo is non-empty;
        // otherwise the default people icon is shown.
        if (response.getData().getCreateUser() != null && !TextUtils.isEmpty(response.getData().getCreateUser().getLogo())) {
            PhotoSettingUtil.photoSetting(mContext, 100, ivUser, response.getData().getCreateUser().getLogo(), R.drawable.icon_10_empty_people, true);
        } else {
            ivUser.setImageResource(R.drawable.icon_10_empty_people);
        }
        if (response.getData().getCreateUser() != null) {
            // Concatenation turns a null nickname into "null"; a missing creator gives an empty
            // name.
            tvUserName.setText("" + response.getData().getCreateUser().getNickname());
        } else {
            tvUserName.setText("");
        }
        // The two counts are joined into one label. For example, 5 relics and 12 points give
        // "5项文保，12个文保点".
        tvSignNumber.setText(response.getData().getRelicCount() + "项文保，" + response.getData().getRelicPointCount() + "个文保点");
        // createDate is in milliseconds and is formatted by TimeUtils.
        tvDate.setText(TimeUtils.millis2String(response.getData().getCreateDate()));

        // show at most three areas, plus one empty placeholder when there are more
        mAreasBeans = new ArrayList<>();
        // Four columns let the up to four entries fit in one row.
        rvListArea.setLayoutManager(new GridLayoutManager(this, 4));
        // getAreas() must not be null. Worked example: for areas A, B, C, D, E the first three are
        // copied; D adds an empty AreasBean as the fourth entry; E is skipped because the size is
        // already four. The result is A, B, C, empty.
        for (TopicDetailResponse.DataBean.AreasBean areasBean : response.getData().getAreas()) {
            if (mAreasBeans.size() < 3) {
                mAreasBeans.add(areasBean);
            } else {
                if (mAreasBeans.size() < 4) {
                    mAreasBeans.add(new TopicDetailResponse.DataBean.AreasBean());
                }
            }
        }
        // Saved for the admire and map click handlers.
        relationId = response.getData().getId();
        mTopicDetailAreaAdapter = new TopicDetailAreaAdapter(mAreasBeans);
        rvListArea.setAdapter(mTopicDetailAreaAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.img_action_left, R.id.iv_admire, R.id.iv_map})
    public void onViewClicked(View view) {
        // One Bundle is shared by the branches; only the admire and map cases fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.img_action_left:
                finish();
                break;
            case R.id.iv_admire:    //赞赏
                // An empty token starts the login flow instead of the admire screen. The map
                // button below has no such check.
                if (TextUtils.isEmpty(UserPre.getToken())) {
                    LoginUtils.Login(UIRelicTopicDetail.this);
                } else {
                    bundle.putString("cover", cover);
                    bundle.putString("relicName", relicName);
                    bundle.putString("relationId", relationId);
                    startActivity(this, UIAddAdmire.class, bundle);
                }
                break;
            case R.id.iv_map:
                bundle.putString("relationId", relationId);
                bundle.putString("cover", cover);
                bundle.putString("relicName", relicName);
                startActivity(this, UITopicDetailDesc.class, bundle);
                break;
        }
    }
}
