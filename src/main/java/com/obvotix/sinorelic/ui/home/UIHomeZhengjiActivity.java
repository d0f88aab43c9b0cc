/*
 * Shows two swipeable pages, footprints and gallery, tied to two radio buttons and a header image.
 * initData binds the views, registers the radio listener and builds the pager. Swiping checks the
 * matching button and swaps ivType's drawable. Checking a button swaps the same drawable and moves
 * the pager. Both pages are separate instances of UIHomeZhengjiFragment.
 */
package com.obvotix.sinorelic.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.baseProject.ui.BaseActivity;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.comm.MyFragmentPagerListAdapter;
import com.obvotix.sinorelic.entity.response.common.TabsResponse;
import com.obvotix.sinorelic.fragment.home.UIHomeZhengjiFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 足迹 画廊
 */
public class UIHomeZhengjiActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.rb_zuji)
    RadioButton rbZuji;
    @BindView(R.id.rb_hualang)
    RadioButton rbHualang;
    @BindView(R.id.rg_zhengji)
    RadioGroup rgZhengji;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private Fragment areaFragment;
    private Fragment recordFragment;
    private Fragment teamFragment;
    /**
     * Page index picked from the radio group, 0 or 1.
     */
    private int tab = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uihome_zhengji);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        rgZhengji.setOnCheckedChangeListener(this);
        setHeadViewPage();

    }

    /**
     * Titles and fragments are added in the same order, so page 0 is 足迹 and page 1 is 画廊.
     */
    private void setHeadViewPage() {//ViewPager滑动切换
        List<Fragment> content = new ArrayList<>();
        List<TabsResponse> tabsResponseList = new ArrayList<>();
        tabsResponseList.add(new TabsResponse("足迹", "", "足迹"));
        tabsResponseList.add(new TabsResponse("画廊"));
        content.add(new UIHomeZhengjiFragment());
        content.add(new UIHomeZhengjiFragment());
        MyFragmentPagerListAdapter mAdapter = new MyFragmentPagerListAdapter(getSupportFragmentManager(), content, tabsResponseList);
        viewPager.setAdapter(mAdapter);
        // With the limit equal to the page count, both pages stay alive while swiping.
        viewPager.setOffscreenPageLimit(mAdapter.getCount());
        viewPager.setCurrentItem(0);// viewPage初始页为0
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                // The image is set here as well as in onCheckedChanged, so it matches the page
                // whichever way the user switched. Positions other than 0 and 1 change nothing.
                if (position == 0) {
                    rbZuji.setChecked(true);
                    ivType.setImageDrawable(getResources().getDrawable(R.drawable.bg_zhengjizuji));
                } else if (position == 1) {
                    rbHualang.setChecked(true);
                    ivType.setImageDrawable(getResources().getDrawable(R.drawable.bg_zhengjihualang));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id other than the two buttons moves the pager to page 0 without changing the image.
        switch (checkedId) {
            case R.id.rb_zuji:
                ivType.setImageDrawable(getResources().getDrawable(R.drawable.bg_zhengjizuji));
                tab = 0;
                break;
            case R.id.rb_hualang:
                ivType.setImageDrawable(getResources().getDrawable(R.drawable.bg_zhengjihualang));
                tab = 1;
                break;
            default:
                tab = 0;
                break;
        }
        viewPager.setCurrentItem(tab);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Only ll_around has a case, so that click finishes the activity and a click on txt_around
     * does nothing.
     */
    @OnClick({R.id.ll_around, R.id.txt_around})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_around:
                finish();
                break;
        }
    }

}
