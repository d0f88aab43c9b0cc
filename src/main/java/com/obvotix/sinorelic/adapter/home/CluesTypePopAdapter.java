/*
 * Binds clue-type options to name-only rows, styled by each item's select flag: green text on a
 * green rounded background when selected, dark text on a grey one otherwise. Both branches set the
 * color and the background, so a recycled row never keeps the previous item's style.
 */
package com.obvotix.sinorelic.adapter.home;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.home.HomeCluesTypeResponse;

import java.util.List;

public class CluesTypePopAdapter extends BaseQuickAdapter<HomeCluesTypeResponse.DataBean, BaseViewHolder> {

  public CluesTypePopAdapter(@Nullable List<HomeCluesTypeResponse.DataBean> data) {
    super(R.layout.view_recyitem_pop_around_select, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, HomeCluesTypeResponse.DataBean item) {
    helper.setText(R.id.tv_name, item.getName());

    TextView textView = helper.getView(R.id.tv_name);
    if (item.isSelect()){
      textView.setTextColor(UIUtils.getResources().getColor(R.color.ui_green_login));

      helper.setBackgroundRes(R.id.tv_name, R.drawable.shape_green_corn_bg);

    }else {

      textView.setTextColor(UIUtils.getResources().getColor(R.color.black3));

      helper.setBackgroundRes(R.id.tv_name, R.drawable.shape_gray_corn_bg);

    }

  }
}
