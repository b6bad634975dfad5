/*
 * Exposes the user's followed tag ids from the database and changes whether a tag is followed over
 * the network. One database observable feeds both the tag list and the active flag, and refresh
 * reloads it. set and tagFollowStateChange check login and the follow URL before sendTagRequest
 * runs, and each path reports a Boolean to the callback.
 */
package fi.hs.android.tag

import fi.hs.android.common.api.UserStateService
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.db.observable
import fi.hs.android.common.api.db.reload
import fi.hs.android.common.api.network.FinalUrl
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

class UserTagsServiceHandler(scope: Scope) : UserStateService.Handler {
    private val db: Database by scope.inject()
    private val network: Network by scope.inject()
    val safe: Safe by scope.inject()
    private val urlUtils: UrlUtils by scope.inject()
    private val dbTags: Observable<DbResult<List<String>>> = db.getUserTagIds()
    val tags: Observable<List<String>> = dbTags.observable { emptyList() }
    /**
     * Only the NoUrl failure marks the handler inactive; other database failures still count as
     * active.
     */
    override val activeObservable: Observable<Boolean> = dbTags.map { it != DbResult.Failure.NoUrl }

    override fun refresh() = dbTags.reload(true)

    override fun set(id: String, set: Boolean, successCallback: (Boolean) -> Unit) {
        tagFollowStateChange(id, set, successCallback)
    }

    private fun sendTagRequest(willFollow: Boolean, handler: UserTagsServiceHandler, callback: (Boolean) -> Unit, url: FinalUrl) {
        // FORCE_NETWORK skips the OkHttp cache, so the change always reaches the server.
        val builder: Request.Builder = Request.Builder().finalUrl(url).cacheControl(CacheControl.FORCE_NETWORK)
        // Following the tag is a PUT, unfollowing it a DELETE
        val request = (if (!willFollow) builder else null)
                ?: builder.put()
        val request2 = (if (willFollow) request else null)
                ?: request.delete()
        request2.build().async(
            handler.network
        ) {
            // Any result other than Success, including error responses, gives false.
            callback(it is Network.Result.Response.Success)
        }
    }

    fun tagFollowStateChange(
        tagId: String,
        willFollow: Boolean,
        callback: (Boolean) -> Unit
    ) {
        if (safe.isLoggedIn) {
            // The "{id}" placeholder in the follow URL is filled with tagId; a null result means
            // no URL is configured.
            val url = urlUtils.getUrlOpt(pageParams("{id}" to tagId)) { boa.followTag }
            // Every failure branch calls callback(false), so the caller always gets an answer.
            if (url != null) {
                sendTagRequest(willFollow, this, callback, url)
            } else {
                logger.error { "Can't change tag to $willFollow: url is missing" }
                callback(false)
            }
        } else {
            logger.error { "Can't change tag $tagId to $willFollow: user not logged in" }
            callback(false)
        }
    }
}
