/*
 * Read-only NPWP entry: a title and the npwp value.
 */
package com.dramebex.mnjdigital.core.entity

interface NPWP {
    val titleNpwp: String
    val npwp: String
}
