/*
 * Helpers for parsing API date strings into calendars and for drawing initials avatars. The avatar
 * Drawable computes its initials once. On each draw it paints an accent circle and the initials
 * centred in it, both at the alpha last passed to setAlpha.
 */
package com.renlenor.mybuilder.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.renlenor.mybuilder.data.managers.ThemeManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object Utils {

    /** Parses an API date string; throws when it is null or unreadable. */
    fun toCalendar(date: String?): Calendar = Calendar.getInstance().apply {
        // A null date parses the empty string, which fails, so null and malformed input both
        // throw.
        time = SimpleDateFormat(DateUtil.PULSE_FORMAT, Locale.US).parse(date ?: "")!!
    }

    /** A filled accent circle with the name's initials, e.g. "Ann Lee" -> "AL". */
    fun iconFromName(name: String): Drawable = object : Drawable() {
        // Splits on single spaces and drops blanks, so "  ann  lee smith" gives "AL". An empty
        // name gives no initials, and only the circle is drawn.
        private val initials = name.split(" ").filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1).uppercase() }
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
        private var mAlpha = 255

        override fun draw(canvas: Canvas) {
            val r = minOf(bounds.width(), bounds.height()) / 2f
            val x = bounds.exactCenterX()
            val y = bounds.exactCenterY()
            paint.color = Color.parseColor(ThemeManager.ACCENT_COLOR())
            paint.alpha = mAlpha
            canvas.drawCircle(x, y, r, paint)
            paint.color = Color.WHITE
            paint.alpha = mAlpha
            paint.textSize = r * 0.8f
            // drawText places the baseline at y, so subtracting half of descent + ascent centres
            // the glyphs vertically on the circle.
            canvas.drawText(initials, x, y - (paint.descent() + paint.ascent()) / 2, paint)
        }

        override fun setAlpha(alpha: Int) {
            mAlpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}
