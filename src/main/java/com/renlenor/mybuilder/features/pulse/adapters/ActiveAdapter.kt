package com.renlenor.mybuilder.features.pulse.adapters

import com.renlenor.mybuilder.features.pulse.models.BucketItem
import com.renlenor.mybuilder.interfaces.ItemClickListener
import java.util.Calendar

/** Active tasks under a header for the month of their latest order. */
class ActiveAdapter(
    items: MutableList<BucketItem>,
    onClick: ItemClickListener.OnOneClickListener<BucketItem>,
    onEmpty: () -> Unit
) : DatedTaskAdapter(items, onClick, onEmpty, Calendar.MONTH, "MMMM yyyy")
