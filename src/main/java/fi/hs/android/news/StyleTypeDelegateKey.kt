/*
 * Groups theme resource, layout width and style type as one value-compared key.
 */
package fi.hs.android.news

import fi.hs.android.common.api.model.StyleType

data class StyleTypeDelegateKey(
    val themeRes: Int?,
    val layoutWidth: Int,
    val styleType: StyleType
)
