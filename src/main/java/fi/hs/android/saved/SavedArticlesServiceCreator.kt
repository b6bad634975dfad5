/*
 * Builds the saved-articles service from a Koin scope by wiring a SaveArticleHandler, an
 * observable set of stored article ids, a result callback, the app's foreground state and refresh
 * timing into an anonymous UserStateServiceImpl that also implements SavedArticlesService. The
 * callback turns each save or unsave outcome into a short custom toast and, on success only, an
 * analytics event.
 */
package fi.hs.android.saved

import android.content.Context
import android.widget.Toast
import com.fenravo.android.runInUi
import com.fenravo.android.extensions.layoutInflater
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.SavedArticlesService
import fi.hs.android.common.api.UserStateService
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.db.observable
import fi.hs.android.database.UserStateServiceImpl
import fi.hs.android.saved.databinding.SavedArticleToastBinding
import info.ljungqvist.yaol.Observable
import mu.KotlinLogging
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

private val logger = KotlinLogging.logger { }

fun createSavedArticlesService(scope: Scope): SavedArticlesService {
    val saveArticleHandler = SaveArticleHandler(scope)
    val dbState = saveArticleHandler.dbState()
    val callback = callback(scope.androidContext(), scope.get())
    val inForeground = scope.get<UnpersistedSettings>().inForegroundObservable
    // Interval and delay range are read once from the config's current value when the service is
    // created, not observed afterwards.
    val refreshInterval = scope.get<Observable<RemoteConfig>>().value.personalData.refreshInterval
    val randomizedDelayRange = scope.get<Observable<RemoteConfig>>().value.personalData.randomizedDelayRange

    return object :
        UserStateServiceImpl(
            scope,
            saveArticleHandler,
            dbState,
            callback,
            inForeground,
            refreshInterval,
            randomizedDelayRange
        ),
        SavedArticlesService {}
}

/**
 * Stored ids become a set, so order is dropped and repeats collapse, e.g. [a, a, b] gives {a, b}.
 */
internal fun SaveArticleHandler.dbState(): Observable<Set<String>> =
    dbArticleIds.observable { emptyList() }.map { it.toSet() }

fun callback(
    context: Context,
    analytics: Analytics
): (String, Boolean, UserStateService.Result) -> Unit {
    return { articleId, saved, result ->
        val (iconOk, string) = when (result) {
            UserStateService.Result.SUCCESS -> {
                val pair = when (saved) {
                    true -> true to R.string.saved_toast_article_saved
                    false -> false to R.string.saved_toast_article_unsaved
                }
                pair
            }
            UserStateService.Result.FAIL ->
                false to when (saved) {
                    true -> R.string.saved_toast_article_save_failed
                    false -> R.string.saved_toast_article_unsave_failed
                }

            UserStateService.Result.NOT_LOGGED_IN ->
                false to R.string.saved_toast_login_to_save_article
        }
        // Inflating the layout and showing the Toast touch views, so they run through runInUi.
        runInUi {
            with(Toast(context)) {
                duration = Toast.LENGTH_SHORT
                val binding = SavedArticleToastBinding.inflate(context.layoutInflater)
                binding.setShowIcon(iconOk)
                binding.setText(context.getString(string))
                view = binding.root
                show()
            }
        }
        // Only successes are tracked, as action "save" or "remove" with the article id as the
        // event label.
        if (result == UserStateService.Result.SUCCESS) {
            analytics.sendEvent(
                "save-article",
                when (saved) {
                    true -> "save"
                    false -> "remove"
                },
                articleId
            )
        }
    }
}
