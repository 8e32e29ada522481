/*
 * Shows the terms and conditions in a WebView. The text is fetched off the main thread, and the
 * HTML content of its first entry is loaded into the page. A swipe-to-refresh spinner tracks the
 * request, and pulling down repeats the same fetch and load.
 */
package com.dramebex.mnjdigital.feature.terms_and_condition

import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.TermsCondition
import com.dramebex.mnjdigital.datasources.DataSources
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class TermsConditionActivity : BaseViewActivity() {
    /**
     * Set only when a fetch succeeds; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var termsCondition : TermsCondition

    override val layoutResId: Int = R.layout.activity_syarat_ketentuan

    override fun contentViewCreated() {
        setupToolbar()
        setupWebview()
        setupRefresh()
    }

    private fun setupToolbar(){
        findViewById<View>(R.id.toolbar_back_syarat).findViewById<TextView>(R.id.tvToolbarTitle).text =
            getString(R.string.terms_condition)
        findViewById<View>(R.id.toolbar_back_syarat).findViewById<RelativeLayout>(R.id.ryToolbarBack)
            .setOnClickListener { onBackPressed() }
    }

    private fun setupWebview(){
        // Turns the spinner on before the request starts; it stays on until one of the callbacks
        // below answers.
        findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = true
        Single.fromCallable(
            DataSources.fetchTermsConditionCall("terms-conditions")
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { response ->
                termsCondition = response.outputSchema?.data?.firstOrNull()!!
                // Because observeOn comes before map, this step runs on the main thread. A null
                // schema or null data also makes firstOrNull return null, so the !! throws into
                // the error callback. Only the first entry is ever used.
                termsCondition.content
            }
            .subscribe({ content ->
                findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
                // loadData takes the HTML string itself, not a URL; the second and third arguments
                // give its MIME type and encoding.
                findViewById<WebView>(R.id.webView_syarat_ketentuan).loadData(
                    content,
                    "text/html",
                    "UTF-8"
                )
            }, { _ ->
                findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
                // Every failure shows this fixed text: network errors or an empty list. The spinner is
                // stopped in both callbacks.
                findViewById<WebView>(R.id.webView_syarat_ketentuan).loadData(
                    "Syarat dan ketentuan tidak ditemukan",
                    "text/html",
                    "UTF-8"
                )
            })
    }

    private fun setupRefresh(){
        // Styles the spinner with the primary colour as its background and a white arrow.
        findViewById<SwipeRefreshLayout>(R.id.refresh).setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(this, R.color.colorPrimary)
        )
        findViewById<SwipeRefreshLayout>(R.id.refresh).setColorSchemeColors(Color.WHITE)
        // Each pull starts a new fetch through setupWebview, which reloads the page when the fetch
        // succeeds.
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            setupWebview()
            findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
        }
    }
}
