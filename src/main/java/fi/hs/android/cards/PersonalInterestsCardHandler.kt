/*
 * Handles the personal interests onboarding card. Its texts are fixed string resources and its
 * visibility comes from the card. Accepting opens the first personal feed page listed in remote
 * config.
 */
package fi.hs.android.cards

import android.content.Context
import android.view.View
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.onboarding.OnboardingCard
import fi.hs.android.common.api.providers.ComponentProvider
import info.ljungqvist.yaol.Observable

class PersonalInterestsCardHandler(
    private val remoteConfigComponent: Observable<RemoteConfig>,
    context: Context,
    override val card: OnboardingCard,
    private val componentProvider: ComponentProvider,
    override val pageId: Observable<String?>
) : OnboardingCard.Handler() {
    override val data: OnboardingCard.Data = data(
        context,
        card.visible(context),
        R.string.onboarding_personal_interests_title,
        R.string.onboarding_personal_interests_text,
        R.string.onboarding_personal_interests_button
    )

    override fun onClickAcceptButton(view: View) {
        // Reads the current config snapshot at click time. If there are no personal feed pages,
        // the click does nothing.
        remoteConfigComponent.value.pages.feedPages(RemoteConfig.Page.FeedType.PERSONAL).firstOrNull()?.let {
            // If the page's id is null, the return inside the argument leaves the method before
            // startActivity runs.
            view.context.startActivity(
                componentProvider.createFrontActivityIntentById(
                    view.context,
                    it.id ?: return
                )
            )
        }
    }
}
