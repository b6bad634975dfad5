/*
 * Keeps the current Krux segment list in an observable and refreshes it from the Krux analytics
 * backend. A pausable task rereads the segments once a minute while the foreground observable lets
 * it run. Adding segments to a GTM event also rereads them and records that refresh as the task's
 * last run. The event gets the segments read before that refresh, joined by commas.
 */
package fi.hs.android.analytics

import android.content.Context
import androidx.annotation.Keep
import com.fenravo.android.time.minutes
import com.fenravo.android.PausableScheduledTask
import com.fenravo.android.time.Timestamp
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.analytics.KruxSegments
import fi.fenravo.kit.sanomakit_analytics_base.Engine
import fi.fenravo.kit.sanomakit_analytics_base.backend.BackendType
import fi.fenravo.kit.sanomakit_analytics_base.events.Event
import fi.fenravo.kit.sanomakit_analytics_krux.Krux
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.mutableObservable

class KruxSegmentsImpl(
    context: Context,
    private val unpersistedSettings: UnpersistedSettings,
) : KruxSegments {

    /**
     * Looked up on first use; the cast throws if the engine's KRUX backend is missing or not a
     * Krux.
     */
    private val KRUX: Krux by lazy {
        Engine.getInstance().getBackend(BackendType.KRUX) as Krux
    }

    private val internalSegmentsObservable = mutableObservable<List<String>>(listOf())
    /**
     * Assigning segments updates the value that subscribers see through observable.
     */
    private var segments by internalSegmentsObservable
    override val observable: Observable<List<String>> = internalSegmentsObservable

    @Keep
    private val updateTask = PausableScheduledTask.create(
        context = context,
        id = "krux-segments-update-task",
        period = 1.minutes,
        task = {
            segments = kruxSegments
        }
    ).also { it.runWhen(unpersistedSettings.inForegroundObservable) }

    /**
     * Only events bound for GTM are changed; for any other backend list this does nothing.
     */
    override fun addKruxSegmentsToEvent(e: Event, backends: List<BackendType>) {
        if (backends.contains(BackendType.GTM)) {
            val segmentsBeforeFetch = kruxSegments

            // Refresh right away and count it as the scheduled run
            updateTask.setLastExecutionTime(Timestamp.AbsoluteTime.now())
            segments = kruxSegments

            // Uses the earlier read, so the event carries the segments as they stood before this
            // refresh; an empty list gives an empty string.
            e.addCustomParameter(BackendType.GTM, "kruxSegments", segmentsBeforeFetch.joinToString(","))
        }
    }

    /**
     * Reads a new copy from the backend on every access.
     */
    private val kruxSegments: List<String>
        get() {
            return KRUX.segmentArray.toList()
        }
}
