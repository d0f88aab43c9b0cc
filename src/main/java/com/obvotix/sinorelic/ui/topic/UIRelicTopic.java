/*
 * Shows the relic topic screen: a fixed-mode tab strip above a NoScrollViewPager with three
 * RelicTopicFragment pages, one per TabsResponse. initData sets the title, binds the views and
 * fills typeList with two labels. initTabLayout then adds those labels as tabs, and setViewPage
 * attaches the pager. Because setupWithViewPager rebuilds the strip from the pager adapter, the
 * tabs that end up on screen are the adapter's and not the two from typeList.
 */
package com.obvotix.sinorelic.ui.topic;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.comm.MyFragmentPagerListAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.TabsResponse;
import com.obvotix.sinorelic.ui.comm.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class UIRelicTopic extends MyBaseActivity {

    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.vp_view)
    NoScrollViewPager mViewPager;

    /**
     * Labels for the tabs that initTabLayout adds.
     */
    private List<String> typeList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uirelic_topic);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("文保专题");
        ButterKnife.bind(this);
        typeList.add("足迹");
        typeList.add("草稿");

        initTabLayout();
        setViewPage();
    }
    private void initTabLayout() {
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < typeList.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(typeList.get(i)));
        }
    }

    private void setViewPage() {
        List<Fragment> list = new ArrayList<>();
        List<String> typeList_ = new ArrayList<>(typeList);

        List<TabsResponse> tabslist = new ArrayList<>();
        tabslist.add(new TabsResponse("推荐", "","recommend"));
        tabslist.add(new TabsResponse("最新", "","latest"));
        tabslist.add(new TabsResponse("最热", "","hottest"));

        // Creates one fragment per TabsResponse, so the fragment list and tabslist share indexes
        // when both go to the adapter.
        for (int i = 0; i < tabslist.size(); i++) {
            list.add(new RelicTopicFragment());
        }
        MyFragmentPagerListAdapter mAdapter = new MyFragmentPagerListAdapter(getSupportFragmentManager(),list,tabslist);
        mViewPager.setAdapter(mAdapter);
        // ViewPager raises any limit below 1 to 1, so the neighbouring page is still created.
        mViewPager.setOffscreenPageLimit(0);
        // Replaces the existing tabs with one per adapter page and keeps the tab selection and the
        // pager in step.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) { }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }


}
