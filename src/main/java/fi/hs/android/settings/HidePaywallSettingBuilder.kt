/*
 * Adds a switch row for hiding the paywall, bound to the settings observable. Unlike the
 * error-report switch, no onClick handler is passed.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.settings.Settings
import fi.hs.android.recyclerviewsegment.Segment.SegmentTransaction

object HidePaywallSettingBuilder : (SegmentTransaction, Settings) -> Unit {
    override fun invoke(transaction: SegmentTransaction, settings: Settings) {
        transaction.addSwitch(
            label = R.string.settings_hide_paywall_label,
            description = R.string.settings_hide_paywall_description,
            value = settings.hidePaywallObservable
        )
    }
}
