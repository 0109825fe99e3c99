package com.renlenor.mybuilder.data.managers

import com.renlenor.mybuilder.App
import io.reactivex.schedulers.Schedulers

/**
 * The user's translations, a table from the API keyed by the app's own text.
 */
object LocalizationManager {
    private var table: Map<String, String> = emptyMap()

    fun load() {
        App.apiManager.apiService.translations
            .subscribeOn(Schedulers.io())
            .subscribe({ table = it }, { it.printStackTrace() })
    }

    fun translate(text: String): String = table[text] ?: text
}
