/*
 * Shows a points-detail page and an experience-detail page in a tabbed pager for the user passed
 * as "userId". A right title icon fetches the rule list for the selected tab and shows it in a
 * popup. The tab listener stores the selected index in viewPagerPosition. Both the icon's click
 * handler and showTypePop read that index, to pick the request and the popup header. Both requests
 * refill the shared expList, which the popup's adapter displays.
 */
package com.obvotix.sinorelic.ui.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.comm.MyFragmentPagerListAdapter;
import com.obvotix.sinorelic.adapter.mine.MyExpResultListAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.TabsResponse;
import com.obvotix.sinorelic.entity.response.user.ExpListResultResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.fragment.mine.MyExpFragment;
import com.obvotix.sinorelic.fragment.mine.MyLogFragment;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.ui.comm.NoScrollViewPager;
import com.obvotix.sinorelic.util.PopupUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分、经验详情
 */
public class UILogExp extends MyBaseActivity {
    @BindView(R.id.img_right)
    AutoImageView imgRight;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.vp_view)
    NoScrollViewPager mViewPager;

    /**
     * Tab entries given to the pager adapter, each carrying userId as its third value.
     */
    private List<TabsResponse> tabsResponseList;
    /**
     * Index of the selected tab: 0 is points and 1 is experience. It starts at 0, and only
     * onTabSelected changes it.
     */
    private int viewPagerPosition;
    /**
     * Created on the first request and then shared by both fetch methods.
     */
    private PageInfo pageInfo;
    private String userId;
    /**
     * Shared result list: each fetch clears and refills it before showTypePop hands it to a new
     * adapter.
     */
    private List<ExpListResultResponse.DataBean> expList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uirank_exp);
        initTitle("积分、经验详情", R.drawable.gantanhao_shi);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // userId must be read before initTabLayout, because the tab entries built there embed it.
        userId = getIntent().getStringExtra("userId");
        mViewPager.setScanScroll(true);
        initTabLayout();
        setViewPage();

        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 fetches the points rules and position 1 the experience rules; any
                // other value does nothing.
                switch (viewPagerPosition) {
                    case 0://积分
                        getLogResultList();
                        break;
                    case 1://经验
                        getExpResultList();
                        break;
                }

            }
        });
    }

    private void initTabLayout() {
        tabsResponseList = new ArrayList<>();
        tabsResponseList.add(new TabsResponse("积分明细", "", userId));
        tabsResponseList.add(new TabsResponse("经验明细", "", userId));
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < tabsResponseList.size(); i++) {
            // setupWithViewPager in setViewPage rebuilds the tabs from the pager adapter, so these
            // tabs are replaced once the pager is attached.
            mTabLayout.addTab(mTabLayout.newTab().setText(tabsResponseList.get(i).getName()));
        }
    }

    private void setViewPage() {
        List<Fragment> content = new ArrayList<>();
        // Fragment order must match the tab entries and the 0/1 meaning of viewPagerPosition;
        // swapping the two would make the icon fetch the wrong rules for the visible page.
        content.add(new MyLogFragment());
        content.add(new MyExpFragment());
        MyFragmentPagerListAdapter mAdapter = new MyFragmentPagerListAdapter(getSupportFragmentManager(), content, tabsResponseList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(0);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Fires only on a change of tab, so the initial 0 stands for the first tab until
                // the user switches.
                viewPagerPosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    public void getExpResultList() {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        pageInfo.setPageSize(-1);
        // Uses the same shared pageInfo as getLogResultList. On success it shows the popup; on
        // failure nothing happens.
        UserApi.getExpResultList(pageInfo).subscribe(new MySubscriber<ExpListResultResponse>() {

            @Override
            protected void error(int code) {

            }

            @Override
            protected void onSuccess(ExpListResultResponse CommResponse) {
                expList.clear();
                expList.addAll(CommResponse.getData());
                showTypePop(imgRight);
            }
        });
    }

    public void getLogResultList() {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        pageInfo.setPageSize(-1);
        UserApi.getLogResultList(pageInfo).subscribe(new MySubscriber<ExpListResultResponse>() {

            @Override
            protected void error(int code) {

            }

            @Override
            protected void onSuccess(ExpListResultResponse CommResponse) {
                // Replaces the previous results rather than appending, so switching tabs never
                // mixes points and experience rules.
                expList.clear();
                expList.addAll(CommResponse.getData());
                showTypePop(imgRight);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 规则
     * @param showView
     */
    private void showTypePop(View showView) {
        //加载列表布局
        final View view = UIUtils.inflate(R.layout.pop_exp_result);
        // Each call inflates a new layout, popup and adapter anchored to showView. The popup is
        // kept as a final local so the dismiss handler can reach it.
        final PopupWindow finalPopupWindow = PopupUtils.showPopupParent(showView, this, view);
        //获取规则列表控件
        RecyclerView rvDeciceType = (RecyclerView) view.findViewById(R.id.rv_operation_pop);
        //设置适配器
        MyExpResultListAdapter mTypePopAdapter = new MyExpResultListAdapter(expList);
        rvDeciceType.setLayoutManager(new LinearLayoutManager(this));
        rvDeciceType.setAdapter(mTypePopAdapter);

        TextView tvStatus = view.findViewById(R.id.tv_status);
        // The header follows the same convention as the icon handler: 0 gives the points-rules
        // title, and any other position gives the experience-rules title.
        if (viewPagerPosition == 0) {
            tvStatus.setText("积分规则说明");
        } else {
            tvStatus.setText("经验规则说明");
        }

        // Tapping the outer area of the popup layout dismisses it.
        view.findViewById(R.id.ll_around).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalPopupWindow.dismiss();
            }
        });


    }

}
