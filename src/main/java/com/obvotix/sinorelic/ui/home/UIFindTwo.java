/*
 * Screen for filling in a discovery record (title, address, description, coordinates, region, site
 * or historical type, action date and photos) and then submitting it as a new find, an edit of an
 * existing find, or a locally stored draft. initData picks the mode from intent extras. A "findId"
 * extra selects edit mode and loads the record from the server. A "status" of "saveDraft" restores
 * entry draftNumber from the JSON draft list kept in SettingPre. Otherwise a blank form is seeded
 * from the "lat", "lon", "address" and "distance" extras. Submitting first stores the form as a
 * draft, then either finishes when offline or posts EventSave. An EventSaveUrl event then turns
 * the uploaded photos into fileInfoList and calls addFind or editFind, whose success removes that
 * draft again through findDraftId. The EventBus subscription starts in initData and ends in
 * onDestroy.
 */
package com.obvotix.sinorelic.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.DialogUtil;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.baseProject.widget.MessageSingleDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.busEvent.EventPhotoTime;
import com.obvotix.sinorelic.busEvent.EventSave;
import com.obvotix.sinorelic.busEvent.EventSaveUrl;
import com.obvotix.sinorelic.busEvent.EventSaveUrlError;
import com.obvotix.sinorelic.entity.response.around.RelicPointDetailResponse;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.common.UpLoadResponse;
import com.obvotix.sinorelic.entity.resquest.home.FindRequest;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.util.SettingPre;
import com.obvotix.sinorelic.util.photo.UpPhotoActivity;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现添加完善信息(新)
 */

public class UIFindTwo extends UpPhotoActivity {

    @BindView(R.id.tv_up_find)
    TextView tvUpFind;
    @BindView(R.id.img_right)
    AutoImageView imgRight;
    @BindView(R.id.rv_up_photo)
    RecyclerView mRvPhoto;
    @BindView(R.id.tv_draft)
    TextView tvDraft;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.edit_title)
    EditText editTitle;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.edit_desc)
    EditText editDesc;
    @BindView(R.id.tv_lng)
    TextView tvLng;
    @BindView(R.id.et_time)
    TextView etTime;
    @BindView(R.id.et_type)
    EditText etType;
    @BindView(R.id.txt_action_title)
    TextView txtActionTitle;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_area)
    LinearLayout llArea;


    public int addattachment = 2;
    /**
     * Index into findRequestList of the draft being edited; the intent supplies it in draft mode,
     * defaulting to -1 when the extra is absent.
     */
    private int draftNumber;//第几个草稿
    /**
     * Coordinates are kept as strings; built from double extras with String.valueOf, so a missing
     * extra becomes "0.0".
     */
    private String lat;
    private String lon;
    private String address;
    private String relicId;
    private String type;
    private String fileType;
    /**
     * Region name shown in tvArea; starts from SettingPre and is replaced by a restored draft's
     * value.
     */
    private String area;   //地区区域
    private String areaId;  //地区区域ID

    /**
     * Request codes for started screens; onActivityResult only handles REQUEST_CHOOSE_ADDRESS.
     */
    private static final int REQUEST_CHOOSE_RELIC = 555;
    private static final int REQUEST_CHOOSE_LNG = 556;
    private static final int REQUEST_CHOOSE_ADDRESS = 557;
    /**
     * Photo items shown through upPhoto; filled from a restored draft's files or from the server's
     * photo URLs in edit mode, and read by saveDraft.
     */
    private List<UpLoadResponse.DataBean> photos = new ArrayList<>();
    /**
     * File descriptors sent with add and edit requests; seeded by setFindData and rebuilt from
     * upPhotoData() on each EventSaveUrl.
     */
    private List<FindRequest.FileInfoListBean> fileInfoList = new ArrayList<>();
    /**
     * Decoded list of all stored drafts; Gson returns null here when no draft JSON has been saved,
     * which saveDraftClick guards against.
     */
    private List<FindRequest> findRequestList = new ArrayList<>();
    /**
     * The draft restored in draft mode, otherwise null; saveDraftClick rewrites it in place and
     * onEventSaveURl reads its type.
     */
    private FindRequest requestDraft;

    /**
     * Either "site" or "historical"; sent as the request type and decides whether photo times and
     * event dates may change actionDate.
     */
    private String status = "site";
    /**
     * Action time as epoch milliseconds in string form, e.g. "5000" for 5000 ms.
     */
    private String actionDate;//行动时间戳
    /**
     * Distance extra; a value of 1000 or more makes the find historical and the time editable.
     */
    private double KMDistance;//离当前位置的距离
    private TimePickerView pvTime;
    /**
     * Id of the draft last written by saveDraft, a millisecond timestamp; 0 until a draft is
     * written or restored. removeDraft matches on it and saveDraftClick uses it to tell a first
     * save from a repeat.
     */
    private long findDraftId;
    /**
     * Date the picker opens on; moved by a picked date or a photo time.
     */
    private Calendar mStartDateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in initData, so the subscribers stop
        // receiving events once the screen is gone.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        DialogUtil.dissMissLoadingDialog();
    }

    @Override
    protected void initView() {
        // The @BindView fields are only usable after this layout is set and bound.
        setContentView(R.layout.ui_find_two);
        ButterKnife.bind(this);
        initTitle("完善发现信息");
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initData(Bundle savedInstanceState) {
        area = SettingPre.getArea();
        // Required for the @Subscribe handlers below to receive EventSaveUrl, EventSaveUrlError
        // and EventPhotoTime.
        EventBus.getDefault().register(this);
        // Defaults to now; a picked date, a photo time, a restored draft or an upload event may
        // replace it.
        actionDate = String.valueOf(System.currentTimeMillis());//当前行动时间 (默认当前时间)
        address = getIntent().getStringExtra("address");
        lat = String.valueOf(getIntent().getDoubleExtra("lat", 0));
        lon = String.valueOf(getIntent().getDoubleExtra("lon", 0));
        KMDistance = getIntent().getDoubleExtra("distance", 0);
        mStartDateView = TimeUtils.dataToCalendar(TimeUtils.millis2Date(System.currentTimeMillis()));
        // Example: a distance of 1500 gives "historical" with a clickable date that opens the
        // picker; 300 gives "site" with a fixed current date.
        if(KMDistance>=1000){
            etType.setText("历史发现");
            status = "historical";
            etTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setViewDate(etTime, mStartDateView);
                }
            });
        }else {
            etType.setText("现场发现");
            status = "site";
            etTime.setTextColor(getResources().getColor(R.color.text_gray_333));
        }
        etTime.setText(TimeUtils.millis2String(System.currentTimeMillis()));
        // The coordinates show as a hint in "lat,lon" form, e.g. "0.0,0.0" when the extras are
        // missing.
        tvLng.setHint(lat+","+lon);
        etAddress.setText(""+address);
        etAddress.setSelection(etAddress.length());

        areaId = SettingPre.getAreaId();

        // Decoded before the mode check so both the draft branch and saveDraftClick can index into
        // the same list.
        findRequestList = new Gson().fromJson(SettingPre.getSaveDraft(), new TypeToken<List<FindRequest>>() {
        }.getType());

        // No "findId" extra means a new find rather than an edit.
        if (TextUtils.isEmpty(getIntent().getStringExtra("findId"))) { //不是编辑信息
            if (TextUtils.equals(getIntent().getStringExtra("status"), "saveDraft")) { //草稿
                initTitle("草稿");
                tvDraft.setVisibility(View.VISIBLE);
                draftNumber = getIntent().getIntExtra("draftNumber", -1);
                tvUpFind.setText("添加发现");
                // The draft is only restored when saved JSON exists; draftNumber must then be a
                // valid index or get throws.
                if (!TextUtils.isEmpty(SettingPre.getSaveDraft())) {
                    requestDraft = findRequestList.get(draftNumber);
                    editTitle.setText(requestDraft.getTitle());
                    lat = requestDraft.getLatitude();
                    lon = requestDraft.getLongitude();
                    editDesc.setText(requestDraft.getDescription());
                    if (!TextUtils.isEmpty(requestDraft.getRelicAddress())) {
                        address = requestDraft.getRelicAddress();
                    }
                    area = requestDraft.getArea();
                    areaId = requestDraft.getAreaId();
                    // Restoring the id keeps findDraftId equal to the stored draft's id, so
                    // removeDraft can find it.
                    findDraftId = requestDraft.getFindDraftId();
                    tvLng.setHint(lat+","+lon);
                    etAddress.setText(""+address);
                    etAddress.setSelection(etAddress.length());
                    tvArea.setText(area);
                    areaId = requestDraft.getAreaId();
                    actionDate = requestDraft.getActionDate();
                    if(TextUtils.equals(requestDraft.getType(),"historical")){
                        etType.setText("历史发现");
                        // The stored actionDate must be a numeric millisecond string, since
                        // Long.parseLong throws otherwise.
                        etTime.setText(TimeUtils.millis2String(Long.parseLong(requestDraft.getActionDate())));
                        etTime.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setViewDate(etTime, mStartDateView);
                            }
                        });
                    }else {
                        etType.setText("现场发现");
                        etTime.setText(TimeUtils.millis2String(Long.parseLong(requestDraft.getActionDate())));
                        etTime.setTextColor(getResources().getColor(R.color.text_gray_333));
                    }
                    status = requestDraft.getType();
                    // Only entries with a local image path or a copied file become photos; an
                    // entry that fails is skipped without stopping the others.
                    if (requestDraft.getFileInfoList() != null && requestDraft.getFileInfoList().size() > 0) {
                        for (FindRequest.FileInfoListBean beanone : requestDraft.getFileInfoList()) {
                            try {
                                if (!TextUtils.isEmpty(beanone.getLocalImage()) || beanone.getFile() != null) {
                                    photos.add(new UpLoadResponse.DataBean((Bitmap) null, beanone.getLocalImage(), beanone.getFile()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    upPhoto(photos, mRvPhoto, viewTop, false);
                }
            } else { //发现地图点 搜索马上进入
                initTitle("完善发现信息");
                tvDraft.setVisibility(View.VISIBLE);
                upPhoto(photos, mRvPhoto, viewTop, false);
                llArea.setVisibility(View.VISIBLE);
                tvArea.setText(SettingPre.getArea());
            }
            tvUpFind.setText("上传添加发现");
        } else { //编辑信息
            initTitle("完善发现信息");
            tvDraft.setVisibility(View.GONE);
            imgRight.setVisibility(View.GONE);
            tvUpFind.setText("确认编辑");
            getFindDetail(getIntent().getStringExtra("findId"));
        }
    }

    /**
     * 添加发现
     */
    private void addFind() {
        // Builds the create request from the current form. fileInfoList must already have been
        // rebuilt by onEventSaveURl; relic id, alias and era are sent empty.
        FindRequest request = new FindRequest();
        request.setAreaId(areaId);
        request.setRelicId("");
        request.setTitle(editTitle.getText().toString().trim());
        request.setAlias("");
        request.setAddress(etAddress.getText().toString());
        request.setDescription(editDesc.getText().toString().trim());
        request.setEra("");
        request.setLatitude(String.valueOf(lat));
        request.setLongitude(String.valueOf(lon));
        request.setFileInfoList(fileInfoList);
        request.setType(status);
        request.setActionDate(actionDate);
        // Both outcomes call UIUtils.setBtnAble on the submit button; only success removes the
        // draft and finishes.
        AroundApi.addFind(request).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void onSuccess(SuccessResponse data) {
                UIUtils.setBtnAble(tvUpFind);
                showToast("添加发现成功!");
                Intent intent = new Intent();
                // The submit path stored a draft before uploading; this drops it, and its copied
                // files, now that the server has the find.
                removeDraft();//从草稿删除上传成功的点
                intent.putExtra("hasData", "true");
                intent.putExtra("latitude", String.valueOf(lat));
                intent.putExtra("longitude", String.valueOf(lon));
                // -1 is Activity.RESULT_OK; the caller receives "hasData" and the coordinates as
                // strings.
                setResult(-1, intent);
                SettingPre.setChangeEnt(true);
                finish();
            }

            @Override
            protected void error(int currentCode) {
                UIUtils.setBtnAble(tvUpFind);
            }
        });
    }

    /**
     * 编辑发现
     */
    private void editFind() {
        // Unlike addFind, this request carries no area id, type or action date; the find id is
        // passed to editFind as a separate argument.
        FindRequest finrequest = new FindRequest();
        finrequest.setRelicId("");
        finrequest.setTitle(editTitle.getText().toString().trim());
        finrequest.setAlias("");
        finrequest.setAddress(etAddress.getText().toString());
        finrequest.setDescription(editDesc.getText().toString().trim());
        finrequest.setEra("");
        finrequest.setLatitude(String.valueOf(lat));
        finrequest.setLongitude(String.valueOf(lon));
        finrequest.setFileInfoList(fileInfoList);
        AroundApi.editFind(finrequest, getIntent().getStringExtra("findId")).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void onSuccess(SuccessResponse data) {
                UIUtils.setBtnAble(tvUpFind);
                showToast("编辑发现成功!");
                // Removes the draft that the submit path saved before uploading, matched by
                // findDraftId.
                removeDraft();
                Intent intent = new Intent();
                intent.putExtra("hasData", "true");
                setResult(-1, intent);
                SettingPre.setChangeEnt(true);
                finish();
            }

            @Override
            protected void error(int currentCode) {
                UIUtils.setBtnAble(tvUpFind);
            }
        });
    }

    /**
     * 删除本地草稿
     */
    public void removeDraft() {
        // Runs only when draft JSON exists; at most one entry is removed because of the break, and
        // the list is written back even when nothing matched.
        if (!TextUtils.isEmpty(SettingPre.getSaveDraft())) {
            List<FindRequest> saveDraftList = new Gson().fromJson(SettingPre.getSaveDraft(), new TypeToken<List<FindRequest>>() {
            }.getType());
            for (int i = 0; i < saveDraftList.size(); i++) {
                // The stored draft whose id equals findDraftId, which saveDraft sets on the draft
                // it just wrote, is removed together with its copied files.
                if (saveDraftList.get(i).getFindDraftId() == findDraftId) {
                    // Relies on the matched draft having a non-null file list; saveDraft always
                    // sets one, even if empty.
                    for (FindRequest.FileInfoListBean bean : saveDraftList.get(i).getFileInfoList()) {
                        if (bean.getFile() != null) {
                            if (bean.getFile().exists()) {
                                bean.getFile().delete();
                            }
                        }
                    }
                    saveDraftList.remove(i);
                    break;
                }
            }
            String json = new Gson().toJson(saveDraftList);
            SettingPre.setSaveDraft(json);
        }
    }

    @OnClick({R.id.tv_draft, R.id.tv_up_find, R.id.ll_area})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        // All three buttons ignore taps that isFastDoubleClick reports as too quick.
        if (!UIUtils.isFastDoubleClick()) {
            final MessageDialog messageDialogs;
            final MessageDialog messageDialog;
            switch (view.getId()) {
                case R.id.tv_draft://保存草稿
                    if (!TextUtils.isEmpty(editTitle.getText().toString().trim())) {
                        // The address must contain the region text, e.g. region "A" and address
                        // "A, B street" pass, and anything else asks for confirmation first. An
                        // empty region text always passes, since every string contains "".
                        if(etAddress.getText().toString().contains(tvArea.getText().toString())){
                            showSureDialog();
                        }else {
                            messageDialog = new MessageDialog(this);
                            messageDialog.getDialog("提醒","您当前提交地图发现点的地址和当前所在地区"+tvArea.getText().toString()+"不匹配，是否保存草搞？");
                            messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
                                @Override
                                public void sure() {
                                    messageDialog.dismiss();
                                    showSureDialog();
                                }
                                @Override
                                public void cancel() {
                                    messageDialog.dismiss();
                                }
                            });
                        }

                    } else {
                        // Returning here skips the keyboard hiding at the end of the handler.
                        showToast(getResources().getString(R.string.plz_input_relic_hint));
                        return;
                    }
                    break;
                case R.id.tv_up_find://上传发现
                    // Same region check as for drafts, but confirming continues to upload instead
                    // of saving a draft.
                    if(etAddress.getText().toString().contains(tvArea.getText().toString())){
                        //上传图片
                        if (setEditNull(editTitle, R.string.plz_input_relic_hint)) {
                            //上传其他数据
                            saveDraftClick(false,this);
                            // The draft saved just above is kept, and the screen finishes with
                            // "hasExtra" so the caller knows a draft was added.
                            if (!NetworkUtils.isConnected()) {//如果无网络手动多个保存草稿
                                showToast("上传失败,已保存为草稿,可以在WIFI环境再进行上传");
                                Intent intent = new Intent();
                                intent.putExtra("hasExtra", "has");
                                setResult(-1, intent);
                                finish();
                                return;
                            } else {
                                // Upload continues elsewhere; the result comes back as
                                // EventSaveUrl or EventSaveUrlError to the subscribers below.
                                EventBus.getDefault().post(new EventSave(this));
                            }
                        }
                    }else {
                        // Confirming runs the same title check, draft save and network branch as
                        // the matching-address path.
                        messageDialogs = new MessageDialog(this);
                        messageDialogs.getDialog("提醒","您当前提交地图发现点的地址和当前所在地区"+tvArea.getText().toString()+"不匹配，是否继续提交？");
                        messageDialogs.seteditDialogListener(new MessageDialog.MessageDialogListener() {
                            @Override
                            public void sure() {
                                messageDialogs.dismiss();
                                //上传图片
                                if (setEditNull(editTitle, R.string.plz_input_relic_hint)) {
                                    //上传其他数据
                                    saveDraftClick(false,UIFindTwo.this);
                                    if (!NetworkUtils.isConnected()) {//如果无网络手动多个保存草稿
                                        showToast("上传失败,已保存为草稿,可以在WIFI环境再进行上传");
                                        Intent intent = new Intent();
                                        intent.putExtra("hasExtra", "has");
                                        setResult(-1, intent);
                                        finish();
                                    } else {
                                        EventBus.getDefault().post(new EventSave(UIFindTwo.this));
                                    }
                                }
                            }
                            @Override
                            public void cancel() {messageDialogs.dismiss();}
                        });
                    }
                    break;
                case R.id.ll_area:
                    // The chooser's result returns through onActivityResult under
                    // REQUEST_CHOOSE_ADDRESS with "area" and "areaId" extras.
                    bundle.putString("status", "find");
                    startActivityForResult(this, UIChooseAddress.class, REQUEST_CHOOSE_ADDRESS,bundle);
                    break;
            }
            // Reached after any handled tap except the empty-title return.
            KeyboardUtils.hideSoftInput(this);
        }
    }

    /**
     *  离线编辑时保存草稿
     */
    public void saveDraftClick(boolean isDraft,Activity activity) {
        // Without a trimmed title nothing is saved, and setEditNull shows the hint toast.
        if (setEditNull(editTitle, R.string.plz_input_relic_hint)) {
            // An empty "status" extra prepends a new draft once, and later saves in this screen
            // replace it. Any other value overwrites the draft
            // at draftNumber, which needs requestDraft and draftNumber set by the draft branch of
            // initData.
            if(TextUtils.isEmpty(activity.getIntent().getStringExtra("status"))){
                FindRequest draftRequest2 = new FindRequest();
                // Example: on the first save findDraftId is 0, so the new draft is inserted at
                // index 0; a later save sees the nonzero id from that save and overwrites index 0
                // instead. saveDraft must run after this check, since it sets a new id.
                boolean prepended = findDraftId != 0;
                saveDraft(draftRequest2);
                // No drafts stored yet leaves findRequestList null after decoding, so an empty
                // list is started.
                if (findRequestList == null) {
                    findRequestList = new ArrayList<>();
                }
                if (prepended) {
                    findRequestList.set(0, draftRequest2);
                } else {
                    findRequestList.add(0,draftRequest2);
                }
                String draftJson =  new Gson().toJson(findRequestList);
                SettingPre.setSaveDraft(draftJson);
                // With isDraft false, as in the upload path, the draft is stored silently and the
                // screen stays open.
                if (isDraft){
                    showToast("保存草稿成功");
                    Intent intent = new Intent();
                    intent.putExtra("hasExtra", "has");
                    setResult(-1, intent);
                    finish();
                }
            }else {
                // Draft mode: requestDraft is updated in place and written back at the same index,
                // so the list keeps its order.
                saveDraft(requestDraft);
                findRequestList.set(draftNumber,requestDraft);
                String draftJson =  new Gson().toJson(findRequestList);
                SettingPre.setSaveDraft(draftJson);
                if (isDraft){
                    showToast("保存草稿成功");
                    Intent intent = new Intent();
                    intent.putExtra("hasExtra", "has");
                    setResult(-1, intent);
                    finish();
                }

            }
        }
    }

    public void saveDraft(FindRequest draftRequest1){
        // Each save stamps a new millisecond id on the draft and in findDraftId, so removeDraft
        // always targets the most recent save.
        findDraftId =  System.currentTimeMillis();
        draftRequest1.setFindDraftId(findDraftId);
        draftRequest1.setArea(tvArea.getText().toString());//区域地区
        draftRequest1.setRelicId(relicId);//文化点ID
        draftRequest1.setTitle(editTitle.getText().toString().trim());//草稿标题
        draftRequest1.setDescription(editDesc.getText().toString().trim());//草稿描述
        draftRequest1.setLatitude(lat);//纬度
        draftRequest1.setLongitude(lon);//经度
        // Keeps only the first ten characters of the formatted current time.
        draftRequest1.setDraftCreateData(TimeUtils.millis2String(System.currentTimeMillis()).substring(0, 10));//当前草稿创建时间
        draftRequest1.setRelicAddress(etAddress.getText().toString());
        draftRequest1.setType(status);
        draftRequest1.setActionDate(actionDate);
        draftRequest1.setAreaId(areaId);//区域
        // The file list is rebuilt from photos on every save, so removed photos drop out of the
        // draft.
        List<FindRequest.FileInfoListBean> files = new ArrayList<>();
        for (UpLoadResponse.DataBean item : photos) {
            // A photo of an edited find is already on the server and has no local image to copy.
            if (!TextUtils.equals(item.getType(), "add") && !TextUtils.isEmpty(item.getLocalImage())) {
                if (item.getFile() == null) {
                    // Photos without a file are copied under "photoss" in external storage, named
                    // by the current millis and index with a ".jpg_" suffix, so the draft owns its own copy.
                    // A photo whose copy fails is left out of the draft.
                    File outputImage = new File(Environment.getExternalStorageDirectory(), "/photoss/" + System.currentTimeMillis() + "_" + files.size() + ".jpg_");
                    // Creates the photo directory on first use so the copy has somewhere to go.
                    if (!outputImage.getParentFile().exists())//判断导出目录是否存在
                        outputImage.getParentFile().mkdirs();
                    //转移文件
                    if (FileUtils.copyFile(new File(item.getLocalImage()), outputImage)) {
                        // 复制成功后添加
                        files.add(new FindRequest.FileInfoListBean
                                (item.getLocalImage(), outputImage));
                    }
                }else {
                    // A photo that already has its own file keeps it, so saving a draft twice does
                    // not copy it again.
                    files.add(new FindRequest.FileInfoListBean(item.getLocalImage(), item.getFile())); //原有传原有file
                }
            }
        }
        draftRequest1.setFileInfoList(files);
    }

    //无网络提示框
    public void showNoNetWorkMessage() {
        // The "sure" button only closes the dialog, while "cancel" also returns "hasExtra" and
        // finishes the screen.
        final MessageSingleDialog messageSingleDialog = new MessageSingleDialog(this);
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
                setResult(-1, intent);
                finish();
            }
        });
    }

    //判断输入框不为空
    public boolean setEditNull(EditText editView, int descripiton) {
        // The text is trimmed first, so a title of only spaces counts as empty and shows the given
        // string resource as a toast.
        if (TextUtils.isEmpty(editView.getText().toString().trim())) {
            showToast(getResources().getString(descripiton));
            return false;
        }
        return true;
    }

    /**
     * textview 没有弹出键盘数据为空提醒
     *
     * @param textView
     * @param descripiton
     * @return
     */
    public boolean setTextNull(TextView textView, int descripiton) {
        // Same check for a non-editable TextView; the toast prefixes the resource text with a
        // "please choose" phrase.
        if (TextUtils.isEmpty(textView.getText().toString().trim())) {
            showToast("请选择" + getResources().getString(descripiton));
            return false;
        }
        return true;
    }

    /**
     * 获取当前发现点详情
     */
    public void getFindDetail(String findId) {
        // On success the form is filled by setFindData; errors leave the form as it is.
        AroundApi.getFindDetail(findId).subscribe(new MySubscriber<RelicPointDetailResponse>() {
            @Override
            @SuppressLint("SetTextI18n")
            protected void onSuccess(RelicPointDetailResponse dataResponse) {
                dataResponse.getData().getRelic();
                setFindData(dataResponse);
            }

            @Override
            protected void error(int currentCode) {

            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void setFindData(RelicPointDetailResponse dataResponse) {
        editTitle.setText(dataResponse.getData().getTitle());
        address = dataResponse.getData().getAddress();
        // The coordinates come from the server record and replace those from the intent, so edits
        // are sent with the stored position.
        lat = String.valueOf(dataResponse.getData().getLatitude());
        lon = String.valueOf(dataResponse.getData().getLongitude());
        editDesc.setText(dataResponse.getData().getDescription());
        tvLng.setHint(lat+","+lon);
        etAddress.setText(""+address);
        etAddress.setSelection(etAddress.length());
        // Server photos go into both lists with only a URL, so fileInfoList already holds them if
        // submitted, and saveDraft skips them because they have no local image.
        if (dataResponse.getData().getPhotoList() != null && dataResponse.getData().getPhotoList().size() > 0) {
            for (RelicPointDetailResponse.DataBean.PhotoListBean bean : dataResponse.getData().getPhotoList()) {
                photos.add(new UpLoadResponse.DataBean(bean.getUrl(), "", "", 0, "", "",true));
                fileInfoList.add(new FindRequest.FileInfoListBean(bean.getUrl(), "", "", 0, ""));
            }
        }
        // Refreshes the photo list shown through the base class.
        upPhoto(photos, mRvPhoto, viewTop, false);
    }

    /**
     * 得到图片的url后提交发现
     *
     * @param urlEvent
     */
    @SuppressLint("SimpleDateFormat")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSaveURl(EventSaveUrl urlEvent) {
        // Cleared first so a repeated event does not send duplicate file entries; "add" items are
        // left out.
        fileInfoList.clear();
        for (UpLoadResponse.DataBean item : upPhotoData()) {
            if (!TextUtils.equals(item.getType(), "add")) {
                fileInfoList.add(new FindRequest.FileInfoListBean(item.getUrl(), item.getOriginalFileName(), item.getFileName(), item.getSize(), item.getMd5()));
            }
        }
        //状态为空或者是现场发现, 且草稿也不是历史发现时, 不取事件中的时间
        UIUtils.setBtnEnable(tvUpFind);
        // Example: status "historical" takes the event's date if it is non-empty; status "site"
        // with no draft, or with a draft of type "site", keeps the current actionDate.
        if(!((TextUtils.isEmpty(status) || TextUtils.equals(status,"site"))
                && (requestDraft==null || TextUtils.isEmpty(requestDraft.getType())
                || TextUtils.equals("site",requestDraft.getType())))){
            if(!TextUtils.isEmpty(urlEvent.getActionDate())){
                actionDate =  urlEvent.getActionDate();
            }
        }

        // The same handler serves both modes; the "findId" extra chooses edit over create.
        if (TextUtils.isEmpty(getIntent().getStringExtra("findId"))) {//添加发现
            addFind();
        } else { //编辑发现
            editFind();
        }
    }

    //错误上传事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSaveURlError(EventSaveUrlError urlEvent) {
        // A draft was already stored before the upload started, so the screen only reports it and
        // returns "hasExtra".
        showToast("上传失败,已保存为草稿,可以在WIFI环境再进行上传");
        Intent intent = new Intent();
        intent.putExtra("hasExtra", "has");
        setResult(-1, intent);
        finish();
    }

    //照片时间事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPhotoTime(EventPhotoTime event) {
        // Skipped only for "site"; any other status, including null, takes the photo time as the
        // action date.
        if(!TextUtils.equals("site",status)){
          long time = event.getPhotoTime();
          // Shows only the first ten characters of the formatted time, while actionDate keeps the
          // full milliseconds.
          etTime.setText(TimeUtils.millis2String(time).substring(0,10));
          actionDate = String.valueOf(time);
          // Moves the picker's opening date to the photo time.
          mStartDateView = TimeUtils.dataToCalendar(TimeUtils.millis2Date(time));
        }
    }

    private void showSureDialog(){
        final MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.getDialog("提示","确定提交草稿？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                // Passing true makes saveDraftClick finish the screen after storing the draft.
                saveDraftClick(true,UIFindTwo.this);
                messageDialog.dismiss();
            }
            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }

    /**
     * Returns available() of a fresh stream on the file as its size; a missing file gives 0.
     */
    private long getFileSize2(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream mFIS = new FileInputStream(f);
            size = mFIS.available();
        }
        Logger.e("文件大小：" + size);
        return size;
    }

    //时间选择器
    public void setViewDate(TextView txt, Calendar calendar) {
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTimeSelect(Date date, View v) {
                TextView tv = (TextView) v;
                // Storing the picked date makes the next opening of the picker start from it.
                mStartDateView = TimeUtils.dataToCalendar(date);
                // The picked date is stored as milliseconds, which addFind sends and saveDraft
                // stores as the action date.
                actionDate = String.valueOf(TimeUtils.date2Millis(date));//当前行动时间
                txt.setText("" + TimeUtils.date2String(date).substring(0, 10));
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        })
                .setDate(calendar)
                .setRangDate(startCalendar, TimeUtils.dataToCalendar(TimeUtils.millis2Date(System.currentTimeMillis())))
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        pvTime.show(txt);
    }

    Calendar startCalendar = new Calendar() {
        @Override
        protected void computeTime() {

        }

        @Override
        protected void computeFields() {

        }

        @Override
        public void add(int field, int amount) {

        }

        @Override
        public void roll(int field, boolean up) {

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as after pressing back, is ignored whatever the result code.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CHOOSE_ADDRESS:
                // Region name and id from the chooser replace the current ones; the result code is
                // not checked.
                tvArea.setText(data.getStringExtra("area"));
                areaId = data.getStringExtra("areaId");
                break;
            default:
                break;
        }
    }
}
