package fi.pridarel.player2.analytics.types

import fi.pridarel.core.player.PridarelEnv
import fi.pridarel.player2.analytics.domain.LoggerSpecification
import timber.log.Timber

class UrlSender(
  private val env: PridarelEnv,
  private val loggerIniSpecification: LoggerSpecification,
  private val targetIniSpecification: LoggerSpecification,
  private val passthroughVariables: Map<String, String>,
) : TypeSender {

  override fun sendLogEvent(type: LogEventType, params: Map<String, String>, extraVariables: Map<String, String>) {
    Timber.d("sendLogEvent ${type.eventName}")
    // A missing event name only skips that specification; it does not throw.
    val targetEvent = targetIniSpecification.events[type.eventName]
    val loggerEvent = loggerIniSpecification.events[type.eventName]

    // Copy first so merging params never changes the shared passthroughVariables map.
    val passthrough = HashMap(passthroughVariables)
    passthrough.putAll(params)

    val urls = mutableListOf<String>()

    // Target events are only sent with SPAD consent
    if (targetEvent != null && env.options.consentSPAD) {
      val targets = when {
        env.options.consentSPPD -> targetIniSpecification.targets

        // Drop the "ga" target if SPPD consent is not given
        else -> targetIniSpecification.targets.filter { it.key != "ga" }
      }

      urls += targetEvent.toUrls(
        passthrough, // passthrough variables merged with params
        targets
      )

    }

    // Logger events need no SPAD consent; only the "ga" target depends on SPPD.
    if (loggerEvent != null) {
      val targets = when {
        env.options.consentSPPD -> loggerIniSpecification.targets

        // Drop the "ga" target if SPPD consent is not given
        else -> loggerIniSpecification.targets.filter { it.key != "ga" }
      }
      urls += loggerEvent.toUrls(
        passthrough, // passthrough variables merged with params
        targets
      )
    }

    Timber.v("urls: $urls")

    // Reached empty when neither specification knows the event, or when no URLs are produced;
    // nothing is logged then.
    if(urls.isNotEmpty()) {
      env.logUrls(urls)
    } else {
      Timber.e("Error, no logger event '${type.eventName}' found")
    }
  }
}
