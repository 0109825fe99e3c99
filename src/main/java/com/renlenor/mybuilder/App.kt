/*
 * Creates the process-wide singletons at startup and keeps them in the companion for the rest of
 * the app to read.
 */
package com.renlenor.mybuilder

import android.app.Application
import com.renlenor.mybuilder.data.managers.DataManager
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.remote.ApiManager

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        apiManager = ApiManager(this)
        dataManager = DataManager(this)
        // LocalizationManager.load reads App.apiManager, so it has to run after apiManager is
        // assigned.
        LocalizationManager.load()
    }

    companion object {
        lateinit var instance: App
        lateinit var apiManager: ApiManager
        lateinit var dataManager: DataManager
    }
}
