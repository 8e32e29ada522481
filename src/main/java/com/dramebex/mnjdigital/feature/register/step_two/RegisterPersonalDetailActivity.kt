/*
 * Collects the second registration step, identity and tax details plus photos of two documents,
 * and submits the whole registration. A form object arrives as JSON from the previous screen,
 * makes a round trip through the address screen, and is filled from the input fields just before
 * submission. Area pickers, the image cropper and the address screen all report back through
 * onActivityResult, which routes each result by request code and updates the shared selection
 * fields. The register button first runs validateReq2, then doRegister sends the form and file
 * URIs on a background thread. The result dialog either leads to the login screen or leaves the
 * user on this screen to retry.
 */
package com.dramebex.mnjdigital.feature.register.step_two

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.core.kt.CounterTextWatcher
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.request.RegisterFormRequest
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.datasources.remote.call.RegisterUserCall
import com.dramebex.mnjdigital.feature.create_address.CreateAddressDetailActivity
import com.dramebex.mnjdigital.feature.login.LoginActivity
import com.dramebex.mnjdigital.feature.select_area.SelectAreaActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Relies on BaseViewActivity to inflate layoutResId and then call contentViewCreated, so views are
 * looked up only from that point on.
 */
class RegisterPersonalDetailActivity : BaseViewActivity() {

    /**
     * Replaced as a whole whenever the address screen returns, so field values set on it earlier
     * must be rewritten before submit, as doRegister does.
     */
    private lateinit var form: RegisterFormRequest
    /**
     * Set only by a successful crop while cropImageRequestCode marks the KTP photo; validateReq2
     * requires it when a KTP number is entered.
     */
    private var ktpFile: Uri? = null
    private var npwpFile: Uri? = null
    /**
     * Neither this nor sipaFile is picked here; both come back from the address screen as URI
     * strings and go to it again on each visit.
     */
    private var siaFile: Uri? = null
    private var sipaFile: Uri? = null

    /**
     * Holds the blocking dialog from showProgress so that dismissProgress can close it; it stays
     * null until the first submit.
     */
    private var progressDialog: ProgressDialog? = null

    override val layoutResId: Int = R.layout.activity_register_personal_detail

    /**
     * The launching screen must supply the form JSON under REGISTER_NEW_ACCOUNT_FORM, because form
     * is non-nullable and other methods read it without a check.
     */
    override fun contentViewCreated() {
        val jsonFormRegisterAccount =
            intent.getStringExtra(REGISTER_NEW_ACCOUNT_FORM)

        form = Gson().fromJson(
            jsonFormRegisterAccount,
            RegisterFormRequest::class.java
        )

        // Listeners are attached before the file selectors; both orders work, since neither step
        // reads what the other sets.
        assignListener()
        setupFileSelector()
    }

    /**
     * Both document slots start in the "not chosen" state, and each click records which document
     * it is for before opening the cropper.
     */
    private fun setupFileSelector() {
        showSelectedKtp(false)
        showSelectedNpwp(false)

        findViewById<LinearLayout>(R.id.ryTakePhotoKtpReq).setOnClickListener {
            // The cropper reports with one request code for all launches, so this field is how
            // onActivityResult knows the photo belongs to the KTP slot.
            cropImageRequestCode = CROP_IMAGE_REQUEST_KTP
            startCropImageActivity()
        }

        findViewById<LinearLayout>(R.id.ry_take_photo).setOnClickListener {
            cropImageRequestCode = CROP_IMAGE_REQUEST_NPWP
            startCropImageActivity()
        }
    }

    /**
     * Toggles between the chosen photo preview and the placeholder icon and label; the error text
     * is hidden in both cases, so picking a photo clears an earlier validation message.
     */
    private fun showSelectedKtp(show: Boolean) {
        findViewById<TextView>(R.id.textViewKtpError).visibility = View.GONE

        if (show) {
            findViewById<ImageView>(R.id.iv_file_ktp_selected).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_ktp_file).visibility = View.GONE
            findViewById<TextView>(R.id.select_ktp_label).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_file_ktp_selected).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_ktp_file).visibility = View.VISIBLE
            findViewById<TextView>(R.id.select_ktp_label).visibility = View.VISIBLE
        }
    }

    /**
     * Same toggle as showSelectedKtp, applied to the NPWP photo views.
     */
    private fun showSelectedNpwp(show: Boolean) {
        findViewById<TextView>(R.id.textViewNpwpError).visibility = View.GONE

        if (show) {
            findViewById<ImageView>(R.id.iv_file_npwp_selected).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_npwp_file).visibility = View.GONE
            findViewById<TextView>(R.id.select_npwp_label).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_file_npwp_selected).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_npwp_file).visibility = View.VISIBLE
            findViewById<TextView>(R.id.select_npwp_label).visibility = View.VISIBLE
        }
    }

    /**
     * Starts the cropper with this activity as the caller, so its result comes back to
     * onActivityResult under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, not under the
     * per-document codes.
     */
    private fun startCropImageActivity() {
            CropImage.activity()
                .setScaleType(CropImageView.ScaleType.FIT_CENTER)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle("Crop Photo")
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setAutoZoomEnabled(true)
                .setCropMenuCropButtonTitle("Done")
                .setActivityMenuIconColor(Color.BLACK)
                .start(this)
        }

    private fun assignListener() {
        // The visibility of this progress bar doubles as the "submission in progress" flag checked
        // by the register button, so it must start GONE.
        findViewById<ProgressBar>(R.id.progressBar8).visibility = View.GONE

        dismissProgress()

        // The limits given to the counters, 16 and 15, sit beside the field lengths; validateReq2
        // enforces only the 16 for the KTP number.
        findViewById<TextInputEditText>(R.id.edtNoKtpReq).addTextChangedListener(
            CounterTextWatcher(findViewById<TextView>(R.id.labelKTPCount), 16)
        )

        findViewById<TextInputEditText>(R.id.edtNPWPUsahaReq).addTextChangedListener(
            CounterTextWatcher(findViewById<TextView>(R.id.labelNpwpCount), 15)
        )

        // Tapping the KTP city field starts at the province picker; the city picker opens by
        // itself once a province is returned.
        findViewById<TextView>(R.id.edtKtpKotaReq).setOnClickListener {
            selectProvince(ktpSelectedProvince, KTP_SELECT_PROVINCE_REQUEST)
        }

        findViewById<TextView>(R.id.edtNPWPKotaReq).setOnClickListener {
            selectProvince(npwpSelectedProvince, NPWP_SELECT_PROVINCE_REQUEST)
        }

        // The NPWP zip code comes from the village picker, which is reached through the district
        // picker, so a city has to be chosen first.
        findViewById<TextView>(R.id.edtNPWPZipCodeReq).setOnClickListener {
            if (npwpSelectedCity.isEmpty()) {
                showToast("Silakan pilih Kota NPWP terlebih dahulu")
            } else {
                selectDistrict(npwpSelectedProvince, npwpSelectedCity, npwpSelectedDistrict, NPWP_SELECT_DISTRICT_REQUEST)
            }
        }

        // The address screen edits the business address stored in form, which validateReq2 later
        // checks through customerStreet.
        findViewById<RelativeLayout>(R.id.ryAddAddressReq).setOnClickListener {
            openRegistrationAddressForm()
        }

        findViewById<RelativeLayout>(R.id.ryRegister).setOnClickListener {
            // A second tap while the progress bar is visible does nothing, so one submission
            // cannot be sent twice.
            if (validateReq2() && findViewById<ProgressBar>(R.id.progressBar8).visibility == View.GONE) {
                doRegister()
            }
        }
    }

    /**
     * Copies the field values into form.customerData, then runs RegisterUserCall as a Callable on
     * the IO scheduler and handles its response or error on the main thread.
     */
    private fun doRegister() {
        findViewById<ProgressBar>(R.id.progressBar8).visibility = View.VISIBLE

        showProgress()

        form.customerData.apply {
            customerName = findViewById<TextInputEditText>(R.id.edtNamaPengguna).text.toString()
            // These two values are fixed and written on every submit, whatever the user entered.
            customerCompanyField = "LL"
            customerCategoryCode = "P0099"

            customerKtpNo = findViewById<TextInputEditText>(R.id.edtNoKtpReq).text.toString()
            customerKtpName = findViewById<TextInputEditText>(R.id.edtKtpNamaReq).text.toString()
            customerKtpAddress = findViewById<TextInputEditText>(R.id.edtKtpAlamatReq).text.toString()
            // City fields are plain TextViews filled by the area pickers, so their text is the
            // chosen name itself; the zip code, by contrast, is taken from npwpSelectedZipCode.
            customerKtpCity = findViewById<TextView>(R.id.edtKtpKotaReq).text.toString()

            customerNpwpNo = findViewById<TextInputEditText>(R.id.edtNPWPUsahaReq).text.toString()
            customerNpwpName = findViewById<TextInputEditText>(R.id.edtNPWPNamaReq).text.toString()
            customerNpwpCity = findViewById<TextView>(R.id.edtNPWPKotaReq).text.toString()
            customerNpwpAddress = findViewById<TextInputEditText>(R.id.edtNpwpAlamatReq).text.toString()
            customerNpwpZipcode = npwpSelectedZipCode
        }

        // The call receives the content resolver so it can read the picked URIs; any null URI is
        // passed through as it is.
        Single.fromCallable(
            RegisterUserCall(
                form,
                ktpFile,
                npwpFile,
                siaFile,
                sipaFile,
                contentResolver
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                registerSuccess(it)
            }, {
                registerFailed(it)
            })
    }

    /**
     * Clears both progress indicators, then shows a dialog that cannot be dismissed; OK opens the
     * login screen and finishes this one, so Back cannot return to the submitted form.
     */
    private fun registerSuccess(baseResponse: BaseResponse<Any>) {
        findViewById<ProgressBar>(R.id.progressBar8).visibility = View.GONE

        dismissProgress()

        MaterialAlertDialogBuilder(this)
            .setTitle("Pendaftaran Berhasil")
            .setMessage("Silakan cek email Anda untuk aktivasi akun.")
            .setPositiveButton("OK") { _, _ -> startActivity(Intent(this, LoginActivity::class.java)); finish() }
            .setCancelable(false)
            .show()
    }

    /**
     * Resetting the progress bar re-enables the register button for a retry; the dialog shows the
     * throwable's localized message, or a fixed fallback when it has none.
     */
    private fun registerFailed(throwable: Throwable) {
        findViewById<ProgressBar>(R.id.progressBar8).visibility = View.GONE

        dismissProgress()

        MaterialAlertDialogBuilder(this)
            .setTitle("Pendaftaran Gagal")
            .setMessage(throwable.localizedMessage ?: "Gagal")
            .setPositiveButton("OK", null)
            .setCancelable(false)
            .show()
    }

    /**
     * Sends the current form, and any SIA and SIPA URIs as strings, to the address screen in
     * registration mode; it gives them back updated when it returns RESULT_OK.
     */
    private fun openRegistrationAddressForm() {
        val jsonFormRegisterAccount = Gson().toJson(form)

        val intent = Intent(this@RegisterPersonalDetailActivity, CreateAddressDetailActivity::class.java)
        intent.putExtra("REGISTER_NEW_ACCOUNT_MODE", true)
        intent.putExtra(REGISTER_NEW_ACCOUNT_FORM, jsonFormRegisterAccount)
        intent.putExtra("SIA_FILE", siaFile?.toString())
        intent.putExtra("SIPA_FILE", sipaFile?.toString())

        startActivityForResult(intent, CREATE_ADDRESS_REQUEST)
    }

    /**
     * Three independent checks follow: the address screen result, the crop result, and the area
     * picker results. Each matches its own request codes, so at most one of them acts on a given
     * result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both the form and the two attachment URIs are taken from the returned intent; a missing
        // attachment extra keeps the URI already held.
        if (requestCode == CREATE_ADDRESS_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            val jsonFormRegisterAccount = data.getStringExtra(REGISTER_NEW_ACCOUNT_FORM)
            form = Gson().fromJson(jsonFormRegisterAccount, RegisterFormRequest::class.java)

            val siaAttachment = data.getStringExtra("SIA_FILE")
            val sipaAttachment = data.getStringExtra("SIPA_FILE")

            if (siaAttachment != null) {
                siaFile = Uri.parse(siaAttachment)
            }

            if (sipaAttachment != null) {
                sipaFile = Uri.parse(sipaAttachment)
            }
        }

        // Which slot the cropped photo fills depends on cropImageRequestCode; if that is still 0,
        // neither slot matches, imagePreview stays null and nothing is previewed.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)

            when (resultCode) {
                Activity.RESULT_OK -> {
                    var imagePreview: ImageView? = null

                    when (cropImageRequestCode) {
                        CROP_IMAGE_REQUEST_KTP -> {
                            ktpFile = result!!.uri
                            imagePreview = findViewById(R.id.iv_file_ktp_selected)
                            showSelectedKtp(true)
                        }
                        CROP_IMAGE_REQUEST_NPWP -> {
                            npwpFile = result!!.uri
                            imagePreview = findViewById(R.id.iv_file_npwp_selected)
                            showSelectedNpwp(true)
                        }
                    }

                    if (imagePreview != null) {
                        // The preview loads the cropped URI at its original size, decoded as
                        // RGB_565 to use less memory, with a placeholder shown while it loads.
                        Glide.with(imagePreview.context)
                            .load(result!!.uri)
                            .apply(
                                RequestOptions()
                                    .fitCenter()
                                    .format(DecodeFormat.PREFER_RGB_565)
                                    .override(Target.SIZE_ORIGINAL)
                            )
                            .placeholder(R.drawable.ic_image)
                            .into(imagePreview)
                            .waitForLayout()
                    }
                }
                // Cancelling keeps any photo picked earlier, since the URI fields and views are
                // left as they were.
                Activity.RESULT_CANCELED -> {
                    /* no-op */
                }
                CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> {
                    Toast.makeText(
                        this,
                        "Cropping failed: ${result!!.error}",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        // Results from the area picker give the chosen name as the first extra and, for villages,
        // the zip code as the second; a missing extra is read as an empty string.
        if (resultCode == RESULT_OK) {
            if (listOf(
                    KTP_SELECT_CITY_REQUEST,
                    KTP_SELECT_PROVINCE_REQUEST,
                    NPWP_SELECT_CITY_REQUEST,
                    NPWP_SELECT_PROVINCE_REQUEST,
                    NPWP_SELECT_DISTRICT_REQUEST,
                    NPWP_SELECT_VILLAGE_REQUEST,
                ).contains(requestCode) &&
                data != null
            ) {
                val firstSelection = data.getStringExtra("RESULT_SELECTED_AREA_FIRST") ?: ""
                val secondSelection = data.getStringExtra("RESULT_SELECTED_AREA_SECOND") ?: ""

                when (requestCode) {
                    // Picking a province straight away opens the city picker for that province,
                    // passing the current city so it can be preselected.
                    KTP_SELECT_PROVINCE_REQUEST -> {
                        ktpSelectedProvince = firstSelection
                        selectCity(ktpSelectedProvince, ktpSelectedCity, KTP_SELECT_CITY_REQUEST)
                    }
                    KTP_SELECT_CITY_REQUEST -> {
                        ktpSelectedCity = firstSelection
                        findViewById<TextView>(R.id.edtKtpKotaReq).text = firstSelection
                        findViewById<TextView>(R.id.textViewErrorKtpKota).visibility = View.GONE
                        findViewById<TextView>(R.id.edtKtpKotaReq).error = null
                    }
                    NPWP_SELECT_PROVINCE_REQUEST -> {
                        npwpSelectedProvince = firstSelection
                        selectCity(npwpSelectedProvince, npwpSelectedCity, NPWP_SELECT_CITY_REQUEST)
                    }
                    NPWP_SELECT_CITY_REQUEST -> {
                        // A new NPWP city makes the older district, village and zip code stale, so
                        // they are cleared and the zip code field is emptied, which forces a new
                        // zip code pick.
                        npwpSelectedCity = firstSelection
                        findViewById<TextView>(R.id.edtNPWPKotaReq).text = firstSelection
                        findViewById<TextView>(R.id.edtNPWPZipCodeReq).text = ""

                        npwpSelectedDistrict = ""
                        npwpSelectedVillage = ""
                        npwpSelectedZipCode = ""

                        findViewById<TextView>(R.id.textViewErrorNpwpKota).visibility = View.GONE
                        findViewById<TextView>(R.id.edtNPWPKotaReq).error = null
                    }
                    // The district result is only an intermediate step: it is stored and the
                    // village picker opens with the full chain province, city, district.
                    NPWP_SELECT_DISTRICT_REQUEST -> {
                        npwpSelectedDistrict = firstSelection
                        selectVillage(npwpSelectedProvince, npwpSelectedCity, npwpSelectedDistrict, npwpSelectedVillage, NPWP_SELECT_VILLAGE_REQUEST)
                    }
                    NPWP_SELECT_VILLAGE_REQUEST -> {
                        // The village result carries the zip code as its second value, which
                        // becomes both the field text and the value doRegister submits.
                        npwpSelectedVillage = firstSelection
                        npwpSelectedZipCode = secondSelection
                        findViewById<TextView>(R.id.edtNPWPZipCodeReq).text = secondSelection

                        findViewById<TextView>(R.id.textViewErrorNpwpKodePos).visibility = View.GONE
                        findViewById<TextView>(R.id.edtNPWPZipCodeReq).error = null
                    }
                }
            }
        }
    }

    /**
     * Each picker call opens the same SelectAreaActivity with a title and the values picked so
     * far; the request code tells onActivityResult which step answered.
     */
    private fun selectProvince(selectedProvince: String, requestCode: Int) {
        val intent = Intent(this, SelectAreaActivity::class.java)
        intent.putExtra("ACTIVITY_TITLE", "Pilih Provinsi")
        intent.putExtra("SELECTED_CURRENT", selectedProvince)
        startActivityForResult(intent, requestCode)
    }

    private fun selectCity(selectedProvince: String, selectedCity: String, requestCode: Int) {
        val intent = Intent(this, SelectAreaActivity::class.java)
        intent.putExtra("ACTIVITY_TITLE", "Pilih Kota / Kabupaten")
        intent.putExtra("SELECTED_PROVINCE", selectedProvince)
        intent.putExtra("SELECTED_CURRENT", selectedCity)
        startActivityForResult(intent, requestCode)
    }

    private fun selectDistrict(selectedProvince: String, selectedCity: String, selectedDistrict: String, requestCode: Int) {
        val intent = Intent(this, SelectAreaActivity::class.java)
        intent.putExtra("ACTIVITY_TITLE", "Pilih Kecamatan")
        intent.putExtra("SELECTED_PROVINCE", selectedProvince)
        intent.putExtra("SELECTED_DISTRICT", selectedCity)
        intent.putExtra("SELECTED_CURRENT", selectedDistrict)
        startActivityForResult(intent, requestCode)
    }

    private fun selectVillage(selectedProvince: String, selectedCity: String, selectedDistrict: String, selectedVillage: String, requestCode: Int) {
        val intent = Intent(this, SelectAreaActivity::class.java)
        intent.putExtra("ACTIVITY_TITLE", "Pilih Kelurahan & Kode Pos")
        intent.putExtra("SELECTED_PROVINCE", selectedProvince)
        intent.putExtra("SELECTED_DISTRICT", selectedCity)
        intent.putExtra("SELECTED_SUB_DISTRICT", selectedDistrict)
        intent.putExtra("SELECTED_CURRENT", selectedVillage)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Runs every check, even after one fails, so all errors show at once; each failure adds to the
     * count, and the method returns true only when the count stays 0. For example, an empty KTP
     * number with a filled NPWP number but no NPWP photo and no zip code adds two errors.
     */
    private fun validateReq2(): Boolean {
        var error = 0

        // Only these two errors are cleared up front, because their message depends on the other
        // field and might no longer hold.
        findViewById<TextInputEditText>(R.id.edtNoKtpReq).error = null
        findViewById<TextInputEditText>(R.id.edtNPWPUsahaReq).error = null

        if (findViewById<TextInputEditText>(R.id.edtNamaPengguna).text.isNullOrBlank()) {
            findViewById<TextInputEditText>(R.id.edtNamaPengguna).error = "Selesaikan Form terlebih dahulu"
            error++
        }

        // At least one of the two numbers is required; either one alone passes this check.
        if (findViewById<TextInputEditText>(R.id.edtNoKtpReq).text.isNullOrBlank() &&
            findViewById<TextInputEditText>(R.id.edtNPWPUsahaReq).text.isNullOrBlank()
        ) {
            findViewById<TextInputEditText>(R.id.edtNoKtpReq).error = "KTP atau NPWP harus diisi"
            findViewById<TextInputEditText>(R.id.edtNPWPUsahaReq).error = "KTP atau NPWP harus diisi"
            error++
        }

        // KTP rules apply only when a KTP number is entered: it must be exactly 16 characters, and
        // the KTP address, name, city and photo become required.
        if (!findViewById<TextInputEditText>(R.id.edtNoKtpReq).text!!.isBlank() &&
            findViewById<TextInputEditText>(R.id.edtNoKtpReq).text!!.length != 16
        ) {
            findViewById<TextInputEditText>(R.id.edtNoKtpReq).error = "Nomor KTP harus 16 digit"
            error++
        }

        if (!findViewById<TextInputEditText>(R.id.edtNoKtpReq).text!!.isBlank() &&
            findViewById<TextInputEditText>(R.id.edtKtpAlamatReq).text.isNullOrBlank()
        ) {
            findViewById<TextInputEditText>(R.id.edtKtpAlamatReq).error = "Alamat KTP harus diisi"
            error++
        }

        if (!findViewById<TextInputEditText>(R.id.edtNoKtpReq).text!!.isBlank() &&
            findViewById<TextInputEditText>(R.id.edtKtpNamaReq).text.isNullOrBlank()
        ) {
            findViewById<TextInputEditText>(R.id.edtKtpNamaReq).error = "Nama yang tertera di KTP harus diisi"
            error++
        }

        if (!findViewById<TextInputEditText>(R.id.edtNoKtpReq).text!!.isBlank() &&
            findViewById<TextView>(R.id.edtKtpKotaReq).text.isNullOrBlank()
        ) {
            findViewById<TextView>(R.id.edtKtpKotaReq).error = "Kota yang tertera di KTP harus diisi"
            findViewById<TextView>(R.id.textViewErrorKtpKota).visibility = View.VISIBLE
            error++
        }

        if (!findViewById<TextInputEditText>(R.id.edtNoKtpReq).text!!.isBlank() && ktpFile == null) {
            findViewById<TextView>(R.id.textViewKtpError).visibility = View.VISIBLE
            error++
        }

        // The business street is filled only by the address screen, so it is checked on form and
        // not on a field of this layout.
        if (form.customerData.customerStreet.isEmpty()) {
            showToast("Silakan lengkapi formulir alamat kegiatan usaha")
            error++
        }

        // The NPWP name, city and address are checked whether or not an NPWP number is entered.
        if (findViewById<TextInputEditText>(R.id.edtNPWPNamaReq).text.isNullOrBlank()) {
            findViewById<TextInputEditText>(R.id.edtNPWPNamaReq).error = "Nama yang tertera di NPWP harus diisi"
            error++
        }

        if (findViewById<TextView>(R.id.edtNPWPKotaReq).text.isNullOrBlank()) {
            findViewById<TextView>(R.id.edtNPWPKotaReq).error = "Kota yang tertera di NPWP harus diisi"
            findViewById<TextView>(R.id.textViewErrorNpwpKota).visibility = View.VISIBLE
            error++
        }

        if (findViewById<TextInputEditText>(R.id.edtNpwpAlamatReq).text.isNullOrBlank()) {
            findViewById<TextInputEditText>(R.id.edtNpwpAlamatReq).error = "Alamat NPWP harus diisi"
            findViewById<TextView>(R.id.textViewErrorNpwpKodePos).visibility = View.VISIBLE
            error++
        }

        // The NPWP photo and zip code are only required once an NPWP number is entered.
        if (!findViewById<TextInputEditText>(R.id.edtNPWPUsahaReq).text!!.isBlank() && npwpFile == null) {
            findViewById<TextView>(R.id.textViewNpwpError).visibility = View.VISIBLE
            error++
        }

        if (!findViewById<TextInputEditText>(R.id.edtNPWPUsahaReq).text!!.isBlank() &&
            npwpSelectedZipCode.isEmpty()
        ) {
            findViewById<TextView>(R.id.edtNPWPZipCodeReq).error = "Kode Pos NPWP harus dipilih"
            findViewById<TextView>(R.id.textViewErrorNpwpKodePos).visibility = View.VISIBLE
            error++
        }

        // Scrolls to the top when any check fails, so the first flagged fields come into view.
        if (error > 0) {
            findViewById<NestedScrollView>(R.id.nestedScrollView).smoothScrollTo(0, 0)
        }

        return error == 0
    }

    /**
     * Shown in indeterminate mode with no title; it stays until registerSuccess or registerFailed
     * dismisses it.
     */
    private fun showProgress() {
        progressDialog = ProgressDialog.show(
            this,
            "",
            "Pendaftaran anda sedang kami proses, silahkan menunggu.",
            true
        )
    }

    /**
     * Safe to call before any submit, since progressDialog is null until showProgress runs.
     */
    private fun dismissProgress() {
        progressDialog?.dismiss()
    }

    /**
     * Every request code here is distinct, because onActivityResult tells apart the results of all
     * launches by these values. The two crop codes are never sent to startActivityForResult; they
     * are only stored in cropImageRequestCode.
     */
    companion object {
        const val REGISTER_NEW_ACCOUNT_FORM = "REGISTER_NEW_ACCOUNT_FORM"

        const val CROP_IMAGE_REQUEST_KTP = 902
        const val CROP_IMAGE_REQUEST_NPWP = 244

        const val KTP_SELECT_PROVINCE_REQUEST = 325
        const val KTP_SELECT_CITY_REQUEST = 266

        const val NPWP_SELECT_PROVINCE_REQUEST = 833
        const val NPWP_SELECT_CITY_REQUEST = 592
        const val NPWP_SELECT_DISTRICT_REQUEST = 907
        const val NPWP_SELECT_VILLAGE_REQUEST = 102

        const val CREATE_ADDRESS_REQUEST = 253
    }

    /**
     * Starts at 0, a value neither crop constant uses, until a document slot is tapped.
     */
    private var cropImageRequestCode: Int = 0

    /**
     * The area selection state; an empty string means nothing has been picked yet, which is what
     * the zip code click and validateReq2 test for.
     */
    private var ktpSelectedProvince = ""
    private var ktpSelectedCity = ""

    private var npwpSelectedProvince = ""
    private var npwpSelectedCity = ""
    private var npwpSelectedDistrict = ""
    private var npwpSelectedVillage = ""
    /**
     * Filled only by a village result and cleared when the NPWP city changes, so it always belongs
     * to the city shown.
     */
    private var npwpSelectedZipCode = ""
}
