package com.renlenor.mybuilder.utils

import android.content.Context
import android.net.Uri
import java.io.File

object FileUtils {

    /** The file behind a file or content uri (a content one is copied to the cache); null when none. */
    fun getPathFromUri(context: Context, uri: Uri): String? = when (uri.scheme) {
        "file" -> uri.path
        "content" -> copyToCache(context, uri)
        else -> null
    }

    private fun copyToCache(context: Context, uri: Uri): String? = try {
        context.contentResolver.openInputStream(uri)?.use { input ->
            val file = File.createTempFile("upload", null, context.cacheDir)
            file.outputStream().use { input.copyTo(it) }
            file.path
        }
    } catch (e: Exception) {
        null
    }
}
