/*
 * Loads the URL passed under OPEN_URL in a WebView with JavaScript enabled, and checks each
 * navigation the page makes. Links with one app scheme are handed to another app instead of being
 * loaded. Reaching the payment finish path schedules the activity to close and return that URL to
 * its caller under "redirect_url". With no URL extra, nothing is loaded and the screen stays
 * empty.
 */
package com.dramebex.mnjdigital.feature.webview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import kotlinx.android.synthetic.main.activity_web_view.*

class WebViewActivity : BaseViewActivity() {

    override val layoutResId = R.layout.activity_web_view

    companion object {
        /**
         * Intent extra key that the caller must set to the page to open; it is read once, when the
         * content view is created.
         */
        const val OPEN_URL = "OPEN_URL"
        /**
         * Delay before closing after the finish URL is seen: 5 * 1000 = 5000 ms.
         */
        const val AUTO_CLOSE_IN_MS = 5 * 1000L
    }

    override fun contentViewCreated() {
        val stringUrl: String? = intent.getStringExtra(OPEN_URL)
        stringUrl?.let {

            mainWebView.settings.javaScriptEnabled = true

            mainWebView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // Deep-link URLs go to another app via ACTION_VIEW; returning true keeps the
                    // WebView from loading them. With no app to take the link, the payment page
                    // stays.
                    if (request?.url != null && request.url.toString().contains("gojek://")) {
                        try {
                            startActivity(
                                Intent(Intent.ACTION_VIEW).apply {
                                    data = Uri.parse(request.url.toString())
                                }
                            )
                        } catch (e: ActivityNotFoundException) {
                        }
                        return true
                    }

                    // Matching is by substring anywhere in the URL, and false is still returned
                    // below, so the finish page loads and stays visible during the delay.
                    if (request?.url != null && request.url.toString().contains("mnj-digital/payment/finish")) {

                        // Close after a delay and hand the redirect URL back to the caller
                        Handler().postDelayed({
                            val intent = Intent()
                            intent.putExtra(
                                "redirect_url",
                                request.url.toString()
                            )
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }, AUTO_CLOSE_IN_MS)

                    }
                    // Any other URL, including the finish URL, is loaded by the WebView itself.
                    return false
                }
            }

            mainWebView.loadUrl(it)
        }
    }
}
