package fi.hs.android.common.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import fi.hs.android.common.R

/**
 * Tells the user that the subscription is bought outside Google Play's billing. Continuing calls
 * [alternativeBillingInfoShownCallback]; cancelling closes the dialog only.
 */
class AlternativeBillingDialog(
    private val alternativeBillingInfoShownCallback: () -> Unit = {}
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        requireContext().alertDialogBuilder {
            setTitle(R.string.alternative_billing_info_title)
                .setMessage(R.string.alternative_billing_info_description)
                .setPositiveButtonSnap(R.string.alternative_billing_info_continue) { _, dialog ->
                    dialog.dismiss()
                    alternativeBillingInfoShownCallback()
                }
                .setNegativeButtonSnap(R.string.generic_cancel_label)
        }
}
