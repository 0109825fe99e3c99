/*
 * Tests the define-why screen against the stub. Saving a bio writes it to the user, marks the
 * matching launch step done in the cached LaunchContainer, sets result code 2 and opens
 * CongratulationsActivity with the text. An empty field keeps save off, and an unknown step saves
 * the bio but changes nothing else. Each test opens the screen through save, which waits for the
 * seeded bio before typing.
 */
package com.renlenor.mybuilder.features.launch_steps

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.StubTest
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.LaunchContainer
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.LaunchStep
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class DefineWhyTest : StubTest() {
    private lateinit var activity: DefineWhyActivity
    private val field get() = activity.findViewById<EditText>(R.id.whyEdittext)!!
    private val save get() = activity.findViewById<Button>(R.id.whySave)!!
    /**
     * Read from the stub's state, so it shows what the server stored, not what the screen shows.
     */
    private val storedBio get() = stub.state["user"].asJsonObject["display_bio"].asString

    /** Opens the screen for the step, waits for the stored bio, and saves text. */
    private fun save(step: String, text: String) {
        val intent = Intent(RuntimeEnvironment.getApplication(), DefineWhyActivity::class.java).putExtra("launch_step_extra", LaunchStep(step))
        activity = Robolectric.buildActivity(DefineWhyActivity::class.java, intent).setup().get()
        // Waiting for the seeded bio to appear means the load has finished, so the text typed next
        // is what gets saved.
        idleUntil { field.text.toString() == "To provide for my family" }
        field.setText(text)
        save.performClick()
    }

    /** Lets answers that change nothing visible arrive. */
    private fun idleAWhile() = repeat(50) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    @Test
    fun savesBioMarksStepCachesAndCongratulates() {
        save("define_why", "To build something of my own")
        idleUntil { activity.isFinishing }
        assertEquals("To build something of my own", storedBio)
        // Only the matching step is marked done; first_video, in the same container, stays undone.
        val steps = App.dataManager.getObject(LaunchContainer::class.java)!!.launchStepContainers!![0].launchSteps!!
        assertTrue(steps.first { it.id == "define_why" }.done)
        assertFalse(steps.first { it.id == "first_video" }.done)
        assertEquals(2, shadowOf(activity).resultCode)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CongratulationsActivity::class.java.name, started.component!!.className)
        assertEquals("To build something of my own", started.getStringExtra("extra_message"))
    }

    @Test
    fun saveIsOffWhileTheFieldIsEmpty() {
        save("define_why", "")
        // With empty text the save button is unclickable, so the click in save does nothing and
        // the stub keeps the seed bio.
        assertFalse(save.isClickable)
        idleAWhile()
        assertEquals("To provide for my family", storedBio)
        assertFalse(activity.isFinishing)
        field.setText("x")
        assertTrue(save.isClickable)
    }

    @Test
    fun unknownStepSavesTheBioOnly() {
        save("no_such_step", "Freedom")
        idleUntil { storedBio == "Freedom" }
        idleAWhile()
        // For an unknown step no container is cached, and the screen neither finishes nor starts
        // another activity.
        assertNull(App.dataManager.getObject(LaunchContainer::class.java))
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
