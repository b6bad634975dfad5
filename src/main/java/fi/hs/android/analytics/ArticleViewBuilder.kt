/*
 * Builds an ArticleView analytics event from the state collected in an ArticleViewBuilderImpl,
 * with the builder as receiver so its fields are read directly. The caller supplies the event id
 * separately. Title, id, action, visibility time, appear flag and section path go to the
 * constructor, and setters then fill in source, paywall, byline, tags, category, dates,
 * subscription info and common values. Leiki keyword data, when present, is copied and logged at
 * debug level, and the allowed backend types are set last.
 */
package fi.hs.android.analytics

import android.content.Context
import fi.hs.android.common.api.auth.Safe
import fi.fenravo.kit.sanomakit_analytics_base.backend.BackendType
import fi.fenravo.kit.sanomakit_analytics_base.events.ArticleView
import fi.fenravo.kit.sanomakit_analytics_base.events.ContentView
import fi.fenravo.kit.sanomakit_analytics_base.events.SKLeikiInformation
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

internal fun build(
    safe: Safe,
    context: Context,
    allowedBackendTypes: List<BackendType>,
    builder: ArticleViewBuilderImpl,
    id: String
): ArticleView {
    return with(builder) {
        ArticleView(
            title,
            id,
            null,
            action.actionRef,
            visibilityTime,
            when (appear) {
                // The when covers both Boolean values, so appear true gives an Appear event and
                // false gives a Disappear event.
                true -> ContentView.ViewEventType.Appear
                false -> ContentView.ViewEventType.Disappear
            },
            *sectionHierarchy.toTypedArray()
        ).apply {

            // The source is only reported for articles opened from a notification
            source.takeIf { it.fromNotification }?.source?.let { source ->
                setSource(source)
            } ?: run {
                // This branch also runs when the source is from a notification but has a null
                // source value, so the source is always written explicitly.
                setSource(null)
            }

            setPaywallStatus(paywallActive)
            setByLine(byLine)
            setThemeTags(themeTags)
            setPageCategory(fullCategory)
            // A missing published date stays null, while the modified date is always converted to
            // text.
            setPublishedDate(publishedDate?.toString())
            setModifiedDate(modifiedDate.toString())
            setCustomAppVersionName(context.customAppVersionName)

            info = subscriptionInfo

            addCommonValues(
                safe,
                context,
                pageType
            )

            // Leiki information is only attached when the builder has Leiki data; otherwise the
            // event gets no Leiki fields.
            leiki?.let { leiki ->
                SKLeikiInformation().also { leikiInformation ->
                    leikiInformation.leikiLocation = leiki.kwLoc
                    leikiInformation.leikiCompany = leiki.kwComp
                    leikiInformation.leikiIndustry = leiki.kwInd
                    leikiInformation.leikiContent = leiki.kwCont
                    leikiInformation.leikiIAB = leiki.kwIab2
                    leikiInformation.leikiSmartSegments = leiki.brandsf

                    logger.debug { "leikiLocation: ${leikiInformation.leikiLocation}" }
                    logger.debug { "leikiCompany: ${leikiInformation.leikiCompany}" }
                    logger.debug { "leikiIndustry: ${leikiInformation.leikiIndustry}" }
                    logger.debug { "leikiContent: ${leikiInformation.leikiContent}" }
                    logger.debug { "leikiIAB: ${leikiInformation.leikiIAB}" }
                    logger.debug { "leikiSmartSegments: ${leikiInformation.leikiSmartSegments}" }
                }.let { leikiInformation ->
                    setLeikiInformation(leikiInformation)
                }
            }

            // The list is converted to an array so it can be spread into the vararg setter.
            allowedBackendTypes.toTypedArray().let { types -> setAllowedBackendTypes(*types) }
        }
    }
}
