/*
 * Binds each notification to a row: the title, content, creation date, an icon chosen by
 * notification type, and an unread marker. The content is first shown as given and then, for rich
 * text only, replaced by text extracted from its HTML.
 */
package com.obvotix.sinorelic.adapter.mine;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.StrUtils;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.user.NotificationListResponse;

import java.util.List;

public class NotificationListAdapter extends BaseQuickAdapter<NotificationListResponse.DataBean, BaseViewHolder> {
    public NotificationListAdapter(@Nullable List<NotificationListResponse.DataBean> data) {
        super(R.layout.view_recycle_notificarion_list_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotificationListResponse.DataBean item) {
        // The nested notification must be non-null, and so must its type and content type, since
        // the two string switches below throw on null.
        helper.setText(R.id.tv_name,""+item.getNotification().getTitle());
        helper.setText(R.id.tv_content,""+item.getNotification().getContent());
        String createTime = TimeUtils.millis2String(item.getCreateDate());
        // Only the first ten characters of the formatted creation time are shown, so the formatted
        // string must have at least ten characters or substring throws.
        helper.setText(R.id.tv_create_data,createTime.substring(0,10));
        ImageView imageView= helper.getView(R.id.imageView);
        // A type that is not listed leaves the ImageView untouched, so it shows whatever icon the
        // layout or an earlier bound row left there.
        switch (item.getNotification().getType()){
            case "areaBacklogStatistics"://领地代办统计
                imageView.setImageResource(R.drawable.icon_daibantongji);
                break;
            case "areaDiscovery"://领地发现通知
                imageView.setImageResource(R.drawable.icon_lingdifaxian);
                break;
            case "areaFeedback"://领地反馈提醒
                imageView.setImageResource(R.drawable.icon_lingdifanku);
                break;
            case "areaSummaryStatistics"://领地汇总统计
                imageView.setImageResource(R.drawable.icon_lingditongji);
                break;
            case "systemNotice"://系统公告
                imageView.setImageResource(R.drawable.icon_xitonggonggao);
                break;
            case "platformNotice"://平台通知
                imageView.setImageResource(R.drawable.icon_pingtaitongzhi);
                break;
            case "versionUpdate"://版本更新
                imageView.setImageResource(R.drawable.icon_banben);
                break;
            case "discoveryProcess"://发现处理通知
                imageView.setImageResource(R.drawable.icon_faxianchuli);
                break;
            case "feedbackProcess"://反馈处理通知
                imageView.setImageResource(R.drawable.icon_fankuichuli);
                break;
            case "photoSelectedAsRelicPointGallery"://图片被设定为遗址图鉴
                imageView.setImageResource(R.drawable.icon_tupian);
                break;
            case "photoSelectedAsRelicPointCover"://图片被设定为遗址封面
                imageView.setImageResource(R.drawable.icon_sheweifengmian);
                break;

            case "userAdmire"://用户赞赏
                imageView.setImageResource(R.drawable.icon_zanshang);
                break;
        }
        // TextUtils.equals accepts a null status, which counts as read and hides the marker.
        if (TextUtils.equals(item.getStatus(),"unread")){
            helper.setVisible(R.id.tv_unread_num,true);
        }else{
            helper.setGone(R.id.tv_unread_num,false);
        }
        // Only richText changes tv_content. Text, link, goods and any other content type keep the
        // content set above as it is.
        switch (item.getNotification().getContentType()){
            case "text":
                break;
            case "richText":
                helper.setText(R.id.tv_content, StrUtils.getTextFromHtml(item.getNotification().getContent()));
                break;
            case "link":
                break;
            case "goods":
                break;
        }
    }
}
