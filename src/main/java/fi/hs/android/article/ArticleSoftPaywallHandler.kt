/*
 * Callbacks for a soft paywall overlay: three button clicks, plus notices when an article loads or
 * unloads.
 */
package fi.hs.android.article

import android.view.View

import fi.hs.android.common.api.model.Article

interface ArticleSoftPaywallHandler {

    fun onClickLogin(view: View)
    fun onClickOrder(view: View)
    fun onClickCancel(view: View)

    fun onArticleLoaded(article: Article, pageId: String?)
    fun onArticleUnloaded()
}
