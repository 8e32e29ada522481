/*
 * A plain ProfileMenu value; data-class equality compares the id, the icon name and the title
 * together.
 */
package com.dramebex.mnjdigital.datasources.dummy.entity

import com.dramebex.mnjdigital.core.entity.ProfileMenu

data class ProfileMenuImpl (
        override val id: Int,
        override val imageUrl: String,
        override val title: String
): ProfileMenu
