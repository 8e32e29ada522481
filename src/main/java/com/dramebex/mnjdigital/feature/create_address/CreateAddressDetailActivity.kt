/*
 * Collects an address from chained area pickers, a street field, a type spinner, and optional SIA
 * and SIPA numbers, each with a start date, an end date and a cropped image, then either returns
 * it to the caller or saves it to the server. The REGISTER_NEW_ACCOUNT_MODE extra picks the path.
 * In that mode a RegisterFormRequest arrives as Gson JSON, is prefilled into the views, checked by
 * newAddressValid, written back and returned with the image URIs as the activity result. Otherwise
 * createUpdateProfileRequest builds an UpdateProfile, which is sent through UpdateProfileCall on
 * an IO thread and then appended to the logged-in user. Picker results come back through
 * onActivityResult into the selected* fields, and each picker needs the level above it to be
 * chosen first.
 */
package com.dramebex.mnjdigital.feature.create_address

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageView
import com.google.gson.Gson
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.core.kt.DateFormatter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.request.CreateAddressRequest
import com.dramebex.mnjdigital.core.entity.remote.request.RegisterFormRequest
import com.dramebex.mnjdigital.core.entity.remote.request.UpdateProfile
import com.dramebex.mnjdigital.datasources.remote.call.UpdateProfileCall
import com.dramebex.mnjdigital.feature.dialog.date_picker.DatePickerHandler
import com.dramebex.mnjdigital.feature.select_area.SelectAreaActivity
import com.dramebex.mnjdigital.util.login.LoginControllerImpl

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_create_address_detail.*

import java.util.Calendar

class CreateAddressDetailActivity : BaseViewActivity() {
    /**
     * The SELECT_* codes tell apart the four SelectAreaActivity launches in onActivityResult. The
     * CROP_* codes are never passed to the crop library; they are kept in cropImageRequestCode
     * because both crops return under the library's own request code. The extra keys are used both
     * when reading the incoming intent and when building the result intent.
     */
    companion object {
        const val SELECT_PROVINCE_REQUEST = 314
        const val SELECT_CITY_REQUEST = 245
        const val SELECT_DISTRICT_REQUEST = 288
        const val SELECT_VILLAGE_REQUEST = 808
        const val REGISTER_NEW_ACCOUNT_MODE = "REGISTER_NEW_ACCOUNT_MODE"
        const val REGISTER_NEW_ACCOUNT_FORM = "REGISTER_NEW_ACCOUNT_FORM"
        const val CROP_IMAGE_REQUEST_SIA = 234
        const val CROP_IMAGE_REQUEST_SIPA = 259
        const val SIA_FILE = "SIA_FILE"
        const val SIPA_FILE = "SIPA_FILE"
    }

    private var progressDialog: ProgressDialog? = null
    /**
     * Set from the register form when prefilling, and reassigned by the spinner listener whenever
     * an item is selected.
     */
    private var selectedAddressTypeCode: String? = null
    /**
     * These five hold the picker results. They stay null until a pick or a prefill sets them, and
     * the city, district and village pickers check them before opening.
     */
    private var selectedProvince: String? = null
    private var selectedCity: String? = null
    private var selectedDistrict: String? = null
    private var selectedVillage: String? = null
    private var selectedPostalCode: String? = null
    /**
     * Initialised only in populateRegisterForm, so it may be read only on the register-mode path;
     * resultNewAddress is reached only in that mode.
     */
    private lateinit var form: RegisterFormRequest
    /**
     * Each Calendar is null until its date picker returns or the form prefills it. It is used both
     * for the end-before-start checks and for the yyyyMMdd output.
     */
    var selectedSiaStartDate: Calendar? = null
    var selectedSiaEndDate: Calendar? = null
    var selectedSipaStartDate: Calendar? = null
    var selectedSipaEndDate: Calendar? = null
    /**
     * Used only to prefill the number fields; outgoing numbers are always read back from
     * edtNomorSia and edtNomorSipa.
     */
    private var siaNo: String? = null
    private var sipaNo: String? = null
    /**
     * URIs of the cropped images. In newAddressValid each one is required once its matching number
     * field is non-blank.
     */
    private var siaFile: Uri? = null
    private var sipaFile: Uri? = null
    /**
     * Records which image slot the pending crop belongs to, and is read when the crop result
     * arrives.
     */
    private var cropImageRequestCode: Int = 0
    override val layoutResId: Int = R.layout.activity_create_address_detail

    /**
     * setupFileSelector must run before populateRegisterForm: it hides both previews, and
     * populateRegisterForm then reveals those that have a prefilled file. Swapping the two calls
     * would hide the prefilled images again.
     */
    override fun contentViewCreated() {
        setupSelectors()
        setupFileSelector()

        if (isRegisterNewAccountMode()) {
            populateRegisterForm()
        }
        setupAddressTypeSpinner()
    }

    private fun setupFileSelector() {
        showSelectedSia(false)
        showSelectedSipa(false)
        // The slot is stored before launching so that onActivityResult can route the single crop
        // result code to the right preview and URI field.
        ryTakePhotoSiaReq.setOnClickListener{
            cropImageRequestCode = CROP_IMAGE_REQUEST_SIA
            startCropImageActivity()
        }
        ryTakePhotoSipaReq.setOnClickListener {
            cropImageRequestCode = CROP_IMAGE_REQUEST_SIPA
            startCropImageActivity()
        }
    }

    private fun startCropImageActivity() {
        // Opens the cropper activity. Its result returns to onActivityResult under
        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, not under either CROP_* constant.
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

    private fun populateRegisterForm() {
        val formString = intent.getStringExtra(REGISTER_NEW_ACCOUNT_FORM)
        form = Gson().fromJson(formString, RegisterFormRequest::class.java)

        selectedAddressTypeCode = form.customerData.customerAddressType
        selectedProvince = form.customerData.customerProvince
        selectedCity = form.customerData.customerCity
        selectedDistrict = form.customerData.customerSubDistrict
        selectedVillage = form.customerData.customerVillageOffice
        selectedPostalCode = form.customerData.customerZipcode
        siaNo = form.customerData.customerSiaNo
        sipaNo = form.customerData.customerSipaNo

        // The parse* helpers may yield null; the ?.let calls below then leave the matching date
        // field empty.
        selectedSiaStartDate = form.customerData.parseSiaStartDate()
        selectedSiaEndDate = form.customerData.parseSiaEndDate()
        selectedSipaStartDate = form.customerData.parseSipaStartDate()
        selectedSipaEndDate = form.customerData.parseSipaEndDate()

        edtProvinsi.setText(selectedProvince)
        edtKotaKabupaten.setText(selectedCity)
        edtKecamatan.setText(selectedDistrict)
        edtKelurahan.setText(selectedVillage)
        edtKodePos.setText(selectedPostalCode)
        edtDetailAlamat.setText(form.customerData.customerStreet)
        edtNomorSia.setText(siaNo)
        edtNomorSipa.setText(sipaNo)
        edtNamaSipa.setText(form.customerData.customerSipaName)

        // Dates are shown as "dd MMMM yyyy" here but stored as "yyyyMMdd" in resultNewAddress, so
        // the text fields are for display only; the Calendars carry the real values.
        selectedSiaStartDate?.let { edtSiaStartDate.text = DateFormatter.format(it.time, "dd MMMM yyyy") }
        selectedSiaEndDate?.let { edtSiaEndDate.text = DateFormatter.format(it.time, "dd MMMM yyyy") }
        selectedSipaStartDate?.let { edtSipaStartDate.text = DateFormatter.format(it.time, "dd MMMM yyyy") }
        selectedSipaEndDate?.let { edtSipaEndDate.text = DateFormatter.format(it.time, "dd MMMM yyyy") }

        // The image URIs arrive as separate string extras, apart from the JSON form. Only the ones
        // present are parsed, loaded into their preview and switched to the selected state.
        val siaFileStr = intent.getStringExtra(SIA_FILE)
        val sipaFileStr = intent.getStringExtra(SIPA_FILE)
        siaFileStr?.let{
            siaFile = Uri.parse(it)
            // Loads at original size, decoded as RGB_565, fitted to the view. waitForLayout delays
            // the request until the view has been measured. The crop-result path uses the same
            // chain.
            Glide.with(iv_file_sia_selected.context)
                .load(siaFile)
                .apply(RequestOptions().fitCenter().format(DecodeFormat.PREFER_RGB_565).override(Target.SIZE_ORIGINAL))
                .placeholder(R.drawable.ic_image)
                .into(iv_file_sia_selected)
                .waitForLayout()
            showSelectedSia(true)
        }

        sipaFileStr?.let{
            sipaFile = Uri.parse(it)
            Glide.with(iv_file_sipa_selected.context)
                .load(sipaFile)
                .apply(RequestOptions().fitCenter().format(DecodeFormat.PREFER_RGB_565).override(Target.SIZE_ORIGINAL))
                .placeholder(R.drawable.ic_image)
                .into(iv_file_sipa_selected)
                .waitForLayout()
            showSelectedSipa(true)
        }
    }

    private fun setupSelectors() {
        edtProvinsi.setOnClickListener {
            selectProvince()
        }
        edtKotaKabupaten.setOnClickListener {
            selectCity()
        }
        edtKecamatan.setOnClickListener {
            selectDistrict()
        }
        edtKelurahan.setOnClickListener {
            selectVillage()
        }
        // Tapping the postal code also opens the village picker, because that picker's result
        // supplies both the village and the postal code.
        edtKodePos.setOnClickListener {
            selectVillage()
        }
        // In register mode, Save checks the form and returns it to the caller; otherwise it sends
        // the address to the server.
        rySaveAddressRegister.setOnClickListener {
            if (isRegisterNewAccountMode()) {
                resultNewAddress()
            } else {
                saveNewAddress()
            }
        }

        ryCancel.setOnClickListener {
            onBackPressed()
        }

        // These fields are filled only through pickers, never by typing
        listOf(edtProvinsi, edtKotaKabupaten, edtKecamatan, edtKelurahan, edtKodePos, edtSiaStartDate, edtSiaEndDate, edtSipaStartDate, edtSipaEndDate).forEach { textView ->
            textView.keyListener = null
        }

        // Each date picker opens on the previous choice or on today. Its callback only stores the
        // Calendar and hides that field's error markers.
        edtSiaStartDate.setOnClickListener {
            DatePickerHandler(
                edtSiaStartDate,
                selectedSiaStartDate ?: Calendar.getInstance()
            ) {
                selectedSiaStartDate = it
                edtSiaStartDate.error = null
                textViewErrorSiaStartDate.visibility = View.GONE
            }.showDialog()
        }
        edtSiaEndDate.setOnClickListener {
            DatePickerHandler(
                edtSiaEndDate,
                selectedSiaEndDate ?: Calendar.getInstance()
            ) {
                selectedSiaEndDate = it
                edtSiaEndDate.error = null
                textViewErrorSiaEndDate.visibility = View.GONE
            }.showDialog()
        }
        edtSipaStartDate.setOnClickListener {
            DatePickerHandler(
                edtSipaStartDate,
                selectedSipaStartDate ?: Calendar.getInstance()
            ) {
                selectedSipaStartDate = it
                edtSipaStartDate.error = null
                textViewErrorSipaStartDate.visibility = View.GONE
            }.showDialog()
        }
        edtSipaEndDate.setOnClickListener {
            DatePickerHandler(
                edtSipaEndDate,
                selectedSipaEndDate ?: Calendar.getInstance()
            ) {
                selectedSipaEndDate = it
                edtSipaEndDate.error = null
                textViewErrorSipaEndDate.visibility = View.GONE
            }.showDialog()
        }
    }

    /**
     * Read from the intent on every call, so the value stays fixed for the life of the activity.
     */
    private fun isRegisterNewAccountMode(): Boolean {
        return intent.getBooleanExtra(REGISTER_NEW_ACCOUNT_MODE, false)
    }

    private fun resultNewAddress() {
        // Nothing is written into form unless every check passes, so a failed save leaves the form
        // as it was received.
        if (!newAddressValid()) {
            return
        }

        // Null selections become empty strings, so the returned JSON always has these keys as
        // strings.
        form.customerData.customerAddressType = selectedAddressTypeCode ?: ""
        form.customerData.customerProvince = selectedProvince ?: ""
        form.customerData.customerCity = selectedCity ?: ""
        form.customerData.customerDistrict = selectedCity ?: ""
        form.customerData.customerSubDistrict = selectedDistrict ?: ""
        form.customerData.customerVillageOffice = selectedVillage ?: ""
        form.customerData.customerZipcode = selectedPostalCode ?: ""
        form.customerData.customerStreet = edtDetailAlamat.text.toString()
        form.customerData.customerSiaNo = edtNomorSia.text.toString()
        form.customerData.customerSipaNo = edtNomorSipa.text.toString()
        form.customerData.customerSipaName = edtNamaSipa.text.toString()

        // A date is overwritten only when it was chosen here. An unchosen date keeps whatever
        // value the incoming form already had.
        selectedSiaStartDate?.let { form.customerData.customerSiaStartDate = DateFormatter.format(it.time, "yyyyMMdd") }
        selectedSiaEndDate?.let { form.customerData.customerSiaEndDate = DateFormatter.format(it.time, "yyyyMMdd") }
        selectedSipaStartDate?.let { form.customerData.customerSipaStartDate = DateFormatter.format(it.time, "yyyyMMdd") }
        selectedSipaEndDate?.let { form.customerData.customerSipaEndDate = DateFormatter.format(it.time, "yyyyMMdd") }

        // A blank number clears its dependent fields. For example, if the user picks SIA dates and
        // then deletes the SIA number, both SIA dates go back empty instead of stale.
        if (form.customerData.customerSiaNo.isBlank()) {
            form.customerData.customerSiaStartDate = ""
            form.customerData.customerSiaEndDate = ""
        }
        if (form.customerData.customerSipaNo.isBlank()) {
            form.customerData.customerSipaName = ""
            form.customerData.customerSipaStartDate = ""
            form.customerData.customerSipaEndDate = ""
        }

        // The file extras are null when no image was prefilled or cropped, and the caller gets the
        // form back as JSON in the same shape it sent.
        val formString = Gson().toJson(form)
        val intent = Intent()
        intent.putExtra(REGISTER_NEW_ACCOUNT_FORM, formString)
        intent.putExtra(SIA_FILE, siaFile?.toString())
        intent.putExtra(SIPA_FILE, sipaFile?.toString())
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Runs every check instead of stopping at the first failure, so all error markers show at
     * once; invalidEntry counts the failures. The area checks read the visible text fields rather
     * than the selected* values.
     */
    private fun newAddressValid(): Boolean {
        var invalidEntry = 0

        if (edtProvinsi.text.isNullOrBlank()) {
            edtProvinsi.error = "Silakan pilih provinsi kegiatan usaha"
            textViewErrorProvinsi.visibility = View.VISIBLE
            invalidEntry++
        }
        if (edtKotaKabupaten.text.isNullOrBlank()) {
            edtKotaKabupaten.error = "Silakan pilih kota kegiatan usaha"
            textViewErrorKotaKabupaten.visibility = View.VISIBLE
            invalidEntry++
        }
        if (edtKecamatan.text.isNullOrBlank()) {
            edtKecamatan.error = "Silakan pilih kecamatan kegiatan usaha"
            textViewErrorKecamatan.visibility = View.VISIBLE
            invalidEntry++
        }
        if (edtKelurahan.text.isNullOrBlank()) {
            edtKelurahan.error = "Silakan pilih kelurahan kegiatan usaha"
            textViewErrorKelurahan.visibility = View.VISIBLE
            invalidEntry++
        }
        if (edtDetailAlamat.text.isNullOrBlank()) {
            edtDetailAlamat.error = "Silakan isi alamat lengkap kegiatan usaha"
            invalidEntry++
        }

        // The SIA checks (start date, end date, image, order) apply only when a SIA number is
        // entered; with the number blank, SIA data is optional.
        if (!edtNomorSia.text!!.isBlank() && edtSiaStartDate.text.isNullOrEmpty()) {
            edtSiaStartDate.error = "Tanggal mulai SIA harus diisi"
            textViewErrorSiaStartDate.visibility = View.VISIBLE
            invalidEntry++
        }

        if (!edtNomorSia.text!!.isBlank() && edtSiaEndDate.text.isNullOrEmpty()) {
            edtSiaEndDate.error = "Tanggal akhir SIA harus diisi"
            textViewErrorSiaEndDate.visibility = View.VISIBLE
            textViewErrorSiaEndDate.text = "Tanggal akhir SIA harus diisi"
            invalidEntry++
        }

        if (!edtNomorSia.text!!.isBlank() && siaFile == null) {
            textViewErrorSiaFile.visibility = View.VISIBLE
            invalidEntry++
        }

        // Uses Calendar.before, so an end date on the same instant as the start passes, and only
        // an earlier end fails. The check is skipped unless both dates were picked.
        if (!edtNomorSia.text!!.isBlank() && (selectedSiaEndDate != null && (selectedSiaStartDate != null && selectedSiaEndDate!!.before(selectedSiaStartDate)))) {
            edtSiaEndDate.error = "Tanggal akhir SIA harus setelah tanggal awal SIA"
            textViewErrorSiaEndDate.visibility = View.VISIBLE
            textViewErrorSiaEndDate.text = "Tanggal akhir SIA harus setelah tanggal awal SIA"
            invalidEntry++
        }

        // The SIPA block mirrors the SIA block and also requires a SIPA name.
        if (!edtNomorSipa.text!!.isBlank() && edtNamaSipa.text.isNullOrEmpty()) {
            edtNamaSipa.error = "Nama SIPA harus diisi"
            invalidEntry++
        }

        if (!edtNomorSipa.text!!.isBlank() && edtSipaStartDate.text.isNullOrEmpty()) {
            edtSipaStartDate.error = "Tanggal mulai SIPA harus diisi"
            textViewErrorSipaStartDate.visibility = View.VISIBLE
            invalidEntry++
        }

        if (!edtNomorSipa.text!!.isBlank() && edtSipaEndDate.text.isNullOrEmpty()) {
            edtSipaEndDate.error = "Tanggal akhir SIPA harus diisi"
            textViewErrorSipaEndDate.visibility = View.VISIBLE
            textViewErrorSipaEndDate.text = "Tanggal akhir SIPA harus diisi"
            invalidEntry++
        }

        if (!edtNomorSipa.text!!.isBlank() && sipaFile == null) {
            textViewErrorSipaFile.visibility = View.VISIBLE
            invalidEntry++
        }

        // The same ordering rule as for SIA: it runs only when a SIPA number is entered and both
        // SIPA Calendars are set.
        if (!edtNomorSipa.text!!.isBlank() && (selectedSipaEndDate != null && (selectedSipaStartDate != null && selectedSipaEndDate!!.before(selectedSipaStartDate)))) {
            edtSipaEndDate.error = "Tanggal akhir SIPA harus setelah tanggal awal SIPA"
            textViewErrorSipaEndDate.visibility = View.VISIBLE
            textViewErrorSipaEndDate.text = "Tanggal akhir SIPA harus setelah tanggal awal SIPA"
            invalidEntry++
        }

        // Scrolls to the top so the user sees the first flagged fields.
        if (invalidEntry > 0) {
            mainNested.smoothScrollTo(0, 0)
        }
        return invalidEntry == 0
    }

    private fun setupAddressTypeSpinner() {
        // The adapter is attached before it is filled; items added later still appear because
        // ArrayAdapter notifies on add.
        val adapter = ArrayAdapter<String>(applicationContext, R.layout.layout_spinner_item)

        create_address_tipe_alamat.adapter = adapter

        // Register mode offers only the outlet type, code "O". Otherwise three types are offered,
        // and the customer address type maps to an empty code.
        val types = if (isRegisterNewAccountMode()) {
            listOf(
                "Alamat Pengiriman - Outlet" to "O"
            )
        } else {
            listOf(
                "Alamat Pengiriman - Gudang" to "G",
                "Alamat Pengiriman - Outlet" to "O",
                "Alamat Pelanggan" to ""
            )
        }

        // Labels are added in list order, so a spinner position is also an index into types.
        for (typeEntry in types) {
            adapter.add(typeEntry.first)
        }
        create_address_tipe_alamat.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View,
                    position: Int,
                    id: Long
                ) {
                    // Maps the chosen position back to its code. For example, position 1 in the
                    // non-register list gives "O".
                    selectedAddressTypeCode = types[position].second
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
    }

    private fun saveNewAddress() {
        // A null result means a snackbar has already explained the missing field, and nothing is
        // sent.
        val updateProfile = createUpdateProfileRequest()
        updateProfile?.let {
            // The dialog is indeterminate and cancelable, as set by the final true, and both
            // callbacks below dismiss it.
            progressDialog = ProgressDialog.show(
                this,
                "",
                "Kami sedang menyimpan alamat baru Anda", true
            )

            // UpdateProfileCall runs as a Callable on the IO scheduler, and its outcome is
            // delivered on the main thread so the UI can be touched.
            Single.fromCallable(UpdateProfileCall(updateProfile, null)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    progressDialog?.dismiss()
                    // addressList always holds exactly the one CreateAddressRequest built in
                    // createUpdateProfileRequest, so index 0 refers to that address.
                    newAddressSaved(updateProfile.addressList[0])
                }, {
                    // On failure the activity stays open with its entries kept, so the user can
                    // retry.
                    progressDialog?.dismiss()
                    showSnackbarAlert(it.localizedMessage ?: it.toString())
                })
        }
    }

    /**
     * Runs only after a successful server save. It updates the locally stored user instead of
     * reloading it.
     */
    private fun newAddressSaved(request: CreateAddressRequest) {
        showToast("Alamat baru berhasil disimpan")
        val user = LoginControllerImpl.instance.user()!!
        // The new entry's id is the list size before adding, as a string; with three saved
        // addresses the new one gets "3". This throws if the user, customer data or address list
        // is null.
        user.customerData!!.customerAddress!!.add(request.toCustomerAddress(user.customerData.customerAddress!!.size.toString()))
        // Stores the updated user again through login so the added address is kept.
        LoginControllerImpl.instance.login(user)
        finish()
    }

    /**
     * Province is the top level, so it needs no earlier choice. The current value is passed under
     * SELECTED_CURRENT.
     */
    private fun selectProvince() {
        val intent = Intent(this, SelectAreaActivity::class.java)
        intent.putExtra("ACTIVITY_TITLE", "Pilih Provinsi")
        intent.putExtra("SELECTED_CURRENT", selectedProvince)
        startActivityForResult(intent, SELECT_PROVINCE_REQUEST)
    }

    private fun selectCity() {
        // The property is copied into a local val so Kotlin can smart-cast it to non-null.
        val selectedProvince = selectedProvince
        if (selectedProvince != null) {
            val intent = Intent(this, SelectAreaActivity::class.java)
            intent.putExtra("ACTIVITY_TITLE", "Pilih Kota / Kabupaten")
            intent.putExtra("SELECTED_PROVINCE", selectedProvince)
            intent.putExtra("SELECTED_CURRENT", selectedCity)
            startActivityForResult(intent, SELECT_CITY_REQUEST)
        } else {
            showSnackbarAlert("Silakan pilih Provinsi terlebih dahulu")
        }
    }

    /**
     * Needs both the province and the city; the city is sent under the SELECTED_DISTRICT key.
     */
    private fun selectDistrict() {
        val selectedProvince = selectedProvince
        val selectedCity = selectedCity
        if (selectedCity != null && selectedProvince != null) {
            val intent = Intent(this, SelectAreaActivity::class.java)
            intent.putExtra("ACTIVITY_TITLE", "Pilih Kecamatan")
            intent.putExtra("SELECTED_PROVINCE", selectedProvince)
            intent.putExtra("SELECTED_DISTRICT", selectedCity)
            intent.putExtra("SELECTED_CURRENT", selectedDistrict)
            startActivityForResult(intent, SELECT_DISTRICT_REQUEST)
        } else {
            showSnackbarAlert("Silakan pilih Kota/Kabupaten terlebih dahulu")
        }
    }

    /**
     * Checks only the district. The province and city are forwarded as they stand.
     */
    private fun selectVillage() {
        val selectedDistrict = selectedDistrict
        if (selectedDistrict != null) {
            val intent = Intent(this, SelectAreaActivity::class.java)
            intent.putExtra("ACTIVITY_TITLE", "Pilih Kelurahan & Kode Pos")
            intent.putExtra("SELECTED_PROVINCE", selectedProvince)
            intent.putExtra("SELECTED_DISTRICT", selectedCity)
            intent.putExtra(
                "SELECTED_SUB_DISTRICT",
                selectedDistrict
            )
            intent.putExtra(
                "SELECTED_CURRENT",
                selectedVillage
            )
            startActivityForResult(intent, SELECT_VILLAGE_REQUEST)
        } else {
            showSnackbarAlert("Silakan pilih Kecamatan terlebih dahulu")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The area extras are read for any successful result. FIRST is the chosen name, and SECOND
        // is used only by the village picker, as the postal code.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val firstResult = data.getStringExtra("RESULT_SELECTED_AREA_FIRST")
            val secondResult = data.getStringExtra("RESULT_SELECTED_AREA_SECOND")
            when (requestCode) {
                SELECT_PROVINCE_REQUEST -> {
                    provinceSelected(firstResult)
                }
                SELECT_CITY_REQUEST -> {
                    citySelected(firstResult)
                }
                SELECT_DISTRICT_REQUEST -> {
                    districtSelected(firstResult)
                }
                SELECT_VILLAGE_REQUEST -> {
                    villageSelected(firstResult, secondResult)
                }
            }
        }
        // Handled apart from the block above. A successful crop also passes through that block,
        // but its request code matches none of the area cases there.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                // cropImageRequestCode picks the slot. An unknown value yields null, so nothing is
                // previewed or stored.
                val imageView = when (cropImageRequestCode) {
                    CROP_IMAGE_REQUEST_SIA -> {
                        siaFile = result!!.uri

                        showSelectedSia(true)

                        iv_file_sia_selected
                    }
                    CROP_IMAGE_REQUEST_SIPA -> {
                        sipaFile = result!!.uri

                        showSelectedSipa(true)

                        iv_file_sipa_selected
                    }
                    else -> {
                        null
                    }
                }
                imageView?.let {
                    Glide.with(imageView.context)
                        .load(result!!.uri)
                        .apply(RequestOptions().fitCenter().format(DecodeFormat.PREFER_RGB_565).override(Target.SIZE_ORIGINAL))
                        .placeholder(R.drawable.ic_image)
                        .into(imageView)
                        .waitForLayout()
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(
                    this, "Cropping failed: " + result!!.error,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Always hides the missing-image error, then toggles between the loaded preview and the
     * placeholder icon with its label.
     */
    private fun showSelectedSipa(show: Boolean) {
        textViewErrorSipaFile.visibility = View.GONE
        if (show) {
            iv_file_sipa_selected.visibility = View.VISIBLE
            iv_file_sipa.visibility = View.GONE
            file_sipa_label.visibility = View.GONE
        } else {
            iv_file_sipa_selected.visibility = View.GONE
            iv_file_sipa.visibility = View.VISIBLE
            file_sipa_label.visibility = View.VISIBLE
        }
    }

    private fun showSelectedSia(show: Boolean) {
        textViewErrorSiaFile.visibility = View.GONE
        if (show) {
            iv_file_sia_selected.visibility = View.VISIBLE
            iv_file_sia.visibility = View.GONE
            file_sia_label.visibility = View.GONE
        } else {
            iv_file_sia_selected.visibility = View.GONE
            iv_file_sia.visibility = View.VISIBLE
            file_sia_label.visibility = View.VISIBLE
        }
    }

    /**
     * Each *Selected handler stores the value, shows it in its field, and clears that field's
     * error markers.
     */
    private fun provinceSelected(provinceName: String?) {
        selectedProvince = provinceName
        edtProvinsi.setText(selectedProvince)
        edtProvinsi.error = null
        textViewErrorProvinsi.visibility = View.GONE
    }

    private fun citySelected(cityName: String?) {
        selectedCity = cityName
        edtKotaKabupaten.setText(selectedCity)
        edtKotaKabupaten.error = null
        textViewErrorKotaKabupaten.visibility = View.GONE
    }

    private fun districtSelected(districtName: String?) {
        selectedDistrict = districtName
        edtKecamatan.setText(selectedDistrict)
        edtKecamatan.error = null
        textViewErrorKecamatan.visibility = View.GONE
    }

    /**
     * Sets both the village and its postal code; only the village field's error is cleared.
     */
    private fun villageSelected(villageName: String?, postalCode: String?) {
        selectedVillage = villageName
        selectedPostalCode = postalCode
        edtKelurahan.setText(selectedVillage)
        edtKodePos.setText(selectedPostalCode)
        edtKelurahan.error = null
        textViewErrorKelurahan.visibility = View.GONE
    }

    /**
     * Checks the fields in a fixed order and stops at the first gap, showing only its snackbar and
     * returning null. For example, with a province chosen but no city, the city message shows and
     * nothing further is checked. Unlike newAddressValid, it reads the selected* values and does
     * not check the SIA or SIPA dates or images.
     */
    private fun createUpdateProfileRequest(): UpdateProfile? {
        val addressType = selectedAddressTypeCode
        val province = selectedProvince
        val city = selectedCity
        val district = selectedDistrict
        val village = selectedVillage
        val postalCode = selectedPostalCode
        val street = edtDetailAlamat.text.toString()

        return if (addressType == null) {
            showSnackbarAlert("Mohon pilih tipe alamat")
            null
        } else if (province == null) {
            showSnackbarAlert("Mohon pilih provinsi alamat")
            null
        } else if (city == null) {
            showSnackbarAlert("Mohon pilih kota / kabupaaten alamat")
            null
        } else if (district == null) {
            showSnackbarAlert("Mohon pilih kecamatan alamat")
            null
        } else if (village == null) {
            showSnackbarAlert("Mohon pilih kelurahan alamat")
            null
        } else if (postalCode == null) {
            showSnackbarAlert("Mohon pilih kode pos alamat")
            null
        } else if (street.isBlank()) {
            showSnackbarAlert("Mohon isi detail alamat")
            null
        } else {
            // Throws if no user is logged in, or if the customer number or name is missing.
            val userNumber = LoginControllerImpl.instance.user()!!.customer_no!!
            val customerName = LoginControllerImpl.instance.user()!!.customerData!!.customerName!!
            // The numbers are read from the text fields and may be empty, since this path does not
            // require them.
            val siaNo = edtNomorSia.text.toString()
            val sipaNo = edtNomorSipa.text.toString()
            val address = CreateAddressRequest(
                addressType, "", street,
                city, province, city, district, village, postalCode, siaNo, sipaNo
            )

            // The request wraps exactly one address, which is what newAddressSaved later reads at
            // index 0.
            UpdateProfile(
                userNumber, customerName, "",
                listOf(address)
            )
        }
    }
}
