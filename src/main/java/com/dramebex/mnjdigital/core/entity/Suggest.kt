/*
 * Read-only suggestion entry that exposes only a title string.
 */
package com.dramebex.mnjdigital.core.entity

interface Suggest {
    val title: String
}
