/*
 * Renders edition items in the fixed-width edition layout, inflating its generated binding and
 * setting each item as the binding's data variable.
 */
package fi.hs.android.issues

import fi.hs.android.common.api.issue.EditionLayoutData
import fi.hs.android.issues.databinding.IssuesEditionViewFixedWidthBinding
import fi.hs.android.recyclerviewsegment.BindingDelegateImpl

object EditionFixedWidthDelegate :
    BindingDelegateImpl<EditionLayoutData, IssuesEditionViewFixedWidthBinding>(
        IssuesEditionViewFixedWidthBinding::inflate,
        { binding, item -> binding.data = item }
    ),
    LaneIssueDelegateMarker
