/*
 * Read-only notification with title, subtitle and detail text.
 */
package com.dramebex.mnjdigital.core.entity

interface Notification {
    val title: String
    val subTitle: String
    val detail: String
}
