/*
 * Shows the user's orders in four pages: all, pending payment, pending receipt and completed.
 * initView sets the layout, the title and the ButterKnife bindings. initData then finds the pager
 * and the tab layout, adds the four tabs, and builds one MyOrderFragment per page. These go into a
 * pager adapter together with a matching TabsResponse list, and the tab layout is linked to the
 * pager. A click on R.id.button opens UIWantRelicBarChart.
 */
package com.obvotix.sinorelic.ui.order;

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
import com.obvotix.sinorelic.fragment.user.MyOrderFragment;
import com.obvotix.sinorelic.ui.comm.NoScrollViewPager;
import com.obvotix.sinorelic.ui.mine.UIWantRelicBarChart;

import java.util.ArrayList;
import java.util.List;

public class UIMyOrder extends MyBaseActivity
{
    private NoScrollViewPager mViewPager;
    private TabLayout mTabLayout;
    private ArrayList<String> mTitleList = new ArrayList<>();
    private PageInfo pageInfo;


    @Override
    protected void initView()
    {
        setContentView(R.layout.activity_uimy_order);
        initTitle("我的订单");
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        // Looked up by hand rather than through ButterKnife, so these two fields are only usable
        // after initData has run.
        mViewPager = (NoScrollViewPager) findViewById(R.id.vp_view);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tabs are added before setViewPage links them to the pager.
        initTabLayout();
        setViewPage();
        mViewPager.setScanScroll(false);
    }

    private void initTabLayout()
    {
        // Fixed mode spreads the four tabs evenly across the width instead of scrolling them.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"));
        mTabLayout.addTab(mTabLayout.newTab().setText("待付款"));
        mTabLayout.addTab(mTabLayout.newTab().setText("待收货"));
        mTabLayout.addTab(mTabLayout.newTab().setText("已完成"));
    }

    private void setViewPage()
    {
        List<String> strings = new ArrayList<>();
        List<Fragment> listFragments = new ArrayList<>();
        List<TabsResponse> ItemData = new ArrayList<>();
        // Four entries, matched by index with the fragments created below. The third value is
        // empty for the "all" page and a status string for each of the other three.
        ItemData.add(new TabsResponse("全部", "", ""));
        ItemData.add(new TabsResponse("待付款", "", "pendingPayment"));
        ItemData.add(new TabsResponse("待收货", "", "pendingReceive"));
        ItemData.add(new TabsResponse("已完成", "", "completed"));

        for (int i = 0; i < ItemData.size(); i++)
        {
            // Every page gets a new fragment of the same class with no arguments set here, so the
            // list holds exactly one fragment per TabsResponse entry.
            listFragments.add(new MyOrderFragment());
        }
        MyFragmentPagerListAdapter mAdapter = new MyFragmentPagerListAdapter(getSupportFragmentManager(), listFragments, ItemData);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(0);
        // Runs after the adapter is set, so the tab layout can read the pages from the pager.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Bound by the ButterKnife.bind calls; the target is opened through the base activity's
     * startActivity helper.
     */
    @OnClick(R.id.button)
    public void onViewClicked() {
        startActivity(this, UIWantRelicBarChart.class);
    }
}
