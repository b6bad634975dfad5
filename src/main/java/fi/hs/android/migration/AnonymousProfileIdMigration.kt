package fi.hs.android.migration

import android.content.Context
import fi.hs.android.common.AdvertisingId
import fi.hs.android.common.AnonymousProfileId
import fi.hs.android.common.api.settings.Settings

/**
 * Reached for new installs too, so onMigrated runs whether or not the advertising id step ran.
 */
internal fun migrateAnonymousProfileId(
    context: Context,
    settings: Settings,
) {
    MigrationPreferences(context).anonymousProfileIdMigrationDone.migrate { onMigrated ->
        // Don't bother migrating id for totally new installs
        if (settings.launchCount > 0) {
            AdvertisingId.runAndOnChangeUntilTrue {
                when (it) {
                    // Returning false keeps waiting and checks again when the advertising id
                    // changes.
                    AdvertisingId.NotSet -> {
                        // Not ready yet
                        false
                    }
                    AdvertisingId.Missing -> {
                        // Advertising id is not available, so there is nothing to migrate
                        true
                    }
                    is AdvertisingId.Set -> {
                        // Migrate the advertising id to an anonymous id and we're done
                        AnonymousProfileId(context).migrate(it.id)
                        // Returning true stops further change callbacks.
                        true
                    }
                }
            }
        }
        onMigrated()
    }
}
