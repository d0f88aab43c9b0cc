/*
 * Collects a new find in a form and either submits it or keeps it as a local draft. Submission
 * runs in two steps over EventBus. First, onViewClicked checks the form, disables the submit
 * button and posts EventSave carrying this activity. Then onEventSaveUrl, on the main thread,
 * builds the request from the form and the uploaded photos and sends it. Registration in initData
 * and unregistration in onDestroy bound when that event can arrive, and the picked position feeds
 * both the submit path and the draft path.
 */
package com.obvotix.sinorelic.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvotix.baseProject.constant.Common;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.busEvent.EventSave;
import com.obvotix.sinorelic.busEvent.EventSaveUrl;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.common.UpLoadResponse;
import com.obvotix.sinorelic.entity.resquest.home.FindRequest;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.util.SettingPre;
import com.obvotix.sinorelic.util.photo.UpPhotoActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加发现 on one page (the form UIFindTwo grew from): name, alias, era, address, position picked on
 * the map (UIChooseLng2), description and photos. "提交发现" sends the photos (EventSave) and then
 * the find; the icon on the right keeps the form as a find draft.
 */
public class UIFind extends UpPhotoActivity {

    @BindView(R.id.tv_choose_relic)
    TextView tvChooseRelic;
    @BindView(R.id.edit_title)
    EditText editTitle;
    @BindView(R.id.edit_alias)
    EditText editAlias;
    @BindView(R.id.edit_era)
    EditText editEra;
    @BindView(R.id.edit_address)
    EditText editAddress;
    @BindView(R.id.tv_lat)
    TextView tvLat;
    @BindView(R.id.tv_lon)
    TextView tvLon;
    @BindView(R.id.rv_up_photo)
    RecyclerView mRvPhoto;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.edit_desc)
    EditText editDesc;
    @BindView(R.id.tv_up_find)
    TextView tvUpFind;
    @BindView(R.id.txt_action_title)
    TextView txtActionTitle;

    private static final int REQUEST_CHOOSE_LNG = 556;

    /**
     * Handed to upPhoto in initData; the form later reads the photos through upPhotoData and
     * upPhotoDataLocal.
     */
    private List<UpLoadResponse.DataBean> photos = new ArrayList<>();
    /**
     * The picked position; 0 until one is picked.
     */
    private double lat;
    /**
     * Same rule as lat: both stay 0 until UIChooseLng2 returns a position.
     */
    private double lon;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_find);
        ButterKnife.bind(this);
        initTitle("添加发现", R.drawable.find_draft);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered before anything can be submitted, so the EventSaveUrl that follows EventSave
        // reaches this activity.
        EventBus.getDefault().register(this);
        upPhoto(photos, mRvPhoto, viewTop, false);
    }

    public void onViewClicked(View view) {
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_choose_relic:
                // No activity hosts the relic picker (FindNearByFragment); the find goes without a relic.
                break;
            case R.id.tv_choose_lng:
                Bundle bundle = new Bundle();
                // The current position goes with the request so the map opens on it; at 0, 0,
                // UIChooseLng2 falls back to its other starting points.
                bundle.putDouble("lat", lat);
                bundle.putDouble("lon", lon);
                startActivityForResult(this, UIChooseLng2.class, REQUEST_CHOOSE_LNG, bundle);
                break;
            case R.id.tv_up_find:
                // Apart from the position, the title is the only field that must be filled.
                if (TextUtils.isEmpty(editTitle.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.plz_input_relic_hint));
                    return;
                }
                // Both values at 0 means no position was picked, so a real pick at exactly 0, 0 is
                // refused as well.
                if (lat == 0 && lon == 0) {
                    showToast("请选择发现的位置");
                    return;
                }
                // The button stays disabled until addFind answers, which keeps a second tap from
                // sending the find twice.
                UIUtils.setBtnEnable(tvUpFind);
                // The find is sent from onEventSaveUrl, once the photos are up.
                EventBus.getDefault().post(new EventSave(this));
                break;
            case R.id.img_right:
                saveDraft();
                break;
        }
        // Hides the keyboard after every branch that breaks; the early returns leave it as it is.
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * Puts the form first in the find drafts, where UIMyFindList lists them.
     */
    private void saveDraft() {
        // A draft also needs a title; without one, nothing is stored and the screen stays open.
        if (TextUtils.isEmpty(editTitle.getText().toString().trim())) {
            showToast(getResources().getString(R.string.plz_input_relic_hint));
            return;
        }
        // Drafts are kept as one JSON list in SettingPre. An empty store, or a parse that yields
        // null, starts a new list.
        List<FindRequest> drafts = null;
        if (!TextUtils.isEmpty(SettingPre.getSaveDraft())) {
            drafts = new Gson().fromJson(SettingPre.getSaveDraft(), new TypeToken<List<FindRequest>>() {
            }.getType());
        }
        if (drafts == null) {
            drafts = new ArrayList<>();
        }
        FindRequest draft = new FindRequest();
        // The creation time in milliseconds serves as the draft's id.
        draft.setFindDraftId(System.currentTimeMillis());
        draft.setArea(SettingPre.getArea());
        draft.setAreaId(SettingPre.getAreaId());
        draft.setTitle(editTitle.getText().toString().trim());
        draft.setDescription(editDesc.getText().toString().trim());
        draft.setRelicAddress(editAddress.getText().toString().trim());
        draft.setLatitude(String.valueOf(lat));
        draft.setLongitude(String.valueOf(lon));
        draft.setType("site");
        draft.setActionDate(String.valueOf(System.currentTimeMillis()));
        // Only the first ten characters of the formatted time are kept as the draft's date.
        draft.setDraftCreateData(TimeUtils.millis2String(System.currentTimeMillis()).substring(0, 10));
        List<FindRequest.FileInfoListBean> files = new ArrayList<>();
        // Drafts keep local paths and files rather than urls, because nothing is uploaded when
        // saving. The "add" tile and entries without a local image are left out.
        for (UpLoadResponse.DataBean item : upPhotoDataLocal()) {
            if (!TextUtils.equals(item.getType(), "add") && !TextUtils.isEmpty(item.getLocalImage())) {
                files.add(new FindRequest.FileInfoListBean(item.getLocalImage(), item.getFile()));
            }
        }
        draft.setFileInfoList(files);
        // Inserted at index 0, so the newest draft comes first.
        drafts.add(0, draft);
        SettingPre.setSaveDraft(new Gson().toJson(drafts));
        showToast("保存草稿成功");
        Intent intent = new Intent();
        // "hasExtra" tells the caller that a draft was saved; a submitted find returns "hasData"
        // instead.
        intent.putExtra("hasExtra", "has");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 得到图片的url后提交发现
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSaveUrl(EventSaveUrl urlEvent) {
        // Read from upPhotoData when the event arrives, each entry giving its uploaded url, names,
        // size and md5 to the request; the "add" tile is skipped.
        List<FindRequest.FileInfoListBean> fileInfoList = new ArrayList<>();
        for (UpLoadResponse.DataBean item : upPhotoData()) {
            if (!TextUtils.equals(item.getType(), "add")) {
                fileInfoList.add(new FindRequest.FileInfoListBean(item.getUrl(), item.getOriginalFileName(), item.getFileName(), item.getSize(), item.getMd5()));
            }
        }
        FindRequest request = new FindRequest();
        request.setAreaId(SettingPre.getAreaId());
        // An empty relic id sends the find without a relic.
        request.setRelicId("");
        request.setTitle(editTitle.getText().toString().trim());
        request.setAlias(editAlias.getText().toString().trim());
        request.setEra(editEra.getText().toString().trim());
        request.setAddress(editAddress.getText().toString().trim());
        request.setDescription(editDesc.getText().toString().trim());
        request.setLatitude(String.valueOf(lat));
        request.setLongitude(String.valueOf(lon));
        request.setType("site");
        // The action date is the moment of sending, in milliseconds, as a string.
        request.setActionDate(String.valueOf(System.currentTimeMillis()));
        request.setFileInfoList(fileInfoList);
        AroundApi.addFind(request).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void onSuccess(SuccessResponse data) {
                // The button comes back on every answer, so a refused find can be corrected and
                // sent again.
                UIUtils.setBtnAble(tvUpFind);
                // A reply whose state is not Common.SUCCESS shows the server's message and keeps
                // the form open.
                if (!TextUtils.equals(data.getState(), Common.SUCCESS)) {
                    showToast(data.getErrorMsg());
                    return;
                }
                showToast("添加发现成功!");
                Intent intent = new Intent();
                intent.putExtra("hasData", "true");
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            protected void error(int currentCode) {
                // On a failed call only the button is restored; the form keeps what was typed.
                UIUtils.setBtnAble(tvUpFind);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick brings no data and leaves the position as it was; a returned position
        // is shown in both text views.
        if (requestCode == REQUEST_CHOOSE_LNG && data != null) {
            lat = data.getDoubleExtra("lat", 0);
            lon = data.getDoubleExtra("lon", 0);
            tvLat.setText("" + lat);
            tvLon.setText("" + lon);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered together with the activity, so the bus no longer delivers EventSaveUrl to a
        // finished screen.
        EventBus.getDefault().unregister(this);
    }
}
