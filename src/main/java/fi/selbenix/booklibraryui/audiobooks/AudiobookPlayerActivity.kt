/*
 * Shows and controls playback of one audiobook or music item named by a "guid" intent extra.
 * onCreate finds the item in the library, takes its start position from saved state or else from
 * the intent, gets a player and registers a listener. From then on, every UI refresh (buttons,
 * seek bar, TOC, cover, connection warning) is driven by the listener's callbacks. setupUi wires
 * the buttons to player calls and builds the speed, sleep timer and TOC helpers. A failed start
 * sets a flag so onResume and onDestroy skip the player, since the lateinit player may be
 * unassigned.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.annotation.SuppressLint
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.binding.ColorProvider
import fi.selbenix.booklibraryui.binding.adapters.AudiobookPlayerActivityOverrideAdapter
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.extensions.ifNotNullOrBlank
import fi.selbenix.common.promise.ProviderSingleWrapper
import fi.selbenix.common.rx.disposeIn
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.disposables.CompositeDisposable
import java.io.File

/**
 * Used both as the intent extra and as the saved-state bundle entry that holds a Position.
 */
private const val AUDIO_START_POSITION_KEY = "audio_start_position_key"

/**
 * The activity is passed to AudioSeekBarController as its SeekListener, so user seeks arrive in
 * onSeek.
 */
class AudiobookPlayerActivity : AppCompatActivity(), AudioSeekBarController.SeekListener {

    private lateinit var binding: AudiobookPlayerActivityOverrideAdapter

    private lateinit var audiobookPlayer: AudiobookPlayer
    /**
     * Taken from the library in onCreate; when null, the play button toggles the player directly
     * instead of going through this controller.
     */
    private var syncedAudioPositionController: SyncedAudioPositionController? = null

    private var audioSeekBarController: AudioSeekBarController? = null
    /**
     * The last cover file shown; it lets setCoverImages skip reloading and re-blurring the same
     * file on every metadata change.
     */
    private var latestCoverImageFile: File? = null
    /**
     * Restored from saved state, then replaced by onPositionStored; onSaveInstanceState writes it
     * out so a recreated activity can resume there.
     */
    private var latestStoredPosition: Position? = null

    private var sleepTimerPresenter: SleepTimerPresenter? = null
    private var speedSelectionPresenter: SpeedSelectionPresenter? = null
    private var tocViewManager: TocViewManager? = null

    private val disposeBag = CompositeDisposable()

    /**
     * Passed to prepareForPlayback on every resume; it is false only when a saved position was
     * restored in onCreate.
     */
    private var shouldStartPlaybackInOnResume: Boolean = true
    private var useBooksAppLayout: Boolean = false

    /**
     * Set by invalidStartStateError so lifecycle methods that run after finish() do not touch
     * audiobookPlayer.
     */
    private var isInvalidStartState: Boolean = false

    /**
     * Forwards overall progress computed by the seek bar controller to the TOC header.
     */
    private val totalProgressListener = object : AudioSeekBarController.TotalProgressListener {
        override fun onUpdate(progressPercentage: Int, progressTime: Int) {
            tocViewManager?.updateProgressHeader(progressPercentage, progressTime)
        }
    }

    /**
     * Reads state and metadata from the player rather than from callback arguments, so both the
     * playback-state and metadata callbacks can call it. Missing metadata gives a duration of 0.
     */
    private fun updateSeekBarAndProgressBar() {
        val state = audiobookPlayer.playbackState
        val metadata = audiobookPlayer.metadata
        val duration = metadata?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L
        audioSeekBarController?.duration = duration
        // Also passes the durations of the entries before and after the current one, which the
        // controller receives alongside the state.
        audioSeekBarController?.playbackStateChanged(state, audiobookPlayer.previousTocEntriesDuration, audiobookPlayer.remainingTocEntriesDuration)
        val tocEntry = audiobookPlayer.currentTocEntry
        tocViewManager?.updateProgress(state, tocEntry)

        val toc = audiobookPlayer.toc
        // A null toc makes the size null, so this is false and the title is not hidden on this
        // branch.
        val hasOnlyOneTrack = toc?.entries?.size == 1
        val isEqualToBookTitle = tocEntry?.title == audiobookPlayer.toc?.info?.title
        // Example: a TOC with one entry titled the same as the book, with the resource flag true,
        // hides the label; a second entry or a different title falls through to the else branch.
        if (hasOnlyOneTrack && isEqualToBookTitle && hideTrackTitleIfOnlyTrack) {
            hideTrackTitle()
        } else {
            val titleString = tocEntry?.title?.ifNotNullOrBlank()
            val trackIndex = tocEntry?.index?.toInt()
            if (titleString != null && trackIndex != null) {
                val trackTitle = if (audiobookPlayer.isMusic) {
                    // Music shows a numbered title; the entry index is zero-based, so index 0 is
                    // formatted as track 1.
                    resources.getString(R.string.audiobooksTrackTitle, trackIndex + 1, titleString)
                } else {
                    titleString
                }
                binding.audiobooksTrackTitleLabel.text = trackTitle
                binding.audiobooksTrackTitleLabel.visibility = View.VISIBLE
            } else {
                hideTrackTitle()
            }
        }
    }

    /**
     * Read from resources on each access rather than cached.
     */
    private val hideTrackTitleIfOnlyTrack
        get() = resources.getBoolean(R.bool.audiobooks_hide_track_title_if_only_track)

    private val hideTocIfOnlyOneTrack
        get() = resources.getBoolean(R.bool.audiobooks_hide_toc_if_only_one_track)

    private val isPlayingMusic
        get() = audiobookPlayer.isMusic

    // Lifecycle methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binding is assigned before any early return below, so later code that uses it never
        // meets an unassigned lateinit.
        val newBinding = Provider.bindingOverrideAdapterFactory.audiobookPlayerActivityBinding(layoutInflater)
        setContentView(newBinding.root)
        binding = newBinding

        useBooksAppLayout = resources.getBoolean(R.bool.audiobooks_use_books_app_layout)

        val guidString = intent.getStringExtra("guid")
        if (guidString == null) {
            invalidStartStateError("No guid in intent")
            return
        }
        // A string that Guid.newGuid cannot turn into a guid yields null and ends the activity.
        val guid = Guid.newGuid(guidString)
        if (guid == null) {
            invalidStartStateError("Invalid guid: $guidString")
            return
        }

        // If the library itself is null, audiobook is null as well, so the check below also covers
        // a missing library.
        val library = Provider.audiobookLibrary.get()
        val audiobook: Audiobook? = library?.audiobook(guid)
        if (audiobook == null) {
            invalidStartStateError("Could not get audiobook with guid: $guid")
            return
        }
        // Saved instance state wins over the intent extra. On API 33 and up the typed getter is
        // used; older versions cast with as?, so a wrong type yields null.
        val storedPosition: Position? = if (savedInstanceState != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelable(AUDIO_START_POSITION_KEY, Position::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getParcelable<Parcelable>(AUDIO_START_POSITION_KEY) as? Position
            }
        } else {
            null
        }
        latestStoredPosition = storedPosition
        // Example: after a configuration change with a stored position, this is false and onResume
        // calls prepareForPlayback(false); on a fresh launch it is true.
        shouldStartPlaybackInOnResume = storedPosition == null
        val startPosition: Position? = if (storedPosition != null) {
            storedPosition
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(AUDIO_START_POSITION_KEY, Position::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>(AUDIO_START_POSITION_KEY) as? Position
            }
        }

        // The non-null assertion holds here because a non-null audiobook implies a non-null
        // library.
        audiobookPlayer = library!!.audiobookPlayer(audiobook, startPosition)
        if (audiobookPlayer.invalidated) {
            invalidStartStateError("Player has been invalidated for audiobook with guid: $guid")
            return
        }
        syncedAudioPositionController = library.syncedAudioPositionController

        // Registered before the manual callback calls below, so later updates from the player are
        // not lost.
        audiobookPlayer.addListener(audiobookPlayerListener)

        // When the player has no TOC yet, UI setup waits for onPresentationMetadataReceived;
        // otherwise the two callbacks are invoked by hand to draw the current state at once.
        audiobookPlayer.toc?.let { toc ->
            setupUi(toc)
            audiobookPlayerListener.onMetadataChanged(audiobookPlayer.metadata)
            audiobookPlayerListener.onPlaybackStateChanged(audiobookPlayer.playbackState)
        }
    }

    /**
     * finish() does not stop the running onCreate, so every caller returns right after this.
     */
    private fun invalidStartStateError(message: String) {
        Log.error { message }
        isInvalidStartState = true
        finish()
    }

    override fun onResume() {
        super.onResume()
        if (isInvalidStartState) {
            return
        }
        // Makes hardware volume keys adjust the media stream while this screen is in front.
        volumeControlStream = AudioManager.STREAM_MUSIC
        audiobookPlayer.prepareForPlayback(shouldStartPlaybackInOnResume)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written when no position is known; a recreated activity then falls back to
        // the intent extra.
        latestStoredPosition?.let { latestStoredPosition ->
            outState.putParcelable(AUDIO_START_POSITION_KEY, latestStoredPosition)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        if (!isInvalidStartState) {
            audiobookPlayer.removeListener(audiobookPlayerListener)
        }
        // Null-safe because setupUi may never have run when the TOC never arrived or the start was
        // invalid.
        tocViewManager?.onDestroy()
        disposeBag.dispose()
        super.onDestroy()
    }

    // AudiobookPlayerListener

    private val audiobookPlayerListener = object : AudiobookPlayer.Listener {
        // setupUi can run both from onCreate and here. Each run recreates the controllers and
        // presenters and adds another colorsUpdated subscription to disposeBag.
        override fun onPresentationMetadataReceived(toc: Toc) {
            setupUi(toc)
        }

        override fun onTocUpdated(toc: Toc?) {
            toc?.let { tocViewManager?.setToc(it) }
        }

        override fun onTocEntry(tocEntry: TocEntry?) {
            tocViewManager?.selectEntry(tocEntry)
        }

        // Buttons are adjusted before the seek bar and track title are refreshed from the player.
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            Log.verbose { "$state" }
            adjustPlaybackButtonStates(state)
            updateSeekBarAndProgressBar()
        }

        // A metadata change can mean a new track, so the cover is looked up again; a file
        // identical to the current one is skipped.
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            Log.debug { "$metadata" }
            updateSeekBarAndProgressBar()
            updateCover()
        }

        override fun onSleepTimerUpdated(timeRemainingMillis: Long?) {
            sleepTimerPresenter?.updateSleepTimer(timeRemaining = timeRemainingMillis)
        }

        override fun onPlayerInvalidated() {
            finish()
        }

        // Only General errors produce a dialog; other error kinds are ignored here. The exception
        // text is appended after a blank line.
        override fun onUserVisibleError(error: AudiobookPlayerError) {
            if (error is AudiobookPlayerError.General) {
                val errorMessage = "\n\n(${error.exceptionMessage})"
                val builder = AlertDialog.Builder(this@AudiobookPlayerActivity)
                    .setTitle(getString(R.string.audiobooks_alert_playback_error_title))
                    .setMessage(getString(R.string.audiobooks_alert_playback_error_message) + errorMessage)
                    .setPositiveButton(getString(R.string.ok)) { _, _ -> }
                builder.create().show()
            }
        }

        override fun onConnectionUpdate(isConnectionAvailable: Boolean, errorReason: PlaybackConnectionMonitor.ErrorReason?) {
            Log.debug { "Connection available: $isConnectionAvailable, reason: $errorReason" }
            updateConnectionWarning(isConnectionAvailable, errorReason)
        }

        // Kept only for onSaveInstanceState; nothing else reads it.
        override fun onPositionStored(position: Position?) {
            this@AudiobookPlayerActivity.latestStoredPosition = position
        }
    }

    private fun setupUi(toc: Toc) {
        binding.audiobooksCloseButton.setOnClickListener { finish() }

        val audioSeekBar = binding.audiobooksPositionSeekBar
        setCoverImages(toc)
        binding.audiobooksAuthorLabel.text = toc.info.author
        binding.audiobooksBookTitleLabel.text = toc.info.title
        // The controller calls back into onSeek and totalProgressListener and writes the three
        // time labels.
        audioSeekBarController = AudioSeekBarController(
            audioSeekBar,
            this,
            totalProgressListener,
            binding.audiobooksSeekBarPositionLabel,
            binding.audiobooksSeekBarRemainingLabel,
            binding.audiobooksSeekBarTotalTimeRemainingLabel,
        )
        // Speed selection is offered only for non-music content. For music, the books-app layout
        // removes the button, while the other layout keeps its space with INVISIBLE.
        if (!isPlayingMusic) {
            binding.audiobooksSpeedButton.visibility = View.VISIBLE
            binding.audiobooksSpeedButton.text = audiobookPlayer.playbackSpeed.stringValue
            speedSelectionPresenter = SpeedSelectionPresenter(
                layoutInflater = LayoutInflater.from(this),
            ) { playbackSpeed ->
                audiobookPlayer.playbackSpeed = playbackSpeed
                // The label is re-read from the player after assignment, so it shows the speed the
                // player actually holds.
                binding.audiobooksSpeedButton.text = audiobookPlayer.playbackSpeed.stringValue
            }
            binding.audiobooksSpeedButton.setOnClickListener {
                speedSelectionPresenter?.openSpeedSelectionDialog(this)
            }
        } else {
            binding.audiobooksSpeedButton.visibility = if (useBooksAppLayout) View.GONE else View.INVISIBLE
        }

        tocViewManager = TocViewManager(
            binding = binding,
            listener = { entry ->
                Log.debug("Selected TOC entry: $entry")
                audiobookPlayer.selectTocEntry(entry)
            },
        ).apply {
            // Uses the player's current TOC rather than the toc argument.
            audiobookPlayer.toc?.let { setToc(it) }
        }

        if (hideTocIfOnlyOneTrack && toc.entries.size == 1) {
            binding.audiobooksTocButton.visibility = View.GONE
        } else {
            binding.audiobooksTocButton.visibility = View.VISIBLE
            binding.audiobooksTocButton.setOnClickListener {
                // Local copy so the mutable property can be smart-cast inside the click handler.
                val tocViewManager = tocViewManager
                if (tocViewManager?.isDrawerOpen() == true) {
                    tocViewManager.closeDrawer()
                } else {
                    tocViewManager?.openDrawer(audiobookPlayer.currentTocEntry)
                }
            }
        }

        binding.audiobooksPlayPauseButton.setOnClickListener {
            // When playback can start, the tap goes through checkPosition so a synced position
            // controller can handle it; otherwise it just toggles play.
            if (audiobookPlayer.canStartPlaying) {
                checkPosition()
            } else {
                audiobookPlayer.togglePlay()
            }
        }
        binding.audiobooksRewindButton.setOnClickListener { audiobookPlayer.rewind() }
        binding.audiobooksForwardButton.setOnClickListener { audiobookPlayer.fastForward() }

        // The books-app layout uses an icon button for the sleep timer and the other layout a
        // separate button; only the chosen one gets a click listener.
        val sleepTimerButton = if (useBooksAppLayout) {
            binding.audiobooksSleepTimerIconButton
        } else {
            binding.audiobooksSleepTimerButton
        }
        // A null selection cancels the timer; any other value is passed to the player as
        // milliseconds.
        sleepTimerPresenter = SleepTimerPresenter(
            layoutInflater = LayoutInflater.from(this),
            binding = binding,
            useBooksAppLayout = useBooksAppLayout,
            selection = { timeMillis ->
                if (timeMillis != null) {
                    Log.debug { "sleep timer set to $timeMillis milliseconds" }
                } else {
                    Log.debug { "sleep timer cancelled" }
                }
                audiobookPlayer.setSleepTimer(timeMillis)
            },
        ).also { it.updateColors() }
        sleepTimerButton.setOnClickListener {
            sleepTimerPresenter?.openSleepTimerDialog(this)
        }

        if (isPlayingMusic) {
            binding.audiobooksRewindButton.setImageResource(R.drawable.audiobooks_rewind_music)
            binding.audiobooksForwardButton.setImageResource(R.drawable.audiobooks_forward_music)
        } else {
            binding.audiobooksRewindButton.setImageResource(R.drawable.audiobooks_rewind)
            binding.audiobooksForwardButton.setImageResource(R.drawable.audiobooks_forward)
        }

        // Recolours the sleep timer whenever colours change; the subscription lasts until
        // onDestroy disposes disposeBag.
        ColorProvider.colorsUpdated
            .subscribeBy { sleepTimerPresenter?.updateColors() }
            .disposeIn(disposeBag)
    }

    private val coverImageStore: ProviderSingleWrapper<CoverImageStore> = Provider.coverImageStore

    private fun setCoverImages(toc: Toc) {
        // Without a cover store, the current cover views are left untouched.
        val coverImageStore = coverImageStore.get() ?: return
        // Looks up the cover for the current TOC entry. On error it shows the missing-cover
        // drawable and hides the blur and gradient layers.
        coverImageStore.imageFileFromToc(toc, tocEntry = audiobookPlayer.currentTocEntry)
            .subscribeBy(
                onError = {
                    val coverImageFallback = R.drawable.audiobooks_missing_cover
                    binding.audiobooksCoverImage.setImageResource(coverImageFallback)
                    binding.audiobooksBlurredCover.visibility = View.INVISIBLE
                    binding.audiobooksCoverGradient.visibility = View.INVISIBLE
                },
                onSuccess = { coverImageFile ->
                    if (coverImageFile == latestCoverImageFile) {
                        // The same file as last time needs no new image or blur.
                        return@subscribeBy
                    }
                    binding.audiobooksCoverImage.setImageURI(Uri.fromFile(coverImageFile))
                    setBlurredCover(coverImageFile = coverImageFile)
                    latestCoverImageFile = coverImageFile
                },
            )
    }

    private fun setBlurredCover(coverImageFile: File) {
        // Only a non-null bitmap shows the blur and gradient layers; a null result leaves their
        // visibility unchanged.
        Blur.blurImage(context = this, file = coverImageFile) { bitmap ->
            if (bitmap != null) {
                binding.audiobooksBlurredCover.visibility = View.VISIBLE
                binding.audiobooksCoverGradient.visibility = View.VISIBLE
                binding.audiobooksBlurredCover.setImageBitmap(bitmap)
            }
        }
    }

    @SuppressLint("SwitchIntDef")
    private fun adjustPlaybackButtonStates(state: PlaybackStateCompat?) {
        // PLAYING shows pause, ERROR shows play with skipping disabled, and buffering, connecting
        // or an unknown (null) state only disable skipping. Every other state shows play and
        // enables skipping.
        when (state?.state) {
            PlaybackStateCompat.STATE_PLAYING -> {
                Log.verbose { "Playing, enabling skip buttons" }
                binding.audiobooksPlayPauseButton.setImageResource(R.drawable.audiobooks_pause)
                binding.audiobooksRewindButton.isEnabled = true
                binding.audiobooksForwardButton.isEnabled = true
            }
            PlaybackStateCompat.STATE_ERROR -> {
                Log.verbose { "Error, disabling skip buttons but enabling play" }
                binding.audiobooksPlayPauseButton.setImageResource(R.drawable.audiobooks_play_arrow)
                binding.audiobooksRewindButton.isEnabled = false
                binding.audiobooksForwardButton.isEnabled = false
            }
            PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_CONNECTING, null -> {
                // keep button states as is
                Log.verbose { "Disabling skip buttons, let the play button be what it is: state ${state?.state}" }
                binding.audiobooksRewindButton.isEnabled = false
                binding.audiobooksForwardButton.isEnabled = false
            }
            else -> {
                Log.verbose { "Enabling skip buttons: state ${state.state}" }
                binding.audiobooksPlayPauseButton.setImageResource(R.drawable.audiobooks_play_arrow)
                binding.audiobooksRewindButton.isEnabled = true
                binding.audiobooksForwardButton.isEnabled = true
            }
        }
    }

    private fun hideTrackTitle() {
        // The books-app layout keeps the label's space with INVISIBLE; the other layout collapses
        // it with GONE.
        binding.audiobooksTrackTitleLabel.visibility = if (useBooksAppLayout) View.INVISIBLE else View.GONE
    }

    // SeekListener

    override fun onSeek(position: Int) {
        // Widens the seek bar's Int position to the Long the player takes.
        audiobookPlayer.seekTo(position.toLong())
    }

    /**
     * Reached only from the play button when the player reports it can start.
     */
    private fun checkPosition() {
        val syncedPositionController = syncedAudioPositionController
        if (syncedPositionController == null) {
            audiobookPlayer.togglePlay()
        } else {
            syncedPositionController.play(
                activity = this,
                audiobookPlayer = audiobookPlayer,
            )
        }
    }

    private fun updateConnectionWarning(isConnectionAvailable: Boolean, errorReason: PlaybackConnectionMonitor.ErrorReason?) {
        if (!isConnectionAvailable) {
            // Only NO_NETWORK gets its own text; a null reason, NETWORK_ERROR and NONE all show
            // the general network error.
            val errorLabelStringId = when (errorReason) {
                null -> R.string.audiobooksNetworkError
                PlaybackConnectionMonitor.ErrorReason.NO_NETWORK -> R.string.audiobooksNoConnection
                PlaybackConnectionMonitor.ErrorReason.NETWORK_ERROR, PlaybackConnectionMonitor.ErrorReason.NONE -> R.string.audiobooksNetworkError
            }
            binding.audiobooksNoConnectionLabel.text = getString(errorLabelStringId)
        }
        // The container is hidden whenever the connection is available, so an old message stays in
        // the label but is not visible.
        binding.audiobooksNoConnectionContainer.visibility = if (isConnectionAvailable) View.GONE else View.VISIBLE
    }

    private fun updateCover() {
        // No TOC means nothing to look up a cover from, so the call is skipped.
        val toc = audiobookPlayer.toc ?: return
        setCoverImages(toc)
    }
}
