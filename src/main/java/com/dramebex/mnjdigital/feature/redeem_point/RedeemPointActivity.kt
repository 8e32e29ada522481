/*
 * Lets the user redeem points to a bank account chosen on an earlier screen. The point balance,
 * bank, account holder and account number arrive as intent extras. The user types a point amount
 * and a phone number, and a rupiah total is recalculated after each edit. The finish button runs
 * validateRedeem and then a confirmation dialog, and only the dialog's positive button calls
 * finishRedeem, which builds a RedeemPointRequest and runs it on an IO thread. The response is
 * handled on the main thread, where the progress bar is hidden and the activity closes with
 * RESULT_OK only on the success error code.
 */
package com.dramebex.mnjdigital.feature.redeem_point

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.DataBindingUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dramebex.core.kt.BaseActivity
import com.dramebex.core.kt.NumberFormatter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.PointDetail
import com.dramebex.mnjdigital.core.entity.remote.request.RedeemPointRequest
import com.dramebex.mnjdigital.core.entity.remote.response.BankData
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.databinding.ActivityRedeemPointBinding
import com.dramebex.mnjdigital.datasources.remote.call.RedeemPointCall
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

class RedeemPointActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any other method reads it.
     */
    private lateinit var binding: ActivityRedeemPointBinding
    /**
     * Filled by initDataRef from intent extras, and later code dereferences it with !!.
     */
    private var pointDetail: PointDetail? = null
    private var bankData: BankData? = null
    private var atasNama: String? = null
    private var noRek: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_redeem_point)
        // This order is required because initView reads the fields that initDataRef sets.
        initDataRef()
        initView()
        initListener()
    }

    private fun initDataRef() {
        pointDetail = intent.getSerializableExtra("PointDetail") as PointDetail?
        bankData = intent.getSerializableExtra("SelectedBank") as BankData?

        atasNama = intent.getStringExtra("AtasNama")
        noRek = intent.getStringExtra("NoRek")

        // If any of the four extras is missing, a toast is shown and the activity is closed.
        if (pointDetail == null || bankData == null || atasNama == null || noRek == null) {
            showToast("Oops Something Wrong")
            finish()
        }
    }

    private fun initView() {
        binding.tvTotalPoint.text = "${NumberFormatter.standardGrouping(pointDetail!!.points)} Point"
        // Only the last four digits of the account number are shown
        binding.tvNoRek.text = noRek?.substring(noRek!!.length - 4, noRek!!.length)
        binding.tvName.text = atasNama
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener { finish() }
        binding.etJumlahPoint.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The total is pointMultiplyValue times the typed amount, so a multiplier of 100 with
            // input 25 shows 2500 in rupiah. Empty input shows zero instead of being parsed.
            override fun afterTextChanged(s: Editable?) {
                when {
                    s.toString().isEmpty() -> {
                        binding.tvTotal.text = NumberFormatter.formatRupiah(0.0)
                    }
                    else -> {
                        val total = pointDetail!!.pointMultiplyValue * s.toString()
                            .toDouble()
                        binding.tvTotal.text = NumberFormatter.formatRupiah(total)
                    }
                }
            }

        })

        // A request is only sent after this validation passes and the user confirms the dialog.
        binding.finish.setOnClickListener {
            if (validateRedeem()) {
                confirmRedeem()
            }
        }
    }

    private fun validateRedeem(): Boolean {
        // Rejects input that is blank after trimming, or exactly "0".
        if (binding.etJumlahPoint.text.toString().trim().isEmpty() || binding.etJumlahPoint.text.toString().trim() == "0") {
            showToast("Mohon Masukkan Jumlah Poin")
            return false
        }

        // An amount equal to the current balance is allowed, and only a larger one is rejected.
        if (binding.etJumlahPoint.text.toString().trim().toDouble() > pointDetail!!.points) {
            showToast("Jumlah Poin tidak boleh melebihi poin yang kamu miliki saat ini")
            return false
        }

        if (binding.etPhoneNumber.text.toString().trim().isEmpty()) {
            showToast("Mohon Masukkan Nomor Handphone")
            return false
        }

        if (!isValidMobile(binding.etPhoneNumber.text.toString())) {
            showToast("Nomor Handphone tidak valid")
            return false
        }

        // The same product as the live total, recomputed here because the minimum is checked in
        // rupiah rather than in points.
        val total =
            pointDetail!!.pointMultiplyValue * binding.etJumlahPoint.text.toString().toDouble()

        // A minRedeem of 0 turns the minimum check off. Otherwise, with a multiplier of 100, 40
        // points gives 4000, which is rejected when minRedeem is 5000.
        if (pointDetail?.minRedeem != 0) {
            if (total >= pointDetail!!.minRedeem) {
                return true
            } else {
                showToast("Minimal redeeem adalah ${NumberFormatter.formatRupiah(pointDetail!!.minRedeem)}")
                return false
            }
        }
        return true
    }

    private fun finishRedeem() {
        showProgressBar()
        // RedeemPointCall is passed as the Callable. It runs on the IO scheduler, and both
        // outcomes are delivered on the main thread.
        Single.fromCallable(RedeemPointCall(createFormRequest()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::successRedeem, this::failedRedeem)
    }

    private fun hideProgressBar() {
        binding.progressBar.visibility = View.GONE
    }

    private fun showProgressBar() {
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun createFormRequest(): RedeemPointRequest {
        val customerNo = LoginControllerImpl.instance.user()!!.customer_no.toString()
        // The redeem id joins the customer number with the current Unix time in seconds, in the
        // form REDEEM-customerNo-seconds.
        val redeemId =
            "REDEEM-" + customerNo + "-" + currentTimeStamp()
        val createdBy = LoginControllerImpl.instance.user()!!.username.toString()
        val createdAt = getDateTime().toString()
        // The nominal is the multiplier times this integer point count.
        val totalDeductPoint = binding.etJumlahPoint.text.toString().toInt()
        val totalDeductValue = pointDetail!!.pointMultiplyValue * totalDeductPoint
        val bankCode = bankData!!.bankCode
        val accountHolder = atasNama.toString()
        val accountNumber = noRek.toString()
        val phoneNumber = binding.etPhoneNumber.text.toString()
        // The checkbox state is sent as 1 or 0.
        val isActiveWhatsapp = if (binding.cbActiveWhatsapp.isChecked) 1 else 0
        val flag = "REQUEST"
        // The username field gets the same username value as createdBy.
        val smlCustomerNo = LoginControllerImpl.instance.user()!!.username.toString()
        return RedeemPointRequest(
            idRedeem = redeemId,
            customerId = customerNo,
            createdBy = createdBy,
            date = createdAt,
            point = totalDeductPoint,
            nominal = totalDeductValue,
            bankId = bankCode,
            namaRek = accountHolder,
            noRek = accountNumber,
            noTlp = phoneNumber,
            isActiveWA = isActiveWhatsapp,
            status = flag,
            username = smlCustomerNo
        )
    }


    /**
     * Returns false only when the whole string is letters. Anything else with 6 to 13 characters
     * passes, so "0812345" passes and "abcdefg" fails.
     */
    fun isValidMobile(phone: String): Boolean {
        return if (!Pattern.matches("[a-zA-Z]+", phone)) {
            phone.length >= 6 && phone.length <= 13
        } else false
    }

    /**
     * Formats the current moment in the device's default locale and time zone.
     */
    fun getDateTime(): String? {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val date = Date()
        return dateFormat.format(date)
    }

    private fun currentTimeStamp(): Int {
        // Converts milliseconds to whole seconds before narrowing to Int.
        return (Date().time / 1000).toInt()
    }

    private fun successRedeem(response: BaseResponse<Any>) {
        hideProgressBar()
        // Only the code "ERR-00-000" counts as success. A null errorSchema or any other code shows
        // a failure toast and keeps the screen open.
        when (response.errorSchema?.errorCode) {
            "ERR-00-000" -> {
                showToast("Permintaan Redeem Berhasil")
                setResult(Activity.RESULT_OK)
                finish()
            }
            else -> {
                showToast("Gagal Melakukan Redeem")
            }
        }
    }

    /**
     * Errors from the call arrive here, and the throwable itself is not shown to the user.
     */
    private fun failedRedeem(reason: Throwable) {
        hideProgressBar()
        showToast("Maaf aplikasi sedang dalam perbaikan")
    }

    /**
     * The negative button has a null listener, so it only dismisses the dialog.
     */
    private fun confirmRedeem() {
        MaterialAlertDialogBuilder(this)
            .setTitle("Konfirmasi Redeem Point")
            .setMessage("Apakah Anda yakin hendak redeem point?")
            .setPositiveButton("Ya") { _, _ ->
                finishRedeem()
            }
            .setNegativeButton("Batalkan", null)
            .show()
    }
}
