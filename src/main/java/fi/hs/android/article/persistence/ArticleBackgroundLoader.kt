/*
 * Keeps an on-disk folder of articles in step with a capped set derived from the saved-articles
 * state, running as a scheduled task every minute. Each run deletes folders whose names are not in
 * that set. Then, only on an unmetered network, it starts loading one missing article and returns,
 * or calls stop() when no article is missing or no reload was started.
 */
package fi.hs.android.article.persistence

import android.content.Context

import com.fenravo.android.PausableScheduledTask
import com.fenravo.android.time.minutes

import fi.hs.android.common.api.SavedArticlesService
import fi.hs.android.common.api.db.ArticleDatabase
import fi.hs.android.common.api.db.articlesBaseDir
import fi.hs.android.common.api.db.reload
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.network.NetworkMonitor
import fi.hs.android.common.api.network.NetworkMonitor.NetworkType.UNMETERED

import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.android.preferences.ObservablePreferenceFactory

import mu.KotlinLogging

import java.io.File

private val logger = KotlinLogging.logger {}

/**
 * list() gives null when the path is not a directory or cannot be read, so this yields an empty
 * set in that case.
 */
fun File.fileSet() = list()?.toSet().orEmpty()

/**
 * This class makes sure the last 100 articles are available offline, i.e.
 * downloaded while on unmetered connection.
 *
 * However, if the user saves articles, at any point of time there may be more save articles
 * than are anticipated offline.
 */
class ArticleBackgroundLoader(
    context: Context,
    @JvmField val articleDb: ArticleDatabase,
    savedArticlesService: SavedArticlesService,
    @JvmField val networkMonitor: NetworkMonitor,
) : PausableScheduledTask(
    ObservablePreferenceFactory.create(context, "ArticleBackgroundLoader"),
    "article-background-loader",
    1.minutes,
    null
) {

    @JvmField
    val baseDir = context.articlesBaseDir

    private var articleDownloadSubscription: Subscription? = null

    @JvmField
    val persistableArticlesObservable = savedArticlesService.stateObservable.map {
        // Keeps the 100 greatest entries in natural sort order, so 150 entries leave the top 100
        // and 30 entries leave all 30.
        it.sorted().takeLast(100).toSet()
    }

    val persistableArticles by persistableArticlesObservable

    fun persisted() = baseDir.baseDir.fileSet()

    fun delete(articleId: String) {
        logger.debug { "delete($articleId)" }
        baseDir.articleDir(articleId).deleteRecursively()
    }

    override fun execute() {
        // Read once so that the delete step and the load step work from the same snapshot.
        val persistableArticles = persistableArticles
        val persisted = persisted()

        // Folder names are compared as article ids, so any folder outside the snapshot is removed.
        val deletableArticles = persisted - persistableArticles
        deletableArticles.forEach { delete(it) }

        if (networkMonitor.networkType == UNMETERED) {
            val articleId = persistableArticles.firstOrNull { it !in persisted }
            if (articleId != null) {
                logger.debug { "loading article to be persisted [$articleId]" }
                var articleObservable: Observable<DbResult<Article>>? = articleDb.getArticle(articleId)
                // Keep the article observable referenced until it has finished loading
                articleDownloadSubscription = articleDb.isArticleLoading(articleId).onChangeUntilTrue {
                    val done = !it
                    if (done) {
                        articleObservable = null
                    }
                    done
                }
                // A null result here, including from an already cleared observable, falls through
                // to stop().
                if (articleObservable?.reload?.invoke(true) != null) {
                    return
                }
            }
            stop()
        }
    }
}
