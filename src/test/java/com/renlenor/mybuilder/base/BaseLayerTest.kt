package com.renlenor.mybuilder.base

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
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
import com.renlenor.mybuilder.extensions.collapse
import com.renlenor.mybuilder.extensions.expand
import com.renlenor.mybuilder.extensions.toRoundString
import com.renlenor.mybuilder.extensions.toStringWithNoZeroDecimal
import com.renlenor.mybuilder.extensions.toSymbol
import com.renlenor.mybuilder.utils.DateUtil
import com.renlenor.mybuilder.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import java.util.Date

class BaseLayerTest : StubTest() {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MyBuilder)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun followUpLayoutBindsAndCollapses() {
        val b = FragmentFollowupBinding.inflate(inflater)
        assertEquals(R.id.linearLayout, b.root.id)
        b.clOrderDetails.collapse()
        assertFalse(b.clOrderDetails.isVisible)
        b.clOrderDetails.expand()
        assertTrue(b.clOrderDetails.isVisible)
        b.groupOrderDetails.visibility = View.GONE
        assertFalse((b.tvSubtotalValue.parent as View).isVisible)
    }

    @Test
    fun includedLayoutGetsItsBindingAndTranslatedText() {
        idleUntil { LocalizationManager.translate("View all") == "Voir tout" }
        assertEquals("Nothing to translate", LocalizationManager.translate("Nothing to translate"))
        val b = ListItemWidgetStandardPersonallyEnrolledBinding.inflate(inflater)
        assertEquals(R.id.view_all_main_layout, b.viewAllMainLayout.root.id)
        val text = b.viewAllMainLayout.root.getChildAt(0) as TextView
        assertEquals("Voir tout", text.text.toString())
    }

    @Test
    fun theOtherBindingsInflateTheirLayouts() {
        val all = listOf<(LayoutInflater) -> ViewBinding>(
            { FragmentLeaderboardViewAllBinding.inflate(it) }, { FragmentLessonsListBinding.inflate(it) },
            { ListItemWidgetStandardOrderHistoryBinding.inflate(it) }, { ListItemWidgetStandardOrderHistoryPaginationBinding.inflate(it) },
            { ListItemWidgetStandardOverviewBinding.inflate(it) }, { ListItemWidgetStandardPersonallyEnrolledPageBinding.inflate(it) })
        all.forEach { assertTrue(it(inflater).root.parent == null) }
    }

    @Test
    fun bindWithoutTheViewsNamesTheMissingId() {
        val e = runCatching { FragmentFollowupBinding.bind(FrameLayout(context)) }.exceptionOrNull()
        assertTrue(e is NullPointerException)
        assertTrue(e!!.message!!.endsWith("id/app_bar"))
    }

    @Test
    fun datesRoundTripAndFormat() {
        val now = Date(Date().time / 1000 * 1000)
        assertEquals(now, Utils.toCalendar(DateUtil.convertToPulseDate(now)).time)
        assertEquals("Mar 5, 2026", DateUtil.convertToPulseDate("2026-03-05T15:15:00"))
        assertEquals("Mar 5, 2026 3:15 PM", DateUtil.convertToPulseDate("2026-03-05T15:15:00", true))
        assertEquals("", DateUtil.convertToPulseDate(null))
        assertEquals("", DateUtil.convertToPulseDate("soon"))
    }

    @Test
    fun numbersAndCurrencies() {
        assertEquals("12", 12f.toStringWithNoZeroDecimal())
        assertEquals("12.5", 12.5f.toStringWithNoZeroDecimal())
        assertEquals("12.50", 12.5f.toRoundString())
        assertEquals("$", "USD".toSymbol())
        assertEquals("", null.toSymbol())
        assertEquals("", "??".toSymbol())
    }
}
