/*
 * Binds goods reviews to rows that show the reviewer's avatar and nickname, the review text, its
 * creation time, a five-star score and a grid of attached photos. convert fills the text and the
 * stars, then calls setPhoto, which builds a new RelicPointPhotoAdapter for that row's nested
 * RecyclerView. Tapping a thumbnail calls showBigPhoto, which turns the row's attachment list into
 * JSON and starts UIBigPhoto at the tapped position. The activity passed to the constructor is
 * kept for the grid layout manager and the intent's target class.
 */
package com.obvotix.sinorelic.adapter.goods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.comm.RelicPointPhotoAdapter;
import com.obvotix.sinorelic.entity.response.common.UpLoadResponse;
import com.obvotix.sinorelic.entity.response.home.GoodsReviewListResponse;
import com.obvotix.sinorelic.ui.comm.UIBigPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 *   物品详情-评论列表
 */
public class GoodsReviewListAdapter extends BaseQuickAdapter<GoodsReviewListResponse.DataBean, BaseViewHolder> {

    /**
     * Holds only the photo adapter made by the latest setPhoto call; each row that is bound
     * replaces it.
     */
    private RelicPointPhotoAdapter photoAdapter;
    /**
     * Activity used as the context for the photo grid layout and the big-photo intent.
     */
    private Activity activity;

    public GoodsReviewListAdapter(@Nullable List<GoodsReviewListResponse.DataBean> data, Activity activity) {
        super(R.layout.view_recyitem_goods_review_list, data);
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, GoodsReviewListResponse.DataBean item) {
        // Registers the avatar as a child click target, so the list's item-child click listener
        // receives taps on it.
        helper.addOnClickListener(R.id.iv_user_icon);
        ImageView imageHeader = helper.getView(R.id.iv_user_icon);
        // The avatar loads only when a user with a non-empty logo URL is present; otherwise the
        // default picture is set, so a recycled row does not keep another reviewer's face.
        if (item.getUser()!=null&&!TextUtils.isEmpty(item.getUser().getLogo())) {
            Glide.with(mContext)
                    .load(item.getUser().getLogo())
                    .into(imageHeader);
        } else {
            imageHeader.setImageResource(R.drawable.my_default);
        }
        helper.setText(R.id.tv_userName,item.getUser() != null ? item.getUser().getNickname() : "");


        // An empty or null description hides the text view; the else branch makes it visible
        // again, because the view may come from a row that was hidden.
        if (TextUtils.isEmpty(item.getDescription())) {
            helper.setVisible(R.id.tv_content, false);
        } else {
            helper.setVisible(R.id.tv_content, true);
            helper.setText(R.id.tv_content, "" + item.getDescription());
        }

        // createDate is read as epoch milliseconds and formatted by TimeUtils.
        helper.setText(R.id.tv_create_data, TimeUtils.millis2String(item.getCreateDate()));

        //评分
        helper.setVisible(R.id.ll_score,true);
        // Score n lights the first n stars and greys the rest. For example, score 3 lights stars 1
        // to 3 and greys 4 and 5. A score outside 0 to 5 matches no branch and leaves the star
        // images as they were.
        if (item.getScore() == 0) {
            helper.setImageResource(R.id.iv_start_1, R.drawable.xing_hui);
            helper.setImageResource(R.id.iv_start_2, R.drawable.xing_hui);
            helper.setImageResource(R.id.iv_start_3, R.drawable.xing_hui);
            helper.setImageResource(R.id.iv_start_4, R.drawable.xing_hui);
            helper.setImageResource(R.id.iv_start_5, R.drawable.xing_hui);
        } else if (item.getScore() == 1) {
            helper.setImageResource(R.id.iv_start_1, R.drawable.xing_huang);
            helper.setImageResource(R.id.iv_start_2, R.drawable.xing_hui);
            helper.setImageResource(R.id.iv_start_3, R.drawable.xing_hui);
            helper.setImageResource(R.id.iv_start_4, R.drawable.xing_hui);
            helper.setImageResource(R.id.iv_start_5, R.drawable.xing_hui);
        } else if (item.getScore() == 2) {
            helper.setImageResource(R.id.iv_start_1, R.drawable.xing_huang);
            helper.setImageResource(R.id.iv_start_2, R.drawable.xing_huang);
            helper.setImageResource(R.id.iv_start_3, R.drawable.xing_hui);
            helper.setImageResource(R.id.iv_start_4, R.drawable.xing_hui);
            helper.setImageResource(R.id.iv_start_5, R.drawable.xing_hui);
        } else if (item.getScore() == 3) {
            helper.setImageResource(R.id.iv_start_1, R.drawable.xing_huang);
            helper.setImageResource(R.id.iv_start_2, R.drawable.xing_huang);
            helper.setImageResource(R.id.iv_start_3, R.drawable.xing_huang);
            helper.setImageResource(R.id.iv_start_4, R.drawable.xing_hui);
            helper.setImageResource(R.id.iv_start_5, R.drawable.xing_hui);
        } else if (item.getScore() == 4) {
            helper.setImageResource(R.id.iv_start_1, R.drawable.xing_huang);
            helper.setImageResource(R.id.iv_start_2, R.drawable.xing_huang);
            helper.setImageResource(R.id.iv_start_3, R.drawable.xing_huang);
            helper.setImageResource(R.id.iv_start_4, R.drawable.xing_huang);
            helper.setImageResource(R.id.iv_start_5, R.drawable.xing_hui);
        } else if (item.getScore() == 5) {
            helper.setImageResource(R.id.iv_start_1, R.drawable.xing_huang);
            helper.setImageResource(R.id.iv_start_2, R.drawable.xing_huang);
            helper.setImageResource(R.id.iv_start_3, R.drawable.xing_huang);
            helper.setImageResource(R.id.iv_start_4, R.drawable.xing_huang);
            helper.setImageResource(R.id.iv_start_5, R.drawable.xing_huang);
        }

        //图片列表
        RecyclerView rvList = helper.getView(R.id.rv_photo);
        // Nested scrolling is turned off so the photo grid does not scroll apart from the outer
        // list.
        rvList.setNestedScrollingEnabled(false);
        setPhoto(rvList, item.getAttachmentSet());
    }

    /*
     *  图片列表设置
     */
    private void setPhoto(RecyclerView rvList, List<GoodsReviewListResponse.DataBean.AttachmentSetBean> photoList) {
        //原始图链接
        List<UpLoadResponse.DataBean> pathList = new ArrayList<>();
        //缩略图链接
        List<String> thumbnailList = new ArrayList<>();
        //解析图片
        if (photoList == null || photoList.size() <= 0) {
            // Clearing the adapter stops a recycled row from showing the photos of the review it
            // displayed before.
            rvList.setAdapter(null);
            return;
        }
        // Each attachment URL is wrapped in an upload entry whose other fields are empty or zero
        // and whose flag is true, the type RelicPointPhotoAdapter takes.
        for (GoodsReviewListResponse.DataBean.AttachmentSetBean bean : photoList) {
            pathList.add(new UpLoadResponse.DataBean(bean.getUrl(), "", "", 0, "", "", true));
        }
        photoAdapter = new RelicPointPhotoAdapter(pathList);
        // The grid has three columns, so five photos, for example, fill two rows.
        rvList.setLayoutManager(new GridLayoutManager(activity, 3));
        rvList.setAdapter(photoAdapter);

        //大图显示，小图点击
        photoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            // The listener captures this row's photoList, so the big-photo screen gets the tapped
            // review's attachments, and position indexes into that same list.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //大图显示，小图点击
                showBigPhoto(photoList, position);
            }
        });
    }

    /*
     * 大图显示，小图点击
     */
    public void showBigPhoto(List<GoodsReviewListResponse.DataBean.AttachmentSetBean> dataBeans, int position) {
        // The photos travel as a JSON string of the attachment beans, and pagerNumber picks which
        // one shows first, so UIBigPhoto must read the same format. The intent's class is set
        // through the stored activity but started from the adapter's context.
        Intent i = new Intent();
        i.putExtra("pagerNumber", position);
        i.putExtra("photos", new Gson().toJson(dataBeans));
        i.setClass(activity, UIBigPhoto.class);
        mContext.startActivity(i);
    }
}
