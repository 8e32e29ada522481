package com.dramebex.mnjdigital.util.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.dramebex.mnjdigital.core.entity.MeasurementUnit
import com.dramebex.mnjdigital.core.entity.Quantity

/**
 * No delete action is declared, so these rows must be removed before their parent CartProduct.
 */
@Entity(
    tableName = "cart_product_qty",
    foreignKeys = [
        ForeignKey(
            entity = CartProduct::class,
            parentColumns = ["local_id"],
            childColumns = ["cart_product_local_id"]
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

    override fun getValue(): Int {
        return qty
    }

    /**
     * Each row is its own unit.
     */
    override fun getMeasurementUnit(): MeasurementUnit {
        return this
    }

    override fun getName(): String {
        return label
    }

    /**
     * Truncates the stored Double, e.g. 2.5 becomes 2, while totalPrice uses the full value.
     */
    override fun getConversionToBase(): Int {
        return conversionToBaseQty.toInt()
    }

}
