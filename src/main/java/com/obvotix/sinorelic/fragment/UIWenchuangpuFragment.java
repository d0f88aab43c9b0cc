/*
 * Fragment showing a banner filled from UserApi.getOrderBannerList, a two-page ViewPager holding
 * MyOrder2Fragment and MyOrder3Fragment linked to a TabLayout, a search bar and a scanner entry.
 * initData registers with EventBus, builds the tabs and pages, then requests the banner;
 * onHiddenChanged rebuilds the tabs and pages whenever the fragment is shown again. onDestroyView
 * undoes the EventBus registration and the view binding. Search keywords arrive as EventSearch
 * events, which fill the search text and jump to the second page, while clearing the text posts
 * EventSearchRefresh. Scan results are split on '/' to open a relic point, topic or goods detail
 * screen.
 */
package com.obvotix.sinorelic.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.comm.MyFragmentPagerListAdapter;
import com.obvotix.sinorelic.busEvent.EventSearch;
import com.obvotix.sinorelic.busEvent.EventSearchRefresh;
import com.obvotix.sinorelic.entity.response.common.TabsResponse;
import com.obvotix.sinorelic.entity.response.user.MyOrderBennerListResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.fragment.user.MyOrder2Fragment;
import com.obvotix.sinorelic.fragment.user.MyOrder3Fragment;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.ui.comm.NoScrollViewPager;
import com.obvotix.sinorelic.ui.home.UIArticleH5;
import com.obvotix.sinorelic.ui.home.UIArticleText;
import com.obvotix.sinorelic.ui.order.UIGoodsDetail;
import com.obvotix.sinorelic.ui.order.UIGoodsSearch;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.ui.topic.UIRelicTopicDetail;
import com.obvotix.sinorelic.util.BannerUtil;
import com.obvotix.sinorelic.util.PhotoSettingUtil;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UIWenchuangpuFragment extends BaseFragment {
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.vp_view)
    NoScrollViewPager mViewPager;
    private static final int REQUEST_SEARCH_TYPE = 0x238;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Gallery layout fractions handed to BannerUtil.galleryStyle; they are set in initView and
     * read only when a banner response arrives.
     */
    private float bannerWidthScale;
    private float bannerWidthScale2;
    private float bannerItemSpaceScale;
    Unbinder unbinder;

    @BindView(R.id.edit_area_search)
    TextView editAreaSearch;
    /**
     * Request codes for the two screens opened for a result; onActivityResult tells the replies
     * apart by these values.
     */
    private static final int REQUEST_SCAN = 0x171;
    private static final int REQUEST_SEARCH = 0x172;
    /**
     * Created on the first banner request and reused by later ones.
     */
    private PageInfo pageInfo;
    /**
     * Tab labels read by initTabLayout, filled in initData before the tabs are built.
     */
    private List<String> typeList = new ArrayList<>();

    /**
     * Sets the gallery scales before any banner data can be laid out, then binds this fragment's
     * fields to the view.
     */
    @Override
    protected void initView(View view) {
        initTitle("文创铺", false);
        bannerWidthScale = 0.7F;
        bannerWidthScale2 = 0.3F;
        bannerItemSpaceScale = 0.3F;
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_uirelic_topic2);
    }

    /**
     * Order matters: the tab labels must exist before initTabLayout runs, and EventBus
     * registration happens here so onDestroyView can check for it before unregistering.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        typeList.add("足迹");
        typeList.add("草稿");
        EventBus.getDefault().register(this);
        initTabLayout();
        setViewPage();
        getOrderBannerList();
    }

    /**
     * Each time the fragment becomes visible, the tabs and pager are rebuilt with new child
     * fragments; nothing is rebuilt when it is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initTabLayout();
            setViewPage();
        }
    }


    /**
     * Fetches banner items, then either shows the static ivBanner image when the list is empty or
     * loads the image paths into the banner as a gallery. Error codes are ignored, leaving the
     * banner as it was.
     */
    public void getOrderBannerList() {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        UserApi.getOrderBannerList(pageInfo).subscribe(new MySubscriber<MyOrderBennerListResponse>() {
            @Override
            protected void onSuccess(MyOrderBennerListResponse response) {
                // An empty list keeps the placeholder visible and leaves the banner unconfigured.
                if (response.getData().size() <= 0) {
                    ivBanner.setVisibility(View.VISIBLE);
                    return;
                }
                List<String> photoList = new ArrayList<>();
                for (MyOrderBennerListResponse.DataBean datum : response.getData()) {
                    photoList.add(datum.getImage());
                }
                banner.setBannerStyle(5);
                // The loader hides the placeholder as soon as any slide is drawn, then loads the
                // path, a String taken from photoList, through PhotoSettingUtil with an empty-logo
                // fallback.
                banner.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        ivBanner.setVisibility(View.GONE);
                        PhotoSettingUtil.photoSetting(context, 1080, imageView, (String) path, R.drawable.empty_logo, true);
                    }
                });
                banner.setImages(photoList);
                banner.setBannerAnimation(Transformer.Default);
                banner.setDelayTime(3000);
                banner.isAutoPlay(false);
                banner.setBannerStyle(1);
                BannerUtil.INSTANCE.galleryStyle(banner, bannerWidthScale, bannerWidthScale2, bannerItemSpaceScale);
                banner.setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        Bundle bundle = new Bundle();
                        // The click position is treated as one-based: position 1 reads data index
                        // 0, and the same index is used for the type, the title and the content.
                        bundle.putString("type", response.getData().get(position - 1).getContentType());
                        bundle.putString("title", response.getData().get(position - 1).getTitle());
                        // link and richText both open UIArticleH5 and text opens UIArticleText.
                        // goods opens UIGoodsDetail with the content passed as the goods id. Any
                        // other type does nothing.
                        switch (response.getData().get(position - 1).getContentType()) {
                            case "link":
                                bundle.putString("content", response.getData().get(position - 1).getContent());
                                startActivity(getActivity(), UIArticleH5.class, bundle);
                                break;
                            case "richText":
                                bundle.putString("content", response.getData().get(position - 1).getContent());
                                startActivity(getActivity(), UIArticleH5.class, bundle);
                                break;
                            case "text":
                                bundle.putString("content", response.getData().get(position - 1).getContent());
                                startActivity(getActivity(), UIArticleText.class, bundle);
                                break;
                            case "goods":
                                bundle.putString("id", response.getData().get(position - 1).getContent());
                                startActivity(getActivity(), UIGoodsDetail.class, bundle);
                                break;
                            default:
                                break;
                        }

                    }
                });
                banner.setIndicatorGravity(6).start();

            }

            @Override
            protected void error(int errCode) {

            }
        });

    }

    private void initTabLayout() {
        mTabLayout.setTabMode(
                TabLayout.MODE_FIXED);
        //这里也是动态添加tablayout
        for (int i = 0; i < typeList.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(typeList.get(i)));
        }
    }

    private void setViewPage() {
        //界面集合
        List<Fragment> mFragments = new ArrayList<>();
        List<String> titleList = new ArrayList<>(typeList);

        List<TabsResponse> tabsResponseList = new ArrayList<>();
        tabsResponseList.add(new TabsResponse("商品推荐", "", ""));
        tabsResponseList.add(new TabsResponse("商品列表", "", ""));
        // Pages are created anew on every call, in the same order as the TabsResponse entries, so
        // index 1 is the page that onEventSave switches to.
        mFragments.add(new MyOrder2Fragment());
        mFragments.add(new MyOrder3Fragment());
        //MyFragmentPagerListAdapter是ViewPager的适配器
        mViewPager.removeAllViews();
        // The adapter gets the two TabsResponse entries. setupWithViewPager below clears the tabs
        // and recreates one per adapter page from its page titles, replacing the tabs added by
        // initTabLayout.
        MyFragmentPagerListAdapter mAdapter = new MyFragmentPagerListAdapter(getChildFragmentManager(),
                mFragments, tabsResponseList);
        //给ViewPager设置适配器
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(0);
        //将tabLayout与ViewPager连起来
        mTabLayout.setupWithViewPager(mViewPager);

        // This listener reacts to nothing; tab switching comes from the ViewPager link alone.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Binds again on the created root and keeps the Unbinder that onDestroyView releases.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * The isRegistered check lets this run even if initData never registered the fragment;
     * unbinding then clears the view fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
    }

    /**
     * ll_search opens UIGoodsSearch with the current text, and iv_scan opens the barcode
     * CaptureActivity. iv_delete clears the keyword, hides the clear icon and posts
     * EventSearchRefresh for subscribers.
     */
    @OnClick({R.id.ll_search, R.id.iv_scan, R.id.iv_delete})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.ll_search:
                bundle = new Bundle();
                bundle.putString("search", editAreaSearch.getText().toString());
                startActivityForResult(getActivity(), UIGoodsSearch.class, REQUEST_SEARCH, bundle);
                break;
            case R.id.iv_scan:
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intent, REQUEST_SCAN);
                break;
            case R.id.iv_delete:
                editAreaSearch.setText("");
                ivDelete.setVisibility(View.GONE);
                EventBus.getDefault().post(new EventSearchRefresh());
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an intent there is no extra to read, so both request codes are ignored.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_SEARCH) {

        } else if (requestCode == REQUEST_SCAN) {
            Log.e("scan-------------------", "" + data.getStringExtra("result_string"));
            // The scanner's text arrives in the result_string extra; an empty or missing value
            // stops here.
            if (TextUtils.isEmpty(data.getStringExtra("result_string"))) {
                return;
            }
            String url = data.getStringExtra("result_string");
            Bundle bundle = new Bundle();
            // Worked example: a scan of a/b/goods/7 splits into four parts, where split[2] is
            // goods and split[3] is 7, which opens UIGoodsDetail with id 7. Fewer than four parts
            // returns below.
            String[] split = url.split("/");
            for (int i = 0; i < split.length; i++) {
                System.out.println(split);
            }
            // the type is the third path segment and the id the fourth
            if (split.length < 4) {
                return;
            }
            // Only the three type strings relicPoint, relicPointTopic and goods open a screen,
            // each under its own bundle key; any other third segment is ignored.
            if (split[2].equals("relicPoint")) {
                if (split.length >= 3) {
                    bundle.putString("relicPointId", split[3]);
                    startActivity(getActivity(), UIRelicPointDetail.class, bundle);
                }
            } else if (split[2].equals("relicPointTopic")) {
                if (split.length >= 3) {
                    bundle.putString("topicId", split[3]);
                    startActivity(getActivity(), UIRelicTopicDetail.class, bundle);
                }
            } else if (split[2].equals("goods")) {
                if (split.length >= 3) {
                    bundle.putString("id", split[3]);
                    startActivity(getActivity(), UIGoodsDetail.class, bundle);
                }
            }
        }

    }

    /**
     * Events are delivered on the main thread, so views can be touched here. The pager moves to
     * index 1, and the clear icon shows only if the trimmed keyword is non-empty; for example, a
     * keyword of two spaces hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSave(EventSearch event) {
        mViewPager.setCurrentItem(1);
        editAreaSearch.setText(event.getKeyworks());
        if (editAreaSearch.getText().toString().trim().length() > 0) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
    }

}
