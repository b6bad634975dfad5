package fi.hs.android.article

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.fenravo.android.extensions.withTheme
import fi.hs.android.recyclerviewsegment.BindingDelegateBase
import fi.hs.android.recyclerviewsegment.bindingInflaterWithComponent
import fi.hs.android.recyclerviewsegment.inflate

/**
 * We have requirement to show inner delegates within other delegates layout.
 * Now child item has it's own data binding, not family with a parent components.
 * Therefore it is hack to inflate child view to it's parent view group after initialisation
 * */
class ArticleDataBindingComponentDelegate<T : Any, B : ViewDataBinding>(
    delegate: ArticleDelegate<in T, B>,
    private val wrapper: Wrapper
) : BindingDelegateBase<T, WrappedViewDataBinding<B>>() {

    /**
     * Simple class name of the wrapped delegate; null if it is an anonymous class.
     */
    val delegateType get() = delegate::class.simpleName

    /**
     * This narrows the contravariant `in T` to T so that onBindData accepts T. A delegate typed
     * for a supertype of T still accepts every T.
     */
    @Suppress("UNCHECKED_CAST")
    private val delegate = delegate as ArticleDelegate<T, B>

    /**
     * The outer wrapper layout must contain a ViewGroup with id R.id.wrapper, or f!! throws. The
     * inner view is inflated unattached so that it gets that container's layout params and
     * initBinding runs before the view is added.
     */
    override val inflater: (
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
        bindingComponent: DataBindingComponent?
    ) -> WrappedViewDataBinding<B> = { baseInflater, container, attachToRoot, bindingComponent ->
        val inflater = wrapper.themeRes?.let { baseInflater.withTheme(it) } ?: baseInflater

        // Complicated inflate architecture
        val viewBinding = bindingInflaterWithComponent(wrapper.inflater).inflate(inflater, container, attachToRoot, bindingComponent)
        // In this state we hack for inner view data binding to appear here...
        val f = viewBinding.root.findViewById<ViewGroup>(R.id.wrapper)
        val innerBinding = this.delegate.inflater.inflate(inflater, f, false, bindingComponent)
        this.delegate.initBinding(f!!, innerBinding)
        f.addView(innerBinding.root)
        WrappedViewDataBinding(bindingComponent, viewBinding, innerBinding)
    }


    /**
     * Only the inner binding receives data; the wrapper layout is never rebound.
     */
    override fun onBind(binding: WrappedViewDataBinding<B>, value: T) {
        delegate.onBindData(binding.binding, value)
    }

    /**
     * The base handling runs first, then the inner delegate sees the same event. The same order
     * holds for detach and recycle.
     */
    override fun onViewAttachedToWindow(binding: WrappedViewDataBinding<B>) {
        super.onViewAttachedToWindow(binding)
        delegate.onViewAttachedToWindow(binding.binding)
    }

    override fun onViewDetachedFromWindow(binding: WrappedViewDataBinding<B>) {
        super.onViewDetachedFromWindow(binding)
        delegate.onViewDetachedFromWindow(binding.binding)
    }

    override fun onViewRecycled(binding: WrappedViewDataBinding<B>) {
        super.onViewRecycled(binding)
        delegate.onViewRecycled(binding.binding)
    }
}
