/*
 * Shows relic points for the user to pick one, in one of two modes chosen by status. With
 * "nearby", the search bar is hidden and one request loads every point within 3000 of the stored
 * latitude and longitude. Any other status shows the search bar and loads a name-filtered list 20
 * rows per page, appending pages on load more. Pull-to-refresh, Enter in the search field and the
 * cancel button restart the list from page 0. Tapping a row returns its name and id to the host
 * activity as RESULT_OK and finishes that activity.
 */
package com.obvotix.sinorelic.fragment.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.DialogUtil;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.home.ChooseRelicAdapter;
import com.obvotix.sinorelic.entity.response.home.ChooseRelicResponse;
import com.obvotix.sinorelic.entity.resquest.around.MapPointNearByRequest;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.HomeApi;
import com.obvotix.sinorelic.util.SettingPre;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the adapter's item click listener in both modes, but as its load-more
 * listener only in search mode.
 */
public class FindNearByFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_list)
    RecyclerView rvChooseRelic;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.ll_search_next)
    LinearLayout llSearchNext;
    @BindView(R.id.ptr_main)
    PtrFrameLayout ptrMain;
    /**
     * Given to the adapter at construction, so clearing and appending here changes what the search
     * list shows; nearby mode fills the adapter through setNewData instead.
     */
    private List<ChooseRelicResponse.DataBean> relicResponseList = new ArrayList<>();
    private ChooseRelicAdapter chooseRelicAdapter;
    /**
     * Created on first use and reused by every request; nearby mode sets its page size to -1,
     * while getRelicList resets it to 20.
     */
    private PageInfo pageInfo;
    /**
     * Created only on the first getRelicList call, while pageInfo has no filters; later calls
     * overwrite this same bean.
     */
    private PageInfo.FiltersBean mFiltersBean;
    Unbinder unbinder;
    /**
     * Page to request on the next load more; getRelicList sets it to pageIndex + 1 after each
     * successful response.
     */
    private int index;
    private String status;
    /**
     * Raised by every getRelicList call so that onSuccess can ignore any response that is not from
     * the latest call.
     */
    private int requestSeq;

    /**
     * The mode is stored straight on the field rather than in fragment arguments.
     */
    public static FindNearByFragment getInstance(String status) {
        FindNearByFragment findNearByFragment = new FindNearByFragment();
        findNearByFragment.status = status;
        return findNearByFragment;
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_find_near_by);
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        addRefresh(ptrMain, null);
        chooseRelicAdapter = new ChooseRelicAdapter(relicResponseList);
        rvChooseRelic.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvChooseRelic.setAdapter(chooseRelicAdapter);
        chooseRelicAdapter.setOnItemClickListener(this);
        // Search mode installs the Enter-key listener and enables paging; nearby mode loads
        // everything at once and leaves load more off.
        if (TextUtils.equals("nearby", status)) {
            llSearchNext.setVisibility(View.GONE);
            getRelicListNearBy();
            chooseRelicAdapter.setOnLoadMoreListener(null);
        } else {
            llSearchNext.setVisibility(View.VISIBLE);
            search();
            getRelicList(0);
            chooseRelicAdapter.setOnLoadMoreListener(this);
        }
        // Shows the empty view before any data arrives; a response with rows removes it.
        addEmptyView();
    }

    /**
     * Both modes clear the list and reload from the start; only search mode re-enables load more,
     * because paging applies only there.
     */
    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        if (TextUtils.equals("nearby", status)) {
            relicResponseList.clear();
            chooseRelicAdapter.setEnableLoadMore(false);
            getRelicListNearBy();
        } else {
            relicResponseList.clear();
            chooseRelicAdapter.setEnableLoadMore(true);
            getRelicList(0);
        }
    }

    public void search() {
        // On Enter key-down it hides the keyboard, clears the list and loads page 0 with the
        // current text as the name filter.
        editSearch.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                //隐藏软键盘
                KeyboardUtils.hideSoftInput(getActivity());
                relicResponseList.clear();
                chooseRelicAdapter.setEnableLoadMore(true);
                getRelicList(0);
            }
            // Returning false leaves the key event unconsumed, so the EditText still handles it.
            return false;
        });
    }


    /**
     * 获取文物点列表
     */
    public void getRelicList(int pageIndex) {
        // Each request sends exactly one filter: a "like" match on name with the trimmed search
        // text, 20 rows per page.
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        if (pageInfo.getFilters() == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }
        mFiltersBean.setProperty("name");
        mFiltersBean.setValue(editSearch.getText().toString().trim());
        mFiltersBean.setValueType("String");
        mFiltersBean.setType("like");
        // A fresh list each time keeps the request to that single filter.
        List<PageInfo.FiltersBean> listBean = new ArrayList<>();
        listBean.add(mFiltersBean);
        pageInfo.setFilters(listBean);
        pageInfo.setPageIndex(pageIndex);
        pageInfo.setPageSize(20);
        final int seq = ++requestSeq;
        HomeApi.getRelicList(pageInfo)
                .subscribe(new MySubscriber<ChooseRelicResponse>() {

                    @Override
                    protected void error(int errorCode) {
                        ptrMain.refreshComplete();
                        // The refresh indicator stops on every failure; a failed page after the
                        // first also puts the adapter's load-more footer into its failed state.
                        if (pageIndex > 0) {
                            chooseRelicAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void onSuccess(ChooseRelicResponse response) {
                        // A response from a request that a later search or refresh replaced would
                        // append rows to the wrong list, so it is dropped.
                        if (seq != requestSeq) {
                            return;
                        }
                        // Example: a response for page 0 sets index to 1, so the next load more
                        // asks for page 1.
                        index = pageIndex + 1;
                        // Rows are appended; every caller that asks for page 0 clears the list
                        // first.
                        relicResponseList.addAll(response.getData());
                        chooseRelicAdapter.notifyDataSetChanged();
                        ptrMain.refreshComplete();
                        chooseRelicAdapter.loadMoreComplete();
                        if (response.getTotal() != 0) {
                            removeEmptyView();
                        } else {
                            addEmptyView();
                        }

                        // Paging stops once the loaded count equals the total. With 45 in total:
                        // page 0 gives 20 rows, page 1 gives 40, page 2 gives 45 and turns load
                        // more off.
                        if (relicResponseList.size() == response.getTotal()) {
                            chooseRelicAdapter.setEnableLoadMore(false);
                        }
                    }
                });
    }


    /**
     * 获取文物点列表
     */
    public void getRelicListNearBy() {
        MapPointNearByRequest pointNearByRequest = new MapPointNearByRequest();
        // The radius is sent as the string "3000". The centre comes from the latitude and
        // longitude saved in SettingPre.
        pointNearByRequest.setDistance(Integer.toString(3000));
        pointNearByRequest.setLatitude(Double.valueOf(SettingPre.getLat()));
        pointNearByRequest.setLongitude(Double.valueOf(SettingPre.getLon()));
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        pageInfo.setPageSize(-1);
        HomeApi.getRelicListNearBy(pointNearByRequest, pageInfo)
                .subscribe(new MySubscriber<ChooseRelicResponse>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog opened here is dismissed in both error and onSuccess.
                        DialogUtil.showLoadingDialog(getActivity(), "加载中");
                    }

                    @Override
                    protected void error(int errorCode) {
                        // Error code 2 is reported as no protected sites within 3000 metres, and
                        // the list is emptied. Any other error only closes the dialog and stops
                        // the refresh.
                        if (errorCode == 2) {
                            showToast("3000米范围内没有文保点");
                            chooseRelicAdapter.setNewData(new ArrayList<>());
                            addEmptyView();
                        }
                        DialogUtil.dissMissLoadingDialog();
                        ptrMain.refreshComplete();
                    }

                    @Override
                    protected void onSuccess(ChooseRelicResponse response) {
                        // setNewData replaces the adapter's rows wholesale, so no clearing is
                        // needed here; the empty view is removed only when rows came back.
                        chooseRelicAdapter.setNewData(response.getData());
                        if (response.getData() != null && response.getData().size() != 0) {
                            removeEmptyView();
                        }
                        DialogUtil.dissMissLoadingDialog();
                        ptrMain.refreshComplete();
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from the adapter, so it works whether the rows came from the search list
        // or from setNewData.
        Intent intent = new Intent();
        intent.putExtra("relicName", chooseRelicAdapter.getItem(position).getName());
        intent.putExtra("relicId", chooseRelicAdapter.getItem(position).getId());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onCreateView.
        unbinder1.unbind();
    }

    /**
     * Binding from onCreateView, kept so onDestroyView can unbind it.
     */
    Unbinder unbinder1;

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        // Clearing the text first makes the refresh that follows reload the unfiltered list.
        editSearch.setText("");
        ptrMain.autoRefresh();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the views to the root view returned by the base class.
        unbinder1 = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onLoadMoreRequested() {
        // The nearby branch reloads the whole set and switches load more off. The search branch
        // fetches the page stored in index.
        if (TextUtils.equals("nearby", status)) {
            index = 0;
            getRelicListNearBy();
            chooseRelicAdapter.setEnableLoadMore(false);
        } else {
            getRelicList(index);
        }

    }
}
