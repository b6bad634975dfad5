/*
 * Holds what one edition's list item binds to: the edition, its observable status, status string
 * id, progress percentage text and progress millis, plus click and long-click listeners, with the
 * overridden members declared by IssueLayoutData.
 */
package fi.hs.android.common.api.issue

import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import fi.hs.android.common.api.model.EditionData
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.hashCodeOf

/**
 * HashCode is delegated to hashCodeOf(issue), so that part is built from the edition alone.
 */
data class EditionLayoutData(
        val issue: EditionData,
        override val status: ObservableField<Status>,
        override val statusStringId: ObservableField<Int>,
        override val progressPercentage: ObservableField<String>,
        override val progressMillis: ObservableInt,
        override val onClick: View.OnClickListener,
        override val onLongClick: View.OnLongClickListener,
        val multiProductLane: Boolean = false
) : IssueLayoutData(), HashCode by hashCodeOf(issue)
