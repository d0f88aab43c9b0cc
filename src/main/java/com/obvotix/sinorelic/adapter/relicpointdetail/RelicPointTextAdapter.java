/*
 * Binds article rows for a relic point: title, description, creation time cut to its first 16
 * characters, author after the label 作者 (author), and the category name in square brackets.
 */
package com.obvotix.sinorelic.adapter.relicpointdetail;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.photo.RelicPointDetailTextResponse;

import java.util.List;

public class RelicPointTextAdapter extends BaseQuickAdapter<RelicPointDetailTextResponse.DataBean, BaseViewHolder> {

    public RelicPointTextAdapter(@Nullable List<RelicPointDetailTextResponse.DataBean> data) {
        super(R.layout.view_recyitem_text_relic_point, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, RelicPointDetailTextResponse.DataBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getDescription());
        // A formatted time shorter than 16 characters throws StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_create_data,TimeUtils.millis2String(item.getCreateDate()).substring(0, 16));
        helper.setText(R.id.tv_author, "作者：" + item.getAuthor());
        // getArticleCategory() must be non-null; a null author shows as the word null after the
        // label.
        helper.setText(R.id.tv_type, "[" + item.getArticleCategory().getName() + "]");
    }
}
