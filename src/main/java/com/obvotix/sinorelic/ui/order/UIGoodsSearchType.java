/*
 * Category picker opened by UIGoodsSearch with startActivityForResult. It fetches the category
 * list from UserApi and shows parent categories in rv1, with a fixed leading entry. Tapping a
 * parent marks it as the only selected one and fills rv2 with its children plus a leading entry.
 * Tapping a child sends back the list JSON, a prefixed display name and the chosen id, then
 * finishes. This activity listens to both adapters and uses the adapter's class to decide which
 * list was tapped.
 */
package com.obvotix.sinorelic.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.baseProject.widget.AutoTextView;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.goods.GoodsTypeAdapter;
import com.obvotix.sinorelic.adapter.goods.GoodsTypeChildAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.user.MyGoodsTypeListResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.UserApi;

import java.util.ArrayList;
import java.util.List;

public class UIGoodsSearchType extends MyBaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.img_action_left)
    AutoImageView imgActionLeft;
    @BindView(R.id.txt_action_left)
    AutoTextView txtActionLeft;
    @BindView(R.id.iv_action_title)
    ImageView ivActionTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.txt_action_title)
    TextView txtActionTitle;
    @BindView(R.id.txt_action_right)
    TextView txtActionRight;
    @BindView(R.id.img_right)
    AutoImageView imgRight;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.lin_title)
    LinearLayout linTitle;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.rv_1)
    RecyclerView rv1;
    @BindView(R.id.rv_2)
    RecyclerView rv2;

    /**
     * Parent categories backing adapter; index 0 is always the locally added leading entry once a
     * load succeeds.
     */
    private List<MyGoodsTypeListResponse.DataBean> mDatas;
    /**
     * Children of the last tapped parent, backing adapter2, with a locally added leading entry at
     * index 0.
     */
    private List<MyGoodsTypeListResponse.DataBean.ChildrenBean> mChildrenDatas;
    private PageInfo pageInfo;
    private GoodsTypeAdapter adapter;
    private GoodsTypeChildAdapter adapter2;
    /**
     * Set to the tapped parent's id, then replaced by a child's id only when that child has a
     * non-empty path.
     */
    private String typeId;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_goods_search_type);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        getIntent().getStringExtra("search");
        ButterKnife.bind(this);
        initTitle("商品分类");
        setAdapter();
        getList1();
    }

    /**
     * Both adapters are built on the list objects created here. Later code edits these lists in
     * place and calls notifyDataSetChanged, so assigning new lists would leave the adapters
     * showing stale data.
     */
    public void setAdapter() {
        mDatas = new ArrayList<>();
        adapter = new GoodsTypeAdapter(mDatas);
        rv1.setNestedScrollingEnabled(false);
        rv1.setLayoutManager(new LinearLayoutManager(this));
        rv1.setAdapter(adapter);
        // The same listener is registered on both adapters, so onItemClick has to branch on the
        // adapter type.
        adapter.setOnItemClickListener(this);

        mChildrenDatas = new ArrayList<>();
        adapter2 = new GoodsTypeChildAdapter(mChildrenDatas);
        rv2.setNestedScrollingEnabled(false);
        rv2.setLayoutManager(new LinearLayoutManager(this));
        rv2.setAdapter(adapter2);
        adapter2.setOnItemClickListener(this);
    }

    /**
     * Must run after setAdapter(), because both callbacks use adapter and mDatas.
     */
    public void getList1() {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        pageInfo.setPageSize(-1);
        UserApi.getGoodsTypeList(pageInfo)
                .subscribe(new MySubscriber<MyGoodsTypeListResponse>() {
                    @Override
                    protected void error(int errorCode) {
                        // On error the list keeps its previous content; the adapter only ends its
                        // loading state and redraws.
                        adapter.loadMoreComplete();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onSuccess(MyGoodsTypeListResponse baseResponse) {
                        // Clearing before adding the leading entry keeps index 0 fixed, so server
                        // items start at index 1 however often the list loads.
                        mDatas.clear();
                        mDatas.add(new MyGoodsTypeListResponse.DataBean("全部"));
                        mDatas.addAll(baseResponse.getData());
                        adapter.notifyDataSetChanged();
                        // The empty view follows the server's total and not the list size. With a
                        // total of 0 the list still shows its single leading entry.
                        if (baseResponse.getTotal() == 0) {
                            addEmptyView();
                        } else {
                            removeEmptyView();
                        }
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The index i refers to rows of whichever adapter was tapped; each branch reads the list
        // backing that adapter.
        if (baseQuickAdapter instanceof GoodsTypeAdapter) {
            //每次都要清除状态
            for (MyGoodsTypeListResponse.DataBean s : mDatas) {
                s.setSelect(false);
            }
            //刷新状态
            mDatas.get(i).setSelect(true);
            // The parent's name is shown at once, even though the screen returns only after a
            // child is tapped.
            tvType.setText(mDatas.get(i).getName());
            //赋值主分类Id
            typeId = mDatas.get(i).getId();
            adapter.notifyDataSetChanged();
            mChildrenDatas.clear();
            mChildrenDatas.add(new MyGoodsTypeListResponse.DataBean.ChildrenBean("全部"));
            // A parent with null children gets just the leading child entry, so rv2 is never empty
            // after a parent is tapped.
            if (adapter.getItem(i).getChildren() != null) {
                mChildrenDatas.addAll(adapter.getItem(i).getChildren());
            }
            adapter2.notifyDataSetChanged();
        } else if (baseQuickAdapter instanceof GoodsTypeChildAdapter) {
            //每次都要清除状态
            for (MyGoodsTypeListResponse.DataBean.ChildrenBean s : mChildrenDatas) {
                s.setSelect(false);
            }
            //刷新状态
            mChildrenDatas.get(i).setSelect(true);
            // An empty path, possibly on the leading child entry, keeps the parent's displayed
            // name and typeId as the result.
            if (!TextUtils.isEmpty(mChildrenDatas.get(i).getPath())) {
                //赋值子分类Id
                tvType.setText(mChildrenDatas.get(i).getPath());
                typeId = mChildrenDatas.get(i).getId();
            }
            Intent intent = new Intent();
            // The whole parent list is returned, including the selection flags just set.
            intent.putExtra("typeData", new Gson().toJson(mDatas));
            // The fixed prefix makes typeName non-empty even when tvType is blank.
            intent.putExtra("typeName", "当前分类：" + tvType.getText().toString());
            intent.putExtra("typeId", typeId);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
