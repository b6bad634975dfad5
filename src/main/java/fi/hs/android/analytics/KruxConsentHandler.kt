package fi.hs.android.analytics

import android.os.Bundle

import com.fenravo.android.time.milliseconds
import com.tornerix.androidsdk.aggregator.SKKruxEventAggregator
import com.fenravo.android.runInUi

import fi.hs.android.common.AdvertisingId
import fi.fenravo.kit.sanomakit_analytics_krux.Krux

import kotlin.jvm.internal.Ref.BooleanRef
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

internal class KruxConsentHandler(
    private val firstCall: BooleanRef,
    private val krux: Krux
) : (ConsentValue) -> Unit {
    override fun invoke(value: ConsentValue) {
        // Destructuring relies on ConsentValue's component order.
        val (inForeground, odcConsent, advertisingId, loggedIn, spadEnabled) = value
        logger.debug { "Krux consent values changed to odcConsent=$odcConsent firstCall ${firstCall.element}" }
        // Values arriving in the background are dropped and leave firstCall set.
        if (inForeground) {
            // Only the first foreground call waits MAGIC_WAITING_TIME_FOR_KRUX; later calls use a
            // zero-millisecond delay.
            runInUi(
                (if (firstCall.element) MAGIC_WAITING_TIME_FOR_KRUX else 0.milliseconds).value
            ) {
                // Without a set advertising id an empty idv is sent.
                val aaid =
                    (advertisingId as? AdvertisingId.Set)?.id ?: ""

                logger.debug { "advertisingId is ${AdvertisingId.value}" }

                val param = Bundle().apply {
                    putString("dt", "aaid")
                    putString("idt", "device")
                    putString("idv", aaid)
                    putString("pr", "gdpr")
                    // as there is no separate consents for each event consent parameters are just hardcoded
                    // so all are true when consent exist.
                    val consent = if (spadEnabled) 1 else 0
                    putInt("al", consent)
                    putInt("dc", consent)
                    putInt("sh", consent)
                    putInt("tg", consent)

                    // There are no separate consent handling for disabling kv
                    // So as custom dimensions (kv) is bound to a specific user
                    // a logged in user additionally needs to have given explicit consent to use kv
                    val combined = if (loggedIn) spadEnabled && odcConsent else spadEnabled
                    // E.g. logged in with spad on and ODC off gives 0; logged out with spad on
                    // gives 1.
                    putInt("cd", if (combined) 1 else 0)
                    putInt("re", if (combined) 1 else 0)
                }
                SKKruxEventAggregator.setConsentRequest(param)
            }

            // Cleared right away, before the delayed block runs.
            firstCall.element = false
        }
    }
}
