/*
 * Renders edition items in the fixed-height edition layout by inflating its generated binding and
 * assigning each item to the binding's data variable.
 */
package fi.hs.android.issues

import fi.hs.android.common.api.issue.EditionLayoutData
import fi.hs.android.issues.databinding.IssuesEditionViewFixedHeightBinding
import fi.hs.android.recyclerviewsegment.BindingDelegateImpl

object EditionFixedHeightDelegate :
    BindingDelegateImpl<EditionLayoutData, IssuesEditionViewFixedHeightBinding>(
        IssuesEditionViewFixedHeightBinding::inflate,
        { binding, item -> binding.data = item }
    ),
    LaneIssueDelegateMarker
