/*
 * Shows banks in a RecyclerView and narrows them by a case-insensitive name search. Two lists are
 * kept: itemsSearch is the full set that every filter starts from, and items is what is currently
 * shown. filterData swaps items and redraws all rows. A tap on a row hands that row's bank to the
 * listener.
 */
package com.dramebex.mnjdigital.feature.select_bank

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dramebex.mnjdigital.core.entity.remote.response.BankData
import com.dramebex.mnjdigital.databinding.ItemBankListBinding
import java.util.Locale

/**
 * Only filterData reassigns items, and itemsSearch is never changed here, so an empty query always
 * brings back the full list.
 */
class BankAdapter(
    private var items: List<BankData>,
    private val itemsSearch: List<BankData>,
    private val listener: OnSelectedDataListener
) : RecyclerView.Adapter<BankAdapter.ViewHolder>() {

    interface OnSelectedDataListener {
        fun onSelectedBank(bankData: BankData)
    }

    class ViewHolder(
        val binding: ItemBankListBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemBankListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The click listener captures the item bound here, so a recycled row reports the bank it
        // currently shows.
        items[position].also { item ->
            holder.binding.apply {
                root.setOnClickListener {
                    listener.onSelectedBank(item)
                }
                title.text = item.bankName
            }
        }
    }

    override fun getItemCount(): Int = items.size

    private fun unSelect() {
        this.items.forEachIndexed { index, item ->
            if (item.isSelected) {
                item.isSelected = false
                notifyItemChanged(index)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun filterData(query: String) {

        // An empty query shows the full list itself rather than a filtered copy.
        if (query.isEmpty()) {
            items = itemsSearch
            notifyDataSetChanged()
        } else {
            // Both sides are lowercased with the device locale, so the query "ban" matches "Bank
            // X". Matching rows keep their original order.
            items = itemsSearch.filter {
                (it.bankName.lowercase(Locale.getDefault()))
                    .contains(query.lowercase(Locale.getDefault()))
            }
            notifyDataSetChanged()
        }
    }
}
