/*
 * Adds a dialog row bound to the text-size factor observable with three scale factors, 0.8, 1 and
 * 1.3. mapOf keeps insertion order, so the choices appear smallest first. Each label is resolved
 * through stringOrRes and used as both DialogData texts.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.settings.Settings
import fi.hs.android.recyclerviewsegment.Segment

object TextSizeSetting : (Segment.SegmentTransaction, Settings) -> Unit {

  override fun invoke(setting: Segment.SegmentTransaction, settings: Settings) {
    setting.addDialogSetting(
        R.string.settings_text_size_label,
        value = settings.textSizeFactorObservable,
        values = mapOf(
            0.8f to "Pieni",
            1f to "Normaali",
            1.3f to "Iso"
        ).mapValues { it.value.stringOrRes() }.map { DialogData(it.key, it.value, it.value) }
    )
  }
}
