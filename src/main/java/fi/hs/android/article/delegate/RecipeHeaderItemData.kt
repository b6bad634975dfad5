/*
 * Holds one recipe header row: string resource title, text and drawable icon.
 */
package fi.hs.android.article.delegate

import androidx.annotation.DrawableRes

data class RecipeHeaderItemData(val title: Int,
                                val text: String,
                                @DrawableRes val iconRes: Int)
