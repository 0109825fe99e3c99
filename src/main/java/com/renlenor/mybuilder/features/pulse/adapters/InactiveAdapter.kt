/*
 * A plain TaskAdapter for the inactive bucket, with tap and empty callbacks but no sticky date
 * headers.
 */
package com.renlenor.mybuilder.features.pulse.adapters

import com.renlenor.mybuilder.features.pulse.models.BucketItem
import com.renlenor.mybuilder.interfaces.ItemClickListener

class InactiveAdapter(
    items: MutableList<BucketItem>,
    onClick: ItemClickListener.OnOneClickListener<BucketItem>,
    onEmpty: () -> Unit
) : TaskAdapter(items, onClick, onEmpty)
