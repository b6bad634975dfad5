/*
 * Keeps an API key next to the request plumbing from BaseApi and adds an access token to links as
 * a query parameter.
 */
package fi.pridarel.core.gatling.v2

import fi.pridarel.core.authentication.data.GatlingToken
import fi.pridarel.core.base.utils.BackendProfile
import fi.pridarel.core.base.utils.helpers.WebUtils
import fi.pridarel.core.gatling.utils.BaseApi
import fi.pridarel.core.gatling.utils.RequestManager

internal class LegacyGatlingApi(val apiKey: String, requestManager: RequestManager, profile: BackendProfile) : BaseApi(requestManager, profile) {
    fun appendToken(token: GatlingToken, link: String) =
            if (!token.isEmpty())
                /**
                 * The separator depends on whether a query already exists: "x?a=1" gains "&" and
                 * "x" gains "?". The token value is UTF-8 encoded, and an empty token leaves the
                 * link unchanged.
                 */
                StringBuilder(link)
                        .append(if (link.contains("?")) "&" else "?")
                        .append(token.type.queryParameter)
                        .append("=")
                        .append(WebUtils.encodeUTF8(token.value))
                        .toString()
            else
                link
}
