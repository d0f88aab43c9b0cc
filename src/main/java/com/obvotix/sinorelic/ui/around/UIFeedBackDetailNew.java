/*
 * Lets the user report errors in a relic point's details and send them with a text description and
 * photos. initData parses the relic point JSON passed in the Intent and seeds the name, era,
 * address, description and coordinates. Tapping a row opens an editor screen; onActivityResult
 * stores the returned value and marks that item as wrong, and the row's delete icon clears the
 * mark. The upload button only posts an EventSave, and the request itself is built in
 * onEventSaveUrl when an EventSaveUrl arrives, from upPhotoData and the marked items. After a
 * successful send, either button of the confirmation dialog closes the screen with RESULT_OK.
 */
package com.obvotix.sinorelic.ui.around;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.LogUtil;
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
import com.obvotix.sinorelic.ui.home.UIChooseLng2;
import com.obvotix.sinorelic.util.photo.UpPhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 反馈详情
 */
public class UIFeedBackDetailNew extends UpPhotoActivity {
    /**
     * The free-text description must be non-blank before upload proceeds, and its trimmed text
     * becomes the request description.
     */
    @BindView(R.id.edit_comment)
    EditText editComment;

    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.tv_relic_point_name)
    TextView tvRelicPointName;

    @BindView(R.id.ll_relic_point)
    LinearLayout llRelicPoint;

    private String relicPointName;


    private String type;
    private RelicPointDetailResponse relicPointDetailResponse;
    /**
     * Raw JSON from the "aroundMapDetailResponse" extra, parsed once into relicPointDetailResponse
     * in initData.
     */
    private String aroundMapDetailResponseString;
    private BaiduMap baiduMap;
    private UiSettings settings;
    /**
     * Coordinates sent for a position correction: first the relic point's own location, then the
     * chooser's lat/lon once it returns.
     */
    private LatLng feedBacklatLng;
    private LocationClient mLocClient;
    private boolean isSatellite = true;

    @BindView(R.id.iv_name)
    ImageView ivName;
    @BindView(R.id.iv_position)
    ImageView ivPosition;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.iv_year)
    ImageView ivYear;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_intro)
    ImageView ivIntro;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.iv_relic_point)
    ImageView ivRelicPoint;
    @BindView(R.id.tv_relic_point)
    TextView tvRelicPoint;
    @BindView(R.id.txt_action_right)
    TextView txtActionRight;
    @BindView(R.id.tv_upload)
    TextView tvUpload;
    /**
     * Request codes that onActivityResult switches on to tell which editor returned; each editing
     * row uses its own code.
     */
    private static final int REQUEST_CHOOSE_LNG = 569;
    private static final int REQUEST_CHOOSE_POSITION = 570;
    private static final int REQUEST_CHOOSE_NAME = 571;
    private static final int REQUEST_CHOOSE_YEAR = 572;
    private static final int REQUEST_CHOOSE_ADDRESS = 573;
    private static final int REQUEST_CHOOSE_INTRO = 574;
    /**
     * Marks which items are reported as wrong. Each is set true when its editor returns data and
     * false by the row's delete icon, and addFeedback sends only marked items.
     */
    private boolean isName;
    private boolean isPosition;
    private boolean isYear;
    private boolean isAddress;
    private boolean isIntro;
    /**
     * name, year, address and intro hold the value that is sent, first the server's and then the
     * user's edit. Each edit* twin keeps only the user's edit, so reopening an editor passes it as
     * "contentEdit" next to the original "content".
     */
    private String name;
    private String editName;
    private String year;
    private String editYear;
    private String address;
    private String editAddress;
    private String intro;
    private String editIntro;
    /**
     * photos backs the upload grid given to upPhoto; fileInfoList is rebuilt from the uploaded
     * photos on each EventSaveUrl.
     */
    private List<UpLoadResponse.DataBean> photos;
    private List<FeedbackRequest.PhotoUrlListBean> fileInfoList;
    /**
     * Last chosen position. Both stay 0.0 until the chooser first returns, so the first time it
     * opens it receives 0.0, 0.0.
     */
    private double lat;
    private double lon;
    private String position;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uifeed_back_new);
        ButterKnife.bind(this);
        initTitle("反馈问题");
        // Registration lets onEventSaveUrl receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both lists must exist before upPhoto receives photos and before any EventSaveUrl clears
        // fileInfoList.
        photos = new ArrayList<>();
        fileInfoList = new ArrayList<>();
        tvRelicPointName.setText("" + getIntent().getStringExtra("relicPointName"));
        aroundMapDetailResponseString = getIntent().getStringExtra("aroundMapDetailResponse");
        // Gson returns null for a null string, so a missing extra leaves relicPointDetailResponse
        // null and setRelicPointData then sets nothing.
        relicPointDetailResponse = new Gson().fromJson(aroundMapDetailResponseString, RelicPointDetailResponse.class);

        setRelicPointData();
        upPhoto(photos, rvPhoto, viewTop, false);
        KeyboardUtils.hideSoftInput(editComment);

    }

    /**
     * Seeds the values addFeedback sends with the server's data, read from the response's
     * getData() object.
     */
    public void setRelicPointData() {
        if (relicPointDetailResponse != null) {
            feedBacklatLng = new LatLng(relicPointDetailResponse.getData().getLatitude(), relicPointDetailResponse.getData().getLongitude());
            name = relicPointDetailResponse.getData().getName();
            year = relicPointDetailResponse.getData().getEra();
            intro = relicPointDetailResponse.getData().getDescription();
            address = relicPointDetailResponse.getData().getAddress();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.iv_address_delete, R.id.iv_intro_delete, R.id.iv_year_delete, R.id.iv_position_delete, R.id.iv_name_delete, R.id.tv_upload, R.id.rl_address, R.id.rl_year, R.id.rl_intro, R.id.rl_name, R.id.rl_position})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_name:
                bundle.putString("name", "名称");
                // "content" carries the server's original value (null when no details were parsed)
                // and "contentEdit" the user's previous edit, if any.
                bundle.putString("content", relicPointDetailResponse == null ? null : relicPointDetailResponse.getData().getName());
                bundle.putString("contentEdit", editName);
                startActivityForResult(this, UIChangeFeedback.class, REQUEST_CHOOSE_NAME, bundle);
                break;
            case R.id.rl_position:
                // The position chooser gets the last chosen coordinates plus the relic point JSON
                // read again from the Intent.
                bundle.putDouble("lat", lat);
                bundle.putDouble("lon", lon);
                bundle.putString("aroundMapDetailResponse",getIntent().getStringExtra("aroundMapDetailResponse"));
                startActivityForResult(this, UIChooseLng2.class, REQUEST_CHOOSE_POSITION, bundle);
                break;
            case R.id.rl_year:
                bundle.putString("name", "年代");
                bundle.putString("content", relicPointDetailResponse == null ? null : relicPointDetailResponse.getData().getEra());
                bundle.putString("contentEdit", editYear);
                startActivityForResult(this, UIChangeFeedback.class, REQUEST_CHOOSE_YEAR, bundle);
                break;
            case R.id.rl_address:
                bundle.putString("name", "地址");
                bundle.putString("content", relicPointDetailResponse == null ? null : relicPointDetailResponse.getData().getAddress());
                bundle.putString("contentEdit", editAddress);
                startActivityForResult(this, UIChangeFeedback.class, REQUEST_CHOOSE_ADDRESS, bundle);
                break;
            case R.id.rl_intro:
                bundle.putString("name", "简介");
                bundle.putString("content", relicPointDetailResponse == null ? null : relicPointDetailResponse.getData().getDescription());
                bundle.putString("contentEdit", editIntro);
                // The description opens its own editor screen, UIChangeIntroFeedback, unlike the
                // other text items.
                startActivityForResult(this, UIChangeIntroFeedback.class, REQUEST_CHOOSE_INTRO, bundle);
                break;
            case R.id.tv_upload:
                // Rapid repeated taps are ignored, and a blank or whitespace-only description
                // stops here with a toast.
                if (!UIUtils.isFastDoubleClick()) {
                    if (TextUtils.isEmpty(editComment.getText().toString().trim())) {
                        showToast("请输入反馈内容");
                        return;
                    }
                    // Only a save request for the photos is posted; the feedback is sent later, in
                    // onEventSaveUrl.
                    EventBus.getDefault().post(new EventSave());
                }
                break;
            case R.id.iv_name_delete:
                // Clearing a mark only drops the item from the request and restores the grey icon
                // and text. The edited value stays in name and editName and is offered again if
                // the row is reopened.
                isName = false;
                ivName.setImageDrawable(getResources().getDrawable(R.drawable.wenbao2));
                tvName.setTextColor(getResources().getColor(R.color.black3));
                break;
            case R.id.iv_position_delete:
                isPosition = false;
                ivPosition.setImageDrawable(getResources().getDrawable(R.drawable.position1));
                tvPosition.setTextColor(getResources().getColor(R.color.black3));
                break;
            case R.id.iv_year_delete:
                isYear = false;
                ivYear.setImageDrawable(getResources().getDrawable(R.drawable.years));
                tvYear.setTextColor(getResources().getColor(R.color.black3));
                break;
            case R.id.iv_address_delete:
                isAddress = false;
                ivAddress.setImageDrawable(getResources().getDrawable(R.drawable.address));
                tvAddress.setTextColor(getResources().getColor(R.color.black3));
                break;
            case R.id.iv_intro_delete:
                isIntro = false;
                ivIntro.setImageDrawable(getResources().getDrawable(R.drawable.introduction));
                tvIntro.setTextColor(getResources().getColor(R.color.black3));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSaveUrl(EventSaveUrl eventSaveUrl) {
        // Clearing first keeps repeated events from duplicating photos. Entries whose type is
        // "add" are skipped; every other entry's url, file names, size (as a string) and MD5
        // become one request photo, and then the request is sent.
        fileInfoList.clear();
        for (UpLoadResponse.DataBean dataBean : upPhotoData()) {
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
        List<FeedbackRequest.ItemBean> list = new ArrayList<>();
        // Each marked item adds one ItemBean with its error code and value. With nothing marked,
        // the request still goes out with an empty item list, the description and the photos.
        if (isName) {
            list.add(new FeedbackRequest.ItemBean("relicPointNameWrong", name));
        }
        if (isYear) {
            list.add(new FeedbackRequest.ItemBean("relicPointEraWrong", year));
        }
        if (isAddress) {
            list.add(new FeedbackRequest.ItemBean("relicPointAddressWrong", address));
        }
        if (isIntro) {
            list.add(new FeedbackRequest.ItemBean("relicPointDescriptionWrong", intro));
        }
        if (isPosition) {
            // Sent as "longitude,latitude": for example, lat 39.9 and lon 116.4 give "116.4,39.9".
            list.add(new FeedbackRequest.ItemBean("relicPointLONAndLATWrong", feedBacklatLng.longitude + "," + feedBacklatLng.latitude));
        }
        feedbackRequest.setType("relicPointContentWrong");
        feedbackRequest.setPhotoUrlList(fileInfoList);
        feedbackRequest.setDescription(editComment.getText().toString().trim());
        feedbackRequest.setItem(list);
        // The relation id comes from the "relicPointId" extra, not from the parsed details.
        feedbackRequest.setRelationId(getIntent().getStringExtra("relicPointId"));
        LogUtil.e("-------------" + new Gson().toJson(feedbackRequest));
        AroundApi.addFeedback(feedbackRequest).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void error(int errorCode) {

            }

            @Override
            protected void onSuccess(SuccessResponse responseBody) {
                // Only success is shown to the user; the error callback is empty, so after a
                // failure the screen stays open with its input.
                showDialogBack();
            }
        });

    }

    /**
     * Copies the asset custom_config_dark.json into the app's files directory, replacing any
     * existing copy, and points TextureMapView's custom style at that file.
     */
    public void setMapCustomFile(Context context, String PATH) {
        FileOutputStream out = null;
        InputStream inputStream = null;
        String moduleName = null;
        try {
            inputStream = this.getAssets().open("custom_config_dark.json");
            // The whole asset is read with a single read() call into a buffer sized by
            // available().
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            moduleName = getFilesDir().getAbsolutePath();
            File file = new File(moduleName + "/custom_config_dark.json");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            out = new FileOutputStream(file);
            out.write(buffer);
            Log.i("Arround", "setCustomMapStylePath->  " + moduleName + "/custom_config_dark.json");
            TextureMapView.setCustomMapStylePath(moduleName + "/custom_config_dark.json");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed whether or not the copy succeeded; any IOException is only
            // printed.
            try {
                if (inputStream != null)
                    inputStream.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Either dialog button returns RESULT_OK to the caller and closes the screen.
     */
    public void showDialogBack() {
        MessageSingleDialog dialog = new MessageSingleDialog(this);
        dialog.getDialog("反馈提醒", "反馈成功");
        dialog.seteditDialogListener(new MessageSingleDialog.MessageDialogListener() {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent leaves every item unchanged. resultCode is not checked, so any returned
        // Intent counts as an edit.
        if (data == null) {
            return;
        } else {
            switch (requestCode) {
                case REQUEST_CHOOSE_NAME:
                    isName = true;
                    ivName.setImageDrawable(getResources().getDrawable(R.drawable.wenbaoblue));
                    tvName.setTextColor(getResources().getColor(R.color.color_blue_login2));
                    // The returned "changeContent" becomes both the value that is sent and the
                    // remembered edit.
                    name = data.getStringExtra("changeContent");
                    editName = data.getStringExtra("changeContent");
                    break;
                case REQUEST_CHOOSE_POSITION:
                    isPosition = true;
                    // A missing extra defaults to 0.0.
                    lat = data.getDoubleExtra("lat", 0.00);
                    lon = data.getDoubleExtra("lon", 0.00);
                    feedBacklatLng = new LatLng(lat, lon);
                    ivPosition.setImageDrawable(getResources().getDrawable(R.drawable.positionblue));
                    tvPosition.setTextColor(getResources().getColor(R.color.color_blue_login2));
                    break;
                case REQUEST_CHOOSE_YEAR:
                    isYear = true;
                    ivYear.setImageDrawable(getResources().getDrawable(R.drawable.yearsblue));
                    tvYear.setTextColor(getResources().getColor(R.color.color_blue_login2));
                    year = data.getStringExtra("changeContent");
                    editYear = data.getStringExtra("changeContent");
                    break;
                case REQUEST_CHOOSE_ADDRESS:
                    isAddress = true;
                    ivAddress.setImageDrawable(getResources().getDrawable(R.drawable.addressblue));
                    tvAddress.setTextColor(getResources().getColor(R.color.color_blue_login2));
                    address = data.getStringExtra("changeContent");
                    editAddress = data.getStringExtra("changeContent");
                    break;
                case REQUEST_CHOOSE_INTRO:
                    isIntro = true;
                    ivIntro.setImageDrawable(getResources().getDrawable(R.drawable.introductionblue));
                    tvIntro.setTextColor(getResources().getColor(R.color.color_blue_login2));
                    intro = data.getStringExtra("changeContent");
                    editIntro = data.getStringExtra("changeContent");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Turns the custom map style off and finishes without setResult, so the caller receives
        // RESULT_CANCELED.
        TextureMapView.setMapCustomEnable(false);
        finish();
    }

}
