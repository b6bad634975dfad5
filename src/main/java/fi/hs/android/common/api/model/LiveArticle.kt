/*
 * Flags whether an article is live and gives an optional live title.
 */
package fi.hs.android.common.api.model

interface LiveArticle {
    val liveTitle: String?
    val isLive: Boolean
}
