package fi.hs.android.settings

import fi.hs.android.common.api.settings.Settings
import fi.hs.android.recyclerviewsegment.Segment

object TextSizeSetting : (Segment.SegmentTransaction, Settings) -> Unit {

  override fun invoke(setting: Segment.SegmentTransaction, settings: Settings) {
    // Keys are the factor values offered for textSizeFactorObservable, with 1f as normal. Each
    // label fills both text slots of DialogData.
    setting.addDialogSetting(
        R.string.settings_text_size_label,
        propertyObservable = settings.textSizeFactorObservable,
        dialogValuesAndLabels = mapOf(
            0.8f to "Pieni",
            1f to "Normaali",
            1.3f to "Iso"
        ).mapValues { stringOrRes(it.value) }.map { DialogData(it.key, it.value, it.value) }
    )
  }
}
