/*
 * Defines the Room row for one product in the cart, and lets it stand in as a core Product by
 * forwarding each interface property to a stored column. The companion factory copies a Product
 * into a new row; localId starts at 0 so Room assigns the real key on insert. The quantity rows
 * for this product sit in a separate table keyed by localId.
 */
package com.dramebex.mnjdigital.util.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.dramebex.mnjdigital.core.entity.Product

/**
 * product_remote_id is indexed but not unique, so the same remote product can be inserted twice.
 */
@Entity(
    tableName = "mnj_cart_products",
    indices = [
        Index(value = ["product_remote_id"])
    ]
)
data class CartProduct(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "local_id")
    val localId: Long,
    @ColumnInfo(name = "product_remote_id")
    val remoteId: String,
    @ColumnInfo(name = "product_name")
    val productName: String,
    @ColumnInfo(name = "product_image_url")
    val productImageUrl: String?,
    @ColumnInfo(name = "product_description")
    val productDescription: String,
    @ColumnInfo(name = "price_per_base_qty")
    val pricePerBaseQty: Double,
    @ColumnInfo(name = "is_checked")
    val cartIsChecked: Boolean = true
) : Product {

    /**
     * The id comes from the remote id, not localId, so two rows for the same remote product report
     * the same id.
     */
    override val id: String get() {
        return remoteId
    }

    override val name: String get() {
        return productName
    }

    override val imageUrl: String? get() {
        return productImageUrl
    }

    override val price: Double get() {
        return pricePerBaseQty
    }

    override val isChecked: Boolean get() {
        return cartIsChecked
    }

    companion object {

        /**
         * A null imageUrl becomes an empty string, so rows built here never store null even though
         * the column allows it; the description is always blank and cartIsChecked keeps its
         * default of true.
         */
        fun createFromRemoteConceptEntity(product: Product) = CartProduct(
            localId = 0,
            remoteId = product.id,
            productName = product.name,
            productImageUrl = product.imageUrl ?: "",
            productDescription = "",
            pricePerBaseQty = product.price
        )

    }

}
