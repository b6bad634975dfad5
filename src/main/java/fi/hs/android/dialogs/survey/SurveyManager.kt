/*
 * Tracks whether a survey was displayed for each article and publishes nullable invitation prompts
 * as articles become active.
 */
package fi.hs.android.dialogs.survey

import fi.hs.android.common.api.model.Article
import info.ljungqvist.yaol.Observable

interface SurveyManager {
    fun getSurveyDisplayed(article: Article): Boolean
    fun setSurveyDisplayed(article: Article)
    fun onArticleActive(article: Article)
    val surveyInvitationPrompts: Observable<SurveyInvitation?>
}
