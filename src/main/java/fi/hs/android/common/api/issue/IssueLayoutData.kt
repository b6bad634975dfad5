package fi.hs.android.common.api.issue

import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.model.EditionData
import fi.hs.android.common.api.model.Facsimile
import fi.hs.android.common.api.model.Issue

/**
 * What an issue cover in a list binds to: its download status, the action label, the progress and
 * the click handlers.
 */
abstract class IssueLayoutData {

    enum class Status { NOT_LOADING, LOADING, OPENING, LOADED }

    abstract val status: ObservableField<Status>
    abstract val statusStringId: ObservableField<Int>
    abstract val progressPercentage: ObservableField<String>
    abstract val progressMillis: ObservableInt
    abstract val onClick: View.OnClickListener
    abstract val onLongClick: View.OnLongClickListener

    interface Factory {
        fun create(issue: Issue, multiProductLane: Boolean, analyticsMetadata: AnalyticsMetadata?): IssueLayoutData
    }

    companion object {
        /**
         * The layout data of the issue's own kind, edition or facsimile.
         */
        @Suppress("LongParameterList")
        fun create(
            issue: Issue,
            layoutStatus: ObservableField<Status>,
            actionLabelRes: ObservableField<Int>,
            progressText: ObservableField<String>,
            progressMax: ObservableInt,
            onClick: (View?) -> Unit,
            onLongClick: (View?) -> Boolean,
            multiProductLane: Boolean
        ): IssueLayoutData = when (issue) {
            is EditionData -> EditionLayoutData(
                issue, layoutStatus, actionLabelRes, progressText, progressMax, onClick, onLongClick, multiProductLane
            )
            is Facsimile -> FacsimileLayoutData(
                issue, layoutStatus, actionLabelRes, progressText, progressMax, onClick, onLongClick, multiProductLane
            )
        }
    }
}
