/*
 * Shows the signed-in user's personal milestone entries, fetched from AntiqueApi, as a vertical
 * list. initView inflates the layout and binds rvTimeList. initData then creates the adapter and
 * immediately calls getAreaLichengbei, so it needs initView to have run first. The adapter and the
 * request callback share the single timeList object: each successful response refills that list in
 * place and notifies the adapter. It shows the base activity's empty view when the server reports
 * a total of zero.
 */
package com.obvotix.sinorelic.ui.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.LogUtil;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.relicpointdetail.RelicPointFootTimeAdapter2;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.antique.AreaLichengbeiResponse;
import com.obvotix.sinorelic.entity.response.around.OperationTeamResponse;
import com.obvotix.sinorelic.entity.response.common.TabsResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.AntiqueApi;

import java.util.ArrayList;
import java.util.List;

public class MyLichengbei extends MyBaseActivity {

    @BindView(R.id.rv_time_list)
    RecyclerView rvTimeList;

    private RelicPointFootTimeAdapter2 mRelicPointFootTimeAdapter2;
    private List<AreaLichengbeiResponse.DataBean> timeList;
    private List<OperationTeamResponse.DataBean> operationTeamResponseList = new ArrayList<>();
    private List<TabsResponse> tabsResponseList = new ArrayList<>();
    private List<TabsResponse> tabsResponseHaedList = new ArrayList<>();

    private PageInfo.FiltersBean mFiltersBean, mFiltersEntBean;
    private PageInfo pageInfo,pageEntInfo;

    @Override
    protected void initView() {
        setContentView(R.layout.fragment_home_team_intro3);
        initTitle("个人里程碑");
        // Binding must follow setContentView, or rv_time_list is not yet in the view tree to be
        // found.
        ButterKnife.bind(this);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        timeList = new ArrayList<>();
        // The adapter keeps this same list instance, so getAreaLichengbei must clear and refill
        // timeList rather than assign a new list, or the adapter would stop seeing updates.
        mRelicPointFootTimeAdapter2 = new RelicPointFootTimeAdapter2(timeList);
        rvTimeList.setLayoutManager(new LinearLayoutManager(this));
        rvTimeList.setAdapter(mRelicPointFootTimeAdapter2);

        getAreaLichengbei();
    }


    public void getAreaLichengbei() {
        AntiqueApi.getPersonLichengbei(UserPre.getUserId()).subscribe(new MySubscriber<AreaLichengbeiResponse>() {
            @Override
            protected void error(int errorCode) {
                // A failed request only logs; whatever the list already showed stays on screen.
                LogUtil.e("getAreaLichengbei");
            }

            @Override
            protected void onSuccess(AreaLichengbeiResponse response) {
                // Clearing first makes a repeated call replace the entries instead of appending
                // duplicates.
                timeList.clear();
                timeList.addAll(response.getData());
                mRelicPointFootTimeAdapter2.notifyDataSetChanged();

                // The empty view depends on the server's total, not on the size of the returned
                // data list.
                if (response.getTotal() == 0) {
                    addEmptyView();
                }
            }
        });
    }

}
