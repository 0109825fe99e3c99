/*
 * Runs the text given in the layout through LocalizationManager.translate once, in init; text set
 * afterwards is not translated. HeadingText builds on this.
 */
package com.renlenor.mybuilder.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.renlenor.mybuilder.data.managers.LocalizationManager

/** Shows the text it is inflated with translated. */
open class TranslatedText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        text = LocalizationManager.translate(text.toString())
    }
}
