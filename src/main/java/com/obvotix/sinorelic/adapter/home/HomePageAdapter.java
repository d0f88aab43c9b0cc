/*
 * Binds relic search results to rows of the main search list: a category icon, a cover photo,
 * address, name, rank and category, distance and three counters. The cover comes from the item's
 * cover object and the icon from the relic category.
 */
package com.obvotix.sinorelic.adapter.home;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.home.HomeSearchResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.List;

/**
 * 检索adapter
 */
public class HomePageAdapter extends BaseQuickAdapter<HomeSearchResponse.DataBean, BaseViewHolder> {

  public HomePageAdapter(@Nullable List<HomeSearchResponse.DataBean> data) {
    super(R.layout.view_recyitem_home_page, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, HomeSearchResponse.DataBean item) {

    ImageView imageViewType = helper.getView(R.id.iv_antique_rank);
    // A resize query string asking for width 100 is appended to the category icon URL before Glide
    // loads it.
    Glide.with(mContext).load(item.getRelic().getRelicCategory().getIcon()+"?x-oss-process=image/resize,w_100,limit_0").into(imageViewType);

    ImageView imageViewUrl = helper.getView(R.id.imageView);
    // The cover is used only when the cover object exists and its URL is non-empty; otherwise
    // empty_logo is set directly, so a recycled row never keeps the previous item's photo.
    if (null != item.getCover() && !TextUtils.isEmpty(item.getCover().getUrl()) ) {
      PhotoSettingUtil.photoSetting(mContext, 300, imageViewUrl, item.getCover().getUrl(), R.drawable.empty_logo, true);
    } else {
      imageViewUrl.setImageResource(R.drawable.empty_logo);
    }

    helper.setText(R.id.tv_antique_name, item.getAddress());
    helper.setText(R.id.tv_antique_type, item.getName());
    helper.setText(R.id.tv_antique_rank, item.getRelic().getRelicRank().getName() + "/" + item.getRelic().getRelicCategory().getName());

    TextView textViewDistance = helper.getView(R.id.tv_sign_number);
    textViewDistance.setText(item.getDistancePoint());
    // Counts are concatenated with "" so setText receives a CharSequence; passing the int alone
    // would select the overload that takes a string resource id.
    helper.setText(R.id.tv_photo_number, item.getPhotoCount()+"");
    helper.setText(R.id.tv_foot_number, item.getRelicPointFootprintCount()+"");
    helper.setText(R.id.tv_comment_number, item.getCommentCount()+"");

  }
}
