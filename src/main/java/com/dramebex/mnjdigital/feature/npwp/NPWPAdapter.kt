/*
 * Binds each `CustomerNPWP` into a card showing name, address, number and a checkbox, and makes
 * the checkboxes behave as a single choice. Before any tap, the checked row is the one whose
 * `npwpLineNo` matches the login controller's default NPWP. After a tap, only the tapped position
 * is checked. Each tap first reports the item to the listener, then rebinds every row.
 */
package com.dramebex.mnjdigital.feature.npwp

import android.widget.CheckBox
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.dramebex.core.kt.SimpleRecyclerViewAdapter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.response.CustomerNPWP
import com.dramebex.mnjdigital.util.login.LoginControllerImpl

class NPWPAdapter(
    override val items: List<CustomerNPWP>,
    private val onNPWPCheckedListener: OnNPWPCheckedListener
) : SimpleRecyclerViewAdapter<CustomerNPWP>() {
    // -1 until the user picks an item; until then the default NPWP is shown checked
    private var selectedItem = -1

    override val viewType: Int = R.layout.item_npwp

    override fun bindViewHolder(holder: ViewHolder, item: CustomerNPWP, position: Int) {
        holder.view.findViewById<TextView>(R.id.textViewTitle).text = item.customerNpwpName

        // Address, city and zip code are joined with single spaces, e.g. address "Jl. A", city
        // "Bandung", zip "40111" gives "Jl. A Bandung 40111".
        holder.view.findViewById<TextView>(R.id.tvAddressNpwp).text =
            "${item.customerNpwpAddress} ${item.customerNpwpCity} ${item.customerNpwpZipcode}"

        holder.view.findViewById<TextView>(R.id.tvNpwp).text = item.npwpNo

        // Both the card and the checkbox go through `checkNPWP`, so tapping anywhere on the row
        // selects it.
        holder.view.findViewById<CardView>(R.id.cardView).setOnClickListener {
            checkNPWP(item, position)
        }

        holder.view.findViewById<CheckBox>(R.id.checkBox).setOnClickListener {
            checkNPWP(item, position)
        }

        // The first branch applies until any tap; after that, rows are compared by position only.
        if (selectedItem == -1) {
            holder.view.findViewById<CheckBox>(R.id.checkBox).isChecked =
                LoginControllerImpl.instance.defaultNPWP?.npwpLineNo == item.npwpLineNo
        } else {
            holder.view.findViewById<CheckBox>(R.id.checkBox).isChecked = selectedItem == position
        }

    }

    /**
     * Stable ids come from each item's `hashCode`.
     */
    override fun getItemId(position: Int): Long = items[position]?.hashCode()?.toLong() ?: 0L

    private fun checkNPWP(item: CustomerNPWP?, position: Int) {
        onNPWPCheckedListener.onNPWPChecked(item)
        selectedItem = position
        // A full rebind is needed so the previously checked row is redrawn unchecked.
        notifyDataSetChanged()
    }

    /**
     * Implemented by the hosting activity to receive the tapped item.
     */
    interface OnNPWPCheckedListener {
        fun onNPWPChecked(customerNPWP: CustomerNPWP?)
    }
}
