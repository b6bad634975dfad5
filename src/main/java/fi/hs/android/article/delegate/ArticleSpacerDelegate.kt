package fi.hs.android.article.delegate

import android.content.Context
import fi.hs.android.article.Wrapper

/**
 * Spacer with variable height
 */
class ArticleSpacerDelegate(
    wrapper: Wrapper,
    heightGetter: (Context) -> Int
) : AbstractArticleEmptyDelegate(null, heightGetter = heightGetter, wrapper = wrapper)
