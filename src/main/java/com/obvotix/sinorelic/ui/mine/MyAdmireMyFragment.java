/*
 * Shows a pull-to-refresh, load-more list of rows from AntiqueApi.getMyAdmireMyList, filtered to
 * the ent id in MyApplication.frontActiveEntId. getList builds the page request and appends each
 * successful page to mDatas, the list the adapter shares. For that reason, refresh and re-showing
 * the fragment clear mDatas, re-enable load more and request page 0. Each row wraps an inner
 * record whose type picks the detail screen opened on tap. Responses are applied in the order they
 * arrive, with no check of which request they answer.
 */
package com.obvotix.sinorelic.ui.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.home.AdmireMyFragmentAdapter;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.entity.response.user.AdmireMyResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.AntiqueApi;
import com.obvotix.sinorelic.ui.order.UIGoodsDetail;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.ui.topic.UIRelicTopicDetail;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyAdmireMyFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.ptr_main)
    PtrFrameLayout ptrMain;
    private List<AdmireMyResponse.DataBean> mDatas;
    private AdmireMyFragmentAdapter adapter;
    private PageInfo pageInfo;
    private PageInfo.FiltersBean mFiltersBean;
    /**
     * Page for the next load more; it is set to one past the page that last succeeded, so a failed
     * load more repeats the same page.
     */
    private int nextPage;
    Unbinder unbinder;
    Unbinder unbinder1;

    private int REQUEST_ANTIQUE_ADD = 0xfe;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_foot);
    }

    @Override
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        unbinder1 = ButterKnife.bind(this, view);

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {
        mDatas = new ArrayList<>();
        adapter = new AdmireMyFragmentAdapter(mDatas);
        adapter.setOnLoadMoreListener(this, mRvList);
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Pull to refresh is attached only after mDatas and the adapter exist, and refresh() uses
        // both.
        addRefresh(ptrMain, null);
        getList(0);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refresh(PtrFrameLayout frame) {
        // Clearing first matters because getList appends; re-enabling load more undoes the stop
        // set once the total was reached.
        super.refresh(frame);
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        getList(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the list is rebuilt from page 0; hiding it
        // changes nothing.
        if (!hidden) {
            mDatas.clear();
            adapter.setEnableLoadMore(true);
            adapter.notifyDataSetChanged();
            getList(0);
        }
    }

    /**
     * The PageInfo and filter bean are made once and reused. The filter list is rebuilt on each
     * call with the single rule ent.id equals frontActiveEntId as a Long, read fresh each time.
     */
    public void getList(int pageIndex) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        if (mFiltersBean == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }
        if (mFiltersBean == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }
        mFiltersBean.setProperty("ent.id");
        mFiltersBean.setValue(MyApplication.frontActiveEntId);
        mFiltersBean.setType("eq");
        mFiltersBean.setValueType("Long");
        mFiltersBean.setEnumType(null);
        List<PageInfo.FiltersBean> list = new ArrayList();
        list.add(mFiltersBean);
        pageInfo.setFilters(list);
        pageInfo.setPageIndex(pageIndex);
        AntiqueApi.getMyAdmireMyList(pageInfo).subscribe(new MySubscriber<AdmireMyResponse>() {

            @Override
            protected void error(int errorCode) {
                // With the views gone, the error path skips finishing load more as well as the
                // refresh indicator.
                if (ptrMain == null) {
                    return;
                }
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
                ptrMain.refreshComplete();
            }

            @Override
            protected void onSuccess(AdmireMyResponse data) {
                // A response that arrives after the views are unbound is dropped before its rows
                // are added, so mDatas is left unchanged.
                if (ptrMain == null) {
                    return;
                }
                ptrMain.refreshComplete();
                mDatas.addAll(data.getData());
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
                nextPage = pageIndex + 1;
                // Load more stops once the row count reaches the server total, e.g. 20 rows
                // held with a total of 20.
                if (mDatas.size() >= data.getTotal()) {
                    adapter.setEnableLoadMore(false);
                }
                // The empty view follows the server total rather than the number of rows held.
                if (data.getTotal() == 0) {
                    addEmptyView();
                } else {
                    removeEmptyView();
                }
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
    public void onLoadMoreRequested() {
        // nextPage stays 0 until the first success, so a load more before then asks for page 0
        // again.
        getList(nextPage);
    }

    /**
     * Rows are unwrapped with getAdmire(), and a null inner record does nothing. The inner type
     * picks the screen and Bundle key: relicPoint with relicPointId, relicPointTopic with topicId,
     * goods with id. Other types open nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        AdmireMyResponse.DataBean.AdmireBean item = ((AdmireMyResponse.DataBean) this.adapter.getItem(position)).getAdmire();
        if (item == null) {
            return;
        }
        if (TextUtils.equals(item.getType(), "relicPoint")) {
            bundle.putString("relicPointId", item.getRelation().getId());
            startActivity(getActivity(), UIRelicPointDetail.class, bundle);
        } else if (TextUtils.equals(item.getType(), "relicPointTopic")) {
            bundle.putString("topicId", item.getRelation().getId());
            startActivity(getActivity(), UIRelicTopicDetail.class, bundle);
        } else if (TextUtils.equals(item.getType(), "goods")) {
            bundle.putString("id", item.getRelation().getId());
            startActivity(getActivity(), UIGoodsDetail.class, bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results only pass through to the base class; nothing here reloads the list.
        if (data == null)
            return;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        if(UIUtils.isFastDoubleClick()){
            //防止重复调用
            return;
        }
        switch (view.getId()) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }
}
