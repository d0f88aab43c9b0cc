/*
 * Loads one page of up to 100 avatar entries filtered by type and shows them in a three-column
 * grid. The tapped entry's content is handed back to the calling activity under "icon" with
 * RESULT_OK, and the screen closes. Nothing is saved here; the caller decides what to do with the
 * result.
 */
package com.obvotix.sinorelic.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.mine.PersonIconAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.user.PersonIconListResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.UserApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认头像: the server's default avatars; the tapped one goes back to the caller as "icon".
 */
public class UIChooseDefaultIcon extends MyBaseActivity {

    @BindView(R.id.rv_default_list)
    RecyclerView mRvDefaultList;

    /**
     * The list the adapter is built on; it is refilled in place when the reply arrives.
     */
    private List<PersonIconListResponse.DataBean> mDatas = new ArrayList<>();
    private PersonIconAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uichoose_default_icon);
        initTitle("默认头像");
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new PersonIconAdapter(mDatas);
        mRvDefaultList.setLayoutManager(new GridLayoutManager(this, 3));
        mRvDefaultList.setAdapter(adapter);
        // Each tap sets the result and finishes at once, so only one avatar can be chosen per
        // visit.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            Intent intent = new Intent();
            // Only getContent of the entry is passed back; no other field goes to the caller.
            intent.putExtra("icon", adapter.getItem(position).getContent());
            setResult(RESULT_OK, intent);
            finish();
        });
        getPersonIcon();
    }

    private void getPersonIcon() {
        PageInfo pageInfo = new PageInfo();
        List<PageInfo.FiltersBean> beanList = new ArrayList<>();
        PageInfo.FiltersBean filtersBean = new PageInfo.FiltersBean();
        // A single equality filter: only entries whose type property equals userLogo, compared as
        // a string.
        filtersBean.setProperty("type");
        filtersBean.setValue("userLogo");
        filtersBean.setType("eq");
        filtersBean.setValueType("String");
        beanList.add(filtersBean);
        pageInfo.setFilters(beanList);
        pageInfo.setPageIndex(0);
        // Only the first page is fetched, so at most 100 avatars appear and there is no load-more.
        pageInfo.setPageSize(100);
        UserApi.getPersonIconList(pageInfo).subscribe(new MySubscriber<PersonIconListResponse>() {
            // A failed request leaves the grid empty and shows no message.
            @Override
            protected void error(int errorCode) {
            }

            @Override
            protected void onSuccess(PersonIconListResponse response) {
                // Clearing before adding means a repeat call replaces the grid instead of doubling
                // it; a null data list leaves the grid empty.
                mDatas.clear();
                if (response.getData() != null) {
                    mDatas.addAll(response.getData());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
