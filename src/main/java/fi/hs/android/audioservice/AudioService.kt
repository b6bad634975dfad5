package fi.hs.android.audioservice

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.fenravo.android.extensions.notificationManager
import com.fenravo.android.runInUi
import com.fenravo.android.time.Duration
import com.fenravo.android.time.milliseconds
import fi.hs.android.common.api.EditionId
import fi.hs.android.common.api.audio.AudioPlayer
import fi.hs.android.common.api.audio.AudioServiceStatus
import fi.hs.android.common.api.audio.PlaylistItem
import fi.hs.android.common.api.audio.PodcastPlaylistItem
import fi.hs.android.common.api.audio.Status
import fi.hs.android.common.api.audio.TtsContent
import fi.hs.android.common.api.audio.TtsEdition
import fi.hs.android.common.api.audio.TtsFeedPage
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.ArticleBodyPart
import fi.hs.android.common.api.model.Feed
import fi.hs.android.common.api.model.Teaser
import fi.hs.android.database.boa.Edition
import fi.hs.android.database.whenReady
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.immutableObservable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The foreground service that reads articles aloud and plays podcasts. Each command arrives as an
 * intent (see the companion) and becomes a [Task] on one queue, run one at a time; the play tasks
 * fill the playlist of [statusService], which the players' screens observe, and go foreground
 * with the playback notification.
 */
class AudioService : Service() {

    /**
     * The commands this service takes, as intent actions.
     */
    enum class Command {
        PLAY,
        PAUSE,
        TOGGLE_PLAY_PAUSE,
        STOP,
        PREV,
        NEXT,
        REWIND,
        FAST_FORWARD,
        SEEK,
        PLAY_ARTICLE_TTS,
        PLAY_PAGE_TTS,
        PLAY_EDITION_TTS,
        PLAY_PODCAST,
    }

    internal val statusService: AudioServiceStatus by lazy(AudioServiceStatusInjector(this, null, null))
    internal val analytics by lazy(AudioServiceAnalyticsInject(this))
    internal val settings by lazy(AudioServiceSettingsInject(this))
    internal val unpersistedSettings by lazy(UnpersistedSettingsInjector(this, null, null))
    internal val userEntitlements by lazy(AudioServiceUserEntitlementsInject(this))
    internal val editionDb by lazy(AudioServiceEditionDatabaseInject(this))
    private val articleDb by lazy(AudioServiceArticleDatabaseInject(this))
    private val database by lazy(AudioServiceDatabaseInject(this))
    private val componentProvider by lazy(AudioServiceComponentProviderInject(this))
    private val tagPageProvider by lazy(AudioServiceTagPageProviderInject(this))
    private val audioPlayerProvider by lazy(AudioServiceAudioPlayerProviderInject(this))

    @Suppress("UNCHECKED_CAST")
    private val remoteConfig by lazy { AudioServiceObservableInject(this)() as Observable<RemoteConfig> }

    internal val player: AudioPlayer by lazy { audioPlayerProvider.createAudioPlayer(this) }
    internal val notificationHelper by lazy { AudioNotificationHelper(this) }
    internal val localBroadcastManager: LocalBroadcastManager by lazy { LocalBroadcastManager.getInstance(this) }

    /**
     * The speech is fetched from here; the request itself is built by [readSpeakerHttpClient].
     */
    internal val readSpeakerUri: Uri by lazy { Uri.parse(getString(R.string.audio_readspeaker_url)) }

    private val tasks: ExecutorService = Executors.newSingleThreadExecutor()
    private val handler = Handler(Looper.getMainLooper())
    private var mediaSession: MediaSessionCompat? = null
    private var playerSubscription: Subscription? = null

    /**
     * The title the notification shows for the running playlist, when its play intent gave one.
     */
    private var notificationTitle: String? = null

    private val mediaPositionUpdate = AudioServiceMediaPositionUpdate(this)
    private val mediaPositionPoll = object : Runnable {
        override fun run() {
            mediaPositionUpdate()
            handler.postDelayed(this, MEDIA_POSITION_POLL_INTERVAL.toMilliseconds)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        mediaSession = MediaSessionCompat(this, "AudioService").apply { isActive = true }
        notificationHelper.mediaSession = mediaSession
        playerSubscription = player.stateObservable.onChange(::onPlayerStateChanged)
        handler.post(mediaPositionPoll)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let { logger.debug(StartCommandLogMessage(it)) }
        when (intent?.let(::getCommand)) {
            Command.PLAY -> enqueue(PlayTask(intent.getStringExtra(EXTRA_ARTICLE_ID)))
            Command.PAUSE -> enqueue(PauseTask())
            Command.TOGGLE_PLAY_PAUSE ->
                enqueue(if (statusService.status == Status.PLAYING) PauseTask() else PlayTask(null))
            Command.STOP -> {
                enqueue(StopTask())
                enqueue(StopSelfTask())
            }
            Command.PREV -> statusService.playlist.getOrNull(statusService.index - 1)
                ?.let { enqueue(PlayTask(it.id)) }
            Command.NEXT -> statusService.playlist.getOrNull(statusService.index + 1)
                ?.let { enqueue(PlayTask(it.id)) }
            Command.REWIND -> enqueue(RewindTask(intent.duration(), forward = false))
            Command.FAST_FORWARD -> enqueue(RewindTask(intent.duration(), forward = true))
            Command.SEEK -> enqueue(SeekTask(intent.duration()))
            Command.PLAY_ARTICLE_TTS -> enqueue(
                PlayArticleTask(
                    articleId = intent.getStringExtra(EXTRA_ARTICLE_ID).orEmpty(),
                    onPlaybackStartedPendingIntent = null,
                    onPlaybackStartedBroadcastAction = null,
                )
            )
            Command.PLAY_PAGE_TTS -> enqueue(
                PlayPageTask(
                    pageId = intent.getStringExtra(EXTRA_PAGE_ID).orEmpty(),
                    name = intent.getStringExtra(EXTRA_NAME).orEmpty(),
                    articleId = intent.getStringExtra(EXTRA_ARTICLE_ID),
                    notificationContent = intent.getStringExtra(EXTRA_NOTIFICATION_CONTENT),
                    onPlaybackStartedPendingIntent = intent.getParcelableExtra(EXTRA_CONTENT_INTENT),
                    onPlaybackStartedBroadcastAction = intent.getStringExtra(EXTRA_ON_PLAY_INTENT),
                )
            )
            Command.PLAY_EDITION_TTS -> enqueue(
                PlayEditionTask(
                    editionId = intent.getStringExtra(EXTRA_EDITION_ID)?.let(::EditionId),
                    name = intent.getStringExtra(EXTRA_NAME).orEmpty(),
                    articleId = intent.getStringExtra(EXTRA_ARTICLE_ID),
                    notificationContent = intent.getStringExtra(EXTRA_NOTIFICATION_CONTENT),
                    onPlaybackStartedPendingIntent = intent.getParcelableExtra(EXTRA_CONTENT_INTENT),
                    onPlaybackStartedBroadcastAction = intent.getStringExtra(EXTRA_ON_PLAY_INTENT),
                )
            )
            Command.PLAY_PODCAST -> enqueue(
                PlayPodcastTask(
                    url = intent.getStringExtra(EXTRA_URL).orEmpty(),
                    title = intent.getStringExtra(EXTRA_TITLE),
                    subtitle = intent.getStringExtra(EXTRA_SUBTITLE),
                )
            )
            null -> logger.info { "Unknown command: ${intent?.action}" }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        handler.removeCallbacks(mediaPositionPoll)
        playerSubscription?.close()
        tasks.shutdownNow()
        player.release()
        mediaSession?.release()
        notificationCancel()
        super.onDestroy()
    }

    private fun enqueue(task: Task) = tasks.execute(task)

    private fun Intent.duration(): Duration = getLongExtra(EXTRA_DURATION, 0L).milliseconds

    private fun onPlayerStateChanged(state: AudioPlayer.State) {
        when (state) {
            AudioPlayer.State.PREPARING -> statusService.status = Status.PREPARING
            AudioPlayer.State.PLAYING -> statusService.status = Status.PLAYING
            AudioPlayer.State.PAUSED -> statusService.status = Status.PAUSED
            AudioPlayer.State.ERROR -> statusService.status = Status.ERROR
            AudioPlayer.State.COMPLETED -> onItemCompleted()
            AudioPlayer.State.STOPPED, AudioPlayer.State.RELEASED -> Unit
        }
        logger.debug(StatusLogMessage(statusService.status))
        notificationHelper.data.isPlaying = state == AudioPlayer.State.PLAYING
        if (statusService.status in setOf(Status.PREPARING, Status.PLAYING, Status.PAUSED)) {
            notificationNotify()
        }
    }

    /**
     * A finished item moves the playlist on to the next one; after the last one, or a podcast, the
     * playlist is completed.
     */
    private fun onItemCompleted() {
        val next = statusService.playlist.getOrNull(statusService.index + 1)
        if (next == null || statusService.currentPlaylistItem is PodcastPlaylistItem) {
            statusService.status = Status.COMPLETED
            enqueue(PlaylistCompletedTask())
        } else {
            play(next.id)
        }
    }

    /**
     * Plays the playlist item [articleId]: fetches the article and reads it out.
     */
    internal fun play(articleId: String) {
        val index = statusService.playlist.indexOfFirst { it.id == articleId }
        if (index < 0) {
            logger.info { "Article $articleId is not in the playlist" }
            return
        }
        val item = statusService.playlist[index]
        statusService.index = index
        statusService.currentPlaylistItem = item
        statusService.status = Status.PREPARING
        logger.debug(CurrentPlaylistArticleLogMessage(item))
        showInNotification(item)
        articleDb.getArticle(item.id).whenReady { result ->
            when (result) {
                is DbResult.Success -> PlayArticleSpeech(result.value, this)()
                is DbResult.Failure -> {
                    statusService.status = Status.ERROR
                    analytics.sendEvent("audio", "play article", "failure")
                }
            }
        }
    }

    internal fun playFirst() {
        statusService.playlist.firstOrNull()?.let { play(it.id) }
    }

    internal fun isInPlaylistLastArticle(): Boolean =
        statusService.index >= statusService.playlist.lastIndex

    /**
     * Empties the playlist and sets [status] and [content].
     */
    internal fun resetStatus(status: Status, content: TtsContent?) {
        statusService.playlist = emptyList()
        statusService.index = -1
        statusService.currentPlaylistItem = null
        statusService.content = content
        statusService.status = status
    }

    /**
     * The texts of the body, paragraph by paragraph; parts without text (pictures, videos, ads,
     * embeds) give none.
     */
    internal fun getBodyText(body: List<ArticleBodyPart>): List<String?> =
        body.flatMap { part ->
            when (part) {
                is ArticleBodyPart.Paragraph -> listOf(part.text())
                is ArticleBodyPart.Heading -> listOf(part.content)
                is ArticleBodyPart.Citation -> listOf(part.text)
                is ArticleBodyPart.FactBox -> listOf(part.label, part.title) + getBodyText(part.body)
                is ArticleBodyPart.ParagraphList -> part.list.map { it.text() }
                is ArticleBodyPart.BlockQuote -> part.list.map { it.text() }
                else -> emptyList()
            }
        }

    private fun ArticleBodyPart.Paragraph.text(): String? =
        crumbs.joinToString("") { it.content.orEmpty() }.takeIf { it.isNotBlank() }

    internal fun notificationNotify() {
        notificationManager.notify(NOTIFICATION_ID, notificationHelper.createNotification())
    }

    internal fun notificationCancel() {
        notificationManager.cancel(NOTIFICATION_ID)
    }

    private fun showInNotification(item: PlaylistItem) {
        val index = statusService.playlist.indexOf(item)
        notificationHelper.data.apply {
            title = notificationTitle ?: statusService.content?.name ?: item.title.toString()
            text = item.notificationText
            prevButtonEnabled = index > 0
            nextButtonEnabled = index in 0 until statusService.playlist.lastIndex
            contentIntent = componentProvider.createAudioPlayerActivityIntent(this@AudioService)
            bitmap = null
        }
        item.pictureUrl?.let { url ->
            Thread {
                runCatching { Glide.with(applicationContext).asBitmap().load(url).submit().get() }
                    .onSuccess(BitmapReceived(this))
                    .onFailure { logger.info { "No notification image from $url: $it" } }
            }.start()
        }
    }

    /**
     * Fetches content with [fetch] and plays the playlist [getPlaylist] makes of it, from
     * [articleId] when given.
     */
    internal abstract inner class AbstractPlayTask<T>(
        val articleId: String?,
        val ttsContent: TtsContent?,
        private val notificationContent: String?,
        val onPlaybackStartedPendingIntent: PendingIntent?,
        val onPlaybackStartedBroadcastAction: String?,
    ) : AsyncTask() {

        abstract fun fetch(): Observable<out DbResult<T>>

        abstract fun getPlaylist(value: T): List<PlaylistItem>

        override fun execute() {
            player.release()
            notificationTitle = notificationContent
            resetStatus(Status.PREPARING, ttsContent)
            fetch().whenReady(AbstractPlayTaskExecute(this, this@AudioService))
        }
    }

    internal inner class PlayArticleTask(
        articleId: String,
        onPlaybackStartedPendingIntent: PendingIntent?,
        onPlaybackStartedBroadcastAction: String?,
    ) : AbstractPlayTask<Article>(
        articleId, null, null, onPlaybackStartedPendingIntent, onPlaybackStartedBroadcastAction
    ) {
        override fun fetch() = articleDb.getArticle(articleId.orEmpty())

        override fun getPlaylist(value: Article) =
            listOf(createArticlePlaylistItem(this@AudioService, value, 0))
    }

    /**
     * Reads out the teasers of a feed page: one of the remote configuration's pages, or else a
     * tag's page.
     */
    internal inner class PlayPageTask(
        private val pageId: String,
        private val name: String,
        articleId: String?,
        notificationContent: String?,
        onPlaybackStartedPendingIntent: PendingIntent?,
        onPlaybackStartedBroadcastAction: String?,
    ) : AbstractPlayTask<Feed>(
        articleId,
        TtsFeedPage(pageId, name),
        notificationContent,
        onPlaybackStartedPendingIntent,
        onPlaybackStartedBroadcastAction
    ) {
        override fun fetch(): Observable<out DbResult<Feed>> =
            remoteConfig.flatMap { config ->
                (config.pages.feedPage(pageId) ?: tagPageProvider.getTagPage(pageId, name)).url
                    ?.let { database.getFeed(it, 0, null) }
                    ?: immutableObservable(DbResult.Failure.NoUrl)
            }

        override fun getPlaylist(value: Feed) =
            value.items.filterIsInstance<Teaser>()
                .mapIndexed { position, teaser -> createArticlePlaylistItem(this@AudioService, teaser, position) }
    }

    /**
     * Reads out the articles of an edition: [editionId], or the latest one of the papers page.
     */
    internal inner class PlayEditionTask(
        private val editionId: EditionId?,
        name: String,
        articleId: String?,
        notificationContent: String?,
        onPlaybackStartedPendingIntent: PendingIntent?,
        onPlaybackStartedBroadcastAction: String?,
    ) : AbstractPlayTask<Edition>(
        articleId,
        TtsEdition(name),
        notificationContent,
        onPlaybackStartedPendingIntent,
        onPlaybackStartedBroadcastAction
    ) {
        override fun fetch(): Observable<out DbResult<Edition>> =
            editionId?.let(editionDb::getEdition)
                ?: database.getPapersPage().flatMap { result ->
                    when (result) {
                        is DbResult.Success -> PlayEditionTaskFetchFromDb(this@AudioService)(result.value)
                        is DbResult.Failure -> immutableObservable(result)
                    }
                }

        override fun getPlaylist(value: Edition) =
            value.articles.mapIndexed { position, article ->
                createArticlePlaylistItem(this@AudioService, article, position)
            }
    }

    /**
     * Resumes playback, or plays [articleId] of the playlist.
     */
    internal inner class PlayTask(private val articleId: String?) : AsyncTask() {
        override fun execute() {
            articleId?.let(::play) ?: player.play()
            runInUi(PlayTaskExecute(this@AudioService, this))
        }
    }

    internal inner class PauseTask : AsyncTask() {
        override fun execute() {
            player.pause()
            runInUi(PauseTaskExecute(this@AudioService, this))
        }
    }

    internal inner class StopTask : AsyncTask() {
        override fun execute() {
            resetStatus(Status.IDLE, null)
            runInUi(StopTaskExecute(this@AudioService, this))
        }
    }

    private inner class StopSelfTask : Task() {
        override fun execute() = runInUi { stopSelf() }
    }

    internal inner class SeekTask(val position: Duration) : AsyncTask() {
        override fun execute() = runInUi(SeekTaskExecute(this@AudioService, this))
    }

    private inner class RewindTask(private val duration: Duration, private val forward: Boolean) : Task() {
        override fun execute() = if (forward) player.fastForward(duration) else player.rewind(duration)
    }

    internal inner class PlaylistCompletedTask : AsyncTask() {
        override fun execute() = runInUi(PlaylistCompletedTaskExecute(this@AudioService, this))
    }

    /**
     * Plays the podcast episode at [url] as a playlist of one.
     */
    internal inner class PlayPodcastTask(
        val url: String,
        private val title: String?,
        private val subtitle: String?,
    ) : AsyncTask() {
        override fun execute() {
            player.release()
            notificationTitle = null
            resetStatus(Status.PREPARING, null)
            val item = createPodcastPlaylistItem(url, title, subtitle, 0)
            statusService.playlist = listOf(item)
            statusService.index = 0
            statusService.currentPlaylistItem = item
            showInNotification(item)
            player.createAudioSource().add(this@AudioService, url).play()
            runInUi(PlayPodcastTaskExecute(this@AudioService, this))
        }
    }

    companion object {
        private const val NOTIFICATION_ID = 1
        private const val ACTION_PREFIX = "fi.hs.android.audioservice.action."
        private const val EXTRA_ARTICLE_ID = "articleId"
        private const val EXTRA_DURATION = "duration"
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_SUBTITLE = "subtitle"
        private const val EXTRA_PAGE_ID = "pageId"
        private const val EXTRA_EDITION_ID = "editionId"
        private const val EXTRA_NAME = "name"
        private const val EXTRA_NOTIFICATION_CONTENT = "notificationContent"
        private const val EXTRA_CONTENT_INTENT = "contentIntent"
        private const val EXTRA_ON_PLAY_INTENT = "onPlayIntent"

        fun getCommand(intent: Intent): Command? =
            intent.action
                ?.takeIf { it.startsWith(ACTION_PREFIX) }
                ?.let { action -> Command.entries.firstOrNull { it.name == action.removePrefix(ACTION_PREFIX) } }

        private fun intent(context: Context, command: Command) =
            Intent(context, AudioService::class.java).setAction(ACTION_PREFIX + command.name)

        /**
         * Resumes playback, or plays [articleId] of the playlist when given.
         */
        fun playIntent(context: Context, articleId: String? = null): Intent =
            intent(context, Command.PLAY).putExtra(EXTRA_ARTICLE_ID, articleId)

        fun pauseIntent(context: Context): Intent = intent(context, Command.PAUSE)

        fun togglePlayPauseIntent(context: Context): Intent = intent(context, Command.TOGGLE_PLAY_PAUSE)

        fun stopIntent(context: Context): Intent = intent(context, Command.STOP)

        fun prevIntent(context: Context): Intent = intent(context, Command.PREV)

        fun nextIntent(context: Context): Intent = intent(context, Command.NEXT)

        fun rewindIntent(context: Context, duration: Duration): Intent =
            intent(context, Command.REWIND).putExtra(EXTRA_DURATION, duration.toMilliseconds)

        fun fastForwardIntent(context: Context, duration: Duration): Intent =
            intent(context, Command.FAST_FORWARD).putExtra(EXTRA_DURATION, duration.toMilliseconds)

        fun seekIntent(context: Context, position: Duration): Intent =
            intent(context, Command.SEEK).putExtra(EXTRA_DURATION, position.toMilliseconds)

        fun articleTtsPlayIntent(context: Context, articleId: String): Intent =
            intent(context, Command.PLAY_ARTICLE_TTS).putExtra(EXTRA_ARTICLE_ID, articleId)

        fun pageTtsPlayIntent(
            context: Context,
            pageId: String,
            name: String,
            articleId: String? = null,
            notificationContent: String? = null,
            contentIntent: PendingIntent? = null,
            onPlayIntent: String? = null,
        ): Intent =
            intent(context, Command.PLAY_PAGE_TTS)
                .putExtra(EXTRA_PAGE_ID, pageId)
                .putPlaylistExtras(name, articleId, notificationContent, contentIntent, onPlayIntent)

        fun editionTtsPlayIntent(
            context: Context,
            editionId: EditionId?,
            name: String,
            articleId: String? = null,
            notificationContent: String? = null,
            contentIntent: PendingIntent? = null,
            onPlayIntent: String? = null,
        ): Intent =
            intent(context, Command.PLAY_EDITION_TTS)
                .putExtra(EXTRA_EDITION_ID, editionId?.value)
                .putPlaylistExtras(name, articleId, notificationContent, contentIntent, onPlayIntent)

        fun podcastPlayIntent(context: Context, url: String, title: String?, subtitle: String?): Intent =
            intent(context, Command.PLAY_PODCAST)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_SUBTITLE, subtitle)

        private fun Intent.putPlaylistExtras(
            name: String,
            articleId: String?,
            notificationContent: String?,
            contentIntent: PendingIntent?,
            onPlayIntent: String?,
        ): Intent =
            putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_ARTICLE_ID, articleId)
                .putExtra(EXTRA_NOTIFICATION_CONTENT, notificationContent)
                .putExtra(EXTRA_CONTENT_INTENT, contentIntent)
                .putExtra(EXTRA_ON_PLAY_INTENT, onPlayIntent)

        fun play(context: Context, articleId: String) {
            context.startService(playIntent(context, articleId))
        }

        fun prev(context: Context) {
            context.startService(prevIntent(context))
        }

        fun next(context: Context) {
            context.startService(nextIntent(context))
        }

        fun rewind(context: Context, duration: Duration) {
            context.startService(rewindIntent(context, duration))
        }

        fun fastForward(context: Context, duration: Duration) {
            context.startService(fastForwardIntent(context, duration))
        }

        fun togglePlayPause(context: Context) {
            context.startService(togglePlayPauseIntent(context))
        }
    }
}
