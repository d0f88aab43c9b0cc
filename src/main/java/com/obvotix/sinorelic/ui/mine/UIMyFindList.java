/*
 * Shows the user's finds on a two-tab screen: the first tab holds MyFindFragment and the second
 * holds MyFindDraftFragment, both inside a NoScrollViewPager linked to the TabLayout. The
 * right-hand image button is hidden on the first tab and shown on the drafts tab. Tapping it reads
 * the JSON draft list stored in SettingPre and asks the user to confirm. On confirm it posts an
 * EventAllUp on the EventBus, so the upload itself is left to whoever subscribes to that event.
 * initData relies on the views that initView binds.
 */
package com.obvotix.sinorelic.ui.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.obvotix.sinorelic.entity.resquest.home.FindRequest;
import com.obvotix.sinorelic.fragment.mine.MyFindDraftFragment;
import com.obvotix.sinorelic.fragment.mine.MyFindFragment;
import com.obvotix.sinorelic.ui.comm.NoScrollViewPager;
import com.obvotix.sinorelic.util.SettingPre;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UIMyFindList extends MyBaseActivity {

    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.vp_view)
    NoScrollViewPager mViewPager;
    @BindView(R.id.txt_action_right)
    TextView txtActionRight;
    @BindView(R.id.img_right)
    AutoImageView imgRight;

    private static final int REQUEST_EDIT = 988;


    /**
     * Tab labels in page order, index 0 for finds and index 1 for drafts; initData fills it before
     * initTabLayout and setViewPage read it.
     */
    private List<String> typeList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.ui_my_find_list);
        initTitle("我的发现", R.drawable.all_up);
        ButterKnife.bind(this);
        // The button starts hidden because the finds tab is selected first; the tab listener in
        // setViewPage toggles it later.
        imgRight.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        typeList.add("发现");
        typeList.add("草稿");
        mViewPager.setScanScroll(false);
        initTabLayout();
        setViewPage();
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();

            }
        });

    }
    public void showDialog(){
        // Missing or empty stored draft JSON ends here with a toast, before Gson parses anything.
        if (TextUtils.isEmpty(SettingPre.getSaveDraft())){
            showToast("草稿箱没有数据");
            return;
        }
        // The anonymous TypeToken keeps the generic List<FindRequest> type, so Gson builds
        // FindRequest elements instead of generic maps.
        List<FindRequest> data = new Gson().fromJson(SettingPre.getSaveDraft(),
                new TypeToken<List<FindRequest>>() {
                }.getType());

        int num = 0;
        if (data != null) {
            for (FindRequest item : data) {
                num++;
            }
        }
        // Gson returns null for a JSON "null" and an empty list for "[]"; both count as no drafts.
        if (data == null ||data.size() == 0) {
            showToast("草稿箱没有数据");
            return;
        }
        if (num == 0|| data == null ||data.size() == 0) {
            showToast("没有发现草稿上传");
            return;
        }
        MessageDialog messageDialog = new MessageDialog(UIMyFindList.this);
        // The prompt embeds the draft count, so three stored drafts produce "是否将草稿箱3条发现上传？".
        messageDialog.getDialog("上传提醒", "是否将草稿箱"+data.size()+"条发现上传？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                // Only the event is posted here; no upload call is made in this class.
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
        // MODE_FIXED spreads both tabs evenly across the bar instead of letting them scroll.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < typeList.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(typeList.get(i)));
        }
    }

    private void setViewPage() {

        List<Fragment> content = new ArrayList<>();
        List<String> types = new ArrayList<>(typeList);
        List<TabsResponse> tabsResponseList = new ArrayList<>();
        // Titles handed to the adapter; their order must match the fragments added below (finds,
        // then drafts).
        tabsResponseList.add(new TabsResponse("发现", "", "发现"));
        tabsResponseList.add(new TabsResponse("草稿", "", ""));

        content.add(new MyFindFragment());
        content.add(new MyFindDraftFragment());

        //ViewPager适配器
        MyFragmentPagerListAdapter mAdapter = new MyFragmentPagerListAdapter(getSupportFragmentManager(), content, tabsResponseList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(0);
        // setupWithViewPager removes the existing tabs, including those made in initTabLayout, and
        // rebuilds them from the pager adapter. Tab clicks then switch pages.
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Position 0 is the finds page. Any other position, which here can only be drafts,
                // shows the upload button.
                if (tab.getPosition()==0){

                    imgRight.setVisibility(View.GONE);
                }else {

                    imgRight.setVisibility(View.VISIBLE);
                }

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
