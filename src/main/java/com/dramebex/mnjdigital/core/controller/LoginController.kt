/*
 * Contract for session state held by an implementation. user() returns a LoginDataResponse or
 * null, login() takes one, and logout() takes nothing. The contract also holds nullable defaults
 * for address, NPWP and payment, an optional KTP image path, and checks around the medical-item
 * dialog.
 */
package com.dramebex.mnjdigital.core.controller

import com.dramebex.mnjdigital.core.entity.PaymentMethodLocal
import com.dramebex.mnjdigital.core.entity.remote.response.CustomerAddress
import com.dramebex.mnjdigital.core.entity.remote.response.CustomerNPWP
import com.dramebex.mnjdigital.core.entity.remote.response.LoginDataResponse

interface LoginController {
    fun user(): LoginDataResponse?

    fun isLogin(): Boolean

    fun isGuest(): Boolean

    var defaultAddress: CustomerAddress?

    var defaultNPWP: CustomerNPWP?

    var defaultPayment: PaymentMethodLocal?

    fun login(response: LoginDataResponse)

    fun logout()

    fun overrideKtpImage(): String?

    fun saveOverrideKtpImage(pathToKtpImg: String)

    // medical item unavailable dialog
    fun showMedicalItemUnavailableDialog(): Boolean
    fun medicalItemUnavailableDialogShown()
    fun isMedicalItemsAvailable(): Boolean
}
