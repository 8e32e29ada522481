package com.dramebex.mnjdigital.feature.invoice

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.response.Bill
import com.dramebex.mnjdigital.feature.bill.BillActivity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * PaymentAdapter adalah adapter untuk menampilkan daftar pembayaran yang belum dibayar di RecyclerView.
 */
class PaymentAdapter(private val items: List<Bill>, private val fragment: Fragment) : RecyclerView.Adapter<PaymentAdapter.ViewHolder>() {

    /**
     * Metode ini digunakan untuk menginisialisasi tampilan item dalam RecyclerView.
     * @param parent ViewGroup tempat item akan ditambahkan.
     * @param viewType Jenis tampilan item.
     * @return ViewHolder yang diinisialisasi.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType here is the layout resource id returned by getItemViewType.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return ViewHolder(view)
    }

    /**
     * Metode ini digunakan untuk mendapatkan jumlah item dalam daftar.
     * @return Jumlah item dalam daftar.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Metode ini digunakan untuk mengisi tampilan item dengan data yang sesuai.
     * @param holder ViewHolder yang akan diisi.
     * @param position Posisi item dalam daftar.
     */
    override fun onBindViewHolder(holder: ViewHolder, position : Int) {
        val item = items[position]
        // Replaces the layout's own label text so the row reads as a billing date.
        holder.itemView.findViewById<TextView>(R.id.textView20)?.text = "Tanggal Billing"
        holder.soIdLabel?.text = item.id
        // A null date shows the current date instead, and month names follow the device locale.
        holder.soDateLabel?.text = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
            .format(item.getDate() ?: Date())
        holder.soStatusLabel?.text = "Menunggu Pembayaran"
        holder.itemView.setOnClickListener { showBill(holder, position) }
    }

    /**
     * Fungsi untuk menampilkan detail dari item yang telah dipilih pada holder dan position tertentu.
     * @param holder     ViewHolder untuk item yang ingin ditampilkan detailnya.
     * @param position   Posisi item pada data list.
     */
    private fun showBill(holder: ViewHolder, position : Int) {
        val item = items[position]
        val billJsonString = Gson().toJson(item)
        val context = holder.itemView.context
        val intent = Intent(context, BillActivity::class.java)
        intent.putExtra("BILL_JSON", billJsonString)
        // Request code 666 routes the result to this fragment's onActivityResult.
        fragment.startActivityForResult(intent, 666)
    }

    /**
     * The layout id doubles as the view type, so onCreateViewHolder inflates it directly and every
     * row shares one type.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_order
    }

    /**
     * ViewHolder adalah class untuk memegang referensi ke tampilan item dalam RecyclerView.
     * @param itemView Tampilan item yang diinisialisasi.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Lookups are nullable, so a layout without one of these ids leaves that label unset
         * instead of crashing.
         */
        val soIdLabel: TextView? = itemView.findViewById(R.id.soId)
        val soDateLabel: TextView? = itemView.findViewById(R.id.soDate)
        val soStatusLabel: TextView? = itemView.findViewById(R.id.soStatus)
    }
}
