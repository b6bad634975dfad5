/*
 * Builds a segment listing an article's related links. When there are links it adds a divider, a
 * title, and then each link, with a divider between consecutive links. Dividers and the title get
 * ids from a counter, while link items use data built from the link and pageId.
 */
package fi.hs.android.article.segments

import fi.hs.android.article.Wrapper
import fi.hs.android.article.koin.ArticleDelegateProvider
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.Link
import fi.hs.android.recyclerviewsegment.Segment
import fi.hs.android.recyclerviewsegment.Visibility
import info.ljungqvist.yaol.immutableObservable

/**
 * Top-level state shared by every segment this file creates, so ids keep increasing across
 * articles and are never reset.
 */
private var idCounter = 0
internal fun createArticleLinksSegment(
    provider: ArticleDelegateProvider,
    article: Article,
    pageId: String?,
    wrapper: Wrapper,
) = object : Segment<LinksSegmentData>() {
    override val observable = LinksSegmentData(article).immutableObservable()

    // The segment is shown only when the article has at least one link, which matches the takeIf
    // guard in update.
    override val visibility = Visibility.create(article.links.isNotEmpty())

    override val update: (SegmentTransaction, LinksSegmentData) -> Unit = { transaction, data ->
        data.article.links
            .takeIf { it.isNotEmpty() }
            ?.let {
                addDivider(transaction)
                addTitle(transaction)

                // Every index except the first. For example, three links give indices {1, 2}, so
                // the rows are: divider, title, link0, divider, link1, divider, link2.
                val beforeDividerIndexes = it.indices - 0
                it.forEachIndexed { index, link ->
                    if (index in beforeDividerIndexes) addDivider(transaction)
                    addLinkItem(transaction, link)
                }
            }
    }

    private fun addTitle(transaction: SegmentTransaction) {
        transaction.add(provider.articleLinksTitle(wrapper).delegate, idCounter++)
    }

    private fun addDivider(transaction: SegmentTransaction) {
        transaction.add(provider.articleDivider(wrapper).delegate, idCounter++)
    }

    private fun addLinkItem(transaction: SegmentTransaction, link: Link) {
        // Unlike the title and dividers, a link row does not use idCounter. Its second argument
        // comes from linkDelegate.data(link, pageId).
        provider.articleLink(wrapper).let { linkDelegate ->
            transaction.add(linkDelegate.delegate, linkDelegate.data(link, pageId))
        }
    }
}
