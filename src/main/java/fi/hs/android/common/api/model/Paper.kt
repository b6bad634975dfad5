/*
 * A paper with its title, collection, URL and optional product tag.
 */
package fi.hs.android.common.api.model

interface Paper {
    val title: String
    val collection: String
    val url: String
    val productTag: String?
}
