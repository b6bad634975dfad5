/*
 * A checkable text button that reads its checked and negative states, icon size, an optional
 * centered icon, a start- or end-aligned drawable and optional sample texts from XML attributes.
 * The state array supplied through CustomStateView is merged into the drawable state, and checking
 * or toggling refreshes it so state selectors update. When sample texts are given, measuring tries
 * each one and keeps the widest, so the width does not follow the current text.
 */
package com.fenravo.snap.button

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import fi.hs.android.common.ui.CustomStateView

open class SnapButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
)
  : AppCompatTextView(context, attrs, defStyleAttr),
  CustomStateView, Checkable {
  override var stateNegative: Boolean = false
  override var stateHighlight: Boolean = false
  /**
   * Backs isChecked, setChecked and toggle; it starts from android:state_checked in XML.
   */
  override var stateChecked: Boolean = false
  override var stateSectionThemeNews: Boolean = false
  override var stateSectionThemeNyt: Boolean = false
  override var stateSectionThemeLifestyle: Boolean = false
  override var stateSectionThemeFeature: Boolean = false
  override var stateSectionThemeBusiness: Boolean = false
  override var stateSectionThemeLocal: Boolean = false

  /**
   * Pixel size given to compound or centered drawables during construction; 0 when the attribute
   * is absent.
   */
  var drawableWidth: Int = 0
  var drawableHeight: Int = 0
  var drawableCenter : Drawable? = null
  var drawable : Drawable? = null
  /**
   * True puts drawable in the end slot, false in the start slot.
   */
  var drawableAlignEnd: Boolean = false

  /**
   * A trick to avoid button size flickering when the text is changed.
   * When set, the button measures itself with each of these texts and takes the size of the
   * widest one.
  */
  private var _maxWidthOf: Array<String>? = null

  init {
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SnapButton, defStyleAttr, 0)
    stateChecked = typedArray.getBoolean(R.styleable.SnapButton_android_state_checked, false)
    stateNegative = typedArray.getBoolean(R.styleable.SnapButton_state_negative, false)
    drawableWidth = typedArray.getDimensionPixelSize(R.styleable.SnapButton_drawableWidth, 0)
    drawableHeight = typedArray.getDimensionPixelSize(R.styleable.SnapButton_drawableHeight, 0)
    drawableCenter = typedArray.getDrawable(R.styleable.SnapButton_drawableCenter)
    drawable = typedArray.getDrawable(R.styleable.SnapButton_drawable)
    drawableAlignEnd = typedArray.getBoolean(R.styleable.SnapButton_drawableAlignEnd, false)
    // A local copy lets the nullable property smart-cast to non-null below.
    val drawableCenter = drawableCenter
    
    // Without a centered icon, existing compound drawables keep their top-left corner and are
    // resized, e.g. bounds 0,0,48,48 with a 24 by 24 size become 0,0,24,24, then are set again so
    // the view applies them.
    if (drawableCenter == null) {
      val drawables = compoundDrawablesRelative
      setBounds(* drawables)
      val drawables2 = compoundDrawablesRelative
      setCompoundDrawablesRelative(drawables2[0], drawables2[1], drawables2[2], drawables2[3])
    } else {
      // The centered icon spans half its width on each side of its left edge, e.g. left 0 and
      // width 24 give -12 to 12, and then sits alone in the start slot.
      setIconOnlyBounds(drawableCenter)
      setCompoundDrawablesRelative(this.drawableCenter, null, null, null)
    }

    val drawable = drawable
    // This runs last with intrinsic bounds and sets all four slots, so it replaces any icons
    // placed just above.
    if (drawable!=null) {
        if (drawableAlignEnd) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
        } else {
            setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        }
    }

    // A resource id of 0 means the attribute is absent; otherwise null entries in the referenced
    // array are dropped.
    _maxWidthOf = typedArray.getResourceId(R.styleable.SnapButton_maxWidthOf, 0)
        .takeIf { it != 0 }
        ?.let { id ->
          val array = context.resources.obtainTypedArray(id)
          val result = (0 until array.length()).mapNotNull { array.getString(it) }.toTypedArray()
          array.recycle()
          result
        }
    typedArray.recycle()
  }

  /** Add custom state.
   * See [CustomStateView]
   */
  override fun onCreateDrawableState(extraSpace: Int): IntArray {
    // Extra slots are reserved so the custom states fit when merged.
    val drawableState = super.onCreateDrawableState(extraSpace + customStateExtraSpace)
    View.mergeDrawableStates(drawableState, customStateArray)
    return drawableState
  }

  /**
   * Null slots are skipped; each drawable becomes drawableWidth by drawableHeight from its current
   * top-left.
   */
  private fun setBounds(vararg drawables: Drawable?) {
    drawables.filterNotNull().forEach { drawable ->
      drawable.bounds = Rect(
        /* left = */ drawable.bounds.left,
        /* top = */ drawable.bounds.top,
        /* right = */ drawable.bounds.left + drawableWidth,
        /* bottom = */ drawable.bounds.top + drawableHeight
      )
    }
  }

  private fun setIconOnlyBounds(vararg drawables: Drawable?) {
      drawables.filterNotNull().forEach { drawable ->
          drawable.bounds = Rect(
                  /* left = */ drawable.bounds.left - drawableWidth / 2,
                  /* top = */ drawable.bounds.top,
                  /* right = */ drawable.bounds.left + drawableWidth / 2,
                  /* bottom = */ drawable.bounds.top + drawableHeight
          )
      }

  }

  /**
   * Each sample is set and measured in turn, and maxByOrNull keeps the widest, e.g. widths 80, 120
   * and 95 select the second. That text is measured again so the final size matches it, then the
   * real text is restored. A null or empty array falls back to a plain measure.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val text = text
    val textMeasured = _maxWidthOf?.maxByOrNull {
      setText(it)
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
      measuredWidth
    }
    if (textMeasured != null) {
      setText(textMeasured)
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
      setText(text)
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
  }

  override fun toggle() {
    // Refreshing makes onCreateDrawableState rebuild with the new flag.
    stateChecked = !stateChecked
    refreshDrawableState()
  }

  override fun setChecked(checked: Boolean) {
    stateChecked = checked
    refreshDrawableState()
  }

  override fun isChecked(): Boolean {
    return stateChecked
  }
}
