/*
 * Extends a checkable image layout with a text label whose selected state follows the check state.
 * The `text` property reads and writes the label through TextDelegate. After inflation, color mode
 * is switched on, and every `update()` refreshes the label's selection.
 */
package fi.hs.android.personal.interest

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.fenravo.snap.checkedimageview.ImageViewWithCheckMarkLinearLayout
import fi.hs.android.personal.R
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PersonalItemImageViewWithCheckMark @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ImageViewWithCheckMarkLinearLayout(context, attrs, defStyleAttr) {
  // Reads and writes the text of the label view.
  class TextDelegate : ReadWriteProperty<PersonalItemImageViewWithCheckMark, String> {
    /**
     * Reading `text` before `onFinishInflate` has assigned `label` throws, because `label` is
     * lateinit.
     */
    override fun getValue(thisRef: PersonalItemImageViewWithCheckMark, property: KProperty<*>): String = thisRef.label.text.toString()

    override fun setValue(thisRef: PersonalItemImageViewWithCheckMark, property: KProperty<*>, value: String) {
      thisRef.label.text = value
    }
  }

  var text: String by TextDelegate()
  lateinit var label: TextView

  override fun onFinishInflate() {
    // `label` is assigned before `super.onFinishInflate`, so it is ready if the base class
    // triggers `update()` during that call.
    label = findViewById(R.id.personalCheckedItemViewLabel)

    super.onFinishInflate()

    showColor = true
  }

  override fun update() {
    super.update()

    updateLabel()
  }

  fun updateLabel() {
    // When showColor is true, an unchecked item gives false and a checked one gives true. When
    // showColor is false, the label is always selected.
    label.isSelected = !showColor || isChecked
  }
}
