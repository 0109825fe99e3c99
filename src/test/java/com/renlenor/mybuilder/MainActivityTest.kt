/*
 * Checks the launch screen against the stub API. The Pulse fragment is shown, contacts and
 * notification permissions are requested, the bucket list loads, and the Learn and Awards buttons
 * start their activities.
 */
package com.renlenor.mybuilder

import android.Manifest
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.features.learn.LearnActivity
import com.renlenor.mybuilder.features.profile.awards.AwardsActivity
import com.renlenor.mybuilder.features.pulse.PulseFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MainActivityTest : StubTest() {

    @Test
    fun launcherShowsPulseAndOpensLearnAndAwards() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is PulseFragment)
        assertEquals(listOf(Manifest.permission.READ_CONTACTS, Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        val buckets = activity.findViewById<RecyclerView>(R.id.rvBuckets)!!
        // The bucket list fills asynchronously from the stub, so the test waits until the adapter
        // holds five items.
        idleUntil { buckets.adapter?.itemCount == 5 }

        activity.findViewById<android.view.View>(R.id.bLearn)!!.performClick()
        // nextStartedActivity consumes the recorded intent, so each check sees only the activity
        // started by the click just before it.
        assertEquals(LearnActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<android.view.View>(R.id.bAwards)!!.performClick()
        assertEquals(AwardsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
