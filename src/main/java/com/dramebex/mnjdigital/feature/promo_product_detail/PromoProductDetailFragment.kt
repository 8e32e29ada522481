/*
 * Shows a promo product detail screen, and tapping anywhere on the fragment's root view opens
 * PromoActivity. makeTextViewResizable collapses or expands the description TextView. It keeps the
 * full text in the view's tag, waits for a layout pass so line breaks are known, trims the text
 * and appends a toggle label. addClickablePartTextViewResizable then turns that label into a
 * clickable span. A click on the span restores the full text from the tag and calls
 * makeTextViewResizable again in the opposite mode.
 */
package com.dramebex.mnjdigital.feature.promo_product_detail

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.dramebex.core.kt.BaseViewFragment
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.feature.promo.PromoActivity

class PromoProductDetailFragment  : BaseViewFragment() {
    override val layoutId: Int = R.layout.fragment_promo_product_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnClickListener {
            startActivity(Intent(context, PromoActivity::class.java))
        }
    }

    fun makeTextViewResizable(maxLine: Int, expandText: String, viewMore: Boolean) {
        val tvPromo = requireView().findViewById<TextView>(R.id.tvDescriptionPromo)
        // The tag holds the untrimmed text and is set only on the first call, because later calls
        // see the already trimmed text and must not overwrite the original.
        if (tvPromo.tag == null) {
            tvPromo.tag = tvPromo.text
        }

        // Line counts and line end offsets exist only after layout, so the trimming waits for a
        // global layout callback.
        requireView().findViewById<TextView>(R.id.tvDescriptionPromo).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                val tv = requireView().findViewById<TextView>(R.id.tvDescriptionPromo)
                val obs = tv.viewTreeObserver
                // The listener removes itself at once so the trim runs once per call, since
                // setting the text below triggers another layout pass.
                obs.removeGlobalOnLayoutListener(this)
                var lineEndIndex = 0
                val text: String
                if (maxLine == 0) {
                    lineEndIndex = tv.layout.getLineEnd(0)
                    text = StringBuilder().append(tv.text.subSequence(0, lineEndIndex - expandText.length + 1)).append(" ").append(expandText).toString()
                } else if (maxLine > 0 && tv.lineCount >= maxLine) {
                    // When the text fills at least maxLine lines, it is cut at the end of line
                    // maxLine - 1, shortened by the label length minus one.
                    lineEndIndex = tv.layout.getLineEnd(maxLine - 1)
                    text = StringBuilder().append(tv.text.subSequence(0, lineEndIndex - expandText.length + 1)).append(" ").append(expandText).toString()
                } else {
                    // Any other case, such as -1 in expanded mode or text shorter than maxLine,
                    // keeps the whole text and just appends the label.
                    lineEndIndex = tv.layout.getLineEnd(tv.layout.lineCount - 1)
                    text = StringBuilder().append(tv.text.subSequence(0, lineEndIndex)).append(" ").append(expandText).toString()
                }
                tv.text = text
                // LinkMovementMethod is needed for the ClickableSpan added below to receive taps.
                tv.movementMethod = LinkMovementMethod.getInstance()
                tv.setText(
                    addClickablePartTextViewResizable(Html.fromHtml(tv.text.toString()), lineEndIndex, expandText,
                        viewMore), TextView.BufferType.SPANNABLE)
            }
        })

    }

    /**
     * Spans the first occurrence of the label in the plain string; if the label is not found, the
     * text is returned without a span.
     */
    private fun addClickablePartTextViewResizable(strSpanned: Spanned, lineEndIndex: Int, spanableText: String,
                                                  viewMore: Boolean): SpannableStringBuilder {
        val str = strSpanned.toString()
        val ssb = SpannableStringBuilder(strSpanned)

        if (str.contains(spanableText)) {

            ssb.setSpan(object : SpannablePromo(false) {
                override fun onClick(widget: View) {
                    super.onClick(widget)
                    val tv = requireView().findViewById<TextView>(R.id.tvDescriptionPromo)
                    tv.layoutParams = requireView().findViewById<TextView>(R.id.tvDescriptionPromo).layoutParams
                    // Puts the full text back from the tag before the next resize call trims it
                    // again.
                    tv.setText(requireView().findViewById<TextView>(R.id.tvDescriptionPromo).tag.toString(), TextView.BufferType.SPANNABLE)
                    requireView().findViewById<TextView>(R.id.tvDescriptionPromo).invalidate()
                    // viewMore true means the text is collapsed, so it switches to -1 (no
                    // trimming) with the shorter label; otherwise it collapses back to 3 lines.
                    if (viewMore) {
                        makeTextViewResizable(-1, "Lebih Sedikit", false)
                    } else {
                        makeTextViewResizable(3, "Lihat Selengkapnya ...", true)
                    }
                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length, 0)

        }
        return ssb
    }
}
