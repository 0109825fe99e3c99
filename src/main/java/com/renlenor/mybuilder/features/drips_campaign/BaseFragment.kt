/*
 * Lets fragments in this package use the shared BaseFragment by its short name.
 */
package com.renlenor.mybuilder.features.drips_campaign

typealias BaseFragment = com.renlenor.mybuilder.base.BaseFragment
