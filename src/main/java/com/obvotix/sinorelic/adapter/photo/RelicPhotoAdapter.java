/*
 * Binds relic photo cards showing a thumbnail, the like count, the relic point name with an
 * optional gallery category, an uploader line and the like icon. Taps on ll_work_status are
 * registered as child clicks, so the host screen handles them through the adapter's listener.
 */
package com.obvotix.sinorelic.adapter.photo;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.photo.RelicPhotoResponse;
import com.obvotix.sinorelic.util.DayUtil;
import com.obvotix.sinorelic.util.PhotoSettingUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

public class RelicPhotoAdapter extends BaseQuickAdapter<RelicPhotoResponse.DataBean, BaseViewHolder> {
    public RelicPhotoAdapter(@Nullable List<RelicPhotoResponse.DataBean> data) {
        super(R.layout.view_recyitem_relic_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelicPhotoResponse.DataBean item) {
        helper.addOnClickListener(R.id.ll_work_status);
        ImageView imageView = helper.getView(R.id.imageView);
        // An empty URL sets empty_logo directly, so a recycled view does not keep an earlier
        // photo.
        if (!TextUtils.isEmpty(item.getPhoto().getUrl())) {

            PhotoSettingUtil.photoSetting(mContext, 300, imageView, item.getPhoto().getUrl(), R.drawable.empty_logo, true);
        } else {
            imageView.setImageResource(R.drawable.empty_logo);
        }
        helper.setText(R.id.tv_like_count, "" + item.getPhoto().getFavouriteCount());
        // With a category, the label is the point name, a slash and the category name; for
        // example, point A and category B give A/B. Without a category, the label is just the
        // point name.
        if(item.getRelicPointGalleryCategory()!=null){
            helper.setText(R.id.tv_relic_name,item.getRelicPoint().getName()+"/"+item.getRelicPointGalleryCategory().getName());
        }else {
            helper.setText(R.id.tv_relic_name,item.getRelicPoint().getName());
        }
        // Logs the create-date millis followed by the point name, at error level, through Logger.
        Logger.e(item.getPhoto().getCreateDate()+item.getRelicPoint().getName());
        // The uploader line joins the nickname, 在, the text DayUtil.setDay builds from the current
        // time and the upload time, and 上传.
        helper.setText(R.id.tv_create_name,item.getPhoto().getUser().getNickname()+"在"+ DayUtil.setDay(System.currentTimeMillis(),item.getPhoto().getCreateDate()) +"上传");
        if(item.getPhoto().isIsFavourite()){
            helper.setImageResource(R.id.iv_work_status,R.drawable.dianzan);
        }else {
            helper.setImageResource(R.id.iv_work_status,R.drawable.dianzan_gray);
        }
    }
}
