/*
 * Pulls article ids and search queries out of link strings by regex, returning the first capture
 * group, or null when nothing matches.
 */
package fi.hs.android.common.utils

import java.net.URLDecoder
import java.nio.charset.StandardCharsets

object BoaLinkHandling {
    fun getArticleIdFromDeepLink(deepLink: String): String? {
        return getRegexFromUrl("/article/(\\d+)", deepLink)
    }

    fun getArticleIdFromUrl(url: String): String? {
        return getRegexFromUrl("/.*/art-(\\d+)\\.html", url)
    }

    fun getSearchQueryFromUrl(url: String): String? {
        // "query=a%20b/" captures "a%20b", as the last captured character cannot be a slash, then
        // decodes to "a b".
        return getRegexFromUrl("query=(.*[^/])", url)?.let { query ->
            URLDecoder.decode(query, StandardCharsets.UTF_8.name()).trim()
        }
    }

    fun getRegexFromUrl(regex: String, url: String): String? {
        return Regex(regex).find(url)?.groupValues?.let { it[1] }
    }
}
