/*
 * Bundles everything a player's load call takes: the media configuration, where to start, and
 * optional playback, recommendation, ad and playlist settings. Only the media configuration and
 * start time are required, and every other field has a default.
 */
package fi.pridarel.player2.players.domain

import fi.pridarel.core.gatling.data.DrmToken
import fi.pridarel.core.gatling.data.MediaConfiguration
import fi.pridarel.core.gatling.data.Recommendations.RecommendationType

data class LoadContext(val mediaConfiguration: MediaConfiguration,
                       val startTime: ContentStartTime,
                       val recommendation: RecommendationType = RecommendationType.no_recommendation,
                       val recommendationSource: String = "",
                       val muted: Boolean = false,
                       val prerollsPlayed: Boolean = false,
                       val autostart: Boolean = true,
                       val drmToken: DrmToken = DrmToken.Error.BAD_DRM_TOKEN,
                       val playList: List<MediaIdentifier> = emptyList(),
                       val midrollTriggerPoint: Long = -1L,
                       val midrollBreaksAlreadyWatchedMs: AlreadyWatchedMidrollBreaks = AlreadyWatchedMidrollBreaks(emptyList())) {
  companion object {
    /**
     * Shared context built from MediaConfiguration.NOT_FOUND at offset 0, with every other field
     * left at its default.
     */
    val EMPTY_LOAD_CONTEXT = LoadContext(
            MediaConfiguration.NOT_FOUND,
            ContentStartTime.OffsetFromStart(0)
    )
  }
}
