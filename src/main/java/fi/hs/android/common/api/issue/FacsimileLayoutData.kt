/*
 * Counterpart of EditionLayoutData for a Facsimile, with the same observable status, progress and
 * listener members from IssueLayoutData.
 */
package fi.hs.android.common.api.issue

import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import fi.hs.android.common.api.model.Facsimile
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.hashCodeOf

/**
 * Unlike EditionLayoutData, multiProductLane has no default, so every caller must pass it;
 * HashCode again comes from hashCodeOf(issue) alone.
 */
data class FacsimileLayoutData(
        val issue: Facsimile,
        override val status: ObservableField<Status>,
        override val statusStringId: ObservableField<Int>,
        override val progressPercentage: ObservableField<String>,
        override val progressMillis: ObservableInt,
        override val onClick: View.OnClickListener,
        override val onLongClick: View.OnLongClickListener,
        val multiProductLane: Boolean
) : IssueLayoutData(), HashCode by hashCodeOf(issue)
