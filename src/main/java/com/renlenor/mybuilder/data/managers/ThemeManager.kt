package com.renlenor.mybuilder.data.managers

import android.content.Context
import androidx.core.content.ContextCompat
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R

object ThemeManager {

    /** The accent colour as "#RRGGBB": the "accent_color" setting, else R.color.accent. */
    fun ACCENT_COLOR(): String = App.instance.getSharedPreferences("theme", Context.MODE_PRIVATE).getString("accent_color", null)
        ?: String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(App.instance, R.color.accent))
}
