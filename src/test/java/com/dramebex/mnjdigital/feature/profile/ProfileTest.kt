/*
 * Tests the Profile tab and the screens it opens: the member card, profile editing with a KTP
 * photo, email and password changes, addresses, the NPWP choice and logout. profile() opens the
 * signed-in user's tab and waits for its five menu rows. open() taps a row and builds the activity
 * it starts, checking the class first. Tests read and change server.store to see what the app sent
 * and to change what it gets back. They read LoginControllerImpl.instance for the locally kept
 * user, default address and default NPWP. Confirmation dialogs go through confirm().
 */
package com.dramebex.mnjdigital.feature.profile

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.StandIn
import com.dramebex.mnjdigital.cropPhoto
import com.dramebex.mnjdigital.dashboardTab
import com.dramebex.mnjdigital.feature.change_email.ChangeEmailActivity
import com.dramebex.mnjdigital.feature.change_email.SuccessChangeEmailActivity
import com.dramebex.mnjdigital.feature.change_password.ChangePasswordActivity
import com.dramebex.mnjdigital.feature.create_address.CreateAddressDetailActivity
import com.dramebex.mnjdigital.feature.dialog.DialogQRCode
import com.dramebex.mnjdigital.feature.display_address.DisplayAddressDetailActivity
import com.dramebex.mnjdigital.feature.login.LoginActivity
import com.dramebex.mnjdigital.feature.npwp.NPWPActivity
import com.dramebex.mnjdigital.feature.npwp.register_npwp.RegisterNpwpActivity
import com.dramebex.mnjdigital.feature.profile_edit.ProfileEditActivity
import com.dramebex.mnjdigital.feature.register.step_two.list_address.RegisterAlamatActivity
import com.dramebex.mnjdigital.pickArea
import com.dramebex.mnjdigital.row
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import com.dramebex.mnjdigital.util.room.entity.CartProduct
import com.dramebex.mnjdigital.util.room.entity.CartProductQty
import com.dramebex.mnjdigital.util.room.task.InsertProductToCartTask
import com.dramebex.mnjdigital.util.room.task.LoadCartProductsWithQtyListTask
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class ProfileTest {

    /**
     * Each test instance gets its own server, so the profile, password, address and logout changes
     * of one test never reach another.
     */
    private val server = StandIn.fresh()

    /** The Profile tab of budi01, signed in. */
    private fun profile(): ProfileFragment {
        val profile = dashboardTab<ProfileFragment>(R.id.navigation4).second
        // The menu fills asynchronously, and 5 rows is its full length. The row indices used below
        // count on that order: 0 opens the editor, 2 the password screen, and 4 is logout.
        StandIn.waitUntil { profile.requireView().findViewById<RecyclerView>(R.id.profileRecyclerView).adapter!!.itemCount == 5 }
        return profile
    }

    /** Opens the menu entry at [row] and returns the screen it starts. */
    private fun <T : Activity> open(profile: ProfileFragment, row: Int, screen: Class<T>): T {
        profile.requireView().findViewById<RecyclerView>(R.id.profileRecyclerView).row(row).performClick()
        val intent = shadowOf(profile.requireActivity()).nextStartedActivity
        // Checking the component first makes a wrong row fail with both class names, instead of
        // failing while building the wrong activity.
        assertEquals(screen.name, intent.component!!.className)
        // setup() runs create, start and resume, so the returned screen has already started its
        // first requests.
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StandIn.waitUntil { true }
    }

    @Test
    fun theCardShowsTheUserAndOpensTheMemberNumber() {
        val profile = profile()
        // The ids are read in the order user name, store name, customer number.
        assertEquals(listOf("budi01", "Budi Santoso", "C0001"), listOf(R.id.tvNameCustomerCard, R.id.tvTokoNameCustomerCard, R.id.tvNoCustomerCard)
            .map { profile.requireView().findViewById<TextView>(it).text.toString() })
        assertTrue("Kebijakan Privasi" in StandIn.texts(profile.requireView().findViewById(R.id.profileRecyclerView)))
        profile.requireView().findViewById<View>(R.id.cvCard).performClick()
        // The card opens DialogQRCode for a result, and that screen shows the customer number
        // again.
        val card = Robolectric.buildActivity(DialogQRCode::class.java, shadowOf(profile.requireActivity()).nextStartedActivityForResult.intent).setup().get()
        assertEquals("C0001", card.findViewById<TextView>(R.id.tvNumber).text.toString())
    }

    @Test
    fun theProfileIsSavedWithItsKtpPhotoAndReloaded() {
        val edit = open(profile(), 0, ProfileEditActivity::class.java)
        // The form starts from the stored KTP number.
        assertEquals("3273010101800001", edit.findViewById<EditText>(R.id.edtNoKTP).text.toString())
        edit.findViewById<EditText>(R.id.edtNamaPengguna).setText("Budi Santosa")
        edit.findViewById<EditText>(R.id.edtNoKTP).setText("3273010101800009")
        edit.findViewById<View>(R.id.uploadKtpLayout).performClick()
        // cropPhoto supplies the KTP image for the upload the layout click started.
        cropPhoto(edit)
        edit.findViewById<View>(R.id.btnLoginSetting).performClick()
        StandIn.waitUntil { ShadowToast.getTextOfLatestToast() == "Profil tersimpan" }
        val customer = server.store.customers.getValue("C0001")
        // Saving writes the new name and KTP number to the customer record and attaches a
        // non-empty KTP image.
        assertEquals(listOf("Budi Santosa", "3273010101800009"), listOf("customer_name", "customer_ktp_no").map { customer[it].asString })
        assertTrue(customer["customer_ktp_image"].asString.isNotEmpty())
        // The locally kept user is updated as well as the server record.
        assertEquals("3273010101800009", LoginControllerImpl.instance.user()!!.customerData!!.customerKtpNo)

        // An unchanged KTP number, spaced or not, is not sent again; pulling down shows the server's copy.
        customer.addProperty("customer_ktp_no", "3273010101800007")
        // The spaced form has the same digits as the number just saved. Once its spaces are
        // dropped it matches the app's copy, so the save leaves it out and the server keeps its
        // own value.
        edit.findViewById<EditText>(R.id.edtNoKTP).setText("3273 0101 0180 0009")
        edit.findViewById<View>(R.id.btnLoginSetting).performClick()
        // The progress bar hiding marks the end of the save.
        StandIn.waitUntil { edit.findViewById<View>(R.id.progressBar6).visibility == View.GONE }
        assertEquals("3273010101800007", customer["customer_ktp_no"].asString)
        StandIn.pullToRefresh(edit.findViewById(R.id.refreshLayout))
        // The refresh replaces the field with the server's value.
        StandIn.waitUntil { edit.findViewById<EditText>(R.id.edtNoKTP).text.toString() == "3273010101800007" }

        // A refresh that answers after the screen is turned is let go.
        synchronized(server.store) {
            StandIn.pullToRefresh(edit.findViewById(R.id.refreshLayout))
            edit.recreate()
            StandIn.waitUntil { edit.isDestroyed }
        }
        // After the lock is released the reply comes back. The pause and the last wait let it be
        // handled, and an empty CrashConfig log shows nothing was logged under that tag.
        Thread.sleep(300)
        StandIn.waitUntil { true }
        assertTrue(ShadowLog.getLogsForTag("CrashConfig").isEmpty())
    }

    @Test
    fun aNewEmailIsKeptOnceItsLinkIsOpened() {
        val edit = open(profile(), 0, ProfileEditActivity::class.java)
        edit.findViewById<View>(R.id.edtEmailAddress).performClick()
        val toChange = shadowOf(edit).nextStartedActivityForResult.intent
        val change = Robolectric.buildActivity(ChangeEmailActivity::class.java, toChange).setup().get()
        // The same address closes the form without asking.
        change.findViewById<View>(R.id.btnSave).performClick()
        // Saving the unchanged address finishes the form at once and sends no mail, so the outbox
        // stays empty.
        assertTrue(change.isFinishing)
        assertTrue(server.store.outbox.isEmpty())

        // A second form is built from the same intent, because the first one has finished.
        val again = Robolectric.buildActivity(ChangeEmailActivity::class.java, toChange).setup().get()
        again.findViewById<EditText>(R.id.edtEmailAddress).setText("budi.baru@apotekbudi.id")
        again.findViewById<View>(R.id.btnSave).performClick()
        confirm()
        StandIn.waitUntil { again.isFinishing }
        // The form's result is handed back by hand, and the edit screen answers it by opening the
        // success screen.
        shadowOf(edit).receiveResult(toChange, shadowOf(again).resultCode, null)
        assertEquals(SuccessChangeEmailActivity::class.java.name, shadowOf(edit).nextStartedActivity.component!!.className)
        // The stored email is unchanged until the mailed link is opened.
        assertEquals("budi@apotekbudi.id", server.store.user("budi01")!!["email"].asString)
        // The outbox's last message holds a link relative to baseUrl, and requesting it applies
        // the new address.
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + server.store.outbox.last().link).build()).execute().close()
        assertEquals("budi.baru@apotekbudi.id", server.store.user("budi01")!!["email"].asString)
    }

    @Test
    fun aNewPasswordFollowsTheRulesAndTheOldOneMustMatch() {
        val change = open(profile(), 2, ChangePasswordActivity::class.java)
        // save() fills the three fields, with the confirmation defaulting to the new password, and
        // taps save.
        fun save(old: String, new: String, confirm: String = new) {
            change.findViewById<EditText>(R.id.edtOldPassword).setText(old)
            change.findViewById<EditText>(R.id.edtNewPassword).setText(new)
            change.findViewById<EditText>(R.id.reEdtNewPassword).setText(confirm)
            change.findViewById<View>(R.id.rySimpanPassword).performClick()
        }
        fun refused(message: String, old: String, new: String, confirm: String = new) {
            save(old, new, confirm)
            // Refusals appear as text inside the screen, so the window's views are scanned for the
            // message.
            StandIn.waitUntil { message in StandIn.texts(change.window.decorView) }
        }
        refused("Mohon isi kata sandi lama anda", "", "rahasia999")
        // This new password has 6 characters, below the minimum of 8.
        refused("Kata sandi baru minimal 8 karakter", "rahasia123", "rahas9")
        // This new password has letters but no digit.
        refused("Kata sandi baru harus berisi huruf dan angka", "rahasia123", "rahasiaku")
        refused("Kata sandi baru tidak sama", "rahasia123", "rahasia999", "rahasia998")
        refused("Kata sandi lama tidak boleh sama dengan kata sandi baru", "rahasia123", "rahasia123")
        // A wrong old password passes every local rule, so only the server can refuse it, and the
        // stored password stays as it was.
        refused("Kata sandi lama salah", "salah1234", "rahasia999")
        assertEquals("rahasia123", server.store.user("budi01")!!["password"].asString)

        save("rahasia123", "rahasia999")
        // A successful change finishes the screen, opens login with the intent_change_pass flag
        // and signs the user out.
        StandIn.waitUntil { change.isFinishing }
        val login = shadowOf(change).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertTrue(login.getBooleanExtra("intent_change_pass", false))
        assertFalse(LoginControllerImpl.instance.isLogin())
        // logIn throws on a refused login, so runCatching shows the old password no longer works
        // while the new one does.
        assertTrue(runCatching { StandIn.logIn("budi01", "rahasia123") }.isFailure)
        StandIn.logIn("budi01", "rahasia999")
    }

    @Test
    fun addressesAreSwitchedChosenAsDefaultAndAdded() {
        val edit = open(profile(), 0, ProfileEditActivity::class.java)
        edit.findViewById<View>(R.id.imgAddressButtonEditProfile).performClick()
        val listScreen = Robolectric.buildActivity(RegisterAlamatActivity::class.java, shadowOf(edit).nextStartedActivity).setup()
        val list = listScreen.get()
        val rows = list.findViewById<RecyclerView>(R.id.rvListAddress)
        // The customer starts with three addresses, and the third is inactive.
        assertEquals(3, rows.adapter!!.itemCount)
        val inactive = rows.row(2).findViewById<Switch>(R.id.switchAddress)
        assertFalse(inactive.isChecked)
        inactive.performClick()
        StandIn.waitUntil { ShadowToast.getTextOfLatestToast() == "Status alamat berhasil diperbaharui" }
        // Switching it on sets active_flag to Y on that entry in the store.
        assertEquals("Y", server.store.customers.getValue("C0001")["customer_address"].asJsonArray[2].asJsonObject["active_flag"].asString)

        // The server keeps one address active: switching off all of them is refused and the switch flips back.
        server.store.customers.getValue("C0001")["customer_address"].asJsonArray.forEachIndexed { i, line -> if (i > 0) line.asJsonObject.addProperty("active_flag", "T") }
        val first = rows.row(0).findViewById<Switch>(R.id.switchAddress)
        first.performClick()
        StandIn.waitUntil { ShadowToast.getTextOfLatestToast().startsWith("Gagal update") }
        // After the refusal the switch is turned back on.
        assertTrue(first.isChecked)

        // A row shows its detail, where it becomes the default address.
        rows.row(1).findViewById<View>(R.id.cardView).performClick()
        val detail = Robolectric.buildActivity(DisplayAddressDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        assertEquals("Jl. Soekarno Hatta 200", detail.findViewById<TextView>(R.id.edtDetailAlamat).text.toString())
        detail.findViewById<CheckBox>(R.id.defaultAddressCheckBox).performClick()
        assertEquals("1", LoginControllerImpl.instance.defaultAddress!!.addressLineNo)

        // "Add" saves a new address on the server and lists it.
        list.findViewById<View>(R.id.button).performClick()
        val toCreate = shadowOf(list).nextStartedActivityForResult.intent
        val create = Robolectric.buildActivity(CreateAddressDetailActivity::class.java, toCreate).setup().get()
        // The four area fields are filled from province down to village, and pickArea chooses the
        // named entry from whatever each tap opened.
        for ((id, area) in listOf(R.id.edtProvinsi to "JAWA BARAT", R.id.edtKotaKabupaten to "KOTA BANDUNG", R.id.edtKecamatan to "COBLONG", R.id.edtKelurahan to "SEKELOA")) {
            create.findViewById<View>(id).performClick()
            pickArea(create, area)
        }
        create.findViewById<EditText>(R.id.edtDetailAlamat).setText("Jl. Sekeloa 3")
        create.findViewById<View>(R.id.rySaveAddressRegister).performClick()
        StandIn.waitUntil { create.isFinishing }
        // The new address is the fourth entry, with line number 3, and it is active. No zip code
        // is typed, so the 40134 comes with the chosen area.
        val added = server.store.customers.getValue("C0001")["customer_address"].asJsonArray[3].asJsonObject
        assertEquals(listOf("3", "Jl. Sekeloa 3", "40134", "Y"), listOf("address_line_no", "street", "zip_code", "active_flag").map { added[it].asString })
        // Pausing and resuming the list screen makes it load again, now with 4 rows.
        listScreen.pause().resume()
        assertEquals(4, list.findViewById<RecyclerView>(R.id.rvListAddress).adapter!!.itemCount)
    }

    @Test
    fun theChosenNpwpBecomesTheDefault() {
        val edit = open(profile(), 0, ProfileEditActivity::class.java)
        edit.findViewById<View>(R.id.imgNpwpButtonEditProfile).performClick()
        val npwp = Robolectric.buildActivity(NPWPActivity::class.java, shadowOf(edit).nextStartedActivity).setup().get()
        val rows = npwp.findViewById<RecyclerView>(R.id.npwpRecyclerView)
        val choose = npwp.findViewById<Button>(R.id.button)
        // Choose starts disabled, with nothing picked.
        assertFalse(choose.isEnabled)
        rows.row(0).findViewById<View>(R.id.cardView).performClick()
        assertFalse(choose.isEnabled) // already the default
        rows.row(1).findViewById<View>(R.id.cardView).performClick()
        // Choosing row 1 makes it the default, line number 1, and closes the screen.
        choose.performClick()
        assertEquals("1", LoginControllerImpl.instance.defaultNPWP!!.npwpLineNo)
        assertTrue(npwp.isFinishing)
        // The add button still starts the NPWP registration screen after the choice.
        npwp.findViewById<View>(R.id.tambahNpwpButton).performClick()
        assertEquals(RegisterNpwpActivity::class.java.name, shadowOf(npwp).nextStartedActivity.component!!.className)
    }

    @Test
    fun loggingOutClearsTheCartAndTheUserAndClosesTheDashboard() {
        val profile = profile()
        val dashboard = profile.requireActivity()
        // execute().get() blocks until the Room task ends, so the cart holds one product before
        // logout.
        InsertProductToCartTask(CartProduct(0, "P0009", "Vitamin C 500 mg", "", "", 720.0), listOf(CartProductQty(0, 0, 2, "BOX", 10.0))).execute().get()
        // Row 4 is logout, which asks for confirmation first.
        profile.requireView().findViewById<RecyclerView>(R.id.profileRecyclerView).row(4).performClick()
        confirm()
        val toLogin = shadowOf(dashboard).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, toLogin.component!!.className)
        assertNull(LoginControllerImpl.instance.user())
        // Logout also empties the cart stored on the device.
        assertTrue(LoadCartProductsWithQtyListTask().execute().get().isEmpty())

        // Back on the login screen leaves the app: no dashboard stays under it without a user.
        assertTrue(dashboard.isFinishing)
        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        // Back on the login screen finishes it, and since the dashboard is already finishing, no
        // screen is left under it.
        login.onBackPressed()
        assertTrue(login.isFinishing)
    }
}
