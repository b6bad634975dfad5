/*
 * Keeps the server's personal-interests record in step with the login state and the tags stored in
 * settings. Two subscriptions react to login and to the intro-done flag. With no stored tags, a
 * login triggers a GET that only checks the intro state. With stored tags, the helper sends a POST
 * and follows each tag through the user tags service. The async result goes to onSuccess, which
 * marks the intro done and clears the tags, or to onFailure, where only a 403 resets the done
 * flag.
 */
package fi.hs.android.personal.interest

import com.fenravo.android.runInUi
import fi.hs.android.common.api.UserTagsService
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.common.api.network.Network
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.network.async
import fi.hs.android.common.api.network.finalUrl
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.network.post
import mu.KotlinLogging
import okhttp3.CacheControl
import okhttp3.Request
import java.net.HttpURLConnection

private val logger = KotlinLogging.logger {}

class PersonalInterestsHelper(
    private val network: Network,
    private val safe: Safe,
    private val settings: Settings,
    private val urlUtils: UrlUtils,
    private val userTagsService: UserTagsService,
) {
    /**
     * On login, an empty tag set means nothing is waiting locally, so the server is only asked
     * (GET) about the intro; otherwise the stored tags are pushed.
     */
    private val loginSubscription = safe
        .isLoggedInObservable
        .onChange { isLoggedIn ->
            if (isLoggedIn) {
                if (settings.personalInterestsTags.isEmpty()) {
                    checkIfUserHasDoneIntro()
                } else {
                    deliverTags()
                }
            }
        }

    /**
     * A logged-out user is skipped here; the login subscription delivers the tags once they log
     * in.
     */
    private val personalInterestsDoneSubscription = settings
        .isPersonalInterestsDoneObservable
        .onChange { isDone ->
            // Deliver stored tags once the intro is done and the user is logged in
            if (isDone && safe.isLoggedIn && !settings.personalInterestsTags.isEmpty()) {
                deliverTags()
            }
        }

    fun checkIfUserHasDoneIntro() = runInUi {
        // A null URL means no request is sent and no setting changes.
        val personalInterests = urlUtils.getUrlOpt { boa.personalIntro }
        if (personalInterests != null) {
            sendPersonalInterestsRequest(url = personalInterests, doGet = true)
        }
    }

    fun deliverTags() = runInUi {
        val personalInterests = urlUtils.getUrlOpt { boa.personalIntro }
        if (personalInterests != null) {
            // The tags are read once; onSuccess may clear the setting later, but this local copy
            // is still iterated in full.
            val tags = settings.personalInterestsTags
            if (tags.isNotEmpty()) {
                // The request is async, so the tags below are followed whatever its outcome turns
                // out to be.
                sendPersonalInterestsRequest(url = personalInterests, doGet = false)
                tags.forEach {
                    logger.debug { "Follow tag: $it" }
                    userTagsService.set(it, true)
                }
            }
        }
    }

    fun sendPersonalInterestsRequest(url: FinalUrl, doGet: Boolean) {
        logger.debug { "sendPersonalInterestsRequest doGet: $doGet" }
        // FORCE_NETWORK makes the result come from the server rather than an HTTP cache, since the
        // result decides the done flag.
        Request
            .Builder()
            .finalUrl(url)
            .cacheControl(CacheControl.FORCE_NETWORK)
            .run { if (doGet) get() else post() }
            .build()
            .async(network) { result ->
                when (result) {
                    is Network.Result.Response.Success -> onSuccess()
                    is Network.Result.Response.Failure -> onFailure(responseCode = result.response.code)
                    is Network.Result.FailedRequest -> onFailure(responseCode = null)
                }
            }
    }

    fun onSuccess() {
        logger.debug { "Personal interests response success" }
        // Marking done and clearing the tags means the next login sees an empty set and takes the
        // GET path.
        settings.isPersonalInterestsDone = true
        settings.personalInterestsTags = emptySet()
    }

    fun onFailure(responseCode: Int?) {
        logger.debug { "Personal interests response failure" }
        // Only 403 clears the done flag; other codes and a failed request (null) leave both
        // settings untouched, so stored tags stay for a later delivery.
        when (responseCode) {
            HttpURLConnection.HTTP_FORBIDDEN -> {
                settings.isPersonalInterestsDone = false
            }
        }
    }
}
