/*
 * Binds a head row with the article's editors, date and a text-to-speech button. onBindData sets
 * the data variable, builds the date text from a localized format and the placeholder mapping, and
 * shows the audio button depending on the device TTS setting and remote config. Tapping the button
 * opens the audio playlist and starts the TTS play service, but only inside an article toolbar
 * activity. Subclasses supply the row data through data().
 */
package fi.hs.android.article.delegate

import android.view.View
import androidx.databinding.ViewDataBinding
import com.fenravo.android.extensions.context
import com.fenravo.android.extensions.getActivity
import fi.hs.android.article.AbstractArticleToolbarActivity
import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.R
import fi.hs.android.article.Wrapper
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.config.isTtsEnabled
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.ComponentProvider
import info.ljungqvist.yaol.Observable
import mu.KotlinLogging

abstract class AbstractArticleHeadEditorsDateTtsDelegateBase<B : ViewDataBinding>(
    protected val componentProvider: ComponentProvider,
    protected val remoteConfigComponent: Observable<out RemoteConfig>,
    protected val analytics: Analytics,
    inflater: BindingInflater<B>,
    wrapper: Wrapper
) : ArticleDelegate<ArticleDefaultDelegate.Data, B>(
    inflater = inflater,
    wrapper = wrapper
), ArticleHeadEditorsDateTtsBindingAccess<B> {

    override fun onBindData(binding: B, data: ArticleDefaultDelegate.Data) {
        setDataVariable(binding, data)
        // The format string differs depending on whether the article is marked modified.
        val inputFormat = binding.context
            .run {
                if (data.article.modified) getString(R.string.article_head_date_modified_format)
                else getString(R.string.article_head_date_unmodified_format)
            }
        // Each key of mapping is a placeholder, and fold rewrites the format once per key. For
        // example, with keys A and B and the format "A, B", the first step replaces A, the second
        // replaces B, and both values end up in the text.
        val formattedDate = mapping
            // Iterate through all possible fields to be formatted
            .keys.fold(inputFormat) { format, field ->
                // When a format specifier is found, replace it with the data
                // returned by the function defined in the mapping
                if (format.contains(field)) format.replace(
                    field,
                    mapping[field]?.invoke(data.article, binding.context)
                        ?: format
                )
                // When no format specifier is found, return the original format string
                else format
            }
        setFormattedDateVariable(binding, formattedDate)

        // Display the button only if TTS and audio are enabled
        getButtonTtsBylineButton(binding).setOnClickListener { listenToArticle(binding, data) }
        // Both the context's TTS setting and the current remote config audio flag must be on. The
        // click listener is attached either way, so a hidden button still carries it.
        if (binding.context.isTtsEnabled && remoteConfigComponent.value.audio.enabled) {
            getButtonTtsBylineButton(binding).visibility = View.VISIBLE
        } else {
            getButtonTtsBylineButton(binding).visibility = View.GONE
        }
    }

    private fun listenToArticle(binding: B, data: ArticleDefaultDelegate.Data) {
        binding.context.run {
            // The whole action runs only when the hosting activity is an article toolbar activity,
            // since that activity supplies the TTS service intent; otherwise it only logs.
            if (getActivity() is AbstractArticleToolbarActivity<*>) {
                analytics.sendEvent(
                    category = "audio",
                    action = "listen article byline",
                    label = data.article.articleId.value
                )

                // The playlist screen is opened first, then the play service is started from the
                // same activity.
                startActivity(componentProvider.createAudioPlaylistActivityIntent(this))

                getActivity()!!.startService(
                    (getActivity() as? AbstractArticleToolbarActivity<*>)?.createTtsPlayServiceIntent()
                )

            } else {
                logger.debug { "Could not create AudioPlaylistActivityIntent" }
            }
        }
    }

    /**
     * Subclasses choose the Data type; the byline subclass adds its byline flag here.
     */
    abstract fun data(article: Article, id: Any): ArticleDefaultDelegate.Data
}

private val logger = KotlinLogging.logger {}
