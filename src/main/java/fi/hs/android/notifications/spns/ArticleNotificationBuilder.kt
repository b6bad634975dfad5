/*
 * Builds an Android notification for a push message about one article. The base builder calls the
 * overrides here for id, title, large icon, style, expanded view and tap intent. From API 24 (N)
 * the expanded layout is a custom RemoteViews with read, share, save and optional listen actions.
 * Below API 24 a BigTextStyle is used instead. Section title and pictures come from
 * withArticleData, which downloads bitmaps sized through the remote picture config, so every call
 * that reaches it may load images.
 */
package fi.hs.android.notifications.spns

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.fenravo.android.extensions.isNotNullOrEmpty
import com.fenravo.android.extensions.realSize
import com.fenravo.android.extensions.smaller
import com.fenravo.android.extensions.windowManager
import com.zallavex.spns.client.android.SPNSMessage

import fi.hs.android.common.NotificationAsyncPictureLoader
import fi.hs.android.common.SnapUtils
import fi.hs.android.common.api.analytics.Action
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.config.isTtsEnabled
import fi.hs.android.common.api.db.ArticleDatabase
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.notifications.R

import info.ljungqvist.yaol.Observable

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * The section, imageUrl and squareImageUrl values come from the push payload. Any of them may be
 * null, and the fallbacks below depend on which ones are present.
 */
class ArticleNotificationBuilder(
    private val articleDb: ArticleDatabase,
    private val componentProvider: ComponentProvider,
    remoteConfigComponent: Observable<RemoteConfig>,
    private val articleId: String,
    private val section: String?,
    private val imageUrl: String?,
    private val squareImageUrl: String?,
) : DefaultNotificationBuilder() {

    private data class ArticleData(
        val departmentTitle: String?,
        val mainPictureSquare: Bitmap?,
        val mainPicture: Bitmap?
    )
    private var articleData: ArticleData? = null
    /**
     * Delegated to the Observable, so each access to config goes through its delegate instead of
     * reading a fixed snapshot.
     */
    private val config by remoteConfigComponent

    override fun getNextId(message: SPNSMessage): Int {
        // The id depends only on articleId, so every message about the same article gets the same
        // id. The launch intents carry this same value as NOTIFICATION_ID.
        return SnapUtils.articleNotificationId(articleId)
    }

    override fun getTitle(context: Context, message: SPNSMessage): CharSequence? {
        return withArticleData(context, ArticleData::departmentTitle) ?: super.getTitle(context, message)
    }

    override fun getCustomBigContentView(context: Context, message: SPNSMessage): RemoteViews? {
        // Returns a custom view only on API 24 and above. getStyle covers the older versions, so
        // at most one of the two returns non-null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            logger.debug { "SPNSMessage image: $imageUrl" }
            logger.debug { "SPNSMessage squareimage: $squareImageUrl" }

            // Uses the image layout only when a full-width picture was loaded, with a separate
            // layout on API 31 (S) and above. If mainPicture is null, the text-only layout is
            // used.
            val finalView: RemoteViews = withArticleData(context) { articleData ->
                articleData.mainPicture?.let { mainPicture ->
                    (
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                            RemoteViews(context.packageName, R.layout.notifications_article_image_v31)
                        else
                            RemoteViews(context.packageName, R.layout.notifications_article_image)
                        ).apply {
                        setImageViewBitmap(R.id.notificationsImage, mainPicture)
                    }
                }
            } ?: RemoteViews(context.packageName, R.layout.notifications_article_text)

            finalView.setTextViewText(R.id.notificationsText, message.alertMessage)
            finalView.setOnClickPendingIntent(R.id.notificationsShare, shareIntent(context, message))
            finalView.setTextViewText(R.id.notificationsSave, context.getString(R.string.generic_save_label))
            finalView.setOnClickPendingIntent(R.id.notificationsSave, saveIntent(context))
            // The listen button stays visible only when all three conditions hold: TTS is
            // available on the device, and both audio config flags are on. Otherwise it is hidden
            // with GONE.
            if (context.isTtsEnabled && config.audio.listenFromNotifications && config.audio.enabled) {
                finalView.setOnClickPendingIntent(R.id.notificationsListen, listenIntent(context))
            } else {
                finalView.setViewVisibility(R.id.notificationsListen, View.GONE)
            }

            finalView
        } else {
            null
        }
    }

    /**
     * The title falls back to the app name when no section title is available.
     */
    override fun getStyle(context: Context, message: SPNSMessage):
            NotificationCompat.Style? =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            NotificationCompat.BigTextStyle()
                .setBigContentTitle(
                    withArticleData(context, ArticleData::departmentTitle)
                        ?: context.getString(R.string.app_name))
                .bigText(message.alertMessage)
        } else {
            null
        }

    /**
     * Prefers the square image and falls back to the regular one. Either is loaded at the
     * platform's large-icon height. If neither URL is present, the base builder's icon is used.
     */
    override fun getLargeIcon(context: Context, message: SPNSMessage): Bitmap? =
        if (squareImageUrl.isNotNullOrEmpty()) {
            getMainPictureSquare(context, squareImageUrl)
        } else if (imageUrl.isNotNullOrEmpty()) {
            getMainPictureSquare(context, imageUrl)
        } else {
            super.getLargeIcon(context, message)
        }

    override fun getContentIntent(context: Context, message: SPNSMessage): PendingIntent {
        return readIntent(context, message)
    }

    private fun readIntent(context: Context, message: SPNSMessage): PendingIntent {
        val intent = createLaunchIntent(context, articleId, message, false)
        return createPendingIntent(context, intent)
    }

    private fun shareIntent(context: Context, message: SPNSMessage): PendingIntent {
        val intent = createLaunchIntent(context, articleId, message, true)
        return createPendingIntent(context, intent)
    }

    private fun listenIntent(context: Context): PendingIntent {
        val intent = this.componentProvider.createAudioArticleTtsPlayIntent(context, articleId)
        return createPendingServiceIntent(context, intent)
    }

    private fun saveIntent(context: Context): PendingIntent {
        val intent = this.componentProvider.createSaveArticleService(context, articleId)
        return createPendingServiceIntent(context, intent)
    }

    /**
     * Read and share build the same launch intent and differ only in NOTIFICATION_SHARE. The
     * NEW_TASK and CLEAR_TASK flags start the activity in a fresh task, because a PendingIntent
     * fires from outside any activity.
     */
    private fun createLaunchIntent(context: Context, articleId: String,
                                   spnsMessage: SPNSMessage, share: Boolean): Intent {
        return this.componentProvider
            .createLaunchActivityIntent(context, articleId, Action.Notif.value)
            .putExtra("NOTIFICATION_ID", getNextId(spnsMessage))
            .putExtra("NOTIFICATION_SHARE", share)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    // Falls back from both image variants, to a single one, to the section title alone.
    private fun <T> withArticleData(context: Context, body: (ArticleData) -> T): T {
        // Example: section "Sport", imageUrl set and squareImageUrl null. The first chain stops at
        // squareImageUrl, so the second chain builds both pictures from imageUrl. If section is
        // null, every chain yields null and the final ArticleData has only nulls.
        return body(
            articleData ?: (
                section?.let { section ->
                    imageUrl?.let { imageUrl ->
                        squareImageUrl?.let { squareImageUrl ->
                            ArticleData(
                                departmentTitle = section,
                                mainPictureSquare = getMainPictureSquare(context, squareImageUrl),
                                mainPicture = getMainPicture(context, imageUrl)
                            )
                        }
                    }
                } ?:
                section?.let {
                    imageUrl?.let { imageUrl ->
                        ArticleData(
                            departmentTitle = section,
                            mainPictureSquare = getMainPictureSquare(context, imageUrl),
                            mainPicture = getMainPicture(context, imageUrl) )
                    }
                } ?:
                section?.let { section ->
                    squareImageUrl?.let { squareImageUrl ->
                        ArticleData(
                            departmentTitle = section,
                            mainPictureSquare = getMainPictureSquare(context, squareImageUrl),
                            mainPicture = null)
                    }
                } ?: ArticleData(
                    departmentTitle = section,
                    mainPictureSquare = null,
                    mainPicture = null)
            )
        )
    }

    /**
     * Returns null for a null URL. Otherwise the width is the size of
     * android.R.dimen.notification_large_icon_height, in pixels.
     */
    private fun getMainPictureSquare(context: Context, imageUrl: String?): Bitmap? {
        return imageUrl?.run {
            val finalSize = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
            getPicture(context, this, finalSize)
        }
    }

    /**
     * Loads nothing below API 24, which matches the custom view being built only from that version
     * on. The requested width is the display size's smaller value.
     */
    private fun getMainPicture(context: Context, imageUrl: String?): Bitmap? {
        return imageUrl?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val display = context.windowManager.defaultDisplay
                val size = display.realSize
                getPicture(context, this, size.smaller)
            } else {
                null
            }
        }
    }

    /**
     * The same width goes to the remote config, to build the final image URL, and to the loader.
     */
    private fun getPicture(context: Context, imageUrl: String, width: Int): Bitmap? =
        NotificationAsyncPictureLoader.getNotificationBitmap(context, config.picture.getFinalUrl(imageUrl, width), width)

    companion object
}
