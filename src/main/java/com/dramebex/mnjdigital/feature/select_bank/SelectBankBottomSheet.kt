/*
 * A bottom sheet that lists banks to pick from and filters them as the user types. Once the view
 * exists, it wires the search box and close button, starts the fetch through BankPresenter and
 * shows a progress bar. A successful fetch with banks builds the adapter. A chosen bank goes to
 * the listener or the host activity, and then the sheet closes.
 */
package com.dramebex.mnjdigital.feature.select_bank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dramebex.mnjdigital.core.entity.remote.response.BankData
import com.dramebex.mnjdigital.databinding.BottomsheetSelectBankBinding

class SelectBankBottomSheet(
    private val listener: OnBankSelectedListener? = null
) : BottomSheetDialogFragment(), SearchView.OnQueryTextListener, BankAdapter.OnSelectedDataListener {

    /**
     * This is lazy because the dialog only exists once the fragment has built it. It is first read
     * in onStart.
     */
    private val behavior by lazy {
        (dialog as BottomSheetDialog).behavior
    }

    override fun onStart() {
        super.onStart()
        behavior.run {
            // Turning off fit-to-contents and expanding opens the sheet at full height rather than
            // at its peek height.
            isFitToContents = false
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    interface OnBankSelectedListener {
        fun onSelected(bankData: BankData)
    }
    private lateinit var binding: BottomsheetSelectBankBinding
    private lateinit var presenter: BankPresenter
    private var adapterBank: BankAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomsheetSelectBankBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        assignListener()
        initPresenter()
    }

    private fun assignListener() {
        binding.searchBank.setOnQueryTextListener(this)
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    private fun initPresenter() {
        presenter = BankPresenter()
        // Results arrive through the main-thread scheduler after this method returns, so showing
        // the bar afterwards still comes before either callback can hide it.
        presenter.callFetchBank().subscribe({
                showBankData()
            }, { hideProgressBar() })
        showProgressBar()

    }

    private fun hideProgressBar(){
        binding.progressBarBank.visibility = View.GONE
    }

    private fun showProgressBar(){
        binding.progressBarBank.visibility = View.VISIBLE
    }

    private fun showBankData() {
        val bankData = presenter.bankData
        // With no response or an empty list, nothing here changes: no adapter is attached and the
        // bar stays visible.
        if(bankData != null && bankData.data.isNotEmpty()) {
            hideProgressBar()
            // The same list is both shown and kept as the full set. Filtering builds new lists, so
            // this source is not altered.
            adapterBank = BankAdapter(bankData.data, bankData.data, this)
            binding.rvBankList.apply {
                adapter = adapterBank
                layoutManager = LinearLayoutManager(context)
            }
            adapterBank?.notifyDataSetChanged()
        }
    }

    /**
     * adapterBank is null until banks load, so a search typed earlier filters nothing. Returning
     * false leaves SearchView's own submit handling in place.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        query?.let {
            adapterBank?.filterData(it)
        }
        return false
    }

    /**
     * Every keystroke refilters from the full list, so deleting characters widens the results
     * again.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        newText?.let {
            adapterBank?.filterData(it)
        }
        return false
    }

    override fun onSelectedBank(bankData: BankData) {
        // The caller is told before the sheet closes. A sheet the system made again has no listener
        // and tells its activity.
        (listener ?: requireActivity() as OnBankSelectedListener).onSelected(bankData)
        dismiss()
    }
}
