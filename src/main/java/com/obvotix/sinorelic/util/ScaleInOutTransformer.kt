/*
 * Shrinks each banner page by its distance from the centre and shifts it sideways by a fraction of
 * its width, scaling about the page's middle.
 */
package com.obvotix.sinorelic.util

import android.view.View
import com.youth.banner.transformer.ABaseTransformer

class ScaleInOutTransformer(private val viewScale: Float = 0.8f, private val marginScale: Float = 0.1f) : ABaseTransformer() {

    protected override fun onTransform(page: View, position: Float) {
        val scale = calValScale(position)
        page.scaleX = scale
        page.scaleY = scale
        page.pivotY = page.height / 2f
        page.pivotX = page.width / 2f
        // 设置translation 避免 两边页面覆盖
        page.translationX = marginScale * page.width * position
    }

    // 动态计算每页面的缩放，离中间页面越远越小
    private fun calValScale(position: Float): Float {
        // With the default 0.8, position 0 gives 1 and ±1 gives 0.8.
        return 1f - (1f - viewScale) * Math.abs(position)
    }
}
