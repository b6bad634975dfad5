/*
 * Adds a switch for always showing tooltips, bound to an observable from UnpersistedSettings.
 * Unlike the text settings in this package, it passes no mapper and no save callback.
 */
package fi.hs.android.settings

import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.recyclerviewsegment.Segment

internal object AlwaysShowTooltipsSettingAction
    : (Segment.SegmentTransaction, UnpersistedSettings) -> Unit {
    override fun invoke(transaction: Segment.SegmentTransaction, unpersistedSettings: UnpersistedSettings) {
        transaction.addSwitch(
                label = R.string.settings_tooltips_always_shown_title,
                description = R.string.settings_tooltips_always_shown_description,
                value = unpersistedSettings.alwaysShowTooltipsObservable)
    }
}
