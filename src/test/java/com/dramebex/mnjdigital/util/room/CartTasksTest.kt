/*
 * Runs the Room cart tasks inside the Robolectric application: inserting a product with its
 * quantity lines, loading it back with a computed total price, deleting it, and inserting the same
 * product twice. Each task is started with execute() and waited on with get(), so each step sees
 * the writes of the one before. The second test shows that inserting the same product again leaves
 * a single cart row whose quantity lines are those of the latest insert.
 */
package com.dramebex.mnjdigital.util.room

import com.dramebex.mnjdigital.MNJDigitalApplication
import com.dramebex.mnjdigital.util.room.entity.CartProduct
import com.dramebex.mnjdigital.util.room.entity.CartProductQty
import com.dramebex.mnjdigital.util.room.task.DeleteProductTask
import com.dramebex.mnjdigital.util.room.task.InsertProductToCartTask
import com.dramebex.mnjdigital.util.room.task.LoadCartProductsWithQtyListTask
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CartTasksTest {

    private val product = CartProduct(0, "P-001", "Paracetamol 500 mg", "", "", 1500.0)

    /**
     * Two quantity lines, 3 strips and a chosen number of boxes; the 10.0 and 100.0 factors are
     * what the total-price check in the first test multiplies by.
     */
    private fun quantities(boxes: Int) = listOf(
        CartProductQty(0, 0, 3, "Strip", 10.0),
        CartProductQty(0, 0, boxes, "Box", 100.0)
    )

    @Test
    fun applicationStartsAndCartKeepsProductsWithQuantities() {
        assertTrue(RuntimeEnvironment.getApplication() is MNJDigitalApplication)
        // FirebaseApp.getInstance() throws when no default app was initialised, so this checks
        // that application startup set Firebase up.
        assertNotNull(FirebaseApp.getInstance())

        InsertProductToCartTask(product, quantities(boxes = 2)).execute().get()

        val cart = LoadCartProductsWithQtyListTask().execute().get()
        assertEquals(1, cart.size)
        assertEquals("P-001", cart[0].product.id)
        assertEquals(listOf("Strip" to 3, "Box" to 2), cart[0].qty.map { it.measurementUnit.name to it.value })
        // 3 strips of 10 and 2 boxes of 100 base units at 1500 each
        assertEquals((3 * 10 + 2 * 100) * 1500.0, cart[0].totalPrice, 0.001)

        // The task's result is compared with 1, so exactly one row must be removed.
        assertEquals(1, DeleteProductTask(cart[0].cartProduct).execute().get())
        assertTrue(LoadCartProductsWithQtyListTask().execute().get().isEmpty())
    }

    @Test
    fun addingAProductAgainReplacesItsQuantities() {
        InsertProductToCartTask(product, quantities(boxes = 2)).execute().get()
        InsertProductToCartTask(product, quantities(boxes = 5)).execute().get()

        val cart = LoadCartProductsWithQtyListTask().execute().get()
        assertEquals(1, cart.size)
        assertEquals(listOf(3, 5), cart[0].qty.map { it.value })
    }
}
