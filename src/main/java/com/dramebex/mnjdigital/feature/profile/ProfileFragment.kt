/*
 * Shows the profile screen: a card with the logged-in user's username, customer name and customer
 * number, and a menu list that ProfilePresenter fills asynchronously. The adapter is built on the
 * presenter's own list, so once the fetch stores items the fragment only has to call
 * notifyDataSetChanged. Tapping the card opens DialogQRCode for a result. Tapping a menu row opens
 * another screen chosen by the entry's id, or asks the user to confirm logout. The card is
 * refilled on every onResume; everything else is set up once in onViewCreated.
 */
package com.dramebex.mnjdigital.feature.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dramebex.core.kt.BaseViewFragment
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.ProfileMenu
import com.dramebex.mnjdigital.feature.dialog.DialogQRCode
import com.dramebex.mnjdigital.feature.change_password.ChangePasswordActivity
import com.dramebex.mnjdigital.feature.help.HelpActivity
import com.dramebex.mnjdigital.feature.login.LoginActivity
import com.dramebex.mnjdigital.feature.privacy_policy.PrivacyPolicyActivity
import com.dramebex.mnjdigital.feature.profile_edit.ProfileEditActivity
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import com.dramebex.mnjdigital.util.resources_controller.ResourcesController

class ProfileFragment: BaseViewFragment() {

    companion object {
        val TAG = ProfileFragment::class.java.simpleName
    }

    override val layoutId: Int = R.layout.fragment_profile

    private lateinit var adapter: ProfileAdapter
    private lateinit var presenter : ProfilePresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here. The presenter must exist before setupRecyclerView reads its list,
        // and the adapter must be set before clickable assigns its callback. Both are lateinit, so
        // reading either one earlier throws.
        presenter = ProfilePresenter()

        setupToolbar()
        // The recycler view must exist in the layout; the !! throws if it is missing.
        setupRecyclerView(this.view?.findViewById<RecyclerView>(R.id.profileRecyclerView)!!)
        fetchProfileMenu()
        clickable()
    }

    override fun onResume() {
        super.onResume()
        // Refilled on each resume, so changes to the stored user appear when the fragment becomes
        // visible again.
        setupCardProfile()
    }

    private fun setupToolbar(){
        view!!.findViewById<View>(R.id.toolbarProfile).findViewById<TextView>(R.id.tv_toolbar_title_default).text = getString(R.string.profile)
    }

    private fun setupCardProfile() {
        // Needs a logged-in user: if user() returns null, the !! throws. A null customerData
        // leaves the customer name text empty.
        view!!.findViewById<View>(R.id.card_profile).findViewById<TextView>(R.id.tvNameCustomerCard).text = LoginControllerImpl.instance.user()!!.username
        view!!.findViewById<View>(R.id.card_profile).findViewById<TextView>(R.id.tvTokoNameCustomerCard).text = LoginControllerImpl.instance.user()!!.customerData?.customerName
        view!!.findViewById<View>(R.id.card_profile).findViewById<TextView>(R.id.tvNoCustomerCard).text = LoginControllerImpl.instance.user()!!.customer_no
    }

    private fun setupRecyclerView(rv: RecyclerView) {
        val context = rv.context
        rv.layoutManager = LinearLayoutManager(context)
        // The adapter holds the presenter's list instance itself. That list starts empty and is
        // filled later by the fetch.
        adapter = ProfileAdapter(presenter.getProfileMenu())
        rv.adapter = adapter
        rv.isNestedScrollingEnabled = false
    }

    private fun fetchProfileMenu() {
        // The Completable does nothing until it is subscribed. Completion arrives on the main
        // thread, and only then is the adapter told that its list has changed.
        presenter.callFetchProfileMenu()
            .subscribe {
                reloadAdapter()
            }
    }

    private fun reloadAdapter() {
        view!!.findViewById<RecyclerView>(R.id.profileRecyclerView).adapter?.notifyDataSetChanged()
    }

    private fun clickable() {
        view?.findViewById<View>(R.id.card_profile)!!.findViewById<CardView>(R.id.cvCard).setOnClickListener {
            val intent =  Intent(activity, DialogQRCode::class.java)
            // The request code is read from an integer resource.
            startActivityForResult(intent, ResourcesController.instance().resources.getInteger(R.integer.request_show_dialog_qr))
        }

        onItemClick()
    }

    private fun onItemClick() {
        adapter.onItemClick = { item: ProfileMenu ->
            when (item.id) {
                1 -> startActivity(Intent(activity, ProfileEditActivity::class.java))
                2 -> startActivity(Intent(activity, HelpActivity::class.java))
                3 -> startActivity(Intent(activity, ChangePasswordActivity::class.java))
                4 -> startActivity(Intent(activity, PrivacyPolicyActivity::class.java))
                6 -> confirmLogout()
            }

        }
    }

    private fun confirmLogout() {
        // If the fragment has no context, no dialog is shown. The negative button has no listener
        // and only closes the dialog.
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle("Keluar dari MNJ Digital")
                .setMessage("Apakah Anda ingin keluar?")
                .setPositiveButton("Keluar") { _, _ ->
                    logout()
                }
                .setNegativeButton("Batal", null)
                .show()
        }
    }

    /**
     * The login screen is started, and the dashboard closed, before the stored session is cleared.
     */
    private fun logout() {
        startActivity(Intent(activity, LoginActivity::class.java))
        activity?.finish()
        LoginControllerImpl.instance.logout()
    }

}
