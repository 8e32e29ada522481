/*
 * Stores quantity rows in mnj_cart_products_qty and reads back every row linked to one cart
 * product through its local id; REPLACE overwrites a row on key conflict.
 */
package com.dramebex.mnjdigital.util.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dramebex.mnjdigital.util.room.entity.CartProductQty

@Dao
interface CartProductQtyDao {

    @Insert(
        entity = CartProductQty::class,
        onConflict = OnConflictStrategy.REPLACE
    )
    fun insertCartProductQty(cartProductQty: CartProductQty): Long

    @Query(
        "SELECT * FROM mnj_cart_products_qty WHERE cart_product_local_id = :cartProductLocalId"
    )
    fun loadCartProductQty(cartProductLocalId: Long): List<CartProductQty>
}
