package com.renlenor.mybuilder

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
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

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStub() {
            ApiStub.instance
        }
    }
}
