/*
 * Centres a Baidu map on one relic point and marks its neighbours within a radius. initData reads
 * the "id" argument and sets up the map, the map/satellite radio group and the marker tap handler.
 * getDetail then fetches the point's coordinates into mLatLng. getNearBy needs mLatLng and sends
 * the radius DISTANCES[distanceIndex]. Its reply, minus the point itself, fills mList, which
 * setMapData draws after clearing the map. Tapping tv_choose_zoom moves distanceIndex on and
 * searches again, and the fragment's resume, pause and destroy are passed on to the map view.
 */
package com.obvotix.sinorelic.ui.relicpoint.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.around.AroundMapLiteResponse;
import com.obvotix.sinorelic.entity.response.around.RelicPointDetailResponse;
import com.obvotix.sinorelic.entity.resquest.around.MapPointNearByRequest;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The "nearby" page of a relic point's detail: the other relic points within the chosen radius
 * (tv_choose_zoom steps through 1, 3 and 5 km) as markers around it. Tapping a marker asks whether
 * to open that point.
 */
public class RelicPointNearDetailFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.baidumap)
    TextureMapView baiduMap;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rg_find_map)
    RadioGroup rgFindMap;
    @BindView(R.id.rb_map)
    RadioButton rbMap;
    @BindView(R.id.rb_satellite)
    RadioButton rbSatellite;
    @BindView(R.id.tv_choose_zoom)
    TextView tvChooseZoom;

    /**
     * Set in initData and cleared in onDestroy; null tells a late reply that the map is gone.
     */
    private BaiduMap mBaiduMap;
    private String relicPointId;
    /**
     * Centre of the search; null until getDetail succeeds, and getNearBy must not run before then.
     */
    private LatLng mLatLng;
    /**
     * Neighbours from the latest search only; cleared before each reply is added.
     */
    private List<AroundMapLiteResponse.DataBean> mList = new ArrayList<>();
    /**
     * Radii in metres that the zoom label cycles through; distanceIndex picks one and also sets
     * the map zoom.
     */
    private static final int[] DISTANCES = {1000, 3000, 5000};
    private int distanceIndex;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_relic_point_near);
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            relicPointId = getArguments().getString("id");
        }
        mBaiduMap = baiduMap.getMap();
        baiduMap.showZoomControls(false);
        // Normal map is checked before the listener is attached, so this first check does not
        // reach onCheckedChanged.
        rbMap.setChecked(true);
        rgFindMap.setOnCheckedChangeListener(this);
        mBaiduMap.setOnMarkerClickListener(marker -> {
            // Only neighbour markers carry extraInfo, so tapping the centre marker does nothing;
            // returning true treats every marker tap as handled.
            if (marker.getExtraInfo() != null) {
                showChangeRelicPoint(marker.getExtraInfo().getString("relicPointId"), marker.getTitle());
            }
            return true;
        });
        setZoomText();
        getDetail(relicPointId);
    }

    @SuppressLint("SetTextI18n")
    private void setZoomText() {
        // Integer division turns metres into kilometres: 3000 / 1000 gives 范围:3千米 ("range: 3 km").
        tvChooseZoom.setText("范围:" + DISTANCES[distanceIndex] / 1000 + "千米");
    }

    /**
     * The point's own position is the centre of the search.
     */
    public void getDetail(String id) {
        AroundApi.getMapNearByDetail(id).subscribe(new MySubscriber<RelicPointDetailResponse>() {
            @Override
            protected void error(int errorCode) {
            }

            @Override
            protected void onSuccess(RelicPointDetailResponse response) {
                // Without data no centre is known, so no nearby search is made.
                if (response.getData() == null) {
                    return;
                }
                mLatLng = new LatLng(response.getData().getLatitude(), response.getData().getLongitude());
                getNearBy();
            }
        });
    }

    public void getNearBy() {
        MapPointNearByRequest request = new MapPointNearByRequest();
        request.setLatitude(mLatLng.latitude);
        request.setLongitude(mLatLng.longitude);
        // The radius goes as a string of metres, e.g. "3000" for index 1.
        request.setDistance(Integer.toString(DISTANCES[distanceIndex]));
        PageInfo pageInfo = new PageInfo();
        pageInfo.setFilters(new ArrayList<>());
        // An empty filter list and a page size of -1 are sent as they stand.
        pageInfo.setPageSize(-1);
        AroundApi.getMapNearByListLite(request, pageInfo).subscribe(new MySubscriber<AroundMapLiteResponse>() {
            @Override
            protected void error(int errorCode) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(AroundMapLiteResponse response) {
                // mBaiduMap is null after onDestroy, so a reply arriving then is dropped.
                if (mBaiduMap == null) {
                    return;
                }
                mList.clear();
                if (response.getData() != null) {
                    // The point itself is the centre, not one of its neighbours.
                    for (AroundMapLiteResponse.DataBean bean : response.getData()) {
                        // equals is called on each entry's id, so every returned entry needs a
                        // non-null id.
                        if (!bean.getId().equals(relicPointId)) {
                            mList.add(bean);
                        }
                    }
                }
                // 附近文保点 means "nearby relic points"; the count leaves out the centre point.
                tvTitle.setText("附近文保点 ( " + mList.size() + " )");
                setMapData();
            }
        });
    }

    /**
     * The point itself (my own marker icon) and one marker per neighbour.
     */
    private void setMapData() {
        // Clearing first removes the markers drawn for the previous radius.
        mBaiduMap.clear();
        // The centre marker gets no title or extraInfo, which is why the tap handler ignores it.
        mBaiduMap.addOverlay(new MarkerOptions().position(mLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_lead)));
        for (AroundMapLiteResponse.DataBean bean : mList) {
            Bundle bundle = new Bundle();
            bundle.putString("relicPointId", bean.getId());
            mBaiduMap.addOverlay(new MarkerOptions()
                    .position(new LatLng(bean.getLatitude(), bean.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker))
                    .title(bean.getComplexName())
                    .extraInfo(bundle));
        }
        // Zoom drops one level per radius step: 1 km gives 15, 3 km gives 14 and 5 km gives 13.
        MapStatus mapStatus = new MapStatus.Builder().target(mLatLng).zoom(15 - distanceIndex).build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    /**
     * Opens the tapped point after the user confirms.
     */
    public void showChangeRelicPoint(String id, String name) {
        final MessageDialog messageDialog = new MessageDialog(getActivity());
        // 提醒 is "reminder"; the message asks whether to view the named point.
        messageDialog.getDialog("提醒", "是否查看" + name);
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                messageDialog.dismiss();
                Bundle bundle = new Bundle();
                // The next screen receives the id under the key "relicPointId".
                bundle.putString("relicPointId", id);
                startActivity(getActivity(), UIRelicPointDetail.class, bundle);
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.tv_choose_zoom)
    public void onViewClicked(View view) {
        // Cycles 0, 1, 2, 0, so a tap at 5 km goes back to 1 km.
        distanceIndex = (distanceIndex + 1) % DISTANCES.length;
        setZoomText();
        // Before the centre is known only the label changes; the new radius is still used when
        // getDetail's reply calls getNearBy.
        if (mLatLng != null) {
            getNearBy();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id falls back to the normal map.
        if (checkedId == R.id.rb_satellite) {
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        } else {
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // TextureMapView gets the same resume, pause and destroy calls as the fragment.
        baiduMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        baiduMap.onPause();
    }

    @Override
    public void onDestroy() {
        baiduMap.onDestroy();
        // The map is nulled before super.onDestroy so that pending getNearBy replies return early.
        mBaiduMap = null;
        super.onDestroy();
    }
}
