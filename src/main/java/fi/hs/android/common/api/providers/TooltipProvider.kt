/*
 * Shows tooltips, optionally aligned to a view, and pauses dialogs, returning a Tooltip set.
 */
package fi.hs.android.common.api.providers

import android.app.Activity
import android.view.View

interface TooltipProvider {
    fun showTooltip(activity: Activity, tooltip: Tooltip, alignWithView: View?): Boolean
    fun pauseDialogs(): Set<Tooltip>
}
