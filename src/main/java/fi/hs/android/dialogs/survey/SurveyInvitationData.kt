/*
 * Texts, survey URL and delay describing one survey invitation dialog.
 */
package fi.hs.android.dialogs.survey

data class SurveyInvitationData(
    val footer: String,
    val delay: Long,
    val button: String,
    val invite: String,
    val url: String,
)
