package com.renlenor.mybuilder.utils

import android.content.Context
import android.net.Uri
import java.io.File

object FileUtils {

    /** The file behind a file or content uri (a content one is copied to the cache when it has no file of its own); null when none. */
    fun getPathFromUri(context: Context, uri: Uri): String? = when (uri.scheme) {
        "file" -> uri.path
        "content" -> dataColumn(context, uri) ?: copyToCache(context, uri)
        else -> null
    }

    private fun dataColumn(context: Context, uri: Uri): String? = try {
        context.contentResolver.query(uri, arrayOf("_data"), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow("_data")) else null
        }?.takeIf { File(it).exists() }
    } catch (e: Exception) {
        null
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
