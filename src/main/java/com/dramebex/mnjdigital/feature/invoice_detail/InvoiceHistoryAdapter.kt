/*
 * Renders the payment history as a vertical timeline. Each row shows its date as the title and its
 * amount in red as the subtitle. Every position uses the same layout, and its resource id doubles
 * as the view type.
 */
package com.dramebex.mnjdigital.feature.invoice_detail

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dramebex.core.kt.DateFormatter
import com.dramebex.core.kt.NumberFormatter
import com.dramebex.mnjdigital.R
import java.util.Date

class InvoiceHistoryAdapter(private val items: List<Pair<Date, Double>>) :
    RecyclerView.Adapter<InvoiceHistoryAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val topLine: View = itemView.findViewById(R.id.topLine)
        val bottomLine: View = itemView.findViewById(R.id.bottomLine)

        private val mainLayout: View = itemView.findViewById(R.id.mainLayout)
        val titleLabel: TextView = mainLayout.findViewById(R.id.titleLabel)
        val subtitleLabel: TextView = mainLayout.findViewById(R.id.subtitleLabel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is the layout resource id returned by getItemViewType, so it is inflated
        // directly.
        val root = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return ViewHolder(root)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Both connector lines are reset first because holders are recycled. Without this, a line
        // hidden for an end row would stay hidden when the holder is rebound to a middle row.
        holder.topLine.visibility = View.VISIBLE
        holder.bottomLine.visibility = View.VISIBLE
        if (position == 0)
            // The first row uses INVISIBLE so it keeps its space, while the last row uses GONE.
            // With a single item, both lines are hidden.
            holder.topLine.visibility = View.INVISIBLE
        if (position == items.size - 1)
            holder.bottomLine.visibility = View.GONE
        with(holder) {
            titleLabel.text = DateFormatter.format(item.first, "dd MMMM yyyy")
            subtitleLabel.setTextColor(Color.RED)
            subtitleLabel.text = NumberFormatter.formatRupiah(item.second)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_transaction_history
    }
}
