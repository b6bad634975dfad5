/*
 * Exposes the generated progress-overlay binding's root view and text view through the override
 * adapter interface, so callers depend only on the interface.
 */
package fi.selbenix.booklibraryui.binding.adapters

import android.view.View
import android.widget.TextView
import fi.selbenix.booklibraryui.databinding.BooklibraryuiProgressOverlayBinding

class DefaultProgressOverlayBindingOverrideAdapter(binding: BooklibraryuiProgressOverlayBinding) :
    ProgressOverlayBindingOverrideAdapter {
    override val root: View = binding.root
    override val booklibraryuiProgressOverlayText: TextView = binding.booklibraryuiProgressOverlayText
}
