package fi.hs.android.front

import com.fenravo.android.FenravoApplication
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.config.RemoteConfig.Page
import fi.hs.android.recyclerviewsegment.ConstantSegment
import fi.hs.android.recyclerviewsegment.Segment.SegmentTransaction
import info.ljungqvist.yaol.Observable

class SideMenuSegment(
  application: FenravoApplication?,
  safe: Safe,
  remoteConfigObservable: Observable<RemoteConfig>,
  onMenuPageClick: (Page) -> Unit,
  onLoginClick: () -> Unit,
  onSettingsClick: () -> Unit
) :
  ConstantSegment() {
  private val submenusSegment: MenuSegment = MenuSegment(
    application,
    onMenuPageClick,
    remoteConfigObservable
  )

  /**
   * The header row is added before the submenus, which fixes their order in the menu.
   */
  override val init: SegmentTransaction.() -> Unit = {
    add(headerDelegate, HeaderData(safe, onLoginClick, onSettingsClick))
    for (child in arrayOf(submenusSegment)) {
      addSegment(child)
    }
  }

  /**
   * Only the submenus have expanded state, so this just passes the call on.
   */
  fun collapse() {
    submenusSegment.collapse()
  }
}
