/*
 * Registers two singletons in this dependency module: a holder that exposes the
 * DelegatingPushNotificationBuilder class object, and a NotificationTracker created from the
 * Context resolved via get().
 */
package fi.hs.android.notifications.koin

import com.fenravo.android.koin.SnapModule
import com.fenravo.android.koin.snapModule
import fi.hs.android.common.api.notifications.NotificationTracker
import fi.hs.android.notifications.PushNotificationBuilderClassHolder
import fi.hs.android.notifications.notificationTracker
import fi.hs.android.notifications.spns.DelegatingPushNotificationBuilder

val notificationsModule: SnapModule = snapModule {

    single<PushNotificationBuilderClassHolder> {
        pushNotificationBuilderClassHolder()
    }

    single<NotificationTracker> { notificationTracker(context = get()) }
}

private fun pushNotificationBuilderClassHolder() =
    object: PushNotificationBuilderClassHolder {

    // Exposes the class object itself rather than an instance, so whoever reads the holder decides
    // how to instantiate the builder.
    override val get: Class<DelegatingPushNotificationBuilder> = DelegatingPushNotificationBuilder::class.java
}
