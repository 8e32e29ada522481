/*
 * Displays the privacy policy as HTML in a WebView, loaded from DataSources under the
 * "privacy-policy" key, and reloads it on pull-to-refresh. contentViewCreated wires the toolbar,
 * starts the first load, then configures the refresh control. Each load fetches on the io
 * scheduler and takes the first entry's content on the main thread. Any failure shows a fixed
 * message instead.
 */
package com.dramebex.mnjdigital.feature.privacy_policy

import android.graphics.Color
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.TermsCondition
import com.dramebex.mnjdigital.datasources.DataSources
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_kebijakan_privasi.*

class PrivacyPolicyActivity : BaseViewActivity() {

    override val layoutResId: Int = R.layout.activity_kebijakan_privasi
    lateinit var termsCondition: TermsCondition

    override fun contentViewCreated() {
        setupToolbar()
        setupWebview()
        setupRefresh()
    }

    private fun setupToolbar() {
       toolbar_back_privacy.findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.privacy_policy)
        toolbar_back_privacy.findViewById<RelativeLayout>(R.id.ryToolbarBack).setOnClickListener {
            onBackPressed()
        }
    }

    private fun setupWebview() {
        // The spinner shows while loading, and both the success and error callbacks hide it.
        refresh.isRefreshing = true

        Single.fromCallable(DataSources.fetchTermsConditionCall("privacy-policy"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { response ->
                termsCondition = response.outputSchema?.data?.firstOrNull()!!

                // firstOrNull()!! throws when outputSchema, data or the list is null or empty.
                // That sends the chain to the error callback, which shows the fixed message.
                return@map termsCondition.content
            }
            .subscribe({ content ->
                refresh.isRefreshing = false
                webView_kebijakan_privasi.loadData(content, "text/html", "UTF-8")
            },{ error ->
                refresh.isRefreshing = false
                webView_kebijakan_privasi.loadData("Kebijakan privasi tidak ditemukan", "text/html", "UTF-8")
            })

    }


    private fun setupRefresh() {
        refresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.colorPrimary))
        refresh.setColorSchemeColors(Color.WHITE)
        // Each pull reruns the full fetch, so the WebView is reloaded with the latest response.
        refresh.setOnRefreshListener {
            setupWebview()
            refresh.isRefreshing = false
        }
    }
}
