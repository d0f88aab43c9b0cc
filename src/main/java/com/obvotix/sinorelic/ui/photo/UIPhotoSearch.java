/*
 * Searches the active unit's relic point photos and shows them three to a row, page by page.
 * initData sets up the grid, then loads the photo types for the type pop and the first page. Each
 * search, whether from the keyboard, the search button or a type pick, clears the list and reloads
 * from page 0 with filters built from the current type and search text. Pages append to photoList,
 * which the adapter shows and which is posted to the photo tab on 确定; index holds the next page
 * for load-more. A tapped photo opens UIRelicPhotoDetail.
 */
package com.obvotix.sinorelic.ui.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.photo.PhotoSearchAdapter;
import com.obvotix.sinorelic.adapter.photo.PhotoTypePopAdapter;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.busEvent.UIRelicPhotoEvent;
import com.obvotix.sinorelic.entity.response.photo.RelicPhotoResponse;
import com.obvotix.sinorelic.entity.response.user.PhotoTypeResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.PhotoApi;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.util.PopupUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片搜索: gallery photos of the active unit by photo type and by a word of the relic point name
 * or the photo description, as a grid. "确定" hands the found photos to the photo tab.
 */
public class UIPhotoSearch extends MyBaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.txt_action_right)
    TextView txtActionRight;

    /**
     * The grid shows this very list, so every change to it is followed by notifyDataSetChanged.
     */
    private List<RelicPhotoResponse.DataBean> photoList;
    private PhotoSearchAdapter adapter;
    /**
     * Also the data of each type pop; the select flag on each item is the only record of which
     * type is marked, so the mark survives closing and reopening the pop.
     */
    private List<PhotoTypeResponse.DataBean> typeList = new ArrayList<>();
    private PhotoTypePopAdapter mTypePopAdapter;
    /**
     * Gallery category picked in the type pop; null means every type.
     */
    private String typeId;
    /**
     * Created on the first load and reused; its filters and page index are rewritten before every
     * request.
     */
    private PageInfo pageInfo;
    /**
     * Next page to ask for, set after each successful load; a failed load leaves it unchanged, so
     * load-more asks for the same page again.
     */
    private int index;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_photo_search);
        ButterKnife.bind(this);
        initTitle("图片搜索", "确定");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        photoList = new ArrayList<>();
        adapter = new PhotoSearchAdapter(photoList);
        mRvList.setLayoutManager(new GridLayoutManager(this, 3));
        mRvList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, mRvList);
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search and is consumed; other actions
                // return false and get their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        getTypeList();
        getPhotoList(0);
    }

    @OnClick({R.id.ll_type, R.id.tv_search, R.id.txt_action_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_type:
                showTypePop();
                break;
            case R.id.tv_search:
                search();
                break;
            case R.id.txt_action_right:
                // An empty result leaves the photo tab as it is.
                EventBus.getDefault().post(new UIRelicPhotoEvent(photoList));
                finish();
                break;
        }
    }

    private void search() {
        photoList.clear();
        // A previous query may have switched load-more off on reaching its total, so it is turned
        // back on before the new query starts from an empty list.
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        getPhotoList(0);
    }

    /**
     * 获取图片类型
     */
    public void getTypeList() {
        PageInfo typePageInfo = new PageInfo();
        typePageInfo.setPageSize(-1);
        // A failed request leaves typeList as it was, which is empty on the first load, so the pop
        // then lists no types.
        UserApi.getPhotoType(typePageInfo).subscribe(new MySubscriber<PhotoTypeResponse>() {
            @Override
            protected void error(int errorCode) {
            }

            @Override
            protected void onSuccess(PhotoTypeResponse response) {
                typeList.clear();
                if (response.getData() != null) {
                    typeList.addAll(response.getData());
                }
            }
        });
    }

    /**
     * Picking a type filters by it; picking the marked type again goes back to every type.
     */
    private void showTypePop() {
        View popView = UIUtils.inflate(R.layout.pop_list);
        final PopupWindow popupWindow = PopupUtils.showPopup(viewTop, this, popView);
        RecyclerView rvType = (RecyclerView) popView.findViewById(R.id.rv_device_type);
        // A new adapter is made for each pop, but over the same typeList, so the marked type
        // carries over.
        mTypePopAdapter = new PhotoTypePopAdapter(typeList);
        rvType.setLayoutManager(new LinearLayoutManager(this));
        rvType.setAdapter(mTypePopAdapter);
        popView.findViewById(R.id.view_bottom).setOnClickListener(v -> popupWindow.dismiss());
        mTypePopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                popupWindow.dismiss();
                // unselect is true when the tapped type was already marked. E.g. with types A, B
                // and C and B marked, tapping B clears every flag and sets typeId to null, while
                // tapping C marks only C and filters by C's id.
                boolean unselect = mTypePopAdapter.getItem(position).isSelect();
                for (int i = 0; i < typeList.size(); i++) {
                    typeList.get(i).setSelect(!unselect && i == position);
                }
                if (unselect) {
                    typeId = null;
                    mTvType.setText("全部类型");
                } else {
                    typeId = typeList.get(position).getId();
                    mTvType.setText(typeList.get(position).getName());
                }
                // Any pick, whether it marks or clears a type, starts a new search from page 0.
                search();
            }
        });
    }

    public void getPhotoList(final int pageIndex) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        // The filter list is rebuilt on every call from the current typeId and search text, so a
        // later page uses whatever is set at that moment.
        List<PageInfo.FiltersBean> beanList = new ArrayList<>();
        PageInfo.FiltersBean entBean = new PageInfo.FiltersBean();
        entBean.setProperty("ent.id");
        entBean.setValue(MyApplication.frontActiveEntId);
        entBean.setType("eq");
        entBean.setValueType("Long");
        beanList.add(entBean);
        if (!TextUtils.isEmpty(typeId)) {
            PageInfo.FiltersBean typeBean = new PageInfo.FiltersBean();
            typeBean.setProperty("relicPointGalleryCategory.id");
            typeBean.setValue(typeId);
            typeBean.setType("eq");
            typeBean.setValueType("Long");
            beanList.add(typeBean);
        }
        String keyword = mEditSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            // The word may be in the relic point name or in the photo description.
            PageInfo.FiltersBean nameBean = new PageInfo.FiltersBean();
            nameBean.setProperty("relicPoint.name");
            nameBean.setValue(keyword);
            nameBean.setType("like");
            nameBean.setValueType("String");
            PageInfo.FiltersBean descBean = new PageInfo.FiltersBean();
            descBean.setProperty("photo.description");
            descBean.setValue(keyword);
            descBean.setType("like");
            descBean.setValueType("String");
            List<PageInfo.FiltersBean> orList = new ArrayList<>();
            orList.add(nameBean);
            orList.add(descBean);
            PageInfo.FiltersBean orBean = new PageInfo.FiltersBean();
            orBean.setType("or");
            orBean.setFiltersBean(orList);
            beanList.add(orBean);
        }
        // E.g. type id 5 and text 塔 give three filters: ent.id eq the active unit, category id eq
        // 5, and an or of relicPoint.name like 塔 with photo.description like 塔.
        pageInfo.setFilters(beanList);
        pageInfo.setPageIndex(pageIndex);
        PhotoApi.getRelicPointPhotoList(pageInfo).subscribe(new MySubscriber<RelicPhotoResponse>() {
            @Override
            protected void error(int errorCode) {
                // Ending the load-more state lets a further scroll trigger the same page again.
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccess(RelicPhotoResponse response) {
                if (response.getData() != null) {
                    photoList.addAll(response.getData());
                }
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
                // E.g. a load with pageIndex 0 sets index to 1, the page load-more asks for next.
                index = pageIndex + 1;
                // Load-more stops once the list holds as many photos as the server's total; e.g.
                // with a total of 25, 20 loaded keeps it on and 25 loaded turns it off.
                if (photoList.size() >= response.getTotal()) {
                    adapter.setEnableLoadMore(false);
                }
                // The empty view follows the server's total, not the list size.
                if (response.getTotal() == 0) {
                    addEmptyView();
                } else {
                    removeEmptyView();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        getPhotoList(index);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, UIRelicPhotoDetail.class);
        // position is the photo's place in this search list; the detail screen looks up photoId in
        // the point's gallery and uses position only when that id is not found there.
        intent.putExtra("position", position);
        intent.putExtra("relicPointId", adapter.getItem(position).getRelicPoint().getId());
        intent.putExtra("photoId", adapter.getItem(position).getId());
        startActivity(intent);
    }
}
