/*
 * Top-level helpers for the front screen. They define a crash-report consent dialog whose choices
 * go to App Center Crashes, synthetic feature pages for settings, weather and podcasts built by
 * fakePage, a one-second delay, a logger, and an AppBarLayout extension that shows or collapses
 * the bar.
 */
package fi.hs.android.front

import android.content.Context
import android.view.ViewGroup
import com.google.android.material.appbar.AppBarLayout
import com.microsoft.appcenter.crashes.Crashes
import com.microsoft.appcenter.crashes.Crashes.ALWAYS_SEND
import com.microsoft.appcenter.crashes.Crashes.DONT_SEND
import com.microsoft.appcenter.crashes.Crashes.SEND
import com.fenravo.android.extensions.layoutParamsHeight
import com.fenravo.android.time.seconds
import fi.hs.android.common.api.config.RemoteConfig.Page
import fi.hs.android.common.api.config.RemoteConfig.Page.FeaturePage
import fi.hs.android.common.api.config.RemoteConfig.Page.FeatureType
import fi.hs.android.common.api.config.RemoteConfig.Page.FeatureType.PODCASTS
import fi.hs.android.common.api.config.RemoteConfig.Page.FeatureType.SETTINGS
import fi.hs.android.common.api.config.RemoteConfig.Page.FeatureType.WEATHER
import fi.hs.android.common.api.config.RemoteConfig.Page.FeedType
import fi.hs.android.common.api.config.RemoteConfig.Page.TopBarWidget
import fi.hs.android.common.api.providers.DialogButton
import fi.hs.android.common.api.providers.NativeDialogConfiguration
import mu.KotlinLogging

/**
 * Each button passes one consent value to Crashes.notifyUserConfirmation, and only the first
 * button passes true as its second argument; the trailing lambda also reports DONT_SEND.
 */
val appCenterConsentDialogConfiguration = NativeDialogConfiguration(
  R.string.front_app_center_consent_dialog_title,
  R.string.front_app_center_consent_dialog_text,
  listOf(
    DialogButton(R.string.front_app_center_consent_dialog_send_always, true) {
      Crashes.notifyUserConfirmation(ALWAYS_SEND)
    },
    DialogButton(R.string.front_app_center_consent_dialog_send, false) {
      Crashes.notifyUserConfirmation(SEND)
    },
    DialogButton(R.string.front_app_center_consent_dialog_dont_send, false) {
      Crashes.notifyUserConfirmation(DONT_SEND)
    })
) {
  Crashes.notifyUserConfirmation(DONT_SEND)
}

val FAKE_PAGE_SETTINGS = fakePage(SETTINGS)

val FAKE_PAGE_WEATHER = fakePage(WEATHER)

/**
 * This extension property is recomputed on each access, so it builds a new page each time, with
 * the title taken from this Context's resources.
 */
val Context.FAKE_PAGE_PODCASTS
  get() = fakePage(PODCASTS, resources.getString(R.string.front_podcasts_page_title))

val PERSONAL_INTRO_DELAY = 1.seconds

val logger = KotlinLogging.logger { }

/**
 * pageName defaults to the enum name, so fakePage(SETTINGS) gets id "_SETTINGS_" and name
 * "SETTINGS"; isFeature answers true for any type, isFeed always false.
 */
fun fakePage(type: FeatureType, pageName: String = type.name): Page = object : FeaturePage() {
  override val id: String = "_${pageName}_"
  override var description: String? = pageName
  override val name: String = pageName
  override val featureType: FeatureType = type

  override fun isFeature(featureType: FeatureType) = true
  override fun isFeed(feedType: FeedType) = false
  override val topBarWidgets: List<TopBarWidget> = emptyList()

  override var splitTestVariant: String? = null
}

/**
 * When enabled the height is WRAP_CONTENT; when disabled it is 0, which hides the bar but keeps it
 * in the layout, and isActivated mirrors the flag.
 */
fun AppBarLayout.setEnabled(value: Boolean) {
  isActivated = value
  layoutParamsHeight = if (value) ViewGroup.LayoutParams.WRAP_CONTENT else 0
}
