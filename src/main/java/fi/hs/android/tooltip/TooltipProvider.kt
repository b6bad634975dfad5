/*
 * Decides whether a tooltip may appear, shows it as a dialog aligned with an optional view, and
 * keeps a per-tooltip flag of whether it has been seen. showTooltip runs canShowTooltip, builds
 * the dialog with createTooltipDialog, records it in openTooltips and shows it through runInUi.
 * The dismiss listener removes the dialog from openTooltips and writes the flag. pauseDialogs
 * cancels every open dialog and returns which tooltips were open, so the caller can show them
 * again. Flags live in the preference file named after the package plus "_preferences".
 */
package fi.hs.android.tooltip

import android.app.Activity
import android.content.Context
import android.view.View
import com.fenravo.android.runInUi
import com.fenravo.android.extensions.isFalse
import com.fenravo.android.extensions.isFinishingOrDestroyed
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.providers.Tooltip
import fi.hs.android.common.api.providers.TooltipProvider
import fi.hs.android.common.api.settings.Settings
import info.ljungqvist.yaol.android.preferences.createObservablePreferenceFactory
import mu.KotlinLogging

/**
 * Gives each tooltip the key of its stored boolean flag. These keys are persisted data, so
 * renaming one makes that tooltip appear again for existing installs.
 */
private val tooltipPreferenceName = mapOf(
    Tooltip.PersonalInterests to "personalInterestsTooltipShown",
    Tooltip.ArticleSavedArticles to "articleSavedArticlesTooltipShown",
    Tooltip.LandingPage to "landingPageTooltipShown",
    Tooltip.NewsSavedArticles to "savedArticlesTooltipShown",
    Tooltip.NewsTab to "newsTabTooltipShown",
    Tooltip.Notifications to "notificationstooltipshown",
    Tooltip.Weather to "weathersTooltipShown"
)

private val logger = KotlinLogging.logger {}

fun tooltipProvider(context: Context, settings: Settings, unpersistedSettings: UnpersistedSettings) =
    object : TooltipProvider {

        private val preferences = context.createObservablePreferenceFactory(context.packageName + "_preferences")

        // Holds the dialogs that are currently open, keyed by tooltip, so the same tooltip cannot
        // be opened twice. Entries leave on dismissal or in pauseDialogs.
        private val openTooltips = mutableMapOf<Tooltip, TooltipDialog>()

        override fun pauseDialogs(): Set<Tooltip> {
            // The keys are copied first because the map's key view would be empty after clear().
            val tooltipsPaused = openTooltips.keys.toSet()
            openTooltips.values.forEach { it.cancel() }
            openTooltips.clear()
            return tooltipsPaused
        }

        override fun showTooltip(activity: Activity, tooltip: Tooltip, alignWithView: View?): Boolean {
            val canShow = canShowTooltip(activity, tooltip)
            if (canShow) {
                logger.debug { "showTooltip ${tooltip.name}" }
                val dialog = createTooltipDialog(activity, tooltip)
                    .also { openTooltips[tooltip] = it }
                dialog.setOnDismissListener {
                    logger.debug { "Dismissed ${tooltip.name} (cancelled=${dialog.isCancelled})" }
                    openTooltips.remove(tooltip)
                    // Only a dismissal without cancelling stores true. A cancelled dialog stores
                    // false, which leaves the tooltip eligible to be shown again.
                    hasBeenShown(tooltip)?.value = dialog.isCancelled.not()
                }
                // Showing is wrapped in runInUi, so the returned canShow means only that the
                // checks passed, not that the dialog is already visible.
                runInUi { dialog.show(alignWithView) }
            }
            return canShow
        }

        // A tooltip without a stored preference is only shown when tooltips are always shown
        private fun canShowTooltip(activity: Activity, tooltip: Tooltip) = activity.isFinishingOrDestroyed().isFalse() &&
                openTooltips.containsKey(tooltip).isFalse() &&
                (unpersistedSettings.alwaysShowTooltips || hasBeenShown(tooltip)?.value.isFalse()) &&
                when (tooltip) {
                    // The personal interests tooltip also waits for
                    // settings.isPersonalInterestsDone. Every other tooltip has no extra
                    // condition.
                    Tooltip.PersonalInterests -> settings.isPersonalInterestsDone
                    else -> true
                }.also {
                    // The also is attached to the when, not to the whole && chain. It logs only
                    // that last result, and only when the earlier checks did not short-circuit.
                    logger.debug { "canShowTooltip ${tooltip.name}: $it" }
                }

        // Returns null for a tooltip with no key in tooltipPreferenceName. The dismiss listener
        // then stores nothing for it.
        private fun hasBeenShown(tooltip: Tooltip) = tooltipPreferenceName[tooltip]?.let { preferences.booleanPreference(it) }

        // This when is exhaustive over Tooltip, so a new tooltip needs a branch here as well as a
        // key above. A null title, as in both saved-articles cases, gives a dialog with text only.
        private fun createTooltipDialog(activity: Activity, tooltip: Tooltip): TooltipDialog = when (tooltip) {
            Tooltip.PersonalInterests -> TooltipDialog(
                activity,
                tooltip,
                R.string.tooltip_personal_interests_title,
                R.string.tooltip_personal_interests_text
            )
            Tooltip.ArticleSavedArticles -> TooltipDialog(
                activity,
                tooltip,
                null,
                R.string.tooltip_article_saved_articles_text
            )
            Tooltip.LandingPage -> TooltipDialog(
                activity,
                tooltip,
                R.string.tooltip_landing_page_title,
                R.string.tooltip_landing_page_text
            )
            Tooltip.NewsSavedArticles -> TooltipDialog(
                activity,
                tooltip,
                null,
                R.string.tooltip_news_saved_articles_text
            )
            Tooltip.NewsTab -> TooltipDialog(
                activity,
                tooltip,
                R.string.tooltip_news_tab_title,
                R.string.tooltip_news_tab_text
            )
            Tooltip.Notifications -> TooltipDialog(
                activity,
                tooltip,
                R.string.tooltip_notification_title,
                R.string.tooltip_notification_text
            )
            Tooltip.Weather -> TooltipDialog(
                activity,
                tooltip,
                R.string.tooltip_weather_title,
                R.string.tooltip_weather_text
            )
        }
    }
