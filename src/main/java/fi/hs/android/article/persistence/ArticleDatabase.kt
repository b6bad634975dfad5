/*
 * Builds an ArticleDatabase that serves each article as one cached observable, joining the
 * database result with a copy kept on disk and preferring the stored copy. Successful database
 * results for ids the background loader lists as persistable are written to disk, and their
 * pictures fetched, on a single worker thread. Changes to the saved-articles state pass the
 * foreground observable to the background loader again.
 */
package fi.hs.android.article.persistence

import android.content.Context

import com.google.gson.reflect.TypeToken
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import fi.hs.android.common.api.InForegroundStateHolder
import fi.hs.android.common.api.SavedArticlesService
import fi.hs.android.common.api.db.ArticleDatabase
import fi.hs.android.common.api.db.ArticlesBaseDir
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.db.articlesBaseDir
import fi.hs.android.common.api.db.reload
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.network.NetworkMonitor
import fi.hs.android.database.Database
import fi.hs.android.database.MoshiObservableStorage
import fi.hs.android.database.boa.ArticleModel
import fi.hs.android.database.storage.FileStorage

import info.ljungqvist.yaol.Observable

import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.util.concurrent.Executors
import java.util.concurrent.Future

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}
fun createArticleDatabase(
	context: Context,
	db: Database,
	savedArticlesService: SavedArticlesService,
	moshi: Moshi,
	articlePicturePersistor: ArticlePicturePersistor,
	networkMonitor: NetworkMonitor,
	inForegroundStateHolder: InForegroundStateHolder
): ArticleDatabase = object : ArticleDatabase {
	// A single thread, so writes queued by setArticle run one at a time in submit order.
	private val executor = Executors.newSingleThreadExecutor()
	private val baseDir: ArticlesBaseDir = context.articlesBaseDir

	// Each article is kept as article.json in its own directory under the base dir, and a missing
	// entry is reported as NoEntry.
	private val articleStorage = MoshiObservableStorage(
		FileStorage { articleId ->
			FileStorage.DirAndFilename(
				baseDir.articleDir(articleId),
				"article.json"
			)
		}, moshi,
		networkMonitor,
		{ DbResult.Failure.NoEntry(it) })

	private val downloaderActiveObservable: Observable<Boolean> = inForegroundStateHolder.inForegroundObservable

	private val backgroundLoader = ArticleBackgroundLoader(
		context,
		this,
		savedArticlesService,
		networkMonitor
	)

	/**
	 * Contains references to all articles loaded,
	 * to avoid refetching/loading from storage.
	 */
	private val entryMap = mutableMapOf<String, WeakReference<Observable<DbResult<ArticleModel>>>>()

	// On each change to the saved-articles state, the loader is handed the foreground observable
	// through runWhen.
	private val subscription = savedArticlesService.stateObservable.runAndOnChange {
		backgroundLoader.runWhen(downloaderActiveObservable)
	}

	fun setArticle(article: ArticleModel): Future<*> = executor.submit {
		logger.debug { "setArticle(${article.id})" }
		// Serialized with the storage's own Moshi instance, kept without expiry
		val type: Type = object : TypeToken<ArticleModel>() {}.type
		val adapter: JsonAdapter<ArticleModel> = articleStorage.moshi.adapter(type)
		// Long.MAX_VALUE is passed as the expiry, and pictures are persisted only after the JSON
		// has been handed to storage.
		articleStorage.set<ArticleModel>(article.id, adapter.toJson(article), Long.MAX_VALUE) {}
		articlePicturePersistor.persistPictures(baseDir, article)
	}

	override fun isArticleLoading(articleId: String) = db.isArticleLoadingInternal(articleId)

	override fun getArticle(articleId: String): Observable<DbResult<Article>> =
		synchronized(entryMap) {
			// The weak reference may have been cleared and return null, in which case the entry is
			// rebuilt below and stored again.
			var e = entryMap.get(articleId)?.get()
			e?.reload
			if (e == null) {
				e = getArticleFromDbOrArticleStorage(articleId).also {
					it.reload
				}
				entryMap[articleId] = WeakReference(e)
			}
			return e as Observable<DbResult<Article>>
		}

	fun getArticleFromDb(articleId: String): Observable<DbResult<ArticleModel>> =
		db.getArticleInternal(articleId).map {
			// Only successful results for ids in persistableArticles are saved, while failures and
			// other ids pass through unchanged.
			if (it is DbResult.Success && articleId in backgroundLoader.persistableArticles) {
				setArticle(it.value)
			}
			it
		}

	fun getArticleFromDbOrArticleStorage(articleId: String): Observable<DbResult<ArticleModel>> {
		val articleFromDb = getArticleFromDb(articleId)
		val type: Type = object : TypeToken<ArticleModel>() {}.type
		return articleFromDb.join(articleStorage.getObservable<ArticleModel>(articleId, type) {}) { fromDb, fromStorage ->
			if (fromStorage is DbResult.Success) {
				// A stored copy wins over the database value but keeps the database result's
				// reload, so refreshing still goes through the database.
				DbResult.Success(fromStorage.value, fromDb.reload)
			} else {
				fromDb
			}
		}
	}
}
