/*
 * Shows two tabs tied to a pager of two fragments, published footprints first and drafts second.
 * The upload icon in the title bar starts hidden and is shown only while position 1 is selected.
 * Tapping it reads the drafts saved in SettingPre as JSON and asks for confirmation with their
 * count. On confirmation it posts an EventBus event, so this activity itself neither uploads nor
 * clears drafts.
 */
package com.obvotix.sinorelic.ui.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.comm.MyFragmentPagerListAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.busEvent.EventAllUp;
import com.obvotix.sinorelic.entity.response.common.TabsResponse;
import com.obvotix.sinorelic.entity.resquest.around.FootRequest;
import com.obvotix.sinorelic.fragment.mine.MyFootDraftFragment;
import com.obvotix.sinorelic.fragment.mine.MyFootFragment;
import com.obvotix.sinorelic.ui.comm.NoScrollViewPager;
import com.obvotix.sinorelic.util.SettingPre;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的足迹: published footprints and local drafts in two tabs. On the drafts tab the icon on the
 * right uploads every draft (MyFootDraftFragment does the work on EventAllUp).
 */
public class UIFoot extends MyBaseActivity {

    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.vp_view)
    NoScrollViewPager mViewPager;
    @BindView(R.id.img_right)
    AutoImageView imgRight;

    /**
     * Tab labels in tab order: index 0 is the published footprints, index 1 the drafts.
     */
    private List<String> typeList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.ui_my_find_list);
        initTitle("我的足迹", R.drawable.all_up);
        ButterKnife.bind(this);
        // Shown only while the drafts tab is selected.
        imgRight.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        typeList.add("足迹");
        typeList.add("草稿");
        mViewPager.setScanScroll(false);
        initTabLayout();
        setViewPage();
        // The tap goes through showDialog, which checks the stored drafts before any dialog
        // appears.
        imgRight.setOnClickListener(v -> showDialog());
    }

    /**
     * Asks before uploading every draft stored in SettingPre.
     */
    public void showDialog() {
        List<FootRequest> data = null;
        // Drafts are stored as one JSON array string of FootRequest; an empty or missing string
        // leaves data null.
        if (!TextUtils.isEmpty(SettingPre.getSaveFootDraft())) {
            data = new Gson().fromJson(SettingPre.getSaveFootDraft(), new TypeToken<List<FootRequest>>() {
            }.getType());
        }
        // A draft string that parses to null or an empty list shows a toast and opens no dialog.
        if (data == null || data.size() == 0) {
            showToast("草稿箱没有数据");
            return;
        }
        MessageDialog messageDialog = new MessageDialog(UIFoot.this);
        // The count in the prompt comes from the parse done here, so with three drafts stored the
        // question names 3.
        messageDialog.getDialog("上传提醒", "是否将草稿箱" + data.size() + "条足迹上传？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                // The event carries no drafts, only the signal; the dialog is dismissed right
                // after posting.
                EventBus.getDefault().post(new EventAllUp());
                messageDialog.dismiss();
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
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
        // One TabsResponse per fragment, in the same order as content, because the adapter is
        // given both lists side by side.
        tabsResponseList.add(new TabsResponse("足迹", "", "足迹"));
        tabsResponseList.add(new TabsResponse("草稿", "", ""));
        content.add(new MyFootFragment());
        // Position 1 must stay the drafts fragment, because the tab listener shows the upload icon
        // for every position except 0.
        content.add(MyFootDraftFragment.getInstance());

        MyFragmentPagerListAdapter mAdapter = new MyFragmentPagerListAdapter(getSupportFragmentManager(), content, tabsResponseList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(0);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // With two tabs, any position other than 0 is the drafts tab, so the icon shows
                // there and hides on footprints.
                imgRight.setVisibility(tab.getPosition() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
