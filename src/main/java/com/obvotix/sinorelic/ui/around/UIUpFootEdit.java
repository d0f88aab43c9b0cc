/*
 * Activity screen for leaving a footprint at a relic point: a mood text picked from presets or
 * typed, photos, a date and a type that is either "site" or "historical". Only "site" footprints
 * must lie within 1000 (shown as 米) of the point, and only other types may change the date.
 * initData reads the intent extras and calls setEditFoot, which may restore a stored draft. It
 * then gets the site distance from a server detail lookup, a passed distance or repeating location
 * fixes, and each source applies the same 1000 rule. Drafts live in SettingPre as a JSON list of
 * FootRequest that is edited by index. Submitting posts EventSave; the EventSaveUrl handler then
 * builds the file list from uploaded photos, sends the footprint and removes the matching draft on
 * success.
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
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 留下足迹
 */
public class UIUpFootEdit extends UpPhotoActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.ll_relic_point)
    LinearLayout mLlRelicPoint;
    @BindView(R.id.tv_relic_point)
    TextView mTvRelicPoint;
    @BindView(R.id.iv_relic_point)
    ImageView mIvRelicPoint;
    @BindView(R.id.rv_common_mood)
    RecyclerView mRvCommonMood;
    @BindView(R.id.edit_foot)
    EditText mEditFoot;
    @BindView(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @BindView(R.id.tv_upload)
    TextView mTvUpload;
    @BindView(R.id.tv_data)
    TextView mTvData;
    @BindView(R.id.iv_data)
    ImageView mIvData;
    /**
     * Footprint type label; saveFootDraft refuses to save while it is empty, and the two choices
     * in showChooseStaaus write it together with status.
     */
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_draft)
    TextView tvDraft;
    @BindView(R.id.img_right)
    AutoImageView imgRight;
    /**
     * Filled by the location listener with the formatted position, altitude and accuracy radius of
     * each fix.
     */
    @BindView(R.id.tv_map_status)
    TextView tvMapStatus;
    @BindView(R.id.iv_gps_status)
    ImageView ivGpsStatus;
    @BindView(R.id.view_top)
    View viewTop;
    /**
     * Registered on mLocClient only when initData starts positioning, which happens when no relic
     * point id and no distance were passed in.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    LocationClient mLocClient;
    /**
     * Stays true until a "site" distance first exceeds 1000; that first time the page switches
     * itself to "historical", and later times only grey out the upload button.
     */
    boolean isFirstLoacl = true;
    /**
     * Relic point coordinates as strings, from the intent, the detail response, the point picker
     * result or a draft; sent for non-site footprints and used as the target by the location
     * listener.
     */
    private String longitude;
    private String latitude;
    /**
     * Distance rounded to two decimals and shown with the 米 unit; compared with 1000 both to gate
     * the upload button and in the click checks.
     */
    private double KMDistance;
    /**
     * Epoch milliseconds as a string; defaults to now and is replaced by a draft, the date picker
     * or a photo time.
     */
    private String actionDate;
    private String desc;
    private String fileType;
    private int photoSize;
    private String photoType;
    private String relicLat;
    private String relicLon;
    private long strDate;
    /**
     * Distance passed in through the intent or computed in getDetail; zero makes initData start
     * live positioning instead.
     */
    private double relicPointDistance;
    private List<UpFootResponse> mUpFootList;
    private UpFootAdapter popAdapter;
    private String relicPointName;
    private String relicPointId;
    private Calendar mStartDateView;
    private TimePickerView pvTime;
    /**
     * One request code shared by both relic point pickers, so onActivityResult reads the same
     * extras whichever picker answered.
     */
    private int REQUEST_CHOOSE_RELIC_POINT = 344;
    private int addattachment = 2;
    /**
     * Parsed draft list from SettingPre; it is null when nothing is stored, which saveFootDraft
     * handles by creating a list.
     */
    private List<FootRequest> footRequestList;
    /**
     * The draft being edited, taken from footRequestList at draftNumber; saveFootDraft writes it
     * back to the same index.
     */
    private FootRequest requestDraft;
    /**
     * Either "site" or "historical"; it chooses which coordinate pair is sent and whether the
     * distance rule and the date picker apply.
     */
    private String status = "site";
    private String relicPointType;

    /**
     * Key that links this screen to its stored draft; removeDraft deletes the entries whose id
     * matches it.
     */
    private long footDraftId;
    /**
     * Photo entries shown in mRvPhoto; entries of type "add" are skipped when saving or uploading,
     * and the checks require more than one entry.
     */
    private List<UpLoadResponse.DataBean> photos;
    /**
     * File descriptors of uploaded photos, rebuilt from scratch in onEventSaveUrl before every
     * submit.
     */
    private List<FootRequest.FileInfoListBean> fileInfoList;
    /**
     * Device position for "site" footprints, taken from location fixes, SettingPre or a draft;
     * latitude and longitude hold the point's position instead.
     */
    private double lat;
    private double lon;
    //草稿在草稿列表中的位置
    private int draftNumber;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_up_foot);
        ButterKnife.bind(this);
        initTitle("留下足迹");
        // Registers the EventBus handlers below; onDestroy unregisters them, so the pair must stay
        // balanced.
        EventBus.getDefault().register(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {
        tvStatus.setText("现场足迹");
        status = "site";
        // Seeds the date picker with today; onEventPhotoTime and picker selections move it later.
        mStartDateView = TimeUtils.dataToCalendar(TimeUtils.millis2Date(System.currentTimeMillis()));
        relicPointId = getIntent().getStringExtra("relicPointId");
        relicPointName = getIntent().getStringExtra("relicPointName");
        mTvRelicPoint.setText(relicPointName + "");
        photos = new ArrayList<>();
        fileInfoList = new ArrayList<>();
        mUpFootList = new ArrayList<>();
        // Nine preset moods shown in a three-column grid; tapping one copies its text into the
        // edit box through onItemClick.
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
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");
        // A preset point name locks the point row (disabled, arrow hidden); without one the user
        // must pick a point, so the row stays tappable.
        if (!TextUtils.isEmpty(relicPointName)) {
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
        // Default action date is today, matching actionDate set just below; setEditFoot may then
        // replace both from a draft.
        mTvData.setText(TimeUtils.date2Day(new Date()));
        actionDate = String.valueOf(System.currentTimeMillis());
        setEditFoot();
        // Draft edits stop here: the draft already carries its type and coordinates, so no
        // distance lookup or positioning is started.
        if (TextUtils.equals("saveDraft", getIntent().getStringExtra("statusEdit"))) {
            return;
        }
        // Three distance sources in order: a known point id asks the server, a passed nonzero
        // distance is used directly, otherwise live positioning runs.
        if (!TextUtils.isEmpty(relicPointId)) {
            getDetail(relicPointId);
        } else {
            relicPointDistance = getIntent().getDoubleExtra("relicPointDistance", 0);
            //如果为0则对当前位置进行定位
            if (relicPointDistance == 0) {
                // 初始化定位
                mLocClient = new LocationClient(this);
                // Positioning repeats every 2000 ms in GCJ02 coordinates with GPS on and cache
                // off; each fix reaches MyLocationListenner, and onDestroy stops the client.
                mLocClient.registerLocationListener(myListener);
                LocationClientOption option = new LocationClientOption();
                option.setOpenGps(true);
                // 设置坐标类型
                option.setCoorType("GCJ02");
                option.setScanSpan(2000);
                option.disableCache(true);
                mLocClient.setLocOption(option);
                mLocClient.start();
            } else {
                //通过计算距离,判断是否可以留足迹
                getDistance(relicPointDistance);
            }
        }
    }

    /**
     * 通过文物点id和当前经纬度获取文物点距离
     */
    public void getDetail(String id) {
        // Asks the server for the point's detail and applies the 1000 rule against the position
        // stored in SettingPre; errors are ignored, so the button keeps its current state.
        AroundApi.getMapNearByDetail(id).subscribe(new MySubscriber<RelicPointDetailResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(RelicPointDetailResponse reportDetailResponse) {
                if (TextUtils.equals("saveDraft", getIntent().getStringExtra("statusEdit"))) {
                    if (TextUtils.equals("site", status)) {
                        relicPointDistance = DistanceUtil.getDistance(
                                reportDetailResponse.getData().getLatitude(),
                                reportDetailResponse.getData().getLongitude(), lat, lon);
                    } else {
                        relicPointDistance = DistanceUtil.getDistance(
                                reportDetailResponse.getData().getLatitude(),
                                reportDetailResponse.getData().getLongitude(), Double.valueOf(latitude), Double.valueOf(longitude));
                    }
                }
                // This assignment decides the value used below: the distance from the point's
                // coordinates to the position stored in SettingPre.
                relicPointDistance = DistanceUtil.getDistance(
                        reportDetailResponse.getData().getLatitude(),
                        reportDetailResponse.getData().getLongitude(), Double.valueOf(SettingPre.getLat()), Double.valueOf(SettingPre.getLon()));
                if (TextUtils.equals("site", status)) {
                    BigDecimal big = new BigDecimal(relicPointDistance);
                    // Rounds half up to two decimals, for example 1234.5678 becomes 1234.57, which
                    // is then compared with 1000.
                    KMDistance = big.setScale(2, 4).doubleValue();
                    if (KMDistance <= 1000) {
                        mTvUpload.setEnabled(true);
                        mTvUpload.setText("距离文保点" + KMDistance + "米,要留下足迹？");
                        // Within range the stored position becomes the site position that
                        // UploadFoot sends.
                        lat = Double.parseDouble(SettingPre.getLat());
                        lon = Double.parseDouble(SettingPre.getLon());
                    } else {
                        // The first out-of-range result turns the footprint into "historical" and
                        // adopts the point's own coordinates, so upload stays possible without a
                        // nearby fix.
                        if (isFirstLoacl) {
                            status = "historical";
                            tvStatus.setText("历史足迹");
                            mTvUpload.setText("留下足迹");
                            mTvUpload.setBackgroundResource(R.drawable.press_button_blue2);
                            mTvUpload.setEnabled(true);
                            isFirstLoacl = false;
                            latitude = (String.valueOf(reportDetailResponse.getData().getLatitude()));
                            longitude = (String.valueOf(reportDetailResponse.getData().getLongitude()));
                        } else if (TextUtils.equals("site", status)) {
                            // The cast applies to KMDistance before dividing, so integer division
                            // drops the remainder: 2345.68 gives 2345 / 1000 = 2, shown as 2千米.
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

            @Override
            protected void error(int errorCode) {

            }
        });
    }

    /**
     * 通过本地草稿显示数据
     */
    public void setEditFoot() {
        // Chooses one of three modes: a findId extra means editing an existing footprint, a
        // "saveDraft" statusEdit means restoring a draft, anything else is a new footprint.
        footRequestList = new Gson().fromJson(SettingPre.getSaveFootDraft(), new TypeToken<List<FootRequest>>() {
        }.getType());
        //判断是否完善足迹或者草稿箱
        if (TextUtils.isEmpty(getIntent().getStringExtra("findId"))) {
            //判断他是否来自草稿
            if (TextUtils.equals(getIntent().getStringExtra("statusEdit"), "saveDraft")) {
                initTitle("草稿");
                tvDraft.setVisibility(View.VISIBLE);
                mLlRelicPoint.setEnabled(false);
                mLlRelicPoint.setFocusable(false);
                // Index into the stored draft list; the caller must pass a valid position, since
                // -1 or a stale index would fail in get.
                draftNumber = getIntent().getIntExtra("draftNumber", -1);
                if (!TextUtils.isEmpty(SettingPre.getSaveFootDraft())) {
                    // Restores every editable field from the draft, including status, so later
                    // distance and coordinate logic follows the draft's type.
                    requestDraft = footRequestList.get(draftNumber);
                    mTvRelicPoint.setText(requestDraft.getRelicPointAddress());
                    status = requestDraft.getType();
                    if (!TextUtils.isEmpty(requestDraft.getLatitude())) {
                        lat = Double.parseDouble(requestDraft.getLatitude());
                        lon = Double.parseDouble(requestDraft.getLongitude());
                        latitude = requestDraft.getLatitude();
                        longitude = requestDraft.getLongitude();
                    }
                    footDraftId = requestDraft.getFootDraftId();
                    relicPointId = requestDraft.getRelicPointId();
                    relicPointType = requestDraft.getRelicPointType();
                    mEditFoot.setText(requestDraft.getDescription());
                    // Puts the caret after the restored text so typing appends.
                    mEditFoot.setSelection(mEditFoot.length());
                    if (TextUtils.equals("site", requestDraft.getType())) {
                        tvStatus.setText("现场足迹");
                    } else {
                        tvStatus.setText("历史足迹");
                    }
                    if (!TextUtils.isEmpty(requestDraft.getActionDate())) {
                        // Keeps only the first ten characters of the formatted time for the date
                        // label, while actionDate keeps the full millisecond value.
                        mTvData.setText(TimeUtils.millis2String(Long.parseLong(requestDraft.getActionDate())).substring(0, 10));
                        actionDate = requestDraft.getActionDate();
                    }
                    if (requestDraft.getFileInfoList() != null && requestDraft.getFileInfoList().size() > 0) {
                        for (FootRequest.FileInfoListBean bean : requestDraft.getFileInfoList()) {
                            try {
                                // Entries with neither a local path nor a copied file cannot be
                                // shown, so they are skipped; an exception on one entry skips just
                                // that entry.
                                if (TextUtils.isEmpty(bean.getLocalImage()) && bean.getFile() == null) {
                                    continue;
                                }
                                photos.add(new UpLoadResponse.DataBean((Bitmap) null, bean.getLocalImage(), bean.getFile()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Hands the restored photos to the photo grid from UpPhotoActivity; the
                    // new-footprint branch calls it with the still empty list.
                    upPhoto(photos, mRvPhoto, viewTop, false);
                }
            } else {
                initTitle("留下足迹");
                tvDraft.setVisibility(View.VISIBLE);
                upPhoto(photos, mRvPhoto, viewTop, false);
            }
        } else {
            // Edit mode hides the draft button and the right image and renames the upload button,
            // and no draft is loaded.
            initTitle("完善足迹信息");
            tvDraft.setVisibility(View.GONE);
            imgRight.setVisibility(View.GONE);
            mTvUpload.setText("确认编辑");
        }
    }

    /**
     * 上传足迹
     */
    private void UploadFoot(String type) {
        // Sends the footprint with the already uploaded file list; type is the current status
        // passed in by onEventSaveUrl.
        FootRequest request = new FootRequest();
        request.setRelicPointId(relicPointId);
        // "site" sends the measured device position from lat and lon; other types send the point's
        // coordinate strings.
        if (TextUtils.equals("site", status)) {
            request.setLatitude(lat + "");
            request.setLongitude(lon + "");
        } else {
            request.setLatitude(latitude);
            request.setLongitude(longitude);
        }
        request.setDescription(mEditFoot.getText().toString().trim());
        request.setFileInfoList(fileInfoList);
        request.setType(type);
        request.setActionDate(actionDate);
        AroundApi.addFoot(request).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void onSuccess(SuccessResponse collectsResponse) {
                // Both outcomes call setBtnAble on the upload button, so success and failure leave
                // it in the same state.
                UIUtils.setBtnAble(mTvUpload);
                // On success the draft with footDraftId is removed and the result carries
                // content=remove before the screen closes.
                removeDraft();
                showToast("成功留下足迹！");
                Intent intent = new Intent();
                intent.putExtra("content", "remove");
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            protected void error(int errorCode) {
                showToast("留下足迹失败!");
                UIUtils.setBtnAble(mTvUpload);
            }
        });
    }

    /**
     * 上传成功移除本地草稿
     */
    public void removeDraft() {
        // Rewrites the stored draft list without entries whose footDraftId equals this screen's
        // id, deleting each of their copied photo files first.
        if (!TextUtils.isEmpty(SettingPre.getSaveFootDraft())) {
            List<FootRequest> requestFootList = new Gson().fromJson(SettingPre.getSaveFootDraft(), new TypeToken<List<FootRequest>>() {
            }.getType());
            if (requestFootList.size() > 0) {
                Iterator<FootRequest> iterator = requestFootList.iterator();
                while (iterator.hasNext()) {
                    FootRequest requestReport = iterator.next();
                    if (requestReport.getFootDraftId() == footDraftId) {
                        // Deletes only files that exist; original local images are not touched,
                        // only the copies saveDraft made.
                        for (FootRequest.FileInfoListBean bean : requestReport.getFileInfoList()) {
                            if (bean.getFile() != null && bean.getFile().exists()) {
                                bean.getFile().delete();
                            }
                        }
                        iterator.remove();
                    }
                }
            }
            // The list is written back even when nothing matched, which leaves the stored drafts
            // unchanged.
            SettingPre.setSaveFootDraft(new Gson().toJson(requestFootList));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Single selection: the tapped mood is marked and all others cleared, then its text
        // replaces the edit box content.
        if (baseQuickAdapter instanceof UpFootAdapter) {
            for (int j = 0; j < popAdapter.getData().size(); j++) {
                if (j == i) {
                    popAdapter.getItem(i).setSelect(true);
                } else {
                    popAdapter.getItem(j).setSelect(false);
                }
            }
            mEditFoot.setText(popAdapter.getItem(i).getMood());
            mEditFoot.setSelection(mEditFoot.length());
            popAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_draft, R.id.ll_date, R.id.ll_relic_point, R.id.ll_status, R.id.tv_upload})
    public void onViewClicked(View view) {
        // Ignores rapid repeat taps, so one tap cannot open two dialogs or send twice.
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_date:
                // The date row opens the picker only for non-site footprints; site footprints keep
                // the date of the visit.
                if (!TextUtils.equals("site", status)) {
                    setViewDate(mTvData, mStartDateView);
                }
                break;
            case R.id.tv_draft:
                // The same four checks as the upload button: point chosen, mood text present, more
                // than one photo entry, and the site distance within 1000.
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

                if (TextUtils.equals("site", status) && KMDistance > 1000) {
                    showToast("距离文保点" + (int) KMDistance / 1000 + "千米,太远了。");
                    return;
                }
                showSureDialog();
                break;
            case R.id.ll_status:

                // Only while status is "site" does the row open the type chooser; in any other
                // state the tap has no effect.
                if (TextUtils.equals("site", status)) {
                    showChooseStaaus();
                } else {
                    if (KMDistance > 1000) {

                        return;
                    }
                }
                break;
            //相关文物点
            case R.id.ll_relic_point:
                Bundle bundle = new Bundle();
                // Site footprints pick from points near the current position; other types open the
                // general picker flagged "historyFoot"; both return to onActivityResult.
                if (TextUtils.equals("site", status)) {
                    bundle.putString("longitude", String.valueOf(lon));
                    bundle.putString("latitude", String.valueOf(lat));
                    startActivityForResult(this, UIUpFootRelicPoint.class, REQUEST_CHOOSE_RELIC_POINT, bundle);
                } else {
                    bundle.putString("status", "historyFoot");
                    startActivityForResult(this, UIChooseRelicPoint.class, REQUEST_CHOOSE_RELIC_POINT, bundle);
                }
                break;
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
                if (TextUtils.equals("site", status) && KMDistance > 1000) {
                    showToast("距离文保点" + (int) KMDistance / 1000 + "千米,太远了。");
                    return;
                }
                // Offline submits close the screen with hasExtra=has after a long toast, without
                // sending anything.
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(this, "上传失败,已保存为草稿,可以在WIFI环境再进行上传", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    intent.putExtra("hasExtra", "has");
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
                // Online submits only post EventSave carrying this activity; sending happens in
                // onEventSaveUrl or stops in onEventSaveURlError.
                EventBus.getDefault().post(new EventSave(this));
                break;
        }

    }

    /**
     * 保存草稿
     */
    public void saveFootDraft(boolean isDraft, Activity activity) {
        // Same checks as submit plus a non-empty type label; each failure shows a toast and saves
        // nothing.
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
        // The caller's "status" extra picks the branch: empty builds a new FootRequest, present
        // rewrites requestDraft in place at draftNumber.
        if (TextUtils.isEmpty(activity.getIntent().getStringExtra("status"))) {
            FootRequest requestFoot = new FootRequest();
            if (footRequestList == null) {
                footRequestList = new ArrayList<>();
            }
            //如果不是来自草稿,新草稿插入到顶部
            if (!TextUtils.equals(getIntent().getStringExtra("statusEdit"), "saveDraft")) {
                // New drafts go to index 0, so the draft list is ordered newest first.
                footRequestList.add(0, saveDraft(requestFoot));
                String loginJson = new Gson().toJson(footRequestList);
                SettingPre.setSaveFootDraft(loginJson);
            }

            // isDraft true means the draft itself was the goal, so the screen closes with
            // hasExtra=has; false returns silently to the caller.
            if (isDraft) {
                showToast("保存草稿成功");
                Intent intent = new Intent();
                intent.putExtra("hasExtra", "has");
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            saveDraft(requestDraft);
            // Replaces the entry at draftNumber, keeping the list order unchanged.
            footRequestList.set(draftNumber, requestDraft);
            String loginJson = new Gson().toJson(footRequestList);
            SettingPre.setSaveFootDraft(loginJson);
            if (isDraft) {
                showToast("保存草稿成功");
                Intent intent = new Intent();
                intent.putExtra("hasExtra", "has");
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Builds a one-button notice; sure only dismisses it, while cancel also closes the screen with
     * hasExtra=has.
     */
    public void showNoNetWorkMessage() {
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
     * 保存草稿前置详细信息
     */
    private FootRequest saveDraft(FootRequest requestReport) {
        // Each call assigns a fresh millisecond id, so a rewritten draft no longer carries its old
        // id.
        footDraftId = System.currentTimeMillis();
        requestReport.setFootDraftId(footDraftId);
        requestReport.setArea(SettingPre.getArea());
        requestReport.setRelicPointId(relicPointId);
        requestReport.setRelicPointType(relicPointType);
        // Stores the same coordinate choice as UploadFoot: measured position for "site", point
        // coordinates otherwise.
        if (TextUtils.equals("site", status)) {
            requestReport.setLatitude(lat + "");
            requestReport.setLongitude(lon + "");
        } else {
            requestReport.setLatitude(latitude);
            requestReport.setLongitude(longitude);
        }
        requestReport.setType(status);
        requestReport.setRelicPointAddress(mTvRelicPoint.getText().toString());
        requestReport.setDescription(mEditFoot.getText().toString().trim());
        requestReport.setActionDate(actionDate);
        List<FootRequest.FileInfoListBean> fileInfoListBeans = new ArrayList<>();
        for (UpLoadResponse.DataBean bean : photos) {
            // Entries of type "add" are not photos and are never stored in a draft.
            if (!TextUtils.equals(bean.getType(), "add")) {
                if (bean.getFile() == null) {
                    // Name combines the time and the count of beans already copied, for example
                    // 1700000000000_2.jpg_, so copies made in the same millisecond still differ.
                    File f1 = new File(Environment.getExternalStorageDirectory(), "/photoss/" + System.currentTimeMillis() + "_" + fileInfoListBeans.size() + ".jpg_");
                    if (!f1.getParentFile().exists()) {
                        f1.getParentFile().mkdirs();
                    }
                    // A failed copy drops that photo from the draft instead of storing a path that
                    // may vanish.
                    if (FileUtils.copyFile(new File(bean.getLocalImage()), f1)) {
                        fileInfoListBeans.add(new FootRequest.FileInfoListBean(bean.getLocalImage(), f1));
                    }
                } else {
                    // Photos restored from a draft already have a copy and reuse it without
                    // copying again.
                    fileInfoListBeans.add(new FootRequest.FileInfoListBean(bean.getLocalImage(), bean.getFile()));
                }
            }
        }
        requestReport.setFileInfoList(fileInfoListBeans);
        requestReport.setDraftCreateData(System.currentTimeMillis() + "");
        return requestReport;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data, so the current point is kept.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CHOOSE_RELIC_POINT && data != null) {
            // Adopts the picked point's name, id, type and coordinates; the coordinates become the
            // target used by non-site sends and by the location listener.
            mTvRelicPoint.setText(data.getStringExtra("name"));
            relicPointId = data.getStringExtra("id");
            relicPointType = data.getStringExtra("relicPointType");
            latitude = data.getStringExtra("latitude");
            longitude = data.getStringExtra("longitude");
            mTvUpload.setText("留下足迹");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时销毁定位
        if (mLocClient != null) {
            mLocClient.stop();
            mLocClient.disableLocInForeground(false);
        }
        // Balances the registration in initView so no handler runs after the screen is gone.
        EventBus.getDefault().unregister(this);
    }


    @SuppressLint("SetTextI18n")
    private void getDistance(double relicPointDistance) {
        if (TextUtils.equals("site", status)) {
            BigDecimal big = new BigDecimal(relicPointDistance);
            // Same rounding as in getDetail: half up to two decimals before comparing with 1000.
            KMDistance = big.setScale(2, 4).doubleValue();
            if (KMDistance <= 1000) {
                mTvUpload.setEnabled(true);
                mTvUpload.setText("距离文保点" + KMDistance + "米,要留下足迹？");
            } else {
                // First over-limit result switches to "historical" once; later over-limit results
                // while still "site" disable the button and show kilometres.
                if (isFirstLoacl) {
                    status = "historical";
                    tvStatus.setText("历史足迹");
                    mTvUpload.setText("留下足迹");
                    mTvUpload.setBackgroundResource(R.drawable.press_button_blue2);
                    mTvUpload.setEnabled(true);
                    isFirstLoacl = false;
                } else if (TextUtils.equals("site", status)) {
                    // Example: 2345.68 gives (int) 2345 / 1000 = 2, shown as 2千米.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSaveUrl(EventSaveUrl message) {
        //收集已上传图片的信息后提交足迹
        fileInfoList.clear();
        // Reads the photo data kept by UpPhotoActivity and copies server URL, names, size and md5
        // of each entry that is not of type "add".
        List<UpLoadResponse.DataBean> uploadPhotos = upPhotoData();
        for (UpLoadResponse.DataBean bean : uploadPhotos) {
            if (!TextUtils.equals(bean.getType(), "add")) {
                fileInfoList.add(new FootRequest.FileInfoListBean(bean.getUrl(), bean.getOriginalFileName(), bean
                        .getFileName(), bean.getSize(), bean.getMd5()));
            }
        }
        // A submit with no uploaded photo stops here with a toast instead of sending an empty file
        // list.
        if (fileInfoList.size() < 1) {
            showToast("请至少上传一张足迹图片");
            return;
        }
        // The footprint is sent with the current status as its type.
        UploadFoot(status);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSaveURlError(EventSaveUrlError message) {
        showToast("上传失败,已保存为草稿,可以在WIFI环境再进行上传");
        Intent intent = new Intent();
        intent.putExtra("hasExtra", "has");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPhotoTime(EventPhotoTime message) {
        // Site footprints keep today's date, so photo times are ignored for them.
        if (TextUtils.equals("site", status)) {
            return;
        }
        long time = message.getPhotoTime();
        // Photo time sets the date label, actionDate and the picker start together, so all three
        // stay in step.
        mTvData.setText(TimeUtils.millis2String(time).substring(0, 10));
        actionDate = String.valueOf(time);
        mStartDateView = TimeUtils.dataToCalendar(TimeUtils.millis2Date(time));
    }

    /**
     * 定位监听
     */
    public class MyLocationListenner implements BDLocationListener {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtil.e("经纬度：" + location.getLatitude() + "丶" + location.getLongitude());
            if (location == null) {
                return;
            }
            // Only positive readings update lat and lon, so a zero reading leaves the previous
            // position in place.
            if (location.getLatitude() > 0) {
                lat = location.getLatitude();
            }
            if (location.getLongitude() > 0) {
                lon = location.getLongitude();
            }


            // These locals shadow the fields latitude and lon, which is why the point coordinates
            // below are read through UIUpFootEdit.this.
            String latitude = "";
            if (location.getLatitude() > 0) {
                // Sign picks the hemisphere suffix, for example 39.9 becomes 39.9°N and -12.5
                // becomes -12.5°S.
                latitude = location.getLatitude() + "°N";
            } else {
                latitude = location.getLatitude() + "°S";
            }
            String lon = "";
            if (location.getLongitude() > 0) {
                lon = location.getLongitude() + "°E";
            } else {
                lon = location.getLongitude() + "°W";
            }
            int altitude = (int) location.getAltitude();
            int radius = (int) location.getRadius();
            tvMapStatus.setText(lon + "," + latitude + " 海拔 " + altitude + "m 误差范围 " + radius + "m ");
            int draw = R.drawable.hongse_gps;
            // Accuracy radius picks the icon: below 30 lvse_gps, 30 to 99 huangse_gps, 100 and
            // above hongse_gps.
            if (radius < 30) {
                draw = R.drawable.lvse_gps;
            } else if (radius >= 30 && radius < 100) {
                draw = R.drawable.huangse_gps;
            } else if (radius >= 100) {
                draw = R.drawable.hongse_gps;
            } else {
                draw = R.drawable.hongse_gps;
            }
            ivGpsStatus.setImageDrawable(getResources().getDrawable(draw));
            // No point coordinates yet, or a zero latitude fix, means no distance can be computed,
            // so the button state is left alone.
            if (TextUtils.isEmpty(UIUpFootEdit.this.latitude) || location.getLatitude() == 0) {
                return;
            } else {
                // Distance from this fix to the chosen point feeds getDistance, so the button
                // tracks the user's movement every fix.
                double relicPointDistance = DistanceUtil.getDistance(location.getLatitude(), location.getLongitude()
                        , Double.valueOf(UIUpFootEdit.this.latitude), Double.valueOf(UIUpFootEdit.this.longitude));
                getDistance(relicPointDistance);
            }

        }
    }

    /**
     * Confirmation before saving a draft; sure calls saveFootDraft with isDraft true, which closes
     * the screen after saving.
     */
    private void showSureDialog() {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.getDialog("提示", "确定提交草稿？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                saveFootDraft(true, UIUpFootEdit.this);
                messageDialog.dismiss();
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }

    /**
     * Passed as the lower bound of the date picker range in setViewDate; every override is a no-op
     * or returns 0.
     */
    Calendar startCalendar = new Calendar() {

        @Override
        protected void computeTime() {

        }

        @Override
        protected void computeFields() {

        }

        @Override
        public void add(int field, int value) {

        }

        @Override
        public void roll(int field, boolean increment) {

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
     * Reuses a shared popup layout: tv_default becomes "site", tv_take becomes "historical" and
     * tv_photo is hidden.
     */
    public void showChooseStaaus() {
        View view = UIUtils.inflate(R.layout.view_take_photo_person_info_pop);
        final PopupWindow popupWindow = PopupUtils.showPopupParent(viewTop, this, view);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        TextView tvSite = view.findViewById(R.id.tv_default);
        tvSite.setText("现场足迹");
        TextView tvHistory = view.findViewById(R.id.tv_take);
        tvHistory.setText("历史足迹");
        view.findViewById(R.id.tv_photo).setVisibility(View.GONE);
        tvSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing "site" disables upload until getDistance enables it again from a
                // distance within 1000.
                mTvUpload.setEnabled(false);
                popupWindow.dismiss();
                tvStatus.setText("现场足迹");
                status = "site";
                popupWindow.dismiss();
                mIvData.setVisibility(View.GONE);
                // Without a preset point name, switching to site clears the chosen point, its
                // coordinates and resets the date label, so the user picks a nearby point again.
                if (!TextUtils.isEmpty(relicPointName)) {
                    mTvRelicPoint.setText(relicPointName);
                    mLlRelicPoint.setEnabled(false);
                    mIvRelicPoint.setVisibility(View.GONE);
                } else {
                    mIvRelicPoint.setVisibility(View.VISIBLE);
                    mTvRelicPoint.setText("");
                    mLlRelicPoint.setEnabled(true);
                    mIvRelicPoint.setVisibility(View.VISIBLE);
                    mTvUpload.setVisibility(View.VISIBLE);
                    mTvData.setText(TimeUtils.millis2String(System.currentTimeMillis()).substring(0, 10));
                    relicPointId = "";
                    relicPointType = "";
                    latitude = "";
                    longitude = "";
                    mTvUpload.setText("留下足迹");
                }


            }
        });
        // Choosing "historical" shows the date arrow and enables upload at once, since no distance
        // rule applies.
        view.findViewById(R.id.tv_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvStatus.setText("历史足迹");
                status = "historical";
                popupWindow.dismiss();
                mIvData.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(relicPointName)) {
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
        view.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }
    /**
     * Opens a year-month-day picker bounded by startCalendar and today; a selection updates
     * mStartDateView, actionDate and the label's first ten characters together.
     */
    public void setViewDate(final TextView textView, Calendar calendar) {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                TextView tv = (TextView) v;
                mStartDateView = TimeUtils.dataToCalendar(date);
                // Stored as epoch milliseconds in string form, the same format used by drafts and
                // by UploadFoot.
                actionDate = String.valueOf(TimeUtils.date2Millis(date));
                textView.setText(TimeUtils.date2String(date).substring(0, 10) + "");
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        })
                .setDate(calendar)
                .setRangDate(startCalendar, TimeUtils.dataToCalendar(TimeUtils.millis2Date(System.currentTimeMillis())))//起始终止年月日设定
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        pvTime.show(textView);
    }
}
