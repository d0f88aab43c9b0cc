/*
 * Shows one topic's relic points both as markers on a map and in a horizontal list, and reports
 * what share of them the user has visited. getList fetches the points for relationId into mList,
 * which the adapter shares. Unless it is a refresh, it then centres the map on one point and has
 * setMapData build a marker for every point through addMarker and drawMapSpot. Most markers are
 * added only after their image loads: a pool thread renders the marker view and adds the overlay
 * while holding the activity's lock, and onDestroy takes the same lock to clear and null the map.
 * Marker clicks, list clicks and EventRefresh events all lead back to getList or to the dialog
 * that opens a point's detail screen.
 */
package com.obvotix.sinorelic.ui.topic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.DialogUtil;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.topic.TopicMapRelicAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.busEvent.EventRefresh;
import com.obvotix.sinorelic.entity.response.around.RelicPointDetailResponse;
import com.obvotix.sinorelic.entity.response.home.RelicPointTopicResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.HomeApi;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.util.SettingPre;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UITopicDetailDesc extends MyBaseActivity implements BaseQuickAdapter.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.baidumap)
    TextureMapView baiduMap;
    @BindView(R.id.iv_weixing)
    ImageView ivWeixing;
    @BindView(R.id.rb_map)
    RadioButton rbMap;
    @BindView(R.id.rb_satellite)
    RadioButton rbSatellite;
    @BindView(R.id.rg_find_map)
    RadioGroup rgFindMap;
    @BindView(R.id.rv_relic)
    RecyclerView rvRelic;
    @BindView(R.id.tv_relic_name)
    TextView tvRelicName;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_type)
    TextView tvType;

    private BaiduMap mBaiduMap;
    private BaiduMap.OnMarkerClickListener onMarkerClickListener;
    private TopicMapRelicAdapter mTopicMapRelicAdapter;
    private List<RelicPointTopicResponse.DataBean> mList;
    private String status;
    private String relationId;
    private PageInfo pageInfo;
    private ArrayList<PageInfo.FiltersBean> beanList;
    private PageInfo.FiltersBean mFiltersBean;
    private String relicPointId;
    private String relicId;
    private boolean isRelicAdd;
    private ArrayList<LatLng> latLngs;
    private BitmapDescriptor descriptor;
    /**
     * Pool for the marker tasks: 6 core threads, up to 8 threads, and a 1-second keep-alive for
     * the extra threads. Because the queue holds 10000 tasks, threads beyond the 6 core ones start
     * only once the queue is full. A task submitted when the queue is full and 8 threads are busy
     * is rejected under the executor's default policy.
     */
    final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
            6,
            8,
            1,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(10000));
    Bundle bundle = new Bundle();
    Thread thread = null;
    /**
     * When true, each marker label shows the point's name; the other branch only makes the label
     * visible.
     */
    private boolean isShowText = true;
    /**
     * Selection flag of the entry being drawn. setMapData sets it just before each addMarker call
     * and drawMapSpot reads it to pick the selected style, so the two calls must stay paired in
     * that order.
     */
    private boolean showSelect2;
    //地图上覆盖物的数据集合
    private List<OverlayOptions> overlayList = new ArrayList<>();
    Unbinder unbinder;
    private Marker marker;
    /**
     * Markers added to the map. The tasks that add markers stop appending once this holds as many
     * markers as mList has entries.
     */
    private List<Marker> markers = new ArrayList<>();
    private RelicPointDetailResponse mapResponse;
    /**
     * Zoom level that setMark applies when it centres the map.
     */
    private int zoom = 15;
    private int distance = 1000;
    /**
     * Index of the point whose marker was last clicked. onEventSave re-selects it after a refresh,
     * and it starts at 0.
     */
    private int relicPointPosition;


    /**
     * Sets the layout and subscribes to EventBus so that onEventSave receives EventRefresh.
     * onDestroy unsubscribes.
     */
    @Override
    protected void initView() {

        setContentView(R.layout.activity_topic_detail_desc);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        initTitle("专题介绍");
        if (getIntent() != null) {
            status = getIntent().getStringExtra("status");
            relationId = getIntent().getStringExtra("relationId");
        }
        // The adapter gets this same list instance. getList later clears and refills it in place,
        // so notifyDataSetChanged is enough to update the rows.
        mList = new ArrayList<>();
        mBaiduMap = baiduMap.getMap();
        mTopicMapRelicAdapter = new TopicMapRelicAdapter(mList);
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRelic.setLayoutManager(ms);
        rvRelic.setAdapter(mTopicMapRelicAdapter);
        mTopicMapRelicAdapter.setOnItemClickListener(this);
        // The first load selects nothing and draws every marker, centring the map on the first
        // point.
        getList(0, 0, false, false);
        // Finds list entries whose coordinates match the clicked marker by comparing decimal
        // strings. Each string is cut to the length of the entry's own string minus one character.
        // Example: entry latitude 39.91234 gives "39.91234", which has 8 characters, so the first
        // 7 are compared; a marker at 39.912345 also yields "39.9123", so it matches. The loop
        // does not break, so every matching entry opens a dialog and the last match sets
        // relicPointId and relicPointPosition.
        onMarkerClickListener = marker -> {
            for (int i = 0; i < mList.size(); i++) {
                if (
                        ("" + marker.getPosition().latitude).substring(0, ("" + mList.get(i).getLatitude()).length() - 1)
                                .equals(("" + mList.get(i).getLatitude()).substring(0, ("" + mList.get(i).getLatitude()).length() - 1))
                                && ("" + marker.getPosition().longitude).substring(0, ("" + mList.get(i).getLongitude()).length() - 1)
                                .equals(("" + mList.get(i).getLongitude()).substring(0, ("" + mList.get(i).getLongitude()).length() - 1))
                ) {
                    relicPointId = mList.get(i).getId();
                    showChangeRelicPoint(i);
                    relicPointPosition = i;
                }
            }

            return false;
        };
        mBaiduMap.setOnMarkerClickListener(onMarkerClickListener);
        // The saved map setting decides first: the satellite label or the normal label. With no
        // such setting, the default-satellite flag decides, and otherwise the map is normal. Each
        // branch keeps the global custom flag, the map type, SettingPre's custom flag and the
        // checked radio button consistent.
        if (TextUtils.equals("卫星", SettingPre.getMapSetting())) {
            TextureMapView.setMapCustomEnable(true);
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
            rbSatellite.setChecked(true);
            SettingPre.setCustom(true);
        } else if (TextUtils.equals("普通", SettingPre.getMapSetting())) {
            TextureMapView.setMapCustomEnable(false);
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            SettingPre.setCustom(false);
            rbMap.setChecked(true);
        } else if (SettingPre.getIsDefaultShowSatelliteMap()) {
            TextureMapView.setMapCustomEnable(true);
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
            SettingPre.setCustom(true);
            rbSatellite.setChecked(true);

        } else {
            TextureMapView.setMapCustomEnable(false);
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            SettingPre.setCustom(false);
            rbMap.setChecked(true);
        }
        baiduMap.showZoomControls(false);
        // Copies the dark style JSON from assets into app storage, because the view is given a
        // file path, not an asset.
        String customMap = getCustomStyleFilePath(this, "custom_config_dark.json");
        baiduMap.setMapCustomStylePath(customMap);
        // 设置自定义地图样式打开
        baiduMap.setMapCustomStyleEnable(true);
        // Attached after the radio buttons are checked above, so that initial setChecked calls do
        // not trigger onCheckedChanged.
        rgFindMap.setOnCheckedChangeListener(this);
        tvRelicName.setText(getIntent().getStringExtra("relicName"));
    }


    /**
     * Asks whether to view the point at this position. Confirming opens UIRelicPointDetail with
     * that adapter item's id; the adapter's items come from mList, so the position indexes the
     * same list.
     */
    public void showChangeRelicPoint(int position) {
        final MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.getDialog("提醒", "是否查看" + mList.get(position).getComplexName());
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                Bundle bundle = new Bundle();
                bundle.putString("relicPointId", mTopicMapRelicAdapter.getItem(position).getId());
                startActivity(UITopicDetailDesc.this, UIRelicPointDetail.class, bundle);
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }

    /**
     * Loads the topic's points for relationId. index is the page index sent to the server.
     * position is the entry to select and centre on. showSelect clears all selections and selects
     * that entry. refresh set to true updates only the list and the percentage and leaves the map
     * and markers as they are.
     */
    public void getList(int index, int position, boolean showSelect, boolean refresh) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        // A new empty filter list on every call, so filters from earlier requests are never sent
        // again.
        beanList = new ArrayList<>();
        this.pageInfo.setFilters(beanList);
        // The page size sent is -1, together with the given page index.
        this.pageInfo.setPageSize(-1);
        this.pageInfo.setPageIndex(index);
        HomeApi.getTopicRelicPoint(pageInfo, relationId)
                .subscribe(new MySubscriber<RelicPointTopicResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog(UITopicDetailDesc.this, "加载中");
                    }

                    @Override
                    protected void error(int errorCode) {
                        // On failure only the loading dialog is dismissed; mList, the markers and
                        // the percentage keep their previous values.
                        dissMissLoadingDialog();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    protected void onSuccess(RelicPointTopicResponse response) {
                        DialogUtil.dissMissLoadingDialog();
                        // Replaces the contents rather than the list object, so the adapter
                        // reference stays valid.
                        mList.clear();
                        mList.addAll(response.getData());
                        // With showSelect, position must be a valid index into the new data,
                        // otherwise get throws.
                        if (showSelect) {
                            for (RelicPointTopicResponse.DataBean bean : mList) {
                                bean.setSelect(false);
                            }
                            mList.get(position).setSelect(true);
                        }
                        mTopicMapRelicAdapter.notifyDataSetChanged();

                        // 绘制覆盖物
                        if (!refresh) {
                            if (mList.size() > 0) {
                                // Centres on the entry at position, which is 0 for the first load
                                // and the clicked row for list clicks.
                                LatLng latLng = new LatLng(response.getData().get(position).getLatitude(), response.getData().get(position).getLongitude());
                                setMark(latLng);
                            }
                            setMapData(mList);
                        }
                        // Counts entries whose favourite record has type "already". Entries with
                        // no favourite record do not count.
                        int members = 0;
                        for (RelicPointTopicResponse.DataBean dataBean : mList) {
                            if (dataBean.getRelicPointFavourite()!=null){
                                if (TextUtils.equals("already", dataBean.getRelicPointFavourite().getType())){
                                    members = members + 1;
                                }
                            }
                        }
                        // Percentage visited, rounded half-up to two decimals. Example: 3 of 7
                        // entries gives 300 / 7 = 42.857…, shown as 42.86. An empty list avoids
                        // dividing by zero and shows 0.0.
                        double a = members*100;
                        double b = mList.size();
                        double c = b > 0 ? a / b : 0;
                        BigDecimal biglatitudeOffset = new BigDecimal(c).setScale(2, BigDecimal.ROUND_HALF_UP);
                        tvType.setText("我走访了该专题" + biglatitudeOffset.doubleValue()+"%");

                    }
                });
    }

    /**
     * 设置地图数据
     */
    @SuppressLint("SetTextI18n")
    public void setMapData(List<RelicPointTopicResponse.DataBean> mapData) {
        // Walks every entry in order, setting showSelect2 from the entry and then asking for its
        // marker. Only a selected entry with a cover passes the cover URL; every other entry
        // passes an empty URL, so it is drawn with its relic category icon. Each entry's relic and
        // relic category are dereferenced for the icon.
        latLngs = new ArrayList<>();
        int len = mapData.size();
        // The start and end times are logged around the loop so the time taken to queue all
        // markers can be measured.
        Logger.e("渲染开始:" + TimeUtils.millis2String(System.currentTimeMillis()));
        for (int i = 0; i < len; i++) {
            LatLng latLng = new LatLng(mapData.get(i).getLatitude(), mapData.get(i).getLongitude());
            if (mapData.get(i).getCover() != null) {
                if (mapData.get(i).isSelect()) {
                    showSelect2 = mapData.get(i).isSelect();
                    addMarker(latLng, mapData.get(i).getComplexName(), mapData.get(i).getCover().getUrl() + "", mapData.get(i).getId(), false, mapData.get(i).getRelic().getRelicCategory().getIcon());
                } else {
                    showSelect2 = mapData.get(i).isSelect();
                    addMarker(latLng, mapData.get(i).getComplexName(), "", mapData.get(i).getId(), false, mapData.get(i).getRelic().getRelicCategory().getIcon());
                }
            } else {
                showSelect2 = mapData.get(i).isSelect();
                addMarker(latLng, mapData.get(i).getComplexName(), "", mapData.get(i).getId(), false, mapData.get(i).getRelic().getRelicCategory().getIcon());

            }
        }
        Logger.e("end" + TimeUtils.millis2String(System.currentTimeMillis()));

    }

    /**
     * Always builds the marker through drawMapSpot with no ready-made descriptor. The marker's
     * look then depends on url, on isLead and on the current showSelect2 value.
     */
    public void addMarker(LatLng point, String relicPointName, String url, String id, boolean isLead, String icon) {
        // 构建Marker图标
        drawMapSpot(point, bundle, relicPointName, url, null, isLead, icon);
    }

    /**
     * Builds a marker by inflating a view, filling it with a name and an image, and rendering it
     * into a BitmapDescriptor. The lead branch uses its own layout, the "lead" title and the
     * resized cover URL. The other branch only adds a marker at once when there is no URL and the
     * point is selected. In every other case it loads an image with Glide, and the marker is added
     * only in onResourceReady. So a marker whose image never arrives is not added by this code,
     * and markers appear in load order, not list order.
     */
    @SuppressLint("SetTextI18n")
    private void drawMapSpot(LatLng latLng, Bundle bundle, String relicPointName, String url, BitmapDescriptor bitmapDescriptor, boolean isLead, String icon) {
        if (isLead) {
            View view = View.inflate(this, R.layout.view_lead_marker, null);
            ImageView img_head = (ImageView) view.findViewById(R.id.iv_marker);
            TextView textView = (TextView) view.findViewById(R.id.tv_marker);
            final ImageView finalImg_head = img_head;
            final View finalView = view;
            textView.setVisibility(View.VISIBLE);
            textView.setText(relicPointName);
            // A first descriptor is rendered here, before the image has loaded. Only the options
            // object gets it, and the callback below replaces it once the image is ready.
            final MarkerOptions finalOptions = new MarkerOptions().position(latLng);
            descriptor = BitmapDescriptorFactory.fromView(finalView);
            finalOptions.icon(descriptor).title("lead");
            // The query suffix asks the image server for a 50-pixel-wide version; disk caching is
            // off, so each draw loads it again.
            Glide.with(this)
                    .load(url + "?x-oss-process=image/resize,w_50,limit_0")
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // The drawable is set on the view in the callback, before the task
                            // runs, so the task's render of finalView includes the image.
                            finalImg_head.setImageDrawable(resource);
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Held while rendering, adding the overlay and appending to
                                    // markers. This keeps the shared descriptor, marker and
                                    // markers fields consistent across pool threads and makes
                                    // onDestroy's nulling of mBaiduMap atomic with this check.
                                    synchronized (UITopicDetailDesc.this) {

                                        descriptor = BitmapDescriptorFactory.fromView(finalView);
                                        finalOptions.icon(descriptor);
                                        // 在地图上添加Marker，并显示
                                        if (mBaiduMap == null) {
                                            return;
                                        }
                                        marker = (Marker) mBaiduMap.addOverlay(finalOptions);
                                        marker.setToTop();
                                        try {
                                            if (markers.size() < mList.size()) {
                                                markers.add(marker);
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            };
                            threadPoolExecutor.execute(runnable);
                        }
                    });

            if (thread != null && thread.isAlive()) {
                thread.interrupt();
                thread = null;
            }
        } else {
            View view = View.inflate(this, R.layout.view_marker, null);
            ImageView img_head = (ImageView) view.findViewById(R.id.iv_marker);
            TextView textView = (TextView) view.findViewById(R.id.tv_marker);
            final ImageView finalImg_head = img_head;
            final View finalView = view;
            if (textView != null) {
                if (isShowText) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(relicPointName);
                } else {
                    textView.setVisibility(View.VISIBLE);
                }
            }
            final MarkerOptions finalOptions = new MarkerOptions().position(latLng);
            // An empty URL here means the point was passed with no cover image.
            if (TextUtils.isEmpty(url)) {
                textView.setBackgroundResource(R.drawable.shape_edit);
                // A selected point without a cover gets the built-in empty logo. Because nothing
                // loads, the marker is added at once on the calling thread, under the same lock
                // the pool tasks take.
                if (showSelect2) {
                    synchronized (this) {
                        finalImg_head.setImageResource(R.drawable.empty_logo);
                        descriptor = BitmapDescriptorFactory.fromView(finalView);
                        finalOptions.icon(descriptor).title("find");
                        // 在地图上添加Marker，并显示
                        if (mBaiduMap == null) {
                            return;
                        }
                        marker = (Marker) mBaiduMap.addOverlay(finalOptions);
                        marker.setToTop();
                        try {
                            if (markers.size() < mList.size()) {
                                markers.add(marker);
                            }
                        } catch (Exception e) {
                        }
                        overlayList.add(finalOptions);
                    }
                } else {
                    // An unselected point: the label gets the shape_edit2 background and the relic
                    // category icon is loaded as the image.
                    textView.setBackgroundResource(R.drawable.shape_edit2);
                    Glide.with(this)
                            .load(icon)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    finalImg_head.setImageDrawable(resource);
                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            synchronized (UITopicDetailDesc.this) {

                                                descriptor = BitmapDescriptorFactory.fromView(finalView);
                                                finalOptions.icon(descriptor);
                                                // 在地图上添加Marker，并显示
                                                if (mBaiduMap == null) {
                                                    return;
                                                }
                                                marker = (Marker) mBaiduMap.addOverlay(finalOptions);
                                                marker.setToTop();
                                                try {
                                                    if (markers.size() < mList.size()) {
                                                        markers.add(marker);
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    };
                                    threadPoolExecutor.execute(runnable);
                                }
                            });

                    if (thread != null && thread.isAlive()) {
                        thread.interrupt();
                        thread = null;
                    }
                }
            } else {
                // A non-empty URL arrives only for a selected point with a cover, since setMapData
                // passes the URL in no other case. The selected branch then shows that cover.
                textView.setBackgroundResource(R.drawable.shape_edit2);
                if (showSelect2) {
                    Glide.with(this)
                            .load(url)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    finalImg_head.setImageDrawable(resource);
                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            synchronized (UITopicDetailDesc.this) {

                                                descriptor = BitmapDescriptorFactory.fromView(finalView);
                                                finalOptions.icon(descriptor);
                                                // 在地图上添加Marker，并显示
                                                if (mBaiduMap == null) {
                                                    return;
                                                }
                                                marker = (Marker) mBaiduMap.addOverlay(finalOptions);
                                                marker.setToTop();
                                                try {
                                                    if (markers.size() < mList.size()) {
                                                        markers.add(marker);
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    };
                                    threadPoolExecutor.execute(runnable);
                                }
                            });

                    if (thread != null && thread.isAlive()) {
                        thread.interrupt();
                        thread = null;
                    }
                } else {
                    // A non-empty URL for an unselected point still shows the category icon, like
                    // the unselected case above.
                    Glide.with(this)
                            .load(icon)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    finalImg_head.setImageDrawable(resource);
                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            synchronized (UITopicDetailDesc.this) {

                                                descriptor = BitmapDescriptorFactory.fromView(finalView);
                                                finalOptions.icon(descriptor);
                                                // 在地图上添加Marker，并显示
                                                if (mBaiduMap == null) {
                                                    return;
                                                }
                                                marker = (Marker) mBaiduMap.addOverlay(finalOptions);
                                                marker.setToTop();
                                                try {
                                                    if (markers.size() < mList.size()) {
                                                        markers.add(marker);
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    };
                                    threadPoolExecutor.execute(runnable);
                                }
                            });

                    if (thread != null && thread.isAlive()) {
                        thread.interrupt();
                        thread = null;
                    }

                }
            }


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts running marker tasks and drops queued ones. A task already inside
        // the lock finishes before the block below can clear the map.
        threadPoolExecutor.shutdownNow();
        // Clearing the map and nulling both references, under the lock the marker tasks hold,
        // makes any later marker task return early.
        synchronized (this) {
            if (mBaiduMap != null && baiduMap != null) {
                mBaiduMap.clear();
                baiduMap.onDestroy();
                baiduMap = null;
                mBaiduMap = null;
                // The custom-map flag is global to TextureMapView, so it is reset here rather than
                // left for the next screen.
                TextureMapView.setMapCustomEnable(false);
                if (EventBus.getDefault().isRegistered(this))
                    EventBus.getDefault().unregister(this);
            }
        }
    }

    /**
     * 清除覆盖物并将地图中心移动到指定位置
     */
    public void setMark(LatLng latLng) {
        if (mBaiduMap == null) {
            return;
        }
        // Removes every overlay, markers included, before the camera moves; getList relies on this
        // before it redraws.
        mBaiduMap.clear();
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.wodeweizhi);
        MapStatus mMapStatus;
        // Builds the target state from the given point and the zoom field, then animates the map
        // to it.
        mMapStatus = new MapStatus.Builder().target(latLng).zoom(zoom).build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.animateMapStatus(mMapStatusUpdate);
    }

    /**
     * Copies an asset into the app's files directory and returns the copy's path. Any old copy is
     * deleted first, so the file always reflects the asset. The whole asset is read in one read
     * sized by available(). If opening, reading or writing throws, the error is logged and the
     * path is still returned. null is returned only when closing a stream fails.
     */
    private String getCustomStyleFilePath(Context context, String customStyleFileName) {

        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        String parentPath = null;
        try {
            inputStream = context.getAssets().open(customStyleFileName);
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);

            parentPath = context.getFilesDir().getAbsolutePath();
            File file = new File(parentPath + "/" + customStyleFileName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            outputStream.write(b);
        } catch (IOException e) {
            Log.e("CustomMapDemo", "Copy custom style file failed", e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Log.e("CustomMapDemo", "Close stream failed", e);
                return null;
            }
        }
        return parentPath + "/" + customStyleFileName;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Keeps the toggle icon in step with the chosen map type. Other ids are ignored.
        switch (checkedId) {
            case R.id.rb_map:
                setAroundMapType(false);
                ivWeixing.setImageResource(R.drawable.icon_topic_ditu);
                break;
            case R.id.rb_satellite:
                setAroundMapType(true);
                ivWeixing.setImageResource(R.drawable.weixin);
                break;
        }
    }

    /**
     * 设置地图模式
     */
    public void setAroundMapType(boolean isSatellite) {
        // Turns the global custom flag, the map type and the view's custom style on together for
        // satellite, and off together for the normal map.
        if (isSatellite) {
            TextureMapView.setMapCustomEnable(true);
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
            baiduMap.setMapCustomStyleEnable(true);
        } else {
            TextureMapView.setMapCustomEnable(false);
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            baiduMap.setMapCustomStyleEnable(false);
        }
    }

    /**
     * Reloads the list with the tapped row selected, redraws all markers and centres the map on
     * that point.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        getList(0, position, true, false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the annotated views again after the base onCreate.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * iv_weixing only reveals the map-type radio group; hiding it again is not handled here.
     * iv_text closes the screen. iv_admire passes the topic's cover and name, taken from this
     * screen's intent, and relationId on to UIAddAdmire.
     */
    @OnClick({R.id.iv_text, R.id.iv_weixing, R.id.iv_admire})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_weixing:
                rgFindMap.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_text:
                finish();
                break;
            case R.id.iv_admire:
                bundle.putString("cover", getIntent().getStringExtra("cover"));
                bundle.putString("relicName", getIntent().getStringExtra("relicName"));
                bundle.putString("relationId", relationId);
                startActivity(this, UIAddAdmire.class, bundle);
                break;
        }
    }

    /**
     * On EventRefresh, reloads with refresh set to true. The list, the selection and the
     * percentage update while the markers stay as they are. The point at relicPointPosition is
     * selected again, which stays 0 until a marker is clicked.
     */
    @Subscribe
    public void onEventSave(EventRefresh event) {
        getList(0, relicPointPosition, true, true);
    }
}
