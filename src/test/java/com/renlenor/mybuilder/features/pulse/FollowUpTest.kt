/*
 * Exercises the pulse follow-up screen inside MainActivity against the stub API. It opens tasks of
 * different kinds, sets and deletes a follow-up-later date through FollowUpLaterActivity, sends a
 * message through FollowUpNowActivity and looks up a customer's contact. Screens that the
 * follow-up fragment starts for a result are handled by runStarted. It builds each one from the
 * captured intent, lets the test drive it until it finishes, and hands its result back to
 * MainActivity as Android would. Assertions then read the stub's stored task JSON through
 * status(), so they check what the app sent to the server, not only what it shows.
 */
package com.renlenor.mybuilder.features.pulse

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renlenor.mybuilder.MainActivity
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.StubTest
import com.renlenor.mybuilder.databinding.ActivityFollowupNowBinding
import com.renlenor.mybuilder.databinding.FragmentFollowupBinding
import com.renlenor.mybuilder.features.pulse.adapters.BucketsAdapter
import com.renlenor.mybuilder.features.pulse.adapters.OrderDetailsAdapter
import com.renlenor.mybuilder.features.pulse.adapters.OrdersAdapter
import com.renlenor.mybuilder.features.pulse.models.BucketItem
import com.renlenor.mybuilder.features.pulse.models.TaskStatus
import com.renlenor.mybuilder.ui.MyTimePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class FollowUpTest : StubTest() {

    /**
     * MainActivity is built lazily, on first use within each test. vm is the PulseViewModel scoped
     * to that same activity, through which open() and getContact are driven.
     */
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val vm by lazy { ViewModelProvider(main).get(PulseViewModel::class.java) }

    /**
     * The stub's whole task list is parsed anew on each call, so the result reflects changes that
     * earlier requests made. first throws NoSuchElementException when no task has that id.
     */
    private fun task(id: String): BucketItem =
        Gson().fromJson<List<BucketItem>>(stub.state["pulse_tasks"], object : TypeToken<List<BucketItem>>() {}.type).first { it.taskId == id }

    /**
     * This reads the raw JSON status object. A deleted field is absent here rather than null,
     * which is why the tests check has() after a deletion.
     */
    private fun status(id: String) = stub.state["pulse_tasks"].asJsonArray.map { it.asJsonObject }.first { it["taskID"].asString == id }.getAsJsonObject("status")

    /** Opens the task's follow-up screen as the bucket list does. */
    private fun open(item: BucketItem): FragmentFollowupBinding {
        // The wait for buckets comes first, because openTask is called on the view model directly
        // rather than through a tapped row.
        idleUntil { vm.buckets.value != null }
        vm.openTask(item)
        idleUntil { main.top() is FollowUpFragment }
        return FragmentFollowupBinding.bind(main.top()!!.requireView())
    }

    /** Runs the screen the follow-up screen started, then hands its result back to it. */
    private fun <A : Activity> runStarted(cls: Class<A>, act: (A) -> Unit) {
        // This takes the next activity MainActivity started for a result and clears the rest of
        // the queue. A later runStarted or nextStartedActivity check therefore does not see it
        // again.
        val started = shadowOf(main).nextStartedActivityForResult.intent
        shadowOf(main).clearNextStartedActivities()
        assertEquals(cls.name, started.component!!.className)
        val activity = Robolectric.buildActivity(cls, started).setup().get()
        act(activity)
        // The started screen ends by finishing itself; only then are its result code and intent
        // read.
        idleUntil { activity.isFinishing }
        // receiveResult delivers the result to MainActivity under the same intent it started with.
        // Idling the main looper then lets the follow-up screen react.
        shadowOf(main).receiveResult(started, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        shadowOf(main.mainLooper).idle()
    }

    @Test
    fun showsOrderDetailForAutoshipAndHistoryForActive() {
        // For t1, the order details group and Mark as completed show, and bProfile is GONE. The
        // last test shows bProfile appearing once a contact matches.
        open(task("t1")).apply {
            assertEquals("Ann Lee", tvName.text.toString())
            assertEquals(View.VISIBLE, groupOrderDetails.visibility)
            assertEquals(2, (rvOrders.adapter as OrderDetailsAdapter).itemCount)
            assertEquals(View.VISIBLE, bMarkAsCompleted.visibility)
            assertEquals(View.GONE, bProfile.visibility)
        }
        main.onBackPressed()
        // For t5, the orders list uses OrdersAdapter with 3 rows, while the heading counts 4
        // orders. Because its follow-up date has passed, the later description starts with
        // Overdue.
        open(task("t5")).apply {
            assertEquals(View.GONE, groupOrderDetails.visibility)
            assertEquals(3, (rvOrders.adapter as OrdersAdapter).itemCount)
            assertEquals(View.VISIBLE, tvTotal.visibility)
            assertTrue(tvOrderDetails.text.endsWith("(4)"))
            assertEquals(View.GONE, bMarkAsCompleted.visibility)
            assertTrue(tvFollowUpLaterDescription.text.startsWith("Overdue"))
        }
    }

    @Test
    fun followUpLaterSavesQuarterHourAtNoonThenDeletes() {
        // 11:50 AM rounds to 12:00 PM, which is noon of the same day.
        val item = task("t2").copy(status = TaskStatus(followupLaterDate = "2030-05-01T11:50:00"))
        // The opened task is an in-memory copy with a preset date, so the picker starts from 11:50
        // and not from the stored t2.
        open(item).rlFollowUpLaterContainer.performClick()
        runStarted(FollowUpLaterActivity::class.java) { later ->
            fun picker(): Triple<EditText, Spinner, Spinner> {
                later.findViewById<View>(R.id.rlTimeContainer)!!.performClick()
                shadowOf(later.mainLooper).idle()
                // The picker is a dialog fragment tagged "time". Its hour is an EditText, and
                // minute and part of day are spinners; all three are looked up again each time it
                // is reopened.
                val d = (later.supportFragmentManager.findFragmentByTag("time") as MyTimePickerDialog).dialog!!
                return Triple(d.findViewById(R.id.etHour)!!, d.findViewById(R.id.spMinute)!!, d.findViewById(R.id.spPartOfDay)!!)
            }
            val (hour, minute, partOfDay) = picker()
            // Minute position 0 and part-of-day position 1 stand for :00 and PM, matching the
            // 12:00 PM rounding described above.
            assertEquals(listOf("12", 0, 1), listOf(hour.text.toString(), minute.selectedItemPosition, partOfDay.selectedItemPosition))
            ((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick()
            shadowOf(later.mainLooper).idle()
            // 12:00 shows as hour 12 again, not 0.
            assertEquals("12", picker().first.text.toString())
            later.findViewById<View>(R.id.actionSave)!!.performClick()
        }
        // The stub stores the posted date as given: noon, in 24-hour form.
        assertEquals("2030-05-01T12:00:00", status("t2")["followupLaterDate"].asString)
        // After saving, the follow-up screen is no longer on top.
        assertTrue(main.top() !is FollowUpFragment)

        open(task("t2")).rlFollowUpLaterContainer.performClick()
        runStarted(FollowUpLaterActivity::class.java) { later ->
            later.findViewById<View>(R.id.deleteBtn)!!.performClick()
            ((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick()
        }
        // The stub drops followupLaterDate only when the posted date is empty, so its absence
        // shows that deletion sent an empty date.
        assertFalse(status("t2").has("followupLaterDate"))
    }

    private fun followUpNow(screen: FragmentFollowupBinding, id: String, complete: Boolean) {
        screen.rlFollowUpNowContainer.performClick()
        runStarted(FollowUpNowActivity::class.java) { now ->
            val b = ActivityFollowupNowBinding.bind(now.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
            b.bSend.performClick()
            // The first Send has no message yet and must start nothing.
            assertNull(shadowOf(now).nextStartedActivity)
            b.etMessage.setText("Hello")
            // complete decides whether the task is also marked completed along with the message.
            b.cbMarkCompleted.isChecked = complete
            b.bSend.performClick()
            val mail = shadowOf(now).nextStartedActivity
            // The mail goes out as ACTION_SENDTO to a mailto URI of the customer's email, with the
            // message as EXTRA_TEXT.
            assertEquals(listOf(Intent.ACTION_SENDTO, "mailto:${task(id).customer.email}", "Hello"),
                listOf(mail.action, mail.data.toString(), mail.getStringExtra(Intent.EXTRA_TEXT)))
        }
        // In both cases the stub has stamped messageSentDate, either through its message route or
        // through complete with messageSent true.
        assertTrue(status(id).has("messageSentDate"))
    }

    @Test
    fun followUpNowSendsAndCompletesWhenChosen() {
        followUpNow(open(task("t1")), "t1", true)
        // Completion is polled because it arrives asynchronously; the follow-up screen then leaves
        // the top.
        idleUntil { status("t1")["completed"]?.asBoolean == true }
        assertTrue(main.top() !is FollowUpFragment)
    }

    @Test
    fun followUpNowWithoutCompletingShowsTheMessageSent() {
        idleUntil { vm.buckets.value != null }
        // The screen is reached by tapping through the first-order bucket instead of open(), so
        // the bucket screen is under it for the back-press check at the end.
        main.tapRow(R.id.rvBuckets, BucketsAdapter.FIRSTORDER)
        idleUntil { main.top() is BucketFragment }
        main.tapRow(R.id.rvItems, 0)
        idleUntil { main.top() is FollowUpFragment }
        val screen = FragmentFollowupBinding.bind(main.top()!!.requireView())
        followUpNow(screen, "t3", false)
        // Without completing, the task stays open and the screen stays on top, now showing the
        // sent date. The bucket row below shows the same text.
        assertFalse(status("t3").has("completed"))
        assertTrue(main.top() is FollowUpFragment)
        assertTrue(screen.tvFollowUpNowDescription.text.startsWith("Message sent on "))

        main.onBackPressed()
        idleUntil { main.top() is BucketFragment }
        assertTrue(main.text(R.id.tvStatus).startsWith("Message sent on "))
    }

    class Contacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, args: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(Email.CONTACT_ID)).apply { if (uri == Email.CONTENT_URI && args!![0] == "ann@example.com") addRow(arrayOf(7L)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, s: String?, args: Array<String>?) = 0
    }

    @Test
    fun contactLookupNeedsPermissionAndAMatchingEmail() {
        Robolectric.buildContentProvider(Contacts::class.java).create(ContactsContract.AUTHORITY)
        val app = RuntimeEnvironment.getApplication()
        // Uri.EMPTY marks "no answer yet", because null is itself a valid answer meaning no
        // contact was found.
        var found: Uri? = Uri.EMPTY
        vm.getContact("ann@example.com").observeForever { found = it }
        idleUntil { found != Uri.EMPTY }
        // Without READ_CONTACTS the lookup answers null, even for the email the provider knows.
        assertNull(found)

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        found = Uri.EMPTY
        vm.getContact("cara@example.com").observeForever { found = it }
        idleUntil { found != Uri.EMPTY }
        // With the permission granted, an email the provider does not know still gives null.
        assertNull(found)
        val profile = open(task("t1")).bProfile
        // bProfile appears once t1's customer resolves to contact 7. Tapping it opens that
        // contact's content URI with ACTION_VIEW.
        idleUntil { profile.visibility == View.VISIBLE }
        profile.performClick()
        val view = shadowOf(main).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "content://com.android.contacts/contacts/7"), listOf(view.action, view.data.toString()))
    }
}
