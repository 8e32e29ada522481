/*
 * Shows the cart screen: the stored cart items with their check state, the delivery address and
 * tax number, the chosen payment method, and a price summary built from a server discount check,
 * and it starts order confirmation. Each resume marks every stored item checked and fetches
 * payment methods. Only when that fetch succeeds are the items loaded and the checked ones sent
 * for a discount check, whose answer fills the summary and replaces the list's adapter. Ticking
 * items, the select-all box or deleting items writes to local storage with blocking task calls and
 * then reruns checkDiscount, mostly after a 100 ms delay. The adapter, deselectedFromItem, the
 * selected payment codes and transactionValue are shared across these paths, and confirmOrder
 * reads the last three.
 */
package com.dramebex.mnjdigital.feature.cart

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.dramebex.core.kt.BaseViewFragment
import com.dramebex.core.kt.NumberFormatter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.Product
import com.dramebex.mnjdigital.core.entity.remote.request.CheckDiscountRequest
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.CheckOutResponse
import com.dramebex.mnjdigital.core.entity.remote.response.DataResponse
import com.dramebex.mnjdigital.core.entity.remote.response.PaymentMethodGroupData
import com.dramebex.mnjdigital.datasources.DataSources
import com.dramebex.mnjdigital.datasources.remote.call.FetchRemoteDiscountCall
import com.dramebex.mnjdigital.feature.confirm_order.ConfirmOrderActivity
import com.dramebex.mnjdigital.feature.dashboard.DashboardFragment
import com.dramebex.mnjdigital.feature.dialog.payment_method.DialogPaymentMethod
import com.dramebex.mnjdigital.feature.list_address.ListAddressActivity
import com.dramebex.mnjdigital.feature.npwp.NPWPActivity
import com.dramebex.mnjdigital.feature.order_detail.OrderDetailPaymentAdapter
import com.dramebex.mnjdigital.feature.promo_product_detail.PromoProductDetailActivity
import com.dramebex.mnjdigital.util.cart_check_out.ParseCartToCheckOutTask
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import com.dramebex.mnjdigital.util.resources_controller.ResourcesController
import com.dramebex.mnjdigital.util.room.relation.CartProductWithQtyList
import com.dramebex.mnjdigital.util.room.task.DeleteCheckedCartProductsTask
import com.dramebex.mnjdigital.util.room.task.LoadCartProductsWithQtyByIsCheckedListTask
import com.dramebex.mnjdigital.util.room.task.LoadCartProductsWithQtyListTask
import com.dramebex.mnjdigital.util.room.task.UpdateCartIsCheckedTask
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.Serializable

/**
 * Implements CartAdapter.OnProductClicked, so the adapter reports taps and check changes through
 * onProductClick, onProductChecked and onProductUnChecked.
 */
class CartFragment : BaseViewFragment(), CartAdapter.OnProductClicked {


    override val layoutId = R.layout.fragment_cart
    /**
     * First assigned in setupCarts and replaced in every setupDiscount. allChecked and
     * setupDiscount check isInitialized, but the empty branch of checkDiscount calls it directly
     * and so needs setupCarts to have run.
     */
    lateinit var adapter: CartAdapter
    /**
     * Set by checkDiscount just before it changes checkBox2. When it is true, the select-all
     * listener ignores an unticked box, so removing one item does not clear all the others.
     */
    var deselectedFromItem = false
    /**
     * Number of checked items from the last checkDiscount call. It is used only in the delete
     * dialog's title.
     */
    var itemCount = 0

    //#region Cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every new fragment instance starts with no default payment, so setupPaymentMethods shows
        // the empty labels unless defaultPayment is set again before the fetch answers.
        LoginControllerImpl.instance.defaultPayment = null
    }

    override fun onResume() {
        super.onResume()
        // execute().get() waits for the task's result on the main thread. Every return to this
        // screen, including from the address, tax and payment screens, ticks all items again.
        var cartProducts = LoadCartProductsWithQtyListTask().execute().get()
        for (cart in cartProducts){
            UpdateCartIsCheckedTask(
                true, cart.cartProduct.id).execute().get()
        }

        // Listeners are set again on each resume, which replaces the previous ones, so they do not
        // pile up.
        setupTitleLabel(requireView().findViewById<View>(R.id.toolbar).findViewById(R.id.tv_toolbar_title_default))
        setupAddressCard()
        view?.findViewById<ImageView>(R.id.editAddressButton)?.setOnClickListener { editAddress() }
        view?.findViewById<ImageView>(R.id.editNpwpButton)?.setOnClickListener { editNpwp() }
        view?.findViewById<MaterialButton>(R.id.paymentMethodButton)?.setOnClickListener { paymentMethod() }
        view?.findViewById<Button>(R.id.button)?.setOnClickListener { confirmOrder() }
        // Starts the chain fetchPaymentMethods → setupPaymentMethods → setupCarts → checkDiscount
        // → setupDiscount. Cart rows are only shown once the payment methods have loaded.
        fetchPaymentMethods()

        view?.findViewById<ImageView>(R.id.buttonProductsDelete)?.setOnClickListener {
            confirmDeleteCheckedProductsFromCart()
        }
    }

    override fun onDestroyView() {
        // Answers that arrive after the view is gone are dropped.
        requests.clear()
        super.onDestroyView()
    }

    private fun fetchPaymentMethods() {
        // The !! needs the view to exist, which holds from onResume and from the retry click.
        view?.findViewById<View>(R.id.empty_layout)!!.visibility = View.GONE
        showProgress()
        // Needs a logged-in user with a customer_no, otherwise the !! throws before any request is
        // made.
        val customerNo = LoginControllerImpl.instance.user()?.customer_no!!
        // Runs the callable from fetchPaymentMethod on the io scheduler and delivers the result on
        // the main thread. A failure swaps the screen for the retry layout from setupFailedLoad.
        Single.fromCallable(DataSources.fetchPaymentMethod(customerNo))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { setupPaymentMethods(it) },
                {
                    hideProgress()
                    showLoadFinalResult(false)
                    setupFailedLoad()
                })
            .also { requests.add(it) }
    }

    private fun setupPaymentMethods(paymentMethods: BaseResponse<DataResponse<PaymentMethodGroupData>>) {
        // This is the only place paymentMethods is assigned. Until then paymentMethod() and
        // setupLabelPaymentMethodName see an empty list.
        this.paymentMethods = paymentMethods.outputSchema?.data ?: emptyList()

        // The labels and selected codes come only from LoginControllerImpl's defaultPayment. The
        // fetched list is not read here.
        val defaultPaymentMethod = LoginControllerImpl.instance.defaultPayment
        if (defaultPaymentMethod != null) {
            view?.findViewById<TextView>(R.id.labelPaymentMethodGroup)?.text =
                defaultPaymentMethod.paymentMethodGroupName
            view?.findViewById<TextView>(R.id.labelPaymentMethod)?.text =
                defaultPaymentMethod.paymentMethod?.paymentMethodName
            selectedPaymentMethodGroupCode = defaultPaymentMethod.paymentMethodGroupCode ?: ""
            selectedPaymentMethodCode = defaultPaymentMethod.paymentMethod?.paymentMethodCode ?: ""
        } else {
            view?.findViewById<TextView>(R.id.labelPaymentMethodGroup)?.text = ""
            view?.findViewById<TextView>(R.id.labelPaymentMethod)?.text = "Metode pembayaran belum dipilih"
            selectedPaymentMethodGroupCode = ""
            selectedPaymentMethodCode = ""
        }
        // Loading the cart here ties the cart display to a successful payment method fetch.
        setupCarts()
    }
    //#endregion

    //#region Actions
    private fun setupTitleLabel(toolbarTitleLabel: TextView) {
        toolbarTitleLabel.text = getString(R.string.cart)
    }

    private fun setupAddressCard() {
        // Missing address fields print as "null" in the string template, because the safe calls
        // give null.
        val selectedAddress = LoginControllerImpl.instance.defaultAddress
        view?.findViewById<TextView>(R.id.tvNameCustomer)?.text = selectedAddress?.name
        view?.findViewById<TextView>(R.id.tvAddress)?.text =
            "${selectedAddress?.street} ${selectedAddress?.city} ${selectedAddress?.zipCode}"
        view?.findViewById<TextView>(R.id.tvNpwp)?.text =
            "NPWP : ${LoginControllerImpl.instance.defaultNPWP?.npwpNo}"
    }

    /**
     * An empty store shows the empty layout and builds no adapter.
     */
    private fun setupCarts() {
        var cartProductWithQtyList = LoadCartProductsWithQtyListTask().execute().get()
        if (cartProductWithQtyList.isNotEmpty()){
            view?.findViewById<RecyclerView>(R.id.cartRecyclerView)?.layoutManager =
                LinearLayoutManager(context)
            adapter = CartAdapter(this, cartProductWithQtyList)

            // Reads only the rows flagged checked. onResume has just set that flag on all of them.
            var cartCheckedList = LoadCartProductsWithQtyByIsCheckedListTask().execute().get()
            checkDiscount(cartCheckedList)

            // checkDiscount runs before this on purpose or not: on a freshly inflated view the
            // checkBox2 state it sets fires no listener yet. On later calls, as after a delete,
            // the earlier listener is still attached until this line replaces it.
            allChecked()
            view?.findViewById<RecyclerView>(R.id.cartRecyclerView)?.adapter = adapter
        }else{
            setupEmpty()
        }

    }

    /**
     * Installs the select-all handler. Ticking flags every unflagged row. Unticking clears all
     * rows only when the change did not come from checkDiscount reacting to one item.
     */
    private fun allChecked() {
        view?.findViewById<CheckBox>(R.id.checkBox2)?.setOnCheckedChangeListener { _, isChecked ->
            Log.d("wakwaw", deselectedFromItem.toString())
            // Before setupCarts has built an adapter, changes to the box do nothing.
            if (::adapter.isInitialized) {
                if (isChecked) {
                    // Only rows not yet checked are written, so ticking the box with 2 of 3
                    // checked issues one update.
                    var cartProducts = LoadCartProductsWithQtyListTask().execute().get()
                    for (cart in cartProducts){
                        if (!cart.product.isChecked){
                            UpdateCartIsCheckedTask(
                                true, cart.product.id).execute().get()
                        }
                    }
                    // Handler() binds to the main thread's looper here. After 100 ms the adapter's
                    // marks and the discount are refreshed from the stored flags.
                    Handler().postDelayed({
                        adapter.setAllCheck(true)
                        var cartCheckedList = LoadCartProductsWithQtyByIsCheckedListTask().execute().get()
                        checkDiscount(cartCheckedList)
                    }, 100)

                }else{
                    // Example with 3 items: the user unticks one, so checkDiscount finds 3 ≠ 2,
                    // sets deselectedFromItem true and unticks the box. This branch is then
                    // skipped and the other two stay checked.
                    if (!deselectedFromItem){
                        var cartProducts = LoadCartProductsWithQtyListTask().execute().get()
                        for (cart in cartProducts){
                            if(cart.product.isChecked){
                                UpdateCartIsCheckedTask(
                                    false, cart.product.id).execute().get()
                            }
                        }
                        Handler().postDelayed({
                            adapter.setAllCheck(false)
                            var cartCheckedList = LoadCartProductsWithQtyByIsCheckedListTask().execute().get()
                            checkDiscount(cartCheckedList)
                        }, 100)
                    }
                }
            }
        }
    }

    /**
     * Full-screen loading state: the spinner and text are shown, and the cardView and scroll
     * content are hidden.
     */
    private fun showProgress() {
        view?.findViewById<ProgressBar>(R.id.progressBar3)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.textLoading)?.visibility = View.VISIBLE
        view?.findViewById<CardView>(R.id.cardView)?.visibility = View.GONE
        view?.findViewById<NestedScrollView>(R.id.nestedScrollView)?.visibility = View.GONE
    }

    /**
     * Reverses showProgress. It does not touch empty_layout.
     */
    private fun hideProgress() {
        view?.findViewById<ProgressBar>(R.id.progressBar3)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.textLoading)?.visibility = View.GONE
        view?.findViewById<CardView>(R.id.cardView)?.visibility = View.VISIBLE
        view?.findViewById<NestedScrollView>(R.id.nestedScrollView)?.visibility = View.VISIBLE
    }

    /**
     * Loading state for the summary only. true hides the totals, rows and dividers, disables the
     * order button and shows four small progress bars. false undoes this.
     */
    private fun showLoadFinalResult(isShow: Boolean) {
        if (isShow) {
            view?.findViewById<RecyclerView>(R.id.rincian_diskon_payment)?.visibility =
                View.GONE
            view?.findViewById<RecyclerView>(R.id.order_detail_payment)?.visibility =
                View.GONE
            view?.findViewById<View>(R.id.view16)?.visibility = View.GONE
            view?.findViewById<View>(R.id.view14)?.visibility = View.GONE
            view?.findViewById<View>(R.id.view19)?.visibility = View.GONE
            // labelPaymentMethod is hidden here, but the false branch leaves its visibility to
            // setupLabelPaymentMethodName.
            view?.findViewById<TextView>(R.id.labelPaymentMethodGroup)?.visibility =
                View.GONE
            view?.findViewById<TextView>(R.id.labelPaymentMethod)?.visibility =
                View.GONE
            view?.findViewById<RecyclerView>(R.id.order_detail_payment)?.visibility =
                View.GONE
            view?.findViewById<Button>(R.id.button)?.isEnabled = false
            view?.findViewById<TextView>(R.id.labelTotalDiscount)?.visibility =
                View.INVISIBLE
            view?.findViewById<TextView>(R.id.textView49)?.visibility =
                View.INVISIBLE
            view?.findViewById<TextView>(R.id.textView11)?.visibility =
                View.INVISIBLE
            view?.findViewById<TextView>(R.id.textView29)?.visibility =
                View.INVISIBLE
            view?.findViewById<ProgressBar>(R.id.pbTotalPrice)?.visibility =
                View.VISIBLE
            view?.findViewById<ProgressBar>(R.id.pbRincianDiskon)?.visibility =
                View.VISIBLE
            view?.findViewById<ProgressBar>(R.id.pbPaymentMethod)?.visibility =
                View.VISIBLE
            view?.findViewById<ProgressBar>(R.id.pbInformasiPembelian)?.visibility =
                View.VISIBLE
        } else {
            view?.findViewById<ProgressBar>(R.id.pbTotalPrice)?.visibility =
                View.GONE
            view?.findViewById<ProgressBar>(R.id.pbRincianDiskon)?.visibility =
                View.GONE
            view?.findViewById<ProgressBar>(R.id.pbPaymentMethod)?.visibility =
                View.GONE
            view?.findViewById<ProgressBar>(R.id.pbInformasiPembelian)?.visibility =
                View.GONE
            view?.findViewById<TextView>(R.id.labelTotalDiscount)?.visibility =
                View.VISIBLE
            view?.findViewById<TextView>(R.id.textView49)?.visibility =
                View.VISIBLE
            view?.findViewById<TextView>(R.id.textView11)?.visibility =
                View.VISIBLE
            view?.findViewById<TextView>(R.id.textView29)?.visibility =
                View.VISIBLE
            view?.findViewById<RecyclerView>(R.id.rincian_diskon_payment)?.visibility =
                View.VISIBLE
            view?.findViewById<RecyclerView>(R.id.order_detail_payment)?.visibility =
                View.VISIBLE
            view?.findViewById<Button>(R.id.button)?.isEnabled = true
            view?.findViewById<View>(R.id.view16)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.view14)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.view19)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.labelPaymentMethodGroup)?.visibility =
                View.VISIBLE
            // Decides whether labelPaymentMethod shows, from the payment id.
            setupLabelPaymentMethodName()

        }
    }


    //if list cartCheckedList is empty it set total discount to 0
    private fun checkDiscount(cartCheckedList: List<CartProductWithQtyList>) {
        // Recorded before the empty check, so an empty selection gives itemCount 0.
        itemCount = cartCheckedList.size
        showLoadFinalResult(true)
        Log.d("isChecked", Gson().toJson(cartCheckedList))

        if (cartCheckedList.isNotEmpty()){
            // Two more reads compare all rows with checked rows. 3 vs 3 ticks the box and clears
            // deselectedFromItem. 3 vs 2 sets the flag first, so the listener that the untick
            // fires ignores it.
            if (LoadCartProductsWithQtyListTask().execute().get().size ==
                LoadCartProductsWithQtyByIsCheckedListTask().execute().get().size){
                deselectedFromItem = false
                // Ticking the box here fires the select-all listener once more, and that listener
                // schedules a second checkDiscount. Setting the same state again fires nothing,
                // because the CheckBox only notifies on a change.
                view?.findViewById<CheckBox>(R.id.checkBox2)?.isChecked = true
            } else{
                deselectedFromItem = true
                view?.findViewById<CheckBox>(R.id.checkBox2)?.isChecked = false
            }

            // Turns the checked rows into the product list of the discount request, waiting for
            // the task on the main thread.
            val cartCheckOutProducts =
                ParseCartToCheckOutTask(cartCheckedList).execute().get()
            val user = LoginControllerImpl.instance.user()
            val username = user?.username ?: ""
            val customerNo = user?.customer_no ?: ""
            // With no default address the request carries "0" as the address line. A missing user
            // gives empty username and customer number.
            val addressLineNo =
                LoginControllerImpl.instance.defaultAddress?.addressLineNo ?: 0
            val request = CheckDiscountRequest(
                username,
                customerNo,
                addressLineNo.toString(),
                cartCheckOutProducts
            )
            // Each call sends its own request, and earlier ones are not disposed. Whichever answer
            // arrives last fills the summary.
            Single.fromCallable(
                FetchRemoteDiscountCall(
                    request
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { setupDiscount(it) },
                    {
                        hideProgress()
                        showLoadFinalResult(false)
                        setupFailedLoad()
                    }
                )
                .also { requests.add(it) }
        } else {
            // No checked items means no request is sent. The summary is zeroed and ordering is
            // disabled locally.
            hideProgress()
            showLoadFinalResult(false)
            deselectedFromItem = false
            view?.findViewById<CheckBox>(R.id.checkBox2)?.isChecked = false
            // Clears every row's mark in the adapter. The adapter must already exist.
            adapter.setAllCheck(false)

            view?.findViewById<RecyclerView>(R.id.rincian_diskon_payment)?.visibility =
                View.GONE
            view?.findViewById<RecyclerView>(R.id.order_detail_payment)?.visibility =
                View.GONE
            view?.findViewById<View>(R.id.view16)?.visibility = View.GONE
            view?.findViewById<View>(R.id.view14)?.visibility = View.GONE
            view?.findViewById<View>(R.id.view19)?.visibility = View.GONE

            view?.findViewById<TextView>(R.id.labelPaymentMethodGroup)?.visibility =
                View.GONE
            view?.findViewById<TextView>(R.id.labelPaymentMethod)?.visibility =
                View.GONE

            view?.findViewById<Button>(R.id.button)?.isEnabled = false
            view?.findViewById<TextView>(R.id.labelTotalDiscount)?.text =
                NumberFormatter.formatRupiah(0.0)
            view?.findViewById<TextView>(R.id.textView49)?.text =
                NumberFormatter.formatRupiah(0.0)
            view?.findViewById<TextView>(R.id.textView11)?.text =
                NumberFormatter.formatRupiah(0.0)
            view?.findViewById<TextView>(R.id.textView29)?.text =
                NumberFormatter.formatRupiah(0.0)
        }

    }


    /**
     * Fills the summary from the server's answer. It stores transactionValue for confirmOrder,
     * lists the five discount parts, and then rebuilds the cart list from the answer.
     */
    private fun setupDiscount(response: CheckOutResponse) {
        hideProgress()
        showLoadFinalResult(false)
        // Stored even when the branch below shows zeros. confirmOrder still sends this value.
        transactionValue = response.transactionValue
        view?.findViewById<RecyclerView>(R.id.rincian_diskon_payment)?.adapter =
            OrderDetailPaymentAdapter(
                listOf(
                    Pair("Diskon CD", response.npCdValue),
                    Pair("Diskon ED", response.npEdValue),
                    Pair("Diskon TD", response.npTdValue),
                    Pair("Diskon SD 1", response.npSd1Value),
                    Pair("Diskon SD 2", response.npSd2Value)
                )
            )

        // Example: CD 1000, ED 500, TD 0, SD1 250 and SD2 0 give a discount of 1750.
        val discount = response.npCdValue + response.npEdValue + response.npTdValue + response.npSd1Value + response.npSd2Value

        // Zeros are shown and the order button is disabled when adapter.allCheck and
        // deselectedFromItem are both false, even though a response arrived. A retry's discount
        // can arrive before setupCarts has built the adapter.
        // setupOrderDetailPayment runs after either branch and rewrites textView29 with the
        // computed total.
        if (::adapter.isInitialized && !adapter.getAllCheck() && !deselectedFromItem){
            view?.findViewById<RecyclerView>(R.id.rincian_diskon_payment)?.visibility =
                View.GONE
            view?.findViewById<RecyclerView>(R.id.order_detail_payment)?.visibility =
                View.GONE
            view?.findViewById<View>(R.id.view16)?.visibility = View.GONE
            view?.findViewById<View>(R.id.view14)?.visibility = View.GONE
            view?.findViewById<View>(R.id.view19)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.labelPaymentMethodGroup)?.visibility =
                View.GONE
            view?.findViewById<TextView>(R.id.labelPaymentMethod)?.visibility =
                View.GONE
            view?.findViewById<Button>(R.id.button)?.isEnabled = false
            view?.findViewById<TextView>(R.id.labelTotalDiscount)?.text =
                NumberFormatter.formatRupiah(0.0)
            view?.findViewById<TextView>(R.id.textView49)?.text =
                NumberFormatter.formatRupiah(0.0)
            view?.findViewById<TextView>(R.id.textView11)?.text =
                NumberFormatter.formatRupiah(0.0)
            view?.findViewById<TextView>(R.id.textView29)?.text =
                NumberFormatter.formatRupiah(0.0)
        } else {
            view?.findViewById<RecyclerView>(R.id.rincian_diskon_payment)?.visibility =
                View.VISIBLE
            view?.findViewById<RecyclerView>(R.id.order_detail_payment)?.visibility =
                View.VISIBLE
            view?.findViewById<View>(R.id.view16)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.view14)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.view19)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.labelPaymentMethodGroup)?.visibility =
                View.VISIBLE
            setupLabelPaymentMethodName()
            view?.findViewById<Button>(R.id.button)?.isEnabled = true
            view?.findViewById<TextView>(R.id.labelTotalDiscount)?.text =
                NumberFormatter.formatRupiah(discount)

            view?.findViewById<RecyclerView>(R.id.rincian_diskon_payment)?.layoutManager =
                LinearLayoutManager(context)
            view?.findViewById<TextView>(R.id.textView49)?.text =
                NumberFormatter.formatRupiah(
                    response.transactionValue
                )
            view?.findViewById<TextView>(R.id.textView11)?.text =
                NumberFormatter.formatRupiah(
                    response.transactionValue
                )
            view?.findViewById<TextView>(R.id.textView29)?.text =
                NumberFormatter.formatRupiah(response.transactionValue)
        }
        // Example: bruto 100000, discount 1750 and PPN 10000 give rows 100000, −1750 and 10000,
        // and a textView29 total of 108250.
        setupOrderDetailPayment(response.npBrutoValue, response.npPpnValue, discount)

        // The list is replaced by a new CartAdapter built from the response's cartDetailList, and
        // the adapter field follows it, so allCheck writes reach the one on screen.
        adapter = CartAdapter(
            this,
            response.cartDetailList
        )
        // The rows shown after this come from response.cartDetailList, not from the local store.
        view?.findViewById<RecyclerView>(R.id.cartRecyclerView)?.adapter = adapter
    }
    //#endregion

    //#region Click Listeners
    private fun editAddress() {
        // No result is read. The next onResume reruns setupAddressCard and picks up
        // defaultAddress.
        startActivity(Intent(context, ListAddressActivity::class.java))
    }

    private fun editNpwp() {
        val intent = Intent(context, NPWPActivity::class.java)
        // The extra is the label's whole text, including its "NPWP : " prefix.
        intent.putExtra("edit_npwp_cart", requireView().findViewById<TextView>(R.id.tvNpwp).text.toString())
        // The request code comes from an integer resource, and onActivityResult compares against
        // the same resource.
        startActivityForResult(intent, ResourcesController.instance().resources.getInteger(R.integer.request_show_edit_tax_id))

    }

    private fun paymentMethod() {
        val intent = Intent(context, DialogPaymentMethod::class.java)
        // An ArrayList copy selects the Serializable putExtra overload, whatever list the
        // response gave.
        intent.putExtra("payment_methods", ArrayList(paymentMethods))
        startActivityForResult(
            intent,
            ResourcesController.instance().resources.getInteger(R.integer.request_show_payment_method)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // OK results from the payment and tax screens need no work here. onResume, which follows,
        // reloads defaultPayment and defaultNPWP.
        if ((requestCode == ResourcesController.instance().resources.getInteger(R.integer.request_show_payment_method) && resultCode == Activity.RESULT_OK) ||
            (requestCode == ResourcesController.instance().resources.getInteger(R.integer.request_show_edit_tax_id) && resultCode == Activity.RESULT_OK)
        ) {
        } else if (requestCode == ResourcesController.instance().resources.getInteger(R.integer.request_show_detail_product)) {
            // Only a "see_cart" action from the product detail screen switches the parent
            // DashboardFragment's tab.
            if (data != null && data.getStringExtra("action") == "see_cart") {
                (parentFragment as? DashboardFragment)?.selectedFragment = 2 // See Cart
            }
        }
        // Checked separately from the chain above and for any resultCode, so any return from
        // confirmation sets the parent's tab to 0.
        if (requestCode == CONFIRM_ORDER_REQUEST) {
            (parentFragment as? DashboardFragment)?.selectedFragment = 0
        }
    }

    private fun confirmOrder() {
        // An empty code means no payment method was chosen. Ordering is blocked with a toast.
        if (selectedPaymentMethodCode.isEmpty()) {
            showToast("Silakan pilih metode pembayaran")
        } else {
            val intent = Intent(context, ConfirmOrderActivity::class.java)
            // This is the last value setupDiscount stored, or 0.0 if no discount answer has
            // arrived yet.
            intent.putExtra("TRANSACTION_VALUE", transactionValue)
            intent.putExtra("PAYMENT_METHOD", selectedPaymentMethodCode)
            intent.putExtra("PAYMENT_METHOD_GROUP", selectedPaymentMethodGroupCode)
            // Label texts are passed as the CharSequence they hold, so the confirmation screen
            // gets what is on screen.
            intent.putExtra(
                "PAYMENT_METHOD_NAME",
                requireView().findViewById<TextView>(R.id.labelPaymentMethod).text
            )
            intent.putExtra(
                "PAYMENT_METHOD_GROUP_NAME",
                requireView().findViewById<TextView>(R.id.labelPaymentMethodGroup).text
            )
            startActivityForResult(intent,
                CONFIRM_ORDER_REQUEST
            )
        }
    }

    /**
     * Shown when the cart store has no rows. The cardView is hidden and the empty image and text
     * are loaded.
     */
    private fun setupEmpty() {
        hideProgress()
        view?.findViewById<View>(R.id.empty_layout)?.visibility = View.VISIBLE
        view?.findViewById<CardView>(R.id.cardView)?.visibility = View.GONE

        // Glide only runs while the fragment is attached to an activity.
        activity?.let {
            Glide.with(it)
                .load(R.mipmap.img_keranjang)
                .into(requireView().findViewById<ImageView>(R.id.image))
        }
        view?.findViewById<TextView>(R.id.text)?.text =
            resources.getString(R.string.cart_empty)
    }

    /**
     * Replaces the content with the error layout and a retry row. Both failed fetches lead here.
     */
    private fun setupFailedLoad() {
        hideProgress()
        view?.findViewById<View>(R.id.empty_layout)?.visibility =
            View.VISIBLE
        view?.findViewById<View>(R.id.empty_layout)?.findViewById<TextView>(R.id.textUlangi)?.visibility = View.VISIBLE
        view?.findViewById<CardView>(R.id.cardView)?.visibility =
            View.GONE
        Glide.with(this)
            .load(R.mipmap.img_error)
            .into(requireView().findViewById<ImageView>(R.id.image))
        view?.findViewById<TextView>(R.id.text)?.text =
            resources.getString(R.string.failed_load)
        // The retry fetches payment methods again, which on success leads to setupCarts, and it
        // also ticks every row and refreshes the discount directly.
        view?.findViewById<View>(R.id.empty_layout)?.findViewById<ConstraintLayout>(R.id.ryUlangi)?.setOnClickListener {
            fetchPaymentMethods()
            var cartProducts = LoadCartProductsWithQtyListTask().execute().get()
            for (cart in cartProducts){
                UpdateCartIsCheckedTask(
                    true, cart.product.id).execute().get()
                // Called inside the loop, so a cart of 3 items schedules three delayed
                // checkDiscount calls, each sending its own request.
                refreshDiscount()
            }
        }
    }

    /**
     * Chooses the id from defaultPayment if set, otherwise the first fetched group. An id of 1
     * hides labelPaymentMethod, and null or any other id shows it.
     */
    private fun setupLabelPaymentMethodName() {
        val defaultPaymentMethod = LoginControllerImpl.instance.defaultPayment
        val labelPaymentMethodName =
            if (defaultPaymentMethod != null) defaultPaymentMethod.id else paymentMethods.firstOrNull()?.id
        if (labelPaymentMethodName == 1) {
            view?.findViewById<TextView>(R.id.labelPaymentMethod)?.visibility =
                View.GONE
        } else {
            view?.findViewById<TextView>(R.id.labelPaymentMethod)?.visibility =
                View.VISIBLE
        }
    }

    override fun onProductClick(product: Product) {
        val intent = Intent(activity, PromoProductDetailActivity::class.java)
        // The cast needs Product to be Serializable, otherwise it throws ClassCastException before
        // the screen starts.
        intent.putExtra("DetailProduct", product as Serializable)
        startActivityForResult(
            intent,
            ResourcesController.instance().resources.getInteger(R.integer.request_show_detail_product)
        )
    }

    override fun onProductChecked(product: Product) {
        // The flag is written first, so refreshDiscount reads the new state 100 ms later.
        UpdateCartIsCheckedTask(true, product.id).execute().get()
        refreshDiscount()

    }

    override fun onProductUnChecked(product: Product) {
        // The follow-up checkDiscount sees fewer checked than total rows, sets deselectedFromItem
        // and unticks the select-all box without clearing the others.
        UpdateCartIsCheckedTask(false, product.id).execute().get()
        refreshDiscount()
    }

    /**
     * Builds the three payment rows, with the discount shown negative, and the grand total
     * (totalPayment − totalDiscount) + npPpnValue.
     */
    private fun setupOrderDetailPayment(totalPayment: Double, npPpnValue: Double, totalDiscount: Double) {
        view?.findViewById<RecyclerView>(R.id.order_detail_payment)?.adapter =
            OrderDetailPaymentAdapter(
                arrayListOf(
                    Pair("Jumlah Item", totalPayment),
                    Pair("Diskon", -1* totalDiscount),
                    Pair("PPN 11%", npPpnValue)
                )
            )
        view?.findViewById<RecyclerView>(R.id.order_detail_payment)?.layoutManager =
            LinearLayoutManager(context)
        // Overwrites textView29, including the zero that setupDiscount's first branch set.
        view?.findViewById<TextView>(R.id.textView29)?.text =
            NumberFormatter.formatRupiah(
                (totalPayment - totalDiscount) + npPpnValue
            )
    }

    private fun deleteCheckedProductsFromCart() {
        // Removes the checked rows. setupCarts then reloads, and the empty layout shows if none
        // remain.
        DeleteCheckedCartProductsTask().execute().get()
        setupCarts()
    }

    private fun confirmDeleteCheckedProductsFromCart() {
        // When the fragment is detached, no dialog is shown and nothing is deleted.
        val ctx = context ?: return
        MaterialAlertDialogBuilder(ctx)
            .setTitle("Anda yakin menghapus ${itemCount} produk ini?")
            .setPositiveButton("Batal", null)
            .setNegativeButton("Hapus") { _: DialogInterface, _: Int ->
                deleteCheckedProductsFromCart()
            }
            .show()
    }

    /**
     * After 100 ms on the main thread, rereads the checked rows and reruns checkDiscount.
     */
    private fun refreshDiscount() {
        Handler().postDelayed({
            var cartCheckedList = LoadCartProductsWithQtyByIsCheckedListTask().execute().get()
            checkDiscount(cartCheckedList)
        }, 100)
    }
    //#endregion

    //#region Variables
    var transactionValue = 0.0
    /**
     * Set only by setupPaymentMethods. It is read by paymentMethod and
     * setupLabelPaymentMethodName.
     */
    var paymentMethods: List<PaymentMethodGroupData> = emptyList()
    /**
     * Holds the payment and discount subscriptions, and onDestroyView clears it.
     */
    private val requests = CompositeDisposable()
    /**
     * Both codes are copied from defaultPayment in setupPaymentMethods. An empty string means none
     * was chosen.
     */
    var selectedPaymentMethodGroupCode: String = ""
    var selectedPaymentMethodCode: String = ""

    companion object {
        /**
         * A fixed request code for ConfirmOrderActivity. The other request codes come from integer
         * resources.
         */
        const val CONFIRM_ORDER_REQUEST = 302
    }
    //#endregion
}
