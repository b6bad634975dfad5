/*
 * Keeps the selected archive tab and the scroll anchor across configuration changes.
 */
package fi.hs.android.issues.archive

import androidx.lifecycle.ViewModel
import fi.hs.android.common.api.providers.IssuesArchiveTab
import info.ljungqvist.yaol.mutableObservable

class IssuesArchiveViewModel(
    initialTab: IssuesArchiveTab,
    val anchor: String?
) : ViewModel() {
    val tabObservable = mutableObservable(initialTab)
}
