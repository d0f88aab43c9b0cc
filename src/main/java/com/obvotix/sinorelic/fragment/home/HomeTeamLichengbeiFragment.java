/*
 * Loads the AreaLichengbeiResponse entries for the entity id in MyApplication.frontActiveEntId and
 * shows them in a vertical RecyclerView. The base class drives setup. onFragmentCreate sets the
 * layout, initView binds the views, and initData builds the adapter and starts the request. The
 * adapter and the request callback share one list, timeList, which the callback refills in place
 * and then announces to the adapter. initData dereferences rvTimeList, so the binding in initView
 * or onCreateView must run before it.
 */
package com.obvotix.sinorelic.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.LogUtil;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.relicpointdetail.RelicPointFootTimeAdapter2;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.entity.response.antique.AreaLichengbeiResponse;
import com.obvotix.sinorelic.entity.response.around.OperationTeamResponse;
import com.obvotix.sinorelic.entity.response.common.TabsResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.AntiqueApi;

import java.util.ArrayList;
import java.util.List;

public class HomeTeamLichengbeiFragment extends BaseFragment {
    @BindView(R.id.rv_time_list)
    RecyclerView rvTimeList;
    /**
     * Created in initData and handed to the adapter. The adapter reads this same instance, so its
     * contents are replaced in place and the field is never reassigned.
     */
    private List<AreaLichengbeiResponse.DataBean> timeList;


    private List<OperationTeamResponse.DataBean> operationTeamResponseList = new ArrayList<>();
    private List<TabsResponse> tabsResponseList = new ArrayList<>();
    private List<TabsResponse> tabsResponseHaedList = new ArrayList<>();
    private PageInfo pageInfo;
    private PageInfo pageEntInfo;
    private PageInfo.FiltersBean mFiltersBean;
    private PageInfo.FiltersBean mFiltersEntBean;
    private RelicPointFootTimeAdapter2 mRelicPointFootTimeAdapter2;


    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_home_team_intro2);
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        timeList = new ArrayList<>();
        // The adapter wraps timeList directly, so later changes to the list appear only after a
        // notify call.
        mRelicPointFootTimeAdapter2 = new RelicPointFootTimeAdapter2(timeList);
        rvTimeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTimeList.setAdapter(mRelicPointFootTimeAdapter2);

        //里程集
        getAreaLichengbei();
    }

    /**
     * Fetches the entries for the current entity id and, on success, replaces the list contents;
     * calling it again refreshes the list.
     */
    public void getAreaLichengbei() {

        AntiqueApi.getAreaLichengbei(MyApplication.frontActiveEntId).subscribe(new MySubscriber<AreaLichengbeiResponse>() {

            @Override
            protected void error(int errorCode) {
                // On failure only a log line is written, so the list keeps whatever it showed
                // before.
                LogUtil.e("getAreaLichengbei");
            }

            @Override
            protected void onSuccess(AreaLichengbeiResponse antiqueTypeResponse) {

                // Clearing and refilling the shared list keeps the adapter's reference valid;
                // assigning a new list would leave the adapter showing the old one.
                timeList.clear();
                timeList.addAll(antiqueTypeResponse.getData());

                mRelicPointFootTimeAdapter2.notifyDataSetChanged();

                // The placeholder depends on the reported total, not on the list size, and nothing
                // in this class removes it after a later non-empty result.
                if (antiqueTypeResponse.getTotal() == 0) {
                    addEmptyView();
                }

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class produces the root view, and binding it here attaches rvTimeList to that
        // view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
