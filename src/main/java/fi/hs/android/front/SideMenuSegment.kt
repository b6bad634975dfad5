/*
 * Assembles the side menu as a constant segment. Its init adds a header row followed by a
 * MenuSegment, whose submenus follow the remote config observable. The delegates at the end bind
 * the header, the section titles and the page rows. collapse passes straight through to the
 * submenu segment.
 */
package fi.hs.android.front

import com.fenravo.android.FenravoApplication
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.config.RemoteConfig.Page
import fi.hs.android.front.databinding.SideMenuHeaderBinding
import fi.hs.android.front.databinding.SideMenuItemBinding
import fi.hs.android.front.databinding.SideMenuItemHeaderBinding
import fi.hs.android.recyclerviewsegment.BindingDelegate
import fi.hs.android.recyclerviewsegment.ConstantSegment
import fi.hs.android.recyclerviewsegment.Segment.SegmentTransaction
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.android.observableField
import info.ljungqvist.yaol.android.primitive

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
   * The header is added before the submenu segment, so it comes ahead of every section.
   */
  override val init: SegmentTransaction.() -> Unit = {
    add(headerDelegate, HeaderData(safe, onLoginClick, onSettingsClick))
    for (child in arrayOf(submenusSegment)) {
      addSegment(child)
    }
  }

  fun collapse() {
    submenusSegment.collapse()
  }
}

/**
 * The email field shows the current profile's userName, or null when there is no profile; the
 * settings icon and login views call the callbacks held in HeaderData.
 */
val headerDelegate: BindingDelegate<HeaderData, SideMenuHeaderBinding> =
    BindingDelegate.create(SideMenuHeaderBinding::inflate) { binding, data ->
        binding.email = data.safe.userProfileObservable.map { it?.userName }.observableField()
        binding.loggedIn = data.safe.isLoggedInObservable.primitive()
        binding.settingsIcon.setOnClickListener { data.onSettingsClick() }
        binding.login.setOnClickListener { data.onLoginClick() }
    }

/**
 * Binds only the section's name string.
 */
val subMenuHeaderDelegate: BindingDelegate<String, SideMenuItemHeaderBinding> =
    BindingDelegate.create(SideMenuItemHeaderBinding::inflate) { binding, name ->
        binding.name = name
    }

/**
 * The whole row layout is clickable, and a click passes the page through PageData.onClick to
 * onMenuPageClick.
 */
val pageDelegate: BindingDelegate<PageData, SideMenuItemBinding> =
    BindingDelegate.create(SideMenuItemBinding::inflate) { binding, data ->
        binding.page = data.page
        binding.layout.setOnClickListener { data.onClick() }
    }
