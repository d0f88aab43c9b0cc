/*
 * Shows one relic point or discovery on a Baidu map, with its name, rank/category and address.
 * initData reads the intent extras and, when both coordinates arrive, drops a provisional marker.
 * It then fetches the detail from one of two endpoints, chosen by the type extra. Both routes end
 * in setDetail, which fills the text views and replaces the marker at the server's coordinates.
 * The map view follows the activity's resume, pause and destroy callbacks, and the detail link
 * reuses the relicPointId read at start.
 */
package com.obvotix.sinorelic.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.around.RelicPointDetailResponse;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;

/**
 * A relic point found by search, or a discovery ("type" = "find"), marked on the map with its
 * name, type and address. Extras: "relicPointId" (the discovery's id for a discovery), and
 * optionally "title", "latitude", "longitude" to mark the point before its detail arrives.
 */
public class UISearchRelicDetail extends MyBaseActivity {

    @BindView(R.id.map_view)
    TextureMapView mMapView;
    @BindView(R.id.tv_relic_name)
    TextView mTvRelicName;
    @BindView(R.id.tv_relic_type)
    TextView mTvRelicType;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_detail)
    TextView mTvDetail;
    /**
     * Taken from the map view in initData; showMarker draws through it, so it must be set before
     * any marker is shown.
     */
    private BaiduMap mBaiduMap;
    /**
     * Both the id used for the fetch and the id handed to the relic point page by the detail link.
     */
    private String relicPointId;
    private String type;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_search_relic_detail);
        ButterKnife.bind(this);
        // An absent or empty title extra gives the fixed default title; otherwise the extra is
        // shown as is.
        if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            initTitle("位置详情");
        } else {
            initTitle("" + getIntent().getStringExtra("title"));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        relicPointId = getIntent().getStringExtra("relicPointId");
        type = getIntent().getStringExtra("type");
        // Must run before the provisional marker below and before either fetch, whose callbacks
        // also draw on the map.
        mBaiduMap = mMapView.getMap();
        String latitude = getIntent().getStringExtra("latitude");
        String longitude = getIntent().getStringExtra("longitude");
        // Both coordinates must be present and parse as decimals, e.g. "39.9"; Double.valueOf
        // throws NumberFormatException on anything else.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            showMarker(Double.valueOf(latitude), Double.valueOf(longitude), getIntent().getStringExtra("title"));
        }
        // A discovery has no relic point page to open.
        if (TextUtils.equals(type, "find")) {
            mTvDetail.setVisibility(View.GONE);
            getFindDetail(relicPointId);
        } else {
            getRelicPointDetail(relicPointId);
        }
    }

    /**
     * Loads a relic point's detail; a failure toasts the error code, and a success is handed to
     * setDetail.
     */
    public void getRelicPointDetail(String relicPointId) {
        AroundApi.getMapNearByDetail(relicPointId).subscribe(new MySubscriber<RelicPointDetailResponse>() {
            @Override
            protected void error(int errorCode) {
                showToast("获取详情失败:" + errorCode);
            }

            @Override
            protected void onSuccess(RelicPointDetailResponse response) {
                setDetail(response);
            }
        });
    }

    /**
     * Same flow as getRelicPointDetail but on the discovery endpoint, which returns the same
     * response type so setDetail serves both.
     */
    public void getFindDetail(String findId) {
        AroundApi.getFindDetail(findId).subscribe(new MySubscriber<RelicPointDetailResponse>() {
            @Override
            protected void error(int errorCode) {
                showToast("获取详情失败:" + errorCode);
            }

            @Override
            protected void onSuccess(RelicPointDetailResponse response) {
                setDetail(response);
            }
        });
    }

    private void setDetail(RelicPointDetailResponse response) {
        RelicPointDetailResponse.DataBean data = response.getData();
        // An empty name falls back to the title, e.g. a discovery with name "" and title "Stone
        // tablet" shows "Stone tablet".
        String name = TextUtils.isEmpty(data.getName()) ? data.getTitle() : data.getName();
        mTvRelicName.setText("" + name);
        // A discovery may name no relic yet.
        if (data.getRelic() != null && data.getRelic().getRelicRank() != null && data.getRelic().getRelicCategory() != null) {
            // Rank and category names joined by a slash, e.g. "A" and "B" give "A/B"; if any part
            // is null the view keeps its layout text.
            mTvRelicType.setText(data.getRelic().getRelicRank().getName() + "/" + data.getRelic().getRelicCategory().getName());
        }
        // A null address clears the view instead of showing "null".
        mTvAddress.setText(data.getAddress() == null ? "" : data.getAddress());
        // Replaces any provisional marker, because showMarker clears the map first.
        showMarker(data.getLatitude(), data.getLongitude(), name);
    }

    private void showMarker(double latitude, double longitude, String title) {
        LatLng latLng = new LatLng(latitude, longitude);
        // Clearing first keeps exactly one marker on the map.
        mBaiduMap.clear();
        mBaiduMap.addOverlay(new MarkerOptions().position(latLng).title(title)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker)));
        // Centres on the marker at zoom level 17.
        setCurrentCenterMap(mBaiduMap, latLng, 17f);
    }

    @OnClick(R.id.tv_detail)
    public void onViewClicked(View view) {
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        // The relic point page receives the same id this page was opened with.
        bundle.putString("relicPointId", relicPointId);
        startActivity(this, UIRelicPointDetail.class, bundle);
    }

    @Override
    protected void onResume() {
        // The map view is told of each lifecycle change so it pauses, resumes and releases its
        // rendering together with the activity.
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
