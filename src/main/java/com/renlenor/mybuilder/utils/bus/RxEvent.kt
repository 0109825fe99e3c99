/*
 * Event types for RxBus; EventVideoProgress carries an integer progress.
 */
package com.renlenor.mybuilder.utils.bus

object RxEvent {
    data class EventVideoProgress(val progress: Int)
}
