/*
 * Pairs an article with the survey invitation to show for it.
 */
package fi.hs.android.dialogs.survey

import fi.hs.android.common.api.model.Article

data class SurveyInvitation(
    val article: Article,
    val invitationData: SurveyInvitationData
)
