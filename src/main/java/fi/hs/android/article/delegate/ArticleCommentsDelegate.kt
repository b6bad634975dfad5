/*
 * Builds and binds the comments section of an article. `data` makes a comments stream that follows
 * the remote config: stored comments from the database when commenting is enabled, and a constant
 * null when it is not. `ArticleCommentsData` feeds that one stream both to the visibility flag and
 * to the texts, which come from a state check shared by title, subtitle and button text. A button
 * click picks a label from the comment count, sends an analytics event and opens
 * `CommentsActivity` with the widget URL.
 */
package fi.hs.android.article.delegate

import android.content.Context
import androidx.databinding.ObservableField
import com.fenravo.android.extensions.context
import com.fenravo.android.extensions.isTrue
import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.R
import fi.hs.android.article.Wrapper
import fi.hs.android.article.comments.CommentsActivity
import fi.hs.android.article.databinding.ArticleCommentsBinding
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.db.observable
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.Comments
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.network.addParam
import fi.hs.android.common.api.network.pageParams
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.database.Database
import fi.hs.android.recyclerviewsegment.Visibility
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.android.observableField
import info.ljungqvist.yaol.immutableObservable

class ArticleCommentsDelegate(
    val analytics: Analytics,
    val db: Database,
    val remoteConfigComponent: Observable<out RemoteConfig>,
    val settings: Settings,
    val urlUtils: UrlUtils,
    wrapper: Wrapper
) : ArticleDelegate<ArticleCommentsDelegate.Data, ArticleCommentsBinding>(ArticleCommentsBinding::inflate, wrapper) {

    /**
     * Uses `flatMap`, so whenever the remote config emits, the stream switches between the
     * database query and the constant null.
     */
    fun data(article: Article): Data {
        val observable = remoteConfigComponent.flatMap {
            if (it.commentsEnabled) {
                db.getComments(article.id).observable()
            } else {
                // A null here makes every text fall into the no-commenting branch and makes
                // visibility false.
                immutableObservable(null)
            }
        }

        return ArticleCommentsData(this, observable, article)
    }

    /**
     * Composes `Data` by delegation, so each concern is built separately from the same comments
     * stream and article.
     */
    private class ArticleCommentsData(
        clickHandler: ArticleCommentsDelegate,
        commentsObservable: Observable<out Comments?>,
        article: Article,
    ) :
        Data,
        CommentsData by clickHandler.commentsData(commentsObservable),
        ArticleDelegate.ArticleData by ArticleDelegate.articleData(article),
        Visibility by Visibility.create(commentsObservable.map { comments -> comments?.isVisible.isTrue() })

    override fun onBindData(binding: ArticleCommentsBinding, data: Data) {
        binding.data = data
        // The listener is set on every bind. `data.comments` is read at click time, so a tap does
        // nothing while comments are null.
        binding.button.setOnClickListener {
            data.comments?.let { comments ->
                handleClick(binding, comments)
            }
        }
    }

    fun commentsData(commentsObservable: Observable<out Comments?>): CommentsData = object : CommentsData {
        // Delegated to the observable, so each read follows the stream instead of a value captured
        // at construction.
        override val comments: Comments? by commentsObservable
        override fun title(context: Context): ObservableField<String?> = context.getText(
            { it.getString(R.string.article_comments_no_commenting_title) },
            { it.getString(R.string.article_comments_no_comments_title) },
            { _, _ -> null },
        )

        override fun subtitle(context: Context): ObservableField<String?> = context.getText(
            { it.getString(R.string.article_comments_no_commenting_subtitle) },
            { it.getString(R.string.article_comments_no_comments_subtitle) },
            { _, _ -> null },
        )

        // Gives null for the no-commenting state; the other two texts give null only for the
        // has-comments state.
        override fun buttonText(context: Context): ObservableField<String?> = context.getText(
            { null },
            { it.getString(R.string.article_comments_no_comments_button_text) },
            { it, comments ->
                it.getString(
                    R.string.article_comments_multiple_comments_button_text,
                    comments.totalComments
                )
            },
        )

        // Chooses the text variant that matches the current comment state
        private fun Context.getText(
            ifNoCommenting: (Context) -> String?,
            ifNoComments: (Context) -> String?,
            ifMultipleComments: (Context, Comments) -> String?,
        ): ObservableField<String?> = commentsObservable
            .map { comments ->
                when {
                    // The checks run in order and the first match wins. A hidden thread, or an
                    // ended thread with zero comments, counts as closed. An open, visible thread
                    // with zero comments gets the no-comments text. A count of 5 reaches the last
                    // branch and is formatted into the button text.
                    comments == null -> ifNoCommenting(this)
                    comments.isVisible.not() -> ifNoCommenting(this)
                    comments.hasEnded && comments.totalComments == 0 -> ifNoCommenting(this)
                    comments.totalComments == 0 -> ifNoComments(this)
                    else -> ifMultipleComments(this, comments)
                }
            }
            .observableField()
    }

    fun handleClick(
        binding: ArticleCommentsBinding,
        comments: Comments,
    ) {
        // A zero count opens the comment form directly through the extra parameter; any other
        // count only views the thread.
        var params = pageParams()
        if (comments.totalComments == 0) {
            sendCommentsClickEvent("write comment")
            params = params.addParam("commentFormOpen" to "true")
        } else {
            sendCommentsClickEvent("show all")
        }

        // A null widget URL becomes an empty string. The cookie consent is added after the page
        // params have been merged in.
        urlUtils.getUrl(comments.widgetUrl.orEmpty(), params).let(urlUtils::addCookieConsent).let {
            startWebViewActivity(it, binding.context)
        }
    }

    fun startWebViewActivity(finalUrl: FinalUrl, context: Context) {
        context.startActivity(CommentsActivity.createIntent(context, settings, finalUrl.value))
    }

    fun sendCommentsClickEvent(label: String) {
        analytics.sendEvent(
            category = "comments",
            action = "click",
            label = label,
        )
    }

    /**
     * Combines the three delegated interfaces into the single type that the binding receives.
     */
    interface Data : CommentsData, ArticleDelegate.ArticleData, Visibility

    interface CommentsData {
        val comments: Comments?
        fun title(context: Context): ObservableField<String?>
        fun subtitle(context: Context): ObservableField<String?>
        fun buttonText(context: Context): ObservableField<String?>
    }
}
