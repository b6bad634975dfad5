/*
 * Hosts the audio player screen, a toolbar activity bound to the injected AudioServiceStatus, with
 * its content fragment supplied by componentProvider. It watches the current playlist item to
 * enable save-for-later and share only for articles, and it closes itself when an article
 * finishes. The back button and back press log an analytics event and stop podcast playback, while
 * article audio keeps playing.
 */
package fi.hs.android.audio.player

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import com.fenravo.android.ColorAttrOrRes
import com.fenravo.android.colorResToColorAttrOrRes
import com.fenravo.android.pass
import fi.hs.android.article.AbstractArticleToolbarActivity
import fi.hs.android.article.databinding.ArticleToolbarItemsBinding
import fi.hs.android.audio.R
import fi.hs.android.audio.databinding.AudioPlayerActivityBinding
import fi.hs.android.common.DeviceType
import fi.hs.android.common.deviceType
import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.Id
import fi.hs.android.common.api.audio.ArticlePlaylistItem
import fi.hs.android.common.api.audio.AudioServiceStatus
import fi.hs.android.common.api.audio.PodcastPlaylistItem
import fi.hs.android.common.api.audio.Status
import fi.hs.android.common.api.db.ArticleDatabase
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.fronttopcenterwidget.FrontTopCenterWidgetData
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.android.closeOnDestroy
import info.ljungqvist.yaol.android.onChangeOnMain
import info.ljungqvist.yaol.immutableObservable
import org.koin.android.ext.android.inject

open class AudioPlayerActivity : AbstractArticleToolbarActivity<AudioPlayerActivityBinding>() {

    /**
     * Tells the base toolbar activity that the audio button is disabled on this screen.
     */
    override fun isAudioButtonEnabled(): Boolean = false
    override val pageId: String? = null

    private val articleDb: ArticleDatabase by inject()
    val statusService: AudioServiceStatus by inject()

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> AudioPlayerActivityBinding =
        AudioPlayerActivityBinding::inflate

    override val statusBarColorAttrOrRes: ColorAttrOrRes = colorResToColorAttrOrRes(R.color.audio_unnamed1)

    override val AudioPlayerActivityBinding.articleToolbarItems: ArticleToolbarItemsBinding get() = toolbarItemLayout

    companion object {
        /**
         * Gives the portrait subclass unless the device is a tablet or rotatePhoneActivities is
         * on. For example, a phone with the setting off gets AudioPlayerActivityPortrait.
         */
        fun createIntent(context: Context, settings: Settings): Intent = context.deviceType.let {
            Intent(
                context,
                if (it != DeviceType.TABLET && !settings.rotatePhoneActivities) AudioPlayerActivityPortrait::class.java
                else AudioPlayerActivity::class.java
            )
        }
    }

    // Enabled only for article playlist items; also keeps the toolbar's item id in sync
    val saveForLaterAndShareEnabledObservable: Observable<Boolean> by lazy {
        // Each emitted item maps to whether it is an article. The save-for-later and share getters
        // both return this one observable.
        statusService.currentPlaylistItemObservable
            .map { item ->
                val isArticle = item is ArticlePlaylistItem
                if (isArticle) {
                    // This side effect runs inside the mapping, so for non-article items itemId
                    // keeps whatever value it last had.
                    itemId = item?.id?.let { ArticleId(it) } ?: Id.DUMMY
                }
                isArticle
            }
    }

    override val toolbarIconColorRes: ColorAttrOrRes = colorResToColorAttrOrRes(R.color.white)

    override fun getArticleEntry(articleId: ArticleId): Observable<DbResult<Article>> = articleDb.getArticle(articleId)

    override val saveForLaterEnabledObservable get() = saveForLaterAndShareEnabledObservable
    override val shareButtonEnabledObservable get() = saveForLaterAndShareEnabledObservable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets this window draw the system bar backgrounds, so a status bar color can show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        binding.status = statusService
        // Calls close() before finish(), so the analytics event and any podcast stop happen while
        // the activity is still alive.
        binding.backButton.setOnClickListener {
            close()
            finish()
        }

        // The widget type follows shouldBeShown: SUBSCRIBE_BUTTON on true and TEXT on false. The
        // last argument is a callback that pauses playback.
        binding.subscribeButtonData = FrontTopCenterWidgetData.create(
            componentProvider,
            analytics,
            remoteConfigComponent,
            dialogProvider,
            safeLoginManager,
            FrontTopCenterWidgetData.shouldBeShown(remoteConfigComponent, safe)
                .map { if (it) FrontTopCenterWidgetData.Type.SUBSCRIBE_BUTTON else FrontTopCenterWidgetData.Type.TEXT },
            immutableObservable(""),
            {
                pauseAudio()
            }
        )

        // Only article items close the player on COMPLETED, and other items leave it open. The
        // subscription ends when the activity is destroyed.
        statusService.statusObservable.onChangeOnMain { status: Status ->
            if (statusService.currentPlaylistItem is ArticlePlaylistItem) {
                if (status == Status.COMPLETED) {
                    finish()
                }
            } else pass
        }.closeOnDestroy(this)

        // After recreation the fragment manager restores the fragment, so adding it only on a
        // fresh start avoids a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment, componentProvider.createAudioPlayerFragment())
                .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Request code 534 with RESULT_OK stops audio, passes RESULT_OK back to the caller and
            // finishes. Any other result does nothing here.
            requestCode == 534 && resultCode == Activity.RESULT_OK -> {
                stopAudio()
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        close()
    }

    override fun onLongBackground() {
        super.onLongBackground()
        finish()
    }

    override fun finish() {
        super.finish()
        // The exit animation follows every finish() call, including those from the back button,
        // completion and result handling.
        overridePendingTransition(R.anim.audio_keep_in_place, R.anim.audio_article_out)
    }

    /**
     * Stop and pause both send a command intent through startService. The return value is the
     * started service's ComponentName, or null if none matched.
     */
    fun stopAudio(): ComponentName? {
        val intent = componentProvider.createAudioStopIntent(this)
        return startService(intent)
    }

    fun pauseAudio(): ComponentName? {
        val intent = componentProvider.createAudioPauseIntent(this)
        return startService(intent)
    }

    private fun close() {
        analytics.sendEvent("audio", "minify player", "success")
        // Minimizing stops only podcasts, and article audio keeps playing after the player closes.
        if (statusService.currentPlaylistItem is PodcastPlaylistItem) {
            val intent = componentProvider.createAudioStopIntent(this)
            startService(intent)
        } else pass
    }

}
