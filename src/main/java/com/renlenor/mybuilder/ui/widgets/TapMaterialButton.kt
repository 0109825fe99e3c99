/*
 * Translates the button's inflated text and tints its background with the accent colour, both once
 * in init. Text set later is shown untranslated. The tint replaces any backgroundTint given in the
 * layout, because init runs after MaterialButton has read the attributes.
 */
package com.renlenor.mybuilder.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager

/** A button in the accent colour, showing its text translated. */
class TapMaterialButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MaterialButton(context, attrs) {
    init {
        text = LocalizationManager.translate(text.toString())
        backgroundTintList = ColorStateList.valueOf(Color.parseColor(ThemeManager.ACCENT_COLOR()))
    }
}
