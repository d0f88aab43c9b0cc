/*
 * Binds the chosen area names shown as a header row list, where the first row's style depends on
 * how many entries the list holds and every later row shares one style. The adapter keeps its own
 * reference to the list given to the constructor, and the size test reads that list at bind time.
 */
package com.obvotix.sinorelic.adapter.home;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.home.ChooseAddressResponse;

import java.util.List;

/**
 * 选择地区
 */
public class HeadChooseAreaAdapter extends BaseQuickAdapter<ChooseAddressResponse.DataBean, BaseViewHolder> {
  private List<ChooseAddressResponse.DataBean> mDataBeanList;
  public HeadChooseAreaAdapter(@Nullable List<ChooseAddressResponse.DataBean> data) {
    super(R.layout.view_recyitem_choose_address_head, data);
    mDataBeanList=data;
  }

  @Override
  protected void convert(BaseViewHolder helper, ChooseAddressResponse.DataBean item) {
    TextView textView = helper.getView(R.id.tv_name);
    ImageView imageView = helper.getView(R.id.iv_name);
    helper.setText(R.id.tv_name, item.getName());
    // Only position 0 can show the icon, driven by its notShow flag. It turns grey once two or
    // more entries exist: with 3 entries, row 0 is grey and rows 1 and 2 use the main color, while
    // a single-entry list shows row 0 in the main color.
    if (helper.getLayoutPosition() == 0){
      if (item.isNotShow()){
        imageView.setVisibility(View.GONE);
      }else {
        imageView.setVisibility(View.VISIBLE);
      }

      if (mDataBeanList.size() >= 2) {

        textView.setTextColor(UIUtils.getResources().getColor(R.color.black3));

        helper.setBackgroundRes(R.id.rl_name, R.drawable.shape_gray_corn_bg);

      } else {

        textView.setTextColor(UIUtils.getResources().getColor(R.color.mainColor));

        helper.setBackgroundRes(R.id.rl_name, R.drawable.shape_main_corn_bg);

      }

    }else {
      imageView.setVisibility(View.GONE);

      textView.setTextColor(UIUtils.getResources().getColor(R.color.mainColor));

      helper.setBackgroundRes(R.id.rl_name, R.drawable.shape_main_corn_bg);

    }

  }
}
