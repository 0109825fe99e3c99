package com.renlenor.mybuilder.data.managers

import android.content.Context
import com.google.gson.Gson

/**
 * Keeps one object per class, as JSON in the app's preferences.
 */
class DataManager(context: Context) {
    private val prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun addObject(obj: Any?) {
        obj ?: return
        prefs.edit().putString(obj.javaClass.name, gson.toJson(obj)).apply()
    }

    fun <T> getObject(type: Class<T>): T? = prefs.getString(type.name, null)?.let { gson.fromJson(it, type) }
}
