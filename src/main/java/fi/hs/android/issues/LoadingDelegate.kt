/*
 * Provides a lane issue delegate that inflates the show-more loading layout for items of any type,
 * with noOp2 as its bind step.
 */
package fi.hs.android.issues

import com.fenravo.android.extensions.noOp2
import fi.hs.android.issues.databinding.PapersShowMoreLoadingBinding
import fi.hs.android.recyclerviewsegment.BindingDelegateImpl

object LoadingDelegate : BindingDelegateImpl<Any, PapersShowMoreLoadingBinding>(
    PapersShowMoreLoadingBinding::inflate, noOp2
), LaneIssueDelegateMarker
