/*
 * A concrete settings fragment that gives the shared base fragment its NotificationsManager,
 * resolved lazily from Koin on first access.
 */
package fi.hs.android.notificationsettings

import fi.hs.android.common.NotificationsManager
import org.koin.android.ext.android.inject

class NotificationSettingsFragment : AbstractNotificationSettingsFragment() {
    override val notificationsManager: NotificationsManager by inject()
}
