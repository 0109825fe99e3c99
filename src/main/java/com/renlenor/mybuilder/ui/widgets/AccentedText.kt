/*
 * A text view coloured with the accent colour string from ThemeManager. The colour is parsed and
 * applied once at construction, so later theme changes do not recolour it.
 */
package com.renlenor.mybuilder.ui.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.renlenor.mybuilder.data.managers.ThemeManager

class AccentedText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        setTextColor(Color.parseColor(ThemeManager.ACCENT_COLOR()))
    }
}
