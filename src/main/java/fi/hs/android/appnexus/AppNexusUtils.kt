package fi.hs.android.appnexus

import android.content.Context
import com.fenravo.android.time.Timestamp
import fi.hs.android.common.api.settings.Settings
import mu.KotlinLogging

private val logger = KotlinLogging.logger { }

fun setCoverAdShown(settings: Settings) {
    // Each call overwrites the earlier value with the current absolute time.
    settings.timeOfLastCoverAd = Timestamp.AbsoluteTime.now()
}


val Context.placementPrefixSeparator: String
    get() = getString(R.string.appnexus_placement_prefix_separator)


val Context.inventoryCodePrefix: String
    get() = getString(R.string.appnexus_inventory_code_prefix)
