/*
 * Comment-thread state for an article: closed flag, total count, optional widget URL and
 * visibility.
 */
package fi.hs.android.common.api.model

interface Comments {
    val hasEnded: Boolean
    val totalComments: Int
    val widgetUrl: String?
    val isVisible: Boolean
}
