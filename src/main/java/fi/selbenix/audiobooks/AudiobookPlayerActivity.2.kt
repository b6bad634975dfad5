/*
 * Runs the full-screen player screen for one audiobook or music album. onCreate reads the "guid"
 * extra, gets the book and a player from the shared library, and registers a listener. It builds
 * the UI at once if presentation metadata is already there, or later when the player reports it.
 * Player callbacks then update the seek bar controller, the TOC drawer, the sleep timer presenter
 * and the track label, while button clicks go back to the player as commands. The
 * isInvalidStartState flag lets onResume and onDestroy skip the player when onCreate finished
 * early.
 */
package fi.selbenix.audiobooks

import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.extensions.ifNotNullOrBlank
import java.io.File

/**
 * Implements SeekListener so that drags on the seek bar reach onSeek and become player seeks.
 */
class AudiobookPlayerActivity : AppCompatActivity(), AudioSeekBarController.SeekListener {
    /**
     * Assigned only in onCreate, after the library and book lookup succeeds, so every later use
     * depends on that path having completed.
     */
    private lateinit var audiobookPlayer: AudiobookPlayer
    private var tocViewManager: TocViewManager? = null
    private var audioSeekBarController: AudioSeekBarController? = null
    private var syncedAudioPositionController: SyncedAudioPositionController? = null
    private var sleepTimerPresenter: SleepTimerPresenter? = null
    private var speedSelectionPresenter: SpeedSelectionPresenter? = null
    /**
     * Set when onCreate calls finish() before completing setup; it stops onResume from starting
     * playback and stops onDestroy from removing the listener.
     */
    private var isInvalidStartState: Boolean = false
    /**
     * Read from resources in onCreate before setupUi can run. It decides which sleep timer view is
     * used and whether hidden views keep their space.
     */
    private var useBooksAppLayout = false

    /**
     * Can run from onCreate and again from onPresentationMetadataReceived. Each call builds new
     * controllers and presenters that replace the previous ones, and it rebinds every click
     * listener.
     */
    private fun setupUi(presentationMetadata: AudiobookPresentationMetadata) {
        findViewById<ImageButton>(R.id.audiobooksCloseButton).setOnClickListener {
            finish()
        }
        val coverImage = findViewById<ImageView>(R.id.audiobooksCoverImage)
        coverImage.setImageURI(Uri.fromFile(presentationMetadata.coverImageFile))
        setBlurredCover(presentationMetadata.coverImageFile)

        val authorLabel = findViewById<TextView>(R.id.audiobooksAuthorLabel)
        authorLabel.text = presentationMetadata.info.author

        val bookTitleLabel = findViewById<TextView>(R.id.audiobooksBookTitleLabel)
        bookTitleLabel.text = presentationMetadata.info.title

        // Until this controller exists, the listener's seek bar updates are no-ops because they go
        // through the nullable field.
        audioSeekBarController = AudioSeekBarController(
            seekBar = findViewById(R.id.audiobooksPositionSeekBar),
            listener = this,
            totalProgressListener = totalProgressListener,
            startTextView = findViewById(R.id.audiobooksSeekBarPositionLabel),
            endTextView = findViewById(R.id.audiobooksSeekBarRemainingLabel),
            totalProgressTextView = findViewById(R.id.audiobooksSeekBarTotalTimeRemainingLabel)
        )

        // Runs after the seek bar controller is created so that its isStreaming flag is applied to
        // this instance.
        updateUiStreamingStatus()

        // Show speed selection button for non-music books
        if (!audiobookPlayer.isMusic && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The speed control appears only when both conditions hold, so music and older API
            // levels never get a SpeedSelectionPresenter.
            val speedButton = findViewById<Button>(R.id.audiobooksSpeedButton).apply {
                visibility = View.VISIBLE
                text = audiobookPlayer.playbackSpeed.stringValue
            }
            val layoutInflater = LayoutInflater.from(this@AudiobookPlayerActivity)
            speedSelectionPresenter = SpeedSelectionPresenter(
                layoutInflater = layoutInflater,
                speedSelectionListener = {
                    audiobookPlayer.playbackSpeed = it
                    findViewById<Button>(R.id.audiobooksSpeedButton).text =
                        audiobookPlayer.playbackSpeed.stringValue
                }
            )
            speedButton.setOnClickListener {
                speedSelectionPresenter?.openSpeedSelectionDialog(this@AudiobookPlayerActivity)
            }
        } else {
            findViewById<Button>(R.id.audiobooksSpeedButton).apply {
                // In the books layout, GONE removes the button from the layout; otherwise
                // INVISIBLE keeps its space so neighbouring controls do not shift.
                visibility = if (useBooksAppLayout) View.GONE else View.INVISIBLE
            }
        }

        // Show table of contents
        tocViewManager = TocViewManager(
            tocDrawer = findViewById(R.id.audiobooksTocDrawer),
            drawerLayout = findViewById(R.id.audiobooksDrawerLayout),
            tocEntrySelectionListener = {
                Log.debug("Selected TOC entry: $it")
                audiobookPlayer.selectTocEntry(it)
            }
        ).apply {
            // The TOC may still be null here; onTocUpdated sets it once the player delivers it.
            audiobookPlayer.toc?.let { setToc(it) }
        }
        findViewById<ImageButton>(R.id.audiobooksTocButton).setOnClickListener {
            if (tocViewManager?.isDrawerOpen() == true) {
                tocViewManager?.closeDrawer()
            } else {
                tocViewManager?.openDrawer(audiobookPlayer.currentTocEntry)
            }
        }

        // Click handlers for the playback controls
        findViewById<ImageButton>(R.id.audiobooksPlayPauseButton).setOnClickListener {
            // When playback can start, checkPosition may hand the start to the synced position
            // controller; otherwise the button simply toggles play and pause.
            if (audiobookPlayer.canStartPlaying) {
                checkPosition()
            } else {
                audiobookPlayer.togglePlay()
            }
        }
        findViewById<ImageButton>(R.id.audiobooksRewindButton).setOnClickListener {
            audiobookPlayer.rewind()
        }
        findViewById<ImageButton>(R.id.audiobooksForwardButton).setOnClickListener {
            audiobookPlayer.fastForward()
        }

        // The two layouts use different view types for this control; only the View click listener
        // and the presenter's iconView are used, so either works.
        val sleepTimerButton = if (useBooksAppLayout) {
            findViewById<Button>(R.id.audiobooksSleepTimerIconButton)
        } else {
            findViewById<LinearLayout>(R.id.audiobooksSleepTimerButton)
        }
        val layoutInflater = LayoutInflater.from(this@AudiobookPlayerActivity)
        sleepTimerPresenter = SleepTimerPresenter(
            layoutInflater = layoutInflater,
            iconView = sleepTimerButton,
            useBooksTextLabel = useBooksAppLayout,
            sleepTimerDurationListener = {
                if (it != null) {
                    // A null duration means the timer was cancelled, and the null is passed on to
                    // the player unchanged.
                    Log.debug { "sleep timer set to $it milliseconds" }
                } else {
                    Log.debug { "sleep timer cancelled" }
                }
                audiobookPlayer.setSleepTimer(it)
            }
        )
        sleepTimerButton.setOnClickListener {
            sleepTimerPresenter?.openSleepTimerDialog(this@AudiobookPlayerActivity)
        }

        // Music albums get different skip icons from audiobooks.
        if (isPlayingMusic) {
            findViewById<ImageButton>(R.id.audiobooksRewindButton)
                .setImageResource(R.drawable.audiobooks_rewind_music)
            findViewById<ImageButton>(R.id.audiobooksForwardButton)
                .setImageResource(R.drawable.audiobooks_forward_music)
        } else {
            findViewById<ImageButton>(R.id.audiobooksRewindButton)
                .setImageResource(R.drawable.audiobooks_rewind)
            findViewById<ImageButton>(R.id.audiobooksForwardButton)
                .setImageResource(R.drawable.audiobooks_forward)
        }
    }

    /**
     * Does nothing when the resource flag is off. If the blur callback delivers a null bitmap, the
     * blurred cover and gradient stay hidden.
     */
    private fun setBlurredCover(coverImageFile: File) {
        if (!resources.getBoolean(R.bool.audiobooks_blurred_background_cover_enabled)) {
            return
        }
        Blur.blurImage(this, coverImageFile) { bitmap ->
            bitmap?.let {
                findViewById<ImageView>(R.id.audiobooksBlurredCover).run {
                    visibility = View.VISIBLE
                }
                findViewById<FrameLayout>(R.id.audiobooksCoverGradient).run {
                    visibility = View.VISIBLE
                }
                findViewById<ImageView>(R.id.audiobooksBlurredCover).setImageBitmap(it)
            }
        }
    }

    /**
     * Passes the overall book progress from the seek bar controller to the TOC drawer header.
     */
    private val totalProgressListener = object : AudioSeekBarController.TotalProgressListener {
        override fun onUpdate(totalProgress: Int, totalRemainingDuration: Int) {
            tocViewManager?.updateProgressHeader(totalProgress, totalRemainingDuration)
        }
    }

    /**
     * Registered in onCreate and removed in onDestroy; its callbacks go through the nullable
     * helper fields, so any that arrive before setupUi are ignored.
     */
    private val audiobookPlayerListener = object : AudiobookPlayer.Listener {
        private val activity = this@AudiobookPlayerActivity

        override fun onMetadataChanged(mediaMetadata: MediaMetadataCompat?) {
            Log.debug { "$mediaMetadata" }
            // Missing metadata gives a duration of 0.
            activity.audioSeekBarController?.setDuration(
                mediaMetadata?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0
            )
            // Refreshes with the player's current state so that the new duration is shown right
            // away, without waiting for the next playback state change.
            activity.updateSeekBarAndProgressBar(activity.audiobookPlayer.playbackState)
            activity.updateUiStreamingStatus()
        }

        override fun onPlaybackStateChanged(playbackState: PlaybackStateCompat?) {
            Log.verbose { "$playbackState" }
            // Only STATE_PLAYING shows the pause icon; a null state, paused, buffering and every
            // other state show the play arrow.
            activity.adjustPlayButtonState(playbackState != null && playbackState.state == PlaybackStateCompat.STATE_PLAYING)
            activity.updateSeekBarAndProgressBar(playbackState)
        }

        override fun onTocUpdated(toc: Toc) {
            tocViewManager?.setToc(toc)
            activity.updateUiStreamingStatus()
        }

        override fun onPresentationMetadataReceived(presentationMetadata: AudiobookPresentationMetadata) {
            activity.setupUi(presentationMetadata)
        }

        override fun onTocEntry(tocEntry: TocEntry?) {
            tocViewManager?.selectEntry(tocEntry)
        }

        override fun onSleepTimerUpdated(duration: Long?) {
            sleepTimerPresenter?.updateSleepTimer(duration)
        }

        // The screen closes whenever the player reports it is no longer usable.
        override fun onPlayerInvalidated() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audiobook_player)
        useBooksAppLayout = resources.getBoolean(R.bool.audiobooks_use_books_app_layout)

        // An unparseable guid throws IllegalStateException instead of taking the finish-and-return
        // path used for a missing book.
        val guidString: String = intent.getStringExtra("guid")
        val guid = Guid.newGuid(guidString) ?: throw IllegalStateException("Guid not valid")

        // Initialize media player with existing library
        val library = AudiobookLibraryProvider.library
        val book = library?.audiobook(guid)
        if (library == null || book == null) {
            Log.error { "Could not get audiobook with guid '$guid'" }
            isInvalidStartState = true
            finish()
            return
        }
        // Music always starts from the beginning; audiobooks use the start position from the
        // intent, which may be null.
        val startPosition: Position? =
            if (book.isMusic) {
                Position.beginning
            } else {
                intent.getParcelableExtra("audio_start_position_key")
            }
        audiobookPlayer = library.audiobookPlayer(book, startPosition)
        // A player that is already invalidated is treated like a missing book, so the screen
        // finishes before any listener is added.
        if (audiobookPlayer.invalidated) {
            Log.error { "Player has been invalidated for audiobook with guid '$guid'" }
            isInvalidStartState = true
            finish()
            return
        }

        syncedAudioPositionController = library.syncedAudioPositionController
        // Added before the manual replay below so that no later callback is missed.
        audiobookPlayer.addListener(audiobookPlayerListener)
        // When metadata is already available, the UI is built now and the current metadata and
        // playback state are replayed by hand, so the seek bar and play button start in sync.
        // Otherwise the UI waits for onPresentationMetadataReceived.
        audiobookPlayer.presentationMetadata?.let { presentationMetadata ->
            setupUi(presentationMetadata)
            audiobookPlayerListener.onMetadataChanged(audiobookPlayer.metadata)
            audiobookPlayerListener.onPlaybackStateChanged(audiobookPlayer.playbackState)
        }
    }

    override fun onResume() {
        super.onResume()

        if (isInvalidStartState) {
            return
        }

        // Makes the hardware volume keys control the music stream while this screen is in front.
        volumeControlStream = AudioManager.STREAM_MUSIC

        // Called on every resume, not only the first one.
        audiobookPlayer.startPlayback()
    }

    override fun onDestroy() {
        // Skipped for an invalid start, where the listener was never added and the player may be
        // uninitialized.
        if (!isInvalidStartState) {
            audiobookPlayer.removeListener(audiobookPlayerListener)
        }
        super.onDestroy()
    }

    /// When playback has been paused or started we should adjust the play/pause button state
    /// based on what the media session state transition was, either started or paused.
    private fun adjustPlayButtonState(isPlaying: Boolean) {
        if (isPlaying) {
            findViewById<ImageButton>(R.id.audiobooksPlayPauseButton)
                .setImageResource(R.drawable.audiobooks_pause)
        } else {
            findViewById<ImageButton>(R.id.audiobooksPlayPauseButton)
                .setImageResource(R.drawable.audiobooks_play_arrow)
        }
    }

    /**
     * run is inline, so the return leaves checkPosition itself. When a synced position controller
     * exists it takes over starting playback, and togglePlay is not called.
     */
    private fun checkPosition() {
        syncedAudioPositionController?.run {
            play(this@AudiobookPlayerActivity, audiobookPlayer)
            return
        }
        audiobookPlayer.togglePlay()
    }

    /**
     * This method is a convenience method to determine if a book is a music album.
     * @return `true` if the audiobook is a music album or `false` otherwise.
     */
    private val isPlayingMusic: Boolean
        get() = audiobookPlayer.isMusic

    /**
     * Sends the playback state, along with the durations before and after the current TOC entry,
     * to the seek bar. It then updates the drawer progress and the track title label.
     */
    private fun updateSeekBarAndProgressBar(playbackState: PlaybackStateCompat?) {
        audioSeekBarController?.playbackStateChanged(
            playbackState,
            audiobookPlayer.previousTocEntriesDuration,
            audiobookPlayer.remainingTocEntriesDuration
        )

        val currentTocEntry = audiobookPlayer.currentTocEntry
        tocViewManager?.updateProgress(playbackState, currentTocEntry)

        // The label is shown only when the title is non-blank and the index is non-null. If the
        // index is null, the inner let returns null and the elvis branch hides the label. Indexes
        // are zero-based, so index 2 is shown as track 3.
        currentTocEntry?.title?.ifNotNullOrBlank()?.let { title ->
            currentTocEntry.index?.let { index ->
                findViewById<TextView>(R.id.audiobooksTrackTitleLabel).run {
                    text =
                        resources.getString(R.string.audiobooksTrackTitle, index.toInt() + 1, title)
                    visibility = View.VISIBLE
                }
            }
        } ?: run {
            findViewById<TextView>(R.id.audiobooksTrackTitleLabel).run {
                // Mirrors the speed button rule but reversed: INVISIBLE in the books layout and
                // GONE otherwise.
                visibility = if (useBooksAppLayout) View.INVISIBLE else View.GONE
            }
        }
    }

    private fun updateUiStreamingStatus() {
        // With no current TOC entry the book counts as streamable. Rewind and forward are disabled
        // while streaming, e.g. a streamable entry disables both buttons.
        val isStreamable = audiobookPlayer.currentTocEntry?.isStreamable ?: true
        audioSeekBarController?.isStreaming = isStreamable
        findViewById<ImageButton>(R.id.audiobooksRewindButton).setEnabledWithImageState(!isStreamable)
        findViewById<ImageButton>(R.id.audiobooksForwardButton).setEnabledWithImageState(!isStreamable)
    }

    /**
     * The seek bar's progress value is passed straight to the player without conversion.
     */
    override fun onSeek(progress: Int) {
        audiobookPlayer.seekTo(progress)
    }
}
