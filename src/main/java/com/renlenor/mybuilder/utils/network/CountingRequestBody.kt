/*
 * Wraps an OkHttp request body so that each chunk reaching the network sink reports a running byte
 * total against the delegate's declared length.
 */
package com.renlenor.mybuilder.utils.network

import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/** Passes the delegate's bytes on, telling the listener how many have been written so far. */
class CountingRequestBody(private val delegate: RequestBody, private val listener: Listener) : RequestBody() {

    override fun contentType() = delegate.contentType()

    override fun contentLength() = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val contentLength = contentLength()
        val counting = object : ForwardingSink(sink) {
            var bytesWritten = 0L

            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                bytesWritten += byteCount
                listener.onRequestProgress(bytesWritten, contentLength)
            }
        }.buffer()
        delegate.writeTo(counting)
        // Flushing pushes the last buffered bytes through and fires the final report.
        // contentLength may be -1 when the delegate does not know it.
        counting.flush()
    }

    interface Listener {
        fun onRequestProgress(bytesWritten: Long, contentLength: Long)
    }
}
