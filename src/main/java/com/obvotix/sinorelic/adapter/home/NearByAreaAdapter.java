/*
 * Binds nearby-area options to name-only rows styled by each item's select flag: main-color text
 * and background when selected, dark text on grey otherwise. Both branches set the color and the
 * background, so a recycled row always shows the style of the item now bound to it.
 */
package com.obvotix.sinorelic.adapter.home;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.home.ChooseAddressNearByResponse;

import java.util.List;

/**
 * 选择附近
 */
public class NearByAreaAdapter extends BaseQuickAdapter<ChooseAddressNearByResponse.DataBean, BaseViewHolder> {

  public NearByAreaAdapter(@Nullable List<ChooseAddressNearByResponse.DataBean> data) {
    super(R.layout.view_recyitem_choose_address, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, ChooseAddressNearByResponse.DataBean item) {
    TextView textView = helper.getView(R.id.tv_name);
    helper.setText(R.id.tv_name, item.getName());
    if (item.isSelect()){

      textView.setTextColor(UIUtils.getResources().getColor(R.color.mainColor));

      helper.setBackgroundRes(R.id.tv_name, R.drawable.shape_main_corn_bg);

    }else {
      textView.setTextColor(UIUtils.getResources().getColor(R.color.black3));

      helper.setBackgroundRes(R.id.tv_name, R.drawable.shape_gray_corn_bg);
    }
  }
}
