/*
 * Binds each of the user's comments to a row with a right-hand action panel. The panel is sized to
 * the content height first. The row then shows the relic point's complex name, the comment text,
 * the area, the category and rank, the comment time and the relic point's cover. Clicks on delete,
 * the content layout and the text are passed to the host's child-click listener.
 */
package com.obvotix.sinorelic.adapter.mine;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.around.RelicCommentResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.List;

public class MyCommentAdapter extends BaseQuickAdapter<RelicCommentResponse.DataBean,BaseViewHolder> {
    public MyCommentAdapter(@Nullable List<RelicCommentResponse.DataBean> data) {
        super(R.layout.view_recyitem_my_comment,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, RelicCommentResponse.DataBean item) {
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.lin_content);
        helper.addOnClickListener(R.id.tv_content);

        LinearLayout lin_content = (LinearLayout) helper.getView(R.id.lin_content);

        LinearLayout ll_rightView = (LinearLayout) helper.getView(R.id.right);

        ViewGroup.LayoutParams layoutParams1 = ll_rightView.getLayoutParams();
        // The right panel takes the content layout's measured height, so the delete action spans
        // the whole row.
        layoutParams1.height = UIUtils.getViewHeightOrWidth(lin_content, true);


        ll_rightView.setLayoutParams(layoutParams1);


        // A missing relic point or area gives an empty string. A present object with a null name
        // shows the text "null", because of the string concatenation.
        helper.setText(R.id.tv_title,item.getRelicPoint()!=null?""+item.getRelicPoint().getComplexName():"");
        helper.setText(R.id.tv_content,""+item.getContent());
        helper.setText(R.id.tv_area,item.getArea()!=null?""+item.getArea().getName():"");
        // Once the relic point is non-null, its relic, the relic's category and its rank must all
        // be present too, or this line throws.
        helper.setText(R.id.tv_relic_type,item.getRelicPoint()!=null?item.getRelicPoint().getRelic().getRelicCategory().getName()+"/"+item.getRelicPoint().getRelic().getRelicRank().getName():"");
        // The date is formatted without seconds, and a "comment" suffix follows it.
        helper.setText(R.id.tv_create_data, TimeUtils.millis2Stringnosecond(item.getCreateDate())+"评论");
        ImageView imageView = (ImageView) helper.getView(R.id.imageView);

        // A cover object is enough to start the load at size 200; its URL is not checked for
        // emptiness here.
        if (item.getRelicPoint()!=null&&item.getRelicPoint().getCover()!=null){

            PhotoSettingUtil.photoSetting(mContext,200,imageView,item.getRelicPoint().getCover().getUrl(),R.drawable.empty_logo,true);

        }else {
            imageView.setImageResource(R.drawable.empty_logo);
        }


    }
}
