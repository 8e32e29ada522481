/*
 * Binds `SalesOrder` items into rows showing order id, formatted date and a status label. Tapping
 * a row opens `OrderDetailActivity` with the order id and the status text shown on that row. Each
 * pair in `options` holds a display label first and a status code second.
 */
package com.dramebex.mnjdigital.feature.order

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.SalesOrder
import com.dramebex.mnjdigital.feature.order_detail.OrderDetailActivity

import java.text.SimpleDateFormat
import java.util.Locale

class OrderAdapter(
    private val items: List<SalesOrder>,
    private  val options: List<Pair<String, String?>>
) : RecyclerView.Adapter<OrderAdapter.ViewHolder>() {


    /**
     * The layout id doubles as the view type, so `onCreateViewHolder` inflates `viewType`
     * directly; every row uses this one layout.
     */
    override fun getItemViewType(position: Int): Int = R.layout.item_order

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.soIdLabel.text = item.id
        // The format gives a two-digit day, the full month name in the device locale, and a
        // four-digit year. `date` must be non-null here.
        holder.soDateLabel.text =
            SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(item.date!!)
        // Looks for the first option whose code equals `orderStatus` and shows its label, so an
        // option with a null code matches an order with a null status. When nothing matches,
        // "Dibatalkan" is shown.
        holder.soStatusLabel.text =
            options.firstOrNull { it.second == item.orderStatus }?.first ?: "Dibatalkan"

        holder.itemView.setOnClickListener {
            showOrderDetail(holder, position)
        }
    }

    /**
     * The status sent to the detail screen is the displayed label text, not the raw `orderStatus`
     * code.
     */
    private fun showOrderDetail(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        context.startActivity(
            Intent(context, OrderDetailActivity::class.java)
                .putExtra("so_id", items[position].id)
                .putExtra("so_status", holder.soStatusLabel.text)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context).inflate(viewType, parent, false)
    )

    override fun getItemCount(): Int = items.size

    /**
     * Each holder looks up its three labels once, when it is created.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val soIdLabel: TextView = itemView.findViewById(R.id.soId)
        val soDateLabel: TextView = itemView.findViewById(R.id.soDate)
        val soStatusLabel: TextView = itemView.findViewById(R.id.soStatus)
    }
}
