/*
 * Picks and caches the recycler-view binding delegate that draws a news teaser, choosing its
 * layout from the teaser's style type or link theme. Callers use getDelegate or the Teaser
 * extensions, which look up a key of theme, width resource and style or link theme in one of two
 * shared maps. On a miss they create the delegate through the generic createDelegate. Every
 * delegate it builds inflates with the theme, sizes the layout wrapper when a binding is
 * initialised, and detaches any embedded web view when the view is recycled.
 */
package fi.hs.android.news

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.fenravo.android.extensions.findAnyChild
import com.fenravo.android.extensions.removeFromParent
import com.fenravo.android.extensions.layoutParamsWidth
import fi.hs.android.common.themeRes
import fi.hs.android.common.api.model.LinkTheme
import fi.hs.android.common.api.model.StyleType
import fi.hs.android.common.api.model.Teaser
import fi.hs.android.news.databinding.NewsTeaserAdNativeBinding
import fi.hs.android.news.databinding.NewsTeaserCartoonBinding
import fi.hs.android.news.databinding.NewsTeaserKBinding
import fi.hs.android.news.databinding.NewsTeaserLBinding
import fi.hs.android.news.databinding.NewsTeaserLinkMBinding
import fi.hs.android.news.databinding.NewsTeaserLinkSBinding
import fi.hs.android.news.databinding.NewsTeaserLinkXsBinding
import fi.hs.android.news.databinding.NewsTeaserMBinding
import fi.hs.android.news.databinding.NewsTeaserPBinding
import fi.hs.android.news.databinding.NewsTeaserSBinding
import fi.hs.android.news.databinding.NewsTeaserXlBinding
import fi.hs.android.news.databinding.NewsTeaserXsBinding
import fi.hs.android.recyclerviewsegment.BindingDelegate
import fi.hs.android.recyclerviewsegment.BindingDelegateImpl
import fi.hs.android.recyclerviewsegment.Delegate
import fi.hs.android.recyclerviewsegment.bindingInflaterWithTheme

// Delegates are cached per theme, layout width and style type.
@JvmField
internal val STYLE_TYPE_TO_DELEGATE_MAP = mutableMapOf<StyleTypeDelegateKey, Delegate<NewsSegment.Data, *>>()

/**
 * Builds one delegate from a binding inflater and a bind lambda; each StyleType and LinkTheme
 * overload funnels into this.
 */
fun <T : ViewDataBinding> createDelegate(
        @StyleRes themeResId: Int?,
        @DimenRes layoutWidthResId: Int,
        baseInflater: (LayoutInflater, ViewGroup?, Boolean, DataBindingComponent?) -> T,
        onDataBind: T.(NewsSegment.Data) -> Unit
): BindingDelegate<NewsSegment.Data, T> {
    val inflater = bindingInflaterWithTheme(baseInflater, themeResId)
    return object : BindingDelegateImpl<NewsSegment.Data, T>(inflater = inflater, onBindFunction = onDataBind) {
        @CallSuper
        override fun initBinding(root: ViewGroup, binding: T) {
            super.initBinding(root, binding)
            // Runs after the base setup, so the width is applied to the freshly inflated root
            // before any data is bound.
            binding.root.setLayoutWrapperWidth(layoutWidthResId)
        }

        @CallSuper
        override fun onViewRecycled(binding: T) {
            super.onViewRecycled(binding)
            // The safe cast turns a failed search into null, so layouts with no web view skip the
            // detach step.
            val iFrameWebView = binding.root.findAnyChild { child -> child is IFrameWebView } as? IFrameWebView
            if (iFrameWebView != null) {
                // The web view is detached first, then given the application context.
                iFrameWebView.removeFromParent()
                // Once detached, the web view keeps only the application context.
                iFrameWebView.setBaseContext(iFrameWebView.context.applicationContext)
            }
        }
    }
}

/**
 * Several styles share layouts: HIGHLIGHT and LOCAL_NEWS_ARTICLE use the M binding, and
 * LOCAL_NEWS_ARTICLE_SMALL uses XS.
 */
fun createDelegate(
    @StyleRes themeResId: Int?,
    @DimenRes layoutWidthResId: Int,
    styleType: StyleType,
    xtraLargeSupported: Boolean
) : Delegate<NewsSegment.Data, *> = when (styleType) {
    // Each bind lambda only assigns the segment data to the binding's data variable; the layout
    // does the rest.
    StyleType.ARTICLE_TEASER_XS -> createDelegate(themeResId, layoutWidthResId, NewsTeaserXsBinding::inflate) { data = it }
    StyleType.ARTICLE_TEASER_S -> createDelegate(themeResId, layoutWidthResId, NewsTeaserSBinding::inflate) { data = it }
    StyleType.ARTICLE_TEASER_M,
    StyleType.ARTICLE_TEASER_HIGHLIGHT -> createDelegate(themeResId, layoutWidthResId, NewsTeaserMBinding::inflate) { data = it }
    StyleType.ARTICLE_TEASER_L -> createDelegate(themeResId, layoutWidthResId, NewsTeaserLBinding::inflate) { data = it }
    StyleType.ARTICLE_TEASER_XL,
    StyleType.ARTICLE_TEASER_XXL -> {
        // The flag is not part of the cache key, so whichever value the first call for a given
        // theme, width and style passes decides the layout cached for that key.
        if (xtraLargeSupported) {
            createDelegate(themeResId, layoutWidthResId, NewsTeaserXlBinding::inflate) { data = it }
        } else {
            createDelegate(themeResId, layoutWidthResId, NewsTeaserMBinding::inflate) { data = it }
        }
    }
    StyleType.ARTICLE_TEASER_K -> createDelegate(themeResId, layoutWidthResId, NewsTeaserKBinding::inflate) { data = it }
    StyleType.AD_NATIVE -> createDelegate(themeResId, layoutWidthResId, NewsTeaserAdNativeBinding::inflate) { data = it }
    StyleType.ARTICLE_TEASER_CARTOON -> createDelegate(themeResId, layoutWidthResId, NewsTeaserCartoonBinding::inflate) { data = it }
    StyleType.LOCAL_NEWS_ARTICLE -> createDelegate(themeResId, layoutWidthResId, NewsTeaserMBinding::inflate) { data = it }
    StyleType.LOCAL_NEWS_ARTICLE_SMALL -> createDelegate(themeResId, layoutWidthResId, NewsTeaserXsBinding::inflate) { data = it }
    StyleType.ARTICLE_TEASER_P -> createDelegate(themeResId, layoutWidthResId, NewsTeaserPBinding::inflate) { data = it }
    // The article styles (Free … BoaPage) are no teaser sizes: they lay out as the M teaser, the
    // size StyleType.getStyleType falls back to.
    else -> createDelegate(themeResId, layoutWidthResId, NewsTeaserMBinding::inflate) { data = it }
}

fun getDelegate(
    @StyleRes themeResId: Int?,
    @DimenRes layoutWidthResId: Int,
    styleType: StyleType,
    xtraLargeSupported: Boolean
) : Delegate<NewsSegment.Data, *> {
    // Equal theme, width and style give equal keys, for example a null theme with the same width
    // and S style always maps to one entry.
    val key = StyleTypeDelegateKey(themeResId, layoutWidthResId, styleType)
    // getOrPut creates only on a miss, so every adapter asking for the same key shares one
    // delegate instance.
    return STYLE_TYPE_TO_DELEGATE_MAP.getOrPut(key, { createDelegate(themeResId, layoutWidthResId, styleType, xtraLargeSupported) })
}

/**
 * Takes the theme and style from the teaser itself; only the width and the XL flag come from the
 * caller.
 */
fun Teaser.delegate(@DimenRes layoutWidthResId: Int, xtraLargeSupported: Boolean) =
        getDelegate(themeRes, layoutWidthResId, styleType, xtraLargeSupported)

@JvmField
internal val LINK_THEME_TO_DELEGATE_MAP = mutableMapOf<LinkThemeDelegateKey, Delegate<NewsSegment.Data, *>>()

/**
 * Null whenever the teaser has no theme string.
 */
internal val Teaser.linkTheme: LinkTheme?
    get() = theme?.let { LinkTheme.getTheme(it) }

/**
 * No else branch: as a when expression it must be exhaustive, so a new LinkTheme value needs a
 * branch here.
 */
fun createDelegate(
    @StyleRes themeResId: Int?,
    @DimenRes layoutWidthResId: Int,
    linkTheme: LinkTheme
) : Delegate<NewsSegment.Data, *> = when (linkTheme) {
    LinkTheme.XS -> createDelegate(themeResId, layoutWidthResId, NewsTeaserLinkXsBinding::inflate) { data = it }
    LinkTheme.S -> createDelegate(themeResId, layoutWidthResId, NewsTeaserLinkSBinding::inflate) { data = it }
    LinkTheme.M -> createDelegate(themeResId, layoutWidthResId, NewsTeaserLinkMBinding::inflate) { data = it }
}

fun getDelegate(
    @StyleRes themeResId: Int?,
    @DimenRes layoutWidthResId: Int,
    linkTheme: LinkTheme
) : Delegate<NewsSegment.Data, *> {
    val key = LinkThemeDelegateKey(themeResId, layoutWidthResId, linkTheme)
    // Link delegates live in their own map, so a theme and width pair can hold both a style
    // delegate and a link delegate.
    return LINK_THEME_TO_DELEGATE_MAP.getOrPut(key, { createDelegate(themeResId, layoutWidthResId, linkTheme) })
}

/**
 * Returns null when the teaser has no link theme, leaving the caller to fall back.
 */
fun Teaser.linkDelegate(@DimenRes layoutWidthResId: Int) =
        linkTheme?.let { getDelegate(themeRes, layoutWidthResId, it) }

fun View.setLayoutWrapperWidth(@DimenRes layoutWidthResId: Int) {
    // The dimension is converted to whole pixels, for example 320dp at density 2 gives 640; a view
    // without a layoutWrapper child is left unchanged.
    findViewById<View>(R.id.layoutWrapper)?.let { it.layoutParamsWidth = resources.getDimensionPixelSize(layoutWidthResId) }
}
