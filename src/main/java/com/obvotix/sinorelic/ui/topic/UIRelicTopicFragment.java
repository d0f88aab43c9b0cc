/*
 * Builds a fragment with a tab strip and a pager of three RelicTopicFragment pages, keyed
 * recommend, latest and hottest, hosted by the child fragment manager. initData and
 * onHiddenChanged both call initTabLayout and then setViewPage; onHiddenChanged does so each time
 * the fragment is shown again. The tab selection listener is kept in a field so that each rebuild
 * removes the previous listener before adding a new one.
 */
package com.obvotix.sinorelic.ui.topic;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.comm.MyFragmentPagerListAdapter;
import com.obvotix.sinorelic.entity.response.common.TabsResponse;
import com.obvotix.sinorelic.ui.comm.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class UIRelicTopicFragment extends BaseFragment {
    private List<String> typeList = new ArrayList<>();
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.vp_view)
    NoScrollViewPager mViewPager;
    /**
     * Holds the listener added by the last setViewPage call, so the next call can detach it.
     */
    private TabLayout.OnTabSelectedListener mTabSelectedListener;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_uirelic_topic);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        typeList.add("足迹");
        typeList.add("草稿");
        initTabLayout();
        setViewPage();
    }

    @Override
    protected void initView(View view) {
        initTitle("专题库",false);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a change to visible rebuilds the tabs and pager; hiding leaves them as they are.
        if (!hidden) {
            initTabLayout();
            setViewPage();
        }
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
        // The third argument is the key for each page. The middle value is empty for all three
        // pages here.
        tabsResponseList.add(new TabsResponse("推荐", "", "recommend"));
        tabsResponseList.add(new TabsResponse("最新", "", "latest"));
        tabsResponseList.add(new TabsResponse("最热", "", "hottest"));
        // One page per tabsResponseList entry, so three fragments of the same class, in the same
        // order as the keys.
        for (int i = 0; i < tabsResponseList.size(); i++) {
            content.add(new RelicTopicFragment());
        }
        // Clears the pager's current views before a new adapter replaces the old one on a rebuild.
        mViewPager.removeAllViews();
        // The child fragment manager is used because the pages are nested inside this fragment.
        MyFragmentPagerListAdapter mAdapter = new MyFragmentPagerListAdapter(getChildFragmentManager(), content, tabsResponseList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(0);
        // setupWithViewPager rebuilds the tabs from the new adapter.
        mTabLayout.setupWithViewPager(mViewPager);
        // Null on the first build; on later builds this keeps listeners from piling up.
        if (mTabSelectedListener != null) {
            mTabLayout.removeOnTabSelectedListener(mTabSelectedListener);
        }
        mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        mTabLayout.addOnTabSelectedListener(mTabSelectedListener);
    }

}
