package fi.hs.android.common.databinding

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.fenravo.android.extensions.isTrue
import com.fenravo.android.extensions.layoutGravity
import com.fenravo.android.extensions.layoutParamsHeight
import com.fenravo.android.extensions.layoutParamsMarginBottom
import com.fenravo.android.extensions.layoutParamsMarginTop
import com.fenravo.android.extensions.layoutParamsWeight
import com.fenravo.android.extensions.layoutParamsWidth
import com.fenravo.android.extensions.textOrGone
import fi.hs.android.common.ui.CustomStateView
import mu.KotlinLogging
import kotlin.reflect.KMutableProperty1

/**
 * Map of section theme to the according [CustomStateView] state flag.
 */
val sectionThemeToStateFunctionMap: Map<String, KMutableProperty1<CustomStateView, Boolean>> = mapOf(
  "news" to CustomStateView::stateSectionThemeNews,
  "feature" to CustomStateView::stateSectionThemeFeature,
  "lifestyle" to CustomStateView::stateSectionThemeLifestyle,
  "local" to CustomStateView::stateSectionThemeLocal,
  "business" to CustomStateView::stateSectionThemeBusiness,
  "nyt" to CustomStateView::stateSectionThemeNyt,
)

/**
 * Shared logger for this file's binding helpers.
 */
private val logger = KotlinLogging.logger {}

/**
 * Util function for updating the text and calling requestLayout
 */
fun setTextAndRequestLayout(textView: TextView, text: String?) {
  textView.text = text
  // Asks for a new layout pass after the text change, so parents that size around this text
  // measure it again.
  textView.requestLayout()
}

/**
 * Util function for updating view visibility based on Boolean value
 */
fun viewVisibleIf(view: View, visible: Boolean) {
  // GONE frees the view's layout space; use the INVISIBLE variants below to keep it.
  view.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Show view when text isn't null and is not blank
 */
fun viewVisibleIfNotBlank(view: View, string: String?) {
  // Null text gives a null Boolean here, which isTrue turns into hidden; so null, empty and
  // whitespace-only text all hide the view.
  viewVisibleIf(view, string?.isNotBlank().isTrue())
}

/**
 * Hide the view (GONE) when [gone] is true
 */
fun viewVisibleUnless(view: View, gone: Boolean) {
  viewVisibleIf(view, !gone)
}

/**
 * Make the view INVISIBLE when [invisible] is true
 */
fun viewInvisibleIf(view: View, invisible: Boolean) {
  // Flips the flag: invisible=true means not visible, so the view becomes INVISIBLE.
  viewInvisibleUnless(view, !invisible)
}

/**
 * Show the view when [visible] is true, otherwise make it INVISIBLE
 */
fun viewInvisibleUnless(view: View, visible: Boolean) {
  view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * Updating the views visibility and collapsing its height to 0 when hidden
 */
fun recyclerViewVisibleIf(view: View, visible: Boolean) {
  view.visibility = if (visible) View.VISIBLE else View.GONE
  // Height is forced to 0 when hidden and back to WRAP_CONTENT when shown, so any fixed height set
  // earlier is replaced.
  view.layoutParamsHeight = if (visible) ViewGroup.LayoutParams.WRAP_CONTENT else 0
}

/**
 * Set the text, or hide the view when there is no text
 */
fun textOrGone(view: TextView, string: String?) {
  view.textOrGone(string)
}

/**
 * Quick utility for updating LayoutParams
 */
fun setLayoutWidth(view: View, width: Float) {
  // Float overloads take dimension values; toInt truncates toward zero, e.g. 12.7f becomes 12 px.
  setLayoutWidth(view, width.toInt())
}

/**
 * Quick utility for updating LayoutParams
 */
fun setLayoutHeight(view: View, height: Float) {
  setLayoutHeight(view, height.toInt())
}

/**
 * Quick utility for updating LayoutParams
 */
fun setLayoutWidth(view: View, width: Int) {
  view.layoutParamsWidth = width
}

/**
 * Quick utility for updating LayoutParams
 */
fun setLayoutHeight(view: View, height: Int) {
  view.layoutParamsHeight = height
}

/**
 * Quick utility for updating LayoutParams
 */
fun setLayoutWeight(v: View, weight: Float) {
  v.layoutParamsWeight = weight
}

/**
 * Quick utility for updating LayoutParams
 */
fun setLayoutMarginTop(v: View, margin: Float) {
  setLayoutMarginTop(v, margin.toInt())
}

/**
 * Quick utility for updating LayoutParams
 */
fun setLayoutMarginTop(v: View, margin: Int) {
  v.layoutParamsMarginTop = margin
}

/**
 * Quick utility for updating LayoutParams
 */
fun setLayoutMarginBottom(v: View, margin: Float) {
  setLayoutMarginBottom(v, margin.toInt())
}

/**
 * Quick utility for updating LayoutParams
 */
fun setLayoutMarginBottom(v: View, margin: Int) {
  v.layoutParamsMarginBottom = margin
}

/**
 * Quick utility for updating LayoutParams
 */
fun setLayoutGravity(v: View, gravity: Int) {
  v.layoutGravity = gravity
}

/**
 * Updating the views negative state
 *
 * - If the provided view is not [CustomStateView] then this method effectively does nothing
 */
fun stateNegative(v: View, negative: Boolean) {
  if (v is CustomStateView) {
    v.stateNegative = negative
    // Without this refresh the new state flag does not reach the drawables until some other state
    // change.
    v.refreshDrawableState()
  }
}

/**
 * Updating the views checked state
 *
 * - If the provided view is not [CustomStateView] then this method effectively does nothing
 */
fun stateChecked(v: View, checked: Boolean) {
  if (v is CustomStateView) {
    v.stateChecked = checked
    v.refreshDrawableState()
  }
}

/**
 * Updating the views highlight state
 *
 * - If the provided view is not [CustomStateView] then this method effectively does nothing
 */
fun stateHighlight(v: View, highlight: Boolean) {
  if (v is CustomStateView) {
    v.stateHighlight = highlight
    v.refreshDrawableState()
  }
}

/**
 * Toggle section theme state: the matching theme is set, all others are cleared.
 *
 * - If the provided view is not [CustomStateView] then this method effectively does nothing
 */
fun stateSectionTheme(v: View, theme: String?) {
  if (v is CustomStateView) {
    // Map keys are unique, so at most one entry is activated; a null or unknown theme activates
    // none and clears every theme flag.
    val (activated, deactivated) = sectionThemeToStateFunctionMap.entries.partition {
      it.key == theme
    }
    // The two lists never overlap, so setting true before false cannot undo the match.
    activated.forEach {
      it.value.set(v, true)
    }
    deactivated.forEach {
      it.value.set(v, false)
    }
    // One refresh after all flags are written, so the drawables see the final combination only.
    v.refreshDrawableState()
  }
}

/**
 * Set the image resource of the [ImageView]
 */
fun imageResourceId(imageView: ImageView, @DrawableRes resId: Int) {
  imageView.setImageResource(resId)
}
