/*
 * Shows the signed-in user's sales orders, filtered by a status picked from a horizontal strip
 * above the list. Each onResume rebuilds the strip and loads the first status. Tapping a status
 * calls applyFilter, which fetches the orders in the background. The result either fills the order
 * list or swaps it for an empty-state image and text. The latest fetch is kept in request and
 * disposed when the view goes away. The views are looked up in onViewCreated, so setupRecyclerView
 * must only run after that.
 */
package com.dramebex.mnjdigital.feature.order

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dramebex.core.kt.BaseViewFragment
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.DataResponse
import com.dramebex.mnjdigital.core.entity.remote.response.SalesOrderResponse
import com.dramebex.mnjdigital.datasources.DataSources
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class OrderFragment: BaseViewFragment() {
    override val layoutId: Int = R.layout.fragment_order
    /**
     * Each pair is the label shown in the strip and the status value passed to the fetch. The last
     * pair's null status is passed as is, for the all-orders option.
     */
    private val options = listOf(
        "Menunggu Pembayaran" to "WAITING PAYMENT",
        "Sedang Diproses" to "ONPROGRESS",
        "Dalam Pengiriman" to "ON DELIVERY",
        "Sampai Tujuan" to "RECEIVED",
        "Dibatalkan" to "CANCELLED",
        "Semua" to null
    )

    private lateinit var recyclerViewOrderStatus: RecyclerView
    private lateinit var recyclerViewOrderList: RecyclerView
    private lateinit var emptyLayout: View
    /**
     * Only the newest subscription is held.
     */
    private var request: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerViewOrderStatus = view.findViewById(R.id.recycler_view_order_status)
        recyclerViewOrderList = view.findViewById(R.id.recycler_view_order_list)
        emptyLayout = view.findViewById(R.id.empty_layout)
    }

    override fun onDestroyView() {
        request?.dispose()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to the screen resets the selection to the
        // first status and reloads.
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        recyclerViewOrderStatus.adapter = OrderStatusAdapter(options) {
            applyFilter(it)
        }
        recyclerViewOrderStatus.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // The adapter starts with index 0 selected, so the highlighted label and the loaded list
        // agree.
        applyFilter(options[0])
    }

    fun applyFilter(selectedOption: Pair<String, String?>) {
        // Both !! throw if there is no logged-in user or no username.
        val user = LoginControllerImpl.instance.user()!!
        // The sales order fetch runs on the IO scheduler, and the result is handled on the main
        // thread, where views may be touched. A newer filter drops the answer to the one before.
        request?.dispose()
        // Kotlin evaluates fetchSalesOrder(...) here on the calling thread. Only the Callable it
        // returns runs on the io scheduler.
        request = Single.fromCallable(DataSources.fetchSalesOrder(user.username!!, selectedOption.second, null))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::fetchSalesOrderSucceed, ::fetchSalesOrderFailed)
    }

    private fun fetchSalesOrderSucceed(response: BaseResponse<DataResponse<SalesOrderResponse>>) {
        // A response with a null outputSchema or data throws here.
        val orders = response.outputSchema!!.data!!
        if (orders.isEmpty()) setupEmpty()
        else {
            setupNotEmpty()
            recyclerViewOrderList.adapter = OrderAdapter(orders, options)
            recyclerViewOrderList.layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * Any error is shown as the same empty state as an empty result. The reason is not used.
     */
    private fun fetchSalesOrderFailed(reason: Throwable?) {
        setupEmpty()
    }

    private fun setupNotEmpty() {
        emptyLayout.visibility = View.GONE
        recyclerViewOrderList.visibility = View.VISIBLE
    }

    private fun setupEmpty() {
        emptyLayout.visibility = View.VISIBLE
        recyclerViewOrderList.visibility = View.GONE

        // Glide is only started while the fragment is attached to an activity.
        activity?.let {
            Glide
                .with(it)
                .load(R.mipmap.img_transaksi)
                .into(requireView().findViewById<ImageView>(R.id.image))
        }

        view?.findViewById<TextView>(R.id.text)?.text = resources.getString(R.string.transsaction_empty)
    }
}
