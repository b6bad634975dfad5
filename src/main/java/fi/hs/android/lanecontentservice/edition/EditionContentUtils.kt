/*
 * Builds an EditionContentUtils whose image loading hands each picture to the given
 * PictureDownloader's sync, aimed at the edition's picture directory, and returns sync's Boolean
 * unchanged.
 */
package fi.hs.android.lanecontentservice.edition

import android.content.Context

import fi.hs.android.common.api.model.BoaPicture
import fi.hs.android.common.api.network.PictureDownloader
import fi.hs.android.database.boa.Edition
import fi.hs.android.lanecontentservice.EditionContentUtils

fun editionContentUtils(pictureDownloader: PictureDownloader): EditionContentUtils = object : EditionContentUtils {
    // Only reorders the arguments before calling loadPicture.
    override fun loadImage(context: Context, edition: Edition, picture: BoaPicture, square: Boolean): Boolean = loadPicture(context, picture, edition, square)

    fun loadPicture(context: Context, picture: BoaPicture, edition: Edition, square: Boolean): Boolean = pictureDownloader
        .sync(picture, edition.pictureDir(context), square)
}
