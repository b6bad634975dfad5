/*
 * Supplies the follow topics card's title, text, button label and visibility. On accept, it opens
 * the first personal feed page from remote config in the front activity.
 */
package fi.hs.android.cards

import android.content.Context
import android.view.View

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.onboarding.OnboardingCard
import fi.hs.android.common.api.providers.ComponentProvider

import info.ljungqvist.yaol.Observable

internal class FollowTopicsCardHandler(private val componentProvider: ComponentProvider,
                                       private val remoteConfigComponent: Observable<out RemoteConfig>,
                                       context: Context,
                                       override val card: OnboardingCard,
                                       override val pageId: Observable<String?>)
    : OnboardingCard.Handler() {

    override val data: OnboardingCard.Data = data(context,
            card.visible(context),
            R.string.onboarding_follow_topics_title,
            R.string.onboarding_follow_topics_text,
            R.string.onboarding_follow_topics_button)

    override fun onClickAcceptButton(view: View) {
        // Reads the current remote config at click time. If there is no personal feed page, or the
        // first one has no id, the click does nothing; later personal pages are never tried.
        remoteConfigComponent.value.pages.feedPages(RemoteConfig.Page.FeedType.PERSONAL).firstOrNull()?.let { page ->
            val pageId = page.id ?: return@let

            // The intent is built for that page id and started from the clicked view's context.
            view.context.apply { startActivity(componentProvider.createFrontActivityIntentById(this, pageId)) }
        }
    }
}
