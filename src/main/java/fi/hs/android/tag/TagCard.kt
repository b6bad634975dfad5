/*
 * Shows an onboarding card for one tag and lets the user follow or unfollow that tag from it. The
 * constructor gives the base card a factory that builds a Handler, along with a lambda that emits
 * true once the database lane for tagId holds a non-null tag. Inside Handler, the lane's tag and
 * the user's follow state become observables, and these feed OnboardingCard.Data. Tapping accept
 * toggles the follow state in UserTagsService, which flows back through isSetObservable and
 * updates both texts.
 */
package fi.hs.android.tag

import android.content.Context
import android.view.View

import androidx.annotation.StringRes

import com.fenravo.android.isNotNull

import fi.hs.android.cards.AbstractOnboardingCard
import fi.hs.android.common.api.UserTagsService
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.db.observable
import fi.hs.android.common.api.onboarding.OnboardingCard
import fi.hs.android.common.api.onboarding.OnboardingCardUtils
import fi.hs.android.database.Database
import fi.hs.android.database.boa.TagModel
import fi.hs.android.recyclerviewsegment.BindingDelegate
import fi.hs.android.tag.databinding.TagCardBinding
import fi.hs.android.tag.koin.DelegateProvider

import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.android.observableField
import info.ljungqvist.yaol.android.primitive

internal class TagCard(
    db: Database,
    onboardingCardUtils: OnboardingCardUtils,
    remoteConfigComponent: Observable<RemoteConfig>,
    delegateProvider: DelegateProvider,
    userTagsService: UserTagsService,
    tagId: String
) : AbstractOnboardingCard<TagCard.Handler, TagCardBinding>(
    onboardingCardUtils,
    remoteConfigComponent,
    "tag",
    { activity, card, _, pageId, _ -> Handler(activity, db, card, pageId, userTagsService, tagId)},
    { _, _ -> db.getTagLane(tagId).observable().map { it?.tag.isNotNull() } }
) {
    override val delegate: BindingDelegate<Handler, TagCardBinding> = delegateProvider.tagCardDelegate

    class Handler(
        val context: Context,
        db: Database,
        override val card: OnboardingCard,
        override val pageId: Observable<String?>,
        val userTagsService: UserTagsService,
        val tagId: String
    ) : OnboardingCard.Handler() {
        /**
         * This emits null when either the lane or its tag is missing, and the title below then
         * shows an empty string.
         */
        internal val tagObservable: Observable<TagModel?> = db.getTagLane(tagId, 0, 50)
            .observable()
            .map { lane -> lane?.tag }

        /**
         * Property initializers run in the order they are written, so this must stay above
         * descriptionText and buttonText; otherwise ifSetStringObservable would read it before it
         * is set.
         */
        val isSetObservable: Observable<Boolean> = userTagsService.isSetObservable(tagId)

        /**
         * Both texts derive from the same isSetObservable, so they always change together after a
         * toggle.
         */
        val descriptionText: Observable<String> =
            ifSetStringObservable(
                ifSet = R.string.tag_card_text_followed,
                ifNotSet = R.string.tag_card_text_unfollowed
            )

        val buttonText = ifSetStringObservable(
                ifSet = R.string.generic_youAreFollowing_label,
                ifNotSet = R.string.generic_startToFollow_label
            )

        override val data = OnboardingCard.Data(
            visible = card.visible(context).primitive(),
            title = tagObservable.map { it?.title.orEmpty() }.observableField(),
            text = descriptionText.observableField(),
            acceptButtonText = buttonText.observableField()
        )

        /**
         * This picks a resource id from the follow flag and then resolves it with context. For
         * example, true gives tag_card_text_followed for the first call and
         * generic_youAreFollowing_label for the second.
         */
        fun ifSetStringObservable(@StringRes ifSet: Int, @StringRes ifNotSet: Int): Observable<String> {
            return isSetObservable
                .map {
                    if (it) ifSet else ifNotSet
                }
                .map {
                    context.getString(it)
                }
        }

        override fun onClickAcceptButton(view: View) {
            // No text is set here; the new state comes back through isSetObservable.
            userTagsService.toggle(tagId)
        }
    }
}
