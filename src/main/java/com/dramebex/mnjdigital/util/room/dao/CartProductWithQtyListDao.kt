/*
 * Loads cart products together with their quantity lists, either all, only checked ones or one by
 * product_remote_id, and clears each table.
 */
package com.dramebex.mnjdigital.util.room.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.dramebex.mnjdigital.util.room.relation.CartProductWithQtyList

@Dao
interface CartProductWithQtyListDao {
    @Transaction
    @Query(
        "SELECT * FROM mnj_cart_products"
    )
    fun loadCartProductWithQtyList(): List<CartProductWithQtyList>

    @Transaction
    @Query(
        "SELECT * FROM mnj_cart_products WHERE is_checked = :isChecked"
    )
    fun loadCartProductWithQtyListByIsChecked(isChecked: Boolean = true): List<CartProductWithQtyList>

    @Transaction
    @Query(
        "SELECT * FROM mnj_cart_products WHERE product_remote_id = :productRemoteId"
    )
    fun loadCartProductWithQtyListByProductRemoteId(productRemoteId: String): CartProductWithQtyList?

    @Query("DELETE FROM mnj_cart_products")
    fun deleteCartProducts()

    @Query("DELETE FROM mnj_cart_products_qty")
    fun deleteCartProductQuantities()
}
