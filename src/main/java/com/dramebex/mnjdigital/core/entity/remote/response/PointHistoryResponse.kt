/*
 * Maps one Gson-decoded point-history record onto the PointHistory interface: raw JSON fields stay
 * private, and the interface's typed properties are derived from them on every read rather than
 * stored.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import com.dramebex.mnjdigital.core.entity.PointHistory
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class PointHistoryResponse(
    @SerializedName("transaction_id")
    override val transactionId: String,

    @SerializedName("conversion_value")
    override val conversionValue: Int, //konversi transaksi ke point

    @SerializedName("points_in_rp")
    override val pointsToRupiah: Int, //konversi dari point ke rupiah

    @SerializedName("username")
    private val _username: String,

    @SerializedName("customer_no")
    private val _customerNo: String,

    @SerializedName("action_type")
    private val _actionType: String,

    @SerializedName("transaction_date")
    private val _transactionDate: String,

    @SerializedName("transaction_type")
    private val _transactionType: String,

    @SerializedName("transaction_value")
    private val _transactionValue: Double,

    @SerializedName("points_value")
    private val _value: Int
) : Serializable, PointHistory {

    /**
     * Sign follows type: Earn keeps the raw amount and every other action is negated, so a
     * points_value of 50 with action SPEND reads as -50.
     */
    override val value: Int
        get() = if (type == PointHistory.PointType.Earn) _value else _value * -1

    /**
     * Only the exact, case-sensitive string EARN maps to Earn; any other action_type becomes
     * Spend.
     */
    override val type: PointHistory.PointType
        get() = if (_actionType == "EARN") PointHistory.PointType.Earn else PointHistory.PointType.Spend

    override val transactionDate: Date
        @Throws(ParseException::class)
        get() {
            // A new formatter is built on each read, and the pattern reads only the leading
            // year-month-day, so a longer timestamp gives midnight of that day in the device time
            // zone. Text not starting with that pattern throws ParseException.
            val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.forLanguageTag("id-ID"))
            val date = formatter.parse(_transactionDate.take(19))
            return date ?: Date(0)
        }

    override val transactionType: PointHistory.TransactionType
        get() = when {
            // Exact, case-sensitive match; any other value becomes Unknown.
            _transactionType == "ORDER" -> PointHistory.TransactionType.Order
            _transactionType == "BILL" -> PointHistory.TransactionType.Bill
            else -> PointHistory.TransactionType.Unknown
        }
}
