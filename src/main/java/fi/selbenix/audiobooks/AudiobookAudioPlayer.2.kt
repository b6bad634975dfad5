/*
 * Plays an audiobook through Android's MediaPlayer, one TOC entry at a time. Each prepareTocEntry
 * call releases the previous player, builds a new MediaPlayer and stores a SingleSubject that
 * play, pause, seek, speed and state calls chain onto, so they act once that player is prepared.
 * MediaPlayer callbacks drive what happens next: completion moves to the next entry, retries a
 * suspected streaming failure or ends the book; info events track buffering; errorCallback, handed
 * to each wrapper, rebuilds the player at the last known position. An entry that is not yet
 * playable is parked in waitingTocEntry until updateToc delivers a playable version, and Listener
 * receives the state and lifecycle events.
 */
package fi.selbenix.audiobooks

import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Build

import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.Log.LogMessage
import fi.selbenix.common.rx.always
import fi.selbenix.common.rx.isCompleted
import fi.selbenix.common.rx.success
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.subjects.SingleSubject

import kotlin.math.abs

class AudiobookAudioPlayer(
	private val tocEntryPlaybackBroadcaster: TocEntryPlaybackBroadcaster,
	skipDurationSeconds: Int
) {
	/**
	 * Skip step in milliseconds; for example, 30 seconds gives 30000.
	 */
	private val skipDuration = skipDurationSeconds * 1000

	/**
	 * Null means no player exists; otherwise the subject succeeds with a wrapper once the player
	 * reports it is prepared.
	 */
	internal var mediaPlayer: SingleSubject<MediaPlayerWrapper>? = null
		set(value) {
			field = value
		}

	internal var toc: Toc? = null
	internal var currentTocEntry: TocEntry? = null
	var listener: Listener? = null
	/**
	 * Entry that was requested while unplayable; play, seekTo, the skips and changeToTrack clear
	 * it, and updateToc starts it when a playable copy arrives.
	 */
	private var waitingTocEntry: TocEntry? = null
	/**
	 * Kept so play can reapply it, because each newly created MediaPlayer starts at its default
	 * speed.
	 */
	private var playbackSpeed = 1.0f
	private var isBuffering = false
	/**
	 * Refreshed on every successful read of playbackStateInfo; errorCallback uses it to pick a
	 * resume position.
	 */
	internal var lastPlaybackState: PlaybackStateInfo? = null

	private val onCompletionListener = object : MediaPlayer.OnCompletionListener {

		// Decides between retrying the same entry, advancing to the next one, or finishing the
		// book.
		override fun onCompletion(player: MediaPlayer) {
			val toc = toc ?: return
			val tocEntry = currentTocEntry ?: return
			val nextTocEntry = toc.nextTocEntry(tocEntry)
			val listener = listener

			Log.debug(LogMessage { "Current TOC entry: $tocEntry" })
			Log.debug(LogMessage { "Next TOC entry: $nextTocEntry" })
			Log.debug(LogMessage { "Media player duration of current entry (milliseconds): ${player.duration}" })

			// A null duration becomes 0, which turns off the streaming-error check below.
			val expectedDurationMillis = (tocEntry.duration ?: 0) * 1000
			Log.debug(LogMessage { "Expected duration (milliseconds): $expectedDurationMillis" })
			Log.debug(LogMessage { "Current position (milliseconds): ${player.currentPosition}" })

			// Example: an expected 600 s gives 600000; if the player reports 412000, the
			// difference of 188000 marks the track as probably cut short.
			val probableStreamingError = if (expectedDurationMillis > 0) {
				try {
					val duration = player.duration
					// Allow up to a second of difference from the expected duration
					abs(expectedDurationMillis - duration) > 1000
				} catch (e: Exception) {
					// Failing to read the duration counts as an error
					Log.error(e)
					true
				}
			} else {
				// Don't know what the expected duration is, so keep going
				false
			}

			// Detaches this listener so the finished player cannot deliver another completion
			// while the replacement is prepared.
			player.setOnCompletionListener(null)

			if (probableStreamingError) {
				Log.debug(LogMessage { "Probable streaming error, retrying" })
				// Resume at the last position the player reached.
				val position = try {
					player.currentPosition.toLong()
				} catch (e: Exception) {
					0L
				}
				// prepareTocEntry replaces the player, so the seek and play chain onto the new
				// subject.
				prepareTocEntry(tocEntry)
					.success {
						seekTo(position)?.success {
							play()?.success { sendPlaybackStateInfo() }
						}
					}
			} else if (nextTocEntry != null) {
				Log.debug(LogMessage { "Playing next entry" })
				// State is read before switching entries, so onTrackWillComplete sees the finished
				// track's index and position.
				playbackStateInfo.success { playbackStateInfo ->
					listener?.onTrackWillComplete(playbackStateInfo)
					val playbackObservable = playFromTocEntry(nextTocEntry)
					playbackObservable.always { _, _ ->
						listener?.onTrackDidComplete(nextTocEntry)
					}
				}
			} else {
				Log.debug(LogMessage { "Book completed" })
				listener?.onBookWillComplete()
				stop()

				// The first entry is prepared but not started, leaving the book ready to replay;
				// an empty entry list makes this index throw.
				val firstTocEntry = toc.entries[0]
				prepareTocEntry(firstTocEntry)
					.success { listener?.onBookDidComplete() }
			}
		}
	}

	private val bufferingUpdateListener = object : MediaPlayer.OnBufferingUpdateListener {

		override fun onBufferingUpdate(player: MediaPlayer, percent: Int) {
			Log.debug(LogMessage { "Buffered: $percent%" })
		}
	}

	private val infoListener = object : MediaPlayer.OnInfoListener {

		// Returning false reports the event as not handled.
		override fun onInfo(player: MediaPlayer, what: Int, extra: Int) : Boolean {
			when (what) {
				MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
					Log.debug(LogMessage { "Buffering start" })
					isBuffering = true
					listener?.onDidStartBuffering()
				}
				MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
					Log.debug(LogMessage { "Buffering end" })
					isBuffering = false
					listener?.onDidEndBuffering()
				}
			}
			return false
		}
	}

	private val onPreparedListener = object : MediaPlayer.OnPreparedListener {

		override fun onPrepared(player: MediaPlayer) {
			Log.debug(LogMessage { "Media player prepared" })
			// Completing the subject releases every call that chained onto it while preparation
			// was pending.
			mediaPlayer?.onSuccess(MediaPlayerWrapper(player, ::errorCallback))
		}
	}

	/**
	 * Builds a new subject on each read and fails it at once when no player is set.
	 */
	val playbackStateInfo: Single<PlaybackStateInfo>
		get() {
			val subject = SingleSubject.create<PlaybackStateInfo>()
			val wasSuccess = mediaPlayer?.success { mediaPlayerWrapper ->
				val tocEntryIndex = currentTocEntry?.index?.toLong() ?: -1L
				val currentPosition = mediaPlayerWrapper.currentPosition
				val duration = mediaPlayerWrapper.duration
				// State codes: 6 buffering, 3 playing, 1 not started, 2 paused
				val state =
					if (isBuffering) {
						6
					} else if (mediaPlayerWrapper.isPlaying) {
						3
					} else if (mediaPlayerWrapper.currentPosition == 0) {
						1
					} else {
						2
					}
				// Speed is 0 while not playing; below API 23 PlaybackParams is unavailable, so the
				// provider's default is reported.
				val speed = if (mediaPlayerWrapper.isPlaying) {
					if (Build.VERSION.SDK_INT < 23) {
						PlaybackSpeedProvider.getDefault().floatValue
					} else {
						mediaPlayerWrapper.playbackParams?.speed ?: 0f
					}
				} else {
					0f
				}
				val guidString = currentTocEntry?.guidString
				val guid = if (guidString == null) null else Guid.newGuid(guidString)

				val playbackStateInfo = PlaybackStateInfo(tocEntryIndex, currentPosition, duration, state, speed, guid)
				lastPlaybackState = playbackStateInfo
				subject.onSuccess(playbackStateInfo)
			} != null

			if (!wasSuccess) {
				Log.debug(LogMessage { "Media player not set" })
				subject.onError(Exception())
			}

			return subject
		}

	/**
	 * Example: if the last state has entry index 4 at 125000 ms and the current entry is also
	 * index 4, playback resumes at 125000; for any other index it restarts at 0.
	 */
	private fun errorCallback(e: Exception) {
		// Cleared first so prepareTocEntry neither fails nor releases the player that just
		// reported the error.
		mediaPlayer = null
		val currentTocEntry = currentTocEntry
		if (currentTocEntry != null) {
			// Resume at last known position.
			var position = 0
			lastPlaybackState?.let {
				if (currentTocEntry.index == it.currentTocEntryIndex.toInt()) {
					position = it.position
				}
			}
			listener?.onDidResetDueToError(e, lastPlaybackState)
			prepareTocEntry(currentTocEntry)
				.success {
					seekTo(position.toLong())?.success { sendPlaybackStateInfo() }
				}
		}
	}

	/**
	 * Returns a new, already failed Single for requests that are rejected.
	 */
	private val errorSingle: Single<Unit>
		get() {
			val subject = SingleSubject.create<Unit>()
			subject.onError(Exception())
			return subject
		}

	interface Listener {
		fun onBookDidComplete()
		fun onBookWillComplete()
		fun onTrackDidComplete(nextTocEntry: TocEntry)
		fun onTrackWillComplete(playbackStateInfo: PlaybackStateInfo)
		fun onWaitingForNextTrack()
		fun onDidGetNextTrack()
		fun onDidUpdatePlaybackState(playbackStateInfo: PlaybackStateInfo)
		fun onDidResetDueToError(e: Exception, lastPlaybackState: PlaybackStateInfo?)

		/**
		 * Called when audio playback starts buffering.
		 *
		 * @see onDidEndBuffering when buffering ends
		 */
		fun onDidStartBuffering()

		/**
		 * Called when audio playback stops buffering.
		 *
		 * @see onDidStartBuffering when buffering session starts
		 */
		fun onDidEndBuffering()
	}

	/**
	 * Unplayable entries pause playback, become the waiting entry and notify the listener instead
	 * of starting.
	 */
	internal fun playFromTocEntry(tocEntry: TocEntry): Single<Unit> {
		Log.debug(LogMessage { tocEntry.toString() })
		if (tocEntry.isPlayable) {
			stop()
			return prepareTocEntry(tocEntry)
				.success { play() }
				.map { }
		} else {
			Log.debug(LogMessage { "TOC entry is not playable" })
			pause()
			waitingTocEntry = tocEntry
			listener?.onWaitingForNextTrack()
			return errorSingle
		}
	}

	/**
	 * A pending subject is failed first so callers waiting on the old player do not hang, then the
	 * old player is released and its entry broadcast as ended.
	 */
	internal fun prepareTocEntry(tocEntry: TocEntry): Single<MediaPlayerWrapper> {
		Log.debug(LogMessage { tocEntry.toString() })
		mediaPlayer?.let { mediaPlayer ->
			if (!mediaPlayer.isCompleted) {
				mediaPlayer.onError(Exception())
			}
		}
		release()
		tocEntryPlaybackBroadcaster.sendPlaybackDidEnd(this@AudiobookAudioPlayer.currentTocEntry)

		currentTocEntry = tocEntry
		isBuffering = false

		val mediaPlayer = MediaPlayer()
		mediaPlayer.setOnCompletionListener(onCompletionListener)
		mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener)
		mediaPlayer.setOnInfoListener(infoListener)
		mediaPlayer.setOnPreparedListener(onPreparedListener)
		// On-disk files prepare synchronously and streams asynchronously; a setup exception yields
		// an already failed subject, and an entry that is neither throws IllegalStateException.
		this.mediaPlayer = when {
			tocEntry.isOnDisk -> {
				try {
					mediaPlayer.setDataSource(tocEntry.audioFile.path)
					mediaPlayer.prepare()
					SingleSubject.create()
				} catch (e: Exception) {
					val subject = SingleSubject.create<MediaPlayerWrapper>()
					subject.onError(e)
					subject
				}
			}
			tocEntry.isStreamable -> {
				try {
					mediaPlayer.setDataSource(tocEntry.audioLocalUrl)
					mediaPlayer.prepareAsync()
					SingleSubject.create()
				} catch (e: Exception) {
					val subject = SingleSubject.create<MediaPlayerWrapper>()
					subject.onError(e)
					subject
				}
			}
			else -> error("TOC entry not playable: $tocEntry")
		}
		return this.mediaPlayer as SingleSubject<MediaPlayerWrapper>
	}

	data class PlaybackStateInfo(
		val currentTocEntryIndex: Long,
		val position: Int, // ms
		val duration: Int, // ms
		val state: Int,
		val speed: Float,
		val guid: Guid?
	)

	/**
	 * Does nothing when no player is set, because the state Single fails in that case.
	 */
	internal fun sendPlaybackStateInfo() {
		playbackStateInfo.success { playbackStateInfo -> listener?.onDidUpdatePlaybackState(playbackStateInfo) }
	}

	/**
	 * Changes to the chapter at the given index and starts playing it.
	 *
	 * @param index
	 * Chapter index, starting from 0
	 * @return Single which completes if playback changed, errors if not.
	 */
	fun changeToTrack(index: Int): Single<Unit> {
		Log.debug(LogMessage { "" })
		waitingTocEntry = null
		// getOrNull turns an out-of-range index into the failed Single instead of an exception.
		toc?.entries?.getOrNull(index)?.let { tocEntry: TocEntry ->
			if (tocEntry.isPlayable) {
				return playFromTocEntry(tocEntry)
			} else {
				Log.warn(LogMessage { "tried changing to unplayable track" })
				return errorSingle
			}
		} ?: run {
			return errorSingle
		}
	}

	/**
	 * Returns null when no player exists.
	 */
	fun pause(): Single<Unit>? {
		Log.debug(LogMessage { "" })
		return mediaPlayer?.let {
			it.success { mediaPlayerWrapper: MediaPlayerWrapper ->
				mediaPlayerWrapper.pause()
			}?.map { }
		}
	}

	fun play(): Single<Unit>? {
		Log.debug(LogMessage { "" })
		waitingTocEntry = null
		return mediaPlayer?.let {
			it.success { mediaPlayerWrapper: MediaPlayerWrapper ->
				mediaPlayerWrapper.start()
				// Reapplies the stored speed because a freshly prepared player starts at normal
				// speed.
				setPlaybackSpeed(playbackSpeed)
			}?.map { }
		}
	}

	/**
	 * Will initialize everything needed to start audio playback, with the given TOC items.
	 *
	 * @param toc
	 * TOC entries of the Audiobook to be played.
	 * @param trackNumber
	 * The initial chapter entry which audio should be playing.
	 * @param trackPosition
	 * The starting position of the given track number
	 * @param playbackSpeed
	 * The speed of playback.
	 */
	fun prepareAudiobook(toc: Toc, trackNumber: Int, trackPosition: Long, playbackSpeed: Float): Single<Unit> {
		Log.debug(LogMessage { "" })
		this.toc = toc
		this.playbackSpeed = playbackSpeed
		// An out-of-range trackNumber throws here; the speed is stored before preparation so the
		// first play applies it.
		return prepareTocEntry(toc.entries[trackNumber])
			.success { seekTo(trackPosition) }
			.map { }
	}

	/**
	 * Releases the player only through its subject, then drops the reference so later calls see no
	 * player.
	 */
	fun release() {
		Log.debug(LogMessage { "" })
		mediaPlayer?.success { mediaPlayerWrapper ->
			mediaPlayerWrapper.release()
		}
		mediaPlayer = null
	}

	/**
	 * Will try to seek to the position specified.
	 *
	 * @param ms
	 * desired position in milliseconds
	 */
	fun seekTo(ms: Long): Single<Unit>? {
		Log.debug(LogMessage { "" })
		waitingTocEntry = null
		return mediaPlayer?.let {
			it.success { mediaPlayerWrapper: MediaPlayerWrapper ->
				mediaPlayerWrapper.seekTo(ms.toInt())
				Log.debug("new position: ${mediaPlayerWrapper.currentPosition}")
			}?.map { }
		}
	}

	fun setPlaybackSpeed(speed: Float): Single<Unit>? {
		Log.debug(LogMessage { "$speed" })

		// Below API 23 the requested speed is neither applied nor stored.
		return if (Build.VERSION.SDK_INT >= 23) {
			playbackSpeed = speed
			mediaPlayer?.let {
				it.success { mediaPlayerWrapper: MediaPlayerWrapper ->
					val newSpeedParams = PlaybackParams().setSpeed(speed)
					mediaPlayerWrapper.setPlaybackParams(newSpeedParams)
				}?.map { }
			}
		} else {
			errorSingle
		}
	}

	/**
	 * Will try to seek backward by the skip duration.
	 */
	fun skipBackward(): Single<Unit>? {
		Log.debug(LogMessage { "" })

		// Skipping is refused for streaming entries before any seek is attempted.
		currentTocEntry?.run {
			if (isStreamable) {
				Log.warn(LogMessage { "Skipping not allowed in streaming TOC entries" })
				return errorSingle
			}
		}

		waitingTocEntry = null
		return mediaPlayer?.let {
			it.success { mediaPlayerWrapper: MediaPlayerWrapper ->
				seekTo((mediaPlayerWrapper.currentPosition - skipDuration).toLong())
			}?.map { }
		}
	}

	/**
	 * Will try to seek forward by the skip duration.
	 */
	fun skipForward(): Single<Unit>? {
		Log.debug(LogMessage { "" })

		currentTocEntry?.run {
			if (isStreamable) {
				Log.warn(LogMessage { "Skipping not allowed in streaming TOC entries" })
				return errorSingle
			}
		}

		waitingTocEntry = null
		return mediaPlayer?.let {
			it.success { mediaPlayerWrapper: MediaPlayerWrapper ->
				val newPosition = mediaPlayerWrapper.currentPosition + skipDuration
				seekTo(newPosition.toLong())
			}?.map { }
		}
	}

	/**
	 * Will immediately stop playback.
	 */
	fun stop() {
		Log.debug(LogMessage { "" })
		// Stops the player but keeps it, so prepareTocEntry or release must still free it.
		mediaPlayer?.success { mediaPlayerWrapper: MediaPlayerWrapper -> mediaPlayerWrapper.stop() }
		tocEntryPlaybackBroadcaster.sendPlaybackDidEnd(currentTocEntry)
	}

	/**
	 * Either resumes a waiting entry or, when nothing is waiting, swaps the current entry for its
	 * refreshed counterpart.
	 */
	fun updateToc(toc: Toc) {
		Log.debug(LogMessage { "" })

		this.toc = toc

		waitingTocEntry?.let { waitingTocEntry ->
			Log.debug(LogMessage { "Attempting to start waiting TOC entry" })

			// The waiting entry is matched with isSameEntry; with no match it stays waiting and
			// the method returns.
			val tocEntry = waitingTocEntry.let { tocEntry ->
				toc.entries.firstOrNull { tocEntry.isSameEntry(it) }
			} ?: return

			if (!tocEntry.isPlayable) {
				Log.debug(LogMessage { "Did not get playable version of waiting TOC entry: $tocEntry" })
				return
			}

			prepareTocEntry(tocEntry)
				.success {
					play()
					this@AudiobookAudioPlayer.waitingTocEntry = null
					listener?.onDidGetNextTrack()
				}
			return
		}

		// Matching is by audioLocalUrl; a streaming entry that is now on disk is reloaded from the
		// file.
		toc.entries.firstOrNull { it.audioLocalUrl == currentTocEntry?.audioLocalUrl }?.let { tocEntry ->
			if (currentTocEntry?.isStreamable == true && tocEntry.isOnDisk) {
				Log.debug(LogMessage { "Switching from streaming to on-disk: $tocEntry" })

				currentTocEntry = tocEntry
				mediaPlayer?.success { mediaPlayer ->
					val wasPlaying  = mediaPlayer.isPlaying
					// Backs up half a second before reloading; for example, 90500 ms resumes at
					// 90000 ms.
					val seekTo = mediaPlayer.currentPosition - 500
					prepareTocEntry(tocEntry)
						.success {
							it.seekTo(seekTo)

							if (wasPlaying) {
								play()?.success {
									sendPlaybackStateInfo()
								}
							} else { // Send an update even when playback is not resumed
								sendPlaybackStateInfo()
							}
						}
				}
			} else {
				// Otherwise only the entry object is refreshed and the current player keeps
				// running.
				currentTocEntry = tocEntry
			}
		}
	}
}
