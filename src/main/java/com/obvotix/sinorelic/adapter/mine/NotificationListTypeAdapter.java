/*
 * Binds one row per notification category: each DataBean supplies a category type string, its
 * latest notification and an unread count. BaseQuickAdapter calls convert for each bound row. It
 * maps the type to an icon and a fixed label, fills in the latest notification's title and date,
 * and shows or collapses the unread badge. Rows are recycled, so every path writes the icon, the
 * label and the badge state again.
 */
package com.obvotix.sinorelic.adapter.mine;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.user.NotificationListTypeResponse;

import java.util.List;

public class NotificationListTypeAdapter extends BaseQuickAdapter<NotificationListTypeResponse.DataBean, BaseViewHolder> {
    public NotificationListTypeAdapter(@Nullable List<NotificationListTypeResponse.DataBean> data) {
        // Each row is inflated from view_recycle_notificarion_list, and the list passed in becomes
        // the adapter's data.
        super(R.layout.view_recycle_notificarion_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotificationListTypeResponse.DataBean item) {
        helper.setText(R.id.tv_content, "" + item.getLastNotification().getTitle());
        ImageView imageView = helper.getView(R.id.imageView);
        // Each known type string picks its own icon and label. Any other value gets the same icon
        // and label as systemNotice, so an unrecognized type still shows something.
        switch (item.getType()) {
            case "systemNotice":
                imageView.setImageResource(R.drawable.icon_xitonggonggao);
                helper.setText(R.id.tv_name, "系统通知");
                break;
            case "versionUpdate":
                imageView.setImageResource(R.drawable.icon_banben);
                helper.setText(R.id.tv_name, "版本升级");
                break;
            case "userAdmire":
                imageView.setImageResource(R.drawable.icon_zanshang);
                helper.setText(R.id.tv_name, "用户赞赏");
                break;
            case "photoSelectedAsRelicPointCover":
                imageView.setImageResource(R.drawable.icon_sheweifengmian);
                helper.setText(R.id.tv_name, "图片设为文保点封面");
                break;
            case "photoSelectedAsRelicPointGallery":
                imageView.setImageResource(R.drawable.icon_tupian);
                helper.setText(R.id.tv_name, "图片入选画廊");
                break;
            case "platformNotice":
                imageView.setImageResource(R.drawable.icon_pingtaitongzhi);
                helper.setText(R.id.tv_name, "平台公告");
                break;
            case "areaDiscovery":
                imageView.setImageResource(R.drawable.icon_lingdifaxian);
                helper.setText(R.id.tv_name, "领地发现");
                break;
            case "areaFeedback":
                imageView.setImageResource(R.drawable.icon_lingdifanku);
                helper.setText(R.id.tv_name, "领地反馈");
                break;
            case "areaBacklogStatistics":
                imageView.setImageResource(R.drawable.icon_daibantongji);
                helper.setText(R.id.tv_name, "待办统计");
                break;
            case "areaSummaryStatistics":
                imageView.setImageResource(R.drawable.icon_lingditongji);
                helper.setText(R.id.tv_name, "领地统计");
                break;
            case "discoveryProcess":
                imageView.setImageResource(R.drawable.icon_faxianchuli);
                helper.setText(R.id.tv_name, "发现处理");
                break;
            case "feedbackProcess":
                imageView.setImageResource(R.drawable.icon_fankuichuli);
                helper.setText(R.id.tv_name, "反馈处理");
                break;
            default:
                imageView.setImageResource(R.drawable.icon_xitonggonggao);
                helper.setText(R.id.tv_name, "系统通知");
                break;
        }
        // A positive count is written into the badge and shown. Zero or a negative count collapses
        // the badge, because setGone(id, false) hides the view with GONE instead of keeping its
        // space.
        if (item.getUnreadCount() > 0) {
            helper.setText(R.id.tv_unread_num, "" + item.getUnreadCount());
            helper.setGone(R.id.tv_unread_num, true);
        } else {
            helper.setGone(R.id.tv_unread_num, false);
        }
        // TimeUtils formats the creation time in milliseconds, and only the first ten characters
        // of the result go into the date column.
        helper.setText(R.id.tv_create_data, TimeUtils.millis2String(item.getLastNotification().getCreateDate()).substring(0, 10));
    }
}
