/*
 * Supplies three ViewPager2 pages, each a StatusPointFragment that receives the shared point
 * detail and the redeem records whose status matches that page. createFragment filters
 * pointInformation on every call. It passes both values in a Bundle under the keys "pointDetail"
 * and "redeemList", which StatusPointFragment reads back.
 */
package com.dramebex.mnjdigital.feature.point

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dramebex.mnjdigital.core.entity.PointDetail
import com.dramebex.mnjdigital.core.entity.remote.response.RedeemPointData
import com.dramebex.mnjdigital.feature.point.status.StatusPointFragment
import java.io.Serializable

class StatusAdapter(activity: FragmentActivity,
                    var pointDetail: PointDetail,
                    var pointInformation: List<RedeemPointData>) :
    FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 3
    override fun createFragment(position: Int): Fragment {
        val fragment =
            StatusPointFragment()
        val bundle = Bundle()
        bundle.putSerializable("pointDetail",pointDetail)

        val redeemList: MutableList<RedeemPointData> = mutableListOf()
        pointInformation.forEach {
            // Position 0 keeps "REQUEST", 1 keeps "SUCCESS" and any other position keeps "CANCEL",
            // so a record with status "PENDING" appears on no tab.
            val matchesTab =
                when (position) {
                    0 -> {
                        it.status == "REQUEST"

                    }
                    1 -> {
                        it.status == "SUCCESS"
                    }
                    else -> {
                        it.status == "CANCEL"
                    }
                }
            if (matchesTab) {
                redeemList.add(it)
            }
        }
        // mutableListOf returns an ArrayList on the JVM, which implements Serializable, so this
        // cast succeeds.
        bundle.putSerializable("redeemList",redeemList as Serializable)

        fragment.arguments = bundle
        return fragment
    }
}
