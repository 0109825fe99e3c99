/*
 * Lets a receiver take a list of Learn banners to show.
 */
package com.renlenor.mybuilder.interfaces

import com.renlenor.mybuilder.features.learn.models.Banner

interface BannerAdapter {
    fun setLearnBanners(banners: List<Banner>)
}
