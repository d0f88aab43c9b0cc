/*
 * Shows two pages of appreciation records, MyAdmireFragment then MyAdmireMyFragment, in a tabbed
 * pager. initData binds the views, fills typeList, adds one tab per entry, and then attaches the
 * pager adapter. Attaching the pager through setupWithViewPager rebuilds the tabs from the
 * adapter, so the titles shown come from the adapter and its tab entries rather than from
 * typeList.
 */
package com.obvotix.sinorelic.ui.mine;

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

/**
 * 我的赞赏
 */
public class UIMyAdmire extends MyBaseActivity {

    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.vp_view)
    NoScrollViewPager mViewPager;
    
    /**
     * Titles for the tabs added in initTabLayout; filled in initData before that method runs.
     */
    private List<String> typeList=new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uimy_admire);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("我的赞赏");
        // Binding happens here, after initView has set the layout, because the next calls use
        // mTabLayout and mViewPager.
        ButterKnife.bind(this);
        typeList.add("足迹");
        typeList.add("草稿");
        //初始化TabLayout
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
        List<Fragment> content = new ArrayList<>();
        List<TabsResponse> tabsResponseList = new ArrayList<>();
        // One entry per page, in the same order as the fragments added below; the adapter receives
        // both lists together.
        tabsResponseList.add(new TabsResponse("我赞赏的", "", "recommend"));
        tabsResponseList.add(new TabsResponse("赞赏我的", "", "latest"));
        content.add(new MyAdmireFragment());
        content.add(new MyAdmireMyFragment());
        //初始化ViewPage的适配器
        MyFragmentPagerListAdapter mAdapter = new MyFragmentPagerListAdapter(getSupportFragmentManager(),content,tabsResponseList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(0);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
