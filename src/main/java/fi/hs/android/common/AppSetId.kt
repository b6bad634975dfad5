/*
 * Holds the current App Set ID as a process-wide observable, which is NotSet until a lookup
 * succeeds. init() schedules an in-memory task with a five-minute period, tied to the foreground
 * observable through runWhen. The task blocks on the Play services AppSet client, turns any
 * failure into NotSet, and notifies observers only when the new value differs from the stored one.
 */
package fi.hs.android.common

import android.content.Context
import com.google.android.gms.appset.AppSet
import com.google.android.gms.tasks.Tasks
import com.fenravo.android.PausableScheduledTask
import com.fenravo.android.time.minutes
import info.ljungqvist.yaol.ObservableImpl
import mu.KotlinLogging

/**
 * a periodically updated appsetId
 */
sealed class AppSetId {

    object NotSet : AppSetId()

    data class Set(val id: String) : AppSetId()

    companion object : ObservableImpl<AppSetId>() {

        private var current: AppSetId = NotSet

        override val value: AppSetId
            get() = current

        fun init(context: Context, unpersistedSettings: UnpersistedSettings) {
            PausableScheduledTask.createInMemory("fi.hs.android.common.AppSetId.VALUE", 5.minutes) {
                val id = try {
                    Tasks.await(AppSet.getClient(context).appSetIdInfo)
                        .id
                } catch (e: Exception) {
                    logger.error(e) { "Couldn't obtain appsetId" }
                    null
                }
                val new = id?.let { Set(id) } ?: NotSet
                logger.debug { "new appsetId $new" }

                // Set is a data class, so equality compares ids, and an unchanged id sends no
                // notification.
                if (current != new) {
                    logger.debug { "setting appsetId from $current to $new" }
                    current = new
                    notifyChange()
                }
            }.runWhen(unpersistedSettings.inForegroundObservable)
        }
    }
}

private val logger = KotlinLogging.logger {}

val snapAppSetId get() = AppSetId.value
