/*
 * Checks the order screens on their own, each started from its newInstance intent with a task read
 * straight from the stub's seed state. OrderHistoryActivity lists a task's orders and opens one of
 * them. The same activity also shows a single order, preferring its estimated subtotal.
 * OrderDetailsListActivity filters products as a search query is typed.
 */
package com.renlenor.mybuilder.features.pulse

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.StubTest
import com.renlenor.mybuilder.features.pulse.adapters.OrderDetailsAdapter
import com.renlenor.mybuilder.features.pulse.models.BucketItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class OrdersTest : StubTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Tasks are read by position in pulse_tasks, not by id.
     */
    private fun task(i: Int) = Gson().fromJson(stub.state.getAsJsonArray("pulse_tasks")[i], BucketItem::class.java)

    /**
     * Only VISIBLE counts as shown; GONE and INVISIBLE both count as hidden.
     */
    private fun FragmentActivity.shown(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

    @Test
    fun orderHistoryOpensAnOrder() {
        val history = Robolectric.buildActivity(OrderHistoryActivity::class.java, OrderHistoryActivity.newInstance(app, task(4))).setup().get()
        val rv = history.findViewById<RecyclerView>(R.id.rvOrders)!!
        assertEquals(4, rv.adapter!!.itemCount)
        // Row views are laid out asynchronously, so the test waits for row 1's holder before
        // clicking it.
        idleUntil { rv.findViewHolderForAdapterPosition(1) != null }
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // The row tap starts OrderHistoryActivity again with the chosen order. The detail screen
        // is built from that captured intent.
        val detail = Robolectric.buildActivity(OrderHistoryActivity::class.java, shadowOf(history).nextStartedActivity).setup().get()
        idleUntil { detail.findViewById<View>(R.id.tvOrder) != null }
        assertEquals("Order #R3003", detail.text(R.id.tvOrder))
        assertEquals("$72.00", detail.text(R.id.tvSubtotalValue))
        // All four QV and CV views are hidden for this order, whereas the next test shows them for
        // another order.
        assertEquals(listOf(false, false, false, false), listOf(R.id.tvQvLabel, R.id.tvQvValue, R.id.tvCvLabel, R.id.tvCvValue).map { detail.shown(it) })
    }

    @Test
    fun detailPrefersTheEstimatedSubtotal() {
        val detail = Robolectric.buildActivity(OrderHistoryActivity::class.java, OrderHistoryActivity.newInstance(app, task(0).orders[0])).setup().get()
        idleUntil { detail.findViewById<View>(R.id.tvOrder) != null }
        // The estimated subtotal is shown in place of the plain one when the order has it.
        assertEquals("$79.50", detail.text(R.id.tvSubtotalValue))
        assertEquals("50", detail.text(R.id.tvQvValue))
        assertEquals(listOf(true, true), listOf(R.id.tvQvLabel, R.id.tvCvLabel).map { detail.shown(it) })
    }

    @Test
    fun productsFilterAsTheUserTypes() {
        val list = Robolectric.buildActivity(OrderDetailsListActivity::class.java, OrderDetailsListActivity.newInstance(app, task(2).orders[0])).setup().get()
        val adapter = list.findViewById<RecyclerView>(R.id.rvOrders)!!.adapter as OrderDetailsAdapter
        assertEquals(5, adapter.itemCount)
        // Matching ignores case: "PROTEIN sh" keeps the two Protein Shake products out of 5.
        list.findViewById<SearchView>(R.id.search)!!.setQuery("PROTEIN sh", false)
        idleUntil { adapter.itemCount == 2 }
        assertEquals(listOf("Protein Shake Vanilla", "Protein Shake Chocolate"), adapter.items.map { it.productTitle })
        // A null constraint brings back all 5 rows. Filtering completes asynchronously, hence the
        // wait.
        adapter.filter.filter(null)
        idleUntil { adapter.itemCount == 5 }
    }
}
