/*
 * Shows a help screen with a toolbar and back button, an FAQ list loaded through HelpPresenter,
 * and a row of contact icons. contentViewCreated creates the presenter first, because fetchFAQ and
 * the later adapter setup both read it. The FAQ list is built only after the presenter's
 * Completable completes. At that point the response the presenter stored is unwrapped into a
 * HelpAdapter. Each contact icon either builds an implicit intent and passes it to startActivity,
 * or shows a snackbar.
 */
package com.dramebex.mnjdigital.feature.help

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.util.login.LoginControllerImpl

class HelpActivity : BaseViewActivity() {

    /**
     * lateinit: it is assigned in contentViewCreated before any method that uses it runs, and
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter : HelpPresenter

    override var layoutResId = R.layout.activity_help

    override fun contentViewCreated() {
        // Must exist before fetchFAQ runs, since fetchFAQ subscribes to a call on it.
        presenter = HelpPresenter()

        setupToolbar()
        fetchFAQ()
        setupContactPerson()
    }

    private fun setupToolbar() {
        // The title and the back button are both looked up inside the included toolbar view, not
        // from the activity root.
        val tvTitle = findViewById<View>(R.id.toolbar_back_faq).findViewById<TextView>(R.id.tvToolbarTitle)
        tvTitle.text = getString(R.string.faq)
        val btnBack = findViewById<View>(R.id.toolbar_back_faq).findViewById<RelativeLayout>(R.id.ryToolbarBack)
        btnBack.setOnClickListener { onBackPressed() }
    }

    private fun setupRecyclerView(rv : RecyclerView) {
        rv.layoutManager = LinearLayoutManager(this@HelpActivity)
        // Reads the response the presenter kept in storeFAQ. Each level is asserted non-null with
        // !!, so a response missing outputSchema or data throws NullPointerException here.
        rv.adapter = HelpAdapter(presenter.faqs!!.outputSchema!!.data!!)
        rv.addItemDecoration(DividerItemDecoration(this@HelpActivity, DividerItemDecoration.VERTICAL))
        // Turned off so the list does not take part in nested scrolling with a parent view.
        rv.isNestedScrollingEnabled = false
    }

    private fun fetchFAQ() {
        // The completion callback runs on the main thread, because the presenter applies
        // observeOn(mainThread), so it can touch views directly.
        presenter.callFetchFAQ()
            .subscribe { reloadAdapter() }
    }

    private fun reloadAdapter() {
        // Each call builds a fresh layout manager and adapter from the stored response, then adds
        // another divider decoration.
        setupRecyclerView(findViewById<RecyclerView>(R.id.faqRecyclerView))
        findViewById<RecyclerView>(R.id.faqRecyclerView).adapter?.notifyDataSetChanged()

    }

    private fun openTwitter(){
        openWebUrl("https://twitter.com/example_brand")
    }

    private fun openEmail(){
        // ACTION_SENDTO with a mailto: URI limits handlers to email apps, and EXTRA_EMAIL expects
        // an array of recipient addresses.
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@company.example"))
        }

        try {
           // The chooser lets the user pick a mail app. If starting it throws
           // ActivityNotFoundException, a snackbar is shown instead.
           startActivity(Intent.createChooser(emailIntent, "Mengirim Email"))
        } catch (e: ActivityNotFoundException){
            showSnackbarAlert("Tidak ada perangkat email tersedia di ponsel ini")
        }
    }

    private fun openInstagram(){
        openWebUrl("https://instagram.com/example_brand")
    }

    private fun openFacebook(){
        showSnackbarAlert("Facebook belum tersedia")
    }

    private fun openWhatsApp(){
        // The fallback name is used when no user is logged in or the user's username is null.
        val message = "Hallo, saya ${LoginControllerImpl.instance.user()?.username ?: "pengguna E-Distributor"}, mohon bantuannya."
        val format = "https://api.whatsapp.com/send?phone=%s&text=%s"
        // The message is URI-encoded so its spaces and commas survive as a query parameter. The
        // number and the encoded text fill the two %s slots in order.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(format.format("+620000000000", Uri.encode(message)))))
    }

    private fun openWebUrl(webUrl : String){
        // Hands the URL to whichever app handles ACTION_VIEW for it, such as a browser.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)))
    }

    private fun setupContactPerson() {
        // All five icons are looked up inside this one container view.
        val layoutSocialMedia = findViewById<View>(R.id.social_media_layout)

        val mediaFacebook = layoutSocialMedia.findViewById<View>(R.id.icon_facebook)
        val mediaTwitter = layoutSocialMedia.findViewById<View>(R.id.icon_twitter)
        val mediaWhatsapp = layoutSocialMedia.findViewById<View>(R.id.icon_whatsapp)
        val mediaEmail = layoutSocialMedia.findViewById<View>(R.id.icon_email)
        val mediaInstagram = layoutSocialMedia.findViewById<View>(R.id.icon_instagram)

        mediaTwitter.setOnClickListener { openTwitter() }
        mediaEmail.setOnClickListener { openEmail() }
        mediaInstagram.setOnClickListener { openInstagram() }
        mediaFacebook.setOnClickListener { openFacebook() }
        mediaWhatsapp.setOnClickListener { openWhatsApp() }
    }
}
