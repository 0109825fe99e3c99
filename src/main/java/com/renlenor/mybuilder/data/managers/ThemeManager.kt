/*
 * Reads theme colours through App.instance, so it works only after App.onCreate. Masking with
 * 0xFFFFFF drops the alpha byte, so 0xFF336699 gives "#336699".
 */
package com.renlenor.mybuilder.data.managers

import androidx.core.content.ContextCompat
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R

object ThemeManager {

    /** The accent colour, R.color.accent, as "#RRGGBB". */
    fun ACCENT_COLOR(): String = String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(App.instance, R.color.accent))
}
