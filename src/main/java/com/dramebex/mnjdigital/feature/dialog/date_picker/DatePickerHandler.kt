/*
 * Ties a TextView label to a date picker. Construction shows selectedDate in the label as "dd MMMM
 * yyyy". showDialog opens a Holo-themed DatePickerDialog set to that date, with this handler as
 * its listener. onDateSet rewrites the label and passes the new date to dateSelected. selectedDate
 * itself is never updated, so each dialog opens on the initial date.
 */
package com.dramebex.mnjdigital.feature.dialog.date_picker

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import com.dramebex.core.kt.DateFormatter
import java.util.Calendar

class DatePickerHandler(
    private val label: TextView,
    private val selectedDate: Calendar,
    private val dateSelected: (calendar: Calendar) -> Unit
): DatePickerDialog.OnDateSetListener {

    init {
        label.text = DateFormatter.format(selectedDate.time, "dd MMMM yyyy")
    }

    fun showDialog() {
        val year = selectedDate.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed unchanged.
        val month = selectedDate.get(Calendar.MONTH)
        val day = selectedDate.get(Calendar.DAY_OF_MONTH)

        val dialog = DatePickerDialog(
            label.context,
            android.R.style.Theme_Holo_Dialog,
            this,
            year,
            month,
            day
        )

        dialog.show()
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // set(year, month, dayOfMonth) leaves the other fields alone, so the result keeps the
        // current time of day from getInstance.
        val calendar = Calendar.getInstance()
        calendar.set(year, month, dayOfMonth)

        label.text = DateFormatter.format(calendar.time, "dd MMMM yyyy")

        dateSelected(calendar)
    }
}
