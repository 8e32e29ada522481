/*
 * Read-only FAQ entry: a title and its description text.
 */
package com.dramebex.mnjdigital.core.entity

interface FAQ {
    val title: String
    val description: String
}
