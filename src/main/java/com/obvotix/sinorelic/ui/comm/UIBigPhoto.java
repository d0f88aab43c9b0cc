/*
 * Shows photos passed in as a JSON list in the intent as a swipeable, zoomable gallery, with a
 * page counter and a download button that saves the current photo to the album. initData parses
 * the list and drops entries of type "add". setPager then builds a list of indices into photos and
 * attaches the adapter, whose pages are PhotoViews tagged with their index. pagerNumber starts
 * from the intent, is updated on every page change, and is read by the save button to pick the
 * photo. Each page loads from a bitmap, then a file, then a local path or a remote URL, showing a
 * loading dialog until the load succeeds or fails.
 */
package com.obvotix.sinorelic.ui.comm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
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

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvotix.baseProject.util.DialogUtil;
import com.obvotix.baseProject.util.saveImageToAlbumUtil;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.UpLoadResponse;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UIBigPhoto extends MyBaseActivity {


    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_page_number)
    TextView tvPageNumber;
    private ViewPageAdapter adpter;
    /**
     * Replaced in initData by the parsed list with "add" entries removed, so adapter indices refer
     * to positions in this filtered list.
     */
    private List<UpLoadResponse.DataBean> photos = new ArrayList<>();
    private String imageType;
    private UpLoadResponse.DataBean dataBean;
    /**
     * Index of the visible page; -1 when the caller passes no "pagerNumber" extra.
     */
    private int pagerNumber;
    /**
     * Holds positions in photos, not resource ids; the adapter shares this same list.
     */
    private List<Integer> mDrawableResIdList;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_big_photo);
        ButterKnife.bind(this);
        initTitle("查看大图", R.drawable.icon_download);

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {
        pagerNumber = getIntent().getIntExtra("pagerNumber", -1);
        imageType = getIntent().getStringExtra("imageType");
        String stringPhoto = getIntent().getStringExtra("photos");
        // Gson returns null for a missing extra, which the null checks below and in setPager
        // tolerate.
        photos = new Gson().fromJson(stringPhoto, new TypeToken<List<UpLoadResponse.DataBean>>() {
        }.getType());

        if (photos != null && photos.size() > 0) {
            // add无需显示出来，这里对其进行移除
            Iterator<UpLoadResponse.DataBean> iterator = photos.iterator();
            // Removing through the iterator avoids the ConcurrentModificationException that
            // removing inside a for-each loop would throw.
            while (iterator.hasNext()) {
                if (TextUtils.equals(iterator.next().getType(), "add")) {
                    iterator.remove();
                }
            }
            tvPageNumber.setVisibility(View.VISIBLE);
            // With pagerNumber 0 and four remaining photos this shows "1/4".
            tvPageNumber.setText((pagerNumber + 1) + "/" + photos.size());
        }
        // Runs even when photos is null or empty, which gives an adapter with zero pages.
        setPager();
    }


    public void setPager() {
        mDrawableResIdList = new ArrayList<>();
        if (photos != null && photos.size() > 0) {
            // After initData has removed "add" entries, every index passes, so three photos give
            // [0, 1, 2] and page position i shows photos.get(i).
            for (int i = 0; i < photos.size(); i++) {
                if (!TextUtils.equals(photos.get(i).getType(), "add")) {
                    mDrawableResIdList.add(i);
                }
            }
        }

        adpter = new ViewPageAdapter(this, mDrawableResIdList);
        viewPager.setAdapter(adpter);
        viewPager.setOffscreenPageLimit(0);
        // Opens on the page whose index came from the intent.
        viewPager.setCurrentItem(pagerNumber);
        // Keeps the counter text and pagerNumber in step with the page the user swipes to.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                if (photos != null || photos.size() >= 0) {
                    tvPageNumber.setText((position + 1) + "/" + photos.size());
                }
                // The save button depends on this value to choose which photo's URL to save.
                pagerNumber = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.img_right, R.id.img_back})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Only img_right has a branch; a click on img_back does nothing here. It saves from the
        // remote URL even when the page was shown from a bitmap or file.
        if (id == R.id.img_right) {
            // 保存图片到相册
            saveImageToAlbumUtil.saveImg(this, photos.get(pagerNumber).getUrl());
        }
    }


    /**
     * Creates one PhotoView per page for the index at that position in mDrawableResIdList and tags
     * the view with that index so getItemPosition can locate it later.
     */
    public class ViewPageAdapter extends PagerAdapter {


        private List<Integer> mDrawableResIdList;
        private Context mContext;

        ViewPageAdapter(Context context, List<Integer> drawableResIdList) {
            super();
            mContext = context;
            mDrawableResIdList = drawableResIdList;

        }
        @Override
        public int getCount() {
            // A null list yields zero pages rather than an exception.
            return null != mDrawableResIdList ? mDrawableResIdList.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            if (null == object) {
                return POSITION_NONE;
            }

            if (null == mDrawableResIdList) {
                return POSITION_NONE;
            }

            // Reads the index stored by instantiateItem. For tag 2 and list [0, 1, 2] this returns
            // 2. An index no longer in the list returns POSITION_NONE, so ViewPager removes that
            // page after notifyDataSetChanged.
            Integer drawableResId = (Integer) ((ImageView) object).getTag();
            if (null == drawableResId) {
                return POSITION_NONE;
            }
            for (int i = 0; i < mDrawableResIdList.size(); ++i) {
                if (drawableResId.equals(mDrawableResIdList.get(i))) {
                    return i;
                }
            }
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key object, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {


            // A null return means no view is added for this position.
            if (null == mDrawableResIdList) {
                return null;
            }

            if (position >= mDrawableResIdList.size()) {
                return null;
            }

            final Integer drawableResId = mDrawableResIdList.get(position);
            if (null == drawableResId) {
                return null;
            }
            // A dialog is shown for each page created. Each load branch below dismisses it on
            // success or failure.
            DialogUtil.showLoadingDialog(UIBigPhoto.this, "加载中");
            container.setBackgroundColor(getResources().getColor(R.color.order_sum_color));
            final PhotoView itemView = new PhotoView(mContext);
            itemView.enable();
            itemView.setMaxScale(itemView.getMaxScale());
            if (photos != null && photos.size() > 0) {
                // Source preference: in-memory bitmap, then file, then remote URL when no local
                // path is set, otherwise the local path.
                if (photos.get(drawableResId).getBitmap() != null) {
                    itemView.setImageBitmap(photos.get(drawableResId).getBitmap());
                    DialogUtil.dissMissLoadingDialog();
                } else if (photos.get(drawableResId).getFile() != null) {
                    Glide.with(mContext).load(photos.get(drawableResId).getFile()).into(dismissingTarget(itemView));

                } else {
                    if (TextUtils.isEmpty(photos.get(drawableResId).getLocalImage())) {
                        // Appends an image-processing resize query to the remote URL. This target
                        // behaves like dismissingTarget but also logs the page index.
                        Glide.with(mContext).load(photos.get(drawableResId).getUrl() + "?x-oss-process=image/resize,w_3080,limit_0").into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                itemView.setImageDrawable(resource);
                                Logger.e("" + String.valueOf(drawableResId));
                                DialogUtil.dissMissLoadingDialog();
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                DialogUtil.dissMissLoadingDialog();
                            }

                        });

                    } else {
                        Glide.with(mContext).load(photos.get(drawableResId).getLocalImage()).into(dismissingTarget(itemView));
                    }
                }
            }
            // getItemPosition reads this tag to find where the page's index now sits.
            itemView.setTag(drawableResId);
            container.addView(itemView);
            return itemView;
        }

        /**
         * Builds a Glide target that puts the loaded drawable into the given view and closes the
         * loading dialog whether the load succeeds or fails.
         */
        private SimpleTarget<GlideDrawable> dismissingTarget(final PhotoView itemView) {
            return new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    itemView.setImageDrawable(resource);
                    DialogUtil.dissMissLoadingDialog();
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    DialogUtil.dissMissLoadingDialog();
                }
            };
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Looks the page up by identity among the container's children and removes only that
            // view.
            if (null != object) {
                ViewGroup viewPager = container;
                int count = viewPager.getChildCount();
                for (int i = 0; i < count; ++i) {
                    View item = viewPager.getChildAt(i);
                    if (item == object) {
                        viewPager.removeView(item);
                        break;
                    }
                }
            }
        }


        /**
         * A null list is ignored. Otherwise the list is replaced and notifyDataSetChanged makes
         * ViewPager re-query getItemPosition for each existing page.
         */
        public void updateData(List<Integer> itemsResId) {
            if (null == itemsResId)
                return;
            mDrawableResIdList = itemsResId;
            this.notifyDataSetChanged();
        }

    }

}
