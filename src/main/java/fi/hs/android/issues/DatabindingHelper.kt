/*
 * Maps an issue status to a download icon tint by resolving a theme color attribute through the
 * context.
 */
package fi.hs.android.issues

import android.content.Context
import androidx.annotation.ColorInt
import com.fenravo.android.colorFromAttr
import fi.hs.android.common.api.issue.IssueLayoutData

@ColorInt
fun downloadIconBackgroundTint(context: Context, status: IssueLayoutData.Status) =
        context.colorFromAttr(
                when (status) {
                    // Only loaded or opening issues get brand 2; every other status gets black 80.
                    IssueLayoutData.Status.LOADED, IssueLayoutData.Status.OPENING ->
                        R.attr.snap_color_brand_2
                    else -> R.attr.snap_color_brand_black_80
                }
        )
