/*
 * Extension helpers that look up the SnapAdView with id adView in a view's hierarchy.
 */
@file:JvmName("SnapAdViewKt")

package fi.hs.android.appnexus

import android.view.View
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

fun View.containsSnapAdView(): Boolean {
    return snapAdView() != null
}

fun View.snapAdView(): SnapAdView? {
    return findViewById(R.id.adView)
}
