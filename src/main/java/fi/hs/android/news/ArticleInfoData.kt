/*
 * Exposes one article's display values and saved state to data binding, and handles the save
 * toggle. Every value derives from data, which may be null. In that case the getters fall back to
 * null, an empty string or a false observable.
 */
package fi.hs.android.news

import android.content.Context
import android.view.View
import androidx.databinding.ObservableBoolean
import fi.hs.android.common.api.SavedArticlesService
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.model.ArticleBase
import fi.hs.android.common.api.model.Teaser
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.database.DatabaseUtils
import info.ljungqvist.yaol.android.primitive

data class ArticleInfoData(private val dialogProvider: DialogProvider,
                           private val safeLoginManager: SafeLoginManager,
                           private val safe: Safe,
                           private val savedArticlesService: SavedArticlesService,
                           val data: ArticleBase?) {
    val saveArticleActive = savedArticlesService.activeObservable.primitive()

    /**
     * Only a Teaser carries a category. A blank category or a false
     * show_department_in_article_info flag both yield null.
     */
    fun departmentTitle(context: Context): String? = data.let { (it as? Teaser)?.category }
        ?.takeIf { it.isNotBlank() }
        ?.takeIf { context.resources.getBoolean(R.bool.show_department_in_article_info) }

    fun articleDate(context: Context): String =
        data?.let { DatabaseUtils.formattedArticleDate(context, it.date) } ?: ""

    /**
     * Builds a new observable per call, keyed by the article id.
     */
    fun isSaved() = data?.let { savedArticlesService.isSetObservable(it.id).primitive() }
        ?: ObservableBoolean(false)

    /**
     * Logged-out users get the login dialog instead of a toggle. A logged-in user with null data
     * gets nothing.
     */
    fun getToggleSavedOnClickListener() = View.OnClickListener { view ->
        if (safe.isLoggedIn) {
            data?.let { savedArticlesService.toggle(it.id) }
        } else {
            dialogProvider.loginDialog(view.context)
        }
    }
}
