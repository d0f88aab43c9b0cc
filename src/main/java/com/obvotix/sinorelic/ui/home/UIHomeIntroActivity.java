/*
 * Shows the home intro section as four swipeable pages (area, record, team, milestone) kept in
 * step with a row of radio buttons. initData binds the views, registers this activity as the radio
 * group's listener and builds the ViewPager. Swiping calls onPageSelected, which checks the
 * matching button. Checking a button calls onCheckedChanged, which maps its id to a page index and
 * moves the pager there. selectTab is a separate route that swaps fragments inside R.id.fl_home
 * with show and hide transactions instead of using the pager.
 */
package com.obvotix.sinorelic.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.baseProject.ui.BaseActivity;
import com.obvotix.baseProject.util.LogUtil;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.comm.MyFragmentPagerListAdapter;
import com.obvotix.sinorelic.entity.response.common.TabsResponse;
import com.obvotix.sinorelic.fragment.home.HomeAreaIntroFragment;
import com.obvotix.sinorelic.fragment.home.HomeRecordIntroFragment;
import com.obvotix.sinorelic.fragment.home.HomeTeamIntroFragment;
import com.obvotix.sinorelic.fragment.home.HomeTeamLichengbeiFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-简介
 */

public class UIHomeIntroActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rb_area)
    RadioButton rbArea;
    @BindView(R.id.rb_record)
    RadioButton rbRecord;
    @BindView(R.id.rb_team)
    RadioButton rbTeam;
    @BindView(R.id.rb_lichengbei)
    RadioButton rbLichengbei;
    @BindView(R.id.rg_home)
    RadioGroup rgHome;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * These three are set only by selectTab and read by hideTab. Each stays null until selectTab
     * has looked up or created that fragment, which is why hideTab skips nulls.
     */
    private Fragment areaFragment;
    private Fragment recordFragment;
    private Fragment teamFragment;
    /**
     * Page index last chosen from a radio button, 0 to 3; onCheckedChanged writes it just before
     * moving the pager.
     */
    private int tab = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uihome_intro);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        rgHome.setOnCheckedChangeListener(this);
        setHeadViewPage();
    }

    /**
     * Shows the fragment for type 0, 1 or 2 in R.id.fl_home and hides the others, all in one
     * transaction. Each case first looks its fragment up by tag, so one already held by the
     * manager is shown rather than added twice. Only a null lookup adds a new fragment under that
     * tag. Any other type commits an empty transaction.
     */
    public void selectTab(int type) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (type) {
            case 0:
                hideTab(ft);
                areaFragment = getSupportFragmentManager().findFragmentByTag("area");
                if (areaFragment == null) {
                    areaFragment = new HomeAreaIntroFragment();
                    ft.add(R.id.fl_home, areaFragment, "area");
                } else {
                    ft.show(areaFragment);
                }
                break;
            case 1:
                LogUtil.e("onDestroyView");
                recordFragment = getSupportFragmentManager().findFragmentByTag("antique");
                // Here the lookup runs before hideTab, so a found fragment is hidden and then
                // shown in the same transaction; the later show leaves it visible.
                hideTab(ft);
                if (recordFragment == null) {
                    recordFragment = new HomeRecordIntroFragment();
                    ft.add(R.id.fl_home, recordFragment, "antique");
                } else {
                    ft.show(recordFragment);
                }
                break;
            case 2:
                teamFragment = getSupportFragmentManager().findFragmentByTag("home");
                hideTab(ft);
                if (teamFragment == null) {
                    teamFragment = new HomeTeamIntroFragment();
                    ft.add(R.id.fl_home, teamFragment, "home");
                } else {
                    ft.show(teamFragment);
                }
                break;
        }
        // Unlike commit, this does not throw when the activity state has already been saved, but
        // the change may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Titles and fragments are added in the same order, so title i belongs to page i and to the
     * i-th radio button.
     */
    private void setHeadViewPage() {//ViewPager滑动切换
        List<Fragment> content = new ArrayList<>();
        List<TabsResponse> tabsResponseList = new ArrayList<>();
        tabsResponseList.add(new TabsResponse("地区"));
        tabsResponseList.add(new TabsResponse("记录"));
        tabsResponseList.add(new TabsResponse("团队"));
        tabsResponseList.add(new TabsResponse("里程碑"));
        content.add(new HomeAreaIntroFragment());
        content.add(new HomeRecordIntroFragment());
        content.add(new HomeTeamIntroFragment());
        content.add(new HomeTeamLichengbeiFragment());
        MyFragmentPagerListAdapter mAdapter = new MyFragmentPagerListAdapter(getSupportFragmentManager(), content, tabsResponseList);
        viewPager.setAdapter(mAdapter);
        // With the limit equal to the page count, every page stays alive while swiping, so
        // returning to one does not rebuild its fragment.
        viewPager.setOffscreenPageLimit(mAdapter.getCount());
        viewPager.setCurrentItem(0);// viewPage初始页为0
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                // Checking a button here also calls onCheckedChanged, which asks the pager for the
                // page already shown. Any position above 2 checks the milestone button.
                if (position == 0) {
                    rbArea.setChecked(true);
                } else if (position == 1) {
                    rbRecord.setChecked(true);
                } else if (position == 2) {
                    rbTeam.setChecked(true);
                } else {
                    rbLichengbei.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Hides only the three fragments that selectTab tracks; the milestone page has no field here.
     */
    private void hideTab(FragmentTransaction ft) {
        if (areaFragment != null) {
            ft.hide(areaFragment);
        }
        if (recordFragment != null) {
            ft.hide(recordFragment);
        }
        if (teamFragment != null) {
            ft.hide(teamFragment);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Case order does not affect matching in a switch, so rb_lichengbei still maps to 3 even
        // though it follows default. Any other id falls back to page 0.
        switch (checkedId) {
            case R.id.rb_area:
                tab = 0;
                break;
            case R.id.rb_record:
                tab = 1;
                break;
            case R.id.rb_team:
                tab = 2;
                break;
            default:
                tab = 0;
                break;
            case R.id.rb_lichengbei:
                tab = 3;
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
     * Both ids are routed here, but only ll_around has a case: that click closes the activity, and
     * a click on txt_around does nothing.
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
