/*
 * Wraps a Picasso instance in CoverImageLoading and stores it in Provider.coverImageLoading.
 */
package fi.selbenix.booklibraryui

import com.squareup.picasso.Picasso

import fi.selbenix.booklibraryui.imageloading.CoverImageLoading

internal object CoverImageLoadingSetter : (Picasso) -> Unit {
    override fun invoke(picasso: Picasso) {
        Provider.coverImageLoading.set(CoverImageLoading(picasso))
    }
}
