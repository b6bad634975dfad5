/*
 * Binds an article's row of share, save and report buttons. data() builds the bound Data by
 * delegating each interface to its own factory, so the article, saved state and visibility come
 * from separate objects. onBindData hands that object to the layout, wires the three click
 * handlers and hides save or report unless the article's layout options allow them. Saving needs a
 * logged-in session; otherwise a login dialog opens.
 */
package fi.hs.android.article.delegate

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableField
import com.fenravo.android.extensions.context
import com.fenravo.android.extensions.resources
import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.ArticleUtils
import fi.hs.android.article.R
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleButtonsBinding
import fi.hs.android.article.options
import fi.hs.android.common.api.SavedArticlesService
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.recyclerviewsegment.Visibility
import info.ljungqvist.yaol.android.observableField
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

class ArticleButtonsDelegate(
    private val safe: Safe,
    private val savedArticlesService: SavedArticlesService,
    private val dialogProvider: DialogProvider,
    wrapper: Wrapper
) : ArticleDelegate<ArticleButtonsDelegate.Data, ArticleButtonsBinding>(
    ArticleButtonsBinding::inflate,
    wrapper
) {

    interface Data : ArticleDelegate.ArticleData, LoginData, SavedData, Visibility

    interface LoginData

    interface SavedData {
        val isSaved: ObservableField<Boolean>
    }

    /**
     * Visibility starts as visible, and the saved state is keyed by the article's id.
     */
    fun data(article: Article): Data = object : Data, ArticleDelegate.ArticleData by articleData(article),
        LoginData by loginData(),
        SavedData by savedData(savedArticlesService, article.id),
        Visibility by Visibility.create(true) {}

    fun loginData(): LoginData = object : LoginData {}

    fun savedData(savedArticlesService: SavedArticlesService, articleId: String): SavedData =
        object : SavedData {
            // Because this is a getter, each read maps the service's observable for this id into a
            // new ObservableField instead of reusing one.
            override val isSaved: ObservableField<Boolean>
                get() = savedArticlesService.isSetObservable(articleId).map { it }.observableField()
        }

    override fun onBindData(binding: ArticleButtonsBinding, data: Data) {
        binding.data = data
        binding.buttonShare.setOnClickListener { shareArticle(binding, data) }
        binding.buttonSave.setOnClickListener { saveArticle(binding, data) }
        binding.buttonReport.setOnClickListener { reportArticle(binding, data) }

        // Visibility is set in both directions on every bind, so a recycled view that showed
        // another article is reset.
        binding.buttonSave.visibility =
            if (data.article.layoutModel.options.canBeSaved) View.VISIBLE else View.GONE
        binding.buttonReport.visibility =
            if (data.article.layoutModel.options.canBeCorrected) View.VISIBLE else View.GONE
    }

    private fun shareArticle(binding: ArticleButtonsBinding, articleData: Data) {
        // Nothing happens when the article gives no share text or no intent can be built.
        ArticleUtils.shareTextForArticle(articleData.article)?.let { shareUrl ->
            val shareIntent: Intent? = ArticleUtils.getOpenShareIntent(shareUrl, binding.context)
            shareIntent?.let {
                ContextCompat.startActivity(binding.context, it, null)
            }
        }
    }

    private fun saveArticle(binding: ArticleButtonsBinding, articleData: Data) {
        // Only a logged-in user reaches toggle; when logged out, the saved state is left alone and
        // a login dialog is shown.
        if (safe.isLoggedIn) {
            savedArticlesService.toggle(articleData.article.id)
        } else {
            dialogProvider.loginDialog(binding.context)
        }
    }

    private fun reportArticle(binding: ArticleButtonsBinding, articleData: Data) {
        logger.debug { "report" }
        // Using ACTION_SENDTO with mailto: data limits handlers to email apps; the recipient,
        // subject and body are added as extras.
        val intent = Intent(Intent.ACTION_SENDTO).apply { data = Uri.parse("mailto:") }
        intent.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf(binding.resources.getString(R.string.article_report_email))
        )
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            binding.resources.getString(
                R.string.article_report_subject,
                articleData.article.mainHeader.getFirstWords(5)
            )
        )
        intent.putExtra(
            Intent.EXTRA_TEXT,
            binding.resources.getString(
                R.string.article_report_body,
                articleData.article.shareUrl
            )
        )
        binding.context.startActivity(intent)
    }

    /**
     * Splits on runs of whitespace and keeps at most n words. joinToString appends " ..." when
     * more words remain, so "a b c d e f" with n = 5 becomes "a b c d e ...". Leading whitespace
     * produces an empty first word.
     */
    private fun String.getFirstWords(n: Int) = split("\\s+".toRegex()).joinToString(" ", limit = n)
}
