/*
 * Builds analytics action strings from a fixed prefix and the tag's title, using "no-tag" when the
 * tag is null. For example, openArticle(null) gives "openArticle-no-tag".
 */
package fi.hs.android.localnews

import fi.hs.android.common.api.providers.Tag

object AnalyticsConstants {
    object Action {

        fun createAction(prefix: String, tag: Tag?): String {
            val title = tag?.title ?: "no-tag"
            return prefix + title
        }

        fun openTagPage(tag: Tag): String = createAction("openTagPage-", tag)

        fun openArticle(tag: Tag?): String = createAction("openArticle-", tag)

        fun showMore(tag: Tag?): String = createAction("showMore-", tag)

        /**
         * Example: changeReferenceGroup("a", "b") gives "changeReferenceGroup-a->b".
         */
        fun changeReferenceGroup(from: String, to: String): String = "changeReferenceGroup-$from->$to"
    }
}
