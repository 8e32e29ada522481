/*
 * Shows the logged-in customer's addresses in a list and lets each one be switched active or
 * inactive on the server. The list is rebuilt on every resume from the user held by
 * LoginControllerImpl. Row taps come back from RegisterAlamatAdapter through onAddressChecked,
 * which runs an UpdateAddressStatusCall off the main thread. On success it writes the new flag
 * into the stored user and saves it again with login; on failure it flips the switch back. A
 * scroll listener toggles the add button, which opens CreateAddressDetailActivity for a result.
 */
package com.dramebex.mnjdigital.feature.register.step_two.list_address

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.request.AddressStatus
import com.dramebex.mnjdigital.core.entity.remote.request.UpdateAddressStatusRequest
import com.dramebex.mnjdigital.core.entity.remote.response.CustomerAddress
import com.dramebex.mnjdigital.datasources.remote.call.UpdateAddressStatusCall
import com.dramebex.mnjdigital.feature.create_address.CreateAddressDetailActivity
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class RegisterAlamatActivity : BaseViewActivity(),
    RegisterAlamatAdapter.OnAddressCheckedListener {
    /**
     * Set inside setupAddresses before the RecyclerView reads it, and replaced with a new adapter
     * on each resume.
     */
    private var daftarAlamatAdapter: RegisterAlamatAdapter? = null
    override val layoutResId: Int = R.layout.activity_register_alamat

    override fun contentViewCreated() {
        setupToolbar()
        assignListener()
    }

    override fun onResume() {
        super.onResume()

        // Rebuilding here makes the list show the user data LoginControllerImpl holds at that
        // moment, including after returning from the screens this activity opens.
        setupAddresses()
    }

    private fun setupToolbar() {
        findViewById<View>(R.id.tbDaftarPesanan)
            .let {
                it.findViewById<TextView>(R.id.tvTitle).text = "Alamat Pengiriman"
                it.findViewById<View>(R.id.imgBack).apply {
                    setOnClickListener {
                        onBackPressed()
                    }
                }
            }
    }

    private fun setupAddresses() {
        findViewById<TextView>(R.id.tvInformasi).text = getString(R.string.notice_price_changed)
        // A missing user or a null address list shows an empty list.
        LoginControllerImpl.instance.user()
            .let {
                it?.customerData?.customerAddress ?: emptyList()
            }
            .let {
                RegisterAlamatAdapter(
                    items = it,
                    onAddressCheckedListener = this
                ).apply {
                    daftarAlamatAdapter = this
                    // Set before the adapter is attached, because RecyclerView rejects this call
                    // once an adapter has observers. Row ids then come from the adapter's
                    // getItemId.
                    setHasStableIds(true)
                }
            }.apply {
                findViewById<RecyclerView>(R.id.rvListAddress)
                    .apply {
                        layoutManager = LinearLayoutManager(context)
                        adapter = daftarAlamatAdapter
                    }
            }

    }

    private fun assignListener() {
        // Hide the add-address button once the list is scrolled to its end, show it again when scrolling back
        findViewById<NestedScrollView>(R.id.nestedDaftarAlamat).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                (v?.getChildAt(v.childCount - 1))?.apply {
                    when (this@RegisterAlamatActivity.findViewById<Button>(R.id.button).visibility == View.VISIBLE) {
                        true -> {
                            // Example: child bottom 1200, view height 800, scrollY 450 gives 1200
                            // - 1250 = -50, so the button is hidden. A diff of 0 or more leaves it
                            // visible.
                            val diff = this.bottom - (v.height + v.scrollY)
                            when (diff < 0) {
                                true -> {
                                    this@RegisterAlamatActivity.findViewById<Button>(R.id.button).visibility = View.GONE
                                }
                                false -> {}
                            }
                        }
                        false -> {
                            val diff = this.bottom - (v.height + v.scrollY)
                            // Example: scrolling back to scrollY 300 gives 1200 - 1100 = 100,
                            // which is above 0, so the button shows again. A diff of exactly 0
                            // changes neither state.
                            when (diff > 0 && this@RegisterAlamatActivity.findViewById<Button>(R.id.button).visibility == View.GONE) {
                                true -> {
                                    this@RegisterAlamatActivity.findViewById<Button>(R.id.button).visibility = View.VISIBLE
                                }
                                false -> {}
                            }
                        }
                    }
                }
            })
        findViewById<Button>(R.id.button).setOnClickListener {
            showNewAddressForm()
        }
    }

    private fun showNewAddressForm() {
        Intent(this, CreateAddressDetailActivity::class.java).apply {
            // The companion's request code 890 tags the result of the address form.
            startActivityForResult(this, CREATE_ADDRESS_DETAIL_REQUEST)
        }
    }

    /**
     * isChecked is the switch's state after the tap, because the adapter reads it inside a click
     * listener.
     */
    override fun onAddressChecked(
        customerAddress: CustomerAddress?,
        position: Int,
        isChecked: Boolean,
        addressSwitch: Switch?
    ) {
        Log.d("on-address-checked", isChecked.toString())

        UpdateAddressStatusRequest(
            customerNumber = LoginControllerImpl.instance.user()!!.customer_no!!,
            addressList = listOf(
                AddressStatus(
                    addressLineNumber = customerAddress!!.addressLineNo!!,
                    activeFlag = if (isChecked) {
                        "Y"
                    } else {
                        "T"
                    }
                )
            )
        ).let {
            UpdateAddressStatusCall(it)
        }.let {
            // The call object is passed as the callable. It runs on the IO scheduler and its
            // outcome is delivered on the main thread, where views and toasts can be touched.
            Single.fromCallable(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // position indexes the same stored address list the adapter was built from.
                    // Updating it and saving the user with login lets later reads, including the
                    // next onResume rebuild, see the new flag.
                    LoginControllerImpl.instance.user()!!.apply {
                        customerData!!.customerAddress!!.apply {
                            this[position]!!.activeFlag = if (isChecked) {
                                "Y"
                            } else {
                                "T"
                            }
                        }
                        LoginControllerImpl.instance.login(this)
                        showToast("Status alamat berhasil diperbaharui")
                    }
                }, {
                    showToast("Gagal update ${it.localizedMessage ?: "Tidak diketahui"}")
                    // The tap has already toggled the switch, so it is set back to the opposite of
                    // the requested state to match the server.
                    addressSwitch?.isChecked = !isChecked
                })
        }
    }

    companion object {
        const val CREATE_ADDRESS_DETAIL_REQUEST = 890
    }
}
