/*
 * Binds photo feed cards, where each DataBean wraps a photo and its uploader plus an optional
 * gallery category and relic point. convert loads the avatar and the photo, builds an upload-time
 * label, fills in the category, point name and description with fallbacks, caps the like count and
 * picks the like icon. Taps on the like area and on the avatar are registered as child clicks for
 * the host screen.
 */
package com.obvotix.sinorelic.adapter.photo;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.photo.RelicPhotoResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.List;

public class PhotoFragmentAdapter extends BaseQuickAdapter<RelicPhotoResponse.DataBean, BaseViewHolder> {

    public PhotoFragmentAdapter(@Nullable List<RelicPhotoResponse.DataBean> data) {
        super(R.layout.view_recyitem_photo_fragment, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, RelicPhotoResponse.DataBean item) {
        //点赞
        helper.addOnClickListener(R.id.ll_like);
        //点击头像
        helper.addOnClickListener(R.id.iv_user_icon);
        //用户图片
        ImageView iv_user_icon = helper.getView(R.id.iv_user_icon);
        // A missing logo sets my_default directly, so a recycled view does not keep another user's
        // avatar.
        if (item.getPhoto().getUser().getLogo() != null) {
            PhotoSettingUtil.photoSetting(mContext, 200, iv_user_icon, item.getPhoto().getUser().getLogo(), R.drawable.my_default, false);
        } else {
            iv_user_icon.setImageResource(R.drawable.my_default);
        }
        //图片
        ImageView imageView = helper.getView(R.id.iv_photo_detail_url);
        if (!TextUtils.isEmpty(item.getPhoto().getUrl())) {
            PhotoSettingUtil.photoSetting(mContext, 768, imageView, item.getPhoto().getUrl(), R.drawable.empty_logo, true);
        } else {
            imageView.setImageResource(R.drawable.empty_logo);
        }
        //用户名称
        helper.setText(R.id.tv_userName, item.getPhoto().getUser().getNickname());
        //上传时间
        long time = System.currentTimeMillis() - item.getPhoto().getCreateDate();
        // min is the number of whole minutes since the upload. For example, an upload 7 minutes
        // ago gives 420000 / 60000 = 7.
        long min = time / (1000 * 60);
        // A create date of zero counts as absent, and tv_date is left as it is.
        if (item.getPhoto().getCreateDate() != 0) {
            if (TimeUtils.isToday(item.getPhoto().getCreateDate())) {
                // For uploads from today that are five or more minutes old, the label uses
                // characters 11 through 18 of the formatted time. Under five minutes it shows the
                // fixed 刚刚上传 text instead. Uploads from earlier days use the whole formatted
                // string.
                if (min >= 5) {
                    helper.setText(R.id.tv_date, TimeUtils.millis2String(item.getPhoto().getCreateDate()).substring(11, 19) + " 上传");
                } else {
                    helper.setText(R.id.tv_date, " 刚刚上传");
                }
            } else {
                helper.setText(R.id.tv_date, TimeUtils.millis2String(item.getPhoto().getCreateDate()) + " 上传");
            }
        }
        //照片类型
        if (item.getRelicPointGalleryCategory() != null) {
            helper.setText(R.id.tv_photo_type, item.getRelicPointGalleryCategory().getName());
        } else {
            helper.setText(R.id.tv_photo_type, "未分类");
        }
        //照片所属文保点
        if (item.getRelicPoint() != null && !TextUtils.isEmpty(item.getRelicPoint().getComplexName())) {
            helper.setText(R.id.tv_relic_point_name, item.getRelicPoint().getComplexName());
        } else {
            helper.setText(R.id.tv_relic_point_name, "文保点名称");
        }

        //照片描述
        TextView tv_photo_desc2 = helper.getView(R.id.tv_photo_desc);
        if (!TextUtils.isEmpty(item.getPhoto().getDescription())) {
            tv_photo_desc2.setText("" + item.getPhoto().getDescription());
            // Both branches set the typeface, because a recycled view would otherwise keep the
            // italic style of a placeholder row.
            tv_photo_desc2.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        } else {
            tv_photo_desc2.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
            tv_photo_desc2.setText("暂无描述");
        }
        //喜欢的人的数量
        if (item.getPhoto().getFavouriteCount() > 99) {
            helper.setText(R.id.tv_like_number, "99+");
        } else {
            helper.setText(R.id.tv_like_number, "" + item.getPhoto().getFavouriteCount());
        }
        //是否点赞
        ImageView iv_like = helper.getView(R.id.iv_like);
        if (item.getPhoto().isIsFavourite()) {
            iv_like.setImageResource(R.drawable.dianzan);
        } else {
            iv_like.setImageResource(R.drawable.dianzan_gray);
        }

    }

}
