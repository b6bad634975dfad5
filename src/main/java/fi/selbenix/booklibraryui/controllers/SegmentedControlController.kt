/*
 * Makes a group of RadioButtons behave as a segmented control: it reports clicks and shows the
 * selected segment in its own font. Each click restyles every segment and then invokes the
 * callback. At construction, the initial button is checked and styled, but the callback is not
 * invoked.
 */
package fi.selbenix.booklibraryui.controllers

import android.graphics.Typeface
import android.view.View
import android.widget.RadioButton
import fi.selbenix.booklibraryui.binding.FontProvider

class SegmentedControlController(
    private val segments: List<RadioButton>,
    initialCheckedRadioButton: RadioButton,
    onButtonChecked: (RadioButton) -> Unit
) {
    private val checkedFont: Typeface? = FontProvider.segmentedControlCheckedFont
    private val uncheckedFont: Typeface? = FontProvider.segmentedControlUncheckedFont

    init {
        segments.forEach { segment ->
            segment.setOnClickListener {
                setFonts(it)
                // The listener is attached only to segments, so the clicked view is always a
                // RadioButton.
                onButtonChecked(it as RadioButton)
            }
        }
        // Setting isChecked does not fire the click listener, so onButtonChecked is not called for
        // the initial selection.
        initialCheckedRadioButton.isChecked = true
        setFonts(initialCheckedRadioButton)
    }

    private fun setFonts(it: View) {
        // If either font is missing, all typefaces are left untouched; segments are matched to the
        // clicked view by identity.
        if (checkedFont != null && uncheckedFont != null && it is RadioButton) {
            segments.forEach { segment ->
                if (segment == it) {
                    segment.typeface = checkedFont
                } else {
                    segment.typeface = uncheckedFont
                }
            }
        }
    }
}
