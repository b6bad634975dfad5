/*
 * Builds the view data for one issue cover and handles taps on it. One status observable per issue
 * is mapped into a layout state, a button label, a percentage text and a progress bar value. The
 * click handlers read the current status when tapped. A tap while loading cancels the download,
 * and any other tap starts it or shows a paywall. A long tap on anything but a not-loaded issue
 * asks the user to confirm deletion.
 */
package fi.hs.android.issues

import android.app.Activity
import android.content.Context
import com.fenravo.android.extensions.activity
import com.fenravo.android.isNotNull
import com.fenravo.android.pass
import fi.hs.android.common.api.auth.SafeDialogs
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.issue.IssueLayoutData
import fi.hs.android.common.api.issue.IssueStatus
import fi.hs.android.common.api.issue.IssueStatusService
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.model.Issue
import fi.hs.android.common.api.model.letByType
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.laneContentService.LaneContentService
import fi.hs.android.common.state.UserEntitlements
import fi.hs.android.common.ui.dialog.alertDialogBuilder
import fi.hs.android.common.ui.dialog.setNegativeButtonSnap
import fi.hs.android.common.ui.dialog.setPositiveButtonSnap
import fi.hs.android.common.ui.dialog.snapShow
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.android.observableField
import info.ljungqvist.yaol.android.primitive
import mu.KotlinLogging

/**
 * Product tag passed to the paywall dialog when the user lacks edition access.
 */
private val EDITION_PRODUCT_TAG = "paivanlehti"

private val logger = KotlinLogging.logger {}

class IssueLayoutDataFactoryImpl(
    private val stateService: IssueStatusService,
    private val laneContentService: LaneContentService,
    private val dialogs: SafeDialogs,
    private val userEntitlements: UserEntitlements,
    private val dialogProvider: DialogProvider,
    private val settings: Settings,
    remoteConfigComponent: Observable<out RemoteConfig>
) : IssueLayoutData.Factory {

    /**
     * Narrows the covariant `out RemoteConfig` observable so its value can be read as
     * RemoteConfig; only `.value` is read later, at download time.
     */
    @Suppress("UNCHECKED_CAST")
    private val remoteConfigComponent: Observable<RemoteConfig> =
        remoteConfigComponent as Observable<RemoteConfig>

    override fun create(
        issue: Issue,
        multiProductLane: Boolean,
        analyticsMetadata: AnalyticsMetadata?
    ): IssueLayoutData {
        // The same status observable feeds all four derived fields and is read again in the click
        // handlers, so the label shown and the action taken come from one source.
        val obsStatus = stateService.statusObservable(issue.id)

        return IssueLayoutData.create(
            issue = issue,
            layoutStatus = obsStatus.map {
                // Exhaustive over the IssueStatus subtypes, as are the label and text mappings
                // below, so a new subtype must be handled in each of them.
                when (it) {
                    is IssueStatus.Loaded -> IssueLayoutData.Status.LOADED
                    is IssueStatus.Loading -> IssueLayoutData.Status.LOADING
                    is IssueStatus.Opening -> IssueLayoutData.Status.OPENING
                    is IssueStatus.NotLoaded -> IssueLayoutData.Status.NOT_LOADING
                }
            }.observableField(),
            actionLabelRes = obsStatus.map {
                // Opening shows the read label like Loaded, and only Loading offers cancel, which
                // matches onClick cancelling only in the Loading state.
                when (it) {
                    is IssueStatus.Loaded -> R.string.edition_cover_button_read
                    is IssueStatus.Loading -> R.string.edition_cover_button_cancel
                    is IssueStatus.Opening -> R.string.edition_cover_button_read
                    is IssueStatus.NotLoaded -> R.string.edition_cover_button_load
                }
            }.observableField(),
            progressText = obsStatus.map {
                // Progress is a fraction from 0 to 1, so 0.426 becomes 42.6, then 42 after toInt,
                // shown as "42%".
                when (it) {
                    is IssueStatus.NotLoaded -> "0%"
                    is IssueStatus.Loading -> "${(it.progress * 100).toInt()}%"
                    is IssueStatus.Loaded, is IssueStatus.Opening -> "100%"
                }
            }.observableField(),
            progressMax = obsStatus.map {
                // Scales progress to a 0..1000 range, so 0.426 gives 426, and every non-Loading
                // status gives 0.
                when (it) {
                    is IssueStatus.Loading -> 1000 * it.progress
                    else -> 0
                }.toInt()
            }.primitive(),
            onClick = { v ->
                logger.debug { "clicked issue <${issue.id}>" }
                v?.activity?.let {
                    // The status is read when the tap happens, not captured at create time, so the
                    // action follows the latest state.
                    onClick(it, obsStatus.value, issue, analyticsMetadata)
                }
            },
            onLongClick = { v ->
                logger.debug { "long clicked issue <${issue.id}>" }
                v?.activity
                    ?.let {
                        // The handler reports the long tap as consumed whenever the view resolves
                        // to an activity, because onLongClick returns Unit and isNotNull checks
                        // only that let ran. That holds even for NotLoaded, where nothing happens.
                        onLongClick(it, obsStatus.value, issue)
                    }
                    .isNotNull()
            },
            multiProductLane = multiProductLane
        )
    }

    /**
     * Loaded, Readable, Opening and NotLoaded all take the download path, which starts a download
     * for opening.
     */
    private fun onClick(activity: Activity, status: IssueStatus, issue: Issue, analyticsMetadata: AnalyticsMetadata?) {
        if (status is IssueStatus.Loading) {
            logger.debug { "handleClick: Canceling the download!" }
            cancel(activity, issue)
        } else {
            logger.debug { "handleClick: Downloading the issue!" }
            download(activity, issue, analyticsMetadata)
        }
    }

    /**
     * NotLoaded has nothing to delete. Every other state, including an in-progress Loading, goes
     * to the delete confirmation.
     */
    private fun onLongClick(activity: Activity, status: IssueStatus, issue: Issue) {
        when (status) {
            is IssueStatus.NotLoaded -> pass
            else -> delete(activity, issue)
        }
    }

    /**
     * Uses the same cancelAndDelete call as the confirmed delete.
     */
    private fun cancel(context: Context, issue: Issue) {
        logger.debug { "cancel download $issue" }
        laneContentService.cancelAndDelete(context, issue)
    }

    private fun download(activity: Activity, issue: Issue, analyticsMetadata: AnalyticsMetadata?) {
        logger.debug { "actionDownload: ${issue.id}" }
        // letByType gets two branches. The first always starts the download, and the second starts
        // it only when the user can access the edition, otherwise it shows the paywall.
        issue.letByType({
            laneContentService.startDownloadForOpen(activity, issue)
        }, {
            if (userEntitlements.canAccessEdition) {
                laneContentService.startDownloadForOpen(activity, issue)
            } else {
                // The external transaction token flag is taken from the remote config value
                // current at tap time.
                dialogs.showIssuesPaywallDialog(
                    currentProduct = "edition",
                    currentProductTag = EDITION_PRODUCT_TAG,
                    analyticsMetadata = analyticsMetadata,
                    dialogProvider = dialogProvider,
                    settings = settings,
                    externalTransactionTokenEnabled = remoteConfigComponent.value.externalTransactionTokenEnabled
                )
            }
        })
    }

    /**
     * Nothing is deleted until the positive button is pressed. The message appends the issue's
     * product and date after a blank line.
     */
    private fun delete(activity: Activity, thisIssue: Issue) {
        activity.alertDialogBuilder {
            setPositiveButtonSnap(R.string.generic_delete_label) { _, _ ->
                laneContentService.cancelAndDelete(activity, thisIssue)
            }.setNegativeButtonSnap(R.string.generic_cancel_label)
                .setTitle(R.string.generic_deleteConfirmation_label)
                .setMessage(
                    activity.getString(R.string.generic_deleteThisContentFromDiskConfirmation_description) +
                        "\n\n${thisIssue.productAndDate(activity)}"
                )

        }.snapShow()
    }
}
