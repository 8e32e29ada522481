/*
 * Supplies the profile menu from fixed local data rather than from a network source.
 */
package com.dramebex.mnjdigital.datasources.dummy.call

import com.dramebex.mnjdigital.core.call.FetchProfileMenuCall
import com.dramebex.mnjdigital.core.entity.ProfileMenu
import com.dramebex.mnjdigital.datasources.dummy.entity.ProfileMenuImpl

class FetchProfileMenu : FetchProfileMenuCall {
    /**
     * Returns a fresh list on each call, and the ids skip 5, so code keyed on id must not assume a
     * contiguous range.
     */
    override fun call(): List<ProfileMenu> =
        listOf(
                ProfileMenuImpl(1, "ic_user_red", "Edit Profile"),
                ProfileMenuImpl(2, "ic_bantuan", "Bantuan"),
                ProfileMenuImpl(3, "ic_kritik", "Ganti Password"),
                ProfileMenuImpl(4, "ic_privasi", "Kebijakan Privasi"),
                ProfileMenuImpl(6, "ic_logout", "Keluar")
        )
}
