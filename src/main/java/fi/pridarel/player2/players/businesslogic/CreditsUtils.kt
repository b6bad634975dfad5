/*
 * Decides from media metadata and playback progress whether playback is in the end credits, counts
 * as finished or counts as unfinished. Each check compares the millisecond position with a cutoff
 * taken either from the metadata's seconds or from a fixed margin before the end. Audio and video
 * use different margins, and isUnfinishedContent is built from the other checks.
 */
package fi.pridarel.player2.players.businesslogic

import fi.pridarel.core.gatling.data.MediaConfiguration
import fi.pridarel.player2.data.Progress

import java.util.concurrent.TimeUnit

object CreditsUtils {
    private val AUDIO_END_CREDITS_TIME_THRESHOLD = TimeUnit.SECONDS.toMillis(10)
    private val VIDEO_END_CREDITS_TIME_THRESHOLD = TimeUnit.SECONDS.toMillis(30)

    private val AUDIO_FINISHED_TIME_THRESHOLD = TimeUnit.SECONDS.toMillis(10)
    private val VIDEO_FINISHED_TIME_THRESHOLD = TimeUnit.SECONDS.toMillis(120)

    private val VIDEO_METADATA_FINISHED_TIME_DECREMENT = TimeUnit.SECONDS.toMillis(60)

    private val CLIP_TIME_THRESHOLD = TimeUnit.SECONDS.toMillis(300)

    fun isEndCredits(
            metadata: MediaConfiguration,
            progress: Progress
    ): Boolean {
        // endCreditsActual is in seconds and is converted to milliseconds to match progress.max
        // and progress.current.
        val endCredits = TimeUnit.SECONDS.toMillis(metadata.endCreditsActual)

        val threshold = if (metadata.isAudio) {
            progress.max - AUDIO_END_CREDITS_TIME_THRESHOLD
        } else {
            progress.max - VIDEO_END_CREDITS_TIME_THRESHOLD
        }

        // The metadata point is kept only when it is at least 1 ms and before the margin cutoff: a
        // 3,600,000 ms video has cutoff 3,570,000, so credits at 3,400 s give 3,400,000, while 0
        // or 3,590 s fall back to 3,570,000.
        val endCreditsFiltered = if (1 <= endCredits && endCredits < threshold) endCredits else threshold

        return currentContentIsEnding(metadata, progress) && progress.current >= endCreditsFiltered
    }

    fun isFinishedContent(
            metadata: MediaConfiguration,
            progress: Progress
    ): Boolean {
        // Video uses endCredits here rather than endCreditsActual, and its margin is 120 s, so
        // with no usable metadata a 60-minute video counts as finished from 3,480,000 ms.
        val endCredits = if (metadata.isAudio) {
            TimeUnit.SECONDS.toMillis(metadata.endCreditsActual)
        } else {
            TimeUnit.SECONDS.toMillis(metadata.endCredits)
        }

        val threshold = if (metadata.isAudio) {
            progress.max - AUDIO_FINISHED_TIME_THRESHOLD
        } else {
            progress.max - VIDEO_FINISHED_TIME_THRESHOLD
        }


        val endCreditsFiltered = if (1 <= endCredits && endCredits < threshold) endCredits else threshold

        // Video clips of 300 s or less never count as finished, because currentContentIsLongEnough
        // fails for them.
        return currentContentIsEnding(metadata, progress) && currentContentIsLongEnough(metadata, progress) && progress.current >= endCreditsFiltered
    }

    /**
     * True for non-live, valid, long-enough content whose position is still before the finished
     * cutoff.
     */
    fun isUnfinishedContent(
            metadata: MediaConfiguration,
            progress: Progress
    ): Boolean {
        return currentContentIsEnding(metadata, progress)
                && currentContentIsLongEnough(metadata, progress)
                && !isFinishedContent(metadata, progress)
    }

    /**
     * Checks only that the content is not live, has a nonzero duration and is valid; the position
     * is not consulted.
     */
    fun currentContentIsEnding(
            metadata: MediaConfiguration,
            progress: Progress
    ): Boolean = !metadata.isLive && progress.max != 0L && metadata.isValidContent

    /**
     * Audio always qualifies; video must be longer than 300,000 ms.
     */
    fun currentContentIsLongEnough(
            metadata: MediaConfiguration,
            progress: Progress
    ): Boolean = metadata.isAudio || progress.max > CLIP_TIME_THRESHOLD
}
