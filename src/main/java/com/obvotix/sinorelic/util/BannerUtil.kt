/*
 * Turns a Banner into a gallery where the centred page is narrower than the screen and its
 * neighbours show at the edges, smaller. galleryStyle finds the inner BannerViewPager and attaches
 * a ScaleInOutTransformer. It then shrinks and centres the pager and sets a negative page margin
 * to pull neighbours inward. Touches on the whole banner go to the pager, so swipes outside its
 * narrow area still change pages.
 */
package com.obvotix.sinorelic.util

import android.annotation.SuppressLint
import android.view.View
import android.widget.RelativeLayout
import com.obvotix.sinorelic.R
import com.youth.banner.Banner
import com.youth.banner.view.BannerViewPager

object BannerUtil {
    /**
     * 这个方法设置Banner的画廊样式
     *
     * @bannerWidthScale Banner 宽度占比
     * @bannerItemScale Item 缩放占比
     * @bannerItemSpaceScale Item 间隔占比
     */
    @SuppressLint("ClickableViewAccessibility")
    fun galleryStyle(banner: Banner, bannerWidthScale: Float = 0.7f, bannerItemScale: Float = 0.8f, bannerItemSpaceScale: Float = 0.1f) {
        val bannerViewPager = banner.findViewById<BannerViewPager>(R.id.bannerViewPager)
        bannerViewPager.pageMargin = 0
        val width = banner.context.resources.displayMetrics.widthPixels
        bannerViewPager.setPageTransformer(false, ScaleInOutTransformer(bannerItemScale, bannerItemSpaceScale))
        // Keeps up to five pages on each side laid out, so the neighbours are ready to show beside
        // the centre page.
        banner.setOffscreenPageLimit(5)

        //设置ViewPager的宽度，按 bannerWidthScale 占比
        val layoutParams = bannerViewPager.layoutParams
        // A non-positive width, such as a match-parent or wrap-content constant, falls back to the
        // screen width: 1080 px × 0.7 gives 756 px.
        layoutParams.width = if (layoutParams.width <= 0) (banner.context.resources.displayMetrics.widthPixels * bannerWidthScale).toInt() else (layoutParams.width * bannerWidthScale).toInt()
        (layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT)
        //居中
        val itemPadding = (-bannerItemSpaceScale * layoutParams.width).toInt()
        // This uses the resized width, so it must come after it: −0.1 × 756 gives −75 px, and
        // neighbouring pages overlap the gap.
        bannerViewPager.pageMargin = itemPadding

        //触摸Banner时
        banner.setOnTouchListener(View.OnTouchListener { _, event ->
            //手动拦截事件，分配给ViewPager处理
            //这样就可以自由控制Item间的距离
            bannerViewPager.dispatchTouchEvent(event)
        })
    }
}
