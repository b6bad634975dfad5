/*
 * Builds the side menu's submenu list from remote config. On each config update it adds one
 * SubMenuSegment per side-menu section, gives each its own expanded flag starting false, and keeps
 * those flags so that collapse can close every submenu at once.
 */
package fi.hs.android.front

import com.fenravo.android.FenravoApplication
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.config.RemoteConfig.Page
import fi.hs.android.recyclerviewsegment.Segment
import fi.hs.android.recyclerviewsegment.Segment.SegmentTransaction
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.mutableObservable

class MenuSegment(
  application: FenravoApplication?,
  onMenuPageClick: (Page) -> Unit,
  override val observable: Observable<RemoteConfig>
) :
  Segment<RemoteConfig>() {
  /**
   * Flags are kept in section order and cleared on each update, so collapse only reaches the
   * current sections.
   */
  private val expandedSegments = mutableListOf<MutableObservable<Boolean>>()

  override val update: SegmentTransaction.(RemoteConfig) -> Unit = { remoteConfig ->
    expandedSegments.clear()
    remoteConfig.sideMenu.sections.forEach {
      val expanded = mutableObservable(false)
      addSegment(SubMenuSegment(it, onMenuPageClick, expanded))
      expandedSegments.add(expanded)
    }
  }

  fun collapse() = expandedSegments.forEach { it.value = false }
}
