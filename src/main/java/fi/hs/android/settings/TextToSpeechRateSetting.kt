/*
 * Adds a dialog row for text-to-speech speed, bound to the rate observable. The eight choices run
 * from 85 to 200 in insertion order. A change calls TextToSpeechRateListener, which reports the
 * stored rate to analytics.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.recyclerviewsegment.Segment

import info.ljungqvist.yaol.Data2

object TextToSpeechRateSetting : (Segment.SegmentTransaction, Data2<Settings, Analytics>) -> Unit {

  override fun invoke(setting: Segment.SegmentTransaction, data: Data2<Settings, Analytics>) {
    // Data2 destructures in declaration order: settings first, then analytics.
    val (settings, analytics) = data


    setting.addDialogSetting(
        R.string.settings_text_to_speech_speed,
        value = settings.textToSpeechRateObservable,
        values = mapOf(
            85 to "0,85x",
            95 to "0,95x",
            100 to "Normaali",
            115 to "1,15x",
            125 to "1,25x",
            150 to "1,50x",
            175 to "1,75x",
            200 to "2x"
        ).mapValues { it.value.stringOrRes() }.map { DialogData(it.key, it.value, it.value) },
        onChangeCallback = TextToSpeechRateListener(analytics, settings)
    )
  }

}
