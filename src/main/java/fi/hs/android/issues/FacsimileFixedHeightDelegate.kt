/*
 * Renders facsimile items in the fixed-height facsimile layout by inflating its generated binding
 * and assigning each item to the binding's data variable.
 */
package fi.hs.android.issues

import fi.hs.android.common.api.issue.FacsimileLayoutData
import fi.hs.android.issues.databinding.IssuesFacsimileViewFixedHeightBinding
import fi.hs.android.recyclerviewsegment.BindingDelegateImpl

object FacsimileFixedHeightDelegate :
    BindingDelegateImpl<FacsimileLayoutData, IssuesFacsimileViewFixedHeightBinding>(
        IssuesFacsimileViewFixedHeightBinding::inflate,
        { binding, item -> binding.data = item }
    ),
    LaneIssueDelegateMarker
