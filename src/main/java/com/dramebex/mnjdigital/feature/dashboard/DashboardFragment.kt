/*
 * Hosts five child screens behind a bottom navigation bar and switches between them through the
 * selectedFragment setter. That setter ignores repeats and out-of-range indexes, and sends guests
 * to LoginActivity for any tab but 0. Otherwise it resets every icon, highlights the chosen one
 * and replaces the child fragment. onViewCreated must build the fragments before selecting a tab,
 * and onResume returns guests to the home tab.
 */
package com.dramebex.mnjdigital.feature.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.dramebex.core.kt.BaseViewFragment
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.feature.cart.CartFragment
import com.dramebex.mnjdigital.feature.home.HomeFragment
import com.dramebex.mnjdigital.feature.login.LoginActivity
import com.dramebex.mnjdigital.feature.notification.NotificationFragment
import com.dramebex.mnjdigital.feature.profile.ProfileFragment
import com.dramebex.mnjdigital.feature.transaction.TransactionFragment
import com.dramebex.mnjdigital.util.login.LoginControllerImpl

class DashboardFragment : BaseViewFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_dashboard

    /**
     * Starts at -1 so that the first assignment of 0 in onViewCreated is not dropped by the
     * equality check.
     */
    var selectedFragment: Int = -1
        set(value) {
            if (field == value) return
            field = value

            // Reading fragments.size here throws if setupFragments has not yet run, since
            // fragments is lateinit.
            if (value < 0 || value >= fragments.size) return

            // Guests may only open the home tab
            if (value != 0 && LoginControllerImpl.instance.isGuest())
            {
                // For example, a guest tapping index 3 opens the login screen while the icons and
                // child fragment stay as they were.
                redirectToLoginScreen()
                return
            }

            // Index value picks matching entries from iconViews and activeIcon, so only the chosen
            // tab ends up highlighted.
            unSelectAllButton()
            view?.findViewById<ImageView>(iconViews[value])?.setImageResource(activeIcon[value])

            // The new child enters with slide_in_left and the old one leaves with fade_out.
            childFragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.animator.fade_out)
                .replace(R.id.fragmentLayout, fragments[value])
                .commit()
        }

    /**
     * This list, activeIcon, iconViews, fragments and the navigation click handlers share one
     * index order from 0 to 4, so a new tab needs an entry in each.
     */
    private val inactiveIcon = listOf(
        R.drawable.ic_home,
        R.drawable.ic_transaction,
        R.drawable.ic_cart,
        R.drawable.ic_bell,
        R.drawable.ic_profile
    )

    private val activeIcon = listOf(
        R.drawable.ic_home_active,
        R.drawable.ic_transaction_active,
        R.drawable.ic_cart_active,
        R.drawable.ic_bell_active,
        R.drawable.ic_profile_active
    )

    private val iconViews = listOf(
        R.id.bottomNavBarIcon0,
        R.id.bottomNavBarIcon1,
        R.id.bottomNavBarIcon2,
        R.id.bottomNavBarIcon3,
        R.id.bottomNavBarIcon4
    )

    /**
     * Built once per view creation, so the same instances are reused on every tab switch.
     */
    lateinit var fragments: List<Fragment>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must precede selectedFragment = 0, whose setter reads fragments.
        setupFragments()
        selectedFragment = 0
        setupBottomNavigationBar()
    }

    private fun setupFragments() {
        fragments = listOf(
            HomeFragment(),
            TransactionFragment(),
            CartFragment(),
            NotificationFragment(),
            ProfileFragment()
        )
    }

    private fun setupBottomNavigationBar() {
        // Each navigation container N sets selectedFragment to N.
        requireView().findViewById<ConstraintLayout>(R.id.navigation0).setOnClickListener { selectedFragment = 0 }

        requireView().findViewById<ConstraintLayout>(R.id.navigation1).setOnClickListener { selectedFragment = 1 }

        requireView().findViewById<ConstraintLayout>(R.id.navigation2).setOnClickListener { selectedFragment = 2 }

        requireView().findViewById<ConstraintLayout>(R.id.navigation3).setOnClickListener { selectedFragment = 3 }

        requireView().findViewById<ConstraintLayout>(R.id.navigation4).setOnClickListener { selectedFragment = 4 }
    }

    private fun unSelectAllButton() {
        requireView().findViewById<ImageView>(R.id.bottomNavBarIcon0).setImageResource(inactiveIcon[0])
        requireView().findViewById<ImageView>(R.id.bottomNavBarIcon1).setImageResource(inactiveIcon[1])
        requireView().findViewById<ImageView>(R.id.bottomNavBarIcon2).setImageResource(inactiveIcon[2])
        requireView().findViewById<ImageView>(R.id.bottomNavBarIcon3).setImageResource(inactiveIcon[3])
        requireView().findViewById<ImageView>(R.id.bottomNavBarIcon4).setImageResource(inactiveIcon[4])
    }

    private fun redirectToLoginScreen()
    {
        startActivity(Intent(context, LoginActivity :: class.java))
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<TextView>(R.id.textView6).text = "Akun"

        // A guest coming back from LoginActivity is put back on tab 0; if tab 0 is already
        // selected, the setter returns early and nothing changes.
        if (LoginControllerImpl.instance.isGuest())
            selectedFragment = 0
    }
}
