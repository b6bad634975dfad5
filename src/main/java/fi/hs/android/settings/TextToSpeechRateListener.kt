/*
 * Sends an analytics "audio"/"set speed" event labelled with the stored speech rate as an integer
 * string. It ignores the callback's own argument.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.settings.Settings

class TextToSpeechRateListener(private val analytics: Analytics, private val settings: Settings) : (Int) -> Unit {

  override fun invoke(p1: Int) {
    analytics.sendEvent(
        "audio",
        "set speed",
        settings.textToSpeechRateObservable.value.toInt().toString()
    )
  }

}
