/*
 * Shows a relic point's gallery in a pager that starts with only the tapped photo and switches to
 * the full gallery once it loads. initData reads the tapped photo from its JSON extra, sets the
 * adapter, fills the labels for page 0 and then asks for the gallery. urlAt, showPhoto,
 * ViewPageAdapter and showBigPhoto all choose between photoList, once it has photos, and the
 * tapped photo. This keeps the pages, labels and large view in agreement on which set is shown.
 */
package com.obvotix.sinorelic.ui.photo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.UpLoadResponse;
import com.obvotix.sinorelic.entity.response.photo.RelicPhotoResponse;
import com.obvotix.sinorelic.entity.response.user.MyCollectPhotoResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.PhotoApi;
import com.obvotix.sinorelic.ui.comm.UIBigPhoto;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipes through the gallery of one relic point ("relicPointId", titled "relicPointName"),
 * opening on the photo "photoId" that was tapped in a user's photo list. Until the gallery is
 * loaded (or when it cannot be) the tapped photo ("relicPointDetail", its list item as JSON) is
 * shown alone. A tap on a photo shows it large.
 */
public class UIRelicPhotoViewPager extends MyBaseActivity {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_page_number)
    TextView mTvPageNumber;
    @BindView(R.id.tv_photo_desc)
    TextView mTvPhotoDesc;
    @BindView(R.id.tv_date)
    TextView mTvDate;

    private String relicPointId;
    private String photoId;
    private int position;
    private List<RelicPhotoResponse.DataBean> photoList = new ArrayList<>();
    /**
     * The photo tapped in the list; it is null when the extra is missing, which leaves the pager
     * with no pages until the gallery loads.
     */
    private MyCollectPhotoResponse.DataBean tapped;
    private ViewPageAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_relic_photo_view_pager);
        ButterKnife.bind(this);
        initTitle(getIntent().getStringExtra("relicPointName"));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        relicPointId = getIntent().getStringExtra("relicPointId");
        photoId = getIntent().getStringExtra("photoId");
        position = getIntent().getIntExtra("position", 0);
        tapped = new Gson().fromJson(getIntent().getStringExtra("relicPointDetail"), MyCollectPhotoResponse.DataBean.class);
        adapter = new ViewPageAdapter();
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showPhoto(index);
            }
        });
        // The page listener fires only on page changes, so the first page's labels are filled
        // here.
        showPhoto(0);
        getPhotoList();
    }

    private void getPhotoList() {
        PageInfo pageInfo = new PageInfo();
        PageInfo.FiltersBean filtersBean = new PageInfo.FiltersBean();
        filtersBean.setProperty("relicPoint.id");
        filtersBean.setValue(relicPointId);
        filtersBean.setType("eq");
        filtersBean.setValueType("Long");
        List<PageInfo.FiltersBean> beanList = new ArrayList<>();
        beanList.add(filtersBean);
        pageInfo.setFilters(beanList);
        PhotoApi.getRelicPointPhotoList(pageInfo).subscribe(new MySubscriber<RelicPhotoResponse>() {
            @Override
            protected void error(int errorCode) {
            }

            @Override
            protected void onSuccess(RelicPhotoResponse response) {
                // An empty or failed answer keeps the tapped photo shown alone.
                if (response.getData() == null || response.getData().size() == 0) {
                    return;
                }
                photoList.clear();
                photoList.addAll(response.getData());
                // E.g. position 4 with 3 photos starts at 0, and a photoId match at index 1 then
                // moves it to 1.
                int current = position < photoList.size() ? position : 0;
                for (int i = 0; i < photoList.size(); i++) {
                    if (TextUtils.equals(photoList.get(i).getId(), photoId)) {
                        current = i;
                    }
                }
                adapter.notifyDataSetChanged();
                mViewPager.setCurrentItem(current);
                // Called directly because setCurrentItem reports no change when current is already
                // the page shown, e.g. 0.
                showPhoto(current);
            }
        });
    }

    /**
     * index must be below the adapter count: any gallery index, or 0 for the tapped photo; a
     * tapped photo without a photo object gives null.
     */
    private String urlAt(int index) {
        if (photoList.size() > 0) {
            return photoList.get(index).getPhoto().getUrl();
        }
        return tapped == null || tapped.getPhoto() == null ? null : tapped.getPhoto().getUrl();
    }

    @SuppressLint("SetTextI18n")
    private void showPhoto(int index) {
        // The labels come from the gallery item once the gallery has loaded, and otherwise from
        // the tapped photo shown as 1/1; with neither, they keep their old text.
        if (photoList.size() > 0) {
            RelicPhotoResponse.DataBean item = photoList.get(index);
            mTvPageNumber.setText((index + 1) + "/" + photoList.size());
            mTvPhotoDesc.setText(TextUtils.isEmpty(item.getPhoto().getDescription()) ? "暂无描述" : item.getPhoto().getDescription());
            mTvDate.setText(item.getPhoto().getCreateDate() == 0 ? "" : TimeUtils.millis2String(item.getPhoto().getCreateDate()) + " 上传");
        } else if (tapped != null && tapped.getPhoto() != null) {
            mTvPageNumber.setText("1/1");
            mTvPhotoDesc.setText(TextUtils.isEmpty(tapped.getPhoto().getDescription()) ? "暂无描述" : tapped.getPhoto().getDescription());
            mTvDate.setText(tapped.getPhoto().getCreateDate() == 0 ? "" : TimeUtils.millis2String(tapped.getPhoto().getCreateDate()) + " 上传");
        }
    }

    /**
     * 查看大图
     */
    private void showBigPhoto(int index) {
        List<UpLoadResponse.DataBean> photos = new ArrayList<>();
        // Counting up to the adapter's count sends one URL before the gallery loads and the whole
        // gallery after.
        for (int i = 0; i < adapter.getCount(); i++) {
            UpLoadResponse.DataBean bean = new UpLoadResponse.DataBean();
            bean.setUrl(urlAt(i));
            photos.add(bean);
        }
        Bundle bundle = new Bundle();
        bundle.putString("photos", new Gson().toJson(photos));
        bundle.putInt("pagerNumber", index);
        bundle.putString("imageType", "url");
        startActivity(this, UIBigPhoto.class, bundle);
    }

    /**
     * One page per gallery photo, or the tapped photo alone before the gallery is loaded.
     */
    public class ViewPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // E.g. before loading, a tapped photo gives 1 page and no tapped photo gives 0; a
            // loaded gallery of 8 gives 8.
            return photoList.size() > 0 ? photoList.size() : (tapped == null ? 0 : 1);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged;
            // without it, the tapped-photo page would stay in place after the gallery loads.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int index) {
            ImageView imageView = new ImageView(UIRelicPhotoViewPager.this);
            // FIT_CENTER shows the whole photo scaled into the page.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = urlAt(index);
            if (TextUtils.isEmpty(url)) {
                imageView.setImageResource(R.drawable.empty_logo);
            } else {
                PhotoSettingUtil.photoSetting(UIRelicPhotoViewPager.this, 768, imageView, url, R.drawable.empty_logo, true);
            }
            // index is captured per page, so a tap opens the large view at that page.
            imageView.setOnClickListener(v -> showBigPhoto(index));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int index, Object object) {
            container.removeView((View) object);
        }
    }
}
