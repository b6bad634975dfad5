/*
 * Receives each teaser as it enters or leaves the visible list area.
 */
package fi.hs.android.news

import fi.hs.android.common.api.model.Teaser

interface ArticleVisibilityListener {
    fun enter(teaser: Teaser)
    fun exit(teaser: Teaser)
}
