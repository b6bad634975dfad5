/*
 * Saves and unsaves articles for the user: the saved ids come from a reloadable database query,
 * and each change is sent as a PUT or DELETE to a per-article URL. The result reaches the caller
 * through a Boolean callback.
 */
package fi.hs.android.saved

import fi.hs.android.common.api.UserStateService
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.db.reload
import fi.hs.android.common.api.network.Network
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.network.async
import fi.hs.android.common.api.network.finalUrl
import fi.hs.android.common.api.network.pageParams
import fi.hs.android.common.network.put
import fi.hs.android.database.Database
import info.ljungqvist.yaol.Observable
import mu.KotlinLogging
import okhttp3.CacheControl
import okhttp3.Request
import org.koin.core.scope.Scope

private val logger = KotlinLogging.logger { }

internal class SaveArticleHandler(scope: Scope) : UserStateService.Handler {

	val db: Database by scope.inject()
	val network: Network by scope.inject()
	val urlUtils: UrlUtils by scope.inject()

	val dbArticleIds = db.getUserArticleIds()
	/**
	 * Any result other than the missing-URL failure, including other failures, counts as active.
	 */
	override val activeObservable = dbArticleIds.map { it != DbResult.Failure.NoUrl }

	override fun refresh() {
		dbArticleIds.reload(true)
	}

	override fun set(id: String, set: Boolean, successCallback: (Boolean) -> Unit) {
		saveArticle(id, set, successCallback)
	}

	fun saveArticle(articleId: String, save: Boolean, callback: (Boolean) -> Unit) {
		// The article id fills the {id} placeholder; when no URL can be resolved, the run branch
		// reports false.
		urlUtils.getUrlOpt(pageParams("{id}" to articleId)) { boa.saveArticle }?.let { finalUrl ->
			Request.Builder()
					.finalUrl(finalUrl)
					?.apply {
						if (save) put() else delete()
						// FORCE_NETWORK skips the HTTP cache so the change always goes to the
						// server.
						cacheControl(CacheControl.FORCE_NETWORK)
					}
					?.build()
					?.async(network) { result ->
						callback((result is Network.Result.Response.Success))
					}
		} ?: run {
			logger.error { "No mal article save url!" }
			// Callers get false here just as they do for a failed request.
			callback(false)
		}
	}

}
