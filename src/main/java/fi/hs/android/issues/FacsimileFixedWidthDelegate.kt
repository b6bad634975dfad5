/*
 * Renders facsimile items in the fixed-width facsimile layout, inflating its generated binding and
 * setting each item as that binding's data variable.
 */
package fi.hs.android.issues

import fi.hs.android.common.api.issue.FacsimileLayoutData
import fi.hs.android.issues.databinding.IssuesFacsimileViewFixedWidthBinding
import fi.hs.android.recyclerviewsegment.BindingDelegateImpl

object FacsimileFixedWidthDelegate :
    BindingDelegateImpl<FacsimileLayoutData, IssuesFacsimileViewFixedWidthBinding>(
        IssuesFacsimileViewFixedWidthBinding::inflate,
        { binding, item -> binding.data = item }
    ),
    LaneIssueDelegateMarker
