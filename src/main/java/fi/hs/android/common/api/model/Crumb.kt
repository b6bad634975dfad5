/*
 * One breadcrumb element, identified by type, with an optional asset id, link target and content,
 * plus a list of marks.
 */
package fi.hs.android.common.api.model

interface Crumb {
    val assetId: String?
    val type: String
    val href: String?
    val content: String?
    val marks: List<String>
}
