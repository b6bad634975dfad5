package fi.hs.android.common.ui.textviews

import android.content.Context
import android.content.res.TypedArray
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import fi.hs.android.common.R
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty

abstract class AbstractAppearanceTextView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int,
    customStyleRes: IntArray
) : CustomSpanTextView(context, attrs, defStyleAttr) {

    val _useAppTextSizeFactor: Boolean
    private val _textIsSelectable: Boolean

    /**
     * Called to apply styled attributes in constructor. Use this instead of referencing styleAttrs directly.
     */
    abstract fun TypedArray.obtainStyledAttributes()

    /**
     * Called to update span properties in SpannableStringBuilder. You should not call this directly. Call [update] instead.
     */
    open fun SpannableStringBuilder.onUpdateSpannableText() {}

    /**
     * Update TextView's content with current span settings.
     */
    open fun update() {
        // Text is rebuilt from an empty builder each time, so the hook must append the whole
        // content, not a delta.
        val spanBuilder = SpannableStringBuilder()
        spanBuilder.onUpdateSpannableText()
        text = spanBuilder
    }

    /**
     * Create a property delegate for a spannable property. Changing the value calls [update].
     */
    fun <R, T> property(delegateProperty: KMutableProperty0<T>): ReadWriteProperty<R, T> =
        delegateProperty<R, T>(delegateProperty, this::update)

    /**
     * Create a property delegate backed by [delegateProperty]. A changed value invokes [update] and requests layout.
     */
    fun <R, T> delegateProperty(delegateProperty: KMutableProperty0<T>, update: () -> Unit): ReadWriteProperty<R, T> =
        object : ReadWriteProperty<R, T> {
            override fun getValue(thisRef: R, property: KProperty<*>): T = delegateProperty.get()
            override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
                // Only a changed value rebuilds the text and requests layout. Setting an equal
                // value does nothing.
                if (delegateProperty.get() != value) {
                    delegateProperty.set(value)
                    update()
                    requestLayout()
                }
            }
        }

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.AbstractAppearanceTextView, 0, 0)
        // Absent attributes read as false.
        _useAppTextSizeFactor = array.getBoolean(R.styleable.AbstractAppearanceTextView_useAppTextSizeFactor, false)
        _textIsSelectable = array.getBoolean(R.styleable.AbstractAppearanceTextView_android_textIsSelectable, false)
        array.recycle()

        // The subclass hook runs here, inside the base constructor, with the subclass's own
        // styleable.
        val a = context.obtainStyledAttributes(attrs, customStyleRes, 0, 0)
        a.obtainStyledAttributes()
        a.recycle()
    }

    // Measure once with text selection off, then restore selection and its movement method and measure again
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (_textIsSelectable) {
            // Saved because toggling text selection replaces the movement method, so it has to be
            // restored after the first pass.
            val movementMethod = movementMethod
            setTextIsSelectable(false)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            setTextIsSelectable(true)
            setMovementMethod(movementMethod)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
