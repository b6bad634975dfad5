/*
 * Ad settings for a page: a kill switch, optional Leiki keywords, tags and optional site and page
 * category strings.
 */
package fi.hs.android.common.api.model

interface AdMetadata {
    val disableAds: Boolean
    val leiki: Leiki?
    val tags: List<String>

    val site: String?
    val pageType: String?
    val pageCategory: String?
    val pageSubCategory: String?
    val pageFullCategory: String?
}
