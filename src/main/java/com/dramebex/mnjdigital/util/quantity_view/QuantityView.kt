/*
 * Keeps an integer quantity in step with an editable label and minus and plus buttons, calling
 * onQuantityUpdate once per change. apply wires the listeners and shows the initial quantity and
 * unit; until it runs, currentQuantity() returns 0 whatever initialQty is.
 */
package com.dramebex.mnjdigital.util.quantity_view

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

class QuantityView constructor(
    private val minButton: View,
    private val plusButton: View,
    private val quantityLabel: TextView,
    val unit: String,
    private val unitLabel: TextView,
    val conversionToBase: Double,
    private val initialQty: Int?,
    private val onQuantityUpdate: (quantityView: QuantityView) -> Unit
) {

    private var currentQuantity = 0
    private fun setCurrentQuantity(value: Int) {
        val changed = currentQuantity != value
        currentQuantity = value
        // Setting the text fires afterTextChanged, which comes back with the same value and the
        // label matching it. These checks end that loop so onQuantityUpdate runs once per change,
        // typed into the label or pressed.
        if (quantityLabel.text.toString() != value.toString()) {
            quantityLabel.text = value.toString()
            onQuantityUpdate(this@QuantityView)
        } else if (changed) {
            onQuantityUpdate(this@QuantityView)
        }
    }

    fun currentQuantity() = currentQuantity
    fun minimumQuantity() = 0
    /**
     * The 0 to 999 bounds are checked only by the buttons; typed text is taken as parsed.
     */
    fun maximumQuantity() = 999

    fun apply() {
        minButton.setOnClickListener {
            if (currentQuantity > minimumQuantity()) {
                setCurrentQuantity(currentQuantity - 1)
            }
        }
        plusButton.setOnClickListener {
            if (currentQuantity < maximumQuantity()) {
                setCurrentQuantity(currentQuantity + 1)
            }
        }
        quantityLabel.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Empty or non-numeric text becomes 0, which setCurrentQuantity writes back, so
                // clearing the field shows 0.
                setCurrentQuantity(quantityLabel.text.toString().toIntOrNull() ?: 0)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // With initialQty 5 the label becomes "5" and onQuantityUpdate fires once; with null or 0
        // it fires only if the label did not already read "0".
        setCurrentQuantity(initialQty ?: 0)
        unitLabel.text = unit
    }
}
