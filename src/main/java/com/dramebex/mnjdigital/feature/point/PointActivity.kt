/*
 * Shows the signed-in customer's point balance and a tabbed history of redeem requests, and opens
 * NoRekPageActivity to start a new redeem. Each load creates a fresh PointPresenter and starts two
 * requests, one for customer points and one for redeem status. Their success callbacks read the
 * results back from the presenter's customerPoints and redeemPoint fields. The tabs need both
 * results, so whichever callback finishes second builds them: showPointInformation calls
 * showRedeemPoint when a status list is already held, and initTab does nothing while pointDetail
 * is null. Swipe-to-refresh and a successful return from the redeem screen both rerun the whole
 * load.
 */
package com.dramebex.mnjdigital.feature.point

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dramebex.core.kt.BaseActivity
import com.dramebex.core.kt.NumberFormatter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.PointDetail
import com.dramebex.mnjdigital.core.entity.remote.response.RedeemPointData
import com.dramebex.mnjdigital.databinding.ActivityPointBinding
import com.dramebex.mnjdigital.feature.redeem_point.NoRekPageActivity
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import java.io.Serializable

class PointActivity : BaseActivity() {

    private lateinit var dataBinding: ActivityPointBinding
    private lateinit var presenter: PointPresenter
    /**
     * Set from the presenter after the points request succeeds; while it is null, tapping the
     * redeem button does nothing.
     */
    private var pointDetail: PointDetail? = null
    private lateinit var statusAdapter: StatusAdapter
    /**
     * Null until a status request finishes, and an empty list after a failed one.
     */
    private var redeemPointStatus: List<RedeemPointData>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_point)
        initBackToolbar(getString(R.string.point))
        initPresenter()

        dataBinding.ryAddRedeem.setOnClickListener {
            // The point detail travels as a Serializable extra under "PointDetail", and request
            // code 10 links the returned result to onActivityResult.
            pointDetail?.let {
                val intent = Intent(this, NoRekPageActivity::class.java)
                intent.putExtra("PointDetail", it as Serializable)
                startActivityForResult(intent, 10)
            }
        }

        dataBinding.swipeRefresh.setOnRefreshListener {
            initPresenter()
        }

        // Pull-to-refresh is enabled only while verticalOffset is 0, meaning the app bar is fully
        // expanded; any collapse disables it.
        dataBinding.mainAppbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            dataBinding.swipeRefresh.setEnabled(verticalOffset == 0)
        })
    }

    /**
     * Replaces the presenter before each load, so both requests and the fields the callbacks read
     * belong to the same instance.
     */
    private fun initPresenter() {
        presenter = PointPresenter()
        fetchPointInformation()
        fetchRedeemPointStatus()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // A reload happens only for RESULT_OK with request code 10; a cancelled return keeps the
        // current data.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == 10){
               initPresenter()
            }
        }
    }

    /**
     * terapkan toolbar ke activity
     * @param title judul pada toolbar
     */
    private fun initBackToolbar(title: String) {
        dataBinding.toolbarBack.ryToolbarBack.setOnClickListener { finish() }
        dataBinding.toolbarBack.tvToolbarTitle.text = title
    }

    private fun initStatusTab(pointDetail: PointDetail, pointInformation: List<RedeemPointData>){
        statusAdapter =
            StatusAdapter(this, pointDetail, pointInformation)
        dataBinding.pointViewPager.adapter = statusAdapter
        // Tab titles follow pager position: 0 is REQUEST, 1 is SUCCESS, and every other position
        // is CANCEL.
        TabLayoutMediator(
            dataBinding.pointTabLayout,
            dataBinding.pointViewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                when(position){
                    0 -> tab.text = "REQUEST"
                    1 -> tab.text = "SUCCESS"
                    else -> tab.text = "CANCEL"
                }
            }
        ).attach()
    }

    private fun hidePointInformation() {
        pointInformationViews().forEach { it.visibility = View.GONE }
    }


    private fun showPointInformation() {
        pointDetail = presenter.customerPoints
        hideProgressBar()
        pointDetail?.let {
            pointInformationViews().forEach { it.visibility = View.VISIBLE }
            dataBinding.labelPointValue2.text = "${NumberFormatter.standardGrouping(it.points)} Point"
            // If the status list arrived first, initTab may have found pointDetail null and
            // skipped the tabs; building them here covers that order.
            if(redeemPointStatus != null){
                showRedeemPoint()
            }
        }
    }

    /**
     * show redeem point if status available
     */
    private fun showRedeemPoint(){
        // Takes the list from the presenter each time instead of from a callback argument.
        redeemPointStatus = presenter.redeemPoint?.data
        initTab()
    }

    /**
     * init tab redeem detail
     */
    private fun initTab(){
        hideProgressBar()
        // Tabs are built only when both the status list and the point detail are present;
        // otherwise this only clears the progress indicators.
        redeemPointStatus?.let { status ->
           pointDetail?.let {
               initStatusTab(it, status)
           }
        }
    }

    /*
     * @return kumpulan view komponen informasi tentang saldo point milik pengguna
     */
    private fun pointInformationViews(): List<View> {
        return listOf(
            dataBinding.labelPointTitle,
            dataBinding.labelPointValue2,
            dataBinding.ryAddRedeem
        )
    }


    private fun hideProgressBar() {
        dataBinding.progressBar.visibility = View.GONE
        // Also stops the swipe-refresh spinner, so each finished request ends a pull-to-refresh.
        dataBinding.swipeRefresh.isRefreshing = false
    }

    private fun showProgressBar() {
        dataBinding.progressBar.visibility = View.VISIBLE
    }

    private fun fetchPointInformation() {
        // Expects a logged-in user with a customer number; the !! operators throw if either is
        // null.
        val customerNo = LoginControllerImpl.instance.user()!!.customer_no!!
        showProgressBar()
        hidePointInformation()
        // A failed points request only clears the progress indicators and leaves the point views
        // hidden.
        presenter.callFetchCustomerPoints(customerNo).subscribe({ showPointInformation() }, { hideProgressBar() })
    }

    private fun fetchRedeemPointStatus() {
        val customerNo = LoginControllerImpl.instance.user()!!.customer_no!!
        showProgressBar()
        hidePointInformation()
        presenter.callFetchRedeemPointsStatus(customerNo).subscribe({ showRedeemPoint() }, { redeemPointHistoryFailed(it) })
    }

    private fun redeemPointHistoryFailed(throwable: Throwable) {
        // On failure the history becomes an empty list, so the tabs can still appear, with no
        // entries, once the point detail exists.
        redeemPointStatus = ArrayList()
        initTab()
    }
}
