package fi.hs.android.article

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import fi.hs.android.common.api.model.Article

/**
 * Delegate base class for article segments
 */
abstract class ArticleDelegate<T : Any, B : ViewDataBinding>(
    val inflater: (
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
        bindingComponent: DataBindingComponent?
    ) -> B,
    private val wrapper: Wrapper
) {
    /**
     * Lazy, so `this` is passed only after construction finishes. Each ArticleDelegate instance
     * yields exactly one adapter delegate.
     */
    val delegate: ArticleDataBindingComponentDelegate<T, B> by lazy { ArticleDataBindingComponentDelegate(this, wrapper) }

    interface FinishDataInit {
        fun finishInit(dataById: Map<Int, Any>)
    }

    interface ArticleData {
        val article: Article
    }

    /**
     * Called once per inflation with the wrapper container, before the inner view is added to it.
     */
    open fun initBinding(root: ViewGroup, binding: B) = Unit

    /**
     * Binds [data] to an existing [binding]
     */
    abstract fun onBindData(binding: B, data: T)

    /**
     * Called after view has been attached to window.
     */
    open fun onViewAttachedToWindow(binding: B) = Unit

    /**
     * Called after view has been detached from window.
     */
    open fun onViewDetachedFromWindow(binding: B) = Unit

    /**
     * Called when the view is recycled.
     */
    open fun onViewRecycled(binding: B) = Unit

    companion object {
        /**
         * Every call creates a new object without equals, so two results compare by identity even
         * for the same article.
         */
        fun articleData(article: Article): ArticleData = object : ArticleData {
            override val article = article
        }
    }
}
