/*
 * Shows one tab's redeem records, or a no-history view when the list is empty, and lets the user
 * contact customer service about a record. onCreateView inflates the data-binding layout.
 * onViewCreated then reads the Bundle built by StatusAdapter and hands the list to
 * showPointInformation, which attaches a PointAdapter with this fragment as its listener.
 * PointAdapter calls back OnActionEmail or OnActionPhone, which start external email or dialer
 * activities.
 */
package com.dramebex.mnjdigital.feature.point.status

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.dramebex.core.kt.BaseFragment
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.PointDetail
import com.dramebex.mnjdigital.core.entity.remote.response.RedeemPointData
import com.dramebex.mnjdigital.databinding.FragmentRedeemPointBinding
import com.dramebex.mnjdigital.feature.point.PointAdapter

class StatusPointFragment : BaseFragment(), PointAdapter.ActionListener {
    /**
     * Assigned in onCreateView, so it exists by the time onViewCreated calls showPointInformation.
     */
    private lateinit var dataBinding: FragmentRedeemPointBinding
    private var pointDetail:PointDetail? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_redeem_point,container,false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //Get Bundle data
        arguments?.takeIf { it.containsKey("redeemList") }?.apply {
            //Get Bundle data
            pointDetail= getSerializable("pointDetail") as PointDetail
            // This runs only when the Bundle holds "redeemList"; otherwise no adapter is attached
            // and the no-history view keeps its layout visibility.
            showPointInformation(getSerializable("redeemList") as List<RedeemPointData>)
        }
    }

    private fun showPointInformation(listData: List<RedeemPointData>) {
        if (listData.isNotEmpty()) {
            dataBinding.ryInfoNoHistory.visibility = View.GONE
            val pointAdapter = PointAdapter(listData, this)
            dataBinding.rvDataRedeem.adapter = pointAdapter
            dataBinding.rvDataRedeem.layoutManager = LinearLayoutManager(this.context)
            pointAdapter.notifyDataSetChanged()

        } else {
            dataBinding.ryInfoNoHistory.visibility = View.VISIBLE
        }
    }

    /**
     * The ACTION_SEND intent carries the recipient, while the ACTION_SENDTO selector with a bare
     * mailto: URI limits the choices to apps that handle email.
     */
    override fun OnActionEmail(item: RedeemPointData) {
        val selectorIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
        }

        val emailIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(item.csEmail))
            selector = selectorIntent
        }

        startActivity(Intent.createChooser(emailIntent, "Send email..."))
    }

    override fun OnActionPhone(item: RedeemPointData) {
        val intent = Intent(Intent.ACTION_DIAL).apply {
            // trim drops surrounding whitespace and Uri.encode escapes characters such as spaces.
            // For example, " 021 555 " becomes "tel:021%20555". ACTION_DIAL only opens the dialer
            // with the number filled in.
            data = Uri.parse("tel:" + Uri.encode(item.csTlp.trim()))
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }
}
