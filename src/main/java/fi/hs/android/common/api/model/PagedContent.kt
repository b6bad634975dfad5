/*
 * The next page's cursor; null is read as no further page.
 */
package fi.hs.android.common.api.model

interface PagedContent {
    val next: Int?
}
