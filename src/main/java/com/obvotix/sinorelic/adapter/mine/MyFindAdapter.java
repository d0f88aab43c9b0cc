/*
 * Binds each of the user's submitted finds to a row with a right-hand edit and delete panel. The
 * row shows the first photo or a placeholder, the address and title with fixed fallback texts, the
 * photo count, the area name with a date, and a status label whose colour depends on the status.
 * The panel is sized to the content height, and clicks on edit, delete and the content are passed
 * to the host's child-click listener.
 */
package com.obvotix.sinorelic.adapter.mine;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.around.RelicFindResponse;
import com.obvotix.sinorelic.entity.response.user.FootPrintResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.List;

public class MyFindAdapter extends BaseQuickAdapter<RelicFindResponse.DataBean,BaseViewHolder> {
    public MyFindAdapter(@Nullable List<RelicFindResponse.DataBean> data) {
        super(R.layout.view_recyitem_my_find,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, RelicFindResponse.DataBean item) {

        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.lin_content);

        LinearLayout lin_content = (LinearLayout) helper.getView(R.id.lin_content);

        LinearLayout ll_rightView = (LinearLayout) helper.getView(R.id.right);

        ViewGroup.LayoutParams layoutParams1 = ll_rightView.getLayoutParams();
        // Making the right panel as tall as the content layout keeps the actions aligned with rows
        // of any height.
        layoutParams1.height = UIUtils.getViewHeightOrWidth(lin_content, true);

        ll_rightView.setLayoutParams(layoutParams1);
        ImageView imageView = (ImageView) helper.getView(R.id.imageView);
        if (item.getPhotoList()!=null&&item.getPhotoList().size()>0){
            // The first photo entry is cast to FootPrintResponse's photo bean to read its URL, so
            // the list must hold that type or the cast throws ClassCastException.
            PhotoSettingUtil.photoSetting(mContext,200,imageView,((FootPrintResponse.DataBean.PhotoListBean) item.getPhotoList().get(0)).getUrl(),R.drawable.empty_logo,true);
        }else {
            imageView.setImageResource(R.drawable.empty_logo);
        }

        // A missing address or title shows a fixed "not available" text, so the field is never
        // left blank.
        if (!TextUtils.isEmpty(item.getAddress())){
            helper.setText(R.id.tv_relic_type_name,item.getAddress());
        }else {
            helper.setText(R.id.tv_relic_type_name,"文保地址暂无");
        }
        if (!TextUtils.isEmpty(item.getTitle())){
            helper.setText(R.id.tv_clue_title,(item.getTitle()));
        }else {
            helper.setText(R.id.tv_clue_title,"发现名称暂无");
        }
        if (item.getPhotoCount()==0){
            helper.setText(R.id.tv_photo_count,"0");

        }else {
            helper.setText(R.id.tv_photo_count,""+item.getPhotoCount());
        }
        // The action date is used when set; a zero action date falls back to the create date. Only
        // the first 10 characters of the formatted string are shown, and getArea() must not be
        // null.
        if (item.getActionDate()==0){

            helper.setText(R.id.tv_create_data,item.getArea().getName()+"    "+TimeUtils.millis2String(item.getCreateDate()).substring(0,10));
        }else {

            helper.setText(R.id.tv_create_data,item.getArea().getName()+"    "+TimeUtils.millis2String(item.getActionDate()).substring(0,10));
        }
        TextView tv = (TextView) helper.getView(R.id.tv_type);

        // The status string chooses both the label and its colour. agree, transformed and
        // untransform are green, and disagree is red. unaudited and any unknown value are orange,
        // and unknown values show the "unprocessed" label. A null status throws
        // NullPointerException in a switch on strings.
        switch (item.getStatus()){
            case "agree":
                helper.setText(R.id.tv_type,"已同意");
                tv.setTextColor(UIUtils.getResources().getColor(R.color.green));
                break;
            case "disagree":
                tv.setTextColor(UIUtils.getResources().getColor(R.color.red));
                helper.setText(R.id.tv_type,"已拒绝");
                break;
            case "unaudited":
                helper.setText(R.id.tv_type,"未审核");
                tv.setTextColor(UIUtils.getResources().getColor(R.color.color_datalib_orange));
                break;
            case "transformed":
                tv.setTextColor(UIUtils.getResources().getColor(R.color.green));
                helper.setText(R.id.tv_type,"已转化");
                break;

            case "untransform":
                tv.setTextColor(UIUtils.getResources().getColor(R.color.green));

                helper.setText(R.id.tv_type,"不转化");
                break;
            default:
                helper.setText(R.id.tv_type,"未处理");
                tv.setTextColor(UIUtils.getResources().getColor(R.color.color_datalib_orange));
                break;
        }

    }
}
