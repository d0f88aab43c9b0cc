/*
 * The GUIDES array drives the whole screen. The pager adapter creates one full-size ImageView per
 * entry on demand and removes it when it is paged out, while showPage updates the counter and
 * shows the close button only on the last page. The close button reads clazz to decide whether to
 * start the main screen before finishing.
 */
package com.obvotix.sinorelic.ui.mine;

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

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.ui.UIMain;

/**
 * 使用指南: guide pages swiped one by one; the button on the last page closes the guide.
 * "clazz" tells who opened it: from the me tab it goes back there, otherwise on to the main screen.
 */
public class UIGuide extends MyBaseActivity {

    /**
     * Adding or removing a drawable here changes the page count, the counter and which page shows
     * the button, with no other edits needed.
     */
    private static final int[] GUIDES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_page_number)
    TextView mTvPageNumber;
    @BindView(R.id.tv_open)
    TextView mTvOpen;

    private String clazz;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uiguide);
        initTitle("使用指南");
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // May be null when the extra is absent; that case is treated like any caller other than
        // MyFragment.
        clazz = getIntent().getStringExtra("clazz");
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return GUIDES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, so the match is by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view is built for each page and none are cached; the pager decides which
                // pages stay attached.
                ImageView imageView = new ImageView(UIGuide.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(GUIDES[position]);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view passed in keeps the container in step with the pages the pager
                // still holds.
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // ViewPager does not call onPageSelected for the initial page, so the counter and button
        // are set here for page 0.
        showPage(0);
    }

    private void showPage(int position) {
        // With three pages, the second page shows 2/3.
        mTvPageNumber.setText((position + 1) + "/" + GUIDES.length);
        // With three entries only position 2 shows the button.
        mTvOpen.setVisibility(position == GUIDES.length - 1 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tv_open)
    public void onViewClicked() {
        // A null or any other value starts UIMain before finishing; from MyFragment the guide only
        // finishes, returning to the screen below.
        if (!TextUtils.equals(clazz, "MyFragment")) {
            startActivity(this, UIMain.class);
        }
        finish();
    }
}
