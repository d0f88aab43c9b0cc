/*
 * Shows locally saved footprint drafts (FootRequest) in the same row layout as server footprints.
 * The thumbnail comes from the first attached file, and the relic type and address come from the
 * draft's own string fields. The date line uses the action date, or the draft creation time when
 * the action date is empty. The edit button's label and visibility are left as the layout defines
 * them.
 */
package com.obvotix.sinorelic.adapter.mine;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.resquest.around.FootRequest;

import java.util.List;

public class MyFootDraftAdapter extends BaseQuickAdapter<FootRequest, BaseViewHolder> {


    public MyFootDraftAdapter(@Nullable List<FootRequest> data) {
        super(R.layout.view_recyitem_my_foot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FootRequest item) {

        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.lin_content);


        LinearLayout linContent = (LinearLayout) helper.getView(R.id.lin_content);

        LinearLayout linRight = (LinearLayout) helper.getView(R.id.right);
        ViewGroup.LayoutParams params = linRight.getLayoutParams();
        // Same sizing as the other swipe rows: the action panel takes the measured height of the
        // content block.
        params.height = UIUtils.getViewHeightOrWidth(linContent, true);
        linRight.setLayoutParams(params);
        ImageView imageView = (ImageView) helper.getView(R.id.imageView);


        // Any non-empty file list loads its first file, using the File object when set and
        // otherwise the local image path, with empty_logo on load error. Unlike the
        // discovery-draft adapter, the local path is not checked for emptiness first.
        if (item.getFileInfoList() != null && item.getFileInfoList().size() > 0) {

            if (item.getFileInfoList().get(0).getFile() != null) {
                Glide.with(mContext)
                        .load(item.getFileInfoList().get(0).getFile())
                        .error(R.drawable.empty_logo)
                        .into(imageView);
            } else {
                Glide.with(mContext)
                        .load(item.getFileInfoList().get(0).getLocalImage())
                        .error(R.drawable.empty_logo)
                        .into(imageView);
            }

        } else {
            imageView.setImageResource(R.drawable.empty_logo);
        }

        // The relic type label is hidden for drafts without a type and shown again when one
        // exists, since a recycled row may have hidden it.
        if (!TextUtils.isEmpty( item.getRelicPointType())) {
            helper.setText(R.id.tv_relic_type, ""+item.getRelicPointType());
            helper.setVisible(R.id.tv_relic_type,true);
        } else {
            helper.setVisible(R.id.tv_relic_type,false);
        }


        if (!TextUtils.isEmpty( item.getRelicPointAddress())) {
            helper.setText(R.id.tv_relic_type_name, item.getRelicPointAddress());
        } else {
            helper.setText(R.id.tv_relic_type_name, "文保地址暂无");
        }

        if (!TextUtils.isEmpty( item.getDescription())) {
            helper.setText(R.id.tv_desc, ""+item.getDescription());
        } else {
            helper.setText(R.id.tv_desc, "暂无描述");
        }
        TextView tv_status = (TextView) helper.getView(R.id.tv_status);
        // Status wording and color follow the same "site"-versus-other rule as MyFootAdapter.
        if (TextUtils.equals("site",  item.getType())) {
            tv_status.setText("现场足迹");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.green));
        } else {
            tv_status.setText("历史足迹");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_home_first));
        }
        if (item.getFileInfoList() == null || item.getFileInfoList().size() == 0) {
            helper.setText(R.id.tv_photo_number, "0");
        } else {
            helper.setText(R.id.tv_photo_number, item.getFileInfoList().size() + "");
        }

        // actionDate and draftCreateData are strings of epoch milliseconds, parsed with
        // Long.parseLong, and the formatted time is cut to its first ten characters. The creation
        // time is used only when actionDate is null or empty.
        if (!TextUtils.isEmpty(item.getActionDate())) {
            helper.setText(R.id.tv_create_data, item.getArea() + "    " + TimeUtils.millis2String(Long.parseLong(item.getActionDate())).substring(0, 10));
        } else {
            helper.setText(R.id.tv_create_data, item.getArea() + "    " + TimeUtils.millis2String(Long.parseLong(item.getDraftCreateData())).substring(0, 10));
        }
    }


}
