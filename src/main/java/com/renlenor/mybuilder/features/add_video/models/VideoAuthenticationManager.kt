/*
 * Builds the Authorization header for video service calls from the "video" preferences.
 */
package com.renlenor.mybuilder.features.add_video.models

import android.content.Context
import com.renlenor.mybuilder.App

/** The video service's token is the "video_token" setting. */
object VideoAuthenticationManager {

    /**
     * With no saved token the map is empty, and requests go without Authorization.
     */
    fun buildHeaders(): Map<String, String> =
        App.instance.getSharedPreferences("video", Context.MODE_PRIVATE).getString("video_token", null)
            ?.let { mapOf("Authorization" to "Bearer $it") } ?: emptyMap()
}
