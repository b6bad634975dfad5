/*
 * Shows a dialog where a logged-in user picks a star rating for the book in metadata and posts it
 * through ratingsProvider. present builds and shows the dialog, then takes over the send button's
 * click so the dialog stays open during the request. checkIfRatingCanBeSent keeps that button
 * enabled only at or above a minimum read from resources. sendRating locks the controls while the
 * post runs, restores them on error and closes the dialog on success, all through the shared
 * dialog field.
 */
package fi.selbenix.booklibraryui.ratings

import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.analytics.BookEventLogger
import fi.selbenix.booklibraryui.databinding.BooklibraryuiRateBookBinding
import fi.selbenix.booklibraryui.library.guids
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.shared.TokenProvider

internal class RateViewPresenter(
    private val ratingsProvider: RatingsProvider,
    private val metadata: Metadata,
    private val bookEventLogger: BookEventLogger?,
    private val tokenProvider: TokenProvider
) {
    /**
     * The dialog now on screen. sendRating and checkIfRatingCanBeSent reach its send button
     * through it, and a successful post sets it back to null.
     */
    private var dialog: AlertDialog? = null

    fun present(activity: Activity?, userRating: Int?) {
        if (activity == null) return
        // Without a token the user sees only a short toast and no dialog is built.
        if (!tokenProvider.hasToken) {
            Toast.makeText(activity, R.string.booklibraryui_detail_rate_not_logged_in, Toast.LENGTH_SHORT).show()
            return
        }
        val binding = BooklibraryuiRateBookBinding.inflate(LayoutInflater.from(activity), null, false)
        val resources = activity.resources
        // Pre-fills the bar with an earlier rating, e.g. 4 becomes 4.0 stars; null leaves the
        // layout's default.
        userRating?.let { binding.booklibraryuiRateBookRating.rating = it.toFloat() }
        val builder = AlertDialog.Builder(activity)
        builder.setView(binding.root)
        // The empty handler still makes the dialog create the button; its working listener is
        // attached once the dialog is shown.
        builder.setPositiveButton(resources.getString(R.string.booklibraryui_detail_rate_book_send)) { _, _ -> }
        builder.setNegativeButton(resources.getString(R.string.booklibraryui_delete_books_alert_cancel)) { _, _ -> }
        // getButton only returns the buttons after show, so the listener and enabled state below
        // must come after this line.
        dialog = builder.show()
        // Replacing the click listener keeps the dialog open while sending; the builder's own
        // handler would dismiss it on click.
        dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener {
            sendRating(binding)
        }
        // Sets the initial state for a pre-filled rating, then the listener re-checks on every bar
        // change.
        checkIfRatingCanBeSent(binding)
        binding.booklibraryuiRateBookRating.setOnRatingBarChangeListener { _, _, _ ->
            checkIfRatingCanBeSent(binding)
        }
    }

    private fun sendRating(binding: BooklibraryuiRateBookBinding) {
        binding.booklibraryuiRateBookSpinner.visibility = View.VISIBLE
        binding.booklibraryuiRateBookRating.isEnabled = false
        dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = false
        // toInt truncates, so 3.5 stars posts 3.
        val rating = binding.booklibraryuiRateBookRating.rating.toInt()
        // On error the bar and button are re-enabled and a toast shown; on success the event is
        // logged with the rating and the dialog is dismissed.
        ratingsProvider
            .postRating(
                guids = metadata.guids(),
                rating = rating
            )
            .doFinally {
                // Runs after both success and error, so the spinner never stays visible.
                binding.booklibraryuiRateBookSpinner.visibility = View.INVISIBLE
            }
            .subscribeBy(
                onError = {
                    dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = true
                    binding.booklibraryuiRateBookRating.isEnabled = true
                    Toast.makeText(binding.root.context, R.string.booklibraryui_detail_rate_book_failed, Toast.LENGTH_SHORT).show()
                },
                onSuccess = {
                    bookEventLogger?.logEvent(
                        eventName = "Did review book",
                        guid = metadata.guid,
                        attributes = mapOf(
                            "BookReview" to rating.toString()
                        )
                    )
                    dialog?.dismiss()
                    dialog = null
                }
            )
    }

    private fun checkIfRatingCanBeSent(binding: BooklibraryuiRateBookBinding) {
        val minimum = binding.root.resources.getInteger(R.integer.booklibraryui_book_rating_minimum)
        // E.g. with a minimum of 1, a rating of 0 keeps send disabled, while 1 or more enables it.
        dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = binding.booklibraryuiRateBookRating.rating >= minimum
    }
}
