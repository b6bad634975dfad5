/*
 * Adds the facsimile auto-download dialog setting to a segment transaction. The settings, a
 * login-state observable and an enabled observable arrive together as one Data3. Login state picks
 * the description through FacsimileAutoDownloadDescriptionMapper. The stored mode observable
 * supplies the current value, and the enabled observable is passed through to the row.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.api.settings.Settings.FacsimileAutoDownloadMode.DISABLED
import fi.hs.android.common.api.settings.Settings.FacsimileAutoDownloadMode.WIFI
import fi.hs.android.common.api.settings.Settings.FacsimileAutoDownloadMode.WIFIANDMOBILE
import fi.hs.android.recyclerviewsegment.Segment.SegmentTransaction
import info.ljungqvist.yaol.Data3
import info.ljungqvist.yaol.Observable

object FacsimileAutoDownloadSettingBuilder : (
    SegmentTransaction,
    Data3<Settings, Observable<Boolean>, Observable<Boolean>>
) -> Unit {
    override fun invoke(
        transaction: SegmentTransaction,
        data: Data3<Settings, Observable<Boolean>, Observable<Boolean>>
    ) {
        // Destructuring follows Data3's component order. Both observables are Observable<Boolean>,
        // so a caller that swapped them would still compile but would mix up login state and
        // enablement.
        val (settings, loggedIn, enabled) = data
        // The three choices are listed as Wi-Fi and mobile, Wi-Fi only, then disabled. Each Triple
        // of mode, label resource and description resource becomes a DialogData, with both
        // resources wrapped by stringOrRes.
        transaction.addDialogSetting(
            label = R.string.settings_facsimiles_auto_download_label,
            description = loggedIn.map(FacsimileAutoDownloadDescriptionMapper),
            value = settings.facsimileAutoDownloadObservable,
            values = listOf(
                Triple(
                    WIFIANDMOBILE,
                    R.string.settings_facsimiles_auto_download_wifi_and_mobile_label,
                    R.string.settings_facsimiles_auto_download_wifi_and_mobile_description
                ),
                Triple(
                    WIFI,
                    R.string.settings_facsimiles_auto_download_wifi_only_label,
                    R.string.settings_facsimiles_auto_download_wifi_only_description
                ),
                Triple(
                    DISABLED,
                    R.string.settings_facsimiles_auto_download_disabled_label,
                    R.string.settings_facsimiles_auto_download_disabled_description
                )
            ).map { (mode, label, description) ->
                DialogData(
                    mode,
                    label.stringOrRes(),
                    description.stringOrRes()
                )
            },
            enabled = enabled
        )
    }
}
