/*
 * A single-method callback taking the clicked item, returning a Boolean.
 */
package com.renlenor.mybuilder.interfaces

interface ItemClickListener {
    fun interface OnOneClickListener<T> {
        fun onClick(item: T): Boolean
    }
}
