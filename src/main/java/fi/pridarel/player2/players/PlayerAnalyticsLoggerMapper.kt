/*
 * Builds the analytics LogEventDistributor from the two logger specifications, either possibly
 * null, then restores playback counters from a saved Bundle when one exists.
 */
package fi.pridarel.player2.players

import android.os.Bundle
import fi.pridarel.player2.analytics.implementation.json.JSONSpecification
import fi.pridarel.player2.analytics.types.LogEventDistributor
import io.reactivex.functions.Function

class PlayerAnalyticsLoggerMapper(
        private val player: AbstractPridarelPlayer,
        private val passThroughVariables: Map<String, Any>,
        private val savedState: Bundle?
) : Function<Pair<JSONSpecification?, JSONSpecification?>, LogEventDistributor> {

    override fun apply(loggerSpecs: Pair<JSONSpecification?, JSONSpecification?>): LogEventDistributor {
        val specification = loggerSpecs.first
        val omnitureSpecification = loggerSpecs.second
        val analyticsLogger = LogEventDistributor(player.env, specification, omnitureSpecification, passThroughVariables, player.env.options.streamSense)
        // Without saved state the distributor keeps its own defaults; these three keys are read
        // unconditionally, so a missing key yields Bundle's default of false or 0.
        savedState?.let {
            analyticsLogger.videoStarted = it.getBoolean("videoStarted")
            analyticsLogger.clip = it.getInt("clip_number")
            analyticsLogger.currentBreak = it.getInt("currentBreak")
            // videoId and accumulated playing time are copied only when present, so a missing key
            // never overwrites the distributor's values with zero.
            if (it.containsKey("videoId")) {
                analyticsLogger.videoId = it.getInt("videoId")
            }
            if (it.containsKey("accumulatedPlayingTime")) {
                analyticsLogger.videoAccumulatedTime.accumulatedPlayingTimeInMillis = it.getLong("accumulatedPlayingTime")
            }
        }
        return analyticsLogger
    }
}
