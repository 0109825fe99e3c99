/*
 * Small helpers on views, numbers, currency codes and contexts used across the screens.
 */
package com.renlenor.mybuilder.extensions

import android.content.Context
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/** Hides the view, animating the layout change of its parent. */
fun View.collapse() {
    (parent as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it) }
    // beginDelayedTransition comes before the visibility change so the parent animates it. A view
    // with no ViewGroup parent simply hides.
    gone()
}

/**
 * Shows the view, animating the parent's layout change the same way collapse does.
 */
fun View.expand() {
    (parent as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it) }
    show()
}

/** 12.0 -> "12", 12.5 -> "12.5" */
fun Float.toStringWithNoZeroDecimal(): String = BigDecimal(toString()).stripTrailingZeros().toPlainString()

/** Two decimals: 12.5 -> "12.50" */
fun Float.toRoundString(): String = String.format(Locale.US, "%.2f", this)

/** Currency code to its symbol ("USD" -> "$"); "" when unknown. */
fun String?.toSymbol(): String = this?.let { runCatching { Currency.getInstance(it).symbol }.getOrNull() } ?: ""

fun Context.toast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
