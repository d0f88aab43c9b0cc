/*
 * Builds a feedback report about one relic point. The point's JSON from the intent fills four
 * editable fields, and upPhoto manages the photo grid. Submitting posts EventSave, and the work
 * continues in onEventSaveUrl: it collects the photo entries, then addFeedback compares each field
 * with its stored value, sends a FeedbackRequest and, on success, shows a dialog that closes the
 * screen. The EventBus registration made in initView is removed in onDestroy.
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

import com.google.gson.Gson;
import com.obvotix.baseProject.constant.Common;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.MessageSingleDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.busEvent.EventSave;
import com.obvotix.sinorelic.busEvent.EventSaveUrl;
import com.obvotix.sinorelic.entity.response.around.RelicPointDetailResponse;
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

/**
 * 信息内容错误: feedback on a relic point's information (opened from UIFeedBack). The point's
 * name, era, address and intro (from "aroundMapDetailResponse") stand in the form; each one the
 * user changes goes with the feedback as an item, next to the description and photos.
 */
public class UIFeedBackDetail2 extends UpPhotoActivity {

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_era)
    EditText editEra;
    @BindView(R.id.edit_address)
    EditText editAddress;
    @BindView(R.id.edit_intro)
    EditText editIntro;
    @BindView(R.id.edit_comment)
    EditText editComment;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    /**
     * Passed to upPhoto as the parent view.
     */
    @BindView(R.id.view_top)
    View viewTop;

    /**
     * The list handed to upPhoto in initData.
     */
    private List<UpLoadResponse.DataBean> photos;
    /**
     * Rebuilt on every EventSaveUrl from upPhotoData().
     */
    private List<FeedbackRequest.PhotoUrlListBean> fileInfoList;
    /**
     * Null when the "aroundMapDetailResponse" extra is missing, because Gson returns null for null
     * input.
     */
    private RelicPointDetailResponse relicPointDetailResponse;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uifeed_back_detail2);
        ButterKnife.bind(this);
        initTitle("反馈问题");
        // Registered before initData, so events arrive as soon as the form exists.
        EventBus.getDefault().register(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {
        photos = new ArrayList<>();
        fileInfoList = new ArrayList<>();
        String typeName = getIntent().getStringExtra("typeName");
        // Shows the raw "type" extra when "typeName" is empty.
        tvType.setText(TextUtils.isEmpty(typeName) ? getIntent().getStringExtra("type") : typeName);
        relicPointDetailResponse = new Gson().fromJson(getIntent().getStringExtra("aroundMapDetailResponse"), RelicPointDetailResponse.class);
        // Without point data the fields start empty, so addItem compares them with "" and only
        // typed text becomes an item.
        if (relicPointDetailResponse != null && relicPointDetailResponse.getData() != null) {
            editName.setText(relicPointDetailResponse.getData().getName());
            editEra.setText(relicPointDetailResponse.getData().getEra());
            editAddress.setText(relicPointDetailResponse.getData().getAddress());
            editIntro.setText(relicPointDetailResponse.getData().getDescription());
        }
        upPhoto(photos, rvPhoto, viewTop, false);
    }

    @OnClick(R.id.tv_upload)
    public void onViewClicked() {
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        // A comment that is empty after trimming blocks the submission.
        if (TextUtils.isEmpty(editComment.getText().toString().trim())) {
            showToast("请输入反馈内容");
            return;
        }
        // The feedback is sent from onEventSaveUrl, once the photos are up.
        EventBus.getDefault().post(new EventSave());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSaveUrl(EventSaveUrl eventSaveUrl) {
        // Cleared first so that a repeated EventSaveUrl does not send the photos twice.
        fileInfoList.clear();
        for (UpLoadResponse.DataBean dataBean : upPhotoData()) {
            // Entries whose type is "add" are left out; every other entry becomes one photo
            // record, with its size sent as text.
            if (!TextUtils.equals(dataBean.getType(), "add")) {
                fileInfoList.add(new FeedbackRequest.PhotoUrlListBean(dataBean.getUrl(), dataBean.getOriginalFileName(), dataBean.getFileName(), dataBean.getSize() + "", dataBean.getMd5()));
            }
        }
        addFeedback();
    }

    public void addFeedback() {
        List<FeedbackRequest.ItemBean> items = new ArrayList<>();
        // Null-safe, so every field below is compared with "" when no point data was given.
        RelicPointDetailResponse.DataBean point = relicPointDetailResponse == null ? null : relicPointDetailResponse.getData();
        addItem(items, "relicPointNameWrong", editName, point == null ? null : point.getName());
        addItem(items, "relicPointEraWrong", editEra, point == null ? null : point.getEra());
        addItem(items, "relicPointAddressWrong", editAddress, point == null ? null : point.getAddress());
        addItem(items, "relicPointDescriptionWrong", editIntro, point == null ? null : point.getDescription());
        FeedbackRequest feedbackRequest = new FeedbackRequest();
        // Uses the same "type" extra that served as the label fallback.
        feedbackRequest.setType(getIntent().getStringExtra("type"));
        feedbackRequest.setItem(items);
        feedbackRequest.setPhotoUrlList(fileInfoList);
        feedbackRequest.setDescription(editComment.getText().toString().trim());
        // The point's id comes from its own extra, not from the parsed JSON.
        feedbackRequest.setRelationId(getIntent().getStringExtra("relicPointId"));
        AroundApi.addFeedback(feedbackRequest).subscribe(new MySubscriber<SuccessResponse>() {
            // A network failure shows nothing, and the user may submit again.
            @Override
            protected void error(int errorCode) {
            }

            @Override
            protected void onSuccess(SuccessResponse response) {
                // A state other than Common.SUCCESS shows the server's message and keeps the form
                // open.
                if (!TextUtils.equals(response.getState(), Common.SUCCESS)) {
                    showToast(response.getErrorMsg());
                    return;
                }
                showDialogBack();
            }
        });
    }

    /**
     * A field whose text differs from the stored value becomes one feedback item.
     */
    private void addItem(List<FeedbackRequest.ItemBean> items, String type, EditText edit, String stored) {
        // Both sides are trimmed before comparing. For example, if the stored era is " Tang " and
        // the field holds "Tang", no item is added; if the field holds "Song", the item
        // (relicPointEraWrong, "Song") is added. Clearing a field adds an item with an empty
        // value.
        String value = edit.getText().toString().trim();
        if (!TextUtils.equals(value, stored == null ? "" : stored.trim())) {
            items.add(new FeedbackRequest.ItemBean(type, value));
        }
    }

    /**
     * Both buttons return RESULT_OK, which makes UIFeedBack finish as well.
     */
    public void showDialogBack() {
        MessageSingleDialog messageDialog = new MessageSingleDialog(this);
        messageDialog.getDialog("反馈提醒", "反馈成功");
        messageDialog.seteditDialogListener(new MessageSingleDialog.MessageDialogListener() {
            @Override
            public void sure() {
                // Either button ends the screen the same way.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}
