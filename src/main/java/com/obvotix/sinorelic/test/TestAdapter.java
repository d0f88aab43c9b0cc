/*
 * Binds TestResponse items to list rows showing each item's name and shrinks the ll_all container
 * to zero size in the first row only. Because row views are recycled, the container's original
 * layout params are kept in its tag under R.id.ll_all. They are put back when that view is reused
 * for any other position.
 */
package com.obvotix.sinorelic.test;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;

import java.util.List;

public class TestAdapter extends BaseQuickAdapter<TestResponse, BaseViewHolder> {
    public TestAdapter(@Nullable List<TestResponse> data) {
        super(R.layout.view_recyitem_pop_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestResponse item) {
        LinearLayout llAllModify = helper.getView(R.id.ll_all);
        if (helper.getLayoutPosition() == 0) {
            // The params are saved only once, so the zero-size params set below never overwrite
            // the original ones.
            if (llAllModify.getTag(R.id.ll_all) == null) {
                llAllModify.setTag(R.id.ll_all, llAllModify.getLayoutParams());
            }
            helper.setGone(R.id.ll_all, false);
            LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(0, 0);
            llAllModify.setLayoutParams(layoutParams0);
        } else {
            Object savedParams = llAllModify.getTag(R.id.ll_all);
            // A view never used at position 0 has no saved params and keeps the params it already
            // has.
            if (savedParams != null) {
                llAllModify.setLayoutParams((ViewGroup.LayoutParams) savedParams);
            }
            helper.setVisible(R.id.ll_all, true);
        }
        helper.setText(R.id.tv_name, item.getName());
    }
}
