/*
 * Binds news items to rows with a title, an author line and a round cover image. The author line
 * joins the creator's nickname with either a relative or a formatted time; a null creator gives an
 * empty nickname, so the line then starts with a space.
 */
package com.obvotix.sinorelic.adapter.home;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.home.NewResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeNewsAdapter extends BaseQuickAdapter<NewResponse.DataBean, BaseViewHolder> {

  public HomeNewsAdapter(@Nullable List<NewResponse.DataBean> data) {
    super(R.layout.view_recyitem_home_sign, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, NewResponse.DataBean item) {
    helper.addOnClickListener(R.id.iv_icon);

    helper.setText(R.id.tv_title, item.getTitle());
    String nickname = item.getCreateUser() != null ? item.getCreateUser().getNickname() : "";

    long timeClocks = System.currentTimeMillis() - item.getCreateDate();
    // Whole minutes since creation by integer division, e.g. 299,999 ms gives 4 and 300,000 ms
    // gives 5.
    long timesame=timeClocks/(1000*60);
    // Items created today show characters 11 to 18 of the formatted creation time once they are 5
    // or more minutes old, and "刚刚" before that; items from other days show the whole formatted
    // time.
    if (TimeUtils.isToday(item.getCreateDate())){


      if (timesame >=5){
        helper.setText(R.id.tv_name, nickname + " " + TimeUtils.millis2String(item.getCreateDate()).substring(11, 19));
      }else {

        helper.setText(R.id.tv_name, nickname + " "+ "刚刚");
      }



    }else {
      helper.setText(R.id.tv_name, nickname + " " + TimeUtils.millis2String(item.getCreateDate()));
    }

    CircleImageView imageView = helper.getView(R.id.iv_icon);
    // An empty cover shows logo_gary, while a load through PhotoSettingUtil falls back to
    // my_default.
    if (!TextUtils.isEmpty(item.getCoverImage())) {
      PhotoSettingUtil.photoSetting(mContext, 200, imageView, item.getCoverImage(), R.drawable.my_default, false);
    } else {
      imageView.setImageResource(R.drawable.logo_gary);
    }
  }
}
