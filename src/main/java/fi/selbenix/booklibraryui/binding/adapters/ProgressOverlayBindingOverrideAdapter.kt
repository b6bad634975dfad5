/*
 * Abstracts the progress overlay's root view and text view.
 */
package fi.selbenix.booklibraryui.binding.adapters

import android.view.View
import android.widget.TextView

interface ProgressOverlayBindingOverrideAdapter {
    val root: View
    val booklibraryuiProgressOverlayText: TextView
}
