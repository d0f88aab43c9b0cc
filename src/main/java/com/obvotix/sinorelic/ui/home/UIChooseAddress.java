/*
 * Lets the user pick an area, either to hand the choice back to the caller or to switch the app's
 * active ent to that area. On start it asks the Baidu location client for one fixed position and
 * stores it. It then loads the full area list, which fills the pinyin-sorted main list and the
 * header's located-area grid and then triggers the nearby request, and it loads the hot-area list.
 * Taps on any of the five lists go through onItemClick, which either returns the area name and id
 * as the activity result when the status extra is "find", or calls getEntSetting to fetch and save
 * that ent's settings before finishing. Typing in the search box filters the ent-bearing areas
 * into a separate panel that replaces the main list.
 */
package com.obvotix.sinorelic.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.obvotix.sinorelic.util.map.LocalUtil;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.obvotix.baseProject.application.AppContext;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.http.RetrofitManager;
import com.obvotix.baseProject.util.DialogUtil;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.home.AreaAdapter;
import com.obvotix.sinorelic.adapter.home.AreaSearchPopAdapter;
import com.obvotix.sinorelic.adapter.home.ChooseAddressAdapter;
import com.obvotix.sinorelic.adapter.home.HeadChooseAreaAdapter;
import com.obvotix.sinorelic.adapter.home.HotAreaAdapter;
import com.obvotix.sinorelic.adapter.home.NearByAreaAdapter;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.busEvent.EventChooseEnt;
import com.obvotix.sinorelic.busEvent.EventRefreshVip;
import com.obvotix.sinorelic.entity.response.common.VersionResponse;
import com.obvotix.sinorelic.entity.response.home.ChooseAddressNearByResponse;
import com.obvotix.sinorelic.entity.response.home.ChooseAddressResponse;
import com.obvotix.sinorelic.entity.response.home.ChooseResponse;
import com.obvotix.sinorelic.entity.response.home.HotAreaResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.entity.resquest.home.EntListRequest;
import com.obvotix.sinorelic.http.impl.HomeApi;
import com.obvotix.sinorelic.util.SettingPre;
import com.orhanobut.logger.Logger;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the click listener of all five adapters and as the text watcher of the search box, so
 * both paths meet in the methods below.
 */
public class UIChooseAddress extends MyBaseActivity implements BaseQuickAdapter.OnItemClickListener, TextWatcher {

    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.edit_area_search)
    EditText etAreaSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.rv_address)
    RecyclerView mRvAddress;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.side_bar)
    WaveSideBar sideBar;
    @BindView(R.id.fl_area)
    FrameLayout flArea;
    /**
     * Rows of the main list, one per ent-bearing area in pinyin order; built by sortPinYin and
     * scanned by the side bar to find the first row of each letter.
     */
    private List<ChooseResponse> mChooseResponseList;
    /**
     * Every area whose status is "normal" from the last getAreaList response; used to match the
     * located city or province to header entries.
     */
    private List<ChooseAddressResponse.DataBean> mBeans = new ArrayList<>();
    /**
     * Search hits shown by searchPopAdapter; setSearch refills it from mBeansNoEnt.
     */
    private List<ChooseAddressResponse.DataBean> midBeans = new ArrayList<>();
    /**
     * Despite the name, this is the subset of mBeans whose ent is not null; it feeds both the main
     * list and the search.
     */
    private List<ChooseAddressResponse.DataBean> mBeansNoEnt = new ArrayList<>();
    /**
     * Nearby areas with status "normal", cut to at most six entries.
     */
    private List<ChooseAddressNearByResponse.DataBean> nearbyList = new ArrayList<>();
    /**
     * Hot areas with status "normal", cut to at most nine entries.
     */
    private List<HotAreaResponse.DataBean> hotCityBean = new ArrayList<>();
    private AreaAdapter mAreaAdapter;
    private ChooseAddressAdapter mChooseAddressAdapter;
    /**
     * Shared by the three list requests, each of which sets page size -1 on it before sending.
     */
    private PageInfo pageInfo;
    private PageInfo.FiltersBean mFiltersBean;
    private HeadChooseAreaAdapter headChooseAreaAdapter;
    private HotAreaAdapter hotAreaAdapter;
    private AreaSearchPopAdapter searchPopAdapter;
    private NearByAreaAdapter nearByAreaAdapter;
    private View headerView;
    public static final int REQUEST_CHOOSE_LNG = 665;
    private LocalServiceListener localServiceListener = new LocalServiceListener();
    private LocationClient mLocClient;//定位服务的客户端
    /**
     * Value of the "status" intent extra: "find" makes a tap return the area as the activity
     * result, and "noRefreshMap" suppresses the EventChooseEnt post after a switch.
     */
    private String status;
    /**
     * Guard against acting on more than one tap; onItemClick sets it and getEntSetting clears it
     * when a switch fails.
     */
    private boolean isClick;
    /**
     * Entries of the header's located-area grid, rebuilt by getAreaList after location and by
     * getData after a point is returned.
     */
    private List<ChooseAddressResponse.DataBean> headChooseList = new ArrayList<>();

    private String areaId;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_select_address);
        ButterKnife.bind(this);
        initTitle("选择地区");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        status = getIntent().getStringExtra("status");
        mChooseResponseList = new ArrayList<>();
        mRvAddress.setLayoutManager(new LinearLayoutManager(this));
        mAreaAdapter = new AreaAdapter(mChooseResponseList);
        mRvAddress.setAdapter(mAreaAdapter);
        mAreaAdapter.setOnItemClickListener(this);
        // Inflated with no parent and added as the main list's header, so main list positions are
        // shifted by getHeaderLayoutCount(); it holds the located, nearby and hot grids.
        headerView = LayoutInflater.from(this).inflate(R.layout.ui_select_address_head, null);
        mAreaAdapter.addHeaderView(headerView);
        RecyclerView rvHeadChoose = (RecyclerView) headerView.findViewById(R.id.rv_head_choose);
        RecyclerView rvHotCity = (RecyclerView) headerView.findViewById(R.id.rv_hot_city);
        RecyclerView rvNearCity = (RecyclerView) headerView.findViewById(R.id.rv_near_city);
        rvHeadChoose.setLayoutManager(new GridLayoutManager(this, 3));
        headChooseAreaAdapter = new HeadChooseAreaAdapter(headChooseList);
        rvHeadChoose.setAdapter(headChooseAreaAdapter);
        // All five adapters share this activity as their click listener; onItemClick tells them
        // apart by adapter type.
        headChooseAreaAdapter.setOnItemClickListener(this);

        rvHotCity.setLayoutManager(new GridLayoutManager(this, 3));
        hotAreaAdapter = new HotAreaAdapter(hotCityBean);
        rvHotCity.setAdapter(hotAreaAdapter);
        hotAreaAdapter.setOnItemClickListener(this);

        rvNearCity.setLayoutManager(new GridLayoutManager(this, 3));
        nearByAreaAdapter = new NearByAreaAdapter(nearbyList);
        rvNearCity.setAdapter(nearByAreaAdapter);
        nearByAreaAdapter.setOnItemClickListener(this);

        searchPopAdapter = new AreaSearchPopAdapter(midBeans);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(searchPopAdapter);
        searchPopAdapter.setOnItemClickListener(this);

        etAreaSearch.addTextChangedListener(this);
        // The stored "pre_search_data" preference is removed each time this screen opens.
        AppContext.getPreUtils().remove("pre_search_data");
        // Starting location here drives all loading: the listener's first fixed position calls
        // getAreaList and getHotArea.
        setLocalBaiDu();
        // The first three labels point at the header grids; the letters match the index that
        // sortPinYin derives from each area's pinyin.
        sideBar.setIndexItems("当前", "附近", "热门", "A", "B", "C", "D", "E", "F", "G", "H",
                "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
                "Z");
        sideBar.setOnSelectIndexItemListener(index -> {

            // With an empty list the loop never runs, so no index scrolls at all. List positions
            // are offset by the header view.
            for (int i = 0; i < mChooseResponseList.size(); i++) {
                // Any of the three header labels scrolls to position 0, which is the header view
                // itself.
                if (TextUtils.equals(index, "当前") || TextUtils.equals(index, "附近")
                        || TextUtils.equals(index, "热门")) {
                    ((LinearLayoutManager) mRvAddress.getLayoutManager())
                            .scrollToPositionWithOffset(0, 0);
                    return;
                }

                // A letter scrolls to the first row with that index; if no row has it the loop
                // ends without scrolling. Example: the first "B" row at list index 4 with one
                // header lands on adapter position 5.
                if (mChooseResponseList.get(i).getIndex().equals(index)) {
                    ((LinearLayoutManager) mRvAddress.getLayoutManager())
                            .scrollToPositionWithOffset(i + mAreaAdapter.getHeaderLayoutCount(), 0);
                    return;
                }
            }

        });

        ivDelete.setOnClickListener(v -> {
            // Setting empty text fires afterTextChanged, so setSearch("") has already restored the
            // area list before the clear below runs.
            etAreaSearch.setText("");
            midBeans.clear();
            KeyboardUtils.hideSoftInput(this);
        });
        tvCancel.setOnClickListener(v -> {
            // Runs the filter again on the current text instead of clearing it.
            setSearch(etAreaSearch.getText().toString().trim());
            KeyboardUtils.hideSoftInput(this);
        });
        mRvAddress.setNestedScrollingEnabled(false);

    }

    /**
     * Keeps areas from mBeansNoEnt whose name contains the query, ignoring case, so "an" matches
     * "An" or "AN". Non-empty input shows the search panel and hides the area list and header;
     * empty input reverses this and hides the keyboard without refreshing the search adapter,
     * whose panel is hidden anyway.
     */
    public void setSearch(String search) {
        midBeans.clear();
        if (!TextUtils.isEmpty(search)) {
            for (ChooseAddressResponse.DataBean mBean : mBeansNoEnt) {
                if (mBean.getName().toLowerCase().contains(search.toLowerCase())) {
                    midBeans.add(mBean);
                }
            }
            ivDelete.setVisibility(View.VISIBLE);
            flSearch.setVisibility(View.VISIBLE);
            flArea.setVisibility(View.GONE);
            headerView.setVisibility(View.GONE);
            searchPopAdapter.notifyDataSetChanged();
        } else {
            ivDelete.setVisibility(View.GONE);
            flSearch.setVisibility(View.GONE);
            flArea.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.VISIBLE);
            KeyboardUtils.hideSoftInput(this);
        }
    }

    /**
     * //获取所有地区
     */
    public void getAreaList(BDLocation bdLocation) {
        if (pageInfo == null)
            pageInfo = new PageInfo();
        if (pageInfo.getFilters() == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }

        pageInfo.setPageSize(-1);
        // On success this rebuilds mBeans, the main list and the header grid, then chains into
        // getNearByArea; on error it only dismisses the loading dialog, so the nearby request is
        // never made.
        HomeApi.getAreaList(pageInfo).subscribe(new MySubscriber<ChooseAddressResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UIChooseAddress.this, "加载中");
            }

            @Override
            protected void error(int errorCode) {
                dissMissLoadingDialog();
            }

            @Override
            protected void onSuccess(ChooseAddressResponse response) {
                dissMissLoadingDialog();
                mBeans.clear();
                mBeansNoEnt.clear();
                for (ChooseAddressResponse.DataBean dataBean : response.getData()) {
                    // Only "normal" areas are kept, and of those only ones with an ent reach the
                    // main list and the search.
                    if (TextUtils.equals(dataBean.getStatus(), "normal")) {
                        mBeans.add(dataBean);
                        if (dataBean.getEnt() != null) {
                            mBeansNoEnt.add(dataBean);
                        }
                    }
                    // The selection mark compares the area id with the active ent id and runs for
                    // every entry, including ones that were filtered out.
                    if (TextUtils.equals(dataBean.getId(), MyApplication.frontActiveEntId)) {
                        dataBean.setSelect(true);
                    }
                }

                // sortPinYin appends rows to mChooseResponseList without clearing what it already
                // holds.
                sortPinYin();
                headChooseList.clear();
                //获取头部地址信息
                for (ChooseAddressResponse.DataBean mBean : mBeans) {
                    // A top-level area qualifies when the located city name contains its name, for
                    // example city "Foo City" with area "Foo". If that area has an ent it is added
                    // directly; otherwise its children are scanned and only a child whose name
                    // equals the city exactly is added.
                    if (bdLocation.getCity().contains(mBean.getName())) {
                        if (mBean.getEnt() != null) {
                            headChooseList.add(mBean);
                        } else {
                            for (ChooseAddressResponse.DataBean bean : mBeans) {
                                if (bean.getParent() != null) {
                                    if (TextUtils.equals(mBean.getId(), bean.getParent().getId())) {
                                        if (bdLocation.getCity().equals(bean.getName())) {
                                            headChooseList.add(bean);
                                        }
                                    }
                                }
                            }
                        }

                    }
                }

                // Iterates over a copy because the loop appends to headChooseList, which would
                // otherwise throw a ConcurrentModificationException. A single entry named after
                // SettingPre.getArea() is appended when any entry's name differs from it. An empty
                // list appends nothing.
                for (ChooseAddressResponse.DataBean dataBean : new ArrayList<>(headChooseList)) {
                    if (!TextUtils.equals(dataBean.getName(), SettingPre.getArea())) {
                        headChooseList.add(new ChooseAddressResponse.DataBean(SettingPre.getArea(), true));
                        break;
                    }
                }
                headChooseAreaAdapter.notifyDataSetChanged();
                // The name of the last header entry, or null when the header is empty, is handed
                // on so the nearby response can mark the area with that name as selected.
                String areaName = headChooseList.isEmpty() ? null : headChooseList.get(headChooseList.size() - 1).getName();
                getNearByArea(areaName);
            }
        });
    }

    /**
     * //获取附近地区
     */
    public void getNearByArea(final String areaName) {
        EntListRequest request = new EntListRequest();
        // Uses the coordinates that the location listener stored just before getAreaList ran.
        request.setLatitude(SettingPre.getLat());
        request.setLongitude(SettingPre.getLon());
        if (pageInfo == null)
            pageInfo = new PageInfo();
        if (pageInfo.getFilters() == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }
        List<PageInfo.FiltersBean> beanList = new ArrayList<>();

        mFiltersBean.setProperty("type");
        mFiltersBean.setValue("businessManager");
        mFiltersBean.setType("eq");
        mFiltersBean.setValueType("Enum");
        mFiltersBean.setEnumType("EntType");
        beanList.add(mFiltersBean);
        pageInfo.setPageSize(-1);
        // A failed nearby request is ignored, leaving the nearby grid as it was.
        HomeApi.getAreaListLocal(pageInfo, request).subscribe(new MySubscriber<ChooseAddressNearByResponse>() {
            @Override
            protected void error(int errorCode) {

            }

            @Override
            protected void onSuccess(ChooseAddressNearByResponse response) {
                nearbyList.clear();
                for (ChooseAddressNearByResponse.DataBean dataBean : response.getData()) {
                    // Selection uses an exact name match and is applied before the status filter.
                    if (TextUtils.equals(areaName, dataBean.getName())) {
                        dataBean.setSelect(true);
                    }
                    if (TextUtils.equals(dataBean.getStatus(), "normal")) {
                        nearbyList.add(dataBean);
                    }
                }
                // Trims the list to its first six: remove(i) followed by i-- keeps i at 6, so each
                // pass drops the element at index 6 until the size is 6. Example: 9 entries take
                // three removals.
                for (int i = 6; i < nearbyList.size(); i++) {
                    nearbyList.remove(i);
                    i--;
                }

                nearByAreaAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * //获取热门地区
     */
    public void getHotArea() {
        if (pageInfo == null)
            pageInfo = new PageInfo();
        if (pageInfo.getFilters() == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }
        // Both this and getAreaList show the loading dialog, and each dismisses it when it
        // finishes.
        pageInfo.setPageSize(-1);
        HomeApi.getHotAreaList(pageInfo).subscribe(new MySubscriber<HotAreaResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UIChooseAddress.this, "加载中");
            }

            @Override
            protected void error(int errorCode) {
                dissMissLoadingDialog();
            }

            @Override
            protected void onSuccess(HotAreaResponse response) {
                dissMissLoadingDialog();
                hotCityBean.clear();
                for (HotAreaResponse.DataBean dataBean : response.getData()) {
                    if (TextUtils.equals(dataBean.getStatus(), "normal")) {
                        hotCityBean.add(dataBean);
                    }
                }
                // Same trimming as the nearby list, keeping the first nine.
                for (int i = 9; i < hotCityBean.size(); i++) {
                    hotCityBean.remove(i);
                    i--;
                }
                hotAreaAdapter.notifyDataSetChanged();
            }
        });
    }

    //取拼音的首字母要大写
    public void sortPinYin() {

        // Sorts by pinyin using a China-locale collator; each row's index is the first pinyin
        // character in upper case, so pinyin "xyz" gives "X", matching a side bar letter.
        Collections.sort(mBeansNoEnt, (o1, o2) -> Collator.getInstance(Locale.CHINA).compare(o1.getPinyin(), o2.getPinyin()));
        for (ChooseAddressResponse.DataBean mBean : mBeansNoEnt) {
            if (mBean.getEnt() != null) {
                mChooseResponseList.add(new ChooseResponse(mBean.getName(), mBean.getPinyin().substring(0, 1).toUpperCase(), mBean.getEnt().getId(), mBean.getId(), false));
            } else {
                mChooseResponseList.add(new ChooseResponse(mBean.getName(), mBean.getPinyin().substring(0, 1).toUpperCase(), "", mBean.getId(), false));
            }
        }
        mAreaAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the settings of ent id and saves the known fields, then records id, areaId and area
     * as the active selection. It sets the Retrofit instance to null, finishes with RESULT_OK when
     * isBack is true, and posts refresh events. A network error, or an empty value in any of the
     * four known fields, shows a toast and resets isClick so another tap is accepted.
     */
    public void getEntSetting(final String id, final String localName, final String fullName, final String areaId, final String area, final Activity activity, final boolean isBack) {
        HomeApi.getEntSetting(id).subscribe(new MySubscriber<VersionResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                DialogUtil.showLoadingDialog(activity, "请稍后");
            }

            @Override
            protected void error(int errorCode) {
                Toast.makeText(activity, "此地区账套还未配置,无法切换,请联系管理员", Toast.LENGTH_SHORT).show();
                DialogUtil.dissMissLoadingDialog();
                isClick = false;
            }

            @Override
            protected void onSuccess(VersionResponse response) {
                // Defaults are written to SettingPre only through the mapCenterPoint case, so
                // without that field neither coordinate is saved.
                Double lon = 109.482861;
                Double lat = 34.555385;
                float multiIconRadius = 13.0f;
                // Fields are saved in response order, so when an empty value stops the loop,
                // fields handled before it stay saved while the active ent and area remain
                // unchanged.
                for (VersionResponse.DataBean dataBean : response.getData()) {
                    switch (dataBean.getField()) {
                        case "businessName":
                            if (TextUtils.isEmpty(dataBean.getValue())) {
                                Toast.makeText(activity, "此地区账套还未配置,无法切换,请联系管理员", Toast.LENGTH_SHORT).show();
                                DialogUtil.dissMissLoadingDialog();
                                isClick = false;
                                return;
                            }
                            SettingPre.setBusinessName(dataBean.getValue());
                            break;
                        case "isDefaultShowSatelliteMap":
                            if (TextUtils.isEmpty(dataBean.getValue())) {
                                Toast.makeText(activity, "此地区账套还未配置,无法切换,请联系管理员", Toast.LENGTH_SHORT).show();
                                DialogUtil.dissMissLoadingDialog();
                                isClick = false;
                                return;
                            }
                            SettingPre.setIsDefaultShowSatelliteMap(Boolean.parseBoolean(dataBean.getValue()));
                            break;
                        case "mapScalingRank":
                            if (TextUtils.isEmpty(dataBean.getValue())) {
                                Toast.makeText(activity, "此地区账套还未配置,无法切换,请联系管理员", Toast.LENGTH_SHORT).show();
                                DialogUtil.dissMissLoadingDialog();
                                isClick = false;
                                return;
                            }
                            SettingPre.setMapScalingRank(dataBean.getValue());
                            break;
                        case "mapCenterPoint":
                            if (TextUtils.isEmpty(dataBean.getValue())) {
                                Toast.makeText(activity, "此地区账套还未配置,无法切换,请联系管理员", Toast.LENGTH_SHORT).show();
                                DialogUtil.dissMissLoadingDialog();
                                isClick = false;
                                return;
                            }
                            // mapCenterPoint is read as "lon,lat" split at the first comma; for
                            // example "108.5,34.2" gives lon 108.5 and lat 34.2.
                            lon = Double.valueOf(dataBean.getValue().substring(0, dataBean.getValue().indexOf(",")));
                            lat = Double.valueOf(dataBean.getValue().substring(dataBean.getValue().indexOf(",") + 1, dataBean.getValue().length()));
                            SettingPre.setLocalLon(String.valueOf(lon));
                            SettingPre.setLocalLat(String.valueOf(lat));
                            break;

                        default:
                            break;
                    }
                }
                // The active ent and area are saved only after every field has passed its empty
                // check.
                SettingPre.setChangeEnt(true);
                MyApplication.frontActiveEntId = id;
                SettingPre.setFrontActiveEntId(id);
                SettingPre.setAreaId(areaId);
                SettingPre.setArea(area);
                // Sets the shared Retrofit instance held by RetrofitManager to null once the new
                // ent is saved.
                RetrofitManager.setmRetrofit(null);
                // finish() does not end this method; the dialog dismissal and the event posts
                // below still run.
                if (isBack) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                DialogUtil.dissMissLoadingDialog();
                // Both branches of a successful switch set the change flag; "noRefreshMap" only
                // skips the EventChooseEnt post.
                if (!TextUtils.equals("noRefreshMap", status)) {
                    EventBus.getDefault().post(new EventChooseEnt());
                    SettingPre.setChangeEnt(true);
                }
                // Posted on every successful switch regardless of status.
                EventBus.getDefault().post(new EventRefreshVip());
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // Later taps on any of the lists are ignored while a first tap is being handled.
        if (isClick) return;
        // Each adapter branch returns the item's name and id when status is "find". Otherwise it
        // passes an ent id and an area id to getEntSetting with isBack true; for hot, nearby and
        // search items the ent id comes from the item's ent and the area id from its own id.
        if (adapter instanceof AreaAdapter) {
            if (TextUtils.equals(status, "find")) {
                Intent intent = new Intent();
                intent.putExtra("area", mAreaAdapter.getItem(i).getName());
                intent.putExtra("areaId", mAreaAdapter.getItem(i).getId());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Main list rows supply both ids from the ChooseResponse objects that sortPinYin
                // built.
                getEntSetting(mAreaAdapter.getItem(i).getId(), mAreaAdapter.getItem(i).getName(), "", mAreaAdapter.getItem(i).getAreaId(), mAreaAdapter.getItem(i).getName(), UIChooseAddress.this, true);
            }
        } else if (adapter instanceof HotAreaAdapter) {
            if (TextUtils.equals(status, "find")) {
                Intent intent = new Intent();
                intent.putExtra("area", hotAreaAdapter.getItem(i).getName());
                intent.putExtra("areaId", hotAreaAdapter.getItem(i).getId());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                getEntSetting(hotAreaAdapter.getItem(i).getEnt().getId(), hotAreaAdapter.getItem(i).getName(), "", hotAreaAdapter.getItem(i).getId(), hotAreaAdapter.getItem(i).getName(), UIChooseAddress.this, true);
            }
        } else if (adapter instanceof NearByAreaAdapter) {
            if (TextUtils.equals(status, "find")) {
                Intent intent = new Intent();
                intent.putExtra("area", nearByAreaAdapter.getItem(i).getName());
                intent.putExtra("areaId", nearByAreaAdapter.getItem(i).getId());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                getEntSetting(nearByAreaAdapter.getItem(i).getEnt().getId(), nearByAreaAdapter.getItem(i).getName(), "", nearByAreaAdapter.getItem(i).getId(), nearByAreaAdapter.getItem(i).getName(), UIChooseAddress.this, true);
            }
        } else if (adapter instanceof AreaSearchPopAdapter) {
            if (TextUtils.equals(status, "find")) {
                Intent intent = new Intent();
                intent.putExtra("area", searchPopAdapter.getItem(i).getName());
                intent.putExtra("areaId", searchPopAdapter.getItem(i).getId());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                getEntSetting(searchPopAdapter.getItem(i).getEnt().getId(), searchPopAdapter.getItem(i).getName(), "", searchPopAdapter.getItem(i).getId(), searchPopAdapter.getItem(i).getName(), UIChooseAddress.this, true);
            }
        } else {
            // The header grid acts only on its first two positions: 0 returns or switches, or just
            // finishes when the item reports isNotShow, and 1 finishes. Any later position returns
            // before isClick is set, so the guard stays open.
            switch (i) {
                case 0:
                    if (TextUtils.equals(status, "find")) {
                        Intent intent = new Intent();
                        intent.putExtra("area", headChooseAreaAdapter.getItem(i).getName());
                        intent.putExtra("areaId", headChooseAreaAdapter.getItem(i).getId());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        if (!headChooseAreaAdapter.getItem(i).isNotShow())
                            getEntSetting(headChooseAreaAdapter.getItem(i).getEnt().getId(), headChooseAreaAdapter.getItem(i).getName(), "", headChooseAreaAdapter.getItem(i).getId(), headChooseAreaAdapter.getItem(i).getName(), UIChooseAddress.this, true);
                        else finish();
                    }
                    break;
                case 1:
                    finish();
                    break;
                default:
                    return;
            }
        }
        // Set after a click that acts; cleared again when the ent switch then fails.
        isClick = true;

    }

    /**
     * Reverse-geocodes a point and rebuilds the header grid from its province and city. Unlike
     * getAreaList, a top-level area matches when the province contains its name, and a child
     * matches when the city contains its name. The nearby list is not reloaded.
     */
    private void getData(LatLng latLng) {
        GeoCoder mGeoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (result != null) {
                    SearchResult.ERRORNO error = result.error;
                    SearchResult.ERRORNO errorno = SearchResult.ERRORNO.NO_ERROR;
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // The geocoder is destroyed on its first reverse result, so each call serves
                // exactly one lookup.
                mGeoCoder.destroy();
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    //详细地址没有找到
                    Toast.makeText(UIChooseAddress.this, "GPS信号弱，未能找到结果", Toast.LENGTH_LONG).show();

                } else {
                    Logger.e("bdLocation" + "1" + result.getAddressDetail().province);
                    headChooseList.clear();
                    //获取头部地址信息
                    for (ChooseAddressResponse.DataBean mBean : mBeans) {
                        // Matching reads mBeans, so it only finds entries after getAreaList has
                        // succeeded.
                        if (result.getAddressDetail().province.contains(mBean.getName())) {
                            if (mBean.getEnt() != null) {
                                headChooseList.add(mBean);
                            } else {
                                for (ChooseAddressResponse.DataBean bean : mBeans) {
                                    if (bean.getParent() != null) {
                                        if (TextUtils.equals(mBean.getId(), bean.getParent().getId())) {
                                            if (result.getAddressDetail().city.contains(bean.getName())) {
                                                headChooseList.add(bean);
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }

                    // Same append step as in getAreaList, iterating over a copy while adding the
                    // stored area.
                    for (ChooseAddressResponse.DataBean dataBean : new ArrayList<>(headChooseList)) {
                        if (!TextUtils.equals(dataBean.getName(), SettingPre.getArea())) {
                            headChooseList.add(new ChooseAddressResponse.DataBean(SettingPre.getArea(), true));
                            break;
                        }
                    }
                    // Only the header grid is refreshed here, so the nearby and hot grids keep
                    // their earlier data.
                    headChooseAreaAdapter.notifyDataSetChanged();

                }
            }
        };
        mGeoCoder.setOnGetGeoCodeResultListener(listener);
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    /**
     * Requests GCJ02 coordinates with address details, so getCity is filled for getAreaList. It
     * also sets a 30000 ms scan span, but the listener stops the client after the first fixed
     * position.
     */
    public void setLocalBaiDu() {
        // 声明LocationClient类
        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(localServiceListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("GCJ02"); // 设置坐标类型
        option.setIsNeedAddress(true);
        option.setScanSpan(30000);
        option.disableCache(false);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views again after super.onCreate.
        ButterKnife.bind(this);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit re-filters the search list, and clearing the box restores the area list.
        setSearch(s.toString().trim());
    }


    private class LocalServiceListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Null positions and ones that LocalUtil.isFix rejects are ignored, and the client
            // keeps running until one passes.
            if (bdLocation == null) {
                return;
            }
            if (!LocalUtil.isFix(bdLocation)) {
                return;
            }
            String baiDuLatitude = String.valueOf(bdLocation.getLatitude());
            String baiDuLongitude = String.valueOf(bdLocation.getLongitude());
            SettingPre.setLat(baiDuLatitude);
            SettingPre.setLon(baiDuLongitude);
            // Both area requests are issued for the accepted position; stopping the client below
            // limits this to once per start.
            getAreaList(bdLocation);
            getHotArea();
            //Receive Location
            Logger.e("定位"+ bdLocation.getCity() + "丶" + bdLocation.getProvince() + "丶"+ bdLocation.getAddrStr() + "丶" + bdLocation.getCityCode());

            mLocClient.stop();
            mLocClient.disableLocInForeground(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Any returned intent is geocoded, whatever its request or result code; missing extras
            // default to lat 30 and lon 118.
            LatLng latLng = new LatLng(data.getDoubleExtra("lat", 30d), data.getDoubleExtra("lon", 118d));
            getData(latLng);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog left open by a pending request, then detaches and stops the location
        // client if it was created.
        DialogUtil.dissMissLoadingDialog();
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(localServiceListener);
            mLocClient.stop();
        }
    }

}
