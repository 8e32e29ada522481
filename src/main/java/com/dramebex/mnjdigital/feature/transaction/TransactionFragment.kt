/*
 * Hosts the transaction screen with two tabs: the left tab shows OrderFragment and the right tab
 * InvoiceFragment, each in a child container. Tapping a tab restyles both tab buttons and their
 * shadows, then swaps in a new fragment instance. The order tab is selected when the view is
 * created. The search bar gets its hint, and the filter button opens the sort and filter screen.
 */
package com.dramebex.mnjdigital.feature.transaction

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.dramebex.core.kt.BaseFragment
import com.dramebex.core.kt.BaseViewFragment
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.feature.dialog.transaction_sort_filter.TransactionSortFilterDialog
import com.dramebex.mnjdigital.feature.invoice.InvoiceFragment
import com.dramebex.mnjdigital.feature.order.OrderFragment

class TransactionFragment : BaseViewFragment() {

    override val layoutId: Int = R.layout.fragment_transaction

    /**
     * Runs after the layout is inflated, so the view lookups below find their views.
     * selectDefaultTab fills the body container before the user taps anything.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSearchBar()
        setupTopButton()
        selectDefaultTab()
        setupFilterButton()
    }

    private fun setupFilterButton() {
        val filterButton = view
            ?.findViewById<View>(R.id.searchBarLayout)
            ?.findViewById<View>(R.id.filterButton)
        filterButton?.setOnClickListener {
            // Starts TransactionSortFilterDialog as an activity, with no extras.
            val intent = Intent(context, TransactionSortFilterDialog::class.java)
            startActivity(intent)
        }
    }

    private fun setupSearchBar(){
        view
            ?.findViewById<View>(R.id.searchBarLayout)
            ?.findViewById<View>(R.id.searchLayout)
            ?.findViewById<SearchView>(R.id.mainSearchView)
            ?.apply {
                queryHint = getString(R.string.invoice_search_query_hint)
            }
    }

    private fun setupTopButton() {
        view?.findViewById<TextView>(R.id.buttonTabLeft)!!.apply {
            setOnClickListener {
                tabPesananSelected()
            }
        }
        view?.findViewById<TextView>(R.id.buttonTabRight)!!.apply {
            setOnClickListener {
                tabTagihanSelected()
            }
        }
        // Hides the right-hand part of the toolbar on this screen.
        view?.findViewById<View>(R.id.toolbar)!!.findViewById<RelativeLayout>(R.id.ry_toolbar_right).visibility = View.GONE
    }

    /**
     * The selected tab gets the selected background, and the shadow on the other side is shown.
     * For this right tab, shadowLeft is visible and shadowRight is gone.
     */
    private fun tabTagihanSelected(){
        view?.findViewById<TextView>(R.id.buttonTabLeft)!!.setBackgroundResource(R.drawable.bg_button_transaction_unselected)
        view?.findViewById<TextView>(R.id.buttonTabRight)!!.setBackgroundResource(R.drawable.bg_button_transaction_selected)
        view?.findViewById<View>(R.id.shadowRight)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.shadowLeft)!!.visibility = View.VISIBLE
        showTabTagihan()
    }

    private fun tabPesananSelected() {
        view?.findViewById<TextView>(R.id.buttonTabLeft)!!.setBackgroundResource(R.drawable.bg_button_transaction_selected)
        view?.findViewById<TextView>(R.id.buttonTabRight)!!.setBackgroundResource(R.drawable.bg_button_transaction_unselected)
        view?.findViewById<View>(R.id.shadowRight)!!.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.shadowLeft)!!.visibility = View.GONE
        showTabPesanan()
    }

    private fun selectDefaultTab(){
        tabPesananSelected()
    }

    private fun showTabTagihan(){
        replaceFragment(InvoiceFragment())
    }

    private fun showTabPesanan(){
        replaceFragment(OrderFragment())
    }

    /**
     * Replaces whatever sits in transactionBodyLayout without adding to the back stack, so Back
     * does not step between tabs. The commit is applied later, not immediately.
     */
    private fun replaceFragment(fragment:BaseFragment){
        childFragmentManager.beginTransaction().replace(R.id.transactionBodyLayout, fragment).commit()
    }
}
