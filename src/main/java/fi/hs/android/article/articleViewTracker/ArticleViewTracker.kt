package fi.hs.android.article.articleViewTracker

import android.content.Context

import com.fenravo.android.time.Timestamp
import com.fenravo.android.time.days

import fi.hs.android.article.ArticleUtils

@JvmField
val ARTICLE_VIEW_TRACKER_DURATION: Long = 7.days.toMilliseconds

class ArticleViewTracker(context: Context) {
    val settings = ArticleViewTrackerSettings(context.applicationContext)
    fun clearArticleViews() {
        settings.articleViews = emptyList()
    }

    /**
     * Add article view to tracker.  Returns the number of article views in tracker.
     */
    fun addArticleView(): Int {
        val articleViewTimestampMs = Timestamp.AbsoluteTime.now().timestampMs
        // Cutoff is the start of the day seven days before now, so views from that earliest day
        // are kept.
        val danglingTimestampLimit = ArticleUtils.startOfDay(articleViewTimestampMs - ARTICLE_VIEW_TRACKER_DURATION)

        // Remove any dangling timestamps older than the tracked period
        val articleViews = settings.articleViews
            .dropWhile { danglingTimestampLimit > it }

        // dropWhile trims only the front, so it relies on the ascending order the settings getter
        // produces.
        return (articleViews + articleViewTimestampMs).also {
            settings.articleViews = it
        }.count()
    }
}
