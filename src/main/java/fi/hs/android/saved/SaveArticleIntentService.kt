/*
 * Saves one article per intent while an ongoing progress notification is shown, then reports the
 * outcome in a short-lived notification. createIntent stores the article id in the intent, and
 * onHandleIntent reads it back and goes foreground. It then asks savedArticlesService to add the
 * article inside a sync block bounded by SAVE_ARTICLE_TIMEOUT. The add callback posts the result,
 * clears the article's own notification on success, and schedules the result's removal five
 * seconds later. The progress notification is dropped once the sync block returns.
 */
package fi.hs.android.saved

import android.app.IntentService
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.fenravo.android.colorFromAttr
import com.fenravo.android.done
import com.fenravo.android.extensions.notificationManager
import com.fenravo.android.extensions.schedule
import com.fenravo.android.intentString
import com.fenravo.android.sync
import com.fenravo.android.time.seconds
import fi.hs.android.common.SnapUtils
import fi.hs.android.common.api.SavedArticlesService
import fi.hs.android.common.api.UserStateService
import mu.KotlinLogging
import org.koin.android.ext.android.inject
import java.util.concurrent.Executors

class SaveArticleIntentService : IntentService("SaveArticleIntentService") {
    private val savedArticlesService: SavedArticlesService by inject()
    /**
     * Owned by this service instance and shut down in onDestroy; it only runs the delayed removals
     * of result notifications.
     */
    private val scheduledExecutor = Executors.newSingleThreadScheduledExecutor()

    override fun onHandleIntent(intent: Intent?) {
        // A null intent is ignored before anything is shown, so no foreground notification is
        // posted for it.
        intent ?: return

        logger.debug { "Service started" }
        logger.debug { "Saving article: ${intent.articleId}, savedArticlesService" }

        // The id comes from the class object, so every save in the process reuses the same
        // progress notification slot, which stopForeground(true) below removes.
        startForeground(
            SaveArticleIntentService::class.hashCode(),
            NotificationCompat.Builder(this, "NotificationsBuilder.HS_NEWS_NOTIFICATION_CHANNEL_ID")
                .setSmallIcon(R.drawable.notification_logo)
                .setColor(colorFromAttr(R.attr.snap_color_brand_1))
                .setContentTitle(getString(R.string.saved_saving_article))
                .setProgress(0, 0, true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                .build()
        )

        sync("SaveArticleIntentService.onHandleIntent", timeout = SAVE_ARTICLE_TIMEOUT) {
            savedArticlesService.add(intent.articleId) { id, set, result ->
                logger.debug { "Saved article: $id - result: $result, set: $set" }
                // Here `this` is the sync block's receiver, not the service, which is why the
                // builder below names the service explicitly as its context.
                this.done()

                // Timestamp-based id so each result gets its own notification
                val notificationId = System.currentTimeMillis().hashCode()

                notificationManager.notify(
                    notificationId,
                    NotificationCompat.Builder(this@SaveArticleIntentService, "NotificationsBuilder.HS_NEWS_NOTIFICATION_CHANNEL_ID")
                        .setSmallIcon(R.drawable.notification_logo)
                        .setColor(colorFromAttr(R.attr.snap_color_brand_1))
                        .setContentTitle(
                            getString(
                                when (result) {
                                    UserStateService.Result.SUCCESS -> R.string.saved_toast_article_saved
                                    UserStateService.Result.NOT_LOGGED_IN -> R.string.saved_toast_login_to_save_article
                                    UserStateService.Result.FAIL -> R.string.saved_toast_article_save_failed
                                }
                            )
                        )
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                        .build()
                )

                // Clear the article notification
                if (result == UserStateService.Result.SUCCESS) {
                    // Only a successful save clears the article's own notification; NOT_LOGGED_IN
                    // and FAIL leave it posted.
                    val articleNotificationId = SnapUtils.articleNotificationId(id)
                    notificationManager.cancel(articleNotificationId)
                }

                // Captures this result's notificationId, so each delayed task cancels only the
                // notification it belongs to.
                scheduledExecutor.schedule(5.seconds) {
                    notificationManager.cancel(notificationId)
                }
            }
        }

        logger.debug { "Article saved ${intent.articleId}" }

        // Runs once sync returns and removes the progress notification along with the foreground
        // state.
        stopForeground(true)
    }

    override fun onDestroy() {
        // Pending result-notification removals still run after shutdown.
        scheduledExecutor.shutdown()
        super.onDestroy()
    }

    companion object {
        private val logger = KotlinLogging.logger { }

        /**
         * Read and written through the intentString delegate, so the value createIntent assigns is
         * the one onHandleIntent reads.
         */
        var Intent.articleId: String by intentString()

        fun createIntent(context: Context, articleId: String) =
            Intent(context, SaveArticleIntentService::class.java).also {
                it.articleId = articleId
            }
    }
}
