/*
 * Section heading rendered through the provider's subtitle-10 delegate; SectionTitle20 is
 * identical apart from its delegate.
 */
package fi.hs.android.article.segments

import fi.hs.android.article.Wrapper
import fi.hs.android.article.koin.ArticleDelegateProvider

internal class SectionTitle10(
        provider: ArticleDelegateProvider,
        title: String,
        wrapper: Wrapper) :
        SectionTitle(
                provider.articleBodySubtitle10(wrapper),
                title,
                wrapper)
