package com.dramebex.mnjdigital.feature.promo_product_detail

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A clickable span for the "more / less" link, underlined only when asked.
 */
open class SpannablePromo(private val isUnderline: Boolean) : ClickableSpan() {

    override fun onClick(widget: View) {}

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = isUnderline
    }
}
