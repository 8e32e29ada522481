/*
 * Room access to mnj_cart_products rows, looked up by product_remote_id, with their is_checked
 * flag and bulk removal of checked rows.
 */
package com.dramebex.mnjdigital.util.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dramebex.mnjdigital.util.room.entity.CartProduct

@Dao
interface CartProductDao {

    /**
     * REPLACE deletes a conflicting row and inserts the new one, returning the inserted row id.
     */
    @Insert(
        entity = CartProduct::class,
        onConflict = OnConflictStrategy.REPLACE
    )
    fun insertCartProduct(cartProduct: CartProduct): Long

    @Query(
        "SELECT * FROM mnj_cart_products WHERE product_remote_id = :productRemoteId"
    )
    /**
     * Returns null when no row matches.
     */
    fun loadCartProductByProductRemoteId(productRemoteId: String): CartProduct?

    @Query(
        "DELETE FROM mnj_cart_products WHERE product_remote_id = :productRemoteId"
    )
    fun deleteCartProductByProductRemoteId(productRemoteId: String)

    /**
     * Returns how many rows changed; passing null stores NULL in is_checked.
     */
    @Query("UPDATE mnj_cart_products SET is_checked = :isChecked WHERE product_remote_id = :productRemoteId")
    fun updateIsChecked(isChecked: Boolean?, productRemoteId: String): Int

    @Query("DELETE FROM mnj_cart_products WHERE product_remote_id = :productRemoteId")
    fun deleteCartProduct(productRemoteId: String): Int

    /**
     * With the default true, removes every checked product and returns the number deleted.
     */
    @Query("DELETE FROM mnj_cart_products WHERE is_checked = :isChecked")
    fun deleteCheckedCartProducts(isChecked: Boolean = true): Int
}
