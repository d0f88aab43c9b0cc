/*
 * Shows a paged list of text articles for one relic point, whose id comes from the "id" argument.
 * initData builds the adapter over photoList, hooks up pull-to-refresh and load-more, and requests
 * page 0. getRelicList asks PhotoApi for ten items per page and appends each response to
 * photoList, which the adapter reads directly. On success, index records the next page for
 * load-more. A refresh or a page-0 request empties the list first. Tapping an item opens a detail
 * screen chosen by its content type.
 */
package com.obvotix.sinorelic.ui.relicpoint.fragment;

import android.annotation.SuppressLint;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.relicpointdetail.RelicPointTextAdapter;
import com.obvotix.sinorelic.entity.response.photo.RelicPointDetailTextResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.PhotoApi;
import com.obvotix.sinorelic.ui.home.UIArticleH5;
import com.obvotix.sinorelic.ui.home.UIArticleText;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class RelicPointTextDetailFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.ptr_main)
    in.srain.cube.views.ptr.PtrFrameLayout mPtrMain;
    @BindView(R.id.rv_list)
    RecyclerView mRvPhoto;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Set from the binding in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private String relicId;
    private ArrayList<RelicPointDetailTextResponse.DataBean> photoList;
    private RelicPointTextAdapter photoAdapter;
    private PageInfo pageInfo;
    private List<PageInfo.FiltersBean> beanList;
    private String id;
    private String type;
    private String title;
    private String status;

    private int REQUEST_FRAGMENT_PHOTO = 378;
    private int REQUEST_DETAIL;
    private int index;
    private int positionNumber;
    private boolean isRelicAdd;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_relic_point_detail_text);
    }

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no arguments relicId stays null and is sent as such in every request.
        if (getArguments() != null) {
            relicId = getArguments().getString("id");
        }
        photoList = new ArrayList<>();
        // The adapter wraps photoList itself, so later code changes that list and then calls
        // notifyDataSetChanged instead of handing the adapter new data.
        photoAdapter = new RelicPointTextAdapter(photoList);
        mRvPhoto.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(this);
        addRefresh(mPtrMain, null);
        photoAdapter.setOnLoadMoreListener(this);
        getRelicList(0);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        photoList.clear();
        // Turns load-more back on, because onSuccess switches it off once every item has been
        // loaded.
        photoAdapter.setEnableLoadMore(true);
        photoAdapter.notifyDataSetChanged();
        getRelicList(0);
    }


    public void getRelicList(int pageIndex) {
        // Page 0 starts a new list, so results from a refresh are not appended after the old
        // items.
        if (pageIndex == 0) {
            photoList.clear();
            photoAdapter.notifyDataSetChanged();
        }
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        // The filter list is replaced with an empty one on each call; only the page index changes
        // between requests.
        beanList = new ArrayList<>();
        pageInfo.setFilters(beanList);
        pageInfo.setPageSize(10);
        pageInfo.setPageIndex(pageIndex);

        PhotoApi.getRelicPointTextList(pageInfo, relicId).subscribe(new MySubscriber<RelicPointDetailTextResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(getActivity(), "加载中");
            }

            @Override
            protected void error(int errorCode) {
                // View fields may already be cleared by unbind when a late response arrives, hence
                // the null checks.
                if (mPtrMain != null) {
                    mPtrMain.refreshComplete();
                }
                photoAdapter.loadMoreComplete();
                photoAdapter.notifyDataSetChanged();
                dissMissLoadingDialog();
                // The empty placeholder appears only when nothing is loaded; a failed later page
                // leaves earlier items on screen.
                if (llEmpty != null && photoList.isEmpty()) {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(RelicPointDetailTextResponse response) {
                if (tvTitle != null) {
                    tvTitle.setText("文章 ( " + response.getTotal() + " )");
                }
                dissMissLoadingDialog();
                photoList.addAll(response.getData());
                if (mPtrMain != null) {
                    mPtrMain.refreshComplete();
                }
                photoAdapter.loadMoreComplete();
                photoAdapter.notifyDataSetChanged();
                // Advanced only on success, so a failed page is asked for again on the next
                // load-more; after page 2 succeeds, load-more requests page 3.
                index = pageIndex + 1;
                // Example: with a total of 23, pages 0, 1 and 2 give 10 + 10 + 3 = 23 items, and
                // load-more is switched off.
                if (photoList.size() == response.getTotal()) {
                    photoAdapter.setEnableLoadMore(false);
                }
                // The placeholder follows the server's total rather than the local list size.
                if (response.getTotal()==0){
                    if (llEmpty != null) {
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                }else {
                    if (llEmpty != null) {
                        llEmpty.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes photoList directly, the same list the adapter shows.
        bundle.putString("id", photoList.get(position).getId());
        bundle.putString("type", photoList.get(position).getContentType());
        bundle.putString("title", photoList.get(position).getTitle());
        type = photoList.get(position).getContentType();
        // "url" and "richText" both open the H5 screen and "text" opens the text screen; any other
        // type opens nothing.
        switch (type) {
            case "url":
                startActivity(getActivity(), UIArticleH5.class, bundle);
                break;
            case "richText":
                startActivity(getActivity(), UIArticleH5.class, bundle);
                break;
            case "text":
                startActivity(getActivity(), UIArticleText.class, bundle);
                break;
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // index holds the page after the last successful one.
        getRelicList(index);
    }
}
