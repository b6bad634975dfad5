/*
 * Invitation dialog that asks the user to take a survey. createDialog sets its four texts, and
 * onCreateDialog inflates the layout and binds them. The accept button launches SurveyActivity
 * with the stored URL and then dismisses the dialog.
 */
package fi.hs.android.dialogs.survey

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.fenravo.android.extensions.argumentString
import fi.hs.android.dialogs.R
import fi.hs.android.dialogs.databinding.DialogsSurveyInviteBinding

internal class SurveyDialog : DialogFragment() {
    var footerText by argumentString()
    var buttonText by argumentString()
    var inviteText by argumentString()
    var surveyPageUrl by argumentString()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val rootView = DialogsSurveyInviteBinding.inflate(requireActivity().layoutInflater)
        val dialog = MaterialAlertDialogBuilder(requireContext(), R.style.SurveyInvitation_Dialog)
            .setView(rootView.root)
            .create()

        rootView.invitationText.text = inviteText
        rootView.footerText.text = footerText

        // Closing only dismisses the dialog; no survey is opened.
        rootView.buttonClose.setOnClickListener {
            dialog.dismiss()
        }

        rootView.okButton.text = buttonText
        rootView.okButton.setOnClickListener {
            // The survey opens before dismiss, while the fragment is still attached, because
            // openSurvey relies on requireActivity.
            openSurvey()
            dismiss()
        }

        return dialog
    }

    fun openSurvey() {
        val context = requireActivity()
        // Relies on the default close URL of createActivity.
        context.startActivity(SurveyActivity.createActivity(context, surveyPageUrl))
    }

    companion object {
        /**
         * The properties must be set here, before the dialog is shown, because onCreateDialog
         * reads them.
         */
        fun createDialog(footer: String, button: String, invite: String, url: String): SurveyDialog {
            val dialog = SurveyDialog()
            dialog.footerText = footer
            dialog.buttonText = button
            dialog.inviteText = invite
            dialog.surveyPageUrl = url
            return dialog
        }
    }
}
