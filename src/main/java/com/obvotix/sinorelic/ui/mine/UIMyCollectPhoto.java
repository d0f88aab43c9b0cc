/*
 * Shows a screen of collected photos whose title depends on the "clazz" intent extra, with a
 * ViewPager of MyCollectPhotoFragment pages linked to a TabLayout. initData relies on initView
 * having already set the layout, because it looks up the pager and tab views from it. Tabs start
 * from an empty typeList, so only the 全部 tab is added at first. getTypeList can fetch photo types
 * through UserApi, append them to typeList and run the tab and pager setup again.
 */
package com.obvotix.sinorelic.ui.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.comm.MyFragmentPagerListAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.TabsResponse;
import com.obvotix.sinorelic.entity.response.user.PhotoTypeResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.fragment.user.MyCollectPhotoFragment;
import com.obvotix.sinorelic.http.impl.UserApi;

import java.util.ArrayList;
import java.util.List;

public class UIMyCollectPhoto extends MyBaseActivity {

    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    /**
     * Photo types received by getTypeList; once initData creates it, this class only appends to it
     * and never clears it.
     */
    private List<PhotoTypeResponse.DataBean> typeList;
    private PageInfo pageInfo;
    private String clazz="";

    // 标题s
    private ArrayList<String> mTitleList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.ui_my_collect_photo);
        clazz = getIntent().getStringExtra("clazz");
        // getStringExtra yields null when the extra is absent, and TextUtils.equals treats null as
        // not equal to "llPhoto", so such a start gets the 图片收藏 title.
        if(TextUtils.equals(clazz,"llPhoto")){
            initTitle("我的图片");
        }else{
            initTitle("图片收藏");
        }
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mViewPager = (ViewPager) findViewById(R.id.vp_view);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        typeList = new ArrayList<>();
        initTabLayout();
        setViewPage();
    }

    /**
     * 获取图片类型
     */
    public void getTypeList(int pageIndex) {
        // The PageInfo is created once and reused, so later calls only change its page index and
        // page size.
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        pageInfo.setPageIndex(pageIndex);
        pageInfo.setPageSize(-1);
        UserApi.getPhotoType(pageInfo).subscribe(new MySubscriber<PhotoTypeResponse>() {

            @Override
            protected void error(int errorCode) {

            }

            @Override
            protected void onSuccess(PhotoTypeResponse response) {
                typeList.addAll(response.getData());
                initTabLayout();
                setViewPage();
            }

        });
    }

    private void initTabLayout() {
        // 添加标题
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"));
        for (int i = 0; i < typeList.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(typeList.get(i).getName()));
        }
    }

    private void setViewPage() {
        // 添加内容
        List<Fragment> mFragmentList = new ArrayList<>();
        List<TabsResponse> tabsResponseList = new ArrayList<>();
        tabsResponseList.add(new TabsResponse("全部", "", clazz));
        mFragmentList.add(new MyCollectPhotoFragment());
        // The loop runs once, so the pager receives two fragment instances: the one added just
        // above and one more.
        for (int i = 0; i < 1; i++) {
            mFragmentList.add(new MyCollectPhotoFragment());
        }

        //ViewPager的适配器
        MyFragmentPagerListAdapter mAdapter = new MyFragmentPagerListAdapter(getSupportFragmentManager(), mFragmentList, tabsResponseList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(0);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
