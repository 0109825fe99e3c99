package com.renlenor.mybuilder.data.remote

import android.content.Context
import com.renlenor.mybuilder.R
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The API's base url is the setting "api_base_url" (a system property) when set, else the
 * api_base_url string resource.
 */
class ApiManager(context: Context) {
    val apiService: ApiService = Retrofit.Builder()
        .baseUrl(System.getProperty(BASE_URL_SETTING) ?: context.getString(R.string.api_base_url))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    companion object {
        const val BASE_URL_SETTING = "api_base_url"
    }
}
