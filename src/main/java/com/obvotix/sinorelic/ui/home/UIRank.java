/*
 * Builds the ranking pager from a fixed list of eight tab entries, each with a title and a board
 * key, paired by index with one fragment each. It then opens the page whose index the caller
 * passed as "pageNumber", or page 0 when the extra is absent.
 */
package com.obvotix.sinorelic.ui.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.comm.MyFragmentPagerListAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.TabsResponse;
import com.obvotix.sinorelic.fragment.home.RankRelicFragment;
import com.obvotix.sinorelic.fragment.home.RankSignFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜: one tab per board, in the order of the home tab's board buttons (贡献, 签到, 图片, 足迹,
 * 发现, 反馈, 经验), so the home tab's "pageNumber" opens the board it showed; then the relic point
 * board of the active unit. The title's right text opens the gallery ranking.
 */
public class UIRank extends MyBaseActivity {

    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.vp_view)
    ViewPager mViewPager;

    private List<TabsResponse> tabsResponseList;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uirank);
        initTitle("排行榜", "画廊排行");
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Example: pageNumber 3 opens 足迹榜. ViewPager clamps an index past the last page to the
        // last page.
        int pageNumber = getIntent().getIntExtra("pageNumber", 0);
        tabsResponseList = new ArrayList<>();
        tabsResponseList.add(new TabsResponse("贡献榜", "", "contribution"));
        tabsResponseList.add(new TabsResponse("签到榜", "", "sign"));
        tabsResponseList.add(new TabsResponse("图片榜", "", "photo"));
        tabsResponseList.add(new TabsResponse("足迹榜", "", "foot"));
        tabsResponseList.add(new TabsResponse("发现榜", "", "find"));
        tabsResponseList.add(new TabsResponse("反馈榜", "", "clue"));
        tabsResponseList.add(new TabsResponse("经验榜", "", "exp"));
        tabsResponseList.add(new TabsResponse("文物点榜", "", "area"));
        List<Fragment> content = new ArrayList<>();
        // The loop stops one short of the end, so every entry except 文物点榜 gets a RankSignFragment
        // keyed by its status string. The last entry gets RankRelicFragment instead, which keeps
        // content and tabsResponseList the same length and in the same order.
        for (int i = 0; i < tabsResponseList.size() - 1; i++) {
            content.add(RankSignFragment.getInstance(tabsResponseList.get(i).getStatus()));
        }
        content.add(RankRelicFragment.getInstance("area"));
        // The adapter receives the fragments and the tab entries in matching index order.
        MyFragmentPagerListAdapter mAdapter = new MyFragmentPagerListAdapter(getSupportFragmentManager(), content, tabsResponseList);
        mViewPager.setAdapter(mAdapter);
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The tabs are wired before setCurrentItem so the selected tab follows the jump to
        // pageNumber.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(pageNumber);

        findViewById(R.id.txt_action_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap inside the double-click window is ignored.
                if (!UIUtils.isFastDoubleClick()) {
                    startActivity(UIRank.this, UIGalleryRank.class);
                }
            }
        });
    }
}
