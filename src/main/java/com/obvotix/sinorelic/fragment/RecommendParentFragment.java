/*
 * Hosts two RecommendFragment pages in a ViewPager, labelled "本地" and "全国" with the tags "local"
 * and "country". When the user selects a page it posts an EventRefresh2 carrying the matching tag.
 * The listener is attached after the initial setCurrentItem, so the first page shown posts no
 * event.
 */
package com.obvotix.sinorelic.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.util.LogUtil;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.comm.MyFragmentPagerListAdapter;
import com.obvotix.sinorelic.busEvent.EventRefresh2;
import com.obvotix.sinorelic.entity.response.common.TabsResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 推荐父类
 */
public class RecommendParentFragment extends BaseFragment {

    @BindView(R.id.vp_view)
    ViewPager vpView;
    @BindView(R.id.view_top)
    View viewTop;
    Unbinder unbinder, unbinder1;


    private ViewPager mViewPager;

    /**
     * Never assigned, so it stays 0 and the pager opens on the first ("本地") page.
     */
    private int pageNumber;

    private TabLayout mTabLayout;
    private ArrayList<String> mTitleList = new ArrayList<>();        //页面标题集合

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.recomment_parent_fragment);
    }

    @Override
    protected void initView(View view) {

        unbinder = ButterKnife.bind(this, view);
        unbinder1 = ButterKnife.bind(this, view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {

        // Looks up the same pager view that ButterKnife bound to vpView.
        mViewPager = (ViewPager) findViewById(R.id.vp_view);

        initTabLayout();
        setViewPage();
    }


    // 初始化Tabs
    private void initTabLayout() {

    }

    private void setViewPage() {

        // The fragment list and the tab list share positions: index 0 is local, index 1 is
        // country.
        List<Fragment> content = new ArrayList<Fragment>();

        content.add(new RecommendFragment());
        content.add(new RecommendFragment());

        //tab每一项标题
        List<TabsResponse> tabsResponseHaedList = new ArrayList<TabsResponse>();

        tabsResponseHaedList.clear();
        tabsResponseHaedList.add(new TabsResponse("本地", "", "local"));
        tabsResponseHaedList.add(new TabsResponse("全国", "", "country"));

        MyFragmentPagerListAdapter mAdapter = new MyFragmentPagerListAdapter(getChildFragmentManager(), content, tabsResponseHaedList);

        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(pageNumber);
        // With only two pages, a limit of 1 keeps both fragments created while either is shown.
        mViewPager.setOffscreenPageLimit(1);    //全局预加载

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.e("RecommendParentFragment"+position);

                // Position 0 maps to "local" and every other position to "country".
                if (position == 0) {
                    EventBus.getDefault().post(new EventRefresh2("local"));
                } else {
                    EventBus.getDefault().post(new EventRefresh2("country"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds views to the root view returned by BaseFragment's onCreateView, before initView
        // binds again.
        unbinder1 = ButterKnife.bind(this, rootView);

        return rootView;
    }
}
