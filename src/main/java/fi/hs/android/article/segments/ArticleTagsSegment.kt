/*
 * Builds a recycler segment for the article's tag list. The segment's value is fixed at creation,
 * and its visibility is computed once from that same article. When the segment updates, it puts
 * the main tag, if any, ahead of the other tags. If that list is not empty, it adds a title row
 * and then a single container row holding every tag.
 */
package fi.hs.android.article.segments

import fi.hs.android.article.Wrapper
import fi.hs.android.article.delegate.ArticleTagsContainerDelegate
import fi.hs.android.article.delegate.ArticleTagsTitleDelegate
import fi.hs.android.article.koin.ArticleDelegateProvider
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.Tag
import fi.hs.android.recyclerviewsegment.Segment
import fi.hs.android.recyclerviewsegment.Segment.SegmentTransaction
import fi.hs.android.recyclerviewsegment.Visibility
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

fun createArticleTagsSegment(
    provider: ArticleDelegateProvider,
    article: Article,
    wrapper: Wrapper
): Segment<TagsSegmentData> =
    object : Segment<TagsSegmentData>() {
        override val observable: Observable<TagsSegmentData> = immutableObservable(TagsSegmentData(article))
        // Uses the same emptiness test as the update block, so a visible segment always gets rows,
        // and a hidden one would get none.
        override val visibility: Visibility = Visibility.create(article.mainTag != null || article.tags.isNotEmpty())

        override val update: SegmentTransaction.(TagsSegmentData) -> Unit = { data ->
            val tags = listOfNotNull(data.article.mainTag) + data.article.tags
            tags.isNotEmpty().takeIf { it }?.let {
                addTitle(this)
                addTagItem(this, tags)
            }
        }

        private fun addTitle(transaction: SegmentTransaction) {
            val titleDelegate: ArticleTagsTitleDelegate = provider.articleTagsTitle(wrapper)
            // Post-increment hands the first title id 0, the next 1, and so on. The counter is
            // file-wide and never reset in this file, so ids keep growing across every tags
            // segment created.
            transaction.add(titleDelegate.delegate, titleDelegate.data(article, idCounter++))
        }

        fun addTagItem(transaction: SegmentTransaction, tags: List<Tag>) {
            val tagContainerDelegate: ArticleTagsContainerDelegate = provider.articleTagsContainer(wrapper)
            transaction.add(tagContainerDelegate.delegate, tagContainerDelegate.data(tags))
        }
    }

// Running id handed to each tags title item
private var idCounter = 0
