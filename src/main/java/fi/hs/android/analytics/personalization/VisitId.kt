package fi.hs.android.analytics.personalization

import com.fenravo.android.FenravoUtils
import com.fenravo.android.time.Timestamp.RelativeTime
import com.fenravo.android.time.minutes
import fi.hs.android.common.api.InForegroundStateHolder
import info.ljungqvist.yaol.Subscription
import java.io.Closeable
import kotlin.random.Random
import mu.KotlinLogging
import org.koin.core.scope.Scope

val REPLACE_VISIT_ID_AFTER = 30.minutes

private val logger = KotlinLogging.logger {}

/**
 * Always eight lowercase hex digits: 255 gives "000000ff", and a negative value such as -1 gives
 * "ffffffff".
 */
internal fun nextVisitId(): String =
        String.format("%08x", Random.nextInt())

/**
 * Helper class to handle generation of "visit id".
 *
 * The [value] is kept while the app is in foreground. It is replaced when the app comes back to
 * foreground from [InForegroundStateHolder] after having been in background for at least
 * [REPLACE_VISIT_ID_AFTER].
 */
internal class VisitId(scope: Scope) : Closeable {

    private val inForegroundStateHolder by scope.inject<InForegroundStateHolder>()

    /** Time of the latest transition to background. */
    private var toBackground = RelativeTime.now()

    var value = nextVisitId()
        private set

    // The id is only replaced on a transition into foreground. The elapsed time is measured from
    // the latest move to background, or from construction if there was none.
    private val sub: Subscription = inForegroundStateHolder.inForegroundObservable
            .onChange { inForeground ->
                when {
                    inForeground -> {
                        if (toBackground.hasElapsed(REPLACE_VISIT_ID_AFTER)) {
                            value = nextVisitId()
                            logger.info { "resetting visitId to $value" }
                        }
                    }
                    inForeground.not() -> {
                        toBackground = RelativeTime.now()
                    }
                }
            }

    // After closing, foreground changes no longer replace the value.
    override fun close() = FenravoUtils.close(sub)
}
