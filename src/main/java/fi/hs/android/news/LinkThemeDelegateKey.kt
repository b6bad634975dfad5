/*
 * Holds a theme resource, layout width and link theme as one value-equal key.
 */
package fi.hs.android.news

import fi.hs.android.common.api.model.LinkTheme

data class LinkThemeDelegateKey(
        val themeRes: Int?,
        val layoutWidth: Int,
        val linkTheme: LinkTheme
)
