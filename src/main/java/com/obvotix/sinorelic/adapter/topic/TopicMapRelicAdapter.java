/*
 * Binds each relic point of a topic into a list row that shows a round cover image, a favourite
 * tick, a "position/total" counter and the name. BaseQuickAdapter calls convert for each row it
 * displays. convert reads the item's cover, favourite type and select flag to style the row. The
 * constructor keeps its own reference to the list it receives, and that reference supplies only
 * the counter's total.
 */
package com.obvotix.sinorelic.adapter.topic;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.home.RelicPointTopicResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TopicMapRelicAdapter extends BaseQuickAdapter<RelicPointTopicResponse.DataBean, BaseViewHolder> {
	/**
	 * The same list reference handed to the constructor and to super; only its size is read, for
	 * the counter's total.
	 */
	List<RelicPointTopicResponse.DataBean> mDataBeanList;

	public TopicMapRelicAdapter(@Nullable List<RelicPointTopicResponse.DataBean> data) {
		super(R.layout.view_recyitem_topic_map_list, data);
		mDataBeanList = data;
	}

	@Override
	protected void convert(BaseViewHolder helper, RelicPointTopicResponse.DataBean item) {
		CircleImageView img_head = (CircleImageView) helper.getView(R.id.iv_marker);
		// A missing cover object or an empty URL shows the empty_logo placeholder directly instead
		// of starting an image load.
		if (item.getCover() == null || TextUtils.isEmpty(item.getCover().getUrl())) {
			img_head.setImageResource(R.drawable.empty_logo);
		} else {
			PhotoSettingUtil.photoSetting(mContext, 400, img_head, item.getCover().getUrl(), R.drawable.empty_logo, true);
		}
		// The tick shows only when the favourite type equals "already"; TextUtils.equals tolerates
		// a null type. In both branches a selected row gets a light gray border of width 11, and
		// any other row gets a white border of width 10.
		if (item.getRelicPointFavourite() != null && TextUtils.equals("already", item.getRelicPointFavourite().getType())) {
			helper.setVisible(R.id.iv_yes, true);
			if (item.isSelect()) {
				img_head.setBorderColor(Color.LTGRAY);
				img_head.setBorderWidth(11);
			} else {
				img_head.setBorderColor(Color.WHITE);
				img_head.setBorderWidth(10);
			}
		} else {
			// BaseQuickAdapter's setGone with false sets the tick to GONE.
			helper.setGone(R.id.iv_yes, false);
			if (item.isSelect()) {
				img_head.setBorderColor(Color.LTGRAY);
				img_head.setBorderWidth(11);
			} else {
				img_head.setBorderColor(Color.WHITE);
				img_head.setBorderWidth(10);
			}
		}
		// The int addition runs before the string concatenation and getLayoutPosition is
		// zero-based: the third row of five gives 2 + 1 = 3, shown as "3/5".
		helper.setText(R.id.tv_number, helper.getLayoutPosition() + 1 + "/" + mDataBeanList.size());
		// Concatenating with "" always passes a String to setText; a null name appears as the text
		// "null".
		helper.setText(R.id.tv_name, "" + item.getName());

	}
}
