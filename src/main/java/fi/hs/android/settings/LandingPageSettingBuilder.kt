/*
 * Adds the landing page row to a settings segment, using the remote list of pages, stored settings
 * and a dialog provider.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.settings.Settings
import info.ljungqvist.yaol.Data3
import info.ljungqvist.yaol.Observable

object LandingPageSettingBuilder : SegmentTransactionModifier<Data3<Observable<RemoteConfig.Pages>, Settings, DialogProvider>> by containsSegments({ (pages, settings, dialogProvider) ->
    addSetting(
        label = R.string.settings_landing_page_label,
        value = pages.join(settings.selectedLandingPageObservable, LandingPageNameResolver),
        enabled = pages.map(PagesNotEmptyMapper),
        onClick = LandingPageSelectorClickListener(dialogProvider),
    )
})
