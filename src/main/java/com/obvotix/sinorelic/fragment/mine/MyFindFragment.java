/*
 * Pages are requested through getMyFind and appended to mDatas, the list the adapter shows. index
 * holds the next page to ask for, and loadGeneration marks which load a response belongs to.
 * reload raises the generation, empties the list and starts again at page 0, so a response to a
 * request made before the reload is dropped in its callback. A delete on the server, a result from
 * UIFindTwo and an EventRefresh each end in reload.
 */
package com.obvotix.sinorelic.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.mine.MyFindAdapter;
import com.obvotix.sinorelic.busEvent.EventRefresh;
import com.obvotix.sinorelic.entity.response.around.RelicFindResponse;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.ui.home.UIFindTwo;
import com.obvotix.sinorelic.ui.home.UISearchRelicDetail;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的发现: the user's sent finds, ten a page. A row opens the find, "编辑" opens it in UIFindTwo
 * (by "findId") and "删除" deletes it after a question. Pull to refresh, an edit result and an
 * EventRefresh (a draft was sent) reload from page 0.
 */
public class MyFindFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;

    /**
     * Request code that links onActivityResult to the edit screen opened from a row.
     */
    private static final int REQUEST_EDIT = 988;

    private MyFindAdapter adapter;
    private List<RelicFindResponse.DataBean> mDatas = new ArrayList<>();
    /**
     * Created on first use and reused afterwards. Only its page index and page size are set for
     * each request.
     */
    private PageInfo pageInfo;
    /**
     * Next page to load. It is set only after a page arrives, so a page that failed is asked for
     * again on the next load-more.
     */
    private int index;
    /**
     * Raised by every reload. Each request keeps the value it started with and compares it when
     * its response comes back.
     */
    private int loadGeneration;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_find);
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new MyFindAdapter(mDatas);
        adapter.setOnLoadMoreListener(this, mRvList);
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        addRefresh(mPtrMain, null);
        getMyFind(0);
    }

    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        reload();
    }

    private void reload() {
        // onSuccess appends, so the list is emptied before page 0 is asked for again.
        loadGeneration++;
        mDatas.clear();
        // Load-more may have been turned off when the last page arrived, and the fresh list needs
        // it again.
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        getMyFind(0);
    }

    /**
     * Loads one page of the user's finds; index moves on only after a page arrived.
     */
    private void getMyFind(final int pageIndex) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        pageInfo.setPageIndex(pageIndex);
        pageInfo.setPageSize(10);
        // Example: a page-2 request started at generation 3 that returns after a refresh raised
        // the counter to 4 is ignored, so old rows are not appended to the new list.
        final int generation = loadGeneration;
        AroundApi.getRelicPointMyFind(pageInfo).subscribe(new MySubscriber<RelicFindResponse>() {
            @Override
            protected void error(int errorCode) {
                if (generation != loadGeneration) {
                    return;
                }
                // On failure the spinners stop and index is left as it was.
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccess(RelicFindResponse response) {
                if (generation != loadGeneration) {
                    return;
                }
                mDatas.addAll(response.getData());
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
                index = pageIndex + 1;
                // Load-more stops once the list holds as many rows as the server's total. For
                // example, a total of 23 is reached after pages 0, 1 and 2 (10 + 10 + 3).
                if (mDatas.size() == response.getTotal()) {
                    adapter.setEnableLoadMore(false);
                }
                // The empty view depends on the server's total, not on the rows of this page.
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
        // Asks for the page after the last one that arrived.
        getMyFind(index);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        // The adapter's item at this position is the find the tapped row shows.
        RelicFindResponse.DataBean item = adapter.getItem(position);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.lin_content:
                // The same detail screen and keys as a find in the home feed.
                bundle.putString("relicPointId", item.getId());
                bundle.putString("type", "find");
                bundle.putString("title", item.getTitle());
                // The detail screen takes the coordinates as strings.
                bundle.putString("latitude", String.valueOf(item.getLatitude()));
                bundle.putString("longitude", String.valueOf(item.getLongitude()));
                startActivity(getActivity(), UISearchRelicDetail.class, bundle);
                break;
            case R.id.tv_edit:
                // UIFindTwo is given only the find's id here, not the row's data.
                bundle.putString("findId", item.getId());
                startActivityForResult(getActivity(), UIFindTwo.class, REQUEST_EDIT, bundle);
                break;
            case R.id.tv_delete:
                showDialogDelete(item.getId(), position);
                break;
        }
    }

    /**
     * The delete runs only from sure(). Cancel just closes the dialog.
     */
    public void showDialogDelete(final String findId, final int position) {
        final MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.getDialog("删除提醒", "是否需要删除？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                setDeleteFind(findId, position);
                messageDialog.dismiss();
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }

    public void setDeleteFind(final String findId, final int position) {
        AroundApi.deleteFind(findId).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void error(int errorCode) {
            }

            @Override
            protected void onSuccess(SuccessResponse response) {
                // The server's own message is shown to the user as the result.
                showToast(response.getErrorMsg());
                // Server pages shift after a delete, so the list is loaded again from page 0.
                reload();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries no Intent does not trigger a reload.
        if (requestCode == REQUEST_EDIT && data != null) {
            reload();
        }
    }

    /**
     * Posted when a draft was sent, so the sent find shows here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSave(EventRefresh event) {
        reload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }
}
