/*
 * Decides where an audiobook should start playing by comparing the position saved on this device
 * with one synced from another device, then starts playback. Both public entry points feed into
 * the private resolver. It reads positions from the book library, falls back to the sync service,
 * and turns each position into playback info through a function passed in by the caller. It then
 * emits a single ListeningBehavior. The companion's decision function either picks a position or
 * asks the user to choose. play() then either prepares the player at the chosen position or
 * toggles playback.
 */
package fi.selbenix.booklibraryui.controllers

import android.app.Activity
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.audiobooks.Audiobook
import fi.selbenix.booklibraryui.audiobooks.AudiobookPlayer
import fi.selbenix.booklibraryui.audiobooks.ListeningBehavior
import fi.selbenix.booklibraryui.audiobooks.ListeningBehaviorPromptForPositionChoice
import fi.selbenix.booklibraryui.audiobooks.ListeningBehaviorShowPlayer
import fi.selbenix.booklibraryui.audiobooks.Position
import fi.selbenix.booklibraryui.audiobooks.PositionChoicePrompt
import fi.selbenix.booklibraryui.audiobooks.PositionPlaybackAvailable
import fi.selbenix.booklibraryui.audiobooks.PositionPlaybackInfo
import fi.selbenix.booklibraryui.audiobooks.PositionPlaybackNotAvailable
import fi.selbenix.booklibraryui.audiobooks.SyncedAudioPositionAlertFactory
import fi.selbenix.booklibraryui.audiobooks.SyncedAudioPositionController
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.booklibraryui.library.BookLibraryEntry
import fi.selbenix.booklibraryui.model.ItemProvider
import fi.selbenix.common.Guid
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.subjects.SingleSubject
import kotlin.math.abs

/**
 * Two totalDuration values count as equal when they differ by strictly less than this. For
 * example, 4999 apart resolves silently, while 5000 apart triggers the choice prompt.
 */
private const val EQUAL_TIME_THRESHOLD: Long = 5000

class ListeningPositionController(
    private val bookLibrary: BookLibrary,
) : SyncedAudioPositionController {
    /**
     * Read once at construction; when it is null, play() returns without doing anything.
     */
    private val itemProvider: ItemProvider? = Provider.itemProvider.get()

    override fun listeningBehaviorForAudiobook(audiobook: Audiobook): Single<ListeningBehavior> {
        return listeningBehaviorForAudiobook(audiobook.guid) { audiobook.playbackInfoAtPosition(it) }
    }

    /**
     * Resolves the same way as for an Audiobook, but gets playback info from the library entry,
     * which is what play() has after looking up the guid.
     */
    fun listeningBehaviorForBookLibraryEntry(entry: BookLibraryEntry): Single<ListeningBehavior> {
        return listeningBehaviorForAudiobook(entry.guid) { entry.playbackInfoAtPosition(it) }
    }

    override fun play(activity: Activity, audiobookPlayer: AudiobookPlayer) {
        // Stops when there is no provider or no item for the player's guid, or, on the next line,
        // when the item is not a library entry.
        val item = itemProvider?.item(audiobookPlayer.guid) ?: return
        if (item !is BookLibraryEntry) return

        // Music skips position resolution entirely and simply toggles playback.
        if (item.isMusic) {
            audiobookPlayer.togglePlay()
            return
        }

        listeningBehaviorForBookLibraryEntry(item)
            .subscribeBy { behavior ->
                if (behavior is ListeningBehaviorPromptForPositionChoice) {
                    // The user's chosen position from the alert is handed to the player; nothing
                    // toggles playback on this branch.
                    SyncedAudioPositionAlertFactory
                        .alertForPositionChoice(behavior.prompt, activity)
                        .subscribeBy { position ->
                            audiobookPlayer.prepareForPlaybackAtPosition(position, true)
                        }
                } else if (behavior is ListeningBehaviorShowPlayer) {
                    // Only toggles when the player reports it can start; the position carried by
                    // the behavior is not passed to the player here.
                    if (audiobookPlayer.canStartPlaying) {
                        audiobookPlayer.togglePlay()
                    }
                }
            }
    }

    /**
     * The returned Single emits only when bookLibrary.positions invokes its callback. The
     * callback's first argument is ignored.
     */
    private fun listeningBehaviorForAudiobook(guid: Guid, playbackInfo: (Position) -> PositionPlaybackInfo): Single<ListeningBehavior> {
        val behaviorSubject = SingleSubject.create<ListeningBehavior>()

        bookLibrary.positions(guid) { _, latestPositionOnThisDevice ->
            val positionSyncService = Provider.positionSyncService.get()?.value

            // A synced position needs both a uuid on the guid and an available sync service;
            // otherwise it stays null.
            val latestPositionsOnOtherDevice = guid.uuid?.let { positionSyncService?.latestAudioPositionOnOtherDevice(it) }

            // A missing position maps to PositionPlaybackNotAvailable, so the decision function
            // always gets non-null info.
            val latestPlaybackInfoOnOtherDevice = latestPositionsOnOtherDevice?.let(playbackInfo) ?: PositionPlaybackNotAvailable

            // Prefers the library's position for this device and falls back to the sync service's
            // record of this device.
            val latestPosition = latestPositionOnThisDevice
                ?: guid.uuid?.let { positionSyncService?.latestAudioPositionOnThisDevice(it) }

            val latestPlaybackInfo = latestPosition?.let(playbackInfo) ?: PositionPlaybackNotAvailable

            behaviorSubject.onSuccess(
                behaviorForPositions(
                    localPosition = latestPosition,
                    syncedPosition = latestPositionsOnOtherDevice,
                    localPlaybackInfo = latestPlaybackInfo,
                    syncedPlaybackInfo = latestPlaybackInfoOnOtherDevice
                )
            )
        }

        return behaviorSubject
    }

    companion object {
        // Positions whose durations are close enough are resolved without prompting the user.
        internal fun behaviorForPositions(
            localPosition: Position?,
            syncedPosition: Position?,
            localPlaybackInfo: PositionPlaybackInfo,
            syncedPlaybackInfo: PositionPlaybackInfo
        ): ListeningBehavior {
            // Branches are checked in order. For example, local 120000 and synced 123000 differ by
            // 3000, so the synced position wins silently, while 120000 against 130000 prompts. If
            // one position exists but the other's info is unavailable, neither single-position
            // branch matches, so playback starts from the beginning.
            return when {
                localPosition != null && syncedPosition != null && localPlaybackInfo is PositionPlaybackAvailable && syncedPlaybackInfo is PositionPlaybackAvailable -> {
                    val localPositionDuration = localPlaybackInfo.totalDuration
                    val syncedPositionDuration = syncedPlaybackInfo.totalDuration
                    if (abs(localPositionDuration - syncedPositionDuration) < EQUAL_TIME_THRESHOLD) {
                        // In a near-tie the larger duration wins, and exactly equal durations keep
                        // the local position.
                        if (syncedPositionDuration > localPositionDuration) {
                            ListeningBehaviorShowPlayer(syncedPosition)
                        } else {
                            ListeningBehaviorShowPlayer(localPosition)
                        }
                    } else {
                        ListeningBehaviorPromptForPositionChoice(
                            PositionChoicePrompt(
                                localPosition, localPositionDuration, syncedPosition, syncedPositionDuration
                            )
                        )
                    }
                }
                localPosition != null && syncedPosition == null && localPlaybackInfo is PositionPlaybackAvailable -> ListeningBehaviorShowPlayer(localPosition)
                localPosition == null && syncedPosition != null && syncedPlaybackInfo is PositionPlaybackAvailable -> ListeningBehaviorShowPlayer(syncedPosition)
                else -> ListeningBehaviorShowPlayer(Position.beginning)
            }
        }
    }
}
