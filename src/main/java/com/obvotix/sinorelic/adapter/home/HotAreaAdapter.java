/*
 * Binds hot-word options to name-only rows, switching text color and rounded background on each
 * item's select flag. Selected rows pair the green text color with the main-color background, and
 * unselected rows get dark text on grey; setting both in each branch fully restores a recycled
 * row.
 */
package com.obvotix.sinorelic.adapter.home;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.home.HotAreaResponse;

import java.util.List;

/**
 * 选择热词
 */
public class HotAreaAdapter extends BaseQuickAdapter<HotAreaResponse.DataBean, BaseViewHolder> {

  public HotAreaAdapter(@Nullable List<HotAreaResponse.DataBean> data) {
    super(R.layout.view_recyitem_choose_address, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, HotAreaResponse.DataBean item) {
    TextView textView = helper.getView(R.id.tv_name);
    helper.setText(R.id.tv_name, item.getName());

    if (item.isSelect()) {

      textView.setTextColor(UIUtils.getResources().getColor(R.color.ui_green_login));

      helper.setBackgroundRes(R.id.tv_name, R.drawable.shape_main_corn_bg);

    } else {

      textView.setTextColor(UIUtils.getResources().getColor(R.color.black3));

      helper.setBackgroundRes(R.id.tv_name, R.drawable.shape_gray_corn_bg);

    }
  }
}
