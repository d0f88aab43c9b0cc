/*
 * Binds user activity entries to rows with a description, a nickname and time line, and the user's
 * round avatar. It uses the blankj TimeUtils, whose default pattern is "yyyy-MM-dd HH:mm:ss", so
 * substring(11, 19) keeps just "HH:mm:ss".
 */
package com.obvotix.sinorelic.adapter.home;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.home.HomeDynamicResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeSignAdapter extends BaseQuickAdapter<HomeDynamicResponse.DataBean, BaseViewHolder> {

  public HomeSignAdapter(@Nullable List<HomeDynamicResponse.DataBean> data) {
    super(R.layout.view_recyitem_home_sign, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, HomeDynamicResponse.DataBean item) {
    helper.addOnClickListener(R.id.iv_icon);

    helper.setText(R.id.tv_title, item.getDescription());
    long timeClocks = System.currentTimeMillis() - item.getCreateDate();
    // Whole minutes elapsed: an entry from today that is 4 minutes 59 seconds old gives 4 and
    // shows "刚刚", while one 5 minutes old shows its clock time, such as "14:03:27".
    long timesame=timeClocks/(1000*60);
    if (TimeUtils.isToday(item.getCreateDate())){


      if (timesame >=5){
        helper.setText(R.id.tv_name, item.getUser().getNickname() + " " + TimeUtils.millis2String(item.getCreateDate()).substring(11, 19));
      }else {

        helper.setText(R.id.tv_name, item.getUser().getNickname() + " "+ "刚刚");

      }



    }else {
      helper.setText(R.id.tv_name, item.getUser().getNickname() + " " + TimeUtils.millis2String(item.getCreateDate()));
    }

    CircleImageView imageView = helper.getView(R.id.iv_icon);
    // An empty logo shows my_default; a non-empty one is loaded with the size value 200 and
    // empty_logo as the fallback.
    if (!TextUtils.isEmpty(item.getUser().getLogo())) {
      PhotoSettingUtil.photoSetting(mContext, 200, imageView, item.getUser().getLogo(), R.drawable.empty_logo, false);
    } else {
      imageView.setImageResource(R.drawable.my_default);
    }

  }
}
