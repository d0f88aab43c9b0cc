/*
 * Binds the current user's admire records to rows that show the admired item's name, the date, the
 * message and the amount, plus a type tag and a cover image chosen by the record's type string.
 * relicPoint records get the 文保点 tag and a cover whose URL is read after the cover object is
 * passed through Gson into a CoverBean. relicPointTopic records get the 专题 tag and use the cover
 * value itself as the image URL.
 */
package com.obvotix.sinorelic.adapter.home;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.user.AdmireMy1Response;
import com.obvotix.sinorelic.entity.response.user.AdmireMyResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 *   我的赞赏
 */
public class AdmireMy1FragmentAdapter extends BaseQuickAdapter<AdmireMy1Response.DataBean, BaseViewHolder> {

    public AdmireMy1FragmentAdapter(@Nullable List<AdmireMy1Response.DataBean> data) {
        super(R.layout.view_recyitem_admire_my1_fragment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdmireMy1Response.DataBean item) {
        ImageView imageView = helper.getView(R.id.imageView);

        // The relation is read here, and again below for its cover, without a null check, so each
        // record is expected to carry one.
        helper.setText(R.id.tv_userName,""+item.getRelation().getName());
        helper.setText(R.id.tv_create_data, TimeUtils.millis2String(item.getCreateDate()));
        helper.setText(R.id.tv_message, "" + item.getMessage());
        helper.setText(R.id.tv_amount1, "赞赏");
        helper.setText(R.id.tv_amount2, item.getAmount()+"");
        helper.setText(R.id.tv_amount3, "积分");

        // Only the two type strings below are handled; any other type sets neither the tag nor the
        // image for this row.
        switch (item.getType()) {
            case "relicPoint"://文保点
                helper.setText(R.id.tv_type, "文保点");
                helper.setBackgroundRes(R.id.tv_type, R.color.color_D3EFF5);
                helper.setTextColor(R.id.tv_type, UIUtils.getResources().getColor(R.color.color_215560));
                // The cover is loaded only when the record has a creating user and its relation
                // has a cover; otherwise the empty logo is shown.
                if (item.getCreateUser() != null&&item.getRelation().getCover()!=null) {
                    // The cover is turned back into JSON and parsed with the CoverBean type from
                    // AdmireMyResponse, so its url can be read as a typed field.
                    String mUserData = new Gson().toJson(item.getRelation().getCover());
                    try {
                        Type type = new TypeToken<AdmireMyResponse.DataBean.AdmireBean.RelationBean.CoverBean>() {
                        }.getType();
                        AdmireMyResponse.DataBean.AdmireBean.RelationBean.CoverBean cvBean = new Gson().fromJson(mUserData, type);
                        // If parsing or loading throws, the exception is swallowed and the image
                        // keeps whatever it showed before.
                        PhotoSettingUtil.photoSetting(mContext, 200, imageView, "" + cvBean.getUrl(), R.drawable.empty_logo, false);
                    } catch (Exception e) {

                    }
                } else {
                    imageView.setImageResource(R.drawable.empty_logo);
                }
                break;
            case "relicPointTopic"://专题
                helper.setText(R.id.tv_type, "专题");
                helper.setBackgroundRes(R.id.tv_type, R.drawable.shape_main_corn_bg);
                helper.setTextColor(R.id.tv_type, UIUtils.getResources().getColor(R.color.color_4A90E2));
                // Here the cover value itself is used as the URL through string conversion, unlike
                // the relicPoint branch.
                if (item.getCreateUser() != null&&item.getRelation().getCover()!=null) {
                    PhotoSettingUtil.photoSetting(mContext, 200, imageView, "" + item.getRelation().getCover(), R.drawable.empty_logo, false);
                } else {
                    imageView.setImageResource(R.drawable.empty_logo);
                }
                break;
        }
    }
}
