/*
 * Binds each relic search result to a row of the choose-point list, showing a logo, a cover photo,
 * address, name, rank and category, distance and three counters. A row whose relic is null gets
 * nothing bound, so a recycled view keeps what it showed before.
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
 * 选择遗址点
 */
public class ChooseRelicPointAdapter extends BaseQuickAdapter<HomeSearchResponse.DataBean, BaseViewHolder> {

  public ChooseRelicPointAdapter(@Nullable List<HomeSearchResponse.DataBean> data) {
    super(R.layout.view_recyitem_choose_relic_point_foot, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, HomeSearchResponse.DataBean item) {
    // Every later step reads the relic's rank and category, so the early return keeps those reads
    // off items without a relic; the image click is registered only after this check passes.
    if (null == item.getRelic()) return;
    helper.addOnClickListener(R.id.imageView);
    ImageView imageViewType = helper.getView(R.id.iv_antique_rank);
    Glide.with(mContext).load(item.getLogo()).into(imageViewType);

    ImageView imageViewUrl = helper.getView(R.id.imageView);
    if (!TextUtils.isEmpty(item.getCoverImage())) {
      // A non-empty cover is loaded through PhotoSettingUtil with the size value 400 and
      // empty_logo as the fallback drawable; a null or empty cover shows empty_logo directly.
      PhotoSettingUtil.photoSetting(mContext, 400, imageViewUrl, item.getCoverImage(), R.drawable.empty_logo, true);
    } else {
      imageViewUrl.setImageResource(R.drawable.empty_logo);
    }

    helper.setText(R.id.tv_antique_name, item.getAddress());
    helper.setText(R.id.tv_antique_type, item.getName());
    helper.setText(R.id.tv_antique_rank, item.getRelic().getRelicRank().getName() + "/" + item.getRelic().getRelicCategory().getName());

    TextView textViewDistance = helper.getView(R.id.tv_sign_number);
    textViewDistance.setText(item.getDistancePoint());
    // Counts are concatenated with "" so setText gets a CharSequence; an int alone would pick the
    // overload that takes a string resource id.
    helper.setText(R.id.tv_photo_number, item.getPhotoCount()+"");
    helper.setText(R.id.tv_foot_number, item.getRelicPointFootprintCount()+"");
    helper.setText(R.id.tv_comment_number, item.getCommentCount()+"");
  }
}
