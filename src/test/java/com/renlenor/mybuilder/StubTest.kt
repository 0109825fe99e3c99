package com.renlenor.mybuilder

import android.os.Looper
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

    @Before
    fun resetStub() = stub.reset()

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
