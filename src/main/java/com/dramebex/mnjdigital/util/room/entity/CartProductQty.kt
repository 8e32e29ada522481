/*
 * Defines a Room row for one quantity entry of a cart product, linked through
 * cart_product_local_id to the parent's local_id. Each row serves as both the Quantity and its own
 * MeasurementUnit, so the unit name and its conversion factor are stored inline with every count.
 */
package com.dramebex.mnjdigital.util.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.dramebex.mnjdigital.core.entity.MeasurementUnit
import com.dramebex.mnjdigital.core.entity.Quantity

/**
 * Rows are deleted with their parent CartProduct.
 */
@Entity(
    tableName = "mnj_cart_products_qty",
    foreignKeys = [
        ForeignKey(
            entity = CartProduct::class,
            parentColumns = ["local_id"],
            childColumns = ["cart_product_local_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("cart_product_local_id")]
)
data class CartProductQty(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "local_id")
    val localId: Long,
    @ColumnInfo(name = "cart_product_local_id")
    val cartProductLocalId: Long,
    @ColumnInfo(name = "quantity")
    val qty: Int,
    @ColumnInfo(name = "name")
    val label: String,
    @ColumnInfo(name = "conversion_to_base_qty")
    val conversionToBaseQty: Double
) : Quantity, MeasurementUnit {

    override val value: Int get() {
        return qty
    }

    override val measurementUnit: MeasurementUnit get() {
        return this
    }

    override val name: String get() {
        return label
    }

    /**
     * toInt truncates toward zero, so a factor of 2.5 is reported here as 2, while
     * CartProductWithQtyList.totalPrice uses the full Double.
     */
    override val conversionToBase: Int get() {
        return conversionToBaseQty.toInt()
    }

}
