/*
 * Concrete ordered list item delegate whose rendering comes entirely from AbstractOrdered.
 */
package fi.hs.android.article.delegate

import fi.hs.android.article.Wrapper

class ArticleBodyListOrdered(
    wrapper: Wrapper
) : ArticleBodyListDelegate.AbstractOrdered(wrapper)
