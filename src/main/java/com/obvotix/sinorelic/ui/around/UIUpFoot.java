/*
 * Runs a screen where the user records a visit to a relic point, with a chosen point, a mood text,
 * photos, a type of "site" or "historical", and a date. A "site" record is only allowed within
 * 1000 of the point; that distance comes from a Baidu location listener, from a point-detail
 * request, or from an intent extra, and getDistance applies the limit. Drafts are kept as a JSON
 * list of FootRequest in SettingPre: saveDraft fills one entry, saveFootDraft stores it,
 * setEditFoot restores it, and removeDraft deletes it after a successful upload. Uploading goes
 * through the tv_upload click, which saves a draft and posts EventSave. onEventSaveUrl then builds
 * the uploaded file list and calls UploadFoot.
 */
package com.obvotix.sinorelic.ui.around;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.LogUtil;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.baseProject.widget.MessageSingleDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.around.UpFootAdapter;
import com.obvotix.sinorelic.busEvent.EventPhotoTime;
import com.obvotix.sinorelic.busEvent.EventSave;
import com.obvotix.sinorelic.busEvent.EventSaveUrl;
import com.obvotix.sinorelic.busEvent.EventSaveUrlError;
import com.obvotix.sinorelic.entity.response.around.RelicPointDetailResponse;
import com.obvotix.sinorelic.entity.response.around.UpFootResponse;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.common.UpLoadResponse;
import com.obvotix.sinorelic.entity.resquest.around.FootRequest;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.ui.home.UIChooseRelicPoint;
import com.obvotix.sinorelic.ui.home.UIUpFootRelicPoint;
import com.obvotix.sinorelic.util.DistanceUtil;
import com.obvotix.sinorelic.util.PopupUtils;
import com.obvotix.sinorelic.util.SettingPre;
import com.obvotix.sinorelic.util.photo.UpPhotoActivity;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe: 留下足迹
 */
public class UIUpFoot extends UpPhotoActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @BindView(R.id.tv_upload)
    TextView mTvUpload;
    @BindView(R.id.tv_relic_point)
    TextView mTvRelicPoint;
    @BindView(R.id.iv_relic_point)
    ImageView mIvRelicPoint;
    @BindView(R.id.rv_common_mood)
    RecyclerView mRvCommonMood;
    @BindView(R.id.edit_foot)
    EditText mEditFoot;
    @BindView(R.id.tv_data)
    TextView mTvData;
    @BindView(R.id.iv_data)
    ImageView mIvData;

    /**
     * Preset mood phrases shown as a three-column grid; tapping one copies its text into
     * mEditFoot.
     */
    private List<UpFootResponse> mUpFootList;
    private UpFootAdapter popAdapter;
    /**
     * Local photo entries for the grid; the grid can also hold an entry of type "add", which
     * saveDraft and onEventSaveUrl skip, so the click handlers treat one entry or fewer as having
     * no picture.
     */
    private List<UpLoadResponse.DataBean> photos;
    /**
     * Id of the chosen point; when present at startup, initData fetches its details with getDetail
     * instead of starting location updates.
     */
    private String relicPointId;
    private int photoSize;//当前的图片数量
    private String relicPointName;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.ll_relic_point)
    LinearLayout mLlRelicPoint;
    @BindView(R.id.tv_map_status)
    TextView tvMapStatus;
    @BindView(R.id.iv_gps_status)
    ImageView ivGpsStatus;
    /**
     * Device position as doubles; these are the coordinates saved and uploaded when the type is
     * "site". The location listener only overwrites them with positive readings.
     */
    private double lat;
    private double lon;
    /**
     * Point position as strings; these are the coordinates saved and uploaded for "historical"
     * records, and latitude must be non-null before the location listener computes a distance.
     */
    private String longitude;
    private String latitude;
    private double relicPointDistance;
    /**
     * Created only when neither a point id nor a non-zero relicPointDistance extra is given;
     * onDestroy stops it if it exists.
     */
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * True until the first out-of-range distance result; that first result switches the screen to
     * "historical" once, and later results in "site" mode disable the upload button instead.
     */
    boolean isFirstLoacl = true;
    /**
     * Distance rounded to two decimals; the messages treat it as meters, and every "site" check
     * compares it with 1000.
     */
    private double KMDistance;
    @BindView(R.id.tv_draft)
    TextView tvDraft;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.img_right)
    AutoImageView imgRight;
    /**
     * Every stored draft, parsed from SettingPre in setEditFoot; saveFootDraft creates an empty
     * list when parsing leaves it null.
     */
    private List<FootRequest> footRequestList;
    /**
     * Index of the reopened draft in footRequestList, from the "draftNumber" extra with -1 as the
     * default.
     */
    private int draftNumber;
    /**
     * Either "site" or "historical"; it chooses which coordinate fields are saved and whether the
     * date can be changed.
     */
    private String status = "site";
    private long strDate;
    /**
     * Id of the last draft written by saveDraft, taken from the clock, so that removeDraft can
     * find that draft after upload.
     */
    private long footDraftId;

    /**
     * The draft being edited when the screen opens with status "saveDraft"; saveFootDraft writes
     * it back at draftNumber.
     */
    private FootRequest requestDraft;

    /**
     * Descriptions of the uploaded files (URL, names, size, md5), rebuilt by onEventSaveUrl just
     * before UploadFoot sends them.
     */
    private List<FootRequest.FileInfoListBean> fileInfoList;
    private String relicPointType;

    /**
     * Receives fixes from mLocClient every 2000 ms. Each fix updates the coordinate line and
     * accuracy icon, and when a point position is known it also updates the distance.
     */
    public class MyLocationListenner implements BDLocationListener {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location == null) {
                // A null fix is ignored, so the previous text, icon and distance stay shown.
                return;
            }
            LogUtil.e("经纬度：" + location.getLatitude() + "丶" + location.getLongitude());
            // Only positive readings are stored, so a zero fix keeps the last good position for
            // saving and uploading.
            if (location.getLatitude() > 0) {
                lat = location.getLatitude();
            }
            if (location.getLongitude() > 0) {
                lon = location.getLongitude();
            }

            // These local strings hide the lat and lon fields inside this method; they are only
            // used to build the display text. For example, -33.5 becomes "-33.5°S".
            String lat;
            String lon;
            if (location.getLatitude() > 0) {
                lat = location.getLatitude() + "°N";
            } else {
                lat = location.getLatitude() + "°S";
            }
            if (location.getLongitude() > 0) {
                lon = location.getLongitude() + "°E";
            } else {
                lon = location.getLongitude() + "°W";
            }

            // Altitude and accuracy radius are truncated to whole meters for display and for
            // choosing the icon.
            int altitude = (int) location.getAltitude();
            int radius = (int) location.getRadius();

            tvMapStatus.setText(lon + "," + lat + " 海拔 " + altitude + "m 误差范围 " + radius + "m ");
            int gpsStatus;
            // Accuracy buckets: below 30 picks the first icon, 30 to 99 the second, and 100 or
            // more the third. For example, a radius of 45.9 truncates to 45 and picks the second
            // icon.
            if (radius < 30) {
                gpsStatus = R.drawable.lvse_gps;
            } else if (radius >= 30 && radius < 100) {
                gpsStatus = R.drawable.huangse_gps;
            } else if (radius >= 100) {
                gpsStatus = R.drawable.hongse_gps;
            } else {
                gpsStatus = R.drawable.hongse_gps;
            }

            ivGpsStatus.setImageDrawable(getResources().getDrawable(gpsStatus));

            // A distance needs both the stored point position and a non-zero latitude; readings of
            // zero are skipped so an empty fix does not produce a false distance.
            if (latitude != null) {
                if (location.getLatitude() != 0) {
                    double d = DistanceUtil.getDistance(location.getLatitude(), location.getLongitude(), Double.valueOf
                            (latitude), Double.valueOf(longitude));
                    getDistance(d);
                }
            }

        }

    }

    private String actionDate;

    /**
     * Sets up the layout, view binding and title, and registers for EventBus. The registration
     * must stay paired with the unregister call in onDestroy.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.ui_up_foot);
        ButterKnife.bind(this);
        initTitle("留下足迹");
        EventBus.getDefault().register(this);

    }

    /**
     * Fills the screen from intent extras, then from a stored draft through setEditFoot, and only
     * then chooses how to get the distance. setEditFoot can set relicPointId from a draft, so a
     * reopened draft also goes through getDetail.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Every new record starts as "site"; it can become "historical" later through getDistance,
        // getDetail, a restored draft or the type popup.
        tvStatus.setText("现场足迹");
        status = "site";
        // 初始化当前时间
        mStartDateView = TimeUtils.dataToCalendar(TimeUtils.millis2Date(System
                .currentTimeMillis()));
        // When "relicPointName" is present, the screen was opened from a point's details, so the
        // point row is locked; otherwise the user picks a point.
        relicPointId = getIntent().getStringExtra("relicPointId");
        relicPointName = getIntent().getStringExtra("relicPointName");
        mTvRelicPoint.setText("" + relicPointName);
        photos = new ArrayList<>();
        fileInfoList = new ArrayList<>();
        mUpFootList = new ArrayList<>();
        // Nine fixed mood phrases fill the mood grid; none of them is selected at first.
        mUpFootList.add(new UpFootResponse("第一次来，很好"));
        mUpFootList.add(new UpFootResponse("再次路过"));
        mUpFootList.add(new UpFootResponse("最好的季节里，遇见你"));
        mUpFootList.add(new UpFootResponse("有狗小心"));
        mUpFootList.add(new UpFootResponse("对不起，不开放"));
        mUpFootList.add(new UpFootResponse("走了许久遇见你，真好"));
        mUpFootList.add(new UpFootResponse("早点来不要门票"));
        mUpFootList.add(new UpFootResponse("此地免门票"));
        mUpFootList.add(new UpFootResponse("来此一拜"));


        popAdapter = new UpFootAdapter(mUpFootList);
        mRvCommonMood.setLayoutManager(new GridLayoutManager(this, 3));
        mRvCommonMood.setAdapter(popAdapter);
        popAdapter.setOnItemClickListener(this);
        // The point coordinates from the intent become the target for the location listener's
        // distance and the coordinates used for "historical" records.
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");
        if (!TextUtils.isEmpty(relicPointName)) {//根据文保点详情进入
            mTvRelicPoint.setText(relicPointName);
            mLlRelicPoint.setEnabled(false);
            mIvRelicPoint.setVisibility(View.GONE);

        } else {
            mTvRelicPoint.setText("");
            mLlRelicPoint.setEnabled(true);
            mIvRelicPoint.setVisibility(View.VISIBLE);
            mTvUpload.setVisibility(View.VISIBLE);
            mIvData.setVisibility(View.GONE);
        }
        mTvData.setText(TimeUtils.date2Day(new Date()));
        // The action date starts as the current time in milliseconds and is stored as a string;
        // the date picker, a photo time event or a restored draft can replace it.
        actionDate = String.valueOf(System.currentTimeMillis());
        setEditFoot();

        // With a point id, the distance comes from the server's point position. Without one, it
        // comes from the "relicPointDistance" extra, and a value of 0 means it must be measured
        // live.
        if (!TextUtils.isEmpty(relicPointId)) {
            getDetail(relicPointId);//获取单个文保点详情
        } else {
            relicPointDistance = getIntent().getDoubleExtra("relicPointDistance", 0);
            if (relicPointDistance == 0) {
                // Location is requested with GPS on, GCJ02 coordinates, a 2000 ms interval and no
                // cached fix; each fix goes to myListener.
                mLocClient = new LocationClient(this);
                mLocClient.registerLocationListener(myListener);
                LocationClientOption option = new LocationClientOption();
                option.setOpenGps(true);// 打开gps
                option.setCoorType("GCJ02"); // 国测局坐标
                option.setScanSpan(2000);
                option.disableCache(true);// 禁止启用缓存定位
                mLocClient.setLocOption(option);
                mLocClient.start();

            } else {
                getDistance(relicPointDistance);
            }
        }


    }

    /**
     * 获取文保点详情
     *
     * @param id 文保点id
     */
    public void getDetail(String id) {
        // Measures from the point's returned position to the position kept in SettingPre, then
        // applies the same 1000 limit as getDistance. The first out-of-range result also copies
        // the point's coordinates into latitude and longitude, so the "historical" record that
        // follows saves them.
        AroundApi.getMapNearByDetail(id).subscribe(new MySubscriber<RelicPointDetailResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(RelicPointDetailResponse relicPointDetailResponse) {
                relicPointDistance = DistanceUtil.getDistance(relicPointDetailResponse.getData().getLatitude(), relicPointDetailResponse.getData()
                        .getLongitude(), Double.valueOf(SettingPre.getLat()), Double.valueOf(SettingPre.getLon()));
                // The result only matters for "site" records; "historical" records ignore
                // distance.
                if (TextUtils.equals("site", status)) {
                    // new BigDecimal(double) takes the exact binary value, and HALF_UP at scale 2
                    // then rounds it. For example, 1234.5678 becomes 1234.57.
                    BigDecimal bd = new BigDecimal(relicPointDistance);
                    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                    KMDistance = bd.doubleValue();
                    if (KMDistance <= 1000) {
                        mTvUpload.setEnabled(true);
                        mTvUpload.setText("距离文保点" + KMDistance + "米,要留下足迹？");
                        // Within range, the SettingPre position becomes the position saved for a
                        // "site" record.
                        lat = Double.parseDouble(SettingPre.getLat());
                        lon = Double.parseDouble(SettingPre.getLon());
                    } else {
                        if (isFirstLoacl) {
                            status = "historical";
                            tvStatus.setText("历史足迹");
                            mTvUpload.setText("留下足迹");
                            mTvUpload.setBackgroundResource(R.drawable.press_button_blue2);
                            mTvUpload.setEnabled(true);
                            isFirstLoacl = false;
                            latitude = String.valueOf(relicPointDetailResponse.getData().getLatitude());
                            longitude = String.valueOf(relicPointDetailResponse.getData().getLongitude());
                        } else {
                            if (TextUtils.equals("site", status)) {
                                // The cast applies before the division, so this is whole-number
                                // division. For example, 2500.75 becomes 2500, then 2500 / 1000 =
                                // 2, and the text shows 2.
                                mTvUpload.setText("距离文保点" + (int) KMDistance / 1000 + "千米,太远了。");
                                mTvUpload.setBackgroundResource(R.drawable.shape_main_gray_bg);
                                mTvUpload.setEnabled(false);
                            } else {
                                mTvUpload.setText("留下足迹");
                                mTvUpload.setBackgroundResource(R.drawable.press_button_blue2);
                                mTvUpload.setEnabled(true);
                            }
                        }
                    }
                }

            }

            // A failed detail request disables upload only in "site" mode, because there is no
            // distance to check.
            @Override
            protected void error(int code) {
                if (TextUtils.equals("site", status)) {
                    mTvUpload.setBackgroundResource(R.drawable.shape_main_gray_bg);
                    mTvUpload.setEnabled(false);
                }
            }
        });
    }

    /**
     * Reads all stored drafts, then sets the screen up in one of three modes: "findId" present
     * means editing an existing record, status "saveDraft" means reopening draft draftNumber, and
     * anything else means a new record.
     */
    public void setEditFoot() {

        Gson gson = new Gson();
        footRequestList = gson.fromJson(SettingPre.getSaveFootDraft(), new TypeToken<List<FootRequest>>() {
        }.getType());
        if (!TextUtils.isEmpty(getIntent().getStringExtra("findId"))) {//编辑后修改信息
            initTitle("完善足迹信息");
            tvDraft.setVisibility(View.GONE);
            imgRight.setVisibility(View.GONE);
            mTvUpload.setText("确认编辑");
        } else {
            if (TextUtils.equals(getIntent().getStringExtra("status"), "saveDraft")) {
                initTitle("草稿");
                tvDraft.setVisibility(View.VISIBLE);
                mLlRelicPoint.setEnabled(false);
                mLlRelicPoint.setFocusable(false);
                draftNumber = getIntent().getIntExtra("draftNumber", -1);
                // The draft is only read when the stored JSON is not empty; if it is empty,
                // nothing is restored and upPhoto is not called in this branch.
                if (!TextUtils.isEmpty(SettingPre.getSaveFootDraft())) {
                    requestDraft = footRequestList.get(draftNumber);
                    mTvRelicPoint.setText(requestDraft.getRelicPointAddress());
                    status = requestDraft.getType();
                    // Coordinates go back to the same fields saveDraft wrote them from: doubles
                    // for "site", strings for "historical".
                    if (!TextUtils.isEmpty(requestDraft.getLatitude())) {
                        if (TextUtils.equals("site", status)) {
                            lat = Double.parseDouble(requestDraft.getLatitude());
                            lon = Double.parseDouble(requestDraft.getLongitude());
                        } else {
                            latitude = requestDraft.getLatitude();
                            longitude = requestDraft.getLongitude();
                        }
                    }
                    relicPointId = requestDraft.getRelicPointId();
                    relicPointType = requestDraft.getRelicPointType();
                    mEditFoot.setText(requestDraft.getDescription());
                    mEditFoot.setSelection(mEditFoot.length());
                    if (TextUtils.equals("site", requestDraft.getType())) {
                        tvStatus.setText("现场足迹");
                    } else {
                        tvStatus.setText("历史足迹");
                    }
                    if (!TextUtils.isEmpty(requestDraft.getActionDate())) {
                        // The stored milliseconds are formatted and cut to the first 10
                        // characters, which keeps only the date part for display.
                        mTvData.setText(TimeUtils.millis2String(Long.parseLong(requestDraft.getActionDate())).substring(0,
                                10));
                        actionDate = requestDraft.getActionDate();
                        //保存的草稿时间
                    }

                    if (requestDraft.getFileInfoList() != null && requestDraft.getFileInfoList().size() > 0) {
                        for (FootRequest.FileInfoListBean fileInfoListBean : requestDraft.getFileInfoList()) {
                            try {
                                // Each stored photo is rebuilt from its local path or its copied
                                // file, with no bitmap. An entry that throws is logged and
                                // skipped, so the rest still load.
                                if (!TextUtils.isEmpty(fileInfoListBean.getLocalImage()) || fileInfoListBean.getFile() != null) {
                                    photos.add(new UpLoadResponse.DataBean((Bitmap) null, fileInfoListBean.getLocalImage(), fileInfoListBean.getFile()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The restored photo list is handed to the inherited upPhoto together with the
                    // photo grid and the top view.
                    upPhoto(photos, mRvPhoto, viewTop, false);
                }
            } else {
                initTitle("留下足迹");
                tvDraft.setVisibility(View.VISIBLE);
                upPhoto(photos, mRvPhoto, viewTop, false);
            }
        }
    }

    /**
     * 上传足迹
     */
    private void UploadFoot(String status) {
        // The type comes from the parameter, but the coordinates are chosen by the status field;
        // the only caller passes the field, so both agree.
        FootRequest requestFoot = new FootRequest();
        requestFoot.setRelicPointId(relicPointId);
        if (TextUtils.equals("site", this.status)) {
            requestFoot.setLatitude(lat + "");
            requestFoot.setLongitude(lon + "");
        } else {
            requestFoot.setLatitude(latitude);
            requestFoot.setLongitude(longitude);
        }
        requestFoot.setDescription(mEditFoot.getText().toString().trim());
        // fileInfoList must already hold the uploaded URLs, which onEventSaveUrl fills just before
        // calling this method.
        requestFoot.setFileInfoList(fileInfoList);
        requestFoot.setType(status);
        //现场足迹传当前时间，历史足迹要传入选择的时间戳
        requestFoot.setActionDate(actionDate);
        // On success, the draft saved by the tv_upload click is removed, and the screen closes
        // with "content" set to "remove". On failure, the button is passed to UIUtils.setBtnAble
        // and the draft stays stored.
        AroundApi.addFoot(requestFoot).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void onSuccess(SuccessResponse successResponse) {
                UIUtils.setBtnAble(mTvUpload);
                removeDraft();
                showToast("成功留下足迹！");
                Intent intent = new Intent();
                intent.putExtra("content", "remove");
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            protected void error(int code) {
                showToast("留下足迹失败!");
                UIUtils.setBtnAble(mTvUpload);
            }
        });

    }

    /**
     * Deletes the draft written by the latest saveDraft call, together with its copied photo
     * files, and writes the shortened list back to SettingPre.
     */
    public void removeDraft() {
        if (!TextUtils.isEmpty(SettingPre.getSaveFootDraft())) {
            Gson gson = new Gson();
            List<FootRequest> footRequestList = gson.fromJson(SettingPre.getSaveFootDraft(), new TypeToken<List<FootRequest>>() {
            }.getType());
            // Only index 0 is checked, which is where saveFootDraft inserts a new draft; the ids
            // must match, so a newer draft at the front is left in place.
            if (footRequestList.size() > 0) {//删除草稿箱内容
                if (footRequestList.get(0).getFootDraftId() == footDraftId) {
                    // Copied photo files are deleted from storage before the entry is dropped, so
                    // they do not stay on disk after the draft is gone.
                    for (FootRequest.FileInfoListBean fileInfoListBean : footRequestList.get(0).getFileInfoList()) {
                        if (fileInfoListBean.getFile() != null) {
                            if (fileInfoListBean.getFile().exists()) {
                                fileInfoListBean.getFile().delete();
                            }
                        }
                    }
                    footRequestList.remove(0);
                }

            }
            // The list is written back even when nothing was removed, which leaves the stored JSON
            // unchanged in that case.
            SettingPre.setSaveFootDraft(gson.toJson(footRequestList));
        }
    }


    /**
     * Makes the tapped mood the only selected one, replaces the description with its text and
     * moves the cursor to the end. For example, tapping position 2 selects that item and clears
     * the others.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof UpFootAdapter) {
            for (int i = 0; i < popAdapter.getData().size(); i++) {//循环把状态都变化，选中为true
                if (i == position) {
                    popAdapter.getItem(position).setSelect(true);
                } else {
                    popAdapter.getItem(i).setSelect(false);
                }
            }
            mEditFoot.setText(popAdapter.getItem(position).getMood());
            mEditFoot.setSelection(mEditFoot.length());

            popAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选择日期
     */
    Calendar startCalendar = new Calendar() {
        // The overrides here do nothing and report 0 for every limit; this calendar is only used
        // as the lower bound of the picker range in setViewDate.
        @Override
        protected void computeTime() {

        }

        @Override
        protected void computeFields() {

        }

        @Override
        public void roll(int field, boolean increment) {

        }

        @Override
        public void add(int field, int value) {

        }

        @Override
        public int getMinimum(int field) {
            return 0;
        }

        @Override
        public int getMaximum(int field) {
            return 0;
        }

        @Override
        public int getGreatestMinimum(int field) {
            return 0;
        }

        @Override
        public int getLeastMaximum(int field) {
            return 0;
        }
    };
    /**
     * Start date shown when the picker opens; it follows the current time, the last picked date
     * and photo time events.
     */
    private Calendar mStartDateView;
    /**
     * Request code shared by both point choosers and matched in onActivityResult.
     */
    private int REQUEST_CHOOSE_RELIC_POINT = 344;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    private int addattachment = 2;

    /**
     * Every click goes through a fast-double-click guard first, so a quick second tap is ignored.
     */
    @OnClick({R.id.ll_date, R.id.tv_draft, R.id.ll_relic_point, R.id.ll_status, R.id.tv_upload})
    public void onViewClicked(View view) {
        if (UIUtils.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.ll_date://选择时间
                // "site" records always use the current time, so the date picker only opens in
                // "historical" mode.
                if (TextUtils.equals("site", status)) {//现场足迹不能选择时间
                    break;
                }
                setViewDate(mTvData, mStartDateView);
                break;
            case R.id.ll_relic_point://选择文保点
                Bundle bundle = new Bundle();
                // "site" mode passes the device position so the chooser can work from where the
                // user is; "historical" mode opens the general chooser with status "historyFoot".
                if (TextUtils.equals("site", status)) {
                    bundle.putString("longitude", String.valueOf(lon));
                    bundle.putString("latitude", String.valueOf(lat));
                    startActivityForResult(this, UIUpFootRelicPoint.class, REQUEST_CHOOSE_RELIC_POINT, bundle);

                } else {
                    bundle.putString("status", "historyFoot");
                    startActivityForResult(this, UIChooseRelicPoint.class, REQUEST_CHOOSE_RELIC_POINT, bundle);
                }
                break;
            case R.id.ll_status:
                // The type popup only opens while the status is "site"; in "historical" mode both
                // paths leave without any action.
                if (TextUtils.equals("site", status)) {
                    showChooseStaaus();
                } else {
                    if (KMDistance > 1000) {
                        return;
                    }
                }
                break;
            case R.id.tv_draft:
                // These checks repeat the ones in saveFootDraft, so a failed check shows one toast
                // here and the confirmation dialog never opens.
                if (TextUtils.isEmpty(mTvRelicPoint.getText().toString().trim())) {
                    showToast("请选择文保点");
                    return;
                }
                if (TextUtils.isEmpty(mEditFoot.getText().toString().trim())) {
                    showToast("请选择心情");
                    return;
                }
                if (photos.size() <= 1) {
                    showToast("请至少上传一张足迹图片");
                    return;
                }
                // In "site" mode the draft also has to be within 1000. For example, a distance of
                // 1500 gives "1千米" and stops the save.
                if (TextUtils.equals("site", status)) {
                    if (KMDistance > 1000) {
                        showToast("距离文保点" + (int) KMDistance / 1000 + "千米,太远了。");
                        return;
                    }
                }
                // The save itself happens in showSureDialog after the user confirms, through
                // saveFootDraft(true, …), which also closes the screen.
                showSureDialog();
                //二次确定弹框
                break;

            // The upload button first saves a draft so that the data survives a failure or a
            // missing network. Online, EventSave starts the photo upload, and this class handles
            // its EventSaveUrl or EventSaveUrlError results below.
            case R.id.tv_upload:
                if (TextUtils.isEmpty(mTvRelicPoint.getText().toString().trim())) {
                    showToast("请选择文保点");
                    return;
                }
                if (TextUtils.isEmpty(mEditFoot.getText().toString().trim())) {
                    showToast("请选择心情");
                    return;

                }
                if (photos.size() <= 1) {
                    showToast("请至少上传一张足迹图片");
                    return;
                }
                if (TextUtils.equals("site", status)) {
                    if (KMDistance > 1000) {
                        showToast("距离文保点" + (int) KMDistance / 1000 + "千米,太远了。");
                        return;
                    }
                }
                // With saveFlag false, the screen stays open so the upload can continue; the
                // draft's id is now in footDraftId for removeDraft.
                saveFootDraft(false, this);
                if (NetworkUtils.isConnected()) {
                    EventBus.getDefault().post(new EventSave(this));
                } else {
                    // Offline, the draft saved above is kept, and the screen closes with
                    // "hasExtra" set to "has".
                    Toast.makeText(this, "上传失败,已保存为草稿,可以在WIFI环境再进行上传", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    intent.putExtra("hasExtra", "has");
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }


    /**
     * 保存足迹为草稿
     *
     * @param saveFlag 为 true 时提示保存成功并关闭页面
     */
    public void saveFootDraft(boolean saveFlag, Activity activity) {
        // The checks are repeated here because showSureDialog reaches this method directly. A
        // failed check returns before anything is stored.
        if (TextUtils.isEmpty(mTvRelicPoint.getText().toString().trim())) {
            showToast("请选择文保点");
            return;
        }
        if (TextUtils.isEmpty(mEditFoot.getText().toString().trim())) {
            showToast("请选择心情");
            return;
        }
        if (TextUtils.isEmpty(tvStatus.getText().toString().trim())) {
            showToast("请选择足迹类型");
            return;
        }
        if (photos.size() <= 1) {
            showToast("请至少上传一张足迹图片");
            return;
        }

        // Which list operation runs depends on the given activity's "status" extra. With no extra,
        // a new draft is inserted at index 0; with one, the reopened requestDraft is overwritten
        // at draftNumber.
        if (TextUtils.isEmpty(activity.getIntent().getStringExtra("status"))) {
            FootRequest requestFootDraft = new FootRequest();
            if (footRequestList == null) {
                footRequestList = new ArrayList<>();
            }
            // In this branch the "status" extra is empty, so this inner check passes whenever the
            // given activity is this screen, as it is for both callers.
            if (!TextUtils.equals(getIntent().getStringExtra("status"), "saveDraft")) {
                footRequestList.add(0, saveDraft(requestFootDraft));//先存草稿
                Gson gson = new Gson();
                String strRequestFootDraft = gson.toJson(footRequestList);
                SettingPre.setSaveFootDraft(strRequestFootDraft);
            }
            if (saveFlag) {
                showToast("保存草稿成功");
                Intent intent = new Intent();
                intent.putExtra("hasExtra", "has");
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            // saveDraft refills the same object with the screen's values and a new footDraftId,
            // and the list keeps its position and length.
            saveDraft(requestDraft);
            footRequestList.set(draftNumber, requestDraft);
            Gson gson = new Gson();
            String strRequestFootDraft = gson.toJson(footRequestList);
            SettingPre.setSaveFootDraft(strRequestFootDraft);
            if (saveFlag) {
                showToast("保存草稿成功");
                Intent intent = new Intent();
                intent.putExtra("hasExtra", "has");
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    //弹框显示没有网络
    public void showNoNetWorkMessage() {
        // Shows a single-button notice; sure only closes it, while cancel closes it and also
        // finishes the screen with "hasExtra" set to "has".
        MessageSingleDialog messageSingleDialog = new MessageSingleDialog(this);
        messageSingleDialog.getDialog("提示", "上传失败,已保存为草稿,可以在WIFI环境再进行上传");
        messageSingleDialog.seteditDialogListener(new MessageSingleDialog.MessageDialogListener() {
            @Override
            public void sure() {
                messageSingleDialog.dismiss();
            }

            @Override
            public void cancel() {
                messageSingleDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("hasExtra", "has");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Copies the screen's current values into the given request and returns it. It also sets
     * footDraftId to the current time, which is how removeDraft finds this draft later.
     */
    private FootRequest saveDraft(FootRequest draft) {

        footDraftId = System.currentTimeMillis();
        draft.setFootDraftId(footDraftId);//草稿id
        //area:文保单位所在的区域
        draft.setArea(SettingPre.getArea());
        //relicPointId:文保点ID

        draft.setRelicPointId(relicPointId);
        draft.setRelicPointType(relicPointType);
        // The coordinate fields are chosen by status in the same way as in UploadFoot and
        // setEditFoot, so a saved draft restores into the same fields.
        if (TextUtils.equals("site", status)) {
            draft.setLatitude(lat + "");
            draft.setLongitude(lon + "");
        } else {
            draft.setLatitude(latitude);
            draft.setLongitude(longitude);
        }
        draft.setType(status);
        draft.setRelicPointAddress(mTvRelicPoint.getText().toString());
        draft.setDescription(mEditFoot.getText().toString().trim());
        draft.setActionDate(actionDate);
        //现场足迹传当前时间，历史足迹要传入选择的时间戳
        //fileInfoList:文件信息列表
        List<FootRequest.FileInfoListBean> resultList = new ArrayList<>();
        for (UpLoadResponse.DataBean dataBean : photos) {
            // The "add" entry is not a photo and is skipped.
            if (!TextUtils.equals(dataBean.getType(), "add")) {
                // Photos with no file yet are copied to external storage under "photoss", so the
                // draft does not depend on the original path. The name is the current
                // milliseconds, "_", the index among kept photos, then ".jpg_"; for example, the
                // third kept photo uses index 2.
                if (dataBean.getFile() == null) {

                    File f = new File(Environment.getExternalStorageDirectory(),
                            "/photoss/" + System.currentTimeMillis() + "_" + resultList.size() + ".jpg_");
                    // The directory is created on first use, because copying into a missing folder
                    // would fail.
                    if (!f.getParentFile().exists())
                        f.getParentFile().mkdirs();
                    // A photo whose copy fails is left out of the draft instead of stopping the
                    // save.
                    if (FileUtils.copyFile(new File(dataBean.getLocalImage()), f))
                        resultList.add(new FootRequest.FileInfoListBean(dataBean.getLocalImage(), f));
                } else {
                    resultList.add(new FootRequest.FileInfoListBean(dataBean.getLocalImage(), dataBean.getFile()));
                }
            }
        }
        draft.setFileInfoList(resultList);
        // Creation time is stored as a millisecond string, separate from actionDate.
        draft.setDraftCreateData(System.currentTimeMillis() + "");
        return draft;
    }

    /**
     * Takes the chosen point's name, id, type and coordinates from either chooser and resets the
     * upload text. A cancelled chooser returns no data, so nothing changes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        if (requestCode == REQUEST_CHOOSE_RELIC_POINT && data != null) {
            mTvRelicPoint.setText(data.getStringExtra("name"));
            relicPointId = data.getStringExtra("id");
            relicPointType = data.getStringExtra("relicPointType");
            // The chosen point's coordinates become the target for later distance checks and the
            // coordinates used for "historical" records.
            latitude = data.getStringExtra("latitude");
            longitude = data.getStringExtra("longitude");
            mTvUpload.setText("留下足迹");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client exists only when initData started live location, hence the null
        // check.
        if (mLocClient != null) {
            // 退出时销毁定位
            mLocClient.stop();
            // 关闭前台定位
            mLocClient.disableLocInForeground(false);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies the "site" distance rule to a measured distance: within 1000 enables upload and
     * shows the meters; the first result beyond it switches the record to "historical"; later
     * results beyond it in "site" mode disable upload.
     */
    @SuppressLint("SetTextI18n")
    private void getDistance(double distance) {
        // In "historical" mode the distance is ignored.
        if (TextUtils.equals("site", status)) {
            // For example, 999.996 rounds HALF_UP to 1000.0, which still passes the <= 1000 check.
            BigDecimal bd = new BigDecimal(distance);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            KMDistance = bd.doubleValue();
            if (KMDistance <= 1000) {
                mTvUpload.setEnabled(true);
                mTvUpload.setText("距离文保点" + KMDistance + "米,要留下足迹？");
            } else {

                // The switch happens only once, so a user who sets the type back to "site"
                // afterwards gets the "too far" state instead of being switched again.
                if (isFirstLoacl) {
                    status = "historical";
                    tvStatus.setText("历史足迹");
                    mTvUpload.setText("留下足迹");
                    mTvUpload.setBackgroundResource(R.drawable.press_button_blue2);
                    mTvUpload.setEnabled(true);
                    isFirstLoacl = false;
                } else {
                    if (TextUtils.equals("site", status)) {
                        mTvUpload.setText("距离文保点" + (int) KMDistance / 1000 + "千米,太远了。");
                        mTvUpload.setBackgroundResource(R.drawable.shape_main_gray_bg);
                        mTvUpload.setEnabled(false);
                    } else {
                        mTvUpload.setText("留下足迹");
                        mTvUpload.setBackgroundResource(R.drawable.press_button_blue2);
                        mTvUpload.setEnabled(true);
                    }

                }
            }
        }
    }

    /**
     * Runs after the photo upload succeeds and turns the uploaded entries into FootRequest file
     * records, skipping the "add" entry. With no real photos left, it shows a toast and does not
     * upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSaveUrl(EventSaveUrl eventSaveUrl) {
        // The list is cleared first, so a repeated event does not add the same files twice.
        fileInfoList.clear();
        for (UpLoadResponse.DataBean dataBean : upPhotoData()) {
            if (!TextUtils.equals(dataBean.getType(), "add")) {
                fileInfoList.add(new FootRequest.FileInfoListBean(dataBean.getUrl(), dataBean.getOriginalFileName(), dataBean.getFileName(), dataBean.getSize(),
                        dataBean.getMd5()));
            }
        }
        if (fileInfoList.size() < 1) {
            showToast("请至少上传一张足迹图片");
        } else {
            UploadFoot(status);
        }
    }


    /**
     * The draft was already saved by the tv_upload click, so a failed photo upload only tells the
     * user and closes the screen with "hasExtra" set to "has".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSaveURlError(EventSaveUrlError eventSaveUrlError) {
        showToast("上传失败,已保存为草稿,可以在WIFI环境再进行上传");
        Intent intent = new Intent();
        intent.putExtra("hasExtra", "has");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 获取选择的历史照片的时间 设置到控件上去
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPhotoTime(EventPhotoTime eventPhotoTime) {
        // A photo's time is only used as the record date in "historical" mode; "site" records keep
        // the current time.
        if (TextUtils.equals("site", status)) {//现场照片不让添加时间

        } else {
            // One photo time updates the shown date, actionDate and the picker's start date
            // together, so all three stay in step.
            long time = eventPhotoTime.getPhotoTime();
            mTvData.setText(TimeUtils.millis2String(time).substring(0, 10));
            actionDate = String.valueOf(time);
            mStartDateView = TimeUtils.dataToCalendar(TimeUtils.millis2Date(time));

        }
    }

    /**
     * Asks for confirmation before saving a draft. Confirming calls saveFootDraft(true, …), which
     * stores the draft and closes the screen; cancelling only closes the dialog.
     */
    private void showSureDialog() {
        final MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.getDialog("提示", "确定提交草稿？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                saveFootDraft(true, UIUpFoot.this);

                messageDialog.dismiss();
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }

    //选择那种类型的足迹
    public void showChooseStaaus() {
        // Reuses a three-option popup layout: the first option is relabelled "site", the second
        // "historical", and the third is hidden.
        View view = UIUtils.inflate(R.layout.view_take_photo_person_info_pop);
        final PopupWindow popupWindow = PopupUtils.showPopupParent(viewTop, this, view);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView tvShare = (TextView) view.findViewById(R.id.tv_default);
        tvShare.setText("现场足迹");
        TextView tvTake = (TextView) view.findViewById(R.id.tv_take);
        tvTake.setText("历史足迹");
        TextView tvPhoto = (TextView) view.findViewById(R.id.tv_photo);
        tvPhoto.setVisibility(View.GONE);

        // Choosing "site" disables upload and hides the date icon. When the screen was not opened
        // from a point's details, it also clears the chosen point, its id, type and coordinates,
        // and resets the date text to today.
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvUpload.setEnabled(false);
                popupWindow.dismiss();
                tvStatus.setText("现场足迹");
                status = "site";

                popupWindow.dismiss();
                mIvData.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(relicPointName)) {//根据文保点详情进入
                    mTvRelicPoint.setText(relicPointName);
                    mLlRelicPoint.setEnabled(false);
                    mIvRelicPoint.setVisibility(View.GONE);
                } else {
                    mIvRelicPoint.setVisibility(View.VISIBLE);
                    mTvRelicPoint.setText("");
                    mLlRelicPoint.setEnabled(true);
                    mIvRelicPoint.setVisibility(View.VISIBLE);
                    mTvUpload.setVisibility(View.VISIBLE);
                    mTvData.setText(TimeUtils.millis2String(System.currentTimeMillis())
                            .substring(0, 10));
                    // Setting latitude to null also stops the location listener from computing
                    // distances until a new point is chosen.
                    relicPointId = "";
                    relicPointType = "";
                    latitude = null;
                    longitude = null;
                    mTvUpload.setText("留下足迹");
                }


            }
        });
        // Choosing "historical" shows the date icon and enables upload with no distance check; the
        // point row stays locked only when the screen was opened from a point's details.
        tvTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvStatus.setText("历史足迹");
                status = "historical";
                popupWindow.dismiss();
                mIvData.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(relicPointName)) {//根据文保点详情进入
                    mTvRelicPoint.setText(relicPointName);
                    mLlRelicPoint.setEnabled(false);
                    mIvRelicPoint.setVisibility(View.GONE);
                } else {
                    mLlRelicPoint.setEnabled(true);
                    mIvRelicPoint.setVisibility(View.VISIBLE);
                }
                mTvUpload.setEnabled(true);
                mTvUpload.setVisibility(View.VISIBLE);
                mTvUpload.setText("留下足迹");
                mTvUpload.setBackgroundResource(R.drawable.press_button_blue2);
            }
        });
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 选择足迹日期
     */
    private TimePickerView pvTime;

    /**
     * Opens a year-month-day picker that starts at startDate and ranges from startCalendar up to
     * now. Picking a date updates mStartDateView, actionDate in milliseconds and the given
     * TextView, cut to the first 10 characters.
     */
    public void setViewDate(final TextView textView, Calendar startDate) {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                TextView view = (TextView) v;
                mStartDateView = TimeUtils.dataToCalendar(date);
                // The picked date is stored as milliseconds in a string, the same form actionDate
                // has everywhere else.
                actionDate = String.valueOf(TimeUtils.date2Millis(date));
                textView.setText("" + TimeUtils.date2String(date).substring(0, 10));
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setDate(startDate).setRangDate(startCalendar, TimeUtils.dataToCalendar(TimeUtils.millis2Date(System.currentTimeMillis())))

                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        // The picker is shown for the TextView it will update.
        pvTime.show(textView);
    }
}
