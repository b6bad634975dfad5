package com.fenravo.android.extensions

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.annotation.Px
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.android.closeOnDestroy
import info.ljungqvist.yaol.android.runAndOnChangeOnMain
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty

/**
 * Children are visited before their parent (post-order), so the operation reaches this view only
 * after every descendant.
 */
fun View.traverseViewTree(operation: (View) -> Unit) {
    when (this) {
        is ViewGroup -> (0 until childCount).forEach { getChildAt(it).traverseViewTree(operation) }
    }
    operation(this)
}

fun View.findAnyChild(predicate: (View) -> Boolean): View? {
    // This view is tested before its descendants, so a matching root returns itself and never one
    // of its children.
    return if (predicate(this)) this
    else if (this is ViewGroup) children.mapNotNull { it.findAnyChild(predicate) }.firstOrNull()
    else null
}

fun View.forEachChildIf(predicate: (View) -> Boolean, body: (View) -> Unit) {
    traverseViewTree {
        if (predicate(it)) {
            body(it)
        }
    }
}

fun View.goneIf(predicate: () -> Boolean) {
    if (predicate()) gone() else visible()
}

fun View.visibleIf(predicate: () -> Boolean): View {
    if (predicate()) visible() else gone()
    return this
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

val View.isActivityDestroyedOrFinishing: Boolean
    /**
     * A view with no Activity in its context chain counts as destroyed or finishing.
     */
    inline get() = activity?.isFinishingOrDestroyed() ?: true

val View.activity: Activity?
    get() = context?.getActivity()

val View.appCompatActivity: AppCompatActivity?
    inline get() = context?.getAppCompatActivity()

/**
 * @param LP the type of the views layout params
 * @param V the type of the layout params property
 */
fun <LP : ViewGroup.LayoutParams, V> layoutParamsDelegate(lpProperty: KMutableProperty1<LP, V>): ReadWriteProperty<View, V> = object : ReadWriteProperty<View, V> {
    override fun getValue(thisRef: View, property: KProperty<*>): V {
        // The cast is unchecked, so a view whose layout params are not of type LP fails only when
        // the property accessor runs.
        @Suppress("UNCHECKED_CAST")
        val layoutParams = thisRef.layoutParams as LP
        return lpProperty.get(layoutParams)
    }

    override fun setValue(thisRef: View, property: KProperty<*>, value: V) {
        @Suppress("UNCHECKED_CAST")
        val layoutParams = thisRef.layoutParams as LP
        lpProperty.set(layoutParams, value)
        // The params are assigned back so the view requests a new layout; changing them in place
        // alone does not.
        thisRef.layoutParams = layoutParams
    }
}

/** Sets this view's layout-params height value. */
var View.layoutParamsHeight: Int by layoutParamsDelegate(ViewGroup.LayoutParams::height)

/** Sets this view's layout-params width value. */
var View.layoutParamsWidth: Int by layoutParamsDelegate(ViewGroup.LayoutParams::width)

/**
 * Sets this view's layout-params weight value.
 * Should only be used in LinearLayouts.
 */
var View.layoutParamsWeight: Float by layoutParamsDelegate(LinearLayout.LayoutParams::weight)

/**
 * Sets this view's layout-params margin-top value.
 * Can only be used in views with layout-params that inherit from ViewGroup.MarginLayoutParams.
 */
var View.layoutParamsMarginTop: Int by layoutParamsDelegate(ViewGroup.MarginLayoutParams::topMargin)

/**
 * Sets this view's layout-params margin-bottom value.
 * Can only be used in views with layout-params that inherit from ViewGroup.MarginLayoutParams.
 */
var View.layoutParamsMarginBottom: Int by layoutParamsDelegate(ViewGroup.MarginLayoutParams::bottomMargin)

/**
 * Sets this view's layout-params margin-right value.
 * Can only be used in views with layout-params that inherit from ViewGroup.MarginLayoutParams.
 */
var View.layoutParamsMarginRight: Int by layoutParamsDelegate(ViewGroup.MarginLayoutParams::rightMargin)

/**
 * Sets this view's layout-params margin-left value.
 * Can only be used in views with layout-params that inherit from ViewGroup.MarginLayoutParams.
 */
var View.layoutParamsMarginLeft: Int by layoutParamsDelegate(ViewGroup.MarginLayoutParams::leftMargin)

/** Sets this view's layout-params gravity value. */
var View.layoutGravity: Int? by layoutParamsDelegate(ViewGroup.LayoutParams::gravity)


// Delegates that cache the view after the first call to View.findViewById and provide
// subsequent access to it.

/**
 * Retrieve a view of type [T] with id [id].
 * View is up casted to [T].
 *
 * @throws ClassCastException if view type does not match [T].
 * @throws NullPointerException if no view with id [id] exists.
 */
fun <T : View> View.view(id: Int) = lazy {
    // The lookup runs once on first access and its result is cached, so a view added later with
    // this id is never found.
    findViewById<T>(id)
}

/**
 * Retrieve a view of type [T] with id [id].
 * View is up casted to [T].
 *
 * @throws ClassCastException if view type does not match [T].
 */
fun <T : View> View.viewOpt(id: Int) = lazy {
    findViewById<T>(id)
}

/**
 * Retrieve a ViewDataBinding of type [B] bound to the given view, or its ancestors.
 * View is up casted to [B].
 *
 * @throws ClassCastException if view type does not match [B].
 */
fun <B : ViewDataBinding> View.binding() = lazy {
    DataBindingUtil.findBinding<B>(this)
}

/** The global visible rect of this view in view window coordinates. */
val View.globalVisibleRect: Rect
    get() = Rect().also { getGlobalVisibleRect(it) }

@MainThread
fun <V : View, T> V.setObservable(
    key: Int,
    enabled: Observable<T>,
    onChange: V.(newValue: T) -> Unit
) {
    // Any subscription already stored under this key is closed first, so calling this again on the
    // same view replaces the listener instead of adding one. Each use needs its own tag key.
    val oldSubscription = getTag(key) as? Subscription
    oldSubscription?.close()

    // With a LifecycleOwner activity, the subscription is closed when it is destroyed. Otherwise
    // it stays open until replaced under the same key.
    val lifecycleOwner: LifecycleOwner? = activity as? LifecycleOwner
    val newSubscription: Subscription = if (lifecycleOwner != null) {
        enabled.runAndOnChangeOnMain { onChange(this, it) }.closeOnDestroy(lifecycleOwner)
    } else {
        enabled.runAndOnChangeOnMain { onChange(this, it) }
    }
    setTag(key, newSubscription)
}

fun <V : View> V.removeFromParent(): V {
    // Nothing happens if the view has no parent or the parent is not a ViewGroup.
    parent?.viewGroup?.also {
        it.removeView(this)
    }
    return this
}

val ViewParent.viewGroup: ViewGroup?
    get() = this as? ViewGroup

fun TextView.textOrGone(
    text: String?
) {
    // Null or blank text hides the view but leaves its previous text in place.
    text?.takeUnlessBlank()?.also {
        setText(it)
        visible()
    } ?: gone()
}

fun TextView.textOrGone(
    @StringRes textResId: Int?
) {
    textResId?.also {
        setText(it)
        visible()
    } ?: gone()
}

/**
 * TextView.textSize is already in pixels, not scaled pixels.
 */
val TextView.textSizePx: Float
    @Px
    get() = textSize
