package com.renlenor.mybuilder.features.pulse.adapters

import com.renlenor.mybuilder.features.pulse.models.BucketItem
import com.renlenor.mybuilder.interfaces.ItemClickListener
import java.util.Calendar

/** Autoship tasks under a header for the day of their autoship order. */
class AutoshipAdapter(
    items: MutableList<BucketItem>,
    onClick: ItemClickListener.OnOneClickListener<BucketItem>,
    onEmpty: () -> Unit
) : DatedTaskAdapter(items, onClick, onEmpty, Calendar.DAY_OF_YEAR, "MMM d, yyyy")
