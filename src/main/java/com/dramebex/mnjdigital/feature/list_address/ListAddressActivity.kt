/*
 * Shows the signed-in user's active delivery addresses in a list where one row can be checked as
 * the default, and it opens a form for adding a new address. The toolbar and button listeners are
 * set once, when the content view is created. The list is rebuilt from the login controller's
 * stored user on every resume. Checking a row stores that address as the controller's default
 * address and redraws the list.
 */
package com.dramebex.mnjdigital.feature.list_address

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.response.CustomerAddress
import com.dramebex.mnjdigital.feature.create_address.CreateAddressDetailActivity
import com.dramebex.mnjdigital.feature.register.step_two.list_address.RegisterAlamatActivity
import com.dramebex.mnjdigital.feature.register.step_two.list_address.RegisterAlamatAdapter
import com.dramebex.mnjdigital.util.login.LoginControllerImpl

class ListAddressActivity: BaseViewActivity(), RegisterAlamatAdapter.OnAddressCheckedListener {

    override val layoutResId: Int
        get() = R.layout.activity_list_address

    private var addressAdapter: RegisterAlamatAdapter? = null


    override fun contentViewCreated() {
        setupToolbar()
        assignListener()
    }

    /**
     * The list is rebuilt here rather than in contentViewCreated, so it shows the current stored
     * user data each time the screen returns, including after the new-address form closes.
     */
    override fun onResume() {
        super.onResume()
        setupAddresses()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<View>(R.id.toolbarLayout)
        val title = toolbar.findViewById<TextView>(R.id.titleTv)
        val back = toolbar.findViewById<View>(R.id.backImgv)

        title.text = "Alamat Pengiriman"
        back.setOnClickListener { onBackPressed() }
    }

    private fun setupAddresses() {
        findViewById<TextView>(R.id.tvInformasi).text = getString(R.string.notice_price_changed)

        // Only addresses flagged as active are listed
        val customerAddresses =
            LoginControllerImpl.instance.user()?.customerData?.customerAddress?.filter { it.activeFlag == "Y" }

        // This activity is passed as the listener, so row checks arrive in onAddressChecked. Rows
        // show a checkbox and hide the enable switch.
        addressAdapter = RegisterAlamatAdapter(customerAddresses!!, this@ListAddressActivity)
        addressAdapter?.setHasStableIds(true)
        addressAdapter?.setShowEnableSwitch(false)
        addressAdapter?.setShowEnableCheckBox(true)

        val rvItems = findViewById<RecyclerView>(R.id.rvListAddress)
        rvItems.layoutManager = LinearLayoutManager(rvItems.context)
        rvItems.adapter = addressAdapter
    }

    private fun assignListener() {
        findViewById<Button>(R.id.button).setOnClickListener { showNewAddressForm() }
    }

    private fun showNewAddressForm() {
        // This uses the request code defined on RegisterAlamatActivity. This class does not
        // override onActivityResult, so the form's outcome shows only through the refresh in
        // onResume.
        startActivityForResult(
            Intent(this, CreateAddressDetailActivity::class.java),
            RegisterAlamatActivity.CREATE_ADDRESS_DETAIL_REQUEST)
    }

    override fun onAddressChecked(
        customerAddress: CustomerAddress?,
        position: Int,
        isChecked: Boolean,
        addressSwitch: Switch?
    ) {
        Log.d("on-address-checked", isChecked.toString())
        // Unchecking a row does nothing, so the previous default stays until another row is
        // checked. notifyDataSetChanged redraws every row after the default changes.
        if (isChecked) {
            LoginControllerImpl.instance.defaultAddress = customerAddress
            addressAdapter?.notifyDataSetChanged()
        }
    }

}
