/*
 * Shows one relic point's photo gallery in a pager, with the shown photo's details and a like
 * button. initData either loads the gallery at once or, when no point id came in, first asks for
 * the photo's relic point. getPhotoList then picks the opening page, and setPager builds the pages
 * and fills the details through showPhoto. current is shared by showPhoto and the like tap, so a
 * like acts on the page in view. Likes change the photo objects in photoList in place, and finish
 * reports RESULT_OK when any like changed.
 */
package com.obvotix.sinorelic.ui.photo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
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
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obvotix.baseProject.constant.Common;
import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.common.UpLoadResponse;
import com.obvotix.sinorelic.entity.response.home.HomePhotoDetailResponse;
import com.obvotix.sinorelic.entity.response.photo.RelicPhotoResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.PhotoApi;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.ui.comm.UIBigPhoto;
import com.obvotix.sinorelic.util.PhotoSettingUtil;
import com.obvotix.sinorelic.util.login.LoginUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片详情: the gallery of the photo's relic point as a pager that opens on the given photo
 * ("photoId"; "position" when it is not found), with uploader, type, description and the like
 * toggle. Without "relicPointId" the point is looked up from the photo first. A tap on the photo
 * shows it large. When a like changed, the caller gets RESULT_OK so its list reloads.
 */
public class UIRelicPhotoDetail extends MyBaseActivity {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_page_number)
    TextView mTvPageNumber;
    @BindView(R.id.tv_relic_point_name)
    TextView mTvRelicPointName;
    @BindView(R.id.iv_user_icon)
    ImageView mIvUserIcon;
    @BindView(R.id.tv_userName)
    TextView mTvUserName;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_photo_type)
    TextView mTvPhotoType;
    @BindView(R.id.tv_photo_desc)
    TextView mTvPhotoDesc;
    @BindView(R.id.iv_like)
    ImageView mIvLike;
    @BindView(R.id.tv_like_number)
    TextView mTvLikeNumber;

    private String photoId;
    private String relicPointId;
    /**
     * Fallback opening page, used only when photoId is not in the loaded gallery and this value is
     * within range.
     */
    private int position;
    /**
     * Empty until the gallery loads; the like tap checks this so it does nothing before then.
     */
    private List<RelicPhotoResponse.DataBean> photoList = new ArrayList<>();
    /**
     * Page shown now.
     */
    private int current;
    /**
     * Set after any successful like or unlike, even if a later one undoes it; finish reads it.
     */
    private boolean likeChanged;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_relic_photo_detail);
        ButterKnife.bind(this);
        initTitle("图片详情");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        photoId = getIntent().getStringExtra("photoId");
        relicPointId = getIntent().getStringExtra("relicPointId");
        position = getIntent().getIntExtra("position", 0);
        // An empty or missing relicPointId routes through the photo lookup first; getRelicPhoto
        // then calls getPhotoList itself.
        if (TextUtils.isEmpty(relicPointId)) {
            getRelicPhoto();
        } else {
            getPhotoList();
        }
    }

    /**
     * 通过图片id获取所属文保点
     */
    private void getRelicPhoto() {
        UserApi.getRelicPhoto(photoId).subscribe(new MySubscriber<HomePhotoDetailResponse>() {
            @Override
            protected void error(int errorCode) {
                // A failed lookup, or a photo without a relic point, shows the same lost-photo
                // toast and leaves the screen empty.
                showToast("抱歉，您所要查找的图片已丢失");
            }

            @Override
            protected void onSuccess(HomePhotoDetailResponse response) {
                if (response.getData() == null || response.getData().getRelicPoint() == null) {
                    showToast("抱歉，您所要查找的图片已丢失");
                    return;
                }
                relicPointId = response.getData().getRelicPoint().getId();
                getPhotoList();
            }
        });
    }

    /**
     * 获取文保点图库
     */
    private void getPhotoList() {
        // Only the relic point filter is set here; no page index or page size is set.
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
            public void onStart() {
                super.onStart();
                showLoadingDialog(UIRelicPhotoDetail.this, "加载中");
            }

            @Override
            protected void error(int errorCode) {
                dissMissLoadingDialog();
            }

            @Override
            protected void onSuccess(RelicPhotoResponse response) {
                dissMissLoadingDialog();
                photoList.clear();
                if (response.getData() != null) {
                    photoList.addAll(response.getData());
                }
                // An empty gallery stops here, so the pager is never built and photoList stays
                // empty.
                if (photoList.size() == 0) {
                    showToast("抱歉，您所要查找的图片已丢失");
                    return;
                }
                // E.g. position 7 with 5 photos starts current at 0; if photoId matches the photo
                // at index 2, current becomes 2. With no match, an in-range position stands.
                current = position < photoList.size() ? position : 0;
                for (int i = 0; i < photoList.size(); i++) {
                    if (TextUtils.equals(photoList.get(i).getId(), photoId)) {
                        current = i;
                    }
                }
                setPager();
            }
        });
    }

    private void setPager() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photoList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's object is its own ImageView, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int index) {
                ImageView imageView = new ImageView(UIRelicPhotoDetail.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A photo without a URL shows the empty logo instead of being loaded.
                if (TextUtils.isEmpty(photoList.get(index).getPhoto().getUrl())) {
                    imageView.setImageResource(R.drawable.empty_logo);
                } else {
                    PhotoSettingUtil.photoSetting(UIRelicPhotoDetail.this, 768, imageView,
                            photoList.get(index).getPhoto().getUrl(), R.drawable.empty_logo, true);
                }
                // index is captured per page, so each image opens the large view at its own place.
                imageView.setOnClickListener(v -> showBigPhoto(index));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showPhoto(index);
            }
        });
        // setCurrentItem reports no page change when the page stays the same, as with index 0, so
        // showPhoto is called directly to fill the details.
        mViewPager.setCurrentItem(current);
        showPhoto(current);
    }

    @SuppressLint("SetTextI18n")
    private void showPhoto(int index) {
        // Storing current here lets the like tap and the like callback know which photo is in
        // view.
        current = index;
        RelicPhotoResponse.DataBean item = photoList.get(index);
        // E.g. index 2 of 12 photos reads 3/12.
        mTvPageNumber.setText((index + 1) + "/" + photoList.size());
        if (item.getRelicPoint() != null && !TextUtils.isEmpty(item.getRelicPoint().getComplexName())) {
            mTvRelicPointName.setText(item.getRelicPoint().getComplexName());
        } else {
            mTvRelicPointName.setText("文保点名称");
        }
        if (item.getPhoto().getUser() != null) {
            mTvUserName.setText(item.getPhoto().getUser().getNickname());
            if (item.getPhoto().getUser().getLogo() != null) {
                PhotoSettingUtil.photoSetting(this, 200, mIvUserIcon, item.getPhoto().getUser().getLogo(), R.drawable.my_default, false);
            } else {
                mIvUserIcon.setImageResource(R.drawable.my_default);
            }
        } else {
            mTvUserName.setText("");
            mIvUserIcon.setImageResource(R.drawable.my_default);
        }
        // A create date of 0 is treated as no date and leaves the date blank.
        if (item.getPhoto().getCreateDate() != 0) {
            mTvDate.setText(TimeUtils.millis2String(item.getPhoto().getCreateDate()) + " 上传");
        } else {
            mTvDate.setText("");
        }
        if (item.getRelicPointGalleryCategory() != null) {
            mTvPhotoType.setText(item.getRelicPointGalleryCategory().getName());
        } else {
            mTvPhotoType.setText("未分类");
        }
        if (!TextUtils.isEmpty(item.getPhoto().getDescription())) {
            mTvPhotoDesc.setText(item.getPhoto().getDescription());
            mTvPhotoDesc.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        } else {
            mTvPhotoDesc.setText("暂无描述");
            mTvPhotoDesc.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
        }
        showLike(item);
    }

    @SuppressLint("SetTextI18n")
    private void showLike(RelicPhotoResponse.DataBean item) {
        // E.g. 150 likes show 99+, while 42 likes show 42.
        if (item.getPhoto().getFavouriteCount() > 99) {
            mTvLikeNumber.setText("99+");
        } else {
            mTvLikeNumber.setText("" + item.getPhoto().getFavouriteCount());
        }
        mIvLike.setImageResource(item.getPhoto().isIsFavourite() ? R.drawable.dianzan : R.drawable.dianzan_gray);
    }

    /**
     * 查看大图
     */
    private void showBigPhoto(int index) {
        // Every gallery photo's URL goes to the large view, with the tapped index under
        // pagerNumber.
        List<UpLoadResponse.DataBean> photos = new ArrayList<>();
        for (RelicPhotoResponse.DataBean item : photoList) {
            UpLoadResponse.DataBean bean = new UpLoadResponse.DataBean();
            bean.setUrl(item.getPhoto().getUrl());
            photos.add(bean);
        }
        Bundle bundle = new Bundle();
        bundle.putString("photos", new Gson().toJson(photos));
        bundle.putInt("pagerNumber", index);
        bundle.putString("imageType", "url");
        startActivity(this, UIBigPhoto.class, bundle);
    }

    @OnClick(R.id.ll_like)
    public void onViewClicked(View view) {
        // Nothing happens before the gallery loads, and without a token the login flow opens
        // instead of a request being sent.
        if (UIUtils.isFastDoubleClick() || photoList.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(UserPre.getToken())) {
            LoginUtils.Login(this);
            return;
        }
        final RelicPhotoResponse.DataBean item = photoList.get(current);
        // favourite is read before the request and picks delete or add, the toast and the sign of
        // the count change; e.g. a liked photo with 5 likes becomes unliked with 4.
        final boolean favourite = item.getPhoto().isIsFavourite();
        (favourite ? UserApi.deleteCollect(item.getPhoto().getId()) : UserApi.addCollect(item.getPhoto().getId()))
                .subscribe(new MySubscriber<SuccessResponse>() {
                    // A failed request changes nothing on screen.
                    @Override
                    protected void error(int errorCode) {
                    }

                    @Override
                    protected void onSuccess(SuccessResponse response) {
                        // A refused request shows the server's message and leaves the like state
                        // as it was.
                        if (!TextUtils.equals(response.getState(), Common.SUCCESS)) {
                            showToast(response.getErrorMsg());
                            return;
                        }
                        showToast(favourite ? "取消收藏成功" : "收藏成功");
                        item.getPhoto().setIsFavourite(!favourite);
                        item.getPhoto().setFavouriteCount(item.getPhoto().getFavouriteCount() + (favourite ? -1 : 1));
                        likeChanged = true;
                        // The user may have swiped while the request ran, so the like row is
                        // redrawn only if this photo is still in view; otherwise showPhoto draws
                        // it from the changed object when the user swipes back.
                        if (item == photoList.get(current)) {
                            showLike(item);
                        }
                    }
                });
    }

    @Override
    public void finish() {
        if (likeChanged) {
            Intent intent = new Intent();
            // The result carries the photoId the screen was opened with, not the id of the liked
            // photo; with no like change, no result is set.
            intent.putExtra("photoId", photoId);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}
