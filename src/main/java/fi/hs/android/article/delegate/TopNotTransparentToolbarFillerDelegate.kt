/*
 * Configures AbstractArticleEmptyDelegate with a null first argument and ScreenUtils::topBarHeight
 * as heightGetter.
 */
package fi.hs.android.article.delegate

import fi.hs.android.article.Wrapper
import fi.hs.android.common.ScreenUtils

class TopNotTransparentToolbarFillerDelegate(wrapper: Wrapper) : AbstractArticleEmptyDelegate(null,
        heightGetter = ScreenUtils::topBarHeight, wrapper = wrapper)
