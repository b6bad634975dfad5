/*
 * Carries what a list footer needs: analytics event fields, a step size, a shared observable
 * maximum size and a button stroke color.
 */
package fi.hs.android.news

import com.fenravo.android.ColorAttrOrRes

import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.hashCodeOf

import info.ljungqvist.yaol.MutableObservable

/**
 * HashCode is delegated to hashCodeOf(id), so only id feeds it.
 */
data class ListFooterDelegateData(
        val id: Int,
        val analytics: Analytics,
        val analyticsCategory: String,
        val analyticsAction: String,
        val analyticsLabel: String?,
        val analyticsPageId : String?,
        val increment: Int,
        val maxSizeObservable: MutableObservable<Int>,
        val buttonStrokeColor: ColorAttrOrRes
) : HashCode by hashCodeOf(id)
