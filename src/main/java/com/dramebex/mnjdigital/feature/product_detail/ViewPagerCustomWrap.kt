/*
 * Makes a ViewPager as tall as its tallest child, instead of using the height spec given by its
 * parent.
 */
package com.dramebex.mnjdigital.feature.product_detail

import android.content.Context
import android.util.AttributeSet

import androidx.viewpager.widget.ViewPager

class ViewPagerCustomWrap(context: Context, attrs: AttributeSet?) : ViewPager(context,attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var newMeasureSpec = heightMeasureSpec
        var height = 0

        // find the height of the largest child
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                // Measuring with an UNSPECIFIED height lets each child report its natural height;
                // for example, children of 300 and 450 give a height of 450.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                val h = child.measuredHeight
                if (h > height) height = h
            }
        }

        // update new measure spec using the height of the largest child
        if (height != 0) {
            // With no children, or only children of zero height, the parent's original height spec
            // is used unchanged.
            newMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        }

        super.onMeasure(widthMeasureSpec, newMeasureSpec)
    }
}
