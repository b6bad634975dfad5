/*
 * Maps a category name, possibly null, to a drawable resource ID.
 */
package fi.selbenix.booklibraryui

import androidx.annotation.DrawableRes

interface CategoryListIconProvider {
    @DrawableRes
    fun iconForCategory(categoryName: String?): Int
}
