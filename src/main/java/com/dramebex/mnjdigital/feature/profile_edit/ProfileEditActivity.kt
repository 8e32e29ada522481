/*
 * Shows the logged-in user's cached profile, lets the user crop a KTP photo, and sends the name,
 * KTP number and an optional compressed photo to the server. Field values come from
 * LoginControllerImpl's cached user. Saving runs from the button through compressImage to
 * saveProfileToRemote, which runs UpdateProfileCall on an IO thread and then writes the edited
 * values back into the cached user. Pull-to-refresh fetches fresh user data and logs in with it
 * before redisplaying. The crop result sets imgFile and cropKtpFileName, which the next save
 * reads, and every Rx subscription is collected in one CompositeDisposable.
 */
package com.dramebex.mnjdigital.feature.profile_edit

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.request.UpdateProfile
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.LoginDataResponse
import com.dramebex.mnjdigital.datasources.remote.call.FetchUserDataCall
import com.dramebex.mnjdigital.datasources.remote.call.UpdateProfileCall
import com.dramebex.mnjdigital.feature.change_email.ChangeEmailActivity
import com.dramebex.mnjdigital.feature.change_email.SuccessChangeEmailActivity
import com.dramebex.mnjdigital.feature.npwp.NPWPActivity
import com.dramebex.mnjdigital.feature.register.step_two.list_address.RegisterAlamatActivity
import com.dramebex.mnjdigital.util.login.LoginControllerImpl

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.text.DecimalFormat

import kotlin.math.log10
import kotlin.math.pow

import kotlinx.android.synthetic.main.activity_edit_profile.*
import kotlinx.coroutines.launch

class ProfileEditActivity : BaseViewActivity() {

  /**
   * Kept so hideProgressBar can dismiss the dialog that showProgressBar opened; it is null until
   * the first save.
   */
  private var progressDialog: ProgressDialog? = null
  /**
   * Each refresh and save subscription is added here so onDestroy can drop them all at once.
   */
  private val requests = CompositeDisposable()

  override val layoutResId: Int
    get() = R.layout.activity_edit_profile

  /**
   * hideProgressBar runs here before any dialog exists, so it only hides the spinner and makes the
   * save button clickable.
   */
  override fun contentViewCreated() {
    setupToolbar()
    setupAddressButton()
    setupNpwpButton()
    hideProfileImage()
    displayProfile()
    hideProgressBar()
    showDialogPickKtp()
    setupButtonSaveProfile()

    // A RESULT_OK from the email screen is handled in onActivityResult, which then opens
    // SuccessChangeEmailActivity.
    edtEmailAddress.setOnClickListener {
      val changeEmailIntent = Intent(this, ChangeEmailActivity::class.java)
      startActivityForResult(changeEmailIntent, CHANGE_EMAIL_REQUEST)
    }

    setupRefreshLayout()
  }

  private fun setupRefreshLayout() {
    refreshLayout.setOnRefreshListener { refreshProfile() }
  }

  /**
   * Both non-null assertions throw if no user is cached. Either outcome ends by turning off the
   * refresh spinner.
   */
  private fun refreshProfile() {
    val username = LoginControllerImpl.instance.user()!!.username!!
    Single.fromCallable(FetchUserDataCall(username))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        {
          profileRefreshed(it)
        },
        {
          failedToRefreshProfile(it)
        }
      ).also { requests.add(it) }
  }

  override fun onDestroy() {
    // A save or refresh that answers after the screen is gone is dropped.
    requests.clear()
    super.onDestroy()
  }

  /**
   * The fetched schema replaces the cached user before displayProfile reads it again; address and
   * NPWP texts are not redrawn here.
   */
  private fun profileRefreshed(response: BaseResponse<LoginDataResponse>) {
    LoginControllerImpl.instance.login(response.outputSchema!!)
    displayProfile()
    refreshLayout.isRefreshing = false
  }

  private fun failedToRefreshProfile(reason: Throwable) {
    showToast("Gagal memperbaharui profile : ${reason.localizedMessage}")
    refreshLayout.isRefreshing = false
  }

  private fun setupToolbar() {
    toolbarProfileEdit.findViewById<TextView>(R.id.tvToolbarTitle)
      .text = getString(R.string.profile_edit)
    toolbarProfileEdit.findViewById<RelativeLayout>(R.id.ryToolbarBack)
      .setOnClickListener {
        onBackPressed()
      }
  }

  private fun setupAddressButton() {
    displayAddress()
    imgAddressButtonEditProfile.setOnClickListener {
      startActivity(Intent(this, RegisterAlamatActivity::class.java))
    }
  }

  private fun displayAddress() {
    val profile = LoginControllerImpl.instance.user()
    val address = profile?.customerData?.customerAddress!!.firstOrNull { it?.addressLineNo == LoginControllerImpl.instance.defaultAddress?.addressLineNo }
      ?: profile.customerData.customerAddress.first()
    tvAddressEditProfile.text = address.name
    tvDetailAddressEditProfile.text =
      "${address.street} ${address.city} ${address.zipCode}"
  }

  /**
   * Unlike the address, there is no fallback: with no matching entry or no list, both texts become
   * empty.
   */
  private fun displayNpwp() {
    val profile = LoginControllerImpl.instance.user()
    val npwp = (profile?.customerData?.customerNpwp ?: emptyList()).firstOrNull { it?.npwpLineNo == LoginControllerImpl.instance.defaultNPWP?.npwpLineNo }
    tvNpwpEditProfile.text = npwp?.customerNpwpName ?: ""
    tvDetailNpwpEditProfile.text = npwp?.npwpNo ?: ""
  }

  private fun setupNpwpButton() {
    displayNpwp()
    imgNpwpButtonEditProfile.setOnClickListener {
      startActivity(Intent(this, NPWPActivity::class.java))
    }
  }

  private fun hideProfileImage() {
    profileImageLayout.visibility = View.GONE
  }

  /**
   * Both files stay set after a save, so a later save without a new crop compresses and uploads
   * the same crop again.
   */
  private var imgFile: File? = null
  private var compressedImgFile: File? = null

  /**
   * The save button stops taking clicks until hideProgressBar runs on success or on error.
   */
  private fun showProgressBar() {
    progressBar6.visibility = View.VISIBLE
    btnLoginSetting.isClickable = false
    progressDialog = ProgressDialog.show(this, "", "Sedang memperbaharui profil Anda", true)
  }

  private fun hideProgressBar()  {
    progressBar6.visibility = View.GONE
    btnLoginSetting.isClickable = true
    progressDialog?.dismiss()
  }

  private fun showImageKtp() {
    layoutDummyKtp?.visibility = View.GONE
    cardKtp?.visibility = View.VISIBLE
    imgKtp?.visibility = View.VISIBLE
  }

  private fun hideImageKtp() {
    cardKtp?.visibility = View.GONE
    imgKtp?.visibility = View.GONE
    layoutDummyKtp?.visibility = View.VISIBLE
  }

  /**
   * Returns early when no user is cached. Gender and birth date are always blanked. A locally
   * saved KTP file, looked up by name in cacheDir, takes priority over the server's Base64 image;
   * with neither, the KTP views are left as they are.
   */
  private fun displayProfile() {
    val profile = LoginControllerImpl.instance.user()?: return
    edtNamaPengguna.setText(profile.customerData?.customerName)
    etJenisKelamin.setText("")
    edtTanggalLahir.setText("")
    edtNamaUsaha.setText(profile.customerData?.customerCompanyField)
    edtJenisUsaha.setText(profile.customerData?.customerCompanyType)
    edtEmailAddress.setText(profile.email)

    edtNoKTP.setText(profile.customerData?.customerKtpNo)
    if (LoginControllerImpl.instance.overrideKtpImage() != null) {
      showImageKtp()
      Glide.with(imgKtp.context)
        .load(File(applicationContext.cacheDir, LoginControllerImpl.instance.overrideKtpImage()!!))
        .apply(RequestOptions().fitCenter()
          .format(DecodeFormat.PREFER_ARGB_8888)
          .override(Target.SIZE_ORIGINAL)
        )
        .placeholder(R.drawable.ic_image)
        .into(imgKtp)
        .waitForLayout()
    } else if (profile.customerData?.customerKtpImage != null) {
      val decodedBytes: ByteArray = Base64.decode(profile.customerData?.customerKtpImage, Base64.DEFAULT)
      val ktpBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
      showImageKtp()
      Glide.with(imgKtp.context)
        .load(ktpBitmap)
        .apply(RequestOptions().fitCenter()
          .format(DecodeFormat.PREFER_ARGB_8888)
          .override(Target.SIZE_ORIGINAL)
        )
        .placeholder(R.drawable.ic_image)
        .into(imgKtp)
        .waitForLayout()
    }
  }

  private fun setupButtonSaveProfile() {
    btnLoginSetting.setOnClickListener {
      compressImage()
    }
  }

  /**
   * The progress UI appears before the work starts. With a crop, compression is a suspend call in
   * lifecycleScope and the upload starts only after it finishes; without one, the upload starts at
   * once using whatever compressedImgFile already holds.
   */
  private fun compressImage() {
    showProgressBar()

    if (imgFile != null) {
      lifecycleScope.launch {
        compressedImgFile = Compressor.compress(this@ProfileEditActivity, imgFile!!) {
          // Output is limited to 640x480 at quality 80, with a size target of 100,000 bytes.
          resolution(640, 480)
          quality(80)
          size(100_000) // 100 KB
        }

        saveProfileToRemote()
      }
    } else {
      saveProfileToRemote()
    }
  }

  /**
   * digitGroups is the whole part of log base 1024 of the size and picks the unit. For example,
   * 150000 gives 1.72, which truncates to 1, and 150000/1024 = 146.48, formatted as "146.5 KB".
   * Sizes of zero or less return "0".
   */
  private fun getReadableFileSize(size: Long): String {
    if (size <= 0)
      return "0"
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
    return DecimalFormat("#,##0.#").format(size / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
  }

  private fun saveProfileToRemote() {
    // Only logs the compressed size for debugging and does not affect the upload.
    compressedImgFile?.let { compressedImage -> Log.d(
      "compressedImage",
      getReadableFileSize(compressedImage.length())
    ) }
    // The image argument is null when no crop has been compressed yet.
    Single
      .fromCallable(UpdateProfileCall(
        createUpdateProfileRequest(),
        compressedImgFile))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        {
          saveProfileToRemoteSuccess()
        },
        {
          showError(it)
        }
      ).also { requests.add(it) }
  }

  /**
   * The cached user is updated from the form fields instead of being fetched again. The crop's
   * file name is stored so that displayProfile shows that local file from then on.
   */
  private fun saveProfileToRemoteSuccess() {
    hideProgressBar()
    showToast("Profil tersimpan")

    val profile = LoginControllerImpl.instance.user()!!
    profile.customerData?.customerName = edtNamaPengguna.text.toString()
    profile.customerData?.customerKtpNo = edtNoKTP.text.toString()
    LoginControllerImpl.instance.login(profile)

    cropKtpFileName?.let {
      LoginControllerImpl.instance.saveOverrideKtpImage(it)
    }
  }

  private fun showError(error: Throwable) {
    hideProgressBar()
    MaterialAlertDialogBuilder(this)
      .setTitle("Terjadi Kesalahan")
      .setMessage(error.localizedMessage ?: "Gagal menyimpan profile")
      .setPositiveButton("OK", null)
      .show()
  }

  /**
   * The stored and typed KTP numbers are compared with all whitespace removed, and the number is
   * sent only when it changed. For example, a stored "3201 1234" and a typed "32011234" are equal,
   * so an empty string is sent.
   */
  private fun createUpdateProfileRequest(): UpdateProfile {
    val customerNumber = LoginControllerImpl.instance.user()!!.customer_no!!
    val customerKtp = LoginControllerImpl.instance.user()!!.customerData?.customerKtpNo?.replace(Regex("\\s+"), "")
    val inputKtp = edtNoKTP.text.toString().replace(Regex("\\s+"), "")
    val ktp = if (customerKtp != inputKtp) inputKtp else ""

    val name = edtNamaPengguna.text.toString().replace("\\s+", "")
    return UpdateProfile(customerNumber, name, ktp)
  }

  /**
   * The last path segment of the crop result URI; displayProfile resolves this name directly under
   * cacheDir.
   */
  private var cropKtpFileName: String? = null

  /**
   * The crop result comes back through onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
   */
  private fun showDialogPickKtp() {
    uploadKtpLayout?.setOnClickListener { CropImage.activity()
      .setScaleType(CropImageView.ScaleType.FIT_CENTER)
      .setGuidelines(CropImageView.Guidelines.ON)
      .setActivityTitle("Crop Photo")
      .setCropShape(CropImageView.CropShape.RECTANGLE)
      .setAutoZoomEnabled(true)
      .setCropMenuCropButtonTitle("Done")
      .setActivityMenuIconColor(Color.BLACK)
      .start(this) }
  }

  /**
   * The crop check and the email check are independent. A cancelled crop matches neither crop
   * branch and leaves the current image and files untouched.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
      val result = CropImage.getActivityResult(data)
      if (resultCode == RESULT_OK) {
        val resultUri = result!!.uri
        cropKtpFileName = resultUri!!.lastPathSegment

        // Takes the URI's path as a file path, so later compression reads the crop output straight
        // from disk.
        imgFile = File(resultUri.path!!)

        showImageKtp()
        Glide.with(imgKtp.context)
          .load(result.uri)
          .apply(RequestOptions().fitCenter()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .override(Target.SIZE_ORIGINAL)
          )
          .placeholder(R.drawable.ic_image)
          .into(imgKtp)
          .waitForLayout()
      } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
        // On a crop error the placeholder layout returns, but imgFile and cropKtpFileName keep any
        // earlier crop.
        hideImageKtp()
        val error = result!!.error
        Toast.makeText(this, "Cropping failed: $error", Toast.LENGTH_LONG).show()
      }
    }

    if (requestCode == CHANGE_EMAIL_REQUEST && resultCode == RESULT_OK) {
      val intent = Intent(this, SuccessChangeEmailActivity::class.java)
      startActivity(intent)
    }
  }

  companion object {
    /**
     * Separates the change-email result from the crop library's request code in onActivityResult.
     */
    const val CHANGE_EMAIL_REQUEST = 235

  }
}
