package com.renlenor.mybuilder.features.pulse.adapters

import com.renlenor.mybuilder.features.pulse.models.BucketItem

/** Completed tasks only show; their rows take no taps. */
class CompletedAdapter(items: MutableList<BucketItem>) : TaskAdapter(items)
