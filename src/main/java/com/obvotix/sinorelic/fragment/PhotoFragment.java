/*
 * Shows a paged list of relic-point photos filtered to the entity id held in
 * MyApplication.frontActiveEntId and lets a logged-in user like or unlike a photo in place.
 * getRelicList appends each page to photoList, the adapter's backing list, and sets index to the
 * next page; both the adapter's load-more callback and the outer scroll view's bottom check
 * request that page. The adapter's load-more flag acts as the stop signal: it is turned off once
 * the list holds the reported total or at least 200 items, and every reload from page 0 turns it
 * back on. Like taps record the row in positionNumber, send addCollect or deleteCollect, and on
 * success update that row's flag and count locally without refetching. A UIRelicPhotoEvent on
 * EventBus replaces the whole list with the event's data.
 */
package com.obvotix.sinorelic.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.photo.PhotoFragmentAdapter;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.busEvent.UIRelicPhotoEvent;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.photo.RelicPhotoResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.PhotoApi;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.ui.comm.UIUpPhoto;
import com.obvotix.sinorelic.ui.home.UIChooseAddress;
import com.obvotix.sinorelic.ui.mine.UIHomePage;
import com.obvotix.sinorelic.ui.photo.UIPhotoSearch;
import com.obvotix.sinorelic.ui.photo.UIRelicPhotoDetail;
import com.obvotix.sinorelic.util.SettingPre;
import com.obvotix.sinorelic.util.login.LoginUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
                                                           BaseQuickAdapter.OnItemChildClickListener,
                                                           BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_add) AutoImageView mIvAdd;
    @BindView(R.id.iv_map) AutoImageView mIvMap;
    @BindView(R.id.rv_list) RecyclerView mRvPhoto;
    private PageInfo pageInfo;
    /**
     * Backing list shared with photoAdapter; cleared before every reload from page 0.
     */
    private ArrayList<RelicPhotoResponse.DataBean> photoList;
    private PhotoFragmentAdapter photoAdapter;
    /**
     * Filter reused across requests; its fields are overwritten on every call to getRelicList.
     */
    private PageInfo.FiltersBean mFiltersEntBean;
    private static final int INDEX = 0;
    /**
     * Next page to request; set to pageIndex + 1 after each successful load and read by both
     * load-more paths.
     */
    private int index;
    @BindView(R.id.ll_title) LinearLayout llTitle;
    @BindView(R.id.ll_area) LinearLayout llArea;
    @BindView(R.id.txt_area) TextView txtArea;
    @BindView(R.id.txt_action_title) TextView txtActionTitle;
    @BindView(R.id.scrollView) NestedScrollView scrollView;
    @BindView(R.id.ll_empty) LinearLayout llEmpty;
    Unbinder unbinder;
    Unbinder unbinder1;
    /**
     * Row whose like toggle was last tapped. addCollect and deleteCollect capture it when the
     * request is sent.
     */
    private int positionNumber;

    /**
     * Request code for the photo upload screen; a result with data reloads the list.
     */
    private int REQUEST_FRAGMENT_PHOTO = 0x17a;


    @Override protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.photo_fragment);
    }


    @Override protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
    }


    @SuppressLint("SetTextI18n") @Override
    protected void initData(Bundle savedInstanceState) {
        photoList = new ArrayList<>();
        photoAdapter = new PhotoFragmentAdapter(photoList);
        mRvPhoto.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvPhoto.setAdapter(photoAdapter);
        // Scrolling is left to the outer NestedScrollView, whose bottom detection drives paging
        // together with the load-more callback.
        mRvPhoto.setNestedScrollingEnabled(false);
        photoAdapter.setOnItemClickListener(this);
        photoAdapter.setOnItemChildClickListener(this);
        photoAdapter.setOnLoadMoreListener(this);
        getRelicList(INDEX);

        mIvMap.setOnClickListener(v->startActivity(getActivity(), UIPhotoSearch.class));
        mIvAdd.setOnClickListener(v->startActivityForResult(getActivity(), UIUpPhoto.class, REQUEST_FRAGMENT_PHOTO));
        // Registered here and unregistered in onDestroy, so events keep arriving after
        // onDestroyView; onEventMainThread touches only the list and adapter, not the bound views.
        EventBus.getDefault().register(this);

        initPhotoTitle();
    }

    /******************************刷新*********************************/
    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden) return;
        initPhotoTitle();
        photoList.clear();
        // Load-more is re-enabled because an earlier load may have switched it off at the end of
        // the data.
        photoAdapter.setEnableLoadMore(true);
        photoAdapter.notifyDataSetChanged();
        getRelicList(INDEX);
    }
    public void setHomeBottomFragmentMore() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // sv 滚到底部的一行
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // Requests the next page only while the adapter still allows load-more, which
                    // stops at the total or at 200 items.
                    if (photoAdapter.isLoadMoreEnable()) getRelicList(index);
                    scrollView.clearFocus();
                } else {
                    scrollView.setFocusable(true);
                }
            }
        });
    }


    @Override public void onResume() {
        super.onResume();

    }

    /** 刷新 */
    @SuppressLint("SetTextI18n") @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
    }



    public void getRelicList(int pageIndex) {
        if(pageInfo==null) pageInfo = new PageInfo();
        if(mFiltersEntBean==null)mFiltersEntBean = new PageInfo.FiltersBean();
        // The filter asks for rows whose "ent.id" equals the active entity id, compared as a Long.
        mFiltersEntBean.setProperty("ent.id");
        mFiltersEntBean.setValue(MyApplication.frontActiveEntId);
        mFiltersEntBean.setType("eq");
        mFiltersEntBean.setValueType("Long");
        mFiltersEntBean.setEnumType(null);
        // A fresh filter list holding only the entity filter replaces the previous one on every
        // request.
        List<PageInfo.FiltersBean> beanList = new ArrayList<>();
        beanList.add(mFiltersEntBean);
        pageInfo.setFilters(beanList);
        pageInfo.setPageIndex(pageIndex);
        PhotoApi.getRelicPointPhotoList(pageInfo)
                .subscribe(new MySubscriber<RelicPhotoResponse>() {
                    @Override public void onStart() {
                        super.onStart();
                        // The loading dialog opens when the request starts and is closed in both
                        // error and onSuccess.
                        this.showLoadingDialog(getActivity(), "加载中");
                    }
                    @Override protected void error(int errorCode) {
                        // On failure the load-more state is completed and the empty view is shown,
                        // whatever the list already holds.
                        photoAdapter.loadMoreComplete();
                        photoAdapter.notifyDataSetChanged();
                        dissMissLoadingDialog();
                        if (llEmpty!=null){
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override protected void onSuccess(RelicPhotoResponse response) {
                        dissMissLoadingDialog();
                        photoList.addAll(response.getData());
                        photoAdapter.notifyDataSetChanged();
                        // index advances after every success, even when the returned page is
                        // empty.
                        index = pageIndex+1;
                        // With a total of 35, load-more turns off once the list holds 35; with a
                        // total of 1000 it turns off as soon as 200 or more are held.
                        if (photoList.size() == response.getTotal() || photoList.size() >= 200) {
                            photoAdapter.setEnableLoadMore(false);
                        }
                        // The empty view depends only on the reported total, not on how many items
                        // the list holds.
                        if (response.getTotal() == 0) {
                            if (llEmpty!=null){
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }else {
                            if(llEmpty!=null){llEmpty.setVisibility(View.GONE);}
                        }
                    }});
    }


    @Override public void onDestroyView() {
        super.onDestroyView();
        // Only the views are released here; EventBus stays registered until onDestroy.
        unbinder.unbind();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the photo detail with the row position, its relic point id and its photo id; a result
     * under REQUEST_DETAIL reloads the list.
     */
    @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), UIRelicPhotoDetail.class);
        intent.putExtra("position",position);
        intent.putExtra("relicPointId",photoAdapter.getItem(position).getRelicPoint().getId());
        intent.putExtra("photoId",photoAdapter.getItem(position).getId());
        startActivityForResult(intent,REQUEST_DETAIL);
    }
    @Override public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Bundle bundle = new Bundle();
        if (UIUtils.isFastDoubleClick()) return;
        switch (view.getId()){
            case R.id.iv_user_icon:
                bundle.putString("userId",
                                 photoAdapter.getItem(position).getPhoto().getUser().getId()
                );
                startActivity(getActivity(), UIHomePage.class,bundle); break;
            case R.id.ll_like:
                // Liking needs a token; without one the login flow opens instead.
                if(TextUtils.isEmpty(UserPre.getToken())) LoginUtils.Login(getActivity());
                else {//点赞
                    positionNumber = position;
                    // The current favourite flag decides whether this tap adds or removes the
                    // like.
                    if(!photoAdapter.getItem(positionNumber).getPhoto().isIsFavourite())
                        addCollect(photoAdapter.getItem(position).getPhoto().getId());
                    else
                        deleteCollect(photoAdapter.getItem(position).getPhoto().getId());
                }
                break;
        }
    }

    @Override public void onLoadMoreRequested() {
        getRelicList(index);
    }
    /**
     * Holds the int default of 0, as nothing here assigns it; onItemClick and onActivityResult
     * both use it.
     */
    private int REQUEST_DETAIL;
    /** 添加至收藏夹 */
    public void addCollect(String photoId){
        // The row is captured when the request is sent, so a tap on another row before the
        // response arrives cannot redirect this update.
        final int position = positionNumber;
        UserApi.addCollect(photoId)
                .subscribe(new MySubscriber<SuccessResponse>() {
                    @Override protected void error(int errorCode) {
                    }
                    @Override protected void onSuccess(SuccessResponse response) {
                        PhotoFragment.this.showToast("收藏成功");
                        photoList.get(position).getPhoto().setIsFavourite(true);
                        // Updates the count locally instead of refetching: a photo with 4 likes
                        // shows 5 after success.
                        int count = photoList.get(position).getPhoto().getFavouriteCount()+1;
                        photoList.get(position).getPhoto().setFavouriteCount(count);
                        photoAdapter.notifyDataSetChanged();
                    }
                });
    }
    /** 取消收藏 */
    public void deleteCollect(String photoId){
        final int position = positionNumber;
        UserApi.deleteCollect(photoId)
                .subscribe(new MySubscriber<SuccessResponse>() {
                    @Override protected void error(int errorCode) {
                    }
                    @Override protected void onSuccess(SuccessResponse response) {
                        PhotoFragment.this.showToast("取消收藏成功");
                        photoList.get(position).getPhoto().setIsFavourite(false);
                        // Lowers the local count by one, e.g. from 5 to 4, after the server
                        // confirms the removal.
                        int count = photoList.get(position).getPhoto().getFavouriteCount()-1;
                        photoList.get(position).getPhoto().setFavouriteCount(count);
                        photoAdapter.notifyDataSetChanged();
                    }
                });
    }

    //******************************订阅************************************//
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UIRelicPhotoEvent event) {
        // An empty event leaves the current list untouched; otherwise the event's items replace
        // everything shown.
        if (event.getDatas().size() <= 0) return;
        photoList.clear();
        photoList.addAll(event.getDatas());
        photoAdapter.notifyDataSetChanged();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored, even for a known request code.
        if (data == null) return;
        // Returning from the upload or detail screen with data restarts the list from page 0.
        if(REQUEST_FRAGMENT_PHOTO==requestCode||requestCode==REQUEST_DETAIL){
            photoList.clear();
            photoAdapter.setEnableLoadMore(true);
            photoAdapter.notifyDataSetChanged();
            getRelicList(0);
        }
        // 1000 is the request code initPhotoTitle uses for the address chooser; the area label is
        // refreshed before reloading.
        if(requestCode==1000){//选择地区刷新
            initPhotoTitle();
            photoList.clear();
            photoAdapter.setEnableLoadMore(true);
            photoAdapter.notifyDataSetChanged();
            getRelicList(0);
        }
    }


    /**
     * Installs the scroll listener, shows the stored area name and makes the area row open the
     * address chooser under request code 1000.
     */
    @SuppressLint("SetTextI18n") private void initPhotoTitle(){
        setHomeBottomFragmentMore();
        txtArea.setText(SettingPre.getArea());
        llArea.setOnClickListener(v->startActivityForResult(getActivity(), UIChooseAddress.class,1000));
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the views again to the root view that the base class returns.
        unbinder1 = ButterKnife.bind(this, rootView);
        return rootView;
    }
}
