/*
 * Tests the pulse bucket list and its models. A flow through MainActivity completes every task of
 * the autoship bucket, and a BucketsAdapter is bound by hand to fixed buckets. Other tests cover
 * Bucket.updateItem, BucketItem.isOverdue and getDescriptionMessage, and parcelling of Bucket and
 * BucketItem. Task data comes from the stub's pulse_tasks JSON parsed into BucketItem, so changing
 * the seed changes the expected values.
 */
package com.renlenor.mybuilder.features.pulse

import android.os.Parcel
import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renlenor.mybuilder.MainActivity
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.StubTest
import com.renlenor.mybuilder.features.pulse.adapters.BucketsAdapter
import com.renlenor.mybuilder.features.pulse.models.Bucket
import com.renlenor.mybuilder.features.pulse.models.BucketItem
import com.renlenor.mybuilder.features.pulse.models.TaskStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class PulseTest : StubTest() {

    private fun tasks(): List<BucketItem> = Gson().fromJson(stub.state["pulse_tasks"], object : TypeToken<List<BucketItem>>() {}.type)

    private fun FragmentActivity.list(id: Int) = top()!!.requireView().findViewById<RecyclerView>(id)!!

    /**
     * The nullable cast gives null while the list has no adapter yet, so idleUntil can keep
     * waiting.
     */
    private fun FragmentActivity.buckets() = list(R.id.rvBuckets).adapter as BucketsAdapter?

    private fun FragmentActivity.autoshipBadge() =
        (list(R.id.rvBuckets).findViewHolderForAdapterPosition(BucketsAdapter.AUTOSHIP) as BucketsAdapter.BucketsViewHolder).binding.tvNotification

    @Test
    fun completedTasksOfABucketAllReachCompleted() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The autoship badge reads 1 at this point. The stub computes a bucket's newTasks as its
        // tasks with an empty status.
        idleUntil { activity.buckets()?.itemCount == 5 }
        assertEquals("1", activity.autoshipBadge().text.toString())
        activity.tapRow(R.id.rvBuckets, BucketsAdapter.AUTOSHIP)
        idleUntil { activity.top() is BucketFragment }
        assertEquals("Autoship", activity.text(R.id.tvBarTitle))

        // Both tasks, one after the other, are marked as completed from their follow-up screens.
        for (left in listOf(1, 0)) {
            // Row 0 is tapped each time, because the stub drops a completed autoship task from its
            // bucket and the next task moves up. left is the row count expected after each
            // completion.
            activity.tapRow(R.id.rvItems, 0)
            idleUntil { activity.top() is FollowUpFragment }
            activity.top()!!.requireView().findViewById<View>(R.id.bMarkAsCompleted)!!.performClick()
            idleUntil { activity.top() is BucketFragment && activity.list(R.id.rvItems).adapter!!.itemCount == left }
        }
        activity.onBackPressed()
        // The wait covers the refetch: the completed bucket must hold both new completions plus
        // t8.
        idleUntil { activity.top() is PulseFragment && activity.buckets()?.items?.get(BucketsAdapter.COMPLETED)?.items?.size == 3 }
        assertEquals(setOf("t1", "t2", "t8"), activity.buckets()!!.items[BucketsAdapter.COMPLETED].items.map { it.taskId }.toSet())
        idleUntil { activity.list(R.id.rvBuckets).findViewHolderForAdapterPosition(BucketsAdapter.AUTOSHIP) != null }
        // The autoship badge, which read 1 before, is now GONE.
        assertEquals(View.GONE, activity.autoshipBadge().visibility)
    }

    @Test
    fun bucketRowsShowBadgeAndDescription() {
        val t = tasks()
        // Every bucket gets label "x" and text "Some text", so the Active and active labels
        // checked below come from the row's position, not from these values. The counts per
        // position are 12, 3, 4, 0 and 0.
        val buckets = listOf(12 to t.take(1), 3 to emptyList(), 4 to t.drop(4).take(1), 0 to emptyList(), 0 to emptyList())
            .map { (n, items) -> Bucket("x", "Some text", n, items.toMutableList()) }
        var tapped: Bucket? = null
        val adapter = BucketsAdapter(buckets.toMutableList()) { tapped = it }
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MyBuilder))
        // Binds position p into a fresh holder without any RecyclerView, so each call checks a
        // single bind on its own.
        fun row(p: Int) = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, p) }.binding

        row(BucketsAdapter.AUTOSHIP).apply {
            // A count above 9 shows as 9+, as 12 does here.
            assertEquals("9+", tvNotification.text.toString())
            assertEquals(View.VISIBLE, tvDescription.visibility)
        }
        row(BucketsAdapter.FIRSTORDER).apply {
            assertEquals("3", tvNotification.text.toString())
            // The description is GONE for first order, although this bucket carries the same text
            // as autoship.
            assertEquals(View.GONE, tvDescription.visibility)
        }
        row(BucketsAdapter.ACTIVE).apply {
            // The active row shows no badge, even with a count of 4.
            assertEquals(View.GONE, tvNotification.visibility)
            assertEquals(View.GONE, tvDescription.visibility)
            assertEquals("Active", tvLabel.text.toString())
            rlContainer.performClick()
        }
        assertEquals("active", tapped!!.bucketLabel)
    }

    @Test
    fun bucketAndTaskRules() {
        val t = tasks()
        val bucket = Bucket("autoship", null, 0, t.take(2).toMutableList())
        // updateItem replaces the matching task and returns its index, 1 here. A task not in the
        // bucket gives -1 and adds nothing, so the size stays 2.
        assertEquals(1, bucket.updateItem(t[1].copy(status = TaskStatus(completed = true))))
        assertTrue(bucket.items[1].status.completed)
        assertEquals(-1, bucket.updateItem(t[6]))
        assertEquals(2, bucket.items.size)

        // t1 nothing, t2 follow-up ahead, t4 message sent, t5 follow-up passed
        assertEquals(listOf(false, false, false, true), listOf(0, 1, 3, 4).map { t[it].isOverdue })
        val context = RuntimeEnvironment.getApplication()
        // The wording depends on the task, and dates show as month, day, year.
        assertEquals("Autoship order on Mar 2, 2026", t[0].getDescriptionMessage(context))
        assertEquals("First order on Mar 1, 2026", t[2].getDescriptionMessage(context))
        assertEquals("Last order on Feb 25, 2026", t[4].getDescriptionMessage(context))
        assertEquals("No order since Jun 5, 2025", t[6].getDescriptionMessage(context))
    }

    /**
     * Writes the value into one Parcel and rewinds to position 0 before reading it back, as
     * reading requires. The parcel is recycled once the copy is created.
     */
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun pulseModelsSurviveParcels() {
        // The seed's tasks hold null and set values of every optional field, in every pulse model.
        val bucket = Bucket("active", "Text", 2, tasks().toMutableList())
        // A bucket whose item 0 is flagged toRemove must still compare equal after the trip, and
        // an unflagged item must come back with toRemove false.
        bucket.items[0].toRemove = true
        assertEquals(bucket, roundTrip(bucket, Bucket.CREATOR))
        assertFalse(roundTrip(bucket.items[1], BucketItem.CREATOR).toRemove)
    }
}
