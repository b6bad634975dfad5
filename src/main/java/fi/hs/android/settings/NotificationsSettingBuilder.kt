/*
 * Adds a notifications row whose only job is to open the notifications screen.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.providers.ComponentProvider
import info.ljungqvist.yaol.Data2
import info.ljungqvist.yaol.immutableObservable

object NotificationsSettingBuilder : SegmentTransactionModifier<Data2<ComponentProvider, Analytics>> by containsSegments({ (componentProvider, analytics) ->
    addSetting(
        label = R.string.settings_notifications_label,
        description = R.string.settings_notifications_description,
        value = immutableObservable(null),
        onClick = NotificationsClickListener(componentProvider, analytics),
    )
})
