/*
 * Binds each RedeemPointData to a LayoutItemPointNewBinding row. The row shows the redeem id, the
 * bank, a masked destination account, the point and rupiah amounts, the date, the status and
 * customer-service contacts. Taps on the email or phone label or value go to the optional
 * ActionListener, together with that row's data.
 */
package com.dramebex.mnjdigital.feature.point

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dramebex.core.kt.DateFormatter
import com.dramebex.core.kt.NumberFormatter
import com.dramebex.mnjdigital.core.entity.remote.response.RedeemPointData
import com.dramebex.mnjdigital.databinding.LayoutItemPointNewBinding

class PointAdapter(private val items: List<RedeemPointData>,
                   private val listener: ActionListener?) : RecyclerView.Adapter<PointAdapter.ViewHolder>() {

    class ViewHolder(val binding: LayoutItemPointNewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = LayoutItemPointNewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = items[position]
        holder.binding.idRedeem.text = data.idRedeem
        holder.binding.bankName.text = data.bankName
        // Keeps only the last four characters of noRek, so "1234567890" with namaRek "X" gives
        // "**** 7890 a/n X"; noRek needs at least four characters or substring throws.
        holder.binding.tujuan.text = "**** ${data.noRek.substring(data.noRek.length - 4, data.noRek.length)} a/n ${data.namaRek}"
        // point and nominal are turned into Double before grouping, and the rupiah line gets a "Rp
        // " prefix.
        holder.binding.jumlahPoint.text = NumberFormatter.standardGrouping(data.point.toDouble())
        holder.binding.jumlahRupiah.text = "Rp ${NumberFormatter.standardGrouping(data.nominal.toDouble())}"
        holder.binding.dateRedeemVal.text = DateFormatter.convertFormatTimestamp(data.date)
        holder.binding.statusRedeem.text = data.status
        holder.binding.emailValue.text = data.csEmail
        holder.binding.phoneValue.text = data.csTlp

        // The customer-service block is made visible only when status is exactly "SUCCESS"; this
        // branch never hides it.
        if(data.status == "SUCCESS"){
            holder.binding.consCS.visibility = View.VISIBLE
        }

        // Label and value lead to the same callback; with a null listener the taps do nothing.
        holder.binding.emailValue.setOnClickListener { listener?.OnActionEmail(data) }
        holder.binding.email.setOnClickListener { listener?.OnActionEmail(data) }
        holder.binding.phoneValue.setOnClickListener { listener?.OnActionPhone(data) }
        holder.binding.phone.setOnClickListener { listener?.OnActionPhone(data) }
    }

    override fun getItemCount(): Int = items.size

    interface ActionListener{
        fun OnActionEmail(item: RedeemPointData)
        fun OnActionPhone(item: RedeemPointData)
    }
}
