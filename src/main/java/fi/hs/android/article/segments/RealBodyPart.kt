/*
 * Base for body parts that write their own segments into a segment transaction, each also
 * reporting how many paragraphs it counts as.
 */
package fi.hs.android.article.segments

import fi.hs.android.article.koin.ArticleDelegateProvider
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.common.api.providers.SegmentProvider
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Observable

/**
 * A body part that adds its own segments to a segment transaction.
 */
sealed class RealBodyPart : BodyPart() {

    /**
     * Defaults to zero; ParagraphList and Spacer each count as one.
     */
    open val paragraphCount: Int = 0

    /**
     * Implementations append zero or more segments to transaction; prevBodyPart lets one react to
     * what came before, as Spacer does when it has no explicit spacing.
     */
    abstract fun add(
        provider: ArticleDelegateProvider,
        segmentProvider: SegmentProvider,
        transaction: Segment.SegmentTransaction,
        fileChooserListener: FileChooserListener,
        article: Article,
        isActive: Observable<Boolean>,
        prevBodyPart: BodyPart?,
        height: Int
    )
}
