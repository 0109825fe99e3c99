/*
 * Drives the Learn and Awards screens under Robolectric against the stub API. The first test opens
 * a course from the course list and checks its lessons. Two tests rebuild LearnActivity from a
 * saved Bundle and check that the course list, or an open lessons screen, comes back. The last
 * test shares an award through a chooser intent and then recreates the host. Each step waits with
 * idleUntil for the asynchronous answer before asserting, so assertions read the fragment returned
 * by top() only after it and its RecyclerView adapters have caught up.
 */
package com.renlenor.mybuilder.features.learn

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.StubTest
import com.renlenor.mybuilder.features.profile.awards.AwardListFragment
import com.renlenor.mybuilder.features.profile.awards.AwardShareFragment
import com.renlenor.mybuilder.features.profile.awards.AwardsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LearnTest : StubTest() {

    /**
     * Each step fails loudly: a missing top fragment or view id throws through !!, and a fragment
     * without a view makes requireView throw. A wrong id therefore shows up as a test error, not
     * as a null comparison.
     */
    private fun FragmentActivity.view(id: Int): View = top()!!.requireView().findViewById<View>(id)!!

    /**
     * Unlike view(), this gives null while the fragment, its view, the list or its adapter is not
     * there yet. An idleUntil condition comparing it to a count then simply stays false until
     * loading ends.
     */
    private fun FragmentActivity.rowCount(list: Int) =
        top()?.view?.findViewById<RecyclerView>(list)?.adapter?.itemCount

    @Test
    fun coursesOfPathOpenTheirLessons() {
        val activity = Robolectric.buildActivity(LearnActivity::class.java).setup().get()
        // The banner row, then the first path's two courses.
        idleUntil { activity.rowCount(R.id.rvCourses) == 3 }
        // Row 1 is the first course, because row 0 is the banner.
        activity.tapRow(R.id.rvCourses, 1)
        idleUntil { activity.top() is LessonsListFragment && activity.text(R.id.tvCourseLessons) == "2 lessons" }
        assertEquals("Welcome", activity.text(R.id.tvCourseTitle))
        assertEquals(2, activity.rowCount(R.id.rvLessons))
        // The empty-state container is GONE here because this course has lessons; the course at
        // row 2 below has none and shows it.
        assertEquals(View.GONE, activity.view(R.id.rlEmptyContainer).visibility)

        activity.onBackPressed()
        idleUntil { activity.rowCount(R.id.rvCourses) == 3 }
        // This is the activity-scoped LearnViewModel. Its lessons value is read right after the
        // tap, with no idling, so it shows only what the tap itself left before any reply.
        val vm = ViewModelProviders.of(activity).get(LearnViewModel::class.java)
        activity.tapRow(R.id.rvCourses, 2)
        // The previous course's lessons are gone before the new answer arrives.
        assertEquals(null, vm.lessons.value)
        // Waiting on the "0 lessons" text makes sure the second course's answer has arrived before
        // its title and empty state are checked.
        idleUntil { activity.text(R.id.tvCourseLessons) == "0 lessons" }
        assertEquals("Your first customers", activity.text(R.id.tvCourseTitle))
        assertEquals(View.VISIBLE, activity.view(R.id.rlEmptyContainer).visibility)
    }

    /** The course list shown, then the activity as Android gives it back after killing it: a new view model, the saved state. */
    private fun restored(before: (LearnActivity) -> Unit = {}): LearnActivity {
        val controller = Robolectric.buildActivity(LearnActivity::class.java).setup()
        idleUntil { controller.get().rowCount(R.id.rvCourses) == 3 }
        before(controller.get())
        val state = Bundle()
        // The calls follow the order Android uses before killing an activity: pause, stop,
        // saveInstanceState, destroy. The next buildActivity starts with a fresh view model store,
        // so anything restored must come from this Bundle or from loading again.
        controller.pause().stop().saveInstanceState(state).destroy()
        return Robolectric.buildActivity(LearnActivity::class.java).setup(state).get()
    }

    @Test
    fun restoredCourseListRefetchesItsPath() {
        val activity = restored()
        // No view model survives the rebuild, so reaching three rows again means the course list
        // was loaded anew.
        idleUntil { activity.rowCount(R.id.rvCourses) == 3 }
    }

    @Test
    fun restoredLessonsShowTheOpenedCourse() {
        val activity = restored {
            it.tapRow(R.id.rvCourses, 1)
            idleUntil { it.top() is LessonsListFragment }
        }
        // The lessons screen is back on top and reloads its course. Pressing back afterwards
        // returns to a three-row list, which shows that the back stack came through the Bundle.
        idleUntil { activity.top() is LessonsListFragment && activity.text(R.id.tvCourseLessons) == "2 lessons" }
        assertEquals("Welcome", activity.text(R.id.tvCourseTitle))
        activity.onBackPressed()
        idleUntil { activity.rowCount(R.id.rvCourses) == 3 }
    }

    @Test
    fun awardListSharesAnAwardAndGoesBack() {
        val controller = Robolectric.buildActivity(AwardsActivity::class.java).setup()
        val activity = controller.get()
        idleUntil { activity.rowCount(R.id.rvAwards) == 2 }
        // Tapping the first award row opens the share screen for that award.
        activity.tapRow(R.id.rvAwards, 0)
        idleUntil { activity.top() is AwardShareFragment }
        assertEquals("First sale", activity.text(R.id.tvTitle))

        activity.view(R.id.btnShare).performClick()
        // The share button starts a chooser that wraps an ACTION_SEND intent in EXTRA_INTENT. Its
        // text is the award title and description joined by a newline.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("First sale\nYou made your first sale", send.getStringExtra(Intent.EXTRA_TEXT))

        activity.onBackPressed()
        idleUntil { activity.top() is AwardListFragment }
        // The consumed award does not come back when the host is recreated.
        val recreated = controller.recreate().get()
        // This runs the recreated activity's pending main-thread work before its back stack is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(0, recreated.supportFragmentManager.backStackEntryCount)
        assertTrue(recreated.top() is AwardListFragment)
    }
}
