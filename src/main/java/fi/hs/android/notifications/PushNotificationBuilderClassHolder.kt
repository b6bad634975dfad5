/*
 * Supplies the PushNotificationBuilder subclass the manager hands to SPNS.
 */
package fi.hs.android.notifications

import com.zallavex.spns.client.android.PushNotificationBuilder

interface PushNotificationBuilderClassHolder {
    val get: Class<out PushNotificationBuilder>
}
