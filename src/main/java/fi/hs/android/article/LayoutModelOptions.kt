/*
 * Immutable value holding an XML resource id, save and correction flags, and top style; correction
 * defaults on, style to SPACE.
 */
package fi.hs.android.article

import androidx.annotation.XmlRes

data class LayoutModelOptions(@XmlRes val config: Int, val canBeSaved: Boolean, val canBeCorrected: Boolean = true, val topStyle: ArticleTopStyle = ArticleTopStyle.SPACE)
