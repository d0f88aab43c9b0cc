/*
 * Binds relic search results to rows made of a content panel, a right-hand panel with map and
 * detail actions, and the relic fields. On every bind the right panel's height is set from the
 * content panel's measured height so both sides line up. Rows without a relic clear every field
 * the full path fills, because views are recycled and would otherwise show the previous item's
 * data.
 */
package com.obvotix.sinorelic.adapter.home;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.home.HomeSearchResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.List;

/**
 * 检索adapter
 */
public class HomeSearchAdapter extends BaseQuickAdapter<HomeSearchResponse.DataBean, BaseViewHolder> {

  public HomeSearchAdapter(@Nullable List<HomeSearchResponse.DataBean> data) {
    super(R.layout.view_recyitem_home_search, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, HomeSearchResponse.DataBean item) {
    // These ids are registered before the relic check, so map, detail and content clicks reach the
    // adapter's child-click listener for every row.
    helper.addOnClickListener(R.id.tv_map);
    helper.addOnClickListener(R.id.tv_detail);
    helper.addOnClickListener(R.id.lin_content);
    LinearLayout linContent=  helper.getView(R.id.lin_content);
    LinearLayout lin_r=  helper.getView(R.id.right);
     // The right panel's layout params get the height that UIUtils.getViewHeightOrWidth returns
     // for lin_content, and are written back with setLayoutParams so the layout picks up the
     // change.
     ViewGroup.LayoutParams par=lin_r.getLayoutParams();
    par.height=UIUtils.getViewHeightOrWidth(linContent,true);

    lin_r.setLayoutParams(par);

    // Rows without a relic have the fields below cleared and stop here, with no image click.
    if (null == item.getRelic()) {
      // Loading null into each image with Glide clears any earlier request on that view, so a slow
      // load started for the row's previous item cannot land after empty_logo is set.
      Glide.with(mContext).load((String) null).into((ImageView) helper.getView(R.id.iv_antique_rank));
      ImageView imageViewEmpty = helper.getView(R.id.imageView);
      Glide.with(mContext).load((String) null).into(imageViewEmpty);
      imageViewEmpty.setImageResource(R.drawable.empty_logo);
      helper.setText(R.id.tv_antique_name, "");
      helper.setText(R.id.tv_antique_type, "");
      helper.setText(R.id.tv_antique_rank, "");
      helper.setText(R.id.tv_sign_number, "");
      helper.setText(R.id.tv_photo_number, "");
      helper.setText(R.id.tv_foot_number, "");
      helper.setText(R.id.tv_comment_number, "");
      return;
    }
    helper.addOnClickListener(R.id.imageView);
    ImageView imageViewType = helper.getView(R.id.iv_antique_rank);
    Glide.with(mContext).load(item.getLogo()).into(imageViewType);

    ImageView imageViewUrl = helper.getView(R.id.imageView);
    if (!TextUtils.isEmpty(item.getCoverImage())) {
      PhotoSettingUtil.photoSetting(mContext, 400, imageViewUrl, item.getCoverImage(), R.drawable.empty_logo, true);
    } else {
      imageViewUrl.setImageResource(R.drawable.empty_logo);
    }

    helper.setText(R.id.tv_antique_name, item.getAddress());
    helper.setText(R.id.tv_antique_type, item.getName());
    helper.setText(R.id.tv_antique_rank, item.getRelic().getRelicRank().getName() + "/" + item.getRelic().getRelicCategory().getName());

    TextView textViewDistance = helper.getView(R.id.tv_sign_number);
    textViewDistance.setText(item.getDistancePoint());
    helper.setText(R.id.tv_photo_number, item.getPhotoCount()+"");
    helper.setText(R.id.tv_foot_number, item.getRelicPointFootprintCount()+"");
    helper.setText(R.id.tv_comment_number, item.getCommentCount()+"");

  }
}
