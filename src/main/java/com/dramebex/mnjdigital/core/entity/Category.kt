/*
 * Read-only category model holding a code and a name.
 */
package com.dramebex.mnjdigital.core.entity

interface Category {
    val code: String
    val name: String
}
