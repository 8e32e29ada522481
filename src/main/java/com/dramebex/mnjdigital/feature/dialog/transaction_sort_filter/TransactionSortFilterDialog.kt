/*
 * Shows a sort and filter screen whose grid offers three fixed time-filter labels, and whose
 * positive button closes the screen.
 */
package com.dramebex.mnjdigital.feature.dialog.transaction_sort_filter

import androidx.recyclerview.widget.GridLayoutManager
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import kotlinx.android.synthetic.main.dialog_transaction_sort_filter.*

class TransactionSortFilterDialog : BaseViewActivity() {
    override val layoutResId: Int
        get() = R.layout.dialog_transaction_sort_filter

    override fun contentViewCreated() {
        setupTimeFilter()
        setupDoneButton()
    }

    private fun setupTimeFilter() {
        rvPaymentMethod.adapter = TransactionTimeFilterAdapter(listOf("Terbaru", "Minggu Ini", "Bulan Ini"))
        // Two columns put the three labels on two rows: two on the first row and one on the
        // second.
        rvPaymentMethod.layoutManager = GridLayoutManager(this, 2)
    }

    private fun setupDoneButton() {
        btnPositive.setOnClickListener {
            this@TransactionSortFilterDialog.finish()
        }
    }

}
