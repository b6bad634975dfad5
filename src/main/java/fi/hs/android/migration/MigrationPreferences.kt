package fi.hs.android.migration

import android.content.Context
import com.fenravo.android.extensions.timestampOptPreference
import com.fenravo.android.isNull
import com.fenravo.android.time.Timestamp
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.android.preferences.ObservablePreferenceFactory

class MigrationPreferences(context: Context) {
    /**
     * The file name and keys below are persisted, so renaming any of them makes those migrations
     * run again.
     */
    private val factory = ObservablePreferenceFactory.create(context, "MigrationPreferences")

    /**
     * Timestamp when MAL editions were deleted.
     */
    val malEditionsDeleted = factory.timestampOptPreference("malEditionsDeletedTimestamp")

    /**
     * Timestamp when Boa v1 editions were deleted.
     */
    val boaV1EditionsDeleted = factory.timestampOptPreference("boaV1EditionsDeletedTimestamp")

    /**
     * Timestamp when the anonymous profile id migration was done.
     */
    val anonymousProfileIdMigrationDone = factory.timestampOptPreference("anonymousProfileIdMigrationDone")

    /**
     * Timestamp when all issues for the Richie Editions SDK were deleted.
     */
    val deleteAllIssuesForRichieEditionsSdkDone = factory.timestampOptPreference("deleteAllIssuesForRichieEditionsSdkDone")

    /**
     * Timestamp when the Feeniks to Safe session migration was done.
     */
    val feeniksSafeMigrationDone = factory.timestampOptPreference("feeniksSafeMigrationDone")
}

/**
 * Run the [body] if the Observable is null (i.e. has not finished running the migration).
 *
 * Usage:
 * ```
 * MigrationPreferences(context).malEditionsDeleted.migrate {
 *     // Migration code
 *
 *     // Call when done:
 *     it()
 * }
 * ```
 */
fun MutableObservable<Timestamp.AbsoluteTime?>.migrate(body: (() -> Unit) -> Unit) {
    // The body runs only while no timestamp is stored. The timestamp is written only when the body
    // calls its callback, so a body that never calls it runs again on every call. Calling the
    // callback more than once overwrites the timestamp.
    if (this.value.isNull()) {
        body {
            value = Timestamp.AbsoluteTime.now()
        }
    }
}
