/*
 * Wraps the UserReport SDK for screen-view tracking. init configures the SDK on the UI thread with
 * publisher and media ids from resources, starting in anonymous mode. It then subscribes to the
 * spam consent so that anonymous tracking is the inverse of that consent. trackScreenView does
 * nothing until that UI block has finished, so calls made earlier are dropped rather than reaching
 * an unset userReport.
 */
package fi.hs.android.analytics

import com.audienceproject.userreport.UserReport
import com.fenravo.android.runInUi
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.providers.Consents
import info.ljungqvist.yaol.Subscription
import mu.KotlinLogging
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

private val logger = KotlinLogging.logger { }

class AudienceProject(private val scope: Scope) {

    /**
     * This flag guards the lateinit userReport, which is only assigned inside init's UI block.
     */
    var initialized = false

    private lateinit var userReport: UserReport

    val consents: Consents by scope.inject()

    private var spamSubscription: Subscription? = null

    fun init() {
        runInUi {
            val application = scope.androidApplication()
            val anonymousTracking = true
            logger.debug { "anonymous tracking $anonymousTracking" }
            userReport = UserReport.configure(
                application,
                application.getString(R.string.audience_project_publisher_id),
                application.getString(R.string.audience_project_media_id),
                anonymousTracking
            )

            // Tracking is anonymous unless the user has consented
            spamSubscription = consents.spamObservable.map { !it }.runAndOnChange {
                logger.debug { "anonymous tracking = $it" }
                userReport.setAnonymousTracking(it)
            }

            // The flag is set last so that trackScreenView only sees a configured userReport with
            // its consent subscription already in place.
            initialized = true
        }
    }

    fun trackScreenView(analyticsMetadata: AnalyticsMetadata) {
        if (initialized) {
            logger.debug { "trackScreenView(${analyticsMetadata.audienceProjectSectionIdAndroid})" }
            userReport.trackScreenView()
            // A section screen view is sent in addition to the plain one only when the metadata
            // has an Android section id.
            analyticsMetadata.audienceProjectSectionIdAndroid?.also { analyticsSectionId ->
                userReport.trackSectionScreenView(analyticsSectionId)
            }
        }
    }
}
