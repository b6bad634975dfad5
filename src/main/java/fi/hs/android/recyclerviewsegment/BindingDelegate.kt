/*
 * Turns databinding inflaters into recycler delegates: a BindingDelegate supplies only the
 * inflater, and the companion factories pair it with a bind lambda through BindingDelegateImpl.
 * The themed factory first wraps the inflater with bindingInflaterWithTheme. productDelegate and
 * themedDelegate expose a property whose function keeps one delegate per key, so each theme
 * resource is served by a single reused delegate.
 */
package fi.hs.android.recyclerviewsegment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.fenravo.android.readOnlyPropertyUnbound
import kotlin.properties.ReadOnlyProperty

/**
 * Delegate that supports binding Android UI components via android databinding.
 */
abstract class BindingDelegate<T : Any, B : ViewDataBinding>(
    override val inflater: (LayoutInflater, ViewGroup?, Boolean, DataBindingComponent?) -> B
) : BindingDelegateBase<T, B>() {
    companion object {
        /**
         * Creates a delegate from a binding inflater and a bind function,
         * wrapping the inflater with the given theme when one is set.
         */
        fun <T : Any, B : ViewDataBinding> create(
            themeRes: Int?,
            inflater: (LayoutInflater, ViewGroup?, Boolean, DataBindingComponent?) -> B,
            onBind: (B, T) -> Unit
        ): BindingDelegate<T, B> = create(
            bindingInflaterWithTheme(inflater, themeRes),
            onBind
        )

        /**
         * onBind runs on every bind, just before BindingDelegateBase executes the pending
         * bindings.
         */
        fun <T : Any, B : ViewDataBinding> create(
            inflater: (LayoutInflater, ViewGroup?, Boolean, DataBindingComponent?) -> B,
            onBind: (B, T) -> Unit
        ): BindingDelegate<T, B> = BindingDelegateImpl(inflater) { binding, value -> onBind(binding, value) }

        /**
         * The bind step does nothing, so what the row shows comes only from the inflated layout,
         * whatever the value type.
         */
        fun <B : ViewDataBinding> create(
            inflater: (LayoutInflater, ViewGroup?, Boolean, DataBindingComponent?) -> B
        ): BindingDelegate<Any, B> = BindingDelegateImpl(inflater) { _, _ -> }

        /**
         * Caches one delegate per key, creating it with [creator] on first use.
         */
        fun <K, T : Any, B : ViewDataBinding> productDelegate(
            creator: (K) -> BindingDelegate<in T, B>
        ): ReadOnlyProperty<Any?, (K) -> BindingDelegate<T, B>> {
            // The cache lives as long as the returned property and matches keys by equality;
            // LinkedHashMap accepts a null key, so themedDelegate's null theme gets its own entry.
            val cache = LinkedHashMap<K, BindingDelegate<T, B>>()
            val getterFunction: (K) -> BindingDelegate<T, B> = { key ->
                @Suppress("UNCHECKED_CAST")
                cache.getOrPut(key) { creator(key) as BindingDelegate<T, B> }
            }
            // The lambda always hands back the same getterFunction, so every read of the property
            // shares one cache.
            return readOnlyPropertyUnbound { getterFunction }
        }

        /**
         * Example: asking for null and then for a theme id gives two delegates, the first using
         * the plain inflater; asking for null again returns that first cached delegate.
         */
        fun <T : Any, B : ViewDataBinding> themedDelegate(
            inflater: (LayoutInflater, ViewGroup?, Boolean, DataBindingComponent?) -> B,
            onBind: (B, T) -> Unit
        ) = productDelegate<Int?, T, B> { themeRes ->
            create(themeRes, inflater, onBind)
        }
    }
}
