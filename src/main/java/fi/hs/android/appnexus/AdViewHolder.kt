/*
 * Wraps an ad with an integer id and delegates the HashCode interface to hashCodeOf(id).
 */
package fi.hs.android.appnexus

import fi.hs.android.common.api.providers.AppNexusAd
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.hashCodeOf

public data class AdViewHolder(val appNexusAd: AppNexusAd, val id: Int) : HashCode by hashCodeOf(id)
