/*
 * Defines the payment methods the app knows, each with an integer id, a title read from string
 * resources and icon ids, and keeps one shared registry that create must set before instance() is
 * read.
 */
package com.dramebex.mnjdigital.util.payment_method

import android.content.Context
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.PaymentMethod

class PaymentMethodRegistry(private val context: Context) {

    val onlinePayment = InternalPaymentMethod(
        id = ONLINE_PAYMENT_ID,
        title = context.getString(R.string.payment_method_online_payment),
        drawableResId = R.drawable.ic_bank_selected,
        selectedDrawableResId = R.drawable.ic_bank_selected
    )
    val cashOnDelivery = InternalPaymentMethod(
        id = CASH_ON_DELIVERY,
        title = context.getString(R.string.payment_method_cash_on_delivery),
        drawableResId = R.drawable.ic_bank_selected,
        selectedDrawableResId = R.drawable.ic_bank_selected
    )
    val balanceCredit = InternalPaymentMethod(
        id = BALANCE_CREDIT,
        title = context.getString(R.string.payment_method_balance_credit),
        drawableResId = R.drawable.ic_bank_selected,
        selectedDrawableResId = R.drawable.ic_bank_selected
    )

    // Cash on delivery is defined but not offered.
    val availables = listOf(
        onlinePayment,
        balanceCredit
    )

    companion object {
        // Reading it before create throws UninitializedPropertyAccessException; calling create
        // again replaces every method object along with its isSelected flag.
        private lateinit var instance: PaymentMethodRegistry

        fun create(context: Context) {
            instance = PaymentMethodRegistry(context)
        }

        fun instance() = instance

        const val ONLINE_PAYMENT_ID = 1
        const val CASH_ON_DELIVERY = 2
        const val BALANCE_CREDIT = 3
    }

    /**
     * Keeps the order of ids, drops ids not in availables and repeats duplicates, so [3, 2, 1, 3]
     * gives balanceCredit, onlinePayment, balanceCredit. The items are the registry's own
     * instances, so isSelected set on them shows everywhere.
     */
    fun selected(ids: List<Int>): List<InternalPaymentMethod> =
        mutableListOf<InternalPaymentMethod>().also { result ->
            ids.forEach { id ->
                availables.firstOrNull { id == it.id }?.also {
                    result.add(it)
                }
            }
        }


    data class InternalPaymentMethod(
        val id: Int,
        override val title: String,
        val drawableResId: Int,
        val selectedDrawableResId: Int
    ): PaymentMethod {
        /**
         * Declared in the body, so equals, hashCode and copy ignore it.
         */
        var isSelected = false
    }
}
