/*
 * Shows the user's relic points in two fixed tabs, 我想去 and 我去过, each with its own
 * MyCollectRelicPointFragment in a NoScrollViewPager linked to the TabLayout. The tab entries
 * carry the keys "want" and "already". They are passed to MyFragmentPagerListAdapter together with
 * a fragment list built in the same order. Tapping the title's right image opens
 * UIWantRelicBarChart.
 */
package com.obvotix.sinorelic.ui.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.comm.MyFragmentPagerListAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.TabsResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.fragment.user.MyCollectRelicPointFragment;
import com.obvotix.sinorelic.ui.comm.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 我的点位
 */
public class UIMyCollectRelicPoint extends MyBaseActivity {

    private NoScrollViewPager mViewPager;
    private TabLayout         mTabLayout;
    private PageInfo          pageInfo;

    // 标题s
    private ArrayList<String> mTitleList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.ui_my_collect_photo2);
        initTitle("我想去", R.drawable.tongji);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mViewPager = findViewById(R.id.vp_view);
        mTabLayout = findViewById(R.id.tabs);

        initTabLayout();
        setViewPage();

        mViewPager.setScanScroll(false);
    }

    private void initTabLayout() {
        // 添加标题
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // With MODE_FIXED set just above, both known tabs are shown at once and share the bar
        // width instead of scrolling.
        mTabLayout.addTab(mTabLayout.newTab().setText("我想去"));
        mTabLayout.addTab(mTabLayout.newTab().setText("我去过"));


    }

    private void setViewPage() {
        // 添加内容
        List<Fragment>      mFragmentList   = new ArrayList<>();
        List<TabsResponse> tabsResponseList = new ArrayList<> ();
        tabsResponseList.add(new TabsResponse("我想去", "", "want"));
        tabsResponseList.add(new TabsResponse("我去过", "", "already"));

        // One fragment is created per tab entry, so the two lists handed to the adapter have the
        // same length, here 2.
        for (int i = 0; i < tabsResponseList.size(); i++) {
            mFragmentList.add(new MyCollectRelicPointFragment());
        }

        //ViewPager的适配器
        MyFragmentPagerListAdapter mAdapter = new MyFragmentPagerListAdapter(getSupportFragmentManager(),
                mFragmentList, tabsResponseList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(0);
        // setupWithViewPager links tab taps and page swipes in both directions.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * ButterKnife attaches this handler to title_rightimg when bind runs on this activity, which
     * both initView and onCreate do.
     */
    @OnClick(R.id.title_rightimg)
    public void onViewClicked() {
        startActivity(this, UIWantRelicBarChart.class);
    }
}
