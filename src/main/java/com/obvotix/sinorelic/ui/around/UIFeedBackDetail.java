/*
 * Collects a text description and photos for one feedback type and submits them as a
 * FeedbackRequest. Submitting takes two steps over EventBus: the upload button posts EventSave,
 * and only when an EventSaveUrl arrives are the photos from upPhotoData turned into request
 * entries and sent by addFeedback. On success a dialog confirms, and either of its buttons sets
 * RESULT_OK and closes the screen, which UIFeedBack passes on. The screen registers with EventBus
 * in initView and unregisters in onDestroy.
 */
package com.obvotix.sinorelic.ui.around;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.MessageSingleDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.busEvent.EventSave;
import com.obvotix.sinorelic.busEvent.EventSaveUrl;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.common.UpLoadResponse;
import com.obvotix.sinorelic.entity.resquest.around.FeedbackRequest;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.util.photo.UpPhotoActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UIFeedBackDetail extends UpPhotoActivity {

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.edit_comment)
    EditText editComment;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.view_top)
    View viewTop;
    private List<UpLoadResponse.DataBean> photos;
    private String type;
    /**
     * Rebuilt on every EventSaveUrl, so a repeated event does not duplicate entries.
     */
    private List<FeedbackRequest.PhotoUrlListBean> fileInfoList;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uifeed_back_detail);
        ButterKnife.bind(this);
        initTitle("反馈问题");
        EventBus.getDefault().register(this);
        // Moves the cursor to the end of any prefilled text, or to 0 when the field is empty.
        editComment.setSelection(editComment.length());
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {
        photos = new ArrayList<>();
        fileInfoList = new ArrayList<>();
        tvType.setText("" + getIntent().getStringExtra("typeName"));
        // This value is sent to the server as is. It is either an enum value from the list or a
        // fixed label from UIFeedBack's rows.
        type = getIntent().getStringExtra("type");
        upPhoto(photos, rvPhoto, viewTop, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_relic_point, R.id.tv_upload})
    public void onViewClicked(View view) {
        // Returns early when UIUtils.isFastDoubleClick reports a repeated tap.
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_relic_point:
                break;
            case R.id.tv_upload:
                // A blank or whitespace-only description stops submission before EventSave is
                // posted. Photos are optional, and an empty list is sent when there are none.
                if (TextUtils.isEmpty(editComment.getText().toString().trim())) {
                    showToast("请输入反馈内容");
                    return;
                }
                EventBus.getDefault().post(new EventSave());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSaveUrl(EventSaveUrl eventSaveUrl) {
        fileInfoList.clear();
        for (UpLoadResponse.DataBean dataBean : upPhotoData()) {
            // Entries of type "add" are skipped so only real photos are sent. Size is sent as a
            // string, so 2048 becomes "2048".
            if (!TextUtils.equals(dataBean.getType(), "add")) {
                fileInfoList.add(new FeedbackRequest.PhotoUrlListBean(dataBean.getUrl(), dataBean.getOriginalFileName(), dataBean.getFileName(), dataBean.getSize() + "", dataBean.getMd5()));
            }
        }
        addFeedback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void addFeedback() {
        FeedbackRequest feedbackRequest = new FeedbackRequest();
        feedbackRequest.setDescription(editComment.getText().toString().trim());
        // The item list is always sent empty.
        List<FeedbackRequest.ItemBean> item = new ArrayList<>();
        feedbackRequest.setType(type);

        feedbackRequest.setPhotoUrlList(fileInfoList);
        feedbackRequest.setItem(item);
        feedbackRequest.setDescription(editComment.getText().toString().trim());
        // The relation id is the relic point id that UIFeedBack forwarded.
        feedbackRequest.setRelationId(getIntent().getStringExtra("relicPointId"));
        AroundApi
                .addFeedback(feedbackRequest)
                .subscribe(new MySubscriber<SuccessResponse>(){
                    @Override
                    protected void onSuccess(SuccessResponse response) {
                        showDialogBack();
                    }

                    // Nothing happens here on error: the screen stays open with its input and no
                    // result is set.
                    @Override
                    protected void error(int error) {

                    }
                });
    }
    /**
     * Both dialog buttons end the same way, so UIFeedBack always gets RESULT_OK and closes as
     * well.
     */
    public void showDialogBack() {
        MessageSingleDialog messageDialog = new MessageSingleDialog(this);
        messageDialog.getDialog("反馈提醒", "反馈成功");
        messageDialog.seteditDialogListener(new MessageSingleDialog.MessageDialogListener() {
            @Override
            public void sure() {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void cancel() {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
