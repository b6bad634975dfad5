/*
 * Callbacks for a teaser entering or leaving the counted visible items.
 */
package fi.hs.android.article.impressionsdata

import fi.hs.android.common.api.model.Teaser

interface ArticleLinksVisibilityListener {
    fun enter(teaser: Teaser)
    fun exit(teaser: Teaser)
}
