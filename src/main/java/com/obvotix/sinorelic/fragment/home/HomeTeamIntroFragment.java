/*
 * Shows the creator and the maintenance team for the stored area. initData calls getRelicCreate,
 * which on success stores the response and only then calls getOperationTeam, so the team is
 * fetched only after the creator request succeeds. The team callback refills the shared list, and
 * showLegendPop builds the adapter, loads the creator's logo, and sets taps on the logo and on
 * list item children to open UIHomePage with a userId. ButterKnife binds the views, and
 * onDestroyView releases them.
 */
package com.obvotix.sinorelic.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.LogUtil;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.around.OperationTeamAdapter;
import com.obvotix.sinorelic.entity.response.antique.CreateResponse;
import com.obvotix.sinorelic.entity.response.around.OperationTeamResponse;
import com.obvotix.sinorelic.entity.response.common.TabsResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.AntiqueApi;
import com.obvotix.sinorelic.ui.mine.UIHomePage;
import com.obvotix.sinorelic.util.SettingPre;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeTeamIntroFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.tv_lead_title)
    TextView tvLeadTitle;
    @BindView(R.id.iv_lead)
    CircleImageView ivLead;
    @BindView(R.id.tv_lead)
    TextView tvLead;
    @BindView(R.id.rv_operation_pop)
    RecyclerView rvOperationPop;
    @BindView(R.id.ll_lead)
    LinearLayout llLead;
    @BindView(R.id.ll_around)
    LinearLayout llAround;

    /**
     * A new adapter replaces this one on each setOperationInit call; onItemChildClick reads the
     * tapped row from it.
     */
    private OperationTeamAdapter operationTeamAdapter;

    Unbinder unbinder;

    private PageInfo pageInfo;
    private PageInfo pageEntInfo;
    private PageInfo.FiltersBean mFiltersBean;
    private PageInfo.FiltersBean mFiltersEntBean;
    /**
     * Starts as an empty instance and is replaced by the getRelicCreate response.
     */
    private CreateResponse createResponse = new CreateResponse();

    /**
     * Backing list given to each adapter; it is refilled in place so the adapter built over it
     * sees the new items.
     */
    private List<OperationTeamResponse.DataBean> operationTeamResponseList = new ArrayList<>();

    private List<TabsResponse> tabsResponseList = new ArrayList<>();
    private List<TabsResponse> tabsResponseHaedList = new ArrayList<>();

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_home_team_intro);
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getRelicCreate();
    }

    /**
     * 获取创建者信息，成功后再获取维护团队列表
     */
    public void getRelicCreate() {
        AntiqueApi.getRelicCreate(SettingPre.getAreaId()).subscribe(new MySubscriber<CreateResponse>() {
            @Override
            protected void onSuccess(CreateResponse response) {
                createResponse = response;
                // The team request is chained here, so a failed creator request leaves the team
                // list unloaded.
                getOperationTeam();
            }

            @Override
            protected void error(int code) {
                LogUtil.e("getRelicCreate");
            }
        });
    }

    /**
     * 获取维护团队列表
     */
    public void getOperationTeam() {
        // pageInfo is created on first use, but the maintainer request itself passes null and the
        // area id.
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        AntiqueApi.getRelicMaintainerList(null, SettingPre.getAreaId()).subscribe(new MySubscriber<OperationTeamResponse>() {

            @Override
            protected void onSuccess(OperationTeamResponse operationTeamResponse) {
                Logger.e("" + operationTeamResponse.getData().size());
                // Clear-then-add keeps the same list object that the adapter holds.
                operationTeamResponseList.clear();
                operationTeamResponseList.addAll(operationTeamResponse.getData());
                showLegendPop();
            }

            @Override
            protected void error(int code) {
                showToast(code + "");
            }
        });
    }

    public void showLegendPop() {
        // The response can arrive after onDestroyView has cleared the bound views, and then
        // nothing is shown.
        if (rvOperationPop == null) {
            return;
        }
        // The team list is set up before the creator check, so it still appears when
        // createResponse is null.
        setOperationInit(rvOperationPop);
        if (createResponse == null) {
            return;
        }

        // Appends a resize query asking the image host for a version 200 pixels wide.
        Glide.with(getActivity())
                .load(createResponse.getData().getLogo() + "?x-oss-process=image/resize,w_200,limit_0")
                .into(ivLead);

        ivLead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The creator id is read from createResponse at tap time, so it uses the latest
                // stored response.
                bundle.putString("userId", createResponse.getData().getId());
                startActivity(getActivity(), UIHomePage.class, bundle);
            }
        });

        tvLeadTitle.setBackgroundResource(R.drawable.shape_green_corn_bg);
        tvLeadTitle.setTextColor(getResources().getColor(R.color.ui_green_login));


    }

    /**
     * 初始化团队列表
     *
     * @param rv 列表控件
     */
    public void setOperationInit(RecyclerView rv) {
        // Each call builds a new adapter over the same shared list and registers this fragment as
        // its child-click listener.
        operationTeamAdapter = new OperationTeamAdapter(operationTeamResponseList);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(operationTeamAdapter);
        operationTeamAdapter.notifyDataSetChanged();
        operationTeamAdapter.setOnItemChildClickListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View rooView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding again here keeps the Unbinder that onDestroyView needs.
        unbinder = ButterKnife.bind(this, rooView);
        return rooView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are null, which showLegendPop checks through
        // rvOperationPop.
        unbinder.unbind();
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The position indexes the adapter's data, which is the shared team list.
        bundle.putString("userId", operationTeamAdapter.getData().get(position).getId());
        startActivity(getActivity(), UIHomePage.class, bundle);
    }
}
