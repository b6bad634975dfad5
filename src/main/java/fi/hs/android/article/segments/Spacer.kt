/*
 * Body part that adds space between other parts. It uses the explicit space resource when one is
 * given, otherwise asks getSpacing with the previous part, and adds one spacer segment whose data
 * comes from the article and this spacer's id.
 */
package fi.hs.android.article.segments

import fi.hs.android.article.Wrapper
import fi.hs.android.article.koin.ArticleDelegateProvider
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.common.api.providers.SegmentProvider
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Observable

internal class Spacer(
    private val wrapper: Wrapper,
    private val spaceRes: Int?,
    private val id: Int
    ): RealBodyPart() {

    /**
     * Counts as one paragraph even when no segment ends up being added.
     */
    override val paragraphCount: Int = 1

    override fun add(
        provider: ArticleDelegateProvider,
        segmentProvider: SegmentProvider,
        transaction: Segment.SegmentTransaction,
        fileChooserListener: FileChooserListener,
        article: Article,
        isActive: Observable<Boolean>,
        prevBodyPart: BodyPart?,
        height: Int
    ) {
        // Without an explicit space resource, the spacing is derived from the previous body part
        (spaceRes ?: getSpacing(prevBodyPart, this))?.apply {
            // Inside apply, this is the resolved resource value, not the Spacer; when the explicit
            // and derived spacing are both null, the block is skipped and nothing is added.
            provider.articleResourceSpacer(wrapper, this)
                .let { transaction.add(it.delegate, it.data(article, id)) }
        }

    }
}
