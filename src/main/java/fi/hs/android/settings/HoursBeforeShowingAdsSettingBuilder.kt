/*
 * Adds an editable text row for how long ads stay hidden after installation. The displayed text
 * comes from a String observable supplied together with the settings. Edited text is parsed and
 * stored by TimeBeforeShowingAdsUpdater.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.settings.Settings
import fi.hs.android.recyclerviewsegment.Segment.SegmentTransaction
import info.ljungqvist.yaol.Data2
import info.ljungqvist.yaol.Observable

object HoursBeforeShowingAdsSettingBuilder : (SegmentTransaction, Data2<Settings, Observable<String>>) -> Unit {
    override fun invoke(transaction: SegmentTransaction, data: Data2<Settings, Observable<String>>) {
        val (settings, hoursObservable) = data
        // Entering "12h" or "12" stores twelve hours. Text that does not parse as a number stores
        // null.
        transaction.addTextSetting(
            label = R.string.settings_appnexus_show_ads_after_installation_title,
            description = R.string.settings_appnexus_show_ads_after_installation_description,
            value = hoursObservable.stringOrRes(),
            onChangeCallback = TimeBeforeShowingAdsUpdater(settings)
        )
    }
}
