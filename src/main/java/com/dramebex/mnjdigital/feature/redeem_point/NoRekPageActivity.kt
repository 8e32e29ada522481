/*
 * Collects the destination bank, account holder name and account number for a point redemption. It
 * needs a PointDetail extra and finishes at once without one. The bank comes from
 * SelectBankBottomSheet through onSelected, which stores selectedBank. The account number field is
 * regrouped live into dash-separated blocks of five digits. On next, validate runs, dashes are
 * stripped, and RedeemPointActivity starts with request code 10; when that returns RESULT_OK, this
 * screen passes RESULT_OK on to its caller and finishes.
 */
package com.dramebex.mnjdigital.feature.redeem_point

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.databinding.DataBindingUtil
import com.dramebex.core.kt.BaseActivity
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.PointDetail
import com.dramebex.mnjdigital.core.entity.remote.response.BankData
import com.dramebex.mnjdigital.databinding.ActivityAddNoRekeningBinding
import com.dramebex.mnjdigital.feature.select_bank.SelectBankBottomSheet

class NoRekPageActivity : BaseActivity(), SelectBankBottomSheet.OnBankSelectedListener {

    private lateinit var binding: ActivityAddNoRekeningBinding
    private var pointDetail: PointDetail? = null
    private var selectedBank: BankData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_add_no_rekening
        )
        initDataRef()
        initListener()
    }

    private fun initDataRef() {
        pointDetail = intent.getSerializableExtra("PointDetail") as PointDetail?

        if (pointDetail == null) {
            showToast("Oops Something Wrong")
            finish()
        } else {
            // The checkbox label shows the terms text carried by the PointDetail.
            binding.checkTC.text = pointDetail!!.trimConditions
        }
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener { finish() }
        binding.rySelectBank.setOnClickListener {
            // This activity is passed as the listener, so the chosen bank arrives in onSelected.
            SelectBankBottomSheet(this).show(
                supportFragmentManager,
                "Bank"
            )
        }
        binding.nextConst.setOnClickListener {
            if (validate()) {
                val intent = Intent(this, RedeemPointActivity::class.java)
                intent.putExtra("PointDetail", pointDetail)
                intent.putExtra("SelectedBank", selectedBank)
                intent.putExtra("AtasNama", binding.etName.text.toString().trim())
                // Dashes added by the formatter are removed so only the digits are passed on.
                intent.putExtra(
                    "NoRek",
                    binding.etNoRek.text.toString().trim().replace("-", "")
                )
                // Request code 10 is matched in onActivityResult.
                startActivityForResult(
                    intent, 10
                )
            }
        }
        binding.etNoRek.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every non-digit is dropped, including the formatter's own dashes, before the
                // digits are regrouped.
                val digits = s.toString().replace("[^\\d]".toRegex(), "")
                val formattedString = formatBankAccountNumber(digits)

                // Remove the TextWatcher to avoid recursive calls
                binding.etNoRek.removeTextChangedListener(this)

                // Update the EditText with the formatted string
                binding.etNoRek.setText(formattedString)
                // setText moves the caret, so it is put at the end; editing in the middle
                // therefore jumps the caret to the end.
                binding.etNoRek.setSelection(formattedString.length)

                // Add the TextWatcher back
                binding.etNoRek.addTextChangedListener(this)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from request 10 closes this screen; a cancelled redemption
        // leaves the user here to edit the form.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Inserts a dash before every fifth digit; e.g. "12345678901" becomes "12345-67890-1", and an
     * empty string stays empty.
     */
    fun formatBankAccountNumber(accountNumber: String): String {
        val formattedNumber = StringBuilder()

        for (i in accountNumber.indices) {
            if (i > 0 && i % 5 == 0) {
                formattedNumber.append("-")
            }
            formattedNumber.append(accountNumber[i])
        }

        return formattedNumber.toString()
    }

    /**
     * Checks run in this order, and the first failure shows its toast and returns false.
     */
    private fun validate(): Boolean {
        if (selectedBank == null) {
            showToast("Mohon pilih Bank Tujuan terlebih dahulu")
            return false
        }
        if (binding.etName.text.isNullOrEmpty()) {
            showToast("Mohon masukkan Atas Nama terlebih dahulu")
            return false
        }
        if (binding.etNoRek.text.isNullOrEmpty()) {
            showToast("Mohon masukkan Nomor Rekening terlebih dahulu")
            return false
        }
        // The length is counted on digits only, after dashes are removed, and must be 10 to 20
        // inclusive.
        if (binding.etNoRek.text.toString().replace("-", "").length < 10 || binding.etNoRek.text.toString().replace("-", "").length > 20) {
            showToast("Nomor Rekening tidak valid")
            return false
        }
        if (!binding.checkTC.isChecked) {
            showToast("Mohon setujui Terms and Conditions")
            return false
        }
        return true
    }

    /**
     * Called by the bottom sheet when a bank is picked, which updates both the stored bank and its
     * displayed name.
     */
    override fun onSelected(bankData: BankData) {
        selectedBank = bankData
        binding.tvBankName.text = bankData.bankName
    }
}
