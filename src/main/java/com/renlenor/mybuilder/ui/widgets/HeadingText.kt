/*
 * Adds bold weight to the current typeface after TranslatedText's init has already translated the
 * inflated text.
 */
package com.renlenor.mybuilder.ui.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

/** A bold, translated heading. */
class HeadingText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TranslatedText(context, attrs) {
    init {
        setTypeface(typeface, Typeface.BOLD)
    }
}
