package fi.hs.android.article.koin

import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.Wrapper
import fi.hs.android.article.delegate.AdvertBottomLineDelegate
import fi.hs.android.article.delegate.AdvertTopLineDelegate
import fi.hs.android.article.delegate.ArticleBodyBlockquoteDelegate
import fi.hs.android.article.delegate.ArticleBodyCitationDelegate
import fi.hs.android.article.delegate.ArticleBodyEmbeddedDelegate
import fi.hs.android.article.delegate.ArticleBodyListOrdered
import fi.hs.android.article.delegate.ArticleBodyListOrderedAdvert
import fi.hs.android.article.delegate.ArticleBodyListUnordered
import fi.hs.android.article.delegate.ArticleBodyListUnorderedAdvert
import fi.hs.android.article.delegate.ArticleBodyParagraphDelegate
import fi.hs.android.article.delegate.ArticleBodyParagraphLeftAlignedPictureDelegate
import fi.hs.android.article.delegate.ArticleBodyParagraphRightAlignedPictureDelegate
import fi.hs.android.article.delegate.ArticleBodyPictureDelegate
import fi.hs.android.article.delegate.ArticleBodySubtitle10Delegate
import fi.hs.android.article.delegate.ArticleBodySubtitle20Delegate
import fi.hs.android.article.delegate.ArticleBodyVideoDelegate
import fi.hs.android.article.delegate.ArticleButtonsDelegate
import fi.hs.android.article.delegate.ArticleCommentsDelegate
import fi.hs.android.article.delegate.ArticleDividerDelegate
import fi.hs.android.article.delegate.ArticleDividerThickDelegate
import fi.hs.android.article.delegate.ArticleFactBoxFooterDelegate
import fi.hs.android.article.delegate.ArticleFactBoxHeaderDelegate
import fi.hs.android.article.delegate.ArticleFactBoxLabelDelegate
import fi.hs.android.article.delegate.ArticleHeadDateDelegate
import fi.hs.android.article.delegate.ArticleHeadDepartmentDelegate
import fi.hs.android.article.delegate.ArticleHeadEditorsDateTtsDelegate
import fi.hs.android.article.delegate.ArticleHeadEditorsDateTtsXxlDelegate
import fi.hs.android.article.delegate.ArticleHeadEditorsDelegate
import fi.hs.android.article.delegate.ArticleHeadLiveNotificationDelegate
import fi.hs.android.article.delegate.ArticleHeadMediaDelegate
import fi.hs.android.article.delegate.ArticleHeadMediaXlDelegate
import fi.hs.android.article.delegate.ArticleHeadMediaXxlDelegate
import fi.hs.android.article.delegate.ArticleHeadPaywallMediaDelegate
import fi.hs.android.article.delegate.ArticleHeadPaywallMediaXlDelegate
import fi.hs.android.article.delegate.ArticleHeadPaywallMediaXxlDelegate
import fi.hs.android.article.delegate.ArticleHeadSubHeaderDelegate
import fi.hs.android.article.delegate.ArticleHeadTitleDelegate
import fi.hs.android.article.delegate.ArticleLinkDelegate
import fi.hs.android.article.delegate.ArticleLinksTitleDelegate
import fi.hs.android.article.delegate.ArticlePictureBylineDelegate
import fi.hs.android.article.delegate.ArticlePictureCaptionDelegate
import fi.hs.android.article.delegate.ArticlePremiumSubscribersNoteDelegate
import fi.hs.android.article.delegate.ArticleRecipeHeaderDelegate
import fi.hs.android.article.delegate.ArticleSpacerDelegate
import fi.hs.android.article.delegate.ArticleTagsContainerDelegate
import fi.hs.android.article.delegate.ArticleTagsTitleDelegate
import fi.hs.android.article.delegate.ArticleWideSpacerDelegate
import fi.hs.android.article.delegate.DynamicSpacingDelegate
import fi.hs.android.article.delegate.PaywallIndicatorDelegate
import fi.hs.android.article.delegate.TopNotTransparentToolbarFillerDelegate
import fi.hs.android.common.api.providers.Consents
import org.koin.core.scope.Scope

/**
 * Makes the article's delegates, their dependencies resolved from the Koin [scope]. One delegate is
 * kept per kind and [Wrapper], so items of the same kind and wrapper share a view type and recycle.
 */
class ArticleDelegateProvider(private val scope: Scope) {

    private val delegates = mutableMapOf<Any, ArticleDelegate<*, *>>()

    @Suppress("UNCHECKED_CAST")
    private fun <D : ArticleDelegate<*, *>> cached(key: Any, wrapper: Wrapper, create: () -> D): D =
        synchronized(delegates) { delegates.getOrPut(key to wrapper, create) as D }

    fun topNotTransparentToolbarFiller(wrapper: Wrapper) =
        cached("filler", wrapper) { TopNotTransparentToolbarFillerDelegate(wrapper) }

    fun articleHeadDepartment(wrapper: Wrapper) =
        cached("department", wrapper) { ArticleHeadDepartmentDelegate(wrapper) }

    fun articleHeadTitle(wrapper: Wrapper) = cached("title", wrapper) { ArticleHeadTitleDelegate(wrapper) }

    fun articleHeadLiveNotification(wrapper: Wrapper) =
        cached("live", wrapper) { ArticleHeadLiveNotificationDelegate(wrapper) }

    fun articleHeadSubHeader(wrapper: Wrapper) =
        cached("subHeader", wrapper) { ArticleHeadSubHeaderDelegate(wrapper) }

    fun articlePremiumSubscribersNote(wrapper: Wrapper) =
        cached("premiumNote", wrapper) { ArticlePremiumSubscribersNoteDelegate(wrapper) }

    fun articleHeadEditors(wrapper: Wrapper) = cached("editors", wrapper) { ArticleHeadEditorsDelegate(wrapper) }

    fun articleHeadEditorsDateTts(wrapper: Wrapper) = cached("editorsDateTts", wrapper) {
        ArticleHeadEditorsDateTtsDelegate(scope.get(), scope.get(), scope.get(), wrapper)
    }

    fun articleHeadEditorsDateTtsXxl(wrapper: Wrapper) = cached("editorsDateTtsXxl", wrapper) {
        ArticleHeadEditorsDateTtsXxlDelegate(scope.get(), scope.get(), scope.get(), wrapper)
    }

    fun articleHeadDate(wrapper: Wrapper) = cached("date", wrapper) { ArticleHeadDateDelegate(wrapper) }

    fun articleHeadMainMedia(wrapper: Wrapper) =
        cached("media", wrapper) { ArticleHeadMediaDelegate(scope.get(), wrapper) }

    fun articleHeadMainMediaXl(wrapper: Wrapper) =
        cached("mediaXl", wrapper) { ArticleHeadMediaXlDelegate(scope.get(), wrapper) }

    fun articleHeadMainMediaXxl(wrapper: Wrapper) =
        cached("mediaXxl", wrapper) { ArticleHeadMediaXxlDelegate(scope.get(), wrapper) }

    fun articleHeadMainPaywallImage(wrapper: Wrapper) =
        cached("paywallMedia", wrapper) { ArticleHeadPaywallMediaDelegate(wrapper) }

    fun articleHeadMainPaywallImageXl(wrapper: Wrapper) =
        cached("paywallMediaXl", wrapper) { ArticleHeadPaywallMediaXlDelegate(wrapper) }

    fun articleHeadMainPaywallImageXxl(wrapper: Wrapper) =
        cached("paywallMediaXxl", wrapper) { ArticleHeadPaywallMediaXxlDelegate(wrapper) }

    fun advertTopLine(wrapper: Wrapper) = cached("advertTop", wrapper) { AdvertTopLineDelegate(wrapper) }

    fun advertBottomLine(wrapper: Wrapper) = cached("advertBottom", wrapper) { AdvertBottomLineDelegate(wrapper) }

    fun articleComments(wrapper: Wrapper) = cached("comments", wrapper) {
        ArticleCommentsDelegate(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), wrapper)
    }

    fun articleDivider(wrapper: Wrapper) = cached("divider", wrapper) { ArticleDividerDelegate(wrapper) }

    fun articleDividerThick(wrapper: Wrapper) = cached("dividerThick", wrapper) { ArticleDividerThickDelegate(wrapper) }

    fun articlePictureByline(wrapper: Wrapper) = cached("byline", wrapper) { ArticlePictureBylineDelegate(wrapper) }

    fun articlePictureCaption(wrapper: Wrapper) = cached("caption", wrapper) { ArticlePictureCaptionDelegate(wrapper) }

    internal fun paywallIndicator(wrapper: Wrapper) = cached("paywall", wrapper) {
        PaywallIndicatorDelegate(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), wrapper)
    }

    fun articleWideSpacer(wrapper: Wrapper) = cached("wideSpacer", wrapper) { ArticleWideSpacerDelegate(wrapper) }

    fun articleRecipeHeader(wrapper: Wrapper) = cached("recipe", wrapper) { ArticleRecipeHeaderDelegate(wrapper) }

    fun articleButtons(wrapper: Wrapper) = cached("buttons", wrapper) {
        ArticleButtonsDelegate(scope.get(), scope.get(), scope.get(), wrapper)
    }

    fun dynamicSpacingDelegate(wrapper: Wrapper) = cached("dynamicSpacer", wrapper) { DynamicSpacingDelegate(wrapper) }

    /**
     * A spacer as high as the dimension resource [dimenRes].
     */
    fun articleResourceSpacer(wrapper: Wrapper, dimenRes: Int) = cached("spacer" to dimenRes, wrapper) {
        ArticleSpacerDelegate(wrapper) { context -> context.resources.getDimensionPixelSize(dimenRes) }
    }

    fun articleBodyParagraph(wrapper: Wrapper) = cached("paragraph", wrapper) { ArticleBodyParagraphDelegate(wrapper) }

    fun articleBodySubtitle10(wrapper: Wrapper) = cached("subtitle10", wrapper) { ArticleBodySubtitle10Delegate(wrapper) }

    fun articleBodySubtitle20(wrapper: Wrapper) = cached("subtitle20", wrapper) { ArticleBodySubtitle20Delegate(wrapper) }

    fun articleBodyPicture(wrapper: Wrapper) = cached("picture", wrapper) { ArticleBodyPictureDelegate(wrapper) }

    fun articleBodyParagraphLeftAlignedPicture(wrapper: Wrapper) =
        cached("leftPicture", wrapper) { ArticleBodyParagraphLeftAlignedPictureDelegate(wrapper) }

    fun articleBodyParagraphRightAlignedPicture(wrapper: Wrapper) =
        cached("rightPicture", wrapper) { ArticleBodyParagraphRightAlignedPictureDelegate(wrapper) }

    fun articleBodyVideo(wrapper: Wrapper) = cached("video", wrapper) { ArticleBodyVideoDelegate(scope.get(), wrapper) }

    fun articleBodyCitation(wrapper: Wrapper) = cached("citation", wrapper) { ArticleBodyCitationDelegate(wrapper) }

    fun articleBodyBlockquote(wrapper: Wrapper) = cached("blockquote", wrapper) { ArticleBodyBlockquoteDelegate(wrapper) }

    /**
     * Embeds follow the embedded-content consent.
     */
    fun articleBodyEmbedded(wrapper: Wrapper) = cached("embedded", wrapper) {
        ArticleBodyEmbeddedDelegate(scope.get(), scope.get<Consents>().spemObservable, wrapper)
    }

    fun articleBodyListOrdered(wrapper: Wrapper) = cached("listOrdered", wrapper) { ArticleBodyListOrdered(wrapper) }

    fun articleBodyListOrderedAdvert(wrapper: Wrapper) =
        cached("listOrderedAdvert", wrapper) { ArticleBodyListOrderedAdvert(wrapper) }

    fun articleBodyListUnordered(wrapper: Wrapper) = cached("listUnordered", wrapper) { ArticleBodyListUnordered(wrapper) }

    fun articleBodyListUnorderedAdvert(wrapper: Wrapper) =
        cached("listUnorderedAdvert", wrapper) { ArticleBodyListUnorderedAdvert(wrapper) }

    fun articleFactBoxHeader(wrapper: Wrapper) = cached("factBoxHeader", wrapper) { ArticleFactBoxHeaderDelegate(wrapper) }

    fun articleFactBoxFooter(wrapper: Wrapper) = cached("factBoxFooter", wrapper) { ArticleFactBoxFooterDelegate(wrapper) }

    fun articleFactBoxLabel(wrapper: Wrapper) = cached("factBoxLabel", wrapper) { ArticleFactBoxLabelDelegate(wrapper) }

    internal fun articleTagsTitle(wrapper: Wrapper) = cached("tagsTitle", wrapper) { ArticleTagsTitleDelegate(wrapper) }

    internal fun articleTagsContainer(wrapper: Wrapper) = cached("tagsContainer", wrapper) {
        ArticleTagsContainerDelegate(scope.get(), scope.get(), wrapper)
    }

    fun articleLinksTitle(wrapper: Wrapper) = cached("linksTitle", wrapper) { ArticleLinksTitleDelegate(wrapper) }

    fun articleLink(wrapper: Wrapper) = cached("link", wrapper) { ArticleLinkDelegate(scope.get(), wrapper) }
}
