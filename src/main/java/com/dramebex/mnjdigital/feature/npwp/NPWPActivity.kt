/*
 * Lets the logged-in user pick a default NPWP from their saved list and writes that pick to the
 * login controller. `contentViewCreated` sets up the toolbar, then the list, then the buttons.
 * `NPWPAdapter` reports each tap back through `onNPWPChecked`, which keeps the tapped item in
 * `customerNPWP`. Confirming writes that item to `LoginControllerImpl.instance.defaultNPWP` and
 * closes the screen. The add button opens `RegisterNpwpActivity`.
 */
package com.dramebex.mnjdigital.feature.npwp

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.response.CustomerNPWP
import com.dramebex.mnjdigital.feature.npwp.register_npwp.RegisterNpwpActivity
import com.dramebex.mnjdigital.util.login.LoginControllerImpl

class NPWPActivity : BaseViewActivity(), NPWPAdapter.OnNPWPCheckedListener {

    /**
     * The item last reported by the adapter; it stays null until a row is tapped, and while null
     * the confirm button changes nothing.
     */
    private var customerNPWP: CustomerNPWP? = null

    override var layoutResId: Int = R.layout.activity_npwp

    override fun contentViewCreated() {
        setupToolbar()
        setupNPWP()
        clickable()
    }

    private fun clickable() {
        findViewById<MaterialButton>(R.id.tambahNpwpButton).setOnClickListener {
            startActivity(Intent(this, RegisterNpwpActivity::class.java))
        }
        findViewById<Button>(R.id.button).setOnClickListener {
            if (customerNPWP != null) {
                LoginControllerImpl.instance.defaultNPWP = customerNPWP!!
                finish()
            }
        }
    }

    private fun setupNPWP() {
        // `customerNPWP` is still null here, so the confirm button always starts disabled.
        findViewById<Button>(R.id.button).isEnabled = customerNPWP != null
        findViewById<RecyclerView>(R.id.npwpRecyclerView).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.npwpRecyclerView).run {
            // The adapter is built straight from the current user's `customerNpwp` list and
            // reports taps back to this activity.
            adapter = NPWPAdapter(
                LoginControllerImpl.instance.user()?.customerData?.customerNpwp!!,
                this@NPWPActivity
            ).apply {
                setHasStableIds(true)
            }
            reloadNPWPAdapter()
        }
    }

    private fun reloadNPWPAdapter() {
        findViewById<RecyclerView>(R.id.npwpRecyclerView).adapter?.notifyDataSetChanged()
    }

    private fun setupToolbar() {
        findViewById<View>(R.id.maintoolbar).run {
            // The lookups run on the included toolbar view, so its title and back button are found
            // inside it.
            findViewById<TextView>(R.id.pageTitle).text = "NPWP Usaha"
            findViewById<View>(R.id.backButton).setOnClickListener { onBackPressed() }
        }
    }

    override fun onNPWPChecked(customerNPWP: CustomerNPWP?) {
        this.customerNPWP = customerNPWP!!
        // Enabled only when the tapped item's `npwpLineNo` differs from the current default's, so
        // tapping the current default again disables confirm.
        findViewById<Button>(R.id.button).isEnabled =
            LoginControllerImpl.instance.defaultNPWP!!.npwpLineNo != this.customerNPWP!!.npwpLineNo
    }
}
