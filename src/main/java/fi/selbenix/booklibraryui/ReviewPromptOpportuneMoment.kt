/*
 * Asks the review prompt, when present, whether now is an opportune moment to show it; with no
 * prompt it emits false.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.common.Optional
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.SingleSource

internal object ReviewPromptOpportuneMoment : (Optional<ReviewPrompt>) -> SingleSource<out Boolean> {
    override fun invoke(reviewPrompt: Optional<ReviewPrompt>): SingleSource<out Boolean> {
        return reviewPrompt.value?.opportuneMomentForReviewPrompt() ?: Single.just(false)
    }
}
