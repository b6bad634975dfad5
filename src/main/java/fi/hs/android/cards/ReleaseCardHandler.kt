/*
 * Handles the release card, whose texts come from remote config. The accept button resolves the
 * configured URL through UrlUtils and opens it with a VIEW intent, but only when some installed
 * activity can handle it.
 */
package fi.hs.android.cards

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.onboarding.OnboardingCard
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.android.observableField
import info.ljungqvist.yaol.android.primitive
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

class ReleaseCardHandler(
    private val urlUtils: UrlUtils,
    context: Context,
    override val card: OnboardingCard,
    override val pageId: Observable<String?>,
    private val releaseCardObservable: Observable<RemoteConfig.ReleaseCard>
) : OnboardingCard.Handler() {
    /**
     * Visibility becomes a primitive field and each text an observable field mapped from the
     * release card, so the labels follow config changes instead of string resources.
     */
    override val data = OnboardingCard.Data(
        visible = card.visible(context).primitive(),
        title = releaseCardObservable.map { it.title }.observableField(),
        text = releaseCardObservable.map { it.text }.observableField(),
        acceptButtonText = releaseCardObservable.map { it.buttonText }.observableField()
    )

    override fun onClickAcceptButton(view: View) {
        // A null or empty button URL turns the click into a no-op.
        val buttonUrl = releaseCardObservable.value.buttonUrl?.takeIf { it.isNotEmpty() } ?: return
        // When UrlUtils returns null for the URL, nothing is launched or logged.
        urlUtils.getUrl(buttonUrl)?.let { uri ->
            logger.debug { "Release card action: $uri" }
            val intent = Intent(Intent.ACTION_VIEW, uri.toUri())
            // Querying first keeps startActivity from throwing ActivityNotFoundException when no
            // app handles the URI; that case is only logged as an error.
            val activities = view.context.packageManager
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (activities.isNotEmpty()) view.context.startActivity(intent)
            else logger.error { "Intent $uri cannot be handled" }
        }
    }
}
