/*
 * Displays one customer address, read-only, from JSON passed in the intent, and lets the user make
 * it the default address kept by LoginControllerImpl.instance. contentViewCreated decodes the
 * address, maps its type code to a label and fills the fields. It then sets the checkbox's state
 * and only after that attaches onDefaultAddressChecked, which writes the new default back.
 */
package com.dramebex.mnjdigital.feature.display_address

import android.view.View
import android.widget.CompoundButton
import com.google.gson.Gson
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.response.CustomerAddress
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import kotlinx.android.synthetic.main.activity_display_address_detail.*

class DisplayAddressDetailActivity : BaseViewActivity() {
    companion object {
        /**
         * Intent extra key for the CustomerAddress serialized as JSON, which contentViewCreated
         * parses on start.
         */
        const val ADDRESS_DATA_JSON = "ADDRESS_DATA_JSON"
        /**
         * Only the presence of this extra is checked, and its value is ignored.
         */
        const val HIDE_DEFAULT_ADDRESS_CHECK_BOX = "HIDE_DEFAULT_ADDRESS_CHECK_BOX"
    }

    private lateinit var customerAddress: CustomerAddress

    override val layoutResId: Int
        get() = R.layout.activity_display_address_detail

    override fun contentViewCreated() {
        val addressDataJson = intent.getStringExtra(ADDRESS_DATA_JSON)
        customerAddress = Gson().fromJson(addressDataJson, CustomerAddress::class.java)

        // "G" and "O" map to warehouse and outlet delivery labels, and any other code, null
        // included, gets the customer-address label.
        when(customerAddress.addressType) {
            "G" -> {
                edtTipeAlamat.setText("Alamat Pengiriman - Gudang")
            }
            "O" -> {
                edtTipeAlamat.setText("Alamat Pengiriman - Outlet")
            }
            else -> {
                edtTipeAlamat.setText("Alamat Pelanggan")
            }
        }

        edtJudulAlamat.setText(customerAddress.name)
        edtProvinsi.setText(customerAddress.province)
        edtKotaKabupaten.setText(customerAddress.city)
        edtKecamatan.setText(customerAddress.subDistrict)
        edtKelurahan.setText(customerAddress.villageOffice)
        edtKodePos.setText(customerAddress.zipCode)
        edtDetailAlamat.setText(customerAddress.street)

        ryCancel.setOnClickListener {
            onBackPressed()
        }

        // Addresses are matched by addressLineNo. When no default is stored, the left side is
        // null, so the box starts unchecked for any address with a non-null line number.
        defaultAddressCheckBox.isChecked = (LoginControllerImpl.instance.defaultAddress?.addressLineNo == customerAddress.addressLineNo)
        // A checked box is disabled, so it can never be unchecked here; the default only changes
        // when another address is checked.
        defaultAddressCheckBox.isEnabled = !defaultAddressCheckBox.isChecked
        // The listener is attached after the initial isChecked is set, so restoring the state
        // neither saves anything nor shows the toast.
        defaultAddressCheckBox.setOnCheckedChangeListener(this::onDefaultAddressChecked)

        if(intent.hasExtra(HIDE_DEFAULT_ADDRESS_CHECK_BOX)) {
            defaultAddressCheckBox.visibility = View.GONE
        }
    }

    private fun onDefaultAddressChecked(buttonView: CompoundButton, isChecked: Boolean) {
        // Unchecking does nothing. Because of the disabling above, this branch runs only when an
        // enabled, unchecked box is ticked.
        if(isChecked) {
            LoginControllerImpl.instance.defaultAddress = customerAddress
            defaultAddressCheckBox.isEnabled = !isChecked
            showToast("Alamat berhasil diset menjadi alamat utama")
        }
    }
}
