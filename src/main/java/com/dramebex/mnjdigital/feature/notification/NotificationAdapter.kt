/*
 * Binds a list of Notification items to item_notification rows, copying subtitle, title and detail
 * into three text views. Every row's click listener reads and writes the single adapter-wide
 * isRead flag. When the flag is true, the clicked row turns the yaeh color and the flag is
 * cleared; otherwise the row turns white. Within this class the flag only ever becomes false.
 */
package com.dramebex.mnjdigital.feature.notification

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.Notification

import java.util.ArrayList

class NotificationAdapter (private val list: ArrayList<Notification>, private val context: Context) : RecyclerView.Adapter<NotificationAdapter.Holder>() {

    /**
     * One value shared by all rows, not kept per item, so a true value is used up by whichever row
     * is tapped first.
     */
    var isRead: Boolean = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        return Holder(inflater.inflate(R.layout.item_notification, parent, false))
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        with(holder) {
            view.findViewById<TextView>(R.id.tv_type_and_date).text = list[position].subTitle
            view.findViewById<TextView>(R.id.tv_title_notif).text = list[position].title
            view.findViewById<TextView>(R.id.tv_desc_notif).text = list[position].detail
            view.findViewById<RelativeLayout>(R.id.rl_notif).setOnClickListener {
                if (this@NotificationAdapter.isRead) {
                    view.findViewById<RelativeLayout>(R.id.rl_notif).setBackgroundColor(context.resources.getColor(R.color.yaeh))
                    this@NotificationAdapter.isRead = false
                } else {
                    view.findViewById<RelativeLayout>(R.id.rl_notif).setBackgroundColor(context.resources.getColor(R.color.colorWhite))
                }
            }
        }
    }

    class Holder (val view: View) : RecyclerView.ViewHolder(view)
}
