/*
 * Fetches one feedback by id and fills all fields in a single pass, reusing the list adapter's
 * status mapping for the status text and colour. Photo URLs are copied into the upload model that
 * the grid adapter renders. A request error, a reply whose state is not success, or a reply
 * without data all end in a dialog that closes the screen.
 */
package com.obvotix.sinorelic.ui.mine;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvotix.baseProject.constant.Common;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.baseProject.widget.MessageSingleDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.mine.FeedbackListAdapter;
import com.obvotix.sinorelic.adapter.photo.PhotoNoAddAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.UpLoadResponse;
import com.obvotix.sinorelic.http.impl.AroundApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈详情: one of the user's feedback, by the "feedbackId" extra (from UIFeedbackList or a
 * "feedbackProcess" notification): type, status, relic point, date, description and photos.
 */
public class UIMyFeedBackDetail extends MyBaseActivity {

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_relic_point)
    TextView tvRelicPoint;
    @BindView(R.id.tv_create_data)
    TextView tvCreateData;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;

    /**
     * The list the photo adapter is built on; it is refilled in place and then notified.
     */
    private List<UpLoadResponse.DataBean> photos = new ArrayList<>();
    private PhotoNoAddAdapter photoAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uimy_feed_back_detail);
        ButterKnife.bind(this);
        initTitle("反馈详情");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        photoAdapter = new PhotoNoAddAdapter(photos, "");
        rvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        rvPhoto.setAdapter(photoAdapter);
        // The id is read once here; this screen has no refresh or reload.
        getFeedbackDetail(getIntent().getStringExtra("feedbackId"));
    }

    public void getFeedbackDetail(String feedbackId) {
        AroundApi.getFeedbackDetail(feedbackId).subscribe(new MySubscriber<FeedbackDetailResponse>() {
            @Override
            protected void error(int errorCode) {
                // A request error ends in the same closing dialog as an empty reply.
                showDialogError();
            }

            @Override
            protected void onSuccess(FeedbackDetailResponse response) {
                // A reply counts only when state equals Common.SUCCESS and data is present;
                // failing either check gives the same dialog as a network error.
                if (!TextUtils.equals(response.getState(), Common.SUCCESS) || response.getData() == null) {
                    showDialogError();
                    return;
                }
                FeedbackDetailResponse.DataBean data = response.getData();
                // typeName is preferred, and when it is empty the type code is shown instead.
                tvType.setText(TextUtils.isEmpty(data.getTypeName()) ? "" + data.getType() : data.getTypeName());
                // Text and colour use the same status mapping as the list rows, so both screens
                // agree on each status.
                tvStatus.setText(FeedbackListAdapter.statusName(data.getStatus()));
                tvStatus.setTextColor(FeedbackListAdapter.statusColor(data.getStatus()));
                // A reply without a relic point shows an empty text rather than failing.
                tvRelicPoint.setText(data.getRelicPoint() == null ? "" : data.getRelicPoint().getName());
                // createDate is passed as milliseconds for formatting.
                tvCreateData.setText(TimeUtils.millis2String(data.getCreateDate()));
                tvDescription.setText("" + data.getDescription());
                // Cleared first so the grid holds exactly this reply's photos.
                photos.clear();
                if (data.getPhotoUrlList() != null) {
                    for (FeedbackDetailResponse.DataBean.PhotoUrlListBean bean : data.getPhotoUrlList()) {
                        UpLoadResponse.DataBean photo = new UpLoadResponse.DataBean();
                        photo.setUrl(bean.getUrl());
                        // Every photo gets the noDelete type for the adapter; a null photo list
                        // leaves the grid empty.
                        photo.setType("noDelete");
                        photos.add(photo);
                    }
                }
                photoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Both buttons close the screen.
     */
    public void showDialogError() {
        // A single-button dialog is used here, and both of its callbacks dismiss it before
        // finishing.
        final MessageSingleDialog messageDialog = new MessageSingleDialog(this);
        messageDialog.getDialog("提醒", "该反馈暂无信息");
        messageDialog.seteditDialogListener(new MessageSingleDialog.MessageDialogListener() {
            @Override
            public void sure() {
                messageDialog.dismiss();
                finish();
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
                finish();
            }
        });
    }
}
