/*
 * Shows the payment method groups from the "payment_methods" extra as a two-column grid, then
 * preselects one shortly after layout by simulating a click on the first group or on the saved
 * default. Each card click reaches onPaymentMethodChanged. That either shows the terms spinner,
 * whose selection builds paymentLocal, or hides it and builds paymentLocal from the group's first
 * method. Done writes paymentLocal into the login controller's defaultPayment and closes with
 * RESULT_OK, while the close icon only finishes.
 */
package com.dramebex.mnjdigital.feature.dialog.payment_method

import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.PaymentMethodLocal
import com.dramebex.mnjdigital.core.entity.remote.response.PaymentMethodData
import com.dramebex.mnjdigital.core.entity.remote.response.PaymentMethodGroupData
import com.dramebex.mnjdigital.util.login.LoginControllerImpl

import kotlinx.android.synthetic.main.dialog_payment_method.*

class DialogPaymentMethod: BaseViewActivity(), PaymentMethodAdapter.OnPaymentMethodChanged {

	override val layoutResId: Int = R.layout.dialog_payment_method

	lateinit var paymentMethods: List<PaymentMethodGroupData>

	lateinit var paymentMethodGroupData: PaymentMethodGroupData

	lateinit var paymentLocal: PaymentMethodLocal

	lateinit var informationLabel: TextView

	override fun contentViewCreated() {
		// The caller must put a serializable list of groups under this key; with no extras the
		// cast to a non-null List throws.
		paymentMethods = intent.extras?.getSerializable("payment_methods") as List<PaymentMethodGroupData>

		informationLabel = incInformasi.findViewById(R.id.tvInformasi)

		ivClosePayment.setOnClickListener {
			finish()
		}
		setupRVPaymentMethod()

		setupDoneButton()
	}

	private fun setupRVPaymentMethod() {
		rvPaymentMethod.layoutManager = GridLayoutManager(this, 2)
		val adapter = PaymentMethodAdapter(paymentMethods, this)
		rvPaymentMethod.adapter = adapter
		if(paymentMethods.isNotEmpty()) {
			if (LoginControllerImpl.instance.defaultPayment == null) {
				// A view holder exists only once its item is laid out, so the click is posted 100
				// ms later; if the holder is still missing, the safe calls skip it and nothing is
				// preselected.
				Handler().postDelayed({
					rvPaymentMethod.findViewHolderForAdapterPosition(0)?.itemView?.performClick()
				}, 100)
			} else {
				// the saved payment's id is one more than its list position
				val position = LoginControllerImpl.instance.defaultPayment!!.id!! - 1
				// For example, a default with id 3 clicks the card at position 2.
				Handler().postDelayed({
					rvPaymentMethod.findViewHolderForAdapterPosition(position)?.itemView?.performClick()
				}, 100)
			}
		}
	}

	private fun setInfo(info: String?) {
		// informasi
		if (info != null) {
			incInformasi.visibility = View.VISIBLE
			informationLabel.text = info
		} else {
			incInformasi.visibility = View.GONE
		}
	}

	override fun onPaymentMethodChanged(paymentMethod: PaymentMethodGroupData) {
		paymentMethodGroupData = paymentMethod
		// The group with id 2 offers its methods through the spinner; any other group takes its
		// first method and needs at least one in its list.
		when (paymentMethod.id) {
			2 -> {
				setInfo(null)
				termsOfPaymentLayout.visibility = View.VISIBLE
				setupTermsOfPaymentSpinner(paymentMethod.paymentMethod)
			}
			else -> {
				setInfo("Anda berpotensi untuk mendapatkan potongan harga")
				termsOfPaymentLayout.visibility = View.GONE
				paymentLocal = PaymentMethodLocal(
					paymentMethodGroupData.id,
					paymentMethodGroupData.paymentMethodGroupCode,
					paymentMethodGroupData.paymentMethodGroupName,
					paymentMethodGroupData.paymentMethodGroupIcon,
					paymentMethodGroupData.paymentMethod?.get(0)!!
				)
			}
		}
	}

	private fun setupTermsOfPaymentSpinner(paymentMethodData: List<PaymentMethodData?>?) {
		val adapter = ArrayAdapter<String?>(applicationContext, R.layout.layout_spinner_item)

		spGenderReg2.adapter = adapter
		paymentMethodData?.forEach {
			// Null names are still added, so spinner positions stay aligned with the
			// paymentMethodData indexes used in onItemSelected.
			adapter.add(it?.paymentMethodName)
		}

		LoginControllerImpl.instance.defaultPayment?.let {
			// Selects the entry whose code equals the saved default's code; if several match, the
			// last one wins.
			paymentMethodGroupData.paymentMethod?.forEachIndexed { index, paymentMethodData ->
				if (paymentMethodData?.paymentMethodCode == LoginControllerImpl.instance.defaultPayment!!.paymentMethod.paymentMethodCode){
					spGenderReg2.setSelection(index)
				}
			}
		}

		spGenderReg2.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
				// Rebuilt on each spinner selection, so for the spinner group paymentLocal follows
				// the chosen entry rather than the group's first method.
				paymentLocal = PaymentMethodLocal(
					paymentMethodGroupData.id,
					paymentMethodGroupData.paymentMethodGroupCode,
					paymentMethodGroupData.paymentMethodGroupName,
					paymentMethodGroupData.paymentMethodGroupIcon,
					paymentMethodData!![position]!!
				)
			}

			override fun onNothingSelected(parent: AdapterView<*>?) {}
		}
	}

	private fun setupDoneButton() {
		btnPositive.setOnClickListener {
			// The choice is stored as the login controller's default, which setupRVPaymentMethod
			// reads to preselect a group next time. Before any method is chosen the default stays.
			if (::paymentLocal.isInitialized) LoginControllerImpl.instance.defaultPayment = paymentLocal
			// No data Intent is returned; the choice travels only through the login controller's
			// default.
			setResult(Activity.RESULT_OK)
			finish()
		}
	}
}
