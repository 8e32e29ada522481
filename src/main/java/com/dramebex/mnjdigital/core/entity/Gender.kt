/*
 * Read-only gender option that carries only a title string.
 */
package com.dramebex.mnjdigital.core.entity

interface Gender {
    val title: String
}
