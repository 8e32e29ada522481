/*
 * Shows an order confirmation screen for the cart, has the server price the cart, and then submits
 * a sales order. On start the stored cart is read synchronously and parsed into check-out
 * products. Those products are sent together with the logged-in user, the default address, the
 * NPWP and the payment choice from the intent extras. The priced response fills the item list, the
 * discount breakdown and the totals, and it decides whether the partial-delivery warning and the
 * point checkbox appear. totalDiscount must be set from that response before any total or point
 * figure is computed. A created order either opens its transaction link for a result or goes
 * straight to the payment screen.
 */
package com.dramebex.mnjdigital.feature.confirm_order

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.core.kt.NumberFormatter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.request.CheckOutRequest
import com.dramebex.mnjdigital.core.entity.remote.request.CreateSalesOrderRequest
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.CartDetailResponse
import com.dramebex.mnjdigital.core.entity.remote.response.CheckOutResponse
import com.dramebex.mnjdigital.core.entity.remote.response.CreateSalesOrderResponse
import com.dramebex.mnjdigital.datasources.DataSources
import com.dramebex.mnjdigital.datasources.remote.call.FetchRemoteCheckOutCall
import com.dramebex.mnjdigital.feature.order_detail.OrderDetailPaymentAdapter
import com.dramebex.mnjdigital.feature.payment.PaymentActivity
import com.dramebex.mnjdigital.feature.point.PointPresenter
import com.dramebex.mnjdigital.feature.webview.WebViewActivity
import com.dramebex.mnjdigital.util.cart_check_out.ParseCartToCheckOutTask
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import com.dramebex.mnjdigital.util.room.relation.CartProductWithQtyList
import com.dramebex.mnjdigital.util.room.task.LoadCartProductsWithQtyByIsCheckedListTask
import com.dramebex.mnjdigital.util.room.task.RemoveAllCartProducts
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class ConfirmOrderActivity : BaseViewActivity() {
    /**
     * Created in contentViewCreated. Its customerPoints are read by the point checkbox and by both
     * point limits, and each of them treats a null value as no points.
     */
    lateinit var pointPresenter: PointPresenter
    override val layoutResId: Int = R.layout.activity_confirm_order

    /**
     * Sum of the five discount values from the last check-out response, written by setupDiscount.
     * The payment rows, the order total and the point cap all subtract it, so they are only right
     * after that method has run.
     */
    var totalDiscount = 0.0
    /**
     * Points sent with the sales order. Every redraw of the totals resets this to 0, and it is set
     * to the capped amount only while the point checkbox is ticked.
     */
    var totalPointUsed = 0
    
    override fun contentViewCreated() {
        // Hide address edit button
        findViewById<ImageView>(R.id.editAddressButton).visibility = View.GONE
        // Hide NPWP edit button
        findViewById<ImageView>(R.id.editNpwpButton).visibility = View.GONE
        // Hide Warning Box
        findViewById<ConstraintLayout>(R.id.layoutWarning).visibility = View.GONE
        // Setup Point Presenter
        pointPresenter = PointPresenter()

        // Starts the check-out request. Its result comes back through the main-thread scheduler,
        // so it is handled after this method, and after showProgress below has hidden the content.
        setupCarts()
        setupToolbar()
        // Puts an empty adapter on the discount breakdown so the list exists before setupDiscount
        // replaces it with the response values.
        setupRincianDiskonConfirm()
        setupCreateSalesOrderButton()
        showProgress() // Show progress before all of api call is finished
        setupAddressCard() // Showing address card
        setupDisplayPaymentMethod() // Displaying payment method
        // The point checkbox stays hidden until fetchPoints finds a positive balance for a CBD
        // payment.
        hideCheckBoxUsePoints()
        setupPointInformationDialog()
    }

    private fun setupPointInformationDialog() {
        findViewById<ImageButton>(R.id.button_info_point_use_order).setOnClickListener {
            showInformationDialog(getString(R.string.point_information_message_dialog))
        }
    }

    private fun setupDisplayPaymentMethod() {
        // Both display names come from the intent, and a missing one shows as "-".
        val paymentMethodGroup = intent.getStringExtra(PAYMENT_METHOD_GROUP_NAME) ?: "-"
        val paymentMethod = intent.getStringExtra(PAYMENT_METHOD_NAME) ?: "-"
        findViewById<TextView>(R.id.confirm_order_payment_method_group_name).text =
            paymentMethodGroup
        // When both names match, for example both missing and "-", only the group name is shown so
        // the same text does not appear twice.
        if (paymentMethodGroup == paymentMethod) {
            findViewById<TextView>(R.id.confirm_order_payment_method_name).text = ""
        } else {
            findViewById<TextView>(R.id.confirm_order_payment_method_name).text = paymentMethod
        }
    }

    private fun setupCreateSalesOrderButton() {
        findViewById<ConstraintLayout>(R.id.button2).setOnClickListener {
            // checkBox2 is ticked automatically when the server returns every product in full.
            // After a partial result the user must tick it to accept delivery of what is
            // available; otherwise the alert is shown and the page scrolls back up.
            if (findViewById<CheckBox>(R.id.checkBox2).isChecked) {
                createSalesOrder()
            } else {
                showSnackbarAlert("Mohon konfirmasi tetap kirim seadanya")
                scrollToTop()
            }
        }
        // Hides the keyboard opened for the notes field, whose text becomes the order notes.
        findViewById<MaterialButton>(R.id.closeKeyboard).setOnClickListener {
            closeKeyboard(this,findViewById<TextInputEditText>(R.id.edtCatatan))
        }
        showProgress() // Show progress before all of api call is finished
        setupAddressCard() // Showing address card
    }

    private fun scrollToTop() {
        findViewById<NestedScrollView>(R.id.nestedScrollView).scrollTo(0, 0)
    }

    private fun createSalesOrder() {
        // Before creating sales order, maybe it's good to freeze the button
        // Don't forget, you are responsible for getting progress back :)
        findViewById<ConstraintLayout>(R.id.button2).isEnabled = false
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE

        // PAYMENT_METHOD_GROUP becomes the payment method and PAYMENT_METHOD becomes the top code.
        // A missing address or NPWP line becomes "0", and pointsUsed is whatever the last totals
        // redraw stored.
        val request = CreateSalesOrderRequest(
            customerNumber = LoginControllerImpl.instance.user()?.customer_no ?: "",
            username = LoginControllerImpl.instance.user()?.username ?: "",
            paymentMethod = intent.getStringExtra(PAYMENT_METHOD_GROUP) ?: "",
            topCode = intent.getStringExtra(PAYMENT_METHOD) ?: "",
            addressLineNumber = (LoginControllerImpl.instance.defaultAddress?.addressLineNo ?: 0).toString(),
            npwpLineNumber = LoginControllerImpl.instance.defaultNPWP?.npwpLineNo ?: "0",
            notes = findViewById<TextInputEditText>(R.id.edtCatatan).text.toString(),
            pointsUsed = totalPointUsed
        )
        // Runs on the io scheduler and returns on the main thread, where both the success handler
        // and the failure handler re-enable the button and hide the progress bar.
        Single.fromCallable(
            DataSources.createSalesOrder(
                request
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { data -> salesOrderCreated(data) }
            ) { error -> failedToCreateSalesOrder(error) }
    }

    private fun salesOrderCreated(response: BaseResponse<CreateSalesOrderResponse>) {
        // The cart is emptied by waiting on the task on the main thread, before any navigation,
        // once the server has accepted the order.
        RemoveAllCartProducts().execute().get() // BLOCKING! Please use RxJava for your distaster :(
        findViewById<ConstraintLayout>(R.id.button2).isEnabled = true
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        // If has URL, then open it, if not directly open the payment activity
        val url = response.outputSchema?.transactionLink
        // With a transaction link, the link screen is started for a result and this screen stays
        // open. Without one, the payment screen opens without its countdown and this screen
        // closes.
        if (url != null) {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("OPEN_URL", url)
            startActivityForResult(intent, TRANSACTION_LINK_REQUEST)
        } else {
            val intent = Intent(this, PaymentActivity::class.java)
            intent.putExtra("show_countdown", false)
            startActivity(intent)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result from the link screen, whatever its result code, ends this screen with
        // RESULT_OK and "show" set to "home" for the caller.
        if (requestCode == TRANSACTION_LINK_REQUEST) {
            val result = Intent()
            result.putExtra("show", "home")
            setResult(Activity.RESULT_OK, result)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun failedToCreateSalesOrder(error: Throwable) {
        findViewById<ConstraintLayout>(R.id.button2).isEnabled = true
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        // The dialog finishes the activity when OK is pressed, so a failed order returns the user
        // to the previous screen.
        showError(error)
    }

    private fun showError(error: Throwable) {
        AlertDialog.Builder(this)
            .setTitle("Gagal")
            .setMessage(error.localizedMessage)
            .setPositiveButton("OK") { _, _ ->
                finish()
            }
            .create()
            .show()
    }

    /**
     * Success dialog that also finishes the activity on OK.
     */
    private fun showSuccess() {
        AlertDialog.Builder(this)
            .setTitle("Berhasil")
            .setMessage("Sales Order Berhasil Dibuat")
            .setPositiveButton("OK") { _, _ ->
                finish()
            }
            .create()
            .show()
    }

    /**
     * Fills the address card from the session's default address, and shows the NPWP number with
     * "-" when none is set.
     */
    private fun setupAddressCard() {
        findViewById<TextView>(R.id.textView14).text =
            LoginControllerImpl.instance.defaultAddress?.name
        findViewById<TextView>(R.id.tvAddress)?.text =
            "${LoginControllerImpl.instance.defaultAddress?.street} ${LoginControllerImpl.instance.defaultAddress?.city} ${LoginControllerImpl.instance.defaultAddress?.zipCode}"

        findViewById<TextView>(R.id.tvNpwp).text =
            "NPWP : ${LoginControllerImpl.instance.defaultNPWP?.npwpNo ?: "-"}"
    }

    private fun setupCarts() {
        findViewById<RecyclerView>(R.id.cartRecyclerView).layoutManager =
            LinearLayoutManager(this)
        // Blocks the main thread on the task so the cart products are available before the
        // check-out request is built.
        val cartProducts = LoadCartProductsWithQtyByIsCheckedListTask().execute().get() // BLOCKING UI! PLEASE USE RXJAVA
        checkout(cartProducts)

        // Only notifies an adapter if one is already set; the cart adapter itself is assigned when
        // the check-out response arrives.
        reloadCartAdapter()
    }

    private fun checkout(cartContents: List<CartProductWithQtyList>) {
        // The same blocking pattern turns the cart rows into the product list sent for pricing.
        val products = ParseCartToCheckOutTask(cartContents).execute().get() // BLOCKING UI! PLEASE USE RXJAVA
        // transactionValue comes from the intent, with 0.0 when absent. The address and NPWP
        // fallbacks are the same as in the sales order request, so both calls describe the same
        // order.
        val checkOutRequest = CheckOutRequest(
            username = LoginControllerImpl.instance.user()?.username ?: "",
            customerNumber = LoginControllerImpl.instance.user()?.customer_no ?: "",
            transactionValue = intent.getDoubleExtra(TRANSACTION_VALUE, 0.0),
            addressLineNumber = (LoginControllerImpl.instance.defaultAddress?.addressLineNo ?: 0).toString(),
            npwpLineNumber = LoginControllerImpl.instance.defaultNPWP?.npwpLineNo ?: "0",
            paymentMethodGroupName = intent.getStringExtra(PAYMENT_METHOD_GROUP) ?: "",
            paymentMethodCode = intent.getStringExtra(PAYMENT_METHOD) ?: "",
            zipCode = LoginControllerImpl.instance.defaultAddress?.zipCode ?: "",
            products = products
        )
        // Success goes to setupResponse. Failure shows a dialog that closes the screen, because
        // nothing can be confirmed without the priced response.
        Single.fromCallable(
            FetchRemoteCheckOutCall(
                checkOutRequest
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ setupResponse(it) }) { showErrorDialog(it) }
    }

    private fun setupResponse(checkOutResponse: CheckOutResponse) {
        // setupDiscount runs first because it stores totalDiscount, which the totals and the point
        // limits read.
        setupDiscount(checkOutResponse)
        setupCheckOutOnlyPartials(checkOutResponse)
        // Check for points
        if (intent.getStringExtra(PAYMENT_METHOD_GROUP_NAME) == "CBD") {
            fetchPoints(checkOutResponse)
        }
    }

    private fun fetchPoints(checkOutResponse: CheckOutResponse) {
        // Needs a logged-in user with a customer number, since the !! operators throw otherwise.
        // The success callback ignores the emitted value and reads pointPresenter.customerPoints
        // in showCheckBoxUsePoints, while a failure shows the dialog that closes the screen.
        pointPresenter.callFetchCustomerPoints(LoginControllerImpl.instance.user()!!.customer_no!!)
            .subscribe({
                showCheckBoxUsePoints(checkOutResponse)
            }, {
                showError(it)
            })
    }

    //PARTIAL CHECkOutProduct
    private fun setupCheckOutOnlyPartials(checkOutResponse: CheckOutResponse) {
        val isPartial = partialsCheckOutDetected(checkOutResponse.cartDetailList)
        // A partial result shows the card and the warning and clears checkBox2, so the order
        // cannot be submitted until the user accepts the partial delivery.
        if (isPartial) {
            showAndUncheckConfirmOrder()
        } else {
            hideAndCheckConfirmOrder()
        }
    }

    private fun hideAndCheckConfirmOrder() {
        // Full delivery needs no consent, so the card is hidden and the confirmation is ticked in
        // advance.
        findViewById<CardView>(R.id.cardView5).visibility = View.GONE
        findViewById<CheckBox>(R.id.checkBox2).isChecked = true
        // Hide Warning Box
        findViewById<ConstraintLayout>(R.id.layoutWarning).visibility = View.GONE
    }

    private fun showAndUncheckConfirmOrder() {
        findViewById<CardView>(R.id.cardView5).visibility = View.VISIBLE
        findViewById<CheckBox>(R.id.checkBox2).isChecked = false
        // show Warning Box
        findViewById<ConstraintLayout>(R.id.layoutWarning).visibility = View.VISIBLE
    }

    private fun showErrorDialog(it: Throwable) {
        // Closes the screen on OK, and a null message falls back to a fixed text.
        MaterialAlertDialogBuilder(this)
            .setTitle("Gagal Checkout")
            .setMessage(it.localizedMessage ?: "Terjadi kesalahan pada saat checkout")
            .setPositiveButton("OK") { _, _ ->
                finish()
            }
            .show()
    }


    private fun setupDiscount(response: CheckOutResponse) {
        // The check-out response ends the loading state, and the content is visible from here on.
        hideProgress() // Hide progress, once all of the api call is done.
        // Reloads and reparses the cart, again blocking, so the adapter can set the requested
        // products beside the previous and returned cart lines.
        val products = LoadCartProductsWithQtyByIsCheckedListTask().execute().get()
        val checkedOutProducts = ParseCartToCheckOutTask(products).execute().get()

        findViewById<RecyclerView>(R.id.cartRecyclerView).adapter = ConfirmOrderAdapter(
            response.previousCartList,
            response.cartDetailList,
            checkedOutProducts
        )

        findViewById<RecyclerView>(R.id.rincian_diskon_confirm).adapter =
            OrderDetailPaymentAdapter(
                listOf(
                    "Diskon CD" to response.npCdValue,
                    "Diskon ED" to response.npEdValue,
                    "Diskon TD" to response.npTdValue,
                    "Diskon SD 1" to response.npSd1Value,
                    "Diskon SD 2" to response.npSd2Value
                )
            )
        // For example, CD 10,000 and ED 5,000 with the other three at 0 give a totalDiscount of
        // 15,000.
        totalDiscount = response.npCdValue + response.npEdValue + response.npTdValue + response.npSd1Value + response.npSd2Value
        findViewById<TextView>(R.id.labelTotalDiscount).text =
            NumberFormatter.formatRupiah(totalDiscount)
        findViewById<RecyclerView>(R.id.rincian_diskon_confirm).layoutManager =
            LinearLayoutManager(this)
        // Must come after the assignment above, because the totals subtract totalDiscount.
        setupOrderDetailPayment(response)
    }

    private fun reloadCartAdapter() {
        findViewById<RecyclerView>(R.id.cartRecyclerView).adapter?.notifyDataSetChanged()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar_confirmation)
        val titleToolbar = toolbar.findViewById<TextView>(R.id.title_toolbar)
        val backButton = toolbar.findViewById<View>(R.id.button_back)
        titleToolbar.text = "Pesanan"
        backButton.setOnClickListener {
            onBackPressed()
        }
    }

    private fun setupOrderDetailPayment(response: CheckOutResponse) {
        findViewById<RecyclerView>(R.id.order_detail_payment).adapter =
            OrderDetailPaymentAdapter(
                detailPayment(response)
            )
        findViewById<RecyclerView>(R.id.order_detail_payment).layoutManager =
            LinearLayoutManager(this)

        // For example, bruto 100,000 minus discount 15,000 plus PPN 9,350 gives 94,350.
        findViewById<TextView>(R.id.textView29).text =
            NumberFormatter.formatRupiah(totalOrderValue(response))

        // Check if using point.

        setupOrderWithoutPoint()
        // Each call first resets to no points and then applies them only if the box is ticked.
        // Toggling therefore always redraws from a clean state, leaving totalPointUsed at 0 or the
        // capped amount.
        if (findViewById<CheckBox>(R.id.checkbox_use_points).isChecked) {
            setupOrderUsingPoint(response)
        }
    }

    /**
     * The label and value views for the point deduction and for the amount after points, which are
     * shown or hidden together.
     */
    private fun orderPointViews(): List<View> {
        return listOf(
            findViewById<View>(R.id.textView280),
            findViewById<View>(R.id.textView290),
            findViewById<View>(R.id.textView281),
            findViewById<View>(R.id.textView291)
        )
    }

    private fun setupOrderWithoutPoint() {
        orderPointViews().forEach { it.visibility = View.GONE }
        totalPointUsed = 0
    }

    private fun setupOrderUsingPoint(response: CheckOutResponse) {
        orderPointViews().forEach { it.visibility = View.VISIBLE }
        val orderValue = totalOrderValue(response)
        // The point deduction in rupiah, already capped at the order total by maxPointToBeUsed.
        // textView291 then shows the order total minus this amount.
        val pointValue = maxPointInRupiahToBeUsed(response).toDouble()
        findViewById<TextView>(R.id.textView290).text =
            "- ${NumberFormatter.formatRupiah(pointValue)}"
        findViewById<TextView>(R.id.textView291).text =
            NumberFormatter.formatRupiah(orderValue - pointValue)
        totalPointUsed = maxPointToBeUsed(response)
    }

    private fun detailPayment(response: CheckOutResponse): List<Pair<String, Double>> {
        val items = mutableListOf<Pair<String, Double>>()
        items.add("Jumlah Item" to response.npBrutoValue)
        // The discount is listed as a negative value so the rows read as bruto minus discount plus
        // PPN, matching totalOrderValue. The PPN label is fixed, while its value comes from the
        // response.
        items.add("Diskon" to (totalDiscount * -1))
        items.add("PPN 11%" to response.npPpnValue)
        return items
    }

    private fun totalOrderValue(response: CheckOutResponse): Double {
        return response.npBrutoValue - totalDiscount + response.npPpnValue
    }

    private fun setupRincianDiskonConfirm() {
        val items = mutableListOf<Pair<String, Double>>()
        findViewById<RecyclerView>(R.id.rincian_diskon_confirm).adapter =
            OrderDetailPaymentAdapter(
                items
            )

        findViewById<RecyclerView>(R.id.rincian_diskon_confirm).layoutManager =
            LinearLayoutManager(this)
    }

    private fun showProgress() {
        // The safe calls let this run even when findViewById finds no such view. The scroll
        // content stays hidden while loading.
        findViewById<ProgressBar>(R.id.progressBar3)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.textLoading)?.visibility = View.VISIBLE
        findViewById<NestedScrollView>(R.id.nestedScrollView)?.visibility = View.GONE
    }

    private fun hideProgress() {
        findViewById<ProgressBar>(R.id.progressBar3)?.visibility = View.GONE
        findViewById<TextView>(R.id.textLoading)?.visibility = View.GONE
        findViewById<NestedScrollView>(R.id.nestedScrollView)?.visibility = View.VISIBLE
    }

    private fun partialsCheckOutDetected(detailList: List<CartDetailResponse>): Boolean {
        val products = LoadCartProductsWithQtyByIsCheckedListTask().execute().get()
        val checkedOutProducts = ParseCartToCheckOutTask(products).execute().get()
        // More parsed products than returned lines means the server left out at least one product.
        if (checkedOutProducts.size > detailList.size) {
            return true
        }
        for (product in checkedOutProducts) {
            // A product missing from the returned lines counts as quantity 0. For example, 10
            // requested with 6 returned, or with none returned, marks the checkout as partial.
            val qty = detailList.firstOrNull { it.productId == product.id }?.qtyValue ?: 0
            if (qty < product.qty) {
                return true
            }
        }
        return false
    }

    private fun hideCheckBoxUsePoints() {
        findViewById<CheckBox>(R.id.checkbox_use_points).visibility = View.GONE
        findViewById<ImageButton>(R.id.button_info_point_use_order).visibility = View.GONE
    }

    private fun showCheckBoxUsePoints(checkOutResponse: CheckOutResponse) {
        // Nothing is shown without loaded customer points, and a balance of 0 or less also keeps
        // the box hidden.
        val point = pointPresenter.customerPoints ?: return
        if (point.points > 0) {
            findViewById<CheckBox>(R.id.checkbox_use_points).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.button_info_point_use_order).visibility = View.VISIBLE
            // The offered rupiah amount is computed once from this response's cap.
            findViewById<CheckBox>(R.id.checkbox_use_points).text =
                "Gunakan point sebesar ${
                    NumberFormatter.formatRupiah(
                        maxPointInRupiahToBeUsed(
                            checkOutResponse
                        ).toDouble()
                    )
                } pada transaksi ini."

            // Each toggle recomputes the totals and totalPointUsed from the same response.
            findViewById<CheckBox>(R.id.checkbox_use_points).setOnCheckedChangeListener { _, _ ->
                setupOrderDetailPayment(checkOutResponse)
            }
        }
    }


    private fun maxPointToBeUsed(response: CheckOutResponse): Int {

        val customerPoints = pointPresenter.customerPoints ?: return 0

        // Same formula as totalOrderValue, so the cap matches the displayed total.
        val totalOrder = response.npBrutoValue - totalDiscount + response.npPpnValue

        // Caps the points at the order total. With ratio 2, pointsToRupiah 50,000 and a total of
        // 94,350, the result is 100,000 points. With a total of 30,000.9 it is 2 × 30,000 =
        // 60,000, because toInt truncates.
        val maxPointToBeUsed = if (totalOrder >= customerPoints.pointsToRupiah) {
            customerPoints.pointsPerRupiahRatio() * customerPoints.pointsToRupiah
        } else {
            customerPoints.pointsPerRupiahRatio() * totalOrder.toInt()
        }

        return maxPointToBeUsed

    }

    private fun maxPointInRupiahToBeUsed(response: CheckOutResponse): Int {

        val customerPoints = pointPresenter.customerPoints ?: return 0

        // The capped points back in rupiah, as PaymentDetailActivity computes them; a ratio of 0
        // gives 0 instead of dividing by zero.
        if (customerPoints.pointsPerRupiahRatio() == 0) {
            return 0
        }

        // Dividing by the same ratio gives back the rupiah amount, for example 100,000 / 2 =
        // 50,000. This is the smaller of pointsToRupiah and the truncated order total.
        return maxPointToBeUsed(response) / customerPoints.pointsPerRupiahRatio()

    }

    companion object {
        /**
         * Intent extra keys. PAYMENT_METHOD and PAYMENT_METHOD_GROUP are sent in both requests.
         * The two name keys are only displayed, and PAYMENT_METHOD_GROUP_NAME is also compared
         * with "CBD".
         */
        const val PAYMENT_METHOD = "PAYMENT_METHOD"
        const val PAYMENT_METHOD_GROUP = "PAYMENT_METHOD_GROUP"
        const val PAYMENT_METHOD_GROUP_NAME = "PAYMENT_METHOD_GROUP_NAME"
        const val PAYMENT_METHOD_NAME = "PAYMENT_METHOD_NAME"
        const val TRANSACTION_VALUE = "TRANSACTION_VALUE"
        /**
         * Request code that onActivityResult matches for the transaction link screen.
         */
        const val TRANSACTION_LINK_REQUEST = 890
    }
}
