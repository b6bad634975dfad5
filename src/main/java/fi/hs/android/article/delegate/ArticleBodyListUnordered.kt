/*
 * Concrete unordered list item delegate whose rendering comes entirely from AbstractUnordered.
 */
package fi.hs.android.article.delegate

import fi.hs.android.article.Wrapper

class ArticleBodyListUnordered(
    wrapper: Wrapper
) : ArticleBodyListDelegate.AbstractUnordered(wrapper)
