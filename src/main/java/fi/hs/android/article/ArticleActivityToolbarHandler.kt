/*
 * Drives the article screen's toolbar from the current fragment's scroll visibility and from the
 * active theme. The fragment observable becomes a ToolbarState stream. That stream sets the alpha
 * of the fading views' mutated background drawables, toggles the app bar behavior's inUse flag
 * from the state's hidable value, and invalidates the views. Theme changes retint the same
 * drawables. The caller holds the returned subscriptions and decides when they end.
 */
package fi.hs.android.article

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.Fragment
import com.fenravo.android.colorFromAttr
import com.fenravo.android.extensions.withTheme
import fi.hs.android.common.newspage.AdapterVisibilityListener
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.android.runAndOnChangeOnMain
import info.ljungqvist.yaol.immutableObservable

fun setupArticleActivityToolbarHandler(
    context: Context,
    fragmentObservable: Observable<out Fragment?>,
    themeObservable: Observable<Int?>,
    useTransparentBackgroundObservable: Observable<Boolean>,
    textToSpeechActiveObservable: Observable<Boolean>,
    appBarLayout: NestedWebViewAppBarLayout?,
    fadingViews: List<View>
): List<Subscription> {
    // The drawables are built once and shared by fading and tinting, so both change the same
    // mutated instances.
    val mutableDrawables = fadingViews.mutableDrawables()
    val toolbarStateObservable = fragmentObservable.toolbarStateObservable()
    // appBarBehavior yields null when there is no layout or behavior, and filterNotNull drops it.
    return listOf(
        toolbarStateObservable.fadeViews(
            mutableDrawables = mutableDrawables,
            useTransparentBackgroundObservable = useTransparentBackgroundObservable,
            textToSpeechActiveObservable = textToSpeechActiveObservable
        ),

        toolbarStateObservable.appBarBehavior(appBarLayout),

        toolbarStateObservable.invalidate(fadingViews),

        themeObservable.themeViews(context, mutableDrawables),

        themeObservable.invalidate(fadingViews)
    ).filterNotNull()
}

/**
 * Redraws the views so that changed alpha or tint becomes visible.
 */
fun Observable<*>.invalidate(fadingViews: List<View>): Subscription =
    runAndOnChangeOnMain { fadingViews.forEach { it.invalidate() } }

fun Observable<out Fragment?>.toolbarStateObservable(): Observable<ToolbarState> =
    this
        .map { fragment -> (fragment as? AbstractArticleViewFragment)?.visibilityListener }
        .flatMap { visibilityListener -> visibilityListener?.visibleStateObservable ?: AdapterVisibilityListener.VisibleState.EMPTY.immutableObservable() }
        .map { visibleState ->
            // Fade between 30 % and 50 % hidden of the first item, hide beyond that
            when {
                // A first visible item beyond index 1 also hides the toolbar. Example: a
                // rateHiddenOfFirst of 0.4 gives Fading((0.4 - 0.3) / 0.2) = Fading(0.5).
                visibleState.isEmpty ||
                        visibleState.visibleRange.first > 1 ||
                        visibleState.rateHiddenOfFirst > 0.5f -> ToolbarState.Hiding
                visibleState.rateHiddenOfFirst < 0.3f -> ToolbarState.Fading(0f)
                else -> ToolbarState.Fading((visibleState.rateHiddenOfFirst - 0.3f) / (0.5f - 0.3f))
            }
        }

/**
 * mutate keeps alpha and tint changes from reaching other users of the same drawable state. Views
 * without a background are skipped.
 */
fun List<View>.mutableDrawables(): List<Drawable> =
    this.mapNotNull { it.background?.mutate() }

/**
 * The state's alpha fraction is scaled to 0–255, so 0.5 becomes 127.
 */
fun Observable<out ToolbarState>.fadeViews(
    mutableDrawables: List<Drawable>,
    useTransparentBackgroundObservable: Observable<Boolean>,
    textToSpeechActiveObservable: Observable<Boolean>
): Subscription =
    this
        .map { it.backgroundAlpha }
        .map { (it * 255).toInt() }
        .join(useTransparentBackgroundObservable, textToSpeechActiveObservable) { backgroundAlpha, useTransparent, textToSpeechActive ->
            if (!useTransparent || textToSpeechActive)
                // The background stays opaque unless transparency is requested and text-to-speech
                // is inactive.
                255
            else
                backgroundAlpha
        }
        .runAndOnChangeOnMain { backgroundAlpha -> mutableDrawables.forEach { it.alpha = backgroundAlpha } }

/**
 * Returns null when the layout or its behavior is absent.
 */
fun Observable<out ToolbarState>.appBarBehavior(appBarLayout: NestedWebViewAppBarLayout?): Subscription? =
    appBarLayout?.internalBehavior?.let { behavior ->
        map { it.hidable }
            .runAndOnChange { behavior.inUse = it }
    }

fun Observable<Int?>.themeViews(context: Context, mutableDrawables: List<Drawable>): Subscription =
    runAndOnChangeOnMain { theme ->
        val themedContext = theme?.let { context.withTheme(theme) } ?: context
        // A null theme resolves the header colour from the base context.
        val colorFromAttr = themedContext.colorFromAttr(fi.hs.android.common.R.attr.snap_color_header_bg)
        mutableDrawables.forEach { it.setTint(colorFromAttr) }
    }
