/*
 * Tests view bindings against layouts inflated in the app theme. An included layout gets its own
 * binding, and its text child shows the stub's French translation. Other bindings expose views
 * with the expected ids, and bind() on a view lacking them throws. The context wraps the
 * Robolectric application in the app theme so that themed widgets can inflate.
 */
package com.renlenor.mybuilder.base

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.StubTest
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.FragmentFollowupBinding
import com.renlenor.mybuilder.databinding.FragmentLeaderboardViewAllBinding
import com.renlenor.mybuilder.databinding.FragmentLessonsListBinding
import com.renlenor.mybuilder.databinding.ListItemWidgetStandardOrderHistoryBinding
import com.renlenor.mybuilder.databinding.ListItemWidgetStandardOrderHistoryPaginationBinding
import com.renlenor.mybuilder.databinding.ListItemWidgetStandardOverviewBinding
import com.renlenor.mybuilder.databinding.ListItemWidgetStandardPersonallyEnrolledBinding
import com.renlenor.mybuilder.databinding.ListItemWidgetStandardPersonallyEnrolledPageBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class BaseLayerTest : StubTest() {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MyBuilder)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun includedLayoutGetsItsBindingAndTranslatedText() {
        // Translations arrive from the stub asynchronously, so the test waits until a known phrase
        // translates. A phrase with no entry comes back unchanged.
        idleUntil { LocalizationManager.translate("View all") == "Voir tout" }
        assertEquals("Nothing to translate", LocalizationManager.translate("Nothing to translate"))
        val b = ListItemWidgetStandardPersonallyEnrolledBinding.inflate(inflater)
        assertEquals(R.id.view_all_main_layout, b.viewAllMainLayout.root.id)
        // The first child's text shows that translation was applied at inflation, which happens
        // after the translations have loaded.
        val text = b.viewAllMainLayout.root.getChildAt(0) as TextView
        assertEquals("Voir tout", text.text.toString())
    }

    @Test
    fun theOtherBindingsInflateTheirLayouts() {
        val bound = listOf(
            FragmentLeaderboardViewAllBinding.inflate(inflater).rvItems to R.id.rvItems,
            FragmentLessonsListBinding.inflate(inflater).tvCourseLessons to R.id.tvCourseLessons,
            ListItemWidgetStandardOrderHistoryBinding.inflate(inflater).recyclerViewPages to R.id.recycler_view_pages,
            ListItemWidgetStandardOrderHistoryPaginationBinding.inflate(inflater).orderHistory to R.id.order_history,
            ListItemWidgetStandardOverviewBinding.inflate(inflater).rvGrid to R.id.rvGrid,
            ListItemWidgetStandardPersonallyEnrolledPageBinding.inflate(inflater).tvTitle to R.id.tvTitle)
        // Each pair holds a bound view and the id it must carry; a mismatch reports the expected
        // and actual ids.
        bound.forEach { (view, id) -> assertEquals(id, view.id) }
    }

    @Test
    fun bindWithoutTheViewsNamesTheMissingId() {
        // An empty FrameLayout has none of the layout's views, so bind fails with a
        // NullPointerException whose message ends with the missing id's resource name.
        val e = runCatching { FragmentFollowupBinding.bind(FrameLayout(context)) }.exceptionOrNull()
        assertTrue(e is NullPointerException)
        assertTrue(e!!.message!!.endsWith("id/app_bar"))
    }
}
