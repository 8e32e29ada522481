/*
 * Read-only profile menu entry: numeric id, title and image URL.
 */
package com.dramebex.mnjdigital.core.entity

interface ProfileMenu {
    val id: Int
    val title: String
    val imageUrl: String
}
