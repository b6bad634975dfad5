/*
 * Tracks the device advertising id as an observable value with three states: NotSet before any
 * lookup finishes, Set with the id, or Missing. init schedules an in-memory PausableScheduledTask
 * with a 5-minute interval, gated by the foreground observable through runWhen. Each run queries
 * AdvertisingIdClient and notifies observers only when the state changes.
 */
package fi.hs.android.common

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.fenravo.android.PausableScheduledTask
import com.fenravo.android.runInUi
import com.fenravo.android.time.minutes
import info.ljungqvist.yaol.ObservableImpl
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

val advertisingId: AdvertisingId get() = AdvertisingId.value

sealed class AdvertisingId {

    data class Set(val id: String) : AdvertisingId()

    object Missing : AdvertisingId()

    object NotSet : AdvertisingId()

    companion object : ObservableImpl<AdvertisingId>() {

        /**
         * Starts as NotSet, and only the scheduled task replaces it.
         */
        private var currentValue: AdvertisingId = NotSet

        override val value: AdvertisingId
            get() = currentValue

        fun init(context: Context, unpersistedSettings: UnpersistedSettings) {
            runInUi {
                PausableScheduledTask
                    .createInMemory("fi.hs.android.common.AdvertisingId.VALUE", 5.minutes) {
                        // An id with limited ad tracking is treated as missing
                        val advertisingId = try {
                            AdvertisingIdClient.getAdvertisingIdInfo(context)
                                ?.takeUnless { it.isLimitAdTrackingEnabled }
                                ?.id
                        } catch (e: Exception) {
                            logger.error(e) { "Couldn't obtain advertisingId" }
                            // Any lookup failure becomes Missing, which replaces an earlier Set
                            // value instead of keeping it.
                            null
                        }

                        val newValue =
                            if (advertisingId != null) Set(advertisingId)
                            else Missing
                        logger.debug { "new AdvertisingId $newValue" }

                        // Data class equality means a repeated Set("x") after Set("x") triggers no
                        // notification, while Set("x") followed by Missing does.
                        if (value != newValue) {
                            logger.debug { "setting AdvertisingId from $value to $newValue" }
                            currentValue = newValue
                            notifyChange()
                        }
                    }.runWhen(unpersistedSettings.inForegroundObservable)
            }
        }

    }

}
