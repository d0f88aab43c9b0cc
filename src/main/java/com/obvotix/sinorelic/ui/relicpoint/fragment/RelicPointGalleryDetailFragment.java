/*
 * Shows one relic point's gallery as a paged grid. initData reads the point id from the "id"
 * argument, wires the adapter's item taps and load-more to this fragment, sets up pull-to-refresh
 * and asks for page 0. Every load goes through getPhotoList. Its success handler appends to
 * photoList, records the next page in index, and turns load-more off once the list holds the
 * server's total. A refresh empties the list and starts again from page 0, and tapping a cell
 * opens the photo detail screen.
 */
package com.obvotix.sinorelic.ui.relicpoint.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.relicpointdetail.RelicPointGalleryAdapter;
import com.obvotix.sinorelic.entity.response.photo.RelicPhotoResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.PhotoApi;
import com.obvotix.sinorelic.ui.photo.UIRelicPhotoDetail;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The "gallery" page of a relic point's detail: the point's gallery photos, 12 per page, in three
 * columns. Tapping one opens the photo's detail.
 */
public class RelicPointGalleryDetailFragment extends BaseFragment implements
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_list)
    RecyclerView mRvPhoto;
    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private RelicPointGalleryAdapter photoAdapter;
    /**
     * Every page received is appended here and only refresh empties it, so its size is the number
     * of photos loaded so far, which is compared with the server total.
     */
    private List<RelicPhotoResponse.DataBean> photoList = new ArrayList<>();
    /**
     * Built once and reused for every request; its filters, page index and page size are set again
     * before each call.
     */
    private PageInfo pageInfo;
    private PageInfo.FiltersBean mFiltersBean;
    private String relicPointId;
    /**
     * Page to ask for on the next load-more, set to one past the page that last loaded. A failed
     * load leaves it unchanged, so the same page is asked for again.
     */
    private int index;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_relic_point_detail_gallery);
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            relicPointId = getArguments().getString("id");
        }
        photoAdapter = new RelicPointGalleryAdapter(photoList);
        mRvPhoto.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRvPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(this);
        // Load-more requests from the adapter come back to onLoadMoreRequested, which asks for
        // page index.
        photoAdapter.setOnLoadMoreListener(this, mRvPhoto);
        addRefresh(mPtrMain, null);
        getPhotoList(0);
    }

    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        // The list is emptied and load-more turned back on before page 0 is fetched, since the
        // last page may have disabled it; without the clear, page 0 would be appended after the
        // old items.
        photoList.clear();
        photoAdapter.notifyDataSetChanged();
        photoAdapter.setEnableLoadMore(true);
        getPhotoList(0);
    }

    /**
     * One page of the gallery photos whose relicPoint.id is this point's.
     */
    public void getPhotoList(int pageIndex) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        if (mFiltersBean == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }
        // The one filter is rebuilt on each call: relicPoint.id equal to this point's id, typed as
        // Long for the server.
        mFiltersBean.setProperty("relicPoint.id");
        mFiltersBean.setValue(relicPointId);
        mFiltersBean.setType("eq");
        mFiltersBean.setValueType("Long");
        List<PageInfo.FiltersBean> beanList = new ArrayList<>();
        beanList.add(mFiltersBean);
        pageInfo.setFilters(beanList);
        pageInfo.setPageIndex(pageIndex);
        pageInfo.setPageSize(12);
        PhotoApi.getRelicPointPhotoList(pageInfo).subscribe(new MySubscriber<RelicPhotoResponse>() {
            @Override
            protected void error(int errorCode) {
                // Both loading indicators are stopped so the user can try again. The empty view
                // shows only if nothing has loaded yet, and photos already loaded stay in place.
                mPtrMain.refreshComplete();
                photoAdapter.loadMoreComplete();
                llEmpty.setVisibility(photoList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(RelicPhotoResponse response) {
                // 图库 means "gallery"; the count is the server's total, not the number loaded so
                // far.
                tvTitle.setText("图库 ( " + response.getTotal() + " )");
                // A page with no data adds nothing but still updates the title and advances index.
                if (response.getData() != null) {
                    photoList.addAll(response.getData());
                }
                mPtrMain.refreshComplete();
                photoAdapter.loadMoreComplete();
                photoAdapter.notifyDataSetChanged();
                index = pageIndex + 1;
                // With a total of 30: page 0 gives 12 photos and index 1, page 1 gives 24 and
                // index 2, page 2 gives 30, and 30 >= 30 disables load-more.
                if (photoList.size() >= response.getTotal()) {
                    photoAdapter.setEnableLoadMore(false);
                }
                // The empty view follows the server total, so it hides as soon as the point has
                // any photo.
                llEmpty.setVisibility(response.getTotal() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // index is 0 until page 0 succeeds, so a load-more before that repeats page 0.
        getPhotoList(index);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), UIRelicPhotoDetail.class);
        // The grid position, the point id and the tapped photo's id go to the detail screen under
        // these keys.
        intent.putExtra("position", position);
        intent.putExtra("relicPointId", relicPointId);
        intent.putExtra("photoId", photoAdapter.getItem(position).getId());
        startActivity(intent);
    }
}
