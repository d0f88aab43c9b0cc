/*
 * Binds area choices to rows grouped under index letters. A row shows its index label only when
 * its index differs from the previous row's, and the row at layout position 0 hides its name.
 */
package com.obvotix.sinorelic.adapter.home;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.home.ChooseResponse;

import java.util.List;

/**
 *   地区选择
 */
public class AreaAdapter extends BaseQuickAdapter<ChooseResponse, BaseViewHolder> {
	/**
	 * Keeps the same list reference given to the adapter, so it matches the displayed data only
	 * while that list is not replaced.
	 */
	private List<ChooseResponse> list;

	public AreaAdapter( @Nullable List<ChooseResponse> data) {
		super(R.layout.view_recyitem_select_ent, data);
		this.list=data;
	}

	@Override
	protected void convert(BaseViewHolder helper, ChooseResponse item) {
		// The layout position is used, not the data index: the code treats list element position-2
		// as the row before this one.
		int position = helper.getLayoutPosition();
		// Position 1 always shows its index. Elsewhere, at position 5 for example, the index is
		// compared with list element 3 and hidden when they are equal, so only the first row of
		// each letter group shows it.
		if (position != 1) {
			if (list.get(position - 2).getIndex().equals(item.getIndex())) {
				helper.setGone(R.id.tv_index, false);
			} else {
				helper.setText(R.id.tv_index, item.getIndex());
				helper.setVisible(R.id.tv_index, true);
			}
		} else {
			helper.setText(R.id.tv_index, item.getIndex());
			helper.setVisible(R.id.tv_index, true);
		}

		if(position>0) {
			TextView tv_name = helper.getView(R.id.tv_name);

			helper.setText(R.id.tv_name, item.getName());

		} else {//热门地区
			// Position 0 hides the name, leaving only the index label for that row.
			helper.setGone(R.id.tv_name, false);
		}

	}
}
