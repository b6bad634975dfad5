/*
 * Section heading rendered through the provider's subtitle-20 delegate, otherwise identical to
 * SectionTitle10.
 */
package fi.hs.android.article.segments

import fi.hs.android.article.Wrapper
import fi.hs.android.article.koin.ArticleDelegateProvider

internal class SectionTitle20(
        provider: ArticleDelegateProvider,
        title: String,
        wrapper: Wrapper) :
        SectionTitle(
                provider.articleBodySubtitle20(wrapper),
                title,
                wrapper)
