package com.dramebex.mnjdigital.util.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.dramebex.mnjdigital.core.entity.Product

/**
 * remote_id is indexed but not unique, so the same remote product can be inserted twice.
 */
@Entity(
    tableName = "cart_products",
    indices = [
        Index(value = ["remote_id"])
    ]
)
data class CartProduct(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "local_id")
    val localId: Long,
    @ColumnInfo(name = "remote_id")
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
     * Returns the remote id, not the local primary key.
     */
    override fun getId(): String {
        return remoteId
    }

    override fun getName(): String {
        return productName
    }

    override fun getImageUrl(): String? {
        return productImageUrl
    }

    override fun getPrice(): Double {
        return pricePerBaseQty
    }

    override fun isChecked(): Boolean {
        return cartIsChecked
    }

    companion object {

        /**
         * localId 0 lets Room generate the key on insert. A null image URL becomes an empty
         * string, the description is left empty, and the item starts checked.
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
