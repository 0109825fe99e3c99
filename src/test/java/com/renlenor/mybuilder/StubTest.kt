package com.renlenor.mybuilder

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ApiStub

/** Tests against the stub API server, reset to its seed data before each test. */
@RunWith(RobolectricTestRunner::class)
abstract class StubTest {
    val stub get() = ApiStub.instance

    /** Also drops lifecycle's static view model factory, which keeps the first test's Application. */
    @Before
    fun resetStub() {
        stub.reset()
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Runs the main looper until cond holds (answers arrive on other threads). */
    fun idleUntil(timeoutMs: Long = 5000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    fun FragmentActivity.top() = supportFragmentManager.findFragmentById(R.id.container)

    /** The text of the top fragment's view with this id. */
    fun FragmentActivity.text(id: Int) = top()!!.requireView().findViewById<TextView>(id)!!.text.toString()

    /** Taps the row at position in the top fragment's list. */
    fun FragmentActivity.tapRow(list: Int, position: Int) {
        val rv = top()!!.requireView().findViewById<RecyclerView>(list)!!
        rv.scrollToPosition(position)
        idleUntil { rv.findViewHolderForAdapterPosition(position) != null }
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStub() {
            ApiStub.instance
        }
    }
}
