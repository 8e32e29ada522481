/*
 * Binds each CustomerAddress to an item_alamat row with a numbered title, name, street, city and
 * zip code. The row's switch shows the address's active state, and its checkbox marks whether it
 * is LoginControllerImpl's default address. Taps on either control go through checkAddress to the
 * listener, which receives the switch and its current state so it can revert it. Tapping the card
 * opens DisplayAddressDetailActivity with the address as JSON. Two flags, read only while binding,
 * decide whether the switch and checkbox are visible.
 */
package com.dramebex.mnjdigital.feature.register.step_two.list_address

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.gson.Gson
import com.dramebex.core.kt.SimpleRecyclerViewAdapter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.response.CustomerAddress
import com.dramebex.mnjdigital.feature.display_address.DisplayAddressDetailActivity
import com.dramebex.mnjdigital.util.login.LoginControllerImpl

class RegisterAlamatAdapter(
    override val items: List<CustomerAddress>,
    private val onAddressCheckedListener: OnAddressCheckedListener
) :
    SimpleRecyclerViewAdapter<CustomerAddress>() {


    override val viewType: Int = R.layout.item_alamat

    /**
     * By default the switch is shown and the checkbox is hidden. Changing a flag affects only rows
     * bound afterwards.
     */
    private var showEnableSwitch = true
    private var showEnableCheckBox = false

    override fun bindViewHolder(
        holder: ViewHolder,
        item: CustomerAddress,
        position: Int
    ) {
        holder.view.findViewById<TextView>(R.id.tvTitleAddress).text =
            "Alamat ${item.addressLineNo!!.toInt()
                .plus(1)
            }"
        holder.view.findViewById<TextView>(R.id.tvAddress).text = item.name
        holder.view.findViewById<TextView>(R.id.tvDetailAddress).text =
            "${item.street} ${item.city} ${item.zipCode}"
        holder.view.findViewById<CardView>(R.id.cardView).apply {
            setOnClickListener {
                showDetailAddress(item, holder.view.context)
            }
        }
        holder.view.findViewById<Switch>(R.id.switchAddress).apply {
            // A click listener is used rather than a checked-change listener, so setting isChecked
            // during binding never fires the callback. By the time the click runs, the switch has
            // already toggled.
            setOnClickListener {
                checkAddress(
                    item,
                    position,
                    holder.view.findViewById<Switch>(R.id.switchAddress).isChecked,
                    holder.view.findViewById<Switch>(R.id.switchAddress)
                )
            }
            isChecked = item.isActive()
        }
        holder.view.findViewById<CheckBox>(R.id.checkBox4).apply {
            // A checkbox tap reports the switch's state rather than its own, so it sends the same
            // status update with the switch value unchanged.
            setOnClickListener {
                checkAddress(
                    item,
                    position,
                    holder.view.findViewById<Switch>(R.id.switchAddress).isChecked,
                    holder.view.findViewById<Switch>(R.id.switchAddress)
                )
            }
            // With no default address the left side is null. Since the line number was already
            // non-null at the title, the box stays unchecked.
            isChecked = LoginControllerImpl.instance.defaultAddress?.addressLineNo == item.addressLineNo
        }
        when (showEnableSwitch) {
            true -> {
                holder.view.findViewById<RelativeLayout>(R.id.switchLayout).visibility =
                    View.VISIBLE
            }
            false -> {
                // INVISIBLE keeps the layout space, so rows stay aligned whether or not the
                // control is shown.
                holder.view.findViewById<RelativeLayout>(R.id.switchLayout).visibility =
                    View.INVISIBLE
            }
        }
        when (showEnableCheckBox) {
            true -> {
                holder.view.findViewById<CheckBox>(R.id.checkBox4).visibility =
                    View.VISIBLE
            }
            false -> {
                holder.view.findViewById<CheckBox>(R.id.checkBox4).visibility =
                    View.INVISIBLE
            }
        }
    }

    fun setShowEnableSwitch(showEnableSwitch: Boolean) {
        this.showEnableSwitch = showEnableSwitch
    }

    fun setShowEnableCheckBox(showEnableCheckBox: Boolean) {
        this.showEnableCheckBox = showEnableCheckBox
    }

    override fun getItemId(position: Int): Long {
        // Two items with equal hash codes get the same stable id.
        return items[position]?.hashCode()?.toLong() ?: 0L
    }

    private fun showDetailAddress(customerAddress: CustomerAddress, context: Context) {
        context.startActivity(Intent(context, DisplayAddressDetailActivity::class.java).apply {
             putExtra("ADDRESS_DATA_JSON", Gson().toJson(customerAddress))
            // The extra is added only when the checkbox mode is on.
            if (showEnableCheckBox)
                putExtra("HIDE_DEFAULT_ADDRESS_CHECK_BOX", true)
        })
    }

    private fun checkAddress(
        customerAddress: CustomerAddress,
        position: Int,
        isChecked: Boolean,
        addressSwitch: Switch
    ) {
        onAddressCheckedListener.onAddressChecked(customerAddress, position, isChecked, addressSwitch)
    }

    /**
     * The parameters are nullable, but this adapter always passes non-null values.
     */
    interface OnAddressCheckedListener {
        fun onAddressChecked(
            customerAddress: CustomerAddress?,
            position: Int,
            isChecked: Boolean,
            addressSwitch: Switch?
        )
    }
}
