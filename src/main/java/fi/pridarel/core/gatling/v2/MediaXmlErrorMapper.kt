/*
 * Rx error handler: when a GatlingException carries a response, it decodes the response as UTF-8
 * and tries to parse it as MediaXml.
 */
package fi.pridarel.core.gatling.v2

import fi.pridarel.core.base.utils.GatlingException
import fi.pridarel.core.gatling.data.MediaXml

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class MediaXmlErrorMapper<TXml>(private val api: LegacyGatlingApi): Function<Throwable, Observable<TXml>> {
    override fun apply(t: Throwable): Observable<TXml> {
        if (t is GatlingException && t.response != null) {
            try {
                MediaXml.parse(api.requestManager.UTF_8_STRING_PARSER.call(t.response) as String)
            } catch (ignored: Exception) {}
        }
        // The original throwable is passed on in every case, and parse failures are swallowed.
        return Observable.error(t)
    }
}
