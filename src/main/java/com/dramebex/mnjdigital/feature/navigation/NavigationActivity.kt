/*
 * Entry screen that first runs a one-time logout keyed on a private preference flag, then asks the
 * server for the latest version. The fetch runs on the io scheduler and its result is handled on
 * the main thread. There, a version is parsed as an integer and compared with this build's version
 * code, and a newer one opens a non-cancelable dialog linking to the Play Store listing. Fetch
 * errors reach versionInfoFailed, which does nothing.
 */
package com.dramebex.mnjdigital.feature.navigation

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.BuildConfig
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.datasources.remote.call.FetchVersionInfoCall
import com.dramebex.mnjdigital.util.login.LoginControllerImpl

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class NavigationActivity : BaseViewActivity() {

    override val layoutResId: Int
        get() = R.layout.activity_navigation

    override fun contentViewCreated() {
        resetOnUpdate22()
        checkVersion()
    }

    /**
     * Runs once per install. With no flag yet, the user is logged out and the flag is set, so
     * later launches skip this. Logging in sets the flag, so a session made by it is kept.
     */
    private fun resetOnUpdate22() {
        val pref = getSharedPreferences("hasBeenUpdatedSharedPreferences.digital.mnj", MODE_PRIVATE)
        if (!pref.getBoolean("hasBeenUpdated", false)) {
            LoginControllerImpl.instance.logout()
            pref.edit().putBoolean("hasBeenUpdated", true).apply()
        }
    }

    private fun checkVersion() {
        // FetchVersionInfoCall is passed as the Callable, so its work runs on an io thread once
        // subscribe is called.
        Single.fromCallable(FetchVersionInfoCall())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.outputSchema }
            .map { it?.version }
            .subscribe({ versionInfoFetched(it) }, { versionInfoFailed(it) })
    }

    private fun versionInfoFetched(versionFromServer: String?) {
        if (versionFromServer == null) return
        // Prompts only when the server version is strictly greater than this build's version code.
        if (BuildConfig.VERSION_CODE < versionFromServer.toInt()) {
            // For example, server "45" against version code 44 opens the dialog, while "44" or
            // lower leaves the screen as it is.
            showNeedUpdateDialog()
        }
    }

    private fun versionInfoFailed(reason: Throwable) {
        // do nothing
    }

    private fun showNeedUpdateDialog() {
        // Because setCancelable is false, back presses and outside taps do not close the dialog,
        // so only Update or "Nanti Saja" dismisses it.
        MaterialAlertDialogBuilder(this)
            .setTitle("Update Tersedia")
            .setMessage("Tersedia update untuk aplikasi MNJ Digital. Update sekarang dari Google Play Store.")
            .setPositiveButton("Update") { _: DialogInterface, _ ->
                try {
                    // The market: URI opens the Play Store app; if nothing handles it, the catch
                    // opens the same listing as a web page instead.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                        )
                    )
                }
            }
            .setNegativeButton("Nanti Saja", null)
            .setCancelable(false)
            .show()
    }

}
