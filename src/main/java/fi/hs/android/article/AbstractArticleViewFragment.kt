package fi.hs.android.article

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenravo.android.extensions.argumentString
import fi.hs.android.article.databinding.ArticleContentBinding
import fi.hs.android.article.databinding.ArticleContentNormalBinding
import fi.hs.android.article.ui.ArticleRecyclerView
import fi.hs.android.article.ui.ArticleSwipeRefreshLayout
import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.toArticleId
import fi.hs.android.common.newspage.AdapterVisibilityListener
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.android.runAndOnChangeOnMain
import info.ljungqvist.yaol.mutableObservable
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * One article page: the article's parts in a list under pull-to-refresh, or an error message when the
 * article can't be had. Subclasses say where the article comes from.
 *
 * @param usesResponsive whether the page follows the responsive (tablet) body layout.
 * @param fullscreen whether the page is shown in the edition reader (magazine mode).
 */
abstract class AbstractArticleViewFragment(
    val usesResponsive: Boolean = true,
    val fullscreen: Boolean = false,
) : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * The activity that hosts the article pages.
     */
    interface Parent {
        val pageId: String?
    }

    var articleId: ArticleId by argumentString().toArticleId()

    abstract val article: Observable<DbResult<Article>>

    abstract val isArticleLoadingObservable: Observable<Boolean>

    abstract val dataBindingComponent: Any?

    abstract val useToolbarFiller: Boolean

    val segment: ArticleContentSegment by articleContentSegment(fullscreen) { (activity as? Parent)?.pageId }

    lateinit var swipeRefresh: ArticleSwipeRefreshLayout
        private set

    var visibilityListener: AdapterVisibilityListener? = null
        private set

    private var content: ArticleRecyclerView? = null

    private val isActiveObservable = mutableObservable(false)

    /**
     * True while this page is the one the reader sees (resumed).
     */
    val isActive: Observable<Boolean> get() = isActiveObservable

    private val subscriptions = mutableListOf<Subscription>()

    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ArticleContentBinding.inflate(inflater, container, false, dataBindingComponent)
        val list = ArticleContentNormalBinding.inflate(inflater, binding.baseView, true, dataBindingComponent).content
        val listener = AdapterVisibilityListener()
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = segment.adapter(dataBindingComponent).also { it.addListener(listener) }
        swipeRefresh = binding.swipeRefresh
        swipeRefresh.setOnRefreshListener(this)
        content = list
        visibilityListener = listener
        segment.fragment = this

        subscriptions += article.runAndOnChangeOnMain { result ->
            logger.debug { "article $articleId: $result" }
            when (result) {
                is DbResult.Success -> {
                    binding.errorMessage.visibility = View.GONE
                    list.visibility = View.VISIBLE
                    segment.setArticle(result.value, useToolbarFiller)
                }
                is DbResult.Failure -> if (segment.articleData == null) {
                    binding.errorMessage.setText(R.string.article_loading_error)
                    binding.errorMessage.visibility = View.VISIBLE
                }
            }
        }
        subscriptions += isArticleLoadingObservable.runAndOnChangeOnMain { loading ->
            swipeRefresh.isRefreshing = loading
        }
        return binding.root
    }

    override fun onDestroyView() {
        subscriptions.forEach { it.close() }
        subscriptions.clear()
        if (segment.fragment === this) {
            segment.fragment = null
        }
        content?.adapter = null
        content = null
        visibilityListener = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        isActiveObservable.value = true
    }

    override fun onPause() {
        isActiveObservable.value = false
        super.onPause()
    }

    /**
     * An embed asks for files: the system's chooser opens, and the pick goes back to [filePathCallback].
     */
    fun onShowFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ) {
        this.filePathCallback?.onReceiveValue(null)
        this.filePathCallback = filePathCallback
        @Suppress("DEPRECATION")
        startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == FILE_CHOOSER_REQUEST) {
            filePathCallback?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                    ?.takeIf { resultCode == Activity.RESULT_OK }
            )
            filePathCallback = null
        } else {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The article's parts stay hidden while the cover ad loads.
     */
    fun onCoverAdLoadingStarted() {
        content?.hideAll(true)
    }

    fun onCoverAdLoadingFinished() {
        content?.hideAll(false)
    }

    companion object {
        private const val FILE_CHOOSER_REQUEST = 4711

        /**
         * Stores [articleId] in the fragment's arguments.
         */
        fun <T : AbstractArticleViewFragment> T.setArguments(articleId: ArticleId): T = apply {
            this.articleId = articleId
        }
    }
}
