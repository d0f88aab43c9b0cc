/*
 * Lists photos in one RecyclerView with pull-to-refresh and load-more, taken from either
 * getMyUpPhotoList or getCollectPhotoList. initData picks the source once from the "status"
 * argument; isMine() then decides which of two parallel list/adapter pairs is used, and
 * currentAdapter() returns the one that was built. getList appends one page per call and stores
 * the next page number in index, which onLoadMoreRequested reuses. Every change (pull, favourite
 * toggle, edit, delete) goes through reload(), which empties the rows and asks for page 0 again.
 */
package com.obvotix.sinorelic.fragment.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.obvotix.baseProject.constant.Common;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.EditDialog;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.mine.MyCollectPhotoAdapter;
import com.obvotix.sinorelic.adapter.mine.MyCollectPhotoAdapter2;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.common.UpLoadResponse;
import com.obvotix.sinorelic.entity.response.user.MyCollectPhotoResponse;
import com.obvotix.sinorelic.entity.response.user.MyCollectPhotoResponse2;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.entity.resquest.user.EditRelicPointPhotoRequest;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.ui.comm.UIBigPhoto;
import com.obvotix.sinorelic.ui.photo.UIRelicPhotoDetail;
import com.obvotix.sinorelic.util.PopupUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of UIMyCollectPhoto. With the "status" argument "llPhoto" it lists the photos the user
 * uploaded (tap: view large, edit the description or delete); otherwise the photos the user
 * favourited (tap: photo detail; the like icon cancels the favourite).
 */
public class MyCollectPhotoFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;
    /**
     * Passed to PopupUtils.showPopupParent as the parent of the photo popup.
     */
    @BindView(R.id.view_top)
    View viewTop;

    /**
     * "llPhoto" for the user's own photos, anything else for favourites.
     */
    private String status;
    /**
     * Rows loaded so far in own-photos mode; getList appends to it and reload clears it.
     */
    private List<MyCollectPhotoResponse.DataBean> mDatas = new ArrayList<>();
    private MyCollectPhotoAdapter adapter;
    /**
     * The same for favourites mode; the two lists are never used together.
     */
    private List<MyCollectPhotoResponse2.DataBean> mDatas2 = new ArrayList<>();
    private MyCollectPhotoAdapter2 adapter2;
    /**
     * Created on first use and reused; only its page index changes between requests.
     */
    private PageInfo pageInfo;
    /**
     * Next page to request. It is set only after a page arrives, so a failed page is asked for
     * again by the next load-more. For example, after pages 0 and 1 succeed it is 2.
     */
    private int index;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_collect_photo);
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without arguments status stays null, isMine() is false and the favourites list is shown.
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only one adapter is created, and the other stays null, so every later use must go
        // through isMine() or currentAdapter().
        if (isMine()) {
            adapter = new MyCollectPhotoAdapter(mDatas);
            adapter.setOnLoadMoreListener(this, mRvList);
            adapter.setOnItemClickListener(this);
            adapter.setOnItemChildClickListener(this);
            mRvList.setAdapter(adapter);
        } else {
            adapter2 = new MyCollectPhotoAdapter2(mDatas2);
            adapter2.setOnLoadMoreListener(this, mRvList);
            adapter2.setOnItemClickListener(this);
            adapter2.setOnItemChildClickListener(this);
            mRvList.setAdapter(adapter2);
        }
        addRefresh(mPtrMain, null);
        // The first page, with both lists still empty.
        getList(0);
    }

    private boolean isMine() {
        return TextUtils.equals(status, "llPhoto");
    }

    private BaseQuickAdapter currentAdapter() {
        // The adapter left null in initData is never returned, because status does not change
        // after initData.
        return isMine() ? adapter : adapter2;
    }

    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        reload();
    }

    private void reload() {
        // Both lists are cleared although only one is in use; clearing the unused one has no
        // effect.
        mDatas.clear();
        mDatas2.clear();
        // A previous last page may have turned load-more off, so it is turned back on before the
        // list is rebuilt.
        currentAdapter().setEnableLoadMore(true);
        // Shows the emptied list at once, before page 0 comes back.
        currentAdapter().notifyDataSetChanged();
        getList(0);
    }

    /**
     * Appends one page; callers clear the list before asking for page 0.
     */
    public void getList(final int pageIndex) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        // Sets the page that this call fetches; the callback uses pageIndex, not pageInfo, to
        // compute index.
        pageInfo.setPageIndex(pageIndex);
        if (isMine()) {
            UserApi.getMyUpPhotoList(pageInfo).subscribe(new MySubscriber<MyCollectPhotoResponse>() {
                @Override
                protected void error(int errorCode) {
                    // A failure only stops the spinners; the rows and index are left as they were.
                    loaded();
                }

                @Override
                protected void onSuccess(MyCollectPhotoResponse response) {
                    // A null page adds nothing, but index still moves on to the next page.
                    if (response.getData() != null) {
                        mDatas.addAll(response.getData());
                    }
                    index = pageIndex + 1;
                    loaded();
                    // For example, with total 25 and pages of 10, 10 and 5, the size reaches 25
                    // after the third page and load-more stops. A total of 0 stops it after the
                    // first reply.
                    if (mDatas.size() >= response.getTotal()) {
                        adapter.setEnableLoadMore(false);
                    }
                    // Decided from the server's total, not from the number of rows held.
                    showEmpty(response.getTotal());
                }
            });
        } else {
            UserApi.getCollectPhotoList(pageInfo).subscribe(new MySubscriber<MyCollectPhotoResponse2>() {
                @Override
                protected void error(int errorCode) {
                    loaded();
                }

                @Override
                protected void onSuccess(MyCollectPhotoResponse2 response) {
                    if (response.getData() != null) {
                        mDatas2.addAll(response.getData());
                    }
                    index = pageIndex + 1;
                    loaded();
                    // Same stop rule as the own-photos branch, applied to mDatas2.
                    if (mDatas2.size() >= response.getTotal()) {
                        adapter2.setEnableLoadMore(false);
                    }
                    showEmpty(response.getTotal());
                }
            });
        }
    }

    private void loaded() {
        // Checked for null before use, because loaded() is also called from network callbacks.
        if (mPtrMain != null) {
            mPtrMain.refreshComplete();
        }
        // Ends both the pull and the load-more indicators, whichever one started the request.
        currentAdapter().loadMoreComplete();
        currentAdapter().notifyDataSetChanged();
    }

    private void showEmpty(int total) {
        // A total of exactly 0 shows the empty view; any other total removes it.
        if (total == 0) {
            addEmptyView();
        } else {
            removeEmptyView();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Continues from the page after the last one that succeeded.
        getList(index);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Rapid repeated taps are dropped.
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        if (isMine()) {
            showPhotoPop(position);
        } else {
            MyCollectPhotoResponse2.DataBean item = adapter2.getItem(position);
            Bundle bundle = new Bundle();
            // The detail screen gets position 0 together with the photo id and the id of the relic
            // point it belongs to.
            bundle.putInt("position", 0);
            bundle.putString("photoId", item.getId());
            bundle.putString("relicPointId", item.getRelation().getRelicPoint().getId());
            startActivity(getActivity(), UIRelicPhotoDetail.class, bundle);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        // Only taps on iv_work_status are handled here.
        if (view.getId() == R.id.iv_work_status) {
            if (isMine()) {
                MyCollectPhotoResponse.DataBean item = adapter.getItem(position);
                // Toggles the current flag. If isIsFavourite is true, add is false and
                // deleteCollect is called; otherwise addCollect is called.
                favourite(item.getId(), !item.getPhoto().isIsFavourite());
            } else {
                // In the favourites list this icon only ever removes the favourite.
                favourite(adapter2.getItem(position).getId(), false);
            }
        }
    }

    /**
     * 收藏 / 取消收藏
     */
    private void favourite(String photoId, final boolean add) {
        (add ? UserApi.addCollect(photoId) : UserApi.deleteCollect(photoId)).subscribe(new MySubscriber<SuccessResponse>() {
            // A network failure shows nothing and leaves the list as it is.
            @Override
            protected void error(int errorCode) {
            }

            @Override
            protected void onSuccess(SuccessResponse response) {
                // A state other than Common.SUCCESS shows the server's message and skips the
                // reload.
                if (!TextUtils.equals(response.getState(), Common.SUCCESS)) {
                    showToast(response.getErrorMsg());
                    return;
                }
                showToast(add ? "收藏成功" : "取消收藏成功");
                // Reloads from page 0 so the row reflects the new favourite state.
                reload();
            }
        });
    }

    /**
     * 我的图片: 查看大图 / 编辑描述 / 删除
     */
    private void showPhotoPop(final int position) {
        // The row is read once here, and the edit and delete actions use this item.
        final MyCollectPhotoResponse.DataBean item = adapter.getItem(position);
        View inflate = UIUtils.inflate(R.layout.view_take_photo_person_info_pop);
        final PopupWindow popupWindow = PopupUtils.showPopupParent(viewTop, getActivity(), inflate);
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> popupWindow.dismiss());
        TextView tvDefault = inflate.findViewById(R.id.tv_default);
        tvDefault.setText("查看大图");
        tvDefault.setOnClickListener(v -> {
            popupWindow.dismiss();
            // Sends the URLs of every loaded own photo, so the viewer opens on the tapped one and
            // can swipe to the rest. For example, tapping row 3 of 10 sends 10 URLs with
            // pagerNumber 3.
            List<UpLoadResponse.DataBean> photos = new ArrayList<>();
            for (MyCollectPhotoResponse.DataBean data : mDatas) {
                UpLoadResponse.DataBean bean = new UpLoadResponse.DataBean();
                bean.setUrl(data.getPhoto().getUrl());
                photos.add(bean);
            }
            Bundle bundle = new Bundle();
            bundle.putString("photos", new Gson().toJson(photos));
            bundle.putInt("pagerNumber", position);
            bundle.putString("imageType", "url");
            startActivity(getActivity(), UIBigPhoto.class, bundle);
        });
        TextView tvTake = inflate.findViewById(R.id.tv_take);
        tvTake.setText("编辑");
        tvTake.setOnClickListener(v -> {
            popupWindow.dismiss();
            showEditDialog(item);
        });
        TextView tvPhoto = inflate.findViewById(R.id.tv_photo);
        tvPhoto.setText("删除");
        tvPhoto.setOnClickListener(v -> {
            popupWindow.dismiss();
            showDeleteDialog(item);
        });
    }

    private void showEditDialog(final MyCollectPhotoResponse.DataBean item) {
        EditDialog editDialog = new EditDialog(getActivity());
        // The input starts with the photo's current description.
        editDialog.getDialog("请输入需要描述的内容", item.getPhoto().getDescription());
        editDialog.seteditDialogListener(new EditDialog.EditDialogListener() {
            @Override
            public void sure(String editContent, EditDialog dialog) {
                dialog.dismiss();
                EditRelicPointPhotoRequest request = new EditRelicPointPhotoRequest();
                request.setDescription(editContent);
                // Sends only the new description, under the photo's id.
                UserApi.editRelicPhoto(item.getId(), request).subscribe(new MySubscriber<SuccessResponse>() {
                    @Override
                    protected void error(int errorCode) {
                        showToast("修改失败!");
                    }

                    @Override
                    protected void onSuccess(SuccessResponse response) {
                        // On any reply the server's message is shown and the list is reloaded,
                        // whatever the state.
                        showToast(response.getErrorMsg());
                        reload();
                    }
                });
            }

            @Override
            public void cancel() {
                editDialog.dismiss();
            }
        });
    }

    private void showDeleteDialog(final MyCollectPhotoResponse.DataBean item) {
        MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.getDialog("删除提醒", "是否需要删除？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                messageDialog.dismiss();
                // Deletes by the id of the row captured when the popup opened.
                UserApi.deleteRelicPhoto(item.getId()).subscribe(new MySubscriber<SuccessResponse>() {
                    @Override
                    protected void error(int errorCode) {
                    }

                    @Override
                    protected void onSuccess(SuccessResponse response) {
                        showToast(response.getErrorMsg());
                        // Reloads from page 0 so the deleted row disappears.
                        reload();
                    }
                });
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }
}
