/*
 * Adds an info row to a settings segment that shows the library version string supplied by the
 * given observable.
 */
package fi.hs.android.settings

import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Observable

/**
 * The version of the FenravoKit library.
 */
object FenravoKitVersionSetting : SettingsListBuilderFunc<Observable<String>> {

    override operator fun invoke(builder: Segment.SegmentTransaction, data: Observable<String>) = with(builder) {
        addInfo(R.string.settings_sanomakit_version, value = data)
    }
}
