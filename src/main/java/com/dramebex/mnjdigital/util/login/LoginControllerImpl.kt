/*
 * Keeps the logged-in session in one private SharedPreferences file. It stores the login response
 * and the chosen default address, NPWP and payment as separate JSON strings. login writes the
 * response and seeds the address and NPWP defaults from their first entries. The address and NPWP
 * getters fall back to the stored response's first entry while no default has been saved. logout
 * empties the cart and then wipes every key, and the companion's instance must be assigned before
 * any code reads it.
 */
package com.dramebex.mnjdigital.util.login

import android.content.Context
import com.google.gson.Gson
import com.dramebex.mnjdigital.core.controller.LoginController
import com.dramebex.mnjdigital.core.entity.PaymentMethodLocal
import com.dramebex.mnjdigital.core.entity.remote.response.CustomerAddress
import com.dramebex.mnjdigital.core.entity.remote.response.CustomerNPWP
import com.dramebex.mnjdigital.core.entity.remote.response.LoginDataResponse
import com.dramebex.mnjdigital.util.room.task.RemoveAllCartProducts

class LoginControllerImpl(context: Context) : LoginController {

    private val sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

    override fun login(response: LoginDataResponse) {
        val json = Gson().toJson(response)

        // Both of these lines throw NullPointerException when the list is missing or empty;
        // IS_LOGIN is written only after both succeed.
        defaultAddress = response.customerData?.customerAddress?.firstOrNull()!!

        defaultNPWP = response.customerData?.customerNpwp?.firstOrNull()!!

        sharedPreferences.edit()
            .putBoolean(IS_LOGIN, true)
            .putString(LOGIN_DATA_RESPONSE, json)
            .apply()
    }

    override fun logout() {
        // get() blocks until the cart removal finishes, so the cart is empty before the session
        // keys are cleared.
        RemoveAllCartProducts().execute().get()

        // clear() also resets SHOW_MEDICAL_UNAVAILABLE_DIALOG, the defaults and the KTP path, so
        // the dialog can be offered again after the next login.
        sharedPreferences.edit().clear().apply()
    }

    override fun isLogin() = sharedPreferences.getBoolean(IS_LOGIN, false)

    override fun isGuest() = !isLogin()

    override fun user(): LoginDataResponse? {
        val json = sharedPreferences.getString(LOGIN_DATA_RESPONSE, null) ?: return null

        return Gson().fromJson<LoginDataResponse>(json, LoginDataResponse::class.java)
    }

    override fun isMedicalItemsAvailable(): Boolean {
        val user = user()

        if (user == null) return false

        val customerAddresses = user
            .customerData
            ?.customerAddress

        // An address counts only if its customerSipaNo is non-null and not blank; a null address
        // list gives 0.
        val count = customerAddresses?.count {
            it?.customerSipaNo?.isNotBlank() == true
        } ?: 0

        return count > 0
    }

    /**
     * True only for a logged-in user with no address that holds a non-blank customerSipaNo, and
     * only until medicalItemUnavailableDialogShown stores false.
     */
    override fun showMedicalItemUnavailableDialog() = isLogin()
            && !isMedicalItemsAvailable()
            && sharedPreferences.getBoolean(SHOW_MEDICAL_UNAVAILABLE_DIALOG, true)

    override fun medicalItemUnavailableDialogShown() {
        sharedPreferences.edit().putBoolean(SHOW_MEDICAL_UNAVAILABLE_DIALOG, false).apply()
    }

    override var defaultAddress: CustomerAddress?
    set(customerAddress) {
        val customerAddressJson = Gson().toJson(customerAddress)

        sharedPreferences.edit()
            .putString(DEFAULT_ADDRESS, customerAddressJson)
            .apply()
    }

    get() {
        val defaultAddressJson = sharedPreferences.getString(DEFAULT_ADDRESS, null)

        // Until a default is set, the first address of the stored login response is used; setting
        // null stores the JSON "null", which Gson parses back to null.
        if (defaultAddressJson == null) {
            return user()?.customerData?.customerAddress?.firstOrNull()
        } else {
            return Gson().fromJson(defaultAddressJson, CustomerAddress::class.java)
        }
    }

    override var defaultNPWP: CustomerNPWP?
    set(customerNPWP) {
        val customerNPWPJson = Gson().toJson(customerNPWP)

        sharedPreferences.edit()
            .putString(DEFAULT_NPWP, customerNPWPJson)
            .apply()
    }

    get() {
        val defaultNpwpJson = sharedPreferences.getString(DEFAULT_NPWP, null)

        // Same fallback as defaultAddress: the first NPWP of the stored response is used until one
        // is saved.
        if (defaultNpwpJson == null) {
            return user()?.customerData?.customerNpwp?.firstOrNull()
        } else {
            return Gson().fromJson(defaultNpwpJson, CustomerNPWP::class.java)
        }
    }

    override var defaultPayment: PaymentMethodLocal?
    set(paymentMethod) {
        val defaultPaymentJson = Gson().toJson(paymentMethod)

        sharedPreferences.edit()
            .putString(DEFAULT_PAYMENT, defaultPaymentJson)
            .apply()
    }

    get() {
        val defaultPaymentJson = sharedPreferences.getString(DEFAULT_PAYMENT, null)
        // There is no fallback here: with nothing saved, getString gives null and Gson returns
        // null for a null string.
        return Gson().fromJson(defaultPaymentJson, PaymentMethodLocal::class.java)
    }


    override fun saveOverrideKtpImage(pathToKtpImg: String) {
        sharedPreferences.edit().putString(OVERRIDE_KTP_IMAGE, pathToKtpImg).apply()
    }

    /**
     * Returns the path saved by saveOverrideKtpImage, or null if none has been saved or after
     * logout.
     */
    override fun overrideKtpImage() = sharedPreferences.getString(OVERRIDE_KTP_IMAGE, null)

    companion object {
        private const val SHARED_PREFERENCES_NAME = "LoginController::MNJDigital"

        private const val IS_LOGIN = "IS_LOGIN"
        private const val LOGIN_DATA_RESPONSE = "LOGIN_DATA_RESPONSE"
        private const val SHOW_MEDICAL_UNAVAILABLE_DIALOG = "MEDICAL_UNAVAILABLE_DIALOG"
        private const val DEFAULT_ADDRESS = "DEFAULT_ADDRESS"
        private const val DEFAULT_NPWP = "DEFAULT_NPWP"
        private const val DEFAULT_PAYMENT = "DEFAULT_PAYMENT"
        private const val OVERRIDE_KTP_IMAGE = "OVERRIDE_KTP_IMAGE"

        lateinit var instance: LoginController
    }
}
