/*
 * Renders a rich-text string from the fragment's "id" argument into one TextView and reports the
 * fragment's root view to an AutoHeightViewPager. The pager comes from the constructor or, if none
 * was passed, from the container the view is created in. The root is registered in onCreateView,
 * and the text is filled in later by initData.
 */
package com.obvotix.sinorelic.fragment.goods;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.comm.AutoHeightViewPager;

/**
 * The "商品详情" tab of UIGoodsDetail: the goods' content (rich text), which the pager hands over
 * as the "id" argument. Its root is registered with the pager at position 0 so the pager can size
 * itself to it.
 */
public class GoodsDescFragment extends BaseFragment {

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    /**
     * Pager that receives the root view. It stays null when the no-argument constructor was used
     * and the container is not an AutoHeightViewPager, and then nothing is registered.
     */
    private AutoHeightViewPager mAutoHeightViewPager;

    public GoodsDescFragment() {
    }

    @SuppressLint("ValidFragment")
    public GoodsDescFragment(AutoHeightViewPager autoHeightViewPager) {
        mAutoHeightViewPager = autoHeightViewPager;
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_goods_desc);
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String content = getArguments() == null ? null : getArguments().getString("id");
        // A missing argument, an empty string and the literal text "null" all get the placeholder.
        if (TextUtils.isEmpty(content) || "null".equals(content)) {
            tvDesc.setText("暂无详情");
        } else {
            // Html.fromHtml keeps the markup's formatting as spans in the TextView.
            tvDesc.setText(Html.fromHtml(content));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The container is used only when no pager came through the constructor.
        if (mAutoHeightViewPager == null && container instanceof AutoHeightViewPager) {
            mAutoHeightViewPager = (AutoHeightViewPager) container;
        }
        if (mAutoHeightViewPager != null) {
            mAutoHeightViewPager.setObjectForPosition(rootView, 0);
        }
        return rootView;
    }
}
