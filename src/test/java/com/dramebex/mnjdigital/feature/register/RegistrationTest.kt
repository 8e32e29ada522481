/*
 * Walks registration end to end. The login screen's link opens step one, which validates the
 * account form and then either registers against a known customer code or moves on to step two. In
 * step two a new customer enters identity data, areas and photos, plus a business address from its
 * own form. Each screen is built from the intent the previous one started, and results are handed
 * back with receiveResult. Assertions read the server's store for the saved user, customer,
 * address and documents, then open the mailed verification link and log in; a third test covers
 * the map address pick through the PlaceNames geocoder and Dexter's permission screen.
 */
package com.dramebex.mnjdigital.feature.register

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.StandIn
import com.dramebex.mnjdigital.cropPhoto
import com.dramebex.mnjdigital.feature.create_address.CreateAddressDetailActivity
import com.dramebex.mnjdigital.feature.login.LoginActivity
import com.dramebex.mnjdigital.feature.member_id_info.MemberIdInfoActivity
import com.dramebex.mnjdigital.feature.register.step_one.RegisterPersonalActivity
import com.dramebex.mnjdigital.feature.register.step_three.RegisterPickAddressActivity
import com.dramebex.mnjdigital.feature.register.step_three.RegisterPickAddressDetailActivity
import com.dramebex.mnjdigital.feature.register.step_two.RegisterPersonalDetailActivity
import com.dramebex.mnjdigital.pickArea
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.karumi.dexter.DexterActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Locale

/**
 * Every test here runs on a 360 by 760 dp screen, set by the Config qualifiers below.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class RegistrationTest {

    /**
     * A server per test instance; the helpers below read its store, its outbox and its base URL.
     */
    private val server = StandIn.fresh()

    /** The register screen, opened from the login screen's link. */
    private fun stepOne(): RegisterPersonalActivity {
        // Going through the login link means step one starts with the intent the app itself
        // builds.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.ryRegister).performClick()
        return Robolectric.buildActivity(RegisterPersonalActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
    }

    /** Fills step 1 and presses next; returns the toast it shows, if any. */
    private fun RegisterPersonalActivity.next(user: String, email: String, phone: String, password: String, confirm: String = password, code: String = ""): String? {
        mapOf(R.id.edtUserID to user, R.id.edtEmail to email, R.id.edtNoPonsel to phone, R.id.edtPassword to password,
            R.id.edtConfirmPassword to confirm, R.id.edtKodePelanggan to code).forEach { (id, text) -> findViewById<EditText>(id).setText(text) }
        // Resetting first makes a null return mean that this press showed no toast, rather than
        // handing back an earlier one.
        ShadowToast.reset()
        findViewById<View>(R.id.ryNextRegister).performClick()
        return ShadowToast.getTextOfLatestToast()
    }

    /** Opens the verification link the server mailed to [email]. */
    private fun verify(email: String) {
        // Takes the latest mail sent to that address; last throws if none was sent.
        val link = server.store.outbox.last { it.to == email }.link
        // The link is a path resolved against the server's base URL; it is requested directly,
        // outside the app, and the response is closed unread.
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + link).build()).execute().close()
    }

    /** Step 2, reached from step 1 with no customer code. */
    private fun stepTwo(): RegisterPersonalDetailActivity {
        val register = stepOne()
        // No customer code is passed, so step one continues to step two instead of registering
        // against an existing customer.
        register.next("tono06", "tono@tokotono.id", "081299990006", "tokotono1")
        // The next screen starts only after the server answers, so the test waits before reading
        // it.
        StandIn.waitUntil { shadowOf(register).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(RegisterPersonalDetailActivity::class.java, shadowOf(register).nextStartedActivity).setup().get()
    }

    /** Picks [year]-[month]-[day] in the date picker that tapping [field] opens. */
    private fun pickDate(field: View, year: Int, month: Int, day: Int) {
        field.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(year, month - 1, day) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A wait that succeeds at once, giving work posted by the date listener a turn.
        StandIn.waitUntil { true }
    }

    @Test
    fun stepOneChecksTheFormAndAKnownCustomerCodeRegistersTheUser() {
        val register = stepOne()
        register.findViewById<View>(R.id.infoButton).performClick()
        assertEquals(MemberIdInfoActivity::class.java.name, shadowOf(register).nextStartedActivity.component!!.className)

        // Each call changes one value from a valid form, so each message pins one rule: an empty
        // user ID, 'rina' with 4 characters, an email with no domain, a 5-digit phone, a
        // 7-character password, a password with no digit, and a differing confirmation.
        assertEquals("Silakan lengkapi formulir pendaftaran", register.next("", "rina@apotekharapan.id", "081234567804", "harapan123"))
        assertEquals("User ID harus 5 karakter atau lebih", register.next("rina", "rina@apotekharapan.id", "081234567804", "harapan123"))
        assertEquals("Format alamat email tidak dikenali", register.next("rina04", "rina@", "081234567804", "harapan123"))
        assertEquals("Format nomor HP tidak dikenali", register.next("rina04", "rina@apotekharapan.id", "08123", "harapan123"))
        assertEquals("Kata sandi minimal 8 karakter", register.next("rina04", "rina@apotekharapan.id", "081234567804", "harap12"))
        assertEquals("Kata sandi harus berisi huruf dan angka", register.next("rina04", "rina@apotekharapan.id", "081234567804", "harapanku"))
        assertEquals("Mohon cek kesesuaian kata sandi yang Anda masukkan", register.next("rina04", "rina@apotekharapan.id", "081234567804", "harapan123", "harapan124"))

        // Spaces leave the user ID and the customer code is upper-cased as typed.
        register.next("rina 04", "rina@apotekharapan.id", "081234567804", "harapan123", code = "c0004")
        assertEquals("C0004", register.findViewById<EditText>(R.id.edtKodePelanggan).text.toString())
        // Registering against a customer code ends in a dialog, and its positive button leads to
        // the login screen.
        StandIn.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StandIn.waitUntil { shadowOf(register).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(register).nextStartedActivity.component!!.className)
        // The stored user is rina04 without the space, linked to the upper-cased code.
        assertEquals("C0004", server.store.user("rina04")!!["customer_no"].asString)

        // The customer already has its user now.
        val again = stepOne()
        again.next("rina05", "rina5@apotekharapan.id", "081234567804", "harapan123", code = "C0004")
        // A second user for the same customer is refused, with the message shown as text in the
        // window.
        StandIn.waitUntil { "Pelanggan sudah memiliki akun" in StandIn.texts(again.window.decorView) }

        // Login is expected to succeed only after the mailed link has been opened.
        verify("rina@apotekharapan.id")
        StandIn.logIn("rina04", "harapan123")
        // LoginControllerImpl.instance holds the logged-in user, whose customer number is the one
        // given at registration.
        assertEquals("C0004", LoginControllerImpl.instance.user()!!.customer_no)
    }

    @Test
    fun aNewCustomerIsRegisteredWithItsIdentityAddressAndPhotos() {
        val detail = stepTwo()
        // Reads the error set on a field, or null if it has none.
        fun error(id: Int) = detail.findViewById<TextView>(id).error?.toString()

        // Everything missing is marked at once.
        detail.findViewById<View>(R.id.ryRegister).performClick()
        assertEquals("KTP atau NPWP harus diisi", error(R.id.edtNoKtpReq))
        assertEquals("Nama yang tertera di NPWP harus diisi", error(R.id.edtNPWPNamaReq))
        assertEquals("Silakan lengkapi formulir alamat kegiatan usaha", ShadowToast.getTextOfLatestToast())
        // A 6-digit KTP number turns the missing-value error into the 16-digit rule, and the same
        // press also reports the KTP address and shows textViewKtpError.
        detail.findViewById<EditText>(R.id.edtNoKtpReq).setText("327301")
        detail.findViewById<View>(R.id.ryRegister).performClick()
        assertEquals("Nomor KTP harus 16 digit", error(R.id.edtNoKtpReq))
        assertEquals("Alamat KTP harus diisi", error(R.id.edtKtpAlamatReq))
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.textViewKtpError).visibility)

        mapOf(R.id.edtNamaPengguna to "Toko Tono", R.id.edtNoKtpReq to "3273010101950006", R.id.edtKtpNamaReq to "Tono",
            R.id.edtKtpAlamatReq to "Jl. Dago 1", R.id.edtNPWPUsahaReq to "012345678906000", R.id.edtNPWPNamaReq to "Tono",
            R.id.edtNpwpAlamatReq to "Jl. Dago 1").forEach { (id, text) -> detail.findViewById<EditText>(id).setText(text) }
        // Tapping the KTP city opens the area picker, which is answered with the province first
        // and then the city.
        detail.findViewById<View>(R.id.edtKtpKotaReq).performClick()
        pickArea(detail, "JAWA BARAT")
        pickArea(detail, "KOTA BANDUNG", typed = "kota")
        detail.findViewById<View>(R.id.ryTakePhotoKtpReq).performClick()
        cropPhoto(detail)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.iv_file_ktp_selected).visibility)
        // The NPWP zip code needs a city first, so this tap only shows a toast.
        detail.findViewById<View>(R.id.edtNPWPZipCodeReq).performClick()
        assertEquals("Silakan pilih Kota NPWP terlebih dahulu", ShadowToast.getTextOfLatestToast())
        detail.findViewById<View>(R.id.edtNPWPKotaReq).performClick()
        pickArea(detail, "JAWA BARAT")
        pickArea(detail, "KOTA BANDUNG")
        // Once the city is chosen, the zip code comes from choosing the district and then the
        // village: DAGO in COBLONG gives 40135.
        detail.findViewById<View>(R.id.edtNPWPZipCodeReq).performClick()
        pickArea(detail, "COBLONG")
        pickArea(detail, "DAGO", typed = "da")
        assertEquals("40135", detail.findViewById<TextView>(R.id.edtNPWPZipCodeReq).text.toString())
        detail.findViewById<View>(R.id.ry_take_photo).performClick()
        cropPhoto(detail)

        // The business address comes back from its own form.
        detail.findViewById<View>(R.id.ryAddAddressReq).performClick()
        // The address form is started for a result, which is delivered by hand below because
        // Robolectric does not route results between separately built activities.
        val toAddress = shadowOf(detail).nextStartedActivityForResult.intent
        val address = Robolectric.buildActivity(CreateAddressDetailActivity::class.java, toAddress).setup().get()
        for ((id, area) in listOf(R.id.edtProvinsi to "JAWA BARAT", R.id.edtKotaKabupaten to "KOTA BANDUNG", R.id.edtKecamatan to "COBLONG", R.id.edtKelurahan to "DAGO")) {
            address.findViewById<View>(id).performClick()
            pickArea(address, area)
        }
        address.findViewById<EditText>(R.id.edtDetailAlamat).setText("Jl. Dago 100")
        address.findViewById<EditText>(R.id.edtNomorSipa).setText("SIPA-06/2025")
        address.findViewById<EditText>(R.id.edtNamaSipa).setText("Tono")
        // Dates use 1-based months, as pickDate converts them.
        pickDate(address.findViewById(R.id.edtSipaStartDate), 2025, 3, 1)
        pickDate(address.findViewById(R.id.edtSipaEndDate), 2030, 3, 1)
        address.findViewById<View>(R.id.ryTakePhotoSipaReq).performClick()
        cropPhoto(address)
        address.findViewById<View>(R.id.rySaveAddressRegister).performClick()
        shadowOf(detail).receiveResult(toAddress, shadowOf(address).resultCode, shadowOf(address).resultIntent)

        // Clears intents left from earlier steps, so the wait below can only end with an activity
        // started by this press.
        shadowOf(detail).clearNextStartedActivities()
        detail.findViewById<View>(R.id.ryRegister).performClick()
        // Success is shown in a dialog, and its text must be present before its button is pressed.
        StandIn.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true && "Pendaftaran Berhasil" in StandIn.texts(ShadowDialog.getLatestDialog().window!!.decorView) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StandIn.waitUntil { shadowOf(detail).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)

        // The user record holds the new customer number, which keys both the customer record and
        // its documents.
        val customerNo = server.store.user("tono06")!!["customer_no"].asString
        val customer = server.store.customers.getValue(customerNo)
        assertEquals(listOf("Toko Tono", "P0099", "KOTA BANDUNG", "40135"),
            listOf("customer_name", "customer_category_code", "customer_ktp_city", "customer_npwp_zipcode").map { customer[it].asString })
        val line = customer["customer_address"].asJsonArray[0].asJsonObject
        // The single address line keeps the chosen village and the SIPA data, with the picked
        // dates stored as year, month and day digits: 1 March 2025 and 2030 give 20250301 and
        // 20300301.
        assertEquals(listOf("DAGO", "O", "SIPA-06/2025", "20250301", "20300301"),
            listOf("village_office", "address_type", "customer_sipa_no", "sipa_start_date", "sipa_end_date").map { line[it].asString })
        // The photos taken on the two forms are stored under ktp, npwp and sipa, and none of them
        // is empty.
        assertEquals(setOf("ktp", "npwp", "sipa"), server.store.documents.getValue(customerNo).keys)
        assertTrue(server.store.documents.getValue(customerNo).values.all { it.isNotEmpty() })

        verify("tono@tokotono.id")
        StandIn.logIn("tono06", "tokotono1")
        assertEquals(customerNo, LoginControllerImpl.instance.user()!!.customer_no)
    }

    @Test
    fun theBusinessAddressChecksItsAreasAndLicencesAndGoesBackToStepTwo() {
        val detail = stepTwo()
        detail.findViewById<View>(R.id.ryAddAddressReq).performClick()
        val toAddress = shadowOf(detail).nextStartedActivityForResult.intent
        val address = Robolectric.buildActivity(CreateAddressDetailActivity::class.java, toAddress).setup().get()
        fun field(id: Int) = address.findViewById<TextView>(id)
        val save = address.findViewById<View>(R.id.rySaveAddressRegister)

        // Everything missing is marked at once.
        field(R.id.edtNomorSia).text = "SIA-77/2025"
        save.performClick()
        assertEquals(listOf("Silakan pilih provinsi kegiatan usaha", "Silakan isi alamat lengkap kegiatan usaha", "Tanggal mulai SIA harus diisi"),
            listOf(R.id.edtProvinsi, R.id.edtDetailAlamat, R.id.edtSiaStartDate).map { field(it).error.toString() })
        assertEquals(View.VISIBLE, field(R.id.textViewErrorSiaFile).visibility)
        // A null result means the form stayed open.
        assertTrue(shadowOf(address).resultIntent == null)

        for ((id, area) in listOf(R.id.edtProvinsi to "JAWA BARAT", R.id.edtKotaKabupaten to "KOTA BANDUNG", R.id.edtKecamatan to "SUMUR BANDUNG", R.id.edtKelurahan to "BRAGA")) {
            field(id).performClick()
            pickArea(address, area)
        }
        // Choosing the village fills the zip code: BRAGA in SUMUR BANDUNG gives 40111.
        assertEquals("40111", field(R.id.edtKodePos).text.toString())
        // The village list marks the village chosen before.
        field(R.id.edtKodePos).performClick()
        // The village list is started with the current choice in SELECTED_CURRENT.
        assertEquals("BRAGA", shadowOf(address).nextStartedActivityForResult.intent.getStringExtra("SELECTED_CURRENT"))
        field(R.id.edtDetailAlamat).text = "Jl. Braga 9"

        // A SIPA needs its name, dates in order and a photo; the SIA is left out.
        field(R.id.edtNomorSia).text = ""
        field(R.id.edtNomorSipa).text = "SIPA-12/2025"
        field(R.id.edtNamaSipa).text = "Tono"
        pickDate(field(R.id.edtSipaStartDate), 2025, 1, 10)
        // An end date of 5 January 2025 against a start of 10 January 2025 is refused on the
        // end-date field.
        pickDate(field(R.id.edtSipaEndDate), 2025, 1, 5)
        save.performClick()
        assertEquals("Tanggal akhir SIPA harus setelah tanggal awal SIPA", field(R.id.edtSipaEndDate).error.toString())
        // The missing SIPA photo is reported in the same press.
        assertEquals(View.VISIBLE, field(R.id.textViewErrorSipaFile).visibility)
        pickDate(field(R.id.edtSipaEndDate), 2030, 1, 10)
        address.findViewById<View>(R.id.ryTakePhotoSipaReq).performClick()
        cropPhoto(address)
        save.performClick()
        // With a later end date and a photo, the form closes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(address).resultCode)

        // Step 2 keeps the address and its SIPA photo: the form opens again filled in.
        shadowOf(detail).receiveResult(toAddress, Activity.RESULT_OK, shadowOf(address).resultIntent)
        detail.findViewById<View>(R.id.ryAddAddressReq).performClick()
        val again = Robolectric.buildActivity(CreateAddressDetailActivity::class.java, shadowOf(detail).nextStartedActivityForResult.intent).setup().get()
        // The dates come back written out with the month name, as in 10 Januari 2025.
        assertEquals(listOf("Jl. Braga 9", "SIPA-12/2025", "10 Januari 2025", "10 Januari 2030"),
            listOf(R.id.edtDetailAlamat, R.id.edtNomorSipa, R.id.edtSipaStartDate, R.id.edtSipaEndDate).map { again.findViewById<TextView>(it).text.toString() })
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.iv_file_sipa_selected).visibility)
    }

    /** Allows location when Dexter asks, through its own screen, the first time. */
    private fun allowLocation(activity: Activity) {
        // Dexter asks through an activity of its own, which the test must build and answer.
        StandIn.waitUntil { shadowOf(activity).peekNextStartedActivity()?.component?.className == DexterActivity::class.java.name }
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val asked = shadowOf(dexter).lastRequestedPermission
        // Granting in the shadow application makes later permission checks pass, and the callback
        // then reports one granted result for each requested permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        StandIn.waitUntil { true }
    }

    /** Touches [view] down at ([x], [y]), moves to ([toX], [toY]) and lifts. */
    private fun touch(view: View, x: Float, y: Float, toX: Float = x, toY: Float = y) {
        // All three events share down time 0 and use event times 0, 10 and 20 ms, with no meta
        // state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        // The move is sent only when the end point differs, so a call with just x and y is a plain
        // tap.
        if (toX != x || toY != y) view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0))
    }

    @Test
    @Config(shadows = [PlaceNames::class])
    fun theMapPickShowsTheAddressWhereTheMapStops() {
        val application = RuntimeEnvironment.getApplication()
        // Sets a GPS last known location in Bandung, stamped with the current time, as the point
        // the pick screens start from.
        shadowOf(application.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = -6.9175; longitude = 107.6191; time = System.currentTimeMillis() })

        // Built without an intent; allowLocation then answers the location request it makes.
        val detail = Robolectric.buildActivity(RegisterPickAddressDetailActivity::class.java).setup().get()
        allowLocation(detail)
        val small = detail.supportFragmentManager.findFragmentById(R.id.mapReg3)!!.requireView()
        // A tap on the small map opens the full map pick screen.
        touch(small, 100f, 100f)
        StandIn.waitUntil { shadowOf(detail).peekNextStartedActivity() != null }
        val pick = Robolectric.buildActivity(RegisterPickAddressActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val name = pick.findViewById<TextView>(R.id.tvAddressName)
        // The name comes from PlaceNames: the point -6.9175, 107.6191 is shown as Titik -6.91750,
        // 107.61910.
        StandIn.waitUntil { name.text.toString() == PlaceNames.street(-6.9175, 107.6191) }
        assertEquals("Kota Bandung", pick.findViewById<TextView>(R.id.tvAddressLine).text.toString())

        // Dragging the map moves the camera; where it stops is looked up again.
        val fragment = pick.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // The finger moves 50 px left and 60 px down, which pans the camera east and north, so
        // both coordinates grow, as the last assertion checks.
        touch(fragment.requireView(), 200f, 200f, 150f, 260f)
        var target: LatLng? = null
        // The camera target is read in the map's callback, and the shown name must match where the
        // camera stopped.
        fragment.getMapAsync { target = it.cameraPosition.target }
        StandIn.waitUntil { target != null }
        assertEquals(PlaceNames.street(target!!.latitude, target!!.longitude), name.text.toString())
        assertTrue(target!!.latitude > -6.9175 && target!!.longitude > 107.6191)
    }
}

/** The device's geocoder, for these tests: it names a point by its coordinates, in Kota Bandung. */
@Implements(Geocoder::class)
class PlaceNames {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.getDefault()).apply { setAddressLine(0, street(latitude, longitude)); setAddressLine(1, "Kota Bandung") })

    companion object {
        // Locale.ROOT keeps a dot as the decimal separator whatever the default locale, and five
        // decimals are always written, so -6.9175 becomes -6.91750.
        fun street(latitude: Double, longitude: Double) = String.format(Locale.ROOT, "Titik %.5f, %.5f", latitude, longitude)
    }
}
