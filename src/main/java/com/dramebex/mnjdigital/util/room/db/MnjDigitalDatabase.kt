/*
 * Declares the Room database that holds the cart product and cart quantity tables, and exposes one
 * DAO accessor per kind of access; Room generates the implementation.
 */
package com.dramebex.mnjdigital.util.room.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.dramebex.mnjdigital.util.room.dao.CartProductDao
import com.dramebex.mnjdigital.util.room.dao.CartProductQtyDao
import com.dramebex.mnjdigital.util.room.dao.CartProductWithQtyListDao
import com.dramebex.mnjdigital.util.room.entity.CartProduct
import com.dramebex.mnjdigital.util.room.entity.CartProductQty

@Database(entities = [CartProduct::class, CartProductQty::class], version = 1, exportSchema = false)
abstract class MnjDigitalDatabase : RoomDatabase() {

    companion object {

        /**
         * Holds the one shared instance, and reading it before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: MnjDigitalDatabase

    }

    abstract fun cartProductDao(): CartProductDao

    abstract fun cartProductQtyDao(): CartProductQtyDao

    abstract fun cartProductWithQtyListDao(): CartProductWithQtyListDao

}
