package fi.hs.android.settings

import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.recyclerviewsegment.Segment

/**
 * Adds one link row; tapping it runs SystemSettingsClick with the given analytics.
 */
object SystemSettingsSetting : (Segment.SegmentTransaction, Analytics) -> Unit {

  override fun invoke(setting: Segment.SegmentTransaction, analytics: Analytics) {
    setting.addLink(
        R.string.settings_system_settings_label,
        onClick = SystemSettingsClick(analytics)
    )
  }
}
