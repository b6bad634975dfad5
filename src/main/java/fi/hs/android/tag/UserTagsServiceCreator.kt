/*
 * Builds the UserTagsService by handing a UserTagsServiceHandler to UserStateServiceImpl. The
 * handler's tags are passed as a set, along with a callback for follow results, the app's
 * foreground flag and refresh timing from remote config.
 */
package fi.hs.android.tag

import android.content.Context
import android.widget.Toast
import com.fenravo.android.pass
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.UserStateService
import fi.hs.android.common.api.UserTagsService
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.databinding.R
import fi.hs.android.database.UserStateServiceImpl
import info.ljungqvist.yaol.Observable
import mu.KLogger
import mu.KotlinLogging
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

private val logger: KLogger = KotlinLogging.logger {}

/**
 * Turns the handler's tag list into a set, so duplicates collapse and order is dropped.
 */
private fun UserTagsServiceHandler.dbState(): Observable<Set<String>> = tags.map { it.toSet() }

/**
 * The callback gets a tag id, whether that tag is now followed, and the result. On success it
 * sends a follow-topic event marked follow or unfollow. When the user is not logged in it shows a
 * long toast. Any other result is ignored.
 */
private fun Context.callback(analytics: Analytics): (String, Boolean, UserStateService.Result) -> Unit =
    { id: String, isFollowing: Boolean, result: UserStateService.Result ->
        when (result) {
            UserStateService.Result.SUCCESS ->
                analytics.sendEvent(
                    "follow-topic",
                    when (isFollowing) {
                        true -> "follow"
                        false -> "unfollow"
                    },
                    id
                )
            UserStateService.Result.NOT_LOGGED_IN -> Toast.makeText(
                this, getString(R.string.generic_contentRequiresAuthenticationError_description), Toast.LENGTH_LONG
            ).show()
            else -> pass
        }
    }

fun createUserTagsService(scope: Scope): UserTagsService {
    val handler = UserTagsServiceHandler(scope)
    val unpersistedSettings: UnpersistedSettings by scope.inject()
    val remoteConfigObservable: Observable<RemoteConfig> by scope.inject()
    return object : UserStateServiceImpl(
        scope,
        handler,
        handler.dbState(),
        scope.androidContext().callback(scope.get()),
        unpersistedSettings.inForegroundObservable,
        remoteConfigObservable.value.personalData.refreshInterval,
        remoteConfigObservable.value.personalData.randomizedDelayRange
    ),
        UserTagsService {
    }
}
