/*
 * Wraps a non-cancelable Dialog showing a spinner with an optional title. Callers show it and must
 * dismiss it themselves, since back presses and outside taps don't close it.
 */
package fi.selbenix.booklibraryui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import fi.selbenix.booklibraryui.databinding.BooklibraryuiSpinnerDialogBinding

class ModalSpinner(
    context: Context,
    text: String? = null
) {
    private val dialog: Dialog = Dialog(context)

    init {
        val binding = BooklibraryuiSpinnerDialogBinding.inflate(LayoutInflater.from(context))
        // A null text hides the title view instead of leaving it empty.
        text?.let {
            binding.booklibraryuiModalSpinnerTitle.visibility = View.VISIBLE
            binding.booklibraryuiModalSpinnerTitle.text = it
        } ?: run {
            binding.booklibraryuiModalSpinnerTitle.visibility = View.GONE
        }
        dialog.setContentView(binding.root)
        dialog.setCancelable(false)
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }
}
